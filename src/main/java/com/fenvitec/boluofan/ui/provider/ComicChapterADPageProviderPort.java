/*
 * Builds the portrait chapter-end advertisement page and turns short taps on it into page-turn or
 * menu commands. The constructor stores the display time in shared preferences when an ad is
 * given, creates a single touch listener and reports an ad event to StatisticsGenerator. getView
 * inflates a fresh page on every call, attaches that shared listener, loads the ad's vertical
 * image and wires a click that opens the ad and reports it. The ComicTouchListener callback gets
 * showNext, showPre or showMenu, depending on where a tap lands.
 */
package com.fenvitec.boluofan.ui.provider;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixletro.statistics.bean.UploadInfoBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.ADHandler;
import com.fenvitec.boluofan.support.listener.comic.ComicTouchListener;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * Package: com.fenvitec.boluofan.ui.provider
 * ClassName: ComicChapterADPageProviderPort
 * Description: 竖屏的章节广告页,无论横竖屏,章节广告总是竖屏的。
 */
public class ComicChapterADPageProviderPort {

    private static final String TAG = ComicChapterADPageProviderPort.class.getSimpleName();

    private View.OnTouchListener mOnTouchListener;
    /**
     * Largest finger travel in pixels, 2.5dp converted, between down and up that still counts as a
     * tap.
     */
    private static final int TAP_POSITION = DisplayUtil.dip2px(2.5f);
    /**
     * 当前上下文
     */
    protected Context mContext;

    /**
     * 屏幕信息
     */
    protected Point mScreenPoint;
    /**
     * 布局载入
     */
    protected LayoutInflater mLayoutInflater;
    /**
     * 获取触摸位置屏幕显示触发点击方法
     */
    private ComicTouchListener mOnTouchCallback;
    /**
     * Stays null when the constructor receives no ad; the page then shows no image and has no
     * click handler.
     */
    private BookAD mBookAD;

    public ComicChapterADPageProviderPort(Context context, ComicTouchListener callback, BookAD bookAD) {
        this.mContext = context;
        this.mOnTouchCallback = callback;
        mScreenPoint = DisplayUtil.getScreenPoint(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
        if (bookAD != null) {
            // The timestamp is written only when an ad exists, under the same key the PortAndLand
            // provider uses.
            SharePrefUtil.saveLong(mContext, "chater_ad_show_time_millis",
                    System.currentTimeMillis());
            mBookAD = bookAD;
        }
        initTouchListener();
        // Runs on every construction, even when mBookAD is null; the click handler sends the same
        // event type with false instead of true.
        StatisticsGenerator.getInstance().generateCartoonFinishAD(UploadInfoBean.OpsType.CHAPTER_FINISH_ADS, mBookAD, true);
    }

    /**
     * The container supplies only layout parameters, because attachToRoot is false, and every call
     * inflates a new view.
     */
    public View getView(ViewGroup container) {
        View convertView=null;
            convertView = mLayoutInflater.inflate(R.layout.chapter_ad_page_portait, container, false);
            convertView.setOnTouchListener(mOnTouchListener);

            initChapterADPage(convertView, mBookAD);
        return convertView;
    }
    /**
     * 初始化章节广告页面
     *
     * @param view
     */
    private void initChapterADPage(View view, final BookAD chapterAD) {
        ImageView chapterADIv = (ImageView) view.findViewById(R.id.chapter_ad_image_iv);
        if (chapterAD != null) {
            // The null check tests chapterAD but the URL reads mBookAD; getView passes mBookAD, so
            // both refer to the same object.
            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + mBookAD.verticalImg, chapterADIv);
        }

        if (chapterAD != null) {
            chapterADIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADHandler.onComicChapterADClick(mContext, chapterAD);
                    StatisticsGenerator.getInstance().generateCartoonFinishAD(UploadInfoBean.OpsType.CHAPTER_FINISH_ADS, mBookAD, false);
                }
            });
        }
    }
    /**
     * 初始化上下翻页的点击事件
     */
    private void initTouchListener() {

        // One listener instance serves every view from getView, so the start point is shared among
        // them.
        mOnTouchListener = new View.OnTouchListener() {
            //记录当前手指位置
            PointF start = new PointF();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // A move shorter than TAP_POSITION is a tap; longer moves, such as drags,
                    // trigger nothing.
                    float spacing = spacing(event, start);
                    if (spacing < TAP_POSITION) {
                        int viewWidth = v.getWidth();

                        int viewHeight = v.getHeight();
                        // For a 1080x1920 view: x above 810 goes next, x below 270 goes back,
                        // otherwise y below 480 goes back, y above 1440 goes next, and the middle
                        // opens the menu. The side bands are checked first, so a tap at (900, 100)
                        // goes next.
                        if (event.getX() > viewWidth * 3 / 4) {
                            if (mOnTouchCallback != null) {
                                mOnTouchCallback.showNext();
                            }
                        } else if (event.getX() < viewWidth / 4) {
                            if (mOnTouchCallback != null) {
                                mOnTouchCallback.showPre();
                            }
                        } else if (event.getY() < viewHeight / 4) {
                            if (mOnTouchCallback != null) {
                                mOnTouchCallback.showPre();
                            }
                        } else if (event.getY() > viewHeight * 3 / 4) {
                            if (mOnTouchCallback != null) {
                                mOnTouchCallback.showNext();
                            }
                        } else {
                            if (mOnTouchCallback != null) {
                                mOnTouchCallback.showMenu();
                            }
                        }
                    }
                    break;
                }
                // Returning false never consumes the event, so the view's own touch handling still
                // runs after this listener.
                return false;
            }

            /**
             * 获取手指移动的距离
             */
            private float spacing(MotionEvent event, PointF pointF) {
                // Straight-line distance; a move of 3 pixels across and 4 down gives 5.
                float x = event.getX() - pointF.x;
                float y = event.getY() - pointF.y;
                return (float) Math.sqrt(x * x + y * y);
            }
        };
    }
}
