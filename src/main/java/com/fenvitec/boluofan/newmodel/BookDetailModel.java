/*
 * Response wrapping one Book in data, created up front so data is non-null on a new object.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;

public class BookDetailModel extends NewBaseModel {

    public Book data=new Book();

    @Override
    public String toString() {
        return "BookDetailBean{" +
                "data=" + data +
                '}';
    }
}
