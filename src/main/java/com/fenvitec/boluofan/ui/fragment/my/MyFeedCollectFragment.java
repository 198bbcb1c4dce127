/*
 * Shows the current user's favorited feeds in a list, with pull-to-refresh, a progress frame that
 * switches between the main, no-data and error views, and an edit mode. initView registers the
 * fragment on the EventBus. initEvent sends both a swipe refresh and a click on the error view to
 * loadData. initData sets the empty-list hint and runs the first load. The onEvent methods keep
 * praise counts, comment counts, follow state and removed favorites in step with events posted
 * from elsewhere. onDestroy unregisters the fragment from the bus.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.my.CollectFeedAdapter;
import com.fenvitec.boluofan.newbean.feed.CollectFeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.xindaoapp.share.UmShareWindow;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyFeedCollectFragment extends BaseFragment {

	public static final String URI = "MyFeedCollectFragment";
	private final static String TAG = MyFeedCollectFragment.class.getSimpleName();
	/**
	 * Every load requests this first page only, so each refresh replaces the list with page one
	 * rather than appending to it.
	 */
	private static final String PAGE_INDEX = "1";
	@InjectView(R.id.collect_feed_ptrlv)
	ListView collectFeedPtrlv;
	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout mJoyProgressLayout;
	@InjectView(R.id.nodata_layout_tv)
	TextView noDataHintTv;

	@InjectView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;

	private EventBus eventBus = EventBus.getDefault();
	private CollectFeedAdapter feedAdapter;
	/**
	 * True while the adapter shows its edit controls. notifySetEdit toggles it and setEditState
	 * clears it.
	 */
	private boolean isEdit;
	/**
	 * Starts false and is never changed by this class; callers read or set it through
	 * isCanLoadingFlag.
	 */
	private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);

	public MyFeedCollectFragment() {
	}

	public static MyFeedCollectFragment newInstance(Bundle bundle) {
		MyFeedCollectFragment fragment = new MyFeedCollectFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_collect_feed;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// The fragment stays registered until onDestroy, so the onEvent methods receive events
		// throughout its lifetime.
		eventBus.register(this);
		mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData();
			}
		});
		mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {
				loadData();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		noDataHintTv.setText(getString(R.string.collect_no_prompt));
		loadData();
	}

	/**
	 * Fetches the user's favorites and puts the result into the list adapter. It also switches the
	 * progress frame to the main, no-data or error view, and always stops the refresh spinner when
	 * the request finishes.
	 */
	public void loadData() {
		mApi.getUserFavoritesFeeds(ConstantValue.UserInfos.getUserId(), PAGE_INDEX, new
				NewSimpleJoyResponce<FeedListModel>
				() {

					@Override
					public void onSuccess(FeedListModel responseModel) {
						// A null or empty result only shows the no-data view. The adapter keeps
						// its old rows, which stay hidden behind that view.
						if (responseModel.datas != null && (!responseModel.datas .isEmpty())) {
							// The adapter is created from the first non-empty result; later loads
							// replace its data in place with resetFirst.
							if (feedAdapter == null) {
								feedAdapter = new CollectFeedAdapter(mContext, responseModel.datas
										, R.layout
										.item_feed, R.layout.item_loading);
								collectFeedPtrlv.setAdapter(feedAdapter);
							} else {
								feedAdapter.resetFirst(responseModel.datas );
							}
							toMain();
							// Rebuilds the host's options menu, which can use isNotNullListData to
							// decide what to offer.
							mContext.invalidateOptionsMenu();
						} else {
							toNoData();
						}
					}

					@Override
					public void onError(JoyBaseException errorException, FeedListModel
                            errorModel) {
						toError();
					}

					@Override
					public boolean onFinish(NewNetworkTask task) {
						// The views may already have been cleared to null by the time the response
						// or the 200 ms delayed task runs, hence both null checks.
						if (mRefreshLayout != null) {
							mRefreshLayout.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mRefreshLayout != null) {
										mRefreshLayout.setRefreshing(false);
									}
								}
							}, 200);
						}
						return checkContext(super.onFinish(task));
					}
				});
	}

	/**
	 * Hides the given option layout, then toggles edit mode and returns the new state: false
	 * becomes true, and true becomes false. feedAdapter must exist, which means a load has already
	 * returned data.
	 */
	public boolean notifySetEdit(LinearLayout optionLinearLayout) {
		optionLinearLayout.setVisibility(View.GONE);
		if (!isEdit) {
			isEdit = true;
			feedAdapter.notifySetEdit(isEdit);
		} else {
			setEditState();
		}
		return isEdit;
	}

	/**
	 * Only leaves edit mode, never enters it, so it always returns false.
	 */
	public boolean resetEditState() {
		if (isEdit) {
			setEditState();
		}
		return isEdit;
	}

	private void setEditState() {
		isEdit = false;
		feedAdapter.notifySetEdit(isEdit);
	}

	public boolean isNotNullListData() {
		return feedAdapter != null && feedAdapter.getCount() > 0;
	}

	private void toMain() {
		if (mJoyProgressLayout != null) {
			mJoyProgressLayout.toMain();
		}
	}

	private void toNoData() {
		if (mJoyProgressLayout != null) {
			mJoyProgressLayout.toNoData();
		}
	}

	private void toError() {
		if (mJoyProgressLayout != null) {
			mJoyProgressLayout.toError();
		}
	}

	/**
	 * Shows the no-data view only when the adapter has no rows. This assumes the adapter has
	 * already been created.
	 */
	public void onEvent(UserEvent.CollectFeedNullEvent event) {
		if (feedAdapter.getCount() <= 0) {
			toNoData();
			mContext.invalidateOptionsMenu();
		}
	}

	/**
	 * Only events whose jumpType equals the COLLECT value update this list, so praise events aimed
	 * at other lists are ignored.
	 */
	public void onEvent(FeedEvent.PraiseFeed event) {
		if (event != null && (!TextUtils.isEmpty(event.jumpType))) {
			if (event.jumpType.equals(ConstantKey.JumpTypeEnum.COLLECT.toString())) {
				if (null != feedAdapter) {
					feedAdapter.setPraiseCount(event);
				}
			}
		}
	}

	public void onEvent(FeedEvent.CommentFeed event) {
		if (event != null && (!TextUtils.isEmpty(event.jumpType))) {
			if (event.jumpType.equals(ConstantKey.JumpTypeEnum.COLLECT.toString())) {
				if (null != feedAdapter) {
					feedAdapter.setCommentCount(event);
				}
			}
		}
	}

	/**
	 * Updates the follow state of the feeds whose author matches state.userId. Events without a
	 * user id are skipped.
	 */
	public void onEvent(FocusEvent.ChangedFocusState state) {
		if (!TextUtils.isEmpty(state.userId) && feedAdapter != null) {
			feedAdapter.setFocusByUserId(state);
		}
	}

	/**
	 * Finds the row with the same uniqueId and removes it when feedVO.isFavorites is false. For
	 * example, a feed un-favorited on another screen disappears from this list. When the feed is
	 * still a favorite, the list is left as it is, but the adapter is still told to redraw. If the
	 * list ends up empty, the no-data view is shown.
	 */
	public void onEvent(CollectFeedMainVO collectFeedMainVO) {
		if (collectFeedMainVO != null && collectFeedMainVO.feedVO != null && feedAdapter != null) {
			String uniqueId = collectFeedMainVO.uniqueId;
			if (!TextUtils.isEmpty(uniqueId)) {
				List<FeedMainVO> list = feedAdapter.getResult();
				if (!GZUtils.isEmptyCollection(list)) {
					FeedMainVO feedMainVO = (FeedMainVO) GZUtils.findListItem(list, "uniqueId", uniqueId);
					if (feedMainVO != null) {
						try {
							boolean isFavorites = collectFeedMainVO.feedVO.isFavorites;
							if (!isFavorites)
								list.remove(feedMainVO);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					feedAdapter.notifyDataSetChanged();
					if (list.isEmpty()) toNoData();
				}
			}
		}
	}

	public AtomicBoolean isCanLoadingFlag() {
		return canLoadingFlag;
	}

	/**
	 * Passes the result to the Umeng SSO handler registered for this request code, so a login
	 * started for sharing can complete.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = UmShareWindow.SHARE_CONCORLLER.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Pairs with onPause to record the time this page is shown, under the TAG name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onDestroy(){
		eventBus.unregister(this);
		FeedUtils.dismissWindow(mContext);
		super.onDestroy() ;
	}
}
