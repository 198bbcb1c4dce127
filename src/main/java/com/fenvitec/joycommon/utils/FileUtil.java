/*
 * Lays out and writes the app's on-device storage: a root folder under external storage (or under
 * the app cache when that directory is missing) with subfolders for cached images, launch images,
 * crash logs, long browser images, collected pictures and a qiniu folder. Most folder paths are
 * computed on first use and cached in static strings, where an empty string means not yet built;
 * the folder is created on disk at that moment. Save methods resolve a target path through these
 * getters, stream bytes into it, and report failure either as a boolean or as a fixed message
 * string.
 */
package com.fenvitec.joycommon.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.fenvitec.joycommon.manager.AppManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 该类管理文件存放路径
 *
 */
public class FileUtil {
    // 存放目录
    private static final String ROOT_DIRECTORY = "Fenvitec";
    private static final String TAG = ROOT_DIRECTORY;
    /**
     * Starts as external storage; the static block swaps it for a folder inside the app cache when
     * this path does not exist.
     */
    private static File parentPath = Environment.getExternalStorageDirectory();
    private static String storagePath = "";
    private static final String CRASH_PATH = "CrashPath";
    private static final String IMAGE_DIRECTORY = "image";
    private static final String QINIU_DIRECTORY = "qiniu";
    private static final String BROWSER_PIC = "BrowserPic";
    private static final String LAUNCH_DIRECTORY = "launch";

    private static final String PIC_FOLDER_COLLECT="boluofan";

    private static final String NOVEL_FOLDER_NAME = "download/novel"; //小说下载地址

    private static String novelPath = "";
    private static String imagePath = "";
    private static String launchPath = "";
    private static String collectPicPath="";
    private static String crashPath = "";
    private static String cachePath = "";

    private static final String SAVE_BITMAP_FALIE= "保存bitmap失败";
    private static final String SAVE_INPUTSTEAM_FALIE= "保存INPUTSTEAM失败";
    static {
        if (!parentPath.exists()) {
            // Reaches AppManager's application, so that application must already be set whenever
            // FileUtil is first loaded on a device without external storage.
            parentPath = new File(AppManager.getInstance().getApplication().getApplicationContext().getCacheDir(), "boluofan_root");
        }
    }

    /**
     * Builds <parentPath>/Fenvitec once and creates it along with any missing parents.
     */
    private static String getRootStorageDir() {
        // Uses mkdirs because the root may need parent folders; most subfolder getters call only
        // mkdir and depend on this call having created the root first.
        if (storagePath.equals("")) {
            storagePath = parentPath.getAbsolutePath() + "/" + ROOT_DIRECTORY;
            File folder = new File(storagePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        return storagePath;
    }

    /**
     * 保存bitmap到文件
     */
    public static String saveBitmap(Bitmap bitmap, String key){

        BufferedOutputStream bos = null;
        File file;
        try {
            // The file name comes from MD5.getMessageDigest of the key and lands in the image
            // folder as <name>.jpg, so saving again with the same key overwrites the same file.
            String picName=MD5.getMessageDigest(key);
            file=new File(getCachePicPath(picName));
            bos = new BufferedOutputStream(new FileOutputStream(file));

            //目前做到根据图片大小不同来做压缩不同的百分比
            int width=bitmap.getWidth();
            if(width>=1000){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            }else if(width>=700){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            }else if(width>=450){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            }else{
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
            bos.flush();
            bos.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return SAVE_BITMAP_FALIE;
        }

    }

    /**
     * 根据uri获取文件在本地的地址
     */
    private static String getFilePathByContentResolver(Context context, Uri uri) {
        // A null uri gives null and a null cursor throws IllegalArgumentException. Only a result
        // of exactly one row yields the _data column; any other row count leaves the result null,
        // and the finally block closes the cursor either way.
        if (null == uri) {
            return null;
        }
        Cursor c = context.getContentResolver().query(uri, null, null, null,
                null);
        String filePath = null;
        if (c == null) {
            throw new IllegalArgumentException("Query on " + uri
                    + " returns null result.");
        }
        try {
            if ((c.getCount() != 1) || !c.moveToFirst()) {
            } else {
                filePath = c.getString(c
                        .getColumnIndexOrThrow("_data"));
            }
        } finally {
            c.close();
        }
        return filePath;
    }

    /**
     * Uses picName as given, whereas savePicFileStr hashes it first; this method reports only
     * success or failure.
     */
    public static boolean savePicFile(InputStream inputStream, String picName) {
        String jpegName = getCachePicPath(picName);
        return saveFile(inputStream, jpegName);
    }

    public static String savePicFileStr(InputStream inputStream, String picName) {
        String jpegName = getCachePicPath(MD5.getMessageDigest(picName));
        return saveFileStr(inputStream, jpegName);
    }

    /**
     * Copies in 1 KB chunks and closes inputStream on both success and failure, so the caller
     * gives up the stream. It returns either the path or SAVE_INPUTSTEAM_FALIE.
     */
    private static String saveFileStr(InputStream inputStream, String jpegName) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(jpegName));
            int len;
            byte[] buf = new byte[1024];

            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.flush();
            bos.close();
            inputStream.close();
            return jpegName;
        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
            return SAVE_INPUTSTEAM_FALIE;
        }
    }

    /**
     * 创建文件夹
     *
     * @param filePath 文件夹路径及名字 例如 D://ByeBye
     */
    public static boolean mkFiledirs(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return false;
    }

    // 获取崩溃日志路径
    public static String getCrashPath() {
        // mkdir creates only the last level and depends on getRootStorageDir having already made
        // the root.
        if (crashPath.equals("")) {
            crashPath = getRootStorageDir() + "/" + CRASH_PATH;
            File folder = new File(crashPath);
            if (!folder.exists()) {
                folder.mkdir();
            }
        }
        return crashPath;
    }

    /**
     * 缓存图片的保存路径
     *
     * @param picUrl 图片名
     */
    public static String getCachePicPath(String picUrl) {
        // Null gives an empty string instead of a path; any other name, such as "abc", becomes
        // <root>/image/abc.jpg.
        if (picUrl == null) {
            return "";
        } else {
            return initImagePath() + "/" + picUrl + ".jpg";
        }
    }

    /**
     * 启动图片的保存路径
     */
    public static String getLaunchPicPath(String PicName) {
        // Unlike the image cache paths, the launch file name has no .jpg suffix.
        return getLaunchDir() + "/" + MD5.getMessageDigest(PicName);
    }

    /**
     * 判断启动图片是否存在
     */
    public static boolean isLaunchPicExist(String picName) {
        File file = new File(getLaunchPicPath(picName));
        // An empty file counts as absent, so a save that wrote no bytes is treated as not yet
        // done.
        return file.exists() && file.length() > 0;
    }

    private static String initImagePath() {
        if (imagePath.equals("")) {
            imagePath = getRootStorageDir() + "/" + IMAGE_DIRECTORY;
            File imageDir = new File(imagePath);

            if (!imageDir.exists()) {
                imageDir.mkdir();
            }
        }

        return imagePath;
    }

    /**
     * Not cached: each call rebuilds the path and checks the folder again, and getImageStorageDir
     * below works the same way.
     */
    public static String getQiniuCachePath() {
        String qiniuPath;
        qiniuPath = getRootStorageDir() + "/" + QINIU_DIRECTORY;
        File imageDir = new File(qiniuPath);

        if (!imageDir.exists()) {
            imageDir.mkdir();
        }

        return qiniuPath;
    }

    /**
     * 获取内置浏览器的存放目录,单独存放长图
     */
    public static String getImageStorageDir() {
        String imagePath;
        imagePath = getRootStorageDir() + "/" + BROWSER_PIC;
        File imageDir = new File(imagePath);
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        return imagePath;
    }

    /**
     * 长图存放的路径，长图的名字默认用MD5编码
     */
    public static String getImageStoragePath(String imageUrl) {
        // Any URL maps to <root>/BrowserPic/<digest>.jpg, and isBrowserPicFilePathExit checks that
        // same path for a non-empty file.
        return getImageStorageDir() + "/" + MD5.getMessageDigest(imageUrl) + ".jpg";
    }

    /**
     * 检测长图是否已经存在
     */
    public static boolean isBrowserPicFilePathExit(String imageUrl) {
        File file = new File(getImageStoragePath(imageUrl));
        return file.exists() && file.length() > 0;
    }

    /**
     * 获取启动图片的存放目录
     */
    private static String getLaunchDir() {
        if (launchPath.equals("")) {
            launchPath = getRootStorageDir() + "/" + LAUNCH_DIRECTORY;
            File imageDir = new File(launchPath);

            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
        }

        return launchPath;
    }

    /**
     * @param buffer    要保存的内容
     * @param file_path 为文件完整路径：如/sdcard/aaa/bbb.jpg
     * @return 成功则返回true，失败则返回false
     */
    public static boolean saveFile(byte[] buffer, String file_path) {
        boolean isSaveSuccess = false;
        BufferedOutputStream mBufferedOutputStream = null;
        try {
            // 写文件Stream
            File mFile = new File(file_path);
            // FileOutputStream truncates an existing file, so the buffer replaces any earlier
            // content.
            mBufferedOutputStream = (new BufferedOutputStream(
                    new FileOutputStream(mFile)));
            mBufferedOutputStream.write(buffer);
            mBufferedOutputStream.flush();
            mBufferedOutputStream.close();
            isSaveSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (mBufferedOutputStream != null) {
                try {
                    mBufferedOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return isSaveSuccess;

    }

    public static boolean deleteFile(String imagePath) {
        boolean isDeleteSuccessfully = false;
        File file = new File(imagePath);
        // Returns false both when the file is missing and when the delete fails.
        if (file.exists()) {
            isDeleteSuccessfully = file.delete();
        }
        return isDeleteSuccessfully;
    }

    /**
     * 根据URL，获取收藏图片的存放路径
     */
    public static String getCollectPicPath(String url) {
        // Appends the url unhashed, so it must already be usable as a file name; null gives an
        // empty string.
        return url==null?"":initCollectPicPath()+"/"+url+".jpg";
    }

    /**
     * 初始化收藏图片的存储目录
     */
    private static String initCollectPicPath() {
        if(collectPicPath.equals("")) {
            collectPicPath = getRootStorageDir() + "/" + PIC_FOLDER_COLLECT;
            File imageDir = new File(collectPicPath);

            if (!imageDir.exists()) {
                imageDir.mkdir();
            }

        }
        return collectPicPath;
    }

    /**
     * 保存输入流到指定文件
     */
    private static boolean saveFile(InputStream inputStream, String jpegName) {
        boolean result = false;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(jpegName));
            int len;
            byte[] buf = new byte[1024];

            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.flush();
            bos.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }
}
