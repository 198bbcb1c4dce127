/*
 * List adapter for recommended novels. Each row view is reused through a ViewHolder kept as its
 * tag and filled from the novel at that position with a cover thumbnail, name, author, brief and
 * latest-update line. Tapping the row opens the novel detail screen with the novel id, records an
 * analytics event, and applies a slide-in transition.
 */
package com.fenvitec.boluofan.newadapter.novel;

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
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

public class NovelRecommendAdapter extends RefreshByNumbBaseAdapter<Novel> {

    public NovelRecommendAdapter(Activity context, ListView availlerV) {
        super(context, availlerV);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and given its holder only once; a reused view brings its holder back
        // through the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Novel value = listData.get(position);

        // A null entry leaves the row's views and click listener as they were last set.
        if (value != null) {
            // The thumbnail URL is the image base plus the cover key, sized to 73dp converted to
            // pixels for the screen.
            netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(73.0F)),
                    viewHolder.novelCover);

            setText(viewHolder.novelName, value.novelName);
            setText(viewHolder.novelAuthor, value.authorName);
            setText(viewHolder.novelDesc, value.brief);
            // A null updateTo is shown as an empty string inside the formatted line.
            setText(viewHolder.novelChapter, String.format(mContext.getString(R.string.update_to_new),
                    (value.updateTo == null ? "" : value.updateTo)));

            // The listener is set on every bind, so a reused row opens the novel now shown in it,
            // through the captured final value.
            viewHolder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", value.novelId);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(mContext, "lb_16");
                    // The slide-in transition is applied only when the context is an Activity.
                    if (mContext instanceof Activity) {
                        mContext.overridePendingTransition(R.anim.in_from_right, 0);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * The field names here must match those the injector assigns, and each id must exist in the
     * row layout.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.ripple_frame)
        MaterialRippleLayout materialRippleLayout;

        @InjectView(R.id.novel_cover_iv)
        ImageView novelCover;

        @InjectView(R.id.novel_name_tv)
        TextView novelName;

        @InjectView(R.id.novel_author_tv)
        TextView novelAuthor;

        @InjectView(R.id.novel_recommend_tv)
        TextView novelDesc;

        @InjectView(R.id.novel_chapter_tv)
        TextView novelChapter;


        ViewHolder(View view) {
            super(view);
        }
    }
}
