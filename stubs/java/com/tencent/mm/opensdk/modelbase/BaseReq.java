/* Plain stand-in for the WeChat open SDK (not served): a request sent to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
