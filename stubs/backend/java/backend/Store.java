/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the data set and
 * the state. Each stubs/backend/data/<name>.json is read once and then kept in memory, and what the
 * app posts changes those in-memory copies (never the files), so one JVM sees its own posts.
 * Records keep the field names of the app's models; a string starting with "/img/" is sent as a
 * full URL on this server. A missing file reads as an empty list.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    static final File DIR = new File("stubs/backend/data");
    private static final Map<String, JsonElement> FILES = new HashMap<>();
    /** token -> user id ("" for a visitor). */
    static final Map<String, String> TOKENS = new HashMap<>();

    private Store() {
    }

    /** The in-memory content of data/<name>.json (JsonNull when there is no such file). */
    public static synchronized JsonElement file(String name) {
        JsonElement e = FILES.get(name);
        if (e == null) {
            File f = new File(DIR, name + ".json");
            e = JsonNull.INSTANCE;
            if (f.isFile()) {
                try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                    e = JsonParser.parseReader(r);
                } catch (IOException ex) {
                    throw new UncheckedIOException(ex);
                }
            }
            FILES.put(name, e);
        }
        return e;
    }

    /** The list of data/<name>.json, which handlers may change. */
    public static synchronized JsonArray list(String name) {
        JsonElement e = file(name);
        if (!e.isJsonArray()) {
            e = new JsonArray();
            FILES.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A copy of the object of data/<name>.json. */
    public static JsonObject object(String name) {
        JsonElement e = file(name);
        return e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** The first record of the list whose field equals value, or null. */
    public static JsonObject find(String list, String field, String value) {
        List<JsonObject> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The records of the list whose field equals value. */
    public static List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), field).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The field as text, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Page pageIndex (from 1; less counts as 1) of pageSize items. */
    public static JsonArray page(List<? extends JsonElement> items, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        int from = (Math.max(pageIndex, 1) - 1) * pageSize;
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** A copy of the record without the given fields (e.g. a user without its password). */
    public static JsonObject without(JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }

    /** A new token for the user id ("" for a visitor). */
    public static synchronized String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, userId);
        return token;
    }

    /** Now as the app's models write times: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
