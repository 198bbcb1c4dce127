/*
 * Binds one Novel per row in a rank-style list: cover, name, author, update text and category
 * tags, with the ranking label hidden. Taps on the row or on its tag list open the novel's detail
 * page, and when the adapter was built with type DONE each tap also records the lb_10 event
 * through MobclickAgent. Layout, data list and helper methods come from BaseNovelRankAdapter.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

public class NovelFinishAdapter extends BaseNovelRankAdapter {
    private String type;
    /**
     * type is only compared with DONE to decide whether taps are logged.
     */
    public NovelFinishAdapter(Activity context, ListView listView, String type) {
        super(context, listView);
        this.type=type;
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Novel value = listData.get(position);
        // A null item leaves the row as inflated or as last bound, with no new listeners set.
        if (value != null) {
            GZUtils.displayImage(GZUtils.getImageUrlForKey(value.coverKey), vh.novelCoverIv,
                    mContext.getResources().getDimensionPixelSize(R.dimen.item_novel_cover_width), GZUtils.ImageLoadState.novelCover);
            setText(vh.novelNameTv, value.novelName);
            setText(vh.novelAuthorTv, value.authorName);
            vh.tvUpdateTo.setText(getUpdateTimeStr(value));
            initRyTags(vh.ryTags);
            setTgs(vh.ryTags, value.categoryVOs);

            // The ranking label is hidden on every row of this list.
            vh.tvRanking.setVisibility(View.GONE);

            convertView.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // Calling equals on the constant keeps the check false, rather than failing,
                    // when type is null.
                    if("DONE".equals(type)){
                        MobclickAgent.onEvent(mContext,"lb_10");
                    }
                    startDetailPage(value);
                }
            });
            // The tag list gets its own handler opening the same page; here the page opens before
            // the event is logged, the reverse of the row handler.
            vh.ryTags.setOnRyClickListener(new GZRecyclerView.OnDelayedRyClickListener() {
                @Override
                public void onDelayClick(android.view.View v) {
                    startDetailPage(value);
                    if("DONE".equals(type)){
                        MobclickAgent.onEvent(mContext,"lb_10");
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * These ids match the ones NovelFinishAdapter$ViewHolder$$ViewInjector looks up; the
     * constructor passes the row view on to BaseViewHolder.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.novel_cover_iv)
        ImageView novelCoverIv;
        @InjectView(R.id.novel_name_tv)
        TextView novelNameTv;
        @InjectView(R.id.novel_author_tv)
        TextView novelAuthorTv;
        @InjectView(R.id.tv_ranking)
        TextView tvRanking;
        @InjectView(R.id.ry_tags)
        GZRecyclerView ryTags;
        @InjectView(R.id.tv_update_to)
        TextView tvUpdateTo;

        ViewHolder(View view) {
            super(view);
        }
    }
}
