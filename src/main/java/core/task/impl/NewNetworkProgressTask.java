package core.task.impl;

import com.fenvitec.joycommon.listener.NetworkNewProgressResponce;

import core.task.JoyTaskIdentify;

/**
 * Same as NewNetworkTask, for NetWorkProgressHelper.addTask: its NetworkNewProgressResponce also
 * receives download progress before the raw String body.
 */
public class NewNetworkProgressTask extends NewBaseNetworkTask {
    private NetworkNewProgressResponce networkResponce;

    public NewNetworkProgressTask(String httpUrl, int method) {
        super(httpUrl, method);
    }

    @Override
    public int getIdentify() {
        return JoyTaskIdentify.NEW_NETWORK_PROGRESS_TASK_ID;
    }

    public NetworkNewProgressResponce getNetworkResponce() {
        return networkResponce;
    }

    public void setNetworkNewResponce(NetworkNewProgressResponce networkResponce) {
        this.networkResponce = networkResponce;
    }
}
