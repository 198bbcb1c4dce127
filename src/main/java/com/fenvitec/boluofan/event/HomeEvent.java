/*
 * Defines the empty nested type ReLoadDataEvent, which carries no data beyond its class.
 */
package com.fenvitec.boluofan.event;

public class HomeEvent {
    public static class ReLoadDataEvent {

        public ReLoadDataEvent() {

        }
    }
}
