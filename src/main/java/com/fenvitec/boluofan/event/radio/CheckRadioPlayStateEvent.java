/*
 * A signal object with no fields; receivers can act only on its type.
 */
package com.fenvitec.boluofan.event.radio;

/**
 * 检查当前是否播放广播剧
 *
 */

public class CheckRadioPlayStateEvent {
    public CheckRadioPlayStateEvent() {
    }
}
