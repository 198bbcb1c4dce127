/*
 * Dialog builder whose content is the dialog_evaluate layout; its click handler only logs and
 * returns when no item listener was given.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.fenvitec.boluofan.R;

public class CommentDialogBuilder extends BaseDialogBuilder {

	private static final String TAG = "NotifyCommentDialog";
	
	public CommentDialogBuilder(Activity context, onItemClickListener listener) {
		super(context, listener);
	}

	@Override
	protected View onInitView() {
		// Inflated with no parent, and create sets it as the dialog's view.
		View mRootView = View.inflate(mContext, R.layout.dialog_evaluate, null);

		return mRootView;
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		if(mItemClickListener == null) {
			Log.d(TAG, "传入的Listener为空");
			return;
		}
	}
}
