package com.fenvitec.banner.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that ignores the duration it is asked for and always scrolls in mDuration ms. Put in
 * a ViewPager (through reflection) to fix its page change speed.
 */
public class FixedSpeedScroller extends Scroller {
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int time) {
        mDuration = time;
    }
}
