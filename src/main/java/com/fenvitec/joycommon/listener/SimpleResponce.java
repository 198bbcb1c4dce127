/*
 * String-typed NetworkResponce base that ignores finish and error events, leaving
 * onSuccessResponse for subclasses.
 */
package com.fenvitec.joycommon.listener;

import com.android.volley.VolleyError;

public abstract class SimpleResponce implements NetworkResponce<String> {
    @Override
    public void networkFinish() {
        // nothing
    }

    @Override
    public void onError(VolleyError errorResponse, String errorInfo) {
        // nothing
    }
}
