/*
 * Distinct integer codes 100 to 104, one for each share target named by its field.
 */
package com.fenvitec.boluofan.support.constant;

public class ShareChannel {
    public static final int QQ_FRIEND = 100;
    public static final int WX_FRIEND = 101;
    public static final int WX = 102;
    public static final int QQ_ZONE = 103;
    public static final int WEIBO =104;
}
