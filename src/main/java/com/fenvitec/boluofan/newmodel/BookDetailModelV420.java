/*
 * Wraps the comic one level deep, so callers read getData().getDetail() and must check data for
 * null when a response carries none.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;

/**
 * Response of /comic/detail: the comic under data.detail.
 */
public class BookDetailModelV420 extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private Book detail;

        public Book getDetail() {
            return detail;
        }
    }
}
