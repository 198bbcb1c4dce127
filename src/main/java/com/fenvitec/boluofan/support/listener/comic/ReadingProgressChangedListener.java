/*
 * Reports a seek bar change, whether the user made it, the chapter's progress info and its page
 * count.
 */
package com.fenvitec.boluofan.support.listener.comic;

import android.widget.SeekBar;

import com.fenvitec.boluofan.newbean.comic.ChapterReadProgressInfo;

/**
 * 阅读进度改变事件
 */
public interface ReadingProgressChangedListener {
    void onChange(SeekBar seekBar, boolean fromUser, ChapterReadProgressInfo chapterInfo, int chapterAllPage);
}
