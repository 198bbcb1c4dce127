/*
 * Shows a list of Tags as text labels inflated from label_item, applying a shared background
 * resource and text color to every label on bind. setCount swaps the list and refreshes; the click
 * listener is handed to each holder as it is created.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.Tags;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelViewHolder> {
    private List<Tags> tags;
    private LayoutInflater inflater;
    private MyItemClickListener itemClickListener;
    private int mTagBgResId = 0;
    /**
     * An ARGB color value, opaque white by default, passed straight to setTextColor rather than a
     * color resource id.
     */
    private int mTagTextColor = 0xffffffff;

    public LabelAdapter(Context mContext) {
        tags = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    public void setCount(List<Tags> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public Tags getItem(int position) {
        return tags.get(position);
    }

    public void setTagBgResId(@ColorRes @DrawableRes int tagBgResId) {
        this.mTagBgResId = tagBgResId;
    }

    public void setTagTextColor(int tagTextColor) {
        this.mTagTextColor = tagTextColor;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.label_item, parent, false);
        // The listener is passed in at creation, so holders made before setOnItemClickListener
        // keep the earlier listener.
        return new LabelViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        Tags tag = tags.get(position);
        // A null tag or empty refName hides the label; visibility is set both ways because holders
        // are recycled.
        if (tag != null && !TextUtils.isEmpty(tag.refName)) {
            holder.labelTv.setVisibility(View.VISIBLE);
            holder.labelTv.setText(tag.refName);
        } else holder.labelTv.setVisibility(View.GONE);
        // 0 means keep the layout's own background.
        if (mTagBgResId != 0) {
            holder.labelTv.setBackgroundResource(mTagBgResId);
        }
        holder.labelTv.setTextColor(mTagTextColor);
    }

    @Override
    public int getItemCount() {
        return GZUtils.isEmptyCollection(tags) ? 0 : tags.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        itemClickListener = listener;
    }
}
