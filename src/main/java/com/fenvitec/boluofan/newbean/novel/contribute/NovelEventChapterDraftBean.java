/*
 * Event payload built on BaseNovelEventBean that carries one NovelChapterDraftModel, passed to the
 * one-argument constructor or set later. After the no-argument constructor the model stays null
 * until setNovelChapterDraftModel is called.
 */
package com.fenvitec.boluofan.newbean.novel.contribute;

import com.fenvitec.boluofan.database.novel.NovelChapterDraftModel;

public class NovelEventChapterDraftBean extends BaseNovelEventBean {
    private NovelChapterDraftModel mNovelChapterDraftModel;

    public NovelEventChapterDraftBean() {
    }

    public NovelEventChapterDraftBean(NovelChapterDraftModel novelChapterDraftModel) {
        mNovelChapterDraftModel = novelChapterDraftModel;
    }

    public NovelChapterDraftModel getNovelChapterDraftModel() {
        return mNovelChapterDraftModel;
    }

    public void setNovelChapterDraftModel(NovelChapterDraftModel novelChapterDraftModel) {
        mNovelChapterDraftModel = novelChapterDraftModel;
    }
}
