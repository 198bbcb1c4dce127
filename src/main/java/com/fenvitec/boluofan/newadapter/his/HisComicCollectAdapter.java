/*
 * Turns a list of Book items into comic rows and keeps an edit-mode selection used for removing
 * favourites in a batch. getProxyView fills recycled rows. setSelectedState, selectAll and
 * notifySetEdit keep each Book's isSelected flag and the selectComics list in step, and
 * setSelectedState posts a CollectDeleteStateEvent tagged for MyComicCollectFragment after each
 * toggle. removeSelectedCollect sends the selected ids to cancelFavorites, and the success
 * callback drops those rows and posts MineDataChangeEvent.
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
import com.fenvitec.boluofan.newbean.comic.Book;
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

/**
 * 收藏的漫画adapter
 */
public class HisComicCollectAdapter extends RefreshByNumbBaseAdapter<Book> {

    /**
     * Decides whether setSelector shows the selector; notifySetEdit is the only writer.
     */
    private boolean isEdit;
    /**
     * Selected books, holding the same objects as listData; it stays null until the first
     * selection or selectAll, and getSelectedComicCount treats null as zero.
     */
    private List<Book> selectComics;

    public HisComicCollectAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    /**
     * 绑定item布局视图
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView offers nothing to recycle, and its ViewHolder
        // is stored as the tag so later calls reuse the bound views.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        Book comic = listData.get(position);
        if (comic != null) {
            // The cover URL is IMAGEURL joined with the book's coverKey, handed to the thumbnail
            // helper with a width of 94 dp converted to pixels by dip2px.
            String ivUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + comic.coverKey, DisplayUtil.dip2px(94), -1);
            netWorkHelper.display(ivUrl, holder.comicCoverBiv);
            setText(comic.bookName, holder.comicNameTv);
            setText(holder.comicAuthorTv, mContext.getString(R.string.author_format_colon), comic.authorName);
            // A null updateTo becomes an empty string before it is formatted with the update_to
            // resource.
            setText(holder.comicChapterTv, mContext.getString(R.string.update_to), comic.updateTo == null ? "" : comic.updateTo);
            setText(holder.comicRecommendTv, comic.recommend);
        }
        return convertView;

    }

    /**
     * Needs selectComics to be non-null and non-empty, because the last character of the buffer is
     * cut off. For bookIds 12 and 34 the buffer reads "12,34," and id becomes "12,34".
     */
    public void removeSelectedCollect() {
        StringBuffer intString = new StringBuffer();
        // 拼接成以逗号分隔的id串
        for (Book comic : selectComics) {
            intString.append(comic.bookId).append(",");
        }
        String id = intString.substring(0, intString.length() - 1);
        // Rows leave the list only once the server confirms the removal.
        final List<Book> toRemove = new ArrayList<>(selectComics);
        ApiImpl.getInstance().cancelFavorites(ConstantValue.UserInfos.getUserId(), id, "CARTOON", new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel responseModel) {
                // The snapshot is passed to removeAll, inherited from RefreshByNumbBaseAdapter,
                // and the same books are then taken out of the selection so its count matches the
                // remaining flags.
                removeAll(toRemove);
                selectComics.removeAll(toRemove);
                // 通知我的页面更新
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                // On failure the rows stay, but every book in the snapshot is deselected and
                // dropped from the selection.
                for (Book comic : toRemove) {
                    comic.isSelected = false;
                }
                selectComics.removeAll(toRemove);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // While mContext is null this returns false without calling the superclass
                // onFinish, since && short-circuits.
                return mContext != null && super.onFinish(task);
            }
        });
    }

    /**
     * Delegates to the base adapter's removePosition; it sends no request and leaves selectComics
     * as it is.
     */
    public void removeCollect(int position) {
        removePosition(position);
    }


    /**
     * 设置消息的可选与否
     *
     * @param position
     * @param selectIv
     */
    private void setSelector(int position, ImageView selectIv) {

        // In edit mode the selector mirrors the book's isSelected flag; outside edit mode it is
        // hidden and any leftover flag on that book is cleared.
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
        // Finds the selector_iv image inside the clicked row and toggles that row's selection.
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

        // The selector state, the book's flag and its membership in selectComics are flipped
        // together so the three stay in step.
        if (!getListData().get(position).isSelected) {
            selectIv.setSelected(true);
            getListData().get(position).isSelected = true;
            addToList(getListData().get(position));
        } else {
            selectIv.setSelected(false);
            getListData().get(position).isSelected = false;
            removeFromList(getListData().get(position));
        }


        // With getCount() of 3, a selected count of 0 posts EDIT_STATE_EMPTY, 3 posts
        // EDIT_STATE_ALL, and 1 or 2 post EDIT_STATE_PART.
        if (getSelectedComicCount() == 0) { //如果没有选中任何值，就把全选值设置为全不选
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyComicCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_EMPTY));
        } else if (getSelectedComicCount() == getCount()) {
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyComicCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_ALL));
        } else {
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyComicCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_PART));
        }
    }

    /**
     * Creates the list lazily and does no duplicate check; setSelectedState only calls this for a
     * book whose flag was false.
     */
    private void addToList(Book comic) {
        if (selectComics == null) {
            selectComics = new ArrayList<>();
        }
        selectComics.add(comic);

    }

    /**
     * Does nothing while the list is still null; List.remove drops the first element equal to the
     * book.
     */
    private void removeFromList(Book comic) {
        if (selectComics != null) {
            selectComics.remove(comic);
        }

    }


    /**
     * 设置可编辑,管理的状态
     *
     * @param isEdit
     */
    public void notifySetEdit(boolean isEdit) {
        // Leaving edit mode empties the selection list and clears its items' isSelected flags.
        if (!isEdit && selectComics != null && !selectComics.isEmpty()) {
            for (Book comic : selectComics) {
                comic.isSelected = false;
            }
            selectComics.clear();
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
        // Because the list is created here as well, getSelectedComicList returns non-null after
        // any selectAll call.
        if (selectComics == null) {
            selectComics = new ArrayList<>();
        }
        if (isSelectAll) {
            selectComics.clear();   // 避免重复添加
            selectComics.addAll(getListData());
        } else {
            selectComics.clear();
        }
        // Every flag is set to isSelectAll so the flags agree with the list. With 4 books and
        // true, the list holds all 4 and every flag is true.
        for (int i = 0; i < getListData().size(); i++) {
            if (getListData().get(i).isSelected != isSelectAll) {
                getListData().get(i).isSelected = isSelectAll;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Holds the row's cover, name, author, chapter and recommendation views, which are assigned by
     * HisComicCollectAdapter$ViewHolder$$ViewInjector.
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.comic_cover_biv)
        BorderImageView comicCoverBiv;

        @InjectView(R.id.comic_name_tv)
        TextView comicNameTv;

        @InjectView(R.id.comic_author_tv)
        TextView comicAuthorTv;

        @InjectView(R.id.comic_chapter_tv)
        TextView comicChapterTv;

        @InjectView(R.id.comic_recommend_tv)
        TextView comicRecommendTv;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the field itself, not a copy, and null until a book is selected or selectAll has
     * run.
     */
    public List<Book> getSelectedComicList() {
        return selectComics;
    }

    /**
     * Null-safe size that setSelectedState compares against getCount() to pick the event state.
     */
    public int getSelectedComicCount() {
        return selectComics == null ? 0 : selectComics.size();
    }

}
