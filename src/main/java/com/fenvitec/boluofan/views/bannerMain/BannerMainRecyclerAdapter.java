/*
 * Feeds BannerMainBean items to a horizontal RecyclerView. Each row inflates horizontal_list_item
 * and sizes its cover and title from the item's bannerType. On bind it loads a thumbnail at the
 * cover width and sets the corner tag and title. The list given to setCount is kept by reference
 * and shown directly. Clicks reach the MyItemClickListener passed to setOnItemClickListener, but
 * each holder captures that listener when it is created, so it has to be set before any rows are
 * built.
 */
package com.fenvitec.boluofan.views.bannerMain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.views.MainBorderImageView;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class BannerMainRecyclerAdapter extends RecyclerView.Adapter<BannerMainRecyclerAdapter.MyViewHolder> {

    private LayoutInflater inflater;

    /**
     * Starts empty, so getItemCount is 0 before setCount. After setCount this is the caller's own
     * list object, not a copy.
     */
    private List<BannerMainBean> mDataList = new ArrayList<>();

    private MyItemClickListener itemClickListener;
    private DisplayImageOptions displayImageOptions;

    public BannerMainRecyclerAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        // Built once here and reused by every bind.
        displayImageOptions = DisplayImageOptionsBuilder.getExactlyDisplayImageOptions();
    }

    public void setCount(List<BannerMainBean> listData) {
        mDataList = listData;
        notifyDataSetChanged();
    }

    /**
     * Returns the item at a position in the current list; an index outside the list throws.
     */
    public BannerMainBean getCount(int position) {
        return mDataList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.horizontal_list_item, viewGroup, false);
        MyViewHolder btnViewHolder = new MyViewHolder(view, itemClickListener);
        // The view type is used as a list index. This adapter does not override getItemViewType,
        // so type is always 0 and every holder is sized from the first item; in BannerMainView
        // that item has the same bannerType as all the others.
        BannerMainBean bannerMainBean = mDataList.get(type);
        int[] sizeArr;
        // With a null first item, the holder keeps the layout's own sizes and gets no width tag.
        if (bannerMainBean == null) {
            return btnViewHolder;
        }
        // For example, BANNER_NEW_COMIC gives 116.5 by 145.5 dp, while a type with no case gives 0
        // by 0.
        sizeArr = getSizeFromType(bannerMainBean.bannerType);
        // Layout params must match the parent type, so this code expects the cover to sit in a
        // FrameLayout and the title in a LinearLayout inside horizontal_list_item.
        btnViewHolder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(sizeArr[0], sizeArr[1]));
        // The title is as wide as the cover, 22 dp tall, with a 3 dp gap above it.
        LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(sizeArr[0], DisplayUtil.dip2px(22));
        textLayout.setMargins(0, DisplayUtil.dip2px(3), 0, 0);
        btnViewHolder.titleTv.setLayoutParams(textLayout);
        // the cover width is kept on the title for sizing the thumbnail when binding
        btnViewHolder.titleTv.setTag(sizeArr[0]);
        return btnViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        BannerMainBean bannerMainBean = mDataList.get(position);
        if (bannerMainBean == null) {
            return;
        }
        String imgKey = bannerMainBean.coverKey;
        // Reads back the cover width stored in onCreateViewHolder, so the thumbnail is requested
        // at the pixel width it is drawn at. It depends on that tag having been set.
        int width = (int) myViewHolder.titleTv.getTag();
        // The full image URL is the configured base plus coverKey; QiNiuUtils then builds the
        // thumbnail URL from it and the width.
        String url = ConstantValue.ConfigInfo.IMAGEURL + imgKey;
        NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(url, width), myViewHolder.coverIv, displayImageOptions);
        myViewHolder.coverIv.setAngleTextStr(bannerMainBean.angleTag);
        myViewHolder.titleTv.setText(bannerMainBean.title);
        // Stored for onClick; the ripple click handler reads getAdapterPosition instead.
        myViewHolder.setClickPosition(position);
        // GONE rather than INVISIBLE, so an item without a title takes no space below its cover.
        if (TextUtils.isEmpty(bannerMainBean.title)) {
            myViewHolder.titleTv.setVisibility(View.GONE);
        } else {
            myViewHolder.titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns {width, height} in pixels for the four section types. Any other type leaves both
     * values at 0.
     */
    private int[] getSizeFromType(int bannerType) {
        int[] sizeArr = new int[2];
        switch (bannerType) {
            case BannerMainEnum.BANNER_NEW_COMIC:
                sizeArr[0] = DisplayUtil.dip2px(116.5f);
                sizeArr[1] = DisplayUtil.dip2px(145.5f);
                break;
            case BannerMainEnum.BANNER_NEW_NOVEL:
                sizeArr[0] = DisplayUtil.dip2px(116.5f);
                sizeArr[1] = DisplayUtil.dip2px(116.5f);
                break;
            case BannerMainEnum.BANNER_SPECIAL:
                sizeArr[0] = DisplayUtil.dip2px(202);
                sizeArr[1] = DisplayUtil.dip2px(120.5f);
                break;
            case BannerMainEnum.BANNER_RECOMMEND:
                sizeArr[0] = DisplayUtil.dip2px(202);
                sizeArr[1] = DisplayUtil.dip2px(83.5f);
                break;
        }
        return sizeArr;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the views bound by ButterKnife.inject and the listener passed in at creation; a
     * listener set on the adapter later does not reach holders that already exist.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @InjectView(R.id.ripple_frame)
        public MaterialRippleLayout rippleFrame;

        @InjectView(R.id.cover_iv)
        public MainBorderImageView coverIv;

        @InjectView(R.id.title_tv)
        public TextView titleTv;

        private MyItemClickListener mListener;
        private int clickPosition;

        public int getClickPosition() {
            return clickPosition;
        }

        public void setClickPosition(int clickPosition) {
            this.clickPosition = clickPosition;
        }

        public MyViewHolder(View view,MyItemClickListener listener) {
            super(view);
            ButterKnife.inject(this, view);
            mListener = listener;
            // Clicks go through OnDelayedClickListener with 1000. A NO_POSITION (-1) position while
            // the holder is not bound skips the click; any exception from the listener is logged.
            rippleFrame.setOnClickListener(new OnDelayedClickListener(1000) {
                @Override
                public void onDelayClick(View view) {
                    try {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(view, position);
                        }
                    }catch (Exception e){
                        Log.e("BannerMainRecyclerAdapter", "item click failed", e);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Reports the position saved by the last bind, and does nothing without a listener.
            if (mListener != null) {
                mListener.onItemClick(v, clickPosition);
            }
        }
    }
}
