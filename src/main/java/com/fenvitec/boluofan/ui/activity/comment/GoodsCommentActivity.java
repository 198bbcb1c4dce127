package com.fenvitec.boluofan.ui.activity.comment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.CommentEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshLoadMoreAdapter;
import com.fenvitec.boluofan.newadapter.comment.GoodsCommentAdapter;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.GoodsCommentModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseCommentActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * 商品评论: all comments of the product COMMENT_ID (COMMENT_TYPE "PRODUCT"), paged by the id of the
 * last comment. Tapping a row replies to that comment; a long press offers a report.
 */
public class GoodsCommentActivity extends BaseCommentActivity {

    private static final String TAG = GoodsCommentActivity.class.getSimpleName();

    /**
     * Cursor of the first page.
     */
    private static final String FIRST_ID = "0";

    private TextView tvCommentCount;
    private LinearLayout llytCommentNullHint;
    private PullToRefreshListView commentLv;
    private EditText etComment;
    private Button btnCommentPost;
    private JoyProgressFramelayout mJoyProgressLayout;

    private GoodsCommentAdapter mAdapter;
    private String opsId;
    private String opsType;

    @Override
    public int getContentView() {
        return R.layout.activity_cartoon_comment;
    }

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
        tvCommentCount = (TextView) findViewById(R.id.comment_count_tv);
        llytCommentNullHint = (LinearLayout) findViewById(R.id.comment_null_hint);
        commentLv = (PullToRefreshListView) findViewById(R.id.comment_lv);
        etComment = (EditText) findViewById(R.id.comment_box);
        btnCommentPost = (Button) findViewById(R.id.comment_post);
        mJoyProgressLayout = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);
        opsId = getIntent().getStringExtra("COMMENT_ID");
        opsType = getIntent().getStringExtra("COMMENT_TYPE");
        String commentTitle = getIntent().getStringExtra("COMMENT_TITLE");
        title.setText(commentTitle == null ? "" : commentTitle);
        btnCommentPost.setEnabled(false);
        btnCommentPost.setOnClickListener(postListener);

        mAdapter = new GoodsCommentAdapter(getContext(), commentLv.getRefreshableView(), etComment);
        mAdapter.setItemLayout(R.layout.item_comment);
        mAdapter.setFooterView();
        commentLv.setAdapter(mAdapter);
        mAdapter.setLoadNextPageInterface(new RefreshLoadMoreAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(String lastId) {
                loadComments(lastId);
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        commentLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        commentLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                hideKeyBoard();
                loadComments(FIRST_ID);
            }
        });
        commentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyBoard();
                    mAdapter.hideAllReportIv();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setComment(etComment, btnCommentPost);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        OnDelayedClickListener reload = new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadComments(FIRST_ID);
            }
        };
        mJoyProgressLayout.setErrorClickListener(reload);
        mJoyProgressLayout.setNoDataClickListener(reload);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadComments(FIRST_ID);
    }

    /**
     * lastId "0" loads the first page and replaces the list; any other id appends the next page.
     */
    private void loadComments(final String lastId) {
        if (TextUtils.isEmpty(opsId)) {
            toNoData();
            return;
        }
        mApi.getGoodsCommentList(opsId, opsType, lastId, new NewSimpleJoyResponce<GoodsCommentModel>() {
            @Override
            public void onSuccess(GoodsCommentModel response) {
                tvCommentCount.setText(String.format(getString(R.string.comment_count), response.count));
                EventBus.getDefault().post(new CommentEvent.UpdateCommentCountEvent(String.valueOf(response.count)));
                if (response.count <= 0) {
                    llytCommentNullHint.setVisibility(View.VISIBLE);
                    commentLv.setVisibility(View.GONE);
                } else {
                    llytCommentNullHint.setVisibility(View.GONE);
                    commentLv.setVisibility(View.VISIBLE);
                }
                mAdapter.addLoadData(response.datas, lastId);
                toMain();
            }

            @Override
            public void onError(JoyBaseException errorException, GoodsCommentModel errorModel) {
                mAdapter.addLoadData(null, lastId);
                if (FIRST_ID.equals(lastId)) {
                    toError();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                if (commentLv != null) {
                    commentLv.onRefreshComplete();
                }
                return checkContext(super.onFinish(task));
            }
        });
    }

    private View.OnClickListener postListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyBoard();
            if (!ConstantValue.UserInfos.isLogged(getContext())) {
                return;
            }
            btnCommentPost.setEnabled(false);
            mApi.addGoodsComment(opsId, opsType, ConstantValue.UserInfos.getUserId(),
                    etComment.getText().toString().trim(), mAdapter.getRepliedCommentId(),
                    new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel responceBean) {
                            btnCommentPost.setEnabled(true);
                            etComment.setText("");
                            etComment.setHint("");
                            mAdapter.clearRepliedCommentId();
                            loadComments(FIRST_ID);
                            showShortToast(getString(R.string.toast_comment_success));
                        }

                        @Override
                        public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                            btnCommentPost.setEnabled(true);
                            if (errorModel != null && 1003 == errorModel.code) {
                                showShortToast(getString(R.string.you_have_been_locked_in_a_dark_room_by_pineapple));
                            } else {
                                showShortToast(getString(R.string.toast_failed_add_comment));
                            }
                        }
                    });
        }
    };

    private void toMain() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toMain();
    }

    private void toNoData() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toNoData();
    }

    private void toError() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toError();
    }

    @Override
    public String getOpsType() {
        return opsType;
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
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
