/*
 * Static helpers for the push flow. They check whether the app runs by package name, post a
 * notification that opens a chosen Activity with the PushModel attached, and play a throttled
 * notification sound. The NotificationManager and the last ring time sit in static fields shared
 * by all callers. GOTO only holds fixed page-key strings.
 */
package com.fenvitec.boluofan.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.model.PushModel;

import java.util.Iterator;
import java.util.List;

/**
 * 通知栏消息
 */
public class JoyPushUtils {
    public static boolean isOpenvib = true;
    /**
     * Time in ms of the last ring attempt; ring ignores calls made less than 2000 ms after it.
     */
    public static long lastringTime = 0;
    /**
     * ring overwrites this from the ring preference on every call, so setting it directly has no
     * lasting effect.
     */
    public static boolean isOpenRing = true;
    /**
     * Fetched on the first showNotification call and reused after that.
     */
    public static NotificationManager mNotificationManager = null;
    public static final String APPLICATION_PACKAGE = "com.fenvitec.boluofan";

    /**
     * Returns true when the top activity of the newest task belongs to a package whose name does
     * not contain APPLICATION_PACKAGE, meaning the app is not in front.
     */
    public static boolean outApp(Context context) {
        boolean is = false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo ar = rti.get(0);
        String pact = ar.topActivity.getPackageName();
        //判断app是否在后台
        if (!pact.contains(APPLICATION_PACKAGE)) {
            is = true;
        }
        return is;
    }


    /**
     * Asks for up to 1000 running services and returns true at the first one whose package equals
     * APPLICATION_PACKAGE exactly. A SecurityException is printed and counts as not started.
     */
    public static boolean isServiceStarted(Context context) {
        boolean isStarted = false;
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int intGetTastCounter = 1000;
            List<ActivityManager.RunningServiceInfo> mRunningService =
                    mActivityManager.getRunningServices(intGetTastCounter);
            Iterator<ActivityManager.RunningServiceInfo> iterator = mRunningService.iterator();
            while (iterator.hasNext()) {

                ActivityManager.RunningServiceInfo amService = iterator.next();
                if (amService.service.getPackageName().compareTo(APPLICATION_PACKAGE) == 0) {
                    isStarted = true;
                    break;
                }
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
        return isStarted;
    }


    /**
     * 显示通知栏消息
     *
     * @param context
     * @param goToClazz
     * @param pushModel
     */
    public static void showNotification(final Context context, Class<? extends Activity> goToClazz, PushModel pushModel) {
        try {
            // A null or empty title falls back to a fixed default. A null pushModel throws here
            // and, like every failure in this method, is swallowed, so nothing is shown.
            String title = TextUtils.isEmpty(pushModel.getTitle()) ? "菠萝饭" : pushModel.getTitle();
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            Intent intent = new Intent(context, goToClazz);
            intent.putExtra("PUSH_MODEL", pushModel);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The notification id doubles as the request code. FLAG_CANCEL_CURRENT replaces any
            // earlier pending intent with that code, so a tap carries this model and not an older
            // one.
            PendingIntent contentItent = PendingIntent.getActivity(context, pushModel.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // The later setDefaults call replaces DEFAULT_ALL, so the notification gets the
            // default sound and lights but not the default vibration.
            builder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.push_icon)
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(pushModel.getContent())
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setContentIntent(contentItent)
                    .setContentInfo(pushModel.getContent());
            // Notifying with an id already in use replaces that notification instead of adding a
            // new one.
            mNotificationManager.notify(pushModel.getNotificationId(), builder.build());
        } catch (Exception e) {

        }
    }


    /**
     * 声音
     */
    public static void ring(Context context) {
        // The ring preference counts as on when it was never set.
        isOpenRing = context.getSharedPreferences("ring", 0).getBoolean("ring", true);
        // Throttle example: after a ring at 10,000 ms, a call at 11,500 ms does nothing and one at
        // 12,000 ms plays.
        if (isOpenRing && System.currentTimeMillis() - lastringTime >= 2000) {
            MediaPlayer mediaPlayer = null;
            try {
                Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                /* 直接播放声音 */
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(context, alert);
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // At zero notification volume the player is released unplayed; otherwise it plays
                // once and releases itself on completion.
                if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    mediaPlayer.setLooping(false);
                    mediaPlayer.prepare();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.start();
                } else {
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
            // Set after every attempt, including failed or muted ones, so those also start the
            // two-second wait.
            lastringTime = System.currentTimeMillis();
        }
    }

    /**
     * Fixed page-key strings for push targets; nothing in this class reads them.
     */
    public static class GOTO {
        /**
         * 首页
         */
        public static final String HOME = "HOME";

        /**
         * 漫画：列表
         */
        public final static String CARTOON_CATEGORY = "CARTOONCATEGORY";

        /**
         * 文章详情页
         */
        public final static String FEED_DETAIL = "FEEDDETAIL";

        /**
         * 漫画：漫画详情
         */
        public final static String BOOK_DETAIL = "BOOKDETAIL";

        /**
         * 小说：小说列表
         */
        public final static String NOVEL_CATEGORY = "NOVELCATEGORY";


        /**
         * 小说：小说详情
         */
        public final static String NOVEL_DETAIL = "NOVELDETAIL";

        /**
         * 圈子：圈子Feed流
         */
        public final static String CIRCLE = "CIRCLE";

        /**
         * 商城：商品详情
         */
        public final static String PRODUCT_DETAIL = "PRODUCTDETAIL";

        /**
         * 专题
         */
        public final static String SPECIAL_DETAIL = "SPECIALDETAIL";
        /**
         * 专题（多本）
         */
        public final static String SPECIAL_GROUP_DETAIL = "SPECIAL_GROUP_DETIAL";
        /**
         * html页面
         */
        public final static String HTML = "HTML";

        /**
         * 阅读:资讯页
         */
        public final static String INFORMATION_DETAIL = "INFORMATIONDETAIL";

    }
}
