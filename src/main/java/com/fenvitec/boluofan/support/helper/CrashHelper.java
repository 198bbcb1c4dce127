/*
 * Formats error reports, sends each to the server and appends it to a log file at the root of
 * external storage. The public methods build a message, most of them with a prefix that separates
 * crashes from caught errors, and pass it through reportErrorWithString to saveError2SDCard. That
 * method stamps the time, starts the upload and then writes the file through saveFileByWriter.
 * Write failures are printed and swallowed, so reporting never throws an IOException to the
 * caller.
 */
package com.fenvitec.boluofan.support.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.MLog;

import core.task.impl.NewNetworkTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHelper {
    private static final String TAG = "CrashHelper";
    private static final String CRASH_PREFIX = "CrashError__";
    private static final String ERROR_PREFIX = "CatchError__";

    private static final Context CONTEXT = BLFApplication.getContext();

    public static void repportError(String error) {
        reportErrorWithString(ERROR_PREFIX + error);
    }

    public static void repportCrashError(String error) {
        reportErrorWithString(CRASH_PREFIX + error);
    }

    /**
     * Reports only the localized message, not the stack trace; a null throwable reports nothing.
     */
    public static void repportError(Throwable throwable) {
        if (throwable != null) {
            if (JoyConfig.DEBUG) {
                MLog.e(TAG, ERROR_PREFIX + throwable.getLocalizedMessage());
            }
            repportError(ERROR_PREFIX + throwable.getLocalizedMessage());
        }
    }

    /**
     * throwable is dereferenced without a null check, so it must be non-null; the stack trace is
     * printed only in debug builds.
     */
    public static void repportError(String method, Throwable throwable) {
        if (JoyConfig.DEBUG) {
            throwable.printStackTrace();
        }
        repportError(ERROR_PREFIX + "method:" + method + "__error:" + throwable.getLocalizedMessage());
    }

    /**
     * Nothing is reported unless both networkTask and throwable are non-null; the message embeds
     * the task's toString() and the method text, e.g. task:T__body:M__error:E.
     */
    public static void repportError(NewNetworkTask networkTask, String method, Throwable throwable) {
        if (networkTask != null && throwable != null) {
            if (JoyConfig.DEBUG) {
                throwable.printStackTrace();
            }
            reportErrorWithString(ERROR_PREFIX + "task:" + networkTask.toString() + "__body:"+method + "__error:" + throwable.getLocalizedMessage());
        }
    }

    /**
     * Takes an already formatted message and adds no prefix.
     */
    public static void reportErrorWithString(String reportContent) {
        saveError2SDCard(reportContent);
    }

    /**
     * Null or empty content is dropped. Each entry is sent to the server first and then appended
     * to FenvitecCrash.log on external storage. The upload's outcome never affects the local
     * write.
     */
    private static void saveError2SDCard(String reportContent) {

        if (!TextUtils.isEmpty(reportContent)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS1 = "\n异常发生时间：" + formatter.format(new Date(System.currentTimeMillis()));
            String contentS1 = "\n" + reportContent;
            // The separator follows the report text with no newline, so the leading newline of the
            // next entry is what ends the line.
            String content = dateS1 + contentS1 + "-----------------------------------------------";
            System.out.println("saveError2SDCard-->" + content);
            // The upload is started before the file write, and its callbacks only defer to the
            // base class, so neither its result nor its error reaches this method.
            uploadException(content);
            // A fixed file name means every entry accumulates in one file.
            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "FenvitecCrash.log";
            File file = new File(PATH);

            saveFileByWriter(file, content, true);
        }
    }


    private static void uploadException(String content) {

        ApiImpl.getInstance().uploadDeviceException(content,
                new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseModel) {
                        super.onSuccess(baseModel);
                    }

                    @Override
                    public void onError(JoyBaseException exception, BaseCodeModel errorModel) {
                        super.onError(exception, errorModel);
                    }
                });

    }

    /**
     * Returns silently for a null file or empty content; an IOException is printed and swallowed,
     * and the finally block closes the writer even when the write fails.
     */
    private static void saveFileByWriter(File file, String content, boolean toAppend) {
        if (file == null || TextUtils.isEmpty(content)) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            // FileWriter encodes with the platform default charset, and toAppend false truncates
            // the file first.
            fileWriter = new FileWriter(file, toAppend);
            fileWriter.write(content);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same contract as saveFileByWriter but encodes as UTF-8. With toAppend it seeks to the
     * current end; otherwise it writes from offset 0 over existing bytes without truncating, e.g.
     * 3 bytes written over a 10-byte file leave the last 7 in place.
     */
    private static void saveFileByRandomAccess(File file, String content, boolean toAppend) {
        if (file == null || TextUtils.isEmpty(content)) {
            return;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            if (toAppend) {
                long fileLength = randomAccessFile.length();
                randomAccessFile.seek(fileLength);
            }
            randomAccessFile.write(content.getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
