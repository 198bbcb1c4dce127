/*
 * Loads the book-finish ads and their strategy config from ADContainer once, at construction, and
 * hands the ad list to callers. mStrategyConfig stays null when no such ads are available.
 */
package com.fenvitec.boluofan.support.handler;

import android.content.Context;

import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.ad.bean.BookFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.strategy.StrategyConfig;
import com.fenvitec.boluofan.ui.activity.book.ADContainer;

import java.util.List;

public class BookEndADHandler {
    private Context mContext;
    public StrategyConfig mStrategyConfig;
    private BookFinishADsBean mBookFinishADs;

    public BookEndADHandler(Context context) {
        mContext = context;
        initAD();
    }

    public void initAD(){
        if (ADContainer.isHasBookFinishAD())
        {
            mBookFinishADs = ADContainer.getBookFinishADs();
        }

        if (mBookFinishADs != null)
        {
            mStrategyConfig = mBookFinishADs.strategyConfig;
        }
    }

    /**
     * Returns null, not an empty list, when there are no ads, so callers must null-check the
     * result.
     */
    public List<BookAD> getBookFinishADs(){
        if ( mBookFinishADs != null && mBookFinishADs.ads.size() > 0){
            return mBookFinishADs.ads;
        }else {
            return null;
        }
    }
}
