/*
 * Keeps one process-wide gateway to the chapter-draft table: the first getInstance() call opens a
 * writable database through GZNovelOpenHelper, wraps it in a DaoMaster and a session, and keeps
 * that session's NovelChapterDraftModelDao for all later calls. Drafts are saved with
 * insert-or-replace, deleted by key or by novel, and read filtered by novel and user as one page,
 * the first N, or all; an empty novel id makes those readers return null and deleteNovelDraft do
 * nothing.
 */
package com.fenvitec.boluofan.database.novel.chapterdraft.support;

import android.content.Context;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.database.novel.NovelChapterDraftModel;
import com.fenvitec.boluofan.database.novel.chapterdraft.dao.DaoMaster;
import com.fenvitec.boluofan.database.novel.chapterdraft.dao.DaoSession;
import com.fenvitec.boluofan.database.novel.chapterdraft.dao.NovelChapterDraftModelDao;
import com.fenvitec.boluofan.support.utils.GZUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class GZNovelHelper {
    /**
     * volatile makes the write in getInstance() visible to threads that read the field outside the
     * lock, so none of them sees a half-built helper.
     */
    private static volatile GZNovelHelper instance;
    /**
     * Name of the database file; a different name opens a separate file and leaves drafts stored
     * under the old one unread.
     */
    private static final String DB_NAME = "novel_v340.db";
    private DaoSession daoSession;
    //章节草稿的dao类
    private NovelChapterDraftModelDao mChapterDraftDao;
    // 全局的DaoMaster，唯一
    private DaoMaster daoMaster;

    public static GZNovelHelper getInstance() {
        // Checked once without the lock for speed and again inside it, so two threads racing here
        // build only one helper.
        if (instance == null) {
            synchronized (GZNovelHelper.class) {
                if (instance == null) {
                    instance = new GZNovelHelper();
                }
            }
        }
        return instance;
    }

    private GZNovelHelper() {
        // Both fields are still null at this point, so getDaoSession goes through getDaoMaster and
        // the database is opened exactly once.
        daoSession = getDaoSession(BLFApplication.getContext());
        mChapterDraftDao = daoSession.getNovelChapterDraftModelDao();
    }

    /**
     * 获取NovelDaoSession
     */
    private DaoSession getDaoSession(Context context){
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    private DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            GZNovelOpenHelper helper = new GZNovelOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }


    /*************************************************章节草稿相关操作**************************************************/
    /**
     * 删除一条章节草稿
     *
     */
    public void deleteChapterDraft(NovelChapterDraftModel chapterDraftModel) {
        if (chapterDraftModel != null) {
            mChapterDraftDao.deleteByKey(chapterDraftModel.getId());
        }
    }

    /**
     * 删除草稿
     */
    public void deleteNovelDraft(String novelId){
        // Matches on novel id only, so drafts of every user for that novel are loaded and then
        // removed in one transaction.
        if (!TextUtils.isEmpty(novelId)) {
            QueryBuilder<NovelChapterDraftModel> builder = mChapterDraftDao.queryBuilder();
            builder.where(NovelChapterDraftModelDao.Properties.NovelId.eq(novelId));
            List<NovelChapterDraftModel> deleteRules = builder.list();
            mChapterDraftDao.deleteInTx(deleteRules);
        }
    }

    /**
     * 保存一条章节草稿
     *
     */
    public boolean saveChapterDraft(NovelChapterDraftModel chapterDraftModel) {
        if (chapterDraftModel != null) {
            // insertOrReplace overwrites a row with the same key instead of failing, and the
            // returned row id decides the result.
            long insertId = mChapterDraftDao.insertOrReplace(chapterDraftModel);
            return insertId > 0;
        }
        return false;
    }

    /**
     * 分页查找小说章节草稿
     */
    public List<NovelChapterDraftModel> findNovelChapterDraftList(String novelId, String userId, int row, int curPage, boolean asc) {
        if (!TextUtils.isEmpty(novelId)) {
            // Page size is at least 5 and curPage counts from 1: row 3 with curPage 2 becomes row
            // 5, offset 5 * (2 - 1) = 5, returning rows 6 to 10.
            if (row < 5) {
                row = 5;
            }
            QueryBuilder<NovelChapterDraftModel> builder = mChapterDraftDao.queryBuilder();
            builder.where(builder.and(NovelChapterDraftModelDao.Properties.NovelId.eq(novelId), NovelChapterDraftModelDao.Properties.UserId.eq(userId)));
            if (asc) {
                // Sorted by chapter index first; drafts with an equal index are ordered by update
                // time in the same direction.
                builder.orderAsc(NovelChapterDraftModelDao.Properties.ChapterIndex, NovelChapterDraftModelDao.Properties.UpdateTime);
            } else {
                builder.orderDesc(NovelChapterDraftModelDao.Properties.ChapterIndex,NovelChapterDraftModelDao.Properties.UpdateTime);
            }
            builder.offset(row * (curPage - 1)).limit(row);
            return builder.list();
        }
        return null;
    }
    /**
     * 查找小说章节草稿
     */
    public List<NovelChapterDraftModel> findNovelChapterDraftList(String novelId, String userId, int count, boolean asc) {
        if (!TextUtils.isEmpty(novelId)) {
            // Returns at most count drafts from the start of the chosen order; zero or a negative
            // count is raised to 1.
            if (count < 1) {
                count = 1;
            }
            QueryBuilder<NovelChapterDraftModel> builder = mChapterDraftDao.queryBuilder();
            builder.where(builder.and(NovelChapterDraftModelDao.Properties.NovelId.eq(novelId), NovelChapterDraftModelDao.Properties.UserId.eq(userId)));
            if (asc) {
                builder.orderAsc(NovelChapterDraftModelDao.Properties.ChapterIndex, NovelChapterDraftModelDao.Properties.UpdateTime);
            } else {
                builder.orderDesc(NovelChapterDraftModelDao.Properties.ChapterIndex, NovelChapterDraftModelDao.Properties.UpdateTime);
            }
            builder.limit(count);
            return builder.list();
        }
        return null;
    }
    /**
     * 查找单本小说全部的草稿
     */
    public List<NovelChapterDraftModel> findAllChapterDraft(String novelId,String userId){
        // Unlike the two readers above, an empty user id also yields null, and the result is
        // sorted by chapter index descending only, with no limit.
        if (!TextUtils.isEmpty(novelId) && !TextUtils.isEmpty(userId)) {
            QueryBuilder<NovelChapterDraftModel> builder = mChapterDraftDao.queryBuilder();
            builder.where(builder.and(NovelChapterDraftModelDao.Properties.NovelId.eq(novelId), NovelChapterDraftModelDao.Properties.UserId.eq(userId)));
            builder.orderDesc(NovelChapterDraftModelDao.Properties.ChapterIndex);
            return builder.list();
        }
        return null;
    }

    /**
     * 根据主键查找一条小说草稿
     */
    public NovelChapterDraftModel findNovelChapterById(String id) {
        // The id goes into the query without an empty check, and the first match or null comes
        // back.
        QueryBuilder<NovelChapterDraftModel> builder = mChapterDraftDao.queryBuilder();
        builder.where(NovelChapterDraftModelDao.Properties.Id.eq(id));
        List<NovelChapterDraftModel> chapterDraftModels = builder.list();
        return GZUtils.isEmptyCollection(chapterDraftModels) ? null : chapterDraftModels.get(0);
    }
}
