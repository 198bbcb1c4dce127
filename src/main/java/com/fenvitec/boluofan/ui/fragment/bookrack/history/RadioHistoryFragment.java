/*
 * Shows the user's drama listening history, read from the server when signed in and online and
 * otherwise from local records read through GZRadioHelper. Becoming visible calls
 * refreshBookRackData, which leaves edit mode and runs loadData. Before a server fetch, any
 * pending deleted record held by RadioHistoryUtil is uploaded, and it is removed if the upload
 * succeeds. Server results are shown and also saved locally with STORAGE status, while an empty
 * result or an error falls back to local records. The resulting RadioHistoryAdapter then handles
 * item taps and the edit, select-all and delete events.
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
import com.fenvitec.boluofan.database.radio.HistoryModelV4;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.newadapter.my.RadioHistoryAdapter;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioHistoryUtil;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;

import core.task.impl.NewNetworkTask;

import java.util.List;

public class RadioHistoryFragment extends BaseHistoryFragment {
    /**
     * Page value sent with server requests; since the count is fixed at 20, only the first page is
     * loaded.
     */
    private static final String DEFAULT_PAGE_INDEX = "1";

    @InjectView(R.id.lv_history)
    ListView mLvHistory;

    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout joyProgressLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_radio_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Item clicks are wired here in initEvent; taps before any adapter exists are ignored.
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // ListView positions count header views, so they are shifted to adapter
                    // indexes; with one header, position 3 becomes index 2.
                    int headerCount = mLvHistory.getHeaderViewsCount();
                    int realPosition = position - headerCount;
                    if (isEditState()) {
                        mAdapter.setSelectedState(view, realPosition);
                        mAdapter.postSelectCountEvent();
                    } else {
                        mAdapter.jumpDetailActivity(realPosition);
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        noDataHintTv.setText(getString(R.string.history_no_prompt));
    }

    /**
     * Signed in and online: upload any pending deleted record, then fetch from the server. Signed
     * in but offline: read local records for the user. Signed out: read local records stored under
     * the literal id NO_USER_ID.
     */
    private void loadData() {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            if (NetworkUtils.checkNetState(getContext())) {
                String deletedReadingHistory = RadioHistoryUtil.getInstance(getActivity().getApplicationContext()).getRadioDeletedRecord();
                if (TextUtils.isEmpty(deletedReadingHistory)) {
                    getReadingHistoryFromNet();
                } else {
                    uploadDeletedReadingHistory(deletedReadingHistory);
                }
            } else {
                getHistoryByLocal(ConstantValue.UserInfos.getUserId());
            }
        } else {
            getHistoryByLocal("NO_USER_ID");
        }
    }

    /**
     * The fetch starts before the pending record is removed, and a failure while removing is only
     * logged. A failed upload still fetches but keeps the record for the next load.
     */
    private void uploadDeletedReadingHistory(String deletedReadingHistory) {
        mApi.getHistoryUpload(deletedReadingHistory, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel model) {
                getReadingHistoryFromNet();
                try {
                    RadioHistoryUtil.getInstance(getActivity().getApplicationContext()).removeRadioDeletedRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
     * Requests page "1" with 20 drama entries. An empty list or an error falls back to local
     * history.
     */
    private void getReadingHistoryFromNet() {
        mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), "DRAMA", DEFAULT_PAGE_INDEX, 20, new NewSimpleJoyResponce<NewHistoryModel>() {
            @Override
            public void onSuccess(NewHistoryModel responseModel) {
                if (!GZUtils.isEmptyCollection(responseModel.datas)) {
                    toMain();
                    mAdapter = new RadioHistoryAdapter(getActivity(), responseModel.datas, R.layout.history_radio_item, R.layout.item_loading);
                    mLvHistory.setAdapter(mAdapter);
                    postDataEmptyEvent(false, false);
                    // Failures while saving the server list locally are only logged, so the list
                    // already shown stays on screen.
                    try {
                        RadioHistoryUtil.getInstance(getActivity().getApplicationContext()).saveHistoryArray2DB(responseModel.datas, RadioHistoryUtil.UploadStatus.STORAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
     * Loads at most 20 displayable DRAMA records for the id, passing 20 and 1, and converts them
     * to History beans with RadioHistoryUtil. If conversion yields nothing, it shows no-data and
     * returns without posting the empty event. Any exception shows no-data and reports an empty
     * list.
     */
    private void getHistoryByLocal(String userId) {
        try {
            List<HistoryModelV4> historyModelList = GZRadioHelper.getInstance().findHistoryListCanShow(userId, RadioHistoryUtil.HistoryOpsType.DRAMA.toString(), 20, 1);
            if (!GZUtils.isEmptyCollection(historyModelList)) {
                toMain();
                List<History> historyList = RadioHistoryUtil.getInstance(getActivity().getApplicationContext()).parseModel2BeanArray(historyModelList);
                if (GZUtils.isEmptyCollection(historyList)) {
                    toNoData();
                    return;
                }
                mAdapter = new RadioHistoryAdapter(getActivity(), historyList, R.layout.history_radio_item, R.layout.item_loading);
                mLvHistory.setAdapter(mAdapter);
            } else {
                toNoData();
            }
            // Emptiness is judged from the stored records, not the converted list.
            postDataEmptyEvent(GZUtils.isEmptyCollection(historyModelList), false);
        } catch (Exception e) {
            toNoData();
            postDataEmptyEvent(true, false);
            e.printStackTrace();
        }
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
     * Edit mode is switched off before reloading, because a reload can replace mAdapter along with
     * the selection held by the old adapter.
     */
    @Override
    protected void refreshBookRackData() {
        setEditState(false);
        loadData();
    }

    /**
     * Turns an EditEnum status into a flag; any other status leaves edit mode off. An existing
     * adapter is updated and reposts its selected count before the fragment's own edit state is
     * set.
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
     * selected entries and leaves edit mode, and the empty flag is posted with true to mark a
     * deletion. If nothing remains, the layout also switches to no-data here.
     */
    private void deleteSelectData() {
        if (mAdapter == null) {
            return;
        }
        List<History> historyList = mAdapter.getSelectList();
        if (!GZUtils.isEmptyCollection(historyList)) {
            GeneralDialog okCancelDialog = showOkCancelDialog(getString(R.string.text_ok_delete_comic));
            okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    if (mAdapter != null) {
                        mAdapter.deleteSelectedHistories();
                        mAdapter.notifySetEdit(false);
                        boolean isEmpty = GZUtils.isEmptyCollection(mAdapter.getResult());
                        postDataEmptyEvent(isEmpty, true);
                        if (isEmpty) {
                            toNoData();
                        }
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
        // on screen reacts to them.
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
