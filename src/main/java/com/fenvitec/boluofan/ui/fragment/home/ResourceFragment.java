/*
 * Builds the home resource screen: a tab strip bound to a ViewPager whose pages come from the
 * configured home module list, a search entry, and custom bottom tab icons for the host activity.
 * initView turns module names into pages through getPages and getPage and hands them to
 * MyPageAdapter before the pager is attached. onActivityCreated finds the AppBarLayout and
 * requests the icons. A successful response is posted on EventBus and indexed by module in
 * mHomeIconMap, then each bottom tab loads a normal and an active image and combines them into a
 * selector once both have arrived. The offset listener is added in onResume and removed in
 * onPause, and while attached it switches pull-to-refresh on every BaseResourceFragment held by
 * the fragment manager.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.HomeIconEvent;
import com.fenvitec.boluofan.newbean.home.HomeIconBean;
import com.fenvitec.boluofan.newmodel.ConfigModel;
import com.fenvitec.boluofan.newmodel.home.HomeIconModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.search.SearchActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源
 */
public class ResourceFragment extends BaseFragment {

    public static final String URI = "ResourceFragment";

    private SmartTabLayout mSmartTabLayout = null;
    private ViewPager mPager = null;
    private MyPageAdapter mMyPageAdapter = null;
    private ViewGroup mLayoutSearch = null;
    /**
     * Keyed by the module string of each icon bean, for example "ZIYUANZHAN" and
     * "ZIYUANZHAN_ACTIVE". A later bean with the same module replaces the earlier one, and only
     * initHomeIconMap fills it.
     */
    private Map<String, HomeIconBean> mHomeIconMap = new HashMap<>(13);// 主页图标map
    /**
     * Null until onActivityCreated looks it up, which is why onResume and onPause check it before
     * use.
     */
    private AppBarLayout mAppBarLayout = null;
    /**
     * One instance is kept so that onPause removes the very listener object that onResume added.
     */
    private MyOnOffsetChangedListener mMyOnOffsetChangedListener = new MyOnOffsetChangedListener();

    public static ResourceFragment newInstance(Bundle bundle) {
        ResourceFragment fanFragment = new ResourceFragment();
        fanFragment.setArguments(bundle);
        return fanFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_resource;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        View view = getRootView();
        mLayoutSearch = (ViewGroup) view.findViewById(R.id.layout_search);
        // Pages are given to the adapter before it is set on the pager, so the first getCount is
        // already right. If getPages returns null, setFragmentList ignores it and the adapter
        // stays empty with zero tabs.
        mMyPageAdapter = new MyPageAdapter(getFragmentManager());
        mMyPageAdapter.setFragmentList(getPages());
        mSmartTabLayout = (SmartTabLayout) view.findViewById(R.id.tabs);
        mPager = (ViewPager) view.findViewById(R.id.vp);
        // Keeps up to ten pages on each side of the current one alive instead of destroying and
        // recreating them on swipe.
        mPager.setOffscreenPageLimit(10);// 设置预加载页卡数量
        mPager.setAdapter(mMyPageAdapter);
        // The tab layout reads its titles through the adapter's getPageTitle, so the adapter must
        // already be set on the pager.
        mSmartTabLayout.setViewPager(mPager);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mLayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSearchPage();
            }
        });

        //tab友盟统计
        mSmartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                try {
                    // Tabs are matched by title text rather than position, because page order
                    // follows the configured module list. Any exception here, such as a position
                    // outside the list, is printed so a tab click cannot crash the screen.
                    CharSequence title = mMyPageAdapter.getPageTitle(position);
                    if (!TextUtils.isEmpty(title)) {
                        if (getString(R.string.cartoon).equals(title.toString())) {
                            MobclickAgent.onEvent(mContext, "zyz_1");
                        } else if (getString(R.string.novel).equals(title.toString())) {
                            MobclickAgent.onEvent(mContext, "zyz_2");
                        } else if (getString(R.string.title_radio).equals(title.toString())) {
                            MobclickAgent.onEvent(mContext, "zyz_27");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Left empty; icon data is requested from onActivityCreated instead.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 初始化主页图标map
     */
    protected void initHomeIconMap(HomeIconModel homeIconModel) {
        // A null model, null data or empty list leaves the previous map untouched. Only a
        // non-empty list clears and refills it, so an empty response keeps the icons already
        // loaded.
        if (null != homeIconModel) {
            HomeIconModel.DataBean dataBean = homeIconModel.getData();
            if (null != dataBean) {
                List<HomeIconBean> iconList = dataBean.getList();
                if (!GZUtils.isEmptyCollection(iconList)) {
                    mHomeIconMap.clear();
                    for (HomeIconBean bean : iconList) {
                        if (null != bean) {
                            String module = bean.getModule();
                            mHomeIconMap.put(module, bean);
                        }
                    }
                }
            }
        }
    }

    /**
     * 主页底栏布局未选中和选中背景图
     *
     * @param module 图片属性 ZIYUANZHAN SHUJIA QUANZI WODE
     */
    protected void setBottomTabBg(String module) {
        if (!TextUtils.isEmpty(module)) {
            final HomeActivity homeActivity = getHomeActivity();
            if (null != homeActivity) {
                HomeIconBean iconBean = null;
                HomeIconBean iconBeanActive = null;
                ImageView imgBottomTab = null;
                //获取各模块的图标bean
                if ("ZIYUANZHAN".equals(module)) {
                    iconBean = mHomeIconMap.get("ZIYUANZHAN");
                    iconBeanActive = mHomeIconMap.get("ZIYUANZHAN_ACTIVE");
                    imgBottomTab = homeActivity.getImgFan();
                } else if ("SHUJIA".equals(module)) {
                    iconBean = mHomeIconMap.get("SHUJIA");
                    iconBeanActive = mHomeIconMap.get("SHUJIA_ACTIVE");
                    imgBottomTab = homeActivity.getImgBookrack();
                } else if ("QUANZI".equals(module)) {
                    iconBean = mHomeIconMap.get("QUANZI");
                    iconBeanActive = mHomeIconMap.get("QUANZI_ACTIVE");
                    imgBottomTab = homeActivity.getImgFeed();
                } else if ("WODE".equals(module)) {
                    iconBean = mHomeIconMap.get("WODE");
                    iconBeanActive = mHomeIconMap.get("WODE_ACTIVE");
                    imgBottomTab = homeActivity.getImgUserHome();
                }
                // If either bean is missing from the map, or the activity has no view for the
                // module, the tab keeps its current image.
                if (null != iconBean && null != iconBeanActive && null != imgBottomTab) {
                    //图片宽度计算
                    int imageWidth = iconBean.getWidth();
                    // The normal icon's width is used for both URLs. For example, width 60 gives
                    // "?imageMogr2/auto-orient/thumbnail/60x", which asks for a 60-pixel-wide
                    // thumbnail with height scaled to match.
                    String imageParam = "?imageMogr2/auto-orient/thumbnail/" + imageWidth + "x";//裁剪图片
                    String normalImgUrl = GZUtils.getImageUrlForKey(iconBean.getCoverKey()) + imageParam;
                    String activeImgUrl = GZUtils.getImageUrlForKey(iconBeanActive.getCoverKey()) + imageParam;

                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // Both callbacks share this map. Each adds its drawable and calls
                    // setSelectorBg, which does nothing until both keys are present, so whichever
                    // load finishes second builds the selector, in either order.
                    final Map<String, Drawable> selectorDrawableMap = new HashMap<>();
                    final ImageView finalImgBottomTab = imgBottomTab;
                    // Only successful loads reach onLoadingComplete. If either image fails, the
                    // map never holds both drawables and the tab image is not replaced.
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
            }
        }
    }

    /**
     * 给imageView设置selector背景图
     */
    protected void setSelectorBg(ImageView view, Map<String, Drawable> selectorDrawableMap, String normalKey, String activeKey) {
        // The size check makes the first finished load return early. If the normal and active URLs
        // are identical, the map only ever holds one entry, so no selector is built.
        if (null != view && selectorDrawableMap.size() >= 2) {
            Drawable normalDrawable = selectorDrawableMap.get(normalKey);
            Drawable activeDrawable = selectorDrawableMap.get(activeKey);
            if (null != normalDrawable && null != activeDrawable) {
                StateListDrawable selector = new StateListDrawable();
                // StateListDrawable uses the first entry whose states match. The selected entry
                // must therefore be added before the empty catch-all; otherwise the normal image
                // would always win.
                selector.addState(new int[]{android.R.attr.state_selected}, activeDrawable);// 选中状态
                selector.addState(new int[]{}, normalDrawable);// 默认状态
                //通过view.post(Runnable)在主线程中更新视图
                final StateListDrawable finalSelector = selector;
                // Posting to the view's queue makes the swap run on the UI thread, since the image
                // loader callbacks that lead here are not tied to it.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        //设置selector前，先清除背景并回收之前的bitmap
                        try {
                            // Both the background and the current foreground are cleared first. A
                            // failure here is only printed, and the new selector is still applied
                            // below.
                            ViewCompat.setBackground(view, null);
                            cleanImageViewBitmap(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        view.setImageDrawable(finalSelector);// 用selector设置imageView前景图
                        // Makes the selector re-check the view's current selected state, so the
                        // correct image shows at once rather than on the next state change.
                        view.refreshDrawableState();
                    }
                });
            }
        }
    }

    /**
     * 回收imageView中的bitmap
     */
    private void cleanImageViewBitmap(ImageView imageView) {
        if (null != imageView) {
            Drawable drawable = imageView.getDrawable();
            if (null != drawable) {
                // A plain BitmapDrawable is detached and its bitmap recycled unless already
                // recycled. A selector set by an earlier call is only detached, and its bitmaps
                // are left untouched.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    try {
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if (null != bitmap) {
                            imageView.setImageDrawable(null);
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (drawable instanceof StateListDrawable) {
                    StateListDrawable stateListDrawable = (StateListDrawable) drawable;
                    imageView.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * 设置所有底栏图标背景
     */
    protected void setAllBottomTabBg() {
        // Each call starts its own pair of image loads, so the four tabs may update in any order.
        setBottomTabBg("ZIYUANZHAN");
        setBottomTabBg("SHUJIA");
        setBottomTabBg("QUANZI");
        setBottomTabBg("WODE");
    }

    /**
     * 获取主页图标
     */
    private void httpGetHomeIcon() {
        ApiImpl.getInstance().getHomeIcon(new NewSimpleJoyResponce<HomeIconModel>() {
            @Override
            public void onSuccess(HomeIconModel homeIconModel) {
                // The event is posted before the map is rebuilt, so subscribers receive the raw
                // model regardless of what the bottom tabs do with it.
                if (isHttpRequestOk(homeIconModel)) {
                    EventBus.getDefault().post(new HomeIconEvent(homeIconModel));// 发送主页图标事件
                    initHomeIconMap(homeIconModel);
                    setAllBottomTabBg();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, HomeIconModel errorModel) {
                // Errors only get the default handling from the base listener, and the bottom
                // icons keep whatever they showed before.
                super.onError(errorException, errorModel);
            }
        });
    }

    /**
     * 获取主页活动
     */
    private HomeActivity getHomeActivity() {
        HomeActivity homeActivity = null;
        Activity activity = getActivity();
        // Returns null when the fragment is detached or hosted by another activity; setBottomTabBg
        // then does nothing.
        if (null != activity && activity instanceof HomeActivity) {
            homeActivity = (HomeActivity) activity;
        }
        return homeActivity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is looked up here because the view exists by now. onResume runs later, so the
        // listener can be attached as soon as the fragment resumes.
        mAppBarLayout = (AppBarLayout) getView().findViewById(R.id.appbar_layout);
        httpGetHomeIcon();
    }

    /**
     * 设置下拉刷新
     */
    private void setCanRefresh(boolean canRefresh) {
        // Uses the same manager that initView gave to the page adapter, so the pager's pages are
        // reached here, along with any other BaseResourceFragment that manager holds.
        FragmentManager fragmentManager = getFragmentManager();
        if (null != fragmentManager) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (!GZUtils.isEmptyCollection(fragmentList)) {
                for (Fragment fragment : fragmentList) {
                    if (null != fragment && fragment instanceof BaseResourceFragment) {
                        BaseResourceFragment baseResourceFragment = (BaseResourceFragment) fragment;
                        baseResourceFragment.setCanRefresh(canRefresh);
                    }

                }
            }
        }
    }

    /**
     * 设置下拉刷新方式
     */
    private void setRefreshMode(PtrFrameLayout.Mode mode) {
        // Walks the same fragments as setCanRefresh. Pages whose refresh layout is still null, for
        // example before their view is built, are skipped.
        FragmentManager fragmentManager = getFragmentManager();
        if (null != fragmentManager) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (!GZUtils.isEmptyCollection(fragmentList)) {
                for (Fragment fragment : fragmentList) {
                    if (null != fragment && fragment instanceof BaseResourceFragment) {
                        BaseResourceFragment baseResourceFragment = (BaseResourceFragment) fragment;
                        PtrFrameLayout ptrFrameLayout = baseResourceFragment.getRefreshLayout();
                        if (null != ptrFrameLayout) {
                            ptrFrameLayout.setMode(mode);
                        }
                    }
                }
            }
        }
    }

    private List<BaseResourceFragment> getPages() {
        List<String> homeModule = ConstantValue.ConfigInfo.homeModule;

        // Stays null when no modules are configured; the adapter's setFragmentList ignores null.
        List<BaseResourceFragment> fragmentList = null;
        if (!GZUtils.isEmptyCollection(homeModule)) {
            fragmentList = new ArrayList<>();

            int moduleSize = homeModule.size();
            for (int i = 0; i < moduleSize; i++) {
                String moduleName = homeModule.get(i);
                BaseResourceFragment fragment = getPage(moduleName);
                // Empty or unknown module names yield null and are skipped. For example,
                // ["COMIC","FOO","NOVEL"] gives two tabs, so the tab count can be lower than the
                // list size.
                if (null != fragment) {
                    fragmentList.add(fragment);
                }
            }
        }

        return fragmentList;
    }

    private BaseResourceFragment getPage(String pageModule) {
        BaseResourceFragment fragment = null;
        if (TextUtils.isEmpty(pageModule)) return fragment;

        // Module names are compared with the enum's toString. The title set on each page is what
        // getPageTitle returns to the tab strip and the click statistics.
        if (ConfigModel.HomeMode.COMIC.toString().equals(pageModule)) {
            fragment = new ResourceComicFragment();
            fragment.setTitle(getResources().getString(R.string.cartoon));
        } else if (ConfigModel.HomeMode.NOVEL.toString().equals(pageModule)) {
            fragment = new ResourceNovelFragment();
            fragment.setTitle(getResources().getString(R.string.novel));
        } else if (ConfigModel.HomeMode.DRAMA.toString().equals(pageModule)) {
            fragment = new ResourceRadioFragment();
            fragment.setTitle(getResources().getString(R.string.home_resource_title_radio));
        } else if (ConfigModel.HomeMode.INFORMATION.toString().equals(pageModule)) {
            fragment = new ResourceInformationFragment();
            fragment.setTitle(getResources().getString(R.string.home_resource_title_information));
        }

        return fragment;
    }

    private class MyPageAdapter extends FragmentPagerAdapter {

        private List<BaseResourceFragment> mFragmentList = new ArrayList<>();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Null is ignored and keeps the current pages; otherwise the contents are replaced. It
         * does not call notifyDataSetChanged, so it has to run before setAdapter, as initView
         * does.
         */
        public void setFragmentList(List<BaseResourceFragment> fragmentList) {
            if (null != fragmentList) {
                mFragmentList.clear();
                mFragmentList.addAll(fragmentList);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance for that position; the list index must be inside
            // getCount.
            BaseResourceFragment fragment = mFragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = mFragmentList.get(position).getTitle();
            return title;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException thrown while the base class finishes its pending fragment
            // transaction is printed and swallowed instead of propagating.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        }
    }

    /**
     * AppBarLayout偏移监听，控制子页面刷新
     */
    private class MyOnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The offset is 0 when the bar is fully expanded and negative while it collapses.
            // Pull-to-refresh is enabled only at full expansion, so an offset of -1 already
            // disables it.
            if (verticalOffset >= 0) {
                setCanRefresh(true);
            } else {
                setCanRefresh(false);
            }
            // The bar counts as fully collapsed when the offset's magnitude equals its height. For
            // example, height 300 with offset -300 gives BOTH, while -299 gives REFRESH only.
            if (appBarLayout.getHeight() == Math.abs(verticalOffset)) {
                setRefreshMode(PtrFrameLayout.Mode.BOTH);// AppBarLayout已完全收起，下拉刷新上拉加载都可用
            } else {
                setRefreshMode(PtrFrameLayout.Mode.REFRESH);// 未完全收起，只能下拉刷新
            }
        }
    }

    /**
     * 开启搜索页面
     */
    private void startSearchPage() {
        // Opens search with an empty "TONGREN" extra, then logs the page_search event after the
        // activity has been started.
        Intent intent = new Intent(getActivity().getApplicationContext(), SearchActivity.class);
        intent.putExtra("TONGREN", "");
        startActivity(intent);
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "page_search");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mAppBarLayout) {
            // The listener is attached only while the fragment is resumed, so offset changes while
            // paused do not touch the pages' refresh state. Pairing this with the removal in
            // onPause stops duplicates from stacking across resume cycles.
            mAppBarLayout.addOnOffsetChangedListener(mMyOnOffsetChangedListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mAppBarLayout) {
            mAppBarLayout.removeOnOffsetChangedListener(mMyOnOffsetChangedListener);
        }
    }

}
