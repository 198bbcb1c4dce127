/*
 * Shows the novels held by DownLoadHelper in a list, in the reverse of the order getNovels
 * returns, and shows a no-data view when there are none. It also relays bookrack edit, select-all
 * and delete events to its NovelDownloadAdapter. The adapter is created only in loadData, which
 * runs while it is still null and the fragment becomes visible; later refreshes re-read the list
 * and push it into that same adapter. Item clicks index into novelDetailModels, so that field must
 * keep the same order as the adapter's data. Network events restart NovelDownloadService when a
 * connection returns and mark downloads when it drops.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.NovelDownloadEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.novel.NovelDownloadAdapter;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.service.NovelDownloadService;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.ui.activity.novel.NovelChapterListActivity;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 已下载小说列表
 */
public class NovelDownloadFragment extends BaseDownloadFragment {
    public final static String URI = "NovelDownloadFragment";
    private static final String TAG = NovelDownloadFragment.class.getSimpleName();

    @InjectView(R.id.lv_novel_download)
    ListView lvNovelDownload;
    @InjectView(R.id.novel_content)
    RelativeLayout contentLayout;
    @InjectView(R.id.nodata_layout)
    View nodataLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView onDataHintTv;

    /**
     * Current list as last read from DownLoadHelper and reversed in place; adapter positions map
     * directly to indexes here.
     */
    private ArrayList<DownLoadModelInfo> novelDetailModels;
    /**
     * Stays null until loadData finds at least one novel, so most methods null-check it before
     * use.
     */
    private NovelDownloadAdapter mAdapter;

    public static NovelDownloadFragment newInstance(Bundle bundle) {
        NovelDownloadFragment fragment = new NovelDownloadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Deletes one novel through NovelUtil and then re-reads and redraws the whole list. When
     * called from the delete loop, the list is re-read once per deleted item. Nothing happens
     * while mContext is null.
     */
    public void deleteDownloadNovel(DownLoadModelInfo detailModel){
        if (mContext!=null){
            NovelUtil.deleteNovel(detailModel);
            refreshDownloadList();
        }
    }

    @Override
    protected void refreshBookRackData() {
        //  刷新数据
        refreshDownloadList();
        // Posts whether the freshly read list is empty. The second argument is false here, while
        // the confirmed delete passes true.
        postDataEmptyEvent(GZUtils.isEmptyCollection(novelDetailModels), false);
    }

    /**
     *  刷新小说数据列表
     */
    private void refreshDownloadList() {
        novelDetailModels = (ArrayList<DownLoadModelInfo>) DownLoadHelper.getInstance().getNovels();
        // Views are null-checked here, unlike in loadData. On an empty result the adapter is left
        // holding its previous data, and only the visibility changes.
        if (GZUtils.isEmptyCollection(novelDetailModels)){
            if (nodataLayout != null)
                nodataLayout.setVisibility(View.VISIBLE);
            if (lvNovelDownload != null)
                lvNovelDownload.setVisibility(View.GONE);
        }else {
            if (nodataLayout != null)
                nodataLayout.setVisibility(View.GONE);
            if (lvNovelDownload != null)
                lvNovelDownload.setVisibility(View.VISIBLE);
            // Reversed in place before it reaches the adapter so that the click handler's
            // novelDetailModels.get(position) matches the row shown.
            Collections.reverse(novelDetailModels);
            if (mAdapter!=null){
                mAdapter.setCount(novelDetailModels);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Clears any selection after every refresh, including when the list turned out empty.
        if (mAdapter!=null)
            mAdapter.setSelectedStatus(false);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_novel_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        onDataHintTv.setText(getString(R.string.download_no_prompt));
    }

    /**
     * Both known statuses only force contentLayout to redraw. Any status, known or not, is still
     * forwarded to the adapter, and selection is cleared. Exceptions, such as contentLayout not
     * yet being bound, are printed and swallowed.
     */
    public void setEditType(int status){
        try {
            switch (status){
                case EditEnum.EDIT_STATUS:
                    contentLayout.invalidate();
                    break;
                case EditEnum.DONE_STATUS:
                    contentLayout.invalidate();
                    break;
            }
            if (mAdapter!=null){
                mAdapter.setEditType(status);
                mAdapter.setSelectedStatus(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter is built only when there is at least one novel. If the list is empty, mAdapter
     * stays null, so the next time the fragment becomes visible this method runs again instead of
     * refreshBookRackData.
     */
    private void loadData() {
        novelDetailModels = (ArrayList<DownLoadModelInfo>) DownLoadHelper.getInstance().getNovels();
        if (novelDetailModels!=null && novelDetailModels.size()>0){
            nodataLayout.setVisibility(View.GONE);
            lvNovelDownload.setVisibility(View.VISIBLE);
            Collections.reverse(novelDetailModels);
            // The adapter receives this fragment as well as the context.
            mAdapter = new NovelDownloadAdapter(mContext,this);
            mAdapter.setCount(novelDetailModels);
            lvNovelDownload.setAdapter(mAdapter);
        }else {
            nodataLayout.setVisibility(View.VISIBLE);
            lvNovelDownload.setVisibility(View.GONE);
        }
        postDataEmptyEvent(GZUtils.isEmptyCollection(novelDetailModels), false);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        lvNovelDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status must equal "SUCCESS" to open the chapter list. If getChapters is null,
                // the click does nothing.
                DownLoadModelInfo detailModel = novelDetailModels.get(position);
                if(detailModel.getStatus().equals("SUCCESS")){
                    Intent intent =new Intent(mContext,NovelChapterListActivity.class);
                    if(detailModel.getChapters()!=null){
                        // Chapters are kept as a JSON string on the download record and are parsed
                        // into Chapter objects to pass with the Intent.
                        ArrayList<Chapter> mChapters = (ArrayList<Chapter>)JSON.parseArray(detailModel.getChapters(), Chapter.class);
                        intent.putExtra("",mChapters);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Returns without a dialog when nothing is selected. Deletion happens only after the user
     * confirms.
     */
    private void deleteSelectData() {
        if (mAdapter!=null){
            int count=mAdapter.getSelectedCount();
            if (count==0)
                return;
            GeneralDialog mOKCancelDialog=showOkCancelDialog(getString(R.string.text_ok_delete_comic));
            mOKCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    if (mAdapter!=null){
                            // Each deleteDownloadNovel call re-reads novelDetailModels, so the
                            // empty check below sees the list after every deletion.
                            for (DownLoadModelInfo detailModel : mAdapter.getSelectedList()) {
                                deleteDownloadNovel(detailModel);
                            }
                        postDataEmptyEvent(GZUtils.isEmptyCollection(novelDetailModels),true);
                        showShortToast(getString(R.string.text_success_delete));
                        // Tells the mine screen that its download data changed.
                        EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_download")); //同步“我的”UI
                    }
                }
            });
        }
    }

    public void onEvent(DownloadEvent.StopAllDownloadEvent e) {
    }
    /**
     * 开始所有下载
     */
    public void onEvent(DownloadEvent.RedownloadNovelEvent e) {
        // Uses the application context so the service is not tied to this fragment's activity.
        // getActivity must be non-null when the event arrives.
        NovelDownloadService.startMyService(getActivity().getApplicationContext());
    }

    public void onEvent(DownloadEvent.RedownloadNovelChapterEvent e) {
        NovelDownloadService.startMyService(getActivity().getApplicationContext());
    }

    public void onEvent(BookRackEditStateEvent event) {
        // Edit, select and delete events are ignored unless the activity exists and this fragment
        // is the one visible to the user, so only the shown bookrack tab reacts.
        if (isNullActivity()) return;
        if (!isVisibleToUser()) { return; }
        setEditType(event.getEditEnum());
    }

    public void onEvent(BookRackEditSelectEvent event) {
        if (isNullActivity()) return;
        if (!isVisibleToUser())
            return;
        if (mAdapter==null) return;
        boolean isSelectAll=event.isSelectAll();
            mAdapter.setSelectedStatus(isSelectAll);
    }

    public void onEvent(BookRackDeleteEvent event) {
        if (isNullActivity()) return;
        if (!isVisibleToUser())
            return;
        deleteSelectData();
    }

    public void onEvent(final NetworkEvent e){
        // The whole switch runs only when checkNetState reports a connection at handling time. The
        // service restarts only on a change from no connection to Wi-Fi or mobile; for example,
        // Wi-Fi to mobile does not restart it.
        if (NetworkUtils.checkNetState(mContext)){
            switch (e.status) {
                case NetworkEvent.NETWORK_WIFI:
                    if (e.oldStatus==NetworkEvent.NETWORK_NO_CONNECT){
                        NovelDownloadService.startMyService(getActivity().getApplicationContext());
                    }
                    break;
                case NetworkEvent.NETWORK_MOBILE:
                    if (e.oldStatus==NetworkEvent.NETWORK_NO_CONNECT){
                        NovelDownloadService.startMyService(getActivity().getApplicationContext());
                    }
                    break;
                case NetworkEvent.NETWORK_NO_CONNECT:
                    // Lets DownLoadHelper update download state for the lost connection, then
                    // redraws rows so they show the new state.
                    DownLoadHelper.getInstance().setNetDisconnectDownloadNovelState();
                    refreshList();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    /**
     *  刷新列表界面
     */
    private void refreshList() {
        // Does nothing until loadData has created the adapter. Unlike refreshDownloadList, it does
        // not toggle the no-data view or clear the selection.
        if (mAdapter!=null){
            novelDetailModels = (ArrayList<DownLoadModelInfo>) DownLoadHelper.getInstance().getNovels();
            Collections.reverse(novelDetailModels);
            if (mAdapter!=null){
                mAdapter.setCount(novelDetailModels);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
    * 下载完一本小说
    * */
    public void onEvent(NovelDownloadEvent novelDownloadEvent) {
        refreshList();
    }


    /**
     * The first visible time builds the list and adapter. After that, each time the fragment
     * becomes visible it refreshes the data and posts the empty state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isNullActivity()) return;
        if (!isVisibleToUser()) { return; }
        if(mAdapter == null){
            loadData();
        }else {
            refreshBookRackData();
        }
    }
}
