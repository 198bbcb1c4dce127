/*
 * Fills each row of a ranked comic list from MainNovelAndComic items, and opens the comic detail
 * screen when the row or its tag list is tapped. getProxyView inflates itemLayout only for new
 * rows and keeps the bound ViewHolder in the view's tag. It then writes the cover, title, author,
 * update line, tags and a 1-based rank from the item at that position. getUpdateTimeStr builds the
 * update line from the item's state. startDetailPage launches ComicDetailActivity with the item's
 * opsId. The rows, inflater, layout and context come from RefreshByNumbBaseAdapter.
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
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.utils.StringUtils;

public class CartoonNewInfoAdapter extends RefreshByNumbBaseAdapter<MainNovelAndComic> {

    public CartoonNewInfoAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a holder. A reused convertView already carries
        // its holder in the tag, which the cast below relies on.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final MainNovelAndComic value = listData.get(position);
        // A null entry skips all binding, so a recycled row keeps the content and click handlers
        // of the item it last showed.
        if (value != null) {
            String url = GZUtils.getImageUrlForKey(value.coverKey);
            // The cover is requested at 86 dp converted to pixels for this context.
            GZUtils.displayImage(url, viewHolder.comicCoverBiv, GZUtils.dp2px(mContext, 86.0F), GZUtils.ImageLoadState.comicCover);

            setText(viewHolder.comicNameTv, value.title);
            setText(viewHolder.comicAuthorTv, value.authorName);
            viewHolder.comicChapterTv.setText(getUpdateTimeStr(value));

            initRyTags(viewHolder.ryTags);
            setTgs(viewHolder.ryTags, value.categoryVOs);

            // Rank is the position plus one, so position 0 shows "1" and position 9 shows "10".
            // The badge is made visible on every bind.
            viewHolder.tvRanking.setText("" + (position + 1));
            viewHolder.tvRanking.setBackgroundDrawable(getRankingBg(position));
            viewHolder.tvRanking.setVisibility(View.VISIBLE);

            // Both listeners are replaced on every bind. A recycled row therefore opens the item
            // now at this position, captured through the final value.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Returns the update-to text for state DOING, and the finished text with the chapter count for
     * DONE. Any other state, a null state or a null book gives an empty string. For example, DONE
     * with chapterNum 12 fills format_update_finish with "12".
     */
    private String getUpdateTimeStr(MainNovelAndComic book) {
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
     * A null item is ignored. Otherwise the opsId is sent under the book_bookId extra.
     */
    private void startDetailPage(MainNovelAndComic novel) {
        if (novel != null) {
            Intent i = new Intent(mContext, ComicDetailActivity.class);
            i.putExtra("book_bookId", novel.opsId);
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
