/*
 * A full-window notice shown after a failed payment. It can be cancelled with the back key or an
 * outside touch. A tap on layout_root only dismisses, without notifying any listener.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvitec.boluofan.R;

public class PayFailAlertDialog extends BaseCompactAlertDialog implements View.OnClickListener {

	public PayFailAlertDialog(Activity context) {
		super(context);
		// 默认都为true
		mAlertDialog.setCanceledOnTouchOutside(true);
		mAlertDialog.setCancelable(true);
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
			window.setContentView(R.layout.alert_pay_fail);

			// MATCH_PARENT in both directions with bottom gravity, the same window setup as the
			// other pay dialogs.
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;

			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);

			View rootView = window.findViewById(R.id.layout_root);
			rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Dismisses first, then forwards the tapped view to the base listener if one is set.
		dismiss();
		if (mOnAlertClickListener != null) {
			mOnAlertClickListener.onClick(v);
		}
	}
}
