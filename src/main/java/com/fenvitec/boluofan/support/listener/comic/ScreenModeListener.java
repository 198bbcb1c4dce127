/*
 * Callback passing true for portrait, false otherwise, when the screen mode changes.
 */
package com.fenvitec.boluofan.support.listener.comic;

public interface ScreenModeListener {
    /**
     * 显示屏幕模式监听
     * @param portrait
     */
    void onChange(boolean portrait);
}
