/*
 * Counts how often each comic chapter is opened and how many of its pages are read, storing both
 * in DbHelper records keyed by sid + "_" + chapterId. Opens are saved at once by countChapter.
 * Page counts build up in the singleton's in-memory map through countChapterPage and are written
 * back when switchOrExitChapter leaves a chapter, or when saveStatisticsModel ends the session
 * through clearMap. countChapter should run for a chapter before its pages are counted, since it
 * seeds the map with the stored page count that later writes replace.
 */
package com.fenvitec.boluofan.support.helper;

import android.content.Context;
import android.widget.Toast;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.model.ComicChapterStatisticsModel;
import com.fenvitec.boluofan.model.DataStatisticsModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.utils.MLog;

import java.util.HashMap;
import java.util.Map;

public class DataStatisticsHelper {

    private static final String TAG = "DataStatisticsHelper";
    /**
     * Keyed by chapterId alone, without sid; each value is the running page total that will
     * overwrite the record's pageCount.
     */
    private HashMap<String, Integer> dataStatisticsChapterPageMap = new HashMap<>();
    public static class RefType {
        public static final String CARTOON="CARTOON";
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DataStatisticsHelper instance;
    public static DataStatisticsHelper getInstance() {
        if (instance == null) {
            synchronized (DataStatisticsHelper.class) {
                if (instance == null) {
                    instance = new DataStatisticsHelper();
                }
            }
        }
        return instance;
    }


    private DataStatisticsHelper() {

    }

    public HashMap<String, Integer> getDataStatisticsChapterPageMap() {
        return dataStatisticsChapterPageMap;
    }

    public void setDataStatisticsChapterPageMap(HashMap<String, Integer> dataStatisticsChapterPageMap) {
        this.dataStatisticsChapterPageMap = dataStatisticsChapterPageMap;
    }

    /**
     * Loads or creates the record for sid_chapterId and saves it with chapterCount raised by one,
     * e.g. 2 becomes 3; a null chapterId does nothing.
     */
    public void countChapter(String sid, String bookId, String chapterId) {
        if (chapterId != null) {
            String operationChapterId = sid + "_" + chapterId;
            ComicChapterStatisticsModel dataStatisticsChapterModel = DbHelper.getInstance().getComicChapterStatisticsModel(operationChapterId);
            if (dataStatisticsChapterModel == null) {
                dataStatisticsChapterModel = new ComicChapterStatisticsModel();
                dataStatisticsChapterModel.setChapterId(chapterId);
                dataStatisticsChapterModel.setSid(sid);
                dataStatisticsChapterModel.setBookId(bookId);
                dataStatisticsChapterModel.setOperationChapterId(operationChapterId);


                dataStatisticsChapterModel.setPageCount(0);

            }
            long size = dataStatisticsChapterModel.getChapterCount() + 1;
            dataStatisticsChapterModel.setChapterCount(size);
            // A result above zero counts as success; zero or below is logged, with a toast only in
            // debug builds.
            long stateResult = DbHelper.getInstance().saveComicChapterStatisticsModel(dataStatisticsChapterModel);
            if (stateResult > 0) {
                MLog.e(TAG, "countChapterId:" + chapterId + "_Size:" + size);
            } else {
                MLog.e(TAG, "countChapterId:" + chapterId + "_Size:" + size + "保持失败");
                if (JoyConfig.DEBUG) {
                    Toast.makeText(BLFApplication.getContext(), "countChapterId:" + chapterId + "_Size:" + size + "保持失败", Toast.LENGTH_SHORT).show();
                }
            }
            // Seeds the map with the stored page count, replacing any in-memory value for this
            // chapter, e.g. a stored 4 makes the next countChapterPage give 5; the long is cast to
            // int.
            dataStatisticsChapterPageMap.put(chapterId, (int)dataStatisticsChapterModel.getPageCount());
        }

    }

    /**
     * Adds one page in memory only; a chapter with no entry starts from 0, so its first page gives
     * 1. Nothing reaches the database until switchOrExitChapter or clearMap.
     */
    public void countChapterPage(String chapterId) {
        if (chapterId != null) {
            int pageCount = 0;
            if (dataStatisticsChapterPageMap.containsKey(chapterId)) {
                pageCount = dataStatisticsChapterPageMap.get(chapterId);
            }
            pageCount = pageCount + 1;
            dataStatisticsChapterPageMap.put(chapterId, pageCount);
            MLog.e(TAG, "countChapterPage:" + chapterId + "_Size:" + pageCount);
        }
    }


    /**
     * Each map value replaces the stored pageCount, e.g. stored 5 plus one page read saves 6.
     * Chapters without a record are logged and skipped.
     */
    public void clearMap(String sid) {
        if (!dataStatisticsChapterPageMap.isEmpty()) {
            MLog.e(TAG, "Map:" + dataStatisticsChapterPageMap);
            for (Map.Entry<String, Integer> entry : dataStatisticsChapterPageMap.entrySet()) {
                String chapterId = entry.getKey();
                String operationChapterId = sid + "_" + chapterId;
                ComicChapterStatisticsModel dataStatisticsChapterModel = DbHelper.getInstance().getComicChapterStatisticsModel(operationChapterId);
                if (dataStatisticsChapterModel != null) {
                    dataStatisticsChapterModel.setPageCount(entry.getValue());
                    long stateResult = DbHelper.getInstance().saveComicChapterStatisticsModel(dataStatisticsChapterModel);
                    // Only a negative result is flagged here, while countChapter also treats zero
                    // as a failure.
                    if (stateResult < 0) {
                        if (JoyConfig.DEBUG) {
                            Toast.makeText(BLFApplication.getContext(), "saveComicChapterStatisticsModel异常:", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    MLog.e(TAG, "clearMap异常:" + operationChapterId);
                    if (JoyConfig.DEBUG) {
                        Toast.makeText(BLFApplication.getContext(), "clearMap异常:" + operationChapterId, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
        // Emptied even after failed saves or missing records, so no count carries into the next
        // session.
        dataStatisticsChapterPageMap.clear();
    }


    /**
     * Counts the new chapter, when given, before saving the old chapter's page total; a null
     * oldChapterId does nothing, and a null sid or bookId skips the save.
     */
    public void switchOrExitChapter(String sid, String bookId, String oldChapterId, String newChapterId) throws NullPointerException {
        if (oldChapterId != null) {
            if (newChapterId != null) {
                countChapter(sid, bookId, newChapterId);
            }
            if (sid != null && bookId != null) {
                String operationChapterId = sid + "_" + oldChapterId;
                // Only the lookup and save are guarded; an exception from countChapter above
                // reaches the caller.
                try {
                    ComicChapterStatisticsModel dataStatisticsChapterModel = DbHelper.getInstance().getComicChapterStatisticsModel(operationChapterId);
                    if (dataStatisticsChapterModel != null) {
                        Integer pageCount = dataStatisticsChapterPageMap.get(oldChapterId);
                        // No map entry means no pages were counted, so the stored record is left
                        // as it is.
                        if (pageCount != null) {
                            dataStatisticsChapterModel.setPageCount(pageCount);
                            long stateResult = DbHelper.getInstance().saveComicChapterStatisticsModel(dataStatisticsChapterModel);
                            if (stateResult > 0) {
                                // The entry is dropped only after a successful save, so a failed
                                // one stays in the map for clearMap to write at session end.
                                dataStatisticsChapterPageMap.remove(oldChapterId);
                                MLog.e(TAG, "切换Chapter，保持数据：" + oldChapterId + "__" + pageCount);
                            } else {
                                MLog.e(TAG, "数据库保持出现问题：" + operationChapterId);
                                if (JoyConfig.DEBUG) {
                                    Toast.makeText(BLFApplication.getContext(), "数据库保持出现问题：" + operationChapterId, Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    } else {
                        MLog.e(TAG, "chapterId:" + oldChapterId + "———统计出现错误");
                        if (JoyConfig.DEBUG) {
                            Toast.makeText(BLFApplication.getContext(), "chapterId:" + oldChapterId + "———统计出现错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception exception) {
                    MLog.e(TAG, "切换章节出错");
                }
            }
        }
    }

    /**
     * Stamps the end time on the session record for the application's sid, then flushes all page
     * counts through clearMap, which runs even if the record is missing.
     */
    public void saveStatisticsModel(Context mContext) {
        // mContext's application context must be a BLFApplication, or the cast throws
        // ClassCastException.
        String sid = ((BLFApplication) mContext.getApplicationContext()).getSidTag();
        DataStatisticsModel dataStatisticsModel = DbHelper.getInstance().getDataStatisticsModel(sid);
        if (dataStatisticsModel != null) {
            dataStatisticsModel.setEndTime(System.currentTimeMillis());
            DbHelper.getInstance().saveDataStatisticsModel(dataStatisticsModel);
            // ut is the end time minus the stored start time.
            MLog.e(TAG, "sid:" + sid + "__ut:" + (dataStatisticsModel.getEndTime() - dataStatisticsModel.getStartTime()) + "__dataStatisticsModel:" + dataStatisticsModel);
        } else {
            MLog.e(TAG, "sid:" + sid + "__dataStatisticsModel为空");
            if (JoyConfig.DEBUG) {
                Toast.makeText(BLFApplication.getContext(), "sid:" + sid + "__dataStatisticsModel为空", Toast.LENGTH_SHORT).show();
            }
        }
        DataStatisticsHelper.getInstance().clearMap(sid);
    }

    public static class StatisticsHelperModel {
        public String chapterId;
        public int[] intArray;
    }
}
