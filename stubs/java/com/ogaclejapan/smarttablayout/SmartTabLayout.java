/* Small replacement of the SmartTabLayout library (the served 1.6.1 lacks the tab-selected listener this app calls): only the members this app calls. */
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs titled from the ViewPager's page titles, with a line under the selected tab
 * that follows the pager while it scrolls. A tab click selects its page, or reports a reselect
 * when it is already the current one.
 */
public class SmartTabLayout extends HorizontalScrollView implements View.OnClickListener {

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, CharSequence title);

        void onTabUnselected(int position, CharSequence title);

        void onTabReselected(int position, CharSequence title);
    }

    /**
     * The indicator and tab text colors are fixed in this stub, and the constructor reads none of
     * the attributes it gets. The real SmartTabLayout takes its indicator color, indicator
     * thickness and tab text color from its stl_ XML attributes.
     */
    private static final int INDICATOR_COLOR = 0xffff6c6c;
    private static final int TEXT_COLOR = 0xff666666;

    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTabPadding;
    private ViewPager mViewPager;
    private OnTabClickListener mOnTabClickListener;
    private OnTabSelectedListener mOnTabSelectedListener;
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mScrollPosition = position;
            mScrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            int old = mSelected;
            select(position);
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabUnselected(old, getTitle(old));
                mOnTabSelectedListener.onTabSelected(position, getTitle(position));
            }
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (16 * density);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{INDICATOR_COLOR, TEXT_COLOR});
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(textColors);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(mTabPadding, mTabPadding / 2, mTabPadding, mTabPadding / 2);
            tab.setOnClickListener(this);
            // Every tab gets weight 1, and setFillViewport(true) is set, so the tabs share the
            // width evenly. The real SmartTabLayout does this only when its stl_distributeEvenly
            // attribute is set.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(mPageListener);
        mScrollPosition = viewPager.getCurrentItem();
        mScrollOffset = 0;
        select(mScrollPosition);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = mTabStrip.indexOfChild(v);
        if (mOnTabClickListener != null) {
            mOnTabClickListener.onTabClicked(position);
        }
        if (position == mViewPager.getCurrentItem()) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(position, getTitle(position));
            }
        } else {
            mViewPager.setCurrentItem(position);
        }
    }

    private CharSequence getTitle(int position) {
        View tab = mTabStrip.getChildAt(position);
        return tab instanceof TextView ? ((TextView) tab).getText() : null;
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        final View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabStrip.getChildAt(mScrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabStrip.getChildAt(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0) {
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        int strip = mTabStrip.getLeft();
        canvas.drawRect(strip + left, getHeight() - mIndicatorHeight, strip + right, getHeight(), mIndicatorPaint);
    }
}
