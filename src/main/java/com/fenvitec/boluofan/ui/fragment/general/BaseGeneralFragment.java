/*
 * Base for fragments that set themselves up once the host activity exists, by running three
 * abstract hooks from onActivityCreated, plus a helper that applies one visibility to many views.
 * The hooks are package-private, so only subclasses in this package can implement them.
 */
package com.fenvitec.boluofan.ui.fragment.general;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

abstract public class BaseGeneralFragment extends Fragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so getView() is available in the hooks; the listener and data
        // steps that follow use the views this first step finds.
        initComponent();
        initListener();
        initData();
    }

    /**
     * 初始化Fragment所有组件
     */
    abstract void initComponent();

    /**
     * 初始化所有监听器
     */
    abstract void initListener();

    /**
     * 初始化逻辑数据
     */
    abstract void initData();

    /**
     * 设置 View 显示或隐藏
     *
     * @param visibility <ul>
     *                   <li>View.VISIBLE：显示</li>
     *                   <li>View.INVISIBLE：隐藏</li>
     *                   </ul>
     * @param views      可以一次传递多个 View ，用新逗号 "," 分隔
     */
    public void setViewVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }
}
