/*
 * Carries two integer settings, minChapterSize and keepReadingSize, on top of the inherited
 * interval; toString lists only these two and leaves interval out.
 */
package com.fenvitec.boluofan.newbean.ad.strategy;

public class ChapterFinishStrategyConfig extends StrategyConfig{
    public int minChapterSize;
    public int keepReadingSize;

    @Override
    public String toString() {
        return "ChapterFinishStrategyConfig{" +
                "minChapterSize=" + minChapterSize +
                ", keepReadingSize=" + keepReadingSize +
                '}';
    }
}
