/*
 * Binds Book search results into recycler rows, relying on BaseSearchCategoryAdapter for the
 * inflater, context, item layout id, item lookup and activity launching. onCreateViewHolder
 * inflates the configured layout into a CategoryViewHolder. onBindViewHolder fills in the cover,
 * name, brief and update line, then wires two taps: the row opens ComicDetailActivity and the read
 * button calls UIUtils.quickReadComic. Both taps report a MobclickAgent event.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class SearchBookCategoryAdapter extends BaseSearchCategoryAdapter<Book, BaseSearchCategoryAdapter.CategoryViewHolder> {

    public SearchBookCategoryAdapter(Context context) {
        super(context);
    }
    
    /**
     * The layout id is set after super so that onCreateViewHolder inflates this layout.
     */
    public SearchBookCategoryAdapter(Context context, @LayoutRes int layoutResId) {
    	super(context);
    	setItemLayoutId(layoutResId);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the attributes on the layout root are not applied
        // against the RecyclerView.
        View item = mInflater.inflate(getItemLayoutId(), null);
        CategoryViewHolder viewHolder = new CategoryViewHolder(item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // A position with no model is left unbound, so the holder keeps whatever it showed before.
        final Book book = getItemModel(position);
        if(book != null) {
            // The cover key is turned into a URL and loaded at the comic category cover width.
            String coverSrc = GZUtils.getImageUrlForKey(book.coverVertical);
            GZUtils.displayImage(coverSrc, holder.imgCover,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.cover_comic_category_width), GZUtils.ImageLoadState.comicCover);
            
            holder.tvBookName.setText(StringUtils.formatNull(book.bookName));
            holder.tvBrief.setText(StringUtils.formatNull(book.brief));
            holder.tvUpdateTo.setText(getComicUpdateTo(book));
            // Listeners are set again on each bind so that they capture this row's book, because
            // holders are reused.
            holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startComicDetailPage(book);
                    MobclickAgent.onEvent(mContext,"lb_4");
                }
            });
            holder.btnRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.quickReadComic(mContext,book);
                    MobclickAgent.onEvent(mContext,"fl_1");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No footer row, so the row count equals the data count.
        return getDataCount();
    }
    /**
     * "DOING" gives the update-to text built from updateTo, and "DONE" gives the finished text
     * built from chapterNum. Any other state, or a null book, gives an empty string, which blanks
     * the text view.
     */
    private String getComicUpdateTo(Book book) {
        String updateTo = "";
        if (book != null) {
            if ("DOING".equals(book.stateType)) {
                updateTo = mContext.getString(
                        R.string.format_home_update_to, StringUtils.formatNull(book.updateTo));
            } else if ("DONE".equals(book.stateType)){
                updateTo = mContext.getString(
                        R.string.format_home_update_finish, StringUtils.formatNull(book.chapterNum));
            }
        }
        return updateTo;
    }
    protected void startComicDetailPage(Book book) {
        if (null != book) {
            // The detail screen receives the book id and name under these extra keys.
            Intent intent = new Intent(mContext, ComicDetailActivity.class);
            intent.putExtra("book_bookId", book.bookId);
            intent.putExtra("book_bookName", book.bookName);
            myStartActivity(intent);
        }
    }
    /**
     * Shows a toast for a null book; otherwise it passes the whole Book as an extra, which
     * requires Book to be Serializable or Parcelable.
     */
    private void startRead(Book book) {
        if (null == book) {
            Toast.makeText(getContext(), getContext().getString(R.string.no_read_chapters), Toast.LENGTH_LONG).show();
            return;
        } else {
            Intent intent = new Intent(getContext(), ReadingActivity.class);
            intent.putExtra("IntentKeyQuickRead", book);
            myStartActivity(intent);
        }
    }

}
