/*
 * Builds, replaces and updates download records for a novel, saving them through the shared
 * DownLoadHelper and finding them by novel id. addDownloadModel fills a new record with the
 * novel's JSON, its chapters' JSON and its counts, then saves it in waiting status.
 * clearAndReAddDownloadModel first passes the existing record to NovelUtil.deleteNovel and then
 * adds a new one. refreshDownloadModel rewrites only the stored chapter list.
 */
package com.fenvitec.boluofan.support.utils.model;

import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadConstants;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.NovelUtil;

public class DownloadModelUtil {

    public static void deleteDownloadModel(){

    }
    public static DownLoadModelInfo addDownloadModel(Novel novel){
        // A null novel returns null and saves nothing. Otherwise novel.chapters must be non-null,
        // because its size and elements are read.
        if (novel!=null) {
            DownLoadModelInfo downloadInfo = new DownLoadModelInfo();
            downloadInfo.setOpsId(novel.novelId);
            downloadInfo.setOpsName(novel.novelName);
            downloadInfo.setOpsType(DownLoadConstants.Type.NOVEL);
            downloadInfo.setModelData(JSONHelper.getInstance().toJson(novel));
            downloadInfo.setCoverKey(novel.coverKey);
            downloadInfo.setStartTime(System.currentTimeMillis());
            downloadInfo.setChapters(JSONHelper.getInstance().toJson(novel.chapters));
            downloadInfo.setStatus(DownLoadConstants.Status.WAIT);
            downloadInfo.setCount(novel.chapters.size());
            downloadInfo.setFinishCount(0);
            long countBytes = 0;
            for (int i=0;i<novel.chapters.size();i++){
                countBytes = countBytes + novel.chapters.get(i).chapterSize;
            }
            // The stored total is four times the sum of the chapterSize values: chapters of 100
            // and 250 sum to 350, which is stored as 1400.
            downloadInfo.setCountBytes(countBytes*4);
            DownLoadHelper.getInstance().saveDownLoadModelInfo(downloadInfo);
            return downloadInfo;
        }
        return null;
    }


    public static DownLoadModelInfo clearAndReAddDownloadModel(Novel novel){
        DownLoadModelInfo downLoadModelInfo = DownLoadHelper.getInstance().getDownLoadModelInfo(novel.novelId);
        NovelUtil.deleteNovel(downLoadModelInfo);
        return addDownloadModel(novel);
    }

    public static void refreshDownloadModel(Novel novel){

        DownLoadModelInfo downLoadModelInfo = DownLoadHelper.getInstance().getDownLoadModelInfo(novel.novelId);
        // Only the chapters JSON changes; count, finishCount and countBytes keep their earlier
        // values even if the chapter list has grown or shrunk.
        downLoadModelInfo.setChapters(JSONHelper.getInstance().toJson(novel.chapters));
        DownLoadHelper.getInstance().saveDownLoadModelInfo(downLoadModelInfo);
    }
}
