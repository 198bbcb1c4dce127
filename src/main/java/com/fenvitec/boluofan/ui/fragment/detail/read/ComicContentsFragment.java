/*
 * Shows a comic's chapter list on the detail screen and opens the reader when a chapter is tapped.
 * The Book from getBook() is shared state: the click listener, the purchase handler and the reader
 * Intent all read it, and the purchase handler also writes to it. When a chapter purchase finishes
 * for this book, the matching chapter's charge mode and the book's auto-buy flag are updated in
 * place and the list is redrawn. The Intent carries the book, its chapters, the clicked chapter id
 * and a starting page taken from the host activity's reading history.
 */
package com.fenvitec.boluofan.ui.fragment.detail.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.comic.BuyComicChapterFinishEvent;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;

import java.util.List;

public class ComicContentsFragment extends BaseReadDetailFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_comic_contents;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The book is read once here, and the listener keeps that reference. The listener is
        // installed even when the book is null; startReadPage then returns without doing anything.
        final Book book = getBook();
        setOnChapterClickListener(new OnChapterClickListener() {
            @Override
            public void onItemClick(Chapter model, int position) {
                startReadPage(book, model);
            }
        });
        // Creation progress and update time are only set when a book exists, so a null book leaves
        // these fields at whatever the layout shows.
        if (book != null){
            setCreateProgress(book.stateType);
            setNewestTime(book.updateTime);
        }
    }

    /**
     * 购买漫画章节完成
     */
    public void onEvent(BuyComicChapterFinishEvent event){
        // Each guard returns silently. A null event, no book, an empty book id, or an id that
        // belongs to another title all leave the list untouched.
        if (event != null){
            Book book = getBook();
            if (book != null){
                String passBookId = event.getBookId();
                if (TextUtils.isEmpty(passBookId)){
                    return;
                }
                if (!passBookId.equals(book.bookId)){
                    return;
                }
                int code = event.getCode();
                switch (code){
                    // Only code 1000 changes anything: it copies the auto-buy flag onto the shared
                    // Book and sets the bought chapter's charge mode to 1. Any other code falls
                    // through with no change.
                    case 1000:
                        book.autoBuy = event.isAutoBuy();
                        String eventChapterId = event.getChapterId();
                        setChapterChargeMode(eventChapterId, 1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /** 修改目录列表数据 */
    private void setChapterChargeMode(String chapterId, int chargeMode){
        // An empty or null chapter id cannot match a chapter, so the method stops before scanning.
        if (TextUtils.isEmpty(chapterId)){
            return;
        }
        Book book = getBook();
        if (book != null){
            List<Chapter> chapterList = book.chapters;
            if (GZUtils.isEmptyCollection(chapterList)){
                return;
            }
            // This is a linear scan that skips null entries. Only the first chapter with an equal
            // id is changed, then the list refreshes once and the loop ends. Example: chapters [A,
            // B, C] with id "B" gives B.chargeMode = 1, one refresh, and C is never visited.
            for (Chapter chapter : chapterList){
                if (chapter == null){
                    continue;
                }
                String chapterId2 = chapter.chapterId;
                if (!chapterId.equals(chapterId2)){
                    continue;
                }
                chapter.chargeMode = chargeMode;
                refreshContentsList();
                break;
            }
        }
    }

    /** 开启漫画阅读界面*/
    private void startReadPage(Book book, Chapter model) {
        if (book==null||model==null)
            return;
        // The Intent is built on the application context, so this needs the fragment to be
        // attached when the click arrives.
        Intent readIntent = new Intent(getActivity().getApplicationContext(), ReadingActivity.class);
        readIntent.putExtra("book_bookId", book.bookId);
        if (book != null)
            readIntent.putExtra("book_book", book);
        readIntent.putExtra("book_cid", model.chapterId);
        // The start page defaults to "0" and is overwritten only when the saved history points at
        // the tapped chapter. Example: history chapter "42" at page "7": tapping "42" sends "7",
        // tapping "43" sends "0".
        readIntent.putExtra("book_pid", "0");
        readIntent.putExtra("book_bookName", book.bookName);
        ComicDetailActivity comicDetailActivity = getComicDetailActivity();
        if (comicDetailActivity != null) {
            ComicHistory comicHistory = comicDetailActivity.getComicReadHistory();
            if (comicHistory != null && comicHistory.getChapterid().equals(model.chapterId)) {
                readIntent.putExtra("book_pid", comicHistory.getPageindex());
            }
        }
        // The whole chapter list goes along so the reader can move between chapters without
        // loading them again.
        readIntent.putExtra("book_chapters", book.chapters);
        String coverKey = book.coverKey;
        // A null or empty cover key is normalised to "", so the extra is never null.
        if (TextUtils.isEmpty(coverKey)) {
            coverKey = "";
        }
        readIntent.putExtra("coverkey", coverKey);
        readIntent.putExtra("isLinearComic", book.isLinearComic);

        startActivity(readIntent);
        // This tells the host activity that the user left for the reader.
        getComicDetailActivity().setGoToRead(true);
    }

    /**
     * The cast throws ClassCastException if the host activity is not a ComicDetailActivity.
     */
    private ComicDetailActivity getDetailActivity() {
        return (ComicDetailActivity) getActivity();
    }
}
