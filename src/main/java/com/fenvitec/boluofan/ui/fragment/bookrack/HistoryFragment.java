/*
 * History tab of the bookshelf, with comic, novel and radio child pages. Its three setup hooks are
 * overridden as empty, so nothing is built when the view is created. The first visible hint with
 * no child fragment builds the pager. Later visible hints, and resumes while visible, reload the
 * current child if it is a bookshelf item page, and every hint is also passed on to that child's
 * visibility flag. Analytics page tracking runs from resume to pause.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.history.ComicHistoryFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.history.NovelHistoryFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.history.RadioHistoryFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 书架-->漫画,小说,电台历史记录
 */

public class HistoryFragment extends BaseBookrackItemFragment {

    private static final String TAG = HistoryFragment.class.getSimpleName();

    @Override
    public int getContentView() {

        return R.layout.fragment_bookrack_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected List<BaseFragment> getPages() {

        // List order is tab order: comic at 0, novel at 1, radio at 2.
        List<BaseFragment> fragmentList = new ArrayList<>(3);
        ComicHistoryFragment comicHistoryFragment = new ComicHistoryFragment();
        NovelHistoryFragment novelHistoryFragment = new NovelHistoryFragment();
        RadioHistoryFragment radioHistoryFragment = new RadioHistoryFragment();
        comicHistoryFragment.setTitle(getResources().getString(R.string.title_comic));
        novelHistoryFragment.setTitle(getResources().getString(R.string.title_novel));
        radioHistoryFragment.setTitle(getResources().getString(R.string.title_radio));
        fragmentList.add(comicHistoryFragment);
        fragmentList.add(novelHistoryFragment);
        fragmentList.add(radioHistoryFragment);
        return fragmentList;
    }

    /**************
     * Fragment生命周期
     *******/

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the last stored hint was visible, so an offscreen tab does not reload
        // on resume.
        if(isVisibleToUser()){
            refreshData();
        }
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {

            if (isVisibleToUser) {
                // Once the pager is built, each later showing reloads the current page rather than
                // rebuilding the pager.
                if (!haveChild()) {
                    initTabPagers(getRootView());
                } else {
                    refreshData();
                }
            }
            // Runs for both true and false, after any pager setup, so the current child's flag
            // follows this tab.
            setChildFragmentVisibleToUser(isVisibleToUser);
        }
    }

    /** 刷新数据，仅仅刷新子类Fragment*/
    private void refreshData() {
        // Does nothing before the pager exists, since getCurrentFragment then returns null.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof BaseBookrackItemFragment) {
                BaseBookrackItemFragment itemFragment = (BaseBookrackItemFragment) fragment;
                itemFragment.refreshBookRackData();
            }
        }
    }
}
