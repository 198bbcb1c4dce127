/*
 * Builds the novel tab of the home resource screen: it fetches a HomeNovelBean from the network
 * when a connection exists, or reads the cached copy otherwise, and turns it into a poster banner
 * plus a stack of sections. fillViewData clears mLayoutSection and appends one section per entry
 * of the bean's sort list, in that order, by calling the matching fill* builder. The bean stored
 * as mLayoutSection's tag doubles as the "already loaded" flag, and setUserVisibleHint and the
 * error toasts read it. Banner auto-scrolling is started and stopped around data replacement,
 * pause/resume and tab visibility, and a NetworkEvent reporting recovery from no connection
 * triggers a reload.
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
import android.widget.Toast;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.HomeIconEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.newbean.comic.LastUpdatedBean;
import com.fenvitec.boluofan.newbean.home.HomeNovelBean;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.home.HomeNovelModel;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.novel.NovelCategoryActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelFinishActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelRankActivity;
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

public class ResourceNovelFragment extends BaseResourceFragment implements View.OnClickListener {
    /**
     * Container that fillViewData empties and refills with section titles, grids and dividers; its
     * tag holds the last bean shown and is what isLoadedData tests.
     */
    private ViewGroup mLayoutSection = null;
    private ViewGroup mLayoutListHot = null;
    private ViewGroup mLayoutListComplete = null;
    private ViewGroup mLayoutListNew = null;
    private ViewGroup mLayoutSort = null;

    /**
     * Poster carousel; setPosters replaces its data, and startScroll/endScroll toggle its
     * auto-scroll.
     */
    private BannerView mBannerView;

    /**
     * One shared listener for the four fixed entry layouts wired in initEvent; it picks the target
     * page from the clicked view's id and then logs a MobclickAgent event key for that entry.
     */
    private OnDelayedClickListener mDelayedClickListener = new OnDelayedClickListener(800) {

        @Override
        public void onDelayClick(View v) {
            // Only the four layout ids registered in initEvent reach this switch; any other id
            // falls through to default and does nothing.
            switch (v.getId()) {
                case R.id.layout_list_hot:
                    startNovelHotRankPage();

                    MobclickAgent.onEvent(mContext, "zyz_3");
                    break;
                case R.id.layout_list_complete:
                    startNovelFinishRankPage();
                    MobclickAgent.onEvent(mContext, "zyz_4");
                    break;

                case R.id.layout_list_new:
                    startNovelNewRankPage();
                    MobclickAgent.onEvent(mContext, "zyz_26");
                    break;
                case R.id.layout_sort:
                    startNovelCategoryPage();
                    MobclickAgent.onEvent(mContext, "zyz_5");
                    break;

                default:

                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_home_resource_novel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The super call runs first, and getRootView is used right after it to look up the views.
        super.initView(savedInstanceState);
        View v = getRootView();
        mBannerView = (BannerView) v.findViewById(R.id.banner_view);
        mBannerView.setIndicatorLocation(BannerView.IndicatorLocation.right);
        mLayoutSection = (ViewGroup) v.findViewById(R.id.layout_section);
        mLayoutListComplete = (ViewGroup) v.findViewById(R.id.layout_list_complete);
        mLayoutListHot = (ViewGroup) v.findViewById(R.id.layout_list_hot);
        mLayoutListNew = (ViewGroup) v.findViewById(R.id.layout_list_new);
        mLayoutSort = (ViewGroup) v.findViewById(R.id.layout_sort);
        // Sets the banner height through GZUtils with factor 0.46666667, before any poster data is
        // bound.
        GZUtils.scaleViewHeight(0.46666667F, mBannerView);
        // mPtrLayout is not assigned here, so it must already be available when this fragment's
        // initView runs.
        initRefreshLayout(mPtrLayout);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        mLayoutListComplete.setOnClickListener(mDelayedClickListener);
        mLayoutListHot.setOnClickListener(mDelayedClickListener);
        mLayoutListNew.setOnClickListener(mDelayedClickListener);
        mLayoutSort.setOnClickListener(mDelayedClickListener);
        // Retries from the error and no-data states call loadDataFromNet directly, so they skip
        // the network check that loadData does and always go to the server.
        joyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadDataFromNet();
            }
        });
        joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadDataFromNet();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When this is not the home page, nothing loads here; the first load then happens in
        // setUserVisibleHint once the tab becomes visible and isLoadedData is still false.
        if (isHomePage()) {
            loadData();
        }
    }

    /**
     * Network-only path, shared by the retry buttons, the NetworkEvent handler and loadData when a
     * connection exists.
     */
    protected void loadDataFromNet() {
        httpGetHomeNovel();
    }

    /**
     * Offline fallback: with no cached bean the error screen is shown; otherwise the cached bean
     * is rendered and the main content shown.
     */
    private void loadDataFromLocal() {
        HomeNovelBean bean = AppCacheControl.getHomePageNovel(getActivity().getApplicationContext());
        if (bean == null) {
            toError();
        } else {
            fillViewData(bean);
            toMain();
        }
    }

    @Override
    protected void loadData() {
        // Picks the source by current connectivity: online always means a fresh request, offline
        // means the cache.
        if (NetworkUtils.checkNetState(getActivity().getApplicationContext())) {
            loadDataFromNet();
        } else {
            loadDataFromLocal();
        }
    }

    private void httpGetHomeNovel() {
        // Results are routed into the progress layout states. A reply that fails isHttpRequestOk
        // shows the no-data screen, and a good one fills the views and scrolls back to the top.
        mApi.getHomeNovel(new NewJoyResponce<HomeNovelModel>() {
            @Override
            public void onSuccess(HomeNovelModel homeNovelModel) {
                if (isHttpRequestOk(homeNovelModel)) {
                    fillViewData(homeNovelModel.getData());
                    toMain();
                    scrollToTop();
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, HomeNovelModel errorModel) {
                // When content is already on screen, a failed refresh leaves it in place and only
                // shows a toast: the generic failure text if isHttpErrorEmpty says there is no
                // server message, else the server message. With nothing loaded yet, the error
                // screen is shown instead.
                if (isLoadedData()) {
                    if (isHttpErrorEmpty(errorModel)) {
                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.fail_load_general), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), errorModel.message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    toError();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                stopRefresh();
                return getActivity() != null;
            }
        });
    }

    /**
     * Stops auto-scroll while the adapter data is swapped, then starts it again at the end.
     */
    private void setPosters(final List<OpsPosters> listPoster) {
        endScroll();
        List<BannerAdapterBean> listBannerBean = parse2BannerBean(listPoster);
        // Clicks index back into the original listPoster by position. The analytics key is
        // 1-based, so position 0 logs "page_poster_1". Ad posters also send an ad statistic with
        // false on click.
        mBannerView.setBannerClickAndListData(new BannerView.BannerClickListener() {
            @Override
            public void onCLick(View view, int position) {
                // Any exception from the lookup, the click routing or the statistics, such as a
                // position outside listPoster, is caught and printed so a bad poster does not
                // break the banner.
                try {
                    OpsPosters opsPoster = listPoster.get(position);
                    FeedUtils.setPosterOnClick(getActivity(), opsPoster);
                    MobclickAgent.onEvent(getActivity(), "page_poster_" + (position + 1));
                    if (opsPoster.ad) {
                        StatisticsGenerator.getInstance().generateHomeBannerAD(opsPoster, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, listBannerBean, DisplayImageOptionsBuilder.getPlaceDisplayImageOptions(GZUtils.getImageLoadStateRes(GZUtils.ImageLoadState.poster)));
        mBannerView.setOnPageChangeListener(new BannerView.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    OpsPosters opsPoster = listPoster.get(position);
                    if (opsPoster.ad) {
                        StatisticsGenerator.getInstance().generateHomeBannerAD(opsPoster, true);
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

    /**
     * Shows the main content and also ends any pull-to-refresh in progress.
     */
    public void toMain() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
        stopRefresh();
    }

    /**
     * The oldTime argument is ignored, and unlike toMain() this overload leaves the refresh state
     * alone.
     */
    public void toMain(long oldTime) {
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
    }

    /**
     * Shows the error screen and ends the refresh, the same as toMain does.
     */
    public void toError() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toError();
        }
        stopRefresh();
    }

    /**
     * Unlike toMain and toError, this does not call stopRefresh itself; on the network path
     * onFinish does that.
     */
    public void toNoData() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toNoData();
        }
    }

    /**
     * The tag is set in fillViewData only when the bean has a non-empty sort list, so a bean with
     * only posters still counts as not loaded. Nothing in this class clears the tag.
     */
    private boolean isLoadedData() {
        return mLayoutSection.getTag() != null;
    }

    public void startScroll() {
        if (mBannerView != null) {
            mBannerView.startScroll();
        }
    }

    /**
     * Passes the event to the parent first, then reapplies the rank, bottom and tab-background
     * icons.
     */
    public void onEvent(HomeIconEvent event) {
        onParentEvent(event);
        setRanksIcon();
        setBottomIcon();
        setAllBottomTabBg();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getActivity guard skips all work while the fragment is detached. Becoming visible
        // loads once if nothing is shown yet and otherwise resumes the banner; becoming hidden
        // always stops it.
        if (getActivity() != null) {
            if (isVisibleToUser) {
                if (!isLoadedData()) {
                    loadData();
                } else {
                    startScroll();
                }
            } else {
                endScroll();
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the carousel while the fragment is paused; onResume restarts it.
        super.onPause();
        endScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startScroll();
    }

    public void endScroll() {
        if (mBannerView != null) {
            mBannerView.stopScroll();
        }
    }

    public void onEvent(NetworkEvent event) {
        // Reloads only when checkNetState confirms a connection and the event reports a change
        // from NETWORK_NO_CONNECT to wifi or mobile. For example, wifi to mobile with oldStatus
        // NETWORK_WIFI does nothing, and any other status value also does nothing.
        if (NetworkUtils.checkNetState(mContext)) {
            // reload when the network comes back after having been unavailable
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
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A null bean changes nothing. A non-null bean always replaces the posters, even when its sort
     * list is empty, but the sections, the loaded tag and the cache are only touched when the sort
     * list has entries.
     */
    private void fillViewData(HomeNovelBean dataBean) {
        if (dataBean != null) {
            setPosters(dataBean.getPoster());
            final List<String> listSort = dataBean.getSort();
            if (!GZUtils.isEmptyCollection(listSort)) {
                mLayoutSection.setTag(dataBean);
                // Clears the previous sections so a refresh rebuilds the list instead of appending
                // a second copy.
                mLayoutSection.removeAllViews();

                int marginBottom = getSectionMarginBottom();
                int sortSize = listSort.size();
                View item;
                final int sortLastIndex = sortSize - 1;
                // The sort strings decide both which sections appear and their order. The builders
                // are: hotNovel → fillNewUpperViewData, lastUpdated → fillNewNovelViewData,
                // recommend → fillRecommendViewData, special → fillNovelMenuViewData, weekRank →
                // fillWeekListView. Empty or unrecognised strings are skipped, and each builder
                // adds its own views to mLayoutSection.
                for (int i = 0; i < sortSize; i++) {
                    final String sort = listSort.get(i);
                    if (!TextUtils.isEmpty(sort)) {
                        item = null;
                        if (SectionSortNovel.hotNovel.toString().equals(sort)) {
                            final List<Novel> listNewUpper = dataBean.getHotNovel();
                            item = fillNewUpperViewData(listNewUpper);
                        } else if (SectionSortNovel.lastUpdated.toString().equals(sort)) {
                            final List<LastUpdatedBean> listNewNovel = dataBean.getLastUpdated();
                            item = fillNewNovelViewData(listNewNovel);
                        } else if (SectionSortNovel.recommend.toString().equals(sort)) {
                            final List<OpsBanner> listRecommend = dataBean.getRecommend();
                            item = fillRecommendViewData(listRecommend);
                        } else if (SectionSortNovel.special.toString().equals(sort)) {
                            final List<Special> listSpecial = dataBean.getSpecial();
                            item = fillNovelMenuViewData(listSpecial);
                        } else if (SectionSortNovel.weekRank.toString().equals(sort)) {
                            final List<Novel> listWeek = dataBean.getWeekRank();
                            item = fillWeekListView(listWeek);
                        }
                        // The bottom margin goes on every section except the one at the last sort
                        // index. For example, with sort ["recommend", "weekRank"], only the
                        // recommend view gets it. The check uses the sort index, so a skipped last
                        // entry still leaves a margin on the section before it, and item is null
                        // when its builder returned early.
                        if (i < sortLastIndex) {
                            setMarginBottom(item, marginBottom);
                        }
                    }
                }
                // Writes the bean to the cache only while online. A bean that loadDataFromLocal
                // just read from the cache while offline is therefore not written back.
                if (NetworkUtils.checkNetState(getActivity().getApplicationContext())) {
                    AppCacheControl.setHomePageNovel(getActivity().getApplicationContext(), dataBean);
                }
            }
        }
    }

    /*******************
     * start page
     ****************************/
    private void startNovelCategoryPage() {
        // Opens the category browser with no extras.
        Intent categoryIntent = new Intent(getContext(), NovelCategoryActivity.class);
        startActivity(categoryIntent);
    }

    /**
     * Opens NovelRankActivity with "novel_flag" set to ConstantValue.WEEK_FLAG and logs key
     * "zyz_17"; it is reached from the weekly list's "more" button.
     */
    private void startWeekRankMorePage() {
        Intent weekCompositorIntent = new Intent(getContext(), NovelRankActivity.class);
        weekCompositorIntent.putExtra("novel_flag", ConstantValue.WEEK_FLAG);
        startActivity(weekCompositorIntent);
        MobclickAgent.onEvent(getContext(), "zyz_17");
    }

    private void startNovelHotRankPage() {
        // Hot ranking: the same NovelRankActivity as the week and new pages, told apart only by
        // the ALL_FLAG value in "novel_flag".
        Intent rankIntent = new Intent(getContext(), NovelRankActivity.class);
        rankIntent.putExtra("novel_flag", ConstantValue.ALL_FLAG);
        startActivity(rankIntent);
    }

    private void startNovelFinishRankPage() {
        // The completed-novel list goes to its own activity, with the literal "DONE" as
        // "novel_flag" rather than a ConstantValue field.
        Intent intentFinish = new Intent(getContext(), NovelFinishActivity.class);
        intentFinish.putExtra("novel_flag", "DONE");
        startActivity(intentFinish);
    }

    private void startNovelNewRankPage() {
        // Opens NovelRankActivity with "novel_flag" set to ConstantValue.NEAR_UPDATE_FLAG.
        Intent allCompositorIntent = new Intent(getContext(), NovelRankActivity.class);
        allCompositorIntent.putExtra("novel_flag", ConstantValue.NEAR_UPDATE_FLAG);
        startActivity(allCompositorIntent);
    }

    /**
     * Overloaded for the two bean types in this screen: Novel passes its novelId as "NOVEL_ID",
     * and LastUpdatedBean passes its opsId under the same key. A null argument is ignored.
     */
    protected void startNovelDetailPage(Novel novel) {
        if (novel != null) {
            Intent novelIntent = new Intent(getActivity().getApplicationContext(), NovelDetailActivity.class);
            novelIntent.putExtra("NOVEL_ID", novel.novelId);
            startActivity(novelIntent);
        }
    }

    protected void startNovelDetailPage(LastUpdatedBean novel) {
        if (novel != null) {
            Intent novelIntent = new Intent(getActivity().getApplicationContext(), NovelDetailActivity.class);
            novelIntent.putExtra("NOVEL_ID", novel.opsId);
            startActivity(novelIntent);
        }
    }

    /**
     * Passes the special's opsId and title as "special_id" and "special_name"; a null special is
     * ignored.
     */
    protected void startSpecialPage(Special special) {
        if (special != null) {
            Intent specialIntent = new Intent(mContext, SpecialActivity.class);
            specialIntent.putExtra("special_id", special.opsId);
            specialIntent.putExtra("special_name", special.title);
            startActivity(specialIntent);
        }
    }

    /*******************
     * start page end
     ****************************/

    private View getWeekListView() {
        // Inflated without a parent, so the row gets default layout params when fillWeekListView
        // adds it to mLayoutSection.
        View item = View.inflate(getActivity().getApplicationContext(), R.layout.item_novel_week_list, null);
        return item;
    }

    /**
     * Adds a titled weekly ranking: a title bar whose "more" opens the week rank page, then one
     * row per novel, with a horizontal divider between rows but not after the last. It returns the
     * last row so fillViewData can put the section's bottom margin on it. An empty or null list
     * adds nothing and returns null.
     */
    private View fillWeekListView(final List<Novel> list) {
        if (GZUtils.isEmptyCollection(list)) {
            return null;
        }
        int size = list.size();
        final int lastIndex = size - 1;

        View resultView = null;
        final View titleLayout = getSectionTitle(getString(R.string.home_section_title_week_list), true);
        final View moreView = titleLayout.findViewById(R.id.layout_more);
        moreView.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startWeekRankMorePage();
            }
        });
        mLayoutSection.addView(titleLayout);
        for (int i = 0; i < size; i++) {
            final Novel novel = list.get(i);
            final View weekListView = getWeekListView();
            // Both the whole row and its tag list open the novel's detail page, but only the row
            // click logs "zyz_16".
            weekListView.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    startNovelDetailPage(novel);

                    MobclickAgent.onEvent(getContext(), "zyz_16");
                }
            });

            ImageView imgCover = (ImageView) weekListView.findViewById(R.id.img_cover);
            TextView tvTitle = (TextView) weekListView.findViewById(R.id.tv_title);
            TextView tvAuthor = (TextView) weekListView.findViewById(R.id.tv_author);
            TextView tvUpdateTo = (TextView) weekListView.findViewById(R.id.tv_update_to);
            TextView tvHotValue = (TextView) weekListView.findViewById(R.id.tv_hot_value);
            ImageView imgOrder = (ImageView) weekListView.findViewById(R.id.img_order);
            tvTitle.setText(StringUtils.formatNull(novel.novelName));
            tvAuthor.setText(StringUtils.formatNull(novel.authorName));

            String updateTo = getHotRankNovelUpdateTo(novel);
            tvUpdateTo.setText(updateTo);
            String hotValueStr = getHotValueStr(novel.count);
            tvHotValue.setText(hotValueStr);
            GZUtils.displayImage(GZUtils.getImageUrlForKey(novel.coverKey), imgCover, getResources().getDimensionPixelSize(R.dimen.item_novel_cover_width), GZUtils.ImageLoadState.novelCover);

            GZRecyclerView ryTags = (GZRecyclerView) weekListView.findViewById(R.id.ry_tags);
            initRyTags(ryTags);
            setTgs(ryTags, novel.categoryVOs);
            ryTags.setOnRyClickListener(new GZRecyclerView.OnRyClickListener() {
                @Override
                public void onClick(View v) {
                    startNovelDetailPage(novel);
                }
            });

            // Ranks are 1-based, so the first row asks for order image 1. The image is set only
            // when a positive resource id comes back, and otherwise the layout's own image stays.
            int imgResId = getOrderImageResId(i + 1);
            if (imgResId > 0) {
                imgOrder.setImageResource(imgResId);
            }
            mLayoutSection.addView(weekListView);
            if (i == lastIndex) {
                resultView = weekListView;
            } else {
                mLayoutSection.addView(getDividerHorizontal());
            }
        }


        return resultView;
    }

    /**
     * Builds the recommend grid. Item 0 spans two columns at full width, and later items fill one
     * weighted column each at i % columnCount. The title's "more" button is forced visible here
     * because the title is requested with false. The section sets its own bottom margin, which
     * fillViewData may set again.
     */
    private View fillRecommendViewData(final List<OpsBanner> listRecommend) {
        View item = null;
        if (GZUtils.isEmptyCollection(listRecommend)) {
            return null;
        }
        View titleLayout = getSectionTitle(getString(R.string.home_section_title_recommend), false);
        mLayoutSection.addView(titleLayout);
        View btnMore = titleLayout.findViewById(R.id.layout_more);
        btnMore.setVisibility(View.VISIBLE);
        btnMore.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
               startMorePageRecommendNovel();
            }
        });

        Context context = getActivity().getApplicationContext();
        item = View.inflate(context, R.layout.item_comic_recommend, null);
        GridLayout gridLayout = (GridLayout) item.findViewById(R.id.layout_recommend);

        // Image heights are half the width each tile gets. bigWidth is the display width minus the
        // grid's left and right padding. smallWidth is half the display width minus the left
        // padding and the 12dp gap.
        int parentLeft = gridLayout.getPaddingLeft();
        int parentRight = gridLayout.getPaddingRight();
        int lrPadding = parentLeft + parentRight;
        int displayWidth = GZUtils.getDisplayWidth(getActivity().getApplicationContext());
        int halfDisplayWidth = displayWidth / 2;
        int rightMargin = GZUtils.dp2px(context, 12);
        int topMargin = GZUtils.dp2px(context, 16);
        int bigWidth = displayWidth - lrPadding;
        int smallWidth = halfDisplayWidth - parentLeft - rightMargin;
        int size = listRecommend.size();
        int columnCount = gridLayout.getColumnCount();
        GridLayout.Spec columnSpec;
        GridLayout.Spec rowSpec;
        GridLayout.LayoutParams layoutParams;
        for (int i = 0; i < size; i++) {
            OpsBanner recommendData = listRecommend.get(i);
            View child = View.inflate(context, R.layout.child_comic_recommend, null);
            if (i == 0) {
                columnSpec = GridLayout.spec(0, 2);
            } else {
                // Width 0 with weight 1f makes the weighted GridLayout share each row's width
                // between the small tiles.
                columnSpec = GridLayout.spec(i % columnCount, 1f);
            }
            rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
            layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            if (i == 0) {
                layoutParams.width = GridLayout.LayoutParams.MATCH_PARENT;
                layoutParams.setGravity(Gravity.FILL);
            } else {
                layoutParams.width = 0;
            }
            if (i > 0) {
                layoutParams.topMargin = topMargin;

                // The gap goes on the tile before a column boundary. Assuming columnCount is 2:
                // i=1 sits in column 1 and (1+2)%2=1, so no margin; i=2 sits in column 0 and
                // (2+2)%2=0, so it gets the right margin that separates it from i=3.
                if ((i + 2) % columnCount == 0) {
                    layoutParams.rightMargin = rightMargin;
                }
            }
            gridLayout.addView(child, layoutParams);
            ImageView imgCover = (ImageView) child.findViewById(R.id.img_cover);
            TextView tvTitle = (TextView) child.findViewById(R.id.tv_title);
            tvTitle.setText(StringUtils.formatNull(recommendData.title));
            if (i == 0) {
                // The big tile loads at full display width and the small ones at half, matching
                // the space each takes.
                GZUtils.displayImage(GZUtils.getImageUrlForKey(recommendData.coverKey), imgCover, displayWidth, GZUtils.ImageLoadState.homeRecommendBig);
                GZUtils.scaleViewHeight(0.5f, imgCover, bigWidth);
            } else {
                GZUtils.displayImage(GZUtils.getImageUrlForKey(recommendData.coverKey), imgCover, halfDisplayWidth, GZUtils.ImageLoadState.homeRecommendSmall);
                GZUtils.scaleViewHeight(0.5f, imgCover, smallWidth);
            }
            // Click routing is left to FeedUtils with the type "comic"; the listener passed in
            // does nothing extra.
            FeedUtils.setComicBannerOnClick(getContext(), child, recommendData, 0, "comic", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        mLayoutSection.addView(item);
        setMarginBottom(item, getSectionMarginBottom());
        return item;
    }

    /**
     * Builds the grid for the lastUpdated sort key from LastUpdatedBean entries. Each tile opens
     * the detail page by opsId and logs "zyz_20"; the title's "more" button opens the
     * BANNER_NEW_NOVEL list and logs "zyz_21".
     */
    private View fillNewNovelViewData(final List<LastUpdatedBean> listNewNovel) {
        View item = null;
        if (GZUtils.isEmptyCollection(listNewNovel)) {
            return null;
        }
        View titleLayout = getSectionTitle(getString(R.string.home_section_title_new_novel), true);
        mLayoutSection.addView(titleLayout);
        View btnMore = titleLayout.findViewById(R.id.layout_more);
        btnMore.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startMorePage(BannerMainEnum.BANNER_NEW_NOVEL);
                MobclickAgent.onEvent(getContext(), "zyz_21");
            }
        });

        Context context = getActivity().getApplicationContext();
        item = View.inflate(context, R.layout.item_comic_new_comic, null);
        GridLayout gridLayout = (GridLayout) item.findViewById(R.id.layout_new_comic);
        int rightMargin = GZUtils.dp2px(context, 16);
        int topMargin = GZUtils.dp2px(context, 16);
        int columnCount = gridLayout.getColumnCount();
        int size = listNewNovel.size();
        GridLayout.Spec columnSpec;
        GridLayout.Spec rowSpec;
        GridLayout.LayoutParams layoutParams;
        for (int i = 0; i < size; i++) {
            final LastUpdatedBean novel = listNewNovel.get(i);
            columnSpec = GridLayout.spec(i % columnCount, 1f);
            rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
            layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = 0;
            View child = View.inflate(context, R.layout.child_item_novel_new_novel, null);
            int itemIndex = i + 1;
            // itemIndex is 1-based, so a remainder of 0 marks the last column, which gets no right
            // margin. Only the first column of rows after the first gets a top margin. For
            // example, with columnCount 3, item 4 has remainder 1 and gets it, while items 5 and 6
            // do not.
            int remainder = itemIndex % columnCount;
            if (remainder != 0) {
                layoutParams.rightMargin = rightMargin;
            }
            if (itemIndex > columnCount) {
                if (remainder == 1) {
                    layoutParams.topMargin = topMargin;
                }
            }
            gridLayout.addView(child, layoutParams);
            child.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    MobclickAgent.onEvent(getContext(), "zyz_20");
                    startNovelDetailPage(novel);
                }
            });

            ImageView imgCover = (ImageView) child.findViewById(R.id.img_cover);
            TextView tvTitle = (TextView) child.findViewById(R.id.tv_title);
            TextView tvUpdateTo = (TextView) child.findViewById(R.id.tv_update_to);

            // Covers load at the width given by getDisplayWidthWeight(3); the same call is used
            // for the hotNovel grid.
            int coverWidth = getDisplayWidthWeight(3);
            GZUtils.displayImage(GZUtils.getImageUrlForKey(novel.coverKey), imgCover, coverWidth, GZUtils.ImageLoadState.novelCover);
            GZUtils.scaleViewHeight(1.3298078f, imgCover);
            tvTitle.setText(StringUtils.formatNull(novel.title));
            String updateTo = getUpdateTo(novel);
            tvUpdateTo.setText(updateTo);
            GZUtils.scaleViewHeight(1f, imgCover);
        }
        mLayoutSection.addView(item);
        return item;
    }

    /**
     * Builds the grid for the special sort key. Each tile opens SpecialActivity through
     * startSpecialPage and logs "zyz_22", and "more" opens MENU_NOVEL and logs "zyz_23". This
     * section sets its own bottom margin as well.
     */
    private View fillNovelMenuViewData(final List<Special> listSpecial) {
        View item = null;
        if (GZUtils.isEmptyCollection(listSpecial)) {
            return null;
        }
        View titleLayout = getSectionTitle(getString(R.string.home_section_title_novel_menu), true);
        mLayoutSection.addView(titleLayout);
        View btnMore = titleLayout.findViewById(R.id.layout_more);
        btnMore.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startMorePage(BannerMainEnum.MENU_NOVEL);
                MobclickAgent.onEvent(getContext(), "zyz_23");
            }
        });

        Context context = getActivity().getApplicationContext();
        item = View.inflate(context, R.layout.item_comic_menu, null);
        GridLayout gridLayout = (GridLayout) item.findViewById(R.id.layout_comic_menu);

        int rightMargin = GZUtils.dp2px(context, 16);
        int topMargin = GZUtils.dp2px(context, 16);
        int columnCount = gridLayout.getColumnCount();
        int size = listSpecial.size();
        GridLayout.Spec columnSpec;
        GridLayout.Spec rowSpec;
        GridLayout.LayoutParams layoutParams;
        for (int i = 0; i < size; i++) {
            final Special special = listSpecial.get(i);
            columnSpec = GridLayout.spec(i % columnCount, 1f);
            rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
            layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = 0;
            View child = View.inflate(context, R.layout.child_item_comic_menu, null);
            int itemIndex = i + 1;
            // Unlike the lastUpdated grid, every tile after the first row gets the top margin, not
            // only first-column tiles. The last column in each row still gets no right margin.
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
            int coverWidth = getDisplayWidthWeight(2);
            GZUtils.displayImage(GZUtils.getImageUrlForKey(special.coverKey), imgCover, coverWidth, GZUtils.ImageLoadState.homeRecommendSmall);
            // Cover height is set through GZUtils with factor 0.5685185, after loading at the
            // width from getDisplayWidthWeight(2).
            GZUtils.scaleViewHeight(0.5685185f, imgCover);
            child.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    MobclickAgent.onEvent(getContext(), "zyz_22");
                    startSpecialPage(special);
                }
            });
        }
        mLayoutSection.addView(item);
        setMarginBottom(item, getSectionMarginBottom());
        return item;
    }

    /**
     * Builds the grid for the hotNovel sort key from Novel entries. Each tile opens the detail
     * page by novelId and logs "zyz_24", and "more" opens BANNER_NOVEL_NEW_UPPER and logs
     * "zyz_25". It has a 19dp top margin between rows instead of 16dp, and leaves the bottom
     * margin to fillViewData.
     */
    private View fillNewUpperViewData(final List<Novel> listNewUpper) {
        View item = null;
        if (GZUtils.isEmptyCollection(listNewUpper)) {
            return null;
        }
        View titleLayout = getSectionTitle(getString(R.string.home_section_title_new_upper), true);
        mLayoutSection.addView(titleLayout);
        View btnMore = titleLayout.findViewById(R.id.layout_more);
        btnMore.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startMorePage(BannerMainEnum.BANNER_NOVEL_NEW_UPPER);
                MobclickAgent.onEvent(getContext(), "zyz_25");
            }
        });

        Context context = getActivity().getApplicationContext();
        item = View.inflate(context, R.layout.item_comic_new_upper, null);
        GridLayout gridLayout = (GridLayout) item.findViewById(R.id.layout_comic_new_upper);

        int rightMargin = GZUtils.dp2px(context, 16);
        int topMargin = GZUtils.dp2px(context, 19);
        int columnCount = gridLayout.getColumnCount();
        int size = listNewUpper.size();
        GridLayout.Spec columnSpec;
        GridLayout.Spec rowSpec;
        GridLayout.LayoutParams layoutParams;
        for (int i = 0; i < size; i++) {
            final Novel novel = listNewUpper.get(i);
            columnSpec = GridLayout.spec(i % columnCount, 1f);
            rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
            layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = 0;
            View child = View.inflate(context, R.layout.child_item_novel_new_upper, null);
            int itemIndex = i + 1;
            // With a 1-based itemIndex, only the last column skips the right margin, and every
            // tile past the first row gets the top margin.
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
            tvTitle.setText(StringUtils.formatNull(novel.novelName));
            // Uses getNovelUpdateTo for Novel here, whereas the weekly rows use
            // getHotRankNovelUpdateTo for the same type.
            String updateTo = getNovelUpdateTo(novel);
            tvUpdateTo.setText(updateTo);
            int coverWidth = getDisplayWidthWeight(3);
            GZUtils.displayImage(GZUtils.getImageUrlForKey(novel.coverKey), imgCover, coverWidth, GZUtils.ImageLoadState.novelCover);
            GZUtils.scaleViewHeight(1f, imgCover);
            child.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    MobclickAgent.onEvent(getContext(), "zyz_24");
                    startNovelDetailPage(novel);
                }
            });
        }
        mLayoutSection.addView(item);
        return item;
    }

}
