/*
 * Shows image paths as a grid of square cells, each sized to a third of the screen width, and lets
 * the user tick images into a shared PicSelectHelper. Tapping either the image or its checkbox
 * runs one click handler. That handler rejects files over MAX_SIZE, then adds or removes the path
 * in the helper and shades the cell when it is selected. The listener is told after each toggle
 * that passes the size check. Each bind restores the checkbox and shading from the helper, so
 * recycled cells show the right state.
 */
package com.fenvitec.boluofan.newadapter.pic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.support.helper.PicSelectHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

public class PhotoWallAdapter extends BaseAdapter<String> {

	private PicSelectListener picSelectListener;
	private int itemWidth;

	public PicSelectHelper getPicSelectHelper() {
		return picSelectHelper;
	}

	public void setPicSelectHelper(PicSelectHelper picSelectHelper) {
		this.picSelectHelper = picSelectHelper;
	}

	/**
	 * Defaults to the shared helper instance, so several screens can see the same selection unless
	 * a different helper is set.
	 */
	private PicSelectHelper picSelectHelper = PicSelectHelper.getInstance();

	public PicSelectListener getPicSelectListener() {
		return picSelectListener;
	}

	public void setPicSelectListener(PicSelectListener picSelectListener) {
		this.picSelectListener = picSelectListener;
	}

	public PhotoWallAdapter(Activity context, ArrayList<String> imagePathList) {
		super(context);
		// Two 3dp gaps are removed before splitting into three columns; for example a 1080 px
		// screen where dip2px(3) returns 9 gives (1080 - 18) / 3 = 354 px.
		itemWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(3) * 2) / 3;
		setCount(imagePathList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final String filePath = listData.get(position);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_photo_wall, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
			holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The click handler reads the image back from this tag rather than from the holder it was
		// created with.
		holder.checkBox.setTag(R.id.tag_second,holder.imageView);
		final ViewHolder itemHolder = holder;
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox=(CheckBox)v;
				boolean isFileAllow=true;
				File file=new File(filePath);
				// File.length() returns 0 for a missing file, so a missing path passes this check.
				if(file.length()> MAX_SIZE)
				{
					isFileAllow=false;
				}
				if(!isFileAllow)
				{
					// The click has already flipped the box, so it is unchecked again here.
					checkBox.setChecked(false);
					Toast.makeText(mContext,"单张图片尺寸不能超过5M  (。_。)",Toast.LENGTH_SHORT).show();
					return;
				}
				ImageView image=(ImageView)checkBox.getTag(R.id.tag_second);
				boolean isSelected = checkBox.isChecked();
				if (isSelected) {
					// putFile returning false means the helper refused the path; passing that
					// result unchecks the box and clears the shading.
					boolean success=picSelectHelper.putFile(filePath, true);
					setSelectedFunction(checkBox, image, success);
					if(!success)
					{
						Toast.makeText(mContext,"最多只能塞9张图！会坏掉的>皿<",Toast.LENGTH_SHORT).show();
					}
				} else {
					picSelectHelper.putFile(filePath, false);
					setSelectedFunction(checkBox, image, false);
				}
				if(picSelectListener!=null)
				{
					picSelectListener.onSelectChange();
				}
			}
		});

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// performClick flips the checkbox and runs its listener, so a tap on the image
				// acts like a tap on the box.
				itemHolder.checkBox.performClick();
			}
		});
		// Recycled cells keep the previous row's check state, so it is reset from the helper on
		// every bind.
		setSelectedFunction(holder.checkBox, holder.imageView, picSelectHelper.isFileSelected(filePath));
		holder.imageView.setTag(filePath);
		netWorkHelper.display(filePath, holder.imageView);
		return convertView;
	}




	/**
	 * Keeps the checkbox and the image shading in step: a colour filter when selected, none
	 * otherwise.
	 */
	private void setSelectedFunction(CompoundButton checkBox, ImageView imageView, boolean selected) {
		checkBox.setChecked(selected);
		if (selected) {
			imageView.setColorFilter(mContext.getResources().getColor(R.color.bg_6600));
		} else {
			imageView.setColorFilter(null);
		}
	}

	public interface PicSelectListener
	{
		public void onSelectChange();
	}

	private static class ViewHolder {
		ImageView imageView;
		CheckBox checkBox;
	}

	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes.
	 */
	private static final long MAX_SIZE=5*1024*1024;//5M
}
