/*
 * Helpers for downloaded novels. A novel is classed as HTML, TXT or mixed by whether its chapters
 * have a newChapterKey. The helpers delete downloaded folders and DB rows, and keep per-user
 * reading records in one preferences file. getNovelType(DownLoadModelInfo) decides which folders
 * deleteNovel removes. getNovelTypeAndClearDirtyData starts CleanDirtyNovelDataTask on a new
 * thread to remove a TXT folder when the HTML file is missing. Reading records are keyed by novel
 * id followed directly by the current user id, so save, get and remove build the same key, and
 * haveSoldOutChapter compares a stored record with the novel's current chapter list.
 */
package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.newbean.novel.BookReadingRecord;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.joycommon.utils.LocalStorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 小说相关工具类
 */
public class NovelUtil
{

    /** 小说阅读记录 shared preferences 文件名称 */
    private static final String PREFERENCES_FILE_NAME_NOVELREADING_RECORD = "novelReadingRecord";

    /**
     * 获取小说类型
     * 
     * @param chapter
     * @return
     */
    public static String getNovelType(Chapter chapter)
    {
        // A null chapter yields an empty type. Otherwise a non-empty newChapterKey means HTML and
        // anything else means TXT.
        if (chapter == null)
        {
            return "";
        }

        return StringUtil.notEmpty(chapter.newChapterKey) ? ConstantKey.NovelType.HTML : ConstantKey.NovelType.TXT;
    }

    /**
     * 删除小说
     * 
     * @param downLoadModelInfo
     */
    public static void deleteNovel(DownLoadModelInfo downLoadModelInfo)
    {
        // A null argument returns before anything is removed from the DB or disk.
        if (downLoadModelInfo == null)
        {
            return;
        }

        // 移除DB处数据
        DownLoadHelper.getInstance().removeDownLoadModelInfo(downLoadModelInfo);

        // An empty type means no chapters were found. The DB row is already removed at this point,
        // but no folder is deleted.
        String novelType = getNovelType(downLoadModelInfo);
        if (!StringUtil.notEmpty(novelType))
        {
            return;
        }

        // A mixed novel has chapters of both kinds, so both its HTML and its TXT folders are
        // deleted.
        if (novelType.equals(ConstantKey.NovelType.MIXED))
        {
            SystemUtil.deleteFolder(new File(DownLoadPathHelper.getInstance().getDeleteNovelPath(downLoadModelInfo.getOpsId(),
                                                                                                 ConstantKey.NovelType.HTML)));
            SystemUtil.deleteFolder(new File(DownLoadPathHelper.getInstance().getDeleteNovelPath(downLoadModelInfo.getOpsId(),
                                                                                                 ConstantKey.NovelType.TXT)));
        }
        else
        {
            SystemUtil.deleteFolder(new File(DownLoadPathHelper.getInstance().getDeleteNovelPath(downLoadModelInfo.getOpsId(),
                                                                                             novelType)));
        }
    }

    /**
     * Deletes only the folder for the given id and type; no DB record is touched.
     */
    public static void deleteNovel(String novelId, String novelType)
    {
        SystemUtil.deleteFolder(new File(DownLoadPathHelper.getInstance().getDeleteNovelPath(novelId, novelType)));
    }

    /**
     * 获取小说类型
     * 
     * @param downLoadModelInfo
     * @return
     */
    public static String getNovelType(DownLoadModelInfo downLoadModelInfo)
    {
        // 非法分类
        String novelType = "";

        // 全文阅读小说
        boolean txtFlag = false;
        // Each chapter sets exactly one of the two flags, so if both are set after the loop, the
        // chapters are mixed.
        boolean htmlFlag = false;

        // A null or empty chapter list leaves the type as the empty string, which deleteNovel
        // takes as a reason to skip folder deletion.
        ArrayList<Chapter> downloadChapters = HistoryUtil.getChapters(downLoadModelInfo);
        if (downloadChapters != null && downloadChapters.size() > 0)
        {
            int count = downloadChapters.size();
            Chapter downloadChapter;
            for (int i = 0; i < count; i++)
            {
                downloadChapter = downloadChapters.get(i);

                if (StringUtil.notEmpty(downloadChapter.newChapterKey))
                {
                    htmlFlag = true;
                }
                else
                {
                    txtFlag = true;
                }
            }

            // Example: chapter keys ["k1", empty, "k3"] set both flags and give MIXED. All keyed
            // gives HTML, and none keyed gives TXT.
            if (txtFlag && htmlFlag)
            {
                novelType = ConstantKey.NovelType.MIXED;
            }
            else if (htmlFlag)
            {
                novelType = ConstantKey.NovelType.HTML;
            }
            else
            {
                novelType = ConstantKey.NovelType.TXT;
            }
        }

        return novelType;
    }

    /**
     * 获取当前小说订阅类型
     * 
     * @param novel
     * @return
     */
    public static String getNovelTypeAndClearDirtyData(Novel novel)
    {
        // The empty string is returned for every invalid-input case below.
        String novelType = "";

        // 检查非法数据
        if (novel == null || novel.chapters == null || novel.chapters.size() <= 0)
        {
            return novelType;
        }

        // 判断第一个章节
        Chapter chapter = novel.chapters.get(0);
        // Only the first chapter decides the type. A null first chapter or an empty novel id
        // returns the empty string.
        if ((chapter == null) || !StringUtil.notEmpty(novel.novelId))
        {
            return novelType;
        }

        // 判断小说类型
        if (StringUtil.notEmpty(chapter.newChapterKey))
        {
            // The type is HTML whatever the file checks below find; the checks only decide whether
            // cleanup starts.
            novelType = ConstantKey.NovelType.HTML;

            // 判断html格式小说的章节内容是否存在
            if (!DownLoadPathHelper.getInstance().isNovelFileExits(chapter.novelId,
                                                                   chapter.newChapterKey,
                                                                   ConstantKey.NovelType.HTML))
            {
                // 检查txt目录是否存在
                if (DownLoadPathHelper.getInstance().isNovelFileExits(chapter.novelId,
                                                                      chapter.chapterKey,
                                                                      ConstantKey.NovelType.TXT))
                {
                    // Starts only when the first chapter's HTML file is missing and its TXT file
                    // exists. The task runs on its own thread and is not awaited, so the TXT
                    // folder may still exist when this method returns.
                    new Thread(new CleanDirtyNovelDataTask(novel)).start();
                }
            }

        }
        else
        {
            novelType = ConstantKey.NovelType.TXT;
        }

        return novelType;

    }

    /**
     * 清除章节数据
     */
    public static class CleanDirtyNovelDataTask implements Runnable
    {
        /**
         * Only novelId is read from this novel, to locate its TXT folder.
         */
        Novel novel;

        public CleanDirtyNovelDataTask(Novel novel)
        {
            this.novel = novel;
        }

        @Override
        public void run()
        {
            // A task built with null does nothing when run.
            if (novel == null)
            {
                return;
            }

            NovelUtil.deleteNovel(novel.novelId, ConstantKey.NovelType.TXT);
        }

    }

    /**
     * 保存某一本小说的阅读记录
     * 
     * @param bookReadingRecord
     */
    public static boolean saveNovelReadingRecord(Context context, BookReadingRecord bookReadingRecord)
    {
        // Returns false when the context, the record or its chapter is missing. Otherwise the save
        // is reported as done.
        if (context == null || bookReadingRecord == null)
            return false;

        Chapter mChapter = bookReadingRecord.getChapter();
        if (mChapter == null)
        {
            return false;
        }
        // The user id is appended with no separator: novel "n12" for user "7" gives "n127".
        // getNovelReadingRecord and removeNovelReadingRecord build the same key.
        String key = mChapter.novelId + ConstantValue.UserInfos.getUserId();

        LocalStorageUtil.savePreferencesObject(context, PREFERENCES_FILE_NAME_NOVELREADING_RECORD, key, bookReadingRecord);
        return true;
    }

    /**
     * 删除某一本小说的阅读记录
     * 
     * @param novelId
     */
    public static boolean removeNovelReadingRecord(Context context, String novelId)
    {
        if (context == null || TextUtils.isEmpty(novelId))
            return false;

        String key = novelId + ConstantValue.UserInfos.getUserId();
        // The remove call takes a list of keys, so the single key is wrapped in a one-element
        // list.
        List<String> keyList = new ArrayList<String>(1);
        keyList.add(key);

        LocalStorageUtil.removePreferences(context, PREFERENCES_FILE_NAME_NOVELREADING_RECORD, keyList);
        return true;
    }

    /**
     * 是否存在已经下架的章节
     * @param novel
     * @return
     */
    public static boolean haveSoldOutChapter(Novel novel){
        // Returns false whenever the novel, its chapter list, the stored reading record or that
        // record's chapter is missing.
        if(novel==null) return false;

        List<Chapter> chapters = novel.chapters;
        if(chapters==null)  return false;

        // Reads the current user's record through the application context.
        BookReadingRecord bookReadingRecord = NovelUtil.getNovelReadingRecord(BLFApplication.getContext(), novel.novelId);

        if(bookReadingRecord==null) return false;

        Chapter localChapter = bookReadingRecord.getChapter();
        if(localChapter==null)  return false;

        try {
            // Returns false as soon as the last-read chapter id appears in the current list, and
            // true only when no chapter matches it.
            for (Chapter chapter : chapters) {
                if(chapter!=null){
                    if(chapter.chapterId.equals(localChapter.chapterId)){
                        return false;
                    }
                }
            }
            return true;
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取某一本小说的阅读记录
     * 
     * @param novelId
     * @return
     */
    public static BookReadingRecord getNovelReadingRecord(Context context, String novelId)
    {
        BookReadingRecord bookReadingRecord = null;
        if (context == null || TextUtils.isEmpty(novelId))
            return bookReadingRecord;

        // Uses the same key as saveNovelReadingRecord, so a record is read back only for the user
        // who saved it.
        String key = novelId + ConstantValue.UserInfos.getUserId();

        bookReadingRecord = LocalStorageUtil.getPreferencesObjectValue(context,
                                                                       PREFERENCES_FILE_NAME_NOVELREADING_RECORD,
                                                                       key,
                                                                       BookReadingRecord.class);

        return bookReadingRecord;
    }

}
