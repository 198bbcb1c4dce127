/*
 * Handles double-click tasks: handlerTask downcasts its JoyTask to DoubleClickTask, so any other
 * task type throws ClassCastException.
 */
package com.fenvitec.boluofan.support.core.handler;

import com.fenvitec.boluofan.support.core.task.DoubleClickTask;

import core.handler.JoyHandler;
import core.task.JoyTask;

public class DoubleClickHandler implements JoyHandler {
    @Override
    public void handlerTask(JoyTask joyTask) {
        DoubleClickTask task = (DoubleClickTask) joyTask;
    }
}
