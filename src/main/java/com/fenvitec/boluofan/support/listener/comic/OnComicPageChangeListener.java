/*
 * Infers swipe direction on a ViewPager and turns each page selection into a next or previous page
 * callback for subclasses. While the user drags, each pixel offset is compared with the one
 * reported before it to set the left and right flags, and onPageSelected reads those flags.
 */
package com.fenvitec.boluofan.support.listener.comic;

import android.support.v4.view.ViewPager;

import com.fenvitec.joycommon.utils.MLog;

/**
 * 滚屏监听器
 */
public abstract class OnComicPageChangeListener implements ViewPager.OnPageChangeListener {

    public static final int PAGE_SCROLL_RIGHT = 1;
    public static final int PAGE_SCROLL_LEFT = 2;
    public static final int PAGE_IDEL = 4;

    private static final String TAG = OnComicPageChangeListener.class.getSimpleName();

    public boolean isScrolling = false;
    public boolean left = false;
    public boolean right = false;
    /**
     * Starts at -1, so while dragging a first reported offset of 0 counts as rightward, since -1 <
     * 0.
     */
    private int lastValue = -1;
    private boolean isCalculate = false;

    @Override
    public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                // Settling clears isScrolling, so offsets from the settle animation no longer
                // change direction; the idle state leaves the flag as it is.
                isScrolling = false;
            }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (isScrolling){
            if (lastValue > positionOffsetPixels){//向左
                right = false;
                left = true;
            }else if (lastValue < positionOffsetPixels){//向右
                right = true;
                left = false;
            }
        }
        MLog.e(TAG, "onPageScrolled---lastValue = " + lastValue + ",positionOffsetPixels =" + positionOffsetPixels);
        // Updated on every callback, even when not dragging, so the next comparison always uses
        // the latest offset.
        lastValue = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        MLog.e(TAG, "onPageSelected : right" + right + "left" + left);
        if (right) {
            onSwitchNextPage(position);
        } else if (left) {
            onSwitchPreviousPage(position);
        } else {
               onSwitchNextPage(position);
        }
    }

    public abstract void onSwitchPreviousPage(int position);

    public abstract void onSwitchNextPage(int position);


}
