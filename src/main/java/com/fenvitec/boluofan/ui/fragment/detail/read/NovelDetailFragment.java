/*
 * Fills a novel's introduction tab with the brief text, hot comments and a strip of titles other
 * readers liked, mirroring the comic tab with novel ids and types. loadAllData reads the shared
 * Novel once the activity is created and starts two independent asynchronous requests that fill
 * mLayoutComment and mLikeView, both found in initView. Comment rows, the placeholder and the
 * "more" link share one listener that opens the comment page. A comment-count event reloads the
 * hot comments, and the container is cleared first.
 */
package com.fenvitec.boluofan.ui.fragment.detail.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.CommentEvent;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.newmodel.UserLikes;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseHotCommentActivity;
import com.fenvitec.boluofan.views.detail.UserLikeView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.List;

public class NovelDetailFragment extends BaseReadDetailFragment {
    /**
     * 用户列表
     */
    private UserLikeView mLikeView = null;
    /**
     * Holds the latest successful comment list. It is null until a response arrives and is read
     * through getCommentList.
     */
    private List<Comment> mHotComments;
    /**
     * Comment container, emptied at the start of every response so that reloads replace rows.
     */
    private LinearLayout mLayoutComment;

    @Override
    public int getContentView() {
        return R.layout.fragment_novel_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View v = getRootView();
        // Both views come from the root view, and initEvent and the callbacks dereference them
        // without checks.
        mLayoutComment = (LinearLayout) v.findViewById(R.id.layout_comment);
        mLikeView = (UserLikeView) v.findViewById(R.id.ulv);
        //适应布局
        mLikeView.setImageScale(1.0f);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Tapping a liked title opens that novel's detail page.
        mLikeView.setOnItemClickListener(new UserLikeView.OnItemClickListener() {

            @Override
            public void onClick(View v, UserLikes.UserLike data) {
                startNovelDetailPage(data);
            }
        });
        //评论更多
        setMoreClickListener(commentListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAllData();
    }


    /**
     * With no novel nothing loads. The brief is set at once while the two requests run in
     * parallel.
     */
    private void loadAllData() {
        Novel novel = getNovel();
        if (novel != null) {
            setBriefText(novel.brief);
            initHotComments(novel.novelId);
            httpGetUserLike(novel);
        }
    }

    //-----------热门评论-----------

    private void initHotComments(String novelId) {

        mApi.getNovelHotComments(novelId, new NewSimpleJoyResponce<CommentModel>() {
            @Override
            public void onSuccess(CommentModel comments) {
                // The old rows are dropped before any branch, so each response fully defines the
                // list.
                mLayoutComment.removeAllViews();
                if (isHttpRequestOk(comments)) {
                    NovelDetailFragment.this.mHotComments = comments.datas;
                    // Here the "more" link is made visible inside the host check: if getMyActivity
                    // gives null, both the link and the container stay as they were cleared.
                    if (!GZUtils.isEmptyCollection(mHotComments)) {
                        BaseHotCommentActivity activity = getMyActivity();
                        if (activity != null) {
                            setCommentCount(comments.count);
                            mLayoutMore.setVisibility(View.VISIBLE);
                            int count = mHotComments.size();
                            for (int i = 0; i < count; i++) {
                                setCommentView(activity.loadComment(mHotComments.get(i), getContext(), getActivity().getLayoutInflater(), commentListener));
                            }
                        }
                    }else{
                        // Empty data and a failed status both hide the "more" link while keeping
                        // its space, and add one placeholder row.
                        mLayoutMore.setVisibility(View.INVISIBLE);
                        setCommentView(noHotComment(getContext(), commentListener));
                    }
                } else {
                    mLayoutMore.setVisibility(View.INVISIBLE);
                    setCommentView(noHotComment(getContext(), commentListener));
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The default finish result is passed through checkContext before the callback
                // continues.
                return checkContext(super.onFinish(task));
            }

        });
    }

    /**
     * Clears the host's report icons, then opens the comment page.
     */
    private View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseHotCommentActivity activity = getMyActivity();
            if (activity != null) {
                activity.hideAllReportIv();
            }
            enterNovelComment();
        }

    };

    private void enterNovelComment() {
        Novel novel = getNovel();
        if (novel != null) {
            Intent intent = new Intent(getContext(), CommentActivity.class);
            // The comment page gets the novel id, the type "NOVEL" and the novel name, and an
            // analytics event follows the navigation.
            intent.putExtra("COMMENT_ID", novel.novelId);
            intent.putExtra("COMMENT_TYPE", "NOVEL");
            intent.putExtra("COMMENT_TITLE", novel.novelName);
            startActivity(intent);

            //umeng
            MobclickAgent.onEvent(getContext(), "novel_CommentArea");
        }
    }

    /**
     * Placeholder row: grey text, selector background, vertically centred, default size and
     * height, padding from getNoCommentPadding and 6dp at the bottom. Tapping it opens the
     * comments.
     */
    public TextView noHotComment(Context mContext, View.OnClickListener onClickListener) {
        TextView emptyComment = new TextView(mContext);
        emptyComment.setText(mContext.getString(R.string.text_nocomment));
        emptyComment.setTextColor(mContext.getResources().getColor(R.color.text_99));
        emptyComment.setBackgroundResource(R.drawable.item_white_selector);
        emptyComment.setGravity(Gravity.CENTER_VERTICAL);
        emptyComment.setTextSize(TEXT_SIZE_DEFAULT);
        emptyComment.setHeight(HEIGHT_DEFAULT);
        int padding = getNoCommentPadding();
        emptyComment.setPadding(padding, 0, padding, GZUtils.dp2px(getActivity().getApplicationContext(), 6));
        emptyComment.setOnClickListener(onClickListener);
        return emptyComment;
    }

    //-----------热门评论-----------end-----------

    private void setCommentView(View view) {
        // Null rows are ignored.
        if (view != null) {
            mLayoutComment.addView(view);
        }
    }

    public LinearLayout getCommentView() {
        return mLayoutComment;
    }

    public List<Comment> getCommentList() {
        return mHotComments;
    }

    //----------用户点赞-----------
    public void httpGetUserLike(Novel novel) {
        // Liked titles are requested with the novel id and the current user id.
        mApi.getNovelUserLike(novel.novelId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<UserLikes>() {
            @Override
            public void onSuccess(UserLikes model) {
                // The strip is visible only for an OK status with a non-empty list, and GONE for
                // everything else, errors included.
                if (isHttpRequestOk(model) && !GZUtils.isEmptyCollection(model.datas)) {
                    mLikeView.setListData(model.datas);
                    setViewsVisibility(View.VISIBLE, mLikeView);
                } else {
                    setViewsVisibility(View.GONE, mLikeView);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, UserLikes errorModel) {
                setViewsVisibility(View.GONE, mLikeView);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                //发生跳转，不再异步回调
                return getActivity() != null;
            }

        });
    }

    /**
     * Only the liked item's refId is passed under "NOVEL_ID"; the name is not sent.
     */
    private void startNovelDetailPage(UserLikes.UserLike userLike) {
        if (userLike != null) {
            Intent readIntent = new Intent(getContext(), NovelDetailActivity.class);
            readIntent.putExtra("NOVEL_ID", userLike.refId);
            startActivity(readIntent);
        }
    }

    //----------用户点赞-----------end-----------

    public void onEvent(CommentEvent.UpdateCommentCountEvent event) {
        // A non-empty count triggers a full reload. A null novel throws inside the try and is only
        // printed.
        String commentCount = event.commentCount;
        if (!TextUtils.isEmpty(commentCount)) {
            try {
                initHotComments(getNovel().novelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
