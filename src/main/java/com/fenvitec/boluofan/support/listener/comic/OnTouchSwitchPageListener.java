package com.fenvitec.boluofan.support.listener.comic;

/**
 * 触摸切换事件
 */
public interface OnTouchSwitchPageListener {
    /**
     * 切换上一页
     */
    void onSwitchPreviousPage(String chapterId, int currentPageIndexInAdapter, int currentPageIndexInChapter);
    /**
     * 切换下一页
     */
    void onSwitchNextPage(String chapterId, int currentPageIndexInAdapter, int currentPageIndexInChapter);

    /**
     * 点击弹出菜单
     *
     * @param pageType 页类型
     */
    void onShowMenu(int pageType);
}
