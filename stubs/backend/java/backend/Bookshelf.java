/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the bookshelf:
 * a user's favourite comics, novels, dramas, specials and feeds, the reading history of one kind,
 * and the comic detail with its chapters that the download screens ask for. Favourites are the
 * favorites.json records (opsType CARTOON, NOVEL, DRAMA, SPECIAL, FEED) joined with the works of
 * comics.json, novels.json, dramas.json, specials.json and feeds.json; history is histories.json.
 * What the app adds, cancels or uploads (Comics, Startup) shows here at once.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Bookshelf {
    private Bookshelf() {
    }

    static void register() {
        BackendServer.on("POST /user/favorites/books", r -> favorites(r, "CARTOON", "comics", "bookId"));
        BackendServer.on("POST /user/favorites/novels", r -> favorites(r, "NOVEL", "novels", "novelId"));
        BackendServer.on("POST /user/favorites/dramas", r -> favorites(r, "DRAMA", "dramas", "dramaId"));
        BackendServer.on("POST /user/favorites/special", r -> favorites(r, "SPECIAL", "specials", "id"));
        BackendServer.on("POST /user/favorites/feeds", r -> favorites(r, "FEED", "feeds", "feedId"));
        BackendServer.on("POST /user/history/list", Bookshelf::historyList);
        BackendServer.on("POST /book/detail/v15", Bookshelf::bookDetail);
    }

    /**
     * ComicModel / NovelModel / RadioListModel / SpecialListModel / FeedListModel: the page asked
     * (pageIndex, pageSize) of the userId's favourite works of the type under datas, newest
     * favourite first, with the number of all of them in count. A comic or novel is unread when
     * it was updated after the user last read it (history) or else favoured it.
     */
    static Object favorites(Request r, String type, String works, String idField) {
        String userId = r.userId();
        List<JsonObject> favs = new ArrayList<>();
        for (JsonObject f : Store.where("favorites", "userId", userId)) {
            if (Store.str(f, "opsType").equals(type)) {
                favs.add(f);
            }
        }
        favs.sort(Comparator.comparing((JsonObject f) -> Store.str(f, "createTime")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : favs) {
            JsonObject work = find(works, idField, Store.str(f, "opsId"));
            if (work != null) {
                work = work.deepCopy();
                String seen = Store.str(f, "createTime");
                JsonObject h = history(userId, type, Store.str(f, "opsId"));
                if (h != null && Store.str(h, "updateTime").compareTo(seen) > 0) {
                    seen = Store.str(h, "updateTime");
                }
                work.addProperty("unread", Store.str(work, "updateTime").compareTo(seen) > 0);
                out.add(work);
            }
        }
        JsonArray page = Store.page(out, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
        return Reply.ok(null).with("datas", page).with("count", out.size());
    }

    /** A work by its id; a feed record may keep its id in feedVO. */
    private static JsonObject find(String works, String idField, String id) {
        for (JsonElement e : Store.list(works)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject inner = o.has("feedVO") && o.get("feedVO").isJsonObject() ? o.getAsJsonObject("feedVO") : o;
            if (Store.str(o, idField).equals(id) || Store.str(inner, idField).equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject history(String userId, String type, String opsId) {
        for (JsonObject h : Store.where("histories", "opsId", opsId)) {
            if (Store.str(h, "userId").equals(userId) && Store.str(h, "opsType").equals(type)) {
                return h;
            }
        }
        return null;
    }

    /**
     * NewHistoryModel: the page asked of the userId's history of opsType (all kinds when none is
     * sent) under datas, last read first; title and cover come from the work when the uploaded
     * record has none.
     */
    static Object historyList(Request r) {
        String type = r.param("opsType", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : Store.where("histories", "userId", r.userId())) {
            String t = Store.str(h, "opsType");
            if (!type.isEmpty() && !t.equals(type)) {
                continue;
            }
            JsonObject item = h.deepCopy();
            JsonObject work = t.equals("CARTOON") ? Store.find("comics", "bookId", Store.str(h, "opsId"))
                    : t.equals("NOVEL") ? Store.find("novels", "novelId", Store.str(h, "opsId"))
                    : Store.find("dramas", "dramaId", Store.str(h, "opsId"));
            if (work != null && Store.str(item, "title").isEmpty()) {
                String name = Store.str(work, "bookName") + Store.str(work, "novelName") + Store.str(work, "dramaName");
                item.addProperty("title", name);
                item.addProperty("coverKey", Store.str(work, "coverKey"));
            }
            out.add(item);
        }
        out.sort(Comparator.comparing((JsonObject h) -> Store.str(h, "updateTime")).reversed());
        return Reply.ok(null).with("datas", Store.page(out, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)));
    }

    /** BookDetailModel: data is the comic with its chapters (by chapterIndex) and the favourite flag. */
    static Object bookDetail(Request r) {
        String bookId = r.param("bookId", "");
        JsonObject c = Store.find("comics", "bookId", bookId);
        if (c == null) {
            return Reply.fail(1403, "This comic is no longer available");
        }
        JsonObject book = c.deepCopy();
        List<JsonObject> chapters = Store.where("comicChapters", "bookId", bookId);
        chapters.sort(Comparator.comparingInt(o -> o.get("chapterIndex").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject ch : chapters) {
            list.add(ch);
        }
        book.add("chapters", list);
        String userId = r.userId();
        boolean favorite = false;
        for (JsonObject f : Store.where("favorites", "userId", userId)) {
            favorite |= Store.str(f, "opsType").equals("CARTOON") && Store.str(f, "opsId").equals(bookId);
        }
        book.addProperty("favorite", !userId.isEmpty() && favorite);
        return book;
    }
}
