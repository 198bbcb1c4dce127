package com.fenvitec.boluofan.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * AppCompat screen that can be closed by swiping from the left edge. Screens that return false
 * from needSwipeBack() get no swipe layout. initEvents runs after onCreate has finished, once the
 * whole view tree is set up.
 */
public abstract class BaseSwipeV7Activity extends AppCompatActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needSwipeBack()) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.attachToActivity(this);
        }
        initEvents(savedInstanceState);
    }

    /**
     * Null for screens without swipe-back.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    protected boolean needSwipeBack() {
        return true;
    }

    public void initEvents(Bundle savedInstanceState) {
    }
}
