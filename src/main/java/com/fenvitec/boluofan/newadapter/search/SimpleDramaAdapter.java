/*
 * Shows up to two radio dramas as search result previews, each with a cover, name, brief, progress
 * line and play button. getView builds or recycles an item_drama row through a ButterKnife-bound
 * ViewHolder and fills it from the DramaBean at that position. It attaches two click targets: the
 * row opens RadioDetailActivity and the play button opens RadioPlayActivity, both keyed by the
 * drama id. resetData replaces the list and triggers a redraw.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioPlayActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.List;

public class SimpleDramaAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private NetWorkHelper netWorkHelper;
    private List<DramaBean> dramas;

    /**
     * The inflater comes from the given context, which is also kept for strings and for starting
     * activities. netWorkHelper is shared from the caller for image loading.
     */
    public SimpleDramaAdapter(Context mContext, List<DramaBean> dramas, NetWorkHelper netWorkHelper) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.dramas = dramas;
        this.netWorkHelper = netWorkHelper;
    }

    /**
     * Worked cases: a null list gives 0, one drama gives 1, and three give 2. getItem is therefore
     * only asked for index 0 or 1.
     */
    @Override
    public int getCount() {
        // Shows at most two items
        return dramas == null ? 0 : (dramas.size() < 2 ? dramas.size() : 2);
    }

    @Override
    public DramaBean getItem(int position) {
        return dramas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Here inflate receives the parent with attachToRoot false, so the row's root layout
        // parameters are resolved against the list without adding the row to it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_drama, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final DramaBean value = getItem(position);
        if (null != value) {
            // The cover thumbnail joins the image host base with coverKey. It is requested at 100
            // dp, converted to pixels.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(100));
            netWorkHelper.display(url, vh.dramaCoverIv);

            vh.dramaNameTv.setText(value.dramaName);
            // The author pattern is filled with the brief field.
            vh.dramaAuthorTv.setText(String.format(mContext.getString(R.string.author), value.brief));
            // The chapter line depends on stateType. DOING shows the latest chapter from updateTo,
            // and DONE shows the finished count from chapterNum. Any other state, including null,
            // sets no text here. For the DONE case, chapterNum 12 becomes the string "12" through
            // String.valueOf before formatNull.
            if ("DOING".equals(value.stateType)) {
                vh.dramaChapterTv.setText(mContext.getString(R.string.format_update_to, StringUtils.formatNull(value.updateTo)));
            } else if ("DONE".equals(value.stateType)) {
                vh.dramaChapterTv.setText(mContext.getString(R.string.format_update_finish_radio, StringUtils.formatNull(String.valueOf(value.chapterNum))));
            }
            // Row taps construct OnDelayedClickListener with 1000, while the play button uses its
            // no-argument constructor. Both capture this position's DramaBean, so rebinding
            // replaces them.
            convertView.setOnClickListener(new OnDelayedClickListener(1000) {
                @Override
                public void onDelayClick(View v) {
                    Intent intent = new Intent(mContext, RadioDetailActivity.class);
                    // RadioDetailActivity reads the drama id under DRAMA_ID.
                    intent.putExtra("DRAMA_ID", value.dramaId);
                    mContext.startActivity(intent);
                }
            });
            vh.dramaPlayBtn.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, RadioPlayActivity.class);
                    // RadioPlayActivity gets the same drama id, under the key IntentKeyQuickRead.
                    intent.putExtra("IntentKeyQuickRead", value.dramaId);
                    mContext.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    /**
     * Keeps the given list reference and notifies observers, so the ListView recounts and rebinds
     * its rows.
     */
    public void resetData(List<DramaBean> dramas) {
        this.dramas = dramas;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.inject in the constructor fills these fields through
     * SimpleDramaAdapter$ViewHolder$$ViewInjector. The field names and ids must match between the
     * two.
     */
    static class ViewHolder {
        @InjectView(R.id.drama_cover_biv)
        ImageView dramaCoverIv;
        @InjectView(R.id.drama_name_tv)
        TextView dramaNameTv;
        @InjectView(R.id.drama_author_tv)
        TextView dramaAuthorTv;
        @InjectView(R.id.drama_chapter_tv)
        TextView dramaChapterTv;
        @InjectView(R.id.btn_play)
        FrameLayout dramaPlayBtn;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
