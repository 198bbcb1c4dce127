package com.fenvitec.boluofan.support.utils.message;

import android.view.View;
import android.widget.TextView;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Red dots: unread counts on a badge, and the number of collected comics, novels and dramas with
 * unread updates (kept in SharePrefUtil), after which a CollectRedDotNotifyEvent tells whether any
 * collection still has one.
 */
public class RedDotUtil {

    private static final String UNREAD_COMIC_COUNT = "UNREAD_COMIC_COUNT";
    private static final String UNREAD_NOVEL_COUNT = "UNREAD_NOVEL_COUNT";
    private static final String UNREAD_RADIO_COUNT = "UNREAD_RADIO_COUNT";

    /**
     * Shows count on the badge ("99+" from 100 on), or hides it when count is 0 or less.
     */
    public static void setUnreadCount(TextView unreadTv, int count) {
        if (count > 0) {
            unreadTv.setVisibility(View.VISIBLE);
            unreadTv.setText(count < 100 ? String.valueOf(count) : "99+");
        } else {
            unreadTv.setVisibility(View.GONE);
        }
    }

    public static void refreshLastUpdateBookCount(List<Book> books) {
        int count = 0;
        for (int i = 0; books != null && i < books.size(); i++) {
            if (books.get(i).unread) {
                count++;
            }
        }
        saveCountAndNotify(UNREAD_COMIC_COUNT, count);
    }

    public static void refreshLastUpdateNovelCount(List<Novel> novels) {
        int count = 0;
        for (int i = 0; novels != null && i < novels.size(); i++) {
            if (novels.get(i).unread) {
                count++;
            }
        }
        saveCountAndNotify(UNREAD_NOVEL_COUNT, count);
    }

    public static void refreshLastUpdateRadioCount(List<DramaBean> dramas) {
        int count = 0;
        for (int i = 0; dramas != null && i < dramas.size(); i++) {
            if (dramas.get(i).unread) {
                count++;
            }
        }
        saveCountAndNotify(UNREAD_RADIO_COUNT, count);
    }

    private static void saveCountAndNotify(String key, int count) {
        SharePrefUtil.saveInt(BLFApplication.getContext(), key, count);
        int total = Math.max(0, SharePrefUtil.getInt(BLFApplication.getContext(), UNREAD_COMIC_COUNT, 0))
                + Math.max(0, SharePrefUtil.getInt(BLFApplication.getContext(), UNREAD_NOVEL_COUNT, 0))
                + Math.max(0, SharePrefUtil.getInt(BLFApplication.getContext(), UNREAD_RADIO_COUNT, 0));
        EventBus.getDefault().post(new UserEvent.CollectRedDotNotifyEvent(total > 0));
    }
}
