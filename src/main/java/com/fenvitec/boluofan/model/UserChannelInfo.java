/*
 * Serializable pair of two strings, a channel and its user info, with no checks, so either one may
 * be null.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

/**
 * Row of USER_CHANNEL_INFO, keyed by channel.
 */
public class UserChannelInfo implements Serializable {

    private String channel;
    private String userInfo;

    /**
     * The no-argument constructor leaves both fields null until the setters fill them.
     */
    public UserChannelInfo() {
    }

    public UserChannelInfo(String channel, String userInfo) {
        this.channel = channel;
        this.userInfo = userInfo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
