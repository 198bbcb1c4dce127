package com.fenvitec.joycommon.listener;

import com.fenvitec.joycommon.exception.JoyBaseException;

import core.task.JoyTask;

/**
 * According to the different of task to deal with the response.
 * 
 * 
 * @param <TASK>
 *            The task to deal with
 * @param <OLD_MODEL>
 *            old model to process
 * @param <NEW_MODEL>
 *            new model to process
 * @param <EXCEPTION>
 *            exception to process
 */
public interface NetworkNewResponce<TASK extends JoyTask, OLD_MODEL, NEW_MODEL, EXCEPTION extends JoyBaseException> extends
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
}
