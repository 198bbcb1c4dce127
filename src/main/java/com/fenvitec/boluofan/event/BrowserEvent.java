/*
 * Bundles what one picture download needs into a DownLoadPic object: the key model, the item
 * position, the image view to fill and the progress view, all public fields set together in the
 * constructor.
 */
package com.fenvitec.boluofan.event;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenvitec.boluofan.ui.activity.feed.BrowsePicActivity;

public class BrowserEvent {
    public static class DownLoadPic {
        public BrowsePicActivity.KeyModel keyModel;
        public int position;
        public SubsamplingScaleImageView view;
        public View progressView;

        public DownLoadPic(BrowsePicActivity.KeyModel keyModel, int position, SubsamplingScaleImageView view ,View progressView) {
            this.keyModel = keyModel;
            this.position = position;
            this.view = view;
            this.progressView = progressView;
        }
    }
}
