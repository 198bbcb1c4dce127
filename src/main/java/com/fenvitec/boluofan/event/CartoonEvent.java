/*
 * Two event payloads, each carrying one string set in its constructor: a comment count, and a
 * collect or subscription update.
 */
package com.fenvitec.boluofan.event;

public class CartoonEvent {

    public static class UpdateCommentCountEvent {
        public String commentCount;

        public UpdateCommentCountEvent(String commentCount) {
            this.commentCount = commentCount;
        }
    }

    public static class CollectEvent {
        //收藏订阅更新
        public String collectStr;

        public CollectEvent(String collectStr) {
            this.collectStr = collectStr;
        }
    }
}
