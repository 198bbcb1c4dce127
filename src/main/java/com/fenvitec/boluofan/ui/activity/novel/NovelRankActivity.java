/*
 * Shows a paged list of novels for one ranking, chosen by the "novel_flag" intent extra: all-time
 * hot, weekly hot or recently updated. The flag picks both the title and the API call used for
 * every page. initData loads page 1; on the first non-empty result that load creates the adapter,
 * attaches it to the list and registers a next-page callback that calls the paged initNovel
 * overload, which appends later pages. The progress layout switches among main, no-data and error
 * states, and tapping its no-data or error view repeats the first-page load.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelRankAdapter;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.newmodel.HotCombineModel;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.newmodel.novel.NovelNewListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说排行榜详情
 */
public class NovelRankActivity extends BaseActivity {
    @InjectView(R.id.novels_lv)
    ListView lvNovels;
    @InjectView(R.id.title)
    TextView tvTitle;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    /**
     * Created only by a successful, non-empty first-page load. The paged overload dereferences it
     * without a check, which holds because that overload is reached only through the next-page
     * callback registered on this adapter.
     */
    private NovelRankAdapter mAdapter;
    /**
     * Holds the intent's "novel_flag", or -1 when the extra is absent; -1 matches none of the
     * ConstantValue branches, so no title is set and no request is sent.
     */
    private int type;
    /**
     * Pages are numbered from 1. The first load always asks for this page, and later page numbers
     * come from the adapter's next-page callback.
     */
    private static final int FIRST_PAGE_INDEX = 1;
    private static final String TAG = NovelRankActivity.class.getSimpleName();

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
        // The same value later decides the request in both initNovel overloads, so it is read once
        // here and kept in the field.
        type = getIntent().getIntExtra("novel_flag", -1);
        if (type == ConstantValue.ALL_FLAG) {
            tvTitle.setText(getResources().getString(R.string.home_list_hot));
        } else if (type == ConstantValue.WEEK_FLAG) {
            tvTitle.setText(getResources().getString(R.string.title_week_hot_rank));
        } else if (type == ConstantValue.NEAR_UPDATE_FLAG) {
            tvTitle.setText(getResources().getString(R.string.home_list_new));
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Both retry paths rerun the first-page load, not the paged one, so the list is rebuilt
        // from page 1.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                NovelRankActivity.this.initNovel();
            }
        });
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                NovelRankActivity.this.initNovel();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initNovel();
    }

    /**
     * Loads page currentNumb and hands the result to the adapter through addLoadData together with
     * that page number. On an error, null is passed instead of a list. For recently updated
     * novels, a response that is not OK or has no items passes an empty list instead, so the
     * adapter can tell "no more items" apart from "request failed".
     */
    private void initNovel(final int currentNumb) {
        NewSimpleJoyResponce<NovelModel> responce = new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel novelModel) {
                mAdapter.addLoadData(novelModel.datas, currentNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, NovelModel errorModel) {
                mAdapter.addLoadData(null, currentNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The base onFinish result passes through checkContext, and that value is returned
                // to the network task.
                return checkContext(super.onFinish(task));
            }
        };

        NewSimpleJoyResponce<HotCombineModel> responseHot = new NewSimpleJoyResponce<HotCombineModel>() {
            @Override
            public void onSuccess(HotCombineModel responseBean) {
                if (isHttpRequestOk(responseBean) && responseBean.data != null) {
                    List<MainNovelAndComic> dataList = responseBean.data.novels;
                    List<Novel> result = parse2Novel(dataList);
                    mAdapter.addLoadData(result, currentNumb);
                } else {
                    mAdapter.addLoadData(null, currentNumb);
                }
            }

            @Override
            public void onError(JoyBaseException error, HotCombineModel errorBean) {
                mAdapter.addLoadData(null, currentNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }

        };

        NewSimpleJoyResponce<NovelNewListModel> responseLastUpdatedV4 = new NewSimpleJoyResponce<NovelNewListModel>() {

            @Override
            public void onSuccess(NovelNewListModel responseBean) {
                if (isHttpRequestOk(responseBean) && !GZUtils.isEmptyCollection(responseBean.getDatas())) {
                    mAdapter.addLoadData(responseBean.getDatas(), currentNumb);
                } else {
                    mAdapter.addLoadData(new ArrayList<Novel>(0), currentNumb);
                }
            }

            @Override
            public void onError(JoyBaseException error, NovelNewListModel errorBean) {
                mAdapter.addLoadData(null, currentNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };

        // With all-time or weekly ranking, the page number is sent as a string. The recently
        // updated list takes it as an int and uses its own response type. For example, page 3 of
        // the weekly list calls getNovelWeekRank("3", responce).
        if (type == ConstantValue.ALL_FLAG) {
            mApi.getNovelRank(String.valueOf(currentNumb), responce);
            // The footer is switched as soon as the request is issued, before its callback runs.
            mAdapter.setFooterView2();
        } else if (type == ConstantValue.WEEK_FLAG) {
            mApi.getNovelWeekRank(String.valueOf(currentNumb), responce);
            mAdapter.setFooterView2();
        } else if (type == ConstantValue.NEAR_UPDATE_FLAG) {
            mApi.getNovelNewList(currentNumb, responseLastUpdatedV4);
            mAdapter.setFooterView2();
        }
    }

    /**
     * Converts recommendation entries into Novel objects by copying the shared fields. opsId
     * becomes novelId, title becomes novelName, and chapterNum is turned into text, so 12 becomes
     * "12". Null entries are skipped, so the result can be shorter than the input. Input that
     * GZUtils reports as empty yields a new empty list rather than null.
     */
    private List<Novel> parse2Novel(List<MainNovelAndComic> dataList) {
        List<Novel> result = null;
        if (GZUtils.isEmptyCollection(dataList)) {
            result = new ArrayList<Novel>(0);
        } else {
            int size = dataList.size();
            result = new ArrayList<Novel>(size);
            MainNovelAndComic mainNovelAndComic = null;
            for (int i = 0; i < size; i++) {
                mainNovelAndComic = dataList.get(i);
                if (mainNovelAndComic != null) {
                    Novel novel = new Novel();
                    novel.updateTo = mainNovelAndComic.updateTo;
                    novel.coverKey = mainNovelAndComic.coverKey;
                    novel.novelId = mainNovelAndComic.opsId;
                    novel.novelName = mainNovelAndComic.title;
                    novel.authorName = mainNovelAndComic.authorName;
                    novel.categoryVOs = mainNovelAndComic.categoryVOs;
                    novel.chapterNum = mainNovelAndComic.chapterNum + "";
                    novel.stateType = mainNovelAndComic.stateType;
                    result.add(novel);
                }
            }
        }
        return result;
    }

    /**
     * 第一次加载
     */
    private void initNovel() {
        NewSimpleJoyResponce<NovelModel> responce = new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel novelModel) {
                // A null or empty list shows the no-data view instead of an empty list with a
                // footer.
                if (novelModel.datas == null || novelModel.datas.isEmpty()) {
                    toNoData();
                } else {
                    // The adapter is created and the next-page callback registered only when the
                    // list has no adapter yet. A repeated first-page load then reuses the existing
                    // adapter and replaces its contents through setCount.
                    if (lvNovels.getAdapter() == null) {
                        // The adapter gets its item layout and footer before it is attached to the
                        // list.
                        mAdapter = new NovelRankAdapter(getContext(), lvNovels, type);
                        mAdapter.setItemLayout(R.layout.item_novel);
                        mAdapter.setFooterView();
                        lvNovels.setAdapter(mAdapter);
                        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                            @Override
                            public void loadNextPage(int currentNumb) {
                                initNovel(currentNumb);
                            }
                        });
                    }
                    // setCount replaces the adapter's data with this first page, while the paged
                    // overload adds to it through addLoadData.
                    mAdapter.setCount(novelModel.datas);
                    toMain();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, NovelModel errorModel) {
                // A failed request that still produced a model shows the no-data view. A failure
                // with no model shows the error view; both views retry through the listeners set
                // in initEvent.
                if (errorModel != null) {
                    toNoData();
                } else {
                    toError();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };

        NewSimpleJoyResponce<HotCombineModel> responseHot = new NewSimpleJoyResponce<HotCombineModel>() {
            @Override
            public void onSuccess(HotCombineModel novelModel) {
                if (isHttpRequestOk(novelModel) && novelModel.data != null && !GZUtils.isEmptyCollection(novelModel.data.novels)) {
                    if (lvNovels.getAdapter() == null) {
                        mAdapter = new NovelRankAdapter(getContext(), lvNovels, type);
                        mAdapter.setItemLayout(R.layout.item_novel);
                        mAdapter.setFooterView();
                        lvNovels.setAdapter(mAdapter);
                        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                            @Override
                            public void loadNextPage(int currentNumb) {
                                initNovel(currentNumb);
                            }
                        });
                    }

                    List<Novel> result = parse2Novel(novelModel.data.novels);
                    mAdapter.setCount(result);
                    toMain();
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, HotCombineModel errorModel) {
                if (errorModel != null) {
                    toNoData();
                } else {
                    toError();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };

        NewSimpleJoyResponce<NovelNewListModel> lastUpdatedResponseV4 = new NewSimpleJoyResponce<NovelNewListModel>() {
            @Override
            public void onSuccess(NovelNewListModel novelModel) {
                // A not-OK response and an empty item list are treated the same way here: both
                // show the no-data view.
                if (isHttpRequestOk(novelModel) && !GZUtils.isEmptyCollection(novelModel.getDatas())) {
                    if (lvNovels.getAdapter() == null) {
                        mAdapter = new NovelRankAdapter(getContext(), lvNovels, type);
                        mAdapter.setItemLayout(R.layout.item_novel);
                        mAdapter.setFooterView();
                        lvNovels.setAdapter(mAdapter);
                        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                            @Override
                            public void loadNextPage(int currentNumb) {
                                initNovel(currentNumb);
                            }
                        });
                    }
                    mAdapter.setCount(novelModel.getDatas());
                    toMain();
                } else {
                    toNoData();
                }

            }

            @Override
            public void onError(JoyBaseException errorException, NovelNewListModel errorModel) {
                if (errorModel != null) {
                    toNoData();
                } else {
                    toError();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };

        // Only the ranking and recently updated responses are used for the first page. An unknown
        // flag sends nothing, so the progress layout stays in its current state.
        if (type == ConstantValue.ALL_FLAG) {
            mApi.getNovelRank(String.valueOf(FIRST_PAGE_INDEX), responce);
        } else if (type == ConstantValue.WEEK_FLAG) {
            mApi.getNovelWeekRank(String.valueOf(FIRST_PAGE_INDEX), responce);
        } else if (type == ConstantValue.NEAR_UPDATE_FLAG) {
            mApi.getNovelNewList(FIRST_PAGE_INDEX, lastUpdatedResponseV4);
        }
    }

    private void toError() {
        // The field may be null once the injector's reset has run, and a network response can
        // still arrive after that.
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
        // The page start and end calls are made in pairs, with TAG as the page name, so the
        // analytics time on this screen runs from onResume to onPause.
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
