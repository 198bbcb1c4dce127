/*
 * Flat serializable record for one novel or comic entry. Its public fields hold the cover key, ops
 * id and type, title, author, chapter count, category list, serial state and recommendation text.
 */
package com.fenvitec.boluofan.newbean.ops;

import com.fenvitec.boluofan.newbean.other.CategoryVO;

import java.io.Serializable;
import java.util.List;

public class MainNovelAndComic implements Serializable {
    public String coverKey;
    public String opsId;
    public String opsType;
    public String title;

    public String createTime;
    public String module;
    public String priority;
    public String publishStatus;
    public String angleTag;
    public String authorName;
    public int chapterNum;
    /**
     * Null until assigned, because no list is created here.
     */
    public List<CategoryVO> categoryVOs;
    public String updateTo;
    public String stateType;

    public String recommend;

    @Override
    public String toString() {
        // Leaves out categoryVOs, updateTo and stateType, so those fields do not appear in this
        // output.
        return "MainNovelAndComic{" +
                "coverKey='" + coverKey + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", module='" + module + '\'' +
                ", priority='" + priority + '\'' +
                ", publishStatus='" + publishStatus + '\'' +
                ", angleTag='" + angleTag + '\'' +
                ", authorName='" + authorName + '\'' +
                ", chapterNum=" + chapterNum +
                ", recommend='" + recommend + '\'' +
                '}';
    }
}
