/*
 * A RecyclerView subclass that adds no behavior; its three constructors pass their arguments
 * straight to the matching RecyclerView constructors, so it can be created in code or inflated
 * from XML.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class JoyRecyclerView extends RecyclerView {

    public JoyRecyclerView(Context context) {
        super(context);
    }

    public JoyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
