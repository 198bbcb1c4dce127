/*
 * Turns a list of Novel items into rows showing cover, name, author and recommendation, and tracks
 * an edit-mode selection for removing favourites in a batch. setSelectedState, selectAll and
 * notifySetEdit keep each Novel's isSelected flag and the selectNovels list matched, and each
 * toggle posts a CollectDeleteStateEvent tagged for MyNovelCollectFragment. removeSelectedCollect
 * joins the selected novelIds into one request and changes the rows only from its callbacks.
 */
package com.fenvitec.boluofan.newadapter.his;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.views.BorderImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.DisplayUtil;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HisNovelCollectAdapter extends RefreshByNumbBaseAdapter<Novel> {

    /**
     * Read by setSelector to show or hide the selector, and written only by notifySetEdit.
     */
    private boolean isEdit;
    /**
     * Selected novels, the same objects held in listData; null until addToList or selectAll first
     * creates it.
     */
    private List<Novel> selectNovels;

    public HisNovelCollectAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep the ViewHolder stored in their tag, so the views are bound only once
        // per inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        Novel novel = listData.get(position);
        if (novel != null) {
            // The cover key is appended to IMAGEURL, and the thumbnail helper receives a width of
            // 94 dp in pixels from dip2px.
            String ivUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, DisplayUtil.dip2px(94), -1);
            netWorkHelper.display(ivUrl, holder.novelCoverBiv);
            setText(holder.novelNameTv, novel.novelName);
            setText(holder.novelAuthorTv, mContext.getString(R.string.author_format_colon), novel.authorName);
            setText(holder.novelRecommendTv, novel.recommend);
        }
        return convertView;
    }

    /**
     * Requires a non-empty selectNovels, since the trailing comma is removed by cutting the last
     * character. novelIds 5 and 8 give "5,8," and then "5,8".
     */
    public void removeSelectedCollect() {
        StringBuffer intString = new StringBuffer();
        // 拼接成以逗号分隔的id串
        for (Novel comic : selectNovels) {
            intString.append(comic.novelId).append(",");
        }
        String id = intString.substring(0, intString.length() - 1);
        // Rows are removed locally only after the request succeeds.
        final List<Novel> toRemove = new ArrayList<>(selectNovels);
        ApiImpl.getInstance().cancelFavorites(ConstantValue.UserInfos.getUserId(), id, "NOVEL", new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel responseModel) {
                // The snapshot goes to the inherited removeAll, then the same novels leave the
                // selection so getSelectedComicCount stays correct.
                removeAll(toRemove);
                selectNovels.removeAll(toRemove);
                // 通知我的页面更新
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                // On error no row is removed; the snapshot's novels are unflagged, dropped from
                // the selection, and the list is redrawn so their selectors reflect that.
                for (Novel novel : toRemove) {
                    novel.isSelected = false;
                }
                selectNovels.removeAll(toRemove);
                notifyDataSetChanged();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Short-circuits to false without reaching the superclass onFinish when mContext
                // is null.
                return mContext != null && super.onFinish(task);
            }
        });
    }

    /**
     * Removes one row through the base adapter's removePosition, with no server call and no change
     * to selectNovels.
     */
    public void removeCollect(int position) {
        removePosition(position);
    }

    /**
     * 设置消息的可选与否
     *
     * @param selectIv
     * @param position
     */
    private void setSelector(ImageView selectIv, int position) {
        // Edit mode shows the selector matching the novel's flag; otherwise the selector is hidden
        // and that novel's flag is reset to false.
        if (isEdit) {
            selectIv.setVisibility(View.VISIBLE);
            if (getListData().get(position).isSelected) {
                selectIv.setSelected(true);
            } else {
                selectIv.setSelected(false);
            }
        } else {
            selectIv.setVisibility(View.GONE);
            if (getListData().get(position).isSelected) {
                getListData().get(position).isSelected = false;
            }
        }
    }

    /**
     * 点击选中
     *
     * @param parentView
     * @param position   对应listdata的下标
     */
    public void setSelectedState(View parentView, int position) {
        // Resolves the selector_iv image in the tapped row before toggling the novel at that
        // listData index.
        ImageView selectIv = (ImageView) parentView.findViewById(R.id.selector_iv);
        setSelectedState(selectIv, position);
    }

    /**
     * 点击选中
     *
     * @param selectIv 布局中的imaggeView
     * @param position 数据中的下标 listData下标
     */
    private void setSelectedState(ImageView selectIv, int position) {
        // The image state, the novel's flag and its presence in selectNovels are changed as one
        // unit.
        if (!getListData().get(position).isSelected) {
            selectIv.setSelected(true);
            getListData().get(position).isSelected = true;
            addToList(getListData().get(position));
        } else {
            selectIv.setSelected(false);
            getListData().get(position).isSelected = false;
            removeFromList(getListData().get(position));
        }


        // For 4 rows, 0 selected posts EDIT_STATE_EMPTY, 4 posts EDIT_STATE_ALL, and any count
        // from 1 to 3 posts EDIT_STATE_PART.
        if (getSelectedComicCount() == 0) { //如果没有选中任何值，就把全选值设置为全不选
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyNovelCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_EMPTY));
        } else if (getSelectedComicCount() == getCount()) {
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyNovelCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_ALL));
        } else {
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyNovelCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_PART));
        }
    }

    /**
     * Lazily creates the list; a novel is only added here after its flag was seen as false.
     */
    private void addToList(Novel novel) {
        if (selectNovels == null) {
            selectNovels = new ArrayList<>();
        }
        selectNovels.add(novel);
    }

    /**
     * A no-op while the list is null; otherwise removes the first element equal to the novel.
     */
    private void removeFromList(Novel novel) {
        if (selectNovels != null) {
            selectNovels.remove(novel);
        }
    }

    /**
     * Turning edit mode off clears the selection list and the isSelected flags.
     */
    public void notifySetEdit(boolean isEdit) {
        if (!isEdit && selectNovels != null && !selectNovels.isEmpty()) {
            for (Novel novel : selectNovels) {
                novel.isSelected = false;
            }
            selectNovels.clear();
        }
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * 全选操作
     *
     * @param isSelectAll
     */
    public void selectAll(boolean isSelectAll) {
        // Creating the list here as well means getSelectedNovelList is non-null after any
        // selectAll.
        if (selectNovels == null) {
            selectNovels = new ArrayList<>();
        }
        if (isSelectAll) {
            selectNovels.clear();
            selectNovels.addAll(getListData());
        } else {
            selectNovels.clear();
        }
        // Each novel's flag is set to isSelectAll to match the list; false leaves the list empty
        // and clears every flag.
        for (int i = 0; i < getListData().size(); i++) {
            getListData().get(i).isSelected = isSelectAll;
        }
        notifyDataSetChanged();
    }


    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.novel_cover_biv)
        BorderImageView novelCoverBiv;

        @InjectView(R.id.novel_name_tv)
        TextView novelNameTv;

        @InjectView(R.id.novel_author_tv)
        TextView novelAuthorTv;

        @InjectView(R.id.novel_recommend_tv)
        TextView novelRecommendTv;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the live selection list, which is null before any selection or selectAll.
     */
    public List<Novel> getSelectedNovelList() {
        return selectNovels;
    }

    /**
     * Counts selectNovels, returning zero while it is null.
     */
    public int getSelectedComicCount() {
        return selectNovels == null ? 0 : selectNovels.size();
    }
}
