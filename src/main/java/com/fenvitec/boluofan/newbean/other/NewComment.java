/*
 * Serializable record of one new comment: id, nested Author, content, creation time, floor number,
 * publish state and the ReplyTo it answers, all public.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class NewComment implements Serializable {
    /**
     * id : 评论ID
     * author : 评论作者
     * content : 内容
     * createTime : 评论创建时间
     * floorNumber : 楼层
     * replyTo : {"content":"回复的内容,
     *          id":"回复的ID",
     *          publishStatus":"发布状态，APPROVE", floorNumber":"回复的楼层号"}
     */
    public String id;

    public Author author;

    public String content;

    public String createTime;
    public String floorNumber;
    public String publishStatus;
  /**
   * Null when unset; toString then prints replyTo=null.
   */
  public ReplyTo replyTo;


    @Override
    public String toString() {
        // Omits publishStatus; author shows as Object's default text because Author does not
        // override toString.
        return "NewComment{" +
                "id='" + id + '\'' +
                ", author=" + author +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", floorNumber='" + floorNumber + '\'' +
                ", replyTo=" + replyTo +
                '}';
    }
}
