/*
 * Builds a chapter-end advertisement page for a list-based reader and picks the layout, image and
 * size from the orientation and paging mode. Only portrait with vertical scrolling uses the
 * portrait layout, the ad's vertical image and the raw screen size. Every other combination uses
 * the landscape layout, the horizontal image and a long-side by short-side size. The constructor
 * records the display time under the same preference key as the portrait-only provider, and
 * getView hands its results to initChapterADPage, which loads the image and wires the click.
 */
package com.fenvitec.boluofan.ui.provider;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixletro.statistics.bean.UploadInfoBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.ADHandler;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * Package: com.fenvitec.boluofan.ui.provider
 * ClassName: ComicChapterADPageProviderPortAndLand
 * Description: 章节广告页,按横竖屏及翻页模式选择布局
 */
public class ComicChapterADPageProviderPortAndLand {

    private static final String TAG = ComicChapterADPageProviderPortAndLand.class.getSimpleName();

    /**
     * 当前上下文
     */
    protected Context mContext;
    /**
     * 是否为竖屏
     */
    protected boolean isPortaitMode;
    /**
     * 是否为上下切换
     */
    protected boolean isVerticalScrollMode;

    /**
     * 屏幕信息
     */
    protected Point mScreenPoint;
    /**
     * 布局载入
     */
    protected LayoutInflater mLayoutInflater;
    private BookAD mBookAD;

    /**
     * isVerticalMode is stored as isVerticalScrollMode; together with isPortaitMode it selects the
     * layout in getView.
     */
    public ComicChapterADPageProviderPortAndLand(Context context, boolean isVerticalMode, boolean isPortaitMode , BookAD bookAD) {
        this.mContext = context;
        this.isPortaitMode = isPortaitMode;
        this.isVerticalScrollMode = isVerticalMode;
        mScreenPoint = DisplayUtil.getScreenPoint(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
        if (bookAD != null) {
            SharePrefUtil.saveLong(mContext, "chater_ad_show_time_millis",
                    System.currentTimeMillis());
            mBookAD = bookAD;
        }
    }

    /**
     * The incoming convertView and position are not used for recycling; each call inflates a new
     * page.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewWidth;
        // Stays empty when there is no ad, and initChapterADPage then loads nothing because
        // chapterAD is null.
        String url = "";
        if (isPortaitMode && isVerticalScrollMode) {
            //竖向模式

            int current = mScreenPoint.x > mScreenPoint.y ? mScreenPoint.y : mScreenPoint.x;
            // The short side minus 30dp; for example, 1080 minus 90 pixels at 3x density gives
            // 990.
            viewWidth = current - DisplayUtil.dip2px(30);
        } else {
            // Other modes use the long side, for example 1920 on a 1080x1920 screen.
            viewWidth = mScreenPoint.x > mScreenPoint.y ? mScreenPoint.x : mScreenPoint.y;
        }
        if (isPortaitMode && isVerticalScrollMode) {
            convertView = mLayoutInflater.inflate(R.layout.chapter_ad_page_portait, parent, false);
            if (mBookAD != null) {
                url = mBookAD.verticalImg;
            }
        } else {
            convertView = mLayoutInflater.inflate(R.layout.chapter_ad_page_landscape, parent, false);
            if (mBookAD != null) {
                url = mBookAD.horizontalImg;
            }
        }

        // inflate with a parent gives params that the parent generates, so the parent must be an
        // AbsListView; a null parent yields null params, which the branch below handles.
        AbsListView.LayoutParams layoutParam = (AbsListView.LayoutParams) convertView.getLayoutParams();
        // The default is landscape-shaped: a screen point of 1080x1920 gives width 1920 and height
        // 1080.
        int width = mScreenPoint.x > mScreenPoint.y ? mScreenPoint.x : mScreenPoint.y;
        int height = mScreenPoint.x < mScreenPoint.y ? mScreenPoint.x : mScreenPoint.y;

        if (isPortaitMode && isVerticalScrollMode) {
            //竖向模式
            width = mScreenPoint.x;
            height = mScreenPoint.y;
        }
        if (layoutParam == null) {
            layoutParam = new AbsListView.LayoutParams(width, height);
            convertView.setLayoutParams(layoutParam);
        } else {
            // Params are reapplied only when the size differs, so unchanged pages avoid another
            // layout request.
            if (layoutParam.width != width || layoutParam.height != height) {
                layoutParam.height = height;
                layoutParam.width = width;
                convertView.setLayoutParams(layoutParam);
            }

        }
        initChapterADPage(convertView, mBookAD, url, viewWidth);
        return convertView;
    }

    /**
     * 初始化章节广告页面
     *
     * @param view
     * @param chapterAD
     */
    private void initChapterADPage(View view, final BookAD chapterAD, String chapterADImageUrl, int viewWidth) {
        ImageView chapterADIv = (ImageView) view.findViewById(R.id.chapter_ad_image_iv);
        if (chapterAD != null) {
            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + chapterADImageUrl, chapterADIv);
        }
        if (chapterAD != null) {
            // A click opens the ad through ADHandler.onNovelChapterADClick and reports it with the
            // false flag.
            chapterADIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADHandler.onNovelChapterADClick(mContext, chapterAD);
                    StatisticsGenerator.getInstance().generateCartoonFinishAD(UploadInfoBean.OpsType.CHAPTER_FINISH_ADS, chapterAD, false);

                }
            });
        }
    }
}
