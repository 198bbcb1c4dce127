/*
 * A bottom sheet listing a drama's chapters for the radio player. The adapter is built once in the
 * constructor from the chapter list, the current chapter and the drama, and each show() sets the
 * layout again and attaches that adapter. Tapping an item dismisses the dialog and reports its
 * position through OnRadioListClickListener. The close area dismisses the dialog and reports
 * onCancel. Both callbacks are skipped while no listener is set.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.radio.RadioPlayListAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.List;

public class RadioPlayListAlertDialog extends AlertDialog {

	private Context mContext;
	private RadioPlayListAdapter adapter;
	private DramaChapter chapter;
	private List<DramaChapter> dramaChapters;
	private DramaBean mDrama;
	/**
	 * It may be set before or after construction; the adapter callback reads it only at click
	 * time.
	 */
	protected OnRadioListClickListener mOnRadioListClickListener = null;

	public RadioPlayListAlertDialog(Context context, List<DramaChapter> dramaChapters, DramaChapter chapter,
			DramaBean rado) {
		super(context, R.style.BookshelfUpdate);
		this.mContext = context;
		this.dramaChapters = dramaChapters;
		this.chapter = chapter;
		this.mDrama = rado;
		adapter = new RadioPlayListAdapter(mContext, this.dramaChapters, this.chapter, mDrama);
		// The dialog is dismissed before the callback runs, so the listener sees it already
		// closing.
		adapter.setOnAdapterClickListener(new RadioPlayListAdapter.OnAdapterClickListener() {

			@Override
			public void onClick(int position) {
				dismiss();
				if (mOnRadioListClickListener != null) {
					mOnRadioListClickListener.onClickItem(position);
				}
			}
		});

	}

	public void setOnRadioListfClickListener(OnRadioListClickListener onRadioListClickListener) {
		this.mOnRadioListClickListener = onRadioListClickListener;
	}

	@Override
	public void show() {
		super.show();
		Window window = getWindow();
		// The animation style is set on the window before the content view is applied.
		window.setWindowAnimations(R.style.DialogGeneralAnimation);

		window.setContentView(R.layout.alert_radio_play_list_dailog);
		TextView recentPlayTv = (TextView) this.findViewById(R.id.tv_recent_play);
		TextView totalCounTv = (TextView) this.findViewById(R.id.tv_total_count);
		ListView recentList = (ListView) this.findViewById(R.id.list_recent);
		RelativeLayout closeTv = (RelativeLayout) this.findViewById(R.id.close);
		// 显示内容信息
		recentPlayTv.setText(StringUtils.formatNull(mDrama.dramaName));
		// chapterNum is turned into a string and formatted into recent_play_count as the total
		// count.
		totalCounTv.setText(mContext.getString(R.string.recent_play_count, mDrama.chapterNum + ""));

		RadioListOnClickListener onClickListener = new RadioListOnClickListener();

		closeTv.setOnClickListener(onClickListener);
		// Anchored to the bottom at full width, with the height wrapping the list content.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;

		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		recentList.setAdapter(adapter);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Only the close id is handled; any other view that used this listener would fall to the
	 * default branch and do nothing.
	 */
	protected class RadioListOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.close:
				dismiss();
				if (mOnRadioListClickListener != null) {
					mOnRadioListClickListener.onCancel();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Callbacks for a chapter tap (adapter position) and for the close button; both fire after
	 * dismiss().
	 */
	public interface OnRadioListClickListener {

		public void onCancel();

		public void onClickItem(int position);

	}

}
