/*
 * Callback passing whether the scroll mode is horizontal when it changes.
 */
package com.fenvitec.boluofan.support.listener.comic;

public interface ScrollModeListener {
    /**
     * 显示水平模式监听
     * @param isHorizontal
     */
    void onChange(boolean isHorizontal);
}
