/*
 * Describes a novel as public fields: identity and author, cover key, counters, publication and
 * serial status, tags and categories, a chapter list, and the reader's chapter and page position.
 * It also carries list-state flags for selection, favorites, unread and download state. Most
 * counters are strings, while readIndex, pageIndex, count and novelSize are numbers.
 */
package com.fenvitec.boluofan.newbean.novel;

import com.fenvitec.boluofan.newbean.other.CategoryVO;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Tags;

import java.io.Serializable;
import java.util.List;

public class Novel implements Serializable {
    /**
     * One of the few numeric counters; it starts at 0 and toString prints it.
     */
    public int count;
    /**
     * 下载状态
     */

    public String downloadState;
    public boolean unread;
    /**
     * Null until assigned. toString prints this whole list, so output length grows with the
     * chapter count.
     */
    public List<Chapter> chapters;
    public boolean isSelected;
    public boolean isFavorites;
    public String stateType;
    public List<Tags> tags;
    public List<Tags> customTags;

    /**
     * 书id
     */
    public String novelId;
    /**
     * 小说名
     */
    public String novelName;
    /**
     * 作者
     */
    public String authorName;
    /**
     * coverKey
     */
    public String coverKey;
    /**
     * 评论数
     */
    public String commentCount;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 推荐
     */
    public String recommend;
    /**
     * 热点
     */
    public String hotCount;
    /**
     * 目录
     */
    public String categories;
    /**
     * 章节索引
     */
    public int readIndex = 0;
    /**
     * 页索引
     */
    public int pageIndex = 0;
    /**
     * 章节数
     */
    public String chapterNum;
    /**
     * 连载状态
     */
    public String publishStatus;
    /**
     * 上传者
     */
    public String uploader;

    /**
     * 更新到几章
     */
    public String updateTo;
    public List<CategoryVO> categoryVOs;
    /**
     * 发布时间
     */
    public String publishTime;
    /**
     * 简介
     */
    public String brief;

    public String shareCount;

    /**
     * Primitive flag defaulting to false, beside praiseCount, which is a string.
     */
    public boolean praise;

    public double novelSize;

    public String praiseCount;

    @Override
    public String toString() {
        // Prints only identity, author, cover, chapter count, uploader, brief, publish time,
        // comment count, the favorite flag (labelled isFavorite), the chapters list and count.
        return "Novel{" +
                "novelId='" + novelId + '\'' +
                ", novelName='" + novelName + '\'' +
                ", authorName='" + authorName + '\'' +
                ", coverKey='" + coverKey + '\'' +
                ", chapterNum='" + chapterNum + '\'' +
                ", uploader='" + uploader + '\'' +
                ", brief='" + brief + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", commentCount='" + commentCount + '\'' +
                ", isFavorite='" + isFavorites + '\'' +
                ", chapters='" + chapters + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
