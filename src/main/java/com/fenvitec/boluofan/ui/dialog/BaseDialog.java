/*
 * Wraps an AlertDialog that the constructor creates, cancelable by back press and by touching
 * outside. show() displays it, centers its window, installs the subclass layout id as the window
 * content, then passes the window to initView so subclasses can find and wire their views.
 */
package com.fenvitec.boluofan.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

/**
* @Description: 基础dialog封装
*/

public abstract class BaseDialog {

    protected AlertDialog mAlertDialog = null;
    protected Context mContext = null;

    public BaseDialog(Context context) {
        this.mContext = context;
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    /** 显示方法*/
    public void show() {
        if (mAlertDialog != null) {
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            android.view.WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            // Set only after show(), so the AlertDialog's own content, installed when it is first
            // shown, does not replace this layout; each later show() installs the layout again and
            // reruns initView.
            window.setContentView(setContentView());
            initView(window);
        }
    }

    /** 具体实现交给子类*/
    protected void initView(Window window) {

    }

    /** 添加布局*/
    public abstract int setContentView();

    public void dismiss() {
        if (mAlertDialog != null) mAlertDialog.dismiss();
    }

    public boolean isShowing() {
        if (mAlertDialog != null) return mAlertDialog.isShowing();
        return false;
    }
}
