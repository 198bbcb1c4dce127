/*
 * Response carrying a single int count.
 */
package com.fenvitec.boluofan.newmodel;

import java.io.Serializable;

public class MessageCommentUnreadCountModel extends NewBaseModel implements Serializable {

    public int count;

    @Override
    public String toString() {
        // The int is printed inside quotes, as count='5'.
        return "MessageCommentUnreadCountModel{" +
                "count='" + count + '\'' +
                '}';
    }
}
