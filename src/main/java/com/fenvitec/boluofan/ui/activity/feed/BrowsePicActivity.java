/*
 * Shows a feed's images full screen in a swipeable pager and saves the current one to the gallery,
 * at thumbnail or original size as chosen with a checkbox. initData wraps each ImageInfo in a
 * KeyModel that holds cache paths and flags. The inner adapter builds a PhotoView page for
 * ordinary images, or a RelativeLayout with a SubsamplingScaleImageView for tall ones. It records
 * each page in viewMap by position, where the checkbox, the save button and the download handler
 * look it up. Tall pages without a cached file post a DownLoadPic event, which EventBus delivers
 * to onEventBackgroundThread.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.BrowserEvent;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.ImageInfo;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.HackyViewPager;
import com.fenvitec.joycommon.listener.AnimatorListener;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.listener.SimpleImageLoaderListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.BitmapUtils;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowsePicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the log tag and as the page name reported to MobclickAgent.
     */
    private static final String TAG = BrowsePicActivity.class.getSimpleName();
    @InjectView(R.id.viewpager)
    HackyViewPager mViewpager;
    @InjectView(R.id.rlyt_down)
    ImageView rlytDown;
    @InjectView(R.id.current_size_tv)
    TextView currentSizeTv;
    @InjectView(R.id.total_tv)
    TextView totalTv;
    @InjectView(R.id.checkbox)
    CheckBox checkBox;
    /**
     * Index of the page on screen. It starts from the current_index extra (-1 when absent), is
     * updated by onPageSelected, and indexes both mImageInfos and viewMap.
     */
    private int mCurrent = -1;
    /**
     * Pages the adapter has instantiated and not yet destroyed, keyed by pager position.
     * instantiateItem adds entries and destroyItem removes them. clearViewMap sets the map to
     * null, and the download callback checks for that.
     */
    private HashMap<Integer, View> viewMap;
    private FeedMainVO feed;
    /**
     * Width passed to QiNiuUtils to build thumbnail URLs and thumbnail cache paths; 0 when the
     * FEED_WIDTH extra is absent.
     */
    private int imageThumbnailWidth;
    /**
     * One KeyModel per feed image, in the same order as feed.feedVO.imageInfos, so a pager
     * position is also an index here.
     */
    private List<KeyModel> mImageInfos;

    @Override
    public int getContentView() {
        return R.layout.activity_browse_pic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The three extras give the starting page index, the feed whose images are shown, and the
        // thumbnail width used for every thumbnail URL and path.
        mCurrent = getIntent().getIntExtra("current_index", -1);
        feed = (FeedMainVO) getIntent().getSerializableExtra("FEED_MAIN_VO");
        imageThumbnailWidth = getIntent().getIntExtra("FEED_WIDTH", 0);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        rlytDown.setOnClickListener(this);
        // Toggling the box reloads the current page at the other size. The choice is stored in
        // that page's KeyModel, so onPageSelected can restore the box when the user swipes back.
        checkBox.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                final boolean flag = checkBox.isChecked();
                final KeyModel keyModel = mImageInfos.get(mCurrent);
                keyModel.isSelectOrignFlag = flag;
                View mapView = viewMap.get(mCurrent);
                if (mapView instanceof PhotoView) {
                    SimpleImageLoaderListener simpleImageLoaderListener = new SimpleImageLoaderListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            keyModel.isLoadBitmapFinishFlag = true;
                        }
                    };
                    // Cleared before the reload so that a save tap during loading does nothing.
                    // The listener sets it true only when the new bitmap has arrived.
                    keyModel.isLoadBitmapFinishFlag = false;
                    // PhotoView pages reload through NetWorkHelper. Checked uses the full image
                    // URL; unchecked uses the thumbnail URL built from imageThumbnailWidth and the
                    // image's own width.
                    if (flag) {
                        NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + keyModel.imageInfo.key, (PhotoView) mapView, simpleImageLoaderListener);
                    } else {
                        NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + keyModel.imageInfo.key, imageThumbnailWidth, keyModel.imageInfo.w), (PhotoView) mapView, simpleImageLoaderListener);
                    }
                } else if (mapView instanceof RelativeLayout) {
                    // Tall-image pages display local files only. A cached file of the chosen size
                    // is shown at once; otherwise a DownLoadPic event fetches it first.
                    RelativeLayout container = (RelativeLayout) mapView;
                    final View progressView = container.findViewById(R.id.browse_picture_page_loading);
                    final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) container.findViewById(R.id.browse_picture_scale_imageview);
                    // The loading view is shown first. For a cached file it is hidden when the
                    // one-second animation below ends; for a download, the event handler hides it.
                    progressView.setVisibility(View.VISIBLE);
                    if (flag) {
                        if (keyModel.isOrignPathExitFlag) {
                            if (imageView != null) {
                                imageView.setImage(ImageSource.uri(keyModel.orignPath));
                            }
                            // Animating alpha to 1 while onAnimationStart also sets it to 1 leaves
                            // the view unchanged. The animation acts only as a one-second delay
                            // before the view is hidden.
                            progressView.animate().alpha(1).setDuration(1000).setListener(new AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    progressView.setAlpha(1.0f);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (progressView != null) {
                                        progressView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // Passing mCurrent, the image view and the progress view lets the
                            // handler update exactly this page once the file is on disk.
                            EventBus.getDefault().post(new BrowserEvent.DownLoadPic(keyModel, mCurrent, imageView, progressView));
                        }
                    } else {
                        if (keyModel.isThumbnailPathExitFlag) {
                            if (imageView != null) {
                                imageView.setImage(ImageSource.uri(keyModel.thumbnailPath));
                            }
                            progressView.animate().alpha(1).setDuration(1000).setListener(new AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    progressView.setAlpha(1.0f);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (progressView != null) {
                                        progressView.setVisibility(View.GONE);
                                    }
                                }
                            });

                        } else {
                            EventBus.getDefault().post(new BrowserEvent.DownLoadPic(keyModel, mCurrent, imageView, progressView));
                        }
                    }

                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // With no feed or no images, a toast appears and the pager is never set up, so mImageInfos
        // and viewMap stay null.
        if (feed == null || feed.feedVO == null || feed.feedVO.imageInfos == null || feed.feedVO.imageInfos.isEmpty()) {
            showShortToast(getString(R.string.pic_empty_tip));
            return;
        }
        List<ImageInfo> imageInfos = feed.feedVO.imageInfos;
        mImageInfos = new ArrayList<>();
        // Each KeyModel records both cache paths and whether those files already exist. Pages can
        // then show a cached copy without going to the network.
        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo imageInfo = imageInfos.get(i);
            KeyModel keyModel = new KeyModel();
            keyModel.imageInfo = imageInfo;
            keyModel.isLoadingDataFlag = false;
            // The thumbnail path depends on imageThumbnailWidth and the image's own width w. The
            // original path depends only on the URL.
            keyModel.thumbnailPath = QiNiuUtils.getQiniuThumbnailImagePath(ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key,
                    imageThumbnailWidth, imageInfo.w);
            keyModel.isThumbnailPathExitFlag = QiNiuUtils.isQiniuImageStoragePathExits(ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key,
                    imageThumbnailWidth, imageInfo.w);
            keyModel.orignPath = QiNiuUtils.getOrignPath(ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key);
            keyModel.isOrignPathExitFlag = QiNiuUtils.isOrignPathExits(ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key);
            // Every image starts at thumbnail size. The checkbox, or a cached original found by
            // instantiateItem, changes this per page.
            keyModel.isSelectOrignFlag = false;
            mImageInfos.add(keyModel);
        }
        // Created before the adapter is attached, because instantiateItem writes every page into
        // it.
        viewMap = new HashMap<>();
        prepareViewPage();
    }

    public void prepareViewPage() {
        // The adapter gets the same list object, so flag changes made here and by the download
        // handler are visible to it.
        PicViewPagerAdapter adapter = new PicViewPagerAdapter(this, mImageInfos);
        mViewpager.setAdapter(adapter);
        // Set before the change listener is added, so the listener does not fire for this jump.
        // The counter below is filled from mCurrent directly instead.
        mViewpager.setCurrentItem(mCurrent);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MLog.e(TAG, "currentPosition:" + position);
                // The counter is 1-based: position 2 shows "3", and with five images totalTv shows
                // "/5".
                currentSizeTv.setText("" + (position + 1));
                mCurrent = position;
                KeyModel keyModel = mImageInfos.get(mCurrent);
                if (keyModel != null) {
                    // Restores the size this page was last viewed at, so the checkbox matches the
                    // image on screen.
                    checkBox.setChecked(keyModel.isSelectOrignFlag);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (currentSizeTv != null) {
            // Same 1-based display for the starting page: current_index 0 shows "1".
            currentSizeTv.setText("" + (mCurrent + 1));
        }
        if (totalTv != null) {
            totalTv.setText("/" + mImageInfos.size());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the download icon is registered with this listener in initEvent.
        switch (v.getId()) {
            case R.id.rlyt_down:
                boolean isSelectOrignSizeFlag = checkBox.isChecked();
                saveBrowserPicToPhoto(isSelectOrignSizeFlag);
                break;
        }
    }

    /**
     * Makes the current image visible in the gallery. When a cached file exists, its path is sent
     * to the media scanner. For a PhotoView page without one, the displayed bitmap is written to
     * disk first.
     */
    private void saveBrowserPicToPhoto(boolean isCheckFlag) {
        if (mImageInfos == null) {
            return;
        }
        KeyModel keyModel = mImageInfos.get(mCurrent);
        View mapView = viewMap.get(mCurrent);
        // url is the original-image address. orignPath and thumbnailPath are recomputed from it
        // rather than read from keyModel.
        String url = ConstantValue.ConfigInfo.IMAGEURL + keyModel.imageInfo.key;
        String orignPath = QiNiuUtils.getOrignPath(url);
        String thumbnailPath = QiNiuUtils.getQiniuThumbnailImagePath(url, imageThumbnailWidth, keyModel.imageInfo.w);

        if (mapView instanceof PhotoView) {
            // While a load started by instantiateItem or the checkbox is still running, the tap
            // does nothing.
            if (keyModel.isLoadBitmapFinishFlag) {
                // An existing original file is preferred over an existing thumbnail, whatever the
                // checkbox shows. The files are checked on disk now, not through the KeyModel
                // flags.
                if (QiNiuUtils.isOrignPathExits(url)) {
                    if (getContext() != null) {
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + keyModel.orignPath)));
                    }
                    showShortToast(getString(R.string.save_to_local));
                } else if (QiNiuUtils.isQiniuImageStoragePathExits(url, imageThumbnailWidth, keyModel.imageInfo.w)) {
                    if (getContext() != null) {
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + keyModel.thumbnailPath)));
                    }
                    showShortToast(getString(R.string.save_to_local));
                } else {
                    // Uses the drawable's bitmap when it is a BitmapDrawable; otherwise PhotoView
                    // supplies its visible area as a bitmap.
                    Bitmap bitmap = ((PhotoView) mapView).getDrawable() instanceof BitmapDrawable
                            ? ((BitmapDrawable) ((PhotoView) mapView).getDrawable()).getBitmap()
                            : ((PhotoView) mapView).getVisibleRectangleBitmap();
                    // The target file follows the checkbox: unchecked writes to the thumbnail
                    // cache path, checked to the original path. The same existence checks above
                    // then find the file on a later save.
                    if (!isCheckFlag) {
                        orignPath = QiNiuUtils.getQiniuThumbnailImagePath(url, imageThumbnailWidth, keyModel.imageInfo.w);
                    }
                    // Saved at quality 90. A null result means neither the scanner broadcast nor
                    // the toast happens.
                    BitmapUtils.FileAndProperty fileAndProperty = BitmapUtils.saveBrowserBitmap(orignPath, bitmap, 90);
                    if (fileAndProperty != null && getContext() != null) {
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + orignPath)));
                        showShortToast(getString(R.string.save_to_local));
                    }
                }
            }

        } else if (mapView instanceof RelativeLayout) {
            // Tall pages publish only files already on disk. If neither the original nor the
            // thumbnail exists yet, the tap has no effect and shows no message.
            if (QiNiuUtils.isOrignPathExits(url)) {
                if (getContext() != null) {
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + orignPath)));
                    showShortToast(getString(R.string.save_to_local));
                }
            } else if (QiNiuUtils.isQiniuImageStoragePathExits(url, imageThumbnailWidth, keyModel.imageInfo.w)) {
                if (getContext() != null) {
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + thumbnailPath)));
                    showShortToast(getString(R.string.save_to_local));
                }
            }
        }
    }

    /**
     * EventBus delivers DownLoadPic here on a background thread, so the blocking download stays
     * off the UI thread. The size is read from the KeyModel when the event is handled, not when it
     * was posted.
     */
    public void onEventBackgroundThread(final BrowserEvent.DownLoadPic event) {
        String url = ConstantValue.ConfigInfo.IMAGEURL + event.keyModel.imageInfo.key;
        final boolean isOrign = event.keyModel.isSelectOrignFlag;
        savePic(url, event.keyModel.imageInfo.w, isOrign);
        // Clears the in-progress mark set by instantiateItem and rereads both existence flags from
        // disk. After a failed download they stay false, so a recreated page posts the request
        // again.
        event.keyModel.isLoadingDataFlag = false;
        event.keyModel.isThumbnailPathExitFlag = QiNiuUtils.isQiniuImageStoragePathExits(ConstantValue.ConfigInfo.IMAGEURL + event.keyModel.imageInfo.key,
                imageThumbnailWidth, event.keyModel.imageInfo.w);
        event.keyModel.isOrignPathExitFlag = QiNiuUtils.isOrignPathExits(ConstantValue.ConfigInfo.IMAGEURL + event.keyModel.imageInfo.key);
        if (event.view != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page may have been destroyed, or the activity torn down, during the
                    // download. In that case the views are left untouched.
                    if (viewMap == null || !viewMap.containsKey(event.position)) {
                        return;
                    }
                    // When no thumbnail file exists after the download, lifting a finger on the
                    // image closes the activity. Returning false still lets the view handle the
                    // touch itself.
                    if (!event.keyModel.isThumbnailPathExitFlag) {
                        event.view.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    finish();
                                }
                                return false;
                            }
                        });
                    }
                    // Shows the size that was requested when the download started, then hides the
                    // loading view after the same one-second animation used in initEvent.
                    event.view.setImage(ImageSource.uri(isOrign ? event.keyModel.orignPath : event.keyModel.thumbnailPath));
                    event.progressView.animate().alpha(1).setDuration(1000).setListener(new AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            event.progressView.setAlpha(1.0f);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (event.progressView != null) {
                                event.progressView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Downloads url, or its thumbnail variant when the flag is false, into the matching cache
     * path. A non-200 response writes nothing. After any exception the partly written file is
     * deleted, and both streams are closed in finally.
     */
    private void savePic(String url, int w, boolean isSelectOrignSizeFlag) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        File file = null;
        String downloadUrlStr = url;
        if (!isSelectOrignSizeFlag) {
            downloadUrlStr = QiNiuUtils.getQiniuThumbnaiImageUrl(url, imageThumbnailWidth, w);
        }
        MLog.e(TAG, "url连接:" + downloadUrlStr);
        try {
            URL downloadUrl = new URL(downloadUrlStr);
            HttpURLConnection httpURLConnection = (HttpURLConnection) downloadUrl.openConnection();
            // Connect timeout of 5000 ms.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            // Only a 200 response creates a file; any other status simply returns, leaving the
            // KeyModel flags false.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                // local file names are always derived from the original image url
                file = null;
                if (isSelectOrignSizeFlag) {
                    file = new File(QiNiuUtils.getOrignPath(url));
                } else {
                    file = new File(QiNiuUtils.getQiniuThumbnailImagePath(url, imageThumbnailWidth, w));
                }
                fos = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] mByte = new byte[1024];
                int len = -1;
                while ((len = inputStream.read(mByte)) != -1) {
                    fos.write(mByte, 0, len);
                }
                fos.flush();
            }
            MLog.e(TAG, "加载完成url连接:" + downloadUrlStr);
        } catch (Exception e) {
            e.printStackTrace();
            // file is set only after a 200 response, so only a file this call began writing can be
            // deleted.
            if (file != null) {
                file.delete();
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit uses a fade-out with no enter animation, both when the back key is used and when a
        // page tap calls finish.
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause with the same TAG, so each visible period
        // is reported once.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter lets the pager destroy its pages through destroyItem, which
        // releases their images. clearViewMap then handles anything still recorded.
        mViewpager.setAdapter(null);
        // Unregistering stops new events, but a download already in progress can still post to the
        // UI thread; that runnable checks viewMap for null.
        EventBus.getDefault().unregister(this);
        clearViewMap();
        super.onDestroy();
    }

    /**
     * Releases the images held by each recorded page: PhotoViews drop their drawable and
     * subsampling views are recycled. The map is then emptied and set to null.
     */
    private void clearViewMap() {
        if (viewMap == null) {
            return;
        }
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            View view = entry.getValue();
            if (view instanceof PhotoView) {
                ((PhotoView) view).setImageDrawable(null);
            } else if (view instanceof RelativeLayout) {
                SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) ((RelativeLayout) view).findViewById(R.id.browse_picture_scale_imageview);
                if (subsamplingScaleImageView != null) {
                    subsamplingScaleImageView.recycle();
                }
            }
        }
        viewMap.clear();
        viewMap = null;
    }

    @Override
    protected boolean needSwipeBack() {
        // Returns false, which keeps the base activity's swipe-back handling off for this screen.
        return false;
    }

    /**
     * Builds one page per KeyModel, recording it in the activity's viewMap on creation and
     * removing it on destruction. Page content is chosen from the image's aspect ratio and
     * cached-file flags.
     */
    private static class PicViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the activity itself, not a plain Context, to reach viewMap, imageThumbnailWidth
         * and finish().
         */
        private BrowsePicActivity mContext;
        private List<KeyModel> imageInfos;

        public PicViewPagerAdapter(BrowsePicActivity context, List<KeyModel> keyModels) {
            super();
            this.mContext = context;
            this.imageInfos = keyModels;
        }


        @Override
        public int getCount() {
            return imageInfos == null ? 0 : imageInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing by position keeps viewMap limited to live pages, which the checkbox, save
            // and download code rely on.
            mContext.viewMap.remove(position);
            if (object instanceof PhotoView) {
                ((PhotoView) object).setImageDrawable(null);
            } else if (object instanceof RelativeLayout) {
                SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) ((RelativeLayout) object).findViewById(R.id.browse_picture_scale_imageview);
                if (subsamplingScaleImageView != null) {
                    subsamplingScaleImageView.recycle();
                }
            }
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final KeyModel imageInfoModel = imageInfos.get(position);
            final ImageInfo imageInfo = imageInfoModel.imageInfo;
            String url = imageInfo.key;
            // Height over width, computed in double to avoid integer division. 800x3600 gives 4.5
            // and takes the subsampling branch; 1000x3000 gives 3.0 and takes a PhotoView. A zero
            // width yields Infinity or NaN, and both fail ratio < 4.
            double ratio = imageInfo.h * 1.0 / imageInfo.w;
            View pageView;
            // very tall images are shown with a subsampling view instead of a PhotoView
            if (ratio < 4) {
                PhotoView photoView = new PhotoView(mContext);
                pageView = photoView;
                photoView.setClickable(true);
                // A tap anywhere on the image closes the viewer.
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        if (mContext != null) {
                            mContext.finish();
                        }
                    }
                });
                container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                SimpleImageLoaderListener simpleImageLoaderListener = new SimpleImageLoaderListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageInfoModel.isLoadBitmapFinishFlag = true;
                    }
                };
                // Cleared before loading so save does nothing until onLoadingComplete marks this
                // page ready.
                imageInfoModel.isLoadBitmapFinishFlag = false;
                // The size comes from the KeyModel, so a page recreated after swiping keeps its
                // checkbox choice.
                if (imageInfoModel.isSelectOrignFlag) {
                    NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + url, photoView, simpleImageLoaderListener);
                } else {
                    NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + url, mContext.imageThumbnailWidth, imageInfo.w), photoView, simpleImageLoaderListener);
                }
                mContext.viewMap.put(position, pageView);
            } else {
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                View loadingView = LayoutInflater.from(mContext).inflate(R.layout.browser_item_loading, container, false);
                loadingView.setId(R.id.browse_picture_page_loading);
                // Loading indicator of 120x50 dp, centred over the image.
                RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(120), DisplayUtil.dip2px(50));
                loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.addView(loadingView, loadingParams);
                final SubsamplingScaleImageView scaleImageView = new SubsamplingScaleImageView(mContext);
                scaleImageView.setId(R.id.browse_picture_scale_imageview);
                scaleImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // A cached original is preferred over a cached thumbnail. isSelectOrignFlag is set
                // to match the file shown, so onPageSelected puts the checkbox in the right state.
                if (imageInfoModel.isOrignPathExitFlag) {
                    loadingView.setVisibility(View.GONE);
                    imageInfoModel.isSelectOrignFlag = true;
                    scaleImageView.setImage(ImageSource.uri(imageInfoModel.orignPath));
                } else if (imageInfoModel.isThumbnailPathExitFlag) {
                    loadingView.setVisibility(View.GONE);
                    imageInfoModel.isSelectOrignFlag = false;
                    scaleImageView.setImage(ImageSource.uri(imageInfoModel.thumbnailPath));
                } else {
                    imageInfoModel.isSelectOrignFlag = false;
                    loadingView.setVisibility(View.VISIBLE);
                    // isLoadingDataFlag stops a second download when the page is destroyed and
                    // recreated before the first finishes; the event handler clears it.
                    if (!imageInfoModel.isLoadingDataFlag) {
                        imageInfoModel.isLoadingDataFlag = true;
                        EventBus.getDefault().post(new BrowserEvent.DownLoadPic(imageInfoModel, position, scaleImageView, loadingView));
                    }
                }
                // Unlike the PhotoView branch, closing uses a delayed click listener on the image
                // view.
                scaleImageView.setOnClickListener(new OnDelayedClickListener() {
                    @Override
                    public void onDelayClick(View view) {
                        if (mContext != null) {
                            mContext.finish();
                        }
                    }
                });
                scaleImageView.setTag(url);
                // Index 0 places the image beneath the loading view, so the indicator stays
                // visible on top.
                relativeLayout.addView(scaleImageView, 0);
                container.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mContext.viewMap.put(position, relativeLayout);
                pageView = relativeLayout;
            }
            return pageView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Per-image state shared by the adapter, the checkbox, the save action and the background
     * download handler. All fields are public and are written from each of those places.
     */
    public static class KeyModel {
        public ImageInfo imageInfo;
        /**
         * True while a DownLoadPic event for this image is outstanding.
         */
        public boolean isLoadingDataFlag;
        /**
         * Whether the thumbnail file was on disk when last checked; refreshed after each download.
         */
        public boolean isThumbnailPathExitFlag;
        public String thumbnailPath;
        public String orignPath;
        /**
         * Whether the original file was on disk when last checked; refreshed after each download.
         */
        public boolean isOrignPathExitFlag;
        /**
         * True when the page shows, or should show, the original size instead of the thumbnail.
         */
        public boolean isSelectOrignFlag;
        /**
         * True once NetWorkHelper has finished loading the bitmap into a PhotoView page; save
         * waits for it.
         */
        public boolean isLoadBitmapFinishFlag;
    }

}
