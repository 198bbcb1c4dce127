/*
 * Response carrying a list of MainBannerAndSpecial in data, null until set.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.ops.MainBannerAndSpecial;

import java.util.List;

public class BookNovelMenuModel extends NewBaseModel {

    public List<MainBannerAndSpecial> data;

    @Override
    public String toString() {
        // Prints the prefix BannerCombineModel, so its log lines read like that class's.
        return "BannerCombineModel{" +
                "data=" + data +
                '}';
    }
}
