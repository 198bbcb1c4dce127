/*
 * Wraps one string, collectStr, in the nested CollectEvent.
 */
package com.fenvitec.boluofan.event;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class ComicEvent {

    public static class CollectEvent{
        public String collectStr;

        public CollectEvent(String collectStr){
            this.collectStr =collectStr;
        }
    }
}
