/*
 * Wraps one Novel in data, created up front so it is non-null unless replaced; toString prints
 * only that field.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.novel.Novel;

public class NovelDetailModel extends NewBaseModel {
    public Novel data = new Novel();

    @Override
    public String toString() {
        return "NovelDetailModel{" +
                "data=" + data +
                '}';
    }
}
