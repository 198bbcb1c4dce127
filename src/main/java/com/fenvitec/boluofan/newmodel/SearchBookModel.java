/*
 * Response carrying a list of Book under the field name data rather than datas; it is null until
 * set.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;

import java.util.List;

public class SearchBookModel extends NewBaseModel {

    public List<Book> data;

    @Override
    public String toString() {
        return "SearchBookModel{" +
                "data=" + data +
                '}';
    }
}
