/*
 * Extends Chapter with a public reason string, and sends toString through GZUtils.class2String
 * instead of Chapter's hand-written field list.
 */
package com.fenvitec.boluofan.newbean.novel.contribute;

import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.utils.GZUtils;

public class NovelChapterInfoBean extends Chapter {
    public String reason;

    @Override
    public String toString() {
        return GZUtils.class2String(this);
    }
}
