/*
 * Callback for a long press on an adapter item, carrying the pressed view and the user.
 */
package com.fenvitec.boluofan.support.listener.comment;

import android.view.View;

public interface  OnAdapterItemLongClickListener {

    /**
     * 长按回调接口
     */
    void onLongClick(View view, String userId, String userName);
}
