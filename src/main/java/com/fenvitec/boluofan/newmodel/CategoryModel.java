/*
 * Response carrying a list of Category in datas, null until set and printed alone by toString.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.Category;

import java.io.Serializable;
import java.util.List;

public class CategoryModel extends NewBaseModel implements Serializable {

    public List<Category> datas;

    @Override
    public String toString() {
        return "CategoryModel{" +
                "datas=" + datas +
                '}';
    }
}
