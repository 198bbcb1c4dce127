/*
 * Renders comic search results in a ListView through the base adapter's getProxyView hook. Each
 * row reuses a ViewHolder kept in the view tag, loads a 94 dp cover thumbnail, and fills the name,
 * author and latest-chapter text using label strings from resources. Tapping a row opens
 * ComicDetailActivity with the book id. The inflater, item layout, list data, context and setText
 * helpers all come from RefreshByNumbBaseAdapter.
 */
package com.fenvitec.boluofan.newadapter.search;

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
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * 搜图文Adapter
 */
public class SearchComicAdapter extends RefreshByNumbBaseAdapter<Book> {

    /**
     * The activity and list view are handed straight to the base adapter, which holds the state
     * this class reads.
     */
    public SearchComicAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating against parent without attaching keeps the layout's params; the holder is then
        // cached in the tag so later binds skip lookups.
        if (null == convertView) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Book value = listData.get(position);
        if (value != null) {
            String coverKey = ConstantValue.ConfigInfo.IMAGEURL + value.coverKey;
            String imageUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(coverKey, DisplayUtil.dip2px(94));
            netWorkHelper.display(imageUrl, holder.comicCoverBiv);
            setText(holder.comicNameTv, value.bookName);
            // The author and update lines pass a resource label together with the value, while the
            // name line passes the value alone.
            setText(holder.comicAuthorTv, mContext.getString(R.string.author), value.authorName);
            setText(holder.comicChapterTv, mContext.getString(R.string.update_to), value.updateTo);
            // A new listener is set on each bind so a recycled row opens its current book; 1000 is
            // passed to the listener, unlike the no-argument form used elsewhere.
            convertView.setOnClickListener(new OnDelayedClickListener(1000) {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", value.bookId);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Static nested holder whose package-private fields are filled by the injector in this
     * package, with construction handled by BaseViewHolder.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.comic_cover_biv)
        ImageView comicCoverBiv;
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
