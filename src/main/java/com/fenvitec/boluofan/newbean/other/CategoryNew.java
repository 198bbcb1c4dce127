/*
 * Serializable key and value string pair; the no-argument constructor leaves both null and the
 * other constructor sets both.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class CategoryNew implements Serializable {

    public String key;
    public String value;

    public CategoryNew(){

    }

    public CategoryNew(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
