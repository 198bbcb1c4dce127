/*
 * Response carrying a list of History, pre-created as an empty ArrayList; toString prints it under
 * the prefix HistoryModel.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.my.History;

import java.util.ArrayList;
import java.util.List;

public class NewHistoryModel extends NewBaseModel {

    public List<History> datas = new ArrayList<History>();

    @Override
    public String toString() {
        return "HistoryModel{" +
                "datas=" + datas +
                '}';
    }
}
