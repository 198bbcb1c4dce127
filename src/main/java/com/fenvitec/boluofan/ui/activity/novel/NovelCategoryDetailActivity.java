/*
 * Lists the novels of one category, whose id and display name arrive as intent extras. The first
 * page is fetched when the screen starts, and its result sets the progress layout to content,
 * error or no-data. The adapter asks for later pages through its load-next-page callback and gets
 * each result back along with that page's number. A missing category id skips the request and goes
 * straight to the no-data view.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelCategoryDetailAdapter;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class NovelCategoryDetailActivity extends BaseActivity {
    private static final String TAG = NovelCategoryDetailActivity.class.getSimpleName();
    /**
     * The first page number, sent to the server as the string "1"; later pages use the number the
     * adapter supplies.
     */
    private static final int PAGE_INDEX=1;
    @InjectView(R.id.title)
    TextView tvTitle;
    @InjectView(R.id.novels_lv)
    ListView lvNovels;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    private NovelCategoryDetailAdapter mAdapter;
    /**
     * Read once in initView from the category_id extra and reused by every page request.
     */
    private String categoryId;

    @Override
    public int getContentView() {
        return R.layout.activity_novel_category_detail;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        categoryId = getIntent().getStringExtra("category_id");
        String categoryName = getIntent().getStringExtra("category_name");
        // When the name extra is absent, the title is cleared rather than left with the layout's
        // text.
        if(null!=categoryName){
            tvTitle.setText(categoryName);
        }else{
            tvTitle.setText("");
        }
        initNovelCategoryDetailAdapter();
    }

    private void initNovelCategoryDetailAdapter() {
        // The adapter is built around the list view itself and gets its row layout and footer
        // before it is attached. Its next-page callback passes the requested page number to
        // initNovel(int).
        mAdapter = new NovelCategoryDetailAdapter(getContext(), lvNovels);
        mAdapter.setItemLayout(R.layout.item_novel_newupper);
        mAdapter.setFooterView();
        lvNovels.setAdapter(mAdapter);
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentNumb) {
                initNovel(currentNumb);
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Tapping the no-data view retries the first page only.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {

            @Override
            public void onDelayClick(View view) {
                initNovel();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initNovel();
    }

    private void initNovel() {
        // Covers both a missing and an empty category_id extra, because getStringExtra returns
        // null when the extra is absent.
        if (TextUtils.isEmpty(categoryId)) {
            toNoData();
            return;
        }
        mApi.getCategoryNovels(categoryId, String.valueOf(PAGE_INDEX), new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel novelModel) {
                // Only an OK code with a non-empty list fills the adapter; any other code, or a
                // null or empty list, shows the no-data view.
                if (HttpResponse.CODE_OK == novelModel.code) {
                    if (novelModel.datas != null && !novelModel.datas.isEmpty()) {
                        mAdapter.setCount(novelModel.datas);
                        toMain();
                    } else {
                        toNoData();
                    }
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, NovelModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Loads a later page for the adapter. Unlike initNovel(), it neither changes the progress
     * layout nor checks the category id, and it passes the data on without looking at the response
     * code.
     */
    private void initNovel(final int index){
        mApi.getCategoryNovels(categoryId, String.valueOf(index), new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel novelModel) {
                mAdapter.addLoadData(novelModel.datas,index);
            }

            @Override
            public void onError(JoyBaseException errorException, NovelModel errorModel) {
                // A failure still calls back into the adapter, with null data and the same page
                // index.
                mAdapter.addLoadData(null,index);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }
    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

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

    /**
     * Uses the same analytics page tracking as the category screen, keyed by this class's simple
     * name.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
