/*
 * Builds a request signature from a map of string parameters.
 */
package com.fenvitec.joycommon.network.volley;

import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.utils.MD5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BodyUtils {

    public static class Params {
        public static final String PARAM_SIGN = "sign";
        public static final String PARAM_SECRET = "secret";
    }

    /**
     * Keys are sorted, entries with null values are skipped, the rest are joined as key=value with
     * "&", then "&key=" plus the app id is appended and the whole string goes through
     * MD5.getMessageDigest. Example: {b=2, a=1, c=null} gives "a=1&b=2&key=<appId>" before
     * digesting. A null or empty map, or one whose values are all null, yields an empty string.
     */
    public static String signParams(Map<String, String> map) {
        StringBuilder result = new StringBuilder();
        if (map != null && !map.isEmpty()) {
            Collection<String> keySet = map.keySet();
            List<String> list = new ArrayList<String>(keySet);
            // Sorting makes the signed string independent of the map's iteration order.
            Collections.sort(list);
            int size = list.size();

            String key, value;
            for (int i = 0; i < size; i++) {
                key = list.get(i);
                value = map.get(key);
                if (value != null) {
                    String prefix = i > 0 ? "&" : "";
                    // Resets the separator when earlier keys were skipped for null values, so the
                    // string never starts with "&".
                    if (result.length() == 0) {
                        prefix = "";
                    }
                    result.append(prefix + key + "=" + value);
                }
            }

            String tempResult;
            if (result.length() == 0) {
                tempResult = "";
            } else {
                String prefix = "&";
                result.append(prefix + "key=" + AppManager.getInstance().getAppId());
                tempResult = MD5.getMessageDigest(result.toString());
            }
            return tempResult;
        } else {
            return "";
        }
    }
}
