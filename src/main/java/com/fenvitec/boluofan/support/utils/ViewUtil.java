package com.fenvitec.boluofan.support.utils;

import android.widget.TextView;

public class ViewUtil {

    /**
     * Shows text, or nothing for null.
     */
    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }
}
