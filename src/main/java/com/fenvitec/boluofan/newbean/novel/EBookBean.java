/*
 * Holds what is open in the reader: the chapter list, the current chapter, the novel and its name,
 * the content and a flag for HTML content. Every field starts null or false until a setter or the
 * content constructor fills it. Unlike most classes in this package, it does not implement
 * Serializable.
 */
package com.fenvitec.boluofan.newbean.novel;

import com.fenvitec.boluofan.newbean.other.Chapter;

import java.util.List;

public class EBookBean {

    private List<Chapter> mListChapter = null;

    /**
     * Only a flag; this class does not parse or render anything based on it.
     */
    private boolean novelHtml = false;

    private Chapter mCurrentChapter = null;

    private Novel mNovel = null;

    private String mNovelName = null;

    /**
     * Typed as CharSequence, so it can hold styled text as well as plain strings.
     */
    private CharSequence mContent = null;

    public EBookBean() {
    }

    public EBookBean(CharSequence content) {
        mContent = content;
    }

    public void setContent(CharSequence content) {
        mContent = content;
    }

    public CharSequence getContent() {
        return mContent;
    }

    public List<Chapter> getListChapter() {
        return mListChapter;
    }

    public void setListChapter(List<Chapter> listChapter) {
        mListChapter = listChapter;
    }

    public boolean isNovelHtml() {
        return novelHtml;
    }

    public void setNovelHtml(boolean novelHtml) {
        this.novelHtml = novelHtml;
    }

    public Chapter getCurrentChapter() {
        return mCurrentChapter;
    }

    public void setCurrentChapter(Chapter currentChapter) {
        mCurrentChapter = currentChapter;
    }

    public Novel getNovel() {
        return mNovel;
    }

    public void setNovel(Novel novel) {
        mNovel = novel;
    }

    public String getNovelName() {
        return mNovelName;
    }

    public void setNovelName(String novelName) {
        mNovelName = novelName;
    }
}
