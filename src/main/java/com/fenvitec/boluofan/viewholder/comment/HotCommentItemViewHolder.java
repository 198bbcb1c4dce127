/*
 * Holds the views of one hot-comment row, a smaller form of the full comment row. These are the
 * avatar, identity, name and gender icons, the floor number and send time, the reply text, the
 * comment text and a report icon.
 */
package com.fenvitec.boluofan.viewholder.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.views.CircleImageView;

public class HotCommentItemViewHolder extends BaseViewHolder {

    @InjectView(R.id.author_icon_iv)
    public CircleImageView authorIconIv;
    @InjectView(R.id.author_identify_iv)
    public ImageView userIdentifyIv;
    @InjectView(R.id.author_name_tv)
    public TextView authorNameTv;
    @InjectView(R.id.author_sex_iv)
    public ImageView authorSexIv;
    @InjectView(R.id.floor_number_tv)
    public TextView floorNumberTv;
    @InjectView(R.id.comment_send_time_tv)
    public TextView sendTimeTv;
    @InjectView(R.id.reply_content_tv)
    public TextView replyContentTv;
    @InjectView(R.id.comment_content_tv)
    public TextView commentContentTv;
    @InjectView(R.id.comment_report_iv)
    public ImageView reportIv;

    /**
     * The fields are set only by ButterKnife injection, not by this constructor.
     */
    public HotCommentItemViewHolder(View view) {
        super(view);
    }
}
