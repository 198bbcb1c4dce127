/*
 * Shows the user's favourited radio dramas in a paged grid, with an edit mode for selecting and
 * deleting, and a progress layout that switches between main, empty and error views.
 * refreshBookRackData picks the data source: the network through loadData, or the local favourites
 * database when offline or when not logged in on the collect page. Becoming visible triggers that
 * refresh. The bus onEvent handlers change edit mode, selection and deletion only while the
 * fragment is attached and visible. The isEdit flag is shared by the item click handler and the
 * edit methods, and decides whether a tap opens a drama or toggles its selection.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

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
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseGridViewAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectRadioAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newmodel.radio.RadioListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.support.utils.message.RedDotUtil;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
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

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyRadioCollectFragment extends BaseCollectItemFragment {
    private static final String TAG = MyRadioCollectFragment.class.getSimpleName();

    /**
     * Filled by the generated view injector and null until injection runs, which is why the to*
     * helpers null-check mJoyProgressLayout.
     */
    @InjectView(R.id.collect_novel_ptrslv)
    GridViewWithHeaderAndFooter collectNovelPtrlv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;


    /**
     * True while the grid is in edit mode; item taps then toggle selection instead of opening the
     * detail screen.
     */
    private boolean isEdit;
    private CollectRadioAdapter mRadioAdapter;
    /**
     * Starts false and is handed out by isCanLoadingFlag, so every caller shares this one
     * instance.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);

    /**
     * First page number, sent as a string by loadData; later pages come from the adapter's page
     * callback through loadMoreData.
     */
    private static final String pageIndex = "1";

    public static MyRadioCollectFragment newInstance(Bundle bundle) {
        MyRadioCollectFragment videoFragment = new MyRadioCollectFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_radio;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the adapter is built here; data arrives when the fragment becomes visible and
        // refreshBookRackData runs.
        initAdapter();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // A tap on the error view retries the first-page network load.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                loadData();
            }
        });

        collectNovelPtrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!isEdit) {
                    try {
                        // The bound check stops taps at positions past the data, such as footer
                        // cells, from indexing outside the list.
                        if (position < mRadioAdapter.getListData().size()) {
                            DramaBean dramaBean = mRadioAdapter.getListData().get(position);
                            Intent intent = new Intent(mContext, RadioDetailActivity.class);
                            intent.putExtra("DRAMA_ID", dramaBean.dramaId);
                            // The tapped cell's on-screen Y is passed under DRAW_START_LOCATION_Y
                            // so the detail screen knows where the cell was drawn.
                            int[] startingLocation = new int[2];
                            v.getLocationOnScreen(startingLocation);
                            intent.putExtra("DRAW_START_LOCATION_Y", startingLocation[1]);
                            // An unread drama is marked read before opening, the grid is redrawn
                            // and the red-dot count is recomputed from the updated list. A failure
                            // in that step is only logged, and the activity still starts.
                            if (dramaBean.unread) {
                                intent.putExtra("unread_state", true);
                                try {
                                    mRadioAdapter.getListData().get(position).unread = false;
                                    mRadioAdapter.notifyDataSetChanged();
                                    RedDotUtil.refreshLastUpdateRadioCount(mRadioAdapter.getListData());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                            mContext.startActivity(intent);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // In edit mode the adapter toggles selection for this cell and position.
                    mRadioAdapter.setSelectedState(v, position);
                }
            }
        });
    }

    private void initAdapter() {
        mRadioAdapter = new CollectRadioAdapter(mContext, collectNovelPtrlv);
        mRadioAdapter.setFooterView();
        mRadioAdapter.setItemLayout(R.layout.item_radio_collect);
        // The adapter asks for the next page through this callback, and that page number is
        // forwarded to loadMoreData.
        mRadioAdapter.setLoadNextPageInterface(new RefreshByNumbBaseGridViewAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadMoreData(currentPageNumb);
            }
        });
        collectNovelPtrlv.setAdapter(mRadioAdapter);
    }

    /**
     * 预加载更多数据.
     *
     * @param currentPageNumb 当前页签.
     */
    private void loadMoreData(final int currentPageNumb) {
        // Returns early only when the user is both not logged in and has an empty user id; either
        // condition alone still lets the request go out.
        if (!isLogin() && TextUtils.isEmpty(getUserId())) return;
        mApi.getUserFavoritesDramas(getUserId(), String.valueOf(currentPageNumb), new NewSimpleJoyResponce<RadioListModel>() {
            @Override
            public void onSuccess(RadioListModel model) {
                // The adapter gets the page number together with the data; on error it gets null
                // for the same page, so it learns that page produced nothing.
                mRadioAdapter.addLoadData(model.getDatas(), currentPageNumb);
                // Fetched pages are also stored as favourites with STORAGE status, but only when
                // the collect page is the entry point.
                if (isMyCollectPageEnter())
                    setRadioFavoritesArray(model.getDatas(), FavoritesUtil.UploadStatus.STORAGE);
            }

            @Override
            public void onError(JoyBaseException errorException, RadioListModel errorModel) {
                mRadioAdapter.addLoadData(null, currentPageNumb);
            }
        });
        // Runs right after the request is issued, before any response arrives.
        mRadioAdapter.setFooterView2();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the empty-state text is set here; the list itself is loaded by refreshBookRackData.
        noDataHintTv.setText(getString(R.string.collect_no_prompt));
    }

    /**
     * 从本地加载数据.
     */
    private void loadDataFromLocal() {
        // Outside the collect page the local database is not read, and the empty state is shown
        // instead.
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

    private void loadDatabaseList(String userId) {
        // Reads this user's DRAMA favourites from the local database; both an empty query result
        // and an empty conversion end in the no-data state.
        List<FavoritesModel> modelList = GZFavoritesHelper.getInstance().findAllFavoritesList(userId, FavoritesUtil.FavoritesOpsType.DRAMA.toString(), false);
        if (!GZUtils.isEmptyCollection(modelList)) {
            List<DramaBean> beanList = toRadioArray(modelList);
            if (!GZUtils.isEmptyCollection(beanList)) {
                loadCollections(beanList);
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

    public void loadData() {
        // Always requests page one. A success response that fails isHttpRequestOk shows the error
        // view without posting an empty event, unlike onError, which posts one.
        mApi.getUserFavoritesDramas(getUserId(), pageIndex, new NewSimpleJoyResponce<RadioListModel>() {
            @Override
            public void onSuccess(RadioListModel model) {
                if (!isHttpRequestOk(model)) {
                    toError();
                    return;
                }
                List<DramaBean> beanList = model.getDatas();
                if (!GZUtils.isEmptyCollection(beanList)) {
                    loadCollections(beanList);
                    toMain();
                    postDataEmptyEvent(false, false);
                    // Mirrors the fetched list into the local database with STORAGE status, only
                    // for the collect-page entry, so loadDataFromLocal can show it when offline.
                    if (isMyCollectPageEnter())
                        mFavoritesUtil.setRadioFavoritesArray(beanList, FavoritesUtil.UploadStatus.STORAGE);//添加到本地数据库
                } else {
                    toNoData();
                    postDataEmptyEvent(true, false);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, RadioListModel errorModel) {
                toError();
                postDataEmptyEvent(true, false);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * 加载广播剧
     *
     * @param dramaBeanList 广播剧集合.
     */
    private void loadCollections(List<DramaBean> dramaBeanList) {
        // Skipped if initView has not built the adapter yet.
        if (mRadioAdapter != null) {
            mRadioAdapter.setCount(dramaBeanList);
        }
    }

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
     * Toggles edit mode: the first call enters it, the next leaves it. Returns the new state, for
     * example false to true, then true to false.
     */
    public boolean notifySetEdit(LinearLayout optionLinearLayout) {
        if (!isEdit) {
            isEdit = true;
            mRadioAdapter.notifySetEdit(true);
        } else {
            setEditState(optionLinearLayout);
        }
        return isEdit;
    }

    /**
     * Leaves edit mode if it is active and otherwise changes nothing; in both cases the returned
     * state is false.
     */
    public boolean resetEditState(LinearLayout optionLinearLayout) {
        if (isEdit) {
            setEditState(optionLinearLayout);
        }
        return isEdit;
    }

    /**
     * Leaves edit mode in both the flag and the adapter so the two stay in step.
     */
    private void setEditState(LinearLayout optionLinearLayout) {
        isEdit = false;
        mRadioAdapter.notifySetEdit(false);
    }

    public void selectAll(boolean isSelectAll) {
        if (mRadioAdapter != null) {
            mRadioAdapter.selectAll(isSelectAll);
        }
    }

    public void deleteSelected() {
        if (mRadioAdapter != null) {
            // The selection is removed only after the user confirms the dialog; cancelling leaves
            // it unchanged.
            GeneralDialog okCancelDialog = showOkCancelDialog(getString(R.string.text_ok_delete_comic));
            okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    mRadioAdapter.removeSelectedCollect();
                }
            });
        }
    }

    /**
     * True only when an adapter exists and holds at least one item.
     */
    public boolean isNotNullListData() {
        return mRadioAdapter != null && mRadioAdapter.getCount() > 0;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking, keyed by the simple class name, starts here and ends in
        // onPause.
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
        // Source selection: not logged in and on the collect page reads local favourites under
        // NO_USER_ID, and not logged in elsewhere goes to the network. A logged-in user gets the
        // network when connected, else loadDataFromLocal.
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

    // ======================================== event ==============================================

    /**
     * 设置编辑状态.
     */
    private void setEditState(boolean edited) {
        // The flag only changes when the adapter exists, so the flag and the adapter never
        // disagree.
        if (mRadioAdapter != null) {
            isEdit = edited;
            mRadioAdapter.notifySetEdit(edited);
        }
    }

    /**
     * 编辑类型状态管理.
     *
     * @param status 状态值.
     */
    public void setEditType(int status) {
        boolean edited;
        // Any status other than EDIT_STATUS, including unknown values, turns edit mode off.
        switch (status) {
            case EditEnum.EDIT_STATUS:
                edited = true;
                break;
            case EditEnum.DONE_STATUS:
                edited = false;
                break;
            default:
                edited = false;
                break;
        }
        setEditState(edited);
    }

    /**
     * 切换编辑状态.
     */
    public void onEvent(BookRackEditStateEvent event) {
        // Ignored unless the fragment is attached and visible, so only the shown tab reacts to a
        // shared bus event.
        if (isNullActivity() || !isVisibleToUser()) return;
        int status = event.getEditEnum();
        setEditType(status);
    }

    /**
     * 事件：全选或者全不选
     */
    public void onEvent(BookRackEditSelectEvent event) {
        // Same visibility guard as the edit-state event, so select-all reaches only the visible
        // tab.
        if (isNullActivity() || !isVisibleToUser()) return;
        boolean isSelectAll = event.isSelectAll();
        selectAll(isSelectAll);
    }

    /**
     * 事件：删除收藏
     */
    public void onEvent(BookRackDeleteEvent event) {
        // Same visibility guard, so only the visible tab opens the delete confirmation.
        if (isNullActivity() || !isVisibleToUser()) return;
        deleteSelected();
    }

    /**
     * 事件：收藏列表中的数据已全部删除，显示“暂无收藏”.
     */
    public void onEvent(BookRackEmptyEvent event) {
        // Reacts only when the list is empty, deletion has finished and the event names this
        // class, so events meant for other collection fragments are ignored.
        if (event.isEmpty() && event.isDeleteFinish() && this.getClass().getName().equals(event.getFromClass())) {
            toNoData();
        }
    }

    // =============================================================================================

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh runs each time the fragment becomes visible while attached, so returning to
        // this tab reloads the data.
        if (isNullActivity() || !isVisibleToUser) return;
        refreshBookRackData();
    }
}
