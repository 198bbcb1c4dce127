package core.task.impl;

import com.fenvitec.joycommon.listener.NetworkNewProgressResponce;

import core.task.JoyTask;
import core.task.JoyTaskIdentify;

import java.util.HashMap;
import java.util.Map;

/**
 * Same as NewNetworkTask, for NetWorkProgressHelper.addTask: its NetworkNewProgressResponce also
 * receives download progress before the raw String body.
 */
public class NewNetworkProgressTask implements JoyTask {
    private String httpUrl;
    private int method;
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> header = new HashMap<>();
    private NetworkNewProgressResponce networkResponce;
    private String debugTag;
    private boolean shouldCacheFlag = false;
    // Volley tag; tasks for the same URL share it, so cancelling one cancels them all
    private Object tag;

    public NewNetworkProgressTask(String httpUrl, int method) {
        this.httpUrl = httpUrl;
        this.method = method;
        this.tag = httpUrl;
    }

    @Override
    public int getIdentify() {
        return JoyTaskIdentify.NEW_NETWORK_PROGRESS_TASK_ID;
    }

    public void addParams(String key, String value) {
        params.put(key, value);
    }

    public void addHeader(String key, String value) {
        header.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public int getMethod() {
        return method;
    }

    public NetworkNewProgressResponce getNetworkResponce() {
        return networkResponce;
    }

    public void setNetworkNewResponce(NetworkNewProgressResponce networkResponce) {
        this.networkResponce = networkResponce;
    }

    public void setDebugTag(String debugTag) {
        this.debugTag = debugTag;
    }

    public boolean isShouldCacheFlag() {
        return shouldCacheFlag;
    }

    public void setShouldCacheFlag(boolean shouldCacheFlag) {
        this.shouldCacheFlag = shouldCacheFlag;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "NewNetworkProgressTask{debugTag=" + debugTag + ", method=" + method + ", httpUrl=" + httpUrl
                + ", params=" + params + "}";
    }
}
