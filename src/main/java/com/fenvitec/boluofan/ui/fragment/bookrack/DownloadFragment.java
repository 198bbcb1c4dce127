/*
 * Downloads tab of the bookshelf, with comic, novel and radio child pages. The pager is not built
 * at view setup, because the inherited initView is empty. The first visible hint, when no child
 * fragment exists yet, builds it. Later visible hints, and a resume while visible, ask the current
 * child to reload if it is a bookshelf item page. Unlike the collections tab, refreshing here
 * posts no visibility event of its own.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack;

import android.support.v4.app.Fragment;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.download.CartoonDownloadFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.download.DramaDownloadFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.download.NovelDownloadFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 书架-->漫画,小说,电台已下载
 */

public class DownloadFragment extends BaseBookrackItemFragment {

    private static final String TAG = DownloadFragment.class.getSimpleName();

    @Override
    public int getContentView() {
        return R.layout.fragment_bookrack_download;
    }

    /** 初始化ViewPager与Fragment列表*/
    @Override
    protected List<BaseFragment> getPages() {

        // List order is tab order: comic at 0, novel at 1, radio at 2.
        List<BaseFragment> fragmentList = new ArrayList<>(3);

        CartoonDownloadFragment comicDownLoadFragment = new CartoonDownloadFragment();
        NovelDownloadFragment novelDownLoadFragment = new NovelDownloadFragment();
        DramaDownloadFragment radioDownLoadFragment = new DramaDownloadFragment();
        comicDownLoadFragment.setTitle(getResources().getString(R.string.title_comic));
        novelDownLoadFragment.setTitle(getResources().getString(R.string.title_novel));
        radioDownLoadFragment.setTitle(getResources().getString(R.string.title_radio));
        fragmentList.add(comicDownLoadFragment);
        fragmentList.add(novelDownLoadFragment);
        fragmentList.add(radioDownLoadFragment);

        return fragmentList;
    }

    public void onEvent(BookRackEditStateEvent event) {

        if (isNullActivity() || !isVisibleToUser()) { return; }
    }

    /**************
     * Fragment生命周期
     *******/

    @Override
    public void onResume() {
        super.onResume();
        // Unlike CollectFragment, there is no activity check; the reload depends only on the last
        // stored hint.
        if (isVisibleToUser()) {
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
                // 如果没有Fragment，初始化Fragment
                if (!haveChild()) {
                    initTabPagers(getRootView());
                } else {
                    refreshData();
                }
            }
            // Runs for hidden hints too, and after any pager setup, so the current child's flag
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
