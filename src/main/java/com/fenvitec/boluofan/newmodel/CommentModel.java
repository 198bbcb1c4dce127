/*
 * Response carrying a list of Comment and an int count; toString prints both, with count first.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.Comment;

import java.io.Serializable;
import java.util.List;

public class CommentModel extends NewBaseModel implements Serializable {

    public List<Comment> datas;
    public int count;

    @Override
    public String toString() {
        return "CommentModel{" +
                "count=" + count +
                ", datas=" + datas +
                '}';
    }
}
