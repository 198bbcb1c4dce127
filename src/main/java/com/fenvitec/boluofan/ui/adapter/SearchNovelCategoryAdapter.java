/*
 * Binds Novel search results into recycler rows on top of BaseSearchCategoryAdapter, in the same
 * way as the comic adapter but with novel fields and screens. onBindViewHolder fills in the cover,
 * name, brief and update text, then sets the row tap to open NovelDetailActivity and the read
 * button to call UIUtils.quickReadNovel. Each tap logs its own MobclickAgent event.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelReadActivity;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class SearchNovelCategoryAdapter extends BaseSearchCategoryAdapter<Novel, BaseSearchCategoryAdapter.CategoryViewHolder> {


    public SearchNovelCategoryAdapter(Context context) {
        super(context);
    }

    public SearchNovelCategoryAdapter(Context context, @LayoutRes int layoutResId) {
    	super(context);
    	// Overrides the base layout id, which onCreateViewHolder then inflates.
    	setItemLayoutId(layoutResId);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so root layout attributes are not resolved against the list.
        View item = mInflater.inflate(getItemLayoutId(), null);
        CategoryViewHolder viewHolder = new CategoryViewHolder(item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Rows whose model lookup returns null keep their previous contents.
        final Novel novel = getItemModel(position);
        if(novel != null) {
            // The cover is sized with the novel category dimension and the novel cover load state.
            String coverSrc = GZUtils.getImageUrlForKey(novel.coverKey);
            GZUtils.displayImage(coverSrc, holder.imgCover,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.cover_novel_category), GZUtils.ImageLoadState.novelCover);
            
            holder.tvBookName.setText(StringUtils.formatNull(novel.novelName));
            holder.tvBrief.setText(StringUtils.formatNull(novel.brief));
            holder.tvUpdateTo.setText(getNovelUpdateTo(novel));
            // Rebinding replaces both listeners, so a reused holder opens the novel now shown
            // rather than an earlier one.
            holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNovelDetailPage(novel);
                    MobclickAgent.onEvent(mContext, "lb_12");
                }
            });
            holder.btnRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.quickReadNovel(mContext,novel);
                    MobclickAgent.onEvent(mContext,"fl_2");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Count comes straight from the data, so no footer is shown.
        return getDataCount();
    }
    /**
     * Only the states "DOING" and "DONE" produce text. Null novels and other states return an
     * empty string, so the label is cleared rather than left stale.
     */
    private String getNovelUpdateTo(Novel novel) {
        String updateTo = "";
        if (novel == null) {
        } else if ("DOING".equals(novel.stateType)){
            updateTo = mContext.getString(
                    R.string.format_home_update_to, StringUtils.formatNull(novel.updateTo));
        } else if ("DONE".equals(novel.stateType)){
            updateTo = mContext.getString(
                    R.string.format_home_update_finish, StringUtils.formatNull(novel.chapterNum));
        }
        return updateTo;
    }

    protected void startNovelDetailPage(Novel novel) {
    	if(novel == null)return;
        // The intent is built from the application context, and the novel id is its only extra.
        Intent intent = new Intent(getContext().getApplicationContext(), NovelDetailActivity.class);
        intent.putExtra("NOVEL_ID", novel.novelId);
        myStartActivity(intent);
    }
    /**
     * A null novel shows a toast; otherwise the Novel object itself travels as the extra, so it
     * must be Serializable or Parcelable.
     */
    private void startRead(Novel novel) {
    	if (null == novel) {
            Toast.makeText(getContext(), getContext().getString(R.string.no_read_chapters), Toast.LENGTH_LONG).show();
            return;
        } else {
            Intent intent = new Intent(getContext(), NovelReadActivity.class);
            intent.putExtra("IntentKeyQuickRead", novel);
            myStartActivity(intent);
        }
    }

}
