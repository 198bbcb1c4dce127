/*
 * Callback through which MyViewHolder reports a clicked view and its position.
 */
package com.fenvitec.boluofan.views.recyclerview;

import android.view.View;

public interface MyItemClickListener {
    public void onItemClick(View view,int position);
}
