package com.ixletro.statistics.bean;

/**
 * Values of the text columns of a statistics record (UploadInfoModel).
 */
public class UploadInfoBean {

    /**
     * eventType: what the record measures.
     */
    public enum EventType {
        FINISH_READ, READING, AD, TAB
    }

    /**
     * tabId: the home tab shown.
     */
    public enum HomeTabId {
        HOME_TAB, CIRCLE_TAB, MYSELF_TAB, BOOKSHELF_TAB
    }

    /**
     * opsType: the kind of content or ad the record is about.
     */
    public enum OpsType {
        CHAPTER_FINISH_ADS, FINISH_ADS, ALERT_ADS, SPLASH_SCREEN_AD, POSTER_ADS, CIRCLE_ADS, SEARCH_AD, NOVEL, CARTOON
    }
}
