/*
 * Shows comic categories and the books found for the chosen category filter. initData fetches the
 * category list; when that list is non-empty, the categories go to the base class and a first
 * search runs from a reset page index. Checking a category restarts the search and replaces the
 * list. Reaching the bottom of the list appends the next page, guarded by mIsLoadingMore. The page
 * index advances after each successful response except a fresh search that comes back empty, and
 * taps on the error or no-data view retry the whole category load.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newbean.other.Category;
import com.fenvitec.boluofan.newmodel.CategoryModel;
import com.fenvitec.boluofan.newmodel.SearchBookModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.adapter.SearchBookCategoryAdapter;
import com.fenvitec.boluofan.ui.base.BaseCategoryActivity;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class ComicCategoryActivity extends BaseCategoryActivity {

	private static final String TAG = ComicCategoryActivity.class.getSimpleName();

	@InjectView(R.id.title) TextView tvTitle;
	@InjectView(R.id.joy_progress_layout) JoyProgressFramelayout mJoyProgressLayout;
	@InjectView(R.id.nodata_layout_tv) TextView noDataHintTv;
	private SearchBookCategoryAdapter mSearchCategoryAdapter = null;
	/**
	 * True while an appended page is in flight. It is set and cleared only for appends, so a fresh
	 * search does not block scroll loading.
	 */
	private boolean mIsLoadingMore = false;

	@Override
	public int getContentView() {
		return R.layout.activity_cartoon_category;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		tvTitle.setText(getResources().getString(R.string.input_title_category));
		mSearchCategoryAdapter = new SearchBookCategoryAdapter(getApplicationContext(),
				R.layout.item_category_comic);
		mRyCategory.setAdapter(mSearchCategoryAdapter);
		mSearchCategoryAdapter.setRecyclerView(mRyCategory);
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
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

		setOnCategoryCheckChangeListener(new SimpleCategoryCheckChangeListener() {
			@Override
			public void onChecked(final View view, final Category category,
					final CategoryComposite composite) {
				// A new filter always restarts from the reset page index and replaces the list.
				httpSearchCategoryBook(resetPageIndex(), composite, false);
			}
		});

		mRyCategory.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
			@Override
			public void onScrollTop() {

			}

			@Override
			public void onScrollBottom() {
				// Skips the request while a previous append has not answered, so repeated bottom
				// events do not fetch the same page twice.
				if (mIsLoadingMore) {
					return;
				}
				httpSearchCategoryBook(getPageIndex(), getCategoryComposite(), true);
			}

			@Override
			public void onScrolling(final int distance) {

			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		noDataHintTv.setText(getString(R.string.category_is_empty));
		initCategory();
	}



	/**
	 * A success code with at least one category stores the categories, starts the first search and
	 * shows the main view at once, without waiting for the search. Any other code, or an empty
	 * list, leads to the no-data state, and a failed request leads to the error state.
	 */
	private void initCategory() {
        mApi.getBookCategoryList(new NewSimpleJoyResponce<CategoryModel>() {
            @Override
            public void onSuccess(CategoryModel categoryModel) {

                if (HttpResponse.CODE_OK == categoryModel.code) {
                    if(categoryModel.datas != null && categoryModel.datas.size()>0) {
                        setAllCategoryArray(categoryModel.datas);
						httpSearchCategoryBook(resetPageIndex(), getCategoryComposite(), false);
						toMain();
                    }else toNoData();
                }else toNoData();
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
	 * Fetches one page of 20 books for the given category, state type and hot flag. A page index
	 * below 1 or a missing composite returns without any request, which also leaves mIsLoadingMore
	 * untouched.
	 */
	private void httpSearchCategoryBook(final int pageIndex,
			final CategoryComposite composite, final boolean isAddData) {
		if (pageIndex < 1 || composite == null) {
			return;
		}
		if (isAddData) {
			mIsLoadingMore = true;
		}
		ApiImpl.getInstance().searchCategoryBook(pageIndex, 20, composite.categoryId,
				composite.stateType, composite.hot, new NewJoyResponce<SearchBookModel>() {
					@Override
					public void onSuccess(SearchBookModel searchBookModel) {
						if (isAddData) {
							mIsLoadingMore = false;
						}
						// A response with a failed code changes nothing on screen and does not
						// advance the page.
						if (isHttpRequestOk(searchBookModel)) {
							if (isAddData) {
								mSearchCategoryAdapter.addDataList(searchBookModel.data, true);
							} else {
								// A fresh search replaces the list first, so an empty result also
								// clears the previous books before the search no-data view
								// appears, and the page index stays where it was.
								mSearchCategoryAdapter.setDataList(searchBookModel.data, true);
								if (GZUtils.isEmptyCollection(searchBookModel.data)) {
									toNoDataSearch();
									return;
								}
							}
							// Reached after any successful append, even an empty one, and after a
							// non-empty fresh search.
							addPageIndex();
							toMain();
						}
					}

					@Override
					public void onError(JoyBaseException exception, SearchBookModel errorModel) {
						// A failed append is dropped silently, with only the flag cleared; a
						// failed fresh search shows the search no-data view.
						if (isAddData) {
							mIsLoadingMore = false;
						}
						if (!isAddData) {
							toNoDataSearch();
						}
					}

					@Override
					public boolean onFinish(NewNetworkTask task) {
						// The result depends only on whether a context is still available.
						return getContext() != null;
					}
				});
	}


	private void toNoData() {
		if (mJoyProgressLayout != null) mJoyProgressLayout.toNoData();
	}

	private void toError() {
		if (mJoyProgressLayout != null) mJoyProgressLayout.toError();
	}

	/**
	 * Also hides the search error layout inherited from the base class.
	 */
	private void toMain() {
		if (mJoyProgressLayout != null) mJoyProgressLayout.toMain();
		if (mLayoutSearchError != null) mLayoutSearchError.setVisibility(View.GONE);
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Page tracking in the analytics library is paired: start and resume here, end and pause
		// in onPause, all under the class's simple name.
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
