/*
 * Backs a ListView that shows one feed post as a header row at position 0, followed by its
 * comments, and requests the next comment page whenever the last row is bound. The header is
 * inflated by initLandlordView, which keeps its views in fields. resetInfos, setFocusState,
 * showCommentCount and getCommentCount all use those fields, so they only work after getView has
 * built the header. Comment rows are recycled through CommentItemViewHolder, and a long press
 * opens either a delete or a report icon on one row at a time, tracked by
 * lastReportedCommentPosition. Feed images are cut into strips when they are very tall and are
 * loaded after layout, and their keys are collected so a tap opens the picture browser at the
 * matching index.
 */
package com.fenvitec.boluofan.newadapter.feed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.ImageInfo;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.activity.circle.PostFeedListActivity;
import com.fenvitec.boluofan.ui.activity.feed.BrowsePicActivity;
import com.fenvitec.boluofan.viewholder.comment.CommentItemViewHolder;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.listener.SimpleImageLoaderListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.VersionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailNewAdapter extends BaseAdapter {
    private static final String TAG = FeedDetailNewAdapter.class.getSimpleName();
    /**
     * Must match the values getItemViewType can return: HEADER_TYPE for position 0 and
     * COMMENT_TYPE for every other row, so the list keeps two separate recycle pools.
     */
    private final static int TYPE_COUNT = 2;
    /**
     * Value that paging is reset to; nextPage pre-increments pageNum, so the first page it fetches
     * after a reset is page 2.
     */
    private static final int PAGE_NUM_DEFAULT = 1;
    private static final int HEADER_TYPE = 0;
    private static final int COMMENT_TYPE = 1;
    /**
     * replyFloorNumber value that marks a comment answering the post itself rather than another
     * floor; getView hides the reply strip for it.
     */
    private static final String REPLY_FLOOR_NUMBER_DEFAULT = "0";
    private static final String FEED_TYPE = "2";
    /**
     * Vertical gap in pixels placed above every feed image except the first one in the container.
     */
    private static final int IMAGE_MARGIN = DisplayUtil.dip2px(8);
    private LayoutInflater inflater;
    private TextView tv_comment_count;
    private final List<Comment> list;
    /**
     * Loading spinner footer, attached to the list in the constructor and shown only while a page
     * request runs; setFooterViewGone detaches it once a short page arrives.
     */
    private final View mFooterLoadingView;
    private final Context mContext;
    private final FeedMainVO value;
    private ImageView vMark;
    /**
     * Width in pixels given to every feed image view, taken from the stored screen width; image
     * heights are scaled from it.
     */
    private int imageWidth;
    private EditText etContent;
    private RelativeLayout rl_guanzhu;
    private CircleImageView iv_userFace;
    private TextView tv_feedAuthor;
    private ImageView ivSex;
    private TextView tv_feed_time;
    private RelativeLayout layout_feed;
    private TextView content;
    private ImageView userIdentifyIv;
    private LinearLayout rl_nocomment;
    private View toplineView;
    private TextView tv_guanzhu;
    /**
     * Last comment page requested. nextPage increments it before the request and decrements it
     * again when the request fails or returns no data.
     */
    private int pageNum = 1;
    /**
     * True only when the latest page was full. nextPage returns at once while this is false.
     */
    private boolean hasMore = false;
    /**
     * Guards against overlapping page requests, because binding the last row can call nextPage
     * many times while one request is still pending.
     */
    private boolean isLoadingNext = false;
    private final ListView mListView;
    private NetWorkHelper netWorkHelper = NetWorkHelper.getInstance();
    private DisplayImageOptions avataroptions;
    /**
     * Optional thumbnail URL, shown in the first feed image before its full-size version loads.
     */
    private String urlThumbnail;//加载缩微图
    private OnAdapterItemClickListener mOnAdapterItemClickListener = null;
    private OnAdapterItemLongClickListener mOnAdapterItemLongClickListener = null;
    private OnAdapterItemDeleteListener mOnAdapterItemDeleteListener = null;
    /**
     * Adapter position whose delete or report icon is currently open, or -1 when none is open.
     * getView hides both icons on every other row it binds.
     */
    int lastReportedCommentPosition = -1;

    /**
     * Image keys (or picture paths in the fallback layout) in the order they were added. A
     * picture's index in this list becomes the browser's starting index.
     */
    final ArrayList<String> images = new ArrayList<String>();

    /**
     * The loading footer is attached here, so the adapter has to be built before it is handed to
     * the ListView; older Android releases reject footers added after setAdapter. The jumpType and
     * position arguments are not stored.
     */
    public FeedDetailNewAdapter(Context mContext, String thumbnail, FeedMainVO value, List<Comment> list, ListView mListView, EditText etContent, String jumpType, int position) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.value = value;
        this.list = list;
        this.urlThumbnail = thumbnail;
        mFooterLoadingView = inflater.inflate(R.layout.item_loading, null, false);
        mListView.addFooterView(mFooterLoadingView);
        mFooterLoadingView.setVisibility(View.GONE);
        imageWidth = ConstantValue.SystemInfo.SCREENWIDTH;
        this.mListView = mListView;
        this.etContent = etContent;
        avataroptions = DisplayImageOptionsBuilder.getAvataDisplayImageOptions();
    }

    @Override
    public int getCount() {
        // Adds one row for the header. With a null list only the header is shown; with three
        // comments the count is 4.
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the feed itself; any other position maps to list index position - 1,
        // so position 3 returns the third comment.
        return position == 0 ? value : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_TYPE : COMMENT_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Clears the adapter's own list in place; the caller must call notifyDataSetChanged for the
     * rows to disappear.
     */
    public void clearDatas() {
        list.clear();
    }

    /**
     * Returns the same list instance the adapter reads, so changes made through it appear after
     * the next notifyDataSetChanged.
     */
    public List<Comment> getResult() {
        return list;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener listener) {
        this.mOnAdapterItemClickListener = listener;
    }

    public void setOnAdapterItemLongClickListener(OnAdapterItemLongClickListener listener) {
        this.mOnAdapterItemLongClickListener = listener;
    }

    public void setOnAdapterItemDeleteListener(OnAdapterItemDeleteListener listener) {
        this.mOnAdapterItemDeleteListener = listener;
    }

    public interface OnAdapterItemClickListener {
        void onClick(String floorStr);
    }

    public interface OnAdapterItemDeleteListener {
        void onDelete();
    }

    /**
     * Appends a fresh first page and resets paging. It does not clear existing comments, so a
     * caller that wants a replacement calls clearDatas first. It requires the header to have been
     * built, because it toggles rl_nocomment.
     */
    public void resetInfos(List<Comment> list) throws Exception {
        if (list != null && list.size() > 0) {
            // A full page may have a successor: if mPageSize were 20, a page of 20 sets hasMore
            // and a page of 15 clears it.
            hasMore = list.size() >= ConstantValue.ServerConfig.mPageSize;
            pageNum = PAGE_NUM_DEFAULT;
            isLoadingNext = false;
            if (rl_nocomment.getVisibility() == View.VISIBLE) {
                rl_nocomment.setVisibility(View.GONE);
            }
            this.list.addAll(list);

        } else {
            // A null or empty page only shows the no-comment view; hasMore, pageNum and the list
            // stay as they were.
            if (rl_nocomment.getVisibility() == View.GONE) {
                rl_nocomment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inserts a newly posted comment at the top and resets paging state without changing hasMore;
     * a null comment does nothing.
     */
    public void resetInfos(Comment comment) {
        if (comment != null) {
            pageNum = PAGE_NUM_DEFAULT;
            isLoadingNext = false;
            list.add(0, comment);
            // The add just before this check guarantees at least one item, so in practice only the
            // first branch runs.
            if (list.size() > 0) {
                if (rl_nocomment.getVisibility() == View.VISIBLE) {
                    rl_nocomment.setVisibility(View.GONE);
                }
            } else {
                if (rl_nocomment.getVisibility() == View.GONE) {
                    rl_nocomment.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the next comment page for this feed's circle and feed id, unless a request is
     * already running or the last page was short.
     */
    private void nextPage() {
        if (isLoadingNext || !hasMore) {
            return;
        }
        // The footer may already have been removed by setFooterViewGone, so its visibility is only
        // changed while it is still attached.
        if (mListView.getFooterViewsCount() != 0) {
            mFooterLoadingView.setVisibility(View.VISIBLE);
        }
        isLoadingNext = true;
        // The pre-increment means the request asks for the page after the last one loaded, for
        // example page 3 after pages 1 and 2.
        ApiImpl.getInstance().getFeedCommentList(value.circleId, String.valueOf(++pageNum), value.feedVO.feedId, new NewSimpleJoyResponce<CommentModel>() {
            @Override
            public void onSuccess(CommentModel model) {
                isLoadingNext = false;
                if (model.datas != null) {
                    getResult().addAll(model.datas);
                    notifyDataSetChanged();
                    // Only a full page keeps paging open; a short page removes the footer for good
                    // and stops further requests.
                    if (model.datas.size() >= ConstantValue.ServerConfig.mPageSize) {
                        hasMore = true;
                        if (mListView.getFooterViewsCount() != 0) {
                            mFooterLoadingView.setVisibility(View.GONE);
                        }
                    } else {
                        setFooterViewGone();
                        hasMore = false;
                    }
                } else {
                    if (mListView.getFooterViewsCount() != 0) {
                        mFooterLoadingView.setVisibility(View.GONE);
                    }
                    // A response without data rolls the page number back and stops paging until
                    // resetInfos is called again.
                    pageNum--;
                    hasMore = false;
                }
            }

            @Override
            public void onError(JoyBaseException e, CommentModel errorBean) {
                isLoadingNext = false;
                // A failure rolls the page number back but leaves hasMore as it was, so binding
                // the last row again retries the same page.
                pageNum--;
                if (mListView.getFooterViewsCount() != 0) {
                    mFooterLoadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask finishStatus) {
                return super.onFinish(finishStatus);
            }

        });

    }

    /**
     * 去掉底部加载更多布局
     */
    private void setFooterViewGone() {
        try {
            if (mListView.getFooterViewsCount() != 0) {
                mListView.removeFooterView(mFooterLoadingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The header is built only when no recycled view is passed in. A recycled header view is
        // returned as it is, because its content is filled only inside initLandlordView.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case HEADER_TYPE:
                if (convertView == null) {
                    // Building the header also refreshes every header field that other methods
                    // use, such as rl_nocomment and tv_guanzhu.
                    convertView = initLandlordView();
                }
                break;
            case COMMENT_TYPE:
                final CommentItemViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_comment, parent, false);
                    viewHolder = new CommentItemViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (CommentItemViewHolder) convertView.getTag();
                }
                try {
                    // Every failure while binding a comment row is caught below, so a bad item
                    // leaves a partly bound row instead of crashing the list.
                    final Comment comment = list.get(position - 1);
                    if (comment != null) {
                        // A top-level comment shows its text when PUBLISHED and a placeholder row
                        // when DELETED; any other status leaves the visibilities as the recycled
                        // view had them.
                        if (REPLY_FLOOR_NUMBER_DEFAULT.equals(comment.replyFloorNumber)) {
                            viewHolder.replyContentRl.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(comment.publishStatus) && "PUBLISHED".equals(comment.publishStatus)) {
                                viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                                viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(comment.content)) {
                                    viewHolder.commentContentTv.setText(comment.content);
                                } else {
                                    viewHolder.commentContentTv.setText("");
                                }
                                viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                            } else if(!TextUtils.isEmpty(comment.publishStatus) && "DELETED".equals(comment.publishStatus)) {
                                viewHolder.addToBlackHouseRl.setVisibility(View.VISIBLE);
                                viewHolder.commentDetailRl.setVisibility(View.GONE);
                                viewHolder.authorIconIv.setVisibility(View.GONE);
                                // Placeholder text built from a format string, the comment's floor
                                // number and a fixed string resource.
                                viewHolder.addToBlackHouseTv.setText(String.format(mContext.getString(R.string.text_format_comment), comment.floorNumber, mContext.getString(R.string.black_add_comment)));
                            }
                        } else {
                            viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                            viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                            viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(comment.content)) {
                                String ss = "";
                                //回帖内容
                                if (!TextUtils.isEmpty(comment.replyFloorNumber)) {
                                    viewHolder.replyContentRl.setVisibility(View.VISIBLE);
                                    //第1项回：第#
                                    int length = comment.replyFloorNumber.length() + 7;
                                    //第2项计算当前长度所需空格数
                                    for (int i = 0; i < length; i++) {
                                        ss += mContext.getResources().getString(R.string.feed_comment_replay_kongge);
                                    }
                                    // The reply label is built from the floor number, with an
                                    // empty second format argument, and rendered as HTML.
                                    viewHolder.replyContentTv.setText(Html.fromHtml(String.format(mContext.getString(R.string.comment_replay_format),comment.replyFloorNumber, "")));
                                    if(!TextUtils.isEmpty(comment.publishStatus) && "PUBLISHED".equals(comment.publishStatus)) {
                                        viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                                        viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(comment.content)) {
                                            viewHolder.commentContentTv.setText(ss + comment.content);
                                        } else {
                                            viewHolder.commentContentTv.setText("");
                                        }
                                        viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                                    } else if(!TextUtils.isEmpty(comment.publishStatus) && "DELETED".equals(comment.publishStatus)) {
                                        viewHolder.addToBlackHouseRl.setVisibility(View.VISIBLE);
                                        viewHolder.commentDetailRl.setVisibility(View.GONE);
                                        viewHolder.authorIconIv.setVisibility(View.GONE);
                                        viewHolder.addToBlackHouseTv.setText(String.format(mContext.getString(R.string.text_format_comment), comment.floorNumber, mContext.getString(R.string.black_add_comment)));
                                    }
                                } else {
                                    // Content exists but replyFloorNumber is empty, so the text is
                                    // shown without padding or a reply strip.
                                    viewHolder.replyContentRl.setVisibility(View.GONE);
                                    viewHolder.commentContentTv.setText(comment.content);
                                }
                            } else {
                                viewHolder.replyContentRl.setVisibility(View.GONE);
                                viewHolder.commentContentTv.setText("");
                            }
                        }
                        // Floor numbers are shown with a leading "#", for example "#5".
                        viewHolder.floorNumberTv.setText("#" + comment.floorNumber);
                        if (!TextUtils.isEmpty(comment.createTime)) {
                            viewHolder.sendTimeTv.setText(DateTimeUtils.getOffPostTime(comment.createTime));
                        }
                        if (StringUtil.notEmpty(comment.profileUrl)) {
                            // Requests an avatar thumbnail 25dp wide from the image host for the
                            // comment author.
                            NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(comment.profileUrl,  DisplayUtil.dip2px(25), -1), viewHolder.authorIconIv, avataroptions);
                        } else {
                            // Clearing the image keeps a recycled row from showing the previous
                            // author's avatar.
                            viewHolder.authorIconIv.setImageDrawable(null);
                        }
                        if (StringUtil.notEmpty(comment.nickName)) {
                            viewHolder.authorNameTv.setText(FeedUtils.format15Name(comment.nickName));
                        }

                        UserIconLoadUtil.setUserSex30(viewHolder.authorSexIv, comment.sex);
                        UserIconLoadUtil.setUserIdentify(viewHolder.userIdentifyIv, comment.signType);

                        //点击评论，回调该评论的楼层号
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mOnAdapterItemClickListener != null) {
                                    mOnAdapterItemClickListener.onClick(comment.floorNumber);
                                }
                            }
                        });

                        final CommentItemViewHolder holder = viewHolder;
                        // Recycled rows close their icons unless this row is the one whose icon is
                        // currently open.
                        if (position != lastReportedCommentPosition) {
                            viewHolder.reportIv.setVisibility(View.GONE);
                            viewHolder.deleteIv.setVisibility(View.GONE);
                        }
                        //举报逻辑
                        viewHolder.reportIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 进行举报
                                 */
                                UIUtils.gotoReportActivity(mContext, comment.commentId,"COMMENT","FEED");
                                // The report icon closes right after the report screen opens;
                                // lastReportedCommentPosition keeps its value.
                                holder.reportIv.setVisibility(View.GONE);
                            }
                        });
                        viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除
                                ApiImpl.getInstance().deleteComment(comment.commentId,new NewJoyResponce<BaseCodeModel>() {
                                    @Override
                                    public void onSuccess(BaseCodeModel model) {
                                        if(mOnAdapterItemDeleteListener != null) {
                                            mOnAdapterItemDeleteListener.onDelete();
                                        }
                                        ToastUtil.showToast(mContext.getString(R.string.delete_success_mark));
                                    }

                                    @Override
                                    public boolean onFinish(NewNetworkTask finishStatus) {
                                        // Runs whatever the result of the request: it closes the
                                        // delete icon and marks no row as open.
                                        holder.deleteIv.setVisibility(View.GONE);
                                        lastReportedCommentPosition = -1;
                                        return mContext != null;
                                    }

                                    @Override
                                    public void onError(JoyBaseException e, BaseCodeModel errorBean) {
                                        ToastUtil.showToast(mContext.getString(R.string.delete_failed_mark));
                                    }
                                });

                            }
                        });

                        //长按评论进行删除或者举报
                        convertView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The user's own comments get a delete icon, and comments by
                                // anyone else get a report icon.
                                if (comment.authorId.equals(ConstantValue.UserInfos.getUserId())) {
                                    // Only acts when this row's delete icon is closed and this row
                                    // is not the one already marked open.
                                    if (holder.deleteIv.getVisibility() != View.VISIBLE && position != lastReportedCommentPosition) {
                                        holder.deleteIv.setVisibility(View.GONE);
                                        // Closes the icon on the row opened earlier before this
                                        // row becomes the open one.
                                        hideAllReportIv();
                                        //删除
                                        holder.deleteIv.setVisibility(View.VISIBLE);
                                        lastReportedCommentPosition = position;
                                        if(mOnAdapterItemLongClickListener != null) {
                                            mOnAdapterItemLongClickListener.onLongClick(v, comment.commentId, "FEED");
                                        }
                                    }
                                } else {
                                    if (holder.reportIv.getVisibility() != View.VISIBLE) {
                                        // If this row is already the marked one, the earlier icon
                                        // is not closed first.
                                        if (position != lastReportedCommentPosition) {
                                            holder.reportIv.setVisibility(View.GONE);
                                            hideAllReportIv();
                                        }
                                        //举报
                                        holder.reportIv.setVisibility(View.VISIBLE);
                                        lastReportedCommentPosition = position;
                                        if(mOnAdapterItemLongClickListener != null) {
                                            mOnAdapterItemLongClickListener.onLongClick(v, comment.commentId, "FEED");
                                        }
                                    }
                                }
                                // Returning false leaves the long press unconsumed, so the
                                // framework can also deliver the normal click on release, which
                                // reports the floor number.
                                return false;
                            }
                        });

                        viewHolder.showCommentedContentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String floorContent = "";
                                // The dialog shows the replied-to content when it is PUBLISHED and
                                // a placeholder when it is DELETED; for any other status it is
                                // empty.
                                if(!TextUtils.isEmpty(comment.replyStatus) && comment.replyStatus.equals("PUBLISHED")) {
                                    floorContent = comment.replyContent;
                                } else if(!TextUtils.isEmpty(comment.replyStatus) && comment.replyStatus.equals("DELETED")) {
                                    floorContent= "#" + comment.replyFloorNumber + mContext.getString(R.string.black_add_comment);
                                }
                                CustomDialogUtils.showCustomDialog(mContext, "#"
                                                + comment.replyFloorNumber
                                                + mContext.getString(R.string.text_comment_right), floorContent,
                                        "", mContext.getString(R.string.text_ok), true, null);
                            }
                        });
                        viewHolder.authorIconIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping a comment's avatar opens the home screen of that
                                // comment's author.
                                UIUtils.gotoHomeActivity(mContext, comment.authorId);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Binding the last comment row starts loading the next page; a header-only list
                // never reaches this, because position 0 is the header case.
                if (getCount() - 1 == position) {
                    nextPage();
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 隐藏列表中的所有举报框
     */
    public void hideAllReportIv() {
        // Turns the open row's adapter position into a child index by subtracting the first
        // visible position: an open row at 7 with 4 first visible gives child 3. A value of -1
        // yields a negative difference and is skipped.
        int last = mListView.getFirstVisiblePosition();
        if (lastReportedCommentPosition - last >= 0) {
            View convertView = mListView.getChildAt(lastReportedCommentPosition - last);
            // Rebinding the existing child is how its holder is obtained. Because the position
            // still equals lastReportedCommentPosition, getView leaves the icons alone and they
            // are hidden explicitly just below.
            View view = getView(lastReportedCommentPosition, convertView, mListView);
            CommentItemViewHolder viewHolder = (CommentItemViewHolder) view.getTag();
            viewHolder.reportIv.setVisibility(View.GONE);
            viewHolder.deleteIv.setVisibility(View.GONE);
            lastReportedCommentPosition = -1;
        }
    }

    /**
     * Prepares the input box to answer the given floor. It clears the typed text and puts the
     * floor into the hint, and when flag is true it also focuses the box and raises the soft
     * keyboard.
     */
    public void replyComment(String floor, boolean flag) {
        if(flag) {
            etContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etContent, 0);
        }
        String textString = String.format(mContext.getString(R.string.reply_floor), floor);
        etContent.setText("");
        etContent.setHint(textString);
    }

    /**
     * Inflates the header and stores its views in fields that other methods rely on; each call
     * replaces those references with the new header's views.
     */
    private View initLandlordView() {
        View convertView = View.inflate(mContext, R.layout.feed_new_header, null);
        layout_feed = (RelativeLayout) convertView.findViewById(R.id.layout_feed);
        LinearLayout linearLayoutImageView = (LinearLayout) convertView.findViewById(R.id.ll_image);
        iv_userFace = (CircleImageView) convertView.findViewById(R.id.iv_userFace);
        vMark = (ImageView) convertView.findViewById(R.id.iv_feed_vmark);
        tv_feedAuthor = (TextView) convertView.findViewById(R.id.tv_feedAuthor);
        ivSex = (ImageView) convertView.findViewById(R.id.author_sex_iv);
        tv_feed_time = (TextView) convertView.findViewById(R.id.tv_feed_time);
        content = (TextView) convertView.findViewById(R.id.content);
        tv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
        userIdentifyIv = (ImageView) convertView.findViewById(R.id.author_identify_iv);
        tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
        ImageView iv_add_focus = (ImageView) convertView.findViewById(R.id.iv_add_focus);
        rl_guanzhu = (RelativeLayout) convertView.findViewById(R.id.rl_guanzhu);
        rl_nocomment = (LinearLayout) convertView.findViewById(R.id.rl_nocomment);
        toplineView = convertView.findViewById(R.id.view_topline);
        // showTitle reads the fields assigned above, so it must run after the lookups.
        showTitle(value);//顶部是否有话题标题处理
        //自己发的话题要隐藏关注按钮
        if (ConstantValue.UserInfos.getUserId().equals(value.userVO.userId)) {
            rl_guanzhu.setVisibility(View.GONE);
        } else {
            rl_guanzhu.setVisibility(View.VISIBLE);
        }
        iv_userFace.setClickable(true);
        tv_feedAuthor.setClickable(true);
        // Sized image infos are preferred, and plain picture paths are the fallback. In the
        // fallback the container's visibility is left as the layout defines it.
        if (value.feedVO.imageInfos != null && value.feedVO.imageInfos.size() > 0) {
            // 话题正文中图片
            linearLayoutImageView.setVisibility(View.VISIBLE);
            parseImageController(linearLayoutImageView, value.feedVO.imageInfos, value);
        } else {
            if (value.feedVO.pictures != null && value.feedVO.pictures.length > 0) {
                // 话题正文中图片
                parseImageControllerNoImageinfos(linearLayoutImageView, value.feedVO.pictures, value);
            }
        }
        //话题来自哪个圈子
        final TextView circleNameTv = (TextView) convertView.findViewById(R.id.circle_from);
        if (TextUtils.isEmpty(value.circleName)) {
            circleNameTv.setVisibility(View.GONE);
        } else {
            circleNameTv.setVisibility(View.VISIBLE);
            circleNameTv.setText(String.format(mContext.getString(R.string.feed_come_from), value.circleName));
        }
        circleNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入来自的圈子
                Intent intent = new Intent(mContext, PostFeedListActivity.class);
                // The circle id is passed under the extra key the circle list screen reads.
                intent.putExtra("CRICLE_ID", value.circleId);
                Log.e("TAG", "圈子id:" + value.circleId);
                mContext.startActivity(intent);
            }
        });
        //是否关注效果展示
        if (value.userVO.isFocus) {
            tv_guanzhu.setText(mContext.getString(R.string.has_focus));
            iv_add_focus.setSelected(true);
            rl_guanzhu.setSelected(true);
        } else {
            iv_add_focus.setSelected(false);
            rl_guanzhu.setSelected(false);
            tv_guanzhu.setText(mContext.getString(R.string.focus));
        }
        rl_guanzhu.setOnClickListener(FocusListener());
        iv_userFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.gotoHomeActivity(mContext, value.userVO.userId);
                MobclickAgent.onEvent(mContext, "feed_UserPicture");
            }
        });
        return convertView;
    }

    /**
     * Click handler for the follow button. It logs an analytics event, then follows or unfollows
     * depending on the current flag, and does nothing further for users who are not logged in.
     */
    private View.OnClickListener FocusListener() {
        return new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                MobclickAgent.onEvent(mContext, "feed_attention");
                if (ConstantValue.UserInfos.isLogged(mContext)) {
                    if (value.userVO.isFocus) {
                        // After a successful unfollow a focus event is posted; the header text
                        // changes only when something calls setFocusState.
                        ApiImpl.getInstance().cancelFocus(value.userVO.userId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel baseCodeModel) {
                                if (baseCodeModel.code == HttpResponse.CODE_OK) {
                                    EventBus.getDefault().post(new FocusEvent.ChangedFocusState(value.userVO.userId, false));
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {

                            }
                        });
                    } else {
                        ApiImpl.getInstance().addFocus(value.userVO.userId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel newBaseModel) {
                                // Besides the OK code, code 6003 is also treated as a successful
                                // follow.
                                if (newBaseModel.code == HttpResponse.CODE_OK || newBaseModel.code == 6003) {
                                    EventBus.getDefault().post(new FocusEvent.ChangedFocusState(value.userVO.userId, true));
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public boolean onFinish(NewNetworkTask finishStatus) {
                                return super.onFinish(finishStatus);
                            }

                            @Override
                            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {

                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Updates the model's follow flag and the header's label and selected state; it needs the
     * header to have been built.
     */
    public void setFocusState(boolean isFocus) {
        if (isFocus) {
            value.userVO.isFocus = true;
            tv_guanzhu.setText(mContext.getString(R.string.has_focus));
            rl_guanzhu.setSelected(true);
        } else {
            value.userVO.isFocus = false;
            rl_guanzhu.setSelected(false);
            tv_guanzhu.setText(mContext.getString(R.string.focus));
        }
    }

    /**
     * Fills the header's author row, body text and post time from the feed.
     */
    private void showTitle(FeedMainVO value) {
        layout_feed.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        tv_comment_count.setVisibility(View.VISIBLE);
        // Requests the author avatar as a thumbnail 100dp wide.
        netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.userVO.profileUrl, DisplayUtil.dip2px(100), -1), iv_userFace, avataroptions);
        tv_feedAuthor.setText(FeedUtils.format7Name(value.userVO.nickName));
        UserIconLoadUtil.setUserSex30(ivSex, value.userVO.sex);
        UserIconLoadUtil.setUserIdentify(userIdentifyIv, value.userVO.signType);
        //标题
        if (!TextUtils.isEmpty(value.feedVO.content)) {
            content.setVisibility(View.VISIBLE);
            toplineView.setVisibility(View.VISIBLE);
            content.setText(value.feedVO.content);
        } else {
            toplineView.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
        vMark.setVisibility(View.GONE);
        //话题的发布时间
        tv_feed_time.setText(DateTimeUtils.getOffPostTime(value.feedVO.createTime));
    }

    /**
     * Shows the count through an HTML-rendered format string, and hides the view when the count is
     * empty or null.
     */
    public void showCommentCount(String comment_count) {
        if (!TextUtils.isEmpty(comment_count)) {
            tv_comment_count.setVisibility(View.VISIBLE);
            String format = mContext.getResources().getString(R.string.feed_comment_count);
            tv_comment_count.setText(Html.fromHtml(String.format(format,comment_count)));
        } else {
            tv_comment_count.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the count back from the displayed text. It removes a fixed label, parentheses and
     * spaces, so text with that label and "(12)" gives 12. A hidden view, empty text or any parse
     * failure gives 0.
     */
    public int getCommentCount() {
        try {
            if (tv_comment_count.getVisibility() == View.VISIBLE) {
                String string = tv_comment_count.getText().toString();
                return TextUtils.isEmpty(string) ? 0 : Integer.parseInt(string.replace("全部评论", "").replace("(", "").replace(")", "").replace(" ", ""));
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * 显示图片
     */
    private void parseImageController(LinearLayout container, List<ImageInfo> infos, FeedMainVO value) {
        // Clearing the container first stops a rebuilt header from stacking duplicate images.
        container.removeAllViews();

        int size = infos.size();
        for (int i = 0; i < size; i++) {
            ImageInfo imageInfo = infos.get(i);
            addPicInContainer(imageInfo,container, i);
        }
    }

    /**
     * Adds one image as one view, or as several strips when it is more than four times taller than
     * wide. Example with imageWidth 1080, w 500 and h 3000: the ratio is 6, so count is ceil(6/4)
     * = 2. The first strip is 4320px high and cropped to 2000 source pixels. The last strip is
     * 1080*3000/500 - 4320 = 2160px high and cropped from offset 2000.
     */
    private void addPicInContainer(ImageInfo imageInfo,ViewGroup container,int position) {
        if (imageInfo != null) {
            int w = imageInfo.w;
            int h = imageInfo.h;
            String key = imageInfo.key;

            boolean isLongPicFlag = false;
            if (h * 1.0 / w > 4) {
                isLongPicFlag = true;
            }
            // For ordinary images the ratio is at most 4, so this gives 1 and the loop runs once.
            int count = (int) Math.ceil((h * 1.0 / w) / 4);
            // The requested thumbnail width is capped at the view width, so small images are never
            // asked for larger than they are.
            int showImageWith = w > imageWidth ? imageWidth : w;
            
            for (int index = 0; index < count;++index) {
                ImageView imageView = new ImageView(mContext);
                if (!isLongPicFlag) {
                    // The height keeps the aspect ratio: w 500 and h 1000 at width 1080 gives
                    // 2160px.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth * h / w);
                    if (position != 0) {
                        lp.topMargin = IMAGE_MARGIN;
                    }
                    String showUrl = ConstantValue.ConfigInfo.IMAGEURL + key + "?imageMogr2/auto-orient/" + "thumbnail/" + showImageWith + "x";
                    // Only the first image in the post gets the thumbnail-first loading.
                    if (position == 0) {
                        displayUrl(showUrl, imageView, urlThumbnail);
                    } else {
                        displayUrl(showUrl, imageView);
                    }
                    imageView.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams lp = null;
                    String url = null;
                    // The first strip of a tall image also carries the margin and the
                    // thumbnail-first loading used by the first image.
                    if (index == 0) {
                        lp = new LinearLayout.LayoutParams(imageWidth, imageWidth * 4);
                        if (position != 0) {
                            lp.topMargin = IMAGE_MARGIN;
                        }
                        url = ConstantValue.ConfigInfo.IMAGEURL + key + "?imageMogr2/auto-orient/thumbnail/" + showImageWith + "x" + "/crop/" + "x" + 4 * showImageWith;
                        if (position == 0) {
                            MLog.e("animation","Adapter:"+urlThumbnail);
                            displayUrl(url, imageView, urlThumbnail);
                        } else {
                            displayUrl(url, imageView);
                        }
                    } else if (index == count - 1) {
                        // The last strip takes whatever height remains after the full-height
                        // strips before it.
                        lp = new LinearLayout.LayoutParams(imageWidth, imageWidth * h / w - imageWidth * index * 4);
                        url = ConstantValue.ConfigInfo.IMAGEURL + key + "?imageMogr2/auto-orient/thumbnail/" + showImageWith + "x" + "/crop/" + "!" + showImageWith + "x" + 4 * showImageWith + "a" + 0 + "a" + index * showImageWith * 4;
                    } else {
                        lp = new LinearLayout.LayoutParams(imageWidth, imageWidth * 4);
                        url = ConstantValue.ConfigInfo.IMAGEURL + key + "?imageMogr2/auto-orient/thumbnail/" + showImageWith + "x" + "/crop/" + "!" + showImageWith + "x" + 4 * showImageWith + "a" + 0 + "a" + index * showImageWith * 4;
                    }
                    // The first strip was already scheduled above, so only the later strips are
                    // loaded here.
                    if (index != 0) {
                        displayUrl(url, imageView);
                    }
                    imageView.setLayoutParams(lp);
                }
                // Every strip carries the image key so a tap finds the image's index, whichever
                // strip was tapped.
                imageView.setTag(R.id.tag_first, key);
                // Strips of one image share a key, so each key is recorded once.
                if (!images.contains(key)) {
                    images.add(key);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPic((String) v.getTag(R.id.tag_first));
                    }
                });
                container.addView(imageView);
            }
            
        }
    }

    /**
     * Hides the soft keyboard and opens the picture browser at the index of the tapped key. It
     * casts mContext to Activity, so the adapter needs an Activity context.
     */
    private void clickPic(String s) {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);

        Intent intent = new Intent(mContext, BrowsePicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If a key appeared more than once, the last match would set the index.
        for (int j = 0; j < images.size(); j++) {
            if (s.equals(images.get(j))) {
                intent.putExtra("current_index", j);
            }
        }
        intent.putExtra("FEED_MAIN_VO", value);
        intent.putExtra("FEED_WIDTH", imageWidth);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Fallback layout for posts that have only picture paths: one fixed-size view per path, added
     * in order.
     */
    private void parseImageControllerNoImageinfos(LinearLayout container, String[] pictures, FeedMainVO value) {
        container.removeAllViews();
        for (int i = 0; i < pictures.length; i++) {
            ImageView initImages = initImages(pictures[i], i, images);
            if (initImages != null) {
                container.addView(initImages);
            }
        }
    }

    /**
     * Builds a center-cropped view 200dp high for one picture path and loads it directly. It
     * appends the path to the shared list on every call, and that list supplies the browser index
     * on a tap.
     */
    private ImageView initImages(final String s, int i, final ArrayList<String> pictureUrls02) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, SystemUtil.dp2px(mContext, 200));
        if (i != 0) {
            lp.topMargin = IMAGE_MARGIN;
        }
        imageView.setLayoutParams(lp);
        // The view is tagged with the full URL, while the click handler uses the bare path s.
        imageView.setTag(ConstantValue.ConfigInfo.IMAGEURL + s);
        netWorkHelper.display(ConstantValue.ConfigInfo.IMAGEURL + s, imageView);
        pictureUrls02.add(s);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);

                Intent intent = new Intent(mContext, BrowsePicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (int j = 0; j < pictureUrls02.size(); j++) {
                    if (s.equals(pictureUrls02.get(j))) {
                        intent.putExtra("current_index", j);
                    }
                }
                intent.putExtra("FEED_MAIN_VO", value);
                intent.putExtra("FEED_WIDTH", imageWidth);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });
        return imageView;
    }

    //布局完成后加载图片
    private void displayUrl(final String url, final ImageView imageView) {
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                MLog.e("onGlobalLayout", "width:" + width + "_height:" + height + "_url:" + url);
                netWorkHelper.display(url, imageView);
                if (VersionUtils.hasJellyBean()) {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    //测量图片尺寸，加载缩微图
    private void displayUrl(final String url, final ImageView imageView, final String urlThumbnail) {
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                MLog.e("onGlobalLayout", "width:" + width + "_height:" + height + "_url:" + url);
                if (urlThumbnail != null) {
                    netWorkHelper.display(urlThumbnail, imageView, new SimpleImageLoaderListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            netWorkHelper.display(url, (ImageView) view, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build());
                        }
                    });
                } else {
                    netWorkHelper.display(url, imageView);
                }
                if (VersionUtils.hasJellyBean()) {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
}
