/*
 * One message-center entry. It pairs my content and id with the other party's content, id, avatar,
 * name and sex, plus a time, a floor number, a read flag, a sign type and the CommentType of the
 * item involved. toString prints every field, quoting strings and nesting metaData's own text.
 */
package com.fenvitec.boluofan.newbean.comment;

import java.io.Serializable;

/**
 * 消息中心
 */

public class MessageComment implements Serializable {

    public String createTime;
    /**
     * Stored as a string, so sorting without parsing compares text: "10" comes before "9".
     */
    public String floorNumber;
    public String id;
    public CommentType metaData;
    public String  myContent;  //我的内容
    public String  myId;       //我的Id
    public String  otherAvatar; //对方头像
    public String  otherContent; //对方内容
    public String  otherId;   //对方Id
    public String  otherNickName;//对方名称
    public String   otherSex;    //对方性别
    public boolean unread;  //是否读过
    // 签名类型 verified 认证 projected 星 blueVB 蓝 redVB 红
    public String  signType;

    @Override
    public String toString() {
        return "MessageComment{" +
                "createTime='" + createTime + '\'' +
                ", floorNumber='" + floorNumber + '\'' +
                ", id='" + id + '\'' +
                ", metaData=" + metaData +
                ", myContent='" + myContent + '\'' +
                ", myId='" + myId + '\'' +
                ", otherAvatar='" + otherAvatar + '\'' +
                ", otherContent='" + otherContent + '\'' +
                ", otherId='" + otherId + '\'' +
                ", otherNickName='" + otherNickName + '\'' +
                ", otherSex='" + otherSex + '\'' +
                ", unread=" + unread +
                ", signType='" + signType + '\'' +
                '}';
    }
}
