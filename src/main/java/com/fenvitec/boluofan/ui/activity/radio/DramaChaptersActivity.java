/*
 * Shows the chapters of one radio drama, lets the user tick the ones not yet on the device, and
 * queues them for download. initData reads the drama id from the intent and requests the drama
 * detail, and the sorted chapters go into ChapterManagerAdapter. onResume rebuilds
 * mMapDownloadChapterModel from the database, and isDownLoad checks that map to grey out
 * downloaded rows and keep them out of selection and counts. Every selection change ends in
 * changSelectText, which recomputes the summary and both buttons. The download action checks the
 * network, passes the selection to RadioDownloadUtil, reports the chapter ids and opens the
 * download page.
 */
package com.fenvitec.boluofan.ui.activity.radio;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.radio.RadioDetailModel;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.radio.RadioDownloadUtil;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadRadioChapterActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.fragment.detail.read.BaseReadDetailFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DramaChaptersActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = DramaChaptersActivity.class.getSimpleName();
    @InjectView(R.id.select_bt_framelayout)
    FrameLayout selectBtFrameLayout;
    @InjectView(R.id.download_bt_framelayout)
    FrameLayout downloadBtFrameLayout;
    @InjectView(R.id.select_bt)
    TextView selectBt;
    @InjectView(R.id.download_bt)
    TextView downloadBt;
    @InjectView(R.id.lv_chapter_list)
    ListView mLvChapterList;
    @InjectView(R.id.select_chapter_size)
    TextView selectChapterSizeTv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    /**
     * Adapter for mLvChapterList; its DramaChapter items carry the select flags that the counting
     * and download methods read.
     */
    private ChapterManagerAdapter mAdapter;
    private GZRadioHelper mRadioHelper = null;
    private List<DramaChapter> mChapterList = null;
    /**
     * Drama from the last successful detail load; it stays null if the server sent none, and is
     * then passed on as null to the download util and the download page.
     */
    private DramaBean mDramaBean = null;
    private String mDramaId;
    /**
     * Maps a chapter id to its download record for this drama and is rebuilt from the database on
     * each onResume; the mere presence of a key makes isDownLoad report that chapter as
     * downloaded.
     */
    private Map<String, DownLoadDramaChapterModel> mMapDownloadChapterModel = new HashMap<>();
    // 下载工具
    private RadioDownloadUtil mRadioDownloadUtil;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // title and actionBar come from BaseActivity and are touched only when a toolbar exists;
        // the back arrow then acts like the system back key.
        if (toolbar != null) {
            title.setText(getString(R.string.text_drama_download));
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
    public int getContentView() {
        return R.layout.activity_drama_chapters;
    }

    /**
     * The download button starts disabled; changSelectText enables it once at least one chapter is
     * selected.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        // 设置按钮不能点击
        downloadBtFrameLayout.setEnabled(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 下载工具
        mRadioDownloadUtil = RadioDownloadUtil.getInstance(getApplicationContext());
        // 数据库
        mRadioHelper = GZRadioHelper.getInstance();
        // Registered here and unregistered in onDestroy, so the subscription spans from initData
        // to onDestroy.
        EventBus.getDefault().register(this);
        // 剧的id
        mDramaId = getIntent().getStringExtra("DRAMA_ID");
        // adapter
        mAdapter = new ChapterManagerAdapter(this);
        // The adapter is created and attached before the request starts, so the success callback
        // can hand it the chapter list.
        mLvChapterList.setAdapter(mAdapter);
        // 从服务器获取数据
        httpGetRadioDetail();

    }

    /**
     * 设置标题
     *
     * @param titleText
     */
    private void setMyTitle(CharSequence titleText) {
        // A null text is ignored, so a drama without a name keeps the title set in initActionBar.
        if (titleText != null && title != null) {
            title.setText(titleText);
        }
    }


    // 初始化下载完成的章节集映射表
    private void initDownloadedChapterMap() {
        // Clearing first means chapters whose records left the database stop counting as
        // downloaded. Records are keyed by getChapterId, null entries are skipped, and a later
        // record with the same chapter id replaces the earlier one.
        mMapDownloadChapterModel.clear();
        List<DownLoadDramaChapterModel>
                modelList = mRadioHelper.findAllDownLoadDramaChapterList(mDramaId, true);
        if (!GZUtils.isEmptyCollection(modelList)) {
            for (DownLoadDramaChapterModel model : modelList) {
                if (model != null) {
                    mMapDownloadChapterModel.put(model.getChapterId(), model);
                }
            }
        }
    }

    // 从服务器获取数据
    private void httpGetRadioDetail() {
        // Without a drama id there is nothing to request, so the screen shows a load failure and
        // closes; the retry from the error view also passes through this check.
        if (mDramaId == null) { // 报错
            showShortToast(getString(R.string.fail_load_general));
            finish();
            return;
        }
        ApiImpl.getInstance().getRadioDetail(mDramaId, new NewSimpleJoyResponce<RadioDetailModel>() {

            @Override
            public void onSuccess(RadioDetailModel model) {
                // The response must pass isHttpRequestOk and then have non-null data and detail; a
                // failure at any step switches the progress layout to its error view, whose tap
                // retries the request.
                if (!isHttpRequestOk(model)) { // 服务器下发数据错误
                    toError();
                } else {
                    RadioDetailModel.DataBean
                            dataBean = model.getData();
                    if (dataBean == null) {
                        toError();
                    } else {

                        RadioDetailBean
                                radioDetailBean = dataBean.getDetail();
                        if (radioDetailBean == null) {
                            toError();
                        } else {


                            // If the server sends no chapters, setChapterListData leaves
                            // mChapterList as it was (null on the first load), and that is what
                            // the adapter receives.
                            mDramaBean = radioDetailBean.getDrama();
                            // 设置章节集
                            setChapterListData(radioDetailBean.getDramaChapters());
                            // 展示
                            mAdapter.setCount(mChapterList);

                            if (mDramaBean != null) {
                                String
                                        dramaName = mDramaBean.dramaName;
                                setMyTitle(dramaName);
                            }

                            toMain();
                        }
                    }
                }
            }


            @Override
            public void onError(JoyBaseException errorException, RadioDetailModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Reports whether getContext still gives a context when the task finishes.
                return getContext() != null;
            }
        });
    }

    private void toMain() {
        // This helper and the two below do nothing when the progress layout is not bound, for
        // example after the injector's reset.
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

    // 设置章节集
    private void setChapterListData(List<DramaChapter> list) {
        // A null or empty list leaves mChapterList untouched. Otherwise the same list object is
        // reused: it is cleared, refilled with the server's chapters and sorted in place with the
        // chapter comparator from BaseReadDetailFragment, built with false.
        if (!GZUtils.isEmptyCollection(list)) {
            if (mChapterList == null) {
                mChapterList = new ArrayList<>();
            }
            mChapterList.clear();
            mChapterList.addAll(list);

            // 排序
            Collections.sort(mChapterList,
                    new BaseReadDetailFragment.SortByDramaChapter(
                            false));
        }
    }


    // 跳转到下载页
    private void startDownloadRadioPage() {

        // Falls back to mDramaId when the detail load gave no mDramaBean. This screen finishes after starting
        // the download page, but the caller's remaining steps still run.
        Intent intent = new Intent(getApplicationContext(), DownLoadRadioChapterActivity.class);
        intent.putExtra("drama_id", mDramaBean != null ? mDramaBean.dramaId : mDramaId);
        // The whole DramaBean goes along under its class name as the extra key, passed as a
        // Serializable or Parcelable extra; it may be null.
        intent.putExtra(DramaBean.class.getName(), mDramaBean);

        startActivity(intent);
        finish();
    }


    @Override
    public void initEvent(Bundle savedInstanceState) {
        selectBtFrameLayout.setOnClickListener(this);
        downloadBtFrameLayout.setOnClickListener(this);
        // Tapping the error view re-runs httpGetRadioDetail, the only way to retry after a failed
        // load.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {

                httpGetRadioDetail();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.select_bt_framelayout:
                if (mAdapter != null) {
                    // Toggles from the button's current state: if it was not selected, every
                    // chapter not yet downloaded becomes selected and the button turns selected;
                    // otherwise all of them are cleared. changSelectText then recomputes and may
                    // override the label, for example resetting it when no chapter can be
                    // selected.
                    boolean select = selectBt.isSelected();
                    mAdapter.changeSelectState(!select);
                    selectBt.setSelected(!select);
                    selectBt.setText(!select ? getString(R.string.text_all_select) : getString(R.string.text_none_select));
                }
                changSelectText();
                break;

            case R.id.download_bt_framelayout:
                // 网络情况判断
                if (!SystemUtil.checkNetState(getContext())) {
                    // With no connection the tap only shows a toast; nothing is queued and the
                    // selection is kept.
                    showShortToast(getString(R.string.toast_network_error));
                    break;
                }
                // -------- 下载 --------
                if (mAdapter != null) {
                    // On Wi-Fi the download starts at once. On mobile data it starts at once only
                    // when the saved useMobileDataDownload preference is true (default false);
                    // otherwise the dialog's listener runs the same steps. On any other network
                    // type nothing happens.
                    int netWorkType = NetworkUtils.getNetWorkType(getContext());
                    if (netWorkType == NetworkUtils.NETWORK_WIFI) { // WI-FI
                        // download reads the current selection, so clearing the selection has to
                        // come after it.
                        download();
                        // 跳转到下载页面
                        startDownloadRadioPage();
                        // 取消全选
                        mAdapter.changeSelectState(false);
                        changSelectText();
                    } else if (NetworkUtils.isMobileNetActive(netWorkType)) { // 移动网络

                        boolean useMobileDataDownload = SharePrefUtil.getBoolean(getContext(), "useMobileDataDownload", false);
                        if (useMobileDataDownload) { // 使用
                            download();
                            // 跳转到下载页面
                            startDownloadRadioPage();
                            // 取消全选
                            mAdapter.changeSelectState(false);
                            changSelectText();
                        } else {
                            // The listener passed here repeats the Wi-Fi steps; CustomDialogUtils
                            // decides which dialog button triggers it.
                            CustomDialogUtils.showCustomDialog(getContext(), "", getString(R.string.dialog_use_mobile_data_download_desc),
                                    getString(R.string.cancel),
                                    getString(R.string.continue_text), false, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            download();
                                            // 跳转到下载页面
                                            startDownloadRadioPage();
                                            // 取消全选
                                            mAdapter.changeSelectState(false);
                                            changSelectText();

                                        }
                                    });
                        }

                    }

                }
                break;
            default:
                break;
        }
    }


    private void download() {
        // getSelectChapters collects every chapter whose select flag is set, in list order; the
        // same list goes both to the download util and to the count upload.
        List<DramaChapter> selectChapterList = mAdapter.getSelectChapters();
        mRadioDownloadUtil.downloadArray(selectChapterList, mDramaBean);
        // 上传下载次数
        httpUploadDownloadCount(selectChapterList);

    }

    // 上传下载次数
    private void httpUploadDownloadCount(List<DramaChapter> chapterList) {
        // A null or empty selection sends nothing.
        if (!GZUtils.isEmptyCollection(chapterList)) {
            // 剧的Id
            String dramaId = null;
            // dramaId comes from the first non-null chapter with a non-empty drama id, and every
            // non-null chapter adds its id. For example, chapters A and B of the same drama give
            // one request with that drama id and the ids [A, B].
            List<String> idList = new ArrayList<>(chapterList.size());
            for (DramaChapter chapter : chapterList) {
                if (chapter != null) {
                    if (TextUtils.isEmpty(dramaId)) {
                        dramaId = chapter.getDramaId();
                    }
                    idList.add(chapter.getId());
                }
            }

            // If no chapter carried a drama id, no request is made. Any exception from building
            // the JSON or starting the call is printed and dropped, and the response is ignored,
            // so a failed count never stops the download.
            if (!TextUtils.isEmpty(dramaId)) {
                try {
                    String
                            chapterIdsJson = JSONHelper.getInstance().toJsonArray(idList);//json
                    ApiImpl.getInstance().statisticsDownLoadCount(dramaId,
                            chapterIdsJson, new NewSimpleJoyResponce<BaseCodeModel>() {
                                @Override
                                public void onSuccess(BaseCodeModel model) {

                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }


    /**
     * Recomputes the summary line and both buttons from the adapter. The select button is selected
     * and shows the none-select label only when every chapter not yet downloaded is selected. For
     * example, with 5 chapters of which 2 are downloaded, picking all 3 others flips it, while
     * picking 2 of them leaves the all-select label. Download is enabled and highlighted only when
     * at least one chapter is selected.
     */
    private void changSelectText() {
        if (mAdapter != null) {
            final ChapterManagerAdapter.SelectChapterInfo selectChapterInfo = mAdapter.getSelectChapterInfo();
            // The summary shows the number of selected chapters and their summed byte size as text
            // from Formatter; for example, three chapters of 2,000,000 bytes each give a total of
            // 6,000,000 bytes.
            long totalChapterSize = selectChapterInfo.getTotalSize();
            String
                    fileSize = Formatter.formatFileSize(getContext(), totalChapterSize);
            selectChapterSizeTv.setText(getString(R.string.format_radio_download_chapter_select, selectChapterInfo.getChapterNum() + "", fileSize));
            int selectCount = mAdapter.getSelectCount();

            if (selectCount > 0) {
                if (selectCount == mAdapter.getAvailableCount()) {
                    selectBt.setSelected(true);
                    selectBt.setText(getString(R.string.text_none_select));
                } else {
                    selectBt.setSelected(false);
                    selectBt.setText(getString(R.string.text_all_select));
                }

                downloadBt.setTextColor(getResources().getColor(R.color.text_66));
                // 按钮可以点击
                downloadBtFrameLayout.setEnabled(true);
                // 下载边框点亮
                downloadBt.setSelected(true);
            } else {
                selectBt.setText(getString(R.string.text_all_select));
                downloadBt.setTextColor(getResources().getColor(R.color.text_BA));
                // 按钮不可以点击
                downloadBtFrameLayout.setEnabled(false);
                // 全选边框
                selectBt.setSelected(false);
                // 下载边框
                downloadBt.setSelected(false);
            }
        }


    }


    /**
     * Holds the four views of one list row, so each inflated row looks them up once; getView
     * stores it as the row view's tag.
     */
    public static class ViewHolder {
        ImageView imgSelect;
        TextView tvChapterInfo;
        TextView tvChapterSize;
        ViewGroup layoutRoot;

        ViewHolder(View view) {
            layoutRoot = (ViewGroup) view.findViewById(R.id.layout_root);
            imgSelect = (ImageView) view.findViewById(R.id.img_chapter_select);
            tvChapterInfo = (TextView) view.findViewById(R.id.tv_chapter_info);
            tvChapterSize = (TextView) view.findViewById(R.id.tv_chapter_size);
        }

    }

    /**
     * Binds the DramaChapter items in BaseAdapter's listData to rows. The select flag lives on
     * each DramaChapter, so a selection survives row recycling and the counting methods can read
     * it back.
     */
    private class ChapterManagerAdapter extends BaseAdapter<DramaChapter> {


        private ChapterManagerAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;


            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_drama_chapters, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DramaChapter chapter = listData.get(position);

            String
                    chapterInfo = mContext.getString(R.string.format_radio_chapter_name, GZUtils.formatDecimalPoint(chapter.getChapterIndex()), StringUtils.formatNull(chapter.getChapterName()));
            holder.tvChapterInfo.setText(chapterInfo);
            holder.tvChapterSize.setText(
                    Formatter.formatFileSize(mContext, chapter.getChapterSize()));


            // Downloaded rows are greyed, lose their click listener and background, and have their
            // select flag forced off, so a chapter downloaded after being ticked drops out of the
            // selection once its row is drawn.
            if (isDownLoad(chapter)) { // 已经下载

                holder.tvChapterInfo.setTextColor(mContext.getResources().getColor(R.color.text_BA));
                // A recycled row may still carry a listener bound to another chapter; clearing it
                // stops a tap here from toggling that chapter.
                holder.layoutRoot.setOnClickListener(null);
                holder.layoutRoot.setBackgroundDrawable(null);

                // 不能点击
                chapter.setSelect(false);

            } else {

                holder.layoutRoot.setBackgroundResource(R.drawable.selector_bg_general);
                holder.tvChapterInfo.setTextColor(mContext.getResources().getColor(R.color.cc3));

                // 条目点击事件
                holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Checked again at tap time because onResume may have rebuilt the
                        // downloaded map since the row was bound. The new flag is the opposite of
                        // what the row's image shows, and then the list is redrawn and the summary
                        // refreshed.
                        if (!isDownLoad(chapter)) {// 没有下载

                            // 设置是否选择
                            chapter.setSelect(!holder.imgSelect.isSelected());
                            ChapterManagerAdapter.this.notifyDataSetChanged();
                            changSelectText();
                        }

                    }
                });

            }

            // Set for every row, downloaded or not, so a recycled image never keeps the previous
            // chapter's state.
            boolean select = chapter.isSelect();
            holder.imgSelect.setSelected(select);
            return convertView;
        }


        /**
         * Sets the flag on each non-null chapter that is not downloaded, and redraws the list even
         * when the list is empty.
         */
        public void changeSelectState(boolean isSelect) {
            if (listData != null && listData.size() > 0) {
                int size = listData.size();
                for (int i = 0; i < size; i++) {
                    DramaChapter
                            dramaChapter = listData.get(i);

                    if (dramaChapter != null && !isDownLoad(dramaChapter)) {
                        dramaChapter.setSelect(isSelect);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * 获得被选择的资源个数
         *
         * @return
         */
        public int getSelectCount() {

            // getSelectCount, getAvailableCount and getSelectChapterInfo all skip downloaded
            // chapters; changSelectText compares the first two to choose the select button's
            // label.
            int selectCount = 0;
            if (listData != null && listData.size() > 0) {
                int size = listData.size();
                for (int i = 0; i < size; i++) {
                    DramaChapter
                            dramaChapter = listData.get(i);

                    if (!isDownLoad(dramaChapter)) {
                        if (dramaChapter.isSelect()) {
                            selectCount++;
                        }
                    }
                }
            }
            return selectCount;
        }

        public int getAvailableCount() {
            int availableCount = 0;
            if (listData != null && listData.size() > 0) {
                int size = listData.size();
                for (int i = 0; i < size; i++) {
                    DramaChapter
                            dramaChapter = listData.get(i);

                    if (!isDownLoad(dramaChapter)) {
                        availableCount++;
                    }
                }
            }
            return availableCount;
        }


        /**
         * A single pass gathers both the count and the total size of the selected chapters that
         * are not downloaded, with the size summed as a long.
         */
        public SelectChapterInfo getSelectChapterInfo() {

            SelectChapterInfo selectChapterInfo = new SelectChapterInfo();

            int chapterNum = 0;
            long totalSize = 0;
            if (listData != null && listData.size() > 0) {
                int size = listData.size();
                for (int i = 0; i < size; i++) {
                    DramaChapter
                            dramaChapter = listData.get(i);

                    if (!isDownLoad(dramaChapter)) {
                        if (dramaChapter.isSelect()) {
                            chapterNum++;
                            totalSize += dramaChapter.getChapterSize();
                        }
                    }
                }
            }
            selectChapterInfo.setChapterNum(chapterNum);
            selectChapterInfo.setTotalSize(totalSize);

            return selectChapterInfo;
        }


        /**
         * 获得所有的章节
         *
         * @return
         */
        public List<DramaChapter> getAllDatas() {
            // Never returns null, so callers can size and index the result directly; when the list
            // exists, this is the adapter's own list rather than a copy.
            if (listData == null) {
                return new ArrayList<DramaChapter>();
            }
            return listData;
        }


        public ArrayList<DramaChapter> getSelectChapters() {
            ArrayList<DramaChapter>
                    downs = new ArrayList<DramaChapter>();
            final int size = getAllDatas().size();
            for (int i = 0; i < size; i++) {
                if (getAllDatas().get(i).isSelect()) {
                    downs.add(getAllDatas().get(i));
                }
            }
            return downs;
        }


        /**
         * Carries the count and total byte size built by getSelectChapterInfo.
         */
        public class SelectChapterInfo {

            public int getChapterNum() {
                return chapterNum;
            }

            public void setChapterNum(int chapterNum) {
                this.chapterNum = chapterNum;
            }

            int chapterNum;

            public long getTotalSize() {
                return totalSize;
            }

            public void setTotalSize(long totalSize) {
                this.totalSize = totalSize;
            }

            long totalSize;
        }
    }


    /**
     * 判断是否已经下载
     *
     * @param chapter
     * @return
     */
    private boolean isDownLoad(DramaChapter chapter) {
        // A chapter counts as downloaded when its id is a key in mMapDownloadChapterModel. A null
        // chapter or an empty map both give false, so before the first rebuild in onResume no
        // chapter is treated as downloaded.
        boolean isDownload = false;

        if (chapter != null) {
            DownLoadDramaChapterModel
                    dramaChapterModel = mMapDownloadChapterModel.get(chapter.getId());
            if (dramaChapterModel != null) {
                isDownload = true;
            }
        }

        return isDownload;
    }

    @Override
    protected void onResume() {
        super.onResume(); // +++ 统计界面 +++
        // Reloading on every resume keeps the greyed rows and the counts in step with the
        // database, and the redraw applies the result to the visible rows.
        initDownloadedChapterMap();
        mAdapter.notifyDataSetChanged();

        // Page analytics start here and end in onPause under the same TAG, so these calls and the
        // ones in onPause must stay paired.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause(); // +++ 统计界面 +++
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
