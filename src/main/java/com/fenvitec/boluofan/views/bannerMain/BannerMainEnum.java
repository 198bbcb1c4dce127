/*
 * Integer section kinds. BannerMainView reads one from its XML attributes, and both it and the
 * adapter switch on the first four to pick titles, heights and cover sizes.
 */
package com.fenvitec.boluofan.views.bannerMain;

public class BannerMainEnum {

    public static final int BANNER_NEW_COMIC = 100;
    public static final int BANNER_NEW_NOVEL = 200;
    public static final int BANNER_SPECIAL = 300;
    public static final int BANNER_RECOMMEND = 400;

    public static final int BANNER_COMIC_NEW_UPPER = 500;
    public static final int BANNER_NOVEL_NEW_UPPER = 600;

    public static final int MENU_COMIC = 700;
    public static final int MENU_NOVEL = 800;
}
