/*
 * Carries a list of novel categories and prints it by joining GZUtils.class2String of each entry,
 * with no separator between entries.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

import com.fenvitec.boluofan.newbean.novel.contribute.NovelCategoryBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

public class NovelCategoryModel extends NewBaseModel {

    private List<NovelCategoryBean> data;

    public List<NovelCategoryBean> getData() {
        return data;
    }

    public void setData(List<NovelCategoryBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null list prints a fixed marker instead of throwing, while an empty list falls through
        // the loop and prints an empty string.
        if (data == null) {
            return "NovelCategoryModel-->null";
        }
        StringBuilder builder = new StringBuilder();
        for (NovelCategoryBean bean : data) {
            builder.append(GZUtils.class2String(bean));
        }
        return builder.toString();
    }
}
