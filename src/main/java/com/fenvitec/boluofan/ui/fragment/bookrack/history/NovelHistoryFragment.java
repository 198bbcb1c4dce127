/*
 * Shows the user's novel reading history in a list, read from the server when a user is signed in
 * and the network is up, and otherwise from local records read through DbHelper. Becoming visible
 * calls refreshBookRackData, which leaves edit mode and runs loadData. Before a server fetch, a
 * pending string saved under HISTORY_RECORD_DELETING is uploaded, and it is cleared if the upload
 * succeeds. Server results, or the local records used in their place, build a NovelHistoryAdapter.
 * Item taps and the edit, select-all and delete events then act on that adapter, and each load
 * ends by posting whether the list is empty.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.my.NovelHistoryAdapter;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

public class NovelHistoryFragment extends BaseHistoryFragment {
    /**
     * Page value sent with every server request; server and local queries both ask for 20 entries,
     * so only the first page is ever loaded.
     */
    private static final String DEFAULT_PAGE_INDEX = "1";

    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout joyProgressLayout;


    @Override
    public int getContentView() {
        return R.layout.fragment_comic_history;
    }

    @InjectView(R.id.history_swipeListView)
    ListView historySwipeListView;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setSwipeListView();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        noDataHintTv.setText(getString(R.string.history_no_prompt));
    }


    /**
     * Picks the data source. Signed in and online goes to the server, after uploading any pending
     * deletion string. Signed in but offline reads local records for the user id. Signed out reads
     * local records keyed by ConstantValue.getAPPID() instead of a user id.
     */
    private void loadData() {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            if (NetworkUtils.checkNetState(getContext())) {
                String deletedReadingHistory =
                        SharePrefUtil.getString(getContext(), "HISTORY_RECORD_DELETING", "");

                if (TextUtils.isEmpty(deletedReadingHistory)) {
                    getReadingHistoryFromNet();
                } else {
                    uploadDeletedReadingHistory(deletedReadingHistory);
                }
            } else {
                getHistoryByLocal(ConstantValue.UserInfos.getUserId());
            }
        } else {
            getHistoryByLocal(ConstantValue.getAPPID());
        }
    }

    /**
     * The pending string is uploaded before the fetch, so the fetched list comes after it. The
     * fetch runs whether or not the upload succeeds.
     */
    private void uploadDeletedReadingHistory(String deletedReadingHistory) {
        mApi.getHistoryUpload(deletedReadingHistory, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel model) {
                // The stored value is cleared only after a successful upload, so a failed upload
                // is retried on the next load.
                SharePrefUtil.saveString(getContext(), "HISTORY_RECORD_DELETING", "");
                getReadingHistoryFromNet();
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                getReadingHistoryFromNet();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }


    /**
     * Requests page 1 of NOVEL history for the signed-in user, 20 entries. A non-empty result
     * replaces the adapter and reports "not empty". An empty list or an error falls back to local
     * records for the same user id.
     */
    private void getReadingHistoryFromNet() {
        mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), "NOVEL", DEFAULT_PAGE_INDEX, 20,
                new NewSimpleJoyResponce<NewHistoryModel>() {
                    @Override
                    public void onSuccess(NewHistoryModel responseModel) {
                        if (!GZUtils.isEmptyCollection(responseModel.datas)) {
                            mAdapter = new NovelHistoryAdapter(getActivity(), responseModel.datas, R.layout.history_novel_item,
                                    R.layout.item_loading);
                            historySwipeListView.setAdapter(mAdapter);
                            toMain();
                            postDataEmptyEvent(false, false);
                        } else {
                            getHistoryByLocal(ConstantValue.UserInfos.getUserId());
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, NewHistoryModel errorModel) {
                        getHistoryByLocal(ConstantValue.UserInfos.getUserId());
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
    }


    /**
     * Reads up to 20 records from page 1 for the given id and copies each HistoryModel into the
     * History bean the adapter takes. It then switches the progress layout to main or no-data. Any
     * exception shows no-data and reports an empty list.
     */
    private void getHistoryByLocal(String appId) {
        try {
            List<HistoryModel> historyModelList =
                    DbHelper.getInstance().getNovelHistoryByPages(appId, 1, 20);
            if (historyModelList != null && historyModelList.size() > 0) {
                toMain();
                List<History> historyList = new ArrayList<>();
                int size = historyModelList.size();
                for (int i = 0; i < size; i++) {
                    History his = new History();
                    his.opsId = historyModelList.get(i).getOpsId();
                    his.opsType = historyModelList.get(i).getOpsType();
                    // The stored read index is numeric, while History keeps it as text; for
                    // example 12 becomes "12".
                    his.readIndex = String.valueOf(historyModelList.get(i).getReadIndex());
                    his.title = historyModelList.get(i).getTitle();
                    his.coverKey = historyModelList.get(i).getCoverKey();
                    his.updateTime = DateTimeUtils.getUpdateTime(historyModelList.get(i).getUpdateTime());
                    his.userId = historyModelList.get(i).getUserId();
                    historyList.add(his);
                }
                mAdapter = new NovelHistoryAdapter(getActivity(), historyList, R.layout.history_novel_item, R.layout.item_loading);
                historySwipeListView.setAdapter(mAdapter);
            } else {
                toNoData();
            }
            // Emptiness is reported from the stored records. The second argument is false for
            // loads here and true only after a user deletion.
            postDataEmptyEvent(GZUtils.isEmptyCollection(historyModelList), false);
        } catch (Exception e) {
            toNoData();
            postDataEmptyEvent(true, false);
            e.printStackTrace();
        }
    }


    /**
     * In edit mode a tap toggles that row's selection and posts the new selected count; otherwise
     * it opens the item. The list position is used directly as the adapter index, and taps before
     * any adapter exists do nothing.
     */
    private void setSwipeListView() {
        historySwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    if (isEditState()) {
                        mAdapter.setSelectedState(view, position);
                        mAdapter.postSelectCountEvent();
                    } else {
                        mAdapter.jumpDetailActivity(position);
                    }
                }
            }
        });
    }

    /**
     * These layout switches check for null because view injection's reset sets joyProgressLayout
     * to null, and they are also reached from network callbacks.
     */
    private void toMain() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
    }

    private void toNoData() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toNoData();
        }
    }

    private void toError() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toError();
        }
    }


    /**
     * Any history event only switches the layout to no-data; it neither reloads nor clears the
     * adapter.
     */
    public void onEvent(final UserEvent.HistoryEvent event) {
        toNoData();
    }

    /**
     * Edit mode is switched off before reloading, because a reload can replace mAdapter and drop
     * the selection held by the old adapter.
     */
    @Override
    protected void refreshBookRackData() {
        setEditState(false);
        loadData();
    }


    /**
     * Turns an EditEnum status into a flag; any status other than the two cases leaves edit mode
     * off. An existing adapter is updated and reposts its selected count before the fragment's own
     * edit state is set.
     */
    public void setEditType(int status) {
        boolean isEdit = false;
        // 1 opens edit mode, 2 finishes it
        switch (status) {
            case EditEnum.EDIT_STATUS:
                isEdit = true;
                break;
            case EditEnum.DONE_STATUS:
                isEdit = false;
                break;
        }

        if (mAdapter != null) {
            mAdapter.notifySetEdit(isEdit);
            mAdapter.postSelectCountEvent();
        }
        setEditState(isEdit);
    }

    /**
     * Asks for confirmation only when something is selected. On OK the adapter removes the
     * selected entries and leaves edit mode, and the remaining result decides the empty flag,
     * which is posted with true to mark a deletion.
     */
    private void deleteSelectData() {
        if (mAdapter == null) {
            return;
        }
        List<History> historyList = mAdapter.getSelectList();
        if (!GZUtils.isEmptyCollection(historyList)) {
            GeneralDialog okCancelDialog = showOkCancelDialog(getString(
                    R.string.text_ok_delete_comic));
            okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    if (mAdapter != null) {
                        mAdapter.deleteSelectedHistories();
                        mAdapter.notifySetEdit(false);
                        postDataEmptyEvent(GZUtils.isEmptyCollection(mAdapter.getResult()), true);
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the hint is set while an activity is attached and isVisibleToUser() is
        // true, so each switch to this page fetches again.
        if (!isNullActivity() && isVisibleToUser()) {
            refreshBookRackData();
        }
    }

    public void onEvent(BookRackEditStateEvent event) {
        // Bookrack events are ignored unless this page is attached and visible, so only the page
        // on screen reacts to edit, select-all and delete.
        if (isNullActivity() || !isVisibleToUser()) {
            return;
        }
        setEditType(event.getEditEnum());
    }

    public void onEvent(BookRackEditSelectEvent event) {
        if (isNullActivity() || !isVisibleToUser()) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        boolean isSelectAll = event.isSelectAll();
        mAdapter.selectAll(isSelectAll);
    }

    public void onEvent(BookRackDeleteEvent event) {
        if (isNullActivity() || !isVisibleToUser()) {
            return;
        }
        deleteSelectData();
    }
}
