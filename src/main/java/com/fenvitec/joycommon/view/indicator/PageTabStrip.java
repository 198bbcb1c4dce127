/*
 * Builds one TextView tab per adapter page in setViewPager and keeps the tabs in step through an
 * OnPageChangeListener it installs on the pager. Scroll callbacks store the position and offset
 * that onDraw reads, and selection recolours the titles. All three callbacks are forwarded to the
 * listener given to setOnPageChangeListener. setViewPager must run before setCurrentItem or any
 * tab tap, because both use mViewPager.
 */
package com.fenvitec.joycommon.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equally wide tabs, one per page of a ViewPager (titles from getPageTitle), with a line
 * under the current tab that follows the pager while it scrolls. A tap on a tab opens its page.
 */
public class PageTabStrip extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFF7F00;
    private static final int NORMAL_COLOR = Color.GRAY;
    /**
     * Paints the underline in the selected colour.
     */
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Kept so that it can be removed from the previous pager when setViewPager is called again;
     * otherwise the old pager would keep moving this strip.
     */
    private ViewPager.OnPageChangeListener mPageListener;
    private int mTextSize;
    private int mPosition;
    private float mOffset;

    public PageTabStrip(Context context) {
        this(context, null);
    }

    public PageTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        // The default is 14 sp converted to px.
        mTextSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Text size of the tab titles in px.
     */
    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        // Casts every child to TextView, which holds for the tabs setViewPager creates. Later tabs
        // take their size from mTextSize.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        // Tabs are rebuilt from scratch. Without an adapter the count is 0, so the strip stays
        // empty and onDraw draws nothing.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The underline and the colours start at the pager's current page.
        mPosition = viewPager.getCurrentItem();
        updateTabColors(mPosition);
    }

    /**
     * Listener that gets the ViewPager's page changes through this strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
        // The underline moves straight to the target tab; with smoothScroll, the pager's later
        // onPageScrolled calls replace these values as it moves.
        mPosition = item;
        mOffset = 0;
        updateTabColors(item);
        invalidate();
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is no width to divide, so nothing is drawn.
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / getChildCount();
        // Example: 400 px wide with 4 tabs gives tabWidth 100; at position 1 and offset 0.3, left
        // is 130, so the underline spans 130 to 230.
        float left = (mPosition + mOffset) * tabWidth;
        // The underline is 2 dp high and sits on the bottom edge.
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), mIndicatorPaint);
    }
}
