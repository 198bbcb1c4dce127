/*
 * Callbacks for the three reader tap outcomes: previous page, next page, menu.
 */
package com.fenvitec.boluofan.support.listener.comic;

public interface ComicTouchListener {
    /**
     * 显示上一页
     */
    void showPre();

    /**
     * 显示下一页
     */
    void showNext();

    /**
     * 显示菜单栏
     */
    void showMenu();
}
