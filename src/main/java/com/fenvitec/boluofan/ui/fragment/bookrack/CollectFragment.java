/*
 * Collections tab of the bookshelf, with five child pages titled from string resources and placed
 * in the pager when the view is built. When this tab becomes visible, resumes while visible, or
 * the user logs in or out, refreshData asks the current child page to reload if it is a bookshelf
 * item page, then posts a visibility event naming that page. The no-login layout is found and
 * hidden at setup and hidden again on login. The favorites upload service is stopped each time
 * onActivityCreated runs.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.service.UploadFavoritesService;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyComicCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyFeedCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyNovelCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyRadioCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MySpecialCollectFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 书架-->漫画,小说,电台收藏
 */

public class CollectFragment extends BaseBookrackItemFragment {

    private static final String TAG = CollectFragment.class.getSimpleName();
    private ViewGroup mLayoutNoLogin = null;

    @Override
    public int getContentView() {
        return R.layout.fragment_bookrack_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Unlike the download and history tabs, which wait for their first visible hint, this tab
        // builds its pager during view setup.
        View view = getRootView();
        initTabPagers(view);
        setUnReadRedDot();
        initNoLoginLayout();
    }

    @Override
    protected List<BaseFragment> getPages() {
        // List order is tab order: comic at 0, novel at 1, radio at 2, special at 3, feed at 4.
        List<BaseFragment> fragmentList = new ArrayList<>(5);
        BaseFragment baseFragment1 = new MyComicCollectFragment();
        BaseFragment baseFragment2 = new MyNovelCollectFragment();
        BaseFragment baseFragment3 = new MyRadioCollectFragment();
        BaseFragment baseFragment4 = new MySpecialCollectFragment();
        BaseFragment baseFragment5 = new MyFeedCollectFragment();
        baseFragment1.setTitle(getResources().getString(R.string.title_comic));
        baseFragment2.setTitle(getResources().getString(R.string.title_novel));
        baseFragment3.setTitle(getResources().getString(R.string.title_radio));
        baseFragment4.setTitle(getResources().getString(R.string.title_special));
        baseFragment5.setTitle(getResources().getString(R.string.title_feed));
        fragmentList.add(baseFragment1);
        fragmentList.add(baseFragment2);
        fragmentList.add(baseFragment3);
        fragmentList.add(baseFragment4);
        fragmentList.add(baseFragment5);
        return fragmentList;
    }

    private void setUnReadRedDot() {
    }

    public void onEvent(UserEvent.CollectRedDotNotifyEvent event) {

    }


    private void initNoLoginLayout() {

        View v = getRootView();
        mLayoutNoLogin = (ViewGroup) v.findViewById(R.id.layout_no_login);
        // layout_login must exist in the layout, as its click listener is set without a null
        // check.
        ViewGroup mBtnLogin = (ViewGroup) v.findViewById(R.id.layout_login);
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoginPage();
            }
        });
        // The no-login layout starts hidden.
        setViewsVisibility(View.GONE, mLayoutNoLogin);
    }

    /**
     * 用户登出
     */
    public void onEvent(UserEvent.Logout logout) {
        // On logout only the current page is refreshed; the no-login layout stays hidden.
        refreshData();
    }

    /**
     * 用户成功登录
     */
    public void onEvent(UserEvent.LoginSuccess loginSuccess) {
        setViewsVisibility(View.GONE, mLayoutNoLogin);
        refreshData();
    }

    /**
     * 跳转登录注册页
     */
    private void startLoginPage() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // getActivity() is non-null here because the activity has been created; this runs again
        // whenever the fragment's activity is recreated.
        UploadFavoritesService.stopMyService(getActivity().getApplicationContext());
    }

    /**************
     * Fragment生命周期
     *******/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base call stores the flag and posts this fragment's own visibility event first;
        // refreshData may then post again, with the child page as source.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isNullActivity()) {
            // Reads the flag the base call just stored, so it equals the parameter here.
            if (isVisibleToUser()) {
                refreshData();
            }
            // Runs for both true and false, so the current child's flag follows this tab.
            setChildFragmentVisibleToUser(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isNullActivity()) {
            // A resume reloads only when the last hint was visible, so a tab the pager holds
            // offscreen does not reload.
            if(isVisibleToUser()){
                refreshData();
            }
            // onPageStart is skipped when there is no activity, while onPageEnd in onPause always
            // runs.
            MobclickAgent.onPageStart(TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /** 刷新数据处理*/
    private void refreshData() {
        // Does nothing before the pager has pages, because getCurrentFragment then returns null.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof BaseBookrackItemFragment) {
                BaseBookrackItemFragment itemFragment = (BaseBookrackItemFragment) fragment;
                itemFragment.refreshBookRackData();
            }
            // This makes the child the shared event's source until setUserVisibleHint sets it back.
            postFragmentVisibleEvent(fragment, true);
        }
    }
}
