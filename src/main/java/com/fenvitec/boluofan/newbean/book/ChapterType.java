/*
 * Integer codes that say whether a chapter is a new one, or the one before or after the chapter
 * now being read.
 */
package com.fenvitec.boluofan.newbean.book;

public class ChapterType {
    public static final int NewChapter        = 0;

    /**
     * 当前正在阅读的chapter的前一个chapter
     */
    public static final int PreChapter        = 1;

    /**
     * 当前正在阅读的chapter的下一个chapter
     */
    public static final int NextChapter       = 2;
}
