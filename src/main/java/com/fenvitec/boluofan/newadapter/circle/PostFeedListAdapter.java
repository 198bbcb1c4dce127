/*
 * Turns a list of FeedMainVO posts into ListView rows on top of RefreshLoadMoreAdapter, and keeps
 * those rows in step with likes, comments and follow changes. getProxyView reuses a row's
 * ViewHolder and fills it through setUserInfo, setFeedInfo and setSocialInfo. It then attaches
 * listeners that open FeedDetailActivity, share the post or like it. Likes update listData and the
 * row at once and are sent to the server afterwards. setPraiseCount, setCommentCount and
 * setFocusByUserId write changes made elsewhere into the same listData and redraw. As rows are
 * bound, the adapter also shows or hides the top image passed to the three-argument constructor.
 */
package com.fenvitec.boluofan.newadapter.circle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshLoadMoreAdapter;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedVO;
import com.fenvitec.boluofan.newbean.feed.SocialVO;
import com.fenvitec.boluofan.newbean.feed.UserVO;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;

/**
 * Description：帖子列表适配器
 */
public class PostFeedListAdapter extends RefreshLoadMoreAdapter<FeedMainVO> {

    public PostFeedListAdapter(Activity context) {
        super(context);
    }

    /**
     * topImage becomes ivFeedSetFirst, which getProxyView shows or hides depending on the position
     * of each row it binds.
     */
    public PostFeedListAdapter(Activity context, ListView listView, ImageView topImage) {
        super(context, listView);
        ivFeedSetFirst = topImage;
    }

    private ImageView ivFeedSetFirst;

    @Override
    public String getLastId(FeedMainVO feedMainVO) {
        return feedMainVO.uniqueId;
    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has no recycled view to offer; its ViewHolder
        // rides along as the view's tag, so a recycled row skips both inflation and view lookup.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A null entry skips all binding, so a recycled row keeps the content and listeners of
        // whatever post it last showed.
        if (listData.get(position) != null) {
            final FeedMainVO value = listData.get(position);
            setUserInfo(value.userVO, holder);
            setFeedInfo(value.feedVO, holder);

            setSocialInfo(value.socialVo, holder);
            // A new listener is attached on every bind and replaces the previous one, so a
            // recycled row never acts on the post it used to show.
            holder.praiseFrameLayout.setOnClickListener(new PraiseListener(value, holder));
            // The comment button opens the same detail screen as a tap on the row, but also passes
            // FEED_SHOW_KEYBOARD set to true.
            holder.commentFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("FEED_MAIN_VO", value);
                    intent.putExtra("feed_id", value.feedVO.feedId);
                    intent.putExtra("feed_position", position);
                    intent.putExtra("FEED_SHOW_KEYBOARD", true);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.CIRCLE.toString());
                    mContext.startActivity(intent);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("FEED_MAIN_VO", value);
                    intent.putExtra("feed_id", value.feedVO.feedId);
                    intent.putExtra("feed_position", position);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.CIRCLE.toString());
                    mContext.startActivity(intent);
                }
            });
            holder.layoutCoverFiv.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("FEED_MAIN_VO", value);
                    intent.putExtra("feed_id", value.feedVO.feedId);
                    intent.putExtra("feed_position", position);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.CIRCLE.toString());
                    mContext.startActivity(intent);
                }
            });
        }
        // The spacer at the top is shown only above the first row; it is hidden again when a
        // recycled view is bound at any other position.
        if (position == 0) {
            holder.feedTopView.setVisibility(View.VISIBLE);
        } else {
            holder.feedTopView.setVisibility(View.GONE);
        }
        // The image follows the row most recently bound, not the first one visible: scrolling down
        // until row 6 binds shows it, and scrolling back up until row 5 binds hides it.
        if (position >= 6) {
            if (ivFeedSetFirst.getVisibility() == View.GONE) {
                ivFeedSetFirst.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivFeedSetFirst.getVisibility() == View.VISIBLE) {
                ivFeedSetFirst.setVisibility(View.GONE);
            }
        }
        // The background is set on every bind, so whatever background a recycled view had is
        // overwritten.
        holder.mParentContainer.setBackgroundColor(mContext.getResources().getColor(R.color.bg_EB));
        return convertView;
    }

    /**
     * Counts from 1 to 9999 are shown as digits, larger ones as the praise_max_count string (used
     * for comments as well), and 0 or less as blank. For example, 10000 likes show the max-count
     * text. A null socialVo leaves both texts as the recycled row had them.
     */
    private void setSocialInfo(SocialVO socialVo, ViewHolder holder) {
        if (socialVo != null) {
            if (socialVo.praiseCount > 0 && socialVo.praiseCount <= 9999) {
                holder.socialPraiseTv.setText(String.valueOf(socialVo.praiseCount));
            } else if (socialVo.praiseCount > 9999) {
                holder.socialPraiseTv.setText(mContext.getString(R.string.praise_max_count));
            } else {
                holder.socialPraiseTv.setText("");
            }
            if (socialVo.commentCount > 0 && socialVo.commentCount <= 9999) {
                holder.socialCommentTv.setText(String.valueOf(socialVo.commentCount));
            } else if (socialVo.commentCount > 9999) {
                holder.socialCommentTv.setText(mContext.getString(R.string.praise_max_count));
            } else {
                holder.socialCommentTv.setText("");
            }
        }
    }

    private void setFeedInfo(FeedVO feedVO, ViewHolder holder) {
        if (feedVO != null) {
            // An empty updateTime clears the time text the recycled view already had.
            if (!TextUtils.isEmpty(feedVO.updateTime)) {
                holder.feedTimeTv.setText(DateTimeUtils.getOffPostTime(feedVO.updateTime));
            } else {
                holder.feedTimeTv.setText("");
            }
            if (!TextUtils.isEmpty(feedVO.content)) {
                holder.feedDescTv.setVisibility(View.VISIBLE);
                holder.feedDescTv.setText(feedVO.content);
            } else {
                holder.feedDescTv.setVisibility(View.GONE);
            }
            // The cover always shows the first image: its URL is IMAGEURL plus that image's key,
            // sent through QiNiuUtils with a width of 360dp and the image's w value.
            if (feedVO.imageInfos != null && feedVO.imageInfos.size() > 0) {
                holder.feedCoverFiv.setVisibility(View.VISIBLE);
                String url = ConstantValue.ConfigInfo.IMAGEURL + feedVO.imageInfos.get(0).key;
                netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(url, DisplayUtil.dip2px(360.0F),
                        feedVO.imageInfos.get(0).w), holder.feedCoverFiv);
                // The counter is shown only for multi-image posts
                if (feedVO.imageInfos.size() > 1) {
                    holder.feedImgSizeTv.setVisibility(View.VISIBLE);
                    holder.feedImgSizeTv.setText(String.valueOf(feedVO.imageInfos.size()));
                } else {
                    holder.feedImgSizeTv.setVisibility(View.GONE);
                }
            } else {
                // Clearing the bitmap keeps a recycled row from flashing the cover of the post it
                // showed before.
                holder.feedCoverFiv.setImageBitmap(null);
                holder.feedCoverFiv.setVisibility(View.GONE);
                holder.feedImgSizeTv.setVisibility(View.GONE);
            }
            // The selected state of the like text shows whether the current user has already liked
            // this post.
            if (feedVO.praise) {
                holder.socialPraiseTv.setSelected(true);
            } else {
                holder.socialPraiseTv.setSelected(false);
            }
            // Share is bound to this feedVO on each bind, so the share link follows the post the
            // row now shows.
            holder.shareOrDelEditIv.setOnClickListener(new ShareFeedListener(feedVO));
        }
    }

    private void setUserInfo(UserVO userVO, ViewHolder holder) {
        // A null userVO leaves the recycled row's name, avatar and badges unchanged.
        if (userVO != null) {
            holder.userNicknameTv.setText(userVO.nickName);
            netWorkHelper.display(userVO.profileUrl, holder.userAvatarCiv);
            holder.userSexIv.setVisibility(View.VISIBLE);
            UserIconLoadUtil.setUserSex30(holder.userSexIv, userVO.sex);
            UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv, userVO.signType);
        }
    }

    public void setPraiseCount(FeedEvent.PraiseFeed event) {
        // event.position indexes listData directly, and praiseCount is parsed from a string; for
        // example, "12" becomes 12. A bad index, a non-numeric count or a null socialVo or feedVO
        // throws, is printed, and leaves the list unchanged.
        try {
            MLog.e("event", event.toString());
            listData.get(event.position).socialVo.praiseCount = Integer.valueOf(event.praiseCount);
            // A like reported from elsewhere also marks the post as liked here, so the praise
            // listener will not send a second request.
            listData.get(event.position).feedVO.praise = true;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCommentCount(FeedEvent.CommentFeed event) {
        // Works like setPraiseCount but touches only the comment count; the same parse and index
        // failures are caught and printed.
        try {
            MLog.e("event", event.toString());
            listData.get(event.position).socialVo.commentCount = Integer.valueOf(event.commentCount);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFocusByUserId(FocusEvent.ChangedFocusState state) {
        // Every post by the given user is updated, not just the first match. Each entry's userVO
        // and state.userId must be non-null, because neither is checked before equals is called.
        if (listData != null && listData.size() > 0 && state != null) {
            for (int i = 0; i < listData.size(); i++) {
                if (state.userId.equals(listData.get(i).userVO.userId)) {
                    listData.get(i).userVO.isFocus = state.isFocus;
                    // The list is redrawn once for each matching post.
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holds one row's views so that getProxyView can skip findViewById on recycled rows;
     * ButterKnife.inject fills every field from the row's layout.
     */
    static class ViewHolder {
        @InjectView(R.id.feed_top_view)
        View feedTopView;

        @InjectView(R.id.user_avatar_civ)
        CircleImageView userAvatarCiv;
        @InjectView(R.id.author_identify_iv)
        ImageView userIdentifyIv;
        @InjectView(R.id.user_nickname_tv)
        TextView userNicknameTv;
        @InjectView(R.id.user_sex_iv)
        ImageView userSexIv;

        @InjectView(R.id.feed_time_tv)
        TextView feedTimeTv;
        @InjectView(R.id.share_del_edit_iv)
        ImageView shareOrDelEditIv;

        @InjectView(R.id.feed_cover_fiv)
        ImageView feedCoverFiv;
        @InjectView(R.id.layout_feed_cover)
        View layoutCoverFiv;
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
        @InjectView(R.id.parent_container)
        ViewGroup mParentContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private class ShareFeedListener extends OnDelayedClickListener {
        /**
         * Keeps the FeedVO the row showed when the listener was attached, not whatever the row
         * shows later.
         */
        FeedVO feed = null;

        public ShareFeedListener(FeedVO feed) {
            this.feed = feed;
        }

        @Override
        public void onDelayClick(View v) {
            String shareContent = mContext.getString(R.string.feed_share_content);
            String shareTitle = mContext.getString(R.string.feed_post);

            // The share link is SHARE_FEED_KEY followed by the feed id.
            String shareUrl = ConstantValue.ConfigInfo.SHARE_FEED_KEY + feed.feedId;
            // A post with no images is shared with an empty image string.
            String shareImage = "";
            if (feed.imageInfos != null && feed.imageInfos.size() > 0) {
                shareImage = ConstantValue.ConfigInfo.IMAGEURL + feed.imageInfos.get(0).key;
            }
            FeedUtils.getUMShareWindow(mContext, feed.feedId, "FEED", shareContent, shareTitle, shareUrl, shareImage, R.id.toolbar);
        }
    }

    /**
     * Keeps both the post and the holder so that a click can update the model and the row's like
     * state without looking up the position.
     */
    private class PraiseListener extends OnDelayedClickListener {
        private FeedMainVO value;
        private ViewHolder holder;

        public PraiseListener(FeedMainVO value, ViewHolder holder) {
            this.value = value;
            this.holder = holder;
        }

        @Override
        public void onDelayClick(View view) {
            if (ConstantValue.UserInfos.isLogged(mContext)) {
                // The count and flag are updated locally before the request is sent, and undone if
                // it fails. When socialVo is null the flag stays false, so another tap
                // sends the request again. A user who is not logged in gets no feedback.
                if (!value.feedVO.praise) {
                    if (value.socialVo != null) {
                        // The selected state is set on the holder right away, before the redraw
                        // rebinds the row from the model.
                        holder.socialPraiseTv.setSelected(true);
                        value.socialVo.praiseCount += 1;
                        value.feedVO.praise = true;
                        notifyDataSetChanged();
                    }

                    // The request is sent whether or not socialVo exists; only the local count
                    // update depends on it.
                    ApiImpl.getInstance().addPraise(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED", "",
                            "", "", new NewSimpleJoyResponce<BaseCodeModel>() {
                                @Override
                                public void onSuccess(BaseCodeModel model) {
                                }

                                @Override
                                public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                                    // The rollback runs only if the local increment was applied
                                    // and the flag is still set, so the count is never decremented
                                    // below what it was before the tap.
                                    if (value.socialVo != null && value.feedVO.praise) {
                                        value.socialVo.praiseCount -= 1;
                                        value.feedVO.praise = false;
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                } else {
                    // A post that is already liked only shows a toast; tapping it never removes
                    // the like.
                    Toast.makeText(mContext, mContext.getString(R.string.praised), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
