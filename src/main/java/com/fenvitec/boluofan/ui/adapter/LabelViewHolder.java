package com.fenvitec.boluofan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;

/**
 * Holder for one label row. A click on the row is reported to the listener with the row's
 * adapter position; a null listener is allowed.
 */
public class LabelViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.label_tv)
    public TextView labelTv;
    private MyItemClickListener mListener;

    public LabelViewHolder(View view, MyItemClickListener listener) {
        super(view);
        ButterKnife.inject(this, view);
        mListener = listener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, getAdapterPosition());
                }
            }
        });
    }
}
