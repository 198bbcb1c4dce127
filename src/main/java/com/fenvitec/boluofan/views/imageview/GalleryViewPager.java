/*
 * Pages through images while deciding, per touch, whether the ViewPager may scroll or the current
 * TouchImageView keeps the gesture. Every event first goes to a GestureDetector, which reports
 * flings past the first or last page and taps by screen third to the PageCallBack. A
 * small-movement check on up reports item clicks to OnItemClickListener. Paging reaches ViewPager
 * only when mCurrentView allows it or sits at an edge with the finger moving toward the
 * neighbouring page.
 */
package com.fenvitec.boluofan.views.imageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvitec.boluofan.support.constant.ConstantValue;

public class GalleryViewPager extends ViewPager {

    // 记录关键位置
    PointF          last;
    /**
     * The host must set this to the image on the current page; its pagerCanScroll, onLeftSide and
     * onRightSide gate paging.
     */
    public TouchImageView mCurrentView;
    private Context mContext;
    private GestureDetector mGDetector;
    private static final int FLING_MIN_DISTANCE = 120, FLING_MIN_VELOCITY = 200;
    private PageCallBack        pageCallBack;

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    protected OnItemClickListener mOnItemClickListener;

    public GalleryViewPager(Context context) {
        super(context);
        // mListener is a field initializer, run before this constructor body, so it is non-null
        // here; a later outside setOnPageChangeListener call replaces this relay.
        setOnPageChangeListener(mListener);
        this.mContext = context;
        mGDetector = new GestureDetector(new GuideViewTouch());
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(mListener);
        this.mContext = context;
        mGDetector = new GestureDetector(new GuideViewTouch());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b = true;
        try {
            // When the detector reports the event handled, such as a fling that fired a first- or
            // last-page callback, the event becomes ACTION_CANCEL so the pager and children drop
            // the gesture.
            if (mGDetector.onTouchEvent(ev)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            b = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return b;
    }

    @TargetApi(5)
    private float[] handleMotionEvent(MotionEvent event) {
        float[] difference = null;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            last = new PointF(event.getX(0), event.getY(0));
            break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            PointF curr = new PointF(event.getX(0), event.getY(0));

            // Calculate the difference between the last and the current points
            difference = new float[] { curr.x - last.x, curr.y - last.y };
            break;
        }
        return difference;
    }

    private float startX, startY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = false;
        try {
            // 点击事件处理
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                float endX = event.getX();
                float endY = event.getY();
                if (isAClick(startX, endX, startY, endY)) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(mCurrentView, getCurrentItem());
                    }
                } else {
                    super.onTouchEvent(event);
                }
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }

            float[] difference = handleMotionEvent(event);
            if (mCurrentView != null) {
                // 判断是否可以滚动
                if (mCurrentView.pagerCanScroll()) {
                    b = super.onTouchEvent(event);
                } else if (difference != null && mCurrentView.onRightSide && difference[0] < 0) {
                    b = super.onTouchEvent(event);
                } else if (difference != null && mCurrentView.onLeftSide && difference[0] > 0) {
                    b = super.onTouchEvent(event);
                } else if (difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
                    b = super.onTouchEvent(event);
                }
            }

        } catch (Exception e) {
        }
        return b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean b = false;
        try {
            // 点击事件处理
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                float endX = event.getX();
                float endY = event.getY();
                if (isAClick(startX, endX, startY, endY)) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(mCurrentView, getCurrentItem());
                    }
                } else {
                    super.onInterceptTouchEvent(event);
                }
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            float[] difference = handleMotionEvent(event);
            if (mCurrentView.pagerCanScroll()) {
                b = super.onInterceptTouchEvent(event);
            } else if (difference != null && mCurrentView.onRightSide && difference[0] < 0) {
                b = super.onInterceptTouchEvent(event);
            } else if (difference != null && mCurrentView.onLeftSide && difference[0] > 0) {
                b = super.onInterceptTouchEvent(event);
            } else if (difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
                b = super.onInterceptTouchEvent(event);
            }
        } catch (Exception e) {
        }
        return b;
    }

    private static final int CLICK_ACTION_THRESHHOLD = 5;
    /**
     * Both axes may move by at most 5 pixels. From (100, 200), an up at (105, 197) is a click; one
     * at (106, 200) is not.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        if (differenceX > CLICK_ACTION_THRESHHOLD || differenceY > CLICK_ACTION_THRESHHOLD) {
            return false;
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnChangeListener(PageCallBack pageCallBack) {
        this.pageCallBack = pageCallBack;
    }

    /**
     * One-shot flags set by the host through setFirst and setEnd; each is cleared when its fling
     * fires.
     */
    private boolean isFirst = true;
    private boolean isEnd   = false;

    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (pageCallBack != null) {
                pageCallBack.onFling();
                // Example: e1 at x 600 and e2 at 450 travel 150, above 120, so with speed over 200
                // it calls onEndPageSelected. onFling itself is reported for every fling.
                if (isEnd && e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    if (pageCallBack != null) {
                        pageCallBack.onEndPageSelected();
                    }
                    isEnd = false;
                    return true;
                }
                if (isFirst && e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    if (pageCallBack != null) {
                        pageCallBack.onFirstPageSelected();
                    }
                    isFirst = false;
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Uses the stored screen width, not the view width. With 1080 the thirds split at 360
            // and 720: x in (0, 360) shows last, x in (720, 1080) shows next, and any other x,
            // bounds included, shows center.
            int centerPM = (int) e.getX();
            int width = ConstantValue.SystemInfo.SCREENWIDTH;
            int left = width / 3;
            int right = left * 2;
            if (pageCallBack != null) {
                if (centerPM > 0 && centerPM < left) {
                    pageCallBack.showLast();
                } else if (right < centerPM && centerPM < width) {
                    pageCallBack.showNext();
                } else {
                    pageCallBack.showCenter();
                }
            }
            return true;
        }

    }

    /**
     * Forwards each ViewPager page event to the PageCallBack and does nothing while none is set.
     */
    private OnPageChangeListener mListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (pageCallBack != null) {
                pageCallBack.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageCallBack != null) {
                pageCallBack.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageCallBack != null) {
                pageCallBack.onPageScrollStateChanged(state);
            }
        }
    };

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }


}
