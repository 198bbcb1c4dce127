/*
 * Holds the views of one comment row. These are the author avatar, name, gender and identity
 * icons, the floor number and send time, the reply block, the comment text, the detail block, the
 * black-house controls, and the report and delete icons. Each public field is filled by
 * ButterKnife from the @InjectView id above it, so each of these ids must exist in the row layout.
 */
package com.fenvitec.boluofan.viewholder.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.views.CircleImageView;

public class CommentItemViewHolder extends BaseViewHolder {

    @InjectView(R.id.author_icon_iv)
    public CircleImageView authorIconIv;
    @InjectView(R.id.author_name_tv)
    public TextView authorNameTv;
    @InjectView(R.id.author_sex_iv)
    public ImageView authorSexIv;
    @InjectView(R.id.author_identify_iv)
    public ImageView userIdentifyIv;
    @InjectView(R.id.floor_number_tv)
    public TextView floorNumberTv;
    @InjectView(R.id.comment_send_time_tv)
    public TextView sendTimeTv;
    @InjectView(R.id.reply_content_rl)
    public RelativeLayout replyContentRl;
    @InjectView(R.id.reply_content_tv)
    public TextView replyContentTv;
    @InjectView(R.id.comment_show_commented_content)
    public View showCommentedContentView;
    @InjectView(R.id.comment_content_tv)
    public TextView commentContentTv;
    @InjectView(R.id.comment_detail_rl)
    public RelativeLayout commentDetailRl;
    @InjectView(R.id.add_to_black_house_tv)
    public TextView addToBlackHouseTv;
    @InjectView(R.id.add_to_black_house_rl)
    public RelativeLayout addToBlackHouseRl;
    @InjectView(R.id.comment_report_iv)
    public ImageView reportIv;
    @InjectView(R.id.comment_delete_iv)
    public ImageView deleteIv;

    /**
     * Only passes the row view to BaseViewHolder. The fields stay null until injection runs for
     * this holder.
     */
    public CommentItemViewHolder(View view) {
        super(view);
    }
}
