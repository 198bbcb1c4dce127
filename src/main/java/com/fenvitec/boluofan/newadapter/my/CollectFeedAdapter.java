/*
 * Shows a logged-in user's favourite feeds in a paged list and lets the user open, praise, share
 * or remove each one. nextPage fetches a page from the server and also writes it into the local
 * favourites store. getView binds one FeedMainVO to a recycled row and attaches click listeners
 * that capture that row's value and position. The isEdit flag is set through notifySetEdit and
 * read both while binding and at click time, so it switches rows between browsing and deleting.
 * Removal goes through cancelCollect, which takes a local-only, offline or server path depending
 * on login and network state.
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
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedVO;
import com.fenvitec.boluofan.newbean.feed.ImageInfo;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows live in the RefreshAdapter base and are reached through getResult(); every update below
 * edits those list items in place and then calls notifyDataSetChanged to rebind them.
 */
public class CollectFeedAdapter extends RefreshAdapter<FeedMainVO> {

    /**
     * True while the list is in delete mode: rows are disabled, the delete icon shows, and the
     * comment, open and praise taps do nothing.
     */
    private boolean isEdit;

    /**
     * Both helpers are fetched as shared instances in the constructor and are used by nextPage and
     * cancelCollect to keep the local favourites store in step with the list.
     */
    private FavoritesUtil mFavoritesUtil = null;
    private GZFavoritesHelper mFavoritesHelper = null;

    public CollectFeedAdapter(Activity mContext, List<FeedMainVO> datas, int res, int loadingRes) {
        super(mContext, datas, res, loadingRes);
        mFavoritesHelper = GZFavoritesHelper.getInstance();
        mFavoritesUtil = FavoritesUtil.getInstance(mContext);
    }


    /**
     * Requests the page that begins at start, and only for a logged-in user; size goes to the base
     * class but is not sent to the server. When nobody is logged in, or the response code is not
     * CODE_OK, iLoadNextPageData is never called back.
     */
    @Override
    public void nextPage(final int start, int size, final ILoadNextPageData<FeedMainVO> iLoadNextPageData) {
        super.nextPage(start, size, iLoadNextPageData);
        if (ConstantValue.UserInfos.isLogged()) {
            mApi.getUserFavoritesFeeds(ConstantValue.UserInfos.getUserId(), String.valueOf(start), new NewSimpleJoyResponce<FeedListModel>() {
                @Override
                public void onSuccess(FeedListModel responseModel) {
                    if (HttpResponse.CODE_OK == responseModel.code) {
                        if (responseModel.datas != null) {
                            iLoadNextPageData.loadNextPageData(responseModel.datas);
                            // The page is handed to the list first and then recorded locally with
                            // STORAGE status, so the local store mirrors what the server returned.
                            mFavoritesUtil.setFeedFavoritesArray(responseModel.datas, FavoritesUtil.UploadStatus.STORAGE);
                        } else {
                            // A successful response without datas still reports back, with null,
                            // so the caller learns that this page brought nothing.
                            iLoadNextPageData.loadNextPageData(null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, final FeedMainVO value) {
        // Rows are recycled and the holder rides on the view's tag, so view lookups run once per
        // row view. Every visibility and text set below must cover both branches, or a recycled
        // row keeps an earlier feed's state.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // A null item leaves the row as it was last bound, with its old listeners.
        if (value == null) {
            return convertView;
        }
        if (isEdit) {
            convertView.setEnabled(false);
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imgDelete.setVisibility(View.GONE);
            convertView.setEnabled(true);
        }

        // 用户昵称
        holder.userNicknameTv.setText(value.userVO.nickName);

        // 用户头像
        if (!TextUtils.isEmpty(value.userVO.profileUrl)) {
            // The avatar is requested as a thumbnail sized to 34dp in pixels.
            String faceUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(value.userVO.profileUrl, DisplayUtil.dip2px(34), -1);
            GZUtils.displayImage(faceUrl, holder.userAvatarCiv, GZUtils.ImageLoadState.head);
        } else {
            // Cleared so that a recycled row does not keep showing another user's avatar.
            holder.userAvatarCiv.setImageDrawable(null);
        }
        // 用户性别
        UserIconLoadUtil.setUserSex30(holder.userSexIv,value.userVO.sex);
        // 用户认证标识
       UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv,value.userVO.signType);
        // 发布时间
        holder.feedTimeTv.setText(DateTimeUtils.getOffPostTime(value.feedVO.updateTime));

        // 封面图片
        String coverUrl = null;
        if (!GZUtils.isEmptyCollection(value.feedVO.imageInfos)) {

            if (holder.feedCoverFiv.getVisibility() == View.GONE) {
                holder.feedCoverFiv.setVisibility(View.VISIBLE);
            }

            // Only the first image becomes the cover; its URL stays in coverUrl so it can go to
            // the detail screen as a thumbnail.
            coverUrl = getImgUrl(value.feedVO.imageInfos.get(0));
            GZUtils.displayImage(coverUrl, holder.feedCoverFiv, GZUtils.ImageLoadState.circle);

            // 帖子图片多少张图片
            if (value.feedVO.imageInfos.size() > 1) {
                holder.feedImgSizeTv.setVisibility(View.VISIBLE);
                holder.feedImgSizeTv.setText(String.valueOf(value.feedVO.imageInfos.size()));

                // Made visible here for multi-image feeds, but the check further down decides this
                // visibility again for every row.
                holder.layoutCompositeInfo.setVisibility(View.VISIBLE);

            } else {
                holder.feedImgSizeTv.setVisibility(View.GONE);
            }

            // With a cover the description gets 2 lines; text-only feeds get 5.
            holder.feedDescTv.setMaxLines(2);
        } else {

            holder.feedDescTv.setMaxLines(5);

            if (holder.feedCoverFiv.getVisibility() == View.VISIBLE) {
                holder.feedCoverFiv.setVisibility(View.GONE);
            }
            // 帖子图片多少张图片
            holder.feedImgSizeTv.setVisibility(View.GONE);
        }

        // 帖子内容
        setTextViewContent(holder.feedDescTv, value.feedVO.content);

        // 来自圈子
        if (!TextUtils.isEmpty(value.circleName)) {
            holder.feedFromCircleTv.setVisibility(View.VISIBLE);
            holder.feedFromCircleTv.setText(String.format(mContext.getString(R.string.feed_come_from), value.circleName));
        } else {
            holder.feedFromCircleTv.setVisibility(View.GONE);
        }

        // The info bar shows when there are two or more images or a circle name. For example, one
        // image and no circle gives 1 < 2 and an empty name, so GONE; three images and no circle
        // gives VISIBLE; no images but a circle name gives VISIBLE.
        int imageCount = (GZUtils.isEmptyCollection(value.feedVO.imageInfos)) ? 0 : value.feedVO.imageInfos.size();

        if (imageCount < 2 && TextUtils.isEmpty(value.circleName)) {
            holder.layoutCompositeInfo.setVisibility(View.GONE);
        } else {
            holder.layoutCompositeInfo.setVisibility(View.VISIBLE);
        }

        // 热度
        setSocialCount(holder.socialPraiseTv, value.socialVo.praiseCount);
        // 评论数
        setSocialCount(holder.socialCommentTv, value.socialVo.commentCount);

        // The selected state marks the praise counter as already praised by this user.
        if (value.feedVO.praise) {
            holder.socialPraiseTv.setSelected(true);
        } else {
            holder.socialPraiseTv.setSelected(false);
        }

        // 点赞按钮
        holder.praiseFrameLayout.setOnClickListener(new PraiseListener(value, holder));

        // 底部--评论事件
        holder.commentFrameLayout.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                if (!isEdit) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("FEED_MAIN_VO", value);
                    intent.putExtra("feed_position", position);
                    intent.putExtra("FEED_SHOW_KEYBOARD", true);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.COLLECT.toString());
                    intent.putExtra("needAnimation", false);
                    mContext.startActivity(intent);
                }
            }
        });

        // coverUrl is copied to a final local so the listener below can capture it. It stays null
        // when the feed has no images, and then no thumbnail extra is sent.
        final String finalImgUrl = coverUrl;
        holder.mParentContainer.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                if (!isEdit) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("feed_id", value.feedVO.feedId);
                    intent.putExtra("FEED_MAIN_VO", value);
                    intent.putExtra("feed_position", position);
                    intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.COLLECT.toString());
                    if (finalImgUrl != null) {
                        intent.putExtra("FEED_THUMBNAIL", finalImgUrl);
                    }
                    mContext.startActivity(intent);
                }
            }
        });

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; cancelCollect reads the list at that
                // index when the dialog is confirmed.
                cancelCollect(value.feedVO.feedId, position);
            }
        });

        holder.layoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                shareFeed(value.feedVO);
            }
        });

        return convertView;
    }

    /**
     * Hides the text view when the content is null or empty rather than showing a blank line.
     */
    private void setTextViewContent(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setSocialCount(TextView countTv, int count) {
        String countStr = GZUtils.formatTenThousand(count);
        countTv.setText(countStr);
    }

    /**
     * Builds the cover URL for a column half the screen width less 33dp. For example, on a 1080px
     * screen with 33dp = 99px at density 3, width = (1080 - 99) / 2 = 490 by integer division.
     */
    private String getImgUrl(ImageInfo imageInfo) {

        int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 33)) / 2;

        // Multiplying by 1.0 makes this a floating-point ratio: for h=9 and w=2 it is 4.5 and
        // takes the long-image path, where integer division would give 4 and miss it. Images
        // taller than four widths are scaled to the column width and cropped to a height of four
        // widths, e.g. 490 wide and 1960 tall.
        if (imageInfo.h * 1.0 / imageInfo.w > 4.0) {
            // 长图处理
            return ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key + "?imageMogr2/auto-orient/thumbnail/" + width + "x/crop/x" + width * 4;
        }
        // Other images get a QiNiuUtils thumbnail URL for the column width; the image's own width
        // is passed as well.
        return QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key, width, imageInfo.w);
    }

    /**
     * Applies a praise made elsewhere to the row at event.position, setting the count the event
     * carries and marking the row praised. Any exception, such as a position outside the list, is
     * caught and printed, so a stale event does not crash the screen.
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
     * Works like setPraiseCount but for the comment count; the praised flag is left alone.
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
     * Updates the follow flag on every row by that user, because one user can author several
     * listed feeds; notifyDataSetChanged runs once per match. Nothing happens for an empty list or
     * a null state.
     */
    public void setFocusByUserId(FocusEvent.ChangedFocusState state) {
        if (getResult() != null && getResult().size() > 0 && state != null) {
            for (int i = 0; i < getResult().size(); i++) {
                if (state.userId.equals(getResult().get(i).userVO.userId)) {
                    getResult().get(i).userVO.isFocus = state.isFocus;
                    notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * 取消帖子收藏
     *
     * @param feedId
     */
    private void cancelCollect(final String feedId, final int position) {
        GeneralDialog okCancelDialog = showOkCancelDialog(mContext.getString(R.string.text_ok_delete_comic));
        okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {

            @Override
            public void onOK() {

                // The row is looked up when OK is pressed, using the position from bind time.
                final FeedMainVO feedMainVO = getResult().get(position);

                if (feedMainVO != null) {

                    final FavoritesModel selectModel = mFavoritesUtil.parseToFavorites(feedMainVO, FavoritesUtil.UploadStatus.DELETE);

                    if (selectModel != null) {

                        if (!ConstantValue.UserInfos.isLogged()) {

                            getResult().remove(position);
                            notifyDataSetChanged();

                            EventBus.getDefault().post(new UserEvent.CollectFeedNullEvent());

                            mFavoritesHelper.deleteFavoritesByOpsId("NO_USER_ID", selectModel.getOpsId());

                        } else if (!NetworkUtils.checkNetState(mContext)) {

                            getResult().remove(position);
                            notifyDataSetChanged();

                            EventBus.getDefault().post(new UserEvent.CollectFeedNullEvent());

                            mFavoritesUtil.setFeedFavorites(feedMainVO, FavoritesUtil.UploadStatus.DELETE);

                        } else {

                            // The upload takes a list; here it holds just the one model.
                            List<FavoritesModel> listDelete = new ArrayList<FavoritesModel>(1);
                            listDelete.add(selectModel);

                            mFavoritesUtil.httpUploadFavorites(listDelete, new NewSimpleJoyResponce<BaseCodeModel>() {
                                @Override
                                public void onSuccess(BaseCodeModel responseModel) {

                                    // The row is removed by object, not by index, because the list
                                    // can change while the request is pending, and the old
                                    // position could then point at another row. Nothing here
                                    // removes the row when the upload fails.
                                    getResult().remove(feedMainVO);
                                    notifyDataSetChanged();

                                    EventBus.getDefault().post(new UserEvent.CollectFeedNullEvent());

                                    mFavoritesHelper.deleteFavorites(selectModel);

                                }
                            });

                        }

                    }



                }

            }
        });
    }

    /**
     * Shows the dialog before setting its message; a null message becomes an empty string. The
     * caller attaches the OK listener while the dialog is already showing.
     */
    public GeneralDialog showOkCancelDialog(CharSequence message) {
        GeneralDialog mOkCancelDialog = new GeneralDialog(mContext);
        if (message == null)
            message = "";
        mOkCancelDialog.show();
        mOkCancelDialog.setMessage(message);
        return mOkCancelDialog;
    }
    /**
     * 设置编辑状态
     *
     * @param _isEdit
     */
    public void notifySetEdit(boolean _isEdit) {
        isEdit = _isEdit;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.inject fills every annotated field from the row view through
     * CollectFeedAdapter$ViewHolder$$ViewInjector, and fails if the layout lacks any of the ids.
     */
    static class ViewHolder {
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
        @InjectView(R.id.img_delete)
        ImageView imgDelete;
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
        @InjectView(R.id.layout_share)
        FrameLayout layoutShare;
        @InjectView(R.id.parent_container)
        ViewGroup mParentContainer;
        @InjectView(R.id.layout_composite_info)
        ViewGroup layoutCompositeInfo;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * One listener for two jobs. When isSelected is true, a tap cancels the collection of feed and
     * logs an analytics event; otherwise it opens the share window the same way shareFeed does.
     */
    private class ShareOrDelListener extends OnDelayedClickListener {
        FeedVO feed;
        int position;
        boolean isSelected;

        public ShareOrDelListener(FeedVO feed, int position, boolean isSelected) {
            this.feed = feed;
            this.position = position;
            this.isSelected = isSelected;
        }

        @Override
        public void onDelayClick(View view) {

            if (isSelected) {
                cancelCollect(feed.feedId, position);
                MobclickAgent.onEvent(mContext, "collect_boluoquanDelete");
            } else {
                String shareContent = mContext.getString(R.string.feed_share_content);
                String shareTitle = mContext.getString(R.string.feed_post);
                String shareUrl = ConstantValue.ConfigInfo.SHARE_FEED_KEY + feed.feedId;
                String shareImage = "";
                if (feed.imageInfos != null && feed.imageInfos.size() > 0) {
                    shareImage = ConstantValue.ConfigInfo.IMAGEURL + feed.imageInfos.get(0).key;
                }
                FeedUtils.getUMShareWindow(mContext, feed.feedId, "FEED", shareContent, shareTitle, shareUrl, shareImage, R.id.toolbar);
            }


        }
    }

    /**
     * 点赞
     */
    private class PraiseListener extends OnDelayedClickListener {


        /**
         * value is the list's own item, so the praise changes made here persist when the row is
         * rebound.
         */
        private FeedMainVO value;
        private ViewHolder holder;

        public PraiseListener(FeedMainVO value, ViewHolder holder) {
            this.value = value;
            this.holder = holder;
        }

        /**
         * Acts only outside edit mode and only for a logged-in user; tapping a feed that is
         * already praised just shows a toast.
         */
        @Override
        public void onDelayClick(View view) {
            if (!isEdit) {
                if (ConstantValue.UserInfos.isLogged(mContext)) {
                    if (!value.feedVO.praise) {
                        // The count and praised flag update before the request, and are undone if
                        // it fails.
                        holder.socialPraiseTv.setSelected(true);
                        value.socialVo.praiseCount++;
                        value.feedVO.praise = true;
                        notifyDataSetChanged();
                        mApi.addPraise(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED", "", "", "", new NewSimpleJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel model) {
                            }

                            @Override
                            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                                // Rolls back only if the feed is still marked praised, so the
                                // count is not lowered when something else has already cleared the
                                // flag.
                                if (value.feedVO.praise) {
                                    value.socialVo.praiseCount -= 1;
                                    value.feedVO.praise = false;
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.praised),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    /**
     * 分享帖子
     *
     * @param feed
     */
    private void shareFeed(FeedVO feed) {
        // Does nothing for a null feed. The share image is the first image's full URL, not the
        // column thumbnail, and it is an empty string when there are no images; R.id.toolbar is
        // passed to the share window.
        if (feed != null) {
            String shareContent = mContext.getString(R.string.feed_share_content);
            String shareTitle = mContext.getString(R.string.feed_post);
            String shareUrl = ConstantValue.ConfigInfo.SHARE_FEED_KEY + feed.feedId;
            String shareImage = "";
            if (feed.imageInfos != null && feed.imageInfos.size() > 0) {
                shareImage = ConstantValue.ConfigInfo.IMAGEURL + feed.imageInfos.get(0).key;
            }
            FeedUtils.getUMShareWindow(mContext, feed.feedId, "FEED", shareContent, shareTitle, shareUrl, shareImage, R.id.toolbar);
        }
    }

}
