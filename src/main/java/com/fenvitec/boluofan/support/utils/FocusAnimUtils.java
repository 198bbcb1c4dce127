/*
 * Plays a focus "pop" on a view: both axes grow from 1 to 1.2 together, then shrink back to 1 once
 * the growth ends. The set's 300 ms duration applies to each animator, so the whole sequence lasts
 * about 600 ms, with a bounce interpolator on every step.
 */
package com.fenvitec.boluofan.support.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.fenvitec.joycommon.listener.AnimatorListener;

public class FocusAnimUtils {
    public static void setFocusAnim(View rootView) {
        ObjectAnimator a1 = ObjectAnimator.ofFloat(rootView, "scaleX", 1f, 1.2f);/*-----------将v宽度放大*/
        ObjectAnimator a2 = ObjectAnimator.ofFloat(rootView, "scaleY", 1f, 1.2f);/*-----------将v高度放大*/
        ObjectAnimator a3 = ObjectAnimator.ofFloat(rootView, "scaleX", 1.2f, 1f);/*-----------将v宽度缩小回来*/
        ObjectAnimator a4 = ObjectAnimator.ofFloat(rootView, "scaleY", 1.2f, 1f);/*-----------将v高度缩小回来*/

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new BounceInterpolator());
        set.playTogether(a1, a2);
        set.play(a3).with(a4).after(a2);
        set.addListener(new AnimatorListener() {

        });
        set.start();
    }
}
