/*
 * Turns a book's stored chapter string into a list of Chapter objects sorted with SortByIndex.
 * Each public getChapters first parses the string as a JSON array. If that throws, it falls back
 * to the older format, a pipe-separated list of chapter IDs, numbered from 1. The class is a
 * lazily created singleton with no state of its own.
 */
package com.fenvitec.boluofan.support.utils;

import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.model.ComicBookModel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.SortByIndex;
import com.fenvitec.boluofan.support.helper.JSONHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 章节解析帮助类
 */
public class ChapterUtil {
    private static final Object lock = new Object();
    private static volatile ChapterUtil util;

    public static ChapterUtil getInstance() {
        // Double-checked locking on a private lock; volatile ensures other threads see a fully
        // constructed instance.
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

    /**
     * 获取章节
     *
     * @param bookModel
     * @return
     */
    public ArrayList<Chapter> getChapters(ComicBookModel bookModel) {
        ArrayList<Chapter> chapters;
        try {
            // Any exception here, including a parse failure or Collections.sort rejecting a null
            // list, sends the book down the legacy pipe-separated path.
            chapters = JSONHelper.getInstance().fromJsonArray(bookModel.getChapters(), Chapter.class);
            Collections.sort(chapters, new SortByIndex());

        } catch (Exception e) {
            chapters = getChaptersByOld(bookModel);
        }
        return chapters;
    }

    /**
     * 获取章节
     *
     * @param downLoadModelInfo
     * @return
     */
    public ArrayList<Chapter> getChapters(DownLoadModelInfo downLoadModelInfo) {
        ArrayList<Chapter> chapters;
        try {
            chapters = JSONHelper.getInstance().fromJsonArray(downLoadModelInfo.getChapters(), Chapter.class);
            Collections.sort(chapters, new SortByIndex());
        } catch (Exception e) {
            chapters = getChaptersByOld(downLoadModelInfo);
        }
        return chapters;
    }

    /**
     * 兼容旧格式
     *
     * @param downLoadModelInfo
     * @return
     */
    private ArrayList<Chapter> getChaptersByOld(DownLoadModelInfo downLoadModelInfo) {
        ArrayList<Chapter> chapters = new ArrayList<>();
        // split takes a regex, so the pipe is escaped. Example: "a|b|c" yields three chapters with
        // IDs a, b, c, indexes 1 to 3 and names "1" to "3".
        String[] items = downLoadModelInfo.getChapters().split("\\|");
        chapters.clear();
        for (int i = 0; i < items.length; i++) {
            Chapter groupChapter = new Chapter();
            groupChapter.bookId = downLoadModelInfo.getOpsId();
            // Indexes are 1-based and the display name is just that number.
            groupChapter.chapterIndex = i + 1;
            groupChapter.chapterId = items[i];
            groupChapter.chapterName = String.valueOf(i + 1);
            chapters.add(groupChapter);

        }
        Collections.sort(chapters, new SortByIndex());
        return chapters;
    }

    /**
     * 兼容旧格式
     *
     * @param book
     * @return
     */
    private ArrayList<Chapter> getChaptersByOld(ComicBookModel book) {
        ArrayList<Chapter> chapters = new ArrayList<>();
        String[] items = book.getChapters().split("\\|");
        chapters.clear();
        for (int i = 0; i < items.length; i++) {
            Chapter groupChapter = new Chapter();
            // The book ID comes from getBookId here, whereas the download variant uses getOpsId.
            groupChapter.bookId = book.getBookId();
            groupChapter.chapterIndex = i + 1;
            groupChapter.chapterId = items[i];
            groupChapter.chapterName = String.valueOf(i + 1);
            chapters.add(groupChapter);

        }
        Collections.sort(chapters, new SortByIndex());
        return chapters;
    }
}
