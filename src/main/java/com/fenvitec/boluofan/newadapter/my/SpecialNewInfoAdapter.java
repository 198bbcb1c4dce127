/*
 * Shows a list of special topics, each row with cover, title, description, author nickname and
 * creation time, and opens the topic screen when a row is tapped. Rows are inflated once and
 * recycled with a ViewHolder kept in the view's tag. The holder's annotated fields match the ids
 * bound by SpecialNewInfoAdapter$ViewHolder$$ViewInjector.
 */
package com.fenvitec.boluofan.newadapter.my;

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
import com.fenvitec.boluofan.newbean.ops.MainBannerAndSpecial;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

public class SpecialNewInfoAdapter extends RefreshByNumbBaseAdapter<MainBannerAndSpecial> {

    public SpecialNewInfoAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated from itemLayout without being attached to the parent, and its
        // holder is stored as the tag for reuse.
        if (convertView == null){
            convertView = layoutInflater.inflate(itemLayout,parent,false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final MainBannerAndSpecial value = listData.get(position);
        // A null item is skipped, so a recycled row keeps its previous content and click listener.
        if(value != null){
            GZUtils.displayImage(
                    GZUtils.getImageUrlForKey(value.coverKey), viewHolder.specialCover,
                    mContext.getResources().getDimensionPixelSize(R.dimen.item_special_cover_width),
                    GZUtils.ImageLoadState.homeRecommendSmall);
            setText(viewHolder.specialTitleTv, value.title);
            setText(viewHolder.specialDescTv,value.specialDesc);
            setText(viewHolder.specialNickNameTv,value.nickName);
            setText(viewHolder.specialTimeTv, value.createTime);
            // A tap logs the lb_15 event and opens SpecialActivity with the topic's opsId and
            // title as special_id and special_name.
            convertView.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(final View view) {
                    MobclickAgent.onEvent(mContext, "lb_15");
                    Intent intent = new Intent(mContext, SpecialActivity.class);
                    intent.putExtra("special_id", value.opsId);
                    intent.putExtra("special_name", value.title);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder extends BaseViewHolder{
        @InjectView(R.id.special_cover)
        ImageView specialCover;
        @InjectView(R.id.special_title_tv)
        TextView specialTitleTv;
        @InjectView(R.id.special_desc_tv)
        TextView specialDescTv;
        @InjectView(R.id.special_nick_name_tv)
        TextView specialNickNameTv;
        @InjectView(R.id.special_time_tv)
        TextView specialTimeTv;

        ViewHolder(View view) {
            super(view);
        }
    }
}
