/*
 * A centred grey TextView with 16dp vertical padding that fills the pull-to-refresh footer slot;
 * each of its PtrUIHandler callbacks is empty, so the text stays the same however far the footer
 * is pulled.
 */
package com.fenvitec.boluofan.views.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Footer that only says there is nothing more to load; it has no loading state.
 */
public class RefreshFooterNoMore extends TextView implements PtrUIHandler {

    public RefreshFooterNoMore(Context context) {
        super(context);
        // 16dp in pixels with the fraction dropped by the cast: 32 px at density 2, and 16 × 1.33
        // = 21.28 becomes 21.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setTextColor(0xFF999999);
        setText("没有更多了");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
