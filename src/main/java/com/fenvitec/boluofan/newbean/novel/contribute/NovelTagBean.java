package com.fenvitec.boluofan.newbean.novel.contribute;

import java.io.Serializable;

/**
 * A novel tag: refId of an existing tag (empty for one typed in by the user) and its name.
 */
public class NovelTagBean implements Serializable {

    private String refId;
    private String refName;

    public NovelTagBean() {
    }

    public NovelTagBean(String refId, String refName) {
        this.refId = refId;
        this.refName = refName;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }
}
