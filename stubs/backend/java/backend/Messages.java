/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the message
 * centre's comment notifications. data/messageComments.json holds, for the user toUserId, what
 * others wrote in answer to that user's comments, each with a read flag (the unread count is
 * Startup's /message/comment/unreadCount).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class Messages {
    /** ConstantValue.ServerConfig.mPageSize: a shorter page ends the app's paging. */
    static final int PAGE_SIZE = 10;

    static void register() {
        BackendServer.on("POST /message/comment/list", Messages::commentList);
        BackendServer.on("POST /message/comment/markRead", Messages::markRead);
    }

    /**
     * MessageCommentModel: the signed-in user's notifications as MessageComment, newest first,
     * PAGE_SIZE of them after the one whose id is lastId ("0": the first page).
     */
    static Object commentList(Request r) {
        Reply refused = Users.session(r, r.param("userId", ""));
        if (refused != null) {
            return refused;
        }
        List<JsonObject> all = mine(r);
        String lastId = r.param("lastId", "0");
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (Store.str(all.get(i), "id").equals(lastId)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            JsonObject m = Store.without(all.get(i), "toUserId", "read");
            m.addProperty("unread", !Store.str(all.get(i), "read").equals("true"));
            page.add(m);
        }
        return Reply.ok(null).with("datas", page);
    }

    /** Marks every notification of the signed-in user read. */
    static Object markRead(Request r) {
        Reply refused = Users.session(r, r.param("userId", ""));
        if (refused != null) {
            return refused;
        }
        for (JsonObject m : mine(r)) {
            m.addProperty("read", true);
        }
        return null;
    }

    private static List<JsonObject> mine(Request r) {
        List<JsonObject> all = Store.where("messageComments", "toUserId", r.userId());
        all.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        return all;
    }
}
