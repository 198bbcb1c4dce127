/*
 * Keeps one lazily created Qiniu UploadManager, configured for chunked, resumable uploads, and
 * forwards file uploads to it. Breakpoint records are stored under FileUtil's Qiniu cache path,
 * keyed by the upload key plus the reversed file path. This ties each record to one file and one
 * key.
 */
package com.fenvitec.boluofan.support;

import com.fenvitec.joycommon.utils.FileUtil;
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
    private static volatile UploadUtil manager;
    private static final Object lock = new Object();

    private UploadUtil() {
        // If the FileRecorder cannot be created, the error is printed and construction continues
        // with a null recorder.
        Recorder recorder = null;
        try {
            //指定文件记录断点的文件路径
            recorder = new FileRecorder(FileUtil.getQiniuCachePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                // For example, key "a" and file /sd/x.jpg give "a_._gpj.x/ds/".
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }
        };
        //构造分片上传管理对象
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)// 启用分片上传阀值
                .connectTimeout(10) // 链接超时，单位秒
                .responseTimeout(60) // 服务器响应超时，单位秒
                .recorder(recorder)  // recorder  分片上传断点信息记录对象
                .recorder(recorder, keyGen) // recorder  分片上传断点续传信息记录器
                .build();

        // Files over the 512 KiB threshold go up in 512 KiB chunks, with a 10 s connect timeout
        // and a 60 s response timeout.
        uploadManager = new UploadManager(config);
    }

    /**
     * Uses double-checked locking on lock; volatile on manager makes the fully built instance
     * visible to other threads.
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

    private UploadManager uploadManager;

    /**
     * Delegates straight to UploadManager.put: token authorizes the upload under key, and the
     * outcome arrives in upCompletionHandler.
     */
    public void upload(File file, String key, String token, UpCompletionHandler upCompletionHandler, UploadOptions uploadOptions) {
        uploadManager.put(file, key, token, upCompletionHandler, uploadOptions);
    }

}
