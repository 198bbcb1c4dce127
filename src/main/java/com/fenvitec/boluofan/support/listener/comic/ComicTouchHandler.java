/*
 * Maps a tap in the comic reader to an action by comparing its coordinates with fractions of the
 * screen size, then reports previous page, next page or show menu to the OnTouchSwitchPageListener
 * passed in. Two layouts are handled: a paged view, and a list view whose zones depend on
 * orientation, scroll direction and the rightHandlerService flag. The handler keeps only the
 * Context it uses to read screen dimensions.
 */
package com.fenvitec.boluofan.support.listener.comic;

import android.content.Context;

import com.fenvitec.joycommon.utils.DisplayUtil;

public class ComicTouchHandler {
    private Context mContext;

    public ComicTouchHandler(Context context) {
        this.mContext = context;
    }

    public void onViewPagerTouch(float touchX, float touchY, String chapterId, int pageIndexInAdapter,
                                 int pageIndexInChapter, int pageType, OnTouchSwitchPageListener onTouchSwitchPageListener) {

        // A null listener means the tap is dropped before any screen size is read.
        if (onTouchSwitchPageListener == null) return;
        int width = DisplayUtil.getScreenWidth(mContext);
        int height = DisplayUtil.getScreenHeight(mContext);

        // Horizontal zones are tested before vertical ones, so a corner tap counts by its x
        // position. On a 1080x1920 screen a tap at (900, 100) goes to the next page because 900 >
        // 810, even though y < 480 alone would mean previous. The zones are the right quarter,
        // left third, top quarter and bottom quarter; the rest shows the menu.
        if (touchX > width * 3 / 4) {
            onTouchSwitchPageListener.onSwitchNextPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
        } else if (touchX < width / 3) {
            onTouchSwitchPageListener.onSwitchPreviousPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
        } else if (touchY < height / 4) {
            onTouchSwitchPageListener.onSwitchPreviousPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
        } else if (touchY > height * 3 / 4) {
            onTouchSwitchPageListener.onSwitchNextPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
        } else {
            onTouchSwitchPageListener.onShowMenu(pageType);
        }
    }

    public void onListviewTouch(float touchX, float touchY, boolean portraitType, boolean verticalScroll,
                                boolean rightHandlerService, String chapterId, int pageIndexInAdapter,
                                int pageIndexInChapter, int pageType, OnTouchSwitchPageListener onTouchSwitchPageListener) {
        if (onTouchSwitchPageListener == null) return;
        int width = DisplayUtil.getScreenWidth(mContext);
        int height = DisplayUtil.getScreenHeight(mContext);
        int portraitAreaHeight = portraitType ? height / 3 :  height / 2;

        // With vertical scrolling in portrait, rightHandlerService picks the direction: when true
        // the left third and top quarter go back and the right third and bottom quarter go
        // forward; when false every zone is mirrored. The centre shows the menu.
        if (portraitType && verticalScroll) {//垂直模式
            if (touchX < width / 3) {
                if (rightHandlerService) {
                    onTouchSwitchPageListener.onSwitchPreviousPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
                } else {
                    onTouchSwitchPageListener.onSwitchNextPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
                }
            } else if (touchX > width * 2 / 3) {
                if (rightHandlerService) {
                    onTouchSwitchPageListener.onSwitchNextPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
                } else {
                    onTouchSwitchPageListener.onSwitchPreviousPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
                }
            } else if (touchY < height / 4) {
                if (rightHandlerService) {
                    onTouchSwitchPageListener.onSwitchPreviousPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
                } else {
                    onTouchSwitchPageListener.onSwitchNextPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
                }
            } else if (touchY > height * 3 / 4) {
                if (rightHandlerService) {
                    onTouchSwitchPageListener.onSwitchNextPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
                } else {
                    onTouchSwitchPageListener.onSwitchPreviousPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
                }
            } else {
                onTouchSwitchPageListener.onShowMenu(pageType);
            }
        } else if (!portraitType) {
            if (touchY < height / 3) {
                onTouchSwitchPageListener.onSwitchPreviousPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
            } else if (touchX > width / 3 && touchX < width * 2 / 3) {
                onTouchSwitchPageListener.onShowMenu(pageType);
            } else {
                onTouchSwitchPageListener.onSwitchNextPage(chapterId, pageIndexInAdapter, pageIndexInChapter);
            }
        }
    }
}
