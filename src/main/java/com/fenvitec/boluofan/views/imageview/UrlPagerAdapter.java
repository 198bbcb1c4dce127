/*
 * Pager adapter that builds a fresh UriTouchImageView for each URL in mResources and starts its
 * load when the page is instantiated. Returning POSITION_NONE makes the pager rebuild every page
 * after each data change. setPrimaryItem hands the shown page's image to GalleryViewPager, and
 * destroyItem cancels any pending ImageLoader display before removing the view.
 */
package com.fenvitec.boluofan.views.imageview;

import android.content.Context;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter
{

	private int mChildCount = 0;

	public UrlPagerAdapter(Context context, List<String> list)
	{
		super(context, list);

	}

	/**
	 * Appends to the existing list rather than replacing it.
	 */
	public void setDatas(List<String> res)
	{
		mResources.addAll(res);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged()
	{
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		// The container must be a GalleryViewPager or the cast fails; its mCurrentView is set to
		// the zoomable image of the page now shown.
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager) container).mCurrentView = ((UriTouchImageView) object).getImageView();
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position)
	{
		UriTouchImageView iv = null;
		if (iv == null)
		{
			iv = new UriTouchImageView(mContext);
		}
		// The URL is kept as the view's tag and read back in destroyItem.
		iv.setTag(mResources.get(position));
		iv.setUrl(mResources.get(position));
		collection.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object object)
	{
		UriTouchImageView view = (UriTouchImageView) object;
		String tag = (String) view.getTag();
		ImageLoader.getInstance().cancelDisplayTask(view.getImageView());
		collection.removeView(view);
	}

}
