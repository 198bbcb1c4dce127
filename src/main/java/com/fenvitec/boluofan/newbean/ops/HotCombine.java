/*
 * Holds two public lists of MainNovelAndComic, novels and books, plus an order string left
 * unparsed; neither list is initialized, so each is null until assigned.
 */
package com.fenvitec.boluofan.newbean.ops;

import java.io.Serializable;
import java.util.ArrayList;

public class HotCombine implements Serializable {


    public ArrayList<MainNovelAndComic> novels;
    public ArrayList<MainNovelAndComic> books;
    public String order;

    @Override
    public String toString() {
        return "OpsHot{" +
                "novels=" + novels +
                ", books=" + books +
                ", order='" + order + '\'' +
                '}';
    }


}
