/*
 * Holds one list item's ripple frame, cover image and title. The constructor binds these views
 * through ButterKnife and forwards clicks on the ripple frame to the supplied listener with the
 * item's current adapter position. The onClick method forwards a click too, checking for a null
 * listener first.
 */
package com.fenvitec.boluofan.views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.view.ForegroundImageView;

public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @InjectView(R.id.ripple_frame)
    public MaterialRippleLayout rippleFrame;
    @InjectView(R.id.cover_iv)
    public ForegroundImageView coverIv;
    @InjectView(R.id.title_tv)
    public TextView titleTv;
    private MyItemClickListener mListener;
    public MyViewHolder(View view,MyItemClickListener listener) {
        super(view);
        // Must run before rippleFrame is used below; until it runs the injected fields are null.
        ButterKnife.inject(this, view);

        mListener = listener;

        // The 2000 argument is passed straight to OnDelayedClickListener.
        rippleFrame.setOnClickListener(new OnDelayedClickListener(2000)
        {
            @Override
            public void onDelayClick(View view)
            {
                // The position is read at click time, so it follows inserts and removals made
                // since binding.
                mListener.onItemClick(view,getAdapterPosition());

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The null check lets a holder be built without a listener without crashing when this
        // method is called.
        if (mListener != null) {
            mListener.onItemClick(v, getPosition());
        }
    }
}
