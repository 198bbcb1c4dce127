/*
 * Builds statistics records (UploadInfoModel) for ad impressions and clicks, home tab visits, and
 * novel and cartoon reading sessions, and queues them on a shared StatisticsManager whose
 * commitData sends them on. An ad record is built and queued in a single call. Tab and reading
 * records come in pairs: a start method builds a record, stamps its start time and holds it in a
 * field, and the matching end method stamps the end time, queues the record and clears the field.
 * Each start first tries to close a record of its kind that is still held. Ad and start methods
 * consult the user's statistics setting before building anything, and failures are mostly logged
 * and reported as a null result rather than thrown.
 */
package com.fenvitec.boluofan.support.statics;

import android.content.Context;
import android.text.TextUtils;

import com.ixletro.statistics.StatisticsManager;
import com.ixletro.statistics.bean.UploadInfoBean;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.newbean.ad.ad.AlertAD;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.ad.ad.CircleAD;
import com.fenvitec.boluofan.newbean.ad.ad.SearchAD;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Page;
import com.fenvitec.boluofan.newbean.splash.LaunchAD;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.setting.AppSettingControl;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;

import statistics.UploadInfoModel;

public class StatisticsGenerator {
	/**
	 * Volatile so the double-checked lock in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile StatisticsGenerator mStatisticsGenerator = null;

	private Context mContext = null;
	private StatisticsManager mStatisticsManager = null;
	/**
	 * Open tab record from generateHomeTabStart, held until generateHomeTabEnd is called with a
	 * page that maps to the same tab id.
	 */
	private UploadInfoModel mTabData = null;
	/**
	 * This and the next three fields hold open reading-session records, one per kind; null means
	 * no session of that kind is in progress.
	 */
	private UploadInfoModel mNovelReadingData = null;
	private UploadInfoModel mNovelReadFinishData = null;
	private UploadInfoModel mCartoonReadFinishData = null;
	private UploadInfoModel mCartoonReadingData = null;
	/**
	 * Maps fragment class names, passed in as page uris, to tab id strings; a page not in this map
	 * never produces a tab record.
	 */
	private Map<String, String> mMapTabId = new HashMap<>(4);

	private StatisticsGenerator() {
		mContext = BLFApplication.getContext();
		// The manager is looked up with the application context, so the generator does not keep
		// any caller's context.
		mStatisticsManager = StatisticsManager.getInstance(mContext);
		initTabIdMap();
	}

	public static StatisticsGenerator getInstance() {
		// The unlocked check skips locking once the instance exists; the locked check stops two
		// threads that both saw null from each building one.
		if (mStatisticsGenerator == null) {
			synchronized (StatisticsGenerator.class) {
				if (mStatisticsGenerator == null) {
					mStatisticsGenerator = new StatisticsGenerator();
				}
			}
		}
		return mStatisticsGenerator;
	}

	private void initTabIdMap() {
		mMapTabId.put("ResourceFragment", UploadInfoBean.HomeTabId.HOME_TAB.toString());
		mMapTabId.put("CircleFragment", UploadInfoBean.HomeTabId.CIRCLE_TAB.toString());
		mMapTabId.put("PersonalCenterFragment", UploadInfoBean.HomeTabId.MYSELF_TAB.toString());
		mMapTabId.put("BookrackFragment", UploadInfoBean.HomeTabId.BOOKSHELF_TAB.toString());
	}

	/**
	 * 主页警报广告数据生成
	 * @param alertAD 广告数据
	 * @param isShow 是否曝光
	 */
	public UploadInfoModel generateHomeAlertAD(AlertAD alertAD, boolean isShow) {

		UploadInfoModel model = null;
		try{
			if (!isStatisticsUpdate()) {
				/** check the user statistics setting */
				return model;
			}
			if (alertAD == null) {
				/** statistics only effective object */
				return model;
			}
			// generateBaseInfoAD supplies the user id, the AD event type, the start time and the
			// show or click flag; this method adds only the ops type and the ad's id before
			// queuing.
			model = generateBaseInfoAD(isShow);
			model.setOpsType(UploadInfoBean.OpsType.ALERT_ADS.toString());
			model.setOpsId(alertAD.id);
			mStatisticsManager.addData(model);
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * 启动广告页广告数据生成
	 * @param launchAD 广告数据.
	 * @param isShow 是否曝光
	 */
	public UploadInfoModel generateSplashAD(LaunchAD launchAD,boolean isShow) {

		UploadInfoModel model = null;
		try{
			if (!isStatisticsUpdate()) {
				/** check the user statistics setting */
				return model;
			}
			if (launchAD == null) {
				/** statistics only effective object */
				return model;
			}
			model = generateBaseInfoAD(isShow);
			model.setOpsType(UploadInfoBean.OpsType.SPLASH_SCREEN_AD.toString());
			model.setOpsId(launchAD.id);
			mStatisticsManager.addData(model);
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * 首页滚动条广告数据生成.
	 * @param opsPosters 广告数据
	 * @param isShow 是否曝光
	 */
	public UploadInfoModel generateHomeBannerAD(OpsPosters opsPosters,boolean isShow) {

		UploadInfoModel model =null;
		try{
			if (!isStatisticsUpdate()) {
				/** check the user statistics setting */
				return model;
			}
			if (opsPosters == null) {
				/** statistics only effective object */
				return model;
			}
			model = generateBaseInfoAD(isShow);
			model.setOpsType(UploadInfoBean.OpsType.POSTER_ADS.toString());
			model.setOpsId(opsPosters.posterId);
			mStatisticsManager.addData(model);
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * 首页朋友圈广告数据生成
	 * @param circleAD
	 * @param isShow 是否曝光.
	 */
	public UploadInfoModel generateHomeCircleAD(CircleAD circleAD,boolean isShow) {

		UploadInfoModel model = null;
		try{
			if (!isStatisticsUpdate()) {
				/** check the user statistics setting */
				return model;
			}
			if (circleAD == null) {
				/** statistics only effective object */
				return model;
			}
			model = generateBaseInfoAD(isShow);
			model.setOpsType(UploadInfoBean.OpsType.CIRCLE_ADS.toString());
			model.setOpsId(circleAD.id);
			mStatisticsManager.addData(model);
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * 搜索轮滚广告数据生成.
	 * @param searchAD  广告数据
	 * @param isShow 是否曝光.
	 */
	public UploadInfoModel generateHomeSearchAD(SearchAD searchAD,boolean isShow) {

		UploadInfoModel model = null;
		try{
			if (!isStatisticsUpdate()) {
				/** check the user statistics setting */
				return model;
			}
			if (searchAD == null) {
				/** statistics only effective object */
				return model;
			}
			model = generateBaseInfoAD(isShow);
			model.setOpsType(UploadInfoBean.OpsType.SEARCH_AD.toString());
			model.setOpsId(searchAD.id);
			mStatisticsManager.addData(model);
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * 小说阅读页广告数据生成.
	 * @param opsType opsType 操作类型
	 * @param bookAD 广告数据
	 * @param isShow 点击事件/曝光事件 0/1
	 */
	public UploadInfoModel generateNovelFinishAD(UploadInfoBean.OpsType opsType ,
												 BookAD bookAD,boolean isShow) {

		UploadInfoModel model = null;
		try{
			if (!isStatisticsUpdate()) {
				/** check the user statistics setting */
				return model;
			}
			if (bookAD == null) {
				/** statistics only effective object */
				return model;
			}
			model =  generateBaseInfoAD(isShow);
			// Unlike the fixed-type ad methods, the ops type comes from the caller; a null opsType
			// throws here and the method returns null.
			model.setOpsType(opsType.toString());
			model.setOpsId(bookAD.id);
			mStatisticsManager.addData(model);
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * 漫画阅读页广告数据生成.
	 * @param opsType opsType 操作类型
	 * @param bookAD 广告数据
	 * @param isShow 点击事件/曝光事件 0/1
	 */
	public UploadInfoModel generateCartoonFinishAD(UploadInfoBean.OpsType opsType ,
												   BookAD bookAD,boolean isShow) {
		UploadInfoModel model = null;
		try{
			if (!isStatisticsUpdate()) {
				/** check the user statistics setting */
				return model;
			}
			if (bookAD == null) {
				/** statistics only effective object */
				return model;
			}
            // A failure here is logged and model keeps its value, so a record built before the
            // failure is still returned.
            try {
                model =  generateBaseInfoAD(isShow);
                model.setOpsType(opsType.toString());
                model.setOpsId(bookAD.id);
                mStatisticsManager.addData(model);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
		}
		return model;
	}
	/**
	 * 生成首页tab数据开始.
	 * @param lastPageUri 上一页的url
	 * @param pageUri 当前使用的fragment的url
	 * @param isFirstLoad 是否第一次进入本fragment
	 */
	public UploadInfoModel generateHomeTabStart(String lastPageUri,
											 String pageUri, boolean isFirstLoad) {

		UploadInfoModel model = null;
		try{
			if (!isStatisticsUpdate()) {
				/** check the user statistics setting */
				return model;
			}
			// Closes the previous tab's record first, but it is queued only if lastPageUri maps to
			// the tab the held record was started for. For example, moving from CircleFragment to
			// BookrackFragment queues the CIRCLE_TAB record and then opens a BOOKSHELF_TAB one.
			generateHomeTabEnd(lastPageUri);
			if(!TextUtils.isEmpty(pageUri)){
				String tabId = mMapTabId.get(pageUri);
				if(tabId != null){
					// If generateBaseInfoTab returns null, the next setter throws and the catch
					// returns null, with mTabData left null.
					mTabData = generateBaseInfoTab();
					mTabData.setStartTime(getTime());
					mTabData.setIsFirstLoad(isFirstLoad);
					mTabData.setTabId(tabId);
					model = mTabData;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 生成首页tab数据结束.
	 * @param pageUri 使用的fragment的url
	 */
	public UploadInfoModel generateHomeTabEnd(String pageUri) {

		UploadInfoModel model = null;
		if(TextUtils.isEmpty(pageUri)){
			return model;
		}

		if(mTabData == null){
			return model;
		}

		try{
			String tabId = mMapTabId.get(pageUri);
			if (tabId == null) {
				return model;
			}
			// Ends only the record for the tab it was started on; a page that maps to another tab
			// leaves mTabData held and returns null.
			if(tabId.equals(mTabData.getTabId())){
				model = mTabData;
				model.setEndTime(getTime());
				mStatisticsManager.addData(model);
				mTabData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}


	/**
	 * ad模板.
	 * @param isShow
	 * @return 一个ad包装的item.
	 */
	private UploadInfoModel generateBaseInfoAD(boolean isShow) {

		UploadInfoModel model = null;
		try{
			model = mStatisticsManager.generateUploadInfoModel();
			model.setUserId(ConstantValue.UserInfos.getUserId());
			model.setEventType(UploadInfoBean.EventType.AD.toString());
			model.setStartTime(getTime());
			// Exactly one of the two flags is set: an impression when isShow is true, a click
			// otherwise.
			if (isShow) {
				model.setIsShow(true);
			} else {
				model.setIsClick(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 提交统计数据.
	 */

	public void commitData() {
		try{
			// Queued records leave only through this commit; a failure is logged and not rethrown.
			mStatisticsManager.commitData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void reset(){
		// Commits pending data, then clears the singleton so the next getInstance builds a new
		// generator with a fresh manager lookup.
		commitData();
		mStatisticsGenerator = null;
		mStatisticsManager = null;
	}

	/**
	 * 首页tab模板.
	 *
	 * @return 一个tab包装的item.
	 */
	private UploadInfoModel generateBaseInfoTab() {

		UploadInfoModel model = null;
		try{
			model = mStatisticsManager.generateUploadInfoModel();
			model.setUserId(ConstantValue.UserInfos.getUserId());
			model.setEventType(UploadInfoBean.EventType.TAB.toString());
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;

	}

	/**
	 * novel模板.
	 *
	 * @return 一个novel包装的item.
	 */
	private UploadInfoModel generateBaseInfoNovel() {

		UploadInfoModel model = null;
		try{
			model = mStatisticsManager.generateUploadInfoModel();

			model.setUserId(ConstantValue.UserInfos.getUserId());

			// Sets only the user id and the NOVEL ops type; callers add the event type, ids and
			// times.
			model.setOpsType(UploadInfoBean.OpsType.NOVEL.toString());
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * cartoon模板.
	 *
	 * @return 一个cartoon包装的item.
	 */
	private UploadInfoModel generateBaseInfoCartoon() {

		UploadInfoModel model = null;
		try{
			model = StatisticsManager.getInstance(mContext).generateUploadInfoModel();
			model.setUserId(ConstantValue.UserInfos.getUserId());
			model.setOpsType(UploadInfoBean.OpsType.CARTOON.toString());
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * 生成novel读完的统计数据，本方法在进入阅读前调用.
	 * @param novel 当前页的novel.
	 */
	public UploadInfoModel generateNovelReadFinishStart(Novel novel) {
		UploadInfoModel model = null;
		try{
			if (isStatisticsUpdate()) {
			/*检查用户设置*/
				if (novel == null) {
				/*必须有有效的数据*/
					return model;
				}
				// Queues any finish-read record still held before a new one replaces it. The end
				// method checks the novel only for null, so the held record is closed whatever
				// novel it was opened for.
				generateNovelReadFinishEnd(novel, false/*退出方式无意义*/);
				mNovelReadFinishData = generateBaseInfoNovel();
				mNovelReadFinishData.setEventType(
						UploadInfoBean.EventType.FINISH_READ.toString());
				mNovelReadFinishData.setOpsId(novel.novelId);
				mNovelReadFinishData.setStartTime(getTime());
				model  = mNovelReadFinishData;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 生成novel读完的统计数据结束，本方法在结束阅读前调用.
	 * @param novel 当前页的novel.
	 * @param isBackExit 是否是点击back_Button退出阅读模式.
	 */
	public UploadInfoModel generateNovelReadFinishEnd(Novel novel,
													  boolean isBackExit) {
		UploadInfoModel model = null;
		try{
			// The novel argument is checked only for null; the record closed is whichever one is
			// held.
			if ((mNovelReadFinishData == null)
					|| (novel == null)) {
				/*前面没有阅读开始*/
				return model;
			}
			model = mNovelReadFinishData;
			model.setEndTime(getTime());
			model.setIsExit(isBackExit);
			mStatisticsManager.addData(model);
			mNovelReadFinishData = null;
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 *生成cartoon读完的统计数据，本方法在进入阅读前调用.
	 * @param page 要阅读的page.
	 */
	public UploadInfoModel generateCartoonReadFinishStart(Page page) {
		UploadInfoModel  model = null;
		try{
			if (isStatisticsUpdate()) {
			/*检查用户设置*/
				if (page == null) {
				/*必须有有效的数据*/
					return null;
				}
				generateCartoonReadFinishEnd(false/*退出方式无意义*/);
				// If generateBaseInfoCartoon returns null, the next line throws; the outer catch
				// logs it and null is returned, with mCartoonReadFinishData left null.
				mCartoonReadFinishData = generateBaseInfoCartoon();
				mCartoonReadFinishData.setEventType(
						UploadInfoBean.EventType.FINISH_READ.toString());
			/*record begin time*/
				mCartoonReadFinishData.setOpsId(page.bookId);
				mCartoonReadFinishData.setStartTime(getTime());
				model = mCartoonReadFinishData;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 生成cartoon读完的统计数据结束，本方法在阅读页退出的时候调用.
	 * @param isBackExit 是否是点击back_Button退出阅读模式
	 */
	public UploadInfoModel generateCartoonReadFinishEnd(boolean isBackExit) {
		UploadInfoModel tempData = null;
		// The held record is cleared after the try even when queuing fails, so a record that could
		// not be queued is dropped, though it is still returned.
		if (mCartoonReadFinishData == null) {
			/*前面没有阅读开始*/
			return tempData;
		}
		tempData = mCartoonReadFinishData;
		try{
			tempData.setEndTime(getTime());
			tempData.setIsExit(isBackExit);
			mStatisticsManager.addData(tempData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCartoonReadFinishData = null;
		return tempData;
	}

	/**
	 * cartoon阅读页开始.
	 * @param page 保存有当前page数据.
	 */
	public UploadInfoModel generateCartoonReadingStart(Page page) {
		UploadInfoModel model = null;
		try{
			if (isStatisticsUpdate()) {
				if (page == null) {
					/*必须有有效的数据*/
					return model;
				}
				try{
					// Always closes any open cartoon reading record first, so at most one is held
					// at a time.
					generateCartoonReadingEnd(false /*无意义*/);
					mCartoonReadingData = generateBaseInfoCartoon();
					mCartoonReadingData.setEventType(
							UploadInfoBean.EventType.READING.toString());
				/*record begin time*/
					mCartoonReadingData.setOpsId(page.bookId);
					mCartoonReadingData.setPageId(page.pageId);
					mCartoonReadingData.setChapterId(page.chapterId);
					mCartoonReadingData.setStartTime(getTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Taken after the inner try, so a failure while filling the record still returns
				// it as far as it got, or null if none was built.
				model = mCartoonReadingData;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * cartoon阅读页结束.
	 * @param isBackExit.点击后退退出
	 */
	public UploadInfoModel generateCartoonReadingEnd(boolean isBackExit) {
		UploadInfoModel tempData = null;
		if (mCartoonReadingData == null) {
			/*前面没有阅读开始*/
			return tempData;
		}
		tempData = mCartoonReadingData;
		try{
			tempData.setEndTime(getTime());
			tempData.setIsExit(isBackExit);
			mStatisticsManager.addData(tempData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCartoonReadingData = null;
		return tempData;
	}


	/**
	 * 初始化novel阅读页数据. 本方法需要在阅读页开始之后调用.
	 * @param novelChapter 要保存的novelChapter数据.
	 */
	public UploadInfoModel generateNovelReadingStart(Chapter novelChapter) {
		UploadInfoModel model = null;
		try{
			if (isStatisticsUpdate()) {
				if (novelChapter == null) {
					/*必须保存有数据*/
					return model;
				}
				// Closes the held reading record only when its chapter id equals this chapter's.
				// For example, reopening chapter 12 while chapter 12 is held queues the old record
				// before a new one is built.
				generateNovelReadingEnd(novelChapter, false); //退出方式无意义
				mNovelReadingData = generateBaseInfoNovel();
				mNovelReadingData.setEventType(
						UploadInfoBean.EventType.READING.toString());
			/*record begin time*/
				mNovelReadingData.setOpsId(novelChapter.novelId);
				mNovelReadingData.setStartTime(getTime());
			/*novel独有的章节id*/
				mNovelReadingData.setChapterId(novelChapter.chapterId);
				model = mNovelReadingData;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 保存novel阅读页数据. 本方法需要在阅读页开始之后才调用.
	 * @param novelChapter 要保存的novelChapter数据指针.
	 */
	public UploadInfoModel generateNovelReadingEnd(Chapter novelChapter,
												   boolean isBackExit) {
		UploadInfoModel tempData = null;
		if ((mNovelReadingData == null)
				|| (novelChapter == null)) {
			/*前面没有阅读开始*/
			return tempData;
		}
		try{
			// When the chapter id differs from the held record's, the method returns null and the
			// record stays open; a null chapter id on the held record throws, and the catch gives
			// null.
			if (mNovelReadingData.getChapterId().equals(novelChapter.chapterId)) {
				tempData = mNovelReadingData;
				tempData.setEndTime(getTime());
				tempData.setIsExit(isBackExit);
				// The chapter's pageProgress is stored as text in the page id field; a progress of
				// 37 becomes "37".
				tempData.setPageId("" + novelChapter.pageProgress);
				mStatisticsManager.addData(tempData);
				mNovelReadingData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			tempData = null;
		}
		return tempData;
	}

	/**
	 * 获取当前时间戳
	 * @return 时间戳
	 */
	private String getTime() {

		// All start and end stamps come from here, as text that DateTimeUtils formats from the
		// current epoch milliseconds.
		return DateTimeUtils.getFullDateTimeZone(System.currentTimeMillis());
	}

	/**
	 * 获取用户统计设置项
	 * @return 数据统计开关
	 */
	private boolean isStatisticsUpdate() {

		// The setting is read afresh on each call, so a change applies to the next record without
		// resetting this object.
		return AppSettingControl.isStatisticsUpdate(mContext);
	}
}
