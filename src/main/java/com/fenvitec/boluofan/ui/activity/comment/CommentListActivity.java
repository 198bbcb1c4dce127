package com.fenvitec.boluofan.ui.activity.comment;

import android.os.Bundle;
import android.text.Editable;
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
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseCommentActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * The screen of CommentActivity, NewCommentActivity and GoodsCommentActivity: COMMENT_TITLE in the
 * bar, the comments of COMMENT_ID (type COMMENT_TYPE) with their count under pull to refresh, and a
 * box whose send button posts for a signed-in user. The subclasses make the adapter, load the pages
 * and post; the analytics page is named after the subclass.
 */
abstract class CommentListActivity extends BaseCommentActivity {

    TextView tvCommentCount;
    LinearLayout llytCommentNullHint;
    PullToRefreshListView commentLv;
    EditText etComment;
    Button btnCommentPost;
    JoyProgressFramelayout mJoyProgressLayout;

    String opsId;
    String opsType;

    /**
     * Makes the adapter of commentLv, as the last step of initView.
     */
    abstract void initAdapter();

    /**
     * Loads the first page, which replaces the list.
     */
    abstract void loadFirstPage();

    abstract void hideAllReportIv();

    /**
     * Posts the text of etComment; the user is signed in and the send button is disabled.
     */
    abstract void postComment();

    /**
     * Forgets the comment replied to, once a post went through.
     */
    abstract void clearReply();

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
        initAdapter();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        commentLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        commentLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                hideKeyBoard();
                loadFirstPage();
            }
        });
        commentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyBoard();
                    hideAllReportIv();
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
                loadFirstPage();
            }
        };
        mJoyProgressLayout.setErrorClickListener(reload);
        mJoyProgressLayout.setNoDataClickListener(reload);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadFirstPage();
    }

    /**
     * Answer to one page request of model M with rows T. onSuccess hands the page to onPage; a
     * failure ends paging (addRows(null)) and, on the first page, shows the error page.
     */
    abstract class PageResponce<M, T> extends NewSimpleJoyResponce<M> {

        private final boolean firstPage;

        PageResponce(boolean firstPage) {
            this.firstPage = firstPage;
        }

        /**
         * Hands the rows of a page to the adapter; null after a failure.
         */
        abstract void addRows(List<T> rows);

        /**
         * Shows the count (the hint instead of the list when there is none) and the rows.
         */
        void onPage(int count, List<T> rows) {
            tvCommentCount.setText(String.format(getString(R.string.comment_count), count));
            EventBus.getDefault().post(new CommentEvent.UpdateCommentCountEvent(String.valueOf(count)));
            if (count <= 0) {
                llytCommentNullHint.setVisibility(View.VISIBLE);
                commentLv.setVisibility(View.GONE);
            } else {
                llytCommentNullHint.setVisibility(View.GONE);
                commentLv.setVisibility(View.VISIBLE);
            }
            addRows(rows);
            toMain();
        }

        @Override
        public void onError(JoyBaseException errorException, M errorModel) {
            addRows(null);
            if (firstPage) {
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
    }

    /**
     * Answer to a post: success empties the box, forgets the reply and reloads the first page;
     * a failure with code 1003 means the user is banned.
     */
    class PostResponce extends NewSimpleJoyResponce<BaseCodeModel> {

        @Override
        public void onSuccess(BaseCodeModel responceBean) {
            btnCommentPost.setEnabled(true);
            etComment.setText("");
            etComment.setHint("");
            clearReply();
            loadFirstPage();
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
    }

    private View.OnClickListener postListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyBoard();
            if (!ConstantValue.UserInfos.isLogged(getContext())) {
                return;
            }
            btnCommentPost.setEnabled(false);
            postComment();
        }
    };

    void toMain() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toMain();
    }

    void toNoData() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toNoData();
    }

    void toError() {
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
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
