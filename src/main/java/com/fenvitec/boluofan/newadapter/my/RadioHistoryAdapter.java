/*
 * Lists the user's radio drama listening history page by page and lets the user select and delete
 * entries. When a user is logged in and the network is up, a page comes from the server; otherwise
 * it is read from the local database on a worker thread and handed back on the UI thread. Rows
 * show cover, time, title and listening position. While in edit mode, the quick-play button
 * toggles selection instead of playing. The isEdit flag, each History's isSelected flag and the
 * selectHistories list are kept in step, and deletion removes entries locally before reporting
 * them to the server.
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
import com.fenvitec.boluofan.database.radio.HistoryModelV4;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioHistoryUtil;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

public class RadioHistoryAdapter extends BaseHistoryAdapter<History> {

    /**
     * Edit mode shows the selectors, hides the quick-play button and makes a click toggle
     * selection; it is changed only through notifySetEdit.
     */
    private boolean isEdit = false;

    public RadioHistoryAdapter(Activity context, List<History> datas, int res, int loadingRes) {
        super(context, datas, res, loadingRes);
    }

    /******************************************历史记录 NO.1*************************************************************/
    @Override
    public void nextPage(final int start, int size, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        // The base call runs first. Then one of two paths fetches the page, and each ends by
        // giving the callback either a non-empty list or null.
        super.nextPage(start, size, iLoadNextPageData);
        if (ConstantValue.UserInfos.hasUserInfo()) {
            //有登录用户id
            nextByNetState(ConstantValue.UserInfos.getUserId(), start, iLoadNextPageData);
        } else {
            //无登录用户id
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Guests read history stored under the literal id NO_USER_ID, and the database
                    // query runs off the UI thread.
                    getHistoryByLocal("NO_USER_ID", start, iLoadNextPageData);
                }
            }).start();
        }
    }

    /**
     * 有用户id时 根据网络状态获取本地或者远程的数据
     */
    private void nextByNetState(final String id, final int start, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        // Online users get server data; offline users fall back to the local records saved under
        // their own id, read on a worker thread.
        if (SystemUtil.checkNetState(mContext)) {
            getHistoryByNet(start + "", iLoadNextPageData);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getHistoryByLocal(id, start, iLoadNextPageData);
                }
            }).start();
        }
    }

    /**
     * 获取网络数据
     * @param start
     * @param iLoadNextPageData
     */
    private void getHistoryByNet(String start, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        // Requests 20 DRAMA entries beginning at start for the logged-in user; start is sent as
        // text, so 40 goes as "40".
        mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), "DRAMA", start, 20,
                new NewSimpleJoyResponce<NewHistoryModel>() {
                    @Override
                    public void onSuccess(NewHistoryModel newHistoryModel) {
                        // An empty or missing list and any error all give the callback null, the
                        // same result the local path gives.
                        if (newHistoryModel.datas != null && newHistoryModel.datas.size() > 0) {
                            iLoadNextPageData.loadNextPageData(newHistoryModel.datas);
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

    private void getHistoryByLocal(String id, int start, final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData) {
        try {
            // Locks on the class, so two worker threads loading pages at once do not query the
            // database together; the lock is shared by every instance of this adapter.
            synchronized (RadioHistoryAdapter.class) {
                // Uses the same page size of 20 and the same start as the network request.
                List<HistoryModelV4> historyModels = GZRadioHelper.getInstance().findHistoryListCanShow(id, RadioHistoryUtil.HistoryOpsType.DRAMA.toString(), 20, start);
                if (!GZUtils.isEmptyCollection(historyModels)) {
                    // Database rows are converted to History beans; an empty conversion is
                    // reported the same way as an empty query.
                    List<History> model = RadioHistoryUtil.getInstance(mContext).parseModel2BeanArray(historyModels);
                    if (!GZUtils.isEmptyCollection(model)) {
                        loadNextPage(iLoadNextPageData, model);
                    } else {
                        loadNextPage(iLoadNextPageData, null);
                    }
                } else {
                    loadNextPage(iLoadNextPageData, null);
                }
            }
        } catch (Exception e) {
            // Any failure, including one during conversion, still answers the callback with null.
            loadNextPage(iLoadNextPageData, null);
            e.printStackTrace();
        }
    }

    public void loadNextPage(final RefreshAdapter.ILoadNextPageData<History> iLoadNextPageData, final List<History> model) {
        // Callers run on worker threads, so the result is posted to the UI thread before the
        // callback sees it; a null model is passed on as null.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (model != null) {
                    iLoadNextPageData.loadNextPageData(model);
                } else {
                    iLoadNextPageData.loadNextPageData(null);
                }
            }
        });
    }
    /******************************************历史记录 NO.1完毕********************************************************/



    @Override
    public View getView(final int position, final View convertView, ViewGroup parent, History value) {
        // Reuses the holder stored in the row's tag; on first use the child views are looked up
        // once and cached there.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.imgCover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvChapter = (TextView) convertView.findViewById(R.id.tv_chapter);
            holder.imgSelector = (ImageView) convertView.findViewById(R.id.img_selector);
            holder.btnQuickRead = (TextView) convertView.findViewById(R.id.btn_quick_read);
            holder.dividerBottom = convertView.findViewById(R.id.divider_bottom);
            convertView.setTag(holder);
        }

        /*选择锁*/
        setSelector(position, holder.imgSelector);

        GZUtils.displayImage(GZUtils.getImageUrlForKey(value.coverKey), holder.imgCover, mContext.getResources().getDimensionPixelSize(R.dimen.cover_novel_category), GZUtils.ImageLoadState.novelCover);
        holder.tvTime.setText(DateTimeUtils.getUpdateTime(value.updateTime));
        holder.tvTitle.setText(StringUtils.formatNull(value.title));
        // readIndex holds tenths, so "125" becomes 12.5 before formatting. If it is null or not a
        // number, the position text stays empty and the row still renders.
        String readIndex = "";
        try {
            readIndex = GZUtils.formatDecimalPoint(Float.parseFloat(value.readIndex) / 10f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvChapter.setText(mContext.getString(R.string.format_location_listen, readIndex));

        if (isEdit) {
            holder.btnQuickRead.setVisibility(View.GONE);
        } else {
            holder.btnQuickRead.setVisibility(View.VISIBLE);
        }
        holder.btnQuickRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // In edit mode a click toggles this row's selection and posts the updated
                    // selection count.
                    setSelectedState(convertView, position);
                    postSelectCountEvent();
                } else {
                    // The item is read from the result list at click time, not at bind time, and
                    // is played by its opsId.
                    History history = getResult().get(position);
                    UIUtils.quickPlayRadio(mContext, history.opsId);
                }
            }
        });
        if (position == getDataCount() - 1) {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        } else {
            holder.dividerBottom.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * 设置Listview item的点选器显示或者隐藏
     *
     * @param position   position
     * @param selectorIv 选择的ImageView
     */
    private void setSelector(int position, ImageView selectorIv) {
        // In edit mode the selector mirrors the item's isSelected flag. Outside edit mode the
        // selector is hidden and any leftover flag is cleared, so rows drawn after leaving edit
        // mode are no longer marked.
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
        // Opens the detail screen for the drama at pos, passing its opsId as DRAMA_ID.
        History result = getResult().get(pos);
        if (result != null) {
            Intent intent = new Intent(mContext, RadioDetailActivity.class);
            intent.putExtra("DRAMA_ID", result.opsId);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    public void setSelectedState(View view, int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.img_selector);
        setSelectedState(position, imageView);
    }


    /**
     * 设置选择的item
     *
     * @param position  positon
     * @param imageView 选择的ImageView
     */
    private void setSelectedState(int position, ImageView imageView) {
        // Flips the flag, the selector image and the item's membership in selectHistories
        // together, so the list always equals the set of flagged items.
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
        // Leaving edit mode empties the selection list and clears every item's flag.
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
        // The flag is stored before the refresh, so the redrawn rows use the new mode.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public void deleteHistoryItem(int pos){

    }

    /**
     * 删除操作
     */
    private void deleteHistory(final String histories) {

        // Database records and visible rows are removed first, whatever the login state; histories
        // is the JSON of these same selected items.
        deleteLocal(selectHistories);
        //如果未登录则直接退出本地删除
        if (!ConstantValue.UserInfos.isLogged()) {
            //埋点
            MobclickAgent.onEvent(mContext, "ReadRecord_LeftDelect");
            return;
        }


        // Logged-in users also send the DELETE-marked list to the server. On failure the JSON is
        // kept through saveRadioDeletedRecord; the analytics event is logged only on success or on
        // the guest path.
        mApi.getHistoryUpload(histories,
                new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseCodeModel) {
                        //埋点
                        MobclickAgent.onEvent(mContext, "ReadRecord_LeftDelect");

                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        try {
                            //保存删除记录
                            RadioHistoryUtil.getInstance(mContext).saveRadioDeletedRecord(histories);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return super.onFinish(task);
                    }
                });

    }

    @Override
    public void deleteSelectedHistories() {
        // Each selected item is marked DELETE before serialising, so the JSON carries that status.
        // Nothing happens for an empty selection or an empty JSON string.
        if (!GZUtils.isEmptyCollection(selectHistories)) {
            for (History history : selectHistories) {
                history.uploadStatus = "DELETE";
            }
            String histories = JSONHelper.getInstance().toJson(selectHistories);
            if (!TextUtils.isEmpty(histories)) {
                deleteHistory(histories);
            }
        }
    }

    private void deleteLocal(List<History> histories) {
        // Each record is deleted from the database by userId and opsId on the calling thread. The
        // same objects are then removed from the adapter's list and the view is refreshed.
        if (!GZUtils.isEmptyCollection(histories)) {
            for (History history : histories) {
                GZRadioHelper.getInstance().deleteHistoryByOpsId(history.userId, history.opsId);
            }
            getResult().removeAll(histories);
            notifyDataSetChanged();
        }
    }

    @Override
    public void selectAll(boolean isSelectAll) {
        // Select-all replaces the selection with every current row, and deselect empties it. In
        // both cases each row's flag is set to match, the list is redrawn and the new count is
        // posted.
        if (selectHistories == null) {
            selectHistories = new ArrayList<>();
        }
        if (isSelectAll) {
            selectHistories.clear();
            selectHistories.addAll(getResult());
        } else {
            selectHistories.clear();
        }
        for (int i = 0; i < getResult().size(); i++) {
            getResult().get(i).isSelected = isSelectAll;
        }
        notifyDataSetChanged();

        postSelectCountEvent();
    }

    /**
     * Holds the same objects as the result list, so removeAll in deleteLocal matches them. It is
     * created lazily and stays null until the first selection.
     */
    private List<History> selectHistories;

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
    public int getSelectListCount(){
        // Returns 0 before any selection has created the list.
        return selectHistories == null ? 0 :selectHistories.size();
    }

    @Override
    public List<History> getSelectList() {
        return selectHistories == null? null: selectHistories;
    }

    /**
     * Caches one row's views in the row's tag, so getView looks them up only once per row.
     */
    static class ViewHolder {
        TextView tvTime;
        ImageView imgCover;
        TextView tvTitle;
        TextView tvChapter;
        TextView btnQuickRead;
        ImageView imgSelector;
        View dividerBottom;
    }
}
