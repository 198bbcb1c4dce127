package com.fenvitec.joycommon.listener;

import android.view.View;

/**
 * ObserverLinstener with empty methods, so a listener overrides only what it needs.
 */
public class SimpleObserverLinstener implements ObserverLinstener {

    @Override
    public void onScroll(int firstVisibleItem, int scrollY) {
    }

    @Override
    public void scrollBottom() {
    }

    @Override
    public void scrollTop() {
    }

    @Override
    public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
    }

    @Override
    public void onStartScroll() {
    }

    @Override
    public void onEndScroll() {
    }
}
