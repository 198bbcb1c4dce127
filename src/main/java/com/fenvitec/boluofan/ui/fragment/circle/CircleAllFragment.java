/*
 * Shows every circle in a pull-to-refresh list and reports each load's outcome to an optional
 * CircleNetworkResponceListener. loadData is the single fetch path: it runs on the first data
 * load, on pull-down, and on EventBus posts about focus changes, refreshes, login and logout. A
 * successful non-empty response replaces the adapter, and each request that finishes ends the
 * pull-to-refresh animation. The fragment registers with the default EventBus in initView and
 * unregisters in onDestroy, and tracks page time with Umeng between onResume and onPause.
 */
package com.fenvitec.boluofan.ui.fragment.circle;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.circle.CircleAllAdapter;
import com.fenvitec.boluofan.newmodel.CircleModel;
import com.fenvitec.boluofan.support.CircleNetworkResponceListener;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * Description：圈子模块中全部圈子列表显示的Fragment
 */
public class CircleAllFragment extends BaseFragment {
    public static final String URI = "CircleAllFragment";
    private static final String TAG = CircleAllFragment.class.getSimpleName();
    private CircleAllAdapter adapter;
    private CircleNetworkResponceListener circleNetworkResponceListener;
    /**
     * The default bus delivers posts to the onEvent methods below only between register in
     * initView and unregister in onDestroy.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Returns this so the call can be chained onto newInstance; with no listener set, every call
     * site skips the result callback.
     */
    public CircleAllFragment setCircleNetworkResponceListener(CircleNetworkResponceListener circleNetworkResponceListener) {
        this.circleNetworkResponceListener = circleNetworkResponceListener;
        return this;
    }

    @InjectView(R.id.group_all)
    PullToRefreshListView groupAll;

    /**
     * Attaches the given bundle as the fragment's arguments; this class does not read them.
     */
    public static CircleAllFragment newInstance(Bundle bundle) {
        CircleAllFragment circleAllFragment = new CircleAllFragment();
        circleAllFragment.setArguments(bundle);
        return circleAllFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_circle_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventBus.register(this);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Only pulling down at the top of the list starts a refresh; pulling up at the end does
        // nothing.
        groupAll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        groupAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    /**
     * 加载全部圈子数据
     * 回调结果：1 有数据，2 无数据，3 出错；第二个参数 1 表示全部圈子
     */
    public void loadData() {
        try {
            // Sends the current user id; the result arrives later through the callbacks below.
            mApi.getCircleList(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<CircleModel>() {
                @Override
                public void onSuccess(CircleModel circleModel) {
                    // A null or empty datas keeps whatever adapter was shown before and reports
                    // code 2, so an empty reload does not clear the list.
                    if (circleModel.datas != null && !circleModel.datas.isEmpty()) {
                        adapter = new CircleAllAdapter(mContext, circleModel.datas);
                        // The injector's reset sets groupAll to null, so a response that arrives
                        // after the view is torn down still stores the adapter but skips the list.
                        if (groupAll != null) {
                            groupAll.getRefreshableView().setAdapter(adapter);
                        }
                        if(circleNetworkResponceListener!=null) {
                            circleNetworkResponceListener.onResponce(1, 1);
                        }
                    } else {
                        if(circleNetworkResponceListener!=null) {
                            circleNetworkResponceListener.onResponce(2, 1);
                        }
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, CircleModel errorModel) {
                    if(circleNetworkResponceListener!=null) {
                        circleNetworkResponceListener.onResponce(3, 1);
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // Runs after success or error and closes the pull-to-refresh header opened by
                    // onRefresh.
                    if (groupAll != null) {
                        groupAll.onRefreshComplete();
                    }
                    return checkContext(super.onFinish(task));
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while issuing the request land here; they are printed, and
            // the listener gets no result code.
            e.printStackTrace();
        }
    }

    /**
     * Example: a post with type circle_all and position 3 toggles row 3 in place without a
     * request, which needs adapter from an earlier non-empty load. circle_my and type_all instead
     * refetch the whole list.
     */
    public void onEvent(UserEvent.FocusCircleEvent event) {
        if ("circle_all".equals(event.type)) {
            adapter.changeFocusState(event.position);
        } else if ("circle_my".equals(event.type)) {
            loadData();
        } else if ("type_all".equals(event.type)) {
            loadData();
        }
    }

    /**
     * Only refresh posts of type type_all reload this list; every other type is ignored.
     */
    public void onEvent(UserEvent.RefreshCircleEvent event) {
        if ("type_all".equals(event.type)) {
            loadData();
        }
    }

    /**
     * Login and logout both refetch, because the request carries the current user id.
     */
    public void onEvent(UserEvent.LoginSuccess e) {
        loadData();
    }

    public void onEvent(UserEvent.Logout e) {
        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown stops the bus from delivering events to a destroyed
        // fragment.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page session that onResume opened, keyed by the simple class name.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
