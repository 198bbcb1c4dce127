package core.task.impl;

import core.task.JoyTask;

import java.util.HashMap;
import java.util.Map;

/**
 * What NewNetworkTask and NewNetworkProgressTask share: URL, Volley method, form params, headers,
 * debug tag, cache flag and Volley tag. Each adds its own response listener and task id.
 */
public abstract class NewBaseNetworkTask implements JoyTask {
    private String httpUrl;
    private int method;
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> header = new HashMap<>();
    private String debugTag;
    private boolean shouldCacheFlag = false;
    // Volley tag; tasks for the same URL share it, so cancelling one cancels them all
    private Object tag;

    public NewBaseNetworkTask(String httpUrl, int method) {
        this.httpUrl = httpUrl;
        this.method = method;
        this.tag = httpUrl;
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
        return getClass().getSimpleName() + "{debugTag=" + debugTag + ", method=" + method + ", httpUrl=" + httpUrl
                + ", params=" + params + "}";
    }
}
