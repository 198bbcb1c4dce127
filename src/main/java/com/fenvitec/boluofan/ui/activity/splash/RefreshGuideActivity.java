/*
 * Runs a four-page intro pager with a row of indicator dots, a background image that fades with
 * scrolling, and parallax movement of chosen child views on each page. The adapter inflates each
 * page and records, in a map it shares with the page transformer, the page root's id mapped to the
 * ids of the children to move. The transformer reads that map on every scroll frame and shifts
 * those children by decreasing amounts. A button on the last page opens the home screen, passing
 * on any PUSH_MODEL extra.
 */
package com.fenvitec.boluofan.ui.activity.splash;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.GuideUtils;
import com.fenvitec.boluofan.ui.activity.HomeV4Activity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class RefreshGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "RefreshGuideActivity";
    @InjectView(R.id.refresh_guide_viewpager)
    ViewPager mViewPager;

    /**
     * Sets both the number of dots and the adapter's page count; instantiateItem only has layouts
     * for positions 0 to 3.
     */
    private static final int COUNT = 4;

    @InjectView(R.id.refresh_guide_dots)
    LinearLayout mDotsLayout;

    @InjectView(R.id.refresh_guide_bg)
    ImageView mRefreshGuideBg;

    /**
     * Holds the PUSH_MODEL extra from the launching intent; it is passed on to the home screen
     * only when present.
     */
    private String goTo;
    private Boolean isFirstInstall;

    @Override
    public int getContentView() {
        return R.layout.activity_guide_refresh;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initPager();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mContext, mLayoutViewIdsMap);
        // With four pages the limit is 3, so once a page is created it stays attached, and its id
        // entry stays in the shared map.
        mViewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
        mViewPager.setAdapter(new ViewPagerAdapter(mContext, mLayoutViewIdsMap));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        goTo = getIntent().getStringExtra("PUSH_MODEL");
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        mViewPager.addOnPageChangeListener(this);
        // The transformer gets the same map the adapter fills, so a page only gets parallax after
        // instantiateItem has registered it.
        mViewPager.setPageTransformer(true, new ParallaxTransformer(1.2f, 0.5f, mLayoutViewIdsMap));
    }

    /**
     * 进入整个应用的首页
     */
    private void goToMain() {
        GuideUtils.setFirstLaunch(this);
        Intent intent = new Intent(this, HomeV4Activity.class);
        if (goTo != null) {
            intent.putExtra("PUSH_MODEL", goTo);
        }
        startActivity(intent);
        // The exit animation of 0 pairs with the fade-in so the next screen simply fades in over
        // this one.
        finish();
        overridePendingTransition(R.anim.abc_fade_in, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left and positionOffset runs 0 to 1: between pages 0 and 1
        // an offset of 0.25 gives alpha 0.25, and between pages 1 and 2 it gives 0.75, so the
        // background is fully shown only when resting on page 1.
        if (position == 0) {
            mRefreshGuideBg.setAlpha(positionOffset);
        } else if (position == 1) {
            mRefreshGuideBg.setAlpha(1f - positionOffset);
        } else if (position == 2) {
            mRefreshGuideBg.setAlpha(0);
        } else {
            mRefreshGuideBg.setAlpha(0);
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Marks just the dot matching the new page; this relies on there being one dot per page.
        int childCount = mDotsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == index) {
                mDotsLayout.getChildAt(i).setSelected(true);
            } else {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 初始化引导页显示的数据
     */
    private void initPager() {
        initDots(COUNT);
    }

    /**
     * 初始化小圆点
     */
    private void initDots(int num) {
        for (int i = 0; i < num; i++) {
            mDotsLayout.addView(initDot());
        }
        // The pager opens on page 0, so dot 0 is marked up front; this needs num to be at least 1.
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    /**
     * 获取一个小圆点
     */
    private View initDot() {
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.guide_layout_dot, null);
    }

    /**
     * 初始化一个引导布局page
     */
    private View initView(int resId) {
        // Builds a single-image page from item_guide, setting the given drawable as the image
        // view's background.
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_guide, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_guide_img);
        imageView.setBackgroundResource(resId);
        return inflate;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends this screen and also ends the whole process, so the user leaves the app
        // instead of returning to an earlier screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        private SparseArray<int[]> sparseArray;

        public ViewPagerAdapter(Context mContext, SparseArray<int[]> sparseArray) {
            layoutInflater = LayoutInflater.from(mContext);
            this.sparseArray = sparseArray;
        }

        @Override
        public int getCount() {
            return COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                view = layoutInflater.inflate(R.layout.item_guide_1_refresh, container, false);
                // The page root's id from the layout is the map key; the order of the child ids
                // matters, because the first gets the largest shift and each later one a smaller
                // share.
                int id = view.getId();
                MLog.e(TAG, "id_1:" + id);
                sparseArray.append(id, new int[]{R.id.pager1_title, R.id.pager1_content, R.id.pager1_fu, R.id.pager1_zai});
            } else if (position == 1) {
                view = layoutInflater.inflate(R.layout.item_guide_2_refresh, container, false);
                int id = view.getId();
                MLog.e(TAG, "id_2:" + id);
                sparseArray.append(id, new int[]{R.id.pager2_title, R.id.pager2_content});
            } else if (position == 2) {
                view = layoutInflater.inflate(R.layout.item_guide_3_refresh, container, false);
                int id = view.getId();
                MLog.e(TAG, "id_3:" + id);
                sparseArray.append(id, new int[]{R.id.pager3_title, R.id.pager3_content, R.id.pager3_girl});
            } else if (position == 3) {
                view = layoutInflater.inflate(R.layout.item_guide_4_refresh, container, false);
                // Only the last page has a way out of the guide, through this button.
                View guide_btn = view.findViewById(R.id.pager4_guide_btn);
                guide_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToMain();
                    }
                });

                int id = view.getId();
                MLog.e(TAG, "id_4:" + id);
                sparseArray.append(id, new int[]{R.id.pager4_title, R.id.pager4_content, R.id.pager4_guide_btn});
            }

            // The view is added to the container and also returned as the key that
            // isViewFromObject matches.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Dropping the entry makes the transformer skip this page from now on.
            sparseArray.remove(view.getId());
            container.removeView(view);
        }
    }


    /**
     * Shared between the adapter, which writes to it, and the transformer, which reads it; keys
     * are page root ids and values are the child ids to shift.
     */
    SparseArray<int[]> mLayoutViewIdsMap = new SparseArray<>();


    static class ParallaxTransformer implements ViewPager.PageTransformer {

        float parallaxCoefficient;
        float distanceCoefficient;

        SparseArray<int[]> mLayoutViewIdsMap;

        public ParallaxTransformer(float parallaxCoefficient, float distanceCoefficient, SparseArray<int[]> mLayoutViewIdsMap) {
            this.parallaxCoefficient = parallaxCoefficient;
            this.distanceCoefficient = distanceCoefficient;
            this.mLayoutViewIdsMap = mLayoutViewIdsMap;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void transformPage(View page, float position) {
            // Example: a page 1080 px wide with a coefficient of 1.2 gives 1296 px; at position
            // -0.5 the children move -648, -324 and -162 px, since each later child's factor is
            // halved by the 0.5 distance coefficient.
            float defaultTranslation = page.getWidth() * parallaxCoefficient;

            ViewGroup pageViewWrapper = (ViewGroup) page;
            int[] childIds = mLayoutViewIdsMap.get(pageViewWrapper.getId());
            // Pages not in the map, either not registered yet or already destroyed, are left as
            // they are.
            if (childIds == null) return;
            float translatePx = defaultTranslation;
            for (int id : childIds) {
                View child = page.findViewById(id);
                if (child != null) {
                    if (JoyConfig.DEBUG) {
                        MLog.e(TAG, "Translation:" + translatePx * position);
                    }
                    child.setTranslationX(translatePx * position);
                }
                // The factor shrinks even when a child is not found, so each id's place in the
                // array fixes its share of the shift.
                translatePx *= distanceCoefficient;
            }
        }
    }

    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();

    private View mLeft;
    private View mRight;

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking: the start and resume calls here are paired with the end and
        // pause calls in onPause.
        MobclickAgent.onPageStart("RefreshGuideActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RefreshGuideActivity");
        MobclickAgent.onPause(this);
    }
}
