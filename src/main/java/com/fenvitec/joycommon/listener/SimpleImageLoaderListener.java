/*
 * Adapter with empty bodies for every JoyImageLoaderListener callback, so a subclass overrides
 * only the loading stages it cares about.
 */
package com.fenvitec.joycommon.listener;

import android.graphics.Bitmap;
import android.view.View;

public class SimpleImageLoaderListener implements JoyImageLoaderListener {
    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadingFail(String imageUri, View view, Bitmap bitmap) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }
}
