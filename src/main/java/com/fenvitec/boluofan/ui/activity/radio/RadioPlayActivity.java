/*
 * Runs the radio drama play screen. It loads a drama's detail from the network, or from the local
 * cache when offline or when the request fails, picks the chapter to start from listen history,
 * fills the cover, title, counts and translation, then starts playback through the shared
 * RadioPlayUtil. Playback state comes back as EventBus events: a ready event applies any pending
 * resume position and starts polling, each play info event refreshes the seek bar and times and
 * requests the next one, and buffer, error, switch and collect events update the matching views.
 * Clicks drive play/pause, previous/next with wraparound, play mode, praise, collection, download,
 * share and the chapter list dialog. The current chapter is kept in mDramaChapter, with its
 * position in dramaChapters held in currentPlayIndex, and the paths that change chapter update
 * both together and then call reSetChapterInfo.
 */
package com.fenvitec.boluofan.ui.activity.radio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.database.radio.HistoryModelV4;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.event.radio.GetRadioPlayInfoEvent;
import com.fenvitec.boluofan.event.radio.RadioBufferEvent;
import com.fenvitec.boluofan.event.radio.RadioCollectStateEvent;
import com.fenvitec.boluofan.event.radio.RadioPlayErrorEvent;
import com.fenvitec.boluofan.event.radio.RadioPlayReadyEvent;
import com.fenvitec.boluofan.event.radio.RadioSwitchEvent;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioCountBean;
import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.newbean.radio.RadioPlayChapterBean;
import com.fenvitec.boluofan.newbean.radio.RadioPlayInfoBean;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.radio.RadioDetailModel;
import com.fenvitec.boluofan.newmodel.radio.RadioPraiseCollectionDownLoadCountModel;
import com.fenvitec.boluofan.newmodel.radio.RadioPraiseModel;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.RadioHandler;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.listener.SimpleRequestCallback;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.FileBusiUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.radio.RadioDownloadUtil;
import com.fenvitec.boluofan.support.utils.radio.RadioPlayUtil;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.alertdialog.BaseAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.alertdialog.RadioPlayListAlertDialog;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.boluofan.views.text.AutoScrollTextView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NetworkResponce;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.Blur;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NetworkTask;
import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播剧播放页面
 */
@SuppressWarnings("FieldCanBeLocal")
public class RadioPlayActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = RadioPlayActivity.class.getSimpleName();
    /**
     * Values of mPlayFlag, also compared with the saved "radio_play_state" preference in
     * setPlayState.
     */
    private final String RADIO_PLAY = "PLAY";
    private final String RADIO_PAUSE = "PAUSE";
    @InjectView(R.id.iv_back)
    ImageView mBack;
    @InjectView(R.id.iv_share)
    ImageView mShare;
    @InjectView(R.id.tv_radio_name)
    AutoScrollTextView mRadioName;
    @InjectView(R.id.view_radio_name_cover)
    View mVTitleShield;
    @InjectView(R.id.scroll_radio_name)
    View mSrlRadioName;
    @InjectView(R.id.layout_root)
    View mLayoutRoot;
    @InjectView(R.id.iv_praise)
    ImageView mPraise;
    @InjectView(R.id.iv_collection)
    ImageView mCollection;
    @InjectView(R.id.iv_download)
    ImageView mDownLoad;
    @InjectView(R.id.iv_play_model)
    ImageView mPlayModel;
    @InjectView(R.id.iv_pre)
    ImageView mPrevious;
    @InjectView(R.id.iv_play_pause)
    ImageView mPlay;
    @InjectView(R.id.iv_next)
    ImageView mNext;
    @InjectView(R.id.iv_play_list)
    ImageView mPlayList;
    @InjectView(R.id.tv_praise)
    TextView mPraiseNumber;
    @InjectView(R.id.tv_collection)
    TextView mCollectionNumber;
    @InjectView(R.id.tv_download)
    TextView mDownLoadNumber;
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.indicator_cover)
    TextView mCoverIndicator;
    @InjectView(R.id.indicator_translation)
    TextView mTranslationIndicator;
    @InjectView(R.id.tv_duration)
    TextView mTvDuration;//最大播放时间
    @InjectView(R.id.tv_current_play_time)
    TextView mTvCurrentPlayTime;//当前播放时间(min:sec)
    @InjectView(R.id.skb_radio_progress)
    SeekBar mSkbRadioProgress;//播放进度
    private ArrayList<View> mPagerViews;
    private MyPagerAdapter mPagerAdapter;
    private View mCoverView;
    private View mTranslationView;
    private CircleImageView mRadioCover;
    private Animation mCoverRotate;
    private TextView mRadioTranslation;
    private TextView mNoTranslation;
    /**
     * Either "PLAY_ORDER" or "PLAY_LOOP", mirrored in the cached play model and in the selected
     * state of mPlayModel.
     */
    private String mModelFlag;
    /**
     * RADIO_PLAY or RADIO_PAUSE, set by playRadio, setPlayState and updatePlayState, and read by
     * updatePlayState and setCoverAnimation to choose pause or resume and whether the cover
     * rotates.
     */
    private String mPlayFlag;
    private GeneralDialog mNetworkTypeDialog;
    private String mRadioId;
    private NetWorkHelper mNetWorkHelper;

    /**
     * Latest drama detail, taken from the network or the cache; refreshData replaces it after
     * login or logout.
     */
    private RadioDetailBean mRadioDetailBean = null;
    private DramaBean mDrama;
    /**
     * Chapter currently shown and played; its index in dramaChapters is kept in currentPlayIndex.
     */
    private DramaChapter mDramaChapter = null;
    private List<DramaChapter> dramaChapters;
    private RadioCountBean radioCountBean = null;
    /**
     * Local favourites count, seeded by setCount and stepped by toggleCollectState so the number
     * changes without a new request.
     */
    private int collectionCount;
    /**
     * True when the caller asked to open the page without starting playback; playRadio clears it.
     */
    private boolean mIsHomePageStateStop = false;
    private RadioHandler mRadioHandler;
    /**
     * Loading indicator, shown while playback prepares or seeks and hidden once the player is
     * ready or reports buffering finished.
     */
    private View mPbLoading = null;
    private RadioPlayUtil mRadioPlayUtil;

    /**
     * Only the end of a drag seeks, so playback is not moved on every intermediate progress
     * change.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Shows the loading indicator until a ready or buffer-finished event hides it again.
            setProgressBuffer(false);

            int progress = seekBar.getProgress();
            // Progress is in the same unit as the seek bar max, which refreshPlayProgress sets
            // from the play info duration.
            mRadioPlayUtil.seekTo(progress);
            MobclickAgent.onEvent(getApplicationContext(), "bf_9");
        }
    };
    /**
     * Resume position in seconds, waiting to be applied once the player reports ready. -1 means
     * none, and onEvent(RadioPlayReadyEvent) only applies values above 0.
     */
    private int mSeekToDuration = -1;
    /**
     * Position of mDramaChapter in dramaChapters, used by previous/next for wraparound and by the
     * list dialog.
     */
    private int currentPlayIndex;

    @Override
    public int getContentView() {
        return R.layout.activity_radio_play;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Registered here and unregistered in onDestroy; the public onEvent methods below receive
        // events only in between.
        EventBus.getDefault().register(this);
        // Must run before initCoverRotate and before initEvent sets the cover click listener,
        // since it finds mRadioCover inside the inflated cover page.
        initCoverAndTranslationView();
        initCoverRotate();
        setPlayModel();
        // The play button stays disabled until refreshPlayTime sees playback past 2000 ms, so it
        // cannot be toggled while a chapter is still starting.
        mPlay.setEnabled(false);
        // 70 percent gives these four buttons an alpha of 0.7.
        setViewsAlpha(70, mBack, mShare, mPlayModel, mPlayList);
        mPbLoading = findViewById(R.id.pb_loading);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // When true, fillRadioViewData shows the paused state and only polls play info instead of
        // starting playback.
        mIsHomePageStateStop = getIntent().getBooleanExtra("home_page_play_state", false);
        mNetWorkHelper = NetWorkHelper.getInstance();
        mRadioPlayUtil = RadioPlayUtil.getInstance(getApplicationContext());
        mRadioHandler = new RadioHandler(this);
        // Needs mRadioPlayUtil and mRadioHandler set above, because loading the page can start
        // playback right away.
        getRadioInfo();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mPraise.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mDownLoad.setOnClickListener(this);
        mPlayModel.setOnClickListener(this);
        mPrevious.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mPlayList.setOnClickListener(this);
        mRadioCover.setOnClickListener(this);

        mSkbRadioProgress.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    /**
     * Posted so that the title container has been measured before its width is read.
     */
    private void setTitleScroll() {
        mRadioName.post(new Runnable() {
            @Override
            public void run() {
                int width = mSrlRadioName.getMeasuredWidth();
                // A zero width hides the shield, but 0 is below any non-empty text width, so the
                // scroll below still starts.
                if (width == 0) {
                    mVTitleShield.setVisibility(View.GONE);
                }
                // Scrolls only when the title is wider than its container; for example, a 300 px
                // container and 420 px of text start the scroll, and the shield is hidden when the
                // scroll completes.
                if (width < getTextWidth(StringUtils.formatNull(mRadioName.getText().toString()), mRadioName.getTextSize())) {
                    mRadioName.startScroll();
                    mRadioName.setOnCompleteListener(new AutoScrollTextView.OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            mRadioName.stopScroll();
                            mVTitleShield.setVisibility(View.GONE);
                        }
                    });
                } else {
                    mVTitleShield.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Measures with a fresh paint that has only the given size set, so the title view's typeface
     * and other paint settings are not taken into account.
     */
    public float getTextWidth(String text, float textSizePx) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSizePx);
        return paint.measureText(text);
    }

    //======================播放控制============================//

    private void playRadio() {
        // Starting playback clears the stop-on-open flag, disables the button until playback
        // passes 2000 ms, and shows the playing state before the player is called.
        mIsHomePageStateStop = false;
        mPlay.setEnabled(false);
        mPlay.setSelected(true);
        mPlayFlag = RADIO_PLAY;
        setCoverAnimation();

        setProgressBuffer(false);
        mRadioPlayUtil.play(getPlayChapterBean());

        // Clears the previous chapter's buffered range; refreshPlayProgress sets it again from the
        // next play info.
        mSkbRadioProgress.setSecondaryProgress(0);
    }

    /**
     * true hides the loading indicator and false shows it; INVISIBLE keeps its layout space.
     */
    private void setProgressBuffer(boolean bufferFinish) {
        if (bufferFinish) {
            mPbLoading.setVisibility(View.INVISIBLE);
        } else {
            mPbLoading.setVisibility(View.VISIBLE);
        }
    }

    private void setSeekToDuration(int seekToDuration) {
        mSeekToDuration = seekToDuration;
    }

    private int getSeekToDuration() {
        return mSeekToDuration;
    }

    private void resetSeekToDuration() {
        mSeekToDuration = -1;
    }

    /**
     * Decides whether a saved position should be applied when the player reports ready. A negative
     * duration clears any pending seek. Otherwise the seek is stored unless the player is already
     * on a chapter with the same id, in which case any earlier stored value is left as it is. With
     * nothing playing, the seek is always stored.
     */
    private void checkPlayLocation(int duration) {
        if (duration < 0) {
            resetSeekToDuration();
        } else {
            RadioPlayChapterBean playChapterBean = mRadioPlayUtil.getCurrentPlayChapterBean();
            if (playChapterBean != null) {
                DramaChapter playChapter = playChapterBean.getDramaChapter();
                if (!isSameChapter(playChapter, mDramaChapter)) {
                    setSeekToDuration(duration);
                }
            } else {
                setSeekToDuration(duration);
            }
        }
    }

    /**
     * Compares by id. Returns false when either chapter is null, and also when the left id is
     * null, because the resulting exception is caught.
     */
    private boolean isSameChapter(DramaChapter chapterLeft, DramaChapter chapterRight) {
        boolean result = false;
        if (chapterLeft != null && chapterRight != null) {
            try {
                result = chapterLeft.getId().equals(chapterRight.getId());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 检测连接的网络类型
     */
    private void checkNetworkType() {
        // On mobile data, playback waits for OK in the dialog; on any other connection it starts
        // at once.
        if (NetworkUtils.isUseMobileNet(getApplicationContext())) {
            showNetworkTypeDialog();
        } else {
            playRadio();
        }
    }

    /**
     * The dialog is created once and reused; its button text, message and listener are set again
     * on every show, after show() is called.
     */
    private void showNetworkTypeDialog() {
        if (mNetworkTypeDialog == null) {
            mNetworkTypeDialog = new GeneralDialog(this);
        }
        mNetworkTypeDialog.show();
        mNetworkTypeDialog.setButtonOkText(getString(R.string.continue_text));
        mNetworkTypeDialog.setMessage(R.string.prompt_use_mobile_network);
        mNetworkTypeDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onOK() {
                playRadio();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFlexible(View v) {

            }
        });

    }

    /**
     * Each branch also logs an analytics event under its own id, except back, and play mode, which
     * logs inside updatePlayModel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                shareDrama();
                MobclickAgent.onEvent(getApplicationContext(), "bf_10");
                break;
            case R.id.iv_praise:
                updatePraiseState();
                MobclickAgent.onEvent(getApplicationContext(), "bf_1");
                break;
            case R.id.iv_collection:
                updateCollectionState();
                MobclickAgent.onEvent(getApplicationContext(), "bf_2");
                break;
            case R.id.iv_download:
                toDownloadDrama();
                MobclickAgent.onEvent(getApplicationContext(), "bf_3");
                break;
            case R.id.iv_play_model:
                updatePlayModel();
                break;
            case R.id.iv_play_list:
                showPlayListDialog();
                MobclickAgent.onEvent(getApplicationContext(), "bf_8");
                break;
            case R.id.iv_pre:
                playPreDrama();
                MobclickAgent.onEvent(getApplicationContext(), "bf_7");
                break;
            case R.id.iv_play_pause:
                updatePlayState();
                MobclickAgent.onEvent(getApplicationContext(), "bf_12");
                break;
            case R.id.iv_next:
                playNextDrama();
                MobclickAgent.onEvent(getApplicationContext(), "bf_6");
                break;
            // The cover image sits on the first pager page; tapping it moves to the translation
            // page and also sets the indicators directly.
            case R.id.iv_radio_cover:
                mViewPager.setCurrentItem(1);
                mCoverIndicator.setSelected(false);
                mTranslationIndicator.setSelected(true);
                MobclickAgent.onEvent(getApplicationContext(), "bf_11");
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the two indicators in step with the page: position 0 selects the cover indicator, 1
     * the translation indicator.
     */
    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mCoverIndicator.setSelected(true);
                    mTranslationIndicator.setSelected(false);
                    break;
                case 1:
                    mTranslationIndicator.setSelected(true);
                    mCoverIndicator.setSelected(false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Serves the two prebuilt pages in mPagerViews. Each view is added on instantiate and removed
     * on destroy, and the view itself is the page key, hence the identity check.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView(mPagerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mPagerViews.get(position));
            return mPagerViews.get(position);
        }

    }

    /**
     * Does nothing without a current chapter or a chapter list. Wraps around: at index 0 of a
     * five-chapter list it moves to index 4; otherwise it moves to the previous index.
     */
    private void playPreDrama() {
        if (mDramaChapter == null) {
            return;
        }

        if (GZUtils.isEmptyCollection(dramaChapters)) {
            return;
        }

        if (currentPlayIndex == 0) {
            mDramaChapter = dramaChapters.get(dramaChapters.size() - 1);
            currentPlayIndex = dramaChapters.size() - 1;
        } else {
            mDramaChapter = dramaChapters.get(currentPlayIndex - 1);
            currentPlayIndex = currentPlayIndex - 1;
        }

        // Title, counts and translation are refreshed before playback is requested, which may then
        // wait for the mobile-data dialog.
        reSetChapterInfo(mDramaChapter);
        checkNetworkType();
    }

    /**
     * At the last index, for example 4 of 5 chapters, it wraps to 0; otherwise it moves to the
     * next index.
     */
    private void playNextDrama() {
        if (mDramaChapter == null) {
            return;
        }

        if (GZUtils.isEmptyCollection(dramaChapters)) {
            return;
        }

        if (currentPlayIndex == dramaChapters.size() - 1) {
            mDramaChapter = dramaChapters.get(0);
            currentPlayIndex = 0;
        } else {
            mDramaChapter = dramaChapters.get(currentPlayIndex + 1);
            currentPlayIndex = currentPlayIndex + 1;
        }
        reSetChapterInfo(mDramaChapter);
        checkNetworkType();
    }

    /**
     * Null is ignored. setCount and getTranslation both read mDramaChapter rather than the
     * argument, so callers set mDramaChapter to this chapter first.
     */
    private void reSetChapterInfo(DramaChapter dramaChapter) {
        if (dramaChapter != null) {
            String chapterInfo = mContext.getString(R.string.format_download_radio_chapter_info, GZUtils.formatDecimalPoint(dramaChapter.getChapterIndex()), StringUtils.formatNull(dramaChapter.getChapterName()));
            mRadioName.setText(chapterInfo);
            setCount();
            getTranslation();
        }
    }

    /**
     * Percent is divided by 100, so 70 gives 0.7. A result of 0 falls back to 0.7, a negative
     * percent or a null array changes nothing, and null views are skipped.
     */
    protected void setViewsAlpha(int percent, View... views) {
        if (percent < 0 || null == views) {
            return;
        }
        float alpha = percent / 100.0f;
        alpha = (alpha > 0) ? alpha : 0.7f;
        for (View v : views) {
            if (null != v) {
                v.setAlpha(alpha);
            }
        }
    }

    /**
     * Both pages are inflated without a parent and handed to the adapter: page 0 is the cover,
     * page 1 the translation.
     */
    private void initCoverAndTranslationView() {
        mPagerViews = new ArrayList<>();
        mCoverView = mInflater.inflate(R.layout.radio_play_cover_layout, null);
        mTranslationView = mInflater.inflate(R.layout.radio_play_translation_layout, null);
        mPagerViews.add(mCoverView);
        mPagerViews.add(mTranslationView);
        mRadioCover = (CircleImageView) mCoverView.findViewById(R.id.iv_radio_cover);
        mRadioTranslation = (TextView) mTranslationView.findViewById(R.id.tv_radio_translation);
        mNoTranslation = (TextView) mTranslationView.findViewById(R.id.tv_no_translation);
        mPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mCoverIndicator.setSelected(true);
        mViewPager.setOnPageChangeListener(new MyOnPagerChangeListener());
    }

    /**
     * 初始化封面旋转
     */
    private void initCoverRotate() {
        // A linear interpolator keeps the rotation at a constant speed, and setFillAfter keeps the
        // last frame. setCoverAnimation decides when the rotation actually runs.
        mCoverRotate = AnimationUtils.loadAnimation(this, R.anim.radio_cover_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        mCoverRotate.setInterpolator(lin);
        mRadioCover.setAnimation(mCoverRotate);
        mCoverRotate.setFillAfter(true);
    }

    /**
     * 设置播放模式,默认为顺序播放
     */
    private void setPlayModel() {
        // Defaults to order mode and switches to loop only when the cached model equals
        // "PLAY_LOOP".
        mPlayModel.setSelected(false);
        mModelFlag = "PLAY_ORDER";
        if (AppCacheControl.getDramaPlayModel(getContext()).equals("PLAY_LOOP")) {
            mPlayModel.setSelected(true);
            mModelFlag = "PLAY_LOOP";
        }
    }

    /**
     * 初始暂停状态
     */
    private void setPlayState() {
        mPlay.setSelected(false);
        mPlayFlag = RADIO_PAUSE;
        // Reads the stored play state, defaulting to pause when none is saved.
        if (SharePrefUtil.getString(getApplicationContext(), "radio_play_state", RADIO_PAUSE).equals(RADIO_PLAY)) {
            mPlay.setSelected(true);
            mPlayFlag = RADIO_PLAY;
        }
        setCoverAnimation();
    }

    /**
     * Sets the button, the flag and the cover rotation together so they agree.
     */
    private void setPlayState(boolean isPlay) {
        mPlay.setSelected(isPlay);
        mPlayFlag = isPlay ? RADIO_PLAY : RADIO_PAUSE;
        setCoverAnimation();
    }

    /**
     * Toggles between the two modes: any flag other than "PLAY_ORDER" becomes order, and
     * "PLAY_ORDER" becomes loop. Each choice is cached, shown in a toast and logged.
     */
    private void updatePlayModel() {
        if (!mModelFlag.equals("PLAY_ORDER")) {
            mPlayModel.setSelected(false);
            mModelFlag = "PLAY_ORDER";
            Toast.makeText(getApplicationContext(), getString(R.string.radio_play_mode_order), Toast.LENGTH_SHORT).show();
            AppCacheControl.setDramaPlayModel(getContext(), "PLAY_ORDER");
            MobclickAgent.onEvent(getApplicationContext(), "bf_4");
        } else {
            mPlayModel.setSelected(true);
            mModelFlag = "PLAY_LOOP";
            Toast.makeText(getApplicationContext(), getString(R.string.radio_play_mode_loop), Toast.LENGTH_SHORT).show();
            AppCacheControl.setDramaPlayModel(getContext(), "PLAY_LOOP");
            MobclickAgent.onEvent(getApplicationContext(), "bf_5");
        }
    }

    /**
     * Pausing acts at once. Resuming goes through checkNetworkType, and only playRadio sets the
     * flag, so on mobile data the flag stays at pause until the user confirms.
     */
    private void updatePlayState() {
        if (!mPlayFlag.equals(RADIO_PAUSE)) {
            mPlay.setSelected(false);
            mPlayFlag = RADIO_PAUSE;
            mRadioPlayUtil.pause();
        } else {//开始播放
            checkNetworkType();
        }

        // Runs after either branch; after playRadio it restarts the rotation that playRadio just
        // started.
        setCoverAnimation();
    }

    private String getLocalDataSource(String dramaId, String chapterId) {
        RadioDownloadUtil radioDownloadUtil = RadioDownloadUtil.getInstance(getApplicationContext());
        return radioDownloadUtil.getLocalDataSource(dramaId, chapterId);
    }

    /**
     * Returns null when there is no current chapter. The remote URL built from the chapter key is
     * replaced by the local source when the download helper reports one for this drama and
     * chapter.
     */
    private RadioPlayChapterBean getPlayChapterBean() {
        RadioPlayChapterBean playBean;
        if (mDramaChapter == null) {
            playBean = null;
        } else {
            String chapterPath = GZUtils.getRadioUrlForKey(mDramaChapter.getChapterKey());
            String dataSource = getLocalDataSource(mDramaChapter.getDramaId(), mDramaChapter.getId());
            if (!TextUtils.isEmpty(dataSource)) {
                chapterPath = dataSource;
            }
            playBean = new RadioPlayChapterBean(mDramaChapter, chapterPath);
            playBean.setDramaBean(mDrama);
        }

        return playBean;
    }

    /**
     * Clearing first makes the rotation start again from its first frame.
     */
    private void setCoverAnimation() {
        if (mPlayFlag.equals(RADIO_PLAY)) {
            mRadioCover.clearAnimation();
            mRadioCover.startAnimation(mCoverRotate);
        } else {
            mRadioCover.clearAnimation();
        }
    }

    /**
     * Without the "IntentKeyQuickRead" extra the page shows a failure toast and closes. When
     * offline, or when the request fails, the cached detail for this id is used; a fresh detail is
     * cached after it has filled the page.
     */
    private void getRadioInfo() {
        mRadioId = getIntent().getStringExtra("IntentKeyQuickRead");
        if (TextUtils.isEmpty(mRadioId)) {
            showShortToast(getString(R.string.fail_load_general));
            finish();
        } else {
            if (!NetworkUtils.checkNetState(getApplicationContext())) {
                fromLocalLoadData();
                return;
            }

            ApiImpl.getInstance().getRadioDetail(mRadioId, new NewSimpleJoyResponce<RadioDetailModel>() {

                @Override
                public void onSuccess(RadioDetailModel model) {
                    // Nothing is shown when the response is not OK or has no detail, and the cache
                    // is not consulted in that case.
                    if (isHttpRequestOk(model)) {
                        RadioDetailModel.DataBean dataBean = model.getData();
                        if (dataBean != null) {
                            mRadioDetailBean = dataBean.getDetail();
                            if (mRadioDetailBean != null) {
                                initPageData();
                                AppCacheControl.setRadioDetailPage(getApplicationContext(), mRadioDetailBean);
                            }
                        }
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, RadioDetailModel errorModel) {
                    fromLocalLoadData();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return getContext() != null;
                }

            });
        }
    }

    /**
     * If no detail was cached for this id, the page stays empty.
     */
    private void fromLocalLoadData() {
        mRadioDetailBean = AppCacheControl.getRadioDetailPage(getApplicationContext(), mRadioId);
        if (mRadioDetailBean != null) {
            initPageData();
        }
    }

    /**
     * Chapter names are stamped on the chapter list before the views are filled.
     */
    private void initPageData() {
        mDrama = mRadioDetailBean.getDrama();
        dramaChapters = mRadioDetailBean.getDramaChapters();
        chapterListAddName();
        fillRadioViewData(mRadioDetailBean);
    }

    /**
     * Skipped when the drama, its name or the chapter list is empty; null entries are left alone.
     */
    private void chapterListAddName() {
        if (mDrama != null) {
            String dramaName = mDrama.dramaName;
            if (!TextUtils.isEmpty(dramaName) && !GZUtils.isEmptyCollection(dramaChapters)) {
                int size = dramaChapters.size();
                DramaChapter dramaChapter;
                for (int i = 0; i < size; i++) {
                    dramaChapter = dramaChapters.get(i);
                    if (dramaChapter != null) {
                        dramaChapter.setDramaName(dramaName);
                    }
                }
            }
        }
    }

    /**
     * Chooses the chapter to resume. When logged out, it looks up the local history kept under
     * "NO_USER_ID" for this drama. When logged in, it uses the listen index and duration from the
     * server detail and ignores an index of 0 or less. The chapter found gets the saved position.
     * A chapter passed in the intent replaces it when the raw indexes differ; without history the
     * passed chapter is not used and null is returned.
     */
    private DramaChapter getReadHistory(RadioDetailBean radioDetailBean) {
        DramaChapter passChapter = (DramaChapter) getIntent().getSerializableExtra(DramaChapter.class.getName());

        DramaChapter historyChapter;
        if (radioDetailBean == null) {
            historyChapter = null;
        } else {

            DramaBean dramaBean = radioDetailBean.getDrama();
            if (dramaBean == null) {
                historyChapter = null;
            } else {
                String dramaId = dramaBean.dramaId;
                if (TextUtils.isEmpty(dramaId)) {
                    historyChapter = null;
                } else {
                    historyChapter = null;
                    GZRadioHelper radioHelper = GZRadioHelper.getInstance();
                    if (!isLogin()) {
                        HistoryModelV4 historyModel = radioHelper.findHistoryByOpsId("NO_USER_ID", dramaId);
                        if (historyModel != null) {
                            int chapterIndex = historyModel.getReadIndex();
                            historyChapter = findChapterByChapterIndex(chapterIndex);
                            if (historyChapter != null) {
                                // For local history, the saved position is read from getPageIndex
                                // and stored as the chapter's current duration.
                                historyChapter.setCurrentDuration(historyModel.getPageIndex());
                            }

                            if (passChapter != null && (passChapter.getRawChapterIndex() != chapterIndex)) {
                                historyChapter = passChapter;
                            }
                        }
                    } else {
                        int currentDuration = radioDetailBean.getListenDuration();
                        int chapterIndex = radioDetailBean.getRawListenIndex();
                        if (chapterIndex <= 0) {
                            historyChapter = null;
                        } else {
                            historyChapter = findChapterByChapterIndex(chapterIndex);
                            if (historyChapter != null) {
                                historyChapter.setCurrentDuration(currentDuration);
                            }

                            if (passChapter != null && (passChapter.getRawChapterIndex() != chapterIndex)) {
                                historyChapter = passChapter;
                            }
                        }
                    }
                }
            }
        }
        return historyChapter;
    }

    /**
     * Linear search by raw chapter index: the first match wins, and null is returned when nothing
     * matches or the list is empty.
     */
    private DramaChapter findChapterByChapterIndex(int chapterIndex) {
        DramaChapter historyChapter;
        if (GZUtils.isEmptyCollection(dramaChapters)) {
            historyChapter = null;
        } else {
            historyChapter = null;
            int size = dramaChapters.size();
            DramaChapter dramaChapter;
            int tempChapterIndex;
            loopOut:
            for (int i = 0; i < size; i++) {
                dramaChapter = dramaChapters.get(i);
                if (dramaChapter != null) {
                    tempChapterIndex = dramaChapter.getRawChapterIndex();
                    if (tempChapterIndex == chapterIndex) {
                        historyChapter = dramaChapter;
                        break loopOut;
                    }
                }
            }
        }
        return historyChapter;
    }

    /**
     * 页面填充数据
     */
    private void fillRadioViewData(RadioDetailBean mRadioDetailBean) {
        // Fills the page and decides on playback. If no history is found, the first chapter is
        // used. Any exception while choosing the chapter or setting the title and background is
        // only printed; the method still sets the praise state and then stops if no chapter was
        // chosen.
        mDrama = mRadioDetailBean.getDrama();
        // 加载封面
        GZUtils.displayImage(
                GZUtils.getImageUrlForKey(mDrama.coverKey), mRadioCover,
                mContext.getResources().getDimensionPixelOffset(R.dimen.cover_width_radio_play),
                GZUtils.ImageLoadState.radioPlay);

        // 加载名称
        dramaChapters = mRadioDetailBean.getDramaChapters();

        try {
            mDramaChapter = getReadHistory(mRadioDetailBean);
            if (mDramaChapter == null) {
                mDramaChapter = dramaChapters.get(0);
            }
            // Index found by id, or 0 when the chapter is not in the list.
            currentPlayIndex = getChapterPlayIndex(mDramaChapter);
            String chapterInfo = getString(R.string.format_download_radio_chapter_info, GZUtils.formatDecimalPoint(mDramaChapter.getChapterIndex()), StringUtils.formatNull(mDramaChapter.getChapterName()));
            mRadioName.setText(chapterInfo);
            setTitleScroll();

            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            // A smaller processed copy of the cover is loaded only to be blurred into the page
            // background.
            ImageLoader.getInstance().loadImage(GZUtils.getImageUrlForKey(mDrama.coverKey) + "?imageMogr2/auto-orient/thumbnail/250x/gravity/Center/crop/100x140", options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    blurBg(loadedImage, mLayoutRoot);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置点赞和收藏的显示状态
        setPraiseState(mRadioDetailBean);
        // setCount, checkPlayLocation and getTranslation below all dereference mDramaChapter,
        // hence this return.
        if (mDramaChapter == null) {
            return;
        }
        setCount();
        // 保存章节信息
        saveChapters(dramaChapters);
        //处理当前章节进度
        checkPlayLocation(mDramaChapter.getCurrentDuration());
        getTranslation();
        // With the stop flag, the page shows pause and only polls play info; otherwise it starts
        // playback, possibly after the mobile-data dialog.
        if (mIsHomePageStateStop) {
            setPlayState(false);
            mRadioPlayUtil.postApplyGetPlayInfo();
        } else {
            checkNetworkType();
        }
    }

    /**
     * 高斯模糊背景
     */
    private void blurBg(Bitmap bitmap, View view) {
        // A null view does nothing. When the bitmap or its blur is null, the pic_gauss drawable is
        // used; otherwise the background cross-fades from that drawable to the blurred bitmap over
        // 1800 ms.
        if (view != null) {
            if (bitmap == null) {
                view.setBackgroundResource(R.drawable.pic_gauss);
            } else {
                Bitmap blurBmp = Blur.fastblur(getApplicationContext(), bitmap, 10.0f);
                if (blurBmp == null) {
                    view.setBackgroundResource(R.drawable.pic_gauss);
                } else {
                    Bitmap transitionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_gauss);

                    Drawable[] drawables = new Drawable[2];
                    drawables[0] = new BitmapDrawable(getResources(), transitionBitmap);
                    drawables[1] = new BitmapDrawable(getResources(), blurBmp);

                    TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                    transitionDrawable.setCrossFadeEnabled(true);
                    transitionDrawable.startTransition(1800);
                    ViewCompat.setBackground(view, transitionDrawable);
                }
            }
        }
    }

    /**
     * Uses the saved translation file when it has text. Otherwise it downloads the file named by
     * the translation key, saves it and reads it back, so later calls for this chapter are served
     * locally.
     */
    private void getTranslation() {
        String translationStr = FileBusiUtils.getTranslation(getApplicationContext(), mDramaChapter);
        if (!TextUtils.isEmpty(translationStr)) {
            mRadioTranslation.setText(translationStr);
            setTranslationViewState(true);
        } else {
            // Captured so the response is saved for the chapter that was requested, even if
            // mDramaChapter changes before the response arrives.
            final DramaChapter chapter = mDramaChapter;
            String translationUrl = ConstantValue.ConfigInfo.IMAGEURL + mDramaChapter.getTranslationKey();
            NetworkTask networkTask = new NetworkTask(translationUrl, 0);
            networkTask.setNetworkResponce(new NetworkResponce<byte[]>() {
                @Override
                public void onSuccessResponse(byte[] responseData) {
                    try {
                        if (responseData != null) {
                            FileBusiUtils.saveTranslation(getApplicationContext(), responseData, chapter);
                            String content = FileBusiUtils.getTranslation(getApplicationContext(), chapter);
                            if (TextUtils.isEmpty(content)) {
                                setTranslationViewState(false);
                            } else {
                                mRadioTranslation.setText(content);
                                setTranslationViewState(true);
                            }
                        } else {
                            setTranslationViewState(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while saving or reading shows the no-translation message
                        // instead.
                        setTranslationViewState(false);
                    }
                }

                @Override
                public void onError(VolleyError errorResponse, byte[] errorModel) {
                    setTranslationViewState(false);
                }

                @Override
                public void networkFinish() {

                }
            });

            mNetWorkHelper.addByteTask(networkTask);
        }
    }

    /**
     * Exactly one of the translation text and the no-translation message is visible.
     */
    private void setTranslationViewState(boolean have) {
        if (have) {
            mNoTranslation.setVisibility(View.GONE);
            mRadioTranslation.setVisibility(View.VISIBLE);
        } else {
            mNoTranslation.setVisibility(View.VISIBLE);
            mRadioTranslation.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞和收藏的状态
     */
    private void setPraiseState(RadioDetailBean radioDetailBean) {
        // Copies the praise and favourite flags from the detail to the selected state of the two
        // buttons.
        if (radioDetailBean.isPraise()) {
            mPraise.setSelected(true);
        } else {
            mPraise.setSelected(false);
        }
        if (radioDetailBean.isFavorites()) {
            mCollection.setSelected(true);
        } else {
            mCollection.setSelected(false);
        }
    }

    /**
     * 设置点赞,收藏,下载的次数
     */
    private void setCount() {
        // Fetches the praise, favourite and download counts for this drama and the current
        // chapter. A success also resets collectionCount to the server value; errors leave the
        // numbers shown unchanged.
        ApiImpl.getInstance().getRadioPraiseCollectionDownLoadCount(mRadioId, mDramaChapter.getId(),
                new NewJoyResponce<RadioPraiseCollectionDownLoadCountModel>() {

                    @Override
                    public void onSuccess(RadioPraiseCollectionDownLoadCountModel radioPraiseCollectionDownLoadCountModel) {
                        radioCountBean = radioPraiseCollectionDownLoadCountModel.getData().getDetail();
                        collectionCount = radioCountBean.getFavoritesCount();
                        mPraiseNumber.setText(GZUtils.formatTenThousand(radioCountBean.getPraiseCount()));
                        mCollectionNumber.setText(GZUtils.formatTenThousand(radioCountBean.getFavoritesCount()));
                        mDownLoadNumber.setText(GZUtils.formatTenThousand(radioCountBean.getDownloadCount()));
                    }

                    @Override
                    public void onError(JoyBaseException errorException, RadioPraiseCollectionDownLoadCountModel errorModel) {

                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return getContext() != null;
                    }

                });
    }

    /**
     * 刷新页面数据
     */
    private void refreshData() {
        // Reloads the detail after a login change but updates only the praise and favourite
        // states; counts, chapter and playback are untouched.
        ApiImpl.getInstance().getRadioDetail(mRadioId, new NewSimpleJoyResponce<RadioDetailModel>() {

            @Override
            public void onSuccess(RadioDetailModel model) {
                if (isHttpRequestOk(model)) {
                    RadioDetailModel.DataBean dataBean = model.getData();
                    if (dataBean != null) {
                        mRadioDetailBean = dataBean.getDetail();
                        if (mRadioDetailBean != null) {
                            // 更新点赞和收藏的状态
                            setPraiseState(mRadioDetailBean);
                        }
                    }
                }
            }

            @Override
            public void onError(JoyBaseException errorException, RadioDetailModel errorModel) {

            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return getContext() != null;
            }

        });
    }

    /**
     * Called on login and logout so the per-user praise and favourite flags follow the account.
     */
    public void onEvent(UserEvent.LoginSuccess event) {
        refreshData();
        GZUtils.outPrintln("广播剧播放页--UserEvent.LoginSuccess()");
    }

    public void onEvent(UserEvent.Logout event) {
        refreshData();
        GZUtils.outPrintln("广播剧播放页--UserEvent.Logout()");
    }

    /**
     * Drama name and cover key are copied onto the chapter before sharing, so the chapter passed
     * to the share handler carries them.
     */
    private void shareDrama() {
        if (mDramaChapter == null || mDrama == null) {
            return;
        }

        mDramaChapter.setDramaName(mDrama.dramaName);
        mDramaChapter.setDramaCoverKey(mDrama.coverKey);
        mRadioHandler.shareRadioSingle(this, mDramaChapter);
    }

    /**
     * 点击点赞按钮
     */
    private void updatePraiseState() {
        // A praise cannot be undone here: a selected button only shows a toast. Otherwise the
        // action needs a network and a login, and opens the login page when logged out. On
        // success, the number shown becomes the count the server returns.
        if (mPraise.isSelected()) {
            showShortToast(getString(R.string.praised));
        } else {
            if (!NetworkUtils.checkNetState(getContext())) {
                showShortToast("网络不给力( >﹏<。)");
                return;
            }
            if (!isLogin()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            } else {
                ApiImpl.getInstance().addDramPraise(ConstantValue.UserInfos.getUserId(), mRadioId, "DRAMA", new NewJoyResponce<RadioPraiseModel>() {
                    @Override
                    public void onSuccess(RadioPraiseModel radioPraiseModel) {
                        mPraiseNumber.setText(GZUtils.formatTenThousand(radioPraiseModel.getData()));
                        mPraise.setSelected(true);
                    }

                    @Override
                    public void onError(JoyBaseException errorException, RadioPraiseModel errorModel) {
                        // When isHttpErrorEmpty reports the error model empty, a generic failure
                        // text is shown; otherwise the model's message is shown.
                        if (isHttpErrorEmpty(errorModel)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.fail_praise), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), errorModel.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return getContext() != null;
                    }
                });
            }
        }
    }

    /**
     * 点击收藏
     */
    private void updateCollectionState() {
        // Skipped while mRadioHandler.isProcessingClickEvent is set. The handler receives the
        // detail together with both callbacks below.
        if (!mRadioHandler.isProcessingClickEvent) {
            mRadioHandler.collectRadio(getContext(), mRadioDetailBean, mAddCollectionCallback, mCancelCollectionCallback);
        }
    }

    /**
     * CODE_OK and code 2503 get the same success toast, and the mine-collect change event is
     * posted whatever the code.
     */
    private SimpleRequestCallback mAddCollectionCallback = new SimpleRequestCallback() {

        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            if (HttpResponse.CODE_OK == responseModel.code) {
                ToastUtil.showToast(getString(R.string.toast_success_collection));
            } else if (2503 == responseModel.code) {
                ToastUtil.showToast(getString(R.string.toast_success_collection));
            }

            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
        }

    };

    private SimpleRequestCallback mCancelCollectionCallback = new SimpleRequestCallback() {

        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            showShortToast(getString(R.string.toast_cancel_collection));
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
        }

    };

    /**
     * Button state, local count and the detail's favourite flag are all updated from the one
     * event, keeping them in step.
     */
    public void onEvent(RadioCollectStateEvent event) {
        boolean isCollected = event.isCollected();
        toggleCollectState(isCollected);
        setRadioBeanCollectState(isCollected);
    }

    /**
     * Clears both progress bars and sets both time labels to the zero time string.
     */
    private void resetPlayComponents() {
        mSkbRadioProgress.setProgress(0);
        mSkbRadioProgress.setSecondaryProgress(0);

        String zeroTime = getString(R.string.zero_time);
        mTvCurrentPlayTime.setText(zeroTime);
        mTvDuration.setText(zeroTime);
    }

    /**
     * Only error -1 resets the progress and times, while every error stops the cover rotation.
     */
    public void onEvent(RadioPlayErrorEvent event) {
        switch (event.getWhat()) {
            case -1:
                resetPlayComponents();
                break;
            default:
                break;
        }

        mRadioCover.clearAnimation();
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    /**
     * 根据用户收藏或取消收藏，设置view状态，增加或减少收藏数
     *
     * @param collected true,已收藏
     */
    private void toggleCollectState(boolean collected) {
        // Changes the local count by one, so 12 becomes 13 on collect and 11 on cancel, then shows
        // it formatted.
        if (collected) {
            mCollection.setSelected(true);
            ++collectionCount;
            mCollectionNumber.setText(GZUtils.formatTenThousand(collectionCount));
        } else {
            mCollection.setSelected(false);
            --collectionCount;
            mCollectionNumber.setText(GZUtils.formatTenThousand(collectionCount));
        }
    }

    private void setRadioBeanCollectState(boolean isCollected) {
        if (mRadioDetailBean != null) {
            mRadioDetailBean.setFavorites(isCollected);
        }
    }

    /**
     * 缓存章节列表
     */
    private void saveChapters(List<DramaChapter> dramaChapters) {
        // Caches the list under the drama id so that showPlayListDialog can read it back.
        AppCacheControl.setDramaChapters(getContext(), mDrama.dramaId, dramaChapters);
    }

    /**
     * 显示播放列表对话框
     */
    private void showPlayListDialog() {
        // The dialog lists the cached chapters, but a clicked position indexes dramaChapters, so
        // both lists must be in the same order. A pick calls playRadio directly rather than
        // checkNetworkType.
        if (mDrama == null || mDramaChapter == null) {
            return;
        }

        List<DramaChapter> list = AppCacheControl.getDramaChapters(getContext(), mDrama.dramaId);
        RadioPlayListAlertDialog dialog = new RadioPlayListAlertDialog(this, list, mDramaChapter, mDrama);
        dialog.show();
        dialog.setOnRadioListfClickListener(new RadioPlayListAlertDialog.OnRadioListClickListener() {

            @Override
            public void onClickItem(int position) {
                try {
                    DramaChapter dramaChapter = dramaChapters.get(position);
                    if (dramaChapter != null) {
                        currentPlayIndex = position;
                        mDramaChapter = dramaChapter;
                        reSetChapterInfo(mDramaChapter);
                        playRadio();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }

        });
    }

    //=============下载模块=======================//

    /**
     * 下载
     */
    private void toDownloadDrama() {
        // Needs a network plus a current chapter and drama. The reminder toast is shown before the
        // download check, and a chapter already downloaded is neither downloaded again nor
        // counted.
        if (!NetworkUtils.checkNetState(getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.exception_network));
            return;
        }
        if (mDramaChapter != null && mDrama != null) {
            ToastUtil.showToast(getString(R.string.reminder_download_novel));
            RadioDownloadUtil radioDownloadUtil = RadioDownloadUtil.getInstance(getApplicationContext());
            if (!radioDownloadUtil.hasBeenDownload(mDramaChapter)) {
                radioDownloadUtil.download(mDramaChapter, mDrama);
                httpUploadDownloadCount(mDramaChapter);
            }
        } else {
            ToastUtil.showToast(getString(R.string.fail_download));
        }
    }

    /**
     * Empty ids send nothing. Otherwise it reports one chapter id as a JSON array to the download
     * counter, then reloads the counts so the new number appears.
     */
    private void httpUploadDownloadCount(DramaChapter chapter) {
        if (chapter == null) {
            return;
        }

        String dramaId = chapter.getDramaId();
        String chapterId = chapter.getId();
        if (TextUtils.isEmpty(dramaId) || TextUtils.isEmpty(chapterId)) {
            return;
        }
        List<String> chapterList = new ArrayList<>(1);
        chapterList.add(chapterId);
        try {
            String chapterIdsJson = JSONHelper.getInstance().toJsonArray(chapterList);
            ApiImpl.getInstance().statisticsDownLoadCount(dramaId, chapterIdsJson, new NewSimpleJoyResponce<BaseCodeModel>() {

                @Override
                public void onSuccess(BaseCodeModel model) {
                    setCount();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each play info update requests the next one, so updates keep arriving while the player
     * answers.
     */
    private void handlePlayInfo(RadioPlayInfoBean bean) {
        if (bean != null) {
            refreshPlayProgress(bean);
            refreshPlayTime(bean);

            mRadioPlayUtil.postApplyGetPlayInfo();
        }
    }

    /**
     * Duration becomes the seek bar max, position its progress, and the buffered share its
     * secondary progress; for example, a duration of 200000 with 50 percent buffered gives 100000.
     */
    private void refreshPlayProgress(RadioPlayInfoBean bean) {
        if (bean != null) {
            int currentPosition = bean.getCurrentPosition();
            int duration = bean.getDuration();
            float bufferingPercent = bean.getBufferingPercent();
            int secondProgress = (int) (duration * (bufferingPercent / 100f));
            // The max is reset only when the duration changes.
            if (mSkbRadioProgress.getMax() != duration) {
                mSkbRadioProgress.setMax(duration);
            }
            mSkbRadioProgress.setProgress(currentPosition);
            mSkbRadioProgress.setSecondaryProgress(secondProgress);
        }
    }

    /**
     * Times arrive in milliseconds and are divided by 1000 before formatting, so 125000 becomes
     * 125 seconds.
     */
    private void refreshPlayTime(RadioPlayInfoBean bean) {
        if (bean != null) {
            int currentPosition = bean.getCurrentPosition();
            int duration = bean.getDuration();
            String durationMS = GZUtils.sec2MS(duration / 1000);
            String currentPositionMS = GZUtils.sec2MS(currentPosition / 1000);

            mTvCurrentPlayTime.setText(currentPositionMS);
            mTvDuration.setText(durationMS);


            // The play button is enabled only once playback has passed 2000 ms.
            if (currentPosition > 2000) {
                if (!mPlay.isEnabled()) {
                    mPlay.setEnabled(true);
                }
            }
        }
    }

    /**
     * A null bean is dropped, which also means no next update is requested from here.
     */
    public void onEvent(GetRadioPlayInfoEvent event) {
        RadioPlayInfoBean bean = event.getRadioPlayInfoBean();
        if (bean != null) {
            handlePlayInfo(bean);
        }
    }

    /**
     * Starts polling and applies a pending resume: a stored 90 seconds becomes a seek to 90000 ms,
     * then the pending value is cleared so it is applied only once.
     */
    public void onEvent(RadioPlayReadyEvent event) {
        mRadioPlayUtil.postApplyGetPlayInfo();
        int historyDuration = getSeekToDuration();
        if (historyDuration > 0) {
            int historyDurationMsec = historyDuration * 1000;
            mRadioPlayUtil.seekTo(historyDurationMsec);
            resetSeekToDuration();
        }
        setProgressBuffer(true);
    }

    public void onEvent(RadioBufferEvent event) {
        setProgressBuffer(event.isBufferFinish());
    }

    /**
     * Follows a chapter change reported by the player. Only a chapter found in this drama's list
     * by id is adopted; any other is ignored.
     */
    public void onEvent(RadioSwitchEvent event) {
        DramaChapter switchChapter = event.getDramaChapter();
        if (switchChapter == null) {
            return;
        }

        DramaChapter findChapter = findDramaChapter(switchChapter);
        if (findChapter != null) {
            mDramaChapter = findChapter;
            reSetChapterInfo(mDramaChapter);
            currentPlayIndex = getChapterPlayIndex(mDramaChapter);
        }
    }

    /**
     * Returns the index of the chapter with the same id, or 0 if it is not found. When the chapter
     * is null or the list is empty, it returns the current index unchanged.
     */
    private int getChapterPlayIndex(DramaChapter chapter) {
        int index = currentPlayIndex;
        if (chapter != null && !GZUtils.isEmptyCollection(dramaChapters)) {
            // 未找到时返回第一章
            index = 0;
            int size = dramaChapters.size();
            DramaChapter tempChapter;
            String tempId;
            loopOut:
            for (int i = 0; i < size; i++) {
                tempChapter = dramaChapters.get(i);
                if (tempChapter != null) {
                    tempId = tempChapter.getId();
                    if (!TextUtils.isEmpty(tempId) && tempId.equals(chapter.getId())) {
                        index = i;
                        break loopOut;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Same id search as getChapterPlayIndex, but returns the list's own instance, or null when
     * nothing matches.
     */
    private DramaChapter findDramaChapter(DramaChapter chapter) {
        DramaChapter findChapter;
        if (chapter == null || GZUtils.isEmptyCollection(dramaChapters)) {
            findChapter = null;
        } else {
            findChapter = null;
            int size = dramaChapters.size();
            DramaChapter tempChapter;
            String chapterId;
            loopOut:
            for (int i = 0; i < size; i++) {
                tempChapter = dramaChapters.get(i);
                if (tempChapter != null) {
                    chapterId = tempChapter.getId();
                    if (!TextUtils.isEmpty(chapterId) && chapterId.equals(chapter.getId())) {
                        findChapter = tempChapter;
                        break loopOut;
                    }
                }
            }
        }
        return findChapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        onShareActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the player to save listening history every time the page is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        RadioPlayUtil.getInstance(getApplicationContext()).postSaveRadioHistoryEvent();
    }

    /**
     * Stops the rotation and unregisters the subscriber added in initView, so events no longer
     * reach this page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRadioCover.clearAnimation();
        EventBus.getDefault().unregister(this);
    }
}
