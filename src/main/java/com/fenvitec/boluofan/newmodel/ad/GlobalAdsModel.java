/*
 * Keeps ad configuration in one static ADsListBean and offers null-guarded lookups into it for
 * alert, book finish, chapter finish, circle and search ads. Each ad getter returns null while
 * sADsListBean is null, so the field must be assigned before any ad can be found. The circle and
 * search helpers chain through these getters: the strategy config comes from the circle bean, and
 * the first search ad comes from the search bean's list.
 */
package com.fenvitec.boluofan.newmodel.ad;

import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.ad.ad.SearchAD;
import com.fenvitec.boluofan.newbean.ad.bean.AlertADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.BookFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.ChapterFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.CircleADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.SearchADsBean;
import com.fenvitec.boluofan.newbean.ad.strategy.CircleStrategyConfig;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.Collections;
import java.util.List;

/**
 * 记录所有广告数据
 */
public class GlobalAdsModel {

	public static ADsListBean sADsListBean = null;

	public static AlertADsBean getAlertADs() {
		return null == sADsListBean ? null : sADsListBean.alertAds;
	}

	public static BookFinishADsBean getBookFinishADs() {
		return null == sADsListBean ? null : sADsListBean.finishAds;
	}

	public static ChapterFinishADsBean getChapterFinishADs() {
		return null == sADsListBean ? null : sADsListBean.chapterFinishAds;
	}

	// 圈子相关

	public static CircleADsBean getCircleADsBean() {
		return sADsListBean == null ? null : sADsListBean.circleAds;
	}

	public static CircleStrategyConfig getCircleStrategyConfig() {
		CircleADsBean bean = getCircleADsBean();
		if (bean == null) {
			return null;
		}

		return bean.strategyConfig;
	}

	/**
	 * 从后台广告排序里面取出圈子广告最靠前的位置
	 */
	public static int getCircleAdFirstLocation() {
		CircleStrategyConfig config = getCircleStrategyConfig();
		if (config == null) {
			return -1;
		}
		List<Integer> feedLocation = config.feedLocation;
		if (!GZUtils.isEmptyCollection(feedLocation)) {
			// Picks the smallest configured location: feedLocation [5, 2, 9] gives 2.
			return Collections.min(feedLocation);
		}
		// -1 is returned both for a missing config and for a null or empty location list.
		return -1;
	}

	// 搜索相关

	public static SearchADsBean getSearchADsBean() {
		return sADsListBean == null ? null : sADsListBean.searchAds;
	}

	public static SearchAD getSearchAD() {
		SearchADsBean searchADsBean = getSearchADsBean();
		if (searchADsBean == null) {
			return null;
		}

		List<SearchAD> searchADList = searchADsBean.ads;
		if (GZUtils.isEmptyCollection(searchADList)) {
			return null;
		}

		// Only the first ad in the list is used; any later entries are ignored.
		return searchADList.get(0);
	}
}
