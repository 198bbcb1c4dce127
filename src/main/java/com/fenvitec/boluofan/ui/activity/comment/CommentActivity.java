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
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.comment.CommentAdapter;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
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
 * 评论列表: all comments of a comic (COMMENT_TYPE "CARTOON"), novel ("NOVEL") or special
 * ("SPECIAL") whose id is COMMENT_ID, page by page. Tapping a floor replies to it, a long press
 * shows delete on one's own comment and report on the others.
 */
public class CommentActivity extends BaseCommentActivity {

    private static final String TAG = CommentActivity.class.getSimpleName();

    private static final int PAGE_INDEX_DEFAULT = 1;

    private TextView tvCommentCount;
    private LinearLayout llytCommentNullHint;
    private PullToRefreshListView commentLv;
    private EditText etComment;
    private Button btnCommentPost;
    private JoyProgressFramelayout mJoyProgressLayout;

    private CommentAdapter mAdapter;
    private String opsId;
    private String opsType;
    /**
     * Floor the next comment replies to, set by tapping a row; "0" replies to none.
     */
    private String replyFloorNumber = "0";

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

        mAdapter = new CommentAdapter(getContext(), commentLv.getRefreshableView(), etComment, opsType);
        mAdapter.setItemLayout(R.layout.item_comment);
        mAdapter.setFooterView();
        commentLv.setAdapter(mAdapter);
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int pageNumb) {
                loadComments(pageNumb);
            }
        });
        mAdapter.setOnAdapterItemClickListener(new CommentAdapter.OnAdapterItemClickListener() {
            @Override
            public void onClick(String floorNumber) {
                mAdapter.hideAllReportIv();
                replyFloorNumber = floorNumber;
                mAdapter.replyComment(floorNumber, true);
            }
        });
        mAdapter.setOnAdapterItemDeleteListener(new CommentAdapter.OnAdapterItemDeleteListener() {
            @Override
            public void onDelete() {
                loadComments(PAGE_INDEX_DEFAULT);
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
                loadComments(PAGE_INDEX_DEFAULT);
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
                loadComments(PAGE_INDEX_DEFAULT);
            }
        };
        mJoyProgressLayout.setErrorClickListener(reload);
        mJoyProgressLayout.setNoDataClickListener(reload);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadComments(PAGE_INDEX_DEFAULT);
    }

    /**
     * Page 1 replaces the list, later pages are appended. An unknown type or a missing id shows
     * the no-data page.
     */
    private void loadComments(final int pageNumb) {
        NewSimpleJoyResponce<CommentModel> responce = new NewSimpleJoyResponce<CommentModel>() {
            @Override
            public void onSuccess(CommentModel response) {
                tvCommentCount.setText(String.format(getString(R.string.comment_count), response.count));
                EventBus.getDefault().post(new CommentEvent.UpdateCommentCountEvent(String.valueOf(response.count)));
                if (response.count <= 0) {
                    llytCommentNullHint.setVisibility(View.VISIBLE);
                    commentLv.setVisibility(View.GONE);
                } else {
                    llytCommentNullHint.setVisibility(View.GONE);
                    commentLv.setVisibility(View.VISIBLE);
                }
                mAdapter.addLoadData(response.datas, pageNumb);
                toMain();
            }

            @Override
            public void onError(JoyBaseException errorException, CommentModel errorModel) {
                mAdapter.addLoadData(null, pageNumb);
                if (pageNumb == PAGE_INDEX_DEFAULT) {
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
        };
        String page = String.valueOf(pageNumb);
        if (TextUtils.isEmpty(opsId)) {
            toNoData();
        } else if ("CARTOON".equals(opsType)) {
            mApi.getBookCommentList(opsId, page, responce);
        } else if ("NOVEL".equals(opsType)) {
            mApi.getNovelCommentList(opsId, page, responce);
        } else if ("SPECIAL".equals(opsType)) {
            mApi.getSpecialCommentList(opsId, page, responce);
        } else {
            toNoData();
        }
    }

    private View.OnClickListener postListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyBoard();
            if (!ConstantValue.UserInfos.isLogged(getContext())) {
                return;
            }
            String content = etComment.getText().toString().trim();
            // A typed "回复#<floor>:" prefix wins over the tapped floor.
            String floorNumber = setCommentFloorNumber(content, replyFloorNumber);
            content = setCommentContent(content);
            btnCommentPost.setEnabled(false);
            NewSimpleJoyResponce<BaseCodeModel> responce = new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel responceBean) {
                    btnCommentPost.setEnabled(true);
                    if (1000 == responceBean.code) {
                        etComment.setText("");
                        etComment.setHint("");
                        replyFloorNumber = "0";
                        loadComments(PAGE_INDEX_DEFAULT);
                        showShortToast(getString(R.string.toast_comment_success));
                    } else if (1011 == responceBean.code) {
                        showShortToast(getString(R.string.black_add_comment));
                    } else {
                        showShortToast(getString(R.string.toast_failed_add_comment));
                    }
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
            };
            String userId = ConstantValue.UserInfos.getUserId();
            if ("CARTOON".equals(opsType)) {
                mApi.addBookComment(userId, opsId, floorNumber, content, responce);
            } else if ("NOVEL".equals(opsType)) {
                mApi.addNovelComment(userId, opsId, floorNumber, content, responce);
            } else if ("SPECIAL".equals(opsType)) {
                mApi.addSpecialComment(userId, opsId, floorNumber, content, responce);
            }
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
