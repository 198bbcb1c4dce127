/*
 * Renders one page of novel text along with its corner information: chapter name, novel name, page
 * number, clock and battery level. The host fills in theme, font size, content, book, page info
 * and gesture detector through setters before the view is created. initView then binds views and
 * paints the background, initData applies text, size and corners, and initEvent wires
 * copy-on-long-press and the detector. Later clock and battery hooks, and each return to
 * visibility, refresh the corners without rebuilding the page.
 */
package com.fenvitec.boluofan.ui.fragment.novel.revision;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.EBookBean;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.novel.TextThemeBean;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.novel.NovelReadActivity;
import com.fenvitec.boluofan.views.BatteryViewQGZ;
import com.fenvitec.boluofan.views.novel.ReaderTextView;
import com.fenvitec.joycommon.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 阅读内容的Fragment(一页，一页的)
 */

public class ItemNovelReadFragment extends BaseFragmentNovel {
    @Override
    public int getContentView() {
        return R.layout.fragment_item_novel_read;
    }

    /**
     * Supplies background, text and corner colors; while it is null, the layout's own colors stay.
     */
    private TextThemeBean mTextThemeBean = null;
    /**
     * Starts at the theme default; initData applies it only when it is at least MIN_FONT_SIZE.
     */
    private Float mFontSize = TextThemeBean.DEFAULT_FONT_SIZE;
    private CharSequence mContent = null;


    private ViewGroup mLayoutRoot;
    private TextView mTvChapterName;
    private TextView mTvNovelName;
    private TextView mTvNovelProgress;
    private TextView mTvNovelTime;
    private ReaderTextView mReaderTextView;

    /**
     * Shadows the inherited field, and the getter and setter overrides below read and write this
     * one, so setEBookBean never touches the inherited copy.
     */
    private EBookBean mEBookBean = null;
    private BatteryViewQGZ mBatteryView;
    private PageNumInfo mPageNumInfo;
    private GestureDetector mGestureDetector;

    private final float MIN_FONT_SIZE = 13F;


    @Override
    public void initView(Bundle savedInstanceState) {
        View v = getRootView();
        mLayoutRoot = (ViewGroup) v.findViewById(R.id.layout_root);

        mBatteryView = (BatteryViewQGZ) v.findViewById(R.id.battery);
        mTvChapterName = (TextView) v.findViewById(R.id.tv_novel_chapter_name);
        mTvNovelName = (TextView) v.findViewById(R.id.tv_novel_name);
        mTvNovelProgress = (TextView) v.findViewById(R.id.tv_novel_progress);
        mTvNovelTime = (TextView) v.findViewById(R.id.tv_novel_time);
        mReaderTextView = (ReaderTextView) v.findViewById(R.id.tv_novel_reader);


        if (mTextThemeBean != null) {
            int backgroundDrawableResId = mTextThemeBean.getBackgroundDrawableResId();
            // A drawable resource id of 0 means there is no drawable, so the plain background
            // color is used instead.
            if (backgroundDrawableResId == 0) {
                mLayoutRoot.setBackgroundColor(mTextThemeBean.getBackgroundColor());
            } else {
                mLayoutRoot.setBackgroundResource(backgroundDrawableResId);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mTextThemeBean != null) {
            mReaderTextView.setTextColor(mTextThemeBean.getTextColor());
        }

        if (!TextUtils.isEmpty(mContent)) {
            mReaderTextView.setText(mContent);
        }

        // Sizes below 13 are ignored and the layout's text size is kept; e.g. 12 leaves the
        // default, while 16 is applied.
        if (mFontSize >= MIN_FONT_SIZE) {
            mReaderTextView.setTextSize(mFontSize);
        }

        // Both helpers use views bound in initView, so this must run after it.
        setEdgesData();
        setPageNum();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        mReaderTextView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                GZUtils.copyText2Clipboard(getContext(), mReaderTextView.getText());
                Toast.makeText(getContext(), getString(R.string.clipboard_copy), Toast.LENGTH_SHORT).show();
                // Returning false leaves the long click unconsumed after the copy and toast.
                return false;
            }
        });

        // The detector must be set before initEvent runs, or no touch listener is attached.
        if (mGestureDetector != null) {
            mReaderTextView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The detector only observes; returning false lets the text view keep handling
                    // the event, including the long click.
                    mGestureDetector.onTouchEvent(event);
                    return false;
                }
            });
        }
    }


    public PageNumInfo getPageNumInfo() {
        return mPageNumInfo;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }

    public void setPageNumInfo(PageNumInfo pageNumInfo) {
        mPageNumInfo = pageNumInfo;
    }

    public TextThemeBean getTextThemeBean() {
        return mTextThemeBean;
    }

    public void setTextThemeBean(TextThemeBean mTextThemeBean) {
        this.mTextThemeBean = mTextThemeBean;
    }

    public float getFontSize() {
        return mFontSize;
    }

    public void setFontSize(float mFontSize) {
        this.mFontSize = mFontSize;
    }

    public CharSequence getContent() {
        return mContent;
    }

    public void setContent(CharSequence mContent) {
        this.mContent = mContent;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No refresh happens while detached; on becoming visible the clock, battery, colors and
        // titles are redrawn so the time shown is current.
        if (getActivity() != null) {
            if (isVisibleToUser) {
                setEdgesData();
            }
        }
    }

    @Override
    public void onBatteryChanged(int level, int scale, int percentage) {
        // The view is null until initView binds it, so earlier calls are dropped.
        if (mBatteryView != null) {
            mBatteryView.setBatteryPercentage(percentage);
        }
    }

    @Override
    public void onTimeTick() {
        // Same guard as the battery hook, so ticks before initView do nothing.
        if (mTvNovelTime != null)
            mTvNovelTime.setText(StringUtils.formatNull(getCurTimeHm()));
    }


    private void setPageNum() {
        // position is zero-based, so position 4 of 10 pages shows 5/10; nothing is written until
        // both the view and the page info exist.
        if (this.mTvNovelProgress != null  &&  this.mPageNumInfo != null) {
            String pageNumStr = (this.mPageNumInfo.getPosition() + 1) + "/"
                    + this.mPageNumInfo.getPageCount();
            this.mTvNovelProgress.setText(pageNumStr);
        }
    }

    private float getPageProgress() {
        // Same one-based ratio as the label, so 5/10 gives 0.5; it is 0 when no page info is set.
        return this.mPageNumInfo == null ? 0 : ((float) (this.mPageNumInfo
                .getPosition() + 1)) / (this.mPageNumInfo.getPageCount());
    }


    /**
     * 四个角的信息
     */
    private void setEdgesData() {

        String curTime = getCurTimeHm();
        mTvNovelTime.setText(StringUtils.formatNull(curTime));


        Activity activity = getActivity();
        // The battery level is read only from a NovelReadActivity host; with any other host the
        // battery view keeps its current value.
        if (activity != null && activity instanceof NovelReadActivity) {
            int percentage = (((NovelReadActivity) activity).getBatteryPercentage());
            mBatteryView.setBatteryPercentage(percentage);
        }

        // All five corner elements share the theme's edge color.
        if (mTextThemeBean != null) {
            int edgesColor = mTextThemeBean.getEdgesColor();
            mTvNovelTime.setTextColor(edgesColor);
            mBatteryView.setColor(edgesColor);
            mTvNovelName.setTextColor(edgesColor);
            mTvChapterName.setTextColor(edgesColor);
            mTvNovelProgress.setTextColor(edgesColor);
        }

        if (mEBookBean != null) {
            Chapter chapter = mEBookBean.getCurrentChapter();// 当前章节信息
            if (chapter != null) {
                mTvChapterName.setText(StringUtils.formatNull(chapter.chapterName));
            }

            // 书籍对象为null时使用单独保存的书名
            Novel novel = mEBookBean.getNovel();
            String novelName = novel == null ? mEBookBean.getNovelName() : novel.novelName;
            mTvNovelName.setText(StringUtils.formatNull(novelName));


        }
    }

    /**
     * 获取当前章节
     */
    private Chapter getCurrentChapter(boolean readProgress) {
        Chapter ch = mEBookBean == null ? null : mEBookBean.getCurrentChapter();// 当前章节信息
        // Only when readProgress is true and a chapter exists does it store the current page ratio
        // in the chapter's pageProgress.
        if (ch != null && readProgress) {
            ch.pageProgress = getPageProgress();// 最后阅读位置
        }
        return ch;
    }


    private String getCurTimeHm() {
        // A new formatter on each call gives a 24-hour hours:minutes string in the device locale,
        // e.g. 09:05.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String curTime = formatter.format(curDate);
        return curTime;
    }

    @Override
    public EBookBean getEBookBean() {
        return mEBookBean;
    }

    @Override
    public void setEBookBean(EBookBean mEBookBean) {
        this.mEBookBean = mEBookBean;
    }

    @Override
    public void onPauseActivity() {
        super.onPauseActivity();
    }

    @Override
    public void onStopActivity() {
        super.onStopActivity();
    }

    @Override
    public void onDestroyActivity() {
        super.onDestroyActivity();
    }

    @Override
    public void onRestartActivity() {
        super.onRestartActivity();
    }

    /**
     * Zero-based page position and page count for the label and the progress ratio; the defaults
     * show 1/1. As a non-static inner class, it can only be created through an
     * ItemNovelReadFragment instance.
     */
    public class PageNumInfo
    {
        private int position = 0;
        private int pageCount = 1;

        public PageNumInfo() {

        }

        public PageNumInfo(int position, int pageCount) {
            this.position = position;
            this.pageCount = pageCount;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

    }

}
