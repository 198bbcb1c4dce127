/*
 * An empty message type whose only information is its class.
 */
package com.fenvitec.boluofan.event;

public class HandleChangeBrightnessEvent {

    public HandleChangeBrightnessEvent() {

    }
}
