/*
 * Shows the message comment list inside a JoyProgressFramelayout that switches between main,
 * no-data and error states, wrapped in a SwipeRefreshLayout. initData fills the list adapter. A
 * swipe triggers getAllFeeds, whose callbacks choose the progress state; its finish passes the
 * start time to toLoadSuccess, which keeps the spinner up for at least 1800 ms. Network-type
 * failures post a cache event on the default EventBus instead of showing the error state. The
 * fragment registers with EventBus in initEvents.
 */
package com.fenvitec.boluofan.ui.fragment.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.CacheEvent;
import com.fenvitec.boluofan.event.CommentEvent;
import com.fenvitec.boluofan.newadapter.comment.MessageCommentListAdapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.exception.JoyNetworkException;
import com.fenvitec.joycommon.exception.JoyNoConnectionException;
import com.fenvitec.joycommon.exception.JoyRouterException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：评论列表
 */
public class CommentFragment extends BaseFragment {
    public static final String URI = "CommentFragment";
    private static final String TAG = CommentFragment.class.getSimpleName();

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.message_comment_list)
    ListView commentListLv;

    /**
     * The same bus both receives CommentEvent posts and carries cache requests after network
     * failures.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Created in initData with the list view; setCount and setItemLayout configure it before it is
     * attached.
     */
    private MessageCommentListAdapter commentListAdapter;

    public static CommentFragment newInstance(Bundle bundle) {
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Registering here makes the public onEvent method of this class a subscriber on the
        // default bus.
        eventBus.register(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every swipe refetches feeds with an empty circle id.
                getAllFeeds("");
            }
        });

        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                loadData();
            }
        });
    }

    private void getAllFeeds(String circleId) {
        try {
            // The request's start time, read in onFinish to work out how much longer the spinner
            // must show.
            final long oldTime = System.currentTimeMillis();
            mApi.getFeedList(ConstantValue.UserInfos.getUserId(), "0", circleId, new NewSimpleJoyResponce<FeedListModel>() {
                @Override
                public void onSuccess(FeedListModel responceBean) {
                    toMain();
                }

                @Override
                public void onError(JoyBaseException errorException, FeedListModel errorBean) {
                    // No-connection, network and router failures post a FeedGetCacheEvent tagged
                    // FEEDS; any other JoyBaseException shows the error view.
                    if ((errorException instanceof JoyNoConnectionException)
                            || (errorException instanceof JoyNetworkException)
                            || (errorException instanceof JoyRouterException)) {
                        EventBus.getDefault().post(new CacheEvent.FeedGetCacheEvent("FEEDS"));
                    } else {
                        toError();
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // Runs after both success and error, so the spinner always goes through the
                    // minimum-duration check.
                    toLoadSuccess(oldTime);
                    return checkContext(super.onFinish(task));
                }
            });
        } catch (Exception e) {
            // An exception while issuing the request switches the progress layout to its no-data
            // state.
            toNoData();
        }
    }

    /**
     * 刷新动画至少显示1800毫秒后再结束
     */
    public void toLoadSuccess(long oldTime) {
        // Example: a 500 ms request gives interTime 500, so refreshing stops after 1300 more ms; a
        // 2000 ms request stops at once.
        long interTime = System.currentTimeMillis() - oldTime;
        if (interTime < 1800) {
            if (swipeRefreshLayout != null) {

                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the Runnable because the view can be reset during
                        // the delay.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, 1800 - interTime);
            }
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void loadData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter receives the list view as well as the context, and its rows use
        // item_comment.
        commentListAdapter = new MessageCommentListAdapter(mContext, commentListLv);
        List<Comment> list = new ArrayList<Comment>();
        // Twenty Comment objects built with the no-argument constructor are handed to the adapter
        // through setCount.
        for (int i = 0; i < 20; i++) {
            Comment comment = new Comment();
            list.add(comment);
        }
        commentListAdapter.setCount(list);
        commentListAdapter.setItemLayout(R.layout.item_comment);
        commentListLv.setAdapter(commentListAdapter);
    }

    public void onEvent(CommentEvent.UpdateCommentCountEvent event) {

    }

    /**
     * These three helpers switch the progress layout's state and do nothing once the injector's
     * reset has nulled it.
     */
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

}
