/*
 * Shows a two-column staggered feed list for the selected circle, with pull-to-refresh, a circle
 * picker popup, search and post buttons, and a back-to-top button driven by scroll direction.
 * getAllFeeds is the one path that loads feeds. On success it goes through onAllFeedSuccess, which
 * updates the adapter and the progress layout and, for the all-circles list only, posts a
 * FeedCacheEvent that a background handler writes to the database. Network, no-connection and
 * router errors post a FeedGetCacheEvent instead; its background handler reads that stored list
 * and replays it on the UI thread. The circleId and circleName fields hold the current selection,
 * which the post, switch-circle and login events change before reloading, while the other events
 * patch single items through the adapter.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.CacheEvent;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.MainCacheModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.feed.RouRecyclerviewAdapter;
import com.fenvitec.boluofan.newbean.circle.Circle;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newmodel.CircleModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.listener.RecycleViewPauseOnScrollListener;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedsFragment extends BaseFragment {
    private static final String TAG = FeedsFragment.class.getSimpleName();
    private static final String EMPTY_STRING = "";

    private String pageIndex = "1";
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Id of the selected circle, where the empty string means all circles. Every assignment uses a
     * non-null value, which the equals call in the switch-circle handler relies on.
     */
    private String circleId = EMPTY_STRING;
    private List<Circle> circles = new ArrayList<Circle>();
    /**
     * Last list handed to the adapter. onAllFeedSuccess skips the adapter update when a response
     * equals it, which is why every handler that changes circle clears it first.
     */
    private List<FeedMainVO> memoryCache = new ArrayList<FeedMainVO>();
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
     * Name of the selected circle, sent to the post screen together with circleId.
     */
    private String circleName = "全部圈子";
    private RouRecyclerviewAdapter mAdapter;
    private CircleShowDialog popDialog;
    private RotateAnimation rotateAnimation;

    public static FeedsFragment newInstance(Bundle bundle) {
        FeedsFragment feedFragment = new FeedsFragment();
        feedFragment.setArguments(bundle);
        return feedFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_feeds_recycleview;
    }

    @Override
    public void initView(Bundle saveInstance) {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy; the onEvent methods below
        // receive events only between the two.
        eventBus.register(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads whichever circle is selected; an empty circleId requests
                // all feeds.
                if (EMPTY_STRING.equals(circleId)) {
                    getAllFeeds(EMPTY_STRING);
                } else {
                    getAllFeeds(circleId);
                }
            }
        });

        ivFeedSetFirst.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Smooth-scrolls the list back to its first item.
                if (memoryCache != null) {
                    feedsPtrsgv.smoothScrollToPosition(0);
                }
            }
        });

        joyProgressLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view retries the same request as pull-to-refresh.
                if (EMPTY_STRING.equals(circleId)) {
                    getAllFeeds(EMPTY_STRING);
                } else {
                    getAllFeeds(circleId);
                }
            }
        });
        showCircle.setOnClickListener(showCircleListener);
        editImageview.setOnClickListener(feedEditListener);
        searchImageview.setOnClickListener(feedSearchListener);
    }

    private View.OnClickListener feedSearchListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intentFeed = new Intent(mContext, MoreSearchActivity.class);
            intentFeed.putExtra("search_flag", ConstantValue.SearchType.FEED);
            MobclickAgent.onEvent(mContext,"boluoquan_search");
            startActivity(intentFeed);
        }
    };

    /**
     * Toggles the circle popup. Opening rotates the arrow from 0 to -180 degrees and passes the
     * toolbar to showPopupWindow. Closing dismisses the popup, and the dismiss listener rotates
     * the arrow back from -180 to 0.
     */
    private View.OnClickListener showCircleListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The popup is created once and reused; the login handler may already have created
                // it.
                if (popDialog == null) {
                    popDialog = CircleShowDialog.getInstance(mContext);
                }
                // The dismiss listener is set again on every click. setFillAfter keeps the arrow
                // at its end angle, so the next rotation starts where the last one stopped.
                popDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rotateAnimation = new RotateAnimation(-180, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(300);
                        rotateAnimation.setFillAfter(true);
                        // The injector's reset may already have set ivShowCircle to null if the
                        // dismiss arrives after the view is gone.
                        if(ivShowCircle!=null){
                            ivShowCircle.startAnimation(rotateAnimation);
                        }
                    }
                });
                if (popDialog.isShowing()) {
                    popDialog.dismissPopupWindow();
                } else {
                    rotateAnimation = new RotateAnimation(0, -180,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(300);
                    rotateAnimation.setFillAfter(true);
                    if(ivShowCircle!=null){
                        ivShowCircle.startAnimation(rotateAnimation);
                    }
                    popDialog.showPopupWindow(toolbar);
                }
                MobclickAgent.onEvent(mContext,"boluoquan_pull");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener feedEditListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent feedEdit = new Intent(mContext, PostFeedActivity.class);
            // Passes the current selection so the post screen starts in the circle being viewed.
            feedEdit.putExtra("CRICLE_ID", circleId);
            feedEdit.putExtra("CRICLE_NAME", circleName);
            MobclickAgent.onEvent(mContext,"quanzi_post");
            startActivity(feedEdit);
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters here. The adapter must exist before getAllFeeds, because onAllFeedSuccess
        // calls mAdapter.setCountAndCid without a null check.
        initStaggererGridLayout();
        getAllFeeds(EMPTY_STRING);
        getAllCircle();
    }

    private void initStaggererGridLayout() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        feedsPtrsgv.setLayoutManager(staggeredGridLayoutManager);
        // The custom scroll listener is wrapped in RecycleViewPauseOnScrollListener, together with
        // the shared ImageLoader.
        feedsPtrsgv.addOnScrollListener(new RecycleViewPauseOnScrollListener(ImageLoader.getInstance(), false, true, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A 5-pixel dead zone avoids flicker. While the adapter allows the button, dy 12
                // hides it, dy -8 shows it, and dy -3 leaves it unchanged. While the adapter does
                // not allow it, any scroll hides it.
                if (null != mAdapter) {
                    if(mAdapter.isOkForShowTopButtonFlag){
                        if (dy > 5) {//hidden
                            hideTopButton();
                        } else if (dy < -5) {//show
                            showTopButton();
                        }
                    }else{
                        hideTopButton();
                    }
                }
            }
        }));
        // The adapter starts with no data and with the circleId of that moment, which is empty. It
        // also gets the back-to-top view.
        mAdapter = new RouRecyclerviewAdapter(null, mContext, ivFeedSetFirst, circleId);
        feedsPtrsgv.setAdapter(mAdapter);
    }

    private void hideTopButton() {
        // Checks visibility first so the many scroll callbacks do not set the same state again.
        if (ivFeedSetFirst.getVisibility() != View.GONE) {
            ivFeedSetFirst.setVisibility(View.GONE);
        }
    }

    private void showTopButton() {
        if (ivFeedSetFirst.getVisibility() != View.VISIBLE) {
            ivFeedSetFirst.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取全部圈子
     */
    private void getAllCircle() {
        try {
            // Only a non-empty result replaces circles. It then gets an all-circles entry with an
            // empty id inserted at index 0, and the whole list is saved under "ALL_CIRCLE". An
            // empty or null result keeps the previous list and saves nothing.
            mApi.getCircleList(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<CircleModel>() {
                @Override
                public void onSuccess(CircleModel circleModel) {
                    if (circleModel.datas != null && !circleModel.datas.isEmpty()) {
                        circles = circleModel.datas;
                        addCircleByLocation(EMPTY_STRING, getString(R.string.all_circle), 0);
                        SharePrefUtil.saveObj(mContext, "ALL_CIRCLE", circles);
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, CircleModel errorModel) {
                    super.onError(errorException, errorModel);
                }

                @Override
                public boolean onFinish(NewNetworkTask newTask) {
                    return checkContext(super.onFinish(newTask));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加一个全部圈子
     *
     * @param circleId   id
     * @param name       圈子名称
     * @param seatNumber 对应的index
     */
    private void addCircleByLocation(String circleId, String name, int seatNumber) {
        // Builds a Circle with only its id and name set and inserts it at seatNumber, moving later
        // entries one place down.
        Circle Circle = new Circle();
        Circle.circleId = circleId;
        Circle.circleName = name;
        circles.add(seatNumber, Circle);
    }

    private void getAllFeeds(final String circleId) {
        try {
            // Start time of the request, used by toLoadSuccess to keep the refresh spinner up for
            // a minimum time.
            final long oldTime = System.currentTimeMillis();
            mApi.getFeedList(ConstantValue.UserInfos.getUserId(), "0", circleId, new NewSimpleJoyResponce<FeedListModel>() {
                @Override
                public void onSuccess(FeedListModel responceBean) {
                    // Only the all-circles response is written to the cache, so the cache always
                    // holds that list and never a single circle's feeds.
                    if (TextUtils.isEmpty(circleId)) {
                        onAllFeedSuccess(responceBean, true);
                    } else {
                        onAllFeedSuccess(responceBean, false);
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, FeedListModel errorBean) {
                    // These three exception types fall back to the stored list on a background
                    // thread. Because only the all-circles list is stored, that list is what
                    // appears whichever circle was requested. Any other error shows the error
                    // view.
                    if ((errorException instanceof JoyNoConnectionException) || (errorException instanceof JoyNetworkException) || (errorException instanceof JoyRouterException)) {
                        EventBus.getDefault().post(new CacheEvent.FeedGetCacheEvent("FEEDS"));
                    } else {
                        toError();
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask newTask) {
                    // Stops the refresh spinner, after a delay if the request finished quickly.
                    toLoadSuccess(oldTime);
                    return checkContext(super.onFinish(newTask));
                }
            });
        } catch (Exception e) {
            // A failure while starting the request shows the no-data view.
            toNoData();
        }
    }

    /**
     * 获取全部动态成功，或者是判断是否需要切换圈子
     *
     * @param responceBean         主要实体
     * @param needSaveDataFlag 是否需要保存，过滤掉从缓存拉出来的实体
     */
    private void onAllFeedSuccess(FeedListModel responceBean, boolean needSaveDataFlag) {
        // A non-OK code shows the no-data view and caches nothing. With an OK code, an empty or
        // null list still shows no data, but it is cached when needSaveDataFlag is set. The
        // adapter receives the field circleId, not the id the request was made with.
        if (HttpResponse.CODE_OK == responceBean.code) {
            if (responceBean.datas != null && responceBean.datas.size() > 0) {
                // A response equal to the list already shown leaves the adapter alone and only
                // switches to the main view.
                if (memoryCache == null || !memoryCache.equals(responceBean.datas)) {
                    memoryCache = responceBean.datas;
                    mAdapter.setCountAndCid(responceBean.datas, circleId);
                }
                toMain();
            } else {
                toNoData();
            }
            if (needSaveDataFlag) {
                EventBus.getDefault().post(new CacheEvent.FeedCacheEvent("FEEDS", responceBean));
            }
        } else {
            toNoData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the rest of teardown stops events from reaching a fragment that is
        // being destroyed. The popup is closed here if it is still showing.
        eventBus.unregister(this);
        super.onDestroy();
        if (popDialog != null && popDialog.isShowing()) {
            popDialog.dismiss();
        }
    }

    public void onEvent(FeedEvent.PostFeed postFeed) {
        // Any post event with a non-null circleId resets the selection to all circles, whatever
        // circle was posted to. Clearing memoryCache makes sure the fresh list passes the equals
        // check in onAllFeedSuccess.
        if ((postFeed != null) && (postFeed.circleId != null)) {
            title.setText("全部圈子");
            circleId = EMPTY_STRING;
            circleName = "全部圈子";
            if (memoryCache != null) {
                memoryCache.clear();
            }
            getAllFeeds(EMPTY_STRING);
        }
    }

    /**
     * 收藏返回刷新
     *
     * @param collectFeed
     */
    public void onEvent(FeedEvent.CollectFeed collectFeed) {
        // Updates the favorite state of one feed in the adapter without reloading. There is no
        // null check on the event or on the adapter.
        mAdapter.setCollectChange(collectFeed.feedId, collectFeed.isFavorites);
    }

    /**
     * 切换圈子
     *
     * @param switchCircle
     */
    public void onEvent(FeedEvent.SwitchCircle switchCircle) {
        // Selecting the circle already shown does nothing. For example, switching from "" to "" is
        // ignored. Otherwise the title and selection are updated, the progress view is shown and
        // the new id is loaded.
        if ((switchCircle != null) && (switchCircle.circleId != null)) {
             if(!circleId.equals(switchCircle.circleId)){
                 title.setText(switchCircle.circleName);
                 circleId = switchCircle.circleId;
                 circleName = switchCircle.circleName;
                 toProgress();
                 if (memoryCache != null) {
                     memoryCache.clear();
                 }
                 if (switchCircle.circleId.equals("")) {
                     getAllFeeds("");
                 } else {
                     getAllFeeds(switchCircle.circleId);
                 }
             }

        }
    }

    public void onEvent(UserEvent.LoginSuccess loginSuccess) {
        if (loginSuccess == null) {
            return;
        }
        // Only jumpType 2 acts. It switches to the circle id "CIDfocus", with the title from
        // my_focus_feeds, and loads it. It also creates the popup if needed and calls
        // setIsDisplayMineFocus(false) on it.
        if (2 == loginSuccess.jumpType) {
            title.setText(getString(R.string.my_focus_feeds));
            circleId = "CIDfocus";
            circleName = getString(R.string.my_focus_feeds);
            toProgress();
            if (memoryCache != null) {
                memoryCache.clear();
            }
            getAllFeeds("CIDfocus");
            if (popDialog == null) {
                popDialog = CircleShowDialog.getInstance(mContext);
            }
            popDialog.setIsDisplayMineFocus(false);
        }
    }

    public void onEvent(FeedEvent.PraiseFeed praiseFeed) {
        // Only events whose jumpType matches ROU update the praise count; events with any other
        // jumpType are ignored.
        if (praiseFeed != null && !TextUtils.isEmpty(praiseFeed.jumpType)) {
            if (praiseFeed.jumpType.equals(ConstantKey.JumpTypeEnum.ROU.toString())) {
                if (mAdapter != null) {
                    mAdapter.setPraiseCount(praiseFeed);
                }
            }
        }
    }

    public void onEvent(FeedEvent.CommentFeed commentFeed) {
        if (commentFeed != null && !TextUtils.isEmpty(commentFeed.jumpType)) {
            // Same ROU filter as the praise handler, applied to comment counts.
            if (commentFeed.jumpType.equals(ConstantKey.JumpTypeEnum.ROU.toString())) {
                if (mAdapter != null) {
                    mAdapter.setCommentCount(commentFeed);
                }
            }
        }
    }

    public void toMain() {
        // These four state switches all skip the call once the injector's reset has set
        // joyProgressLayout to null, so late network callbacks cannot fail on it.
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
    }

    public void toError() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toError();
        }
    }

    public void toNoData() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toNoData();
        }
    }

    public void toProgress() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toProgress();
        }
    }

    public static final String URI = "FeedsFragment";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void toLoadSuccess(long oldTime) {
        // Keeps the spinner up for at least 1800 ms. A request that took 500 ms stops the spinner
        // after a further 1300 ms; one that took 2000 ms stops it at once.
        long interTime = System.currentTimeMillis() - oldTime;
        if (interTime < 1800) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because reset may set the field to null during the delay.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1800 - interTime);
            }
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    public void onEvent(FocusEvent.ChangedFocusState event) {
        // Forwards a follow-state change to the adapter, which updates the matching items.
        if (event != null && mAdapter != null) {
            mAdapter.setFocusByUserId(event);
        }
    }

    /**
     * EventBus runs this on a background thread, so the database write stays off the UI thread.
     * The whole response is stored as JSON under type "FEEDS" with the app id and the current
     * time.
     */
    public void onEventBackgroundThread(CacheEvent.FeedCacheEvent event) {
        String data = JSONHelper.getInstance().toJSONString(event.data);
        MainCacheModel mainCacheModel = new MainCacheModel();
        mainCacheModel.setAppId(ConstantValue.getAPPID());
        mainCacheModel.setCacheType("FEEDS");
        mainCacheModel.setTextData(data);
        mainCacheModel.setUpdateTime(System.currentTimeMillis());
        DbHelper.getInstance().saveMainCacheModel(mainCacheModel);
    }

    public void onEventBackgroundThread(CacheEvent.FeedGetCacheEvent event) {
        excuteFeedCache();
    }

    private void excuteFeedCache() {
        // Runs on the background thread. A missing row, null text or a failed parse shows the
        // error view on the UI thread. A parsed list is replayed through onAllFeedSuccess with
        // needSaveDataFlag set to false, so it is not written back. If mContext is null, nothing
        // is shown at all.
        MainCacheModel mainCacheModel = DbHelper.getInstance().getMainCacheModelByTypeAndAppId("FEEDS", ConstantValue.getAPPID());
        if (mainCacheModel == null) {
            toErrorOnUiThread();
        } else {
            String textData = mainCacheModel.getTextData();
            if (textData == null) {
                toErrorOnUiThread();
            } else {
                final FeedListModel feedListBean = JSONHelper.getInstance().fromGson(textData, FeedListModel.class);
                if (feedListBean == null) {
                    toErrorOnUiThread();
                } else {
                    if (mContext != null) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onAllFeedSuccess(feedListBean, false);
                            }
                        });
                    }
                }
            }
        }
    }

    private void toErrorOnUiThread() {
        // Moves toError onto the UI thread, because this is called from the background cache
        // handler; if mContext is null, nothing is shown.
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
