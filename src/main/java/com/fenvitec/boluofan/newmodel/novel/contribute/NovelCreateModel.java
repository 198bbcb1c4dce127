package com.fenvitec.boluofan.newmodel.novel.contribute;

import com.fenvitec.boluofan.newmodel.NewBaseModel;

/**
 * Response of creating a contributed novel: the id the server gave the new novel.
 */
public class NovelCreateModel extends NewBaseModel {

    private String novelId;

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    @Override
    public String toString() {
        return "NovelCreateModel--novelId-->" + novelId;
    }
}
