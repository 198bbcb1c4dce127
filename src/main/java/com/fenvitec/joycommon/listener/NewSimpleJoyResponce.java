/*
 * No-op base implementation of NewJoyResponce for subclasses that override selected callbacks;
 * onFinish decides whether to respond.
 */
package com.fenvitec.joycommon.listener;

import com.fenvitec.joycommon.exception.JoyBaseException;

import core.task.impl.NewNetworkTask;

/**
 * A simple response to map with NewNetworkTask
 * 
 */
public class NewSimpleJoyResponce<MODEL> implements NewJoyResponce<MODEL> {

	public NewSimpleJoyResponce() {

	}

	@Override
	public void onSuccess(MODEL model) {
	}

	@Override
	public void onError(JoyBaseException errorException, MODEL errorModel) {
	}

	@Override
	public boolean onFinish(NewNetworkTask task) {
		// True only for a non-null task.
		return task != null;
	}
}
