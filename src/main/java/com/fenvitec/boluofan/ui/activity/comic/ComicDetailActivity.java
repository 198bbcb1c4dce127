/*
 * Shows one comic book's details, found by the "book_bookId" intent extra. initData picks the data
 * source once. Online, getBookInfos loads the detail and then httpGetChapters loads the chapters,
 * which caches the merged book as JSON; offline, that cached JSON is read back instead. The `book`
 * field is the shared state that the reading, download, share and favorite flows all read.
 * updateStartRead works out the resume point from the server's readIndex or from local DbHelper
 * history. Favorite clicks call the server when the user is logged in and change a local visitor
 * store otherwise. The EventBus registration made in initEvent is removed in onDestroy, just after
 * a CollectBook is posted if the favorite state changed.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.cachemodel.model.BookDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.ComicEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.NotifyEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.comic.CollectBook;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newbean.other.Tags;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.BookDetailModelV420;
import com.fenvitec.boluofan.newmodel.ComicChaptersModel;
import com.fenvitec.boluofan.support.ComicBookTempModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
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
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ComicDetailActivity extends BaseHotCommentActivity implements View.OnClickListener {

    private static final String TAG = ComicDetailActivity.class.getSimpleName();
    /**
     * Request code shared by the chapters screen and the reading screen; onActivityResult does the
     * same work whichever one returns.
     */
    private static final int REQUEST = 1024;

    private JoyProgressFramelayout mJoyProgressLayout;
    private String bookId;
    private Book book;
    /**
     * Computed only in getBookInfos from the book's tags. The offline cache path leaves it at its
     * previous value, false on a fresh start.
     */
    private boolean isLinearComic = false;
    /**
     * Built lazily on the first download click and reused for later downloads in this activity.
     */
    private ComicBookTempModel comicBookTempModel;

    /**
     * Text form ("true"/"false") of book.favorite from the first successful detail load. It is set
     * only while empty, so reloads after login keep the first value. It stays null on the offline
     * path, so postFavoriteState then posts nothing.
     */
    private String mFavoriteInitState = null;
    private FavoritesUtil mFavoritesUtil;
    private GZFavoritesHelper mFavoritesHelper = null;
    public static final String ZERO_STRING = "0";
    /**
     * Network state captured once in initData and never updated; the NetworkEvent handler reloads
     * only while this is false.
     */
    private boolean mNetEnabled;

    /**
     * Becomes true after the first goToRead. From then on, updateStartRead reads only local
     * DbHelper history, and onResume recomputes it.
     */
    private boolean mIsGoToRead = false;
    /**
     * Resume point for the reader; null means reading starts at the first chapter with page "0".
     */
    private ComicHistory mComicReadHistory;

    @Override
    public int getContentView() {
        return R.layout.activity_comic_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mJoyProgressLayout = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);
        // Every request and cache lookup uses this id. An empty id is handled in updateStartRead
        // and goToRead, not here.
        bookId = getIntent().getStringExtra("book_bookId");
        mFavoritesUtil = FavoritesUtil.getInstance(this.getApplicationContext());
        mFavoritesHelper = GZFavoritesHelper.getInstance();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Registration must happen before any event arrives; the onEvent methods below are found
        // by EventBus by their name, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The buttons belong to the base class and can be null when its layout lacks them, hence
        // the guards.
        if (mBtnFav!=null)mBtnFav.setOnClickListener(this);
        if (mBtnRead!=null)mBtnRead.setOnClickListener(this);
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Retry always goes to the network and never falls back to the cache, even when
                // the device is offline.
                getBookInfos();
            }
        });
        setOnAdapterItemLongClickListener(new OnAdapterItemLongClickListener() {
            @Override
            public void onLongClick(View v, String id, String opsType) {
                // Long-pressing a comment only records an analytics event here.
                MobclickAgent.onEvent(mContext, "comment_report_appear");
            }
        });
        initTabClick();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The source is decided once. If it was false, a later NetworkEvent for Wi-Fi or mobile
        // triggers the network load.
        mNetEnabled = NetworkUtils.checkNetState(getContext());
        if (mNetEnabled) {
            loadDataFromNet();
        } else {
            // This cache entry is written by httpGetChapters after chapters load, so it holds the
            // detail together with its chapter list.
            BookDetailCacheModel bookDetailCache = CacheHelper.getInstance().loadBookDetailById(bookId);
            if (bookDetailCache != null) {
                try {
                    // If parsing fails, book keeps its previous value (null on a fresh start), and
                    // the null check below then shows the error view.
                    book = JSONHelper.getInstance().fromJson(bookDetailCache.getBookDetail(), Book.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (book == null) {
                    toError();
                } else {
                    // updateStartRead is not run on this path; the read button state is set only
                    // after a network chapter load, or in onResume once goToRead has run.
                    setComicData(book);
                    toMain();
                }
            } else {
                toError();
            }
        }
    }

    @Override
    public String getOpsType() {
        // Same ops type that is hard-coded in the favorite API calls below.
        return "CARTOON";
    }

    /**
     * Returns the last value computed by updateStartRead; it is null before that, or when no
     * history was found.
     */
    public ComicHistory getComicReadHistory(){
        return mComicReadHistory;
    }

    private void loadDataFromNet() {
        getBookInfos();
    }

    /**
     * The listener is attached only if both the tabs and the pager exist when initEvent runs. Tabs
     * are identified by comparing the page title with string resources, so any other title logs
     * nothing.
     */
    private void initTabClick() {
        if (mTabs != null ) {
            if (mPagerDetail != null) {
                mTabs.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                    @Override
                    public void onTabClicked(int position) {
                        PagerAdapter adapter = mPagerDetail.getAdapter();
                        if (adapter != null) {
                            try {
                                CharSequence text = adapter.getPageTitle(position);
                                if (!TextUtils.isEmpty(text)) {
                                    if (getString(R.string.tab_detail).equals(text.toString())) {
                                        MobclickAgent.onEvent(mContext, "xq_1");
                                    } else if (getString(R.string.tab_contents).equals(text.toString())) {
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
    /**
     * Fetches the book detail. On success it stores `book`, fills the UI, records the initial
     * favorite state and starts the chapter request. Failures switch the progress layout to its
     * error or empty state.
     */
    private void getBookInfos() {
        mApi.getBookDetailV420(bookId, new NewSimpleJoyResponce<BookDetailModelV420>() {

            @Override
            public void onSuccess(BookDetailModelV420 responseModel) {
                // A response that is not OK shows the empty-data state rather than the retryable
                // error view.
                if (isHttpRequestOk(responseModel)) {
                    BookDetailModelV420.DataBean data = responseModel.getData();
                    if (data == null) {
                        toNoData();
                    } else {
                        book = data.getDetail();
                        if (book == null) {
                            toNoData();
                        } else {
                            // The linear flag is copied onto the book before setComicData, so the
                            // UI and later intents see it.
                            isLinearComic = checkIfIsLinearLayout(book.tags);
                            book.isLinearComic = isLinearComic ;
                            setComicData(book);
                            // Example: the first load has favorite=false, so "false" is stored; a
                            // reload after login returning true leaves "false", and onDestroy then
                            // posts the change.
                            if (TextUtils.isEmpty(mFavoriteInitState)) {
                                mFavoriteInitState = "" + book.favorite;
                            }
                            // Chapters arrive in a separate request; toMain shows the detail
                            // before they land, and until then book.chapters may be empty and
                            // emptyChapters blocks reading.
                            httpGetChapters(bookId);
                            toMain();
                        }
                    }
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException e, BookDetailModelV420 errorModel) {
                // The plain error view is shown first; the sold-out text replaces the load-fail
                // message only when the error model carries CODE_SOLD_OUT.
                toError();
                if (isHttpErrorEmpty(errorModel)) {
                    return;
                }
                if (errorModel.code == HttpResponse.CODE_SOLD_OUT) {
                    toErrorSoldOut();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                // Returns false once the activity is finishing.
                return !isFinishing();
            }
        });
    }

    /**
     * Searches by each chapter's chapterIndex value, not by list position, and returns the first
     * match or null. Example: readIndex 3 matches the chapter whose chapterIndex is 3, wherever it
     * sits in the list.
     */
    private Chapter getChapterForIndex(int index) {
        Chapter chapter = null;
        if (book != null){

        List<Chapter> chapters = book.chapters;
        if (!GZUtils.isEmptyCollection(chapters)) {
            for (Chapter temp_chapter : chapters) {
                if (temp_chapter != null && index == temp_chapter.chapterIndex) {
                    chapter = temp_chapter;
                    break;
                }
            }
        }
        }

        return chapter;
    }
    /**
     * 有可能没有阅读记录，或者阅读记录没有及时上报，就会出现没阅读的历史情况
     *
     */
    private void updateStartRead() {
        if (TextUtils.isEmpty(bookId)) {
            startReadNoHistory();
        } else {
            if (isGoToRead()) {
                mComicReadHistory = DbHelper.getInstance().getComicReadHistory(bookId);
            } else {
                if (isLogin()) {
                    if (!NetworkUtils.checkNetState(getApplicationContext())) {
                        mComicReadHistory = DbHelper.getInstance().getComicReadHistory(bookId);
                    } else {
                        // A readIndex below 1 means the server has no progress for this book, so
                        // local history is used instead.
                        if (book != null && book.readIndex >=1){
                            Chapter readChapter = getChapterForIndex(book.readIndex);
                            if (readChapter == null) {
                                mComicReadHistory = DbHelper.getInstance().getComicReadHistory(bookId);
                            } else {
                                // Example: readIndex 5 and pageIndex 12 give a history with
                                // chapterindex "5", pageindex "12" and the chapterId of the
                                // chapter whose chapterIndex is 5.
                                mComicReadHistory = new ComicHistory();
                                mComicReadHistory.setBookid(bookId);
                                mComicReadHistory.setPageindex(""+book.pageIndex);
                                mComicReadHistory.setChapterindex(""+readChapter.chapterIndex);
                                mComicReadHistory.setChapterid(readChapter.chapterId);
                            }
                        } else {
                            mComicReadHistory = DbHelper.getInstance().getComicReadHistory(bookId);
                        }
                    }
                } else {
                    mComicReadHistory = DbHelper.getInstance().getComicReadHistory(bookId);
                }
            }
            // The button state follows whichever history was chosen above; null resets it to the
            // start state.
            if (mComicReadHistory == null) {
                startReadNoHistory();
            } else {
                startReadHistory();
            }
        }
    }

    private void startReadHistory() {
        setReadStateHistory();
    }

    private void startReadNoHistory() {
        setReadStateStart();
    }

    /**
     * Returns true if any tag's trimmed refName equals the linear_comic string; the loop does not
     * stop at the first match. A true result is saved in shared preferences under the book id,
     * while false is never written, so an earlier true stays stored.
     */
    private boolean checkIfIsLinearLayout(List<Tags> tags) {
        boolean isLinear = false;
        if (!GZUtils.isEmptyCollection(tags)){
            // Iterates over a copy of the tag list rather than the book's own list.
            List<Tags> tagss = new ArrayList<>();
            tagss.addAll(tags);

            int count =   tagss.size();
            for (int i = 0 ;i< count;i++){
                String tag = getString(R.string.linear_comic);

                if (tag.equals(tagss.get(i).refName.trim())){
                    isLinear = true;
                }
            }
            if(isLinear){
                SharePrefUtil.saveBoolean(getContext(),bookId,isLinear);
            }
        }else {
            isLinear = false;
        }

        return isLinear;
    }




    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comic_detail_expand_v40, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        // Download needs the network, and returns before super when offline; share has no such
        // check. Every other path also reaches super.onMenuItemClick.
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_nav_down_icon:
                if (!NetworkUtils.checkNetState(getContext())) {
                    showShortToast("网络不给力( >﹏<。)");
                    return;
                }
                downloadComic();
                break;

            case R.id.menu_nav_share_icon:
                shareComic();
                break;
        }
        super.onMenuItemClick(item);
    }

    /**
     * Refuses, with a toast, when chapters are not loaded yet; any exception while building the
     * intent is swallowed so the click does nothing.
     */
    private void downloadComic() {
        try {
            if (emptyChapters()) {
                return;
            }
            MobclickAgent.onEvent(getContext(), "comic_download");
            Intent intent = new Intent(getContext(), ComicChaptersActivity.class);
            if (comicBookTempModel == null) {
                comicBookTempModel = getComicBookTempModel();
            }
            intent.putExtra("BOOK_COMIC_BOOK", comicBookTempModel);
            intent.putExtra("COME_FROM", ComicChaptersActivity.COME_FROM_COMICDETAIL);
            startActivityForResult(intent, REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private ComicBookTempModel getComicBookTempModel() {
        ComicBookTempModel comicBookTempModel = new ComicBookTempModel();
        comicBookTempModel.setAuthorName(book.authorName);
        comicBookTempModel.setBookId(book.bookId);
        comicBookTempModel.setBrief(book.brief);
        comicBookTempModel.setBookName(book.bookName);
        comicBookTempModel.setChapters(JSONHelper.getInstance().toJson(book.chapters));
        comicBookTempModel.setStateType(book.stateType);
        comicBookTempModel.setUpdate_time(book.updateTime);
        if (TextUtils.isEmpty(book.commentCount)) {
            comicBookTempModel.setCommentCount(0);
        } else {
            comicBookTempModel.setCommentCount(Integer.valueOf(book.commentCount));
        }
        comicBookTempModel.setCoverKey(book.coverKey);
        comicBookTempModel.setUploader(book.uploader);
        comicBookTempModel.setChapterSize(book.chapters.size());
        return comicBookTempModel;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
     * including null, marks the book as not favorite.
     */
    public void onEvent(ComicEvent.CollectEvent collectEvent) {
        if (book != null) {
            try {
                book.favorite = Boolean.parseBoolean(collectEvent.collectStr);
                toggleCollectState(book.favorite);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only for logged-in users. Only response code 5007 has an effect: it marks the book as
     * favorite, updates the button and may show the notify dialog. Other codes and errors are
     * ignored.
     */
    private void httpGetFavoritesStatus() {
        if (isLogin()) {
            mApi.getFavoritesStatus(bookId, "CARTOON", ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel base) {
                    if (base != null && base.code == 5007) {
                        if (book != null) {
                            book.favorite = true;
                        }
                        toggleCollectState(true);
                        showNotifyDialog();
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask networkTask) {
                    return checkContext(super.onFinish(networkTask));
                }
            });
        }
    }

    /**
     * After login, the favorite status is checked and the detail is reloaded; mFavoriteInitState
     * keeps its first value across the reload.
     */
    public void onEvent(UserEvent.LoginSuccess _event) {
        httpGetFavoritesStatus();
        loadDataFromNet();
    }

    public void onEvent(NotifyEvent.CommitNotifyEvent event) {
        showCommentNotify(event);
    }

    /**
     * Acts only if the screen started offline. Because mNetEnabled is never updated, each later
     * Wi-Fi or mobile event triggers another load.
     */
    public void onEvent(NetworkEvent networkEvent) {
        if (!mNetEnabled) {
            switch (networkEvent.status) {
                case NetworkEvent.NETWORK_WIFI:
                    loadDataFromNet();
                    break;

                case NetworkEvent.NETWORK_MOBILE:
                    loadDataFromNet();
                    break;
            }
        }
    }

    /**
     * Decides whether to show the feedback prompt. A first prompt needs the server's time checks
     * to pass, and new users also need isAfterWeekLater. After a "later" answer, the prompt can
     * return once 30 days have passed since lastTime.
     */
    public void showCommentNotify(NotifyEvent.CommitNotifyEvent event) {
        //获取后台传回的评论时间相关数据
        boolean isFitTime = event.isFitTime();//是否满足发评论的时间
        boolean isAfterWeekLater = event.isAfterWeekLater();//注册时间是否为一周前
        long currentData = System.currentTimeMillis();
        //获取本地的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentData);
        Date today = calendar.getTime();
        // Local clock time is checked against the prompt window carried by the event.
        boolean isInDuration = event.isInDuration(today);//是否处于提示时间段内

        long currentTime = System.currentTimeMillis();
        //从SP中读取数据
        boolean isFirstShowDialog = SharePrefUtil.getBoolean(getContext(), "isFirstShowDialog", true);//是否是第一次提示
        boolean isNewUser = SharePrefUtil.getBoolean(getContext(), ConstantValue.IS_NEW_USER, false);//用户是否是新用户
        if (isNewUser) {//是
            //首次提示及一周后再提示
            if (isFirstShowDialog && isAfterWeekLater && isFitTime && isInDuration) {
                alertCommentDialog();
            } else {
                boolean isShowNextTime = SharePrefUtil.getBoolean(getContext(), "isShowNextTime", false);
                if (isShowNextTime) {//以后提示
                    // Defaulting to currentTime makes a missing timestamp give a difference of 0,
                    // so no repeat prompt.
                    long lastTime = SharePrefUtil.getLong(getContext(), "lastTime", currentTime);
                    // 30L forces long arithmetic: 30*24*60*60*1000 = 2,592,000,000 ms, which would
                    // overflow an int (max 2,147,483,647).
                    long monthLater = 30L * 24 * 60 * 60 * 1000;//一个月的毫秒数
                    if ((currentTime - lastTime >= monthLater) && isFitTime && isInDuration) {//距上一次提示超过一个月
                        alertCommentDialog();
                    }
                }
            }
        } else {//否
            if (isFirstShowDialog && isFitTime && isInDuration) {//首次提示
                alertCommentDialog();
            } else {
                boolean isShowNextTime = SharePrefUtil.getBoolean(getContext(), "isShowNextTime", false);
                if (isShowNextTime) {//以后提示
                    long lastTime = SharePrefUtil.getLong(getContext(), "lastTime", currentTime);
                    long monthLater = 30L * 24 * 60 * 60 * 1000;//一个月的毫秒数
                    if ((currentTime - lastTime >= monthLater) && isFitTime && isInDuration) {//距上一次提示超过一个月
                        alertCommentDialog();
                    }
                }
            }
        }
    }

    /**
     * Shows the feedback prompt. "OK" and the flexible button both clear all prompt flags,
     * including the new-user flag, and open FeedbackActivity. Cancel stores the current time so
     * the next prompt comes 30 or more days later. Each display is counted in analytics.
     */
    private void alertCommentDialog() {
        EvaluateAlertDialog evaluateAlertDialog = new EvaluateAlertDialog(ComicDetailActivity.this);
        evaluateAlertDialog.show();
        evaluateAlertDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onOK() {//点“好啊”
                SharePrefUtil.saveBoolean(getApplicationContext(), "isFirstShowDialog", false);
                SharePrefUtil.saveBoolean(getApplicationContext(), "isShowNextTime", false);
                SharePrefUtil.saveBoolean(getApplicationContext(), ConstantValue.IS_NEW_USER, false);
                enterComment();
                MobclickAgent.onEvent(getApplicationContext(), "commentFrame_good");
            }

            @Override
            public void onCancel() {//点“以后再说”
                SharePrefUtil.saveBoolean(getApplicationContext(), "isFirstShowDialog", false);
                SharePrefUtil.saveBoolean(getApplicationContext(), "isShowNextTime", true);
                SharePrefUtil.saveLong(getApplicationContext(), "lastTime", System.currentTimeMillis());
                MobclickAgent.onEvent(getApplicationContext(), "commentFrame_later");
            }

            @Override
            public void onFlexible(View v) {
                // Only btn_flexible is handled; any other view passed here is ignored.
                switch (v.getId()) {
                    case R.id.btn_flexible:
                        SharePrefUtil.saveBoolean(getApplicationContext(), "isFirstShowDialog", false);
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

    private void enterComment() {
        Intent intent = new Intent(getContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * Removes a server favorite. Every exit path resets isClickCollectEvent, so the button accepts
     * clicks again.
     */
    private void cancelFavorite() {
        if (!NetworkUtils.checkNetState(getApplicationContext())) {
            isClickCollectEvent = false;
            Toast.makeText(getApplicationContext(), getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
            return;
        }
        mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), bookId, "CARTOON", new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel t) {
                showShortToast(getString(R.string.toast_cancel_collection));
                book.favorite = false;
                isClickCollectEvent = false;
                setCollectStateNo();
                // The local favorites record is removed as well, and a MineDataChangeEvent tells
                // other screens that the collection changed.
                GZFavoritesHelper.getInstance().deleteFavoritesByOpsId(ConstantValue.UserInfos.getUserId(), bookId);
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
            }

            @Override
            public void onError(JoyBaseException mJoyBaseException, BaseCodeModel errorModel) {
                isClickCollectEvent = false;
                if (isHttpErrorEmpty(errorModel)) {
                    return;
                }
                showLongToast(errorModel.message);
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                return checkContext(super.onFinish(networkTask));
            }
        });
    }

    /**
     * Favorite toggle for users who are not logged in, stored under "NO_USER_ID". Adding stops at
     * 300 stored cartoons: with 300 already saved, only the limit toast shows. Removing maps the
     * book id through getVisitorOpsId before deleting.
     */
    private void toggleCollectLocal() {
        if (book != null) {
            if (!book.favorite) {
                if (mFavoritesHelper.getFavoritesCount("NO_USER_ID", FavoritesUtil.FavoritesOpsType.CARTOON.toString()) >= 300L) {
                    Toast.makeText(mContext, mContext.getString(R.string.collect_to_upper_limit, mContext.getString(R.string.title_comic)), Toast.LENGTH_LONG).show();
                } else {
                    mFavoritesUtil.setBookFavorites(book, FavoritesUtil.UploadStatus.STORAGE);
                    showShortToast(getString(R.string.toast_success_collection));
                    book.favorite = true;
                    setCollectStateYet();
                    isClickCollectEvent = false;
                }
            } else {
                mFavoritesHelper.deleteFavoritesByOpsId("NO_USER_ID", mFavoritesHelper.getVisitorOpsId(book.bookId));
                showShortToast(getString(R.string.toast_cancel_collection));
                book.favorite = false;
                isClickCollectEvent = false;
                setCollectStateNo();
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
            }
        }
    }

    /**
     * Adds a server favorite, then mirrors it into local storage with STORAGE status and notifies
     * other screens. Every callback path resets isClickCollectEvent.
     */
    private void addFavorites() {
        if (!NetworkUtils.checkNetState(getApplicationContext())) {
            isClickCollectEvent = false;
            Toast.makeText(getApplicationContext(), getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
            return;
        }
        mApi.addFavorites(ConstantValue.UserInfos.getUserId(), bookId, "CARTOON", new NewSimpleJoyResponce<BaseCodeModel>() {

            @Override
            public void onSuccess(BaseCodeModel mBase) {
                if (HttpResponse.CODE_OK == mBase.code) {
                    showShortToast(getString(R.string.toast_success_collection));
                    book.favorite = true;
                    setCollectStateYet();
                } else if (2503 == mBase.code) {
                    showShortToast(getString(R.string.toast_success_collection));
                    book.favorite = true;
                }
                showNotifyDialog();
                isClickCollectEvent = false;
                mFavoritesUtil.setBookFavorites(book, FavoritesUtil.UploadStatus.STORAGE);
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
                MobclickAgent.onEvent(getContext(), "comic_collect");
            }

            @Override
            public void onError(JoyBaseException mJoyBaseException, BaseCodeModel errorModel) {
                isClickCollectEvent = false;
                // With no usable error model, a generic failure text is shown; otherwise the
                // server's message is shown.
                if (isHttpErrorEmpty(errorModel)) {
                    showLongToast(getString(R.string.fail_collect));
                    return;
                }
                showLongToast(errorModel.message);
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                return checkContext(super.onFinish(networkTask));
            }
        });
    }

    /**
     * Shown on every call until the user presses OK once; cancel and the flexible button store
     * nothing, so the dialog appears again next time.
     */
    public void showNotifyDialog() {
        boolean isShowNotifyDialog = SharePrefUtil.getBoolean(getContext(), "isShowNotifyDialog", true);
        if (isShowNotifyDialog) {
            PushAlertDialog pushAlertDialog = new PushAlertDialog(ComicDetailActivity.this);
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
            MobclickAgent.onEvent(getContext(), "limitFrame_times");
        }
    }

    private void toError() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toError();
    }

    /**
     * The view switches to its error state first, then its load-fail text is replaced with the
     * sold-out message.
     */
    private void toErrorSoldOut() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
            mJoyProgressLayout.setLoadFailText(getString(R.string.production_sold_out));
        }
    }

    private void toNoData() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toNoData();
    }

    private void toMain() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toMain();
    }

    /**
     * Guard for a favorite request in flight: it is set just before addFavorites or
     * cancelFavorite, and every callback and early return clears it, so clicks made meanwhile are
     * ignored.
     */
    private boolean isClickCollectEvent;

    /**
     * Checks run in order: the in-flight guard, network (needed even for the local visitor
     * toggle), then login. Visitors toggle locally; logged-in users add or cancel on the server
     * depending on the book's current favorite flag.
     */
    private void toggleCollectHttp() {
        if (!isClickCollectEvent) {
            if (!NetworkUtils.checkNetState(getApplicationContext())) {
                isClickCollectEvent = false;
                Toast.makeText(getApplicationContext(), getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isLogin()) {
                toggleCollectLocal();
                return;
            }
            // A second login check through ConstantValue; if it disagrees with isLogin, the click
            // is dropped silently.
            if (!ConstantValue.UserInfos.isLogged(getContext())) {
                return;
            }
            if (book != null) {
                isClickCollectEvent = true;
                if (!book.favorite) {
                    addFavorites();
                } else {
                    cancelFavorite();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once no context is available.
        if (getContext() == null) return;
        switch (v.getId()) {
            case R.id.btn_fav:
                toggleCollectHttp();
                break;

            case R.id.btn_read:
                goToRead();
                break;

            default:
                break;
        }
    }

    /**
     * Besides returning the result, it shows a toast when the book or its chapter list is missing.
     */
    private boolean emptyChapters() {
        if (book == null || GZUtils.isEmptyCollection(book.chapters)) {
            showShortToast(getString(R.string.error_load_chapterInfo));
            return true;
        }
        return false;
    }

    /**
     * Sorts a copy with SortByChapter(true), so book.chapters keeps its order, and returns the
     * first chapter's id. The result is null for an empty list or on any failure.
     */
    private String getFirstChapterId(List<Chapter> chapters) {
        if (GZUtils.isEmptyCollection(chapters)) return null;
        List<Chapter> templist = new ArrayList<Chapter>();
        templist.addAll(chapters);
        Collections.sort(templist, new GZUtils.SortByChapter(true));
        try {
            return templist.get(0).chapterId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the existing list object when it has items and refills it in place; an empty or
     * missing list is replaced by the new one. A null input changes nothing.
     */
    private void setBookChapterList(ArrayList<Chapter> chapter_list) {
        if (book != null && chapter_list != null) {
            if (GZUtils.isEmptyCollection(book.chapters)) {
                book.chapters = chapter_list;
            } else {
                book.chapters.clear();
                book.chapters.addAll(chapter_list);
            }
        }
    }

    /**
     * Loads chapters and merges them into book. It then fills the contents tab, recomputes the
     * resume point and caches the whole book as JSON for the offline path in initData. Errors are
     * ignored, so the detail stays without chapters.
     */
    private void httpGetChapters(String bookId){
        if (!TextUtils.isEmpty(bookId)) {
            ApiImpl.getInstance().getComicChapters(bookId, new NewSimpleJoyResponce<ComicChaptersModel>() {

                @Override
                public void onSuccess(ComicChaptersModel responseModel) {
                    if (isHttpRequestOk(responseModel)) {
                        ComicChaptersModel.DataBean data = responseModel.getData();
                        if (data != null) {
                            ArrayList<Chapter> chapter_list = data.getList();
                            setBookChapterList(chapter_list);
                            setComicContents(chapter_list);
                            updateStartRead();
                            // This bookId is the method parameter; getBookInfos passes in the
                            // field's value.
                            BookDetailCacheModel model = new BookDetailCacheModel(bookId, JSONHelper.getInstance().toJson(book));
                            CacheHelper.getInstance().saveBookDetail(model);
                        }
                    }
                }

                @Override
                public void onError(JoyBaseException e, ComicChaptersModel errorModel) {

                }
            });
        }
    }

    public void setGoToRead(boolean mIsGoToRead) {
        this.mIsGoToRead = mIsGoToRead;
    }

    public boolean isGoToRead() {
        return mIsGoToRead;
    }
    /**
     * Opens the reader with the book, its chapters and the linear flag. With a saved history it
     * passes the chapter id, chapter index and page; without one it passes the first sorted
     * chapter and page "0" and no chapter_index.
     */
    private void goToRead() {
        if (getContext() == null || emptyChapters()) return;
            if (!TextUtils.isEmpty(bookId)) {
                Intent toRead = new Intent(getContext(), ReadingActivity.class);
                toRead.putExtra("book_bookId", bookId);
                toRead.putExtra("book_book", book);
                toRead.putExtra("book_chapters", book.chapters);
                toRead.putExtra("isLinearComic", isLinearComic);
                String mCoverKey = "";
                if (!TextUtils.isEmpty(book.coverKey)) {
                    mCoverKey = book.coverKey;
                }
                toRead.putExtra("book_bookName", book.bookName);
                toRead.putExtra("coverkey", mCoverKey);
                if (mComicReadHistory != null) {
                    toRead.putExtra("book_cid", mComicReadHistory.getChapterid());
                    toRead.putExtra("chapter_index", mComicReadHistory.getChapterindex());
                    toRead.putExtra("book_pid", mComicReadHistory.getPageindex());
                } else {
                    toRead.putExtra("book_cid", getFirstChapterId(book.chapters));
                    toRead.putExtra("book_pid", ZERO_STRING);
                }
                startActivityForResult(toRead, REQUEST);
            } else {
                showShortToast(getString(R.string.toast_error_init_comic));
            }
            // Set even when the empty-id toast path was taken, so onResume will recompute the
            // history from local DbHelper data.
            setGoToRead(true);

    }

    @Override
    public List<Comment> getHotComments() {
        return null;
    }

    @Override
    public LinearLayout getHotCommentsParentView() {
        return null;
    }


    private void shareComic() {
        if (book != null) {
            // Share text is the configured key followed by the book id; the image URL is IMAGEURL
            // plus the cover key.
            String shareContent = ConstantValue.ConfigInfo.SHARE_COMIC_KEY + book.bookId;
            FeedUtils.getUMShareWindow(getContext(), book.bookId, "CARTOON", book.authorName, book.bookName, shareContent, ConstantValue.ConfigInfo.IMAGEURL + book.coverKey, R.drawable.ic_launcher);
            MobclickAgent.onEvent(getContext(), "comic_share");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            onShareActivityResult(requestCode, resultCode, data);
            if (mJoyProgressLayout != null) {
                mJoyProgressLayout.toMain();
            }
            FeedUtils.dismissWindow(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after the reader has been opened: re-reads local history so the read button
        // reflects progress made there.
        if (isGoToRead()) {
            updateStartRead();
        }
        FeedUtils.dismissWindow(getContext());
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Posts a CollectBook only when an initial state was recorded and differs from the current
     * one. Example: initial "false" and now true gives "false" vs "true", so it posts. The book is
     * deep-cloned before its fields are copied into the event.
     */
    private void postFavoriteState() {
        if (book != null) {
            if (TextUtils.isEmpty(mFavoriteInitState)) return;
            if ((mFavoriteInitState).equalsIgnoreCase("" + book.favorite)) {
                return;
            }
            if (!GZUtils.isEmptyCollection(book.chapters)) {
                // updateTo is set to the name of the last chapter in list order.
                book.updateTo = book.chapters.get(book.chapters.size() - 1).chapterName;
            }
            Book t_book = GZUtils.deepClone(book);
            CollectBook cb = new CollectBook();
            GZUtils.setClassValue(cb, t_book);
            EventBus.getDefault().post(cb);
        }
    }

    @Override
    protected void onDestroy() {
        // Must run before unregistering and before super.onDestroy, while `book` still holds the
        // final state.
        postFavoriteState();
        EventBus.getDefault().unregister(this);
        FeedUtils.dismissWindow(getContext());
        super.onDestroy();
    }
}
