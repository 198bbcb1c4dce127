/*
 * Carries one NovelChapterInfoBean, the same type as each NovelChapterListModel entry, and prints
 * it with GZUtils.class2String.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

import com.fenvitec.boluofan.newbean.novel.contribute.NovelChapterInfoBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.utils.GZUtils;

public class NovelChapterDetailModel extends NewBaseModel {

    private NovelChapterInfoBean data;

    public NovelChapterInfoBean getData() {
        return data;
    }

    public void setData(NovelChapterInfoBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Passes data straight through, null included, so the text for an unset model is whatever
        // GZUtils returns.
        return GZUtils.class2String(data);
    }
}
