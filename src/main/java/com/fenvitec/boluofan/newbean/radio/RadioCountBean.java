/*
 * Three int counters for a radio item (praise, favorites and downloads) with plain accessors. Each
 * counter starts at 0, and no setter checks the value.
 */
package com.fenvitec.boluofan.newbean.radio;

import java.io.Serializable;

public class RadioCountBean implements Serializable{

    private int praiseCount;  /**点赞*/
    private int favoritesCount;  /**收藏*/
    private int downloadCount;  /**下载*/

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(int favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }
}
