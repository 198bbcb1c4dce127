/*
 * Carries a list of novels and prints it by joining GZUtils.class2String of each entry, with no
 * separator between entries.
 */
package com.fenvitec.boluofan.newmodel.novel;

import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

public class NovelNewListModel extends NewBaseModel {

    private List<Novel> datas;

    public List<Novel> getDatas() {
        return datas;
    }

    public void setDatas(List<Novel> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        // A null list prints a fixed marker instead of throwing, while an empty list prints an
        // empty string.
        if (datas == null) {
            return "NovelNewListModel-->null";
        }
        StringBuilder builder = new StringBuilder();
        for (Novel bean : datas) {
            builder.append(GZUtils.class2String(bean));
        }
        return builder.toString();
    }
}
