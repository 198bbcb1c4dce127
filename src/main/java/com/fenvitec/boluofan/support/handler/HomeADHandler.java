/*
 * Decides whether the home alert ad should pop up. It uses the alert ad and strategy config from
 * ADContainer plus two shared-preference records: a per-ad shown flag keyed by the ad id, and the
 * time of the last home ad. An ad already marked as shown is never offered again, whatever the
 * interval.
 */
package com.fenvitec.boluofan.support.handler;

import android.content.Context;

import com.fenvitec.boluofan.newbean.ad.ad.AlertAD;
import com.fenvitec.boluofan.newbean.ad.bean.AlertADsBean;
import com.fenvitec.boluofan.newbean.ad.strategy.StrategyConfig;
import com.fenvitec.boluofan.support.ad.AdUtils;
import com.fenvitec.boluofan.support.constant.SharedPrefKey;
import com.fenvitec.boluofan.support.sharepref.ADSharePrefUtil;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.activity.book.ADContainer;

public class HomeADHandler {
    public StrategyConfig mStrategyConfig;
    private Context mContext;
    private AlertAD mAlertAD;

    public HomeADHandler(Context context) {
        mContext = context;
        initAD();
    }

    public void initAD() {
        if (ADContainer.isHasAlertAD()) {
            AlertADsBean alertADsBean = ADContainer.getAlertADs();
            if (alertADsBean != null) {
                mStrategyConfig = alertADsBean.getStrategyConfig();
                mAlertAD = ADContainer.getAlertAD();
            }

        }
    }

    /**
     * Returns false when there is no context, no alert ad or no strategy config.
     */
    public boolean checkShowHomeADFlag() {
        boolean showADFlag = false;
        if (mContext != null && mAlertAD != null) {
            if (checkAlertADAlreadyShowedFlag(mAlertAD.id)) {
                showADFlag = false;
            } else {
                if (mStrategyConfig != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // There is no special case for -1 here. With no saved time, the difference is
                    // currentTimeMillis + 1, which passes unless the interval is at least that
                    // large.
                    long previousShowTime = SharePrefUtil.getLong(mContext, SharedPrefKey.HOME_AD_SHOW_TIME_MILLIS, -1);
                    long showDuration = AdUtils.sec2TimeMillis(mStrategyConfig.interval);
                    if (currentTimeMillis - previousShowTime > showDuration) {
                        showADFlag = true;
                    }
                }

            }

        }
        return showADFlag;
    }

    public AlertAD getAlertAD() {
        return mAlertAD;
    }


    /**
     * Stores true under the ad id itself as the key in the ad preferences.
     * checkAlertADAlreadyShowedFlag reads that key with a default of false.
     */
    public void setAlertADAlreadyShowedFlag(String adId) {
        ADSharePrefUtil.saveBoolean(mContext, adId, true);
    }

    public boolean checkAlertADAlreadyShowedFlag(String adId) {
        return ADSharePrefUtil.getBoolean(mContext, adId, false);
    }
}
