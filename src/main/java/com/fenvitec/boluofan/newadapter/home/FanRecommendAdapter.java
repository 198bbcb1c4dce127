/*
 * Shows OpsBanner entries as horizontal list items, each a cover image loaded through
 * NetWorkHelper with a title under it. setCount swaps in the data and refreshes the list.
 * onCreateViewHolder inflates horizontal_list_item and gives each new MyViewHolder the click
 * listener held at that moment. onBindViewHolder sizes the cover and title to a width derived from
 * the screen width, requests a thumbnail of that width, and hides empty titles.
 */
package com.fenvitec.boluofan.newadapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class FanRecommendAdapter extends RecyclerView.Adapter<MyViewHolder>  {
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions displayImageOptions;
    private List<OpsBanner> mDataSet = new ArrayList<OpsBanner>();
    private MyItemClickListener itemClickListener;
    public FanRecommendAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        displayImageOptions = DisplayImageOptionsBuilder.getExactlyDisplayImageOptions();
    }

    /**
     * 设置列表数据
     */
    public void setCount(List<OpsBanner> listData) {
        // The caller's list is kept by reference, not copied, so later changes to it show here. It
        // must not be null, because getItemCount calls size on it.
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
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the root's XML layout attributes are read.
        View view = inflater.inflate(R.layout.horizontal_list_item,parent,false);
        return new MyViewHolder(view,itemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OpsBanner novel =  mDataSet.get(position);
        if (novel != null) {
            try {
                // Multiplying before dividing keeps the integer math close: with SCREENWIDTH 1080
                // and dp2px(mContext, 70) returning 210, this gives 870*2/3 = 580, and the next
                // line then takes off dp2px(mContext, 10).
                int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext,70))* 2/3;
                width -= SystemUtil.dp2px(mContext, 10);
                int height = (int)SystemUtil.getHeight(width,378,156);

                // The cover and title get the same width so the title wraps within the cover's
                // width. Each params class has to match the parent type of its view in the item
                // layout.
                holder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                holder.titleTv.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

                // With an empty coverKey no request is made, and coverIv is cleared so a recycled
                // holder does not show what it last showed.
                if(!TextUtils.isEmpty(novel.coverKey))
                    NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, width, -1), holder.coverIv, displayImageOptions);
                else
                    holder.coverIv.setImageDrawable(null);
                if(!TextUtils.isEmpty(novel.title))
                    holder.titleTv.setText(novel.title);
                // Visibility is set in both branches because holders are reused. When the title is
                // empty, setText above is skipped, so the text left from an earlier item stays in
                // the view but is hidden.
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
     * The listener reaches a holder only in onCreateViewHolder, so holders built before this call
     * keep the earlier value.
     */
    public void setOnItemClickListener(final MyItemClickListener listener){
        itemClickListener=listener;
    }

}
