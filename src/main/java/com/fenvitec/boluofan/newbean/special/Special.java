/*
 * Holds one special entry as public fields. It carries ids, title and description, author profile
 * data, a content map of grouped OpsValue lists, a comment count, favourite and selection flags, a
 * cover key, and type strings.
 */
package com.fenvitec.boluofan.newbean.special;

import com.fenvitec.boluofan.newbean.common.OpsValue;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Special implements Serializable {

    public String id;
    public String opsId;
    public String title;
    public String specialDesc;
    public String userId;
    public String nickName;
    public String profileUrl;
    public String profileKey;
    public String typeOrder;
    /**
     * Content keyed by string, each key mapping to its own list of OpsValue items; null until set.
     */
    public Map<String, List<OpsValue>> content;
    public int commentCount;
    public boolean favorites;
    public String coverKey;
    public String createTime;
    /**
     * A plain boolean, so a freshly created object starts with false.
     */
    public boolean isSelected;
    public String signType;
    public String opsType;

    @Override
    public String toString() {
        // opsType is not printed here, so two objects that differ only in opsType print the same
        // text.
        return "Special{" +
                "id='" + id + '\'' +
                ", opsId='" + opsId + '\'' +
                ", title='" + title + '\'' +
                ", specialDesc='" + specialDesc + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", profileKey='" + profileKey + '\'' +
                ", typeOrder='" + typeOrder + '\'' +
                ", content=" + content +
                ", commentCount=" + commentCount +
                ", favorites=" + favorites +
                ", coverKey='" + coverKey + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isSelected=" + isSelected +
                ", signType='" + signType + '\'' +
                '}';
    }
}
