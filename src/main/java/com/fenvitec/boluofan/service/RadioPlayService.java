/*
 * Plays audio chapters through one MediaPlayer inside a started service that returns no binder. A
 * start intent carries a RadioPlayChapterBean, and play passes its data source to start. start
 * either resumes the same source or resets the player and prepares it asynchronously, and the
 * prepared listener then begins playback. Other components drive the service only through EventBus
 * events: pause, stop, seek, throttled position reports, state queries and history saves. When a
 * track completes, the cached play mode decides between replaying it and moving to the next
 * chapter of the cached list, and a call-state listener pauses on ringing and resumes on idle.
 * mPlayChapterBean is the shared record of what is playing, read by history saving, next-chapter
 * lookup and state replies.
 */
package com.fenvitec.boluofan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenvitec.boluofan.event.radio.ApplyGetRadioPlayInfoEvent;
import com.fenvitec.boluofan.event.radio.CheckRadioPlayStateEvent;
import com.fenvitec.boluofan.event.radio.GetRadioPlayInfoEvent;
import com.fenvitec.boluofan.event.radio.RadioBufferEvent;
import com.fenvitec.boluofan.event.radio.RadioPlayErrorEvent;
import com.fenvitec.boluofan.event.radio.RadioPlayReadyEvent;
import com.fenvitec.boluofan.event.radio.RadioPlayStateEvent;
import com.fenvitec.boluofan.event.radio.RadioSwitchEvent;
import com.fenvitec.boluofan.event.radio.ResponseRadioPlayStateEvent;
import com.fenvitec.boluofan.event.radio.UploadRadioHistoryEvent;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioPlayChapterBean;
import com.fenvitec.boluofan.newbean.radio.RadioPlayInfoBean;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioDownloadUtil;
import com.fenvitec.boluofan.support.utils.radio.RadioHistoryUtil;
import com.fenvitec.boluofan.support.utils.radio.RadioPlayUtil;
import com.fenvitec.joycommon.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * 音频播放服务
 *
 */
public class RadioPlayService extends Service {
    /**
     * Created once and reused for every chapter; it is released only in onDestroy, so the other
     * methods assume it is non-null after onCreate.
     */
    private MediaPlayer         mPlayer                                = null;
    private EventBus            mEventBus                              = EventBus.getDefault();

    /**
     * Collects buffering percent, duration and current position, and is the same object handed out
     * with every play-info event.
     */
    private RadioPlayInfoBean   mRadioPlayInfoBean                     = new RadioPlayInfoBean();
    /**
     * One event instance is refilled and reposted for every info request, so subscribers receive
     * the same object each time.
     */
    private GetRadioPlayInfoEvent mGetRadioPlayInfoEvent               = new GetRadioPlayInfoEvent();
    /**
     * Chapter now playing, null until the first successful play; isSameResource, getDramaId,
     * getCurrentChapter and saveAndUploadHistory all read it.
     */
    private RadioPlayChapterBean  mPlayChapterBean;
    private RadioPlayUtil         mRadioPlayUtil;
    private RadioHistoryUtil      mRadioHistoryUtil;

    public RadioPlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerEvent();
        // The player must exist before initListener runs, because every listener is attached to
        // mPlayer.
        createMediaPlayer();
        initListener();
        mRadioPlayUtil = RadioPlayUtil.getInstance(getApplicationContext());
        mRadioHistoryUtil = RadioHistoryUtil.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a sticky restart delivers a null intent
        RadioPlayChapterBean playChapter = intent == null ? null : (RadioPlayChapterBean) intent.getSerializableExtra(RadioPlayChapterBean.class
                .getName());
        // Has no effect when the player already exists; it only builds one if mPlayer is still
        // null.
        createMediaPlayer();
        play(playChapter);
        // 0 is START_STICKY_COMPATIBILITY, so the system may recreate the service after killing
        // it, which is why the intent can be null above.
        return 0;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds; all control arrives as EventBus events.
        return null;
    }

    private void initListener() {
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, which would replay or advance the chapter.
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                GZUtils.outPrintln("\u64ad\u653e\u51fa\u9519--what-->" + what);
                GZUtils.outPrintln("\u64ad\u653e\u51fa\u9519--extra-->" + extra);
                EventBus.getDefault().post(new RadioPlayErrorEvent(what,extra));
                return true;
            }
        });

        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Only stores the percent; it reaches listeners with the next play-info event.
                getRadioPlayInfoBean().setBufferingPercent(percent);
            }
        });

        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {//缓存完毕
                // Pairs with the RadioBufferEvent(false) posted in playNextChapter before a
                // chapter switch.
                EventBus.getDefault().post(new RadioBufferEvent(true));
            }
        });

        // A failure to register the call-state listener is logged and ignored, so playback still
        // works without pausing for calls.
        try {
            getTelephonyManager().listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void postRadioPlayReadyEvent(){
        EventBus.getDefault().post(new RadioPlayReadyEvent());
    }

    private GetRadioPlayInfoEvent getRadioPlayInfoEvent() {
        if (mGetRadioPlayInfoEvent == null) {
            mGetRadioPlayInfoEvent = new GetRadioPlayInfoEvent();
        }

        return mGetRadioPlayInfoEvent;
    }


    private RadioPlayInfoBean       getRadioPlayInfoBean() {
        if (mRadioPlayInfoBean == null) {
            mRadioPlayInfoBean = new RadioPlayInfoBean();
        }

        return mRadioPlayInfoBean;
    }

    /**
     * A null chapter or empty source is ignored and the current chapter stays. The field is set
     * after start so that isSameResource inside start still compares against the previous chapter;
     * swapping the order would make every call resume the old source.
     */
    private void play(RadioPlayChapterBean playChapter) {
        if(playChapter != null) {
            String dataSource = playChapter.getDataSource();
            if(!TextUtils.isEmpty(dataSource)) {
                start(dataSource);
                this.mPlayChapterBean = playChapter;
            }
        }
    }

    /**
     * Calls start directly without preparing, relying on the player being paused; an illegal-state
     * failure is only logged.
     */
    private void resumePlay(){
        try{
            mPlayer.start();
            postRadioPlayReadyEvent();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private List<DramaChapter> getPlayList(){
        String dramaId = getDramaId();
        // Returns null when no drama id is known, which playNextChapter treats like an empty list.
        return TextUtils.isEmpty(dramaId)?null: AppCacheControl.getDramaChapters(getApplicationContext(),dramaId);
    }

    private String getPlayMode(){
        String playMode = AppCacheControl.getDramaPlayModel(getApplicationContext());
        return playMode;
    }

    /**
     * 播放完成后的处理
     */
    private void playCompletionHandle(){
        // LOOP replays the same source and saves history; ORDER and any other value, including
        // null, advance through playNextChapter.
        String playModel = getPlayMode();
        if(ConstantValue.PLAY_MODE_LOOP.equals(playModel)){
            reStart(getCurrentDataSource());
            saveAndUploadHistory();
        }else if(ConstantValue.PLAY_MODE_ORDER.equals(playModel)){
            playNextChapter();
        }else{
            playNextChapter();
        }
    }

    /**
     * 自动播放下一个章节
     */
    private void playNextChapter(){
        // Falls back to replaying the current source when the list is empty or has fewer than two
        // entries, when no next chapter is found, or when no chapter is current. Example: list [A,
        // B, C] with C playing yields A, because getNextChapter wraps around.
        List<DramaChapter> playList = getPlayList();
        if(GZUtils.isEmptyCollection(playList)){
            reStart(getCurrentDataSource());
        }else{
            if(playList.size() < 2){
                reStart(getCurrentDataSource());
            }else{
                DramaChapter nextDramaChapter = getNextChapter(playList);
                if(nextDramaChapter == null){
                    reStart(getCurrentDataSource());
                }else{
                    if(mPlayChapterBean == null){
                        reStart(getCurrentDataSource());
                    }else{
                        // The remote URL built from the chapter key is replaced by the downloaded
                        // file path whenever one exists.
                        String chapterPath = GZUtils.getRadioUrlForKey(nextDramaChapter.getChapterKey());
                        String localPath = getLocalDataSource(nextDramaChapter.getDramaId(),nextDramaChapter.getId());
                        if(!TextUtils.isEmpty(localPath)){
                            chapterPath = localPath;
                        }
                        RadioPlayChapterBean nextChapterBean = new RadioPlayChapterBean(nextDramaChapter,chapterPath);
                        // The drama bean is carried over, so history and the drama name survive
                        // the switch.
                        nextChapterBean.setDramaBean(mPlayChapterBean.getDramaBean());
                        EventBus.getDefault().post(new RadioBufferEvent(false));
                        // When chapterPath is non-empty, play replaces mPlayChapterBean, so the
                        // following calls record and save the new chapter, not the finished one.
                        play(nextChapterBean);
                        mRadioPlayUtil.setCurrentPlayChapterBean(mPlayChapterBean) ;
                        saveAndUploadHistory();
                        RadioSwitchEvent radioSwitchEvent = new RadioSwitchEvent(nextDramaChapter);
                        EventBus.getDefault().post(radioSwitchEvent);
                    }
                }
            }
        }
    }

    /**
     *
     * @param dramaId 短剧ID
     * @param chapterId 章节ID
     * @return 章节本地文件路径
     */
    private String getLocalDataSource(String dramaId,String chapterId){
        RadioDownloadUtil radioDownloadUtil = RadioDownloadUtil.getInstance(getApplicationContext());
        // An empty result means the chapter has no local file and the remote URL is kept.
        return radioDownloadUtil.getLocalDataSource(dramaId,chapterId);
    }

    private String getCurrentDataSource(){
        return mPlayChapterBean == null?null:mPlayChapterBean.getDataSource();
    }

    /**
     * Writes the drama name from the drama bean into the chapter on every call, so state replies
     * carry the name.
     */
    private DramaChapter getCurrentChapter(){
        DramaChapter dramaChapter = null;
        if(mPlayChapterBean != null){
            dramaChapter = mPlayChapterBean.getDramaChapter();
            if(dramaChapter == null){
            }else{
                DramaBean dramaBean = mPlayChapterBean.getDramaBean();
                if(dramaBean != null){
                    dramaChapter.setDramaName(dramaBean.dramaName);
                }
            }
        }
        return dramaChapter;
    }

    /**
     * The first entry whose raw chapter index equals the current one is matched, and null entries
     * are skipped. A match at the last index wraps to index 0: with size 3, a match at i=2 returns
     * get(0) and a match at i=0 returns get(1). The method returns null for a one-element list,
     * when no chapter is current, or when nothing matches.
     */
    private DramaChapter getNextChapter(List<DramaChapter> playList){
        if(!GZUtils.isEmptyCollection(playList)){
            DramaChapter currentChapter = getCurrentChapter();
            if(currentChapter != null){
                int size = playList.size();
                if(size != 1){
                    for(int i=0;i<size;i++){
                        DramaChapter tempChapter = playList.get(i);
                        if(tempChapter != null){
                            if(tempChapter.getRawChapterIndex().equals(currentChapter.getRawChapterIndex())){
                                return i == size-1?playList.get(0):playList.get(i+1);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private String getDramaId(){
        String dramaId = null;
        if(mPlayChapterBean != null){
            DramaChapter dramaChapter = mPlayChapterBean.getDramaChapter();
            if(dramaChapter != null){
                dramaId = dramaChapter.getDramaId();
            }
        }
        return dramaId;
    }

    private boolean isSameResource(String dataSource){
        // True only when a chapter is current and the non-empty source equals its source.
        return mPlayChapterBean != null
                && !TextUtils.isEmpty(dataSource)
                && dataSource.equals(mPlayChapterBean.getDataSource());
    }

    /**
     * 播放资源已经播放完毕，再次启动播放
     * @param dataSource
     */
    private void reStart(String dataSource){
        // A null or empty source does nothing, so with no current chapter a completed track leaves
        // the player stopped. Unlike start, an IllegalStateException here is only logged, so there
        // is no retry loop.
        if(!TextUtils.isEmpty(dataSource)){
            try{
                mPlayer.stop();
                mPlayer.reset();
                mPlayer.setDataSource(dataSource);
                mPlayer.setOnCompletionListener(mOnCompletionListener);
                mPlayer.setOnPreparedListener(mOnPreparedListener);
                // Returns at once; playback begins in mOnPreparedListener.
                mPlayer.prepareAsync();
            }catch(IOException e){
                e.printStackTrace();
            }catch(IllegalStateException e){
                GZUtils.outPrintln("reStart\u64ad\u653e\u5f02\u5e38\uff01\uff01\uff01");
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private boolean isEnablePlay(String dataSource){
        boolean enableNet = NetworkUtils.checkNetState(getApplicationContext());
        // With a network connection any source passes, including null; without one, only an
        // existing file passes.
        return enableNet || GZUtils.existsFile(dataSource);
    }

    private void start(String dataSource) {
        if (isSameResource(dataSource)) {
            // The same source is resumed from where it paused, with no reset or preparation.
            mPlayer.start();
            postRadioPlayReadyEvent();
        }else{
            try {
                if(mPlayer.isPlaying()){
                    mPlayer.stop();
                }
                // Cleared before switching sources so the old chapter's buffering percent is not
                // reported for the new one.
                getRadioPlayInfoBean().setBufferingPercent(0);
                if(!isEnablePlay(dataSource)){
                    // Neither network nor a local file is available, so the player stays stopped
                    // without a new source.
                    EventBus.getDefault().post(new RadioPlayErrorEvent(-1,-1));
                }else{
                    mPlayer.reset();
                    mPlayer.setDataSource(dataSource);
                    mPlayer.setOnCompletionListener(mOnCompletionListener);
                    mPlayer.setOnPreparedListener(mOnPreparedListener);
                    mPlayer.prepareAsync();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }catch(IllegalStateException e){
                GZUtils.outPrintln("start\u64ad\u653e\u5f02\u5e38\uff01\uff01\uff01");
                // Recovers by running reStart, which stops and resets the player before loading
                // the source again.
                reStart(dataSource);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void seekTo(int msec) {
        if (mPlayer!=null) {
            try {
                // Negative offsets are clamped, so -500 becomes 0; there is no upper bound check.
                if (msec < 0)
                    msec = 0;
                mPlayer.seekTo(msec);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void stop() {
        try {
            if (mPlayer.isPlaying()) {
                // History is saved before stopping, while the position is still readable from the
                // player.
                saveAndUploadHistory();
                mPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRadioPlayUtil.setPlaying(isPlaying());
    }

    private void pause() {
        try {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                // After pausing, the position stays valid, so history can be saved afterwards.
                saveAndUploadHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRadioPlayUtil.setPlaying(isPlaying());
    }

    private void saveAndUploadHistory(){
        if(mPlayChapterBean!= null){
            DramaChapter chapter = mPlayChapterBean.getDramaChapter();
            if(chapter != null){
                try{
                    // The position in milliseconds is converted by generateDurationSec and stored
                    // on the chapter; the upload runs only when the local save succeeds.
                    chapter.setCurrentDuration(mRadioHistoryUtil.generateDurationSec(getCurrentPlayPosition()));
                    boolean saveSuccess = mRadioHistoryUtil.saveRadioHistory(mPlayChapterBean.getDramaBean(),chapter);
                   if(saveSuccess){
                       mRadioHistoryUtil.uploadAddHistoryNewest(1);
                    }
                }catch(Exception e){
                    // Failures are logged so callers such as stop and pause continue.
                    GZUtils.outPrintln("saveAndUploadHistory\u65b9\u6cd5\u6267\u884c\u5f02\u5e38\uff01\uff01\uff01");
                    e.printStackTrace();
                }
            }
        }
    }

    private void createMediaPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
    }

    private void registerEvent() {
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    private void unRegisterEvent() {
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Returns 0 when the player is missing or getCurrentPosition throws.
     */
    private int getCurrentPlayPosition( ){
        int position = 0;
        if(mPlayer != null){
            try{
                position = mPlayer.getCurrentPosition();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return position;
    }

    private void postGetRadioPlayInfoEvent( ) {
        if (mPlayer != null) {
            RadioPlayInfoBean bean = getRadioPlayInfoBean();
            int currentPlayPosition = getCurrentPlayPosition( );
            // When the position is past a known duration, no event is posted. A duration of 0 (not
            // yet prepared) skips this check; for example, duration 180000 with position 181000
            // sends nothing.
            if(bean.getDuration() > 0 && currentPlayPosition > bean.getDuration()){//统计时长出现问题
            }else{
                bean.setCurrentPosition(currentPlayPosition);
                GetRadioPlayInfoEvent event = getRadioPlayInfoEvent();
                event.setRadioPlayInfoBean(bean);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Time of the last dispatched info post, used to throttle requests.
     */
    private long mOldApplyGetRadioPlayInfoEventTime = 0;
    private final long DEFAULT_EVENT_INTERVAL_TIME = 1000;
    private final int MESSAGE_APPLY_GET_RADIO_PLAY_INFO_EVENT = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, so
     * position reads and posts run there.
     */
    private Handler mApplyGetRadioPlayInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stamped when the message is handled, not when it is requested.
            mOldApplyGetRadioPlayInfoEventTime = System.currentTimeMillis();
            postGetRadioPlayInfoEvent();
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            playCompletionHandle();
        }
    };

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Playback starts as soon as preparation finishes, and the duration is recorded for
            // the position check in postGetRadioPlayInfoEvent.
            mp.start();
            getRadioPlayInfoBean().setDuration(mp.getDuration());
            mRadioPlayUtil.setPlaying(isPlaying());
            postRadioPlayReadyEvent();
        }
    };

    public void onEvent(ApplyGetRadioPlayInfoEvent apply) {
        // Requests are ignored when the current source is not playable. If the last post was under
        // 1000 ms ago, another is scheduled 1000 ms later; for example, last post at 10000 and a
        // request at 10400 runs at 11400. Each request in that window queues its own message.
        if(isEnablePlay(getCurrentDataSource())){
            if ((System.currentTimeMillis() - mOldApplyGetRadioPlayInfoEventTime) < DEFAULT_EVENT_INTERVAL_TIME) {
                mApplyGetRadioPlayInfoHandler.sendEmptyMessageDelayed(MESSAGE_APPLY_GET_RADIO_PLAY_INFO_EVENT, DEFAULT_EVENT_INTERVAL_TIME);
            } else {
                mApplyGetRadioPlayInfoHandler.sendEmptyMessage(MESSAGE_APPLY_GET_RADIO_PLAY_INFO_EVENT);
            }
        }
    }

    /**
     * 进行历史记录数据的上传及本地存储
     * @param event
     */
    public void onEvent(UploadRadioHistoryEvent event){
        // Saves and uploads the current chapter's history on request.
        saveAndUploadHistory();
    }

    public void onEvent(RadioPlayStateEvent event) {
        handlePlayEvent(event);
    }

    /**
     * 对播放相关事件的处理
     * @param even
     */
    private void handlePlayEvent(RadioPlayStateEvent even) {
        // A null event is ignored. STOP also calls stopSelf, which leads to onDestroy releasing
        // the player; other states only refresh the playing flag.
        if (even != null) {
            RadioPlayStateEvent.PlayState playState = even.getPlayState();
            switch (playState) {
                case PAUSE_STATE:
                    pause();
                    break;
                case STOP_STATE:
                    stop();
                    stopSelf();
                    break;
                case SEEK_TO_STATE:
                    seekTo(even.getSeekToMsec());
                    break;
            }
            mRadioPlayUtil.setPlaying(isPlaying());
        }

    }

    /**
     * Replies with the current chapter and PLAY_STATE or PAUSE_STATE; a stopped player or a
     * missing chapter also reports PAUSE_STATE.
     */
    public void onEvent(CheckRadioPlayStateEvent event){
        RadioPlayStateEvent stateEvent = new RadioPlayStateEvent();
        stateEvent.setDramaChapter(getCurrentChapter());
        stateEvent.setPlayState(isPlaying()? RadioPlayStateEvent.PlayState.PLAY_STATE: RadioPlayStateEvent.PlayState.PAUSE_STATE);
        ResponseRadioPlayStateEvent responseRadioPlayStateEvent = new ResponseRadioPlayStateEvent(stateEvent);
        EventBus.getDefault().post(responseRadioPlayStateEvent);
    }

    /**
     * Reports false whenever the player throws.
     */
    private boolean isPlaying(){
        boolean isPlaying = false;
        try{
            isPlaying = mPlayer.isPlaying();
        }catch(Exception e){
            e.printStackTrace();
        }

        return isPlaying;
    }

    private PhoneStateListener mPhoneStateListener   = new PhoneStateListener() {

        // Remembers whether audio was playing when ringing began, so idle resumes only in that
        // case; off-hook leaves playback paused until the call ends.
        private boolean isPlayingRingingBefore = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if( isPlayingRingingBefore ){
                        isPlayingRingingBefore = false;
                        resumePlay();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // Captured before pause, because pause changes what isPlaying returns.
                    isPlayingRingingBefore = isPlaying();
                    pause();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                default:
                    break;
            }
        }
    };

    private TelephonyManager getTelephonyManager(){
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tm;
    }

    @Override
    public void onDestroy()
    {
        // Pending info messages are removed after release so the handler does not read a released
        // player.
        try {
            if(isPlaying()){
                mPlayer.stop();
            }
            mPlayer.release();
            mApplyGetRadioPlayInfoHandler.removeMessages(MESSAGE_APPLY_GET_RADIO_PLAY_INFO_EVENT);
        } catch (Exception e) {
            GZUtils.outPrintln("\u5a92\u4f53release\u5f02\u5e38\uff01\uff01\uff01");
            e.printStackTrace();
        }

        unRegisterEvent();
        try{
            // Stops call-state callbacks so resumePlay cannot run after the player is released.
            getTelephonyManager().listen(mPhoneStateListener,PhoneStateListener.LISTEN_NONE);
        }catch(Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
