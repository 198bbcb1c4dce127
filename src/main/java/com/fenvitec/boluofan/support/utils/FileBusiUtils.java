/*
 * Finds storage locations, reads and writes files, and saves, loads and deletes per-chapter text
 * files. Storage discovery uses three sources: the primary external storage directory, mount
 * points parsed from `/etc/vold.fstab`, and the output of the `mount` command. `readFile` joins
 * lines with single spaces, and `getDevMountList` depends on that when it splits the text into
 * tokens. The novel and translation save methods each resolve a target path from a path helper.
 * Each one creates the parent directories, overwrites the file and syncs it to storage before
 * returning true. `getTranslation` and `deleteTranslation` resolve the same translation path as
 * `saveTranslation`, so the three always act on one file per chapter.
 */
package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.utils.radio.RadioDownloadUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.VersionUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class FileBusiUtils {
    private static final String TAG = "FileBusiUtils";
    private static final String DOWNLOAD_PATH = "DOWNLOAD_PATH";

    /**
     * Returns a one-element list holding only the primary external storage path; no removable
     * cards are probed.
     */
    public static List<String> getExternalSdCardPath() {
        List<String> paths = new ArrayList<>();
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        paths.add(filePath);
        return paths;
    }

    /**
     * Candidates come from vold.fstab and fall back to the `mount` scan only when that list is
     * null or empty. A candidate survives only if it is a writable directory and a throwaway
     * `test_<millis>` subdirectory can be created and deleted inside it. Its path must also
     * contain the parent of the primary storage path: for "/storage/emulated/0" that is
     * "/storage/emulated". If nothing passes, the primary path is returned alone, so the list is
     * never empty.
     */
    private static List<String> getFilePathBelowKitKat() {
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        int indexOf = externalPath.lastIndexOf("/");
        String substring = externalPath.substring(0, indexOf);
        List<String> paths = new ArrayList<>();
        List<String> list = getDevMountList();
        if (list == null || list.size() == 0) {
            list = getExtSDCardPath();
        }
        for (String sdCard : list) {
            File file = new File(sdCard);
            if (file.isDirectory() && file.canWrite()) {
                String absolutePath = file.getAbsolutePath();
                String time = String.valueOf(System.currentTimeMillis());
                File testWritable = new File(absolutePath, "test_" + time);
                if (testWritable.mkdirs()) {
                    if (testWritable.delete()) {
                        if (absolutePath.contains(substring)) {
                            paths.add(absolutePath);
                        }
                    }
                }
            }
        }
        if (paths.size() == 0) {
            paths.add(externalPath);
        }
        return paths;
    }

    /**
     * On KitKat and later it first makes sure the app's external Documents folder exists. The
     * result always starts with the primary storage path. A line from `mount` is considered only
     * if it contains "extSdCard", and its second space-separated token is taken as the mount
     * point. That mount point is added when it is a readable, writable directory that differs from
     * the primary path. Any exception is logged and ends the scan, returning whatever was
     * collected so far.
     */
    private static List<String> getFilePathAboveKitKat() {
        if (VersionUtils.HAS_KITKAT) {
            File externalFilesDir = BLFApplication.getContext().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (externalFilesDir != null && !externalFilesDir.exists()) {
                boolean result = externalFilesDir.mkdirs();
                Log.d(TAG, "文件夹创建" + result);
                Log.d(TAG, externalFilesDir.getAbsolutePath());
            }
        }
        List<String> paths = new ArrayList<>();
        String internalSDCardPath = getInnerSDCardPath();
        paths.add(internalSDCardPath);
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("mount");
            bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(process.getInputStream())));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    Log.d(TAG, "得到的路径:" + line);
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    // The download directory is created as a side effect whenever a matching mount
                    // line is seen, whether or not that mount point is accepted.
                    File backupDir = new File(ConstantValue.DOWN_LOAD_DIR);
                    if (!backupDir.exists()) {
                        boolean result = backupDir.mkdirs();
                        Log.d(TAG, "文件夹创建" + result);
                        Log.d(TAG, backupDir.getAbsolutePath());
                    } else {
                        Log.d(TAG, backupDir.getAbsolutePath());
                    }
                    if (file.isDirectory() && file.canRead() && file.canWrite()) {
                        if (!path.equals(internalSDCardPath)) {
                            paths.add(path);
                        }
                    }
                    int status = process.waitFor();

                    if (status != 0) {
                        if (process.exitValue() == 1) {
                            Log.e(TAG, "命令执行失败!");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    private static String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Returns null when the path is not a regular file. Each line is followed by one space, so
     * "a\nb" becomes "a b ". On an IOException the text read so far is returned.
     */
    public static String readFile(String filePath) {
        String fileContent = "";
        File file = new File(filePath);
        if (file == null || !file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            InputStreamReader is = new InputStreamReader(new FileInputStream(file));
            reader = new BufferedReader(is);
            String line = null;
            while ((line = reader.readLine()) != null) {
                fileContent += line + " ";
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileContent;
    }

    /**
     * Memory-maps the whole file read-only and copies it into an array sized to the file, with the
     * size cast to int. An empty file yields a zero-length array. A missing file or any exception
     * yields null.
     */
    public static byte[] readFileToByte(String path) {
        byte[] buffer = null;
        File file = new File(path);
        if (file != null && file.exists()) {
            FileChannel channel = null;
            try {
                channel = new RandomAccessFile(file, "r").getChannel();
                MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()).load();
                buffer = new byte[(int) channel.size()];
                if (byteBuffer.remaining() > 0) {
                    byteBuffer.get(buffer, 0, byteBuffer.remaining());
                }
            } catch (Exception e) {
                e.printStackTrace();
                buffer = null;
            } finally {
                try {
                    if (channel != null) {
                        channel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Each token containing "dev_mount" is followed by a name, and the mount path is the token two
     * places after it. For example, "dev_mount sdcard /mnt/sdcard auto" gives "/mnt/sdcard", which
     * is kept only if it exists. A missing or empty file returns null. A "dev_mount" near the end
     * of the text indexes past the array; the exception is caught and null is returned.
     */
    private static ArrayList<String> getDevMountList() {
        String[] toSearch;
        ArrayList<String> out = null;
        try {
            String fileStr = readFile("/etc/vold.fstab");
            if (fileStr == null || fileStr.equals("")) {
                return null;
            }
            toSearch = fileStr.split(" ");
            out = new ArrayList<String>();
            for (int i = 0; i < toSearch.length; i++) {
                if (toSearch[i].contains("dev_mount")) {
                    if (new File(toSearch[i + 2]).exists()) {
                        out.add(toSearch[i + 2]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
        }
        return out;
    }

    /**
     * Keeps the second token of every `mount` line containing "extSdCard" when it is a directory.
     * Exceptions are swallowed, so the result is never null but may be partial or empty.
     */
    public static List<String> getExtSDCardPath() {
        List<String> lResult = new ArrayList<String>();
        try {
            Process proc = Runtime.getRuntime().exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    if (file.isDirectory()) {
                        lResult.add(path);
                    }
                }
            }
            isr.close();
        } catch (Exception e) {
        }
        return lResult;
    }

    /**
     * The target is the novel's read path in TXT form. Existing content is overwritten. Syncing
     * the descriptor forces the bytes to storage before true is returned. Any IOException is
     * logged and returns false.
     */
    public static boolean saveBytesTxtFile(byte[] content, String novelId, String chapterKey) {
        final String txtContentPath = DownLoadPathHelper.getInstance().getNovelReadPath(novelId, chapterKey, ConstantKey.NovelType.TXT);
        try {
            File txtContentFile = new File(txtContentPath);
            File parentDir = new File(txtContentFile.getParent());
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            txtContentFile.createNewFile();
            final FileOutputStream fileOutputStream = new FileOutputStream(txtContentFile);
            try {
                fileOutputStream.write(content);
                fileOutputStream.flush();
                fileOutputStream.getFD().sync();
            } finally {
                fileOutputStream.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            MLog.e(TAG, "保持小说失败:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Same write sequence as the TXT save, but the target is the novel's download path in HTML
     * form.
     */
    public static boolean saveBytesHtmlFile(byte[] content, String novelId, String chapterKey) {
        final String htmlContentPath = DownLoadPathHelper.getInstance().getNovelDownloadPath(novelId, chapterKey, ConstantKey.NovelType.HTML);
        try {
            File txtContentFile = new File(htmlContentPath);
            File parentDir = new File(txtContentFile.getParent());
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            txtContentFile.createNewFile();
            final FileOutputStream fileOutputStream = new FileOutputStream(txtContentFile);
            try {
                fileOutputStream.write(content);
                fileOutputStream.flush();
                fileOutputStream.getFD().sync();
            } finally {
                fileOutputStream.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            MLog.e(TAG, "保持小说失败:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Returns false when any argument is null, the resolved translation path is empty, or writing
     * fails.
     */
    public static boolean saveTranslation(Context context, byte[] content, DramaChapter chapter) {
        if (context != null && content != null && chapter != null) {
            String downLoadPathHelper = RadioDownloadUtil.getInstance(context).getDownloadTranslationPath(chapter);
            if (!TextUtils.isEmpty(downLoadPathHelper)) {
                try {
                    File txtContentFile = new File(downLoadPathHelper);
                    File parentDir = new File(txtContentFile.getParent());
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    txtContentFile.createNewFile();
                    final FileOutputStream fileOutputStream = new FileOutputStream(txtContentFile);
                    try {
                        fileOutputStream.write(content);
                        fileOutputStream.flush();
                        fileOutputStream.getFD().sync();
                    } finally {
                        fileOutputStream.close();
                    }
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Reads the file written by `saveTranslation`, decodes it as UTF-8 and trims surrounding
     * whitespace. Null input, an empty path or a missing file all give null.
     */
    public static String getTranslation(Context context, DramaChapter chapter) {
        if (context != null && chapter != null) {
            String downLoadPathHelper = RadioDownloadUtil.getInstance(context).getDownloadTranslationPath(chapter);
            if (!TextUtils.isEmpty(downLoadPathHelper)) {
                byte[] txt = readFileToByte(downLoadPathHelper);
                String str = null;
                try {
                    if (txt != null) {
                        str = new String(txt, "UTF-8");
                        str = str.intern().trim();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return str;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Deletes the translation file only when it exists and is readable. The delete result is
     * ignored, so a failed delete goes unreported.
     */
    public static void deleteTranslation(Context context, DramaChapter chapter) {
        if (context != null && chapter != null) {
            String downLoadPathHelper = RadioDownloadUtil.getInstance(context).getDownloadTranslationPath(chapter);
            if (!TextUtils.isEmpty(downLoadPathHelper)) {
                File file = new File(downLoadPathHelper);
                if (file.exists() && file.canRead()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

}
