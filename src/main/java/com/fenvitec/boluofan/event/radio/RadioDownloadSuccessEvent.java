/*
 * Holds a single drama id string, which is null after the no-arg constructor until setDramaId
 * supplies one.
 */
package com.fenvitec.boluofan.event.radio;

public class RadioDownloadSuccessEvent {
    private String dramaId;

    public RadioDownloadSuccessEvent() {
    }

    public RadioDownloadSuccessEvent(String dramaId) {
        this.dramaId = dramaId;
    }

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }
}
