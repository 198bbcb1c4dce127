/*
 * A full-window notice shown after a successful payment. Any tap on layout_root goes through
 * onClick, which dismisses and then passes the root view to mOnAlertClickListener. The caller can
 * therefore react after the dialog closes.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvitec.boluofan.R;

public class PaySuccessAlertDialog extends BaseCompactAlertDialog implements View.OnClickListener {

	public PaySuccessAlertDialog(Activity context) {
		super(context);
		mAlertDialog.setCanceledOnTouchOutside(true);
		// The back key cannot cancel the dialog, though an outside touch still can.
		mAlertDialog.setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
		if (mAlertDialog != null) {
			Window window = mAlertDialog.getWindow();
			initComponent(window);
		}
	}

	private void initComponent(Window window) {
		if (window != null) {
			window.setContentView(R.layout.alert_pay_success);


			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;

			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);

			View rootView = window.findViewById(R.id.layout_root);
			// Unlike the failure dialog, the root tap goes through onClick, so the listener is
			// notified.
			rootView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mOnAlertClickListener != null) {
			mOnAlertClickListener.onClick(v);
		}
	}
}
