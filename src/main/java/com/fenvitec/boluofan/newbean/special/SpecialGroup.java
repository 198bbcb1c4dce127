/*
 * Groups Special objects under one title, description, cover key and creation time, with content
 * keyed by string to lists of Special.
 */
package com.fenvitec.boluofan.newbean.special;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SpecialGroup implements  Serializable{

    public String id;
    public String title;
    public String specialDesc;
    public String coverKey;
    public String createTime;
    public Map<String,List<Special>> content;

    @Override
    public String toString() {
        // Log lines from this class start with SpecialGroupModel{ rather than the class name.
        return "SpecialGroupModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", specialDesc='" + specialDesc + '\'' +
                ", coverKey='" + coverKey + '\'' +
                ", createTime='" + createTime + '\'' +
                ", content=" + content +
                '}';
    }
}
