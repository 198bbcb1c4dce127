/*
 * Draws one reader page by hand: a header with chapter name and page label, body lines from a
 * NovelReadFactory, and a footer with a clock and a battery gauge. setNovelFactoryAndIndex fetches
 * a page and invalidates. onDraw then shows that page, or a loading message when there is none.
 * The day or night background key is static, so every instance shares it, and each switch also
 * sets NovelUtils.sNightModeFlag.
 */
package com.fenvitec.boluofan.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.NonNull;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.NovelUtils;
import com.fenvitec.boluofan.ui.activity.novel.NovelReadAdapterActivity;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.VersionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NovelTextView extends TextView {

    private static final String LOADING_CHAPTER_TOP_STR = "正在加载章节";
    private static final String LOADING_CHAPTER_CONTENT_STR = "正在加载章节数据中，请稍候...";

    private Paint topPaint;
    private int mViewHeight;
    private int mViewWidth;
    private int mLineY;

    private String currentPageNoStr;

    private NovelReadFactory factory;

    private NovelScaleModel novelScaleModel;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Set by the caller; notifyNightMode animates only the view whose value equals its argument.
     */
    private int currentPosition;
    private String mBgIndex;
    /**
     * Once set, new views skip the layout attribute and reuse this key.
     */
    private static String BG_INDEX;
    private static final String KRAFT_PAPER="kraft_bg";
    private static final String BLACK_PAPER="black_bg";

    private void setReadBackground(Context context, AttributeSet attr) {
        // Attribute index 0 is read only while no key is chosen; a missing value falls back to
        // kraft paper.
        if (BG_INDEX == null || BG_INDEX.equals("")){
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.JoyProgressFramelayout, 0, 0);
            if (typedArray != null) {
                mBgIndex = typedArray.getString(0);
                typedArray.recycle();
            }
            if (mBgIndex == null || mBgIndex.equals("")) {
                mBgIndex = KRAFT_PAPER;
            }
            BG_INDEX = mBgIndex;
        }
        // Any other key matches no case and leaves background and night flag unchanged.
        switch (BG_INDEX){
            case KRAFT_PAPER:
                NovelUtils.sNightModeFlag = false;
                setBackgroundResource(R.drawable.page_360);
                break;
            case BLACK_PAPER:
                NovelUtils.sNightModeFlag = true;
                setBackgroundColor(getResources().getColor(android.R.color.black));
                break;
        }
    }

    public NovelTextView(Context context) {
        this(context,null);
    }
    public NovelTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        setReadBackground(context,attrs);
        initPaint();
    }

    private void initPaint(){
        setTextColor(NovelUtils.FONT_COLOR);
        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topPaint.setTextSize(DisplayUtil.dip2px(11));
        topPaint.setColor(NovelUtils.TOP_COLOR);
        currentPageNoStr = "";
    }

    /**
     * Laying out the page here also refreshes the factory's content start. Example: pageIndex 0 of
     * 12 pages gives the label 1/12. A null factory leads to the loading screen.
     */
    public void setNovelFactoryAndIndex(NovelReadFactory factory, int pageIndex){
        this.factory = factory;
        if (factory != null) {
            novelScaleModel = factory.pageDownJustifyNovelModel(pageIndex);
            currentPageNoStr = (pageIndex + 1)+"/"+factory.getPagesCount();
            setTextColor(factory.getmContentFontColor());
            topPaint = factory.getmTopPaint();
        } else {
            novelScaleModel = null;
        }
        invalidate();
    }

    // 两端对齐：把剩余宽度平均分配到字符间隙
    private void drawScaledText(Canvas canvas, String line,
                                float lineWidth){
        // Spreads the spare width over the gaps between characters; a leading pair of ideographic
        // spaces is drawn as one block outside the gaps. Example: a six-character indented line
        // has 3 gaps; view width 1080, margins 40 and natural width 960 leave 40 pixels, about
        // 13.3 per gap.
        float x = NovelUtils.MARGING_WIDTH;

        int firstIndex = 0;
        String firstString = null;
        float firstWidth = 0;
        int spaceNum = line.length() - 1;
        if (line.length()>2 && (line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000')) {
            firstIndex = 2;
            spaceNum = line.length() - 3;//中文空格
            firstString = line.substring(0, 2);
            firstWidth = StaticLayout.getDesiredWidth(firstString, getPaint());
            canvas.drawText(firstString,x,mLineY,getPaint());
            x += firstWidth;
        }
        float spaceForEachChar = (mViewWidth - lineWidth - NovelUtils.MARGING_WIDTH * 2) / spaceNum;

        String temp;
        float tempWidth;
        for (int i = firstIndex; i < line.length(); i++) {
            temp = String.valueOf(line.charAt(i));
            tempWidth = StaticLayout.getDesiredWidth(temp, getPaint());
            canvas.drawText(temp,x,mLineY,getPaint());
            x = x + tempWidth + spaceForEachChar;
        }
    }

    public void notifyNightMode(int position) {
        BG_INDEX = BLACK_PAPER;
        NovelUtils.sNightModeFlag = true;
        // Only the view at currentPosition cross-fades to black over 300 ms; the others switch at
        // once.
        if (position != currentPosition){
            setBackgroundColor(getResources().getColor(android.R.color.black));
        }else {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                    new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.page_360)),
                    new ColorDrawable(getResources().getColor(android.R.color.black))});
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(300);
            if (VersionUtils.hasJellyBean()) {
                setBackground(transitionDrawable);
            }else{
                setBackgroundDrawable(transitionDrawable);
            }
        }
    }

    public void notifySunMode(int position) {
        BG_INDEX = KRAFT_PAPER;
        NovelUtils.sNightModeFlag = false;
        setBackgroundResource(R.drawable.page_360);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Refreshed on each draw because header, footer and justification read these fields.
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        // super.onDraw is not called, so text set on the TextView itself is never drawn; View.draw
        // still paints the background first.
        if (novelScaleModel == null){
            drawLoading(canvas);
        }else{
            drawNovel(canvas);
        }
    }

    private void drawNovel(Canvas canvas) {
        drawTop(canvas);
        drawContent(canvas);
        drawBottom(canvas);
    }

    private void drawLoading(Canvas canvas) {

        // Header baseline is worked out the same way as topStartY in the factory.
        Paint.FontMetrics topfm = topPaint.getFontMetrics();
        int mTopSize = (int) Math.ceil(topfm.descent - topfm.ascent);
        canvas.drawText(LOADING_CHAPTER_TOP_STR, NovelUtils.MARGING_WIDTH, NovelUtils.TOP_HEIGHT_TOP+mTopSize, topPaint);
        int topY = NovelUtils.TOP_HEIGHT_TOP+mTopSize;
        canvas.drawText(LOADING_CHAPTER_CONTENT_STR,NovelUtils.MARGING_WIDTH, topY+getTextSize()+NovelUtils.MARGING_WIDTH,getPaint());

        drawBottom(canvas);
    }

    private void drawTop(Canvas canvas) {
        canvas.drawText(factory.getChapterName(),NovelUtils.MARGING_WIDTH,NovelUtils.TOP_HEIGHT_TOP+topPaint.getTextSize(),topPaint);

        int strLen = (int) topPaint.measureText(currentPageNoStr);
        canvas.drawText(currentPageNoStr, mViewWidth - strLen - NovelUtils.MARGING_WIDTH, NovelUtils.TOP_HEIGHT_TOP+topPaint.getTextSize(), topPaint);
        mLineY = factory.getContentStartY();
        mLineY = (int)(mLineY+getTextSize());
    }

    private void drawContent(Canvas canvas) {

        TextPaint paint = getPaint();
        paint.setColor(factory.getmContentFontColor());

        mLineY = factory.getContentStartY();
        mLineY = (int)(mLineY+getTextSize());//y为baseline，因此初始y变为行高

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line advance equals the factory's line height, so the lines fill exactly the rows it
        // counted.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        textHeight = 1*textHeight+NovelUtils.CONTENT_LINE_SPACE;
        MLog.e("NovelTextView", "text_LineHeight_ondraw:" + textHeight);

        int lineCount = novelScaleModel.novelShowModelVector.size();
        for (int i = 0 ; i < lineCount ; i ++){
            NovelScaleModel.NovelShowModel novelShowModel = novelScaleModel.novelShowModelVector.get(i);
            String text = novelShowModel.content;
            // Justified lines stretch to the full width; a paragraph's last line is drawn at
            // natural width from the margin.
            if (novelShowModel.needScale){
                float width = StaticLayout.getDesiredWidth(text,0,text.length(),paint);
                drawScaledText(canvas,text,width);
            }else {
                canvas.drawText(text,NovelUtils.MARGING_WIDTH ,mLineY, paint);
            }
            mLineY += textHeight;
        }
    }

    private void drawBottom(Canvas canvas) {

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String curTime = formatter.format(curDate);
        int strLen = (int) topPaint.measureText(curTime);
        canvas.drawText(curTime, mViewWidth - strLen - NovelUtils.MARGING_WIDTH, mViewHeight - NovelUtils.TOP_HEIGHT_TOP, topPaint);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_batterylow);
        int height = bitmap.getHeight();
        // Battery level, read as a percentage, maps onto 15 dp with integer math: level 60 with 15
        // dp = 45 px gives 27 px.
        int left_width_battery = (NovelReadAdapterActivity.sBatteryLevel*DisplayUtil.dip2px(15))/100;
        int x_start = NovelUtils.MARGING_WIDTH;
        int y_start = mViewHeight - NovelUtils.TOP_HEIGHT_TOP - height + DisplayUtil.dip2px(2);
        canvas.drawBitmap(bitmap, x_start, y_start, topPaint);
        // The fill is inset 2 dp from the icon's left, top and bottom edges.
        int x2_start = x_start + DisplayUtil.dip2px(2);
        int y2_start = y_start + DisplayUtil.dip2px(2);
        int x2_end = x_start + left_width_battery;
        int y2_end = y_start + height - DisplayUtil.dip2px(2);
        canvas.drawRect(x2_start, y2_start, x2_end, y2_end, topPaint);
    }
}
