/*
 * Shows one image fetched by URL in a zoomable TouchImageView, with a small progress bar over the
 * same area until the image arrives. setUrl passes the URL and image view to NetWorkHelper's
 * display call, and its listener callbacks drive isLoadSuccess, which switches which of the two
 * children is visible. A failed load changes nothing, so the progress bar stays showing.
 */
package com.fenvitec.boluofan.views.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvitec.joycommon.listener.JoyImageLoaderListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;

public class UriTouchImageView extends RelativeLayout
{
	/**
	 * Kept because init runs from the constructors and builds both children with this context.
	 */
	protected Context mContext;
	protected ProgressBar mProgressBar;
	protected TouchImageView mImageView;

	public UriTouchImageView(Context context)
	{
		super(context);
		mContext = context;
		init();
	}

	public UriTouchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		init();
	}

	public TouchImageView getImageView()
	{
		return mImageView;
	}

	protected void init()
	{
		mImageView = new TouchImageView(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mImageView.setLayoutParams(params);
		addView(mImageView);
		// The image starts hidden so only the progress bar shows until a load completes.
		mImageView.setVisibility(GONE);

		mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.setMargins(30, 0, 30, 0);
		mProgressBar.setLayoutParams(params1);
		mProgressBar.setIndeterminate(false);
		mProgressBar.setMax(100);
		mProgressBar.setVisibility(View.VISIBLE);
		addView(mProgressBar);
	}

	public void setUrl(String url)
	{
		NetWorkHelper.getInstance().display(url, mImageView, new JoyImageLoaderListener()
		{

			@Override
			public void onLoadingStart()
			{
				// A new load hides any earlier image and brings the progress bar back.
				isLoadSuccess(false);
			}

			@Override
			public void onLoading()
			{

			}

			@Override
			public void onLoadingFail(String url, View imageView, Bitmap errorBitmap)
			{

			}

			@Override
			public void onLoadingComplete(String url, View imageView, Bitmap bitmap)
			{
				isLoadSuccess(true);
				mImageView.setImageBitmap(bitmap);
			}
		});

	}

	/**
	 * true shows the image and hides the progress bar, false does the reverse; both branches set
	 * both views, so exactly one child is visible afterwards.
	 */
	public void isLoadSuccess(boolean b)
	{
		if (b)
		{
			mProgressBar.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			mProgressBar.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
		}
	}

	public void setScaleType(ImageView.ScaleType scaleType)
	{
		mImageView.setScaleType(scaleType);
	}
}
