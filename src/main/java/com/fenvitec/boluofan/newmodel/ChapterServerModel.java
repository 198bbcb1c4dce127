/*
 * Response carrying a list of Page in datas and a count held as a String.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.Page;

import java.io.Serializable;
import java.util.List;

public class ChapterServerModel extends NewBaseModel implements Serializable {

    public String count;
    public List<Page> datas;

    @Override
    public String toString() {
        // count is not printed, and the prefix reads ChapterBean.
        return "ChapterBean{" +
                "datas=" + datas +
                '}';
    }
}
