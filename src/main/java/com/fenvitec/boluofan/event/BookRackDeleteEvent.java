/*
 * An empty message type whose only information is its class; it has no fields.
 */
package com.fenvitec.boluofan.event;

//书架删除事件
public class BookRackDeleteEvent {
    public BookRackDeleteEvent(){

    }
}
