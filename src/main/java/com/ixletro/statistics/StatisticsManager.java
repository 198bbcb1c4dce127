package com.ixletro.statistics;

import android.content.Context;

import com.ixletro.statistics.service.UploadStatisticsService;

import java.util.ArrayList;
import java.util.List;

import statistics.UploadInfoModel;
import statistics.support.GZStatisticsHelper;

/**
 * Collects statistics records in memory, stores them in the statistics database on commitData and
 * starts the upload service on startUpLoad.
 */
public class StatisticsManager {
    private static volatile StatisticsManager instance;
    private Context mContext;
    private final List<UploadInfoModel> mDataList = new ArrayList<>();
    // generateTime is the record's key, so each new record gets a later time than the one before
    private long mLastGenerateTime = 0;

    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private StatisticsManager(Context context) {
        mContext = context;
    }

    /**
     * A new empty record keyed by its creation time in ms.
     */
    public synchronized UploadInfoModel generateUploadInfoModel() {
        long time = System.currentTimeMillis();
        if (time <= mLastGenerateTime) {
            time = mLastGenerateTime + 1;
        }
        mLastGenerateTime = time;
        UploadInfoModel model = new UploadInfoModel();
        model.setGenerateTime(time);
        return model;
    }

    public synchronized void addData(UploadInfoModel model) {
        mDataList.add(model);
    }

    /**
     * Writes the collected records to the database.
     */
    public synchronized void commitData() {
        if (GZStatisticsHelper.getInstance(mContext).saveList(new ArrayList<>(mDataList))) {
            mDataList.clear();
        }
    }

    /**
     * Stores what is collected and starts uploading it.
     */
    public void startUpLoad() {
        commitData();
        UploadStatisticsService.startMyService(mContext);
    }
}
