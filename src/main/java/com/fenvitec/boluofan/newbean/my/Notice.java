/*
 * Holds one notice as an id and its content text, with a toString that prints both.
 */
package com.fenvitec.boluofan.newbean.my;

import java.io.Serializable;

public class Notice implements Serializable {

    public String id;
    public String content;

    @Override
    public String toString() {
        return "Notice{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
