/*
 * Shows the user's comic reading history as a paged list and lets rows be selected and deleted. A
 * logged-in user who is online gets pages from the server; anyone else gets pages from the local
 * database on a worker thread, keyed by user id or app id. Each page goes back to the
 * RefreshAdapter callback, and null means no data. An edit flag set through notifySetEdit switches
 * rows between quick-read and selection, and setSelectedState, selectAll and notifySetEdit keep
 * the per-item isSelected flags in step with the selectHistories list. Deleting removes rows from
 * the list and the database, then either uploads the deletions as JSON or queues them in shared
 * preferences.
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
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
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

public class ComicHistoryAdapter extends BaseHistoryAdapter<History> {

    /**
     * Edit-mode flag read by getView, setSelector and the quick-read click handler; it changes
     * only through notifySetEdit.
     */
    private boolean isEdit = false;
    /**
     * Rows selected for deletion. It stays null until addHistoryToList or selectAll creates it, so
     * readers check for null first.
     */
    private List<History> selectHistories;

    public ComicHistoryAdapter(Activity context, List<History> datas, int res, int loadingRes) {
        super(context, datas, res, loadingRes);
    }

    /**
     * Calls the base implementation first, then picks a source. A logged-in user goes through
     * nextByNetState; otherwise local rows keyed by the app id are read on a new thread. The start
     * value becomes the page index string.
     */
    @Override
    public void nextPage(final int start, final int size, final
    RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        super.nextPage(start, size, iLoadNextPageData);
        if (ConstantValue.UserInfos.hasUserInfo()) {
            nextByNetState(ConstantValue.UserInfos.getUserId(), start, iLoadNextPageData);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getHistoryByLocal(ConstantValue.getAPPID(), start + "", iLoadNextPageData);
                }
            }).start();
        }
    }

    /**
     * For a logged-in user, loads from the server when the network check passes; otherwise reads
     * the local rows stored under that user's id on a separate thread.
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

    /**
     * 联网获取历史列表
     */
    private void getHistoryByNet(String pageIndex, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        // Requests the "CARTOON" history type, 20 items per page. An empty page and an error both
        // reach the callback as null, so the caller gets exactly one call either way and cannot
        // tell the two apart.
        mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), "CARTOON", pageIndex, 20, new NewSimpleJoyResponce<NewHistoryModel>() {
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
     * Runs on a worker thread. Locking on the class object means concurrent local loads from any
     * instance query and convert one at a time. pageIndex is parsed back from a string, and a
     * non-numeric value throws into the catch. Every outcome, exceptions included, ends in
     * loadNextPage, so the callback always fires.
     */
    private void getHistoryByLocal(String where, String pageIndex, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        try {
            synchronized (ComicHistoryAdapter.class) {

                List<HistoryModel> historyByPages =
                        DbHelper.getInstance().getComicHistoryByPages(where, Integer.valueOf(pageIndex), 20);
                if (historyByPages.size() > 0) {
                    List<History> histories = new ArrayList<History>();
                    // Copies each database row into a History; readIndex is turned into a string
                    // and updateTime is formatted by DateTimeUtils before it is stored.
                    for (int i = 0; i < historyByPages.size(); i++) {
                        History his = new History();
                        his.opsId = historyByPages.get(i).getOpsId();
                        his.opsType = historyByPages.get(i).getOpsType();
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
            loadNextPage(iLoadNextPageData, null);
            e.printStackTrace();
        }
    }

    /**
     * Hands the result to the UI thread with Activity.runOnUiThread, because the local loaders
     * call this from worker threads; a null list is passed on as null.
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
        // Reuses the ViewHolder kept as the row view's tag, and creates and attaches one on first
        // bind, so the findViewById lookups run once per recycled view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.btnQuickRead = (TextView) convertView.findViewById(R.id.btn_quick_read);
            holder.tvComicTime = (TextView) convertView.findViewById(R.id.tv_comic_time);
            holder.ivComicCover = (ImageView) convertView.findViewById(R.id.iv_comic_cover);
            holder.tvComicTitle = (TextView) convertView.findViewById(R.id.tv_comic_title);
            holder.tvComicChapter = (TextView) convertView.findViewById(R.id.tv_comic_chapter);
            holder.comicSelectorIv = (ImageView) convertView.findViewById(R.id.comic_selector_iv);
            convertView.setTag(holder);
        }
        // Must run before the rest of the bind. Outside edit mode it also clears any leftover
        // isSelected flag.
        setSelector(position, holder.comicSelectorIv);

        GZUtils.displayImage(GZUtils.getImageUrlForKey(value.coverKey), holder.ivComicCover, mContext.getResources().getDimensionPixelSize(R.dimen.item_comic_cover_width), GZUtils.ImageLoadState.comicCover);
        holder.tvComicTime.setText(DateTimeUtils.getUpdateTime(value.updateTime));
        holder.tvComicTitle.setText(StringUtils.formatNull(value.title));
        holder.tvComicChapter.setText(String.format(mContext.getString(R.string.read_count), value.readIndex));

        // INVISIBLE rather than GONE keeps the button's space in the layout, so rows do not shift
        // when edit mode toggles.
        if (isEdit) {
            holder.btnQuickRead.setVisibility(View.INVISIBLE);
        } else {
            holder.btnQuickRead.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind because the captured position and convertView change
        // as rows are recycled. In edit mode a click toggles this row and posts the selection
        // count; otherwise the row's History is converted to a Book and opened for quick reading.
        holder.btnQuickRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isEdit) {
                    setSelectedState(convertView, position);
                    postSelectCountEvent();
                } else {
                    History history = getResult().get(position);
                    Book book = UIUtils.history2Book(history);
                    UIUtils.quickReadComic(mContext, book);
                }
            }
        });
        return convertView;
    }

    /**
     * In edit mode, shows the selector and copies the item's isSelected flag into the view's
     * selected state; outside edit mode, hides the selector with GONE and resets the flag to
     * false.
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
        History history = getResult().get(pos);

        if (history != null) {
            Intent intent = new Intent(mContext, ComicDetailActivity.class);
            intent.putExtra("book_bookId", history.opsId);
            intent.putExtra("book_bookName", history.title);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void setSelectedState(View view, int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.comic_selector_iv);
        setSelectedState(position, imageView);
    }

    /**
     * An unselected item becomes selected and is appended to selectHistories; a selected one is
     * cleared and removed. Example: tapping row 3 twice first sets the flag true and adds the
     * item, then sets it false and removes it, leaving the list as it was. Removal uses
     * List.remove, which matches by equals.
     */
    private void setSelectedState(int position, ImageView imageView) {
        if (!getResult().get(position).isSelected) {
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
        // Leaving edit mode empties the selection list and clears every per-item flag.
        if (!isEdit) {
            if (selectHistories != null && !selectHistories.isEmpty()) {
                selectHistories.clear();
            }
            if (getResult() != null) {
                for (History history : getResult()) {
                    history.isSelected = false;
                }
            }
        }
        // The flag is stored before notifyDataSetChanged so every rebound row reads the new mode
        // in getView and setSelector.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public void deleteHistoryItem(int pos) {
        if (getResult() == null || getResult().size() == 0 || pos >= getResult().size()) {
            return;
        }
        History history = getResult().get(pos);

        if (history != null) {
            try {
                addHistoryToList(history);
                if (!ConstantValue.UserInfos.hasUserInfo()) {//未登录用户
                    deleteLocal(selectHistories);
                    selectHistories.clear();
                    EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                } else {
                    if (!SystemUtil.checkNetState(mContext)) {//登录用户手动删除并且本地存储
                        deleteLocal(selectHistories);
                        saveDeletedRecord();//保存删除的数据
                        selectHistories.clear();
                        EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                    } else {
                        deleteSelectedHistories();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Local removal comes first, whatever happens to the upload, so the rows leave the list at
     * once. When not logged in, it clears the selection, posts a data-change event and logs an
     * analytics event. When logged in, it uploads the JSON: success does the same clearing and
     * posting, while failure queues the rows in shared preferences and posts no event.
     */
    private void deleteHistory(String histories) {
        deleteLocal(selectHistories);
        if (!ConstantValue.UserInfos.isLogged()) {
            selectHistories.clear();
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
            MobclickAgent.onEvent(mContext, "ReadRecord_LeftDelect");
        } else {
            mApi.getHistoryUpload(histories, new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel model) {
                    selectHistories.clear();
                    EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                    MobclickAgent.onEvent(mContext, "ReadRecord_LeftDelect");
                }

                @Override
                public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                    saveDeletedRecord();//保存删除的数据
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
        if (selectHistories != null && !selectHistories.isEmpty()) {

            Iterator<History> iterator = selectHistories.iterator();
            while (iterator.hasNext()) {
                iterator.next().uploadStatus = "DELETE";
            }
            String histories = JSONHelper.getInstance().toJson(selectHistories);
            if (!TextUtils.isEmpty(histories)) {
                deleteHistory(histories);
            }
        }
    }

    /**
     * Posts HistoryEvent only when the adapter list has become empty.
     */
    private void sendEventIsRefresh() {
        if (getResult().isEmpty()) {
            EventBus.getDefault().post(new UserEvent.HistoryEvent());
        }
    }

    /**
     * Deletes each item's rows from both the read-history and the comic-read-history tables by
     * opsId. It then drops the items from the adapter list (removeAll matches by equals) and
     * refreshes. The passed list is not cleared here; callers clear it afterwards.
     */
    private void deleteLocal(List<History> histories) {
        for (History history : histories) {
            DbHelper.getInstance().deleteReadHistory(history.opsId);
            DbHelper.getInstance().deleteComicReadHistory(history.opsId);
        }
        getResult().removeAll(histories);
        notifyDataSetChanged();
        sendEventIsRefresh();
    }

    /**
     * Merges pending deletions. The selected items are marked DELETE, any records already queued
     * under HISTORY_RECORD_DELETING are appended to selectHistories, and the combined list is
     * written back. Example: 2 selected plus 3 already queued saves 5 records. Because
     * selectHistories itself grows, callers clear it right after.
     */
    private void saveDeletedRecord() {
        Iterator<History> iterator = selectHistories.iterator();
        while (iterator.hasNext()) {
            iterator.next().uploadStatus = "DELETE";
        }
        String record = SharePrefUtil.getString(mContext, "HISTORY_RECORD_DELETING", "");
        if (!TextUtils.isEmpty(record)) {
            List<History> histories = JSONHelper.getInstance().fromJsonArray(record, History.class);
            selectHistories.addAll(histories);
        }
        SharePrefUtil.saveString(mContext, "HISTORY_RECORD_DELETING", JSONHelper.getInstance().toJson(selectHistories));
    }

    @Override
    public void selectAll(boolean isSelectAll) {
        if (selectHistories == null) {
            selectHistories = new ArrayList<>();
        }
        if (isSelectAll) {//全选操作
            selectHistories.clear();
            selectHistories.addAll(getResult());
        } else {//取消全选
            selectHistories.clear();
        }
        for (int i = 0; i < getResult().size(); i++) {
            getResult().get(i).isSelected = isSelectAll;
        }
        notifyDataSetChanged();
        postSelectCountEvent();
    }

    private void addHistoryToList(History history) {
        if (selectHistories == null) {
            selectHistories = new ArrayList<>();
        }
        selectHistories.add(history);
    }

    private void removeHistoryFromList(History history) {
        if (selectHistories != null) {
            selectHistories.remove(history);
        }
    }

    @Override
    public List<History> getSelectList() {
        return selectHistories == null ? null : selectHistories;
    }

    @Override
    public int getSelectListCount() {
        return selectHistories == null ? 0 : selectHistories.size();
    }

    /**
     * Holds a row's child views; getView stores it as the row view's tag so the lookups are not
     * repeated.
     */
    static class ViewHolder {
        ImageView ivComicCover;
        TextView tvComicTime;
        TextView tvComicTitle;
        TextView tvComicChapter;
        TextView btnQuickRead;

        ImageView comicSelectorIv;
    }
}
