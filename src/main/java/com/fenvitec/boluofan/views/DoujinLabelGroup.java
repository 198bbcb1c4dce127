/*
 * Lays out text tags in wrapping rows, left to right, and builds each tag as an inner TagView that
 * reads its colors, sizes and padding from the group's fields. The constructor resolves those
 * fields from styled attributes, so tags created later all use them. onMeasure and onLayout apply
 * the same wrap rule: a new row starts when the next child would pass the right padding edge.
 * onMeasure can also stop counting after three rows. Callers fill the group with setTags, add more
 * with setNextPage, and receive taps through OnTagClickListener or OnMoreTagClickListener.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * M is the caller's model type; each tag built by the model-aware setTags carries one M as its
 * view tag, so a click handler can map the view back to its item.
 */
public class DoujinLabelGroup<M> extends ViewGroup {

    /* ********************* For Drawing **********************/
    private static final int default_background_color = Color.WHITE;
    private static final int default_border_color = Color.rgb(73, 193, 32);
    private static final int default_pressed_background_color = Color.rgb(237, 237, 237);


    private static final int default_text_color = Color.rgb(73, 193, 32);

    /**
     * One listener instance is attached to each TagView; it forwards to mOnTagClickListener when
     * the click happens, so that listener may be set or replaced after tags exist.
     */
    private DoujinLabelGroup<M>.InternalTagClickListener mInternalTagClickListener = new InternalTagClickListener();

    private int borderColor;
    private int textColor;
    private int backgroundColor;
    private int pressedBackgroundColor;

    /**
     * Holds the same list object passed to setTags, not a copy, so setNextPage grows the caller's
     * list.
     */
    private List<M> mList;

    private float borderStrokeWidth;
    private float textSize;

    private int horizontalSpacing;
    private int verticalSpacing;
    private int horizontalPadding;
    private int verticalPadding;

    /**
     * Set only by the four-argument setTags; when true, onMeasure counts at most three rows.
     */
    protected boolean mIsLimitRow;

    private DoujinLabelGroup.OnTagClickListener mOnTagClickListener;

    private DoujinLabelGroup.OnMoreTagClickListener mOnMoreTagClickListener;

    /**
     * Nine icon resource ids filled in the constructor; tags pick one by index modulo nine.
     */
    public List<Integer> tagResList;

    public DoujinLabelGroup(Context context) {
        this(context, null);
    }

    public DoujinLabelGroup(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tagGroupStyle);
    }

    public DoujinLabelGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Defaults are converted to pixels first, so an attribute missing from both the XML and
        // the styles still yields a density-scaled value.
        float default_border_stroke_width = dp2px(0.5f);
        float default_text_size = sp2px(13f);
        float default_horizontal_spacing = dp2px(8f);
        float default_vertical_spacing = dp2px(4f);
        float default_horizontal_padding = dp2px(12f);
        float default_vertical_padding = dp2px(3f);

        initTagRes();

        // Values resolve from the XML first, then the theme style named by defStyle, then
        // R.style.TagGroup; the TypedArray must be recycled, hence the finally.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagGroup, defStyle,
                R.style.TagGroup);

        try {
            borderColor = a.getColor(R.styleable.TagGroup_border_color, default_border_color);
            textColor = a.getColor(R.styleable.TagGroup_text_color, default_text_color);
            backgroundColor = a.getColor(R.styleable.TagGroup_background_color, default_background_color);
            pressedBackgroundColor = a.getColor(R.styleable.TagGroup_pressed_background_color, default_pressed_background_color);


            borderStrokeWidth = a.getDimension(R.styleable.TagGroup_border_stroke_width, default_border_stroke_width);
            textSize = a.getDimension(R.styleable.TagGroup_text_size, default_text_size);

            // Spacing and padding are truncated to whole pixels, e.g. 3dp at density 2.75 gives
            // 8.25, stored as 8.
            horizontalSpacing = (int) a.getDimension(R.styleable.TagGroup_horizontal_spacing, default_horizontal_spacing);
            verticalSpacing = (int) a.getDimension(R.styleable.TagGroup_vertical_spacing, default_vertical_spacing);

            horizontalPadding = (int) a.getDimension(R.styleable.TagGroup_horizontal_padding, default_horizontal_padding);
            verticalPadding = (int) a.getDimension(R.styleable.TagGroup_vertical_padding, default_vertical_padding);
        } finally {
            a.recycle();
        }
    }

    private void initTagRes() {
        tagResList = new ArrayList<>();
        tagResList.add(R.drawable.ic_tag_one);
        tagResList.add(R.drawable.ic_tag_two);
        tagResList.add(R.drawable.ic_tag_three);
        tagResList.add(R.drawable.ic_tag_four);
        tagResList.add(R.drawable.ic_tag_five);
        tagResList.add(R.drawable.ic_tag_six);
        tagResList.add(R.drawable.ic_tag_seven);
        tagResList.add(R.drawable.ic_tag_eight);
        tagResList.add(R.drawable.ic_tag_nine);
    }

    /**
     * Children are measured first so their sizes are known, then walked in order with the same
     * wrap rule as onLayout. Example with 300px available, spacing 8 and widths 100, 120, 90: the
     * running width goes to 108, then 236, and 236 + 90 exceeds 300, so the third child opens a
     * new row and the running width becomes 98. The height is the banked rows, plus the last row's
     * height, plus vertical padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int singleLineWidth = 0;
        int height = 0;
        int rows = 0;
        int lineHeight = 0;

        // Measure dimensions
        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // GONE children take no space, even though measureChildren measured them.
            if (child.getVisibility() == GONE) {
                continue;
            }

            // rows counts wraps, so it stays zero while everything fits on one line.
            if (singleLineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                rows++;
                // In limited mode, measure at most three rows
                if (mIsLimitRow) {
                    // rows reaches 3 on the third wrap, when a child would open a fourth line;
                    // breaking here leaves height and lineHeight covering the first three lines
                    // only.
                    if (rows == 3) {
                        break;
                    }
                }
                singleLineWidth = childWidth;
                // The finished line's height plus the gap is banked before the wrapping child
                // starts the new line.
                height += lineHeight + verticalSpacing;
                lineHeight = childHeight;
            } else {
                singleLineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // Spacing follows every child, including the last on a line, so a one-row width
            // includes one trailing gap.
            singleLineWidth += horizontalSpacing;
        }

        int finalHeightSize = height;
        finalHeightSize += lineHeight;
        finalHeightSize += getPaddingTop() + getPaddingBottom();

        // A single row shrinks to its content width; once anything wraps, the full offered width
        // is used.
        int finalWidthSize = rows == 0 ? singleLineWidth + getPaddingLeft() + getPaddingRight() : widthSize;

        // EXACTLY specs win; for AT_MOST or UNSPECIFIED the computed sizes are reported directly.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : finalWidthSize, //
                heightMode == MeasureSpec.EXACTLY ? heightSize : finalHeightSize);
    }

    /**
     * Places children from the left padding and moves to a new line when a child's right edge
     * would pass width minus right padding; the new line starts below the previous line's tallest
     * child plus verticalSpacing.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = r - l;
        int startX = getPaddingLeft();
        int endX = width - getPaddingRight();
        int y = getPaddingTop();


        int x = startX;
        int lineMaxHeight = 0;

        // Place children
        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() == GONE) {
                continue;
            }

            if (x + childWidth > endX) {
                x = getPaddingLeft();
                y += lineMaxHeight + verticalSpacing;
                lineMaxHeight = childHeight;
            } else {
                lineMaxHeight = Math.max(lineMaxHeight, childHeight);
            }

            // Each child keeps its measured size; lineMaxHeight only decides where the next line
            // starts.
            child.layout(x, y, x + childWidth, y + childHeight);

            x += childWidth + horizontalSpacing;
        }
    }

    /**
     * Collects, in child order, the text of each child whose state is STATE_NORMAL.
     */
    public List<String> getTags() {

        int count = getChildCount();
        List<String> tagList = new ArrayList<>();
        TagView tag;
        for (int i = 0; i < count; i++) {
            tag = getTagAt(i);
            if (tag.mState == TagView.STATE_NORMAL) {
                tagList.add(tag.getText().toString());
            }
        }

        return tagList;
    }


    /**
     * Converts to an array and delegates, so these tags get no icon and no model item.
     */
    public void setTags(List<String> tagList) {
        setTags(tagList.toArray(new String[tagList.size()]));
    }

    public void setTags(String... tags) {

        // Replaces the current children rather than adding to them.
        removeAllViews();
        for (String tag : tags) {
            appendTag(tag);
        }
    }

    /**
     * list and tagList are parallel: tag i gets model list.get(i), so list needs at least as many
     * entries as tagList. Icons cycle through the nine resources by index, e.g. tag 10 uses 10 % 9
     * = 1, the second icon.
     */
    public void setTags(List<M> list, List<String> tagList, int location, boolean isLimitRow) {

        removeAllViews();
        mList = list;
        mIsLimitRow = isLimitRow;
        for (int i = 0; i < tagList.size(); i++) {
            appendTag(list.get(i), tagList.get(i), tagResList.get(i % 9));
        }
    }

    /**
     * Adds a page without clearing; setTags must have run first so that mList is set. Icon indices
     * restart at 0 for each page, so a new page's first tag gets the first icon whatever came
     * before.
     */
    public void setNextPage(List<M> list, List<String> tagList) {

        // mList is the list given to setTags, so that caller's list grows too.
        mList.addAll(list);
        for (int i = 0; i < tagList.size(); i++) {
            appendTag(list.get(i), tagList.get(i), tagResList.get(i % 9));
        }
    }

    /**
     * Adds a row as wide as the content area and 20dp high, so under the wrap rule it takes a line
     * of its own; taps go to mOnMoreTagClickListener when one is set.
     */
    private void appendMore() {

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) dp2px(20f)));
        textView.setGravity(Gravity.CENTER);
        textView.setText("更多标签");
        textView.setTextSize(13f);
        textView.setTextColor(getResources().getColor(R.color.text_99));
        textView.setBackgroundColor(getResources().getColor(R.color.bg_E8));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMoreTagClickListener != null) {
                    mOnMoreTagClickListener.onMoreClick(v);
                }
            }
        });
        addView(textView);
    }

    protected void appendTag(M item, CharSequence tag, int tagRes) {

        TagView newTag = new TagView(getContext(), TagView.STATE_NORMAL, tag, tagRes);
        newTag.setOnClickListener(mInternalTagClickListener);
        // The model item is stored as the view's tag, so click handlers can read it back with
        // getTag.
        newTag.setTag(item);
        addView(newTag);
    }

    protected void appendTag(CharSequence tag) {

        // -1 tells TagView to show no icon.
        TagView newTag = new TagView(getContext(), TagView.STATE_NORMAL, tag, -1);
        newTag.setOnClickListener(mInternalTagClickListener);
        addView(newTag);
    }

    /**
     * position is a child index, and the child there must be a TagView for the cast.
     */
    protected TagView getTagAt(int position) {

        return (TagView) getChildAt(position);

    }

    /**
     * Uses the current display density, e.g. 8dp at density 3 is 24px.
     */
    public float dp2px(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Like dp2px, but the result also scales with the user's font size setting.
     */
    public float sp2px(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Children inflated from XML inside this group get this class's LayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Sends the tapped TagView and its current text to the outer listener and does nothing when
     * none is set.
     */
    class InternalTagClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            TagView tag = (TagView) v;
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick(tag, tag.getText().toString());
            }
        }
    }

    /**
     * A non-static inner class: it reads the group's color, size and padding fields when built and
     * on each paint refresh, so it sees the values the group's constructor resolved.
     */
    public class TagView extends TextView {

        public static final int STATE_NORMAL = 1;

        /**
         * True from a down event until the up event or until the finger leaves the view.
         */
        private boolean isPressed = false;
        /**
         * View-local bounds captured on ACTION_DOWN and used to detect the finger moving out.
         */
        private Rect mOutRect = new Rect();

        private Rect mTagFillRect = new Rect();

        private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        /**
         * Checked by getTags; both appendTag methods pass STATE_NORMAL.
         */
        private int mState;

        public TagView(Context context, int state, CharSequence text, int tagRes) {
            super(context);

            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(borderStrokeWidth);
            mBorderPaint.setColor(borderColor);

            mBackgroundPaint.setStyle(Paint.Style.FILL);

            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            setGravity(Gravity.CENTER);
            setText(text);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The length filter limits text that passes through the filter chain, such as typed
            // input, to 8 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(8)};
            setFilters(filters);
            setBackgroundResource(R.drawable.bg_doujin_label_selector);
            // -1 means the tag has no icon
            Drawable tagDrawableLeft = tagRes != -1 ? getResources().getDrawable(tagRes) : null;

            if (tagDrawableLeft != null) {
                // setCompoundDrawables uses the drawable's own bounds, so they must be set: a box
                // 11 wide and 11 tall (12.5 minus 1.5), shifted down by 1.5, each value passed
                // through DisplayUtil.dip2px.
                tagDrawableLeft.setBounds(0, DisplayUtil.dip2px(1.5f), DisplayUtil.dip2px(11f), DisplayUtil.dip2px(12.5f));
            }
            setCompoundDrawablePadding(DisplayUtil.dip2px(5.5f));
            setCompoundDrawables(tagDrawableLeft, null, null, null);
            mState = state;
            // Applies the first colors; isPressed is still false, so the normal background color
            // is used.
            invalidatePaint();
        }

        @Override
        protected boolean getDefaultEditable() {

            // Returning true gives the view an editable text buffer, which the input connection
            // below works on.
            return true;
        }

        /**
         * Recomputes paint and text colors from the group's fields; the pressed color replaces the
         * normal background only while isPressed is set.
         */
        private void invalidatePaint() {

            mBorderPaint.setColor(borderColor);
            mBackgroundPaint.setColor(backgroundColor);

            setTextColor(textColor);

            if (isPressed) {
                mBackgroundPaint.setColor(pressedBackgroundColor);
            }
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {


            // The clip bounds cover the area being drawn; stroking them gives the border, and
            // super.onDraw then draws the text on top.
            canvas.getClipBounds(mTagFillRect);
            canvas.drawRect(mTagFillRect, mBorderPaint);



            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The rect is captured on down so later moves are tested against the view's
                    // own area.
                    getDrawingRect(mOutRect);
                    isPressed = true;
                    invalidatePaint();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Leaving the rect clears the pressed look; moving back in does not restore
                    // it.
                    if (!mOutRect.contains((int) event.getX(), (int) event.getY())) {
                        isPressed = false;
                        invalidatePaint();
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPressed = false;
                    invalidatePaint();
                    invalidate();
                    break;
            }

            // Deferring to TextView keeps its click handling, so the listener set in appendTag
            // still fires.
            return super.onTouchEvent(event);
        }

        @Override
        public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {

            // Wraps the keyboard's connection so that a one-character backspace arrives as key
            // events.
            return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
        }

        private class ZanyInputConnection extends InputConnectionWrapper {

            public ZanyInputConnection(InputConnection target, boolean mutable) {
                super(target, mutable);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                boolean ret;
                // Deleting one character before the cursor becomes a DEL down and up pair, so key
                // listeners see it. ret is true only if both sends succeed, and the up is skipped
                // when the down fails.
                if (beforeLength == 1 && afterLength == 0) {
                    ret = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                } else {
                    ret = super.deleteSurroundingText(beforeLength, afterLength);
                }

                return ret;
            }

        }
    }

    public interface OnTagClickListener {

        /**
         * Gets the tapped tag and its text; the model item, if any, is available from
         * tagView.getTag().
         */
        void onTagClick(DoujinLabelGroup.TagView tagView, String text);
    }

    public interface OnMoreTagClickListener {

        void onMoreClick(View v);
    }

    public void setOnMoreTagClickListener(OnMoreTagClickListener listener) {
        mOnMoreTagClickListener = listener;
    }

    public void setOnTagClickListener(DoujinLabelGroup.OnTagClickListener listener) {

        mOnTagClickListener = listener;
    }
}
