/*
 * Records that a downloaded novel was opened by saving a local history row. It then either uploads
 * that row for a logged-in user or, without user info, posts an event so the "mine" screen
 * refreshes. The saved model carries the chapter count parsed from the download's chapter JSON. It
 * also carries the reading position from the local novel history (0 if none) and is marked as not
 * yet uploaded.
 */
package com.fenvitec.boluofan.support.utils;

import android.text.TextUtils;

import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.NovelHistory;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HistoryUtil {
	/**
	 * 更新Novel阅读记录
	 * @param modelInfo
	 */
	public static void saveReadHistory(DownLoadModelInfo modelInfo) {
		NovelHistory record = DbHelper.getInstance().getNovelHistory(modelInfo.getOpsId());
		HistoryModel model = new HistoryModel();
		model.setChapterSize(String.valueOf(getChapters(modelInfo).size()));// 章节总数
		model.setOpsId(modelInfo.getOpsId());
		model.setCoverKey(modelInfo.getCoverKey());
		model.setOpsType(modelInfo.getOpsType());
		model.setTitle(modelInfo.getOpsName());
		if (ConstantValue.UserInfos.hasUserInfo()){
			// Without user info, the app ID stands in as the owner of the history row.
			model.setUserId(ConstantValue.UserInfos.getUserId());
		}else{
			model.setUserId(ConstantValue.getAPPID());
		}

		model.setUpdateTime(System.currentTimeMillis());
		if (record != null){
			model.setReadIndex(record.getHistoryPosition());
		}else{
			model.setReadIndex(0);
		}
		model.setUploadStatus(false);
		DbHelper.getInstance().saveHistoryModel(model);

		if (ConstantValue.UserInfos.hasUserInfo()){//存入云端
			// Reads the row back by ops ID after saving and sends it as a one-element JSON list
			// marked as an addition. If the lookup or serialization yields nothing, no upload
			// happens.
			HistoryModel modelHistory = DbHelper.getInstance().getHistoryByOpsId(modelInfo.getOpsId());
			if (modelHistory != null){
				History history = new History();
				history.opsId = modelHistory.getOpsId();
				history.opsType = modelHistory.getOpsType();
				history.readIndex = modelHistory.getReadIndex()+"";
				history.userId = modelHistory.getUserId();
				history.updateTime = DateTimeUtils.getUpdateTime();
				ArrayList<History> historyList = new ArrayList<History>();
				history.uploadStatus = ConstantKey.HISTORY_ADD;
				historyList.add(history);
				String historys = JSONHelper.getInstance().toJson(historyList);
				if (!TextUtils.isEmpty(historys)){
					FeedUtils.updateHistory(modelInfo.getOpsId(),true,historys);
				}
			}
		}else{
			EventBus.getDefault().post(new UserEvent.MineDataChangeEvent(ConstantKey.MINE_HISTORY_RECORD));
		}
	}

	public static ArrayList<Chapter> getChapters(DownLoadModelInfo modelInfo) {
		return JSONHelper.getInstance().fromJsonArray(modelInfo.getChapters(),Chapter.class);
	}

}
