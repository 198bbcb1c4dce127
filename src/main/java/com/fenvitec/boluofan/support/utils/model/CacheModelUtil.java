/*
 * Turns a Novel into a JSON string and saves it as a novel detail cache record, keyed by the
 * novel's id, through the shared CacheHelper.
 */
package com.fenvitec.boluofan.support.utils.model;

import com.fenvitec.boluofan.cachemodel.model.NovelDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.helper.JSONHelper;

public class CacheModelUtil {

    public static void cacheNovelDetail(Novel novel){
        NovelDetailCacheModel novelDetailCache = new NovelDetailCacheModel();
        // The whole novel object is serialized, chapters and all, into one detail string.
        String  detailStr = JSONHelper.getInstance().toJson(novel);
        novelDetailCache.setNovelId(novel.novelId);
        novelDetailCache.setNovelDetail(detailStr);
        CacheHelper.getInstance().savNovelDetail(novelDetailCache);
    }
}
