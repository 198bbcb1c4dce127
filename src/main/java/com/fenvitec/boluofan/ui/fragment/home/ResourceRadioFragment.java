/*
 * Loads radio categories from the server, builds one row of radio buttons per category field, and
 * runs a paged search for dramas filtered by the chosen keys. Choosing a button writes that
 * field's key into a shared parameter map and reruns the search from the adapter's reset page
 * index. Scrolling to the bottom asks for the adapter's current page index with the same map.
 * Category loading starts through loadData, either from initData on the home page or when the tab
 * becomes visible with no category rows yet.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.other.CategoryNew;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newmodel.RadioSearchModel;
import com.fenvitec.boluofan.newmodel.home.HomeRadioCategoryModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.adapter.SearchRadioCategoryAdapter;
import com.fenvitec.boluofan.views.recyclerview.DividerHorizontalDecoration;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.boluofan.widget.MyRadioGroup;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  新分类搜索列表页
 */
public class ResourceRadioFragment extends BaseResourceFragment {
	
	
    private SearchRadioCategoryAdapter mSearchCategoryAdapter = null;
	private LinearLayout mLayoutCategoryParent = null;
	/**
	 * Field-to-key filter passed by reference to every search; entries are only overwritten, never
	 * removed, so each field keeps its last chosen key.
	 */
	private Map<String, String> mParameters = new LinkedHashMap<String, String>();

	private ViewGroup mLayoutSearchError = null;
	private JoyProgressFramelayout mJoyProgressLayout;
	private GZRecyclerView mRyCategory = null;
	/**
	 * True from the start of a category request until its success or error callback;
	 * setUserVisibleHint reads it so a second request is not started while one is pending.
	 */
	private boolean mCategoryLoading = false;

	@Override
	public int getContentView()
	{
		return R.layout.fragment_home_resource_radio;
	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		super.initView(savedInstanceState);
		View v = getRootView();

		mJoyProgressLayout = (JoyProgressFramelayout)v.findViewById(R.id.joy_progress_layout);
		mLayoutCategoryParent = (LinearLayout)v.findViewById(R.id.layout_category_parent);
		mRyCategory = (GZRecyclerView)v.findViewById(R.id.ry_category);
        mLayoutSearchError = (ViewGroup)v.findViewById(R.id.layout_search_error);

		initRyCategory();
		initRefreshLayout(mPtrLayout);

		mSearchCategoryAdapter = new SearchRadioCategoryAdapter(getActivity().getApplicationContext(),R.layout.item_category_radio);
		mSearchCategoryAdapter.setRecyclerView(mRyCategory);
		mSearchCategoryAdapter.setEnableShowFooter(true);
		mRyCategory.setAdapter(mSearchCategoryAdapter);
		mSearchCategoryAdapter.setRecyclerView(mRyCategory);
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
		super.initEvent(savedInstanceState);
		// Tapping the error or no-data view retries the category request, which then runs the
		// first search itself.
		mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View v) {
				initCategory();
			}
		});
		mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {
				initCategory();
			}
		});


		mRyCategory.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
			@Override
			public void onScrollTop() {
			}

			@Override
			public void onScrollBottom() {
				// Uses the page index held by the adapter; any index other than 1 appends results
				// instead of replacing them.
				httpSearchCategory(mSearchCategoryAdapter.getPageIndex(),getParameters(),true);
			}

			@Override
			public void onScrolling(int dy) {
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Pages that are not the home page wait for setUserVisibleHint to start loading.
		if (isHomePage()) {
			loadData();
		}
	}

	public Map<String, String> getParameters() {
		return mParameters;
	}

	private void changeCategory(String field,CategoryNew categoryNew) {
        setParameter(field,categoryNew);
        // Stores the key before searching, so the request already carries the new filter.
        httpSearchCategory(mSearchCategoryAdapter.resetPageIndex(), getParameters(),false);
    }

	private void setParameter(String field, CategoryNew categoryNew) {
		// An empty field or null category leaves the map unchanged, but the caller still reruns
		// the search.
		if(!TextUtils.isEmpty(field) && categoryNew != null) {
			getParameters().put(field, categoryNew.key);
		}
	}

	/**
	 * 动态添加跟去服务器返回的数据生成分类
	 */
	private void setCategoryNew(RadioGroup radioGroup, final String field, final List<CategoryNew> list)
	{
		if (radioGroup == null || TextUtils.isEmpty(field) || GZUtils.isEmptyCollection(list))
		{
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
		CategoryNew category = null;
		int size = list.size();

		// Clears old buttons so filling the same group again does not stack them.
		radioGroup.removeAllViews();

		for (int i = 0; i < size; i++)
		{
			category = list.get(i);
			// A null entry stops the build: earlier buttons stay, later ones are skipped, and no
			// listener is attached because the method returns before that step.
			if (category == null)
			{
				return;
			}

			RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radiobutton_comic_novel_sort, null);
			radioButton.setText(StringUtils.formatNull(category.value));
			// The button id equals its list index, so listeners map checkedId back with
			// list.get(checkedId); the third button has id 2 and resolves to list.get(2).
			radioButton.setId(i);
			radioGroup.addView(radioButton);

			if (i == 0) {
				// The first button is checked before any listener is set, so this initial choice
				// neither calls changeCategory nor puts its key into the parameter map.
				radioButton.setChecked(true);
			}
		}

		// MyRadioGroup's listener has two callbacks, onReChecked and onCheckedChanged, and both
		// store the key and rerun the search; a plain RadioGroup uses onCheckedChanged only.
		if (radioGroup instanceof MyRadioGroup) {
			MyRadioGroup myRadioGroup = (MyRadioGroup) radioGroup;
			myRadioGroup.setOnMyCheckedChangeListener(new MyRadioGroup.OnMyCheckedChangeListener() {

				@Override
				public void onReChecked(RadioGroup customRadioGroup, @IdRes int checkedId) {
					CategoryNew categoryNew = list.get(checkedId);
					changeCategory(field, categoryNew);

					GZUtils.outPrintln("onReChecked-->" + categoryNew);
				}

				@Override
				public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
					super.onCheckedChanged(group, checkedId);
					CategoryNew categoryNew = list.get(checkedId);
					changeCategory(field, categoryNew);

					GZUtils.outPrintln("onCheckedChanged-->" + categoryNew);
				}
			});
		} else {
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group,
						@IdRes int checkedId)
				{
					CategoryNew category = list.get(checkedId);
					changeCategory(field, category);

				}
			});
		}

	}


	/**
	 * Builds one inflated group per map key in the map's order and appends it to the parent layout
	 * without clearing earlier groups.
	 */
	protected void setAllCategoryArrayNew(LinkedHashMap<String, List<CategoryNew>> maps) {
		Set<String> fields = maps.keySet();

		int i = 0;
		// Converted once; every group after the first gets this 16dp top margin.
		int topMargin = GZUtils.dp2px(getActivity().getApplicationContext(), 16);
		for (String field : fields) {
			List<CategoryNew> list = maps.get(field);

			//添加分类布局
			View v = View.inflate(getActivity().getApplicationContext(), R.layout.item_category_group, null);
			RadioGroup rgp = (RadioGroup) v.findViewById(R.id.rgp_category);
			// The view is added before its layout params are read: it was inflated with a null
			// root, so it has params only once the LinearLayout parent generates them, and those
			// are margin params, so the cast below works.
			mLayoutCategoryParent.addView(v);
			//设置分类数据源
			setCategoryNew(rgp, field, list);
			if(i > 0) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
				params.topMargin = topMargin;
			}
			i++;
		}
	}

	private void initCategory() {
		mCategoryLoading = true;
		mApi.getHomeRadioCategories(new NewSimpleJoyResponce<HomeRadioCategoryModel>() {

			@Override
			public void onSuccess(HomeRadioCategoryModel t) {
				mCategoryLoading = false;
				// Not-ok response or null data shows the error view, an empty map shows the
				// no-data view, and otherwise the groups are built and the first search starts.
				if (!isHttpRequestOk(t)) {
					toError();
				} else {
					HomeRadioCategoryModel.DataBean data = t.getData();
					if (data == null) {
						toError();
					} else {
						LinkedHashMap<String, List<CategoryNew>> detailMaps = data.getDetail();
						if (GZUtils.isEmptyMap(detailMaps)) {
							toNoData();
						} else {
							setAllCategoryArrayNew(detailMaps);
							// On first load the map holds only keys chosen before, since the
							// initial checks write none.
							httpSearchCategory(mSearchCategoryAdapter.resetPageIndex(), getParameters(),false);
							toMain();
						}
					}
				}
			}

			public void onError(com.fenvitec.joycommon.exception.JoyBaseException errorException, HomeRadioCategoryModel errorModel) {
				mCategoryLoading = false;
				toError();
			};
		});
	}



/*
	 * 传入参数是map的键值对
	 */
    private void httpSearchCategory(final int pageIndex, final Map<String, String> param, final boolean add) {
		// Without a network only a toast is shown; the page state and list stay as they were.
		if (!NetworkUtils.checkNetState(getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
		} else {
			// A page index below 1 or a null map drops the request without any feedback.
			if (pageIndex < 1 || param == null ) {
                return;
            }

			// Requests 20 items per page.
			ApiImpl.getInstance().searchRadioVoiceActorCategoryNew(pageIndex, 20, param, null,
					new NewSimpleJoyResponce<RadioSearchModel>() {

						public void onSuccess(RadioSearchModel t) {
							// Failures on later pages change nothing, so items already loaded stay
							// visible.
							if (!isHttpRequestOk(t)) {
								//不是第一页 防止第一页有数据第二页走异常把第一页的数据屏蔽
								if(pageIndex == 1) { //第一次加载的时候
									toNoDataSearch();
								}
							} else {
								RadioSearchModel.DataBean data = t.getData();
							    if (data == null) {
									if(pageIndex == 1) {
										toNoDataSearch();
									}
                                } else {
                                    List<DramaBean> list = data.getList();
                                    // Page 1 replaces the adapter's list, any later page appends
                                    // to it.
                                    if(!GZUtils.isEmptyCollection(list)) { //加载数据之后
                                        if(pageIndex == 1) {
											mSearchCategoryAdapter.setDataList(list, true);
                                        } else {
                                            mSearchCategoryAdapter.addDataList(list, true);
                                        }
                                    } else {
                                        // An empty first page clears the list and shows the empty
                                        // layout, returning early because toMain would hide that
                                        // layout again.
                                        if(pageIndex == 1) { // 1 加载的时候没有数据
                                        	mSearchCategoryAdapter.setDataList(list, true);
                                            toNoDataSearch();
                                            return;
                                        } else {
											// An empty later page only tells the adapter that
											// loading is finished.
											mSearchCategoryAdapter.loadDataFinish();
                                        }

                                    }
                                    toMain();
                                }
							}
						};

						// A request error shows the empty-result layout only for the first page.
						public void onError(JoyBaseException errorException, RadioSearchModel errorModel) {
							if(pageIndex == 1) {
								toNoDataSearch();
							}
						}

					});
		}
	}

    protected void toNoDataSearch() {
		// toMain runs first because it hides mLayoutSearchError; calling it afterwards would undo
		// the empty message.
		toMain();
		if (mLayoutSearchError != null) {
            TextView tvNoData = (TextView) mLayoutSearchError.findViewById(R.id.tv_no_data);

            if (tvNoData != null) {
                tvNoData.setText(getString(R.string.search_result_is_empty));

                // The layout is shown only when its text view is found, so the message and the
                // view appear together.
                mLayoutSearchError.setVisibility(View.VISIBLE);
            }
		}
	}

	private void initRyCategory() {
		if (mRyCategory != null) {
			mRyCategory.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(),
					LinearLayoutManager.VERTICAL, false));
			// Draws a horizontal divider between items in the cceb color at the divider_height
			// dimension.
			mRyCategory
					.addItemDecoration(new DividerHorizontalDecoration(getResources().getColor(R.color.cceb),getResources().getDimensionPixelSize(R.dimen.divider_height)));
		}
	}

	/**
	 * @see BaseResourceFragment#loadData()
	 */
	@Override
	protected void loadData() {
		initCategory();
	}

	/**
	 * 当前页面显示数据
	 */
	public void toMain() {
		// Switches the progress layout to its content and hides the empty-search layout, so any
		// search result clears an earlier empty message.
		if (mJoyProgressLayout != null) {
			mJoyProgressLayout.toMain();
		}

		if (mLayoutSearchError != null) {
			mLayoutSearchError.setVisibility(View.GONE);
		}
	}

	public void toError() {
		if (mJoyProgressLayout != null) {
			mJoyProgressLayout.toError();
		}
	}

	public void toNoData() {
		if (mJoyProgressLayout != null) {
			mJoyProgressLayout.toNoData();
		}
	}

	private boolean isLoadedData() {
		// Counts category groups already added to the parent; any child means categories have
		// loaded once.
		int childCount = mLayoutCategoryParent.getChildCount();
		return childCount > 0;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getActivity() != null && isVisibleToUser) {
			// The app bar is expanded on every visible switch, even when no loading follows.
			expandedAppBarLayout(true);
			// Categories are fetched only while no group has been added and no fetch is pending,
			// so returning to the tab does not duplicate them.
			if (!isLoadedData() && !mCategoryLoading) {
				loadData();
			}
		}
	}




	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
