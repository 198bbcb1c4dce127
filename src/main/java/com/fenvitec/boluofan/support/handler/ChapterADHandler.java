/*
 * Decides whether a chapter-end ad may be shown, using the strategy config from ADContainer, the
 * book's chapter count and the last show time saved in shared preferences. The constructor stores
 * the chapter list before calling initAD, because initAD needs the list for the minimum chapter
 * size check.
 */
package com.fenvitec.boluofan.support.handler;

import android.content.Context;

import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.ad.bean.ChapterFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.strategy.ChapterFinishStrategyConfig;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.ad.AdUtils;
import com.fenvitec.boluofan.support.ad.ChapterAccumulator;
import com.fenvitec.boluofan.support.constant.SharedPrefKey;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.activity.book.ADContainer;

import java.util.List;

public class ChapterADHandler {
    private Context mContext;

    public ChapterADHandler(Context context, List<Chapter> listChapter) {
        mContext = context;
        mListChapter = listChapter;
        initAD();
    }

    private List<Chapter> mListChapter;
    private ChapterFinishADsBean mChapterFinishADsBean;
    public ChapterFinishStrategyConfig mStrategyConfig;
    public ChapterAccumulator mChapterAccumulator;
    boolean chapterSizeFlag = false;

    public void initAD() {
        if (ADContainer.isHasChapterFinishAD()) {
            mChapterFinishADsBean = ADContainer.getChapterFinishADs();
        }
        if (mChapterFinishADsBean != null) {
            mStrategyConfig = mChapterFinishADsBean.strategyConfig;
            // Falls back to a keep-reading size of 3 when the ads bean carries no strategy config.
            mChapterAccumulator = new ChapterAccumulator(mStrategyConfig != null ? mStrategyConfig.keepReadingSize : 3);
        }
        // The book must have strictly more chapters than minChapterSize, e.g. a minChapterSize of
        // 10 needs 11 chapters. The flag is computed only here, so later changes to the list's
        // size are not seen unless initAD runs again.
        if (mStrategyConfig != null && mListChapter != null && mListChapter.size() > mStrategyConfig.minChapterSize) {
            chapterSizeFlag = true;
        }
    }

    /**
     * Returns false when the chapter-size check failed or there is no config or context. This
     * handler only reads the last show time and never writes it.
     */
    public boolean checkShowChapterADFlag() {
        boolean showADFlag = false;
        if (chapterSizeFlag && mStrategyConfig != null && mContext != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long previousShowTime = SharePrefUtil.getLong(mContext, SharedPrefKey.CHATER_AD_SHOW_TIME_MILLIS, -1);
            long showDuration = AdUtils.sec2TimeMillis(mStrategyConfig.interval);
            // -1 means no chapter ad has been recorded yet, so the first one is always allowed.
            if (previousShowTime == -1) {
                showADFlag = true;
            } else {
                // The interval from the config, converted by AdUtils.sec2TimeMillis, must be
                // strictly exceeded since the last recorded show.
                if (currentTimeMillis - previousShowTime > showDuration) {
                    showADFlag = true;
                }
            }

        }
        return showADFlag;
    }

    public ChapterAccumulator getChapterAccumulator() {
        return mChapterAccumulator;
    }

    /**
     * Returns null, not an empty list, when there are no ads.
     */
    public List<BookAD> getChapterADs() {
        if (mChapterFinishADsBean != null && mChapterFinishADsBean.ads.size() > 0) {
            return mChapterFinishADsBean.ads;
        } else {
            return null;
        }
    }
}
