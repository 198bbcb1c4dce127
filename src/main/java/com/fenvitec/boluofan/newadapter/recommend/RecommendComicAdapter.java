/*
 * Fills recommended-comic grid cells from a list of OpsValue items. getView reuses each cell's
 * ViewHolder through the view tag and sizes the cover to a third of the usable screen width. It
 * then loads a thumbnail from the configured image host, sets the title, and wires a click that
 * opens ComicDetailActivity with the item's id and title. getData returns the same list entry a
 * cell at that position was bound from.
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
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.adapter.BaseAdapter;
import com.fenvitec.boluofan.views.RoundImageView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

public class RecommendComicAdapter extends BaseAdapter<OpsValue> {
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The context is kept both for inflating cells and for starting the detail screen, so it must
     * be able to start activities.
     */
    public RecommendComicAdapter(Context c) {
        this.mContext = c;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new cell stores its holder as the tag and a recycled cell reads it back, so views are
        // looked up once per cell and the cast below relies on every cell coming from this method.
        if (view == null) {
            view = inflater.inflate(R.layout.grid_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final OpsValue comic = list.get(position);
        if (comic != null) {
            // Example: on a 1080 px wide screen where 42 dp comes to 126 px, the width is (1080 -
            // 126) / 3 = 318 px; integer division drops any remainder.
            int imageWidth = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 42)) / 3;
            int imageHeight = (int) SystemUtil.getHeight(imageWidth, DisplayUtil.dip2px(107), DisplayUtil.dip2px(137));
            holder.coverIv.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
            // The thumbnail is requested at 107 dp in pixels whatever the laid-out width, and the
            // key is appended straight to the configured host prefix.
            String imageUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + comic.coverKey, DisplayUtil.dip2px(107));
            netWorkHelper.display(imageUrl, holder.coverIv);
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.text_73));
            holder.titleTv.setText(comic.title);
            //跳转
            view.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", comic.opsId);
                    intent.putExtra("book_bookName", comic.title);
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
     * Inner, non-static holder whose fields stay package-private so the injector class in this
     * package can assign them.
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
