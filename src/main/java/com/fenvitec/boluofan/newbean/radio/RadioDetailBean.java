/*
 * Gathers everything one radio drama page shows: the drama itself, its voice actors, chapters,
 * related books and categories, and the user's favorite and praise flags. It also keeps the
 * locally tracked listening position as a chapter index and a duration. Like DramaChapter, the
 * listen index is stored ten times larger, with one getter for the scaled value and one for the
 * raw value.
 */
package com.fenvitec.boluofan.newbean.radio;

import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.Category;

import java.io.Serializable;
import java.util.List;

public class RadioDetailBean implements Serializable {

    /**
     * The accessors are isFavorites and setFavorites, and isPraise and setPraise, without a second
     * "is" in the name.
     */
    private boolean isFavorites;
    private boolean isPraise;

    private List<Book> bookMainPOs;

    private List<Category> categories;

    private DramaBean drama;
    private List<VoiceActorBean> voiceActors;
    private List<DramaChapter> dramaChapters;

    private Float listenIndex;//本地处理 浮点1.1 播放的章节对应按钮
    private int listenDuration;//本地处理章节播放进度，秒为单位，秒内的另外字段处理

    public List<Book> getBookMainPOs() {
        return bookMainPOs;
    }

    public void setBookMainPOs(List<Book> bookMainPOs) {
        this.bookMainPOs = bookMainPOs;
    }


    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<DramaChapter> getDramaChapters() {
        return dramaChapters;
    }

    public void setDramaChapters(List<DramaChapter> dramaChapters) {
        this.dramaChapters = dramaChapters;
    }

    public List<VoiceActorBean> getVoiceActors() {
        return voiceActors;
    }

    public void setVoiceActors(List<VoiceActorBean> voiceActors) {
        this.voiceActors = voiceActors;
    }

    public DramaBean getDrama() {
        return drama;
    }

    public void setDrama(DramaBean drama) {
        this.drama = drama;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    /**
     * Divides the stored value by 10, so a stored 11.0 reads about 1.1, matching the chapter
     * button note above. Null reads 0.0.
     */
    public Float getListenIndex() {
        return listenIndex == null ? 0 : listenIndex / 10;
    }

    /**
     * Truncates the stored value without dividing: 11.0 gives 11, and null gives 0.
     */
    public Integer getRawListenIndex() {
        return listenIndex == null ? 0 : listenIndex.intValue();
    }

    /**
     * Takes the stored, ten-times form, the same form that getRawListenIndex reads.
     */
    public void setListenIndex(Float listenIndex) {
        this.listenIndex = listenIndex;
    }

    public int getListenDuration() {
        return listenDuration;
    }

    public void setListenDuration(int listenDuration) {
        this.listenDuration = listenDuration;
    }
}
