/*
 * No-op implementation of OnCollectListener, so callers override only the collection callbacks
 * they need.
 */
package com.fenvitec.boluofan.support.listener;

public class OnCollectionListener implements OnCollectListener {
    @Override
    public void onAddCollectSuccess() {

    }

    @Override
    public void onCancelCollectSuccess() {

    }

    @Override
    public void onGetCollectStateSuccess() {

    }
}
