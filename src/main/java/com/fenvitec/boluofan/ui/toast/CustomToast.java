/*
 * Shows a view, either one the caller supplies or a message inflated from a layout, as a
 * toast-type window through WindowManager for a set time. Callers set position, margins and
 * duration with chained setters, then call show(), which posts a task to the Handler. That task
 * copies the settings into the shared layout params, detaches the view if it is still attached,
 * adds the view to the window, and schedules the hide task. Hiding removes the view and clears it,
 * so a message or view must be set again before the next show().
 */
package com.fenvitec.boluofan.ui.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvitec.boluofan.R;

public class CustomToast {

    private static String TAG = CustomToast.class.getSimpleName();

    private Context mContext;

    private static int DEFAULT_OFFSET_Y = 64;

    private static int DEFAULT_SHOW_DURATION = 800;
    private static int DEFAULT_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    private int mShowDurationMillis;

    int mGravity = DEFAULT_GRAVITY;

    int mOffsetX;

    int mOffsetY;

    float mHorizontalMargin;

    float mVerticalMargin;

    private WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
    WindowManager mWindowManager;
    View mToastView;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * object. That thread must have a Looper, and all show and hide work runs on it.
     */
    private Handler mHandler = new Handler();
    private Runnable mShowTask = new Runnable() {
        @Override
        public void run() {
            handleShow();
        }
    };
    private Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };

    public CustomToast(Context context) {
        this(context, DEFAULT_SHOW_DURATION, DEFAULT_OFFSET_Y);
    }


    /**
     * Every constructor ends here, so the window parameters that never change are set once.
     * Position, gravity and margins are applied later, at each show.
     */
    public CustomToast(Context context, int showDurationMillis, int offsetY) {
        mContext = context;
        mShowDurationMillis = showDurationMillis;
        mOffsetY = offsetY;
        initParams();
    }

    public CustomToast(Context context, String msg) {
        this(context, DEFAULT_SHOW_DURATION, DEFAULT_OFFSET_Y);
        setMessage(msg);
    }

    /**
     * Inflates a fresh layout with no parent on each call and replaces any earlier view. Returns
     * this for chaining.
     */
    public CustomToast setMessage(CharSequence text) {
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.toast_common, null);
        TextView messageTextView = (TextView) layout.findViewById(R.id.toast_message_tv);
        messageTextView.setText(text);
        mToastView = layout;
        return this;
    }

    public CustomToast setView(View view) {
        mToastView = view;
        return this;
    }

    /**
     * Settings are read here rather than in the setters, so changes made before this task runs
     * still apply to this show. The window manager is fetched before the hide helper runs, so that
     * helper's exception cannot be thrown on this path.
     */
    private void handleShow() {
        if (mToastView != null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mLayoutParams.gravity = mGravity;
            mLayoutParams.x = mOffsetX;
            mLayoutParams.y = mOffsetY;
            mLayoutParams.verticalMargin = mVerticalMargin;
            mLayoutParams.horizontalMargin = mHorizontalMargin;
            mLayoutParams.packageName = mToastView.getContext().getPackageName();
            // remove previous view if any
            hanleHideIfNecessary();
            mWindowManager.addView(mToastView, mLayoutParams);
            // Hide tasks from earlier shows are dropped, so only this show's timer ends the toast.
            mHandler.removeCallbacks(mHideTask, this);
            // Example: with the default duration, the hide runs 800 ms of uptime after addView.
            // setShowDurationMillis only affects shows that start after it is called.
            mHandler.postAtTime(mHideTask, this, SystemClock.uptimeMillis() + mShowDurationMillis);
        }
    }


    /**
     * Clearing the view means a later show() throws until setMessage or setView is called again.
     */
    private void handleHide() {
        hanleHideIfNecessary();
        mToastView = null;
    }

    /**
     * Removes the view only when it has a parent, so addView in handleShow is never given a view
     * that is still attached. Throws if a view is set but no show has run yet, for example when
     * hide() is called before any show.
     */
    private void hanleHideIfNecessary() {
        if (mToastView != null) {
            if (mWindowManager == null) {
                throw new RuntimeException("must call show() first");
            }
            if (mToastView.getParent() != null) {
                mWindowManager.removeView(mToastView);
            }
        }
    }

    public CustomToast setGravity(int gravity) {
        this.mGravity = gravity;
        return this;
    }

    public CustomToast setOffsetY(int yOffset) {
        this.mOffsetY = yOffset;
        return this;
    }

    public CustomToast setOffsetX(int xOffset) {
        this.mOffsetX = xOffset;
        return this;
    }

    public CustomToast setMargin(float horizontalMargin, float verticalMargin) {
        this.mHorizontalMargin = horizontalMargin;
        this.mVerticalMargin = verticalMargin;
        return this;
    }

    public void setShowDurationMillis(int showDurationMillis) {
        mShowDurationMillis = showDurationMillis;
    }

    private void initParams() {
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.windowAnimations = R.style.CustomToast;
        // A toast-type window that takes no focus and no touches, so input goes to the windows
        // behind it. It also keeps the screen on while shown.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mLayoutParams.setTitle("Toast");
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                              | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                              | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    /**
     * Only queues the work. The view is added later on the Handler's thread, not before this
     * method returns.
     */
    public void show() {
        if (mToastView == null) {
            throw new RuntimeException("setView must have been called");
        }
        mHandler.post(mShowTask);
    }

    /**
     * Posts the same task the timer uses, so the view is removed when the Handler reaches that
     * task.
     */
    public void hide() {
        if (mToastView == null) {
            throw new RuntimeException("setView must have been called");
        }
        mHandler.post(mHideTask);
    }
}
