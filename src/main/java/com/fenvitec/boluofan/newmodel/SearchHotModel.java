/*
 * Response carrying a list of plain strings in datas, printed alone by toString.
 */
package com.fenvitec.boluofan.newmodel;

import java.util.List;

public class SearchHotModel extends NewBaseModel {

    public List<String> datas;

    @Override
    public String toString() {
        return "SearchHotModel{" +
                "datas=" + datas +
                '}';
    }
}
