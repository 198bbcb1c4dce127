/*
 * Wraps one shared Qiniu UploadManager so every upload in the app uses a single configuration.
 * getInstance lazily builds the instance with double-checked locking on a private lock. The
 * constructor sets up a file recorder for resumable uploads, a key generator for those records,
 * chunk and timeout settings, and an upload zone that upZone reads from the manifest. upload
 * forwards each request to that shared manager, so once built the configuration does not change
 * while the instance lives.
 */
package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.joycommon.utils.FileUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;

public class UploadUtil {
    /**
     * Volatile so that the unlocked check in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private volatile static UploadUtil manager;
    private static final Object lock = new Object();
    private UploadManager uploadManager;

    /**
     * 单例模式
     */
    public static UploadUtil getInstance() {
        if (manager == null) {
            synchronized (lock) {
                if (manager == null) {
                    manager = new UploadUtil();
                }
            }
        }
        return manager;
    }

    /**
     * 私有构造方法
     */
    private UploadUtil() {
        // If the cache directory cannot be opened, the exception is only printed and the recorder
        // stays null; the manager is still built, with a null recorder passed to the builder.
        Recorder recorder = null;
        try {
            recorder = new FileRecorder(FileUtil.getQiniuCachePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // The record key is the upload key, then "_._", then the reversed absolute path.
                // For example, key "a" with file "/x/y.jpg" gives "a_._gpj.y/x/", so the same key
                // uploaded from two different files gets separate progress records.
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }
        };

        // Files over 512 KB (524,288 bytes) are sent in 512 KB chunks, with a 10 s connect timeout
        // and a 60 s response timeout. The later recorder call also passes keyGen, so record keys
        // come from the generator above.
        Configuration config = new Configuration.Builder().
                chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)         // 链接超时，单位秒
                .responseTimeout(60)        // 服务器响应超时，单位秒
                .recorder(recorder)
                .recorder(recorder, keyGen)
                .zone(upZone())
                .build();


        uploadManager = new UploadManager(config);
    }

    /**
     * The upload host the manifest's QINIU_UP_HOST meta-data names (e.g. "127.0.0.1:18090/qiniu"
     * for the backend stand-in), or null: the SDK then looks up Qiniu's own zone for the token.
     */
    private static Zone upZone() {
        try {
            // The manifest's metaData bundle is null when no meta-data is declared; the next line
            // handles that before reading the key.
            Context context = BLFApplication.getContext();
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String host = meta == null ? null : meta.getString("QINIU_UP_HOST");
            return TextUtils.isEmpty(host) ? null : new FixedZone(new String[]{host});
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 上传文件
     *
     * @param file              要上传的文件
     * @param key               文件在服务器中的名字
     * @param token             服务器校验
     * @param completionHandler 上传完成回调
     * @param options           上传选项
     */
    public void upload(File file, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        // The result is reported to completionHandler rather than returned; file, key and token go
        // to the SDK unchanged.
        uploadManager.put(file, key, token, completionHandler, options);
    }


}
