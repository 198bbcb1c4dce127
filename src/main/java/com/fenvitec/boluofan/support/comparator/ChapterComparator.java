/*
 * Orders chapters ascending by chapterIndex; for indexes 5 and 3 compare returns 1, so chapter 3
 * sorts first.
 */
package com.fenvitec.boluofan.support.comparator;

import com.fenvitec.boluofan.newbean.other.Chapter;

import java.util.Comparator;

public class ChapterComparator implements Comparator<Chapter> {

    @Override
    public int compare(Chapter lhs, Chapter rhs) {
        if (lhs.chapterIndex > rhs.chapterIndex) {
            return 1;
        }
        return lhs.chapterIndex == rhs.chapterIndex ? 0 : -1;
    }

}
