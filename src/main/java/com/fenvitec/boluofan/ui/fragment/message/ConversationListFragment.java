/*
 * Lists the signed-in user's recent chat conversations from the IM conversation service. It
 * supports pull-to-refresh, tapping a row to open a chat and long-pressing a row to delete it.
 * initView builds the adapter, which initData then needs. initData loads either the live list or
 * an empty page. When it loads the live list it registers a listener whose updates are posted to
 * the main thread. Delete and sync use the service stored by initConversationList, and onDestroy
 * removes the listener again.
 */
package com.fenvitec.boluofan.ui.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.MessageEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.newadapter.message.ConversationListAdapter;
import com.fenvitec.boluofan.support.manager.message.ConversationManager;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.GlobleUtil;
import com.fenvitec.boluofan.support.utils.message.LoadContactHeadIconUtil;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;
import com.fenvitec.boluofan.ui.activity.message.ChattingActivity;
import com.fenvitec.boluofan.ui.alertdialog.BaseAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.views.AdaptionSwipeRefreshLayput;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模块会话列表Fragment
 */

public class ConversationListFragment extends BaseFragment {

	public static final String URI = "ConversationListFragment";
	private static final String TAG = "ConversationListFragment";

	/**
	 * 主线程Handler
	 */
	private Handler mUIHandler = new Handler(Looper.getMainLooper());

	/**
	 * 会话服务
	 */
	private IYWConversationService mConversationService;
	private ConversationListAdapter mAdapter;
	/**
	 * Replaced by the service's own list in initConversationList. Tap positions index into this
	 * list.
	 */
	private List<YWConversation> mConversationList = new ArrayList<YWConversation>();
	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout mJoyProgressLayout;
	@InjectView(R.id.refresh_layout)
	AdaptionSwipeRefreshLayput mRefreshLayout;
	@InjectView(R.id.conversation_list_lv)
	ListView mSwipeMenuListView;
	@InjectView(R.id.nodata_layout_tv)
	TextView noDataHintTv;


	/**
	 * 会话事件监听器
	 */
	IYWConversationListener mConversationListener = new IYWConversationListener() {

		/**
		 * LIST有更新
		 */
		public void onItemUpdated() {
			// Posting to the main-looper handler means the adapter and the page switcher are only
			// touched on the UI thread, whichever thread the service calls back on.
			mUIHandler.post(new Runnable() {

				@Override
				public void run() {
					try {
						mAdapter.notifyDataSetChanged();
						// Chooses the list page when rows exist, otherwise the empty-hint page.
						if(mAdapter.getCount() > 0) {
							toMain();
						} else {
							toNoData();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	/**
	 * 获取更新用户头像、昵称回调
	 */
	IContactProfileUpdateListener mContactProfileUpdateListener = new IContactProfileUpdateListener() {

		@Override
		public void onProfileUpdate(String userId, String appKey) {
			// A profile update is only forwarded when both the user id and the app key are
			// non-empty.
			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appKey)) {
				LoadContactHeadIconUtil.refreshUserProfileInfo(userId, appKey);
			}
		}

		@Override
		public void onProfileUpdate() {
			MLog.e(TAG, "onProfileUpdate()");
		}
	};

	/**
	 * Created on the first long-press and then reused. Each later press only changes the stored
	 * position.
	 */
	private GeneralDialog mDeleteMessageDlg = null;
	private BaseAlertDialog.OnSimpleAlertDialogClickListener mAlertDialogClickListener = null;


	public static ConversationListFragment newInstance(Bundle args) {
		ConversationListFragment fragment = new ConversationListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_conversation_list;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initAdapter();
		mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The empty-state text is set before loading, so any path that ends in toNoData shows this
		// message.
		noDataHintTv.setText(getString(R.string.private_message_is_empty));
		loadDataFromNet();

	}

	@Override
	public void initEvent(Bundle savedInstanceState) {

		mSwipeMenuListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position counts header rows, so they are subtracted to get a data
				// index. For example, with one header, row 3 maps to index 2.
				int mPosition = position - mSwipeMenuListView.getHeaderViewsCount();
				showDeleteDlg(mPosition);
				// Returning true consumes the long-press, so the click listener does not also fire
				// and open the chat.
				return true;
			}
		});
		mSwipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int mPosition = position - mSwipeMenuListView.getHeaderViewsCount();

				// A tap on a header gives a negative index, which is rejected here, as is any
				// index past the list's end.
				if (mPosition >= 0 && mPosition < mConversationList.size()) {
					YWConversation currentConversation = mConversationList.get(mPosition);

					startChatting(currentConversation);
					MobclickAgent.onEvent(getContext(),"Letter_Interface");
				}

			}
		});
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				gotoRefresh();
			}
		});

	}

	private void deleteMessage(int position) {
		YWConversation conversation = null;
		try {
			// A bad index is caught and logged here, so nothing is deleted in that case.
			conversation = mAdapter.getListData().get(position);
			// Deletion goes through the stored conversation service, so initConversationList must
			// have run first.
			deleteSingleConversation(conversation);
			MobclickAgent.onEvent(getContext(),"Letter_LeftDelete");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDeleteDlg(final int position) {
		// The listener keeps the position through setIValue and reads it back with getIValue in
		// onOK. This lets one dialog instance serve any row.
		if (mDeleteMessageDlg == null) {
			mDeleteMessageDlg = new GeneralDialog(getActivity());
			mAlertDialogClickListener = new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
				@Override
				public void onOK() {
					deleteMessage(getIValue());
				}
			};
			mDeleteMessageDlg.setOnAlertDialogClickListener(mAlertDialogClickListener);
		}
		// Refreshed on every show, so confirming deletes the row that was long-pressed last.
		mAlertDialogClickListener.setIValue(position);
		mDeleteMessageDlg.show();
		mDeleteMessageDlg.setMessage(R.string.prompt_delete_message);
	}

	private void gotoRefresh() {
		// With no network, the spinner just stops. If not logged in, a login is started and the
		// spinner stops without a sync. If logged in, the spinner stops in the sync callbacks. Any
		// exception also stops it.
		if (NetworkUtils.checkNetState(getContext())) {
			try {
				if (!YWLoginUtil.isLoginIn()) {
					YWLoginUtil.loginIn(YWInitUtil.getUserId(), YWInitUtil.getUserPassword());
					cancelRefreshing();
				} else {
					syncRecentConversations();
				}
			} catch (Exception e) {
				cancelRefreshing();
			}
		} else {
			cancelRefreshing();
		}
	}

	private void cancelRefreshing() {
		// The reset is posted with a 200 ms delay on the main-looper handler, so it may be called
		// from any thread. mRefreshLayout is null-checked because the view may have been reset in
		// the meantime.
		mUIHandler.postDelayed(new Runnable() {
			public void run() {
				if (mRefreshLayout != null)
					mRefreshLayout.setRefreshing(false);
			}
		}, 200);

	}

	private void initAdapter() {
		// The adapter receives the list view and the main-thread handler, and is attached to the
		// list here.
		mAdapter = new ConversationListAdapter(getActivity(), mSwipeMenuListView, mUIHandler);
		mAdapter.setItemLayout(R.layout.item_conversation_list);
		mSwipeMenuListView.setAdapter(mAdapter);
	}

	private void loadDataFromNet() {
		// Only a logged-in user gets the live list. Otherwise the empty page is shown.
		if (GlobleUtil.isLogined()) {
			initConversationList();
		} else {
			loadUnLoginData();
		}
	}

	private void loadUnLoginData() {
		toNoData();
	}

	/**
	 * 初始化会话服务监听器及会话列表
	 */
	private void initConversationList() {

		try {

			// 初始化会话列表服务
			mConversationService = ConversationManager.getConversationService();
			// Registered before the list is read, so changes that arrive afterwards reach the
			// adapter.
			mConversationService.addConversationListener(mConversationListener);
			// 初始化列表
			mConversationList = mConversationService.getConversationList();
			// Both branches hand the list to the adapter. Only the page shown differs, depending
			// on whether any conversations exist.
			if (mConversationList == null || mConversationList.size() <= 0) {
				mAdapter.setCount(mConversationList);
				toNoData();
			} else {
				mAdapter.setCount(mConversationList);
				toMain();
			}
			// Contact profiles are refreshed on a background thread, so the UI thread does not
			// wait on them.
			updateUserProfileInfo(mConversationList);

		} catch (Exception e) {
			// Any failure while getting the service or the list leaves the user on the empty page.
			toNoData();
		}
	}

	/**
	 * Walks a conversation list and asks for each contact's profile to be refreshed. It is run off
	 * the UI thread by updateUserProfileInfo.
	 */
	public class UpdateUserProfileTask implements Runnable {

		List<YWConversation> conversationList;

		public UpdateUserProfileTask(List<YWConversation> list) {
			this.conversationList = list;
		}

		@Override
		public void run() {
			// Returns at once when the list is empty.
			if (GZUtils.isEmptyCollection(conversationList))
				return;

			for (YWConversation conversation : conversationList) {
				if (conversation == null)
					continue;
				try {
					// A conversation whose body is not peer-to-peer throws on this cast. The catch
					// logs it and moves on, so the remaining contacts are still refreshed.
					YWP2PConversationBody conBody = (YWP2PConversationBody) conversation.getConversationBody();
					IYWContact contact = conBody.getContact();
					if (contact != null) {
						LoadContactHeadIconUtil.refreshUserProfileInfo(contact.getUserId(), contact
								.getAppKey());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void updateUserProfileInfo(List<YWConversation> list) {
		// Each call starts a new thread over the list passed in.
		new Thread(new UpdateUserProfileTask(list)).start();
	}

	/**
	 * 点击会话项进入聊天页面
	 */
	private void startChatting(YWConversation conversation) {
		// 打开聊天界面
		if (conversation.getConversationType() == YWConversationType.P2P) {
			// Only peer-to-peer conversations open a chat. Taps on other conversation types do
			// nothing.
			IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody())
					.getContact();

			String targetId = contact.getUserId();
			String appKey = contact.getAppKey();
			Intent intent = new Intent(mContext, ChattingActivity.class);
			intent.putExtra("targetId", targetId);
			intent.putExtra("appKey", appKey);
			mContext.startActivity(intent);
			// The conversation is marked read by the contact's user id once the chat screen has
			// been launched.
			ConversationManager.markSingleConversationReaded(targetId);
		} 

	}

	private void deleteSingleConversation(YWConversation conversation) {
		if (conversation != null) {
			mConversationService.deleteConversation(conversation);
			// Invalidating tells the list to drop its current views and re-read the adapter after
			// the deletion.
			mAdapter.notifyDataSetInvalidated();
		}
	}

	private void syncRecentConversations() {
		// Success and error both end by stopping the refresh spinner. Progress updates are
		// ignored.
		mConversationService.syncRecentConversations(new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				mUIHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failure while redrawing is ignored, so the spinner is still stopped on
						// the next line.
						try {
							mAdapter.notifyDataSetChanged();
						} catch (Exception e) {
						}
						cancelRefreshing();
					}
				});
			}

			@Override
			public void onError(int code, String errorMsg) {
				cancelRefreshing();
			}

			@Override
			public void onProgress(int progress) {
			}
		});
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
				.getDisplayMetrics());
	}

	public void onEvent(NetworkEvent event) {
		// Only a wifi or mobile connection event, and only while logged in, reloads the
		// conversations. All other statuses do nothing.
		switch (event.status) {
		case NetworkEvent.NETWORK_WIFI:
		case NetworkEvent.NETWORK_MOBILE:
			if (GlobleUtil.isLogined())
				loadDataFromNet();
			break;
		default:
			break;
		}
	}

	public void onEvent(MessageEvent.UpdateUserIconEvent event) {
		// The adapter is null until initView runs, so events that arrive earlier are ignored.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void toMain() {
		// These page switchers check for a null view so they are harmless after the injector's
		// reset.
		if (mJoyProgressLayout != null)
			mJoyProgressLayout.toMain();
	}

	private void toNoData() {
		if (mJoyProgressLayout != null)
			mJoyProgressLayout.toNoData();
	}

	private void toError() {
		if (mJoyProgressLayout != null)
			mJoyProgressLayout.toError();
	}

	@Override
	public void onStart() {
		super.onStart();
		MLog.e(TAG, "onStart()");
	}



	@Override
	public void onResume() {
		super.onResume();
		MLog.e(TAG, "onResume()");
	}

	@Override
	public void onDestroy() {

		// Detaching the listener stops the service from posting updates into this destroyed
		// fragment.
		if (mConversationService != null) {
			mConversationService.removeConversationListener(mConversationListener);
		}
		if (mContactProfileUpdateListener != null) {
			mContactProfileUpdateListener = null;
		}
		super.onDestroy();
	}
	
}
