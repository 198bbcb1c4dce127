package com.fenvitec.boluofan.newadapter.message;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.lib.model.message.Message;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.support.manager.message.ChattingPresenter;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.message.LoadContactHeadIconUtil;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.ui.activity.message.ChattingActivity;
import com.fenvitec.boluofan.viewholder.message.ChattingItemHolder;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.MLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

/**
 * Chat message list. Messages from selfId use the send layout, all others the reply layout. Each
 * row also handles its time label and the first-unread marker.
 */
public class ChattingAdapter extends RefreshByNumbBaseAdapter<YWMessage> {
    private static final String TAG = ChattingAdapter.class.getSimpleName();
    private OnAdapterItemClickListener mOnAdapterItemClickListener = null;

    /**
     * Hides the base class's mContext field. The constructor sets it to the same activity.
     */
    protected Activity                   mContext;
    private final YWConversation         mConversation;
    private final View.OnClickListener   mResendMsgListener;
    private           ChattingPresenter  mChattingPresenter;
    private final DisplayImageOptions    displayImageOptions;
    private final Handler                handler;
    private       ChattingActivity mfragment;
    /**
     * Screen density used to turn dp margins into pixels. At density 2.0, 20dp gives 40px.
     */
    private float scale;
    private YWMessage unreadFirstMsg;
    private String selfId;
    private ImageView mUserIconIv;

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    public ChattingAdapter(Activity context, ListView listView, ChattingActivity fragment,
                           YWConversation conversation, ChattingPresenter chattingPresenter, View.OnClickListener resendMsgListener, Handler handler) {
        super(context, listView);
        this.mContext = context;
        this.mfragment = fragment;
        this.mResendMsgListener = resendMsgListener;
        this.mConversation = conversation;
        this.mChattingPresenter = chattingPresenter;
        this.handler = handler;
        scale = context.getResources().getDisplayMetrics().density;
        // Read once here. Rows are classed as own messages by comparing authorUserId with this
        // value.
        selfId = YWInitUtil.getUserId();
        this.displayImageOptions = DisplayImageOptionsBuilder.getMessageDisplayImageOptions();
    }


    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {

        final YWMessage message = listData.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(itemLayout, null);
            ChattingItemHolder holder = new ChattingItemHolder(convertView);
            convertView.setTag(holder);
        }


        ChattingItemHolder holder = (ChattingItemHolder) convertView.getTag();
        final String authorUserId = message.getAuthorUserId();
        // Rows with no author skip bubble binding. Only the time and unread marker below are
        // updated.
        if (authorUserId != null) {
            MLog.d(TAG,"authorUserId:"+authorUserId+",selfId:"+selfId);
            //展示自己的消息
            if (TextUtils.equals(authorUserId, selfId)) {
                holder.replyLayoutRl.setVisibility(View.GONE);
                holder.sendLayoutRl.setVisibility(View.VISIBLE);
                // 系统消息
                if (message.getSubType() == -3) {
                    holder.systemMsgTv.setVisibility(View.VISIBLE);
                    holder.handleSendMsgRl.setVisibility(View.GONE);
                    holder.systemMsgTv.setText(message.getContent());
                } else {
                    holder.systemMsgTv.setVisibility(View.GONE);
                    holder.handleSendMsgRl.setVisibility(View.VISIBLE);
                    holder.sendTextContentTv.setText(message.getContent());
                    if (message.getHasSend() == YWMessageType.SendState.sended) {
                        holder.resendIv.setVisibility(View.GONE);
                        holder.sendProgressIv.setVisibility(View.GONE);
                    } else if (message.getHasSend() == YWMessageType.SendState.sending) {
                        holder.resendIv.setVisibility(View.GONE);

                        holder.sendProgressIv.setVisibility(View.VISIBLE);
                        // Called on every bind while the message is still sending, so scrolling
                        // back to it calls resendMsgInternal again.
                        mChattingPresenter.resendMsgInternal(message);
                    } else if (message.getHasSend() == YWMessageType.SendState.failed) {
                        holder.resendIv.setVisibility(View.VISIBLE);
                        holder.sendProgressIv.setVisibility(View.GONE);
                        // One listener serves all rows. The tag carries this row's message.
                        holder.resendIv.setTag(message);
                        holder.resendIv.setOnClickListener(mResendMsgListener);
                    }
                }
            } else {
                //展示相应的消息
                holder.replyLayoutRl.setVisibility(View.VISIBLE);
                holder.sendLayoutRl.setVisibility(View.GONE);

                // A null name view means incoming bubbles show only the icon and badge.
                LoadContactHeadIconUtil.initUserProfileView(authorUserId, message.getAuthorAppkey(),handler,displayImageOptions,holder.replyUserIconIv,
                                                            holder.boluofanIconIv, null);
                holder.replyTextContentTv.setText(message.getContent());

                holder.replyUserIconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击头像跳转到用户主页
                        MobclickAgent.onEvent(mContext,"Letter_InHeadPicture");
                        UIUtils.gotoHomeActivity(mContext,authorUserId);
                    }
                });
            }
        }
        // 显示消息时间 判断未读按钮是否显示
        showMsgTime(position, holder.firstNewMsgNotify, holder.timeTv);

        //处理最后一条displays满的情况
        if (position == listData.size() - 1)
            convertView.setPadding(0,0,0,60);

        return convertView;
    }

    public interface OnAdapterItemClickListener {

        void onClick();
    }

    /**
     * 显示消息时间 未读按钮
     *
     * @param firstNewMsgNotify 未读按钮
     * @param timeTv 时间
     */
    private void showMsgTime(int i, TextView firstNewMsgNotify, TextView timeTv) {

        YWMessage msg = listData.get(i);
        // The first unread message sits at index size - unreadCount. For example, with 10 messages
        // and 3 unread it is index 7. With 0 unread the index equals size and matches no row.
        int unreadMsgCount = mfragment.getUnreadMsgCount();

        if (listData.size() - unreadMsgCount == i) {
            if (listData.size() > 0) {
                // 显示第一条未读消息所在位置
                firstNewMsgNotify.setVisibility(View.VISIBLE);
                // The count is cleared so the marker is computed only once. Later binds find that
                // message through unreadFirstMsg.
                mfragment.setUnreadMsgCount(0);
                unreadFirstMsg = listData.get(i);
            }

        } else {
            // Assumes every message in the list is the library's Message class. Any other
            // YWMessage throws here, and nothing catches it.
            String timeString = ((Message)msg).getMessageTimeVisable();
            if (TextUtils.isEmpty(timeString)) {
                timeTv.setVisibility(View.GONE);
                // First row with no time: the label is kept invisible with zero height, and its
                // 20dp bottom margin still leaves a gap at the top of the list.
                if (i == 0) {
                    timeTv.setVisibility(View.INVISIBLE);
                    // This constructor copies only width and height, so rules set earlier, such as
                    // BELOW, are dropped and must be added again.
                    RelativeLayout.LayoutParams timelp = new RelativeLayout.LayoutParams(timeTv.getLayoutParams());
                    timelp.height = 0;
                    timelp.bottomMargin = (int) (20.f * scale);
                    timelp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    timeTv.setLayoutParams(timelp);
                }
            } else {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(timeString);
                if (i == 0) {
                    RelativeLayout.LayoutParams timelp = new RelativeLayout.LayoutParams(timeTv.getLayoutParams());
                    timelp.topMargin = (int) (20.f * scale);
                    timelp.bottomMargin = (int) (20.f * scale);
                    timelp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    timeTv.setLayoutParams(timelp);
                } else {
                    RelativeLayout.LayoutParams timelp = new RelativeLayout.LayoutParams(timeTv.getLayoutParams());
                    timelp.topMargin = 0;
                    timelp.bottomMargin = (int) (20.f * scale);
                    timelp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    timeTv.setLayoutParams(timelp);
                }
            }
        }


        // 这里处理收到新消息 存在statusTv 的情况  也就是在未读按钮的后面
        if (listData.get(i).equals(unreadFirstMsg)) {
            // Matching by equals keeps the marker on the same message after new messages shift
            // positions.
            firstNewMsgNotify.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams timelp = new RelativeLayout.LayoutParams(timeTv.getLayoutParams());
            RelativeLayout.LayoutParams unReadlp = new RelativeLayout.LayoutParams(firstNewMsgNotify.getLayoutParams());

            unReadlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            timelp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            String timeString = ((Message)msg).getMessageTimeVisable();
            if (TextUtils.isEmpty(timeString)) {
                timeTv.setVisibility(View.INVISIBLE);
                // Puts the time label under the unread marker, so the marker carries the top
                // spacing.
                timelp.addRule(RelativeLayout.BELOW, firstNewMsgNotify.getId());
                timelp.height = 0;
                unReadlp.bottomMargin = (int) (20.f * scale);
                if (i == 0) {
                    unReadlp.topMargin = (int) (20.f * scale);
                }
                timeTv.setLayoutParams(timelp);
                firstNewMsgNotify.setLayoutParams(unReadlp);
            } else {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(timeString);
                timelp.addRule(RelativeLayout.BELOW, firstNewMsgNotify.getId());
                timelp.topMargin = (int) (10.f * scale);
                timelp.bottomMargin = (int) (20.f * scale);

                if (i == 0) {
                    unReadlp.topMargin = (int) (20.f * scale);
                }
                timeTv.setLayoutParams(timelp);
                firstNewMsgNotify.setLayoutParams(unReadlp);
            }

        } else {
            // Cleared on every other row so a recycled view does not carry the marker.
            firstNewMsgNotify.setVisibility(View.GONE);
        }

    }

}
