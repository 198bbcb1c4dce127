/*
 * Shows the user's blacklisted messaging contacts in a pull-to-refresh list and switches a
 * progress layout between content, empty and error states. initView builds the BlacklistAdapter,
 * and initData sets the empty-state text and loads the list. initEvent wires a pull to reload and
 * registers a profile listener that redraws rows when a contact's profile changes. getBlackList
 * asks ContactsManager's contact service to sync blocked contacts and hands the result to the
 * adapter. The adapter can report an emptied list through OnListIsEmptyCallback, which shows the
 * no-data state.
 */
package com.fenvitec.boluofan.ui.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWAppContactImpl;
import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.alibaba.mobileim.kit.common.IMUtility;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.message.BlacklistAdapter;
import com.fenvitec.boluofan.support.manager.message.ContactsManager;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity {


    /**
     * Passed to the adapter; this screen's implementation switches to the no-data state.
     */
    public interface OnListIsEmptyCallback {
        void onListIsEmpty();
    }

	private final static String TAG = BlackListActivity.class.getSimpleName();

	@InjectView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;

	@InjectView(R.id.blacklist_lv)
	ListView mListView;

	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout mJoyProgressLayout;

	@InjectView(R.id.nodata_layout_tv)
	TextView noDataHint;

	private BlacklistAdapter mBlacklistAdapter;
	/**
	 * Handler bound to the main looper, handed to the adapter in initView.
	 */
	private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaced as a whole by each successful sync rather than appended to.
     */
    private List<YWAppContactImpl> contacts = new ArrayList<>();

    /**
     * Registered in initEvent and removed in onDestroy.
     */
    IContactProfileUpdateListener mContactProfileUpdateListener = new IContactProfileUpdateListener() {

        @Override
        public void onProfileUpdate() {

        }

        @Override
        public void onProfileUpdate(String userid, String appkey) {
            // Reacts only when both a user id and an app key are given. It refreshes the rows
            // only if that profile can be found.
            if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appkey)) {
                IYWContact contact = IMUtility.getContactProfileInfo(userid, appkey);
                if(contact != null) {
                    // The whole list is redrawn rather than only the changed row.
                    mBlacklistAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.black_contacts));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        noDataHint.setText(R.string.blacklist_is_empty);
        // getBlackList's success path uses mBlacklistAdapter, which initView creates.
        getBlackList();
    }

    private void getBlackList() {

        ContactsManager.getContactService().syncBlackContacts(new IWxCallback() {

            @Override
            public void onSuccess(Object... objects) {
                if (objects != null) {
                    // The first callback argument is cast to the contact list. A null argument
                    // array, a null list or zero contacts each lead to the no-data state; for
                    // example, three contacts are passed to the adapter and the main view is
                    // shown.
                    contacts = (List<YWAppContactImpl>)objects[0];
                    if (contacts == null || contacts.size() == 0) {
						MLog.d(TAG , "黑名单列表为空");
						toNoData();
                    } else {
                        mBlacklistAdapter.setCount(contacts);
                        mBlacklistAdapter.notifyDataSetChanged();
                        toMain();
                    }
                } else {
					toNoData();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int errCode, String description) {
				// Any error code shows the same error state; the description is not displayed.
				toError();
            }

        });

    }

	@Override
	public void initView(Bundle savedInstanceState) {
		// The adapter receives the list view, the main-thread handler and the empty-list callback.
		mBlacklistAdapter = new BlacklistAdapter(getContext(), mListView, mUIHandler ,listIsEmptyCallback);
		mBlacklistAdapter.setItemLayout(R.layout.item_blacklist);
		mListView.setAdapter(mBlacklistAdapter);
		mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
                // The spinner is cleared after a fixed 200 ms, regardless of when the sync
                // actually returns.
                getBlackList();
				if (mRefreshLayout != null) {
					mRefreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mRefreshLayout.setRefreshing(false);
						}
					}, 200L);
				}
			}
		});

		//增加个人资料的变更监听接口
		ContactsManager.getContactService().addProfileUpdateListener(mContactProfileUpdateListener);

	}

	private OnListIsEmptyCallback listIsEmptyCallback = new OnListIsEmptyCallback() {

		@Override
		public void onListIsEmpty() {
			toNoData();
		}
	};

	public void toMain() {
		// Each state switch is skipped while the progress layout is unbound.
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

    @Override
    protected void onDestroy() {
        // Pairs with the listener added in initEvent.
        ContactsManager.getContactService().removeProfileUpdateListener(mContactProfileUpdateListener);
        super.onDestroy();
    }

    @Override
	public void onResume() {
		super.onResume();
		// Page timing is reported under the class's simple name and ended in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
