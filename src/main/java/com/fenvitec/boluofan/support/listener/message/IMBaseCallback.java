/*
 * Generic IM result callback: untyped results on success, error code and text, or progress.
 */
package com.fenvitec.boluofan.support.listener.message;

public interface IMBaseCallback {
     void onSuccess(Object... result);

     void onError(int errCode, String description);

     void onProgress(int progress);
}
