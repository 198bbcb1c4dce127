/*
 * Serializable record of one comment: author details, content, the content and floor of the
 * comment it replies to, and the publish and reply states, all as public strings.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class Comment implements Serializable{
    /**
     * 评论
     * createTime":"创建时间",
     * replyContent":"回复评论的内容",
     * replyFLoorNumber":"回复评论的楼层",
     * replyStatus":"回复状态,READ 或者 UNREAD",
     * publishStatus":"发布状态，APPROVE是审核通过，
     * ",
     * sex":"性别",
     * signType":"认证类型",
     * content":"评论内容"，
     * feedId":"目标ID",
     * authorId":"创建人id"
     * floorNumber":"楼层",
     */
    public String authorId;
    public String commentId;
    public String feedId;
    public String nickName;
    public String profileUrl;
    public String sex;
    public String signType;
    public String content;
    public String replyContent;
    /**
     * Floor numbers are strings, so ordering comments by floor needs numeric conversion; as text,
     * "11" comes before "9".
     */
    public String replyFloorNumber;
    public String floorNumber;
    public String publishStatus;
    /**
     * Raw reply-state string; no constants for its values are defined here.
     */
    public String replyStatus;
    public String createTime;

    @Override
    public String toString() {
        // Prints every field in quotes, so a null field appears as 'null'.
        return "Comment{" +
                "authorId='" + authorId + '\'' +
                ", commentId='" + commentId + '\'' +
                ", feedId='" + feedId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", sex='" + sex + '\'' +
                ", signType='" + signType + '\'' +
                ", content='" + content + '\'' +
                ", replyContent='" + replyContent + '\'' +
                ", replyFloorNumber='" + replyFloorNumber + '\'' +
                ", floorNumber='" + floorNumber + '\'' +
                ", publishStatus='" + publishStatus + '\'' +
                ", replyStatus='" + replyStatus + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
