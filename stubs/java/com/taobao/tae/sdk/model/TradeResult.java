/* Plain stand-in for the Taobao TAE SDK (not served): trade result type. */
package com.taobao.tae.sdk.model;

public class TradeResult {
}
