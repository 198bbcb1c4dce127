/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the novel pages:
 * the novel home (/home/novel), categories and one category's novels, the category search, ranks
 * (hot, week, new), finished / ongoing lists, a novel's detail with its chapters (the chapter
 * texts are files under data/img: imageHost + chapterKey, or newChapterKey for html), its hot
 * comments and "guess you like". Data: novels.json (with chapters), novelCategories.json,
 * novelHome.json, specials.json, comments.json, favorites.json, histories.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Novels {
    private Novels() {
    }

    static void register() {
        BackendServer.on("POST /home/novel", Novels::home);
        BackendServer.on("POST /novel/category", r -> Reply.ok(null).with("datas", Store.list("novelCategories")));
        BackendServer.on("POST /novel/category/novels", r -> novels(r, r.param("categoryId", ""), "", byUpdate()));
        BackendServer.on("POST /novel/list", r -> novels(r, "", r.param("status", ""), byUpdate()));
        BackendServer.on("POST /novel/rank", r -> novels(r, "", "", Comics.byNumber("hotCount")));
        BackendServer.on("POST /novel/hot", r -> novels(r, "", "", Comics.byNumber("hotCount")));
        BackendServer.on("POST /novel/weekRank", r -> novels(r, "", "", Comics.byNumber("count")));
        BackendServer.on("POST /novel/new", r -> novels(r, "", "", Comics.byField("publishTime")));
        BackendServer.on("POST /bookshelf/novel/search", Novels::search);
        BackendServer.on("POST /novel/detail", Novels::detail);
        BackendServer.on("POST /novel/guess/like", Novels::guessLike);
        BackendServer.on("POST /novel/comment/hot", Novels::hotComments);
    }

    private static Comparator<JsonObject> byUpdate() {
        return Comics.byField("updateTime");
    }

    /** The novels in that order, without their chapters, of the category and state (empty: all). */
    static List<JsonObject> list(String categoryId, String state, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.list("novels")) {
            JsonObject n = e.getAsJsonObject();
            if (Comics.inCategory(n, categoryId) && (state.isEmpty() || Store.str(n, "stateType").equals(state))) {
                out.add(Store.without(n, "chapters"));
            }
        }
        out.sort(order);
        return out;
    }

    /** NovelModel / NovelNewListModel: the page asked under "datas", all of them counted. */
    static Reply novels(Request r, String categoryId, String state, Comparator<JsonObject> order) {
        List<JsonObject> all = list(categoryId, state, order);
        return Reply.ok(null).with("datas", Store.page(all, r.intParam("pageIndex", 1), Comics.PAGE_SIZE))
                .with("count", all.size());
    }

    /** SearchNovelModel: category, stateType (empty: all), hot ("hot" by hotCount, else newest). */
    static Object search(Request r) {
        Comparator<JsonObject> order = "hot".equals(r.param("hot", "")) ? Comics.byNumber("hotCount") : byUpdate();
        List<JsonObject> all = list(r.param("categoryId", ""), r.param("stateType", ""), order);
        return Store.page(all, r.intParam("pageIndex", 1), r.intParam("pageSize", Comics.PAGE_SIZE));
    }

    /** HomeNovelModel: novelHome.json (sort, posters, recommend) with the lists computed from the novels. */
    static Object home(Request r) {
        JsonObject data = Store.object("novelHome");
        data.add("weekRank", Comics.first(list("", "", Comics.byNumber("count")), 3));
        data.add("hotNovel", Comics.first(list("", "", Comics.byNumber("hotCount")), 3));
        JsonArray last = new JsonArray();
        for (JsonObject n : list("", "", byUpdate())) {
            JsonObject item = Comics.novelItem(n);
            item.add("categoryVOs", n.get("categoryVOs"));
            last.add(item);
        }
        data.add("lastUpdated", last);
        data.add("special", Comics.first(Comics.specials("NOVEL"), 4));
        return data;
    }

    /**
     * NovelDetailServerModel: data, the novel with its chapters, isFavorites and the last read
     * chapter (readIndex, pageIndex) of the user; an unknown id is refused with a message.
     */
    static Object detail(Request r) {
        String novelId = r.param("novelId", "");
        JsonObject n = Store.find("novels", "novelId", novelId);
        if (n == null) {
            return Reply.fail(1001, "This novel is no longer available");
        }
        JsonObject novel = n.deepCopy();
        String userId = r.userId();
        novel.addProperty("isFavorites", !userId.isEmpty() && Comics.isFavorite(userId, "NOVEL", novelId));
        for (JsonObject h : Store.where("histories", "opsId", novelId)) {
            if (!userId.isEmpty() && Store.str(h, "userId").equals(userId) && Store.str(h, "opsType").equals("NOVEL")) {
                novel.addProperty("readIndex", number(h, "readIndex"));
                novel.addProperty("pageIndex", number(h, "pageIndex"));
            }
        }
        return novel;
    }

    private static int number(JsonObject o, String field) {
        try {
            return Integer.parseInt(Store.str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** UserLikes: the other novels, those sharing a category with this one first, pageSize of them. */
    static Object guessLike(Request r) {
        return Comics.likes(r, list("", "", Comics.byNumber("hotCount")), "novels", "novelId", "novelName", "NOVEL");
    }

    /** CommentModel: the novel's newest three comments under datas, all of them counted. */
    static Object hotComments(Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : Store.where("comments", "opsId", r.param("novelId", ""))) {
            if (Store.str(c, "opsType").equals("NOVEL")) {
                mine.add(c);
            }
        }
        mine.sort(Comics.byField("createTime"));
        return Reply.ok(null).with("datas", Comics.first(mine, 3)).with("count", mine.size());
    }
}
