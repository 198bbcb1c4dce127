/*
 * Single-step, full-screen guide overlay. show() sets alert_new_guid_mine in a match-parent,
 * bottom-gravity window, and a tap on the iv_mine_know image closes the dialog.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;

public class NewGuideMine extends AlertDialog {
	Context mContext;
	private ImageView[] imgs;
	public NewGuideMine(Context context) {
		super(context,R.style.NewGuideDialog);
		this.mContext=context;
	}
	@Override
	public void show() {
		super.show();
		getWindow().setContentView(R.layout.alert_new_guid_mine);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layoutParams);
		// The lookup runs after setContentView, since the dialog's findViewById searches the
		// content just set.
		ImageView iv_mine_know = (ImageView) findViewById(R.id.iv_mine_know);
		iv_mine_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	@Override
	public void dismiss() {
		// Only calls the base dismiss.
		super.dismiss();
		
	}
}
