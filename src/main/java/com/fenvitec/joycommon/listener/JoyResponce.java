package com.fenvitec.joycommon.listener;

/**
 *
 * Callback interface for delivering parsed responses or other event reports
 */
public interface JoyResponce<T> {

    // Callback methods

    /**
     * Called when response is finish
     */
    public void onFinish();
    /**
     * Called when response finished
     *
     * @param response The parsed response from the network
     */
    public void onSuccess(T response);

    /**
     * Callback method that an error has been occurred with the provided error
     * code possible return response body
     *
     * @param errorCode error code
     * @param responseBody error body
     */
    public void onError(String errorCode, String responseBody);
}
