/*
 * Binds ranking-list rows of Novel items for one rank category, chosen by the type passed to the
 * constructor. getProxyView recycles or inflates a row and fills the cover, name, author, update
 * line and category tags. It also decides from type whether a position badge is shown. Taps on the
 * row and on the tag list run the same handler, which logs an analytics event picked by type and
 * then calls startDetailPage. getUpdateTimeStr, initRyTags, setTgs, getRankingBg and
 * startDetailPage are inherited.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

public class NovelRankAdapter extends BaseNovelRankAdapter {

    /**
     * The rank category, set once in the constructor. The values 400, 401 and 402 each select an
     * analytics event, and 401 also hides the badge.
     */
    private int type;

    public NovelRankAdapter(Activity context, ListView listView, int type) {
        super(context, listView);
        this.type = type;
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Novel value = listData.get(position);
        if (value != null) {
            String url = GZUtils.getImageUrlForKey(value.coverKey);
            // The cover is requested at the cover_novel_category dimension, resolved to pixels.
            GZUtils.displayImage(url, viewHolder.novelCoverIv, mContext.getResources().getDimensionPixelSize(R.dimen.cover_novel_category),
                    GZUtils.ImageLoadState.novelCover);

            setText(viewHolder.novelNameTv, value.novelName);
            setText(viewHolder.novelAuthorTv, value.authorName);
            viewHolder.tvUpdateTo.setText(getUpdateTimeStr(value));
            initRyTags(viewHolder.ryTags);
            setTgs(viewHolder.ryTags, value.categoryVOs);
            // Rank type 401 shows no ranking badge
            if(type == 401) {
                viewHolder.tvRanking.setVisibility(View.GONE);
            } else {
                // Every other type badges all rows, not just a top few: position 0 reads 1 and
                // position 9 reads 10, with the background chosen by getRankingBg.
                viewHolder.tvRanking.setText(position + 1 + "");
                viewHolder.tvRanking.setBackgroundDrawable(getRankingBg(position));
                viewHolder.tvRanking.setVisibility(View.VISIBLE);
            }
            // Both listeners are built with 800 and do their work in onDelayClick. They are
            // replaced on every bind so that value is the novel now shown.
            convertView.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View view) {
                    // Types other than 400, 401 and 402 log no event but still open the detail
                    // page.
                    if(type == 402) {
                        MobclickAgent.onEvent(mContext, "lb_9");
                    }else if(type == 401) {
                        MobclickAgent.onEvent(mContext, "lb_11");
                    } else if(type == 400) {
                        MobclickAgent.onEvent(mContext, "lb_13");
                    }
                    startDetailPage(value);
                }
            });
            viewHolder.ryTags.setOnRyClickListener(new GZRecyclerView.OnDelayedRyClickListener(800) {
                @Override
                public void onDelayClick(View view) {
                    if(type == 402) {
                        MobclickAgent.onEvent(mContext, "lb_9");
                    }else if(type == 401) {
                        MobclickAgent.onEvent(mContext, "lb_11");
                    } else if(type == 400) {
                        MobclickAgent.onEvent(mContext, "lb_13");
                    }
                    startDetailPage(value);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds row views that the constructor looks up by id rather than by injection. findViewById
     * returns null for an id the layout lacks, which would only fail later during binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView novelCoverIv;
        public TextView novelNameTv;
        public TextView novelAuthorTv;
        public TextView tvRanking;
        public GZRecyclerView ryTags;
        public TextView tvUpdateTo;

        ViewHolder(View view) {
            super(view);
            novelCoverIv = (ImageView)view.findViewById(R.id.novel_cover_iv);
            novelNameTv = (TextView)view.findViewById(R.id.novel_name_tv);
            novelAuthorTv = (TextView)view.findViewById(R.id.novel_author_tv);
            tvUpdateTo = (TextView)view.findViewById(R.id.tv_update_to);
            tvRanking = (TextView)view.findViewById(R.id.tv_ranking);
            ryTags = (GZRecyclerView)view.findViewById(R.id.ry_tags);
        }
    }
}
