/*
 * Reports a network change as the current and previous status codes, each meant to be one of the
 * constants below.
 */
package com.fenvitec.boluofan.event;

public class NetworkEvent {

    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_NO_CONNECT = 3;

    public int status;

    public int oldStatus;

    public NetworkEvent(int currentStatus, int oldStatus) {
        this.status = currentStatus;
        this.oldStatus = oldStatus;
    }
}
