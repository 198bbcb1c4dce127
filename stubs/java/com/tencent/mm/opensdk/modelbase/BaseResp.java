/* Plain stand-in for the WeChat open SDK (its payment service can't be had here): WeChat's answer
 * to a request. errCode 0 is done, -1 an error, -2 cancelled by the user. */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public int errCode;
    public String errStr;
}
