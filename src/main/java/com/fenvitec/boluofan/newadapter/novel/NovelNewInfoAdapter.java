/*
 * Binds ListView rows of MainNovelAndComic items. getProxyView inflates or recycles a row and
 * caches its ViewHolder in the view's tag. It then fills the cover, title, author, update line and
 * category tags from listData at that position. Ranking badges depend only on the row position,
 * not on the item. A tap on the row and a tap on the tag list both go through startDetailPage. The
 * inflater, layout, context and list, along with the tag and badge helpers, are inherited from
 * RefreshByNumbBaseAdapter.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.utils.StringUtils;

public class NovelNewInfoAdapter extends RefreshByNumbBaseAdapter<MainNovelAndComic> {
    public NovelNewInfoAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // A new holder is made only with a freshly inflated row; a recycled row already carries
        // one in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder        viewHolder = (ViewHolder) convertView.getTag();
        final MainNovelAndComic value      = listData.get(position);

        // When the item is null the row is returned as is, so a recycled view keeps its earlier
        // contents and listeners.
        if (value != null) {
            GZUtils.displayImage(GZUtils.getImageUrlForKey(value.coverKey), viewHolder.novelCoverIv, mContext.getResources().getDimensionPixelSize(R.dimen.item_novel_cover_width), GZUtils.ImageLoadState.novelCover);
            setText(viewHolder.novelNameTv, value.title);
            setText(viewHolder.novelAuthorTv, value.authorName);
            viewHolder.tvUpdateTo.setText(getUpdateTimeStr(value));
            initRyTags(viewHolder.ryTags);
            setTgs(viewHolder.ryTags, value.categoryVOs);
            // Only the first five entries show a ranking badge
            if(position < 5){
                // Badge text is position plus one, so position 0 reads 1 and position 4 reads 5.
                viewHolder.tvRanking.setText(position + 1 + "");
                viewHolder.tvRanking.setBackgroundDrawable(getRankingBg(position));
                viewHolder.tvRanking.setVisibility(View.VISIBLE);
            } else {
                // Visibility is set in both branches because a recycled row may still carry a
                // badge from a top-five position; INVISIBLE keeps the badge's space in the layout.
                viewHolder.tvRanking.setVisibility(View.INVISIBLE);
            }
            // Listeners are replaced on every bind so the captured value matches the item now at
            // this position, not the one the recycled row first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDetailPage(value);
                }
            });
            viewHolder.ryTags.setOnRyClickListener(new GZRecyclerView.OnRyClickListener() {
                @Override
                public void onClick(View view) {
                    startDetailPage(value);
                }
            });
        }

        return convertView;
    }

    /**
     * Picks the update line from stateType. DOING formats updateTo into format_update_to, and DONE
     * formats the chapter count into format_update_finish. Any other state, or a null book, yields
     * an empty string.
     */
    private String getUpdateTimeStr(MainNovelAndComic book) {
        if (book == null) {
            return "";
        }
        String updateTimeStr = "";

        if ("DOING".equals(book.stateType)) {
            updateTimeStr = mContext.getString(R.string.format_update_to, StringUtils.formatNull(book.updateTo));
        } else if ("DONE".equals(book.stateType)) {
            updateTimeStr = mContext.getString(R.string.format_update_finish, StringUtils.formatNull(String.valueOf(book.chapterNum)));
        }
        return updateTimeStr;
    }

    /**
     * Opens ComicDetailActivity with the item's opsId under the "book_bookId" extra; a null book
     * does nothing.
     */
    private void startDetailPage(MainNovelAndComic book) {
        if (book != null) {
            Intent intent = new Intent(mContext, ComicDetailActivity.class);
            intent.putExtra("book_bookId", book.opsId);
            mContext.startActivity(intent);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.novel_cover_iv)
        ImageView novelCoverIv;
        @InjectView(R.id.novel_name_tv)
        TextView  novelNameTv;
        @InjectView(R.id.novel_author_tv)
        TextView  novelAuthorTv;
        @InjectView(R.id.tv_ranking)
        TextView  tvRanking;
        @InjectView(R.id.ry_tags)
        GZRecyclerView ryTags;
        @InjectView(R.id.tv_update_to)
        TextView tvUpdateTo;


        ViewHolder(View view) {
            super(view);
        }
    }
}
