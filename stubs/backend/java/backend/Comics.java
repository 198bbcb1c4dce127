/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the comic pages:
 * the comic home (/home/comic), categories and their books, ranks, finished / ongoing lists, new
 * and recommended lists, the latest / hottest lists, specials, a comic's detail and chapters, its
 * hot comments and "guess you like", and the favourite add / cancel / status the detail page calls.
 * Data: comics.json, comicChapters.json, comicCategories.json, comicHome.json, specials.json,
 * comments.json (and novels.json for the combined lists), favorites.json, histories.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class Comics {
    static final int PAGE_SIZE = 20;

    private Comics() {
    }

    static void register() {
        BackendServer.on("POST /home/comic", Comics::home);
        BackendServer.on("POST /book/hot", r -> books(r, byField("createTime")));
        BackendServer.on("POST /book/new", r -> {
            List<JsonObject> all = sorted(comics(), byField("createTime"));
            return books(r, byField("createTime")).with("count", all.size());
        });
        BackendServer.on("POST /book/rank", r -> books(r, byNumber("praiseCount", "shareCount", "commentCount")));
        BackendServer.on("POST /book/weekRank", r -> books(r, byNumber("praiseCount")));
        BackendServer.on("POST /book/list", Comics::bookList);
        BackendServer.on("POST /book/category/list", r -> Reply.ok(null).with("datas", Store.list("comicCategories")));
        BackendServer.on("POST /book/category/books", Comics::categoryBooks);
        BackendServer.on("POST /bookshelf/book/search", Comics::search);
        BackendServer.on("GET /ops/ananas/recommend", Comics::recommend);
        BackendServer.on("POST /ops/hot/combine", Comics::hotCombine);
        BackendServer.on("POST /ops/special/list", r -> Store.page(specials(r.param("module", "")), r.intParam("pageIndex", 1), PAGE_SIZE));
        BackendServer.on("POST /ops/banners/combine/v24", Comics::bannersCombine);
        BackendServer.on("GET /comic/detail", Comics::detail);
        BackendServer.on("GET /comic/chapters", Comics::chapters);
        BackendServer.on("POST /book/comment/hot", Comics::hotComments);
        BackendServer.on("POST /book/guess/like", Comics::guessLike);
        BackendServer.on("POST /user/favorites/add", Comics::favoriteAdd);
        BackendServer.on("POST /user/favorites/cancel", Comics::favoriteCancel);
        BackendServer.on("POST /user/favorites/status", Comics::favoriteStatus);
    }

    static List<JsonObject> comics() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.list("comics")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Newest first by a "yyyy-MM-dd HH:mm:ss" field. */
    static Comparator<JsonObject> byField(String field) {
        return (a, b) -> Store.str(b, field).compareTo(Store.str(a, field));
    }

    /** Highest first by the sum of the numeric text fields. */
    static Comparator<JsonObject> byNumber(String... fields) {
        return (a, b) -> Integer.compare(sum(b, fields), sum(a, fields));
    }

    private static int sum(JsonObject o, String... fields) {
        int n = 0;
        for (String f : fields) {
            try {
                n += Integer.parseInt(Store.str(o, f));
            } catch (NumberFormatException e) {
                // an empty count counts 0
            }
        }
        return n;
    }

    static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(order);
        return out;
    }

    /** BookModel / ComicModel: the page asked of all comics in that order, under "datas". */
    static Reply books(Request r, Comparator<JsonObject> order) {
        return Reply.ok(null).with("datas", Store.page(sorted(comics(), order), r.intParam("pageIndex", 1), PAGE_SIZE));
    }

    /** BookModel of the comics whose stateType is status (DONE finished, DOING ongoing; empty: all). */
    static Object bookList(Request r) {
        String status = r.param("status", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sorted(comics(), byField("updateTime"))) {
            if (status.isEmpty() || Store.str(c, "stateType").equals(status)) {
                out.add(c);
            }
        }
        return Reply.ok(null).with("datas", Store.page(out, r.intParam("pageIndex", 1), PAGE_SIZE));
    }

    static boolean inCategory(JsonObject comic, String categoryId) {
        if (categoryId.isEmpty()) {
            return true;
        }
        JsonElement vos = comic.get("categoryVOs");
        if (vos != null && vos.isJsonArray()) {
            for (JsonElement vo : vos.getAsJsonArray()) {
                if (Store.str(vo.getAsJsonObject(), "id").equals(categoryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** CategoryBooksModel: one category's comics, newest update first. */
    static Object categoryBooks(Request r) {
        String categoryId = r.param("categoryId", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sorted(comics(), byField("updateTime"))) {
            if (inCategory(c, categoryId)) {
                out.add(c);
            }
        }
        return Reply.ok(null).with("datas", Store.page(out, r.intParam("pageIndex", 1), PAGE_SIZE));
    }

    /** SearchBookModel: category (empty: all), stateType (empty: all), hot ("hot" by praise, else newest). */
    static Object search(Request r) {
        String categoryId = r.param("categoryId", "");
        String state = r.param("stateType", "");
        Comparator<JsonObject> order = "hot".equals(r.param("hot", "")) ? byNumber("praiseCount") : byField("updateTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sorted(comics(), order)) {
            if (inCategory(c, categoryId) && (state.isEmpty() || Store.str(c, "stateType").equals(state))) {
                out.add(c);
            }
        }
        return Store.page(out, r.intParam("pageIndex", 1), r.intParam("pageSize", PAGE_SIZE));
    }

    /** A comic as a MainNovelAndComic / LastUpdatedBean / OpsBanner item. */
    static JsonObject opsItem(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("opsId", Store.str(c, "bookId"));
        o.addProperty("opsType", "CARTOON");
        o.addProperty("module", "CARTOON");
        o.addProperty("title", Store.str(c, "bookName"));
        o.addProperty("coverKey", Store.str(c, "coverKey"));
        o.addProperty("authorName", Store.str(c, "authorName"));
        o.addProperty("chapterNum", Store.str(c, "chapterNum"));
        o.addProperty("updateTo", Store.str(c, "updateTo"));
        o.addProperty("stateType", Store.str(c, "stateType"));
        o.addProperty("createTime", Store.str(c, "createTime"));
        o.addProperty("updateTime", Store.str(c, "updateTime"));
        o.add("categoryVOs", c.get("categoryVOs"));
        return o;
    }

    static JsonObject novelItem(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("opsId", Store.str(n, "novelId"));
        o.addProperty("opsType", "NOVEL");
        o.addProperty("module", "NOVEL");
        o.addProperty("title", Store.str(n, "novelName"));
        o.addProperty("coverKey", Store.str(n, "coverKey"));
        o.addProperty("authorName", Store.str(n, "authorName"));
        o.addProperty("chapterNum", Store.str(n, "chapterNum"));
        o.addProperty("updateTo", Store.str(n, "updateTo"));
        o.addProperty("stateType", Store.str(n, "stateType"));
        o.addProperty("createTime", Store.str(n, "updateTime"));
        return o;
    }

    static List<JsonObject> specials(String module) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.list("specials")) {
            JsonObject s = e.getAsJsonObject();
            if (module.isEmpty() || Store.str(s, "module").equals(module)) {
                out.add(s);
            }
        }
        return out;
    }

    static JsonArray first(List<JsonObject> list, int n) {
        return Store.page(list, 1, n);
    }

    /** HomeComicModel: the sections in comicHome.json's sort order, computed from the comics. */
    static Object home(Request r) {
        JsonObject page = Store.object("comicHome");
        JsonObject data = new JsonObject();
        data.add("sort", page.get("sort"));
        data.add("poster", page.get("poster"));
        JsonArray week = new JsonArray();
        for (JsonElement c : first(sorted(comics(), byNumber("praiseCount")), 3)) {
            JsonObject b = c.getAsJsonObject().deepCopy();
            b.addProperty("count", sum(b, "praiseCount"));
            week.add(b);
        }
        data.add("weekRank", week);
        data.add("hotBook", first(sorted(comics(), byField("createTime")), 3));
        JsonArray last = new JsonArray();
        for (JsonObject c : sorted(comics(), byField("updateTime"))) {
            last.add(opsItem(c));
        }
        data.add("lastUpdated", last);
        JsonArray recommend = new JsonArray();
        for (JsonElement id : page.getAsJsonArray("recommend")) {
            JsonObject c = Store.find("comics", "bookId", id.getAsString());
            if (c != null) {
                recommend.add(opsItem(c));
            }
        }
        data.add("recommend", recommend);
        data.add("special", first(specials("CARTOON"), 4));
        return data;
    }

    /** MoreRecommendModel: data.list.OpsBanners, the recommended comics (or novels) of the page. */
    static Object recommend(Request r) {
        List<JsonObject> items = new ArrayList<>();
        if ("NOVEL".equals(r.param("module", ""))) {
            for (JsonElement e : Store.list("novels")) {
                items.add(novelItem(e.getAsJsonObject()));
            }
        } else {
            for (JsonElement id : Store.object("comicHome").getAsJsonArray("recommend")) {
                JsonObject c = Store.find("comics", "bookId", id.getAsString());
                if (c != null) {
                    items.add(opsItem(c));
                }
            }
        }
        JsonObject list = new JsonObject();
        list.add("OpsBanners", Store.page(items, r.intParam("pageIndex", 1), r.intParam("pageSize", PAGE_SIZE)));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** HotCombineModel: latest updated comics (books) and novels of the page; opsType picks one. */
    static Object hotCombine(Request r) {
        String type = r.param("opsType", "");
        int page = r.intParam("pageIndex", 1);
        JsonObject data = new JsonObject();
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject c : sorted(comics(), byField("updateTime"))) {
            books.add(opsItem(c));
        }
        List<JsonObject> novels = new ArrayList<>();
        for (JsonElement e : Store.list("novels")) {
            novels.add(novelItem(e.getAsJsonObject()));
        }
        novels.sort(byField("createTime"));
        data.add("books", type.equals("NOVEL") ? new JsonArray() : Store.page(books, page, PAGE_SIZE));
        data.add("novels", type.equals("CARTOON") ? new JsonArray() : Store.page(novels, page, PAGE_SIZE));
        data.addProperty("order", "books,novels");
        return data;
    }

    /** BannerCombineModel: the specials of the page as banners (opsType SPECIAL). */
    static Object bannersCombine(Request r) {
        JsonObject data = new JsonObject();
        data.add("banner", Store.page(specials(""), r.intParam("pageIndex", 1), PAGE_SIZE));
        data.add("activity", new JsonArray());
        data.addProperty("order", "banner,activity");
        return data;
    }

    static boolean isFavorite(String userId, String type, String id) {
        for (JsonObject f : Store.where("favorites", "userId", userId)) {
            if (Store.str(f, "opsType").equals(type) && Store.str(f, "opsId").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * BookDetailModelV420: data.detail, the comic with favorite and the last read chapter
     * (readIndex / pageIndex) of the signed-in user; an unknown id is 1403 (taken off the shelf).
     */
    static Object detail(Request r) {
        String bookId = r.param("bookId", "");
        JsonObject c = Store.find("comics", "bookId", bookId);
        if (c == null) {
            return Reply.fail(1403, "This comic is no longer available");
        }
        JsonObject book = c.deepCopy();
        String userId = r.tokenUserId() == null ? "" : r.tokenUserId();
        book.addProperty("favorite", !userId.isEmpty() && isFavorite(userId, "CARTOON", bookId));
        book.addProperty("autoBuy", Reader.autoBuy(userId, bookId));
        for (JsonObject h : Store.where("histories", "opsId", bookId)) {
            if (!userId.isEmpty() && Store.str(h, "userId").equals(userId) && Store.str(h, "opsType").equals("CARTOON")) {
                book.addProperty("readIndex", sum(h, "readIndex"));
                book.addProperty("pageIndex", sum(h, "pageIndex"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("detail", book);
        return data;
    }

    /** ComicChaptersModel: data.list, the comic's chapters by chapterIndex (chargeMode 2: locked). */
    static Object chapters(Request r) {
        List<JsonObject> list = Store.where("comicChapters", "bookId", r.param("bookId", ""));
        list.sort(Comparator.comparingInt(o -> o.get("chapterIndex").getAsInt()));
        String userId = r.tokenUserId() == null ? "" : r.tokenUserId();
        JsonArray out = new JsonArray();
        for (JsonObject ch : list) {
            out.add(Reader.forUser(ch, userId));
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        return data;
    }

    /** CommentModel: the comic's newest three comments under datas, all of them counted. */
    static Object hotComments(Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : Store.where("comments", "opsId", r.param("bookId", ""))) {
            if (Store.str(c, "opsType").equals("CARTOON")) {
                mine.add(c);
            }
        }
        mine.sort(byField("createTime"));
        return Reply.ok(null).with("datas", first(mine, 3)).with("count", mine.size());
    }

    /** UserLikes: other comics, those sharing a category with the comic first, pageSize of them. */
    static Object guessLike(Request r) {
        return likes(r, comics(), "comics", "bookId", "bookName", "CARTOON");
    }

    /** UserLikes from all but the record idField names, those sharing one of its categories first. */
    static Object likes(Request r, List<JsonObject> all, String list, String idField, String nameField, String type) {
        String id = r.param(idField, "");
        JsonObject self = Store.find(list, idField, id);
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject c : all) {
            if (Store.str(c, idField).equals(id)) {
                continue;
            }
            boolean shared = false;
            JsonElement vos = self == null ? null : self.get("categoryVOs");
            if (vos != null && vos.isJsonArray()) {
                for (JsonElement vo : vos.getAsJsonArray()) {
                    shared |= inCategory(c, Store.str(vo.getAsJsonObject(), "id"));
                }
            }
            (shared ? same : other).add(c);
        }
        same.addAll(other);
        JsonArray likes = new JsonArray();
        for (JsonObject c : same.subList(0, Math.min(same.size(), r.intParam("pageSize", 3)))) {
            JsonObject like = new JsonObject();
            like.addProperty("refId", Store.str(c, idField));
            like.addProperty("refName", Store.str(c, nameField));
            like.addProperty("refType", type);
            like.addProperty("coverKey", Store.str(c, "coverKey"));
            likes.add(like);
        }
        return Reply.ok(null).with("datas", likes);
    }

    /** Adds {userId, opsType: refType, opsId: refId}; one already there answers 2503. */
    static Object favoriteAdd(Request r) {
        String userId = r.userId();
        if (userId.isEmpty()) {
            return Reply.fail(1001, "Please sign in first");
        }
        String type = r.param("refType", "");
        String id = r.param("refId", "");
        if (isFavorite(userId, type, id)) {
            return Reply.fail(2503, "Already in your favourites");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("opsType", type);
        f.addProperty("opsId", id);
        f.addProperty("uploadStatus", "STORAGE");
        f.addProperty("createTime", Store.now());
        Store.list("favorites").add(f);
        return null;
    }

    static Object favoriteCancel(Request r) {
        String userId = r.userId();
        String type = r.param("refType", "");
        String id = r.param("refId", "");
        for (Iterator<JsonElement> it = Store.list("favorites").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (Store.str(f, "userId").equals(userId) && Store.str(f, "opsType").equals(type)
                    && Store.str(f, "opsId").equals(id)) {
                it.remove();
            }
        }
        return null;
    }

    /** 5007 when the user has the work among the favourites, else 1000. */
    static Object favoriteStatus(Request r) {
        if (isFavorite(r.userId(), r.param("refType", ""), r.param("refId", ""))) {
            return Reply.fail(5007, "favorite");
        }
        return null;
    }
}
