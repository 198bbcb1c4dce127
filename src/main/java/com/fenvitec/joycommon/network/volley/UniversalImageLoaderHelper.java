/*
 * Wraps Universal Image Loader as a lazily created singleton: the constructor builds the loader
 * configuration, loads the default display options and initialises the global ImageLoader. Both
 * display methods clean up the URL with checkImageUrl, show a placeholder drawable when it is
 * rejected, and otherwise fall back to the default options, re-initialise the loader if needed,
 * tag the view with the URL and start an asynchronous load. BLFImageLoaderListener passes loader
 * events on to an optional JoyImageLoaderListener.
 */
package com.fenvitec.joycommon.network.volley;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.R;
import com.fenvitec.joycommon.cache.LruMemoryUniversalCache;
import com.fenvitec.joycommon.listener.JoyImageLoaderListener;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.MLog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 对ImageLoader进行扩展
 */
public class UniversalImageLoaderHelper {
    private final static Object lockObj = new Object();

    private ImageLoaderConfiguration imageLoaderConfiguration;


    /**
     * The configuration must exist before init, and checkConfiguration later reuses the same
     * object.
     */
    private UniversalImageLoaderHelper() {
        imageLoaderConfiguration = initImageLoaderConfiguration();
        initDefaultDisplayImageOptions();
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }

    /**
     * Public and volatile, so the double-checked locking in getInstance only ever publishes a
     * fully built instance.
     */
    public static volatile UniversalImageLoaderHelper imageLoaderHelper;

    public static UniversalImageLoaderHelper getInstance() {
        if (imageLoaderHelper == null) {
            synchronized (lockObj) {
                if (imageLoaderHelper == null) {
                    imageLoaderHelper = new UniversalImageLoaderHelper();
                }
            }
        }
        return imageLoaderHelper;
    }

    /**
     * 返回ImageLoaderConfiguration
     */
    private ImageLoaderConfiguration initImageLoaderConfiguration() {
        // The second threadPriority call sets the value that is used (NORM_PRIORITY - 1). LIFO
        // loads the most recently requested images first. Only one size per URI is kept in memory.
        // The disk cache is limited to 500 MB (524288000 bytes), with file names made from MD5
        // hashes.
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(AppManager.getInstance().getApplication().getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .memoryCache(LruMemoryUniversalCache.getInstance())
                .diskCacheSize(500 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator());
        if (JoyConfig.DEBUG) {
            configBuilder.writeDebugLogs();
        }
        return configBuilder.build();
    }

    private DisplayImageOptions defaultOption;

    /**
     * 初始化 DisplayImageOptions
     */
    public void initDefaultDisplayImageOptions() {
        // Only the first call loads the defaults; later calls keep the existing options.
        if (defaultOption == null) {
            defaultOption = DisplayImageOptionsBuilder.getDefaultDisplayImageOptions();
        }
    }

    public void display(String imgurl, ImageView imageView, DisplayImageOptions options, int width, int heigth, JoyImageLoaderListener imageLoaderListener, boolean needAnimation) {
        String url = checkImageUrl(imgurl);
        // A rejected URL shows the placeholder and never reaches the loader or the listener.
        if (url == null) {
            imageView.setImageResource(R.drawable.shape_default_empty_bg);
        } else {
            if (options == null) {
                options = defaultOption;
            }
            checkConfiguration();
            // Replaces any tag the caller had set on this view.
            imageView.setTag(url);
            ImageLoader.getInstance().displayImage(url, imageView, options,
                    new BLFImageLoaderListener(imageLoaderListener, needAnimation));
        }
    }

    public void displayMessageIcon(String imgUrl, ImageView imageView, DisplayImageOptions options, int width, int heigth) {
        String url = checkImageUrl(imgUrl);
        if (url == null) {
            imageView.setImageResource(R.drawable.shape_default_empty_bg);
        } else {
            if (options == null) {
                options = defaultOption;
            }
            checkConfiguration();
            imageView.setTag(url);
            // Same as display, but with no loading listener.
            ImageLoader.getInstance().displayImage(url, imageView, options, null);

        }

    }

    private String checkImageUrl(String imgurl) {
        String url = null;
        if (imgurl != null && (!(imgurl.equals("")) && (!imgurl.endsWith("null")))) {
            if (imgurl.startsWith("/")) {
                url = "file://" + imgurl;
            } else {
                url = imgurl;
            }
        }
        return url;
    }

    private void checkConfiguration() {
        // Initialises the loader again with the stored configuration if it is no longer
        // initialised.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(imageLoaderConfiguration);
        }
    }


    public void stopAllTask() {
        ImageLoader.getInstance().stop();
    }

    /***
     * 同步加载图片到缓存,不展示图片
     *
     * @param url
     */
    public void asyncImageCache(String url) {
        // loadImageSync blocks the calling thread until the image is loaded and throws the bitmap
        // away, so only the caching effect remains; call it off the main thread.
        ImageLoader.getInstance().loadImageSync(url, defaultOption);
    }

    /**
     * Passes loader events on to the optional JoyImageLoaderListener, and skips them when it is
     * null.
     */
    public static class BLFImageLoaderListener implements ImageLoadingListener {
        private boolean needAnimation = false;
        private JoyImageLoaderListener joyImageLoaderListener;

        public BLFImageLoaderListener(JoyImageLoaderListener joyImageLoaderListener, boolean needAnimation) {
            this.joyImageLoaderListener = joyImageLoaderListener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // At start both onLoadingStart and onLoading are called, in that order.
            if (null != joyImageLoaderListener) {
                joyImageLoaderListener.onLoadingStart();
                joyImageLoaderListener.onLoading();
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (null != joyImageLoaderListener) {
                // The loader's failure reason is not passed on; the listener always gets null.
                joyImageLoaderListener.onLoadingFail(imageUri, view, null);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // Completion is logged and forwarded only when a bitmap is present; a null bitmap
            // produces no callback at all.
            if (bitmap != null) {
                MLog.e("ImageLoaderCache", "url:" + imageUri + "    __bitmap:w" + bitmap.getWidth() + "_h:" + bitmap.getHeight() + "_size:" + bitmap.getByteCount());
                if (null != joyImageLoaderListener) {
                    joyImageLoaderListener.onLoadingComplete(imageUri, view, bitmap);
                }

            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        /**
         * Fades the view from transparent to opaque over durationMillis, slowing down strongly
         * (factor 3) near the end.
         */
        private void animate(ImageView imageView, int durationMillis) {
            if (imageView == null) {
                return;
            }
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator(3));
            imageView.startAnimation(fadeImage);
        }
    }
}
