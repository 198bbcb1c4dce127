/*
 * Blocking loading dialog with a transparent window, a spinning image and a message line. show()
 * inflates alert_loading_upload and starts the image's drawable when it is a frame animation, and
 * dismiss() stops that drawable again. setMessage only takes effect after show(), because the text
 * view is looked up there.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;

/**
 * 加载框
 */
public class LoadingUploadAlertDialog extends BaseMenuAlertDialog {


    private ImageView mImgLoading = null;
    private TextView mTvMessage = null;


    public LoadingUploadAlertDialog(Context context) {
        super(context);
        // Neither the back key nor an outside tap closes this dialog, so the caller must call
        // dismiss().
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        if (mAlertDialog != null) {
            Window window = mAlertDialog.getWindow();
            initComponent(window);
            startAnimation();
        }
    }

    private void initComponent(Window window) {
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            View view = View.inflate(mContext, R.layout.alert_loading_upload, null);
            window.setContentView(view);

            mImgLoading = (ImageView) view.findViewById(R.id.img_loading);
            mTvMessage = (TextView) view.findViewById(R.id.tv_message);

        }
    }

    public void setMessage(CharSequence text) {
        // Null or empty text is ignored and the current message stays. Before show() the call does
        // nothing, because mTvMessage is still null.
        if (!TextUtils.isEmpty(text) && mTvMessage != null) {
            mTvMessage.setText(text);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The frame animation is stopped after the base dismiss, whether or not the dialog was
        // showing.
        stopAnimation();
    }


    /**
     * Returns null when the image hasn't been looked up yet, has no drawable, or holds a drawable
     * that is not an AnimationDrawable. In those cases startAnimation and stopAnimation do
     * nothing.
     */
    private AnimationDrawable getLoadingDrawable() {
        AnimationDrawable ad = null;
        if (mImgLoading != null) {
            Drawable d = mImgLoading.getDrawable();
            if (d != null) {
                if (d instanceof AnimationDrawable) {
                    ad = (AnimationDrawable) d;
                }
            }
        }
        return ad;
    }

    private void startAnimation() {
        AnimationDrawable ad = getLoadingDrawable();
        if (ad != null) {
            ad.start();
        }

    }

    private void stopAnimation() {
        AnimationDrawable ad = getLoadingDrawable();
        if (ad != null) {
            ad.stop();
        }
    }
}
