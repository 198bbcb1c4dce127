/*
 * Response carrying a list of Notice, pre-created as an empty ArrayList so a new object can be
 * iterated without a null check.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.my.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeModel extends NewBaseModel {

    public List<Notice> datas =  new ArrayList<Notice>();

    @Override
    public String toString() {
        return "NoticeModel{" +
                "datas=" + datas +
                '}';
    }

}
