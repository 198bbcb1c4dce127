/*
 * Serializable record for one ops banner entry; its public fields are mostly strings, plus an
 * unread flag.
 */
package com.fenvitec.boluofan.newbean.ops;

import java.io.Serializable;

public class OpsBanner implements Serializable {
    /**
     * coverKey：封面图片的KEY（杂志的封面图片）
     * opsId：推荐ID
     * opsType：推荐类型
     * title：推荐名字
     * createTime：创建时间
     * module：悬浮区
     * priority：排序值
     * publishStatus：发布状态，APPROVE是审核通过，
     * LOOP
     */

    public String coverKey;
    public String opsId;
    public String opsType;
    public String title;
    public String createTime;
    public String module;
    /**
     * Sort value held as a string, so ordering by it compares text unless the caller converts it
     * first; as text, "10" sorts before "9".
     */
    public String priority;
    public String publishStatus;
    /**
     * False until set.
     */
    public boolean unread;
    public String updateTime;


    @Override
    public String toString() {
        // Omits unread and updateTime.
        return "OpsBanner{" +
                "coverKey='" + coverKey + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", module='" + module + '\'' +
                ", priority='" + priority + '\'' +
                ", publishStatus='" + publishStatus + '\'' +
                '}';
    }
}
