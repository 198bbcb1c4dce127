/*
 * Holds a serializable reference made of an id, a name and a type, and prints all three in
 * toString.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class Tags implements Serializable {

    public String refId;

    public String refName;

    public String refType;


    /**
     * Sets only the id and the name, so refType stays null until something assigns it directly.
     */
    public Tags(String refId, String refName) {
        this.refId = refId;
        this.refName = refName;
    }

    public Tags() {

    }

    @Override
    public String toString() {
        return "Tags{" +
                "refId='" + refId + '\'' +
                ", refName='" + refName + '\'' +
                ", refType='" + refType + '\'' +
                '}';
    }
}
