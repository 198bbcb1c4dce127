/*
 * Shows a list of Comment records as rows in a ListView and links each row to a reply EditText
 * that the caller owns. The inherited base calls getProxyView with a position. It inflates a row
 * or reuses a recycled one, binds it from listData through a ViewHolder that the companion
 * injector fills, and sets the click listeners again. A row click calls replyComment, which fills
 * in the shared etContent and shows the keyboard. The reply strip opens a dialog quoting the
 * replied floor, and the avatar opens the author's home screen.
 */
package com.fenvitec.boluofan.newadapter.special;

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
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.DisplayOptionBuilderUtils;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SpecialCommentAdapter extends RefreshByNumbBaseAdapter<Comment> {


    /**
     * Avatar display options, loaded once in the constructor and reused for every row.
     */
    private DisplayImageOptions avatarOptions;

    /**
     * Reply input shared by every row. replyComment writes into it, so it must be set before any
     * row is clicked.
     */
    private EditText etContent;

    /**
     * A replyFloorNumber equal to this value takes the branch where the reply strip is hidden.
     */
    private static final String FIRST_LAND = "0";


    /**
     * The context is cast to Activity for the base class, so any other Context type throws a
     * ClassCastException here.
     */
    public SpecialCommentAdapter(Context context, ListView list, EditText etContent) {
        super((android.app.Activity) context, list);
        this.etContent = etContent;
        avatarOptions = DisplayOptionBuilderUtils.getUserFaceDefault();
    }



    /**
     * The inherited layoutInflater, itemLayout, listData, mContext and setText are used here. A
     * new row gets a ViewHolder as its tag, and a recycled row reads it back, so the tag must hold
     * this ViewHolder type.
     */
    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // An exception during binding, such as a position outside listData, is printed. The row is
        // still returned and may show data from its previous bind.
        try {
            final Comment value = listData.get(position);
            if (value != null) {
                // "0" shows the comment without a reply strip. Every other value, including null
                // or empty, goes to the reply branch.
                if (FIRST_LAND.equals(value.replyFloorNumber)) {
                    viewHolder.llRe.setVisibility(View.GONE);
                    // PUBLISHED shows the body and the avatar. DELETED shows the placeholder with
                    // comment_deleted formatted with this comment's floor number.
                    if (!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {
                        viewHolder.rlBlack.setVisibility(View.GONE);
                        viewHolder.rlNoblack.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(value.content)) {
                            viewHolder.tvContent.setText(value.content);
                        } else {
                            viewHolder.tvContent.setText("");
                        }
                        viewHolder.ivUserface.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)) {
                        viewHolder.rlBlack.setVisibility(View.VISIBLE);
                        viewHolder.rlNoblack.setVisibility(View.GONE);
                        viewHolder.ivUserface.setVisibility(View.GONE);
                        viewHolder.tvBlack.setText(String.format(mContext.getString(R.string.comment_deleted), value.floorNumber));
                    }

                } else {
                    // Shows the normal layout first, so a row recycled from a deleted comment does
                    // not keep the placeholder. The nested checks can still change this.
                    viewHolder.rlBlack.setVisibility(View.GONE);
                    viewHolder.rlNoblack.setVisibility(View.VISIBLE);

                    viewHolder.ivUserface.setVisibility(View.VISIBLE);

                    {
                        // Content is set even when empty, so recycled text and states are replaced.
                        String ss = "";
                        // A reply target adds a prefix of replyFloorNumber.length() + 7 copies of
                        // feed_comment_replay_kongge, so it scales with the "#<floor>:" label on
                        // tvReplay. For example, floor "305" gives 3 + 7 = 10 copies before the
                        // content.
                        if (!TextUtils.isEmpty(value.replyFloorNumber)) {
                            viewHolder.llRe.setVisibility(View.VISIBLE);
                            for (int i = 0; i < value.replyFloorNumber.length() + 7; i++) {
                                ss += mContext.getResources().getString(R.string.feed_comment_replay_kongge);
                            }
                            viewHolder.tvReplay.setText("#" + value.replyFloorNumber + ":");
                            if (!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {
                                viewHolder.rlBlack.setVisibility(View.GONE);
                                viewHolder.rlNoblack.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(value.content)) {
                                    viewHolder.tvContent.setText(ss + value.content);
                                } else {
                                    viewHolder.tvContent.setText("");
                                }
                                viewHolder.ivUserface.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)) {
                                viewHolder.rlBlack.setVisibility(View.VISIBLE);
                                viewHolder.rlNoblack.setVisibility(View.GONE);
                                viewHolder.ivUserface.setVisibility(View.GONE);
                                viewHolder.tvBlack.setText(String.format(mContext.getString(R.string.comment_deleted), value.floorNumber));
                            }
                        } else {
                            // With no reply target the strip is hidden and the content is passed
                            // through unpadded, without checking publishStatus.
                            viewHolder.llRe.setVisibility(View.GONE);
                            viewHolder.tvContent.setText(value.content);
                        }

                    }

                }
                // Floor label, relative time and nickname are written for every non-null comment,
                // whichever branch ran.
                viewHolder.tvNumber.setText("#" + value.floorNumber);
                setText(DateTimeUtils.getOffPostTime(value.createTime), viewHolder.tvTime);
                setText(value.nickName, viewHolder.tvName);

                // An avatar is loaded only when profileUrl is set, as a thumbnail sized from 47 dp
                // converted to pixels.
                if (value.profileUrl != null) {
                    String url = "";
                    url= QiNiuUtils.getQiniuThumbnaiImageUrl(value.profileUrl, DisplayUtil.dip2px(47));
                    NetWorkHelper.getInstance().display(url, viewHolder.ivUserface, avatarOptions);
                }

                // An empty sex hides the icon. MALE and FEMALE, compared through the enum's
                // toString, select their icons, and any other non-empty value shows the third
                // icon.
                if (!TextUtils.isEmpty(value.sex)) {
                    viewHolder.ivAuthorSex.setVisibility(View.VISIBLE);
                    if (ConstantValue.SexType.MALE.toString().equals(value.sex)) {
                        viewHolder.ivAuthorSex.setImageResource(R.drawable.icon_gender_male_30);
                    } else if (ConstantValue.SexType.FEMALE.toString().equals(value.sex)) {
                        viewHolder.ivAuthorSex.setImageResource(R.drawable.icon_gender_female_30);
                    } else {
                        viewHolder.ivAuthorSex.setImageResource(R.drawable.icon_gender_middle_30);
                    }
                } else {
                    viewHolder.ivAuthorSex.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind and capture this value, so a recycled row
                // acts on the comment it currently shows. Clicking the row starts a reply to its
                // floor.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyComment(value.floorNumber);
                    }


                });
                // The dialog is titled with the replied floor. Its body is replyContent for
                // PUBLISHED, the black_add_comment notice for DELETED, and empty for any other
                // replyStatus.
                viewHolder.llRe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String floorContent = "";
                        if (!TextUtils.isEmpty(value.replyStatus) && value.replyStatus.equals("PUBLISHED")) {
                            floorContent = value.replyContent;
                        } else if (!TextUtils.isEmpty(value.replyStatus) && value.replyStatus.equals("DELETED")) {
                            floorContent = "#" + value.replyFloorNumber + mContext.getString(R.string.black_add_comment);
                        }

                        CustomDialogUtils.showCustomDialog(mContext,
                                "#" + value.replyFloorNumber + mContext.getString(R.string.text_comment_right),
                                floorContent,
                                "",
                                mContext.getString(R.string.text_ok),
                                true,
                                null);
                    }
                });
                viewHolder.ivUserface.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIUtils.gotoHomeActivity(mContext, value.authorId);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_userface)
        CircleImageView ivUserface;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.iv_authorSex)
        ImageView ivAuthorSex;
        @InjectView(R.id.tv_number)
        TextView tvNumber;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_replay)
        TextView tvReplay;
        /**
         * Visible only when replyFloorNumber is neither "0" nor empty.
         */
        @InjectView(R.id.ll_re)
        LinearLayout llRe;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.rl_noblack)
        RelativeLayout rlNoblack;
        @InjectView(R.id.tv_black)
        TextView tvBlack;
        @InjectView(R.id.rl_black)
        RelativeLayout rlBlack;

        ViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Focuses etContent and asks the input method to show the keyboard. Overwrites any draft with
     * reply_floor formatted with floorNumber, then puts the cursor at the end.
     */
    public void replyComment(String floorNumber) {
        etContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, 0);
        String textString = String.format(mContext.getString(R.string.reply_floor), floorNumber);
        etContent.setText(textString);
        etContent.setSelection(textString.length());
    }
}
