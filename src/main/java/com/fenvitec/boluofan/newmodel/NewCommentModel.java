/*
 * Response carrying a list of NewComment and an int count.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.NewComment;

import java.io.Serializable;
import java.util.List;

public class NewCommentModel extends NewBaseModel implements Serializable {

    public List<NewComment> datas;
    public int count;

    @Override
    public String toString() {
        // Uses the CommentModel prefix, so printed objects look like CommentModel output.
        return "CommentModel{" +
                "count=" + count +
                ", datas=" + datas +
                '}';
    }
}
