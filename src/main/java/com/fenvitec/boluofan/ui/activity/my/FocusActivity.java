/*
 * Shows the paged focus list for a user id from the launching Intent. initView reads the id,
 * registers with the default EventBus and builds the adapter, and initData then loads page one.
 * initFocus() replaces the rows and chooses the progress frame's main, no-data or error state. It
 * is rerun by pull-to-refresh, by the error retry and by a RefreshFocusList event. initFocus(int)
 * appends further pages when the adapter asks for them, a login event redraws the rows, and
 * onDestroy unregisters from the bus.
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
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.my.FocusAdapter;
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

public class FocusActivity extends BaseActivity {
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list_focus)
    ListView lvFocus;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout joyProgressLayout;
    @InjectView(R.id.title)
    TextView tvTitle;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataTv;

    private FocusAdapter mAdapter;
    private String userId;
    /**
     * Page number for the full reload. Appended pages use the adapter's own count.
     */
    private static final int PAGE_INDEX = 1;
    private EventBus eventBus = EventBus.getDefault();
    private static final String TAG = FocusActivity.class.getSimpleName();

    @Override
    public int getContentView() {
        return R.layout.activity_focus;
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
        // A missing USER_ID extra leaves userId null, and both loaders then show no data without
        // sending a request.
        userId = getIntent().getStringExtra("USER_ID");
        tvTitle.setText(getString(R.string.focus));
        noDataTv.setText(getResources().getString(R.string.home_no_focus_text));
        eventBus.register(getContext());
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));

        // Built after userId is read, although FocusAdapter, unlike the fans adapter, is not given
        // the id.
        initFocusAdapter();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Pull-to-refresh and the error-view retry both reload page one, replacing the current
        // rows.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initFocus();
            }
        });

        joyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initFocus();
            }
        });
    }

    private void initFocusAdapter() {
        mAdapter = new FocusAdapter(getContext(), lvFocus);
        mAdapter.setItemLayout(R.layout.item_focus);
        mAdapter.setFooterView();
        lvFocus.setAdapter(mAdapter);
        // The adapter supplies currentNumb when it needs more rows, and this value is sent to the
        // API as the page index.
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentNumb) {
                initFocus(currentNumb);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFocus();
    }

    private void initFocus() {
        if(userId == null) {
            toNoData();
            return;
        }

        // The arguments are the Intent's user id, the id kept in ConstantValue.UserInfos, and page
        // 1 as a string.
        mApi.getFocusList(userId, ConstantValue.UserInfos.getUserId(), String.valueOf(PAGE_INDEX), new NewSimpleJoyResponce<UserListModel>() {
            @Override
            public void onSuccess(UserListModel response) {
                // Only an OK code with at least one row switches to the main view. A non-OK code
                // or an empty list shows no data, and the error view comes only from onError.
                if(HttpResponse.CODE_OK == response.code) {
                    if(response.datas != null && response.datas.size() > 0) {
                        // setCount replaces the adapter's rows with this first page.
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
                    // The spinner is cleared 200 ms later through a post on the refresh layout.
                    // This happens in onFinish rather than in the success or error callbacks.
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }, 200);
                }
                // Returns the parent's finish result as passed through checkContext.
                return checkContext(super.onFinish(task));
            }
        });
    }
    /**
     * index is final so the anonymous callbacks can hand it back to addLoadData.
     */
    private void initFocus(final int index){
        if(userId == null) {
            toNoData();
            return;
        }

        mApi.getFocusList(userId, ConstantValue.UserInfos.getUserId(), String.valueOf(index), new NewSimpleJoyResponce<UserListModel>() {
            @Override
            public void onSuccess(UserListModel response) {
                // Passes the page rows, which may be null, to the adapter together with the page
                // number that was requested.
                mAdapter.addLoadData(response.datas, index);
            }

            @Override
            public void onError(JoyBaseException errorException, UserListModel errorModel) {
                // A failed page is reported to the adapter as null rows for the same index.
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
     * The state helpers do nothing while the injected frame is null.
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

    //刷新关注列表
    @SuppressWarnings("unused")
    public void onEvent(FocusEvent.RefreshFocusList event) {
        // Reloads page 1 and replaces the list, so the result goes to setCount.
        initFocus();
    }

    /**
     * A login success only redraws the rows already loaded and does not fetch them again.
     */
    public void onEvent(UserEvent.LoginSuccess event) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // Page timing keyed by the class name wraps the session calls: it starts before resume
        // here and ends before pause in onPause.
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
        // Unregistering runs before super.onDestroy, so the bus drops its subscriber entry for
        // this object.
        if(eventBus != null){
            eventBus.unregister(this);
        }
        super.onDestroy();
    }
}
