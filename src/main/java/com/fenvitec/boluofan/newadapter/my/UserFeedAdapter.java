/*
 * Shows feed posts fetched for the logged-in user's id as a paged list, and binds each FeedMainVO
 * to a ViewHolder cached on the row view. The next page is requested using the last row's uniqueId
 * as a cursor. Taps open FeedDetailActivity or PostFeedListActivity, praise is applied locally
 * before the request is sent, and the corner icon shares a post or, in edit mode, deletes it.
 * isEditState is shared by all rows and is read both at bind time and at click time, while
 * coverUrl is scratch state filled during each bind. Outside events change counts and follow state
 * in the listed items themselves and then redraw the list.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedVO;
import com.fenvitec.boluofan.newbean.feed.ImageInfo;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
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

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Rows are FeedMainVO items held by RefreshAdapter and read through getResult(). mApi,
 * netWorkHelper and mContext are not declared here, so they come from that base class.
 */
public class UserFeedAdapter extends RefreshAdapter<FeedMainVO> {

    /**
     * View owned by the caller that lies outside the list. getView shows or hides it based on the
     * position of the row it is binding.
     */
    private ImageView feedSetFirstIv;

    /**
     * Edit-mode flag read by every row. It sets the corner icon's selected state at bind time and
     * blocks navigation and praise at click time; change it through notifySetEdit so the rows
     * rebind.
     */
    private boolean isEditState;
    /**
     * Written by setFeedImageInfo during each bind and copied into finalImgUrl right after, so
     * each row's listeners keep that row's cover URL. It is null when the feed has no images.
     */
    private String coverUrl;

    /**
     * emtpyLayoutId and mEmptyViewId go straight to RefreshAdapter, and feedSetFirstIv is only
     * stored.
     */
    public UserFeedAdapter(Activity mContext, List<FeedMainVO> data, int emtpyLayoutId, int mEmptyViewId, ImageView feedSetFirstIv) {
        super(mContext, data, emtpyLayoutId, mEmptyViewId);
        this.feedSetFirstIv = feedSetFirstIv;

    }

    /**
     * page and pageSize reach only super.nextPage. The request sends the current user id twice
     * plus the uniqueId of the last item as the cursor, so the list must hold at least one row
     * when this runs.
     */
    @Override
    public void nextPage(final int page, int pageSize, final ILoadNextPageData<FeedMainVO> iLoadNextPageData) {
        super.nextPage(page, pageSize, iLoadNextPageData);
        mApi.getUserFeedList(ConstantValue.UserInfos.getUserId(),
                ConstantValue.UserInfos.getUserId(),
                getResult().get(getResult().size()-1).uniqueId,
                new NewSimpleJoyResponce<FeedListModel>() {
                    @Override
                    public void onSuccess(FeedListModel response) {
                        // A response without datas is handed on as null, the same value onError
                        // passes, so the callback gets null in both cases.
                        if (response.datas != null) {
                            iLoadNextPageData.loadNextPageData(response.datas);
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
                        // Returns false without asking the base handler when mContext is null;
                        // otherwise the base class decides.
                        return !(mContext == null) && super.onFinish(task);
                    }
                });
    }

    @Override
    public View getView(int position, View view, ViewGroup group, final FeedMainVO value) {
        // The holder is cached on the row view's tag, so a recycled view skips the id lookups. A
        // view with no tag gets a new holder.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        if (value != null) {
            // Only the row at position 0 shows the top view.
            if (position == 0) {
                holder.feedTopView.setVisibility(View.VISIBLE);
            } else {
                holder.feedTopView.setVisibility(View.GONE);
            }
            // feedSetFirstIv follows whichever row was bound last: binding position 7 shows it,
            // and a later bind of position 2 hides it again.
            if (position >= 6) {
                feedSetFirstIv.setVisibility(View.VISIBLE);
            } else {
                feedSetFirstIv.setVisibility(View.GONE);
            }

            // The selected state also acts as the mode marker: it is read back when the
            // share/delete listener is built below, and that listener deletes when selected and
            // shares otherwise.
            if (isEditState) {
                holder.shareOrDelEditIv.setSelected(true);
            } else {
                holder.shareOrDelEditIv.setSelected(false);
            }
            holder.userNicknameTv.setText(value.userVO.nickName);
            // Requests the avatar through QiNiuUtils at a width of 30dp converted to pixels.
            netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.userVO.profileUrl,
                    DisplayUtil.dip2px(30),-1), holder.userAvatarCiv);
            UserIconLoadUtil.setUserSex30(holder.userSexIv, value.userVO.sex);
            UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv, value.userVO.signType);
            holder.feedTimeTv.setText(DateTimeUtils.getOffPostTime(value.feedVO.createTime));
            // Has to run before finalImgUrl is taken below, because it sets coverUrl for this row.
            setFeedImageInfo(holder,value);
            setTextViewContent(holder.feedDescTv, value.feedVO.content);
            // Rows with a circle name show a tappable label built from the feed_come_from format
            // string; rows without one hide the label.
            if (!TextUtils.isEmpty(value.circleName)) {
                holder.feedFromCircleTv.setVisibility(View.VISIBLE);
                holder.feedFromCircleTv.setText(String.format(
                        mContext.getString(R.string.feed_come_from), value.circleName));
            } else {
                holder.feedFromCircleTv.setVisibility(View.GONE);
            }
            // Both counts go through setSocialCount, so zero shows as empty text and anything
            // above 9999 shows as a fixed string.
            setSocialCount(holder.socialPraiseTv, value.socialVo.praiseCount);
            setSocialCount(holder.socialCommentTv, value.socialVo.commentCount);
            if (value.feedVO.praise) {
                holder.socialPraiseTv.setSelected(true);
            } else {
                holder.socialPraiseTv.setSelected(false);
            }

            // Listeners are replaced on every bind so a recycled view never acts on the previous
            // row's item. The edit mode is captured now through isSelected, not read at click
            // time.
            holder.shareOrDelEditIv.setOnClickListener(new ShareOrDelFeedListener(value.feedVO, position, holder.shareOrDelEditIv.isSelected()));
            holder.praiseFrameLayout.setOnClickListener(new PraiseListener(value, holder));

            // 查看更多小组
            holder.feedFromCircleTv.setOnClickListener(new OnDelayedClickListener() {

                @Override
                public void onDelayClick(View v) {
                    // Opens the circle's post list with circleId under the extra key CRICLE_ID.
                    // Unlike the other taps, it does not check isEditState.
                    Intent intent = new Intent(mContext, PostFeedListActivity.class);
                    intent.putExtra("CRICLE_ID", value.circleId);
                    mContext.startActivity(intent);
                }
            });

            // Comment taps open the detail screen with FEED_SHOW_KEYBOARD set and needAnimation
            // false. They send no feed_id or thumbnail, unlike the row and cover taps.
            holder.commentFrameLayout.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // isEditState is read at click time, so a tap made after entering edit mode
                    // does nothing even before the row rebinds.
                    if (!isEditState) {
                        Intent intent = new Intent(mContext, FeedDetailActivity.class);
                        intent.putExtra("FEED_MAIN_VO", value);
                        intent.putExtra("feed_position", position);
                        intent.putExtra("FEED_SHOW_KEYBOARD", true);
                        intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.USERFEED.toString());
                        intent.putExtra("needAnimation", false);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Copies the shared coverUrl now, because by click time coverUrl holds the cover of
            // whichever row was bound last.
            final String finalImgUrl = coverUrl;
            // Row and cover taps send the same extras: the whole item, its feed id, position, jump
            // type USERFEED and, when the feed has images, the cover thumbnail URL.
            view.setOnClickListener(new OnDelayedClickListener() {

                @Override
                public void onDelayClick(View v) {
                    if (!isEditState) {
                        Intent intent = new Intent(mContext, FeedDetailActivity.class);
                        intent.putExtra("FEED_MAIN_VO", value);
                        intent.putExtra("feed_id", value.feedVO.feedId);
                        intent.putExtra("feed_position", position);
                        intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.USERFEED.toString());
                        if (finalImgUrl != null)
                            intent.putExtra("FEED_THUMBNAIL", finalImgUrl);
                        mContext.startActivity(intent);
                    }
                }
            });
            // The cover area gets its own listener with the same extras, because a child view with
            // a click listener takes the tap instead of the row.
            holder.layoutFeedCover.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    if (!isEditState) {
                        Intent intent = new Intent(mContext, FeedDetailActivity.class);
                        intent.putExtra("FEED_MAIN_VO", value);
                        intent.putExtra("feed_id", value.feedVO.feedId);
                        intent.putExtra("feed_position", position);
                        intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.USERFEED.toString());
                        if (finalImgUrl != null)
                            intent.putExtra("FEED_THUMBNAIL", finalImgUrl);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Zero means not measured yet; getFeedCoverWidth fills it on its first call.
     */
    private int mFeedCoverWidth = 0;

    /**
     * Screen width from GZUtils minus two dp_12 margins, computed once and then returned from the
     * field. Example: a 1080 px screen with dp_12 at 36 px gives 1080 - 72 = 1008.
     */
    private int getFeedCoverWidth() {
        if (mFeedCoverWidth > 0) {
            return mFeedCoverWidth;
        }

        mFeedCoverWidth = GZUtils.getDisplayWidth(mContext.getApplicationContext());
        mFeedCoverWidth = mFeedCoverWidth - 2 * mContext.getResources().getDimensionPixelSize(R.dimen.dp_12);
        return mFeedCoverWidth;
    }

    /**
     * Shows the first image as the cover and, when there are two or more images, their count. With
     * no images it hides both views and clears the bitmap.
     */
    private void setFeedImageInfo(ViewHolder holder,FeedMainVO value){
        if(value.feedVO.imageInfos!=null && value.feedVO.imageInfos.size()>0){
            holder.feedCoverFiv.setVisibility(View.VISIBLE);
            // Also records the URL in coverUrl for the click listeners that getView builds after
            // this call.
            coverUrl = getImgUrl(value.feedVO.imageInfos.get(0));
            GZUtils.displayImage(coverUrl, holder.feedCoverFiv, GZUtils.ImageLoadState.circle);
            // A single image shows no count; three images show "3".
            if(value.feedVO.imageInfos.size()>1){
                holder.feedImgSizeTv.setVisibility(View.VISIBLE);
                holder.feedImgSizeTv.setText(String.valueOf(value.feedVO.imageInfos.size()));
            }else {
                holder.feedImgSizeTv.setVisibility(View.GONE);
            }
        }else{
            coverUrl = null;
            // Clearing the bitmap keeps a recycled view from showing the previous row's cover
            // while hidden and shown again.
            holder.feedCoverFiv.setImageBitmap(null);
            holder.feedCoverFiv.setVisibility(View.GONE);
            holder.feedImgSizeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view for null or empty content instead of leaving a blank line.
     */
    private void setTextViewContent(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a count to text: 1 to 9999 as digits, above 9999 the praise_max_count string, and zero
     * or negative as empty. Example: 42 gives "42", and 12000 gives the max string.
     */
    private void setSocialCount(TextView textView, int count) {
        if (count > 0 && count <= 9999) {
            textView.setText(String.valueOf(count));
        } else if (count > 9999) {
            textView.setText(mContext.getString(R.string.praise_max_count));
        } else {
            textView.setText("");
        }
    }

    /**
     * Holds the item and holder from bind time. The item is the same object the list stores, so
     * changes made here appear on the next redraw.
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
            // Returns without any feedback in edit mode and when isLogged reports no user.
            if(isEditState){
                return ;
            }
            if (!ConstantValue.UserInfos.isLogged(mContext)) {
                return;
            }
            // Praise only goes one way. The count and flag change locally and the list redraws
            // before the request is sent, and are undone if it fails. A second tap only shows a
            // toast.
            if (!value.feedVO.praise) {
                // Selecting the view directly gives instant feedback, and notifyDataSetChanged
                // then rebinds every row from the changed flag and count.
                holder.socialPraiseTv.setSelected(true);
                value.socialVo.praiseCount++;
                value.feedVO.praise = true;
                notifyDataSetChanged();
                mApi.addPraise(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId,
                        "FEED", "", "","",
                        new NewSimpleJoyResponce<BaseCodeModel>() {
                            // Nothing is left to do on success, because the item was updated
                            // before the request was sent.
                            @Override
                            public void onSuccess(BaseCodeModel model) {

                            }

                            @Override
                            public void onError(JoyBaseException exception, BaseCodeModel model) {
                                // Undoes the change only while the flag is still set, so the count
                                // is not lowered twice if something has already reset it.
                                if (value.feedVO.praise) {
                                    value.socialVo.praiseCount--;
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

    /**
     * Builds a cover URL at half the screen width minus 33dp. Images more than four times as tall
     * as they are wide are cropped through Qiniu imageMogr2 parameters; other images go through
     * QiNiuUtils with the image's own width.
     */
    private String getImgUrl(ImageInfo imageInfo) {
        String pictureUrl = null;
        // Example: with SCREENWIDTH 1080 and 33dp at 99 px, integer division gives (1080 - 99) / 2
        // = 490.
        int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 33)) / 2;
        // The 1.0 forces floating-point division: w=500 and h=2500 give 5.0, which takes the crop
        // path. A zero w gives Infinity for any positive h, which also takes the crop path.
        if (imageInfo.h * 1.0 / imageInfo.w > 4) {
            // With width 490 the URL ends in thumbnail/490x/crop/x1960, so the height is capped at
            // four times the width.
            pictureUrl = ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key + "?imageMogr2/auto-orient/thumbnail/" + width + "x" + "/crop/x" + 4 * width;
        } else {
            pictureUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key, width, imageInfo.w);
        }
        return pictureUrl;
    }

    /**
     * Sets the mode for all rows and redraws, so each row's icon state and its captured
     * share/delete choice are rebuilt.
     */
    public void notifySetEdit(boolean isEdit) {
        isEditState = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Handles the corner icon: it deletes after confirmation when the icon was selected at bind
     * time and shares otherwise.
     */
    private class ShareOrDelFeedListener extends OnDelayedClickListener {
        private int position;
        private FeedVO feed;
        private boolean isSelected;

        public ShareOrDelFeedListener(FeedVO feed, int position, boolean isSelected) {
            this.feed = feed;
            this.position = position;
            this.isSelected = isSelected;
        }

        @Override
        public void onDelayClick(View v) {
            if (isSelected) {
                deleteFeed(feed.feedId, position);
                // Logs the Myboluo_delete analytics event as soon as the confirmation dialog is
                // shown, before the user answers it.
                MobclickAgent.onEvent(mContext, "Myboluo_delete");
            } else {
                String shareContent = mContext.getString(R.string.feed_share_content);
                String shareTitle = mContext.getString(R.string.feed_post);
                // The share link is SHARE_FEED_KEY followed by the feed id. The image is the first
                // image's key appended to IMAGEURL, or empty text when the feed has no images.
                String shareUrl = ConstantValue.ConfigInfo.SHARE_FEED_KEY + feed.feedId;
                String shareImage = "";
                if (feed.imageInfos != null && feed.imageInfos.size() > 0) {
                    shareImage = ConstantValue.ConfigInfo.IMAGEURL+feed.imageInfos.get(0).key;
                }
                FeedUtils.getUMShareWindow(mContext, feed.feedId, "FEED",
                        shareContent, shareTitle, shareUrl, shareImage, R.id.toolbar);
            }
        }
    }

    /**
     * Asks for confirmation with a custom dialog. Its click listener sends the delete request and
     * dismisses the dialog right away, without waiting for the reply.
     */
    private void deleteFeed(final String feedId, final int position) {
        CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString(R.string.text_ok_delete_comic),
                mContext.getString(R.string.cancel),
                mContext.getString(R.string.confirm), true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mApi.deleteFeed(ConstantValue.UserInfos.getUserId(),
                                feedId,
                                new NewSimpleJoyResponce<BaseCodeModel>() {
                                    @Override
                                    public void onSuccess(BaseCodeModel responseModel) {
                                        // A reply with any other code leaves the list unchanged
                                        // and shows the failure toast.
                                        if (HttpResponse.CODE_OK == responseModel.code) {
                                            // Removes the row of this feed id, found again now,
                                            // and only after the server answers with code 1000.
                                            for(int i=0;i<getResult().size();i++){
                                                if(feedId.equals(getResult().get(i).feedVO.feedId)){
                                                    getResult().remove(i);
                                                    break;
                                                }
                                            }
                                            notifyDataSetChanged();
                                            // When the last row has been removed, posts a
                                            // UserFeedEvent on the default EventBus.
                                            if(getResult().size()<=0) {
                                                EventBus.getDefault().post(new UserEvent.UserFeedEvent());
                                            }
                                            Toast.makeText(mContext, mContext.getString(R.string.delete_success_mark), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, mContext.getString(R.string.delete_failed_mark), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                                        // Failures go to the base response handling, and the list
                                        // is left untouched.
                                        super.onError(errorException, errorModel);
                                    }
                                });
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Writes the comment count carried by the event into the item at the event's position, then
     * redraws. Any exception, such as a position outside the list, is caught and printed, and the
     * list is then not redrawn.
     */
    public void setCommentCount(FeedEvent.CommentFeed commentFeed) {
        try {
            MLog.e("event", commentFeed.toString());
            getResult().get(commentFeed.position).socialVo.commentCount = Integer.valueOf(commentFeed.commentCount);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like setCommentCount for praise, and also marks the item as praised whatever count
     * arrives.
     */
    public void setPraiseCount(FeedEvent.PraiseFeed praiseFeed) {
        try {
            MLog.e("event", praiseFeed.toString());
            getResult().get(praiseFeed.position).socialVo.praiseCount = Integer.valueOf(praiseFeed.praiseCount);
            getResult().get(praiseFeed.position).feedVO.praise = true;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关注与取消关注 处理
    public void setFocusByUserId(FocusEvent.ChangedFocusState state){
        // Updates every row owned by the user whose follow state changed. A null state or an empty
        // list changes nothing.
        if(getResult()!=null && getResult().size()>0 && state!=null){
            for(int i=0;i<getResult().size();i++){
                if(state.userId.equals(getResult().get(i).userVO.userId)){
                    getResult().get(i).userVO.isFocus = state.isFocus;
                    // Runs once for each matching row rather than once after the loop.
                    notifyDataSetChanged();
                }
            }
        }
    }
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
        View layoutFeedCover;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
