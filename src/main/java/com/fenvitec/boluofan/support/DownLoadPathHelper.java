/*
 * Builds file-system paths for downloaded comics and novels across one or two storage roots. A
 * lazily created singleton loads the root list once and, when there are exactly two roots, records
 * an app-specific download folder on the secondary root. Chapter, page and novel-save paths go
 * under the current download path, read from a preference and resolved by getCurrentDownLoadPath.
 * Read paths, when the root count is not one, prefer an existing entry under the fixed external
 * folder and otherwise fall back to the secondary-root folder. Novel chapters are stored under the
 * MD5 digest of their chapter key.
 */
package com.fenvitec.boluofan.support;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.joycommon.utils.MD5;
import com.fenvitec.joycommon.utils.MLog;

import java.io.File;
import java.util.List;

public class DownLoadPathHelper {
	public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static final String EXTERNAL_PATH = EXTERNAL_DIR + "/Fenvitec/download/";
	/**
	 * Set only by setPathList when exactly two roots exist; it is static, so it outlives the
	 * instance, and it stays empty otherwise.
	 */
	private static String SD_PATH = "";
	private String internalPath;
	private String currentPath;
	private List<String> pathList;
	public static final String TAG = "DownLoadPathHelper";
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private static volatile DownLoadPathHelper instance;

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
		List<String> pathList = FileBusiUtils.getExternalSdCardPath();
		setPathList(pathList);
	}

	public String getInternalPath() {
		// Resolved once from ConstantValue.DOWN_LOAD_DIR, creating the directory if needed; a
		// later setInternalPath overrides it.
		if(internalPath == null || internalPath.equals("")){
			internalPath = ConstantValue.DOWN_LOAD_DIR;
			if (!TextUtils.isEmpty(internalPath)) {
				File internalFilePath = new File(internalPath);
				if (!internalFilePath.exists()) {
					internalFilePath.mkdirs();
				}
			}
		}
		return internalPath;
	}

	public void setInternalPath(String internalPath) {
		this.internalPath = internalPath;
	}


	public String getCurrentDownLoadPath() {
		if(currentPath == null || currentPath.equals("")){
			// The preference holds the raw root chosen in setCurrentDownLoadPath, so it is
			// resolved again here; the default EXTERNAL_DIR maps to the fixed external folder.
			currentPath = SharePrefUtil.getString(BLFApplication.getContext().getApplicationContext(), ConstantValue.CURRENT_DOWNLOAD_PATH,
					EXTERNAL_DIR);
			if (currentPath.equals(EXTERNAL_DIR)) {
				currentPath =  EXTERNAL_DIR + "/Fenvitec/download/";
			} else {
				// A stored value already containing download/ is used as is; any other root gets
				// the app-specific suffix from getSDPath.
				if (!currentPath.contains("download/")) {
					currentPath = getSDPath(currentPath);
				}
			}
		}
		MLog.e(TAG, "currentPath:" + currentPath);
		return currentPath;
	}

	public String getDownloadComicModelPath(String opsId) {
		checkPathList();
		String busiPath = "Comic/" + opsId;
		// With one root, everything goes under the current path. Otherwise an existing directory
		// under EXTERNAL_PATH wins, else the current path.
		if (pathList.size() == 1) {
			return getCurrentDownLoadPath() + busiPath;
		} else {
			String externalPath = EXTERNAL_PATH + busiPath;
			File externalFile = new File(externalPath);
			if (externalFile.exists() && externalFile.isDirectory()) {
				return externalPath;
			} else {
				return getCurrentDownLoadPath() + busiPath;
			}
		}
	}


	/**
	 * Null or empty input is ignored. The unresolved path is what gets persisted, which is why the
	 * getter resolves it again after a restart.
	 */
	public void setCurrentDownLoadPath(String path) {
		if (path != null && !path.equals("")) {
			if(path.equals(EXTERNAL_DIR)){
				currentPath = ConstantValue.DOWN_LOAD_DIR;
			}else {
				currentPath = getSDPath(path);
			}
			File filePath = new File(currentPath);
			if(!filePath.exists()){
				filePath.mkdirs();
			}
			SharePrefUtil.saveString(BLFApplication.getContext().getApplicationContext(), ConstantValue.CURRENT_DOWNLOAD_PATH, path);
		}
	}



	@NonNull
	public String getSDPath(String path) {
		// Example: root /storage/ABCD gives /storage/ABCD/Android/data/<package>/files/download/;
		// the trailing separator lets callers append business paths directly.
		return path + File.separator + "Android/data/" + BLFApplication.getContext().getPackageName() + "/files/download/";
	}

	public List<String> getPathList() {
		return pathList;
	}

	public void setPathList(List<String> pathList) {
		this.pathList = pathList;
		if(pathList != null && pathList.size() == 2){
			// Each root other than EXTERNAL_DIR overwrites SD_PATH, so if both differ from it the
			// second one wins.
			for (int i = 0; i < pathList.size(); i++) {
				String path = pathList.get(i);
				if (!path.equals(EXTERNAL_DIR)) {
					SD_PATH = getSDPath(path);
				}
			}
		}
	}

	public String getDownloadComicChapterPath(String opsId, String chapterId) {
			String busiPath = "Comic/" + opsId + File.separator + chapterId;
			return getCurrentDownLoadPath() + busiPath;
	}

	public String getDeleteComicChapterPath(String opsId, String chapterId) {
		return getDownloadComicChapterPath(opsId, chapterId);
	}

	public String getDeleteNovelPath(String opsId) {
		return getNovelDownloadPath(opsId);
	}

	public String getDownloadComicPagePath(String opsId, String chapterId, String pageId) {
		String busiPath = "Comic/" + opsId + File.separator + chapterId + File.separator + pageId;
		return getCurrentDownLoadPath() + busiPath;
	}

	public String getReadComicPagePath(String opsId, String chapterId, String pageId) {
		checkPathList();
		if (pathList.size() == 1) {
			return getDownloadComicPagePath(opsId, chapterId, pageId);
		} else {
			String busiPath = "Comic/" + opsId + File.separator + chapterId + File.separator + pageId;
			String externalPath = EXTERNAL_PATH + busiPath;
			File externalFile = new File(externalPath);
			// A page counts as found only if the file exists and is non-empty, so a zero-length
			// file falls back to SD_PATH.
			if (externalFile.exists() && externalFile.length() > 0) {
				return externalPath;
			} else {
				return SD_PATH + busiPath;
			}
		}
	}

	/**
	 * 下载小说Path
	 */
	public String getNovelDownloadPath(String opsId) {
		checkPathList();
		String busiPath = "novel/" + opsId;
		String filebusiPath = getCurrentDownLoadPath() + busiPath;
		// Unlike the comic model path, the fallback when the root count is not one is SD_PATH, not
		// the current download path.
		if (pathList.size() == 1) {
			return filebusiPath;
		} else {
			String externalPath = EXTERNAL_PATH + busiPath;
			File externalFile = new File(externalPath);
			if (externalFile.exists() && externalFile.isDirectory()) {
				return externalPath;
			} else {
				return SD_PATH + busiPath;
			}
		}
	}

	/**
	 * 读取小说Path
	 */
	public String getNovelReadPath(String opsId, String chapterKey) {
		checkPathList();

		// The chapter file name is the MD5 digest of the chapter key, matching
		// getSaveNovelReadPath so a saved chapter is found again.
		String busiPath = "novel/" + opsId + "/" + MD5.getMessageDigest(chapterKey);
		String filebusiPath = getCurrentDownLoadPath() + busiPath;

		if (pathList.size() == 1) {
			return filebusiPath;
		} else {
			String externalPath = EXTERNAL_PATH + busiPath;
			File externalFile = new File(externalPath);
			if (externalFile.exists() && externalFile.length() > 0) {
				return externalPath;
			} else {
				return SD_PATH + busiPath;
			}
		}
	}

	/**
	 * 下载小说时保存Path
	 */
	public String getSaveNovelReadPath(String opsId, String chapterKey) {
		checkPathList();

		String busiPath = "novel/" + opsId + "/" + MD5.getMessageDigest(chapterKey);
		// No root check here: saves always target the current download path, whatever the root
		// count.
		String filebusiPath = getCurrentDownLoadPath() + busiPath;
		return filebusiPath;
	}


	/**
	 * 小说File是否存在
	 */
	public boolean isNovelFileExits(String opsId, String chapterKey) {
		// Existence is checked at the read path, so with several roots a non-empty file under the
		// external folder or SD_PATH counts too.
		String path = getNovelReadPath(opsId, chapterKey);
		File file = new File(path);
		if (file.exists() && file.length() > 0) {
			return true;
		}
		return false;
	}


	private void checkPathList() {
		// Reloads roots lazily if none are stored; the multi-root lookups read pathList.size()
		// right after this call.
		if (pathList == null) {
			List<String> pathList = FileBusiUtils.getExternalSdCardPath();
			setPathList(pathList);
		}
	}

}
