/*
 * Shows and controls the chapter downloads of one book. It lists the chapters through
 * DownloadChapterAdapter and lets the user pause or resume all downloads, add chapters, open the
 * book's detail page, and mark chapters for deletion in an edit mode. The book id and an optional
 * list of chapters to start arrive in the launching Intent. initView hands those chapters to
 * CartoonChapterManager and builds the adapter, initData registers with EventBus and fills the
 * list, and initEvent wires the controls, so the adapter must exist before the other two run. The
 * paused state, mobile-data permission and auto-resume flag are kept in SharePrefUtil preferences
 * that both the button handlers and the NetworkEvent handler read and write.
 */
package com.fenvitec.boluofan.ui.activity.downloader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.background.CartoonChapterManager;
import com.fenvitec.boluofan.cachemodel.model.BookDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadPageInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.downloader.DownloadChapterAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newmodel.BookDetailModel;
import com.fenvitec.boluofan.support.ComicBookTempModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicChaptersActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadChapterActivity extends BaseActivity implements View.OnClickListener {
    public static final String ACTIVITY_THIS="com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity";
    public static final int CHAPTER_SIZE_DEFAULT = 1;
    public static final int DOWNLOAD_SIZE_DEFAULT = 0;
    /**
     * Request code for ComicChaptersActivity. onActivityResult reloads the list only when a result
     * with this code comes back as RESULT_OK.
     */
    public static final int GO_TO_SELECT_CHAPTERS = 0x3ea;

    private static final String TAG=DownLoadChapterActivity.class.getSimpleName();


    /**
     * 是否在编辑状态
     */
    private boolean isEditFlag = false;
    /**
     * Full book detail, filled by setBookName from the network or, when offline, from cached JSON.
     * It stays null if neither source yields one, and the add-chapter button then falls back to
     * bookModel's stored data.
     */
    private Book mBook = null;

    /**
     * Locally stored download record for bookId, looked up in setBookName. The add-chapter and
     * detail buttons do nothing while it is null.
     */
    DownLoadModelInfo bookModel;

    @InjectView(R.id.browse_comic_detail_rp)
    MaterialRippleLayout browseComicDetailRapple;
    @InjectView(R.id.add_new_chapter_rp)
    MaterialRippleLayout addNewChapterRapple;
    //下载章节
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.download_status_rp)
    MaterialRippleLayout downloadStatusRapple;
    @InjectView(R.id.download_status_framelayout)
    FrameLayout downloadStatusFrameLayout;
    @InjectView(R.id.download_status_tv)
    TextView downLoadStatusTextView;
    @InjectView(R.id.edit_tv)
    TextView editTextView;
    @InjectView(R.id.download_all_selected_framelayout)
    FrameLayout selectedFramelayout;
    @InjectView(R.id.download_framelayout)
    FrameLayout downloadFrameLayout;
    @InjectView(R.id.download_all_selected)
    TextView selected;
    @InjectView(R.id.download)
    TextView download;
    @InjectView(R.id.title)
    TextView titleTv;

    @InjectView(R.id.ll_edit_delete)
    LinearLayout llEditDelete;
    @InjectView(R.id.nodata_layout)
    LinearLayout nodata;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.browse_comic_detail)
    TextView browseComicDetailTv;
    @InjectView(R.id.top_split_line)
    View topSplitLine;
    @InjectView(R.id.add_new_chapter)
    TextView addNewChapterTv;
    @InjectView(R.id.download_bottom_ll)
    RelativeLayout bottomAll;
    /**
     * Created in initView with bookId. loadData, initEvent and onResume all dereference it without
     * a null check, so they rely on initView having run first.
     */
    private DownloadChapterAdapter mAdapter;
    private String bookId;

    private boolean isAllBookStart = false;
    private boolean isFinished=false;

    @Override
    public int getContentView() {
        return R.layout.activity_downloadchapter;
    }

    @Override
    public void initView(Bundle bundle) {
        // "book_bookId" identifies the book. "SELECTED_CHAPTERS" is present only when the launcher
        // passes freshly chosen chapters.
        bookId = getIntent().getStringExtra("book_bookId");
        ArrayList<DownLoadChapterInfo> downLoadChapterInfos = (ArrayList<DownLoadChapterInfo>) getIntent().getSerializableExtra("SELECTED_CHAPTERS");
        // Chapters passed in are registered with CartoonChapterManager under bookId, and every
        // download is started at once, before the list adapter is created.
        if (downLoadChapterInfos != null) {
            CartoonChapterManager instance = CartoonChapterManager.getInstance();
            instance.setDownloadChapters(bookId, downLoadChapterInfos);
            instance.startAllDownload();
        }

        mAdapter = new DownloadChapterAdapter(getContext(),bookId);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle bundle) {
        // This registration pairs with unregister in onDestroy. The onEvent handlers below only
        // receive events between the two.
        EventBus.getDefault().register(this);
        loadData();
        setBookName();
    }

    @Override
    public void initEvent(Bundle bundle) {
        downloadStatusRapple.setOnClickListener(new OnDelayedClickListener(300) {
                                                    @Override
                                                    public void onDelayClick(View delayView) {
                                                        if (getContext() != null) {
                                                            boolean netState1 = NetworkUtils.checkNetState(getContext());
                                                            if (!netState1) {
                                                                showShortToast("没有网络");
                                                            } else {
                                                                // The text view's selected state means downloads are
                                                                // paused, so it is inverted into setStopOrStart's
                                                                // argument. For example, selected (paused) passes
                                                                // false, which resumes; not selected passes true,
                                                                // which pauses. Without a network, only a toast
                                                                // appears and nothing changes.
                                                                boolean isSelected = downLoadStatusTextView.isSelected();
                                                                setStopOrStart(!isSelected);
                                                            }
                                                        }
                                                    }
                                                }
        );
        addNewChapterRapple.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View delayView) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // A stored record is required. Its JSON is parsed first, and when mBook is
                // available, a model freshly built from it replaces the parsed one. If both paths
                // yield null, nothing is opened.
                if (bookModel != null) {
                    ComicBookTempModel comicBookTempModel = null;
                    String data = bookModel.getModelData();
                    comicBookTempModel = JSONHelper.getInstance().fromJson(data, ComicBookTempModel.class);
                    if (mBook != null) {
                        comicBookTempModel = getComicBookTempModel(mBook);
                    }
                    if (comicBookTempModel == null) {
                        if (JoyConfig.DEBUG) {
                            showShortToast("book为空");
                        }
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "DownloadPage_more");
                    Intent topic_intent = new Intent(getContext(),
                            ComicChaptersActivity.class);
                    topic_intent.putExtra("BOOK_COMIC_BOOK", comicBookTempModel);
                    topic_intent.putExtra("COME_FROM", ComicChaptersActivity.COME_FROM_CHAPTER_DOWNLOAD);
                    // The chosen chapters come back through onActivityResult, which reloads the
                    // list.
                    startActivityForResult(topic_intent, GO_TO_SELECT_CHAPTERS);
                }
            }
        });
        browseComicDetailRapple.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View delayView) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                if (bookModel != null) {
                    MobclickAgent.onEvent(getContext(), "look_comic_detials");
                    Intent intent = new Intent(getContext(), ComicDetailActivity.class);
                    // The detail page is opened with the stored record's id and name, not with
                    // mBook's.
                    intent.putExtra("book_bookId", bookModel.getOpsId());
                    intent.putExtra("book_bookName", bookModel.getOpsName());
                    startActivity(intent);
                }
            }
        });
        selectedFramelayout.setOnClickListener(this);
        downloadFrameLayout.setOnClickListener(this);
        // Marking or unmarking rows in edit mode refreshes the select-all and delete buttons
        // through setText.
        mAdapter.setChangedListener(new DownloadChapterAdapter.DeleteChangedListener() {
            @Override
            public void onChanged() {
                setText();
            }
        });

        // After each chapter finishes, the pause/resume button is hidden once the adapter reports
        // that every download is finished, and shown otherwise.
        mAdapter.setOnDownloadFinishChapter(new DownloadChapterAdapter.OnDownloadFinishChapter() {
            @Override
            public void onFinishChapter(DownLoadChapterInfo chapterInfo) {
                if (mAdapter.isAllDownloadFinish()) {
                    downloadStatusRapple.setVisibility(View.GONE);
                } else {
                    downloadStatusRapple.setVisibility(View.VISIBLE);
                }
            }
        });
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditStatus();
            }
        });

    }

    /**
     * Toggles edit mode. Leaving it brings back the download-status bar, hides the delete bar, and
     * hides the pause/resume button again if everything is finished. Entering it swaps the status
     * bar for the delete bar. Each toggle ends with setAllDelete(false), so the marks are reset
     * either way.
     */
    private void setEditStatus() {
        if (isEditFlag) {
            if (mAdapter != null) {
                mAdapter.setEdit(false);
                downloadStatusFrameLayout.setVisibility(View.VISIBLE);
                llEditDelete.setVisibility(View.GONE);
                if (mAdapter.isAllDownloadFinish()) {
                    downloadStatusRapple.setVisibility(View.GONE);
                } else {
                    downloadStatusRapple.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mAdapter != null) {
                mAdapter.setEdit(true);
                downloadStatusFrameLayout.setVisibility(View.GONE);
                llEditDelete.setVisibility(View.VISIBLE);
            }
        }
        isEditFlag = !isEditFlag;
        editTextView.setText(isEditFlag ? "取消" : "编辑");
        if (mAdapter != null) {
            mAdapter.setAllDelete(false);
        }
    }

    /**
     * Selected means paused: true shows the start-all label and false the pause-all label.
     * loadData passes "is_stop_all", stopAll passes true and startAll passes false, so the label
     * offers the opposite of the current state.
     */
    private void setDownLoadTextViewStatus(boolean isAllStart) {

        downLoadStatusTextView.setSelected(isAllStart);

        downLoadStatusTextView.setText(isAllStart ? "全部开始" : "全部暂停");

    }

    /**
     * false means downloads are paused and should resume. On Wi-Fi they resume at once. On mobile
     * data they resume only if "useMobileDataDownload" is set, or else via the dialog listener. On
     * any other network type nothing happens. true pauses everything.
     */
    private void setStopOrStart(boolean isAllStart) {
        if (!isAllStart) {
            MobclickAgent.onEvent(getContext(), "DownloadPage_allBegin");
            int netWorkType = NetworkUtils.getNetWorkType(getContext());
            if (netWorkType == NetworkUtils.NETWORK_WIFI) {
                startAll();
            } else if (NetworkUtils.isMobileNetActive(netWorkType)) {
                boolean useMobileData = SharePrefUtil.getBoolean(getContext(), "useMobileDataDownload", false);
                if (useMobileData) {
                    startAll();
                } else {
                    CustomDialogUtils.showCustomDialog(getContext(), "", getString(R.string.dialog_use_mobile_data_download_desc), getString(R.string.cancel), getString(R.string.continue_text), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startAll();
                        }
                    });
                }
            }
        } else {
            MobclickAgent.onEvent(getContext(), "DownloadPage_allPause");
            stopAll();
        }
    }

    /**
     * Persists the paused flag, which loadData reads back to restore the button label on the next
     * visit, then has the adapter cancel every download.
     */
    private void stopAll() {
        SharePrefUtil.saveBoolean(getContext(), "is_stop_all", true);
        setDownLoadTextViewStatus(true);
        if (mAdapter != null) {
            mAdapter.onCanceAll();
        }
    }

    /**
     * Clears the paused flag and resumes every download. "is_continue_download" is set only when
     * an adapter exists; the NetworkEvent handler reads that flag to decide whether to resume when
     * Wi-Fi returns.
     */
    private void startAll() {
        SharePrefUtil.saveBoolean(getContext(), "is_stop_all", false);
        setDownLoadTextViewStatus(false);
        if (mAdapter != null) {
            mAdapter.onAllStart();
            SharePrefUtil.saveBoolean(getContext(), "is_continue_download", true);
        }
    }

    /**
     * Sets the title from the stored record, then loads the full Book. Online, it is fetched and
     * its JSON is cached under bookId; offline, the last cached JSON is parsed instead. The
     * network reply arrives later, so mBook can still be null on an early tap of the add-chapter
     * button.
     */
    private void setBookName() {
        bookModel = DownLoadHelper.getInstance().getDownLoadModelInfo(bookId);
        if (bookModel != null) {
            titleTv.setText(bookModel.getOpsName());
        }
        if (NetworkUtils.checkNetState(getApplicationContext())) {
            mApi.getBookDetail(bookId,
                    ConstantValue.UserInfos.getUserId(),
                    new NewSimpleJoyResponce<BookDetailModel>() {
                        @Override
                        public boolean onFinish(NewNetworkTask tk) {
                            return checkContext(super.onFinish(tk));

                        }

                        @Override
                        public void onSuccess(BookDetailModel response) {
                            // A response without data leaves both mBook and the cache untouched.
                            if (response.data != null) {
                                mBook = response.data;

                                BookDetailCacheModel cModel = new BookDetailCacheModel();
                                cModel.setBookId(mBook.bookId);
                                cModel.setBookDetail(JSONHelper.getInstance().toJson(mBook));
                                CacheHelper.getInstance().saveBookDetail(cModel);
                            }
                        }

                        @Override
                        public void onError(JoyBaseException e,
                                            BookDetailModel data) {
                            super.onError(e, data);
                        }

                    });
        } else {
            BookDetailCacheModel bookDetail = CacheHelper.getInstance().loadBookDetailById(bookId);
            if (bookDetail != null) {
                // A cache entry whose JSON cannot be parsed is only logged, which leaves mBook
                // null.
                try {
                    mBook = JSONHelper.getInstance().fromJson(bookDetail.getBookDetail(), Book.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Copies a Book's fields into the model handed to ComicChaptersActivity. chapters must be
     * non-null because its size is read. An empty commentCount becomes 0; any other value goes
     * through Integer.valueOf, which throws NumberFormatException on non-numeric text. The two
     * commentCount checks are complementary, so exactly one of the two setter calls runs.
     */
    private ComicBookTempModel getComicBookTempModel(Book book) {
        ComicBookTempModel model = new ComicBookTempModel();
        model.setAuthorName(book.authorName);
        model.setBookId(book.bookId);
        model.setBrief(book.brief);
        model.setBookName(book.bookName);
        model.setChapters(JSONHelper.getInstance().toJson(book.chapters));
        if (TextUtils.isEmpty(book.commentCount)) {
            model.setCommentCount(0);
        }
        model.setStateType(book.stateType);
        model.setUpdate_time(book.updateTime);
        if (!TextUtils.isEmpty(book.commentCount)) {
            model.setCommentCount(Integer.valueOf(book.commentCount));
        }
        model.setCoverKey(book.coverKey);
        model.setUploader(book.uploader);
        model.setChapterSize(book.chapters.size());
        return model;
    }

    /**
     * Rebuilds the screen from the adapter's chapters. With any chapters, the list and its
     * controls are shown, and the paused label is restored from "is_stop_all". Its default is
     * false, so a first visit shows pause-all. The status button is hidden if every download is
     * finished. With none, the empty view is shown and a MineDataChangeEvent tagged
     * "mine_download" is posted.
     */
    private void loadData() {

        List<DownLoadChapterInfo> list = mAdapter.getAllChapters();
        if (list != null && list.size() > 0) {
            nodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            browseComicDetailTv.setVisibility(View.VISIBLE);
            addNewChapterTv.setVisibility(View.VISIBLE);
            topSplitLine.setVisibility(View.VISIBLE);
            bottomAll.setVisibility(View.VISIBLE);
            editTextView.setVisibility(View.VISIBLE);
            boolean isStopAll = SharePrefUtil.getBoolean(getContext(), "is_stop_all", false);
            setDownLoadTextViewStatus(isStopAll);
            if (mAdapter.isAllDownloadFinish()) {
                downloadStatusRapple.setVisibility(View.GONE);
            } else {
                downloadStatusRapple.setVisibility(View.VISIBLE);
            }

        } else {
            listView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            bottomAll.setVisibility(View.GONE);
            editTextView.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_download"));

        }
        mAdapter.notifyDataSetChanged();
        setIvState();
    }


    /**
     * Updates the select-all and delete buttons from the number of chapters marked for deletion. A
     * null list counts as 0.
     */
    private void setText() {
        if (mAdapter != null) {
            int size;
            List<DownLoadChapterInfo> deleteChapters = mAdapter.getDeleteChapters();
            if (deleteChapters == null) {
                size = 0;
            } else {
                size = deleteChapters.size();
            }
            // When every row is marked, the button offers select-none and is set selected, which
            // onClick reads to clear the marks instead. With an empty list, 0 equals a count of 0,
            // so select-none is shown as well.
            if (size == mAdapter.getCount()) {
                selected.setText(getString(R.string.text_none_select));
                selected.setSelected(true);
            } else {
                selected.setText(getString(R.string.text_all_select));
                selected.setSelected(false);
            }
            // The delete button is enabled and drawn with the text_66 color only while at least
            // one chapter is marked. For example, 2 marked out of 5 gives select-all plus an
            // enabled delete button.
            if (size > 0) {
                downloadFrameLayout.setEnabled(true);
                download.setTextColor(getContext().getResources().getColor(R.color.text_66));
                download.setSelected(true);
            } else {
                downloadFrameLayout.setEnabled(false);
                download.setTextColor(getContext().getResources().getColor(R.color.text_BA));
                download.setSelected(false);
            }
        }
    }

    private void setIvState() {

    }


    /**
     * Only when the base activity provides a toolbar: sets the screen title and makes the
     * navigation icon behave like the back key.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.download_manager));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Bound to the back_btn view by the view injector, through a debouncing click listener.
     */
    @OnClick(R.id.back_btn)
    public void backClick(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_all_selected_framelayout:
                // The selected state comes from setText: selected means every row is marked, so a
                // tap clears them all; otherwise a tap marks all. Taps are ignored while the
                // adapter has no data.
                if (mAdapter != null && !mAdapter.isDataEmpty()) {
                    if (selected.isSelected()) {
                        mAdapter.setAllDelete(false);
                    } else {
                        mAdapter.setAllDelete(true);
                    }
                    setText();
                }
                break;
            case R.id.download_framelayout:
                // Nothing is deleted until the dialog listener runs. The listener leaves edit mode
                // itself, then posts DeleteChapterEvent, whose handler reads the adapter's marked
                // chapters.
                if (mAdapter != null && mAdapter.getDeleteChapters().size() > 0) {
                    CustomDialogUtils.showCustomDialog(getContext(), null, getContext().getString(R.string.text_ok_delete_chapter), getContext().getString(R.string.cancel), getContext().getString(R.string.text_ok), true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isEditFlag = false;
                            mAdapter.setEdit(false);
                            downloadStatusFrameLayout.setVisibility(View.VISIBLE);
                            llEditDelete.setVisibility(View.GONE);
                            EventBus.getDefault().post(new DownloadEvent.DeleteChapterEvent(true));
                            setText();
                        }


                    });
                }
                break;
            case R.id.iv_state:
                if (mAdapter != null) {
                    if (isAllBookStart) {
                        mAdapter.onCanceAll();
                    } else {
                        mAdapter.onAllStart();
                    }
                    isAllBookStart = !isAllBookStart;
                    setIvState();
                }
                break;
            default:

                break;
        }
    }


    /**
     * Posted from the dialog listener on the UI thread, so EventBus delivers it on a background
     * thread. For each marked chapter, it removes the download tasks, the stored pages and chapter
     * record, and the chapter's folder on disk. Each chapter is looked up again by id, so the
     * stored record supplies the book and chapter ids used for the path. An empty selection does
     * nothing.
     */
    public void onEventBackgroundThread(DownloadEvent.DeleteChapterEvent event) {

        List<DownLoadChapterInfo> deleteChapters = mAdapter.getDeleteChapters();
        if (deleteChapters != null && deleteChapters.size() != 0) {
            CartoonChapterManager.getInstance().deleteAllDownloadChapter(deleteChapters);
            for (DownLoadChapterInfo chapter : deleteChapters) {
                DownLoadChapterInfo downLoadChapterInfo = DownLoadHelper.getInstance().getChapterById(chapter.getChapterId());
                List<DownLoadPageInfo> pagesByChapterId = DownLoadHelper.getInstance().getPagesByChapterId(downLoadChapterInfo.getChapterId());
                if (pagesByChapterId != null && pagesByChapterId.size() > 0)
                    DownLoadHelper.getInstance().removePages(pagesByChapterId);
                DownLoadHelper.getInstance().removeDownLoadChapterInfo(downLoadChapterInfo);
                SystemUtil.deleteFolder(new File(DownLoadPathHelper.getInstance().getDeleteComicChapterPath(
                        downLoadChapterInfo.getOpsId(),
                        downLoadChapterInfo.getChapterId())));
                MLog.e(TAG, DownLoadPathHelper.getInstance().getDeleteComicChapterPath(
                        downLoadChapterInfo.getOpsId(),
                        downLoadChapterInfo.getChapterId()));
            }
            MobclickAgent.onEvent(getContext(), "DownloadPage_delete");
            // Views may only be touched on the UI thread, so the label reset and loadData are
            // posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editTextView.setText("编辑");
                    if (mAdapter != null) {
                        mAdapter.setEdit(false);
                    }
                    loadData();
                }
            });

        }

    }

    /**
     * Delivered on the posting thread. The adapter is given only the changed chapter's id.
     */
    public void onEvent(DownloadEvent.ChangeDownLoadPageStatusEvent event) {
        if (mAdapter != null) {
            mAdapter.notifyTag(event.chapterId);
        }
    }

    public void onEvent(DownloadEvent.StopAllDownloadEvent event) {
    }

    public void onEvent(DownloadEvent.ChangeDownLoadChapterStatusEvent event) {

    }

    /**
     * On Wi-Fi, mobile and no-connection events, downloads are paused first. Wi-Fi then cancels
     * any pending timeout and resumes if "is_continue_download" (default true) is set. Mobile
     * resumes only with "useMobileDataDownload", otherwise it shows a toast. No connection
     * schedules ConinueDownTask after 60000 ms, replacing any earlier one. Example: Wi-Fi
     * returning 30 s after a drop removes the unfired task and resumes; after a minute, the task
     * has cleared the flag and Wi-Fi leaves everything paused.
     */
    public void onEvent(NetworkEvent event) {
        switch (event.status) {
            case NetworkEvent.NETWORK_WIFI:
                stopAll();
                if(myTask!=null){
                    MLog.d(TAG, "移除定时任务");
                    handler.removeCallbacks(myTask);
                    myTask=null;
                }

                boolean isContinueDownload = SharePrefUtil.getBoolean(getContext(),
                        "is_continue_download", true);
                if (isContinueDownload)
                    startAll();
                break;
            case NetworkEvent.NETWORK_MOBILE:
                stopAll();
                boolean useMobileDataDownload = SharePrefUtil.getBoolean(getContext(),
                        "useMobileDataDownload", false);
                if (useMobileDataDownload) {
                    startAll();
                    SharePrefUtil.saveBoolean(getContext(), "is_continue_download", true);
                    MLog.d(TAG, "已经切换到使用手机流量下载");
                } else {
                    Toast.makeText(getContext(), "切换到2G/3G/4G，下载任务已暂停", Toast.LENGTH_SHORT).show();
                }
                break;
            case NetworkEvent.NETWORK_NO_CONNECT:
                if (myTask != null) {
                    handler.removeCallbacks(myTask);
                }
                myTask = new ConinueDownTask();
                handler.postDelayed(myTask, 1 * 60000);
                MLog.d(TAG, "添加定时任务");
                stopAll();
                break;
            default:
                break;
        }
    }
    /**
     * Created with the looper of the thread that builds the activity, so ConinueDownTask runs on
     * the UI thread. onDestroy clears all of its callbacks.
     */
    final Handler handler=new Handler();
    /**
     * The pending no-connection timeout, or null. It is kept so that a later Wi-Fi or disconnect
     * event can cancel or replace it.
     */
    private ConinueDownTask myTask=null;
    /**
     * Runs one minute after a disconnect unless Wi-Fi or another disconnect cancels it first. It
     * tells the user downloads are paused and clears "is_continue_download", so a later Wi-Fi
     * event does not resume them.
     */
    private class ConinueDownTask implements Runnable{
        @Override
        public void run() {
            showShortToast("网络不给力( >﹏<。)下载任务已暂停");
            SharePrefUtil.saveBoolean(getContext(), "is_continue_download", false);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GO_TO_SELECT_CHAPTERS) {
                loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and dropping the pending timeout before the base teardown means no event
        // handler or delayed toast reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        myTask = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground, the adapter reloads bookId's local
        // reading record and redraws its rows. Page tracking starts here and ends in onPause.
        mAdapter.getComicReadLocalRecord(bookId);
        mAdapter.notifyDataSetChanged();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
