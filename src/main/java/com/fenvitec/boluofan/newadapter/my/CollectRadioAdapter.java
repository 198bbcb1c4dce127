/*
 * Shows the user's favorite radio dramas in a grid and drives its edit mode: toggling cells,
 * selecting all, and deleting the selection. Selection state is kept twice, in each DramaBean's
 * isSelected flag and in the selectModels list, and setSelectedState, selectAll and notifySetEdit
 * change both together. postSelectEvent posts the selected and total counts over EventBus after
 * each change. removeSelectedCollect deletes the selection along one of three paths chosen by
 * login and network state: a local delete, saving DELETE records locally, or a server call that
 * removes rows only on success. The outcome is announced with a BookRackEmptyEvent and a
 * "mine_collect" MineDataChangeEvent.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.BookRackEditSelectCountEvent;
import com.fenvitec.boluofan.event.BookRackEmptyEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseGridViewAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyRadioCollectFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台收藏Adapter
 */
public class CollectRadioAdapter extends RefreshByNumbBaseGridViewAdapter<DramaBean> {
    /**
     * Fetched once in the constructor with the application context; turns selected beans into
     * FavoritesModel records and sends them to the server.
     */
    private FavoritesUtil mFavoritesUtil = null;
    /**
     * Local favorites store. After a removal its rows are either deleted or saved, depending on
     * the branch in removeSelectedCollect.
     */
    private GZFavoritesHelper mGZFavoritesHelper = null;
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.img_cover)
        ImageView imgCover;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_update_to)
        TextView tvUpdateTo;
        @InjectView(R.id.img_red_dot)
        ImageView imgRedDot;
        @InjectView(R.id.selector_iv)
        ImageView selectorIv;
        @InjectView(R.id.layout_select)
        ViewGroup layoutSelect;
        @InjectView(R.id.layout_image)
        ViewGroup layoutImage;

        ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Read during binding by setSelector and setRedDotStatus; only notifySetEdit changes it.
     */
    private boolean isEdit;
    /**
     * Selected beans, in the order they were picked. It is null until addToList or selectAll
     * creates it, and getSelectedComicCount counts null as zero. It holds the same objects as the
     * list data, so removeAll with it removes exactly those rows.
     */
    private List<DramaBean> selectModels;
    /**
     * One reused instance; every post overwrites all three of its fields first.
     */
    private BookRackEmptyEvent mBookRackEmptyEvent = new BookRackEmptyEvent();

    public CollectRadioAdapter(Activity context, GridViewWithHeaderAndFooter listView) {
        super(context, listView);
        mFavoritesUtil = FavoritesUtil.getInstance(context.getApplicationContext());
        mGZFavoritesHelper = GZFavoritesHelper.getInstance();
    }

    /**
     * Picks the subtitle by stateType. "DOING" formats the latest episode with
     * format_home_update_to, and "DONE" formats the chapter count with format_update_finish_radio,
     * so chapterNum 12 is passed as "12". A null bean or any other state yields "".
     */
    private String getUpdateTo(DramaBean data){
        String tipTxt = "";
        if (data == null) {
        } else if ("DOING".equals(data.stateType)) {
            tipTxt = mContext.getString(R.string.format_home_update_to, StringUtils.formatNull(data.updateTo));
        } else if ("DONE".equals(data.stateType)) {
            tipTxt = mContext.getString(R.string.format_update_finish_radio, StringUtils.formatNull(data.chapterNum + ""));
        }
        return tipTxt;
    }

    /**
     * A new cell is inflated only when convertView is null, and its holder is stored as the tag,
     * so every cell reaching the next step carries a ViewHolder.
     */
    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Read back in both cases, so fresh and recycled cells take the same path.
        holder=(ViewHolder)convertView.getTag();

        DramaBean model = listData.get(position);
        // A null entry returns the cell unchanged, so a recycled cell keeps the previous row's
        // content.
        if (model != null) {
            GZUtils.displayImage(GZUtils.getImageUrlForKey(model.coverKey),holder.imgCover,mContext.getResources().getDimensionPixelSize(R.dimen.cover_novel_category), GZUtils.ImageLoadState.novelCover);

            setText(holder.tvName, model.dramaName);
            setRedDotStatus(holder.imgRedDot, model.unread);
            setSelector(holder.layoutSelect, holder.selectorIv, position);
            holder.tvUpdateTo.setText(getUpdateTo(model));
            GZUtils.scaleListViewHeight(1.0f, holder.layoutImage);
        }
        return convertView;
    }

    /**
     * 处理之后的空事件
     *
     * @param isEmpty 是否为空
     * @param isDelete 是否为删除
     */
    protected void postDataEmptyEvent(boolean isEmpty,boolean isDelete){
        mBookRackEmptyEvent.setFromClass(MyRadioCollectFragment.class.getName());
        mBookRackEmptyEvent.setEmpty(isEmpty);
        mBookRackEmptyEvent.setDeleteFinish(isDelete);
        EventBus.getDefault().post(mBookRackEmptyEvent);
    }

    /**
     * 删除选中收藏
     */
    public void removeSelectedCollect(){
        // Converted once with DELETE status before branching; every branch then uses this same
        // list against the local store.
        final List<FavoritesModel> selectModel = mFavoritesUtil.parseRadioToFavoritesModelArray(selectModels, FavoritesUtil.UploadStatus.DELETE);
        if (!ConstantValue.UserInfos.isLogged()) {// 如果没有登录，直接删除本地数据
            removeAll(selectModels);
            selectModels.clear();
            // Checked after removeAll, so isEmpty reflects the grid once the selected rows are
            // gone.
            postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));/** 我的--刷新收藏 */
            mGZFavoritesHelper.deleteFavoritesList(selectModel);
        } else if (!NetworkUtils.checkNetState(mContext)) {// 如果没有网络，把操作先存入本地
            removeAll(selectModels);
            selectModels.clear();
            postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));/** 我的--刷新收藏 */
            // Same local removal as the logged-out branch, except the DELETE records are saved
            // into the store instead of being deleted from it.
            mGZFavoritesHelper.saveFavoritesArray(selectModel);
        } else {// 已登录并且有网络，调接口
            // A snapshot of the selection when the request starts. The callback removes exactly
            // these items, so beans selected while the request is in flight stay selected.
            final List<DramaBean> uploadedModels = new ArrayList<>(selectModels);
            mFavoritesUtil.httpUploadFavorites(selectModel, new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel model) {
                    // Rows leave the grid only after the server confirms. On error, the grid, the
                    // selection and the store are untouched, and only a toast is shown.
                    removeAll(uploadedModels);
                    selectModels.removeAll(uploadedModels);
                    postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
                    EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));/** 我的--刷新收藏 */
                    mGZFavoritesHelper.deleteFavoritesList(selectModel);
                }

                @Override
                public void onError(JoyBaseException exception, BaseCodeModel model) {
                    Toast.makeText(mContext, R.string.fail_delete, Toast.LENGTH_SHORT).show();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // Returns false without calling super when mContext is null; otherwise the
                    // base handler decides.
                    return !(mContext == null) && super.onFinish(task);
                }
            });
        }
    }

    /**
     * 单个取消收藏
     */
    public void removeCollect(int index){
       // Removes one row by position through the base class. No selection, store or server call is
       // made here.
       removePosition(index);
    }

    /**
     * Only moves between VISIBLE and INVISIBLE, never GONE. In edit mode the dot is hidden
     * whatever the unread flag is. Outside edit mode an unread row shows it, but only when it is
     * currently INVISIBLE, so a dot that is GONE stays GONE.
     */
    private void setRedDotStatus(ImageView imageView, boolean show) {
        if (show) {
            if (isEdit) {
                imageView.setVisibility(View.INVISIBLE);
            } else if (imageView.getVisibility() == View.INVISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (imageView.getVisibility() == View.VISIBLE) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * In edit mode the icon mirrors isSelected. After editing, flags are also reset as cells are
     * rebound.
     */
    private void setSelector(View layout, ImageView icon, int position) {
        if (isEdit) {
            layout.setVisibility(View.VISIBLE);
            // Recycled cells carry the previous row's icon state, so both branches set it
            // explicitly.
            if (getListData().get(position).isSelected) {
                icon.setSelected(true);
            } else {
                icon.setSelected(false);
            }
        } else {
            layout.setVisibility(View.GONE);
            if (getListData().get(position).isSelected) {// 编辑后，数据源记录恢复非选中状态
                getListData().get(position).isSelected = false;
            }
        }
    }

    /**
     * Appending a page changes the total, so the counts are posted again even though the selection
     * is unchanged.
     */
    @Override
    public void addLoadData(List<DramaBean> loadDatas, int totalNumber) {
        super.addLoadData(loadDatas, totalNumber);
        postSelectEvent();
    }

    /**
     * Reused instance, refilled before each post.
     */
    private BookRackEditSelectCountEvent mSelectCountEvent = new BookRackEditSelectCountEvent();

    /**
     * Posts the selected count and the total row count, with a null or empty list counting as 0
     * total; with 3 of 20 rows selected it posts selectCount 3 and count 20.
     */
    private void postSelectEvent() {
        int count;
        if (GZUtils.isEmptyCollection(getListData())) {
            count = 0;
        } else {
            count = getListData().size();
        }
        int selectCount = getSelectedComicCount();
        mSelectCountEvent.setSelectCount(selectCount);
        mSelectCountEvent.setCount(count);
        EventBus.getDefault().post(mSelectCountEvent);
    }

    /**
     * view must contain a selector_iv; that icon is looked up and toggled for the row at position.
     */
    public void setSelectedState(View view, int position) {
        ImageView icon = (ImageView) view.findViewById(R.id.selector_iv);
        setSelectedState(icon, position);
    }

    /**
     * Flips one row. The flag, the icon and the selection list change together, then the counts
     * are posted. An unselected row is added, and a second toggle removes it.
     */
    private void setSelectedState(ImageView icon, int position) {
        if (!getListData().get(position).isSelected) {
            icon.setSelected(true);
            getListData().get(position).isSelected = true;
            addToList(getListData().get(position));
        } else {
            icon.setSelected(false);
            getListData().get(position).isSelected = false;
            removeFromList(getListData().get(position));
        }
        postSelectEvent();
    }

    /**
     * Creates the list on first use and appends without a duplicate check. setSelectedState calls
     * it only when the bean's flag was false.
     */
    private void addToList(DramaBean model) {
        if (selectModels == null) {
            selectModels = new ArrayList<>();
        }
        selectModels.add(model);
    }

    /**
     * List.remove drops the first element equal to model under DramaBean's equals; it does nothing
     * if the list was never created.
     */
    private void removeFromList(DramaBean model) {
        if (selectModels != null) {
            selectModels.remove(model);
        }
    }

    /**
     * 设置编辑和非编辑两种显示
     *
     * @param isEdit 是否编辑状态
     */
    public void notifySetEdit(boolean isEdit) {
        // The selection list is emptied here and the selected items' flags are reset with it.
        if (!isEdit && selectModels != null && !selectModels.isEmpty()) {
            for (DramaBean model : selectModels) {
                model.isSelected = false;
            }
            selectModels.clear();
        }
        // Set before notifyDataSetChanged so the rebinding cells read the new mode. Outside edit
        // mode, setSelector also clears flags on rows that were not in the list.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Makes the list and every flag match isSelectAll: true copies all rows in order, and false
     * empties the list. The cells are then rebound and the counts posted, so with 5 rows
     * selectAll(true) posts 5 of 5.
     */
    public void selectAll(boolean isSelectAll) {
        if (selectModels == null) {
            selectModels = new ArrayList<>();
        }
        if (isSelectAll) {
            selectModels.clear();
            selectModels.addAll(getListData());
        } else {
            selectModels.clear();
        }
        for (int i = 0; i < getListData().size(); i++) {
            getListData().get(i).isSelected = isSelectAll;
        }
        notifyDataSetChanged();
        postSelectEvent();
    }

    /**
     * Returns the live field, not a copy, so callers see later changes. It is null before any
     * selection.
     */
    public List<DramaBean> getSelectedList() {
        return selectModels;
    }

    /**
     * A list that was never created counts as 0.
     */
    public int getSelectedComicCount() {
        if (selectModels == null) {
            return 0;
        } else {
            return selectModels.size();
        }
    }
}
