/*
 * Builds a chapter list for a comic record from its stored chapters string, through one lazily
 * created shared instance. Each getChapters overload first parses that string as a JSON array of
 * Chapter and sorts it with SortByIndex; if any exception is thrown, it falls back to the matching
 * getChaptersByOld, which reads the string as '|'-separated chapter ids. The two overload pairs
 * differ only in which record type they read and where bookId comes from.
 */
package com.fenvitec.boluofan.support;

import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.model.ComicBookModel;
import com.fenvitec.boluofan.newbean.other.Chapter;

import java.util.ArrayList;
import java.util.Collections;

public class ChapterUtil {
    private static volatile ChapterUtil util;
    private static final Object lock = new Object();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one.
     */
    public static ChapterUtil getInstance() {
        if (util == null) {
            synchronized (lock) {
                if (util == null) {
                    util = new ChapterUtil();
                }
            }
        }
        return util;
    }

    private ChapterUtil() {
    }

    public ArrayList<Chapter> getChapters(ComicBookModel bookModel) {
        //此处是通过数据库字段chapters，获取到章节信息
        ArrayList<Chapter> results;
        try {
            // Any exception from parsing, the cast or sorting is caught below and routes to the
            // fallback instead of reaching the caller.
            results = (ArrayList<Chapter>) JSONHelper.getInstance()
                                                     .fromJsonArray(bookModel.getChapters(),
                                                                    Chapter.class);
            Collections.sort(results, new SortByIndex());
        } catch (Exception e) {
            //此处处理的是老数据
            results = getChaptersByOld(bookModel);
        }
        return results;
    }

    public ArrayList<Chapter> getChapters(DownLoadModelInfo downLoadModelInfo) {
        //此处是通过数据库字段chapters，获取到章节信息
        ArrayList<Chapter> results;
        try {
            results = (ArrayList<Chapter>) JSONHelper.getInstance()
                                                     .fromJsonArray(downLoadModelInfo.getChapters(),
                                                                    Chapter.class);
            Collections.sort(results, new SortByIndex());
        } catch (Exception e) {
            //此处处理的是老数据
            results = getChaptersByOld(downLoadModelInfo);
        }
        return results;
    }

    private ArrayList<Chapter> getChaptersByOld(DownLoadModelInfo downLoadModelInfo) {
        ArrayList<Chapter> resultChapters = new ArrayList<Chapter>();
        String chapterIds = downLoadModelInfo.getChapters();
        // split takes a regex, so the pipe is escaped; "a|b|c" gives ids a, b, c with chapterIndex
        // 1, 2, 3 and chapterName "1", "2", "3".
        String[] chapterIdArrs = chapterIds.split("\\|");
        resultChapters.clear();
        for (int i = 0; i < chapterIdArrs.length; i++) {
            Chapter chapter = new Chapter();
            // Download records take bookId from getOpsId, whereas the ComicBookModel overload uses
            // getBookId.
            chapter.bookId = downLoadModelInfo.getOpsId();
            chapter.chapterIndex = i + 1;
            chapter.chapterId = chapterIdArrs[i];
            chapter.chapterName = String.valueOf(i + 1);
            resultChapters.add(chapter);
        }
        Collections.sort(resultChapters, new SortByIndex());
        return resultChapters;
    }

    private ArrayList<Chapter> getChaptersByOld(ComicBookModel bookModel) {
        ArrayList<Chapter> unFinishedChapters = new ArrayList<Chapter>();
        String chapterIds = bookModel.getChapters();
        String[] chapterIdArrs = chapterIds.split("\\|");
        unFinishedChapters.clear();
        for (int i = 0; i < chapterIdArrs.length; i++) {
            Chapter chapter = new Chapter();
            chapter.bookId = bookModel.getBookId();
            chapter.chapterIndex = i + 1;
            chapter.chapterId = chapterIdArrs[i];
            chapter.chapterName = String.valueOf(i + 1);
            unFinishedChapters.add(chapter);
        }
        Collections.sort(unFinishedChapters, new SortByIndex());
        return unFinishedChapters;
    }

}
