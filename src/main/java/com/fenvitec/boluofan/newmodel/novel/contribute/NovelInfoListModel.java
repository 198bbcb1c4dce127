/*
 * Carries a list of NovelInfoBean entries and prints it by joining GZUtils.class2String of each
 * entry, with no separator between entries.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

public class NovelInfoListModel extends NewBaseModel {

    private List<NovelInfoBean> data;

    public List<NovelInfoBean> getData() {
        return data;
    }

    public void setData(List<NovelInfoBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null list prints a fixed marker instead of throwing, while an empty list falls through
        // the loop and prints an empty string.
        if (data == null) {
            return "NovelInfoListModel-->null";
        }
        StringBuilder builder = new StringBuilder();
        for (NovelInfoBean bean : data) {
            builder.append(GZUtils.class2String(bean));
        }
        return builder.toString();
    }
}
