/*
 * Public-field serializable record of a user's id, nickname, profile URL, sex and sign type.
 */
package com.fenvitec.boluofan.newbean.other;

public class Author implements java.io.Serializable {
    public String userId;
    public String nickName;
    public String profileUrl;
    public String sex;
    public String signType;

}
