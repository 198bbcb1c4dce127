/*
 * Screen that lists the comments on one novel and lets a logged-in user post a new one. initView
 * reads the novel id and name from the intent, disables the post button and builds the adapter.
 * initEvents wires pull-to-refresh, keyboard hiding, the text watcher and the retry clicks on the
 * progress layout. initData then loads the first page. The no-argument initComment loads page 1
 * and drives the progress layout. initComment(int) serves the adapter's later pages and the reload
 * after a successful post. Both loads update the count text, post the count on the EventBus and
 * switch between the list and the empty hint.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.CommentEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelCommentAdapter;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseCommentActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

public class NovelCommentActivity extends BaseCommentActivity {

    private static final String TAG = NovelCommentActivity.class.getSimpleName();

    /**
     * First page number sent to the comment list API; pages are counted from 1.
     */
    private static final int PAGE_INDEX_DEFAULT = 1;

    @InjectView(R.id.title)
    TextView tvTitle;
    @InjectView(R.id.comment_count_tv)
    TextView tvCommentCount;
    @InjectView(R.id.comment_null_hint)
    LinearLayout llytCommentNullHint;
    @InjectView(R.id.comment_lv)
    PullToRefreshListView commentLv;
    @InjectView(R.id.comment_box)
    EditText etComment;
    @InjectView(R.id.comment_post)
    Button btnCommentPost;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    /**
     * Built in initNovelCommentAdapter, which also hands it the list view and the input box.
     */
    private NovelCommentAdapter mAdapter;

    /**
     * Read from the "NOVEL_ID" extra; when it is empty, both loaders go straight to the no-data
     * state and request nothing.
     */
    private String novelId;
    /**
     * Latest total reported by the server, written by both load paths and shown through
     * tvCommentCount.
     */
    private int commentNum;

    @Override
    public int getContentView() {
        return R.layout.activity_cartoon_comment;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The back arrow calls onBackPressed, so it behaves like the system back key.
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
        novelId = getIntent().getStringExtra("NOVEL_ID");
        String novelName = getIntent().getStringExtra("NOVEL_NAME");
        if (novelName != null) {
            tvTitle.setText(novelName);
        } else {
            // Falls back to an empty title when no "NOVEL_NAME" extra is given.
            tvTitle.setText("");
        }
        etComment.setOnClickListener(viewOnClickListener);
        // Starts disabled; the text watcher in initEvents calls setComment with this button on
        // every edit.
        btnCommentPost.setEnabled(false);
        btnCommentPost.setOnClickListener(viewOnClickListener);

        initNovelCommentAdapter();
    }

    private void initNovelCommentAdapter() {

        mAdapter = new NovelCommentAdapter(getContext(), commentLv.getRefreshableView(), etComment);
        mAdapter.setItemLayout(R.layout.comment_new_item);
        mAdapter.setFooterView();
        commentLv.setAdapter(mAdapter);
        // The adapter calls back with the page number it wants next, and that page is fetched
        // through initComment(int).
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(final int currentNumb) {
                initComment(currentNumb);
            }
        });
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Only pulling from the top is enabled, and it reloads page 1; later pages come from the
        // adapter callback instead.
        commentLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        commentLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                hideKeyBoard();
                initComment();
            }
        });

        // Any change of scroll state hides the keyboard, so it does not stay open while the list
        // moves.
        commentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideKeyBoard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        commentLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyBoard();

            }
        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setComment(etComment, btnCommentPost);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable ss) {
            }
        });
        // Both retry targets, the error view and the no-data view, reload page 1 through
        // initComment().
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initComment();
            }
        });
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initComment();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initComment();

    }

    /**
     * Loads page 1 and replaces the adapter's rows with setCount. Only a CODE_OK response updates
     * the count and switches the progress layout to the main content. Any other code leaves the
     * layout as it was, and a request error switches it to the error view.
     */
    private void initComment() {

        try {
            if (TextUtils.isEmpty(novelId)) {
                toNoData();
            } else {
                mApi.getNovelCommentList(novelId, String.valueOf(PAGE_INDEX_DEFAULT), new NewSimpleJoyResponce<CommentModel>() {
                    @Override
                    public void onSuccess(CommentModel response) {
                        if (HttpResponse.CODE_OK == response.code) {
                            commentNum = response.count;
                            tvCommentCount.setText(String.format(getResources().getString(R.string.comment_count), commentNum));
                            // The count is sent as a string, e.g. 12 becomes "12", so subscribers
                            // of UpdateCommentCountEvent receive the new total.
                            EventBus.getDefault().post(new CommentEvent.UpdateCommentCountEvent(commentNum + ""));
                            // A count of 0 or below hides the list and shows the empty hint; any
                            // positive count does the reverse.
                            if (commentNum <= 0) {
                                llytCommentNullHint.setVisibility(View.VISIBLE);
                                commentLv.setVisibility(View.GONE);
                            } else {
                                commentLv.setVisibility(View.VISIBLE);
                                llytCommentNullHint.setVisibility(View.GONE);
                            }
                            // A null or empty page leaves the adapter's existing rows in place.
                            // Otherwise the rows are replaced and the list scrolls back to the
                            // top.
                            if (response.datas != null && !response.datas.isEmpty()) {
                                mAdapter.setCount(response.datas);
                                commentLv.getRefreshableView().smoothScrollToPosition(0);
                            }
                            toMain();
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, CommentModel errorModel) {
                        toError();
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {

                        // Ends the pull-to-refresh indicator. The null check covers a response
                        // that arrives after reset has cleared the view fields.
                        if (commentLv != null) {
                            commentLv.onRefreshComplete();
                        }
                        return checkContext(super.onFinish(task));
                    }
                });
            }
        } catch (Exception e) {
            // A failure while building or sending the request shows the error view and is logged,
            // rather than propagating out of the caller.
            toError();
            e.printStackTrace();
        }
    }

    /**
     * 通过网络获取小说评论
     *
     * @param pageNumb 页码
     */
    private void initComment(final int pageNumb) {

        // Unlike initComment(), this path does not check the response code and does not touch the
        // progress layout on success. It passes the requested page number along with the rows to
        // addLoadData.
        try {
            if (TextUtils.isEmpty(novelId)) {
                toNoData();
            } else {
                mApi.getNovelCommentList(novelId, String.valueOf(pageNumb), new NewSimpleJoyResponce<CommentModel>() {
                    @Override
                    public void onSuccess(CommentModel response) {
                        commentNum = response.count;
                        tvCommentCount.setText(String.format(getResources().getString(R.string.comment_count), commentNum));
                        EventBus.getDefault().post(new CommentEvent.UpdateCommentCountEvent(commentNum + ""));
                        if (commentNum <= 0) {
                            llytCommentNullHint.setVisibility(View.VISIBLE);
                            commentLv.setVisibility(View.GONE);
                        } else {
                            commentLv.setVisibility(View.VISIBLE);
                            llytCommentNullHint.setVisibility(View.GONE);
                        }

                        // pageNumb is the value the adapter asked for, or PAGE_INDEX_DEFAULT when
                        // called after a successful post.
                        mAdapter.addLoadData(response.datas, pageNumb);
                    }

                    @Override
                    public void onError(JoyBaseException errorException, CommentModel errorModel) {
                        // On error the adapter still gets a call for this page, with null in place
                        // of rows.
                        mAdapter.addLoadData(null, pageNumb);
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
        } catch (Exception e) {
            toError();
            e.printStackTrace();
        }
    }

    /**
     * These three helpers skip the call when reset has already cleared the progress layout field.
     */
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

    /**
     * Registered on both the input box and the post button. Only the post button's id has a case,
     * so clicks on the box fall to default and do nothing.
     */
    private View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.comment_post:
                    String content = etComment.getText().toString().trim();
                    // A logged-out user gets the keyboard hidden and the context overload of
                    // isLogged called, and no request is sent.
                    if (ConstantValue.UserInfos.isLogged()) {
                        hideKeyBoard();
                        // Disabled while the request runs so a second tap cannot send the comment
                        // again; success and the generic error path enable it again.
                        btnCommentPost.setEnabled(false);
                        // floorNumber starts as "0" and setCommentFloorNumber may replace it from
                        // the content. It is read from the text before setCommentContent rewrites
                        // that text, so the order of these two calls matters.
                        String floorNumber = "0";
                        floorNumber = setCommentFloorNumber(content, floorNumber);
                        content = setCommentContent(content);
                        try {
                            mApi.addNovelComment(ConstantValue.UserInfos.getUserId(), novelId, floorNumber, content, new NewSimpleJoyResponce<BaseCodeModel>() {
                                @Override
                                public void onSuccess(BaseCodeModel responceBean) {
                                    btnCommentPost.setEnabled(true);
                                    if (HttpResponse.CODE_OK == responceBean.code) {

                                        // After a successful post, page 1 is fetched again through
                                        // the paged loader, and the input box is cleared.
                                        initComment(PAGE_INDEX_DEFAULT);
                                        etComment.setText("");
                                        showShortToast(getString(R.string.toast_comment_success));
                                    } else if (1011 == responceBean.code) {//用户在黑名单中

                                        showShortToast(getResources().getString(R.string.black_add_comment));

                                    } else {
                                        showShortToast(getResources().getString(R.string.toast_failed_add_comment));
                                    }
                                }

                                @Override
                                public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {

                                    if (null != errorModel) {
                                        // Code 1003 shows its own toast and returns before the
                                        // generic failure toast.
                                        if (1003 == errorModel.code) {
                                            showShortToast(getString(R.string.you_have_been_locked_in_a_dark_room_by_pineapple));
                                            return;
                                        }
                                    }
                                    btnCommentPost.setEnabled(true);
                                    showShortToast(getResources().getString(R.string.toast_failed_add_comment));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        hideKeyBoard();
                        ConstantValue.UserInfos.isLogged(getContext());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Page start is tracked under TAG here, and the matching page end in onPause.
     */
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

    /**
     * Fixed operation type for this screen's comments.
     */
    @Override
    public String getOpsType() {
        return "NOVEL";
    }
}
