/*
 * Records a statistics session for the current sid, uploads the stored chapter-reading statistics,
 * then stops itself. Each start command launches an InitAppDataThread. That thread first calls
 * initDataStatics, so a session row for the current sid exists, and then calls
 * sendDataStatisticsToServer. That method reads a batch of chapter rows from DbHelper, turns them
 * into a head/body map through getStringObjectDataHashMap and posts it as JSON; on success it
 * deletes the sent rows and repeats until none remain. When the thread finishes, it posts stopSelf
 * to mHandler.
 */
package com.fenvitec.boluofan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.model.ComicChapterStatisticsModel;
import com.fenvitec.boluofan.model.ComicStatisticsModel;
import com.fenvitec.boluofan.model.DataStatisticsModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.DataStatisticsModels;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppInitDataService extends Service {

    private static final String TAG = AppInitDataService.class.getSimpleName();
    /**
     * Worker for the latest start command; it is replaced on every onStartCommand and interrupted
     * in onDestroy.
     */
    InitAppDataThread mInitAppDataThread;

    private Handler mHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so it is bound to the main thread's looper; the worker posts
        // stopSelf through it so the service is stopped from that thread.
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A second start while the previous worker is still alive interrupts that worker and
            // drops its reference before a new one starts, so only the newest thread is tracked.
            interuptThread();
            mInitAppDataThread = new InitAppDataThread();
            mInitAppDataThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void interuptThread() {
        if (mInitAppDataThread != null && mInitAppDataThread.isAlive()) {
            mInitAppDataThread.interrupt();
            mInitAppDataThread = null;
        }
    }

    /**
     * @param databaseHelper   数据库操作对象
     * @param chaptersLimitArr 取得的章节统计信息(最多5000条)
     * @return Map对象
     */
    private HashMap<String, Object> getStringObjectDataHashMap(DbHelper databaseHelper, List<ComicChapterStatisticsModel> chaptersLimitArr) {
        // Stays null unless the whole build completes; every early return and the catch hand back
        // null, which the caller treats as an unbuildable batch.
        HashMap<String, Object> paramsHashMap = null;
        try {
            final HashMap<String, DataStatisticsModels.StatisticsModel> dataStatisticsModelHashMap = new HashMap<>();
            for (ComicChapterStatisticsModel chapterModel : chaptersLimitArr) {
                String sid = chapterModel.getSid();
                // Rows are grouped by sid. The first row for a sid creates its StatisticsModel and
                // loads the session record once, and later rows with the same sid reuse it.
                DataStatisticsModels.StatisticsModel dataStatisticsModels = dataStatisticsModelHashMap.get(sid);
                if (dataStatisticsModels == null) {
                    dataStatisticsModels = new DataStatisticsModels.StatisticsModel();

                    DataStatisticsModel dataStatisticsModel = databaseHelper.getDataStatisticsModel(sid);
                    if (dataStatisticsModel == null) {
                        // A sid with no session record aborts the whole build and returns null,
                        // even if every other sid in the batch is complete.
                        return paramsHashMap;
                    }
                    dataStatisticsModels.dataStatisticsModel = dataStatisticsModel;

                    dataStatisticsModels.comicStatisticsModelHashMap = new HashMap<>();
                    // Chapters are kept in a HashSet, so rows that are equal by their equals
                    // method are sent once.
                    dataStatisticsModels.comicChapterStatisticsModelArrayList = new HashSet<>();

                    dataStatisticsModelHashMap.put(sid, dataStatisticsModels);
                }

                // Book records are keyed by sid plus bookId; for example, sid "s1" and bookId 7
                // give "s1_7". Each key is loaded at most once per sid, and a missing record is
                // stored as null and rejected later when the body is built.
                String comicStatisticsKeyId = sid + "_" + chapterModel.getBookId();
                if (!dataStatisticsModels.comicStatisticsModelHashMap.containsKey(comicStatisticsKeyId)) {
                    ComicStatisticsModel comicStatisticsModel = databaseHelper.getComicStatisticsModel(comicStatisticsKeyId);
                    dataStatisticsModels.comicStatisticsModelHashMap.put(comicStatisticsKeyId, comicStatisticsModel);
                }

                dataStatisticsModels.comicChapterStatisticsModelArrayList.add(chapterModel);
            }

            paramsHashMap = new HashMap<>();

            DataStatisticsModels.HeadModel headModel = new DataStatisticsModels.HeadModel();
            headModel.access = NetworkUtils.getNetworkTypeStr(BLFApplication.getContext());
            // head carries the current network type and a fixed version string; the per-session
            // values go into the launch entries below.
            headModel.appv = "1.0.0";
            paramsHashMap.put("head", headModel);

            DataStatisticsModels.BodyModel bodyModel = new DataStatisticsModels.BodyModel();

            // launchModelArray
            ArrayList<DataStatisticsModels.LauchModel> launchModelArray = new ArrayList<>();

            // operateModelArray
            ArrayList<DataStatisticsModels.OperateModel> operateModelArray = new ArrayList<>();
            Set<Map.Entry<String, DataStatisticsModels.StatisticsModel>> dataStatisticsModelEntrySet = dataStatisticsModelHashMap.entrySet();
            // One launch entry and one operate entry are produced per sid. For example, rows (s1,
            // book 7, chapter 70), (s1, book 7, chapter 71) and (s2, book 9, chapter 90) give two
            // sids, and s1's operateInfo holds one book entry and two chapter entries. HashMap
            // iteration order is unspecified, so the order of sids in the JSON can vary.
            for (Map.Entry<String, DataStatisticsModels.StatisticsModel> operateEntity : dataStatisticsModelEntrySet) {
                DataStatisticsModels.StatisticsModel operateModel = operateEntity.getValue();
                DataStatisticsModel dataStatisticsModel = operateModel.dataStatisticsModel;
                if (dataStatisticsModel == null) {
                    return null;
                }
                // launchModel
                DataStatisticsModels.LauchModel launchModel = new DataStatisticsModels.LauchModel();
                launchModel.access = dataStatisticsModel.getAccess();
                launchModel.sid = dataStatisticsModel.getSid();
                launchModel.appv = dataStatisticsModel.getStatisticsVersion();
                launchModel.st = dataStatisticsModel.getStartTime();
                launchModelArray.add(launchModel);

                DataStatisticsModels.OperateModel operateModel1 = new DataStatisticsModels.OperateModel();
                operateModel1.sid = dataStatisticsModel.getSid();
                operateModel1.et = dataStatisticsModel.getEndTime();
                // Usage time is end minus start in the stored time units; for example, start 1000
                // and end 61000 give ut 60000. A session whose end time still equals its start
                // reports 0.
                long ut = (dataStatisticsModel.getEndTime() - dataStatisticsModel.getStartTime());
                operateModel1.ut = ut;
                // 默认是CARTOON
                operateModel1.refType = "CARTOON";
                operateModel1.operateInfo = new ArrayList<>();

                // operateInfo mixes both kinds: all book entries for the sid are added first, then
                // all chapter entries.
                Set<Map.Entry<String, ComicStatisticsModel>> comicStatisticsModelHashMap = operateEntity.getValue().comicStatisticsModelHashMap.entrySet();
                for (Map.Entry<String, ComicStatisticsModel> comicStatisticsModelEntry : comicStatisticsModelHashMap) {
                    ComicStatisticsModel comicStatisticsModel = comicStatisticsModelEntry.getValue();
                    if (comicStatisticsModel == null) {
                        return null;
                    }
                    // bookModel
                    DataStatisticsModels.BookModel bookModel = new DataStatisticsModels.BookModel();

                    bookModel.bookId = comicStatisticsModel.getBookId();
                    bookModel.un = comicStatisticsModel.getBookCount();
                    operateModel1.operateInfo.add(bookModel);
                }

                Set<ComicChapterStatisticsModel> comicChapterStatisticsModelArray = operateEntity.getValue().comicChapterStatisticsModelArrayList;
                for (ComicChapterStatisticsModel comicChapterStatisticsModel : comicChapterStatisticsModelArray) {
                    if (comicChapterStatisticsModel == null) {
                        return null;
                    }
                    // ComicChapterModel
                    DataStatisticsModels.ChapterModel chapterModel1 = new DataStatisticsModels.ChapterModel();
                    chapterModel1.chapterId = comicChapterStatisticsModel.getChapterId();
                    chapterModel1.un = comicChapterStatisticsModel.getChapterCount();
                    chapterModel1.rn = comicChapterStatisticsModel.getPageCount();
                    operateModel1.operateInfo.add(chapterModel1);
                }

                operateModelArray.add(operateModel1);
            }

            bodyModel.launch = launchModelArray;
            bodyModel.operates = operateModelArray;

            paramsHashMap.put("body", bodyModel);
        } catch (Exception e) {
            // Any exception during grouping or building discards the partial output and returns
            // null.
            paramsHashMap = null;
        }

        return paramsHashMap;
    }

    /**
     * 检测是否有统计数据待上传到服务器
     */
    private void sendDataStatisticsToServer() {
        // With no network nothing is read or deleted, and the stored rows wait for a later start.
        boolean netEnabled = NetworkUtils.checkNetState(BLFApplication.getContext());
        try {
            if (netEnabled) {

                // 数据库操作类
                DbHelper databaseHelper = DbHelper.getInstance();

                // 取得章节统计数据
                List<ComicChapterStatisticsModel> chaptersLimitArr = databaseHelper.getChaptersLimit5000();

                // A null list from DbHelper is treated like an empty one.
                int chapterSize = 0;
                if (chaptersLimitArr != null) {
                    chapterSize = chaptersLimitArr.size();
                }

                // 没有待上传的数据
                if (chapterSize == 0) {
                    // When no chapter rows are left, session rows other than the current sid's are
                    // deleted along with all book statistics, so the current session survives for
                    // future chapter rows.
                    DbHelper.getInstance().clearDataStatisticsExceptSid(((BLFApplication) BLFApplication.getContext().getApplicationContext()).getSidTag());
                    // 清空ComicStatisticsModel表单
                    DbHelper.getInstance().clearComicStatisticsData();
                } else {
                    //统计数据实体模型
                    HashMap<String, Object> paramsHashMap = null;
                    try {
                        paramsHashMap = getStringObjectDataHashMap(databaseHelper, chaptersLimitArr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (paramsHashMap == null) {
                        // Rows whose session or book record is missing cannot be built and are
                        // deleted so they cannot block every later upload; the other rows stay
                        // stored and are tried again on a later start. If no such row is found,
                        // the whole batch is deleted.
                        List<ComicChapterStatisticsModel> unbuildableRows = new ArrayList<>();
                        for (ComicChapterStatisticsModel row : chaptersLimitArr) {
                            // Uses the same sid and sid_bookId lookups as
                            // getStringObjectDataHashMap, so rows are flagged for the same
                            // missing-record cases that make that build return null.
                            if (databaseHelper.getDataStatisticsModel(row.getSid()) == null
                                    || databaseHelper.getComicStatisticsModel(row.getSid() + "_" + row.getBookId()) == null) {
                                unbuildableRows.add(row);
                            }
                        }
                        DbHelper.getInstance().clearSendStatisticsData(unbuildableRows.isEmpty() ? chaptersLimitArr : unbuildableRows);
                        if (JoyConfig.DEBUG) {
                            ToastUtil.showToast("getStringObjectDataHashMap__数据为null");
                        }
                    } else {
                        // The success callback deletes exactly the rows that were serialised,
                        // because it captures this list instead of reading the database again.
                        final List<ComicChapterStatisticsModel> listStatisticsModel = chaptersLimitArr;
                        // 上传数据包括用户数据和漫画数据
                        String jsonString = JSONHelper.getInstance().toJson(paramsHashMap);
                        if (JoyConfig.DEBUG) {
                            ToastUtil.showToast("上传JSON:" + jsonString);
                        }
                        ApiImpl.getInstance().sendDataStatistics(jsonString, new NewJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel successModel) {
                                if (listStatisticsModel != null) {
                                    // 清理已经成功发送到服务器的'重要统计信息'
                                    DbHelper.getInstance().clearSendStatisticsData(listStatisticsModel);
                                    // After deleting, the method runs again to send the next
                                    // batch. The loop ends when a read returns no rows, when the
                                    // build fails, when the network is off or when a request
                                    // fails.
                                    listStatisticsModel.clear();

                                    // 直到无数据再停止
                                    sendDataStatisticsToServer();
                                }
                            }

                            // A failed request leaves the rows in the database, so they are sent
                            // again on a later start.
                            @Override
                            public void onError(JoyBaseException e, BaseCodeModel errorModel) {

                            }

                            @Override
                            public boolean onFinish(NewNetworkTask mSendTask) {
                                return true;
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化启动该软件的数据
     */
    private void initDataStatics() {
        try {
            // The sid comes from the application object; the same value decides which session row
            // survives the cleanup in sendDataStatisticsToServer.
            String sid = ((BLFApplication) this.getApplicationContext()).getSidTag();

            DataStatisticsModel dataStatisticsModel = DbHelper.getInstance().getDataStatisticsModel(sid);
            // 取得用户存在数据
            if (dataStatisticsModel == null) {
                // A new session starts with its end time equal to its start time, and an existing
                // row for this sid is left untouched.
                long currentTime = System.currentTimeMillis();
                DataStatisticsModel dataStatisticsModel1 = new DataStatisticsModel();
                // 唯一session标识号
                dataStatisticsModel1.setSid(sid);
                // 用户启动时间
                dataStatisticsModel1.setStartTime(currentTime);
                // 用户使用结束时间
                dataStatisticsModel1.setEndTime(currentTime);
                // 上网方式
                dataStatisticsModel1.setAccess(NetworkUtils.getNetworkTypeStr(BLFApplication.getContext()));
                // 统计数据的版本号
                dataStatisticsModel1.setStatisticsVersion("1.0.0");
                DbHelper.getInstance().saveDataStatisticsModel(dataStatisticsModel1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        interuptThread();
        super.onDestroy();
    }

    public class InitAppDataThread extends Thread {
        @Override
        public void run() {
            // 初始化启动该软件的数据
            initDataStatics();
            // 上传统计数据到服务器上
            sendDataStatisticsToServer();

            // Runs stopSelf on the main thread after initDataStatics and
            // sendDataStatisticsToServer have both returned.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopSelf();
                }
            });
        }
    }
}
