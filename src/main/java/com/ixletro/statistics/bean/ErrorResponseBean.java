package com.ixletro.statistics.bean;

/**
 * Why an upload failed: the server's code and message, or code 0 and the network error's message.
 */
public class ErrorResponseBean {
    public int code;
    public String message;

    public ErrorResponseBean(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
