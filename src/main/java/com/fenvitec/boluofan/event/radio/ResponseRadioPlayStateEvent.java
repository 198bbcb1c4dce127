/*
 * Wraps one RadioPlayStateEvent in a separate type. The instance is kept by reference, so changes
 * made to it after wrapping are visible through the getter.
 */
package com.fenvitec.boluofan.event.radio;

public class ResponseRadioPlayStateEvent {
    private RadioPlayStateEvent mRadioPlayStateEvent;

    public ResponseRadioPlayStateEvent() {
    }

    public ResponseRadioPlayStateEvent(RadioPlayStateEvent radioPlayStateEvent) {
        mRadioPlayStateEvent = radioPlayStateEvent;
    }

    public RadioPlayStateEvent getRadioPlayStateEvent() {
        return mRadioPlayStateEvent;
    }

    public void setRadioPlayStateEvent(RadioPlayStateEvent radioPlayStateEvent) {
        mRadioPlayStateEvent = radioPlayStateEvent;
    }
}
