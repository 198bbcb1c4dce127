package com.fenvitec.boluofan.ui.activity.comic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletro.statistics.bean.UploadInfoBean;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.cachemodel.model.ChapterInfoCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadPageInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.ComicEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.NotifyEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.event.comic.BuyComicChapterFinishEvent;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.model.ComicStatisticsModel;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.comic.BrowserChapterAdapter;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Page;
import com.fenvitec.boluofan.newbean.other.Tags;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.BookDetailModelV420;
import com.fenvitec.boluofan.newmodel.ChapterServerModel;
import com.fenvitec.boluofan.newmodel.ComicChaptersModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.db.Db;
import com.fenvitec.boluofan.support.db.History;
import com.fenvitec.boluofan.support.handler.AppBrightnessHandler;
import com.fenvitec.boluofan.support.helper.DataStatisticsHelper;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.helper.VolumeModeHelper;
import com.fenvitec.boluofan.support.listener.comic.ComicTouchListener;
import com.fenvitec.boluofan.support.manager.SystemBrightManager;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.comic.ChapterUitl;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.book.ADContainer;
import com.fenvitec.boluofan.ui.activity.book.ChapterADHelper;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity;
import com.fenvitec.boluofan.views.BatteryView;
import com.fenvitec.boluofan.views.BrowserListView;
import com.fenvitec.boluofan.views.HackyViewPager;
import com.fenvitec.boluofan.views.HanderChangeModeView;
import com.fenvitec.boluofan.views.ShowComicHanderModeDialog;
import com.fenvitec.boluofan.views.VerticalSeekBar;
import com.fenvitec.boluofan.views.imageview.ListReadCallBack;
import com.fenvitec.boluofan.views.imageview.PageReadAdapter;
import com.fenvitec.boluofan.views.imageview.ReadListAdapter;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.AnimatorListener;
import com.fenvitec.joycommon.listener.NewProgressJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.fenvitec.joycommon.view.GifMovieView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import core.task.impl.NewNetworkProgressTask;
import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Which adapter holds the live data follows one test repeated throughout: the pager
 * (galleryAdapter) when isPortraitFlag is true and isVerticalModeFlag is false, the list
 * (listviewAdapter) in every other case. isLoaded, reading, initComicData, getChapterInfo,
 * checkAddChapterADPager, saveHistory and the seek bar listener all branch on that pair, so a
 * change to it has to be made in all of them together or loaded chapters are looked up in the
 * wrong adapter.
 */
public class ReadingActivity extends Activity {
    private static final String TAG = ReadingActivity.class.getSimpleName();
    // page
    public static final String LAST_PAGE_UNKOWN_STR = "LAST_PAGE_UNKOWN_STR";
    /**
     * Pages carrying these md5 values are placeholders rather than images: the buy page of a
     * chargeable chapter and the chapter-end ad page, and the matching *_UNKOWN_STR values fill
     * their pageId and pageKey. LAST_PAGE_MD5, declared further down, marks the finish page.
     * isFinishPage, isChapterAdPage, autoBuyHandle, the bottom-bar visibility and the statistics
     * code all test these exact strings.
     */
    public static final String CHAPTER_BUY_PAGE_MD5 = "CHAPTER_BUY_PAGE_MD5";
    public static final String BUY_PAGE_UNKOWN_STR = "BUY_PAGE_UNKOWN_STR";
    public static final String CHAPTER_AD_PAGE_UNKOWN_STR = "CHAPTER_AD_PAGE_UNKOWN_STR";
    public static final String CHAPTER_AD_PAGE_MD5 = "CHAPTER_AD_PAGE_MD5";
    //翻页及滚动模式参数,横竖屏,左右手, 滚动还是翻页
    private static final String SCREEN_DIRECTION = "screen_direction"; // 横竖屏
    /**
     * Keys of the persisted layout choice, read in onCreate; linear comics never save orientation
     * or scroll mode, so the layout forced on them does not overwrite the user's own setting for
     * other books.
     */
    private static final String HANDE_MODE = "hande_mode"; // 左右手
    private static final String SCROLL_MODE = "scroll_mode"; // 翻页还是滚动
    /**
     * The page argument of getChapterInfo uses "0" for a chapter loaded as the next one and "-1"
     * for a previous chapter opened at its last page.
     */
    private static final String NEXT_PAGE = "0";
    private static final String PRE_PAGE = "-1";
    private static final int SHOW_MENU = 1002;
    private static final float DEFAULT_LIGHT = 0.5F;
    private static int DEFAULT_BRIGHTNESS_SEEKBAR_PROGRESS;
    private Activity mContext;
    private static final String TRUE_STR = "true";
    private static final String FALSE_STR = "false";
    private static final int ONE_HUNDRED = 100;
    // UI
    private TextView currentTimeAndPageTextView, changeScreenOritationLandTv,
        changeScreenOritationProtraitTv, changePageScrollOritationTv;
    private ImageView backFrameLayout, showTipsImageView,
        showChapterLayout;
    ImageView handerModeImageviewPortrait;
    private HackyViewPager galleryViewPager;
    private TextView browserBooktagTextView, chapterTagTextView,
        chapterTagTextView2, chapterNameTextView, shareTextView, collectTextView, collectTextView2;
    private LinearLayout chapterNameLinearLayout, error_layout;
    private RelativeLayout rootLayout, chapterRelativeLayout;
    RelativeLayout topPanelRelativelayout;
    RelativeLayout popWindowCenter, popWindowCenterLands, popWindowBottom, popWindowBottomLandcape, popWindowBottomPortrait, popWindowCenterLeft;
    private RelativeLayout popWindowCenterRight;
    private BatteryView batteryView;
    /**
     * Holds the pager item in page mode and the header-adjusted last visible row in list mode;
     * onPageSelected, the list scroll listener, initComicData and MySelectRunnable all write it,
     * and saveHistory, paging taps and the seek bar read it.
     */
    private int currentPageIndex; // for switching between listview and gallery
    //静态变量:电池显示
    public static int sBatteryLevel = ONE_HUNDRED;
    //其他
    private String bookId, chapterId, pageId;
    /**
     * initWindows stores the shorter display side in screenWidth and the longer in screenHeight
     * whatever the current orientation; initButtonLayout sizes the toolbar buttons from
     * screenWidth.
     */
    public int screenWidth, screenHeight;
    public Book book;
    /**
     * Chapter list sorted ascending by chapterIndex with ChapterComparator; positions in this
     * list, not the chapterIndex values, drive prepareChapter, getChaptersPosition, isLastChapter
     * and generatorLastPage.
     */
    private ArrayList<Chapter> maps;
    //view
    private BrowserListView browserListView;
    /**
     * Turns true on the first touch of the list and back to false only in reloadChapter; while
     * false, preLast and preNext load nothing, resetListViewSelectPosition may still reposition
     * the list, and saveHistory can be skipped as an automatic scroll.
     */
    private boolean mIsTouchedBrowserListView = false;
    private ProgressBar mPbarLoading = null; // 菊花
    //gallery and pager
    private PageReadAdapter galleryAdapter;
    private ReadListAdapter listviewAdapter;
    //adapters
    private BrowserChapterAdapter chapterAdapter;
    //adapterview
    private ListView chapterListView;
    /**
     * Pixel offset (181.2 dp) that parks the chapter list off to the side; hideView animates
     * translationX back to it and showView animates it to 0.
     */
    private int tempChapterTranslationX;
    //chapter list show flag
    private boolean chapterListShowFlag;
    //current chater id,flag first switch which chapter.
    private String oldChapterId;
    // seekbar
    VerticalSeekBar changeLightSeekbar;
    private SeekBar showProgressSeekbar, showProgressSeekbar2;
    // tips
    private ImageView mExitloadingPageIv, mExitNoDataPageIv;
    private RelativeLayout ffLoadingLayout;
    private GifMovieView gifProgress;
    private RelativeLayout nodata; // 下载失败
    private boolean tolerantFlag = false; // 容忍系数 判断在上下滑动测试模式下确定是否顶部和底部边界点
    private HanderChangeModeView handerChangeModeGuideView;
    private View horicalGuideView;
    /**
     * isFirstFlag lets showLoading hide the loading overlay only once per load cycle;
     * reloadChapter and the error retry set it back to true. isFirstPreLastFlag marks the first
     * chapter insert into the pager, which reading treats differently in left-hand mode.
     */
    private boolean isFirstFlag = true, isFirstPreLastFlag = true;
    private String fisrtPid = "0";
    private WindowManager.LayoutParams lp;
    /**
     * Views faded in and out together by the menu toggle; makeHideViews puts the top panel first,
     * and index 0 is the visibility probe read by changeMenuAndToolbar, hideViews, showViews and
     * onBackPressed.
     */
    private ArrayList<View> hideViewArray = new ArrayList<View>();
    /**
     * Layout defaults are right-hand, portrait, page mode and not linear; onCreate replaces the
     * first three from preferences and isLinearComic comes from the intent or from the book's
     * tags.
     */
    private boolean isRightHanderModeFlag = true, isVerticalModeFlag = false, isPortraitFlag = true, isLinearComic = false;
    private String mChapterIndex;
    private CheckBox mSystemBrightnessPortraitCb, mSystemBrightnessLandCb;
    private RelativeLayout mSystemBrightnessPortraitRl, mSystemBrightnessLandsRl;
    private String mCoverKey = "";
    private long oldTime;
    /**
     * True for 500 ms after a list-mode seek bar jump, so onExtraScrollListener does not treat the
     * resulting programmatic scroll as a user swipe that hides the toolbar.
     */
    private AtomicBoolean isChangerProgressFlag = new AtomicBoolean(false); // flag
    private int mLastUserBrightness = -1; // 上次退出阅读器前用户设定的亮度 -1 是否跟随系统
    private AppBrightnessHandler mAppBrightnessHandler; // 亮度控制器
    private boolean isHidingFlag = false; // 判断上下工具栏是否处于正在隐藏状态
    TextView systemBrightnessPortrait, systemBrightnessLands, nightModeTextViewPortrait, nightModeTextViewLands;
    private String mActivityName = null;
    /**
     * Scroll distance of one tap or volume press in list mode, recomputed on every tap: a third of
     * the screen height in portrait, half in landscape, so a 1920 px tall portrait screen moves
     * 640 px.
     */
    private int mScrollY;
    private ChapterADHelper mChapterADHelper;
    private View mCenterRightSplitView1, mCenterRightSplitView2;
    private StatisticsGenerator mStatisticsGenerator = null;
    private long mStartTime;
    private GZFavoritesHelper mFavoritesHelper;
    private FavoritesUtil mFavoritesUtil;
    /**
     * operationId is sidTag + "_" + bookId and keys the per-book statistics row loaded in
     * initComicStatistics.
     */
    private String sidTag;
    private String operationId;

    /**
     * Setup order matters: the layout is inflated before any findViewById, the brightness handler
     * is initialised before initViews reads it, views exist before makeHideViews, and initData
     * runs before initEvent so the adapters exist when listeners are attached. A quick-read start
     * skips initEvent and initShowMode here because initQuickBook runs them once the book has been
     * fetched.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_read);
        getIntentValue();
        mContext = this;
        // Registered here and unregistered in onDestroy; the onEvent methods below receive
        // purchase, login and network events through it.
        EventBus.getDefault().register(this);
        // Defaults when nothing is saved: portrait, right-hand, page-flip mode.
        isPortraitFlag = SharePrefUtil.getBoolean(mContext, SCREEN_DIRECTION, true);
        isRightHanderModeFlag = SharePrefUtil.getBoolean(mContext, HANDE_MODE, true);
        isVerticalModeFlag = SharePrefUtil.getBoolean(mContext, SCROLL_MODE, false);
        // showColorMode
        NightModeHelper.getInstance().showNightModeWithOutAnimation(this);
        mAppBrightnessHandler = new AppBrightnessHandler(this);
        mAppBrightnessHandler.initSystemBrightness(mAppBrightnessHandler.isUseSystemBrightness, mAppBrightnessHandler.mCurrentBrightnessSeekbarProgress, false);
        mStatisticsGenerator = StatisticsGenerator.getInstance();
        mFavoritesUtil = FavoritesUtil.getInstance(getApplicationContext());
        mFavoritesHelper = GZFavoritesHelper.getInstance();
        initViews();//initViews中使用 mAppBrightnessHandler 需要在initSystemBrightness 后面执行
        makeHideViews();
        initBattery();
        mStartTime = System.currentTimeMillis();
        // Shows the top progress bar unless the reader was opened from the download list.
        setLoadingBarState();
        initData();
        if (!isQuickReadEnter()) { // 如果是快速阅读 initQuick方法中已经执行了initEvent和 initShowMode. 不要再执行
            initEvent();
            initShowMode();
            // A linear comic is forced into portrait scroll mode: changeScreenOritation flips away
            // from landscape and changePageScrollOritation flips away from page mode, and because
            // the book is linear neither call saves the result to preferences.
            if (isLinearComic) {
                browserListView.setDividerHeight(DisplayUtil.dip2px(0f));
                if (!isPortraitFlag) {
                    changeScreenOritation();
                }
                if (!isVerticalModeFlag) {
                    changePageScrollOritation();
                }
                showFirstDialog();
            }
        }
    }

    public boolean isVerticalModeFlag() {
        return isVerticalModeFlag;
    }

    public boolean isPortraitFlag(){
        return isPortraitFlag;
    }

    /**
     * 初始化句柄
     */
    private void initHandler() {
        // ChapterADHelper receives maps, so this must run after maps has been assigned; both
        // initData and initQuickBook call it after sorting the chapters.
        mChapterADHelper = new ChapterADHelper(mContext, maps);
    }

    /**
     * 获取跳转过来的来源
     */
    private void getIntentValue() {
        // Only activityName is read here; the other extras are read in initData, after mContext is
        // set.
        Intent intent = getIntent();
        if (intent != null) {
            mActivityName = intent.getStringExtra("activityName");
        }
    }

    /**
     * 是否是线性阅读
     *
     * @return
     */
    public boolean isLinearComic() {
        return isLinearComic;
    }

    private boolean isFromDownLoadChapterPage() {
        // True only when the launching screen passed DownLoadChapterActivity.ACTIVITY_THIS as
        // activityName; setLoadingBarState hides the top progress bar in that case.
        return !TextUtils.isEmpty(mActivityName)
                && mActivityName.equals(DownLoadChapterActivity.ACTIVITY_THIS);
    }

    private void showFirstDialog() {
        // The stored counter starts at 1 and the toast shows while it is at most 3, so a linear
        // comic shows it on the first three opens (1 becomes 2, 2 becomes 3, 3 becomes 4) and
        // never again after that.
        int notifyTime = SharePrefUtil.getInt(mContext, "linearComicNotityTime", 1);
        if (notifyTime <= 3) {
            notifyTime++;
            Toast.makeText(mContext, getString(R.string.toast_linear_comic_soft_notify), Toast.LENGTH_SHORT).show();
            SharePrefUtil.saveInt(mContext, "linearComicNotityTime", notifyTime);
        }
    }

    private void initShowMode() {
        // isFromClick is false, so opening the reader never repositions the list here;
        // initComicData and resetListViewSelectPosition choose the start page instead.
        showMode(false, isPortraitFlag, isVerticalModeFlag);
    }

    /**
     * 初始化漫画计费信息
     */
    private void initComicStatistics() {
        // Loads the statistics row for this book and sid tag, or creates it with bookId, sid and
        // operationId, then adds one to its book count, so each reader start on the same book and
        // sid tag raises the stored count by one.
        ComicStatisticsModel model = DbHelper.getInstance().getComicStatisticsModel(operationId);
        if (model == null) {
            model = new ComicStatisticsModel();
            model.setBookId(bookId);
            model.setSid(sidTag);
            model.setOperationId(operationId);
        }
        model.setBookCount(model.getBookCount() + 1L);
        DbHelper.getInstance().saveComicStatisticsModel(model);
    }

    private void initBattery() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level at
        // once and sBatteryLevel is fresh before the first setTags; the receiver is unregistered
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mBatteryReceiver = new BatteryReceiver();
        registerReceiver(mBatteryReceiver, intentFilter);
    }

    /**
     * 预加载章节
     *
     * @param chapterId
     */
    private void prepareChapter(String chapterId) {
        // Loads the chapters next to chapterId, NEXT_PAGE for the following one and PRE_PAGE for
        // the preceding one; getChapterInfo skips any already loaded. With chapters A, B, C in
        // maps, A loads B, C loads B, and B loads A and C. Needs at least two chapters, and an id
        // not in maps loads nothing.
        if (maps != null && maps.size() >1) {
            int size = maps.size();
            for (int index = 0; index < size; index++) {
                if (maps.get(index).chapterId.equals(chapterId)) {
                    if (index == 0) {
                        getChapterInfo(bookId, maps.get(index + 1).chapterId, NEXT_PAGE);
                    } else if (index == maps.size() - 1) {
                        getChapterInfo(bookId, maps.get(index - 1).chapterId, PRE_PAGE);
                    } else {
                        getChapterInfo(bookId, maps.get(index - 1).chapterId, PRE_PAGE);
                        getChapterInfo(bookId, maps.get(index + 1).chapterId, NEXT_PAGE);
                    }
                }
            }
        }
    }

    /**
     * 当前阅读的页面改变
     */
    private void pageChanged() {
        // Runs on every pager selection but only acts in portrait, where the pager is in use. When
        // the chapter under the current item differs from lastChpaterId, a chapter-end ad is
        // considered for it (never for the last chapter); labels are refreshed for every page; and
        // when the chapter differs from chapterId, the chapter list highlight moves and neighbours
        // are preloaded. Exceptions are printed and dropped so a bad index never stops paging.
        if (isPortraitFlag) {
            try {
                String currentChapterId1 = galleryAdapter.getCurrentChapterId(currentPageIndex);
                if ((StringUtil.isEmpty(lastChpaterId) || StringUtil.notEqual(lastChpaterId, currentChapterId1))
                        && !mChapterADHelper.isLastChapter(currentChapterId1)) {
                    lastChpaterId = currentChapterId1;
                    checkAddChapterADPager(currentChapterId1);
                }
                DataStatisticsHelper.StatisticsHelperModel model = galleryAdapter.getStatisticsHelperModel(currentPageIndex);
                setTags(model);
                if (!chapterId.equals(currentChapterId1)) {
                    chapterId = currentChapterId1;
                    initChaptersInfos(maps, currentChapterId1);
                    prepareChapter(currentChapterId1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param chapterId
     * @param chargeMode
     */
    private void setChapterChargeMode(String chapterId, int chargeMode) {
        // Updates chargeMode on the first chapter in maps with this id and redraws the chapter
        // list. Setting 1 after a purchase makes isCharge false, so the next load fetches real
        // pages instead of a buy page. An empty id or list does nothing.
        if (TextUtils.isEmpty(chapterId) || GZUtils.isEmptyCollection(maps)) {
            return;
        }
        for (Chapter chapter : maps) {
            if (chapter != null && chapterId.equals(chapter.chapterId)) {
                chapter.chargeMode = chargeMode;
                if (chapterAdapter != null) {
                    chapterAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Ignores events for other books. Code 1000 stores the auto-buy choice, marks the chapter as
     * no longer chargeable and reloads it from its first page; code 1304 re-fetches book detail
     * and chapter list through refreshData, which then reloads that chapter. Other codes are
     * ignored.
     */
    public void onEvent(BuyComicChapterFinishEvent event) {
        if (event == null) {
            return;
        }
        String passBookId = event.getBookId();
        if (TextUtils.isEmpty(passBookId) || !passBookId.equals(bookId)) {
            return;
        }
        switch (event.getCode()) {
            case 1000:
                if (book != null) {
                    book.autoBuy = event.isAutoBuy();
                    String chapterId = event.getChapterId();
                    setChapterChargeMode(chapterId, 1);
                    reloadChapter(chapterId);
                }
                break;
            case 1304:
                refreshData(event.getChapterId());
                break;
        }
    }

    /**
     * 是否是最后一章
     *
     * @param chapterId
     * @return
     */
    private boolean isLastChapter(String chapterId) {
        // Compares with the last element of maps, which is sorted by chapterIndex, so this is a
        // position test; false for an empty id or an empty list.
        if (TextUtils.isEmpty(chapterId) || GZUtils.isEmptyCollection(maps)) {
            return false;
        }
        boolean result = false;
        Chapter chapter = maps.get(maps.size() - 1);
        if (chapter != null && chapterId.equals(chapter.chapterId)) {
            result = true;
        }
        return result;
    }

    /**
     * 设置页数
     *
     * @param presenterModel
     */
    private void setTags(DataStatisticsHelper.StatisticsHelperModel presenterModel) {
        // Updates chapter statistics and the header, footer, seek bars and battery view from the
        // adapter's model for the page on screen; any exception is printed and the labels keep
        // their old text.
        try {
            if (presenterModel != null) {
                if (presenterModel.chapterId != null) {
                    DataStatisticsHelper instance = DataStatisticsHelper.getInstance();
                    // First page ever shown: count the chapter and its first page. Same chapter as
                    // before: count one more page. New chapter: close the old one, count the new
                    // page and remember the new id.
                    if (oldChapterId == null) {
                        oldChapterId = presenterModel.chapterId;
                        instance.countChapter(sidTag, bookId, oldChapterId);
                        instance.countChapterPage(presenterModel.chapterId);
                    } else {
                        if (oldChapterId.equals(presenterModel.chapterId)) {
                            instance.countChapterPage(presenterModel.chapterId);
                        } else {
                            instance.switchOrExitChapter(sidTag, bookId, oldChapterId, presenterModel.chapterId);
                            instance.countChapterPage(presenterModel.chapterId);
                            oldChapterId = presenterModel.chapterId;
                        }
                    }
                }
                int[] chapterInfo = presenterModel.intArray;
                // intArray holds the 1-based chapter position, the current page and the page
                // count; the position is 1-based, hence the -1 when indexing the chapter list.
                String chapterName = chapterAdapter.getChapterList().get(chapterInfo[0]-1).chapterName;
                browserBooktagTextView.setText(chapterName);
                int last_page_num = chapterInfo[2];
                int currentPage = chapterInfo[1];
                // The last chapter carries the extra finish page, which is left out of the count:
                // 21 entries become 20, and standing on the finish page (page 21) is clamped and
                // shown as 20/20 with the seek bars at 100.
                if (isLastChapter(presenterModel.chapterId)) {
                    last_page_num = last_page_num - 1;
                }
                if (currentPage > last_page_num) {
                    currentPage = last_page_num;
                }
                String chapterDec = currentPage + "/" + last_page_num;
                chapterTagTextView.setText(chapterDec);
                chapterTagTextView2.setText(chapterDec);
                // Example: page 5 of 20 gives 0.25 and a seek bar progress of 25.
                double progress = (double) currentPage / (double) last_page_num;
                showProgressSeekbar.setProgress((int) (progress * 100));
                showProgressSeekbar2.setProgress((int) (progress * 100));
                // The page text is put into the date pattern itself; digits, '/' and spaces are
                // not pattern letters, so they pass through unchanged and only HH:mm is replaced,
                // giving text such as "5/20  14:03".
                SimpleDateFormat sdf = new SimpleDateFormat(currentPage + "/" + last_page_num + "  HH:mm", Locale.getDefault());
                String sim = sdf.format(new Date(System.currentTimeMillis()));
                currentTimeAndPageTextView.setText(sim);
                chapterNameTextView.setText(chapterName);
                batteryView.setBattry(sBatteryLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是快速阅读进入
     *
     * @return
     */
    private boolean isQuickReadEnter() {
        // The quick-read start is recognised only by the presence of the serialized Book under
        // "IntentKeyQuickRead".
        return getIntent().getSerializableExtra("IntentKeyQuickRead") != null;
    }

    public ListView getBrowserListView() {
        return browserListView;
    }

    public BrowserListView.OnExtraTouchListener getOnExtraTouchListener() {
        return mOnExtraTouchListener;
    }

    /**
     * Attaches the listeners that need the adapters and views built by initData or initQuickBook,
     * so it must run after them and once per adapter setup.
     */
    private void initEvent() {
        initListener();
        initPopWindowListener();
        // The button is selected in left-hand mode (see showMode), so reading isSelected() before
        // flipping it yields the new hand: a selected button switches to right-hand and is
        // deselected. The pager is told the new hand only in page mode, and the choice is saved
        // for the next start.
        handerModeImageviewPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRightHanderModeFlag = handerModeImageviewPortrait.isSelected();
                if (isRightHanderModeFlag) {
                    MobclickAgent.onEvent(mContext, "comicRead_rightHandButton");
                } else {
                    MobclickAgent.onEvent(mContext, "comicRead_leftHandButton");
                }
                ToastUtil.showToast(isRightHanderModeFlag ? "已切换右手模式" : "已切换左手模式", ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                handerModeImageviewPortrait.setSelected(!isRightHanderModeFlag);
                changeMenuAndToolbar();
                hideChapterList();
                showHanderMode(isRightHanderModeFlag);
                if (!isVerticalModeFlag) {
                    galleryAdapter.setHanderMode(isRightHanderModeFlag);
                }
                SharePrefUtil.saveBoolean(mContext, HANDE_MODE, isRightHanderModeFlag);
            }
        });
        browserListView.setOnExtraTouchListener(mOnExtraTouchListener);
        // 加载布局拦截点击
        ffLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        changePageScrollOritationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePageScrollOritation();
            }
        });
        changeScreenOritationProtraitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeScreenOritation();
            }
        });
        changeScreenOritationLandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeScreenOritation();
            }
        });
        // Returns false so the seek bar still handles the touch normally; only an analytics event
        // is added on press.
        changeLightSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MobclickAgent.onEvent(mContext, "comic_brightness");
                }
                return false;
            }
        });
    }


    /**
     * 统计ListView中漫画的广告数据
     *
     * @param view
     */
    private void statisticCartoonAdData(AbsListView view) {
        // Walks the visible rows, converted to adapter positions, and reports an exposure for each
        // chapter-end ad page and finish page in view, using the BookAD stored for that chapter in
        // bookADsMap. If such a page has no stored BookAD the method returns, so rows after it in
        // the range are not examined.
        if (listviewAdapter == null) {
            return;
        }
        int firstIndex = getRealPosition(view.getFirstVisiblePosition());
        int lastIndex = getRealPosition(view.getLastVisiblePosition());
        for (int i = firstIndex; i <= lastIndex; i++) {
            Page page = listviewAdapter.getCurrentPage(i);
            if (page != null) {
                if (CHAPTER_AD_PAGE_MD5.equals(page.md5)) { // 章节广告
                    BookAD chapterAD = bookADsMap.get(page.chapterId);
                    if (chapterAD == null) {
                        return;
                    }
                    mStatisticsGenerator.generateCartoonFinishAD(UploadInfoBean.OpsType.CHAPTER_FINISH_ADS, chapterAD, true);
                } else if (LAST_PAGE_MD5.equals(page.md5)) { // 结束页广告
                    BookAD bookAD = bookADsMap.get(page.chapterId);
                    if (bookAD == null) {
                        return;
                    }
                    mStatisticsGenerator.generateCartoonFinishAD(UploadInfoBean.OpsType.FINISH_ADS, bookAD, true);
                }
            }
        }
    }

    /**
     * 统计ListView中漫画的阅读数据
     *
     * @param view
     */
    private void statisticCartoonReadData(AbsListView view) {
        // Reports a reading start for every page passed during one scroll gesture. With no
        // recorded range the visible range is used; when the first visible row moved up, the range
        // runs from the new first row to the recorded last row; otherwise from the recorded first
        // row to the new last one. Example: recorded 3 to 5, now showing 7 to 9, reports 3 through
        // 9. A range of a single row is skipped.
        if (listviewAdapter == null) {
            return;
        }
        int tempFirstVisiblePosition = getRealPosition(view.getFirstVisiblePosition());
        int tempLastVisiblePosition = getRealPosition(view.getLastVisiblePosition());
        int tempFirstPosition = mFirstLastPosition[0];
        int tempLastPosition = mFirstLastPosition[1];
        int index, lastIndex;
        if (tempFirstPosition < 0 || tempLastPosition < 0) {
            index = tempFirstVisiblePosition;
            lastIndex = tempLastVisiblePosition;
        } else if (tempFirstVisiblePosition < tempFirstPosition) { // 向上滑动
            index = tempFirstVisiblePosition;
            lastIndex = tempLastPosition;
        } else {
            index = tempFirstPosition;
            lastIndex = tempLastVisiblePosition;
        }
        if (index == lastIndex) { // 防止重复
            return;
        }
        for (int i = index; i <= lastIndex; i++) {
            Page page = listviewAdapter.getCurrentPage(i);
            saveStatisticReadStart(page);
        }
    }

    /**
     * The listeners are inner classes of mAppBrightnessHandler and act on it; both checkboxes
     * share its behaviour, and initSystemBrightnessIcon decides which checkbox it updates.
     */
    private void initPopWindowListener() {
        changeLightSeekbar.setOnSeekBarChangeListener(mAppBrightnessHandler.new LightSeekbarChangeListener()); //手动亮度控制
        mSystemBrightnessPortraitCb.setOnCheckedChangeListener(mAppBrightnessHandler.new SystemBrightnessListener());
        mSystemBrightnessLandCb.setOnCheckedChangeListener(mAppBrightnessHandler.new SystemBrightnessListener());
    }

    /**
     * Scrolls the list toward the next page by scrollY px over 400 ms; left-hand mode reverses the
     * direction, mirroring showPreScrollerWithHandlerFlag below.
     */
    private void showNextScrollerWithHandlerFlag(int scrollY) {
        if (!isRightHanderModeFlag) {
            browserListView.smoothScrollBy(-scrollY, 400);
        } else {
            browserListView.smoothScrollBy(scrollY, 400);
        }
    }

    private void showPreScrollerWithHandlerFlag(int scrollY) {
        if (isRightHanderModeFlag) {
            browserListView.smoothScrollBy(-scrollY, 400);
        } else {
            browserListView.smoothScrollBy(scrollY, 400);
        }
    }

    /**
     * 显示切换左右手的默认模式
     */
    private void showHanderMode(boolean isRightHanderModeFlag) {
        // Creates the hand-mode guide overlay once and reuses it, refreshing its hand flag on each
        // call; tapping it removes it, and it is added only when not already attached, so repeated
        // calls never stack copies.
        if (handerChangeModeGuideView == null) {
            handerChangeModeGuideView = new HanderChangeModeView(mContext);
            handerChangeModeGuideView.setIsRightHandlerFlag(isRightHanderModeFlag);
            handerChangeModeGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rootLayout.removeView(handerChangeModeGuideView);
                }
            });
        }
        handerChangeModeGuideView.setIsRightHandlerFlag(isRightHanderModeFlag);
        if (handerChangeModeGuideView.getParent() == null) {
            rootLayout.addView(handerChangeModeGuideView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 获取阅读记录
     */
    private ComicHistory getReadHistory(Book book) {
        // Falls back to the first chapter, page "0", when no history exists anywhere;
        // book.chapters must then hold at least one chapter.
        ComicHistory history = getComicHistory(book);
        if (null == history) {
            history = new ComicHistory();
            history.setChapterid(book.chapters.get(0).chapterId);
            history.setPageindex("0");
        }
        return history;
    }

    /**
     * 是否登录
     *
     * @return
     */
    private boolean isLogin() {
        return ConstantValue.UserInfos.isLogged();
    }

    /**
     * 是否存在网络历史记录
     *
     * @param book
     * @return
     */
    private boolean haveNetHistory(Book book) {
        // Server history counts only when readIndex is above 0 and pageIndex is 0 or more.
        if (book == null) {
            return false;
        }
        if (book.readIndex > 0 && book.pageIndex >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取读取记录
     *
     * @param chapterIndex
     * @return
     */
    private Chapter getChapterForIndex(int chapterIndex) {
        // Matches the chapterIndex field, not the list position, and returns null when no chapter
        // carries it.
        if (!GZUtils.isEmptyCollection(maps)) {
            for (Chapter bookChapter : maps) {
                if (bookChapter != null && bookChapter.chapterIndex == chapterIndex) {
                    return bookChapter;
                }
            }
        }
        return null;
    }

    /**
     * 获取漫画历史阅读记录
     *
     * @param book
     * @return
     */
    private ComicHistory getComicHistory(Book book) {
        // Uses the server's read position only when logged in, online and haveNetHistory holds;
        // the chapter is found by readIndex and the page copied from book.pageIndex. In the other
        // cases the local history row for the book is read. If that gives nothing, or the server
        // chapter is not in maps, the older History table is tried, and null is returned when it
        // has no row either.
        ComicHistory history = null;
        if (book == null) {
            return null;
        }
        if (isLogin()) {
            if (NetworkUtils.checkNetState(getApplicationContext())) {
                if (haveNetHistory(book)) {// 存在
                    Chapter chapter = getChapterForIndex(book.readIndex);
                    if (chapter != null) {
                        history = new ComicHistory();
                        history.setTimeStrap(System.currentTimeMillis());
                        history.setBookid(book.bookId);
                        history.setChapterid(chapter.chapterId);
                        history.setPageindex("" + book.pageIndex);
                        history.setChapterName(chapter.chapterName);
                        history.setChapterindex("" + chapter.chapterIndex);
                    }
                } else {// 网络没记录
                    history = DbHelper.getInstance().getComicReadHistory(book.bookId);
                }
            } else {
                history = DbHelper.getInstance().getComicReadHistory(book.bookId);
            }
        } else {
            history = DbHelper.getInstance().getComicReadHistory(book.bookId);
        }
        if (history == null) {// 数据库没得取时，取旧的
            History oldh = Db.getInstance(getApplicationContext()).queryHistory(
                book.bookId);
            if (oldh == null) {
                return null;
            }
            history = new ComicHistory();
            history.setTimeStrap(System.currentTimeMillis());
            history.setBookid(oldh.bookid);
            history.setChapterid(oldh.chapterid);
            history.setPageindex(oldh.pageindex);
            // The old table has no chapter name, so the chapter index plus one is used as the
            // name: index "4" becomes "5".
            history.setChapterName(String.valueOf((Integer
                .valueOf(oldh.chapterindex)) + 1));
            history.setChapterindex(oldh.chapterindex);
        }
        return history;
    }

    /**
     * Wires list scrolling to toolbar hiding, auto-buy, ad and reading statistics; only does
     * anything once browserListView exists.
     */
    private void initListViewListener() {
        if (browserListView != null) {
            browserListView
                .setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        switch (scrollState) {
                            case SCROLL_STATE_FLING:
                            case SCROLL_STATE_TOUCH_SCROLL:
                                // A drag or fling hides the toolbars and chapter list and records
                                // the visible range that statisticCartoonReadData later compares
                                // against.
                                hideViews(); // 滑动的时候控制上下工具栏的隐藏和显示
                                hideChapterList();
                                mFirstLastPosition[0] = getRealPosition(view.getFirstVisiblePosition());
                                mFirstLastPosition[1] = getRealPosition(view.getLastVisiblePosition());
                                break;
                            case SCROLL_STATE_IDLE:
                                // At rest the last visible page becomes current; a buy page there
                                // may be auto-bought, and ad exposures and reading starts are
                                // reported for the pages passed.
                                currentPageIndex = getRealPosition(view.getLastVisiblePosition());
                                Page page = listviewAdapter.getCurrentPage(currentPageIndex);
                                autoBuyHandle(page);

                                statisticCartoonAdData(view); // 阅读章节广告和结束广告，统计数据
                                statisticCartoonReadData(view); // 漫画阅读数据统计
                                break;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // Keeps currentPageIndex in step while scrolling, so saveHistory and the
                        // seek bar see the page at the bottom edge.
                        currentPageIndex = getRealPosition(view.getLastVisiblePosition());
                    }
                });
        }
    }

    /**
     * 快速阅读跳转过来的,开始的初始化方法
     *
     * @param quickBook
     */
    private void initQuickBook(Book quickBook) {
        // Finishes setup once HttpGetBookDetail and httpGetChapters have fetched the book, so
        // quickBook and the field book are the same object here. It repeats the initData steps
        // using the fetched book instead of intent extras, takes the start chapter and page from
        // getReadHistory, and then runs initEvent and initShowMode itself. A null book or missing
        // ids close the reader with a toast.
        if (quickBook == null) {
            Toast.makeText(BLFApplication.getContext(), getString(R.string.toast_error_init_comic), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        // Rebuilds hideViewArray; makeHideViews clears it first, so calling it again after
        // onCreate adds no duplicate entries.
        makeHideViews();
        // Linear status is derived from the book's tags here rather than from the intent extra.
        isLinearComic = checkIfIsLinearLayout(quickBook.tags);
        book.isLinearComic = isLinearComic;
        bookId = quickBook.bookId;
        sidTag = ((BLFApplication) mContext.getApplicationContext()).getSidTag();
        operationId = sidTag + "_" + bookId;
        initComicStatistics();
        maps = quickBook.chapters;
        ComicHistory history = getReadHistory(book);
        chapterId = history.getChapterid();
        mChapterIndex = history.getChapterindex();
        pageId = history.getPageindex();
        fisrtPid = pageId;
        mCoverKey = quickBook.coverKey;
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            Toast.makeText(BLFApplication.getContext(), getString(R.string.toast_error_init_comic), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        DEFAULT_BRIGHTNESS_SEEKBAR_PROGRESS = (SystemBrightManager.getSystemBrightness(mContext) / 255) * 100;
        galleryAdapter = new PageReadAdapter(this, galleryViewPager, sidTag);
        // Sorting happens before either adapter receives maps so chapter order matches
        // chapterIndex everywhere.
        Collections.sort(maps, new ChapterComparator());
        galleryAdapter.setChapters(maps);
        chapterAdapter = new BrowserChapterAdapter(mContext);
        chapterListView.setAdapter(chapterAdapter);
        initHandler();
        initListViewListener();
        listviewAdapter = new ReadListAdapter(this, callback);
        listviewAdapter.setChapters(maps);
        browserListView.setAdapter(listviewAdapter);
        if (galleryViewPager.getAdapter() == null) {
            galleryViewPager.setAdapter(galleryAdapter);
        }
        initEvent();
        initShowMode();
        galleryAdapter.setHanderMode(isRightHanderModeFlag);
        initChaptersInfos(maps, chapterId);
        collectTextView.setSelected(book.favorite);
        collectTextView2.setSelected(book.favorite);
        getChapterInfo(bookId, chapterId, pageId);
        if (isLinearComic) {
            browserListView.setDividerHeight(DisplayUtil.dip2px(0f));
            if (!isPortraitFlag) {
                changeScreenOritation();
            }
            if (!isVerticalModeFlag) {
                changePageScrollOritation();
            }
            showFirstDialog(); // 初始化线性漫画的时候也弹出提示框
        }
    }

    /**
     * 初始化阅读的第一页数据
     */
    private void initData() {
        // A normal start reads book id, chapter, page, cover, chapter list and book from the
        // intent and builds both adapters before any page loads. A quick-read start, or a normal
        // start whose intent carries no Book, fetches the book and finishes in initQuickBook,
        // which builds the adapters again. A missing book or chapter id closes the reader with a
        // toast.
        Book quickBook = (Book) getIntent().getSerializableExtra("IntentKeyQuickRead");
        if (quickBook != null) {
            //********快速阅读************//
            HttpGetBookDetail(quickBook.bookId); // 快速阅读
        } else {
            //******正常的流程*************//
            isLinearComic = getIntent().getBooleanExtra("isLinearComic", false);
            bookId = getIntent().getStringExtra("book_bookId");
            sidTag = ((BLFApplication) mContext.getApplicationContext()).getSidTag();
            operationId = sidTag + "_" + bookId;
            initComicStatistics();
            chapterId = getIntent().getStringExtra("book_cid"); // 点击第几章
            mChapterIndex = getIntent().getStringExtra("chapter_index");
            pageId = getIntent().getStringExtra("book_pid"); // 点击第几页
            fisrtPid = pageId;
            mCoverKey = getIntent().getStringExtra("coverkey");
            if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
                Toast.makeText(BLFApplication.getContext(), getString(R.string.toast_error_init_comic), Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
            DEFAULT_BRIGHTNESS_SEEKBAR_PROGRESS = (SystemBrightManager.getSystemBrightness(mContext) / 255) * 100;
            // Requires the "book_chapters" extra; the sort below needs a non-null list.
            maps = (ArrayList<Chapter>) getIntent().getSerializableExtra("book_chapters"); // 目录
            galleryAdapter = new PageReadAdapter(this, galleryViewPager, sidTag);
            Collections.sort(maps, new ChapterComparator());
            galleryAdapter.setChapters(maps); // for adapte and switch
            chapterAdapter = new BrowserChapterAdapter(mContext);
            chapterListView.setAdapter(chapterAdapter);
            initHandler();
            initListViewListener(); // 初始化ListView监听事件
            listviewAdapter = new ReadListAdapter(this, callback); // maps
            listviewAdapter.setChapters(maps);
            browserListView.setAdapter(listviewAdapter);
            if (galleryViewPager.getAdapter() == null) {
                galleryViewPager.setAdapter(galleryAdapter);
            }
            galleryAdapter.setHanderMode(isRightHanderModeFlag);
            initChaptersInfos(maps, chapterId);
            book = (Book) getIntent().getSerializableExtra("book_book");
            if (book == null) { // 打开章节和下载章节信息为空
                // Without a Book extra the detail is fetched and setup continues in initQuickBook,
                // which also loads the first chapter, so getChapterInfo is not called here.
                HttpGetBookDetail(bookId); // 点击章节
            } else {
                collectTextView.setSelected(book.favorite);
                collectTextView2.setSelected(book.favorite);
                getChapterInfo(bookId, chapterId, pageId);
            }
        }
    }

    /**
     * 去掉列表头部后的位置
     */
    private int getRealPosition(int realPosition) {
        // Converts a list row to an adapter position by removing header rows and clamping at 0:
        // with one header, row 0 gives 0 and row 5 gives 4.
        int headerView = browserListView.getHeaderViewsCount();
        int position = 0;
        if (realPosition >= headerView) {
            position = realPosition - headerView;
        }
        return position;
    }

    /**
     * 初始化弹窗控件
     */
    private void initPopWindowCenterViews() {
        // Called at the end of initViews so the night-mode labels, the visible brightness checkbox
        // and the 0 to 100 brightness bar start from the stored state.
        showNightMode();
        initCenterView(isPortraitFlag);
        initSystemBrightnessIcon(isPortraitFlag);
        changeLightSeekbar.setMax(100);
        changeLightSeekbar.setProgress(mAppBrightnessHandler.mCurrentBrightnessSeekbarProgress);
    }

    private void initSystemBrightnessIcon(boolean isPortraitFlag) {
        if (isPortraitFlag) {
            mAppBrightnessHandler.setCheckBox(mSystemBrightnessPortraitCb);
            mAppBrightnessHandler.refreshBrightnessCb(mAppBrightnessHandler.isUseSystemBrightness); //初始化系统亮度图标
        } else {
            mAppBrightnessHandler.setCheckBox(mSystemBrightnessLandCb);
            mAppBrightnessHandler.refreshBrightnessCb(mAppBrightnessHandler.isUseSystemBrightness); //初始化系统亮度图标
        }
    }

    /**
     * 显示夜间模式
     */
    private void showNightMode() {
        // Reads the stored night flag and writes the same value back, then sets the text and
        // selection of both labels to match it.
        boolean nightModeFlag = NightModeHelper.getInstance().isNightModelFlag(mContext);
        NightModeHelper.getInstance().setNightModelFlag(mContext, nightModeFlag);
        if (nightModeFlag) {
            nightModeTextViewPortrait.setText("日间");
            nightModeTextViewPortrait.setSelected(true);
            nightModeTextViewLands.setText("日间");
            nightModeTextViewLands.setSelected(true);
        } else {
            nightModeTextViewPortrait.setText("夜间");
            nightModeTextViewPortrait.setSelected(false);
            nightModeTextViewLands.setText("夜间");
            nightModeTextViewLands.setSelected(false);
        }
    }

    /**
     * initWindows runs first because initViewButton sizes buttons from screenWidth, and
     * initSeekBar runs before initViewButton because it is where collectTextView is found.
     */
    private void initViews() {
        initWindows();
        error_layout = (LinearLayout) findViewById(R.id.error_layout);
        galleryViewPager = (HackyViewPager) findViewById(R.id.comic_viewpager);
        browserBooktagTextView = (TextView) findViewById(R.id.comic_read_setting_chapter_name_iv);
        chapterRelativeLayout = (RelativeLayout) findViewById(R.id.comic_read_setting_read_progress_rl);
        chapterListView = (ListView) findViewById(R.id.comic_chapter_list_lv);
        chapterTagTextView = (TextView) findViewById(R.id.comic_read_setting_read_progress_tv);
        chapterTagTextView2 = (TextView) findViewById(R.id.chapter_tag_2);
        browserListView = (BrowserListView) findViewById(R.id.comic_listview);
		/** tips */
        ffLoadingLayout = (RelativeLayout) findViewById(R.id.ff_loading);
        mExitloadingPageIv = (ImageView) findViewById(R.id.exit_loading_page);
        mExitNoDataPageIv = (ImageView) findViewById(R.id.exit_nodata_and_error_page);
        mExitNoDataPageIv.setVisibility(View.VISIBLE);
        gifProgress = (GifMovieView) findViewById(R.id.gif_loading);
        nodata = (RelativeLayout) findViewById(R.id.no_data);
        nodata.setVisibility(View.GONE);
        backFrameLayout = (ImageView) findViewById(R.id.comic_read_setting_back_iv);
        showChapterLayout = (ImageView) findViewById(R.id.comic_read_setting_chapter_list_iv);
        shareTextView = (TextView) findViewById(R.id.comic_read_setting_share_tv);
        changeScreenOritationProtraitTv = (TextView) findViewById(R.id.comic_read_setting_screen_oritation_tv);
        changeScreenOritationLandTv = (TextView) findViewById(R.id.change_screen_oritation_land);
        changePageScrollOritationTv = (TextView) findViewById(R.id.comic_read_setting_scroll_oritation_tv);
        showTipsImageView = (ImageView) findViewById(R.id.comic_read_setting_show_tip_iv);
        chapterNameLinearLayout = (LinearLayout) findViewById(R.id.comic_right_bottom_function_bar_ll);
        chapterNameTextView = (TextView) findViewById(R.id.comic_current_chapter_name_tv);
        currentTimeAndPageTextView = (TextView) findViewById(R.id.current_time_tv);
        batteryView = (BatteryView) findViewById(R.id.current_charge_batteryview);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        topPanelRelativelayout = (RelativeLayout) findViewById(R.id.comic_read_setting_layout_top);
        popWindowBottom = (RelativeLayout) findViewById(R.id.comic_read_setting_layout_center);
        popWindowBottomPortrait = (RelativeLayout) findViewById(R.id.comic_read_setting_layout_center_port);
        popWindowBottomLandcape = (RelativeLayout) findViewById(R.id.comic_read_setting_bottom_layout_lands);
        popWindowCenter = (RelativeLayout) findViewById(R.id.reading_pop_window_center);
        popWindowCenterLeft = (RelativeLayout) findViewById(R.id.reading_pop_window_center_left);
        popWindowCenterRight = (RelativeLayout) findViewById(R.id.reading_pop_window_center_right);
        systemBrightnessLands = (TextView) findViewById(R.id.comic_read_system_brightness_tv_lands);
        mSystemBrightnessLandCb = (CheckBox) findViewById(R.id.comic_read_system_brightness_cb_lands);
        mSystemBrightnessLandsRl = (RelativeLayout) findViewById(R.id.reading_system_brightness_lands_rl);
        changeLightSeekbar = (VerticalSeekBar) findViewById(R.id.comic_read_change_brightness_seekbar_port); // 亮度调节
        nightModeTextViewLands = (TextView) findViewById(R.id.comic_read_night_mode_tv_lands);
        handerModeImageviewPortrait = (ImageView) findViewById(R.id.hand_mode_iv);
        systemBrightnessPortrait = (TextView) findViewById(R.id.comic_read_system_brightness_tv_port);
        mSystemBrightnessPortraitCb = (CheckBox) findViewById(R.id.comic_read_system_brightness_cb_port);
        mSystemBrightnessPortraitRl = (RelativeLayout) findViewById(R.id.reading_system_brightness_portrait_rl);
        nightModeTextViewPortrait = (TextView) findViewById(R.id.comic_read_night_mode_tv_port);
        mPbarLoading = (ProgressBar) findViewById(R.id.pbar_loading);
        mCenterRightSplitView1 = findViewById(R.id.comic_read_splint_night_mode_v);
        mCenterRightSplitView2 = findViewById(R.id.comic_read_splint_v);
        initSeekBar();
        initViewButton();
        initPopWindowCenterViews(); //初始化默认的颜色:夜间模式/系统亮度
    }

    private void initViewButton() {
        initButtonLayout(changeScreenOritationProtraitTv);
        initButtonLayout(changePageScrollOritationTv);
        initButtonLayout(shareTextView);
        initButtonLayout(collectTextView);
    }

    /**
     * Sets the button to a quarter of screenWidth, e.g. 270 px for a 1080 px short side, creating
     * 50 dp high params if the view has none.
     */
    private void initButtonLayout(View buttonTv) {
        ViewGroup.LayoutParams params = buttonTv.getLayoutParams();
        int width = screenWidth / 4;
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, DisplayUtil.dip2px(50));
        }
        params.width = width;
        buttonTv.setLayoutParams(params);
    }

    /**
     * Hides the toolbar panels and parks the chapter list off screen; the order of add calls
     * matters because index 0, the top panel, is the visibility probe for the menu toggle.
     */
    private void makeHideViews() {
        if (!GZUtils.isEmptyCollection(hideViewArray)) {
            hideViewArray.clear();
        }
        hideViewArray.add(topPanelRelativelayout);
        hideViewArray.add(popWindowCenterLeft);
        hideViewArray.add(popWindowBottom);
        hideViewArray.add(popWindowCenterRight);
        topPanelRelativelayout.setVisibility(View.GONE);
        popWindowCenterLeft.setVisibility(View.GONE);
        popWindowCenterRight.setVisibility(View.GONE);
        popWindowBottom.setVisibility(View.GONE);
        tempChapterTranslationX = DisplayUtil.dip2px(181.20001f);
        chapterListView.setTranslationX(tempChapterTranslationX);
    }

    private void initSeekBar() {
        showProgressSeekbar = (SeekBar) findViewById(R.id.comic_read_setting_read_progress_seekbar);
        showProgressSeekbar.setMax(100);
        showProgressSeekbar.setProgress(0);
        showProgressSeekbar2 = (SeekBar) findViewById(R.id.show_progress_seekbar_2);
        showProgressSeekbar2.setMax(100);
        showProgressSeekbar2.setProgress(0);
        collectTextView = (TextView) findViewById(R.id.comic_read_setting_collection_tv);
        collectTextView2 = (TextView) findViewById(R.id.collect_textview_2);
    }

    private void setCollectViewState(boolean state) {
        collectTextView.setSelected(state);
        collectTextView2.setSelected(state);
    }

    private void refreshCollectViewUI() {
        if (book != null) {
            boolean collectState = book.favorite;
            setCollectViewState(collectState);
        }
    }

    private void initWindows() {
        // RGB_565 uses 16 bits per pixel instead of 32, halving the window's pixel memory.
        getWindow().setFormat(PixelFormat.RGB_565);
        int tempWidth = DisplayUtil.getScreenWidth(mContext);
        int tempHeight = DisplayUtil.getScreenHeight(mContext);
        screenWidth = tempWidth < tempHeight ? tempWidth : tempHeight;
        screenHeight = tempWidth > tempHeight ? tempWidth : tempHeight;
    }

    /**
     * 自动解锁处理
     *
     * @param showPage
     */
    private void autoBuyHandle(Page showPage) {
        // When the book has auto-buy on and the page is a buy placeholder of a chapter that is
        // still chargeable, flags the page for auto-buy and refreshes whichever view is shown so
        // it rebinds the page with the flag. Null book or page does nothing.
        if (book != null && showPage != null) {
            if (book.autoBuy) {
                if (CHAPTER_BUY_PAGE_MD5.equals(showPage.md5)) { // 当前页是计费页
                    String chapterId = showPage.chapterId;
                    if (isCharge(chapterId)) {
                        showPage.enableAutoBuy = true;
                        // 更新UI数据
                        if (galleryViewPager.isShown()) {
                            if (galleryAdapter != null) {
                                galleryAdapter.notifyDataSetChanged();
                            }
                        } else if (browserListView.isShown()) {
                            if (listviewAdapter != null) {
                                listviewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers click, page-change, seek bar, chapter list, chapter-switch and touch listeners;
     * initEvent calls it before the hand-mode and orientation buttons are wired.
     */
    private void initListener() {
        mExitloadingPageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLoadingPage();
            }
        });

        mExitNoDataPageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLoadingPage();
            }
        });

        backFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "comic_read_return");
                exitReading();
            }
        });

        showChapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "comicRead_chapterList");
                changeChapterShow();
            }
        });
        galleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected item becomes current before pageChanged reads it.
                currentPageIndex = position;
                // 改变章节线性布局的显示与否
                changeChapterNameLinearVisibly(position);
                pageChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any drag or settle of the pager hides the toolbars and chapter list.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    hideViews();
                    hideChapterList();
                }
            }
        });

        galleryViewPager.setOnPageTransitionListener(new HackyViewPager.OnPageTransitionListener() {
            @Override
            public void onPageTransition(int prePosition, int currentPosition) {
            }

            @Override
            public void onEnterPage(int position) {
                // Entering the last pager item refreshes the adapter after 330 ms; every entered
                // page is then checked for auto-buy and its reading timer started.
                Page page = galleryAdapter.getPage(position);
                int lastSize = galleryAdapter.getListSize() - 1;
                if (position == lastSize) { // 最后一页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            galleryAdapter.notifyDataSetChanged();
                        }
                    }, 330);
                }
                /* 自动解锁处理 */
                autoBuyHandle(page);
                /* 统计阅读时间，进入 */
                saveStatisticReadStart(page);
            }

            @Override
            public void onLeavePage(int position) {
                // Leaving a page closes the timer that matches it; isExitApp is false because the
                // reader stays open.
                Page page = galleryAdapter.getPage(position);
                /* 统计阅读时间，离开 */
                saveStatisticReadEnd(page, false);
            }
        });

        // Guards the case where initData closed the reader early without creating the adapter, so
        // the touch listener can still be attached.
        if (galleryAdapter == null) {
            galleryAdapter = new PageReadAdapter(this, galleryViewPager, sidTag);
        }
        galleryAdapter.setComicTouchListener(comicTouchListener);
        PageSeekBarListener pageSeekBarListener = new PageSeekBarListener();
        showProgressSeekbar.setOnSeekBarChangeListener(pageSeekBarListener);
        showProgressSeekbar2.setOnSeekBarChangeListener(pageSeekBarListener);
        chapterListView.setOnItemClickListener(new ChapterOnClickListenrer());
        // Called by the list to switch chapters; they load the previous or next chapter through
        // showLastChapter and showNextChapter.
        BrowserListView.OnSwitchPreviousChapterListener preListener = new BrowserListView.OnSwitchPreviousChapterListener() {

            @Override
            public void dealPreviousChapterData() {
                showLastChapter();
            }
        };

        BrowserListView.OnSwitchNextChapterListener nextListener = new BrowserListView.OnSwitchNextChapterListener() {

            @Override
            public void dealNextChapterData() {
                showNextChapter();
            }
        };
        browserListView.setOnSwitchPreviousChapterListener(preListener);
        browserListView.setOnSwitchNextChapterListener(nextListener);
        browserListView.setOnExtraScrollListener(onExtraScrollListener);
        // Any touch marks the list as used by the reader, which enables preLast and preNext
        // loading and stops automatic repositioning; returns false so normal scrolling proceeds.
        browserListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mIsTouchedBrowserListView = true;
                return false;
            }
        });
        nightModeTextViewPortrait.setOnClickListener(new NightModeListener());
        nightModeTextViewLands.setOnClickListener(new NightModeListener());
        /*静态提示*/
        showTipsImageView.setOnClickListener(new OnDelayedClickListener(500) {
            @Override
            public void onDelayClick(View view) {
                MobclickAgent.onEvent(mContext, "comic_read_reminder");
                if (isPortraitFlag) {
                    showHanderMode(isRightHanderModeFlag);
                } else {//横屏:
                    showHoricalGuideViewTips();
                }
                changeMenuAndToolbar();
                hideChapterList();
            }
        });
    }

    /**
     * 是否是结束页
     *
     * @return
     */
    public boolean isFinishPage(Page page) {
        if (page != null && LAST_PAGE_MD5.equals(page.md5)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是章节广告页
     *
     * @param page
     * @return
     */
    public boolean isChapterAdPage(Page page) {
        if (page != null && CHAPTER_AD_PAGE_MD5.equals(page.md5)) {
            return true;
        }
        return false;
    }

    /**
     * 统计阅读时间，进入阅读
     *
     * @param page 改变的页
     */
    private void saveStatisticReadStart(Page page) {
        // Switches between the reading and finish timers: a finish page starts the finish timer
        // and closes reading, an ad page only closes reading, and any other page starts reading
        // and closes the finish timer. Null pages are ignored.
        if (page == null) {
            return;
        }
        if (isFinishPage(page)) { // 结束页
            mStatisticsGenerator.generateCartoonReadFinishStart(page);
            mStatisticsGenerator.generateCartoonReadingEnd(false);
        } else if (isChapterAdPage(page)) { // 章节广告页，
            mStatisticsGenerator.generateCartoonReadingEnd(false);
        } else { // 普通正文页
            mStatisticsGenerator.generateCartoonReadingStart(page);
            mStatisticsGenerator.generateCartoonReadFinishEnd(false);
        }
    }

    /**
     * 统计阅读时间，离开阅读
     *
     * @param page    改变的页
     * @param isExitApp 是否是退出阅读页
     */
    private void saveStatisticReadEnd(Page page, boolean isExitApp) {
        // Closes only the timer matching the page, and nothing for an ad page; isExitApp is true
        // only when called from saveStatisticExitPage during onPause.
        if (isFinishPage(page)) { // 结束页
            mStatisticsGenerator.generateCartoonReadFinishEnd(isExitApp);
        } else if (!isChapterAdPage(page)) { // 普通正文页
            mStatisticsGenerator.generateCartoonReadingEnd(isExitApp);
        }
    }

    /**
     * 统计退出阅读时间
     */
    private void saveStatisticExitPage() {
        // Closes the timer for the page on screen when the reader pauses: the list's last visible
        // page (or the first, if that gives null) in list mode, otherwise the pager's current
        // item. Nothing happens while the visible adapter is empty or before setup created the
        // list adapter.
        if (listviewAdapter == null) {
            return;
        }
        Page page = null;
        if (browserListView.getVisibility() == View.VISIBLE) {
            int size = listviewAdapter.getListSize();
            if (size < 1) {
                return;
            }
            page = listviewAdapter.getCurrentPage(getRealPosition(browserListView.getLastVisiblePosition()));
            if (page == null) {
                page = listviewAdapter.getCurrentPage(getRealPosition(browserListView.getFirstVisiblePosition()));
            }
        } else if (galleryViewPager.getVisibility() == View.VISIBLE) {
            int size = galleryAdapter.getListSize();
            if (size < 1) {
                return;
            }
            page =  galleryAdapter.getPage(galleryViewPager.getCurrentItem());
        }
        saveStatisticReadEnd(page, true);
    }

    /**
     * 统计进入阅读时间
     */
    private void saveStatisticEnterPage() {
        // Mirror of saveStatisticExitPage, run from onResume to restart the timer for the page on
        // screen.
        if (listviewAdapter == null) {
            return;
        }
        Page page = null;
        if (browserListView.getVisibility() == View.VISIBLE) {
            int size = listviewAdapter.getListSize();
            if (size < 1) {
                return;
            }
            page = listviewAdapter.getCurrentPage(getRealPosition(browserListView.getLastVisiblePosition()));
            if (page == null) {
                page = listviewAdapter.getCurrentPage(getRealPosition(browserListView.getFirstVisiblePosition()));
            }
        } else if (galleryViewPager.getVisibility() == View.VISIBLE) {
            int size = galleryAdapter.getListSize();
            if (size < 1) {
                return;
            }
            page =  galleryAdapter.getPage(galleryViewPager.getCurrentItem());
        }
        saveStatisticReadStart(page);
    }


    /**
     * Hides the bottom chapter-name bar on the finish page and on buy pages and shows it on every
     * other page.
     */
    private void changeChapterNameLinearVisibly(int position) {
        Page page = galleryAdapter.getAllPages().get(position);
        if (page != null && page.md5 != null && page.md5.equals(LAST_PAGE_MD5)) { // 最后一页
            chapterNameLinearLayout.setVisibility(View.GONE);
        } else if (page != null && CHAPTER_BUY_PAGE_MD5.equals(page.md5)) { // 计费页
            chapterNameLinearLayout.setVisibility(View.GONE);
        } else {
            chapterNameLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as changeChapterNameLinearVisibly, applied to list positions.
     */
    private void changeChapterNameLinearVisiblyFromListView(int position) {
        Page page = listviewAdapter.getAllPages().get(position);
        if (page != null && page.md5 != null && page.md5.equals(LAST_PAGE_MD5)) { // 最后一页
            chapterNameLinearLayout.setVisibility(View.GONE);
        } else if (page != null && CHAPTER_BUY_PAGE_MD5.equals(page.md5)) { // 计费页
            chapterNameLinearLayout.setVisibility(View.GONE);
        } else {
            chapterNameLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the chapter list out only when it is open, so calling it while closed starts no
     * animation.
     */
    private void hideChapterList() {
        if (chapterListShowFlag) {
            chapterListShowFlag = false;
            hideView(chapterListView, tempChapterTranslationX);
        }
    }

    private void changeChapterShow() {
        if (chapterListShowFlag) {
            chapterListShowFlag = false;
            hideView(chapterListView, tempChapterTranslationX);
        } else {
            chapterListShowFlag = true;
            showView(chapterListView);
        }
    }

    /**
     * Reads the first entry of hideViewArray, the top panel, to decide between hiding and showing.
     */
    private void changeMenuAndToolbar() {
        boolean isCurrentVisibility = hideViewArray.get(0).getVisibility() == View.VISIBLE ? true : false;
        if (isCurrentVisibility) {
            hideViews();
        } else {
            showViews();
        }
    }

    /**
     * @return true 如果隐藏了 false 没隐藏
     */
    public boolean hideViews() {
        // Returns true only when it starts a hide: false while a previous fade is still running
        // (isHidingFlag) or when the top panel is not fully shown, including mid-fade at alpha
        // below 1. It also restores chapterRelativeLayout if it was gone. Callers use the result
        // to decide whether to close the chapter list as well.
        boolean isCurrentVisibility;
        if (chapterRelativeLayout.getVisibility() == View.GONE) {
            chapterRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (isHidingFlag) {
            return false;
        }
        isCurrentVisibility = hideViewArray.get(0).getVisibility() == View.VISIBLE && hideViewArray.get(0).getAlpha() == 1 ? true : false;
        if (!isCurrentVisibility) { // not visible,return
            return false;
        }
        isHidingFlag = true;
        for (View view : hideViewArray) {
            hideViewWithAlpha(view);
        }
        if(isPortraitFlag){
            hideViewWithAlpha(popWindowBottomPortrait);
        }else{
            hideViewWithAlpha(popWindowBottomLandcape);
        }
        return true;
    }

    /**
     * Fades in the same set plus the bottom bar for the current orientation and refreshes the
     * favorite buttons from book.favorite, which may have changed while the toolbars were hidden.
     */
    private void showViews() {
        boolean isCurrentVisibility;
        isCurrentVisibility = hideViewArray.get(0).getVisibility() == View.VISIBLE ? true : false;
        if (isCurrentVisibility) {
            return;
        }
        for (View view : hideViewArray) {
            showViewWithAlpha(view);
        }
        if(isPortraitFlag){
            showViewWithAlpha(popWindowBottomPortrait);
        }else{
            showViewWithAlpha(popWindowBottomLandcape);
        }
        refreshCollectViewUI();
    }

    private void hideView(View view, int toX) {
        runTranslateAnimation(view, toX, new DecelerateInterpolator(2));
    }

    private void hideViewWithAlpha(View view) {
        runAlphaAnimation(view, 0.0f, new DecelerateInterpolator(2));
    }

    private void showViewWithAlpha(View view) {
        runAlphaAnimation(view, 1.0f, new AccelerateInterpolator(3));
    }

    private void showView(View view) {
        runTranslateAnimation(view, 0, new DecelerateInterpolator(3));
    }

    /**
     * Animates translationX to toX over 200 ms.
     */
    private void runTranslateAnimation(View view, int toX, Interpolator interpolator) {
        Animator slideInAnimation = ObjectAnimator.ofFloat(view, "translationX", toX);
        slideInAnimation.setDuration(200L);
        slideInAnimation.setInterpolator(interpolator);
        slideInAnimation.start();
    }

    /**
     * When showing, alpha is set to 0.01 and the view is made visible at animation start; when
     * hiding, visibility becomes GONE at the end so the faded view stops taking touches. Every
     * animation end clears isHidingFlag, which lets the next hideViews run.
     */
    private void runAlphaAnimation(final View view, final float alpha, Interpolator interpolator) {
        Animator slideInAnimation = ObjectAnimator.ofFloat(view, "alpha", alpha);
        if (alpha == 1.0f) {
            view.setAlpha(0.01f);
        }
        slideInAnimation.setDuration(200L);
        slideInAnimation.setInterpolator(interpolator);
        slideInAnimation.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                //如果是显示的动画第一步先将状态改变(因为用了alpha动画,所以需展示出来)
                if (alpha == 1.0f) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //如果是隐藏动画第二步将状态改变
                if (alpha == 0.0f) {
                    view.setVisibility(View.GONE);
                }
                view.clearAnimation();
                isHidingFlag = false;
            }
        });
        slideInAnimation.start();
    }

    private BatteryReceiver mBatteryReceiver;

    /**
     * 设置菊花的进度条
     */
    private void setLoadingBarState() {
        // The top progress bar is hidden when opened from the download list, whose chapters load
        // from local files.
        if (isFromDownLoadChapterPage()) {
            mPbarLoading.setVisibility(View.GONE);
        } else {
            mPbarLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否收费章节
     */
    public boolean isCharge(String chapterId) {
        // True only when the chapter's chargeMode is 2; such chapters are shown as a single buy
        // page instead of fetched pages. False for an empty id or list.
        if (GZUtils.isEmptyCollection(maps) || TextUtils.isEmpty(chapterId)) {
            return false;
        }
        for (Chapter chapter : maps) {
            if (chapter != null && chapterId.equals(chapter.chapterId) && chapter.chargeMode == 2) {
                return true;
            }
        }
        return false;
    }

    // 阅读界面,读取章节信息
    private void getChapterInfo(final String bookId, final String chapterId, final String pageId) {
        // cfrom 跳转模式 = 0 pid supose=1 , = -1 pid supose=last page
        if (isLoaded(chapterId)) {
            // A chapter already present in the current mode's adapter is never requested again;
            // reloadChapter clears the adapters to force a fresh load.
            return;
        }
        // Sources are tried in order: a finished download from local files, the offline cache when
        // there is no network, then a buy page for chargeable chapters or a network download.
        // pageId is the page to open, either a page index or NEXT_PAGE / PRE_PAGE, and each
        // successful source ends in reading(). Exceptions are printed and dropped.
        final long oldTime = System.currentTimeMillis();
        try {
            final DownLoadChapterInfo chapterModel = DownLoadHelper.getInstance().getChapterById(chapterId);
            if (chapterModel != null && chapterModel.getStatus().equals("SUCCESS")) {
                final List<Page> pages = new ArrayList<>();
                List<DownLoadPageInfo> downLoadPageInfos;
                downLoadPageInfos = DownLoadHelper.getInstance().getPagesByChapterId(chapterId);
                if (downLoadPageInfos != null && downLoadPageInfos.size() > 0) {
                    for (int i = 0; i < downLoadPageInfos.size(); i++) {
                        DownLoadPageInfo downLoadPageInfo = downLoadPageInfos.get(i);
                        String currentImagePath = DownLoadPathHelper.getInstance().getReadComicPagePath(
                            downLoadPageInfo.getOpsId(), downLoadPageInfo.getChapterId(), downLoadPageInfo.getPageId());
                        String currentImagePathUrl = "file://" + currentImagePath;
                        Page page = new Page();
                        page.bookId = downLoadPageInfo.getOpsId();
                        page.chapterId = downLoadPageInfo.getChapterId();
                        page.pageId = downLoadPageInfo.getPageId();
                        page.pageKey = currentImagePathUrl;
                        page.pageIndex = String.valueOf(downLoadPageInfo.getPageIndex());
                        pages.add(page);
                    }
                    Collections.sort(pages, new SortByIndex());
                    reading(pages, pageId, chapterId);
                    showLoading(oldTime);
                    setProgressBarAnim(mPbarLoading);
                    return;
                }
            }
            // Offline, a cached copy of the chapter's page list is used when it exists and is not
            // empty.
            boolean netStatFlag = NetworkUtils.checkNetState(mContext); // 无网络下使用缓存,提高响应
            if (!netStatFlag) {
                ChapterInfoCacheModel cacheBean = CacheHelper.getInstance().loadChapterInfoById(chapterId);
                if (cacheBean != null) {
                    List<Page> pages = JSONHelper.getInstance().fromJsonArray(cacheBean.getChapterInfo(), Page.class);
                    if (pages != null && pages.size() > 0) {
                        for (int i = 0; i < pages.size(); i++) {
                            Page page = pages.get(i);
                            // Cached keys are stored without the image base URL, so it is
                            // prepended here and page numbers are rebuilt 1-based from list order.
                            page.pageKey = ConstantValue.ConfigInfo.IMAGEURL + page.pageKey;
                            page.pageIndex = "" + (i + 1);
                        }
                        reading(pages, pageId, chapterId);
                        showLoading(oldTime);
                        return;
                    }
                }
                // Offline with no usable cache: if the current adapter already holds pages, they
                // are left as they are and no load is attempted.
                if (isPortraitFlag && !isVerticalModeFlag) {
                    List<Page> allPages = galleryAdapter.getAllPages();
                    if (allPages != null && allPages.size() > 0) {
                        return;
                    }
                } else {
                    List<Page> allPages = listviewAdapter.getAllPages();
                    if (allPages != null && allPages.size() > 0) {
                        return;
                    }
                }
            }
            setLoadingBarState();
            // Chargeable chapters get one placeholder page and no image request is sent for them.
            if (isCharge(chapterId)) { // 处理计费页面
                Page buyPage = generatorBuyPage(chapterId);
                if (buyPage != null) {
                    List<Page> chargePageList = new ArrayList<>(1);
                    chargePageList.add(buyPage);
                    reading(chargePageList, pageId, chapterId);
                    showLoading(oldTime);
                }
            } else { // 网络请求
                ApiImpl.getInstance().downloadBookChapter(bookId, chapterId, new NewProgressJoyResponce<ChapterServerModel>() {

                    @Override
                    public void onSuccess(ChapterServerModel responceBean) {
                        if (responceBean != null) {
                            if (!responceBean.datas.isEmpty()) {
                                // The JSON is cached before the base URL is prepended, which is
                                // why the offline branch prepends it on read.
                                String cacheString = JSONHelper.getInstance().toJsonArray(responceBean.datas);
                                ChapterInfoCacheModel chapterBean = new ChapterInfoCacheModel(chapterId, bookId, cacheString);
                                CacheHelper.getInstance().saveChapterInfo(chapterBean);
                                int size = responceBean.datas.size();
                                for (int i = 0; i < size; i++) {
                                    Page page = responceBean.datas.get(i);
                                    page.pageKey = ConstantValue.ConfigInfo.IMAGEURL + page.pageKey;
                                    page.pageIndex = "" + (i + 1);
                                }
                            /* 判断是不是有章节广告，如果是，添加 */
                                reading(responceBean.datas, pageId, chapterId);
                                showLoading(oldTime);
                            }
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onError(JoyBaseException e, ChapterServerModel errorResult) {
                        onError();
                    }

                    @Override
                    public boolean onFinish(NewNetworkProgressTask task) {
                        setProgressBarAnim(mPbarLoading);
                        // Passes the base result through checkContext, which yields false once
                        // onDestroy has cleared mContext.
                        return checkContext(super.onFinish(task));
                    }

                    // Any failure goes to errorLoading with the same arguments so its retry
                    // repeats this exact request.
                    private void onError() {
                        errorLoading(oldTime, bookId, chapterId, pageId);
                    }

                    @Override
                    public void onProgress(long readByte, long totalByte, int progress) {
                        // 有时候网络的下载速度过快,加载动画速度比较慢，这里取最大progress,避免出现突兀
                        int currentProgress = mPbarLoading.getProgress();
                        // Progress only moves forward and stays below 100: at 40, a report of 30
                        // is ignored and 70 is shown; 100 is set when showLoading hides the bar.
                        if (progress > currentProgress && progress < ONE_HUNDRED) {
                            mPbarLoading.setProgress(progress);
                        }
                    }
                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In pager mode one chapter is inserted or replaced and the pager returns to the page that was
     * current, found again by pageId, unless that page was a buy page; the labels are then
     * refreshed. In list mode the chapter is merged and the list repositioned.
     */
    private void setPages(String chapterId, List<Page> pages) {
        if (galleryViewPager.isShown()) { // 横向:pages 是针对单个chapterId
            if (galleryAdapter != null) {
                Page currentPage = galleryAdapter.getCurrentPage(galleryViewPager.getCurrentItem());
                galleryAdapter.insertOrReplaceData(chapterId, pages);
                if (currentPage!=null  &&!CHAPTER_BUY_PAGE_MD5.equals(currentPage.md5)) { // not equals buypage!
                    int pos = galleryAdapter.getPagePosition(currentPage.pageId);
                    try {
                        galleryViewPager.setCurrentItem(pos, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            DataStatisticsHelper.StatisticsHelperModel model = galleryAdapter.getStatisticsHelperModel(currentPageIndex);
            setTags(model);
            chapterNameLinearLayout.setVisibility(View.VISIBLE);
        } else if (browserListView.isShown()) { // 竖向是 所有的chapters
            if (listviewAdapter != null) {
                listviewAdapter.insertOrReplaceData(chapterId, pages);
                resetListViewSelectPosition(null);
            }
        }
    }

    /**
     * Looks up chapterId in the per-chapter page map of the adapter for the current mode.
     */
    private boolean isLoaded(String chapterId) {
        if (isPortraitFlag && !isVerticalModeFlag) {
            HashMap<String, List<Page>> chapterPages = galleryAdapter.getChapterDataList();
            if (chapterPages.containsKey(chapterId))
                return true;
        } else {
            HashMap<String, List<Page>> chapterPages = listviewAdapter.getChapterDataList();
            if (chapterPages.containsKey(chapterId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 菊花动画
     */
    private void setProgressBarAnim(final ProgressBar progressBar) {
        // Runs only while the bar has no progress: animates it from a random start between 10 and
        // 60 up to 100 over 700 ms.
        if (progressBar != null && progressBar.getProgress() <= 0) {
            //设置一个随机数的进度条动画
            int max = (int) (10 + Math.random() * 51);
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar,
                    "", max, 100);
            animator.setDuration(700);
            animator.start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    progressBar.setProgress(value);
                }
            });
        }
    }

    /**
     * 添加章节广告ui
     */
    private void checkAddChapterADPager(String chapterId) {
        // 计费章节,无免费，不展示广告
        if (isCharge(chapterId) || !ADContainer.isShowAD(mContext) || !ADContainer.isHasChapterFinishAD()) {
            // Skipped for chargeable chapters, when ads are switched off, or when no chapter-end
            // ad exists.
            return;
        }
        // Each chapter gets at most one ad page; the check needs both the id in
        // addChpaterADChapters and a stored BookAD.
        if (addChpaterADChapters.contains(chapterId) && bookADsMap.get(chapterId) != null) { // 已添加
            return;
        }
        if (!mChapterADHelper.checkIfShowChapterAD(chapterId)) {
            return;
        }
        // getChapterPosition gives the chapter's position in maps; the ad page stores it plus one.
        int chapterIndex = ChapterUitl.getChapterPosition(maps, chapterId);
        BookAD model = ADContainer.getChpaterFinishAD();
        if (model != null) {
            addChpaterADChapters.add(chapterId);
            bookADsMap.put(chapterId, model);
            // 显示
            if (isPortraitFlag && !isVerticalModeFlag) {
           /*1)横向阅读:pages 是针对单个chapterId */
                HashMap<String, List<Page>> chapterPages = galleryAdapter.getChapterDataList();
                // The chapter must already be loaded in this adapter; both call sites pass the
                // chapter of the page on screen. The ad page is appended to the chapter's own list
                // and inserted into the adapter's flat list right after the chapter's last page,
                // found by pageId; an 18-page chapter gets an ad page with pageIndex "19".
                List<Page> pages = chapterPages.get(chapterId);
                // 最后一页
                Page lastPage = pages.get(pages.size() - 1);
                Page page = new Page();
                page.pageIndex = String.valueOf(pages.size() + 1); // 最后一张是广告
                page.chapterIndex = chapterIndex + 1;
                page.chapterId = chapterId;
                page.pageId = CHAPTER_AD_PAGE_UNKOWN_STR;
                page.pageKey = CHAPTER_AD_PAGE_UNKOWN_STR;
                page.bookId = bookId;
                page.md5 = CHAPTER_AD_PAGE_MD5;
                chapterPages.get(chapterId).add(pages.size(), page);
                //添加一页 根据当前 页面 id 获取页码 插值加一
                int lastIndex = galleryAdapter.getPagePosition(lastPage.pageId);
                galleryAdapter.addPage(lastIndex + 1, page);
            } else {
                //2)竖向:pages 是针对所有章节chapterId
                HashMap<String, List<Page>> chapterPages = listviewAdapter.getChapterDataList();
                // Same insertion for the list adapter, whose map holds every loaded chapter.
                List<Page> pages = chapterPages.get(chapterId);
                // 最后一页
                Page lastPage = pages.get(pages.size() - 1);
                Page page = new Page();
                page.pageIndex = String.valueOf(pages.size() + 1); // 最后一张是广告
                page.chapterIndex = chapterIndex + 1;
                page.chapterId = chapterId;
                page.pageId = CHAPTER_AD_PAGE_UNKOWN_STR;
                page.pageKey = CHAPTER_AD_PAGE_UNKOWN_STR;
                page.bookId = bookId;
                // 用于判断这个是不是具体的图片，还是广告页面
                page.md5 = CHAPTER_AD_PAGE_MD5;
                chapterPages.get(chapterId).add(pages.size(), page);
                int lastIndex = listviewAdapter.getPagePosition(lastPage.pageId);
                listviewAdapter.addPage(lastIndex + 1, page);
            }
        }
    }

    /**
     * Merges one chapter's pages into the current mode; the last chapter first gets its finish
     * page. The first chapter loaded replaces everything through initComicData, with PRE_PAGE
     * opening at its last page, and neighbours are then preloaded (after 1.5 s in page mode).
     * Later chapters are added with setCount, and in page mode the pager is moved forward by the
     * new chapter's page count in the cases below, so a 12-page chapter added while on item 3
     * moves the pager to item 15.
     */
    private void reading(List<Page> pages, String pageId, String chapterId) {
        int chapterIndex = getChaptersPosition(chapterId);
        if (mChapterADHelper.isLastChapter(chapterId)) {
            generatorLastPage(pages, chapterId, chapterIndex); // 最后一张是finish
        }
        if (isPortraitFlag && !isVerticalModeFlag) { //横向
            if (galleryAdapter.getChapterDataList().size() == 0) { // Not load chapter data
                if (pageId.equals("-1")) {
                    initComicData(String.valueOf(pages.size() - 1), chapterId, pages);
                } else {
                    initComicData(pageId, chapterId, pages);
                }
                final String finalChapter = chapterId;
                if (maps.size() > 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareChapter(finalChapter);
                        }
                    }, 1500);
                }
            } else {
                // Position before the insert; the jumps below are relative to it.
                int current = galleryViewPager.getCurrentItem();// old page index
                galleryAdapter.setCount(chapterId, pages);
                // Previous chapter: right-hand mode always jumps; left-hand mode re-selects the
                // same item on the first such load and leaves the pager untouched afterwards.
                if (pageId.equals("-1")) {// 点击上一章
                    if (!isFirstPreLastFlag) {
                        List<Page> pList = galleryAdapter.getPages(chapterId);
                        int nextIndex = pList.size() + current;
                        if (isRightHanderModeFlag) {
                            galleryViewPager.setCurrentItem(nextIndex, false);// 刷新下一页
                        }
                    } else {
                        List<Page> pList = galleryAdapter.getPages(chapterId);
                        int nextIndex = pList.size() + current;
                        if (isRightHanderModeFlag) {
                            galleryViewPager.setCurrentItem(nextIndex, false);// 刷新下一页
                        } else {
                            galleryViewPager.setCurrentItem(current, false);
                        }
                    }
                    isFirstPreLastFlag = false;
                } else if (pageId.equals("0") && !isRightHanderModeFlag) { // 点击下一章
                    if (!isFirstPreLastFlag) {
                        List<Page> pList = galleryAdapter.getPages(chapterId);
                        int nextIndex = pList.size() + current;
                        galleryViewPager.setCurrentItem(nextIndex, false);// 刷新下一页
                    } else {
                        List<Page> pList = galleryAdapter.getPages(chapterId);
                        int nextIndex = pList.size() + current;
                        galleryViewPager.setCurrentItem(nextIndex, false);// 刷新下一页
                    }
                    isFirstPreLastFlag = false;
                }
            }
        } else { // 单独的竖向
            // List mode, where the adapter holds all loaded chapters in order.
            if (listviewAdapter.getChapterDataList().size() == 0) {
                if (pageId.equals("-1")) {
                    initComicData(String.valueOf(pages.size() - 1), chapterId, pages);
                } else {
                    initComicData(pageId, chapterId, pages);
                }
                if (maps.size() > 1) {
                    prepareChapter(chapterId);
                }
            } else {
                listviewAdapter.setCount(chapterId, pages);//下载第一张数据完成后，去显示第一张数据
                resetListViewSelectPosition(null);
                // A chapter with fewer than two pages, such as a single buy page, also triggers
                // neighbour preloading.
                if (pages.size() < 2) {// pages过少，预下载
                    if (maps.size() > 1) {
                        prepareChapter(chapterId);
                    }
                }
            }
        }
    }

    /**
     * 添加最后一页广告
     *
     * @param pages
     * @param chapterId
     * @param chapterIndex
     */
    private void generatorLastPage(List<Page> pages, String chapterId, int chapterIndex) {
        // Runs only for the chapter at the last position of maps and only once book is known.
        // Appends a finish page numbered after the real pages (20 pages gives "21"), then stores
        // the book-finish ad for that chapter in bookADsMap unless one is already there.
        if (chapterIndex == maps.size() - 1 && pages != null && book != null) {
            Page lastPage = new Page();
            lastPage.pageIndex = String.valueOf(pages.size() + 1);
            lastPage.chapterIndex = chapterIndex;
            lastPage.chapterId = chapterId;
            lastPage.pageId = LAST_PAGE_UNKOWN_STR;
            lastPage.pageKey = LAST_PAGE_UNKOWN_STR;
            lastPage.bookId = bookId;
            // 用于判断这个是不是具体的图片，还是结束页面
            lastPage.md5 = LAST_PAGE_MD5;
            pages.add(lastPage);
            if (ADContainer.isShowAD(mContext) && ADContainer.isHasBookFinishAD() && bookADsMap.get(lastPage.chapterId) == null) { // 添加
                BookAD model = ADContainer.getBookFinishAD();
                if (model != null ) {
                    // 添加进行显示广告
                    addChpaterADChapters.add(lastPage.chapterId);
                    bookADsMap.put(lastPage.chapterId, model);
                }
            }
        }
    }

    /**
     * 生成计费页面
     *
     * @return Page
     */
    private Page generatorBuyPage(String chapterId) {
        // Builds the single placeholder page shown for a chargeable chapter; returns null before
        // the book is known or for an empty id.
        if (book == null || TextUtils.isEmpty(chapterId)) {
            return null;
        }
        int chapterIndex = getChaptersPosition(chapterId);
        Page buyPage = new Page();
        buyPage.pageIndex = "1";
        buyPage.chapterIndex = chapterIndex;
        buyPage.chapterId = chapterId;
        buyPage.pageId = BUY_PAGE_UNKOWN_STR;
        buyPage.pageKey = BUY_PAGE_UNKOWN_STR;
        buyPage.bookId = bookId;
        // 用于判断这个是不是具体的图片，还是计费页面
        buyPage.md5 = CHAPTER_BUY_PAGE_MD5;
        return buyPage;
    }

    /**
     * init comic data
     */
    private void initComicData(String initindex, String chapterId, List<Page> pages) {
        // Replaces all loaded data with one chapter and positions on initindex. In page mode
        // linear comics treat the index as 1-based, so "1" opens the first page; currentPageIndex
        // takes the in-chapter index in right-hand mode and the pager item in left-hand mode, and
        // any failure falls back to item 0. In list mode the list is cleared and filled and a
        // delayed reposition picks the page.
        if (!this.chapterId.equals(chapterId)) {
            this.chapterId = chapterId;
        }
        if (!this.pageId.equals(initindex)) {
            this.pageId = initindex;
        }
        if (isPortraitFlag && !isVerticalModeFlag) {
            try {
                showGallery();
                if (pages.size() > 0) {
                    galleryAdapter.clearPages();
                    galleryAdapter.setCount(chapterId, pages);
                }
                int nowPageIndex = Integer.valueOf(initindex);
                if (isLinearComic) {
                    nowPageIndex = Integer.valueOf(initindex) - 1;
                }
                Page page = pages.get(Integer.valueOf(nowPageIndex));
                galleryViewPager.setCurrentItem(galleryAdapter.getPagePosition(page.pageId), false);
                if (isRightHanderModeFlag) {
                    currentPageIndex = nowPageIndex;
                } else {
                    currentPageIndex = galleryViewPager.getCurrentItem();
                }
                DataStatisticsHelper.StatisticsHelperModel model = galleryAdapter.getStatisticsHelperModel(currentPageIndex);
                setTags(model);
                initChaptersInfos(maps, chapterId);
            } catch (Exception e) {
                e.printStackTrace();
                if (galleryViewPager != null && galleryAdapter.getCount() >= 1) {
                    galleryViewPager.setCurrentItem(0, false);
                }
            }
        } else {
            showListView();
            listviewAdapter.clearPages();
            listviewAdapter.setCount(chapterId, pages);
            try {
                if (initindex == "-1") {
                    browserListView.setSelection(Integer.valueOf(pages.size() - 1));
                } else {
                    resetListViewSelectPosition(null);
                }
            } catch (Exception e) {
                browserListView.setSelection(0);
            }
            try {
                initChaptersInfos(maps, chapterId);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Positions the list on the saved chapterId and pageId after a delay, 300 ms by default,
     * unless the reader has touched the list, so background chapter loads never move the view away
     * from where the user scrolled.
     */
    private void resetListViewSelectPosition(Integer delay) {
        if (mIsTouchedBrowserListView) { // 用户已操作过列表,不再重置位置
            return;
        }
        if (delay == null) {
            delay = 300;
        }
        int resetPosition = listviewAdapter.getPagePosition(chapterId, pageId);
        myListViewSetSelection(browserListView, resetPosition, delay);
    }

    /**
     * Hides the toolbars on a user scroll, and closes the chapter list too if a hide started;
     * during a seek bar jump it only clears tolerantFlag.
     */
    BrowserListView.OnExtraScrollListener onExtraScrollListener = new BrowserListView.OnExtraScrollListener() {

        @Override
        public void OnScroll() {
            if (!isChangerProgressFlag.get()) {
                tolerantFlag = true;
                boolean result = hideViews();
                if (result && chapterListView.isShown()) { // 如果改变了工具栏显示状态
                    hideView(chapterListView, tempChapterTranslationX);
                }
            } else {
                tolerantFlag = false;
            }
        }
    };

    // 快速点击 翻页
    ComicTouchListener comicTouchListener = new ComicTouchListener() {
        // Tap and key actions for the pager: the middle zone toggles the toolbars, and paging
        // stops at 0 and at count - 1 with a toast at either end.
        @Override
        public void showMenu() {
            changeMenuAndToolbar();
            hideChapterList();
        }

        @Override
        public void showPre() {
            if (currentPageIndex != 0) {
                galleryViewPager.setCurrentItem(currentPageIndex - 1, true);
            } else {
                ToastUtil.showToast("前面没有了", ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
            }
        }

        @Override
        public void showNext() {
            if (currentPageIndex != (galleryAdapter.getCount() - 1)) {
                galleryViewPager.setCurrentItem(currentPageIndex + 1, true);
            } else {
                ToastUtil.showToast("后面没有了", ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
            }
        }
    };

    private BrowserListView.OnExtraTouchListener mOnExtraTouchListener = new BrowserListView.OnExtraTouchListener() {

        @Override
        public void onTouchClick(float x, float y) {
            // In portrait scroll mode the outer thirds of the width page back and forward, and in
            // the middle column the top and bottom quarters do the same while the centre toggles
            // the toolbars; on a 1080 x 1920 screen, x below 360 pages back and y above 1440 in
            // the middle column pages forward.
            int width = DisplayUtil.getScreenWidth(mContext);
            int height = DisplayUtil.getScreenHeight(mContext);
            mScrollY = isPortraitFlag ? height / 3 : height / 2;
            if (isPortraitFlag && isVerticalModeFlag) { // 竖屏的滚动模式
                if (x < width / 3) {
                    showPreScrollerWithHandlerFlag(mScrollY);
                } else if (x > (width * 2) / 3) {
                    showNextScrollerWithHandlerFlag(mScrollY);
                } else { // 中间点击
                    if (y < height / 4) {
                        showPreScrollerWithHandlerFlag(mScrollY);
                    } else if (y > (height * 3) / 4) {
                        showNextScrollerWithHandlerFlag(mScrollY);
                    } else {
                        changeMenuAndToolbar();
                        hideChapterList();
                    }
                }
            } else if (!isPortraitFlag) { // 横向模式 ,不提供翻页
                // In landscape the top third scrolls up by half the height, the middle column
                // toggles the toolbars and the rest scrolls down; portrait page mode is handled by
                // the pager, not here.
                if (y < height / 3) {
                    browserListView.smoothScrollBy(-mScrollY, 400);
                } else {
                    if (x > width / 3 && x < (width * 2) / 3) {
                        changeMenuAndToolbar();
                        hideChapterList();
                    } else {
                        browserListView.smoothScrollBy(mScrollY, 400);
                    }
                }
            }
        }
    };

    /**
     * Chapter of the page last reported by pageChanged or onPageChanged; a change triggers the
     * chapter-end ad check.
     */
    private String lastChpaterId = "";

    private int[] mFirstLastPosition = {-1,-1}; // -1 是开始的值, 记录在首次 ACTION_SCROLL_STATE_TOUCH_SCROLL 执行
    /**
     * List adapter callbacks: page changes update ads, labels and the chapter list, and edge
     * callbacks preload neighbours once the user has touched the list.
     */
    private ListReadCallBack callback = new ListReadCallBack() {

        @Override
        public void onPageChanged(int position, int firstOrLast, int count) {
            try {
                String currentChapterId2 = listviewAdapter.getCurrentChapterId(position);
                if ((StringUtil.isEmpty(lastChpaterId) || StringUtil.notEqual(lastChpaterId, currentChapterId2))
                        && !mChapterADHelper.isLastChapter(currentChapterId2)) {
                    lastChpaterId = currentChapterId2;
                    checkAddChapterADPager(currentChapterId2);
                }
                DataStatisticsHelper.StatisticsHelperModel model =  listviewAdapter.getStatisticsHelperModel(position);
                setTags(model);
                changeChapterNameLinearVisiblyFromListView(position);
                initChaptersInfos(maps, currentChapterId2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("unused")
        @Override
        public void preLast(String currentId) {
            // Loads the chapter before currentId with PRE_PAGE when it is not yet in the list
            // adapter; nothing happens for the first chapter.
            if (!mIsTouchedBrowserListView) { // 没有操作,模拟的预下载数据
                return;
            }
            for (int i = 0, size = maps.size(); i < size; i++) {
                if (currentId.equals(maps.get(i).chapterId) && i > 0) {
                    String chapterId = maps.get(i - 1).chapterId;
                    if (!listviewAdapter.getChapterDataList().containsKey(chapterId)) {
                        getChapterInfo(bookId, chapterId, PRE_PAGE);
                    }
                }
            }
        }

        @Override
        public void preNext(String currentId) {
            if (!mIsTouchedBrowserListView) { // 没有操作,模拟的预下载数据
                return;
            }
            // Stops one short of the end, so the last chapter has no next; getChapterInfo itself
            // skips chapters already loaded.
            for (int i = 0, size = maps.size(); i < size - 1; i++) {

                if (currentId.equals(maps.get(i).chapterId)) {
                    String chapterId = maps.get(i + 1).chapterId;
                    getChapterInfo(bookId, chapterId, NEXT_PAGE);
                }
            }
        }
    };

    /**
     * Both collections are cleared in reloadChapter and onDestroy; addChpaterADChapters also makes
     * getCheckedPageIndex clamp saved pages.
     */
    private List<String> addChpaterADChapters = new ArrayList<String>(); // 已经插入广告页面的章节
    public Map<String, BookAD> bookADsMap = new HashMap<String, BookAD>(); // 用于判断插入广告的章节有没有内容，如果没有，就抛弃
    public static final String LAST_PAGE_MD5 = "LAST_PAGE_MD5";//结束页的特殊标记
    /**
     * Last saved page index; written by saveHistory and generateUploadHistory and sent as
     * pageIndex by uploadHistory.
     */
    private int mHistoryPageIndex = 0; // 最后一页index

    /**
     * When the reader's UI leaves the screen, the image loader's memory cache is dropped to free
     * memory.
     */
    @Override
    public void onTrimMemory(int level) {
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                ImageLoader.getInstance().clearMemoryCache();
                break;
        }
        super.onTrimMemory(level);
    }

    /**
     * share comic
     */
    public void shareComic(View view) {
        // Has the signature of a layout onClick handler; it closes the toolbars and chapter list
        // before opening the share window.
        changeMenuAndToolbar();
        hideChapterList();
        shareComic(book, currentPageIndex);
    }

    /**
     * Shares the book's page URL and cover image; nothing happens before the book is known.
     */
    private void shareComic(Book book, int currentIndex) {
        if (book != null) {
            String url = ConstantValue.ConfigInfo.SHARE_COMIC_KEY + book.bookId;
            FeedUtils.getUMShareWindow(mContext, book.bookId,
                    "CARTOON", book.authorName, book.bookName, url,
                    ConstantValue.ConfigInfo.IMAGEURL + book.coverKey, R.id.toolbar);
            MobclickAgent.onEvent(mContext, "comicRead_share");
        }
    }

    /**
     * Visitor favorites are kept locally under NO_USER_ID, capped at 300 comics. Adding sets the
     * flag, both buttons and both adapters and stores the record; removing deletes the local
     * record and clears the same state. Nothing happens before the book is known.
     */
    public void toggleCollectStateNoLogin() {
        if (book != null) {
            if (!book.favorite) {
                long count = mFavoritesHelper.getFavoritesCount("NO_USER_ID", FavoritesUtil.FavoritesOpsType.CARTOON.toString());
                if (count >= 300L) {
                    Toast.makeText(mContext, mContext.getString(R.string.collect_to_upper_limit, mContext.getString(R.string.title_comic)), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtil.showToast(getString(R.string.toast_success_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                    book.favorite = true;
                    setCollectViewState(true);
                    galleryAdapter.favoritesCallBack(TRUE_STR);
                    listviewAdapter.favoritesCallBack(TRUE_STR);
                    mFavoritesUtil.setBookFavorites(book, FavoritesUtil.UploadStatus.STORAGE);
                    MobclickAgent.onEvent(mContext, "comicRead_collection");
                }
            } else {
                mFavoritesHelper.deleteFavoritesByOpsId("NO_USER_ID", mFavoritesHelper.getVisitorOpsId(book.bookId));
                ToastUtil.showToast(getString(R.string.toast_cancel_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                book.favorite = false;
                setCollectViewState(false);
                galleryAdapter.favoritesCallBack(FALSE_STR);
                listviewAdapter.favoritesCallBack(FALSE_STR);
            }
        }
    }

    /**
     * Offline shows a network toast. Without stored user info the favorite is toggled locally;
     * with user info but not logged in nothing happens; otherwise the API adds or removes the
     * favorite.
     */
    public void collectBookListener(View view) {
        if (!NetworkUtils.checkNetState(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
        } else if (!ConstantValue.UserInfos.hasUserInfo()) {
            toggleCollectStateNoLogin();
        } else {
            if (!ConstantValue.UserInfos.isLogged(mContext)) {
                return;
            }
            if (book != null) {
                if (!book.favorite) {
                    addFavorites();
                    MobclickAgent.onEvent(mContext, "comicRead_collection");
                } else {
                    cancelFavorite();
                }
            }
        }
    }

    /**
     * 帐号登录后取消收藏
     */
    public void cancelFavorite() {
        // On success the favorite state is cleared in the book, both buttons, both adapters and
        // the local favorites table.
        if (!NetworkUtils.checkNetState(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
        } else {
            ApiImpl.getInstance().cancelFavorites(ConstantValue.UserInfos.getUserId(), bookId, "CARTOON",
                    new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel responceBean) {
                            ToastUtil.showToast(getString(R.string.toast_cancel_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                            book.favorite = false;
                            collectTextView.setSelected(false);
                            collectTextView2.setSelected(false);
                            galleryAdapter.favoritesCallBack(FALSE_STR);
                            listviewAdapter.favoritesCallBack(FALSE_STR);
                            invalidateOptionsMenu();
                            GZFavoritesHelper.getInstance().deleteFavoritesByOpsId(ConstantValue.UserInfos.getUserId(), bookId);
                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            return checkContext(super.onFinish(task));
                        }
                    });
        }
    }

    /**
     * 添加收藏
     */
    public void addFavorites() {
        // CODE_OK updates the UI and stores the local favorite record; code 2503 updates the UI
        // only; any other code changes nothing.
        if (!NetworkUtils.checkNetState(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
        } else {
            ApiImpl.getInstance().addFavorites(ConstantValue.UserInfos.getUserId(), bookId, "CARTOON",
                    new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel responseModel) {
                            if (HttpResponse.CODE_OK == responseModel.code) {
                                ToastUtil.showToast(getString(R.string.toast_success_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                                book.favorite = true;
                                collectTextView.setSelected(true);
                                collectTextView2.setSelected(true);
                                galleryAdapter.favoritesCallBack(TRUE_STR);
                                listviewAdapter.favoritesCallBack(TRUE_STR);
                                //收藏成功，保存书籍的收藏记录
                                mFavoritesUtil.setBookFavorites(book, FavoritesUtil.UploadStatus.STORAGE);
                            } else if (2503 == responseModel.code) {
                                ToastUtil.showToast(getString(R.string.toast_success_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                                book.favorite = true;
                                collectTextView.setSelected(true);
                                collectTextView2.setSelected(true);
                                galleryAdapter.favoritesCallBack(TRUE_STR); // 设置漫画收藏的状态
                                listviewAdapter.favoritesCallBack(TRUE_STR);
                            }
                        }

                        @Override
                        public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                            super.onError(errorException, errorModel);
                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            return checkContext(super.onFinish(task));
                        }
                    });
        }
    }

    /**
     * 音量键翻页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys page only when volume mode is on; otherwise the system handles them. Only
        // the first press pages (repeat count 0), so a held key moves one step. Page mode flips
        // pages, list modes scroll a third (portrait) or half (landscape) of the height; true
        // consumes the key so the volume does not change.
        int repeatCount = event.getRepeatCount();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!VolumeModeHelper.getInstance().isVolumeModelFlag(mContext)) {
                return super.onKeyDown(keyCode, event);
            }
            if (repeatCount <= 0) {
                if (isPortraitFlag && !isVerticalModeFlag) {
                    comicTouchListener.showNext();
                } else {
                    int height = DisplayUtil.getScreenHeight(mContext);
                    int scrollY = isPortraitFlag ? height / 3 : height / 2;
                    browserListView.smoothScrollBy(scrollY, 400);
                }
                hideTipsView();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!VolumeModeHelper.getInstance().isVolumeModelFlag(mContext)) {
                return super.onKeyDown(keyCode, event);
            }
            if (repeatCount <= 0) {
                if (isPortraitFlag && !isVerticalModeFlag) {
                    comicTouchListener.showPre();
                } else {
                    int height = DisplayUtil.getScreenHeight(mContext);
                    int scrollY = isPortraitFlag ? height / 3 : height / 2;
                    browserListView.smoothScrollBy(-scrollY, 400);
                }
                hideTipsView();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes whichever guide overlay is attached.
     */
    private void hideTipsView() {
        if (handerChangeModeGuideView != null && handerChangeModeGuideView.getParent() != null) {
            rootLayout.removeView(handerChangeModeGuideView);
        }
        if (horicalGuideView != null && horicalGuideView.getParent() != null) {
            rootLayout.removeView(horicalGuideView);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes volume key releases while volume mode is on, matching onKeyDown.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyUp(keyCode, event);
        }
        return VolumeModeHelper.getInstance().isVolumeModelFlag(mContext) || super.onKeyUp(keyCode, event);
    }

    /**
     * Shows the portrait or landscape set of centre controls; the hand-mode button exists only in
     * portrait.
     */
    public void initCenterView(boolean isPortraitFlag) {
        if (isPortraitFlag) {
            handerModeImageviewPortrait.setVisibility(View.VISIBLE);
            mSystemBrightnessLandsRl.setVisibility(View.GONE);
            mSystemBrightnessPortraitRl.setVisibility(View.VISIBLE);
            nightModeTextViewLands.setVisibility(View.GONE);
            nightModeTextViewPortrait.setVisibility(View.VISIBLE);
            mCenterRightSplitView1.setVisibility(View.VISIBLE);
            mCenterRightSplitView2.setVisibility(View.VISIBLE);
        } else {
            handerModeImageviewPortrait.setVisibility(View.GONE);
            mSystemBrightnessLandsRl.setVisibility(View.VISIBLE);
            mSystemBrightnessPortraitRl.setVisibility(View.GONE);
            nightModeTextViewLands.setVisibility(View.VISIBLE);
            nightModeTextViewPortrait.setVisibility(View.GONE);
            mCenterRightSplitView1.setVisibility(View.GONE);
            mCenterRightSplitView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With the toolbars showing, Back only hides them and the chapter list; otherwise it
        // leaves the reader.
        boolean isToolbarVisible;
        if (GZUtils.isEmptyCollection(hideViewArray)) {
            exitReading();
        } else {
            isToolbarVisible = hideViewArray.get(0).getVisibility() == View.VISIBLE ? true : false;
            if (isToolbarVisible) {
                changeMenuAndToolbar();
                hideChapterList();
            } else {
                exitReading();
            }
        }
    }

    /**
     * Falls back to finish() if the framework's back handling throws.
     */
    private void exitLoadingPage() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 退出阅读
     */
    private void exitReading() {
        // Posts the favorite state and clears the statistics map for this sid tag before leaving,
        // so both happen even when super.onBackPressed fails and finish() is used.
        sendCollectStatus();
        saveComicStatistics();
        ShowComicHanderModeDialog.onReadingExit();
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 保存漫画阅读统计
     */
    private void saveComicStatistics() {
        // Clears the reading statistics kept for this sid tag.
        DataStatisticsHelper.getInstance().clearMap(sidTag);
    }

    /**
     * 发送当前漫画的收藏状态
     */
    private void sendCollectStatus() {
        // Sends book.favorite as the text "true" or "false" for other screens to update.
        if (book != null) {
            EventBus.getDefault().post(new ComicEvent.CollectEvent(book.favorite + ""));
        }
    }

    /**
     * Applies the mode and orientation: scroll mode shows the list and page mode the pager, but
     * landscape always shows the list and copies the pager's pages into it. The chapter list's
     * bottom margin is 66.5 dp in landscape and 115 dp in portrait, and the hand button is
     * selected in left-hand mode.
     */
    private void showMode(boolean isFromClick, boolean isPortraitFlag, boolean isVerticalModeFlag) {
        if (isVerticalModeFlag) {// 滚动模式
            showListView();
            changePageScrollOritationTv.setText("横向滑动");
            changePageScrollOritationTv.setSelected(false);
        } else {
            showGallery();
            changePageScrollOritationTv.setText("竖向滚动");
            changePageScrollOritationTv.setSelected(true);
        }
        if (!isPortraitFlag) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            initScreenParams();
            showListView();
            popWindowBottomLandcape.setVisibility(View.VISIBLE);
            popWindowBottomPortrait.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chapterListView
                .getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(66.5f));
            chapterListView.setLayoutParams(params);
            if (galleryAdapter.getChapterDataList().size() > 0) {
                try {
                    // In left-hand mode the pager order is reversed, so the list row is counted
                    // from the end: 30 pages with current item 5 gives row 25.
                    int firstVisibleItem = isRightHanderModeFlag ? currentPageIndex : (galleryAdapter.getAllPages().size() - currentPageIndex);
                    listviewAdapter.setAllResult(galleryAdapter.getAllPages());
                    listviewAdapter.setMaps(galleryAdapter.getChapterDataList());
                    if (isFromClick) {
                        myListViewSetSelection(browserListView, firstVisibleItem, 0);
                    }
                } catch (Exception e) {
                    browserListView.setSelection(0);
                    e.printStackTrace();
                }
            } else { // 第一次打开滚动模式
                int selectionGone = listviewAdapter.getPagePosition(chapterId, pageId);
                if (isFromClick) {
                    myListViewSetSelection(browserListView, selectionGone, 300);
                }
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            initScreenParams();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chapterListView
                .getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(115));
            chapterListView.setLayoutParams(params);
            popWindowBottomLandcape.setVisibility(View.GONE);
            popWindowBottomPortrait.setVisibility(View.VISIBLE);
            boolean mode = isRightHanderModeFlag ? false : true;
            handerModeImageviewPortrait.setSelected(mode);
        }
    }

    /**
     * 延时滚动到指定页数
     */
    private void myListViewSetSelection(ListView lv, int listPosition, Integer delay) {
        // Posts one shared MySelectRunnable; removing it first means only the latest requested
        // position runs, and a null or negative delay becomes 0.
        if (lv == null) {
            return;
        }
        if (delay == null || delay < 0) {
            delay = 0;
        }
        MySelectRunnable runnable = getMySelectRunnable(listPosition);
        lv.removeCallbacks(runnable);
        lv.postDelayed(runnable, delay);
    }

    /**
     * One runnable is reused and only its position changes, so removeCallbacks in
     * myListViewSetSelection can cancel the earlier post.
     */
    private MySelectRunnable getMySelectRunnable(int listPosition) {
        if (mMySelectRunnable == null) {
            mMySelectRunnable = new MySelectRunnable();
        }
        mMySelectRunnable.setPosition(listPosition);
        return mMySelectRunnable;
    }

    @Override
    protected void onResume() {
        // Restarts the reading timer for the page on screen after analytics resume.
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        saveStatisticEnterPage();
    }

    /**
     * 更新 收藏的漫画 查看时间
     */
    private void updateSeeTime() {
        // Only favorited books get their last-seen time updated.
        if (book == null)
            return;
        if (book.favorite) { //如果已经收藏
            //更新 查看时间
            FavoritesUtil.getInstance(getApplicationContext()).updateSeeTime(book.bookId);
        }
    }

    @Override
    protected void onPause() {
        // History is saved before the reading timer is closed; both use the page on screen.
        super.onPause();
        saveHistory();
        updateSeeTime();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        saveStatisticExitPage();
    }

    /**
     * showMode show listView
     */
    private void showListView() {
        // Hides the pager and shows the list, focusing it when it becomes visible.
        if (browserListView.getVisibility() != View.VISIBLE) {
            browserListView.setVisibility(View.VISIBLE);
            browserListView.requestFocus();
        }
        if (galleryViewPager.getVisibility() != View.GONE) {
            galleryViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * showMode show galleryViewPager
     */
    private void showGallery() {
        // Keeps three pages on each side of the current one in memory.
        if (galleryViewPager.getVisibility() != View.VISIBLE) {
            galleryViewPager.setVisibility(View.VISIBLE);
        }
        if (browserListView.getVisibility() != View.GONE) {
            browserListView.setVisibility(View.GONE);
        }
        galleryViewPager.setOffscreenPageLimit(3);
    }

    /**
     * @param oldTime new Runnable to Show Handler
     */
    private void showLoading(long oldTime) {
        // Runs only on the first load of a cycle. The overlay is hidden after a full 1000 ms
        // unless the load already took longer, then at once: 400 ms elapsed waits 1000 ms more,
        // 1200 ms waits 0. The view matching the mode is then shown.
        if (isFirstFlag) {
            int DURATION = 1000;
            long come = System.currentTimeMillis() - oldTime;
            DURATION = come > DURATION ? 0 : 1000;
            galleryViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPbarLoading.setProgress(ONE_HUNDRED); // 隐藏菊花时恢复默认的进度
                    setLoadingGone();
                    if (isPortraitFlag && !isVerticalModeFlag) {
                        showGallery();
                    } else {
                        showListView();
                    }
                }
            }, DURATION);
            isFirstFlag = false;
        }
    }

    /**
     * The error screen is shown only when the pager has no pages at all, after the same
     * minimum-time rule with 1500 ms. The retry click repeats the failed request with the same
     * arguments, or loads the book again when the reader is not set up yet.
     */
    private void errorLoading(long oldTime, final String bid, final String chapterId, final String pageId) {
        if (galleryAdapter != null && galleryAdapter.getAllPages() != null && galleryAdapter.getAllPages().size() > 0) {
            return;
        }
        int DURATION = 1500;
        long come = System.currentTimeMillis() - oldTime;
        DURATION = come > DURATION ? 0 : 1500;
        galleryViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                ffLoadingLayout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.VISIBLE);
                gifProgress.setVisibility(View.GONE);
                gifProgress.setPaused(true);
                mPbarLoading.setVisibility(View.GONE);
            }
        }, DURATION);

        // setOnClickListener replaces the earlier retry handler, so the arguments of the latest
        // failure are the ones retried.
        findViewById(R.id.error_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFirstFlag goes back to true so the next successful load hides the overlay
                // through showLoading.
                isFirstFlag = true;
                nodata.setVisibility(View.GONE);
                ffLoadingLayout.setVisibility(View.VISIBLE);
                gifProgress.setVisibility(View.VISIBLE);
                gifProgress.setPaused(false);
                setLoadingBarState(); //加载失败时重新加载
                if (galleryAdapter == null) {
                    initData();
                } else {
                    getChapterInfo(bid, chapterId, pageId);
                }
            }
        });
    }

    /**
     * Needs a network connection. Empties both adapters' chapter maps and page lists, the ad
     * bookkeeping and the first-load flags, then loads the chapter from page "0" as if the reader
     * had just opened it.
     */
    private void reloadChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        if (SystemUtil.checkNetState(getApplicationContext())) {
            galleryAdapter.getChapterDataList().clear();
            listviewAdapter.getChapterDataList().clear();
            galleryAdapter.getAllPages().clear();
            listviewAdapter.getAllPages().clear();
            galleryAdapter.notifyDataSetChanged();
            listviewAdapter.notifyDataSetChanged();
            addChpaterADChapters.clear();
            bookADsMap.clear();
            mIsTouchedBrowserListView = false; // 重置为第一次加载
            isFirstPreLastFlag = true; // reload reset
            isFirstFlag = true;// 重新加载状态
            this.chapterId = chapterId;
            pageId = "0";
            getChapterInfo(bookId, chapterId, "0");
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上次退出阅读的页码
     * 保存上次观看的page位置
     * save history to db
     */
    private void saveHistory() {
        // Skipped when the list moved only by itself on the start chapter. In page mode the stored
        // index is pageIndex - 1 (1-based to 0-based) of the page on screen; in right-hand mode on
        // the last item and in left-hand mode on item 0, the neighbouring real page is used. In
        // list mode pageIndex is stored as is. getCheckedPageIndex clamps the value, and any
        // exception is printed.
        if (isNoActionVerticalScroll()) { // 非人为滚动，不保存
            return;
        }
        try {
            ComicHistory history = new ComicHistory();
            history.setBookid(bookId);
            if (isPortraitFlag && !isVerticalModeFlag) {
            /*1)横向*/
                int allPageSize = galleryAdapter.getAllPages().size();
                if (isRightHanderModeFlag && book != null && currentPageIndex == allPageSize - 1) {//is finish
                    int index = galleryViewPager.getCurrentItem();
                    Page page = galleryAdapter.getCurrentPage(index);
                    history.setChapterindex(page.chapterIndex + "");
                    history.setChapterid(page.chapterId);
                    int maxPage = Integer.parseInt(page.pageIndex) - 1;
                    int pageIndex = getCheckedPageIndex(page.chapterId, maxPage);
                    history.setPageindex(pageIndex+"");
                } else if (!isRightHanderModeFlag && book != null && currentPageIndex == 0) { // is finish,left hand
                    // In left-hand mode item 0 is the end of the reversed pager, so the next
                    // item's chapter and page are saved.
                    history.setChapterindex(galleryAdapter.getCurrentPage(currentPageIndex + 1).chapterIndex + "");
                    history.setChapterid(galleryAdapter.getCurrentPage(currentPageIndex + 1).chapterId);
                    int pageIndex = galleryAdapter.getChapterAndIndexAndCount(currentPageIndex + 1)[1] - 1;
                    int maxPage = getCheckedPageIndex(galleryAdapter.getCurrentPage(currentPageIndex + 1).chapterId, pageIndex);
                    history.setPageindex(String.valueOf(maxPage));
                } else {
                    int index = galleryViewPager.getCurrentItem();
                    Page page = galleryAdapter.getCurrentPage(index);
                    history.setChapterindex(page.chapterIndex + "");
                    history.setChapterid(page.chapterId);
                    int pageIndex = Integer.parseInt(page.pageIndex) - 1;
                    int maxPage2 = getCheckedPageIndex(page.chapterId, pageIndex);
                    history.setPageindex(maxPage2+"");
                }
            } else {
             /*2)滑动同理*/
                Page page = listviewAdapter.getCurrentPage(currentPageIndex);
                history.setChapterindex(page.chapterIndex + "");
                history.setChapterid(page.chapterId);
                int pageIndex = Integer.valueOf(page.pageIndex);
                int maxPage = getCheckedPageIndex(page.chapterId, pageIndex);
                history.setPageindex(maxPage + "");
            }
            // The chapter name comes from the chapter list's current entry, not from the page.
            history.setChapterName(chapterAdapter.getChapter().chapterName);
            history.setTimeStrap(System.currentTimeMillis());
            try {
                mHistoryPageIndex = Integer.parseInt(history.getPageindex());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The local reading position is written first, then the history list entry with
            // chapter count, cover, title and user.
            DbHelper.getInstance().replaceComicReadHistory(history);
            HistoryModel historyModel = new HistoryModel();
            historyModel.setChapterSize("" + maps.size());
            historyModel.setCoverKey(StringUtils.formatNull(mCoverKey));
            historyModel.setOpsId(bookId);
            String bookName = (String) getIntent().getSerializableExtra("book_bookName");
            if (bookName != null) {
                historyModel.setTitle(bookName);
            }
            historyModel.setReadIndex(chapterAdapter.getCurrentChapterIndex()); // 已经阅读的章节
            historyModel.setUploadStatus(false);
            if (ConstantValue.UserInfos.hasUserInfo()) {
                historyModel.setUserId(ConstantValue.UserInfos.getUserId());
            } else {
                historyModel.setUserId(ConstantValue.getAPPID());
            }
            historyModel.setOpsType(ConstantKey.ModuleType.CARTOON.toString());
            historyModel.setUpdateTime(System.currentTimeMillis());
            DbHelper.getInstance().saveHistoryModel(historyModel);
        } catch (Exception e) {
            setResult(Activity.RESULT_OK);
            GZUtils.outPrintln("漫画阅读页保存阅读记录异常！！！");
            e.printStackTrace();
        }
    }

    /**
     * 校正要保存的页码:收费章节为0,有广告页或结束页的章节不超过最后一页
     */
    public int getCheckedPageIndex(String checkChapterId, int orginIndex) {
        // A chargeable chapter always saves page 0. Chapters with an ad page, and the last
        // chapter, are clamped to pageNum - 1 so the placeholder is never saved: with 20 pages,
        // index 20 becomes 19.
        if (isCharge(checkChapterId)) {
            return 0;
        } else {
            Chapter chapter = ChapterUitl.getChapterById(maps, checkChapterId);
            int maxIndex = chapter.pageNum - 1;
            if (addChpaterADChapters.contains(checkChapterId) || isLastChapter(checkChapterId)) {
                if (orginIndex > maxIndex) {
                    return maxIndex;
                }
            }
          return orginIndex;
        }
    }

    /**
     * 是否是未经用户操作的竖向滚动
     *
     * @return
     */
    private boolean isNoActionVerticalScroll() {
        // True when the list is shown and neither a touch nor a chapter-list click happened; the
        // page on screen must also still belong to chapterId, and if reading it fails the first
        // test alone decides.
        boolean result;
        result = browserListView.isShown() && !mIsTouchedBrowserListView && !mIsClickChapterList;
        if (result) {
            try {
                Page page = listviewAdapter.getCurrentPage(currentPageIndex);
                boolean chapetId = page.chapterId.equals(chapterId);
                return result && chapetId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取上传服务器的参数
     */
    private HistoryModel generateUploadHistory() {
        // Same fields as the history saved in saveHistory, plus mHistoryPageIndex taken from the
        // list page on screen.
        HistoryModel historyModel = new HistoryModel();
        historyModel.setChapterSize("" + maps.size());
        historyModel.setCoverKey(StringUtils.formatNull(mCoverKey));
        historyModel.setOpsId(bookId);
        // 设置书籍名,需要点击书籍传递
        String bookName = (String) getIntent().getSerializableExtra("book_bookName");
        if (bookName != null) {
            historyModel.setTitle(bookName);
        }
        // 设置已经阅读的章节
        historyModel.setReadIndex(chapterAdapter.getCurrentChapterIndex());
        // 设置未上传
        historyModel.setUploadStatus(false);
        // 设置用户ID
        if (ConstantValue.UserInfos.hasUserInfo()) {
            historyModel.setUserId(ConstantValue.UserInfos.getUserId());
        } else {
            historyModel.setUserId(ConstantValue.getAPPID());
        }
        historyModel.setOpsType(ConstantKey.ModuleType.CARTOON.toString());
        historyModel.setUpdateTime(System.currentTimeMillis());
        //历史阅读的页码
        try {
            mHistoryPageIndex = Integer.parseInt(listviewAdapter.getCurrentPage(currentPageIndex).pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyModel;
    }

    /**
     * 上传历史  生成上传对象，调用更新方法
     */
    private void uploadHistory() {
        // Skips the upload when the list only moved by itself and a local history already exists.
        // With user info the history is sent as one "ADD" entry through FeedUtils; without it only
        // a change event is posted. RESULT_OK is set on every path, including failures.
        HistoryModel historyModel = DbHelper.getInstance().getHistoryByOpsId(bookId);
        if (((isNoActionVerticalScroll())) && historyModel != null) {
            return;
        }
        try {
            if (ConstantValue.UserInfos.hasUserInfo()) { // 有用户则进行处理
                // 生成上传历史记录的model
                historyModel = generateUploadHistory();
                // 生成上传使用 的历史记录的model
                com.fenvitec.boluofan.newbean.my.History history = new com.fenvitec.boluofan.newbean.my.History();
                history.opsId = historyModel.getOpsId();
                // 项目类型
                history.opsType = historyModel.getOpsType();
                // 阅读的章节
                history.readIndex = historyModel.getReadIndex() + "";
                history.pageIndex = mHistoryPageIndex;
                // 记住用户ID
                history.userId = historyModel.getUserId();
                // 设置更新的时间
                history.updateTime = DateTimeUtils.getUpdateTime();
                history.uploadStatus = "ADD";
                ArrayList<com.fenvitec.boluofan.newbean.my.History> historyArr = new ArrayList<com.fenvitec.boluofan.newbean.my.History>(1);
                historyArr.add(history);
                // 转换上传的string类型
                String uploadString = JSONHelper.getInstance().toJson(historyArr);
                if (TextUtils.isEmpty(uploadString)) {
                    setResult(Activity.RESULT_OK);
                    return;
                }
                // 提交记录
                FeedUtils.updateHistory(bookId, true, uploadString);
                setResult(Activity.RESULT_OK);
            } else {
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                setResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
            setResult(Activity.RESULT_OK);
            GZUtils.outPrintln("上传漫画阅读记录异常！！！");
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The window brightness is reset first. Adapters are detached before uploadHistory, which
        // still reads the list adapter object. mContext is cleared after EventBus is unregistered,
        // so later network callbacks see checkContext return false.
        try {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.screenBrightness = -1.0f;
        } catch (Exception e) {
        }
        if (handerChangeModeGuideView != null) {
            handerChangeModeGuideView.setOnClickListener(null);
            handerChangeModeGuideView = null;
        }
        if (horicalGuideView != null) {
            horicalGuideView.setOnClickListener(null);
            horicalGuideView = null;
        }
        galleryViewPager.setAdapter(null);
        chapterListView.setAdapter(null);
        browserListView.setAdapter(null);
        uploadHistory();
        EventBus.getDefault().unregister(this);
        mContext = null;
        if (mBatteryReceiver != null) {
            unregisterReceiver(mBatteryReceiver);
        }
        testTime(mStartTime);
        addChpaterADChapters.clear();
        bookADsMap.clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Leaves with a fade-out animation instead of the default transition.
        super.finish();
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    /**
     * After login, code 5007 from the status check marks the book as favorited; refreshData then
     * re-fetches book and chapters, which needs book to be set.
     */
    public void onEvent(UserEvent.LoginSuccess loginSuccess) {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            ApiImpl.getInstance().getFavoritesStatus(bookId, "CARTOON", ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel baseCodeModel) {
                    if (baseCodeModel.code == 5007) {
                        collectTextView.setSelected(true);
                        collectTextView2.setSelected(true);
                        book.favorite = true;
                    }
                }
            });
        }
        refreshData(null);
    }

    /**
     * 网络状态的监听
     */
    public void onEvent(NetworkEvent event) {
        // When the connection returns after having none, the adapter for the current mode is
        // refreshed so its pages are rebound.
        if (NetworkUtils.checkNetState(mContext)) {
            switch (event.status) {
                case NetworkEvent.NETWORK_WIFI:
                    if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                        if (isPortraitFlag && !isVerticalModeFlag) {
                            galleryAdapter.notifyDataSetChanged();
                        } else {
                            listviewAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case NetworkEvent.NETWORK_MOBILE:
                    if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                        if (isPortraitFlag && !isVerticalModeFlag) {
                            galleryAdapter.notifyDataSetChanged();
                        } else {
                            listviewAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Posts whether the reader stayed open at least 3 minutes (180000 ms).
     */
    private void testTime(long startTime) {
        long endTime = System.currentTimeMillis();
        boolean time = false;
        if ((endTime - startTime) >= 1000L * 60 * 3) {
            time = true;
        }
        NotifyEvent.CommitNotifyEvent notifyEvent = new NotifyEvent.CommitNotifyEvent();
        notifyEvent.isFitTime(time);
        EventBus.getDefault().post(notifyEvent);
    }

    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are passed to the share library first; its exceptions are caught so super
        // still runs.
        try {
            onShareActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Orders by chapterIndex, then by numeric pageIndex; a page index that is not a number makes
     * the two pages compare equal.
     */
    private static class SortByIndex implements Comparator<Page> {
        @Override
        public int compare(Page lhs, Page rhs) {
            if (lhs.chapterIndex > rhs.chapterIndex) {
                return 1;
            } else if (lhs.chapterIndex < rhs.chapterIndex) {
                return -1;
            } else {
                try {
                    int left = Integer.valueOf(lhs.pageIndex);
                    int right = Integer.valueOf(rhs.pageIndex);
                    return left > right ? 1 : (left < right ? -1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }
    }

    /**
     * Ascending by chapterIndex; used every time maps is filled.
     */
    private static class ChapterComparator implements Comparator<Chapter> {
        @Override
        public int compare(Chapter left, Chapter right) {
            return left.chapterIndex > right.chapterIndex ? 1 : (left.chapterIndex == right.chapterIndex ? 0 : -1);
        }
    }

    /**
     * Acts only when the thumb is released.
     */
    private class PageSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MobclickAgent.onEvent(mContext, "comicRead_ProgressBar");
            // In both branches the result of getBeforeChapterSize gives in [0] the current
            // chapter's page count, used as the bar total, and in [1] an offset added to the page
            // index.
            int progress = seekBar.getProgress();
            if (isPortraitFlag && !isVerticalModeFlag()) {
                // 横屏阅读滑动滚动条章节数
                int[] chapterAndIndexAndCount = galleryAdapter.getBeforeChapterSize(currentPageIndex); // 第一个数据为进度条总值
                int pageIndex;
                // Pager example: 20 pages, offset 40, progress 37 gives 7.4, rounded to 7; the bar
                // is reset to 35, the index becomes 6, and the pager goes to item 46 in right-hand
                // mode or 20 - 6 - 1 + 40 = 53 in left-hand mode. Progress 0 opens the first page.
                if (progress == 0) {
                    pageIndex = 0;
                } else {
                    double tempProgress = (double) (chapterAndIndexAndCount[0] * progress) / ONE_HUNDRED;
                    tempProgress = new BigDecimal(tempProgress).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    pageIndex = (int) tempProgress;
                }
                // Reaching the full count on the last chapter steps back one page.
                if (book != null && pageIndex == chapterAndIndexAndCount[0]) { // 实际页面个数
                    ArrayList<Chapter> chapters = chapterAdapter.getChapterList();
                    Chapter chapter1 = chapters.get(chapters.size() - 1);
                    if (chapter1 != null && chapter1.chapterId.equals(chapterId)) { //滑动到最后一页,实际显示的跳过之前
                        pageIndex = pageIndex - 1;
                    }
                }
                // Skips the reset for a chapter with no pages, where the division would fail.
                if (chapterAndIndexAndCount[0] != 0) { // 避免除以0
                    seekBar.setProgress((pageIndex * ONE_HUNDRED) / chapterAndIndexAndCount[0]);// 当漫画章节发生改变时修改之前的进度条
                }
                pageIndex = Math.max(pageIndex - 1, 0); // 下标从0开始
                if (isRightHanderModeFlag) {
                    galleryViewPager.setCurrentItem(chapterAndIndexAndCount[1] + pageIndex, false); // 默认解集从0开始
                } else {
                    galleryViewPager.setCurrentItem(chapterAndIndexAndCount[0] - pageIndex - 1 + chapterAndIndexAndCount[1], false); // 默认解集从0开始
                }
            } else {
                // 竖向阅读滚动滚动条章节数
                int[] chapterAndIndexAndCount = listviewAdapter.getBeforeChapterSize(currentPageIndex);
                int pageIndex;
                if (progress == 0) {
                    pageIndex = 0;
                } else {
                    double tempProgress = (double) (chapterAndIndexAndCount[0] * progress) / ONE_HUNDRED;
                    tempProgress = new BigDecimal(tempProgress).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    pageIndex = (int) tempProgress;
                }
                // Reaching the full count on the last chapter steps back one page, as in page
                // mode.
                if (pageIndex == chapterAndIndexAndCount[0] && book != null) { // 实际页面个数 将剩余的补齐
                    ArrayList<Chapter> chapters = chapterAdapter.getChapterList();
                    Chapter chapter = chapters.get(chapters.size() - 1);
                    if (chapter != null && chapter.chapterId.equals(chapterId)) { //滑动到最后一页,实际显示的跳过之前
                        pageIndex = pageIndex - 1;
                    }
                }
                // Marks the jump as programmatic so the scroll it causes does not hide the
                // toolbars; the flag clears after 500 ms, when the new page's reading start is
                // also reported.
                isChangerProgressFlag.set(true);
                oldTime = System.currentTimeMillis();
                if (chapterAndIndexAndCount[0] != 0) { // 避免除以0
                    // 当漫画章节发生改变时修改之前的进度条
                    seekBar.setProgress((pageIndex * ONE_HUNDRED) / chapterAndIndexAndCount[0]);
                }
                // Unlike page mode the index is not reduced by one: 20 pages and progress 37
                // select row offset + 7.
                final int selectPosition = chapterAndIndexAndCount[1] + pageIndex;
                browserListView.setSelection(selectPosition); // 正式显示
                browserListView.postDelayed(new Runnable() { //拖动结束后后数据生效
                    @Override
                    public void run() {
                        isChangerProgressFlag.set(false);
                        //进度条拖动 拖到的 页数更新
                        saveStatisticReadStart(listviewAdapter.getCurrentPage(selectPosition));
                    }
                }, 500);
            }
        }
    }

    private class ChapterOnClickListenrer implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only a different chapter is reloaded; mIsClickChapterList lets saveHistory store the
            // new chapter even though the list was never touched.
            if (chapterAdapter.getItem(position).chapterIndex != chapterAdapter.getCurrentChapterIndex()) {
                String chapterId = chapterAdapter.getItem(position).chapterId;
                reloadChapter(chapterId);
                mIsClickChapterList = true;
                initChaptersInfos(maps, chapterId);
            }
            hideChapterList();
            changeMenuAndToolbar();
        }
    }

    /**
     * Set by a chapter-list click and never cleared; isNoActionVerticalScroll treats it like a
     * user touch.
     */
    private boolean mIsClickChapterList = false;

    /**
     * 展示后一章节
     * 自动加载下一章
     */
    protected void showNextChapter() {
        // At the last chapter a toast is shown. Online the next chapter is requested; offline it
        // loads only when fully downloaded, otherwise a network toast is shown.
        try {
            int pos = getChaptersPosition(chapterAdapter.getCurrentChapterId());
            if (pos >= chapterAdapter.getCount() - 1) {
                ToastUtil.showToast(getResources().getString(R.string.toast_last_nocontent_toread), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
            } else {
                int NextPos = pos + 1;
                DownLoadChapterInfo chapterModel;
                if (SystemUtil.checkNetState(mContext)) {
                    String tempChapterId = chapterAdapter.getItem(NextPos).chapterId;
                    getChapterInfo(bookId, tempChapterId, NEXT_PAGE); //预下载
                } else {
                    chapterModel = DownLoadHelper.getInstance().getChapterById(chapterAdapter.getItem(NextPos).chapterId);
                    if (chapterModel != null && chapterModel.getStatus().equals("SUCCESS")) {
                        getChapterInfo(bookId, String.valueOf(chapterAdapter.getItem(NextPos).chapterId), NEXT_PAGE);
                    } else {
                        Toast.makeText(BLFApplication.getContext(), getResources().getString(R.string.toast_network_error_read), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示前一个章节
     */
    protected void showLastChapter() {
        // At the first chapter a toast is shown. Online the previous chapter is requested unless
        // already loaded; offline it loads only when fully downloaded.
        try {
            int pos = getChaptersPosition(chapterAdapter.getCurrentChapterId());
            if (pos == 0) {
                Toast.makeText(BLFApplication.getContext(), getResources().getString(R.string.toast_last_nocontent_toread), Toast.LENGTH_SHORT).show();
            } else {
                int toPosition = pos - 1;
                DownLoadChapterInfo chapterModel;
                if (SystemUtil.checkNetState(mContext)) {
                    String tempChapterId = String.valueOf(chapterAdapter.getItem(toPosition).chapterId);
                    if (isPortraitFlag) {
                        HashMap<String, List<Page>> chapterDataMap = galleryAdapter.getChapterDataList();
                        if (!chapterDataMap.containsKey(tempChapterId)) {
                            getChapterInfo(bookId, tempChapterId, PRE_PAGE);
                        }
                    } else {
                        HashMap<String, List<Page>> chapterDataMap = listviewAdapter.getChapterDataList();
                        if (!chapterDataMap.containsKey(tempChapterId)) {
                            getChapterInfo(bookId, tempChapterId, PRE_PAGE);
                        }
                    }
                } else {
                    chapterModel = DownLoadHelper.getInstance().getChapterById(chapterAdapter.getItem(toPosition).chapterId);
                    if (chapterModel != null && chapterModel.getStatus().equals("SUCCESS")) {
                        getChapterInfo(bookId, String.valueOf(chapterAdapter.getItem(toPosition).chapterId), PRE_PAGE);
                    } else {
                        Toast.makeText(BLFApplication.getContext(), getResources().getString(R.string.toast_network_error_read), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化页码信息
     */
    private void initChaptersInfos(List<Chapter> map, String chapterId2) {
        // Selects the chapter with this id in the chapter list, or position 0 when it is not
        // found.
        int pos = 0;
        for (int i = 0; i < map.size(); i++) { // 有序的
            if (chapterId2.equals(map.get(i).chapterId)) {
                pos = i;
                break;
            }
        }
        chapterAdapter.setData(map, pos);
    }

    /**
     * Position of chapterId in maps; an unknown id returns 0, the same as the first chapter.
     */
    private int getChaptersPosition(String chapterId) {
        int pos = 0;
        int size = maps.size();
        for (int i = 0; i < size; i++) {
            if (chapterId.equals(maps.get(i).chapterId)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * 已经售罄,退出阅读
     */
    private void toErrorSoldOut() {
        // Shows the error layout with the sold-out message, and the exit button then leaves
        // through exitReading.
        nodata.setVisibility(View.VISIBLE);
        error_layout.setVisibility(View.VISIBLE);
        TextView tvLoadFail = (TextView) error_layout.findViewById(R.id.tv_load_fail);
        tvLoadFail.setText(getString(R.string.production_sold_out));
        if (mExitNoDataPageIv != null) {
            mExitNoDataPageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitReading();
                }
            });
        }
    }

    /**
     * 重新加载数据
     *
     * @param showChapterId 要阅读的目录
     */
    private void refreshData(final String showChapterId) {
        // Needs book to be set. Fetches detail and chapters, replaces the contents of maps in
        // place, re-sorts it and reloads either showChapterId or, when empty, the chapter
        // highlighted in the chapter list.
        ApiImpl.getInstance().getBookDetailV420(book.bookId, new NewSimpleJoyResponce<BookDetailModelV420>() {
            @Override
            public void onSuccess(BookDetailModelV420 responseModel) {
                if (responseModel != null) {
                    BookDetailModelV420.DataBean data = responseModel.getData();
                    if (data != null){
                        book = data.getDetail();
                        if (book != null) {
                            ApiImpl.getInstance().getComicChapters(book.bookId, new NewSimpleJoyResponce<ComicChaptersModel>() {
                                @Override
                                public void onSuccess(ComicChaptersModel comicChaptersModel) {
                                    if (comicChaptersModel != null && comicChaptersModel.getData() != null) {
                                        book.chapters = comicChaptersModel.getData().getList();
                                        String currentChapterId;
                                        if (TextUtils.isEmpty(showChapterId)) {
                                            currentChapterId = chapterAdapter.getCurrentChapterId();
                                        } else {
                                            currentChapterId = showChapterId;
                                        }
                                        if (maps == null) {
                                            maps = new ArrayList<Chapter>();
                                        }
                                        maps.clear();
                                        maps.addAll(book.chapters);
                                        Collections.sort(maps, new ChapterComparator());
                                        initChaptersInfos(maps, currentChapterId);
                                        reloadChapter(currentChapterId);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 普通流程 获取 book 中的信息 + chapterId  进行加载漫画页数信息
     *
     * @param pBookId
     */
    private void HttpGetBookDetail(String pBookId) {
        // Offline shows the error layout at once. Code 1401 closes the reader and the sold-out
        // code shows the sold-out screen, after the generic error screen. onFinish returns false
        // once the activity is finishing.
        if (!NetworkUtils.checkNetState(mContext)) {
            nodata.setVisibility(View.VISIBLE);
            error_layout.setVisibility(View.VISIBLE);
        } else {
            ApiImpl.getInstance().getBookDetailV420(pBookId, new NewSimpleJoyResponce<BookDetailModelV420>() {
                @Override
                public void onSuccess(BookDetailModelV420 responseModel) {
                    if (responseModel != null) {
                        BookDetailModelV420.DataBean data = responseModel.getData();
                        if (data == null) {
                            toError();
                        } else {
                            book = data.getDetail();
                            if (book == null) {
                                toError();
                            }  else {
                                httpGetChapters(book);
                            }
                        }
                    } else {
                        toError();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, BookDetailModelV420 errorBean) {
                    toError();
                    if (errorBean != null) {
                        if (errorBean.code == 1401) {
                            finish();
                        } else if (errorBean.code == HttpResponse.CODE_SOLD_OUT) {
                            toErrorSoldOut();
                        }
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return !isFinishing();
                }
            });
        }
    }

    /**
     * Routes detail and chapter failures to the delayed error screen with the current ids.
     */
    private void toError() {
        errorLoading(oldTime, bookId, chapterId, pageId);
    }

    /**
     * 网络请求章节数据后再初始化
     *
     * @param pBook
     */
    private void httpGetChapters(Book pBook) {
        // Stores the fetched chapters on the book and finishes setup in initQuickBook.
        if (pBook != null) {
            ApiImpl.getInstance().getComicChapters(pBook.bookId, new NewSimpleJoyResponce<ComicChaptersModel>() {
                @Override
                public void onSuccess(ComicChaptersModel comicChaptersModel) {
                    if (comicChaptersModel != null && comicChaptersModel.getData() != null) {
                        book.chapters = comicChaptersModel.getData().getList();
                        initQuickBook(book);
                    } else {
                        toError();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, ComicChaptersModel errorBean) {
                    toError();
                }
            });
        }
    }

    /**
     * @param list
     */
    private boolean checkIfIsLinearLayout(List<Tags> list) {
        // True when any tag's trimmed refName equals the linear-comic string resource; only a true
        // result is saved, under the book id as key.
        if (GZUtils.isEmptyCollection(list)) {
            return false;
        }
        boolean isLinearComic = false;
        List<Tags> listTemp = new ArrayList<Tags>();
        listTemp.addAll(list);
        int size = listTemp.size();
        for (int index = 0; index < size; index++) {
            String linearComic = this.getString(R.string.linear_comic);
            if (linearComic.equals(listTemp.get(index).refName.trim())) {
                isLinearComic = true;
            }
        }
        if (isLinearComic) {//线性漫画保存标记
            SharePrefUtil.saveBoolean(getApplicationContext(), bookId, isLinearComic);
        }
        return isLinearComic;
    }

    /**
     * 切换横竖屏
     */
    public void changeScreenOritation() {
        // Shows the loading overlay, flips orientation and copies pages between adapters so the
        // same page stays visible. To landscape, page-mode data moves into the list; to portrait,
        // list data moves into the pager, which is shown in page mode. The overlay hides after
        // 1500 ms for portrait or 2500 ms for landscape, and the landscape guide appears on the
        // first landscape switch only.
        showLoading();
        hideViews();
        hideChapterList();
        mPbarLoading.setVisibility(View.GONE);
        if (isPortraitFlag) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            initScreenParams();
            isPortraitFlag = false;
            MobclickAgent.onEvent(mContext, "comicRead_screenHorizontal");
            popWindowBottomLandcape.setVisibility(View.VISIBLE);
            popWindowBottomPortrait.setVisibility(View.GONE);
            initCenterView(isPortraitFlag);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chapterListView
                .getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(66.5f));
            chapterListView.setLayoutParams(params);
            if (!isVerticalModeFlag) { // 横向(装入正确的数据)
                int firstVisibleItem;
                // Left-hand pager order is reversed, so the list row is counted from the end.
                firstVisibleItem = isRightHanderModeFlag ? currentPageIndex : (galleryAdapter.getAllPages().size() - currentPageIndex);
                if (galleryAdapter.getChapterDataList().size() > 0) {//show page from current
                    try {
                        listviewAdapter.setAllResult(galleryAdapter.getAllPages());
                        listviewAdapter.setMaps(galleryAdapter.getChapterDataList());
                        myListViewSetSelection(browserListView, firstVisibleItem, null);
                    } catch (Exception e) {
                        browserListView.setSelection(0);
                        e.printStackTrace();
                    }
                }
            }
            showListView();
            initSystemBrightnessIcon(isPortraitFlag);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            initScreenParams();
            isPortraitFlag = true;
            MobclickAgent.onEvent(mContext, "comicRead_screenVertical");
            popWindowBottomLandcape.setVisibility(View.GONE);
            popWindowBottomPortrait.setVisibility(View.VISIBLE);
            initCenterView(isPortraitFlag);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chapterListView
                .getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(115));
            chapterListView.setLayoutParams(params);
            int firstVisibleItem;
            // The matching pager item in left-hand mode is counted from the end: 30 rows with row
            // 5 current gives item 24.
            firstVisibleItem = isRightHanderModeFlag ? currentPageIndex : (listviewAdapter.getAllPages().size() - currentPageIndex - 1);
            if (!isVerticalModeFlag) {
                showGallery();
            } else {
                showListView();
            }
            if (listviewAdapter.getChapterDataList().size() > 0) {
                try {
                    galleryAdapter.setMaps(listviewAdapter.getChapterDataList());
                    galleryAdapter.setAllResult(listviewAdapter.getAllPages());
                    galleryViewPager.setCurrentItem(firstVisibleItem, false);
                } catch (Exception e) {
                    galleryViewPager.setCurrentItem(0);
                    e.printStackTrace();
                }
            }
        }
        int time = isPortraitFlag ? 1500 : 2500;
        /*横竖屏切换*/
        if (!isLinearComic) {
            SharePrefUtil.saveBoolean(mContext, SCREEN_DIRECTION, isPortraitFlag);
        }
        initSystemBrightnessIcon(isPortraitFlag);
        galleryViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    setLoadingGone();
                    if (!isPortraitFlag) {//横屏第一次提示
                        showHoricalGuideView();
                    }
                }
            }
        }, time);
    }

    /**
     * 旋转后要显示的帮助bar
     */
    private void showHoricalGuideViewTips() {
        showHoricalTipsView();
    }

    /**
     * The landscape guide appears automatically once per installation; the stored flag is cleared
     * before it is shown.
     */
    private void showHoricalGuideView() {
        boolean isShow = SharePrefUtil.getBoolean(mContext, "show_horical_guide", true);
        if (isShow) {
            SharePrefUtil.saveBoolean(mContext, "show_horical_guide", false);
            showHoricalTipsView();
        }
    }

    /**
     * Inflates the landscape guide once and reuses it; tapping it removes it from the root layout.
     */
    private void showHoricalTipsView() {
        if (horicalGuideView == null) {
            LayoutInflater flater = LayoutInflater.from((Context) mContext);
            horicalGuideView = flater.inflate(R.layout.reading_horical_guide, null, false);
            horicalGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (horicalGuideView != null) {
                        rootLayout.removeView(horicalGuideView);
                    }
                }
            });
        }
        rootLayout.addView(horicalGuideView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the loading overlay with its animation running and the top bar set by
     * setLoadingBarState.
     */
    private void showLoading() {
        ffLoadingLayout.setVisibility(View.VISIBLE);
        gifProgress.setVisibility(View.VISIBLE);
        gifProgress.setPaused(false);
        setLoadingBarState();
    }

    /**
     * 切换翻页/滚动模式
     */
    public void changePageScrollOritation() {
        // Flips between page and scroll mode and copies pages between adapters so the same page
        // stays visible. Entering scroll mode selects the pager item (counted from the end in
        // left-hand mode); leaving it converts the first visible row back to a pager item,
        // removing header rows for linear comics. Linear comics get no toast and do not save the
        // mode.
        hideViews();
        hideChapterList();
        if (!isVerticalModeFlag) { //滚动模式
            changePageScrollOritationTv.setText("横向滑动");
            changePageScrollOritationTv.setSelected(false); //flag ui
            /*由横向/翻页 进入滚动模式*/
            int firstVisibleItem;
            /*章节切换页码显示修改*/
            firstVisibleItem = isRightHanderModeFlag ? galleryViewPager.getCurrentItem() : (galleryAdapter.getAllPages().size() - galleryViewPager.getCurrentItem());
            if (isLinearComic) {
            }
            isVerticalModeFlag = true; // 已经进入滚动模式
            MobclickAgent.onEvent(mContext, "comicRead_scrollVertical");
            showListView();
            if (galleryAdapter.getChapterDataList().size() > 0) { //数据装入listViewAdapter
                try {
                    listviewAdapter.setAllResult(galleryAdapter.getAllPages());
                    listviewAdapter.setMaps(galleryAdapter.getChapterDataList());
                    myListViewSetSelection(browserListView, firstVisibleItem, null);
                } catch (Exception e) {
                    browserListView.setSelection(0);
                    e.printStackTrace();
                }
            }
        } else {
            changePageScrollOritationTv.setText("竖向滚动");
            changePageScrollOritationTv.setSelected(true); //ui flag
            isVerticalModeFlag = false;
            MobclickAgent.onEvent(mContext, "comicRead_scrollHorizontal");
            int firstVisibleItem = browserListView.getFirstVisiblePosition();
            int currentPage = 0;
            currentPage = isRightHanderModeFlag ?
                    (isLinearComic ? (firstVisibleItem - browserListView
                            .getHeaderViewsCount()) >= 0 ? (firstVisibleItem - browserListView
                            .getHeaderViewsCount()) : 0 : firstVisibleItem) :
                    (listviewAdapter.getAllPages().size() - firstVisibleItem - 1);
            showGallery();
            if (listviewAdapter.getChapterDataList().size() > 0) {  //数据装入galleryView
                try {
                    //1) refresh data for order
                    galleryAdapter.setMaps(listviewAdapter.getChapterDataList());
                    galleryAdapter.setHanderMode(isRightHanderModeFlag);
                    galleryAdapter.setAllResult(listviewAdapter.getAllPages());
                    //2) 显示与点击时一致的页面
                    galleryViewPager.setCurrentItem(currentPage, false);
                } catch (Exception e) {
                    galleryViewPager.setCurrentItem(0);
                    e.printStackTrace();
                }
            }
        }
        /*线性漫画不显示提示*/
        if (!isLinearComic) {
            if (isVerticalModeFlag) {//显示
                ToastUtil.showToast("竖向滚动（上下滑动）", ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
            } else {
                ToastUtil.showToast("横向滑动（左右滑动）", ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
            }
        }
        if (!isLinearComic) {//仅仅针对非线性漫画进行相应的保存设置
            SharePrefUtil.saveBoolean(mContext, SCROLL_MODE, isVerticalModeFlag);
        }
    }

    /**
     * Hides the overlay, pauses the loading animation and hides the top bar.
     */
    private void setLoadingGone() {
        ffLoadingLayout.setVisibility(View.GONE);
        gifProgress.setVisibility(View.GONE);
        gifProgress.setPaused(true);
        mPbarLoading.setVisibility(View.GONE);
    }

    private void initScreenParams() {
        screenWidth = DisplayUtil.getScreenWidth(mContext);
        screenHeight = DisplayUtil.getScreenWidth(mContext);
    }

    /**
     * Static receiver that converts the level to a percentage for the shared sBatteryLevel: level
     * 45 on a scale of 50 gives 90; a missing scale counts as 100.
     */
    public static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, ONE_HUNDRED);
                int level;
                level = rawlevel * ONE_HUNDRED / scale;// 算出电量的百分比
                sBatteryLevel = level;
            }
        }
    }

    /**
     * 夜间模式切换
     **/
    private class NightModeListener extends OnDelayedClickListener {
        /**
         * Toggles the stored night flag and updates both labels and their selection.
         */
        @Override
        public void onDelayClick(View view) {
            boolean isNightModeFlag = NightModeHelper.getInstance().isNightModelFlag(mContext);
            NightModeHelper.getInstance().setNightModelFlag(mContext, !isNightModeFlag);
            nightModeTextViewPortrait.setSelected(!isNightModeFlag);
            nightModeTextViewLands.setSelected(!isNightModeFlag);
            if (!isNightModeFlag) {
                nightModeTextViewPortrait.setText("日间");
                nightModeTextViewLands.setText("日间");
                ToastUtil.showToast("夜间模式已开启", ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                MobclickAgent.onEvent(mContext, "comicRead_nightButton");
            } else {
                nightModeTextViewPortrait.setText("夜间");
                nightModeTextViewLands.setText("夜间");
                ToastUtil.showToast("夜间模式已关闭", ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                MobclickAgent.onEvent(mContext, "comicRead_lightButton");
            }
        }
    }

    private boolean checkContext(boolean after) {
        // True only when the base result is true and onDestroy has not yet cleared mContext.
        boolean result = after && mContext != null;
        return result;
    }

    // 重写onConfigurationChanged方法，在屏幕方向发生改变的时候
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape the top bar is widened to the display size minus its side margins.
        super.onConfigurationChanged(newConfig);

        Configuration config = getResources().getConfiguration();
        int or = config.orientation;
        if (or == Configuration.ORIENTATION_LANDSCAPE) {
            int width = calProgressBarWidth();
            if (width > 0) {
                ViewGroup.LayoutParams params = mPbarLoading.getLayoutParams();
                params.width = width;
                mPbarLoading.setLayoutParams(params);
            }
        }
    }

    /**
     * Uses the display height in landscape and the display width otherwise, minus the left margin
     * twice: 1920 px with a 24 px margin gives 1872. Returns -1 when the size is below 1.
     */
    private int calProgressBarWidth() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? false : true;
        int pleft = 0;
        int width = !isPortrait ? GZUtils.getDisplayHeight(getApplicationContext()) : GZUtils.getDisplayWidth(getApplicationContext());
        if (width < 1) {
            return -1;
        }
        pleft = ((ViewGroup.MarginLayoutParams) mPbarLoading.getLayoutParams()).leftMargin;
        return width - (2 * pleft);
    }

    /**
     * Single shared runnable that applies delayed list selections; see getMySelectRunnable.
     */
    private MySelectRunnable mMySelectRunnable = null; // 滚动控制器

    private class MySelectRunnable implements Runnable {

        private int position = 0;

        @Override
        public void run() {
            int headerViewCount = browserListView.getHeaderViewsCount();
            // Header rows are added only while the list is shown, and currentPageIndex is set to
            // that header-adjusted row. A page reached without a user touch is checked for
            // auto-buy.
            int firstVisibleItem = browserListView.isShown() ? (position + headerViewCount) : position;
            browserListView.requestFocusFromTouch(); // flag
            browserListView.setSelection(firstVisibleItem);
            currentPageIndex = firstVisibleItem; //重置开始页
            if(!mIsTouchedBrowserListView) {
                Page page = listviewAdapter.getCurrentPage(position);
                autoBuyHandle(page);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

}
