/*
 * Serializable bean holding one cache entry: a numeric id, the strings AppId, cacheType and
 * textData, and an updateTime. Every accessor only reads or writes its own field. The constructors
 * set either nothing, only id, or all five fields.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class MainCacheModel implements Serializable {

        /**
         * id is a boxed Long so it can be null, unlike the primitive updateTime, which defaults to
         * 0.
         */
        private Long id;
        /**
         * The field keeps the capitalised name AppId, and its getter and setter use the same
         * spelling.
         */
        private String AppId;
        private long updateTime;
        private String cacheType;
        private String textData;

        public MainCacheModel() {
    }

    public MainCacheModel(Long id) {
        this.id = id;
    }

    public MainCacheModel(Long id, String AppId, long updateTime, String cacheType, String textData) {
        this.id = id;
        this.AppId = AppId;
        this.updateTime = updateTime;
        this.cacheType = cacheType;
        this.textData = textData;
    }

    public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getCacheType() {
            return cacheType;
        }

        public void setCacheType(String cacheType) {
            this.cacheType = cacheType;
        }

        public String getTextData() {
            return textData;
        }

        public void setTextData(String textData) {
            this.textData = textData;
        }
}
