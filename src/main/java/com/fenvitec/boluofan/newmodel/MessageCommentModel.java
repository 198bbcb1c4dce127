/*
 * Response carrying an ArrayList of MessageComment in datas, null until set and printed alone by
 * toString.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comment.MessageComment;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCommentModel extends NewBaseModel implements Serializable {

    public ArrayList<MessageComment> datas;

    @Override
    public String toString() {
        return "MessageCommentModel{" +
                "datas=" + datas +
                '}';
    }
}
