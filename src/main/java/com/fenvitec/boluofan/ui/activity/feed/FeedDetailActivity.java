/*
 * Shows one feed post with its comment list and lets the user praise, comment or reply to a floor,
 * favourite, share, report or delete it. Other screens are kept informed through EventBus events.
 * Start-up reads the intent and wires the listeners, then refreshData fetches the feed detail. A
 * successful fetch rebuilds the adapter and calls initComments, which every later comment or
 * deletion also calls to reload the list. value is the shared feed state that the praise,
 * favourite and menu code read and change in place. isCollectingFlag stops favourite requests from
 * overlapping with a status fetch.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.face.FaceEditText;
import com.fenvitec.boluofan.face.FaceView;
import com.fenvitec.boluofan.newadapter.feed.FeedDetailNewAdapter;
import com.fenvitec.boluofan.newbean.feed.CollectFeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedVO;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.newmodel.FeedDetailModel;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.CodeStatusHandler;
import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.report.ReportActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.FeedReportPopWindow;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.HeightChangeListener;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MyLinearLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.et_comment)
    FaceEditText etComment;
    @InjectView(R.id.btn_send)
    TextView btnSend;
    @InjectView(R.id.rl_prise)
    RelativeLayout rlPrise;
    @InjectView(R.id.root)
    MyLinearLayout root;
    @InjectView(R.id.tv_prise)
    TextView tvPrise;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.iv_comment)
    ImageView ivComment;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;
    
    private FaceView mFaceView = null;
    private FeedDetailNewAdapter adapter;
    /**
     * Set in initView from the passed feed or from the feed_id extra. Delete, report, share and
     * favourite-status requests use it, while comment and praise requests read value.feedVO.feedId
     * instead.
     */
    private String feedId = "";
    /**
     * Stays empty until the first detail load copies value.circleId into it. It is then sent with
     * the comment list request and with every new comment.
     */
    private String cricleId = "";
    /**
     * Reset to "0" on every send, and replaced only by a floor number parsed from the reply hint.
     */
    private String floorNumber ="0";
    private String content = "";
    private String urlThumbnail;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * The feed shown on screen. It starts as the FEED_MAIN_VO extra, may be null, and is replaced
     * by every successful detail load.
     */
    private FeedMainVO value;
    private String jumpType = "";
    /**
     * List position from the feed_position extra, or -1 when absent. It is forwarded unchanged,
     * together with jumpType, in comment and praise events.
     */
    private int position = -1;
    private boolean needShowKeyboardFlag;//是否需要展示键盘,不需要表示可直接回复评论，需要表示需点击进入评论后，调出键盘
    private FeedReportPopWindow popDialog;
    private String userId;
    
    /**
     * 初始收藏状态
     */
    private Boolean mFavoriteInitState = null;
    private static final String TAG = FeedDetailActivity.class.getSimpleName();
    /**
     * Decides whether setMenuItem shows the favourite menu group. It becomes true as soon as a
     * load starts and false after a failed network check or load.
     */
    private boolean mIsShowMenu = false;
    private FavoritesUtil mFavoritesUtil = null;
    private GZFavoritesHelper mFavoritesHelper = null;

    @Override
    public int getContentView() {
        return R.layout.activity_feeddetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the onEvent methods receive login and
        // focus events only while this screen lives.
        eventBus.register(this);
        value = (FeedMainVO) getIntent().getSerializableExtra("FEED_MAIN_VO");
        userId = getIntent().getStringExtra("user_id");
        jumpType = getIntent().getStringExtra("jump_type");
        position = getIntent().getIntExtra("feed_position", -1);
        urlThumbnail = getIntent().getStringExtra("FEED_THUMBNAIL");
        needShowKeyboardFlag = getIntent().getBooleanExtra("FEED_SHOW_KEYBOARD", false);
        // With a passed feed, the id comes from it and the keyboard may be opened early. Otherwise
        // only the id is known and the progress layout is set to loading. In both cases initData
        // fetches the detail again.
        if (value != null) {
            feedId = value.feedVO.feedId;
            needFirstShowKeyboard();
        } else {
            feedId = (String) getIntent().getSerializableExtra("feed_id");
            mJoyProgressLayout.setNeedLoading(true);
        }
        mFaceView = (FaceView) findViewById(R.id.fv);
        initLockView();
    }

    private void initLockView() {
        etComment.setLockContentView(listView);
    }

    private void needFirstShowKeyboard() {
        // Runs only when FEED_SHOW_KEYBOARD was true. It is called from initView and again after
        // the detail loads, so the edit box may be focused twice. The task is delayed 600 ms and
        // rechecks the context and layout because the screen may be gone by then.
        if (needShowKeyboardFlag &&  getContext() != null && mJoyProgressLayout != null) {
            mJoyProgressLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null && mJoyProgressLayout != null) {
                        etComment.getEditText().requestFocus();
                        showKeyBoard();//软键盘
                    }
                }
            },600);
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        /*错误布局重新点击*/
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                refreshData();
            }
        });

        // PauseOnScrollListener pauses image loading while the list is dragged but not while it
        // flings, and forwards scroll events to the listener below. A touch scroll closes the face
        // panel, clears the hint if the box is blank, hides the keyboard and hides any report icon
        // on the comments.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false, new AbsListView.OnScrollListener()  {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    if (mFaceView.isFaceShow()) {
                        etComment.setChecked(false);
                        if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                            etComment.getEditText().setHint("");
                        }
                    }
                    etComment.hideSoftInput();
                    if (adapter != null) {
                        // 在滚动的时候隐藏所有的举报布局
                        adapter.hideAllReportIv();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        }));
        btnSend.setOnClickListener(this);

        // 初始化举报布局
        if (popDialog == null) {
            // Built once. Guests, and users looking at someone else's feed, get the report entry;
            // the feed's author gets the delete entry instead.
            popDialog = new FeedReportPopWindow(getContext());
            if (ConstantValue.UserInfos.hasUserInfo()) {
                // The author is recognised either by value's userVO or by the user_id extra, using
                // whatever is set when the popup is built. Because of precedence, the && applies
                // only to the user_id check.
                if ( (value != null && value.userVO != null && ConstantValue.UserInfos
                        .getUserId().equals(value.userVO.userId) )|| ((StringUtil.notEmpty(userId))) && userId.equals(ConstantValue.UserInfos.getUserId())) {
                    popDialog.visibleDelete();
                    popDialog.goneReport();
                } else {
                    popDialog.visibleReport();
                    popDialog.goneDelete();
                }
            } else {
                popDialog.visibleReport();
                popDialog.goneDelete();
            }
        }
        // 设置举报按钮的点击事件,跳转至举报页面
        popDialog.getReportView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(FeedDetailActivity.this.getContext(),"feed_report_click");
                if (ConstantValue.UserInfos.hasUserInfo()) {
                    if (popDialog != null && popDialog.isShowing()) {
                        popDialog.dismissPopupWindow();
                    }
                    Intent intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtra("reportId", feedId);
                    intent.putExtra("reportType", "OPS");
                    getContext().startActivity(intent);
                } else {
                    if (popDialog != null && popDialog.isShowing()) {
                        popDialog.dismissPopupWindow();
                    }
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // 设置删除按钮的点击事件,删除当前feed
        popDialog.getDeleteView().setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // 隐藏举报弹窗
                if (popDialog != null && popDialog.isShowing()) {
                    popDialog.dismissPopupWindow();
                }
                // 删除feed
                deleteFeed(feedId);
            }
        });

        rlPrise.setOnClickListener(this);
        // When the root grows taller while the face panel is hidden and the box is blank, the hint
        // and focus are dropped and the praise button returns. When it shrinks with no hint set,
        // the send button is shown. Both switches take effect after the 200 ms delay of
        // changeStatePrise or changeStatePost.
        root.setHeightChangeListener(new HeightChangeListener() {

            @Override
            public void changeHeight(int height, int oldHeight) {
                boolean isFaceShow = mFaceView.isFaceShow();
                if (height > oldHeight) {
                    if (!isFaceShow && TextUtils.isEmpty(etComment.getText().toString().trim())) {
                        etComment.getEditText().setHint("");
                        etComment.getEditText().clearFocus();
                        changeStatePrise();
                    }
                } else {
                    if (TextUtils.isEmpty(etComment.getEditText().getHint())) {
                        changeStatePost();
                    }
                }
            }
        });

        etComment.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-blank text shows the send button and hides the comment icon and the
                // praise button. Blank text shows the comment icon only when there is no hint, and
                // brings back the praise button only while a reply hint is set.
                String content = etComment.getText().toString().trim();
                if (content.length() > 0) {
                    ivComment.setVisibility(View.GONE);
                    rlPrise.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                    btnSend.setEnabled(true);
                } else {
                    if (TextUtils.isEmpty(etComment.getEditText().getHint().toString())) {
                        ivComment.setVisibility(View.VISIBLE);
                    } else {
                        ivComment.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(etComment.getEditText().getHint())) {
                        rlPrise.setVisibility(View.VISIBLE);
                        btnSend.setVisibility(View.GONE);
                        btnSend.setEnabled(false);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etComment.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus with a blank box also clears the reply hint, so a later send goes
                // to floor "0".
                if (!hasFocus && etComment.getText().toString().trim().length() == 0) {
                    ivComment.setVisibility(View.VISIBLE);
                    etComment.getEditText().setHint("");
                } else {
                    ivComment.setVisibility(View.GONE);
                }
            }
        });

        initFaceViews();
    }

    /**
     * Shows the send button in place of the praise button after 200 ms. changeStatePrise posts to
     * the same view with the same delay, so whichever of the two is called last decides the final
     * state.
     */
    private void changeStatePost() {
        btnSend.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlPrise.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
                btnSend.setEnabled(true);
            }
        }, 200);
    }

    /**
     * The reverse of changeStatePost: after 200 ms it shows the praise button and hides and
     * disables send.
     */
    private void changeStatePrise() {
        btnSend.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlPrise.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.GONE);
                btnSend.setEnabled(false);

            }
        }, 200);
    }

    /**
     * Asks for confirmation first. Confirming sends the delete request and closes the dialog at
     * once, without waiting for the answer. Only a CODE_OK reply posts DeleteFeedEvent, finishes
     * this screen and shows the success toast; any other code only shows the failure toast.
     */
    private void deleteFeed(final String feedId) {
        CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString(R.string.text_ok_delete_comic),
                mContext.getString(R.string.cancel), mContext.getString(R.string.confirm), true,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mApi.deleteFeed(ConstantValue.UserInfos.getUserId(), feedId, new NewSimpleJoyResponce<BaseCodeModel>() {

                            @Override
                            public void onSuccess(BaseCodeModel responseModel) {
                                if (HttpResponse.CODE_OK == responseModel.code) {
                                    EventBus.getDefault().post(new FeedEvent.DeleteFeedEvent());
                                    finish();
                                    Toast.makeText(mContext, mContext.getString(R.string.delete_success_mark),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.delete_failed_mark),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                                super.onError(errorException, errorModel);
                            }
                        });

                        dialog.dismiss();
                    }
                });
    }

    private void initFaceViews() {

        // Picking a face inserts it into the edit box, and the delete key removes the last face or
        // character. Turning the face button on shows the panel and, when no reply hint is set,
        // switches to the send button; turning it off hides the panel.
        mFaceView.setOnFaceClickListener(new FaceView.OnFaceClickListener() {

            @Override
            public void onFaceClick(CharSequence faceSymbol) { // 添加表情
                etComment.addFace(faceSymbol);
            }


            @Override
            public void onFaceClickDelete(CharSequence faceSymbol) { // 删除表情或文字

                etComment.deleteFaceOrText();

            }
        });

        etComment.setOnFaceButtonCheckedChangedListener(new FaceEditText.OnFaceButtonCheckedChangedListener() {

            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    mFaceView.show();
                    if (TextUtils.isEmpty(etComment.getEditText().getHint())) {
                        changeStatePost();
                    }

                } else {
                    mFaceView.hide();
                }

            }
        });
    }

    /**
     * The favourite singletons are taken before refreshData because collectFeed and updateSeeTime
     * rely on them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        noDataHintTv.setText(getString(R.string.feed_no_prompt));
        mFavoritesHelper = GZFavoritesHelper.getInstance();
        mFavoritesUtil = FavoritesUtil.getInstance(getApplicationContext());

        refreshData();

    }

    /**
     * Without a network, the error layout and the hidden menu group are shown and no request is
     * made. The error layout's click listener calls this method again to retry.
     */
    private void refreshData() {
        if (!NetworkUtils.checkNetState(getApplicationContext())) {
            mIsShowMenu = false;
            toError(null);
            invalidateOptionsMenu();
        } else {
            loadData();
        }
    }


    /**
     * The menu group is shown as soon as the request starts; a failed request hides it again
     * through toError.
     */
    private void loadData(){
        initFeedDetail();
        mIsShowMenu = true;
        invalidateOptionsMenu();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open face panel and keyboard without leaving the screen; a blank
        // box also drops the hint and returns to the praise button. The activity goes back only
        // when the panel is already closed.
        if (mFaceView.isFaceShow()) {
            etComment.setChecked(false);
            etComment.hideSoftInput();
            if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                etComment.getEditText().setHint("");
                etComment.getEditText().clearFocus();
                changeStatePrise();
            }
        }else {
            super.onBackPressed();
            hideKeyBoard();
        }

    }

    /**
     * The praise button is selected when praise is true; null counts as not praised. Counts above
     * 9999 show the praise_max_count text, so 10000 shows that text while 9999 shows "9999".
     */
    private void initText() {
        if (value.feedVO.praise != null && value.feedVO.praise) {
            rlPrise.setSelected(true);
        } else {
            rlPrise.setSelected(false);
        }
        if (value.socialVo.praiseCount > 9999) {
            tvPrise.setText(getString(R.string.praise_max_count));
        } else {
            tvPrise.setText(String.valueOf(value.socialVo.praiseCount));
        }
    }

    /**
     * Each detail load builds a new adapter over an empty list, which initComments then fills from
     * the server. cricleId is taken from the feed only while it is still empty.
     */
    private void initFirstFloor() {
        if (TextUtils.isEmpty(cricleId)) {
            cricleId = value.circleId;
        }
        List<Comment> list = new ArrayList<Comment>();
        adapter = new FeedDetailNewAdapter(getContext(), urlThumbnail, value, list, listView, etComment.getEditText(),
                jumpType, position);
        listView.setAdapter(adapter);
        initComments();
        initText();
        adapter.setOnAdapterItemClickListener(new FeedDetailNewAdapter.OnAdapterItemClickListener() {
            // Tapping a comment floor hides the report icons and starts a reply to that floor. The
            // second argument is true when the face panel is hidden.
            @Override
            public void onClick(String floorNum) {
                if (adapter != null) {
                    adapter.hideAllReportIv();
                    final boolean isFaceCheck = !mFaceView.isFaceShow();
                    adapter.replyComment(floorNum,isFaceCheck);
                }
                ivComment.setVisibility(View.GONE);
            }
        });
        adapter.setOnAdapterItemLongClickListener(new OnAdapterItemLongClickListener(){

            @Override
            public void onLongClick(View view, String subjectId, String subjectType) {
                // 举报弹出友盟事件统计
                MobclickAgent.onEvent(mContext,"comment_report_appear");
            }
        });
        // Deleting a comment through the adapter reloads the whole list.
        adapter.setOnAdapterItemDeleteListener(new FeedDetailNewAdapter.OnAdapterItemDeleteListener() {
            @Override
            public void onDelete() {
              initComments();
            }
        });
    }

    private void initFeedDetail() {

        // A reply with data replaces value, corrects the favourite state for visitors, rebuilds
        // the list and shows the main layout. A reply without data shows the no-data layout. The
        // default onFinish result is passed through checkContext.
        mApi.getFeedDetail(ConstantValue.UserInfos.getUserId(), feedId, new NewSimpleJoyResponce<FeedDetailModel>() {
            @Override
            public void onSuccess(FeedDetailModel responceBean) {
                if (responceBean.data != null) {
                    value = responceBean.data;
                    initFavoritesSate(value);
                    initFirstFloor();
                    if(mJoyProgressLayout != null) {
                        mJoyProgressLayout.toMain();
                        needFirstShowKeyboard();
                    }

                } else {
                    if(mJoyProgressLayout != null) {
                        mJoyProgressLayout.toNoData();
                    }
                }
            }

            @Override
            public void onError(JoyBaseException error, FeedDetailModel errorBean) {
                toError(errorBean);
                invalidateOptionsMenu();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedDetailActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Shows the error layout with the deleted_feed text when the error model's code is 1403. Any
     * other code, or a null model as in the no-network case, gets the load_error text. mIsShowMenu
     * is cleared here, but the menu is redrawn only by the callers.
     */
    private void toError(NewBaseModel errorModel) {
        mIsShowMenu = false;
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
            if (errorModel != null) {
                if (errorModel.code == 1403) {
                    mJoyProgressLayout.setLoadFailText(getString(R.string.deleted_feed));
                } else {
                    mJoyProgressLayout.setLoadFailText(getString(R.string.load_error));
                }
            } else {
                mJoyProgressLayout.setLoadFailText(getString(R.string.load_error));
            }


        }
    }

    /**
     * Requests the first page of comments for value's feed, replaces the adapter's data and shows
     * the returned count. Errors are ignored, and a reply without datas leaves the list as it is.
     * Any exception while updating the adapter, including a missing adapter, is only printed.
     */
    private void initComments() {
        if (value == null) {
            showShortToast(getString(R.string.feed_detail_get_fail));
        } else {

            mApi.getFeedCommentList(cricleId, "1", value.feedVO.feedId, new NewSimpleJoyResponce<CommentModel>() {

                @Override
                public void onError(com.fenvitec.joycommon.exception.JoyBaseException errorMsg, CommentModel errorBean) {
                }

                @Override
                public void onSuccess(CommentModel response) {
                    if (response.datas != null) {
                        try {
                            adapter.clearDatas();
                            adapter.resetInfos(response.datas);
                            adapter.notifyDataSetChanged();
                            adapter.showCommentCount(String.valueOf(response.count));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {

                    return checkContext(super.onFinish(task));
                }

            });
        }
    }

    /*********
     * 功能:初始化收藏的状态
     */

    private void initFavoritesSate(FeedMainVO feedMainVOBean){
        // For visitors, the favourite flag from the server is overwritten by the local visitor
        // store; logged-in users keep the server value. The menu is redrawn in both cases so the
        // icon follows the flag.
        if(feedMainVOBean == null || feedMainVOBean.feedVO == null){
            return;
        }
        //游客收藏从数据库取得是否已收藏状态
        if(!isLogin()){
            boolean isFavorites =  FavoritesUtil.getInstance(getApplicationContext()).isCollectVisitor(feedMainVOBean.feedVO.feedId);
            feedMainVOBean.feedVO.favorites = isFavorites;
        }
        invalidateOptionsMenu();
    }


    /**
     * Runs whenever the menu is rebuilt. The favourite icon follows value.feedVO.favorites, and
     * the visibility of the favourite item's whole group follows mIsShowMenu.
     */
    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feed_detail, menu);
        // 根据收藏状态设置收藏按钮的图标
        if(value!=null&&value.feedVO.favorites){
            menu.findItem(R.id.menu_nav_love_icon).setIcon(R.drawable.ic_collection_yet_v40);
        }
        else{
            menu.findItem(R.id.menu_nav_love_icon).setIcon(R.drawable.ic_collection_no_v40);
        }

        if(mIsShowMenu){
            menu.setGroupVisible(menu.findItem(R.id.menu_nav_love_icon).getGroupId(),true);
        }
        else{
            menu.setGroupVisible(menu.findItem(R.id.menu_nav_love_icon).getGroupId(),false);
        }
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        try {
            // Any exception thrown by these actions is caught and only printed.
            switch (item.getItemId()) {
                // 点击举报按钮,显示举报布局
                case R.id.menu_nav_menu_more:
                    popDialog.showPopupWindow(toolbar);
                    // 举报弹出友盟事件统计
                    MobclickAgent.onEvent(getContext(),"feed_report_appear");
                    break;
                case R.id.menu_nav_share_icon:
                    shareFeed();
                    // 分享统计
                    MobclickAgent.onEvent(getContext(),"feed_share");
                    break;
                case R.id.menu_nav_love_icon:
                    collectFeed();
                    invalidateOptionsMenu();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏或取消收藏当前feed
     *
     */
    private void collectFeed() {
        // Visitors toggle a record in the local store under the user id NO_USER_ID, and the server
        // is never called. Adding is refused once 300 feed favourites are stored: with 300 stored,
        // the limit toast appears and nothing changes. Each visitor change posts CollectFeed and
        // redraws the menu.
        if(value == null ||  value.feedVO == null ){
            return;
        }
        //游客收藏
        if(!isLogin()){
            if(value.feedVO.favorites){
               mFavoritesHelper.deleteFavoritesByOpsId("NO_USER_ID",mFavoritesHelper.getVisitorOpsId(value.feedVO.feedId));
               showShortToast(getString(R.string.cancel_collect));
               value.feedVO.favorites = false;
                EventBus.getDefault().post(new FeedEvent.CollectFeed(value.feedVO.feedId,false));
               invalidateOptionsMenu();
            }else {
                if (mFavoritesHelper.getFavoritesCount("NO_USER_ID", FavoritesUtil.FavoritesOpsType.FEED.toString()) >= 300L) {
                    Toast.makeText(mContext, mContext.getString(R.string.collect_to_upper_limit, getString(R.string.text_pineapple)), Toast.LENGTH_LONG).show();
                } else {
                    mFavoritesUtil.setFeedFavorites(value, FavoritesUtil.UploadStatus.STORAGE);
                    EventBus.getDefault().post(new FeedEvent.CollectFeed(value.feedVO.feedId,true));
                    showShortToast(getString(R.string.toast_success_collection));
                    value.feedVO.favorites = true;
                    invalidateOptionsMenu();
                }
            }
           return;
        }
        
        // Logged-in users need a network and no favourite or status request already in flight.
        // isCollectingFlag is set here and cleared in onFinish, so repeated taps before the reply
        // are dropped.
        if(!ConstantValue.UserInfos.isLogged(getContext())){
            return;
        }
        if(!NetworkUtils.checkNetState(getApplicationContext())){
            Toast.makeText(mContext,mContext.getString(R.string.exception_network),Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCollectingFlag) {
            // feed收藏友盟事件统计
            MobclickAgent.onEvent(getContext(),"feed_collect");
            isCollectingFlag = true;
            if (value.feedVO.favorites) {
                // A successful cancel clears the flag, posts CollectFeed with false and removes
                // the local record keyed by getUserId_2().
                mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED", new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel responseModel) {
                        FeedDetailActivity.this.showShortToast(FeedDetailActivity.this.getString(R.string.cancel_collect));
                        FeedDetailActivity.this.value.feedVO.favorites = false;
                        EventBus.getDefault().post(new FeedEvent.CollectFeed(FeedDetailActivity.this.value.feedVO.feedId,FeedDetailActivity.this.value.feedVO.favorites));
                        invalidateOptionsMenu();

                        mFavoritesHelper.deleteFavoritesByOpsId(getUserId_2(), value.feedVO.feedId);
                    }

                    @Override
                    public boolean onFinish(core.task.impl.NewNetworkTask task) {
                        isCollectingFlag = false;
                        return checkContext(super.onFinish(task));
                    }
                });

            } else {
                mApi.addFavorites(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED", new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel responseModel) {
                        // Codes CODE_OK and 2503 both mark the feed as collected. For any other
                        // code the flag keeps its value, but the feed is still stored locally and
                        // CollectFeed is posted with the current flag.
                        if (HttpResponse.CODE_OK == responseModel.code) {
                            FeedDetailActivity.this.showShortToast(FeedDetailActivity.this.getString(R.string.toast_success_collection));
                            FeedDetailActivity.this.value.feedVO.favorites = true;
                            invalidateOptionsMenu();
                        } else if (2503 == responseModel.code) {
                            FeedDetailActivity.this.showShortToast(FeedDetailActivity.this.getString(R.string.toast_success_collection));
                            FeedDetailActivity.this.value.feedVO.favorites = true;
                            invalidateOptionsMenu();
                        }

                        mFavoritesUtil.setFeedFavorites(value,FavoritesUtil.UploadStatus.STORAGE);
                        EventBus.getDefault().post(new FeedEvent.CollectFeed(FeedDetailActivity.this.value.feedVO.feedId,FeedDetailActivity.this.value.feedVO.favorites));

                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        // Shows the fail_collect text when isHttpErrorEmpty is true for the error
                        // model, and the server's message otherwise.
                        if (isHttpErrorEmpty(errorModel)) {
                            FeedDetailActivity.this.showLongToast(FeedDetailActivity.this.getString(R.string.fail_collect));
                        } else {
                            FeedDetailActivity.this.showLongToast(errorModel.message);
                        }
                    }

                    @Override
                    public boolean onFinish(core.task.impl.NewNetworkTask task) {
                        isCollectingFlag = false;
                        return checkContext(super.onFinish(task));
                    }
                });
            }
        }
    }

    /**
     * 分享当前的feed
     */
    private void shareFeed() {
        // The title is the user's nickname plus a fixed text. The feed's own text replaces it as
        // content when it is non-empty. The link is SHARE_FEED_KEY followed by the feed id, and
        // the image is the first picture prefixed by IMAGEURL, or empty when there are no
        // pictures. Nothing is shown when value has no feedVO.
        String title = ConstantValue.UserInfos.getUserNickName() + getString(R.string.feed_share_content_v4_1_0);
        String content = title;
        String model_uri = "FEED";
        String imgpath = "";
        if (value.feedVO != null) {
            if (!TextUtils.isEmpty(value.feedVO.content)) {
                content = value.feedVO.content;
            }

            String url = ConstantValue.ConfigInfo.SHARE_FEED_KEY + value.feedVO.feedId;
            if (value.feedVO.pictures != null && value.feedVO.pictures.length > 0) {
                imgpath = ConstantValue.ConfigInfo.IMAGEURL + value.feedVO.pictures[0];
            }

            FeedUtils.getUMShareWindow(getContext(), feedId, model_uri, ConstantValue.UserInfos.getUserNickName(), content, url, imgpath, R.id.toolbar);
        }
    }

    /**
     * 功能：登录后获取收藏状态
     */
    public void onEvent(final UserEvent.LoginSuccess event) {
        // EventBus calls this by its onEvent name and parameter type. After a login, the favourite
        // state for the new user is fetched from the server.
        getFavoritesStatus();
    }


    /**
     * Shared by collectFeed and getFavoritesStatus and true while either request is in flight.
     * Only the logged-in path of collectFeed checks it.
     */
    private boolean isCollectingFlag;

    /**
     * 功能：通过feedId获得收藏属性
     */

    private void getFavoritesStatus() {
        // Code 5007 marks the feed as favourited and any other code as not favourited. The first
        // answer also fixes mFavoriteInitState, which onDestroy compares against the final state.
        isCollectingFlag = true;
        mApi.getFavoritesStatus(feedId, "FEED", ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel base) {

                if (base.code == 5007) {
                    value.feedVO.favorites = true;
                    if(mFavoriteInitState==null){
                        mFavoriteInitState = value.feedVO.favorites;
                    }
                    invalidateOptionsMenu();

                } else {
                    value.feedVO.favorites = false;
                    if(mFavoriteInitState==null){
                        mFavoriteInitState = value.feedVO.favorites;
                    }
                    invalidateOptionsMenu();
                }

            }

            @Override
            public boolean onFinish(core.task.impl.NewNetworkTask task) {
                isCollectingFlag = false;
                return checkContext(super.onFinish(task));
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping the comment edit area rebinds the praise listener and opens the keyboard.
            case R.id.llyt_commentedit:
                rlPrise.setOnClickListener(this);

                showKeyBoard();

                break;
            case R.id.btn_send:
                // Sending needs non-blank text and a login; without a login, LoginActivity opens
                // instead. The button stays disabled until onFinish re-enables it, so a second tap
                // cannot resend while the request is running.
                content = etComment.getText().toString().trim();
                String hintStr = etComment.getEditText().getHint().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (!ConstantValue.UserInfos.hasUserInfo()) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        hideKeyBoard();
                        btnSend.setEnabled(false);
                        if (mFaceView.isFaceShow()) {
                            etComment.setChecked(false);
                            etComment.hideSoftInput();
                        }
                        floorNumber ="0";
                        // A reply hint picks the target floor. When the hint's first three
                        // characters equal the reply string and the characters from index 3 up to
                        // the first colon are digits, those digits become the floor. For example,
                        // the reply text followed by "12:" gives floor "12", which falls back to
                        // "0" if the adapter holds fewer than 12 comments.
                        if(hintStr != null && hintStr.length() > 4 && hintStr.contains(":")){
                            if(hintStr.substring(0, 3).equals(getString(R.string.reply))){
                                int index = hintStr.indexOf(":");
                                if(hintStr.substring(3,index).matches("[0-9]+")){
                                    floorNumber = hintStr.substring(3,index);
                                    if(Integer.parseInt(floorNumber) > adapter.getCommentCount()){
                                        floorNumber = "0";
                                    }
                                }
                            }
                        }
                        try {
                            mApi.addFeedComment(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, cricleId, floorNumber, content,
                                    new NewSimpleJoyResponce<BaseCodeModel>() {

                                        @Override
                                        public void onSuccess(BaseCodeModel responseModel) {
                                            // On success the box is cleared and the praise state
                                            // is restored directly; then the list reloads and
                                            // scrolls to position 1.
                                            etComment.setText("");
                                            ivComment.setVisibility(View.VISIBLE);
                                            rlPrise.setVisibility(View.VISIBLE);
                                            btnSend.setVisibility(View.GONE);

                                            listView.requestFocus();
                                            showShortToast(getString(R.string.toast_comment_success));
                                            initComments();
                                            listView.smoothScrollToPosition(1);
                                            // The reload above answers later, so the shown count does not hold this comment yet.
                                            EventBus.getDefault().post(new FeedEvent.CommentFeed(String.valueOf(adapter.getCommentCount() + 1), jumpType, position));
                                        }

                                        @Override
                                        public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                                            // Error codes are handled by CodeStatusHandler with
                                            // the comment module type.
                                            CodeStatusHandler.handleErrorCode(errorException, errorModel,
                                                    ConstantValue.ModleType.COMMENT);
                                        }

                                        @Override
                                        public boolean onFinish(core.task.impl.NewNetworkTask task) {
                                            btnSend.setEnabled(true);
                                            return FeedDetailActivity.this.checkContext(super.onFinish(task));
                                        }

                                    });
                        } catch (Exception e) {
                            // A throw while building the request re-enables the send button here,
                            // and the error is reported through CrashHelper.
                            btnSend.setEnabled(true);
                            CrashHelper.repportError("addFeedComment", e);

                        }

                    }
                }
                break;

            // Praise is ignored until a feed is known.
            case R.id.rl_prise: {
                if (value != null) {
                    onPriseClick();
                }
                break;
            }

        }
    }

    /**
     * 功能:更新关注状态,刷新对应的数据
     *
     */

    public void onEvent(FocusEvent.ChangedFocusState state) {

        // Only a focus change for this feed's author updates the follow state shown by the
        // adapter.
        if (!TextUtils.isEmpty(state.userId) && value != null && value.userVO.userId.equals(state.userId)) {
            adapter.setFocusState(state.isFocus);
        }
    }

    private void onPriseClick() {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            //实时点赞友盟事件统计
            MobclickAgent.onEvent(getContext(),"feed_praise");
            // Praise is optimistic: the count, the icon and the PraiseFeed event change before the
            // request is sent; a failed request undoes the count and the icon here. An already
            // praised feed only shows a toast.
            if (!Boolean.TRUE.equals(value.feedVO.praise)) {
                if (value.socialVo != null) {
                    value.socialVo.praiseCount++;
                    initText();
                    value.feedVO.praise = true;
                    rlPrise.setSelected(true);
                    EventBus.getDefault().post(
                            new FeedEvent.PraiseFeed(String.valueOf(value.socialVo.praiseCount), jumpType, position));
                }

                mApi.addPraise(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED", "", "", "",
                        new NewSimpleJoyResponce<BaseCodeModel>() {

                            @Override
                            public void onSuccess(BaseCodeModel o) {

                            }

                            @Override
                            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                                // The rollback runs only while praise is still true, so it cannot
                                // undo twice. It restores the count and flag and redraws through
                                // initText, but posts no event to undo the earlier PraiseFeed.
                                if (value.socialVo != null && Boolean.TRUE.equals(value.feedVO.praise)) {
                                    value.socialVo.praiseCount--;
                                    value.feedVO.praise = false;
                                    initText();
                                }
                            }
                        });
            } else {
                value.feedVO.praise = true;
                rlPrise.setSelected(true);
                showShortToast(getString(R.string.praised));
            }
        } else {
            // Guests are sent to LoginActivity, started from the context with
            // FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }



    @Override
    public boolean needSwipeKeyboard() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also forwards every result to onShareActivityResult.
        onShareActivityResult(requestCode,resultCode,data);
    }

    private void postFavoriteState() {
        // Posts a deep copy of the feed, as a CollectFeedMainVO, only when the favourite state now
        // differs from the first state getFavoritesStatus reported. If no status fetch ran,
        // mFavoriteInitState stays null and nothing is posted.
        if(mFavoriteInitState!=null&&value!=null&&mFavoriteInitState.booleanValue() != value.feedVO.favorites){
            FeedMainVO cloneFeedMainVO = GZUtils.deepClone(value);
            CollectFeedMainVO collectFeedMainVO =  new CollectFeedMainVO();
            GZUtils.setClassValue(collectFeedMainVO,cloneFeedMainVO);
            EventBus.getDefault().post(collectFeedMainVO);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * Runs on every pause; only a favourited feed gets its see time updated through FavoritesUtil.
     */
    private void updateSeeTime() {
        if (value != null) {
            FeedVO feedVO = value.feedVO;
            if (feedVO != null && feedVO.favorites) {
                mFavoritesUtil.updateSeeTime(feedVO.feedId);
            }
        }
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
        // postFavoriteState runs first, while value is still set. The remaining steps detach the
        // adapter, close the share window and the popup, and stop event delivery before the
        // superclass tears down.
        postFavoriteState();
        if (adapter != null) {
            // 在destory前隐藏所有举报布局
            adapter.hideAllReportIv();
        }
        listView.setAdapter(null);
        FeedUtils.dismissWindow(getContext());
        eventBus.unregister(this);
        if (popDialog != null && popDialog.isShowing()) {
            popDialog.dismiss();
        }
        super.onDestroy();
    }
}
