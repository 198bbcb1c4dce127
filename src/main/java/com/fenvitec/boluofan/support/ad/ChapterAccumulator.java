/*
 * Counts consecutive chapter reads in a cycle that runs from 1 up to threshold, so that callers
 * can check isShowChapterWithAD after each accumulate call. Any jump that is not exactly +1 resets
 * the count to 1.
 */
package com.fenvitec.boluofan.support.ad;

import com.fenvitec.joycommon.utils.MLog;

/**
 * 累计连续阅读的章节数，达到阈值时显示章节广告
 */
public class ChapterAccumulator {
    private final static String TAG = ChapterAccumulator.class.getSimpleName();
    public int accumulateCount;
    public int threshold;    //连续读到第几章时显示广告
    /**
     * Starts at 0, so opening chapter 1 first counts as a consecutive step and raises the count to
     * 2.
     */
    private int lastReadChapterIndex;
    public ChapterAccumulator() {
        this.threshold = 3;
        this.accumulateCount =1;
    }
    public ChapterAccumulator(int threshold) {
        this.threshold = threshold;
        this.accumulateCount =1;
    }

    public void accumulate(int currentReadChapterIndex) {
        // With threshold 3: reading 1 gives 2, then 2 gives 3 and shows the ad, then 3 wraps to 1,
        // and skipping to 5 resets to 1.
        if (currentReadChapterIndex - lastReadChapterIndex  == 1) {
            accumulateCount ++;
            if(accumulateCount > threshold) {
                accumulateCount = 1;
            }
            MLog.e(TAG,"currentReadChapterIndex = "+currentReadChapterIndex+",accumulateCount="+accumulateCount);
        }else {
            accumulateCount = 1;
        }
        lastReadChapterIndex = currentReadChapterIndex;
    }

    public int getChapterAccumulateCount() {
        return accumulateCount;
    }

    public boolean isShowChapterWithAD() {
        // True only on the read where the count reaches threshold exactly; the next consecutive
        // read wraps the count back to 1.
        return accumulateCount ==threshold;
    }


}
