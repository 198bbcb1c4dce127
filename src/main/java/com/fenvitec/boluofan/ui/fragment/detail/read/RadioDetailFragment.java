/*
 * Fills the drama detail tab from the RadioDetailBean held by BaseReadDetailFragment. After the
 * activity is created, loadAllData fills the related-works pager and its indicator dots, sets the
 * brief text, and starts two requests through mApi: one for hot comments and one for liking users.
 * The hot-comment block is rebuilt from scratch on each load, and an UpdateCommentCountEvent loads
 * it again. One shared click listener on the "more" link, the comment rows and the empty
 * placeholder opens NewCommentActivity.
 */
package com.fenvitec.boluofan.ui.fragment.detail.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.CommentEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.HotComment;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.newmodel.HotCommentModel;
import com.fenvitec.boluofan.newmodel.UserLikeRadioModel;
import com.fenvitec.boluofan.newmodel.UserLikes;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comment.NewCommentActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseHotCommentActivity;
import com.fenvitec.boluofan.views.detail.UserLikeView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.DisplayUtil;

import core.task.impl.NewNetworkTask;

import java.util.List;

/**
 * 讲单 ->详情
 */

public class RadioDetailFragment extends BaseReadDetailFragment {

    private LinearLayout mLayoutComment;
    private List<HotComment> mHotComments;

    private UserLikeView mLikeView = null;

    /**
     * This listener is shared by the "more" link, each hot comment row and the no-comment
     * placeholder. It hides the host activity's report icons before it opens the comment page.
     */
    private View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseHotCommentActivity activity = getMyActivity();
            if (activity != null) {
                activity.hideAllReportIv();
            }
            enterRadioComment();
        }
    };

    //相关作品
    private ViewGroup mLayoutRelationComic;
    private ViewPager mVpRelationComic;
    private LinearLayout mLayoutIndicator;

    @Override
    public int getContentView() {
        return R.layout.fragment_radio_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View v = getRootView();
        mLayoutComment = (LinearLayout) v.findViewById(R.id.layout_comment);
        mLikeView = (UserLikeView) v.findViewById(R.id.ulv);
        mLikeView.setImageScale(1.0f);

        mLayoutRelationComic = (ViewGroup) v.findViewById(R.id.layout_relation_comic);
        mVpRelationComic = (ViewPager) v.findViewById(R.id.vp_relation_comic);
        mLayoutIndicator = (LinearLayout) v.findViewById(R.id.layout_indicator);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        mLikeView.setOnItemClickListener(new UserLikeView.OnItemClickListener() {
            @Override
            public void onClick(View v, UserLikes.UserLike data) {
                startRadioDetailPage(data);
            }
        });

        // The inherited "more" link uses the same listener, so it opens the same comment page as a
        // tap on any comment row.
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
     * 选中第几个相关作品
     *
     * @param index
     */
    private void makeSelectedPosition(int index) {
        // Dots exist only when there are at least two books (see initIndicatorChilds), so the size
        // check here matches. For example, with 3 books and index 1, dot 1 is selected and dots 0
        // and 2 are cleared.
        RadioDetailBean radioDetailBean = getRadioDetailBean();
        if (radioDetailBean != null) {
            List<Book> bookList = radioDetailBean.getBookMainPOs();
            int size = bookList.size();
            if (size >= 2) {
                for (int i = 0; i < size; i++) {
                    if (i == index) {
                        mLayoutIndicator.getChildAt(i).setSelected(true);
                    } else {
                        mLayoutIndicator.getChildAt(i).setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 初始化相关作品
     */
    private void initRelationComic(List<Book> bookList) {

        // A null or empty list hides the whole related-works section. Otherwise a new adapter is
        // built from the list and the dots are created to match its size.
        if (GZUtils.isEmptyCollection(bookList)) {
            mLayoutRelationComic.setVisibility(View.GONE);
        } else {
            int size = bookList.size();
            mLayoutRelationComic.setVisibility(View.VISIBLE);
            RelationComicAdapter adapter = new RelationComicAdapter(getChildFragmentManager());
            adapter.setList(bookList);
            mVpRelationComic.setAdapter(adapter);
            initIndicatorChilds(size);
            // 滑动监听
            mVpRelationComic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    makeSelectedPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Nothing loads without the detail bean. The brief, the comments and the likes all need the
     * drama, so they are skipped when it is null.
     */
    private void loadAllData() {
        RadioDetailBean radioDetailBean = getRadioDetailBean();
        if (radioDetailBean != null) {
            //相关作品
            initRelationComic(radioDetailBean.getBookMainPOs());

            //简介
            DramaBean dramaBean = radioDetailBean.getDrama();
            if (dramaBean != null) {
                setBriefText(dramaBean.brief);

                //评论
                String dramaId = dramaBean.dramaId;
                initHotComments(dramaId);

                //用户点赞
                httpGetUserLike(dramaBean);
            }
        }

    }

    /**
     * 获取讲单
     *
     * @return DramaBean
     */
    private DramaBean getDramaBean() {
        RadioDetailBean radioDetailBean = getRadioDetailBean();
        if (radioDetailBean != null) {
            return radioDetailBean.getDrama();
        }
        return null;
    }

    private void initHotComments(String dramaId) {
        // The "more" link stays hidden until a non-empty comment list comes back.
        mLayoutMore.setVisibility(View.INVISIBLE);
        mApi.getHotComments(dramaId, "DRAMA", new NewSimpleJoyResponce<HotCommentModel>() {
            @Override
            public void onSuccess(HotCommentModel hotCommentModel) {
                // Old rows are removed first, so a reload from a comment-count event replaces the
                // list instead of adding to it.
                mLayoutComment.removeAllViews();
                if (isHttpRequestOk(hotCommentModel)) {
                    mHotComments = hotCommentModel.datas;
                    if (!GZUtils.isEmptyCollection(mHotComments)) {
                        // 加载出热门评论
                        BaseHotCommentActivity activity = getMyActivity();
                        // If the host activity is gone, the block is left empty and the "more"
                        // link stays hidden.
                        if (activity != null) {
                            setCommentCount(hotCommentModel.count);
                            mLayoutMore.setVisibility(View.VISIBLE);
                            int count = mHotComments.size();
                            for (int i = 0; i < count; i++) {
                                // Each row is inflated by the host activity and wired to
                                // commentListener, so a tap on any row opens the comment page.
                                setCommentView(activity.loadHotComment(mHotComments.get(i), getContext(), getActivity().getLayoutInflater(), commentListener));
                            }
                        }
                    } else {
                        // An empty list and a failed response both end the same way: a single
                        // clickable placeholder row.
                        mLayoutMore.setVisibility(View.INVISIBLE);
                        setCommentView(noHotComment(getContext(), commentListener));
                    }
                } else {
                    mLayoutMore.setVisibility(View.INVISIBLE);
                    setCommentView(noHotComment(getContext(), commentListener));
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                return checkContext(super.onFinish(networkTask));
            }
        });

    }

    private void enterRadioComment() {
        DramaBean dramaBean = getDramaBean();
        if (dramaBean != null) {
            Intent intent = new Intent(getContext(), NewCommentActivity.class);
            // "DRAMA" is the same type string the hot-comment request uses, so the comment page
            // works on the same thread.
            intent.putExtra("COMMENT_ID", dramaBean.dramaId);
            intent.putExtra("COMMENT_TYPE", "DRAMA");
            intent.putExtra("COMMENT_TITLE", dramaBean.dramaName);
            startActivity(intent);
        }
    }

    /**
     * Builds the placeholder shown when there are no comments. It uses the default text size and
     * height, side padding from getNoCommentPadding() and 6dp of bottom padding, and a tap on it
     * opens the comment page.
     */
    public TextView noHotComment(Context mContext, View.OnClickListener onClickListener) {
        TextView nocomment = new TextView(mContext);
        nocomment.setText(mContext.getString(R.string.text_nocomment));
        nocomment.setTextColor(mContext.getResources().getColor(R.color.text_99));
        nocomment.setBackgroundResource(R.drawable.item_white_selector);
        nocomment.setGravity(Gravity.CENTER_VERTICAL);
        nocomment.setTextSize(TEXT_SIZE_DEFAULT);
        nocomment.setHeight(HEIGHT_DEFAULT);
        int padding = getNoCommentPadding();
        nocomment.setPadding(padding, 0, padding, GZUtils.dp2px(getActivity().getApplicationContext(), 6));
        nocomment.setOnClickListener(onClickListener);
        return nocomment;
    }

    private void setCommentView(View commentView) {
        if (commentView != null) {
            mLayoutComment.addView(commentView);
        }
    }

    public LinearLayout getCommentView() {
        return mLayoutComment;
    }

    public List<HotComment> getHotCommentList() {
        return mHotComments;
    }

    private void initIndicatorChilds(int size) {

        // Makes one 8dp square dot per book, with a 7dp gap before every dot except the first.
        // Three books give 8+7+8+7+8 = 38dp in total. Dot 0 is selected to match the pager's first
        // page.
        if (size >= 2) {
            for (int i = 0; i < size; i++) {
                View child = new View(getActivity().getApplicationContext());
                child.setBackgroundResource(R.drawable.selector_banner_indicator);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(8), DisplayUtil.dip2px(8));
                if (i > 0) {
                    params.leftMargin = DisplayUtil.dip2px(7);
                }
                mLayoutIndicator.addView(child, params);
            }
            mLayoutIndicator.getChildAt(0).setSelected(true);
        }
    }

    /**
     * dramaBean is read without a check, so callers must pass a non-null drama, as loadAllData
     * does.
     */
    public void httpGetUserLike(final DramaBean dramaBean) {

        mApi.getRadioUserLikeList(dramaBean.dramaId, new NewSimpleJoyResponce<UserLikeRadioModel>() {
            @Override
            public void onSuccess(UserLikeRadioModel userLikeModel) {
                if (isHttpRequestOk(userLikeModel)) {
                    UserLikeRadioModel.DataBean dataBean = userLikeModel.data;
                    // A null data block, an empty list, a failed response and an error callback
                    // each hide the like view. It is shown only when there is at least one user to
                    // list.
                    if (dataBean == null) {
                        setViewsVisibility(View.GONE, mLikeView);
                    } else {
                        List<UserLikes.UserLike> userLikeList = dataBean.getList();
                        if (GZUtils.isEmptyCollection(userLikeList)) {
                            setViewsVisibility(View.GONE, mLikeView);
                        } else {
                            mLikeView.setListData(userLikeList);
                            setViewsVisibility(View.VISIBLE, mLikeView);
                        }
                    }
                } else {
                    setViewsVisibility(View.GONE, mLikeView);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, UserLikeRadioModel errorModel) {
                setViewsVisibility(View.GONE, mLikeView);
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                // Gives the result of whether the fragment is still attached to an activity.
                return getActivity() != null;
            }
        });

    }

    /**
     * A tapped liking user opens another radio detail page, with the user's refId sent as
     * DRAMA_ID.
     */
    private void startRadioDetailPage(UserLikes.UserLike data) {
        if (data != null) {
            Intent intent = new Intent(getContext(), RadioDetailActivity.class);
            intent.putExtra("DRAMA_ID", data.refId);
            startActivity(intent);
        }
    }

    public void onEvent(CommentEvent.UpdateCommentCountEvent event) {
        // The count in the event is used only as a trigger. A non-empty value reloads the comments
        // from the server instead of setting the count directly.
        if (!TextUtils.isEmpty(event.commentCount)) {
            try {
                DramaBean dramaBean = getDramaBean();
                if (dramaBean != null) {
                    initHotComments(dramaBean.dramaId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 相关作品适配器
     */
    private class RelationComicAdapter extends FragmentStatePagerAdapter {

        /**
         * The list stays null until setList is called, and until then getCount reports 0 pages.
         */
        private List<Book> list = null;

        public RelationComicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new RelationComicFragment is built for each position and given its book through
            // setBook before the pager attaches it.
            Book book = list.get(position);
            RelationComicFragment comicFragment = new RelationComicFragment();
            comicFragment.setBook(book);
            return comicFragment;
        }

        @Override
        public int getCount() {
            return GZUtils.isEmptyCollection(list) ? 0 : list.size();
        }

        public void setList(List<Book> list) {
            this.list = list;
        }


    }
}
