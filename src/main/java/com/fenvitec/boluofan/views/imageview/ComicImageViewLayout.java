/*
 * Shows one comic page as a zoomable PhotoView, with a TextView placeholder above it that shows
 * the page index while the image loads. The constructor must run init before initTouchListener,
 * since the listeners attach to the views init creates. setPage starts the network load, whose
 * callbacks switch between placeholder and image through isLoadSuccess. Taps on either view are
 * mapped to screen zones that call showNext, showPre or showMenu on the ComicTouchListener.
 */
package com.fenvitec.boluofan.views.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.feed.ComicReadImageInfo;
import com.fenvitec.boluofan.newbean.other.Page;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.listener.comic.ComicTouchListener;
import com.fenvitec.joycommon.listener.JoyImageLoaderListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@SuppressLint("NewApi")
public class ComicImageViewLayout extends RelativeLayout {
	/**
	 * Largest finger travel, in pixels, between down and up that still counts as a tap on the
	 * placeholder.
	 */
	private static final int TAP_POSITION = DisplayUtil.dip2px(2.5f);

	public ComicTouchListener getComicTouchListener() {
		return comicTouchListener;
	}

	public void setComicTouchListener(ComicTouchListener comicTouchListener) {
		this.comicTouchListener = comicTouchListener;
	}

	private ComicTouchListener comicTouchListener;
	private TextView tv;
	private PhotoView photoView;
	private Context mContext;

	public ComicImageViewLayout(Context context) {
		super(context);
		mContext = context;
		this.setBackgroundColor(getResources().getColor(R.color.black));
		init();
		initTouchListener();
	}

	private void initTouchListener() {
		View.OnTouchListener touchListener = new View.OnTouchListener() {

			// Kept inside the anonymous listener, so the down position survives until the matching
			// up.
			PointF start = new PointF();

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					start.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:

					float end = spacing(event, start);
					if (end < TAP_POSITION) {
						int w = v.getWidth();
						int h = v.getHeight();
						// Horizontal edges are tested first, so corners follow left or right. On a
						// 1080 by 1920 view, x above 810 goes next and x below 270 goes previous.
						// Then y below 480 goes previous, y above 1440 goes next, and anything
						// else opens the menu.
						if (event.getX() > w * 3 / 4) {
							if (comicTouchListener != null) {
								comicTouchListener.showNext();
							}
						} else if (event.getX() < w / 4) {
							if (comicTouchListener != null) {
								comicTouchListener.showPre();
							}
						} else if (event.getY() < h / 4) {
							if (comicTouchListener != null) {
								comicTouchListener.showPre();
							}
						} else if (event.getY() > h * 3 / 4) {
							if (comicTouchListener != null) {
								comicTouchListener.showNext();
							}
						} else {
							if (comicTouchListener != null) {
								comicTouchListener.showMenu();
							}
						}
					}
					break;

				case MotionEvent.ACTION_MOVE:

					break;
				default:
					break;
				}

				// Returning false leaves the event unconsumed.
				return false;
			}

			private float spacing(MotionEvent event, PointF start) {
				float x = event.getX() - start.x;
				float y = event.getY() - start.y;
				return (float) Math.sqrt(x * x + y * y);
			}

		};
		tv.setOnTouchListener(touchListener);
		// Uses the same zone mapping on the coordinates PhotoViewAttacher reports; nothing happens
		// while no ComicTouchListener is set.
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				if (comicTouchListener != null) {
					int w = view.getWidth();
					int h = view.getHeight();
					if (x > w * 3 / 4) {
						comicTouchListener.showNext();
					} else if (x < w / 4) {
						comicTouchListener.showPre();
					} else if (y < h / 4) {
						comicTouchListener.showPre();
					} else if (y > h * 3 / 4) {
						comicTouchListener.showNext();
					} else {
						comicTouchListener.showMenu();
					}
				}
			}
		});
	}

	private void init() {
		photoView = new PhotoView(mContext);
		// Added first so the placeholder, added last, draws on top; -1 is MATCH_PARENT.
		this.addView(photoView, -1, -1);
		tv = (TextView) View.inflate(mContext, R.layout.comic_imageview_loading, null);
		RelativeLayout.LayoutParams lp = new LayoutParams(-1, -1);
		lp.setMargins(0, DisplayUtil.dip2px(20), 0, DisplayUtil.dip2px(20));
		tv.setLayoutParams(lp);
		photoView.setVisibility(View.VISIBLE);
		tv.setVisibility(View.VISIBLE);
		this.addView(tv);
	}

	public void setPage(final Page page) {
		String url;
		// With known dimensions QiNiuUtils builds the URL for the screen width; otherwise the page
		// key is loaded as is. page must not be null.
		if(page.imageInfo != null){
			url = QiNiuUtils.getQiniuOptimizationImageUrl(page.pageKey, DisplayUtil.screenWidth, page.imageInfo.width, page.imageInfo.height);
		}else{
			url = page.pageKey;
		}

		NetWorkHelper.getInstance().display(url, photoView, new JoyImageLoaderListener() {

			@Override
			public void onLoadingStart() {
				// The page index stays visible until completion; onLoadingFail does nothing, so
				// after a failure the placeholder remains.
				isLoadSuccess(false);
				tv.setText(String.valueOf(page.pageIndex));
			}

			@Override
			public void onLoading() {

			}

			@Override
			public void onLoadingFail(String imageUri, View view, Bitmap bitmap) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				isLoadSuccess(true);
				// Records the bitmap size on the shared Page, so the next setPage for the same
				// Page takes the QiNiuUtils branch.
				if(page.imageInfo == null && bitmap != null){
					page.imageInfo = new ComicReadImageInfo();
					page.imageInfo.width = bitmap.getWidth();
					page.imageInfo.height = bitmap.getHeight();
				}
			}

		});

	}

	/**
	 * Shows the image once loaded, otherwise shows the page index placeholder.
	 */
	public void isLoadSuccess(boolean isSuccess) {
		if (isSuccess) {
			photoView.setVisibility(View.VISIBLE);
			if (tv.getVisibility() == View.VISIBLE) {
				tv.setVisibility(View.GONE);
			}
		} else {
			if (tv.getVisibility() == View.GONE) {
				tv.setVisibility(View.VISIBLE);
			}
			photoView.setVisibility(View.GONE);
		}
	}

	/**
	 * The text is overwritten by the page index when a later setPage starts loading.
	 */
	public void setIndex(String index) {
		tv.setText(index);
	}

	public PhotoView getImageView() {
		return photoView;
	}

}
