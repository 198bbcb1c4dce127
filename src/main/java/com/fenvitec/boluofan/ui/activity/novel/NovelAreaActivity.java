/*
 * Shows the novel area: a list of recommended novels under a header holding a poster banner, a hot
 * grid and category and ranking buttons, inside a pull-to-refresh layout and a progress layout
 * that switches between progress, main, error and no-data views. initView builds the header and
 * list adapter, initEvent wires the clicks and retries, and initData calls initNetworkData, which
 * sends the poster, hot-grid and first-page recommend requests side by side. Only the recommend
 * request moves the progress layout to main, error or no-data, and the header joins the list only
 * once posters load. Later pages reach loadNovelHotData through the adapter's next-page callback.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelBannerAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelRecommendAdapter;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.newmodel.PostersModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.ProductionManagerActivity;
import com.fenvitec.boluofan.ui.activity.search.MoreSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.AdaptionSwipeRefreshLayput;
import com.fenvitec.boluofan.views.AutoMeasureGridView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

public class NovelAreaActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NovelAreaActivity.class.getSimpleName();
    /**
     * Page number for the first recommend page, kept as a string because getNewNovelHot takes the
     * page as text; every refresh restarts from it.
     */
    private static final String START_PAGE_NUMB = "1";

    @InjectView(R.id.refresh_layout)
    AdaptionSwipeRefreshLayput mRefreshLayout;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    private BannerView banner;
    private View header;
    private NovelBannerAdapter novelBannerAdapter;
    private NovelRecommendAdapter adapter;
    private TextView allCompositorTextView;
    private TextView weekCompositorTextView;
    private TextView nearUpdateTextView;
    private TextView rlytCategory;
    private TextView rlytDoing;
    private TextView rlytFinish;

    /**
     * Stays true until the first non-empty recommend page is shown, so only that first load goes
     * through the minimum-delay path in toMain(long).
     */
    private boolean isFristFlag = true;
    /**
     * Guards addHeaderView, because initPoster can succeed again after a retry and would otherwise
     * attach the same header a second time.
     */
    private boolean isHeaderAdded = false;

    @Override
    public int getContentView() {
        return R.layout.activity_novel_area;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(this.getString(R.string.novel_area));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The header is inflated with no parent and kept in a field; it is not added to the list
        // here but later in initPoster.
        header = LayoutInflater.from(getContext()).inflate(R.layout.header_novel, null);
        banner = (BannerView) header.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        if (layoutParams != null) {
            // Banner height follows screen width: a 1080 px wide screen gives (int)(1080 *
            // 0.6013889f) = 649 px. If the banner has no layout params its height is left as
            // inflated.
            layoutParams.height = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.6013889f);
            banner.setLayoutParams(layoutParams);
        }

        AutoMeasureGridView gridView = (AutoMeasureGridView) header.findViewById(R.id.gv_hot);
        rlytCategory = (TextView) header.findViewById(R.id.iv_category);
        rlytDoing = (TextView) header.findViewById(R.id.rl_doing);
        rlytFinish = (TextView) header.findViewById(R.id.rl_finish);
        weekCompositorTextView = (TextView) header.findViewById(R.id.week_compositor);
        allCompositorTextView = (TextView) header.findViewById(R.id.all_compositor);
        nearUpdateTextView = (TextView) header.findViewById(R.id.near_update);

        novelBannerAdapter = new NovelBannerAdapter(getContext());
        gridView.setAdapter(novelBannerAdapter);

        // Builds the list adapter on listView before initData runs, so the first recommend
        // response has an adapter to fill.
        initRecommendNovelAdapter();
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
    }

    /**
     * Sets up the recommend list: a footer view, the item_novel row layout, and a callback through
     * which the adapter asks for the next page by number.
     */
    private void initRecommendNovelAdapter() {
        adapter = new NovelRecommendAdapter(getContext(), listView);
        adapter.setFooterView();
        adapter.setItemLayout(R.layout.item_novel);
        listView.setAdapter(adapter);
        adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentNumb) {
                loadNovelHotData(currentNumb);
            }
        });
    }

    /**
     * Loads one later page for the adapter's paging; it neither touches the progress layout nor
     * the refresh spinner.
     */
    private void loadNovelHotData(final int currentNumb) {
        mApi.getNewNovelHot(String.valueOf(currentNumb), new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel responceBean) {
                // The page number is handed back with the data so the adapter can match the
                // response to the page it asked for.
                adapter.addLoadData(responceBean.datas, currentNumb);
                MLog.e(TAG, "success___currentNumb:" + currentNumb);
            }

            @Override
            public void onError(JoyBaseException error, NovelModel errorBean) {
                // On failure the adapter still gets a call for that page, with null data.
                adapter.addLoadData(null, currentNumb);
                MLog.e(TAG, "error___currentNumb:" + currentNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        rlytCategory.setOnClickListener(this);
        rlytDoing.setOnClickListener(this);
        rlytFinish.setOnClickListener(this);
        weekCompositorTextView.setOnClickListener(this);
        allCompositorTextView.setOnClickListener(this);
        nearUpdateTextView.setOnClickListener(this);
        // Pull-to-refresh reloads only the first recommend page; posters and the hot grid are not
        // requested again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRecommendNovel();
            }
        });

        // Both the error view and the no-data view retry all three requests, not only the one that
        // failed.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initNetworkData();
            }
        });
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initNetworkData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initNetworkData();
    }

    /**
     * 加载所有的网络数据
     */
    public void initNetworkData() {
        // The three requests are sent one after another without waiting, so their responses can
        // arrive in any order.
        initPoster();
        initHotBanner();
        initRecommendNovel();
    }

    /**
     * 加载banner数据
     */
    private void initPoster() {
        mApi.getOpsPosters(ConstantKey.ModuleType.NOVEL.toString(), new NewSimpleJoyResponce<PostersModel>() {
            @Override
            public void onSuccess(final PostersModel responseModel) {
                // With a null or empty poster list nothing happens: the banner gets no data and
                // does not start scrolling.
                if (responseModel.datas != null && responseModel.datas.size() > 0) {
                    List<BannerAdapterBean> list = new ArrayList<BannerAdapterBean>();
                    for (int i = 0; i < responseModel.datas.size(); i++) {
                        // Each banner item keeps the poster title and an image address made by
                        // prefixing IMAGEURL to the poster's coverKey. The list is built in the
                        // same order as datas, so a banner position indexes datas directly.
                        list.add(new BannerAdapterBean(responseModel.datas.get(i).posterTitle, ConstantValue.ConfigInfo.IMAGEURL + responseModel.datas.get(i).coverKey));
                    }
                    banner.setBannerClickAndListData(new BannerView.BannerClickListener() {
                        @Override
                        public void onCLick(View view, int position) {
                            FeedUtils.setPosterOnClick(getContext(), responseModel.datas.get(position));
                            // The analytics event number is one-based: a click on position 0 is
                            // logged as "novel_poster_1".
                            MobclickAgent.onEvent(getContext(), "novel_poster_" + (position + 1));
                        }
                    }, list);

                    // The header, including the hot grid and category buttons, is attached only
                    // here, once, after posters arrive non-empty.
                    if (!isHeaderAdded) {
                        listView.addHeaderView(header);
                        isHeaderAdded = true;
                    }
                    // Scrolling starts after each successful poster load, including reloads
                    // triggered by a retry.
                    startScroll();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, PostersModel errorModel) {
                super.onError(errorException, errorModel);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * 加载热门设置信息
     */
    private void initHotBanner() {
        mApi.getOpsBanners(ConstantKey.ModuleType.NOVEL.toString(), new NewSimpleJoyResponce<BannerModel>() {
            @Override
            public void onSuccess(BannerModel bannerModel) {
                // A null list leaves the hot grid with whatever it already showed.
                if (bannerModel.datas != null) {
                    novelBannerAdapter.setCount(bannerModel.datas);
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void initRecommendNovel() {

        // Time taken before the request, used by toMain(long) to keep the progress view up for a
        // minimum time on the first load.
        final long oldTime = System.currentTimeMillis();
        mApi.getNewNovelHot(START_PAGE_NUMB, new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel responceBean) {
                // Only a non-empty first page counts as content; an empty or null list shows the
                // no-data view and a failed request shows the error view.
                if (responceBean.datas != null && !responceBean.datas.isEmpty()) {
                    adapter.setCount(responceBean.datas);
                    toMain(oldTime);
                    // The flag is cleared after toMain(oldTime), so the first successful load
                    // still takes the delayed path and later refreshes switch at once.
                    isFristFlag = false;
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException error, NovelModel errorBean) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                if (mRefreshLayout != null) {
                    // The spinner is stopped 200 ms later on every finish, success or error, which
                    // also ends a pull-to-refresh started in initEvent.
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

    @Override
    public void onClick(View v) {
        // Each header button opens a list screen, passing a "novel_flag" extra where the target
        // screen needs one, and logs its own analytics event.
        switch (v.getId()) {
            case R.id.iv_category:
                Intent categoryIntent = new Intent(getContext(), NovelCategoryActivity.class);
                getContext().startActivity(categoryIntent);
                MobclickAgent.onEvent(getContext(), "novel_classify");
                break;
            case R.id.week_compositor:
                Intent weekCompositorIntent = new Intent(getContext(), NovelRankActivity.class);
                // NovelRankActivity receives one of three flags under the same "novel_flag" key:
                // WEEK_FLAG, ALL_FLAG or NEAR_UPDATE_FLAG.
                weekCompositorIntent.putExtra("novel_flag", ConstantValue.WEEK_FLAG);
                startActivity(weekCompositorIntent);
                MobclickAgent.onEvent(getContext(), "novel_weekRank");
                break;
            case R.id.all_compositor:
                Intent rankIntent = new Intent(getContext(), NovelRankActivity.class);
                rankIntent.putExtra("novel_flag", ConstantValue.ALL_FLAG);
                getContext().startActivity(rankIntent);
                MobclickAgent.onEvent(getContext(), "novel_allRank");
                break;
            case R.id.near_update:
                Intent allCompositorIntent = new Intent(getContext(), NovelRankActivity.class);
                allCompositorIntent.putExtra("novel_flag", ConstantValue.NEAR_UPDATE_FLAG);
                startActivity(allCompositorIntent);
                MobclickAgent.onEvent(getContext(), "novel_newUpdate");
                break;
            case R.id.rl_doing:
                Intent intentDoing = new Intent(getContext(), NovelFinishActivity.class);
                // NovelFinishActivity uses the same "novel_flag" key, with the literal "DOING"
                // here and "DONE" for finished books.
                intentDoing.putExtra("novel_flag", "DOING");
                startActivity(intentDoing);
                MobclickAgent.onEvent(getContext(), "novel_serialBook");
                break;
            case R.id.rl_finish:
                Intent intentFinish = new Intent(getContext(), NovelFinishActivity.class);
                intentFinish.putExtra("novel_flag", "DONE");
                startActivity(intentFinish);
                MobclickAgent.onEvent(getContext(), "novel_endBook");
                break;
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        // Adds the contribute and search items that onMenuItemClick handles.
        getMenuInflater().inflate(R.menu.menu_novel_search, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_novel_contribute:
                startNovelProductionManager();
                break;
            case R.id.menu_novel_search:
                MobclickAgent.onEvent(getContext(), "novel_search");
                Intent intentNovel = new Intent(getContext(), MoreSearchActivity.class);
                // The search screen is opened with the NOVEL search type under "search_flag".
                intentNovel.putExtra("search_flag", ConstantValue.SearchType.NOVEL);
                startActivity(intentNovel);
                break;
        }
    }

    //投稿管理界面跳转  有用户信息进入投稿管理界面，没有跳转到登录界面
    private void startNovelProductionManager() {
        // The contribute item opens production management only when user info exists; otherwise it
        // opens the login screen instead.
        if (ConstantValue.UserInfos.hasUserInfo()) {
            Intent intent = new Intent(getApplicationContext(), ProductionManagerActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * banner is set in initView, so the null check only matters if this is called earlier.
     */
    public void stopScroll() {
        if (banner != null) {
            banner.stopScroll();
        }
    }

    public void startScroll() {
        if (banner != null) {
            banner.startScroll();
        }
    }

    /**
     * On the first load the progress view stays up for at least 1800 ms from oldTime. A response
     * after 500 ms posts toMain with a 1300 ms delay, while one after 2000 ms switches at once.
     * Once isFristFlag is false the switch is always immediate.
     */
    public void toMain(long oldTime) {
        if (!isFristFlag) {
            toMain();
        } else {
            long interTime = System.currentTimeMillis() - oldTime;
            if (interTime < 1800) {
                if (mJoyProgressLayout != null) {
                    mJoyProgressLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMain();
                        }
                    }, 1800 - interTime);
                }
            } else {
                toMain();
            }
        }
    }

    /**
     * Every view-state switch checks mJoyProgressLayout for null, because the views are cleared by
     * the injector's reset.
     */
    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

    public void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    public void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    public void toProgress() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses TAG as the page name; onPageStart here pairs with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
