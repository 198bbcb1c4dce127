/*
 * Fills three-column grid cells for novels, using the same grid_list_item layout and the same bind
 * steps as the comic grid. getView inflates or reuses a cell with its ViewHolder kept in the tag,
 * then sizes the cover, loads its thumbnail through netWorkHelper and sets the title. Tapping a
 * cell opens NovelDetailActivity with only the novel's opsId, under NOVEL_ID.
 */
package com.fenvitec.boluofan.newadapter.special;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.common.OpsValue;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.adapter.BaseAdapter;
import com.fenvitec.boluofan.views.RoundImageView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

public class SpecialNovelAdapter extends BaseAdapter<OpsValue> {

    private Context mContext;
    private LayoutInflater inflater;

    public SpecialNovelAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Views are looked up by id only when a new cell is inflated; recycled cells take their
        // holder from the tag.
        if (convertView == null) {
            // With a null parent, the layout attributes on the item's root in the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.grid_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OpsValue novel = list.get(position);
        if (novel != null) {
            // Screen width minus 42dp of spacing, split into three columns; for example, with
            // 126px of spacing on a 1080px screen the width is 318px.
            int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 42)) / 3;
            // Passes 107 for both reference values, unlike the 107 by 137 dp pair in the comic
            // grid, so the cover height follows from the column width alone.
            int height = (int) SystemUtil.getHeight(width, 107, 107);
            holder.coverIv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            // The URL joins the configured image base with coverKey and asks for a thumbnail sized
            // to 107dp.
            netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, DisplayUtil.dip2px(107)), holder.coverIv);
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.text_73));
            holder.titleTv.setText(novel.title);
            // The listener is set again on every bind so that it captures this position's novel.
            convertView.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext,NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID",novel.opsId);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Returns the same list entry that getView binds at this position.
     */
    public OpsValue getData(int position) {
        return list.get(position);
    }

    class ViewHolder {
        @InjectView(R.id.cover_iv)
        RoundImageView coverIv;
        @InjectView(R.id.title_tv)
        TextView titleTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
