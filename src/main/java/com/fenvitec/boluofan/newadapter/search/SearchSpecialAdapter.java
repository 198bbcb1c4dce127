/*
 * Feeds a ListView with special-topic search results, one row per Special in the inherited
 * listData. The base adapter supplies the inflater, the row layout id, the image loader and the
 * context. getProxyView builds or recycles a row, fills in the cover, title and description, and
 * wires a tap that opens SpecialActivity for that item.
 */
package com.fenvitec.boluofan.newadapter.search;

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
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

public class SearchSpecialAdapter extends RefreshByNumbBaseAdapter<Special> {

    public SearchSpecialAdapter(Activity context, ListView parentView) {
        super(context, parentView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row gets a ViewHolder stored as its tag, and a recycled row reads the holder back
        // from its tag. The tag must therefore always hold this class's ViewHolder.
        if (null == convertView) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the row untouched and returns it as it is.
        final Special value = listData.get(position);
        if (null != value) {
            // The thumbnail URL joins the image host base with the item's cover key. It is sized
            // to 121 dp, converted to pixels for the current screen density.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(121));
            netWorkHelper.display(url, vh.specialCoverBiv);

            setText(vh.specialTitleTv, value.title);
            setText(vh.specialDescTv, value.specialDesc);
            // The listener captures this position's Special, so rebinding a recycled row replaces
            // it with the new item's listener.
            convertView.setOnClickListener(new OnDelayedClickListener(1000) {
                @Override
                public void onDelayClick(View v) {
                    Intent intent = new Intent(mContext, SpecialActivity.class);
                    // SpecialActivity receives the id under special_id and the title under
                    // special_name.
                    intent.putExtra("special_id", value.id);
                    intent.putExtra("special_name", value.title);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * The field names and ids must stay in step with
     * SearchSpecialAdapter$ViewHolder$$ViewInjector, which assigns these fields directly by name.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.special_cover_biv)
        ImageView specialCoverBiv;
        @InjectView(R.id.special_title_tv)
        TextView specialTitleTv;
        @InjectView(R.id.special_desc_tv)
        TextView specialDescTv;

        ViewHolder(View view) {
            super(view);
        }
    }
}
