/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): search (hot
 * words, mixed results, one kind paged), specials (detail with its comics and novels, hot
 * comments), special groups, the information list and articles with their comments, and product
 * detail. Product comments use the shared /comment/hot, /comment/list and /comment/add (opsType
 * PRODUCT) of Radio and Community.
 * Data: searchHot.json (hot words), specials.json with specialContents.json (typeOrder, comicIds,
 * novelIds per special), specialGroups.json, information.json (the list, newest first: articles
 * of opsType INFORMATION with templateContent, comicIds and novelIds, and entries that open a
 * product, a special group or a web page), products.json, comments.json, favorites.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Discovery {
    /** Items of each kind in the mixed result. */
    static final int MIXED_SIZE = 3;
    /** Page size of one kind's results (the data set is small, so pages are short). */
    static final int SEARCH_PAGE_SIZE = 3;
    static final String[] KINDS = {"BOOKMAIN", "NOVELMAIN", "DRAMAMAIN", "SPECIALMAIN", "FEEDMAIN"};

    private Discovery() {
    }

    static void register() {
        BackendServer.on("POST /search/hot/list", r -> Reply.ok(null).with("datas", Store.list("searchHot")));
        BackendServer.on("POST /search", Discovery::search);
        BackendServer.on("POST /special/detail", Discovery::specialDetail);
        BackendServer.on("POST /special/comment/hot", Discovery::specialHotComments);
        BackendServer.on("POST /special/group/detail", Discovery::specialGroup);
        BackendServer.on("POST /ops/information/list", Discovery::informationList);
        BackendServer.on("POST /information/detail", Discovery::informationDetail);
        BackendServer.on("POST /information/comment/list",
                r -> Community.floorList(r, "INFORMATION", r.param("informationId", "")));
        BackendServer.on("POST /information/comment/add",
                r -> Community.floorAdd(r, "INFORMATION", r.param("informationId", ""), r.param("replyNumber", "0")));
        BackendServer.on("POST /product/detail", Discovery::productDetail);
    }

    // ---------------------------------------------------------------- search

    /**
     * SearchModel. type one of KINDS: page pageIndex of that kind only. Any other type (empty,
     * TONGREN): the first MIXED_SIZE of each kind on page 1, and page pageIndex of the feeds.
     * An empty keyword answers 1001.
     */
    static Object search(Request r) {
        String keyword = r.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return Reply.fail(1001, "Type something to search for");
        }
        String type = r.param("type", "");
        int page = r.intParam("pageIndex", 1);
        boolean mixed = true;
        for (String kind : KINDS) {
            mixed &= !kind.equals(type);
        }
        JsonObject data = new JsonObject();
        for (String kind : KINDS) {
            if (mixed ? kind.equals("FEEDMAIN") : kind.equals(type)) {
                data.add(kind, Store.page(matches(kind, keyword, r.userId()), page, SEARCH_PAGE_SIZE));
            } else if (mixed && page <= 1) {
                data.add(kind, Comics.first(matches(kind, keyword, r.userId()), MIXED_SIZE));
            }
        }
        return data;
    }

    /** The records of one kind whose names (or text) contain the keyword, as the app's models. */
    static List<JsonObject> matches(String kind, String keyword, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        switch (kind) {
            case "BOOKMAIN":
                for (JsonObject c : Comics.comics()) {
                    if (has(c, keyword, "bookName", "authorName")) {
                        out.add(c);
                    }
                }
                break;
            case "NOVELMAIN":
                for (JsonElement e : Store.list("novels")) {
                    if (has(e.getAsJsonObject(), keyword, "novelName", "authorName")) {
                        out.add(Store.without(e.getAsJsonObject(), "chapters"));
                    }
                }
                break;
            case "DRAMAMAIN":
                for (JsonElement e : Store.list("dramas")) {
                    if (has(e.getAsJsonObject(), keyword, "dramaName")) {
                        out.add(Store.without(e.getAsJsonObject(), "chapters", "voiceActors", "categories", "comicIds",
                                "favoritesCount", "downloadCount", "hotCount"));
                    }
                }
                break;
            case "SPECIALMAIN":
                for (JsonObject s : Comics.specials("")) {
                    if (has(s, keyword, "title", "specialDesc")) {
                        out.add(s);
                    }
                }
                break;
            default:
                for (JsonElement e : Store.list("feeds")) {
                    JsonObject f = Community.feedView(e.getAsJsonObject(), viewer);
                    if (has(f.getAsJsonObject("feedVO"), keyword, "content")) {
                        out.add(searchFeed(f));
                    }
                }
                break;
        }
        return out;
    }

    private static boolean has(JsonObject o, String keyword, String... fields) {
        for (String field : fields) {
            if (Store.str(o, field).toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** A feed (as the viewer sees it) flattened to the app's SearchFeedVO. */
    private static JsonObject searchFeed(JsonObject f) {
        JsonObject vo = f.getAsJsonObject("feedVO");
        JsonObject user = f.getAsJsonObject("userVO");
        JsonObject social = f.getAsJsonObject("socialVo");
        JsonObject out = new JsonObject();
        for (String field : new String[]{"feedId", "content", "createTime", "updateTime"}) {
            out.addProperty(field, Store.str(vo, field));
        }
        for (String field : new String[]{"nickName", "profileUrl", "sex"}) {
            out.addProperty(field, Store.str(user, field));
        }
        out.addProperty("circleId", Store.str(f, "circleId"));
        out.addProperty("circleName", Store.str(f, "circleName"));
        out.addProperty("publishStatus", "PUBLISHED");
        out.add("imageInfos", vo.get("imageInfos"));
        out.add("praiseCount", social.get("praiseCount"));
        out.add("commentCount", social.get("commentCount"));
        return out;
    }

    // ---------------------------------------------------------------- specials

    /**
     * SpecialModel: the special with its editor, its comics and novels as OpsValue under
     * content.CARTOON / content.NOVEL, typeOrder (which list goes first), the viewer's favourite
     * and the comment count. An unknown id answers 1001.
     */
    static Object specialDetail(Request r) {
        String id = r.param("id", "");
        JsonObject special = Store.find("specials", "id", id);
        if (special == null) {
            return Reply.fail(1001, "This special is no longer available");
        }
        JsonObject out = special.deepCopy();
        JsonObject items = Store.find("specialContents", "id", id);
        out.addProperty("typeOrder", items == null ? "CARTOON" : Store.str(items, "typeOrder"));
        out.add("content", content(items));
        JsonObject editor = Store.find("users", "userId", Store.str(special, "userId"));
        out.addProperty("nickName", Store.str(editor, "nickName"));
        out.addProperty("profileUrl", Store.str(editor, "profileUrl"));
        out.addProperty("signType", Store.str(editor, "signType"));
        out.addProperty("favorites", Comics.isFavorite(r.userId(), "SPECIAL", id));
        out.addProperty("commentCount", Community.target("SPECIAL", id).size());
        return out;
    }

    /** CommentModel: the three newest comments of the special, all of them counted. */
    static Object specialHotComments(Request r) {
        List<JsonObject> all = Community.target("SPECIAL", r.param("specialId", ""));
        JsonArray hot = new JsonArray();
        for (JsonElement e : Comics.first(all, 3)) {
            hot.add(Community.asComment(e.getAsJsonObject(), all));
        }
        return Reply.ok(null).with("datas", hot).with("count", all.size());
    }

    /** SpecialGroupModel: the group with its specials under content.ACTIVITY_GROUP; unknown id 1001. */
    static Object specialGroup(Request r) {
        JsonObject group = Store.find("specialGroups", "id", r.param("id", ""));
        if (group == null) {
            return Reply.fail(1001, "This special group is no longer available");
        }
        JsonArray specials = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("specialIds")) {
            JsonObject s = Store.find("specials", "id", id.getAsString());
            if (s != null) {
                specials.add(s);
            }
        }
        JsonObject out = Store.without(group, "specialIds");
        JsonObject content = new JsonObject();
        content.add("ACTIVITY_GROUP", specials);
        out.add("content", content);
        return out;
    }

    /** {CARTOON: [OpsValue], NOVEL: [OpsValue]} from a record's comicIds and novelIds. */
    static JsonObject content(JsonObject record) {
        JsonObject content = new JsonObject();
        content.add("CARTOON", opsValues(record, "comicIds", "comics", "bookId", "bookName"));
        content.add("NOVEL", opsValues(record, "novelIds", "novels", "novelId", "novelName"));
        return content;
    }

    private static JsonArray opsValues(JsonObject record, String idsField, String works, String idField, String nameField) {
        JsonArray out = new JsonArray();
        if (record == null || !record.has(idsField)) {
            return out;
        }
        for (JsonElement id : record.getAsJsonArray(idsField)) {
            JsonObject work = Store.find(works, idField, id.getAsString());
            if (work != null) {
                JsonObject v = new JsonObject();
                v.addProperty("opsId", id.getAsString());
                v.addProperty("title", Store.str(work, nameField));
                v.addProperty("coverKey", Store.str(work, "coverKey"));
                v.addProperty("authorName", Store.str(work, "authorName"));
                v.addProperty("updateTo", Store.str(work, "updateTo"));
                v.addProperty("recommend", Store.str(work, "brief"));
                out.add(v);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- information

    /** HomeInformationModel: data.list, page pageIndex of pageSize entries as OpsBanner. */
    static Object informationList(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Store.list("information")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject banner = new JsonObject();
            for (String field : new String[]{"opsId", "opsType", "title", "coverKey", "createTime"}) {
                banner.addProperty(field, Store.str(i, field));
            }
            banner.addProperty("module", "INFORMATION");
            banner.addProperty("publishStatus", "PUBLISHED");
            banner.addProperty("updateTime", Store.str(i, "createTime"));
            all.add(banner);
        }
        JsonObject data = new JsonObject();
        data.add("list", Store.page(all, r.intParam("pageIndex", 1), r.intParam("pageSize", Comics.PAGE_SIZE)));
        return data;
    }

    /** InformationModel: the article, its recommended comics and novels, its comment count. */
    static Object informationDetail(Request r) {
        String id = r.param("informationId", "");
        JsonObject article = null;
        for (JsonObject i : Store.where("information", "opsId", id)) {
            article = Store.str(i, "opsType").equals("INFORMATION") ? i : article;
        }
        if (article == null) {
            return Reply.fail(1001, "This article is no longer available");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("title", Store.str(article, "title"));
        out.addProperty("createTime", Store.str(article, "createTime"));
        out.addProperty("templateContent", Store.str(article, "templateContent"));
        out.addProperty("commentCount", Community.target("INFORMATION", id).size());
        out.add("content", content(article));
        return out;
    }

    // ---------------------------------------------------------------- products

    /** GoodsDetailModel: the product of products.json; an unknown id answers 1001. */
    static Object productDetail(Request r) {
        JsonObject product = Store.find("products", "id", r.param("id", ""));
        if (product == null) {
            return Reply.fail(1001, "This product is no longer on sale");
        }
        return product;
    }
}
