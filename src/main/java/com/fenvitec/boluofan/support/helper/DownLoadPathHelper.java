/*
 * Maps comic, novel and translation identifiers to file paths under one or two external storage
 * roots. The singleton scans the storage roots once. With exactly two roots, the one that is not
 * the primary external directory yields SD_PATH, an app-specific download folder on that volume.
 * Write paths start from getCurrentDownLoadDir, which turns a saved root preference into a
 * directory and caches it. Read paths with one root use that same directory. With any other root
 * count, they try the EXTERNAL_PATH copy and fall back to SD_PATH when it is missing.
 */
package com.fenvitec.boluofan.support.helper;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.FileBusiUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.joycommon.utils.MD5;
import com.fenvitec.joycommon.utils.MLog;

import java.io.File;
import java.util.List;

/**
 * 下载路径选择的辅助类
 */
public class DownLoadPathHelper {

    public static final String TAG = "DownLoadPathHelper";

    /**
     * Evaluated once when the class loads. Besides forming EXTERNAL_PATH, it is the preference
     * default and the value that marks the primary root in getCurrentDownLoadDir,
     * setCurrentDownLoadPath and setPathList.
     */
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Ends with a slash so relative paths such as "Comic/42" can be appended directly.
     */
    private static final String EXTERNAL_PATH = EXTERNAL_DIR + "/Fenvitec/download/";

    /**
     * Static and empty until setPathList receives exactly two roots, and later calls with another
     * count leave it as it is. While it is empty, the fallback branches return the bare relative
     * path.
     */
    private static String SD_PATH = "";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownLoadPathHelper instance;

    /**
     * Filled lazily by getInternalPath. setInternalPath can override it, and setting an empty
     * string makes the getter reload the constant.
     */
    private String internalPath;

    /**
     * Cached full download directory. getCurrentDownLoadDir fills it only when it is null or
     * empty, and setCurrentDownLoadPath overwrites it directly.
     */
    private String currentPath;

    /**
     * Storage roots from FileBusiUtils. A size of exactly one selects the single-directory branch
     * in every lookup; any other size selects the primary-then-SD fallback.
     */
    private List<String> pathList;

    public static DownLoadPathHelper getInstance() {
        if (instance == null) {
            synchronized (DownLoadPathHelper.class) {
                if (instance == null) {
                    instance = new DownLoadPathHelper();
                }
            }
        }
        return instance;
    }

    private DownLoadPathHelper() {
        // Scans once at construction; checkPathList repeats the scan only if this produced null.
        List<String> extPaths = FileBusiUtils.getExternalSdCardPath();
        setPathList(extPaths);
    }

    public String getInternalPath() {
        // The directory is created only on the call that fills the field. Later calls return the
        // cached string without touching the file system.
        if (internalPath == null || internalPath.equals("")) {
            internalPath = ConstantValue.DOWN_LOAD_DIR;
            if (!TextUtils.isEmpty(internalPath)) {
                File downloadFile = new File(internalPath);
                if (!downloadFile.exists()) {
                    downloadFile.mkdirs();
                }
            }
        }
        return internalPath;
    }


    public void setInternalPath(String internalPath) {
        this.internalPath = internalPath;
    }

    /**
     * Chapter and page paths, and the single-root novel and translation paths, are prefixed with
     * this value, so a change through setCurrentDownLoadPath redirects new downloads.
     */
    public String getCurrentDownLoadDir() {

        // The preference holds the chosen storage root, not the full directory. The default root
        // maps to "<root>/Fenvitec/download/". Any other value without "download/" is treated as a
        // root and gets the app-specific suffix. The preference is not read again while
        // currentPath is set.
        if (currentPath == null || currentPath.equals("")) {
            currentPath = SharePrefUtil.getString(BLFApplication.getContext().getApplicationContext(),
                    ConstantValue.CURRENT_DOWNLOAD_PATH, EXTERNAL_DIR);

            if (currentPath.equals(EXTERNAL_DIR)) {
                currentPath = EXTERNAL_DIR + "/Fenvitec/download/";
            } else if (!currentPath.contains("download/")) {
                currentPath = getSDPath(currentPath);
            }
        }
        MLog.e(TAG, "currentPath:" + currentPath);
        return currentPath;
    }


    /**
     * 获取下載漫畫模型所在的路径
     *
     * @param opsId
     * @return
     */
    public String getDownloadComicModelPath(String opsId) {
        // With one root, the model lives under the current directory; otherwise the primary copy
        // is used only if it is an existing directory. For opsId "42" with two roots and no
        // EXTERNAL_PATH + "Comic/42" folder, the result is SD_PATH + "Comic/42", whether or not
        // that exists.
        checkPathList();
        String busiPath = "Comic/" + opsId;

        String path = "";
        if (pathList.size() == 1) {
            path = getCurrentDownLoadDir() + busiPath;
        } else {
            path = EXTERNAL_PATH + busiPath;
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                path = SD_PATH + busiPath;
            }
        }
        return path;
    }


    /**
     * Takes a storage root, not a directory: the primary root maps to ConstantValue.DOWN_LOAD_DIR,
     * and any other root maps to its app-specific folder via getSDPath. Null or empty input
     * changes nothing, and the directory is created before the choice is saved.
     */
    public void setCurrentDownLoadPath(String path) {
        if (path != null && !path.equals("")) {
            if (path.equals(EXTERNAL_DIR)) {
                currentPath = ConstantValue.DOWN_LOAD_DIR;
            } else {
                currentPath = getSDPath(path);
            }
            File file = new File(currentPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The root itself is stored, which is the form getCurrentDownLoadDir expects when it
            // next rebuilds currentPath from the preference.
            SharePrefUtil.saveString(BLFApplication.getContext().getApplicationContext(), ConstantValue.CURRENT_DOWNLOAD_PATH, path);
        }
    }

    @NonNull
    public String getSDPath(String path) {
        // Appends the app-specific folder to the given root. For "/storage/sd1" the result is
        // "/storage/sd1/Android/data/<package name>/files/download/", which ends with a slash like
        // EXTERNAL_PATH.
        return path + File.separator + "Android/data/" + BLFApplication.getContext().getPackageName() + "/" + "files/download/";
    }

    public List<String> getPathList() {
        return pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
        // Only a two-root list sets SD_PATH. Each entry not equal to EXTERNAL_DIR overwrites it,
        // so if neither entry is the primary root, the second one wins.
        if (pathList != null && pathList.size() == 2) {
            for (int i = 0; i < pathList.size(); i++) {
                String p = pathList.get(i);
                if (!p.equals(EXTERNAL_DIR)) {
                    SD_PATH = getSDPath(p);
                }
            }
        }
    }

    /**
     * 获取某一章节某一话漫画的下载路径
     *
     * @param opsId
     * @param chapterId
     * @return
     */
    public String getDownloadComicChapterPath(String opsId, String chapterId) {

        // No fallback here: chapter folders are always placed under the current download
        // directory.
        String busiPath = "Comic/" + opsId + File.separator + chapterId;
        String downLoadPath = getCurrentDownLoadDir() + busiPath;
        return downLoadPath;
    }

    /**
     * 删除某一章节某一话漫画的下载路径
     *
     * @param opsId
     * @param chapterId
     * @return
     */
    public String getDeleteComicChapterPath(String opsId, String chapterId) {
        // Deletion targets the same current-directory path that chapter downloads are written to.
        return getDownloadComicChapterPath(opsId, chapterId);
    }


    /**
     * 获取要删除的小说文件夹路径
     *
     * @param novelId
     * @param novelType 小说类型：txt,html
     * @return
     */
    public String getDeleteNovelPath(String novelId, String novelType) {

        // Unlike chapter deletion, this goes through the two-root fallback, so with two roots it
        // may point at the SD_PATH copy.
        return getNovelDownloadPath(novelId, novelType);

    }

    /**
     * 获取某一页图片的在sdcard的下载路径
     *
     * @param opsId
     * @param chapterId
     * @param pageId
     * @return
     */
    public String getDownloadComicPagePath(String opsId, String chapterId, String pageId) {
        // Pages are written under the current directory; opsId "42", chapterId "7" and pageId "3"
        // give getCurrentDownLoadDir() + "Comic/42/7/3".
        String busiPath = "Comic/" + opsId + File.separator + chapterId + File.separator + pageId;
        String downLoadPath = getCurrentDownLoadDir() + busiPath;
        return downLoadPath;

    }

    /**
     * 获取用来读取的漫画每一副图像的路径
     *
     * @param opsId
     * @param chapterId
     * @param pageId
     * @return
     */
    public String getReadComicPagePath(String opsId, String chapterId, String pageId) {
        // With one root, this is the download path itself. Otherwise the primary copy counts only
        // if it exists with nonzero length, so a zero-byte page falls back to SD_PATH.
        checkPathList();
        String downLoadPath = "";
        if (pathList.size() == 1) {

            downLoadPath = getDownloadComicPagePath(opsId, chapterId, pageId);
        } else {
            String busiPath = "Comic/" + opsId + File.separator + chapterId + File.separator + pageId;
            downLoadPath = EXTERNAL_PATH + busiPath;
            File file = new File(downLoadPath);

            if (!file.exists() || file.length() <= 0) {
                downLoadPath = SD_PATH + busiPath;
            }
        }
        return downLoadPath;
    }


    /**
     * 获取用来读取的小说章节文件的路径
     *
     * @param novelId
     * @param novelKey
     * @param novelType
     * @return
     */
    public String getNovelReadPath(String novelId, String novelKey, String novelType) {
        return getNovelDownloadPath(novelId, novelKey, novelType);
    }


    /**
     * 小说章节文件的下载路径
     *
     * @param novelId
     * @param novelKey
     * @param novelType
     * @return
     */
    public String getNovelDownloadPath(String novelId, String novelKey, String novelType) {

        checkPathList();
        String busiPath = getNovelRelativeReadPathByType(novelId, novelKey, novelType);
        String downLoadPath = getCurrentDownLoadDir() + busiPath;
        // Any size other than one, including zero, discards the current-directory path. It then
        // uses the primary-then-SD lookup with the nonzero-length test.
        if (pathList.size() != 1) {
            downLoadPath = EXTERNAL_PATH + busiPath;
            File file = new File(downLoadPath);
            if (!file.exists() || file.length() <= 0) {
                downLoadPath = SD_PATH + busiPath;
            }
        }
        return downLoadPath;

    }

    /**
     * 小说文件夹的下载路径
     *
     * @param novelId
     * @param novelType
     * @return
     */
    public String getNovelDownloadPath(String novelId, String novelType) {
        // A missing type defaults to TXT here as well as in the relative-path builder.
        novelType = StringUtil.isEmpty(novelType) ? ConstantKey.NovelType.TXT : novelType;

        checkPathList();
        String busiPath = this.getNovelRelativeReadPathByType(novelId, novelType);
        String downLoadPath = getCurrentDownLoadDir() + busiPath;
        if (pathList.size() != 1) {
            downLoadPath = EXTERNAL_PATH + busiPath;
            File file = new File(downLoadPath);
            // For folders, the primary copy must be an existing directory rather than a nonempty
            // file.
            if (!file.exists() || !file.isDirectory()) {
                downLoadPath = SD_PATH + busiPath;
            }
        }
        return downLoadPath;

    }


    /**
     * 根据小说类型 返回相对路径的小说章节文件
     *
     * @param bookId
     * @param novelKey
     * @param novelType
     * @return
     */
    public String getNovelRelativeReadPathByType(String bookId, String novelKey, String novelType) {
        // HTML chapters go under "novel/html/<bookId>/" and TXT chapters under "novel/<bookId>/",
        // with the file named by the MD5 digest of the key. An unrecognised type returns an empty
        // string, so callers get the bare base directory.
        String fileSavePath = "";
        novelType = StringUtil.isEmpty(novelType) ? ConstantKey.NovelType.TXT : novelType;
        if (novelType.equals(ConstantKey.NovelType.HTML)) {
            fileSavePath = "novel/html/" + bookId + "/" + MD5.getMessageDigest(novelKey);

        } else if (novelType.equals(ConstantKey.NovelType.TXT)) {
            fileSavePath = "novel/" + bookId + "/" + MD5.getMessageDigest(novelKey);
        }

        return fileSavePath;
    }

    /**
     * 根据小说类型 返回相对路径的小说文件夹
     *
     * @param bookId
     * @param novelType
     * @return
     */
    public String getNovelRelativeReadPathByType(String bookId, String novelType) {
        // Folder counterpart of the chapter path: an empty type becomes TXT and an unknown type
        // yields an empty string.
        String fileSavePath = "";
        novelType = StringUtil.isEmpty(novelType) ? ConstantKey.NovelType.TXT : novelType;
        if (novelType.equals(ConstantKey.NovelType.HTML)) {
            fileSavePath = "novel/html/" + bookId;

        } else if (novelType.equals(ConstantKey.NovelType.TXT)) {
            fileSavePath = "novel/" + bookId;
        }

        return fileSavePath;
    }

    public boolean isNovelFileExits(String novelId, String novelKey, String novelType) {
        // Resolves through the same fallback as reading, and a zero-length file reports false.
        String downLoadPath = getNovelReadPath(novelId, novelKey, novelType);
        File file = new File(downLoadPath);
        return file.exists() && file.length() > 0;

    }


    /**
     * 防止每次都去检索路径
     */
    private void checkPathList() {
        // Rescans only for null. An empty list is kept and sends every lookup into the two-root
        // branch.
        if (pathList == null) {
            List<String> extPaths = FileBusiUtils.getExternalSdCardPath();
            setPathList(extPaths);
        }
    }


    public String getDramaRelativeReadPathByType(String bookId, String chapterKey, String novelType) {

        // novelType is ignored, so translations always use the TXT layout
        // "novel/<bookId>/<digest>".
        String fileSavePath = "novel/" + bookId + "/" + MD5.getMessageDigest(chapterKey);
        return fileSavePath;
    }

    /**
     * 获取小说的翻译文件路径
     *
     * @param novelId
     * @param translationKey
     * @param novelType
     * @return
     */
    public String getDramaTranslationPath(String novelId, String translationKey, String novelType) {
        return getTranslationDownloadPath(novelId, translationKey, novelType);
    }


    public String getTranslationDownloadPath(String novelId, String novelKey, String novelType) {

        // Same primary-then-SD choice as novel chapters, with the nonzero-length test.
        checkPathList();
        String busiPath = getDramaRelativeReadPathByType(novelId, novelKey, novelType);
        String downLoadPath = getCurrentDownLoadDir() + busiPath;
        if (pathList.size() != 1) {
            downLoadPath = EXTERNAL_PATH + busiPath;
            File file = new File(downLoadPath);
            if (!file.exists() || file.length() <= 0) {
                downLoadPath = SD_PATH + busiPath;
            }
        }
        return downLoadPath;

    }
}
