/*
 * Holds one reading theme: ARGB colors for the background, text, panel, edges and border, an
 * optional background drawable, a boxed font size and a theme resource id. The constructors set
 * only the first three or four colors, and optionally the font size; every other field keeps its
 * default.
 */
package com.fenvitec.boluofan.newbean.novel;

import android.support.annotation.DrawableRes;

import com.fenvitec.boluofan.R;

import java.io.Serializable;

public class TextThemeBean implements Serializable {
    /**
     * Boxed Float, so mFontSize and getFontSize share the same object type. The default size is
     * 18.
     */
    public static final Float DEFAULT_FONT_SIZE = 18f;

    public TextThemeBean() {
    }

    /**
     * Border color, font size, panel color, drawable and theme id keep their defaults; for
     * example, the border stays 0xffFC8109 and the font 18.
     */
    public TextThemeBean(int backgroundColor, int textColor, int edgesColor) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mEdgesColor = edgesColor;
    }

    public TextThemeBean(int backgroundColor, int textColor, int edgesColor, int borderColor) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mEdgesColor = edgesColor;
        mBorderColor = borderColor;
    }

    /**
     * The float argument is auto-boxed into mFontSize; panel color, drawable and theme id still
     * keep their defaults.
     */
    public TextThemeBean(int backgroundColor, int textColor, int edgesColor, int borderColor, float fontSize) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mEdgesColor = edgesColor;
        mBorderColor = borderColor;
        mFontSize = fontSize;
    }

    /**
     * Colors are packed ARGB ints; the leading 0xff makes each default fully opaque.
     */
    private int mBackgroundColor = 0xffC7C7C7;//主题背景
    /**
     * Starts at 0, which is not a valid Android resource ID, so it cannot be mistaken for a chosen
     * drawable.
     */
    private int mBackgroundDrawableResId = 0;//背景图片
    private int mTextColor = 0xff515151;//字体颜色
    private int mPanelColor = 0xffC7C7C7;//背景
    private int mEdgesColor = 0xff777777;//边缘颜色
    private int mBorderColor = 0xffFC8109;//边框
    private Float mFontSize = DEFAULT_FONT_SIZE;
    /**
     * Defaults to a color resource ID from R, not to a packed color, unlike the other int fields.
     */
    private int mThemeId = R.color.novel_color_select_panel_solid_1_default;


    public void setThemeId(int themeId) {
        mThemeId = themeId;
    }

    public int getThemeId() {
        return mThemeId;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }


    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public int getEdgesColor() {
        return mEdgesColor;
    }

    public void setEdgesColor(int edgesColor) {
        mEdgesColor = edgesColor;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setPanelColor(int panelColor) {
        mPanelColor = panelColor;
    }

    public int getPanelColor() {
        return mPanelColor;
    }

    public Float getFontSize() {
        return mFontSize;
    }

    /**
     * Takes a primitive float and boxes it, so no caller can store null through this setter.
     */
    public void setFontSize(float fontSize) {
        mFontSize = Float.valueOf(fontSize);
    }

    public int getBackgroundDrawableResId() {
        return mBackgroundDrawableResId;
    }

    public void setBackgroundDrawableResId(@DrawableRes int backgroundDrawableResId) {
        mBackgroundDrawableResId = backgroundDrawableResId;
    }

}
