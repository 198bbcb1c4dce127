/*
 * Serializable chapter record, extended by NovelChapterInfoBean. Its public fields hold ids, keys,
 * indexes, size, timestamps, publish state, page position and progress, uploader and charge mode.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class Chapter implements Serializable {
    /**
     * Charge-mode values 1 and 2; chargeMode starts at 0, which matches neither until it is
     * assigned.
     */
    public final static int CHARGE_MODE_NO = 1;
    public final static int CHARGE_MODE_YES = 2;

    public final static String PUBLISH_STATE_NOT_AUDITED = "NOT_AUDITED";

    public final static String PUBLISH_STATE_AUDITING = "AUDITING";

    /**
     * chapterId : id
     * md5 : md5
     * pageIndex : pageIndex
     * chapterIndex : 章节号
     * chapterKey : key
     * chapterName : chapterName
     * chapterSize : 字节
     * createTime : createTime
     * novelId : 作品ID
     * newChapterKey : key值
     * novelName :作品名
     * publishStatus : APPROVE
     * updateTime : updateTime
     * pageNum : 页数
     * isSelected:展示用，违背Restful
     */

    public String chapterId;
    public String bookId;
    public String pageId;
    public String pageKey;
    public String md5;
    /**
     * pageIndex is a string while chapterIndex is an int, so comparing page positions needs
     * conversion; as text, "10" precedes "2".
     */
    public String pageIndex;
    public int chapterIndex;
    public String chapterKey;
    public String newChapterKey;
    public String chapterName;
    /**
     * Held in an int, so a size above 2147483647 cannot be stored.
     */
    public int chapterSize;
    public String createTime;
    public String novelId;
    public String novelName;
    public String publishStatus;
    public String updateTime;
    public int pageNum;
    public String uploader;
    public String uploaderId;
    public String chapterContent;
    /**
     * Float progress; no range is enforced here.
     */
    public float pageProgress;
    public int chargeMode;
    public boolean isSelected = false;

    @Override
    public String toString() {
        // Leaves out novelName, uploader, uploaderId, chapterContent, pageProgress and chargeMode,
        // so those fields never appear in this output.
        return "Chapter{" +
                "chapterId='" + chapterId + '\'' +
                ", bookId='" + bookId + '\'' +
                ", pageId='" + pageId + '\'' +
                ", pageKey='" + pageKey + '\'' +
                ", md5='" + md5 + '\'' +
                ", pageIndex='" + pageIndex + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", chapterKey='" + chapterKey + '\'' +
                ", newChapterKey='" + newChapterKey + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterSize=" + chapterSize +
                ", createTime='" + createTime + '\'' +
                ", novelId='" + novelId + '\'' +
                ", publishStatus='" + publishStatus + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", pageNum=" + pageNum +
                ", isSelected=" + isSelected +
                '}';
    }
}
