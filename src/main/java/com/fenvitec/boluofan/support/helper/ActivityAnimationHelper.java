/*
 * Keeps bitmaps in a static map keyed by resource id until clear removes and recycles them.
 */
package com.fenvitec.boluofan.support.helper;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class ActivityAnimationHelper {
    private static final Map<Integer,Bitmap> cacheBitmap=new HashMap<>();

    /**
     * A bitmap already stored under the same id is replaced without being recycled.
     */
    public static void put(int resId,Bitmap bitmap){
        cacheBitmap.put(resId,bitmap);
    }

    public static void clear(int resId){
        Bitmap bitmap=cacheBitmap.remove(resId);
        if(bitmap!=null){
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }

}
