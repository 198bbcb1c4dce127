package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvitec.joycommon.view.ObservableScrollView;

/**
 * Scroll view of the home pages; reports its scrolling like ObservableScrollView (onScroll gets
 * the new and the old scrollY, plus top and bottom reached).
 */
public class MyScrollView extends ObservableScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
