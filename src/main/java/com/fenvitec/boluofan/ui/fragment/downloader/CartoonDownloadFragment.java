/*
 * Lists downloaded comics, lets the user select and delete them, and keeps each row's progress in
 * step with download events. loadDatas pulls books from DownLoadHelper, drops books that have no
 * chapters, and fills DownLoadBookAdapter, whose rows re-read chapter state each time they are
 * drawn. In edit mode a row click toggles that book's isSelectedFlag, and the bottom buttons
 * follow the selected count; otherwise the click opens the chapter screen. Deletion posts an event
 * that this same fragment handles on a background thread before reloading on the UI thread. The
 * host activity must be a DownloadManagerActivity, because mContext is cast to it.
 */
package com.fenvitec.boluofan.ui.fragment.downloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.background.CartoonChapterManager;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadPageInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity;
import com.fenvitec.boluofan.ui.activity.downloader.DownloadManagerActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartoonDownloadFragment extends BaseFragment {
	private static final String TAG = CartoonDownloadFragment.class.getSimpleName();
	public final static String URI = "CartoonDownloadFragment";
	/**
	 * Request code used when a row opens the chapter screen; onActivityResult reloads the list
	 * only for this code.
	 */
	public static final int REQUEST_CODE = 1024;

	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.nodata_layout)
	View nodataLayout;
	@InjectView(R.id.download_bottom_ll)
	LinearLayout downloadBottomLinearLayout;
	@InjectView(R.id.cartoon_content)
	RelativeLayout contentLayout;
	@InjectView(R.id.select_bt)
	TextView selectedButton;
	@InjectView(R.id.delete_bt)
	TextView deleteButton;

	@InjectView(R.id.select_bt_framelayout)
	FrameLayout selectBtFrameLayout;
	@InjectView(R.id.delete_bt_framelayout)
	FrameLayout deleteBtFrameLayout;
	private DownLoadBookAdapter mAdapter;
	/**
	 * Spinner shown from the delete confirmation until the background removal finishes.
	 * initProgress makes it non-cancelable, so it stays up for the whole removal.
	 */
	private ProgressDialog mDialog;
	@InjectView(R.id.nodata_layout_tv)
	TextView onDataHintTv;

	public static CartoonDownloadFragment newInstance(Bundle args) {
		CartoonDownloadFragment fragment = new CartoonDownloadFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_cartoon_download;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initProgress();
		// mAdapter must exist before loadDatas and the click handlers use it.
		mAdapter = new DownLoadBookAdapter(mContext, this);
		listView.setAdapter(mAdapter);
	}

	private void initProgress() {
		mDialog = new ProgressDialog(mContext);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage("删除中...");
		mDialog.setIndeterminate(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		mDialog.setMax(100);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Registration lets the onEvent and onEventBackgroundThread methods below receive posts,
		// including the removal event this fragment posts itself. onDestroy unregisters.
		EventBus.getDefault().register(this);
		onDataHintTv.setText(getString(R.string.download_no_prompt));
		loadDatas();
	}

	public void loadDatas() {
		List<DownLoadModelInfo> data = DownLoadHelper.getInstance().getAllDownLoadCartoonList();
		// A null or empty store hides the list, shows the hint and hides the edit action.
		if (data == null || data.size() <= 0) {
			setNoResult();
			return;
		}
		for (int i = 0; i < data.size(); i++) {
			List<DownLoadChapterInfo> all = DownLoadHelper.getInstance().getAllSelect(data.get(i).getOpsId());
			// A book whose selected-chapter list is null or empty is removed from both the store
			// and data. A separate MineDataChangeEvent is posted for each book dropped this way.
			if (all == null || all.size() == 0) {
				// no chapters left for this book, drop it
				DownLoadModelInfo info = data.remove(i);
				// Stepping i back revisits the same index, which now holds the next book after the
				// removal shifted the list. For example, with [A, B] and A empty, i goes from 0 to
				// -1 to 0, and B is then checked.
				i--;
				DownLoadHelper.getInstance().removeDownLoadModelInfo(info);
				EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_download"));
				// Stops as soon as every book has been dropped; setNoResult then empties the
				// adapter.
				if (data.size() == 0) {
					setNoResult();
					return;
				}
			}
		}

		// At this point data holds at least one book that has chapters.
		mAdapter.setCount(data);
		setShowDownloadComicBook();
		//条目数据大于0,就设置编辑显示，否则就隐藏
		((DownloadManagerActivity) mContext).setEditVisible(true);
	}

	/**
	 * 设置编辑类型
	 * 
	 * @param editType
	 *            编辑状态。0-Nothing，1-编辑状态，2-完成状态.
	 */
	public void setEditType(int editType) {
		// Only 1 shows the bottom bar and only 2 hides it; 0 or any other value leaves the bar as
		// it is. In every case all selections are still cleared and both buttons are refreshed.
		switch (editType) {
		case 1:
			if (downloadBottomLinearLayout.getVisibility() != View.VISIBLE) {
				downloadBottomLinearLayout.setVisibility(View.VISIBLE);
				contentLayout.invalidate();
			}
			break;
		case 2:
			if (downloadBottomLinearLayout.getVisibility() != View.GONE) {
				downloadBottomLinearLayout.setVisibility(View.GONE);
				contentLayout.invalidate();
			}
			break;
		default:
			break;
		}
		if (mAdapter != null) {
			mAdapter.setEditType(editType);
			mAdapter.setSelectedStatus(false);
		}
		// With nothing selected, delete ends up disabled. selectedButton ends up selected only
		// when the list is empty, because 0 == 0.
		changeSelectedStatus();
	}

	private void setShowDownloadComicBook() {
		if (listView != null)
			listView.setVisibility(View.VISIBLE);

		if (nodataLayout != null)
			nodataLayout.setVisibility(View.GONE);
	}

	private void setNoResult() {
		if (listView != null)
			listView.setVisibility(View.GONE);

		if (nodataLayout != null)
			nodataLayout.setVisibility(View.VISIBLE);

		if (mAdapter != null) {
			// The adapter is given an empty list, so old rows and their selections do not linger
			// behind the hint.
			mAdapter.setCount(new ArrayList<DownLoadModelInfo>());
			mAdapter.notifyDataSetChanged();
		}

		//无离线数据，需要隐藏编辑按钮
		((DownloadManagerActivity) mContext).setEditVisible(false);
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
		// selectedButton's selected state stands for "every row is selected". When it is clear,
		// every row is selected and the button switches to text_none_select; when it is set, every
		// row is cleared and the button returns to text_all_select. The delete button then follows
		// whether any row is still selected.
		selectBtFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAdapter != null) {
					boolean isSelectAll = selectedButton.isSelected();
					mAdapter.setSelectedStatus(!isSelectAll);
					setSelectedBtStatus(isSelectAll);
					boolean deletedStatus = mAdapter.getSelectedCount() > 0;
					setDeletedBtStatus(deletedStatus);
				}
			}
		});

		deleteBtFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAdapter != null) {
					int count = mAdapter.getSelectedCount();
					// With zero rows selected, no dialog is shown.
					if (count != 0)
						CustomDialogUtils.showCustomDialog(mContext, "", getString(R.string.text_ok_delete_comic),
								getString(R.string.cancel), getString(R.string.text_ok), true,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// If the list is empty by the time the user confirms,
										// nothing is shown or posted.
										if (mAdapter == null || mAdapter.isDataEmpty())
											return;
										mDialog.show();
										// The removal runs in this fragment's
										// onEventBackgroundThread. mDialog stays up until that
										// method's UI-thread callback dismisses it.
										EventBus.getDefault().post(
												new DownloadEvent.CartoonFragmentRomoveBoook(mAdapter.getSelectedList()));
									}
								});
				}
			}
		});
	}

	private void setDeletedBtStatus(boolean flag) {
		// Disabling the frame layout stops its click listener from firing. The text colour is
		// text_66 while delete is enabled and text_BA while it is not.
		deleteBtFrameLayout.setEnabled(flag);
		deleteButton.setSelected(flag);
		deleteButton.setTextColor(flag ? getResources().getColor(R.color.text_66) : getResources().getColor(
				R.color.text_BA));
	}

	private void setSelectedBtStatus(boolean flag) {
		// A flag of true means not every row is selected: the button then shows text_all_select
		// and is left unselected.
		selectedButton.setText(flag ? getString(R.string.text_all_select) : getString(R.string.text_none_select));
		selectedButton.setSelected(!flag);
	}

	/**
	 * Under the EventBus onEventBackgroundThread convention this runs off the UI thread, so it
	 * only touches the store and files and hands all view work to runOnUiThread. The model records
	 * of all the books are removed first. Then, for each book, its chapter downloads are stopped
	 * before its pages and chapter rows are removed and its folder is deleted.
	 */
	public void onEventBackgroundThread(final DownloadEvent.CartoonFragmentRomoveBoook event) {
		List<DownLoadModelInfo> modelInfoList = event.modelInfoList;

		if (modelInfoList != null && modelInfoList.size() != 0) {
			DownLoadHelper.getInstance().removeModelList(modelInfoList);
			for (DownLoadModelInfo info : modelInfoList) {
				List<DownLoadChapterInfo> list = DownLoadHelper.getInstance().getAllSelect(info.getOpsId());
				if (list != null) {
					CartoonChapterManager.getInstance().stopAllDownloadChapter(list);
					for (int i = 0; i < list.size(); i++) {
						List<DownLoadPageInfo> pages = DownLoadHelper.getInstance().getPagesByChapterId(
								list.get(i).getChapterId());
						if (pages != null) {
							DownLoadHelper.getInstance().removePages(pages);
						}
					}
					DownLoadHelper.getInstance().removeChapters(list);
				}
				SystemUtil.deleteFolder(new File(DownLoadPathHelper.getInstance().getDownloadComicModelPath(
						info.getOpsId())));
			}
			// On the UI thread the list is reloaded, which may switch to the empty view. The
			// spinner is then dismissed, success is reported, the activity gets updateStatus(2,
			// true), and selections are cleared so delete starts disabled.
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadDatas();
					if (mDialog != null)
						mDialog.dismiss();
					showShortToast(getString(R.string.text_success_delete));
					((DownloadManagerActivity) mContext).updateStatus(2, true);
					setDeletedBtStatus(false);
					if (mAdapter != null)
						mAdapter.setSelectedStatus(false);

					EventBus.getDefault().post(
							new UserEvent.MineDataChangeEvent("mine_download"));
				}
			});
		}
	}

	/**
	 * For example, with 3 rows and 3 selected, selectedButton becomes selected and delete is
	 * enabled. With 2 of 3 selected, selectedButton clears and delete stays enabled. With 0
	 * selected, delete is disabled.
	 */
	public void changeSelectedStatus() {
		if (mAdapter != null) {
			int selectedCount = mAdapter.getSelectedCount();
			boolean isSelected = selectedCount == mAdapter.getCount();
			setSelectedBtStatus(!isSelected);
			boolean deletedStatus = selectedCount > 0;
			setDeletedBtStatus(deletedStatus);
		}
	}

	public void onEvent(final DownloadEvent.StopAllDownloadEvent event) {
		stopDownLoad();
	}

	/**
	 * Every book not in SUCCESS is set to PAUSE in memory and saved; finished books are left out
	 * of the save list. The adapter is redrawn so the rows show the paused label.
	 */
	private void stopDownLoad() {
		if (mAdapter != null) {
			List<DownLoadModelInfo> data = mAdapter.getDatas();
			if (data == null || data.size() == 0)
				return;
			List<DownLoadModelInfo> pauseList = new ArrayList<DownLoadModelInfo>();
			for (DownLoadModelInfo info : data) {
				if (!info.getStatus().equals("SUCCESS")) {
					info.setStatus("PAUSE");
					pauseList.add(info);
				}
			}
			DownLoadHelper.getInstance().saveDownLoadModelInfoList(pauseList);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void onEvent(final DownloadEvent.ChangeDownLoadChapterStatusEvent event) {
		String opsId = event.opsId;

		// Only this book's row is updated, instead of rebuilding the whole list.
		if (mAdapter != null)
			mAdapter.notifyTag(opsId);
	}

	public void onEvent(final DownloadEvent.ChangeDownLoadModelStatusEvent event) {
		// A book-level status change reloads everything from the store, which may also drop books
		// left without chapters.
		loadDatas();
	}

	@Override
	public void onDestroy() {
		if (mAdapter != null) {
			// Dropping the holders means any later notifyTag call finds no row to redraw.
			mAdapter.clearTagMap();
		}
		try {
			if (mDialog != null)
				mDialog.dismiss();
		} catch (Exception e) {
		}

		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Holds one row's views, bound by ButterKnife on creation. getView stores the holder as the
	 * row view's tag so it can be reused.
	 */
	static class ViewHolder {
		@InjectView(R.id.cartoon_cover)
		ImageView cartoonCover;
		@InjectView(R.id.cartoon_name)
		TextView cartoonName;
		@InjectView(R.id.cartoon_state)
		TextView cartoonState;
		@InjectView(R.id.cartoon_size)
		TextView cartoonSize;
		@InjectView(R.id.download_progress)
		ProgressBar progressBar;
		@InjectView(R.id.download_checkbox)
		CheckBox downloadCheckBox;

		ViewHolder(View contentView) {
			ButterKnife.inject(this, contentView);
		}
	}

	private static class DownLoadBookAdapter extends BaseAdapter<DownLoadModelInfo> {
		private int editStatus;// 编辑状态。0-Nothing，1-编辑状态，2-完成状态
		/**
		 * Maps a book's opsId to the holder currently drawing it, so notifyTag can redraw a single
		 * row. setViewHolderTag keeps each id, and each holder, in at most one entry.
		 */
		private HashMap<String, ViewHolder> tagMap;
		private CartoonDownloadFragment fragment;

		public DownLoadBookAdapter(Activity context, CartoonDownloadFragment fragment) {
			super(context);
			tagMap = new HashMap<String, ViewHolder>();
			this.fragment = fragment;
		}

		public void clearTagMap() {
			tagMap.clear();
		}

		public HashMap<String, ViewHolder> getTagMap() {
			return tagMap;
		}

		public void notifyTag(String opsId) {
			// Copies the stored status and count into the matching list item, so later full
			// redraws agree with this one. The mapped holder is then redrawn directly; if the book
			// is in no row, only the list item changes.
			DownLoadModelInfo info = DownLoadHelper.getInstance().getDownLoadModelInfo(opsId);
			if (info != null) {
				for (DownLoadModelInfo downLoadModelInfo : listData) {
					if (downLoadModelInfo.getOpsId().equals(opsId)) {
						downLoadModelInfo.setStatus(info.getStatus());
						downLoadModelInfo.setCount(info.getCount());
						break;
					}
				}
				ViewHolder holder = tagMap.get(opsId);
				if (holder != null)
					setViewHolderWithData(info, holder);
			}
		}

		public void setSelectedStatus(boolean status) {
			if (listData == null)
				return;
			// Sets or clears isSelectedFlag on every row, then redraws the whole list.
			for (DownLoadModelInfo info : getListData()) {
				info.isSelectedFlag = status;
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only a new row is inflated and bound; a recycled view brings its holder back through
			// the tag.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_download_comic, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// A position past the end is clamped to the last row. For example, position 5 with 3
			// rows reads index 2.
			int index = position > getCount() - 1 ? getCount() - 1 : position;
			final DownLoadModelInfo downLoadModelInfo = (DownLoadModelInfo) listData.get(index);

			// The holder is linked to this book before drawing, so notifyTag for this opsId
			// reaches the right row.
			setViewHolderTag(holder, downLoadModelInfo);

			// The cover is requested as a thumbnail sized to 70dp converted to pixels.
			netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(
					ConstantValue.ConfigInfo.IMAGEURL + downLoadModelInfo.getCoverKey(), DisplayUtil.dip2px(70.0F)),
					holder.cartoonCover);
			setViewHolderWithData(downLoadModelInfo, holder);

			final ViewHolder finalHolder = holder;
			// A fresh listener is set on every bind and captures this row's index, so a recycled
			// view acts on the book it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// With editStatus 1 the click flips the selection and the checkbox. With 0
						// or 2 it opens the chapter screen for this book using REQUEST_CODE.
						if (editStatus == 1) {
							((DownLoadModelInfo) listData.get(index)).isSelectedFlag = !downLoadModelInfo.isSelectedFlag;
							finalHolder.downloadCheckBox.setChecked(((DownLoadModelInfo) listData.get(index)).isSelectedFlag);
							enableDeleteButton();
						} else {
							Intent intent = new Intent(mContext, DownLoadChapterActivity.class);
							intent.putExtra("book_bookId", ((DownLoadModelInfo) getListData().get(index)).getOpsId());
							mContext.startActivityForResult(intent, REQUEST_CODE);
						}
					} catch (Exception e) {
					}
				}

			});

			return convertView;
		}

		public int getSelectedCount() {
			if (listData == null)
				return 0;
			int result = 0;
			for (DownLoadModelInfo info : listData) {
				if (info.isSelectedFlag)
					result++;
			}
			return result;
		}

		/**
		 * Returns the list's own model objects, in list order.
		 */
		public List<DownLoadModelInfo> getSelectedList() {
			List<DownLoadModelInfo> modelInfoList = new ArrayList<DownLoadModelInfo>();
			for (DownLoadModelInfo info : listData) {
				if (info.isSelectedFlag)
					modelInfoList.add(info);
			}
			return modelInfoList;
		}

		/**
		 * 根据已选章节和已完成章节刷新条目
		 */
		private void setViewHolderWithData(DownLoadModelInfo downLoadModelInfo, ViewHolder holder) {
			setText(holder.cartoonName, downLoadModelInfo.getOpsName());
			boolean finish = false;

			// A book counts as finished when every selected chapter is SUCCESS. For example, 10
			// chapters with 4 done and status DOWNING show 5/10, with the bar at 4 of 10. An empty
			// chapter list gives 0 == 0 and also counts as finished.
			List<DownLoadChapterInfo> allListData = DownLoadHelper.getInstance().getAllSelect(
					downLoadModelInfo.getOpsId());
			List<DownLoadChapterInfo> finishListData = new ArrayList<DownLoadChapterInfo>();

			if (allListData != null) {
				for (DownLoadChapterInfo info : allListData) {
					if (info.getStatus().equals("SUCCESS")) {
						finishListData.add(info);
					}
				}
			}
			if (allListData != null) {
				int allSize = allListData.size();
				int finishSize = finishListData.size();
				if (finishSize == allSize) {
					holder.cartoonState.setText(String.format(mContext.getString(R.string.text_comic_download_success),
							allSize));
					holder.cartoonState.setTextColor(mContext.getResources().getColor(R.color.text_99));
					finish = true;
				} else {
					finish = false;
					holder.cartoonState.setTextColor(Color.parseColor("#ff0000"));
					// PAUSE and FAILURE share one label, and any status other than the four named
					// is shown as downloading.
					if (downLoadModelInfo.getStatus().equals("DOWNING"))
						holder.cartoonState.setText(String.format("正在下载（%s/%s）", (finishSize + 1), allSize));
					else if (downLoadModelInfo.getStatus().equals("PAUSE")) {
						holder.cartoonState.setText("已暂停");
					} else if (downLoadModelInfo.getStatus().equals("FAILURE")) {
						holder.cartoonState.setText("已暂停");
					} else if (downLoadModelInfo.getStatus().equals("WAIT")) {
						holder.cartoonState.setText("等待中");
					} else {
						holder.cartoonState.setText(String.format("正在下载（%s/%s）", (finishSize + 1), allSize));
					}
					holder.progressBar.setMax(allSize);
					holder.progressBar.setProgress(finishSize);
				}
			} else {
				// With no chapter list, the size text is cleared and finish stays false, so the
				// bar is shown.
				holder.cartoonSize.setText("");
			}

			if (finish) {
				holder.progressBar.setVisibility(View.GONE);
				holder.cartoonSize.setVisibility(View.VISIBLE);
				// Only finished books show disk use, which is the total size of their download
				// folder from getSizeWithId.
				holder.cartoonSize.setText(mContext.getString(R.string.text_comic_download_usememory)
						+ Formatter.formatFileSize(mContext, getSizeWithId(downLoadModelInfo.getOpsId())));
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.cartoonSize.setVisibility(View.GONE);
			}

			// With editStatus 0, the checkbox keeps whatever visibility the recycled view already
			// had.
			if (editStatus == 1) {
				holder.downloadCheckBox.setVisibility(View.VISIBLE);
			} else if (editStatus == 2){
				holder.downloadCheckBox.setVisibility(View.INVISIBLE);
			}

			holder.downloadCheckBox.setChecked(downLoadModelInfo.isSelectedFlag);
			// Checkbox taps write straight to the model, so getSelectedCount sees them without a
			// redraw.
			holder.downloadCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox checkBox = (CheckBox) v;
					downLoadModelInfo.isSelectedFlag = checkBox.isChecked();
					enableDeleteButton();
				}
			});
		}

		private void enableDeleteButton() {
			if (mContext != null) {
				// Skips the button refresh once the fragment is detached.
				if (fragment != null && !fragment.isDetached()) {
					fragment.changeSelectedStatus();
				}
			}
		}

		private void setViewHolderTag(ViewHolder holder, DownLoadModelInfo downLoadModelInfo) {
			if (tagMap.containsKey(downLoadModelInfo.getOpsId())) {
				tagMap.remove(downLoadModelInfo.getOpsId());
			}
			// A recycled holder may still be mapped to the book it drew before. Removing that
			// entry stops notifyTag for the old id from redrawing this row with the wrong book.
			// Because each holder sits in at most one entry, removing one value is enough.
			tagMap.values().remove(holder);
			tagMap.put(downLoadModelInfo.getOpsId(), holder);
		}

		public void setEditType(int editType) {
			this.editStatus = editType;
			notifyDataSetChanged();
		}

		public long getSizeWithId(String opsId) {
			File dir = new File(DownLoadPathHelper.getInstance().getDownloadComicModelPath(opsId));
			// Returns 0 when the folder is missing or is not a directory.
			if (dir.exists() && dir.isDirectory())
				return getSize(dir);
			return 0;
		}

		/**
		 * Sums file lengths recursively, and a directory whose listFiles is null or empty adds 0.
		 * For example, a folder holding 100- and 200-byte files plus a subfolder with 50 bytes
		 * gives 350.
		 */
		public long getSize(File f) {
			long size = 0;
			if (f.exists()) {
				if (!f.isFile()) {
					File flist[] = f.listFiles();
					if (flist != null && flist.length > 0) {
						for (File aFlist : flist) {
							size = size + getSize(aFlist);
						}
					}
				} else {
					size = f.length();
				}
			}
			return size;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking is keyed by TAG, and the start call in onResume pairs with this end call.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		// Edit visibility is refreshed from the adapter's current rows every time the fragment
		// resumes.
		showEditTextView();
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * 判断listview条目数据是否为空，如果为空就隐藏编辑操作。否则显示
	 */
	public void showEditTextView() {
		if (mAdapter != null && mAdapter.getListData() != null && mAdapter.getListData().size() > 0) {
			// 条目数据大于0,就设置编辑显示，否则就隐藏
			((DownloadManagerActivity) mContext).setEditVisible(true);
		} else {
			// 条目数据大于0,就设置编辑显示，否则就隐藏
			((DownloadManagerActivity) mContext).setEditVisible(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying REQUEST_CODE reload the list, picking up chapter changes made on
		// that screen.
		if (requestCode == REQUEST_CODE) {
			loadDatas();
		}
	}
}
