/*
 * Bundles what starting playback of one chapter needs: the chapter, a playback source string, the
 * drama it belongs to, and a listening offset in seconds. Each field can be set alone.
 */
package com.fenvitec.boluofan.newbean.radio;

import java.io.Serializable;

public class RadioPlayChapterBean implements Serializable {

    private DramaChapter mDramaChapter;
    /**
     * Kept apart from the chapter's own dataSource, so the two can differ. Callers read this one
     * through getDataSource here.
     */
    private String mDataSource;
    private DramaBean mDramaBean;
    private int listenDuration; //差值 秒单位 播放点


    public RadioPlayChapterBean() {

    }

    /**
     * Sets only the chapter and the source. The drama stays null and listenDuration stays 0 until
     * they are set.
     */
    public RadioPlayChapterBean(DramaChapter dramaChapter, String dataSource) {
        mDramaChapter = dramaChapter;
        mDataSource = dataSource;
    }

    public DramaChapter getDramaChapter() {
        return mDramaChapter;
    }

    public void setDramaChapter(DramaChapter dramaChapter) {
        mDramaChapter = dramaChapter;
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void setDataSource(String dataSource) {
        mDataSource = dataSource;
    }


    public DramaBean getDramaBean() {
        return mDramaBean;
    }

    public void setDramaBean(DramaBean dramaBean) {
        mDramaBean = dramaBean;
    }

    public int getListenDuration() {
        return listenDuration;
    }

    public void setListenDuration(int listenDuration) {
        this.listenDuration = listenDuration;
    }
}
