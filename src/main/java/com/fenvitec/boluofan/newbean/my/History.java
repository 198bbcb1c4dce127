/*
 * Records where a user stopped reading a work: the user and work ids, the work type, a read index
 * and page index, timestamps, title and cover key. It also holds an isSelected flag for batch
 * deletion and an upload status. getRadioReadIndex turns the string read index into a whole-number
 * string.
 */
package com.fenvitec.boluofan.newbean.my;

import java.io.Serializable;

public class History implements Serializable {


    /**
     * 用户ID
     */
    public String userId;
    /**
     * 作品ID
     */
    public String opsId;
    /**
     * 作品类型
     */
    public String opsType;

    /**
     * 阅读索引
     */
    public String readIndex;

    /**
     * 游标
     */
    public int pageIndex;

    /**
     * 时间戳
     */
    public String updateTime;
    /**
     * A second timestamp string kept beside updateTime. toString does not print it.
     */
    public String updateTimeV16;

    /**
     * 标题
     */
    public String title;
    /**
     * coverKey
     */
    public String coverKey;
    /**
     * 用于批量删除
     */
    public boolean isSelected;

    /**
     * 上传状态
     */
    public String uploadStatus;

    /**
     * Explicit no-argument constructor; every field stays at its Java default (null, 0 or false).
     */
    public History() {
        super();
    }

    /**
     * Parses readIndex as a float and keeps the integer part, truncating toward zero: "3.7" gives
     * "3" and "-2.5" gives "-2". On null or unparsable text the exception is caught, its stack
     * trace is printed, and "0" is returned.
     */
    public String getRadioReadIndex() {
        String ri = "0";
        try {
            Float f = Float.parseFloat(readIndex);
            ri = String.valueOf(f.intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ri;
    }

    @Override
    public String toString() {
        return "History{" +
                "userId='" + userId + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", readIndex='" + readIndex + '\'' +
                ", pageIndex='" + pageIndex + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", uploadStatus='" + uploadStatus + '\'' +
                ", title='" + title + '\'' +
                ", coverKey='" + coverKey + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
