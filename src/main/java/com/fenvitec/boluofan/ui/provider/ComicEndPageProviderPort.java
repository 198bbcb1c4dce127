/*
 * Builds the portrait page shown after a comic ends, with the cover, name, author, a favourite
 * toggle, five share buttons and, when a BookAD is given, an ad image. mContext, mBook,
 * mFavoritesHelper and mFavoritesUtil are assigned here but belong to BaseComicEndPageProvide. The
 * constructor records an ad statistic with flag true as soon as the provider is made, and a click
 * on the ad records another with flag false. getView picks the layout with or without the ad and
 * sizes the ad image, then runs initView, initData and initEvent. Favourite state lives in
 * mBook.favorite, set in the collect callbacks and shown through refreshCollectUI.
 */
package com.fenvitec.boluofan.ui.provider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletro.statistics.bean.UploadInfoBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.constant.ShareChannel;
import com.fenvitec.boluofan.support.handler.ADHandler;
import com.fenvitec.boluofan.support.handler.CollectHandler;
import com.fenvitec.boluofan.support.handler.ShareHandler;
import com.fenvitec.boluofan.support.listener.OnCollectionListener;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;

public class ComicEndPageProviderPort extends BaseComicEndPageProvide {
    private static final String TAG = ComicEndPageProviderPort.class.getSimpleName();
    private TextView mBackTv;
    private ImageView mBookCoverIv;
    private TextView mBookNameTv;
    private TextView mAuthorTv;
    private TextView mCommentTv;
    private TextView mCollectTv;
    private ImageView mQqFriendIv;
    private ImageView mFriendZoneIv;
    private ImageView mWeiXinIv;
    private ImageView mQqZoneIv;
    private ImageView mMicroBlogIv;
    private BookAD mBookAD;
    /**
     * Found only when the ad layout is inflated and null otherwise; initData and initEvent check
     * it before use.
     */
    ImageView endPageADIv;

    LayoutInflater mLayoutInflater;

    public ComicEndPageProviderPort(Activity context, Book book, BookAD bookAD) {
        this.mContext = context;
        this.mBook = book;
        this.mBookAD = bookAD;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mFavoritesHelper = GZFavoritesHelper.getInstance();
        this.mFavoritesUtil = FavoritesUtil.getInstance(context);

        // Called while building the provider, before any view exists, and passes bookAD even when
        // it is null.
        StatisticsGenerator.getInstance().generateCartoonFinishAD(UploadInfoBean.OpsType.FINISH_ADS, bookAD, true);
    }

    public View getView(ViewGroup container) {
        View view;
        if (mBookAD != null) {
            view = mLayoutInflater.inflate(R.layout.book_read_finished_portait_ad, container, false);
            if (mBookAD != null) {
                endPageADIv = (ImageView) view.findViewById(R.id.book_end_ad_image_iv);
                // Width divided by height of the ad image.
                double aspectRatio = 1.746031746031746;
                resetADImageSize(endPageADIv,aspectRatio);
            }
        } else {
            view = mLayoutInflater.inflate(R.layout.book_read_finished_portait, container, false);
        }
        initView(view);
        initData();
        initEvent();
        return view;
    }

    /**
     * Width is the screen width minus 15dp on each side, and height is that width divided by the
     * ratio, truncated. For example, a 1080px screen with a 45px margin gives a width of 990 and a
     * height of about 567. The cast requires the image's parent in the ad layout to be a
     * RelativeLayout.
     */
    private void resetADImageSize(ImageView view,double aspectRatio) {
        if(view != null){
            int screenWidth = DisplayUtil.getScreenWidth(mContext);
            int margin = DisplayUtil.dip2px(15);
            int imageWidth = screenWidth - margin * 2;
            int imageHeight = (int) (imageWidth * 1d / aspectRatio);
            MLog.e(TAG, "imageWidth = " + imageWidth + ",imageHeight = " + imageHeight + ",aspectRatio" + aspectRatio);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = imageWidth;
            view.setLayoutParams(layoutParams);
        }
    }


    public void initView(View rootView) {
        mBackTv = (TextView) rootView.findViewById(R.id.back_tv);
        mBookCoverIv = (ImageView) rootView.findViewById(R.id.cover_iv);
        mBookNameTv = (TextView) rootView.findViewById(R.id.bookname_tv);
        mAuthorTv = (TextView) rootView.findViewById(R.id.author_tv);
        mCommentTv = (TextView) rootView.findViewById(R.id.comment_tv);
        mCollectTv = (TextView) rootView.findViewById(R.id.collect_tv);
        mQqFriendIv = (ImageView) rootView.findViewById(R.id.qq_friend_iv);
        mFriendZoneIv = (ImageView) rootView.findViewById(R.id.friend_zone_iv);
        mWeiXinIv = (ImageView) rootView.findViewById(R.id.we_chat_iv);
        mQqZoneIv = (ImageView) rootView.findViewById(R.id.qq_zone_iv);
        mMicroBlogIv = (ImageView) rootView.findViewById(R.id.micro_blog_iv);
    }

    /**
     * mBook must be non-null here. The cover URL is IMAGEURL plus coverKey, and empty name or
     * author fields leave the layout's default text.
     */
    public void initData() {
        if (StringUtil.notEmpty(mBook.coverKey)) {
            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + mBook.coverKey, mBookCoverIv);
        }
        if (StringUtil.notEmpty(mBook.bookName)) {
            mBookNameTv.setText(mBook.bookName);
        }
        if (StringUtil.notEmpty(mBook.authorName)) {
            mAuthorTv.setText(String.format(mContext.getString(R.string.author), mBook.authorName));
        }
        // The label and selected state show whether the book is already a favourite;
        // refreshCollectUI uses the same pair.
        if (mBook.favorite) {
            mCollectTv.setSelected(true);
            mCollectTv.setText(R.string.toast_cancel_collection);
        } else {
            mCollectTv.setSelected(false);
            mCollectTv.setText(R.string.click_collect);
        }
        //设置广告数据
        if (mBookAD != null && endPageADIv != null) {
            // The ad image uses the vertical image key with the same URL prefix as the cover.
            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + mBookAD.verticalImg, endPageADIv);
        }

    }

    public void initEvent() {
        // One collect handler and one share handler are made per call and shared by all the
        // listeners below; every share uses the same host key.
        final CollectHandler collectHandler = new CollectHandler(mContext);
        final ShareHandler shareHandler = new ShareHandler(mContext);
        final String shareHost = ConstantValue.ConfigInfo.SHARE_COMIC_KEY;
        //关闭阅读页面
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be a ReadingActivity; any exception, such as
                // another Activity type, is swallowed and back does nothing.
                try {
                    ((ReadingActivity) mContext).finish();
                } catch (Exception ex) {
                }
            }
        });
        //点击图片进入详情
        mBookCoverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBook != null) {
                    UIUtils.gotoComicDetailActivity(mContext, mBook.bookId);
                }
            }
        });
        //点击书评进入评论界面
        mCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBook != null) {
                    UIUtils.gotoCommentActivity(mContext, mBook,
                            "CARTOON");
                }
            }
        });
        //收藏书籍
        mCollectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network only a toast appears and the favourite state is unchanged.
                if (!NetworkUtils.checkNetState(mContext)) {
                    Toast.makeText(mContext, mContext.getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
                } else {
                    // Two login checks run: the one without a context picks the local toggle in
                    // the base class, and if the one with mContext then fails, nothing happens.
                    if (!ConstantValue.UserInfos.isLogged()) {//处于未登录状态
                        toggleCollectStateNoLogin();
                    } else {
                        if (ConstantValue.UserInfos.isLogged(mContext)) {
                            // mBook.favorite and the label change only in the success callbacks,
                            // so a failed request leaves both as they were.
                            if (mBook.favorite) {
                                collectHandler.cancelFavorite(mBook.bookId, "CARTOON", new OnCollectionListener() {
                                    @Override
                                    public void onCancelCollectSuccess() {
                                        mBook.favorite = false;
                                        refreshCollectUI(false);
                                    }
                                });
                            } else {
                                collectHandler.addFavorites(mBook.bookId, "CARTOON", new OnCollectionListener() {
                                    @Override
                                    public void onAddCollectSuccess() {
                                        mBook.favorite = true;
                                        refreshCollectUI(true);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
        // Each share button differs only in its ShareChannel; the host key and book are the same.
        mQqFriendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.QQ_FRIEND, shareHost, mBook);
            }
        });
        mFriendZoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.WX_FRIEND, shareHost, mBook);
            }
        });
        mWeiXinIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.WX, shareHost, mBook);
            }
        });
        mQqZoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.QQ_ZONE, shareHost, mBook);
            }
        });
        mMicroBlogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.WEIBO, shareHost, mBook);
            }
        });

        if (endPageADIv != null){
            endPageADIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is handled by ADHandler first, then the click statistic is
                    // recorded with flag false.
                    ADHandler.onComicEndPageADClick(mContext, mBookAD);

                    StatisticsGenerator.getInstance().generateCartoonFinishAD(UploadInfoBean.OpsType.FINISH_ADS, mBookAD, false);
                }
            });
        }
    }

    @Override
    public void refreshCollectUI(boolean isCollected) {
        if (mCollectTv != null) {
            if (isCollected) {
                mCollectTv.setSelected(true);
                mCollectTv.setText(R.string.toast_cancel_collection);
                return;
            }
            mCollectTv.setSelected(false);
            mCollectTv.setText(R.string.click_collect);
        }
    }


}
