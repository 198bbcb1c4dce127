/*
 * Plain holder of four strings for one user, namely id, icon, extra and nick, filled through the
 * all-fields constructor in that order or through setters; no value is checked, so null is kept as
 * given.
 */
package com.fenvitec.boluofan.cachemodel.model;

/**
 * Cached profile (icon, nick, extra) of one user, keyed by userId.
 */
public class UserProfileInfoCacheModel {

    private String userId;
    private String icon;
    private String extra;
    private String nick;

    public UserProfileInfoCacheModel() {
    }

    public UserProfileInfoCacheModel(String userId, String icon, String extra, String nick) {
        this.userId = userId;
        this.icon = icon;
        this.extra = extra;
        this.nick = nick;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
