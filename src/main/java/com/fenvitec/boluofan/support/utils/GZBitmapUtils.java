package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvitec.joycommon.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmaps saved as files in the app's image cache folder (emptied by PicturesCleanService).
 */
public class GZBitmapUtils {

    private static final String IMAGE_CACHE_DIR = "image_cache";

    /**
     * The image cache folder, in the external cache dir when there is one, else the internal one.
     */
    public static String getImageCacheRootPath(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, IMAGE_CACHE_DIR).getAbsolutePath();
    }

    /**
     * Saves bitmap as JPEG with the given quality in the image cache, named by the MD5 of key
     * (e.g. the image url). With reuseSaved a file already saved for key is returned as it is.
     * Returns null when the file cannot be written.
     */
    public static File saveBitmap(Context context, String key, Bitmap bitmap, int quality, boolean reuseSaved) {
        File dir = new File(getImageCacheRootPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, MD5.getMessageDigest(key));
        if (reuseSaved && file.exists() && file.length() > 0) {
            return file;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                file.delete();
                return null;
            }
            out.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
