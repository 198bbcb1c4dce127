/*
 * Feeds rows of one circle's post list: it loads pages for circleId, binds each FeedMainVO into a
 * cached ViewHolder and reacts to taps on the row, praise, comment and share areas. nextPage asks
 * mApi for the page starting at start and passes the items, or null, to the loader callback.
 * getView binds user, feed and social sections, and it also shows or hides an outside back-to-top
 * image based on the bound position. Praise taps change the model first and roll back on failure,
 * while the public set methods apply outside events to items in getResult() and redraw with
 * notifyDataSetChanged.
 */
package com.fenvitec.boluofan.newadapter.circle;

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
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedVO;
import com.fenvitec.boluofan.newbean.feed.SocialVO;
import com.fenvitec.boluofan.newbean.feed.UserVO;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.view.ForegroundImageView;

import core.task.impl.NewNetworkTask;

import java.util.List;

public class CircleFeedsAdapter extends RefreshAdapter<FeedMainVO> {

    /**
     * Sent with every page request so only this circle's posts are loaded.
     */
    private String circleId;
    /**
     * A view owned outside the adapter; getView toggles its visibility while rows are bound.
     */
    private ImageView ivFeedSetFirst;

    public CircleFeedsAdapter(Activity mContext, List<FeedMainVO> datas, int res, int loadingRes, String cirlceId,
        ImageView ivFeedSetFirst) {
        super(mContext, datas, res, loadingRes);
        // The constructor parameter cirlceId is stored here as circleId.
        this.circleId = cirlceId;
        this.ivFeedSetFirst = ivFeedSetFirst;
    }

    @Override
    public void nextPage(int start, int size, final ILoadNextPageData<FeedMainVO> iLoadNextPageData) {
        // The base call runs before the request is sent; the page offset goes to the server as a
        // string.
        super.nextPage(start, size, iLoadNextPageData);
        mApi.getCircleFeedList(ConstantValue.UserInfos.getUserId(), String.valueOf(start), this.circleId,
            new NewSimpleJoyResponce<FeedListModel>() {
                @Override
                public void onSuccess(FeedListModel responseModel) {
                    // A response whose datas is null is passed on as null, the same value onError
                    // passes, so the loader cannot tell an empty page from a failed one.
                    if (null != responseModel.datas) {
                        iLoadNextPageData.loadNextPageData(responseModel.datas);
                    } else {
                        iLoadNextPageData.loadNextPageData(null);
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, FeedListModel errorModel) {
                    iLoadNextPageData.loadNextPageData(null);
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // The && short-circuits, so when mContext is null the base onFinish is never
                    // called and false is returned.
                    return (mContext != null) && super.onFinish(task);
                }
            });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, final FeedMainVO value) {
        ViewHolder holder;
        final View root = convertView;
        // convertView is used with no null check; its tag holds the holder, so the view lookups
        // run only on a row's first bind.
        holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder(root);
            root.setTag(holder);
        }

        // With a null value the texts and listeners from the row's previous bind are left in
        // place.
        if (null != value) {
            setUserInfo(value.userVO, holder);
            setFeedInfo(value.feedVO, holder);
            setSocialInfo(value.socialVo, holder);
            // A new listener each bind captures this row's current value and holder, since a
            // reused row may now show a different feed.
            holder.praiseFrameLayout.setOnClickListener(new PraiseListener(value, holder));
            holder.commentFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("FEED_MAIN_VO", value);
                    intent.putExtra("feed_id", value.feedVO.feedId);
                    // position is captured at bind time and sent as the item's index in the list.
                    intent.putExtra("feed_position", position);
                    // This is the only difference from the whole-row click: the detail screen is
                    // asked to open with the keyboard shown.
                    intent.putExtra("FEED_SHOW_KEYBOARD", true);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.CIRCLE.toString());
                    mContext.startActivity(intent);
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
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

        }

        // The top spacer must be hidden again on other positions, or a recycled first row would
        // keep showing it further down.
        if (position == 0) {
            holder.feedTopView.setVisibility(View.VISIBLE);
        } else {
            holder.feedTopView.setVisibility(View.GONE);
        }

        // Show the back-to-top button only once the list has scrolled past the first items
        if (position >= 6) {

            // Visibility is only changed when it differs; for example binding position 6 shows the
            // button and scrolling back until position 5 is bound hides it.
            if (ivFeedSetFirst.getVisibility() == View.GONE) {
                ivFeedSetFirst.setVisibility(View.VISIBLE);
            }

        } else {
            if (ivFeedSetFirst.getVisibility() == View.VISIBLE) {
                ivFeedSetFirst.setVisibility(View.GONE);
            }

        }

        // The background is set on every bind.
        holder.mParentContainer.setBackgroundColor(mContext.getResources().getColor(R.color.bg_EB));

        return convertView;
    }

    /**
     * Counts from 1 to 9999 are shown as digits, above 9999 the praise_max_count text is used for
     * both praises and comments, and 0 or less shows empty text; for example 10000 shows the cap
     * text and 0 shows nothing. A null socialVo leaves the old texts.
     */
    private void setSocialInfo(SocialVO socialVo, ViewHolder holder) {
        if (null != socialVo) {
            if ((socialVo.praiseCount > 0) && (socialVo.praiseCount <= 9999)) {
                holder.socialPraiseTv.setText(String.valueOf(socialVo.praiseCount));
            } else if (socialVo.praiseCount > 9999) {
                holder.socialPraiseTv.setText(mContext.getString(R.string.praise_max_count));
            } else {
                holder.socialPraiseTv.setText("");
            }

            if ((socialVo.commentCount > 0) && (socialVo.commentCount <= 9999)) {
                holder.socialCommentTv.setText(String.valueOf(socialVo.commentCount));
            } else if (socialVo.commentCount > 9999) {
                holder.socialCommentTv.setText(mContext.getString(R.string.praise_max_count));
            } else {
                holder.socialCommentTv.setText("");
            }
        }
    }

    private void setFeedInfo(FeedVO feedVO, ViewHolder holder) {
        if (null != feedVO) {
            // An empty or null updateTime clears the time so a reused row shows no stale value.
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

            // Only the first image is loaded as the cover, as a thumbnail sized for 360dp
            // converted to pixels, with that image's own w also passed.
            if ((null != feedVO.imageInfos) && (feedVO.imageInfos.size() > 0)) {
                holder.feedCoverFiv.setVisibility(View.VISIBLE);
                String url = (ConstantValue.ConfigInfo.IMAGEURL + feedVO.imageInfos.get(0).key);
                this.netWorkHelper.display(
                    QiNiuUtils.getQiniuThumbnaiImageUrl(url, DisplayUtil.dip2px(360.0F), feedVO.imageInfos.get(0).w),
                    holder.feedCoverFiv);
                // The count label appears only for several images; for example 3 images shows "3"
                // over the cover, while 1 image hides it.
                if (feedVO.imageInfos.size() > 1) {
                    holder.feedImgSizeTv.setVisibility(View.VISIBLE);
                    holder.feedImgSizeTv.setText(String.valueOf(feedVO.imageInfos.size()));
                } else {
                    holder.feedImgSizeTv.setVisibility(View.GONE);
                }
            } else {
                // The bitmap is cleared before hiding so a reused row does not keep the previous
                // feed's cover.
                holder.feedCoverFiv.setImageBitmap(null);
                holder.feedCoverFiv.setVisibility(View.GONE);
                holder.feedImgSizeTv.setVisibility(View.GONE);
            }

            // The selected state of the praise text mirrors whether the current user has praised
            // this feed.
            if (feedVO.praise) {
                holder.socialPraiseTv.setSelected(true);
            } else {
                holder.socialPraiseTv.setSelected(false);
            }

            // The share listener holds this feedVO, so it shares the feed bound at this moment.
            holder.shareOrDelEditIv.setOnClickListener(new ShareFeedListener(feedVO));
        }
    }

    private void setUserInfo(UserVO userVO, ViewHolder holder) {
        if (null != userVO) {
            holder.userNicknameTv.setText(userVO.nickName);
            this.netWorkHelper.display(userVO.profileUrl, holder.userAvatarCiv);
            // Made visible on each bind before UserIconLoadUtil sets the icon for userVO.sex.
            holder.userSexIv.setVisibility(View.VISIBLE);
            UserIconLoadUtil.setUserSex30(holder.userSexIv, userVO.sex);
            UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv, userVO.signType);
        }
    }

    /**
     * event.position indexes getResult(), and the count arrives as text parsed by Integer.valueOf;
     * a bad index, unparsable text or null field throws, and that exception is caught and printed.
     * The feed is also marked as praised.
     */
    public void setPraiseCount(FeedEvent.PraiseFeed event) {
        try {
            MLog.e("event", event.toString());
            getResult().get(event.position).socialVo.praiseCount = Integer.valueOf(event.praiseCount);
            getResult().get(event.position).feedVO.praise = true;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setPraiseCount, but only the comment count changes and the praised flag is
     * left alone.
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
     * Every item written by state.userId gets the new follow state, not only the first;
     * notifyDataSetChanged runs once per matching item. state.userId must be non-null because
     * equals is called on it.
     */
    public void setFocusByUserId(FocusEvent.ChangedFocusState state) {
        if (null != getResult() && getResult().size() > 0) {
            if (null != state) {
                for (int i = 0; i < getResult().size(); i++) {
                    if (state.userId.equals(this.getResult().get(i).userVO.userId)) {
                        getResult().get(i).userVO.isFocus = state.isFocus;
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Its fields are filled by ButterKnife.inject from the row view passed to the constructor.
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

        @InjectView(R.id.parent_container)
        ViewGroup mParentContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Updates the count and praised state on screen before the request is sent, and undoes them
     * if the request fails.
     */
    private class PraiseListener extends OnDelayedClickListener {
        private FeedMainVO value;
        private ViewHolder holder;

        public PraiseListener(FeedMainVO value, ViewHolder holder) {
            this.value = value;
            this.holder = holder;
        }

        /**
         * Does nothing when no user is logged in, and shows the praised toast when the feed is
         * already praised.
         */
        @Override
        public void onDelayClick(View view) {
            if (ConstantValue.UserInfos.isLogged(mContext)) {
                if (!value.feedVO.praise) {
                    // Without socialVo the local update is skipped, but the praise request below
                    // is still sent.
                    if (value.socialVo != null) {
                        this.holder.socialPraiseTv.setSelected(true);
                        this.value.socialVo.praiseCount = this.value.socialVo.praiseCount + 1;
                        this.value.feedVO.praise = true;
                        notifyDataSetChanged();
                    }
                    mApi.addPraise(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED", "", "", "",
                        new NewSimpleJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel model) {

                            }

                            // Rolls back only while the feed is still marked praised, so the count
                            // is not lowered twice; for example 4 goes to 5 on the tap and back to
                            // 4 if the request fails.
                            @Override
                            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                                if (value.socialVo != null && value.feedVO.praise) {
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
     * Opens the share window for one feed; it holds the FeedVO passed when the row was bound.
     */
    private class ShareFeedListener extends OnDelayedClickListener {
        FeedVO feed;

        public ShareFeedListener(FeedVO feed) {
            this.feed = feed;
        }

        @Override
        public void onDelayClick(View v) {
            String shareContent = mContext.getString(R.string.feed_share_content);
            String shareTitle = mContext.getString(R.string.feed_post);
            String shareUrl = "";
            String shareImage = "";

            // With no images shareImage stays an empty string; otherwise the first image's key is
            // appended to the image base URL.
            if ((null != feed.imageInfos) && (feed.imageInfos.size() > 0)) {
                shareImage = ConstantValue.ConfigInfo.IMAGEURL + feed.imageInfos.get(0).key;
            }
            // The link is the feed share prefix followed by the feed id; R.id.toolbar is passed to
            // the share window along with it.
            shareUrl = ConstantValue.ConfigInfo.SHARE_FEED_KEY + feed.feedId;
            FeedUtils.getUMShareWindow(mContext, feed.feedId, "FEED", shareContent, shareTitle, shareUrl, shareImage,
                R.id.toolbar);
        }
    }

}
