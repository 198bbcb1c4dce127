/*
 * Binds DramaBean search results into recycler rows, with view type 2 reserved for a loading
 * footer taken from getLoadingFooterView. onCreateViewHolder picks a FooterViewHolder or this
 * file's own CategoryViewHolder by view type. onBindViewHolder skips footers and fills data rows
 * with the cover, name, brief and update text. The row tap opens RadioDetailActivity with the
 * drama id and logs a MobclickAgent event, while the read button starts playback through
 * UIUtils.quickPlayRadio.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class SearchRadioCategoryAdapter extends BaseRecyclerAdapter<DramaBean,RecyclerView.ViewHolder> {

    public SearchRadioCategoryAdapter(Context context) {
        super(context);
    }
    
    public SearchRadioCategoryAdapter(Context context, @LayoutRes int layoutResId) {
    	super(context);
    	// Set after super so the item rows inflate this layout.
    	setItemLayoutId(layoutResId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // view type 2 is the loading footer
        if (viewType == 2) {
            // Footer rows reuse the view supplied by the base class instead of inflating one.
            View item = getLoadingFooterView();
            holder = new FooterViewHolder(item);
        } else {
            View item = mInflater.inflate(getItemLayoutId(), null);
            holder = new CategoryViewHolder(item);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    	// Footer holders carry no data, so binding stops here.
    	if (baseHolder instanceof FooterViewHolder) {
            return;
        }
    	
    	DramaBean tempBean = null;
        // A failing lookup is logged and treated like a missing model, leaving the row as it was.
        try {
        	tempBean = getItemModel(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(tempBean == null) return;
    	final DramaBean radioBean = tempBean;
    	if(radioBean == null)return;
        // Guards the cast below in case a holder of another type reaches this branch.
        if (!(baseHolder instanceof CategoryViewHolder)) {
            return;
        }
        CategoryViewHolder holder = (CategoryViewHolder) baseHolder;
        String coverSrc = GZUtils.getImageUrlForKey(radioBean.coverKey);
        // The cover uses the novel cover dimension and the novel load state.
        GZUtils.displayImage(coverSrc, holder.imgCover,
                mContext.getResources().getDimensionPixelOffset(R.dimen.cover_novel_category), GZUtils.ImageLoadState.novelCover);
        holder.tvName.setText(StringUtils.formatNull(radioBean.dramaName));
        holder.tvBrief.setText(StringUtils.formatNull(radioBean.brief));
        holder.tvUpdateTo.setText(getUpdateTo(radioBean));
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRadioDetailPage(radioBean);
                MobclickAgent.onEvent(mContext,"lb_17");
            }
        });
        // Playback needs only the drama id, and unlike the row tap, this tap reports no analytics
        // event.
        holder.btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	UIUtils.quickPlayRadio(mContext, radioBean.dramaId);
            }
        });
    }
    /**
     * "DOING" formats updateTo, and "DONE" uses the radio-specific finished text, turning
     * chapterNum into a string by concatenation rather than formatNull. Other states give an empty
     * string.
     */
    private String getUpdateTo(DramaBean bean) {
        String updateTo = "";
        if (bean == null) {
        } else if ("DOING".equals(bean.stateType)){
            updateTo = mContext.getString(
                    R.string.format_home_update_to, StringUtils.formatNull(bean.updateTo));
        } else if ("DONE".equals(bean.stateType)){
            updateTo = mContext.getString(
                    R.string.format_update_finish_radio, bean.chapterNum+"");
        }
        return updateTo;
    }
    private void startRadioDetailPage(DramaBean radioBean) {
    	if(radioBean == null)return;
        // Launched from the application context, with the drama id as the only extra.
        Intent intent = new Intent(getApplicationContext(), RadioDetailActivity.class);
        intent.putExtra("DRAMA_ID", radioBean.dramaId);
        myStartActivity(intent);
    }
    
    /**
     * Holder for data rows; inside this class it is the type used for the cast in
     * onBindViewHolder. Each view is looked up by id in the item layout, and an id the layout
     * lacks leaves that field null.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View layoutRoot;
        public ImageView imgCover = null;
        public TextView tvName = null;
        public TextView tvBrief = null;
        public TextView tvUpdateTo = null;
    	public View btnRead;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvBrief = (TextView) itemView.findViewById(R.id.tv_brief);
            tvUpdateTo = (TextView) itemView.findViewById(R.id.tv_update_to);
            btnRead = itemView.findViewById(R.id.btn_read);
        }
    }

}
