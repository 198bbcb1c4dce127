/*
 * Defines the empty nested type UpdateNextTimeEvent, which carries no data beyond its class.
 */
package com.fenvitec.boluofan.event;

public class VersionUpdateNextTimeEvent {

    public static class UpdateNextTimeEvent{

        public UpdateNextTimeEvent(){

        }
    }
}
