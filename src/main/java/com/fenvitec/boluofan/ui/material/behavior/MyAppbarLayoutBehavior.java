/*
 * Custom CoordinatorLayout behavior for an AppBarLayout that limits how far the bar collapses
 * above a NestedScrollView whose content is short. On each nested pre-scroll from a
 * NestedScrollView, it stores the result of GZUtils.canScroll in a flag that isCanScrollDetailPage
 * exposes. When that result is false, it compares the bar's current offset with how far the
 * content must move to fit the page, and it skips the stock handling once that distance is
 * reached. Other targets, and views that can scroll, go straight to the default AppBarLayout
 * behavior.
 */
package com.fenvitec.boluofan.ui.material.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.utils.DisplayUtil;

public class MyAppbarLayoutBehavior extends AppBarLayout.Behavior {

	/**
	 * Visible page height in pixels, taken from the screen height minus the status bar height.
	 */
	private int mPageHeight = 0;
    /**
     * Pixel height of the detail page tab, added to the content height; it stays 0 when the
     * behavior is built without a context.
     */
    private int mDetailPageTabHeight = 0;
    /**
     * Last canScroll result from onNestedPreScroll; it is true until the first pre-scroll arrives.
     */
    private boolean mCanScrollDetailPage = true;
    
	public MyAppbarLayoutBehavior() {
		super();
		init(null);
	}

	public MyAppbarLayoutBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// Read once at construction from DisplayUtil's static values; for example, a 1920 screen
		// with a 60 status bar gives 1860.
		mPageHeight = DisplayUtil.screenHeight - DisplayUtil.statusBarHeight;
		// the no-argument constructor has no context to read resources from
		if (context != null) {
			mDetailPageTabHeight = context.getResources().getDimensionPixelOffset(R.dimen.detail_page_tab_height);
		}
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target,
			int nestedScrollAxes, int type) {
		
		return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
			int[] consumed, int type) {
		if (target instanceof NestedScrollView) {
			NestedScrollView childScrollView = (NestedScrollView) target;
			boolean canScroll = GZUtils.canScroll(childScrollView);
			mCanScrollDetailPage = canScroll;
			if (!canScroll) {
	            // Example: page 1860 and bar 600 leave 1260 below the bar; content 1500 plus tab
	            // 100 is 1600, so the bar may move 340. With content 1000, the distance is -160
	            // and the bar never moves.
	            int appbarLayoutHeight = child.getHeight();
	            int ScrollingViewChildesHeight = getScrollingViewChildesHeight(childScrollView) + mDetailPageTabHeight;
	            int bottomResidueHeight = (mPageHeight - appbarLayoutHeight);
	            int bottomScrollDistance = ScrollingViewChildesHeight - bottomResidueHeight;
	            // getTop is zero or negative while the bar is collapsed, so negating it gives how
	            // far the bar has already moved up.
	            int appbarLayoutOffset = -1 * child.getTop();
	            if (appbarLayoutOffset >= bottomScrollDistance) {
	                // Returning before super leaves consumed untouched and the bar in place for
	                // this pre-scroll.
	                return;
	            }
			}
        }
		
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
	}
	
	public boolean isCanScrollDetailPage() {
		return mCanScrollDetailPage;
	}

	/**
	 * Sums the current laid-out heights of the direct children of the scroll view's first child,
	 * so margins and padding are not counted and the sum is 0 before layout. It returns 0 for a
	 * null scroll view, no child, or a first child that is not a ViewGroup, because the failed
	 * cast is caught.
	 */
	private int getScrollingViewChildesHeight(NestedScrollView scrollingView) {
        int childesHeight = 0;
        if (scrollingView != null) {
        	ViewGroup viewGroup = null;
			try {
				viewGroup = (ViewGroup) scrollingView.getChildAt(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
            if (viewGroup != null) {
                int childesCount = viewGroup.getChildCount();
                for (int i = 0; i < childesCount; i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child != null) {
                        int childHeight = child.getHeight();
                        childesHeight += childHeight;
                    }
                }
            }
        }

        return childesHeight;
    }
}
