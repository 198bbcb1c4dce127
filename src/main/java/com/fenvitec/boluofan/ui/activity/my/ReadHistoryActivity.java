/*
 * Shows the user's reading history in a swipe-to-delete list, and supports single-row and bulk
 * deletion. loadData picks the source. A logged-in user who is online first uploads any deletions
 * still pending in shared preferences, then fetches the first page from the server; an error or an
 * empty page falls back to the local database. A logged-in user who is offline reads local rows by
 * user id, and anyone not logged in reads local rows by app id. Whichever path fills the list
 * builds a new adapter and calls toMain, which enables the edit menu item. The flags isEdit,
 * isSelectAll and isDisplayEditButton are shared by the click handlers and setMenuItem, and each
 * change of menu state calls invalidateOptionsMenu so the menu is rebuilt from them.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.my.HistoryAdapter;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GuideUtils;
import com.fenvitec.boluofan.support.utils.UpdateUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读历史记录页
 *
 */
public class ReadHistoryActivity extends BaseActivity {
    /**
     * Used as the analytics page name in onResume and onPause.
     */
    private static final String TAG = ReadHistoryActivity.class.getSimpleName();

    /**
     * True while multi-select mode is on. In that mode a row tap toggles its selection instead of
     * opening it, and the bottom option bar is visible.
     */
    private boolean isEdit = false;
    /**
     * Set true by toMain and false by toNoData. setMenuItem reads it to decide whether the edit
     * item is shown.
     */
    private boolean isDisplayEditButton = false;

    @InjectView(R.id.history_swipeListView) SwipeMenuListView historySwipeListView;
    @InjectView(R.id.joy_progress_layout) JoyProgressFramelayout joyProgressLayout;
    @InjectView(R.id.all_tv) TextView allTv;
    @InjectView(R.id.delete_tv) TextView deleteTv;
    @InjectView(R.id.all_rl) RelativeLayout allRl;
    @InjectView(R.id.delete_rl) RelativeLayout deleteRl;
    @InjectView(R.id.option_linearLayout) LinearLayout optionLinearLayout;
    @InjectView(R.id.nodata_layout_tv) TextView noDataHintTv;

    /**
     * Null until a load finds at least one row, and replaced by a new instance on each such load.
     * The click handlers dereference it, and only onMenuItemClick checks it for null first.
     */
    private HistoryAdapter adapter;
    /**
     * Mirrors the select-all button. The allRl handler toggles it, and row taps in edit mode
     * recompute it from the selection count.
     */
    private boolean isSelectAll;

    /**
     * Sent as strings in the server request. The local query uses the literals 1 and 10, which
     * match these values.
     */
    private static final String DEFAULT_PAGE_SIZE = "10";
    private static final String DEFAULT_PAGE_INDEX = "1";

    @Override
    public int getContentView() {
        return R.layout.activity_read_history;
    }

    /**
     * Title and back navigation are set only when the base class supplied a toolbar. The back
     * arrow goes through onBackPressed, so the history update there runs for it too.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (null != toolbar){
            title.setText(getString(R.string.read_history));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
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
        // Paired with the unregister in onDestroy, so onEvent receives HistoryEvent only while the
        // screen exists.
        EventBus.getDefault().register(this);
        setSwipeListView();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Toggles between all rows selected and none. When everything is selected something is
        // selected, so the delete button is highlighted whenever select-all is, and both reset
        // together.
        allRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSelectAll){
                    isSelectAll = true;
                    adapter.selectAll(true);
                    deleteTv.setSelected(true);
                    allTv.setSelected(true);
                    allTv.setText("取消全选");
                }else {
                    isSelectAll = false;
                    adapter.selectAll(false);
                    deleteTv.setSelected(false);
                    allTv.setSelected(false);
                    allTv.setText("全选");
                }
            }
        });
        // The confirm dialog appears only when at least one row is selected. Confirming deletes
        // those rows, resets both buttons and, if still in edit mode, leaves it the same way the
        // menu's cancel branch does.
        deleteRl.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                if (adapter.getSelectList() != null && !adapter.getSelectList().isEmpty()){
                    CustomDialogUtils.showCustomDialog(getContext(), "", getContext().getString(R.string.text_ok_delete_comic)
                            , getContext().getString(R.string.cancel), getContext().getString(R.string.confirm), true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    adapter.deleteSelectedHistories();
                                    deleteTv.setSelected(false);
                                    allTv.setSelected(false);
                                    allTv.setText("全选");
                                    if (isEdit){
                                        isEdit = false;
                                        adapter.notifySetEdit(false);
                                        historySwipeListView.setIsSwipe(false);
                                        optionLinearLayout.setVisibility(View.GONE);
                                        optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.from_bottom_out));
                                        invalidateOptionsMenu();
                                    }
                                }
                            });
                }
            }
        });
        // Tapping the no-data view reruns the whole load, including the pending-deletion upload.
        joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The hint text is set before loading, so it is already in place if the load ends in the
        // no-data state.
        noDataHintTv.setText(getString(R.string.history_no_prompt));
        loadData();
    }

    /**
     * 加载阅读历史记录. <br/>
     *
     */
    private void loadData() {
        // Example: a logged-in, online user with pending deletions saved under
        // "HISTORY_RECORD_DELETING" uploads them first; with nothing pending, the server list is
        // fetched directly.
        if (ConstantValue.UserInfos.hasUserInfo()) {
            if (NetworkUtils.checkNetState(getContext())){
                String deletedReadingHistory = SharePrefUtil.getString(getContext(), "HISTORY_RECORD_DELETING", "");
                if (TextUtils.isEmpty(deletedReadingHistory)) {
                    getReadingHistoryFromNet();
                } else {
                    uploadDeletedReadingHistory(deletedReadingHistory);
                }
            }else {
                getHistoryByLocal(ConstantValue.UserInfos.getUserId());
            }
        } else {
            // Without a login there is no user id, so local rows are keyed by the app id.
            getHistoryByLocal(ConstantValue.getAPPID());
        }

        // The slide-to-delete hint is shown once: the flag is cleared right after the first
        // display. It runs on every load path, right after any request is started, not after its
        // result arrives.
        if (GuideUtils.firstToast(getContext(), "history_slidedel_tip")) {
            showLongToast(getString(R.string.toast_slide_delete_prompt));
            GuideUtils.setFirstToast(getContext(), "history_slidedel_tip", false);
        }
    }

    private void uploadDeletedReadingHistory(String deletedReadingHistory) {
        // Success and error both go on to fetch the list, but only success clears the pending
        // string, so a failed upload is sent again on the next load.
        mApi.getHistoryUpload(deletedReadingHistory, new NewSimpleJoyResponce<BaseCodeModel>(){
            @Override
            public void onSuccess(BaseCodeModel model) {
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

    private void getReadingHistoryFromNet() {
        mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), DEFAULT_PAGE_INDEX, DEFAULT_PAGE_SIZE, new NewSimpleJoyResponce<NewHistoryModel>() {
            @Override
            public void onSuccess(NewHistoryModel responseModel) {
                // A non-empty server page becomes the new adapter. A null or empty page falls back
                // to local rows for the same user, and if those are empty too, the no-data state
                // is shown.
                if (responseModel.datas != null && responseModel.datas.size() > 0){
                    adapter = new HistoryAdapter(getContext(), responseModel.datas, R.layout.layout_history, R.layout.item_loading);
                    historySwipeListView.setAdapter(adapter);
                    toMain();
                }else{
                    getHistoryByLocal(ConstantValue.UserInfos.getUserId());
                }
            }
            @Override
            public void onError(JoyBaseException errorException, NewHistoryModel errorModel) {
                // A failed request shows cached local history instead of an error state.
                getHistoryByLocal(ConstantValue.UserInfos.getUserId());
            }
            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void getHistoryByLocal(String where) {
        try {
            // Reads the first page of up to ten rows for the given key. Any exception from the
            // query or the mapping below leads to the no-data state.
            List<HistoryModel> historyByPages = DbHelper.getInstance().getHistoryByPages(where, 1, 10);
            if (historyByPages != null && historyByPages.size() > 0) {
                // Switches to content before the rows are mapped, so the edit menu item is enabled
                // from this point.
                toMain();
                List<History> histories = new ArrayList<>();
                int size = historyByPages.size();
                for (int i = 0; i < size; i++) {
                    History his = new History();
                    his.opsId = historyByPages.get(i).getOpsId();
                    his.opsType = historyByPages.get(i).getOpsType();
                    // Stored as a number locally but held as text in History, matching the shape
                    // the server rows give the adapter; updateTime is turned into display text by
                    // DateTimeUtils.
                    his.readIndex = String.valueOf(historyByPages.get(i).getReadIndex());
                    his.title = historyByPages.get(i).getTitle();
                    his.coverKey = historyByPages.get(i).getCoverKey();
                    his.updateTime = DateTimeUtils.getUpdateTime(historyByPages.get(i).getUpdateTime());
                    his.userId = historyByPages.get(i).getUserId();
                    histories.add(his);
                }
                adapter = new HistoryAdapter(getContext(), histories, R.layout.layout_history, R.layout.item_loading);
                historySwipeListView.setAdapter(adapter);
            } else {
                toNoData();
            }
        } catch (Exception e) {
            toNoData();
        }
    }

    /**
     * Every row gets one swipe action, a red delete button 85 dp wide, converted to pixels. That
     * button is index 0 in the menu click handler.
     */
    private void setSwipeListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DisplayUtil.dip2px(85));
                deleteItem.setIcon(R.drawable.ic_collect_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        historySwipeListView.setMenuCreator(creator);

        historySwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Outside edit mode a tap opens the item. In edit mode it toggles the row, then
                // syncs the buttons with the count. With 3 rows: 3 selected highlights both
                // buttons and shows "取消全选"; 2 selected highlights only delete; 0 selected turns
                // both off.
                if (!isEdit){
                    adapter.jumpDetailActivity(position);
                }else {
                    adapter.setSelectedState(view, position);
                    if (adapter.getSelectListCount() == 0){
                        if (deleteTv.isSelected()){
                            deleteTv.setSelected(false);
                        }
                        if (allTv.isSelected()){
                            allTv.setSelected(false);
                            allTv.setText("全选");
                            isSelectAll = false;
                        }
                    }else if (adapter.getSelectListCount() == adapter.getCount()){
                        if (!deleteTv.isSelected()){
                            deleteTv.setSelected(true);
                        }
                        if (!allTv.isSelected()){
                            allTv.setSelected(true);
                            allTv.setText("取消全选");
                            isSelectAll = true;
                        }
                    }else {
                        if (!deleteTv.isSelected()){
                            deleteTv.setSelected(true);
                        }
                        if (allTv.isSelected()){
                            allTv.setSelected(false);
                            allTv.setText("全选");
                            isSelectAll = false;
                        }
                    }
                }
            }
        });

        historySwipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The creator adds only one item, so index 0 is the only case that can arrive.
                switch (index) {
                    case 0:
                        deleteHistoryRecord(position);
                        break;
                }
                return false;
            }
        });

        historySwipeListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }
            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * position is captured as final so the dialog callback removes the row that was swiped.
     * Removal is handed to the adapter.
     */
    private void deleteHistoryRecord(final int position) {
        CustomDialogUtils.showCustomDialog(getContext(), "", getContext().getString(R.string.text_ok_delete_comic)
                , getContext().getString(R.string.cancel), getContext().getString(R.string.confirm), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.deleteHistoryItem(position);
            }
        });
    }

    /**
     * Shows the content, marks the edit item as visible and rebuilds the menu. The null check
     * allows calls when the layout field has not been bound.
     */
    private void toMain() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
        isDisplayEditButton = true;
        invalidateOptionsMenu();
    }

    /**
     * Shows the empty state and hides the edit item through isDisplayEditButton and a menu
     * rebuild.
     */
    private void toNoData(){
        if (joyProgressLayout != null) {
            joyProgressLayout.toNoData();
        }
        isDisplayEditButton = false;
        invalidateOptionsMenu();
    }

    private void toError() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toError();
        }
    }

    /**
     * Any HistoryEvent posted on the default bus switches to the empty state and hides the edit
     * item. The adapter is left as it is.
     */
    public void onEvent(UserEvent.HistoryEvent event){
        toNoData();
    }

    /**
     * Runs on every invalidateOptionsMenu. Visibility comes from isDisplayEditButton, and the
     * title is "取消" while editing and "编辑" otherwise.
     */
    @Override
    protected void setMenuItem(Menu menu) {
        //create menu layout
        getMenuInflater().inflate(R.menu.menu_delete_edit, menu);
        //set the visible of menu item
        if (isDisplayEditButton) {
            menu.findItem(R.id.menu_delete_edit).setVisible(true);
        } else {
            menu.findItem(R.id.menu_delete_edit).setVisible(false);
        }
        if (isEdit) {
            menu.findItem(R.id.menu_delete_edit).setTitle("取消");
        } else {
            menu.findItem(R.id.menu_delete_edit).setTitle("编辑");
        }
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_edit:
                // Acts only when the adapter holds rows. Entering edit mode shows the option bar
                // with a slide-in; leaving hides it and also clears both button highlights.
                // isSelectAll is cleared in both directions, so a new edit session starts with
                // nothing marked as all selected.
                if (adapter != null && adapter.getResult() != null && !adapter.getResult().isEmpty()){
                    if (!isEdit){
                        isEdit = true;
                        adapter.notifySetEdit(true);
                        historySwipeListView.setIsSwipe(true);
                        optionLinearLayout.setVisibility(View.VISIBLE);
                        optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.from_bottom_in));
                    }else {
                        isEdit = false;
                        adapter.notifySetEdit(false);
                        historySwipeListView.setIsSwipe(false);
                        optionLinearLayout.setVisibility(View.GONE);
                        optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.from_bottom_out));
                        deleteTv.setSelected(false);
                        allTv.setSelected(false);
                        allTv.setText("全选");
                    }
                    if (isSelectAll){
                        isSelectAll = false;
                    }
                    invalidateOptionsMenu();
                }
                break;
        }
    }

    /**
     * The update runs after the normal back handling and only for logged-in users.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(ConstantValue.UserInfos.hasUserInfo()){
            UpdateUtils.updateReadHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same TAG.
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
        // Unregisters before the base teardown, matching the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
