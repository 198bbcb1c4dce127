/*
 * A RelativeLayout with only pass-through constructors that adds no drawing, layout or touch
 * handling; it differs from RelativeLayout only in its class, which other code can test.
 */
package com.fenvitec.boluofan.views.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 标记最后一条竖着滑动的view
 */

public class LastVerticalRelativeLayout extends RelativeLayout{
    public LastVerticalRelativeLayout(Context context) {
        super(context);
    }

    public LastVerticalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastVerticalRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
