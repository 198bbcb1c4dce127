/*
 * Keeps the swipe-to-refresh parent from taking sideways drags, so children that scroll
 * horizontally still get them. On a down event it stores the raw screen point and lets the parent
 * decide. On each move it asks the parent only when the vertical distance from that point is
 * larger than the horizontal one, and otherwise answers false. The answer stays in flag, so up and
 * other actions return the last decision unchanged.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvitec.joycommon.utils.MLog;

/**
 * 作用: 协调水平滑动与垂直滑动事件
 */
public class AdaptionSwipeRefreshLayput extends SwipeRefreshLayout {
    static final String TAG = "MySwipeRefreshLayput";

    int downx;
    int downy;
    boolean flag;

    public AdaptionSwipeRefreshLayput(Context context) {
        super(context);
    }

    public AdaptionSwipeRefreshLayput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int moveY = (int) ev.getRawY();
        int moveX = (int) ev.getRawX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downy = moveY;
                downx = moveX;
                // The parent still sees the down event, so its own drag tracking starts from this
                // point.
                flag =  super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetY = moveY - downy;
                int offsetX = moveX - downx;
                // For example, a down at (100, 200) and a move to (130, 210) give offsetX 30 and
                // offsetY 10, so the children keep the gesture; a tie also goes to the children.
                if (Math.abs(offsetY) > Math.abs(offsetX)) {
                    //拦截；
                    flag = super.onInterceptTouchEvent(ev);
                } else {
                    flag = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        MLog.e(TAG, "onInterceptTouchEvent:" + flag);
        return flag;
    }
}
