/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the radio dramas:
 * the filter menu of the radio home (/dramas/query/menu), the drama list filtered by category,
 * state, language or voice actor (/dramas), a drama's detail with its chapters, voice actors and
 * related comics, "you may also like", the praise / favourite / download counts, the download
 * statistics and the hot comments of a drama (or any other commented item). The audio and
 * subtitle files are data/img/drama/<dramaId>/<n>.mp3 and .txt (imageHost + chapterKey /
 * translationKey). Data: dramas.json (with chapters), dramaMenu.json, comments.json,
 * favorites.json, histories.json, and the praises the app posted (Community).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Radio {
    /** Downloads counted by /dramas/download/stats since start, by drama id. */
    private static final Map<String, Integer> DOWNLOADS = new HashMap<>();

    private Radio() {
    }

    static void register() {
        BackendServer.on("GET /dramas/query/menu", r -> detail(Store.object("dramaMenu")));
        BackendServer.on("GET /dramas", Radio::dramas);
        BackendServer.on("GET /dramas/detail", Radio::dramaDetail);
        BackendServer.on("GET /dramas/recommendations", Radio::recommendations);
        BackendServer.on("GET /dramas/social/count", Radio::counts);
        BackendServer.on("POST /dramas/download/stats", Radio::downloadStats);
        BackendServer.on("POST /comment/hot", Radio::hotComments);
    }

    private static JsonObject detail(JsonElement detail) {
        JsonObject data = new JsonObject();
        data.add("detail", detail);
        return data;
    }

    /** A drama as DramaBean, without its chapters, actors and links. */
    private static JsonObject bean(JsonObject d) {
        return Store.without(d, "chapters", "voiceActors", "categories", "comicIds", "favoritesCount", "downloadCount", "hotCount");
    }

    private static boolean has(JsonObject d, String list, String field, String value) {
        for (JsonElement e : d.getAsJsonArray(list)) {
            if (Store.str(e.getAsJsonObject(), field).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A filter parameter; the app writes an unset one into the query as "null". */
    private static String filter(Request r, String name) {
        String v = r.param(name, "");
        return v.equals("null") ? "" : v;
    }

    /**
     * RadioSearchModel: data.list, the page asked (pageIndex, pageSize) of the dramas of
     * categoryId, stateType, language and voiceActorId (empty: any), "hot" by hotCount, else
     * newest first.
     */
    static Object dramas(Request r) {
        String category = filter(r, "categoryId");
        String state = filter(r, "stateType");
        String language = filter(r, "language");
        String actor = filter(r, "voiceActorId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Store.list("dramas")) {
            JsonObject d = e.getAsJsonObject();
            if ((category.isEmpty() || has(d, "categories", "id", category))
                    && (state.isEmpty() || Store.str(d, "stateType").equals(state))
                    && (language.isEmpty() || Store.str(d, "language").equals(language))
                    && (actor.isEmpty() || has(d, "voiceActors", "id", actor))) {
                found.add(d);
            }
        }
        found.sort("hot".equals(filter(r, "hot")) ? Comics.byNumber("hotCount") : Comics.byField("updateTime"));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject d : found) {
            beans.add(bean(d));
        }
        JsonObject data = new JsonObject();
        data.add("list", Store.page(beans, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)));
        return data;
    }

    /**
     * RadioDetailModel: data.detail with the drama, its chapters, voice actors, categories and
     * related comics; favourite, praise and the last listened chapter (raw index, seconds) of the
     * signed-in user. An unknown id is 1403.
     */
    static Object dramaDetail(Request r) {
        String dramaId = r.param("dramaId", "");
        JsonObject d = Store.find("dramas", "dramaId", dramaId);
        if (d == null) {
            return Reply.fail(1403, "This drama is no longer available");
        }
        String userId = r.tokenUserId() == null ? "" : r.tokenUserId();
        JsonObject out = new JsonObject();
        out.addProperty("isFavorites", !userId.isEmpty() && Comics.isFavorite(userId, "DRAMA", dramaId));
        out.addProperty("isPraise", !userId.isEmpty() && Community.praised(userId, "DRAMA", dramaId));
        JsonArray books = new JsonArray();
        for (JsonElement id : d.getAsJsonArray("comicIds")) {
            JsonObject book = Store.find("comics", "bookId", id.getAsString());
            if (book != null) {
                books.add(book);
            }
        }
        out.add("bookMainPOs", books);
        out.add("categories", d.get("categories"));
        out.add("drama", bean(d));
        out.add("voiceActors", d.get("voiceActors"));
        out.add("dramaChapters", d.get("chapters"));
        for (JsonObject h : Store.where("histories", "opsId", dramaId)) {
            if (!userId.isEmpty() && Store.str(h, "userId").equals(userId) && Store.str(h, "opsType").equals("DRAMA")) {
                out.addProperty("listenIndex", Community.intOf(Store.str(h, "readIndex")));
                out.addProperty("listenDuration", Community.intOf(Store.str(h, "pageIndex")));
            }
        }
        return detail(out);
    }

    /** UserLikeRadioModel: data.list, up to pageSize other dramas (most played first) as UserLike. */
    static Object recommendations(Request r) {
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : Store.list("dramas")) {
            if (!Store.str(e.getAsJsonObject(), "dramaId").equals(r.param("dramaId", ""))) {
                others.add(e.getAsJsonObject());
            }
        }
        others.sort(Comics.byNumber("hotCount"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Comics.first(others, r.intParam("pageSize", 3))) {
            JsonObject like = new JsonObject();
            like.addProperty("coverKey", Store.str(e.getAsJsonObject(), "coverKey"));
            like.addProperty("refId", Store.str(e.getAsJsonObject(), "dramaId"));
            like.addProperty("refName", Store.str(e.getAsJsonObject(), "dramaName"));
            like.addProperty("refType", "DRAMA");
            list.add(like);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * RadioPraiseCollectionDownLoadCountModel: data.detail, the praises posted for the drama (as
     * /social/praise counts them), its favourites and downloads (a base number plus those made
     * here). An unknown id is 1403.
     */
    static Object counts(Request r) {
        String dramaId = r.param("dramaId", "");
        JsonObject d = Store.find("dramas", "dramaId", dramaId);
        if (d == null) {
            return Reply.fail(1403, "This drama is no longer available");
        }
        int praises = 0;
        for (JsonObject p : Store.where("praises", "refId", dramaId)) {
            praises += Store.str(p, "refType").equals("DRAMA") ? 1 : 0;
        }
        int favorites = Community.intOf(Store.str(d, "favoritesCount"));
        for (JsonObject f : Store.where("favorites", "opsId", dramaId)) {
            favorites += Store.str(f, "opsType").equals("DRAMA") ? 1 : 0;
        }
        JsonObject count = new JsonObject();
        count.addProperty("praiseCount", praises);
        count.addProperty("favoritesCount", favorites);
        count.addProperty("downloadCount", Community.intOf(Store.str(d, "downloadCount")) + DOWNLOADS.getOrDefault(dramaId, 0));
        return detail(count);
    }

    /** Counts one download per chapter id of the JSON array chapterIds. */
    static Object downloadStats(Request r) {
        String dramaId = r.param("dramaId", "");
        if (Store.find("dramas", "dramaId", dramaId) == null) {
            return Reply.fail(1403, "This drama is no longer available");
        }
        int n = JsonParser.parseString(r.param("chapterIds", "[]")).getAsJsonArray().size();
        DOWNLOADS.merge(dramaId, n, Integer::sum);
        return null;
    }

    /**
     * HotCommentModel (dramas) / GoodsCommentModel (products): the first three comments of opsType /
     * opsId (newest floor first), all of them counted.
     */
    static Object hotComments(Request r) {
        List<JsonObject> all = Community.target(r.param("opsType", ""), r.param("opsId", ""));
        JsonArray hot = new JsonArray();
        for (JsonElement e : Comics.first(all, 3)) {
            hot.add(Community.asNewComment(e.getAsJsonObject(), all));
        }
        return Reply.ok(null).with("datas", hot).with("count", all.size());
    }
}
