/*
 * Callback with no arguments, fired when a tip is clicked.
 */
package com.fenvitec.boluofan.support.listener;

public interface OnTipClickListener {

    void onClick();

}
