/*
 * Callback contract for the stages of an image load: start, in progress, failure and completion.
 */
package com.fenvitec.joycommon.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface JoyImageLoaderListener {
    public void onLoadingStart();

    public void onLoading();

    public void onLoadingFail(String imageUri, View view, Bitmap bitmap);

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap);
}
