/*
 * Uploads reading history to the server and, on success, marks the uploaded rows in the local
 * database as uploaded for the user. It then posts an event so the "mine" history view can
 * refresh. The no-argument overload reads stored rows tagged with the app id, retags them with the
 * logged-in user's id and passes them to the list overload.
 */
package com.fenvitec.boluofan.support.utils;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UpdateUtils {

    /**
     * An empty or null list returns before any network call. The list is sent as one JSON string.
     */
    public static void updateReadHistory(final List<History> histories, final String userId) {
        if (histories == null || histories.isEmpty())
            return;
        String historiesStr = JSONHelper.getInstance().toJson(histories);
        ApiImpl.getInstance().getHistoryUpload(historiesStr, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel entity) {
                // Runs only after a successful upload; each row is updated by opsId with status
                // true and the given userId.
                for (int i = 0; i < histories.size(); i++) {
                    DbHelper.getInstance().updateHistoryStatusAndUserId(histories.get(i).opsId, true, userId);
                }
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent(ConstantKey.MINE_HISTORY_RECORD));
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return super.onFinish(task);
            }
        });
    }

    /**
     * Reads stored rows with the arguments 1 and 100 and keeps only those whose user id equals the
     * app id. Each kept row is rebuilt as a History for the current user with upload status
     * HISTORY_ADD. If no row matches, the list overload receives an empty list and makes no
     * request.
     */
    public static void updateReadHistory() {
        try {
            List<HistoryModel> listHis = DbHelper.getInstance().getHistoryByPages(ConstantValue.getAPPID(), 1, 100);
            if (listHis != null && listHis.size() > 0) {
                List<History> historyList = new ArrayList<>();
                for (int i = 0; i < listHis.size(); i++) {
                    if (ConstantValue.getAPPID().equals(listHis.get(i).getUserId())) {
                        History histroy = new History();
                        histroy.opsId = listHis.get(i).getOpsId();
                        histroy.opsType = listHis.get(i).getOpsType();
                        histroy.readIndex = String.valueOf(listHis.get(i).getReadIndex());
                        histroy.userId = ConstantValue.UserInfos.getUserId();
                        histroy.updateTime = DateTimeUtils.getUpdateTime(listHis.get(i).getUpdateTime());
                        histroy.uploadStatus = ConstantKey.HISTORY_ADD;
                        historyList.add(histroy);
                    }
                }
                updateReadHistory(historyList, ConstantValue.UserInfos.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
