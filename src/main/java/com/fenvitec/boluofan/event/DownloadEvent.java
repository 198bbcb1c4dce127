/*
 * Defines download messages as nested types: status changes at page, chapter and model level carry
 * string ids plus a downStatus string, while others carry a flag, a list of model infos, a chapter
 * map, or nothing at all. Empty types such as StopAllDownloadEvent signal only by which class is
 * sent.
 */
package com.fenvitec.boluofan.event;

import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;
import java.util.Map;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class DownloadEvent {

    // move to downLoadInfo
    public static class SaveDownLoadInfosEvent {
        public SaveDownLoadInfosEvent(boolean isSave) {
            this.isSave =isSave;
        }

        public boolean isSave;

    }

    //update cardoon  list fragment
    public static class ChangeDownLoadPageStatusEvent {

        // wait downing pause success error
        public String downStatus;

        public String pageId;

        public String chapterId;

        /**
         * All three arguments are strings, so this order (page, status, chapter) differs from the
         * chapter and model events, and swapped arguments still compile.
         */
        public ChangeDownLoadPageStatusEvent(String pageId, String downStatus, String chapterId) {
            this.chapterId = chapterId;
            this.downStatus = downStatus;
            this.pageId = pageId;
        }

        @Override
        public String toString() {
            // Builds the text through GZUtils.class2String instead of listing the fields here.
            return GZUtils.class2String(this);
        }
    }

    //update cardoon  list fragment
    public static class ChangeDownLoadChapterStatusEvent {

        public String opsId; //id

        public String chapterId;

        // wait downing pause success error
        public String downStatus;


        /**
         * Argument order is chapter id, status, then opsId, unlike the page event, which starts
         * with the page id.
         */
        public ChangeDownLoadChapterStatusEvent(String chapterId, String downStatus, String opsId) {
            this.chapterId = chapterId;
            this.downStatus = downStatus;
            this.opsId = opsId;
        }
    }


    //update cardoon  list fragment
    public static class ChangeDownLoadModelStatusEvent {
        public String opsId; //id

        // wait downing pause success error
        public String downStatus;

        /**
         * Takes the status first and the opsId second.
         */
        public ChangeDownLoadModelStatusEvent(String downStatus, String opsId) {
            this.downStatus = downStatus;
            this.opsId = opsId;
        }
    }

    public static class DeleteChapterEvent {
        public DeleteChapterEvent(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public boolean isDelete;

    }


    public static class CartoonFragmentMainUpdate {
        public CartoonFragmentMainUpdate(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }
        public boolean isUpdate;

    }

    //move to downLoadInfo
    public static class CartoonFragmentRomoveBoook {
        public List<DownLoadModelInfo> modelInfoList;

        /**
         * Keeps the caller's list reference, so later changes to that list are visible through
         * this event.
         */
        public CartoonFragmentRomoveBoook(List<DownLoadModelInfo> modelInfoList) {
            this.modelInfoList = modelInfoList;

        }
    }

    /**
     * Has no fields; the class itself is the whole message.
     */
    public static class MoveDataEvent {


    }


    //stop all download task
    public static class StopAllDownloadEvent {


    }


    //auto continue download
    public static class AutoContinueDownloadEvent {


    }

    //error download chapter page
    public static class RedownloadNovelEvent {


        /**
         * Stores the given model info by reference.
         */
        public RedownloadNovelEvent(DownLoadModelInfo downLoadModelInfo) {
            this.downLoadModelInfo = downLoadModelInfo;
        }
        public DownLoadModelInfo downLoadModelInfo;

    }

    //error download chapter
    public static class RedownloadNovelChapterEvent {


        /**
         * Stores the given map reference; its keys are Integer and its values Chapter objects.
         */
        public RedownloadNovelChapterEvent(Map<Integer, Chapter> downloadedChapters) {
            this.downloadedChapters = downloadedChapters;
        }

        public Map<Integer, Chapter> downloadedChapters;

    }

}
