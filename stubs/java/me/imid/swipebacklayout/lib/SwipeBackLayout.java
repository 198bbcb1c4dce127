/* Small replacement of the SwipeBackLayout library (not served on Maven Central): only the members this app calls, plus attachToActivity for the app's swipe-back base activity. */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes an activity's content view (attachToActivity) and lets the user drag it right from the
 * left edge; released past the threshold (or flung right) it slides out and the activity
 * finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private static final float SCROLL_THRESHOLD = 0.3f;

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private Activity mActivity;
    private View mContentView;
    private float mScrollPercent;
    private boolean mOverThreshold;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        // Tracking is fixed to the left edge here, and this stub has no setter to change the edge
        // or turn the gesture off, as the library's layout has.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    /**
     * Moves the activity's window content into this layout and puts this layout in its place.
     * Call it after setContentView.
     */
    public void attachToActivity(Activity activity) {
        // Unlike the library, which also gives the moved content the theme's window background,
        // this stub leaves that content's background unchanged.
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        mContentView = content;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mContentView != null && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Moves the released content one animation frame further until it has settled.
     */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            boolean edge = child == mContentView && mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edge) {
                mOverThreshold = false;
                for (SwipeListener listener : mListeners) {
                    listener.onEdgeTouch(EDGE_LEFT);
                }
            }
            return edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mScrollPercent = left / (float) changedView.getWidth();
            if (!mOverThreshold && mScrollPercent >= SCROLL_THRESHOLD
                    && mDragHelper.getViewDragState() == STATE_DRAGGING) {
                mOverThreshold = true;
                for (SwipeListener listener : mListeners) {
                    listener.onScrollOverThreshold();
                }
            }
            if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean out = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD);
            // The library settles a view flung out past its width by the shadow width plus an
            // overscroll distance; this stub stops at exactly the width and draws no edge shadow
            // or scrim.
            mDragHelper.settleCapturedViewAt(out ? releasedChild.getWidth() : 0, 0);
            ViewCompat.postOnAnimation(SwipeBackLayout.this, mSettle);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : mListeners) {
                listener.onScrollStateChange(state, mScrollPercent);
            }
        }
    }
}
