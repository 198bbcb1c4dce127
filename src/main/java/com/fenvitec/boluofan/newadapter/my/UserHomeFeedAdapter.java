/*
 * Shows one user's feed posts as list rows and loads further pages of them from the server.
 * getView and nextPage override RefreshAdapter hooks: getView fills a ViewHolder and attaches
 * listeners that open the feed detail, open the circle's post list, show a share window or send a
 * praise, and nextPage fetches the page after the last loaded item. The set* methods take events
 * raised elsewhere, patch the matching FeedMainVO in getResult() in place, and call
 * notifyDataSetChanged so rows redraw from the changed data.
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
import com.fenvitec.boluofan.support.utils.GZUtils;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserHomeFeedAdapter extends RefreshAdapter<FeedMainVO> {
    /**
     * Cover width in pixels; 0 means not yet computed, and after resetFeedCoverSize fills it once
     * the same value is used for every row.
     */
    private int mFeedCoverWidth = 0;
    /**
     * A view outside the list rows whose visibility getView sets from the position it is binding.
     */
    private ImageView ivFeedSetFirst;
    /**
     * Id of the user whose feed is listed; nextPage sends it together with the signed-in user's
     * id.
     */
    private String userId;

    /**
     * Writes the event's praise count into the item at praiseEvent.position and marks it praised.
     * Any exception, such as a position outside the list, is printed and swallowed, and the
     * refresh is then skipped.
     */
    public void setPraiseCount(FeedEvent.PraiseFeed praiseEvent) {
        try {
            MLog.e("event",praiseEvent.toString());
            getResult().get(praiseEvent.position).socialVo.praiseCount = Integer.valueOf(praiseEvent.praiseCount);
            getResult().get(praiseEvent.position).feedVO.praise = true;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setPraiseCount, but it updates only the comment count and leaves the praise
     * flag alone.
     */
    public void setCommentCount(FeedEvent.CommentFeed event) {
        try {
            MLog.e("event",event.toString());
            getResult().get(event.position).socialVo.commentCount = Integer.valueOf(event.commentCount);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies isFocus to every item whose author matches event.userId, since one user can author
     * several rows; notifyDataSetChanged runs once per match. A null event or an empty list
     * changes nothing.
     */
    public void setFocusByUserId(FocusEvent.ChangedFocusState event) {
        if (getResult() != null && getResult().size() > 0 && event != null) {
            for (int i = 0; i < getResult().size(); i++) {
                if (event.userId.equals((getResult().get(i).userVO.userId))) {
                    getResult().get(i).userVO.isFocus = event.isFocus;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * ivFeedSetFirst and userId are kept for getView and nextPage; the other arguments go to
     * RefreshAdapter unchanged.
     */
    public UserHomeFeedAdapter(Activity context, List<FeedMainVO> result, int mResourceId, int
            mLoadfinishLayoutResourceId, ImageView ivFeedSetFirst, String userId) {
        super(context, result, mResourceId, mLoadfinishLayoutResourceId);
        this.ivFeedSetFirst = ivFeedSetFirst;
        this.userId = userId;
    }

    @Override
    public void nextPage(int page, int count, final ILoadNextPageData<FeedMainVO> iLoadNextPageData) {
        // The last loaded item's uniqueId is the paging cursor, so the list must hold at least one
        // item when this runs; page and count are used only by the base call.
        super.nextPage(page, count, iLoadNextPageData);
        mApi.getUserFeedList(userId, ConstantValue.UserInfos.getUserId(),
                getResult().get(getResult().size() - 1).uniqueId,
                new NewSimpleJoyResponce<FeedListModel>() {
                    @Override
                    public void onSuccess(FeedListModel feedListModel) {
                        // When datas is null the loader gets null, the same value onError passes.
                        if (HttpResponse.CODE_OK == feedListModel.code) {
                            if (feedListModel.datas != null) {
                                iLoadNextPageData.loadNextPageData(feedListModel.datas);
                            } else {
                                iLoadNextPageData.loadNextPageData(null);
                            }
                        }
                    }

                    @Override
                    public void onError(JoyBaseException exception, FeedListModel errorModel) {
                        iLoadNextPageData.loadNextPageData(null);
                    }
                });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, FeedMainVO value) {
        // The holder is cached in the row view's tag, so ButterKnife binds each inflated view only
        // once and recycled views reuse it; this also means convertView must not be null here.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Any exception while binding is printed, and the row is returned with whatever was filled
        // before it.
        try {
            // The top spacer appears only above the first row.
            if (position == 0) {
                holder.feedTopView.setVisibility(View.VISIBLE);
            } else {
                holder.feedTopView.setVisibility(View.GONE);
            }
            // Because this view is outside the rows, the most recent bind decides its state:
            // binding position 6 or later shows it, and a later bind of position 3 hides it again.
            if (position >= 6) {
                ivFeedSetFirst.setVisibility(View.VISIBLE);
            } else {
                ivFeedSetFirst.setVisibility(View.GONE);
            }
            holder.userNicknameTv.setText(value.userVO.nickName);
            // The avatar is requested as a thumbnail sized to 30dp in pixels.
            netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.userVO.profileUrl, DisplayUtil.dip2px(30),-1),  holder.userAvatarCiv);
            UserIconLoadUtil.setUserSex30(holder.userSexIv, value.userVO.sex);
            UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv, value.userVO.signType);
            holder.feedTimeTv.setText(DateTimeUtils.getOffPostTime(value.feedVO.createTime));
            setFeedImageInfo(holder, value);
            setTextViewContent(holder.feedDescTv, value.feedVO.content);
            // The circle label is shown only when the post has a circle name, which is formatted
            // into the feed_come_from string.
            if (!TextUtils.isEmpty(value.circleName)) {
                holder.feedFromCircleTv.setVisibility(View.VISIBLE);
                holder.feedFromCircleTv.setText(String.format(mContext.getString(R.string.feed_come_from), value.circleName));
            } else {
                holder.feedFromCircleTv.setVisibility(View.GONE);
            }
            setSocialCount(holder.socialPraiseTv, value.socialVo.praiseCount);
            setSocialCount(holder.socialCommentTv, value.socialVo.commentCount);
            // The selected state is set in both branches because a recycled row may still carry
            // the previous post's state.
            if (value.feedVO.praise) {
                holder.socialPraiseTv.setSelected(true);
            } else {
                holder.socialPraiseTv.setSelected(false);
            }

            // Listeners are replaced on every bind, so a recycled row acts on the item it now
            // shows and not on the one it showed before.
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
                    // Unlike startFeedDetailPage, the comment button also sends
                    // FEED_SHOW_KEYBOARD=true; the other extras are the same.
                    intent.putExtra("FEED_SHOW_KEYBOARD", true);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.RECOMMEND.toString());
                    intent.putExtra("needAnimation", false);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(mContext, "Personal_comment");
                }
            });
            // Tapping the row and tapping the cover both open the same detail page.
            convertView.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    startFeedDetailPage(value, position);
                }
            });
            holder.layoutFeedCover.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    startFeedDetailPage(value, position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Sends the item and its list position to FeedDetailActivity with the RECOMMEND jump type and
     * no keyboard flag.
     */
    private void startFeedDetailPage(FeedMainVO value, int position) {
        Intent intent = new Intent(mContext, FeedDetailActivity.class);
        intent.putExtra("FEED_MAIN_VO", value);
        intent.putExtra("feed_position", position);
        intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.RECOMMEND.toString());
        intent.putExtra("needAnimation", false);
        mContext.startActivity(intent);
    }


    /**
     * 重新设置高度
     *
     * @param holder
     */
    private void resetFeedCoverSize(ViewHolder holder) {
        // The width is computed once as display width minus both side margins, for example 1080 -
        // 2 × 30 = 1020 px, and then reused for every row.
        if (holder != null) {
            if (mFeedCoverWidth == 0) {
                int feedWidth = GZUtils.getDisplayWidth(mContext.getApplicationContext());
                int leftAndRight = mContext.getResources().getDimensionPixelSize(R.dimen.item_home_feed_marginLR) * 2;
                mFeedCoverWidth = feedWidth - leftAndRight;

            }
            // The fixed ratio and the cached width go to GZUtils.scaleViewHeight for the cover
            // view.
            GZUtils.scaleViewHeight(0.55654764f, holder.feedCoverFiv, mFeedCoverWidth);
        }
    }

    /**
     * 设置帖子图片信息
     *
     * @param holder
     * @param value
     */
    private void setFeedImageInfo(ViewHolder holder, FeedMainVO value) {
        // Only the first image becomes the cover: its key is appended to IMAGEURL and requested as
        // a 360dp thumbnail along with that image's own w.
        if (value.feedVO.imageInfos != null && value.feedVO.imageInfos.size() > 0) {
            holder.feedCoverFiv.setVisibility(View.VISIBLE);
            String imageUrl = ConstantValue.ConfigInfo.IMAGEURL + value.feedVO.imageInfos.get(0).key;
            netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(imageUrl, DisplayUtil.dip2px(360),value.feedVO.imageInfos.get(0).w), holder.feedCoverFiv);

            // The count badge shows only for more than one image: three images show "3", and a
            // single image shows none.
            if (value.feedVO.imageInfos.size() > 1) {
                holder.feedImgSizeTv.setVisibility(View.VISIBLE);
                holder.feedImgSizeTv.setText(String.valueOf(value.feedVO.imageInfos.size()));
            } else {
                holder.feedImgSizeTv.setVisibility(View.GONE);
            }
            resetFeedCoverSize(holder);
        } else {
            // Clearing the bitmap stops a recycled row from showing the previous post's cover.
            holder.feedCoverFiv.setImageBitmap(null);
            holder.feedCoverFiv.setVisibility(View.GONE);
            holder.feedImgSizeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 有内容时显示文本，否则隐藏
     */
    private void setTextViewContent(TextView textView, String content) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the view.
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞/评论数，超过9999显示上限文字
     */
    private void setSocialCount(TextView countTv, int count) {
        // 0 or a negative count gives empty text, 42 gives "42", and 10000 gives the
        // praise_max_count string.
        if (count > 0 && count <= 9999) {
            countTv.setText(String.valueOf(count));
        } else if (count > 9999) {
            countTv.setText(mContext.getString(R.string.praise_max_count));
        } else {
            countTv.setText("");
        }
    }

    /**
     * 点赞事件
     */
    private class PraiseListener extends OnDelayedClickListener {
        private FeedMainVO value;
        private ViewHolder holder;

        public PraiseListener(FeedMainVO value, ViewHolder holder) {
            this.value = value;
            this.holder = holder;
        }

        @Override
        public void onDelayClick(View v) {
            // When the user is not logged in nothing is sent, but the analytics event below is
            // still recorded, just as it is after the already-praised toast.
            if (ConstantValue.UserInfos.isLogged(mContext)) {
                if (!value.feedVO.praise) {
                    // Count and flag change locally before the request goes out, and they are
                    // undone if the request fails. Without a socialVo the request is still sent,
                    // but the praise flag stays false.
                    final boolean raised = value.socialVo != null;
                    if (value.socialVo != null) {
                        holder.socialPraiseTv.setSelected(true);
                        value.socialVo.praiseCount++;
                        value.feedVO.praise = true;
                        notifyDataSetChanged();
                    }
                    mApi.addPraise(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED",
                            "", "", "", new NewSimpleJoyResponce<BaseCodeModel>() {
                                @Override
                                public void onSuccess(BaseCodeModel baseCodeModel) {
                                }

                                @Override
                                public void onError(JoyBaseException exception, BaseCodeModel errorModel) {
                                    // The count is rolled back only if this click raised it and
                                    // the flag is still set, so a flag already cleared elsewhere
                                    // does not decrement the count a second time.
                                    if (raised && value.feedVO.praise) {
                                        value.socialVo.praiseCount--;
                                        value.feedVO.praise = false;
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                } else {
                    // The post is already praised, so no request is sent and the user only sees a
                    // short notice.
                    Toast.makeText(mContext, mContext.getString(R.string.praised), Toast.LENGTH_SHORT).show();
                }
            }
            MobclickAgent.onEvent(mContext, "Personal_praise");
        }
    }

    /**
     * 分享事件
     */
    private class ShareFeedListener extends OnDelayedClickListener {
        private FeedVO feed;

        public ShareFeedListener(FeedVO feed) {
            this.feed = feed;
        }

        @Override
        public void onDelayClick(View v) {
            String shareContent = mContext.getString(R.string.feed_share_content);
            String shareTitle = mContext.getString(R.string.feed_post);
            String shareUrl = ConstantValue.ConfigInfo.SHARE_FEED_KEY + feed.feedId;
            String shareImgUrl = "";
            // Same first-image URL as setFeedImageInfo, but without a thumbnail size.
            if (feed.imageInfos != null && feed.imageInfos.size() > 0) {
                shareImgUrl = ConstantValue.ConfigInfo.IMAGEURL + feed.imageInfos.get(0).key;
            }

            FeedUtils.getUMShareWindow(mContext, feed.feedId, "FEED", shareContent, shareTitle, shareUrl, shareImgUrl, R.id.toolbar);
            MobclickAgent.onEvent(mContext, "Personal_share");
        }
    }

    /**
     * Its fields are filled by ButterKnife.inject through
     * UserHomeFeedAdapter$ViewHolder$$ViewInjector; each annotated id must exist in the row layout
     * with a matching type, or construction throws.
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
        @InjectView(R.id.layout_feed_cover)
        ViewGroup layoutFeedCover;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
