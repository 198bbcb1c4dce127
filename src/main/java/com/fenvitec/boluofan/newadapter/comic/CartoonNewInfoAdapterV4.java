/*
 * Binds Book items to rows of a comic list. When a row or its tag list is tapped, it opens
 * ComicDetailActivity with the bookId. getProxyView reuses each row's ViewHolder from the view tag
 * and sizes the cover from the item_comic_cover_width dimension. It fills the name, author, update
 * line and tags, and prepares a rank badge that it then hides. getUpdateTimeStr turns the book's
 * state into that update line. The row data, inflater and context come from
 * RefreshByNumbBaseAdapter.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;

public class CartoonNewInfoAdapterV4 extends RefreshByNumbBaseAdapter<Book> {

    public CartoonNewInfoAdapterV4(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged with its holder. A recycled one is only rebound, so the
        // cast below must find a ViewHolder in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Book value = listData.get(position);
        // A null Book leaves the recycled row untouched, still showing and opening its previous
        // item.
        if (value != null) {
            // The cover width comes from a dimension resource that is already in pixels, so no dp
            // conversion is done here.
            GZUtils.displayImage(GZUtils.getImageUrlForKey(value.coverKey), viewHolder.comicCoverBiv,
                    mContext.getResources().getDimensionPixelSize(R.dimen.item_comic_cover_width),
                    GZUtils.ImageLoadState.comicCover);

            setText(viewHolder.comicNameTv, value.bookName);
            setText(viewHolder.comicAuthorTv, value.authorName);
            viewHolder.comicChapterTv.setText(getUpdateTimeStr(value));

            initRyTags(viewHolder.ryTags);
            setTgs(viewHolder.ryTags, value.categoryVOs);

            // Rank text and background are still set from the position, so position 2 gives "3".
            // The badge is then set to GONE, so in this list it takes no space.
            viewHolder.tvRanking.setText("" + (position + 1));
            viewHolder.tvRanking.setBackgroundDrawable(getRankingBg(position));
            viewHolder.tvRanking.setVisibility(View.GONE);

            // The row and the tag list both use delayed listeners built with 800. Each bind
            // replaces them, so a recycled row opens the Book now at this position.
            convertView.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View view) {
                    startDetailPage(value);
                }
            });

            viewHolder.ryTags.setOnRyClickListener(new GZRecyclerView.OnDelayedRyClickListener(800) {
                @Override
                public void onDelayClick(View view) {
                    startDetailPage(value);
                }
            });
        }

        return convertView;
    }

    /**
     * Picks the text by stateType. DOING fills format_update_to with updateTo, and DONE fills
     * format_update_finish with chapterNum as text, so 30 gives "30". Any other state, a null
     * state or a null book returns an empty string.
     */
    private String getUpdateTimeStr(Book book) {
        String result = "";
        if (book != null) {
            if ("DOING".equals(book.stateType)) {
                result = mContext.getString(R.string.format_update_to, StringUtils.formatNull(book.updateTo));
            } else if ("DONE".equals(book.stateType)) {
                result = mContext.getString(R.string.format_update_finish, StringUtils.formatNull(String.valueOf(book.chapterNum)));
            }
        }
        return result;
    }

    /**
     * Null books are ignored. The bookId goes under the book_bookId extra, the same key used by
     * the other comic adapters here.
     */
    private void startDetailPage(Book book) {
        if (book != null) {
            Intent i = new Intent(mContext, ComicDetailActivity.class);
            i.putExtra("book_bookId", book.bookId);
            mContext.startActivity(i);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.comic_cover_biv)
        ImageView comicCoverBiv;
        @InjectView(R.id.tv_ranking)
        TextView tvRanking;
        @InjectView(R.id.ry_tags)
        GZRecyclerView ryTags;
        @InjectView(R.id.comic_name_tv)
        TextView comicNameTv;
        @InjectView(R.id.comic_author_tv)
        TextView comicAuthorTv;
        @InjectView(R.id.comic_chapter_tv)
        TextView comicChapterTv;

        ViewHolder(View view) {
            super(view);
        }
    }

}
