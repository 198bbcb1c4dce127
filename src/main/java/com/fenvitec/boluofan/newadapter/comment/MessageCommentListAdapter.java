/*
 * Fills the rows of a comment message list from the Comment entries held by the base adapter.
 * getProxyView reuses a recycled row when one is passed in. Otherwise it inflates the base
 * adapter's item layout and stores a new ViewHolder as the row's tag. It then writes each widget
 * of that holder. Most row values are fixed text and resources, and only the user name and the
 * split line depend on the position.
 */
package com.fenvitec.boluofan.newadapter.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.views.BackGroundImage;
import com.fenvitec.boluofan.views.CircleImageView;

public class MessageCommentListAdapter extends RefreshByNumbBaseAdapter<Comment> {

    private static final String FIRST_Floor = "0";

    /**
     * The context is cast to Activity before it reaches the base constructor, so passing any other
     * kind of Context throws ClassCastException.
     */
    public MessageCommentListAdapter(Context context, ListView listView) {
        super((android.app.Activity) context, listView );
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {


        // A row is inflated only when no recycled view is given; storing the holder as the tag
        // means the cast below finds a ViewHolder on every view this method created.
        if (convertView == null) {
            convertView = layoutInflater.inflate( itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));

        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Comment commentData = listData.get(position);


        // For a null entry nothing is written, so a recycled row keeps whatever the previous item
        // put into it.
        if(null != commentData) {

            // 第一条不显示下划线
            if(position == 0) {
                viewHolder.itemSplitLine.setVisibility(View.GONE);
            } else {
                // This branch is needed because a row that was shown at position 0 can be recycled
                // further down with its line still hidden.
                viewHolder.itemSplitLine.setVisibility(View.VISIBLE);
            }

            // 是否为新的消息
            viewHolder.newIconIv.setVisibility(View.VISIBLE);

            // 用户头像
            viewHolder.userProtraitIv.setBackgroundResource(R.drawable.ic_launcher);

            // 用户昵称
            viewHolder.usernameTv.setText( "test"+position);

            // 用户性别
            String gender = "male";
            // The gender string has four outcomes: equal to SexType.MALE's string gives the male
            // icon, equal to FEMALE's gives the female icon, any other non-empty value gives the
            // middle icon, and an empty string hides the view.
            if (!TextUtils.isEmpty(gender)) {
                viewHolder.userGenderIv.setVisibility(View.VISIBLE);
                if ( ConstantValue.SexType.MALE.toString().equals(gender)) {
                    viewHolder.userGenderIv.setBackgroundResource(R.drawable.icon_gender_male_30);
                } else if (ConstantValue.SexType.FEMALE.toString().equals(gender)) {
                    viewHolder.userGenderIv.setBackgroundResource(R.drawable.icon_gender_female_30);
                } else {
                    viewHolder.userGenderIv.setBackgroundResource(R.drawable.icon_gender_middle_30);
                }
            } else {
                viewHolder.userGenderIv.setVisibility(View.GONE);
            }

            // 评论更新日期
            viewHolder.updateTimeTv.setText("11-12-23");

            // 回复
            viewHolder.replyTv.setOnClickListener(new View.OnClickListener() {
                // A new listener is attached on every bind, replacing the one set when the row
                // showed another item; a click only shows a short toast.
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext,"回复",Toast.LENGTH_SHORT).show();
                }
            });

            // 他的评论
            String theirCmt = "他的评论";
            viewHolder.theirCommentTv.setText(theirCmt);

            // 我的评论
            String myCmt = "我的评论";
            viewHolder.myCommentTv.setText(myCmt);

            // 资讯图标
            viewHolder.userFeedIv.setBackgroundResource(R.drawable.ic_launcher);

            // 资讯内容
            viewHolder.userFeedContent.setText("资讯内容");

        }

        return convertView;
    }


    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.item_comment_split_line)  View itemSplitLine ;
        @InjectView(R.id.item_comment_new_icon)  ImageView newIconIv;
        @InjectView(R.id.item_comment_user_portrait) CircleImageView userProtraitIv;
        @InjectView(R.id.item_comment_username)  TextView usernameTv;
        @InjectView(R.id.item_comment_user_sex) BackGroundImage userGenderIv;
        @InjectView(R.id.item_comment_update_time) TextView updateTimeTv;
        @InjectView(R.id.item_comment_reply) TextView replyTv;
        // 评论
        @InjectView(R.id.item_comment_their_comment) TextView theirCommentTv;
        @InjectView(R.id.item_comment_my_comment) TextView myCommentTv;
        // 资讯
        @InjectView(R.id.item_comment_feed_area) RelativeLayout feedAreaRl;
        @InjectView(R.id.item_comment_user_feed_iv) BackGroundImage userFeedIv;
        @InjectView(R.id.item_comment_user_feed_content) TextView userFeedContent;

        ViewHolder(View view) {
            super(view);

        }
    }

    public void replyComment(String replyNumber) {
        String textString = String.format(mContext.getString(R.string.reply_floor),replyNumber);
    }

}
