package com.fenvitec.boluofan.newmodel.novel.contribute;

import com.fenvitec.boluofan.newmodel.NewBaseModel;

/**
 * Response whose data is the novel's last chapter index.
 */
public class NovelMaxChapterIndexModel extends NewBaseModel {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NovelMaxChapterIndexModel--data-->" + data;
    }
}
