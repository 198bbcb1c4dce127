/*
 * Plain bean for one cached book detail: a book id paired with the detail text, which
 * BookDetailCacheModelDao stores with bookId as the text primary key.
 */
package com.fenvitec.boluofan.cachemodel.model;

public class BookDetailCacheModel {
    private String bookId;
    private String bookDetail;

    public BookDetailCacheModel() {
    }

    /**
     * Leaves bookDetail null until it is set.
     */
    public BookDetailCacheModel(String bookId) {
        this.bookId = bookId;
    }

    public BookDetailCacheModel(String bookId, String bookDetail) {
        this.bookId = bookId;
        this.bookDetail = bookDetail;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(String bookDetail) {
        this.bookDetail = bookDetail;
    }
}
