/*
 * Shows OpsValue recommendation entries as item_novel rows with cover, title, author and
 * recommendation text, and opens the novel detail screen when a row's ripple frame is tapped. Rows
 * are recycled: a ViewHolder is created only when a view is inflated and is kept as the view's
 * tag. Each getView call rebinds the data and replaces the click listener.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newbean.common.OpsValue;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

public class InformationNovelRecommendAdapter extends BaseAdapter<OpsValue> {

    public InformationNovelRecommendAdapter(Activity mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only freshly inflated views get a holder here; a recycled convertView already carries
        // one, which is what makes the tag cast below valid.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_novel, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final OpsValue value = listData.get(position);
        // A null entry skips binding, so a recycled row keeps whatever it showed last.
        if (value != null) {
            // The cover URL is the configured image base joined with coverKey, requested as a
            // thumbnail sized to 73dp in this device's pixels.
            String imUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(73.0F));
            netWorkHelper.display(imUrl, viewHolder.novelCover);
            this.setText(viewHolder.novelName, value.title);
            // The localized author label and the author name are passed separately to the base
            // setText overload, which decides how they are combined.
            this.setText(viewHolder.novelAuthor, mContext.getString(R.string.author), value.authorName);
            this.setText(viewHolder.novelDesc, value.recommend);

            // A fresh listener on every bind captures this position's value, so a recycled row
            // never opens the entry it showed before.
            viewHolder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", value.opsId);
                    mContext.startActivity(intent);
                    // The "novel_list" analytics event is recorded after the detail screen has
                    // been started.
                    MobclickAgent.onEvent(mContext, "novel_list");

                    if (mContext instanceof Activity) {
                        // Slides the new screen in from the right, with 0 meaning no exit
                        // animation for the current one.
                        mContext.overridePendingTransition(R.anim.in_from_right, 0);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Row view holder. Its fields are filled through BaseViewHolder's constructor using the ids
     * listed on each field.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.ripple_frame)
        MaterialRippleLayout materialRippleLayout;
        @InjectView(R.id.novel_cover_iv)
        ImageView novelCover;

        @InjectView(R.id.novel_name_tv)
        TextView novelName;

        @InjectView(R.id.novel_author_tv)
        TextView novelAuthor;

        @InjectView(R.id.novel_recommend_tv)
        TextView novelDesc;

        ViewHolder(View view) {
            super(view);
        }
    }

}
