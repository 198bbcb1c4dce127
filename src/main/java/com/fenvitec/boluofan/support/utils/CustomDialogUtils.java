package com.fenvitec.boluofan.support.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class CustomDialogUtils {

    /**
     * Shows a message dialog. An empty title shows none; the left (cancel) button only closes the
     * dialog and is left out when its text is empty; the right button closes it and calls
     * rightListener (may be null). cancelable says whether back and a touch outside close it.
     */
    public static void showCustomDialog(Context context, String title, String message, String leftText,
                                        String rightText, boolean cancelable,
                                        DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, null);
        }
        builder.setPositiveButton(rightText, rightListener);
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
