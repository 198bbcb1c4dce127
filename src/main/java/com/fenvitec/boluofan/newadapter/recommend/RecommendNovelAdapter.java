/*
 * Fills recommended-novel grid cells from a list of OpsValue items, in the same way as the comic
 * grid. getView reuses a cell's ViewHolder via the view tag, sizes the cover from the screen width
 * and loads its thumbnail. It sets the title and makes a tap open NovelDetailActivity with the
 * item's id under NOVEL_ID. getData returns the entry at a position.
 */
package com.fenvitec.boluofan.newadapter.recommend;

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

public class RecommendNovelAdapter extends BaseAdapter<OpsValue> {
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The stored context serves both to inflate cells and to start NovelDetailActivity from a tap.
     */
    public RecommendNovelAdapter(Context c) {
        this.mContext = c;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled cell carries its holder in the tag, so the cast is valid only for cells
        // created by this method.
        if (view == null) {
            view = inflater.inflate(R.layout.grid_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final OpsValue novel = list.get(position);
        if (novel != null) {
            // Example: a 720 px screen where 42 dp is 84 px gives (720 - 84) / 3 = 212 px per
            // cover.
            int imageWidth = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 42)) / 3;
            // The reference pair here is the raw numbers 107 and 107, whereas the comic grid
            // passes 107 dp and 137 dp converted to pixels, so the two grids can give covers
            // different heights.
            int imageHeight = (int) SystemUtil.getHeight(imageWidth, 107, 107);
            holder.coverIv.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
            String imageUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, DisplayUtil.dip2px(107));
            netWorkHelper.display(imageUrl, holder.coverIv);
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.text_73));
            holder.titleTv.setText(novel.title);
            // Re-registered on each bind so a reused cell opens the novel it currently displays.
            view.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", novel.opsId);
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    public OpsValue getData(int position) {
        return list.get(position);
    }

    /**
     * Package-private fields let the injector in this package fill them.
     */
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
