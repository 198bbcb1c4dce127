/*
 * Drives the home tab. Four requests (posters, newest hot items, combined banners and area tiles)
 * fill the top carousel, the four BannerMainView rows and the three area images, while a progress
 * layout covers the screen until all four have reported. Each request records pending, error or ok
 * in its own flag and then calls checkShowMain, which shows the content only when all four
 * succeeded and shows the error page otherwise. Successful responses are posted as cache events
 * and stored on a background thread; connection, network and router failures instead post a
 * cache-read event, whose handler parses the stored copy and replays it on the UI thread without
 * saving it again. A search button slides away while scrolling toward the end and returns
 * otherwise, and both the content switch and the refresh spinner keep a floor of 1800 ms from
 * start-up.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.CacheEvent;
import com.fenvitec.boluofan.model.MainCacheModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.ops.BannerCombine;
import com.fenvitec.boluofan.newbean.ops.HotCombine;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newbean.other.HomeZone;
import com.fenvitec.boluofan.newmodel.BannerCombineModel;
import com.fenvitec.boluofan.newmodel.HomeZoneModel;
import com.fenvitec.boluofan.newmodel.HotCombineModel;
import com.fenvitec.boluofan.newmodel.PostersModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.HomeV4Activity;
import com.fenvitec.boluofan.ui.activity.comic.ComicAreaActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.NewHotInfoActivity;
import com.fenvitec.boluofan.ui.activity.doujin.DoujinAreaActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelAreaActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActvity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.activity.search.SearchActivity;
import com.fenvitec.boluofan.ui.activity.setting.NeedBookActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.views.MyScrollView;
import com.fenvitec.boluofan.views.AdaptionSwipeRefreshLayput;
import com.fenvitec.boluofan.views.bannerMain.BannerMainBean;
import com.fenvitec.boluofan.views.bannerMain.BannerMainEnum;
import com.fenvitec.boluofan.views.bannerMain.BannerMainView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.exception.JoyNetworkException;
import com.fenvitec.joycommon.exception.JoyNoConnectionException;
import com.fenvitec.joycommon.exception.JoyRouterException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.listener.SimpleObserverLinstener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.view.ForegroundImageView;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BannerMainView.OnItemListener so that the four rows registered in initEvents route
 * item taps and "more" taps back to onItemClick and moreButtonClick.
 */
public class FanFragment extends BaseFragment implements BannerMainView.OnItemListener {


    private static final String TAG = FanFragment.class.getSimpleName();
    /**
     * 标志位，是否是第一次加载，第一次加载成功之后会显示搜索按钮
     */
    private boolean isFirstFlag = true;
    @InjectView(R.id.banner_view)
    BannerView bannerView;
    @InjectView(R.id.cartoon_area_iv_ripple)
    MaterialRippleLayout cartoonAreaIvRipple;
    @InjectView(R.id.novel_area_iv_ripple)
    MaterialRippleLayout novelAreaIvRipple;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout joyProgressLayout;
    @InjectView(R.id.cartoon_area_iv)
    ForegroundImageView cartoonAreaIv;
    @InjectView(R.id.novel_area_iv)
    ForegroundImageView novelAreaIv;
    @InjectView(R.id.scrollview)
    MyScrollView myScrollView;
    @InjectView(R.id.swipe_layout)
    AdaptionSwipeRefreshLayput swipe_layout;
    @InjectView(R.id.home_search_imageview)
    FrameLayout homeSearchImageView;
    /**
     * Set once in initData. toMain and toLoadSuccess measure their 1800 ms floor from it, so after
     * a pull-to-refresh long after start-up the floor has already passed and both act at once.
     */
    private long oldTime;
    @InjectView(R.id.doujin_area_iv)
    ForegroundImageView doujinAreaIv;
    @InjectView(R.id.doujin_area_iv_ripple)
    MaterialRippleLayout doujinAreaIvRipple;
    @InjectView(R.id.banner_comic)
    BannerMainView bannerComic;
    @InjectView(R.id.banner_novel)
    BannerMainView bannerNovel;
    @InjectView(R.id.banner_special)
    BannerMainView bannerSpecial;
    @InjectView(R.id.banner_recommend)
    BannerMainView bannerRecommend;
    @InjectView(R.id.button_layout)
    LinearLayout buttonLayout;
    @InjectView(R.id.button_home_left)
    ImageView buttonHomeLeft;
    @InjectView(R.id.button_home_right)
    ImageView buttonHomeRight;

    /**
     * 接口调用返回标识
     */
    private static final int INTERFACE_DEFAULT = 0;
    /**
     * 0 means the request has not reported yet, 1 means it failed, 2 means it succeeded;
     * checkShowMain waits while any flag is still 0.
     */
    private static final int INTERFACE_ERROE = 1;
    private static final int INTERFACE_OK = 2;
    /**
     * There is one flag per request. Only the success and error paths change them, so after the
     * first complete round they keep their last values across refreshes and each new result
     * re-evaluates the screen at once.
     */
    private int bannerOk = INTERFACE_DEFAULT;
    private int newHotOk = INTERFACE_DEFAULT;
    private int postOk = INTERFACE_DEFAULT;
    private int homeZoneOk = INTERFACE_DEFAULT;
    /**
     * Compared with HomeV4Activity.currentUri in onResume to tell whether this fragment is the
     * current tab.
     */
    public static final String URI = "FanFragment";

    /**
     * True while the search button is off its slot or moving away. It starts true because
     * initSearchImageView shifts the button right first. The show and hide methods test it, so
     * repeated scroll events start no extra animations.
     */
    private boolean hiddenFlag;
    /**
     * Smallest scroll change, converted from 4 dp once when the class loads, that counts as a
     * direction change for the search button.
     */
    private static final int SCROLL_INTER = DisplayUtil.dip2px(4);
    /**
     * Tiled background for buttonLayout; it is built in initView and recycled in onDestroy.
     */
    private Bitmap bgBitmap;

    @Override
    public int getContentView() {
        return R.layout.fragment_fan_new;
    }

    /**
     * One listener, built with 1000 through OnDelayedClickListener, serves all tappable views. It
     * picks the target activity by the clicked view's id; an id not listed leaves intent null, so
     * nothing starts.
     */
    private OnDelayedClickListener delayedListener = new OnDelayedClickListener(1000) {
        @Override
        public void onDelayClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.novel_area_iv:
                    intent = new Intent(mContext, NovelAreaActivity.class);
                    MobclickAgent.onEvent(mContext, "recommend_novelArea");
                    break;
                case R.id.doujin_area_iv:
                    intent = new Intent(mContext, DoujinAreaActivity.class);
                    MobclickAgent.onEvent(mContext, "recommend_funworksArea");
                    break;
                case R.id.cartoon_area_iv:
                    intent = new Intent(mContext, ComicAreaActivity.class);
                    MobclickAgent.onEvent(mContext, "recommend_comicArea");
                    break;
                case R.id.button_home_left:
                    intent = new Intent(mContext, NeedBookActivity.class);
                    break;
                case R.id.button_home_right:
                    // Opens the contribution page in the web view, passing the address and title
                    // as the poster_url and poster_title extras.
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("poster_url", "http://app.example/news/tougao.html");
                    intent.putExtra("poster_title", "投稿平台简介");
                    break;
                case R.id.home_search_imageview:
                    intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("TONGREN", "");
                    MobclickAgent.onEvent(mContext, "page_search");
                    break;
            }
            if (intent != null)
                startActivity(intent);
        }
    };

    /**
     * The bundle goes through setArguments so it survives when the system re-creates the fragment.
     */
    public static FanFragment newInstance(Bundle bundle) {
        FanFragment fragment = new FanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pairs with unregister in onDestroy; the two onEventBackgroundThread handlers receive
        // cache events only while registered.
        EventBus.getDefault().register(this);

        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        if (params != null) {
            // Height is the screen width times a fixed ratio; for example, a 1080 px wide screen
            // gives (int)(1080 × 0.5744089) = 620 px.
            params.height = (int) (DisplayUtil.getScreenWidth(mContext) * 0.57440890f);
            bannerView.setLayoutParams(params);
        }

        // Three equal tiles across the screen after removing two 5 dp gaps; for example, if
        // dip2px(5) returns 15, a 1080 px screen gives (1080 − 30) / 3 = 350 px per tile.
        int w = (ConstantValue.SystemInfo.SCREENWIDTH - DisplayUtil.dip2px(5) * 2) / 3;
        // SystemUtil.getHeight derives the height from the tile width and the 349 dp and 235 dp
        // sizes; the same w and h are applied to all three area images.
        int h = (int) SystemUtil.getHeight(w, DisplayUtil.dip2px(349), DisplayUtil.dip2px(235));
        cartoonAreaIv.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        novelAreaIv.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        doujinAreaIv.setLayoutParams(new FrameLayout.LayoutParams(w, h));

        // The decoded ripple image is tiled over a full-screen bitmap. createRepeater recycles the
        // decoded source, so only the returned bitmap stays alive.
        bgBitmap = createRepeater(ConstantValue.SystemInfo.SCREENWIDTH, ConstantValue.SystemInfo.SCREENHEIGHT, BitmapFactory.decodeResource(getResources(), R.drawable.bg_ripple));
        if (null != bgBitmap) {
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                buttonLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap));
            else
                buttonLayout.setBackground(new BitmapDrawable(getResources(), bgBitmap));
        }

        initSearchImageView();
    }

    private void initSearchImageView() {
        // Starts 48 dp to the right of its layout position, and hiddenFlag is set to match; the
        // first showSearchImageView call animates it back to 0.
        homeSearchImageView.setTranslationX(DisplayUtil.dip2px(48));
        homeSearchImageView.setOnClickListener(delayedListener);
        hiddenFlag = true;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        cartoonAreaIvRipple.setOnClickListener(delayedListener);
        novelAreaIvRipple.setOnClickListener(delayedListener);
        doujinAreaIvRipple.setOnClickListener(delayedListener);
        buttonHomeLeft.setOnClickListener(delayedListener);
        buttonHomeRight.setOnClickListener(delayedListener);
        // Pull-to-refresh reloads posters, newest items and banners, but not the area tiles.
        swipe_layout.setColorSchemeColors(Color.parseColor("#F5A623"));
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initPoster();
                initNewestHot();
                initBannerCombine();
            }
        });

        // A retry from the error page repeats all four requests, including the area tiles.
        joyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initPoster();
                initNewestHot();
                initBannerCombine();
                initHomeZone();
            }
        });

        // A retry from the no-data page reloads the same three requests as pull-to-refresh.
        joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initPoster();
                initNewestHot();
                initBannerCombine();
            }
        });

        bannerNovel.setOnItemListener(this);
        bannerComic.setOnItemListener(this);
        bannerSpecial.setOnItemListener(this);
        bannerRecommend.setOnItemListener(this);


        myScrollView.setScrollViewListener(new SimpleObserverLinstener() {
            @Override
            public void onScroll(int scrollX, int oldx) {
                super.onScroll(scrollX, oldx);
                // inter is the change since the last callback. A move of at least SCROLL_INTER
                // toward the start shows the button, a move of at least SCROLL_INTER toward the
                // end hides it, and smaller moves leave it alone; for example, with SCROLL_INTER =
                // 8 px, −10 shows, +5 does nothing and +12 hides.
                int inter = scrollX - oldx;
                if (inter <= -SCROLL_INTER) {
                    showSearchImageView();
                } else if (inter >= SCROLL_INTER) {
                    hideSearchImageView();
                }
            }

            // Reaching either end of the scroll view brings the button back if it was hidden,
            // whatever the last scroll step was.
            @Override
            public void scrollBottom() {
                super.scrollBottom();
                showSearchImageView();
            }

            @Override
            public void scrollTop() {
                super.scrollTop();
                showSearchImageView();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // oldTime is taken before any request starts, so the 1800 ms floors include the network
        // time.
        oldTime = System.currentTimeMillis();
        // The four requests are issued back to back without waiting. Their callbacks may arrive in
        // any order, which is why each callback only sets its own flag and leaves the decision to
        // checkShowMain.
        initBannerCombine();
        initPoster();
        initNewestHot();
        initHomeZone();
    }

    private void initPoster() {
        // Requests the posters of the OPS module for the top carousel.
        mApi.getOpsPosters(ConstantKey.ModuleType.OPS.toString(), new NewSimpleJoyResponce<PostersModel>() {
            @Override
            public void onSuccess(PostersModel responseModel) {
                onOpsPosterSuccess(responseModel, true);
            }

            @Override
            public void onError(JoyBaseException errorException, PostersModel errorModel) {
                // Only connection, network and router exceptions fall back to the stored copy; any
                // other error marks posters as failed and re-checks the screen. The other three
                // requests handle errors the same way.
                if (errorException instanceof JoyNoConnectionException || errorException instanceof JoyNetworkException || errorException instanceof JoyRouterException) {
                    EventBus.getDefault().post(new CacheEvent.MainGetCacheEvent("OPSPOSTER"));
                } else {
                    postOk = INTERFACE_ERROE;
                    checkShowMain();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void onOpsPosterSuccess(final PostersModel responceModel, boolean needSaveDataFlag) {
        int code = responceModel.code;
        // postOk is preset to error and raised to ok only for an OK code with at least one poster,
        // so an OK response with an empty list still counts as a failure.
        postOk = INTERFACE_ERROE;
        if (HttpResponse.CODE_OK == code) {
            if (responceModel.datas != null && responceModel.datas.size() > 0) {
                final int size = responceModel.datas.size();
                postOk = INTERFACE_OK;
                List<BannerAdapterBean> list = new ArrayList<BannerAdapterBean>();
                for (int i = 0; i < size; i++) {
                    OpsPosters bean = responceModel.datas.get(i);
                    // Each poster becomes a carousel item made of its title and the image base URL
                    // joined with its cover key.
                    list.add(new BannerAdapterBean(bean.posterTitle, ConstantValue.ConfigInfo.IMAGEURL + bean.coverKey));
                }

                //banner 点击
                bannerView.setBannerClickAndListData(new BannerView.BannerClickListener() {
                    @Override
                    public void onCLick(View view, int pos) {
                        // pos indexes responceModel.datas directly, which holds because list was
                        // built from datas in the same order.
                        FeedUtils.setPosterOnClick(getActivity(), responceModel.datas.get(pos));
                        // Analytics event names are 1-based: the first poster logs page_poster_1.
                        MobclickAgent.onEvent(getActivity(), "page_poster_" + (pos + 1));
                    }
                }, list);

                startScroll();
            }
            // The response is cached whenever the code is OK, even with an empty list. Cached
            // replays pass false, so they are not written back.
            if (needSaveDataFlag) EventBus.getDefault().post(new CacheEvent.MainCacheEvent("OPSPOSTER", responceModel));
        }
        checkShowMain();
    }

    private void checkShowMain() {
        // Returns while any of the four flags is still 0. Once all have reported, a single failure
        // is enough for the error page; for example, posters ok, hot ok, banners error and zones
        // ok gives toError.
        if (postOk == 0 || bannerOk == 0 || newHotOk == 0 || homeZoneOk == 0) return;
        MLog.e(TAG, "postOk:" + postOk + "__bannerOk:" + bannerOk + "__newHotOk:" + newHotOk);
        if (postOk == INTERFACE_OK && bannerOk == INTERFACE_OK && newHotOk == INTERFACE_OK && homeZoneOk == INTERFACE_OK) {
            toMain(oldTime);
        } else {
            toError();
        }
    }

    private void initNewestHot() {
        mApi.newHotCombine(new NewSimpleJoyResponce<HotCombineModel>() {
            @Override
            public void onSuccess(HotCombineModel responseModel) {
                onNewsHotSuccess(responseModel, true);
            }

            @Override
            public void onError(JoyBaseException errorException, HotCombineModel errorModel) {
                if (errorException instanceof JoyNoConnectionException || errorException instanceof JoyNetworkException || errorException instanceof JoyRouterException) {
                    EventBus.getDefault().post(new CacheEvent.MainGetCacheEvent("NEWS_HOT"));
                } else {
                    newHotOk = INTERFACE_ERROE;
                    checkShowMain();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The refresh spinner is cleared from this request's onFinish, so its timing
                // follows the hot-items request alone.
                toLoadSuccess(oldTime);
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void onNewsHotSuccess(HotCombineModel responseModel, boolean needSaveDataFlag) {
        int code = responseModel.code;
        // Needs an OK code and a non-null data object; the same data object is then passed to both
        // the comic row and the novel row.
        if (code == HttpResponse.CODE_OK && responseModel.data != null) {
            newHotOk = INTERFACE_OK;
            bannerComic.setObj(responseModel.data);
            bannerNovel.setObj(responseModel.data);
            if (needSaveDataFlag) EventBus.getDefault().post(new CacheEvent.MainCacheEvent("NEWS_HOT", responseModel));
        } else {
            newHotOk = INTERFACE_ERROE;
        }
        checkShowMain();
    }

    private void initBannerCombine() {
        mApi.getBannersCombine(new NewSimpleJoyResponce<BannerCombineModel>() {
            @Override
            public void onSuccess(BannerCombineModel responseModel) {
                onBannerSuccess(responseModel, true);
            }

            @Override
            public void onError(JoyBaseException errorException, BannerCombineModel errorModel) {
                if (errorException instanceof JoyNoConnectionException || errorException instanceof JoyNetworkException || errorException instanceof JoyRouterException) {
                    EventBus.getDefault().post(new CacheEvent.MainGetCacheEvent("BANNER"));
                } else {
                    bannerOk = INTERFACE_ERROE;
                    checkShowMain();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void onBannerSuccess(BannerCombineModel responseModel, boolean needSaveDataFlag) {
        int code = responseModel.code;
        if (code == HttpResponse.CODE_OK && responseModel.data != null) {
            bannerOk = INTERFACE_OK;
            // These null checks cover cached replays, which run later through runOnUiThread and
            // may arrive after reset has cleared the views.
            if (bannerSpecial != null) {
                bannerSpecial.setObj(responseModel.data);
            }
            if (bannerRecommend != null) {
                bannerRecommend.setObj(responseModel.data);
                bannerRecommend.setLine(View.GONE);
            }
            if (needSaveDataFlag) EventBus.getDefault().post(new CacheEvent.MainCacheEvent("BANNER", responseModel));
        } else {
            bannerOk = INTERFACE_ERROE;
        }
        checkShowMain();
    }

    private void initHomeZone() {
        mApi.deviceHomeZone(new NewSimpleJoyResponce<HomeZoneModel>() {
            @Override
            public void onSuccess(HomeZoneModel homeZoneModel) {
                homeZoneSuccess(homeZoneModel, true);
            }

            @Override
            public void onError(JoyBaseException errorException, HomeZoneModel errorModel) {
                if (errorException instanceof JoyNoConnectionException || errorException instanceof JoyNetworkException || errorException instanceof JoyRouterException) {
                    EventBus.getDefault().post(new CacheEvent.MainGetCacheEvent("HOMEZONE"));
                } else {
                    homeZoneOk = INTERFACE_ERROE;
                    checkShowMain();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void homeZoneSuccess(HomeZoneModel homeZoneModel, boolean needSaveDataFlag) {
        // Unlike the other handlers, this one ignores the response code and succeeds whenever
        // datas is non-null, even when it is empty.
        if (homeZoneModel.datas != null) {
            homeZoneOk = INTERFACE_OK;
            for (HomeZone data : homeZoneModel.datas) {
                // Modules map to tiles as NOVEL, TONGREN and CARTOON; other module values are
                // skipped. Each image is requested as a thumbnail sized by 349 dp, built from the
                // image base plus the cover key.
                if ("NOVEL".equals(data.module)) {
                    String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + data.coverKey, DisplayUtil.dip2px(349));
                    netWorkHelper.display(url, novelAreaIv);
                } else if ("TONGREN".equals(data.module)) {
                    String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + data.coverKey, DisplayUtil.dip2px(349));
                    netWorkHelper.display(url, doujinAreaIv);
                } else if ("CARTOON".equals(data.module)) {
                    String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + data.coverKey, DisplayUtil.dip2px(349));
                    netWorkHelper.display(url, cartoonAreaIv);
                }
            }
            if (needSaveDataFlag) EventBus.getDefault().post(new CacheEvent.MainCacheEvent("HOMEZONE", homeZoneModel));
        } else {
            homeZoneOk = INTERFACE_ERROE;
        }
        checkShowMain();
    }

    /**
     * Keeps the loading screen up for at least 1800 ms after oldTime. For example, data ready
     * after 500 ms means the switch happens 1300 ms later. The search button slides in on the
     * first show only: 1500 ms after the switch when it was delayed, at once otherwise.
     */
    public void toMain(long oldTime) {
        long inter = System.currentTimeMillis() - oldTime;
        if (inter < 1800) {
            if (null != joyProgressLayout) {
                // Posted on joyProgressLayout so that it runs on the UI thread after the remaining
                // time. The views are checked for null again inside the task because reset may
                // have cleared them during the wait.
                joyProgressLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != joyProgressLayout)
                            joyProgressLayout.toMain();
                        if (isFirstFlag) {
                            isFirstFlag = false;
                            if (null != joyProgressLayout)
                                joyProgressLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSearchImageView();
                                    }
                                }, 1500);
                        }
                    }
                }, 1800 - inter);
            }
        } else {
            if (null != joyProgressLayout)
                joyProgressLayout.toMain();
            if (isFirstFlag) {
                isFirstFlag = false;
                showSearchImageView();
            }
        }
    }

    public void toError() {
        if (null != joyProgressLayout)
            joyProgressLayout.toError();
    }

    public void toNoData() {
        if (null != joyProgressLayout)
            joyProgressLayout.toNoData();
    }

    /**
     * Called after poster data arrives and again on resume; the null check covers calls made after
     * reset.
     */
    public void startScroll() {
        if (null != bannerView)
            bannerView.startScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is HomeV4Activity. The carousel restarts only when this fragment's URI
        // is the current tab.
        if (((HomeV4Activity) getActivity()).currentUri.equals(URI))
            startScroll();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here pairs with the conditional restart in onResume.
        endScroll();
        MobclickAgent.onPageEnd(TAG);

    }

    public void endScroll() {
        if (null != bannerView)
            bannerView.stopScroll();
    }

    public void toLoadSuccess(long oldTime) {
        // Same 1800 ms floor as toMain, applied to the pull-to-refresh spinner: a request
        // finishing 600 ms after oldTime stops the spinner 1200 ms later.
        long inter = System.currentTimeMillis() - oldTime;
        if (inter < 1800) {
            if (null != swipe_layout)
                swipe_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != swipe_layout)
                            swipe_layout.setRefreshing(false);
                    }
                }, 1800 - inter);
        } else {
            if (null != swipe_layout)
                swipe_layout.setRefreshing(false);
        }
    }

    /**
     * By the EventBus naming convention this runs on a background thread, so storage work stays
     * off the UI thread. Area tiles go to shared preferences under the key HOMEZONE. Every other
     * type becomes one database row holding the app id, the type, the response as JSON and 200 as
     * its update time.
     */
    public void onEventBackgroundThread(CacheEvent.MainCacheEvent event) {
        if ("HOMEZONE".equals(event.type)) {
            String textData = JSONHelper.getInstance().toJSONString(event.data);
            SharePrefUtil.saveString(mContext, event.type, textData);
        } else {
            String textData = JSONHelper.getInstance().toJSONString(event.data);
            MainCacheModel cacheModel = new MainCacheModel();
            cacheModel.setAppId(ConstantValue.getAPPID());
            cacheModel.setCacheType(event.type);
            cacheModel.setTextData(textData);
            cacheModel.setUpdateTime(200);

            DbHelper.getInstance().saveMainCacheModel(cacheModel);
        }
    }

    public void onEventBackgroundThread(CacheEvent.MainGetCacheEvent event) {
        // Sends a cache-read request from a failed network call to the matching loader; unknown
        // types and a null type are ignored.
        if (event.type != null) {
            switch (event.type) {
                case "BANNER":
                    excuteBannerCache();
                    break;
                case "OPSPOSTER":
                    excuteOpsposterCache();
                    break;
                case "NEWS_HOT":
                    excuteNewsHotCache();
                    break;
                case "HOMEZONE":
                    excuteHomeZoneCache();
                    break;
                default:
                    break;
            }
        }
    }

    private void excuteOpsposterCache() {
        // When there is no row, no text or no parsed model, this loader posts nothing and leaves
        // postOk unchanged.
        MainCacheModel model = DbHelper.getInstance().getMainCacheModelByTypeAndAppId("OPSPOSTER", ConstantValue.getAPPID());
        if (model != null) {
            String jsonResults = model.getTextData();
            if (jsonResults != null) {
                final PostersModel postersModel = JSONHelper.getInstance().fromGson(jsonResults, PostersModel.class);
                if (postersModel != null && mContext != null) {
                    // Parsing happens here on the background thread. Only the UI update is posted
                    // through runOnUiThread, and it is skipped when mContext is null.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onOpsPosterSuccess(postersModel, false);
                        }
                    });
                }
            }
        }
    }

    private void excuteNewsHotCache() {
        // Same pattern as the poster loader: a missing or unparseable copy posts nothing and
        // leaves newHotOk unchanged.
        MainCacheModel model = DbHelper.getInstance().getMainCacheModelByTypeAndAppId("NEWS_HOT", ConstantValue.getAPPID());
        if (model != null) {
            String jsonResults = model.getTextData();
            if (jsonResults != null) {
                final HotCombineModel hotBean = JSONHelper.getInstance().fromGson(jsonResults, HotCombineModel.class);
                if (hotBean != null && mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onNewsHotSuccess(hotBean, false);
                        }
                    });
                }
            }
        }
    }

    private void excuteBannerCache() {
        MainCacheModel model = DbHelper.getInstance().getMainCacheModelByTypeAndAppId("BANNER", ConstantValue.getAPPID());
        // Unlike the poster and hot-items loaders, a missing row, missing text or failed parse
        // shows the error page directly.
        if (model == null) {
            toErrorOnUiThread();
            return;
        }
        String jsonResults = model.getTextData();
        if (jsonResults == null) {
            toErrorOnUiThread();
            return;
        }
        final BannerCombineModel bannerCombineModel = JSONHelper.getInstance().fromGson(jsonResults, BannerCombineModel.class);
        if (bannerCombineModel == null) {
            toErrorOnUiThread();
            return;
        }
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBannerSuccess(bannerCombineModel, false);
                }
            });
        }
    }

    private void excuteHomeZoneCache() {
        // Area tiles are read from shared preferences, where the save handler writes them. The
        // empty default means nothing was stored and shows the error page, while a failed parse
        // posts nothing.
        String textData = SharePrefUtil.getString(mContext, "HOMEZONE", "");
        if (TextUtils.isEmpty(textData)) {
            toErrorOnUiThread();
            return;
        }
        final HomeZoneModel homeZoneModel = JSONHelper.getInstance().fromGson(textData, HomeZoneModel.class);
        if (homeZoneModel != null && mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    homeZoneSuccess(homeZoneModel, false);
                }
            });
        }
    }

    /**
     * Showing the error page touches views, so background loaders route it through runOnUiThread;
     * with no context the call is dropped.
     */
    private void toErrorOnUiThread() {
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toError();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // bgBitmap is recycled once and then set to null, so a second destroy pass does not touch
        // a recycled bitmap.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
        super.onDestroy();
    }

    private void hideSearchImageView() {
        if (null != homeSearchImageView && !hiddenFlag) {
            hiddenFlag = true;
            // Moves the button by its own width plus its horizontal margins so that it ends fully
            // past its slot.
            int translationX = calculateTranslation(homeSearchImageView);
            bulidAnimator(homeSearchImageView, translationX, new DecelerateInterpolator(2));
        }
    }

    private int calculateTranslation(View view) {
        // Requires MarginLayoutParams on the view, or the cast fails. For example, a width of 120
        // px with 16 px margins on each side gives 152 px.
        int translationX = view.getWidth();
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int margins = lp.rightMargin + lp.leftMargin;
        translationX += margins;
        return translationX;
    }

    private void showSearchImageView() {
        if (null != homeSearchImageView && hiddenFlag) {
            hiddenFlag = false;
            // Slides back to translation 0; showing uses a stronger deceleration factor (3) than
            // hiding (2).
            bulidAnimator(homeSearchImageView, 0, new DecelerateInterpolator(3));
        }
    }

    private void bulidAnimator(View targetView, int translationX, Interpolator interpolator) {
        try {
            // Animates from the current translation to the target over 400 ms. If building or
            // starting the animation throws, the view jumps straight to the target and the error
            // is reported, so the button still ends in the right place.
            Animator slideInAnimation = ObjectAnimator.ofFloat(targetView, "translationX", translationX);
            slideInAnimation.setDuration(400);
            slideInAnimation.setInterpolator(interpolator);
            slideInAnimation.start();
        } catch (Exception e) {
            targetView.setTranslationX(translationX);
            CrashHelper.repportError("runTranslateAnimation", e);
        }
    }

    @Override
    public void onItemClick(int type, BannerMainBean bean, int pos, View v) {
        // type is a BannerMainEnum constant. New comics and novels open their detail pages by
        // opsId, specials open SpecialActivity, and recommend items are handed to FeedUtils. Event
        // names that carry pos add one, so the first item logs _1.
        switch (type) {
            case BannerMainEnum.BANNER_NEW_COMIC:
                MobclickAgent.onEvent(mContext, "recommend_newComic");
                Intent comicIntent = new Intent(mContext, ComicDetailActivity.class);
                comicIntent.putExtra("book_bookId", bean.opsId);
                comicIntent.putExtra("book_bookName", bean.title);
                mContext.startActivity(comicIntent);
                break;
            case BannerMainEnum.BANNER_NEW_NOVEL:
                MobclickAgent.onEvent(mContext, "recommend_newNovel");
                Intent novelIntent = new Intent(mContext, NovelDetailActvity.class);
                novelIntent.putExtra("NOVEL_ID", bean.opsId);
                mContext.startActivity(novelIntent);
                break;
            case BannerMainEnum.BANNER_SPECIAL:
                Intent specialIntent = new Intent(mContext, SpecialActivity.class);
                specialIntent.putExtra("special_id", bean.opsId);
                specialIntent.putExtra("special_name", bean.title);
                mContext.startActivity(specialIntent);
                MobclickAgent.onEvent(mContext, "recommend_boluoProject_" + (pos + 1));
                break;
            case BannerMainEnum.BANNER_RECOMMEND:
                MobclickAgent.onEvent(mContext, "page_banner_" + (pos + 1));
                FeedUtils.setBannerOnClick(mContext, bean);
                break;
            default:
                break;
        }
    }

    @Override
    public void moreButtonClick(int type, Object dataObj) {
        // NEW_INFO_TYPE is always set, while the data and title extras depend on type; an unknown
        // type still starts the activity with only the type. dataObj must be a HotCombine for
        // comic and novel and a BannerCombine for special, or the cast fails.
        Intent intent = new Intent(getActivity(), NewHotInfoActivity.class);
        intent.putExtra("NEW_INFO_TYPE", type);
        switch (type) {
            case BannerMainEnum.BANNER_NEW_COMIC:
                intent.putExtra("NEW_INFO_DATA", ((HotCombine) dataObj).books);
                intent.putExtra("NEW_INFO_TITLE", "最新漫画");
                MobclickAgent.onEvent(mContext, "recommend_newComic_more");
                break;
            case BannerMainEnum.BANNER_NEW_NOVEL:
                intent.putExtra("NEW_INFO_DATA", ((HotCombine) dataObj).novels);
                intent.putExtra("NEW_INFO_TITLE", "最新小说");
                MobclickAgent.onEvent(mContext, "recommend_newNovel_more");
                break;
            case BannerMainEnum.BANNER_SPECIAL:
                intent.putExtra("NEW_INFO_DATA", ((BannerCombine) dataObj).activity);
                intent.putExtra("NEW_INFO_TITLE", "菠萝企划");
                MobclickAgent.onEvent(mContext, "recommend_boluoProject_more");
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    public Bitmap createRepeater(int canvasW, int canvasH, Bitmap source) {
        try {
            // Counts are rounded up so the tiles cover the whole canvas; for example, a 100 px
            // wide source on a 1080 px canvas gives (1080 + 99) / 100 = 11 columns, the last one
            // clipped.
            int hCount = (canvasW + source.getWidth() - 1) / source.getWidth();
            int vCount = (canvasH + source.getHeight() - 1) / source.getHeight();
            // The result is stored straight into bgBitmap as well as returned. RGB_565 has no
            // alpha channel, so any transparency in the source is lost.
            bgBitmap = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bgBitmap);
            for (int x = 0; x < hCount; x++) {
                for (int y = 0; y < vCount; y++) {
                    canvas.drawBitmap(source, x * source.getWidth(), y * source.getHeight(), null);
                }
            }
            return bgBitmap;
        } finally {
            // The source is recycled even when drawing fails, so callers must not use the bitmap
            // they passed in after this call.
            if (source != null) {
                source.recycle();
            }
        }
    }
}
