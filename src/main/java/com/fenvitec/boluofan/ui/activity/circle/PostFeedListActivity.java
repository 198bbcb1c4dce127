/*
 * Shows one circle's detail screen: a header with the host, name, counts, description and a focus
 * toggle, above a swipe-refreshable, paged list of the circle's feeds. initData takes the circle,
 * or only its id, from the intent. It builds the header from the passed Circle or fetches it over
 * the network, then loads the first page, and the adapter later asks for further pages by last id.
 * While the list is at its top, scrolling moves the cover image at half speed and fades the
 * toolbar, measured against currentTopY. EventBus events update praise, comment and focus data,
 * reload the list after a post to this circle, and reset the focus icon.
 */
package com.fenvitec.boluofan.ui.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshLoadMoreAdapter;
import com.fenvitec.boluofan.newadapter.circle.PostFeedListAdapter;
import com.fenvitec.boluofan.newbean.circle.Circle;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CircleDetailModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.feed.PostFeedActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.search.MoreSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.TickPlusDrawable;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.listener.SimpleImageLoaderListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * 功能：圈子详情页面
 */
public class PostFeedListActivity extends BaseActivity {

    /**
     * Also used as the page name for the analytics page start and end calls.
     */
    private static final String TAG = PostFeedListActivity.class.getSimpleName();
    /**
     * These five fields are bound as required views, so each id must exist in the content layout.
     */
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.circle_detail_ptrlv)
    ListView circleDetailPtrlv;
    @InjectView(R.id.cover_key_iv)
    ImageView coverKeyIv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.feed_set_first)
    ImageView ivFeedSetFirst;
    /**
     * Null when only an id arrived through the intent, until loadHeaderNet succeeds. focusCircle
     * and the post and login event handlers read it.
     */
    private Circle circle;
    /**
     * The circle id sent with every feed, detail and focus request. It comes from the intent extra
     * or from circle.circleId.
     */
    private String mCircleId;
    private PostFeedListAdapter adapter;

    /**
     * The description's top on screen when it was first measured, used as the baseline for the
     * parallax and fade offsets. 0 means it has not been measured yet.
     */
    private int currentTopY = 0;
    /**
     * The position passed in by the caller, -1 by default. It is sent back with circleType in
     * FocusCircleEvent.
     */
    private int circlePosition = -1;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * One drawable serves as the header's focus icon. It is animated to a tick for a focused
     * circle and to a plus otherwise.
     */
    private TickPlusDrawable tickPlusDrawable = new TickPlusDrawable();
    private String circleType;
    /**
     * The last cover bitmap loaded for the current bgKey, recycled in onDestroy.
     */
    private Bitmap currentBitmap;

    @Override
    public int getContentView() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Sets up the back navigation and hides the divider only when the base class provides a
        // toolbar.
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    onBackPressed();
                }
            });
            initToolbarDivider();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter is not attached to the list here. loadCircleFeeds attaches it once the first
        // page arrives, and loadCircleHeader may attach it again.
        adapter = new PostFeedListAdapter(getContext(), circleDetailPtrlv, ivFeedSetFirst);
        adapter.setItemLayout(R.layout.item_feed);
        adapter.setFooterView();
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // Registered before any request starts, so events posted while loading are still received.
        // It is unregistered in onDestroy.
        eventBus.register(this);
        circle = (Circle) getIntent().getSerializableExtra("circle_obj");
        mCircleId = (String) getIntent().getSerializableExtra("CRICLE_ID");
        circlePosition = getIntent().getIntExtra("CIRCLE_POSITION", -1);
        circleType = getIntent().getStringExtra("position_type");
        // With only a circle passed, the id is taken from it and the header is built at once. With
        // only an id passed, the header is fetched. If both or neither are passed, no header is
        // built, but the feeds still load with whatever mCircleId holds.
        if (TextUtils.isEmpty(mCircleId) && circle != null) {
            mCircleId = circle.circleId;
            loadCircleHeader(circle);
        } else if (!TextUtils.isEmpty(mCircleId) && circle == null) {
            loadHeaderNet();
        }
        loadCircleFeeds();
    }

    @Override
    public void initEvent(final Bundle savedInstanceState) {
        adapter.setLoadNextPageInterface(new RefreshLoadMoreAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(final String lastId) {
                // No request is sent for the next page while the network check fails.
                boolean mNetEnabled = NetworkUtils.checkNetState(getContext());
                if (mNetEnabled) {
                    loadMore(lastId);// 加载更多
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCircleFeeds();
            }
        });

        circleDetailPtrlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView absListView, final int i) {
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // The parallax runs only while position 0, which is the header once it has been
                // added, is still the first visible item. Past that, the cover and toolbar keep
                // their last state.
                if (firstVisibleItem < 1) {
                    translateImageView();
                }

            }
        });

        ivFeedSetFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                circleDetailPtrlv.smoothScrollToPosition(0);
            }
        });
        // Tapping the no-data view reloads the first page, just as a pull to refresh does.
        mJoyProgressLayout.setNoDataClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCircleFeeds();
            }
        });
    }

    private void initToolbarDivider() {
        View toolbarDivider = findViewById(R.id.toolbar_divider);
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }


    /**
     * 加载更多数据
     *
     * @param lastId 最后一个列表对象id
     */
    private void loadMore(final String lastId) {
        // lastId is the paging cursor. Success appends the returned datas for that id. An error
        // still calls addLoadData, with null datas and the same lastId.
        mApi.getFeedList(ConstantValue.UserInfos.getUserId(), lastId, mCircleId,
            new NewSimpleJoyResponce<FeedListModel>() {
                @Override
                public void onSuccess(final FeedListModel responseModel) {
                    adapter.addLoadData(responseModel.datas, lastId);
                }

                @Override
                public void onError(final JoyBaseException errorException, final FeedListModel errorModel) {
                    adapter.addLoadData(null, lastId);
                }

                @Override
                public boolean onFinish(final NewNetworkTask task) {
                    // Gives false once mContext is null; otherwise it returns the parent's result.
                    return mContext != null && super.onFinish(task);
                }

            });
    }

    private void translateImageView() {
        // The holder exists only after loadCircleHeader has run.
        if (holder != null) {
            Rect rectLocal = new Rect();
            //getGlobalVisibleRect和getLocalVisibleRect方法的用法，
            //getGlobalVisibleRect方法是获取当前view组件在屏幕中实际的位置。
            //getLocalVisibleRect方法是获取当前view在自己坐标系中的位置
            holder.circleDescTv.getLocalVisibleRect(rectLocal);
            // A local visible top of 0 means the description's top edge is not clipped. Only then
            // is its screen position read.
            if (rectLocal.top == 0) {
                Rect r = new Rect();
                holder.circleDescTv.getGlobalVisibleRect(r);
                int scrollY = r.top;

                if (scrollY != 0) {
                    // Readings below the baseline, meaning the view moved down past its start, are
                    // ignored. The first nonzero reading seeds currentTopY when it is still 0.
                    if (scrollY > currentTopY && currentTopY > 0) {
                        return;
                    }
                    if (currentTopY == 0) {
                        currentTopY = scrollY;
                    }
                    // The offset is negative while scrolling up. For example, a baseline of 600
                    // and a current top of 450 give -150.
                    scrollY = scrollY - currentTopY;
                    setComponentsStatus(scrollY, coverKeyIv);
                }
            }
        }
    }


    private void setComponentsStatus(final int scrollY, final View View) {
        GZUtils.outPrintln("scrollY-->" + scrollY);
        // The parameter named View shadows the class, but View.VISIBLE still reads the static
        // constant through it.
        if (View.getVisibility() == View.VISIBLE) {
            // Integer division moves the cover at half the scroll speed, so -150 becomes -75.
            View.setTranslationY(scrollY / 2);
        }

        // The toolbar background must be a ColorDrawable for this cast.
        ColorDrawable colorDrawable = (ColorDrawable) toolbar.getBackground();
        // This reduces to -scrollY / currentTopY * 300. currentTopY is nonzero here because
        // translateImageView seeds it first. For example, scrollY -150 with a baseline of 600
        // gives 75, scrollY -510 gives 255, and values under 6, including 0, clear the toolbar.
        double alpha = (1 - ((double) scrollY + (double) currentTopY) / (double) currentTopY) * 300;
        if (alpha < 6) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        colorDrawable.setAlpha((int) alpha);
    }


    /**
     * 加载圈子信息 (通过网络)
     */
    private void loadHeaderNet() {
        mApi.getCircleDetail(ConstantValue.UserInfos.getUserId(), mCircleId, new
            NewSimpleJoyResponce<CircleDetailModel>() {
                @Override
                public void onSuccess(final CircleDetailModel responseModel) {
                    // Null data shows the no-data view, and a network error shows the error view.
                    // Neither builds a header.
                    if (responseModel.data != null) {
                        circle = responseModel.data;
                        loadCircleHeader(responseModel.data);
                    } else {
                        toNoData();
                    }
                }

                @Override
                public void onError(final JoyBaseException errorException, final CircleDetailModel errorModel) {
                    toError();
                }

                @Override
                public boolean onFinish(final NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
    }

    /**
     * Null until loadCircleHeader runs. translateImageView checks it before reading the
     * description view.
     */
    private ViewHolder holder;

    /**
     * 加载头部圈子信息
     */
    private void loadCircleHeader(final Circle circle) {
        // The holder is assigned even when circle is null, but the header is filled and added to
        // the list only otherwise.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.circle_detail_header, null);
        holder = new ViewHolder(view);
        if (circle != null) {
            holder.presentNameTv.setText(String.format(getString(R.string.host_man), circle.presentName));
            holder.presentNameTv.setShadowLayer(DisplayUtil.dip2px(5), 0, 0, Color.GRAY);
            holder.circleNameTv.setText(circle.circleName);
            holder.circleNameTv.setShadowLayer(DisplayUtil.dip2px(5), 0, 0, Color.GRAY);
            holder.countsTv.setText(String.format(getString(R.string.circle_detail_number), circle.fansCount, circle
                .feedCount));
            holder.circleDescTv.setText(circle.circleDesc);
            holder.circleDescTv.setShadowLayer(DisplayUtil.dip2px(5), 0, 0, Color.GRAY);
            // setBackground exists only from API 16 on, so older versions use the deprecated
            // setter.
            if (Build.VERSION.SDK_INT < 16) {
                holder.addCircleIv.setBackgroundDrawable(tickPlusDrawable);
            } else {
                holder.addCircleIv.setBackground(tickPlusDrawable);
            }
            // The icon first animates to the opposite state and, 620 ms later, to the real one. A
            // focused circle therefore shows a plus and then a tick, and an unfocused circle shows
            // a tick and then a plus.
            if ("true".equalsIgnoreCase(circle.isFocus)) {
                tickPlusDrawable.animatePlus();
            } else {
                tickPlusDrawable.animateTick();
            }
            holder.addCircleIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("true".equalsIgnoreCase(circle.isFocus)) {
                        tickPlusDrawable.animateTick();
                    } else {
                        tickPlusDrawable.animatePlus();
                    }
                }
            }, 620);

            holder.addCircleIv.setOnClickListener(new OnDelayedClickListener(400) {
                @Override
                public void onDelayClick(View v) {
                    // focusCircle decides whether to add or cancel the focus from circle.isFocus
                    // at the time of the click.
                    focusCircle();
                }
            });


            // The cover URL is IMAGEURL followed by bgKey. bg_middle is shown while loading, on
            // failure and for an empty URI. The image is cached in memory and on disk and decoded
            // as RGB_565, which uses two bytes per pixel instead of four.
            netWorkHelper.display(ConstantValue.ConfigInfo.IMAGEURL + circle.bgKey, coverKeyIv,
                new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.bg_middle)
                    .showImageOnLoading(R.drawable.bg_middle)
                    .showImageForEmptyUri(R.drawable.bg_middle)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build(), new SimpleImageLoaderListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A bitmap is kept only if it matches this circle's cover URL, so a load
                        // that finishes for another URI is not stored.
                        if (loadedImage != null && imageUri.equals(ConstantValue.ConfigInfo.IMAGEURL + circle.bgKey)) {
                            currentBitmap = loadedImage;
                        }
                    }

                    @Override
                    public void onLoadingFail(String imageUri, View view, Bitmap loadedImage) {
                        coverKeyIv.setBackgroundResource(R.drawable.bg_middle);
                    }
                });

            // On older Android versions a header must be added before the adapter is set. If the
            // feeds loaded first, the adapter is detached, the header is added and the adapter is
            // set again.
            if (circleDetailPtrlv.getAdapter() != null) {
                circleDetailPtrlv.setAdapter(null);
                circleDetailPtrlv.addHeaderView(view);
                circleDetailPtrlv.setAdapter(adapter);
            } else {
                circleDetailPtrlv.addHeaderView(view);
            }
            // Records the description's screen top as the scroll baseline. If it reads 0 here,
            // translateImageView seeds the baseline from the first nonzero reading.
            Rect r = new Rect();
            holder.circleDescTv.getGlobalVisibleRect(r);
            currentTopY = r.top;
        }
    }

    /**
     * 加载圈子列表
     */
    private void loadCircleFeeds() {
        // The request start time, passed to toMain to enforce a minimum time on the loading view.
        final long oldTime = System.currentTimeMillis();
        // "0" as lastId requests the first page, and a successful result replaces the adapter's
        // contents through setCount.
        mApi.getFeedList(ConstantValue.UserInfos.getUserId(), "0", mCircleId,
            new NewSimpleJoyResponce<FeedListModel>() {

                @Override
                public void onSuccess(FeedListModel responseModel) {
                    if (responseModel.datas != null) {
                        if (adapter != null) {
                            adapter.setCount(responseModel.datas);
                            circleDetailPtrlv.setAdapter(adapter);
                        } else {
                            toNoData();
                        }
                        toMain(oldTime);
                    } else {
                        // A response with null datas shows the no-data view and does not touch the
                        // adapter.
                        Log.e("TAG", "datas为null");
                        toNoData();
                    }
                }

                @Override
                public void onError(JoyBaseException errorMsg, FeedListModel errorBean) {
                    toError();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // Stops the refresh spinner 200 ms after every outcome, whether success or
                    // error.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }, 200);
                    }
                    return checkContext(super.onFinish(task));
                }
            });
    }

    private void focusCircle() {
        try {
            // A user who is not logged in is sent to the login screen, and no focus request is
            // made.
            if (!ConstantValue.UserInfos.hasUserInfo()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            } else {

                // This toggles the focus state. A focused circle is cancelled and any other is
                // added. On success the code flips isFocus, animates the icon and posts
                // FocusCircleEvent with circleType and circlePosition for other screens.
                if ("true".equalsIgnoreCase(circle.isFocus)) {
                    mApi.cancelCircleFocus(mCircleId, ConstantValue.UserInfos.getUserId(),
                        new NewSimpleJoyResponce<BaseCodeModel>() {

                            @Override
                            public void onSuccess(BaseCodeModel response) {
                                // The toast appears only in debug builds.
                                if (JoyConfig.DEBUG) {
                                    showShortToast(getString(R.string.cancel_collect));
                                }

                                circle.isFocus = "false";
                                tickPlusDrawable.animatePlus();
                                eventBus.post(new UserEvent.FocusCircleEvent(circleType, circlePosition));
                            }

                            @Override
                            public boolean onFinish(NewNetworkTask task) {
                                return checkContext(super.onFinish(task));
                            }
                        });
                } else {
                    mApi.addCircleFocus(mCircleId, ConstantValue.UserInfos.getUserId(),
                        new NewSimpleJoyResponce<BaseCodeModel>() {

                            @Override
                            public void onSuccess(BaseCodeModel response) {
                                if (JoyConfig.DEBUG) {
                                    showShortToast(getString(R.string.toast_success_collection));
                                }
                                circle.isFocus = "true";
                                tickPlusDrawable.animateTick();
                                eventBus.post(new UserEvent.FocusCircleEvent(circleType, circlePosition));
                            }

                            @Override
                            public boolean onFinish(NewNetworkTask task) {
                                return checkContext(super.onFinish(task));
                            }
                        });
                }
            }
        } catch (Exception e) {
            // Any exception thrown while sending the request, for example with circle still null,
            // is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Keeps the loading view up for at least 1800 ms from the start of the request. A response
     * after 500 ms switches to the main view 1300 ms later, while one after 2000 ms switches at
     * once.
     */
    private void toMain(long oldTime) {
        long interTime = System.currentTimeMillis() - oldTime;
        if (interTime < 1800) {

            if (mJoyProgressLayout != null) {
                mJoyProgressLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the delayed task, since the field may be null by
                        // the time it runs.
                        if (mJoyProgressLayout != null) {
                            mJoyProgressLayout.toMain();
                        }
                    }
                }, 1800 - interTime);
            }
        } else {
            if (mJoyProgressLayout != null) {
                mJoyProgressLayout.toMain();
            }
        }
    }

    private void toNoData() {
        Log.e("ATG", "mJoyProgressLayout");
        if (mJoyProgressLayout != null) {
            Log.e("ATG", "mJoyProgressLayout != null");
            mJoyProgressLayout.toNoData();
        }
    }

    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    /**
     * Holds the header row's views, which the constructor binds from the inflated header view.
     */
    static class ViewHolder {
        @InjectView(R.id.present_name_tv)
        TextView presentNameTv;

        @InjectView(R.id.circle_name_tv)
        TextView circleNameTv;

        @InjectView(R.id.counts_tv)
        TextView countsTv;

        @InjectView(R.id.circle_desc_tv)
        TextView circleDescTv;

        @InjectView(R.id.add_circle_iv)
        ImageView addCircleIv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void onEvent(FeedEvent.PraiseFeed event) {
        if (event == null) {
            return;
        }
        // Only praise events whose jumpType is CIRCLE reach the adapter. Events from other sources
        // are ignored.
        if (!TextUtils.isEmpty(event.jumpType) && event.jumpType.equals(ConstantKey.JumpTypeEnum.CIRCLE.toString()) &&
            adapter != null) {
            adapter.setPraiseCount(event);
        }
    }

    public void onEvent(FeedEvent.CommentFeed event) {
        if (event == null) {
            return;
        }
        // The same CIRCLE jumpType filter as for praise applies to comment counts.
        if (!TextUtils.isEmpty(event.jumpType) && event.jumpType.equals(ConstantKey.JumpTypeEnum.CIRCLE.toString()) &&
            adapter != null) {
            adapter.setCommentCount(event);
        }
    }

    public void onEvent(FocusEvent.ChangedFocusState state) {
        // Only focus changes that carry a userId are passed to the adapter.
        if (!TextUtils.isEmpty(state.userId)) {
            adapter.setFocusByUserId(state);
        }
    }

    /**
     * 发布帖子的监听
     */
    public void onEvent(FeedEvent.PostFeed event) {
        try {
            if (event == null) {
                return;
            }
            // The first page reloads only when both the id and the name of the posted circle match
            // the one shown. The try block catches any exception, such as when circle is null.
            if (!TextUtils.isEmpty(event.circleId) && !TextUtils.isEmpty(event.circleName)
                && event.circleId.equals(circle.circleId) && event.circleName.equals(circle.circleName)) {
                loadCircleFeeds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听登录成功，重置圈子背景
     *
     * @param event 登录回调事件
     */
    public void onEvent(UserEvent.LoginSuccess event) {
        // Sets the icon directly from isFocus, with no opposite-state animation first, so it
        // matches the state after login.
        if ("true".equalsIgnoreCase(circle.isFocus)) {
            tickPlusDrawable.animateTick();
        } else {
            tickPlusDrawable.animatePlus();
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_circle_home, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            // Search opens MoreSearchActivity limited to feeds of this circle.
            case R.id.search_tv:
                intent = new Intent(getContext(), MoreSearchActivity.class);
                intent.putExtra("search_flag", ConstantValue.SearchType.FEED);
                intent.putExtra("circle_id", mCircleId);
                break;
            case R.id.edit_tv:
                // Posting needs the circle's name, so the edit item does nothing until circle is
                // known. Item ids not handled here leave intent null, and nothing starts.
                if (circle == null) {
                    break;
                }
                intent = new Intent(getContext(), PostFeedActivity.class);
                intent.putExtra("CRICLE_ID", mCircleId);
                intent.putExtra("CRICLE_NAME", circle.circleName);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is paired with the page end in onPause, using the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity after it
        // is destroyed. The cover bitmap is recycled only if it has not been recycled already.
        eventBus.unregister(this);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        super.onDestroy();
    }

}
