/*
 * Plain serializable bean for one history row. Its nine fields match, in order, the nine columns
 * that HistoryModelDao binds and reads, and every accessor only stores or returns a field. The
 * one-argument constructor sets only opsId, the table's key, and leaves the other fields at Java
 * defaults (null, 0 or false). The full constructor is the one the DAO calls when it builds an
 * object from a row.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class HistoryModel implements Serializable {

        private String opsId;
        private String title;
        private String opsType;
        private String coverKey;
        /**
         * readIndex is an int here but is stored in an INTEGER column through bindLong, so any int
         * value round-trips unchanged.
         */
        private int readIndex;
        private String userId;
        /**
         * chapterSize is held as text, not a number. It and title are the only two fields the DAO
         * allows to stay null when a row is saved.
         */
        private String chapterSize;
        private long updateTime;
        /**
         * The DAO stores this as 1 or 0, and any nonzero value read back becomes true.
         */
        private boolean uploadStatus;
        public HistoryModel() {
        }
    public HistoryModel(String opsId) {
        this.opsId = opsId;
    }

    public HistoryModel(String opsId, String title, String opsType, String coverKey, int readIndex, String userId, String chapterSize, long updateTime, boolean uploadStatus) {
        this.opsId = opsId;
        this.title = title;
        this.opsType = opsType;
        this.coverKey = coverKey;
        this.readIndex = readIndex;
        this.userId = userId;
        this.chapterSize = chapterSize;
        this.updateTime = updateTime;
        this.uploadStatus = uploadStatus;
    }

    public String getOpsId() {
            return opsId;
        }

        public void setOpsId(String opsId) {
            this.opsId = opsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOpsType() {
            return opsType;
        }

        public void setOpsType(String opsType) {
            this.opsType = opsType;
        }

        public String getCoverKey() {
            return coverKey;
        }

        public void setCoverKey(String coverKey) {
            this.coverKey = coverKey;
        }

        public int getReadIndex() {
            return readIndex;
        }

        public void setReadIndex(int readIndex) {
            this.readIndex = readIndex;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getChapterSize() {
            return chapterSize;
        }

        public void setChapterSize(String chapterSize) {
            this.chapterSize = chapterSize;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public boolean getUploadStatus() {
            return uploadStatus;
        }

        public void setUploadStatus(boolean uploadStatus) {
            this.uploadStatus = uploadStatus;
        }
}
