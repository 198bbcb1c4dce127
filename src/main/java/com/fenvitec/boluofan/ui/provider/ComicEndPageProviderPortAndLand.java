/*
 * Builds the end-of-book page shown after the last comic page, using a portrait list layout or a
 * landscape layout, each with or without an advertisement image. The constructor stores the
 * activity, book and optional ad and creates the share and collect handlers. getView then inflates
 * the layout, sizes it to the screen, wraps it in a LastPageViewHolder, fills it from the book and
 * attaches click handlers. The latest holder is kept so refreshCollectUI(boolean) can update its
 * favorite button later. The favorite state lives in mBook.favorite and is changed here only from
 * collect-request success callbacks.
 */
package com.fenvitec.boluofan.ui.provider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Optional;

import com.ixletro.statistics.bean.UploadInfoBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.constant.ShareChannel;
import com.fenvitec.boluofan.support.handler.ADHandler;
import com.fenvitec.boluofan.support.handler.CollectHandler;
import com.fenvitec.boluofan.support.handler.ShareHandler;
import com.fenvitec.boluofan.support.listener.OnCollectionListener;
import com.fenvitec.boluofan.support.listener.comic.ComicTouchHandler;
import com.fenvitec.boluofan.support.listener.comic.OnTouchSwitchPageListener;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述： app结束页面"竖屏横屏"的ViewPager适配器
 */
public class ComicEndPageProviderPortAndLand extends BaseComicEndPageProvide {

    private static final String TAG = ComicEndPageProviderPortAndLand.class.getSimpleName();
    /**
     * 上一次移动的Y坐标
     */
    protected float iLastY = 0;
    protected PointF oldPointF = new PointF();
    protected Point mScreenPoint;
    protected LayoutInflater mLayoutInflater;
    //是否是竖屏模式
    protected boolean isPortaitMode;
    //是否是ListView 模式
    protected boolean isVerticalScrollMode;
    //图片的点击事件类
    protected ComicTouchHandler mComicViewpagerTouchHandler;
    protected OnTouchSwitchPageListener mOnTouchSwitchPageListener;
    private TextView favoritesTextView;
    /**
     * Holder created by the latest getView call; it is replaced on every call and read by
     * getLastPageViewHolder and refreshCollectUI(boolean).
     */
    private LastPageViewHolder mLastPageViewHolder = null;
    /**
     * Optional ad for this book; when it is null, getView picks the layouts without an ad image
     * and attaches no ad click handler.
     */
    private BookAD mBookAD;

    /**
     * The share and collect handlers are created once per provider and used by every page it
     * builds.
     */
    private final ShareHandler mShareHandler;
    private final CollectHandler mCollectHandler;


    /**
     * 构造
     */
    public ComicEndPageProviderPortAndLand(Activity context, boolean isPortaitMode, boolean isVerticalScrollMode, Book book, BookAD BookAD) {
        // mContext, mBook and the two favorites fields are inherited from the base provider; the
        // screen size is measured once here and reused by every getView call.
        this.mContext = context;
        this.isPortaitMode = isPortaitMode;
        this.isVerticalScrollMode = isVerticalScrollMode;
        mScreenPoint = DisplayUtil.getScreenPoint(mContext);
        mLayoutInflater = LayoutInflater.from(context);
        mComicViewpagerTouchHandler = new ComicTouchHandler(mContext);
        this.mBook = book;
        this.mBookAD = BookAD;
        mShareHandler = new ShareHandler(mContext);
        mCollectHandler = new CollectHandler(mContext);
        mFavoritesHelper = GZFavoritesHelper.getInstance();
        mFavoritesUtil = FavoritesUtil.getInstance(context);

    }

    /**
     * Returns the straight-line distance between the event position and the given point, for
     * example 5.0 for an event at (3, 4) and a point at (0, 0).
     */
    protected float spacing(MotionEvent event, PointF pointF) {
        float x = event.getX() - pointF.x;
        float y = event.getY() - pointF.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    public LastPageViewHolder getLastPageViewHolder() {
        return mLastPageViewHolder;
    }

    /**
     * Creates a new item view on each call and does not reuse convertView, so every call also
     * replaces the holder stored in mLastPageViewHolder.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView endPageADIv = null;
        View itemView;
        String adImageKey = "";
        // The portrait layouts are used only when both flags are true; if either flag is false,
        // the landscape branch below is taken.
        if (isPortaitMode && isVerticalScrollMode) { //竖屏 && ListVIew 模式
            if (mBookAD != null) {
                itemView = mLayoutInflater.inflate(R.layout.book_read_finished_portait_ad, parent, false);
                endPageADIv = (ImageView) itemView.findViewById(R.id.book_end_ad_image_iv);
                // The ad image key comes from verticalImg here and from horizontalImg in the
                // landscape branch, matching the orientation of the chosen layout.
                adImageKey = mBookAD.verticalImg;
                double aspectRatio = 1.746031746031746;
                resetPortaitADImageSize(endPageADIv, aspectRatio);
            } else {
                itemView = mLayoutInflater.inflate(R.layout.book_read_finished_portait, parent, false);
            }
        } else { //横屏
            if (mBookAD != null) {
                itemView = mLayoutInflater.inflate(R.layout.book_read_finished_landscape_ad, parent, false);
                endPageADIv = (ImageView) itemView.findViewById(R.id.book_end_ad_image_iv);
                adImageKey = mBookAD.horizontalImg;

            } else {
                itemView = mLayoutInflater.inflate(R.layout.book_read_finished_landscape, parent, false);
            }
        }

        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) itemView.getLayoutParams();
        // By default the item gets the longer screen side as its width and the shorter side as its
        // height, so a 1080 by 1920 screen yields a 1920 by 1080 item.
        int imageWidth = mScreenPoint.x > mScreenPoint.y ? mScreenPoint.x : mScreenPoint.y;
        int imageHeight = mScreenPoint.x < mScreenPoint.y ? mScreenPoint.x : mScreenPoint.y;

        // In portrait list mode the raw screen size is used instead, giving 1080 by 1920 for the
        // same screen.
        if (isPortaitMode && isVerticalScrollMode) {
            imageWidth = mScreenPoint.x;
            imageHeight = mScreenPoint.y;

        }

        // A freshly inflated view may have no layout params. Existing params are reassigned only
        // when their size differs, which avoids a needless layout request.
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(imageWidth, imageHeight);
            itemView.setLayoutParams(layoutParams);
        } else {
            if (layoutParams.width != imageWidth || layoutParams.height != imageHeight) {
                layoutParams.height = imageHeight;
                layoutParams.width = imageWidth;
                itemView.setLayoutParams(layoutParams);
            }
        }

        // The holder must exist before initViewHolder and initEvent run, because both read its
        // injected views.
        final LastPageViewHolder viewHolder = new LastPageViewHolder(itemView);
        mLastPageViewHolder = viewHolder;
        initViewHolder(viewHolder, endPageADIv, adImageKey);
        initEvent(viewHolder, endPageADIv);

        return itemView;
    }

    /**
     * Sizes the portrait ad image to the screen width minus 15 dp on each side, with the height
     * derived from the given width-to-height ratio. Example: on a 1080 px screen where 15 dp is 45
     * px, the width is 990 and the height is (int)(990 / 1.746...) = 567. Does nothing when the
     * image view is null; the cast requires the image's layout params to be RelativeLayout params.
     */
    private void resetPortaitADImageSize(ImageView endPageADIv, double aspectRatio) {
        if (endPageADIv != null) {

            int screenWidth = com.fenvitec.joycommon.utils.DisplayUtil.getScreenWidth(mContext);
            int padding = DisplayUtil.dip2px(15);
            int imageWidth = screenWidth - padding * 2;
            int imageHeight = (int) (1d * imageWidth / aspectRatio);
            MLog.e(TAG,"imageWidth = " +imageWidth +",imageHeight = "  + imageHeight);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) endPageADIv.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = imageWidth;
            endPageADIv.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param lastViewHolder
     * @param endPageADIv    底部广告
     * @param adImageKey     底部广告imageKey
     */
    private void initViewHolder(LastPageViewHolder lastViewHolder, ImageView endPageADIv, String adImageKey) {
        // Nothing is filled when the context or book is missing. Each text or image is set only
        // when its source value is non-empty; otherwise the layout's own content stays.
        if (mContext != null && mBook != null) {
            if (StringUtil.notEmpty(mBook.coverKey)) {
                NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + mBook.coverKey, lastViewHolder.coverIv);
            }

            if (StringUtil.notEmpty(mBook.bookName)) {
                lastViewHolder.nameTv.setText(mBook.bookName);
            }

            if (StringUtil.notEmpty(mBook.authorName)) {
                // The author name is inserted into the R.string.author format string.
                lastViewHolder.authorTv.setText(String.format(mContext.getString(R.string.author), mBook.authorName));
            }

            // recomendTv is optional in the injector and may be null, hence the extra check.
            if (lastViewHolder.recomendTv != null && StringUtil.notEmpty(mBook.brief)) {
                lastViewHolder.recomendTv.setText(mBook.brief);
            }

            // The favorite flag sets both the selected state and the label: selected with the
            // cancel text when the book is already a favorite, unselected with the collect text
            // otherwise. refreshCollectUI applies the same pairing.
            if (mBook.favorite) {
                lastViewHolder.collectTv.setSelected(true);
                lastViewHolder.collectTv.setText(R.string.toast_cancel_collection);
            } else {
                lastViewHolder.collectTv.setSelected(false);
                lastViewHolder.collectTv.setText(R.string.click_collect);
            }
            favoritesTextView = lastViewHolder.collectTv;
            // endPageADIv is null for the layouts without an ad, so the ad image is loaded only
            // for ad layouts that have a non-empty key.
            if (endPageADIv != null && StringUtil.notEmpty(adImageKey)) {
                NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + adImageKey, endPageADIv);

            }
        }
    }

    private void initEvent(final LastPageViewHolder lastViewHolder, ImageView endPageADIv) {
        // The share key is read once and captured by all five share listeners below.
        String shareHost = ConstantValue.ConfigInfo.SHARE_COMIC_KEY;
        lastViewHolder.backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    // Closing the page requires the host to be a ReadingActivity; any exception,
                    // such as from the cast when the host is another activity, is caught, and the
                    // click then does nothing more.
                    try {
                        MobclickAgent.onEvent(mContext, "comicEndpage_ReturnHomepage");
                        ((ReadingActivity) mContext).finish();
                    } catch (Exception e) {
                    }
                }
            }
        });

        lastViewHolder.coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comic detail screen for this book's ID; the click is ignored when no
                // book is set.
                if (mBook != null) {
                    UIUtils.gotoComicDetailActivity(mContext, mBook.bookId);
                }
            }
        });

        lastViewHolder.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The comment event is logged even when the book is null and no screen opens.
                MobclickAgent.onEvent(mContext, "comicEndpage_Comment");
                if (mBook != null) {
                    // The comment screen receives the book ID, the title and the fixed type
                    // CARTOON through these extras.
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("COMMENT_ID", mBook.bookId);
                    intent.putExtra("COMMENT_TITLE", mBook.bookName);
                    intent.putExtra("COMMENT_TYPE", "CARTOON");
                    mContext.startActivity(intent);
                }
            }
        });

        // The checks run in order. Without network, only a toast is shown. A user who is not
        // logged in goes to toggleCollectStateNoLogin. Otherwise, if the login check with the
        // context passes and a book is set, a cancel or add request is sent depending on the
        // current favorite flag.
        lastViewHolder.collectTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                if (!NetworkUtils.checkNetState(mContext)) {
                    Toast.makeText(mContext, mContext.getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
                } else if (!ConstantValue.UserInfos.isLogged()) {
                    toggleCollectStateNoLogin();
                } else if (ConstantValue.UserInfos.isLogged(mContext)) {
                    if (mBook != null) {
                        if (mBook.favorite) {
                            // mBook.favorite and the button change only in the success callback,
                            // so a request that does not report success leaves both unchanged.
                            mCollectHandler.cancelFavorite(mBook.bookId, "CARTOON", new OnCollectionListener() {
                                @Override
                                public void onCancelCollectSuccess() {
                                    mBook.favorite = false;
                                    refreshCollectUI(lastViewHolder.collectTv, false);
                                }
                            });
                        } else {
                            mCollectHandler.addFavorites(mBook.bookId, "CARTOON", new OnCollectionListener() {
                                @Override
                                public void onAddCollectSuccess() {
                                    mBook.favorite = true;
                                    refreshCollectUI(lastViewHolder.collectTv, true);
                                }
                            });
                            // The collect statistic is logged when the add request is sent,
                            // regardless of its outcome.
                            MobclickAgent.onEvent(mContext, "ComicEndpage_collect");
                        }
                    }
                }
            }
        });

        // Each share button passes the same key and book to ShareHandler, with its own channel
        // constant.
        lastViewHolder.qqFriendIv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                mShareHandler.share(ShareChannel.QQ_FRIEND, shareHost, mBook);
            }
        });

        lastViewHolder.qqZoneIv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                mShareHandler.share(ShareChannel.QQ_ZONE, shareHost, mBook);
            }
        });

        lastViewHolder.weChatIv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                mShareHandler.share(ShareChannel.WX, shareHost, mBook);
            }
        });

        lastViewHolder.friendZoneIv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                mShareHandler.share(ShareChannel.WX_FRIEND, shareHost, mBook);
            }
        });

        lastViewHolder.microBlogIv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                mShareHandler.share(ShareChannel.WEIBO, shareHost, mBook);
            }
        });

        // The ad click handler is attached only when both the ad and its image view exist; each
        // click runs the ad action and records a finish-ad statistic.
        if (mBookAD != null && endPageADIv != null) {
            endPageADIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADHandler.onComicEndPageADClick(mContext, mBookAD);
                    StatisticsGenerator.getInstance().generateCartoonFinishAD(UploadInfoBean.OpsType.FINISH_ADS, mBookAD, false);
                }
            });
        }

    }

    /**
     * 更新收藏状态
     *
     * @param tvCollect
     * @param userFavorite
     */
    public void refreshCollectUI(TextView tvCollect, boolean userFavorite) {
        //设置收藏状态
        if (tvCollect != null) {
            // Null text views are ignored; true shows the selected cancel label, and false shows
            // the unselected collect label.
            if (userFavorite) {
                tvCollect.setSelected(true);
                tvCollect.setText(R.string.toast_cancel_collection);
            } else {
                tvCollect.setSelected(false);
                tvCollect.setText(R.string.click_collect);
            }
        }
    }

    /**
     * Applies the same favorite display to the collect button of the most recent holder; does
     * nothing until getView has created one.
     */
    @Override
    public void refreshCollectUI(boolean hasCollected) {
        if (mLastPageViewHolder != null) {
            TextView tvCollect = mLastPageViewHolder.collectTv;
            if (tvCollect != null) {
                if (tvCollect != null) {
                    //设置收藏状态
                    if (hasCollected) {
                        tvCollect.setSelected(true);
                        tvCollect.setText(R.string.toast_cancel_collection);
                    } else {
                        tvCollect.setSelected(false);
                        tvCollect.setText(R.string.click_collect);
                    }
                }
            }
        }

    }

    /**
     * Holds the views of one end page; its fields are filled by its ViewInjector class, which
     * leaves recomendTv null when the layout lacks that view.
     */
    static class LastPageViewHolder extends BaseViewHolder {
        @InjectView(R.id.back_tv)
         TextView backTv;
        @InjectView(R.id.cover_iv)
         ImageView coverIv;
        @InjectView(R.id.bookname_tv)
         TextView nameTv;
        @InjectView(R.id.author_tv)
         TextView authorTv;
        @InjectView(R.id.recommend_tv)
        @Optional
         TextView recomendTv;
        @InjectView(R.id.comment_tv)
         TextView commentTv;
        @InjectView(R.id.collect_tv)
         TextView collectTv;
        @InjectView(R.id.qq_friend_iv)
         ImageView qqFriendIv;
        @InjectView(R.id.qq_zone_iv)
         ImageView qqZoneIv;
        @InjectView(R.id.we_chat_iv)
         ImageView weChatIv;
        @InjectView(R.id.friend_zone_iv)
         ImageView friendZoneIv;
        @InjectView(R.id.micro_blog_iv)
         ImageView microBlogIv;

        LastPageViewHolder(View view) {
            super(view);
        }
    }
}
