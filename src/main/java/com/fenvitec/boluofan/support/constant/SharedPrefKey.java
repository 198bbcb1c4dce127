/*
 * Key strings under which reading, guide, launch-image and ad settings are saved. Only the quoted
 * values reach storage, so changing one leaves data saved under the old text unreachable.
 */
package com.fenvitec.boluofan.support.constant;

public class SharedPrefKey {
    public static final String IS_LINEAR_COMIC = "isLinearComic";


    /*新启动页显示限制*/
    public static final String LAUNCH_IMAGE_KEY = "launch_image_key";

    /**
     * 是否显示动漫用户引导页
     */
    public static final String SHOW_USER_GUIDE_CHATTING = "user_guide_chatting";

    /**
     * 阅读翻页模式
     */
    public static final String SCROLL_MODE = "scroll_mode";

    /**
     * 阅读横竖屏模式
     */
    public static final String HANDE_MODE = "hande_mode";

    /**
     * 阅读屏幕方向
     */
    public static final String SCREEN_DIRECTION = "screen_direction";

    /**
     * 是否第一次显示横屏模式引导页
     */
    public static final String IS_SHOW_LANDSCAPE_MODE_GUIDE = "is_show_landscape_mode_guide";

    /**
     * Two separate keys, so the chapter and home ad timestamps are saved as separate entries and
     * never overwrite each other.
     */
    public static final String CHATER_AD_SHOW_TIME_MILLIS = "chater_ad_show_time_millis";
    public static final String HOME_AD_SHOW_TIME_MILLIS = "home_ad_show_time_millis";
}
