/*
 * One event payload carrying a comment count as a string, set once in the constructor.
 */
package com.fenvitec.boluofan.event;

public class InformationEvent {

    public static class UpdateCommentCountEvent {
        public String commentCount;
        public UpdateCommentCountEvent(String commentCount){
            this.commentCount=commentCount;
        }
    }
}
