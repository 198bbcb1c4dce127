package com.fenvitec.joycommon.listener;

import com.fenvitec.joycommon.exception.JoyBaseException;

import core.task.impl.NewNetworkTask;

/**
 * Callbacks for NewNetworkTask. The value returned by onFinish tells whether the task wants to
 * respond.
 */
public interface NewJoyResponce<MODEL> {

    /**
     * called when network response finish
     *
     * @param task the task
     * @return <p/>
     * Return if want to respond
     */
    public boolean onFinish(NewNetworkTask task);

    /**
     * called when request success
     *
     * @param model response model
     */
    public void onSuccess(MODEL model);

    /**
     * called when response error
     *
     * @param errorException the response error exception
     * @param responseModel the response error
     */
    public void onError(JoyBaseException errorException, MODEL responseModel);
}
