/*
 * A prompt for a push message, shown with a rounded top image and OK and cancel buttons. show()
 * sets the content, the transparent rounded background and the side margins. It then clips the top
 * image to the window width, and both buttons share one MyOnClickListener instance.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.ImageViewClip;

/**
 * 推送消息弹框
 */
public class PushAlertDialog extends BaseAlertDialog {


	public PushAlertDialog(Context context) {
		super(context);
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
			window.setContentView(R.layout.alert_push);
			// The alert_margin dimension serves both as the clip corner radius and as the side
			// margin.
			int radius = (int) mContext.getResources().getDimension(R.dimen.alert_margin);
			ImageView imgTop=(ImageView)window.findViewById(R.id.img_top);
			window.setBackgroundDrawableResource(R.drawable.shape_cir_transparent_bg);
			AlertUtils.setAlertMarginLR(mAlertDialog, mContext, (int) mContext.getResources().getDimension(R.dimen.alert_margin));
			ImageViewClip clip=new ImageViewClip(mContext);
			// Reads the window width after AlertUtils.setAlertMarginLR has run, so the clip uses
			// whatever width that call leaves.
			clip.clipScaleTopImage(imgTop, window.getAttributes().width, radius);
			Button btnOk=(Button)window.findViewById(R.id.btn_ok);
			Button btnCancel=(Button)window.findViewById(R.id.btn_cancel);
			MyOnClickListener listener=new MyOnClickListener();
			btnOk.setOnClickListener(listener);
			btnCancel.setOnClickListener(listener);
		}
	}
}
