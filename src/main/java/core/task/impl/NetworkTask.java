package core.task.impl;

import com.fenvitec.joycommon.listener.NetworkResponce;

import core.task.JoyTask;
import core.task.JoyTaskIdentify;

/**
 * A plain request without params or headers, used for raw downloads (NetWorkHelper.addByteTask
 * delivers byte[], addTask delivers String) to a NetworkResponce.
 */
public class NetworkTask implements JoyTask {
    private String httpUrl;
    private int method;
    private NetworkResponce networkResponce;
    private String debugTag;
    // Volley tag; tasks for the same URL share it, so cancelling one cancels them all
    private Object tag;

    public NetworkTask(String httpUrl, int method) {
        this.httpUrl = httpUrl;
        this.method = method;
        this.tag = httpUrl;
    }

    @Override
    public int getIdentify() {
        return JoyTaskIdentify.NETWORK_TASK_ID;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public int getMethod() {
        return method;
    }

    public NetworkResponce getNetworkResponce() {
        return networkResponce;
    }

    public void setNetworkResponce(NetworkResponce networkResponce) {
        this.networkResponce = networkResponce;
    }

    public void setDebugTag(String debugTag) {
        this.debugTag = debugTag;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "NetworkTask{debugTag=" + debugTag + ", method=" + method + ", httpUrl=" + httpUrl + "}";
    }
}
