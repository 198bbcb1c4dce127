/*
 * CommitNotifyEvent holds a flag and two time checks: one on today's evening window, one on
 * whether a week has passed since the stored install time.
 */
package com.fenvitec.boluofan.event;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class NotifyEvent {

    public static class CommitNotifyEvent {
        public static final String  IS_FIRST_SHOW_DIALOG = "isFirstShowDialog";
        public static final String  LAST_TIME            = "lastTime";
        public static final String  IS_SHOW_NEXT_TIME    = "isShowNextTime";
        private static final long   WEEK_DURATION        = 1000L * 60 * 60 * 24 * 7;
        public static final long    NEXT_TIME_SHOW_DURATION  = 1000L * 60 * 60 * 24 * 30; //30天
        /**
         * Int arithmetic gives 180,000 ms, well within int range.
         */
        public static final long    READING_DURATION         = 1000 * 60 * 3; //3 minutes

        private boolean isFitTime;

        public boolean isFitTime() {
            return isFitTime;
        }

        /**
         * Setter for the flag, despite its getter-like name.
         */
        public void isFitTime(boolean fitTime) {
            isFitTime = fitTime;
        }

        /**
         * Bounds are today's 19:00:00 and 23:59:00 with the current milliseconds; both ends are
         * exclusive, and a date on another day, such as yesterday 20:00, returns false.
         */
        public boolean isInDuration(Date now) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, 19);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);

            Date startTime = calendar1.getTime();

            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.HOUR_OF_DAY, 23);
            calendar2.set(Calendar.MINUTE, 59);
            calendar2.set(Calendar.SECOND, 0);

            Date endTime = calendar2.getTime();
            if (now.after(startTime) && now.before(endTime)) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isAfterWeekLater() {
            long now = System.currentTimeMillis();
            // The current time is passed as the third argument, so if that comes back the
            // difference is near zero and the result is false; an install 8 days ago gives
            // 691,200,000 ms, over 604,800,000, so true.
            long install = SharePrefUtil.getLong(BLFApplication.getContext(), ConstantValue.INSTALL_TIME, System.currentTimeMillis());
            if (now - install >= WEEK_DURATION) {
                return true;
            } else {
                return false;
            }
        }
    }

}
