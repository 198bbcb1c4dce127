/*
 * Shows the comics for one custom tag as a paged list inside a progress layout. initData reads the
 * tag id and type from the arguments. initView builds the adapter and hooks up its next-page
 * callback. initNetworkData then fetches page 1, using the adapter and start time that initView
 * set, so it must run after initView. Later pages arrive through the adapter's callback and
 * initComicNextPage, and the layout moves between main, no-data and error states.
 */
package com.fenvitec.boluofan.ui.fragment.tag;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.tag.CustomTagComicAdapter;
import com.fenvitec.boluofan.newmodel.CustomTagComicModel;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;

import core.task.impl.NewNetworkTask;

public class CustomTagComicFragment extends BaseFragment {


	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout joyProgressLayout;
	@InjectView(R.id.listView)
	ListView listView;
	private CustomTagComicAdapter customTagComicAdapter;
	private String tagId;
	private String tagType;
	/**
	 * Arguments are attached only when non-null; without them initData leaves tagId and tagType
	 * null.
	 */
	public static CustomTagComicFragment newInstance(Bundle args) {
		CustomTagComicFragment fragment = new CustomTagComicFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}
	@Override
	public int getContentView() {
		return R.layout.fragment_customtag_comic;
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
		joyProgressLayout.setNoDataTextView("暂无此标签列表下的漫画(；′⌒`)");
		// Start time that toMain measures against, so the loading state stays up for at least 1800
		// ms.
		oldTime=System.currentTimeMillis();
		customTagComicAdapter = new CustomTagComicAdapter(mContext,listView);
		customTagComicAdapter.setFooterView();
		customTagComicAdapter.setItemLayout(R.layout.item_comic);
		listView.setAdapter(customTagComicAdapter);
		customTagComicAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {

			@Override
			public void loadNextPage(int currentPageNumb) {
				initComicNextPage(currentPageNumb);
			}
		});
	}

	/**
	 * Loads the page number supplied by the adapter; on error the adapter gets null for that page
	 * instead of a list.
	 */
	private void initComicNextPage(final int currentPageNumb) {
		mApi.getCustomTagComicList(tagId, tagType, currentPageNumb, new NewSimpleJoyResponce<CustomTagComicModel>() {
			@Override
			public void onSuccess(CustomTagComicModel customTagComicModel) {
				customTagComicAdapter.addLoadData(customTagComicModel.datas,
						currentPageNumb);
			}
			@Override
			public void onError(JoyBaseException errorException, CustomTagComicModel errorModel) {
				customTagComicAdapter.addLoadData(null, currentPageNumb);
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
		// Skips the request while one is running or after page 1 has succeeded; an error leaves
		// isInitOkFlag false, so a later call tries again.
		if (isInitOkFlag||isLoadingDataFLag){
			return;
		}
		if (NetworkUtils.checkNetState(getContext())){
			isLoadingDataFLag=true;
			mApi.getCustomTagComicList(tagId, tagType, 1, new NewSimpleJoyResponce<CustomTagComicModel>() {
				@Override
				public void onSuccess(CustomTagComicModel customTagComicModel) {
					isInitOkFlag=true;
					if (customTagComicModel.datas != null&&customTagComicModel.datas.size()>0) {
						customTagComicAdapter.setCount(customTagComicModel.datas);
						toMain(oldTime);
					} else {
						toNoData();
					}
				}
				@Override
				public void onError(JoyBaseException errorException, CustomTagComicModel errorModel) {
					// Without an error model the layout keeps whatever state it had.
					if (errorModel!=null){
						toNoData();
					}
				}
				@Override
				public boolean onFinish(NewNetworkTask task) {
					// Cleared when the request finishes, so the guard above admits a new call.
					isLoadingDataFLag=false;
					return checkContext(super.onFinish(task));
				}
			});
		}else{
			toError();
		}
	}

	/**
	 * Example: a response 500 ms after initView posts the switch with a 1300 ms delay; a response
	 * after 2000 ms switches at once.
	 */
	public void toMain(long oldTime) {
		long interTime = System.currentTimeMillis() - oldTime;
		if (interTime < 1800) {
			if(joyProgressLayout != null)  {
				joyProgressLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Checked again inside the runnable because reset may null the field
						// during the delay.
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
