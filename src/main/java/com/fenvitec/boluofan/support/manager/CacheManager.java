package com.fenvitec.boluofan.support.manager;

import android.content.Context;

import com.fenvitec.boluofan.cachemodel.model.AppConfigCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.newmodel.ConfigModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Locale;

/**
 * The app's caches: the last server config (kept per app id in the cache database) and the image
 * cache that the settings screen shows and clears.
 */
public class CacheManager {

    private static final Object lockObj = new Object();
    private static volatile CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the config as JSON under the current app id.
     */
    public void saveAppConfig(ConfigModel configModel) {
        CacheHelper.getInstance().saveAppConfig(new AppConfigCacheModel(ConstantValue.getAPPID(),
                JSONHelper.getInstance().toJson(configModel)));
    }

    /**
     * The config saved for appId, or null.
     */
    public AppConfigCacheModel loadAppConfig(String appId) {
        return CacheHelper.getInstance().loadAppConfigByAppId(appId);
    }

    /**
     * Size of the image disk cache, e.g. "0.00 B", "12.50 KB", "3.20 MB".
     */
    public String getCacheSize(Context context) {
        return formatSize(getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory()));
    }

    /**
     * Empties the image caches, in memory and on disk.
     */
    public void clearAppCache(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return String.format(Locale.US, "%.2f B", (double) size);
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2f KB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2f MB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2f GB", size / (1024.0 * 1024 * 1024));
    }
}
