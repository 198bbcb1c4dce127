/*
 * Converts between dp, sp and px and reports the screen size. init copies density, screen size and
 * status bar height from the given context into static fields. Before init runs, density comes
 * from the system resources and the size fields stay 0. dip2px and px2dip use the stored density,
 * while sp2px and the getScreen methods read the passed context on each call.
 */
package com.fenvitec.joycommon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * Screen size and status bar height in px, filled by init().
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    private static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Called once from Application.onCreate.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists; statusBarHeight then keeps its
        // earlier value, which is 0 if it was never set.
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }

    public static float sp2px(Context context, int spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full display size, x = width and y = height in px.
     */
    public static Point getScreenPoint(Context context) {
        Point point = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getSize(point);
        return point;
    }
}
