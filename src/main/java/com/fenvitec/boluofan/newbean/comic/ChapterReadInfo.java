/*
 * Plain holder for one page's position: how many pages its chapter has, its index among the pages
 * loaded in the adapter, and its index within its own chapter. Each value has a getter and a
 * setter, and nothing ties the three values together.
 */
package com.fenvitec.boluofan.newbean.comic;

public class ChapterReadInfo {


  /**
   * Leaves all three values at 0.
   */
  public ChapterReadInfo() {
  }

  // 章节总页数
  public int chapterPageSize;
  // 当前页在所有chapter中的index,这个index只是当前加载的chapter的page的index
  public int pageIndexInAdapter;
  // 当前page在当前章节中的index
  public int pageIndexInChapter;

  /**
   * Arguments follow field order: page count, adapter index, chapter index. Callers must keep the
   * chapter index inside the page count, because the constructor does not check it.
   */
  public ChapterReadInfo(int chapterPageSize, int pageIndexInAdapter, int pageIndexInChapter) {
    this.chapterPageSize = chapterPageSize;
    this.pageIndexInAdapter = pageIndexInAdapter;
    this.pageIndexInChapter = pageIndexInChapter;
  }

  public int getChapterPageSize() {
    return chapterPageSize;
  }

  public void setChapterPageSize(int chapterPageSize) {
    this.chapterPageSize = chapterPageSize;
  }

  public int getPageIndexInChapter() {
    return pageIndexInChapter;
  }

  public void setPageIndexInChapter(int pageIndexInChapter) {
    this.pageIndexInChapter = pageIndexInChapter;
  }

  public int getPageIndexInAdapter() {
    return pageIndexInAdapter;
  }

  public void setPageIndexInAdapter(int pageIndexInAdapter) {
    this.pageIndexInAdapter = pageIndexInAdapter;
  }
}
