/*
 * Lists the comics set to auto-buy and lets the user cancel auto-buy for one of them. initData
 * builds the grid adapter, and the adapter's next-page callback feeds httpGetAutoBuyList. Each
 * onResume reloads from page one over the network, or from the cached list when offline.
 * Successful responses are added to the adapter page by page, twenty books at a time, while empty
 * first pages switch the progress layout to its no-data state and drop the cache. On destroy, the
 * adapter's current list is written back to the cache, and this cache is what the offline path
 * later reads.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseGridViewAdapter;
import com.fenvitec.boluofan.newadapter.my.AutoBuyComicAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newmodel.AutoBuyComicModel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicCancelAutoBuyActivity extends BaseActivity {

    private GridViewWithHeaderAndFooter mGvList;
    private JoyProgressFramelayout mLayoutProgress;
    /**
     * Created in initAdapter during initData; the event, load and cache methods all go through
     * this one adapter.
     */
    private AutoBuyComicAdapter mAdapter = null;

    @Override
    public int getContentView() {
        return R.layout.activity_comic_cancel_auto_buy;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.title_auto_buy_production));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mGvList = (GridViewWithHeaderAndFooter) findViewById(R.id.gv_list);
        mLayoutProgress = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Needs mAdapter to exist already, since it is only created in initAdapter. A null book
        // shows the failure toast without sending any request.
        mAdapter.setOnLogicClickListeners(new AutoBuyComicAdapter.OnLogicClickListeners() {
            @Override
            public void onCancelAutoBuyClick(Book book) {
                if (book == null) {
                    Toast.makeText(ComicCancelAutoBuyActivity.this.getApplicationContext(), getString(R.string.fail_cancel), Toast.LENGTH_SHORT).show();
                } else {
                    httpCancelAutoBuy(book.bookId);
                }
            }
        });
    }


    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initAdapter();
    }

    /**
     * Picks the source for the first page: a live request when the network check passes, otherwise
     * the locally cached list.
     */
    private void loadData() {
        if (NetworkUtils.checkNetState(getApplicationContext())){
            httpGetAutoBuyList(1);
        }else {
            localGetAutoBuyList();
        }
    }

    /**
     * Offline path: shows the whole cached list at once and tells the adapter which page that list
     * reaches.
     */
    private void localGetAutoBuyList() {
        final List<Book> tempList = AppCacheControl.getComicAutoBuyList(getApplicationContext());
        if (GZUtils.isEmptyCollection(tempList)) {
            toNoData();
            return;
        }
        int pageIndex = calPageIndex(tempList.size());
        mAdapter.addLoadData(tempList, pageIndex);
        toMain();
    }

    /**
     * Turns an item count into the number of 20-item pages it fills, rounding up; below 20 it is
     * always page 1. For example, 45 gives 45/20 = 2 plus 1 for the remainder, so 3, while 40
     * gives exactly 2.
     */
    private int calPageIndex(final int size) {
        int pageIndex;
        if (size < 20) {
            pageIndex = 1;
        } else {
            pageIndex = size / 20 + (size % 20 > 0 ? 1 : 0);
        }
        return pageIndex;
    }

    private void initAdapter() {
        mAdapter = new AutoBuyComicAdapter(mContext, mGvList);
        mAdapter.setFooterView();
        mAdapter.setItemLayout(R.layout.item_comic_auto_buy);
        // When the adapter asks for more, the page number it passes goes straight into the network
        // request.
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseGridViewAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                httpGetAutoBuyList(currentPageNumb);
            }
        });
        mGvList.setAdapter(mAdapter);
    }

    private List<Book> getTestData(List<Book> tempList) {
        if (GZUtils.isEmptyCollection(tempList)) return null;
        Book tempBook = tempList.get(0);
        if (tempBook == null) return null;
        for (int i = 0; i < 30; i++) {
            Book book = new Book();
            book.coverKey = tempBook.coverKey;
            book.bookName = tempBook.bookName + "-" + i;
            book.bookId = tempBook.bookId;
            tempList.add(book);
        }
        return tempList;
    }


    /**
     * Reloads from page one; used after a successful cancel so the list is fetched again from the
     * server.
     */
    private void refreshData() {
        httpGetAutoBuyList(1);
    }

    /**
     * Sends every given id in one cancel request. On success the list is reloaded before the
     * toast. On error the server's message is shown when the error model carries one, otherwise a
     * generic failure text.
     */
    private void httpCancelAutoBuy(String... bookId) {
        ApiImpl.getInstance().cancelAutoBuyComics(new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel model) {
                if (isHttpRequestOk(model)) {
                    refreshData();
                    Toast.makeText(ComicCancelAutoBuyActivity.this.getApplicationContext(), getString(R.string.success_cancel), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ComicCancelAutoBuyActivity.this.getApplicationContext(), getString(R.string.fail_cancel), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                if (isHttpErrorEmpty(errorModel)) {
                    Toast.makeText(ComicCancelAutoBuyActivity.this.getApplicationContext(), getString(R.string.fail_cancel), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ComicCancelAutoBuyActivity.this.getApplicationContext(), errorModel.message, Toast.LENGTH_SHORT).show();
                }
            }
        }, bookId);
    }

    /**
     * Requests one page of 20 books. Page 1 decides the screen state: a failed code, missing data
     * or an empty list all lead to toNoData, which also clears the adapter and cache. For later
     * pages, an empty or null list is passed on as an empty list, so the adapter still receives
     * that page number.
     */
    private void httpGetAutoBuyList(final int pageIndex) {
        ApiImpl.getInstance().getAutoBuyComicList(pageIndex, 20, new NewSimpleJoyResponce<AutoBuyComicModel>() {
            @Override
            public void onSuccess(final AutoBuyComicModel autoBuyComicModel) {
                // Only page 1 stops here on a failed code; later pages go on to read the data.
                if (!isHttpRequestOk(autoBuyComicModel) && pageIndex == 1) {
                    toNoData();
                    return;
                }
                AutoBuyComicModel.DataBean dataBean = autoBuyComicModel.getData();
                if (dataBean == null && pageIndex == 1) {
                    toNoData();
                    return;
                }
                List<Book> tempList = dataBean == null ? null : dataBean.getList();
                if (GZUtils.isEmptyCollection(tempList)) {
                    if (pageIndex == 1) {
                        toNoData();
                    } else {
                        if (tempList == null) tempList = new ArrayList<>(0);
                        mAdapter.addLoadData(tempList, pageIndex);
                    }
                } else {
                    mAdapter.addLoadData(tempList, pageIndex);
                    toMain();
                }
            }

            @Override
            public void onError(JoyBaseException exception, AutoBuyComicModel errorModel) {
                toError();
            }
        });
        // Runs right after the request is issued, not inside the callback.
        mAdapter.setFooterView2();
    }

    private void toMain() {
        if (mLayoutProgress != null) {
            mLayoutProgress.toMain();
        }
    }

    private void toError() {
        if (mLayoutProgress != null) {
            mLayoutProgress.toError();
            mLayoutProgress.setErrorClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {

                }
            });
        }
    }

    /**
     * Besides switching the view, this empties the adapter and removes the cached list, so a later
     * offline visit also shows no data.
     */
    private void toNoData() {
        if (mLayoutProgress != null) {
            mLayoutProgress.toNoData();
            mLayoutProgress.setNoDataTextView(getString(R.string.no_data_comic_auto_buy));
        }
        if (mAdapter != null) mAdapter.clearData();
        AppCacheControl.removeComicAutoBuyList(getApplicationContext());
    }

    /**
     * Saves the adapter's current list for the offline path. An empty list is not written, which
     * leaves the cache as it was.
     */
    private void cacheData() {
        if (mAdapter != null) {
            final List<Book> listData = mAdapter.getListData();
            if (GZUtils.isEmptyCollection(listData)) return;
            AppCacheControl.setComicAutoBuyList(getApplicationContext(), listData);
        }
    }

    /**
     * Runs on every return to the screen, so the list is requested from page one each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cacheData();
    }
}
