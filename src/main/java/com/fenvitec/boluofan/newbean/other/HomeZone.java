/*
 * Serializable record of a floating home image: cover key, width, height and module.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class HomeZone implements Serializable {
    /**
     * coverKey：悬浮图片的KEY（首页的悬浮图片）
     * height：悬浮区图片的高度
     * width： 悬浮区的图片宽度
     * module：悬浮区
     */

    public String coverKey;
    /**
     * Width and height are strings, so layout code must parse them before use.
     */
    public String height;
    public String width;
    public String module;

    @Override
    public String toString() {
        return "HomeZone{" +
                "coverKey='" + coverKey + '\'' +
                ", height='" + height + '\'' +
                ", width='" + width + '\'' +
                ", module='" + module + '\'' +
                '}';
    }
}
