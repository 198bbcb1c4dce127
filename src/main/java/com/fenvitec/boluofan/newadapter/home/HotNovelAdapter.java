/*
 * Shows OpsBanner entries as horizontal list items, each a cover image and a title, with three
 * covers fitting across the screen width after dp2px(mContext, 70) is taken off. setCount swaps in
 * the list and refreshes it. onCreateViewHolder inflates horizontal_list_item and passes the
 * current click listener to MyViewHolder. onBindViewHolder sizes the views, requests the cover
 * thumbnail and hides an empty title.
 */
package com.fenvitec.boluofan.newadapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;
import com.fenvitec.boluofan.views.recyclerview.MyViewHolder;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HotNovelAdapter extends RecyclerView.Adapter<MyViewHolder>  {
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions displayImageOptions;
    private List<OpsBanner> mDataSet = new ArrayList<OpsBanner>();
    private MyItemClickListener itemClickListener;
    public HotNovelAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        displayImageOptions = DisplayImageOptionsBuilder.getExactlyDisplayImageOptions();
    }

    /**
     * 设置列表数据
     */
    public void setCount(List<OpsBanner> listData) {
        // The list is kept by reference, not copied, and must not be null, because getItemCount
        // calls size on it.
        this.mDataSet = listData;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the entry at position; List.get throws IndexOutOfBoundsException for a position
     * outside 0 to size-1.
     */
    public OpsBanner getCount(int position) {
        return mDataSet.get(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate( R.layout.horizontal_list_item,null);
        return new MyViewHolder(view,itemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OpsBanner novel =  mDataSet.get(position);
        if (novel != null) {
            try {
                // For example, SCREENWIDTH 1080 and dp2px(mContext, 70) of 210 give 870/3 = 290;
                // integer division drops any remainder.
                int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext,70))/ 3;
                int height =  (int)SystemUtil.getHeight(width,197,197);
                // Cover and title share one width so the title wraps within the cover's width.
                // Each params class has to match its view's parent type in the item layout.
                holder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                holder.titleTv.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The thumbnail is requested at the same pixel width the cover view was given.
                NetWorkHelper.getInstance().display(
                        QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, width, -1), holder.coverIv, displayImageOptions);
                holder.titleTv.setText(novel.title);
                // Both branches set visibility because a reused holder may still carry the state
                // from its previous item.
                if (novel.title == null || novel.title.equals("")) {
                    holder.titleTv.setVisibility(View.GONE);
                } else {
                    holder.titleTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // An exception while binding is only printed, leaving this holder partly bound.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * The listener reaches holders only when they are created, so set it before the list builds
     * them.
     */
    public void setOnItemClickListener(final MyItemClickListener listener){
        itemClickListener=listener;
    }

}
