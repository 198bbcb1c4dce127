package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used for small icons that callers set as the view background (gender, feed icon).
 */
public class BackGroundImage extends ImageView {

    public BackGroundImage(Context context) {
        super(context);
    }

    public BackGroundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
