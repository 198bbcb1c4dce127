/*
 * Describes one page as a Serializable bean: its own text id, the chapter and book ids it belongs
 * to, a key, an int index, a downstate flag and a long timestamp. PagesModelDao reads and writes
 * every field through the getters, setters and full constructor.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class PagesModel implements Serializable {
    private String pageId;
    private String chapterId;
    private String bookId;
    /**
     * Kept as a String here and stored in a TEXT column, unlike the int size held by the chapter
     * model.
     */
    private String chapterSize;
    private String pagekey;
    private int pageindex;
    private boolean downstate;
    private long timestamp;

    public PagesModel() {
    }

    /**
     * Sets only the id; the other strings stay null, and the PAGES_MODEL table's NOT NULL columns
     * reject the object until they are set.
     */
    public PagesModel(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Parameter order matches the PAGES_MODEL column order used by PagesModelDao.readEntity.
     */
    public PagesModel(String pageId, String chapterId, String bookId, String chapterSize, String pagekey, int pageindex, boolean downstate, long timestamp) {
        this.pageId = pageId;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterSize = chapterSize;
        this.pagekey = pagekey;
        this.pageindex = pageindex;
        this.downstate = downstate;
        this.timestamp = timestamp;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(String chapterSize) {
        this.chapterSize = chapterSize;
    }

    public String getPagekey() {
        return pagekey;
    }

    public void setPagekey(String pagekey) {
        this.pagekey = pagekey;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public boolean getDownstate() {
        return downstate;
    }

    public void setDownstate(boolean downstate) {
        this.downstate = downstate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
