/*
 * Shows the user's favourited feeds in a pull-to-refresh list that always reloads page 1. initView
 * subscribes to the EventBus, and initEvents wires pull-down and error retry to loadData. The
 * adapter is created on the first non-empty response, and later responses replace its content.
 * Event handlers keep praise, comment and follow state in step with other screens, and onDestroy
 * unsubscribes and dismisses the feed window.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.my.CollectFeedAdapter;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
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

import java.util.concurrent.atomic.AtomicBoolean;

public class CollectFeedFragment extends BaseFragment {

    private static final String TAG = CollectFeedFragment.class.getSimpleName();

    public static final String URI = "CollectFeedFragment";

    @InjectView(R.id.collect_feed_ptrlv)
    PullToRefreshListView collectFeedPtrlv;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    /**
     * adapter
     */
    private CollectFeedAdapter feedAdapter;

    /**
     * Every load, whether initial, pull-down or retry, asks for page "1"; no next-page loading is
     * wired here.
     */
    private static final String PAGE_INDEX = "1";

    private boolean isEdit;

    /**
     * The default bus is cached so that register and unregister act on the same instance.
     */
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Starts false and is not changed anywhere in this class; isCanLoadingFlag hands out this
     * object.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);


    public static CollectFeedFragment newInstance(Bundle bundle) {
        CollectFeedFragment videoFragment = new CollectFeedFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_feed;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventBus.register(this);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Only pulling from the top is enabled, so the list can refresh but cannot pull up for
        // more.
        collectFeedPtrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        collectFeedPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });

        // Only the error state gets a retry click here; the no-data state has none.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    public void loadData() {
        mApi.getUserFavoritesFeeds(ConstantValue.UserInfos.getUserId(), PAGE_INDEX, new NewSimpleJoyResponce<FeedListModel>() {
            @Override
            public void onSuccess(FeedListModel responseModel) {
                // A null or empty result shows the no-data state and leaves any existing adapter,
                // with its old rows, unchanged.
                if (responseModel.datas == null || responseModel.datas.isEmpty()) {
                    toNoData();
                    return;
                }
                // The adapter is created once, on the first non-empty response, and set on the
                // inner ListView. Later responses go through resetFirst instead.
                if (feedAdapter == null) {
                    feedAdapter = new CollectFeedAdapter(mContext, responseModel.datas,
                        R.layout.item_feed, R.layout.item_loading);
                    collectFeedPtrlv.getRefreshableView().setAdapter(feedAdapter);
                } else
                    feedAdapter.resetFirst(responseModel.datas);
                toMain();
                mContext.invalidateOptionsMenu();
            }

            @Override
            public void onError(JoyBaseException errorException, FeedListModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Ends the pull indicator after both success and error. The null check covers the
                // field being cleared by the injector's reset.
                if (collectFeedPtrlv != null) {
                    collectFeedPtrlv.onRefreshComplete();
                }
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * The option bar is hidden on every call, both entering and leaving edit mode. This requires
     * feedAdapter to exist, which happens only after a non-empty load. Returns the new edit state.
     */
    public boolean notifySetEdit(LinearLayout optionLinearLayout) {
        optionLinearLayout.setVisibility(View.GONE);
        if (!isEdit) {
            isEdit = true;
            feedAdapter.notifySetEdit(true);
        } else {
            setEditState();
        }
        return isEdit;
    }

    /**
     * Leaves edit mode only if it is on, and always returns false.
     */
    public boolean resetEditState() {
        if (isEdit) {
            setEditState();
        }
        return isEdit;
    }

    private void setEditState() {
        isEdit = false;
        feedAdapter.notifySetEdit(false);
    }

    public boolean isNotNullListData() {
        return feedAdapter != null && feedAdapter.getCount() > 0;
    }

    private void toMain() {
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

    /**
     * Switches to the no-data state and rebuilds the options menu once the adapter has no rows
     * left.
     */
    public void onEvent(UserEvent.CollectFeedNullEvent event) {
        if (feedAdapter.getCount() <= 0) {
            toNoData();
            mContext.invalidateOptionsMenu();
        }
    }

    /**
     * Applies a praise change only when the event's jumpType equals the COLLECT enum's string;
     * events tagged for other screens are ignored.
     */
    public void onEvent(FeedEvent.PraiseFeed event) {
        if (event != null && !TextUtils.isEmpty(event.jumpType) &&
            event.jumpType.equals(ConstantKey.JumpTypeEnum.COLLECT.toString())) {
            if (feedAdapter != null) {
                feedAdapter.setPraiseCount(event);
            }
        }
    }

    /**
     * Uses the same COLLECT jumpType filter as the praise handler, but updates the comment count
     * instead.
     */
    public void onEvent(FeedEvent.CommentFeed event) {
        if (event != null && !TextUtils.isEmpty(event.jumpType) &&
            event.jumpType.equals(ConstantKey.JumpTypeEnum.COLLECT.toString())) {
            if (feedAdapter != null) {
                feedAdapter.setCommentCount(event);
            }

        }
    }

    /**
     * Applies any follow-state change whose userId is non-empty, without a jumpType filter, once
     * an adapter exists.
     */
    public void onEvent(FocusEvent.ChangedFocusState state) {
        if (!TextUtils.isEmpty(state.userId) && feedAdapter != null) feedAdapter.setFocusByUserId(state);
    }


    public AtomicBoolean isCanLoadingFlag() {
        return canLoadingFlag;
    }


    /**
     * Passes the result to the Umeng SSO handler registered for this request code, if one exists,
     * so a share login started from this screen can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler =
                UmShareWindow.SHARE_CONCORLLER.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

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
    public void onDestroy() {
        // Unsubscribes and dismisses the feed window for this context before the superclass
        // teardown runs.
        eventBus.unregister(this);
        FeedUtils.dismissWindow(mContext);
        super.onDestroy();
    }
}
