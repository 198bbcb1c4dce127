package core.task.impl;

import com.fenvitec.joycommon.listener.NetworkNewResponce;

import core.task.JoyTaskIdentify;

/**
 * One HTTP call for NetWorkHelper.addTask: URL, Volley method, form params, headers and the
 * NetworkNewResponce that receives the raw String body. For GET the helper writes the params
 * into the URL; for other methods they are sent as the form body with a "sign" param.
 */
public class NewNetworkTask extends NewBaseNetworkTask {
    private NetworkNewResponce networkResponce;

    public NewNetworkTask(String httpUrl, int method) {
        super(httpUrl, method);
    }

    @Override
    public int getIdentify() {
        return JoyTaskIdentify.NEW_NETWORK_TASK_ID;
    }

    public NetworkNewResponce getNetworkResponce() {
        return networkResponce;
    }

    public void setNetworkNewResponce(NetworkNewResponce networkResponce) {
        this.networkResponce = networkResponce;
    }
}
