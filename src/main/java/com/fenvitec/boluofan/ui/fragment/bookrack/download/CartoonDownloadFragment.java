/*
 * Shows the comics downloaded for offline reading as a list, switches the list between normal and
 * edit mode, and deletes the selected comics together with their chapters, pages and folders. Data
 * comes from the DownLoadHelper singleton through loadDatas, which also purges comics with no
 * selected chapters and switches between the list and the empty layout. Book-rack edit, select-all
 * and delete events from EventBus are acted on only while the fragment is visible. Download status
 * events refresh single rows through the adapter's map from opsId to holder. Deletion takes two
 * steps: confirming posts a removal event, and its handler deletes on a background thread, then
 * reloads and reports on the UI thread.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.background.CartoonChapterManager;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadPageInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectCountEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartoonDownloadFragment extends BaseDownloadFragment {
    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.nodata_layout)
    View nodataLayout;

    @InjectView(R.id.cartoon_content)
    RelativeLayout contentLayout;

    @InjectView(R.id.nodata_layout_tv)
    TextView onDataHintTv;

    /**
     * Spinner shown while a deletion runs; the UI-thread part of the removal handler dismisses it,
     * and onDestroy dismisses it again.
     */
    private ProgressDialog mDialog;
    private DownLoadBookAdapter mAdapter;


    public static final String URI = "CartoonDownloadFragment";
    private static final String TAG = CartoonDownloadFragment.class.getSimpleName();
    /**
     * Request code passed when a row opens the chapter screen; onActivityResult reloads the list
     * for this code whatever the result code is.
     */
    public static final int REQUEST_CODE = 1024;
    public static CartoonDownloadFragment newInstance(Bundle args) {
        CartoonDownloadFragment fragment = new CartoonDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_cartoon_download;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initProgress();
        // loadDatas calls mAdapter without a null check, so the adapter must exist before any
        // reload; it takes mContext as an Activity because rows start the chapter screen for a
        // result.
        mAdapter = new DownLoadBookAdapter(mContext, this);
        listView.setAdapter(mAdapter);
    }

    /**
     * 初始化进度条
     */
    private void initProgress() {
        // Built once and reused for every deletion. Touches outside it and the back key cannot
        // cancel it, so it stays up until the deletion handler dismisses it.
        mDialog = new ProgressDialog(mContext);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("删除中...");
        mDialog.setIndeterminate(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setMax(100);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The hint text is set before the first load, so setNoResult never shows an empty text.
        onDataHintTv.setText(getString(R.string.download_no_prompt));
        refreshBookRackData();
    }

    /**
     * 加载数据
     */
    public List<DownLoadModelInfo> loadDatas() {
        List<DownLoadModelInfo> modelInfos = DownLoadHelper.getInstance().getAllDownLoadCartoonList();
        if (modelInfos != null && modelInfos.size() > 0) {
            for (int i = 0; i < modelInfos.size(); i++) {
                List<DownLoadChapterInfo> chapterInfos = DownLoadHelper.getInstance().getAllSelect(modelInfos.get(i).getOpsId());
                if (null == chapterInfos || 0 == chapterInfos.size()) {
                    // Example: with [A, B, C] and B empty, i is 1 when B is removed; the decrement
                    // and then the loop step bring i back to 1, so C is checked next and not
                    // skipped.
                    DownLoadModelInfo model = modelInfos.remove(i);
                    // 删除后下一项移到当前位置
                    i--;
                    DownLoadHelper.getInstance().removeDownLoadModelInfo(model);
                    // One change event tagged mine_download is posted for each comic purged.
                    EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_download"));
                    // Returns before setCount is reached, so only the empty layout is shown for
                    // this case.
                    if (modelInfos.size() == 0) {
                        setNoResult();
                        return null;
                    }
                }
            }
            // The adapter receives the pruned list, and the view switches from the empty layout to
            // the list.
            mAdapter.setCount(modelInfos);
            setShowDownloadComicBook();
        } else {
            setNoResult();
        }
        return modelInfos;
    }

    /**
     * 编辑页面执行的方法
     */
    public void setEditType(int editType) {
        //根据不同的类型，作出不同的处理
        switch (editType) {
            // Both known modes only invalidate the content layout, and other values skip that
            // step. Either way, the adapter then stores the mode and clears every selection, which
            // also posts a count of zero.
            case EditEnum.EDIT_STATUS:
                contentLayout.invalidate();
                break;
            case EditEnum.DONE_STATUS:
                contentLayout.invalidate();
                break;
        }
        if (null != mAdapter) {
            mAdapter.setEditType(editType);
            mAdapter.setSelectedStatus(false);
        }
    }

    /**
     * 展示离线漫画
     */
    private void setShowDownloadComicBook() {
        // Each view is null-checked, so this and setNoResult do nothing to a view that has not
        // been bound or has been cleared.
        if (null != listView) {
            listView.setVisibility(View.VISIBLE);
        }
        if (null != nodataLayout) {
            nodataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 没有离线漫画
     */
    private void setNoResult() {
        if (null != listView) {
            listView.setVisibility(View.GONE);
        }
        if (null != nodataLayout) {
            nodataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除选中的数据
     */
    private void deleteSelectData() {
        if (mAdapter != null) {
            // Does nothing when no row is selected. Otherwise it asks for confirmation, and on OK
            // it shows the progress dialog and posts the selected comics as a removal event.
            int selectCount = mAdapter.getSelectedCount();
            if (selectCount == 0) return;
            GeneralDialog alertDialog = showOkCancelDialog(getString(R.string.text_ok_delete_comic));
            alertDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    // Checked again inside the callback, because the list can change while the
                    // confirmation dialog is open.
                    if (mAdapter != null && !mAdapter.isDataEmpty()) {
                        mDialog.show();
                        // 发送删除事件
                        EventBus.getDefault().post(new DownloadEvent.CartoonFragmentRomoveBoook(mAdapter.getSelectedList()));
                    }
                }
            });
        }
    }

    /**
     * 删除事件
     */
    public void onEventBackgroundThread(DownloadEvent.CartoonFragmentRomoveBoook event) {
        // EventBus calls this handler on a background thread, so the database and file deletions
        // here stay off the main thread; all view work is handed back through runOnUiThread at the
        // end.
        final List<DownLoadModelInfo> list = event.modelInfoList;
        if (list == null || list.size() == 0) return;
        // Comic records are removed first. Their chapters are still looked up by opsId afterwards,
        // so chapters and pages are cleared separately in the loop below.
        DownLoadHelper.getInstance().removeModelList(list);
        for (DownLoadModelInfo modelInfo : list) {
            //取消正在下载的集数
            List<DownLoadChapterInfo> chapterInfo = DownLoadHelper.getInstance().getAllSelect(modelInfo.getOpsId());
            if (null != chapterInfo) {
                // The chapters' downloads are stopped before anything is deleted. After that, the
                // pages of each chapter are removed, and the chapter records are removed last.
                CartoonChapterManager.getInstance().stopAllDownloadChapter(chapterInfo);
                for (int i = 0; i < chapterInfo.size(); i++) {
                    //获取对应的图片
                    List<DownLoadPageInfo> pageInfos;
                    pageInfos = DownLoadHelper.getInstance().getPagesByChapterId(chapterInfo.get(i).getChapterId());
                    if (null != pageInfos) {
                        DownLoadHelper.getInstance().removePages(pageInfos);
                    }
                }
                DownLoadHelper.getInstance().removeChapters(chapterInfo);
            }
            // The comic's whole download folder is deleted whether or not any chapter records were
            // found.
            File modelPath = new File(DownLoadPathHelper.getInstance().getDownloadComicModelPath(modelInfo.getOpsId()));
            SystemUtil.deleteFolder(modelPath);
        }
        // On the UI thread the list is reloaded, the dialog closed, success shown and selections
        // cleared. The empty flag is then posted with true as its second argument, unlike the
        // false that refreshBookRackData passes.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<DownLoadModelInfo> list = loadDatas();
                if (null != mDialog) {
                    mDialog.dismiss();
                }
                showShortToast(getString(R.string.text_success_delete));
                if (null != mAdapter) {
                    mAdapter.setSelectedStatus(false);
                }
                postDataEmptyEvent(GZUtils.isEmptyCollection(list), true);
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_download"));
            }
        });
    }

    public void onEvent(DownloadEvent.StopAllDownloadEvent event) {
        stopDownLoad();
    }

    /**
     * 停止下载
     */
    private void stopDownLoad() {
        // Example: for statuses SUCCESS, DOWNING and WAIT, the first is left alone and the other
        // two are set to PAUSE and saved. Only these in-memory and stored statuses change here,
        // and the rows are redrawn to show them.
        if (mAdapter != null) {
            List<DownLoadModelInfo> list = mAdapter.getDatas();
            if (list == null || list.size() == 0) return;
            List<DownLoadModelInfo> mModelInfoList = new ArrayList<DownLoadModelInfo>();
            for (DownLoadModelInfo modelInfo : list) {
                if (!modelInfo.getStatus().equals("SUCCESS")) {
                    modelInfo.setStatus("PAUSE");
                    mModelInfoList.add(modelInfo);
                }
            }
            DownLoadHelper.getInstance().saveDownLoadModelInfoList(mModelInfoList);
            mAdapter.notifyDataSetChanged();
        }
    }
    //集数列表状态改变事件
    public void onEvent(DownloadEvent.ChangeDownLoadChapterStatusEvent event) {
        // Only the row showing this opsId is rebound; the rest of the list is left as it is.
        String opsId = event.opsId;
        if (null != mAdapter) {
            mAdapter.notifyTag(opsId);
        }
    }
    //漫画列表状态改变事件
    public void onEvent(final DownloadEvent.ChangeDownLoadModelStatusEvent event) {
        // Any comic-level status change reloads the whole list from storage, and that reload can
        // also purge comics that have no chapters left.
        loadDatas();
    }
    @Override
    public void onDestroy() {
        // The opsId map is cleared so it no longer holds row holders, and dismiss is wrapped in a
        // catch so a failure there still lets super.onDestroy run.
        if (null != mAdapter) {
            mAdapter.clearTagMap();
        }
        try {
            if (null != mDialog) {
                mDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics page covers the time the fragment
        // is resumed.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            refreshBookRackData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment becomes visible to the user, as long as it still has an
        // activity.
        if (!isNullActivity() && isVisibleToUser()) {
            refreshBookRackData();
        }
    }

    @Override
    protected void refreshBookRackData() {
        // Shared reload for initData, onActivityResult and the visibility change; it posts the
        // empty flag with false as its second argument.
        List<DownLoadModelInfo> list = loadDatas();
        postDataEmptyEvent(GZUtils.isEmptyCollection(list), false);
    }

    /************
     * 注册了一系列的观察者方法
     *************/
    /**
     * 观察者方法,编辑状态变更的方法
     */
    public void onEvent(BookRackEditStateEvent event) {
        // These book-rack events are acted on only while this fragment is attached and visible to
        // the user.
        if (!isNullActivity() && isVisibleToUser()) {
            setEditType(event.getEditEnum());
        }
    }

    /**
     * 观察者方法,编辑页面，选中或取消选中所有数据的方法
     */
    public void onEvent(BookRackEditSelectEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            if (null != mAdapter) {
                boolean isSelectAll = event.isSelectAll();
                mAdapter.setSelectedStatus(isSelectAll);
            }
        }
    }

    /**
     * 观察者方法,批量删除的方法
     */
    public void onEvent(BookRackDeleteEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            deleteSelectData();
        }
    }

    /**
     * Holds one row's views. The holder is stored as the row view's tag and is also indexed by
     * opsId in the adapter, so status events can update a row in place.
     */
    static class ViewHolder {
        @InjectView(R.id.cartoon_cover)
        ImageView cartoonCover;

        @InjectView(R.id.cartoon_name)
        TextView cartoonName;

        @InjectView(R.id.cartoon_state)
        TextView cartoonState;

        @InjectView(R.id.cartoon_size)
        TextView cartoonSize;

        @InjectView(R.id.download_progress)
        ProgressBar progressBar;

        @InjectView(R.id.download_checkbox)
        CheckBox downloadCheckBox;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /***********
     * 适配器类
     ************/
    private static class DownLoadBookAdapter extends BaseAdapter<DownLoadModelInfo> {
        private Context context;
        private CartoonDownloadFragment fragment;
        /**
         * Holds an EditEnum value set through setEditType; for any value other than EDIT_STATUS
         * and DONE_STATUS, binding leaves the checkbox visibility as it was.
         */
        private int editStatus;
        /**
         * One event instance is reused for every count post, so each post overwrites its fields.
         */
        private BookRackEditSelectCountEvent mSelectCountEvent = new BookRackEditSelectCountEvent();

        public DownLoadBookAdapter(Activity context, CartoonDownloadFragment fragment) {
            super(context);
            this.fragment = fragment;
            this.context = context;
        }

        /**
         * Maps each opsId to the holder currently bound to that comic; setViewHolderTag keeps one
         * holder per key and one key per holder as rows are recycled.
         */
        private HashMap<String, ViewHolder> tagMap = new HashMap<>();

        public void clearTagMap() {
            tagMap.clear();
        }

        public HashMap<String, ViewHolder> getTagMap() {
            return tagMap;
        }

        /**
         * Copies status and count from storage into the matching list item, so later binds see the
         * new values, then rebinds that comic's row if a holder is mapped. When storage has no
         * such comic, nothing happens.
         */
        public void notifyTag(String opsId) {
            DownLoadModelInfo downLoadModelInfo = DownLoadHelper.getInstance().getDownLoadModelInfo(opsId);
            if (downLoadModelInfo != null) {
                for (DownLoadModelInfo modelInfo : listData) {
                    if (modelInfo.getOpsId().equals(opsId)) {
                        modelInfo.setStatus(downLoadModelInfo.getStatus());
                        modelInfo.setCount(downLoadModelInfo.getCount());
                        break;
                    }
                }
                ViewHolder holder = tagMap.get(opsId);
                if (holder != null) {
                    setViewHolderWithData(downLoadModelInfo, holder);
                }
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final int index;
            // A new row view gets a fresh holder stored as its tag, while a recycled view gives
            // back the holder it already carries.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_download_comic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Clamps the position to the last item; for example, position 5 with 5 items binds
            // index 4.
            if (position > getCount() - 1) {
                index = getCount() - 1;
            } else {
                index = position;
            }
            final DownLoadModelInfo downLoadModelInfo = listData.get(index);
            // The holder is remapped to this comic before binding, so status events for this comic
            // reach this row.
            setViewHolderTag(holder, downLoadModelInfo);
            GZUtils.displayImage(GZUtils.getImageUrlForKey(downLoadModelInfo.getCoverKey()), holder.cartoonCover,
                        context.getResources().getDimensionPixelSize(R.dimen.item_comic_cover_width),
                        GZUtils.ImageLoadState.comicCover);
            setViewHolderWithData(downLoadModelInfo, holder);
            final ViewHolder clickHolder = holder;
            // The listener keeps the index and the item bound now. In edit mode a tap flips that
            // item's flag, updates the checkbox and posts the count; otherwise it opens the
            // chapter screen with the opsId as book_bookId and REQUEST_CODE.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //操作选中状态
                    try {
                        if (editStatus == EditEnum.EDIT_STATUS) {
                            listData.get(index).isSelectedFlag = !downLoadModelInfo.isSelectedFlag;
                            clickHolder.downloadCheckBox.setChecked(listData.get(index).isSelectedFlag);
                            postSelectCountEvent();
                        } else {
                            Intent intent = new Intent(mContext, DownLoadChapterActivity.class);
                            intent.putExtra("book_bookId", getListData().get(index).getOpsId());
                            mContext.startActivityForResult(intent, REQUEST_CODE);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        /**
         * 获取选中的个数
         */
        public int getSelectedCount() {
            // Counts the items whose isSelectedFlag is set; a null list counts as zero.
            int selectCount = 0;
            if (listData == null) {
                selectCount = 0;
            } else {
                for (DownLoadModelInfo data : listData) {
                    if (data.isSelectedFlag) {
                        selectCount++;
                    }
                }
            }
            return selectCount;
        }

        /**
         * 发送选中总个数的事件
         */
        public void postSelectCountEvent() {
            // Sends both the selected count and the total, for example 2 of 5, in the reused
            // event.
            mSelectCountEvent.setSelectCount(getSelectedCount());
            mSelectCountEvent.setCount(getCount());
            EventBus.getDefault().post(mSelectCountEvent);
        }

        /**
         * 设置选中状态
         */
        public void setSelectedStatus(boolean isSelected) {
            // Sets every item's flag, redraws, then posts the new count; with a null list nothing
            // is changed or posted.
            if (listData != null) {
                for (DownLoadModelInfo data : getListData()) {
                    data.isSelectedFlag = isSelected;
                }
                notifyDataSetChanged();
                postSelectCountEvent();
            }
        }

        /**
         * 获取选中的数据
         */
        public List<DownLoadModelInfo> getSelectedList() {
            // Returns a new list of the selected model objects themselves; this list becomes the
            // payload of the removal event.
            List<DownLoadModelInfo> list = new ArrayList<>();
            for (DownLoadModelInfo data : listData) {
                if (data.isSelectedFlag) {
                    list.add(data);
                }
            }
            return list;
        }

        /**
         * 设置viewHolder的数据源
         */
        private void setViewHolderWithData(final DownLoadModelInfo downLoadModelInfo, ViewHolder holder) {
            setText(holder.cartoonName, downLoadModelInfo.getOpsName());
            // The comic's selected chapters are loaded and the SUCCESS ones kept; the comic counts
            // as finished when every selected chapter succeeded, including when the list is empty.
            List<DownLoadChapterInfo> listData = DownLoadHelper.getInstance().getAllSelect(downLoadModelInfo.getOpsId());
            List<DownLoadChapterInfo> list = new ArrayList<>();
            if (listData != null) {
                for (DownLoadChapterInfo downLoadChapterInfo : listData) {
                    if (downLoadChapterInfo.getStatus().equals("SUCCESS")) {
                        list.add(downLoadChapterInfo);
                    }
                }
            }
            boolean isFinishFlag = false;
            if (listData != null) {
                int allSize = listData.size();
                int endSize = list.size();
                // Example: 5 selected chapters, 2 with SUCCESS, and comic status DOWNING show 3/5,
                // counting the chapter in progress, with the bar at 2 of 5.
                if (endSize == allSize) {
                    holder.cartoonState.setText(String.format(mContext.getString(R.string.text_comic_download_success), allSize + ""));
                    holder.cartoonState.setTextColor(mContext.getResources().getColor(R.color.text_99));
                    isFinishFlag = true;
                } else {
                    isFinishFlag = false;
                    // PAUSE gets the pause bar style, and every other unfinished status gets the
                    // normal style; a status not named here shows the same downloading text as
                    // DOWNING.
                    if (downLoadModelInfo.getStatus().equals("PAUSE")) {
                        holder.cartoonState.setText("已暂停");
                        holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_pause_style));
                    } else {
                        holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_style));
                        if (downLoadModelInfo.getStatus().equals("DOWNING")) {
                            holder.cartoonState.setText(String.format("正在下载（%s/%s）", (endSize + 1), allSize));
                        } else if (downLoadModelInfo.getStatus().equals("FAILURE")) {
                            holder.cartoonState.setText("下载失败");
                        } else if (downLoadModelInfo.getStatus().equals("WAIT")) {
                            holder.cartoonState.setText("等待中");
                        } else {
                            holder.cartoonState.setText(String.format("正在下载（%s/%s）", (endSize + 1), allSize));
                        }
                    }
                    holder.progressBar.setMax(allSize);
                    holder.progressBar.setProgress(endSize);
                }
            } else {
                // With no chapter list only the size text is blanked; the state text keeps
                // whatever it showed before, and the row counts as unfinished, so its bar stays
                // visible.
                holder.cartoonSize.setText("");
            }
            // For a finished comic the progress bar is replaced by the disk space used, found by
            // walking the comic's folder on every bind.
            if (isFinishFlag) {
                holder.progressBar.setVisibility(View.GONE);
                holder.cartoonSize.setVisibility(View.VISIBLE);
                holder.cartoonSize.setText(mContext.getString(R.string.text_comic_download_usememory) + Formatter.formatFileSize(mContext, getSizeWithId(downLoadModelInfo.getOpsId())));
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.cartoonSize.setVisibility(View.GONE);
            }
            if (editStatus == EditEnum.EDIT_STATUS) {
                holder.downloadCheckBox.setVisibility(View.VISIBLE);
            } else if (editStatus == EditEnum.DONE_STATUS) {
                holder.downloadCheckBox.setVisibility(View.GONE);
            }

            // The checkbox is rebound on every bind, so a recycled row shows this item's flag and
            // its clicks change this item.
            holder.downloadCheckBox.setChecked(downLoadModelInfo.isSelectedFlag);
            holder.downloadCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    downLoadModelInfo.isSelectedFlag = checkBox.isChecked();
                    postSelectCountEvent();
                }
            });
        }

        /**
         * 设置ViewHolder的Map
         */
        private void setViewHolderTag(ViewHolder holder, DownLoadModelInfo downLoadModelInfo) {
            // values().remove drops the entry that a recycled holder still has for the comic it
            // showed before; the comic's key is then pointed at this holder.
            tagMap.values().remove(holder);
            if (tagMap.containsKey(downLoadModelInfo.getOpsId())) {
                tagMap.remove(downLoadModelInfo.getOpsId());
            }
            tagMap.put(downLoadModelInfo.getOpsId(), holder);
        }

        public void setEditType(int editType) {
            // Redraws all rows, so each checkbox's visibility follows the new mode.
            this.editStatus = editType;
            notifyDataSetChanged();
        }

        public long getSizeWithId(String id) {
            long size = 0;
            // Returns 0 when the comic's folder is missing or is not a directory.
            File file = new File(DownLoadPathHelper.getInstance().getDownloadComicModelPath(id));
            if (file.exists() && file.isDirectory()) {
                size = getSize(file);
            }
            return size;
        }

        public long getSize(File file) {
            // Adds up file lengths recursively; a directory whose listing is null or empty adds 0.
            long size = 0;
            if (file.exists()) {
                if (!file.isFile()) {
                    File[] fileList = file.listFiles();
                    if (fileList != null && fileList.length > 0) {
                        for (File child : fileList) {
                            size += getSize(child);
                        }
                    }
                } else {
                    size = file.length();
                }
            }
            return size;
        }
    }


}
