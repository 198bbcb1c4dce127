package com.fenvitec.boluofan.ui.adapter;

import android.view.View;

import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;

/**
 * Holder for one tag of a rank row; the same shape as a label row (R.id.label_tv).
 */
public class TagViewHolder extends LabelViewHolder {

    public TagViewHolder(View view, MyItemClickListener listener) {
        super(view, listener);
    }
}
