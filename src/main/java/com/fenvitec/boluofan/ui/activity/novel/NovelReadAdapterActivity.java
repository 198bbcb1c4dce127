/*
 * Shows a novel as swipeable pages in a ViewPager, with a chapter menu in a right-hand sliding
 * menu. onCreate reads the chapter list and start index from the intent. Loading waits for the
 * pager's first layout, which supplies the page size. A chapter is read from disk if its file
 * exists, and otherwise downloaded, saved and read again. When a chapter has no stored page-break
 * index, an EventBus event computes one on a background thread, saves it, and reruns the disk read
 * on the UI thread. Loaded chapters are kept as consecutive NovelReadFactory entries in
 * factoryList. Landing on the first or last adapter item queues a delayed neighbour load through
 * NovelHandler. onPause saves the reading position and history.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.balysv.materialmenu.MaterialMenuView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.fenvitec.banner.banner.FixedSpeedScroller;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.NotifyEvent;
import com.fenvitec.boluofan.event.NovelEvent;
import com.fenvitec.boluofan.model.ChapterReadModel;
import com.fenvitec.boluofan.model.NovelHistory;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.novel.NovelReadListStateAdapter;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.NovelReadFactory;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.FileBusiUtils;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.NovelUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.ui.base.SlidingV4Activity;
import com.fenvitec.boluofan.ui.fragment.novel.NovelMenuFragment;
import com.fenvitec.boluofan.ui.fragment.novel.NovelReadFragment;
import com.fenvitec.boluofan.views.CircleButton;
import com.fenvitec.boluofan.views.ShowNovelGuideDialog;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.AnimatorListener;
import com.fenvitec.joycommon.listener.NetworkResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MD5;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.StringUtils;
import com.fenvitec.joycommon.utils.VersionUtils;
import com.fenvitec.joycommon.view.drawer.DrawerArrowDrawable;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NetworkTask;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小说阅读
 */
public class NovelReadAdapterActivity extends SlidingV4Activity {

    private static final String TAG=NovelReadAdapterActivity.class.getSimpleName();
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    /**
     * Extra key under which startActivityFromThis stores the bundle and initIntentData reads it
     * back.
     */
    private static final String CHAPTERS = "CHAPTERS";
    /**
     * Request code used by startActivityFromThis when it starts this activity for a result.
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Load directions passed through to readNovelOnDisk. NONE drops every loaded chapter and
     * starts over. PRE and NEXT keep the list and splice the neighbour in front or behind.
     */
    private static final int PRE = 10001;
    private static final int NEXT = 10002;
    private static final int NONE = 10003;
    /**
     * Message codes that NovelHandler turns into PRE or NEXT chapter loads.
     */
    private static final int PRE_CHAPTER = 1002;
    private static final int NEXT_CHAPTER = 1003;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.material_menu_button)
    MaterialMenuView materialMenuView;
    @InjectView(R.id.toolbar_linearlayout)
    RelativeLayout mToolbarLinearLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.progress)
    ImageView cirCleProgress;
    @InjectView(R.id.night_mode)
    CircleButton circleButton;
    @InjectView(R.id.novel_name_tv)
    TextView novelNameTextView;
    @InjectView(R.id.exit_loading_page)
    ImageView mExitloadingPageIv;

    /**
     * NovelHandler that runs the delayed neighbour-chapter loads queued by sendPreMsg and
     * sendNextMsg.
     */
    private Handler handler;
    private NetWorkHelper netWorkHelper;
    /**
     * Used only to compute page breaks for chapters that have no stored index. It is built in
     * initReaderView, because it needs the measured pager size.
     */
    private NovelReadFactory computeNovelReadFactory;
    /**
     * Font size in pixels, read from preferences in initReaderView and given to every
     * NovelReadFactory.
     */
    private int fontsize;

    private NovelReadListStateAdapter novelReadAdapter;
    private ArrayList<Chapter> mChapterArrayList;
    /**
     * True while the toolbar and night button are slid off screen. hideViews and showViews flip
     * it, and each does nothing when the views are already in its target state.
     */
    private boolean hiddenFlag;
    /**
     * Holds this activity; it is used as the context for toasts, preferences, the adapter and the
     * guide dialog.
     */
    private FragmentActivity mContext;
    /**
     * Set in onCreate; testTime compares it with the time of onDestroy.
     */
    private long mStartTime;
    /**
     * Battery charge as a percentage, written by BatteryReceiver. It stays at 100 until the first
     * broadcast arrives.
     */
    public  static int  sBatteryLevel=100;
    /**
     * Time of the last history save. saveHistory skips saving within 1000 ms of it, and onCreate
     * sets it too.
     */
    private long saveHistoryTime;
    private BatteryReceiver mBatteryReceiver;
    private String novelType;

    /**
     * Registered in initBattery and unregistered in onDestroy. It reacts only to battery-changed
     * broadcasts.
     */
    public static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Converts the raw level to a percent with integer division, e.g. level 45 of
                // scale 50 gives 90. A missing level counts as 0, and a missing scale counts as
                // 100.
                sBatteryLevel = level * 100 / scale;
            }
        }
    }

    /**
     * 小说内容(数据源)
     */
    private List<NovelReadFactory> factoryList = new ArrayList<>();
    /**
     * 首次进入阅读页面
     */
    private boolean isFristReaderNovelFlag = true;
    /**
     * 存放小说阅读器的List,小说内容变化,需要同步更改
     */
    private List<NovelReadFragment> mObserverList = new ArrayList<>();
    /**
     * Chapter menu fragment shown in the sliding menu. getMenuFragment either creates it or
     * recovers it from the fragment manager.
     */
    protected NovelMenuFragment novelMenuFragment;

    /**
     * The order matters. Views are injected after setContentView so their ids exist. The intent is
     * read before the menu fragment is made, because the fragment's bundle carries the chapter
     * list. The actual chapter load is deferred to the layout listener set up in initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        NightModeHelper.getInstance().showNightMode(mContext);
        // From here on, onEvent and onEventBackgroundThread receive bus events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setBehindContentView(R.layout.include_empty_framelayout);
        setContentView(R.layout.activity_novel_read_new);
        ButterKnife.inject(this);
        // Is 0 when the intent carries no bundle.
        int chapterPosition =initIntentData();
        getMenuFragment(savedInstanceState,chapterPosition);
        initHandler();
        initView(chapterPosition);
        initEvents();
        initBattery();
        mStartTime=System.currentTimeMillis();
        saveHistoryTime=System.currentTimeMillis();
    }

    private void skipPage() {
        Intent intent =new Intent(getApplicationContext(),NovelReadActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化电池监听
     */
    private void initBattery() {
        // Battery-changed is a sticky broadcast, so registering also delivers the current level
        // right away.
        IntentFilter intentFilter=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mBatteryReceiver=new BatteryReceiver();
        registerReceiver(mBatteryReceiver, intentFilter);
    }

    /**
     * 初始化传递的数据
     */
    private int initIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(CHAPTERS);
        int chapterPosition = 0;
        if (bundle != null) {
            // mChapterArrayList stays null when there is no bundle. initView then skips loading,
            // and makeNovelBundle returns null.
            mChapterArrayList = (ArrayList<Chapter>) bundle.getSerializable("CHAPTER_LIST");
            chapterPosition = bundle.getInt("CHAPTER_POSITION", 0);
        }
        return chapterPosition;
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        handler = new NovelHandler(this);
    }

    /**
     * 停止动画
     */
    private void stopProgress() {
        // Fades the spinner out over 300 ms, then hides it and clears the pulsing scale animation
        // that startProgress attached.
        cirCleProgress.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cirCleProgress.setVisibility(View.GONE);
                cirCleProgress.clearAnimation();
            }
        });
    }

    /**
     * 首次进入阅读页面,导航条
     */
    private void showFirstGuide() {
        // The field short-circuits once the guide has been dismissed in this run. The stored
        // preference, set to false on dismiss, keeps the guide from showing on later launches.
        if (isFristReaderNovelFlag) {
            isFristReaderNovelFlag = SharePrefUtil.getBoolean(mContext, "isFristReaderNovelFlag", true);
            if (isFristReaderNovelFlag) {
                ShowNovelGuideDialog.showSheet(mContext, new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SharePrefUtil.saveBoolean(mContext, "isFristReaderNovelFlag", false);
                        isFristReaderNovelFlag = false;
                    }
                });
            }
        }
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        // setSlideMenu disables swiping on the content, so the menu opens only through toggle
        // calls like this one or the chapter event.
        materialMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        mExitloadingPageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLoadingPage();
            }
        });

    }

    /**
     * 加载上一章
     */
    private void sendPreMsg(int chapterPosition) {
        // Queues a load of the chapter before the given one, e.g. first loaded chapter 5 loads
        // chapter 4 on NovelHandler 1500 ms later. The spinner is started only if it is not
        // already showing.
        showShortToast("正在加载上一章节");
        Message msg = new Message();
        msg.what = PRE_CHAPTER;
        msg.arg1 = chapterPosition - 1;
        handler.sendMessageDelayed(msg, 1500);
        if (cirCleProgress.getVisibility() != View.VISIBLE)
            startProgress();
    }

    /**
     * 退出加载页面
     */
    private void exitLoadingPage() {
        try {
            // Falls back to finish if the normal back handling throws.
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 开始加载小说动画
     */
    private void startProgress() {
        // Fades the spinner in over 300 ms, making it visible when the fade starts. It then pulses
        // the spinner between full and 0.8 scale.
        cirCleProgress.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                cirCleProgress.setVisibility(View.VISIBLE);
            }
        });
        // The pivot sits 20 dp from the view's top-left. Each 5000 ms run oscillates five times
        // through the CycleInterpolator, and it repeats up to 1000 times in reverse mode.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, DisplayUtil.dip2px(20.0f), DisplayUtil.dip2px(20.0f));
        animation.setRepeatCount(1000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(5000);
        animation.setInterpolator(new android.view.animation.CycleInterpolator(5f));
        cirCleProgress.setAnimation(animation);
        animation.start();
    }

    /**
     * 发送加载下一章消息
     */
    private void sendNextMsg(int chapterPosition) {
        showShortToast("正在加载下一章节");
        Message msg = new Message();
        msg.what = NEXT_CHAPTER;
        msg.arg1 = chapterPosition + 1;
        handler.sendMessageDelayed(msg, 1500);
        if (cirCleProgress.getVisibility() != View.VISIBLE)
            startProgress();
    }

    private void initReaderView() {
        // The font size defaults to 18 dp in pixels. The paging factory measures text with the
        // paint of the novel-name TextView.
        fontsize = SharePrefUtil.getInt(mContext, "fontsize", DisplayUtil.dip2px(18));
        computeNovelReadFactory = new NovelReadFactory(screenWidth, screenHeight, fontsize, novelNameTextView.getPaint());
    }

    /**
     * 收缩/展开工具条
     */
    private void changeMenuAndToolbar() {
        // Toggles the toolbar and night button according to hiddenFlag.
        if (hiddenFlag)
            showViews();
        else
            hideViews();
    }

    /**
     * 装载小说本地文件/或者远程设备
     *
     * @param chapterPosition
     */
    private void initBookReader(int chapterPosition, int type) {
        // Tries the disk first. If no usable file exists, it downloads the chapter, and
        // initNetWork reads it from disk once it has been saved.
        Chapter chapter = mChapterArrayList.get(chapterPosition);
        boolean readSuccess=readNovelOnDiskWithResult(chapter, chapterPosition, type);
        if (!readSuccess) {
            initNetWork(chapterPosition, type);
        }
    }

    /**
     * 读取本地小说
     * @param chapter
     * @param chapterPosition
     * @param type
     */
    private boolean readNovelOnDiskWithResult(Chapter chapter, int chapterPosition, int type) {
        // Returns true when a disk read was started, even if the read goes through background
        // paging first. With a newChapterKey, only an HTML file under that key counts. Without
        // one, a TXT file under chapterKey counts. A null chapter or an empty novelId gives false.
        boolean readSuccess=false;
        if (chapter != null && StringUtil.notEmpty(chapter.novelId)) {
            if (StringUtil.notEmpty(chapter.newChapterKey)) {
                boolean isHaveHtml = DownLoadPathHelper.getInstance().isNovelFileExits(chapter.novelId, chapter.newChapterKey, ConstantKey.NovelType.HTML);
                if (isHaveHtml) {
                    readNovelOnDisk(ConstantKey.NovelType.HTML, chapter, chapterPosition, type);
                    readSuccess=true;
                } else {
                    boolean isHaveTxt = DownLoadPathHelper.getInstance().isNovelFileExits(chapter.novelId, chapter.chapterKey, ConstantKey.NovelType.TXT);
                    if (isHaveTxt) {
                        readSuccess=false;
                    }else{
                        readSuccess=false;
                    }
                }
            } else {
                boolean isHaveTxt = DownLoadPathHelper.getInstance().isNovelFileExits(chapter.novelId, chapter.chapterKey, ConstantKey.NovelType.TXT);
                if (isHaveTxt) {
                    readNovelOnDisk(ConstantKey.NovelType.HTML, chapter, chapterPosition, type);
                    readSuccess=true;
                }else{
                    readSuccess=false;
                }
            }
        }
        return readSuccess;
    }

    /**
     * 计算分页索引并保存,完成后读取本地小说
     * @param updateNovelIndexEvent
     */
    public void onEventBackgroundThread(final NovelEvent.UpdateNovelIndexEvent updateNovelIndexEvent) {
        // Runs on an EventBus background thread because paging a whole chapter file can be slow.
        // It uses the shared computeNovelReadFactory, so it requires initReaderView to have run
        // first.
        try {

                    computeNovelReadFactory.openBook(DownLoadPathHelper.getInstance().getNovelReadPath(updateNovelIndexEvent.chapter.novelId, updateNovelIndexEvent.chapter.chapterKey, updateNovelIndexEvent.novelType));
                    // The page start offsets are joined into a comma list, e.g. [0, 812, 1650]
                    // becomes "0,812,1650", with no trailing comma.
                    List<Integer> mINums = computeNovelReadFactory.computeJustifyPage();
                    // The key is the MD5 of novelId + chapterKey, the same key readNovelOnDisk
                    // looks up. This lets the UI-thread retry below find the saved record and show
                    // it instead of posting this event again.
                    String indexKey = MD5.getMessageDigest(updateNovelIndexEvent.chapter.novelId + updateNovelIndexEvent.chapter.chapterKey);
                    int size = mINums.size();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        Integer integer = mINums.get(i);
                        stringBuilder.append(integer);
                        if (i != size - 1)
                           stringBuilder.append(",");
                    }
                    ChapterReadModel chapterReadModel = new ChapterReadModel();
                    chapterReadModel.setChapterIndexStr(stringBuilder.toString());
                    chapterReadModel.setNovelIndexKey(indexKey);
                    // A fresh chapter starts at saved page 0.
                    chapterReadModel.setPosition(0);

                    long status = DbHelper.getInstance().saveChapterModel(chapterReadModel);
                    // A result of -1 from saveChapterModel means the save failed. In that case
                    // nothing is shown and only a log line is written.
                    if (status != -1) {
                        // readNovelOnDisk touches the pager and adapter, so it is sent back to the
                        // UI thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                readNovelOnDisk(ConstantKey.NovelType.HTML, updateNovelIndexEvent.chapter, updateNovelIndexEvent.readPosition, updateNovelIndexEvent.direction);// 保存成功
                            }
                        });
                    }else{
                        MLog.e("NovelRead", "保存失败");
                    }
        } catch (IOException e) {
            e.printStackTrace();
            MLog.e(TAG, "分页异常:"+e.toString());
        }
    }


    /**
     * 读取本地小说
     *
     * @param chapter
     * @param chapterPosition
     * @param type
     */
    private void readNovelOnDisk(String novelType, final Chapter chapter, final int chapterPosition, final int type) {
        try {

            String indexKey = MD5.getMessageDigest(chapter.novelId + chapter.chapterKey);
            ChapterReadModel chapterReadModel = DbHelper.getInstance().getChapterModel(indexKey);
            // With no stored page index, paging is handed to onEventBackgroundThread, which calls
            // this method again once the index is saved.
            if (chapterReadModel == null) {
                EventBus.getDefault().post(new NovelEvent.UpdateNovelIndexEvent(novelType, chapter, chapterPosition, type));
                return;
            } else {
                // NONE means a jump to an unrelated chapter, so earlier chapters are dropped and
                // the new one is the only entry.
                if (type==NONE) {
                    factoryList.clear();
                }

                if (factoryList.isEmpty()) {
                    handlerEmptyFactoryList(chapterReadModel, chapter, chapterPosition);
                } else {
                    handlerMoreFactoryList(chapterReadModel, chapter, chapterPosition);
                }
                // Captures the adapter count before the new chapter is added; the NEXT branch
                // positions relative to it.
                int oldPosition=novelReadAdapter.getCount();
                novelReadAdapter.setCount(factoryList);
                // With a single chapter, the saved page index is shifted by one to a pager item,
                // e.g. saved 3 becomes item 4. The pager first jumps without animation to a page
                // more than two items away from the current one, then to the target.
                if (factoryList.size() == 1) {
                    int position = chapterReadModel.getPosition() + 1;
                    int currentItem=mViewpager.getCurrentItem();
                    int suitedPosition=getSuitedPosition(currentItem,factoryList.get(0).getPagesCount());
                    mViewpager.setCurrentItem(suitedPosition, false);
                    mViewpager.setCurrentItem(position, false);
                    MLog.e(TAG,"position:"+position+"__suitedPosition:"+suitedPosition);
                } else {
                    // A chapter prepended with N pages jumps to item N+1 and then scrolls smoothly
                    // to N, e.g. 12 pages gives 13 then 12.
                    if (type == PRE) {
                        mViewpager.setCurrentItem(factoryList.get(0).getPagesCount() + 1, false);
                        mViewpager.setCurrentItem(factoryList.get(0).getPagesCount(), true);
                    } else if (type == NEXT) {
                        int nextPosition=oldPosition-3;
                        mViewpager.setCurrentItem(nextPosition, false);
                        mViewpager.setCurrentItem(oldPosition-1, true);
                    }
                }
                // Posts the loaded chapter index as a MenuChapterPositionEvent and then shows the
                // main content at once.
                EventBus.getDefault().post(new NovelEvent.MenuChapterPositionEvent(chapterPosition));
                showFirstGuide();
                toReader(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mJoyProgressLayout.toError();
        }
    }

    /**
     * Returns the first page from 1 upward that lies more than two items from currentItem, or 1 if
     * there is none. E.g. current 2 with 10 pages gives 5; current 10 gives 1.
     */
    private int getSuitedPosition(int currentItem,int pagesCount) {
        int originPosition=1;
        for(int i=1;i<pagesCount;i++){
            if (i<currentItem-2||i>currentItem+2){
                originPosition=i;break;
            }
        }
        return originPosition;
    }

    /**
     * 相邻章节插入到前面或后面,否则重置列表
     *
     * @param chapterReadModel
     * @param chapter
     * @param chapterPosition
     * @throws IOException
     */
    private void handlerMoreFactoryList(ChapterReadModel chapterReadModel, Chapter chapter, int chapterPosition) throws IOException {
        // Keeps factoryList a run of consecutive chapter indices. E.g. with [4,5], chapter 3 gives
        // [3,4,5], 6 gives [4,5,6], and 9, or a repeat of 5, gives [9] or [5]. The new factory is
        // opened before the check in every case.
        NovelReadFactory novelReadFactory = getFactory(chapterReadModel, chapter, chapterPosition);
        int size = factoryList.size();
        if (size == 1) {
            NovelReadFactory factory = factoryList.get(0);
            if (chapterPosition == factory.getChapterPosition() - 1) {
                factoryList.add(0, novelReadFactory);
            } else if (chapterPosition == factory.getChapterPosition() + 1) {
                factoryList.add(novelReadFactory);
            } else {
                factoryList.clear();
                factoryList.add(novelReadFactory);
            }
        } else {
            NovelReadFactory preFactory = factoryList.get(0);
            NovelReadFactory lastFactory = factoryList.get(size - 1);
            if (chapterPosition == preFactory.getChapterPosition() - 1) {
                factoryList.add(0, novelReadFactory);
            } else if (chapterPosition == lastFactory.getChapterPosition() + 1) {
                factoryList.add(novelReadFactory);
            } else {
                factoryList.clear();
                factoryList.add(novelReadFactory);
            }
        }
    }

    /**
     * 创建章节的NovelReadFactory
     *
     * @param chapterReadModel
     * @param chapter
     * @param position
     * @return
     * @throws IOException
     */
    private NovelReadFactory getFactory(ChapterReadModel chapterReadModel, Chapter chapter, int position) throws IOException {
        // Parses the stored comma list back into offsets, e.g. "0,812,1650" becomes [0,812,1650].
        // A non-numeric entry throws NumberFormatException, which readNovelOnDisk catches and
        // turns into the error view.
        String indexStr = chapterReadModel.getChapterIndexStr();
        String[] indexNums = indexStr.split(",");
        List<Integer> mIndexNums = new ArrayList<>();
        for (String indexNum : indexNums) {
            mIndexNums.add(Integer.valueOf(indexNum));
        }
        NovelReadFactory novelReadFactory = new NovelReadFactory(screenWidth, screenHeight, fontsize, novelNameTextView.getPaint());
        // The file type comes from NovelUtil.getNovelType(chapter), not from the novelType carried
        // by the load.
        novelReadFactory.openBook(DownLoadPathHelper.getInstance().getNovelReadPath(chapter.novelId, chapter.chapterKey, NovelUtil.getNovelType(chapter)));
        novelReadFactory.setChapterName(chapter.chapterName);
        novelReadFactory.setIndexList(mIndexNums);
        novelReadFactory.setChapterPosition(position);
        return novelReadFactory;
    }

    /**
     * 列表为空时添加章节
     *
     * @param chapterReadModel
     * @param chapter
     * @param position
     * @throws IOException
     */
    private void handlerEmptyFactoryList(ChapterReadModel chapterReadModel, Chapter chapter, int position) throws IOException {
        // Builds the factory the same way getFactory does and makes it the first entry of the
        // empty list.
        String indexStr = chapterReadModel.getChapterIndexStr();
        String[] indexNums = indexStr.split(",");
        List<Integer> mIndexNums = new ArrayList<>();
        for (String indexNum : indexNums) {
            mIndexNums.add(Integer.valueOf(indexNum));
        }
        NovelReadFactory novelReadFactory = new NovelReadFactory(screenWidth, screenHeight, fontsize, novelNameTextView.getPaint());
        novelReadFactory.openBook(DownLoadPathHelper.getInstance().getNovelReadPath(chapter.novelId, chapter.chapterKey, NovelUtil.getNovelType(chapter)));
        novelReadFactory.setChapterName(chapter.chapterName);
        novelReadFactory.setIndexList(mIndexNums);
        novelReadFactory.setChapterPosition(position);
        factoryList.add(novelReadFactory);
    }


    /**
     * 小说工具条/阅读页
     *
     * @param chapterPosition
     */
    private void initView(final int chapterPosition) {
        DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(getResources());
        drawerArrowDrawable.setStrokeColor(Color.WHITE);
        mBack.setImageDrawable(drawerArrowDrawable);
        // The back button shows the drawer drawable animated to its arrow state.
        drawerArrowDrawable.animateToBack();
        netWorkHelper = NetWorkHelper.getInstance();
        // Swaps in a slower scroller before the adapter is attached.
        setViewPagerScrollSpeed(mViewpager);
        setSlideMenu();
        // The error view's retry always reloads the starting chapter from the network with NONE.
        mJoyProgressLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNetWork(chapterPosition,NONE);
            }
        });
        // Paging needs the pager's measured size, which is only known after layout. The listener
        // removes itself after the first call, so the adapter and chapter are not rebuilt on every
        // layout pass.
        mViewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // 测量屏幕宽度
                screenWidth = mViewpager.getWidth();
                // 测量屏幕高度
                screenHeight = mViewpager.getHeight();
                MLog.e(TAG,"screenWidth:"+screenWidth+"__screenHeight:"+screenHeight);
                initNovelReadAdapter();
                initReaderView();
                // Without a chapter list, no load starts.
                if (mChapterArrayList != null&&!mChapterArrayList.isEmpty()) {
                    initBookReader(chapterPosition, NONE);
                }
                //防止重复加载
                if (VersionUtils.hasJellyBean()) {
                    // removeOnGlobalLayoutListener exists from API 16. Older versions use the
                    // deprecated name for the same removal.
                    mViewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mViewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        // The button shows the mode a tap would switch to: the sun while night mode is on, the
        // moon otherwise. notifyMode keeps the same pairing.
        if (NovelUtils.sNightModeFlag) {
            circleButton.setColorAndIcon(Color.parseColor("#FFEDED"), R.drawable.icon_sun);
        } else {
            circleButton.setColorAndIcon(Color.parseColor("#FF8C00"), R.drawable.icon_moon);
        }

        // hiddenFlag starts from the toolbar's shown state. The toolbar is mapped to slide up and
        // the night button to slide down, and both are then offset off screen.
        hiddenFlag = !mToolbarLinearLayout.isShown();
        mViewsToHideMap.put(mToolbarLinearLayout, Direction.UP);
        mViewsToHideMap.put(circleButton, Direction.DOWN);
        makeHideViews();
    }

    public enum Direction {UP, DOWN}

    private HashMap<View, Direction> mViewsToHideMap = new HashMap<>();

    /**
     * 初始化上/下隐藏 View
     */
    private void makeHideViews() {
        // Sets fixed starting offsets of 56 dp up and 122 dp down. Later hides use
        // calculateTranslation instead.
        mToolbarLinearLayout.setTranslationY(-DisplayUtil.dip2px(56));
        circleButton.setTranslationY(DisplayUtil.dip2px(122));
    }

    /**
     * 初始化小說阅读
     */
    private void initNovelReadAdapter() {
        // Passes mObserverList to the adapter; notifyMode later walks that same list.
        novelReadAdapter = new NovelReadListStateAdapter(mContext, mObserverList, getSupportFragmentManager());
        mViewpager.setAdapter(novelReadAdapter);
        novelReadAdapter.setNovelTouchListener(new NovelReadListStateAdapter.NovelTouchListener() {
            @Override
            public void showMenu() {
                changeMenuAndToolbar();
            }

            @Override
            public void prePage(int currentPosition,boolean needPost,int chapterPosition) {
                // On item 1, with chapters loaded and chapter index 0, a back tap only shows a
                // toast. Otherwise the pager moves one item back, and the menu position moves to
                // chapterPosition - 1 when the adapter sets needPost.
                if (currentPosition == 1&&!factoryList.isEmpty()&&chapterPosition==0) {
                    showShortToast("没有上一章节了>_<!");
                } else {
                    MLog.e("TAG", "prePage:" + currentPosition);
                    mViewpager.setCurrentItem(currentPosition - 1, true);
                    if(needPost) EventBus.getDefault().post(new NovelEvent.MenuChapterPositionEvent(chapterPosition-1));


                }
            }

            @Override
            public void nextPage(int currentPosition,boolean needPost,int chapterPosition) {
                // This mirrors prePage: on the second-to-last item of the final chapter it only
                // shows a toast; otherwise it moves forward and may post chapterPosition + 1.
                if (currentPosition == novelReadAdapter.getCount() - 2 && chapterPosition == mChapterArrayList.size() - 1) {
                    showShortToast("没有下一章节了>_<!");
                } else {
                    MLog.e("TAG", "nextPage:" + currentPosition);
                    mViewpager.setCurrentItem(currentPosition + 1, true);
                    if(needPost) EventBus.getDefault().post(new NovelEvent.MenuChapterPositionEvent(chapterPosition+1));

                }
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Item 0 queues a load of the chapter before the first loaded one, or bounces back
                // to item 1 when that chapter is index 0. The last item does the same with the
                // chapter after the last loaded one.
                if (position == 0) {
                    if (!factoryList.isEmpty()) {
                        int prePosition = factoryList.get(0).getChapterPosition();
                        if (prePosition == 0) {
                            showShortToast("没有上一章节了>_<!");
                            mViewpager.setCurrentItem(1, true);
                        } else {
                            sendPreMsg(prePosition);
                        }
                    }
                } else if (position == novelReadAdapter.getCount() - 1) {
                    int lastPosition = factoryList.get(factoryList.size() - 1).getChapterPosition();
                    if (lastPosition == mChapterArrayList.size() - 1) {
                        showShortToast("没有下一章节了>_<!");
                        mViewpager.setCurrentItem(novelReadAdapter.getCount() - 2, true);
                    } else {
                        sendNextMsg(lastPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Starting a drag or a settle hides the toolbar and night button if they are
                // showing.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {              //  1 :手势滑动，开始    2：界面切换中
                    if (!hiddenFlag) {
                        hideViews();
                    }
                }
            }
        });
    }


    /**
     * 從網絡端加載小說
     */
    private void initNetWork(final int chapterPosition,final int type) {
        // The URL is a base constant plus chapterKey. The returned bytes are saved as the
        // chapter's text file and then read from disk with the same direction.
        final Chapter chapter = mChapterArrayList.get(chapterPosition);
        String url = ConstantValue.ConfigInfo.IMAGEURL + chapter.chapterKey;
        NetworkTask task = new NetworkTask(url, 0);
        task.setDebugTag("获取小说");
        task.setNetworkResponce(new NetworkResponce<byte[]>() {
            @Override
            public void onSuccessResponse(final byte[] responseData) {
                try {
                    // A null body or any save or read failure shows the error view, as does a
                    // request error.
                    if (responseData != null) {
                        FileBusiUtils.saveBytesTxtFile(responseData, chapter.novelId, chapter.chapterKey);
                        readNovelOnDisk(ConstantKey.NovelType.HTML, chapter, chapterPosition, type);
                    }else{
                        mJoyProgressLayout.toError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mJoyProgressLayout.toError();
                }
            }

            @Override
            public void onError(VolleyError errorResponse, byte[] errorModel) {
                mJoyProgressLayout.toError();
            }

            @Override
            public void networkFinish() {

            }
        });
        netWorkHelper.addByteTask(task);
    }


    /**
     * 切换章节
     *
     * @param main
     */
    public void onEvent(NovelEvent.MainChapterPositionEvent main) {
        // Handles a chapter picked from the menu. It closes the menu and toggles the toolbar. If
        // the pick differs from the chapter on screen, it saves the current page and then loads
        // the pick fresh with NONE.
        toggle();
        changeMenuAndToolbar();
        int chapterPosition = getCurrentChapterPosition();
        if (chapterPosition != main.position) {
            saveCurrentPosition();
            changeChapter(main.position);
        }
    }

    private int getCurrentChapterPosition(){
        int currentPosition=mViewpager.getCurrentItem();
        // Maps the current pager item to a chapter index through the adapter.
        return  novelReadAdapter.getCurrentChapterPosition(currentPosition);
    }

    /**
     * 获取当前页码的章节数和索引
     *
     * @return
     */
    private int[] getChapterPositionAndIndex() {
        // Returns [chapter index, page index] for the current item. It returns null before the
        // adapter exists or when the lookup throws, which is reported through CrashHelper.
        int[] chapterPositionAndIndex = null;
        if (novelReadAdapter != null) {
            int currentPosition = mViewpager.getCurrentItem();
            try {
                chapterPositionAndIndex = novelReadAdapter.getChapterPositionAndIndex(currentPosition);
            } catch (Exception e) {
                CrashHelper.repportError("getChapterPositionAndIndex", e);
            }
        }
        return chapterPositionAndIndex;
    }

    /**
     * 保存当前章节阅读位置
     */
    private void saveCurrentPosition() {
        // Stores the current page index in the chapter's record, the value readNovelOnDisk later
        // shifts by one to restore the page.
        int[] chapterPositionAndIndex = getChapterPositionAndIndex();
        if (chapterPositionAndIndex != null) {
            Chapter chapter = mChapterArrayList.get(chapterPositionAndIndex[0]);
            String indexKey = MD5.getMessageDigest(chapter.novelId + chapter.chapterKey);
            ChapterReadModel chapterModel = DbHelper.getInstance().getChapterModel(indexKey);
            if (chapterModel != null) {
                chapterModel.setPosition(chapterPositionAndIndex[1]);
            }
            DbHelper.getInstance().saveChapterModel(chapterModel);
        }
    }


    /**
     * 切换章节
     *
     * @param chapterPosition
     */
    private void changeChapter(int chapterPosition) {
        // Unlike initBookReader, this shows the progress view before falling back to the network.
        final Chapter chapter = mChapterArrayList.get(chapterPosition);
        boolean readSuccess=readNovelOnDiskWithResult(chapter, chapterPosition, NONE);
        if (!readSuccess) {
            mJoyProgressLayout.toProgress();
            initNetWork(chapterPosition, NONE);
        }
    }

    /**
     * 加快viewpager切换速度
     *
     * @param viewPager
     */
    private void setViewPagerScrollSpeed(ViewPager viewPager) {
        // Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller set to
        // 600 ms. If the field cannot be set, the default scroller stays and the error is only
        // printed.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            scroller.setmDuration(600);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳到小说阅读页
     */
    private void toReader(long inter) {
        // A delay of 0 switches to the content at once. A positive delay switches later and checks
        // the layout again when it runs.
        if (mJoyProgressLayout != null) {
            if (inter == 0) {
                mJoyProgressLayout.toMain();
            } else {
                mJoyProgressLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mJoyProgressLayout != null)
                            mJoyProgressLayout.toMain();
                    }
                }, inter);
            }
        }
    }

    @OnClick(R.id.back)
    public void backClick(View view) {
        this.onBackPressed();
    }

    /**
     * 滑动菜单初始化
     */
    @SuppressWarnings("deprecation")
    private void setSlideMenu() {
        // The menu sits on the right, with the behind offset taken from a dimension resource and a
        // 0.35 fade. Touch on the content is disabled, so swiping does not open it.
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(SlidingMenu.RIGHT);
        sm.setBehindOffsetRes(R.dimen.dp_200);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

    }

    private void getMenuFragment(Bundle savedInstanceState,int chapterPosition) {
        // On a fresh start, the menu fragment is created with the chapter bundle and placed in
        // R.id.root. After a restore, the fragment the manager brought back is reused, so no
        // second copy is added.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            novelMenuFragment = NovelMenuFragment.newInstance(makeNovelBundle(chapterPosition));
            transaction.replace(R.id.root, novelMenuFragment);
            transaction.commit();
        } else {
            novelMenuFragment = (NovelMenuFragment) this.getSupportFragmentManager().findFragmentById(R.id.root);
        }
    }

    /**
     * Uses the same keys initIntentData reads. It returns null when no chapter list was received.
     */
    public Bundle makeNovelBundle(int currentPosition) {
        if (mChapterArrayList == null)
            return null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHAPTER_LIST", mChapterArrayList);
        bundle.putInt("CHAPTER_POSITION", currentPosition);
        return bundle;
    }

    /**
     * Entry point. The bundle is expected to hold CHAPTER_LIST and CHAPTER_POSITION. A null
     * context does nothing, and the start uses the same fade-out as finish.
     */
    public static void startActivityFromThis(Activity context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, NovelReadAdapterActivity.class);
            intent.putExtra(CHAPTERS, bundle);
            context.startActivityForResult(intent, REQUEST_CODE);
            context.overridePendingTransition(0, R.anim.abc_fade_out);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the reader fragment list, unregisters from the bus and the battery receiver, and
        // reports the session length before the base teardown.
        mObserverList.clear();
        EventBus.getDefault().unregister(this);
        if(mBatteryReceiver!=null)
        unregisterReceiver(mBatteryReceiver);
        testTime(mStartTime);
        super.onDestroy();
    }

    /**
     * 判断是否有效时间
     *
     * @param start
     */
    private void testTime(long start) {
        // isFit is true only for sessions longer than 180000 ms, which is three minutes. E.g.
        // 200000 gives true and exactly 180000 gives false. The result is posted as a
        // CommitNotifyEvent.
        long current = System.currentTimeMillis();
        boolean isFit = false;
        if (current - start > 180000) {
            isFit = true;
        }
        NotifyEvent.CommitNotifyEvent event = new NotifyEvent.CommitNotifyEvent();
        event.isFitTime(isFit);
        EventBus.getDefault().post(event);
    }

    /**
     * 保存历史阅读位置
     */
    private void saveNovelHistory() {
        try {
            // Loads or creates the history record for the current chapter's novel and stamps it
            // with the time and chapter index. Any exception is only printed.
            int currentPosition = getCurrentChapterPosition();
            NovelHistory novelHistory = DbHelper.getInstance().getNovelHistory(mChapterArrayList.get(currentPosition).novelId);
            if (novelHistory == null) {
                novelHistory = new NovelHistory();
                novelHistory.setNovelId(mChapterArrayList.get(currentPosition).novelId);
            }
            novelHistory.setTimestamp(System.currentTimeMillis());
            novelHistory.setHistoryPosition(currentPosition);
            DbHelper.getInstance().saveNovelHistory(novelHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toast 消息
     *
     * @param msg
     */
    public void showShortToast(String msg) {
        if (mContext != null) {
            // Does nothing without a context. formatNull is applied to the message before it is
            // shown.
            Toast.makeText(mContext, StringUtils.formatNull(msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish uses the fade-out exit animation.
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void saveHistory(){
        // Saves at most once per 1000 ms, measured from the last save or from onCreate. E.g. a
        // pause 800 ms after launch saves nothing.
        long now=System.currentTimeMillis();
        if (now-saveHistoryTime>1000) {
            saveHistoryTime=now;
            saveCurrentPosition();
            saveNovelHistory();
        }
    }

    /**
     * Holds the activity weakly so queued delayed messages do not keep a destroyed screen alive;
     * messages that arrive after it is gone are dropped. Each message loads the neighbour chapter
     * in arg1, then fades the spinner unless it is already gone.
     */
    private static class NovelHandler extends Handler {
        WeakReference<NovelReadAdapterActivity> reference;

        NovelHandler(NovelReadAdapterActivity activity) {
            super();
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NovelReadAdapterActivity activity=reference.get();
            if (activity!=null){
                switch (msg.what) {
                    case PRE_CHAPTER:
                        activity.initBookReader(msg.arg1, PRE);
                        if (activity.cirCleProgress.getVisibility() != View.GONE)
                            activity.stopProgress();
                        break;
                    case NEXT_CHAPTER:
                        activity.initBookReader(msg.arg1, NEXT);
                        if (activity.cirCleProgress.getVisibility() != View.GONE)
                            activity.stopProgress();
                        break;
                }
            }
        }
    }
    @Override
    protected void onResume() {
        // Starts the Umeng page and session tracking that onPause ends.
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * Set from the pager's measured size in the layout listener. They are zero until then.
     */
    private int screenWidth,screenHeight;
    @Override
    protected void onPause() {
        // A failed save is reported instead of thrown, so tracking and super.onPause still run.
        try{
            saveHistory();
        }catch(Exception e){
            CrashHelper.repportError("novelOnPause", e);
        }
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }





    /**
     * 夜间/白天
     *
     * @param v
     */
    @OnClick(R.id.night_mode)
    public void notifyMode(View v) {
        // Toggles the toolbar first. Each reader fragment with a text view is then told to switch
        // mode, given the current pager item; fragments whose textView is null are skipped.
        changeMenuAndToolbar();
        int positon = mViewpager.getCurrentItem();
        if (NovelUtils.sNightModeFlag) {
            circleButton.setColorAndIcon(Color.parseColor("#FF8C00"), R.drawable.icon_moon);
            showShortToast("开启日间模式");
            if (mObserverList.size() > 0) {
                for (NovelReadFragment readFragment : mObserverList) {
                    if (readFragment.textView != null) {
                        readFragment.textView.notifySunMode(positon);
                    }
                }
            }

        } else {
            circleButton.setColorAndIcon(Color.parseColor("#FFEDED"), R.drawable.icon_sun);
            showShortToast("开启夜间模式");
            if (mObserverList.size() > 0) {
                for (NovelReadFragment readFragment : mObserverList) {
                    if (readFragment.textView != null) {
                        readFragment.textView.notifyNightMode(positon);
                    }
                }
            }
        }


    }


    /**
     * 收起视图
     */
    public void hideViews() {
        // Slides each mapped view off by its height plus vertical margins, upward for UP and
        // downward for DOWN.
        if (!hiddenFlag) {
            hiddenFlag = true;

            for (View view : mViewsToHideMap.keySet()) {
                hideView(view, mViewsToHideMap.get(view));
            }
        }
    }

    /**
     * 展开视图
     */
    private void showViews() {
        // Animates every mapped view back to translation 0.
        if (hiddenFlag) {
            hiddenFlag = false;
            for (View view : mViewsToHideMap.keySet()) {
                showView(view);
            }
        }
    }

    private void hideView(View view, Direction direction) {
        int translationInPx = calculateTranslation(view);
        runTranslateAnimation(view, direction == Direction.UP ? -translationInPx : translationInPx, new DecelerateInterpolator(2));
    }

    /**
     * 计算视图相对偏移位置
     *
     * @param view
     * @return
     */
    private int calculateTranslation(View view) {
        // E.g. a 56 px tall view with margins of 8 and 0 moves by 64. The view's layout params
        // must be MarginLayoutParams, or the cast throws.
        int height = view.getHeight();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int margins = layoutParams.topMargin + layoutParams.bottomMargin;
        return height + margins;
    }

    private void showView(View view) {
        runTranslateAnimation(view, 0, new DecelerateInterpolator(3));
    }

    private void runTranslateAnimation(View view, int translationY, Interpolator interpolator) {
        // Animates to an absolute translationY over the system's medium animation time.
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", translationY);
        animator.setDuration(view.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.setInterpolator(interpolator);
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
