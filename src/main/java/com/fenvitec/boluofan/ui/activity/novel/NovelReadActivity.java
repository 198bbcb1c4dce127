/*
 * Reads a novel one chapter at a time. The book is built from intent extras, or for a quick-read
 * entry from a fetched novel detail. The current chapter's bytes come from disk, or are downloaded
 * and cached first. A hidden ReaderTextView splits the text into pages, and NovelReadAdapter shows
 * them on a NovelViewPager. Paging past either end of a chapter, by tap, edge drag or volume key,
 * loads the neighbouring chapter, and a right-side drawer hosts contents and bookmark fragments
 * through MenuAdapter. The shared fields mBookMarkReadingRecord and mBookmark decide which page
 * appears after each pagination, and the lifecycle callbacks save reading records, history and
 * statistics.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.bookmarkmodel.model.Bookmark;
import com.fenvitec.boluofan.bookmarkmodel.support.BookmarkHelper;
import com.fenvitec.boluofan.event.NovelEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.novel.NovelReadAdapter;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newbean.my.NovelApplicationHistory;
import com.fenvitec.boluofan.newbean.novel.BookReadingRecord;
import com.fenvitec.boluofan.newbean.novel.CollectNovel;
import com.fenvitec.boluofan.newbean.novel.EBookBean;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.novel.NovelPage;
import com.fenvitec.boluofan.newbean.novel.NovelPageBean;
import com.fenvitec.boluofan.newbean.novel.TextThemeBean;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NovelDetailServerModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.AppBrightnessHandler;
import com.fenvitec.boluofan.support.handler.NovelHandler;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.helper.VolumeModeHelper;
import com.fenvitec.boluofan.support.listener.SimpleRequestCallback;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.FileBusiUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.book.ADContainer;
import com.fenvitec.boluofan.ui.activity.book.ChapterADHelper;
import com.fenvitec.boluofan.ui.activity.downloader.DownloadManagerActivity;
import com.fenvitec.boluofan.ui.alertdialog.BaseAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.BaseNovelAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.BookmarkDeleteAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.LoadNextChapterDialog;
import com.fenvitec.boluofan.ui.alertdialog.NovelAdjustFontLightDialog;
import com.fenvitec.boluofan.ui.alertdialog.NovelAdjustMainDialog;
import com.fenvitec.boluofan.ui.alertdialog.PushAlertDialog;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.fragment.novel.MenuItemBookmarkFragment;
import com.fenvitec.boluofan.ui.fragment.novel.MenuItemContentsFragment;
import com.fenvitec.boluofan.ui.fragment.novel.revision.BaseFragmentNovel;
import com.fenvitec.boluofan.ui.fragment.novel.revision.ItemNovelReadFragment;
import com.fenvitec.boluofan.views.ShowNovelGuideDialog;
import com.fenvitec.boluofan.views.novel.NovelViewPager;
import com.fenvitec.boluofan.views.novel.ReaderTextView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NetworkResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.LocalStorageUtil;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NetworkTask;
import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.support.v4.view.GravityCompat.END;

/**
 * Besides the reading pager, owns a battery/time broadcast receiver and an EventBus subscription,
 * both registered in onCreate and released in onDestroy. The reader adapter and the drawer adapter
 * share this activity's support fragment manager, which is why broadcast and lifecycle forwarding
 * filter fragments by type.
 */
public class NovelReadActivity extends AppCompatActivity {
    /**
     * txt格式小说的编码
     */
    private final String NOVEL_ENCODING_TXT = "GB2312";
    /**
     * html格式小说的编码
     */
    private final String NOVEL_ENCODING_HTML = "UTF-8";
    /**
     * Intent extra key under which a caller passes a Bundle holding the chapter list, the novel
     * and optional starting chapter ids; when it is absent, initIntentData falls back to the
     * quick-read Novel extra.
     */
    public static final String CHAPTERS = "CHAPTERS";
    /**
     * 阅读主题的存储
     */
    private final String PREFERENCES_FILE_NAME_THEME_NOVEL = "ThemeNovel" + ConstantValue.UserInfos.getUserId();
    /**
     * Single key inside the per-user theme preferences file. saveThemeNovel and getThemeNovel
     * store the whole TextThemeBean under it, so font size and background are saved and restored
     * together. The file name above is built once per activity instance from the user id at
     * construction time, so each user keeps a separate theme.
     */
    private final String PREFERENCES_KEY_THEME_NOVEL = "ThemeNovelKey";
    /**
     * 保存所有章节
     */
    private ArrayList<Chapter> mChapterArrayList = null;
    /**
     * onPause时菜单面板正在显示，在onResume方法处再show对话框
     */
    private boolean isPauseDialog = false;
    /**
     * 上次阅读记录
     */
    private BookReadingRecord mBookMarkReadingRecord = null;
    /**
     * 小说阅读的viewPager
     */
    private NovelViewPager mVPNovelReader = null;
    /**
     * Pager adapter for the page list built by calPageInfo. Its count can include one trailing
     * chapter-ad or book-finish page, which is why page numbers, the seek bar and progress
     * subtract one when containsAdOrFinish is true. Created in initData.
     */
    private NovelReadAdapter mNovelReadAdapter = null;
    /**
     * 用来计算一页小说的布局
     **/
    private ViewGroup mLayoutShadow = null;
    /**
     * Tabs for the drawer menu, bound to mVPMenu in setMenuComponents.
     */
    private TabLayout mTabMenu = null;
    /**
     * Drawer pager with the contents tab at index 0 and the bookmark tab at index 1; the drawer
     * lock mode follows which of the two is selected.
     */
    private ViewPager mVPMenu = null;
    /**
     * Book state shared with the reader adapter and the menu fragments: chapter list, current
     * chapter and the decoded text of that chapter. Built by one of the initPassData variants; on
     * a quick-read entry it stays null until the novel detail arrives, and the loaders return
     * early while it is null.
     */
    private EBookBean mEBookBean = null;
    /**
     * 用来计算一页小说的TextView
     **/
    private ReaderTextView mTvShadowContent = null;
    /**
     * Last percentage computed by the battery receiver, 0 until the first broadcast; read through
     * getBatteryPercentage.
     */
    private int mBatteryPercentage = 0;
    /**
     * 主要是工具栏
     */
    private NovelAdjustMainDialog mNovelAdjustMainDialog = null;
    /**
     * 菜单，用来设置字体,  背景,  亮度
     */
    private NovelAdjustFontLightDialog mNovelAdjustFontLightDialog = null;
    /**
     * 判断是否第一次阅读小说
     */
    private boolean isFirstReaderNovelFlag = true;
    /**
     * 主页面显示界面 （无网络， 错误视图， 正常视图）的管理类
     */
    private JoyProgressFramelayout mJoyProgressLayout = null;
    /**
     * 加载页上的退出按钮
     */
    private View mExitLoadingPage = null;
    /**
     * 开始加载小说时的进度条
     */
    private ProgressBar mPbarLoading = null;
    /**
     * Book metadata from the intent bundle or the novel-detail response. It may be null on the
     * bundle path, and then the favourite bookkeeping, history and view-time steps that check it
     * are skipped.
     */
    private Novel mNovel = null;
    private DrawerLayout mDrawerLayout = null;
    /**
     * Favourite state the book had when this screen first learned it. It is copied from mNovel, or
     * filled by the first add or cancel callback with the state from before that action; null
     * means still unknown. postFavoriteState compares it with mNovel.isFavorites on destroy and
     * posts only when they differ.
     */
    private Boolean isFirtsFavorites = null;
    /**
     * Bookmark whose page should be shown after the next pagination, set by a bookmark tap or by a
     * font-size change. While it is non-null, calPageInfo defers to showBookmarkPage, which clears
     * it once it has searched the page offsets.
     */
    private Bookmark mBookmark = null;
    /**
     * Chapter id passed from the download screen; it has the highest priority when the starting
     * chapter is picked.
     */
    private String mChapterIdDownload = null;
    /**
     * Chapter id passed from the novel detail screen; used when no download id is given.
     */
    private String mChapterIdNovelDetail;
    /**
     * Class name of the calling activity; setLoadingBarState hides the loading bar for two
     * specific callers.
     */
    private String mFromActivityName;
    /**
     * Support fragment manager handed to the reader adapter; the drawer adapter is given the same
     * manager.
     */
    private FragmentManager mFragmentManager;
    /**
     * Singleton that records reading start and end per chapter; assigned in initData.
     */
    private StatisticsGenerator mStatisticsGenerator = null;
    /**
     * 小说阅读用到的Handler
     */
    private NovelHandler mNovelHandler;
    /**
     * 收藏成功回调；
     */
    private SimpleRequestCallback addCollectionCallback = new SimpleRequestCallback() {
        // Runs for the add-favourite request made through NovelHandler.collectNovel from the
        // toolbar.
        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            // On the plain success code the book was not a favourite before, so an unknown
            // starting state is recorded as false, and the push-notification prompt may follow.
            if (HttpResponse.CODE_OK == responseModel.code) {
                ToastUtil.showToast(getString(R.string.toast_success_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_NOVLE_READING);
                if (mNovel != null) {
                    mNovel.isFavorites = true;
                }
                if (isFirtsFavorites == null) {
                    isFirtsFavorites = false;
                }
                showNotifyDialog();
            } else if (2503 == responseModel.code) {
                // Response code 2503 is handled like success for the flag and toast, but an
                // unknown starting state is recorded as true, so postFavoriteState later sees no
                // change; no notification prompt is shown on this branch.
                ToastUtil.showToast(getString(R.string.toast_success_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_NOVLE_READING);
                if (mNovel != null) {
                    mNovel.isFavorites = true;
                }
                if (isFirtsFavorites == null) {
                    isFirtsFavorites = true;
                }
            }
            // Runs after both branches and for any other response code as well: the toolbar shows
            // the book as collected, and the two events below are posted.
            if (mNovelAdjustMainDialog != null) {
                mNovelAdjustMainDialog.setCollectState(true);
            }
            //更新书架和我的页面
            EventBus.getDefault().post(new NovelEvent.NovelCollectionEvent(true));
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
            // Analytics event counted on every add callback.
            MobclickAgent.onEvent(getContext(), "novel_collect");
        }
    };
    /**
     * 取消收藏
     */
    private SimpleRequestCallback cancelCollectionCallback = new SimpleRequestCallback() {
        // Cancel callback: the book was a favourite before this action, so an unknown starting
        // state becomes true, and the later comparison with false posts the change.
        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            ToastUtil.showToast(getString(R.string.toast_cancel_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_NOVLE_READING);
            if (mNovel != null) {
                mNovel.isFavorites = false;
            }
            if (mNovelAdjustMainDialog != null) {
                mNovelAdjustMainDialog.setCollectState(false);
            }
            if (isFirtsFavorites == null) {
                isFirtsFavorites = true;
            }
            //更新书架和我的页面
            EventBus.getDefault().post(new NovelEvent.NovelCollectionEvent(false));
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
        }
    };
    /**
     * Volley-based singleton that runs the chapter download tasks; assigned in initView.
     */
    private NetWorkHelper mNetWorkHelper;
    /**
     * 上次加载的时间
     */
    long lastLoadTime = -1;
    /**
     * 亮度调节
     */
    private AppBrightnessHandler mAppBrightnessHandler;
    /**
     * Created on first use and reused for every delete prompt.
     */
    private BookmarkDeleteAlertDialog mBookmarkDeleteAlertDialog = null;
    /**
     * 加载章节时显示的对话框
     */
    private LoadNextChapterDialog mDialog;
    /**
     * 当前的字体大小和背景主题
     */
    private TextThemeBean mCurrentTextThemeBean = null;
    /**
     * 章节插屏广告Helper
     */
    private ChapterADHelper mChapterADHelper;
    /**
     * 已添加广告页的章节集合
     */
    private List<String> addChpaterADChapters = new ArrayList<>();
    /**
     * 已添加的广告(包括章节广告和书籍完结页广告)
     */
    private Map<String, BookAD> bookADsMap = new HashMap<>();

    /**
     * 广播类型：电量变化，时间改变
     */
    private enum ReceiverType {
        /**
         * Battery changes are forwarded with level, scale and percentage as values.
         */
        ACTION_BATTERY_CHANGED,
        ACTION_TIME_TICK
    }

    /**
     * Registered in onCreate for both actions; each branch updates this activity's state and then
     * forwards to the novel fragments.
     */
    private BroadcastReceiver mReceivers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Both extras default to 0 when missing.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // Integer division truncates: level 57 with scale 200 gives 5700 / 200 = 28.
                int batteryPercentage = level * 100 / scale;
                mBatteryPercentage = batteryPercentage;
                // Raw level and scale are forwarded too, boxed as Objects and parsed back in
                // distributeReceiverState.
                distributeReceiverState(ReceiverType.ACTION_BATTERY_CHANGED, level, scale, batteryPercentage);
            }
            if (action.equals(Intent.ACTION_TIME_TICK)) {
                // Minute tick, passed to novel fragments through onTimeTick.
                distributeReceiverState(ReceiverType.ACTION_TIME_TICK);
            }
        }
    };
    /**
     * 记录历史时当前页的首字符索引
     */
    private int mHistoryPageIndex = 0;

    /**
     * Order matters. The receiver is registered first, so the sticky battery broadcast fills
     * mBatteryPercentage early. Intent data is read before initView, because setLoadingBarState
     * reads mFromActivityName, and before initData, because the reader adapter is built around
     * mEBookBean. EventBus registration comes last, so the login event can only arrive once setup
     * is done.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_read);
        myRegisterReceiver();
        // Night mode is applied to this window without animation before any content shows.
        NightModeHelper.getInstance().showNightModeWithOutAnimation(this);
        //初始化亮度
        mAppBrightnessHandler = new AppBrightnessHandler(this);
        // Applies the saved brightness choice, either system brightness or the stored seek bar
        // value, to this window.
        mAppBrightnessHandler.initSystemBrightness(mAppBrightnessHandler.isUseSystemBrightness, mAppBrightnessHandler.mCurrentBrightnessSeekbarProgress, false);
        //初始化章节，或是快速阅读的书籍
        initIntentData();
        // Shared helper used for sharing and collecting from the toolbar.
        mNovelHandler = NovelHandler.getInstance(getContext());
        initView(savedInstanceState);
        initEvent(savedInstanceState);
        initData(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Finds views and prepares the drawer, the hidden measuring text view and the loading bar. It
     * runs after initIntentData, which setLoadingBarState depends on.
     */
    public void initView(Bundle savedInstanceState) {
        mJoyProgressLayout = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);
        mExitLoadingPage = findViewById(R.id.exit_loading_page);
        mPbarLoading = (ProgressBar) findViewById(R.id.pbar_loading);
        mVPNovelReader = (NovelViewPager) findViewById(R.id.vp_novel_reader);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.dw_layout);
        mTabMenu = (TabLayout) findViewById(R.id.tab_menu);
        mVPMenu = (ViewPager) findViewById(R.id.vp_menu);
        //设置侧边栏的大小
        setSlideMenu();
        mNetWorkHelper = NetWorkHelper.getInstance();
        //用来计算一个页面内容的变量
        initShadowComponents();
        //设置进度的状态
        setLoadingBarState();
        View shadowViewRight = findViewById(R.id.shadow_right);
        mVPNovelReader.setShadowView(shadowViewRight);
    }

    /**
     * Wires user input: exit from the loading page, tap zones and drags on the reader, drawer tab
     * changes, and retry on the no-data view.
     */
    public void initEvent(Bundle savedInstanceState) {
        //取消加载的显示
        mExitLoadingPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //阅读界面点击
        mVPNovelReader.setOnClickLocationListener(new NovelViewPager.OnClickLocationListener() {
            @Override
            public void onClickLocation(NovelViewPager.ClickLocation location) {
                switch (location) {
                    case LEFT://点击左侧，上一页
                        if (isNovelReadPage()) {
                            switchPage(mVPNovelReader, false);
                        }
                        break;
                    case MIDDLE:
                        if (isNovelReadPage()) {
                            showNovelAdjustMainDialog();
                        }
                        break;
                    case RIGHT:
                        if (isNovelReadPage()) {
                            //点击右侧，下一页
                            switchPage(mVPNovelReader, true);
                        }
                        break;
                }
            }
        });
        //滑动的时候改变锁定模式
        mVPMenu.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setDrawerLayoutLockState(position);
            }
        });
        //阅读界面拖动ViewPager
        mVPNovelReader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //上次移动的状态
            private boolean dragging = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //更新百分比
                if (mNovelAdjustMainDialog != null) {
                    // Example with an extra page: 11 items, count drops to 10, and selecting item
                    // 10 (the extra page) clamps it to 9, so the counter shows 10/10.
                    int count = mNovelReadAdapter.getCount();
                    int displayPosition = position;
                    // The predecrement also removes the trailing ad or finish page from the total
                    // shown, and positions past the last text page are clamped to it.
                    if (mNovelReadAdapter.containsAdOrFinish()) {
                        if (displayPosition >= --count) {
                            displayPosition = count - 1;
                        }
                    }
                    String pageNum = getPagNumFormat(displayPosition, count);
                    mNovelAdjustMainDialog.setPageProgress(pageNum);
                }
                // Selecting the extra page while dragging is false ends the chapter's reading
                // statistics, with its current progress written first.
                if (!dragging && mNovelReadAdapter.isAdOrFinish(position)) {
                    mStatisticsGenerator.generateNovelReadingEnd(getCurrentChapter(true), false);
                }
                // When the pager reports a rightward edge drag and the new page is the last text
                // page, just before the extra page, reading statistics for the chapter start
                // again.
                if (mNovelReadAdapter.containsAdOrFinish()) {
                    NovelViewPager.DraggingOrientation orientation = mVPNovelReader.getEdgeDraggingOrientation();
                    if (orientation == NovelViewPager.DraggingOrientation.RIGHT) {
                        if (position == mNovelReadAdapter.getCount() - 2) {
                            mStatisticsGenerator.generateNovelReadingStart(getCurrentChapter(false));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // dragging turns true on DRAGGING and false on SETTLING, and IDLE does not reset
                // it, so at IDLE it is still true only when a drag ended without the pager
                // settling. In that case the edge drag orientation picks the direction: LEFT calls
                // switchPage forward and RIGHT calls it backward.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE://空闲
                        if (dragging) {
                            NovelViewPager.DraggingOrientation orientation = mVPNovelReader.getEdgeDraggingOrientation();
                            switch (orientation) {
                                case LEFT:
                                    switchPage(mVPNovelReader, true);
                                    break;
                                case RIGHT:
                                    switchPage(mVPNovelReader, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://拖动中
                        dragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://自动滑动中
                        dragging = false;
                        break;

                }
            }
        });
        //数据加载失败的点击事件
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                //开始更新
                getNovelChapterNetWork();
            }
        });
    }

    /**
     * Application cast gives access to the novel reading history that is kept across screens.
     */
    public BLFApplication getMyApplication() {
        return (BLFApplication) getApplication();
    }

    /**
     * 是否需要显示加载对话框
     *
     * @return
     */
    private boolean isShowLoadingDialog() {
        // True once the normal reading view is showing, or when the layout is missing.
        // getNovelChapterNetWork then uses the dialog and toast, while the first load relies on
        // the loading page and its bar instead.
        return mJoyProgressLayout == null || mJoyProgressLayout.currentStatus == JoyProgressFramelayout.STATUS_MAIN;
    }

    /**
     * 开始更新进度条，准备加载数据
     *
     * @param progressBar 需要更新的进度条
     * @param isStart     第一次开始加载
     * @return 返回要延迟的时间
     */
    private int startProgressBarAnim(final ProgressBar progressBar, boolean isStart) {
        // Returns 0 without animating when the bar is missing or not shown, so toMain switches
        // views immediately.
        int duration = 0;
        if (progressBar == null || !progressBar.isShown()) {
            return duration;
        }
        // Random run of 200 to 400 ms; this is also the delay toMain waits before switching views.
        duration = GZUtils.getRandom(200, 400);
        int rProgress = progressBar.getProgress();
        // On a first start the bar resets and animates from a random 10 to 60 up to 100; otherwise
        // it continues from the bar's current progress.
        if (isStart) {
            progressBar.setProgress(0);
            rProgress = GZUtils.getRandom(10, 60);
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "", rProgress, 100);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        // Progress is applied in the update listener from the animated int value.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progressBar.setProgress(value);
            }
        });
        return duration;
    }


    /**
     * 设置progress
     *
     * @param progressBar
     * @param startValue
     * @param isAnimation 是否有进度从0开始到现实进度的动画
     */
    private void setProgressBarStarting(final ProgressBar progressBar, int startValue, boolean isAnimation) {
        // With animation, the bar resets to 0 and rises to startValue over a random 90 to 170 ms;
        // without it the value is set directly.
        if (progressBar != null) {
            if (!isAnimation) {
                progressBar.setProgress(startValue);
            } else {
                int duration = GZUtils.getRandom(90, 170);
                progressBar.setProgress(0);
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "", 0, startValue);
                objectAnimator.setDuration(duration);
                objectAnimator.start();
                objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        progressBar.setProgress(value);
                    }
                });
            }
        }
    }

    /**
     * 设置进度条显示状态
     */
    private void setLoadingBarState() {
        // Coming from the chapter list or the download manager hides the bar, and any other
        // non-empty caller shows it. An empty caller name, as on a quick-read entry, leaves the
        // layout's own visibility.
        if (mPbarLoading != null) {
            if (!TextUtils.isEmpty(mFromActivityName)) {
                if (mFromActivityName.equals(NovelChapterListActivity.class.getName()) || mFromActivityName.equals(DownloadManagerActivity.class.getName())) {
                    mPbarLoading.setVisibility(View.GONE);
                } else {
                    mPbarLoading.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 让进度条动画完成，然后显示正常视图
     */
    private void toMain() {
        // Delays the switch to the main view by the finishing animation's duration; the guide
        // check runs right away.
        if (mJoyProgressLayout != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mJoyProgressLayout.toMain();
                }
            }, startProgressBarAnim(mPbarLoading, false));
        }
        showFirstGuide();
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    /**
     * 显示第几页/总页数
     *
     * @param position  当前页
     * @param pageCount 总页数
     * @return
     */
    private String getPagNumFormat(int position, int pageCount) {
        // Returns an empty string for a negative position, a count below 1, or a position above
        // the count. Example: position 4 of 12 gives 5/12.
        String result = "";
        if (position < 0) {
            return result;
        }
        if (pageCount < 1) {
            return result;
        }
        if (position > pageCount) {
            return result;
        }
        result = (position + 1) + "/" + pageCount;
        return result;
    }

    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    /**
     * Creates the statistics singleton, loads the theme and builds the reader adapter around
     * mEBookBean. On a quick-read entry mEBookBean is still null here; the detail callback later
     * fills the adapter and starts the load, so loading is skipped now.
     */
    public void initData(Bundle savedInstanceState) {
        //小说阅读数据统计
        mStatisticsGenerator = StatisticsGenerator.getInstance();
        //读取字体和背景主题
        mCurrentTextThemeBean = getThemeNovel();
        mFragmentManager = getSupportFragmentManager();

        mNovelReadAdapter = new NovelReadAdapter(getApplicationContext(), mEBookBean, mFragmentManager);
        mNovelReadAdapter.setTheme(mCurrentTextThemeBean, false);
        mNovelReadAdapter.setGestureDetector(mVPNovelReader.getGestureDetector());
        mVPNovelReader.setAdapter(mNovelReadAdapter);
        //快速阅读时，先获取书籍详情再加载
        if (!isQuickReadEnter()) {
            loadMenuAndChapter();
        }
    }

    /**
     * 加载目录菜单与章节内容
     */
    private void loadMenuAndChapter() {
        // Menu first, so the contents fragment receives the current chapter; then the chapter
        // text.
        setMenuComponents(mEBookBean);
        getNovelChapterNetWork();
    }

    /**
     * 保存书签
     *
     * @param bookmark 要保存到本地的书签
     */
    private boolean addBookmark(Bookmark bookmark) {
        if (bookmark == null) {
            return false;
        }
        // Returns the helper's result; the toolbar marks the page and the drawer list adds the
        // entry only when it is true.
        boolean isHasAddBookmark = BookmarkHelper.getInstance().saveBookMark(bookmark);
        return isHasAddBookmark;
    }

    /**
     * 删除当前章节书签
     *
     * @param bookmark 要删除的书签
     */
    private void deleteBookmark(Bookmark bookmark) {
        if (bookmark == null) {
            return;
        }
        BookmarkHelper.getInstance().deleteBookMarkByKey(bookmark);
    }

    /**
     * 返回当前页的阅读位置
     *
     * @param readProgress 是否更新阅读百分比
     * @return
     */
    private Chapter getCurrentChapter(boolean readProgress) {
        // Returns the EBookBean's current chapter object itself. With readProgress true, it also
        // writes the live page progress onto that shared object before statistics read it.
        Chapter currentChapter = null;
        if (mEBookBean == null) {
            return currentChapter;
        }
        currentChapter = mEBookBean.getCurrentChapter();
        if (currentChapter != null) {
            if (readProgress) {
                currentChapter.pageProgress = getPageProgress();
            }
        }
        return currentChapter;
    }

    /**
     * 返回当前阅读的进度
     *
     * @return 0 到 1.0
     */
    private float getPageProgress() {
        // Counts only text pages: with an extra page, 11 items become 10. On item 4 the progress
        // is 5 / 10 = 0.5; on item 10, the extra page, 11 is clamped to 10, giving 1.0. An empty
        // adapter or missing views give 0.
        float pageProgress = 0;
        if (mVPNovelReader == null || mNovelReadAdapter == null) {
            return pageProgress;
        }

        int tempCount = mNovelReadAdapter.getCount();
        if (tempCount < 1) {
            return pageProgress;
        }
        float pageCount = tempCount;
        if (mNovelReadAdapter.containsAdOrFinish()) {
            pageCount = tempCount - 1;
        }
        float currentPageNumber = mVPNovelReader.getCurrentItem() + 1;
        if (currentPageNumber > pageCount) {
            currentPageNumber = pageCount;
        }
        pageProgress = currentPageNumber / (pageCount);
        return pageProgress;
    }

    /**
     * 获得当前页的书签
     *
     * @return
     */
    private Bookmark getCurrentPageBookmark() {
        // Builds a bookmark for the page now on screen; returns null when there is no book, pager,
        // adapter or current chapter.
        if (mEBookBean == null || mVPNovelReader == null || mNovelReadAdapter == null) {
            return null;
        }

        Chapter currentChapter = mEBookBean.getCurrentChapter();
        if (currentChapter == null) {
            return null;
        }

        String content = mNovelReadAdapter.getCurrentContent().toString();
        Novel novel = mEBookBean.getNovel();
        int currentItem = mVPNovelReader.getCurrentItem();
        // The page's start offset in the chapter text is stored rather than a page number, so the
        // page can be found again after a font change re-paginates the chapter.
        int firstIndex = mNovelReadAdapter.getFirstCharacterIndex(currentItem);
        // Example: a page starting at 1200 with 450 characters ends at 1649.
        int lastIndex = firstIndex + (content.length() - 1);
        // The id joins chapter id, start offset and user id, so marking the same page start in the
        // same chapter for the same user yields the same id.
        String bookmarkId = currentChapter.chapterId + firstIndex + ConstantValue.UserInfos.getUserId();
        String chapterId = currentChapter.chapterId;
        // The whole chapter is stored as JSON, so a bookmark tap can rebuild it and reload that
        // chapter.
        String chapterJson = JSONHelper.getInstance().toJson(currentChapter);
        String contentValue = content;
        // Falls back to the EBookBean's name when no Novel was passed.
        String novelName = novel == null ? mEBookBean.getNovelName() : StringUtils.formatNull(novel.novelName);
        String novelId = currentChapter.novelId;
        String userId = ConstantValue.UserInfos.getUserId();
        Long addTime = System.currentTimeMillis();
        return new Bookmark(bookmarkId, chapterJson, chapterId, firstIndex, lastIndex, contentValue, novelName, novelId, userId, addTime);
    }

    private MenuItemBookmarkFragment getMenuItemBookmarkFragment() {
        // Null until setMenuComponents has installed a MenuAdapter.
        MenuItemBookmarkFragment fragment = null;
        PagerAdapter pagerAdapter = mVPMenu.getAdapter();
        if (pagerAdapter == null || !(pagerAdapter instanceof MenuAdapter)) {
            return fragment;
        }
        MenuAdapter menuAdapter = (MenuAdapter) pagerAdapter;
        fragment = menuAdapter.getMenuItemBookmark();
        return fragment;
    }

    /**
     * 显示工具栏的显示
     */
    private void showNovelAdjustMainDialog() {
        // The dialog is kept and reused; every show rebuilds its bookmark, collect, night mode,
        // seek bar and chapter name state from the current page.
        if (mNovelAdjustMainDialog == null) {
            mNovelAdjustMainDialog = new NovelAdjustMainDialog(this);
        }
        mNovelAdjustMainDialog.show();
        //初始化书签数据
        final Bookmark currentPageBookmark = getCurrentPageBookmark();
        Bookmark bookmarkDatabaseInit = BookmarkHelper.getInstance().findBookMark(currentPageBookmark);
        if (bookmarkDatabaseInit == null) {
            mNovelAdjustMainDialog.setBookmarkState(false);
        } else {
            mNovelAdjustMainDialog.setBookmarkState(true);
        }
        //阅读栏的单击事件
        mNovelAdjustMainDialog.setOnViewsClickListener(new NovelAdjustMainDialog.OnViewsClickListener() {
            @Override
            public void onClickBack(View v) {
                // Zero dismiss delay, so the toolbar closes before the activity finishes.
                mNovelAdjustMainDialog.setDismissDelayed(0);
                mNovelAdjustMainDialog.dismiss();
                finish();
            }

            @Override
            public void onClickBookmark(View v) {
                // Toggles: an existing bookmark for the page is deleted; otherwise a fresh one is
                // built and saved, and the drawer's bookmark list is updated to match.
                Bookmark bookmarkDatabase = BookmarkHelper.getInstance().findBookMark(currentPageBookmark);
                MenuItemBookmarkFragment menuItemBookmarkFragment = getMenuItemBookmarkFragment();
                if (bookmarkDatabase != null) {
                    deleteBookmark(bookmarkDatabase);
                    if (menuItemBookmarkFragment != null) {
                        menuItemBookmarkFragment.deleteBookmarkData(bookmarkDatabase, true);
                        mNovelAdjustMainDialog.setBookmarkState(false);
                    }
                } else {
                    Bookmark bookmark = getCurrentPageBookmark();
                    boolean addCompelte = addBookmark(bookmark);
                    if (addCompelte) {
                        mNovelAdjustMainDialog.setBookmarkState(true);
                        if (menuItemBookmarkFragment != null) {
                            menuItemBookmarkFragment.addBookmarkData(bookmark, true);
                        }
                        MobclickAgent.onEvent(getApplicationContext(), "novelRead_addLabel,");
                    }
                }
            }

            @Override
            public void onClickMenuControl(View v) {
                //关闭主菜单
                dismissNovelAdjustMainDialog();
                //打开目录和书签界面
                toggleDrawerLayout(mDrawerLayout);
                //更新书籍目录
                updateContentsMenu();
            }

            @Override
            public void onClickFont(View v) {
                //关闭主菜单
                dismissNovelAdjustMainDialog();
                //打开字体界面
                showNovelAdjustFontLightDialog();
                MobclickAgent.onEvent(getApplicationContext(), "novelRead_font");
            }

            @Override
            public void onClickShare(View v) {
                //分享小说
                mNovelHandler.shareNovel(getContext(), mNovel);
            }

            // NovelHandler chooses between add and cancel; the matching callback above then
            // updates the flag, the toolbar and the events.
            @Override
            public void onClickCollect(View v) {
                //收藏小说
                mNovelHandler.collectNovel(getContext(), mNovel, addCollectionCallback, cancelCollectionCallback);
            }
        });
        //初始化收藏状态数据
        if (mNovel != null) {
            // Initial collect icon from the book's current favourite flag.
            mNovelAdjustMainDialog.setCollectState(mNovel.isFavorites);
        }
        //初始化夜间模式
        mNovelAdjustMainDialog.initModeNightDayState();

        //设置进度条数据
        final SeekBar seekBarPageProgress = mNovelAdjustMainDialog.getSeekBar();
        // The seek bar range is the index of the last text page. Example: 12 items with an extra
        // page give max 12 - 1 - 1 = 10; a chapter with one text page plus the extra page gives 0.
        if (mNovelReadAdapter != null) {
            int count = mNovelReadAdapter.getCount();
            int max = count;
            if (max > 0) {
                max--;
                if (mNovelReadAdapter.containsAdOrFinish()) {
                    if (max > 0) {
                        max--;
                    }
                }
            }
            // A zero range is shown as a full, disabled bar with max 1 and progress 1, the
            // progress being set on a later message-loop pass.
            if (max == 0) {
                seekBarPageProgress.setMax(1);
                seekBarPageProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBarPageProgress.setProgress(1);
                    }
                });
                seekBarPageProgress.setEnabled(false);
            } else {
                seekBarPageProgress.setMax(max);
                seekBarPageProgress.setEnabled(true);
            }
            // On the extra page the current item is clamped to the last text page. Example: item
            // 11 of 12 with an ad becomes 10, shown as 11/11.
            int currentItem = mVPNovelReader.getCurrentItem();
            if (mNovelReadAdapter.containsAdOrFinish()) {
                count = count - 1;
            }
            if (currentItem >= count) {
                currentItem = count - 1;
            }
            String pageNum = getPagNumFormat(currentItem, count);
            mNovelAdjustMainDialog.setPageProgress(pageNum);
            seekBarPageProgress.setProgress(currentItem);
        }
        // Assumes the EBookBean and its current chapter are set.
        mNovelAdjustMainDialog.setChapterName(mEBookBean.getCurrentChapter().chapterName);
        if (seekBarPageProgress != null) {
            seekBarPageProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Jumps without animation; an out-of-range index from the pager is caught and
                    // logged.
                    int progress = seekBar.getProgress();
                    try {
                        mVPNovelReader.setCurrentItem(progress, false);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    MobclickAgent.onEvent(getApplicationContext(), "novelRead_progressBar");
                }
            });
        }
    }

    private Activity getContext() {
        return this;
    }

    /**
     * 加入收藏后提示用户打开通知
     */
    public void showNotifyDialog() {
        //用户未确认过提示时弹窗
        boolean isShowNotifyDialog = SharePrefUtil.getBoolean(getContext(), "isShowNotifyDialog", true);
        // Shown after each successful add until the user taps OK, which stores false; cancelling
        // leaves the prompt enabled.
        if (isShowNotifyDialog) {
            PushAlertDialog pushAlertDialog = new PushAlertDialog(this);
            pushAlertDialog.show();
            pushAlertDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onOK() {
                    SharePrefUtil.saveBoolean(getContext(), "isShowNotifyDialog", false);
                    MobclickAgent.onEvent(getContext(), "limitFrame_know");
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFlexible(View v) {

                }
            });
            MobclickAgent.onEvent(getApplicationContext(), "limitFrame_times");
        }
    }

    /**
     * 关闭阅读主菜单
     */
    private void dismissNovelAdjustMainDialog() {
        if (mNovelAdjustMainDialog != null) {
            mNovelAdjustMainDialog.dismiss();
        }
    }

    /**
     * 显示字体，亮度，背景设置菜单
     */
    private void showNovelAdjustFontLightDialog() {
        // Created once with the brightness handler and reused; each show passes the current theme.
        if (mNovelAdjustFontLightDialog == null) {
            mNovelAdjustFontLightDialog = new NovelAdjustFontLightDialog(this, mAppBrightnessHandler);
        }
        mNovelAdjustFontLightDialog.show();
        mNovelAdjustFontLightDialog.setTheme(mCurrentTextThemeBean);
        //记录当前的书签
        final Bookmark currentBookmark = getCurrentPageBookmark();
        mNovelAdjustFontLightDialog.setOnFontSizeChangedListener(new NovelAdjustFontLightDialog.OnFontSizeChangedListener() {
            @Override
            public void onChanged(float fontSizeSp) {
                // After a size change, re-pagination returns to the page containing this
                // bookmark's start offset, because calPageInfo sees mBookmark and calls
                // showBookmarkPage. Example: the old page started at 1200 and the new offsets are
                // 0, 900, 1800, so page 1 is shown.
                mBookmark = currentBookmark;
                mCurrentTextThemeBean.setFontSize(fontSizeSp);
                //刷新页面
                mNovelReadAdapter.setFontSize(fontSizeSp, false);
                //定位到当前页
                Chapter chapter = JSONHelper.getInstance().fromJson(mBookmark.getChapter(), Chapter.class);
                // Re-paginates with the chapter saved in the captured bookmark; showBookmarkPage
                // only acts if it matches the current chapter.
                calPageInfo(mEBookBean, chapter, false);
                MobclickAgent.onEvent(getApplicationContext(), "novelRead_fontSize");
            }
        });
        mNovelAdjustFontLightDialog.setOnThemeChangedListener(new NovelAdjustFontLightDialog.OnThemeChangedListener() {
            @Override
            public void onChanged(TextThemeBean textThemeBean) {
                //保存当前的字体大小
                textThemeBean.setFontSize(mCurrentTextThemeBean.getFontSize());
                //切换UI背景颜色
                mCurrentTextThemeBean = textThemeBean;
                mNovelReadAdapter.setTheme(mCurrentTextThemeBean, true);
                MobclickAgent.onEvent(getApplicationContext(), "novelRead_background");
            }
        });
        mNovelAdjustFontLightDialog.setOnDismissListener(new BaseNovelAlertDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The theme is persisted only when the dialog closes, not on every change.
                saveThemeNovel();
            }
        });
    }

    /**
     * 关闭字体，亮度，背景设置菜单
     */
    private void dismissNovelAdjustFontLightDialog() {
        if (mNovelAdjustFontLightDialog != null) {
            mNovelAdjustFontLightDialog.dismiss();
        }
    }

    /**
     * 打开小说教程的引导界面
     */
    private void showFirstGuide() {
        // Once the flag is false in memory, the preference is not read again. Otherwise it is
        // read, and if still true the guide is shown 300 ms later; only dismissing the guide saves
        // false.
        if (isFirstReaderNovelFlag) {
            isFirstReaderNovelFlag = SharePrefUtil.getBoolean(getApplicationContext(), "isFristReaderNovelFlag", true);
            if (isFirstReaderNovelFlag) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowNovelGuideDialog.showSheet(NovelReadActivity.this, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                SharePrefUtil.saveBoolean(getApplicationContext(), "isFristReaderNovelFlag", false);
                                isFirstReaderNovelFlag = false;
                            }
                        });
                    }
                }, 300);
            }
        }
    }

    /**
     * 初始化页面传递的章节数据
     */
    private void initIntentData() {
        // The bundle path builds the book right away; quick read only starts the detail request,
        // and the book is built in its callback. With neither extra, mEBookBean stays null and the
        // later load calls return early.
        Bundle bundleArg = getIntent().getBundleExtra(CHAPTERS);
        if (bundleArg != null) {
            initPassData(bundleArg);
        } else {
            //快速阅读，需要网络访问书籍的详情
            Novel quickReadBook = (Novel) getIntent().getSerializableExtra("IntentKeyQuickRead");
            if (quickReadBook != null) {
                httpGetNovelDetail(quickReadBook);
            }
        }
    }

    /**
     * 查看是不是直接快速阅读
     */
    private boolean isQuickReadEnter() {
        // Checked again in initData to skip the immediate load on a quick-read entry.
        return getIntent().getSerializableExtra("IntentKeyQuickRead") != null;
    }

    /**
     * 初始化上次阅读记录
     */
    private void initReadingRecord(String novelId) {
        // Guests and offline users read the locally saved record; online users rebuild one from
        // the application's history, mapping its chapter number through getChapterForIndex. That
        // lookup searches mEBookBean, so this must run after the chapter list is set on it.
        if (isLogin()) { //已登录
            if (!NetworkUtils.checkNetState(getApplicationContext())) {
                mBookMarkReadingRecord = NovelUtil.getNovelReadingRecord(getApplicationContext(), novelId); //断网时使用本地记录
            } else { //读取服务器的阅读记录
                History history = getMyApplication().getNovelHistory();
                if (history != null) {
                    try {
                        // A non-numeric readIndex is caught and logged, and a number with no
                        // matching chapter also leaves the record null.
                        int readIndex = Integer.parseInt(history.readIndex);
                        Chapter historyChapter = getChapterForIndex(readIndex);
                        if (historyChapter != null) {
                            // history.pageIndex holds a first-character offset, since
                            // uploadHistory stores mHistoryPageIndex there, so it serves directly
                            // as the record's position.
                            mBookMarkReadingRecord = new BookReadingRecord(historyChapter, history.pageIndex, "", System.currentTimeMillis());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mBookMarkReadingRecord = NovelUtil.getNovelReadingRecord(getApplicationContext(), novelId);
        }

    }

    /**
     * 初始化页面传递的数据
     *
     * @param bundle
     */
    private void initPassData(Bundle bundle) {
        // Reads the caller's extras. The chapter list is copied and sorted by chapterIndex in
        // ascending order, which getNewChapter depends on for next and previous.
        mChapterIdDownload = bundle.getString("chapterId_download");
        mChapterIdNovelDetail = bundle.getString("chapterId_novel_detail");
        mFromActivityName = bundle.getString("activity_name_from");
        ArrayList<Chapter> chaptersArray = (ArrayList<Chapter>) bundle.getSerializable("CHAPTER_LIST");
        if (!GZUtils.isEmptyCollection(chaptersArray)) {
            if (mChapterArrayList == null) {
                mChapterArrayList = new ArrayList<Chapter>();
            }
            mChapterArrayList.clear();
            mChapterArrayList.addAll(chaptersArray);
            Collections.sort(mChapterArrayList, new SortByChapter(true));
        }
        mNovel = (Novel) bundle.getSerializable("NOVEL");
        String novelName;
        if (mNovel == null) {
            novelName = bundle.getString("NOVEL_NAME", "");
        } else {
            novelName = mNovel.novelName;
        }
        //初始化章节广告
        mChapterADHelper = new ChapterADHelper(getContext(), mChapterArrayList);
        if (mNovel != null)
            isFirtsFavorites = mNovel.isFavorites;
        mEBookBean = new EBookBean();
        mEBookBean.setListChapter(mChapterArrayList);
        // The first chapter is read before the emptiness check, so this path expects a non-empty
        // CHAPTER_LIST.
        Chapter chapterOne = mChapterArrayList.get(0);
        // Must follow setListChapter, because the online branch of initReadingRecord searches
        // mEBookBean's chapters.
        initReadingRecord(chapterOne.novelId);
        //设置当前章节
        if (!GZUtils.isEmptyCollection(mChapterArrayList)) {
            Chapter chapter = null;
            // Start chapter priority: download id, then novel-detail id, then the last reading
            // record, then the first chapter. An id with no match falls back to the first chapter.
            if (StringUtil.notEmpty(mChapterIdDownload)) {
                chapter = getChapterForId(mChapterIdDownload);
                setCurrentChapter(mEBookBean, chapter, chapterOne);
            } else if (StringUtil.notEmpty(mChapterIdNovelDetail)) {
                chapter = getChapterForId(mChapterIdNovelDetail);
                setCurrentChapter(mEBookBean, chapter, chapterOne);
            } else if (mBookMarkReadingRecord == null) {
                mEBookBean.setCurrentChapter(chapterOne);
            } else {
                chapter = mBookMarkReadingRecord.getChapter();
                setCurrentChapter(mEBookBean, chapter, chapterOne);
            }

            // If a start chapter was chosen and it differs from the record's chapter, the record
            // is dropped, so showReadingRecord cannot position inside the wrong chapter.
            if (chapter != null && mBookMarkReadingRecord != null) {
                //判断上次阅读的记录是否是有效的
                try {
                    if (!chapter.chapterId.equals(mBookMarkReadingRecord.getChapter().chapterId))mBookMarkReadingRecord = null;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        mEBookBean.setNovel(mNovel);
        mEBookBean.setNovelName(novelName);
    }

    /**
     * 初始化页面传递的章节数据
     *
     * @param novel
     */
    private void initPassData(Novel novel) {
        // Quick-read variant fed by the detail response; the chapter list is used as delivered,
        // without sorting.
        this.mNovel = novel;
        mChapterArrayList = (ArrayList<Chapter>) novel.chapters;
        String novelName = novel.novelName;
        mChapterADHelper = new ChapterADHelper(getContext(), mChapterArrayList);
        if (mNovel != null) isFirtsFavorites = mNovel.isFavorites;
        // Runs before initReadingRecord so that, for a logged-in online user, the record is built
        // from this novel's pageIndex and readIndex.
        setApplicationHistory(novel.pageIndex, novel.readIndex);
        mEBookBean = new EBookBean();
        mEBookBean.setListChapter(mChapterArrayList);
        Chapter chapterOne = mChapterArrayList.get(0);
        initReadingRecord(chapterOne.novelId);
        //设置当前章节
        if (!GZUtils.isEmptyCollection(mChapterArrayList)) {
            Chapter chapter = null;
            if (mBookMarkReadingRecord == null) {
                mEBookBean.setCurrentChapter(chapterOne);
            } else {
                chapter = mBookMarkReadingRecord.getChapter();
                setCurrentChapter(mEBookBean, chapter, chapterOne);
            }

            //判断上次阅读的记录是否是有效的
            if (chapter != null && mBookMarkReadingRecord != null)
                try {
                    if (!chapter.chapterId.equals(mBookMarkReadingRecord.getChapter().chapterId))mBookMarkReadingRecord = null;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
        }
        mEBookBean.setNovel(mNovel);
        mEBookBean.setNovelName(novelName);
        // Pushes the new book into the adapter, which was created with a null book in initData.
        mNovelReadAdapter.setEBookBean(mEBookBean);
    }

    /**
     * 设置当前章节
     *
     * @param eBookBean
     * @param chapter    上次阅读到的位置
     * @param otherChapter 如果上次阅读没有阅读，就从第一页开始
     */
    private void setCurrentChapter(EBookBean eBookBean, Chapter chapter, Chapter otherChapter) {
        // A null first choice falls back to the given chapter.
        if (chapter == null) {
            eBookBean.setCurrentChapter(otherChapter);
        } else {
            eBookBean.setCurrentChapter(chapter);
        }
    }

    /**
     * 根据id，获取章节
     *
     * @param chapterId
     * @return
     */
    private Chapter getChapterForId(String chapterId) {
        // Linear search by chapterId where the first match wins; null entries are skipped, and an
        // empty id or list gives null.
        Chapter result = null;
        if (TextUtils.isEmpty(chapterId)) {
            return result;
        }
        boolean isEmptyCollection = GZUtils.isEmptyCollection(mChapterArrayList);
        if (isEmptyCollection) {
            return result;
        }
        for (Chapter chapter : mChapterArrayList) {
            if (chapter == null) {
                continue;
            }
            if (chapter.chapterId.equals(chapterId)) {
                return chapter;
            }
        }
        return result;
    }

    /**
     * 是否是html格式存储的小说
     *
     * @param chapter 要判断的章节
     * @return
     */
    private boolean isHtmlNovel(Chapter chapter) {
        // A non-empty newChapterKey marks an HTML chapter; otherwise the plain-text chapterKey is
        // used.
        return !TextUtils.isEmpty(chapter.newChapterKey);
    }

    /**
     * Reads a cached chapter file, decodes it with the format's charset (GB2312 for text, UTF-8
     * for HTML), and makes it the EBookBean's content and current chapter. Returns true whenever
     * file bytes were found, and false when the chapter is null or nothing is on disk.
     */
    private boolean readFromDisk(Chapter chapter, boolean isHtmlNovel) {
        String path;
        boolean flag = false;
        if (chapter != null) {
            String encording;
            if (isHtmlNovel) {
                encording = NOVEL_ENCODING_HTML;
                path = DownLoadPathHelper.getInstance().getNovelReadPath(chapter.novelId, chapter.newChapterKey, ConstantKey.NovelType.HTML);
                mEBookBean.setNovelHtml(isHtmlNovel);
            } else {
                encording = NOVEL_ENCODING_TXT;
                path = DownLoadPathHelper.getInstance().getNovelReadPath(chapter.novelId, chapter.chapterKey, ConstantKey.NovelType.TXT);
                mEBookBean.setNovelHtml(isHtmlNovel);
            }
            byte[] byteArray = FileBusiUtils.readFileToByte(path);
            if (byteArray != null) {
                String novelStr;
                try {
                    // The decoded string is interned and trimmed of surrounding whitespace.
                    novelStr = new String(byteArray, encording).intern().trim();
                    CharSequence charSequence;
                    if (isHtmlNovel) {
                        // Paragraph tags become line breaks before Html.fromHtml: <p>A</p><p>B</p>
                        // turns into A<br/>B<br/>, rendered as two lines.
                        novelStr = novelStr.replaceAll("<p>|<P>", "").replaceAll("</p>|</P>", "<br/>");
                        charSequence = Html.fromHtml(novelStr);
                    } else {
                        charSequence = novelStr;
                    }
                    try {
                        // Leading and trailing newlines are trimmed; if trimming fails, the
                        // untrimmed text is kept.
                        charSequence = GZUtils.trimCharSequence(charSequence, '\n');
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mEBookBean.setContent(charSequence);
                    //打开新章节，结束上一章的统计
                    mStatisticsGenerator.generateNovelReadingEnd(getCurrentChapter(true), false);
                    mEBookBean.setCurrentChapter(chapter);
                    //记录打开新章节
                    mStatisticsGenerator.generateNovelReadingStart(getCurrentChapter(false));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取小说详情
     *
     * @param novel
     */
    private void httpGetNovelDetail(Novel novel) {
        // Quick-read detail fetch. A missing id or an empty response shows the no-data view, and a
        // request error shows the error view.
        if (novel == null || TextUtils.isEmpty(novel.novelId)) {
            toNoData();
            return;
        }
        ApiImpl.getInstance().getNovelDetail(novel.novelId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<NovelDetailServerModel>() {
            @Override
            public void onSuccess(NovelDetailServerModel detailServerModel) {
                if (detailServerModel == null || detailServerModel.data == null) {
                    toNoData();
                    return;
                }
                // Builds the book from the response, then loads the menu and chapter as the bundle
                // path does in initData.
                initPassData(detailServerModel.data);
                loadMenuAndChapter();
            }

            @Override
            public void onError(JoyBaseException errorException, NovelDetailServerModel errorCode) {
                toError();
            }
        });
    }

    /**
     * 显示上次阅读位置
     */
    private void showReadingRecord() {
        // Moves the pager to the page holding the saved first-character offset. Runs once per
        // record, which is cleared at the end or when its chapter is not the current one.
        if (mBookMarkReadingRecord == null) {
            return;
        }
        if (mEBookBean == null || mVPNovelReader == null || mVPNovelReader.getAdapter() == null || mNovelReadAdapter == null) {
            return;
        }
        Chapter currentChapter = mEBookBean.getCurrentChapter();
        if (currentChapter == null) {
            return;
        }
        Chapter recordChapter = mBookMarkReadingRecord.getChapter();
        if (recordChapter == null || !recordChapter.chapterId.equals(currentChapter.chapterId)) {
            mBookMarkReadingRecord = null;
            return;
        }
        List<Integer> listOffset = mNovelReadAdapter.getListOffset();
        if (GZUtils.isEmptyCollection(listOffset)) {
            return;
        }
        int firstCharIndex = mBookMarkReadingRecord.getFirstCharacterIndex();
        int size = listOffset.size();
        int position = -1;
        // Pages are ranges from offset i up to offset i+1. Example: offsets 0, 850, 1700 and a
        // saved 900 give page 1. When no earlier range matches, the last iteration picks the last
        // page, so 2000 gives page 2.
        for (int i = 0; i < size; i++) {
            int firstOffset = listOffset.get(i);
            int nextIndex = i + 1;
            int lastOffset;
            if (nextIndex < size) {
                lastOffset = listOffset.get(nextIndex);
                if (firstCharIndex >= firstOffset && firstCharIndex < lastOffset) {
                    position = i;
                    break;
                }
            } else {
                position = i;
            }
        }
        // Guards against an index past the adapter count before jumping without animation.
        if (position > -1 && position < mVPNovelReader.getAdapter().getCount()) {
            mVPNovelReader.setCurrentItem(position, false);
        }
        //重置数据
        mBookMarkReadingRecord = null;
    }

    /**
     * 拿到当前书签的章节数据，更新到阅读adapter中
     *
     * @param bookmark
     */
    private void showBookmarkChapter(Bookmark bookmark) {
        // Rebuilds the bookmark's chapter from its JSON and reloads it from the first page. Even
        // the current chapter is reloaded, and the following pagination positions the page through
        // mBookmark.
        if (bookmark == null) {
            return;
        }
        String chapterValue = bookmark.getChapter();
        if (TextUtils.isEmpty(chapterValue)) {
            return;
        }
        Chapter chapter = JSONHelper.getInstance().fromJson(chapterValue, Chapter.class);
        if (chapter == null) {
            return;
        }
        getNovelChapterNetWork(chapter, true);
    }

    /**
     * 显示一个书签在当前的页面
     */
    private void showBookmarkPage() {
        // Same offset search as showReadingRecord, but for mBookmark. When the bookmark belongs to
        // another chapter it returns early and mBookmark stays set.
        if (mBookmark == null) {
            return;
        }
        if (mEBookBean == null || mVPNovelReader == null || mVPNovelReader.getAdapter() == null || mNovelReadAdapter == null) {
            return;
        }
        Chapter currentChapter = mEBookBean.getCurrentChapter();
        if (currentChapter == null) {
            return;
        }
        String chapterValue = mBookmark.getChapter();
        if (TextUtils.isEmpty(chapterValue)) {
            return;
        }
        Chapter chapter = JSONHelper.getInstance().fromJson(chapterValue, Chapter.class);
        if (chapter == null || !chapter.chapterId.equals(currentChapter.chapterId)) {
            return;
        }
        List<Integer> listOffset = mNovelReadAdapter.getListOffset();
        if (GZUtils.isEmptyCollection(listOffset)) {
            return;
        }
        int firstCharIndex = mBookmark.getFirstCharIndex();
        int size = listOffset.size();
        int position = -1;
        // Same range rule: offsets 0, 900, 1800 with a start of 1200 give page 1.
        for (int i = 0; i < size; i++) {
            int firstOffset = listOffset.get(i);
            int nextIndex = i + 1;
            int lastOffset;
            if (nextIndex < size) {
                lastOffset = listOffset.get(nextIndex);
                if (firstCharIndex >= firstOffset && firstCharIndex < lastOffset) {
                    position = i;
                    break;
                }
            } else {
                position = i;
            }
        }
        if (position > -1 && position < mVPNovelReader.getAdapter().getCount()) {
            mVPNovelReader.setCurrentItem(position, false);
        }
        //重置数据
        mBookmark = null;
    }
    //加载指定章节，本地没有时从网络下载
    private void getNovelChapterNetWork(final Chapter chapter, final boolean fromFirstPage) {
        // Loads one chapter: a cached file is paginated at once; otherwise the file is downloaded,
        // saved, read back from disk and paginated. fromFirstPage picks the first or last page
        // when no record or bookmark is pending.
        if (chapter == null) return;

        final boolean isHtmlNovel = isHtmlNovel(chapter);
        //从磁盘读取
        if (readFromDisk(chapter, isHtmlNovel)) {
            calPageInfo(mEBookBean, chapter, fromFirstPage);
            return;
        }
        // The download address is the configured base plus the chapter key; HTML chapters use
        // newChapterKey.
        String downLoadUrl = ConstantValue.ConfigInfo.IMAGEURL + chapter.chapterKey;
        if (isHtmlNovel) {
            downLoadUrl = ConstantValue.ConfigInfo.IMAGEURL + chapter.newChapterKey;
        }
        NetworkTask networkTask = new NetworkTask(downLoadUrl, Request.Method.GET);
        networkTask.setDebugTag("获取小说");
        // Dialog and toast only once the main view is up; networkFinish hides the dialog again.
        if (isShowLoadingDialog()) {  //加载页正在显示时，显示加载对话框
            showLoadingProgress();
            Toast.makeText(getApplicationContext(), getString(R.string.loading_chapter), Toast.LENGTH_SHORT).show();
        }
        networkTask.setNetworkResponce(new NetworkResponce<byte[]>() {
            @Override
            public void onSuccessResponse(byte[] bytes) {
                try {
                    if (bytes != null) {
                        if (isHtmlNovel) {
                            FileBusiUtils.saveBytesHtmlFile(bytes, chapter.novelId, chapter.newChapterKey);
                        } else  //保存到磁盘
                            FileBusiUtils.saveBytesTxtFile(bytes, chapter.novelId, chapter.chapterKey);
                        // Reading back from disk keeps a single decode path for both cached and
                        // downloaded chapters.
                        if (readFromDisk(chapter, isHtmlNovel)) {
                            calPageInfo(mEBookBean, chapter, fromFirstPage);
                        }
                    } else {
                        // A null body, or any exception while saving or reading, shows the error
                        // view.
                        toError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toError();
                }
            }

            @Override
            public void onError(VolleyError errorResponse, byte[] bytes) {
                toError();
            }

            @Override
            public void networkFinish() {
                hideLoadingProgress();
            }
        });
        // Queued as a byte task, so the raw file bytes reach onSuccessResponse.
        mNetWorkHelper.addByteTask(networkTask);
    }

    private void hideLoadingProgress() {
        // Dismisses only a dialog that is showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showLoadingProgress() {
        // The dialog is created on first use, then reused.
        if (mDialog == null) mDialog = new LoadNextChapterDialog(getContext());
        mDialog.show();
    }

    /**
     * 加载当前章节
     */
    private void getNovelChapterNetWork() {
        // Loads the EBookBean's current chapter from its first page. The loading bar is first
        // animated to a random 10 to 60, posted so it runs on the bar's message queue.
        if (mEBookBean == null) {
            return;
        }
        mPbarLoading.post(new Runnable() {
            @Override
            public void run() {
                setProgressBarStarting(mPbarLoading, GZUtils.getRandom(10, 60), true);
            }
        });
        Chapter chapter = mEBookBean.getCurrentChapter();
        getNovelChapterNetWork(chapter, true);
    }

    /**
     * 切换阅读页面，带动画
     *
     * @param vp   viewpager
     * @param next true，下一页，false，上一页
     */
    private void switchPage(ViewPager vp, boolean next) {
        // Moves one page with animation; at the first or last item it loads the neighbouring
        // chapter instead. lastLoadTime is stamped when calPageInfo hands new pages to the
        // adapter, so chapter loads within 300 ms of that are ignored: with lastLoadTime 10000, a
        // tap at 10200 does nothing and one at 10400 loads. The count includes any extra page, so
        // going forward from an ad or finish page loads the next chapter.
        if (vp == null) {
            return;
        }
        PagerAdapter pagerAdapter = vp.getAdapter();
        if (pagerAdapter == null) {
            return;
        }
        int pageCount = pagerAdapter.getCount();
        int currentIndex = vp.getCurrentItem();
        if (next) {
            if (currentIndex == pageCount - 1) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastLoadTime > 300) {
                    loadNewChapter(true);
                }
            } else {
                mVPNovelReader.setCurrentItem(currentIndex + 1, true);
            }
        } else {
            if (currentIndex == 0) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastLoadTime > 300) {
                    loadNewChapter(false);
                }
            } else {
                mVPNovelReader.setCurrentItem(currentIndex - 1, true);
            }
        }
    }

    /**
     * 章节向前或是向后
     *
     * @param next
     */
    private void loadNewChapter(boolean next) {
        // Forward loads start on the first page and backward loads on the last page; at either end
        // of the list a toast is shown instead.
        Chapter newChapter = getNewChapter(next);
        if (newChapter == null) {
            if (next) {
                Toast.makeText(getApplicationContext(), getString(R.string.novel_end_next), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.novel_end_last), Toast.LENGTH_SHORT).show();
            }
        } else {
            getNovelChapterNetWork(newChapter, next);
        }
    }

    /**
     * Finds the current chapter by id and returns its neighbour in the list, so the order comes
     * from the list itself, which is sorted on the bundle path. Null when there is no list, no
     * current chapter or no neighbour.
     */
    private Chapter getNewChapter(boolean next) {
        Chapter result = null;
        if (mChapterArrayList == null) {
            return result;
        }
        Chapter currentChapter = mEBookBean.getCurrentChapter();
        if (currentChapter == null) {
            return result;
        }
        Chapter chapter;
        int size = mChapterArrayList.size();
        for (int i = 0; i < size; i++) {
            chapter = mChapterArrayList.get(i);
            if (chapter.chapterId.equals(currentChapter.chapterId)) {
                if (next) {
                    int nextIndex = i + 1;
                    if (nextIndex < size) {
                        return mChapterArrayList.get(nextIndex);
                    }
                } else {
                    int lastIndex = i - 1;
                    if (lastIndex >= 0) {
                        return mChapterArrayList.get(lastIndex);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 返回当前手机电量
     *
     * @return
     */
    public int getBatteryPercentage() {
        return mBatteryPercentage;
    }

    /**
     * 用来计算一个页面内容的变量
     */
    private void initShadowComponents() {
        // INVISIBLE keeps the shadow layout measured and laid out while unseen, which the
        // page-splitting text view needs.
        mLayoutShadow = (ViewGroup) findViewById(R.id.layout_shadow);
        mTvShadowContent = (ReaderTextView) mLayoutShadow.findViewById(R.id.tv_novel_reader);
        mLayoutShadow.setVisibility(View.INVISIBLE);
    }

    /**
     * 删除当前页面的书签
     */
    private void showBookmarkDeleteAlertDialog(final Bookmark bookmark, final MenuItemBookmarkFragment menuItemBookmarkFragment) {
        // Confirm dialog for deleting a bookmark, showing the bookmark's content; OK removes it
        // from storage and from the drawer list.
        if (mBookmarkDeleteAlertDialog == null) {
            mBookmarkDeleteAlertDialog = new BookmarkDeleteAlertDialog(this);
        }
        mBookmarkDeleteAlertDialog.show();
        if (bookmark != null) {
            mBookmarkDeleteAlertDialog.setMessage(bookmark.getContent());
        }
        mBookmarkDeleteAlertDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onOK() {
                if (bookmark != null) {
                    BookmarkHelper.getInstance().deleteBookMarkByKey(bookmark);
                    if (menuItemBookmarkFragment != null) {
                        menuItemBookmarkFragment.deleteBookmarkData(bookmark, true);
                    }
                }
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
     * 设置目录和书签的菜单
     *
     * @param eBookBean
     */
    private void setMenuComponents(EBookBean eBookBean) {
        // Builds a fresh MenuAdapter for the book and hooks up the two drawer fragments. A
        // contents tap loads that chapter unless it is the current one; a bookmark tap stores the
        // bookmark in mBookmark and reloads its chapter.
        if (eBookBean == null) {
            return;
        }
        mTabMenu.setTabMode(TabLayout.MODE_FIXED);
        MenuAdapter adapter = new MenuAdapter(getSupportFragmentManager(), eBookBean);
        mVPMenu.setAdapter(adapter);
        mTabMenu.setupWithViewPager(mVPMenu);

        List<BaseFragmentNovel> listFragment = adapter.getItemsData();
        if (!GZUtils.isEmptyCollection(listFragment)) {
            for (BaseFragmentNovel fragment : listFragment) {
                if (fragment != null) {
                    if (fragment instanceof MenuItemContentsFragment) {
                        MenuItemContentsFragment itemContentsFragment = (MenuItemContentsFragment) fragment;
                        itemContentsFragment.setCurrentChapter(mEBookBean.getCurrentChapter());
                        itemContentsFragment.setOnClickAndLongListener(new MenuItemContentsFragment.OnClickAndLongListener() {
                            @Override
                            public void onLongClick(Chapter chapter) {
                            }

                            @Override
                            public void onClick(Chapter chapter) {
                                //关闭目录和书签的界面
                                toggleDrawerLayout(mDrawerLayout);
                                //加载选中的章节
                                if (!mEBookBean.getCurrentChapter().chapterId.equals(chapter.chapterId)) {
                                    getNovelChapterNetWork(chapter, true);
                                }
                            }
                        });
                    } else if (fragment instanceof MenuItemBookmarkFragment) {
                        MenuItemBookmarkFragment itemBookmarkFragment = (MenuItemBookmarkFragment) fragment;
                        itemBookmarkFragment.setOnClickAndLongListener(new MenuItemBookmarkFragment.OnClickAndLongListener() {
                            @Override
                            public void onLongClick(Bookmark bookmark) {
                            }

                            @Override
                            public void onClick(Bookmark bookmark) {
                                //关闭目录和书签的界面
                                toggleDrawerLayout(mDrawerLayout);
                                //切换到书签所在章节
                                mBookmark = bookmark;
                                showBookmarkChapter(mBookmark);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 关闭主菜单
     *
     * @param drawerLayout
     */
    private void closeDrawerLayout(DrawerLayout drawerLayout) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(END);
        }
    }

    /**
     * 打开主菜单
     *
     * @param drawerLayout
     */
    private void openDrawerLayout(DrawerLayout drawerLayout) {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(END);
        }
    }

    /**
     * 打开或关闭主菜单
     *
     * @param drawerLayout
     */
    private void toggleDrawerLayout(DrawerLayout drawerLayout) {
        // Opens or closes the right-side drawer depending on its current state.
        if (drawerLayout.isDrawerOpen(END)) {
            drawerLayout.closeDrawer(END);
        } else {
            drawerLayout.openDrawer(END);
        }
    }

    /**
     * 根据viewPager的页数显示，可以打开的信息
     *
     * @param viewPagerPosition viewPager的位置
     */
    private void setDrawerLayoutLockState(int viewPagerPosition) {
        // While the drawer is open, the contents tab (0) allows swiping it shut, and the bookmark
        // tab locks it open.
        if (mDrawerLayout.isDrawerOpen(END)) {
            if (viewPagerPosition == 0) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }
        }
    }

    /**
     * 设置侧拉出的菜单大小
     */
    private void setSlideMenu() {
        // The drawer width is the screen width minus 50 dp, e.g. 1080 px at density 3 gives 1080 -
        // 150 = 930 px. It starts locked closed, so edge swipes cannot open it; only
        // toggleDrawerLayout does.
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow_right, END);
        View menu = mDrawerLayout.findViewById(R.id.layout_menu);
        ViewGroup.LayoutParams params = menu.getLayoutParams();
        int width = GZUtils.getDisplayWidth(getApplicationContext()) - GZUtils.dp2px(getApplicationContext(), 50);
        params.width = width;
        menu.setLayoutParams(params);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The unlock rule on open mirrors setDrawerLayoutLockState.
                if (mVPMenu != null) {
                    int currentItem = mVPMenu.getCurrentItem();
                    if (currentItem == 0) {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocked closed, so the next open again needs the toolbar's menu button.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 菜单面板正在显示时先关闭，在onResume方法处再show对话框
     */
    private void pauseDialog() {
        // If the toolbar is showing when the activity pauses, it is dismissed and remembered.
        if (mNovelAdjustMainDialog != null) {
            if (mNovelAdjustMainDialog.isShowing()) {
                dismissNovelAdjustMainDialog();
                isPauseDialog = true;
            }
        }
    }

    private void resumeDialog() {
        // Re-shows the toolbar 400 ms after resume; showNovelAdjustMainDialog rebuilds all its
        // state from the current page.
        if (isPauseDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNovelAdjustMainDialog();
                    isPauseDialog = false;
                }
            }, 400);
        }
    }

    /**
     * 更新目录
     */
    private void updateContentsMenu() {
        //更新目录数据
        if (mEBookBean == null) {
            // Returns early when there is no book, no drawer pager or no adapter.
            return;
        }
        if (mVPMenu == null) {
            return;
        }
        PagerAdapter pagerAdapter = mVPMenu.getAdapter();
        if (pagerAdapter == null) {
            return;
        }
        // Gives the contents fragment the current chapter, refreshes it and scrolls to that
        // chapter.
        if (pagerAdapter instanceof MenuAdapter) {
            MenuAdapter menuAdapter = (MenuAdapter) pagerAdapter;
            MenuItemContentsFragment fragment = menuAdapter.getMenuItemContents();
            if (fragment != null) {
                fragment.setCurrentChapter(mEBookBean.getCurrentChapter());
                fragment.updateData();
                fragment.scrollListToSelect();
            }
        }
    }

    /**
     * 保存字体和背景主题设置
     */
    private void saveThemeNovel() {
        // Saved under a file name tied to the user id at activity creation.
        LocalStorageUtil.savePreferencesObject(getApplicationContext(), PREFERENCES_FILE_NAME_THEME_NOVEL, PREFERENCES_KEY_THEME_NOVEL, mCurrentTextThemeBean);
    }

    /**
     * 获得本地保存的字体和背景主题设置
     *
     * @return
     */
    private TextThemeBean getThemeNovel() {
        TextThemeBean textThemeBean = LocalStorageUtil.getPreferencesObjectValue(getApplicationContext(), PREFERENCES_FILE_NAME_THEME_NOVEL, PREFERENCES_KEY_THEME_NOVEL, TextThemeBean.class);
        // A missing or unreadable saved theme falls back to TextThemeBean defaults.
        if (textThemeBean == null) {
            textThemeBean = new TextThemeBean();
        }
        return textThemeBean;
    }

    /**
     * 返回是否是阅读页
     *
     * @return
     */
    public boolean isNovelReadPage() {
        // False for chapter-ad and book-finish pages, which use other fragment types.
        Fragment fragment = mNovelReadAdapter.getCurrentFragment();
        if (fragment == null) {
            return false;
        }
        return fragment instanceof ItemNovelReadFragment;
    }

    /**
     * 将最后一章完结页，或广告页添加到数据源
     *
     * @param listNovelPages 数据源
     * @param chapterId      章节id
     * @param position       章节的位置
     * @param novel          书籍信息
     */

    private void generatorLastPage(List<NovelPageBean> listNovelPages, String chapterId, int position, Novel novel) {
        // Appends the book-finish page (type 2) when the novel is known. When ads are enabled and
        // a finish ad exists, the ad cached for this chapter is reused; otherwise a new one is
        // fetched, cached in bookADsMap, and the chapter id is recorded in addChpaterADChapters.
        if (listNovelPages == null) {
            return;
        }
        if (novel == null) {
            return;
        }
        if (listNovelPages == null) {
            return;
        }
        BookAD finishPage = null;
        if (ADContainer.isShowAD(getContext())) {
            if (ADContainer.isHasBookFinishAD()) {
                if (bookADsMap.get(chapterId) != null) {
                    finishPage = bookADsMap.get(chapterId);
                } else {
                    finishPage = ADContainer.getBookFinishAD();
                    if (finishPage != null) {
                        addChpaterADChapters.add(chapterId);
                        bookADsMap.put(chapterId, finishPage);
                    }
                }
            }
        }
        // Page types used in this activity: 0 is text, 1 is a chapter-end ad, 2 is the book finish
        // page.
        NovelPageBean novelPageBean = new NovelPageBean();
        novelPageBean.setPageType(2);
        novelPageBean.setNovel(novel);
        novelPageBean.setBookEndADPage(finishPage);
        listNovelPages.add(novelPageBean);
    }

    /**
     * 将章节结束广告页添加到数据源
     *
     * @param listNovelPages 数据源
     * @param chapterId      章节id
     * @param position       章节的位置
     */
    private void generatorChapterADPage(List<NovelPageBean> listNovelPages, String chapterId, int position) {
        // Appends a chapter-end ad page (type 1), reusing this chapter's cached ad so
        // re-pagination after a font change shows the same one. A new ad is cached, and the
        // chapter recorded, only when one is returned.
        if (listNovelPages == null) {
            return;
        }

        BookAD chapterADPage = null;
        if (bookADsMap.get(chapterId) != null) {
            chapterADPage = bookADsMap.get(chapterId);
        } else {
            chapterADPage = ADContainer.getChpaterFinishAD();
            if (chapterADPage != null) {
                addChpaterADChapters.add(chapterId);
                bookADsMap.put(chapterId, chapterADPage);
            }
        }

        NovelPageBean novelPageBean = new NovelPageBean();
        novelPageBean.setPageType(1);
        novelPageBean.setChapterADPage(chapterADPage);
        listNovelPages.add(novelPageBean);
    }

    /**
     * 拿到当前章节的位置
     *
     * @param chapterId
     * @return
     */

    public int getChapterPosition(String chapterId) {
        // Index of the chapter in the list by id; 0 when not found.
        int position = 0;
        for (int i = 0; i < mChapterArrayList.size(); i++) {
            if (mChapterArrayList.get(i).chapterId.equals(chapterId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Current pager item adjusted for saving: when the last chapter (finish page) or an ad chapter
     * is showing its trailing page, it steps back to the last text page. Example: 9 items with an
     * ad, on item 8, gives 7.
     */
    private int getCheckedCurrentItem(String chapterId) {
        int result = mVPNovelReader.getCurrentItem();
        if (mChapterADHelper.isLastChapter(chapterId)) {
            if (result == mNovelReadAdapter.getCount() - 1) {
                result--;
            }
        } else if (addChpaterADChapters.contains(chapterId)) {
            if (result == mNovelReadAdapter.getCount() - 1) {
                result--;
            }
        }
        return result;
    }

    /**
     * 重新计算页数
     *
     * @param eBookBean
     * @param fromFirstPage 是否从章节第一页开始显示
     */
    private void calPageInfo(final EBookBean eBookBean, final Chapter chapter, final boolean fromFirstPage) {
        // Splits the current chapter text into pages with the hidden measuring text view, appends
        // any ad or finish page, then hands the list to the adapter and picks the page to show.
        // Empty content does nothing.
        if (eBookBean == null) {
            return;
        }
        if (TextUtils.isEmpty(eBookBean.getContent())) {
            return;
        }

        // Clears the previous run's listener before the text size changes, so stale callbacks
        // cannot add pages to the new list.
        mTvShadowContent.setOnSplitterPageListener(null);
        final List<NovelPageBean> novelPageBeans = new ArrayList<>();
        // Measuring uses the current theme's font size, so the pages match what the reader shows.
        mTvShadowContent.setTextSize(mCurrentTextThemeBean.getFontSize());
        mTvShadowContent.setOnSplitterPageListener(new ReaderTextView.OnSplitterPageListener() {
            //累计偏移量
            int accumulateOffset = 0;

            @Override
            public void onSplitterPage(int offset, CharSequence surplus) {
                NovelPageBean novelPageBean = new NovelPageBean();
                novelPageBean.setPageType(0); //普通章节页面
                novelPageBean.setNovelPage(new NovelPage(accumulateOffset, mTvShadowContent.getText()));
                novelPageBeans.add(novelPageBean);
                accumulateOffset += offset;
                mTvShadowContent.setTextOnePage(surplus);
            }

            @Override
            public void onPageEnd() {
                NovelPageBean novelPageBean = new NovelPageBean();
                novelPageBean.setPageType(0);
                novelPageBean.setNovelPage(new NovelPage(accumulateOffset, mTvShadowContent.getText()));
                novelPageBeans.add(novelPageBean);
                // The last chapter always gets a finish page. Other chapters get an ad page only
                // when ads are on, a chapter ad exists, and either this chapter already had one or
                // the helper allows one now.
                if (mChapterADHelper.isLastChapter(chapter.chapterId)) {
                    generatorLastPage(novelPageBeans, chapter.chapterId, getChapterPosition(chapter.chapterId), eBookBean.getNovel());
                } else {
                    if (ADContainer.isShowAD(getContext())) {
                        if (ADContainer.isHasChapterFinishAD()) {
                            //================广告==================
                            if (addChpaterADChapters.contains(chapter.chapterId)) {
                                generatorChapterADPage(novelPageBeans, chapter.chapterId, getChapterPosition(chapter.chapterId));
                            } else {
                                if (mChapterADHelper.checkIfShowChapterAD(chapter.chapterId)) {
                                    generatorChapterADPage(novelPageBeans, chapter.chapterId, getChapterPosition(chapter.chapterId));
                                }
                            }
                            //======================================
                        }

                    }

                }
                //延迟更新分页数据并定位页面
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            mNovelReadAdapter.updateData(novelPageBeans);
                            lastLoadTime = System.currentTimeMillis();
                            int pageSize = novelPageBeans.size();
                            if (pageSize > 0) {
                                //如果用户拥有上次阅读记录， 显示
                                if (mBookMarkReadingRecord == null) {
                                    //如果是请求上一章，显示最后一页
                                    if (mBookmark == null) {
                                        if (fromFirstPage) {
                                            mVPNovelReader.setCurrentItem(0, false);
                                        } else {
                                            mVPNovelReader.setCurrentItem(pageSize - 1, false);
                                        }
                                    } else {
                                        showBookmarkPage();
                                    }

                                } else {
                                    showReadingRecord();
                                }
                            }
                            toMain();
                        }
                    }
                }, 100);

                // Clears the measuring view after the last page is recorded.
                mTvShadowContent.setText("");
            }
        });
        CharSequence charContent = eBookBean.getContent();
        // Garbled text is replaced by a notice string, which is then paginated instead.
        if (GZUtils.isMessyCode(charContent.toString())) {
            charContent = getString(R.string.novel_encoding_unknown);
        }
        // Starts the splitting; the callbacks above build the page list.
        mTvShadowContent.setTextOnePage(charContent);
    }

    /**
     * 用户登陆成功事件
     *
     * @param loginSuccess
     */
    public void onEvent(UserEvent.LoginSuccess loginSuccess) {
        // EventBus delivers LoginSuccess to this onEvent method while the activity is registered.
        // After login, the server's favourite status is fetched; code 5007 only sets the flag to
        // true and updates the toolbar, and other codes leave the flag as it is.
        if (mNovel != null) {
            //检查小说的收藏状态
            ApiImpl.getInstance().getFavoritesStatus(mNovel.novelId, "NOVEL", ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel base) {
                    if (base.code == 5007) {//收藏
                        mNovel.isFavorites = true;
                        if (mNovelAdjustMainDialog != null) {
                            mNovelAdjustMainDialog.setCollectState(mNovel.isFavorites);
                        }
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return super.onFinish(task);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first instead of leaving the screen.
        if (mDrawerLayout.isDrawerOpen(END)) {
            closeDrawerLayout(mDrawerLayout);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // A fade-out exit transition is applied on every finish.
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    private void myRegisterReceiver() {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level right away.
        // ACTION_TIME_TICK arrives each minute and is only delivered to receivers registered in
        // code.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceivers, intentFilter);
    }

    private void myUnregisterReceiver() {
        // Paired with myRegisterReceiver in onCreate and called from onDestroy.
        if (mReceivers != null) {
            unregisterReceiver(mReceivers);
        }
    }

    /**
     * 分发接收器的消息
     *
     * @param receiverType
     * @param values
     */
    private void distributeReceiverState(ReceiverType receiverType, Object... values) {
        // Forwards to every BaseFragmentNovel the manager holds, visible or not. Battery values
        // are expected in the order level, scale, percentage and are parsed from their strings; a
        // parse failure is logged and skipped for that fragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        BaseFragmentNovel fragmentNovel;
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof BaseFragmentNovel) {
                fragmentNovel = (BaseFragmentNovel) fragment;
                switch (receiverType) {
                    case ACTION_BATTERY_CHANGED:
                        if (values == null) {
                            continue;
                        }
                        try {
                            fragmentNovel.onBatteryChanged(Integer.parseInt(values[0].toString()), Integer.parseInt(values[1].toString()), Integer.parseInt(values[2].toString()));
                        } catch (Exception e) {
                            GZUtils.outPrintln("分发电量变化广播异常！！！");
                            e.printStackTrace();
                        }
                        break;
                    case ACTION_TIME_TICK:
                        fragmentNovel.onTimeTick();
                        break;
                }
            }
        }
    }

    /**
     * 分发事件到baseFragment上
     *
     * @param lifeCycleActivity
     */
    private void distributeLifeCycle(BaseFragment.LifeCycleActivity lifeCycleActivity) {
        // Forwards the activity lifecycle to visible BaseFragment instances only; hidden fragments
        // get nothing.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        BaseFragment fragmentNovel;
        for (Fragment fragment : fragmentList) {
            if (fragment == null) {
                continue;
            }
            if (!fragment.isVisible()) {
                continue;
            }
            if (fragment instanceof BaseFragment) {
                fragmentNovel = (BaseFragment) fragment;
                switch (lifeCycleActivity) {
                    case onDestroy:
                        fragmentNovel.onDestroyActivity();
                        break;
                    case onPause:
                        fragmentNovel.onPauseActivity();
                        break;
                    case onStop:
                        fragmentNovel.onStopActivity();
                        break;
                    case onRestart:
                        fragmentNovel.onRestartActivity();
                        break;
                    case onResume:
                        fragmentNovel.onResumeActivity();
                        break;
                }
            }
        }
    }

    /**
     * 发送收藏状态给书架
     */
    private void postFavoriteState() {
        // Posts a CollectNovel only when the favourite flag differs from the first known state, so
        // a collect followed by a cancel posts nothing. The posted object is filled from a clone
        // of mNovel.
        if (mNovel != null && isFirtsFavorites != null) {
            if (isFirtsFavorites != mNovel.isFavorites) {
                Novel cloneNovel = GZUtils.deepClone(mNovel);
                CollectNovel collectNovel = new CollectNovel();
                GZUtils.setClassValue(collectNovel, cloneNovel);
                EventBus.getDefault().post(collectNovel);
            }
        }
    }

    /**
     * 本地保存阅读记录
     */
    private void saveNovelReadingRecord() {
        // Saves the current chapter with the first-character offset of the page on screen,
        // stepping back off an ad or finish page, plus that page's text. The offset is kept in
        // mHistoryPageIndex for uploadHistory.
        if (mEBookBean == null) {
            return;
        }
        Chapter chapter = mEBookBean.getCurrentChapter();
        if (chapter != null) {
            int currentItemPos = getCheckedCurrentItem(chapter.chapterId);
            int firstCharacterIndex = 0;
            if (mVPNovelReader != null && mNovelReadAdapter != null) {
                firstCharacterIndex = mNovelReadAdapter.getFirstCharacterIndex(currentItemPos);
            }
            CharSequence content = mNovelReadAdapter == null ? "" : mNovelReadAdapter.getCurrentContent();
            long timestamp = System.currentTimeMillis();
            BookReadingRecord readingRecord = new BookReadingRecord(chapter, firstCharacterIndex, TextUtils.isEmpty(content) ? "" : content.toString(), timestamp);
            NovelUtil.saveNovelReadingRecord(getApplicationContext(), readingRecord);
            this.mHistoryPageIndex = firstCharacterIndex;
        }
    }

    /**
     * 更新书籍的查看时间
     */
    private void updateSeeTime() {
        // Only favourite books get their viewed time updated.
        if (mNovel == null) {
            return;
        }
        //是否是收藏的书籍
        if (mNovel.isFavorites) {
            FavoritesUtil.getInstance(getApplicationContext()).updateSeeTime(mNovel.novelId);
        }
    }

    /**
     * 保存阅读历史到本地
     */
    private void saveNovelHistory() {
        // Writes a local history row for the book, marked as not uploaded. readIndex is the
        // current chapter's chapterIndex, or 1 when there is no chapter; the user id is the
        // account id, or the app id for guests. Failures are logged.
        if (mNovel != null) {
            try {
                Chapter currentChapter = getCurrentChapter(false);
                int readIndex;
                if (currentChapter == null) {
                    readIndex = 1;
                } else {
                    readIndex = currentChapter.chapterIndex;
                }
                String novelId = mNovel.novelId;
                List<Chapter> chapters = mNovel.chapters;
                int chapterSize = 0;
                if (!GZUtils.isEmptyCollection(chapters)) {
                    chapterSize = chapters.size();
                }
                HistoryModel historyModel = new HistoryModel();
                historyModel.setChapterSize("" + chapterSize);
                historyModel.setCoverKey(mNovel.coverKey);
                historyModel.setOpsId(novelId);
                historyModel.setReadIndex(readIndex);
                historyModel.setUploadStatus(false);
                historyModel.setTitle(mNovel.novelName);
                historyModel.setOpsType(ConstantKey.ModuleType.NOVEL.toString());
                historyModel.setUpdateTime(System.currentTimeMillis());

                if (isLogin()) {
                    historyModel.setUserId(ConstantValue.UserInfos.getUserId());
                } else {
                    historyModel.setUserId(ConstantValue.getAPPID());
                }
                DbHelper.getInstance().saveHistoryModel(historyModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否登陆了
     *
     * @return
     */
    private boolean isLogin() {
        return ConstantValue.UserInfos.hasUserInfo();
    }

    /**
     * 同步阅读历史到服务器
     */
    private void uploadHistory() {
        // Runs from onDestroy. For a logged-in user it reads back the history row saved in
        // onPause, adds the page offset kept by saveNovelReadingRecord, stores that pair in the
        // application for the next open, and sends it as a one-item JSON list. Guests only trigger
        // a refresh of the history section.
        if (mNovel != null) {
            try {
                if (isLogin()) {
                    HistoryModel historyModel = DbHelper.getInstance().getHistoryByOpsId(mNovel.novelId);
                    if (historyModel != null) {
                        History history = new History();
                        history.opsId = historyModel.getOpsId();
                        history.opsType = historyModel.getOpsType();
                        history.readIndex = "" + historyModel.getReadIndex();
                        //pageIndex取值为当前页的首字符索引
                        history.pageIndex = mHistoryPageIndex;
                        history.userId = historyModel.getUserId();
                        String currentTime = DateTimeUtils.getUpdateTime();
                        history.updateTime = currentTime;
                        history.uploadStatus = "ADD";
                        //设置到application
                        setApplicationHistory(mHistoryPageIndex, historyModel.getReadIndex());
                        ArrayList<History> historyArrayList = new ArrayList<History>(1);
                        historyArrayList.add(history);
                        String uploadJson = JSONHelper.getInstance().toJson(historyArrayList);
                        if (!TextUtils.isEmpty(uploadJson)) {
                            FeedUtils.updateHistory(mNovel.novelId, true, uploadJson);
                        }
                    }
                } else {
                    //未登录时通知我的页面刷新历史记录
                    EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录到application中
     *
     * @param pageIndex 阅读到小说书籍页码
     * @param readIndex 阅读到第几章
     */
    private void setApplicationHistory(int pageIndex, int readIndex) {
        // Application history is kept only for logged-in users with a chapter number of 1 or more;
        // otherwise it is cleared, and initReadingRecord then finds no server-side record.
        if (!isLogin()) {
            getMyApplication().setNovelHistory(null);
            return;
        }
        if (readIndex < 1) {
            getMyApplication().setNovelHistory(null);
            return;
        }
        NovelApplicationHistory history = new NovelApplicationHistory();
        history.pageIndex = pageIndex;
        history.readIndex = "" + readIndex;
        getMyApplication().setNovelHistory(history);
    }

    /**
     * 通过章节的索引获得一个章节的数据
     *
     * @param chapterIndex 章节索引
     * @return
     */
    private Chapter getChapterForIndex(int chapterIndex) {
        // Matches the chapterIndex field, not the list position. An index below 1, no book or an
        // empty list gives null.
        Chapter result = null;
        if (chapterIndex < 1) {
            return result;
        }
        if (mEBookBean == null) {
            return result;
        }
        List<Chapter> listChapter = mEBookBean.getListChapter();
        if (GZUtils.isEmptyCollection(listChapter)) {
            return result;
        }
        Chapter chapter;
        int size = listChapter.size();
        for (int i = 0; i < size; i++) {
            chapter = listChapter.get(i);
            if (chapter == null) {
                continue;
            }
            if (chapter.chapterIndex == chapterIndex) {
                result = chapter;
                break;
            }
        }
        return result;
    }

    /**
     * 监听Volume键盘，翻页
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With volume paging on, volume down turns forward and volume up turns backward, returning
        // true so the volume does not change. Repeat events from holding the key are ignored, so
        // one press turns one page. All other keys, and volume keys with the mode off, get the
        // default handling.
        boolean flag = true;
        int repeatCount = event.getRepeatCount();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//音量减键，下一页
            if (VolumeModeHelper.getInstance().isVolumeModelFlag(this)) {//开启通过音量键翻页模式
                if (repeatCount <= 0) {//第一次点击
                    switchPage(mVPNovelReader, true);
                }
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) { //音量加键，上一页
            if (VolumeModeHelper.getInstance().isVolumeModelFlag(this)) {//开启通过音量键翻页模式
                if (repeatCount <= 0) {//第一次点击
                    switchPage(mVPNovelReader, false);
                }
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onStart() {
        super.onStart();
        distributeLifeCycle(BaseFragment.LifeCycleActivity.onStart);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        distributeLifeCycle(BaseFragment.LifeCycleActivity.onRestart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows a toolbar dismissed in onPause, then restarts reading statistics only when the
        // current chapter has some progress, which is 0 before any pages are loaded.
        resumeDialog();
        //统计阅读时间
        Chapter currentChapter = getCurrentChapter(true);
        if (currentChapter != null) {
            if (currentChapter.pageProgress > 0f) {
                //统计阅读时间
                mStatisticsGenerator.generateNovelReadingStart(currentChapter);
            }
        }
        distributeLifeCycle(BaseFragment.LifeCycleActivity.onResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reading record is saved first, while the pager still reflects the page. Then the
        // toolbar is dismissed, fragments are notified, local history and the favourite's view
        // time are saved, and statistics are ended.
        saveNovelReadingRecord();
        pauseDialog();
        distributeLifeCycle(BaseFragment.LifeCycleActivity.onPause);
        saveNovelHistory();
        updateSeeTime();
        //统计阅读时间
        mStatisticsGenerator.generateNovelReadingEnd(getCurrentChapter(true), true);
    }

    @Override
    protected void onStop() {
        distributeLifeCycle(BaseFragment.LifeCycleActivity.onStop);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and the receiver, posts any favourite change, and uploads
        // history using the row and offset saved in the last onPause.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        postFavoriteState();
        myUnregisterReceiver();
        distributeLifeCycle(BaseFragment.LifeCycleActivity.onDestroy);
        uploadHistory();
    }

    /**
     * Orders chapters by chapterIndex, ascending when asc is true. Example in ascending order:
     * chapterIndex 3 against 5 gives -1, so 3 comes first; equal indexes give 0.
     */
    public class SortByChapter implements Comparator<Chapter> {
        //是否升序
        private boolean mAsc = false;

        public SortByChapter(boolean asc) {
            mAsc = asc;
        }

        @Override
        public int compare(Chapter o1, Chapter o2) {
            int flag = 1;
            if (o1.chapterIndex > o2.chapterIndex) {
                if (mAsc) {
                    flag = 1;
                } else {
                    flag = -1;
                }
            } else if (o1.chapterIndex < o2.chapterIndex) {
                if (mAsc) {
                    flag = -1;
                } else {
                    flag = 1;
                }
            } else {
                flag = 0;
            }
            return flag;
        }
    }

    /**
     * 侧边栏中目录和书签菜单的Adapter
     */
    private class MenuAdapter extends FragmentPagerAdapter {
        /**
         * 目录有两项，目录和书签
         */
        final int mMenuSize = 2;
        /**
         * 目录和书签两个对象
         */
        private List<BaseFragmentNovel> mListItem = new ArrayList<BaseFragmentNovel>(mMenuSize);
        /**
         * 目录和书签的标题
         */
        private List<CharSequence> mListTitle = new ArrayList<CharSequence>(mMenuSize);

        /**
         * Book handed to each drawer fragment in getItem; this field hides the activity's own
         * mEBookBean.
         */
        private EBookBean mEBookBean = null;

        /**
         * Both fragments are created up front, so the activity can reach them through
         * getItemsData, getMenuItemContents and getMenuItemBookmark before the pager shows them.
         */
        public MenuAdapter(FragmentManager fm, EBookBean eBookBean) {
            super(fm);
            mEBookBean = eBookBean;
            //初始化两项数据
            initItemsData();
        }

        @Override
        public Fragment getItem(int position) {
            // Sets the book each time the pager asks for the fragment.
            BaseFragmentNovel fragment = mListItem.get(position);
            fragment.setEBookBean(mEBookBean);
            return fragment;
        }

        @Override
        public int getCount() {
            // Size of the list built in initItemsData, which holds two fragments.
            return mListItem.size();
        }

        public List<BaseFragmentNovel> getItemsData() {
            return mListItem;
        }

        /**
         * 初始化数据
         */
        private void initItemsData() {
            // The order fixes the tab positions: contents at 0 and bookmarks at 1, which the
            // drawer lock rules assume.
            MenuItemContentsFragment fragmentContents = new MenuItemContentsFragment();
            MenuItemBookmarkFragment fragmentBookmark = new MenuItemBookmarkFragment();
            mListItem.add(fragmentContents);
            mListItem.add(fragmentBookmark);

            mListTitle.add(getString(R.string.menu_title_novel_contents));
            mListTitle.add(getString(R.string.menu_title_novel_bookmark));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title at the same index as its fragment.
            return mListTitle.get(position);
        }

        /**
         * 获得目录数据
         *
         * @return
         */
        public MenuItemContentsFragment getMenuItemContents() {
            // First contents fragment in the list, or null.
            MenuItemContentsFragment menuItemContentsFragment = null;
            for (BaseFragmentNovel fragment : mListItem) {
                if (fragment instanceof MenuItemContentsFragment) {
                    menuItemContentsFragment = (MenuItemContentsFragment) fragment;
                    break;
                }
            }
            return menuItemContentsFragment;
        }

        /**
         * 获得书签数据
         *
         * @return
         */
        public MenuItemBookmarkFragment getMenuItemBookmark() {
            // First bookmark fragment in the list, or null; getMenuItemBookmarkFragment reaches it
            // through this method.
            MenuItemBookmarkFragment menuItemBookmarkFragment = null;
            for (BaseFragmentNovel fragment : mListItem) {
                if (fragment instanceof MenuItemBookmarkFragment) {
                    menuItemBookmarkFragment = (MenuItemBookmarkFragment) fragment;
                    break;
                }
            }
            return menuItemBookmarkFragment;
        }
    }

}
