/*
 * Shows one circle: a header built from a Circle passed in the intent or fetched by id, a parallax
 * cover image, and a pull-to-refresh list of the circle's feeds. initData picks the header source
 * and starts the first feed load. initEvents wires refresh, scrolling, the scroll-to-top button
 * and the retry view, and registers for EventBus. Scrolling moves the cover at half speed and
 * fades the toolbar, measured from the header's description view. The follow button toggles focus
 * on the server and broadcasts the change, while incoming events update counts and focus states or
 * reload the feeds.
 */
package com.fenvitec.boluofan.ui.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.circle.CircleFeedsAdapter;
import com.fenvitec.boluofan.newbean.circle.Circle;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CircleDetailModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * Description :专区详情
 */
public class CircleDetailActivity extends BaseActivity {

    /**
     * Used as the analytics page name, starting in onResume and ending in onPause.
     */
    private static final String TAG = CircleDetailActivity.class.getSimpleName();

    /**
     * Sent as the page number on every feed request; this class never asks for a later page.
     */
    private static final String PAGE_INDEX = "1";          //默认起始页码是1

    @InjectView(R.id.circle_detail_ptrlv)
    PullToRefreshListView circleDetailPtrlv;
    @InjectView(R.id.cover_key_iv)
    ImageView coverKeyIv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    @InjectView(R.id.feed_set_first)
    ImageView ivFeedSetFirst;

    /**
     * Screen y of the description view's top when the header was first measured. 0 means unknown,
     * and translateImageView then adopts the first nonzero reading.
     */
    private int currentTopY = 0;
    private String mCircleId;
    /**
     * Caller's position, echoed back in FocusCircleEvent; stays -1 when the intent carries none.
     */
    private int circlePosition = -1;
    private String circleType;
    private Circle circle;
    /**
     * Null until loadCircleHeader runs, which keeps translateImageView inert before any header
     * exists.
     */
    private ViewHolder holder;
    private CircleFeedsAdapter adapter;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Cover bitmap whose URL matched the current circle; it is recycled in onDestroy.
     */
    private Bitmap currentBitmap;

    /**
     * One drawable instance is shared by the header button, focusCircle and the login handler, so
     * all of them animate the same icon.
     */
    private TickPlusDrawable tickPlusDrawable = new TickPlusDrawable();

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // toolbar and actionBar come from the base class; the back arrow simply routes to
        // onBackPressed.
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.back_shadows_icon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_circle_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Either a full Circle or only its id may arrive, and the branch below picks the header
        // source from whichever is set.
        circle = (Circle) getIntent().getSerializableExtra("circle_obj");
        mCircleId = (String) getIntent().getSerializableExtra("CRICLE_ID");
        circlePosition = getIntent().getIntExtra("CIRCLE_POSITION", -1);
        circleType = getIntent().getStringExtra("position_type");

        // With only the object, the id is taken from it and the header is built at once; with only
        // the id, the header is fetched. Any other combination builds no header here, but feeds
        // still load with whatever mCircleId holds.
        if (TextUtils.isEmpty(mCircleId) && circle != null) {
            mCircleId = circle.circleId;
            loadCircleHeader(circle);
        } else if (!TextUtils.isEmpty(mCircleId) && circle == null) {
            loadHeaderNet();
        }
        loadCircleFeeds();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Pairs with unregister in onDestroy; while registered, EventBus delivers posts to the
        // onEvent overloads below according to their parameter type.
        eventBus.register(this);
        // Only pull-down is enabled, and it reloads the first page.
        circleDetailPtrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        circleDetailPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadCircleFeeds();
            }
        });

        circleDetailPtrlv.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Parallax and toolbar fading only matter while the header is near the top, so the
                // measuring is skipped once the list has scrolled further.
                if (firstVisibleItem < 3) {
                    translateImageView();
                }
            }
        });
        ivFeedSetFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleDetailPtrlv.getRefreshableView().smoothScrollToPosition(0);
            }
        });

        // Tapping the no-data view retries the feed load.
        mJoyProgressLayout.setNoDataClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCircleFeeds();
            }
        });
    }

    // 随列表滚动平移封面图并调整标题栏透明度
    private void translateImageView() {
        if (holder != null) {
            Rect rectLocal = new Rect();
            holder.circleDescTv.getLocalVisibleRect(rectLocal);
            // Measures only when the description's local visible rect starts at 0, that is, its
            // top edge is not clipped, so the global top is a real screen position.
            if ((rectLocal.top == 0)) {
                Rect rectF = new Rect();
                holder.circleDescTv.getGlobalVisibleRect(rectF);
                int scrollY = rectF.top;
                if (scrollY == 0) return;
                // A top lower on screen than the baseline, as during a pull-down, is ignored, so
                // the cover never moves below its resting place.
                if (scrollY > currentTopY && currentTopY > 0) {
                    return;
                }
                if (currentTopY == 0) {
                    currentTopY = scrollY;
                }
                // The offset is zero or negative as the list scrolls up: with a baseline of 600
                // and a reading of 400, scrollY becomes -200.
                scrollY = scrollY - currentTopY;
                setComponentsStatus(scrollY, coverKeyIv);
            }
        }
    }

    private void setComponentsStatus(int scrollY, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            // Integer division halves the offset, so -200 shifts the cover up 100 pixels; a cover
            // that is not visible is left where it is.
            view.setTranslationY(scrollY / 2);
        }
        // The toolbar background must be a ColorDrawable, or this cast throws.
        ColorDrawable background = (ColorDrawable) toolbar.getBackground();
        int padding = currentTopY;

        // This reduces to -scrollY / baseline * 300. With a baseline of 600 and scrollY of -200 it
        // gives 100; at -510 it reaches 255 and is clamped there. Values under 6 snap to fully
        // transparent.
        double alpha = ((1 - ((double) padding + scrollY) / padding)) * 300;
        if (alpha < 6) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        background.setAlpha((int) alpha);
    }


    /**
     * Fetches the circle by id. The result also becomes the field circle, which focusCircle, the
     * post menu and PostFeed handling rely on. A response without data shows the no-data view, and
     * an error shows the error view.
     */
    private void loadHeaderNet() {
        mApi.getCircleDetail(ConstantValue.UserInfos.getUserId(), mCircleId, new NewSimpleJoyResponce<CircleDetailModel>() {
            @Override
            public void onSuccess(CircleDetailModel responseModel) {
                if (responseModel.data != null) {
                    circle = responseModel.data;
                    loadCircleHeader(responseModel.data);
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, CircleDetailModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                // As in every request callback here, the finish result is passed through
                // checkContext.
                return checkContext(super.onFinish(networkTask));
            }
        });
    }

    private void loadCircleHeader(final Circle circle) {
        // Inflated without a parent; it joins the list only through addHeaderView further down.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.circle_detail_header, null);
        holder = new ViewHolder(view);
        if (circle != null) {
            holder.presentNameTv.setText(String.format(getString(R.string.host_man), circle.presentName));
            holder.presentNameTv.setShadowLayer(DisplayUtil.dip2px(5), 0, 0, Color.GRAY);

            holder.circleNameTv.setText(circle.circleName);
            holder.circleNameTv.setShadowLayer(DisplayUtil.dip2px(5), 0, 0, Color.GRAY);
            holder.countsTv.setText(String.format(getString(R.string.circle_detail_number), circle.fansCount, circle.feedCount));
            holder.circleDescTv.setText(circle.circleDesc);
            holder.circleDescTv.setShadowLayer(DisplayUtil.dip2px(5), 0, 0, Color.GRAY);

            // setBackground needs API 16, so older devices use the deprecated setter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                holder.addCircleIv.setBackgroundDrawable(tickPlusDrawable);
            } else {
                holder.addCircleIv.setBackground(tickPlusDrawable);
            }
            // The drawable first animates to the opposite state and, 620 ms later, to the real
            // one, so the button visibly turns into the current follow state. Both read the
            // parameter, which is the same object as the field in both call paths.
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
                public void onDelayClick(View view) {
                    focusCircle();
                }
            });

            // The cover URL is the image base plus bgKey. One placeholder covers loading, failure
            // and an empty URI, and RGB_565 with in-sample scaling keeps the bitmap small.
            netWorkHelper.display(ConstantValue.ConfigInfo.IMAGEURL + circle.bgKey, coverKeyIv,
                    new DisplayImageOptions.Builder().showImageOnFail(R.drawable.bg_middle)
                            .showImageOnLoading(R.drawable.bg_middle)
                            .showImageForEmptyUri(R.drawable.bg_middle)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build()

                    , new SimpleImageLoaderListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Keeps the bitmap only if the finished URI is still this circle's
                            // cover, so onDestroy recycles the matching one.
                            if (loadedImage != null && imageUri.equals(ConstantValue.ConfigInfo.IMAGEURL + circle.bgKey)) {
                                currentBitmap = loadedImage;
                            }
                        }

                        @Override
                        public void onLoadingFail(String imageUri, View view, Bitmap loadedImage) {
                            coverKeyIv.setBackgroundResource(R.drawable.bg_middle);
                        }
                    });
            // The header is added only after it is filled. Its description's top is then read as
            // the scroll baseline; if it is not laid out yet and this reads 0, the baseline is
            // taken later during scrolling.
            circleDetailPtrlv.getRefreshableView().addHeaderView(view);
            Rect rectF = new Rect();
            holder.circleDescTv.getGlobalVisibleRect(rectF);
            currentTopY = rectF.top;
        }
    }

    /**
     * Always reloads page one. The first result creates the adapter, hands it the scroll-to-top
     * button and binds it to the list; later results go through resetFirst on the same adapter. A
     * null list keeps the current contents but still reveals the main view.
     */
    private void loadCircleFeeds() {
        // The start time lets toMain hold the progress view for a minimum span.
        final long oldTime = System.currentTimeMillis();
        mApi.getCircleFeedList(ConstantValue.UserInfos.getUserId(), PAGE_INDEX, mCircleId, new NewSimpleJoyResponce<FeedListModel>() {

            @Override
            public void onSuccess(FeedListModel responseModel) {
                if (responseModel.datas != null) {
                    if (adapter == null) {
                        adapter = new CircleFeedsAdapter(getContext(),
                                responseModel.datas,
                                R.layout.item_feed,
                                R.layout.item_loading,
                                mCircleId,
                                ivFeedSetFirst);
                        circleDetailPtrlv.getRefreshableView().setAdapter(adapter);
                    } else {
                        adapter.resetFirst(responseModel.datas);
                    }
                }
                toMain(oldTime);
            }

            @Override
            public void onError(JoyBaseException errorMsg, FeedListModel errorBean) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                // Ends the pull-to-refresh spinner whether the request succeeded or failed.
                if (circleDetailPtrlv != null) {
                    circleDetailPtrlv.onRefreshComplete();
                }
                return checkContext(super.onFinish(networkTask));
            }

        });
    }

    /**
     * Logged-out users are sent to login, and the LoginSuccess handler later redraws the button.
     * Otherwise the request is the opposite of the current isFocus, and only a success flips the
     * local flag, animates and posts FocusCircleEvent with the caller's type and position. Any
     * exception while issuing a request is printed and swallowed.
     */
    private void focusCircle() {
        try {
            if (!ConstantValue.UserInfos.isLogged()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            } else if ("true".equalsIgnoreCase(circle.isFocus)) {
                mApi.cancelCircleFocus(mCircleId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel response) {
                        if (JoyConfig.DEBUG) {
                            showShortToast(getString(R.string.cancel_collect));
                        }
                        circle.isFocus = "false";
                        tickPlusDrawable.animatePlus();
                        eventBus.post(new UserEvent.FocusCircleEvent(circleType, circlePosition));
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask networkTask) {
                        return checkContext(super.onFinish(networkTask));
                    }
                });
            } else {
                mApi.addCircleFocus(mCircleId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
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
                    public boolean onFinish(NewNetworkTask networkTask) {
                        return checkContext(super.onFinish(networkTask));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示主体并隐藏progress
    private void toMain(long oldTime) {
        // Keeps the progress view up for at least 1800 ms from the request start. A reply after
        // 500 ms waits another 1300 ms; one after 2000 ms switches at once.
        long interTime = System.currentTimeMillis() - oldTime; //间隔时间
        if (interTime < 1800L) { //默认惯性时间
            if (mJoyProgressLayout != null) {
                mJoyProgressLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the delayed task finally runs.
                        if (mJoyProgressLayout != null) {
                            mJoyProgressLayout.toMain();
                        }
                    }
                }, 1800L - interTime);
            }
        } else {
            if (mJoyProgressLayout != null) {
                mJoyProgressLayout.toMain();
            }
        }
    }

    //显示无数据界面
    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    //显示网络异常界面
    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    //处理帖子点赞EventBus
    public void onEvent(FeedEvent.PraiseFeed event) {
        // Only events tagged with the circle jump type reach the adapter, so praise changes marked
        // for other screens are ignored; the comment handler below follows the same rule.
        if (event != null
                && !TextUtils.isEmpty(event.jumpType)
                && event.jumpType.equals(ConstantKey.JumpTypeEnum.CIRCLE.toString())
                && adapter != null) {
            adapter.setPraiseCount(event);
        }
    }

    //处理帖子评论EventBus
    public void onEvent(FeedEvent.CommentFeed event) {
        if (event != null
                && !TextUtils.isEmpty(event.jumpType)
                && event.jumpType.equals(ConstantKey.JumpTypeEnum.CIRCLE.toString())
                && adapter != null) {
            adapter.setCommentCount(event);
        }
    }

    //处理专区发帖EventBus
    public void onEvent(FeedEvent.PostFeed event) {
        try {
            // Reloads only when both id and name match this circle. If circle is still null, the
            // comparison throws and the catch absorbs it.
            if (event != null
                    && !TextUtils.isEmpty(event.circleId)
                    && !TextUtils.isEmpty(event.circleName)
                    && event.circleId.equals(circle.circleId)
                    && event.circleName.equals(circle.circleName)) {

                loadCircleFeeds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理登录后的关注状态EventBus
    public void onEvent(UserEvent.LoginSuccess event) {
        // Redraws the follow button from the current isFocus after a login, since focusCircle only
        // opened the login screen.
        if (circle == null) return;
        if ("true".equalsIgnoreCase(circle.isFocus)) {
            tickPlusDrawable.animateTick();
        } else {
            tickPlusDrawable.animatePlus();
        }
    }

    //处理用户关注界面进行关注状态的切换EventBus
    public void onEvent(FocusEvent.ChangedFocusState state) {
        // Events without a user id are dropped before the adapter updates feeds by that user.
        if (!TextUtils.isEmpty(state.userId) && adapter != null) {
            adapter.setFocusByUserId(state);
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_circle_home, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            // Search is limited to this circle's feeds by passing its id.
            case R.id.search_tv:   //搜索
                intent = new Intent(getContext(), MoreSearchActivity.class);
                intent.putExtra("search_flag", ConstantValue.SearchType.FEED);
                intent.putExtra("circle_id", mCircleId);
                break;
            case R.id.edit_tv:  //发帖
                // Posting needs the circle's name, so it does nothing until a Circle is known.
                if (circle == null) break;
                intent = new Intent(getContext(), PostFeedActivity.class);
                intent.putExtra("CRICLE_ID", mCircleId);
                intent.putExtra("CRICLE_NAME", circle.circleName);
                break;
            default:
                break;
        }
        // Unknown items leave intent null, so nothing starts.
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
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
        // Unregisters before the base teardown, then recycles the cover bitmap kept from the image
        // loader and drops the reference.
        eventBus.unregister(this);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the header's views, bound through ButterKnife with the freshly inflated header as the
     * source; one instance is made per header built.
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

}
