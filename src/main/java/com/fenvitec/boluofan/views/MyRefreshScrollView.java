/*
 * Adds only two constructors to RefreshObservableScrollView and forwards their arguments
 * unchanged, so all behavior comes from that parent.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;

public class MyRefreshScrollView extends RefreshObservableScrollView {
    public MyRefreshScrollView(Context context) {
        super(context);
    }

    public MyRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
