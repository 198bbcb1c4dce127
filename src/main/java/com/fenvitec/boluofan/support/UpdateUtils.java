/*
 * Uploads reading history to the server and marks the matching local database rows once the upload
 * succeeds. The no-argument form reads up to 100 local records for the app id, turns them into
 * History beans tagged ADD with the current user id, and hands them to the list form. The list
 * form serializes them to JSON for ApiImpl.
 */
package com.fenvitec.boluofan.support;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UpdateUtils {

    public static void updateReadHistory(final List<History> histories, final String userId) {
        // A null or empty list makes no request and posts no event.
        if (histories == null || histories.isEmpty()) {
            return;
        }
        String upload = JSONHelper.getInstance().toJson(histories);
        ApiImpl.getInstance().getHistoryUpload(upload, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel o) {
                // Runs only on a successful response: each uploaded opsId is flagged in DbHelper
                // with status true and the given userId. A failed upload leaves the rows as they
                // were.
                for (int i = 0; i < histories.size(); i++) {
                    DbHelper.getInstance().updateHistoryStatusAndUserId(histories.get(i).opsId, true, userId);
                }
                // Posted after every row is updated, so subscribers that reload the history
                // section read the new state.
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_history_record"));
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return super.onFinish(task);
            }
        });
    }

    public static void updateReadHistory() {
        try {
            // Page 1 with size 100 caps one call at 100 records. Any exception from the database
            // or the conversion is caught and only printed.
            List<HistoryModel> historys = DbHelper.getInstance().getHistoryByPages(ConstantValue.getAPPID(), 1, 100);
            if (historys != null && historys.size() > 0) {
                List<History> his = new ArrayList<>();
                for (int i = 0; i < historys.size(); i++) {
                    History his1 = new History();
                    his1.opsId = historys.get(i).getOpsId();
                    his1.opsType = historys.get(i).getOpsType();
                    // The bean holds readIndex as a string, so 12 becomes "12".
                    his1.readIndex = String.valueOf(historys.get(i).getReadIndex());
                    his1.userId = ConstantValue.UserInfos.getUserId();
                    his1.updateTime = historys.get(i).getUpdateTime();
                    his1.uploadStatus = "ADD";
                    his.add(his1);
                }
                updateReadHistory(his, ConstantValue.UserInfos.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
