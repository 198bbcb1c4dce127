/*
 * Holds one buffering flag. The no-arg constructor leaves it false, so a receiver sees unfinished
 * unless true was passed.
 */
package com.fenvitec.boluofan.event.radio;

/**
 * 广播剧Buffer事件
 *
 */
public class RadioBufferEvent {
    private boolean bufferFinish;

    public RadioBufferEvent() {
    }

    public RadioBufferEvent(boolean bufferFinish) {
        this.bufferFinish = bufferFinish;
    }

    public boolean isBufferFinish() {
        return bufferFinish;
    }

    public void setBufferFinish(boolean bufferFinish) {
        this.bufferFinish = bufferFinish;
    }
}
