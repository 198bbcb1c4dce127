/*
 * Lists a user's favorite comics in a paged ListView and also builds a ViewPager with comic and
 * novel tab pages. initView reads the user id and show flag from the arguments, registers on the
 * default EventBus, and builds the tabs and the list adapter. initEvent wires row clicks, and
 * initData requests page 1. initView must come before any load, because the callbacks use the
 * adapter it creates. The progress layout switches between content, no-data and error views, and
 * UnReadEvent posts redraw the list until onDestroy unregisters.
 */
package com.fenvitec.boluofan.ui.fragment.his;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.his.HisComicCollectAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newmodel.ComicModel;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyComicCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyNovelCollectFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 漫画收藏
 */
public class HisComicCollectFragment extends BaseFragment {

    private static final String TAG = HisComicCollectFragment.class.getSimpleName();
    @InjectView(R.id.collect_comic_lv)
    ListView collectComicLv;

    private HisComicCollectAdapter comicAdapter;
    /**
     * Set by newInstance and read again from the arguments in initView, so each instance keeps
     * its own values.
     */
    private boolean isShowComicCollection;
    private String userId;
    /**
     * The same AtomicBoolean object is returned by isCanLoadingFlag, so callers share it and can
     * change it; it starts false.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);

    public static final String URI = "HisComicCollectFragment";
    /**
     * Page numbers go to the API as strings: loadData always asks for page 1, and later pages use
     * the adapter's number through String.valueOf.
     */
    private static final String PAGE_INDEX = "1";
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    private ViewPager mBasePager = null;

    /**
     * Reads USER_ID and SHOW_FAVORITE into the new fragment's fields. A null
     * bundle throws here.
     */
    public static HisComicCollectFragment newInstance(Bundle bundle) {

        HisComicCollectFragment videoFragment = new HisComicCollectFragment();
        videoFragment.userId = bundle.getString("USER_ID");
        videoFragment.isShowComicCollection = bundle.getBoolean("SHOW_FAVORITE");
        videoFragment.setArguments(bundle);

        return videoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_comic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; onEvent receives UnReadEvent posts in
        // between.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // The arguments override what newInstance set, so the values survive the system
        // re-creating the fragment through its no-arg constructor. With no arguments, userId stays
        // null and the flag false, so loadData goes straight to the no-data state.
        if (args != null) {
            userId = args.getString("USER_ID");
            isShowComicCollection = args.getBoolean("SHOW_FAVORITE");
        }
        View view = getRootView();
        // getPages reads userId, so the arguments must be read before the tabs are built.
        initTabPagers(view);
        initAdapter();
    }

    protected void initTabPagers(View parent) {
        if (parent != null) {

            if (mBasePager == null) {
                mBasePager = (ViewPager) parent.findViewById(R.id.vp);
            }

            if (mBasePager != null) {
                final BaseFragment.TagFragmentPageAdapter myPageAdapter = new BaseFragment.TagFragmentPageAdapter(getChildFragmentManager());

                myPageAdapter.setFragmentList(getPages());
                // A limit of 10 exceeds the two pages, so both tab fragments are kept alive once
                // created instead of being destroyed when off screen.
                mBasePager.setOffscreenPageLimit(10);
                mBasePager.setAdapter(myPageAdapter);

                SmartTabLayout tabLayout = (SmartTabLayout) parent.findViewById(R.id.tabs);

                if (tabLayout != null) {
                    tabLayout.setViewPager(mBasePager);
                }
            }
        }
    }
    private void initAdapter() {
        comicAdapter = new HisComicCollectAdapter(mContext, collectComicLv);
        comicAdapter.setFooterView();
        comicAdapter.setItemLayout(R.layout.item_his_comic_collect);
        // The adapter calls back with the page number it wants, and the response is handed back to
        // it through addLoadData with that same number.
        comicAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(final int currentPageNumb) {
                loadComicCollectMoreData(currentPageNumb);
            }
        });
        collectComicLv.setAdapter(comicAdapter);
    }

    protected List<BaseFragment> getPages() {
        // The capacity of 4 only sizes the list; two pages are added, comic first, so the comic
        // tab comes first.
        List<BaseFragment> fragmentList = new ArrayList<>(4);
        MyComicCollectFragment comicCollectFragment = new MyComicCollectFragment();
        MyNovelCollectFragment novelCollectFragment = new MyNovelCollectFragment();

        comicCollectFragment.setTitle(getResources().getString(R.string.title_comic));
        novelCollectFragment.setTitle(getResources().getString(R.string.title_novel));

        // Only the comic page receives the user id; the novel page gets just its title.
        comicCollectFragment.setUserId(userId);

        fragmentList.add(comicCollectFragment);
        fragmentList.add(novelCollectFragment);

        return fragmentList;
    }

    /**
     * 加载"漫画收藏"的下一页数据
     */
    private void loadComicCollectMoreData(final int currentPageNumb) {
        mApi.getUserFavoritesComic(userId, String.valueOf(currentPageNumb), new NewSimpleJoyResponce<ComicModel>() {
            @Override
            public void onSuccess(ComicModel object) {
                // On success the page's datas, possibly null or empty, go to the adapter; on error
                // null is passed for the same page, leaving the adapter to handle the failed page.
                comicAdapter.addLoadData(object.datas, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, ComicModel errorModel) {
                comicAdapter.addLoadData(null, currentPageNumb);
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        collectComicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions at or past the data size are ignored, for example 3 in a 3-item list,
                // so get() cannot throw.
                if (position < comicAdapter.getListData().size()) {
                    Book book = comicAdapter.getListData().get(position);
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", book.bookId);
                    intent.putExtra("book_bookName", book.bookName);
                    // The detail screen is told the book was unread, and the local flag is cleared
                    // so the row treats it as read the next time the adapter redraws.
                    if (book.unread) {//需要去掉小红点
                        intent.putExtra("unread_state", true);
                        comicAdapter.getListData().get(position).unread = false;
                    }
                    mContext.startActivity(intent);
                }
            }
        });
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty-list hint is set before the request, so it is already in place if toNoData
        // runs.
        noDataHintTv.setText(getString(R.string.collection_is_empty));
        loadData();
    }

    /**
     * 获取用户的"漫画收藏"第一页数据
     */
    public void loadData() {
        // If the flag is false, no request is sent and the no-data state is shown directly.
        if (isShowComicCollection) {
            mApi.getUserFavoritesComic(userId, PAGE_INDEX, new NewSimpleJoyResponce<ComicModel>() {
                @Override
                public void onSuccess(ComicModel object) {
                    // Null and empty data both count as no favorites. Otherwise the list is
                    // replaced through setCount, and the activity's options menu is invalidated so
                    // it is rebuilt.
                    if (object.datas == null || object.datas.isEmpty()) {
                        toNoData();
                    } else {
                        comicAdapter.setCount(object.datas);

                        toMain();
                        mContext.invalidateOptionsMenu();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, ComicModel errorModel) {
                    toError();
                }
                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        } else {
            toNoData();
        }
    }

    public boolean isNotNullListData() {
        return comicAdapter != null && comicAdapter.getCount() > 0;
    }

    public void onEvent(PushEvent.UnReadEvent event) {
        //有推送信息
        if (DbHelper.getInstance().getPushState("CARTOON") > 0 && comicAdapter != null && comicAdapter.getCount() > 0) {
            comicAdapter.notifyDataSetChanged();
        }
    }

    private void toMain() {
        // These null checks cover responses that arrive while the layout field is unbound, for
        // example after reset cleared it.
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    public AtomicBoolean isCanLoadingFlag() {
        return canLoadingFlag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts on resume and ends on pause, both tagged with the class's
        // simple name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the default bus would keep
        // delivering events to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
