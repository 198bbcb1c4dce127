/*
 * Novel counterpart of the comic rank helpers. Subclasses of RefreshByNumbBaseAdapter<Novel> reuse
 * its status-line formatting and its navigation to NovelDetailActivity.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.joycommon.utils.StringUtils;

public abstract class BaseNovelRankAdapter extends RefreshByNumbBaseAdapter<Novel> {

	public BaseNovelRankAdapter(Activity context, ListView listView) {
		super(context, listView);
	}

	/**
	 * A null novel or an unrecognised stateType yields "". "DOING" formats updateTo with
	 * format_update_to, and "DONE" formats chapterNum with format_update_finish.
	 */
	protected String getUpdateTimeStr(Novel novel) {
		String updateTimeStr = "";
		if(novel == null){
			return updateTimeStr;
		}
		if ("DOING".equals(novel.stateType)) {
			updateTimeStr = mContext.getString(R.string.format_update_to,
					StringUtils.formatNull(novel.updateTo));
		} else if ("DONE".equals(novel.stateType)) {
			updateTimeStr = mContext.getString(R.string.format_update_finish,StringUtils.formatNull(novel.chapterNum));
		}
		return updateTimeStr;
	}

	/**
	 * Skipped for null. The id travels under "NOVEL_ID", the same key the other novel adapters in
	 * this package use when opening NovelDetailActivity.
	 */
	protected void startDetailPage(Novel novel) {
		if(novel != null){
			Intent intent = new Intent(mContext, NovelDetailActivity.class);
			intent.putExtra("NOVEL_ID", novel.novelId);
			mContext.startActivity(intent);
		}
	}
}
