/*
 * Shows the circles the signed-in user has joined in a pull-to-refresh list, and reports each
 * outcome to an optional CircleNetworkResponceListener with 2 as the second argument. loadData
 * checks login state first. A signed-out user gets a no-data report with no request, and a
 * signed-in user fetches page 1 of their followed circles. Pull-down, the first data load and
 * EventBus posts about focus changes, refreshes, login and logout all call loadData. Registration
 * with the default EventBus spans initView to onDestroy, and Umeng page tracking spans onResume to
 * onPause.
 */
package com.fenvitec.boluofan.ui.fragment.circle;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.circle.CircleMyAdapter;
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
 * Description：圈子模块中我加入的列表界面显示的Fragment
 */
public class CircleMyFragment extends BaseFragment {
    public static final String URI = "GroupMyFragment";
    /**
     * The page index is fixed, so every load asks for the first page only and replaces the whole
     * list.
     */
    private static final String pageIndex = "1";
    private static final String TAG = CircleMyFragment.class.getSimpleName();
    private CircleMyAdapter adapter;
    private CircleNetworkResponceListener circleNetworkResponceListener;
    EventBus eventBus = EventBus.getDefault();

    @InjectView(R.id.group_my)
    PullToRefreshListView groupMy;

    /**
     * Attaches the given bundle as the fragment's arguments; this class does not read them.
     */
    public static CircleMyFragment newInstance(Bundle bundle) {
        CircleMyFragment groupMyFragment = new CircleMyFragment();
        groupMyFragment.setArguments(bundle);
        return groupMyFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_circle_my;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventBus.register(this);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Only pulling down at the top of the list starts a refresh.
        groupMy.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        groupMy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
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
     * 加载我加入的圈子数据
     * 回调结果：1 有数据，2 无数据，3 出错；第二个参数 2 表示我加入的圈子
     */
    public void loadData() {
        // When signed out, the request is skipped and code 2 is reported, so a Logout post makes
        // the listener see an empty list.
        if (ConstantValue.UserInfos.isLogged()) {
            // The request carries the fixed page index and the user id; results come back through
            // the callbacks below.
            mApi.getFocusCircleList(pageIndex, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<CircleModel>() {
                @Override
                public void onSuccess(CircleModel circleModel) {
                    // A null or empty datas leaves any earlier adapter attached and only reports
                    // code 2.
                    if (circleModel.datas != null && !circleModel.datas.isEmpty()) {
                        adapter = new CircleMyAdapter(mContext, circleModel.datas);
                        // The injector's reset nulls groupMy, so a late response skips the list
                        // once the view is gone.
                        if (groupMy != null) {
                            groupMy.getRefreshableView().setAdapter(adapter);
                        }
                        if (circleNetworkResponceListener != null) {
                            circleNetworkResponceListener.onResponce(1, 2);
                        }
                    } else {
                        if (circleNetworkResponceListener != null) {
                            circleNetworkResponceListener.onResponce(2, 2);
                        }
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, CircleModel errorModel) {
                    // Any error reports code 3, and the list keeps its current adapter.
                    if (circleNetworkResponceListener != null) {
                        circleNetworkResponceListener.onResponce(3, 2);
                    }

                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // Runs after success or error and closes the pull-to-refresh header.
                    if (groupMy != null) {
                        groupMy.onRefreshComplete();
                    }
                    return checkContext(super.onFinish(task));
                }
            });
        } else {
            if (circleNetworkResponceListener != null) {
                circleNetworkResponceListener.onResponce(2, 2);
            }
        }
    }

    /**
     * Returns this for chaining; with no listener, loads still fill the list but report nothing.
     */
    public CircleMyFragment setCircleNetworkResponceListener(CircleNetworkResponceListener circleNetworkResponceListener) {
        this.circleNetworkResponceListener = circleNetworkResponceListener;
        return this;
    }

    /**
     * The whole handler is skipped while signed out. Example: circle_my with position 2 updates
     * row 2 of adapter in place, which needs an earlier non-empty load. circle_all and type_my
     * refetch instead.
     */
    public void onEvent(UserEvent.FocusCircleEvent event) {
        if (ConstantValue.UserInfos.isLogged()) {
            if ("circle_my".equals(event.type)) {
                adapter.changeFocusState(event.position);
            } else if ("circle_all".equals(event.type)) {
                loadData();
            } else if ("type_my".equals(event.type)) {
                loadData();
            }
        }
    }

    /**
     * Only type_my refreshes reach loadData, and only while signed in.
     */
    public void onEvent(UserEvent.RefreshCircleEvent event) {
        if (ConstantValue.UserInfos.isLogged()) {
            if ("type_my".equals(event.type)) {
                loadData();
            }
        }
    }

    /**
     * After login this fetches the user's circles; after logout, loadData takes the signed-out
     * branch and reports no data.
     */
    public void onEvent(UserEvent.LoginSuccess e) {
        loadData();
    }

    public void onEvent(UserEvent.Logout e) {
        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops event delivery once the fragment is destroyed.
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
