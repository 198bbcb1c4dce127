/*
 * Binds Comment items into rows of a comment thread and routes row taps into a shared reply box.
 * getProxyView reuses or inflates a row, then picks a layout by two tests. The first is whether
 * replyFloorNumber is "0", meaning a top-level comment, or names another floor; the second is
 * whether publishStatus is PUBLISHED or DELETED, where a deleted floor shows only a notice in
 * place of its body and avatar. Tapping a row calls replyComment, which focuses the EditText given
 * to the constructor, raises the keyboard and sets its hint to the floor being answered. Tapping a
 * reply's text opens a dialog quoting the answered floor, and tapping the avatar opens the
 * author's home page.
 */
package com.fenvitec.boluofan.newadapter.information;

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
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.viewholder.comment.CommentItemViewHolder;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class InformationCommentAdapter extends RefreshByNumbBaseAdapter<Comment> {
    /**
     * Comment input owned by the host screen; replyComment only focuses it and changes its hint,
     * never its text.
     */
    private EditText etContent;
    private DisplayImageOptions avtaroptions;
    /**
     * replyFloorNumber value that marks a comment answering no other floor; any other value,
     * including null, takes the reply layout.
     */
    private static final String FIRST_LAND = "0";

    public InformationCommentAdapter (Activity context , ListView listView,EditText etContent) {
        super(context,listView);
        this.etContent = etContent;
        avtaroptions = DisplayImageOptionsBuilder.getAvataDisplayImageOptions();
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // Holder reuse: a row is inflated from the base class's itemLayout only when no recycled
        // view is given, and its holder travels in the view tag, which is why each branch below
        // sets visibility explicitly rather than relying on the layout's defaults.
        CommentItemViewHolder viewHolder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(itemLayout,parent,false);
            viewHolder = new CommentItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentItemViewHolder)convertView.getTag();
        }

        try {
            final Comment value = listData.get(position);
            if (null != value) {
                // Top-level comment: the plain content view is shown and the reply view hidden; a
                // publishStatus other than PUBLISHED or DELETED leaves the notice and detail areas
                // as they were.
                if(FIRST_LAND.equals(value.replyFloorNumber)) {
                      viewHolder.replyContentTv.setVisibility(View.GONE);
                      viewHolder.commentContentTv.setVisibility(View.VISIBLE);
                    //纯评论
                    if(!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {
                        viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                        viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(value.content)) {
                            viewHolder.commentContentTv.setText(value.content);
                        } else {
                            viewHolder.commentContentTv.setText("");
                        }
                        viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                         //加入小黑屋
                    }else  if (!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)) {

                        // Deleted floor: body and avatar are hidden and the notice is the
                        // comment_deleted format filled with this comment's own floorNumber, e.g.
                        // floor 7 puts 7 into that text.
                        viewHolder.addToBlackHouseRl.setVisibility(View.VISIBLE);
                        viewHolder.commentDetailRl.setVisibility(View.GONE);
                        viewHolder.authorIconIv.setVisibility(View.GONE);
                        viewHolder.addToBlackHouseTv.setText(String.format(mContext.getString(R.string.comment_deleted),value.floorNumber));
                    }

                   //被回复的评论
                }else {
                    // The reply layout starts in the published state; the DELETED branch further
                    // down overrides these settings.
                    viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                    viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                    viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                    viewHolder.commentContentTv.setVisibility(View.GONE);
                    viewHolder.replyContentTv.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(value.content)) {
                        // Reached only when replyFloorNumber is not "0"; a null or empty value
                        // lands here and shows the content plainly, without checking
                        // publishStatus.
                        if (TextUtils.isEmpty(value.replyFloorNumber)) {
                            viewHolder.replyContentTv.setText(value.content);
                        } else {
                               //普通回复楼层
                            if(!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {
                                viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
                                viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
                                viewHolder.authorIconIv.setVisibility(View.VISIBLE);
                                // comment_replay_format takes the answered floor, then the
                                // content, and Html.fromHtml turns any markup in the result into
                                // styled text.
                                viewHolder.replyContentTv.setText(Html.fromHtml(String.format(mContext.getString(R.string.comment_replay_format),value.replyFloorNumber,value.content)));
                                //加入小黑屋
                            }else  if (!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)) {
                                viewHolder.addToBlackHouseRl.setVisibility(View.VISIBLE);
                                viewHolder.commentDetailRl.setVisibility(View.GONE);
                                viewHolder.authorIconIv.setVisibility(View.GONE);
                                viewHolder.addToBlackHouseTv.setText(String.format(mContext.getString(R.string.comment_deleted),value.floorNumber));
                            }
                        }
                    } else {
                        // With empty content the reply view is blanked and publishStatus is not
                        // examined.
                        viewHolder.replyContentTv.setText("");
                    }
                }
                // Floor label is the number with a leading hash, e.g. "12" becomes "#12".
                viewHolder.floorNumberTv.setText(String.valueOf("#" + value.floorNumber));
                setText(DateTimeUtils.getOffPostTime(value.createTime), viewHolder.sendTimeTv);
                setText(value.nickName, viewHolder.authorNameTv);
                // Avatar is requested as a thumbnail 47dp wide, converted to pixels. With no
                // profileUrl, the image view is cleared.
                if(null != value.profileUrl) {
                    NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.profileUrl, DisplayUtil.dip2px(47.0F),-1),viewHolder.authorIconIv,avtaroptions);
                } else {
                    viewHolder.authorIconIv.setImageDrawable(null);
                }
                UserIconLoadUtil.setUserSex30(viewHolder.authorSexIv, value.sex);


                // Listeners are replaced on every bind so that a recycled row acts on the comment
                // it now shows, captured in the final value.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyComment(value.floorNumber);
                    }
                });
                viewHolder.replyContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialog body is the quoted floor's replyContent when replyStatus is
                        // PUBLISHED, a notice built from replyFloorNumber when it is DELETED, and
                        // an empty string for any other or missing status.
                        String floorContent = "";
                        //如果所被回楼层是正常的
                        if(!TextUtils.isEmpty(value.replyStatus) && value.replyStatus.equals("PUBLISHED")) {
                            //弹框的内容
                            floorContent = value.replyContent;
                            //如果所被回楼层是删除的
                        }else if(!TextUtils.isEmpty(value.replyStatus) && value.replyStatus.equals("DELETED")) {
                            floorContent =  "#"+value.replyFloorNumber + mContext.getString(R.string.black_add_comment);
                        }
                        // Title is the answered floor with a hash, e.g. "#3", followed by the
                        // text_comment_right string.
                        CustomDialogUtils.showCustomDialog(mContext,  "#" + value.replyFloorNumber + mContext.getString(R.string.text_comment_right),floorContent,"",mContext.getString(R.string.text_ok),true,null);
                    }
                });
                //点击用户头像
                viewHolder.authorIconIv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        UIUtils.gotoHomeActivity(mContext,value.authorId);
                    }
                });
            }
        } catch(Exception e) {
            // Any exception while binding is printed, and the row is still returned with whatever
            // was set before it.
            e.printStackTrace();
        }
        return convertView;
    }

    // 回复某条评论
    public void replyComment(String floorNumber)
    {
        // Focus is requested before showSoftInput because the keyboard is raised for the focused
        // view; floorNumber is not stored here and only feeds the hint.
        etContent.requestFocus();// 获取焦点显示键盘
        InputMethodManager imm = (InputMethodManager)etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, 0);
        String textString = String.format(mContext.getString(R.string.reply_floor), floorNumber);
        etContent.setHint(textString);
    }
}
