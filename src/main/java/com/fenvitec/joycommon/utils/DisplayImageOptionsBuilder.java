/*
 * Builds Universal Image Loader DisplayImageOptions presets, each caching in memory and on disk
 * and decoding to RGB_565. ImageLoadStateRes carries three resource ids (loading, failure, empty
 * URI), and getPlaceDisplayImageOptions turns them into placeholders; the other presets use this
 * module's default shapes. Most public getters only pick an ImageScaleType and delegate to one of
 * two private builders that hold identical settings, while a few build a variant inline.
 */
package com.fenvitec.joycommon.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.fenvitec.joycommon.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class DisplayImageOptionsBuilder {
    /**
     * Holds the placeholder ids for the loading, failed and empty-URI states; the no-argument
     * constructor leaves all three at 0.
     */
    public static class ImageLoadStateRes {

        public ImageLoadStateRes() {
        }

        public ImageLoadStateRes(@ColorRes @DrawableRes int res) {
            this.loadingRes = res;
            this.emptyRes = res;
            this.failRes = res;
        }

        /**
         * Arguments come in loading, fail, empty order, which differs from the field order, so
         * callers must pass the failure image second and the empty-URI image third.
         */
        public ImageLoadStateRes(@ColorRes @DrawableRes int loadingRes, @ColorRes @DrawableRes int failRes, @ColorRes @DrawableRes int emptyRes) {
            this.loadingRes = loadingRes;
            this.emptyRes = emptyRes;
            this.failRes = failRes;
        }

        private int loadingRes;
        private int emptyRes;
        private int failRes;

        public int getLoadingRes() {
            return loadingRes;
        }

        public void setLoadingRes(@ColorRes @DrawableRes int loadingRes) {
            this.loadingRes = loadingRes;
        }

        public int getFailRes() {
            return failRes;
        }

        public void setFailRes(@ColorRes @DrawableRes int failRes) {
            this.failRes = failRes;
        }

        public int getEmptyRes() {
            return emptyRes;
        }

        public void setEmptyRes(@ColorRes @DrawableRes int emptyRes) {
            this.emptyRes = emptyRes;
        }

        public void setRes(@ColorRes @DrawableRes int res) {
            this.loadingRes = res;
            this.emptyRes = res;
            this.failRes = res;
        }

        public void setResFree(int res) {
            this.loadingRes = res;
            this.emptyRes = res;
            this.failRes = res;
        }
    }

    /**
     * Base preset: default shapes for loading, failure and empty URI, EXIF orientation honoured,
     * and RGB_565 decoding at 2 bytes per pixel with no alpha. The caller chooses how the bitmap
     * is subsampled.
     */
    private static DisplayImageOptions getDefaultDisplayImageOptions(ImageScaleType imageScaleType) {
        DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.shape_default_error_bg)
                .showImageOnLoading(R.drawable.shape_default_loading_bg)
                .showImageForEmptyUri(R.drawable.shape_default_empty_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(imageScaleType)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return defaultOption;
    }

    /**
     * Produces the same settings as getDefaultDisplayImageOptions(ImageScaleType); the avatar and
     * auto-adaptation presets go through this method instead.
     */
    private static DisplayImageOptions getDisplayImageOptions(ImageScaleType imageScaleType) {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.shape_default_error_bg)
                .showImageOnLoading(R.drawable.shape_default_loading_bg)
                .showImageForEmptyUri(R.drawable.shape_default_empty_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(imageScaleType)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return displayOptions;
    }

    /**
     * resetViewBeforeLoading clears the target view before each load, so a recycled view does not
     * keep showing its previous image. A null loadStateRes fails at the first getter call.
     */
    public static DisplayImageOptions getPlaceDisplayImageOptions(ImageLoadStateRes loadStateRes) {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(loadStateRes.getFailRes())
                .showImageOnLoading(loadStateRes.getLoadingRes())
                .showImageForEmptyUri(loadStateRes.getEmptyRes())
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return displayOptions;
    }

    /**
     * Sets no loading placeholder, scale type or EXIF handling, leaving those to the library
     * defaults; SimpleBitmapDisplayer shows the bitmap without animation.
     */
    public static DisplayImageOptions getMessageDisplayImageOptions() {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.shape_default_error_bg)
                .showImageForEmptyUri(R.drawable.shape_default_empty_bg)
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return displayOptions;
    }

    /**
     * Matches the base preset except that it has no loading placeholder and uses IN_SAMPLE_INT,
     * which allows any whole-number shrink factor instead of only powers of two.
     */
    public static DisplayImageOptions getChattingDisplayImageOptions() {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.shape_default_error_bg)
                .showImageForEmptyUri(R.drawable.shape_default_empty_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return displayOptions;
    }

    /**
     * For a 1600px-wide image and a 500px target, power-of-two sampling uses factor 2 and gives
     * 800px, whereas IN_SAMPLE_INT uses factor 3 and gives about 533px.
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        return getDefaultDisplayImageOptions(ImageScaleType.IN_SAMPLE_POWER_OF_2);
    }

    public static DisplayImageOptions getSampleIntDisplayImageOptions() {
        return getDefaultDisplayImageOptions(ImageScaleType.IN_SAMPLE_INT);
    }

    public static DisplayImageOptions getAvataDisplayImageOptions() {
        return getDisplayImageOptions(ImageScaleType.IN_SAMPLE_POWER_OF_2);
    }

    /**
     * EXACTLY scales the decoded bitmap down to the target size rather than stopping at a sampling
     * factor.
     */
    public static DisplayImageOptions getExactlyDisplayImageOptions() {
        return getDefaultDisplayImageOptions(ImageScaleType.EXACTLY);
    }

    public static DisplayImageOptions getAutoAdaptationDisplayImageOptions() {
        DisplayImageOptions displayOptions;
        if ("Meizu".equals(Build.BRAND)) {
            displayOptions = getDisplayImageOptions(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        } else {
            displayOptions = getDisplayImageOptions(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        }
        return displayOptions;
    }
}
