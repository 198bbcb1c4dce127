/*
 * Lists the user's favorite specials and drives the same edit workflow as the radio grid: toggling
 * rows, selecting all, and deleting the selection. Each Special's isSelected flag and the
 * selectSpecies list are changed together, and postSelectEvent posts the selected and total counts
 * after each change. In edit mode a row swaps its time text for the selector icon.
 * removeSelectedCollect picks a local delete, saving DELETE records locally, or a server call that
 * removes rows only on success, by login and network state. FavoritesUtil and GZFavoritesHelper
 * are fetched on each deletion call.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MySpecialCollectFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑收藏Adapter
 *
 */
public class CollectSpecialAdapter extends RefreshByNumbBaseAdapter<Special> {

    /**
     * 选择事件
     */
    private BookRackEditSelectCountEvent mSelectCountEvent = new BookRackEditSelectCountEvent();
    /**
     * 为空事件
     */
    private BookRackEmptyEvent mBookRackEmptyEvent = new BookRackEmptyEvent();
    /**
     * 收藏页面编辑状态
     */
    private boolean isEdit;
    /**
     * 被选中的集合
     */
    private List<Special> selectSpecies;

    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.special_cover)
        ImageView specialCover;
        @InjectView(R.id.special_title_tv)
        TextView specialTitleTv;
        @InjectView(R.id.special_desc_tv)
        TextView specialDescTv;
        @InjectView(R.id.special_nick_name_tv)
        TextView specialNickNameTv;
        @InjectView(R.id.special_time_tv)
        TextView specialTimeTv;
        @InjectView(R.id.selector_iv)
        ImageView selectorIv;

        ViewHolder(View view) {
            super(view);
        }
    }

    public CollectSpecialAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    /**
     * Inflates only when convertView is null and stores the holder as the tag, so every row
     * reaching the next step carries a ViewHolder.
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

        holder=(ViewHolder)convertView.getTag();
        Special model = listData.get(position);
        // A null entry returns the row unchanged, so a recycled row keeps its old content.
        if (model != null) {
            GZUtils.displayImage(GZUtils.getImageUrlForKey(model.coverKey), holder.specialCover, mContext.getResources().getDimensionPixelSize(R.dimen.item_special_cover_width), GZUtils.ImageLoadState.homeRecommendSmall);
            setText(holder.specialTitleTv, model.title);
            setText(holder.specialDescTv, model.specialDesc);
            setText(holder.specialNickNameTv, model.nickName);
            setText(holder.specialTimeTv, model.createTime);
            // Runs after setText so that, in edit mode, the time text just filled is hidden again.
            setSelector(position, holder.selectorIv, holder.specialTimeTv);
        }
        return convertView;
    }

    /**
     * 删除收藏
     */
    public void removeCollect(int index){
        // Removes one row by position through the base class; it makes no selection, store or
        // server call.
        removePosition(index);
    }

    /**
     * In edit mode the time is hidden and the icon shown in its place. After editing, rebound
     * rows also reset their flags.
     */
    private void setSelector(int position, ImageView selectorIv, TextView tvTime) {
        // The time text and the icon swap places: edit mode shows the icon and hides the time, and
        // normal mode does the reverse.
        if (isEdit) {
            tvTime.setVisibility(View.GONE);
            selectorIv.setVisibility(View.VISIBLE);
            // Recycled rows carry the previous icon state, so both branches set it explicitly.
            if (getListData().get(position).isSelected) {
                selectorIv.setSelected(true);
            } else {
                selectorIv.setSelected(false);
            }
        } else {
            tvTime.setVisibility(View.VISIBLE);
            selectorIv.setVisibility(View.GONE);
            if (getListData().get(position).isSelected) {// 编辑后，数据源记录恢复非选中状态
                getListData().get(position).isSelected = false;
            }
        }
    }

    /**
     * Appending a page changes the total, so the counts are posted again.
     */
    @Override
    public void addLoadData(List<Special> loadDatas, int totalNumber) {
        super.addLoadData(loadDatas, totalNumber);
        postSelectEvent();
    }

    /**
     * view must contain a selector_iv; that icon is toggled for the row at position.
     */
    public void setSelectedState(View view, int position) {
        ImageView icon = (ImageView) view.findViewById(R.id.selector_iv);
        setSelectedState(icon, position);
    }

    /**
     * Flips one row. The flag, the icon and the selection list change together before the counts
     * are posted.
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
     * A null or empty list posts a total of 0; with 2 of 8 selected it posts selectCount 2 and
     * count 8.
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
     * Creates the list on first use and appends without a duplicate check; it is only called for
     * rows whose flag was false.
     */
    private void addToList(Special model) {
        if (selectSpecies == null) {
            selectSpecies = new ArrayList<>();
        }
        selectSpecies.add(model);
    }

    /**
     * Removes the first element equal to model; it does nothing if the list was never created.
     */
    private void removeFromList(Special model) {
        if (selectSpecies != null) {
            selectSpecies.remove(model);
        }
    }

    /**
     * isEdit is set before notifyDataSetChanged so rebinding rows read the new mode.
     */
    public void notifySetEdit(boolean isEdit) {
        // The selection list is emptied here, and the flags of its items are reset with it.
        if (!isEdit && selectSpecies != null && !selectSpecies.isEmpty()) {
            for (Special special : selectSpecies) {
                special.isSelected = false;
            }
            selectSpecies.clear();
        }
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Makes the list and every flag match isSelectAll, then rebinds the rows and posts the counts;
     * with 4 rows, selectAll(true) posts 4 of 4.
     */
    public void selectAll(boolean isSelectAll) {
        if (selectSpecies == null) {
            selectSpecies = new ArrayList<>();
        }
        if (isSelectAll) {
            selectSpecies.clear();
            selectSpecies.addAll(getListData());
        } else {
            selectSpecies.clear();
        }
        for (int i = 0; i < getListData().size(); i++) {
            getListData().get(i).isSelected = isSelectAll;
        }
        notifyDataSetChanged();
        postSelectEvent();
    }

    /**
     * Returns the live list, not a copy, and null before any selection.
     */
    public List<Special> getSelectedSpecialList() {
        return selectSpecies;
    }

    /**
     * 处理之后的空事件
     *
     * @param isEmpty 是否为空
     * @param isDelete 是否为删除
     */
    protected void postDataEmptyEvent(boolean isEmpty,boolean isDelete){
        // The event carries MySpecialCollectFragment's class name as its source. The instance is
        // reused, so every field is set before the post.
        mBookRackEmptyEvent.setFromClass(MySpecialCollectFragment.class.getName());
        mBookRackEmptyEvent.setEmpty(isEmpty);
        mBookRackEmptyEvent.setDeleteFinish(isDelete);
        EventBus.getDefault().post(mBookRackEmptyEvent);
    }

    /**
     * 删除选中收藏
     */
    public void removeSelectedCollect(){
        // Uses mContext rather than the application context, and is fetched again on each call.
        final FavoritesUtil util = FavoritesUtil.getInstance(mContext);
        final GZFavoritesHelper mGZFavoritesHelper = GZFavoritesHelper.getInstance();
        // Converted with DELETE status before branching; each branch then uses this list against
        // the local store.
        final List<FavoritesModel> selectModel = util.parseSpecieToFavoritesModelArray(selectSpecies, FavoritesUtil.UploadStatus.DELETE);
        if (!ConstantValue.UserInfos.isLogged()) {// 如果没有登录，直接删除本地数据
            removeAll(selectSpecies);
            selectSpecies.clear();
            postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));/** 我的--刷新收藏 */
            mGZFavoritesHelper.deleteFavoritesList(selectModel);
        } else if (!NetworkUtils.checkNetState(mContext)) {// 如果没有网络，把操作先存入本地
            // Same local removal as the logged-out branch, but the DELETE records are saved into
            // the store instead of being deleted.
            removeAll(selectSpecies);
            selectSpecies.clear();
            postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));/** 我的--刷新收藏 */
            mGZFavoritesHelper.saveFavoritesArray(selectModel);
        } else {// 已登录并且有网络，调接口
            // A snapshot taken when the request starts; the callback removes only these items, so
            // selections made in the meantime survive.
            final List<Special> sentSpecies = new ArrayList<>(selectSpecies);
            util.httpUploadFavorites(selectModel, new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel model) {
                    // Rows leave the list only after the server confirms. On error, nothing
                    // changes except a toast.
                    removeAll(sentSpecies);
                    selectSpecies.removeAll(sentSpecies);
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
                    // Returns false without calling super when mContext is null.
                    return !(mContext == null) && super.onFinish(task);
                }
            });
        }
    }

    /**
     * A list that was never created counts as 0.
     */
    public int getSelectedComicCount() {
        if (selectSpecies == null) {
            return 0;
        } else {
            return selectSpecies.size();
        }
    }
}
