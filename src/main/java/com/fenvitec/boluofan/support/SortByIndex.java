/*
 * Orders chapters by ascending chapterIndex, comparing the values directly rather than subtracting
 * them, so large indexes cannot overflow.
 */
package com.fenvitec.boluofan.support;

import com.fenvitec.boluofan.newbean.other.Chapter;

import java.util.Comparator;

public class SortByIndex implements Comparator<Chapter>{

    @Override
    public int compare(Chapter o1, Chapter o2) {
        if (o1.chapterIndex > o2.chapterIndex) {
            return 1;
        } else if (o1.chapterIndex < o2.chapterIndex) {
            return -1;
        } else {
            return 0;
        }
    }
}
