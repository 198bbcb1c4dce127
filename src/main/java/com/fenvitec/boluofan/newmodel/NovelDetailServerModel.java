/*
 * Response wrapping one Novel in data, created up front so data is non-null on a new object.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.novel.Novel;

public class NovelDetailServerModel extends NewBaseModel {

    public Novel data=new Novel();

    @Override
    public String toString() {
        return "NovelDetailServerModel{" +
                "data=" + data +
                '}';
    }
}
