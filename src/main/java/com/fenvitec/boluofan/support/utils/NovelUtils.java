/*
 * Holds layout sizes, converted from dip to pixels once when the class loads, plus two text colors
 * and a night-mode flag that remain mutable static fields.
 */
package com.fenvitec.boluofan.support.utils;

import android.graphics.Color;

import com.fenvitec.joycommon.utils.DisplayUtil;

public class NovelUtils {
    //上下左右边框
    public static final int TOP_HEIGHT_TOP = DisplayUtil.dip2px(8.5f);
    public static final int TOP_FONT_SIZE = DisplayUtil.dip2px(11f);

    public static final int CONTENT_LINE_SPACE = DisplayUtil.dip2px(5);

    //left space
    public static final int MARGING_WIDTH = DisplayUtil.dip2px(15);
    public static final int MARGING_HEIGHT = DisplayUtil.dip2px(20);

    public static int TOP_COLOR = Color.parseColor("#6D6D6D");
    public static int FONT_COLOR = Color.parseColor("#4B4B4B");

    public static boolean sNightModeFlag = false;
}
