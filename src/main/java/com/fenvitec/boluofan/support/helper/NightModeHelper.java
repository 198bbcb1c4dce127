/*
 * Dims an activity by laying a translucent NightModeFrameLayout over its content view and removing
 * it again. The on/off choice is stored as a boolean preference under "nightMode", defaulting to
 * off. The overlay is recognised only as the last child of android.R.id.content, so both show
 * methods look there to decide whether to add, keep or remove it. showNightMode fades the overlay
 * in and out, while the WithOutAnimation variants add or remove it at once with a lighter tint.
 * setNightModelFlag saves the choice and then applies it with animation.
 */
package com.fenvitec.boluofan.support.helper;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.views.NightModeFrameLayout;
import com.fenvitec.joycommon.listener.AnimatorListener;
import com.fenvitec.joycommon.utils.MLog;

import java.lang.ref.WeakReference;

public class NightModeHelper {


    /**
     * Monitor for the double-checked locking in getInstance.
     */
    private static final Object lockObj = new Object();
    private static volatile NightModeHelper instance;

    public static NightModeHelper getInstance() {

        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new NightModeHelper();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "NightModeHelper";
    private static final String NIGHT_MODE = "nightMode";

    public boolean isNightModelFlag(Activity activity) {
        boolean nightModelFlag = SharePrefUtil.getBoolean(activity, NIGHT_MODE, false);
        MLog.e(TAG, "是否开启夜间模式：" + nightModelFlag);
        return nightModelFlag;

    }

    public void setNightModelFlag(Activity activity, boolean nightModelFlag) {
        SharePrefUtil.saveBoolean(activity, NIGHT_MODE, nightModelFlag);
        // The value is saved before the overlay changes, so a later showNightMode(Activity) on
        // another screen reads the new choice.
        showNightMode(activity, nightModelFlag);
    }


    public void showNightMode(Activity context) {
        boolean nightModelFlag = isNightModelFlag(context);
        showNightMode(context, nightModelFlag);
    }

    public void showNightModeWithOutAnimation(Activity context) {
        boolean nightModelFlag = isNightModelFlag(context);
        showNightModeWithOutAnimation(context, nightModelFlag);
    }

    public void showNightMode(Activity context, boolean nightModelFlag) {
        if (context == null) {
            return;
        }

        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        ViewGroup viewGroup = (ViewGroup) decorView.findViewById(android.R.id.content);
        if (viewGroup != null) {
            int count = viewGroup.getChildCount();
            // With no children, getChildAt(count - 1) returns null and the overlay is treated as
            // absent. If another view has been added above the overlay, the check misses it and a
            // second overlay is added.
            final View child = viewGroup.getChildAt(count - 1);
            if (child != null && child instanceof NightModeFrameLayout) {
                if (nightModelFlag) {
                    // Drops the removal listener of a pending fade-out and brings the overlay back.
                    child.animate().setListener(null).alpha(1).setDuration(250);
                    MLog.e(TAG, "已经存在NightModeFrameLayout");
                } else {
                    // The listener holds the content view only weakly, so a fade still pending
                    // when the activity goes away does not keep its views reachable.
                    final WeakReference<ViewGroup> weakRef = new WeakReference<ViewGroup>(viewGroup);

                    // Fades to 0.01 over 150 ms and removes the view when the animation ends.
                    // Turning night mode back on before then drops this listener, so the overlay
                    // stays.
                    child.animate().alpha(0.01f).setDuration(150).setListener(new AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (weakRef.get() != null){
                                weakRef.get().removeView(child);
                                child.clearAnimation();
                            }
                            weakRef.clear();
                        }
                    });

                    MLog.e(TAG, "移出存在的NightModeFrameLayout");
                }
            } else {
                if (nightModelFlag) {
                    NightModeFrameLayout nightModeFrameLayout = new NightModeFrameLayout(context);
                    // Translucent black, slightly denser than the tint used without animation.
                    nightModeFrameLayout.setBackgroundColor(Color.parseColor("#90000000"));
                    // Starts almost clear and fades up to full opacity over 250 ms.
                    nightModeFrameLayout.setAlpha(0.1f);
                    // -1 is MATCH_PARENT in both directions. Adding the overlay last puts it on
                    // top, where the checks above look for it.
                    viewGroup.addView(nightModeFrameLayout, new FrameLayout.LayoutParams(-1, -1));
                    MLog.e(TAG, "添加NightModeFrameLayout至" + context.getLocalClassName());
                    nightModeFrameLayout.animate().alpha(1).setDuration(250);
                } else {
                    MLog.e(TAG, "非夜间模式，不做任何处理");
                }
            }
        }
    }


    /**
     * Same add, keep or remove decision as showNightMode, applied immediately with no fade, so no
     * listener or pending animation is involved.
     */
    public void showNightModeWithOutAnimation(Activity context, boolean nightModelFlag) {
        if (context == null) {
            return;
        }

        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        ViewGroup viewGroup = (ViewGroup) decorView.findViewById(android.R.id.content);
        if (viewGroup != null) {
            int count = viewGroup.getChildCount();
            View child = viewGroup.getChildAt(count - 1);
            if (child != null && child instanceof NightModeFrameLayout) {
                if (nightModelFlag) {
                    MLog.e(TAG, "已经存在NightModeFrameLayout");
                } else {
                    viewGroup.removeView(child);
                    MLog.e(TAG, "移出存在的NightModeFrameLayout");
                }
            } else {
                if (nightModelFlag) {
                    NightModeFrameLayout nightModeFrameLayout = new NightModeFrameLayout(context);
                    nightModeFrameLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    viewGroup.addView(nightModeFrameLayout, new FrameLayout.LayoutParams(-1, -1));
                    MLog.e(TAG, "添加NightModeFrameLayout至" + context.getLocalClassName());
                } else {
                    MLog.e(TAG, "非夜间模式，不做任何处理");
                }
            }
        }
    }

}
