/*
 * Plain data holders for usage statistics: a header with app version and platform, a body of
 * launch and operate records, and chapter and book view details. They have no logic; every field
 * is public and set by callers.
 */
package com.fenvitec.boluofan.support;

import com.fenvitec.boluofan.model.ComicChapterStatisticsModel;
import com.fenvitec.boluofan.model.ComicStatisticsModel;
import com.fenvitec.boluofan.model.DataStatisticsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DataStatisticsAPI {

    /**
     * Bundles the three statistics models; comic statistics are looked up by a string key.
     */
    public static class StatisticsModel {
        public DataStatisticsModel dataStatisticsModel;
        /**
         * Despite its name this is a HashSet, so it has no order and duplicates follow that
         * model's equals and hashCode.
         */
        public HashSet<ComicChapterStatisticsModel> comicChapterStatisticsModelArrayList;
        public HashMap<String, ComicStatisticsModel> comicStatisticsModelHashMap;
    }

    /**
     * 头信息 */

    public static class HeadModel {
        public String appv; // app版本
        public String access;    // android | ios
    }

    /**
     * 数据体
     */
    public static class BodyModel {
        public ArrayList<LauchModel> launch;
        public ArrayList<OperateModel> operates;
    }

    /**
     * 客户端启动信息
     */
    public static class LauchModel {
        public String appv;//app版本
        public long st;    //启动时间   Long
        public String sid;   //会话sessionid
        public String access;    //android | ios
    }

    public static class OperateModel {

        public String sid; //客户端sessionid
        public long ut;
        public String refType;//返回类型
        public long et;//退出时间
        /**
         * Entries are untyped Objects, so readers must check each element's type.
         */
        public ArrayList<Object> operateInfo;//用户操作信息数组


    }

    /**
     * 章节详情
     */
    public static class ChapterModel {

        public String chapterId;//章节id
        public long un;//查看章节的uid
        public long rn;//查看章节的版本号
    }

    /**
     * 封面操作详情
     */
    public static class BookModel {

        public String bookId;//封面id
        public long un;//封面详情查看的uid   Long
    }

}
