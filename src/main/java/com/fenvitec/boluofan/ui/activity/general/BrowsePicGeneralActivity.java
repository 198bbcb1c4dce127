/*
 * Shows a swipeable set of pictures passed in the intent, one fragment per picture, with a page
 * counter and a button that saves the current picture to local image storage. initView reads the
 * list, then sets up the pager and the counter. The counter updates on page selection. Downloads
 * run off the UI thread: the button uses an AsyncTask, and DownLoadPic events arrive through
 * EventBus background delivery, which fetch a thumbnail or an original, refresh the event's
 * KeyModel flags and then show the image on the UI thread. EventBus registration starts in
 * initData and ends in onDestroy, which also releases the adapter and the cached page views.
 */
package com.fenvitec.boluofan.ui.activity.general;

import android.animation.Animator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.BrowserEvent;
import com.fenvitec.boluofan.newbean.feed.ImageInfo;
import com.fenvitec.boluofan.newbean.pic.PicInfoBean;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.fragment.general.BrowsePicGeneralFragment;
import com.fenvitec.boluofan.views.HackyViewPager;
import com.fenvitec.joycommon.listener.AnimatorListener;
import com.fenvitec.joycommon.utils.FileUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

/**
 * 浏览图片界面
 */
public class BrowsePicGeneralActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the page name reported to Umeng in onResume and onPause.
     */
    private static final String TAG = BrowsePicGeneralActivity.class.getSimpleName();

    private TextView mTvPageState = null;
    @InjectView(R.id.viewpager)
    HackyViewPager mViewpager;
    @InjectView(R.id.rlyt_down)
    ImageView rlytDown;
    /**
     * Page views keyed by pager position; an event whose position is not a key gets no UI update,
     * and onDestroy releases each entry's image before clearing the map.
     */
    private HashMap<Integer, View> viewMap;
    private PicAdapter mPicAdapter = null;

    /**
     * May be null when the extra is absent; every count in this class treats null as zero pages.
     */
    private List<PicInfoBean> mListPicInfo = null;

    @Override
    public int getContentView() {
        return R.layout.activity_browse_pic_general;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvPageState = (TextView) findViewById(R.id.tv_page_state);
        // The cast is unchecked, so a List holding something other than PicInfoBean only fails
        // later, at the point an element is used.
        mListPicInfo = (List<PicInfoBean>) getIntent().getSerializableExtra("KEY_LIST_PIC_INFO");
        // initViewPager must run before initPageState, which moves the pager and so needs the
        // adapter already set.
        initViewPager();
        initPageState();

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        rlytDown.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    private void initViewPager() {
        // Captured once as a final for the listener below; with 5 pictures, selecting index 2
        // shows page 3 of 5.
        final int pageCount = mListPicInfo == null ? 0 : mListPicInfo.size();
        mPicAdapter = new PicAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mPicAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageState(position + 1, pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setPageState(int curPage, int pageCount) {
        String pageState = getString(R.string.format_pic_page_state, curPage, pageCount);
        mTvPageState.setText(pageState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_down:
                downloadPicToPhoto();
                break;
        }
    }

    private void downloadPicToPhoto() {
        // Nothing to save with no pictures, which also keeps the get below from running on an
        // empty list.
        if (mListPicInfo == null || mListPicInfo.isEmpty()) {
            return;
        }
        String imgUrl = null;
        // A failed lookup leaves imgUrl null, and a null or empty url ends the method below
        // without starting a task.
        try {
            imgUrl = mListPicInfo.get(mViewpager.getCurrentItem()).getUrl();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // Network and file work run in doInBackground off the UI thread; the toast in
        // onPostExecute runs back on the UI thread.
        new AsyncTask<String, Void, Boolean>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Boolean doInBackground(String... params) {
                if (params == null || params.length == 0) {
                    return false;
                }
                return savePic(params[0]);
            }

            @Override
            protected void onPostExecute(Boolean saveSuccess) {
                // True only when the server answered 200 and the whole body was written to
                // storage.
                if (saveSuccess) {
                    showShortToast(getString(R.string.format_save_to_local, FileUtil.getImageStorageDir()));
                } else {
                    showShortToast(getString(R.string.save_pic_failed));
                }
            }
        }.execute(imgUrl);
    }


    /**
     * Loading state for one picture, shared between a page and onEventBackgroundThread, which
     * resets the loading flag and rechecks both path flags after each download.
     */
    public static class KeyModel {
        public boolean isLoadingDataFlag;//是否正在加载数据
        public boolean isLoadBitmapFinishFlag;//是否完成平块加载
        public boolean isThumbnailPathExitFlag;//是否有缩略图Path
        public boolean isOrignPathExitFlag;//是否有原始图Path
        public String thumbnailPath;//缩略图Path
        public String orignPath;//原始图Path
        public ImageInfo imageInfo;//图片信息
        public boolean isSelectOrignFlag;//是否加载原始图
    }

    /**
     * Passed to QiNiuUtils both for the thumbnail url and for its local path, so the exists check
     * below looks for the file the download wrote.
     */
    private int imageThumbnailWidth;

    /**
     * EventBus delivers this off the main thread, directly on the posting thread if that is
     * already a background one, so the blocking download can run here; view changes go through
     * runOnUiThread.
     */
    public void onEventBackgroundThread(final BrowserEvent.DownLoadPic event) {
        String urlStr = ConstantValue.ConfigInfo.IMAGEURL + event.keyModel.imageInfo.key;
        savePic(urlStr, event.keyModel.imageInfo.w, event.keyModel.isSelectOrignFlag);
        // The flags are read back from disk because savePic returns nothing; a failed download
        // leaves the matching exists flag false.
        event.keyModel.isLoadingDataFlag = false;
        event.keyModel.isThumbnailPathExitFlag = QiNiuUtils.isQiniuImageStoragePathExits(ConstantValue.ConfigInfo.IMAGEURL + event.keyModel.imageInfo.key, imageThumbnailWidth, event.keyModel.imageInfo.w);
        event.keyModel.isOrignPathExitFlag = QiNiuUtils.isOrignPathExits(ConstantValue.ConfigInfo.IMAGEURL + event.keyModel.imageInfo.key);
        // The check runs on the background thread, before the Runnable is posted.
        if (viewMap.containsKey(event.position) && event.view != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no thumbnail on disk, lifting a finger on the page closes the activity;
                    // returning false lets the view still handle the touch.
                    if (!event.keyModel.isThumbnailPathExitFlag) {
                        event.view.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    BrowsePicGeneralActivity.this.finish();
                                }
                                return false;
                            }
                        });
                    }
                    // Loads whatever thumbnailPath the KeyModel already holds; this method does
                    // not set that path.
                    event.view.setImage(ImageSource.uri(event.keyModel.thumbnailPath));
                    // Animates alpha to 1 over one second, then hides the progress view when the
                    // animation ends.
                    event.progressView.animate().alpha(1).setDuration(1000).setListener(new AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            event.progressView.setAlpha(1);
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
     * Picks by isOrignFlag: true fetches urlStr as given and writes to the original path; false
     * fetches the QiNiu thumbnail url built from imageThumbnailWidth and maxWidth and writes to
     * the thumbnail path built from the same pair.
     */
    private void savePic(String urlStr, int maxWidth, boolean isOrignFlag) {
        InputStream input = null;
        FileOutputStream output = null;
        File file = null;
        String urlString;
        if (isOrignFlag) {
            urlString = urlStr;
        } else {
            urlString = QiNiuUtils.getQiniuThumbnaiImageUrl(urlStr, imageThumbnailWidth, maxWidth);
        }
        MLog.e(TAG, "url连接:" + urlString);
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any code other than 200 creates no file and writes nothing, yet the completion log
            // below still runs.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = conn.getInputStream();
                if (isOrignFlag) {
                    file = new File(QiNiuUtils.getOrignPath(urlStr));
                } else {
                    file = new File(QiNiuUtils.getQiniuThumbnailImagePath(urlStr, imageThumbnailWidth, maxWidth));
                }
                output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
            }
            MLog.e(TAG, "加载完成url连接:" + urlString);
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted on failure so that the exists checks do not find a
            // truncated image.
            if (file != null) {
                file.delete();
            }
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Saves the body of url to FileUtil.getImageStoragePath(url); an empty url, a code other than
     * 200 or any exception gives false.
     */
    private boolean savePic(String url) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(url)) {
            InputStream input = null;
            FileOutputStream output = null;
            try {
                URL picUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) picUrl.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    input = conn.getInputStream();
                    File file = new File(FileUtil.getImageStoragePath(url));
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    output.flush();

                    isSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isSuccess;
    }


    /**
     * FragmentStatePagerAdapter keeps only nearby fragments and saves the state of the others, so
     * getItem builds a new fragment each time a page is needed.
     */
    private class PicAdapter extends FragmentStatePagerAdapter {

        public PicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BrowsePicGeneralFragment fg = new BrowsePicGeneralFragment();
            // Called only for positions below getCount, so the list is non-null and the index is
            // in range here.
            fg.setPicInfoBean(mListPicInfo.get(position));
            return fg;
        }

        @Override
        public int getCount() {
            return mListPicInfo == null ? 0 : mListPicInfo.size();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 means the screen shown next has none, while this one fades out.
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the end calls in onPause.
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
        // The adapter is detached and EventBus unregistered before super.onDestroy, so no new
        // pages or DownLoadPic events reach the destroyed activity.
        mViewpager.setAdapter(null);
        EventBus.getDefault().unregister(this);
        clearViewMap();
        super.onDestroy();
    }

    private void clearViewMap() {
        if (viewMap != null) {
            for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
                View object = entry.getValue();
                // PhotoView pages drop their drawable; RelativeLayout pages recycle the
                // SubsamplingScaleImageView inside them to release its bitmaps.
                if (object instanceof PhotoView) {
                    ((PhotoView) object).setImageDrawable(null);
                } else if (object instanceof RelativeLayout) {
                    SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) ((RelativeLayout) object).findViewById(R.id.browse_picture_scale_imageview);
                    if (subsamplingScaleImageView != null) {
                        subsamplingScaleImageView.recycle();
                    }
                }
            }
            viewMap.clear();
            // Nulled after clearing, so a second call does nothing.
            viewMap = null;
        }
    }

    //屏蔽侧滑删除图层
    @Override
    protected boolean needSwipeBack() {
        return false;
    }


    private void initPageState() {
        // Without the extra, browsing starts at the first picture.
        int curPosition = getIntent().getIntExtra("KEY_SELECT_PIC_POSITION", 0);
        mViewpager.setCurrentItem(curPosition, false);
        // Moving the pager to index 0, its current item, fires no onPageSelected, so the counter
        // is set here; any other start index fires the listener, which sets it.
        if (curPosition == 0) {
            setPageState(curPosition + 1, mListPicInfo != null ? mListPicInfo.size() : 0);
        }
    }

}
