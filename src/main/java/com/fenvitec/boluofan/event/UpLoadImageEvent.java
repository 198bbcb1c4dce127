/*
 * Reports an image upload result as an image key, an upload type and a state, with constants for
 * success (100), failure (200) and the novel cover type (1).
 */
package com.fenvitec.boluofan.event;

public class UpLoadImageEvent {

    public final static int STATE_SUCCESS = 100;
    public final static int STATE_FAIL = 200;

    public final static int TYPE_NOVEL_COVER = 1;

    /**
     * The -1 defaults are replaced whenever an instance is built, since the only constructor sets
     * both fields.
     */
    private int updateType = -1;
    private int updateState = -1;
    private String imageKey;

    public UpLoadImageEvent(String imageKey,int updateType, int updateState) {
        this.updateType = updateType;
        this.updateState = updateState;
        this.imageKey = imageKey;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateState() {
        return updateState;
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageKey() {
        return imageKey;
    }
}
