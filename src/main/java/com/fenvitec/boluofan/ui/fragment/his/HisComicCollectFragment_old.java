/*
 * Lists a user's favorite comics in a paged ListView, with a progress layout that switches between
 * content, no-data and error views. initView reads the user id and show flag from the arguments,
 * registers on the default EventBus and builds the adapter. initEvent wires row clicks and no-data
 * retries, and initData sets the empty hint and requests page 1. The adapter asks for further
 * pages through a callback, and UnReadEvent posts redraw the list until onDestroy unregisters.
 */
package com.fenvitec.boluofan.ui.fragment.his;

import android.content.Intent;
import android.os.Bundle;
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
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 漫画收藏
 */
public class HisComicCollectFragment_old extends BaseFragment {

    private static final String TAG = HisComicCollectFragment_old.class.getSimpleName();
    @InjectView(R.id.collect_comic_lv)
    ListView collectComicLv;

    private HisComicCollectAdapter comicAdapter;
    /**
     * Per instance: read from the fragment arguments, so each instance keeps its own values.
     */
    private boolean isShowComicCollection;
    private String userId;
    /**
     * isCanLoadingFlag returns this same object, so any caller that sets it changes the value all
     * holders see; it starts false.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);

    public static final String URI = "HisComicCollectFragment";
    /**
     * loadData always requests page 1 with this string; later pages come from the adapter's page
     * number.
     */
    private static final String PAGE_INDEX = "1";
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    /**
     * Copies USER_ID and SHOW_FAVORITE into the new fragment's fields. A null
     * bundle throws here.
     */
    public static HisComicCollectFragment_old newInstance(Bundle bundle) {

        HisComicCollectFragment_old videoFragment = new HisComicCollectFragment_old();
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
        Bundle args = getArguments();
        // Reading the arguments again restores both values when the system re-creates the fragment
        // without newInstance; with no arguments the flag stays false and loadData shows no data.
        if (args != null) {
            userId = args.getString("USER_ID");
            isShowComicCollection = args.getBoolean("SHOW_FAVORITE");
        }
        // Registration happens before the adapter exists, which is why onEvent checks comicAdapter
        // for null.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    private void initAdapter() {
        comicAdapter = new HisComicCollectAdapter(mContext, collectComicLv);
        comicAdapter.setFooterView();
        comicAdapter.setItemLayout(R.layout.item_his_comic_collect);
        // When the adapter needs more rows it passes the next page number here, and the reply goes
        // back to it through addLoadData.
        comicAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(final int currentPageNumb) {
                loadComicCollectMoreData(currentPageNumb);
            }
        });
        collectComicLv.setAdapter(comicAdapter);
    }

    /**
     * 加载"漫画收藏"的下一页数据
     */
    private void loadComicCollectMoreData(final int currentPageNumb) {
        mApi.getUserFavoritesComic(userId, String.valueOf(currentPageNumb), new NewSimpleJoyResponce<ComicModel>() {
            @Override
            public void onSuccess(ComicModel object) {
                // The adapter receives the page's datas on success and null on error, each tagged
                // with the requested page number.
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
                // A position at or past the data size, for example 5 with 5 rows, is skipped so
                // get() cannot throw.
                if (position < comicAdapter.getListData().size()) {
                    Book book = comicAdapter.getListData().get(position);
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", book.bookId);
                    intent.putExtra("book_bookName", book.bookName);
                    // Clearing the unread flag and calling notifyDataSetChanged redraws the row as
                    // read right away, while the detail screen is told it was unread.
                    if (book.unread) {//需要去掉小红点
                        intent.putExtra("unread_state", true);
                        comicAdapter.getListData().get(position).unread = false;
                        comicAdapter.notifyDataSetChanged();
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
        // The hint text is set first, so a no-data result shows the collection-is-empty message.
        noDataHintTv.setText(getString(R.string.collection_is_empty));
        loadData();
    }

    /**
     * 获取用户的"漫画收藏"第一页数据
     */
    public void loadData() {
        // A false flag skips the request and shows the no-data view.
        if (isShowComicCollection) {
            mApi.getUserFavoritesComic(userId, PAGE_INDEX, new NewSimpleJoyResponce<ComicModel>() {
                @Override
                public void onSuccess(ComicModel object) {
                    // A null or empty list is treated as no favorites; otherwise setCount replaces
                    // the rows, the content view is shown and the activity's options menu is
                    // invalidated.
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
        // False before initView creates the adapter, and also while the list is empty.
        return comicAdapter != null && comicAdapter.getCount() > 0;
    }

    public void onEvent(PushEvent.UnReadEvent event) {
        //有推送信息
        if (DbHelper.getInstance().getPushState("CARTOON") > 0 && comicAdapter != null && comicAdapter.getCount() > 0) {
            comicAdapter.notifyDataSetChanged();
        }
    }

    private void toMain() {
        // Responses can arrive while the layout field is null, for example after reset, so each
        // switch checks it first.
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
        // Analytics timing for this page starts here and ends in onPause, under the class's simple
        // name.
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
        // Balances the register call in initView, so the default bus stops delivering UnReadEvent
        // posts to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
