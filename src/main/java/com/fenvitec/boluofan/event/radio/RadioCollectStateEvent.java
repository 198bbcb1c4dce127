/*
 * Carries one collected flag that starts false, so the no-arg constructor yields the uncollected
 * state. The other constructor and the setter overwrite it.
 */
package com.fenvitec.boluofan.event.radio;

public class RadioCollectStateEvent {
    private boolean mIsCollected = false;

    public RadioCollectStateEvent() {
    }

    public RadioCollectStateEvent(boolean isCollected) {
        mIsCollected = isCollected;
    }

    public boolean isCollected() {
        return mIsCollected;
    }

    public void setCollected(boolean collected) {
        mIsCollected = collected;
    }
}
