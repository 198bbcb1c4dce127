/*
 * Deletes image files on a worker thread whenever the service is started. The thread gathers the
 * direct children of the app picture directory and the image cache root, deletes each one that
 * exists and is readable, then asks the main thread to stop the service. A new start request
 * signals any previous thread to stop and launches a fresh one, and onDestroy signals the current
 * thread as well. Only the listed entries are deleted, and File.delete returns false without
 * deleting a non-empty subdirectory.
 */
package com.fenvitec.boluofan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZBitmapUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.File;

/**
 *       图片文件清理服务类
 */
public class PicturesCleanService extends Service {

    private CleanThread mCleanThread=null;

    public PicturesCleanService() {
        super();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only a flag is set, so the old thread finishes the file it is on before returning and
        // may briefly overlap with the new thread.
        if (mCleanThread!=null){
            mCleanThread.exitThread();
            mCleanThread=null;
        }
        mCleanThread=new CleanThread();
        mCleanThread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCleanThread!=null){
            mCleanThread.exitThread();
        }
    }

    /**
     * 目录清理线程类
     */
    private class CleanThread extends Thread {

        /**
         * Starts false. exitThread sets it, even before run begins, and the loop
         * checks it before each file.
         */
        private volatile boolean stop = false;

        @Override
        public void run() {
            File localFile = new File(ConstantValue.PIC_DIR);
            // Either array stays null when its path is not an existing directory, and listFiles
            // itself can also return null.
            File imageCacheFile=new File(GZBitmapUtils.getImageCacheRootPath(getApplicationContext()));

            File[] localFiles = null;
            File[] cacheImageFiles=null;
            if (localFile.exists() && localFile.isDirectory()) {
                localFiles = localFile.listFiles();
            }
            if (imageCacheFile.exists()&&imageCacheFile.isDirectory()){
                cacheImageFiles=imageCacheFile.listFiles();
            }

            File[] files= GZUtils.concatArray(localFiles,cacheImageFiles);

            if (files != null && files.length != 0) {
                for (File cleanFile : files) {
                    // Checked before each deletion so that exitThread cuts the loop short. A
                    // stopped thread returns without calling stopSelf, leaving shutdown to
                    // whichever code stopped it.
                    if (stop) {
                        return;
                    }
                    if (cleanFile.exists() && cleanFile.canRead()) {
                        cleanFile.delete();
                    }
                }
                stop = true;

                safeStopSelf();
                return;
            }

            stop = true;

            safeStopSelf();
        }

        public boolean isStop() {
            return stop;
        }

        public void exitThread() {
            stop = true;
        }

        private void safeStopSelf() {
            // stopSelf is posted to the main looper so that it runs on the service's main thread
            // rather than this worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PicturesCleanService.this.stopSelf();
                }
            });
        }
    }
}
