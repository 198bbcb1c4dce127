package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;

import java.util.List;

/**
 * Response of GET /comics/purchases: one page of the comics bought automatically, in data.list.
 */
public class AutoBuyComicModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Book> list;

        public List<Book> getList() {
            return list;
        }
    }
}
