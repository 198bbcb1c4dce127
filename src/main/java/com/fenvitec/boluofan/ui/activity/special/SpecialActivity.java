/*
 * Shows one special identified by the "special_id" intent extra: header with author info, two
 * grids of novels and cartoons ordered by the server's typeOrder, and a block of hot comments.
 * From here the user can open the author's home, collect or uncollect the special, share it, or
 * open the comment list. The loaded bean is kept in special. Its favorites flag is read and
 * written by the collect handler, the login event, updateSeeTime on pause and postFavoriteState on
 * destroy. Visitors without user info keep favorites only in local storage through FavoritesUtil
 * and GZFavoritesHelper, while logged-in users go through mApi. If the collected state at destroy
 * differs from the state first loaded, a CollectSpecial event is posted on EventBus.
 */
package com.fenvitec.boluofan.ui.activity.special;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.CommentEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.special.SpecialComicAdapter;
import com.fenvitec.boluofan.newadapter.special.SpecialNovelAdapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newbean.special.CollectSpecial;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.newmodel.SpecialModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.boluofan.ui.alertdialog.BaseAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.PushAlertDialog;
import com.fenvitec.boluofan.ui.base.BaseHotCommentActivity;
import com.fenvitec.boluofan.views.AutoMeasureGridView;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.ObserverLinstener;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.fenvitec.joycommon.view.ObservableScrollView;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 专题
 */
public class SpecialActivity extends BaseHotCommentActivity {
    /**
     * Used both as the log tag and as the page name given to MobclickAgent in onResume and
     * onPause.
     */
    private static final String TAG = SpecialActivity.class.getSimpleName();
    @InjectView(R.id.bg_imageView)
    ImageView bgImageView;
    @InjectView(R.id.desc_tv)
    TextView descTv;
    @InjectView(R.id.editor_header_iv)
    CircleImageView editorHeaderIv;
    @InjectView(R.id.author_identify_iv)
    ImageView userIdentifyIv;
    @InjectView(R.id.editor_name_tv)
    TextView editorNameTv;
    @InjectView(R.id.enter_home_ll)
    LinearLayout enterHomeLl;
    @InjectView(R.id.collect_special_iv)
    ImageView collectSpecialIv;
    @InjectView(R.id.share_special_iv)
    ImageView shareSpecialIv;

    @InjectView(R.id.type_tv1)
    TextView typeTv1;
    @InjectView(R.id.autoMeasureGridView1)
    AutoMeasureGridView autoMeasureGridView1;
    @InjectView(R.id.line_cut_view)
    View lineCutView;
    @InjectView(R.id.type_tv2)
    TextView typeTv2;
    @InjectView(R.id.autoMeasureGridView2)
    AutoMeasureGridView autoMeasureGridView2;

    @InjectView(R.id.book_comment_count_tv)
    TextView commentNumTv;
    @InjectView(R.id.special_comment_ll)
    LinearLayout specialCommentLl;
    @InjectView(R.id.scrollView)
    ObservableScrollView scollerview;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout joyProgressLayout;
    @InjectView(R.id.top_shadow_linearlayout)
    LinearLayout topShadowLinearLayout;
    @InjectView(R.id.top_shadow_view_clone)
    View topShadowView;
    @InjectView(R.id.top_title_tv)
    TextView topTitleTv;
    @InjectView(R.id.top_bar)
    LinearLayout topBar;
    @InjectView(R.id.exit_nodata_and_error_page)
    ImageView mExitNoDataPageIv;
    @InjectView(R.id.author_sex_iv)
    ImageView ivAuthorSex;

    /**
     * Null until a detail request succeeds with data; collectSpecial, postFavoriteState and
     * updateSeeTime do nothing while it is null.
     */
    private Special special;
    private String userId;
    private String specialId;
    /**
     * Both strings serve as keys into the content map and as values compared against typeOrder.
     */
    private static final String CARTOON = "CARTOON";
    private static final String NOVEL = "NOVEL";

    private SpecialComicAdapter comicAdapter;
    private SpecialNovelAdapter novelAdapter;
    private LayoutInflater inflater;
    /**
     * Becomes true once the first successful load has scrolled to the top, so a later reload from
     * the no-data page keeps the user's scroll position.
     */
    private boolean isToTop = false;

    private List<Comment> hotComments;

    /**
     * True while a logged-in add or cancel request is in flight; collect clicks are ignored until
     * that request's callback clears it.
     */
    private boolean isClickCollectEvent = false;

    /**
     * Tiled background built in initView; onDestroy recycles it.
     */
    private Bitmap bgBitmap;

    /**
     * Null means no successful load yet, and postFavoriteState then posts nothing.
     */
    private Boolean mFavoriteInitState = null;

    @Override
    public int getContentView() {
        return R.layout.activity_special;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Subscribes the two onEvent methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        specialId = getIntent().getStringExtra("special_id");
        comicAdapter = new SpecialComicAdapter(getContext());
        novelAdapter = new SpecialNovelAdapter(getContext());
        // The decoded tile is repeated to fill the screen size. createRepeater recycles the tile
        // itself, so it is not kept here.
        bgBitmap = createRepeater(ConstantValue.SystemInfo.SCREENWIDTH, ConstantValue.SystemInfo.SCREENHEIGHT, BitmapFactory.decodeResource(getResources(), R.drawable.bg_special));
        if (bgBitmap != null) {
            bgImageView.setImageDrawable(new BitmapDrawable(getResources(), bgBitmap));
        }
        scollerview.setScrollViewListener(new ObserverLinstener() {
            @Override
            public void scrollTop() {
            }

            @Override
            public void scrollBottom() {
            }

            @Override
            public void onScroll(int scrollY, int oldY) {
                // The shadow copy shows only once the content has scrolled past the header's
                // height. For example, with a height of 300, scrollY 301 shows it and scrollY 300
                // hides it.
                int height = topShadowLinearLayout.getHeight();
                MLog.e(TAG, "scrollY:" + scrollY + " height:" + height);
                if (scrollY > height) {
                    topShadowView.setVisibility(View.VISIBLE);
                } else {
                    topShadowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onStartScroll() {
                // Any open report icons on comments are hidden as soon as a scroll starts.
                hideAllReportIv();
            }

            @Override
            public void onEndScroll() {

            }
        });
        // Shown from the start so the user can leave while the page is still loading or showing an
        // error.
        mExitNoDataPageIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // These four views share one listener, which dispatches on the view id.
        enterHomeLl.setOnClickListener(clickListener);
        collectSpecialIv.setOnClickListener(clickListener);
        shareSpecialIv.setOnClickListener(clickListener);
        commentNumTv.setOnClickListener(clickListener);
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the no-data page reruns only the detail request; hot comments are not reloaded.
        joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                initData();
            }
        });
        autoMeasureGridView1.setFocusable(false);
        autoMeasureGridView2.setFocusable(false);
        mExitNoDataPageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLoadingPage();
            }
        });

        // The long click only records an analytics event here.
        setOnAdapterItemLongClickListener(new OnAdapterItemLongClickListener() {
            @Override
            public void onLongClick(View v, String commentId, String opsType) {
                MobclickAgent.onEvent(mContext, "comment_report_appear");
            }
        });
    }

    /**
     * Falls back to finish() if the base back handling throws, so the exit icon always closes the
     * page.
     */
    private void exitLoadingPage() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The inflater has to exist before the hot-comment callback calls loadComment with it,
        // which is why it is set before either request starts.
        inflater = LayoutInflater.from(this);
        initData();
        initSpecialComment();

    }

    /**
     * An empty id goes straight to the no-data page without a request. Otherwise the detail is
     * requested with the current user id. A CODE_OK response with data fills the page, any other
     * response shows no-data, and an error shows the error page.
     */
    private void initData() {
        if (TextUtils.isEmpty(specialId)) {
            toNoData();
        } else {
            mApi.getSpecialDetail(specialId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<SpecialModel>() {
                @Override
                public void onSuccess(SpecialModel responseModel) {
                    if (responseModel.code == HttpResponse.CODE_OK && responseModel.data != null) {
                        special = responseModel.data;

                        // Only the first successful load sets this, so a retry keeps the baseline
                        // onDestroy compares against. Visitors take the local record, the same
                        // value initFavoritesSate applies below.
                        if (mFavoriteInitState == null) {
                            mFavoriteInitState = isLogin() ? special.favorites : FavoritesUtil.getInstance(getApplicationContext()).isCollectVisitor(special.id);
                        }

                        MLog.e(TAG, responseModel.data.toString());
                        // Kept so jumpUserHome can open the author's home later.
                        userId = responseModel.data.userId;
                        descTv.setText(responseModel.data.specialDesc);

                        editorNameTv.setText(responseModel.data.nickName);

                        //设置用户性别
                        UserIconLoadUtil.setUserSex30(ivAuthorSex, responseModel.data.signType);

                        topTitleTv.setText(responseModel.data.title);
                        if (!TextUtils.isEmpty(responseModel.data.profileUrl)) {
                            netWorkHelper.display(responseModel.data.profileUrl, editorHeaderIv);
                        } else {
                            editorHeaderIv.setImageResource(R.drawable.ic_launcher);
                        }
                        UserIconLoadUtil.setUserIdentify(userIdentifyIv, responseModel.data.signType);

                        // Sets the icon from the server flag; initFavoritesSate at the end of this
                        // callback may replace it with the local record for visitors.
                        if (responseModel.data.favorites) {
                            collectSpecialIv.setSelected(true);
                        } else {
                            collectSpecialIv.setSelected(false);
                        }

                        // With NOVEL the first grid shows novels and the second cartoons; any
                        // other value reverses the order.
                        switch (responseModel.data.typeOrder) {
                            case NOVEL:
                                autoMeasureGridView1.setAdapter(novelAdapter);
                                autoMeasureGridView2.setAdapter(comicAdapter);

                                // A missing or empty list hides its section title and also the
                                // divider line. For example, with NOVEL order, three novels and no
                                // cartoons, the first title reads as the novel list, while the
                                // second title and the divider are hidden.
                                if (responseModel.data.content.get(NOVEL) != null && responseModel.data.content.get(NOVEL).size() > 0) {
                                    typeTv1.setText(getString(R.string.novel_list));
                                    novelAdapter.setCount(responseModel.data.content.get(NOVEL));
                                } else {
                                    if (typeTv1.getVisibility() == View.VISIBLE) {
                                        typeTv1.setVisibility(View.GONE);
                                    }
                                    lineCutView.setVisibility(View.GONE);
                                }

                                if (responseModel.data.content.get(CARTOON) != null && responseModel.data.content.get(CARTOON).size() > 0) {
                                    typeTv2.setText(getString(R.string.cartoon_list));
                                    comicAdapter.setCount(responseModel.data.content.get(CARTOON));
                                } else {
                                    if (typeTv2.getVisibility() == View.VISIBLE) {
                                        typeTv2.setVisibility(View.GONE);
                                    }
                                    lineCutView.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                autoMeasureGridView1.setAdapter(comicAdapter);
                                autoMeasureGridView2.setAdapter(novelAdapter);
                                if (responseModel.data.content.get(CARTOON) != null && responseModel.data.content.get(CARTOON).size() > 0) {
                                    typeTv1.setText(getString(R.string.cartoon_list));
                                    comicAdapter.setCount(responseModel.data.content.get(CARTOON));
                                } else {
                                    if (typeTv1.getVisibility() == View.VISIBLE) {
                                        typeTv1.setVisibility(View.GONE);
                                    }
                                    lineCutView.setVisibility(View.GONE);
                                }

                                if (responseModel.data.content.get(NOVEL) != null && responseModel.data.content.get(NOVEL).size() > 0) {
                                    typeTv2.setText(getString(R.string.novel_list));
                                    novelAdapter.setCount(responseModel.data.content.get(NOVEL));
                                } else {
                                    if (typeTv2.getVisibility() == View.VISIBLE) {
                                        typeTv2.setVisibility(View.GONE);
                                    }
                                    lineCutView.setVisibility(View.GONE);
                                }
                                break;
                        }

                        // The count is wrapped in parentheses and placed into the HTML format
                        // string, e.g. a count of 12 inserts "(12)". Html.fromHtml renders any
                        // markup the format contains.
                        commentNumTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.special_comment_title_format), "(" + StringUtils.formatNull("" + responseModel.data.commentCount) + ")")));
                        if (!isToTop) {
                            // Posted so the scroll runs after the newly filled views are laid out;
                            // scrolling at once could be undone by that layout.
                            scollerview.post(new Runnable() {
                                @Override
                                public void run() {
                                    scollerview.scrollTo(0, 0);
                                    isToTop = true;
                                }
                            });
                        }
                        // The content is shown before initFavoritesSate so the icon state settles
                        // on a visible page.
                        toMain();
                        initFavoritesSate(special);
                    } else {
                        toNoData();
                    }
                }

                @Override
                public void onError(JoyBaseException baseException, SpecialModel errorModel) {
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
     * Logged-in users keep the server's flag. For visitors the local record is written into
     * specialBean.favorites, so later collect clicks toggle from local state rather than from the
     * server value.
     */
    private void initFavoritesSate(Special specialBean) {
        if (specialBean != null) {
            if (isLogin()) {
                toggleCollectState(specialBean.favorites);
            } else {
                boolean flag = FavoritesUtil.getInstance(getApplicationContext()).isCollectVisitor(specialBean.id);
                specialBean.favorites = flag;
                toggleCollectState(flag);
            }
        }
    }

    @Override
    public void toggleCollectState(boolean isUserCollected) {
        if (isUserCollected) {
            collectSpecialIv.setSelected(true);
        } else {
            collectSpecialIv.setSelected(false);
        }
    }

    /**
     * Requests hot comments for the special. Each success rebuilds the container, adding either
     * the placeholder from noHotComment or one view per comment from loadComment. An error leaves
     * the container and hotComments as they were.
     */
    private void initSpecialComment() {

        mApi.getSpecialCommentHot(specialId, new NewSimpleJoyResponce<CommentModel>() {
            @Override
            public void onSuccess(CommentModel responseModel) {
                // Cleared first so the rebuilt list never stacks on earlier views.
                specialCommentLl.removeAllViews();
                hotComments = responseModel.datas;
                if (hotComments == null || hotComments.isEmpty()) {
                    setCommentContent(noHotComment(getContext(), commentClickListener));
                    return;
                }
                for (int i = 0, count = hotComments.size(); i < count; i++) {
                    View child = loadComment(hotComments.get(i), getContext(), inflater, commentClickListener);
                    setCommentContent(child);
                }
            }

            @Override
            public void onError(JoyBaseException baseException, CommentModel errorModel) {

            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Builds share text from the title, the link from SHARE_SPECIAL_KEY plus the id and the image
     * from IMAGEURL plus coverKey. It then opens the share window anchored to the top bar.
     */
    private void shareSpecial() {
        MobclickAgent.onEvent(getContext(), "funworks_share");
        String shareContent = String.format(getString(R.string.text_share_book), special.title, "");
        String shareUrl =ConstantValue.ConfigInfo.SHARE_SPECIAL_KEY+special.id;
        FeedUtils.getUMShareWindow(getContext(), special.id, "SPECIAL", shareContent, getString(R.string.title_special_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + special.coverKey, R.id.top_bar);
    }

    /**
     * Built with 1000, unlike commentClickListener, which uses the default constructor.
     */
    private OnDelayedClickListener clickListener = new OnDelayedClickListener(1000) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.enter_home_ll:
                    jumpUserHome();
                    break;
                case R.id.collect_special_iv:
                    // A tap while a collect request is pending is dropped.
                    if (!isClickCollectEvent) {
                        collectSpecial();
                    }
                    break;
                case R.id.share_special_iv:
                    shareSpecial();
                    break;
                case R.id.book_comment_count_tv:
                    enterNovelComment();
                    break;
            }
        }
    };

    /**
     * Attached to each hot-comment view and to the placeholder; it hides report icons before
     * leaving the page.
     */
    private OnDelayedClickListener commentClickListener = new OnDelayedClickListener() {
        @Override
        public void onDelayClick(View v) {
            hideAllReportIv();
            enterNovelComment();
        }
    };

    /**
     * Passes the special id, its title (empty before a load) and the type "SPECIAL" to
     * CommentActivity.
     */
    private void enterNovelComment() {
        MobclickAgent.onEvent(getContext(), "funworks_comment_area");
        Intent intent = new Intent(getContext(), CommentActivity.class);
        intent.putExtra("COMMENT_ID", specialId);
        intent.putExtra("COMMENT_TITLE", special == null ? "" : StringUtils.formatNull(special.title));
        intent.putExtra("COMMENT_TYPE", "SPECIAL");
        startActivity(intent);
    }

    /**
     * Null views are skipped, so a comment that yields no view adds nothing.
     */
    private void setCommentContent(View view) {
        if (view != null) {
            this.specialCommentLl.addView(view);
        }
    }

    private void jumpUserHome() {
        MobclickAgent.onEvent(getContext(), "funworks_poster_picture");
        UIUtils.gotoHomeActivity(getContext(), userId);
    }


    /**
     * Takes one of three paths. A visitor toggles the local record at once and gets no server
     * call. A logged-in user with no network only gets a toast. Otherwise the lock is set and
     * either cancelFavorites or addFavorites runs, and its callback updates the flag, icon and
     * lock.
     */
    private void collectSpecial() {
        if (special != null) {
            final GZFavoritesHelper mFavoritesHelper = GZFavoritesHelper.getInstance();
            final FavoritesUtil mFavoritesUtil = FavoritesUtil.getInstance(getApplicationContext());
            //无用户信息，存入数据库
            if (!ConstantValue.UserInfos.hasUserInfo()) {
                //已收藏则取消收藏，否则添加收藏
                if (special.favorites) {
                    // Marks the local record DELETE and removes the visitor's row, whose ops id
                    // comes from getVisitorOpsId.
                    mFavoritesUtil.setSpecialFavorites(special, FavoritesUtil.UploadStatus.DELETE);
                    mFavoritesHelper.deleteFavoritesByOpsId("NO_USER_ID",
                            mFavoritesHelper.getVisitorOpsId(special.id));
                    showShortToast(getString(R.string.toast_cancel_collection));
                    special.favorites = false;
                    collectSpecialIv.setSelected(false);
                    isClickCollectEvent = false;
                } else {
                    // Visitors may hold at most 300 local special favorites. At 300 the limit
                    // toast is shown and the state stays unchanged.
                    if (mFavoritesHelper.getFavoritesCount("NO_USER_ID",
                            FavoritesUtil.FavoritesOpsType.SPECIAL.toString()) >= 300) {
                        Toast.makeText(mContext, mContext.getString(R.string.collect_to_upper_limit,
                                getString(R.string.special)), Toast.LENGTH_LONG).show();
                    } else {
                        mFavoritesUtil.setSpecialFavorites(special, FavoritesUtil.UploadStatus.STORAGE);
                        showShortToast(getString(R.string.toast_success_collection));
                        special.favorites = true;
                        collectSpecialIv.setSelected(true);
                    }

                }
                return;
            }
            //没有网络直接退出
            if (!NetworkUtils.checkNetState(getApplicationContext())) {
                showShortToast(getString(R.string.exception_network));
                return;
            }
            //处于正在收藏时不能收藏
            isClickCollectEvent = true;
            MobclickAgent.onEvent(getContext(), "funworks_collection");
            //已收藏则取消收藏，否则添加收藏
            if (special.favorites) {
                mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), specialId,
                        "SPECIAL", new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseModel) {
                        // Runs whatever the response code is: the flag and icon are cleared and
                        // the local row for this user and special is deleted. An error only
                        // releases the lock.
                        showShortToast(getString(R.string.toast_cancel_collection));
                        special.favorites = false;
                        collectSpecialIv.setSelected(false);
                        isClickCollectEvent = false;
                        mFavoritesHelper.deleteFavoritesByOpsId(ConstantValue.UserInfos.getUserId(),
                                specialId);
                    }

                    @Override
                    public void onError(JoyBaseException baseException, BaseCodeModel errorModel) {
                        isClickCollectEvent = false;
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
            } else {
                mApi.addFavorites(ConstantValue.UserInfos.getUserId(), specialId, "SPECIAL",
                        new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseModel) {
                        // The code treats CODE_OK and 2503 alike: it marks the special collected,
                        // shows the notify dialog and stores it locally. Any other code only
                        // releases the lock.
                        if (HttpResponse.CODE_OK == baseModel.code) {
                            showShortToast(getString(R.string.toast_success_collection));
                            special.favorites = true;
                            collectSpecialIv.setSelected(true);
                        }else if(2503 == baseModel.code){//已收藏
                            showShortToast(getString(R.string.toast_success_collection));
                            special.favorites = true;
                            collectSpecialIv.setSelected(true);
                        }
                        isClickCollectEvent = false;
                        if (HttpResponse.CODE_OK == baseModel.code || 2503 == baseModel.code) {
                            showNotifyDialog();
                            mFavoritesUtil.setSpecialFavorites(special, FavoritesUtil.UploadStatus.STORAGE);
                        }
                    }

                    @Override
                    public void onError(JoyBaseException baseException, BaseCodeModel errorModel) {
                        isClickCollectEvent = false;
                        // Falls back to a generic failure text when isHttpErrorEmpty reports no
                        // usable error; otherwise the server's message is shown.
                        if (isHttpErrorEmpty(errorModel)) {
                            showLongToast(getString(R.string.fail_collect));
                        } else {
                            showLongToast(errorModel.message);
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
            }
        }
    }

    /**
     * 收藏成功
     */
    public void showNotifyDialog() {
        // The dialog appears after each collect until the user presses OK, which stores false
        // under "isShowNotifyDialog"; the default read here is true.
        boolean isShowNotifyDialog = SharePrefUtil.getBoolean(getContext(), "isShowNotifyDialog", true);
        if (isShowNotifyDialog) {
            PushAlertDialog pushAlertDialog = new PushAlertDialog(this);
            pushAlertDialog.show();
            pushAlertDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onOK() {
                    SharePrefUtil.saveBoolean(getContext(), "isShowNotifyDialog", false);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFlexible(View extraView) {
                }
            });
        }
    }

    private void toMain() {
        // Each of these three helpers does nothing when the progress layout is null.
        if (joyProgressLayout != null)
            joyProgressLayout.toMain();
    }

    private void toNoData() {
        if (joyProgressLayout != null)
            joyProgressLayout.toNoData();
    }

    private void toError() {
        if (joyProgressLayout != null)
            joyProgressLayout.toError();
    }

    public void onEvent(UserEvent.LoginSuccess loginSuccess) {
        // The icon is disabled while the status request runs, and onFinish enables it again. Only
        // code 5007 marks the special collected and shows the dialog; any other code leaves the
        // state as it was.
        if (collectSpecialIv != null)
            collectSpecialIv.setEnabled(false);
        mApi.getFavoritesStatus(specialId, "SPECIAL", ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel baseModel) {
                if (baseModel.code == 5007) {
                    //有收藏状态，修改
                    if (special != null)
                        special.favorites = true;
                    collectSpecialIv.setSelected(true);
                    showNotifyDialog();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                if (collectSpecialIv != null)
                    collectSpecialIv.setEnabled(true);
                return checkContext(super.onFinish(task));
            }
        });
    }

    public void onEvent(CommentEvent.UpdateCommentCountEvent updateCommentCountEvent) {
        // Uses the same format as the detail load, so the title looks the same whether the count
        // came from the server or from the comment page.
        commentNumTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.special_comment_title_format), "(" + StringUtils.formatNull(updateCommentCountEvent.commentCount) + ")")));
    }

    /**
     * 收藏状态发生变化，更新收藏界面
     */
    private void postFavoriteState() {
        // Posts only when a baseline exists and the current flag differs from it. The event is a
        // new CollectSpecial whose fields setClassValue fills from the result of
        // GZUtils.deepClone(special).
        if (special != null && mFavoriteInitState != null
                && mFavoriteInitState.booleanValue() != special.favorites) {
            //初始收藏状态与当前收藏状态不相同，深度copy发出通知
            Special special2 = GZUtils.deepClone(special);
            CollectSpecial collectSpecial = new CollectSpecial();
            GZUtils.setClassValue(collectSpecial, special2);
            EventBus.getDefault().post(collectSpecial);
        }
    }

    /**
     * 已收藏时更新专题收藏的最近查看时间
     */
    private void updateSeeTime() {
        // Runs on every pause, but only for a special currently marked collected.
        if (special != null && special.favorites) {
            FavoritesUtil.getInstance(getApplicationContext()).updateSeeTime(special.id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateSeeTime();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Posting first lets the event use special and the baseline before the rest of teardown.
        postFavoriteState();
        EventBus.getDefault().unregister(this);
        hideAllReportIv();
        // The tiled bitmap is recycled once, the field is cleared, and a garbage collection is
        // requested.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
            System.gc();
        }
        super.onDestroy();
    }


    /**
     * Bitmap 重复图像填充
     *
     * @param width  重复对象横向所占的宽度
     * @param height 重复对象纵向所占的长度
     * @param src    需要重复的对象bitmap
     * @return 图埴充对象
     */
    public Bitmap createRepeater(int width, int height, Bitmap src) {
        // Fills a width by height RGB_565 bitmap with copies of src and stores it in bgBitmap as
        // well as returning it. The tile counts use ceiling division: a width of 1080 with a
        // 200-pixel tile gives (1080+199)/200 = 6 tiles, which cover 1200 pixels, and the canvas
        // clips the excess. The finally block recycles src even on success, so callers must not
        // use src afterwards. A null src throws a NullPointerException at getWidth and skips the
        // recycle.
        try {
            int count = (width + src.getWidth() - 1) / src.getWidth();

            int count1 = (height + src.getHeight() - 1) / src.getHeight();

            bgBitmap = Bitmap
                    .createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas cs = new Canvas(bgBitmap);
            for (int idx = 0; idx < count; ++idx) {
                for (int idy = 0; idy < count1; ++idy) {
                    cs.drawBitmap(src, src.getWidth() * idx, src.getHeight()
                            * idy, null);
                }
            }

            return bgBitmap;

        } finally {
            if (null != src) {
                src.recycle();
            }
        }

    }

    @Override
    public String getOpsType() {
        // Matches the "SPECIAL" type string passed to the favorites and comment calls.
        return "SPECIAL";
    }

    @Override
    public List<Comment> getHotComments() {
        // Null until the hot-comment request first succeeds.
        return hotComments;
    }

    @Override
    public LinearLayout getHotCommentsParentView() {
        // The same container that initSpecialComment fills.
        return specialCommentLl;
    }
}
