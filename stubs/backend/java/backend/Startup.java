/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the calls of
 * Splash -> Home and the background uploads: device registration, visitor / phone sign-in and
 * token refresh, config, ads, version, home icons, unread counts, and the favourites, history and
 * statistics uploads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Map;

public final class Startup {
    private Startup() {
    }

    public static void register() {
        BackendServer.on("POST /devices", Startup::devices);
        BackendServer.on("POST /device/register", Startup::appId);
        BackendServer.on("POST /user/login", Startup::login);
        BackendServer.on("POST /user/loginOnce", Startup::loginOnce);
        BackendServer.on("POST /device/config", Startup::config);
        BackendServer.on("POST /ads/list", r -> Store.object("ads"));
        BackendServer.on("POST /version/upgrade", Startup::version);
        BackendServer.on("GET /device/homeIcon", Startup::homeIcon);
        BackendServer.on("POST /bookshelf/unreadCount", Startup::bookshelfUnread);
        BackendServer.on("POST /message/comment/unreadCount", Startup::commentUnread);
        BackendServer.on("POST /bookPage/history/upload", Startup::statistics);
        BackendServer.on("POST /user/favorites/upload", Startup::favoritesUpload);
        BackendServer.on("POST /user/history/upload", Startup::historyUpload);
    }

    /** DeviceRegisterModel: data is the device id, the same for the same mac. */
    static Object devices(Request r) {
        JsonObject device = Store.find("devices", "mac", r.param("mac", ""));
        if (device == null) {
            device = new JsonObject();
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                if (!p.getKey().equals("sign")) {
                    device.addProperty(p.getKey(), p.getValue());
                }
            }
            device.addProperty("deviceId", "D" + (Store.list("devices").size() + 1));
            Store.list("devices").add(device);
        }
        return Store.str(device, "deviceId");
    }

    /** NewAppIdModel: a top-level appId, the same for the same mac. */
    static Object appId(Request r) {
        return Reply.ok(null).with("appId", "A" + Integer.toHexString(r.param("mac", "").hashCode()));
    }

    /**
     * LoginModel: data {token, user}. Without an account a visitor: a token and an empty user.
     * With account and password: the user whose mobilePhone (channel MOBILEPHONE), email (EMAIL)
     * or either matches; else 1001 with a message the login page shows.
     */
    static Object login(Request r) {
        String account = r.param("account", "");
        JsonObject data = new JsonObject();
        if (account.isEmpty()) {
            data.addProperty("token", Store.newToken(""));
            data.add("user", new JsonObject());
            return data;
        }
        String channel = r.param("channel", "");
        JsonObject user = null;
        for (JsonElement e : Store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean phone = !channel.equals("EMAIL") && Store.str(u, "mobilePhone").equals(account);
            boolean email = !channel.equals("MOBILEPHONE") && Store.str(u, "email").equals(account);
            if (phone || email) {
                user = u;
                break;
            }
        }
        if (user == null || !Store.str(user, "password").equals(r.param("password", ""))) {
            return Reply.fail(1001, "Wrong account or password");
        }
        data.addProperty("token", Store.newToken(Store.str(user, "userId")));
        data.add("user", Store.without(user, "password", "email"));
        return data;
    }

    /** LoginOnceModel: data is a new token for the stored user's id. */
    static Object loginOnce(Request r) {
        JsonObject user = Store.find("users", "userId", r.param("userId", ""));
        if (user == null) {
            return Reply.fail(1001, "Unknown user");
        }
        return Store.newToken(Store.str(user, "userId"));
    }

    /** ConfigModel: data/config.json with the hosts of this server and the device's os. */
    static Object config(Request r) {
        JsonObject config = Store.object("config");
        config.addProperty("apiHost", r.base);
        config.addProperty("host", r.base);
        config.addProperty("shareHost", r.base);
        config.addProperty("imageHost", r.base + "/img");
        config.addProperty("device", r.param("os", "android"));
        return config;
    }

    /** VersionModel: the last entry of versions.json for the system asked, or null (no newer version). */
    static Object version(Request r) {
        JsonObject latest = null;
        for (JsonObject v : Store.where("versions", "system", r.param("system", "ANDROID"))) {
            latest = v;
        }
        return latest;
    }

    /** HomeIconModel: data {list: HomeIconBean[]}; an empty list keeps the built-in icons. */
    static Object homeIcon(Request r) {
        JsonObject data = new JsonObject();
        data.add("list", Store.list("homeIcons"));
        return data;
    }

    /**
     * UpdateBookModel: data is how many of the user's favourite comics (CARTOON) and novels
     * (NOVEL) were updated after the user last read them (history) or else favoured them.
     */
    static Object bookshelfUnread(Request r) {
        String userId = r.userId();
        int count = 0;
        for (JsonObject fav : Store.where("favorites", "userId", userId)) {
            String type = Store.str(fav, "opsType");
            String id = Store.str(fav, "opsId");
            JsonObject work = type.equals("CARTOON") ? Store.find("comics", "bookId", id)
                    : type.equals("NOVEL") ? Store.find("novels", "novelId", id) : null;
            String seen = Store.str(fav, "createTime");
            for (JsonObject h : Store.where("histories", "opsId", id)) {
                if (Store.str(h, "userId").equals(userId) && Store.str(h, "updateTime").compareTo(seen) > 0) {
                    seen = Store.str(h, "updateTime");
                }
            }
            if (work != null && Store.str(work, "updateTime").compareTo(seen) > 0) {
                count++;
            }
        }
        return count;
    }

    /** MessageCommentUnreadCountModel reads "count" beside data: the user's unread comment messages. */
    static Object commentUnread(Request r) {
        int count = 0;
        for (JsonObject m : Store.where("messageComments", "toUserId", r.userId())) {
            if (!Store.str(m, "read").equals("true")) {
                count++;
            }
        }
        return Reply.ok(count).with("count", count);
    }

    /** Reading statistics (param data, a JSON text): kept with the userId they came with. */
    static Object statistics(Request r) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", r.param("userId", ""));
        record.add("data", JsonParser.parseString(r.param("data", "null")));
        Store.list("statistics").add(record);
        return null;
    }

    /** favorites: FavoritesModel[] {opsId, userId, opsType, uploadStatus ADD|DELETE, createTime}. */
    static Object favoritesUpload(Request r) {
        return apply("favorites", JsonParser.parseString(r.param("favorites", "[]")).getAsJsonArray(), r);
    }

    /** histories: History[] {userId, opsId, opsType, readIndex, pageIndex, updateTime, ..., uploadStatus}. */
    static Object historyUpload(Request r) {
        return apply("histories", JsonParser.parseString(r.param("histories", "[]")).getAsJsonArray(), r);
    }

    /** Each item replaces the user's record of the same opsType and opsId, or removes it when DELETE. */
    private static Object apply(String list, JsonArray items, Request r) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (Store.str(item, "userId").isEmpty()) {
                item.addProperty("userId", r.userId());
            }
            for (Iterator<JsonElement> it = Store.list(list).iterator(); it.hasNext(); ) {
                JsonObject old = it.next().getAsJsonObject();
                if (Store.str(old, "userId").equals(Store.str(item, "userId"))
                        && Store.str(old, "opsType").equals(Store.str(item, "opsType"))
                        && Store.str(old, "opsId").equals(Store.str(item, "opsId"))) {
                    it.remove();
                }
            }
            if (!Store.str(item, "uploadStatus").equals("DELETE")) {
                if (Store.str(item, "updateTime").isEmpty()) {
                    item.addProperty("updateTime", Store.now());
                }
                item.addProperty("uploadStatus", "STORAGE");
                Store.list(list).add(item);
            }
        }
        return null;
    }
}
