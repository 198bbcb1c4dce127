/*
 * Shows one novel's detail screen. When the network is reachable it loads the novel from the
 * server, and otherwise from a cached copy, then switches the progress layout to its main, no-data
 * or error state. The loaded Novel, mChapterList and mNovelReadingRecord are shared by the read
 * button, the download and share menu items and the favorite button. EventBus is registered in
 * initView and unregistered in onDestroy, so collection, login and rating-prompt events reach the
 * onEvent methods only in between. On destroy, a favorite change made since the first server load
 * is posted for the shelf list.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.cachemodel.model.NovelDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.NotifyEvent;
import com.fenvitec.boluofan.event.NovelEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newbean.my.NovelApplicationHistory;
import com.fenvitec.boluofan.newbean.novel.BookReadingRecord;
import com.fenvitec.boluofan.newbean.novel.CollectNovel;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NovelDetailServerModel;
import com.fenvitec.boluofan.service.NovelDownloadService;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.NovelHandler;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.listener.SimpleRequestCallback;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.support.utils.model.CacheModelUtil;
import com.fenvitec.boluofan.support.utils.model.DownloadModelUtil;
import com.fenvitec.boluofan.ui.activity.setting.FeedbackActivity;
import com.fenvitec.boluofan.ui.alertdialog.BaseAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.EvaluateAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.PushAlertDialog;
import com.fenvitec.boluofan.ui.base.BaseHotCommentActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Detail activity for a single novel; it is its own click listener, so the favorite and read
 * buttons both go through onClick.
 */
public class NovelDetailActivity extends BaseHotCommentActivity implements View.OnClickListener {

    private static final String TAG = NovelDetailActivity.class.getSimpleName();
    /**
     * Created once in the constructor and afterwards only cleared and refilled, so the list object
     * handed to the reader and counted for downloads stays the same instance.
     */
    private ArrayList<Chapter> mChapterList;
    private JoyProgressFramelayout mJoyProgressLayout;
    private String novelId;
    /**
     * When true, each successful server response posts CollectStateChangedEvent for this novel id.
     */
    private boolean unreadState;
    private Novel mNovel;
    private NovelHandler mNovelHandler;
    private String mNovelType;
    /**
     * Favorite flag from the first successful server load; it stays null until then and on the
     * offline path. A later reload from the no-data click does not overwrite it, so onDestroy
     * always compares against the first value.
     */
    private Boolean mFavoriteInitState = null;

    public NovelDetailActivity() {
        mChapterList = new ArrayList<>();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_novel_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run before any event can arrive; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mJoyProgressLayout = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);
        // A missing extra leaves novelId null, and loadNovelDetail then shows the no-data state
        // without a request.
        novelId = getIntent().getStringExtra("NOVEL_ID");
        unreadState = getIntent().getBooleanExtra("unread_state", false);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // The buttons are inherited and may be null, so listeners are only attached when they
        // exist.
        if (mBtnFav != null) {
            mBtnFav.setOnClickListener(this);
        }
        if (mBtnRead != null) {
            mBtnRead.setOnClickListener(this);
        }
        // Tapping the no-data view retries the server load, not the cache.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                loadNovelDetail();
            }
        });
        initTabClick();
    }

    @Override
    public List<Comment> getHotComments() {
        return null;
    }

    @Override
    public LinearLayout getHotCommentsParentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The handler is fetched before either load path because onClick and shareNovel use it.
        mNovelHandler = NovelHandler.getInstance(getContext());
        // Online goes to the server; offline falls back to the copy that an earlier successful
        // load saved with CacheModelUtil.cacheNovelDetail.
        if (NetworkUtils.checkNetState(getContext())) {
            loadNovelDetail();
        } else {
            loadDataFromLocal();
        }
    }

    /**
     * A null list leaves the current chapters untouched, while a non-null empty list empties
     * mChapterList.
     */
    private void setChapterList(List<Chapter> list) {
        if (list != null) {
            mChapterList.clear();
            mChapterList.addAll(list);
        }
    }

    /**
     * Unlike the server path, this path takes the favorite state from FavoritesUtil, sets up no
     * reading record and never sets mFavoriteInitState. A missing cache entry and JSON that parses
     * to null both end in the error state.
     */
    private void loadDataFromLocal() {
        NovelDetailCacheModel novelDetailCacheModel = CacheHelper.getInstance().loadNovelDetailById(novelId);
        if (novelDetailCacheModel != null) {
            // The offline path fills the views and mChapterList from the cached novel.
            mNovel = JSONHelper.getInstance().fromJson(novelDetailCacheModel.getNovelDetail(), Novel.class);
            if (mNovel != null) {
                FavoritesUtil.getInstance(getApplicationContext()).setNovelFavoritesState(mNovel);
                fillNovelViewData(mNovel);
                setChapterList(mNovel.chapters);
                // The type string is kept for startRead, which passes it to the reader.
                mNovelType = NovelUtil.getNovelTypeAndClearDirtyData(mNovel);
                toMain();
            } else {
                toError();
            }
        } else {
            toError();
        }
    }

    /**
     * Stores the server's last read position in the application object for initReadingRecord.
     * Logged-out users and a readIndex below 1 clear it. For example, readIndex 12 is stored as
     * "12" and later parsed back and matched against a chapter's chapterIndex.
     */
    private void setApplicationHistory(int pageIndex, int readIndex) {
        if (!isLogin()) {
            getMyApplication().setNovelHistory(null);//清空历史阅读记录
        } else {
            if (readIndex < 1) {
                getMyApplication().setNovelHistory(null);//清空历史阅读记录
            } else {
                NovelApplicationHistory history = new NovelApplicationHistory();
                history.pageIndex = pageIndex;
                history.readIndex = "" + readIndex;
                getMyApplication().setNovelHistory(history);
            }
        }
    }

    /**
     * Requests the novel for the current user id. On an OK response with data, it records history,
     * sets the favorite button, fills the views, computes the read state, copies the chapters,
     * caches the response and shows the main view.
     */
    private void loadNovelDetail() {
        if (TextUtils.isEmpty(novelId)) {
            toNoData();
        } else {
            mApi.getNovelDetail(novelId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<NovelDetailServerModel>() {
                @Override
                public void onSuccess(NovelDetailServerModel response) {
                    if (isHttpRequestOk(response)) {
                        mNovel = response.data;
                        if (mNovel != null) {
                            // Only the first non-null value is kept; see mFavoriteInitState.
                            if (mFavoriteInitState == null) {
                                mFavoriteInitState = mNovel.isFavorites;
                            }
                            // This has to run before initStartRead, because initReadingRecord
                            // reads the history back through getNovelHistory.
                            setApplicationHistory(mNovel.pageIndex, mNovel.readIndex);
                            toggleCollectState(mNovel.isFavorites);
                            fillNovelViewData(mNovel);
                            initStartRead();
                            setChapterList(mNovel.chapters);
                            // Saves the response for the offline path in loadDataFromLocal.
                            CacheModelUtil.cacheNovelDetail(response.data);
                            mNovelType = NovelUtil.getNovelTypeAndClearDirtyData(mNovel);
                            toMain();
                        } else {
                            toNoData();
                        }
                        // This runs for every OK response, even when data is null and the no-data
                        // state is shown.
                        if (unreadState) {
                            EventBus.getDefault().post(new UserEvent.CollectStateChangedEvent(novelId));
                        }
                    } else {
                        toNoData();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, NovelDetailServerModel errorModel) {
                    // Failed requests show the error state and leave the previous mNovel in place.
                    toError();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        }
    }

    /**
     * Opens the reader with the full chapter list, or only shows a toast when there are no
     * chapters.
     */
    private void startRead() {
        if (!GZUtils.isEmptyCollection(mChapterList)) {
            // The reader opens the chapter of the reading record when there is one, else its first.
            String chapterId = mNovelReadingRecord == null ? null : mNovelReadingRecord.getChapterId();
            UIUtils.gotoNovelReadingActivity(getContext(), mChapterList, mNovel, null, mNovelType, chapterId, this);
        } else {
            showShortToast(getString(R.string.no_read_chapters));
        }
    }

    /**
     * A null or empty list resets the read button to its start state; otherwise the button is
     * rebuilt from the locally stored reading record.
     */
    private void setLastRead(List<Chapter> list) {
        if (GZUtils.isEmptyCollection(list)) {
            setReadStateStart();
        } else {
            updateStartRead();
        }
    }

    /**
     * These three state helpers are null-safe so that callbacks arriving after the layout is gone
     * do not crash.
     */
    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }


    /**
     * Keeps the local flag and the button in step with collection changes posted elsewhere. Events
     * that arrive before the novel has loaded are dropped, and the new flag is what
     * postFavoriteState later compares.
     */
    public void onEvent(NovelEvent.NovelCollectionEvent event) {
        if (mNovel != null) {
            mNovel.isFavorites = event.isAddCollection; //更新到本地数据
            toggleCollectState(mNovel.isFavorites);
        }
    }

    /**
     * 评论弹窗
     */
    public void onEvent(NotifyEvent.CommitNotifyEvent event) {
        showCommentNotify(event);
    }

    /**
     * Decides whether to show the rating dialog. On a first showing, new users also need
     * isAfterWeekLater; existing users need only the time and duration checks. After a "later"
     * answer, it shows again once 30 days (30 × 86,400,000 = 2,592,000,000 ms) have passed. For
     * example, declining at T gives difTime 2,505,600,000 at T+29 days, so nothing is shown, and
     * exactly 2,592,000,000 at T+30 days, so it is shown.
     */
    public void showCommentNotify(NotifyEvent.CommitNotifyEvent event) {
        boolean isFitTime = event.isFitTime();
        boolean isAfterWeekLater = event.isAfterWeekLater();//注册是否超过一周
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        // This is the same instant as currentTime, turned into a Date for isInDuration.
        Date data = calendar.getTime();
        boolean isInDuration = event.isInDuration(data);
        long max_duration_time = 2592000000L; //30天后再次弹窗
        long currentTimeNow = System.currentTimeMillis();
        // The default of true means a device that has never stored this key counts as never having
        // shown the dialog.
        boolean isFirstShowDialog = SharePrefUtil.getBoolean(getContext(), "isFirstShowDialog", true);//第一次进app默认
        //是否新用户
        boolean isNewUser = SharePrefUtil.getBoolean(getContext(), ConstantValue.IS_NEW_USER, false);
        if (isNewUser) {
            if (isFirstShowDialog && isAfterWeekLater && isFitTime && isInDuration) {
                //弹窗
                alertCommentDialog();
            } else {
                boolean isShowNextTime = SharePrefUtil.getBoolean(getContext(), "isShowNextTime", false);
                if (isShowNextTime) {
                    // When lastTime is missing, it defaults to now, so difTime is 0 and no dialog
                    // is shown.
                    long lastTime = SharePrefUtil.getLong(getContext(), "lastTime", currentTimeNow);
                    long difTime = currentTimeNow - lastTime;
                    if (difTime >= max_duration_time && isFitTime && isInDuration) {
                        //弹窗
                        alertCommentDialog();
                    }
                }
            }
        } else { //旧用户
            if (isFirstShowDialog && isFitTime && isInDuration) {
                //弹窗
                alertCommentDialog();
            } else {
                boolean isShowNextTime = SharePrefUtil.getBoolean(getContext(), "isShowNextTime", false);
                if (isShowNextTime) {
                    long lastTime = SharePrefUtil.getLong(getContext(), "lastTime", currentTimeNow);
                    long difTime = currentTimeNow - lastTime;
                    if (difTime >= max_duration_time && isFitTime && isInDuration) {
                        //弹窗
                        alertCommentDialog();
                    }
                }
            }
        }
    }

    /**
     * Shows the rating dialog and records the answer. OK and the feedback button both clear the
     * first-show, show-next-time and new-user flags, so neither branch of showCommentNotify fires
     * again while those flags stay false. Cancel stores the current time and arms the 30-day
     * retry. The listener is attached after show(), and every display is counted by the final
     * analytics event.
     */
    private void alertCommentDialog() {
        EvaluateAlertDialog dialog = new EvaluateAlertDialog(this);
        dialog.show();
        dialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onOK() {
                SharePrefUtil.saveBoolean(getApplicationContext(), "isFirstShowDialog", false); //重置展示
                SharePrefUtil.saveBoolean(getApplicationContext(), "isShowNextTime", false);
                SharePrefUtil.saveBoolean(getApplicationContext(), ConstantValue.IS_NEW_USER, false);
                enterComment();
                MobclickAgent.onEvent(getApplicationContext(), "commentFrame_good"); //用户选择评论
            }

            @Override
            public void onCancel() {
                SharePrefUtil.saveBoolean(getApplicationContext(), "isFirstShowDialog", false); //第一次重置
                SharePrefUtil.saveBoolean(getApplicationContext(), "isShowNextTime", true);
                SharePrefUtil.saveLong(getApplicationContext(), "lastTime", System.currentTimeMillis());//拒绝评论
                MobclickAgent.onEvent(getApplicationContext(), "commentFrame_later"); //用户拒绝评论
            }

            @Override
            public void onFlexible(View v) {
                switch (v.getId()) {
                    case R.id.btn_flexible:
                        //意见反馈
                        SharePrefUtil.saveBoolean(getApplicationContext(), "isFirstShowDialog", false); //重置展示
                        SharePrefUtil.saveBoolean(getApplicationContext(), "isShowNextTime", false);
                        SharePrefUtil.saveBoolean(getApplicationContext(), ConstantValue.IS_NEW_USER, false);
                        enterComment();
                        MobclickAgent.onEvent(getApplicationContext(), "commentFrame_suggest");
                        break;
                }
            }
        });
        MobclickAgent.onEvent(getContext(), "commentFrame_times");
    }

    /**
     * Both the OK button and the feedback button lead to FeedbackActivity.
     */
    private void enterComment() {
        Intent intent = new Intent(getContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * After login, asks the server whether this novel is a favorite. Only response code 5007
     * changes anything: it sets the local flag to true without toggling the button, and other
     * codes leave the flag as it was.
     */
    public void onEvent(UserEvent.LoginSuccess event) {
        mApi.getFavoritesStatus(novelId, "NOVEL", ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel base) {
                if (base.code == 5007 && mNovel != null) mNovel.isFavorites = true;
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    @Override
    protected void setMenuItem(Menu menu) {
        super.setMenuItem(menu);
        // Adds the download and share items on top of the base menu.
        getMenuInflater().inflate(R.menu.menu_novel_detail_expand_v40, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        switch (item.getItemId()) {
            case R.id.menu_nav_down_icon:
                // Download needs at least one chapter, and it is skipped when isNeedDownload
                // reports the novel is already complete.
                if (GZUtils.isEmptyCollection(mChapterList)) {
                    showShortToast("没有可下载章节");
                    return;
                }
                if (isNeedDownload()) {
                    preDownloadNovel();
                } else {
                    showShortToast("该小说已下载过了");
                }
                break;
            case R.id.menu_nav_share_icon:
                shareNovel();
                break;
        }
    }

    /**
     * A download is needed unless a record with status "SUCCESS" has a count at least as large as
     * the current chapter list. For example, 120 downloaded against 125 chapters gives true, and
     * 125 against 125 gives false. When there is no record, or any other status, the result is
     * true.
     */
    private boolean isNeedDownload() {
        boolean isNeedLoad = true;
        DownLoadModelInfo downLoadModelInfo = DownLoadHelper.getInstance().getDownLoadModelInfo(mNovel.novelId);
        if (downLoadModelInfo != null && downLoadModelInfo.getStatus().equals("SUCCESS")) {
            if (downLoadModelInfo.getCount() < Integer.valueOf(mChapterList.size())) {
                isNeedLoad = true;
            } else {
                isNeedLoad = false;
            }
        }
        return isNeedLoad;
    }

    /**
     * Offline shows a toast. Wi-Fi downloads at once, and mobile data downloads only if the user
     * preference allows it or the confirmation dialog is accepted. Any other network type falls
     * through and does nothing.
     */
    private void preDownloadNovel() {
        if (!NetworkUtils.checkNetState(getContext())) {
            showShortToast("网络不给力( >﹏<。)");
            return;
        } else {
            MobclickAgent.onEvent(getContext(), "novel_download");
        }
        int type = NetworkUtils.getNetWorkType(getContext());
        if (type == NetworkUtils.NETWORK_WIFI) {
            downloadNovel();
        } else if (NetworkUtils.isMobileNetActive(type)) {//mobile_net
            boolean useMobileDataDownload = SharePrefUtil.getBoolean(getContext(), "useMobileDataDownload", false);
            if (useMobileDataDownload) {
                downloadNovel();
            } else {
                String title = "";
                String desc = getString(R.string.dialog_use_mobile_data_download_desc);
                String left_text = getString(R.string.cancel);
                String right_text = getString(R.string.continue_text);
                boolean cance_able = false;
                // The dialog cannot be dismissed by cancelling. Accepting it does not save
                // useMobileDataDownload, so the next mobile-data download asks again.
                CustomDialogUtils.showCustomDialog(getContext(), title, desc, left_text, right_text, cance_able, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        downloadNovel();
                    }
                });
            }
        }
    }

    private void downloadNovel() {
        // The novel is queued before the download service is started, and then a long toast tells
        // the user.
        DownloadModelUtil.addDownloadModel(mNovel);
        NovelDownloadService.startMyService(getApplicationContext());
        Toast.makeText(getApplicationContext(), getString(R.string.reminder_download_novel), Toast.LENGTH_LONG).show();
    }

    /**
     * Shown after a successful collect until the user presses OK; cancelling leaves the flag true,
     * so the dialog appears again after the next successful collect.
     */
    public void showNotifyDialog() {
        boolean isShowNotifyDialog = SharePrefUtil.getBoolean(getContext(), "isShowNotifyDialog", true);
        if (isShowNotifyDialog) {
            PushAlertDialog pushAlertDialog = new PushAlertDialog(this);
            pushAlertDialog.show();
            pushAlertDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onOK() {
                    SharePrefUtil.saveBoolean(getContext(), "isShowNotifyDialog", false);//只提示一次
                    MobclickAgent.onEvent(getContext(), "limitFrame_know");
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFlexible(View v) {
                }
            });
            MobclickAgent.onEvent(getContext(), "limitFrame_times");
        }
    }

    private void shareNovel() {
        mNovelHandler.shareNovel(getContext(), mNovel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fav:
                // Taps are ignored while the handler reports that an earlier collect click is
                // still being processed.
                if (!mNovelHandler.isProcessingClickEvent) {
                    mNovelHandler.collectNovel(getContext(), mNovel, mAddCollectionCallback, mCancelCollectionCallback);
                }
                break;
            case R.id.btn_read:
                startRead();
                MobclickAgent.onEvent(getContext(), "novel_read_to");
                break;
        }
    }

    /**
     * CODE_OK marks the novel as a favorite and may show the push dialog, and 2503 marks it as a
     * favorite without the dialog. For any other code the flag is unchanged, but the button
     * refresh, the mine-collect event and analytics still run.
     */
    private SimpleRequestCallback mAddCollectionCallback = new SimpleRequestCallback() {
        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            if (HttpResponse.CODE_OK == responseModel.code) {
                ToastUtil.showToast(getString(R.string.toast_success_collection));
                mNovel.isFavorites = true;
                showNotifyDialog();
            } else if (2503 == responseModel.code) {
                ToastUtil.showToast(getString(R.string.toast_success_collection));
                mNovel.isFavorites = true;
            }
            toggleCollectState(mNovel.isFavorites);
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));//刷新我的收藏
            MobclickAgent.onEvent(getContext(), "novel_collect");
        }

    };

    /**
     * Posts a copy only when the favorite flag differs from the one seen on the first server load.
     * For example, first load false and then collected gives true, so a CollectNovel is posted.
     * The deep clone is copied into the CollectNovel, so subscribers get an object separate from
     * mNovel. The offline path never posts, because mFavoriteInitState stays null.
     */
    private void postFavoriteState() {
        if (mNovel != null) {
            if (mFavoriteInitState != null) {
                if (mFavoriteInitState.booleanValue() != mNovel.isFavorites) {
                    Novel copyNovel = GZUtils.deepClone(mNovel);
                    CollectNovel collectNovel = new CollectNovel();
                    GZUtils.setClassValue(collectNovel, copyNovel);
                    EventBus.getDefault().post(collectNovel);//更新书架列表
                }
            }
        }
    }

    /**
     * Any successful response clears the flag, because the response code is not checked here.
     */
    private SimpleRequestCallback mCancelCollectionCallback = new SimpleRequestCallback() {
        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            showShortToast(getString(R.string.toast_cancel_collection));
            mNovel.isFavorites = false;
            toggleCollectState(mNovel.isFavorites);
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Refreshes the read button from the local record each time the screen returns, for example
     * from the reader. This does nothing until mNovel has loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateStartRead();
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
        // This runs before unregistering and before super so the shelf update is posted while
        // mNovel is still set.
        postFavoriteState();
        EventBus.getDefault().unregister(this);
        FeedUtils.dismissWindow(getContext());
        super.onDestroy();
    }

    /**
     * Handles a share result, then forces the main view and refreshes the read button. Exceptions
     * are printed so that super.onActivityResult still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            onShareActivityResult(requestCode, resultCode, data);
            toMain();
            updateStartRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by initReadingRecord from server history or local storage, and by updateStartRead from
     * local storage only. startRead reads its chapter id.
     */
    private BookReadingRecord mNovelReadingRecord = null;

    /**
     * Searches mNovel.chapters for the chapter whose chapterIndex field matches; this is not the
     * list position. For example, index 3 returns the chapter numbered 3 wherever it sits. An
     * index below 1, no novel or no match returns null.
     */
    private Chapter getChapterForIndex(int chapterIndex) {
        Chapter chapter = null;
        if (chapterIndex >= 1 && mNovel != null) {
            List<Chapter> chapterList = mNovel.chapters;
            if (!GZUtils.isEmptyCollection(chapterList)) {
                int chapterSize = chapterList.size();
                for (int i = 0; i < chapterSize; i++) {
                    Chapter tempChapter = chapterList.get(i);
                    if (tempChapter != null) {
                        if (tempChapter.chapterIndex == chapterIndex) {
                            chapter = tempChapter;
                            break;
                        }
                    }
                }
            }
        }
        return chapter;
    }

    /**
     * Logged-out or offline users get the locally stored record. Logged-in online users get one
     * built from the application history saved by setApplicationHistory. If there is no history,
     * no matching chapter or an unparsable readIndex, the previous record is kept.
     */
    private void initReadingRecord(String novelId) {
        if (isLogin()) {
            if (!NetworkUtils.checkNetState(getApplicationContext())) {
                mNovelReadingRecord = NovelUtil.getNovelReadingRecord(getApplicationContext(), novelId);
            } else {
                History history = getMyApplication().getNovelHistory();
                if (history != null) {
                    try {
                        int chapterIndex = Integer.parseInt(history.readIndex);
                        Chapter chapter = getChapterForIndex(chapterIndex);
                        if (chapter != null) {
                            String tempNovelId = "";
                            mNovelReadingRecord = new BookReadingRecord(chapter, history.pageIndex, tempNovelId, System.currentTimeMillis());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mNovelReadingRecord = NovelUtil.getNovelReadingRecord(getApplicationContext(), novelId);
        }
    }

    /**
     * No novel or no chapters means the start state; otherwise the read button depends on whether
     * a reading record was found.
     */
    private void initStartRead() {
        if (mNovel == null || GZUtils.isEmptyCollection(mNovel.chapters)) {
            setReadStateStart();
        } else {
            initReadingRecord(mNovel.novelId);
            if (mNovelReadingRecord == null) {
                setReadStateStart();
            } else {
                setReadStateHistory();
            }
        }
    }

    public BookReadingRecord getNovelReadHistory() {
        return mNovelReadingRecord;
    }

    /**
     * Always reads the locally stored record, so on resume it replaces any record built from
     * server history in initStartRead.
     */
    private void updateStartRead() {
        if (mNovel != null) {
            mNovelReadingRecord = NovelUtil.getNovelReadingRecord(getContext(), novelId);
            if (mNovelReadingRecord != null) {
                setReadStateHistory();
            } else {
                setReadStateStart();
            }
        }
    }

    @Override
    public String getOpsType() {
        return "NOVEL";
    }

    /**
     * Sends a separate analytics event for the detail tab and for the contents tab by comparing
     * the clicked page title with their strings. Other titles send nothing, and errors are printed
     * and ignored.
     */
    private void initTabClick() {
        if (mTabs != null && mPagerDetail != null) {
            mTabs.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                @Override
                public void onTabClicked(int position) {
                    PagerAdapter pagerAdapter = mPagerDetail.getAdapter();
                    if (pagerAdapter != null) {
                        try {
                            CharSequence charSequence = pagerAdapter.getPageTitle(position);
                            if (!TextUtils.isEmpty(charSequence)) {
                                if (getString(R.string.tab_detail).equals(charSequence.toString())) {
                                    MobclickAgent.onEvent(mContext, "xq_1");
                                } else if (getString(R.string.tab_contents).equals(charSequence.toString())) {
                                    MobclickAgent.onEvent(mContext, "xq_2");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
