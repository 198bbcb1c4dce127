/*
 * Wraps one PushModel in UnReadEvent as a public field set by the constructor.
 */
package com.fenvitec.boluofan.event;

import com.fenvitec.boluofan.model.PushModel;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class PushEvent {
    public static class UnReadEvent{

        public UnReadEvent(PushModel pushModel){
            this.pushModel =pushModel;
        }

        public PushModel pushModel;

    }
}
