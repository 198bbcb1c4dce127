package com.fenvitec.boluofan.support.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * JSON conversion with Gson. fromGson, fromGsonArray and toJSONString are the older names of
 * fromJson, fromJsonArray and toJson.
 */
public class JSONHelper {

    private static final Object lockObj = new Object();
    private static volatile JSONHelper instance;
    private final Gson mGson = new Gson();

    public static JSONHelper getInstance() {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new JSONHelper();
                }
            }
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array whose elements are objects of clazz.
     */
    public <T> ArrayList<T> fromJsonArray(String json, Class<T> clazz) {
        return mGson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    /**
     * For a list or array: the JSON array of its elements.
     */
    public String toJsonArray(Object list) {
        return mGson.toJson(list);
    }

    public <T> T fromGson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public <T> ArrayList<T> fromGsonArray(String json, Class<T> clazz) {
        return fromJsonArray(json, clazz);
    }

    public String toJSONString(Object src) {
        return toJson(src);
    }
}
