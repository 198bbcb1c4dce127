/*
 * Serializable category record of id, name, key and priority, all public strings, with a toString
 * that prints each one in quotes.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class Category implements Serializable {
    /**
     * id:类型id
     * categoryName:类型名
     * categoryKey:枚举标签
     * priority：优先度
     */
    public String id;
    public String categoryName;
    public String categoryKey;
    /**
     * Priority is text, so numeric ordering needs conversion first.
     */
    public String priority;

    @Override
    public String toString() {
        return "Category{" +
                "id='" + id + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryKey='" + categoryKey + '\'' +
                ", priority='" + priority + '\'' +
                '}';
    }
}
