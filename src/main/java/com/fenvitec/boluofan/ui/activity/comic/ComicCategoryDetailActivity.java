/*
 * Lists the comics of one category, named by the "category_id" and "category_name" intent extras,
 * in a paged list. initView reads the extras and builds the adapter, and initData loads page one
 * through initCartoon. After that, the adapter asks for further pages through its
 * LoadNextPageInterface, and loadNextPageData answers those requests. Page one decides between the
 * list, empty and error views of the progress layout, while later pages report only to the
 * adapter. Taps on the error or empty view reload page one, and onResume and onPause report the
 * page to Umeng.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.comic.CartoonCategoryDetailAdapter;
import com.fenvitec.boluofan.newmodel.CategoryBooksModel;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class ComicCategoryDetailActivity extends BaseActivity {
    private static final String TAG = ComicCategoryDetailActivity.class.getSimpleName();
    /**
     * Page numbers go to the API as strings, and the first page is always requested as "1".
     */
    private static final String PAGE_INDEX_DEFAULT_VALUE = "1";
    /**
     * Read once in initView and never changed afterwards, so if it is null every retry lands on
     * the empty view again.
     */
    private String categoryId;

    @InjectView(R.id.cartoons_lv)
    ListView comicsListView;

    @InjectView(R.id.title)
    TextView tvTitle;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    private CartoonCategoryDetailAdapter cartoonCategoryDetailAdapter;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    @Override
    public int getContentView() {
        return R.layout.activity_cartoon_categoty_detail;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        categoryId = getIntent().getStringExtra("category_id");
        String categoryName = getIntent().getStringExtra("category_name");
        // A missing name leaves an empty title instead of whatever text the layout defines.
        if (categoryName != null) {
            tvTitle.setText(categoryName);
        } else {
            tvTitle.setText("");
        }
        initAdapter();
    }

    private void initAdapter() {
        cartoonCategoryDetailAdapter = new CartoonCategoryDetailAdapter(getContext(), comicsListView);
        cartoonCategoryDetailAdapter.setItemLayout(R.layout.item_comic_newest);
        cartoonCategoryDetailAdapter.setFooterView();
        comicsListView.setAdapter(cartoonCategoryDetailAdapter);
        // The adapter decides when to call this and supplies the page number; the activity only
        // performs the request.
        cartoonCategoryDetailAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadNextPageData(currentPageNumb);
            }
        });
    }

    private void loadNextPageData(final int currentPageNumb) {
        // currentPageNumb is sent as its decimal string, so 3 becomes "3", and it goes out with
        // the same categoryId as page one.
        mApi.getCategoryBooks(categoryId, String.valueOf(currentPageNumb), new NewSimpleJoyResponce<CategoryBooksModel>() {
            @Override
            public void onSuccess(CategoryBooksModel responceBean) {
                cartoonCategoryDetailAdapter.addLoadData(responceBean.datas, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException error, CategoryBooksModel errorBean) {
                // A failure is still passed to the adapter, with null data, so the adapter hears
                // back about this page. Later pages never switch the progress layout to its error
                // view.
                cartoonCategoryDetailAdapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initCartoon();
            }
        });
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initCartoon();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initCartoon();
    }

    protected void initCartoon() {
        // With no category id, no request is made and the empty view is shown at once.
        if (categoryId == null) {
            toNoData();
        } else {
            // Page one goes through ApiImpl.getInstance(), while later pages use mApi.
            ApiImpl.getInstance().getCategoryBooks(categoryId, PAGE_INDEX_DEFAULT_VALUE, new NewSimpleJoyResponce<CategoryBooksModel>() {
                @Override
                public void onSuccess(CategoryBooksModel responceBean) {
                    // No response code is checked here. Any non-empty datas list goes to the
                    // adapter through setCount, and a null or empty list shows the empty view.
                    if (responceBean.datas != null && !responceBean.datas.isEmpty()) {
                        cartoonCategoryDetailAdapter.setCount(responceBean.datas);
                        toMain();
                    } else {
                        toNoData();
                    }
                }

                @Override
                public void onError(JoyBaseException errorMsg, CategoryBooksModel errorBean) {
                    toError();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        }

    }


    /**
     * Guards against mJoyProgressLayout having been nulled by the view injector's reset before a
     * response arrives.
     */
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

    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TAG is the simple class name, so the Umeng start and end events for this page share one
        // name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
