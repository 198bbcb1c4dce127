/*
 * Serializable pair of a category name and id, both public strings, which toString prints in
 * quotes.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class CategoryVO implements Serializable {
    /**
     * categoryName:tag名字
     * id:tagId
     */
    public String categoryName;
    public String id;

    @Override
    public String toString() {
        return "Tags{" +
                "categoryName='" + categoryName + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
