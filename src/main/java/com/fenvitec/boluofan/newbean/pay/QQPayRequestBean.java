/*
 * Mutable carrier of the eight values a QQ wallet payment call needs. Each getter returns exactly
 * what its setter stored, with no checks or conversion, so an unset String stays null and an unset
 * timeStamp stays 0.
 */
package com.fenvitec.boluofan.newbean.pay;

/**
 * QQ wallet pay order as PayUtil reads it from the server's XML; the fields of the QQ SDK's PayApi.
 */
public class QQPayRequestBean {

    private String appId;
    private String bargainorId;
    private String tokenId;
    private String pubAcc;
    private String nonce;
    /**
     * Held as a long, whereas WXPayRequestBean keeps its timestamp as a String. Converting between
     * the two is up to the caller.
     */
    private long timeStamp;
    /**
     * Stored as given, and nothing here checks it against the other fields.
     */
    private String sig;
    private String sigType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBargainorId() {
        return bargainorId;
    }

    public void setBargainorId(String bargainorId) {
        this.bargainorId = bargainorId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPubAcc() {
        return pubAcc;
    }

    public void setPubAcc(String pubAcc) {
        this.pubAcc = pubAcc;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getSigType() {
        return sigType;
    }

    public void setSigType(String sigType) {
        this.sigType = sigType;
    }
}
