/*
 * Loads the user's comment messages page by page into MessageCommentAdapter, switches the
 * JoyProgressFramelayout between progress, list, no-data and error, and posts replies from an
 * inline reply bar. The first load, pull-to-refresh and taps on the error or no-data view all
 * request FIRST_ID. The adapter calls back with its last id to append the next page. A row tap
 * stores that row's floor, parent id and type in the mReply fields, and sendReply sends those
 * values with the typed text.
 */
package com.fenvitec.boluofan.ui.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.MessageEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshLoadMoreAdapter;
import com.fenvitec.boluofan.newadapter.comment.MessageCommentAdapter;
import com.fenvitec.boluofan.newbean.comment.MessageComment;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.MessageCommentModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * Comment tab of the message centre: what others wrote in answer to the user's comments, paged by
 * the id of the last one. Tapping a row opens the reply bar for its floor; markAllRead clears
 * every unread mark here, on the server and on the red dots.
 */
public class MessageCommentFragment extends BaseFragment {

    /**
     * Every refresh, retry and first load passes this id, and onError compares lastId against it
     * to decide whether the full error view is shown.
     */
    private static final String FIRST_ID = "0";

    private JoyProgressFramelayout mJoyProgressLayout;
    private SwipeRefreshLayout mSwipeLayout;
    private ListView mListView;
    private LinearLayout mPostLayout;
    private EditText mReplyEt;
    private Button mSendBtn;
    private MessageCommentAdapter mAdapter;

    /**
     * The comment being answered: its floor and the work it belongs to.
     */
    private String mReplyFloor;
    private String mReplyOpsId;
    private String mReplyOpsType;

    @Override
    public int getContentView() {
        return R.layout.fragment_message_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mJoyProgressLayout = (JoyProgressFramelayout) rootView.findViewById(R.id.joy_progress_layout);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        mListView = (ListView) rootView.findViewById(R.id.message_comment_list);
        mPostLayout = (LinearLayout) rootView.findViewById(R.id.comment_post_layout);
        mReplyEt = (EditText) rootView.findViewById(R.id.comment_box);
        mSendBtn = (Button) rootView.findViewById(R.id.comment_post);
        // Set once here; toNoData shows this text whenever a load leaves the adapter with no rows.
        mJoyProgressLayout.setNoDataTextView(getString(R.string.message_comment_is_empty));

        // The adapter is handed the reply box and the reply bar, which replyComment in the row
        // click handler works with.
        mAdapter = new MessageCommentAdapter(getActivity(), mListView, mReplyEt, mPostLayout);
        mAdapter.setItemLayout(R.layout.item_message_comment);
        mAdapter.setFooterView();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // The adapter supplies the id of its last item, and passing it straight on makes
        // loadComments fetch a later page instead of the first.
        mAdapter.setLoadNextPageInterface(new RefreshLoadMoreAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(String lastId) {
                loadComments(lastId);
            }
        });
        mAdapter.setOnAdapterItemClickListener(new MessageCommentAdapter.OnAdapterItemClickListener() {
            @Override
            public void onClick(int position, String floorNumber, String parentId, String opsType) {
                // Kept for sendReply, which sends these three values with the reply text; a tap on
                // another row overwrites them.
                mReplyFloor = floorNumber;
                mReplyOpsId = parentId;
                mReplyOpsType = opsType;
                mAdapter.replyComment(floorNumber, true);
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments(FIRST_ID);
            }
        });
        // One listener serves both the error and the no-data view, so a tap on either reloads the
        // first page.
        OnDelayedClickListener reload = new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                loadComments(FIRST_ID);
            }
        };
        mJoyProgressLayout.setErrorClickListener(reload);
        mJoyProgressLayout.setNoDataClickListener(reload);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The progress view covers the list until the first onSuccess or onError switches it to
        // the list, no-data or error view.
        mJoyProgressLayout.toProgress();
        loadComments(FIRST_ID);
    }

    /**
     * lastId "0" loads the first page and replaces the list; any other id appends the next page.
     */
    private void loadComments(final String lastId) {
        // lastId is final so the callbacks below can tell the first page from later ones.
        mApi.getMessageCommentList(ConstantValue.UserInfos.getUserId(), lastId, new NewSimpleJoyResponce<MessageCommentModel>() {
            @Override
            public void onSuccess(MessageCommentModel model) {
                mAdapter.addLoadData(model.datas, lastId);
                // The view is chosen from the adapter's whole count, not from this page, so an
                // empty later page keeps the list shown; for example, 20 rows already held plus an
                // empty page still gives toMain.
                if (mAdapter.getCount() > 0) {
                    mJoyProgressLayout.toMain();
                } else {
                    mJoyProgressLayout.toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, MessageCommentModel errorModel) {
                // The adapter is still told about the failed page, with null data and the same
                // lastId.
                mAdapter.addLoadData(null, lastId);
                // Only a failed first page switches to the error view; a failed later page leaves
                // the rows already shown in place.
                if (FIRST_ID.equals(lastId)) {
                    mJoyProgressLayout.toError();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The refresh spinner is stopped on every finish, success or failure, but only
                // while checkContext(true) allows touching the views.
                if (checkContext(true) && mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Answers the chosen floor of the comment's work with the text of the reply bar.
     */
    private void sendReply() {
        // Trimmed, so text of only spaces counts as empty and is refused with a toast before any
        // request is made.
        String content = mReplyEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast(getString(R.string.message_no_content));
            return;
        }
        // Disabled while the request runs so a second tap cannot send the same reply twice; both
        // onSuccess and onError enable it again.
        mSendBtn.setEnabled(false);
        mApi.addMessageGoodsComment(mReplyOpsId, mReplyOpsType, ConstantValue.UserInfos.getUserId(), mReplyFloor,
                content, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel model) {
                        mSendBtn.setEnabled(true);
                        // On success the box is emptied, the bar hidden and the keyboard closed,
                        // so the next row tap starts from an empty bar.
                        mReplyEt.setText("");
                        mPostLayout.setVisibility(View.GONE);
                        hideSoftInput();
                        showShortToast(getString(R.string.toast_comment_success));
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        mSendBtn.setEnabled(true);
                        // Error code 1003 gets its own message; any other failure, or a missing
                        // error model, shows the generic failure toast.
                        if (errorModel != null && 1003 == errorModel.code) {
                            showShortToast(getString(R.string.you_have_been_locked_in_a_dark_room_by_pineapple));
                        } else {
                            showShortToast(getString(R.string.toast_failed_add_comment));
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
    }

    /**
     * Marks all comment messages read on the server; then no row keeps its unread mark and the red
     * dots of the Me tab and of this tab go out.
     */
    public void markAllRead() {
        mApi.markAllMessageCommentReaded(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel model) {
                // Only rows already in the adapter are changed locally, and notifyDataSetChanged
                // then redraws them without their unread mark.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    MessageComment comment = mAdapter.getItem(i);
                    comment.unread = false;
                }
                mAdapter.notifyDataSetChanged();
                // The stored unread count under this key is reset to 0, matching the 0 posted in
                // both red-dot events.
                SharePrefUtil.saveInt(mContext, "unread_message_comment_count", 0);
                EventBus.getDefault().post(new MessageEvent.HomeMyTabRedDotUpdateEvent(0));
                EventBus.getDefault().post(new MessageEvent.MessageCommentTabRedDotUpdateEvent(0));
                showShortToast(getString(R.string.toast_marked_all_read));
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                // On failure nothing local changes, so every row keeps its unread mark.
                showLoadFailMessage(errorModel);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), 0);
    }
}
