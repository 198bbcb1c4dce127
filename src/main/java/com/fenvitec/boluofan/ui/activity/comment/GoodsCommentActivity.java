package com.fenvitec.boluofan.ui.activity.comment;

import com.fenvitec.boluofan.newadapter.comment.GoodsCommentAdapter;
import com.fenvitec.boluofan.newbean.other.GoodsComment;
import com.fenvitec.boluofan.newmodel.GoodsCommentModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;

import java.util.List;

/**
 * 商品评论: all comments of the product COMMENT_ID (COMMENT_TYPE "PRODUCT"), paged by the id of the
 * last comment. Tapping a row replies to that comment; a long press offers a report.
 * The list of NewCommentActivity with its own adapter and requests: every use of the adapter is
 * overridden here.
 */
public class GoodsCommentActivity extends NewCommentActivity {

    private GoodsCommentAdapter mAdapter;

    @Override
    void initAdapter() {
        mAdapter = new GoodsCommentAdapter(getContext(), commentLv.getRefreshableView(), etComment);
        setUpAdapter(mAdapter);
    }

    @Override
    void loadPage(final String lastId) {
        mApi.getGoodsCommentList(opsId, opsType, lastId, new PageResponce<GoodsCommentModel, GoodsComment>(FIRST_ID.equals(lastId)) {
            @Override
            public void onSuccess(GoodsCommentModel response) {
                onPage(response.count, response.datas);
            }

            @Override
            void addRows(List<GoodsComment> rows) {
                mAdapter.addLoadData(rows, lastId);
            }
        });
    }

    @Override
    void postComment() {
        mApi.addGoodsComment(opsId, opsType, ConstantValue.UserInfos.getUserId(),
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
