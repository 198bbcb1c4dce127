/*
 * Mutable holder of account fields that the setters fill step by step as the user moves between
 * pages. Being Serializable lets the whole object travel as one Intent extra.
 */
package com.fenvitec.boluofan.newbean.mobile;

import java.io.Serializable;

/**
 * Account data carried between the register / password-reset / login pages (Intent extra under
 * BEAN_NAME) and sent to /user/login. channel is a ConstantValue.Channel name.
 */
public class AccountInfoBean implements Serializable {

    /**
     * One shared constant for the extra's key keeps the putting and the reading side matched.
     */
    public static final String BEAN_NAME = "AccountInfoBean";

    private String userId;
    private String account;
    /**
     * Kept as a plain String and serialized with the rest of the bean whenever the bean is passed
     * as an extra.
     */
    private String password;
    private String mobile;
    private String authCode;
    private String channel;
    private String nickName;
    private String profileUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * nickName and profileUrl have no setter in this class, so code can read them but not assign
     * them. They stay null unless field-level deserialization fills them.
     */
    public String getNickName() {
        return nickName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }
}
