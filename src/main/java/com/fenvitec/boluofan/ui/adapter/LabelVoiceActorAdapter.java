/*
 * Lists voice actors as one-line labels from label_va_item, joined by a separator from
 * R.string.symbol_caesura_sign. setCount picks the separator from the list size and
 * onBindViewHolder appends it to every name but the last; each label's click reports its bind-time
 * position to the current listener.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.radio.VoiceActorBean;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelVoiceActorAdapter extends RecyclerView.Adapter<LabelViewHolder> {
    private List<VoiceActorBean> tags;
    private LayoutInflater inflater;
    private MyItemClickListener itemClickListener;
    private int mTagBgResId = 0;
    private int mTagTextColor = 0xffffffff;
    private String symbol = "";
    private Context mContext;

    public LabelVoiceActorAdapter(Context context) {
        this.mContext = context;
        tags = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setCount(List<VoiceActorBean> tags) {
        this.tags = tags;
        // A single actor needs no separator; tags must be non-null here since its size is read.
        symbol = tags.size() > 1 ? mContext.getString(R.string.symbol_caesura_sign) : "";
        notifyDataSetChanged();
    }

    public VoiceActorBean getItem(int position) {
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
        View view = inflater.inflate(R.layout.label_va_item, parent, false);
        // The click listener is also handed to the holder at creation.
        return new LabelViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, final int position) {
        VoiceActorBean tag = tags.get(position);
        // Example with 3 actors A, B, C: A and B get the separator appended and C, at position 2,
        // gets none.
        String s = position == tags.size() - 1 ? "" : symbol;
        String tagName = StringUtils.formatNull(tag.getActorName()) + s;
        holder.labelTv.setText(tagName);
        if (mTagBgResId != 0) {
            holder.labelTv.setBackgroundResource(mTagBgResId);
        }
        holder.labelTv.setTextColor(mTagTextColor);
        // A fresh listener is set on every bind, capturing this position; itemClickListener is
        // read at click time, so a listener set later still applies.
        holder.labelTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return GZUtils.isEmptyCollection(tags) ? 0 : tags.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        itemClickListener = listener;
    }
}
