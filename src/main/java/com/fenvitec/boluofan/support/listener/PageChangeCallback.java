/*
 * Callback that receives both the previous and the current page position.
 */
package com.fenvitec.boluofan.support.listener;

public interface PageChangeCallback {
    void pageChange(int lastPosition, int currentPosition);
}
