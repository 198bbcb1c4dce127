/*
 * Lists comics filtered by a status flag from the intent and pages through the book list API.
 * initView reads the flag, sets the title and builds the paging adapter; initData then fetches the
 * first page through initCartoon, which switches the progress layout to content, no-data or error.
 * Later pages are requested when the adapter calls loadNextPage, and each response is appended
 * through addLoadData. Tapping the error view repeats the first-page fetch.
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
import com.fenvitec.boluofan.newadapter.comic.CartoonFinishAdapter;
import com.fenvitec.boluofan.newmodel.BookModel;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class ComicFinishActivity extends BaseActivity {

    private static final String TAG = ComicFinishActivity.class.getSimpleName();
    /**
     * Status flag from "cartoon_flag", sent to getBookList; "DONE" selects the finished title and
     * any other value the ongoing title.
     */
    private String cartoonFlag;
    /**
     * Page requested by initCartoon; later page numbers come from the adapter's callback.
     */
    private static final String PAGE_INDEX_DEFAULT_VALUE = "1";
    private CartoonFinishAdapter cartoonFinishAdapter;
    @InjectView(R.id.title)
    TextView tvTitle;

    @InjectView(R.id.cartoons_lv)
    ListView comicsListview;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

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
        cartoonFlag = getIntent().getStringExtra("cartoon_flag");
        if (cartoonFlag.equals("DONE")){
            tvTitle.setText(getResources().getString(R.string.title_list_finish));
        }else {
            tvTitle.setText(getResources().getString(R.string.doing));
        }
        initAdapter();
    }

    /**
     * Uses item_comic rows and routes the adapter's next-page requests to loadComicFinishData with
     * the page number the adapter supplies.
     */
    private void initAdapter() {
        cartoonFinishAdapter = new CartoonFinishAdapter(getContext(), comicsListview, cartoonFlag);
        cartoonFinishAdapter.setFooterView();
        cartoonFinishAdapter.setItemLayout(R.layout.item_comic);
        cartoonFinishAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadComicFinishData(currentPageNumb);
            }
        });

        comicsListview.setAdapter(cartoonFinishAdapter);
    }

    /**
     * Fetches one more page; on error it passes null data with the same page number, so the
     * adapter still receives a result for that page.
     */
    private void loadComicFinishData(final int currentPageNumb) {
        mApi.getBookList(cartoonFlag, String.valueOf(currentPageNumb), new NewSimpleJoyResponce<BookModel>() {
            @Override
            public void onSuccess(BookModel responseBean) {
                cartoonFinishAdapter.addLoadData(responseBean.datas, currentPageNumb);
            }
            @Override
            public void onError(JoyBaseException error, BookModel errorBean) {
                cartoonFinishAdapter.addLoadData(null, currentPageNumb);
            }
            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The default onFinish result is passed through checkContext before it is
                // returned.
                return checkContext(super.onFinish(task));
            }
        });
        // Called right after the request is issued, without waiting for the response.
        cartoonFinishAdapter.setFooterView2();

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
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


    /**
     * Relies on initView having set cartoonFlag and cartoonFinishAdapter. A null or empty result
     * shows the no-data state; otherwise the first page goes to setCount and the content is shown.
     */
    protected void initCartoon() {
        ApiImpl.getInstance().getBookList(cartoonFlag, PAGE_INDEX_DEFAULT_VALUE, new NewSimpleJoyResponce<BookModel>() {
            @Override
            public void onSuccess(BookModel responceBean) {
                if (responceBean.datas == null || responceBean.datas.isEmpty()) {
                    toNoData();
                } else {
                    cartoonFinishAdapter.setCount(responceBean.datas);
                    toMain();
                }

            }

            @Override
            public void onError(JoyBaseException errorMsg, BookModel errorBean) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Each state switch is skipped when the progress layout is not bound.
     */
    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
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
        // Starts Umeng page and session tracking; onPause ends both.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

}
