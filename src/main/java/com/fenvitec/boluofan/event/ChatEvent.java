package com.fenvitec.boluofan.event;

public class ChatEvent {
    /**
     * Asks the message page to open a private conversation with targetId (an IM user of the app
     * with the given IM appKey).
     */
    public static class AddNewConversationEvent {
        public String targetId;
        public String appKey;

        public AddNewConversationEvent(String targetId, String appKey) {
            this.targetId = targetId;
            this.appKey = appKey;
        }
    }
}
