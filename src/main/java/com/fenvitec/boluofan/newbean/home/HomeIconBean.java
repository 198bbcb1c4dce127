/*
 * Describes one home-screen icon: an image key, a module string that says where the icon belongs,
 * and its pixel width and height. The nested Module class holds the string values that module is
 * compared against.
 */
package com.fenvitec.boluofan.newbean.home;

import java.io.Serializable;

public class HomeIconBean implements Serializable {

    /**
     * Key for the icon image, kept as an opaque string and not resolved here.
     */
    private String coverKey;
    /**
     * 图标模块，定义请看static class Module
     */
    private String module;
    /**
     * Width and height default to 0 until they are set, so callers that size views from them need
     * to handle zero.
     */
    private int width;
    private int height;

    public String getCoverKey() {
        return coverKey;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 图标模块
     */
    public static class Module {
        /**
         * Each constant's value equals its own name. The _ACTIVE entries pair with the base
         * entries of the same prefix, so the module field can name either state of an icon.
         */
        public static final String WODE = "WODE";
        public static final String WODE_ACTIVE = "WODE_ACTIVE";
        public static final String QUANZI = "QUANZI";
        public static final String QUANZI_ACTIVE = "QUANZI_ACTIVE";
        public static final String CATEGORY = "CATEGORY";
        public static final String RANK = "RANK";
        public static final String ZIYUANZHAN = "ZIYUANZHAN";
        public static final String NEW_WORK = "NEW_WORK";
        public static final String DONE = "DONE";
        public static final String SHUJIA = "SHUJIA";
        public static final String SHUJIA_ACTIVE = "SHUJIA_ACTIVE";
        public static final String ZIYUANZHAN_ACTIVE = "ZIYUANZHAN_ACTIVE";
        public static final String BOTTOM = "BOTTOM";
    }
}
