/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the comic reader
 * and chapter purchases. A chapter's pages are made from its record in comicChapters.json (pageNum
 * pages, keys comic/<bookId>/<chapterId>/<n>.png on the image host, where missing art is a plain
 * placeholder). A paid chapter (chargeMode 2) is served only to a user who bought it. Buying pays
 * the comic's unitPrice from the user's record in wallets.json ({userId, blcoin}; none means 0
 * coins), so with the shipped data every purchase answers 1403; a test may add a wallet record.
 * Purchases ({userId, comicId, chapterId}) and auto-buy choices ({userId, comicId}) are kept in
 * the lists purchases and autoBuys.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Reader {
    private Reader() {
    }

    static void register() {
        BackendServer.on("POST /book/chapter/download", Reader::chapterPages);
        BackendServer.on("POST /comics/purchases", Reader::buy);
        BackendServer.on("GET /comics/purchases", Reader::autoBuyList);
        BackendServer.on("DELETE /comics/purchases", Reader::cancelAutoBuy);
    }

    /** ChapterServerModel: the pages in "datas" (and their number in "count") beside code. */
    static Object chapterPages(Request r) {
        JsonObject chapter = Store.find("comicChapters", "chapterId", r.param("chapterId", ""));
        if (chapter == null || !Store.str(chapter, "bookId").equals(r.param("bookId", ""))) {
            return Reply.fail(1001, "No such chapter");
        }
        if (locked(chapter, r.userId())) {
            return Reply.fail(1001, "Buy this chapter first");
        }
        String bookId = Store.str(chapter, "bookId");
        String chapterId = Store.str(chapter, "chapterId");
        int pageNum = chapter.get("pageNum").getAsInt();
        JsonArray pages = new JsonArray();
        for (int i = 1; i <= pageNum; i++) {
            JsonObject page = new JsonObject();
            page.addProperty("bookId", bookId);
            page.addProperty("chapterId", chapterId);
            page.addProperty("pageId", chapterId + "-" + i);
            page.addProperty("pageKey", "comic/" + bookId + "/" + chapterId + "/" + i + ".png");
            page.addProperty("md5", "page-" + chapterId + "-" + i);
            page.addProperty("pageIndex", String.valueOf(i));
            pages.add(page);
        }
        return Reply.ok(null).with("datas", pages).with("count", String.valueOf(pageNum));
    }

    /**
     * BuyComicChapterModel, data {blcoin}: 1304 when blcoin is not the comic's price now (data
     * holds the price), 1403 when the wallet holds less, else the coins are taken, the chapter is
     * the user's and isAutoBuy sets or clears auto-buy for the comic.
     */
    static Object buy(Request r) {
        String userId = r.userId();
        JsonObject comic = Store.find("comics", "bookId", r.param("comicId", ""));
        JsonObject chapter = Store.find("comicChapters", "chapterId", r.param("chapterId", ""));
        if (comic == null || chapter == null || !Store.str(chapter, "bookId").equals(Store.str(comic, "bookId"))) {
            return Reply.fail(1001, "No such chapter");
        }
        int price = comic.get("unitPrice").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("blcoin", price);
        if (!locked(chapter, userId)) {
            return Reply.ok(data);
        }
        if (r.intParam("blcoin", -1) != price) {
            return new Reply(1304, "The price of this chapter has changed", data);
        }
        JsonObject wallet = Store.find("wallets", "userId", userId);
        int balance = wallet == null ? 0 : wallet.get("blcoin").getAsInt();
        if (userId.isEmpty() || balance < price) {
            return new Reply(1403, "Not enough coins, please recharge", data);
        }
        wallet.addProperty("blcoin", balance - price);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", userId);
        purchase.addProperty("comicId", Store.str(comic, "bookId"));
        purchase.addProperty("chapterId", Store.str(chapter, "chapterId"));
        purchase.addProperty("createTime", Store.now());
        Store.list("purchases").add(purchase);
        removeAutoBuys(userId, Store.str(comic, "bookId"));
        if (Boolean.parseBoolean(r.param("isAutoBuy", "false"))) {
            JsonObject autoBuy = new JsonObject();
            autoBuy.addProperty("userId", userId);
            autoBuy.addProperty("comicId", Store.str(comic, "bookId"));
            Store.list("autoBuys").add(autoBuy);
        }
        return Reply.ok(data);
    }

    /** AutoBuyComicModel: data {list: Book[]}, the page asked of the user's auto-buy comics. */
    static Object autoBuyList(Request r) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject autoBuy : Store.where("autoBuys", "userId", r.userId())) {
            JsonObject comic = Store.find("comics", "bookId", Store.str(autoBuy, "comicId"));
            if (comic != null) {
                JsonObject book = comic.deepCopy();
                book.addProperty("autoBuy", true);
                books.add(book);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", Store.page(books, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)));
        return data;
    }

    /** comicIds, a JSON array of comic ids: auto-buy is turned off for each. */
    static Object cancelAutoBuy(Request r) {
        JsonElement ids = JsonParser.parseString(r.param("comicIds", "[]"));
        if (!ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.fail(1001, "No comic given");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            removeAutoBuys(r.userId(), id.getAsString());
        }
        return null;
    }

    /** The chapter as the user sees it in /comic/chapters and /comic/detail: a bought one answers chargeMode 1. */
    static JsonObject forUser(JsonObject chapter, String userId) {
        if (!Store.str(chapter, "chargeMode").equals("2") || locked(chapter, userId)) {
            return chapter;
        }
        JsonObject bought = chapter.deepCopy();
        bought.addProperty("chargeMode", 1);
        return bought;
    }

    /** Whether the user has auto-buy on for the comic (Book.autoBuy of /comic/detail). */
    static boolean autoBuy(String userId, String comicId) {
        for (JsonObject a : Store.where("autoBuys", "userId", userId)) {
            if (Store.str(a, "comicId").equals(comicId)) {
                return true;
            }
        }
        return false;
    }

    /** A paid chapter (chargeMode 2) the user has not bought. */
    static boolean locked(JsonObject chapter, String userId) {
        if (!Store.str(chapter, "chargeMode").equals("2")) {
            return false;
        }
        for (JsonObject p : Store.where("purchases", "chapterId", Store.str(chapter, "chapterId"))) {
            if (!userId.isEmpty() && Store.str(p, "userId").equals(userId)) {
                return false;
            }
        }
        return true;
    }

    private static void removeAutoBuys(String userId, String comicId) {
        for (JsonObject a : Store.where("autoBuys", "userId", userId)) {
            if (Store.str(a, "comicId").equals(comicId)) {
                Store.list("autoBuys").remove(a);
            }
        }
    }
}
