/*
 * Callback with no arguments, signalling that a collection state has changed.
 */
package com.fenvitec.boluofan.support.listener.comic;

public interface CollectionCallback {
    void onCollectionStateChanged();

}
