/*
 * ImageView subclass that declares only the three standard constructors, each passing straight to
 * ImageView, so it measures and draws exactly as ImageView does.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MakeSureSizeImageView extends ImageView {


    public MakeSureSizeImageView(Context context) {
        super(context);
    }

    public MakeSureSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakeSureSizeImageView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
