/*
 * Shows the page that follows the end of a novel. getContentView reads the novel and an optional
 * end-page ad from the fragment arguments and picks the layout by whether the ad is present;
 * initView, initData and initEvent then rely on those two fields. The page binds the cover, title,
 * author and collect state, and wires the back, detail, comment, collect, five share buttons and
 * the ad image. The collect and cancel callbacks keep the novel's isFavorites flag, the button and
 * EventBus listeners in step. Visibility changes and activity pause and resume log reading-finish
 * start and end statistics.
 */
package com.fenvitec.boluofan.ui.fragment.novel.revision;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixletro.statistics.bean.UploadInfoBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.NovelEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.constant.ShareChannel;
import com.fenvitec.boluofan.support.handler.ADHandler;
import com.fenvitec.boluofan.support.handler.CollectHandler;
import com.fenvitec.boluofan.support.handler.NovelHandler;
import com.fenvitec.boluofan.support.handler.ShareHandler;
import com.fenvitec.boluofan.support.listener.SimpleRequestCallback;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.ViewUtil;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;

import de.greenrobot.event.EventBus;

public class NovelEndPageFragment extends NovelPageFragment {

    private TextView        mBackTv;

    private ImageView       mNovelCover;
    private TextView        mBookNameTv;
    private TextView        mAuthorTv;
    private TextView        mCommentTv;
    private TextView        mCollectTv;

    private ImageView       mQqFriendIv;
    private ImageView       mFriendZoneIv;
    private ImageView       mWeiXinIv;
    private ImageView       mQqZoneIv;
    private ImageView       mMicroBlogIv;
    //小说结束页广告
    private ImageView       mAdImageIv;

    private Novel           mNovel;

    private BookAD          mBookAD;

    /**
     * Last value passed to setUserVisibleHint once attached; pause and resume log reading-finish
     * events only while it is true.
     */
    private boolean         mIsVisibleToUser =false;

    /**
     * Shared statistics instance, assigned in initView and used by the visibility, pause/resume
     * and ad-click paths.
     */
    private StatisticsGenerator mStatisticsGenerator = null;

    @Override
    public int getContentView() {
        // Arguments are read here because the layout choice depends on mBookAD; with no bundle
        // both fields stay null and the layout without the ad is used.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNovel = (Novel) bundle.getSerializable("novel");
            mBookAD = (BookAD) bundle.getSerializable("novel_end_page_ad");
        }
        return mBookAD != null ? R.layout.novel_read_finished_portait_ad :
                R.layout.novel_read_finished_portait;
    }

    /**
     * The bundle is expected to hold the Serializable entries "novel" and, optionally,
     * "novel_end_page_ad".
     */
    public static NovelEndPageFragment newInstance(Bundle bundle) {
        NovelEndPageFragment endPageFragment = new NovelEndPageFragment();
        endPageFragment.setArguments(bundle);
        return endPageFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBackTv = (TextView) rootView.findViewById(R.id.back_tv);
        mNovelCover = (ImageView) rootView.findViewById(R.id.cover_iv);
        mBookNameTv = (TextView) rootView.findViewById(R.id.bookname_tv);
        mAuthorTv = (TextView) rootView.findViewById(R.id.author_tv);
        mCommentTv = (TextView) rootView.findViewById(R.id.comment_tv);
        mCollectTv = (TextView) rootView.findViewById(R.id.collect_tv);

        mQqFriendIv = (ImageView) rootView.findViewById(R.id.qq_friend_iv);
        mFriendZoneIv = (ImageView) rootView.findViewById(R.id.friend_zone_iv);
        mWeiXinIv = (ImageView) rootView.findViewById(R.id.we_chat_iv);
        mQqZoneIv = (ImageView) rootView.findViewById(R.id.qq_zone_iv);
        mMicroBlogIv = (ImageView) rootView.findViewById(R.id.micro_blog_iv);

        // Only the ad layout has the ad image, so without an ad mAdImageIv stays null and initData
        // and initEvent skip it.
        if (mBookAD != null) {
            mAdImageIv = (ImageView) rootView.findViewById(R.id.book_end_ad_image_iv);
            // Width divided by height for the ad image.
            double aspectRatio = 1.746031746031746;
            resetADImageSize(mAdImageIv, aspectRatio);
        }
        mStatisticsGenerator = StatisticsGenerator.getInstance();
    }

    /**
     * Sizes the image to the screen width minus 15dp on each side, with height width / ratio; e.g.
     * 1080 px screen at density 3 gives 1080 - 90 = 990 wide and (int)(990 / 1.746...) = 567 high.
     * The cast requires the image's parent to be a RelativeLayout.
     */
    private void resetADImageSize(ImageView imageIv, double imageRatio) {
        if (imageIv != null) {
            int screenWidth = DisplayUtil.getScreenWidth(mContext);
            //图片左右留白各15dp
            int border = DisplayUtil.dip2px(15.0F);
            int imw = screenWidth - border * 2;
            // Multiplying by 1.0 makes this a floating-point division; the cast then truncates.
            int imh = (int) ((imw * 1.0) / imageRatio);
            MLog.e(TAG, "imageWidth = " + imw + ",imageHeight = " + imh);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageIv.getLayoutParams();
            params.height = imh;
            params.width = imw;
            imageIv.setLayoutParams(params);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (mNovel != null) {
            // Cover URL is the configured image base URL followed by the novel's coverKey.
            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + mNovel.coverKey,
                    mNovelCover);
            ViewUtil.setText(mBookNameTv, mNovel.novelName);
            ViewUtil.setText(mAuthorTv, mNovel.authorName);

            // Button starts from the favorite flag carried in the passed novel.
            refreshCollectUI(mNovel.isFavorites);
        }
        if (mBookAD != null && mAdImageIv != null) {
            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + mBookAD.verticalImg,
                    mAdImageIv);
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        new CollectHandler(mContext);
        final ShareHandler shareHandler = new ShareHandler(mContext);
        // Every share channel uses the same share key.
        final String shareHost = ConstantValue.ConfigInfo.SHARE_NOVEL_KEY;
        final NovelHandler novelHandler = NovelHandler.getInstance(mContext);

        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity, not just this page.
                getActivity().finish();
            }
        });

        mNovelCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNovel != null) {
                    UIUtils.gotoNovelDetailActivity(mContext, mNovel.novelId);
                }
            }
        });

        mCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.gotoCommentActivity(mContext, mNovel, "NOVEL");
            }
        });

        mCollectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when the user is not logged in; the add and cancel callbacks
                // are both handed to the handler.
                if(ConstantValue.UserInfos.isLogged(mContext)) {
                    novelHandler.collectNovel(getContext(), mNovel, addCollectionCallback,
                            cancelCollectionCallback);
                }
            }
        });

        mQqFriendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.QQ_FRIEND, shareHost, mNovel);
            }
        });

        mFriendZoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.WX_FRIEND, shareHost, mNovel);
            }
        });

        mWeiXinIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.WX, shareHost, mNovel);
            }
        });

        mQqZoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.QQ_ZONE, shareHost, mNovel);
            }
        });

        mMicroBlogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share(ShareChannel.WEIBO, shareHost, mNovel);
            }
        });

        if (mAdImageIv != null) {
            mAdImageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an ad click with false, while setUserVisibleHint logs the ad showing
                    // with true.
                    ADHandler.onNovelEndPageADClick(mContext, mBookAD);
                    mStatisticsGenerator.generateNovelFinishAD(UploadInfoBean.OpsType.FINISH_ADS, mBookAD, false);
                }
            });
        }
    }


    /**
     * Created with the fragment, so it exists before initEvent hands it to the collect click.
     * CODE_OK and 2503 get the same handling: the novel is marked collected either way.
     */
    private SimpleRequestCallback addCollectionCallback = new SimpleRequestCallback() {
        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            if (HttpResponse.CODE_OK == responseModel.code) {
                //收藏成功
                ToastUtil.showToast(getString(R.string.toast_success_collection),
                        ConstantValue.ToastConfig.TOAST_Y_OFFSET_NOVLE_READING);

                // Flag is updated first so later clicks and other readers of this Novel see the
                // collected state.
                if (mNovel != null) {
                    mNovel.isFavorites = true;
                }

                refreshCollectUI(true);
                // Tells listeners the novel is now collected, and that the "mine_collect" data
                // changed so collection lists can refresh.
                EventBus.getDefault().post(new NovelEvent.NovelCollectionEvent(true));
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));

            } else if (2503 == responseModel.code) {
                //已经收藏
                ToastUtil.showToast(getString(R.string.toast_success_collection),
                        ConstantValue.ToastConfig.TOAST_Y_OFFSET_NOVLE_READING);

                if (mNovel != null) {
                    mNovel.isFavorites = true;
                }

                refreshCollectUI(true);
                EventBus.getDefault().post(new NovelEvent.NovelCollectionEvent(true));
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
            }
        }
    };

    /**
     * Handles every success response as uncollected, mirroring the add callback in reverse.
     */
    private SimpleRequestCallback cancelCollectionCallback = new SimpleRequestCallback() {
        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            ToastUtil.showToast(getString(R.string.toast_cancel_collection),
                    ConstantValue.ToastConfig.TOAST_Y_OFFSET_NOVLE_READING);
            if (mNovel != null) {
                mNovel.isFavorites = false;
            }

            refreshCollectUI(false);
            EventBus.getDefault().post(new NovelEvent.NovelCollectionEvent(false));
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
        }
    };

    /**
     * Selected state and label track collection; a collected novel shows the cancel label.
     * mCollectTv is null until initView runs, so earlier calls change nothing.
     */
    public void refreshCollectUI(boolean isCollection) {
        if (mCollectTv != null) {
            if (isCollection) {
                mCollectTv.setSelected(true);
                mCollectTv.setText(R.string.toast_cancel_collection);
            } else {
                mCollectTv.setSelected(false);
                mCollectTv.setText(R.string.click_collect);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints delivered before the fragment is attached are ignored, leaving mIsVisibleToUser
        // unchanged and logging nothing.
        if (getActivity() == null) {
            return;
        }

        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Becoming visible logs a reading-finish start and, with an ad, an ad display; hiding
            // logs an end with false.
            mStatisticsGenerator.generateNovelReadFinishStart(mNovel);
            if (mBookAD != null) {
                mStatisticsGenerator.generateNovelFinishAD(UploadInfoBean.OpsType.FINISH_ADS,
                        mBookAD, true);
            }
        } else {
            mStatisticsGenerator.generateNovelReadFinishEnd(mNovel, false);
        }
    }

    @Override
    public void onPauseActivity() {
        super.onPauseActivity();
        // Pause while visible logs an end with true, to tell it apart from an end caused by hiding
        // the page.
        if (mIsVisibleToUser) {
            mStatisticsGenerator.generateNovelReadFinishEnd(mNovel, true);
        }
    }

    @Override
    public void onResumeActivity() {
        super.onResumeActivity();
        if (mIsVisibleToUser) {
            // Resume while visible opens a new start, pairing with the end logged on pause.
            mStatisticsGenerator.generateNovelReadFinishStart(mNovel);
        }
    }
}
