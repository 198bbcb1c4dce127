/*
 * Callback for the hand-mode icon, passing whether left-hand mode was chosen.
 */
package com.fenvitec.boluofan.support.listener.comic;

public interface OnHandModeIconClickListener {
    void onClick(boolean isLeftHand);
}
