package com.fenvitec.boluofan.views.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Footer of the home resource pages, shown when the page is pulled up at its end: a picture (set
 * by the page through getImgAnim()) centred in the footer, fading in as the footer is pulled out.
 */
public class RefreshFooterHome extends FrameLayout implements PtrUIHandler {

    private final ImageView mImgAnim;

    public RefreshFooterHome(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mImgAnim = new ImageView(context);
        mImgAnim.setAdjustViewBounds(true);
        addView(mImgAnim, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImgAnim() {
        return mImgAnim;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mImgAnim.setAlpha(0f);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mImgAnim.setAlpha(1f);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        mImgAnim.setAlpha(Math.min(1f, ptrIndicator.getCurrentPercent()));
    }
}
