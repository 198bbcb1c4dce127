/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory. */
package com.alibaba.mobileim.conversation;

public class YWMessageType {

    public enum SendState {
        sending(1), sended(2), failed(3);

        private final int value;

        SendState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
