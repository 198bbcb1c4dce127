/*
 * Lists the downloaded chapters of one drama. Each row shows the chapter number and name, its
 * progress and its state. Outside edit mode a tap opens the player, cancels the download or
 * resumes it, depending on the stored status. In edit mode a tap toggles the chapter's selection
 * flag, which lives on the model objects in the adapter's list. setSelectAll,
 * getSelectChapterArray and deleteSelect read and clear that same flag. deleteSelect removes the
 * selected chapters from the list, then hands them to RadioDownloadUtil for deletion and saves the
 * drama.
 */
package com.fenvitec.boluofan.newadapter.downloader;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioDownloadUtil;
import com.fenvitec.boluofan.ui.activity.radio.RadioPlayActivity;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

public class DownloadRadioChapterAdapter extends BaseAdapter<DownLoadDramaChapterModel> {

    /**
     * Notified after a tap in edit mode changes a chapter's selection, once the list has been
     * redrawn.
     */
    private OnSelectChangedListener mOnSelectChangedListener;
    public interface OnSelectChangedListener {
        void onChanged();
    }
    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        mOnSelectChangedListener = onSelectChangedListener;
    }

    private GZRadioHelper mRadioHelper = null;
    private RadioDownloadUtil mRadioDownloadUtil = null;
    private DramaBean mDramaBean = null;
    private String mDramaId;
    private boolean mIsEdit = false;
    /**
     * Network state is read once at construction and is not refreshed afterwards.
     */
    private final boolean mNetEnabled;

    /**
     * With this constructor mDramaBean stays null, and deleteSelect passes that null to
     * saveOrUpdateDownloadDrama.
     */
    public DownloadRadioChapterAdapter(Activity act, String dramaId) {
        super(act);
        mRadioHelper = GZRadioHelper.getInstance();
        mRadioDownloadUtil = RadioDownloadUtil.getInstance(act.getApplicationContext());
        mDramaId = dramaId;
        mNetEnabled = NetworkUtils.checkNetState(act);
    }

    /**
     * dramaBean must not be null, because its dramaId is read before anything else happens.
     */
    public DownloadRadioChapterAdapter(Activity act, DramaBean dramaBean) {
        this(act, dramaBean.dramaId);
        mDramaBean = dramaBean;
    }

    /**
     * All selections are cleared without a redraw and then the list is redrawn once, so both
     * entering and leaving edit mode start with nothing selected.
     */
    public void setEdit(boolean value) {
        mIsEdit = value;
        setSelectAll(false, false);
        notifyDataSetChanged();
    }

    /**
     * Returns null when no drama id is set. Otherwise it queries the helper directly, and the
     * adapter's own list is left untouched.
     */
    public List<DownLoadDramaChapterModel> getAllChapters() {
        if (TextUtils.isEmpty(mDramaId)) {
            return null;
        }
        return mRadioHelper.findAllDownLoadDramaChapterList(mDramaId, true);
    }

    /**
     * The player receives the drama id under "IntentKeyQuickRead" and the chapter, converted by
     * parse2Bean, under the DramaChapter class name. A null chapter starts nothing.
     */
    private void startReadPage(DownLoadDramaChapterModel chapter) {
        if (chapter != null) {
            Intent intent = new Intent(mContext.getApplicationContext(), RadioPlayActivity.class);
            intent.putExtra("IntentKeyQuickRead", chapter.getDramaId());
            String key = DramaChapter.class.getName();
            DramaChapter chapterBean = mRadioDownloadUtil.parse2Bean(chapter);
            intent.putExtra(key, chapterBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns null when the adapter list is empty. Otherwise it returns converted beans for every
     * item whose status is not HttpHandler's SUCCESS name, skipping null items and failed
     * conversions. For items with statuses SUCCESS, FAILURE and a null item, the result holds one
     * bean.
     */
    public List<DramaChapter> getCanDownloadChapterList() {
        final List<DownLoadDramaChapterModel> list = getListData();
        List<DramaChapter> canDownloadList = null;
        boolean notEmpty = false;
        if (!GZUtils.isEmptyCollection(list)) {
            final int len = list.size();
            canDownloadList = new ArrayList<>(len);
            String downloadState = null;
            DramaChapter bean = null;
            currentLoop : for (int i = 0; i < len; i++) {
                DownLoadDramaChapterModel value = list.get(i);
                if (value == null) {
                    continue currentLoop;
                }
                downloadState = value.getDownloadStatus();
                notEmpty = (HttpHandler.State.SUCCESS.toString().equals(downloadState));
                if (notEmpty) {
                    //已下载过了，跳过
                    continue currentLoop;
                }
                bean = mRadioDownloadUtil.parse2Bean(value);
                if (bean != null) {
                    canDownloadList.add(bean);
                }
            }
        }
        return canDownloadList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed and the row view is returned as it stands.
        try {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_download_radio_chapter, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null item throws here, which sends the bind into the catch below.
            final DownLoadDramaChapterModel chapterModel = listData
                    .get(position);
            final String chapterId = chapterModel.getId();
            // The stored index is ten times the chapter number, so 25 becomes 2.5 and 30 becomes
            // 3.0 before GZUtils formats it.
            float chapterIndex = chapterModel.getChapterIndex() / 10f;
            String tempStr = mContext.getString(R.string.format_download_radio_chapter_info,
                    GZUtils.formatDecimalPoint(chapterIndex),
                    chapterModel.getChapterName());
            holder.tvChapterInfo.setText(tempStr);

            final Integer progress = chapterModel.getDownloadProgress();
            final Integer totalSize = chapterModel.getTotalSize();
            // If either value is null, the bar is not touched and a recycled row keeps the
            // progress of its previous chapter.
            if (progress != null && totalSize != null) {
                setProgress(holder, progress, totalSize);
            }
            //章节状态 ：下载中、下载完成、暂停、失败、等待
            setDownloadState(chapterModel, holder);
            //章节选择按钮状态
            setDeleteBtnState(chapterModel, holder);
            // The holder is copied to a final variable so the click listener can read this row's
            // select toggle.
            final ViewHolder clickHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The new selection is the opposite of what the toggle shows now. The redraw
                    // then rebinds every row, and setDeleteBtnState shows the stored value.
                    if (mIsEdit) {
                        boolean selected = !(clickHolder.tvSelect.isSelected());
                        chapterModel.setIsSelect(selected);
                        notifyDataSetChanged();
                        if (mOnSelectChangedListener != null) {
                            mOnSelectChangedListener.onChanged();
                        }
                    } else {
                        // SUCCESS opens the player. LOADING or HttpHandler's WAITING name cancels
                        // the download, and FAILURE or CANCELLED resumes it. Any other status does
                        // nothing.
                        String downloadState = chapterModel.getDownloadStatus();
                        if (ConstantValue.DownloadState.SUCCESS.equals(downloadState)) {
                            startReadPage(chapterModel);
                        } else if (ConstantValue.DownloadState.LOADING.equals(downloadState)
                                || HttpHandler.State.WAITING.toString().equals(downloadState)) {
                            mRadioDownloadUtil.cancelDownload(chapterId);
                        } else if (ConstantValue.DownloadState.FAILURE.equals(downloadState)
                                || ConstantValue.DownloadState.CANCELLED.equals(downloadState)) {
                            DramaChapter bean = mRadioDownloadUtil.parse2Bean(chapterModel);
                            mRadioDownloadUtil.resumeDownload(bean);
                        }
                    }
                }
            });
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when binding threw; the row may be partly bound or still null.
        return convertView;
    }

    /**
     * The icon and progress drawable follow the status. LOADING, WAITING and unknown or null
     * statuses show the stop icon with the normal bar; those three differ only in their labels.
     * SUCCESS shows the end icon with the normal bar. CANCELLED and FAILURE show the play icon
     * with the pause-style bar, and CANCELLED is labelled as paused.
     */
    private void setDownloadState(DownLoadDramaChapterModel modal, ViewHolder holder) {
        if (modal == null || holder == null) {
            return;
        }
        String downloadStatus = modal.getDownloadStatus();
        if (ConstantValue.DownloadState.LOADING.equals(downloadStatus)) {
            holder.tvState.setText(mContext.getString(R.string.download_state_loading));
            holder.ivState.setImageResource(R.drawable.ic_download_stop);
            holder.downloadPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_style));
        } else if (ConstantValue.DownloadState.SUCCESS.equals(downloadStatus)) {
            holder.tvState.setText(mContext.getString(R.string.download_state_success));
            holder.ivState.setImageResource(R.drawable.ic_download_end);
            holder.downloadPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_style));
        } else if (ConstantValue.DownloadState.WAITING.equals(downloadStatus)) {
            holder.tvState.setText(mContext.getString(R.string.download_state_waiting));
            holder.ivState.setImageResource(R.drawable.ic_download_stop);
            holder.downloadPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_style));
        } else if (ConstantValue.DownloadState.CANCELLED.equals(downloadStatus)) {
            holder.tvState.setText(mContext.getString(R.string.download_state_pause));
            holder.ivState.setImageResource(R.drawable.ic_download_play);
            holder.downloadPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_pause_style));
        } else if (ConstantValue.DownloadState.FAILURE.equals(downloadStatus)) {
            holder.tvState.setText(mContext.getString(R.string.download_state_fail));
            holder.ivState.setImageResource(R.drawable.ic_download_play);
            holder.downloadPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_pause_style));
        } else {
            holder.tvState.setText(mContext.getString(R.string.download_state_waiting));
            holder.ivState.setImageResource(R.drawable.ic_download_stop);
            holder.downloadPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_progressbar_style));
        }
    }

    /**
     * Does nothing on an empty list, not even a redraw, and skips null items. The redraw is
     * optional so that setEdit can clear selections and redraw only once.
     */
    public void setSelectAll(boolean isSelect, boolean isNotifyDataSetChanged) {
        List<DownLoadDramaChapterModel> list = getListData();
        if (GZUtils.isEmptyCollection(list)) {
            return;
        }
        for (DownLoadDramaChapterModel comicsModel : list) {
            if (comicsModel != null) {
                comicsModel.setIsSelect(isSelect);
            }
        }
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the adapter list is empty and an empty list when nothing is selected, so
     * callers must handle both cases. Items keep their list order.
     */
    public List<DownLoadDramaChapterModel> getSelectChapterArray() {
        List<DownLoadDramaChapterModel> list = getListData();
        List<DownLoadDramaChapterModel> selectChapterList = null;
        boolean isEmpty = GZUtils.isEmptyCollection(list);
        if (!isEmpty) {
            selectChapterList = new ArrayList<>();
            for (DownLoadDramaChapterModel comicsModel : list) {
                if (comicsModel != null && comicsModel.getIsSelect()) {
                    selectChapterList.add(comicsModel);
                }
            }
        }
        return selectChapterList;
    }

    /**
     * In edit mode the select toggle replaces the state icon. Outside edit mode the icon shows and
     * the toggle is hidden, though its selected state is still set from the model.
     */
    private void setDeleteBtnState(DownLoadDramaChapterModel modal, ViewHolder holder) {
        if (modal == null || holder == null) {
            return;
        }
        if (mIsEdit) {
            holder.tvSelect.setVisibility(View.VISIBLE);
            holder.ivState.setVisibility(View.GONE);
        } else {
            holder.tvSelect.setVisibility(View.GONE);
            holder.ivState.setVisibility(View.VISIBLE);
        }
        Boolean isSelect = modal.getIsSelect();
        // A chapter whose selection was never set counts as not selected.
        isSelect = isSelect == null ? false : isSelect.booleanValue();
        holder.tvSelect.setSelected(isSelect);
    }

    /**
     * Values are used only when the total is positive and progress does not exceed it: 300 of 1000
     * fills 30%. A total of 0, or 1200 of 1000, shows an empty bar out of 100.
     */
    private void setProgress(ViewHolder holder, int progress, int totalSize) {
        boolean valide = totalSize > 0 && totalSize >= progress;
        if (valide) {
            holder.downloadPb.setMax(totalSize);
            holder.downloadPb.setProgress(progress);
        } else {
            holder.downloadPb.setMax(100);
            holder.downloadPb.setProgress(0);
        }
    }

    static class ViewHolder {

        @InjectView(R.id.tv_chapter_info)
        TextView tvChapterInfo;

        @InjectView(R.id.tv_last_read_chapter)
        TextView lastReadChapterTv;

        @InjectView(R.id.tv_state)
        TextView tvState;

        @InjectView(R.id.download_pb)
        ProgressBar downloadPb;

        @InjectView(R.id.iv_state)
        ImageView ivState;

        @InjectView(R.id.tv_select)
        TextView tvSelect;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Removes the selected chapters from the adapter's own list in place through removeAll, which
     * matches items by equals. Returns the removed chapters, or null when none were selected.
     */
    private List<DownLoadDramaChapterModel> removeSelect() {
        List<DownLoadDramaChapterModel> dramaChapters = getSelectChapterArray();
        if (GZUtils.isEmptyCollection(dramaChapters)) {
            return null;
        }
        List<DownLoadDramaChapterModel> listData = getListData();
        listData.removeAll(dramaChapters);
        return dramaChapters;
    }

    /**
     * The list is redrawn even when nothing was selected. Stored downloads are deleted and the
     * drama is saved only when some chapters were actually removed.
     */
    public void deleteSelect() {
        List<DownLoadDramaChapterModel> dramaChapters = removeSelect();
        notifyDataSetChanged();
        if (GZUtils.isEmptyCollection(dramaChapters)) {
            return;
        }
        mRadioDownloadUtil.deleteDownloadChapterArray(dramaChapters);
        mRadioDownloadUtil.saveOrUpdateDownloadDrama(mDramaBean);
    }
}
