/*
 * Serializable record of one drama that the radio beans share, holding its text, status and count
 * fields, an unread flag and a UI selection flag.
 */
package com.fenvitec.boluofan.newbean.radio;

import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;

public class DramaBean implements Serializable{
    public String dramaId;
    public String stateType;
    public String dramaName;
    public String brief;
    public String createTime;
    public String recommend;

    public String publishStatus;
    public int level;
    public String language;
    public String updateTime;
    public String uploaderId;
    public String updateTo;
    public int chapterNum;
    public String coverKey;
    public boolean unread;
    /**
     * Being transient, this flag is skipped by Java serialization and by Gson's default settings,
     * so a restored copy reads false.
     */
    public transient boolean isSelected;

    @Override
    public String toString() {
        return GZUtils.class2String(this);
    }
}
