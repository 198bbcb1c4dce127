/*
 * Finds where a chapter sits in a chapter list by its id, returns that chapter, and computes one
 * hundredth of a chapter's page count.
 */
package com.fenvitec.boluofan.support.utils.comic;

import com.fenvitec.boluofan.newbean.other.Chapter;

import java.util.List;

public class ChapterUitl {
    /**
     * 获取当前章节的下标
     *
     * @param chapters
     * @param chapterId
     * @return
     */
    public static int getChapterPosition(List<Chapter> chapters, String chapterId) {
        // The index starts at 0, so an unknown id gives the first chapter: for ids a, b, c, "b"
        // gives 1 and "z" gives 0.
        int selectPos = 0;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapterId.equals(chapters.get(i).chapterId)) {
                selectPos = i;
                break;
            }
        }
        return selectPos;
    }

    public static Chapter getChapterById(List<Chapter> chapters, String chapterId) {
        return chapters.get(getChapterPosition(chapters, chapterId));
    }


    /**
     * 漫画章节总页数的百分之一
     * @param chapterPageSize 漫画章节总页数
     * @return
     */
   public static double pageSizeOnePercent(int chapterPageSize){
      // Multiplying by 1.0 forces floating division, so 250 pages gives 2.5 rather than 2.
      return chapterPageSize * 1.0 / 100.0;
   }
}
