/*
 * Shows a short preview list of comic Books in search results, capped at two rows whatever the
 * list size. The caller supplies the list and a shared NetWorkHelper. getView inflates item_comic,
 * fills in the cover, name, author and latest chapter, and opens ComicDetailActivity on tap.
 * resetData swaps the backing list and asks the attached view to redraw, so the list may be null
 * or change size between calls.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.util.List;

public class SimpleComicAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private NetWorkHelper netWorkHelper;
    private List<Book> books;

    /**
     * The inflater is taken once from the given context. The context is also kept for string
     * lookups and for starting activities.
     */
    public SimpleComicAdapter(Context mContext, List<Book> books, NetWorkHelper netWorkHelper) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.books = books;
        this.netWorkHelper = netWorkHelper;
    }
    /**
     * Worked cases: a null list gives 0, one book gives 1, and five books give 2. The view
     * therefore never asks getItem for a position beyond index 1.
     */
    @Override
    public int getCount() {
        // Shows at most two items
        return books == null ? 0 : (books.size() < 2 ? books.size() : 2);
    }

    @Override
    public Book getItem(int position) {
        // Reads straight from the list. Positions come from getCount, so they stay below both two
        // and the list size.
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The ViewHolder binds its views through ButterKnife when it is created. It then rides
        // along as the row's tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comic, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Book value = getItem(position);
        if (null != value) {
            // The thumbnail URL joins the image host base with the book's cover key. It is sized
            // to 94 dp, converted to pixels.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(94));
            netWorkHelper.display(url, vh.comicCoverBiv);
            if (null != value.bookName)
                vh.comicNameTv.setText(value.bookName);
            if (null != value.authorName)
                vh.comicAuthorTv.setText(String.format(mContext.getString(R.string.author), value.authorName));
            if (null != value.updateTo)
                vh.comicChapterTv.setText(String.format(mContext.getString(R.string.update_to), value.updateTo));
            // The listener closes over this position's Book, so rebinding a recycled row replaces
            // it with the new book's listener.
            convertView.setOnClickListener(new OnDelayedClickListener(1000) {
                @Override
                public void onDelayClick(View v) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    // ComicDetailActivity reads the book id under the key book_bookId.
                    intent.putExtra("book_bookId", value.bookId);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Keeps the given list reference and notifies observers, which makes the ListView call
     * getCount and getView again.
     */
    public void resetData(List<Book> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.comic_cover_biv)
        ImageView comicCoverBiv;
        @InjectView(R.id.comic_name_tv)
        TextView comicNameTv;
        @InjectView(R.id.comic_author_tv)
        TextView comicAuthorTv;
        @InjectView(R.id.comic_chapter_tv)
        TextView comicChapterTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
