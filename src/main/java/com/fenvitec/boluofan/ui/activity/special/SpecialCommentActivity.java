/*
 * Shows the comment list for one special, named by the SPECIAL_ID intent extra, and lets a
 * logged-in user post a comment to it. initView reads the extras and builds the adapter,
 * initEvents wires the listeners, and initData loads page 1. Page 1 goes through initComment(),
 * which replaces the rows and switches the progress layout between main, no-data and error. Later
 * pages go through initComment(int), which the adapter requests and which appends rows. A
 * successful post reloads page 1 and posts a count event built from commentNum, the count the last
 * page-1 load stored.
 */
package com.fenvitec.boluofan.ui.activity.special;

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
import com.fenvitec.boluofan.newadapter.special.SpecialCommentAdapter;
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

public class SpecialCommentActivity extends BaseCommentActivity {
    private static final String TAG = SpecialCommentActivity.class.getSimpleName();
    private SpecialCommentAdapter mAdapter;
    /**
     * Set only by a successful page-1 load; starts at 0, so a post before any load broadcasts "1".
     */
    private int commentNum;
    @InjectView(R.id.comment_lv)
    PullToRefreshListView commentLv;
    @InjectView(R.id.title)
    TextView tvTitle;
    @InjectView(R.id.comment_count_tv)
    TextView tvCommentCount;
    @InjectView(R.id.comment_box)
    EditText etComment;
    @InjectView(R.id.comment_post)
    Button btnCommentPost;
    @InjectView(R.id.comment_null_hint)
    LinearLayout llytCommentNullHint;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    /**
     * Read from the intent in initView; initComment() shows no-data when it is empty, while page
     * loads and posting pass it on as is.
     */
    private String specialId;
    /**
     * Sent as the string "1" for every first-page request.
     */
    private static final int PAGE_INDEX_DEFAULT = 1;

    @Override
    public int getContentView() {
        // This layout must hold every id the view injector requires, or injection fails.
        return R.layout.activity_cartoon_comment;
    }

    @Override protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn);
        // The toolbar's back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override public void initView(Bundle savedInstanceState) {
        specialId = getIntent().getStringExtra("SPECIAL_ID");
        String specialName = getIntent().getStringExtra("SPECIAL_NAME");
        // A missing name yields an empty title rather than the layout's default text.
        if (specialName != null) {
            tvTitle.setText(specialName);
        } else {
            tvTitle.setText("");
        }
        // Starts disabled; the text watcher's setComment call decides later when posting is
        // allowed.
        btnCommentPost.setEnabled(false);
        btnCommentPost.setOnClickListener(viewOnClickListener);
        initSpecialCommentAdapter();
    }

    private void initSpecialCommentAdapter() {
        // The adapter gets the inner ListView rather than the pull-to-refresh wrapper, plus the
        // comment box.
        mAdapter = new SpecialCommentAdapter(getContext(), commentLv.getRefreshableView(), etComment);
        mAdapter.setItemLayout(R.layout.comment_new_item);
        mAdapter.setFooterView();
        commentLv.setAdapter(mAdapter);
        // The adapter reports which page number it wants; initComment(int) loads it and hands the
        // rows back for appending.
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentNumb) {
                initComment(currentNumb);
            }
        });

    }

    @Override public void initEvents(Bundle savedInstanceState) {
        // Pulling from the top reloads page 1; further pages come only through the adapter
        // callback.
        commentLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        commentLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The keyboard is hidden on refresh, on any scroll state change and on item taps,
                // so it never covers the list during these actions.
                hideKeyBoard();
                initComment();
            }
        });
        commentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideKeyBoard();
            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            }
        });
        commentLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyBoard();
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit so the post button follows the current text.
                setComment(etComment, btnCommentPost);
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void afterTextChanged(Editable ss) {

            }
        });
        // Both the error view and the no-data view retry by reloading page 1.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override public void onDelayClick(View view) {
                initComment();
            }
        });
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override public void onDelayClick(View view) {
                initComment();
            }
        });
    }

    @Override public void initData(Bundle savedInstanceState) {
        initComment();
    }

    private void initComment() {
        // With no special id, no request is made and the no-data view is shown.
        if (TextUtils.isEmpty(specialId)) {
            toNoData();
        } else {
            mApi.getSpecialCommentList(specialId, String.valueOf(PAGE_INDEX_DEFAULT),
                new NewSimpleJoyResponce<CommentModel>() {
                    @Override public void onSuccess(CommentModel response) {
                        // Only code 1000 updates the screen; any other code shows the progress
                        // layout's error view.
                        if (HttpResponse.CODE_OK == response.code) {
                            // The server count, not the number of rows returned, sets the count
                            // text and picks the view: a count of 0 shows the empty hint and hides
                            // the list, while 5 does the reverse.
                            commentNum = response.count;
                            tvCommentCount.setText(String.format(getResources().getString(R.string.comment_count),
                                commentNum));
                            if (commentNum <= 0) {
                                llytCommentNullHint.setVisibility(View.VISIBLE);
                                commentLv.setVisibility(View.GONE);
                            } else {
                                commentLv.setVisibility(View.VISIBLE);
                                llytCommentNullHint.setVisibility(View.GONE);
                            }
                            // A null or empty page leaves the adapter's rows as they were;
                            // otherwise setCount replaces them and the list scrolls back to the
                            // top.
                            if (response.datas == null || response.datas.isEmpty()) {
                            } else {
                                mAdapter.setCount(response.datas);
                                commentLv.getRefreshableView().smoothScrollToPosition(0);
                            }
                            // Reached for every code-OK response, including a count of 0, so the
                            // main content replaces the progress view.
                            toMain();
                        } else {
                            toError();
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, CommentModel errorModel) {
                        toError();
                    }

                    @Override public boolean onFinish(NewNetworkTask task) {
                        // The injector's reset sets commentLv to null; the check keeps a late
                        // callback from calling onRefreshComplete on it.
                        if (commentLv != null) {
                            commentLv.onRefreshComplete();
                        }
                        return checkContext(super.onFinish(task));
                    }

                });
        }
    }

    /**
     * Appends page index; the response code is not checked here, and on error addLoadData gets
     * null with the same index.
     */
    private void initComment(final int index) {
        mApi.getSpecialCommentList(specialId, String.valueOf(index), new NewSimpleJoyResponce<CommentModel>() {
            @Override public void onSuccess(CommentModel response) {
                mAdapter.addLoadData(response.datas, index);
            }

            @Override
            public void onError(JoyBaseException errorException, CommentModel errorModel) {
                mAdapter.addLoadData(null, index);
            }

            @Override public boolean onFinish(NewNetworkTask task) {
                if (commentLv != null) {
                    commentLv.onRefreshComplete();
                }
                return checkContext(super.onFinish(task));
            }

        });
    }

    private void toMain() {
        // mJoyProgressLayout is also cleared by reset, so each of these three state switches
        // checks it before use.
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

    private View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the post button is handled; a click from any other view does nothing.
            switch (v.getId()) {
                case R.id.comment_post:
                    String content = etComment.getText().toString().trim();
                    if (ConstantValue.UserInfos.isLogged()) {
                        hideKeyBoard();
                        // Disabled while the request runs; the callbacks re-enable it on success
                        // and on every error except code 1003.
                        btnCommentPost.setEnabled(false);
                        String floorNumber = "0";
                        // The floor number, "0" unless setCommentFloorNumber returns another, is
                        // taken from the trimmed text before content is replaced by
                        // setCommentContent's result.
                        floorNumber = setCommentFloorNumber(content, floorNumber);
                        content = setCommentContent(content);
                        try {
                            mApi.addSpecialComment(ConstantValue.UserInfos.getUserId(), specialId, floorNumber,
                                content, new NewSimpleJoyResponce<BaseCodeModel>() {
                                    @Override public void onSuccess(BaseCodeModel responceBean) {
                                        btnCommentPost.setEnabled(true);
                                        if (HttpResponse.CODE_OK == responceBean.code) {
                                            // Page 1 is reloaded to show the new comment, and the
                                            // event carries commentNum plus one: a stored count of
                                            // 12 sends "13".
                                            initComment();
                                            etComment.setText("");
                                            EventBus.getDefault().post(
                                                new CommentEvent.UpdateCommentCountEvent((commentNum + 1) + ""));
                                            showShortToast(getString(R.string.toast_comment_success));
                                        } else if (1011 == responceBean.code) {
                                            showShortToast(getResources().getString(R.string.black_add_comment));
                                        } else {
                                            showShortToast(getResources().getString(R.string.toast_failed_add_comment));
                                        }
                                    }

                                    @Override
                                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                                        // 1003: the user is banned from commenting, the button stays disabled
                                        if (errorModel != null && errorModel.code == 1003) {
                                            showShortToast(
                                                getString(R.string.you_have_been_locked_in_a_dark_room_by_pineapple));
                                        } else {
                                            btnCommentPost.setEnabled(true);
                                            showShortToast(
                                                getResources().getString(R.string.toast_failed_add_comment));
                                        }
                                    }
                                });
                        } catch (Exception e) {
                            // An exception thrown while sending the request is only printed, and
                            // the button stays disabled.
                            e.printStackTrace();
                        }
                    } else {
                        hideKeyBoard();
                        // Not logged in: the Context overload of isLogged is called and its result
                        // ignored.
                        ConstantValue.UserInfos.isLogged(getContext());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing is keyed by the class's simple name; onPause ends the page that
        // onResume starts.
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
    public String getOpsType() {
        // Reports this screen's comment type as "SPECIAL" to callers of getOpsType.
        return "SPECIAL";
    }
}
