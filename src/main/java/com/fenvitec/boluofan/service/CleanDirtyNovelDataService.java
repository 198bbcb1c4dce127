/*
 * A service that cannot be bound, holding a thread type whose run only logs a completion message
 * and then stops the enclosing service.
 */
package com.fenvitec.boluofan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenvitec.joycommon.utils.MLog;

public class CleanDirtyNovelDataService extends Service {

    private static final String TAG = CleanDirtyNovelDataService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(final Intent intent)
    {
        // Returning null refuses binding, so this service can only be used in started mode.
        return null;
    }

    public class CleanDirtyNovelDataTask extends Thread
    {

        @Override
        public void run()
        {
            MLog.e(TAG, "移动数据完成");
            // Stopping from the worker thread ends the service once the task body has finished.
            CleanDirtyNovelDataService.this.stopSelf();
        }
    }
}
