package com.fenvitec.boluofan.views;

import android.view.animation.RotateAnimation;

/**
 * Turns the praise icon about its own centre from one angle to another, in degrees.
 */
public class PraiseRotateAnimation extends RotateAnimation {

    public PraiseRotateAnimation(float fromDegrees, float toDegrees) {
        super(fromDegrees, toDegrees, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
    }
}
