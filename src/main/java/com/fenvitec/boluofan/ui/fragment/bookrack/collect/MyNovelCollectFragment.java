/*
 * Shows the user's favourite novels in a grid. Page one comes from the server through loadData,
 * later pages come through the adapter's next-page callback, and the locally stored favourites are
 * used when offline or on the collect page without login. Every load outcome switches the progress
 * layout between main, no-data and error views and posts a matching empty-state event. isEdit
 * holds selection mode and is mirrored into the adapter, and bookrack events drive edit mode,
 * select-all and deletion. Each time the fragment becomes visible, refreshBookRackData picks the
 * network or the database from login and network state.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.BookRackEmptyEvent;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseGridViewAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectNovelAdapter;
import com.fenvitec.boluofan.newbean.novel.CollectNovel;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.support.utils.message.RedDotUtil;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyNovelCollectFragment extends BaseCollectItemFragment {

    public static final String URI = "MyNovelCollectFragment";

    private static final String TAG = MyNovelCollectFragment.class.getSimpleName();

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    @InjectView(R.id.collect_novel_ptrslv)
    GridViewWithHeaderAndFooter collectNovelPtrlv;

    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    private CollectNovelAdapter novelAdapter;

    /**
     * Starts false and is never changed in this class; isCanLoadingFlag hands out this same
     * instance so callers share it.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);

    /**
     * Only the first page uses this constant; later page numbers come from the adapter and reach
     * loadMoreData.
     */
    private static final String pageIndex = "1";

    /**
     * While true, item taps toggle selection instead of opening the novel, and the adapter's edit
     * flag is changed together with it.
     */
    private boolean isEdit;

    public static MyNovelCollectFragment newInstance(Bundle params) {
        MyNovelCollectFragment videoFragment = new MyNovelCollectFragment();
        videoFragment.setArguments(params);
        return videoFragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_collect_novel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initAdapter();
    }


    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Retrying from the error view reloads from page one, replacing whatever the adapter
        // holds.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                loadData();
            }
        });
        collectNovelPtrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                if (isEdit == false) {
                    try {
                        // Positions at or past the list size have no novel behind them and are
                        // ignored.
                        if(position<novelAdapter.getListData().size()){
                            Novel novel = novelAdapter.getListData().get(position);
                            Intent intent;
                            intent = new Intent(mContext, NovelDetailActivity.class);
                            intent.putExtra("NOVEL_ID", novel.novelId);
                            // The tapped cell's on-screen Y is passed so the detail screen knows
                            // where the tap started.
                            int[] startingLocation = new int[2];
                            v.getLocationOnScreen(startingLocation);
                            intent.putExtra("DRAW_START_LOCATION_Y", startingLocation[1]);

                            // Only the first tap on an unread novel sends unread_state, because
                            // the flag is cleared below before the screen opens.
                            if (novel.unread == true) {
                                intent.putExtra("unread_state", true);
                                //点击小说后将设置成已读，第一次点击的时候跳转必须打开未读状态
                                try {
                                    // Clearing the flag in the list and recounting from the whole
                                    // list keeps the grid badge and the red-dot count in step.
                                    novelAdapter.getListData().get(position).unread = false;
                                    novelAdapter.notifyDataSetChanged();
                                    RedDotUtil.refreshLastUpdateNovelCount(novelAdapter.getListData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // In edit mode the adapter flips this cell's selection, given the view so it
                    // can redraw it at once.
                    novelAdapter.setSelectedState(v, position);
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter owns the footer and the page counter; when it wants the next page it calls
        // back into loadMoreData with that page number.
        novelAdapter = new CollectNovelAdapter(mContext, collectNovelPtrlv);
        novelAdapter.setFooterView();
        novelAdapter.setItemLayout(R.layout.item_novel_collect_v40);
        novelAdapter.setLoadNextPageInterface(new RefreshByNumbBaseGridViewAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(final int currentPageNumb) {
                loadMoreData(currentPageNumb);
            }
        });
        collectNovelPtrlv.setAdapter(novelAdapter);
    }

    private void loadMoreData(final int currentPageNumb) {
        // A request is sent when logged in or when any user id is known; otherwise nothing is
        // loaded and the footer is left unchanged.
        if (isLogin() || !TextUtils.isEmpty(getUserId())) {
            mApi.getUserFavoritesNovels(getUserId(), String.valueOf(currentPageNumb),
                    new NewSimpleJoyResponce<NovelModel>() {
                        @Override
                        public void onSuccess(NovelModel novelModel) {
                            // The page number travels with the data so the adapter can attach it
                            // in order.
                            novelAdapter.addLoadData(novelModel.datas, currentPageNumb);
                            // Fetched favourites are stored locally only when the fragment was
                            // entered from the user's collect page.
                            if (isMyCollectPageEnter()) {
                                setNovelFavoritesArray(novelModel.datas, FavoritesUtil.UploadStatus.STORAGE);
                            }
                        }

                        @Override
                        public void onError(JoyBaseException e, NovelModel errorMsg) {
                            // A failed page is still reported with null data so the adapter can
                            // end that page's loading state.
                            novelAdapter.addLoadData(null, currentPageNumb);
                        }
                    });

            // This runs right after the request is issued, before any response arrives.
            novelAdapter.setFooterView2();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        noDataHintTv.setText(getString(R.string.collect_no_prompt));
    }

    /**
     * Falls back to stored favourites for the current user. With no collect-page entry or no saved
     * user info, it shows the empty state and reports an empty rack.
     */
    private void loadDataFromLocal() {
        if (!isMyCollectPageEnter()) {
            toNoData();
            postDataEmptyEvent(true, false);
            return;
        }

        if (ConstantValue.UserInfos.hasUserInfo()) {
            loadDatabaseList(ConstantValue.UserInfos.getUserId());
        } else {
            toNoData();
            postDataEmptyEvent(true, false);
        }
    }

    /**
     * Reads the NOVEL-type favourites stored under userId and converts them to novels. If either
     * the stored list or the converted list is empty, it shows the empty state; otherwise the grid
     * is filled and a non-empty event is posted.
     */
    private void loadDatabaseList(String userId) {
        List<FavoritesModel> modelList = GZFavoritesHelper.getInstance()
                .findAllFavoritesList(userId, FavoritesUtil.FavoritesOpsType.NOVEL.toString(), false);

        if (!GZUtils.isEmptyCollection(modelList)) {
            List<Novel> novelEntityList = toNovelArray(modelList);
            if (!GZUtils.isEmptyCollection(novelEntityList)) {
                loadCollections(novelEntityList);
                toMain();
                postDataEmptyEvent(false, false);
            } else {
                toNoData();
                postDataEmptyEvent(true, false);
            }
        } else {
            toNoData();
            postDataEmptyEvent(true, false);
        }
    }

    /**
     * Always requests page one and replaces the grid contents through loadCollections rather than
     * appending.
     */
    public void loadData() {
        mApi.getUserFavoritesNovels(getUserId(), pageIndex, new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel novelModel) {
                // An empty server list counts as no favourites, not as an error.
                if (!GZUtils.isEmptyCollection(novelModel.datas)) {
                    loadCollections(novelModel.datas);
                    toMain();
                    postDataEmptyEvent(false, false);

                    if (isMyCollectPageEnter()) {
                        mFavoritesUtil.setNovelFavoritesArray(novelModel.datas, FavoritesUtil.UploadStatus.STORAGE);
                    }
                } else {
                    toNoData();
                    postDataEmptyEvent(true, false);
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask baseNetworkTask) {
                return checkContext(super.onFinish(baseNetworkTask));
            }

            @Override
            public void onError(JoyBaseException e, NovelModel errorMsg) {
                // With no user id the failure is shown as empty rather than as a retryable error.
                // In both cases the rack is reported empty.
                if (TextUtils.isEmpty(getUserId())) {
                    toNoData();
                } else {
                    toError();
                }

                postDataEmptyEvent(true, false);
            }
        });
    }

    /**
     * setCount replaces the adapter's list with dataList; before the adapter exists the call does
     * nothing.
     */
    private void loadCollections(List<Novel> dataList) {
        if (null != novelAdapter) {
            novelAdapter.setCount(dataList);
        }
    }

    /**
     * Asks for confirmation and only then cancels the favourite on the server. On success it
     * removes the item at position, toasts, logs the event and tells the mine screen its collect
     * count changed. When the last item goes, it shows the empty view and rebuilds the options
     * menu.
     */
    private void cancelCollect(final String novelId, final int position) {
        CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString(R.string.text_ok_delete_comic), mContext.getString(R.string.cancel),
                mContext.getString(R.string.confirm), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), novelId, "NOVEL", new NewSimpleJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel responseBean) {
                                novelAdapter.removeCollect(position);
                                showShortToast(getString(R.string.text_success_delete));
                                MobclickAgent.onEvent(getContext(), "MyCollection_LeftDelect");
                                if (0 == novelAdapter.getCount()) {
                                    toNoData();
                                    mContext.invalidateOptionsMenu();
                                }
                                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));//这里是更改mine中的已收藏
                            }

                            @Override
                            public boolean onFinish(NewNetworkTask baseNetworkTask) {
                                return checkContext(super.onFinish(baseNetworkTask));
                            }
                        });
                    }
                });
    }

    /**
     * These view-state helpers do nothing once the progress layout has been reset to null.
     */
    public void toMain() {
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

    public AtomicBoolean isCanLoadingFlag() {
        return canLoadingFlag;
    }

    /**
     * Acts as a toggle, entering edit mode if off and leaving it if on, and returns the resulting
     * state.
     */
    public boolean notifySetEdit(LinearLayout optionLinearLayout) {
        if (isEdit == false) {
            isEdit = true;
            novelAdapter.notifySetEdit(true);
        } else {
            setEditState(optionLinearLayout);
        }

        return isEdit;
    }

    /**
     * Only leaves edit mode, never enters it, and returns the resulting state.
     */
    public boolean resetEditState(LinearLayout optionLinearLayout) {
        if (isEdit == true) {
            setEditState(optionLinearLayout);
        }

        return isEdit;
    }


    private void setEditState(LinearLayout optionLinearLayout) {
        isEdit = false;
        novelAdapter.notifySetEdit(false);
    }

    public void selectAll(boolean isSelectAll) {
        if (null != novelAdapter)
            novelAdapter.selectAll(isSelectAll);
    }

    /**
     * True only when at least one novel is selected, so an empty selection skips the dialog.
     */
    public boolean isDisplayDeleteDialog() {
        return null != novelAdapter.getSelectedNovelList() && !novelAdapter.getSelectedNovelList().isEmpty();
    }

    public void deleteSelectedNovel() {
        if (null != novelAdapter) {
            // Selected items are removed only when the user confirms; cancelling leaves the
            // selection as it is.
            GeneralDialog okCancelDialog = showOkCancelDialog(getString(R.string.text_ok_delete_comic));
            okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    novelAdapter.removeSelectedCollect();
                }
            });
        }
    }

    public boolean isNotNullListData() {
        return null != novelAdapter && novelAdapter.getCount() > 0;
    }

    public void onEvent(PushEvent.UnReadEvent event) {
        // Redraws only when novel pushes are recorded and the grid has items, so badges reflect
        // the new unread state.
        if (DbHelper.getInstance().getPushState("NOVEL") > 0 && null != novelAdapter && novelAdapter.getCount() > 0) {
            novelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a favourite change made elsewhere: a novel whose isFavorites is false and whose
     * novelId is in the list is removed. The grid is redrawn even when no item matches.
     */
    public void onEvent(CollectNovel novel) {
        if (novel == null || novelAdapter == null)
            return;

        String id = novel.novelId;

        if (TextUtils.isEmpty(id))
            return;

        List<Novel> list = novelAdapter.getListData();
        if (!GZUtils.isEmptyCollection(list)) {
            Novel item = GZUtils.findListItem(list, "novelId", id);
            if (item != null) {
                try {
                    if (!novel.isFavorites)
                        list.remove(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            novelAdapter.notifyDataSetChanged();
            // Removing the last item switches to the empty view.
            if (list.isEmpty())
                toNoData();
        }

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
        super.onDestroy();
    }

    @Override
    protected void refreshBookRackData() {
        super.refreshBookRackData();
        if (!isLogin()) {
            if (isMyCollectPageEnter()) {
                loadDatabaseList("NO_USER_ID");
            } else {
                loadData();
            }
        } else {
            if (NetworkUtils.checkNetState(getContext())) {
                loadData();
            } else {
                loadDataFromLocal();
            }
        }
    }


    /**
     * If the adapter does not exist yet, isEdit stays unchanged too, so both stay in step.
     */
    private void setEditState(boolean edited) {
        if (novelAdapter != null) {
            isEdit = edited;
            novelAdapter.notifySetEdit(edited);
        }
    }

    // 1 enters edit mode, 2 leaves it
    public void setEditType(int status) {
        // Any status other than the two cases leaves edited false and so exits edit mode.
        boolean edited = false;
        switch (status) {
            case EditEnum.EDIT_STATUS: {
                edited = true;
            }
            break;

            case EditEnum.DONE_STATUS: {
                edited = false;
            }
            break;
        }

        setEditState(edited);
    }

    public void onEvent(BookRackEditStateEvent event) {
        // Only the visible fragment with a live activity reacts, so one broadcast edit event
        // affects only the shown tab.
        if (!isNullActivity() && isVisibleToUser()) {
            setEditType(event.getEditEnum());
        }
    }

    public void onEvent(BookRackEditSelectEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            boolean isSelectAll = event.isSelectAll();
            selectAll(isSelectAll);
        }
    }

    public void onEvent(BookRackDeleteEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            deleteSelectedNovel();
        }
    }

    public void onEvent(BookRackEmptyEvent event) {
        // Acts only on an empty, finished-delete event whose source class name is this class.
        if (event.isEmpty() && event.isDeleteFinish() && getClass().getName().equals(event.getFromClass())) {
            toNoData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the fragment becomes visible, not only on first display.
        if (!isNullActivity() && isVisibleToUser) {
            refreshBookRackData();
        }
    }

}
