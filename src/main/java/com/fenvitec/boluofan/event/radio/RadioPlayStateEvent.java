/*
 * Bundles a PlayState, an optional DramaChapter and an int seek position. The state starts as
 * STOP_STATE, so the no-arg constructor describes a stopped player. Neither constructor takes the
 * chapter or the seek position, so these stay null and 0 until their setters are called.
 */
package com.fenvitec.boluofan.event.radio;

import com.fenvitec.boluofan.newbean.radio.DramaChapter;

public class RadioPlayStateEvent {
    private PlayState mPlayState = PlayState.STOP_STATE;
    private DramaChapter mDramaChapter;
    private int seekToMsec;

    public RadioPlayStateEvent() {
    }

    public RadioPlayStateEvent(PlayState playState) {
        mPlayState = playState;
    }

    public PlayState getPlayState() {
        return mPlayState;
    }

    public void setPlayState(PlayState playState) {
        mPlayState = playState;
    }

    public DramaChapter getDramaChapter() {
        return mDramaChapter;
    }

    public void setDramaChapter(DramaChapter dramaChapter) {
        mDramaChapter = dramaChapter;
    }

    public int getSeekToMsec() {
        return seekToMsec;
    }

    public void setSeekToMsec(int seekToMsec) {
        this.seekToMsec = seekToMsec;
    }

    public enum PlayState {
        PLAY_STATE, PAUSE_STATE, STOP_STATE,SEEK_TO_STATE
    }
}
