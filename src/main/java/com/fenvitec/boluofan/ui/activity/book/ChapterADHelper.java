/*
 * Decides, as a book is read, whether a chapter should be followed by a chapter ad and whether it
 * is the book's final chapter. The constructor builds a ChapterADHandler over the chapter list and
 * takes that handler's ChapterAccumulator, so the accumulation state is held by the handler. Each
 * checkIfShowChapterAD call feeds the chapter's list index into the accumulator, so the result
 * depends on earlier calls. A true result also needs the handler's own flag to agree.
 */
package com.fenvitec.boluofan.ui.activity.book;

import android.content.Context;

import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.ad.ChapterAccumulator;
import com.fenvitec.boluofan.support.handler.BookEndADHandler;
import com.fenvitec.boluofan.support.handler.ChapterADHandler;
import com.fenvitec.joycommon.utils.MLog;

import java.util.List;

public class ChapterADHelper {

    private static final String TAG = ChapterADHelper.class.getSimpleName();
    private BookEndADHandler mBookEndADHandler;
    private ChapterADHandler mChapterADHandler;
    private Context mContext;
    private ChapterAccumulator mChapterAccumulator;
    private List<Chapter> mChapters;

    /**
     * 章节广告管理
     */
    public ChapterADHelper(Context mContext, List<Chapter> mChapters) {
        this.mContext = mContext;
        this.mChapters = mChapters;
        // Built before the accumulator is fetched from it. It receives the same list reference
        // this helper keeps.
        mChapterADHandler = new ChapterADHandler(this.mContext, this.mChapters);
        mBookEndADHandler = new BookEndADHandler(this.mContext);
        mChapterAccumulator = mChapterADHandler.getChapterAccumulator();
    }

    /**
     * 该章节是否有广告
     *
     * @param chapterId
     * @return
     */
    public boolean checkIfShowChapterAD(String chapterId) {
        // If the handler supplied no accumulator, no chapter ever gets an ad and nothing is
        // accumulated.
        if (mChapterAccumulator == null || mChapterADHandler == null) {
            return false;
        }

        // Scanning does not stop at a match. A chapterId listed twice is accumulated once per
        // occurrence until one of them returns true. An id not in the list accumulates nothing and
        // returns false.
        for (int i = 0; i < mChapters.size(); i++) {
            if (mChapters.get(i).chapterId.equals(chapterId)) {
                if (mChapterAccumulator != null) {

                    MLog.e(TAG, "mChapterAccumulator.accumulateCount:"+mChapterAccumulator.accumulateCount);
                    // The accumulator advances on every matched call, even when no ad results.
                    // Calling this twice for the same chapter therefore moves the count twice.
                    mChapterAccumulator.accumulate(i);
                    MLog.e(TAG, "mChapterAccumulator.accumulateCount:"+mChapterAccumulator.accumulateCount);
                    MLog.e(TAG, "mChapterAccumulator.threshold:"+mChapterAccumulator.threshold);
                    MLog.e(TAG, "mChapterAccumulator.isShowChapterWithAD()"+mChapterAccumulator.isShowChapterWithAD());
                    if (mChapterAccumulator.isShowChapterWithAD()) {
                        // The accumulator's threshold test and the handler's flag must both pass
                        // before an ad is reported.
                        if(mChapterADHandler.checkShowChapterADFlag()){
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 是否为最后一章
     *
     * @param chapterId
     * @return
     */
    public boolean isLastChapter(String chapterId) {
        boolean isLast = false;
        for (int i = 0; i < mChapters.size(); i++) {
            if (mChapters.get(i).chapterId.equals(chapterId)) {
                // Only a match at the final index counts. For example, with 5 chapters the id must
                // sit at index 4. An empty list or an unknown id leaves the result false.
                if (i == mChapters.size() - 1) {//最后一章
                    isLast = true;
                    break;
                }
            }
        }
        return isLast;
    }
}
