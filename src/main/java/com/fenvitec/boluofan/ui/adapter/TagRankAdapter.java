/*
 * Shows category names as tag labels in a RecyclerView, optionally capped at a maximum count.
 * setCount swaps in a new list and refreshes. getItemCount applies the cap, so only the first rows
 * of a longer list appear. Each TagViewHolder gets the click listener that is current when the
 * holder is created.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.CategoryVO;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TagRankAdapter extends RecyclerView.Adapter<TagViewHolder> {

	/**
	 * Zero or a negative value means no cap.
	 */
	private int mMaxTagCount = 0;
	private MyItemClickListener mItemClickListener;
	private LayoutInflater inflater;
	private List<CategoryVO> tags = new ArrayList<CategoryVO>();

	public TagRankAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public TagRankAdapter(Context context, int maxTagCount) {
		this(context);
		mMaxTagCount = maxTagCount;
	}

	public void setCount(List<CategoryVO> tags) {
		// The caller's list is kept by reference, not copied.
		this.tags = tags;
		notifyDataSetChanged();
	}

	public int getMaxTagCount() {
		return mMaxTagCount;
	}

	/**
	 * Does not refresh the list; the new cap is applied on the next change notification.
	 */
	public void setMaxTagCount(int maxTagCount) {
		mMaxTagCount = maxTagCount;
	}

	public CategoryVO getItem(int position) {
		return tags.get(position);
	}

	@Override
	public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = inflater.inflate(R.layout.tag_rank_item, parent, false);
		// The listener is handed over at creation, so calling setOnItemClickListener later reaches
		// only holders created afterwards.
		return new TagViewHolder(view, mItemClickListener);
	}

	@Override
	public void onBindViewHolder(TagViewHolder holder, int position) {
		final CategoryVO tag = tags.get(position);
		// A blank category name hides the label instead of showing empty text.
		if (tags != null && !TextUtils.isEmpty(tag.categoryName)) {
			holder.labelTv.setText(tag.categoryName);
			holder.labelTv.setVisibility(View.VISIBLE);
		} else {
			holder.labelTv.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		int rawCount = GZUtils.isEmptyCollection(tags) ? 0 : tags.size();
		// With 12 tags and a cap of 8 this gives 8; with a cap of 0 it gives 12; with 5 tags and a
		// cap of 8 it gives 5.
		return (mMaxTagCount <= 0 || rawCount <= mMaxTagCount) ?
		rawCount : mMaxTagCount;
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mItemClickListener = listener;
	}

}
