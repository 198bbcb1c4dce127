/*
 * Renders at most four OpsBanner items as two-column tiles sized from the screen width, each with
 * a cover thumbnail and title. Clicks are wired through FeedUtils with the "novel" tag. It extends
 * ui.adapter.BaseAdapter, which supplies list and netWorkHelper, and it keeps its own context for
 * inflation, dp conversion and click handling.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.adapter.BaseAdapter;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.view.ForegroundImageView;

public class NovelBannerAdapter extends BaseAdapter<OpsBanner> {

    /**
     * Set once in the constructor and used for inflation, dp conversion and click wiring.
     */
    private Context mContext;

    public NovelBannerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ops_hot_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception during binding is printed and swallowed, so a failing item leaves the row
        // as inflated or last bound instead of ending the list.
        try {
            OpsBanner datas = list.get(position);
            if (datas != null) {
                // Half the screen width after 24dp of spacing. For example, a 1080px screen at
                // density 3 gives (1080 - 72) / 2 = 504px.
                int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 24.0F)) / 2;
                int height = (int) SystemUtil.getHeight(width, 580, 240);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                holder.ivCover.setLayoutParams(params);
                netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + datas.coverKey, DisplayUtil.dip2px(145.0F),-1), holder.ivCover);
                // A null title is written as "" so a recycled tile does not keep the previous
                // banner's text.
                if(datas.title != null){
                    holder.tvDesc.setText(datas.title);
                } else {
                    holder.tvDesc.setText("");
                }
            }

            // Sits outside the null check, so it runs for every position with the banner, its
            // position and the "novel" tag.
            FeedUtils.setBannerOnClick(mContext, holder.rippleLayout, datas, position, "novel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        int count;
        if (list == null) {
            count = 0;
        } else if (list.size() <= 4) {
            count = list.size();
        } else {
            count = 4;
        }
        return count;
    }

    /**
     * Binds itself by calling ButterKnife.inject in its constructor instead of extending
     * BaseViewHolder like the other holders here.
     */
    static class ViewHolder {
        @InjectView(R.id.ripple_frame)
        MaterialRippleLayout rippleLayout;
        @InjectView(R.id.iv_cover)
        ForegroundImageView ivCover;
        @InjectView(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
