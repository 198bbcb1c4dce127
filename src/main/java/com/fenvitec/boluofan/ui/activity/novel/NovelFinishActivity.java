/*
 * Lists novels of one status, named by the "novel_flag" intent extra, with paged loading. initView
 * sets the title and builds the adapter only when the flag is present. initData then loads page 1
 * and switches the progress layout among its main, no-data and error states. The adapter's
 * next-page callback fetches later pages and appends them. Tapping the error or no-data view
 * reloads page 1.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelFinishAdapter;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class NovelFinishActivity extends BaseActivity {
    private static final String TAG = NovelFinishActivity.class.getSimpleName();
    /**
     * First page number, used for both the initial load and retries; later page numbers come from
     * the adapter.
     */
    private static final int PAGE_INDEX = 1;

    @InjectView(R.id.title)
    TextView tvTitle;

    @InjectView(R.id.novels_lv)
    ListView lvNovels;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    private NovelFinishAdapter mAdapter;
    /**
     * Raw flag sent to the API as the list type; "DONE" picks the completed title and any other
     * non-null value picks the in-progress title.
     */
    private String type;

    @Override
    public int getContentView() {
        return R.layout.activity_novel_category_detail;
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
        type = getIntent().getStringExtra("novel_flag");
        // Without a flag, neither the title nor the adapter is set up, so mAdapter stays null.
        if (type != null) {
            if (type.equals("DONE")) {
                tvTitle.setText(getResources().getString(R.string.home_list_complete));
            } else {
                tvTitle.setText(getResources().getString(R.string.doing));
            }
            initNovelRankAdapter();
        }
    }


    /**
     * 初始化小说列表adapter 并设置分页加载
     */
    private void initNovelRankAdapter() {
        // The footer is set before the adapter is attached to the list.
        mAdapter = new NovelFinishAdapter(getContext(), lvNovels, type);
        mAdapter.setItemLayout(R.layout.item_novel);
        mAdapter.setFooterView();
        lvNovels.setAdapter(mAdapter);

        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentNumb) {
                // The adapter supplies the page number to fetch next.
                initNovel(currentNumb);
            }
        });

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initNovel();
            }
        });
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

    /**
     * A CODE_OK reply with data replaces the adapter's contents and shows the main view. Empty
     * data or any other code shows the no-data state. A request error shows the error state.
     * onFinish combines the base result with checkContext.
     */
    private void initNovel() {
        mApi.getNovelList(type, String.valueOf(PAGE_INDEX), new NewSimpleJoyResponce<NovelModel>() {

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }

            @Override
            public void onSuccess(NovelModel response) {
                if (HttpResponse.CODE_OK == response.code) {
                    if (response.datas == null || response.datas.isEmpty()) {
                        toNoData();
                    } else {
                        mAdapter.setCount(response.datas);
                        toMain();
                    }
                } else {
                    toNoData();
                }

            }

            @Override
            public void onError(JoyBaseException errorException, NovelModel errorModel) {
                toError();
            }
        });
    }

    /**
     * 连续加载后续item
     */
    private void initNovel(final int index) {
        // Appends the page's data under the page index, or passes null with the same index on
        // error. The second footer is set as soon as the request is issued, before any reply
        // arrives.
        mApi.getNovelList(type, String.valueOf(index), new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel novelModel) {
                mAdapter.addLoadData(novelModel.datas, index);
            }

            @Override
            public void onError(JoyBaseException errorException, NovelModel errorModel) {
                mAdapter.addLoadData(null, index);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });

        mAdapter.setFooterView2();
    }

    /**
     * The null check matters because view reset clears mJoyProgressLayout while a reply can still
     * arrive; the same holds for toMain and toError.
     */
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

    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }

    }

    @Override
    protected void onResume() {
        // Analytics page tracking uses TAG as the page name and is paired with the calls in
        // onPause.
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
