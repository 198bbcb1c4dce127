/*
 * Queues background downloads of novel chapter files through the xUtils HTTP client. For each
 * chapter it deletes any file already at the target path. It then takes the request URL, the key
 * and the save path, the path coming from DownLoadPathHelper. Finally it starts a POST download
 * whose ManagerCallBack wraps a DownloadRequestCallBack tagged with the chapter. HTML chapters are
 * keyed by newChapterKey and TXT chapters by chapterKey.
 */
package com.fenvitec.boluofan.support.helper;

import com.fenvitec.boluofan.background.DownloadInfo;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.download.DownloadRequestCallBack;
import com.fenvitec.boluofan.support.listener.download.DownloadUIRefreshCallback;
import com.fenvitec.boluofan.support.listener.download.ManagerCallBack;
import com.fenvitec.boluofan.support.manager.HttpUtilsManager;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Description: 小说后台下载处理类
 */

public class NovelDownloadHelper {

    public NovelDownloadHelper() {

    }

    /**
     * Runs from startPos to the end of the list, skipping null chapters and those without novelId
     * or chapterKey; each remaining chapter becomes its own request.
     */
    public void downloadChaptersInBackGround(ArrayList<Chapter> chapterList, int startPos, DownloadUIRefreshCallback downloadCallback) {
        for (int i = startPos; i < chapterList.size(); i++) {
            Chapter chapter = chapterList.get(i);
            if (chapter != null && chapter.novelId != null && chapter.chapterKey != null) {
                this.downloadChapterInBackGround(chapter, downloadCallback);
            }
        }
    }

    public void downloadChapterInBackGround(Chapter chapter, DownloadUIRefreshCallback downloadCallback) {
        // Removing the old file first means the download, started with autoResume on, finds no
        // earlier file at the save path.
        this.deleteFileIfExists(chapter);
        String[] downloadInfo = this.getDownLoadInfos(chapter);
        DownloadRequestCallBack callBack = new DownloadRequestCallBack(downloadCallback);
        callBack.setUserTag(chapter);
        // Index 0 is the URL, 1 the key used as the file name and 2 the save path. Downloads
        // resume automatically and are never renamed.
        this.addNewDownload(downloadInfo[0], downloadInfo[1], downloadInfo[2], true, false, callBack);
    }

    private void addNewDownload(String path, String filename, String saveName, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(path);
        downloadInfo.setAutoRename(autoRename);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setFileName(filename);
        downloadInfo.setFileSavePath(saveName);
        ManagerCallBack managerCallBack = new ManagerCallBack(downloadInfo, callBack);
        // POST with no request parameters. The returned handler and its state are then recorded on
        // the DownloadInfo that ManagerCallBack already holds.
        HttpHandler<File> handler = HttpUtilsManager.getInstance().getUtils().download(HttpRequest.HttpMethod.POST, path, saveName, null, autoResume, autoRename, managerCallBack);
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState());
    }

    public boolean deleteFileIfExists(Chapter chapter) {
        String downLoadPath = "";
        String novelType = NovelUtil.getNovelType(chapter);
        if (novelType.equals(ConstantKey.NovelType.HTML)) {
            downLoadPath = DownLoadPathHelper.getInstance().getNovelDownloadPath(chapter.novelId, chapter.newChapterKey, novelType);
        } else if (novelType.equals(ConstantKey.NovelType.TXT)) {
            downLoadPath = DownLoadPathHelper.getInstance().getNovelDownloadPath(chapter.novelId, chapter.chapterKey, novelType);
        }

        File file = new File(downLoadPath);
        // Returns false when nothing was there. An unrecognised novel type leaves the path empty,
        // which names no existing file, so nothing is deleted.
        return !file.exists() ? false : file.delete();
    }


    /**
     * One key chooses both the URL, ConstantValue.ConfigInfo.IMAGEURL + key, and the save path, so
     * both refer to the same chapter.
     */
    public String[] getDownLoadInfos(Chapter chapter) {
        String key = "";
        String novelType = NovelUtil.getNovelType(chapter);
        if (novelType.equals(ConstantKey.NovelType.HTML)) {
            key = chapter.newChapterKey;
        } else if (novelType.equals(ConstantKey.NovelType.TXT)) {
            key = chapter.chapterKey;
        }
        String downLoadPath = DownLoadPathHelper.getInstance().getNovelDownloadPath(chapter.novelId, key, novelType);
        String url = ConstantValue.ConfigInfo.IMAGEURL + key;
        return new String[]{url, key, downLoadPath};
    }


}
