/* Plain stand-in for the WeChat open SDK (its payment service can't be had here): a request sent to
 * WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
