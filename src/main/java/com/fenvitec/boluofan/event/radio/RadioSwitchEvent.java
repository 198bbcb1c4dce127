/*
 * Carries one DramaChapter, given at construction or later through the setter. The no-arg
 * constructor leaves it null, so a receiver must check it before use.
 */
package com.fenvitec.boluofan.event.radio;

import com.fenvitec.boluofan.newbean.radio.DramaChapter;

/**
 * 广播剧切换单集事件
 *
 */
public class RadioSwitchEvent {
    private DramaChapter dramaChapter;

    public RadioSwitchEvent(DramaChapter dramaChapter) {
        this.dramaChapter = dramaChapter;
    }

    public RadioSwitchEvent() {
    }

    public DramaChapter getDramaChapter() {
        return dramaChapter;
    }

    public void setDramaChapter(DramaChapter dramaChapter) {
        this.dramaChapter = dramaChapter;
    }
}
