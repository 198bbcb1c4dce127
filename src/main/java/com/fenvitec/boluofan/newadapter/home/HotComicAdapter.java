/*
 * Shows OpsBanner entries as horizontal list items with a cover image and a title, each cover a
 * third of the screen width left after dp2px(mContext, 70) is taken off. setCount replaces the
 * data and refreshes. onCreateViewHolder gives each new MyViewHolder the listener held at that
 * moment. onBindViewHolder sizes the views, requests the cover thumbnail and shows or hides the
 * title.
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

public class HotComicAdapter extends RecyclerView.Adapter<MyViewHolder>  {
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions displayImageOptions;
    private List<OpsBanner> mDataSet = new ArrayList<OpsBanner>();
    private MyItemClickListener itemClickListener;
    public HotComicAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        displayImageOptions = DisplayImageOptionsBuilder.getExactlyDisplayImageOptions();
    }

    /**
     * 设置列表数据
     */
    public void setCount(List<OpsBanner> listData) {
        // The list is stored by reference and must not be null, since getItemCount calls size on
        // it.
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
        View view = inflater.inflate( R.layout.horizontal_list_item,null);
        return new MyViewHolder(view,itemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OpsBanner comic =  mDataSet.get(position);
        // This bind has no catch, so an exception from any step below reaches the RecyclerView
        // that called it.
        if (comic != null) {
            // Integer division drops the remainder: SCREENWIDTH 1080 with dp2px(mContext, 70) at
            // 210 gives 870/3 = 290.
            int width = ((ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext,70))) / 3;
            int height = (int)SystemUtil.getHeight(width,197,247);
            holder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            holder.titleTv.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The thumbnail is requested at the same pixel width the cover view was just given.
            NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + comic.coverKey, width, -1), holder.coverIv, displayImageOptions);
            holder.titleTv.setText(comic.title) ;
            // setText runs for every item, so this check only decides whether the title takes up
            // space.
            if (comic.title == null || comic.title.equals("")) {
                holder.titleTv.setVisibility(View.GONE);
            } else {
                holder.titleTv.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Only holders created after this call receive the listener, because it is passed in
     * onCreateViewHolder.
     */
    public void setOnItemClickListener(final MyItemClickListener listener){
        itemClickListener=listener;
    }

}
