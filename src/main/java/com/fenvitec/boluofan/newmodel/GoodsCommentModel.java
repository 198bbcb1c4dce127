/*
 * Response carrying a list of GoodsComment and an int count.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.GoodsComment;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentModel extends NewBaseModel implements Serializable {

    public List<GoodsComment> datas;
    public int count;

    @Override
    public String toString() {
        // Shares the CommentModel prefix, so its log lines look like CommentModel's.
        return "CommentModel{" +
                "count=" + count +
                ", datas=" + datas +
                '}';
    }
}
