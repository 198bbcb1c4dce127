/*
 * Backs a grid of collected novels, binding each Novel to a recycled row and running an edit mode
 * in which rows can be selected and deleted. Selection is kept in two places that the methods keep
 * in step: each Novel's isSelected flag and the selectNovels list, which is created on first use.
 * Selection changes and loaded pages post a reused count event, and deletions post an empty-state
 * event and a mine-data change event through EventBus. Deletion takes one of three paths depending
 * on login and network state.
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
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyNovelCollectFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectNovelAdapter extends RefreshByNumbBaseGridViewAdapter<Novel> {

	private boolean isEdit;

	/**
	 * Null until the first selection; it holds the same Novel objects as the list data, not
	 * copies.
	 */
	private List<Novel> selectNovels;

	private FavoritesUtil mFavoritesUtil = null;
	private GZFavoritesHelper mGZFavoritesHelper = null;

	/**
	 * Each event is a single instance that is mutated and reposted every time.
	 */
	private BookRackEmptyEvent mBookRackEmptyEvent = new BookRackEmptyEvent();
	private BookRackEditSelectCountEvent mSelectCountEvent = new BookRackEditSelectCountEvent();



	public CollectNovelAdapter(Activity context, GridViewWithHeaderAndFooter newListView) {
		super(context, newListView);
		mFavoritesUtil = FavoritesUtil.getInstance(context.getApplicationContext());
		mGZFavoritesHelper = GZFavoritesHelper.getInstance();
	}

	/**
	 * Returns the progress line: the latest update text for stateType "DOING", the total chapter
	 * count for "DONE", and an empty string for any other state or a null novel.
	 */
	private String getNovelUpdateTo(Novel novel) {
		if (novel==null){
			return "";
		}

		String strUpdateTo="";
		if ("DOING".equals(novel.stateType)) {
			strUpdateTo = mContext.getString(R.string.format_home_update_to, StringUtils.formatNull(novel.updateTo));

		} else if ("DONE".equals(novel.stateType)) {

			strUpdateTo =  mContext.getString(R.string.format_update_finish_novel, StringUtils.formatNull(novel.chapterNum));
		}
		return strUpdateTo;
	}

	@Override
	protected View getProxyView(int position, View convertView, ViewGroup parent) {

		// Only freshly inflated rows get a new ViewHolder, and recycled rows reuse the one stored
		// in the tag. Every field below must therefore be rebound, or a row would keep showing the
		// previous novel's state.
		if (convertView == null) {
			convertView = layoutInflater.inflate(itemLayout, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		Novel novel = listData.get(position);
		if (novel != null) {
			GZUtils.displayImage(GZUtils.getImageUrlForKey(novel.coverKey), viewHolder.novelCoverBiv,
					mContext.getResources().getDimensionPixelSize(R.dimen.cover_novel_category),
					GZUtils.ImageLoadState.novelCover);

			setText(viewHolder.novelNameTv, novel.novelName);

			setRedDotStatus(viewHolder.novelRedDotIv, novel.unread);
			setSelector(viewHolder.layoutSelect, viewHolder.selectorIv, position);
			viewHolder.tvUpdateTo.setText(getNovelUpdateTo(novel));
			GZUtils.scaleListViewHeight(1f, viewHolder.layoutImage);
		}
		return convertView;
	}

	static class ViewHolder extends BaseViewHolder {
		@InjectView(R.id.novel_cover_biv)
		ImageView novelCoverBiv;

		@InjectView(R.id.novel_name_tv)
		TextView novelNameTv;

		@InjectView(R.id.tv_update_to)
		TextView tvUpdateTo;

		@InjectView(R.id.novel_red_dot_iv)
		ImageView novelRedDotIv;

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
	 * Tags the event with the fragment's class name so subscribers can tell which screen the
	 * emptiness report comes from.
	 */
	protected void postDataEmptyEvent(boolean isEmpty, boolean isDelete){

		mBookRackEmptyEvent.setFromClass(MyNovelCollectFragment.class.getName());
		mBookRackEmptyEvent.setEmpty(isEmpty);
		mBookRackEmptyEvent.setDeleteFinish(isDelete);
		EventBus.getDefault().post(mBookRackEmptyEvent);
	}


	public void removeSelectedCollect() {


		// All selected novels are converted up front with DELETE status, and each branch below
		// then deletes, stores or uploads these models.
		final List<FavoritesModel> selectModel = mFavoritesUtil.parseToFavoritesModelArray(selectNovels, FavoritesUtil.UploadStatus.DELETE);
		// When logged out there is nothing to sync, so the rows are removed and the stored
		// favorite records are deleted at once.
		if (!ConstantValue.UserInfos.isLogged()) {

			removeAll(selectNovels);
			selectNovels.clear();
			postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
			EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
			mGZFavoritesHelper.deleteFavoritesList(selectModel);

		} else if (!NetworkUtils.checkNetState(mContext)) {

			// Offline: keep the pending deletions locally for a later upload
			removeAll(selectNovels);
			selectNovels.clear();
			postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
			EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
			mGZFavoritesHelper.saveFavoritesArray(selectModel);

		} else {

			// Copies the selection at request time, so the success callback removes exactly the
			// uploaded novels even if the selection changes while the request runs.
			final List<Novel> uploadedNovels = new ArrayList<Novel>(selectNovels);
			mFavoritesUtil.httpUploadFavorites(selectModel, new NewSimpleJoyResponce<BaseCodeModel>() {

				@Override
				public void onSuccess(BaseCodeModel model) {
					removeAll(uploadedNovels);
					selectNovels.removeAll(uploadedNovels);
					postDataEmptyEvent(GZUtils.isEmptyCollection(getListData()), true);
					EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
					mGZFavoritesHelper.deleteFavoritesList(selectModel);
				}

				@Override
				public void onError(JoyBaseException exception, BaseCodeModel baseModel) {
					Toast.makeText(mContext, R.string.fail_delete, Toast.LENGTH_SHORT).show();
				}


				@Override
				public boolean onFinish(NewNetworkTask task) {
					// Once mContext is null, the callback returns false here instead of deferring
					// to the default finish handling.
					if (mContext == null)
						return false;
					return super.onFinish(task);
				}
			});
		}
	}

	public void removeCollect(int position) {
		removePosition(position);
	}


	/**
	 * Finds the red-dot image inside a single row view so that one row can be updated without
	 * rebinding the whole grid.
	 */
	public void changeRedDot(View view, boolean unreadFlag) {
		ImageView imageView = (ImageView) view.findViewById(R.id.novel_red_dot_iv);
		setRedDotStatus(imageView, unreadFlag);
	}

	/**
	 * Unread rows show the dot except in edit mode, and read rows hide it. A dot that is GONE only
	 * changes in the unread-while-editing case, where it becomes INVISIBLE.
	 */
	private void setRedDotStatus(ImageView imageView, boolean unreadFlag) {
		if (unreadFlag) {
			// The red dot is hidden while editing
			if (isEdit) {
				imageView.setVisibility(View.INVISIBLE);
			} else {
				if (imageView.getVisibility() == View.INVISIBLE) {
					imageView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (imageView.getVisibility() == View.VISIBLE) {
				imageView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * In edit mode the selector is shown and its selected state is copied from the novel's
	 * isSelected flag.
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
			// Rows bound outside edit mode also reset their isSelected flag.
			layoutSelect.setVisibility(View.GONE);
			if (getListData().get(position).isSelected) {
				getListData().get(position).isSelected = false;
			}
		}
	}

	@Override
	public void addLoadData(List<Novel> newList, int pageNMLFlag) {
		// Posting after the superclass merges the page makes the reported total include the newly
		// loaded novels.
		super.addLoadData(newList, pageNMLFlag);
		postSelectEvent();

	}

	private void postSelectEvent() {
		// For example, 12 loaded novels with 3 selected posts count 12 and selectCount 3, while an
		// empty or null list reports count 0.
		int count = (GZUtils.isEmptyCollection(getListData())) ? 0 : getListData().size();
		int selectCount = getSelectedComicCount();
		mSelectCountEvent.setSelectCount(selectCount);
		mSelectCountEvent.setCount(count);
		EventBus.getDefault().post(mSelectCountEvent);
	}

	/**
	 * Toggles the selection state of an item.
	 *
	 * @param view     the item view
	 * @param position the item position
	 */
	public void setSelectedState(View view, int position) {
		ImageView imageView = (ImageView) view.findViewById(R.id.selector_iv);
		setSelectedState(imageView, position);
	}

	/**
	 * Flips both the flag and the selector image, then adds the novel to selectNovels or removes
	 * it. A novel is only added when its flag was false, so this path adds no duplicates.
	 */
	private void setSelectedState(ImageView imageView, int position) {
		if (!getListData().get(position).isSelected) {
			imageView.setSelected(true);
			getListData().get(position).isSelected = true;
			addToList(getListData().get(position));
		} else {
			imageView.setSelected(false);
			getListData().get(position).isSelected = false;
			removeFromList(getListData().get(position));
		}

		postSelectEvent();

	}

	private void addToList(Novel item) {
		if (selectNovels == null) {
			selectNovels = new ArrayList<Novel>();
		}
		selectNovels.add(item);
	}

	private void removeFromList(Novel item) {
		if (selectNovels != null) {
			selectNovels.remove(item);
		}
	}

	/**
	 * Switches edit mode on or off.
	 *
	 * @param isEdit whether edit mode is on
	 */
	public void notifySetEdit(boolean isEdit) {

		if(!isEdit){
			// Leaving edit mode drops the current selection and its items' isSelected flags
			if (selectNovels!=null && !selectNovels.isEmpty()){
				for (Novel novel : selectNovels) {
					novel.isSelected = false;
				}
				selectNovels.clear();
			}
		}
		this.isEdit = isEdit;
		// Rebinding every visible row lets setSelector and setRedDotStatus apply the new mode.
		notifyDataSetChanged();
	}

	/**
	 * Selects or deselects all items.
	 *
	 * @param isSelectAll whether to select all
	 */
	public void selectAll(boolean isSelectAll) {

		if (selectNovels == null) {
			selectNovels = new ArrayList<Novel>();
		}

		// Clearing before addAll keeps already selected novels from being added twice. The loop
		// then sets every novel's flag to match, so the list and the flags agree.
		if (isSelectAll) {
			selectNovels.clear();
			selectNovels.addAll(getListData());
		} else {
			selectNovels.clear();
		}

		for (int i = 0; i < getListData().size(); i++) {
			getListData().get(i).isSelected = isSelectAll;
		}
		notifyDataSetChanged();

		postSelectEvent();

	}


	/**
	 * Returns the live list, which is null if nothing has been selected yet.
	 */
	public List<Novel> getSelectedNovelList() {
		return selectNovels;
	}


	/**
	 * A selection list that was never created counts as zero selected.
	 */
	public int getSelectedComicCount() {
		return (selectNovels == null) ? 0 : selectNovels.size();
	}

}
