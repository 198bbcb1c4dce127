/*
 * Callback that receives the new position index when it changes.
 */
package com.fenvitec.boluofan.support.listener;

public interface OnPositionChangeListener {

    void OnPositionChange(int position);

}
