/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the user's
 * account and social pages: SMS codes, registration, password reset, binding and unbinding, the
 * home pages (/user/home, feeds, collections), profile select / edit / background, follow and fans
 * lists, notices, feedback, book requests and the collections-privacy setting.
 * SMS: /user/validateCode "sends" a 6-digit code for the number and purpose (REGISTER, RESET,
 * BIND): the number's last six digits in reverse order (13912345678 gets 876543). It is kept in
 * memory, printed on the console as the SMS would arrive, and readable at
 * GET /stand-in/sms?mobilePhone=... (the phone's inbox: the last code sent to it). A code counts
 * only after it was sent, for 10 minutes and for one registration / reset / binding.
 * Session: the account calls need the Authorization token to be one this server issued (a
 * token it does not know has expired: 1401) and to belong to the user they act on.
 * Data: users.json, follows.json {fansUserId, focusUserId}, notices.json, feeds.json
 * (FeedMainVO records), favorites.json with comics.json / novels.json for the collection row.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Users {
    static final int PAGE_SIZE = 20;
    static final int FEED_PAGE_SIZE = 10;
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    /** "phone|TYPE" -> {code, time}; the last code per phone -> the inbox. */
    private static final Map<String, String[]> CODES = new HashMap<>();
    private static final Map<String, String> INBOX = new HashMap<>();

    private Users() {
    }

    static void register() {
        BackendServer.on("POST /user/validateCode", Users::sendCode);
        BackendServer.on("GET /stand-in/sms", r -> INBOX.get(r.param("mobilePhone", "")));
        BackendServer.on("POST /user/validateCode/validate", Users::checkCode);
        BackendServer.on("POST /user/register", Users::registerMobile);
        BackendServer.on("POST /user/password/reset", Users::passwordReset);
        BackendServer.on("POST /user/bind", Users::bind);
        BackendServer.on("POST /user/firstBind", Users::bind);
        BackendServer.on("POST /user/unbind", Users::unbind);
        BackendServer.on("POST /user/home", Users::home);
        BackendServer.on("POST /user/detail/select", Users::select);
        BackendServer.on("POST /user/detail/edit", Users::edit);
        BackendServer.on("POST /user/detail/background", Users::background);
        BackendServer.on("POST /user/setting/upload", Users::setting);
        BackendServer.on("POST /user/focus/status", r -> follows(r.param("fansUserId", ""), r.param("focusUserId", "")));
        BackendServer.on("POST /user/focus/list", r -> userList(r, "fansUserId", "focusUserId"));
        BackendServer.on("POST /user/fans/list", r -> userList(r, "focusUserId", "fansUserId"));
        BackendServer.on("POST /user/focus/add", Users::focusAdd);
        BackendServer.on("POST /user/focus/cancel", Users::focusCancel);
        BackendServer.on("POST /user/feed/list", Users::feedList);
        BackendServer.on("POST /user/favorites/combine", Users::favoritesCombine);
        BackendServer.on("POST /notice/list", r -> Reply.ok(null).with("datas", Store.list("notices")));
        BackendServer.on("POST /user/feedback", r -> keep(r, "feedbacks", "content", "Please write something"));
        BackendServer.on("POST /user/need/book", r -> keep(r, "needBooks", "content", "Please name a book"));
    }

    // ---------------------------------------------------------------- SMS codes

    private static boolean isMobile(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** type REGISTER needs a new number, RESET a registered one, BIND one no account uses. */
    static Object sendCode(Request r) {
        String phone = r.param("mobilePhone", "");
        String type = r.param("type", "");
        if (!isMobile(phone)) {
            return Reply.fail(1001, "Please enter a valid mobile number");
        }
        boolean registered = Store.find("users", "mobilePhone", phone) != null;
        if (registered && !type.equals("RESET")) {
            return Reply.fail(1001, "This number is already registered");
        }
        if (!registered && type.equals("RESET")) {
            return Reply.fail(1001, "This number is not registered");
        }
        String code = new StringBuilder(phone.substring(5)).reverse().toString();
        CODES.put(phone + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        INBOX.put(phone, code);
        System.out.println("backend stand-in: SMS to " + phone + ": your code is " + code);
        return null;
    }

    /** True when code is the live one last sent to phone for type. */
    private static boolean codeMatches(String phone, String type, String code) {
        String[] sent = CODES.get(phone + "|" + type);
        return sent != null && sent[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(sent[1]) < CODE_LIFE_MS;
    }

    static Object checkCode(Request r) {
        if (!codeMatches(r.param("mobilePhone", ""), r.param("type", ""), r.param("validateCode", ""))) {
            return Reply.fail(1001, "Wrong or expired verification code");
        }
        return null;
    }

    /** A new user with the number, password and a nickname from its last digits; top-level userId. */
    static Object registerMobile(Request r) {
        String phone = r.param("mobilePhone", "");
        String password = r.param("password", "");
        if (!codeMatches(phone, "REGISTER", r.param("validateCode", ""))) {
            return Reply.fail(1001, "Wrong or expired verification code");
        }
        if (Store.find("users", "mobilePhone", phone) != null) {
            return Reply.fail(1001, "This number is already registered");
        }
        if (password.length() < 6) {
            return Reply.fail(1001, "The password needs at least 6 characters");
        }
        CODES.remove(phone + "|REGISTER");
        int id = 10001;
        while (Store.find("users", "userId", String.valueOf(id)) != null) {
            id++;
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(id));
        user.addProperty("nickName", "Reader " + phone.substring(7));
        user.addProperty("profileUrl", "");
        user.addProperty("backgroundPic", "");
        user.addProperty("signature", "");
        user.addProperty("sex", "");
        user.addProperty("birthday", "");
        user.addProperty("firstLogin", "true");
        user.addProperty("mobilePhone", phone);
        user.addProperty("qq", "");
        user.addProperty("weixin", "");
        user.addProperty("weibo", "");
        user.addProperty("showFavorite", true);
        user.addProperty("password", password);
        Store.list("users").add(user);
        return Reply.ok(null).with("userId", String.valueOf(id));
    }

    static Object passwordReset(Request r) {
        String phone = r.param("mobilePhone", "");
        JsonObject user = Store.find("users", "mobilePhone", phone);
        if (user == null || !codeMatches(phone, "RESET", r.param("validateCode", ""))) {
            return Reply.fail(1001, "Wrong or expired verification code");
        }
        if (r.param("password", "").length() < 6) {
            return Reply.fail(1001, "The password needs at least 6 characters");
        }
        CODES.remove(phone + "|RESET");
        user.addProperty("password", r.param("password", ""));
        return null;
    }

    /**
     * Binds account to the signed-in user: MOBILEPHONE needs the BIND code and a password and a
     * number no other account has; QQ / WEIXIN / SINAWEIBO keep the account id.
     */
    static Object bind(Request r) {
        Object refused = session(r, r.param("userId", ""));
        if (refused != null) {
            return refused;
        }
        JsonObject user = r.user();
        String account = r.param("account", "");
        String channel = r.param("channel", "");
        if (channel.equals("MOBILEPHONE")) {
            JsonObject other = Store.find("users", "mobilePhone", account);
            if (other != null && other != user) {
                return Reply.fail(1001, "This number belongs to another account");
            }
            if (!codeMatches(account, "BIND", r.param("validateCode", ""))) {
                return Reply.fail(1001, "Wrong or expired verification code");
            }
            CODES.remove(account + "|BIND");
            user.addProperty("mobilePhone", account);
            user.addProperty("password", r.param("password", ""));
            return null;
        }
        String field = channel.equals("QQ") ? "qq" : channel.equals("WEIXIN") ? "weixin"
                : channel.equals("SINAWEIBO") ? "weibo" : null;
        if (field == null || account.isEmpty()) {
            return Reply.fail(1001, "Unknown account type");
        }
        user.addProperty(field, account);
        return null;
    }

    /** channel MOBILEPHONE, QQ, WEIXIN or SINAWEIBO: that account is no longer the user's. */
    static Object unbind(Request r) {
        Object refused = session(r, r.param("userId", ""));
        if (refused != null) {
            return refused;
        }
        String channel = r.param("channel", "");
        String field = channel.equals("MOBILEPHONE") ? "mobilePhone" : channel.equals("QQ") ? "qq"
                : channel.equals("WEIXIN") ? "weixin" : channel.equals("SINAWEIBO") ? "weibo" : null;
        if (field == null) {
            return Reply.fail(1001, "Unknown account type");
        }
        r.user().addProperty(field, "");
        return null;
    }

    // ---------------------------------------------------------------- session and profile

    /**
     * Null when the token is one this server issued to userId; 1401 when the server does not know
     * the token (expired); 1001 when it belongs to someone else.
     */
    static Reply session(Request r, String userId) {
        String owner = r.tokenUserId();
        if (owner == null) {
            return Reply.fail(1401, "Your session has expired, please sign in again");
        }
        if (owner.isEmpty() || !owner.equals(userId) || r.user() == null) {
            return Reply.fail(1001, "Please sign in with this account");
        }
        return null;
    }

    /** The user as the app's User model shows it: no password or email, counts computed. */
    static JsonObject view(JsonObject user, String viewerId) {
        JsonObject out = Store.without(user, "password", "email");
        String id = Store.str(user, "userId");
        out.addProperty("fansCount", String.valueOf(Store.where("follows", "focusUserId", id).size()));
        out.addProperty("focusCount", String.valueOf(Store.where("follows", "fansUserId", id).size()));
        out.addProperty("feedCount", String.valueOf(feeds(id).size()));
        out.addProperty("isFocus", String.valueOf(follows(viewerId, id)));
        return out;
    }

    /** UserModel reads "user" beside data. An unknown token has expired (1401). */
    static Object home(Request r) {
        if (r.tokenUserId() == null) {
            return Reply.fail(1401, "Your session has expired, please sign in again");
        }
        JsonObject user = Store.find("users", "userId", r.param("userId", ""));
        if (user == null) {
            return Reply.fail(1001, "No such user");
        }
        String viewer = r.tokenUserId();
        return Reply.ok(null).with("user", view(user, viewer));
    }

    /** UserEditModel: data is the signed-in user's profile. */
    static Object select(Request r) {
        Object refused = session(r, r.param("userId", ""));
        return refused != null ? refused : view(r.user(), "");
    }

    /** nickName (required), profileKey (the avatar URL), sex, birthday, signature. */
    static Object edit(Request r) {
        Object refused = session(r, r.param("userId", ""));
        if (refused != null) {
            return refused;
        }
        if (r.param("nickName", "").trim().isEmpty()) {
            return Reply.fail(1001, "The nickname may not be empty");
        }
        JsonObject user = r.user();
        user.addProperty("nickName", r.param("nickName", ""));
        user.addProperty("profileUrl", r.param("profileKey", Store.str(user, "profileUrl")));
        user.addProperty("sex", r.param("sex", ""));
        user.addProperty("birthday", r.param("birthday", ""));
        user.addProperty("signature", r.param("signature", ""));
        return null;
    }

    static Object background(Request r) {
        Object refused = session(r, r.param("userId", ""));
        if (refused != null) {
            return refused;
        }
        r.user().addProperty("backgroundPic", r.param("imgKey", ""));
        return null;
    }

    /** settingKey SHOW_FAVORITE: whether others may see the user's collections. */
    static Object setting(Request r) {
        Object refused = session(r, r.param("userId", ""));
        if (refused != null) {
            return refused;
        }
        if (!r.param("settingKey", "").equals("SHOW_FAVORITE")) {
            return Reply.fail(1001, "Unknown setting");
        }
        r.user().addProperty("showFavorite", Boolean.parseBoolean(r.param("settingValue", "true")));
        return null;
    }

    // ---------------------------------------------------------------- follow

    static boolean follows(String fansUserId, String focusUserId) {
        for (JsonObject f : Store.where("follows", "fansUserId", fansUserId)) {
            if (Store.str(f, "focusUserId").equals(focusUserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * UserListModel datas: the users related to userId (whom = the other side of each follow),
     * page pageIndex, with isFocus as seen by loginUserId.
     */
    static Object userList(Request r, String self, String whom) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : Store.where("follows", self, r.param("userId", ""))) {
            JsonObject u = Store.find("users", "userId", Store.str(f, whom));
            if (u != null) {
                users.add(view(u, r.param("loginUserId", "")));
            }
        }
        return Reply.ok(null).with("datas", Store.page(users, r.intParam("pageIndex", 1), PAGE_SIZE));
    }

    /** 6003: already followed (the app counts it a success). */
    static Object focusAdd(Request r) {
        String fans = r.param("fansUserId", "");
        String focus = r.param("focusUserId", "");
        Object refused = session(r, fans);
        if (refused != null) {
            return refused;
        }
        if (fans.equals(focus) || Store.find("users", "userId", focus) == null) {
            return Reply.fail(1001, "You cannot follow this user");
        }
        if (follows(fans, focus)) {
            return Reply.fail(6003, "Already followed");
        }
        JsonObject f = new JsonObject();
        f.addProperty("fansUserId", fans);
        f.addProperty("focusUserId", focus);
        Store.list("follows").add(f);
        return null;
    }

    static Object focusCancel(Request r) {
        String fans = r.param("fansUserId", "");
        Object refused = session(r, fans);
        if (refused != null) {
            return refused;
        }
        for (Iterator<JsonElement> it = Store.list("follows").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (Store.str(f, "fansUserId").equals(fans) && Store.str(f, "focusUserId").equals(r.param("focusUserId", ""))) {
                it.remove();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- feeds and collections

    /** The user's feeds (FeedMainVO records of feeds.json), newest first as stored. */
    static List<JsonObject> feeds(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.list("feeds")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("userVO") && Store.str(f.getAsJsonObject("userVO"), "userId").equals(userId)) {
                out.add(f);
            }
        }
        return out;
    }

    /** FeedListModel: the feeds after uniqueId lastId ("0": from the first), one page. */
    static Object feedList(Request r) {
        List<JsonObject> all = feeds(r.param("userId", ""));
        String lastId = r.param("lastId", "0");
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (Store.str(all.get(i), "uniqueId").equals(lastId)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + FEED_PAGE_SIZE; i++) {
            JsonObject feed = all.get(i).deepCopy();
            feed.getAsJsonObject("userVO").addProperty("isFocus", follows(r.param("myUserId", ""), r.param("userId", "")));
            page.add(feed);
        }
        return Reply.ok(null).with("datas", page).with("count", all.size());
    }

    /**
     * BannerModel: the user's favourite comics, novels and dramas as OpsBanner items (title and
     * cover from the work), count = how many; someone else's hidden collections answer 1016.
     */
    static Object favoritesCombine(Request r) {
        String userId = r.param("userId", "");
        JsonObject user = Store.find("users", "userId", userId);
        if (user != null && r.param("isOther", "false").equals("true")
                && !Store.str(user, "showFavorite").equals("true") && !userId.equals(r.tokenUserId())) {
            return Reply.fail(1016, "This user keeps the collections private");
        }
        JsonArray items = new JsonArray();
        for (JsonObject fav : Store.where("favorites", "userId", userId)) {
            String type = Store.str(fav, "opsType");
            String id = Store.str(fav, "opsId");
            JsonObject work = type.equals("CARTOON") ? Store.find("comics", "bookId", id)
                    : type.equals("NOVEL") ? Store.find("novels", "novelId", id)
                    : type.equals("DRAMA") ? Store.find("dramas", "dramaId", id) : null;
            if (work == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("opsId", id);
            item.addProperty("opsType", type);
            item.addProperty("title", Store.str(work, type.equals("CARTOON") ? "bookName"
                    : type.equals("NOVEL") ? "novelName" : "dramaName"));
            item.addProperty("coverKey", Store.str(work, "coverKey"));
            item.addProperty("createTime", Store.str(fav, "createTime"));
            item.addProperty("updateTime", Store.str(work, "updateTime"));
            item.addProperty("unread", Store.str(work, "updateTime").compareTo(Store.str(fav, "createTime")) > 0);
            items.add(item);
        }
        return Reply.ok(null).with("datas", items).with("count", items.size());
    }

    /** Keeps the request (with the user and time) in the list; field must not be empty. */
    static Object keep(Request r, String list, String field, String emptyMessage) {
        if (r.param(field, "").trim().isEmpty()) {
            return Reply.fail(1001, emptyMessage);
        }
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (!p.getKey().equals("sign")) {
                record.addProperty(p.getKey(), p.getValue());
            }
        }
        record.addProperty("createTime", Store.now());
        Store.list(list).add(record);
        return null;
    }
}
