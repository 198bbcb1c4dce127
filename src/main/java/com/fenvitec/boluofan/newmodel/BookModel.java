/*
 * Response carrying a list of Book in datas, null until set; toString prints only that list.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;

import java.io.Serializable;
import java.util.List;

public class BookModel extends NewBaseModel implements Serializable {

    public List<Book> datas;

    @Override
    public String toString() {
        return "BookModel{" +
                "datas=" + datas +
                '}';
    }
}
