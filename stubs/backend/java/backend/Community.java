/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): circles, feeds,
 * praise, comments of every kind (feed comments, the floor-numbered comic / novel / special lists,
 * the /comment/* lists of dramas and products), reports, the Qiniu upload token, and a stand-in
 * of Qiniu's form upload at /qiniu (the app's UploadUtil sends there when the manifest names
 * QINIU_UP_HOST).
 * Data: circles.json, feeds.json (FeedMainVO records, newest first), comments.json (flat Comment
 * records with opsType / opsId; FEED for feed comments), users.json, follows.json, favorites.json;
 * kept in memory: circleFocus, praises, reports, upTokens.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

public final class Community {
    static final int FEED_PAGE_SIZE = 10;
    static final int COMMENT_PAGE_SIZE = 20;

    private Community() {
    }

    public static void register() {
        BackendServer.on("POST /circle/list", Community::circleList);
        BackendServer.on("POST /circle/detail", Community::circleDetail);
        BackendServer.on("POST /circle/focus", r -> circleFocus(r, true));
        BackendServer.on("POST /circle/cancelFocus", r -> circleFocus(r, false));
        BackendServer.on("POST /feed/list", Community::feedList);
        BackendServer.on("POST /feed/detail", Community::feedDetail);
        BackendServer.on("POST /feed/generate", Community::feedGenerate);
        BackendServer.on("POST /feed/delete", Community::feedDelete);
        BackendServer.on("POST /feed/report", r -> report(r, "FEED", r.param("feedId", ""), r.param("content", "")));
        BackendServer.on("POST /comment/report", r -> report(r, r.param("opsType", ""), r.param("commentId", ""), r.param("reason", "")));
        BackendServer.on("POST /social/praise", Community::praise);
        BackendServer.on("POST /uptoken/generate", Community::upToken);
        BackendServer.on("POST /feed/comment/list", r -> floorList(r, "FEED", r.param("feedId", "")));
        BackendServer.on("POST /feed/comment/add", r -> floorAdd(r, "FEED", r.param("feedId", ""), r.param("replyNumber", "0")));
        BackendServer.on("POST /book/comment/list", r -> floorList(r, "CARTOON", r.param("bookId", "")));
        BackendServer.on("POST /book/comment/generate", r -> floorAdd(r, "CARTOON", r.param("bookId", ""), r.param("replyFloorNumber", "0")));
        BackendServer.on("POST /novel/comment/list", r -> floorList(r, "NOVEL", r.param("novelId", "")));
        BackendServer.on("POST /novel/comment/generate", r -> floorAdd(r, "NOVEL", r.param("novelId", ""), r.param("replyFloorNumber", "0")));
        BackendServer.on("POST /special/comment/list", r -> floorList(r, "SPECIAL", r.param("specialId", "")));
        BackendServer.on("POST /special/comment/generate", r -> floorAdd(r, "SPECIAL", r.param("specialId", ""), r.param("replyFloorNumber", "0")));
        BackendServer.on("POST /comment/list", Community::commentList);
        BackendServer.on("POST /comment/add", Community::commentAdd);
        BackendServer.on("DELETE /comment/delete", Community::commentDelete);
    }

    // ---------------------------------------------------------------- circles

    /** CircleModel: every circle under datas, isFocus as seen by userId. */
    static Object circleList(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.list("circles")) {
            out.add(circleView(e.getAsJsonObject(), r.userId()));
        }
        return Reply.ok(null).with("datas", out).with("count", String.valueOf(out.size()));
    }

    /** CircleDetailModel: data is the circle; an unknown id answers 1001. */
    static Object circleDetail(Request r) {
        JsonObject circle = Store.find("circles", "circleId", r.param("circleId", ""));
        if (circle == null) {
            return Reply.fail(1001, "This circle no longer exists");
        }
        return circleView(circle, r.userId());
    }

    static Object circleFocus(Request r, boolean focus) {
        String userId = r.param("userId", "");
        Reply refused = Users.session(r, userId);
        if (refused != null) {
            return refused;
        }
        String circleId = r.param("circleId", "");
        if (Store.find("circles", "circleId", circleId) == null) {
            return Reply.fail(1001, "This circle no longer exists");
        }
        removeWhere("circleFocus", "userId", userId, "circleId", circleId);
        if (focus) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("circleId", circleId);
            Store.list("circleFocus").add(f);
        }
        return null;
    }

    static JsonObject circleView(JsonObject circle, String viewer) {
        JsonObject out = circle.deepCopy();
        String id = Store.str(circle, "circleId");
        int fans = 0;
        boolean mine = false;
        for (JsonObject f : Store.where("circleFocus", "circleId", id)) {
            fans++;
            mine |= Store.str(f, "userId").equals(viewer);
        }
        out.addProperty("isFocus", String.valueOf(mine));
        out.addProperty("fansCount", String.valueOf(fans + intOf(Store.str(circle, "fansCount"))));
        out.addProperty("feedCount", String.valueOf(Store.where("feeds", "circleId", id).size()));
        return out;
    }

    // ---------------------------------------------------------------- feeds

    /**
     * FeedListModel: one page after the feed whose uniqueId is lastId ("0": the first page).
     * circleId "" is every circle, "CIDfocus" the feeds of the users userId follows, "CIDhotfeed"
     * every feed, most praised first.
     */
    static Object feedList(Request r) {
        String viewer = r.userId();
        String circleId = r.param("circleId", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Store.list("feeds")) {
            JsonObject f = e.getAsJsonObject();
            boolean in = circleId.isEmpty()
                    || (circleId.equals("CIDfocus") ? Users.follows(viewer, authorId(f))
                    : Store.str(f, "circleId").equals(circleId));
            if (in || circleId.equals("CIDhotfeed")) {
                all.add(f);
            }
        }
        if (circleId.equals("CIDhotfeed")) {
            all.sort((a, b) -> feedView(b, viewer).getAsJsonObject("socialVo").get("praiseCount").getAsInt()
                    - feedView(a, viewer).getAsJsonObject("socialVo").get("praiseCount").getAsInt());
        }
        String lastId = r.param("lastId", "0");
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (Store.str(all.get(i), "uniqueId").equals(lastId)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + FEED_PAGE_SIZE; i++) {
            page.add(feedView(all.get(i), viewer));
        }
        return Reply.ok(null).with("datas", page).with("count", all.size());
    }

    /** FeedDetailModel: data is the feed; a deleted or unknown feed answers 1403. */
    static Object feedDetail(Request r) {
        JsonObject feed = feed(r.param("feedId", ""));
        if (feed == null) {
            return Reply.fail(1403, "This feed has been deleted");
        }
        return feedView(feed, r.userId());
    }

    /**
     * AddFeedModel: the new feed goes first in feeds.json. A banned user answers 1010, a post
     * with neither text nor pictures 1001.
     */
    static Object feedGenerate(Request r) {
        String userId = r.param("userId", "");
        Reply refused = Users.session(r, userId);
        if (refused != null) {
            return refused;
        }
        JsonObject user = r.user();
        if (Store.str(user, "banned").equals("true")) {
            return Reply.fail(1010, "");
        }
        String content = r.param("content", "");
        String picture = r.param("picture", "");
        if (content.trim().isEmpty() && picture.isEmpty()) {
            return Reply.fail(1001, "Write something first");
        }
        String feedId = String.valueOf(401 + Store.list("feeds").size() + Store.list("deletedFeeds").size());
        JsonObject vo = new JsonObject();
        vo.addProperty("feedId", feedId);
        JsonArray pictures = new JsonArray();
        for (String p : picture.split("\\|")) {
            if (!p.isEmpty()) {
                pictures.add(p);
            }
        }
        vo.add("pictures", pictures);
        vo.addProperty("content", content);
        vo.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        vo.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
        vo.add("imageInfos", JsonParser.parseString(r.param("imageInfos", "[]")));
        JsonObject social = new JsonObject();
        social.addProperty("praiseCount", 0);
        social.addProperty("shareCount", 0);
        social.addProperty("commentCount", 0);
        JsonObject feed = new JsonObject();
        feed.addProperty("circleId", r.param("circleId", ""));
        feed.addProperty("circleName", r.param("circleName", ""));
        feed.addProperty("uniqueId", "u" + feedId);
        feed.add("feedVO", vo);
        feed.add("socialVo", social);
        feed.add("userVO", new JsonObject());
        feed.getAsJsonObject("userVO").addProperty("userId", userId);
        Store.list("feeds").asList().add(0, feed);
        return null;
    }

    /** Only the author deletes a feed; anyone else gets 1001. */
    static Object feedDelete(Request r) {
        String userId = r.param("userId", "");
        Reply refused = Users.session(r, userId);
        if (refused != null) {
            return refused;
        }
        JsonObject feed = feed(r.param("feedId", ""));
        if (feed == null || !authorId(feed).equals(userId)) {
            return Reply.fail(1001, "You can only delete your own feeds");
        }
        Store.list("feeds").remove(feed);
        Store.list("deletedFeeds").add(feed);
        return null;
    }

    /**
     * A praise of a feed (refType FEED) or of anything else (e.g. DRAMA): one per user; data is
     * the praise count after it (RadioPraiseModel reads it).
     */
    static Object praise(Request r) {
        String userId = r.userId();
        if (userId.isEmpty()) {
            return Reply.fail(1001, "Please sign in first");
        }
        String refId = r.param("refId", "");
        String refType = r.param("refType", "");
        if (!praised(userId, refType, refId)) {
            JsonObject p = new JsonObject();
            p.addProperty("userId", userId);
            p.addProperty("refId", refId);
            p.addProperty("refType", refType);
            Store.list("praises").add(p);
        }
        int count = 0;
        for (JsonObject p : Store.where("praises", "refId", refId)) {
            count += Store.str(p, "refType").equals(refType) ? 1 : 0;
        }
        JsonObject feed = refType.equals("FEED") ? feed(refId) : null;
        return feed == null ? count : count + intOf(Store.str(feed.getAsJsonObject("socialVo"), "praiseCount"));
    }

    /** A report is kept; one without text answers 1001. */
    static Object report(Request r, String type, String id, String text) {
        if (id.isEmpty() || text.trim().isEmpty()) {
            return Reply.fail(1001, "Say what is wrong");
        }
        JsonObject report = new JsonObject();
        report.addProperty("userId", r.param("userId", ""));
        report.addProperty("type", type);
        report.addProperty("id", id);
        report.addProperty("text", text);
        Store.list("reports").add(report);
        return null;
    }

    /** TokenModel reads token beside code: a Qiniu-shaped upload token "ak:sign:policy". */
    static Object upToken(Request r) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "boluofan");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        // Qiniu signs a token with an HMAC-SHA1 of the encoded policy under the account's secret
        // key, but this stub uses a random UUID as the middle part, so nothing can check the token
        // against the policy.
        String token = "standin:" + java.util.UUID.randomUUID() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        Store.list("upTokens").add(token);
        return Reply.ok(null).with("token", token);
    }

    static JsonObject feed(String feedId) {
        for (JsonElement e : Store.list("feeds")) {
            JsonObject f = e.getAsJsonObject();
            if (Store.str(f.getAsJsonObject("feedVO"), "feedId").equals(feedId)) {
                return f;
            }
        }
        return null;
    }

    static String authorId(JsonObject feed) {
        return Store.str(feed.getAsJsonObject("userVO"), "userId");
    }

    /** The feed as viewer sees it: author from users.json, praise, favourite, follow, comment count. */
    static JsonObject feedView(JsonObject feed, String viewer) {
        JsonObject out = feed.deepCopy();
        JsonObject vo = out.getAsJsonObject("feedVO");
        String feedId = Store.str(vo, "feedId");
        vo.addProperty("praise", praised(viewer, "FEED", feedId));
        boolean fav = false;
        for (JsonObject f : Store.where("favorites", "userId", viewer)) {
            fav |= Store.str(f, "opsType").equals("FEED") && Store.str(f, "opsId").equals(feedId);
        }
        vo.addProperty("favorites", fav);
        JsonObject social = out.getAsJsonObject("socialVo");
        int praises = 0;
        for (JsonObject p : Store.where("praises", "refId", feedId)) {
            praises += Store.str(p, "refType").equals("FEED") ? 1 : 0;
        }
        social.addProperty("praiseCount", intOf(Store.str(social, "praiseCount")) + praises);
        social.addProperty("commentCount", target("FEED", feedId).size());
        String authorId = authorId(feed);
        JsonObject author = Store.find("users", "userId", authorId);
        JsonObject user = new JsonObject();
        user.addProperty("userId", authorId);
        for (String field : new String[]{"nickName", "profileUrl", "sex", "signature", "signType"}) {
            user.addProperty(field, Store.str(author, field));
        }
        user.addProperty("tags", "");
        user.addProperty("isFocus", Users.follows(viewer, authorId));
        out.add("userVO", user);
        return out;
    }

    static boolean praised(String userId, String refType, String refId) {
        for (JsonObject p : Store.where("praises", "userId", userId)) {
            if (Store.str(p, "refType").equals(refType) && Store.str(p, "refId").equals(refId)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- comments

    /** The comments of one target, newest (highest floor) first. */
    static List<JsonObject> target(String opsType, String opsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Store.where("comments", "opsId", opsId)) {
            if (Store.str(c, "opsType").equals(opsType)) {
                out.add(c);
            }
        }
        out.sort((a, b) -> intOf(Store.str(b, "floorNumber")) - intOf(Store.str(a, "floorNumber")));
        return out;
    }

    /** CommentModel: page pageIndex of the target's comments (as Comment), all of them counted. */
    static Object floorList(Request r, String opsType, String opsId) {
        List<JsonObject> all = target(opsType, opsId);
        JsonArray page = new JsonArray();
        for (JsonElement e : Store.page(all, r.intParam("pageIndex", 1), COMMENT_PAGE_SIZE)) {
            page.add(asComment(e.getAsJsonObject(), all));
        }
        return Reply.ok(null).with("datas", page).with("count", all.size());
    }

    /** Adds a comment by userId that replies to floor replyFloor ("0": to none). */
    static Object floorAdd(Request r, String opsType, String opsId, String replyFloor) {
        Reply refused = Users.session(r, r.param("userId", ""));
        if (refused != null) {
            return refused;
        }
        String replyToId = null;
        for (JsonObject c : target(opsType, opsId)) {
            if (Store.str(c, "floorNumber").equals(replyFloor)) {
                replyToId = Store.str(c, "commentId");
            }
        }
        return add(r, opsType, opsId, replyToId);
    }

    /**
     * NewCommentModel (dramas) / GoodsCommentModel (products): pageSize comments after the one
     * whose id is lastId ("0": the first page), all of them counted.
     */
    static Object commentList(Request r) {
        List<JsonObject> all = target(r.param("opsType", ""), r.param("opsId", ""));
        String lastId = r.param("lastId", "0");
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (Store.str(all.get(i), "commentId").equals(lastId)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        int size = r.intParam("pageSize", COMMENT_PAGE_SIZE);
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.add(asNewComment(all.get(i), all));
        }
        return Reply.ok(null).with("datas", page).with("count", all.size());
    }

    /** /comment/add by authorId, replying to the comment replyToId or to floor replyFloorNumber. */
    static Object commentAdd(Request r) {
        Reply refused = Users.session(r, r.param("authorId", ""));
        if (refused != null) {
            return refused;
        }
        String opsType = r.param("opsType", "");
        String opsId = r.param("opsId", "");
        String replyToId = r.param("replyToId", "");
        for (JsonObject c : target(opsType, opsId)) {
            if (Store.str(c, "floorNumber").equals(r.param("replyFloorNumber", "-"))) {
                replyToId = Store.str(c, "commentId");
            }
        }
        return add(r, opsType, opsId, replyToId.isEmpty() ? null : replyToId);
    }

    /** Text is required (1001 without); a user marked banned gets 1003. */
    private static Object add(Request r, String opsType, String opsId, String replyToId) {
        JsonObject user = r.user();
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail(1001, "Write something first");
        }
        if (Store.str(user, "banned").equals("true")) {
            return Reply.fail(1003, "You may not comment for now");
        }
        int floor = 0;
        for (JsonObject c : target(opsType, opsId)) {
            floor = Math.max(floor, intOf(Store.str(c, "floorNumber")));
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", "c" + (Store.list("comments").size() + 1) + "-" + System.nanoTime() % 100000);
        c.addProperty("opsType", opsType);
        c.addProperty("opsId", opsId);
        c.addProperty("authorId", Store.str(user, "userId"));
        for (String field : new String[]{"nickName", "profileUrl", "sex", "signType"}) {
            c.addProperty(field, Store.str(user, field));
        }
        c.addProperty("content", content);
        c.addProperty("floorNumber", String.valueOf(floor + 1));
        c.addProperty("replyToId", replyToId);
        c.addProperty("publishStatus", "PUBLISHED");
        c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        Store.list("comments").add(c);
        return null;
    }

    /** Only the author deletes a comment: it stays as a DELETED floor. */
    static Object commentDelete(Request r) {
        JsonObject c = Store.find("comments", "commentId", r.param("id", ""));
        String owner = r.tokenUserId();
        if (c == null || owner == null || !Store.str(c, "authorId").equals(owner)) {
            return Reply.fail(1001, "You can only delete your own comments");
        }
        c.addProperty("publishStatus", "DELETED");
        return null;
    }

    private static JsonObject repliedTo(JsonObject c, List<JsonObject> all) {
        String id = Store.str(c, "replyToId");
        for (JsonObject o : all) {
            if (!id.isEmpty() && Store.str(o, "commentId").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The record as the app's Comment: replyFloorNumber "0" for no reply, else the quoted floor. */
    static JsonObject asComment(JsonObject c, List<JsonObject> all) {
        JsonObject out = c.deepCopy();
        JsonObject to = repliedTo(c, all);
        out.addProperty("feedId", Store.str(c, "opsType").equals("FEED") ? Store.str(c, "opsId") : "");
        out.addProperty("replyFloorNumber", to == null ? "0" : Store.str(to, "floorNumber"));
        out.addProperty("replyContent", to == null ? "" : Store.str(to, "content"));
        out.addProperty("replyStatus", to == null ? "" : Store.str(to, "publishStatus"));
        return out;
    }

    /** The record as the app's NewComment / GoodsComment: id, author, replyTo. */
    static JsonObject asNewComment(JsonObject c, List<JsonObject> all) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.str(c, "commentId"));
        JsonObject author = new JsonObject();
        author.addProperty("userId", Store.str(c, "authorId"));
        for (String field : new String[]{"nickName", "profileUrl", "sex", "signType"}) {
            author.addProperty(field, Store.str(c, field));
        }
        out.add("author", author);
        for (String field : new String[]{"content", "createTime", "floorNumber", "publishStatus"}) {
            out.addProperty(field, Store.str(c, field));
        }
        JsonObject to = repliedTo(c, all);
        if (to != null) {
            JsonObject replyTo = new JsonObject();
            replyTo.addProperty("id", Store.str(to, "commentId"));
            for (String field : new String[]{"content", "floorNumber", "publishStatus"}) {
                replyTo.addProperty(field, Store.str(to, field));
            }
            out.add("replyTo", replyTo);
        }
        return out;
    }

    // ---------------------------------------------------------------- Qiniu form upload

    /**
     * POST /qiniu, multipart form (token, key, file), as Qiniu's form upload: 200 with
     * {key, hash, w, h} (the returnBody the app reads), 401 {"error"} for a token this server
     * did not issue. The bytes are not kept: the image host shows a placeholder for the key.
     */
    static void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        String boundary = type == null || !type.contains("boundary=") ? "" : type.substring(type.indexOf("boundary=") + 9);
        String token = "";
        String key = "";
        byte[] file = new byte[0];
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.contains("name=\"")) {
                continue;
            }
            String name = part.substring(part.indexOf("name=\"") + 6);
            name = name.substring(0, name.indexOf('"'));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (name.equals("token")) {
                token = value;
            } else if (name.equals("key")) {
                key = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else if (name.equals("file")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        ex.getResponseHeaders().set("X-Reqid", "standin-" + System.nanoTime());
        JsonObject out = new JsonObject();
        boolean known;
        synchronized (Store.class) {
            // Qiniu checks the token's signature and rejects one whose policy deadline has passed.
            // This stub only looks the token up among those issued in this run, so an issued token
            // stays valid past its deadline and after the server restarts, because upTokens lives
            // only in memory.
            known = Store.list("upTokens").contains(new com.google.gson.JsonPrimitive(token));
        }
        if (!known) {
            out.addProperty("error", "bad token");
            BackendServer.send(ex, 401, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
        out.addProperty("key", key);
        // Qiniu's hash is the file's etag, derived from SHA-1 digests of the content. This stub
        // instead gives the hex of Java's Arrays.hashCode of the bytes, so the value will not
        // match Qiniu's for the same file.
        out.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        out.addProperty("w", image == null ? 0 : image.getWidth());
        out.addProperty("h", image == null ? 0 : image.getHeight());
        BackendServer.send(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void removeWhere(String list, String f1, String v1, String f2, String v2) {
        for (Iterator<JsonElement> it = Store.list(list).iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (Store.str(o, f1).equals(v1) && Store.str(o, f2).equals(v2)) {
                it.remove();
            }
        }
    }
}
