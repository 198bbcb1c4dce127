/*
 * Shows a novel category browser. It loads the category list, hands it to the base category
 * screen, then fetches pages of novels for whichever category combination is checked. The category
 * request moves the progress layout between its main, error and no-data states, and tapping the
 * error or no-data view reruns that request. A novel search either replaces the list (first page
 * or a new selection) or appends to it when the list is scrolled to the bottom, and mIsLoadingMore
 * blocks overlapping appends. Page numbers come from the base class's page counter, which moves on
 * only after a page is accepted.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newbean.other.Category;
import com.fenvitec.boluofan.newmodel.CategoryModel;
import com.fenvitec.boluofan.newmodel.SearchNovelModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.adapter.SearchNovelCategoryAdapter;
import com.fenvitec.boluofan.ui.base.BaseCategoryActivity;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class NovelCategoryActivity extends BaseCategoryActivity {


    private static final String TAG = NovelCategoryActivity.class.getSimpleName();
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    /**
     * Created in initView; every search result lands here, either replacing or extending the list.
     */
    private SearchNovelCategoryAdapter mSearchCategoryAdapter=null;
    /**
     * True only while an append (scroll-to-bottom) request is pending. Replace requests never set
     * it, so a pending append does not hold back a category change.
     */
    private boolean mIsLoadingMore = false;
    @Override
    public int getContentView() {
        return R.layout.activity_novel_category;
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
        super.initView(savedInstanceState);
        title.setText(getResources().getString(R.string.input_title_category));
        mSearchCategoryAdapter=new SearchNovelCategoryAdapter(getApplicationContext(), R.layout.item_category_novel);
        mRyCategory.setAdapter(mSearchCategoryAdapter);
        mSearchCategoryAdapter.setRecyclerView(mRyCategory);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // A failed category load shows the error view, and tapping it reruns the whole category
        // request, not just the search.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {

            @Override
            public void onDelayClick(View view) {
                initCategory();
            }
        });
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {

            @Override
            public void onDelayClick(View view) {
                initCategory();
            }
        });
        // Choosing a category restarts from the page that resetPageIndex() returns and replaces
        // the list contents instead of appending to them.
        setOnCategoryCheckChangeListener(new SimpleCategoryCheckChangeListener() {
            @Override
            public void onChecked(View checkedView, Category category, CategoryComposite categoryComposite) {
                httpSearchCategoryNovel(resetPageIndex(),categoryComposite, false);

            }
        });
        mRyCategory.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {
                // Ignores further bottom hits while the previous append is still pending, so the
                // same page is not requested twice.
                if (mIsLoadingMore) {
                    return;
                }
                httpSearchCategoryNovel(getPageIndex(), getCategoryComposite(), true);
            }

            @Override
            public void onScrolling(int dy) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initCategory();
    }

    private void initCategory() {
        mApi.getNovelCategory(new NewSimpleJoyResponce<CategoryModel>(){

            @Override
            public void onSuccess(CategoryModel categoryModel) {
                // Only an OK code with at least one category counts as data. An OK code with a
                // null or empty list shows the no-data view, and so does any other code.
                if (HttpResponse.CODE_OK==categoryModel.code) {
                    if(categoryModel.datas!=null&&categoryModel.datas.size()>0){
                        setAllCategoryArray(categoryModel.datas);
                        // The first novel page is requested as soon as the categories are stored,
                        // using whatever combination getCategoryComposite() returns at that point.
                        httpSearchCategoryNovel(resetPageIndex(),getCategoryComposite(), false);
                        toMain();
                    }else{
                        toNoData();
                    }
                }else{
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, CategoryModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Requests one page of 20 novels for the category id, state type and hot flag. add=false
     * replaces the list and treats an empty page as no results, while add=true appends. Nothing is
     * sent when the page index is below 1 or the combination is null; for example, pageIndex 0
     * returns at once and leaves mIsLoadingMore unchanged.
     */
    private void httpSearchCategoryNovel(int pageIndex,CategoryComposite composite, final boolean add){
        if (pageIndex<1||composite==null){
            return;
        }
        if (add) {
            mIsLoadingMore = true;
        }
        ApiImpl.getInstance().searchCategoryNovel(pageIndex,20,composite.categoryId,composite.stateType,composite.hot,new NewJoyResponce<SearchNovelModel>() {

            @Override
            public void onSuccess(SearchNovelModel searchBookModel) {
                // The flag is cleared before the response check, so a rejected response does not
                // leave later appends blocked.
                if (add) {
                    mIsLoadingMore = false;
                }
                // A response that fails this check changes none of the list, the page counter or
                // the layout state.
                if (isHttpRequestOk(searchBookModel)){
                    if (add) {
                        mSearchCategoryAdapter.addDataList(searchBookModel.data, true);
                    } else {
                        mSearchCategoryAdapter.setDataList(searchBookModel.data, true);
                        // The list has just been replaced, so an empty result leaves no old items
                        // behind; the page counter is not advanced in this case.
                        if(GZUtils.isEmptyCollection(searchBookModel.data)){
                            toNoDataSearch();
                            return;
                        }
                    }
                    // Advancing here makes the next scroll-to-bottom ask for the page after the
                    // one just shown.
                    addPageIndex();
                    toMain();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, SearchNovelModel errorModel) {
                if (add) {
                    mIsLoadingMore = false;
                }
                // A failed append keeps the current list as it is, while a failed replace shows
                // the search no-results view.
                if (!add){
                    toNoDataSearch();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Unlike the category request, this callback's finish result depends only on
                // whether the activity still has a context.
                return getContext()!=null;
            }
        });
    }
    /**
     * Besides switching the progress layout to its content, this hides the search error layout.
     */
    private void toMain(){
        if(mJoyProgressLayout!=null){
            mJoyProgressLayout.toMain();
        }
        if(mLayoutSearchError!=null){
            mLayoutSearchError.setVisibility(View.GONE);
        }
    }
    private void toError(){
        if(mJoyProgressLayout!=null){
            mJoyProgressLayout.toError();
        }
    }
    private void toNoData(){
        if(mJoyProgressLayout!=null){
            mJoyProgressLayout.toNoData();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the analytics agent under its simple class name; onPause sends
        // the matching page end.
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
