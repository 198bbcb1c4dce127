/*
 * Shows the comic area screen: a list of hot comics below a header that holds a poster carousel,
 * six navigation entries and five featured slots. initView inflates the header and binds its
 * views, initEvent attaches retry, pull-to-refresh and click handlers, and initData starts the
 * first load through initNetworkData. Three independent requests fill the screen: posters feed the
 * BannerView, ops banners fill the featured slots, and the hot book list builds or refreshes the
 * CartoonAreaAdapter, which asks for further pages through loadComicFinishData. Only the book list
 * result moves the progress layout between main, error and no-data states, and isFristFlag makes
 * the first switch to main wait a minimum time.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.comic.CartoonAreaAdapter;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.newmodel.BookModel;
import com.fenvitec.boluofan.newmodel.PostersModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.ui.activity.search.MoreSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.AdaptionSwipeRefreshLayput;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

public class ComicAreaActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ComicAreaActivity.class.getSimpleName();

    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.refresh_layout)
    AdaptionSwipeRefreshLayput mRefreshLayout;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    private TextView rlytCategory;
    private TextView rlytDoing;
    private TextView rlytFinish;
    private TextView weekCompositorTextView;
    private TextView allCompositorTextView;
    private TextView nearUpdateTextView;
    /**
     * Featured slots filled by initHotBanner: the big slot takes banner entry 0 and small slots 1
     * to 4 take entries 1 to 4.
     */
    private MaterialRippleLayout bigPicLayout;
    private ImageView bigPicImageView;
    private TextView bigPicTextView;
    private MaterialRippleLayout smallPicLayout1;
    private MaterialRippleLayout smallPicLayout2;
    private MaterialRippleLayout smallPicLayout3;
    private MaterialRippleLayout smallPicLayout4;
    private ImageView smallImageView1;
    private ImageView smallImageView2;
    private ImageView smallImageView3;
    private ImageView smallImageView4;
    private TextView smallDesc1;
    private TextView smallDesc2;
    private TextView smallDesc3;
    private TextView smallDesc4;
    /**
     * Poster carousel, created in initView, so the scroll helpers guard against it being null
     * before then.
     */
    private BannerView banner;
    /**
     * Created on the first non-empty book list; later refreshes reuse it and replace its data
     * through setCount.
     */
    private CartoonAreaAdapter adapter;

    /**
     * Stays true until the first book list with data is shown, so only that first switch to the
     * main view is held back to a minimum display time.
     */
    private boolean isFristFlag = true;

    @Override
    public int getContentView() {
        return R.layout.activity_comic_area;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.comic_area));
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
        // The header is inflated with no parent and added to the list below; it is added before
        // initComic sets the adapter, which older ListView versions require.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_comic, null);
        banner = (BannerView) header.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Scales the banner height to the screen width; for a 1080 px wide screen the height
        // becomes (int)(1080 * 0.6013889) = 649 px. A null params object leaves the layout's own
        // height in place.
        if (layoutParams != null) {
            layoutParams.height = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.6013889f);
            banner.setLayoutParams(layoutParams);
        }
        rlytCategory = (TextView) header.findViewById(R.id.iv_category);
        rlytDoing = (TextView) header.findViewById(R.id.rl_doing);
        rlytFinish = (TextView) header.findViewById(R.id.rl_finish);
        weekCompositorTextView = (TextView) header.findViewById(R.id.week_compositor);
        allCompositorTextView = (TextView) header.findViewById(R.id.all_compositor);
        nearUpdateTextView = (TextView) header.findViewById(R.id.near_update);
        bigPicLayout = (MaterialRippleLayout) header.findViewById(R.id.big_pic_layout);
        bigPicImageView = (ImageView) header.findViewById(R.id.big_pic_cover);
        bigPicTextView = (TextView) header.findViewById(R.id.big_pic_desc);
        smallPicLayout1 = (MaterialRippleLayout) header.findViewById(R.id.small_layout_1);
        smallImageView1 = (ImageView) header.findViewById(R.id.samll_imageview_1);
        smallDesc1 = (TextView) header.findViewById(R.id.samll_title_1);

        smallPicLayout2 = (MaterialRippleLayout) header.findViewById(R.id.small_layout_2);
        smallImageView2 = (ImageView) header.findViewById(R.id.samll_imageview_2);
        smallDesc2 = (TextView) header.findViewById(R.id.samll_title_2);

        smallPicLayout3 = (MaterialRippleLayout) header.findViewById(R.id.small_layout_3);
        smallImageView3 = (ImageView) header.findViewById(R.id.samll_imageview_3);
        smallDesc3 = (TextView) header.findViewById(R.id.samll_title_3);

        smallPicLayout4 = (MaterialRippleLayout) header.findViewById(R.id.small_layout_4);
        smallImageView4 = (ImageView) header.findViewById(R.id.samll_imageview_4);
        smallDesc4 = (TextView) header.findViewById(R.id.samll_title_4);
        listView.addHeaderView(header);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Tapping the error or no-data view retries all three requests, not only the book list
        // that set that state.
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
        // Pull-to-refresh reloads only the book list; posters and featured slots keep what they
        // last received.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initComic();
            }
        });
        // All six header entries share this activity's onClick, which switches on the view id.
        rlytCategory.setOnClickListener(this);
        rlytDoing.setOnClickListener(this);
        rlytFinish.setOnClickListener(this);
        weekCompositorTextView.setOnClickListener(this);
        allCompositorTextView.setOnClickListener(this);
        nearUpdateTextView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initNetworkData();
    }

    /**
     * Issues the poster, book list and featured banner requests one after another; each callback
     * updates its own part of the header or list independently of the others.
     */
    public void initNetworkData() {
        initPoster();
        initComic();
        initHotBanner();
    }

    private void initHotBanner() {
        // Asks for 5 entries of the cartoon module, matching the five featured slots.
        mApi.getOpsBanners(ConstantKey.ModuleType.CARTOON.toString(), 5, new NewSimpleJoyResponce<BannerModel>() {
            @Override
            public void onSuccess(BannerModel bannerModel) {
                if (bannerModel.datas != null) {
                    int count = bannerModel.datas.size();
                    // The slots are filled only when exactly 5 entries come back; any other count
                    // leaves every slot as it was.
                    if (count == 5) {

                        final OpsBanner bean = bannerModel.datas.get(0);
                        // Entry index and slot are paired as given: index 0 goes to the big slot
                        // with event comic_banner1, index 1 to small slot 1 with comic_banner2,
                        // and so on up to index 4 with comic_banner5.
                        FeedUtils.setComicBannerOnClick(getContext(), bigPicLayout, bean, 0, "comic", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getContext(), "comic_banner1");
                            }
                        });
                        // The cover URL is the configured image base plus the entry's coverKey,
                        // passed to QiNiuUtils with a width of 145 dp converted to pixels.
                        netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + bean.coverKey, DisplayUtil.dip2px(145)), bigPicImageView);
                        // A null title keeps whatever text the slot already shows.
                        if (bean.title != null) {
                            bigPicTextView.setText(bean.title);
                        }
                        final OpsBanner bean1 = bannerModel.datas.get(1);
                        FeedUtils.setComicBannerOnClick(getContext(), smallPicLayout1, bean1, 1, "comic", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getContext(), "comic_banner2");
                            }
                        });
                        netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + bean1.coverKey, DisplayUtil.dip2px(145)), smallImageView1);
                        if (bean1.title != null) {
                            smallDesc1.setText(bean1.title);
                        }
                        final OpsBanner bean2 = bannerModel.datas.get(2);
                        FeedUtils.setComicBannerOnClick(getContext(), smallPicLayout2, bean2, 2, "comic", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getContext(), "comic_banner3");
                            }
                        });
                        netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + bean2.coverKey, DisplayUtil.dip2px(145)), smallImageView2);
                        if (bean2.title != null) {
                            smallDesc2.setText(bean2.title);
                        }
                        final OpsBanner bean3 = bannerModel.datas.get(3);
                        FeedUtils.setComicBannerOnClick(getContext(), smallPicLayout3, bean3, 3, "comic", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getContext(), "comic_banner4");
                            }
                        });
                        netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + bean3.coverKey, DisplayUtil.dip2px(145)), smallImageView3);
                        if (bean3.title != null) {
                            smallDesc3.setText(bean3.title);
                        }
                        final OpsBanner bean4 = bannerModel.datas.get(4);
                        FeedUtils.setComicBannerOnClick(getContext(), smallPicLayout4, bean4, 4, "comic", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getContext(), "comic_banner5");
                            }
                        });
                        netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + bean4.coverKey, DisplayUtil.dip2px(145)), smallImageView4);
                        if (bean4.title != null) {
                            smallDesc4.setText(bean4.title);
                        }
                    }
                }

            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void initComic() {
        // Taken before the request so toMain can measure how long the first load took.
        final long oldTime = System.currentTimeMillis();
        mApi.getBookHot(DEFAULT_PAGE_INDEX, new NewSimpleJoyResponce<BookModel>() {
            @Override
            public void onSuccess(BookModel bookModel) {
                // Skips all UI work when the context is already gone by the time the response
                // arrives.
                if (getContext() != null) {
                    // A null or empty list puts the progress layout in its no-data state instead
                    // of showing an empty list.
                    if (bookModel.datas == null || bookModel.datas.isEmpty()) {
                        toNoData();
                    } else {
                        // First success builds the adapter with a footer, the item layout and a
                        // next-page callback before attaching it; later successes only swap the
                        // data, which keeps the list's adapter instance stable across refreshes.
                        if (adapter == null) {
                            adapter = new CartoonAreaAdapter(getContext(), listView);
                            adapter.setFooterView();
                            adapter.setItemLayout(R.layout.item_comic);
                            adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                                @Override
                                public void loadNextPage(int currentPageNumb) {
                                    loadComicFinishData(currentPageNumb);
                                }
                            });
                            listView.setAdapter(adapter);
                            adapter.setCount(bookModel.datas);
                        } else {
                            adapter.setCount(bookModel.datas);
                        }

                        // isFristFlag is cleared after toMain so this first call still gets the
                        // minimum display delay.
                        toMain(oldTime);
                        isFristFlag = false;
                    }
                }
            }

            @Override
            public void onError(JoyBaseException errorException, BookModel errorModel) {
                // Any failure of the first page shows the error view, whose tap retries through
                // initNetworkData.
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Runs on success and on error; the spinner is stopped 200 ms later rather than at
                // once.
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


    /**
     * Loads one further page for the adapter; the page number becomes the string page index, for
     * example 3 becomes "3".
     */
    private void loadComicFinishData(final int currentPageNumb) {
        mApi.getBookHot(String.valueOf(currentPageNumb), new NewSimpleJoyResponce<BookModel>() {
            @Override
            public void onSuccess(BookModel bookModel) {
                // The page number goes back with the data so the adapter can place the result for
                // the page it asked for.
                adapter.addLoadData(bookModel.datas, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, BookModel errorModel) {
                // On failure the adapter still gets a call for that page, with null data.
                adapter.addLoadData(null, currentPageNumb);

            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void initPoster() {
        // Exceptions raised while issuing the request are caught and printed so a failure here
        // does not stop initComic and initHotBanner from being requested.
        try {
            mApi.getOpsPosters(ConstantKey.ModuleType.CARTOON.toString(), new NewSimpleJoyResponce<PostersModel>() {
                @Override
                public void onSuccess(final PostersModel responseModel) {

                    // A null or empty poster list leaves the carousel unchanged and does not start
                    // scrolling.
                    if (responseModel.datas != null && responseModel.datas.size() > 0) {

                        List<BannerAdapterBean> list = new ArrayList<BannerAdapterBean>();
                        for (int i = 0; i < responseModel.datas.size(); i++) {
                            // Each carousel item takes the poster title and the configured image
                            // base plus its coverKey, in the same order as the response list.
                            list.add(new BannerAdapterBean(responseModel.datas.get(i).posterTitle, ConstantValue.ConfigInfo.IMAGEURL + responseModel.datas.get(i).coverKey));
                        }

                        banner.setBannerClickAndListData(new BannerView.BannerClickListener() {
                            @Override
                            public void onCLick(View view, int position) {
                                // The click position indexes the response list directly, which
                                // works because the carousel list was built in the same order.
                                // Position 0 sends event comic_poster_1.
                                FeedUtils.setPosterOnClick(getContext(), responseModel.datas.get(position));
                                MobclickAgent.onEvent(getContext(), "comic_poster_" + (position + 1));

                            }
                        }, list);
                        // Scrolling starts only after data has been set on the carousel.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids that are not listed fall through with no action.
        switch (v.getId()) {
            case R.id.iv_category://分类
                intent = new Intent(getContext(), ComicCategoryActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "comic_classify");
                break;
            case R.id.week_compositor://周排行
                intent = new Intent(getContext(), ComicRankActivity.class);
                // The three rank entries open the same activity and differ only in the
                // cartoon_flag extra: the week, all-time or latest-update constant.
                intent.putExtra("cartoon_flag", ConstantValue.WEEK_FLAG);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "comic_weekRank");
                break;
            case R.id.all_compositor://总排行
                intent = new Intent(getContext(), ComicRankActivity.class);
                intent.putExtra("cartoon_flag", ConstantValue.ALL_FLAG);
                getContext().startActivity(intent);
                MobclickAgent.onEvent(getContext(), "comic_allRank");
                break;
            case R.id.near_update://最新更新
                intent = new Intent(getContext(), ComicRankActivity.class);
                intent.putExtra("cartoon_flag", ConstantValue.NEAR_UPDATE_FLAG);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "comic_newUpdate");
                break;
            // Serial and finished entries open ComicFinishActivity with cartoon_flag set to the
            // literal "DOING" or "DONE".
            case R.id.rl_doing://漫画连载
                intent = new Intent(getContext(), ComicFinishActivity.class);
                intent.putExtra("cartoon_flag", "DOING");
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "comic_serialBook");
                break;
            case R.id.rl_finish://漫画完本
                intent = new Intent(getContext(), ComicFinishActivity.class);
                intent.putExtra("cartoon_flag", "DONE");
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "comic_endBook");
                break;
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_search, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_book_search:
                MobclickAgent.onEvent(getContext(), "comic_search");
                Intent intentBook = new Intent(getContext(), MoreSearchActivity.class);
                // Opens search restricted to the cartoon search type.
                intentBook.putExtra("search_flag", ConstantValue.SearchType.CARTOON);
                startActivity(intentBook);
                break;
        }
    }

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
     * After the first load the main view is shown at once. On the first load it stays up for at
     * least 1800 ms: a request that took 500 ms gets a delay of 1800 - 500 = 1300 ms, while one
     * that took 2000 ms switches immediately.
     */
    public void toMain(long oldTime) {
        if (!isFristFlag) {
            if (mJoyProgressLayout != null) {
                mJoyProgressLayout.toMain();
            }
        } else {
            long interTime = System.currentTimeMillis() - oldTime;
            if (interTime < 1800L) {
                if (mJoyProgressLayout != null) {
                    mJoyProgressLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the runnable because the delayed switch runs
                            // later than the scheduling check.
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

    /**
     * Page tracking uses the class's simple name; onPageStart here pairs with onPageEnd in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart(TAG);
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // 统计时长
        MobclickAgent.onPause(this);
    }

    /**
     * The body is empty, so the superclass's state saving is not called from this override.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Page index for the first page of the hot book list; further pages come from the adapter's
     * page number.
     */
    private static final String DEFAULT_PAGE_INDEX = "1";

}
