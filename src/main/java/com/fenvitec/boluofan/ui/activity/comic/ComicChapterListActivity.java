/*
 * Shows a comic's chapters as a grid, marks the chapter last read and the chapters already
 * downloaded, and opens the reading screen for a tapped chapter. initData reads the book, the
 * chapter list and the identifiers from the launching intent and sorts the chapters into the
 * adapter. It then calls updateReRead, which looks up reading history by book id and tells the
 * adapter which chapter to highlight. The reading screen is started for a result, so
 * onActivityResult repeats that lookup on return. The stored history also supplies the starting
 * page when its chapter is tapped again.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.ComicBookTempModel;
import com.fenvitec.boluofan.support.SortByIndex;
import com.fenvitec.boluofan.support.db.Db;
import com.fenvitec.boluofan.support.db.History;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComicChapterListActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult; onActivityResult refreshes the history no
     * matter which code comes back.
     */
    private static final int REQUEST = 1024;
    /**
     * Page name reported to the Umeng analytics calls in onResume and onPause.
     */
    private static final String TAG = ComicChapterListActivity.class.getSimpleName();
    private ComicBookTempModel mBook;
    private AutoAdapter autoAdapter;
    /**
     * Read from the intent and passed on unchanged to the reading screen.
     */
    private boolean isLinearComic;
    private Book book;
    private String mBookName;
    private String mBookId;
    /**
     * Caches a grid cell's chapter TextView so a recycled cell skips findViewById.
     */
    static class ViewHolder {
        TextView chapterTv;
    }
    
    @InjectView(R.id.chapter_book_state)
    TextView bookStateTv;
    
    @InjectView(R.id.chapter_gv)
    GridView chapterGv;
    
    @InjectView(R.id.chapter_update_time)
    TextView updateTimeTv;
    /**
     * Last reading position for mBookId, taken from either history store, and null when neither
     * has an entry; the click handler reads it to choose the start page.
     */
    private ComicHistory mComicHistory;
    /**
     * Cover key from the intent; the click handler replaces a null or empty value with "" before
     * forwarding it.
     */
    private String mCoverKey;


    @Override
    public int getContentView() {
        return R.layout.activity_comic_chapter_list;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            // The title is the book-name extra, or the generic chapter-list string when that extra
            // is missing or empty.
            String titleValue = getIntent().getStringExtra("book_bookName");
            if (TextUtils.isEmpty(titleValue)) {
                titleValue = getString(R.string.text_chapter_list);
            }
            title.setText(titleValue);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // These extra keys must match the ones the launching screen puts into the intent.
        mBook = (ComicBookTempModel) getIntent().getSerializableExtra("BOOK_COMIC_BOOK");
        ArrayList<Chapter> mChapters = (ArrayList<Chapter>) getIntent().getSerializableExtra("chapters");
        isLinearComic = getIntent().getBooleanExtra("isLinearComic", false);
        book = (Book) getIntent().getSerializableExtra("book_book");
        mBookName = getIntent().getStringExtra("book_bookName");
        mBookId = getIntent().getStringExtra("book_bookId");
        mCoverKey = getIntent().getStringExtra("coverkey");

        // The adapter is built only when the intent carries at least one chapter; otherwise
        // autoAdapter stays null, and updateReRead checks for that.
        if (mChapters != null && mChapters.size() > 0) {
            // Sorts in place before the same list goes to the adapter, so grid positions follow
            // the SortByIndex order.
            Collections.sort(mChapters, new SortByIndex());
            autoAdapter = new AutoAdapter(mChapters);
            chapterGv.setAdapter(autoAdapter);
        }
        // Runs after the adapter is built so the history chapter can be highlighted; with no book
        // id the lookup is skipped.
        if (!TextUtils.isEmpty(mBookId)) 
            updateReRead();
        
        String type = mBook.getStateType();
        String updateTime = mBook.getUpdate_time();
        // Keeps only the text before the first space, so a value with a time part after a space
        // shows just its first part; a null or empty value skips the split.
        if(!TextUtils.isEmpty(updateTime)) 
            updateTime = TextUtils.split(updateTime, " ")[0];
        updateTimeTv.setText("最近更新："+updateTime);
        // Only the state "DONE" shows the finished label; any other value, including null, shows
        // the ongoing label.
        if (type != null && type.equals("DONE"))
            bookStateTv.setText("已完结");
        else
            bookStateTv.setText("连载中");
    }

    /**
     * Tries the DbHelper comic history first and falls back to the Db History record, which is
     * converted into a ComicHistory. Any exception, such as a non-numeric index reaching
     * Integer.valueOf, is printed and leaves the highlight as it was.
     */
    private void updateReRead() {
        try {
            mComicHistory = DbHelper.getInstance().getComicReadHistory(mBookId);
            if (mComicHistory != null) {
                String chapterid = mComicHistory.getChapterid();
                if (autoAdapter != null) {
                    autoAdapter.setReRead(chapterid);
                }
            } else {
                History historyModel = Db.getInstance(getContext()).queryHistory(mBookId);
                if (historyModel != null) {
                    // Converts the fallback record: pageindex "5" becomes page "4", and
                    // chapterindex "2" gives the chapter name "3".
                    String pageIndex = String.valueOf(Integer.valueOf(historyModel.pageindex).intValue() - 1);
                    String chapterName = String.valueOf(Integer.valueOf(historyModel.chapterindex).intValue() + 1);
                    mComicHistory = new ComicHistory();
                    // The timestamp is the time of this conversion, not the time of the original
                    // read.
                    mComicHistory.setTimeStrap(System.currentTimeMillis());
                    mComicHistory.setBookid(historyModel.bookid);
                    mComicHistory.setChapterid(historyModel.chapterid);
                    mComicHistory.setPageindex(pageIndex);
                    mComicHistory.setChapterName(chapterName);
                    mComicHistory.setChapterindex(historyModel.chapterindex);
                    if (autoAdapter != null) {
                        autoAdapter.setReRead(historyModel.chapterid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter over the chapter list; getItem and getItemId return fixed placeholders, and
     * cells are addressed by position in mChapters.
     */
    private class AutoAdapter extends BaseAdapter {

        /**
         * Index of the last-read chapter, or -1 when none has matched; getView gives that cell the
         * highlighted style.
         */
        private int readPosition = -1;
        private ArrayList<Chapter> mChapters;

        public AutoAdapter(ArrayList<Chapter> mChapters) {
            this.mChapters = mChapters;
        }

        @Override
        public int getCount() {
            return mChapters.size();
        }

        public List<Chapter> getDatas() {
            return mChapters;
        }


        /**
         * Clears the current list and then adopts the new one by reference; when chapters is null
         * the cleared list stays and the grid empties.
         */
        public void setDatas(ArrayList<Chapter> chapters) {
            mChapters.clear();
            if (chapters != null) {
                mChapters = chapters;
            }
            notifyDataSetChanged();
        }


        /**
         * Scans every chapter and keeps the last index whose chapterId equals the given id; if
         * none matches, the previous readPosition remains.
         */
        public void setReRead(String chapterId) {

            if (mChapters == null || mChapters.size() == 0){
                return;
            }
            int size = mChapters.size();
            for (int i = 0; i < size; i++) {
                if (mChapters.get(i).chapterId.equals(chapterId)) {
                    readPosition = i;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates a new cell only when there is no view to recycle, and tags it with its
            // holder for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comic_chapters, null, false);
                holder.chapterTv = (TextView) convertView.findViewById(R.id.tvchapter);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Looks up the download record by chapter id each time a cell is bound.
            DownLoadChapterInfo model = DownLoadHelper.getInstance().getChapterById(mChapters.get(position).chapterId);

            // Style priority: the last-read highlight wins over a download with status "SUCCESS",
            // and every other cell gets the default shape with the text_66 colour.
            if (readPosition == position) {
                holder.chapterTv.setBackgroundResource(R.drawable.comic_chapter_rr_shape);
                holder.chapterTv.setTextColor(getResources().getColor(R.color.white));
            } else if ((model != null && model.getStatus().equals("SUCCESS"))) {
                holder.chapterTv.setBackgroundResource(R.drawable.comic_chapter_ds_shape);
                holder.chapterTv.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.chapterTv.setBackgroundResource(R.drawable.comic_chapter_no_shape);
                holder.chapterTv.setTextColor(getResources().getColor(R.color.text_66));
            }

            // A chapter with no name shows its numeric index instead.
            if (TextUtils.isEmpty(mChapters.get(position).chapterName)) {
				holder.chapterTv.setText(""+mChapters.get(position).chapterIndex);
			} else {
				holder.chapterTv.setText(StringUtils.formatNull(mChapters.get(position).chapterName));
			}
            // The listener is replaced on every bind, so it always captures the current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ReadingActivity.class);
                    intent.putExtra("book_bookId", mBookId);
                    if(book!=null)
                    	intent.putExtra("book_book", book);
                    intent.putExtra("book_cid", mChapters.get(position).chapterId);
                    // The start page defaults to "0" and is replaced by the history's page index
                    // only when the tapped chapter is the one recorded in history.
                    intent.putExtra("book_pid", "0");
                    intent.putExtra("book_bookName", mBookName);

                    if (mComicHistory != null && mComicHistory.getChapterid().equals(mChapters.get(position).chapterId)) {
                        intent.putExtra("book_pid", mComicHistory.getPageindex());
                    }
                    // The whole sorted chapter list is forwarded under "book_chapters".
                    intent.putExtra("book_chapters", mChapters);

                    if (TextUtils.isEmpty(mCoverKey)) {
                        mCoverKey = "";
                    }
					// "coverkey" is written first from the intent value and then overwritten with
					// book.coverKey when a Book was supplied.
					intent.putExtra("coverkey", mCoverKey);
                    if(book!=null)
                	    intent.putExtra("coverkey", book.coverKey);
                    intent.putExtra("isLinearComic", isLinearComic);
                    // Started for a result so that onActivityResult refreshes the highlight when
                    // the reader closes.
                    ComicChapterListActivity.this.startActivityForResult(intent, REQUEST);
                }
            });

            return convertView;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts Umeng page and session tracking; onPause ends both.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-reads history on every return, whatever the request or result code, so the highlight
        // reflects progress made in the reader.
        updateReRead();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
