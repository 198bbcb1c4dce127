/*
 * Singleton front end for radio playback. play keeps the chapter, starts RadioPlayService with the
 * chapter as an intent extra, and posts a play-state event on the default EventBus. seekTo, pause
 * and stop each mutate and repost the same RadioPlayStateEvent object, so a subscriber that kept
 * an earlier post sees later changes. Two more lazily created events ask subscribers for play info
 * or for a history save. mIsPlaying changes only through setPlaying.
 */
package com.fenvitec.boluofan.support.utils.radio;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.radio.ApplyGetRadioPlayInfoEvent;
import com.fenvitec.boluofan.event.radio.RadioPlayStateEvent;
import com.fenvitec.boluofan.event.radio.UploadRadioHistoryEvent;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioPlayChapterBean;
import com.fenvitec.boluofan.service.RadioPlayService;

import de.greenrobot.event.EventBus;

/**
 * 广播播放实用类
 */
public class RadioPlayUtil {

    /**
     * Created lazily with double-checked locking. The context passed on the first getInstance call
     * is kept, and later contexts are ignored.
     */
    private static volatile RadioPlayUtil mInstance = null;

    private Context mContext = null;

    private Intent mServiceIntent = null;

    /**
     * The last chapter passed to play. play() with no argument replays it, and after stop clears
     * it, play() shows the not-found toast instead.
     */
    private RadioPlayChapterBean mCurrentPlayChapterBean;

    /**
     * play, pause and stop do not change this flag. It holds only what setPlaying was last given.
     */
    private boolean mIsPlaying = false;

    private RadioPlayUtil(Context context) {
        mContext = context;
        mRadioPlayStateEvent = new RadioPlayStateEvent();

        // One intent is reused for every play, and each call overwrites the same extra key before
        // startService.
        mServiceIntent = new Intent(mContext, RadioPlayService.class);
    }

    public static RadioPlayUtil getInstance(Context context) {

        if (mInstance == null) {
            synchronized (RadioPlayUtil.class) {
                if (mInstance == null) {
                    mInstance = new RadioPlayUtil(context);
                }
            }
        }

        return mInstance;
    }

    public RadioPlayChapterBean getCurrentPlayChapterBean() {
        return mCurrentPlayChapterBean;
    }

    public void setCurrentPlayChapterBean(RadioPlayChapterBean currentPlayChapterBean) {
        mCurrentPlayChapterBean = currentPlayChapterBean;
    }

    /**
     * 开启播放
     * @param playChapterBean
     */
    public void play(RadioPlayChapterBean playChapterBean) {
        if (playChapterBean == null) {
            Toast.makeText(mContext, mContext.getString(R.string.no_fount_radio_chapter), Toast.LENGTH_SHORT).show();
            return;
        }

        mCurrentPlayChapterBean = playChapterBean;

        // Keyed by the class name, so the receiving side must read it under that same key.
        mServiceIntent.putExtra(RadioPlayChapterBean.class.getName(), playChapterBean);
        mContext.startService(mServiceIntent);


        // 发送通知，播放状态
        if (playChapterBean != null) {
            DramaChapter dramaChapter = playChapterBean.getDramaChapter();

            if (dramaChapter != null) {
                DramaBean dramaBean = playChapterBean.getDramaBean();
                if (dramaBean != null) {
                    // Writes the drama name into the caller's chapter object itself before the
                    // event carries it.
                    dramaChapter.setDramaName(dramaBean.dramaName);
                }

                mRadioPlayStateEvent.setDramaChapter(dramaChapter);
                mRadioPlayStateEvent.setPlayState(RadioPlayStateEvent.PlayState.PLAY_STATE);

                // 发送消息（push模式，控制播放）
                EventBus.getDefault().post(mRadioPlayStateEvent);
            }
        }
    }

    /**
     * 跳转播放
     * @param playMsec
     */
    public void seekTo(int playMsec)
    {
        // Negative positions are clamped to 0, and no upper bound is checked here.
        if (playMsec < 0) {
            playMsec = 0;
        }

        // The seek position stays set on the shared event, so later play, pause and stop posts
        // still carry it.
        mRadioPlayStateEvent.setSeekToMsec(playMsec);
        mRadioPlayStateEvent.setPlayState(RadioPlayStateEvent.PlayState.SEEK_TO_STATE);

        // 发送消息（push模式，控制播放）
        EventBus.getDefault().post(mRadioPlayStateEvent);
    }

    /**
     * 播放，使用上次数据
     */
    public void play() {
        play(mCurrentPlayChapterBean);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mRadioPlayStateEvent.setPlayState(RadioPlayStateEvent.PlayState.PAUSE_STATE);
        EventBus.getDefault().post(mRadioPlayStateEvent);
    }

    /**
     * 终止播放
     */
    public void stop() {
        // Posts STOP first and clears the chapter afterwards.
        mRadioPlayStateEvent.setPlayState(RadioPlayStateEvent.PlayState.STOP_STATE);
        EventBus.getDefault().post(mRadioPlayStateEvent);

        // 清理当前
        mCurrentPlayChapterBean = null;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * 设置播放状态
     * @param playing
     */
    public void setPlaying(boolean playing) {
        mIsPlaying = playing;
    }


    ///////////////////////////////////////////
    // 事件通知
    ///////////////////////////////////////////
    private RadioPlayStateEvent mRadioPlayStateEvent;
    private ApplyGetRadioPlayInfoEvent mApplyGetRadioPlayInfoEvent;
    private UploadRadioHistoryEvent mUploadRadioHistoryEvent = null;

    /**
     * Created on first use and reused for every later post.
     */
    private ApplyGetRadioPlayInfoEvent getApplyGetRadioPlayInfoEvent() {
        if (mApplyGetRadioPlayInfoEvent == null) {
            mApplyGetRadioPlayInfoEvent = new ApplyGetRadioPlayInfoEvent();
        }

        return mApplyGetRadioPlayInfoEvent;
    }

    /**
     * 提醒观察者发送获取播放信息的事件
     */
    public void postApplyGetPlayInfo() {
        EventBus.getDefault().post(getApplyGetRadioPlayInfoEvent());
    }

    /**
     * 获取保存广播历史的事件
     * @return
     */
    private UploadRadioHistoryEvent getUploadRadioHistoryEvent() {
        if (mUploadRadioHistoryEvent == null) {
            mUploadRadioHistoryEvent = new UploadRadioHistoryEvent();
        }

        return mUploadRadioHistoryEvent;
    }

    /**
     * 发送保存广播历史记录的事件
     */
    public void postSaveRadioHistoryEvent() {
        EventBus.getDefault().post(getUploadRadioHistoryEvent());
    }
}
