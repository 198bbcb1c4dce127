/*
 * Shows the user's favorited feeds in a list inside a pull-to-refresh layout, with a progress
 * layout that switches between main, no-data and error states. refreshBookRackData picks the
 * source. Logged in and online, it uses the network through mApi. Offline, or logged out, it uses
 * the local favorites database. Both paths pass the list to loadCollections, switch the state
 * layout and report emptiness through postDataEmptyEvent. The onEvent handlers patch the adapter
 * in place for praise, comment, focus and unfavorite changes. Edit mode is pushed to the adapter,
 * and the data is refreshed each time the fragment becomes visible.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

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
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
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
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MyFeedCollectFragment
 */

public class MyFeedCollectFragment extends BaseCollectItemFragment {

    public static final String URI = "MyFeedCollectFragment";

    /**
     * The bundle is attached with setArguments, so it is kept by the fragment framework when the
     * fragment is recreated.
     */
    public static MyFeedCollectFragment newInstance(Bundle dataBundle) {
        MyFeedCollectFragment videoFragment = new MyFeedCollectFragment();
        videoFragment.setArguments(dataBundle);
        return videoFragment;
    }

    private static final String TAG = MyFeedCollectFragment.class.getSimpleName();
    /**
     * Only this first page is ever requested, so the list holds whatever that single page returns.
     */
    private static final String PAGE_INDEX = "1";
    /**
     * Toggled by notifySetEdit and resetEditState. setEditType changes the adapter's mode without
     * updating this field.
     */
    private boolean isEdit;

    /**
     * Starts false and is only handed out by isCanLoadingFlag. Nothing here changes it.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);
    private CollectFeedAdapter feedAdapter;
    /**
     * Package-private so the view injector can assign these four fields and null them on reset.
     */
    @InjectView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.collect_feed_ptrlv) ListView collectFeedPtrlv;
    @InjectView(R.id.joy_progress_layout) JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.nodata_layout_tv) TextView noDataHintTv;

    /**
     * =====need override method
     */
    @Override public int getContentView() {
        return R.layout.fragment_collect_feed;
    }

    @Override public void initView(Bundle savedInstanceState) {
        // 设置顶部刷新的样式
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
        // Pull-to-refresh is disabled, so the listener set in initEvent fires only once something
        // enables the layout again.
        mRefreshLayout.setEnabled(false);
    }

    @Override public void initEvent(Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refreshBookRackData();
            }
        });

        // Retrying from the error state goes back through refreshBookRackData, which chooses
        // network or local data again.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override public void onDelayClick(View v) {
                refreshBookRackData();
            }
        });
    }

    @Override public void initData(Bundle savedInstanceState) {
        noDataHintTv.setText(getString(R.string.collect_no_prompt));
    }

    /**
     * =====other code
     */

    public void loadData() {
        mApi.getUserFavoritesFeeds(ConstantValue.UserInfos.getUserId(), PAGE_INDEX, new NewSimpleJoyResponce<FeedListModel>() {
            @Override public void onSuccess(FeedListModel responseModel) {

                // A non-empty result is shown, the state switches to main, and the list is then
                // recorded locally with upload status STORAGE.
                if (!GZUtils.isEmptyCollection(responseModel.datas)) {
                    loadCollections(responseModel.datas);
                    toMain();
                    postDataEmptyEvent(false, false);

                    //本地保存数据
                    setFeedFavoritesArray(responseModel.datas, FavoritesUtil.UploadStatus.STORAGE);
                } else {
                    // An empty result shows the no-data state and reports the list as empty.
                    toNoData();
                    postDataEmptyEvent(true, false);
                }
            }

            // On failure the error layout is shown, and its click retries the load. The tab is
            // also reported as empty.
            @Override public void onError(JoyBaseException errorException, FeedListModel errorModel) {
                toError();
                postDataEmptyEvent(true, false);
            }

            @Override public boolean onFinish(NewNetworkTask task) {

                // The spinner is stopped 200 ms later. The null check is repeated inside the
                // Runnable because reset can clear the field between posting and running.
                if (mRefreshLayout != null) {
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override public void run() {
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

    private void loadCollections(List<FeedMainVO> feedList) {
        // The adapter is created once, on the first data, and attached to the ListView. Later
        // loads call resetFirst on that same adapter.
        if (null == feedAdapter) {
            feedAdapter = new CollectFeedAdapter(mContext, feedList, R.layout.item_feed_collect_v40, R.layout.item_loading);
            collectFeedPtrlv.setAdapter(feedAdapter);
        } else {
            feedAdapter.resetFirst(feedList);
        }

        postDataEmptyEvent(GZUtils.isEmptyCollection(feedList), false);
    }

    //============edit

    public boolean notifySetEdit(LinearLayout llMoreFeed){
        // This needs feedAdapter to exist, which means data must have loaded at least once. It
        // returns the new mode: true after entering edit mode, false after leaving it.
        llMoreFeed.setVisibility(View.GONE);

        if(!isEdit){
            isEdit = true;
            feedAdapter.notifySetEdit(true);
        }else{
            setEditState();
        }

        return isEdit;
    }


    /**
     * This always returns false. Edit mode is left if it was on, and otherwise was already off.
     */
    public boolean resetEditState(){

        if(isEdit){
            setEditState();
        }

        return isEdit;
    }

    private void setEditState() {
        isEdit = false;
        feedAdapter.notifySetEdit(false);
    }

    /**
     * Only the adapter is updated, and only if it exists. The isEdit field keeps its old value.
     */
    private void setEditState(boolean isEdit){

        if(null != feedAdapter){
            feedAdapter.notifySetEdit(isEdit);
        }
    }


    public boolean isNotNullListData(){

        // True only when an adapter exists and holds at least one row.
        return null != feedAdapter && feedAdapter.getCount() > 0;
    }

    //============state

    private void toMain() {

        // These null checks cover network callbacks that arrive after reset has cleared the views.
        if(null != mJoyProgressLayout){
            mJoyProgressLayout.toMain();
        }
    }

    private void toNoData() {

        if(null != mJoyProgressLayout){
            mJoyProgressLayout.toNoData();
        }
    }


    private void toError() {

        if(null != mJoyProgressLayout){
            mJoyProgressLayout.toError();
        }
    }


    //===========event


    public void onEvent(UserEvent.CollectFeedNullEvent collectFeedNullEvent) {

        // Acts only when nothing is listed. Unlike the other paths, it posts the empty event with
        // its second flag set to true.
        if (feedAdapter == null || feedAdapter.getCount() <= 0) {
            toNoData();
            postDataEmptyEvent(true, true);
        }
    }

    public void onEvent(FeedEvent.PraiseFeed praiseFeed) {
        // Only updates whose jumpType equals COLLECT are applied, so the same event type fired for
        // other lists is ignored here.
        if (null != praiseFeed && !TextUtils.isEmpty(praiseFeed.jumpType) && praiseFeed.jumpType.equals(ConstantKey.JumpTypeEnum.COLLECT.toString())) {
            if (feedAdapter != null) {
                feedAdapter.setPraiseCount(praiseFeed);
            }
        }
    }

    public void onEvent(FeedEvent.CommentFeed commentFeed) {
        if (null != commentFeed && !TextUtils.isEmpty(commentFeed.jumpType) && commentFeed.jumpType.equals(ConstantKey.JumpTypeEnum.COLLECT.toString())) {
            if (feedAdapter != null) {
                feedAdapter.setCommentCount(commentFeed);
            }
        }
    }


    public void onEvent(FocusEvent.ChangedFocusState focusState) {

        // Focus changes without a userId are ignored.
        if (!TextUtils.isEmpty(focusState.userId) && feedAdapter != null) {
            feedAdapter.setFocusByUserId(focusState);
        }
    }

    /**
     * The row is matched by its "uniqueId" field and removed only when feedVO.favorites is false,
     * so an event that re-favorites keeps the row. The list is refreshed even when no row matches.
     * Emptying it shows no-data but posts no empty event.
     */
    public void onEvent(CollectFeedMainVO collectFeedMainVO) {
        if (null != collectFeedMainVO && null != collectFeedMainVO.feedVO && null != feedAdapter) {
            String uniqueId = collectFeedMainVO.uniqueId;

            if (TextUtils.isEmpty(uniqueId)) return;

            List<FeedMainVO> feedList = feedAdapter.getResult();

            if (!GZUtils.isEmptyCollection(feedList)) {
                FeedMainVO deleteFeedVO = GZUtils.findListItem(feedList, "uniqueId", uniqueId);

                if (deleteFeedVO != null) {
                    try {
                        if (!collectFeedMainVO.feedVO.favorites) {
                            feedList.remove(deleteFeedVO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                feedAdapter.notifyDataSetChanged();

                if (feedList.isEmpty()) {
                    toNoData();
                }
            }
        }
    }


    /**
     * The same AtomicBoolean instance is returned, so callers share its value.
     */
    public AtomicBoolean isCanLoadingFlag() {
        return canLoadingFlag;
    }

    //=================
    private void loadDataFromLocal() {
        String userId = ConstantValue.UserInfos.getUserId();
        loadDatabaseList(userId);
    }

    private void loadDatabaseList(String userId) {

        // With an empty user id, the no-data state is shown without posting an empty event.
        if(TextUtils.isEmpty(userId)){
            toNoData();
        }else{
            // Only favorites of type FEED for this user id are read.
            List<FavoritesModel> favoritesModelList = GZFavoritesHelper.getInstance().findAllFavoritesList(userId, FavoritesUtil.FavoritesOpsType.FEED.toString(), false);

            if (!GZUtils.isEmptyCollection(favoritesModelList)) {
                // The conversion can yield an empty list even when database rows exist, and that
                // case is treated as no data.
                List<FeedMainVO> feedMainVOList = toFeedArray(favoritesModelList);

                if(GZUtils.isEmptyCollection(feedMainVOList)){
                    toNoData();
                    postDataEmptyEvent(true,false);
                }else{
                    loadCollections(feedMainVOList);
                    toMain();
                    postDataEmptyEvent(false,false);
                }

            }else{
                toNoData();
                postDataEmptyEvent(true,false);
            }
        }
    }

    @Override
    protected void refreshBookRackData() {

        // Without an activity there is no application context for the network check, so nothing is
        // loaded.
        if (getActivity() == null) return;

        if (!isLogin()){
            // A logged-out user reads the local favorites stored under the literal id
            // "NO_USER_ID".
            loadDatabaseList("NO_USER_ID");
        }else{

            // Offline, the local database is read for the current user instead of calling the
            // server.
            if (!NetworkUtils.checkNetState(getActivity().getApplicationContext())){
                loadDataFromLocal();
            }else{
                loadData();
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The data is reloaded each time the fragment becomes visible while attached to an
        // activity.
        if(!isNullActivity() && isVisibleToUser()){
            refreshBookRackData();
        }
    }


    /**
     * EDIT_STATUS turns edit mode on and DONE_STATUS turns it off. Any other value leaves the
     * local at false, so it also turns edit mode off.
     */
    public void setEditType(int editType) {

        boolean isEdit = false;

        switch (editType){
            case EditEnum.EDIT_STATUS:
                isEdit = true;
                break;
            case EditEnum.DONE_STATUS:
                isEdit = false;
                break;
            default:
                break;
        }

        setEditState(isEdit);
    }


    //============

    public void onEvent(BookRackEditStateEvent editStateEvent) {
        // Only the visible fragment applies the edit state, so hidden tabs keep their own mode.
        if(!isNullActivity() && isVisibleToUser()){
            setEditType(editStateEvent.getEditEnum());
        }
    }

    public void onEvent(BookRackEditSelectEvent selectEvent) {
        if(!isNullActivity() && isVisibleToUser()){
        }
    }


    /**
     * LIFE CYCLE
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to the share handling after the base class has seen them.
        onShareActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Umeng page tracking starts here under TAG and is ended in onPause with the matching
        // calls.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mContext);
    }

    @Override public void onDestroy() {
        // The feed window is dismissed with the context before the base class runs onDestroy.
        FeedUtils.dismissWindow(mContext);
        super.onDestroy();

    }
}
