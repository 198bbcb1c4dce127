/*
 * Drives a home tab that shows feed posts for one circle, or for all circles, in a two-column
 * staggered grid. initData registers on the event bus, builds the grid and adapter, then requests
 * all feeds and the circle list. getAllFeeds hands each response to onAllFeedSuccess, which fills
 * the adapter and switches the progress layout between its main, empty and error states. circleId
 * is the shared selection: the empty string means all circles, and refresh, the ad checks and the
 * bus handlers all read it. isRefreshing blocks touches and scroll handling while a load runs, and
 * toLoadSuccess clears it.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.CacheEvent;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.HomeEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.feed.RouRecyclerviewAdapter;
import com.fenvitec.boluofan.newbean.ad.strategy.CircleStrategyConfig;
import com.fenvitec.boluofan.newbean.circle.Circle;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newmodel.CircleModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.support.ad.AdUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.RecycleViewPauseOnScrollListener;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.feed.PostFeedActivity;
import com.fenvitec.boluofan.ui.activity.search.MoreSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.views.CircleShowDialog;
import com.fenvitec.boluofan.views.JoyRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.exception.JoyNetworkException;
import com.fenvitec.joycommon.exception.JoyNoConnectionException;
import com.fenvitec.joycommon.exception.JoyRouterException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页圈子tab
 */
public class CircleFragment extends BaseFragment {
    /**
     * Used as the page name for the analytics page start and end calls in onResume and onPause, so
     * both sides of the pair report the same name.
     */
    private static final String TAG = CircleFragment.class.getSimpleName();;

    public static final String URI = "CircleFragment";
    private String pageIndex = "1";
    @InjectView(R.id.feeds_ptrsgv)
    JoyRecyclerView feedsPtrsgv;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout joyProgressLayout;
    @InjectView(R.id.feed_set_first)
    ImageView ivFeedSetFirst;
    @InjectView(R.id.iv_show_circle)
    ImageView ivShowCircle;
    @InjectView(R.id.toolbar)
    RelativeLayout toolbar;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.search_imageview)
    FrameLayout searchImageview;
    @InjectView(R.id.edit_imageview)
    FrameLayout editImageview;
    @InjectView(R.id.show_circle)
    RelativeLayout showCircle;
    /**
     * Created lazily on the first tap of the circle selector or on a login jump, then reused.
     * onDestroy dismisses it if it is still showing.
     */
    private CircleShowDialog popDialog;
    /**
     * Rotates the arrow icon next to the title; a new animation is built every time the popup
     * opens or closes.
     */
    private RotateAnimation rotateAnimation;

    private RouRecyclerviewAdapter mAdapter;

    /**
     * The default bus. It is registered in initData and unregistered in onDestroy, and the public
     * onEvent methods below are its subscribers.
     */
    private EventBus eventBus = EventBus.getDefault();

    private static final String EMPTY_STRING = "";

    /**
     * The current circle. An empty value means all circles, and it is the only value for which ads
     * are handled. Any other value is sent to getFeedList as it stands, and is also handed to the
     * adapter and to the post screen.
     */
    private String circleId = EMPTY_STRING;

    /**
     * Replaced by the server's list on success, with an extra entry carrying an empty id inserted
     * at index 0, then saved to shared preferences.
     */
    private List<Circle> circles = new ArrayList<Circle>();

    /**
     * The last feed list bound to the adapter, compared with each new response so identical data
     * is not rebound. Clearing it on a circle switch means the next non-empty response can never
     * match and is always handed to the adapter.
     */
    private List<FeedMainVO> memoryCache = new ArrayList<FeedMainVO>();

    /**
     * Shown as the title and passed to the post screen together with circleId; every assignment to
     * it goes together with a matching title.setText.
     */
    private String circleName = "全部圈子";

    /**
     * Creates the fragment with the given bundle attached as its arguments.
     */
    public static CircleFragment newInstance(Bundle bundle) {
        CircleFragment feedFragment = new CircleFragment();
        feedFragment.setArguments(bundle);
        return feedFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_feeds_recycleview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets the colour of the pull-to-refresh spinner from resources.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // On pull, set isRefreshing first so the grid swallows touches, clear the adapter, then
        // reload the current circle. The spinner is stopped later by toLoadSuccess.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                if (mAdapter != null) {
                    mAdapter.refreshData();
                }
                refreshFeed();
            }
        });

        // The floating button scrolls the grid back to the first item.
        ivFeedSetFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memoryCache != null) {
                    scrollToTop();
                }
            }
        });


        // Tapping the error view reloads the current circle.
        joyProgressLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefreshing = true;
                refreshFeed();
                isRefreshing = false;
            }
        });
        // The three toolbar listeners are fields defined further down this class.
        showCircle.setOnClickListener(showCircleListener);
        editImageview.setOnClickListener(feedEditListener);
        searchImageview.setOnClickListener(feedSearchListener);
    }

    /**
     * Both branches end up requesting the current circle, because in the first branch circleId
     * already equals the empty string that is passed.
     */
    private void refreshFeed() {
        if ("".equals(circleId)) {
            getAllFeeds("");
        } else {
            getAllFeeds(circleId);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers before the first request so that a failed load, which posts a cache event,
        // already finds this subscriber on the bus.
        eventBus.register(this);
        // Must run before getAllFeeds: onAllFeedSuccess calls the adapter without a null check,
        // and this call creates it.
        initStaggererGridLayout();
        getAllFeeds(EMPTY_STRING);
        getAllCircle();
    }

    /**
     * Reports an exposure for every ad item currently on screen, but only on the all-circles list
     * and only when ads are enabled. It runs each time scrolling stops, so an ad that stays
     * visible across several stops is reported once per stop.
     */
    private void statisticsAd(RecyclerView recyclerview) {
        if (!ConstantValue.AD.SHOW_ADS) return;
        //非首页不曝光
        if (!EMPTY_STRING.equals(circleId)) {
            return;
        }
        if (recyclerview == null || mAdapter == null) {
            return;
        }
        List<Integer> listPosition = mAdapter.getAdListPosition();
        if (GZUtils.isEmptyCollection(listPosition)) {
            return;
        }

        // Positions come from the adapter's ad list. A position with no feed is skipped, and a
        // feed counts only if it is an ad and its position is visible.
        for (Integer position : listPosition) {
            FeedMainVO feed = mAdapter.getFeed(position);
            if (feed == null) {
                continue;
            }
            if (feed.isAd
                    && GZUtils.isVisibleItemPosition(recyclerview, position)) {
                //曝光广告
                StatisticsGenerator.getInstance().generateHomeCircleAD(feed.mCircleAD, true);
            }
        }
    }

    /**
     * When the slot of the first circle ad is on screen, this stores the adapter's first ad
     * locally. That happens if nothing is stored yet, or if the stored ad was first shown longer
     * ago than the strategy interval. It is limited to the all-circles list.
     */
    private void disposeFirstVisibleAd(RecyclerView recyclerview) {
        if (!ConstantValue.AD.SHOW_ADS) return;
        //非首页不处理
        if (!EMPTY_STRING.equals(circleId)) {
            return;
        }
        if (recyclerview == null) {
            return;
        }
        // The configured location is treated as one-based, so a location of 3 checks adapter
        // position 2.
        int fvp = GlobalAdsModel.getCircleAdFirstLocation() - 1;
        if (GZUtils.isVisibleItemPosition(recyclerview, fvp)) {
            FeedMainVO firstCircleAd = AdUtils.getFirstCircleAd(mContext);

            if (firstCircleAd == null) {//本地没有首条广告，保存数据
                if (mAdapter != null) {
                    mAdapter.saveFirstAd2Local();
                }
            } else {
                long firstShowTime = firstCircleAd.mCircleAD.firstShowTime;
                // Falls back to a default config when none is loaded, so the interval comparison
                // below always has a value.
                CircleStrategyConfig circleStrategyConfig = GlobalAdsModel.getCircleStrategyConfig();
                if (circleStrategyConfig == null) {
                    circleStrategyConfig = new CircleStrategyConfig();
                }
                // For example, if the stored ad was first shown 10 minutes ago and the converted
                // interval is 5 minutes, the ad is replaced. If the interval is 15 minutes, the
                // stored ad is kept.
                if (System.currentTimeMillis() - firstShowTime
                        > AdUtils.sec2TimeMillis(circleStrategyConfig.interval)
                        && mAdapter != null) {
                    mAdapter.saveFirstAd2Local();
                }
            }
        }
    }

    private void initStaggererGridLayout() {
        // Two columns that scroll vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        feedsPtrsgv.setLayoutManager(staggeredGridLayoutManager);
        // Returning true consumes the touch, so the grid cannot be scrolled or tapped while
        // isRefreshing is set.
        feedsPtrsgv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshing;
            }
        });
        // The inner listener gets its scroll callbacks through RecycleViewPauseOnScrollListener,
        // which is built with the shared ImageLoader.
        feedsPtrsgv.addOnScrollListener(new RecycleViewPauseOnScrollListener(ImageLoader.getInstance(), false, true, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isRefreshing) {
                    return;
                }
                if (mAdapter == null)
                    return;
                // The top button appears when the grid scrolls up by more than 5 pixels in one
                // callback and hides when it scrolls down by more than 5. For example, dy of 8
                // hides it, dy of -9 shows it, and dy of -3 leaves it as it is. When the adapter's
                // flag is false, the button is always hidden.
                if (mAdapter.isOkForShowTopButtonFlag) {
                    if (dy > 5) {
                        hideTopButton();
                    } else if (dy < -5) {
                        showTopButton();
                    }
                } else {
                    hideTopButton();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // The ad checks run only once the grid comes to rest, not on every scroll
                    // frame.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        disposeFirstVisibleAd(recyclerView);
                        statisticsAd(recyclerView);
                        break;

                }
            }
        }));
        // The adapter starts with no data and the current circleId, and receives the top button
        // view. Later responses fill it through setCountAndCid.
        mAdapter = new RouRecyclerviewAdapter(null, mContext, ivFeedSetFirst, circleId);
        feedsPtrsgv.setAdapter(mAdapter);


    }

    private void hideTopButton() {
        // Visibility is changed only when it differs, which avoids redundant updates on every
        // scroll callback; showTopButton does the same.
        if (ivFeedSetFirst.getVisibility() != View.GONE) {
            ivFeedSetFirst.setVisibility(View.GONE);
        }
    }

    private void showTopButton() {
        if (ivFeedSetFirst.getVisibility() != View.VISIBLE) {
            ivFeedSetFirst.setVisibility(View.VISIBLE);
        }
    }

    private Handler mHandler = new Handler();
    private boolean isRefreshing = false;

    /**
     * Starts a smooth scroll, then after 100 ms jumps straight to position 0. This way the grid
     * lands on the top even if the smooth scroll over a long list has not finished.
     */
    private void scrollToTop() {
        feedsPtrsgv.smoothScrollToPosition(0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                feedsPtrsgv.scrollToPosition(0);
            }
        }, 100);
    }

    /**
     * On a non-empty result, the circle list is replaced, the all-circles entry is added at the
     * front, and the list is saved under "ALL_CIRCLE". A null or empty result keeps the previous
     * list, and failures only reach the base handler.
     */
    private void getAllCircle() {
        try {
            mApi.getCircleList(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<CircleModel>() {
                @Override
                public void onSuccess(CircleModel responceBean) {
                    if (responceBean.datas != null && !responceBean.datas.isEmpty()) {
                        circles = responceBean.datas;
                        // Inserts straight into the list received from the response, so the saved
                        // list already contains the added entry.
                        addCircleByLocation("", getString(R.string.all_circle), 0);
                        SharePrefUtil.saveObj(mContext, "ALL_CIRCLE", circles);
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, CircleModel errorBean) {
                    super.onError(errorException, errorBean);
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // The finish result is passed through checkContext from the base class before
                    // it is returned.
                    return checkContext(super.onFinish(task));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * location must lie between 0 and the list size, otherwise List.add throws.
     */
    private void addCircleByLocation(String circleId, String circleName, int location) {
        Circle circle = new Circle();
        circle.circleId = circleId;
        circle.circleName = circleName;

        circles.add(location, circle);
    }

    private void getAllFeeds(final String circleId) {
        try {
            // Records the start time so toLoadSuccess can keep the spinner visible for a minimum
            // time.
            final long oldTime = System.currentTimeMillis();
            mApi.getFeedList(ConstantValue.UserInfos.getUserId(), "0", circleId,
                    new NewSimpleJoyResponce<FeedListModel>() {
                        @Override
                        public void onSuccess(FeedListModel responceBean) {
                            // An empty id means all circles. After binding, the first-ad slot is
                            // checked 200 ms later so the grid has laid out the new items before
                            // visibility is tested.
                            if (TextUtils.isEmpty(circleId)) {//全部圈子
                                onAllFeedSuccess(responceBean, true);

                                //处理首条广告
                                feedsPtrsgv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        disposeFirstVisibleAd(feedsPtrsgv);
                                    }
                                }, 200);
                            } else {//其他圈子
                                onAllFeedSuccess(responceBean, false);

                            }
                        }

                        @Override
                        public void onError(JoyBaseException errorException, FeedListModel errorBean) {
                            // Connection, network and router failures post a FeedGetCacheEvent for
                            // "FEEDS". Any other failure shows the error view.
                            if (errorException instanceof JoyNoConnectionException || errorException instanceof JoyNetworkException || errorException instanceof JoyRouterException) {
                                EventBus.getDefault().post(new CacheEvent.FeedGetCacheEvent("FEEDS"));
                            } else {
                                toError();
                            }
                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            // Runs on every finish, success or error, so the spinner always stops
                            // and isRefreshing is cleared.
                            toLoadSuccess(oldTime);
                            return checkContext(super.onFinish(task));
                        }
                    });
        } catch (Exception e) {
            // If the request cannot even be started, the refresh flag is cleared here and the
            // empty view is shown, because no callback will arrive to do it.
            e.printStackTrace();
            isRefreshing = false;
            toNoData();
        }
    }

    private void onAllFeedSuccess(FeedListModel responceBean, boolean needSaveDataFlag) {
        // A non-OK code, a null list and an empty list all lead to the empty view. A list equal to
        // the current one skips rebinding but still switches to the main view.
        if (HttpResponse.CODE_OK == responceBean.code) {
            if (responceBean.datas != null && responceBean.datas.size() > 0) {
                // List.equals compares the items one by one with FeedMainVO.equals, so a reload
                // that returns the same feeds leaves the adapter alone.
                if(memoryCache ==null ||!memoryCache.equals(responceBean.datas) ){
                    memoryCache = responceBean.datas;
                    mAdapter.setCountAndCid(responceBean.datas, circleId);
                }

                toMain();
            } else {
                toNoData();
            }
        } else {
            toNoData();
        }
    }

    /**
     * 搜索
     */
    private View.OnClickListener feedSearchListener = new View.OnClickListener() {
        // Opens the search screen in feed mode and logs the search event.
        @Override
        public void onClick(View v) {
            Intent intentFeed = new Intent(mContext, MoreSearchActivity.class);
            intentFeed.putExtra("search_flag", ConstantValue.SearchType.FEED);
            MobclickAgent.onEvent(mContext, "boluoquan_search");

            startActivity(intentFeed);
        }
    };


    @Override
    public void onDestroy() {
        // Unregisters before the view is torn down, so no bus event reaches the handlers after
        // destruction.
        eventBus.unregister(this);
        super.onDestroy();
        if (popDialog != null && popDialog.isShowing()) {
            popDialog.dismiss();

        }
    }

    public void onEvent(FeedEvent.PostFeed postFavorite) {

        // Any post event with a non-null circleId resets the view to all circles, clears the cache
        // and the adapter, and reloads. So posting into one circle still returns the tab to the
        // all-circles list.
        if (postFavorite != null) {
            if (postFavorite.circleId != null) {
                title.setText("全部圈子");
                circleId = EMPTY_STRING;
                circleName = "全部圈子";
                if (memoryCache != null) {
                    memoryCache.clear();
                }
                if (mAdapter != null) {
                    mAdapter.refreshData();
                }
                getAllFeeds(circleId);
            }
        }
    }

    public void onEvent(FeedEvent.DeleteFeedEvent postEvent) {

        // The adapter is cleared only on the all-circles list; every delete event then reloads the
        // current circle.
        if (postEvent != null) {
            if (circleId != null && circleId.equals(EMPTY_STRING) && mAdapter != null) {
                mAdapter.refreshData();
            }
            refreshFeed();
        }
    }

    public void onEvent(FeedEvent.CollectFeed collectFeed) {
        // Updates the collected state of the matching feed in the adapter.
        mAdapter.setCollectChange(collectFeed.feedId, collectFeed.isFavorites);
    }


    public void onEvent(FeedEvent.SwitchCircle switchEvent) {

        if (switchEvent != null) {

            // The event is ignored when its id is null or equals the current circle. Otherwise the
            // title and selection change, the progress view shows, and the cache is cleared so the
            // new data always binds.
            if (switchEvent.circleId != null && !circleId.equals(switchEvent.circleId)) {
                title.setText(switchEvent.circleName);
                circleId = switchEvent.circleId;
                circleName = switchEvent.circleName;
                toProgress();
                if(memoryCache !=null){
                    memoryCache.clear();
                }

                // The adapter is cleared only when switching to all circles; other circles reload
                // without clearing it first.
                if (switchEvent.circleId.equals(EMPTY_STRING)) {
                    if (mAdapter != null) {
                        mAdapter.refreshData();
                    }
                    getAllFeeds(circleId);
                } else {
                    getAllFeeds(switchEvent.circleId);
                }

            }
        }

    }

    /**
     * 登录后跳转我的关注
     *
     * @param loginEvent
     */
    public void onEvent(UserEvent.LoginSuccess loginEvent) {

        if (loginEvent != null) {
            // Only jumpType 2 acts. It switches the selection to the literal id "CIDfocus",
            // reloads, and calls setIsDisplayMineFocus(false) on the popup, creating the popup
            // first if needed.
            if (loginEvent.jumpType == 2) {
                title.setText(getString(R.string.my_focus_feeds));
                circleId = "CIDfocus";
                circleName = getString(R.string.my_focus_feeds);
                toProgress();
                if(memoryCache !=null){
                    memoryCache.clear();
                }
                getAllFeeds(circleId);
                if (popDialog == null) {
                    popDialog = CircleShowDialog.getInstance(mContext);
                }
                popDialog.setIsDisplayMineFocus(false);
            }
        }

    }

    public void onEvent(FeedEvent.PraiseFeed praiseFeed) {
        // Praise and comment counts are patched only when the event's jumpType equals the name of
        // the ROU enum value; other jump types are ignored.
        if (praiseFeed != null && !TextUtils.isEmpty(praiseFeed.jumpType) && praiseFeed.jumpType.equals(ConstantKey.JumpTypeEnum.ROU.toString())) {
            if (mAdapter != null) {
                mAdapter.setPraiseCount(praiseFeed);
            }
        }
    }

    public void onEvent(FeedEvent.CommentFeed commentFeed) {
        if (commentFeed != null && !TextUtils.isEmpty(commentFeed.jumpType) && commentFeed.jumpType.equals(ConstantKey.JumpTypeEnum.ROU.toString())) {
            if (mAdapter != null) {
                mAdapter.setCommentCount(commentFeed);
            }
        }
    }

    public void onEvent(NetworkEvent event) {
        // After a change from no connection to Wi-Fi or mobile data, this reloads the all-circles
        // feed and the circle list. circleId itself is not reset.
        if(NetworkUtils.checkNetState(mContext)) {
            switch (event.status) {
                case NetworkEvent.NETWORK_WIFI:
                    if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                        getAllFeeds(EMPTY_STRING);
                        getAllCircle();
                    }
                    break;
                case NetworkEvent.NETWORK_MOBILE:
                    if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                        getAllFeeds(EMPTY_STRING);
                        getAllCircle();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    public void onEvent(HomeEvent.ReLoadDataEvent event) {
        // Reloads the all-circles feed and the circle list without changing circleId or the title.
        getAllFeeds(EMPTY_STRING);
        getAllCircle();
    }

    public void onEvent(FocusEvent.ChangedFocusState changedFocusState) {
        if (changedFocusState != null) {
            if (mAdapter != null) {
                // Passes the focus change to the adapter, which updates the matching user.
                mAdapter.setFocusByUserId(changedFocusState);
            }
        }
    }


    public void onEventBackgroundThread(CacheEvent.FeedCacheEvent cacheEvent) {
    }


    public void onEventBackgroundThread(CacheEvent.FeedGetCacheEvent cacheEvent) {
    }

    private void excuteFeedCache() {
    }

    public void toMain() {
        // Each state helper checks joyProgressLayout for null, so a response that arrives after
        // reset has nulled the view does nothing.
        if (joyProgressLayout != null)
            joyProgressLayout.toMain();
    }

    public void toError() {
        if (joyProgressLayout != null)
            joyProgressLayout.toError();
    }


    public void toNoData() {
        if (joyProgressLayout != null)
            joyProgressLayout.toNoData();
    }

    public void toProgress() {
        if (joyProgressLayout != null)
            joyProgressLayout.toProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with onResume and onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void toLoadSuccess(final long oldTime) {
        // Keeps the spinner visible for at least 1800 ms from the start of the request. For
        // example, a response after 500 ms stops it 1300 ms later, while one after 2000 ms stops
        // it at once. isRefreshing is cleared only when the spinner is stopped, and the delayed
        // path checks the view again because it may have been released in the meantime.
        long interTime = System.currentTimeMillis() - oldTime;
        if (interTime < 1800) {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            isRefreshing = false;
                        }
                    }
                }, 1800 - interTime);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
            }
        }
    }


    /**
     * 发布动态
     */
    private View.OnClickListener feedEditListener = new View.OnClickListener() {
        // Opens the post screen with the current circle id and name under the CRICLE_ID and
        // CRICLE_NAME keys, and logs the post event.
        @Override
        public void onClick(View v) {
            Intent feedEdit = new Intent(mContext, PostFeedActivity.class);
            feedEdit.putExtra("CRICLE_ID", circleId);
            feedEdit.putExtra("CRICLE_NAME", circleName);
            MobclickAgent.onEvent(mContext, "quanzi_post");

            startActivity(feedEdit);
        }
    };


    /**
     * 展示圈子列表
     */
    private View.OnClickListener showCircleListener = new View.OnClickListener() {
        // Toggles the circle popup below the toolbar. The dismiss listener is set again on every
        // tap and turns the arrow back from -180 to 0 degrees. Opening turns it from 0 to -180,
        // and fillAfter keeps the last angle in place. Any exception is only printed.
        @Override
        public void onClick(View v) {
            try {

                if (popDialog == null) {
                    popDialog = CircleShowDialog.getInstance(mContext);
                }
                popDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rotateAnimation = new RotateAnimation(-180f, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                0.5f);
                        rotateAnimation.setDuration(300);
                        rotateAnimation.setFillAfter(true);
                        if (ivShowCircle != null)
                            ivShowCircle.startAnimation(rotateAnimation);
                    }
                });
                if (popDialog.isShowing()) {
                    popDialog.dismissPopupWindow();
                } else {
                    rotateAnimation = new RotateAnimation(0, -180f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    rotateAnimation.setDuration(300);
                    rotateAnimation.setFillAfter(true);
                    if (ivShowCircle != null)
                        ivShowCircle.startAnimation(rotateAnimation);
                    popDialog.showPopupWindow(toolbar);

                }
                MobclickAgent.onEvent(mContext, "boluoquan_pull");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posts toError to the UI thread when a context is available; without one it does nothing.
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


}
