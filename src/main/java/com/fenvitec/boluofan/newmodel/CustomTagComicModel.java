/*
 * Response carrying a tag's id and name together with its list of Book.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;

import java.util.List;

public class CustomTagComicModel extends NewBaseModel {

    public List<Book> datas;
    public String id;
    public String tagName;

}
