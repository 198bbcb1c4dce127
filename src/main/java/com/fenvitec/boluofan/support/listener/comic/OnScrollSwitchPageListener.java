/*
 * Callbacks from scrolling the reader: reaching the book's end page, moving to the previous or
 * next chapter, and page number changes.
 */
package com.fenvitec.boluofan.support.listener.comic;

public interface OnScrollSwitchPageListener {

    void onBookEndPage(int pageType,int pagePosition,int pageTotalCount);

    void onSwitchPreviousChapter(String chapterId, int type);

    void onSwitchNextChapter(String chapterId, int type);

    void onPageChanged(int pageNumberForUI,int pageIndex,int pageTotals);
}
