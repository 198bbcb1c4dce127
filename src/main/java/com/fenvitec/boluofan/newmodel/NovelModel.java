/*
 * Response carrying a list of Novel, empty on a new object, and an int count that toString leaves
 * out.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.novel.Novel;

import java.util.ArrayList;
import java.util.List;

public class NovelModel extends NewBaseModel {

    public List<Novel> datas = new ArrayList<Novel>();
    public int count;

    @Override
    public String toString() {
        return "NovelModel{" +
                "datas=" + datas +
                '}';
    }
}
