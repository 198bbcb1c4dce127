package com.fenvitec.joycommon.listener;

import com.android.volley.VolleyError;

/**
 * Callback interface for delivering parsed responses or other event reports
 */
public interface NetworkResponce<T> extends Cloneable {

	/**
	 * Network access has been finish
	 */
	public void networkFinish();

	/**
	 * Called when response is success
	 * 
	 * @param response
	 *            server response data model
	 */
	public void onSuccessResponse(T response);

	/**
	 * Called when response is error
	 * 
	 * @param errorResponse
	 *            error volley error
	 * @param errorInfo
	 *            error server response data model
	 */
	public void onError(VolleyError errorResponse, T errorInfo);
}
