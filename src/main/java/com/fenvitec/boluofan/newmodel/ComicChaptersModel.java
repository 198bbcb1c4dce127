/*
 * Callers read getData().getList(), where data may be null. The ArrayList itself is returned, so a
 * caller's edits change this model's chapters.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.Chapter;

import java.util.ArrayList;

/**
 * Response of /comic/chapters: the comic's chapters under data.list.
 */
public class ComicChaptersModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<Chapter> list;

        public ArrayList<Chapter> getList() {
            return list;
        }
    }
}
