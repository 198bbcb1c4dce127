/*
 * Backs a paged list of reading-history entries for comics and novels, loading each page from the
 * server when a user is logged in and online, and otherwise from the local database on a worker
 * thread, whose results loadNextPage hands back on the UI thread. Each row holds both a comic and
 * a novel layout, and getView shows the one matching the entry's opsType. In edit mode, a tap
 * toggles the entry's isSelected flag and keeps selectHistories in step with it. Deleting removes
 * the chosen entries from the database and the adapter list, then either uploads them as DELETE
 * records or, when logged in but offline or when the upload fails, appends them to a pending list
 * in shared preferences. Leaving edit mode through notifySetEdit(false) resets both the flags and
 * the selection list.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RefreshAdapter<History> {

    /**
     * Entries chosen for deletion. It is null until the first selection, selectAll or single
     * delete creates it, and saveDeletedRecord briefly merges pending records into it before
     * callers clear it.
     */
    private List<History> selectHistories;


    public HistoryAdapter(Activity context, List<History> datas, int res, int loadingRes) {
        super(context, datas, res, loadingRes);
    }

    /**
     * start is used as the page index for both sources, while size is not passed on and each
     * source fetches 10 rows. Guests read local rows keyed by the app id, and logged-in users read
     * rows keyed by their user id.
     */
    @Override
    public void nextPage(final int start, int size, final ILoadNextPageData<History> iLoadNextPageData) {
        super.nextPage(start, size, iLoadNextPageData);
        if (ConstantValue.UserInfos.hasUserInfo()) {
            final String id = ConstantValue.UserInfos.getUserId();
            nextByNetState(id, start, iLoadNextPageData);
        }
        else {
            // The database read runs off the UI thread, and loadNextPage posts its result back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getHistoryByLocal(ConstantValue.getAPPID(), start + "", iLoadNextPageData);
                }
            }).start();

        }
    }

    /**
     * Logged-in users fall back to their own local rows when there is no network, so an offline
     * page still shows something.
     */
    private void nextByNetState(final String id, final int start, final ILoadNextPageData<History> iLoadNextPageData) {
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

    private void getHistoryByNet(String pageIndex, final ILoadNextPageData<History> iLoadNextPageData) {
        // The page size sent is fixed at "10". An empty page and a failed request both reach the
        // callback as null, so the caller cannot tell them apart.
        mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), pageIndex, "10", new NewSimpleJoyResponce<NewHistoryModel>() {
            @Override
            public void onSuccess(NewHistoryModel historyModel) {
                if (historyModel.datas != null && historyModel.datas.size() > 0) {
                    iLoadNextPageData.loadNextPageData(historyModel.datas);
                } else {
                    iLoadNextPageData.loadNextPageData(null);
                }
            }

            @Override
            public void onError(JoyBaseException exception, NewHistoryModel errorModel) {
                iLoadNextPageData.loadNextPageData(null);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return super.onFinish(task);
            }
        });
    }

    /**
     * where is either the user id or the app id. pageIndex goes through Integer.valueOf, so a
     * non-numeric value throws and ends in the catch below.
     */
    private void getHistoryByLocal(final String where, final String pageIndex, final ILoadNextPageData<History> iLoadNextPageData){
        try {
            List<HistoryModel> histories = DbHelper.getInstance().getHistoryByPages(where, Integer.valueOf(pageIndex), 10);
            // Any exception from the query or from this logging, such as a null result list, is
            // caught and reported as a null page.
            MLog.e("HistoryAdapter", histories.toString());
            if (histories.size() > 0) {
                // Copies each database row field by field into the History bean the list uses;
                // readIndex is turned into a String and updateTime is formatted on the way.
                List<History> list = new ArrayList<History>();
                for (int i = 0; i < histories.size(); i++) {
                    History his = new History();
                    his.opsId = histories.get(i).getOpsId();
                    his.opsType = histories.get(i).getOpsType();
                    his.readIndex = String.valueOf(histories.get(i).getReadIndex());
                    his.title = histories.get(i).getTitle();
                    his.coverKey = histories.get(i).getCoverKey();
                    his.updateTime = DateTimeUtils.getUpdateTime(histories.get(i).getUpdateTime());
                    his.userId = histories.get(i).getUserId();
                    list.add(his);
                }
                if (list.size() > 0) {
                    loadNextPage(iLoadNextPageData, list);
                } else {
                    loadNextPage(iLoadNextPageData, null);
                }
            } else {
                loadNextPage(iLoadNextPageData, null);
            }
        } catch (Exception e) {
            loadNextPage(iLoadNextPageData, null);
            e.printStackTrace();
        }
    }

    /**
     * Called from the worker thread in getHistoryByLocal, so the callback is posted to the UI
     * thread. An empty list is never passed here; no rows arrive as null.
     */
    public void loadNextPage(final ILoadNextPageData<History> iLoadNextPageData, final List<History> histories) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (histories != null) {
                    iLoadNextPageData.loadNextPageData(histories);
                }else {
                    iLoadNextPageData.loadNextPageData(null);
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, History value) {
        // A freshly inflated row has no tag, so the view lookups run once per row view and the
        // holder is reused when the view is recycled.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.tvComicTime = (TextView) convertView.findViewById(R.id.tv_comic_time);
            holder.ivComicCover = (ImageView) convertView.findViewById(R.id.iv_comic_cover);
            holder.tvComicTitle = (TextView) convertView.findViewById(R.id.tv_comic_title);
            holder.tvComicChapter = (TextView) convertView.findViewById(R.id.tv_comic_chapter);
            holder.comicSelectorIv = (ImageView) convertView.findViewById(R.id.comic_selector_iv);

            holder.tvNovelTime = (TextView) convertView.findViewById(R.id.tv_novel_time);
            holder.ivNovelCover = (ImageView) convertView.findViewById(R.id.iv_novel_cover);
            holder.tvNovelTitle = (TextView) convertView.findViewById(R.id.tv_novel_title);
            holder.tvNovelChapter = (TextView) convertView.findViewById(R.id.tv_novel_chapter);
            holder.novelSelectorIv = (ImageView) convertView.findViewById(R.id.novel_selector_iv);

            holder.layout_comic = (LinearLayout) convertView.findViewById(R.id.layout_comic);
            holder.layout_novel = (LinearLayout) convertView.findViewById(R.id.layout_novel);

            convertView.setTag(holder);
        }

        // Only the two module types are handled. A row for any other opsType keeps whatever layout
        // visibility its recycled view had.
        if (value.opsType.equals(ConstantKey.ModuleType.CARTOON.toString())) {
            if (holder.layout_novel != null) {
                holder.layout_novel.setVisibility(View.GONE);
            }

            if (holder.layout_comic != null && holder.layout_comic.getVisibility() != View.VISIBLE) {
                holder.layout_comic.setVisibility(View.VISIBLE);
            }

            if (holder.comicSelectorIv != null) {
                setSelector(position, holder.comicSelectorIv);
            }


            if (holder.ivComicCover != null) {
                // The cover URL is the image base URL plus coverKey, requested as a thumbnail 61dp
                // wide with -1 as the other size argument.
                NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(61), -1), holder.ivComicCover);
            }
            if (holder.tvComicTime != null)
                holder.tvComicTime.setText(DateTimeUtils.getUpdateTime(value.updateTime));
            if (holder.tvComicTitle != null) holder.tvComicTitle.setText(StringUtils.formatNull(value.title));
            if (holder.tvComicChapter != null)
                holder.tvComicChapter.setText(String.format(mContext.getString(R.string.read_count), value.readIndex));
        } else if (value.opsType.equals(ConstantKey.ModuleType.NOVEL.toString())) {
            // The comic half is hidden before the novel half is shown, so a recycled comic row
            // does not show both layouts.
            holder.layout_comic.setVisibility(View.GONE);
            if (holder.layout_novel != null && holder.layout_novel.getVisibility() != View.VISIBLE) {
                holder.layout_novel.setVisibility(View.VISIBLE);
            }

            if (holder.novelSelectorIv != null) {
                setSelector(position, holder.novelSelectorIv);
            }

            if (holder.ivNovelCover != null) {
                NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(61), -1), holder.ivNovelCover);
            }
            if (holder.tvNovelTime != null)
                holder.tvNovelTime.setText(DateTimeUtils.getUpdateTime(value.updateTime));
            if (holder.tvNovelTitle != null) holder.tvNovelTitle.setText(StringUtils.formatNull(value.title));
            if (holder.tvNovelChapter != null)
                holder.tvNovelChapter.setText(String.format(mContext.getString(R.string.read_count), value.readIndex));
        }
        return convertView;
    }

    /**
     * In edit mode, the checkmark mirrors the entry's flag. Outside it, the checkmark is hidden
     * and the flag is reset, so a row drawn after leaving edit mode starts unselected.
     */
    private void setSelector(int position, ImageView selectorIv) {

        // isEdit is set only by notifySetEdit, which redraws the list so every visible row passes
        // through here again.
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

    //跳转到相应详情页
    public void jumpDetailActivity(int pos) {
        // Comic details get the id and title under book_ keys, novel details only the id under
        // NOVEL_ID, and any other type opens nothing.
        History history = getResult().get(pos);
        if (history != null) {
            if (ConstantKey.ModuleType.CARTOON.toString().equals(history.opsType)) {
                Intent intent = new Intent(mContext, ComicDetailActivity.class);
                intent.putExtra("book_bookId", history.opsId);

                intent.putExtra("book_bookName", history.title);
                mContext.startActivity(intent);
            } else if (ConstantKey.ModuleType.NOVEL.toString().equals(history.opsType)) {
                Intent intent = new Intent(mContext, NovelDetailActivity.class);
                intent.putExtra("NOVEL_ID", history.opsId);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 设置选中状态
     *
     * @param view
     * @param position
     */
    public void setSelectedState(View view, int position) {

        // view is the tapped row; the checkmark is looked up in whichever half matches the entry's
        // type.
        String opsType = getResult().get(position).opsType;
        if (ConstantKey.ModuleType.CARTOON.toString().equals(opsType)) {
            ImageView imageView = (ImageView) view.findViewById(R.id.comic_selector_iv);
            setSelectedState(position, imageView);
        } else if (ConstantKey.ModuleType.NOVEL.toString().equals(opsType)) {
            ImageView imageView = (ImageView) view.findViewById(R.id.novel_selector_iv);
            setSelectedState(position, imageView);
        }
    }

    /**
     * Toggles the entry, keeping the view state, the isSelected flag and selectHistories in step:
     * unselected entries are added and selected ones removed.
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

    /**
     * 通知历史编辑
     */
    private boolean isEdit = false;

    /**
     * Entering edit mode keeps any existing selection; only the redraw below makes the checkmarks
     * appear.
     */
    public void notifySetEdit(boolean isEdit) {
        // Leaving edit mode empties the selection and clears every item's flag before the redraw.
        if(!isEdit && selectHistories != null&&!selectHistories.isEmpty()) {
            selectHistories.clear();
        }
        if (!isEdit && getResult() != null) {
            for (History history : getResult()) {
                history.isSelected = false;
            }
        }
        this.isEdit = isEdit;
        notifyDataSetChanged();

    }

    /**
     * 删除单个历史记录
     *
     * @param pos
     */
    public void deleteHistoryItem(int pos) {
        // Positions at or past the end of the list are ignored, as is an empty list.
        if (getResult() != null && getResult().size() != 0&&pos<getResult().size()) {

            History history = getResult().get(pos);
            if (history != null) {
                try {
                    // The entry is appended to the current selection, so any entries already
                    // selected are deleted together with it.
                    addHistoryToList(history);
                    // Guests only delete local rows; logged-in users delete locally and queue the
                    // record when offline, or upload it when online.
                    if (!ConstantValue.UserInfos.hasUserInfo()) {//未登录状态
                        deleteLocal(selectHistories);
                        selectHistories.clear();
                        EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                    }else if(!SystemUtil.checkNetState(mContext)){
                        deleteLocal(selectHistories);
                        // Offline deletions are written to the pending preference list so they are
                        // not lost before the next upload.
                        saveDeletedRecord();
                        selectHistories.clear();
                        EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                    } else {
                        deleteSelectedHistories();
                    }
                }catch (Exception e) {
                    // Any failure in the three paths is only printed; the adapter list may already
                    // have changed by then.
                    e.printStackTrace();
                }
            }
        }
    }

    private void deleteHistory( String histories) {
        // Local rows and list entries go first, so they disappear even if the upload then fails
        // and the records are queued instead.
        deleteLocal(selectHistories);
        mApi.getHistoryUpload(histories, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel model) {
                selectHistories.clear();
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
                MobclickAgent.onEvent(mContext, "ReadRecord_LeftDelect");
            }

            @Override
            public void onError(JoyBaseException exception, BaseCodeModel errorModel) {
                // On failure, the selection is queued as pending and cleared, and no change event
                // is posted.
                saveDeletedRecord();
                selectHistories.clear();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return super.onFinish(task);
            }
        });
    }

    /**
     * 删除历史记录
     */
    public void deleteSelectedHistories() {
        if (selectHistories != null && !selectHistories.isEmpty()) {
            for (History his:selectHistories){
                // Each record is marked DELETE before serialization, so the server receives delete
                // operations in the same JSON form used for uploads.
                his.uploadStatus = "DELETE";
            }
            String histories = JSONHelper.getInstance().toJson(selectHistories);
            // An empty serialization sends nothing, and the selection then stays as it is.
            if(!TextUtils.isEmpty(histories)) {
                deleteHistory( histories);
            }
        }
    }

    /**
     * 列表中没有数据了,发送HistoryEvent通知刷新
     */
    private void sendEventIsRefresh() {
        // Posted only once the last entry is gone, after the local deletion has shrunk the list.
        if (getResult().isEmpty()) {
            EventBus.getDefault().post(new UserEvent.HistoryEvent());
        }
    }

    /**
     * 删除本地数据库历史记录和Adapter中的集合中数据
     */
    private void deleteLocal(List<History> histories) {
        // Database rows are deleted by opsId, so every local row with that id goes, not just this
        // one entry.
        for (History his:histories){
            DbHelper.getInstance().deleteReadHistory(his.opsId);
        }
        // Removes every adapter entry equal to one in histories, so History equality decides which
        // rows vanish.
        this.getResult().removeAll(histories);

        notifyDataSetChanged();
        // The list is redrawn first, then the empty check runs on the already shrunk list.
        sendEventIsRefresh();
    }

    /**
     * Merges the current selection with records still waiting from earlier attempts. For example,
     * 2 stored records plus 1 new selection are saved back as 3. The merge writes into
     * selectHistories itself, and every caller clears it right after.
     */
    private void saveDeletedRecord() {
        for (History his:selectHistories){
            his.uploadStatus = "DELETE";
        }
        // The stored value is a JSON array of History; an empty value means nothing is pending.
        String record = SharePrefUtil.getString(mContext, "HISTORY_RECORD_DELETING", "");
        if (!TextUtils.isEmpty(record)) {
            selectHistories.addAll(JSONHelper.getInstance().fromJsonArray(record, History.class));
        }
        SharePrefUtil.saveString(mContext, "HISTORY_RECORD_DELETING", JSONHelper.getInstance().toJson(selectHistories));
    }

    /**
     * 全选
     *
     * @param isSelectAll
     */
    public void selectAll(boolean isSelectAll) {

        if (selectHistories == null) {
            selectHistories = new ArrayList<>();
        }
        if (isSelectAll) {
            // The selection is replaced rather than extended, so calling this twice with true does
            // not duplicate entries.
            selectHistories.clear();
            selectHistories.addAll(getResult());
        } else {
            selectHistories.clear();
        }

        // Flags are set on every entry, including rows not on screen, so they match the selection
        // when scrolled into view.
        for (int i = 0; i < getResult().size(); i++) {
            getResult().get(i).isSelected = isSelectAll;
        }
        notifyDataSetChanged();
    }

    /**
     * 将选中的数据添加到集合中
     */
    private void addHistoryToList(History history) {
        if (selectHistories == null) {
            selectHistories = new ArrayList<>();
        }
        // No duplicate check, so the same entry can be added more than once if called again for an
        // already listed entry.
        selectHistories.add(history);
    }

    /**
     * 取消选择后从集合中去掉
     */
    private void removeHistoryFromList(History history) {

        if (selectHistories != null) {
            // List.remove drops only the first equal occurrence.
            selectHistories.remove(history);
        }


    }


    /**
     * 获取所有勾选的历史记录
     *
     * @return
     */
    public List<History> getSelectList() {

        // Returns the live selection list itself, or null if nothing has created it yet.
        return selectHistories == null ? null : selectHistories;
    }

    /**
     * 获取所有选中状态为勾选的个数
     *
     * @return
     */
    public int getSelectListCount() {
        return selectHistories == null ? 0 : selectHistories.size();
    }


    /**
     * One holder covers both halves of the row; getView fills only the half that matches the
     * entry's type and hides the other.
     */
    static class ViewHolder {
        TextView tvComicChapter;
        TextView tvComicTime;
        ImageView ivComicCover;
        TextView tvComicTitle;
        ImageView comicSelectorIv;

        TextView tvNovelChapter;
        TextView tvNovelTime;
        ImageView ivNovelCover;
        TextView tvNovelTitle;
        ImageView novelSelectorIv;

        LinearLayout layout_comic;
        LinearLayout layout_novel;
    }
}
