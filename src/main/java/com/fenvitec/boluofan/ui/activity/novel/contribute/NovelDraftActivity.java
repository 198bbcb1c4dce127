/*
 * Lists the current user's locally stored chapter drafts for one novel, queried through
 * GZNovelHelper in pages of PAGE_COUNT rows and ordered by the mASC flag. initData loads page 1.
 * Pull-to-refresh and the sort toggle reload from page 1, and reaching the list bottom appends the
 * next page. mPage is the shared cursor for all of these paths. Each row's more button opens a
 * menu that either opens the draft in CreateNovelChapterActivity or deletes it. Deleting a draft,
 * or receiving a matching change event, re-queries as many rows as the pages already shown.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.novel.NovelChapterDraftModel;
import com.fenvitec.boluofan.database.novel.chapterdraft.support.GZNovelHelper;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelEventChapterDraftBean;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.MenuListAlertDialog;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿列表
 */
public class NovelDraftActivity extends BaseNovelContributeActivity {

    private GZRecyclerView mRyDrafts = null;
    private DraftAdapter mDraftAdapter = null;

    private SwipeRefreshLayout mRefreshLayout = null;
    private MenuListAlertDialog mMenuListAlertDialog = null;

    /**
     * 章节排序，false：倒序，true ：正序
     */
    private boolean mASC = false;
    /**
     * Rows requested per page; updateDraftData also multiplies it by the pages loaded to decide
     * how many rows to re-fetch.
     */
    private final int PAGE_COUNT = 30;
    /**
     * 1-based number of the next page to request: reset to 1 on reload and incremented only after
     * a page returns rows, so after pages 1 and 2 have loaded it is 3.
     */
    private int mPage = 1;

    /**
     * onEvent refreshes the list only for events carrying this result code.
     */
    public final static int RESULT_CODE_CHANGE_DRAFT = 191727;// 草稿改变

    private GZNovelHelper mGZNovelHelper = null;
    /**
     * 跳转的草稿
     */
    private NovelChapterDraftModel mGoChapterDraftModel = null;

    @Override
    public int getContentView() {
        return R.layout.activity_novel_draft;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_novel_draft));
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

        // 章节列表
        mRyDrafts = (GZRecyclerView) findViewById(R.id.ry_drafts);
        mRyDrafts.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mDraftAdapter = new DraftAdapter();
        mRyDrafts.setAdapter(mDraftAdapter);
        // 下拉刷新组件
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srf);


    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The bean and helper must be set before the first load, because getNovelId and
        // getChapterDraftList read them.
        mPassNovelInfoBean = getPassNovelInfoBean();
        mGZNovelHelper = GZNovelHelper.getInstance();

        // 加载草稿
        loadDraftData(true);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // 下拉刷新事件
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDraftData(true);

            }
        });

        // 滚动到顶部允许刷新，滚动到底部加载下一页
        mRyDrafts.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {

            @Override
            public void onScrollTop() {
                // Pull-to-refresh is re-enabled once the list is back at its top.
                mRefreshLayout.setEnabled(true);

            }

            @Override
            public void onScrollBottom() {
                // If the next page is empty, nothing is appended and mPage stays the same, so each
                // later bottom scroll queries that same page again.
                loadDraftData(false);
            }

            @Override
            public void onScrolling(int dy) {

            }
        });

    }


    /**
     * With reLoad the adapter is replaced by page 1; otherwise the page is appended. An empty
     * result clears the adapter only on reload, and the no-data view is shown only when the
     * adapter ends up empty. An empty page 3, for example, leaves the 60 rows already loaded on
     * screen.
     */
    private void loadDraftData(boolean reLoad) {

        List<NovelChapterDraftModel> listChapterDraft = getChapterDraftList(reLoad);

        if (GZUtils.isEmptyCollection(listChapterDraft)) {// 草稿为空
            if (reLoad) {
                mDraftAdapter.setDataList(new ArrayList<NovelChapterDraftModel>(), true);
            }
            if (mDraftAdapter.isEmpty()) {
                toNoData();
            }
        } else {
            if (reLoad) {
                mDraftAdapter.setDataList(listChapterDraft,true);
            } else {
                mDraftAdapter.addDataList(listChapterDraft,true);
            }
            // Advance only after rows arrive, so mPage - 1 stays equal to the number of pages
            // shown, which updateDraftData relies on.
            mPage ++;
            toMain();
        }
        // 结束刷新
        mRefreshLayout.setRefreshing(false);
    }


    /**
     * 查询草稿列表
     */
    private List<NovelChapterDraftModel> getChapterDraftList(boolean reLoad) {
        // The reset must happen before the query so that a reload always reads page 1.
        if (reLoad) {// 重新加载
            mPage = 1;
        }
        List<NovelChapterDraftModel> listModel = mGZNovelHelper.findNovelChapterDraftList(getNovelId(), getUserId_2(), PAGE_COUNT,mPage,mASC);
        return listModel;
    }

    private String getNovelId() {
        // Without a passed bean the query runs with a null novel id.
        return mPassNovelInfoBean != null ? mPassNovelInfoBean.getNovelId() : null;
    }

    /**
     * 展示菜单
     */
    private void showMenuDialog(final NovelChapterDraftModel chapterDraft) {
        if (chapterDraft != null) {
            // The dialog is built once and reused. Its menus and listener are replaced on every
            // call, so the listener always acts on the draft whose button was pressed.
            if (mMenuListAlertDialog == null) {
                mMenuListAlertDialog = new MenuListAlertDialog(this);
            }
            mMenuListAlertDialog.setMenus(generateMenu());
            mMenuListAlertDialog.show();
            mMenuListAlertDialog.setOnSelectMenuListener(new MenuListAlertDialog.OnSelectMenuListener() {
                @Override
                public void onSelect(MenuListAlertDialog.MenuBean menuBean, boolean selectSame) {
                    // Menu ids are the string resource ids set in generateMenu; cancel falls
                    // through to default and does nothing here.
                    switch (menuBean.getId()) {
                        case R.string.action_delete:
                            deleteDraft(chapterDraft);
                            break;
                        case R.string.action_edit:
                            startEditDraftPage(chapterDraft);
                            break;
                        default:
                            break;
                    }

                }
            });
        }

    }


    private void dismissMenuDialog() {
        if (mMenuListAlertDialog != null) {
            mMenuListAlertDialog.dismiss();
        }
    }

    /**
     * 删除草稿
     */
    private void deleteDraft(NovelChapterDraftModel draft) {
        if (draft != null) {
            // After deletion the whole visible range is re-queried instead of removing one row
            // from the adapter.
            mGZNovelHelper.deleteChapterDraft(draft);
            updateDraftData();

        }
    }


    /**
     * 去编辑草稿
     */
    private void startEditDraftPage(NovelChapterDraftModel chapterDraft) {
        Intent intent = new Intent(getApplicationContext(), CreateNovelChapterActivity.class);
        putPassNovelInfoBean(intent);
        intent.putExtra(CreateNovelChapterActivity.INTENT_KEY_DRAFT_NOVEL_CHAPTER, chapterDraft);
        // The request code is 0.
        startActivityForResult(intent,0);
        // Keeps the draft that was opened for editing.
        mGoChapterDraftModel = chapterDraft;
    }


    /**
     * 生成菜单
     */
    private List<MenuListAlertDialog.MenuBean> generateMenu() {
        // Menu order is edit, delete, cancel. Only delete is built with true as its last argument.
        List<MenuListAlertDialog.MenuBean> list = new ArrayList<>(3);
        MenuListAlertDialog.MenuBean editMenu = new MenuListAlertDialog.MenuBean(0, R.string.action_edit, getString(R.string.action_edit), false);
        MenuListAlertDialog.MenuBean deleteMenu = new MenuListAlertDialog.MenuBean(0, R.string.action_delete, getString(R.string.action_delete), true);
        MenuListAlertDialog.MenuBean cancelMenu = new MenuListAlertDialog.MenuBean(0, R.string.action_cancel, getString(R.string.action_cancel), false);

        list.add(editMenu);
        list.add(deleteMenu);
        list.add(cancelMenu);
        return list;
    }


    @Override
    protected void toNoData() {
        super.toNoData();
        if (mProgressFrameLayout != null) {
            // Replaces the base class's empty-state text with the chapter-specific message.
            mProgressFrameLayout.setNoDataTextView(getString(R.string.empty_novel_chapter));
        }
    }

    /**
     * 适配时间
     */
    public String formatUpdateTime(long timeMillis) {
        return DateTimeUtils.getUpdateTime(timeMillis);
    }


    @Override
    protected void toMain() {
        super.toMain();
    }

    @Override
    protected void toProgress() {
        super.toProgress();
    }

    /**
     * @param reLoad 是否重新加载
     */
    private long getDraftLastCreateTime(boolean reLoad) {
        long createTime = 0;
        if (reLoad) {
            if (!mASC) {// 倒序
                createTime = System.currentTimeMillis();
            }
        } else {
            NovelChapterDraftModel model = mDraftAdapter.getLastData();
            if (model == null) {
                if (!mASC) {// 倒序
                    createTime = System.currentTimeMillis();
                }
            } else {// 获取最后一条的创建时间
                createTime = model.getCreateTime();
            }
        }
        return createTime;
    }


    @Override
    protected void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        switch (item.getItemId()) {
            case R.id.menu_sort:
                // Flipping the order, requesting a menu rebuild and reloading from page 1 makes
                // the next query use the new order.
                mASC = !mASC;
                invalidateOptionsMenu();
                loadDraftData(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        super.setMenuItem(menu);
        getMenuInflater().inflate(R.menu.menu_novel_chapter_manager, menu);
        // Init Icon
        MenuItem sortMenu = menu.findItem(R.id.menu_sort);
        // The icon shows the current order: ascending when mASC is true, descending otherwise.
        if (mASC) {// 正序
            sortMenu.setIcon(R.drawable.ic_sort_asc);
        } else {//倒序
            sortMenu.setIcon(R.drawable.ic_sort_desc);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    private void parseResultDataDraft(Intent data) {
        if (data != null) {
            NovelChapterDraftModel chapterDraftModel = (NovelChapterDraftModel) data.getSerializableExtra(CreateNovelChapterActivity.INTENT_KEY_DRAFT_NOVEL_CHAPTER);
            if (chapterDraftModel != null) {
                updateDraftData();
            }
        }
    }


    /**
     * 更新草稿
     *
     */
    private void updateDraftData() {
        // mPage is the next page to fetch, so mPage - 1 pages are shown, with at least 1. For
        // example, mPage 3 re-fetches 2 × 30 = 60 rows in one query. mPage itself is left
        // unchanged.
        int pageSize = Math.max(1,mPage - 1);
        int count = pageSize * PAGE_COUNT;
        List<NovelChapterDraftModel> list = mGZNovelHelper.findNovelChapterDraftList(getNovelId(), getUserId_2(), count, mASC);
        // If nothing is left, the adapter is cleared and the no-data view is shown; toMain is not
        // called on the non-empty path.
        if (GZUtils.isEmptyCollection(list)) {
            mDraftAdapter.setDataList(new ArrayList<NovelChapterDraftModel>(), true);
            toNoData();
        } else {
            mDraftAdapter.setDataList(list, true);
        }

    }

    /**
     * 更新单个草稿
     *
     */
    private void updateDraftData(NovelChapterDraftModel changedChapterDraft) {
        if (changedChapterDraft != null && mGoChapterDraftModel != null && mGoChapterDraftModel.getId().equals(changedChapterDraft.getId())) {
            GZUtils.setClassValue(mGoChapterDraftModel,changedChapterDraft);
            mDraftAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Handles an event-bus style event and re-queries the list only when the result code matches
     * and the event carries a draft.
     */
    public void onEvent(NovelEventChapterDraftBean chapterEventDraft) {
        if (chapterEventDraft != null) {
            if (chapterEventDraft.getResultCode() == RESULT_CODE_CHANGE_DRAFT) {
                NovelChapterDraftModel chapterDraftModel = chapterEventDraft.getNovelChapterDraftModel();
                if(chapterDraftModel != null){
                    updateDraftData();
                }

            }
        }
    }

    /**
     * 草稿适配器
     */
    private class DraftAdapter extends RecyclerView.Adapter<DraftHolder> {


        /**
         * Holds every loaded row across pages in display order; setDataList replaces its contents
         * and addDataList appends to them.
         */
        private List<NovelChapterDraftModel> mListData = new ArrayList<>();

        @Override
        public DraftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DraftHolder holder = new DraftHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_novel_darft, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(DraftHolder holder, int position) {
            // The adapter position indexes mListData directly.
            final NovelChapterDraftModel chapterDraft = mListData.get(position);
            // 章节名称
            String chapterName = getString(R.string.format_novel_chapter_draft_name, "" + GZUtils.formatNullNumber(chapterDraft.getChapterIndex(), 1), StringUtils.formatNull(chapterDraft.getChapterTitle()));
            holder.mTvChapterName.setText(chapterName);
            // 字数
            String words = getString(R.string.format_words, "" + GZUtils.formatNullNumber(chapterDraft.getChapterWords()));
            holder.mTvWords.setText(words);

            // 获取更新时间
            String updateTime = formatUpdateTime(GZUtils.formatNullNumber(chapterDraft.getUpdateTime(), System.currentTimeMillis()));
            holder.mTvUpdateTime.setText(updateTime);

            // Init Event
            holder.mBtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuDialog(chapterDraft);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListData.size();
        }


        /**
         * A null or empty page is ignored, so the list and the notification are left untouched.
         */
        public void addDataList(List<NovelChapterDraftModel> data, boolean update) {
            if (!GZUtils.isEmptyCollection(data)) {
                mListData.addAll(data);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }


        /**
         * A null argument leaves the list as it is, while an empty list clears it. This is why
         * callers pass a new empty ArrayList to clear the list.
         */
        public void  setDataList(List<NovelChapterDraftModel> data, boolean update) {
            if (data != null) {
                mListData.clear();
                mListData.addAll(data);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }



        public int removeData(NovelChapterDraftModel data, boolean update) {
            int size = 0;
            if (data != null && !GZUtils.isEmptyCollection(mListData)) {
                size = mListData.size();
                try {
                    mListData.remove(data);
                    if (update) {
                        notifyDataSetChanged();
                    }
                    size--;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return size;
        }

        public boolean isEmpty() {
            return GZUtils.isEmptyCollection(mListData);
        }

        /**
         * Returns null for an empty list, otherwise the last loaded row.
         */
        public NovelChapterDraftModel getLastData() {
            return GZUtils.isEmptyCollection(mListData) ? null : mListData.get(mListData.size() - 1);
        }

    }


    private class DraftHolder extends RecyclerView.ViewHolder {

        public ViewGroup mLayoutRoot = null;
        /**
         * 章节名
         */
        public TextView mTvChapterName = null;
        /**
         * 字数
         */
        public TextView mTvWords = null;
        /**
         * 更新时间
         */
        public TextView mTvUpdateTime = null;

        /**
         * 更多按钮
         */
        public View mBtnMore = null;


        /**
         * View lookups are done once per inflated row and reused by onBindViewHolder.
         */
        public DraftHolder(View itemView) {
            super(itemView);
            mLayoutRoot = (ViewGroup) itemView.findViewById(R.id.layout_root);

            mBtnMore = itemView.findViewById(R.id.btn_more);
            mTvUpdateTime = (TextView) itemView.findViewById(R.id.tv_chapter_update_time);
            mTvChapterName = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            mTvWords = (TextView) itemView.findViewById(R.id.tv_words);
        }
    }

}
