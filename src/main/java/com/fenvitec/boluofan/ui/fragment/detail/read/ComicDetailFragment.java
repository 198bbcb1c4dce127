/*
 * Fills a comic's introduction tab with three parts: the brief text, a hot-comment list and a
 * strip of titles other readers liked. Once the activity is created, loadAllData reads the shared
 * Book, sets the brief at once, and sends two independent asynchronous requests whose callbacks
 * fill mLayoutComment and mLikeView. Those views are looked up in initView, so the callbacks
 * depend on initView having run first. One listener serves every comment row, the empty
 * placeholder and the "more" link, and it opens the comment page. A comment-count event sends the
 * hot-comment request again, and the list is rebuilt from scratch.
 */
package com.fenvitec.boluofan.ui.fragment.detail.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.CommentEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.newmodel.UserLikes;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.boluofan.ui.base.BaseHotCommentActivity;
import com.fenvitec.boluofan.views.detail.UserLikeView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.List;

public class ComicDetailFragment extends BaseReadDetailFragment {

    /**
     * 用户列表
     */
    private UserLikeView mLikeView = null;
    /**
     * This holds the comment list from the latest successful response. It stays null until a
     * response arrives and is exposed through getCommentList.
     */
    private List<Comment> mHotComments;
    /**
     * Container for comment rows; it is emptied at the start of every response so that repeated
     * loads replace the rows instead of stacking them.
     */
    private LinearLayout mLayoutComment;

    @Override
    public int getContentView() {
        return R.layout.fragment_comic_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View v = getRootView();
        // Both views come from the fragment's own root. A missing id would leave a field null and
        // break initEvent and the callbacks.
        mLayoutComment = (LinearLayout) v.findViewById(R.id.layout_comment);
        mLikeView = (UserLikeView) v.findViewById(R.id.ulv);
        //适应布局
        mLikeView.setImageScale(1.3298078f);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Tapping a liked title opens that title's own detail page.
        mLikeView.setOnItemClickListener(new UserLikeView.OnItemClickListener() {

            @Override
            public void onClick(View v, UserLikes.UserLike data) {
                startComicDetailPage(data);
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
     * With no book, nothing is shown or requested. The two requests may finish in either order
     * because each touches only its own view.
     */
    private void loadAllData() {
        Book book = getBook();
        if (book != null) {
            setBriefText(book.brief);
            initHotComments(book.bookId);
            httpGetUserLike(book);
        }
    }


    /**
     * Runs only when layout_content sits in a CoordinatorLayout with a ScrollingViewBehavior. It
     * then calls blocksInteractionBelow, passing the view's parent as the coordinator.
     */
    protected void initViewsSize() {
        final ViewGroup layoutContent = (ViewGroup) getActivity().findViewById(R.id.layout_content);
        ViewGroup.LayoutParams params = layoutContent.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams cp = (CoordinatorLayout.LayoutParams) params;
            CoordinatorLayout.Behavior behavior = cp.getBehavior();
            if (behavior instanceof AppBarLayout.ScrollingViewBehavior) {
                GZUtils.outPrintln("behavior instanceof AppBarLayout.ScrollingViewBehavior");
                AppBarLayout.ScrollingViewBehavior scrollingViewBehavior = (AppBarLayout.ScrollingViewBehavior) behavior;
                scrollingViewBehavior.blocksInteractionBelow((CoordinatorLayout) layoutContent.getParent(), layoutContent);
            }
        }
    }

    /**
     * Writes the height into the existing layout params and sets them back; setting them again is
     * what makes the view lay out with the new height.
     */
    private void setViewHeight(View v,int height){
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;
        v.setLayoutParams(params);
    }


   //-----------热门评论-----------

    private void initHotComments(String bookId) {
        // Hot comments are requested by book id, and the result replaces whatever the container
        // showed before.
        mApi.getComicHotComments(bookId, new NewSimpleJoyResponce<CommentModel>() {
            @Override
            public void onSuccess(CommentModel comments) {
                mLayoutComment.removeAllViews();
                if (isHttpRequestOk(comments)) {
                    ComicDetailFragment.this.mHotComments = comments.datas;
                    // If the list is non-empty, the "more" link becomes visible, and the count and
                    // one row per comment are added only when getMyActivity returns a host. If it
                    // returns null, the container stays empty.
                    if (!GZUtils.isEmptyCollection(mHotComments)) {
                        mLayoutMore.setVisibility(View.VISIBLE);
                        BaseHotCommentActivity activity = getMyActivity();
                        if (activity != null) {
                            setCommentCount(comments.count);
                            int count = mHotComments.size();
                            for (int i = 0; i < count; i++) {
                                setCommentView(activity.loadComment(mHotComments.get(i),
                                        getContext(),
                                        getActivity().getLayoutInflater(), commentListener));
                            }
                        }
                    } else {
                        // An empty list and a failed status are handled the same way. The "more"
                        // link goes INVISIBLE, which keeps its space, and a single placeholder row
                        // is added.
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
                // The default finish result is passed through checkContext, which decides whether
                // this callback proceeds.
                return checkContext(super.onFinish(task));
            }

        });
    }

    /**
     * Hides the host's report icons before leaving for the comment page, so none are left showing
     * on return.
     */
    private View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseHotCommentActivity activity = getMyActivity();
            if (activity != null) {
                activity.hideAllReportIv();
            }
            enterComicComment();
        }

    };

    /** 进入漫画评论页*/
    private void enterComicComment(){
        // The comment page gets the book id, the type "CARTOON" and the title. An analytics event
        // is recorded after the page starts, and only when a book exists.
        Book book = getBook();
        if (book != null) {
            Intent intent = new Intent(getContext(), CommentActivity.class);
            intent.putExtra("COMMENT_ID", book.bookId);
            intent.putExtra("COMMENT_TYPE", "CARTOON");
            intent.putExtra("COMMENT_TITLE", book.bookName);
            startActivity(intent);
            //umeng
            MobclickAgent.onEvent(getContext(), "comic_CommentArea");
        }
    }

    /**
     * Builds the placeholder row: a grey "no comment" text with a selector background, centred
     * vertically, default size and height, side padding from getNoCommentPadding and a 6dp bottom
     * pad converted to pixels. Tapping it opens the comment page like a real row.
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
        // Null views, for example from loadComment, are skipped rather than added.
        if (view != null) {
            mLayoutComment.addView(view);
        }
    }

    public LinearLayout getCommentView() {
        return mLayoutComment;
    }

    /**
     * Returns null before the first successful response. After that it returns the list from the
     * latest successful response.
     */
    public List<Comment> getCommentList() {
        return mHotComments;
    }

    //----------用户点赞-----------
    public void httpGetUserLike(Book book) {
        // The request sends both the book id and the current user id.
        mApi.getComicUserLike(book.bookId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<UserLikes>() {
            @Override
            public void onSuccess(UserLikes model) {
                // The strip is shown only when the status is OK and the list has items. Otherwise,
                // and on error, it is set to GONE and takes no space.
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

            // Returning false once the fragment has lost its activity stops the response from
            // touching views after navigation.
            @Override
            public boolean onFinish(NewNetworkTask task) {
                //发生跳转，不再异步回调
                return getActivity() != null;
            }

        });
    }

    /** 开启漫画详情界面*/
    private void startComicDetailPage(UserLikes.UserLike userLike) {
        // Opens another comic detail page with the liked item's refId and refName under the same
        // extra keys that the reader Intent uses.
        if (userLike != null) {
            Intent readIntent = new Intent(getActivity().getApplicationContext(), ComicDetailActivity.class);
            readIntent.putExtra("book_bookId", userLike.refId);
            readIntent.putExtra("book_bookName", userLike.refName);
            startActivity(readIntent);
        }
    }

    //----------用户点赞-----------end-----------

    /** 评论数量更新事件监听*/
    public void onEvent(CommentEvent.UpdateCommentCountEvent event){
        // The count's value is only checked for being non-empty; the refresh always goes through
        // the request again. A null book throws inside the try, and the exception is printed and
        // swallowed.
        String commentCount = event.commentCount;
        if (!TextUtils.isEmpty(commentCount)){
            try {
                initHotComments(getBook().bookId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
