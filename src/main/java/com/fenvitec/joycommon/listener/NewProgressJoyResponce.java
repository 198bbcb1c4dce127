/*
 * No-op base implementation of NewJoyProgressResponce, so subclasses override only the callbacks
 * they need; onFinish alone returns a decision.
 */
package com.fenvitec.joycommon.listener;

import com.fenvitec.joycommon.exception.JoyBaseException;

import core.task.impl.NewNetworkProgressTask;

/**
 * New progress network response
 * @param <MODEL>
 */
public class NewProgressJoyResponce<MODEL> implements NewJoyProgressResponce<MODEL> {

    public NewProgressJoyResponce() {
    }

    @Override
    public void onSuccess(MODEL model) {
    }

    @Override
    public void onError(JoyBaseException errorException, MODEL errorModel) {
    }

    @Override
    public boolean onFinish(NewNetworkProgressTask task) {
        // The caller should respond only when a task was passed; a null task yields false.
        return task != null;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize, int count) {
    }
}
