/*
 * Fills comment-list rows from NewComment items and shows either a plain comment or a reply, where
 * a deleted reply is replaced by a blacked-out placeholder. Tapping a row calls replyComment,
 * which focuses the shared EditText, sets a "reply to floor" hint and stores the target id;
 * callers read that id with getRepliedCommentId and clear it with clearRepliedCommentId. A long
 * press shows a report icon on one row at a time. The row is tracked by
 * lastReportedCommentPosition, and hideAllReportIv clears it through the ListView.
 */
package com.fenvitec.boluofan.newadapter.comment;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshLoadMoreAdapter;
import com.fenvitec.boluofan.newbean.other.NewComment;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemClickListener;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.viewholder.comment.CommentItemViewHolder;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
     * 评论列表
     */
public class NewCommentAdapter extends RefreshLoadMoreAdapter<NewComment> {

    private static final String FIRST_LAND = "0";
    private EditText etContent;
    private OnAdapterItemClickListener mOnAdapterItemClickListener = null;
    private OnAdapterItemLongClickListener mOnAdapterItemLongClickListener = null;
    /**
     * Adapter position of the row whose report icon is showing, or -1 when none is. getProxyView
     * reads it on every bind so that recycled rows do not keep the icon.
     */
    int lastReportedCommentPosition = -1;
    /**
     * Id of the comment that the next reply targets. It is set by replyComment and is null after
     * clearRepliedCommentId.
     */
    private String repliedCommentId;


    /**
     * Built once in the constructor and reused for every avatar load in this adapter.
     */
    private DisplayImageOptions avtaroptions;

    public NewCommentAdapter(Activity activity, ListView listView, EditText editText) {
        super(activity, listView);
        this.etContent = editText;
        avtaroptions = DisplayImageOptionsBuilder.getAvataDisplayImageOptions();
    }

    @Override
    public String getLastId(NewComment newComment) {
        // The comment's id is the per-item key that RefreshLoadMoreAdapter asks for.
        return newComment.id;
    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        // The holder is stored as the row's tag, so a recycled convertView skips inflation and
        // view lookup.
        if (convertView == null) {//指定布局文件,并根据ViewHolder维护item中的view类型
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new CommentItemViewHolder(convertView));
        }
        final CommentItemViewHolder viewHolder = (CommentItemViewHolder) convertView.getTag();

        // Any exception while binding, for example a comment with a null author, is printed and
        // the row is still returned. Steps after the failing one are not applied to that row.
        try {
            final NewComment value = listData.get(position);
            if (value != null) {
                // A null replyTo marks a plain comment; otherwise the row uses the reply layout.
                if (value.replyTo == null) {//不是回复
                    viewHolder.replyContentRl.setVisibility(View.GONE);
                    viewHolder.commentContentTv.setVisibility(View.VISIBLE);
                    viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                    viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(value.content)) {
                        viewHolder.commentContentTv.setText(value.content);
                    } else {
                        viewHolder.commentContentTv.setText("");
                    }
                    viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                } else {//回复
                    // All visibilities are set again because a recycled row may still be in a
                    // deleted-placeholder state from an earlier item.
                    viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                    viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                    viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                    viewHolder.commentContentTv.setVisibility(View.GONE);
                    viewHolder.replyContentRl.setVisibility(View.VISIBLE);
                    viewHolder.replyContentTv.setText("");
                    if (!TextUtils.isEmpty(value.content)) {
                        // With a floor number and a status present, the status decides what is
                        // shown. For example, floor "12" with PUBLISHED shows the
                        // comment_replay_format string filled with "12" and the content, parsed as
                        // HTML. DELETED shows the placeholder and hides the details and the
                        // avatar. Any other status leaves the reply text empty.
                        if (!TextUtils.isEmpty(value.replyTo.floorNumber) && !TextUtils.isEmpty(value.publishStatus)) {
                            if ("PUBLISHED".equals(value.publishStatus)) {
                                viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                                viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                                viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                                viewHolder.replyContentTv.setText(Html.fromHtml(String.format(mContext.getString(R.string.comment_replay_format), value.replyTo.floorNumber, value.content)));
                            } else if ("DELETED".equals(value.publishStatus)) {
                                viewHolder.addToBlackHouseRl.setVisibility(View.VISIBLE);
                                viewHolder.commentDetailRl.setVisibility(View.GONE);
                                viewHolder.authorIconIv.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.replyContentTv.setText(value.content);
                        }
                    }
                }

                // For example, floor number "5" is shown as "#5".
                viewHolder.floorNumberTv.setText(String.valueOf("#" + value.floorNumber));
                setText(DateTimeUtils.getOffPostTime(value.createTime), viewHolder.sendTimeTv);
                setText(value.author.nickName, viewHolder.authorNameTv);

                // Without a profile URL, the avatar shows the empty image and a load still on its
                // way for the row's previous author is cancelled.
                if (!TextUtils.isEmpty(value.author.profileUrl)) {
                    NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.author.profileUrl, DisplayUtil.dip2px(47.0F), -1), viewHolder.authorIconIv, avtaroptions);
                } else {
                    ImageLoader.getInstance().displayImage((String) null, viewHolder.authorIconIv, avtaroptions);
                }

                UserIconLoadUtil.setUserSex30(viewHolder.authorSexIv, value.author.sex);
                UserIconLoadUtil.setUserIdentify(viewHolder.userIdentifyIv, value.author.signType);
                // The listener is replaced on every bind so that it captures this row's comment.
                // It opens the keyboard for a reply before notifying the outside listener with the
                // floor and id.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyComment(value.floorNumber, value.id, true);
                        if (mOnAdapterItemClickListener != null) {
                            mOnAdapterItemClickListener.onClick(value.floorNumber, value.id);
                        }
                    }
                });
                // The icon is shown only when this position matches the tracked one.
                viewHolder.reportIv.setVisibility(position == lastReportedCommentPosition ? View.VISIBLE : View.GONE);
                viewHolder.reportIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the report screen opens, the icon is hidden and tracking resets to
                        // -1, so the next bind of this row keeps it hidden.
                        UIUtils.gotoReportActivity(mContext, value.id, "COMMENT", "PRODUCT");
                        viewHolder.reportIv.setVisibility(View.GONE);
                        lastReportedCommentPosition = -1;
                    }
                });
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press does nothing while this row's icon is already visible.
                        // Otherwise it hides the icon on the previously tracked row first, which
                        // keeps at most one icon visible. Returning true consumes the press, so
                        // the row's click handler does not also fire.
                        if (viewHolder.reportIv.getVisibility() != View.VISIBLE) {
                            if (position != lastReportedCommentPosition) {
                                hideAllReportIv();
                            }
                            viewHolder.reportIv.setVisibility(View.VISIBLE);
                            lastReportedCommentPosition = position;
                            if (mOnAdapterItemLongClickListener != null) {
                                mOnAdapterItemLongClickListener.onLongClick(v, value.id, "PRODUCT");
                            }
                        }
                        return true;
                    }
                });

                viewHolder.showCommentedContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog text depends on the replied-to comment's status: PUBLISHED
                        // shows its content, DELETED shows the floor plus the blacked-out text,
                        // and anything else shows an empty body.
                        String floorContent = "";
                        if (!TextUtils.isEmpty(value.replyTo.publishStatus) && value.replyTo.publishStatus.equals("PUBLISHED")) {
                            floorContent = value.replyTo.content;
                        } else if (!TextUtils.isEmpty(value.replyTo.publishStatus) && value.replyTo.publishStatus.equals("DELETED")) {
                            floorContent = "#" + value.replyTo.floorNumber + mContext.getString(R.string.black_add_comment);
                        }
                        CustomDialogUtils.showCustomDialog(mContext, "#" + value.replyTo.floorNumber + mContext.getString(R.string.text_comment_right), floorContent, "", mContext.getString(R.string.text_ok), true, null);
                    }
                });

                viewHolder.authorIconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIUtils.gotoHomeActivity(mContext, value.author.userId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 隐藏举报图标
     */
    public void hideAllReportIv() {
        // Converts the tracked adapter position into a ListView child index. For example, tracked
        // 7 with first visible 4 gives child 3. A negative difference, from -1 or a row scrolled
        // above the screen, changes nothing and keeps the tracked value.
        int firstVisiblepPosition = listView.getFirstVisiblePosition();
        if ((lastReportedCommentPosition - firstVisiblepPosition) >= 0) {

            View view = listView.getChildAt((lastReportedCommentPosition - firstVisiblepPosition));
            // The row is bound again through getView so that its tagged holder is current before
            // the icon is hidden.
            View reportedView = getView(lastReportedCommentPosition, view, listView);
            CommentItemViewHolder viewHolder = (CommentItemViewHolder) reportedView.getTag();
            viewHolder.reportIv.setVisibility(View.GONE);
            lastReportedCommentPosition = -1;
        }
    }


    /**
     * With showInputMethod false, only the hint and the stored target id change; focus and the
     * keyboard are left as they are. The hint is the reply_floor string filled with the floor
     * number.
     */
    public void replyComment(String floorNumber, String id, boolean showInputMethod) {
        if (showInputMethod) {
            etContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etContent, 0);
        }
        String textString = String.format(mContext.getString(R.string.reply_floor), floorNumber);
        etContent.setHint(textString);
        repliedCommentId = id;
    }

    public String getRepliedCommentId() {
        return repliedCommentId;
    }

    public void clearRepliedCommentId() {
        repliedCommentId = null;
    }


    /**
     * A null listener is allowed, because the click handler checks for null before calling it.
     */
    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    /**
     * A null listener is allowed, because the long-press handler checks for null before calling
     * it.
     */
    public void setOnAdapterItemLongClickListener(OnAdapterItemLongClickListener onAdapterItemLongClickListener) {
        mOnAdapterItemLongClickListener = onAdapterItemLongClickListener;
    }

}
