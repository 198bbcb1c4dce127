/*
 * JoyTask for a double click; getIdentify reports its numeric identifier.
 */
package com.fenvitec.boluofan.support.core.task;

import core.task.JoyTask;

public class DoubleClickTask implements JoyTask {
    @Override
    public int getIdentify() {
        return 0;
    }
}
