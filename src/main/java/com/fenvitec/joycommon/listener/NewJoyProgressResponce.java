package com.fenvitec.joycommon.listener;

import com.fenvitec.joycommon.exception.JoyBaseException;

import core.task.impl.NewNetworkProgressTask;

/**
 * Like NewJoyResponce, but adds byte progress for NewNetworkProgressTask requests.
 */
public interface NewJoyProgressResponce<MODEL> {

	/**
	 * Called when network response finish
	 * 
	 * @param task
	 *            task
	 * @return If want to respond, return true else return false
	 */
	public boolean onFinish(NewNetworkProgressTask task);

	/**
	 * Called when response is success
	 * 
	 * @param response
	 *            server response data model
	 */
	public void onSuccess(MODEL response);

	/**
	 * Called when response is error
	 * 
	 * @param errorException
	 *            error exception
	 * @param errorModel
	 *            error server response data model
	 */
	public void onError(JoyBaseException errorException, MODEL errorModel);

	/**
	 * The arguments mean the same as in NetworkNewProgressResponce.onProgress: bytes just added,
	 * total bytes and current position.
	 */
	public void onProgress(long bytesWritten, long totalSize, int count);
}
