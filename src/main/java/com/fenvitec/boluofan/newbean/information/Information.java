/*
 * Carries one information item: id, title, creation time, a template string, a comment count, and
 * content grouped as lists of OpsValue under string keys.
 */
package com.fenvitec.boluofan.newbean.information;

import com.fenvitec.boluofan.newbean.common.OpsValue;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Information implements Serializable{

    public String id;
    /**
     * Starts at 0, so an item whose count was never filled reads as having no comments rather than
     * failing.
     */
    public long commentCount = 0;
    /**
     * Keyed by string; each key maps to a list of OpsValue. It is null until assigned.
     */
    public Map<String,List<OpsValue>> content;

    /** 发布日期*/
    public String createTime;

    public String templateContent;
    /**标题*/
    public String title;

    @Override
    public String toString() {
        return "Information{" +
                "id='" + id + '\'' +
                ", commentCount=" + commentCount +
                ", content=" + content +
                ", createTime='" + createTime + '\'' +
                ", templateContent='" + templateContent + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
