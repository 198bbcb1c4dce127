/*
 * Provides the shared base for the comic, novel and radio detail screens. It builds comment rows
 * that reveal a report icon on long press, and it restyles the toolbar as the collapsing app bar
 * scrolls. It fills the header (title, author, cover, blurred background, tags, voice actors and
 * favourite state) and sets up a two-tab pager of detail and contents fragments.
 * lastReportCommentId links the comment rows to hideAllReportIv, and mIsCollapse remembers which
 * toolbar icon style is showing. initView must run after setContentView and before any fill
 * method, and the offset listener is only attached between onResume and onPause.
 */
package com.fenvitec.boluofan.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Author;
import com.fenvitec.boluofan.newbean.other.Category;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newbean.other.HotComment;
import com.fenvitec.boluofan.newbean.other.ReplyTo;
import com.fenvitec.boluofan.newbean.other.Tags;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.newbean.radio.VoiceActorBean;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.handler.NovelHandler;
import com.fenvitec.boluofan.support.handler.RadioHandler;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.activity.radio.VoiceActorWorksActivity;
import com.fenvitec.boluofan.ui.activity.search.SearchActivity;
import com.fenvitec.boluofan.ui.adapter.LabelAdapter;
import com.fenvitec.boluofan.ui.adapter.LabelVoiceActorAdapter;
import com.fenvitec.boluofan.ui.fragment.detail.read.BaseReadDetailFragment;
import com.fenvitec.boluofan.ui.fragment.detail.read.ComicContentsFragment;
import com.fenvitec.boluofan.ui.fragment.detail.read.ComicDetailFragment;
import com.fenvitec.boluofan.ui.fragment.detail.read.NovelContentsFragment;
import com.fenvitec.boluofan.ui.fragment.detail.read.NovelDetailFragment;
import com.fenvitec.boluofan.ui.fragment.detail.read.RadioContentsFragment;
import com.fenvitec.boluofan.ui.fragment.detail.read.RadioDetailFragment;
import com.fenvitec.boluofan.viewholder.comment.HotCommentItemViewHolder;
import com.fenvitec.boluofan.views.recyclerview.DividerVerticalDecoration;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;
import com.fenvitec.boluofan.views.text.AutoScrollTextView;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.Blur;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHotCommentActivity extends BaseCommentActivity {

    /**
     * Used only by noHotComment. setTextSize(float) reads 15 as sp, while setHeight and setPadding
     * read 129 and 30 as raw pixels, not dp.
     */
    protected static final int TEXT_SIZE_DEFAULT = 15;
    protected static final int HEIGHT_DEFAULT = 129;
    protected static final int MARGIN_DEFAULT = 30;
    /**
     * In loadComment, a replyFloorNumber equal to "0" marks a top-level comment. Any other value,
     * including null, takes the reply branch.
     */
    protected static final String REPLY_FLOOR_NUMBER = "0";

    /**
     * Told about a long press only after the row's report icon has just been revealed. It stays
     * null until setOnAdapterItemLongClickListener is called, and then nothing is notified.
     */
    private OnAdapterItemLongClickListener mOnAdapterItemLongClickListener = null;

    /**
     * Inflates a new row on every call and returns null when the context is null. The holder is
     * stored as the view tag, and hideAllReportIv later reads that tag back by child index. A
     * top-level comment fills commentContentTv and a reply fills replyContentTv, so only one of
     * the two text views is visible per row.
     */
    public View loadComment(final Comment value, final Context mContext, LayoutInflater inflater, View.OnClickListener onClickListener) {
        View view = null;
        if (mContext != null) {
            // With a null parent and attach false, the row comes back detached, and the caller is
            // expected to add it to its own container.
            view = inflater.inflate(R.layout.item_comment_hot, null, false);
            final HotCommentItemViewHolder holder = new HotCommentItemViewHolder(view);
            // hideAllReportIv finds a row again only through this tag, so any replacement layout
            // must keep the HotCommentItemViewHolder tag.
            view.setTag(holder);
            if (value != null) {

                if (REPLY_FLOOR_NUMBER.equals(value.replyFloorNumber)) {

                    holder.replyContentTv.setVisibility(View.GONE);
                    holder.commentContentTv.setVisibility(View.VISIBLE);
                    // Text and avatar are set only for "PUBLISHED". For any other status the
                    // content view keeps whatever text the layout gives it.
                    if (!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {

                        if (!TextUtils.isEmpty(value.content)) {

                            holder.commentContentTv.setText(value.content);
                        } else {
                            holder.commentContentTv.setText("");
                        }

                        holder.authorIconIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reply branch. For example, replyFloorNumber "12" and content "hi" are put
                    // into the comment_replay_format string and parsed with Html.fromHtml, so that
                    // format string may carry markup. A deleted reply keeps its text unset and
                    // hides the avatar.
                    holder.replyContentTv.setVisibility(View.VISIBLE);
                    holder.commentContentTv.setVisibility(View.GONE);
                    holder.authorIconIv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(value.content)) {
                        if (!TextUtils.isEmpty(value.replyFloorNumber)) {

                            if (!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {
                                holder.replyContentTv.setText(Html.fromHtml(String.format(mContext.getString(R.string.comment_replay_format), value.replyFloorNumber, value.content)));
                                holder.authorIconIv.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)) {
                                holder.authorIconIv.setVisibility(View.GONE);
                            }

                        } else {
                            // A reply with no floor number shows the raw content without the reply
                            // format, whatever its publish status.
                            holder.replyContentTv.setText(value.content);
                        }
                    }
                }

                // A floor of "5" is shown as "#5". A null or empty floor gives an empty label
                // rather than a bare "#".
                holder.floorNumberTv.setText(TextUtils.isEmpty(value.floorNumber) ? "" : "#" + value.floorNumber);
                if (!TextUtils.isEmpty(value.createTime)) {
                    // When createTime is empty, the time view keeps its layout text. Otherwise the
                    // value is formatted by DateTimeUtils.getOffPostTime.
                    holder.sendTimeTv.setText(DateTimeUtils.getOffPostTime(value.createTime));
                }
                // The thumbnail is requested at 50dp in pixels. On a 3.0-density screen that is
                // 150 px.
                String icon_url = QiNiuUtils.getQiniuThumbnaiImageUrl(value.profileUrl,
                        DisplayUtil
                                .dip2px(50));
                NetWorkHelper.getInstance().display(icon_url, holder.authorIconIv);
                if (value.nickName != null) {
                    holder.authorNameTv.setText(value.nickName);
                }
                UserIconLoadUtil.setUserSex30(holder.authorSexIv, value.sex);
                UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv, value.signType);
                // Tapping the avatar opens that commenter's home page using authorId from the same
                // Comment.
                holder.authorIconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIUtils.gotoHomeActivity(mContext, value.authorId);
                    }
                });

            }
            // Reports this comment with type "COMMENT" and the subclass's getOpsType(), then hides
            // the icon. Another report on the same row needs another long press.
            holder.reportIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.gotoReportActivity(mContext, value.commentId, "COMMENT", getOpsType());
                    holder.reportIv.setVisibility(View.GONE);
                }
            });
            view.setOnClickListener(onClickListener);
            // Returning true consumes the long press, so the plain click listener set just above
            // does not also fire. When the icon is already showing, nothing happens.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (holder.reportIv.getVisibility() != View.VISIBLE) {

                        // Only a different, previously recorded comment is hidden first.
                        // Long-pressing the same row again after its icon was hidden just shows it
                        // again.
                        if (!TextUtils.isEmpty(lastReportCommentId) && !value.commentId.equals(lastReportCommentId)) {

                            hideAllReportIv();
                        }
                        holder.reportIv.setVisibility(View.VISIBLE);
                        // hideAllReportIv reads this id to find the row to hide, so it must be
                        // updated every time an icon is revealed.
                        lastReportCommentId = value.commentId;

                        if (null != mOnAdapterItemLongClickListener) {
                            mOnAdapterItemLongClickListener.onLongClick(v, value.commentId, getOpsType());
                        }
                    }
                    return true;
                }
            });
        }
        return view;
    }

    /**
     * Mirrors loadComment for HotComment data. A reply is recognised by a non-null replyTo instead
     * of a floor value of "0". The reply floor comes from replyTo.floorNumber, the profile data
     * from the nested author, and the id from value.id.
     */
    public View loadHotComment(final HotComment value, final Context mContext, LayoutInflater inflater, View.OnClickListener onClickListener) {
        View view = null;
        if (mContext != null) {
            view = inflater.inflate(R.layout.item_comment_hot, null, false);
            final HotCommentItemViewHolder holder = new HotCommentItemViewHolder(view);
            view.setTag(holder);

            if (value != null) {
                // 热门评论
                ReplyTo replyTo = value.replyTo;
                final Author author = value.author;
                // With no replyTo the row is a top-level comment, following the same
                // publish-status rules as loadComment.
                if (replyTo == null) {

                    holder.replyContentTv.setVisibility(View.GONE);
                    holder.commentContentTv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {

                        if (!TextUtils.isEmpty(value.content)) {

                            holder.commentContentTv.setText(value.content);
                        } else {
                            holder.commentContentTv.setText("");
                        }

                        holder.authorIconIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.replyContentTv.setVisibility(View.VISIBLE);
                    holder.commentContentTv.setVisibility(View.GONE);
                    holder.authorIconIv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(value.content)) {
                        // The reply format uses the floor of the comment being answered, taken
                        // from replyTo, not this comment's own floor.
                        if (!TextUtils.isEmpty(replyTo.floorNumber)) {

                            if (!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {
                                holder.replyContentTv.setText(Html.fromHtml(String.format(mContext.getString(R.string.comment_replay_format), replyTo.floorNumber, value.content)));
                                holder.authorIconIv.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)) {
                                holder.authorIconIv.setVisibility(View.GONE);
                            }

                        } else {
                            holder.replyContentTv.setText(value.content);
                        }
                    }
                }

                holder.floorNumberTv.setText(TextUtils.isEmpty(value.floorNumber) ? "" : "#" + value.floorNumber);
                if (!TextUtils.isEmpty(value.createTime)) {
                    holder.sendTimeTv.setText(DateTimeUtils.getOffPostTime(value.createTime));
                }
                // With a null author, the avatar, name, sex and identity icons keep their layout
                // defaults and the avatar gets no click handler.
                if (author != null) {
                    String icon_url = QiNiuUtils.getQiniuThumbnaiImageUrl(author.profileUrl,
                            DisplayUtil
                                    .dip2px(50));
                    NetWorkHelper.getInstance().display(icon_url, holder.authorIconIv);
                    if (author.nickName != null) {
                        holder.authorNameTv.setText(author.nickName);
                    }
                    UserIconLoadUtil.setUserSex30(holder.authorSexIv, author.sex);
                    UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv, author.signType);
                    holder.authorIconIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.gotoHomeActivity(mContext, author.userId);
                        }
                    });
                }
            }

            holder.reportIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.gotoReportActivity(mContext, value.id, "COMMENT", getOpsType());
                    holder.reportIv.setVisibility(View.GONE);
                }
            });
            view.setOnClickListener(onClickListener);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (holder.reportIv.getVisibility() != View.VISIBLE) {

                        // Comment rows and hot-comment rows share one lastReportCommentId, so
                        // revealing an icon in either kind hides the one recorded from the other.
                        if (!TextUtils.isEmpty(lastReportCommentId) && !value.id.equals(lastReportCommentId)) {

                            hideAllReportIv();
                        }
                        holder.reportIv.setVisibility(View.VISIBLE);
                        lastReportCommentId = value.id;

                        if (null != mOnAdapterItemLongClickListener) {
                            mOnAdapterItemLongClickListener.onLongClick(v, value.id, getOpsType());
                        }
                    }
                    return true;
                }
            });
        }
        return view;
    }

    /**
     * This and the view fields below are looked up in initView. Each stays null when the layout
     * lacks its id, which is why most methods check them first.
     */
    protected CollapsingToolbarLayout mToolbarLayout = null;

    protected AppBarLayout mAppBarLayout = null;

    protected Toolbar mToolbar = null;

    protected View mVToolbar = null;

    protected ViewPager mPagerDetail = null;

    protected SmartTabLayout mTabs = null;

    protected AutoScrollTextView mTvBookName = null;

    protected TextView mTvAuthor = null;

    protected TextView mTvUploader = null;

    protected ImageView mImgTopBg = null;

    protected ImageView mImgCover = null;

    protected ImageView mImgSort = null;

    protected RecyclerView mRyTags = null;

    protected RecyclerView mRyVAs = null;

    protected Button mBtnFav = null;

    protected Button mBtnRead = null;

    protected HorizontalScrollView mScrollBookName = null;

    protected View mBookNameCover = null;

    protected LabelAdapter mTagAdapter = null;

    /**
     * Stays null until initTabPager looks it up.
     */
    protected NestedScrollView mNestedScrollView = null;

    /**
     * Starts true, so the first offset callback on an expanded bar switches to the expand icons
     * once the bar passes the upper threshold.
     */
    private boolean mIsCollapse = true;

    /**
     * One instance is kept so setOffsetChangedListener can remove exactly the object it added.
     */
    private MyOffsetChangedListener myOffsetChangedListener = new MyOffsetChangedListener();

    /**
     * Every entry receives each offset before this class applies its own toolbar styling.
     */
    private List<OnAppBarLayoutOffsetChangedListener> mOnAppBarLayoutOffsetChangedListeners = new ArrayList<>();

    /**
     * Set by setComicData. initAuthorListener reads it to pick the author name to search for.
     */
    private Book mBook = null;

    /**
     * Set by fillNovelViewData and used after mBook by the author click. It also holds the visitor
     * favourite flag written back there.
     */
    private Novel mNovel = null;

    protected RadioDetailBean mRadioDetailBean = null;

    /**
     * Holds the id of the comment whose report icon was last revealed, and is null before the
     * first long press. Nothing in this class clears it.
     */
    private String lastReportCommentId;

    protected void toggleCollectState(boolean isCollect) {
        // Only chooses between the two button styles and changes no stored favourite data.
        if (isCollect) {
            setCollectStateYet();
        } else {
            setCollectStateNo();
        }
    }

    /**
     * 收缩后 设置返回、分享与下载图标
     */
    public void setToolbarCollapseStyle() {

        // Called from the offset listener only when mIsCollapse flips to true. Menu items that the
        // current menu lacks are skipped.
        if (mToolbar != null) {

            mToolbar.setNavigationIcon(R.drawable.ic_back_collapse);

            Menu menu = mToolbar.getMenu();
            if (menu != null) {
                MenuItem itemShare = menu.findItem(R.id.menu_nav_share_icon);
                MenuItem itemDown = menu.findItem(R.id.menu_nav_down_icon);

                if (itemShare != null) {
                    itemShare.setIcon(R.drawable.ic_share_collapse);
                }

                if (itemDown != null) {
                    itemDown.setIcon(R.drawable.ic_download_collapse);
                }
            }
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 展开后 设置返回、分享与下载图标
     */
    public void setToolbarExpandStyle() {

        // Called from the offset listener when mIsCollapse flips to false. It also sets the icon
        // that myInitActionBar installs first.
        if (mToolbar != null) {

            mToolbar.setNavigationIcon(R.drawable.ic_back_expand);
            Menu menu = mToolbar.getMenu();
            if (menu != null) {
                MenuItem itemShare = menu.findItem(R.id.menu_nav_share_icon);
                MenuItem itemDown = menu.findItem(R.id.menu_nav_down_icon);

                if (itemShare != null) {
                    itemShare.setIcon(R.drawable.ic_share_expand);
                }
                if (itemDown != null) {
                    itemDown.setIcon(R.drawable.ic_download_expand);
                }
            }
        }
    }

    /**
     * Hides the report icon of the row whose id matches lastReportCommentId. It searches the
     * current page's comment list first and takes the match's list index as the child index in the
     * comments layout. Only when that list is null or empty does it search a radio page's hot
     * comments. With no recorded id, or no comments layout, it does nothing.
     */
    public void hideAllReportIv() {
        if (!TextUtils.isEmpty(lastReportCommentId)) {
            List<Comment> commentList = getCommentList();
            LinearLayout commentsParentLayout = getCommentsParentLayout();
            if(commentsParentLayout != null){

                if (!GZUtils.isEmptyCollection(commentList)) {

                    // -1 means no match, and then no view is touched.
                    int rePosition = -1;
                    for(int i = 0; i < commentList.size(); i++) {

                        Comment temp = commentList.get(i);
                        if (temp.commentId.equals(lastReportCommentId)) {
                            rePosition = i;
                            break;
                        }
                    }
                    if (rePosition >= 0) {
                        // Assumes that the rows in the comments layout follow the same order as
                        // the list.
                        View childView = commentsParentLayout.getChildAt(rePosition);
                        HotCommentItemViewHolder holder = (HotCommentItemViewHolder) childView.getTag();
                        if (holder != null && holder.reportIv != null) {
                            holder.reportIv.setVisibility(View.GONE);
                        }
                    }
                    // After searching the regular list, the method returns whether or not a match
                    // was found. The radio hot-comment search runs only when getCommentList gave
                    // no items.
                    return;
                }

                Fragment currentFragment = getCurrentFragment();
                // getCommentList covers only comic and novel pages, so a radio detail page reaches
                // this lookup.
                if (currentFragment != null && currentFragment instanceof RadioDetailFragment) {

                    RadioDetailFragment radioDetailFragment = (RadioDetailFragment)currentFragment;
                    List<HotComment> hotCommentList = radioDetailFragment.getHotCommentList();

                    if (!GZUtils.isEmptyCollection(hotCommentList)) {
                        int rePosition = -1;
                        for (int i = 0, size = hotCommentList.size(); i < size; i++) {

                            HotComment temp = hotCommentList.get(i);
                            if (temp != null) {
                                if (temp.id.equals(lastReportCommentId)) {
                                    rePosition = i;
                                    break;
                                }
                            }
                        }

                        if (rePosition >= 0) {
                            View childView = commentsParentLayout.getChildAt(rePosition);
                            HotCommentItemViewHolder holder = (HotCommentItemViewHolder) childView.getTag();
                            if (holder != null && holder.reportIv != null) {
                                holder.reportIv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    public abstract LinearLayout getHotCommentsParentView();

    /**
     * Returns null here, and nothing in this class reads it.
     */
    public List<Comment> getHotComments() {
        return null;
    }

    public void setOnAdapterItemLongClickListener(OnAdapterItemLongClickListener onAdapterItemLongClickListener) {
        this.mOnAdapterItemLongClickListener = onAdapterItemLongClickListener;
    }

    /**
     * Builds the placeholder row shown when there are no comments. The text is vertically centred
     * with grey colour and a 15sp size, in a 129 px tall row with 30 px of side padding. Taps go
     * to the given listener.
     */
    public TextView noHotComment(Context mContext, View.OnClickListener onClickListener) {
        TextView emptyTv = new TextView(mContext);
        emptyTv.setText(mContext.getString(R.string.text_nocomment));
        emptyTv.setTextColor(mContext.getResources().getColor(R.color.text_99));
        emptyTv.setBackgroundResource(R.drawable.item_white_selector);
        emptyTv.setGravity(Gravity.CENTER_VERTICAL);
        emptyTv.setTextSize(TEXT_SIZE_DEFAULT);
        emptyTv.setHeight(HEIGHT_DEFAULT);
        emptyTv.setPadding(MARGIN_DEFAULT, 0, MARGIN_DEFAULT, 0);
        emptyTv.setOnClickListener(onClickListener);
        return emptyTv;
    }

    /**
     * init view，call after setContentView().
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be found before myInitActionBar uses mToolbar and before initAuthorListener
        // uses mTvAuthor, which is why those calls come last.
        super.initView(savedInstanceState);
        mTabs = (SmartTabLayout) findViewById(R.id.tabs);
        mPagerDetail = (ViewPager) findViewById(R.id.vp);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        mVToolbar = findViewById(R.id.v_toolbar);
        mToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.ctl_title);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mBtnFav = (Button) findViewById(R.id.btn_fav);
        mBtnRead = (Button) findViewById(R.id.btn_read);
        mImgCover = (ImageView) findViewById(R.id.img_cover);
        mImgTopBg = (ImageView) findViewById(R.id.img_top_bg);
        mImgSort = (ImageView) findViewById(R.id.img_sort);
        mTvAuthor = (TextView) findViewById(R.id.tv_author);
        mTvBookName = (AutoScrollTextView) findViewById(R.id.tv_book_name);
        mTvUploader = (TextView) findViewById(R.id.tv_uploader);
        mRyTags = (RecyclerView) findViewById(R.id.ry_tags);
        mRyVAs = (RecyclerView) findViewById(R.id.ry_va);

        mScrollBookName = (HorizontalScrollView) findViewById(R.id.scroll_book_name);
        mBookNameCover = findViewById(R.id.view_book_name_cover);

        // The adapter is created even when mRyTags is missing, because the fill methods call
        // setTagBgResId on it unconditionally.
        mTagAdapter = new LabelAdapter(getApplicationContext());

        if (mRyTags != null) {
            // Tags and voice actors are single horizontal rows, with a 4dp gap supplied by the
            // item decoration.
            mRyTags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRyTags.addItemDecoration(new DividerVerticalDecoration(0, GZUtils.dp2px(getApplicationContext(), 4)));
        }

        if (mRyVAs != null) {
            mRyVAs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRyVAs.addItemDecoration(new DividerVerticalDecoration(0, GZUtils.dp2px(getApplicationContext(), 4)));
        }

        myInitActionBar();

        initAuthorListener();
    }

    protected void initAuthorListener() {
        // The click reads mBook or mNovel at tap time, so it works for whichever fill method ran
        // last. On radio pages neither is set, and the tap does nothing.
        if (mTvAuthor != null) {
            mTvAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String author = null;
                    if (mBook != null) {
                        author = mBook.authorName;
                    } else if (mNovel != null) {
                        author = mNovel.authorName;
                    }

                    if (!TextUtils.isEmpty(author)) {
                        startSearchPage(author);
                    }
                }
            });
        }
    }

    /**
     * SearchActivity receives the key under the extra "SEARCH_KEY".
     */
    protected void startSearchPage(String key) {
        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
        intent.putExtra("SEARCH_KEY", key);
        startActivity(intent);
    }

    /**
     * Before layout the toolbar height is 0, so 56dp is used instead, and 47dp is always added. On
     * a 3.0-density screen that is 168 + 141 = 309 px, which the offset listener compares against
     * the visible app bar height.
     */
    private int getToolbarHeight() {

        int height = mToolbar.getHeight();
        if (height < 1) {
            height = GZUtils.dp2px(getApplicationContext(), 56);
        }
        return GZUtils.dp2px(getApplicationContext(), 47) + height;
    }

    /**
     * 修改背景色透明度
     *
     * @param alphaShadow
     */
    protected void setToolbarAlpha(float alphaShadow) {

        // The offset listener passes values from 0 when fully expanded, rising as the bar scrolls
        // away.
        if (mVToolbar != null) {
            mVToolbar.setAlpha(alphaShadow);
        }
    }

    /**
     * Drives the title visibility, the toolbar shade and the icon style from how much of the app
     * bar remains visible. It is registered only while the activity is resumed.
     */
    private class MyOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            // Forwarding happens before the mToolbarLayout check, so outside listeners still get
            // offsets when there is no collapsing layout.
            for (OnAppBarLayoutOffsetChangedListener listener : mOnAppBarLayoutOffsetChangedListeners) {
                if (listener != null) {
                    listener.onOffsetChanged(appBarLayout, verticalOffset);
                }
            }

            if (mToolbarLayout != null) {

                // verticalOffset is 0 when fully expanded and negative while scrolling up. For
                // example, a 900 px bar at offset -600 leaves 300 px visible.
                int curMaxRollHeight = appBarLayout.getHeight() + verticalOffset;

                int toolbarHeight = getToolbarHeight();

                // 设置状态栏透明度
                float alphaShadow = (Math.abs(Float.valueOf(verticalOffset)) / appBarLayout.getHeight());
                setToolbarAlpha(alphaShadow);

                // The collapsing title is turned on only once the visible height drops to the
                // toolbar height or below. For example, 300 ≤ 309 shows it.
                if (curMaxRollHeight <= toolbarHeight) {

                    // 显示标题
                    if (!mToolbarLayout.isTitleEnabled()) {

                        mToolbarLayout.setTitleEnabled(true);
                    }
                } else {
                    // 隐藏标题
                    if (mToolbarLayout.isTitleEnabled()) {

                        mToolbarLayout.setTitleEnabled(false);
                    }
                }

                // Collapsing happens at or below toolbar + 6dp, but expanding needs more than
                // toolbar + 26dp. Between the two, the current style is kept. At density 3.0 this
                // means collapse at ≤ 327 px and expand above 387 px, so small moves around one
                // boundary do not flip the icons back and forth.
                int tempHeight = GZUtils.dp2px(getApplicationContext(), 6);
                // 设置状态栏样式
                if (curMaxRollHeight <= toolbarHeight + tempHeight) {
                    // 收缩状态
                    if (!mIsCollapse) {

                        setToolbarCollapseStyle();
                        mIsCollapse = true;
                    }
                } else {
                    // 非收缩状态

                    if (mIsCollapse) {
                        if (curMaxRollHeight > GZUtils.dp2px(getApplicationContext(), 20) + toolbarHeight + tempHeight) {

                            setToolbarExpandStyle();
                            mIsCollapse = false;
                        }
                    }
                }
            }
        }
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per offset.
     */
    public void addOnAppBarLayoutOffsetChangedListener(OnAppBarLayoutOffsetChangedListener listener) {
        mOnAppBarLayoutOffsetChangedListeners.add(listener);
    }

    /**
     * Removes only outside listeners. The internal MyOffsetChangedListener stays attached to the
     * app bar.
     */
    public void clearOnAppBarLayoutOffsetChangedListener() {
        mOnAppBarLayoutOffsetChangedListeners.clear();
    }

    protected void setOffsetChangedListener(boolean isSet) {
        if (mAppBarLayout != null) {
            if (isSet) {

                // Removing before adding leaves the single instance registered once, however many
                // times onResume runs.
                mAppBarLayout.removeOnOffsetChangedListener(myOffsetChangedListener);
                mAppBarLayout.addOnOffsetChangedListener(myOffsetChangedListener);

            } else {
                mAppBarLayout.removeOnOffsetChangedListener(myOffsetChangedListener);
            }
        }
    }

    protected void setTgs(List<Tags> tags) {
        // A null or empty list returns without hiding the tag row, unlike setVATgs. The style set
        // on mTagAdapter beforehand applies to the new items.
        if (mRyTags != null && !GZUtils.isEmptyCollection(tags)) {
            mRyTags.setAdapter(mTagAdapter);
            mTagAdapter.setCount(tags);
        }
    }

    protected void setVATgs(final List<VoiceActorBean> tags) {

        // A new adapter is built on each call. A null or empty list hides the voice-actor row
        // instead.
        if (mRyVAs != null && !GZUtils.isEmptyCollection(tags)) {

            LabelVoiceActorAdapter vaAdapter = new LabelVoiceActorAdapter(getApplicationContext());

            int textColor = getResources().getColor(R.color.cc_fab7);
            vaAdapter.setTagTextColor(textColor);

            mRyVAs.setAdapter(vaAdapter);

            vaAdapter.setCount(tags);
            vaAdapter.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes into the same list that was handed to the adapter, so
                    // the two must stay in step.
                    VoiceActorBean vaBean = tags.get(position);

                    Intent intent = new Intent(getApplicationContext(), VoiceActorWorksActivity.class);
                    intent.putExtra("VOICE_ACTOR_NAME", vaBean.getActorName());
                    intent.putExtra("VOICE_ACTOR_ID", vaBean.getId());
                    startActivity(intent);

                    // Records an analytics event under the id "xq_3" after the voice actor's works
                    // screen is started.
                    MobclickAgent.onEvent(mContext, "xq_3");
                }
            });
        } else {
            if (mRyVAs != null) {
                mRyVAs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Null categories are skipped, so
     * [A, null, B] yields two tags with the remaining ids and names.
     */
    protected List<Tags> parse2TagsArray(List<Category> categoryList) {
        List<Tags> tagsList = null;
        if (GZUtils.isEmptyCollection(categoryList)) {
            return null;
        } else {
            int size = categoryList.size();
            tagsList = new ArrayList<>(size);
            Category category = null;
            Tags tag = null;
            for (int i = 0; i < size; i++) {
                category = categoryList.get(i);
                if (category != null) {
                    tag = new Tags(category.id, category.categoryName);
                    tagsList.add(tag);
                } else {
                    continue;
                }
            }
        }
        return tagsList;
    }

    /**
     * Makes the toolbar the support action bar and blanks both its title and the action bar title.
     * The visible title comes from setToolbarLayoutTitle on the collapsing layout. The back arrow
     * starts in its expanded style and calls onBackPressed.
     */
    protected void myInitActionBar() {
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
            Drawable background = mToolbar.getBackground();
            if (background != null) {
                // 255 is the full alpha for Drawable.setAlpha, so the toolbar background starts
                // fully opaque.
                background.setAlpha(255);
            }
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("");
            }

            mToolbar.setTitle("");
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_back_expand);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Title appearance is applied last, after the toolbar is installed.
        initToolbarLayout();
    }

    /**
     * Fills the header for a comic and remembers it for the author click. Favourite state comes
     * from the local visitor store when logged out, and that value is written back into
     * data.favorite. When logged in it comes from data.favorite. The tag style must be set before
     * setTgs so new items use it.
     */
    protected void setComicData(Book data) {
        if (data != null) {
            mBook = data;
            if (mTvBookName != null) {
                mTvBookName.setText(StringUtils.formatNull(data.bookName));
                // A measured width of 0 means layout has not happened yet, so the fade cover over
                // the title is hidden.
                if (mScrollBookName.getMeasuredWidth() == 0) {
                    mBookNameCover.setVisibility(View.GONE);
                }
                // Names wider than the scroll area at 18sp scroll once. For example, a 400 px name
                // in a 300 px area starts the scroll, and when it completes the scroll stops and
                // the cover is hidden for good.
                if (mScrollBookName.getMeasuredWidth() < getTextWidth(StringUtils.formatNull(data.bookName), 18)) {
                    mTvBookName.startScroll();

                    mTvBookName.setOnCompleteListener(new AutoScrollTextView.OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            mTvBookName.stopScroll();
                            mBookNameCover.setVisibility(View.GONE);

                        }
                    });
                }


            }
            setToolbarLayoutTitle(data.bookName);

            if (mTvAuthor != null) {
                String str = getString(R.string.format_author, StringUtils.formatNull(data.authorName));
                mTvAuthor.setText(StringUtils.formatNull(str));
            }
            if (mTvUploader != null) {
                String str = getString(R.string.format_uploader,
                        StringUtils.formatNull(data.uploader));
                mTvUploader.setText(StringUtils.formatNull(str));
            }

            String coverKey = data.coverKey;
            if (mImgCover != null) {
                // The cover is shown at the comic cover width from resources through GZUtils.
                GZUtils.displayImage(GZUtils.getImageUrlForKey(coverKey), mImgCover, getResources().getDimensionPixelSize(R.dimen.item_comic_cover_width), GZUtils.ImageLoadState.comicCover);
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            // A separate, memory and disk cached request for the same key with a transform query
            // string feeds the blurred background. The callback runs only on success, so a failed
            // load leaves mImgTopBg unchanged.
            ImageLoader.getInstance().loadImage(GZUtils.getImageUrlForKey(coverKey) + "?imageMogr2/auto-orient/thumbnail/250x/gravity/Center/crop/100x100", options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    blurBg(loadedImage, mImgTopBg);
                }
            });

            // Each call builds new detail and contents fragments and a new pager adapter.
            initTabPager(getComicTabPages(data));

            // 设置标签背景与字体色
            mTagAdapter.setTagBgResId(R.drawable.shape_detail_tag_oval_bg);
            mTagAdapter.setTagTextColor(getResources().getColor(R.color.ccf));

            setTgs(data.tags);
            // Posts the book id on the default EventBus. Whoever subscribes to
            // UserEvent.CollectStateChangedEvent reacts to it.
            EventBus.getDefault().post(new UserEvent.CollectStateChangedEvent(data.bookId));
            if (!isLogin()) {
                boolean favorite = FavoritesUtil.getInstance(getApplicationContext()).isCollectVisitor(data.bookId);
                data.favorite = favorite;
                toggleCollectState(favorite);
            } else {
                boolean favorite = data.favorite;
                toggleCollectState(favorite);
            }
        }
    }

    /**
     * Novel version of setComicData. The differences are the novel cover size, the 100x140 blur
     * crop, and clearing the reading record when the novel has a sold-out chapter. Logged-out
     * favourite state comes from NovelHandler and is stored into mNovel.isFavorites.
     */
    protected void fillNovelViewData(Novel data) {
        if (data != null) {
            mNovel = data;
            if (mTvBookName != null) {
                mTvBookName.setText(StringUtils.formatNull(data.novelName));
                if (mScrollBookName.getMeasuredWidth() == 0) {
                    mBookNameCover.setVisibility(View.GONE);
                }
                if (mScrollBookName.getMeasuredWidth() < getTextWidth(StringUtils.formatNull(data.novelName), 18)) {
                    mTvBookName.startScroll();

                    mTvBookName.setOnCompleteListener(new AutoScrollTextView.OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            mTvBookName.stopScroll();
                            mBookNameCover.setVisibility(View.GONE);
                        }
                    });
                }
            }
            setToolbarLayoutTitle(data.novelName);
            if (mTvAuthor != null) {
                String str = getString(R.string.format_author, StringUtils.formatNull(data.authorName));
                mTvAuthor.setText(StringUtils.formatNull(str));
            }
            if (mTvUploader != null) {
                String str = getString(R.string.format_uploader, StringUtils.formatNull(data.uploader));
                mTvUploader.setText(StringUtils.formatNull(str));
            }

            String coverKey = data.coverKey;
            if (mImgCover != null) {
                GZUtils.displayImage(GZUtils.getImageUrlForKey(coverKey), mImgCover, getResources().getDimensionPixelSize(R.dimen.item_novel_cover_width), GZUtils.ImageLoadState.novelCover);
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().loadImage(GZUtils.getImageUrlForKey(coverKey) + "?imageMogr2/auto-orient/thumbnail/250x/gravity/Center/crop/100x140", options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    blurBg(loadedImage, mImgTopBg);
                }
            });

            // The reading record is removed before the tabs are built, so the new fragments do not
            // see it.
            if (NovelUtil.haveSoldOutChapter(data)) {
                NovelUtil.removeNovelReadingRecord(getApplicationContext(), data.novelId);
            }

            initTabPager(getNovelTabPages(data));

            // 设置标签背景与字体色
            mTagAdapter.setTagBgResId(R.drawable.shape_detail_tag_oval_cceb_bg);
            mTagAdapter.setTagTextColor(getResources().getColor(R.color.cc9));

            setTgs(data.tags);
            // When logged in, the server-supplied isFavorites is trusted as-is.
            if (isLogin()) {
                boolean isCollect = mNovel.isFavorites;
                toggleCollectState(isCollect);
            } else {
                // 非登录用户
                NovelHandler novelHandler = NovelHandler.getInstance(getApplicationContext());
                // 检测是否收藏
                boolean isCollectVisitor = novelHandler.isCollectVisitor(mNovel.novelId);
                // 设置收藏状态
                mNovel.isFavorites = isCollectVisitor;
                toggleCollectState(isCollectVisitor);
            }
        }
    }

    /**
     * Radio version of the header fill, driven by the drama inside the detail bean. When
     * getDrama() is null nothing at all is filled. Voice actors are set before the tabs.
     * Categories are converted to tags, and the logged-out favourite state comes from a new
     * RadioHandler keyed by dramaId.
     */
    protected void fillRadioViewData(RadioDetailBean detailBean) {
        if (detailBean != null) {

            DramaBean drama = detailBean.getDrama();
            if (drama != null) {

                if (mTvBookName != null) {
                    mTvBookName.setText(StringUtils.formatNull(drama.dramaName));
                    if (mScrollBookName.getMeasuredWidth() == 0) {
                        mBookNameCover.setVisibility(View.GONE);
                    }

                    // Unlike the comic and novel paths, a width of 0 or less hides the cover and
                    // skips the scroll check entirely.
                    int scrollWidth = mScrollBookName.getMeasuredWidth();
                    if (scrollWidth <= 0) {
                        mBookNameCover.setVisibility(View.GONE);
                    } else if (scrollWidth < getTextWidth(StringUtils.formatNull(drama.dramaName), 18)) {
                        mTvBookName.startScroll();

                        mTvBookName.setOnCompleteListener(new AutoScrollTextView.OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                mTvBookName.stopScroll();
                                mBookNameCover.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                setToolbarLayoutTitle(drama.dramaName);

                if (mImgCover != null) {
                    GZUtils.displayImage(GZUtils.getImageUrlForKey(drama.coverKey), mImgCover, getResources().getDimensionPixelSize(R.dimen.item_radio_cover_width), GZUtils.ImageLoadState.novelCover);
                }
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                ImageLoader.getInstance().loadImage(GZUtils.getImageUrlForKey(drama.coverKey) + "?imageMogr2/auto-orient/thumbnail/250x/gravity/Center/crop/100x140", options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        blurBg(loadedImage, mImgTopBg);
                    }
                });

                // setVATgs hides the voice-actor row when the list is empty.
                setVATgs(detailBean.getVoiceActors());
                initTabPager(getRadioTabPages(detailBean));

                // 设置标签背景与字体色
                mTagAdapter.setTagBgResId(R.drawable.shape_detail_tag_radio_ccba_bg);
                mTagAdapter.setTagTextColor(getResources().getColor(R.color.cc9));
                // parse2TagsArray may return null, which setTgs treats the same as an empty list.
                setTgs(parse2TagsArray(detailBean.getCategories()));
                if (isLogin()) {
                    boolean isCollect = detailBean.isFavorites();
                    toggleCollectState(isCollect);
                } else {
                    // 非登录用户
                    RadioHandler radioHandler = new RadioHandler(getApplicationContext());
                    // 检测是否收藏
                    boolean isCollectVisitor = radioHandler.isCollectVisitor(drama.dramaId);
                    // 设置收藏状态
                    detailBean.setFavorites(isCollectVisitor);
                    toggleCollectState(isCollectVisitor);
                }
            }
        }
    }


    protected void setReadStateStart() {
        if (mBtnRead != null) {
            // Compares exact class names, so only RadioDetailActivity itself gets the listen
            // wording. Any other subclass, including one of RadioDetailActivity, gets the read
            // wording.
            if (getClass().getName().equals(RadioDetailActivity.class.getName())) {
                mBtnRead.setText(getString(R.string.start_listen));
            } else {
                mBtnRead.setText(getString(R.string.start_read));
            }
        }
    }

    /**
     * Collected style: the collect_yet text, cc9 colour and the cancel background.
     */
    protected void setCollectStateYet() {
        if (mBtnFav != null) {

            mBtnFav.setText(getString(R.string.collect_yet));
            mBtnFav.setTextColor(getResources().getColor(R.color.cc9));
            mBtnFav.setBackgroundResource(R.drawable.shape_detail_read_collect_cancel_btn_oval_bg_normal);
        }
    }

    /**
     * Not-collected style: the collect text, cc6 colour and the selector background.
     */
    protected void setCollectStateNo() {
        if (mBtnFav != null) {
            mBtnFav.setTextColor(getResources().getColor(R.color.cc6));
            mBtnFav.setText(getString(R.string.collect));
            mBtnFav.setBackgroundResource(R.drawable.selector_detail_read_collect_btn_oval_bg);
        }
    }

    protected void setReadStateHistory() {
        if (mBtnRead != null) {
            // Same exact class name check as setReadStateStart, here choosing between the continue
            // texts.
            if (getClass().getName().equals(RadioDetailActivity.class.getName())) {
                mBtnRead.setText(getString(R.string.continue_listen));
            } else {
                mBtnRead.setText(getString(R.string.continue_read));
            }
        }
    }

    protected void setReadBtnText(CharSequence text) {
        if (mBtnRead != null) {
            mBtnRead.setText(text);
        }
    }

    protected void setCollectBtnText(CharSequence text) {
        if (mBtnFav != null) {
            mBtnFav.setText(text);
        }
    }

    /**
     * A null input bitmap, or a failed blur at radius 10, shows the static pic_gauss image.
     * Otherwise the view cross-fades from that image to the blurred bitmap over 1800 ms.
     */
    private void blurBg(Bitmap bitmap, ImageView imageView) {
        if (imageView != null) {
            if (bitmap == null) {
                imageView.setImageResource(R.drawable.pic_gauss);
            } else {
                Bitmap blurBitmap = Blur.fastblur(getApplicationContext(), bitmap, 10);
                if (blurBitmap == null) {
                    imageView.setImageResource(R.drawable.pic_gauss);
                } else {
                    // The placeholder is decoded again on each call to serve as the starting layer
                    // of the transition.
                    Bitmap placeHolder = BitmapFactory.decodeResource(getResources(), R.drawable.pic_gauss);
                    TransitionDrawable td = new TransitionDrawable(new Drawable[]{new BitmapDrawable(getResources(), placeHolder), new BitmapDrawable(getResources(), blurBitmap)});
                    td.setCrossFadeEnabled(true);
                    td.startTransition(1800);
                    imageView.setImageDrawable(td);
                }
            }
        }
    }

    protected void initToolbarLayout() {
        if (mToolbarLayout != null) {
            // These styles take effect whenever setToolbarLayoutTitle later supplies a title. The
            // collapsed title is centred.
            mToolbarLayout.setCollapsedTitleTextAppearance(R.style.Toolbar_Title_collapsed);
            mToolbarLayout.setExpandedTitleTextAppearance(R.style.Toolbar_Title_expand);
            mToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER); // 设置收缩后标题的位置
        }
    }

    protected void setToolbarLayoutTitle(CharSequence title) {
        // A null title leaves the previous title in place.
        if (mToolbarLayout != null && title != null) {
            mToolbarLayout.setTitle(title);
        }
    }

    protected void initTabPager(List<BaseReadDetailFragment> listFragment) {
        // mTabs is used without a null check, so a layout that has the pager must also have the
        // tabs.
        if (mPagerDetail != null) {
            MyTabPagerAdapter adapter = new MyTabPagerAdapter(getSupportFragmentManager());
            adapter.setPages(listFragment);
            mPagerDetail.setAdapter(adapter);
            mTabs.setViewPager(mPagerDetail);

            // The nested scroll view is looked up only here, so it stays null until a fill method
            // has built the pager.
            mNestedScrollView = (NestedScrollView) findViewById(R.id.ntsrl);
        }
    }

    /**
     * Returns the detail page at index 0 and the contents page at index 1, both given the same
     * book. The contents fragment's tab listener replaces any listener already on mTabs.
     */
    protected List<BaseReadDetailFragment> getComicTabPages(Book book) {
        List<BaseReadDetailFragment> listFragment = new ArrayList<>();
        ComicDetailFragment fragmentDetail = new ComicDetailFragment();
        ComicContentsFragment fragmentContents = new ComicContentsFragment();
        fragmentDetail.setTitle(getString(R.string.tab_detail));
        fragmentContents.setTitle(getString(R.string.tab_contents));
        fragmentDetail.setBook(book);
        fragmentContents.setBook(book);
        listFragment.add(fragmentDetail);
        listFragment.add(fragmentContents);
        setTabListener(fragmentContents.getOnTabSelectedListener());

        return listFragment;
    }

    /**
     * Pushes the chapters into every ComicContentsFragment that the support FragmentManager
     * currently holds. A null or empty chapter list changes nothing.
     */
    public void setComicContents(List<Chapter> chapterList) {
        if (!GZUtils.isEmptyCollection(chapterList)) {

            FragmentManager fManager = getSupportFragmentManager();
            if (fManager != null) {
                List<Fragment> fragmentList = fManager.getFragments();
                if (!GZUtils.isEmptyCollection(fragmentList)) {
                    ComicContentsFragment contentsFragment = null;
                    for (Fragment temp : fragmentList) {
                        if (temp != null && temp instanceof ComicContentsFragment) {
                            contentsFragment = (ComicContentsFragment) temp;
                            contentsFragment.setComicContents(chapterList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same two-page layout as the comic version, with both fragments given the novel.
     */
    protected List<BaseReadDetailFragment> getNovelTabPages(Novel novel) {
        List<BaseReadDetailFragment> listFragment = new ArrayList<>();
        NovelDetailFragment fragmentDetail = new NovelDetailFragment();
        NovelContentsFragment fragmentContents = new NovelContentsFragment();
        fragmentDetail.setTitle(getString(R.string.tab_detail));
        fragmentContents.setTitle(getString(R.string.tab_contents));
        fragmentDetail.setNovel(novel);
        fragmentContents.setNovel(novel);
        listFragment.add(fragmentDetail);
        listFragment.add(fragmentContents);
        setTabListener(fragmentContents.getOnTabSelectedListener());

        return listFragment;
    }

    /**
     * Same two-page layout, with both fragments given the whole radio detail bean.
     */
    protected List<BaseReadDetailFragment> getRadioTabPages(RadioDetailBean drama) {
        List<BaseReadDetailFragment> listFragment = new ArrayList<>();
        RadioDetailFragment fragmentDetail = new RadioDetailFragment();
        RadioContentsFragment fragmentContents = new RadioContentsFragment();
        fragmentDetail.setTitle(getString(R.string.tab_detail));
        fragmentContents.setTitle(getString(R.string.tab_contents));
        fragmentDetail.setRadioDetailBean(drama);
        fragmentContents.setRadioDetailBean(drama);
        listFragment.add(fragmentDetail);
        listFragment.add(fragmentContents);
        setTabListener(fragmentContents.getOnTabSelectedListener());

        return listFragment;
    }

    protected void setTabListener( SmartTabLayout.OnTabSelectedListener listener) {
        // SmartTabLayout holds one tab listener, so each call replaces the previous one.
        if (mTabs != null) {
            mTabs.setOnTabSelectedListener(listener);
        }
    }

    /**
     * Serves prebuilt fragment instances from a list instead of creating them in getItem. setPages
     * must be called before the pager asks for pages. The count is 0 while the list is null or
     * empty.
     */
    protected class MyTabPagerAdapter extends FragmentPagerAdapter {
        private List<BaseReadDetailFragment> mListFragment = null;

        public MyTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance each time, which getCurrentFragment relies on to reach the
            // live page.
            Fragment fragment = mListFragment.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return GZUtils.isEmptyCollection(mListFragment) ? 0 : mListFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            BaseReadDetailFragment pager = mListFragment.get(position);
            // formatNull is applied to the fragment title before it is shown as the tab label.
            return StringUtils.formatNull(pager.getTitle());
        }

        public void setPages(List<BaseReadDetailFragment> listFragment) {
            this.mListFragment = listFragment;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                // A NullPointerException from the base finishUpdate is printed and swallowed so
                // the pager keeps running. Other exceptions still propagate.
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                // 仅打印，不中断
                nullPointerException.printStackTrace();
            }
        }
    }

    /**
     * size is in sp and is scaled by the display's scaledDensity. For example, 18 × 3.0 gives a 54
     * px paint, and measureText returns the full width of the string in pixels.
     */
    public float getTextWidth(String text, int size) {
        TextPaint tp = new TextPaint();
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        tp.setTextSize(size * scaledDensity);

        return tp.measureText(text);
    }

    /**
     * Lets fragments or other parts of the screen follow app bar scrolling through
     * addOnAppBarLayoutOffsetChangedListener.
     */
    public interface OnAppBarLayoutOffsetChangedListener {
        /**
         * Called when the {@link AppBarLayout}'s layout offset has been changed.
         *
         * @param appBarLayout   the {@link AppBarLayout} which offset has changed
         * @param verticalOffset the vertical offset for the parent {@link AppBarLayout}, in px
         */

        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching here means no toolbar restyling or forwarding happens while the activity is
        // paused.
        setOffsetChangedListener(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause. Re-adding is safe because setOffsetChangedListener removes the
        // listener first.
        setOffsetChangedListener(true);
    }

    /**
     * Returns the comment container of the current page when it is a comic, novel or radio detail
     * fragment. It returns null on the contents tab or before the pager exists.
     */
    protected LinearLayout getCommentsParentLayout(){

        LinearLayout commentsParentLayout = null;

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof ComicDetailFragment) {

                ComicDetailFragment detailFragment = (ComicDetailFragment) currentFragment;
                commentsParentLayout = detailFragment.getCommentView();

            } else if (currentFragment instanceof NovelDetailFragment) {

                NovelDetailFragment novelFragment = (NovelDetailFragment) currentFragment;
                commentsParentLayout = novelFragment.getCommentView();
            } else if (currentFragment instanceof RadioDetailFragment) {

                RadioDetailFragment radioFragment = (RadioDetailFragment) currentFragment;
                commentsParentLayout = radioFragment.getCommentView();
            }
        }

        return commentsParentLayout;
    }

    /**
     * Takes the adapter's fragment at the pager's current index. A missing adapter, a
     * non-FragmentPagerAdapter, or any other exception is printed and gives null.
     */
    private Fragment getCurrentFragment(){

        Fragment currentFragment = null;
        if (mPagerDetail != null) {

            try {

                FragmentPagerAdapter adapter = (FragmentPagerAdapter) mPagerDetail.getAdapter();

                int currentItem = mPagerDetail.getCurrentItem();

                currentFragment = adapter.getItem(currentItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return currentFragment;
    }

    /**
     * Covers only comic and novel detail pages. A radio page returns null, so hideAllReportIv goes
     * on to the hot-comment lookup.
     */
    protected List<Comment> getCommentList(){

        List<Comment> commentList = null;

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof ComicDetailFragment) {

                ComicDetailFragment detailFragment = (ComicDetailFragment) currentFragment;
                commentList = detailFragment.getCommentList();

            } else if (currentFragment instanceof NovelDetailFragment) {

                NovelDetailFragment detailFragment = (NovelDetailFragment) currentFragment;
                commentList = detailFragment.getCommentList();
            }
        }

        return commentList;
    }
}
