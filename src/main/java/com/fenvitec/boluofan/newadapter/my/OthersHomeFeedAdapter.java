/*
 * Shows a paged list of another user's posts, one row each, with author, time, cover image, text,
 * source circle, and praise and comment counts. RefreshAdapter holds the list behind getResult(),
 * calls getView for each row and calls nextPage for more; nextPage fetches the posts after the
 * last loaded item's uniqueId. getView binds a row through a ViewHolder cached in the view's tag
 * and attaches click listeners for share, praise, the source circle, comments and the row itself.
 * The set methods apply FeedEvent and FocusEvent changes to items in getResult() and redraw.
 * PraiseListener raises the count before the server answers and rolls it back on error.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedVO;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.activity.circle.PostFeedListActivity;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.view.ForegroundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 他人的的feed 数据adapter
 *
 */
public class OthersHomeFeedAdapter extends RefreshAdapter<FeedMainVO> {

    /**
     * Id of the user whose posts are listed. It is sent to getUserFeedList together with the
     * logged-in user's id from ConstantValue.UserInfos.
     */
    private String userId;

    /**
     * Copies a praise count from an event into the item at event.position and marks that item
     * praised. An out-of-range position, or a count Integer.valueOf cannot parse, throws before
     * any field changes; the exception is printed and the redraw is skipped.
     */
    public void setPraiseCount(FeedEvent.PraiseFeed event) {
        try {
            MLog.e("event", event.toString());
            getResult().get(event.position).socialVo.praiseCount = Integer.valueOf(event.praiseCount);
            // praise is set to true whatever count the event carries.
            getResult().get(event.position).feedVO.praise = true;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setPraiseCount for the comment count: a bad position or an unparsable count
     * leaves the item untouched and skips the redraw.
     */
    public void setCommentCount(FeedEvent.CommentFeed event) {
        try {
            MLog.e("event", event.toString());
            getResult().get(event.position).socialVo.commentCount = Integer.valueOf(event.commentCount);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户的关注状态
     * @param event
     */
    public void setFocusByUserId(FocusEvent.ChangedFocusState event) {
        // Nothing happens for a null or empty list or a null event.
        if(getResult() != null && getResult().size() > 0) {
            if(event != null) {
                // Every item written by event.userId is updated, not only the first, and the list
                // is redrawn once for each matching item.
                for(int i = 0; i < getResult().size(); i ++) {
                    if(event.userId.equals(getResult().get(i).userVO.userId)) {
                        getResult().get(i).userVO.isFocus = event.isFocus;
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * layoutResId and loadingResId go to RefreshAdapter unchanged; userId is kept for nextPage.
     */
    public OthersHomeFeedAdapter(Activity context, List<FeedMainVO> data, int layoutResId,int loadingResId,String userId) {
        super(context, data, layoutResId,loadingResId);
        this.userId = userId;
    }

    /**
     * startPageIndex and pageSize are only handed to super; the request itself pages by cursor.
     */
    @Override
    public void nextPage(int startPageIndex, int pageSize, final ILoadNextPageData<FeedMainVO> iLoadNextPageData) {
        super.nextPage(startPageIndex, pageSize, iLoadNextPageData);
        // The cursor is the uniqueId of the last loaded item, so this call expects at least one
        // item in getResult().
        mApi.getUserFeedList(userId, ConstantValue.UserInfos.getUserId(), getResult().get(getResult().size() - 1).uniqueId, new NewSimpleJoyResponce<FeedListModel>() {
            @Override
            public void onSuccess(FeedListModel listModel) {
                // iLoadNextPageData is called on every path. It gets the list when the code is OK
                // and datas is present, and null for a non-OK code, missing datas or a request
                // error.
                if (HttpResponse.CODE_OK == listModel.code) {
                    if (listModel.datas != null) {
                        iLoadNextPageData.loadNextPageData(listModel.datas);
                    } else {
                        iLoadNextPageData.loadNextPageData(null);
                    }
                } else {
                    iLoadNextPageData.loadNextPageData(null);
                }
            }

            @Override
            public void onError(JoyBaseException exception, FeedListModel errorModel) {
                iLoadNextPageData.loadNextPageData(null);
            }
        });
    }


    @Override
    public View getView(final int position, View hold, ViewGroup parent, final FeedMainVO value) {
        // A recycled row already holds its ViewHolder in the tag. A fresh row gets one created and
        // stored there, so injection runs only once per row view.
        ViewHolder holder = (ViewHolder) hold.getTag();
        if (holder == null) {
            holder = new ViewHolder(hold);
            hold.setTag(holder);
        }

        // Any exception during binding is printed, and the row is returned with only the steps
        // before it applied.
        try {
            holder.userNicknameTv.setText(value.userVO.nickName);
            // 用户头像
            netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.userVO.profileUrl, DisplayUtil.dip2px(30), -1), holder.userAvatarCiv);
            // 用户性别
            UserIconLoadUtil.setUserSex30(holder.userSexIv, value.userVO.sex);

            // 动态发布时间
            holder.feedTimeTv.setText(DateTimeUtils.getOffPostTime(value.feedVO.createTime));

            // 帖子封面图片
            setFeedImageInfo(holder, value);
            // 描述
            setTextViewContent(holder.feedDescTv, value.feedVO.content);

            // The circle label is shown only for a non-empty circleName and hidden otherwise, so a
            // recycled row never keeps a stale label.
            if (!TextUtils.isEmpty(value.circleName)) {
                holder.feedFromCircleTv.setVisibility(View.VISIBLE);
                holder.feedFromCircleTv.setText(String.format(mContext.getString(R.string.feed_come_from), value.circleName));
            } else {
                holder.feedFromCircleTv.setVisibility(View.GONE);
            }

            // 设置喜爱、评论数目，点赞行为
            setSocialCount(holder.socialPraiseTv, value.socialVo.praiseCount);
            setSocialCount(holder.socialCommentTv, value.socialVo.commentCount);

            // Selected state is set in both branches because a recycled row may still carry the
            // previous item's state.
            if (value.feedVO.praise) {
                holder.socialPraiseTv.setSelected(true);
            } else {
                holder.socialPraiseTv.setSelected(false);
            }

            // Listeners are replaced on every bind so they capture this row's current value and
            // position, not those of an earlier item shown in the same view.
            holder.shareOrDelEditIv.setOnClickListener(new ShareFeedListener(value.feedVO));

            holder.praiseFrameLayout.setOnClickListener(new PraiseListener(value, holder));

            holder.feedFromCircleTv.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    Intent intent = new Intent(mContext, PostFeedListActivity.class);
                    intent.putExtra("CRICLE_ID", value.circleId);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(mContext, "PERSONAL_FROM");

                }
            });

            holder.commentFrameLayout.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("FEED_MAIN_VO", value);
                    intent.putExtra("feed_position", position);
                    // Opens the detail screen with the keyboard flag set. The whole-row click
                    // below sends the same extras without this flag.
                    intent.putExtra("FEED_SHOW_KEYBOARD", true);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.RECOMMEND.toString());
                    intent.putExtra("needAnimation", false);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(mContext, "Personal_comment");
                }
            });

            hold.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("FEED_MAIN_VO", value);
                    intent.putExtra("feed_position", position);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.RECOMMEND.toString());
                    intent.putExtra("needAnimation", false);
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hold;
    }

    /**
     * Shows the first image as the cover, requesting a thumbnail 360dp wide with that image's own
     * w. The count badge appears only for two or more images: 3 images give the text "3", while 1
     * image hides the badge.
     */
    private void setFeedImageInfo(ViewHolder holder, FeedMainVO value) {
        if (value.feedVO.imageInfos != null && value.feedVO.imageInfos.size() > 0) {
            holder.feedCoverFiv.setVisibility(View.VISIBLE);
            String imageUrl = ConstantValue.ConfigInfo.IMAGEURL + value.feedVO.imageInfos.get(0).key;
            netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(imageUrl, DisplayUtil.dip2px(360), value.feedVO.imageInfos.get(0).w), holder.feedCoverFiv);
            if (value.feedVO.imageInfos.size() > 1) {
                holder.feedImgSizeTv.setVisibility(View.VISIBLE);
                holder.feedImgSizeTv.setText(String.valueOf(value.feedVO.imageInfos.size()));
            } else {
                holder.feedImgSizeTv.setVisibility(View.GONE);
            }
        } else {
            // Clearing the bitmap stops a recycled row from showing the previous item's cover when
            // it is made visible again.
            holder.feedCoverFiv.setImageBitmap(null);
            holder.feedCoverFiv.setVisibility(View.GONE);
            holder.feedImgSizeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the TextView for null or empty text instead of leaving a blank line.
     */
    private void setTextViewContent(TextView textView, String desc) {
        if (!TextUtils.isEmpty(desc)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(desc);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a count to its label for both praise and comment counts. Counts from 1 to 9999 print
     * the number, so 42 shows "42". Counts above 9999, such as 12345, show the praise_max_count
     * string. Zero or a negative count shows empty text.
     */
    private void setSocialCount(TextView tv, int count) {
        if (count > 0 && count <= 9999) {
            tv.setText(String.valueOf(count));
        } else if (count > 9999) {
            tv.setText(mContext.getString(R.string.praise_max_count));
        } else {
            tv.setText("");
        }
    }


    /**
     * Fields are package-visible so ButterKnife's injector can assign them. The constructor either
     * fills all of them or fails.
     */
    static class ViewHolder {
        @InjectView(R.id.feed_top_view)
        View feedTopView;

        @InjectView(R.id.user_avatar_civ)
        CircleImageView userAvatarCiv;
        @InjectView(R.id.user_nickname_tv)
        TextView userNicknameTv;
        @InjectView(R.id.user_sex_iv)
        ImageView userSexIv;
        @InjectView(R.id.feed_time_tv)
        TextView feedTimeTv;
        @InjectView(R.id.share_del_edit_iv)
        ImageView shareOrDelEditIv;
        @InjectView(R.id.feed_cover_fiv)
        ForegroundImageView feedCoverFiv;

        @InjectView(R.id.feed_desc_tv)
        TextView feedDescTv;
        @InjectView(R.id.feed_from_circle_tv)
        TextView feedFromCircleTv;
        @InjectView(R.id.feed_img_size_tv)
        TextView feedImgSizeTv;

        @InjectView(R.id.social_praise_tv)
        TextView socialPraiseTv;
        @InjectView(R.id.social_comment_tv)
        TextView socialCommentTv;

        @InjectView(R.id.comment_frame_layout)
        FrameLayout commentFrameLayout;
        @InjectView(R.id.praise_frame_layout)
        FrameLayout praiseFrameLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    // 点赞
    private class PraiseListener extends OnDelayedClickListener {

        /**
         * Holds the item and the row from the bind that created this listener. Changes are written
         * into value itself, so they persist after the row is recycled.
         */
        private FeedMainVO value;
        private ViewHolder holder;

        public PraiseListener(FeedMainVO value, ViewHolder holder) {
            this.value = value;
            this.holder = holder;
        }

        /**
         * Logs the analytics event, then does nothing more when no user is logged in. An item that
         * is already praised only shows the praised toast.
         */
        @Override
        public void onDelayClick(View v) {
            MobclickAgent.onEvent(mContext, "Personal_praise");

            if (ConstantValue.UserInfos.isLogged(mContext)) {
                if (!value.feedVO.praise) {
                    // The UI is updated before the request returns and is rolled back if
                    // addPraise fails. Without socialVo, the count is left alone but the praise is
                    // still sent.
                    final boolean raised = value.socialVo != null;
                    if (value.socialVo != null) {
                        holder.socialPraiseTv.setSelected(true);
                        value.socialVo.praiseCount += 1;
                        value.feedVO.praise = true;
                        notifyDataSetChanged();
                    }
                    mApi.addPraise(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED", "", "", "", new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel model) {
                        }

                        @Override
                        public void onError(JoyBaseException exception, BaseCodeModel model) {
                            // Rolls back only the increment this listener made, and only while the
                            // item is still marked praised. For example, 5 becomes 6 on the tap
                            // and returns to 5 if addPraise fails. Success needs no action because
                            // the UI already shows the result.
                            if (raised && value.feedVO.praise) {
                                value.socialVo.praiseCount -= 1;
                                value.feedVO.praise = false;
                                notifyDataSetChanged();
                            }
                        }
                    });

                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.praised), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Shares one post through FeedUtils' share window, using fixed content and title strings.
     */
    private class ShareFeedListener extends OnDelayedClickListener {
        private FeedVO feed;

        public ShareFeedListener(FeedVO feed) {
            this.feed = feed;
        }

        @Override
        public void onDelayClick(View v) {
            final String sharedContent = mContext.getString(R.string.feed_share_content);
            final String sharedTitle = mContext.getString(R.string.feed_post);
            // The link is the share key prefix followed by the feed id.
            final String sharedLink = ConstantValue.ConfigInfo.SHARE_FEED_KEY + feed.feedId;
            // Without images the picture URL stays empty. Otherwise it is built from the first
            // image's key, the same way as the cover in setFeedImageInfo.
            String sharedPicUrl = "";
            if (feed.imageInfos != null && feed.imageInfos.size() > 0) {
                sharedPicUrl = ConstantValue.ConfigInfo.IMAGEURL + feed.imageInfos.get(0).key;
            }

            // Passes the feed id and type "FEED" along with the share texts. The analytics event
            // is logged after the share window call returns.
            FeedUtils.getUMShareWindow(mContext, feed.feedId, "FEED", sharedContent,
                    sharedTitle, sharedLink, sharedPicUrl, R.id.toolbar);
            MobclickAgent.onEvent(mContext, "Personal_share");

        }
    }

}
