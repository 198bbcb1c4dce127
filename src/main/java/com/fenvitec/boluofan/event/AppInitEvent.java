/*
 * Defines an empty nested type, SendDataToServerEvent, that carries no data beyond its class.
 */
package com.fenvitec.boluofan.event;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class AppInitEvent {

    public static class SendDataToServerEvent{ }
}
