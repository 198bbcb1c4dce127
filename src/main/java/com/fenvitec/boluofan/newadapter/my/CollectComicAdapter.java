/*
 * Shows collected books in a grid and runs an edit mode in which books can be selected and
 * removed. getProxyView binds each cell from its Book and from isEdit. setSelectedState, selectAll
 * and notifySetEdit change each Book's isSelected flag and the selectComics list together, then
 * report counts on the default EventBus. removeSelectedCollect takes selectComics out of the grid
 * and updates the favorites store, locally when signed out or offline and after a server upload
 * when online. Each cell's red dot follows its Book's unread flag.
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
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyComicCollectFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectComicAdapter extends RefreshByNumbBaseGridViewAdapter<Book> {


    private FavoritesUtil mFavoritesUtil = null;
    private GZFavoritesHelper mGZFavoritesHelper = null;
    /**
     * Both event objects are created once and refilled before each post, so every post sends the
     * same instance.
     */
    private BookRackEmptyEvent mBookRackEmptyEvent = new BookRackEmptyEvent();
    private BookRackEditSelectCountEvent mSelectCountEvent = new BookRackEditSelectCountEvent();

    /**
     * True while edit mode is on: binding then shows the selection layout and hides the red dot.
     * It is set only through notifySetEdit.
     */
    private boolean isEdit;

    public CollectComicAdapter(Activity context, GridViewWithHeaderAndFooter listView) {
        super(context, listView);

        mFavoritesUtil = FavoritesUtil.getInstance(context.getApplicationContext());
        mGZFavoritesHelper = GZFavoritesHelper.getInstance();
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        Book value = listData.get(position);
        if (value != null) {
            // 漫画封面
            String coverUrl = GZUtils.getImageUrlForKey(value.coverVertical);
            int dimen = mContext.getResources().getDimensionPixelSize(R.dimen.item_comic_cover_width);
            GZUtils.displayImage(coverUrl, viewHolder.comicCoverBiv, dimen, GZUtils.ImageLoadState.comicCover);
            // 漫画名
            setText(viewHolder.comicNameTv, value.bookName);
            setRedDotStatus(viewHolder.comicRedDotIv, value.unread);
            setSelector(viewHolder.layoutSelect, viewHolder.selectorIv, position);

            // 漫画书籍 已更新至多少话
            viewHolder.tvUpdateTo.setText(getComicUpdateTo(value));
            // 设置布局的比例为4/3
            GZUtils.scaleListViewHeight(1.3298078F, viewHolder.layoutImage);
        }
        return convertView;
    }


    /**
     * The event carries the MyComicCollectFragment class name as its source, whether the list is
     * now empty, and whether it follows a deletion; the delete paths below always pass true for
     * isDelete.
     */
    protected void postDataEmptyEvent(boolean isEmpty, boolean isDelete) {
        mBookRackEmptyEvent.setFromClass(MyComicCollectFragment.class.getName());
        mBookRackEmptyEvent.setEmpty(isEmpty);
        mBookRackEmptyEvent.setDeleteFinish(isDelete);
        EventBus.getDefault().post(mBookRackEmptyEvent);
    }

    /*设置漫画已更新到第几集*/
    private String getComicUpdateTo(Book value) {
        // stateType picks the text: DOING gives the update-to format filled with updateTo, DONE
        // gives the finished format filled with chapterNum, and any other value, null included,
        // leaves the text empty.
        String result = "";
        if (null == value) {
            return result;
        }

        if ("DOING".equals(value.stateType)) {
            result = mContext.getString(R.string.format_home_update_to, StringUtils.formatNull(value.updateTo));
        } else if ("DONE".equals(value.stateType)) {
            result = mContext.getString(R.string.format_home_update_finish, StringUtils.formatNull(value.chapterNum));
        }

        return result;
    }

    /**
     * In edit mode the tick follows the book's isSelected flag. Outside it the layout is hidden
     * and the flag is cleared during binding, so a book still flagged after edit mode ends is
     * reset the next time its cell is drawn.
     */
    private void setSelector(View layoutSelect, ImageView selectorIv, int position) {
        if (isEdit) {
            layoutSelect.setVisibility(View.VISIBLE);

            if (getListData().get(position).isSelected) {
                selectorIv.setSelected(true);
            } else {
                selectorIv.setSelected(false);
            }
        } else {
            layoutSelect.setVisibility(View.GONE);
            if (getListData().get(position).isSelected) {
                getListData().get(position).isSelected = false;
            }
        }
    }

    @Override
    public void addLoadData(List<Book> data, int requestCount) {
        super.addLoadData(data, requestCount);
        postSelectEvent();
    }

    private void postSelectEvent() {
        // An empty list counts as 0, and the selection count comes from selectComics, not from the
        // isSelected flags.
        int dataCount = GZUtils.isEmptyCollection(getListData()) ? 0 : getListData().size();
        int selectCount = getSelectedComicCount();
        mSelectCountEvent.setSelectCount(selectCount);
        mSelectCountEvent.setCount(dataCount);
        EventBus.getDefault().post(mSelectCountEvent);
    }


    /**
     * Books chosen in edit mode, changed together with each book's isSelected flag; it stays null
     * until the first selection or selectAll.
     */
    private List<Book> selectComics;

    public void removeSelectedCollect() {
        // The models are built from selectComics before any branch runs, so all three paths act on
        // the same DELETE-marked list.
        final List<FavoritesModel> list = mFavoritesUtil.parseBookToFavoritesModelArray(selectComics, FavoritesUtil.UploadStatus.DELETE);
        // When signed out, the books leave the grid and their favorites records are deleted
        // locally at once, with no server call.
        if (!ConstantValue.UserInfos.isLogged()) {
            removeAll(selectComics);
            selectComics.clear();
            postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
            // 更新我的页内漫画收藏内容
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
            mGZFavoritesHelper.deleteFavoritesList(list);
        } else {
            // When signed in but offline, the grid is updated the same way, but the DELETE-marked
            // models are saved locally instead of deleted, so their records stay in the store with
            // that status.
            if (!NetworkUtils.checkNetState(mContext)) {
                removeAll(selectComics);
                selectComics.clear();
                postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
                // 更新我的页内漫画收藏内容
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
                mGZFavoritesHelper.saveFavoritesArray(list);
            } else {
                // The selection is copied before the request because selectComics can change while
                // it runs; on success only the copied books are removed, so books selected in the
                // meantime stay selected.
                final List<Book> deletedComics = new ArrayList<>(selectComics);
                mFavoritesUtil.httpUploadFavorites(list, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onError(JoyBaseException error, BaseCodeModel errorObj) {
                        Toast.makeText(mContext, R.string.fail_delete, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onSuccess(BaseCodeModel result) {
                        removeAll(deletedComics);
                        selectComics.removeAll(deletedComics);
                        postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
                        // 更新我的页内漫画收藏内容
                        EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
                        mGZFavoritesHelper.deleteFavoritesList(list);
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        // Once mContext is null the base handling is skipped and false is
                        // returned.
                        if (mContext != null) {
                            return super.onFinish(task);
                        } else
                            return false;
                    }
                });
            }
        }


    }

    public void removeCollect(int position) {
        removePosition(position);
    }

    /*没有更新的漫画 设置以读状态*/
    public void changeRedDot(View view, boolean unread) {
        // Changes only this cell's dot, at once, without touching the Book's unread flag, so a
        // later rebind shows the flag's value again.
        ImageView redIv = (ImageView) view.findViewById(R.id.comic_red_dot_iv);
        setRedDotStatus(redIv, unread);
    }

    /*更新小红点的状态*/
    public void changeRedDot(int position, boolean unread) {
        List<Book> listData = getListData();
        // Unlike the view overload, this stores the flag in the Book and redraws the grid; an
        // out-of-range position is caught and only its stack trace is printed.
        if (!GZUtils.isEmptyCollection(listData)) {
            try {
                Book book = listData.get(position);
                if (book != null) {
                    book.unread = unread;
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only VISIBLE and INVISIBLE are switched. An unread book outside edit mode shows its dot only
     * if the dot is INVISIBLE, so a dot set to GONE stays hidden. In edit mode an unread dot
     * becomes INVISIBLE, and once the book is read a VISIBLE dot becomes INVISIBLE, keeping its
     * space in the layout.
     */
    private void setRedDotStatus(ImageView redIv, boolean unread) {
        if (redIv != null) {
            if (unread) {
                if (isEdit) {
                    redIv.setVisibility(View.INVISIBLE);
                } else if (redIv.getVisibility() == View.INVISIBLE) {
                    redIv.setVisibility(View.VISIBLE);
                }
            } else {
                if (redIv.getVisibility() == View.VISIBLE) {
                    redIv.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    private void setSelector(int position, ImageView selectorIv) {
        if (isEdit) {
            selectorIv.setVisibility(View.VISIBLE);

            if (getListData().get(position).isSelected) {
                selectorIv.setSelected(true);
            } else {

                selectorIv.setSelected(false);
            }
        } else {
            selectorIv.setVisibility(View.GONE);
            if (getListData().get(position).isSelected) {
                getListData().get(position).isSelected = false;
            }

        }
    }

    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.comic_cover_biv)
        ImageView comicCoverBiv;
        @InjectView(R.id.comic_name_tv)
        TextView comicNameTv;
        @InjectView(R.id.tv_update_to)
        TextView tvUpdateTo;
        @InjectView(R.id.comic_red_dot_iv)
        ImageView comicRedDotIv;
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
     * Toggles the book at position, using the cell's selector_iv for the tick, then posts the new
     * counts.
     */
    public void setSelectedState(final View parentView, final int position) {
        // 选中状态
        ImageView selectIv = (ImageView) parentView.findViewById(R.id.selector_iv);
        setSelectedState(selectIv, position);
        postSelectEvent();
    }

    private void setSelectedState(final ImageView selectView, final int position) {
        // The flag, the tick and selectComics are changed together here, each in the same
        // direction.
        if (!getListData().get(position).isSelected) {
            selectView.setSelected(true);
            getListData().get(position).isSelected = true;
            addToList(getListData().get(position));
        } else {
            selectView.setSelected(false);
            getListData().get(position).isSelected = false;
            removeFromList(getListData().get(position));
        }
        // The state event compares the selection with getCount(): with 5 cells, 0 selected posts
        // EDIT_STATE_EMPTY, 5 posts EDIT_STATE_ALL, and 1 to 4 post EDIT_STATE_PART.
        if (getSelectedComicCount() == 0) {
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyComicCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_EMPTY));
        } else if (getSelectedComicCount() == getCount()) {
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyComicCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_ALL));
        } else {
            EventBus.getDefault().post(new UserEvent.CollectDeleteStateEvent("MyComicCollectFragment", UserEvent.CollectDeleteStateEvent.EDIT_STATE_PART));
        }
    }

    private void addToList(Book comic) {
        if (selectComics == null) {
            selectComics = new ArrayList<>();
        }
        selectComics.add(comic);
    }

    private void removeFromList(Book comic) {
        if (selectComics != null) {
            selectComics.remove(comic);
        }
    }

    public void notifySetEdit(boolean isEdit) {
        // Leaving edit mode clears selectComics and resets every book's isSelected flag.
        if (!isEdit) {
            if (selectComics != null && !selectComics.isEmpty()) {
                selectComics.clear();
            }
            if (!GZUtils.isEmptyCollection(getListData())) {
                for (Book book : getListData()) {
                    book.isSelected = false;
                }
            }
        }
        // The flag is stored before the refresh so every rebound cell reads the new mode in
        // setSelector and setRedDotStatus.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * 切换 全选 未全选状态
     */
    public void selectAll(final boolean isSelectAll) {
        // Replaces the whole selection with all books or none, then sets every isSelected flag to
        // match. Unlike a single toggle, it posts only the count event, not a
        // CollectDeleteStateEvent.
        if (selectComics == null) {
            selectComics = new ArrayList<>();
        }
        if (isSelectAll) {
            selectComics.clear();
            selectComics.addAll(getListData());
        } else {
            selectComics.clear();
        }
        // 刷新界面
        for (int i = 0; i < getListData().size(); i++) {
            if (getListData().get(i).isSelected != isSelectAll) {
                getListData().get(i).isSelected = isSelectAll;
            }
        }
        notifyDataSetChanged();
        postSelectEvent();
    }

    /**
     * Returns the list field itself, not a copy, so a caller's changes alter the selection; it is
     * null until something has been selected or selectAll has run.
     */
    public List<Book> getSelectedComicList() {
        return selectComics;
    }

    /**
     * Counts 0 while selectComics is still null.
     */
    public int getSelectedComicCount() {
        return selectComics == null ? 0 : selectComics.size();
    }


}
