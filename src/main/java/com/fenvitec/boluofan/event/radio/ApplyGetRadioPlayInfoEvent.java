/*
 * Has no fields, so only its type tells receivers anything.
 */
package com.fenvitec.boluofan.event.radio;

/**
 * 请求当前广播剧播放信息
 *
 */

public class ApplyGetRadioPlayInfoEvent {
    public ApplyGetRadioPlayInfoEvent() {
    }
}
