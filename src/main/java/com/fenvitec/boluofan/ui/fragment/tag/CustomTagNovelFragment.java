/*
 * Shows the novels for one custom tag as a paged list inside a progress layout. The tag id and
 * type come from the arguments in initData. initView creates the adapter and registers its
 * next-page callback. initNetworkData, which depends on that adapter and on the start time from
 * initView, loads page 1 and picks the main or no-data state. Further pages arrive through the
 * adapter's callback and initComicNextPage.
 */
package com.fenvitec.boluofan.ui.fragment.tag;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.tag.CustomTagNovelAdapter;
import com.fenvitec.boluofan.newmodel.CustomTagNovelModel;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;

import core.task.impl.NewNetworkTask;

public class CustomTagNovelFragment extends BaseFragment {


	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout joyProgressLayout;
	@InjectView(R.id.listView)
	ListView listView;
	private CustomTagNovelAdapter customTagNovelAdapter;
	private String tagId;
	private String tagType;

	/**
	 * A null bundle leaves the fragment without arguments, so tagId and tagType stay null.
	 */
	public static CustomTagNovelFragment newInstance(Bundle bundle){
		CustomTagNovelFragment fragment=new CustomTagNovelFragment();
		if (bundle!=null){
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_customtag_novel;
	}
	@Override
	public void initData(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if(arguments != null){
			tagId=arguments.getString("TAG_ID");
			tagType=arguments.getString("TAG_TYPE");
		}
	}
	@Override
	public void initView(Bundle savedInstanceState) {
		joyProgressLayout.setNoDataTextView("暂无此标签列表下的小说(；′⌒`)");

		// Reference time for toMain, which holds the loading state until 1800 ms after this point.
		oldTime=System.currentTimeMillis();
		customTagNovelAdapter = new CustomTagNovelAdapter(mContext,listView);
		customTagNovelAdapter.setFooterView();
		customTagNovelAdapter.setItemLayout(R.layout.item_novel);
		listView.setAdapter(customTagNovelAdapter);
		customTagNovelAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
			@Override
			public void loadNextPage(int currentPageNumb) {
				initComicNextPage(currentPageNumb);
			}
		});

	}

	/**
	 * Requests the page number the adapter passes in; on error the adapter receives null for that
	 * page rather than a list.
	 */
	private void initComicNextPage( final int currentPageNumb) {
			mApi.getCustomTagNovelList(tagId, tagType, currentPageNumb, new NewSimpleJoyResponce<CustomTagNovelModel>() {
				@Override
				public void onSuccess(CustomTagNovelModel customTagComicModel) {
					customTagNovelAdapter.addLoadData(customTagComicModel.datas,
							currentPageNumb);
				}
				@Override
				public void onError(JoyBaseException errorException, CustomTagNovelModel errorModel) {
					customTagNovelAdapter.addLoadData(null, currentPageNumb);
				}

				@Override
				public boolean onFinish(NewNetworkTask task) {
					return checkContext(super.onFinish(task));
				}
			});
	}




	private boolean isInitOkFlag=false;
	private boolean isLoadingDataFLag=false;
	public void initNetworkData() {
		// Page 1 is requested only when no request is running and no earlier one succeeded; errors
		// keep isInitOkFlag false, allowing a retry.
		if (isInitOkFlag||isLoadingDataFLag){
			return;
		}
		if (NetworkUtils.checkNetState(getContext())) {
			isLoadingDataFLag=true;
			mApi.getCustomTagNovelList(tagId, tagType, 1, new NewSimpleJoyResponce<CustomTagNovelModel>() {
				@Override
				public void onSuccess(CustomTagNovelModel customTagNovelModel) {
					isInitOkFlag=true;
                    if (customTagNovelModel.datas!=null&&customTagNovelModel.datas.size()>0) {
						customTagNovelAdapter.setCount(customTagNovelModel.datas);
                        toMain(oldTime);
                    } else {
						toNoData();
                    }
				}

				@Override
				public void onError(JoyBaseException errorException, CustomTagNovelModel errorModel) {
					// With no error model the layout is left in its current state.
					if (errorModel!=null){
						toNoData();
					}
				}

				@Override
				public boolean onFinish(NewNetworkTask task) {
					// Reset on finish so the guard at the top of initNetworkData admits the next
					// call.
					isLoadingDataFLag=false;
					return checkContext(super.onFinish(task));
				}
			});
		}else{
			toError();
		}
	}
	/**
	 * Example: a response 600 ms after initView posts the switch 1200 ms later; a response after
	 * 1800 ms or more switches immediately.
	 */
	public void toMain(long oldTime) {
		long interTime = System.currentTimeMillis() - oldTime;
		if (interTime < 1800) {
			if(joyProgressLayout != null)  {
				joyProgressLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Checked again inside the runnable because reset may null the field
						// before it runs.
						if(joyProgressLayout != null)
							joyProgressLayout.toMain();
					}
				}, 1800 - interTime);
			}
		} else {
			if(joyProgressLayout != null)
				joyProgressLayout.toMain();
		}
	}
	public void toError() {
		if(joyProgressLayout != null)
			joyProgressLayout.toError();
	}
	public void toNoData() {
		if(joyProgressLayout != null)
			joyProgressLayout.toNoData();
	}
	/**
     * join time
     */
    private long oldTime;
}
