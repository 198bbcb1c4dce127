/*
 * Has no fields; the type itself is the entire message.
 */
package com.fenvitec.boluofan.event.radio;

/**
 * 广播剧准备就绪事件
 *
 */
public class RadioPlayReadyEvent {
    public RadioPlayReadyEvent() {
    }
}
