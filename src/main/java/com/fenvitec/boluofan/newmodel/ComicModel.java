/*
 * Response carrying a list of Book, pre-created as an empty ArrayList, and an int count that
 * toString leaves out.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;

import java.util.ArrayList;
import java.util.List;

public class ComicModel extends NewBaseModel {

    public List<Book> datas = new ArrayList<Book>();

    public int count;


    @Override
    public String toString() {
        return "ComicModel{" +
                "datas=" + datas +
                '}';
    }
}
