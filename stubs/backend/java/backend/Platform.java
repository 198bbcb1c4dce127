/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the platform's
 * calls: the statistics records of the statistics module, crash reports and share counting.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Platform {
    private Platform() {
    }

    public static void register() {
        BackendServer.on("POST /statistics/upload", Platform::statistics);
        BackendServer.on("POST /devices/exception", Platform::exception);
        BackendServer.on("POST /social/share", Platform::share);
    }

    /** data: UploadInfoModel[] (JSON text); each record is kept in statisticsRecords. */
    static Object statistics(Request r) {
        for (JsonElement e : JsonParser.parseString(r.param("data", "[]")).getAsJsonArray()) {
            Store.list("statisticsRecords").add(e);
        }
        return null;
    }

    /** messages: a JSON array of report texts; each is kept in crashReports with the userId sent. */
    static Object exception(Request r) {
        for (JsonElement e : JsonParser.parseString(r.param("messages", "[]")).getAsJsonArray()) {
            JsonObject report = new JsonObject();
            report.addProperty("userId", r.param("userId", ""));
            report.add("message", e);
            report.addProperty("createTime", Store.now());
            Store.list("crashReports").add(report);
        }
        return null;
    }

    /**
     * A share of refId (refType CARTOON, NOVEL or FEED) on a platform: kept in shares, and the
     * comic's, novel's or feed's shareCount goes up by one.
     */
    static Object share(Request r) {
        JsonObject share = new JsonObject();
        for (String p : new String[]{"userId", "refId", "refType", "content", "platform"}) {
            share.addProperty(p, r.param(p, ""));
        }
        share.addProperty("createTime", Store.now());
        Store.list("shares").add(share);
        String id = r.param("refId", "");
        switch (r.param("refType", "")) {
            case "CARTOON":
                countUp(Store.find("comics", "bookId", id));
                break;
            case "NOVEL":
                countUp(Store.find("novels", "novelId", id));
                break;
            case "FEED":
                for (JsonElement e : Store.list("feeds")) {
                    JsonObject feed = e.getAsJsonObject();
                    if (Store.str(feed.getAsJsonObject("feedVO"), "feedId").equals(id)) {
                        countUp(feed.getAsJsonObject("socialVo"));
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

    /** shareCount + 1, kept as text or number as the record has it. */
    private static void countUp(JsonObject o) {
        if (o == null) {
            return;
        }
        JsonElement count = o.get("shareCount");
        int n = count == null || count.isJsonNull() ? 0 : count.getAsInt();
        if (count != null && count.isJsonPrimitive() && count.getAsJsonPrimitive().isString()) {
            o.addProperty("shareCount", String.valueOf(n + 1));
        } else {
            o.addProperty("shareCount", n + 1);
        }
    }
}
