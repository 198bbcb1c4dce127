/*
 * Response carrying a list of Book in datas; toString prints it under the prefix
 * CategoryBooksBean.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;

import java.util.List;

public class CategoryBooksModel extends NewBaseModel {

    public List<Book> datas;

    @Override
    public String toString() {
        return "CategoryBooksBean{" +
                "datas=" + datas +
                '}';
    }
}
