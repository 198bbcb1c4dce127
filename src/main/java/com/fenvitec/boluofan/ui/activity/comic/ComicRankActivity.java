/*
 * Shows one comic ranking list, chosen by an intent flag, and loads it page by page into a
 * ListView. initView reads the flag into type and sets the title, initData fetches the first page
 * through initCartoon, and its success callback builds the adapter once and hooks the adapter's
 * next-page request to loadComicRankData. Later pages are appended through that same adapter,
 * while toMain, toError and toNoData switch the progress layout between content, error and empty
 * views. Tapping the error or empty view reruns the first-page load, and type decides which
 * endpoint, callback and adapter every load uses.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.comic.CartoonNewInfoAdapter;
import com.fenvitec.boluofan.newadapter.comic.CartoonNewInfoAdapterV4;
import com.fenvitec.boluofan.newadapter.comic.CartoonRankAdapter;
import com.fenvitec.boluofan.newmodel.BookModel;
import com.fenvitec.boluofan.newmodel.ComicModel;
import com.fenvitec.boluofan.newmodel.HotCombineModel;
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

public class ComicRankActivity extends BaseActivity {
    private static final String TAG = ComicRankActivity.class.getSimpleName();

    /**
     * Page numbers start at 1; the rank endpoints take the page as a string, so page one is kept
     * here as text, while getComicNewList is given the int 1.
     */
    private static final String FIRST_PAGE_INDEX = "1";
    @InjectView(R.id.title)
    TextView tvTitle;
    @InjectView(R.id.cartoons_lv)
    ListView comicsListView;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    /**
     * Read once in initView from the cartoon_flag extra, defaulting to -1; a value that matches
     * none of the three ConstantValue flags leaves the title unset and makes initCartoon send no
     * request.
     */
    private int type;//400:周热榜 401:最新 402:最热

    /**
     * Only the adapter that matches type is ever built: the ALL and WEEK flags use
     * cartoonRankAdapter, NEAR_UPDATE uses mCartoonNewInfoAdapterV4, and each stays null until its
     * first page arrives.
     */
    private CartoonRankAdapter cartoonRankAdapter;
    private CartoonNewInfoAdapter mCartoonNewInfoAdapter;
    private CartoonNewInfoAdapterV4 mCartoonNewInfoAdapterV4;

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
        type = getIntent().getIntExtra("cartoon_flag", -1);
        if (type == ConstantValue.ALL_FLAG) {
            tvTitle.setText(getResources().getString(R.string.title_list_hot));
        } else if (type == ConstantValue.WEEK_FLAG) {
            tvTitle.setText(getResources().getString(R.string.title_week_hot_rank));
        } else if (type == ConstantValue.NEAR_UPDATE_FLAG) {
            tvTitle.setText(getResources().getString(R.string.title_list_new));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initCartoon();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Both retry paths rerun the whole first-page request rather than resuming paging.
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

    /**
     * 加载第一页数据
     */
    protected void initCartoon() {
        // Callback for the ALL and WEEK rank endpoints, which both deliver a BookModel.
        NewSimpleJoyResponce<BookModel> responce = new NewSimpleJoyResponce<BookModel>() {

            @Override
            public void onSuccess(BookModel responceBean) {
                // A null or empty datas list on the first page shows the empty view, not the error
                // view.
                if (responceBean.datas != null && !responceBean.datas.isEmpty()) {
                    // The adapter is built only when the list has none, so a retry through the
                    // progress layout reuses the existing adapter and its paging hook instead of
                    // attaching new ones.
                    if (comicsListView.getAdapter() == null) {
                        cartoonRankAdapter = new CartoonRankAdapter(getContext(), comicsListView, type);
                        cartoonRankAdapter.setFooterView();
                        cartoonRankAdapter.setItemLayout(R.layout.item_comic);
                        cartoonRankAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {

                            @Override
                            public void loadNextPage(int currentPageNumb) {
                                // The adapter passes in the page number it wants;
                                // loadComicRankData fetches it from the same endpoint that type
                                // selected here.
                                loadComicRankData(currentPageNumb);
                            }
                        });
                        comicsListView.setAdapter(cartoonRankAdapter);
                    }
                    // The first page goes to the adapter before the layout switches to the content
                    // view.
                    cartoonRankAdapter.setCount(responceBean.datas);
                    toMain();
                } else {
                    toNoData();
                }
            };

            @Override
            public void onError(JoyBaseException errorMsg, BookModel errorBean) {
                toError();
            };

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The base onFinish result is passed through checkContext, inherited from
                // BaseActivity, before it is returned; every callback in this class does the same.
                return checkContext(super.onFinish(task));
            };

            ;
        };

        NewSimpleJoyResponce<HotCombineModel> responce2 = new NewSimpleJoyResponce<HotCombineModel>() {

            @Override
            public void onSuccess(HotCombineModel responseBean) {

                if (isHttpRequestOk(responseBean) && null != responseBean.data && !GZUtils.isEmptyCollection(responseBean.data.books)) {
                    if (comicsListView.getAdapter() == null) {
                        mCartoonNewInfoAdapter =
                                new CartoonNewInfoAdapter(getContext(), comicsListView);
                        mCartoonNewInfoAdapter.setFooterView();
                        mCartoonNewInfoAdapter.setItemLayout(R.layout.item_comic);
                        mCartoonNewInfoAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {

                            @Override
                            public void loadNextPage(int currentPageNumb) {
                                loadComicRankData(currentPageNumb);
                            }

                        });
                        comicsListView.setAdapter(mCartoonNewInfoAdapter);
                    }
                    mCartoonNewInfoAdapter.setCount(responseBean.data.books);
                    toMain();
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException error, HotCombineModel errorBean) {
                toError();
            }

            ;

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };

        // Callback for the newest-updates list, which delivers a ComicModel; its datas only count
        // when isHttpRequestOk also accepts the response.
        NewSimpleJoyResponce<ComicModel> responseLastUpdatedV4 = new NewSimpleJoyResponce<ComicModel>() {

            @Override
            public void onSuccess(ComicModel responseBean) {
                if (isHttpRequestOk(responseBean) && !GZUtils.isEmptyCollection(responseBean.datas)) {
                    if (comicsListView.getAdapter() == null) {
                        mCartoonNewInfoAdapterV4 = new CartoonNewInfoAdapterV4(getContext(), comicsListView);
                        mCartoonNewInfoAdapterV4.setFooterView();
                        mCartoonNewInfoAdapterV4.setItemLayout(R.layout.item_comic);
                        mCartoonNewInfoAdapterV4.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {

                            @Override
                            public void loadNextPage(int currentPageNumb) {
                                loadComicRankData(currentPageNumb);
                            }
                        });
                        comicsListView.setAdapter(mCartoonNewInfoAdapterV4);
                    }
                    mCartoonNewInfoAdapterV4.setCount(responseBean.datas);
                    toMain();
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException error, ComicModel errorBean) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };
        // At most one request is sent per call; ALL and WEEK share the BookModel callback and
        // differ only in endpoint.
        if (type == ConstantValue.ALL_FLAG) {
            mApi.getBookRank(FIRST_PAGE_INDEX, responce);
        } else if (type == ConstantValue.WEEK_FLAG) {
            mApi.getBookWeekRank(FIRST_PAGE_INDEX, responce);
        } else if (type == ConstantValue.NEAR_UPDATE_FLAG) {
            mApi.getComicNewList(1, responseLastUpdatedV4);
        }
    }

    /**
     * 加载下一页数据
     *
     * @param currentNumb 要加载的页码
     */
    private void loadComicRankData(int currentNumb) {
        // Every callback ends in one addLoadData call for the requested page: onError always
        // passes null, while the V4 success path passes an empty list when the status is bad or
        // the page is empty, keeping a failed request apart from an empty page.
        NewSimpleJoyResponce<BookModel> responce = new NewSimpleJoyResponce<BookModel>() {

            @Override
            public void onSuccess(BookModel responceBean) {
                // datas is passed on as received, so a null datas reaches the adapter the same way
                // an error does.
                cartoonRankAdapter.addLoadData(responceBean.datas, currentNumb);
            }

            @Override
            public void onError(JoyBaseException error, BookModel errorBean) {
                cartoonRankAdapter.addLoadData(null, currentNumb);
            };

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };

        NewSimpleJoyResponce<HotCombineModel> responce2 = new NewSimpleJoyResponce<HotCombineModel>() {
            @Override
            public void onSuccess(HotCombineModel responceBean) {
                if (isHttpRequestOk(responceBean) && null != responceBean.data) {
                    mCartoonNewInfoAdapter.addLoadData(responceBean.data.books, currentNumb);
                } else {
                    mCartoonNewInfoAdapter.addLoadData(new ArrayList<>(0), currentNumb);
                }
            }

            @Override
            public void onError(JoyBaseException error, HotCombineModel errorBean) {
                mCartoonNewInfoAdapter.addLoadData(null, currentNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };

        NewSimpleJoyResponce<ComicModel> responseLastUpdatedV4 = new NewSimpleJoyResponce<ComicModel>() {
            @Override
            public void onSuccess(ComicModel responceBean) {
                if (isHttpRequestOk(responceBean) && !GZUtils.isEmptyCollection(responceBean.datas)) {
                    mCartoonNewInfoAdapterV4.addLoadData(responceBean.datas, currentNumb);
                } else {
                    // Example: if page 3 comes back with a non-OK status or no items, this calls
                    // addLoadData with an empty list and 3, where onError would pass null and 3.
                    mCartoonNewInfoAdapterV4.addLoadData(new ArrayList<>(0), currentNumb);
                }
            }

            @Override
            public void onError(JoyBaseException error, ComicModel errorBean) {
                mCartoonNewInfoAdapterV4.addLoadData(null, currentNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        };

        // The request is sent first and the footer is switched right after. Paging only reaches
        // this method through the adapter built for the same type, so the adapter used in each
        // branch is the one initCartoon created.
        if (type == ConstantValue.ALL_FLAG) {
            mApi.getBookRank(String.valueOf(currentNumb), responce);
            cartoonRankAdapter.setFooterView2();
        } else if (type == ConstantValue.WEEK_FLAG) {
            mApi.getBookWeekRank(String.valueOf(currentNumb), responce);
            cartoonRankAdapter.setFooterView2();
        } else if (type == ConstantValue.NEAR_UPDATE_FLAG) {
            mApi.getComicNewList(currentNumb, responseLastUpdatedV4);
            mCartoonNewInfoAdapterV4.setFooterView2();
        }
    }

    /**
     * The null checks here and in toError and toNoData cover a callback that arrives after the
     * injected field has been cleared, as the injector's reset does.
     */
    private void toMain() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toMain();
    }

    private void toError() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toError();
    }

    private void toNoData() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toNoData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the same TAG in onResume and onPause so that each
        // visit is counted as a matched pair.
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
