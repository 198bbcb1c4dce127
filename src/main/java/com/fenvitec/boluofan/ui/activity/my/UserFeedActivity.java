/*
 * Shows the signed-in user's own posts in a list, loaded through mApi with the user's ID and
 * switched between main, no-data and error states on a JoyProgressFramelayout. The activity
 * registers with the default EventBus in initView and unregisters in onDestroy, and in between it
 * applies comment, praise and follow changes to the adapter. A menu item toggles an edit mode on
 * the adapter, and invalidateOptionsMenu rebuilds that item through setMenuItem after loads,
 * events and toggles. Umeng page tracking is started in onResume and ended in onPause.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.my.UserFeedAdapter;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * 我的发布页面
 */
public class UserFeedActivity extends BaseActivity {

    private static final String TAG = UserFeedActivity.class.getSimpleName();
    /**
     * Passed as the unique id on every call to loadData, so each load, including a retry, asks
     * with this same fixed key.
     */
    private static final String DEFALUT_UNIQUEID = "0";
    @InjectView(R.id.feed_set_first)
    ImageView feedSetFirstIv;
    @InjectView(R.id.user_feed_lv)
    ListView userFeedLv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;
    /**
     * The process-wide default bus; the onEvent methods below receive events only between the
     * register and unregister calls.
     */
    EventBus eventBus = EventBus.getDefault();
    private UserFeedAdapter feedAdapter;
    /**
     * Toggled by the menu item; setMenuItem reads it to pick the title "取消" while editing and "编辑"
     * otherwise.
     */
    private boolean isEditState;//是否处于可编辑模式
    /**
     * Created while the activity is being constructed, so posted runnables run on that thread;
     * scrollToTop uses it for its delayed step.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getContentView() {
        return R.layout.activity_user_feed;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // When the base class supplies no toolbar, the title and back navigation are left unset.
        if (toolbar != null) {
            title.setText(getString(R.string.my_post));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_btn_v40));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must stay paired with the unregister in onDestroy so the bus drops its reference to this
        // activity.
        eventBus.register(this);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        feedSetFirstIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        // Tapping the no-data view retries the same request.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    /**
     * 平滑滚动到顶部
     */
    public void scrollToTop() {
        userFeedLv.smoothScrollToPosition(0);
        // The smooth scroll may still be moving 100 ms later; setSelection(0) then jumps straight
        // to the first row, so the list ends at the top either way.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userFeedLv.setSelection(0);
            }
        }, 100);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The hint is set before the first request so it is ready if the response leads to
        // toNoData.
        noDataHintTv.setText(getString(R.string.feed_no_prompt));
        loadData();
    }

    private void loadData() {
        // The user's own ID is passed as both user arguments, so the list is that user's own
        // posts.
        mApi.getUserFeedList(ConstantValue.UserInfos.getUserId(), ConstantValue.UserInfos.getUserId(), DEFALUT_UNIQUEID,
                new NewSimpleJoyResponce<FeedListModel>() {
                    @Override
                    public void onSuccess(FeedListModel response) {
                        // A null or empty list shows the no-data state; an existing adapter keeps
                        // its old rows in that case.
                        if (response.datas != null && !response.datas.isEmpty()) {
                            // The first non-empty response builds the adapter, handing it the
                            // scroll-to-top button; later responses replace its first page through
                            // resetFirst.
                            if (feedAdapter == null) {
                                feedAdapter = new UserFeedAdapter(getContext(), response.datas, R.layout.item_feed, R.layout.item_loading, feedSetFirstIv);
                                userFeedLv.setAdapter(feedAdapter);
                            } else {
                                feedAdapter.resetFirst(response.datas);
                            }
                            // Rebuilding the menu lets setMenuItem show the edit item now that the
                            // adapter has rows.
                            invalidateOptionsMenu();
                            toMain();
                        } else {
                            toNoData();
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, FeedListModel errorModel) {
                        toError();
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        // The value returned is checkContext's verdict on the base class's
                        // onFinish result.
                        if (checkContext(super.onFinish(task))) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void toMain() {
        // The field is null before injection and after the injector's reset, so the state switch
        // is skipped then.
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
     * 用户发布事件,切换到无数据状态
     */
    public void onEvent(UserEvent.UserFeedEvent feedEvent) {
        // The menu is rebuilt so the edit item is reevaluated after this event.
        toNoData();
        invalidateOptionsMenu();
    }

    /**
     * 评论之后的通知事件,更新评论数
     */
    public void onEvent(FeedEvent.CommentFeed commentFeed) {
        // Only events whose jumpType is the USERFEED value are applied; events for any other
        // jumpType are ignored, as are all events before the first successful load creates the
        // adapter.
        if (commentFeed != null && !TextUtils.isEmpty(commentFeed.jumpType) && commentFeed.jumpType.equals(ConstantKey.JumpTypeEnum.USERFEED.toString())) {
            if (feedAdapter != null)
                feedAdapter.setCommentCount(commentFeed);
        }
    }

    /**
     * 点赞或取消赞之后的通知事件,更新点赞数
     */
    public void onEvent(FeedEvent.PraiseFeed praiseFeed) {
        if (praiseFeed != null && !TextUtils.isEmpty(praiseFeed.jumpType) && praiseFeed.jumpType.equals(ConstantKey.JumpTypeEnum.USERFEED.toString())) {
            if (feedAdapter != null)
                feedAdapter.setPraiseCount(praiseFeed);
        }
    }

    /**
     * 关注状态变更事件
     */
    public void onEvent(FocusEvent.ChangedFocusState state) {
        // Ignored when the event carries no user id or when no adapter exists yet.
        if (!TextUtils.isEmpty(state.userId) && feedAdapter != null) {
            feedAdapter.setFocusByUserId(state);
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete_edit, menu);
        if (isEditState) {
            menu.findItem(R.id.menu_delete_edit).setTitle("取消");
        } else {
            menu.findItem(R.id.menu_delete_edit).setTitle("编辑");
        }
        // The edit item is visible only when the adapter exists and holds at least one row.
        if (feedAdapter != null && feedAdapter.getCount() > 0) {
            menu.findItem(R.id.menu_delete_edit).setVisible(true);
        } else {
            menu.findItem(R.id.menu_delete_edit).setVisible(false);
        }
    }

    @Override
    protected void onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_delete_edit:
                // This item can only be shown once the adapter exists, per setMenuItem, so the
                // adapter is called without a null check.
                if (!isEditState) {//未进入可编辑模式
                    isEditState = true;
                    feedAdapter.notifySetEdit(true);
                } else {
                    isEditState = false;
                    feedAdapter.notifySetEdit(false);
                }
                // Rebuilds the menu so the item's title follows the new edit state.
                invalidateOptionsMenu();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng page timer under this class's simple name; onPause ends it under the
        // same name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching the activity while
        // it is torn down.
        eventBus.unregister(this);
        super.onDestroy();
    }
}
