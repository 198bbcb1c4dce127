/*
 * Lists novels on the download shelf with cover, name, progress and a selection checkbox, and
 * turns taps into either selection changes or opening the downloaded chapter list. editStatus
 * decides which: in state 1 a tap toggles the row, otherwise only finished downloads react. tagMap
 * links each novel's ops id to the ViewHolder now showing it, kept current in getView, so
 * updateProgress can redraw one visible row without rebinding the list. Every selection change
 * made here ends in postSelectCountEvent, which sends the selected and total counts on the default
 * EventBus.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.event.BookRackEditSelectCountEvent;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.utils.ByteTranslateUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.HistoryUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.adapter.BaseAdapter;
import com.fenvitec.boluofan.ui.fragment.bookrack.download.NovelDownloadFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NovelDownloadAdapter extends BaseAdapter<DownLoadModelInfo> {
    private Context mContext;

    private String mNovelName;
    private DownLoadModelInfo mCurrentDownloadModelInfo;

    /**
     * Only 1 and 2 change the checkbox visibility when a row is bound; with 0 the checkbox keeps
     * whatever visibility the layout or a previous bind gave it.
     */
    private int editStatus;//0默认状态 1编辑状态 2完全不可编辑状态
    private LayoutInflater inflater;

    /**
     * Maps ops id to holder, one entry per id and per holder; novels not on screen have no entry,
     * so updates to them reach only the model.
     */
    private HashMap<String, ViewHolder> tagMap;
    public static final int FIRST_CHAPTER = 0;
    /**
     * One event object is reused and overwritten for each post, so a subscriber that keeps it will
     * later see newer counts.
     */
    private BookRackEditSelectCountEvent mSelectCountEvent = new BookRackEditSelectCountEvent();

    private NovelDownloadFragment fragment;
    private int mCurrentClickPosition;

    public NovelDownloadAdapter(Context context, NovelDownloadFragment fragment) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        tagMap = new HashMap<>();
        this.fragment = fragment;
    }

    /**
     * Selects or clears every item at once, redraws and posts the new counts; when getDatas()
     * returns null nothing changes and no event is sent.
     */
    public void setSelectedStatus(boolean isSelected) {
        if (getDatas() != null) {
            for (DownLoadModelInfo novel : getDatas()) {
                novel.isSelectedFlag = isSelected;
            }
            notifyDataSetChanged();
            postSelectCountEvent();
        }
    }

    public void setEditType(int status) {
        this.editStatus = status;
        notifyDataSetChanged();
    }

    /**
     * Finds the first item whose ops id equals novelId, stores the new finish count and redraws
     * only that row through tagMap. If the novel is not on screen the holder lookup gives null and
     * only the model changes; an id not in the list changes nothing.
     */
    public void updateProgress(String novelId, int finishCount) {
        if (list == null) {
            return;
        }

        int size = list.size();
        if (size == 0)
            return;

        for (int i = 0; i < size; i++) {
            if (list.get(i).getOpsId().equals(novelId)) {
                list.get(i).setFinishCount(finishCount);
                refreshViewHolderWithData(list.get(i), tagMap.get(list.get(i).getOpsId()));
                return;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_novel_download, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DownLoadModelInfo downLoadModelInfo = list.get(position);
        // Both locals are final so the anonymous click handler below can use them; saving read
        // history uses this bound item.
        final ViewHolder finalHolder = holder;
        //绑定tag
        setViewHolderTag(finalHolder, downLoadModelInfo);

        //小说封面
        GZUtils.displayImage(GZUtils.getImageUrlForKey(downLoadModelInfo.getCoverKey()),
                finalHolder.novelCover,
                mContext.getResources().getDimensionPixelSize(R.dimen.item_novel_download_cover_width), GZUtils.ImageLoadState.novelCover);

        //设置数据
        setViewHolderWithData(downLoadModelInfo, finalHolder);

        // Replaced on every bind so it uses this row's position. In edit mode a tap flips the
        // item's selection and redraws all rows; otherwise only items with status SUCCESS react.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editStatus == 1) {//编辑状态
                    list.get(position).isSelectedFlag = !list.get(position).isSelectedFlag;
                    notifyDataSetChanged();
                    refreshSelectedStatus();
                } else {//进入章节列表
                    DownLoadModelInfo clickedInfo = getDatas().get(position);
                    if (clickedInfo.getStatus().equals("SUCCESS")) {
                        // A finished item without chapters cannot be opened; the tap only marks it
                        // selected, ticks its box directly without a full redraw, and posts the
                        // count.
                        if (clickedInfo.getChapters() == null) {
                            clickedInfo.isSelectedFlag = true;
                            finalHolder.downloadCheckBox.setChecked(clickedInfo.isSelectedFlag);
                            refreshSelectedStatus();
                        } else {
                            mNovelName = clickedInfo.getOpsName();
                            mCurrentClickPosition = position;
                            mCurrentDownloadModelInfo = clickedInfo;
                            //下载完成 打开本地章节列表
                            ArrayList<Chapter> downList = HistoryUtil.getChapters(clickedInfo);
                            UIUtils.gotoNovelChapterListActivity(mContext,downList,null,mNovelName,true);

                            // Saving read history runs after the chapter list has been opened, and
                            // any exception from it is dropped so the tap still completes.
                            try {
                                HistoryUtil.saveReadHistory(downLoadModelInfo);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Moves the holder to its new ops id: the old entry for this id, then any entry still pointing
     * at this holder, are removed. Example: holder H showed novel A and is recycled for B; A→H is
     * dropped and B→H added, so a later updateProgress for A cannot overwrite B's row.
     * values().remove drops one matching entry, which is enough since each holder has at most one.
     */
    private void setViewHolderTag(ViewHolder holder, DownLoadModelInfo downLoadModelInfo) {
        if (tagMap.containsKey(downLoadModelInfo.getOpsId())) {
            tagMap.remove(downLoadModelInfo.getOpsId());
        }
        tagMap.values().remove(holder);

        tagMap.put(downLoadModelInfo.getOpsId(), holder);
    }

    private void refreshSelectedStatus() {
        postSelectCountEvent();
    }

    /**
     * Both counts are recomputed from the list at post time.
     */
    private void postSelectCountEvent() {
        mSelectCountEvent.setSelectCount(getSelectedCount());
        mSelectCountEvent.setCount(getCount());
        EventBus.getDefault().post(mSelectCountEvent);
    }

    public void refreshViewHolderWithData(DownLoadModelInfo downLoadModelInfo) {
        refreshViewHolderWithData(downLoadModelInfo, tagMap.get(downLoadModelInfo.getOpsId()));
    }

    /**
     * Redraws name, checkbox visibility, progress and check state of an already bound row; unlike
     * setViewHolderWithData it leaves the checkbox listener and the cover untouched.
     */
    public void refreshViewHolderWithData(final DownLoadModelInfo downLoadModelInfo, ViewHolder holder) {
        if (holder == null || holder.novelName == null)
            return;

        //小说名
        holder.novelName.setText(downLoadModelInfo.getOpsName());

        if (editStatus == 1) { //编辑状态
            holder.downloadCheckBox.setVisibility(View.VISIBLE);
        } else if (editStatus == 2) {
            holder.downloadCheckBox.setVisibility(View.GONE);
        }
        holder.novelName.setText(downLoadModelInfo.getOpsName());

        //下载进度
        setProgress(holder, downLoadModelInfo);
        //选择
        holder.downloadCheckBox.setChecked(downLoadModelInfo.isSelectedFlag);
    }

    /**
     * Full bind used from getView: the same fields as refreshViewHolderWithData plus a checkbox
     * listener tied to this item, replacing the one for whatever item the row showed before.
     */
    private void setViewHolderWithData(final DownLoadModelInfo downLoadModelInfo, ViewHolder holder) {
        if (holder == null || holder.novelName == null)
            return;

        //小说名
        holder.novelName.setText(downLoadModelInfo.getOpsName());

        if (editStatus == 1) { //编辑状态
            holder.downloadCheckBox.setVisibility(View.VISIBLE);
        } else if (editStatus == 2) {
            holder.downloadCheckBox.setVisibility(View.GONE);
        }

        //下载进度
        setProgress(holder, downLoadModelInfo);
        //选择
        holder.downloadCheckBox.setChecked(downLoadModelInfo.isSelectedFlag);
        holder.downloadCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box's own checked state is written to the model and the count posted, with
                // no redraw, since the box already shows the new state.
                downLoadModelInfo.isSelectedFlag = ((CheckBox) view).isChecked();
                refreshSelectedStatus();
            }
        });

    }

    /**
     * Status SUCCESS hides the bar and shows the used size; any other status shows the bar at
     * finishCount out of count. The status must be non-null, because equals is called on it.
     */
    private void setProgress(ViewHolder holder, DownLoadModelInfo downLoadModelInfo) {
        if (downLoadModelInfo.getStatus().equals("SUCCESS")) {
            holder.novelDownloadProgress.setMax(1);
            holder.novelDownloadProgress.setProgress(1);
            holder.novelPro.setText("下载完成");
            holder.novelPro.setTextColor(mContext.getResources().getColor(R.color.text_99));

            holder.novelSize.setVisibility(View.VISIBLE);
            holder.novelDownloadProgress.setVisibility(View.GONE);

            // The size line is a string-resource prefix followed by getCountBytes formatted
            // through ByteTranslateUtils.
            holder.novelSize.setText(mContext.getString(R.string.text_comic_download_usememory) + ByteTranslateUtils.showFileSize(downLoadModelInfo.getCountBytes()));
        } else {
            holder.novelDownloadProgress.setMax(downLoadModelInfo.getCount());
            holder.novelDownloadProgress.setProgress(downLoadModelInfo.getFinishCount());
            holder.novelDownloadProgress.setVisibility(View.VISIBLE);
            if (downLoadModelInfo.getStatus().equals("PAUSE")) {//暂停
                holder.novelDownloadProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_pause_style));
                holder.novelPro.setText("已暂停");
            } else {
                holder.novelDownloadProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_style));
                // Under the normal bar style DOWNING, FAILURE and WAIT each set their own text;
                // any other status keeps the text the row last showed.
                if (downLoadModelInfo.getStatus().equals("DOWNING")) {//正在下载
                    // The text counts the chapter being fetched, not the finished ones:
                    // finishCount 4 with count 10 shows 正在下载（5/10）.
                    holder.novelPro.setText(String.format("正在下载（%s/%s）", (downLoadModelInfo.getFinishCount() + 1), downLoadModelInfo.getCount()));
                } else if (downLoadModelInfo.getStatus().equals("FAILURE")) {//下载失败
                    holder.novelPro.setText("下载失败");
                } else if (downLoadModelInfo.getStatus().equals("WAIT")) {//等待
                    holder.novelPro.setText("等待中");
                }
            }
            holder.novelSize.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        @InjectView(R.id.download_checkbox)
        CheckBox downloadCheckBox;
        @InjectView(R.id.novel_cover)
        ImageView novelCover;
        @InjectView(R.id.novel_detail_title_tv)
        TextView novelName;
        @InjectView(R.id.novel_size)
        TextView novelSize;
        @InjectView(R.id.novel_download_progress)
        ProgressBar novelDownloadProgress;
        @InjectView(R.id.novel_pro)
        TextView novelPro;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Returns 0 for a null or empty list; otherwise counts items whose selection flag is set.
     */
    public int getSelectedCount() {
        int count = 0;
        if (list == null || list.size() == 0)
            return count;


        for (DownLoadModelInfo info : list) {
            if (info.isSelectedFlag) {
                count++;
            }
        }

        return count;
    }

    /**
     * Builds a new list on each call, in adapter order, holding the same item objects.
     */
    public List<DownLoadModelInfo> getSelectedList() {
        List<DownLoadModelInfo> selectedList = new ArrayList<>();
        for (DownLoadModelInfo info : list) {
            if (info.isSelectedFlag) {
                selectedList.add(info);
            }
        }
        return selectedList;
    }

    public boolean isDataEmpty() {
        return list == null || list.size() == 0;
    }
}
