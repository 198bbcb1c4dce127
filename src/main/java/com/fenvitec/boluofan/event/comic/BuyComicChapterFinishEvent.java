/*
 * Mutable holder for one comic chapter purchase result: an int code, book and chapter id strings,
 * and two flags. The five-argument constructor fills every field. After the no-arg constructor the
 * ids are null, the code is 0 and both flags are false until the setters run.
 */
package com.fenvitec.boluofan.event.comic;

public class BuyComicChapterFinishEvent {

    private int code;
    private String bookId;
    private String chapterId;
    private boolean isAutoBuy;
    private boolean isClick;

    public BuyComicChapterFinishEvent() {
    }

    public BuyComicChapterFinishEvent(int code, String bookId, String chapterId,boolean isAutoBuy,boolean isClick) {
        this.code = code;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.isAutoBuy = isAutoBuy;
        this.isClick = isClick;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public boolean isAutoBuy() {
        return isAutoBuy;
    }

    /**
     * The boolean setters drop the is prefix, matching the isAutoBuy and isClick getter names in
     * JavaBean style.
     */
    public void setAutoBuy(boolean autoBuy) {
        isAutoBuy = autoBuy;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
