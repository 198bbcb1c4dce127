/*
 * Carries a list of ButcherLevelBean entries and prints it by joining GZUtils.class2String of each
 * entry, with no separator between entries.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

import com.fenvitec.boluofan.newbean.novel.contribute.ButcherLevelBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

public class SellLevelModel extends NewBaseModel {

    private List<ButcherLevelBean> data;

    public List<ButcherLevelBean> getData() {
        return data;
    }

    public void setData(List<ButcherLevelBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null list prints a fixed marker instead of throwing, while an empty list falls through
        // the loop and prints an empty string.
        if (data == null) {
            return "SellLevelModel-->null";
        }
        StringBuilder builder = new StringBuilder();
        for (ButcherLevelBean bean : data) {
            builder.append(GZUtils.class2String(bean));
        }
        return builder.toString();
    }
}
