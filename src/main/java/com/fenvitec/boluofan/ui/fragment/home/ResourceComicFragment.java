/*
 * Builds the comic tab of the home screen: a poster banner, four fixed entry views that open rank,
 * finish and category pages, and a column of sections built from one HomeComicBean. loadData
 * fetches over the network when a connection is reported and reads the cached bean otherwise. Both
 * paths feed fillViewData, which rebuilds mLayoutSection in the order set by the bean's sort list
 * and writes the bean back to the cache when online. Each fill method appends its own title and
 * body to mLayoutSection and returns a view that the caller can give a bottom margin. Banner
 * auto-scroll follows visibility, pause and resume, and network, login and icon events trigger
 * reloads or restyling.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.HomeIconEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.comic.LastUpdatedBean;
import com.fenvitec.boluofan.newbean.home.HomeComicBean;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.home.HomeComicModel;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicCategoryActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicFinishActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicRankActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.views.bannerMain.BannerMainEnum;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.List;

/**
 * 漫画 - 首页
 */
public class ResourceComicFragment extends BaseResourceFragment {

    /**
     * Top poster banner. setPosters refills it, and startScroll and endScroll drive its
     * auto-scroll; both helpers check for null, so they are harmless before initView has run.
     */
    private BannerView mBannerView;
    /**
     * Shared container for every home section. fillViewData clears it, then each fill method
     * appends to it in turn, so the screen order is the order in which those methods are called.
     */
    private ViewGroup mLayoutSection = null;

    /**
     * The four entry views below are wired to mDelayedClickListener in initEvent, and their layout
     * ids are the switch keys that listener dispatches on.
     */
    private ViewGroup mLayoutListHot = null;
    private ViewGroup mLayoutListComplete = null;
    private ViewGroup mLayoutListNew = null;
    private ViewGroup mLayoutSort = null;

    @Override
    public int getContentView() {
        return R.layout.fragment_home_resource_comic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The root view comes from the base class. Every id looked up below must exist in
        // fragment_home_resource_comic, because initEvent calls setOnClickListener on these fields
        // without null checks.
        View v = getRootView();

        mBannerView = (BannerView) v.findViewById(R.id.banner_view);
        mBannerView.setIndicatorLocation(BannerView.IndicatorLocation.right);

        mLayoutSection = (ViewGroup) v.findViewById(R.id.layout_section);
        mLayoutListComplete = (ViewGroup) v.findViewById(R.id.layout_list_complete);
        mLayoutListHot = (ViewGroup) v.findViewById(R.id.layout_list_hot);
        mLayoutListNew = (ViewGroup) v.findViewById(R.id.layout_list_new);
        mLayoutSort = (ViewGroup) v.findViewById(R.id.layout_sort);

        //315/675
        GZUtils.scaleViewHeight(0.46666667f, mBannerView);

        // mPtrLayout is provided by the base class. The refresh indicator is ended by stopRefresh,
        // which is called from toMain, toError and the request's onFinish.
        initRefreshLayout(mPtrLayout);
    }

    /**
     * One listener is shared by all four entry views and dispatches on the clicked view's id.
     * Adding an entry therefore needs both a case here and a setOnClickListener call in initEvent.
     * Each case opens its page first and then logs a Umeng event with a fixed id.
     */
    private OnDelayedClickListener mDelayedClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.layout_list_hot:// 热血排行
                    startComicHotRankPage();
                    MobclickAgent.onEvent(mContext, "zyz_3");
                    break;
                case R.id.layout_list_complete:// 完结
                    startComicFinishRankPage();
                    MobclickAgent.onEvent(mContext, "zyz_4");
                    break;
                case R.id.layout_list_new:// 新书榜
                    startComicNewRankPage();
                    MobclickAgent.onEvent(mContext, "zyz_26");
                    break;
                case R.id.layout_sort:// 分类
                    startComicCategoryPage();
                    MobclickAgent.onEvent(mContext, "zyz_5");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mLayoutListComplete.setOnClickListener(mDelayedClickListener);
        mLayoutListHot.setOnClickListener(mDelayedClickListener);
        mLayoutListNew.setOnClickListener(mDelayedClickListener);
        mLayoutSort.setOnClickListener(mDelayedClickListener);

        // Both the error view and the no-data view retry by going straight to the network,
        // bypassing the cache fallback that loadData would apply.
        joyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadDataFromNet();
            }
        });
        // 没有数据也可以刷新
        joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadDataFromNet();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load takes the connectivity-dependent path, so an offline start shows cached
        // content if any exists.
        loadData();
    }

    /**
     * Sends a request without checking connectivity. Retries, login and reconnect events use it
     * because they want fresh data even when a cached copy exists.
     */
    protected void loadDataFromNet() {
        httpGetHomeComic();
    }

    @Override
    protected void loadData() {
        //记载漫画首页的逻辑
        if (NetworkUtils.checkNetState(getActivity().getApplicationContext())) {
            loadDataFromNet();
        } else {
            loadDataFromLocal();
        }
    }

    /**
     * 从本地缓存读取漫画首页的数据
     */
    private void loadDataFromLocal() {
        // A null result means nothing has been cached, so the error state is shown. Cached data is
        // rendered without the scroll-to-top that the network path performs.
        HomeComicBean bean = AppCacheControl.getHomePageComic(getActivity().getApplicationContext());
        if (bean == null) {
            toError();
        } else {
            fillViewData(bean);
            toMain();
        }
    }

    private void httpGetHomeComic() {
        mApi.getHomeComic(new NewJoyResponce<HomeComicModel>() {
            @Override
            public void onSuccess(HomeComicModel homeComicModel) {
                // Data is rendered only when the base class accepts the response. The main view is
                // then shown and the list scrolled to the top. A rejected response switches to the
                // no-data view, whose click listener retries.
                if (isHttpRequestOk(homeComicModel)) {
                    fillViewData(homeComicModel.getData());
                    toMain();
                    scrollToTop();
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, HomeComicModel errorModel) {
                // A failed request switches to the error view. onResume then checks for that state
                // through isToError and reloads when the fragment returns.
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Runs after success or error and always ends the refresh indicator. The returned
                // flag is false once the fragment has lost its activity.
                stopRefresh();
                return getActivity() == null ? false : true;
            }
        });
    }

    /**
     * 填充banner
     */
    private void setPosters(final List<OpsPosters> listPoster) {
        // Scrolling is stopped before the banner data is replaced and restarted at the end, so the
        // banner is not paging while its list changes.
        endScroll();
        List<BannerAdapterBean> listBannerBean = parse2BannerBean(listPoster);
        mBannerView.setBannerClickAndListData(new BannerView.BannerClickListener() {
            @Override
            public void onCLick(View view, int position) {
                // The banner position indexes listPoster directly, so it must match the order that
                // parse2BannerBean produced. Any exception, such as an out-of-range index, is
                // caught and printed, so a bad poster does not end the click handler with a crash.
                // The Umeng id is 1-based: position 0 logs page_poster_1.
                try {
                    OpsPosters opsPoster = listPoster.get(position);
                    FeedUtils.setPosterOnClick(getActivity(), opsPoster);
                    // 友盟统计
                    MobclickAgent.onEvent(getActivity(), "page_poster_" + (position + 1));
                    // Ad posters report a click with the flag false. onPageSelected reports a
                    // display of the same poster with the flag true.
                    if(opsPoster.ad){
                        // 统计点击广告
                        StatisticsGenerator.getInstance().generateHomeBannerAD(opsPoster,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, listBannerBean, DisplayImageOptionsBuilder.getPlaceDisplayImageOptions(GZUtils
                .getImageLoadStateRes(GZUtils.ImageLoadState.poster)));
        mBannerView.setOnPageChangeListener(new BannerView.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A display is counted every time a page is selected, so an ad page that comes
                // round again as the banner cycles is counted again. Exceptions are caught here
                // for the same reason as in the click handler.
                try {
                    OpsPosters opsPoster = listPoster.get(position);
                    if(opsPoster.ad){
                        // 统计广告展现
                        StatisticsGenerator.getInstance().generateHomeBannerAD(opsPoster,true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        startScroll();
    }

    public void toMain() {
        // When joyProgressLayout is null the state switch is skipped, but stopRefresh still runs,
        // so the refresh indicator ends either way.
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
        stopRefresh();
    }

    public void toError() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toError();
        }
        stopRefresh();
    }

    public boolean isToError() {
        // 3 为错误状态
        return (joyProgressLayout != null && joyProgressLayout.getCurrentStatus() == 3);
    }

    /**
     * Unlike toMain and toError, this does not stop the refresh. On the network path that is left
     * to onFinish.
     */
    public void toNoData() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toNoData();
        }
    }

    public void startScroll() {
        if (mBannerView != null) {
            mBannerView.startScroll();
        }
    }

    /**
     * The base class handles the icon event first. The rank, bottom and tab icons are then
     * restyled in this order.
     */
    public void onEvent(HomeIconEvent event) {
        onParentEvent(event);
        setRanksIcon();
        setBottomIcon();
        setAllBottomTabBg();
    }

    public void onEvent(UserEvent.LoginSuccess event) {
        // After a login the home data is fetched again from the network, whatever the current view
        // state.
        loadDataFromNet();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before the fragment is attached, so the banner is only
        // toggled once an activity exists. Becoming visible starts auto-scroll and becoming hidden
        // stops it.
        if (getActivity() != null) {
            if (isVisibleToUser) {
                startScroll();
            } else {
                endScroll();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the fragment is paused and is restarted in onResume.
        endScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startScroll();
        // Only a fragment resumed in the error state reloads. It goes through loadData, so without
        // a connection it falls back to the cache.
        if (isToError()) {
            loadData();
        }
    }

    public void endScroll() {
        if (mBannerView != null) {
            mBannerView.stopScroll();
        }
    }

    public void onEvent(NetworkEvent event) {
        // A reload happens only when the connection comes back: the old status is no connection
        // and the new one is Wi-Fi or mobile. For example, oldStatus NETWORK_NO_CONNECT with
        // status NETWORK_MOBILE calls loadDataFromNet, while a switch from Wi-Fi to mobile or a
        // disconnect does nothing.
        if (NetworkUtils.checkNetState(mContext)) {
            switch (event.status) {
                case NetworkEvent.NETWORK_WIFI:
                    if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {

                        loadDataFromNet();
                    }
                    break;
                case NetworkEvent.NETWORK_MOBILE:

                    if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                        loadDataFromNet();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 装载数据
     */
    private void fillViewData(HomeComicBean dataBean) {
        // A null bean changes nothing, so whatever is on screen stays.
        if (dataBean != null) {

            // Posters are set before the sort list is checked, so the banner updates even when
            // there are no sections.
            setPosters(dataBean.getPoster());

            List<String> listSort = dataBean.getSort();

            // With a null or empty sort list, the previous sections stay on screen and the cache
            // is not written.
            if (!GZUtils.isEmptyCollection(listSort)) {
                // The container is cleared first because every fill method appends to it; without
                // this, each reload would stack a second copy of every section.
                mLayoutSection.removeAllViews();

                View item;
                int marginBottom = getSectionMarginBottom();

                int sortSize = listSort.size();
                int sortLastIndex = sortSize - 1;

                for (int i = 0; i < sortSize; i++) {

                    String sort = listSort.get(i);

                    if (!TextUtils.isEmpty(sort)) {

                        // item is reset for each entry. A sort string that matches no
                        // SectionSortComic value, or a section whose list is empty, leaves it
                        // null.
                        item = null;

                        // Sort strings are compared with the enum names, and the list order is the
                        // screen order. For example, ["recommend", "hotBook"] puts the recommend
                        // grid above the hot-book grid. hotBook data is rendered by
                        // fillNewUpperViewData.
                        if (SectionSortComic.hotBook.toString().equals(sort)) {

                            List<Book> listNewUpper = dataBean.getHotBook();
                            item = fillNewUpperViewData(listNewUpper);

                        } else if (SectionSortComic.lastUpdated.toString().equals
                                (sort)) {

                            List<LastUpdatedBean> listNewComic = dataBean.getLastUpdated();
                            item = fillNewComicViewData(listNewComic);

                        } else if (SectionSortComic.recommend.toString().equals(sort)) {

                            List<OpsBanner> listRecommend = dataBean.getRecommend();
                            item = fillRecommendViewData(listRecommend);

                        } else if (SectionSortComic.special.toString().equals(sort)) {

                            List<Special> listSpecial = dataBean.getSpecial();
                            item = fillComicMenuViewData(listSpecial);

                        } else if (SectionSortComic.weekRank.toString().equals(sort)) {

                            List<Book> listWeek = dataBean.getWeekRank();
                            item = fillWeekListView(listWeek);
                        }

                        // Every entry except the last one in the sort list gets the shared bottom
                        // margin. The last index comes from the sort list, not from the sections
                        // that actually produced views.
                        if (i < sortLastIndex) {
                            setMarginBottom(item, marginBottom);
                        }
                    }
                }
                //缓存文件
                if (NetworkUtils.checkNetState(getActivity().getApplicationContext())) {
                    AppCacheControl.setHomePageComic(getActivity().getApplicationContext(), dataBean);
                }
            }
        }
    }

    /**
     * 漫画 - 分类
     */
    private void startComicCategoryPage() {
        // Opens the category browser with no extras.
        Intent intentCategory = new Intent(getContext(), ComicCategoryActivity.class);
        startActivity(intentCategory);
    }

    /**
     * 查看周上升排行
     */
    private void startWeekRankMorePage() {
        // The week rank uses the same activity as the hot and new ranks and differs only in its
        // cartoon_flag value. Its Umeng event is logged after the page starts.
        Intent weekCompositorIntent = new Intent(getContext(), ComicRankActivity.class);
        weekCompositorIntent.putExtra("cartoon_flag", ConstantValue.WEEK_FLAG);
        startActivity(weekCompositorIntent);
        MobclickAgent.onEvent(getContext(), "zyz_7");
    }

    /**
     * 热门排行
     */
    private void startComicHotRankPage() {
        // The hot rank passes ConstantValue.ALL_FLAG and is started through the context rather
        // than through the fragment's own startActivity.
        Intent rankIntent = new Intent(getContext(), ComicRankActivity.class);
        rankIntent.putExtra("cartoon_flag", ConstantValue.ALL_FLAG);
        getContext().startActivity(rankIntent);
    }

    /**
     * 完结
     */
    private void startComicFinishRankPage() {
        Intent intentFinish = new Intent(getContext(), ComicFinishActivity.class);
        // The finish page receives the literal "DONE" as its cartoon_flag instead of a
        // ConstantValue constant.
        intentFinish.putExtra("cartoon_flag", "DONE");
        startActivity(intentFinish);
    }

    /**
     * 新书榜
     */
    private void startComicNewRankPage() {
        // The new-book rank passes NEAR_UPDATE_FLAG to the same rank activity.
        Intent allCompositorIntent = new Intent(getContext(), ComicRankActivity.class);
        allCompositorIntent.putExtra("cartoon_flag", ConstantValue.NEAR_UPDATE_FLAG);
        startActivity(allCompositorIntent);
    }

    /**
     * 打开漫画详情
     */
    protected void startComicDetailPage(Book book) {
        // A null book opens nothing. The extra keys written here are the same ones the
        // LastUpdatedBean overload uses.
        if (book != null) {
            Intent comicIntent = new Intent(mContext, ComicDetailActivity.class);
            comicIntent.putExtra("book_bookId", book.bookId);
            comicIntent.putExtra("book_bookName", book.bookName);
            startActivity(comicIntent);
        }
    }

    protected void startComicDetailPage(LastUpdatedBean book) {
        // A last-updated entry sends its opsId as the book id and its title as the book name,
        // under the same keys, so ComicDetailActivity reads both overloads alike.
        if (book != null) {
            Intent comicIntent = new Intent(mContext, ComicDetailActivity.class);
            comicIntent.putExtra("book_bookId", book.opsId);
            comicIntent.putExtra("book_bookName", book.title);
            startActivity(comicIntent);
        }
    }

    /**
     * 打开专题详情
     */
    protected void startSpecialPage(Special special) {
        // A null special opens nothing. Otherwise the special's opsId and title are passed to
        // SpecialActivity.
        if (special != null) {
            Intent specialIntent = new Intent(mContext, SpecialActivity.class);
            specialIntent.putExtra("special_id", special.opsId);
            specialIntent.putExtra("special_name", special.title);
            startActivity(specialIntent);
        }
    }

    /**
     * 获取周上升榜单数据Item布局
     */
    private View getWeekListView() {
        // Inflated with the application context and no parent, so the row gets its layout params
        // only when it is added to mLayoutSection.
        View item = View.inflate(getActivity().getApplicationContext(), R.layout.item_comic_week_list, null);
        return item;
    }

    /**
     * 装载周上升榜单数据，返回List中的最后一个View
     */
    private View fillWeekListView(List<Book> list) {
        // Returns the last row rather than a container, because the rows are added to
        // mLayoutSection one by one. The caller's bottom margin therefore lands on the final row.
        // An empty list adds nothing and returns null.
        View view = null;

        if (!GZUtils.isEmptyCollection(list)) {

            int size = list.size();
            int lastIndex = size - 1;

            View titleLayout = getSectionTitle(getString(R.string.home_section_title_week_list), true);

            // The more button of the section title opens the full week rank.
            View moreView = titleLayout.findViewById(R.id.layout_more);
            moreView.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    startWeekRankMorePage();
                }
            });

            mLayoutSection.addView(titleLayout);

            for (int i = 0; i < size; i++) {
                final Book book = list.get(i);

                View weekListView = getWeekListView();

                // A click on the row and a click on its tag list both open the detail page, but
                // only the row click logs a Umeng event.
                weekListView.setOnClickListener(new OnDelayedClickListener(800) {
                    @Override
                    public void onDelayClick(View v) {
                        startComicDetailPage(book);
                        MobclickAgent.onEvent(mContext, "zyz_6");
                    }
                });

                ImageView imgCover = (ImageView) weekListView.findViewById(R.id.img_cover);

                TextView tvTitle = (TextView) weekListView.findViewById(R.id.tv_title);
                TextView tvAuthor = (TextView) weekListView.findViewById(R.id.tv_author);
                TextView tvUpdateTo = (TextView) weekListView.findViewById(R.id.tv_update_to);
                TextView tvHotValue = (TextView) weekListView.findViewById(R.id.tv_hot_value);
                ImageView imgOrder = (ImageView) weekListView.findViewById(R.id.img_order);

                tvTitle.setText(StringUtils.formatNull(book.bookName));
                tvAuthor.setText(StringUtils.formatNull(book.authorName));

                // The update text and the hot value both come from base-class helpers. The hot
                // value is derived from book.count.
                String updateTo = getHotRankComicUpdateTo(book);
                tvUpdateTo.setText(updateTo);
                String hotValueStr = getHotValueStr(book.count);
                tvHotValue.setText(hotValueStr);

                GZUtils.displayImage(GZUtils.getImageUrlForKey(book.coverKey), imgCover,
                        getResources().getDimensionPixelSize(
                                R.dimen.item_comic_week_list_cover_width),
                        GZUtils.ImageLoadState.comicCover);

                // The tag list is set up, filled from categoryVOs and given its own click handler,
                // so a tap on a tag also opens the book.
                GZRecyclerView ryTags = (GZRecyclerView) weekListView.findViewById(R.id.ry_tags);
                initRyTags(ryTags);
                setTgs(ryTags, book.categoryVOs);
                ryTags.setOnRyClickListener(new GZRecyclerView.OnRyClickListener() {
                    @Override
                    public void onClick(View v) {
                        startComicDetailPage(book);
                    }
                });

                // Ranks are 1-based, so the first book asks for rank 1. The badge is applied only
                // when the helper returns a positive resource id; otherwise the layout's own image
                // stays.
                int imgResId = getOrderImageResId(i + 1);
                if (imgResId > 0) {
                    imgOrder.setImageResource(imgResId);
                }

                mLayoutSection.addView(weekListView);

                // Dividers go between rows only, so the last row is followed by no divider and is
                // the view that gets returned.
                if (i == lastIndex) {
                    view = weekListView;
                } else {
                    mLayoutSection.addView(getDividerHorizontal());
                }
            }
        }
        return view;
    }

    /**
     * 首页推荐
     */
    private View fillRecommendViewData(List<OpsBanner> listRecommend) {
        // Stays null when the list is empty, in which case neither a title nor a grid is added.
        View item = null;

        if (!GZUtils.isEmptyCollection(listRecommend)) {
            View titleLayout = getSectionTitle(getString(R.string.home_section_title_recommend), false);
            mLayoutSection.addView(titleLayout);

            View btnMore = titleLayout.findViewById(R.id.layout_more);
            // The more button is made visible here, after the title was built with false.
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    startMorePageRecommendComic();
                }
            });

            Context context = getActivity().getApplicationContext();
            item = View.inflate(context, R.layout.item_comic_recommend, null);

            GridLayout gridLayout = (GridLayout) item.findViewById(R.id.layout_recommend);

            // The grid's horizontal padding is subtracted so the computed widths match the space
            // inside the grid.
            int parentLeft = gridLayout.getPaddingLeft();
            int parentRight = gridLayout.getPaddingRight();
            int lrPadding = parentLeft + parentRight;

            int displayWidth = GZUtils.getDisplayWidth(getActivity().getApplicationContext());

            int halfDisplayWidth = displayWidth / 2;

            int rightMargin = GZUtils.dp2px(context, 12);
            int topMargin = GZUtils.dp2px(context, 16);

            // view的宽
            int bigWidth = displayWidth - lrPadding;
            // Worked example with display width 1080, padding 30 on each side and 12dp = 36px:
            // bigWidth = 1080 - 60 = 1020, and smallWidth = 540 - 30 - 36 = 474.
            int smallWidth = halfDisplayWidth - parentLeft - rightMargin;

            final int size = listRecommend.size();
            final int columnCount = gridLayout.getColumnCount();

            for (int i = 0; i < size; i++) {
                OpsBanner recommendData = listRecommend.get(i);
                View child = View.inflate(context, R.layout.child_comic_recommend, null);

                GridLayout.Spec columnSpec;
                // The first item starts at column 0 and spans two columns as the big card. Every
                // later item goes to column i % columnCount with weight 1.
                if (i == 0) {
                    columnSpec = GridLayout.spec(0, 2);
                } else {
                    columnSpec = GridLayout.spec(i % columnCount, 1f);
                }

                GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (i == 0) {
                    // The big card matches the parent and fills its cell. Small cards get width 0,
                    // so their weight alone shares out the row width.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.setGravity(Gravity.FILL);
                } else {
                    layoutParams.width = 0;
                }

                // Every card after the first gets a top margin. A right margin goes where (i+2) %
                // columnCount is 0; with two columns that is i = 2, 4, 6…, which are the cards
                // placed in column 0.
                if (i > 0) {
                    layoutParams.topMargin = topMargin;
                    // 第三个加右边距
                    if ((i+2) % columnCount == 0) {
                        layoutParams.rightMargin = rightMargin;
                    }
                }
                gridLayout.addView(child, layoutParams);

                ImageView imgCover = (ImageView) child.findViewById(R.id.img_cover);
                TextView tvTitle = (TextView) child.findViewById(R.id.tv_title);

                tvTitle.setText(StringUtils.formatNull(recommendData.title));

                // The big card loads its image at full display width and the small cards at half.
                // Each cover height is scaled with ratio 0.5 against the width computed above.
                if (i == 0) {
                    GZUtils.displayImage(GZUtils.getImageUrlForKey(recommendData.coverKey),
                            imgCover, displayWidth, GZUtils.ImageLoadState.homeRecommendBig);

                    GZUtils.scaleViewHeight(0.5f, imgCover, bigWidth);
                } else {
                    GZUtils.displayImage(GZUtils.getImageUrlForKey(recommendData.coverKey),
                            imgCover, halfDisplayWidth, GZUtils.ImageLoadState.homeRecommendSmall);

                    GZUtils.scaleViewHeight(0.5f, imgCover, smallWidth);
                }

                // FeedUtils installs the click handling for the card. The listener passed in has
                // an empty body.
                FeedUtils.setComicBannerOnClick(getContext(), child, recommendData, 0,
                        "comic", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 暂不实现
                            }
                        });

            }
            // This section adds itself and sets its own bottom margin. fillViewData may set the
            // margin again for the same item.
            mLayoutSection.addView(item);
            setMarginBottom(item, getSectionMarginBottom());
        }
        return item;
    }

    /**
     * 最新连载(最近有更新的漫画)
     */
    private View fillNewComicViewData(List<LastUpdatedBean> listNewComic) {
        // Null for an empty list, in which case nothing is added to the section container.
        View item;

        if (GZUtils.isEmptyCollection(listNewComic)) {
            item = null;
        } else {
            View titleLayout = getSectionTitle(getString(R.string.home_section_title_new_comic), true);
            mLayoutSection.addView(titleLayout);

            View btnMore = titleLayout.findViewById(R.id.layout_more);
            btnMore.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    // The more button opens the full list through startMorePage with the new-comic
                    // banner type and logs its own Umeng event.
                    startMorePage(BannerMainEnum.BANNER_NEW_COMIC);
                    MobclickAgent.onEvent(getContext(), "zyz_11");
                }
            });

            Context context = getActivity().getApplicationContext();
            item = View.inflate(context, R.layout.item_comic_new_comic, null);

            GridLayout gridLayout = (GridLayout) item.findViewById(R.id.layout_new_comic);

            int rightMargin = GZUtils.dp2px(context, 16);
            int topMargin = GZUtils.dp2px(context, 16);

            int columnCount = gridLayout.getColumnCount();

            int size = listNewComic.size();

            for (int i = 0; i < size; i++) {

                final LastUpdatedBean book = listNewComic.get(i);

                // Each item takes column i % columnCount with weight 1 and width 0, so all columns
                // come out equal width.
                GridLayout.Spec columnSpec = GridLayout.spec(i % columnCount, 1f);
                GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = 0;

                View child = View.inflate(context, R.layout.child_item_comic_new_comic, null);
                int itemIndex = i + 1;

                // Worked example with 3 columns: items 1 and 2 get a right margin and item 3 does
                // not. Item 4 (mod 1) gets a top margin, while items 5 and 6 do not. Only the
                // first item of each row after the first row is pushed down.
                int mod = itemIndex % columnCount;

                if (mod != 0) {
                    layoutParams.rightMargin = rightMargin;
                }

                if (itemIndex > columnCount && mod == 1) {
                    layoutParams.topMargin = topMargin;
                }

                gridLayout.addView(child, layoutParams);

                child.setOnClickListener(new OnDelayedClickListener(800) {
                    @Override
                    public void onDelayClick(View v) {
                        startComicDetailPage(book);
                        MobclickAgent.onEvent(getContext(), "zyz_10");
                    }
                });

                ImageView imgCover = (ImageView) child.findViewById(R.id.img_cover);
                TextView tvTitle = (TextView) child.findViewById(R.id.tv_title);
                TextView tvUpdateTo = (TextView) child.findViewById(R.id.tv_update_to);

                // The cover image loads at a third of the display width. Its height is scaled by
                // the same ratio the new-upper covers use.
                int coverWidth = GZUtils.getDisplayWidth(getActivity().getApplicationContext()) / 3;

                GZUtils.displayImage(GZUtils.getImageUrlForKey(book.coverKey), imgCover, coverWidth,
                        GZUtils.ImageLoadState.comicCover);

                GZUtils.scaleViewHeight(1.3298078f, imgCover);

                tvTitle.setText(StringUtils.formatNull(book.title));

                String updateTo = getUpdateTo(book);
                tvUpdateTo.setText(updateTo);
            }

            mLayoutSection.addView(item);
        }
        return item;
    }

    /**
     * 专题列表
     */
    private View fillComicMenuViewData(List<Special> listSpecial) {
        View item;

        // Null for an empty list. Otherwise the title, then the grid, are appended to the section
        // container.
        if (GZUtils.isEmptyCollection(listSpecial)) {
            item = null;
        } else {
            View titleLayout = getSectionTitle(getString(R.string.home_section_title_comic_menu), true);
            mLayoutSection.addView(titleLayout);

            View btnMore = titleLayout.findViewById(R.id.layout_more);
            btnMore.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    startMorePage(BannerMainEnum.MENU_COMIC);
                    MobclickAgent.onEvent(getContext(), "zyz_13");
                }
            });

            Context context = getActivity().getApplicationContext();
            item = View.inflate(context, R.layout.item_comic_menu, null);

            GridLayout gridLayout = (GridLayout) item.findViewById(R.id.layout_comic_menu);

            int rightMargin = GZUtils.dp2px(context, 16);
            int topMargin = GZUtils.dp2px(context, 16);

            int columnCount = gridLayout.getColumnCount();

            int size = listSpecial.size();

            for (int i = 0; i < size; i++) {

                final Special special = listSpecial.get(i);

                GridLayout.Spec columnSpec = GridLayout.spec(i % columnCount, 1f);
                GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = 0;

                View child = View.inflate(context, R.layout.child_item_comic_menu, null);
                int itemIndex = i + 1;

                // Same right-margin rule as the new-comic grid, but every item past the first row
                // gets a top margin. With 2 columns, items 3 and 4 are both pushed down.
                if (itemIndex % columnCount != 0) {
                    layoutParams.rightMargin = rightMargin;
                }

                if (itemIndex > columnCount) {
                    layoutParams.topMargin = topMargin;
                }

                gridLayout.addView(child, layoutParams);

                ImageView imgCover = (ImageView) child.findViewById(R.id.img_cover);
                TextView tvTitle = (TextView) child.findViewById(R.id.tv_title);

                tvTitle.setText(StringUtils.formatNull(special.title));

                // Special covers load at half the display width with the small recommend
                // placeholder state. Their height is scaled by a ratio of their own.
                int coverWidth = GZUtils.getDisplayWidth(getActivity().getApplicationContext()) / 2;
                GZUtils.displayImage(GZUtils.getImageUrlForKey(special.coverKey), imgCover,
                        coverWidth, GZUtils.ImageLoadState.homeRecommendSmall);

                GZUtils.scaleViewHeight(0.5685185f, imgCover);

                child.setOnClickListener(new OnDelayedClickListener(800) {
                    @Override
                    public void onDelayClick(View v) {
                        startSpecialPage(special);
                        MobclickAgent.onEvent(getContext(), "zyz_12");
                    }
                });
            }

            mLayoutSection.addView(item);

            // Like the recommend grid, this section sets its own bottom margin after being added.
            setMarginBottom(item, getSectionMarginBottom());
        }
        return item;
    }

    /**
     * 最新上架(新书榜)
     */
    private View fillNewUpperViewData(List<Book> listNewUpper) {
        View item;

        // Null for an empty hot-book list, so no title or grid appears for it.
        if (GZUtils.isEmptyCollection(listNewUpper)) {
            item = null;
        } else {
            View titleLayout = getSectionTitle(getString(R.string.home_section_title_new_upper), true);
            mLayoutSection.addView(titleLayout);

            View btnMore = titleLayout.findViewById(R.id.layout_more);
            btnMore.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View view) {
                    startMorePage(BannerMainEnum.BANNER_COMIC_NEW_UPPER);
                    MobclickAgent.onEvent(getContext(), "zyz_15");
                }
            });

            Context context = getActivity().getApplicationContext();
            item = View.inflate(context, R.layout.item_comic_new_upper, null);

            GridLayout gridLayout = (GridLayout) item.findViewById(R.id.layout_comic_new_upper);

            int rightMargin = GZUtils.dp2px(context, 16);
            // Rows here are separated by 19dp, against 16dp in the other grids. The column margins
            // follow the same rules as the special grid.
            int topMargin = GZUtils.dp2px(context, 19);

            int columnCount = gridLayout.getColumnCount();

            int size = listNewUpper.size();

            for (int i = 0; i < size; i++) {

                final Book book = listNewUpper.get(i);

                GridLayout.Spec columnSpec = GridLayout.spec(i % columnCount, 1f);
                GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = 0;

                View child = View.inflate(context, R.layout.child_item_comic_new_upper, null);
                int itemIndex = i + 1;

                if (itemIndex % columnCount != 0) {
                    layoutParams.rightMargin = rightMargin;
                }

                if (itemIndex > columnCount) {
                    layoutParams.topMargin = topMargin;
                }

                gridLayout.addView(child, layoutParams);

                ImageView imgCover = (ImageView) child.findViewById(R.id.img_cover);
                TextView tvTitle = (TextView) child.findViewById(R.id.tv_title);
                TextView tvUpdateTo = (TextView) child.findViewById(R.id.tv_update_to);

                tvTitle.setText(StringUtils.formatNull(book.bookName));

                // The update text comes from getComicUpdateTo, a different helper from the one the
                // week rank rows use.
                String updateTo = getComicUpdateTo(book);
                tvUpdateTo.setText(updateTo);

                // The cover width comes from the base helper with weight 3, where the new-comic
                // grid divides the display width by 3 itself.
                int coverWidth = getDisplayWidthWeight(3);
                GZUtils.displayImage(GZUtils.getImageUrlForKey(book.coverKey), imgCover, coverWidth,
                        GZUtils.ImageLoadState.comicCover);

                GZUtils.scaleViewHeight(1.3298078f, imgCover);

                child.setOnClickListener(new OnDelayedClickListener(800) {
                    @Override
                    public void onDelayClick(View v) {
                        startComicDetailPage(book);
                        MobclickAgent.onEvent(getContext(), "zyz_14");
                    }
                });
            }

            // The grid is added after all its children. No bottom margin is set here; fillViewData
            // applies one unless this is the last sort entry.
            mLayoutSection.addView(item);
        }
        return item;
    }

}
