/*
 * Reports whether alert, chapter-end and book-end ads are available from GlobalAdsModel, and
 * returns one of them. Every getter reads the model again on each call. A null bean and an empty
 * ad list are both treated as "no ads". The single-ad getters first check that ads exist, then
 * fetch the bean and pass its list to RandomUtil.randomGet. isShowAD is a separate gate that
 * combines a global switch with the network state.
 */
package com.fenvitec.boluofan.ui.activity.book;

import android.content.Context;

import com.fenvitec.boluofan.newbean.ad.ad.AlertAD;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.ad.bean.AlertADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.BookFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.ChapterFinishADsBean;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.RandomUtil;
import com.fenvitec.joycommon.utils.NetworkUtils;

public class ADContainer {

    /**
     * 是否有弹出广告
     *
     * @return
     */
    public static boolean isHasAlertAD() {
        // The null check must come first so that ads is never read on a missing bean. A bean with
        // zero ads counts the same as no bean.
        AlertADsBean alertADs = GlobalAdsModel.getAlertADs();
        return alertADs != null && alertADs.ads.size() > 0;
    }

    /**
     * 是否有章节结束广告
     *
     * @return
     */
    public static boolean isHasChapterFinishAD() {
        // Same availability rule as for alert ads, applied to the chapter-end bean.
        ChapterFinishADsBean mChapterFinishADsBean = GlobalAdsModel.getChapterFinishADs();
        return mChapterFinishADsBean != null && mChapterFinishADsBean.ads.size() > 0;
    }

    /**
     * 是否有完结页广告
     *
     * @return
     */
    public static boolean isHasBookFinishAD() {
        BookFinishADsBean bookFinishADs = GlobalAdsModel.getBookFinishADs();
        return bookFinishADs != null && bookFinishADs.ads.size() > 0;
    }

    /**
     * 获得弹出广告
     *
     * @return
     */
    public static AlertADsBean getAlertADs() {
        AlertADsBean AlertADsBean = GlobalAdsModel.getAlertADs();
        // Gives null rather than an empty bean, so callers only need a null check. For example, a
        // bean holding zero ads yields null.
        return (AlertADsBean != null && AlertADsBean.ads.size() > 0) ? AlertADsBean : null;
    }

    /**
     * 获取章节结束广告
     *
     * @return
     */
    public static ChapterFinishADsBean getChapterFinishADs() {
        ChapterFinishADsBean chapterFinishADsBean = GlobalAdsModel.getChapterFinishADs();
        return (chapterFinishADsBean != null && chapterFinishADsBean
                .ads.size() > 0) ? chapterFinishADsBean : null;
    }

    /**
     * 获取完结页广告
     *
     * @return
     */
    public static BookFinishADsBean getBookFinishADs() {
        BookFinishADsBean bookFinishADs = GlobalAdsModel.getBookFinishADs();
        return (bookFinishADs != null && bookFinishADs.ads.size() > 0) ? bookFinishADs : null;
    }

    /**
     * 随机获得弹出广告
     *
     * @return
     */
    public static AlertAD getAlertAD() {
        // Stays null when no alert ad is available, so callers must handle a null result.
        AlertAD alertAD = null;
        if (isHasAlertAD()) {
            AlertADsBean alertADs = getAlertADs();
            // Reached only after the availability check has passed, so the bean is non-null here.
            // This picker reads the list through getAds(), while the other two read the ads field
            // directly.
            alertAD = RandomUtil.randomGet(alertADs.getAds());
        }
        return alertAD;
    }

    /**
     * 随机获得章节结束广告
     *
     * @return
     */
    public static BookAD getChpaterFinishAD() {
        BookAD bookAD = null;
        if (isHasChapterFinishAD()) {
            ChapterFinishADsBean mChapterFinishADsBean = getChapterFinishADs();
            // Runs only when the chapter-end list has at least one ad. Otherwise null is returned
            // without calling randomGet.
            bookAD = RandomUtil.randomGet(mChapterFinishADsBean.ads);
        }
        return bookAD;
    }

    /**
     * 随机获得完结页广告
     *
     * @return
     */
    public static BookAD getBookFinishAD() {
        BookAD bookAD = null;
        if (isHasBookFinishAD()) {
            BookFinishADsBean mBookFinishADsBean = getBookFinishADs();
            // Runs only when the book-end list has at least one ad. Otherwise null is returned
            // without calling randomGet.
            bookAD = RandomUtil.randomGet(mBookFinishADsBean.ads);
        }
        return bookAD;
    }

    //是否显示广告：开关打开且网络可用
    public static boolean isShowAD(Context context) {
        // A null context short-circuits before the network check, so NetworkUtils is never given
        // null. All three conditions must hold for true.
        if (context != null && ConstantValue.AD.SHOW_ADS
                && NetworkUtils.checkNetState(context)) {
            return true;
        }
        return false;
    }

}
