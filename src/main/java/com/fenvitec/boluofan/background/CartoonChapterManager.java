/*
 * Runs a one-at-a-time queue of comic chapter downloads. The public start, stop and delete calls
 * change the wait list and the current task under the manager's lock, then call downloadNext,
 * which turns the head of the list into a ChapterTask on the single worker thread. The task object
 * held in mCurrent works as its cancellation token: remove and finishChapter clear it, and the
 * task checks it before each later write. finishChapter records the outcome, recounts the book
 * through refreshModel and starts the next chapter. Events go to EventBus through a main-looper
 * Handler, so subscribers get them on the main thread.
 */
package com.fenvitec.boluofan.background;

import android.os.Handler;
import android.os.Looper;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadPageInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadConstants;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.newbean.other.Page;
import com.fenvitec.boluofan.newmodel.ChapterServerModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewProgressJoyResponce;
import com.fenvitec.joycommon.utils.MLog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 漫画章节下载管理
 * <p>
 * Chapters are downloaded one at a time, in the order they were queued. For each chapter the page
 * list is read from the download database, or fetched with ApiImpl.downloadBookChapter and stored
 * there, and every page image not yet finished is saved to DownLoadPathHelper's page path on a
 * worker thread. Chapter, page and book rows are updated as the work goes on, and the
 * DownloadEvent status events are posted on the main thread. All queue state is guarded by this
 * object's lock; a chapter that is stopped or deleted is never written again by its old task.
 */
public class CartoonChapterManager {
    private static final String TAG = "CartoonChapterManager";

    /**
     * Assigned once inside the locked block of getInstance; volatile, so a thread reading it
     * without the lock sees a fully built manager.
     */
    private static volatile CartoonChapterManager instance;

    /**
     * Chapters waiting for their turn, first in first out.
     */
    private final LinkedList<DownLoadChapterInfo> mWaitList = new LinkedList<>();
    /**
     * The chapter being downloaded, null when idle.
     */
    private ChapterTask mCurrent;
    /**
     * Chapters handed over by setDownloadChapters and not queued yet; startAllDownload takes them
     * and resets this to null, so each handed-over list is queued once.
     */
    private ArrayList<DownLoadChapterInfo> mPendingChapters;

    /**
     * One worker thread, so chapter tasks and the page-saving runnable from requestPages run one
     * after another, never in parallel.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Main-looper handler used by post, so events reach subscribers on the main thread whatever
     * thread raised them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static CartoonChapterManager getInstance() {
        // The unlocked test skips the lock once the manager exists; the locked test stops two
        // threads that both passed the first test from each building a manager.
        if (instance == null) {
            synchronized (CartoonChapterManager.class) {
                if (instance == null) {
                    instance = new CartoonChapterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a manager.
     */
    private CartoonChapterManager() {
    }

    /**
     * Keeps the chapters of book opsId for the next startAllDownload call.
     */
    public synchronized void setDownloadChapters(String opsId, ArrayList<DownLoadChapterInfo> chapters) {
        // A second call before startAllDownload replaces the earlier list rather than adding to
        // it.
        mPendingChapters = chapters;
    }

    /**
     * Queues the chapters given to setDownloadChapters.
     */
    public void startAllDownload() {
        ArrayList<DownLoadChapterInfo> chapters;
        // The list is taken and cleared under the lock but queued outside it, so two threads
        // calling together queue it at most once.
        synchronized (this) {
            chapters = mPendingChapters;
            mPendingChapters = null;
        }
        if (chapters != null) {
            startAllDownLoad(chapters);
        }
    }

    public void startDownLoad(DownLoadChapterInfo chapter) {
        // One chapter is wrapped in a list so it goes through the same checks as a batch.
        List<DownLoadChapterInfo> list = new ArrayList<>();
        list.add(chapter);
        startAllDownLoad(list);
    }

    /**
     * Queues every chapter that is stored, not finished and not queued yet, and marks it WAIT.
     */
    public void startAllDownLoad(List<DownLoadChapterInfo> chapters) {
        DownLoadHelper helper = DownLoadHelper.getInstance();
        synchronized (this) {
            for (DownLoadChapterInfo chapter : chapters) {
                // A chapter that is current or waiting is skipped, so starting it twice never
                // queues it twice.
                if (isQueued(chapter.getChapterId())) {
                    continue;
                }
                // The stored row, not the caller's object, is queued, so the task works on the
                // database's status and page counts; a chapter with no row is skipped.
                DownLoadChapterInfo info = helper.getChapterById(chapter.getChapterId());
                if (info == null || DownLoadConstants.Status.SUCCESS.equals(info.getStatus())) {
                    continue;
                }
                info.setStatus(DownLoadConstants.Status.WAIT);
                helper.saveDownloadChapterInfo(info);
                mWaitList.add(info);
            }
        }
        // Runs after the lock is released; downloadNext does nothing if a chapter is already
        // running.
        downloadNext();
    }

    public void stopDownloadChapter(DownLoadChapterInfo chapter) {
        List<DownLoadChapterInfo> list = new ArrayList<>();
        list.add(chapter);
        stopAllDownloadChapter(list);
    }

    /**
     * Takes the chapters out of the queue (stopping the one in progress) and stores every
     * unfinished one that had been started as PAUSE.
     */
    public void stopAllDownloadChapter(List<DownLoadChapterInfo> chapters) {
        DownLoadHelper helper = DownLoadHelper.getInstance();
        synchronized (this) {
            List<String> opsIds = new ArrayList<>();
            for (DownLoadChapterInfo chapter : chapters) {
                // When this chapter is running, this clears mCurrent, so its task fails its next
                // check and writes nothing more.
                remove(chapter.getChapterId());
                DownLoadChapterInfo info = helper.getChapterById(chapter.getChapterId());
                // Rows that are SUCCESS or EMPTY_STATUS leave the queue but keep their stored
                // status and get no event.
                if (info == null || DownLoadConstants.Status.SUCCESS.equals(info.getStatus())
                        || DownLoadConstants.Status.EMPTY_STATUS.equals(info.getStatus())) {
                    continue;
                }
                info.setStatus(DownLoadConstants.Status.PAUSE);
                info.setUpdateTime(System.currentTimeMillis());
                helper.saveDownloadChapterInfo(info);
                post(new DownloadEvent.ChangeDownLoadChapterStatusEvent(info.getChapterId(),
                        DownLoadConstants.Status.PAUSE, info.getOpsId()));
                // Each book is refreshed once, even when several of its chapters are stopped in
                // one call.
                if (!opsIds.contains(info.getOpsId())) {
                    opsIds.add(info.getOpsId());
                }
            }
            for (String opsId : opsIds) {
                // Runs after all removals, so refreshModel no longer counts the stopped chapters
                // as current or waiting.
                refreshModel(opsId);
            }
        }
        // Starts the next waiting chapter if the stopped one was the current one.
        downloadNext();
    }

    /**
     * Takes the chapters out of the queue without touching their rows; the caller deletes them.
     */
    public void deleteAllDownloadChapter(List<DownLoadChapterInfo> chapters) {
        synchronized (this) {
            for (DownLoadChapterInfo chapter : chapters) {
                // Only the queue changes; a running task sees mCurrent cleared and stops writing.
                remove(chapter.getChapterId());
            }
        }
        downloadNext();
    }

    /**
     * True when no chapter is downloading or waiting.
     */
    public synchronized boolean isDownLoadEmpty() {
        return mCurrent == null && mWaitList.isEmpty();
    }

    /**
     * Caller must hold the lock. Matches by chapter id, since the queued objects are rows read
     * from the helper, not the caller's objects.
     */
    private boolean isQueued(String chapterId) {
        if (mCurrent != null && mCurrent.chapter.getChapterId().equals(chapterId)) {
            return true;
        }
        for (DownLoadChapterInfo info : mWaitList) {
            if (info.getChapterId().equals(chapterId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caller must hold the lock. The worker thread is not interrupted; a running task only notices
     * at its next isCurrent or mCurrent check.
     */
    private void remove(String chapterId) {
        if (mCurrent != null && mCurrent.chapter.getChapterId().equals(chapterId)) {
            mCurrent = null;
        }
        Iterator<DownLoadChapterInfo> iterator = mWaitList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getChapterId().equals(chapterId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Compares by identity: a new task for the same chapter, made after a stop and a restart, does
     * not count as this one.
     */
    private synchronized boolean isCurrent(ChapterTask task) {
        return mCurrent == task;
    }

    /**
     * Starts the first waiting chapter when nothing is downloading.
     */
    private void downloadNext() {
        ChapterTask task;
        synchronized (this) {
            // Nothing starts while a task is current, which keeps downloads to one chapter at a
            // time.
            if (mCurrent != null || mWaitList.isEmpty()) {
                return;
            }
            // poll takes the head, so chapters start in the order they were queued.
            DownLoadChapterInfo chapter = mWaitList.poll();
            task = new ChapterTask(chapter);
            // Set before the task is submitted, so the task's first check in run passes unless it
            // is stopped in between.
            mCurrent = task;
            chapter.setStatus(DownLoadConstants.Status.DOWNING);
            chapter.setUpdateTime(System.currentTimeMillis());
            DownLoadHelper.getInstance().saveDownloadChapterInfo(chapter);
            post(new DownloadEvent.ChangeDownLoadChapterStatusEvent(chapter.getChapterId(),
                    DownLoadConstants.Status.DOWNING, chapter.getOpsId()));
            // The book is marked DOWNING too; setModelStatus posts its event only if the book had
            // another status.
            setModelStatus(DownLoadHelper.getInstance().getDownLoadModelInfo(chapter.getOpsId()),
                    DownLoadConstants.Status.DOWNING);
        }
        // Submitted after the lock is released; with one worker thread it waits behind any
        // runnable still pending there.
        mExecutor.execute(task);
    }

    /**
     * Sets and stores the book's status; the book event is posted only when the status changes.
     */
    private void setModelStatus(DownLoadModelInfo model, String status) {
        // A book with no stored row is skipped.
        if (model == null) {
            return;
        }
        // Compared before the status is overwritten. The row is saved on every call to refresh its
        // update time, but DOWNING to DOWNING saves without posting.
        boolean changed = !status.equals(model.getStatus());
        model.setStatus(status);
        model.setUpdateTime(System.currentTimeMillis());
        DownLoadHelper.getInstance().saveDownLoadModelInfo(model);
        if (changed) {
            post(new DownloadEvent.ChangeDownLoadModelStatusEvent(status, model.getOpsId()));
        }
    }

    /**
     * Recounts the book's finished chapters after one of its chapters ended. The book is SUCCESS
     * when all selected chapters are, DOWNING or WAIT while chapters of it are still queued, and
     * otherwise FAILURE if one of its chapters failed, else PAUSE.
     */
    private void refreshModel(String opsId) {
        // Reads mCurrent and mWaitList, so callers must hold the lock, as stopAllDownloadChapter
        // and finishChapter do.
        DownLoadHelper helper = DownLoadHelper.getInstance();
        DownLoadModelInfo model = helper.getDownLoadModelInfo(opsId);
        if (model == null) {
            return;
        }
        // The finish count is the helper's number of successful chapters; for example 3 of 5
        // selected gives finishCount 3, and then a status other than SUCCESS.
        int successCount = helper.getSuccessChapterInfoListSize(opsId);
        model.setFinishCount(successCount);
        String status = DownLoadConstants.Status.PAUSE;
        // Checked first: when the counts match, the book is SUCCESS and gets an end time, whatever
        // is still queued.
        if (successCount == helper.getAllSelectedChapterInfoListSize(opsId)) {
            status = DownLoadConstants.Status.SUCCESS;
            model.setEndTime(System.currentTimeMillis());
        } else if (mCurrent != null && mCurrent.chapter.getOpsId().equals(opsId)) {
            status = DownLoadConstants.Status.DOWNING;
        } else {
            for (DownLoadChapterInfo info : mWaitList) {
                if (info.getOpsId().equals(opsId)) {
                    status = DownLoadConstants.Status.WAIT;
                    break;
                }
            }
            // Only when no chapter of the book is queued does the stored chapter list decide
            // between FAILURE and PAUSE.
            if (DownLoadConstants.Status.PAUSE.equals(status)) {
                for (DownLoadChapterInfo info : helper.getUnSuccessChapterInfoList(opsId)) {
                    if (DownLoadConstants.Status.FAILURE.equals(info.getStatus())) {
                        status = DownLoadConstants.Status.FAILURE;
                        break;
                    }
                }
            }
        }
        setModelStatus(model, status);
    }

    /**
     * Ends the task's chapter with SUCCESS or FAILURE, if the task is still the current one, and
     * starts the next chapter.
     */
    private void finishChapter(ChapterTask task, String status, String pageId) {
        synchronized (this) {
            // A stopped, deleted or already finished task returns here without writing, so a late
            // callback after a stop cannot overwrite the PAUSE row.
            if (mCurrent != task) {
                return;
            }
            // Cleared before refreshModel runs, so the book is not counted as still downloading
            // this chapter.
            mCurrent = null;
            DownLoadChapterInfo chapter = task.chapter;
            long time = System.currentTimeMillis();
            chapter.setStatus(status);
            chapter.setUpdateTime(time);
            if (DownLoadConstants.Status.SUCCESS.equals(status)) {
                chapter.setEndTime(time);
            }
            DownLoadHelper.getInstance().saveDownloadChapterInfo(chapter);
            // pageId is null when the page list could not be fetched; on failure it names the page
            // that failed, on success the last page in the list.
            post(new DownloadEvent.ChangeDownLoadPageStatusEvent(pageId, status, chapter.getChapterId()));
            post(new DownloadEvent.ChangeDownLoadChapterStatusEvent(chapter.getChapterId(), status,
                    chapter.getOpsId()));
            refreshModel(chapter.getOpsId());
        }
        // Runs after both success and failure, so a failed chapter does not stall the rest of the
        // queue.
        downloadNext();
    }

    /**
     * The event is captured and posted later on the main thread, so it must not be changed after
     * this call.
     */
    private void post(final Object event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Downloads one chapter on the worker thread. Every write first checks, under the manager's
     * lock, that the task is still the current one.
     */
    private class ChapterTask implements Runnable {
        /**
         * The row read from the helper at queue time; the task updates it and saves it back.
         */
        final DownLoadChapterInfo chapter;

        ChapterTask(DownLoadChapterInfo chapter) {
            this.chapter = chapter;
        }

        @Override
        public void run() {
            // A task stopped between submission and start does nothing.
            if (!isCurrent(this)) {
                return;
            }
            // Stored page rows mean the list was fetched in an earlier run, so only unfinished
            // pages are fetched; null means the list must be requested.
            List<DownLoadPageInfo> pages = DownLoadHelper.getInstance().getPagesByChapterId(chapter.getChapterId());
            if (pages != null) {
                downloadPages(pages);
            } else {
                requestPages();
            }
        }

        private void requestPages() {
            // onSuccess hands the saving and downloading to the worker thread instead of doing
            // them in the callback.
            ApiImpl.getInstance().downloadBookChapter(chapter.getOpsId(), chapter.getChapterId(),
                    new NewProgressJoyResponce<ChapterServerModel>() {
                        @Override
                        public void onSuccess(final ChapterServerModel model) {
                            // A missing or empty page list ends the chapter as FAILURE with no
                            // page id.
                            if (model.datas == null || model.datas.isEmpty()) {
                                finishChapter(ChapterTask.this, DownLoadConstants.Status.FAILURE, null);
                                return;
                            }
                            mExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // savePages returns null when the task was stopped meanwhile,
                                    // and then nothing more is done.
                                    List<DownLoadPageInfo> pages = savePages(model.datas);
                                    if (pages != null) {
                                        downloadPages(pages);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(JoyBaseException errorException, ChapterServerModel errorModel) {
                            MLog.e(TAG, "chapter " + chapter.getChapterId() + " page list failed");
                            // Any request error fails the whole chapter; finishChapter ignores it
                            // if the task was already stopped.
                            finishChapter(ChapterTask.this, DownLoadConstants.Status.FAILURE, null);
                        }
                    }, null);
        }

        /**
         * Stores one page row per page of the chapter, numbered from 1, and the chapter's page
         * count. Returns null when the task was stopped meanwhile.
         */
        private List<DownLoadPageInfo> savePages(List<Page> datas) {
            DownLoadHelper helper = DownLoadHelper.getInstance();
            // All rows are written under the lock, so a stop cannot land halfway through the list.
            synchronized (CartoonChapterManager.this) {
                if (mCurrent != this) {
                    return null;
                }
                int size = datas.size();
                long time = System.currentTimeMillis();
                List<DownLoadPageInfo> pages = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Page page = datas.get(i);
                    DownLoadPageInfo pageInfo = new DownLoadPageInfo(chapter.getOpsId(), chapter.getChapterId(),
                            page.pageId, JSONHelper.getInstance().toJson(page), page.pageKey, time, size, i + 1, false);
                    helper.savePageModel(pageInfo);
                    pages.add(pageInfo);
                }
                chapter.setPageCount(size);
                // Restarts at 0 because every page row was just created unfinished.
                chapter.setFinishPageCount(0);
                helper.saveDownloadChapterInfo(chapter);
                return pages;
            }
        }

        private void downloadPages(List<DownLoadPageInfo> pages) {
            DownLoadHelper helper = DownLoadHelper.getInstance();
            // Pages finished in an earlier run are counted first, so progress resumes: 12 of 20
            // done starts finishCount at 12 and fetches only the other 8.
            int finishCount = 0;
            for (DownLoadPageInfo page : pages) {
                if (page.getFinishFlag()) {
                    finishCount++;
                }
            }
            for (DownLoadPageInfo page : pages) {
                if (page.getFinishFlag()) {
                    continue;
                }
                // Checked before each fetch, so a stopped chapter stops after at most the page
                // already in flight.
                if (!isCurrent(this)) {
                    return;
                }
                String path = DownLoadPathHelper.getInstance().getDownloadComicPagePath(page.getOpsId(),
                        page.getChapterId(), page.getPageId());
                // The URL is the configured base plus the page key. One failed page ends the
                // chapter as FAILURE; pages already flagged stay done for the next run.
                if (!saveImage(ConstantValue.ConfigInfo.IMAGEURL + page.getPageKey(), path)) {
                    finishChapter(this, DownLoadConstants.Status.FAILURE, page.getPageId());
                    return;
                }
                // The image is fetched without the lock, which is taken only to record it after
                // checking that the task was not stopped meanwhile.
                synchronized (CartoonChapterManager.this) {
                    if (mCurrent != this) {
                        return;
                    }
                    page.setFinishFlag(true);
                    page.setTimestamp(System.currentTimeMillis());
                    helper.savePageModel(page);
                    finishCount++;
                    chapter.setPageCount(pages.size());
                    chapter.setFinishPageCount(finishCount);
                    chapter.setUpdateTime(System.currentTimeMillis());
                    helper.saveDownloadChapterInfo(chapter);
                    // When this page completes the count, no page event is posted here;
                    // finishChapter then posts one for the last page in the list together with the
                    // chapter's SUCCESS.
                    if (finishCount < pages.size()) {
                        post(new DownloadEvent.ChangeDownLoadPageStatusEvent(page.getPageId(),
                                DownLoadConstants.Status.SUCCESS, chapter.getChapterId()));
                    }
                }
            }
            // Reached only when every page is flagged; finishChapter still ignores it if the task
            // was stopped after the last write.
            finishChapter(this, DownLoadConstants.Status.SUCCESS, pages.get(pages.size() - 1).getPageId());
        }
    }

    /**
     * Saves the image at url to path. A failed or partial download leaves no file.
     */
    private static boolean saveImage(String url, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // The mkdirs result is not checked; a folder that cannot be made shows up as an
        // IOException when the file is opened.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        boolean result = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s per read; a timeout throws an IOException and counts as
            // failure.
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(30 * 1000);
            // Any status but 200 returns false without opening the file, and the delete below
            // removes any file already at path.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8 * 1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                // Set only after the whole stream is copied, so a read error midway leaves it
                // false.
                result = true;
            }
        } catch (IOException e) {
            MLog.e(TAG, "page download failed: " + url + " " + e);
        } finally {
            // A failure while closing either stream also makes the result false, so the file is
            // deleted.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                result = false;
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (!result) {
            file.delete();
        }
        return result;
    }
}
