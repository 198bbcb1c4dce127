/*
 * Shared base for the home resource pages. initView binds a progress layout, a pull-to-refresh
 * frame and a scroll view from the root view, and the fragment stays registered on the default
 * EventBus from attach to detach. Icon data from a HomeIconEvent goes through onParentEvent into
 * the shared mHomeIconMap, keyed by module, and setBottomTabBg, setBottomIcon and setRanksIcon
 * read that map, so they draw nothing until it has been filled. initRefreshLayout routes pull-down
 * to loadData, which subclasses override, and stopRefresh closes the header or footer. The
 * remaining helpers build section titles, format update text and open the "more" pages.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.HomeIconEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.comic.LastUpdatedBean;
import com.fenvitec.boluofan.newbean.home.HomeIconBean;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newbean.other.CategoryVO;
import com.fenvitec.boluofan.newmodel.home.HomeIconModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicRecommendActivity;
import com.fenvitec.boluofan.ui.activity.comic.NewHotInfoActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelRecommendActivity;
import com.fenvitec.boluofan.ui.adapter.TagRankAdapter;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.views.bannerMain.BannerMainEnum;
import com.fenvitec.boluofan.views.recyclerview.DividerVerticalDecoration;
import com.fenvitec.boluofan.views.refresh.RefreshFooterHome;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: 首页资源站
 */
public class BaseResourceFragment extends BaseFragment {

    /**
     * Bound in initView from the root view, so it stays null before that call or when the layout
     * has no such id.
     */
    protected JoyProgressFramelayout joyProgressLayout;

    /**
     * Bound in initView. stopRefresh, setBottomIcon and setCanRefresh each return early while it
     * is null.
     */
    protected PtrClassicFrameLayout mPtrLayout = null;

    /**
     * Bound in initView. scrollToTop does nothing while it is null.
     */
    protected NestedScrollView mScrollView = null;

    protected final int NEW_UPPER_ROW_SPACE = 19;

    enum SectionSortComic {
        weekRank, recommend, lastUpdated, special, hotBook;
    }

    enum SectionSortNovel {
        weekRank, recommend, lastUpdated, special, hotNovel;
    }

    /**
     * Sorts books by count, highest first. For counts 5 and 3 it returns -1, so the 5 comes first.
     * Equal counts return 0, so a stable sort keeps their input order.
     */
    public class SortByCountComic implements Comparator<Book> {
        @Override
        public int compare(Book left, Book right) {
            if (left.count > right.count) {
                return -1;
            } else if (left.count < right.count) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Same descending order by count as SortByCountComic, but for novels.
     */
    public class SortByCountNovel implements Comparator<Novel> {
        @Override
        public int compare(Novel left, Novel right) {
            if (left.count > right.count) {
                return -1;
            } else if (left.count < right.count) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Written only by setUserVisibleHint while the fragment has no activity. Read back through
     * isHomePage.
     */
    private boolean mIsHomePage = false;
    /**
     * 首页部分图标Map
     */
    protected Map<String, HomeIconBean> mHomeIconMap;
    /**
     * Passed to setLoadingMinTime in initRefreshLayout, so a refresh indicator stays up at least
     * this long even when loading ends sooner.
     */
    protected final int mLoadingMinTime = 200;

    /**
     * Creates the icon map once here, so it is never null. initHomeIconMap clears and refills this
     * same instance rather than replacing it.
     */
    public BaseResourceFragment() {
        mHomeIconMap = new HashMap<String, HomeIconBean>(13);
    }

    /**
     * 是否可以刷新
     */
    protected boolean mIsCanRefresh = true;

    /**
     * Returns 0, so this class supplies no layout of its own. Concrete pages give the layout.
     */
    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View v = getRootView();

        joyProgressLayout = (JoyProgressFramelayout) v.findViewById(R.id.joy_progress_layout);
        mPtrLayout = (PtrClassicFrameLayout) v.findViewById(R.id.material_style_ptr_frame);
        mScrollView = (NestedScrollView) v.findViewById(R.id.scrollview);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The scroll is posted to the view's message queue, so it runs after layout passes already
     * pending and not in the middle of one.
     */
    public void scrollToTop() {
        if (mScrollView != null) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, 0);
                }
            });
        }
    }

    /**
     * -1 is MATCH_PARENT, so the divider spans the full width at 0.5dp tall, converted to pixels.
     * getActivity() is dereferenced, so the fragment must be attached.
     */
    public View getDividerHorizontal() {
        int dividerHeight = GZUtils.dp2px(getActivity().getApplicationContext(), 0.5f);
        View divider = new View(getActivity());
        divider.setBackgroundResource(R.color.home_divider_horizontal);
        divider.setLayoutParams(new ViewGroup.LayoutParams(-1, dividerHeight));
        return divider;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Paired with unregister in onDetach, so the bus holds this fragment only while it is
        // attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The greenrobot EventBus 2 API rejects a subscriber that has no public onEvent method. This
     * empty handler gives every subclass one, so register in onAttach succeeds.
     */
    public void onEvent(int success) {
    }

    /**
     * 根据首页图标事件初始化图标数据
     *
     * @see HomeIconEvent
     */
    protected void onParentEvent(HomeIconEvent event) {
        // Unwraps model, then data, then list. A null at any level stops here and leaves the
        // current icon map unchanged.
        HomeIconModel model = event.getHomeIconModel();
        if (model != null) {
            HomeIconModel.DataBean dataBean = model.getData();
            if (dataBean != null) {
                List<HomeIconBean> homeIconBeanList = dataBean.getList();
                initHomeIconMap(homeIconBeanList);
            }
        }
    }

    /**
     * 设置首页底部选中效果
     */
    protected void setBottomTabBg(String bottomType) {
        // Each tab type maps to a normal key, an "_ACTIVE" key and an ImageView in the host
        // activity. An unknown type leaves all three null and returns at the check below.
        if (TextUtils.isEmpty(bottomType)) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        HomeIconBean iconBean = null;
        HomeIconBean iconBeanActive = null;
        ImageView imgBottomTab = null;

        if ("ZIYUANZHAN".equals(bottomType)) {
            iconBean = mHomeIconMap.get("ZIYUANZHAN");
            iconBeanActive = mHomeIconMap.get("ZIYUANZHAN_ACTIVE");
            imgBottomTab = (ImageView) activity.findViewById(R.id.rl_fan);
        } else if ("SHUJIA".equals(bottomType)) {
            iconBean = mHomeIconMap.get("SHUJIA");
            iconBeanActive = mHomeIconMap.get("SHUJIA_ACTIVE");
            imgBottomTab = (ImageView) activity.findViewById(R.id.rl_bookrack);
        } else if ("QUANZI".equals(bottomType)) {
            iconBean = mHomeIconMap.get("QUANZI");
            iconBeanActive = mHomeIconMap.get("QUANZI_ACTIVE");
            imgBottomTab = (ImageView) activity.findViewById(R.id.rl_feed);
        } else if ("WODE".equals(bottomType)) {
            iconBean = mHomeIconMap.get("WODE");
            iconBeanActive = mHomeIconMap.get("WODE_ACTIVE");
            imgBottomTab = (ImageView) activity.findViewById(R.id.user_home);
        }

        // All three are required. If either icon is missing from the map, the tab keeps its
        // current background.
        if (iconBean == null || iconBeanActive == null || imgBottomTab == null) {
            return;
        }

        final int imageWidth = iconBean.getWidth();
        // The icon width goes into the thumbnail parameter. A width of 60 gives
        // "?imageMogr2/auto-orient/thumbnail/60x". Both URLs share the normal icon's width.
        String imageParam = "?imageMogr2/auto-orient/thumbnail/" + imageWidth + "x";
        final String normalImgUrl = GZUtils.getImageUrlForKey(iconBean.getCoverKey()) + imageParam;
        final String activeImgUrl = GZUtils.getImageUrlForKey(iconBeanActive.getCoverKey()) + imageParam;

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Both loads run asynchronously and finish in either order. Each callback adds its own
        // bitmap and calls setSelectorBg, and only the call that finds both entries applies the
        // selector. If both beans share a cover key, the two URLs are equal, the map holds one
        // entry, and the background is left unchanged.
        final Map<String, Drawable> selectorDrawableMap = new HashMap<>();

        final ImageView finalImgBottomTab = imgBottomTab;
        imageLoader.loadImage(normalImgUrl, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                selectorDrawableMap.put(normalImgUrl, new BitmapDrawable(getResources(), loadedImage));
                setSelectorBg(finalImgBottomTab, selectorDrawableMap, normalImgUrl, activeImgUrl);
            }
        });
        imageLoader.loadImage(activeImgUrl, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                selectorDrawableMap.put(activeImgUrl, new BitmapDrawable(getResources(), loadedImage));
                setSelectorBg(finalImgBottomTab, selectorDrawableMap, normalImgUrl, activeImgUrl);
            }
        });
    }

    /**
     * 给控件设置背景选择器，两张图片都加载完成后才生效
     */
    protected void setSelectorBg(View view, Map<String, Drawable> selectorDrawableMap, String normal, String active) {
        // Returns until both bitmaps have arrived. A size of at least 2 alone is not enough, so
        // the two lookups below also confirm that the entries belong to these exact URLs.
        if (view == null || selectorDrawableMap.size() < 2) {
            return;
        }

        Drawable normalDrawable = selectorDrawableMap.get(normal);
        Drawable activeDrawable = selectorDrawableMap.get(active);
        if (normalDrawable == null || activeDrawable == null) {
            return;
        }

        // A StateListDrawable uses the first state set that matches. The selected state must
        // therefore come before the empty set, which matches everything. In the reverse order the
        // tab would always show the normal image.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, activeDrawable);
        selector.addState(new int[]{}, normalDrawable);
        view.setBackgroundDrawable(selector);
    }

    /**
     * 为首页底部按钮设置图标选择器
     */
    protected void setAllBottomTabBg() {
        // Each call is independent and starts two image loads, so eight loads in all. A tab whose
        // icons are missing is simply skipped.
        setBottomTabBg("ZIYUANZHAN");
        setBottomTabBg("SHUJIA");
        setBottomTabBg("QUANZI");
        setBottomTabBg("WODE");
    }

    /**
     * 初始化首页底部刷新样式
     */
    protected void setBottomIcon() {
        // Needs both the refresh frame and a filled icon map. Because it also needs the
        // RefreshFooterHome that initRefreshLayout installs, call it after initRefreshLayout and
        // after the icons have arrived.
        if (mPtrLayout == null || GZUtils.isEmptyMap(mHomeIconMap)) {
            return;
        }
        if (mPtrLayout == null) {
            return;
        }
        HomeIconBean bottomBean = mHomeIconMap.get("BOTTOM");
        if (bottomBean == null) {
            return;
        }
        View footerView = mPtrLayout.getFooterView();
        if (footerView == null || !(footerView instanceof RefreshFooterHome)) {
            return;
        }
        final RefreshFooterHome footerHomeView = (RefreshFooterHome) footerView;

        ImageView imgAnim = footerHomeView.getImgAnim();
        if (imgAnim == null) {
            return;
        } else {
            String coverUrl = GZUtils.getImageUrlForKey(bottomBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgAnim, bottomBean.getWidth(), GZUtils.ImageLoadState.NULL);
        }
    }

    /**
     * 设置排行榜图标
     */
    protected void setRanksIcon() {
        // Reads the four rank keys from the shared map. Each missing bean skips only its own
        // image, so the others still load.
        if (GZUtils.isEmptyMap(mHomeIconMap)) {
            return;
        }
        //首页 排行榜
        HomeIconBean listHotBean = mHomeIconMap.get("RANK");
        //首页 完结榜
        HomeIconBean imgListCompleteBean = mHomeIconMap.get("DONE");
        //首页 新书榜
        HomeIconBean imgListNewBean = mHomeIconMap.get("NEW_WORK");
        //首页 分类
        HomeIconBean imgSortBean = mHomeIconMap.get("CATEGORY");

        View rootView = getRootView();
        ImageView imgListHot = (ImageView) rootView.findViewById(R.id.img_list_hot);
        ImageView imgListComplete = (ImageView) rootView.findViewById(R.id.img_list_complete);
        ImageView imgListNew = (ImageView) rootView.findViewById(R.id.img_list_new);
        ImageView imgSort = (ImageView) rootView.findViewById(R.id.img_sort);

        if (listHotBean != null) {
            String coverUrl = GZUtils.getImageUrlForKey(listHotBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgListHot, listHotBean.getWidth(), GZUtils.ImageLoadState.head);
        }
        if (imgListCompleteBean != null) {
            String coverUrl = GZUtils.getImageUrlForKey(imgListCompleteBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgListComplete, imgListCompleteBean.getWidth(), GZUtils.ImageLoadState.head);
        }
        if (imgListNewBean != null) {
            String coverUrl = GZUtils.getImageUrlForKey(imgListNewBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgListNew, imgListNewBean.getWidth(), GZUtils.ImageLoadState.head);
        }
        if (imgSortBean != null) {
            String coverUrl = GZUtils.getImageUrlForKey(imgSortBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgSort, imgSortBean.getWidth(), GZUtils.ImageLoadState.head);
        }
    }

    /**
     * 设置排行榜图标
     */
    protected void setRanksIcon(List<HomeIconBean> list) {
        // Takes a raw list instead of mHomeIconMap. It filters the list through getHomeRanksIcon
        // and leaves the shared map untouched.
        if (GZUtils.isEmptyCollection(list)) {
            return;
        }
        Map<String, HomeIconBean> ranksIcon = getHomeRanksIcon(list);
        if (GZUtils.isEmptyMap(ranksIcon)) {
            return;
        }
        //首页 排行榜
        HomeIconBean listHotBean = ranksIcon.get("RANK");
        //首页 完结榜
        HomeIconBean imgListCompleteBean = ranksIcon.get("DONE");
        //首页 新书榜
        HomeIconBean imgListNewBean = ranksIcon.get("NEW_WORK");
        //首页 分类
        HomeIconBean imgSortBean = ranksIcon.get("CATEGORY");

        View rootView = getRootView();
        ImageView imgListHot = (ImageView) rootView.findViewById(R.id.img_list_hot);
        ImageView imgListComplete = (ImageView) rootView.findViewById(R.id.img_list_complete);
        ImageView imgListNew = (ImageView) rootView.findViewById(R.id.img_list_new);
        ImageView imgSort = (ImageView) rootView.findViewById(R.id.img_sort);

        if (listHotBean != null) {
            String coverUrl = GZUtils.getImageUrlForKey(listHotBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgListHot, listHotBean.getWidth(), GZUtils.ImageLoadState.head);
        }
        if (imgListCompleteBean != null) {
            String coverUrl = GZUtils.getImageUrlForKey(imgListCompleteBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgListComplete, imgListCompleteBean.getWidth(), GZUtils.ImageLoadState.head);
        }
        if (imgListNewBean != null) {
            String coverUrl = GZUtils.getImageUrlForKey(imgListNewBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgListNew, imgListNewBean.getWidth(), GZUtils.ImageLoadState.head);
        }
        if (imgSortBean != null) {
            String coverUrl = GZUtils.getImageUrlForKey(imgSortBean.getCoverKey());
            GZUtils.displayImage(coverUrl, imgSort, imgSortBean.getWidth(), GZUtils.ImageLoadState.head);
        }
    }

    /**
     * 获取首页排行榜图标Map
     */
    protected Map<String, HomeIconBean> getHomeRanksIcon(List<HomeIconBean> list) {
        // Returns null for a null or empty list. Otherwise it returns a new map holding only the
        // RANK, DONE, NEW_WORK and CATEGORY entries. If a module repeats, the later bean wins:
        // [RANK a, BOTTOM b, RANK c] gives {RANK: c}.
        Map<String, HomeIconBean> ranksIcon = null;
        if (GZUtils.isEmptyCollection(list)) {
            return ranksIcon;
        }
        ranksIcon = new HashMap<>();
        HomeIconBean bean;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (bean != null) {
                String module = bean.getModule();
                if (!"RANK".equals(module) &&
                        !"DONE".equals(module) &&
                        !"NEW_WORK".equals(module) &&
                        !"CATEGORY".equals(module)) {
                    continue;
                }
                ranksIcon.put(module, bean);
            }
        }
        return ranksIcon;
    }

    /**
     * 初始化首页图标数据
     */
    protected Map<String, HomeIconBean> initHomeIconMap(List<HomeIconBean> list) {
        // On an empty or null list it returns null and keeps the previous icons. Otherwise it
        // clears and refills mHomeIconMap and returns that same instance. A repeated module keeps
        // the later bean.
        Map<String, HomeIconBean> map = null;
        if (GZUtils.isEmptyCollection(list)) {
            return map;
        }
        mHomeIconMap.clear();
        HomeIconBean bean;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (bean != null) {
                String module = bean.getModule();
                mHomeIconMap.put(module, bean);
            }
        }
        return mHomeIconMap;
    }

    /**
     * 展开或收起首页AppBarLayout
     */
    protected void expandedAppBarLayout(boolean isExpanded) {
        // The AppBarLayout belongs to the host activity, so nothing happens while the fragment is
        // detached.
        AppBarLayout appbarLayout = getAppbarLayout();
        if (appbarLayout != null) {
            appbarLayout.setExpanded(isExpanded);
        }
    }

    /**
     * Returns null when detached. Otherwise it looks up the view in the activity, which may also
     * give null if the activity has no such id.
     */
    protected AppBarLayout getAppbarLayout() {
        Activity activity = getActivity();
        return activity == null ? null : (AppBarLayout) getActivity().findViewById(R.id.appbar_layout);
    }

    /**
     * Changes only the first child of the app bar. SCROLL together with ENTER_ALWAYS lets that
     * child scroll away and come back on any downward scroll, while 0 pins it in place. Setting
     * the params again makes the new flags apply at the next layout.
     */
    protected void enableAppbarScroll(boolean isEnableScroll) {
        AppBarLayout appbarLayout = getAppbarLayout();
        if (appbarLayout == null) {
            return;
        }
        View childZero = appbarLayout.getChildAt(0);
        if (childZero == null) {
            return;
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) childZero.getLayoutParams();
        if (isEnableScroll) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            params.setScrollFlags(0);
        }
        childZero.setLayoutParams(params);
    }

    /**
     * The layout manager and the decoration are added only when no layout manager is set yet.
     * Calling this again on the same RecyclerView therefore does not stack a second decoration.
     */
    protected void initRyTags(RecyclerView ry) {
        if (ry == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = ry.getLayoutManager();
        if (layoutManager == null) {
            ry.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            ry.addItemDecoration(new DividerVerticalDecoration(0, GZUtils.dp2px(mContext, 4)));
        }
    }

    /**
     * 设置精品标签
     */
    protected void setTgs(RecyclerView ry, List<CategoryVO> tags) {
        if (ry == null) {
            return;
        }
        // Builds a new adapter on every call, replacing whatever adapter the RecyclerView held
        // before.
        TagRankAdapter tagAdapter = new TagRankAdapter(mContext, 3);
        tagAdapter.setCount(tags);
        ry.setAdapter(tagAdapter);
    }

    public boolean isHomePage() {
        return mIsHomePage;
    }

    public void setHomePage(boolean homePage) {
        mIsHomePage = homePage;
    }

    /**
     * 获取首页部分的标题控件
     */
    public View getSectionTitle(CharSequence sectionTitle, boolean isVisibleMore) {
        // Inflated with the application context and no parent, so the root's layout params are
        // applied only when a caller adds the view. "More" is made INVISIBLE rather than GONE, so
        // it keeps its space and the title does not shift.
        View layout = View.inflate(getActivity().getApplicationContext(), R.layout.home_resource_title, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(StringUtils.formatNull(sectionTitle));
        View moreView = layout.findViewById(R.id.layout_more);
        if (isVisibleMore) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.INVISIBLE);
        }
        return layout;
    }

    /**
     * Sets the bottom margin to the given pixel value. The view must already carry
     * MarginLayoutParams, meaning its parent supplies them, or the cast fails.
     */
    public void setMarginBottom(View view, int rightMargin) {
        if (view != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.bottomMargin = rightMargin;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 8dp converted to pixels, for example 16px at density 2.0. Needs an attached activity.
     */
    protected int getSectionMarginBottom() {
        return GZUtils.dp2px(getActivity().getApplicationContext(), 8);
    }

    /**
     * refreshComplete closes whichever indicator is open, so this one call ends both pull-down
     * refresh and pull-up load-more.
     */
    protected void stopRefresh() {
        if (mPtrLayout == null) {
            return;
        }
        mPtrLayout.refreshComplete();
    }

    /**
     * 初始化刷新控件
     */
    protected void initRefreshLayout(PtrFrameLayout layout) {
        if (layout == null) {
            return;
        }
        // The header is a material spinner in one color, sized wrap-content and padded 15dp above
        // and 10dp below.
        MaterialHeader header = new MaterialHeader(getContext());
        int[] colors = {getResources().getColor(R.color.refresh_circle_color)};
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-2, -2));
        header.setPadding(0, GZUtils.dp2px(getActivity().getApplicationContext(), 15), 0, GZUtils.dp2px(getActivity().getApplicationContext(), 10));
        header.setPtrFrameLayout(layout);


        // Each indicator is both set as a view and added as a UI handler. Without the handler
        // registration it would not animate with the pull.
        layout.setLoadingMinTime(mLoadingMinTime);
        layout.setDurationToCloseHeader(200);
        layout.setHeaderView(header);
        layout.addPtrUIHandler(header);

        //下拉到底部时，添加底部刷新图标
        RefreshFooterHome footer = new RefreshFooterHome(getContext());
        layout.setFooterView(footer);
        layout.addPtrUIHandler(footer);

        layout.setDurationToCloseFooter(200);
        // The content moves with the pull. setCanRefresh later switches pinning on or off.
        layout.setPinContent(false);
        // Horizontal drags, such as swiping a horizontal list, do not start a pull.
        layout.disableWhenHorizontalMove(true);
        layout.setUselessLoadMore(true);

        layout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Pulling up at the bottom shows the footer but loads nothing, because stopRefresh
                // closes it at once.
                stopRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The base loadData does nothing. Nothing here closes the header afterwards, so
                // the refresh ends only when stopRefresh is called.
                loadData();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, content, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When refresh is turned off, the pull-down gesture is refused before the
                // library's own check runs.
                if (!mIsCanRefresh) {
                    return false;
                }
                return super.checkCanDoRefresh(frame, content, header);
            }
        });


    }

    /**
     * 资源站能否刷新
     */
    public void setCanRefresh(boolean isCanRefresh) {
        // Stores the flag that checkCanDoRefresh reads. It also pins the content while refresh is
        // allowed and unpins it while refresh is disallowed.
        mIsCanRefresh = isCanRefresh;
        if (mPtrLayout != null) {
            mPtrLayout.setPinContent(isCanRefresh);
        }
    }

    public PtrFrameLayout getRefreshLayout() {
        return mPtrLayout;
    }

    /**
     * 下拉刷新时加载数据，由子类实现
     */
    protected void loadData() {

    }

    /**
     * 把服务器返回的海报数据封装成Banner需要的数据模型
     */
    protected List<BannerAdapterBean> parse2BannerBean(List<OpsPosters> listPoster) {
        // Returns null for a null or empty list. Null posters are skipped, so the result can be
        // shorter than the input. For example, three posters with one null give two banners.
        if (GZUtils.isEmptyCollection(listPoster)) {
            return null;
        }
        int size = listPoster.size();

        List<BannerAdapterBean> listBanner = new ArrayList<>(size);
        BannerAdapterBean bannerAdapterBean;

        for (int i = 0; i < size; i++) {
            OpsPosters poster = listPoster.get(i);
            if (poster == null) {
                continue;
            }
            bannerAdapterBean = new BannerAdapterBean(poster.posterTitle, GZUtils.getImageUrlForKey(poster.coverKey));
            listBanner.add(bannerAdapterBean);
        }
        return listBanner;
    }

    /**
     * 获取人气值
     */
    protected String getHotValueStr(int hotValue) {
        return GZUtils.formatTenThousand(hotValue);
    }

    /**
     * 获取前三名的icon
     */
    protected int getOrderImageResId(int i) {
        // The rank is 1-based: 1, 2 and 3 map to the first, second and third order icons. Any
        // other value returns 0, which is not a valid resource id, so callers should treat 0 as
        // "no icon".
        int imgRes = 0;
        switch (i) {
            case 1:
                imgRes = R.drawable.ic_order_first;
                break;
            case 2:
                imgRes = R.drawable.ic_order_second;
                break;
            case 3:
                imgRes = R.drawable.ic_order_third;
                break;
        }
        return imgRes;
    }

    /**
     * 获取小说更新到
     */
    protected String getNovelUpdateTo(Novel novel) {
        // A DOING state formats the updateTo value, and a DONE state formats the chapter count
        // with the novel finish string. Any other state, including null, returns an empty string.
        if (novel == null) {
            return "";
        }
        String updateTo = "";
        if ("DOING".equals(novel.stateType)) {
            updateTo = mContext.getString(R.string.format_home_update_to, StringUtils.formatNull(novel.updateTo));
        } else if ("DONE".equals(novel.stateType)) {
            updateTo = mContext.getString(R.string.format_update_finish_novel, StringUtils.formatNull(novel.chapterNum));
        }
        return updateTo;
    }

    /**
     * 获取漫画更新到
     */
    protected String getComicUpdateTo(Book comic) {
        // Same state rules as getNovelUpdateTo, but a finished comic uses the home finish format
        // instead of the novel one.
        if (comic == null) {
            return "";
        }
        String updateTo = "";
        if ("DOING".equals(comic.stateType)) {
            updateTo = mContext.getString(R.string.format_home_update_to, StringUtils.formatNull(comic.updateTo));
        } else if ("DONE".equals(comic.stateType)) {
            updateTo = mContext.getString(R.string.format_home_update_finish, StringUtils.formatNull(comic.chapterNum));
        }
        return updateTo;
    }

    /**
     * '最后更新'中，漫画、小说通用更新到、完结信息
     */
    protected String getUpdateTo(LastUpdatedBean lastUpdatedBean) {
        // Serves both comics and novels in the last-updated section, with the same two formats as
        // getComicUpdateTo.
        if (lastUpdatedBean == null) {
            return "";
        }
        String updateTo = "";
        if ("DOING".equals(lastUpdatedBean.stateType)) {
            updateTo = mContext.getString(R.string.format_home_update_to, StringUtils.formatNull(lastUpdatedBean.updateTo));
        } else if ("DONE".equals(lastUpdatedBean.stateType)) {
            updateTo = mContext.getString(R.string.format_home_update_finish, StringUtils.formatNull(lastUpdatedBean.chapterNum));
        }

        return updateTo;
    }

    /**
     * 获取漫画排行榜的更新到
     */
    protected String getHotRankComicUpdateTo(Book comic) {
        // Same state rules as getComicUpdateTo, but it uses the rank-list strings without the home
        // prefix.
        if (comic == null) {
            return "";
        }
        String updateTo = "";
        if ("DOING".equals(comic.stateType)) {
            updateTo = mContext.getString(R.string.format_update_to, StringUtils.formatNull(comic.updateTo));
        } else if ("DONE".equals(comic.stateType)) {
            updateTo = mContext.getString(R.string.format_update_finish, StringUtils.formatNull(comic.chapterNum));
        }
        return updateTo;
    }

    /**
     * 获取小说排行榜的更新到
     */
    protected String getHotRankNovelUpdateTo(Novel novel) {
        // The rank-list counterpart of getNovelUpdateTo. It shares the "update to" string with
        // comics but keeps the novel finish format.
        if (novel == null) {
            return "";
        }
        String updateTo = "";
        if ("DOING".equals(novel.stateType)) {
            updateTo = mContext.getString(R.string.format_update_to, StringUtils.formatNull(novel.updateTo));
        } else if ("DONE".equals(novel.stateType)) {
            updateTo = mContext.getString(R.string.format_update_finish_novel, StringUtils.formatNull(novel.chapterNum));
        }
        return updateTo;
    }

    /**
     * The section constant travels as NEW_INFO_TYPE. Comic and novel new-upper share one title,
     * and comic menu and special share another. A value with no case gets no title extra. A
     * missing target activity is caught and logged, so the tap does not crash.
     */
    public void startMorePage(int sectionSort) {
        Intent intent = new Intent(getActivity(), NewHotInfoActivity.class);
        intent.putExtra("NEW_INFO_TYPE", sectionSort);

        switch (sectionSort) {
            case BannerMainEnum.BANNER_NEW_COMIC:
                intent.putExtra("NEW_INFO_TITLE", getString(R.string.home_section_title_new_comic));
                break;
            case BannerMainEnum.BANNER_NEW_NOVEL:
                intent.putExtra("NEW_INFO_TITLE", "最新小说");
                break;
            case BannerMainEnum.BANNER_SPECIAL:
                intent.putExtra("NEW_INFO_TITLE", getString(R.string.home_section_title_comic_menu));
                break;
            case BannerMainEnum.BANNER_COMIC_NEW_UPPER:
                intent.putExtra("NEW_INFO_TITLE", getString(R.string.home_section_title_new_upper));
                break;
            case BannerMainEnum.BANNER_NOVEL_NEW_UPPER:
                intent.putExtra("NEW_INFO_TITLE", getString(R.string.home_section_title_new_upper));
                break;
            case BannerMainEnum.MENU_COMIC:
                intent.putExtra("NEW_INFO_TITLE", getString(R.string.home_section_title_comic_menu));
                break;
            case BannerMainEnum.MENU_NOVEL:
                intent.putExtra("NEW_INFO_TITLE", getString(R.string.home_section_title_novel_menu));
                break;
            default:

                break;
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GZUtils.outPrintln("首页跳转更多页时异常！！！");
            e.printStackTrace();
        }

    }

    /**
     * 进入编辑推荐更多界面--漫画
     */
    public void startMorePageRecommendComic() {
        // The Intent is built from the application context, while the launch itself goes through
        // the fragment's startActivity.
        Intent intent = new Intent(getActivity().getApplicationContext(), ComicRecommendActivity.class);
        startActivity(intent);
    }

    /**
     * 进入编辑推荐更多界面--小说
     */
    public void startMorePageRecommendNovel() {
        Intent intent = new Intent(getActivity().getApplicationContext(), NovelRecommendActivity.class);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() == null) {
            if (isVisibleToUser) {
                setHomePage(true);
            } else {
                setHomePage(false);
            }
            return;
        }
        String currentClassName = this.getClass().getName();
        if (isVisibleToUser) {
            if (currentClassName.equals(ResourceNovelFragment.class.getName()) || currentClassName.equals(ResourceComicFragment.class.getName())) {
                enableAppbarScroll(true);
            } else {
                enableAppbarScroll(false);
            }
        }
    }

    /**
     * 获取显示宽度按份数均分后的宽度
     */
    public int getDisplayWidthWeight(int count) {
        // Uses integer division, so any remainder is dropped. 1080/3 gives 360, and 1080/7 gives
        // 154. A count of 0 throws ArithmeticException.
        int displayWidth = GZUtils.getDisplayWidth(getActivity().getApplicationContext());
        int coverWidth = displayWidth / count;
        return coverWidth;
    }
}
