/*
 * Mutable record of where reading stands: chapter index and id, the page within that chapter, the
 * chapter's page count, and the adapter index of the chapter's first page.
 */
package com.fenvitec.boluofan.newbean.comic;

/**
 * The defaults describe chapter 0 with one page, read at page 0 and starting at adapter index 0.
 * chapterId starts as null, and toString prints it as 'null'.
 */
public class ChapterReadProgressInfo {
    // 当前章节的index
    public  int              chapterIndex = 0;

    // 当前page在当前章节中的index
    public  int              pageIndexInChapter = 0;

    // 章节总页数
    public  int              chapterPageCount = 1;

    // 当前章节id
    public String chapterId;

    /**
     * 当前章节的第一页page在adapter中的index
     */
    public int    chapterFirstPageIndex = 0;

    @Override
    public String toString() {
        return "ChapterReadProgressInfo{" +
                "chapterIndex=" + chapterIndex +
                ", pageIndexInChapter=" + pageIndexInChapter +
                ", chapterPageCount=" + chapterPageCount +
                ", chapterId='" + chapterId + '\'' +
                ", chapterFirstPageIndex=" + chapterFirstPageIndex +
                '}';
    }
}
