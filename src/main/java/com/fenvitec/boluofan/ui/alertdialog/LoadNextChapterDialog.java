/*
 * Shows a full-screen, cancelable loading overlay on top of the base novel alert dialog. show()
 * sizes the window to the display, looks up the progress image, and starts a fade-in plus a
 * pulsing scale on it. It also registers a pre-dismiss listener, so dismissing the dialog runs the
 * fade-out, which hides the image and clears its scale animation once the fade ends. initComponent
 * has to run before the animations, because both of them act on mProgressIv, which is only
 * assigned after the window content is set.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.animation.Animator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.listener.AnimatorListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * 加载下一章
 */
public class LoadNextChapterDialog extends BaseNovelAlertDialog {

    private RelativeLayout mRootLayout;
    private ImageView mProgressIv;

    public LoadNextChapterDialog(Activity context) {
        super(context);
        // The back key may cancel the dialog, but a tap outside it will not.
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Layout, animation and the dismiss hook all hang off the base dialog, so when
        // mAlertDialog is null show() does nothing past the base call.
        if (mAlertDialog != null) {
            Window window = mAlertDialog.getWindow();
            initComponent(window);
            startEnterAnimation();

            // The listener is registered on every show, so each dismissal starts the 300 ms
            // fade-out in startExitAnimation.
            mAlertDialog.setOnPreDismissListener(new OnPreDismissListener() {

                @Override
                public void onPreDismiss() {
                    startExitAnimation();
                }
            });
        }
    }

    private void initComponent(Window window) {
        if (window != null) {
            window.setContentView(R.layout.dialog_load_next_chapter);

            // The window is sized to the display's raw pixel dimensions rather than wrapping its
            // content; on a 1080x1920 screen the attributes become width 1080, height 1920.
            WindowManager windowManager = window.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = displayMetrics.widthPixels;
            attributes.height = displayMetrics.heightPixels;
            window.setAttributes(attributes);

            // Both views are taken from dialog_load_next_chapter, which was set as content just
            // above.
            mRootLayout = (RelativeLayout) window.findViewById(R.id.load_next_chapter_root_layout);
            mProgressIv = (ImageView) window.findViewById(R.id.load_next_chapter_iv);

            initData();
            initListener();
        }
    }

    private void initData() {

    }

    private void initListener() {

    }

    /**
     * 进入动画
     */
    private void startEnterAnimation() {
        startProgress();
    }

    /**
     * 退出动画
     */
    private void startExitAnimation() {
        stopProgress();
    }

    /**
     * 开始进度条
     */
    private void startProgress() {
        // Fades the image to full opacity over 300 ms. Switching it to VISIBLE as the fade starts
        // undoes the GONE left by an earlier stopProgress.
        mProgressIv.animate().alpha(1f).setDuration(300).setListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                mProgressIv.setVisibility(View.VISIBLE);
            }

        });

        // Scales between 100% and 80% on both axes around an absolute pivot 20 dp right of and
        // below the image's top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, DisplayUtil.dip2px(20),
                DisplayUtil.dip2px(20));
        // CycleInterpolator(5) makes each 5000 ms run swing five times, so there is one pulse
        // about every second. With 1000 repeats (1001 runs) this keeps going for about 83 minutes
        // unless it is cleared first.
        scaleAnimation.setRepeatCount(1000);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(5000);
        scaleAnimation.setInterpolator(new CycleInterpolator(5));
        mProgressIv.setAnimation(scaleAnimation);
        scaleAnimation.start();

    }

    /**
     * 停止进度条
     */
    private void stopProgress() {
        // Fades out over 300 ms. Only when the fade ends is the image set to GONE and its scale
        // animation cleared, so the pulse continues while the image fades.
        mProgressIv.animate().alpha(0f).setDuration(300).setListener(new AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIv.setVisibility(View.GONE);
                mProgressIv.clearAnimation();
            }
        });
    }

}
