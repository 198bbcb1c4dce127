/*
 * Drives the novel reading-history list. Pages come from the server API when a user is signed in
 * and the network is up; otherwise they come from the local database on a worker thread and are
 * handed back on the UI thread. In edit mode, tapped rows are flagged and collected in
 * selectHistories. Deletion removes rows from the database and the list first. For a signed-in
 * user it then either uploads them marked "DELETE" or, when offline or on upload error, queues
 * them in shared preferences under "HISTORY_RECORD_DELETING".
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 小说历史记录adapter
 */

public class NovelHistoryAdapter extends BaseHistoryAdapter<History> {

    /**
     * Rows picked for deletion. It stays null until addHistoryToList or selectAll first creates
     * it, so readers must check for null; entries are the same objects held in getResult().
     */
    private List<History> selectHistories;
    /**
     * Set only through notifySetEdit; getView and setSelector read it on each bind to show either
     * the selector icon or the quick-read button.
     */
    private boolean isEdit = false;

    public NovelHistoryAdapter(Activity context, List<History> datas, int res, int loadingRes) {
        super(context, datas, res, loadingRes);
    }


    @Override
    public void nextPage(int start, int size, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        // The base class runs first, then the data source is chosen; the start value is sent on as
        // the page index.
        super.nextPage(start, size, iLoadNextPageData);
        if (ConstantValue.UserInfos.hasUserInfo()) {
            final String id = ConstantValue.UserInfos.getUserId();
            nextByNetState(id, start, iLoadNextPageData);

        } else {
            // Without a signed-in user, local rows are looked up by the app ID rather than a user
            // ID.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getHistoryByLocal(ConstantValue.getAPPID(), start + "", iLoadNextPageData);
                }
            }).start();
        }
    }

    /**
     * Signed in but offline falls back to the local database, keyed by the user ID.
     */
    private void nextByNetState(final String id, final int start, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        if (SystemUtil.checkNetState(mContext)) {
            getHistoryByNet(start + "", iLoadNextPageData);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getHistoryByLocal(id, start + "", iLoadNextPageData);
                }
            }).start();
        }
    }

    private void getHistoryByNet(String pageIndex, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {

        // Requests 20 "NOVEL" records per page. An empty page and a failure both pass null to the
        // loader, which is how it learns there is nothing more to show.
        mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), "NOVEL", pageIndex, 20, new NewSimpleJoyResponce<NewHistoryModel>() {
            @Override
            public void onSuccess(NewHistoryModel historyModel) {
                if (historyModel.datas != null && historyModel.datas.size() > 0) {
                    iLoadNextPageData.loadNextPageData(historyModel.datas);
                } else {
                    iLoadNextPageData.loadNextPageData(null);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, NewHistoryModel errorModel) {
                iLoadNextPageData.loadNextPageData(null);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return super.onFinish(task);
            }
        });

    }

    /**
     * The where argument is the key passed to the database query, either the app ID or the user
     * ID. This runs on a worker thread, so every result goes through loadNextPage to reach the UI
     * thread.
     */
    private void getHistoryByLocal(String where, String pageIndex, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        try {
            // Locking on the class object keeps database reads from several background threads,
            // including those of other instances, from running at once.
            synchronized (NovelHistoryAdapter.class) {
                // A page index that is not a number makes Integer.valueOf throw, which the catch
                // below turns into a null page. For example, start 0 becomes "0" and then page 0,
                // with up to 20 rows.
                List<HistoryModel> historyByPages = DbHelper.getInstance().getNovelHistoryByPages(where, Integer.valueOf(pageIndex), 20);
                if (historyByPages.size() > 0) {
                    List<History> histories = new ArrayList<History>();
                    for (int i = 0; i < historyByPages.size(); i++) {
                        History his = new History();
                        his.opsId = historyByPages.get(i).getOpsId();
                        his.opsType = historyByPages.get(i).getOpsType();
                        // readIndex is stored as a string because the layout formats it into the
                        // chapter text.
                        his.readIndex = String.valueOf(historyByPages.get(i).getReadIndex());
                        his.title = historyByPages.get(i).getTitle();
                        his.coverKey = historyByPages.get(i).getCoverKey();
                        his.updateTime = DateTimeUtils.getUpdateTime(historyByPages.get(i).getUpdateTime());
                        his.userId = historyByPages.get(i).getUserId();
                        histories.add(his);
                    }
                    if (histories.size() > 0) {
                        loadNextPage(iLoadNextPageData, histories);
                    } else {
                        loadNextPage(iLoadNextPageData, null);
                    }
                } else {
                    loadNextPage(iLoadNextPageData, null);
                }
            }
        } catch (Exception e) {
            // Even on failure the loader gets a null page, so it is never left waiting for a
            // result.
            loadNextPage(iLoadNextPageData, null);
            e.printStackTrace();
        }
    }

    /**
     * Moves delivery of a page to the UI thread, because callers such as getHistoryByLocal run off
     * it. A null list is forwarded unchanged.
     */
    public void loadNextPage(final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData, final List<History> histories) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (histories != null) {
                    iLoadNextPageData.loadNextPageData(histories);
                } else {
                    iLoadNextPageData.loadNextPageData(null);
                }
            }
        });
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent, History value) {
        // The holder cached in the view's tag avoids repeated findViewById calls; it is created
        // only the first time a row view is bound.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.tvNovelTime = (TextView) convertView.findViewById(R.id.tv_novel_time);
            holder.ivNovelCover = (ImageView) convertView.findViewById(R.id.iv_novel_cover);
            holder.tvNovelTitle = (TextView) convertView.findViewById(R.id.tv_novel_title);
            holder.tvNovelChapter = (TextView) convertView.findViewById(R.id.tv_novel_chapter);
            holder.novelSelectorIv = (ImageView) convertView.findViewById(R.id.novel_selector_iv);
            holder.btnQuickRead = (TextView) convertView.findViewById(R.id.btn_quick_read);
            convertView.setTag(holder);
        }
        // Must run on every bind, since recycled views would otherwise keep the selector state of
        // another row.
        setSelector(position, holder.novelSelectorIv);
        GZUtils.displayImage(GZUtils.getImageUrlForKey(value.coverKey), holder.ivNovelCover, mContext.getResources().getDimensionPixelSize(R.dimen.cover_novel_category), GZUtils.ImageLoadState.novelCover);
        holder.tvNovelTime.setText(DateTimeUtils.getUpdateTime(value.updateTime));
        holder.tvNovelTitle.setText(StringUtils.formatNull(value.title));
        holder.tvNovelChapter.setText(mContext.getString(R.string.format_location_read_novel, value.readIndex));
        if (isEdit) {
            holder.btnQuickRead.setVisibility(View.GONE);
        } else {
            holder.btnQuickRead.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind so the captured position matches the row now
        // shown. isEdit is checked at click time, not bind time.
        holder.btnQuickRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    setSelectedState(convertView, position);
                    postSelectCountEvent();
                } else {
                    // The row is read from the current data at click time and turned into a Novel
                    // before reading starts.
                    History history = getResult().get(position);
                    Novel novel = UIUtils.history2Novel(history);
                    UIUtils.quickReadNovel(mContext, novel);
                }
            }
        });
        return convertView;
    }


    /**
     * In edit mode this mirrors the row's isSelected flag onto the icon. Outside edit mode it
     * hides the icon and clears any leftover flag, so a selection never survives leaving edit
     * mode.
     */
    private void setSelector(int position, ImageView selectorIv) {
        if (isEdit) {
            selectorIv.setVisibility(View.VISIBLE);
            if (getResult().get(position).isSelected) {
                selectorIv.setSelected(true);
            } else {
                selectorIv.setSelected(false);
            }
        } else {
            selectorIv.setVisibility(View.GONE);
            if (getResult().get(position).isSelected) {
                getResult().get(position).isSelected = false;
            }
        }
    }

    @Override
    public void jumpDetailActivity(int pos) {
        History novel = getResult().get(pos);
        if (novel != null) {
            Intent intent = new Intent(mContext, NovelDetailActivity.class);
            // The detail screen gets the record's opsId under the "NOVEL_ID" extra.
            intent.putExtra("NOVEL_ID", novel.opsId);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void setSelectedState(View view, int position) {
        // Finds the row's selector icon, then hands off to the position-based toggle below.
        ImageView imageView = (ImageView) view.findViewById(R.id.novel_selector_iv);
        setSelectedState(position, imageView);
    }

    /**
     * Toggles one row and keeps its isSelected flag and selectHistories in step. For example,
     * tapping unselected row 3 sets the flag and appends the row; tapping it again clears the flag
     * and removes it.
     */
    private void setSelectedState(int position, ImageView imageView) {
        if (getResult().get(position).isSelected == false) {
            imageView.setSelected(true);
            getResult().get(position).isSelected = true;
            addHistoryToList(getResult().get(position));
        } else {
            imageView.setSelected(false);
            getResult().get(position).isSelected = false;
            removeHistoryFromList(getResult().get(position));
        }
    }

    @Override
    public void notifySetEdit(boolean isEdit) {
        // Leaving edit mode empties the selection list and resets the flags of every row.
        if (!isEdit) {
            if (selectHistories != null && !selectHistories.isEmpty())
                selectHistories.clear();
            if (getResult() != null) {
                for (int i = 0; i < getResult().size(); i++) {
                    getResult().get(i).isSelected = false;
                }
            }
        }
        // The flag is stored after any reset, and notifyDataSetChanged re-binds every row so
        // selectors and quick-read buttons match the new mode.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public void deleteHistoryItem(int pos) {
        // A position at or beyond the list size, or an empty list, is ignored.
        if (getResult() == null || getResult().size() == 0 || pos >= getResult().size())
            return;
        History history = getResult().get(pos);
        if (history != null) {
            try {
                // The single row is added to the selection list so the batch delete paths below
                // can be reused. Any rows already selected are deleted along with it.
                addHistoryToList(history);
                if (!ConstantValue.UserInfos.hasUserInfo()) {
                    // 本地数据库删除
                    deleteLocal(selectHistories);
                    selectHistories.clear();
                    // Tells listeners the history data has changed so counts and views elsewhere
                    // can refresh.
                    EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                } else {
                    if (!SystemUtil.checkNetState(mContext)) {
                        deleteLocal(selectHistories);
                        // This has to run before clear(), because it reads selectHistories to
                        // build the queued record.
                        saveDeletedRecord();
                        selectHistories.clear();
                        EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                    } else {
                        // When online, this marks the selection "DELETE" and reaches the upload
                        // through deleteHistory.
                        deleteSelectedHistories();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Local removal happens first whatever the login state, so the list updates at once. The
     * histories argument is the JSON form of the selection, sent as the upload body.
     */
    private void deleteHistory(String histories) {
        deleteLocal(selectHistories);
        // Signing in is checked here with isLogged, while the other paths use hasUserInfo.
        if (!ConstantValue.UserInfos.isLogged()) {
            selectHistories.clear();
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
            MobclickAgent.onEvent(mContext, "ReadRecord_LeftDelect");
        } else {
            mApi.getHistoryUpload(histories, new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel baseCodeModel) {
                    selectHistories.clear();
                    EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                    MobclickAgent.onEvent(mContext, "ReadRecord_LeftDelect");
                }

                @Override
                public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                    // A failed upload queues the records in preferences; no change event is posted
                    // on this branch.
                    saveDeletedRecord();
                    selectHistories.clear();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return super.onFinish(task);
                }
            });
        }
    }

    @Override
    public void deleteSelectedHistories() {
        // Nothing is sent when no rows are selected.
        if (selectHistories == null || selectHistories.isEmpty()) {
            return;
        } else {
            Iterator<History> iterator = selectHistories.iterator();
            while (iterator.hasNext()) {
                // Each selected row is marked "DELETE" so the server treats the upload as a
                // removal.
                iterator.next().uploadStatus = "DELETE";
            }
            String histories = JSONHelper.getInstance().toJson(selectHistories);
            if (TextUtils.isEmpty(histories)) {
                return;
            } else {
                deleteHistory(histories);
            }
        }
    }

    /**
     * HistoryEvent is posted only once deletion has emptied the list.
     */
    private void sendEventIsRefresh() {
        if (getResult().isEmpty()) {
            EventBus.getDefault().post(new UserEvent.HistoryEvent());
        }

    }

    /**
     * For each non-null entry, this removes both the database row and the stored reading record by
     * opsId. It then drops the entries from the adapter data using their equals(), refreshes the
     * view, and checks whether the list is now empty.
     */
    private void deleteLocal(List<History> histories) {
        for (History history : histories) {
            if (history != null) {
                DbHelper.getInstance().deleteReadHistory(history.opsId);
                NovelUtil.removeNovelReadingRecord(mContext.getApplicationContext(), history.opsId);
            }
        }
        getResult().removeAll(histories);
        notifyDataSetChanged();
        sendEventIsRefresh();
    }

    /**
     * Merges earlier queued deletions into the new ones and writes the whole set back, so the
     * queue keeps growing. For example, 2 queued records plus 3 selected rows store 5. As a side
     * effect selectHistories gains the queued records, which callers clear right afterwards.
     */
    private void saveDeletedRecord() {
        for (History history : selectHistories) {
            history.uploadStatus = "DELETE";
        }
        String record = SharePrefUtil.getString(mContext, "HISTORY_RECORD_DELETING", "");
        if (!TextUtils.isEmpty(record)) {
            selectHistories.addAll(JSONHelper.getInstance().fromJsonArray(record, History.class));
        }
        SharePrefUtil.saveString(mContext, "HISTORY_RECORD_DELETING", JSONHelper.getInstance().toJson(selectHistories));
    }

    @Override
    public void selectAll(boolean isSelectAll) {
        if (selectHistories == null) {
            selectHistories = new ArrayList<>();
        }
        if (isSelectAll) {
            // Clearing first keeps rows from being added twice when select-all is pressed again.
            selectHistories.clear();
            selectHistories.addAll(getResult());
        } else {
            selectHistories.clear();
        }
        // Row flags are set to match so setSelector shows the right state after the re-bind.
        for (int i = 0; i < getResult().size(); i++) {
            getResult().get(i).isSelected = isSelectAll;
        }
        notifyDataSetChanged();
        postSelectCountEvent();
    }

    private void addHistoryToList(History history) {
        // The selection list is created on first use here, the same way selectAll does.
        if (selectHistories == null) selectHistories = new ArrayList<>();
        selectHistories.add(history);
    }

    private void removeHistoryFromList(History history) {
        if (selectHistories != null)
            selectHistories.remove(history);
    }

    @Override
    public List<History> getSelectList() {
        // Returns null when no selection has been made yet.
        return selectHistories == null ? null : selectHistories;
    }

    @Override
    public int getSelectListCount() {
        // Reports zero when the selection list has not been created.
        return selectHistories == null ? 0 : selectHistories.size();
    }

    /**
     * Holds the child views of one history row; getView stores it in the row view's tag.
     */
    static class ViewHolder {
        ImageView ivNovelCover;
        TextView tvNovelTitle;
        TextView tvNovelChapter;
        TextView tvNovelTime;
        ImageView novelSelectorIv;
        TextView btnQuickRead;
    }
}
