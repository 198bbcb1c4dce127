/*
 * Carries an update result, Success or Fail, defaulting to Success.
 */
package com.fenvitec.boluofan.event;

public class UpdateAppFinishEvent {

    public UpdateAppFinishEvent() {
    }

    /**
     * Field initializers run before this body, so the passed state replaces the Success default.
     */
    public UpdateAppFinishEvent(UpdateState updateState) {
        mUpdateState = updateState;
    }

    private UpdateState mUpdateState = UpdateState.Success;

    public UpdateState getUpdateState() {
        return mUpdateState;
    }

    public void setUpdateState(UpdateState updateState) {
        mUpdateState = updateState;
    }

    public static enum UpdateState {
        Success, Fail
    }
}
