/*
 * Builds a vertical block of a title line above a grid of cover items from a list of
 * UserLikes.UserLike entries. Column count and spacing come from XML attributes in init or from
 * setters, but views are rebuilt only when setListData calls fillDataView. That method discards
 * the old children, adds a new title and GridLayout, and inflates one item per non-null entry. It
 * then loads each item's cover and text and wires taps to the OnItemClickListener.
 */
package com.fenvitec.boluofan.views.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newmodel.UserLikes;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.List;

public class UserLikeView extends LinearLayout {

    public interface OnItemClickListener {
        void onClick(View view, UserLikes.UserLike dataBean);
    }

    /**
     * Used as the GridLayout column count and as the divisor in i % mColumn, so it must be
     * positive before setListData is called.
     */
    private int mColumn = 3;      // 默认是3列
    private int mColumnSpace = 16; // 列间隔
    private int mRowSpace = 16;    // 行间隔
    private CharSequence mTitle = "";
    private List<UserLikes.UserLike> mListData = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Handed to GZUtils.scaleViewHeight for each cover; a change reaches only items built by a
     * later setListData.
     */
    private float mImageScale = 1.0f;

    public UserLikeView(Context context) {
        super(context);
        this.init(context, null);
    }

    public UserLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public UserLikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    /**
     * A null AttributeSet from the one-argument constructor is accepted: every getter then returns
     * the current field value as default, and getString returns null, leaving the title without
     * text.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserLikeView);
        mColumn = a.getInteger(R.styleable.UserLikeView_column, mColumn);
        mColumnSpace = a.getDimensionPixelSize(R.styleable.UserLikeView_column_space, mColumnSpace);
        mRowSpace = a.getDimensionPixelSize(R.styleable.UserLikeView_row_space, mRowSpace);
        mTitle = a.getString(R.styleable.UserLikeView_title);
        a.recycle();
        setOrientation(VERTICAL);
    }

    public float getImageScale() {
        return mImageScale;
    }

    public void setImageScale(float imageScale) {
        mImageScale = imageScale;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getColumn() {
        return mColumn;
    }

    public void setColumn(int column) {
        this.mColumn = column;
    }

    public int getColumnSpace() {
        return mColumnSpace;
    }

    public void setColumnSpace(int columnSpace) {
        this.mColumnSpace = columnSpace;
    }

    public float getRowSpace() {
        return mRowSpace;
    }

    public void setRowSpace(int rowSpace) {
        this.mRowSpace = rowSpace;
    }

    private void fillDataView() {
        // When GZUtils.isEmptyCollection reports the list empty, the method returns before
        // removeAllViews, so children from an earlier list stay on screen.
        if (GZUtils.isEmptyCollection(mListData)) {
            return;
        }
        removeAllViews();
        TextView titleView = getTitleView();
        GridLayout gridLayout = getGridLayout();
        addView(titleView);
        addView(gridLayout);
        int size = this.mListData.size();
        for (int i = 0; i < size; i++) {
            final UserLikes.UserLike dataBean = mListData.get(i);
            // A skipped null still uses up its index i, so later items get their column and
            // margins from their position in the list.
            if (dataBean == null) {
                continue;
            }
            // Weight 1.0 together with width 0 below gives every column an equal share of the grid
            // width; the undefined row lets GridLayout place each item after the previous one.
            GridLayout.Spec columnSpec = GridLayout.spec(i % mColumn, 1.0f);
            GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = 0;
            View child = getItemView();
            // Every item but the last column gets a right margin: with three columns, indices 0..5
            // give k = 1, 2, 0, 1, 2, 0, so items 2 and 5 get none.
            int k = (i + 1) % mColumn;
            if (k != 0) {
                layoutParams.rightMargin = mColumnSpace;
            }
            // Only rows after the first get a top margin; with three columns that means i >= 3.
            if (i + 1 > mColumn) {
                layoutParams.topMargin = mRowSpace;
            }
            gridLayout.addView(child, layoutParams);

            ImageView imgCover = (ImageView) child.findViewById(R.id.img_cover);
            TextView tvText = (TextView) child.findViewById(R.id.tv_text);

            String imgUrl = GZUtils.getImageUrlForKey(dataBean.coverKey);
            String text = dataBean.refName;
            tvText.setText(StringUtils.formatNull(text));

            // The requested cover width is a third of the display whatever mColumn is, e.g. 360 on
            // a 1080-pixel display.
            int displayWidth = GZUtils.getDisplayWidth(getContext());
            int coverWidth = displayWidth / 3;
            GZUtils.displayImage(imgUrl, imgCover, coverWidth, GZUtils.ImageLoadState.novelCover);
            GZUtils.scaleViewHeight(mImageScale, imgCover);
            // The listener field is read at tap time, so setOnItemClickListener may come before or
            // after setListData.
            child.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onClick(v, dataBean);
                            }
                        }
                    }
            );
        }
        int titleBottomMargin = GZUtils.dp2px(getContext(), 16f);
        // The cast holds only because addView already ran and LinearLayout swapped the plain
        // ViewGroup.LayoutParams from getTitleView for its own margin-capable params; this step
        // must stay after addView.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) titleView.getLayoutParams();
        marginLayoutParams.bottomMargin = titleBottomMargin;
        titleView.setLayoutParams(marginLayoutParams);
    }


    private View getItemView() {
        View item = View.inflate(getContext(), R.layout.item_user_like, null);
        return item;
    }

    private TextView getTitleView() {
        TextView titleView = new TextView(getContext());
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setSingleLine(true);
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColor(R.color.cc3));
        titleView.setText(mTitle);
        return titleView;
    }

    private GridLayout getGridLayout() {
        GridLayout gridLayout = new GridLayout(getContext());
        gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridLayout.setColumnCount(mColumn);
        gridLayout.setOrientation(GridLayout.HORIZONTAL);
        return gridLayout;
    }

    public void setListData(List<UserLikes.UserLike> listData) {
        this.mListData = listData;
        fillDataView();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
