/* Small replacement of the SwipeMenuListView library (not served on Maven Central): only the members this app calls. */
package com.baoyz.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left under a horizontal drag to show the buttons of their
 * SwipeMenu. Dragging works only after setIsSwipe(true); the app turns it on in its edit mode.
 * A touch outside the open row closes it; a button click closes it unless the listener
 * returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private boolean mIsSwipe;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDecided;
    private boolean mSwiping;
    private boolean mSwallow;
    private int mStartScroll;
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /**
     * true lets rows be dragged open; false closes an open row and stops dragging.
     */
    public void setIsSwipe(boolean isSwipe) {
        mIsSwipe = isSwipe;
        if (!isSwipe) {
            closeOpenRow();
        }
    }

    /**
     * Unlike the library, which hands the creator a SwipeMenu already tagged with the row's view
     * type (getItemViewType), this stub's creator gets a menu with no view type. Every row
     * therefore gets the same buttons, whatever its type.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDecided = false;
            mSwiping = false;
            View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
            mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
            if (mOpenRow != null && (mOpenRow != mTouchRow || mDownX < getWidth() - mOpenRow.getScrollX())) {
                // A touch anywhere but on the open menu only closes it.
                closeOpenRow();
                mSwallow = true;
                return true;
            }
            mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mSwallow) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallow = false;
            }
            return true;
        }
        if (!mSwiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // The list stops its own tap and scroll handling for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mTouchRow.scrollMenu(mStartScroll + (int) (mDownX - ev.getX()));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mSwiping = false;
            boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2;
            mTouchRow.smoothScrollMenu(open);
            mOpenRow = open ? mTouchRow : null;
            if (mOnSwipeListener != null) {
                mOnSwipeListener.onSwipeEnd(mTouchRow.position);
            }
        }
        return true;
    }

    /**
     * Decides once per gesture, when the finger has passed the touch slop, whether it is a
     * horizontal drag of a row.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (mDecided || (dx < mTouchSlop && dy < mTouchSlop)) {
            return false;
        }
        mDecided = true;
        if (!mIsSwipe || mTouchRow == null || dx < dy) {
            return false;
        }
        mSwiping = true;
        requestDisallowInterceptTouchEvent(true);
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipeStart(mTouchRow.position);
        }
        return true;
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.smoothScrollMenu(false);
            mOpenRow = null;
        }
    }

    /**
     * One list row: the adapter's view at full width with the menu buttons laid out to its
     * right; scrolling the row shows the buttons.
     */
    private class MenuRow extends ViewGroup implements View.OnClickListener {
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        int position;

        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            // Each button shows only the item's background and icon. The library's SwipeMenuItem
            // can also carry a title, drawn with its own size and colour, but this stub has no
            // title at all.
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setBackground(item.background);
                if (item.iconRes != 0) {
                    button.setImageResource(item.iconRes);
                }
                button.setTag(i);
                button.setOnClickListener(this);
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
            setContent(content);
        }

        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view);
            }
        }

        int menuWidth() {
            return menuView.getMeasuredWidth();
        }

        void scrollMenu(int x) {
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        void smoothScrollMenu(boolean open) {
            ObjectAnimator.ofInt(this, "scrollX", open ? menuWidth() : 0).setDuration(200).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            content.layout(0, 0, width, height);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            if (mOnMenuItemClickListener == null || !mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                smoothScrollMenu(false);
                if (mOpenRow == this) {
                    mOpenRow = null;
                }
            }
        }
    }

    /**
     * Hands every call to the app's adapter and puts each of its views into a MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                // The creator runs only when the list has no row to recycle. A recycled row keeps
                // the buttons it was first built with, and only its content view is swapped.
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new MenuRow(content, menu);
            } else {
                // A recycled row comes back closed.
                row.setContent(content);
                if (row == mOpenRow) {
                    mOpenRow = null;
                }
                row.scrollTo(0, 0);
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
