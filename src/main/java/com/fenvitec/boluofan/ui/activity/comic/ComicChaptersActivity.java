/*
 * Shows one comic's chapters as a selectable grid and starts downloading the chosen ones. initData
 * reads the book from the intent, parses and sorts its chapter JSON, and initChapterModel turns
 * each chapter into a download record, reusing any record DownLoadHelper already holds. The
 * adapter owns that list, and each tile toggle calls back into changSelectText to refresh the size
 * summary and buttons. Depending on comeFrom, downloadComic either posts a save event handled off
 * the main thread before jumpToProgress opens the progress screen, or saves, finishes and starts
 * downloads directly.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.background.CartoonChapterManager;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.ComicBookTempModel;
import com.fenvitec.boluofan.support.SortByIndex;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 漫画章节管理页面
 */
public class ComicChaptersActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = ComicChaptersActivity.class.getSimpleName();
	public static final int COME_FROM_COMICDETAIL = 1;// 从漫画详情进入
	public static final int COME_FROM_CHAPTER_DOWNLOAD = 2;// 从章节下载进入
	/**
	 * Read from the COME_FROM extra with -1 as default; downloadComic only acts when it equals one
	 * of the two constants above.
	 */
	private int comeFrom;//页面类型
	private static final int DOWNLOAD_PAGE_SIZE_DEFAULT = 0;//默认下载页面大小

	/**
	 * Initial page count given to each newly built chapter record in initChapterModel.
	 */
	private static final int PAGE_SIZE_DEFAULT = 1;//	页面大小默认值
	@InjectView(R.id.select_bt_framelayout)
	FrameLayout selectBtFrameLayout;
	@InjectView(R.id.download_bt_framelayout)
	FrameLayout downloadBtFrameLayout;
	@InjectView(R.id.select_bt)
	TextView selectBt;
	@InjectView(R.id.download_bt)
	TextView downloadBt;
	@InjectView(R.id.book_state)
	TextView bookStateTv;
	@InjectView(R.id.update_time)
	TextView updateTimeTv;
	@InjectView(R.id.chapter_gv)
	GridView chaptersGv;
	@InjectView(R.id.select_chapter_size)
	TextView selectChapterSizeTv;

	private List<Chapter> mChapters;
	private ProgressDialog pdialog;

	private String mBookId;

	private ChapterManagerAdapter mAdapter;//	章节适配器
	private static final int REQUEST_CODE = (1 << 10);
	/**
	 * Set by changSelectText as whole megabytes, rounded down; onEventBackgroundThread requires
	 * the SD free size to exceed it plus 100.
	 */
	private int selectedSize;// 选中章节的预计大小(MB)
	private ComicBookTempModel mBook;
	/**
	 * Cleared and refilled by initChapterModel and handed to each new adapter it builds.
	 */
	private List<DownLoadChapterInfo> downLoadChapterInfos = new ArrayList<DownLoadChapterInfo>();

	@Override
	public int getContentView() {
		return R.layout.activity_comicchapters;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		if (toolbar != null) {
			// Falls back to the generic download title while mBook is still null.
			String titleText = (mBook == null ? getString(R.string.text_comic_download) : mBook.getBookName());
			title.setText(titleText);
			actionBar.setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// The dialog cannot be cancelled by the user, so it stays up until jumpToProgress or
		// onDestroy dismisses it.
		pdialog = new ProgressDialog(getContext());
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdialog.setMessage("正在加载...");
		pdialog.setIndeterminate(false);
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.setCancelable(false);
		pdialog.setMax(100);
		// Download stays disabled until changSelectText finds at least one selected chapter.
		downloadBtFrameLayout.setEnabled(false);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Registered before anything else so onEventBackgroundThread can receive the save event;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		mBook = (ComicBookTempModel) getIntent().getSerializableExtra("BOOK_COMIC_BOOK");
		comeFrom = getIntent().getIntExtra("COME_FROM", -1);
		String chapters = mBook.getChapters();
		mChapters = JSONHelper.getInstance().fromJsonArray(chapters, Chapter.class);
		mBookId = mBook.getBookId();
		String type = mBook.getStateType();
		String updateTime = mBook.getUpdate_time();
		// Keeps only the text before the first space, so a value like "day time" shows just "day".
		if (!TextUtils.isEmpty(updateTime))
			updateTime = TextUtils.split(updateTime, " ")[0];
		updateTimeTv.setText("最近更新：" + updateTime);
		// Only the exact value DONE shows as finished; null or any other state shows as ongoing.
		if (type != null && type.equals("DONE"))
			bookStateTv.setText("已完结");
		else
			bookStateTv.setText("连载中");
		if (null != mChapters && mChapters.size() > 0) {
			// Sorting first makes the loop index in initChapterModel follow SortByIndex order; a
			// null or empty list skips setup, leaving the grid without an adapter.
			Collections.sort(mChapters, new SortByIndex());
			initChapterModel(mChapters);
		}
	}

	private void initChapterModel(List<Chapter> mChapters) {
		// Cleared because onActivityResult calls this again with the same chapters, and records
		// must not pile up.
		downLoadChapterInfos.clear();
		if (mChapters == null || mChapters.isEmpty()) {
			showShortToast(getString(R.string.toast_error_init_comic));
			return;
		} else {
			int size = mChapters.size();
			Chapter chapter;
			for (int i = 0; i < size; i++) {
				chapter = mChapters.get(i);
				// A record DownLoadHelper already has for this chapter id is reused, keeping its
				// status and selection.
				DownLoadChapterInfo chapterInfo = DownLoadHelper.getInstance().getChapterById(
						chapter.chapterId);
				if (chapterInfo == null) {
					// New records start unselected with EMPTY_STATUS, the only status the
					// adapter's selection counts include.
					DownLoadChapterInfo downLoadChapterInfo = new DownLoadChapterInfo();
					downLoadChapterInfo.setOpsId(mBookId);
					downLoadChapterInfo.setOpsType("CARTOON");
					downLoadChapterInfo.setChapterId(chapter.chapterId);
					downLoadChapterInfo.setSelectedFlag(false);
					downLoadChapterInfo.setStatus("EMPTY_STATUS");
					downLoadChapterInfo.setPageCount(PAGE_SIZE_DEFAULT);
					downLoadChapterInfo.setFinishPageCount(0);
					downLoadChapterInfo.setChapterIndex(chapter.chapterIndex);
					downLoadChapterInfo.setModelData(JSONHelper.getInstance().toJson(chapter));
					// Adding the loop index gives each chapter a distinct start time that grows in
					// sorted order, e.g. base+0, base+1, base+2.
					downLoadChapterInfo.setStartTime(System.currentTimeMillis() + i);
					if (!TextUtils.isEmpty(chapter.chapterName)) {
						downLoadChapterInfo.setChapterName(chapter.chapterName);
					}
					downLoadChapterInfos.add(downLoadChapterInfo);
				} else {
					// A stored record whose index equals its position is shifted up by one and
					// then added; e.g. stored index 0 at position 0 becomes 1. Any other stored
					// index is kept as is.
					if (chapterInfo.getChapterIndex() == i) {
						chapterInfo.setChapterIndex(chapterInfo.getChapterIndex() + 1);
						downLoadChapterInfos.add(chapterInfo);
					} else {
						downLoadChapterInfos.add(chapterInfo);
					}
				}
			}
			// A fresh adapter replaces any earlier one, so the listener is attached again on every
			// rebuild.
			mAdapter = new ChapterManagerAdapter(getContext());
			mAdapter.setCount(downLoadChapterInfos);
			chaptersGv.setAdapter(mAdapter);
			// Run once here so the summary and buttons match any selection carried over in reused
			// records.
			changSelectText();
			mAdapter.setOnSelecListener(new OnSelecListener() {
				@Override
				public void onClick() {
					changSelectText();
				}
			});
		}
	}

	private void changSelectText() {
		if (mAdapter != null) {
			// Each page is reckoned at 200,000 bytes for the size estimate.
			int defaultPageSize = 2 * 100 * 1000;
			ChapterManagerAdapter.SelectChapterInfo selectChapterInfo = mAdapter
					.getSelectChapterInfo();
			// Example: two selected chapters of 15 pages each give 30 × 200,000 = 6,000,000 bytes,
			// shown through Formatter and stored as selectedSize 6,000,000 / 1,048,576 = 5 after
			// integer division.
			long totalPageSize = selectChapterInfo.getTotalPage() * defaultPageSize;
			String fileSize = Formatter.formatFileSize(getContext(), totalPageSize);
			selectChapterSizeTv.setText(String.format("你已选 [%s章，共%s]",
					selectChapterInfo.getChapterNum(), fileSize));
			selectedSize = (int) (totalPageSize / 1024 / 1024);
			// Counts only selected EMPTY_STATUS chapters; when it equals every EMPTY_STATUS
			// chapter that is not charged, the button switches to its none-select label.
			long selectCount = mAdapter.getSelectCount();
			if (selectCount > 0) {
				if (selectCount == mAdapter.getAvailableCount()) {
					selectBt.setSelected(true);
					selectBt.setText(getString(R.string.text_none_select));
				} else {
					selectBt.setSelected(false);
					selectBt.setText(getString(R.string.text_all_select));
				}
				downloadBt.setTextColor(getResources().getColor(R.color.text_66));
				downloadBtFrameLayout.setEnabled(true);
				downloadBt.setSelected(true);
			} else {
				// With nothing selected the download frame is disabled and its text greyed.
				selectBt.setText(getString(R.string.text_all_select));
				downloadBt.setTextColor(getResources().getColor(R.color.text_BA));
				downloadBtFrameLayout.setEnabled(false);
				selectBt.setSelected(false);
				downloadBt.setSelected(false);
			}
		}
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
		selectBtFrameLayout.setOnClickListener(this);
		downloadBtFrameLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_bt_framelayout:
			if (mAdapter != null) {
				// Flips the select-all state; the label and state set here are then recomputed by
				// changSelectText from the adapter's counts.
				boolean selectState = !selectBt.isSelected();
				mAdapter.changeSelectState(selectState);
				selectBt.setSelected(selectState);
				selectBt.setText(selectState ? getString(R.string.text_all_select)
						: getString(R.string.text_none_select));
			}
			changSelectText();
			break;
		case R.id.download_bt_framelayout:
			// Without any connection a toast is shown and nothing is saved or started.
			if (!SystemUtil.checkNetState(getContext())) {
				showShortToast(getString(R.string.toast_network_error));
					return;
			}

			if (mAdapter != null) {
				int type = NetworkUtils.getNetWorkType(getContext());
				// Wi-Fi downloads at once; mobile data needs the stored useMobileDataDownload flag
				// or the dialog's listener to run downloadComic; any other network type does
				// nothing.
				if (type == NetworkUtils.NETWORK_WIFI) {
					downloadComic();
				} else if (NetworkUtils.isMobileNetActive(type)) {
					boolean sp = SharePrefUtil.getBoolean(getContext(),
							"useMobileDataDownload", false);
					if (sp)
						downloadComic();
					else
						CustomDialogUtils.showCustomDialog(getContext(), "", getString(R.string.dialog_use_mobile_data_download_desc)
								, getString(R.string.cancel), getString(R.string.continue_text), false, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											downloadComic();
										}
									});
				}
			}
			break;
		default:
			break;
		}
	}

	private void downloadComic(){
		// Collected before either branch, so the chapter-download branch can still start them
		// after finish().
		ArrayList<DownLoadChapterInfo> selectChapters = mAdapter
				.getSelectChapters();

		if(comeFrom == COME_FROM_COMICDETAIL){
			if (mAdapter.getAllDatas() != null && mAdapter.getAllDatas().size() > 0) {
				if (selectChapters.size() > 0) {
					pdialog.show();
					// Saving runs in onEventBackgroundThread; the spinner stays up until
					// jumpToProgress dismisses it.
					EventBus.getDefault().post(new DownloadEvent.SaveDownLoadInfosEvent(true));
				}else{
					showShortToast(getString(R.string.text_unselect_chapter));
				}
			} else {
				showShortToast(getString(R.string.text_unselect_chapter));
			}
		}else if(comeFrom == COME_FROM_CHAPTER_DOWNLOAD){
			// Saves every record, not only selected ones, and returns RESULT_OK to the caller
			// before downloads start.
			DownLoadHelper.getInstance().saveChapterModel(mAdapter.getAllDatas());
			setResult(RESULT_OK);
			finish();
			CartoonChapterManager.getInstance().startAllDownLoad(selectChapters);
		}
	}

	/**
	 * EventBus picks the thread from the method name, so when posted from the main thread, as
	 * downloadComic does, this runs off it; the result goes back to the UI through runOnUiThread.
	 */
	public void onEventBackgroundThread(DownloadEvent.SaveDownLoadInfosEvent event) {
		boolean flag = false;
		if (SystemUtil.isExistSDCard()) {
			long freeSize = SystemUtil.getSDFreeSize();
			// Needs an SD card with free size above the estimated selection size plus 100;
			// otherwise nothing is saved and jumpToProgress shows the low-storage toast.
			if (freeSize > (selectedSize + 100)) {
				if (mBook != null) { // 生成一份下载记录
					DownLoadModelInfo downLoadModelInfo = new DownLoadModelInfo();
					downLoadModelInfo.setOpsId(mBook.getBookId());
					downLoadModelInfo.setOpsType("CARTOON");
					downLoadModelInfo.setStartTime(System.currentTimeMillis());
					// Count holds all chapters in the grid, not just the selected ones, and the
					// record starts at zero finished with WAIT status.
					downLoadModelInfo.setCount(mAdapter.getAllDatas().size());// 总章节数
					downLoadModelInfo.setFinishCount(0);
					downLoadModelInfo.setOpsName(mBook.getBookName());
					downLoadModelInfo.setStatus("WAIT");
					downLoadModelInfo.setCoverKey(mBook.getCoverKey());
					downLoadModelInfo.setChapters(mBook.getChapters());
					downLoadModelInfo.setModelData(JSONHelper.getInstance().toJson(mBook));
					DownLoadHelper.getInstance().saveDownLoadModelInfo(downLoadModelInfo);
				}
				DownLoadHelper.getInstance().saveChapterModel(mAdapter.getAllDatas());
				flag = true;
			}
		}
		final boolean jumpFlag = flag;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jumpToProgress(jumpFlag);
			}
		});
	}

	/**
	 * Dismisses the spinner in both outcomes; on success it hands the book id and the selected
	 * chapters to DownLoadChapterActivity and closes this screen.
	 */
	private void jumpToProgress(boolean isCanJumpFlag) {
		if (pdialog != null && pdialog.isShowing())
			pdialog.dismiss();
		if (isCanJumpFlag) {
			Intent intent = new Intent(getContext(), DownLoadChapterActivity.class);
			intent.putExtra("DownLoadJump", "CARTOON");
			intent.putExtra("book_bookId", mBookId);
			intent.putExtra("SELECTED_CHAPTERS", mAdapter.getSelectChapters());
			startActivity(intent);
			finish();
		} else {
			showShortToast(getString(R.string.toast_sdcard_onlow_memory));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking under TAG starts here and ends in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (mAdapter != null) {
			mAdapter.getAllDatas();
		}

		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a showing dialog before the window goes avoids leaking it; unregistering
		// matches the register call in initData.
		if (pdialog != null && pdialog.isShowing()) {
			pdialog.dismiss();
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result, whatever its request code, rebuilds the records so statuses
		// changed in DownLoadHelper are shown.
		if (mChapters != null && mChapters.size() > 0) {
			initChapterModel(mChapters);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Lets the adapter tell the activity that a tile's selection changed so changSelectText can
	 * refresh.
	 */
	private interface OnSelecListener {
		void onClick();
	}

	/**
	 * Holds a tile's label and lock icon, bound by ButterKnife and kept in the item view's tag for
	 * reuse.
	 */
	static class ViewHolder {
		@InjectView(R.id.tvchapter)
		TextView chapterTv;
		@InjectView(R.id.img_chapter_lock)
		ImageView imgChapterLock;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Grid adapter over the download records; selection lives in each record's selected flag, and
	 * chargeMode 2 marks chapters that cannot be selected.
	 */
	private static class ChapterManagerAdapter extends BaseAdapter<DownLoadChapterInfo> {
		private OnSelecListener onSelecListener;
		// 存储chapterid为key
		private HashMap<String, Integer> chatperSizeMap = new HashMap<String, Integer>();

		public void setOnSelecListener(OnSelecListener onSelecListener) {
			this.onSelecListener = onSelecListener;
		}

		private ChapterManagerAdapter(Activity context) {
			super(context);
		}

		/**
		 * Applies the flag only to EMPTY_STATUS records, then forces every charged chapter back to
		 * unselected whatever its status, and redraws.
		 */
		public void changeSelectState(boolean isSelect) {
			if (null != listData && listData.size() > 0) {
				int size = listData.size();
				Chapter chapter;
				DownLoadChapterInfo downLoadChapterInfo;
				for (int i = 0; i < size; i++) {
					downLoadChapterInfo = listData.get(i);
					if (downLoadChapterInfo != null) {
						if (downLoadChapterInfo.getStatus().equals("EMPTY_STATUS")) {
							downLoadChapterInfo.setSelectedFlag(isSelect);
						}
						chapter = json2Chapter(downLoadChapterInfo.getModelData());
						if(null != chapter && chapter.chargeMode == 2){
							downLoadChapterInfo.setSelectedFlag(false);
						}
					}
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Returns null for empty JSON or when parsing throws, which isCharge treats as not
		 * charged.
		 */
		private Chapter json2Chapter(String modelInfo) {
			Chapter chapter = null;
			if (!TextUtils.isEmpty(modelInfo)) {
				try {
					chapter = JSONHelper.getInstance().fromJson(modelInfo, Chapter.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return chapter;
		}

		public long getSelectCount() {
			long count = 0;
			if (null != listData && listData.size() > 0) {
				DownLoadChapterInfo downLoadChapterInfo;
				int size = listData.size();
				for (int i = 0; i < size; i++) {
					downLoadChapterInfo = listData.get(i);
					if (downLoadChapterInfo.getStatus().equals("EMPTY_STATUS")
							&& downLoadChapterInfo.getSelectedFlag()) {
						count = count + 1;
					}
				}
			}
			return count;
		}

		// 处于可用状态多少章节
		public long getAvailableCount() {
			// A record whose JSON fails to parse counts as available, because isCharge(null) is
			// false.
			long count = 0;
			if (null != listData && listData.size() > 0) {
				DownLoadChapterInfo downLoadChapterInfo;
				int size = listData.size();
				for (int i = 0; i < size; i++) {
					downLoadChapterInfo = listData.get(i);
					if (downLoadChapterInfo.getStatus().equals("EMPTY_STATUS")) {
							if (!isCharge(json2Chapter(downLoadChapterInfo.getModelData()))) {
								count = count + 1;
							}
					}
				}
			}
			return count;
		}


		public class SelectChapterInfo {
			int chapterNum;
			long totalPage;

			public int getChapterNum() {
				return chapterNum;
			}

			public void setChapterNum(int chapterNum) {
				this.chapterNum = chapterNum;
			}

			public long getTotalPage() {
				return totalPage;
			}

			public void setTotalPage(long totalPage) {
				this.totalPage = totalPage;
			}
		}

		/**
		 * Sums pages of selected EMPTY_STATUS records, caching each chapter's pageNum by id; a
		 * cached 0 or missing entry is parsed again. E.g. selected chapters of 12 and 8 pages give
		 * chapterNum 2 and totalPage 20.
		 */
		public SelectChapterInfo getSelectChapterInfo() {
			SelectChapterInfo chapterInfo = new SelectChapterInfo();
			int chapterNum = 0;
			long totalPage = 0;
			if (null != listData && listData.size() > 0) {
				DownLoadChapterInfo downLoadChapterInfo;
				int size = listData.size();
				for (int i = 0; i < size; i++) {
					downLoadChapterInfo = listData.get(i);
					if (listData.get(i).getStatus().equals("EMPTY_STATUS")
							&& listData.get(i).getSelectedFlag()) {
						chapterNum = chapterNum + 1;
						Integer pageNum = chatperSizeMap.get(downLoadChapterInfo.getChapterId());
						if (pageNum == null || pageNum == 0) {
							Chapter tempChapter = JSONHelper.getInstance().fromJson(downLoadChapterInfo.getModelData(), Chapter.class);
							pageNum = tempChapter.pageNum;
							chatperSizeMap.put(downLoadChapterInfo.getChapterId(), pageNum);
						}
						totalPage = totalPage + pageNum;
					}
				}
			}
			chapterInfo.setChapterNum(chapterNum);
			chapterInfo.setTotalPage(totalPage);
			return chapterInfo;
		}

		/**
		 * Returns the adapter's own list when it has items, so callers see and change live
		 * records; a null or empty list yields a new empty list that is not kept.
		 */
		public List<DownLoadChapterInfo> getAllDatas() {
			if (listData == null || listData.size() == 0) {
				return new ArrayList<DownLoadChapterInfo>();
			}
			return listData;
		}

		/**
		 * Picks selected records whose status is not SUCCESS, in list order.
		 */
		public ArrayList<DownLoadChapterInfo> getSelectChapters() {
			ArrayList<DownLoadChapterInfo> downs = new ArrayList<DownLoadChapterInfo>();
			int size = getAllDatas().size();
			for (int i = 0; i < size; i++) {
				if (getAllDatas().get(i).getSelectedFlag()
						&& !getAllDatas().get(i).getStatus().equals("SUCCESS")) {
					downs.add(getAllDatas().get(i));
				}
			}
			return downs;
		}

		/**
		 * Only chargeMode 2 counts as charged; a null chapter is not.
		 */
		public boolean isCharge(Chapter chapter){
			boolean flag = false;
			if(null != chapter && chapter.chargeMode == 2){
				flag = true;
			}
			return flag;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Reuses the recycled tile and its holder from the tag instead of inflating and
			// binding again.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.item_comic_chapters, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final DownLoadChapterInfo chapterModel = listData.get(position);
			Chapter chapter = null;
			try {
				chapter = JSONHelper.getInstance().fromJson(chapterModel.getModelData(), Chapter.class);
				// Charged chapters show the lock icon; others hide it.
				if(chapter.chargeMode == 2){
					holder.imgChapterLock.setVisibility(View.VISIBLE);
				}else{
					holder.imgChapterLock.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				GZUtils.outPrintln("漫画章节下载页，JSON反序列化异常！！！");
				e.printStackTrace();
			}

			final Chapter finalChapter = chapter;
			// Tiles show the chapter name when there is one, else the chapter index as a number.
			if(TextUtils.isEmpty(chapterModel.getChapterName())){
				holder.chapterTv.setText(String.valueOf(chapterModel.getChapterIndex()));
			}else{
				holder.chapterTv.setText(chapterModel.getChapterName());
			}
			// Tiles are clickable when unselected or still EMPTY_STATUS; a selected record with
			// any other status is greyed with no listener.
			if (!chapterModel.getSelectedFlag()
					|| chapterModel.getStatus().equals("EMPTY_STATUS")) {
				holder.chapterTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Charged chapters only show the buy toast; others flip their flag,
						// redraw, and notify the activity so the summary updates.
						if(isCharge(finalChapter)){
							Toast.makeText(getApplicationContext(),mContext.getString(R.string.toast_please_buy_chapter), Toast.LENGTH_SHORT).show();
						}else{
							chapterModel.setSelectedFlag(!chapterModel.getSelectedFlag());
							notifyDataSetChanged();
							if (onSelecListener != null) {
								onSelecListener.onClick();
							}
						}
					}
				});
				// Selected tiles get the filled shape and white text; unselected ones get the
				// plain shape.
				if (chapterModel.getSelectedFlag()) {
					holder.chapterTv.setBackgroundResource(R.drawable.comic_chapter_rr_shape);
					holder.chapterTv.setTextColor(mContext.getResources().getColor(R.color.white));
				} else {
					holder.chapterTv.setBackgroundResource(R.drawable.comic_chapter_no_shape);
					holder.chapterTv.setTextColor(mContext.getResources().getColor(R.color.text_66));

				}
			} else {
				holder.chapterTv.setTextColor(mContext.getResources().getColor(R.color.text_BA));
				holder.chapterTv.setOnClickListener(null);
			}
			return convertView;
		}
	}
}
