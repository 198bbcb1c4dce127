/*
 * Describes one picture by its url and a maximum display width, and provides string keys for
 * passing pictures, picture lists or a selected position.
 */
package com.fenvitec.boluofan.newbean.pic;

import java.io.Serializable;

public class PicInfoBean implements Serializable {

    public static final String KEY_LIST_PIC = "KEY_LIST_PIC_INFO";
    public static final String KEY_PIC = "KEY_PIC_INFO";
    public static final String KEY_SELECT_PIC_POSITION = "KEY_SELECT_PIC_POSITION";


    private String url;
    private int maxWidth;

    /**
     * Starts with an empty url and a width of 480, so an unset width never reads 0.
     */
    public PicInfoBean() {
        url = "";
        maxWidth = 480;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores the value unchanged, with no range check.
     */
    public void setMaxWidth(int min) {
        maxWidth = min;
    }

    public int getMaxWidth() {
        return maxWidth;
    }
}
