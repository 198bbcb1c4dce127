/*
 * Wraps an updated comment count, held as a string rather than a number, in
 * UpdateCommentCountEvent.
 */
package com.fenvitec.boluofan.event;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class CommentEvent {    //comment list change

    public static class UpdateCommentCountEvent{
        public String commentCount;

        public UpdateCommentCountEvent(String commentCount){
            this.commentCount = commentCount;
        }
    }

}
