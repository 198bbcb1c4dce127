/*
 * Empty marker class with only a no-argument constructor and no state.
 */
package com.fenvitec.boluofan.event.radio;

/**
 * 广播剧需要更新历史事件
 *
 */
public class UploadRadioHistoryEvent {
    public UploadRadioHistoryEvent() {
    }
}
