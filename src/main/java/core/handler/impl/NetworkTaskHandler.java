/*
 * Passes the task to the shared NetWorkHelper. The cast requires the factory to route only
 * NETWORK_TASK_ID tasks here; any other task type throws ClassCastException.
 */
package core.handler.impl;

import com.fenvitec.joycommon.network.volley.NetWorkHelper;

import core.handler.JoyHandler;
import core.task.JoyTask;
import core.task.impl.NetworkTask;

public class NetworkTaskHandler implements JoyHandler{
    @Override
    public void handlerTask(JoyTask task) {
        NetWorkHelper helper = NetWorkHelper.getInstance();
        helper.addTask((NetworkTask)task);
    }
}
