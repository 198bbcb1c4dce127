/*
 * Response carrying a list of HotComment and an int count; toString prints both, with count first.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.HotComment;

import java.io.Serializable;
import java.util.List;

public class HotCommentModel extends NewBaseModel implements Serializable {

    public List<HotComment> datas;
    public int count;

    @Override
    public String toString() {
        return "HotCommentModel{" +
                "count=" + count +
                ", datas=" + datas +
                '}';
    }
}
