/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): an author's
 * contributed novels: the sell levels (/rating/list), the categories to choose from, my works,
 * create / detail / update / delete of a work, and its chapters: list, detail, create, update,
 * delete, the next chapter number and the check whether a number is taken.
 * Rules: every call naming an uploaderId needs the session of that user (Users.session); a work
 * or chapter belongs to its uploader. A new or edited work or chapter goes to review (AUDITING);
 * a published (AUDITED) work and a chapter under review cannot be deleted. A chapter released at
 * a number already taken moves that chapter and the later ones one number on.
 * Data: contributions.json (NovelInfoBean records with uploaderId and their "chapters",
 * NovelChapterInfoBean records with chapterContent), sellLevels.json, novelCategories.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class Contribute {
    static final String REVIEW = "AUDITING";

    private Contribute() {
    }

    static void register() {
        BackendServer.on("POST /rating/list", r -> Store.list("sellLevels"));
        BackendServer.on("POST /novel/category/list", r -> categories());
        BackendServer.on("POST /contribution/novel/list", Contribute::works);
        BackendServer.on("POST /contribution/novel/create", Contribute::create);
        BackendServer.on("POST /contribution/novel/detail", r -> mine(r, Contribute::view));
        BackendServer.on("POST /contribution/novel/update", r -> mine(r, w -> update(r, w)));
        BackendServer.on("POST /contribution/novel/delete", r -> mine(r, Contribute::delete));
        BackendServer.on("POST /contribution/novel/chapter/list", r -> mine(r, w -> chapters(r, w)));
        BackendServer.on("POST /contribution/novel/chapter/detail", r -> chapter(r, c -> c));
        BackendServer.on("POST /contribution/novel/chapter/create", r -> mine(r, w -> chapterCreate(r, w)));
        BackendServer.on("POST /contribution/novel/chapter/update", r -> chapter(r, c -> chapterUpdate(r, c)));
        BackendServer.on("POST /contribution/novel/chapter/delete", Contribute::chapterDelete);
        BackendServer.on("POST /contribution/novel/chapter/index", Contribute::nextIndex);
        BackendServer.on("POST /contribution/novel/chapter/index/check",
                r -> chapterAt(work(r.param("novelId", "")), r.intParam("chapterIndex", 0)) != null);
    }

    interface Action {
        Object on(JsonObject record) throws Exception;
    }

    // ---------------------------------------------------------------- works

    /** NovelCategoryBean: id and categoryName. */
    static JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.list("novelCategories")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(e.getAsJsonObject(), "id"));
            c.addProperty("categoryName", Store.str(e.getAsJsonObject(), "categoryName"));
            out.add(c);
        }
        return out;
    }

    static JsonObject work(String novelId) {
        return Store.find("contributions", "novelId", novelId);
    }

    /** The work as NovelInfoBean: without its chapters, chapterNum counted. */
    static JsonObject view(JsonObject work) {
        JsonObject out = Store.without(work, "chapters");
        out.addProperty("chapterNum", work.getAsJsonArray("chapters").size());
        return out;
    }

    /** Runs action on the uploader's work novelId, after the session check. */
    static Object mine(Request r, Action action) throws Exception {
        String uploaderId = r.param("uploaderId", "");
        Object refused = Users.session(r, uploaderId);
        if (refused != null) {
            return refused;
        }
        JsonObject work = work(r.param("novelId", ""));
        if (work == null || !Store.str(work, "uploaderId").equals(uploaderId)) {
            return Reply.fail(1001, "This work does not exist");
        }
        return action.on(work);
    }

    /** The uploader's works, newest first, page "page" of "pageSize". */
    static Object works(Request r) {
        String uploaderId = r.param("uploaderId", "");
        Object refused = Users.session(r, uploaderId);
        if (refused != null) {
            return refused;
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : Store.where("contributions", "uploaderId", uploaderId)) {
            mine.add(view(w));
        }
        mine.sort(Comics.byField("createTime"));
        return Store.page(mine, r.intParam("page", 1), r.intParam("pageSize", 20));
    }

    /** NovelCreateModel reads novelId beside code. */
    static Object create(Request r) {
        String uploaderId = r.param("uploaderId", "");
        Object refused = Users.session(r, uploaderId);
        if (refused != null) {
            return refused;
        }
        String name = r.param("novelName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail(1001, "Please give the novel a name");
        }
        for (JsonObject w : Store.where("contributions", "uploaderId", uploaderId)) {
            if (Store.str(w, "novelName").equals(name)) {
                return Reply.fail(1001, "You already have a work with this name");
            }
        }
        if (r.param("coverKey", "").isEmpty()) {
            return Reply.fail(1001, "Please upload a cover");
        }
        int id = 211;
        while (work(String.valueOf(id)) != null) {
            id++;
        }
        JsonObject w = new JsonObject();
        w.addProperty("novelId", String.valueOf(id));
        w.addProperty("uploaderId", uploaderId);
        w.addProperty("uploader", r.param("uploader", ""));
        w.addProperty("authorName", r.param("authorName", ""));
        w.addProperty("reason", "");
        w.addProperty("createTime", Store.now());
        w.add("chapters", new JsonArray());
        r.params.put("novelName", name);
        apply(r, w);
        Store.list("contributions").add(w);
        return Reply.ok(null).with("novelId", String.valueOf(id));
    }

    /** Writes the fields the request sends (create and update) and sends the work to review. */
    static void apply(Request r, JsonObject w) {
        for (String field : new String[]{"novelName", "recommend", "brief", "stateType", "coverKey"}) {
            if (!r.param(field, "").isEmpty()) {
                w.addProperty(field, r.param(field));
            }
        }
        if (!r.param("butcherLevel", "").isEmpty()) {
            JsonObject level = Store.find("sellLevels", "butcherLevel", r.param("butcherLevel"));
            w.add("butcherLevel", level == null ? null : level.deepCopy());
        }
        if (!r.param("novelCategories", "").isEmpty()) {
            JsonArray chosen = new JsonArray();
            for (JsonElement id : JsonParser.parseString(r.param("novelCategories")).getAsJsonArray()) {
                for (JsonElement c : categories()) {
                    if (Store.str(c.getAsJsonObject(), "id").equals(id.getAsString())) {
                        chosen.add(c);
                    }
                }
            }
            w.add("categories", chosen);
        }
        if (!r.param("tagNames", "").isEmpty()) {
            JsonArray tags = new JsonArray();
            for (JsonElement name : JsonParser.parseString(r.param("tagNames")).getAsJsonArray()) {
                JsonObject tag = new JsonObject();
                tag.addProperty("refId", "");
                tag.addProperty("refName", name.getAsString());
                tags.add(tag);
            }
            w.add("tags", tags);
        }
        w.addProperty("publishStatus", REVIEW);
        w.addProperty("updateTime", Store.now());
    }

    static Object update(Request r, JsonObject work) {
        if (r.params.containsKey("novelName") && r.param("novelName").trim().isEmpty()) {
            return Reply.fail(1001, "Please give the novel a name");
        }
        apply(r, work);
        work.addProperty("reason", "");
        return true;
    }

    static Object delete(JsonObject work) {
        if (Store.str(work, "publishStatus").equals("AUDITED")) {
            return Reply.fail(1001, "A published work cannot be deleted");
        }
        Store.list("contributions").remove(work);
        return true;
    }

    // ---------------------------------------------------------------- chapters

    static JsonObject chapterAt(JsonObject work, int index) {
        if (work != null) {
            for (JsonElement e : work.getAsJsonArray("chapters")) {
                if (e.getAsJsonObject().get("chapterIndex").getAsInt() == index) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The number the next chapter takes: one after the highest, 1 for the first. */
    static Object nextIndex(Request r) {
        JsonObject work = work(r.param("novelId", ""));
        if (work == null) {
            return Reply.fail(1001, "This work does not exist");
        }
        int max = 0;
        for (JsonElement e : work.getAsJsonArray("chapters")) {
            max = Math.max(max, e.getAsJsonObject().get("chapterIndex").getAsInt());
        }
        return max + 1;
    }

    /** The page asked, by chapter number ("sort" true: ascending), without the texts. */
    static Object chapters(Request r, JsonObject work) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : work.getAsJsonArray("chapters")) {
            all.add(Store.without(e.getAsJsonObject(), "chapterContent"));
        }
        Comparator<JsonObject> byIndex = Comparator.comparingInt(c -> c.get("chapterIndex").getAsInt());
        all.sort("true".equals(r.param("sort")) ? byIndex : byIndex.reversed());
        return Store.page(all, r.intParam("page", 1), r.intParam("pageSize", 20));
    }

    /** Runs action on the chapter chapterId of the uploader's work novelId. */
    static Object chapter(Request r, Action action) throws Exception {
        return mine(r, work -> {
            for (JsonElement e : work.getAsJsonArray("chapters")) {
                if (Store.str(e.getAsJsonObject(), "chapterId").equals(r.param("chapterId", ""))) {
                    return action.on(e.getAsJsonObject());
                }
            }
            return Reply.fail(1001, "This chapter does not exist");
        });
    }

    /** Checks the text and number, then writes name, number, text and size; back to review. */
    static Object write(Request r, JsonObject work, JsonObject chapter) {
        int index = r.intParam("chapterIndex", 0);
        if (index < 1) {
            return Reply.fail(1001, "Chapter numbers start at 1");
        }
        if (r.param("chapterContent", "").trim().isEmpty()) {
            return Reply.fail(1001, "The chapter has no text");
        }
        if (chapterAt(work, index) != null && chapterAt(work, index) != chapter) {
            for (JsonElement e : work.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                if (c != chapter && c.get("chapterIndex").getAsInt() >= index) {
                    c.addProperty("chapterIndex", c.get("chapterIndex").getAsInt() + 1);
                }
            }
        }
        chapter.addProperty("chapterIndex", index);
        chapter.addProperty("chapterName", r.param("chapterName", ""));
        chapter.addProperty("chapterContent", r.param("chapterContent"));
        chapter.addProperty("chapterSize", r.intParam("chapterSize", 0));
        chapter.addProperty("publishStatus", REVIEW);
        chapter.addProperty("reason", "");
        chapter.addProperty("updateTime", Store.now());
        work.addProperty("updateTime", Store.now());
        return true;
    }

    static Object chapterCreate(Request r, JsonObject work) {
        JsonObject chapter = new JsonObject();
        int n = 1;
        while (has(work, Store.str(work, "novelId") + String.format("%02d", n))) {
            n++;
        }
        chapter.addProperty("chapterId", Store.str(work, "novelId") + String.format("%02d", n));
        chapter.addProperty("novelId", Store.str(work, "novelId"));
        chapter.addProperty("uploaderId", Store.str(work, "uploaderId"));
        chapter.addProperty("uploader", r.param("uploader", ""));
        chapter.addProperty("createTime", Store.now());
        Object out = write(r, work, chapter);
        if (Boolean.TRUE.equals(out)) {
            work.getAsJsonArray("chapters").add(chapter);
        }
        return out;
    }

    private static boolean has(JsonObject work, String chapterId) {
        for (JsonElement e : work.getAsJsonArray("chapters")) {
            if (Store.str(e.getAsJsonObject(), "chapterId").equals(chapterId)) {
                return true;
            }
        }
        return false;
    }

    static Object chapterUpdate(Request r, JsonObject chapter) {
        return write(r, work(Store.str(chapter, "novelId")), chapter);
    }

    static Object chapterDelete(Request r) throws Exception {
        return chapter(r, c -> {
            if (REVIEW.equals(Store.str(c, "publishStatus"))) {
                return Reply.fail(1001, "A chapter under review cannot be deleted");
            }
            for (Iterator<JsonElement> it = work(Store.str(c, "novelId")).getAsJsonArray("chapters").iterator(); it.hasNext(); ) {
                if (it.next() == c) {
                    it.remove();
                }
            }
            return true;
        });
    }
}
