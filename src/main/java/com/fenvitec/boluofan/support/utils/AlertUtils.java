/*
 * Builds AlertDialogs around a caller-supplied view and adjusts their windows. Both showAlert
 * overloads go through createAlert, which refuses to build a dialog for a finishing Activity, so
 * callers must handle a null return. The other two helpers tune an existing dialog's width and
 * background.
 */
package com.fenvitec.boluofan.support.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvitec.boluofan.R;

/**
 * 
 * ClassName:AlertUtils Function: show alert
 *
 */
public class AlertUtils {

	/**
	 * 
	 * showAlert. <br/>
	 *
	 * @param context Activity
	 * @param view 自定义布局
	 * @param isTouch false:点击外边界不消失
	 * @return
	 */
	public static AlertDialog showAlert(Context context, View view, boolean isTouch){
		// The three-argument form leaves soft-input behavior at the window's default.
		AlertDialog alert = createAlert(context, view, isTouch, false);
		if(alert == null){
			return null;
		}
		alert.show();
		return alert;
	}

	/**
	 * 弹出键盘
	 * @param context
	 * @param view
	 * @param isTouch false:点击外边界不消失
	 * @param windowSoftInputShow true 输入框默认显示
	 * @return
	 */
	public static AlertDialog showAlert(Context context, View view, boolean isTouch, boolean windowSoftInputShow){
		AlertDialog alert = createAlert(context, view, isTouch, windowSoftInputShow);
		if(alert == null){
			return null;
		}
		alert.show();
		return alert;
	}

	private static AlertDialog createAlert(Context context, View view, boolean isTouch, boolean windowSoftInputShow){
		// Returning null here avoids showing a dialog on an Activity that is finishing; a
		// non-Activity context skips this check.
		if(context instanceof Activity && ((Activity)context).isFinishing()){
			return null;
		}
		//生成alert对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(isTouch);

		//允许弹出软键盘
		if(windowSoftInputShow){
			// Clearing these flags lets the dialog window take focus and input-method focus, and
			// SOFT_INPUT_STATE_VISIBLE asks for the keyboard to appear when it opens.
			alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		return alert;
	}

	/***
	 * 设置对话框的左右边距值
	 * @param dialog
	 * @param mContext
	 * @param margin
	 */
	public static void setAlertMarginLR(AlertDialog dialog, Context mContext, int margin) {
		if(dialog == null || mContext == null){
			return;
		}
		// Negative margins are clamped to zero. Example: display width 1080 and margin 40 give
		// 1080 - 80 = 1000 as the window width.
		if (margin < 0) margin = 0;
		int width = GZUtils.getDisplayWidth(mContext) - margin * 2;
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = width;
		dialogWindow.setAttributes(p);
	}

	/***
	 *	设置Dialog圆角
	 * @param alertDialog
	 */
	public static void setAlertDialogCorner(AlertDialog alertDialog) {
		if(alertDialog != null) {
			// Only the window background is replaced, with the app drawable; a null dialog is
			// ignored.
			alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_cir_transparent_bg);
		}
	}
}
