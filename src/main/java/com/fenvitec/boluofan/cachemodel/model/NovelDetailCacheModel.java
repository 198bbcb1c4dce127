/*
 * Plain bean for one cached novel detail: a novel id paired with the detail text, kept together as
 * two strings with no logic of its own.
 */
package com.fenvitec.boluofan.cachemodel.model;

public class NovelDetailCacheModel {
    private String novelId;
    private String novelDetail;

    public NovelDetailCacheModel() {
    }

    /**
     * Sets only the id. novelDetail stays null until setNovelDetail is called.
     */
    public NovelDetailCacheModel(String novelId) {
        this.novelId = novelId;
    }

    public NovelDetailCacheModel(String novelId, String novelDetail) {
        this.novelId = novelId;
        this.novelDetail = novelDetail;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getNovelDetail() {
        return novelDetail;
    }

    public void setNovelDetail(String novelDetail) {
        this.novelDetail = novelDetail;
    }
}
