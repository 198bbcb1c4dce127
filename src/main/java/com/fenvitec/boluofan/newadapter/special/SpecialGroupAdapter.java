/*
 * Renders each Special in the inherited listData as a row showing cover, title, description,
 * nickname and creation time. The constructor passes the activity and the ListView to
 * RefreshByNumbBaseAdapter. getProxyView uses the inherited layoutInflater, itemLayout,
 * netWorkHelper and setText. Tapping a row opens SpecialActivity with the special's opsId and
 * title, then records an analytics event.
 */
package com.fenvitec.boluofan.newadapter.special;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

public class SpecialGroupAdapter extends RefreshByNumbBaseAdapter<Special> {

    public SpecialGroupAdapter(Activity context, ListView mPullRefresh) {
        super(context, mPullRefresh);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {

        // Recycled rows reuse the ViewHolder stored in their tag, so the id lookups run once per
        // inflated row.
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the layout's own layout
            // params without adding the row to the list.
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Special value = listData.get(position);
        if (value != null) {
            // The thumbnail URL is built from the configured image base plus coverKey and sized to
            // 121dp.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(121));
            netWorkHelper.display(url, viewHolder.specialCover);
            setText(viewHolder.specialTitleTv, value.title);
            setText(viewHolder.specialDescTv, value.specialDesc);
            setText(viewHolder.specialNickNameTv, value.nickName);
            setText(viewHolder.specialTimeTv, value.createTime);
            // A new listener is set on each bind, so the click refers to the Special this row
            // shows now and not to one the recycled view showed before.
            convertView.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, SpecialActivity.class);
                    intent.putExtra("special_id",value.opsId);
                    intent.putExtra("special_name",value.title);
                    mContext.startActivity(intent);
                    // The event is sent after startActivity and carries only a fixed event name.
                    MobclickAgent.onEvent(mContext,"Worksfun_WorksProject");
                }
            });
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; ButterKnife.inject fills the five
     * annotated fields from the row view.
     */
    static class ViewHolder {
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
            ButterKnife.inject(this, view);
        }

    }
}
