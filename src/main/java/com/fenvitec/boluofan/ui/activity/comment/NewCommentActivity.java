package com.fenvitec.boluofan.ui.activity.comment;

import android.text.TextUtils;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshLoadMoreAdapter;
import com.fenvitec.boluofan.newadapter.comment.NewCommentAdapter;
import com.fenvitec.boluofan.newbean.other.NewComment;
import com.fenvitec.boluofan.newmodel.NewCommentModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;

import java.util.List;

/**
 * 评论列表 of the /comment/* kind (a radio drama: COMMENT_TYPE "DRAMA"), paged by the id of the last
 * comment. Tapping a row replies to that comment; a long press offers a report.
 * GoodsCommentActivity is the same list for a product.
 */
public class NewCommentActivity extends CommentListActivity {

    /**
     * Cursor of the first page.
     */
    static final String FIRST_ID = "0";

    private NewCommentAdapter mAdapter;

    @Override
    void initAdapter() {
        mAdapter = new NewCommentAdapter(getContext(), commentLv.getRefreshableView(), etComment);
        setUpAdapter(mAdapter);
    }

    /**
     * Puts adapter on the list; it asks for the page after the last comment it holds.
     */
    void setUpAdapter(RefreshLoadMoreAdapter<?> adapter) {
        adapter.setItemLayout(R.layout.item_comment);
        adapter.setFooterView();
        commentLv.setAdapter(adapter);
        adapter.setLoadNextPageInterface(new RefreshLoadMoreAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(String lastId) {
                loadComments(lastId);
            }
        });
    }

    @Override
    void loadFirstPage() {
        loadComments(FIRST_ID);
    }

    /**
     * lastId "0" loads the first page and replaces the list; any other id appends the next page.
     */
    private void loadComments(String lastId) {
        if (TextUtils.isEmpty(opsId)) {
            toNoData();
            return;
        }
        loadPage(lastId);
    }

    /**
     * Requests the comments after lastId.
     */
    void loadPage(final String lastId) {
        mApi.getNewCommentList(opsId, opsType, lastId, new PageResponce<NewCommentModel, NewComment>(FIRST_ID.equals(lastId)) {
            @Override
            public void onSuccess(NewCommentModel response) {
                onPage(response.count, response.datas);
            }

            @Override
            void addRows(List<NewComment> rows) {
                mAdapter.addLoadData(rows, lastId);
            }
        });
    }

    @Override
    void postComment() {
        mApi.addNewComment(opsId, opsType, ConstantValue.UserInfos.getUserId(),
                etComment.getText().toString().trim(), mAdapter.getRepliedCommentId(), new PostResponce());
    }

    @Override
    void clearReply() {
        mAdapter.clearRepliedCommentId();
    }

    @Override
    void hideAllReportIv() {
        mAdapter.hideAllReportIv();
    }
}
