/*
 * Shows a five-page swipe guide with a dot indicator and a background image whose alpha follows
 * the swipe, then opens the home screen from the last page's button. initView fills the image
 * list, builds one dot per image and attaches a pager adapter that inflates one page per image.
 * initEvent registers the activity as the page listener, so scrolling drives the background fade
 * and each selection moves the selected dot. goToMain records the first launch, forwards any
 * PUSH_MODEL extra from the starting intent to HomeActivity and finishes. Back ends the process,
 * and a nested parallax transformer shifts id-listed layers of a page by shrinking amounts.
 */
package com.fenvitec.boluofan.ui.activity.splash;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.GuideUtils;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NewUserGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "NewUserGuideActivity";

    @InjectView(R.id.refresh_guide_viewpager) ViewPager mViewPager;
    @InjectView(R.id.refresh_guide_dots) LinearLayout mDotsLayout;
    @InjectView(R.id.refresh_guide_bg) ImageView mRefreshGuideBg;
    private Boolean isFirstInstall;
    private java.io.Serializable goTo;
    SparseArray<int[]> mLayoutViewIdsMap = new SparseArray<>();
    private static final int COUNT = 5;
    /**
     * Holds one drawable id per guide page; its size sets both the page count and the dot count.
     */
    private List<Integer> mListResId = new ArrayList<>(COUNT);
    private View mLeft;
    private View mRight;
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<Integer, View>();

    @Override
    public int getContentView() {
        return R.layout.activity_guide_refresh;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The image list is filled first because initPager counts dots from it and the adapter
        // counts pages from it.
        initGuideImages();
        initPager();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this.getContext(), mLayoutViewIdsMap);
        // With five pages the limit is four, so every page stays attached once it has been
        // created.
        mViewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
        mViewPager.setAdapter(new ViewPagerAdapter(this.getContext(), mLayoutViewIdsMap));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A serialized model under "PUSH_MODEL", if present, is kept only to be forwarded to
        // HomeActivity.
        goTo = getIntent().getSerializableExtra("PUSH_MODEL");
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mViewPager.addOnPageChangeListener(this);
    }

    private int getPageCount() {
        return GZUtils.isEmptyCollection(mListResId) ? 0 : mListResId.size();
    }

    private void initGuideImages() {
        mListResId.clear();
        mListResId.add(R.drawable.new_user_guide_page1_bg);
        mListResId.add(R.drawable.new_user_guide_page2_bg);
        mListResId.add(R.drawable.new_user_guide_page3_bg);
        mListResId.add(R.drawable.new_user_guide_page4_bg);
        mListResId.add(R.drawable.new_user_guide_page5_bg);
    }

    private void goToMain() {
        // Records that the first launch is done, then starts the home screen with the forwarded
        // push model and finishes so back cannot return here.
        GuideUtils.setFirstLaunch(getApplicationContext());
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        if (goTo != null) { //从push过来的存在
            intent.putExtra("PUSH_MODEL", goTo);
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, 0);
    }

    private void initPager() {
        initDots(getPageCount());
    }

    private void initDots(int count) {
        for (int j = 0; j < count; j++) {
            mDotsLayout.addView(initDot());
        }
        // Page 0 starts selected, matching the pager's initial page.
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    private View initDot() {
        return LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.guide_layout_dot, null);
    }

    private View initView(int res) {
        View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.item_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_img);
        imageView.setBackgroundResource(res);
        return view;
    }

    // 正在滑动
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Background alpha follows the swipe. Between pages 0 and 1 it rises with the offset,
        // between 1 and 2 it falls, and from page 2 on it stays 0. For example, halfway from page
        // 0 to 1 gives 0.5, resting on page 1 gives 1, and halfway from 1 to 2 gives 0.5 again.
        if (position == 0) {
            mRefreshGuideBg.setAlpha(positionOffset);
        } else if (position == 1) {
            mRefreshGuideBg.setAlpha(1 - positionOffset);
        } else if (position == 2) {
            mRefreshGuideBg.setAlpha(0);
        } else {
            mRefreshGuideBg.setAlpha(0);
        }
    }

    // 滑动结束
    @Override
    public void onPageSelected(int index) {
        // Only the dot at the new index is selected; every other dot is cleared.
        int count = mDotsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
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
     * 返回键直接退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and ends the process, so the app quits from the guide instead
        // of returning to a previous screen.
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

    /**
     * Supplies one page per drawable id, inflating each view on demand and removing it on destroy.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        private SparseArray<int[]> sparseArray;

        public ViewPagerAdapter(Context context, SparseArray<int[]> sparseArray) {
            layoutInflater = LayoutInflater.from(context);
            this.sparseArray = sparseArray;
        }

        @Override
        public int getCount() {
            return mListResId.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Only the last page's ready button opens the home screen; on other pages its listener
            // is cleared, so with five pages only position 4 reacts.
            View view = layoutInflater.inflate(R.layout.guide_page, container, false);
            ImageView imgGuide = (ImageView) view.findViewById(R.id.img_guide);
            imgGuide.setImageResource(mListResId.get(position));
            if (position == mListResId.size() - 1) {
                view.findViewById(R.id.ready_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToMain();
                    }
                });
            } else {
                view.findViewById(R.id.ready_go).setOnClickListener(null);
            }

            // The added view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View removeView = (View) object;
            container.removeView(removeView);
        }
    }

    /**
     * Shifts the listed child layers of a page horizontally by a per-layer amount that shrinks
     * geometrically; the page's own id selects its array of layer ids.
     */
    static class ParallaxTransformer implements ViewPager.PageTransformer {
        float parallaxCoefficient;
        float distanceCoefficient;
        SparseArray<int[]> mLayoutViewIdsMap;

        public ParallaxTransformer(float parallaxCoefficient, float distanceCoefficient, SparseArray<int[]> sparseArray) {
            this.parallaxCoefficient = parallaxCoefficient;
            this.distanceCoefficient = distanceCoefficient;
            mLayoutViewIdsMap = sparseArray;
        }

        /**
         * setTranslationX exists from API 11, which the TargetApi annotation declares.
         */
        @Override
        @TargetApi(11)
        public void transformPage(View page, float position) {
            // Example: width 1000, parallax 0.5 and distance 0.8 give per-layer offsets of 500,
            // 400 and 320, so at position -0.5 the layers move -250, -200 and -160 pixels.
            float scrollXOffset = page.getWidth() * parallaxCoefficient;
            ViewGroup pageViewWrapper = (ViewGroup) page;
            // Pages whose id has no entry are left untouched; layer ids not found in the page are
            // skipped but still shrink the offset for the next layer.
            int[] layer = mLayoutViewIdsMap.get(pageViewWrapper.getId());
            if (layer != null) {
                for (int id : layer) {
                    View view = page.findViewById(id);
                    if (view != null) {
                        view.setTranslationX(scrollXOffset * position);
                    }
                    scrollXOffset *= distanceCoefficient;
                }
            }
        }
    }
}
