/*
 * Holds the string codes kept in the download database: Status values track where a download
 * stands and Type values tell which kind of content a row belongs to. DownLoadHelper writes these
 * strings into STATUS and OPS_TYPE columns and matches them both in raw SQL text and with equals,
 * so changing a value changes which existing rows the queries find.
 */
package com.fenvitec.boluofan.downloadmodel.utils;

public class DownLoadConstants {
    public static final class Status {
        /**
         * 等待下载状态
         */
        public static final String WAIT = "WAIT";
        /**
         * 正在下载状态
         */
        public static final String DOWNING = "DOWNING";
        /**
         * 下载成功状态
         */
        public static final String SUCCESS = "SUCCESS";
        /**
         * 下载失败状态
         */
        public static final String FAILURE = "FAILURE";
        /**
         * 暂停下载状态
         */
        public static final String PAUSE = "PAUSE";
        /**
         * 空状态（初始化）
         */
        public static final String EMPTY_STATUS = "EMPTY_STATUS";
    }

    public static final class Type {
        /**
         * 小说
         */
        public static final String NOVEL = "NOVEL";
        /**
         * 漫画
         */
        public static final String CARTOON = "CARTOON";
        /**
         * 电视剧或动画
         */
        public static final String DRAMA = "DRAMA";

    }
}
