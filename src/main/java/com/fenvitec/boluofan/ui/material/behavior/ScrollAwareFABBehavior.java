/*
 * Makes a FloatingActionButton in a CoordinatorLayout slide away while content scrolls down and
 * return while it scrolls up. The coordinator first calls onStartNestedScroll, and only if that
 * accepts the scroll does it send onNestedScroll, whose consumed distance picks animateOut or
 * animateIn by its sign. Both animations run for 200 ms with the same interpolator and change only
 * translationY.
 */
package com.fenvitec.boluofan.ui.material.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;

/**
 * FAB behaviour: the button slides out below the screen while the content scrolls down and comes
 * back when it scrolls up. animateIn brings it back from code.
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * This constructor signature is what lets the behaviour be named in a layout attribute; both
     * arguments are unused.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Accepting vertical scrolls is what makes the later onNestedScroll calls arrive; other
        // axes fall back to the base behaviour.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Positive dyConsumed hides the button, negative shows it, and zero leaves it where it is.
        if (dyConsumed > 0) {
            animateOut(child);
        } else if (dyConsumed < 0) {
            animateIn(child);
        }
    }

    private static void animateOut(FloatingActionButton button) {
        // The button moves down by its height plus its bottom margin, for example 56 + 16 = 72 px,
        // so the margin is cleared as well.
        int distance = button.getHeight();
        if (button.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            distance += ((CoordinatorLayout.LayoutParams) button.getLayoutParams()).bottomMargin;
        }
        ViewCompat.animate(button).translationY(distance).setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(200).start();
    }

    public static void animateIn(FloatingActionButton button) {
        // Made visible first, since a button hidden elsewhere would otherwise animate back unseen.
        button.setVisibility(View.VISIBLE);
        ViewCompat.animate(button).translationY(0).setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(200).start();
    }
}
