/*
 * Shows feed search results in a ListView and opens the feed detail screen when a row is tapped.
 * getProxyView is the row hook overridden from RefreshByNumbBaseAdapter, which supplies
 * layoutInflater, itemLayout, listData, netWorkHelper and mContext. It reuses or inflates a row
 * and fills it from the SearchFeedVO at that position. It also installs a click listener that
 * passes the feed id, position and cover URL to FeedDetailActivity. getImgUrl builds the cover
 * thumbnail URL, and hideKeyBoard closes the soft keyboard before the jump.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.feed.ImageInfo;
import com.fenvitec.boluofan.newbean.search.SearchFeedVO;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.OnPositionChangeListener;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

public class SimpleFeedAdapter extends RefreshByNumbBaseAdapter<SearchFeedVO> {

  /**
   * Optional. When set, it is told every position that getProxyView binds.
   */
  private OnPositionChangeListener positionChangeListener;

  public void setPositionChangeListener(OnPositionChangeListener positionChangeListener) {
    this.positionChangeListener = positionChangeListener;
  }

  public SimpleFeedAdapter(Activity context, ListView listView) {
    super(context, listView);
  }

  /**
   * Rows are recycled. A row is inflated and given its ViewHolder tag only when convertView is
   * null, and reused rows keep their holder. Every view below must therefore be set on each call,
   * or data from an earlier position would stay visible.
   */
  @Override protected View getProxyView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = layoutInflater.inflate(itemLayout, parent, false);
      ViewHolder viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }
    ViewHolder viewHolder = (ViewHolder) convertView.getTag();
    if(positionChangeListener != null){
      positionChangeListener.OnPositionChange(position);
    }
    SearchFeedVO value = listData.get(position);
    if (value != null) {
      // The avatar thumbnail URL is built from profileUrl with a size of 34 dp converted to
      // pixels.
      String url = QiNiuUtils.getQiniuThumbnaiImageUrl(value.profileUrl, DisplayUtil.dip2px(34), -1);
      netWorkHelper.display(url, viewHolder.userFaceCiv);
      setText(viewHolder.feedAuthorTv, value.nickName);
      setText(viewHolder.feedDescTv, value.content);
      // Counts from 1 to 9999 show as digits, anything larger shows the praise_max_count string,
      // and zero or below shows "0". For example, 12000 shows the capped string and -3 shows "0".
      if (value.praiseCount > 0 && value.praiseCount <= 9999) {
        setText(viewHolder.socialPraiseTv, String.valueOf(value.praiseCount));
      } else if (value.praiseCount > 9999) {
        setText(viewHolder.socialPraiseTv, mContext.getString(R.string.praise_max_count));
      } else {
        setText(viewHolder.socialPraiseTv, "0");
      }

      // Comment counts use the same three bands and the same praise_max_count string as praise
      // counts.
      if (value.commentCount > 0 && value.commentCount <= 9999) {
        setText(viewHolder.socialCommentTv, String.valueOf(value.commentCount));
      } else if (value.commentCount > 9999) {
        setText(viewHolder.socialCommentTv, mContext.getString(R.string.praise_max_count));
      } else {
        setText(viewHolder.socialCommentTv, "0");
      }
      String coverUrl = null;
      // Only the first image becomes the cover. With no images the cover view is set to GONE so it
      // takes no space, and coverUrl stays null.
      if (value.imageInfos != null && !value.imageInfos.isEmpty()) {
        viewHolder.feedCoverIv.setVisibility(View.VISIBLE);
        coverUrl = getImgUrl(value.imageInfos.get(0));
        netWorkHelper.display(coverUrl, viewHolder.feedCoverIv);
      } else {
        viewHolder.feedCoverIv.setVisibility(View.GONE);
      }
      // An empty or null createTime clears the text explicitly so a recycled row does not keep an
      // older time.
      if (!TextUtils.isEmpty(value.createTime)) {
        setText(viewHolder.feedTimeTv, DateTimeUtils.getOffPostTime(value.createTime));
      } else {
        viewHolder.feedTimeTv.setText("");
      }
      // The click listener needs final locals. The cover URL is sent as FEED_THUMBNAIL only when a
      // cover was loaded.
      final String finalImgUrl = coverUrl;
      final View finalConvertView = convertView;
      // A new listener replaces the one from the row's previous binding, so a tap always uses the
      // value and position bound here.
      convertView.setOnClickListener(new OnDelayedClickListener(1000) {
        @Override public void onDelayClick(View v) {
          Intent intent = new Intent(mContext, FeedDetailActivity.class);
          intent.putExtra("feed_id", value.feedId);
          intent.putExtra("feed_position", position);
          intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.SEARCH.toString());
          if(finalImgUrl != null)
          intent.putExtra("FEED_THUMBNAIL", finalImgUrl);
          // The keyboard is hidden with the row's window token before the detail activity starts.
          hideKeyBoard(finalConvertView);
          mContext.startActivity(intent);
        }
      });
    }
    return convertView;
  }

  /**
   * Uses the view only for its window token. The input method service is looked up from the
   * adapter's context on each call.
   */
  protected final void hideKeyBoard(View view) {
    InputMethodManager inputManager =
        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * The cover width is half of the screen width after subtracting 33 dp. For example, on a 1080 px
   * screen where 33 dp is 99 px, the width is (1080 - 99) / 2 = 490 with integer division.
   */
  private String getImgUrl(ImageInfo imageInfo) {
    int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 33)) / 2;
    // Very tall images are cropped to a height of four times the width
    if (imageInfo.h * 1.0 / imageInfo.w > 4) {
      // Example: a width of 490 and an image 100 wide and 500 high (ratio 5) gives
      // thumbnail/490x/crop/x1960. The image is scaled to 490 px wide and cut at 1960 px high.
      return ConstantValue.ConfigInfo.IMAGEURL
          + imageInfo.key
          + "?imageMogr2/auto-orient/thumbnail/"
          + width
          + "x/crop/x"
          + width * 4;
    } else {
      // All other images use the shared thumbnail helper with the computed width and the image's
      // own width.
      return QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + imageInfo.key,
          width, imageInfo.w);
    }
  }

  /**
   * The annotated fields are filled by SimpleFeedAdapter$ViewHolder$$ViewInjector when ButterKnife
   * injects this holder.
   */
  static class ViewHolder extends BaseViewHolder {

    @InjectView(R.id.feed_cover_iv) ImageView feedCoverIv;
    @InjectView(R.id.feed_desc_tv) TextView feedDescTv;
    @InjectView(R.id.user_face_civ) CircleImageView userFaceCiv;
    @InjectView(R.id.feed_author_tv) TextView feedAuthorTv;
    @InjectView(R.id.feed_time_tv) TextView feedTimeTv;
    @InjectView(R.id.social_praise_tv) TextView socialPraiseTv;
    @InjectView(R.id.social_comment_tv) TextView socialCommentTv;

    ViewHolder(View view) {
      super(view);
    }
  }
}
