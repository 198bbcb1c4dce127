/*
 * Shows the chapters of one radio drama that are stored locally as downloads. The user can pause
 * or resume every download, open the drama's detail or chapter-list pages, and enter an edit mode
 * to select and delete chapters. initView builds the list adapter from the intent extras, initData
 * registers with EventBus and loads chapters from the local database, and initEvent wires the
 * click handlers; initEvent uses the adapter made in initView, so initView has to run first. While
 * registered, progress events update chapter models found through mMapChapter, and network events
 * pause or restart tasks, until onDestroy unregisters.
 */
package com.fenvitec.boluofan.ui.activity.downloader;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.radio.DownloadChapterEvent;
import com.fenvitec.boluofan.newadapter.downloader.DownloadRadioChapterAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioDownloadUtil;
import com.fenvitec.boluofan.ui.activity.radio.DramaChaptersActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadRadioChapterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the page name reported to MobclickAgent.
     */
    private final static String TAG = DownLoadRadioChapterActivity.class.getSimpleName();

    @InjectView(R.id.browse_comic_detail_rp)
    MaterialRippleLayout browseComicDetailRapple;                 // 浏览详情外部点击
    @InjectView(R.id.add_new_chapter_rp)
    MaterialRippleLayout addNewChapterRapple;                    // 添加新章开播外部点击
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.download_status_rp)
    MaterialRippleLayout downloadStatusRapple;                    // 下载状态按钮外部点击
    @InjectView(R.id.download_status_framelayout)
    FrameLayout downloadStatusFrameLayout;                        // 下载状态按钮内部点击
    @InjectView(R.id.download_status_tv)
    TextView mTvDownLoadStatus;
    @InjectView(R.id.tv_edit)
    TextView mTvEdit;

    @InjectView(R.id.layout_select_all)
    FrameLayout mLayoutSelectAll;
    @InjectView(R.id.layout_delete)
    FrameLayout mLayoutDelete;
    @InjectView(R.id.download_all_selected)
    TextView selected;
    @InjectView(R.id.tv_delete)
    TextView mTvDelete;
    @InjectView(R.id.title)
    TextView titleTv;
    @InjectView(R.id.ll_edit_delete)
    LinearLayout llEditDelete;
    @InjectView(R.id.nodata_layout)
    LinearLayout nodata;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.browse_comic_detail)
    TextView browseComicDetailTv;
    @InjectView(R.id.top_split_line)
    View topSplitLine;
    @InjectView(R.id.add_new_chapter)
    TextView addNewChapterTv;

    @InjectView(R.id.download_bottom_ll)
    RelativeLayout bottomAll;

    @InjectView(R.id.progress_layout)
    JoyProgressFramelayout mProgressLayout = null;

    /**
     * Holds the chapter rows and the edit-mode selection; created once in initView from whichever
     * extra is present.
     */
    private DownloadRadioChapterAdapter mAdapter;

    /**
     * Read from the drama_id extra; when it is null or empty, getLocalAllChapters returns null and
     * the screen shows its no-data state.
     */
    private String mDramaId;
    private boolean isEditFlag = false;      // 是否在编辑状态
    private DramaBean mDramaBean = null;

    /**
     * Index from chapter id to the models from the same list handed to the adapter, so a progress
     * event can update a model directly before the list is redrawn; events for ids not in the map
     * are ignored.
     */
    private Map<String, DownLoadDramaChapterModel> mMapChapter = new HashMap<>();

    private RadioDownloadUtil mRadioDownloadUtil = null;

    @Override
    public int getContentView() {
        return R.layout.activity_download_radio_chapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDramaId = getIntent().getStringExtra("drama_id");
        mDramaBean = (DramaBean) getIntent().getSerializableExtra(DramaBean.class.getName());
        // A serialized DramaBean extra takes priority; without one the adapter is built from the
        // id alone.
        mAdapter = mDramaBean != null ? new DownloadRadioChapterAdapter(getContext(), mDramaBean)
                : new DownloadRadioChapterAdapter(getContext(), mDramaId);
        listView.setAdapter(mAdapter);

        mRadioDownloadUtil = RadioDownloadUtil.getInstance(getApplicationContext());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers before loading. Events posted before this point are not delivered here, and
        // onDestroy must unregister to match.
        EventBus.getDefault().register(this);

        loadData();
        setTitle(mDramaBean);
        // Starts the button in the stopped state, showing the start-all label, until a LOADING
        // progress event switches it.
        setDownLoadAllButtonStatus(true);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        downloadStatusRapple.setOnClickListener(new OnDelayedClickListener(500) {
            @Override
            public void onDelayClick(View v) {
                // Returns before any network check when there is no context.
                if (getContext() == null) {
                    return;
                }
                boolean state = NetworkUtils.checkNetState(getContext());
                if (!state) {
                    showShortToast("没有网络");
                    return;
                }
                // A selected status text means all stopped, so passing its negation starts
                // everything from the stopped state and stops everything otherwise.
                boolean selected = mTvDownLoadStatus.isSelected();
                setStopOrStart(!selected);
            }
        });

        addNewChapterRapple.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                startDownloadChapterSelectPage();
            }
        });
        browseComicDetailRapple.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                startRadioDetailPage();
            }
        });

        mLayoutSelectAll.setOnClickListener(this);
        mLayoutDelete.setOnClickListener(this);

        // Every selection change in the adapter refreshes the select-all and delete controls.
        mAdapter.setOnSelectChangedListener(new DownloadRadioChapterAdapter.OnSelectChangedListener() {
            @Override
            public void onChanged() {
                setControlText();
            }
        });
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditStatus();
            }
        });
    }

    private void startRadioDetailPage() {
        Intent intent = new Intent(getApplicationContext(), RadioDetailActivity.class);
        // Passes the id under the key DRAMA_ID, not the lowercase drama_id that this activity
        // reads itself.
        intent.putExtra("DRAMA_ID", mDramaId);
        startActivity(intent);
    }

    // 添加新章开播
    private void startDownloadChapterSelectPage() {
        Intent intent = new Intent(getApplicationContext(), DramaChaptersActivity.class);
        intent.putExtra("DRAMA_ID", mDramaId);
        startActivity(intent);
    }

    private void initMapData(List<DownLoadDramaChapterModel> dramaChapterList) {
        // A null or empty list returns before clear, so the previous map is left as it was; null
        // entries are skipped, and for a duplicate id the later model wins.
        if (GZUtils.isEmptyCollection(dramaChapterList)) return;
        mMapChapter.clear();
        for (DownLoadDramaChapterModel chapter : dramaChapterList) {
            if ( chapter != null) {
                mMapChapter.put(chapter.getId(), chapter);
            }
        }
    }

    /**
     * 1.编辑状态中,隐藏下载控制栏,wait
     * 2.删除之后,要隐藏
     * @param visibility
     */
    private void setDownloadControlVisibility(int visibility) {
        downloadStatusFrameLayout.setVisibility(visibility);
    }

    /**
     * 设置编辑状态
     */
    private void setEditStatus() {
        // Leaving edit mode restores the download control and hides the delete bar. Entering edit
        // mode does the reverse, but only when an adapter exists. The flag flips and the bottom
        // controls reset in either case.
        if (isEditFlag) {
            if (mAdapter != null) {
                mAdapter.setEdit(false);
            }
            setDownloadControlVisibility(View.VISIBLE);
            llEditDelete.setVisibility(View.GONE);
        } else {
            if (mAdapter != null) {
                mAdapter.setEdit(true);
                setDownloadControlVisibility(View.GONE);
                llEditDelete.setVisibility(View.VISIBLE);
            }
        }
        isEditFlag = !isEditFlag;
        // The button reads cancel while editing and edit otherwise.
        mTvEdit.setText(isEditFlag ? getString(R.string.action_cancel) : getString(R.string.action_edit));
        resetBottomControl();
    }

    private void setDownLoadAllButtonStatus(boolean isStopAll) {
        // The selected state of mTvDownLoadStatus doubles as the all-stopped flag that the
        // download button reads. The label changes only when the state changes: true shows
        // start-all and false shows pause-all.
        if (mTvDownLoadStatus.isSelected() != isStopAll) {
            mTvDownLoadStatus.setSelected(isStopAll);
            mTvDownLoadStatus.setText(isStopAll ? getString(R.string.all_start) : getString(R.string.all_pause));
        }
    }

    // isStopAll --- true  停止所有
    private void setStopOrStart(boolean isStopAll) {
        // On WiFi, starting happens at once. On mobile data it happens only if the
        // useMobileDataDownload preference is true (it defaults to false); otherwise a dialog asks
        // first, and its listener starts all. Any other network type does nothing.
        if (!isStopAll) {
            int netWorkType = NetworkUtils.getNetWorkType(getContext());
            // 4: WiFi
            if (netWorkType == NetworkUtils.NETWORK_WIFI) {
                startAll();
            } else if (NetworkUtils.isMobileNetActive(netWorkType)) {
                boolean isUse = SharePrefUtil.getBoolean(getContext(), "useMobileDataDownload", false);
                if (isUse) {
                    startAll();
                } else {
                    //自定义的对话框
                    CustomDialogUtils.showCustomDialog(getContext(), "", getString(R.string.dialog_use_mobile_data_download_desc), getString(R.string.cancel),
                            getString(R.string.continue_text), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startAll();
                                }
                            });
                }
            }
        } else {
            stopAll();
        }
    }

    private List<DramaChapter> getCanDownloadChapterList() {
        // Null when there is no adapter; the download utility receives that value unchanged.
        return mAdapter == null ? null : mAdapter.getCanDownloadChapterList();
    }

    /**
     * 停止全部任务
     */
    private void stopAll() {
        // Switches the button to the stopped state, then pauses every chapter the adapter reports
        // as downloadable.
        setDownLoadAllButtonStatus(true);
        mRadioDownloadUtil.pauseDownloadArrayForChapter(getCanDownloadChapterList());
    }

    private void startAll() {
        setDownLoadAllButtonStatus(false);
        // Passes mDramaBean, which is null when the screen was opened with only an id.
        mRadioDownloadUtil.downloadArray(getCanDownloadChapterList(), mDramaBean);
    }

    private void loadData() {
        // With chapters, the adapter and the id map are filled from the same list, and the
        // download button is hidden when every chapter has already succeeded. With none, the
        // progress layout switches to its no-data view and the adapter is not touched.
        List<DownLoadDramaChapterModel> localChapterList = getLocalAllChapters();
        if (GZUtils.isEmptyCollection(localChapterList)) {
            toNoData();
        } else {
            mAdapter.setCount(localChapterList);
            mAdapter.notifyDataSetChanged();
            initMapData(localChapterList);
            if (isAllDownloadFinish()) {
                downloadStatusRapple.setVisibility(View.GONE);
            } else {
                downloadStatusRapple.setVisibility(View.VISIBLE);
            }
        }
    }

    private void toNoData() {
        mProgressLayout.toNoData();
    }

    public List<DownLoadDramaChapterModel> getLocalAllChapters() {
        // Returns null for a null or empty id without querying the helper.
        return TextUtils.isEmpty(mDramaId) ? null : GZRadioHelper.getInstance().findAllDownLoadDramaChapterList(mDramaId, true);
    }

    /**
     * 设置全选方式,
     * 删除的方式
     */
    private void setControlText() {
        // Example: with 5 rows and 5 selected, the toggle reads select-none and is selected, so
        // the next tap clears all; with 3 selected it reads select-all. An empty list also gives
        // select-none, since 0 equals 0. Delete is enabled, drawn darker and selected only when at
        // least one row is chosen.
        if (mAdapter != null) {
            List<DownLoadDramaChapterModel> selectChapterArray = mAdapter.getSelectChapterArray();
            int selectSize = selectChapterArray == null ? 0 : selectChapterArray.size();
            if (selectSize == mAdapter.getCount()) {
                selected.setText(getString(R.string.text_none_select));
                selected.setSelected(true);
            } else {
                selected.setText(getString(R.string.text_all_select));
                selected.setSelected(false);

            }
            if (selectSize > 0) {
                mLayoutDelete.setEnabled(true);
                mTvDelete.setTextColor(getContext().getResources().getColor(R.color.text_66));
                mTvDelete.setSelected(true);
            } else {
                mLayoutDelete.setEnabled(false);
                mTvDelete.setTextColor(getContext().getResources().getColor(R.color.text_BA));
                mTvDelete.setSelected(false);
            }
        }
    }

    /**
     * 重置底部控件
     */
    private void resetBottomControl() {
        // Puts the bar into its no-selection look: delete disabled and greyed, toggle back to
        // select-all. It runs on every edit-mode switch.
        mLayoutDelete.setEnabled(false);
        mTvDelete.setTextColor(getContext().getResources().getColor(R.color.text_BA));
        mTvDelete.setSelected(false);

        selected.setText(getString(R.string.text_all_select));
        selected.setSelected(false);
    }

    /**
     * 设置标题
     */
    private void setTitle(DramaBean dramaBean) {
        // Does nothing when the view or the bean is null or the name is empty, leaving the title
        // as it was.
        if (null != titleTv && null != dramaBean) {
            final String dramaName = dramaBean.dramaName;
            if(!TextUtils.isEmpty(dramaName))
                title.setText(dramaName);
        }
    }

    /**
     * Reached through the injector's debounced listener on back_btn.
     */
    @OnClick({R.id.back_btn})
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_all:
                // When the toggle is selected, a tap clears the selection; otherwise it selects
                // every row. The tap is ignored when the list is empty.
                if (mAdapter != null && !mAdapter.isDataEmpty()) {
                    if (selected.isSelected()) {
                        mAdapter.setSelectAll(false, true);
                    } else {
                        mAdapter.setSelectAll(true, true);
                    }
                    setControlText();
                }
                break;
            case R.id.layout_delete:
                if (mAdapter != null) {
                    List<DownLoadDramaChapterModel> selectChapterArray = mAdapter.getSelectChapterArray();
                    // With nothing selected, the tap returns without showing the confirm dialog.
                    if (GZUtils.isEmptyCollection(selectChapterArray))  return;

                    CustomDialogUtils.showCustomDialog(getContext(), null, getContext().getString(R.string.text_ok_delete_chapter), getContext().getString(R.string.cancel), getContext().getString(R.string.text_ok), true, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm, the download control reappears and the delete bar hides
                            // before rows are removed; setControlText runs while the selection
                            // still exists.
                            downloadStatusFrameLayout.setVisibility(View.VISIBLE);
                            llEditDelete.setVisibility(View.GONE);
                            setControlText();
                            mAdapter.deleteSelect();
                            mAdapter.setEdit(false);

                            // Shows the no-data view when the deletion emptied the list.
                            if (GZUtils.isEmptyCollection(mAdapter.getListData())) {
                                toNoData();
                            }
                            // isEditFlag is still true here, so this call takes the leave-edit
                            // branch: it flips the flag and restores the edit label and the bottom
                            // controls.
                            setEditStatus();
                        }
                    });
                }
                break;
        }
    }

    /******************************network change,stop all task or recover all task*********************************/
    public void onEvent(NetworkEvent networkEvent) {
        // Any network change first pauses every task. Only a switch to mobile data can restart
        // them, and only when the preference allows mobile downloads; in that case
        // is_continue_download is also saved as true, and otherwise a toast says the tasks are
        // paused. A switch to WiFi does not restart tasks here.
        switch (networkEvent.status) {
            case NetworkEvent.NETWORK_WIFI:
                stopAll();
                break;
            case NetworkEvent.NETWORK_NO_CONNECT:
                stopAll();
                break;
            case NetworkEvent.NETWORK_MOBILE:

                stopAll();

                boolean isUseMobileDataDownload = SharePrefUtil.getBoolean(getContext(), "useMobileDataDownload", false);
                if (isUseMobileDataDownload) {
                    startAll();
                    SharePrefUtil.saveBoolean(getContext(), "is_continue_download", true);
                    MLog.d(TAG, "已经切换到使用手机流量下载");
                } else {
                    Toast.makeText(getContext(), "切换到2G/3G/4G，下载任务已暂停", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void onEvent(DownloadChapterEvent event) {
        // Chapters that are not listed on this screen are absent from the map, so their events are
        // dropped.
        DownLoadDramaChapterModel model = mMapChapter.get(event.getChapterId());

        if (model == null) return;

        String downloadState = event.getDownloadState();
        // Updates the model in place and then redraws the whole list.
        model.setDownloadProgress(event.getProgress());
        model.setTotalSize(event.getTotal());
        model.setDownloadStatus(downloadState);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // A LOADING event shows pause-all and any other state shows start-all. A SUCCESS also
        // hides the download button once every row has succeeded, for example when the last of
        // three chapters reports SUCCESS after the other two.
        if (ConstantValue.DownloadState.LOADING.equals(downloadState)) {
            setDownLoadAllButtonStatus(false);
        } else {
            setDownLoadAllButtonStatus(true);
            if (ConstantValue.DownloadState.SUCCESS.equals(downloadState) && isAllDownloadFinish()) {
                downloadStatusRapple.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when every non-null row has status SUCCESS, skipping null rows. Also true when there is
     * no adapter or the list is empty, so an empty screen counts as finished.
     */
    private boolean isAllDownloadFinish() {
        if (mAdapter != null) {
            List<DownLoadDramaChapterModel> downLoadChapterList = mAdapter.getListData();
            if (!GZUtils.isEmptyCollection(downLoadChapterList)) {
                boolean isAllDownloadFinish = true;
                for (DownLoadDramaChapterModel chapter : downLoadChapterList) {
                    if (chapter != null && !ConstantValue.DownloadState.SUCCESS.equals(chapter.getDownloadStatus())) {
                        isAllDownloadFinish = false;
                        break;
                    }
                }
                return isAllDownloadFinish;
            }
        }
        return true;
    }

    // 最小刷新时间
    private final long MIN_REFRESH_TIME = 1000;
    private long mRefreshTime = System.currentTimeMillis();

    /**
     * Allows at most one call per MIN_REFRESH_TIME milliseconds and records the time of each
     * allowed call. mRefreshTime starts at construction, so with creation at t=0 a call at t=400
     * returns false, and one at t=1200 returns true and moves the mark to 1200.
     */
    private boolean isEnableRefresh() {
        if (System.currentTimeMillis() - mRefreshTime < MIN_REFRESH_TIME) {
            return false;
        }
        mRefreshTime = System.currentTimeMillis();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initData; the unregister happens before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses TAG as the page name, and onPause ends the same page.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // loadData reuses mDramaId from initView and does not read the new intent. If the screen
        // is in edit mode, setEditStatus then leaves it.
        loadData();
        setDownLoadAllButtonStatus(true);
        if(isEditFlag)
            setEditStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent for the running activity reloads its chapter list.
        reloadData();
    }
}
