/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): one request as
 * the handlers see it: verb, path, the parameters (query string, plus the form body of a POST,
 * which includes the app's "sign") and the user named by the Authorization token.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String verb;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Raw Authorization header, or null. */
    public final String token;
    /** "http://127.0.0.1:<port>" of this server. */
    public final String base;

    Request(HttpExchange ex) throws IOException {
        verb = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        token = ex.getRequestHeaders().getFirst("Authorization");
        base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The parameter, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or def when it was not sent or is empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Id of the user the token was issued to; "" for a visitor token, null for none or unknown. */
    public String tokenUserId() {
        return token == null ? null : Store.TOKENS.get(token);
    }

    /** The signed-in user (a record of users.json or a later sign-up), or null. */
    public JsonObject user() {
        String id = tokenUserId();
        return id == null || id.isEmpty() ? null : Store.find("users", "userId", id);
    }

    /** The userId parameter, else the token's user id, else "". */
    public String userId() {
        String id = param("userId", tokenUserId());
        return id == null ? "" : id;
    }
}
