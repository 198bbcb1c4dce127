/*
 * Shows one novel's detail page and routes the user from it to reading, the chapter list,
 * comments, search, download and sharing. On start it reads the novel id from the intent. When
 * online, it requests the detail, hot comments and liked recommendations in parallel; when
 * offline, it fills the page from the cached detail and shows a no-network block. setNovelData
 * fills the header and stores mNovel, chapterList and the reading state that click handlers, menu
 * items and onResume read later, and its image callback ends the loading state. EventBus events
 * update favorites, comment counts and the rating prompt, back navigation writes a history record,
 * and onDestroy reports a changed favorite state and recycles bitmaps.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.cachemodel.model.NovelDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.CommentEvent;
import com.fenvitec.boluofan.event.NotifyEvent;
import com.fenvitec.boluofan.event.NovelEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newbean.novel.BookReadingRecord;
import com.fenvitec.boluofan.newbean.novel.CollectNovel;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newbean.other.Tags;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.newmodel.NovelDetailServerModel;
import com.fenvitec.boluofan.newmodel.UserLikes;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.NovelHandler;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.listener.SimpleRequestCallback;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.model.CacheModelUtil;
import com.fenvitec.boluofan.support.utils.model.DownloadModelUtil;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.boluofan.ui.activity.downloader.DownloadManagerActivity;
import com.fenvitec.boluofan.ui.activity.search.MoreSearchActivity;
import com.fenvitec.boluofan.ui.activity.setting.FeedbackActivity;
import com.fenvitec.boluofan.ui.activity.tag.CustomTagSearchActivity;
import com.fenvitec.boluofan.ui.adapter.LabelAdapter;
import com.fenvitec.boluofan.ui.alertdialog.BaseAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.EvaluateAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.PushAlertDialog;
import com.fenvitec.boluofan.ui.base.BaseHotCommentActivity;
import com.fenvitec.boluofan.views.HorizontalView;
import com.fenvitec.boluofan.views.RoundImageView;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.listener.SimpleObserverLinstener;
import com.fenvitec.joycommon.utils.Blur;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.fenvitec.joycommon.utils.VersionUtils;
import com.fenvitec.joycommon.view.ObservableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.xindaoapp.share.UmShareWindow;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 小说详情页面
 */
public class NovelDetailActvity extends BaseHotCommentActivity implements View.OnClickListener {
    /**
     * Used as the analytics page name in onResume and onPause and as the log tag in onDestroy.
     */
    private static final String TAG = NovelDetailActvity.class.getSimpleName();

    /**
     * Switches the page between its loading, main, no-data and error states through toMain,
     * toNoData and toError.
     */
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    /**
     * 封面图片,圆角
     */
    @InjectView(R.id.novel_detail_cover_iv)
    RoundImageView coverRIV;
    /**
     * Shows the blurred cover behind the header; setBgCoverBlur fills it and onDestroy clears it
     * before the bitmaps are recycled.
     */
    @InjectView(R.id.bg_cover_iv)
    ImageView bgCoverIv;

    /**
     * 标题
     */
    @InjectView(R.id.novel_detail_title_tv)
    TextView novelNameTv;
    /**
     * 作者
     */
    @InjectView(R.id.novel_detail_author_tv)
    TextView auterTv;
    /**
     * 上传者
     */
    @InjectView(R.id.book_detail_uploader_tv)
    TextView uploaderTv;
    /**
     * 最新章节
     */
    @InjectView(R.id.book_detail_update_to_tv)
    TextView updateNumTv;
    /**
     * 上次阅读到的章节
     */
    @InjectView(R.id.book_detail_last_read_to_tv)
    TextView lastReadTv;
    /**
     * Starts clamped to two lines when short; isOpenNovelDesc lets it grow to 100 lines or clamps
     * it back to two.
     */
    @InjectView(R.id.book_detail_brife_tv)
    TextView briefTv; // 简介
    /**
     * Shown only when loadHiddenBrief estimates the brief as more than two lines; isOpenNovelDesc
     * rotates it on each toggle.
     */
    @InjectView(R.id.brief_arrow_iv)
    ImageView briefArrowIv;
    @InjectView(R.id.book_brief_ll)
    LinearLayout briefLlyt;

    /**
     * Shows the comment count, and a click on it opens the full comment page.
     */
    @InjectView(R.id.book_comment_count_tv)
    TextView commentNumTv;
    /**
     * Holds one row per hot comment, or a single placeholder; its child count decides whether a
     * comment-count event reloads the list.
     */
    @InjectView(R.id.book_comment_list_lv)
    LinearLayout commentContentLlyt;


    /**
     * Horizontal list that shows the standard tags followed by the custom tags; it is hidden when
     * both are empty.
     */
    @InjectView(R.id.book_tags_ll)
    RecyclerView labelRv;
    /**
     * Hidden in the no-network layout and when the like request fails; shown once that request
     * returns at least one item.
     */
    @InjectView(R.id.book_recommend_list_rv)
    HorizontalView bookRecommendListHsv;

    // 中间部分
    @InjectView(R.id.start_read_tv)
    TextView startReadTv;
    /**
     * Opens the chapter list; with no chapters it only shows a toast.
     */
    @InjectView(R.id.view_chapter_list_tv)
    TextView chapterListTv;
    @InjectView(R.id.read_llyt)
    LinearLayout readLlyt;
    @InjectView(R.id.novel_detail_update_to_ll)
    LinearLayout updateChapterLlyt;
    @InjectView(R.id.novel_detail_last_read_to_ll)
    LinearLayout lastReadLlyt;

    /**
     * Latest hot comment list from the server; the base class reads it through getHotComments.
     */
    private List<Comment> hotComments;

    private LayoutInflater inflater;
    /**
     * True while the brief is expanded; isOpenNovelDesc flips it on each tap.
     */
    private boolean isShowDesc = false;
    /**
     * 小说id
     */
    private String novelId;
    /**
     * Null until a detail load or the cache fills it; the collection callbacks and events change
     * its isFavorites flag in place.
     */
    private Novel mNovel;
    /**
     * A fresh copy of the novel's chapters built by each setNovelData call; it is empty, not null,
     * when the novel has no chapters.
     */
    private ArrayList<Chapter> chapterList;
    /**
     * Read from the intent; when true, every successful detail response posts a
     * CollectStateChangedEvent for this novel.
     */
    private boolean unreadState;

    @InjectView(R.id.scrollView)
    ObservableScrollView mScrollView;

    /**
     * Lets the background image load from memory or disk cache on later visits.
     */
    private DisplayImageOptions mLoadImgOptions;

    private LabelAdapter lableAdapter;
    private Novel novelDetail;
    /**
     * Default background decoded once in initView; it is the fallback when blurring fails and the
     * first layer of the cross-fade.
     */
    private Bitmap mTransitionBitmap;
    /**
     * Blurred copy of the cover, made in the image callback and recycled in onDestroy.
     */
    private Bitmap mCoverBlurBitmap;
    /**
     * Kept so onDestroy can detach its callback before the bitmaps it draws are recycled.
     */
    private TransitionDrawable transitionDrawable;
    /**
     * Spacer above the recommendations, hidden together with them in the no-network layout.
     */
    @InjectView(R.id.novel_recommend_top_space)
    View recommendTopSpace;
    /**
     * Shown only when the page was filled from the cache.
     */
    @InjectView(R.id.no_net_connection_layout)
    RelativeLayout noNetLayoutRl;
    private String chapterListString;
    private boolean coverThumbnailFlag;
    private boolean coverBgFlag;
    /**
     * Time at which initData started; toMain(oldTime) measures the loading display from it.
     */
    private long oldTime;
    /**
     * Visible while the online load runs, and hidden by showNoNetLayout.
     */
    @InjectView(R.id.head_background_mask_v)
    View headBackgroundMaskV;

    /**
     * Stays null until the first successful load stores the server's favorite flag; later reloads
     * keep that first value, so onDestroy can tell whether the user changed it.
     */
    private Boolean mFavoriteInitState = null;
    /**
     * 防快速点击
     */
    private OnDelayedClickListener delayedClickListener = new OnDelayedClickListener(1000) {
        @Override
        public void onDelayClick(View v) {

            switch (v.getId()) {
                // Opens the novel search with the author's name as the query; this reads mNovel,
                // so it depends on a loaded novel.
                case R.id.novel_detail_author_tv:
                    MobclickAgent.onEvent(getContext(), "novel_author");
                    Intent intentNovel = new Intent(getContext(), MoreSearchActivity.class);
                    intentNovel.putExtra("search_flag", ConstantValue.SearchType.NOVEL);
                    intentNovel.putExtra("SEARCH_KEY", mNovel.authorName);
                    startActivity(intentNovel);
                    break;
                case R.id.book_comment_count_tv:
                    //用户点击了查看所有评论
                    enterNovelComment();

                    break;
                case R.id.view_chapter_list_tv:
                    // A null or empty chapter list shows a toast instead of opening the chapter
                    // list.
                    if (chapterList == null || chapterList.isEmpty()) {
                        showShortToast(getString(R.string.no_read_chapters));
                    } else {
                        MobclickAgent.onEvent(getContext(), "novel_look_catalog");
                        UIUtils.gotoNovelChapterListActivity(getContext(), chapterList, mNovel, mNovel.novelName, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Singleton fetched in initData; it performs collect and share and exposes
     * isProcessingClickEvent, which the menu checks.
     */
    private NovelHandler mNovelHandler;
    /**
     * Derived from the novel after setNovelData and passed on to the reading screen.
     */
    private String mNovelType;

    /**
     * 评论和查看全部评论点击监听。
     */
    private OnDelayedClickListener commentClickListener = new OnDelayedClickListener(1000) {
        @Override
        public void onDelayClick(View v) {
            // Report buttons are hidden before leaving, so none stay visible on return.
            hideAllReportIv();
            enterNovelComment();
        }
    };

    /**
     * 进入小说评论界面
     */
    private void enterNovelComment() {
        MobclickAgent.onEvent(getContext(), "novel_CommentArea");

        Intent intent = new Intent(getContext(), CommentActivity.class);
        // The comment page receives the novel id, the NOVEL type and the title text currently on
        // screen, which may still be empty before the detail loads.
        intent.putExtra("COMMENT_ID", novelId);
        intent.putExtra("COMMENT_TYPE", "NOVEL");
        intent.putExtra("COMMENT_TITLE", novelNameTv.getText());
        startActivity(intent);
    }

    /**
     * 小说点击开始阅读按钮或封面，进入阅读或上次阅读界面
     */
    private void startRead() {
        // The reader opens at the reading record, else at the first chapter; it does not read the
        // chapter id passed here. An empty or missing list only shows a toast.
        if (chapterList == null || chapterList.isEmpty()) {
            showShortToast(getString(R.string.no_read_chapters));
        } else {
            UIUtils.gotoNovelReadingActivity(getContext(), chapterList, mNovel, mNovelType, chapterList.get(0).chapterId);
        }
    }

    /**
     * CODE_OK marks the novel as a favorite, refreshes the icon and may show the push notice; code
     * 2503 marks it too but skips the notice. Any other code leaves the flag as it is, yet the
     * mine-page event and the analytics event are still sent.
     */
    private SimpleRequestCallback mAddCollectionCallback = new SimpleRequestCallback() {
        @Override
        public void onSuccess(BaseCodeModel model) {

            if (HttpResponse.CODE_OK == model.code) {
                ToastUtil.showToast(getString(R.string.toast_success_collection));
                mNovel.isFavorites = true;

                invalidateOptionsMenu();

                showNotifyDialog();
            } else if (2503 == model.code) {
                ToastUtil.showToast(getString(R.string.toast_success_collection));
                mNovel.isFavorites = true;
                invalidateOptionsMenu();
            }

            // 通知我的页面收藏数据变化
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
            MobclickAgent.onEvent(getContext(), "novel_collect");
        }
    };

    /**
     * On any response the novel is marked as not favorite; the response code is not checked.
     */
    private SimpleRequestCallback mCancelCollectionCallback = new SimpleRequestCallback() {

        @Override
        public void onSuccess(BaseCodeModel model) {
            showShortToast(getString(R.string.toast_cancel_collection));

            mNovel.isFavorites = false;
            invalidateOptionsMenu();

            // 通知我的页面收藏数据变化
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_novel_detail;
    }

    /**
     * The back arrow goes through onBackPressed, so it also saves the history record.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy; the onEvent methods below receive the bus
        // events.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(getContext());
        // A missing or empty id makes loadNovelDetail switch to the no-data state without a
        // request.
        novelId = getIntent().getStringExtra("NOVEL_ID");
        unreadState = getIntent().getBooleanExtra("unread_state", false);
        // Tags scroll sideways because the layout manager is horizontal.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelRv.setLayoutManager(layoutManager);
        lableAdapter = new LabelAdapter(getContext());
        labelRv.setAdapter(lableAdapter);
        // Decoded once, then reused as the blur fallback and as the first transition layer until
        // onDestroy recycles it.
        mTransitionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_gauss);
        mLoadImgOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Author, comment count and chapter list use the delayed listener; brief, start button,
        // cover and the two chapter rows use this activity's onClick.
        commentNumTv.setOnClickListener(delayedClickListener);
        chapterListTv.setOnClickListener(delayedClickListener);
        auterTv.setOnClickListener(delayedClickListener);
        briefLlyt.setOnClickListener(this);
        startReadTv.setOnClickListener(this);
        coverRIV.setOnClickListener(this);
        updateChapterLlyt.setOnClickListener(this);
        lastReadLlyt.setOnClickListener(this);

        // Retry from the no-data view repeats the same three requests as an online initData.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                loadNovelDetail();
                loadHotComment();
                loadUserLike();
            }
        });

        // A long press on a comment only logs an analytics event here.
        setOnAdapterItemLongClickListener(new OnAdapterItemLongClickListener() {
            @Override
            public void onLongClick(View v, String commentId, String opsType) {
                MobclickAgent.onEvent(mContext, "comment_report_appear");
            }
        });

        // 开始滑动时隐藏所有举报按钮
        mScrollView.setScrollViewListener(new SimpleObserverLinstener() {
            @Override
            public void onScroll(int l, int t) {
            }

            @Override
            public void onStartScroll() {
                NovelDetailActvity.this.hideAllReportIv();
            }
        });
    }

    /**
     * Both getters feed the base class, which builds and manages the hot comment rows inside
     * commentContentLlyt.
     */
    @Override
    public List<Comment> getHotComments() {
        return hotComments;
    }

    @Override
    public LinearLayout getHotCommentsParentView() {
        return commentContentLlyt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Recorded before any request, so the minimum loading time counts from here.
        oldTime = System.currentTimeMillis();
        mNovelHandler = NovelHandler.getInstance(getContext());
        // Without a network the page uses only the cache; otherwise the mask is shown and the
        // three requests start without waiting for one another.
        if (!NetworkUtils.checkNetState(getContext())) {
            loadDataFromLocal();
        } else {
            headBackgroundMaskV.setVisibility(View.VISIBLE);
            loadNovelDetail();
            loadHotComment();
            loadUserLike();
        }
    }

    /**
     * Missing cache, or JSON that does not parse into a Novel, shows the error state. Otherwise
     * the page is filled and switched to the no-network layout, and the type is derived after the
     * data is set.
     */
    private void loadDataFromLocal() {
        NovelDetailCacheModel cacheModel = CacheHelper.getInstance().loadNovelDetailById(novelId);
        if (cacheModel != null) {
            mNovel = JSONHelper.getInstance().fromJson(cacheModel.getNovelDetail(), Novel.class);
            if (mNovel != null) {
                setNovelData(mNovel);
                showNoNetLayout();
                mNovelType = NovelUtil.getNovelTypeAndClearDirtyData(mNovel);
            } else {
                toError();
            }
        } else {
            toError();
        }
    }

    /**
     * Hides everything that depends on live data (comments, recommendations and their spacer, and
     * the mask) and shows the no-network block.
     */
    private void showNoNetLayout() {
        commentContentLlyt.setVisibility(View.GONE);
        recommendTopSpace.setVisibility(View.GONE);
        bookRecommendListHsv.setVisibility(View.GONE);
        noNetLayoutRl.setVisibility(View.VISIBLE);
        headBackgroundMaskV.setVisibility(View.GONE);
    }

    /**
     * 加载小说详情数据
     */
    private void loadNovelDetail() {
        // No request is made without an id; the page shows the no-data state instead.
        if (TextUtils.isEmpty(novelId)) {
            toNoData();
            return;
        }
        mApi.getNovelDetail(novelId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<NovelDetailServerModel>() {

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The finish result is passed through the base class's checkContext before the
                // callbacks run.
                return checkContext(super.onFinish(task));
            }

            @Override
            public void onSuccess(NovelDetailServerModel model) {
                // Only CODE_OK with non-null data fills the page; a null body or any other code
                // shows the no-data state.
                if (model.code == HttpResponse.CODE_OK) {

                    mNovel = model.data;
                    if (mNovel != null) {

                        // Records the favorite flag only on the first successful load, so a retry
                        // does not hide a change made in between.
                        if(mFavoriteInitState == null) {
                            mFavoriteInitState = mNovel.isFavorites;
                        }

                        setNovelData(mNovel);

                        // Menu 重置，需要调用 invalidateOptionsMenu 方法，否则不生效
                        invalidateOptionsMenu();

                        // Stores the fresh detail so loadDataFromLocal can show it offline next
                        // time.
                        CacheModelUtil.cacheNovelDetail(model.data);
                        mNovelType = NovelUtil.getNovelTypeAndClearDirtyData(mNovel);
                    } else {
                        toNoData();
                    }

                    // Checked on every CODE_OK response, even when the data was null.
                    if(NovelDetailActvity.this.unreadState) {
                        EventBus.getDefault().post(new UserEvent.CollectStateChangedEvent(novelId));
                    }

                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException ex, NovelDetailServerModel errorData) {
                toError();
            }
        });
    }

    /**
     * Each call first removes the old rows so that reloads do not duplicate them. It then adds one
     * row per hot comment, or a single placeholder when the list is empty or the code is not OK.
     * Exceptions while issuing the request are only printed.
     */
    private void loadHotComment() {
        try {
            mApi.getNovelHotComments(novelId, new NewSimpleJoyResponce<CommentModel>() {
                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }

                @Override
                public void onSuccess(CommentModel comments) {
                    commentContentLlyt.removeAllViews();

                    if (comments.code == HttpResponse.CODE_OK) {
                        hotComments = comments.datas;

                        if (null != hotComments && hotComments.size() > 0) {
                            int count = hotComments.size();
                            for (int i = 0; i < count; i++) {
                                View commentView = loadComment(hotComments.get(i), getContext(), inflater, commentClickListener);
                                setCommentContent(commentView);
                            }

                        } else {
                            View noHotCommentView = noHotComment(getContext(), commentClickListener);
                            setCommentContent(noHotCommentView);
                        }
                    } else {
                        View noHotCommentView = noHotComment(getContext(), commentClickListener);
                        setCommentContent(noHotCommentView);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null views are skipped, so a row that fails to build simply leaves no gap.
     */
    private void setCommentContent(View commentView) {
        if (null != commentView) {
            commentContentLlyt.addView(commentView);
        }
    }

    /**
     * On CODE_OK with a non-empty list, each like item becomes a banner bean with its name and
     * image URL. The view is shown with those beans, and the 197, 197 and 3 values are passed on
     * as they are. A tap opens another detail page for that item, but only when its refId is
     * non-empty.
     */
    private void loadUserLike() {
        try {
            mApi.getNovelUserLike(novelId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<UserLikes>() {
                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }

                @Override
                public void onSuccess(UserLikes model) {
                    if (model.code == HttpResponse.CODE_OK && model.datas != null && !model.datas.isEmpty()) {

                        bookRecommendListHsv.setVisibility(View.VISIBLE);

                        List<BannerAdapterBean> list = new ArrayList<>();
                        for (int i = 0; i < model.datas.size(); i++) {
                            list.add(new BannerAdapterBean(model.datas.get(i).refName, ConstantValue.ConfigInfo.IMAGEURL+ model.datas.get(i).coverKey));
                        }
                        bookRecommendListHsv.setDatasAndOnItemClickListener(197, 197, 3, list, new HorizontalView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View convertView, int position) {
                                // The position indexes model.datas directly, which works because
                                // the bean list was built from it in the same order.
                                if (!TextUtils.isEmpty(model.datas.get(position).refId)) {
                                    MobclickAgent.onEvent(getContext(), "novel_YourLike");
                                    Intent intent = new Intent(getContext(), NovelDetailActvity.class);
                                    intent.putExtra("NOVEL_ID", model.datas.get(position).refId);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(JoyBaseException ex, UserLikes errorData) {
                    // Null-checked because the callback can arrive after the views were reset.
                    if( bookRecommendListHsv != null) {
                        bookRecommendListHsv.setVisibility(View.GONE);
                    }
                    super.onError(ex, errorData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every header field from one novel and rebuilds chapterList. A novel with a sold-out
     * chapter loses its reading record before setLastRead, so the button falls back to start read.
     * The background load runs last, because its callbacks end the loading state.
     */
    private void setNovelData(Novel data) {
        novelNameTv.setText(StringUtils.formatNull(data.novelName));
        uploaderTv.setText(String.format(getString(R.string.text_uploader), StringUtils.formatNull(data.uploader)));
        auterTv.setText(String.format(getString(R.string.author_format), StringUtils.formatNull(data.authorName)));
        auterTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        auterTv.getPaint().setAntiAlias(true);
        // The count is wrapped in brackets before formatting, so 12 comments give "(12)" inside
        // the HTML title.
        commentNumTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.comment_title_format), "(" + StringUtils.formatNull(data.commentCount) + ")")));
        if (data.chapters != null && !data.chapters.isEmpty()) {
            int chapterCount = data.chapters.size();
            chapterListString = JSONHelper.getInstance().toJson(data.chapters);
            // Shows the newest chapter: with 3 chapters this is the name at index 2. With none it
            // shows "···".
            updateNumTv.setText(data.chapters.get(chapterCount - 1).chapterName);
        } else {
            updateNumTv.setText("···");
        }
        if (!TextUtils.isEmpty(data.brief)) {
            briefTv.setVisibility(View.VISIBLE);
            briefTv.setText(removeBlank(StringUtils.formatNull(data.brief)));
            loadHiddenBrief();
        } else {
            briefTv.setVisibility(View.GONE);
        }

        chapterList = new ArrayList<>();
        if (data.chapters != null) {
            chapterList.addAll(data.chapters);
        }
        initLabel(data.tags, data.customTags);
        setTopMargin();
        if (NovelUtil.haveSoldOutChapter(data)) {
            NovelUtil.removeNovelReadingRecord(getApplicationContext(), data.novelId);
        }
        setLastRead(chapterList);
        setBgCoverBlur(data.coverKey);
    }

    /**
     * Without CRLF, every whitespace run is removed, so "a b\tc" becomes "abc". With CRLF, runs of
     * two or more CR or LF characters become one CRLF and a trailing CRLF is cut. Tracing
     * "a\r\n\r\nb\r\n": the first step gives "a\r\nb\r\n", and the cut gives "a\r\nb".
     */
    private String removeBlank(String src) {
        String result ;
        if(!src.contains("\r\n")) {
            result = src.replaceAll("\\s{1,}", "");
        } else {
            result = src.replaceAll("[\r\n]{2,}", "\r\n");
            if (result.endsWith("\r\n")) {
                result = result.substring(0, result.lastIndexOf("\r\n"));
            }
        }

        return result;
    }

    // 加载封面背景图
    private void setBgCoverBlur(String coverKey) {
        // The cover thumbnail is requested at 100 dp converted to pixels.
        netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + coverKey, DisplayUtil.dip2px(100.0F)), coverRIV);

        // The Qiniu query asks the image service to auto-orient, scale to 250 px wide and
        // center-crop to 100x140, so only a small image is downloaded for blurring.
        String backgroundUrl = ConstantValue.ConfigInfo.IMAGEURL + coverKey + "?imageMogr2/auto-orient/thumbnail/250x/gravity/Center/crop/100x140";
        ImageLoader.getInstance().loadImage(backgroundUrl, mLoadImgOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Blurs with radius 10; a null result falls back to the default picture.
                mCoverBlurBitmap = Blur.fastblur(getContext(), loadedImage, 10.0F);
                if (mCoverBlurBitmap == null) {
                    // 默认背景图
                    setImageDrawable(bgCoverIv, mTransitionBitmap);
                } else {
                    // On Jelly Bean and later, the default picture cross-fades into the blur over
                    // 2000 ms; older versions set the blur directly.
                    if (VersionUtils.hasJellyBean()) {
                        transitionDrawable = new TransitionDrawable(new Drawable[]{
                                new BitmapDrawable(getResources(), mTransitionBitmap),
                                new BitmapDrawable(getResources(), mCoverBlurBitmap)
                        });

                        transitionDrawable.setCrossFadeEnabled(true);
                        transitionDrawable.startTransition(2000);
                        bgCoverIv.setImageDrawable(transitionDrawable);
                    } else {
                        setImageDrawable(bgCoverIv, mCoverBlurBitmap);
                    }
                }
                // Success and failure both leave the loading state here, with the minimum display
                // time applied.
                toMain(oldTime);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                toMain(oldTime);
            }
        });
    }

    /**
     * Wraps the bitmap without a Resources object, so no density scaling is applied.
     */
    private void setImageDrawable(ImageView imageView, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        imageView.setImageDrawable(drawable);
    }


    /**
     * Joins standard and custom tags into one list, skipping either list when it is null. The list
     * is final so the click listener reads the same items the adapter shows. A tap opens the tag
     * search with the tag's refId, refName and refType and a fixed 1.
     */
    private void initLabel(List<Tags> data, List<Tags> customTags) {
        final List<Tags> list = new ArrayList<>();
        if (data != null) {
            list.addAll(data);
        }
        if (customTags != null) {
            list.addAll(customTags);
        }
        if (list.isEmpty()) {
            labelRv.setVisibility(View.GONE);
        } else {
            labelRv.setVisibility(View.VISIBLE);
            lableAdapter.setCount(list);
            lableAdapter.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    Tags tag = list.get(position);
                    if (tag != null) {
                        MobclickAgent.onEvent(getContext(), "novel_label");
                        CustomTagSearchActivity.startActivity(NovelDetailActvity.this, tag.refId, tag.refName, tag.refType, 1);
                    }


                }
            });

        }
    }

    /**
     * With no chapters, both labels show their empty defaults; otherwise the reading record
     * decides them.
     */
    private void setLastRead(ArrayList<Chapter> novelChapterList) {
        if (novelChapterList == null || novelChapterList.isEmpty()) {
            lastReadTv.setText("···");
            startReadTv.setText(R.string.start_read);
        } else {
            updateStartRead();
        }

    }

    /**
     * Posted so the title's line count is known after layout. A title wrapping onto 2 or more
     * lines gets margins of 12.5, 3 and 5 dp on the title, author and read row; a one-line title
     * keeps the layout's margins.
     */
    private void setTopMargin() {
        novelNameTv.post(new Runnable() {
            @Override
            public void run() {
                if (novelNameTv.getLineCount() > 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) novelNameTv.getLayoutParams();
                    layoutParams.topMargin = SystemUtil.dp2px(getContext(), 12.5f);
                    novelNameTv.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) auterTv.getLayoutParams();
                    params1.topMargin = SystemUtil.dp2px(getContext(), 3f);
                    auterTv.setLayoutParams(params1);
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) readLlyt.getLayoutParams();
                    params2.topMargin = SystemUtil.dp2px(getContext(), 5f);
                    readLlyt.setLayoutParams(params2);
                }
            }
        });
    }

    /**
     * 保证加载框能显示一定的时间后再隐藏，提升体验
     */
    private void toMain(long oldTime) {
        long time = System.currentTimeMillis() - oldTime;
        if (time < 600) {
            mJoyProgressLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toMain();
                }
            }, 600 - time);
        } else {
            toMain();
        }
    }

    /**
     * The three state helpers are null-checked because they can be called from callbacks after the
     * views were reset.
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
     * 加载简介
     */
    private void loadHiddenBrief() {
        briefTv.post(new Runnable() {
            @Override
            public void run() {
                double lineCount = (double) briefTv.getText().length() / getTextCount(briefTv);
                if (lineCount > 2) {
                    briefArrowIv.setVisibility(View.VISIBLE);
                    briefArrowIv.setImageResource(R.drawable.novel_desc_open);
                } else if (lineCount == 0) {
                    briefArrowIv.setVisibility(View.GONE);
                } else {
                    briefArrowIv.setVisibility(View.GONE);
                    briefTv.setMaxLines(2);
                }
            }
        });
    }

    /**
     * Characters per line is the measured width divided by the text size in pixels: 600 px at 30
     * px gives 20. Before measurement, or if the division fails (a text size below 1 px cast to
     * 0), it stays at 20.
     */
    private int getTextCount(TextView textView) {
        int width = 20;
        try {
            if (textView.getMeasuredWidth() != 0) {
                width = textView.getMeasuredWidth() / (int) textView.getPaint().getTextSize();
            }
        } catch (Exception e) {
        }
        return width;
    }

    /**
     * 展开收起简介内容并更换箭头方向
     */
    private void isOpenNovelDesc() {
        try {
            double lineCount = (double) briefTv.getText().length() / getTextCount(briefTv);
            if (lineCount >= 2 && !isShowDesc) {
                RotateAnimation rotate_object = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate_object.setDuration(300);
                rotate_object.setFillAfter(true);
                briefArrowIv.startAnimation(rotate_object);
                briefTv.setMaxLines(100);
                isShowDesc = true;
            } else {
                RotateAnimation rotate_object = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate_object.setDuration(300);
                rotate_object.setFillAfter(true);
                briefArrowIv.startAnimation(rotate_object);
                briefTv.setMaxLines(2);
                isShowDesc = false;
            }
            MobclickAgent.onEvent(getContext(), "novel_introduce");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToRead(String chapterId) {
    }

    /**
     * Another screen's collect change updates the flag, and the menu is rebuilt so the icon
     * follows it.
     */
    public void onEvent(NovelEvent.NovelCollectionEvent event) {
        mNovel.isFavorites = event.isAddCollection;
        invalidateOptionsMenu();
    }

    /**
     * Updates the count text, and reloads hot comments only while fewer than 3 rows are shown,
     * since a full list would not change.
     */
    public void onEvent(CommentEvent.UpdateCommentCountEvent event) {
        commentNumTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.comment_title_format), "(" + StringUtils.formatNull(event.commentCount) + ")")));
        if (commentContentLlyt.getChildCount() < 3) {
            loadHotComment();
        }
    }

    public void onEvent(NotifyEvent.CommitNotifyEvent event) {
        showCommentNotify(event);
    }

    /**
     * 按条件弹出评价提示框
     */
    public void showCommentNotify(NotifyEvent.CommitNotifyEvent event) {
        boolean inFitTime = event.isFitTime();
        boolean isAfterWeekLater = event.isAfterWeekLater();
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        boolean isInduration = event.isInDuration(date);
        long currentTime = System.currentTimeMillis();

        //isFirstShowDialog 用来判断是否弹出评价框, isShowNextTime 是否是稍后再说
        boolean isFirstShowDialog = SharePrefUtil.getBoolean(getContext(), "isFirstShowDialog", true);
        boolean isNewUser = SharePrefUtil.getBoolean(getContext(), ConstantValue.IS_NEW_USER, false);
        if (isNewUser) { // 注册一周后弹出
            if (isFirstShowDialog && isAfterWeekLater && inFitTime && isInduration) {
                alertCommentDialog();
            } else {
                boolean isShowNextTime = SharePrefUtil.getBoolean(getContext(), "isShowNextTime", false);
                if (isShowNextTime) {
                    long lastTime = SharePrefUtil.getLong(getContext(), "lastTime", currentTime);
                    if (currentTime - lastTime >= 30L * 24 * 60 * 60 * 1000 && inFitTime && isInduration) {
                        alertCommentDialog();
                    }
                }
            }
        } else {// 老用户
            if (isFirstShowDialog && inFitTime && isInduration) {
                alertCommentDialog();
            } else {
                boolean isShowNextTime = SharePrefUtil.getBoolean(getContext(), "isShowNextTime", false);
                if (isShowNextTime) {
                    long lastTime = SharePrefUtil.getLong(getContext(), "lastTime", currentTime);
                    if (currentTime - lastTime >= 30L * 24 * 60 * 60 * 1000 && inFitTime && isInduration) {
                        alertCommentDialog();
                    }
                }
            }
        }
    }

    /**
     * 推荐用户做评价弹框
     */
    private void alertCommentDialog() {
        EvaluateAlertDialog evaluateAlertDialog = new EvaluateAlertDialog(this);
        evaluateAlertDialog.show();
        evaluateAlertDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onOK() {
                SharePrefUtil.saveBoolean(getApplicationContext(), "isFirstShowDialog", false);
                SharePrefUtil.saveBoolean(getApplicationContext(), "isShowNextTime", false);
                SharePrefUtil.saveBoolean(getApplicationContext(), ConstantValue.IS_NEW_USER, false);
                enterComment();
                MobclickAgent.onEvent(getApplicationContext(), "commentFrame_good");
            }

            @Override
            public void onCancel() {
                SharePrefUtil.saveBoolean(getApplicationContext(), "isFirstShowDialog", false);
                SharePrefUtil.saveBoolean(getApplicationContext(), "isShowNextTime", true);
                SharePrefUtil.saveLong(getApplicationContext(), "lastTime", System.currentTimeMillis());
                MobclickAgent.onEvent(getApplicationContext(), "commentFrame_later");
            }

            @Override
            public void onFlexible(View v) {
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

        // Counts every time the prompt is shown.
        MobclickAgent.onEvent(getContext(), "commentFrame_times");
    }

    private void enterComment() {
        Intent intent = new Intent(getContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * After login, the favorite state is asked for again; code 5007 marks the novel as favorite,
     * and any other code leaves the flag unchanged.
     */
    public void onEvent(UserEvent.LoginSuccess event) {
        mApi.getFavoritesStatus(novelId, "NOVEL", ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel model) {
                if (model.code == 5007) {
                    mNovel.isFavorites = true;
                    invalidateOptionsMenu();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * The heart icon follows mNovel.isFavorites, which is why every change to that flag is
     * followed by invalidateOptionsMenu. With no novel loaded, it shows the white icon.
     */
    @Override
    protected void setMenuItem(Menu menu) {
        super.setMenuItem(menu);
        getMenuInflater().inflate(R.menu.menu_feed_detail, menu);

        menu.findItem(R.id.menu_nav_menu_more).setVisible(false);
        menu.findItem(R.id.menu_nav_download_icon).setVisible(true);

        if (mNovel != null && mNovel.isFavorites) {
            menu.findItem(R.id.menu_nav_love_icon).setIcon(R.drawable.icon_nav_love_selected);
        } else {
            menu.findItem(R.id.menu_nav_love_icon).setIcon(R.drawable.icon_nav_love_white);
        }
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);

        switch (item.getItemId()) {
            case R.id.menu_nav_love_icon:
                // Ignores taps while the handler is still processing a previous collect request.
                if(!mNovelHandler.isProcessingClickEvent) {
                    mNovelHandler.collectNovel(getContext(), mNovel, mAddCollectionCallback, mCancelCollectionCallback);
                }
                break;
            case R.id.menu_nav_share_icon:
                shareNovel();
                break;
            case R.id.menu_nav_download_icon:
                // Download starts only when chapters exist and isNeedDownload agrees; otherwise a
                // toast explains why nothing happens.
                if(chapterList != null && !chapterList.isEmpty()) {
                    if(isNeedDownload()) {
                        preDownloadNovel();
                    } else {
                        showShortToast("该小说已下载过了");
                    }
                } else {
                    showShortToast("没有可下载章节");
                }
                break;
            default:

                break;
        }
    }

    /**
     * 判断是否需要重新下载
     * @return true：需要；false：不需要。
     */
    private boolean isNeedDownload() {
        DownLoadModelInfo downLoadModelInfo = DownLoadHelper.getInstance().getDownLoadModelInfo(mNovel.novelId);
        boolean needLoad;
        if(downLoadModelInfo != null && downLoadModelInfo.getStatus().equals("SUCCESS")) {
            if(downLoadModelInfo.getCount() < Integer.valueOf(chapterList.size())) {
                needLoad = true;
            } else {
                needLoad = false;
            }
        } else {
            needLoad = true;
        }

        return needLoad;
    }

    /**
     * 预下载处理
     */
    private void preDownloadNovel() {
        if (!NetworkUtils.checkNetState(getContext())) {
            showShortToast("网络不给力( >﹏<。)");
        } else {
            MobclickAgent.onEvent(getContext(), "novel_download");
            int netType = NetworkUtils.getNetWorkType(getContext());
            if (netType == NetworkUtils.NETWORK_WIFI) {
                downloadNovel();
            } else if (NetworkUtils.isMobileNetActive(netType)) {
                boolean isContinueDownload = SharePrefUtil.getBoolean(getContext(), "useMobileDataDownload", false);
                if (isContinueDownload) {
                    downloadNovel();
                } else {
                    CustomDialogUtils.showCustomDialog(getContext(), "", getString(R.string.dialog_use_mobile_data_download_desc),
                        getString(R.string.cancel), getString(R.string.continue_text), false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadNovel();
                            }
                        });
                }
            }
        }
    }

    /**
     * Registers the novel with the download model before opening the manager, which receives the
     * chapter list and novel in the bundle.
     */
    private void downloadNovel() {
        DownloadModelUtil.addDownloadModel(mNovel);
        Intent downLoadIntent = new Intent(getContext(), DownloadManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DownLoadJump", "NOVEL");
        bundle.putSerializable("CHAPTER_LIST", chapterList);
        bundle.putSerializable("NOVEL", mNovel);
        downLoadIntent.putExtras(bundle);
        startActivity(downLoadIntent);
    }

    /**
     * Shown after each successful collect until the user presses OK, which stores false; cancel
     * and the flexible button store nothing, so it appears again next time.
     */
    public void showNotifyDialog() {
        boolean isShowNotifyDialog = SharePrefUtil.getBoolean(getContext(), "isShowNotifyDialog", true);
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

            MobclickAgent.onEvent(getContext(), "limitFrame_times");
        }
    }

    private void shareNovel() {
        mNovelHandler.shareNovel(getContext(), mNovel);
    }

    /**
     * With no novel, it only finishes. Otherwise it saves a local history entry with read index 1
     * and the chapter count as text, under the user id or, for guests, the app id. Logged-in users
     * then have the saved entry read back and uploaded as a one-item JSON list marked ADD; guests
     * trigger a mine-page refresh. Each branch calls finish, and exceptions are only printed.
     */
    private void saveNovelHistory() {

        try {
            if (mNovel == null) {
                finish();
            } else {

                HistoryModel historyModel = new HistoryModel();
                historyModel.setChapterSize(chapterList.size() + "");
                historyModel.setCoverKey(mNovel.coverKey);
                historyModel.setOpsId(mNovel.novelId);
                historyModel.setReadIndex(1);
                historyModel.setUploadStatus(false);
                historyModel.setTitle(mNovel.novelName);
                if (ConstantValue.UserInfos.hasUserInfo())
                    historyModel.setUserId(ConstantValue.UserInfos.getUserId());
                else
                    historyModel.setUserId(ConstantValue.getAPPID());

                historyModel.setOpsType(ConstantKey.ModuleType.NOVEL.toString());
                historyModel.setUpdateTime(System.currentTimeMillis());
                DbHelper.getInstance().saveHistoryModel(historyModel);

                if (ConstantValue.UserInfos.hasUserInfo()) {
                    HistoryModel Model = DbHelper.getInstance().getHistoryByOpsId(novelId);
                    if (Model == null) {
                        finish();
                    } else {
                        History history = new History();
                        history.opsId = Model.getOpsId();
                        history.opsType = Model.getOpsType();
                        history.readIndex = Model.getReadIndex() + "";
                        history.userId = Model.getUserId();
                        history.updateTime = DateTimeUtils.getUpdateTime();
                        history.uploadStatus = "ADD";
                        List<History> list = new ArrayList<>();
                        list.add(history);
                        String json = JSONHelper.getInstance().toJson(list);
                        if (TextUtils.isEmpty(json)) {
                            finish();
                        } else {
                            FeedUtils.updateHistory(novelId, true, json);
                            finish();
                        }
                    }
                } else {
                    EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                    finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cover, start button and last-read row all go to startRead. The latest-update row opens the
     * reader at the last chapter's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.novel_detail_cover_iv:
                MobclickAgent.onEvent(getContext(), "novel_cover");
                startRead();
                break;

            case R.id.book_brief_ll:
                isOpenNovelDesc();
                break;
            case R.id.start_read_tv:
                MobclickAgent.onEvent(getContext(), "novel_begin_read");
                startRead();
                break;
            case R.id.novel_detail_update_to_ll:
                //点击 最近更新 item
                if (chapterList != null && !chapterList.isEmpty()) {
                    MobclickAgent.onEvent(getContext(), "novel_update_to");
                    UIUtils.gotoNovelReadingActivity(getContext(), chapterList, mNovel, mNovel.novelName, mNovelType, chapterList.get(chapterList.size() - 1).chapterId, NovelDetailActvity.this);
                } else {
                    showShortToast(getString(R.string.no_read_chapters));
                }
                break;
            case R.id.novel_detail_last_read_to_ll:
                MobclickAgent.onEvent(getContext(), "novel_read_to");
                startRead();
                break;
        }
    }

    /**
     * Posts only when an initial state was recorded and differs from the current one. The novel is
     * deep-cloned and its values are copied into a CollectNovel, so the receiver does not share
     * this page's object.
     */
    private void postFavoriteState() {
        if(mNovel != null && mFavoriteInitState != null && mFavoriteInitState != mNovel.isFavorites) {
            Novel novel = GZUtils.deepClone(mNovel);
            CollectNovel collectNovel = new CollectNovel();
            GZUtils.setClassValue(collectNovel, novel);

            EventBus.getDefault().post(collectNovel);
        }
    }

    /**
     * History is written before the default back handling finishes the page.
     */
    @Override
    public void onBackPressed() {
        saveNovelHistory();
        super.onBackPressed();
    }

    /**
     * Refreshes the start and last-read labels on return, since reading elsewhere may have changed
     * the record.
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

    /**
     * The favorite change is posted before unregistering. The transition callback and the image
     * view's drawable are detached before the bitmaps they draw are recycled.
     */
    @Override
    protected void onDestroy() {
        postFavoriteState();

        EventBus.getDefault().unregister(this);
        hideAllReportIv();
        if (transitionDrawable != null) {
            transitionDrawable.setCallback(null);
        }
        bgCoverIv.setImageDrawable(null);
        if (mCoverBlurBitmap != null && !mCoverBlurBitmap.isRecycled()) {
            mCoverBlurBitmap.recycle();
            mCoverBlurBitmap = null;
        }
        if (mTransitionBitmap != null && !mTransitionBitmap.isRecycled()) {
            mTransitionBitmap.recycle();
            mTransitionBitmap = null;
        }
        FeedUtils.dismissWindow(getContext());
        MLog.e(TAG, "Destory");
        super.onDestroy();
    }

    /**
     * Passes results to the share login handler for the request code, if there is one. It then
     * leaves the loading state and refreshes the reading labels; errors are printed before the
     * base handling runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            UMSsoHandler ssoHandler = UmShareWindow.SHARE_CONCORLLER.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            toMain();

            updateStartRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing until a novel is loaded. With a reading record, the button says continue and
     * the label shows the recorded chapter name, or "..." when the record has none.
     */
    private void updateStartRead() {
        if (mNovel != null) {
            BookReadingRecord readRecord = NovelUtil.getNovelReadingRecord(getContext(), novelId);
            if (readRecord == null) {
                startReadTv.setText(R.string.start_read);
                lastReadTv.setText("...");
            } else {
                startReadTv.setText(R.string.continue_read);
                if (readRecord.getChapter() != null && StringUtil.notEmpty(readRecord.getChapter().chapterName)) {
                    lastReadTv.setText(readRecord.getChapter().chapterName);
                } else {
                    lastReadTv.setText("...");
                }
            }
        }
    }

    private static final int REQUEST_CODE = 1024;

    /**
     * Tells the base class which content type this page's comments belong to.
     */
    @Override
    public String getOpsType() {
        return "NOVEL";
    }
}
