/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the coin wallet of
 * the signed-in user. Balance and account status are the user's record in wallets.json ({userId,
 * blcoin, status}; none means 0 coins and status 1, active), which Reader's chapter purchases spend.
 * Recharge packages are blcoinPackages.json. An order the app creates is never paid here (the pay
 * SDK stand-ins answer unpaid), so its status answers 1304 (not paid yet) for ever; only a test may
 * pay one, with POST /stand-in/blcoins/paid {id}, which credits the wallet. Recharge history is the
 * user's paid orders (blcoinOrders.json and those of this run); consumption is consumptions.json
 * plus the chapters bought in this run (Reader's purchases).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class Wallet {
    private Wallet() {
    }

    static void register() {
        BackendServer.on("GET /blcoins", Wallet::info);
        BackendServer.on("GET /blcoins/orders/preorder", Wallet::preorder);
        BackendServer.on("POST /blcoins/orders", Wallet::create);
        BackendServer.on("GET /blcoins/orders/status", Wallet::status);
        BackendServer.on("GET /blcoins/orders", Wallet::orders);
        BackendServer.on("GET /blcoins/consumption", Wallet::consumption);
        BackendServer.on("POST /stand-in/blcoins/paid", Wallet::paid);
    }

    private static Reply signIn() {
        return Reply.fail(1401, "Your session has expired, please sign in again");
    }

    /** The signed-in user's id, or null. */
    private static String user(Request r) {
        String id = r.tokenUserId();
        return id == null || id.isEmpty() ? null : id;
    }

    /** The user's wallet record, or a new one with 0 coins (kept by the caller that changes it); status 1 unless set. */
    private static JsonObject wallet(String userId) {
        JsonObject w = Store.find("wallets", "userId", userId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("userId", userId);
            w.addProperty("blcoin", 0);
        }
        if (!w.has("status")) {
            w.addProperty("status", 1);
        }
        return w;
    }

    /** MyBlModel: data {blcoinUrl, wallet {blcoin, status}}. */
    static Object info(Request r) {
        String userId = user(r);
        if (userId == null) {
            return signIn();
        }
        JsonObject data = new JsonObject();
        data.addProperty("blcoinUrl", "/img/blcoin.html");
        data.add("wallet", Store.without(wallet(userId), "userId"));
        return data;
    }

    /** MyBlPreOrderModel: data {tip, blcoin, status, list of packages {id, rmb (cents), blcoin, freeBlcoin}}. */
    static Object preorder(Request r) {
        String userId = user(r);
        if (userId == null) {
            return signIn();
        }
        JsonObject w = wallet(userId);
        JsonObject data = new JsonObject();
        data.addProperty("tip", "1 yuan buys 10 coins. Coins never expire. The bigger packages add free coins.");
        data.add("blcoin", w.get("blcoin"));
        data.add("status", w.get("status"));
        data.add("list", Store.list("blcoinPackages"));
        return data;
    }

    /**
     * CreateMyBlOrderModel: data {id, orderInfo}, an unpaid order of the package discountId paid by
     * payType (1 Alipay: an order string; 2 WeChat, 3 QQ: the XML that PayUtil reads).
     */
    static Object create(Request r) {
        String userId = user(r);
        if (userId == null) {
            return signIn();
        }
        JsonObject pkg = Store.find("blcoinPackages", "id", r.param("discountId", ""));
        int payType = r.intParam("payType", 0);
        if (pkg == null) {
            return Reply.fail(1001, "No such package");
        }
        if (payType < 1 || payType > 3) {
            return Reply.fail(1001, "Unknown way of paying");
        }
        if (wallet(userId).get("status").getAsInt() != 1) {
            return Reply.fail(1001, "This account is locked");
        }
        String id = "BL" + (1001 + Store.list("blcoinOrders").size());
        int rmb = pkg.get("rmb").getAsInt();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("userId", userId);
        order.addProperty("discountId", Store.str(pkg, "id"));
        order.addProperty("payType", payType);
        order.addProperty("rmb", rmb);
        order.addProperty("blcoin", pkg.get("blcoin").getAsInt() + pkg.get("freeBlcoin").getAsInt());
        order.addProperty("paid", false);
        order.addProperty("checks", 0);
        order.addProperty("createTime", Store.now());
        Store.list("blcoinOrders").add(order);

        String nonce = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis() / 1000;
        String info;
        if (payType == 1) {
            info = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + id
                    + "&total_amount=" + String.format("%d.%02d", rmb / 100, rmb % 100) + "&sign=stand-in";
        } else if (payType == 2) {
            info = "<xml><appid>YOUR_WX_APPID</appid><partnerid>1900000000</partnerid><prepayid>wx" + id
                    + "</prepayid><package>Sign=WXPay</package><noncestr>" + nonce + "</noncestr><timestamp>" + now
                    + "</timestamp><sign>stand-in</sign></xml>";
        } else {
            info = "<xml><appId>YOUR_QQ_APP_ID</appId><bargainorId>1000000000</bargainorId><tokenId>" + id
                    + "</tokenId><pubAcc></pubAcc><nonce>" + nonce + "</nonce><timeStamp>" + now
                    + "</timeStamp><sig>stand-in</sig><sigType>HMAC-SHA1</sigType></xml>";
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("orderInfo", info);
        return data;
    }

    /** The user's order of the id parameter, or null. */
    private static JsonObject order(Request r, String userId) {
        JsonObject order = Store.find("blcoinOrders", "id", r.param("id", ""));
        return order != null && Store.str(order, "userId").equals(userId) ? order : null;
    }

    /**
     * CheckMyBlPayStatusModel: data {blcoins}, the balance, once the order is paid; 1304 while it
     * is not. Each check is counted in the order's "checks".
     */
    static Object status(Request r) {
        String userId = user(r);
        if (userId == null) {
            return signIn();
        }
        JsonObject order = order(r, userId);
        if (order == null) {
            return Reply.fail(1001, "No such order");
        }
        order.addProperty("checks", order.get("checks").getAsInt() + 1);
        if (!order.get("paid").getAsBoolean()) {
            return Reply.fail(1304, "The order has not been paid yet");
        }
        JsonObject data = new JsonObject();
        data.add("blcoins", wallet(userId).get("blcoin"));
        return data;
    }

    /** MyBlPayRecordModel: data {list of paid orders {id, blcoin, createTime}}, newest first, the page asked. */
    static Object orders(Request r) {
        String userId = user(r);
        if (userId == null) {
            return signIn();
        }
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject o : Store.where("blcoinOrders", "userId", userId)) {
            if (o.get("paid").getAsBoolean()) {
                paid.add(o);
            }
        }
        return page(paid, r);
    }

    /** MyBlConsumeRecordModel: data {list of {title, paid, createTime}}, newest first, the page asked. */
    static Object consumption(Request r) {
        String userId = user(r);
        if (userId == null) {
            return signIn();
        }
        List<JsonObject> records = new ArrayList<>(Store.where("consumptions", "userId", userId));
        for (JsonObject p : Store.where("purchases", "userId", userId)) {
            JsonObject comic = Store.find("comics", "bookId", Store.str(p, "comicId"));
            JsonObject chapter = Store.find("comicChapters", "chapterId", Store.str(p, "chapterId"));
            JsonObject record = new JsonObject();
            record.addProperty("title", Store.str(comic, "bookName") + " - " + Store.str(chapter, "chapterName"));
            record.add("paid", comic.get("unitPrice"));
            record.add("createTime", p.get("createTime"));
            records.add(record);
        }
        return page(records, r);
    }

    private static JsonObject page(List<JsonObject> records, Request r) {
        records.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime")).reversed());
        JsonObject data = new JsonObject();
        data.add("list", Store.page(records, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)));
        return data;
    }

    /** Stand-in only (the pay provider's notice; tests send it): the order is paid and its coins credited. */
    static Object paid(Request r) {
        JsonObject order = Store.find("blcoinOrders", "id", r.param("id", ""));
        if (order == null) {
            return Reply.fail(1001, "No such order");
        }
        if (!order.get("paid").getAsBoolean()) {
            order.addProperty("paid", true);
            JsonObject w = wallet(Store.str(order, "userId"));
            w.addProperty("blcoin", w.get("blcoin").getAsInt() + order.get("blcoin").getAsInt());
            if (Store.find("wallets", "userId", Store.str(order, "userId")) == null) {
                Store.list("wallets").add(w);
            }
        }
        return null;
    }
}
