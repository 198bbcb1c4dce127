package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView base for the refreshable scroll views (see MyRefreshScrollView).
 */
public class RefreshObservableScrollView extends ScrollView {

    public RefreshObservableScrollView(Context context) {
        super(context);
    }

    public RefreshObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
