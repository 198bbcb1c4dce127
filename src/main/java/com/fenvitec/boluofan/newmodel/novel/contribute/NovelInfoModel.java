/*
 * Carries one NovelInfoBean, the element type of NovelInfoListModel, and prints it with
 * GZUtils.class2String.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.utils.GZUtils;

public class NovelInfoModel extends NewBaseModel {

    private NovelInfoBean data;

    public NovelInfoBean getData() {
        return data;
    }

    public void setData(NovelInfoBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null bean prints a fixed marker that carries the list model's label,
        // NovelInfoListModel, rather than this class's name.
        if (data == null) {
            return "NovelInfoListModel-->null";
        }

        return GZUtils.class2String(data);
    }
}
