/*
 * Runs as a started, unbound Android service that resumes novel downloads. Each start request
 * reads the saved novel list, moves waiting or paused novels that have chapters to DOWNING and
 * saves that, then gives each DOWNING novel's chapters and finished count to NovelDownloadHelper
 * for background download. Progress comes back through an inner callback that updates one shared
 * NovelDownloadEvent and posts it on the default EventBus with DOING, FINISH or ERROR codes. On a
 * novel's last chapter the service also posts a SUCCESS status change and stops itself once no
 * saved novel is still DOWNING.
 */
package com.fenvitec.boluofan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadConstants;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.event.NovelDownloadEvent;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.helper.NovelDownloadHelper;
import com.fenvitec.boluofan.support.listener.download.DownloadUIRefreshCallback;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.HistoryUtil;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.joycommon.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *       小说下载服务
 */
public class NovelDownloadService extends Service {

    /**
     * State codes carried by NovelDownloadEvent; in this class onSuccess sets DOING or FINISH and
     * onFailure sets ERROR.
     */
    public static final int DOWNLOAD_START = 0;
    public static final int DOWNLOAD_DOING = 1;
    public static final int DOWNLOAD_FINISH = 2;
    public static final int DOWNLOAD_ERROR = 3;
    public static final int RE_DOWNLOAD_START = 4;//重新下载

    private NovelDownloadHelper mNovelDownloadHelper=null;
    /**
     * One event object is reused for every post, so each setDownloadState overwrites the previous
     * state instead of creating a new event.
     */
    private NovelDownloadEvent mNovelDownloadEvent=null;

    @Override
    public void onCreate() {
        mNovelDownloadHelper=new NovelDownloadHelper();
        mNovelDownloadEvent=new NovelDownloadEvent();
        GZUtils.outPrintln("下载小说服务onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start and stop this service, not bind to it.
        return null;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request repeats the full scan, so calling startMyService again runs it again
        // over the saved list.
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Two passes over the same list: the first moves WAIT or PAUSE novels to DOWNING and saves
     * them, and the second starts downloads, so every status change is saved before any download
     * begins. Novels already DOWNING are left unchanged by the first pass and picked up by the
     * second.
     */
    private void startDownload(){
        final List<DownLoadModelInfo> novelDetailModels = DownLoadHelper.getInstance().getNovels();
        if (novelDetailModels != null && novelDetailModels.size() > 0) {
            for(int i=0;i <novelDetailModels.size();i++){
                final DownLoadModelInfo modelInfo=novelDetailModels.get(i);
                // SUCCESS novels are skipped. Other novels change status only if they have at
                // least one chapter, so a WAIT novel with no chapters stays WAIT and is never
                // downloaded.
                if (modelInfo!=null&&!modelInfo.getStatus().equals(DownLoadConstants.Status.SUCCESS)) {
                    ArrayList<Chapter> chapterList=HistoryUtil.getChapters(modelInfo);
                    if (chapterList!=null&&chapterList.size()>0){
                        //总书籍的下载状态
                        if (modelInfo.getStatus().equals(DownLoadConstants.Status.WAIT)|| modelInfo.getStatus().equals(DownLoadConstants.Status.PAUSE)) {
                            //之前是暂停或者等待状态  改为下载中
                            modelInfo.setStatus(DownLoadConstants.Status.DOWNING);
                            // Saving here keeps the stored status in step with the in-memory list
                            // that the second pass reads.
                            DownLoadHelper.getInstance().saveDownLoadModelInfo(modelInfo);
                            novelDetailModels.get(i).setStatus(DownLoadConstants.Status.DOWNING);
                        } else if (modelInfo.getStatus().equals(DownLoadConstants.Status.DOWNING)) {
                            //续接下载
                        }
                    }
                }
            }

            for(DownLoadModelInfo modelInfo :novelDetailModels){
                if (modelInfo!=null&&modelInfo.getStatus().equals(DownLoadConstants.Status.DOWNING)){
                    ArrayList<Chapter> chapterList=HistoryUtil.getChapters(modelInfo);
                    if (chapterList!=null&&chapterList.size()>0){
                        // The full chapter list is passed together with the finished count. For
                        // example, a novel with 30 chapters and 12 finished passes all 30 chapters
                        // and 12, leaving it to the helper to decide where to continue.
                        downloadInBack(chapterList,modelInfo.getFinishCount());
                    }
                }
            }
        }
    }
    private void downloadInBack(ArrayList<Chapter> chapterList,int finishCount){
        //这个方法可以传一个回掉接口 相当于接口回调 有什么东  传到方法里  你在调用传递的对象的方法时  实质就是在调对应的方法
        mNovelDownloadHelper.downloadChaptersInBackGround(chapterList, finishCount, new NovelDownloadUIRefreshCallback());
    }

    /**
     * Calls getNovels again instead of reusing startDownload's list. Null entries are skipped,
     * DOWNING.equals tolerates a null status, and a null or empty list yields false.
     */
    private boolean isAnyNovelDownloading(){
        List<DownLoadModelInfo> novels = DownLoadHelper.getInstance().getNovels();
        if (novels != null) {
            for (DownLoadModelInfo info : novels) {
                if (info != null && DownLoadConstants.Status.DOWNING.equals(info.getStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void postDownloadState(NovelDownloadEvent event){
        EventBus.getDefault().post(event);
    }

    /**
     * A null context is ignored. If the service is already running, each call delivers
     * onStartCommand to it again.
     */
    public static void startMyService(Context context) {
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, NovelDownloadService.class);
        context.startService(intent);
    }

    public static void stopMyService(Context context) {
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, NovelDownloadService.class);
        context.stopService(intent);
    }

    @Override
    public void onDestroy() {
        GZUtils.outPrintln("下载小说服务onDestroy");
        super.onDestroy();
    }

    /**
     * A new instance is created per novel download, but all instances write into the same
     * service-wide event object.
     */
    private class NovelDownloadUIRefreshCallback extends DownloadUIRefreshCallback {

        @Override
        public void onLoading(DownLoadModelInfo model) {

        }

        @Override
        public void onStart(Chapter model) {

        }

        @Override
        public void onSuccess(Chapter chapter,int totalCount,int currentCount) {
            // Chapters with no novelId produce no event at all.
            if (chapter!=null&&StringUtil.notEmpty(chapter.novelId)){

                mNovelDownloadEvent.setDownloadState(NovelDownloadService.DOWNLOAD_DOING);
                // When currentCount equals totalCount, FINISH replaces DOING, a SUCCESS status
                // change is posted for the novel, and the service stops itself once no other
                // novel is still downloading.
                if (currentCount==totalCount){
                    //发送全部完成状态消息的时候 发送这个事件
                    mNovelDownloadEvent.setDownloadState(NovelDownloadService.DOWNLOAD_FINISH);
                    EventBus.getDefault().post(new DownloadEvent.ChangeDownLoadModelStatusEvent(DownLoadConstants.Status.SUCCESS,chapter.novelId));
                    // This check runs after the SUCCESS event is posted. If this novel's saved
                    // status still reads DOWNING at that moment, the service keeps running.
                    if (!isAnyNovelDownloading()) {
                        stopSelf();
                    }
                }

                postDownloadState(mNovelDownloadEvent);
            }

        }

        @Override
        public void onFailure(Chapter chapter, String error, int position) {

            // Whatever the network state, the failure is recorded through
            // setNetDisconnectDownloadNovelState and then posted as ERROR. The service is not
            // stopped on failure.
            boolean isNetAvaliable=NetworkUtils.checkNetState(getApplicationContext());
            if (!isNetAvaliable){
                DownLoadHelper.getInstance().setNetDisconnectDownloadNovelState();
            }else {
                //可能出现失败的原因,除网络问题之外的其他请求参数或者服务器原因的问题
                DownLoadHelper.getInstance().setNetDisconnectDownloadNovelState();
            }

            //当前下载状态失败
            mNovelDownloadEvent.setDownloadState(NovelDownloadService.DOWNLOAD_ERROR);
            postDownloadState(mNovelDownloadEvent);
        }


    }


}
