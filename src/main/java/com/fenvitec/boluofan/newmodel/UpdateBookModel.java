package com.fenvitec.boluofan.newmodel;

/**
 * Response of /bookshelf/unreadCount: data is the number of bookshelf books with unread updates.
 */
public class UpdateBookModel extends NewBaseModel {

    private int data;

    public int getData() {
        return data;
    }
}
