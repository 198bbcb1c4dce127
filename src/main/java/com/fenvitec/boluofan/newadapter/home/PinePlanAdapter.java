/*
 * Shows OpsBanner entries as horizontal list items with a cover image and a title. The cover is
 * wider than in the third-width lists: two thirds of the space left after dp2px(mContext, 70),
 * plus dp2px(mContext, 10). setCount replaces the data and refreshes. onCreateViewHolder passes
 * the current click listener to each new MyViewHolder. onBindViewHolder sizes the views, loads the
 * cover thumbnail and hides an empty title.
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

public class PinePlanAdapter extends RecyclerView.Adapter<MyViewHolder>  {
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions displayImageOptions;
    private List<OpsBanner> mDataSet = new ArrayList<OpsBanner>();
    private MyItemClickListener itemClickListener;
    public PinePlanAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        displayImageOptions = DisplayImageOptionsBuilder.getExactlyDisplayImageOptions();
    }

    /**
     * 设置列表数据
     */
    public void setCount(List<OpsBanner> listData) {
        // The caller's list is kept by reference and must not be null, because getItemCount calls
        // size on it.
        this.mDataSet = listData;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the entry at position; List.get throws IndexOutOfBoundsException outside 0 to
     * size-1.
     */
    public OpsBanner getCount(int position) {
        return mDataSet.get(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // keeps the root's XML layout attributes.
        View view = inflater.inflate( R.layout.horizontal_list_item,parent,false);
        return new MyViewHolder(view,itemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OpsBanner novel =  mDataSet.get(position);
        if (novel != null) {
            try {
                // With SCREENWIDTH 1080 and dp2px(mContext, 70) of 210, this gives 870*2/3 = 580.
                // Multiplying first keeps the integer result close.
                int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext,70))* 2/3;
                // Adding dp2px(mContext, 10), e.g. 30, makes that 610.
                width += SystemUtil.dp2px(mContext, 10);
                int height = (int)SystemUtil.getHeight(width,418,249);

                holder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                holder.titleTv.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

                // The thumbnail is requested at the same pixel width set on the cover view.
                NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, width, -1), holder.coverIv, displayImageOptions);
                holder.titleTv.setText(novel.title) ;
                // Visibility is set in both branches because holders are reused between items.
                if (novel.title == null || novel.title.equals("")) {
                   holder.titleTv.setVisibility(View.GONE);
                } else {
                    holder.titleTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // An exception while binding is only printed, and this holder stays partly bound.
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Holders built before this call keep the listener they were created with.
     */
    public void setOnItemClickListener(final MyItemClickListener listener){
        itemClickListener=listener;
    }

}
