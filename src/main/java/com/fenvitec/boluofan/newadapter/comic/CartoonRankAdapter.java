/*
 * Renders the rows of a comic ranking list in a ListView on top of BaseComicRankAdapter. That base
 * class supplies listData, layoutInflater, itemLayout and mContext, plus the helpers used here for
 * text, tags, update status, rank backgrounds and the detail page. The type passed to the
 * constructor controls two things: whether a rank number is shown, and which analytics event a tap
 * records. getProxyView reuses each row's ViewHolder through the view tag and rebinds every field
 * on each call.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.novel.BaseComicRankAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 排行榜 adapter
 */
public class CartoonRankAdapter extends BaseComicRankAdapter {

    /**
     * List type, fixed at construction. It is read on every bind and again inside the click
     * listeners.
     */
    private int type;

    public CartoonRankAdapter(Activity context, ListView listView,int type) {

        super(context, listView);
        this.type=type;

    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated once and its holder is stored as the tag. Recycled rows come back with
        // that holder, so each visible field is set again below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Book value = listData.get(position);
        if (value == null) {
            return convertView;
        }
        // Loads the cover at the pixel size of item_comic_cover_width.
        GZUtils.displayImage(GZUtils.getImageUrlForKey(value.coverKey), viewHolder.comicCoverBiv,
                mContext.getResources().getDimensionPixelSize(R.dimen.item_comic_cover_width), GZUtils.ImageLoadState.comicCover);
        setText(viewHolder.comicNameTv, value.bookName);
        setText(viewHolder.comicAuthorTv, value.authorName);

        viewHolder.comicChapterTv.setText(getUpdateTimeStr(value));
        // The tag list is initialised before setTgs fills it with this book's categories.
        initRyTags(viewHolder.ryTags);
        setTgs(viewHolder.ryTags, value.categoryVOs);

        // Type 401 hides the rank badge entirely. Every other type shows position + 1, so position
        // 0 shows "1" on the background getRankingBg picks for position 0.
        if(this.type==401){
            viewHolder.tvRanking.setVisibility(View.GONE);
        }else{

            int ranking =position + 1;
            viewHolder.tvRanking.setText("" + ranking);
            viewHolder.tvRanking.setBackgroundDrawable(getRankingBg(position));
            // Ranks above 999 are hidden. Position 998 gives rank 999 and stays visible; position
            // 999 gives rank 1000 and is GONE. VISIBLE is set explicitly because a recycled row
            // may arrive hidden.
            if(ranking>999){
                viewHolder.tvRanking.setVisibility(View.GONE);
            }else{
                viewHolder.tvRanking.setVisibility(View.VISIBLE);
            }
        }

        // Tapping the row opens the book's detail page and logs an event chosen by type: 402 logs
        // lb_1, 401 logs lb_3 and 400 logs lb_5. Any other type logs nothing.
        convertView.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                startDetailPage(value);
                if(type==402) {
                    MobclickAgent.onEvent(mContext, "lb_1");
                }else if(type==401) {
                    MobclickAgent.onEvent(mContext, "lb_3");
                }else if(type==400){
                    MobclickAgent.onEvent(mContext, "lb_5");
                }
            }
        });

        // The tag list gets the same action and events as the row, so a tap on the tags behaves
        // like a tap on the row.
        viewHolder.ryTags.setOnRyClickListener(new GZRecyclerView.OnDelayedRyClickListener() {
            @Override
            public void onDelayClick(View v) {
                startDetailPage(value);
                if(type==402) {
                    MobclickAgent.onEvent(mContext, "lb_1");
                }else if(type==401) {
                    MobclickAgent.onEvent(mContext, "lb_3");
                }else if(type==400){
                    MobclickAgent.onEvent(mContext, "lb_5");
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views; the matching injector fills them by resource id.
     */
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
