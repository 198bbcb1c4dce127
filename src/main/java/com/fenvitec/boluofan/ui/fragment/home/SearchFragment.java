/*
 * Runs the search screen: a hot-tag panel, an optional web ad, and a result list whose header
 * holds comic, novel, drama and special sections above a paged feed. Text reaches the search box
 * by typing, a tag click or the SEARCH_KEY argument. A TextWatcher then starts at most one delayed
 * page-1 request at a time, gated by isStartSearch, and a page-1 response for outdated text
 * triggers a new request for the current keyWord. Responses fill the header sections through
 * adapters that are created on the first data, while the feed adapter asks for later pages itself.
 * resultProgressLayout switches between content, progress and no-data states.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.HomeEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.search.SimpleComicAdapter;
import com.fenvitec.boluofan.newadapter.search.SimpleDramaAdapter;
import com.fenvitec.boluofan.newadapter.search.SimpleFeedAdapter;
import com.fenvitec.boluofan.newadapter.search.SimpleNovelAdapter;
import com.fenvitec.boluofan.newadapter.search.SimpleSpecialAdapter;
import com.fenvitec.boluofan.newbean.ad.ad.SearchAD;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.search.SearchFeedVO;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.SearchHotModel;
import com.fenvitec.boluofan.newmodel.SearchModel;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.boluofan.support.listener.OnPositionChangeListener;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.search.MoreSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.views.AutoMeasureListView;
import com.fenvitec.boluofan.views.TagGroup;
import com.fenvitec.boluofan.views.refresh.RefreshFooterNoMore;
import com.fenvitec.boluofan.web.JSInteractionAd;
import com.fenvitec.boluofan.web.widget.ReinforceWebView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    public static final String URI = "SearchFragment";
    private static final String TAG = SearchFragment.class.getSimpleName();

    private static final int DEFAULT_PAGE_INDEX = 1;
    /**
     * Per instance, like searchType: newInstance sets both, and they are kept in the saved state.
     * It must not be null, because setSearchLayout switches on it and a switch on a null
     * String throws NullPointerException.
     */
    private String locationFlag = "location_tab";
    /**
     * Sent with every search request. The value "TONGREN" skips the hot tags and limits results to
     * comics, novels and dramas. An empty value makes onResume hide the back-to-top button.
     */
    private String searchType = "";

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.search_box_et)
    EditText searchBoxEt;
    @InjectView(R.id.search_cancel_iv)
    ImageView searchCancelIv;
    @InjectView(R.id.search_bar_center_rl)
    RelativeLayout searchBarCenterRl;
    @InjectView(R.id.label_tag_group)
    TagGroup labelTagGroup;
    @InjectView(R.id.layout_search_hot)
    ViewGroup mLayoutSearchHot;

    @InjectView(R.id.web_ad)
    ReinforceWebView mWebAd;
    @InjectView(R.id.layout_ad)
    ViewGroup mLayoutAd;

    @InjectView(R.id.search_result_lv)
    ListView searchResultLv;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrLayout;
    @InjectView(R.id.feed_set_first_iv)
    ImageView feedSetFirstIv;
    @InjectView(R.id.cancel)
    TextView cancleTextView;
    @InjectView(R.id.result_progress_layout)
    JoyProgressFramelayout resultProgressLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    private HeaderView headerView;
    private SimpleSpecialAdapter specialAdapter;
    private SimpleNovelAdapter novelAdapter;
    private SimpleComicAdapter comicAdapter;
    private SimpleFeedAdapter feedAdapter;
    private SimpleDramaAdapter dramaAdapter;

    /**
     * True when no hot tags are available, either after an empty tag list or a failed tag request.
     * While it is true, emptying the box leaves the hot-tag panel hidden instead of showing it.
     */
    private boolean isNullTag = true;
    /**
     * Gate for the 500 ms delayed search. Only the first text change after a reset schedules a
     * request. It is set back to true when a page-1 response for the current text, an error or an exception arrives,
     * and when the box is emptied.
     */
    private boolean isStartSearch = true;

    /**
     * Trimmed text of the search box, refreshed on every text change. The delayed search and the
     * page-1 response read it at run time, so they see the latest text rather than the text at
     * scheduling time.
     */
    private String keyWord;
    private InputMethodManager inputMethodManager;

    /**
     * The location and type are written to the new fragment's fields, not to the arguments.
     * onSaveInstanceState keeps them with the fragment's saved state.
     */
    public static SearchFragment newInstance(Bundle argument, String location, String type) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(argument);
        fragment.locationFlag = location;
        fragment.searchType = type;

        return fragment;
    }

    public void setSearchType(String type) {
        this.searchType = type;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Restores the two values that onSaveInstanceState wrote. The current field values serve
        // as defaults if a key is absent.
        if (savedInstanceState != null) {
            locationFlag = savedInstanceState.getString("location_flag", locationFlag);
            searchType = savedInstanceState.getString("search_type", searchType);
        }
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The header is inflated without a parent. The reference is kept in mInflateHeaderView so
        // mFooterLoadingRunnable can later read its height.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_search, null);
        mInflateHeaderView = header;
        headerView = new HeaderView(header);

        // Takes focus away from the nested comic and novel lists. The drama and special lists keep
        // their default focus setting.
        headerView.listComicLv.setFocusable(false);
        headerView.listNovelLv.setFocusable(false);

        // The header is added before initFeedAdapter calls setAdapter, because older Android
        // versions reject ListView headers that are added after an adapter is set.
        searchResultLv.addHeaderView(header);
        initFeedAdapter();
        // setSearchLayout reads locationFlag, so it has to run after the saved state is restored
        // above.
        setSearchLayout();

        initRefreshLayout(mPtrLayout);
    }

    /**
     * Null-safe: nothing is set up without a layout. The pull handler does no real work: load-more
     * finishes at once and refresh does nothing. Paging of the feed instead comes from the feed
     * adapter's LoadNextPageInterface.
     */
    private void initRefreshLayout(PtrFrameLayout view) {
        if (view != null) {
            // The same RefreshFooterNoMore instance is both the footer view and a UI handler, so
            // it follows the layout's pull states.
            RefreshFooterNoMore header = new RefreshFooterNoMore(getContext());
            view.setFooterView(header);
            view.addPtrUIHandler(header);
            view.setUselessLoadMore(true);
            view.setPtrHandler(new PtrDefaultHandler2() {
                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    frame.refreshComplete();
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                }

                @Override
                public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                    return super.checkCanDoLoadMore(frame, content, footer);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return super.checkCanDoRefresh(frame, content, header);
                }
            });
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        searchCancelIv.setOnClickListener(this);
        feedSetFirstIv.setOnClickListener(this);
        searchBarCenterRl.setOnClickListener(this);
        cancleTextView.setOnClickListener(this);

        headerView.moreComicTv.setOnClickListener(moreClickListener);
        headerView.moreNovelTv.setOnClickListener(moreClickListener);
        headerView.moredramaTv.setOnClickListener(moreClickListener);
        headerView.moreSpecialTv.setOnClickListener(moreClickListener);
        labelTagGroup.setOnTagClickListener(tagClickListener);
        searchResultLv.setOnTouchListener(onKeyBoardStateTouchListener);

        // Registers the TextWatcher after the click listeners. From now on, every text change,
        // including the ones made by tag clicks or initIntentKeyword, goes through the search
        // logic.
        onKeywordChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        noDataHintTv.setText(getString(R.string.search_result_is_empty));

        // In TONGREN mode the hot-tag request is never made. As a result, isNullTag stays true and
        // the SEARCH_KEY argument is not applied, because initIntentKeyword runs only from the tag
        // response.
        if ("TONGREN".equals(searchType)) {
            searchBoxEt.setHint("搜索喜欢的作品/cp标签");
            toMain();
        } else {
            initTags();
        }

        // The ad is set up in both modes. When no ad is shown, initWebViewAd also asks the tag
        // group to show all its tags.
        initWebViewAd();
    }

    /**
     * 初始化参数中传入的keyword
     */
    private void initIntentKeyword() {
        // Setting the text is posted to the box's message queue. The TextWatcher then handles it
        // like typed text and starts the delayed search. The selection call moves the cursor to
        // the end.
        Bundle bundle = getArguments();
        if (bundle != null) {
            final String keyword = bundle.getString("SEARCH_KEY");
            if (!TextUtils.isEmpty(keyword)) {
                searchBoxEt = getSearchBoxEt();
                searchBoxEt.post(new Runnable() {
                    @Override
                    public void run() {
                        searchBoxEt.setText(keyword);
                        try {
                            searchBoxEt.setSelection(searchBoxEt.getText().length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Falls back to looking the box up in the root view when the injected field is null.
     */
    private EditText getSearchBoxEt() {
        if (searchBoxEt == null) {
            searchBoxEt = (EditText) getRootView().findViewById(R.id.search_box_et);
        }
        return searchBoxEt;
    }

    /**
     * 搜索页广告
     */
    private void initWebViewAd() {
        // The ad is shown only when ads are enabled and the search ad has a non-empty url.
        // Otherwise the ad layout is hidden.
        final SearchAD searchAD = GlobalAdsModel.getSearchAD();
        if (ConstantValue.AD.SHOW_ADS && searchAD != null && !TextUtils.isEmpty(searchAD.url)) {
            mWebAd.setEnableScroll(false);
            mLayoutAd.setVisibility(View.VISIBLE);

            // Registers JSInteractionAd under the name "nativeAd" so the ad page's script can call
            // into the activity.
            mWebAd.addJavascriptInterface(new JSInteractionAd(getActivity()), "nativeAd");
            mWebAd.loadUrl(searchAD.url);
            mWebAd.setOnWebViewClickListener(new ReinforceWebView.OnWebViewClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsGenerator.getInstance().generateHomeSearchAD(searchAD, false);
                }
            });

            // Records one ad statistic with true when the ad is shown, and one with false from the
            // click listener on each click.
            StatisticsGenerator.getInstance().generateHomeSearchAD(searchAD, true);
        } else {
            mLayoutAd.setVisibility(View.GONE);
            labelTagGroup.showAllTags();
        }
    }

    /**
     * Root of the inflated header, kept only so mFooterLoadingRunnable can read its height.
     */
    private View mInflateHeaderView;

    private void initFeedAdapter() {
        feedAdapter = new SimpleFeedAdapter(mContext, searchResultLv);
        feedAdapter.setItemLayout(R.layout.item_feed_new);
        feedAdapter.setFooterView2();
        searchResultLv.setAdapter(feedAdapter);
        // The adapter supplies the page number to load. Each next page repeats the search with the
        // current keyWord, so it follows the latest text.
        feedAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentNumb) {
                search(keyWord, currentNumb);
            }
        });
        // Shows the back-to-top button once the reported position passes 10 and hides it
        // otherwise. For example, position 11 shows it and position 10 hides it. The visibility
        // checks avoid redundant setVisibility calls while scrolling.
        feedAdapter.setPositionChangeListener(new OnPositionChangeListener() {
            @Override
            public void OnPositionChange(int currentPosition) {
                if (currentPosition > 10) {
                    if (feedSetFirstIv.getVisibility() != View.VISIBLE) {
                        feedSetFirstIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (feedSetFirstIv.getVisibility() != View.GONE) {
                        feedSetFirstIv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取搜索标签
     */
    private void initTags() {
        // Both success and error clear the progress state. On success, isNullTag records whether
        // any tags arrived, and the SEARCH_KEY argument is applied only then. On error, the
        // hot-tag panel and the result views are hidden.
        mApi.getSearchHotList(new NewSimpleJoyResponce<SearchHotModel>() {
            @Override
            public void onSuccess(SearchHotModel model) {
                toMain();
                if (model.datas != null && model.datas.size() > 0) {
                    labelTagGroup.setTags(model.datas);
                    displayView(mLayoutSearchHot);
                    isNullTag = false;
                } else {
                    hideView(mLayoutSearchHot);
                    isNullTag = true;
                }
                initIntentKeyword();
            }

            @Override
            public void onError(JoyBaseException errorException, SearchHotModel errorResponse) {
                hideView(mLayoutSearchHot);
                hideView(searchResultLv);
                hideView(mPtrLayout);
                toMain();
                isNullTag = true;
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                return checkContext(super.onFinish(networkTask));
            }
        });
    }

    /**
     * 关键词监听
     */
    private void onKeywordChanged() {
        searchBoxEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keyWord is set here, before afterTextChanged runs, so afterTextChanged and any
                // pending delayed search read the trimmed new text.
                keyWord = searchBoxEt.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or whitespace-only box hides the results and shows the hot-tag panel
                // only if tags exist. It also reopens the gate, so the next typed text schedules a
                // fresh search at once.
                if (TextUtils.isEmpty(keyWord)) {
                    hideView(searchResultLv);
                    hideView(mPtrLayout);
                    hideView(mLayoutSearchHot);
                    toMain();

                    if (!isNullTag) {
                        displayView(mLayoutSearchHot);
                    }
                    isStartSearch = true;

                } else {
                    // When offline, the no-data state is shown and the code returns before the
                    // gate is checked, so isStartSearch keeps its value.
                    if (!SystemUtil.checkNetState(mContext)) {
                        toNoData();
                        return;
                    }

                    // At 20 or more characters a toast is shown, but the search still goes ahead.
                    if (keyWord.length() >= 20) {
                        showLocationToast(getString(R.string.toast_search_words_limit));
                    }
                    if (keyWord.length() > 0) {
                        displayView(searchCancelIv);
                    } else {
                        hideView(searchCancelIv);
                    }

                    // Only the first change after the gate opens schedules a request; later
                    // changes only update keyWord. For example, typing "a" schedules a search,
                    // then typing "b" within 500 ms adds nothing, and the runnable searches "ab"
                    // because it reads keyWord when it runs.
                    if (isStartSearch) {
                        toProgress();

                        isStartSearch = false;
                        searchBoxEt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(keyWord)) {
                                    search(keyWord, DEFAULT_PAGE_INDEX);
                                }
                            }
                        }, 500);
                    }
                }

            }
        });
    }

    /**
     * 搜索
     *
     * @param keyword 关键词
     */
    private void search(final String keyword, final int pageIndex) {
        try {
            // searchType is sent with every request, and the page number is sent as a string. Page
            // 1 rebuilds the header sections, while later pages only append to the feed.
            mApi.search(keyword, searchType, String.valueOf(pageIndex), new NewSimpleJoyResponce<SearchModel>() {
                @Override
                public void onSuccess(SearchModel model) {
                    if (HttpResponse.CODE_OK == model.code && model.data != null) {
                        switch (pageIndex) {
                            case DEFAULT_PAGE_INDEX:
                                // The user has typed more while this request was running. The
                                // response is dropped and the current text is requested, with the
                                // gate still closed. For example, a response for "a" that arrives
                                // while keyWord is "ab" leads to search("ab", 1).
                                if (!TextUtils.isEmpty(keyWord) && !keyWord.equals(keyword)) {
                                    search(keyWord, DEFAULT_PAGE_INDEX);
                                    break;
                                }
                                // The gate reopens only when a page-1 response matches the current
                                // text.
                                isStartSearch = true;
                                onResponseSuccess();

                                setComicData(model.data.BOOKMAIN);
                                setNovelData(model.data.NOVELMAIN);
                                setDramaData(model.data.DRAMAMAIN);

                                // In TONGREN mode the special and feed sections are hidden and the
                                // feed is reset with an empty list. "No data" is judged on novels,
                                // comics and dramas, and the break skips the five-way check below.
                                if ("TONGREN".equals(searchType)) {
                                    hideView(headerView.specialLlyt);
                                    hideView(headerView.titleFeedTv);
                                    feedAdapter.addLoadData(new ArrayList<>(), pageIndex);

                                    if ((model.data.NOVELMAIN == null || model.data.NOVELMAIN.isEmpty()) && (model.data.BOOKMAIN == null || model.data.BOOKMAIN.isEmpty())
                                            && (model.data.DRAMAMAIN == null || model.data.DRAMAMAIN.isEmpty())) {
                                        toNoDataDelay();
                                    }
                                    break;
                                } else {
                                    setSpecialData(model.data.SPECIALMAIN);
                                    setFeedData(model.data.FEEDMAIN, pageIndex);
                                }

                                // No data is shown only when all five lists are null or empty. A
                                // single non-empty section keeps the results visible.
                                if ((model.data.FEEDMAIN == null || model.data.FEEDMAIN.isEmpty())
                                        && (model.data.NOVELMAIN == null || model.data.NOVELMAIN.isEmpty())
                                        && (model.data.DRAMAMAIN == null || model.data.DRAMAMAIN.isEmpty())
                                        && (model.data.BOOKMAIN == null || model.data.BOOKMAIN.isEmpty())
                                        && (model.data.SPECIALMAIN == null || model.data.SPECIALMAIN.isEmpty())
                                        ) {
                                    toNoDataDelay();
                                }
                                break;

                            default:
                                // Pages after 1 only append FEEDMAIN to the feed adapter. The
                                // header sections keep the page-1 content.
                                feedAdapter.addLoadData(model.data.FEEDMAIN, pageIndex);
                                break;
                        }
                        // Also runs after the early break for outdated text and the TONGREN break,
                        // because it sits after the switch.
                        checkFooterLoadingState();
                    } else {
                        // A response with a code other than CODE_OK, or with no data, reopens the
                        // gate and shows no data, whatever the page.
                        isStartSearch = true;
                        toNoData();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, SearchModel errorResponse) {
                    isStartSearch = true;
                    // A failed later page leaves the current results in place. Only a failed
                    // page-1 request switches to the no-data or hot-tag view.
                    if (pageIndex == DEFAULT_PAGE_INDEX) {
                        toNoDataDelay();
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask networkTask) {
                    return checkContext(super.onFinish(networkTask));
                }
            });
        } catch (final Exception e) {
            isStartSearch = true;
            toNoData();
            CrashHelper.repportError("mApi.search", e);
        }
    }

    //============================ adapter data begin  ============================
    private void setComicData(List<Book> model) {
        // The adapter is created on the first non-empty list and later refilled with resetData.
        // The "more" link appears only with 3 or more items: 2 items hide it and 3 show it. A null
        // or empty list hides the whole section. The novel, drama and special setters below follow
        // the same pattern.
        if (model != null && !model.isEmpty()) {
            displayView(headerView.comicLlyt);
            if (comicAdapter == null) {
                comicAdapter = new SimpleComicAdapter(mContext, model, netWorkHelper);
                headerView.listComicLv.setAdapter(comicAdapter);
            } else {
                comicAdapter.resetData(model);
            }

            if (model.size() < 3) {
                hideView(headerView.moreComicTv);
            } else {
                displayView(headerView.moreComicTv);
            }

        } else {
            hideView(headerView.comicLlyt);
        }
    }

    private void setNovelData(List<Novel> model) {
        if (model != null && !model.isEmpty()) {
            displayView(headerView.novelLlyt);
            if (novelAdapter == null) {
                novelAdapter = new SimpleNovelAdapter(mContext, model, netWorkHelper);
                headerView.listNovelLv.setAdapter(novelAdapter);
            } else {
                novelAdapter.resetData(model);
            }

            if (model.size() < 3) {
                hideView(headerView.moreNovelTv);
            } else {
                displayView(headerView.moreNovelTv);
            }

        } else {
            hideView(headerView.novelLlyt);
        }
    }

    private void setDramaData(List<DramaBean> model) {
        if (model != null && !model.isEmpty()) {
            displayView(headerView.dramaLlyt);
            if (dramaAdapter == null) {
                dramaAdapter = new SimpleDramaAdapter(mContext, model, netWorkHelper);
                headerView.listDramaLv.setAdapter(dramaAdapter);
            } else {
                dramaAdapter.resetData(model);
            }

            if (model.size() < 3) {
                hideView(headerView.moredramaTv);
            } else {
                displayView(headerView.moredramaTv);
            }

        } else {
            hideView(headerView.dramaLlyt);
        }
    }

    private void setSpecialData(List<Special> model) {
        if (model != null && !model.isEmpty()) {
            displayView(headerView.specialLlyt);
            if (specialAdapter == null) {
                specialAdapter = new SimpleSpecialAdapter(mContext, model, netWorkHelper);
                headerView.listSpecialLv.setAdapter(specialAdapter);
            } else {
                specialAdapter.resetData(model);
            }

            if (model.size() < 3) {
                hideView(headerView.moreSpecialTv);
            } else {
                displayView(headerView.moreSpecialTv);
            }

        } else {
            hideView(headerView.specialLlyt);
        }
    }

    private void setFeedData(List<SearchFeedVO> model, int pageIndex) {
        // A null list leaves the feed adapter untouched and hides the feed title. A non-null list,
        // even an empty one, is passed to addLoadData, and the title stays visible only if the
        // list has items.
        if (model != null) {
            displayView(headerView.titleFeedTv);
            feedAdapter.addLoadData(model, pageIndex);

            if (!model.isEmpty()) {
                displayView(headerView.titleFeedTv);
            } else {
                hideView(headerView.titleFeedTv);
            }

        } else {
            hideView(headerView.titleFeedTv);
        }

        // Scrolls the result list back to the top on every page-1 fill, whether or not feed data
        // arrived.
        searchResultLv.setSelection(0);
    }

    private void checkFooterLoadingState() {
        // Posted, so the runnable runs after the list has handled the new data and the heights it
        // reads are current.
        searchResultLv.post(mFooterLoadingRunnable);
    }

    private Runnable mFooterLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing without headers. Otherwise it only logs the header view's height and
            // the list's height.
            int headerCount = searchResultLv.getHeaderViewsCount();
            GZUtils.outPrintln("headerCount-->" + headerCount);
            if (headerCount <= 0) {
                return;
            }
            if (mInflateHeaderView != null) {
                int headerViewHeight = mInflateHeaderView.getHeight();
                int lvHeight = searchResultLv.getHeight();

                GZUtils.outPrintln("headerViewHeight-->" + headerViewHeight);
                GZUtils.outPrintln("lvHeight-->" + lvHeight);
            }
        }
    };

    //============================ adapter data end  ============================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel clears the text, which resets the results through the TextWatcher, then hides
            // the keyboard and collapses the search box back to the center bar.
            case R.id.cancel:
                clearKeyword();
                hideKeyBoard();
                hideSearchBox();
                break;
            case R.id.search_cancel_iv:
                clearKeyword();
                break;
            // Tapping the center bar opens the edit box and raises the keyboard.
            case R.id.search_bar_center_rl:
                displaySearchBox();
                showKeyBoard();
                break;
            case R.id.feed_set_first_iv:
                searchResultLv.setSelection(0);
                break;
            default:
                break;
        }
    }

    private void clearKeyword() {
        String keyword = searchBoxEt.getText().toString();
        // Clears only when there is text, so an empty box does not fire the TextWatcher again.
        if (!TextUtils.isEmpty(keyword)) {
            searchBoxEt.setText("");
            hideView(feedSetFirstIv);
        }
    }

    /**
     * Called only for a page-1 response that matches the current text. It hides the hot-tag panel
     * and shows the results, unless keyWord became empty meanwhile, in which case the hot-tag
     * panel comes back if tags exist.
     */
    private void onResponseSuccess() {
        hideView(mLayoutSearchHot);
        if (TextUtils.isEmpty(keyWord)) {
            hideView(searchResultLv);
            hideView(mPtrLayout);
            if (!isNullTag) {
                displayView(mLayoutSearchHot);
            }
        } else {
            displayView(searchResultLv);
            displayView(mPtrLayout);
        }
        toMain();
    }

    /**
     * The three state helpers below do nothing while resultProgressLayout is null.
     */
    private void toMain() {
        if (resultProgressLayout != null) {
            resultProgressLayout.toMain();
        }
    }

    private void toProgress() {
        if (resultProgressLayout != null) {
            resultProgressLayout.toProgress();
        }
    }

    private void toNoData() {
        if (resultProgressLayout != null) {
            resultProgressLayout.toNoData();
        }
    }

    /**
     * With an empty box it shows the hot-tag panel instead of no data, without checking isNullTag.
     * With text present it shows the no-data state.
     */
    private void toNoDataDelay() {
        if (resultProgressLayout != null) {
            if (TextUtils.isEmpty(keyWord)) {
                resultProgressLayout.toMain();
                displayView(mLayoutSearchHot);
                hideView(searchResultLv);
                hideView(mPtrLayout);
            } else {
                resultProgressLayout.toNoData();
            }
        }
    }

    /**
     * Changes only VISIBLE to GONE, and displayView only GONE to VISIBLE. A view that is INVISIBLE
     * is left as it is by both helpers.
     */
    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    private void displayView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Swaps the center bar for the edit box and the cancel text. The clear icon stays hidden until
     * the TextWatcher sees text.
     */
    private void displaySearchBox() {
        hideView(searchBarCenterRl);
        displayView(searchBoxEt);
        hideView(searchCancelIv);
        displayView(cancleTextView);
    }

    private void hideSearchBox() {
        displayView(searchBarCenterRl);
        hideView(searchBoxEt);
        hideView(searchCancelIv);
        hideView(cancleTextView);
    }

    private void hideKeyBoard() {
        try {
            // Exceptions from the input manager are caught and printed, so hiding the keyboard
            // never interrupts the caller.
            if (null != inputMethodManager && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(searchBoxEt.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyBoard() {
        searchBoxEt = getSearchBoxEt();
        searchBoxEt.setFocusable(true);
        searchBoxEt.setFocusableInTouchMode(true);
        searchBoxEt.requestFocus();
        searchBoxEt.findFocus();

        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideKeyBoard does
        // on cancel, on list touch and in onPause.
        inputMethodManager.showSoftInput(searchBoxEt, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hands the keyword and the section's type flag to MoreSearchActivity, which reads the same
     * extras keys.
     */
    private void startMoreSearch(String keyword, int flag) {
        Intent intent = new Intent(mContext, MoreSearchActivity.class);
        intent.putExtra("SEARCH_KEY", keyword);
        intent.putExtra("search_flag", flag);
        startActivity(intent);
    }

    public void setSearchLayout() {
        // "location_tab" shows the title bar. "location_activity" opens the search box at once and
        // raises the keyboard 600 ms later. Any other value changes nothing.
        switch (locationFlag) {
            case "location_tab":
                displayView(title);
                break;

            case "location_activity":
                hideView(title);
                displaySearchBox();

                searchBoxEt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyBoard();
                    }
                }, 600);
                break;

            default:
                break;
        }
    }

    //============================ listener  ============================
    private OnDelayedClickListener moreClickListener = new OnDelayedClickListener() {
        @Override
        public void onDelayClick(View v) {
            // The keyword is read from the box at click time, so it may be an empty string.
            String keyword = searchBoxEt.getText().toString().trim();

            // Each section's "more" link maps to its ConstantValue.SearchType flag.
            switch (v.getId()) {
                case R.id.more_comic_tv:
                    startMoreSearch(keyword, ConstantValue.SearchType.CARTOON);
                    break;
                case R.id.more_novel_tv:
                    startMoreSearch(keyword, ConstantValue.SearchType.NOVEL);
                    break;
                case R.id.more_drama_tv:
                    startMoreSearch(keyword, ConstantValue.SearchType.DRAMA);
                    break;
                case R.id.more_special_tv:
                    startMoreSearch(keyword, ConstantValue.SearchType.SPECIAL);
                    break;
                default:
                    break;
            }
        }
    };

    private TagGroup.OnTagClickListener tagClickListener = new TagGroup.OnTagClickListener() {
        @Override
        public void onTagClick(String tag) {
            // Empty tags are ignored. Setting the text runs the TextWatcher, which starts the
            // search, and the keyboard is hidden because the query is already complete.
            if (!TextUtils.isEmpty(tag)) {
                searchBoxEt.setText(tag);
                searchBoxEt.requestFocus();
                searchBoxEt.setSelection(tag.length());

                displaySearchBox();
                displayView(searchCancelIv);

                hideKeyBoard();
                MobclickAgent.onEvent(mContext, "search_hotTagAll");
            }
        }
    };

    private View.OnTouchListener onKeyBoardStateTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the list still receives the touch and can scroll. Hiding the
            // keyboard is only a side effect.
            hideKeyBoard();
            return false;
        }
    };

    /**
     * Handles the reload event by fetching the hot tags again, which re-applies the SEARCH_KEY
     * argument on success.
     */
    public void onEvent(HomeEvent.ReLoadDataEvent event) {
        initTags();
    }

    /**
     * Holds the header sections' views. The constructor binds them through
     * SearchFragment$HeaderView$$ViewInjector.
     */
    static class HeaderView {
        @InjectView(R.id.list_comic_lv)
        AutoMeasureListView listComicLv;
        @InjectView(R.id.more_comic_tv)
        TextView moreComicTv;
        @InjectView(R.id.comic_llyt)
        LinearLayout comicLlyt;
        @InjectView(R.id.list_novel_lv)
        AutoMeasureListView listNovelLv;
        @InjectView(R.id.more_novel_tv)
        TextView moreNovelTv;
        @InjectView(R.id.novel_llyt)
        LinearLayout novelLlyt;
        @InjectView(R.id.list_drama_lv)
        AutoMeasureListView listDramaLv;
        @InjectView(R.id.more_drama_tv)
        TextView moredramaTv;
        @InjectView(R.id.drama_llyt)
        LinearLayout dramaLlyt;
        @InjectView(R.id.list_special_lv)
        AutoMeasureListView listSpecialLv;
        @InjectView(R.id.more_special_tv)
        TextView moreSpecialTv;
        @InjectView(R.id.special_llyt)
        LinearLayout specialLlyt;
        @InjectView(R.id.title_feed_tv)
        TextView titleFeedTv;

        HeaderView(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The back-to-top button is hidden on resume only when no search type is set.
        if (StringUtil.isEmpty(searchType)) {
            if (feedSetFirstIv != null && feedSetFirstIv.getVisibility() != View.GONE) {
                feedSetFirstIv.setVisibility(View.GONE);
            }
        }

        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initView reads, or the location and type fall back to
        // their current values after a restore.
        outState.putString("location_flag", locationFlag);
        outState.putString("search_type", searchType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // Hides the keyboard whenever the fragment pauses, because SHOW_FORCED would otherwise
        // keep it up.
        hideKeyBoard();
    }
}
