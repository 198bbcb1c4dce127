/*
 * Shows the user's comic reading history on the bookrack. It loads from the server when a user is
 * logged in and the network is up; otherwise it reads the local database, keyed by user id, or by
 * app id when no one is logged in. Before any server fetch, a pending deleted-history string saved
 * in shared preferences under HISTORY_RECORD_DELETING is uploaded first. A server error or empty
 * result falls back to the local database. Bookrack edit, select-all and delete events act only
 * while this tab is visible, and the edit flag in BaseHistoryFragment decides whether a click
 * selects a row or opens details.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.my.ComicHistoryAdapter;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

public class ComicHistoryFragment extends BaseHistoryFragment {

	@InjectView(R.id.history_swipeListView)
	ListView historySwipeListView;
	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout joyProgressLayout;
	@InjectView(R.id.nodata_layout_tv)
	TextView noDataHintTv;

	/**
	 * First page only, with 20 items, matching the local query's page 1 of size 20.
	 */
	private static final String DEFAULT_PAGE_INDEX = "1";

	@Override
	public int getContentView() {
		return R.layout.fragment_comic_history;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setSwipeListView();
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
		super.initEvent(savedInstanceState);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		noDataHintTv.setText(getString(R.string.history_no_prompt));
		refreshBookRackData();
	}

	private void loadData() {
		// Decision path: no user info, so local data by app id; logged in but offline, so local
		// data by user id; logged in and online, so upload pending deletions if any are saved,
		// otherwise fetch straight from the server.
		if (ConstantValue.UserInfos.hasUserInfo()) {
			if (NetworkUtils.checkNetState(getContext())) {
				String deletedReadingHistory = SharePrefUtil.getString(getContext(), "HISTORY_RECORD_DELETING", "");
				if (TextUtils.isEmpty(deletedReadingHistory)) {
					getReadingHistoryFromNet();
				} else {
					uploadDeletedReadingHistory(deletedReadingHistory);
				}
			} else {
				getHistoryByLocal(ConstantValue.UserInfos.getUserId());
			}
		} else {
			getHistoryByLocal(ConstantValue.getAPPID());
		}
	}

	/**
	 * 上传被删除的阅读历史
	 */
	private void uploadDeletedReadingHistory(String deletedReadingHistory) {
		mApi.getHistoryUpload(deletedReadingHistory, new NewSimpleJoyResponce<BaseCodeModel>() {
			@Override
			public void onSuccess(BaseCodeModel baseCodeModel) {
				// The saved deletions are cleared only after a successful upload. On error they
				// stay saved and are sent again on the next load, and the list fetch proceeds
				// either way.
				SharePrefUtil.saveString(getContext(), "HISTORY_RECORD_DELETING", "");
				getReadingHistoryFromNet();
			}

			@Override
			public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
				getReadingHistoryFromNet();
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return ComicHistoryFragment.this.checkContext(super.onFinish(task));
			}

		});
	}


	/**
	 * 从服务器获取历史数据
	 */
	private void getReadingHistoryFromNet() {
		mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), "CARTOON", DEFAULT_PAGE_INDEX, 20,
				new NewSimpleJoyResponce<NewHistoryModel>() {
					@Override
					public void onSuccess(NewHistoryModel responseModel) {
						// A fresh adapter replaces any previous one on every successful non-empty
						// fetch. An empty server list falls back to local history rather than
						// showing no data.
						if (!GZUtils.isEmptyCollection(responseModel.datas)) {
							mAdapter = new ComicHistoryAdapter(getActivity(), responseModel.datas,
									R.layout.history_comic_item, R.layout.item_loading);
							historySwipeListView.setAdapter(mAdapter);
							toMain();
							postDataEmptyEvent(false,false);

						} else {
							getHistoryByLocal(ConstantValue.UserInfos.getUserId());
						}
					}

					@Override
					public void onError(JoyBaseException errorException, NewHistoryModel errorModel) {
						// Network failures still show whatever history the local database holds
						// for this user.
						getHistoryByLocal(ConstantValue.UserInfos.getUserId());
					}

					@Override
					public boolean onFinish(NewNetworkTask task) {
						return ComicHistoryFragment.this.checkContext(super.onFinish(task));
					}

				});
	}

	/**
	 * 从本地数据库读取历史，没数据时显示提示
	 *
	 * @param userId 用户id，未登录时为APPID
	 */
	private void getHistoryByLocal(String userId) {
		// Local rows are copied into the same History beans that the server returns, so one
		// ComicHistoryAdapter serves both sources. readIndex becomes a string and updateTime is
		// formatted by DateTimeUtils. Any exception shows the no-data view and posts an empty
		// state.
		try {
			boolean empty;
			List<HistoryModel> mComicHistories = DbHelper.getInstance()
					.getComicHistoryByPages(userId, 1, 20);
			empty = GZUtils.isEmptyCollection(mComicHistories);
			if (!empty) {
				toMain();
				List<History> histories = new ArrayList<>();
				int size = mComicHistories.size();
				for (int i = 0; i < size; i++) {
					History his = new History();
					his.opsId = mComicHistories.get(i).getOpsId();
					his.opsType = mComicHistories.get(i).getOpsType();
					his.readIndex = String.valueOf(mComicHistories.get(i).getReadIndex());
					his.title = mComicHistories.get(i).getTitle();
					his.coverKey = mComicHistories.get(i).getCoverKey();
					his.updateTime = DateTimeUtils.getUpdateTime(mComicHistories.get(i).getUpdateTime());
					his.userId = mComicHistories.get(i).getUserId();
					histories.add(his);
				}
				mAdapter = new ComicHistoryAdapter(getActivity(), histories,
						R.layout.history_comic_item, R.layout.item_loading);
				historySwipeListView.setAdapter(mAdapter);
			} else {
				toNoData();
			}
			// Posted for both branches, so the bookrack always learns whether this tab has data.
			postDataEmptyEvent(empty, false);
		} catch (Exception e) {
			toNoData();
			postDataEmptyEvent(true, false);
			e.printStackTrace();
		}
	}

	private void setSwipeListView() {
		historySwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode a click toggles that row's selection and posts the new selected
				// count; otherwise it opens the detail screen for the row.
				if (mAdapter != null) {
					if (isEditState()) {
						mAdapter.setSelectedState(view, position);
						mAdapter.postSelectCountEvent();
					} else {
						mAdapter.jumpDetailActivity(position);
					}
				}
			}
		});
	}

	private void toMain() {
		if (joyProgressLayout != null) {
			joyProgressLayout.toMain();
		}
	}

	private void toNoData() {
		if (joyProgressLayout != null) {
			joyProgressLayout.toNoData();
		}
	}

	private void toError() {
		if (joyProgressLayout != null) {
			joyProgressLayout.toError();
		}
	}

	/**
	 * A history event switches to the no-data view without touching the adapter.
	 */
	public void onEvent(UserEvent.HistoryEvent e) {
		toNoData();
	}

	@Override
	protected void refreshBookRackData() {
		// Leaves edit mode before reloading, so a reloaded list starts with clicks opening
		// details.
		setEditState(false);
		loadData();
	}

	/**
	 * 设置编辑状态
	 */
	public void setEditType(int type) {
		// Any type other than EDIT_STATUS ends edit mode. The adapter is updated and the selected
		// count posted before the flag changes.
		boolean isEdit = false;
		switch (type) {
			case EditEnum.EDIT_STATUS:
				isEdit = true;
				break;
			case EditEnum.DONE_STATUS:
				isEdit = false;
				break;
		}
		if (mAdapter != null) {
			mAdapter.notifySetEdit(isEdit);
			mAdapter.postSelectCountEvent();
		}
		setEditState(isEdit);
	}

	/**
	 * 删除选中的数据
	 */
	private void deleteSelectData() {
		if (mAdapter != null) {
			List<History> historyList = mAdapter.getSelectList();
			// With nothing selected, no dialog is shown.
			if (!GZUtils.isEmptyCollection(historyList)) {
				GeneralDialog mOKCancelDialog = showOkCancelDialog(getString(R.string.text_ok_delete_comic));
				mOKCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
					@Override
					public void onOK() {
						if (mAdapter != null) {
							// After deleting, the adapter leaves edit mode, and the empty state is
							// computed from what remains in the adapter. The second argument is
							// true here, as on the novel tab's confirmed delete.
							mAdapter.deleteSelectedHistories();
							mAdapter.notifySetEdit(false);
							postDataEmptyEvent(GZUtils.isEmptyCollection(mAdapter.getResult()), true);
						}
					}
				});
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every time this tab becomes visible it reloads completely, from the server or the
		// database, and does not reuse the current adapter.
		if (isNullActivity() || !isVisibleToUser()) {
			return;
		}
		refreshBookRackData();
	}

	/**
	 * 编辑状态
	 */
	public void onEvent(BookRackEditStateEvent event) {
		if (isNullActivity() || !isVisibleToUser()) {
			return;
		}
		setEditType(event.getEditEnum());
	}

	/**
	 * 全选或反选
	 */
	public void onEvent(BookRackEditSelectEvent event) {
		if (isNullActivity() || !isVisibleToUser())
			return;
		if (mAdapter == null)
			return;
		boolean isSelectAll = event.isSelectAll();
		mAdapter.selectAll(isSelectAll);
	}

	/**
	 * 删除操作
	 */
	public void onEvent(BookRackDeleteEvent event) {
		if (isNullActivity() || !isVisibleToUser())
			return;
		deleteSelectData();
	}

}
