/*
 * Plain field-only holders for statistics data, with no methods. StatisticsModel bundles a
 * DataStatisticsModel, comic statistics keyed by string and a set of chapter statistics, while
 * BodyModel lists launch and operate entries. Every field starts null or zero until assigned.
 */
package com.fenvitec.boluofan.support;

import com.fenvitec.boluofan.model.ComicChapterStatisticsModel;
import com.fenvitec.boluofan.model.ComicStatisticsModel;
import com.fenvitec.boluofan.model.DataStatisticsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DataStatisticsModels {
    public static class StatisticsModel {
        public DataStatisticsModel dataStatisticsModel;

        public HashMap<String, ComicStatisticsModel> comicStatisticsModelHashMap;

        /**
         * This field is a HashSet despite its name, so equal chapter entries collapse under
         * ComicChapterStatisticsModel's equals and hashCode, and iteration order is unspecified.
         */
        public HashSet<ComicChapterStatisticsModel> comicChapterStatisticsModelArrayList;
    }

    public static class HeadModel {
        public String appv;
        public String access;
    }

    public static class BodyModel {
        public ArrayList<LauchModel> launch;
        public ArrayList<OperateModel> operates;
    }

    public static class LauchModel {
        public String access;
        public String appv;
        public String sid;
        public long st;
    }

    public static class OperateModel {
        public String sid;
        public String refType;
        public ArrayList<Object> operateInfo;
        public long et;
        public long ut;
    }

    public static class ChapterModel {
        public String chapterId;
        public long un;
        public long rn;
    }

    public static class BookModel {
        public String bookId;
        public long un;
    }
}
