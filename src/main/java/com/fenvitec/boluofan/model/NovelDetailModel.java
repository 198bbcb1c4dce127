/*
 * Holds one novel's details as a plain Serializable bean, read and written by NovelDetailModelDao
 * through its getters, setters and full constructor. Only isFavorites is a nullable wrapper, so it
 * alone can be left unknown, while downstate and the three counts default to false and 0.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class NovelDetailModel implements Serializable {
    private String novelid;
    private String chapters;
    private String novelsize;
    private String novelname;
    private String authorname;
    private String coverkey;
    private String brief;
    private int commentnum;
    private String uploader;
    private int chapternum;
    private int downnum;
    private boolean downstate;
    /**
     * Boxed so that null can mean not set; the DAO stores null as a NULL column and reads NULL
     * back as null rather than false.
     */
    private Boolean isFavorites;

    /**
     * Leaves every field at its default: null strings, 0 counts, false downstate and null
     * isFavorites.
     */
    public NovelDetailModel() {
    }

    /**
     * Sets only the key; the other string fields stay null, so such an object cannot be inserted
     * as it is into the table, whose text columns are all NOT NULL.
     */
    public NovelDetailModel(String novelid) {
        this.novelid = novelid;
    }

    /**
     * Argument order matches the table's column order, so NovelDetailModelDao.readEntity can pass
     * cursor values in sequence; changing this order means changing that call too.
     */
    public NovelDetailModel(String novelid, String chapters, String novelsize, String novelname, String authorname, String coverkey, String brief, int commentnum, String uploader, int chapternum, int downnum, boolean downstate, Boolean isFavorites) {
        this.novelid = novelid;
        this.chapters = chapters;
        this.novelsize = novelsize;
        this.novelname = novelname;
        this.authorname = authorname;
        this.coverkey = coverkey;
        this.brief = brief;
        this.commentnum = commentnum;
        this.uploader = uploader;
        this.chapternum = chapternum;
        this.downnum = downnum;
        this.downstate = downstate;
        this.isFavorites = isFavorites;
    }

    public String getNovelid() {
        return novelid;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    public String getChapters() {
        return chapters;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public String getNovelsize() {
        return novelsize;
    }

    public void setNovelsize(String novelsize) {
        this.novelsize = novelsize;
    }

    public String getNovelname() {
        return novelname;
    }

    public void setNovelname(String novelname) {
        this.novelname = novelname;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getCoverkey() {
        return coverkey;
    }

    public void setCoverkey(String coverkey) {
        this.coverkey = coverkey;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public int getChapternum() {
        return chapternum;
    }

    public void setChapternum(int chapternum) {
        this.chapternum = chapternum;
    }

    public int getDownnum() {
        return downnum;
    }

    public void setDownnum(int downnum) {
        this.downnum = downnum;
    }

    /**
     * Named getDownstate rather than isDownstate; the DAO calls it by this name.
     */
    public boolean getDownstate() {
        return downstate;
    }

    public void setDownstate(boolean downstate) {
        this.downstate = downstate;
    }

    public Boolean getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(Boolean isFavorites) {
        this.isFavorites = isFavorites;
    }
}
