/*
 * Chapter-management event that reuses the inherited resultCode field; the one-argument
 * constructor stores a code such as RESULT_CODE_CHAPTER_UPLOAD_FINISH.
 */
package com.fenvitec.boluofan.newbean.novel.contribute;

/**
 * 章节管理事件内容类
 */

public class NovelEventChapterManagerBean extends BaseNovelEventBean {
    public static final int RESULT_CODE_CHAPTER_UPLOAD_FINISH = 1704251039;

    public NovelEventChapterManagerBean() {
    }

    public NovelEventChapterManagerBean(int resultCode) {
        this.resultCode = resultCode;
    }

}
