package com.fenvitec.joycommon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * A picture file with the pixel size of the picture it holds.
     */
    public static class FileAndProperty {
        public File file;
        public int width;
        public int height;

        public FileAndProperty(File file, int width, int height) {
            this.file = file;
            this.width = width;
            this.height = height;
        }

        public FileAndProperty(String filePath, int width, int height) {
            this(new File(filePath), width, height);
        }
    }

    /**
     * Writes bitmap as JPEG with the given quality to path. Returns null when it cannot be
     * written.
     */
    public static FileAndProperty saveBrowserBitmap(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        FileOutputStream out = null;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return new FileAndProperty(file, bitmap.getWidth(), bitmap.getHeight());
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

    /**
     * Scales the picture at imagePath down to maxWidth px wide (keeping its ratio; narrower
     * pictures keep their size) and saves it as JPEG in the picture cache, named by the MD5 of
     * imagePath. Returns null when the picture cannot be read or written.
     */
    public static FileAndProperty getThumbnailFile(String imagePath, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() > maxWidth) {
            int height = (int) ((long) bitmap.getHeight() * maxWidth / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        FileAndProperty result = saveBrowserBitmap(FileUtil.getCachePicPath(MD5.getMessageDigest(imagePath)), bitmap, 90);
        bitmap.recycle();
        return result;
    }
}
