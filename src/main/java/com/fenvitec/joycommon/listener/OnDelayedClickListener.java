package com.fenvitec.joycommon.listener;

import android.view.View;

/**
 * Click listener that ignores repeated clicks: after a click is handled, further clicks within
 * the delay (1500 ms unless given) are dropped.
 */
public abstract class OnDelayedClickListener implements View.OnClickListener {
    private static final int DELAY_TIME = 1500;
    private int delayed = DELAY_TIME;
    private long currentTime = 0;

    public OnDelayedClickListener() {
    }

    public OnDelayedClickListener(int delayTime) {
        delayed = delayTime;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - currentTime > delayed) {
            currentTime = nowTime;
            onDelayClick(v);
        }
    }

    public abstract void onDelayClick(View v);
}
