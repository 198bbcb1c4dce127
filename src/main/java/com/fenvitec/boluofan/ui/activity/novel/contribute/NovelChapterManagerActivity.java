/*
 * Lists the chapters of one novel page by page in a swipe-to-refresh list and lets the author sort
 * them, add a chapter, or edit or delete one. Every load goes through httpGetChapterList. It
 * either replaces the list from page 1 or appends the next page, and it ignores replies from
 * superseded requests by checking a request counter. Pull-to-refresh, the sort toggle, a
 * successful delete, the error-view retry and an upload-finish event all reload from page 1, while
 * reaching the list bottom appends. Each row's "more" button opens a reused menu dialog whose
 * choices lead to httpDeleteChapter or the edit page.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelChapterInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelEventChapterManagerBean;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterDeleteModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.MenuListAlertDialog;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节管理
 */
public class NovelChapterManagerActivity extends BaseNovelContributeActivity {


    private GZRecyclerView mRyChapters = null;
    private ChapterAdapter mChapterAdapter = null;
    private SwipeRefreshLayout mRefreshLayout = null;
    private ViewGroup mLayoutAddChapter = null;
    private MenuListAlertDialog mMenuListAlertDialog = null;
    /**
     * Sort order sent with every list request; toggled by the sort menu item, and it also picks
     * the toolbar sort icon.
     */
    private boolean mASC = false;
    /**
     * Next page number to request. It is reset to 1 by full reloads and advanced only after a
     * non-empty page arrives, so after an empty page the next bottom scroll asks for the same page
     * again.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Incremented once per request; each callback compares it with the id it captured. Example: an
     * append gets id 3, then a refresh gets id 4, so when the append reply arrives 3 != 4 and it
     * is dropped.
     */
    private int mRequestId = 0;
    /**
     * Blocks only append loads while a request is pending; full reloads still go out and win
     * through mRequestId.
     */
    private boolean mLoading = false;


    @Override
    public int getContentView() {
        return R.layout.activity_novel_chapter_manager;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // toolbar, title and actionBar come from the base activity; nothing is set up when there
        // is no toolbar.
        if (toolbar != null) {

            title.setText(getString(R.string.title_activity_novel_chapter_manager));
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
        super.initView(savedInstanceState);
        // The add-chapter bar starts hidden and is shown by toMain or toNoData once the first load
        // settles.
        mLayoutAddChapter = (ViewGroup) findViewById(R.id.layout_create_chapter);
        mRyChapters = (GZRecyclerView) findViewById(R.id.ry_chapters);
        mRyChapters.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mChapterAdapter = new ChapterAdapter();
        mRyChapters.setAdapter(mChapterAdapter);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srf);
        //默认隐藏
        mLayoutAddChapter.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be set before the first fetch, because httpGetChapterList returns without a request
        // when it is null.
        mPassNovelInfoBean = getPassNovelInfoBean();
        httpGetChapterList(false);

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetChapterList(false);
            }
        });
        // Refresh is enabled only when the list reports reaching its top, and any vertical scroll
        // disables it, so swipes inside the list are not taken as pull-to-refresh; reaching the
        // bottom loads the next page.
        mRyChapters.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
            @Override
            public void onScrollTop() {
                mRefreshLayout.setEnabled(true);
            }

            @Override
            public void onScrollBottom() {
                httpGetChapterList(true);
            }

            @Override
            public void onScrolling(int dy) {
                if (dy != 0) {
                    mRefreshLayout.setEnabled(false);
                }
            }
        });
        mLayoutAddChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCreateChapterPage();
            }
        });
    }


    /**
     * With append false it resets to page 1 and replaces the rows; with append true it requests
     * mPage and adds the rows after the current ones. It does nothing without novel info.
     */
    private void httpGetChapterList(final boolean append) {
        if (mPassNovelInfoBean == null) {
            return;
        }

        // A second bottom-scroll while a load is pending would request the same page twice, so it
        // is skipped.
        if (append && mLoading) {
            return;
        }
        // The id is captured before the call so the callbacks can tell whether a newer request has
        // started since.
        final int requestId = ++mRequestId;
        mLoading = true;
        if (!append) {
            mPage = 1;
        }
        ApiImpl.getInstance().getContributionNovelChapterList(mPassNovelInfoBean.getNovelId(),
                ConstantValue.UserInfos.getUserId(),
                mPage,
                mPageSize,
                mASC,
                new NewJoyResponce<NovelChapterListModel>() {
                    @Override
                    public void onSuccess(NovelChapterListModel novelChapterListModel) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        mLoading = false;
                        mRefreshLayout.setRefreshing(false);
                        if (isHttpRequestOk(novelChapterListModel)) {
                            // An empty page shows the no-data view only when nothing is listed
                            // yet; otherwise the current rows stay as they are.
                            if (GZUtils.isEmptyCollection(novelChapterListModel.getData())) {
                                if (mChapterAdapter.isEmpty()) {
                                    toNoData();
                                }
                            } else {
                                // Example: page 1 returns 20 rows, mPage becomes 2, and the next
                                // bottom scroll requests page 2.
                                mPage++;
                                if (append) {
                                    mChapterAdapter.addDataList(novelChapterListModel.getData(), true);
                                } else {
                                    mChapterAdapter.setDataList(novelChapterListModel.getData(), true);
                                }
                                toMain();
                            }

                        } else {
                            // The server reported failure: the error view replaces the list only
                            // when no rows are shown, so rows already loaded stay visible.
                            if (mChapterAdapter.isEmpty()) {
                                toError();
                            }
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, NovelChapterListModel errorModel) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        mLoading = false;
                        GZUtils.outPrintln("获取章节列表失败-->" + errorException);
                        mRefreshLayout.setRefreshing(false);
                        if (mChapterAdapter.isEmpty()) {
                            toError();
                        }
                        if (isHttpErrorEmpty(errorModel)) {

                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return getContext() != null;
                    }
                });
    }

    /**
     * Sends the delete with the current user id written into the chapter bean. On a true result it
     * removes the row at once, re-checks whether refresh can be enabled, and reloads page 1; a
     * false result or a failed request shows a toast instead.
     */
    private void httpDeleteChapter(final NovelChapterInfoBean chapterInfo, final boolean localUpdate, boolean showLoading) {
        if (chapterInfo != null) {
            if (showLoading) {
                showProgressDialog(null, getString(R.string.loading_delete_novel_chapter));
            }
            // This writes into the same bean object the adapter holds for the row.
            chapterInfo.uploaderId = ConstantValue.UserInfos.getUserId();
            ApiImpl.getInstance().deleteContributionNovelChapter(chapterInfo, new NewJoyResponce<NovelChapterDeleteModel>() {
                @Override
                public void onSuccess(NovelChapterDeleteModel novelChapterDeleteModel) {
                    dismissProgressDialog();
                    if (isHttpRequestOk(novelChapterDeleteModel)) {
                        if (novelChapterDeleteModel.getData()) {
                            // The removal gives immediate feedback; the page-1 reload that follows
                            // then replaces the whole list.
                            mChapterAdapter.removeData(chapterInfo, true);
                            // After a removal the list may no longer scroll, so the top-reached
                            // callback that normally re-enables refresh might not come.
                            setRefreshLayoutState();
                            httpGetChapterList(false);
                        } else {
                            showLongToast(getString(R.string.fail_delete_novel_chapter));
                        }
                    } else {
                        showLongToast(getString(R.string.fail_delete_novel_chapter));
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, NovelChapterDeleteModel errorModel) {
                    dismissProgressDialog();
                    if (isHttpErrorEmpty(errorModel)) {
                        showLongToast(getString(R.string.fail_delete_novel_chapter));
                    } else {
                        // When the error model carries content, its message is shown instead of
                        // the generic failure text.
                        showLongToast(errorModel.message);
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return getContext() != null;
                }
            });

        }
    }

    /**
     * Waits 500 ms so the list can lay out after the data change, then enables refresh if the list
     * cannot scroll up, meaning it is at the top.
     */
    private void setRefreshLayoutState() {
        mRyChapters.postDelayed(new Runnable() {
            @Override
            public void run() {
                //不能向上滚动
                boolean canUpScroll = mRyChapters.canScrollVertically(-1);
                if (!canUpScroll) {
                    mRefreshLayout.setEnabled(true);
                }
            }
        }, 500);
    }

    /**
     * Opens the chapter editor with the novel info and the selected chapter;
     * startCreateChapterPage below sends the same intent without a chapter.
     */
    private void startEditChapterPage(NovelChapterInfoBean chapterInfo) {
        Intent intent = new Intent(getApplicationContext(), CreateNovelChapterActivity.class);
        putPassNovelInfoBean(intent);
        intent.putExtra(CreateNovelChapterActivity.INTENT_KEY_EDIT_NOVEL_CHAPTER, chapterInfo);
        startActivityForResult(intent, 0);

    }

    private void startCreateChapterPage() {
        Intent intent = new Intent(getApplicationContext(), CreateNovelChapterActivity.class);
        putPassNovelInfoBean(intent);
        startActivityForResult(intent, 0);
    }

    /**
     * The dialog is created once and reused; its menu and listener are replaced on every call so
     * the choice applies to the chapter tapped this time.
     */
    private void showMenuDialog(final NovelChapterInfoBean chapterInfoBean) {
        if (chapterInfoBean == null) {
            return;
        }
        if (mMenuListAlertDialog == null) {
            mMenuListAlertDialog = new MenuListAlertDialog(this);
        }
        //审核中的章节不能删除
        boolean enableDelete = !"AUDITING".equals(chapterInfoBean.publishStatus);
        mMenuListAlertDialog.setMenus(generateMenu(enableDelete));
        mMenuListAlertDialog.show();
        mMenuListAlertDialog.setOnSelectMenuListener(new MenuListAlertDialog.OnSelectMenuListener() {
            @Override
            public void onSelect(MenuListAlertDialog.MenuBean menuBean, boolean selectSame) {
                // Cancel matches neither case, so choosing it starts no action.
                switch (menuBean.getId()) {
                    case R.string.action_delete:
                        httpDeleteChapter(chapterInfoBean, true, true);
                        break;
                    case R.string.action_edit:
                        startEditChapterPage(chapterInfoBean);
                        break;
                }
            }
        });
    }

    private void dismissMenuDialog() {
        if (mMenuListAlertDialog != null) {
            mMenuListAlertDialog.dismiss();
        }
    }

    /**
     * Builds edit, then delete when allowed, then cancel; the capacity of 3 is the largest
     * possible size.
     */
    private List<MenuListAlertDialog.MenuBean> generateMenu(boolean enableDelete) {
        List<MenuListAlertDialog.MenuBean> list = new ArrayList<>(3);
        MenuListAlertDialog.MenuBean editMenu = new MenuListAlertDialog.MenuBean(0, R.string.action_edit, getString(R.string.action_edit), false);
        MenuListAlertDialog.MenuBean cancelMenu = new MenuListAlertDialog.MenuBean(0, R.string.action_cancel, getString(R.string.action_cancel), false);

        list.add(editMenu);
        //审核中的章节不能删除
        if (enableDelete) {
            MenuListAlertDialog.MenuBean deleteMenu = new MenuListAlertDialog.MenuBean(0, R.string.action_delete, getString(R.string.action_delete), true);
            list.add(deleteMenu);
        }

        list.add(cancelMenu);
        return list;
    }

    /**
     * Rows are showing, so the add-chapter bar is shown beside them.
     */
    @Override
    protected void toMain() {
        super.toMain();
        mLayoutAddChapter.setVisibility(View.VISIBLE);
    }

    @Override
    protected void toError() {
        super.toError();
        if (mProgressFrameLayout != null) {
            // Retry hides the add bar again until the reload settles, then reloads from page 1.
            mProgressFrameLayout.setErrorClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    mLayoutAddChapter.setVisibility(View.GONE);
                    httpGetChapterList(false);
                }
            });
        }
    }

    @Override
    protected void toNoData() {
        super.toNoData();
        // The add bar stays reachable on the empty view so the first chapter can be created.
        mLayoutAddChapter.setVisibility(View.VISIBLE);
        if (mProgressFrameLayout != null) {
            mProgressFrameLayout.setNoDataTextView(getString(R.string.empty_novel_chapter));
        }
    }

    /**
     * Only NOT_AUDITED gets the color #ffaa4d; AUDITED, any other state, and a null or empty state
     * all get text_99.
     */
    private int getPublishStateColor(String state) {
        int colorOther = getResources().getColor(R.color.text_99);
        if (!TextUtils.isEmpty(state)) {
            int colorNotAudited = Color.parseColor("#ffaa4d");
            int colorAudited = getResources().getColor(R.color.text_99);

            if (state.equals("AUDITED")) {
                //已通过
                colorOther = colorAudited;
            } else if (state.equals("NOT_AUDITED")) {
                //未通过
                colorOther = colorNotAudited;
            }
        }
        return colorOther;
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        // Flipping the order invalidates the options menu so setMenuItem runs again and swaps the
        // icon, then the list reloads from page 1 in the new order.
        switch (item.getItemId()) {
            case R.id.menu_sort:
                mASC = !mASC;
                invalidateOptionsMenu();
                httpGetChapterList(false);
                break;
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        super.setMenuItem(menu);
        getMenuInflater().inflate(R.menu.menu_novel_chapter_manager, menu);
        MenuItem sortMenu = menu.findItem(R.id.menu_sort);
        if (mASC) {
            sortMenu.setIcon(R.drawable.ic_sort_asc);
        } else {
            sortMenu.setIcon(R.drawable.ic_sort_desc);
        }
    }

    /**
     * Reloads from page 1 when an upload-finish result code arrives; a null event or any other
     * code is ignored.
     */
    public void onEvent(NovelEventChapterManagerBean eventChapterManager) {
        if (eventChapterManager != null) {
            switch (eventChapterManager.getResultCode()) {
                case NovelEventChapterManagerBean.RESULT_CODE_CHAPTER_UPLOAD_FINISH:
                    httpGetChapterList(false);
                    break;
            }
        }
    }

    /**
     * Holds the displayed rows in one list; each mutator calls notifyDataSetChanged only when its
     * update flag is true.
     */
    private class ChapterAdapter extends RecyclerView.Adapter<ChapterHolder> {

        private List<NovelChapterInfoBean> mListData = new ArrayList<>();

        @Override
        public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ChapterHolder holder = new ChapterHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_novel_chapter_manager,
                    parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(ChapterHolder holder, int position) {

            final NovelChapterInfoBean chapterInfoBean = mListData.get(position);
            // The title combines the chapter index with the chapter name, passed through
            // StringUtils.formatNull.
            String chapterName = getString(R.string.format_novel_chapter_draft_name,
                    "" + chapterInfoBean.chapterIndex,
                    StringUtils.formatNull(chapterInfoBean.chapterName));
            holder.mTvChapterName.setText(chapterName);
            String words = getString(R.string.format_words, "" + chapterInfoBean.chapterSize);
            holder.mTvWords.setText(words);
            holder.mTvUpdateTime.setText(StringUtils.formatNull(chapterInfoBean.updateTime));
            // The state label is built from the publish status and the reason, and its color comes
            // from the status alone.
            String stateText = getPublishStateText(chapterInfoBean.publishStatus, chapterInfoBean.reason);
            holder.mTvState.setText(stateText);
            int stateTextColor = getPublishStateColor(chapterInfoBean.publishStatus);
            holder.mTvState.setTextColor(stateTextColor);

            // The listener is rebound on every bind, so a recycled holder opens the menu for the
            // row it currently shows.
            holder.mBtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuDialog(chapterInfoBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListData.size();
        }


        public boolean isEmpty() {
            return GZUtils.isEmptyCollection(mListData);
        }


        /**
         * A null or empty batch is ignored and does not trigger a refresh.
         */
        public void addDataList(List<NovelChapterInfoBean> data, boolean update) {
            if (!GZUtils.isEmptyCollection(data)) {
                mListData.addAll(data);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * A null list is ignored and the old rows stay; an empty list clears all rows.
         */
        public void setDataList(List<NovelChapterInfoBean> data, boolean update) {
            if (data != null) {
                mListData.clear();
                mListData.addAll(data);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Removes the first element equal to data.
         */
        public void removeData(NovelChapterInfoBean data, boolean update) {
            if (data != null && !GZUtils.isEmptyCollection(mListData)) {
                mListData.remove(data);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets text, color
     * and the click listener.
     */
    private class ChapterHolder extends RecyclerView.ViewHolder {
        public ViewGroup mLayoutRoot = null;
        public TextView mTvChapterName = null;
        public TextView mTvWords = null;
        public TextView mTvState = null;
        public TextView mTvUpdateTime = null;
        public View mBtnMore = null;
        public View mDivider = null;

        public ChapterHolder(View itemView) {
            super(itemView);
            mLayoutRoot = (ViewGroup) itemView.findViewById(R.id.layout_root);
            mBtnMore = itemView.findViewById(R.id.btn_more);
            mTvUpdateTime = (TextView) itemView.findViewById(R.id.tv_chapter_update_time);
            mTvChapterName = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            mTvState = (TextView) itemView.findViewById(R.id.tv_chapter_state);
            mTvWords = (TextView) itemView.findViewById(R.id.tv_words);
            mDivider = itemView.findViewById(R.id.divider);
        }


    }

}
