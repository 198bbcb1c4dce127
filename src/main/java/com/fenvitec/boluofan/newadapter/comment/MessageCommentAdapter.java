package com.fenvitec.boluofan.newadapter.comment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.MessageEvent;
import com.fenvitec.boluofan.face.FaceTextView;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshLoadMoreAdapter;
import com.fenvitec.boluofan.newbean.comment.MessageComment;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.support.utils.ViewUtil;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.boluofan.views.RoundImageView;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
     * 消息评论
     */
public class MessageCommentAdapter extends RefreshLoadMoreAdapter<MessageComment> {

    private static final String FIRST_Floor = "0";

    private EditText mEditText;
    private LinearLayout postLayoutLv;

    private OnAdapterItemClickListener mOnAdapterItemClickListener = null;

    /**
     * Receives the tapped row's position, its floor number, and the quoted work's opsId and
     * opsType. It is called only when a listener has been set.
     */
    public interface OnAdapterItemClickListener {
        void onClick(int position, String floorNumber, String parentId, String opsType);
    }

    /**
     * The edit box and post layout belong to the hosting screen. This adapter only focuses them,
     * sets their hint and reveals them when replying.
     */
    public MessageCommentAdapter(Activity activity, ListView listView, EditText editText, LinearLayout postLayoutLv) {
        super(activity, listView);
        this.mEditText = editText;
        this.postLayoutLv = postLayoutLv;
    }

    /**
     * Each row's key for the base adapter is the comment id.
     */
    @Override
    public String getLastId(MessageComment messageComment) {
        return messageComment.id;
    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A view is inflated and given its holder only once, so every later
        // bind must set each visibility again, because the view may still show another comment.
        if (convertView == null) {
            //指定布局文件,并根据ViewHolder维护item中的view类型
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        //获取holder
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final MessageComment comment = listData.get(position);
        if (comment != null) {
            //如果是未读,展示未读标志
            if (comment.unread) {
                viewHolder.newCommentIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newCommentIv.setVisibility(View.GONE);
            }


            //用户头像
            NetWorkHelper.getInstance().display(comment.otherAvatar, viewHolder.userIconIv);
            //用户名
            ViewUtil.setText(viewHolder.usernameTv, comment.otherNickName);
            //用户性别
            UserIconLoadUtil.setUserSex30(viewHolder.userGenderIv, comment.otherSex);
            //作者标志
            UserIconLoadUtil.setUserIdentify(viewHolder.userIdentifyIv, comment.signType);


            //评论时间
            ViewUtil.setText(viewHolder.updateTimeTv, DateTimeUtils.getOffPostTime(comment.createTime));

            // The other user's comment is shown with its floor, e.g. floor 5 and text hi become
            // 在5楼评论我:hi. The line is hidden when that content is empty.
            if (!TextUtils.isEmpty(comment.otherContent)) {
                //评论我的内容
                String theirComment = "在" + comment.floorNumber + "楼评论我:" + comment.otherContent;
                viewHolder.theirCommentTv.setVisibility(View.VISIBLE);
                viewHolder.theirCommentTv.setText(theirComment.trim());
            } else {
                viewHolder.theirCommentTv.setVisibility(View.GONE);
            }

            // The user's own comment gets a fixed prefix. An empty one hides the line instead of
            // showing a bare prefix.
            if (!TextUtils.isEmpty(comment.myContent)) {
                //我的评论
                String myComment = "我的评论:" + comment.myContent;
                viewHolder.myCommentTv.setVisibility(View.VISIBLE);
                viewHolder.myCommentTv.setText(myComment);
            } else {
                viewHolder.myCommentTv.setVisibility(View.GONE);
            }

            //点击头像进入用户主页
            viewHolder.userIconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "Comment_HeadPicture");
                    UIUtils.gotoHomeActivity(mContext, comment.otherId);
                }
            });


            // The quoted work block appears only when metaData is present. Its cover is hidden
            // when coverKey is empty, and the thumbnail is requested at the cover view's current
            // width in pixels.
            if (comment.metaData != null) {
                viewHolder.feedAreaRl.setVisibility(View.VISIBLE);
                //咩咩图片
                if (TextUtils.isEmpty(comment.metaData.coverKey)) {
                    viewHolder.bookCoverIv.setVisibility(View.GONE);
                } else {
                    viewHolder.bookCoverIv.setVisibility(View.VISIBLE);
                    NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(GZUtils.getImageUrlForKey(comment.metaData.coverKey), viewHolder.bookCoverIv.getWidth()), viewHolder.bookCoverIv);
                }
                //咩咩名称作者
                ViewUtil.setText(viewHolder.bookNameTv, comment.metaData.title);
                ViewUtil.setText(viewHolder.bookAuthorTv, comment.metaData.authorName);

                //点击引用进入咩咩详情
                viewHolder.feedAreaRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIUtils.gotoDetailActivity(mContext, comment.metaData.opsType, comment.metaData.opsId, comment.otherId);
                    }
                });
            } else {
                //没有引用的时候,影藏引用
                viewHolder.feedAreaRl.setVisibility(View.GONE);
            }

            //点击整个item
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAdapterItemClickListener != null) {
                        MobclickAgent.onEvent(mContext, "Comment_Content");
                        // The parentId argument receives metaData.opsId, and opsType receives
                        // metaData.opsType.
                        mOnAdapterItemClickListener.onClick(position, comment.floorNumber, comment.metaData.opsId, comment.metaData.opsType);
                    }
                    // Only the first tap on an unread row changes state. Later taps skip the
                    // recount and the event.
                    if (comment.unread) {
                        comment.unread = false;

                        if (viewHolder.newCommentIv.getVisibility() == View.VISIBLE) {
                            viewHolder.newCommentIv.setVisibility(View.GONE);
                        }

                        // The unread total is recounted over all loaded rows rather than
                        // decremented, so it always matches listData, e.g. 3 unread with one
                        // tapped gives 2. The total is saved under unread_message_comment_count
                        // and posted so the tab's red dot can update.
                        int count = 0;
                        for (MessageComment data : listData) {
                            if (data.unread) {
                                count++;
                            }
                        }
                        MLog.d(TAG, "commentUnreadCount:" + count);
                        SharePrefUtil.saveInt(mContext, "unread_message_comment_count", count);
                        EventBus.getDefault().post(new MessageEvent.MessageCommentTabRedDotUpdateEvent(count));
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * viewholder
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.item_comment_new_comment_icon)
        ImageView newCommentIv;

        @InjectView(R.id.item_comment_user_icon)
        CircleImageView userIconIv;

        @InjectView(R.id.item_comment_username)
        TextView usernameTv;

        @InjectView(R.id.item_comment_user_sex)
        CircleImageView userGenderIv;

        @InjectView(R.id.author_identify_iv)
        ImageView userIdentifyIv;

        @InjectView(R.id.item_comment_update_time)
        TextView updateTimeTv;

        @InjectView(R.id.item_comment_reply)
        TextView replyTv;

        @InjectView(R.id.item_comment_their_comment)
        FaceTextView theirCommentTv;

        @InjectView(R.id.item_comment_my_comment)
        FaceTextView myCommentTv;

        @InjectView(R.id.item_comment_feed_area)
        RelativeLayout feedAreaRl;

        @InjectView(R.id.item_recommend_book_cover_tv)
        RoundImageView bookCoverIv;

        @InjectView(R.id.item_recommend_book_name)
        TextView bookNameTv;

        @InjectView(R.id.item_recommend_book_author)
        TextView bookAuthorTv;


        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    /**
     * Does nothing unless showInputMethod is true. Otherwise it reveals the post bar, focuses the
     * box, opens the soft keyboard and sets the reply-to-floor hint.
     */
    public void replyComment(String floorNumber, boolean showInputMethod) {
        if (showInputMethod) {
            showPostLayout(floorNumber);
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditText, 0);
            String textString = String.format(mContext.getString(R.string.reply_floor), floorNumber);
            mEditText.setHint(textString);
        }
    }

    /**
     * It animates only when the bar is not already visible, so repeated calls do not restart the
     * slide. The bar starts shifted down by its own height and moves to 0. floorNumber is not read
     * here.
     */
    public void showPostLayout(String floorNumber) {
        if (postLayoutLv.getVisibility() != View.VISIBLE) {
            postLayoutLv.setVisibility(View.VISIBLE);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(postLayoutLv, "translationY", postLayoutLv.getHeight(), 0);
            translationY.start();
        }
    }
}
