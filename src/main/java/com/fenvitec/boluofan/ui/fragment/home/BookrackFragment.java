/*
 * Shows the bookrack screen: three pages (collect, history, download) in a ViewPager under a tab
 * strip, plus an edit bar that switches the pages into and out of edit mode. The fragment keeps no
 * separate edit flags but reads them back from its views: a non-empty edit label means editing,
 * and a non-null tag on the select button means everything is selected. It posts edit-state,
 * select-all and delete events to the pages over EventBus, and updates its bar from visibility,
 * selection-count and empty events sent back. It subscribes in onAttach and unsubscribes in
 * onDetach. initEvent and initData use views looked up in initView, so they rely on running after
 * it.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectCountEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.BookRackEmptyEvent;
import com.fenvitec.boluofan.event.FragmentVisibleEvent;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.BaseBookrackItemFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.CollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.DownloadFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.HistoryFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyFeedCollectFragment;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架页面<tt>Fragment</tt>
 *
 */

public class BookrackFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the page name in the MobclickAgent page start and end calls, so both calls report
     * under the same key.
     */
    private final String TAG = BookrackFragment.class.getSimpleName();
    public static final String URI = "BookrackFragment";

    private ViewPager mPager = null;
    private SmartTabLayout mTabLayout = null;
    private MyPageAdapter mMyPageAdapter = null;
    private TextView mTvDeleteReminder = null;
    private ViewGroup mLayoutEdit = null;
    private TextView mTvActionEdit = null;
    private ViewGroup mLayoutSelectDelete = null;
    private Button mBtnSelect = null;
    private Button mBtnDelete = null;

    /**
     * These three event objects are created once and reused for every post; the edit and select
     * events are changed in place just before each post.
     */
    private BookRackEditStateEvent mBookRackEditStateEvent = new BookRackEditStateEvent();
    private BookRackEditSelectEvent mBookRackEditSelect = new BookRackEditSelectEvent();
    private BookRackDeleteEvent mBookRackDeleteEvent = new BookRackDeleteEvent();

    /**
     * Set only when a FragmentVisibleEvent reports a page becoming visible. It decides which
     * reminder text is shown and whether the select/delete bar appears.
     */
    private Fragment mCurrentShowFragment = null;

    /**
     * 获取Fragment实例
     *
     * @param bundle
     * @return
     */
    public static BookrackFragment newInstance(Bundle bundle) {
        final BookrackFragment fragment = new BookrackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_bookrack;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final View rootView = getRootView();
        mTvDeleteReminder = (TextView)rootView.findViewById(R.id.tv_reminder_delete);
        mTvActionEdit = (TextView)rootView.findViewById(R.id.tv_action_edit);
        mLayoutEdit = (ViewGroup)rootView.findViewById(R.id.layout_edit);
        mLayoutSelectDelete = (ViewGroup)rootView.findViewById(R.id.layout_select_delete);
        mBtnDelete = (Button)rootView.findViewById(R.id.btn_delete);
        mBtnSelect = (Button)rootView.findViewById(R.id.btn_select);

        mPager = (ViewPager)rootView.findViewById(R.id.vp);
        mMyPageAdapter = new MyPageAdapter(getChildFragmentManager());
        // getPages builds new page fragments on each call, so calling it once here fixes the pages
        // for this adapter.
        mMyPageAdapter.setFragmentList(getPages());

        mTabLayout = (SmartTabLayout)rootView.findViewById(R.id.tabs);

        // A limit of 10 is above the three pages, so the pager keeps every page alive instead of
        // destroying the ones off screen.
        mPager.setOffscreenPageLimit(10);
        mPager.setAdapter(mMyPageAdapter);
        mTabLayout.setViewPager(mPager);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnSelect.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);

        // 编辑state
        mLayoutEdit.setOnClickListener(new OnDelayedClickListener(700) {
            @Override
            public void onDelayClick(View view) {
                // The state is read before it is toggled, and the old value goes to
                // postEditStateEvent, which maps true (was editing) to DONE and false to EDIT. The
                // posted event therefore matches the new state of the bar.
                boolean isEditState = isEditState();
                setActionEditState(!isEditState);
                postEditStateEvent(isEditState);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts outside edit mode: empty label, edit icon, reminder and select/delete bar hidden,
        // delete disabled.
        setActionEditState(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select:
                // Example: when the tag is null (not all selected), a click sets tag 0, shows the
                // "none select" text and posts selectAll true. A second click restores the tag to
                // null and posts false.
                boolean isSelectAll = isSelectAll();
                setBtnSelect(!isSelectAll);
                // 通知各页面全选或者取消全选
                mBookRackEditSelect.setSelectAll(isSelectAll ? false : true);
                EventBus.getDefault().post(mBookRackEditSelect);
                break;
            case R.id.btn_delete:
                // The delete event carries no data of its own; the pages decide which of their
                // selected items to remove.
                EventBus.getDefault().post(mBookRackDeleteEvent);
                break;
            default:
                break;
        }
    }

    private void postEditStateEvent(boolean isEditState) {
        // The parameter is the state before the change, so true means editing is being left.
        if (isEditState) { // 退出编辑状态
            mBookRackEditStateEvent.setEditEnum(EditEnum.DONE_STATUS);
        } else { // 进入编辑状态
            mBookRackEditStateEvent.setEditEnum(EditEnum.EDIT_STATUS);
        }
        EventBus.getDefault().post(mBookRackEditStateEvent);
    }

    /**
     * 获取pages
     * @return
     */
    private List<BaseBookrackItemFragment> getPages() {
        // The order of adding sets the tab order: collect at 0, history at 1, download at 2.
        final List<BaseBookrackItemFragment> fragmentList = new ArrayList<BaseBookrackItemFragment>(3);
        CollectFragment collectFragment = new CollectFragment();
        HistoryFragment historyFragment = new HistoryFragment();
        DownloadFragment downloadFragment = new DownloadFragment();

        collectFragment.setTitle(getResources().getString(R.string.title_collect));
        historyFragment.setTitle(getResources().getString(R.string.title_history));
        downloadFragment.setTitle(getResources().getString(R.string.title_download));

        fragmentList.add(collectFragment);
        fragmentList.add(historyFragment);
        fragmentList.add(downloadFragment);
        return fragmentList;
    }

    private boolean isEditState() {
        // setActionEditState writes the cancel text when entering edit mode and an empty string
        // when leaving it. That makes the label text the flag for edit mode.
        return !TextUtils.isEmpty(mTvActionEdit.getText());
    }

    /**
     * 设置是否编辑
     * @param isEdit
     */
    private void setActionEditState(boolean isEdit) {
        if (isEdit) { // 进入编辑状态
            mTvActionEdit.setBackgroundColor(Color.TRANSPARENT);
            mTvActionEdit.setText(getString(R.string.cancel));

            // The feed collect page gets only its reminder text; the select/delete bar stays
            // hidden there.
            if (isFeedCollectFragment()) {
                setViewsVisibility(View.VISIBLE, mTvDeleteReminder);
                mTvDeleteReminder.setText(getString(R.string.reminder_delete_bookrack_feed));
            } else {
                setViewsVisibility(View.VISIBLE, mTvDeleteReminder, mLayoutSelectDelete);
                mTvDeleteReminder.setText(getString(R.string.reminder_delete_bookrack_download));
            }
        } else { // 退出编辑状态
            setViewsVisibility(View.GONE, mTvDeleteReminder, mLayoutSelectDelete);
            mTvActionEdit.setText("");
            mTvActionEdit.setBackgroundResource(R.drawable.ic_edit_v40);
        }
        // Each switch in either direction resets the select button to "all select" and disables
        // delete, so no selection state carries over.
        setBtnSelect(false);
        setBtnDeleteState(false);
    }

    /**
     * 改变全选按钮状态
     * @param selectAll 是否设置全选
     */
    private void setBtnSelect(boolean selectAll) {
        if (selectAll) {
            mBtnSelect.setText(getString(R.string.text_none_select));
            // The value 0 is only a marker, because isSelectAll checks the tag for null and not
            // for its value.
            mBtnSelect.setTag(0);
        } else {
            mBtnSelect.setText(getString(R.string.text_all_select));
            mBtnSelect.setTag(null);
        }
    }

    private boolean isSelectAll() {
        return mBtnSelect.getTag() != null;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * 是否把删除按钮设置成可用
     * @param haveSelect 是否有选中项
     */
    private void setBtnDeleteState(boolean haveSelect) {
        setViewsEnabled(haveSelect, mBtnDelete);
    }

    public void onEvent(FragmentVisibleEvent event) {
        // A page becoming hidden only resets this fragment's bar and posts no edit event. A page
        // becoming visible is recorded for isFeedCollectFragment.
        if (!event.isVisibleToUser()) {
            setActionEditState(false);
        } else {
            mCurrentShowFragment = event.getFragment();
        }
    }

    /**
     * 判断当前显示的<tt>fragment</tt>是不是<tt>MyFeedCollectFragment</tt>
     * @return
     */
    private boolean isFeedCollectFragment() {
        return mCurrentShowFragment != null && mCurrentShowFragment instanceof MyFeedCollectFragment;
    }

    /**
     * 更新选中的数量
     * @param event
     */
    public void onEvent(BookRackEditSelectCountEvent event) {
        final int selectCount = event.getSelectCount();
        final int count = event.getCount();

        // Delete is enabled once at least one item is selected.
        if (selectCount > 0) {
            setBtnDeleteState(true);
        } else {
            setBtnDeleteState(false);
        }

        // Example: 3 of 3 selected gives the "none select" text, and 2 of 3 gives "all select".
        // The count check stops an empty list (0 == 0) from showing as all selected.
        if (count > 0) {
            setBtnSelect(selectCount == count ? true : false);
        } else {
            setBtnSelect(false);
        }
    }

    /**
     * 处理书架是否为空事件
     * @param event
     */
    public void onEvent(BookRackEmptyEvent event) {
        // Each empty event first drops the bar out of edit mode. INVISIBLE hides the edit button
        // but keeps its space in the layout.
        setActionEditState(false);
        if (event.isEmpty()) {
            setViewsVisibility(View.INVISIBLE, mLayoutEdit);
        } else {
            setViewsVisibility(View.VISIBLE, mLayoutEdit);
        }

        // 退出编辑状态
        postEditStateEvent(true);
    }

    /**
     * Serves the page fragments from its own copy of the list and uses each page's title as its
     * tab label.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        private List<BaseBookrackItemFragment> mFragmentList = new ArrayList<BaseBookrackItemFragment>();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragmentList(List<BaseBookrackItemFragment> fragmentList) {
            // A null list is ignored and the current pages are kept; otherwise the contents are
            // replaced and not appended.
            if (fragmentList != null) {
                mFragmentList.clear();
                mFragmentList.addAll(fragmentList);
            }
        }

        @Override
        public Fragment getItem(int position) {
            BaseBookrackItemFragment fragment = mFragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return GZUtils.isEmptyCollection(mFragmentList) ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = mFragmentList.get(position).getTitle();
            return title;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the base finishUpdate is caught and printed, so it does
            // not reach the pager.
            try{
                super.finishUpdate(container);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
