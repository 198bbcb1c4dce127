/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the envelope
 * NetworkMiddleHandler parses, {"code":1000,"message":"ok","data":...}, with room for the fields
 * some models read beside data (e.g. "count", "datas").
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    public final int code;
    public final String message;
    public final Object data;
    private final Map<String, Object> extra = new LinkedHashMap<>();

    public Reply(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(1000, "ok", data);
    }

    /** A refusal: 1001 is a business failure the app shows by its message; 1401 is an expired token. */
    public static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    /** Adds a top-level field beside code, message and data. */
    public Reply with(String field, Object value) {
        extra.put(field, value);
        return this;
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", BackendServer.GSON.toJsonTree(data));
        for (Map.Entry<String, Object> e : extra.entrySet()) {
            o.add(e.getKey(), BackendServer.GSON.toJsonTree(e.getValue()));
        }
        return o;
    }
}
