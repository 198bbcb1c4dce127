/*
 * Renders light-novel search results in a ListView via the base adapter's getProxyView hook. Each
 * row reuses a ViewHolder stored in its tag, loads a 94 dp cover thumbnail, and sets the name and
 * a labelled author line. Tapping a row opens NovelDetailActivity with the novel id under
 * NOVEL_ID. Inflater, item layout, list data, context and the setText helpers come from
 * RefreshByNumbBaseAdapter.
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
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * 搜轻小说Adapter
 */
public class SearchNovelAdapter extends RefreshByNumbBaseAdapter<Novel> {

    /**
     * Everything this class reads is set up by the base adapter from the activity and list view.
     */
    public SearchNovelAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row's tag must hold this class's ViewHolder, so rows must come only from this
        // method.
        if (null == convertView) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Novel value = listData.get(position);
        if (value != null) {
            String coverKey = ConstantValue.ConfigInfo.IMAGEURL + value.coverKey;
            // The cover key is joined to the configured host prefix and requested at 94 dp in
            // pixels.
            String imageUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(coverKey, DisplayUtil.dip2px(94));
            netWorkHelper.display(imageUrl, holder.novelCoverIv);
            setText(holder.novelNameTv, value.novelName);
            setText(holder.novelAuthorTv, mContext.getString(R.string.author), value.authorName);
            // The listener is replaced on every bind, with 1000 passed to it, so a reused row
            // opens the novel it now shows.
            convertView.setOnClickListener(new OnDelayedClickListener(1000) {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", value.novelId);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Static holder whose package-private fields the injector in this package assigns.
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.novel_cover_iv)
        ImageView novelCoverIv;
        @InjectView(R.id.novel_name_tv)
        TextView novelNameTv;
        @InjectView(R.id.novel_author_tv)
        TextView novelAuthorTv;

        ViewHolder(View view) {
            super(view);
        }
    }
}
