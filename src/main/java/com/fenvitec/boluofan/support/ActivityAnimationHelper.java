/*
 * Holds bitmaps in one process-wide static map keyed by request code, so put and clear must use
 * the same code to pair a bitmap with its release.
 */
package com.fenvitec.boluofan.support;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity 过渡动画辅助类
 *
 */
public class ActivityAnimationHelper {

    private static final Map<Integer, Bitmap> cacheBitmap = new HashMap<Integer, Bitmap>();

    /**
     * 将得到的bitmap先暂时缓存到map里面
     *
     * @param requestCode 请求码
     * @param bitmap      得到的bitmap
     */
    public static void put(int requestCode, Bitmap bitmap) {
        cacheBitmap.put(requestCode, bitmap);
    }

    /**
     * 回收请求码对应的 bitmap
     *
     * @param requestCode 请求码
     */
    public static void clear(int requestCode) {
        // remove returns null when nothing is stored under the code, so clear then does nothing.
        Bitmap needClearBitmap = cacheBitmap.remove(requestCode);
        if (needClearBitmap != null && !needClearBitmap.isRecycled()) {
            needClearBitmap.recycle();
        }
    }

}
