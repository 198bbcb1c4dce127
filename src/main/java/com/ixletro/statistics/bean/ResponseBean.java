package com.ixletro.statistics.bean;

/**
 * The server's answer to an upload: {"code":1000,"message":"…"}.
 */
public class ResponseBean {
    public int code;
    public String message;
}
