package com.fenvitec.boluofan.newbean.radio;

/**
 * Play state the radio service reports to the play screen: position and duration in ms, and the
 * buffered share of the track in percent (0-100).
 */
public class RadioPlayInfoBean {

    private int currentPosition;
    private int duration;
    private int bufferingPercent;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBufferingPercent() {
        return bufferingPercent;
    }

    public void setBufferingPercent(int bufferingPercent) {
        this.bufferingPercent = bufferingPercent;
    }
}
