/*
 * Callback type whose one method passes the implementer two int values, offset and responce.
 */
package com.fenvitec.boluofan.support;

public interface CircleNetworkResponceListener {
    public void onResponce(int offset, int responce);

}
