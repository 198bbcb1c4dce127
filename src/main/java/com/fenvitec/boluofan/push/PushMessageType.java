/*
 * String constants for the pushMessageType value read from the extra JSON.
 */
package com.fenvitec.boluofan.push;

/**
 * app推送消息类型
 */

public class PushMessageType {
    public static final String NOTIFICATION = "NOTIFICATION";

    public static final String MESSAGE = "MESSAGE";
}
