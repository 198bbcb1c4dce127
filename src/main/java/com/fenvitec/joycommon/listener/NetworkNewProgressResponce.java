package com.fenvitec.joycommon.listener;

import com.fenvitec.joycommon.exception.JoyBaseException;

import core.task.JoyTask;

/**
 * Callback interface for delivering parsed progressResponses or other event
 * reports
 */
public interface NetworkNewProgressResponce<TASK extends JoyTask, OLD_MODEL, NEW_MODEL, EXCEPTION extends JoyBaseException> extends
		Cloneable {

	/**
	 * Called when network response finish
	 * 
	 * @param task
	 *            task
	 * @return If want to respond, return true else return false
	 */
	public boolean networkFinish(TASK task);

	/**
	 * Called when response is success
	 * 
	 * @param task
	 *            task
	 * @param response
	 *            server response data model
	 */
	public void onSuccessResponse(TASK task, OLD_MODEL response);

	/**
	 * Called when response is error
	 * 
	 * @param task
	 *            task
	 * @param exception
	 *            error exception
	 * @param errorResponse
	 *            error server response data model
	 */
	public void onError(TASK task, EXCEPTION exception, NEW_MODEL errorResponse);

	/**
	 * Called when response process
	 * 
	 * @param bytesWritten
	 *            this bytes data is add
	 * @param totalSize
	 *            total bytes data
	 * @param count
	 *            current position
	 */
	public void onProgress(long bytesWritten, long totalSize, int count);

}
