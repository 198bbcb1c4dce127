/*
 * Shows the user's favorited specials in a list. The list is filled from the favorites API, and
 * later pages are fetched through the adapter's next-page callback. When logged in without
 * network, or when not logged in and entered from my-collect, it is filled from the local
 * favorites database instead. Loads switch the progress layout between main content and no-data,
 * and most paths also report emptiness through postDataEmptyEvent. Becoming visible triggers
 * refreshBookRackData, which picks the source; bus events handled only while visible switch edit
 * mode, select all, or delete selected rows after a confirmation dialog.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.cachemodel.model.MySpecialCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.BookRackEmptyEvent;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectSpecialAdapter;
import com.fenvitec.boluofan.newbean.special.CollectSpecial;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.SpecialListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.List;

/**
 * 专题收藏
 */
public class MySpecialCollectFragment extends BaseCollectItemFragment {

    /**
     * Views are assigned by the view injector and are null before injection and after reset, which
     * is why the state helpers below check for null.
     */
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    @InjectView(R.id.collect_special_lv)
    ListView     collectSpecialLv;

    /**
     * Created in initAdapter during initView; holds the rows, the edit mode shown in the rows and
     * the selection.
     */
    private CollectSpecialAdapter specialAdapter;
    /**
     * Mirrors the adapter's edit mode and decides whether a row tap opens the special or toggles
     * its selection.
     */
    private boolean isEdit;

    public static final  String URI = "MySpecialCollectFragment";
    /**
     * Page number sent by loadData; later pages use the number the adapter passes to its next-page
     * callback.
     */
    private static final String PAGE_INDEX = "1";
    private static final String TAG = MySpecialCollectFragment.class.getSimpleName();
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    public static MySpecialCollectFragment newInstance(Bundle bundle) {
        MySpecialCollectFragment videoFragment = new MySpecialCollectFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_special;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        collectSpecialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                if (!isEdit) {
                    // The click position is used directly as an index into the adapter's data
                    // list.
                    Special special = specialAdapter.getListData().get(position);
                    Intent intent = new Intent(mContext, SpecialActivity.class);
                    intent.putExtra("special_id", special.id);
                    intent.putExtra("special_name", special.title);
                    startActivity(intent);
                } else {
                    specialAdapter.setSelectedState(v, position);
                }
            }
        });

        // Tapping the no-data view retries the first-page network load.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        noDataHintTv.setText(getString(R.string.collect_no_prompt));
    }

    /**
     * Reads the stored special favorites for userId and converts them to Special items. An empty
     * result at either the database or the conversion stage shows no-data and posts an empty
     * event; otherwise the rows are replaced and the main view is shown.
     */
    private void loadDatabaseList(String userId) {
        List<FavoritesModel> modelList = GZFavoritesHelper.getInstance().findAllFavoritesList(userId, FavoritesUtil.FavoritesOpsType.SPECIAL.toString(), false);
        if (!GZUtils.isEmptyCollection(modelList)) {
            List<Special> specials = toSpecialArray(modelList);
            if (!GZUtils.isEmptyCollection(specials)) {
                loadCollections(specials);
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
     * Without stored user info there is no id to query, so only the no-data view is shown and no
     * empty event is posted.
     */
    private void loadDataFromLocal() {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            loadDatabaseList(ConstantValue.UserInfos.getUserId());
        }else{
            toNoData();
        }
    }

    /**
     * Wires the adapter to the list with a footer view, the row layout and a next-page callback
     * served by loadSpecialCollectMoreData.
     */
    private void initAdapter() {
        specialAdapter = new CollectSpecialAdapter(mContext, collectSpecialLv);
        specialAdapter.setFooterView();
        specialAdapter.setItemLayout(R.layout.item_special_collect_v40);
        specialAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadSpecialCollectMoreData(currentPageNumb);
            }
        });
        collectSpecialLv.setAdapter(specialAdapter);
    }

    /**
     * Fetches page currentPageNumb only when logged in. On error the adapter still receives that
     * page number, with null data.
     */
    private void loadSpecialCollectMoreData(final int currentPageNumb) {
        if (isLogin()) {
            mApi.getUserFavoritesSpecial(ConstantValue.UserInfos.getUserId(), String.valueOf(currentPageNumb), new NewSimpleJoyResponce<SpecialListModel>() {
                @Override
                public void onSuccess(SpecialListModel response) {
                    // Appends the page, then records those specials in local favorites with
                    // STORAGE status.
                    specialAdapter.addLoadData(response.datas, currentPageNumb);
                    setSpecialFavoritesArray(response.datas, FavoritesUtil.UploadStatus.STORAGE);
                }

                @Override
                public void onError(JoyBaseException errorException, SpecialListModel errorModel) {
                    specialAdapter.addLoadData(null, currentPageNumb);
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
            // Runs as soon as the request is issued, before any response arrives.
            specialAdapter.setFooterView2();
        }
    }

    /**
     * Replaces the list with page 1 from the API. Missing or empty data and any error both end in
     * the no-data view with an empty event.
     */
    public void loadData() {
        mApi.getUserFavoritesSpecial(ConstantValue.UserInfos.getUserId(), PAGE_INDEX, new NewSimpleJoyResponce<SpecialListModel>() {
            @Override
            public void onSuccess(SpecialListModel response) {
                if (response.datas == null || response.datas.isEmpty()) {
                    toNoData();
                    postDataEmptyEvent(true, false);
                    return;
                }
                loadCollections(response.datas);
                toMain();
                // Local favorites are written only when the page was entered from my-collect.
                if (isMyCollectPageEnter()) {
                    setSpecialFavoritesArray(response.datas, FavoritesUtil.UploadStatus.STORAGE);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, SpecialListModel errorModel) {
                toNoData();
                postDataEmptyEvent(true, false);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Replaces the adapter rows and reports whether the new list is empty. Does nothing before the
     * adapter exists.
     */
    private void loadCollections(List<Special> specials) {
        if (specialAdapter != null) {
            specialAdapter.setCount(specials);
            postDataEmptyEvent(GZUtils.isEmptyCollection(specials), false);
        }
    }

    /**
     * Serializes the specials to a JSON array and saves them in the cache under the current user
     * id.
     */
    private void cacheMyCollections(List<Special> specials) {
        MySpecialCollectionCacheModel mySpecialCollectionCacheModel = new MySpecialCollectionCacheModel(ConstantValue.UserInfos.getUserId(),
                JSONHelper.getInstance().toJsonArray(specials));
        CacheHelper.getInstance().saveMySpecialCollection(mySpecialCollectionCacheModel);
    }

    /**
     * 进入编辑状态
     */
    public boolean notifySetEdit(LinearLayout optionLinearLayout) {
        // Only the first call switches the adapter into edit mode; later calls change nothing and
        // return true.
        if (!isEdit) {
            isEdit = true;
            specialAdapter.notifySetEdit(true);
        }
        return isEdit;
    }

    /**
     * 重置编辑状态
     */
    public boolean resetEditState(LinearLayout optionLinearLayout) {
        // Returns false in every case: editing is turned off if it was on, and stays off
        // otherwise.
        if (isEdit) {
            setEditState(optionLinearLayout);
        }
        return isEdit;
    }

    private void setEditState(LinearLayout optionLinearLayout) {
        isEdit = false;
        specialAdapter.notifySetEdit(false);
    }

    public void selectAll(boolean isSelectAll) {
        if (specialAdapter != null) {
            specialAdapter.selectAll(isSelectAll);
        }
    }

    /**
     * True only when the adapter reports at least one selected special.
     */
    public boolean isDisplayDeleteDialog() {
        return specialAdapter.getSelectedSpecialList() != null && !specialAdapter.getSelectedSpecialList().isEmpty();
    }

    public void deleteSelectedSpecial() {
        if (specialAdapter != null) {
            // Removal happens only after the user confirms with OK in this dialog.
            GeneralDialog okCancelDialog = showOkCancelDialog(getString(R.string.text_ok_delete_comic));
            okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    specialAdapter.removeSelectedCollect();
                }
            });
        }
    }

    public boolean isNotNullListData() {
        return (specialAdapter != null) && specialAdapter.getCount() > 0;
    }


    /**
     * These three state helpers do nothing until the progress layout has been injected.
     */
    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

    /**
     * When a special is reported as no longer favorited, removes the row whose id matches and
     * shows no-data if the list becomes empty. An event that is still favorited only redraws the
     * list. A null event, a missing id or an empty list is ignored.
     */
    public void onEvent(CollectSpecial special) {
        if (special != null && specialAdapter != null) {
            String specialId = special.id;
            if (!TextUtils.isEmpty(specialId)) {
                List<Special> list = specialAdapter.getListData();
                if (!GZUtils.isEmptyCollection(list)) {
                    Special item = GZUtils.findListItem(list, "id", specialId);
                    try {
                        if (!special.favorites) {
                            if (item != null) {
                                list.remove(item);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    specialAdapter.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        // Only the view state changes here; no empty event is posted.
                        toNoData();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing started here is ended in onPause with the same TAG.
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


    /**
     * Unlike the LinearLayout overload, this leaves isEdit unchanged when the adapter does not
     * exist yet.
     */
    private void setEditState(boolean edited) {
        if (specialAdapter != null) {
            isEdit = edited;
            specialAdapter.notifySetEdit(edited);
        }
    }

    /**
     * Any status other than EDIT_STATUS, including DONE_STATUS, leaves edit mode.
     */
    public void setEditType(int status) {
        switch (status) {
            case EditEnum.EDIT_STATUS:
                setEditState(true);
                break;
            case EditEnum.DONE_STATUS:
                setEditState(false);
                break;
            default:
                setEditState(false);
                break;
        }
    }

    /**
     * 收藏专题页刷新
     */
    @Override
    protected void refreshBookRackData() {
        // When not logged in, entry from my-collect reads the local database under the placeholder
        // id NO_USER_ID, and any other entry asks the API. When logged in, the API is used while
        // the network is up, and the stored user's local favorites otherwise.
        super.refreshBookRackData();
        if (!isLogin()) {// 未登录状态下
            if(isMyCollectPageEnter()){
                loadDatabaseList("NO_USER_ID");
            }else{
                loadData();
            }
        } else {// 已经登录
            if (NetworkUtils.checkNetState(getContext())) {
                loadData();
            } else {
                loadDataFromLocal();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the fragment becomes visible, unless isNullActivity reports true.
        if (isNullActivity() || !isVisibleToUser) {
            return;
        }
        refreshBookRackData();
    }

    public void onEvent(BookRackEditStateEvent event) {
        // Bus events are ignored while the fragment is not visible to the user, so a hidden
        // instance does not react.
        if (isNullActivity() || !isVisibleToUser()) {
            return;
        }
        setEditType(event.getEditEnum());
    }

    public void onEvent(BookRackEditSelectEvent event) {
        if (isNullActivity() || !isVisibleToUser()) {
            return;
        }
        boolean isSelectAll = event.isSelectAll();
        selectAll(isSelectAll);
    }

    public void onEvent(BookRackDeleteEvent event) {
        if (isNullActivity() || !isVisibleToUser()) {
            return;
        }
        deleteSelectedSpecial();
    }

    public void onEvent(BookRackEmptyEvent event){
        // Reacts only to a finished deletion that emptied a list, sent from this fragment's own
        // class and matched by class name.
        if(event.isEmpty() && event.isDeleteFinish() && this.getClass().getName().equals(event.getFromClass())){
            toNoData();
        }
    }

}
