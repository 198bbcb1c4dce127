/*
 * Binds a list of OpsBanner items to rows that each show a cover image and a title. A row is
 * inflated once and then reused through the ViewHolder kept in its tag. Cover and title sizes come
 * from a width computed once per adapter and are applied again on every bind. A tap passes the
 * banner to FeedUtils.setBannerOnClick and records an analytics event that includes the row's
 * position.
 */
package com.fenvitec.boluofan.newadapter.doujin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.views.BorderImageView;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

public class DoujinSpecialAdapter extends BaseAdapter<OpsBanner> {

    /**
     * Half of the screen width left after taking off 30 converted by DisplayUtil.dip2px. If that
     * conversion gives 90 on a 1080-pixel screen, the width is (1080 - 90) / 2 = 495. It is
     * computed once per adapter, from SCREENWIDTH as it stands at that moment.
     */
    private int coverWidth = (ConstantValue.SystemInfo.SCREENWIDTH - DisplayUtil.dip2px(30)) / 2;
    /**
     * Derived from coverWidth with the constants 165 and 98 through SystemUtil.getHeight.
     * coverWidth is declared above this line, so it is already set when this runs.
     */
    private int coverHeight = (int) SystemUtil.getHeight(coverWidth, 165, 98);

    public DoujinSpecialAdapter(Activity act) {
        super(act);
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when the list has none to recycle. Its holder is stored as
        // the tag so that later binds can read it back with getTag.
        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_doujin_special, null);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        final OpsBanner value = listData.get(position);
        // A null item returns the row without binding it, so a recycled row keeps whatever it
        // showed before.
        if (value == null) {
            return rowView;
        }
        // The size is set again on every bind so that recycled rows always match the computed
        // cover size.
        holder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(coverWidth, coverHeight));
        holder.titleTv.setLayoutParams(new LinearLayout.LayoutParams(coverWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        String coverUrl = ConstantValue.ConfigInfo.IMAGEURL + value.coverKey;
        String thumbnaiUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(coverUrl,
                DisplayUtil.dip2px(coverWidth), -1);
        netWorkHelper.display(thumbnaiUrl, holder.coverIv);
        setText(holder.titleTv, value.title);
        // A new listener is set on each bind so that it captures this row's banner and position
        // rather than those of an earlier item that used the same row.
        holder.rippleFrame.setOnClickListener(new OnDelayedClickListener(1500) {
            @Override
            public void onDelayClick(View v) {
                FeedUtils.setBannerOnClick(mContext, value);
                // The event name uses a one-based position: position 0 logs "funworks_project_1".
                MobclickAgent.onEvent(mContext, "funworks_project_" + (position + 1));
            }
        });
        return rowView;
    }

    static class ViewHolder {

        @InjectView(R.id.cover_iv)
        BorderImageView coverIv;
        @InjectView(R.id.title_tv)
        TextView titleTv;
        @InjectView(R.id.ripple_frame)
        MaterialRippleLayout rippleFrame;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
