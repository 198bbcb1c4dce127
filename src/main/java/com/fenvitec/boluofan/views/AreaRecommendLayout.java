/*
 * Lays out a recommendation block from children it creates itself in the constructor: an optional
 * title, an optional large picture with its caption, then four image and caption pairs. onMeasure
 * requires an exact width and, when the large picture is on, forces the height from that width.
 * onLayout fetches children by running index, in the same order init added them, so the add order
 * in init and generatorView must match the placement order there.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.utils.DisplayUtil;

public class AreaRecommendLayout extends ViewGroup {


    private String title;
    private boolean needBigPicShowFlag;
    private Context context;

    public AreaRecommendLayout(Context context) {
        this(context, null);
    }

    public AreaRecommendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AreaRecommendLayout, defStyleAttr, 0);
        if (typedArray != null) {

            // The styleable is read by index, 1 for the large-picture switch and 0 for the title;
            // a missing title leaves title null, so no title view is added.
            needBigPicShowFlag = typedArray.getBoolean(1, false);
            title = typedArray.getString(0);

            typedArray.recycle();
        }

         /*Title*/
        if (title != null) {
            TextView titleTextView = new TextView(context);
            titleTextView.setTextSize(17);
            titleTextView.setTextColor(getResources().getColor(R.color.c12));
            titleTextView.setText(title);
            // -2 is WRAP_CONTENT for both width and height.
            addView(titleTextView, -2, -2);
        }

        /*big recommend*/
        if (needBigPicShowFlag) {
            ImageView bigImageView = new ImageView(context);
            bigImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(bigImageView);

            TextView bigPicTextView = new TextView(context);
            bigPicTextView.setTextSize(14);
            bigPicTextView.setText("加载中...");
            bigPicTextView.setTextColor(getResources().getColor(R.color.text_66));
            addView(bigPicTextView, -2, -2);
        }

        /*图书相关推荐*/
        for (int position = 0; position < 4; position++) {
            generatorView(position, context);
        }

    }

    /**
     * Appends one image view and then one caption; onLayout expects the image at the even offset
     * and the caption right after it.
     */
    public void generatorView(int position, Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);

        TextView bigPicTextView = new TextView(context);
        bigPicTextView.setTextSize(14);
        bigPicTextView.setText("加载中...");
        bigPicTextView.setTextColor(getResources().getColor(R.color.text_66));
        addView(bigPicTextView, -2, -2);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(widthMeasureSpec);

        // Width must be EXACTLY, for example match_parent or a fixed dp size, because the cell
        // widths are derived from it.
        if (mode != MeasureSpec.EXACTLY)
            throw new IllegalStateException(("layout_width must be match_parent"));

        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (needBigPicShowFlag) {
            // The width variable is reused as the height, for example 360 px wide gives 448 px
            // (448.5 truncated), passed on as an exact height spec.
            width = (int) (width * 448.5f / 360);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // ViewGroup's own measuring then sets this view's size from the specs; without the large
        // picture the parent's height spec is used as given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();

        // This value is the width of each small cell: the row minus 30dp of margins (10dp left,
        // between and right), halved; at 1080 px and 3 px per dp that is (1080 - 90) / 2 = 495.
        int smallPicHeight = (width - DisplayUtil.dip2px(30)) / 2;

        getChildCount();

        int allLeft = DisplayUtil.dip2px(10);
        int firstTop = DisplayUtil.dip2px(19.5f);
        /* title */
        View titleView = getChildAt(0);
        titleView.layout(allLeft, firstTop, allLeft + titleView.getMeasuredWidth(), firstTop + titleView.getMeasuredHeight());

        // Content below the title always starts at 54dp, whatever the title's measured height.
        int top = DisplayUtil.dip2px(54);
        int position = 1;
        /* big picture */
        if (needBigPicShowFlag) {
            /*big pic*/
            View bigView = getChildAt(position);
            // The large picture is 140.1dp tall and spans the width minus 10dp on each side.
            int tempTop = top + DisplayUtil.dip2px(140.1f);
            bigView.layout(allLeft, top, width - allLeft, tempTop);
            top = tempTop;
            position++;

            /*description*/
            View descView = getChildAt(position);
            tempTop = top + DisplayUtil.dip2px(21);
            // The caption runs from 3dp to 21dp below the picture's bottom, and the next content
            // starts at that 21dp mark.
            descView.layout(allLeft, DisplayUtil.dip2px(3) + top, width - allLeft, tempTop);
            top = tempTop;
            position++;
        }

        for (int i = 0; i <4; i++) {

            // Two items a row: even ones on the left, odd ones a margin right of them.
            int left = allLeft + i % 2 * (allLeft + smallPicHeight);

            /*module*/
            View itemView = getChildAt(position);
            int tempTop = top + DisplayUtil.dip2px(85.8f);
            // Each item image sits 17.8dp below the row top and ends 85.8dp below it, so it is
            // 68dp tall.
            itemView.layout(left, DisplayUtil.dip2px(17.8f) + top, left + smallPicHeight, tempTop);
            position++;

            /*description*/
            View descView = getChildAt(position);
            descView.layout(left, DisplayUtil.dip2px(3) + tempTop, left + smallPicHeight, tempTop + DisplayUtil.dip2px(21));
            position++;

            // top moves only after the right-hand item, so both items of a row share it; the next
            // row starts at image bottom plus 21dp, which is 106.8dp below the old top.
            if (i % 2 == 1) {
                top = tempTop + DisplayUtil.dip2px(21);
            }
        }
    }

}
