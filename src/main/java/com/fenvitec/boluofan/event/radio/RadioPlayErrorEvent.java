package com.fenvitec.boluofan.event.radio;

/**
 * Posted by RadioPlayService when playback fails: what/extra as MediaPlayer's OnErrorListener
 * gives them, or -1/-1 when there is nothing to play.
 */
public class RadioPlayErrorEvent {

    private int what;
    private int extra;

    public RadioPlayErrorEvent(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }
}
