package com.fenvitec.boluofan.ui.activity.comment;

import android.text.TextUtils;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.comment.CommentAdapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;

import java.util.List;

/**
 * 评论列表: all comments of a comic (COMMENT_TYPE "CARTOON"), novel ("NOVEL") or special
 * ("SPECIAL") whose id is COMMENT_ID, page by page. Tapping a floor replies to it, a long press
 * shows delete on one's own comment and report on the others.
 */
public class CommentActivity extends CommentListActivity {

    private static final int PAGE_INDEX_DEFAULT = 1;

    private CommentAdapter mAdapter;
    /**
     * Floor the next comment replies to, set by tapping a row; "0" replies to none.
     */
    private String replyFloorNumber = "0";

    @Override
    void initAdapter() {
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
    void loadFirstPage() {
        loadComments(PAGE_INDEX_DEFAULT);
    }

    /**
     * Page 1 replaces the list, later pages are appended. An unknown type or a missing id shows
     * the no-data page.
     */
    private void loadComments(final int pageNumb) {
        PageResponce<CommentModel, Comment> responce = new PageResponce<CommentModel, Comment>(pageNumb == PAGE_INDEX_DEFAULT) {
            @Override
            public void onSuccess(CommentModel response) {
                onPage(response.count, response.datas);
            }

            @Override
            void addRows(List<Comment> rows) {
                mAdapter.addLoadData(rows, pageNumb);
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

    @Override
    void postComment() {
        String content = etComment.getText().toString().trim();
        // A typed "回复#<floor>:" prefix wins over the tapped floor.
        String floorNumber = setCommentFloorNumber(content, replyFloorNumber);
        content = setCommentContent(content);
        // Only code 1000 counts as posted; 1011 has a toast of its own.
        PostResponce responce = new PostResponce() {
            @Override
            public void onSuccess(BaseCodeModel responceBean) {
                if (HttpResponse.CODE_OK == responceBean.code) {
                    super.onSuccess(responceBean);
                    return;
                }
                btnCommentPost.setEnabled(true);
                if (1011 == responceBean.code) {
                    showShortToast(getString(R.string.black_add_comment));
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

    @Override
    void clearReply() {
        replyFloorNumber = "0";
    }

    @Override
    void hideAllReportIv() {
        mAdapter.hideAllReportIv();
    }
}
