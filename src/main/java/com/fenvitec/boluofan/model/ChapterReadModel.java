/*
 * Stores, under a key string, a chapter index kept as text and an int position.
 * ChapterReadModelDao persists it with novelIndexKey as the primary key and builds it through the
 * three-argument constructor, whose argument order follows the DAO's column ordinals.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class ChapterReadModel implements Serializable{

    private String novelIndexKey;
    private String chapterIndexStr;
    private int position;

    public ChapterReadModel() {
    }

    /**
     * Only the key is set. chapterIndexStr stays null and must be filled before
     * ChapterReadModelDao.bindValues can bind it.
     */
    public ChapterReadModel(String novelIndexKey) {
        this.novelIndexKey = novelIndexKey;
    }

    public ChapterReadModel(String novelIndexKey, String chapterIndexStr,
                            int position) {
        this.novelIndexKey = novelIndexKey;
        this.chapterIndexStr = chapterIndexStr;
        this.position = position;
    }

    public String getNovelIndexKey() {
        return novelIndexKey;
    }

    public void setNovelIndexKey(String novelIndexKey) {
        this.novelIndexKey = novelIndexKey;
    }

    public String getChapterIndexStr() {
        return chapterIndexStr;
    }

    public void setChapterIndexStr(String chapterIndexStr) {
        this.chapterIndexStr = chapterIndexStr;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
