/*
 * Circle ad with a vertical image and a feed that stays null until set.
 */
package com.fenvitec.boluofan.newbean.ad.ad;

import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.support.utils.GZUtils;

public class CircleAD extends AD{
    public String verticalImg;     //垂直图片
    public FeedMainVO feed=null;
    /**
     * Epoch milliseconds at which this object was created, taken from the system clock.
     */
    public long firstShowTime = System.currentTimeMillis();

    @Override
    public String toString() {
        return GZUtils.class2String(this);
    }
}
