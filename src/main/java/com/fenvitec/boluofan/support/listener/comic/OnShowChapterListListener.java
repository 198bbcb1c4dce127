/*
 * Single callback with no arguments, asking for the chapter list to be shown.
 */
package com.fenvitec.boluofan.support.listener.comic;

/**
 * 显示目录列表监听
 */
public interface OnShowChapterListListener {
    void onShowChapterList();
}
