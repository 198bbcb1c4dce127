/*
 * Base for bookshelf tabs that host a ViewPager of child pages with a SmartTabLayout strip, and
 * that share visibility and empty-list state over the default EventBus. A subclass supplies its
 * pages through getPages; initTabPagers builds the adapter from them, and getCurrentFragment,
 * setChildFragmentVisibleToUser and the refresh hook then act on the page the pager shows. The
 * fragment is registered with EventBus from onAttach to onDetach. The two event objects are single
 * instances reused for every post, so a subscriber that keeps one sees its fields change at the
 * next post.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.BookRackEmptyEvent;
import com.fenvitec.boluofan.event.FragmentVisibleEvent;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @Description: 书架items子类基类，用于统一封装处理
 */

public abstract class BaseBookrackItemFragment extends BaseFragment {

    private ViewPager mBasePager = null; // ViewPager
    private boolean mIsVisibleToUser; // Fragment是否可见

    private EventBus mEventBus = EventBus.getDefault();
    private BookRackEmptyEvent mBookRackEmptyEvent = new BookRackEmptyEvent();
    private FragmentVisibleEvent mFragmentVisibleEvent = new FragmentVisibleEvent();

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /** 根据子类提供的ViewPager和Fragment列表，设置ViewPager & tabLayout*/
    protected void initTabPagers(View view) {

        if (view != null) {

            // Looked up only on the first call; later calls reuse the cached pager even if a
            // different root view is passed.
            if (mBasePager == null) {
                mBasePager = (ViewPager) view.findViewById(R.id.vp);
            }

            if(mBasePager != null){
                // Each call makes a new adapter fed by a fresh list from getPages.
                TagFragmentPageAdapter myPageAdapter =
                        new TagFragmentPageAdapter(getChildFragmentManager());
                myPageAdapter.setFragmentList(getPages());
                // Keeps up to ten pages on each side of the current one alive, more than the five
                // or three pages the tabs here supply, so switching tabs does not destroy child
                // pages.
                mBasePager.setOffscreenPageLimit(10);
                mBasePager.setAdapter(myPageAdapter);

                SmartTabLayout tabLayout = (SmartTabLayout) view.findViewById(R.id.tabs);
                if (tabLayout != null) {
                    tabLayout.setViewPager(mBasePager);
                }
            }
        }
    }

    protected boolean isVisibleToUser() {
        return mIsVisibleToUser;
    }

    protected void setVisibleToUser(boolean visibleToUser) {
        this.mIsVisibleToUser = visibleToUser;
    }

    protected boolean isNullActivity() {
        return getActivity() == null;
    }

    /**
     * XXXFragment所包含的子Fragment是否已经实例化
     */
    protected boolean haveChild() {
        List<Fragment> fragmentsList = getChildFragmentManager().getFragments();
        if (!GZUtils.isEmptyCollection(fragmentsList)) {
            return true;
        }
        return false;
    }

    /**
     * 获得当前fragment
     */
    protected Fragment getCurrentFragment() {
        Fragment fragment = null;
        if(mBasePager != null){
            PagerAdapter adapter = mBasePager.getAdapter();
            // Only a FragmentPagerAdapter with at least one page is consulted; otherwise, and
            // before initTabPagers has run, the result is null. For example, on the third tab
            // getCurrentItem() is 2 and getItem(2) is asked for that page.
            if (adapter != null && adapter.getCount() >= 1 && adapter instanceof FragmentPagerAdapter) {
                FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) adapter;
                fragment = fragmentPagerAdapter.getItem(mBasePager.getCurrentItem());
            }
        }
        return fragment;
    }

    /** 具体实现需要子类提供ViewPager的Fragment列表 */
    protected List<BaseFragment> getPages() {

        // Returns null unless overridden; initTabPagers hands whatever this returns straight to
        // the adapter.
        return null;
    }

    /** 具体实现需要子类传递刷新指令*/
    protected void refreshBookRackData() {

    }

    /** 设置子Fragment 当前可见状态 */
    protected void setChildFragmentVisibleToUser(boolean isVisibleToUser) {
        Fragment fragment = getCurrentFragment();
        // Only bookshelf item pages carry this visibility flag; pages of other types are left
        // unchanged.
        if (fragment != null && fragment instanceof BaseBookrackItemFragment) {
            BaseBookrackItemFragment itemFragment = (BaseBookrackItemFragment) fragment;
            itemFragment.setVisibleToUser(isVisibleToUser);
        }
    }

    @Override
    public void onAttach(Context activity) {

        super.onAttach(activity);
        EventBus.getDefault().register(this);
        // This fragment is the default event source. postFragmentVisibleEvent replaces it for its
        // own post, and setUserVisibleHint sets this fragment back before posting.
        mFragmentVisibleEvent.setFragment(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the activity check, so isVisibleToUser() is current even when no event is
        // posted, such as for a hint given before attach.
        this.mIsVisibleToUser = isVisibleToUser;
        if (!isNullActivity()) {
            mFragmentVisibleEvent.setFragment(this);
            mFragmentVisibleEvent.setVisibleToUser(isVisibleToUser);
            mEventBus.post(mFragmentVisibleEvent);
        }
    }

    /**
     * 向子类通知当前的可见状态
     */
    protected void postFragmentVisibleEvent(Fragment fragment, boolean isVisibleToUser) {
        // This changes the shared event's source until setUserVisibleHint sets it back.
        mFragmentVisibleEvent.setFragment(fragment);
        mFragmentVisibleEvent.setVisibleToUser(isVisibleToUser);
        mEventBus.post(mFragmentVisibleEvent);
    }

    /**
     * 向父类通知当前Fragment的条目为空
     */
    protected void postDataEmptyEvent(boolean isEmpty, boolean isDelete) {
        // Both flags are written to the one shared event object before it is posted.
        mBookRackEmptyEvent.setEmpty(isEmpty);
        mBookRackEmptyEvent.setDeleteFinish(isDelete);
        mEventBus.post(mBookRackEmptyEvent);
    }

    /**
     * Gives every subclass at least one onEvent method, which the greenrobot EventBus registration
     * in onAttach needs.
     */
    public void onEvent(Integer event) {

    }
}
