/*
 * Holds a user's profile and counters as public fields. Nearly every string field starts as "",
 * isFocus starts as "false", and showFavorite starts as true. A fresh instance therefore gives an
 * empty string rather than null for any field not yet filled, unless something later assigns null.
 */
package com.fenvitec.boluofan.newbean.login;

import java.io.Serializable;

public class User implements Serializable {
    public String userId = "";
    public String nickName = "";
    public String profileUrl = "";
    public String backgroundPic = "";
    public String signature = "";
    /**
     * The counts here and below are strings, not numbers. Any arithmetic or comparison must parse
     * them first, and that parse fails on the "" default.
     */
    public String feedCount = "";
    public String albumCount = "";
    public String favoriteFeedCount = "";
    public String favoriteBookCount = "";
    public String favoriteNovelCount = "";
    public String favoriteVideoCount = "";
    /**
     * 关注数
     */
    public String focusCount = "";
    /**
     * A primitive boolean that defaults to false, unlike fansCount and newFansCount, which stay
     * strings.
     */
    public boolean newFans;
    public String fansCount = "";
    public String newFansCount = "";
    public String signType = "";
    public String certificate = "";
    public String firstLogin = "";
    public String authorities = "";
    public String sex = "";
    public String age = "";
    public String birthday = "";
    public String opsPosition = "";
    /**
     * Stored as the text "false" or some other string, not a boolean, so checks must compare
     * strings.
     */
    public String isFocus = "false";
    public String carrotBalance = "";

    public String mobilePhone = "";
    public String qq = "";
    public String weixin = "";
    public String weibo = "";
    //是否展示收藏
    public boolean showFavorite = true;

    @Override
    public String toString() {
        // Lists every field in declaration order, with the contact fields and showFavorite last.
        return "User{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", backgroundPic='" + backgroundPic + '\'' +
                ", signature='" + signature + '\'' +
                ", feedCount='" + feedCount + '\'' +
                ", albumCount='" + albumCount + '\'' +
                ", favoriteFeedCount='" + favoriteFeedCount + '\'' +
                ", favoriteBookCount='" + favoriteBookCount + '\'' +
                ", favoriteNovelCount='" + favoriteNovelCount + '\'' +
                ", favoriteVideoCount='" + favoriteVideoCount + '\'' +
                ", focusCount='" + focusCount + '\'' +
                ", newFans=" + newFans +
                ", fansCount='" + fansCount + '\'' +
                ", newFansCount='" + newFansCount + '\'' +
                ", signType='" + signType + '\'' +
                ", certificate='" + certificate + '\'' +
                ", firstLogin='" + firstLogin + '\'' +
                ", authorities='" + authorities + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", birthday='" + birthday + '\'' +
                ", opsPosition='" + opsPosition + '\'' +
                ", isFocus='" + isFocus + '\'' +
                ", carrotBalance='" + carrotBalance + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", qq='" + qq + '\'' +
                ", weixin='" + weixin + '\'' +
                ", weibo='" + weibo + '\'' +
                "showFavorite=" + showFavorite + '\'' +
                '}';
    }
}
