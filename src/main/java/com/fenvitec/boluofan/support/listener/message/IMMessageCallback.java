/*
 * Receives chat events: an item arriving, an item updated, and an input status byte.
 */
package com.fenvitec.boluofan.support.listener.message;

public interface IMMessageCallback {
     void onItemComing();

     void onItemUpdated();

     void onInputStatus(byte status);
}
