/*
 * A full-screen reading overlay with a top bar and a bottom bar over the novel page. show() builds
 * the views in the dialog window, slides both bars in, and registers a pre-dismiss callback that
 * slides them out again. onClick handles a tap on the root area by dismissing and handles the
 * day/night button itself through NightModeHelper. Other taps go to an OnViewsClickListener. The
 * setters and state methods work only after show() has found the views; before that they do
 * nothing or return defaults. mNightModeHelper is assigned during show(), so the day/night methods
 * need show() to have run first.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 阅读界面play栏
 */
public class NovelAdjustMainDialog extends BaseNovelAlertDialog implements View.OnClickListener {

	/**
	 * Singleton assigned in initView(); it stays null until the first show().
	 */
	private NightModeHelper mNightModeHelper;

	private ViewGroup mLayoutRoot = null;
	private ImageView mImgBack = null;
	private ImageView mImgBookmark = null;
	private ImageView mImgMenuControl = null;

	/**
	 * Receives the back, menu, bookmark, font, share and collect taps; while null, those taps are
	 * ignored.
	 */
	private OnViewsClickListener mOnViewsClickListener = null;

	private TextView mTvFont = null;
	private TextView mTvModeNightDay = null;
	private TextView mTvShare = null;
	private TextView mTvCollect = null;
	private TextView mTvChapterName = null;
	private TextView mTvPageProgress = null;

	private SeekBar mSkbPageProgress = null;

	/**
	 * Top and bottom bar containers, the targets of the slide animations.
	 */
	private ViewGroup mLayoutTop = null;
	private ViewGroup mLayoutBottom = null;

	/*********************************** 初始化阅读界面play栏对话框对象 *****************************************/
	public NovelAdjustMainDialog(Activity context) {
		super(context);
	}

	@Override
	public void show() {
		super.show();
		// The window exists only after the base show() has run, so the views are looked up here
		// and not in the constructor.
		if (mAlertDialog != null) {
			Window window = mAlertDialog.getWindow();
			initComponent(window);
			startEnterAnimation();
			// The exit slide starts just before the dialog closes, so both bars animate out
			// instead of vanishing.
			mAlertDialog.setOnPreDismissListener(new OnPreDismissListener() {

				@Override
				public void onPreDismiss() {
					startExitAnimation();
				}
			});
		}
	}

	/**********************************
	 * 初始化阅读界面play栏对话框对象
	 * 
	 * @param window
	 *****************************************/
	private void initComponent(Window window) {
		if (window != null) {
			window.setContentView(R.layout.alert_novel_adjust_main);

			// The window is sized to the display's full pixel size, for example 1080 x 1920, so
			// the transparent root area covers the page and catches taps that close the overlay.
			WindowManager wm = window.getWindowManager();

			DisplayMetrics labelMetrics = new DisplayMetrics();
			Display d = wm.getDefaultDisplay();
			d.getMetrics(labelMetrics);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = labelMetrics.widthPixels;
			lp.height = labelMetrics.heightPixels;
			window.setAttributes(lp);

			mLayoutRoot = (ViewGroup) window.findViewById(R.id.rootLayout);
			mLayoutTop = (ViewGroup) window.findViewById(R.id.layout_top);
			mLayoutBottom = (ViewGroup) window.findViewById(R.id.layout_bottom);
			mImgBack = (ImageView) window.findViewById(R.id.img_back);
			mImgBookmark = (ImageView) window.findViewById(R.id.img_bookmark);
			mImgMenuControl = (ImageView) window.findViewById(R.id.img_menu_control);

			mTvCollect = (TextView) window.findViewById(R.id.tv_collect);
			mTvFont = (TextView) window.findViewById(R.id.tv_font);
			mTvModeNightDay = (TextView) window.findViewById(R.id.tv_mode_night_day);
			mTvShare = (TextView) window.findViewById(R.id.tv_share);

			mSkbPageProgress = (SeekBar) window.findViewById(R.id.skb_page_progress);
			mTvChapterName = (TextView) window.findViewById(R.id.tv_chapter_name);
			mTvPageProgress = (TextView) window.findViewById(R.id.tv_page_progress);

			// initView() must run before initListener() so that mNightModeHelper exists before any
			// click can reach the day/night case.
			initView();
			initListener();
		}
	}

	/********************************* 设置按钮的日夜间状态 ****************************************/
	public void initModeNightDayState() {
		// Syncs the button with the stored flag without writing the flag back or showing a toast.
		if (mNightModeHelper.isNightModelFlag(mContext)) {
			setModeDayNightState(true);
		} else {
			setModeDayNightState(false);
		}
	}

	/**************************************** 初始化数据 *****************************************/
	private void initView() {
		mNightModeHelper = NightModeHelper.getInstance();
		initModeNightDayState();
	}

	/************************************** 初始化控件点击监听器 ****************************************/
	private void initListener() {
		mLayoutRoot.setOnClickListener(this);
		mImgMenuControl.setOnClickListener(this);
		mImgBookmark.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mTvCollect.setOnClickListener(this);
		mTvShare.setOnClickListener(this);
		mTvModeNightDay.setOnClickListener(this);
		mTvFont.setOnClickListener(this);
	}

	private void startEnterAnimation() {
		if (mLayoutTop != null && mLayoutBottom != null) {
			// post() defers the read until after layout, when getHeight() is real. Before layout
			// the height is 0, and the bar would not slide.
			mLayoutTop.post(new Runnable() {

				@Override
				public void run() {
					// For a top bar 120 px tall, translationY goes from -120 to 0 over 260 ms, so
					// the bar slides down from above the screen.
					ObjectAnimator.ofFloat(mLayoutTop, "translationY", -mLayoutTop.getHeight(), 0f).setDuration(260)
							.start();
				}
			});
			mLayoutBottom.post(new Runnable() {

				@Override
				public void run() {
					// The bottom bar goes the other way: with a height of 150 px it moves from
					// +150 to 0 and slides up from below.
					ObjectAnimator.ofFloat(mLayoutBottom, "translationY", mLayoutBottom.getHeight(), 0f)
							.setDuration(260).start();
				}
			});
		}
	}

	/**
	 * No post() is needed here because the bars are already laid out when dismissal starts; these
	 * animations mirror the enter ones.
	 */
	private void startExitAnimation() {
		if (mLayoutTop != null && mLayoutBottom != null) {
			ObjectAnimator.ofFloat(mLayoutTop, "translationY", 0f, -mLayoutTop.getHeight()).setDuration(260).start();
			ObjectAnimator.ofFloat(mLayoutBottom, "translationY", 0f, mLayoutBottom.getHeight()).setDuration(260)
					.start();
		}
	}

	public void setChapterName(CharSequence chapterName) {
		// Null or empty text is ignored, so the last non-empty chapter name stays on screen.
		if (mTvChapterName != null && !TextUtils.isEmpty(chapterName)) {
			mTvChapterName.setText(chapterName);
		}
	}

	public void setPageProgress(CharSequence pageProgress) {
		if (mTvPageProgress != null && !TextUtils.isEmpty(pageProgress)) {
			mTvPageProgress.setText(pageProgress);
		}
	}

	/**
	 * Returns null until show() has run; callers attach their own progress handling to this bar.
	 */
	public SeekBar getSeekBar() {
		return mSkbPageProgress;
	}

	public void setOnViewsClickListener(OnViewsClickListener onViewsClickListener) {
		this.mOnViewsClickListener = onViewsClickListener;
	}

	/*********************** 可点击控件的监听器 ******************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rootLayout:
			dismiss();
			break;
		case R.id.img_back:
			if (mOnViewsClickListener != null) {
				mOnViewsClickListener.onClickBack(v);
			}
			break;
		case R.id.img_menu_control:
			if (mOnViewsClickListener != null) {
				mOnViewsClickListener.onClickMenuControl(v);
			}
			break;
		case R.id.img_bookmark:
			if (mOnViewsClickListener != null) {
				mOnViewsClickListener.onClickBookmark(v);
			}
			break;
		case R.id.tv_font:
			if (mOnViewsClickListener != null) {
				mOnViewsClickListener.onClickFont(v);
			}
			break;
		case R.id.tv_mode_night_day:
			// Toggles against the stored flag, not the button state. The analytics event is logged
			// only when switching to night.
			if (mNightModeHelper.isNightModelFlag(mContext)) {
				setModeDayState();
			} else {
				MobclickAgent.onEvent(mContext, "novelRead_nightButton");
				setModeNightState();
			}
			break;
		case R.id.tv_share:
			// The share and collect analytics events are logged only when a listener is set and
			// the tap is forwarded.
			if (mOnViewsClickListener != null) {
				mOnViewsClickListener.onClickShare(v);
				MobclickAgent.onEvent(mContext, "novelRead_share");
			}
			break;
		case R.id.tv_collect:
			if (mOnViewsClickListener != null) {
				mOnViewsClickListener.onClickCollect(v);
				MobclickAgent.onEvent(mContext, "novelRead_collection");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The selected state of the collect text drives its look; before show() the call does nothing.
	 */
	public void setCollectState(boolean add) {
		if (mTvCollect != null) {
			mTvCollect.setSelected(add);
		}
	}

	/**
	 * Updates the button, shows a toast, then persists the flag; the next initModeNightDayState()
	 * reads this stored value.
	 */
	public void setModeDayState() {
		setModeDayNightState(false);
		ToastUtil.showToast("开启日间模式", ConstantValue.ToastConfig.TOAST_Y_OFFSET_NOVLE_READING);
		mNightModeHelper.setNightModelFlag(mContext, false);
	}

	public void setModeNightState() {
		setModeDayNightState(true);
		ToastUtil.showToast("开启夜间模式", ConstantValue.ToastConfig.TOAST_Y_OFFSET_NOVLE_READING);
		mNightModeHelper.setNightModelFlag(mContext, true);
	}

	/********************************* 设置夜间模式的日夜间状态 ****************************************/
	private void setModeDayNightState(boolean nightState) {
		if (mTvModeNightDay != null) {
			// The label names the mode a tap would switch to: in night mode (selected) it shows
			// novel_mode_day.
			if (nightState == true) {
				mTvModeNightDay.setSelected(true);
				mTvModeNightDay.setText(getContext().getString(R.string.novel_mode_day));
			} else {
				mTvModeNightDay.setSelected(false);
				mTvModeNightDay.setText(getContext().getString(R.string.novel_mode_night));
			}
		}
	}

	public void setBookmarkState(boolean add) {
		if (mImgBookmark == null) {
			return;
		}
		mImgBookmark.setSelected(add);
	}

	/**
	 * The bookmark state is kept only as the icon's selected flag; it reads false before show()
	 * has found the view.
	 */
	public boolean isAddBookmark() {
		if (mImgBookmark == null) {
			return false;
		}
		return mImgBookmark.isSelected();
	}

	/*********************************** 阅读界面play栏可点击控件的监听器 *****************************************/
	public interface OnViewsClickListener {
		public void onClickBack(View v);

		public void onClickMenuControl(View v);

		public void onClickBookmark(View v);

		public void onClickFont(View v);

		public void onClickShare(View v);

		public void onClickCollect(View v);
	}
}
