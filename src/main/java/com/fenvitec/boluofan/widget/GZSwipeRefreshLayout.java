/*
 * SwipeRefreshLayout that sets its refresh indicator to one fixed colour in both constructors, so
 * instances look the same whether built in code or from XML.
 */
package com.fenvitec.boluofan.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class GZSwipeRefreshLayout extends SwipeRefreshLayout {
    public GZSwipeRefreshLayout(Context context) {
        super(context);
        initAttr(context);
    }

    public GZSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context);
    }

    private void initAttr(Context context) {
        setColorSchemeColors(Color.parseColor("#F5A623"));
    }
}
