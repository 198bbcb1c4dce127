/*
 * Holder of a replied-to comment's id, content, floor number and publish state; toString prints
 * all four, starting with content.
 */
package com.fenvitec.boluofan.newbean.other;

public class ReplyTo {
    public String id;
    public String content;
    public String floorNumber;
    public String publishStatus;

    @Override
    public String toString() {
        return "ReplyTo{" +
                "content='" + content + '\'' +
                ", floorNumber='" + floorNumber + '\'' +
                ", id='" + id + '\'' +
                ", publishStatus='" + publishStatus + '\'' +
                '}';
    }
}
