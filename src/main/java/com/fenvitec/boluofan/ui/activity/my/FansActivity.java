/*
 * Shows the paged fans list for a user id taken from the launching Intent, with pull-to-refresh,
 * an error retry and load-more paging. initView reads the id and builds the adapter, and initData
 * then loads page one. initFans() replaces the rows and picks the progress frame's main, no-data
 * or error state, while initFans(int) appends later pages when the adapter asks for them. The
 * activity stays registered on the default EventBus from initView until onDestroy, so a login
 * event can redraw the rows.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.my.FansAdapter;
import com.fenvitec.boluofan.newmodel.UserListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

public class FansActivity extends BaseActivity {
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list_fans)
    ListView lvFans;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout joyProgressLayout;
    @InjectView(R.id.title)
    TextView tvTitle;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataTv;

    /**
     * Registering on this shared bus lets onEvent(UserEvent.LoginSuccess) receive posts.
     */
    private EventBus eventBus = EventBus.getDefault();
    private FansAdapter mAdapter;
    private String userId;
    /**
     * Page number sent by the full reload. Appended pages use the adapter's currentNumb instead.
     */
    private static final int PAGE_INDEX = 1;
    private static final String TAG = FansActivity.class.getSimpleName();

    @Override
    public int getContentView() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventBus.register(this);
        // This is null when the Intent has no USER_ID extra, and both loaders then show the
        // no-data state without calling the API.
        userId = getIntent().getStringExtra("USER_ID");
        tvTitle.setText(getString(R.string.fans));
        noDataTv.setText(getResources().getString(R.string.home_no_fans_text));

        // The adapter takes userId, so it is built only after the extra has been read.
        initFansAdapter();

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
    }

    private void initFansAdapter() {
        mAdapter = new FansAdapter(getContext(), lvFans, userId);
        mAdapter.setItemLayout(R.layout.item_fans);
        mAdapter.setFooterView();
        lvFans.setAdapter(mAdapter);
        // When the adapter needs more rows it reports its current number, which is passed to
        // initFans(int) as the page index.
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentNumb) {
                initFans(currentNumb);
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Pull-to-refresh and the error view's retry both rerun the page-one load, which replaces
        // the adapter contents.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initFans();
            }
        });

        joyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initFans();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFans();
    }

    private void initFans(){
        if(userId == null) {
            toNoData();
            return;
        }

        // The first argument is the id from the Intent and the second is the id held in
        // ConstantValue.UserInfos. The page is sent as a string.
        mApi.getFansList(userId, ConstantValue.UserInfos.getUserId(), String.valueOf(PAGE_INDEX), new NewSimpleJoyResponce<UserListModel>() {
            @Override
            public void onSuccess(UserListModel response) {
                // A non-OK code is shown as no data rather than as an error. The error view is
                // reached only through onError.
                if(HttpResponse.CODE_OK == response.code) {
                    if(response.datas != null && response.datas.size() > 0) {
                        // setCount replaces the adapter's rows with this page. A null or empty
                        // list shows the no-data view instead.
                        mAdapter.setCount(response.datas);
                        toMain();
                    } else {
                        toNoData();
                    }
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, UserListModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                if(mRefreshLayout != null) {
                    // The spinner is cleared here in onFinish, through a 200 ms post on the
                    // refresh layout, rather than in the success and error callbacks.
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }, 200);
                }
                // The parent's finish result is passed through checkContext, and that value is
                // returned to the task.
                return checkContext(super.onFinish(task));
            }
        });
    }
    /**
     * Loads one further page. index is final so the callbacks can hand it back to addLoadData.
     */
    private void initFans(final int index){
        if(userId == null) {
            toNoData();
            return;
        }

        mApi.getFansList(userId, ConstantValue.UserInfos.getUserId(), String.valueOf(index), new NewSimpleJoyResponce<UserListModel>() {
            @Override
            public void onSuccess(UserListModel response) {
                // Each branch calls addLoadData with the same index. It passes null when there is
                // no response or the request failed, and otherwise passes the rows, which may
                // themselves be null.
                if (response != null) {
                    mAdapter.addLoadData(response.datas, index);
                } else {
                    mAdapter.addLoadData(null, index);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, UserListModel errorModel) {
                mAdapter.addLoadData(null, index);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                if(mRefreshLayout != null) {
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }, 200);
                }
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Each state helper skips the call while the injected frame is null.
     */
    private void toError(){
        if(joyProgressLayout != null){
            joyProgressLayout.toError();
        }
    }

    private void toNoData(){
        if(joyProgressLayout != null){
            joyProgressLayout.toNoData();
        }
    }

    private void toMain() {
        if(joyProgressLayout != null){
            joyProgressLayout.toMain();
        }
    }
    /**
     * Called by EventBus on a login success. It only redraws rows already loaded and fetches
     * nothing.
     */
    public void onEvent(UserEvent.LoginSuccess event) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // Page timing keyed by the class name is started before the session resume here, and ended
        // before the session pause in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy releases the bus's reference to this activity.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }
}
