/*
 * Shows recharge history and consumption history as two swipeable pages under a tab strip.
 * getPages builds the two fragments with their titles, MyPageAdapter serves them to the ViewPager,
 * and SmartTabLayout draws one tab per page using the adapter's titles. initData uses the views
 * found in initView, so initView must run first. Analytics page tracking is started in onResume
 * and ended in onPause.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.fragment.mybl.BaseMyBlFragment;
import com.fenvitec.boluofan.ui.fragment.mybl.ConsumeRecordFragment;
import com.fenvitec.boluofan.ui.fragment.mybl.PayRecordFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 充值历史和消费历史
 */
public class PayConsumeRecordActivity extends BaseMyBlActivity {
    /**
     * Used as the page name for analytics page start and end events.
     */
    private static final String TAG = PayConsumeRecordActivity.class.getSimpleName();
    private ViewPager mViewPager;
    private SmartTabLayout mTabs;

    @Override
    public int getContentView() {
        return R.layout.activity_pay_consume_record_bl;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The back-arrow setup is skipped entirely when the layout supplies no toolbar.
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the navigation icon behaves like the system back button.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mTabs = (SmartTabLayout) findViewById(R.id.tabs);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needs mViewPager and mTabs to be non-null, so initView must already have run.
        MyPageAdapter pageAdapter = new MyPageAdapter(getSupportFragmentManager());
        pageAdapter.setFragmentList(getPages());
        mViewPager.setAdapter(pageAdapter);

        // A limit of 3 is above the page count of 2, so both fragments stay created while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(3);
        // Bound after the adapter is set, because the tab strip reads page count and titles from
        // the pager's adapter.
        mTabs.setViewPager(mViewPager);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * List order sets tab order: index 0 is recharge history and index 1 is consumption history.
     * Each fragment's title comes from a string resource.
     */
    private List<BaseMyBlFragment> getPages() {
        List<BaseMyBlFragment> fragmentList = new ArrayList<>(2);
        PayRecordFragment payRecordFragment = new PayRecordFragment();
        ConsumeRecordFragment consumeRecordFragment = new ConsumeRecordFragment();

        payRecordFragment.setTitle(getResources().getString(R.string.title_pay_record));
        consumeRecordFragment.setTitle(getResources().getString(R.string.title_consume_record));
        fragmentList.add(payRecordFragment);
        fragmentList.add(consumeRecordFragment);
        return fragmentList;
    }

    private class MyPageAdapter extends FragmentPagerAdapter {
        private List<BaseMyBlFragment> mFragmentList = new ArrayList<BaseMyBlFragment>();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null list is ignored and the previous pages are kept. Otherwise the adapter's own list
         * is cleared and refilled.
         */
        public void setFragmentList(List<BaseMyBlFragment> fragmentList) {
            if (fragmentList != null) {
                mFragmentList.clear();
                mFragmentList.addAll(fragmentList);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be below getCount, or List.get throws. Here that means 0 or 1.
            BaseMyBlFragment fragment = mFragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            // Gives 0 when GZUtils reports the list as empty, otherwise its size, which is 2 after
            // initData.
            return GZUtils.isEmptyCollection(mFragmentList) ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title set in getPages, which SmartTabLayout shows as the tab label.
            CharSequence title = mFragmentList.get(position).getTitle();
            return title;
        }
    }


}
