/*
 * Contract for screens that give a layout resource id and three setup steps, each receiving the
 * saved instance state.
 */
package com.fenvitec.boluofan.ui.base;

import android.os.Bundle;

public interface  InitListener {
    int getContentView();
    void initView(Bundle savedInstanceState);
    void initEvent(Bundle savedInstanceState);
    void initData(Bundle savedInstanceState);
}
