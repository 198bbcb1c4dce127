/* Plain stand-in for the Alibaba Baichuan trade SDK (not served): trade result type. */
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
