/*
 * Runs a keyword search over one content category, chosen by the "search_flag" intent extra, and
 * pages the results into a list. Typing starts a first-page search only when none is pending. A
 * response whose key no longer matches the box is dropped, and the current text is searched
 * instead. The key of the page on screen is kept so that later pages, requested by the adapter's
 * paging callback, stay on the same query. A progress frame switches between progress, result,
 * no-data and error states. Clicks toggle between a collapsed search bar and an editable box.
 */
package com.fenvitec.boluofan.ui.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.search.SearchComicAdapter;
import com.fenvitec.boluofan.newadapter.search.SearchDramaAdapter;
import com.fenvitec.boluofan.newadapter.search.SearchNovelAdapter;
import com.fenvitec.boluofan.newadapter.search.SearchSpecialAdapter;
import com.fenvitec.boluofan.newadapter.search.SimpleFeedAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.search.SearchFeedVO;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.SearchModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.List;

public class MoreSearchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MoreSearchActivity.class.getSimpleName();
    /**
     * Page number sent for every first-page search; later page numbers come from the adapter's
     * currentNumb.
     */
    private static final int DERAULT_INDEX = 1;
    @InjectView(R.id.search_box_et)
    EditText searchBoxEt;//搜索框
    @InjectView(R.id.search_cancel_iv)
    View searchCancelView;   //清空搜索
    @InjectView(R.id.search_hint_tv)
    TextView searchHintTv;//提示"搜..."
    @InjectView(R.id.cancel)
    TextView searchCancelTv;//取消
    @InjectView(R.id.search_bar_center_rl)
    RelativeLayout searchBarCenterRl;//中间搜索栏
    @InjectView(R.id.search_result_lv)
    ListView searchResultLv;//搜索结果
    @InjectView(R.id.feed_set_first)
    ImageView ivFeedSetFirst;// 返回顶部
    @InjectView(R.id.result_progress_layout)
    JoyProgressFramelayout resultProgressLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    private String keyWord;
    private SimpleFeedAdapter feedAdapter;
    private SearchComicAdapter comicAdapter;
    private SearchNovelAdapter novelAdapter;
    private SearchSpecialAdapter specialAdapter;
    private SearchDramaAdapter dramaAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * Category read from the intent, defaulting to 0. It picks the hint, the adapter and the type
     * string ("BOOKMAIN", "NOVELMAIN" and so on) sent with each request.
     */
    private int searchFlag;
    /**
     * True while no first-page search is outstanding. It is cleared when the watcher starts one
     * and set again only when a response for the current key, or an emptied box, arrives.
     */
    private boolean isStartSearch = true;  //是否开始搜索
    /**
     * Key of the first page currently shown; later pages are loaded for this key.
     */
    private String resultKey;

    @Override
    public int getContentView() {
        return R.layout.activity_more_search;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (null != toolbar) {
            title.setText(getString(R.string.search));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();
                    finish();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The category and an optional starting keyword both come from the launching intent; a
        // null or empty keyword leads loadData to open an empty box with the keyboard.
        searchFlag = getIntent().getIntExtra("search_flag", 0);
        keyWord = getIntent().getStringExtra("SEARCH_KEY");
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        searchCancelTv.setOnClickListener(this);
        searchBarCenterRl.setOnClickListener(this);
        searchCancelView.setOnClickListener(this);
        ivFeedSetFirst.setOnClickListener(this);
        searchBoxEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed on every edit, so text made only of spaces counts as empty and clears
                // the results.
                keyWord = searchBoxEt.getText().toString().trim();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box resets the screen and re-arms searching, so the next typed
                // character starts a fresh search.
                if (TextUtils.isEmpty(keyWord)) {
                    toMain();
                    hideView(searchCancelView);
                    hideView(searchResultLv);
                    isStartSearch = true;
                } else {
                    displayView(searchCancelView);
                    // Only warns at 20 or more characters; the text is not cut and the search
                    // still runs.
                    if (keyWord.length() >= 20) {
                        showLocationToast(getString(R.string.toast_search_words_limit));
                    }
                    // Edits made while a search is pending start nothing here; when the pending
                    // response arrives for a key no longer in the box, the current text is searched.
                    if (isStartSearch) {
                        isStartSearch = false;
                        afterTextChangedSearch(keyWord);
                    }
                }
            }
        });

        // Hides the keyboard on the first touch of the results; returning false leaves scrolling
        // and item clicks to the list.
        searchResultLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(searchBoxEt.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /**
     * Creates only the adapter that matches searchFlag; the other four stay null. Every later
     * switch on the type string follows the same category, so only the created adapter is used.
     */
    private void initAdapter() {
        switch (searchFlag) {
            case ConstantValue.SearchType.CARTOON:
                searchBoxEt.setHint(R.string.search_comic);
                searchHintTv.setText(R.string.search_comic);
                comicAdapter = new SearchComicAdapter(getContext(), searchResultLv);
                comicAdapter.setItemLayout(R.layout.item_comic);
                comicAdapter.setFooterView();
                // The adapter calls back with the page number it wants next, and that number is
                // sent as the page index.
                comicAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                    @Override
                    public void loadNextPage(int currentNumb) {
                        // Later pages use the key that produced the first page, not the text
                        // currently in the box.
                        loadNextSearch(resultKey, "BOOKMAIN", currentNumb);
                    }
                });
                break;
            case ConstantValue.SearchType.NOVEL:
                searchBoxEt.setHint(R.string.search_novel);
                searchHintTv.setText(R.string.search_novel);
                novelAdapter = new SearchNovelAdapter(getContext(), searchResultLv);
                novelAdapter.setItemLayout(R.layout.item_novel);
                novelAdapter.setFooterView();
                novelAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                    @Override
                    public void loadNextPage(int currentNumb) {
                        loadNextSearch(resultKey, "NOVELMAIN", currentNumb);
                    }
                });
                break;
            case ConstantValue.SearchType.FEED:
                searchBoxEt.setHint(R.string.search_feed);
                searchHintTv.setText(R.string.search_feed);
                feedAdapter = new SimpleFeedAdapter(getContext(), searchResultLv);
                feedAdapter.setItemLayout(R.layout.item_feed_new);
                feedAdapter.setFooterView();
                feedAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                    @Override
                    public void loadNextPage(int currentNumb) {
                        loadNextSearch(resultKey, "FEEDMAIN", currentNumb);
                    }
                });
                break;
            case ConstantValue.SearchType.SPECIAL:
                searchBoxEt.setHint(R.string.search_special);
                searchHintTv.setText(R.string.search_special);
                specialAdapter = new SearchSpecialAdapter(getContext(), searchResultLv);
                specialAdapter.setItemLayout(R.layout.item_special);
                specialAdapter.setFooterView();
                specialAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                    @Override
                    public void loadNextPage(int currentNumb) {
                        loadNextSearch(resultKey, "SPECIALMAIN", currentNumb);
                    }
                });
                break;
            case ConstantValue.SearchType.DRAMA:
                searchBoxEt.setHint(R.string.search_drama);
                searchHintTv.setText(R.string.search_drama);
                dramaAdapter = new SearchDramaAdapter(getContext(), searchResultLv);
                dramaAdapter.setItemLayout(R.layout.item_drama);
                dramaAdapter.setFooterView();
                dramaAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                    @Override
                    public void loadNextPage(int currentNumb) {
                        loadNextSearch(resultKey, "DRAMAMAIN", currentNumb);
                    }
                });
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The no-data text is set once here; later toNoData calls reuse it.
        noDataHintTv.setText(getString(R.string.search_result_is_empty));
        searchResultLv.setFocusable(false);
        // Adapters are built before the first search is started, because the search callbacks hand
        // results to them.
        initAdapter();
        loadData();
    }

    /**
     * desc:页面数据加载（显示键盘）.
     */
    private void loadData() {
        if (TextUtils.isEmpty(keyWord)) {
            toMain();
            // With no starting keyword, the editable box is shown at once, then the keyboard is
            // requested for it 600 ms later.
            showSearchBox();
            searchBoxEt.postDelayed(new Runnable() {
                public void run() {
                    inputMethodManager.showSoftInput(searchBoxEt, 0);
                }
            }, 600);
        } else {
            // Placing the cursor at the end of the prefilled text lets the user keep typing after
            // it.
            searchBoxEt.setText(keyWord);
            searchBoxEt.setSelection(keyWord.length());
            afterTextChangedSearch(keyWord);
        }
    }


    /**
     * desc:监听到输入框变化时，再开启搜索.
     */
    private void afterTextChangedSearch(final String key) {
        // The progress state shows at once, but the request leaves 900 ms later. The key is fixed
        // now, so edits during the delay are caught later by isStaleSearch.
        toProgress();
        searchBoxEt.postDelayed(new Runnable() {
            public void run() {
                switch (searchFlag) {
                    case ConstantValue.SearchType.CARTOON:
                        initSearchData(key, "BOOKMAIN", DERAULT_INDEX);
                        break;
                    case ConstantValue.SearchType.NOVEL:
                        initSearchData(key, "NOVELMAIN", DERAULT_INDEX);
                        break;
                    case ConstantValue.SearchType.FEED:
                        initSearchData(key, "FEEDMAIN", DERAULT_INDEX);
                        break;
                    case ConstantValue.SearchType.SPECIAL:
                        initSearchData(key, "SPECIALMAIN", DERAULT_INDEX);
                        break;
                    case ConstantValue.SearchType.DRAMA:
                        initSearchData(key, "DRAMAMAIN", DERAULT_INDEX);
                        break;
                }
            }
        }, 900);
    }

    /**
     * desc:列表加载更多.
     */
    private void loadNextSearch(String key, final String type, final int index) {
        // Page loads skip the stale-key check and append through addLoadData under the requested
        // index. Results reach an adapter only when the response's data is non-null.
        mApi.search(key, type, String.valueOf(index), new NewSimpleJoyResponce<SearchModel>() {
            @Override
            public void onSuccess(SearchModel searchModel) {
                if (null != searchModel.data) {
                    switch (type) {
                        case "NOVELMAIN":
                            novelAdapter.addLoadData(searchModel.data.NOVELMAIN, index);
                            break;
                        case "BOOKMAIN":
                            comicAdapter.addLoadData(searchModel.data.BOOKMAIN, index);
                            break;
                        case "SPECIALMAIN":
                            specialAdapter.addLoadData(searchModel.data.SPECIALMAIN, index);
                            break;
                        case "FEEDMAIN":
                            feedAdapter.addLoadData(searchModel.data.FEEDMAIN, index);
                            break;
                        case "DRAMAMAIN":
                            dramaAdapter.addLoadData(searchModel.data.DRAMAMAIN, index);
                            break;
                    }
                }
            }

            @Override
            public void onError(JoyBaseException errorException, SearchModel errorModel) {
                // On failure, null is passed for the same index, so the adapter still gets an
                // answer for the page it asked for.
                switch (type) {
                    case "NOVELMAIN":
                        novelAdapter.addLoadData(null, index);
                        break;
                    case "BOOKMAIN":
                        comicAdapter.addLoadData(null, index);
                        break;
                    case "SPECIALMAIN":
                        specialAdapter.addLoadData(null, index);
                        break;
                    case "FEEDMAIN":
                        feedAdapter.addLoadData(null, index);
                        break;
                    case "DRAMAMAIN":
                        dramaAdapter.addLoadData(null, index);
                        break;
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * desc:页面搜索数据初始化.
     */
    private void initSearchData(final String key, final String type, int deraultIndex) {
        // Loads page 1 for a key and, if the key is still current, replaces what the screen shows.
        mApi.search(key, type, String.valueOf(deraultIndex), new NewSimpleJoyResponce<SearchModel>() {

            @Override
            public void onSuccess(SearchModel searchModel) {
                // A stale response changes nothing: isStartSearch stays false because
                // isStaleSearch may have just started a newer search. For example, "ab" is pending
                // and the user types "abc". The watcher starts nothing, since a search is pending.
                // When the "ab" response arrives, "abc" is searched, and only its response re-arms
                // the watcher.
                if (isStaleSearch(key)) {
                    return;
                }
                isStartSearch = true;
                // Recorded only for a current response, so paging always continues the query whose
                // first page is on screen.
                resultKey = key;
                if (null != searchModel.data) {
                    switch (type) {
                        case "NOVELMAIN":
                            setNovelData(searchModel.data.NOVELMAIN);
                            break;
                        case "BOOKMAIN":
                            setComicData(searchModel.data.BOOKMAIN);
                            break;
                        case "SPECIALMAIN":
                            setSpecialData(searchModel.data.SPECIALMAIN);
                            break;
                        case "FEEDMAIN":
                            setFeedData(searchModel.data.FEEDMAIN);
                            break;
                        case "DRAMAMAIN":
                            setDramaData(searchModel.data.DRAMAMAIN);
                            break;
                    }
                } else {
                    // A response without data is treated like an empty result.
                    toNoData();
                    hideView(searchResultLv);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, SearchModel errorModel) {
                if (isStaleSearch(key)) {
                    return;
                }
                // Re-arming here lets the next edit retry after an error.
                isStartSearch = true;
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * True when the box no longer holds the key; a non-empty box then gets a search of its own.
     */
    private boolean isStaleSearch(String key) {
        // A key equal to the trimmed box text is current. Otherwise the response is stale, and the
        // box text, if any, is searched anew. An empty box needs no search because the watcher has
        // already reset the screen.
        if (key.equals(keyWord)) {
            return false;
        }
        if (!TextUtils.isEmpty(keyWord)) {
            afterTextChangedSearch(keyWord);
        }
        return true;
    }

    /*****
     * 小说[搜索]详情数据
     *****/
    private void setNovelData(List<Novel> novels) {
        // The list gets its adapter on the first result only; later searches reuse it and pass the
        // new first page through setCount.
        if (searchResultLv.getAdapter() == null) {
            searchResultLv.setAdapter(novelAdapter);
        }
        // A null or empty list shows the no-data state and hides the list; otherwise the results
        // show and the list is made visible.
        if (null != novels && novels.size() > 0) {
            toMain();
            novelAdapter.setCount(novels);
            displayView(searchResultLv);
        } else {
            toNoData();
            hideView(searchResultLv);
        }
    }

    /*****
     * 广播剧[搜索]详情数据
     *****/
    private void setDramaData(List<DramaBean> dramas) {
        // Attaches the drama adapter when the list has none yet.
        if (searchResultLv.getAdapter() == null) {
            searchResultLv.setAdapter(dramaAdapter);
        }
        if (null != dramas && dramas.size() > 0) {
            toMain();
            dramaAdapter.setCount(dramas);
            displayView(searchResultLv);
        } else {
            toNoData();
            hideView(searchResultLv);
        }
    }

    /*****
     * 漫画[搜索]详情数据
     *****/
    private void setComicData(List<Book> books) {
        // Attaches the comic adapter when the list has none yet.
        if (searchResultLv.getAdapter() == null) {
            searchResultLv.setAdapter(comicAdapter);
        }
        if (null != books && books.size() > 0) {
            toMain();
            comicAdapter.setCount(books);
            displayView(searchResultLv);
        } else {
            toNoData();
            hideView(searchResultLv);
        }
    }

    /*****
     * 专辑[搜索]详情数据
     *****/
    private void setSpecialData(List<Special> specials) {
        // Attaches the special adapter when the list has none yet.
        if (searchResultLv.getAdapter() == null) {
            searchResultLv.setAdapter(specialAdapter);
        }
        if (null != specials && specials.size() > 0) {
            toMain();
            specialAdapter.setCount(specials);
            displayView(searchResultLv);
        } else {
            toNoData();
            hideView(searchResultLv);
        }
    }

    /*****
     * 明星部落[搜索]详情数据
     **/
    private void setFeedData(List<SearchFeedVO> feeds) {
        // Attaches the feed adapter when the list has none yet.
        if (searchResultLv.getAdapter() == null) {
            searchResultLv.setAdapter(feedAdapter);
        }
        if (null != feeds && feeds.size() > 0) {
            toMain();
            feedAdapter.setCount(feeds);
            displayView(searchResultLv);
        } else {
            toNoData();
            hideView(searchResultLv);
        }
    }

    /**
     * toMain and the three state helpers below do nothing when the progress layout has not been
     * bound.
     */
    private void toMain() {
        if (null != resultProgressLayout) {
            resultProgressLayout.toMain();
        }
    }

    private void toProgress() {
        if (null != resultProgressLayout) {
            resultProgressLayout.toProgress();
        }
    }

    private void toNoData() {
        if (null != resultProgressLayout) {
            resultProgressLayout.toNoData();
        }
    }

    private void toError() {
        if (null != resultProgressLayout) {
            resultProgressLayout.toError();
        }
    }

    /**
     * Only a VISIBLE view is changed to GONE; an INVISIBLE view is left as it is by both this
     * method and displayView.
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
     * Clearing the text fires the watcher, which resets the screen and hides the clear icon. The
     * empty check avoids firing it for a box that is already empty.
     */
    private void clearKey() {
        String key = searchBoxEt.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            searchBoxEt.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feed_set_first:  //置顶
                // Scrolls the results back to the first row.
                searchResultLv.smoothScrollToPosition(0);
                break;
            case R.id.cancel:
                // The cancel button empties the box, closes the keyboard and collapses back to the
                // search bar.
                clearKeyword();
                hideKeyBoard();
                hideSearchBox();
                break;
            case R.id.search_cancel_iv:
                clearKey();
                break;
            case R.id.search_bar_center_rl:
                // Tapping the collapsed bar swaps it for the editable box and opens the keyboard.
                showSearchBox();
                showKeyBoard();
                break;
        }
    }

    /**
     * desc:隐藏搜索框.
     */
    private void hideSearchBox() {
        // Shows the collapsed bar and hides the box, the clear icon and the cancel button;
        // showSearchBox below reverses this.
        displayView(searchBarCenterRl);
        hideView(searchBoxEt);
        hideView(searchCancelView);
        hideView(searchCancelTv);
    }

    /**
     * desc:显示搜索框.
     */
    private void showSearchBox() {
        hideView(searchBarCenterRl);
        hideView(searchCancelView);
        displayView(searchBoxEt);
        displayView(searchCancelTv);
    }

    /**
     * desc:清除搜索关键字.
     */
    private void clearKeyword() {
        // Clearing fires the watcher, which also hides the clear icon, so this hide only repeats
        // that step directly.
        String key = searchBoxEt.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            searchBoxEt.setText("");
            hideView(searchCancelView);
        }
    }

    @Override
    public boolean needSwipeKeyboard() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to the analytics start and end calls is the class name, and each
        // onPageStart here is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
