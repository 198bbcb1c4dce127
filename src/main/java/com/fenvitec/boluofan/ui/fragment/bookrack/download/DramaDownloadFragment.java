/*
 * Shows the downloaded radio dramas on a bookrack tab as a list, with a no-data layout when there
 * are none. The rows come from GZRadioHelper in refreshBookRackData, which runs whenever the tab
 * becomes visible and whenever a RadioDownloadSuccessEvent arrives. Edit-mode, select-all and
 * delete events from EventBus are acted on only while this tab is visible. They go through the
 * inner adapter, which keeps selection on each model's isSelected flag and posts selection counts
 * back out. mRadioHelper and mRadioDownloadUtil are set only in onActivityCreated, so refreshing
 * and deleting depend on that having run first.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.radio.DownloadDramaModel;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectCountEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.radio.RadioDownloadSuccessEvent;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioDownloadUtil;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadRadioChapterActivity;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DramaDownloadFragment extends BaseDownloadFragment {
    public static final String URI = "DramaDownloadFragment";
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.nodata_layout)
    View nodataLayout;
    @InjectView(R.id.drama_content)
    ViewGroup dramaLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView onDataHintTv;

    /**
     * Null until initView runs; setEditType, the select-all handler and deleteSelectData return
     * early while it is still null.
     */
    private DownLoadDramaAdapter mAdapter;
    private GZRadioHelper mRadioHelper = null;
    private RadioDownloadUtil mRadioDownloadUtil = null;

    /**
     * The bundle becomes the fragment's arguments, so the system can recreate the fragment with
     * the same values.
     */
    public static DramaDownloadFragment newInstance(Bundle bundle) {
        DramaDownloadFragment fragment = new DramaDownloadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_drama_download;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new DownLoadDramaAdapter(mContext);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the hint text is set here; the list itself is filled by refreshBookRackData.
        onDataHintTv.setText(getString(R.string.download_no_prompt));
    }

    @Override
    protected void refreshBookRackData() {
        List<DownloadDramaModel> list = loadDownloadDramaArray();
        boolean isEmpty = GZUtils.isEmptyCollection(list);
        postDataEmptyEvent(isEmpty, false);
        mAdapter.setCount(list);
        if (GZUtils.isEmptyCollection(list)) {
            toNoData();
        } else {
            toMain();
        }
    }

    private List<DownloadDramaModel> loadDownloadDramaArray() {
        return mRadioHelper.findAllDownLoadDramaList(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshBookRackData and the delete confirmation use both of these without a null check.
        mRadioDownloadUtil = RadioDownloadUtil.getInstance(getActivity().getApplicationContext());
        mRadioHelper = GZRadioHelper.getInstance();
    }

    /**
     * Clears every selection without redrawing or posting a count, then applies the new mode,
     * whose notifyDataSetChanged redraws once. Entering or leaving edit mode therefore always
     * starts with nothing selected.
     */
    public void setEditType(int editType) {
        if (mAdapter != null) {
            mAdapter.setSelectAll(false, false);
            mAdapter.setEditType(editType);
        }
    }

    /**
     * The null checks allow these two methods to be called after the bound views have been reset.
     */
    private void toMain() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (nodataLayout != null) {
            nodataLayout.setVisibility(View.GONE);
        }
    }

    private void toNoData() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (nodataLayout != null) {
            nodataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selection lives on the DownloadDramaModel objects themselves rather than on row views, so it
     * survives view recycling.
     */
    private class DownLoadDramaAdapter extends BaseAdapter<DownloadDramaModel> {
        private Context context;
        /**
         * Compared against EditEnum.EDIT_STATUS, and holds 0 until setEditType is first called.
         */
        private int editStatus;
        /**
         * A single event object is reused, with its fields overwritten before each post.
         */
        private BookRackEditSelectCountEvent mSelectCountEvent = new BookRackEditSelectCountEvent();

        public DownLoadDramaAdapter(Activity mContext) {
            super(mContext);
            this.context = mContext;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder clickHolder;
            // An inflated row keeps its ViewHolder in its tag, so a recycled row skips the
            // findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_download_drama, null);
                clickHolder = new ViewHolder(convertView);
                convertView.setTag(clickHolder);
            } else {
                clickHolder = (ViewHolder) convertView.getTag();
            }

            // clamp the position to the last item
            int pos = position > getCount() - 1 ? getCount() - 1 : position;
            // For example, a stale position of 5 with 3 items reads the item at index 2.
            final DownloadDramaModel dramaModel = listData.get(pos);
            GZUtils.displayImage(GZUtils.getImageUrlForKey(dramaModel.getCoverKey()), clickHolder.dramaCover, mContext.getResources().getDimensionPixelSize(R.dimen.cover_novel_category), GZUtils.ImageLoadState.novelCover);
            clickHolder.dramaName.setText(dramaModel.getDramaName());

            long dramaSize = dramaModel.getDownloadTotalSize();
            int totalChapter = dramaModel.getDownloadChapterTotal();
            int finishChapter = dramaModel.getDownloadFinishCount();
            // A drama counts as finished when its finished count equals its chapter total, for
            // example 12 of 12; 0 of 0 also counts as finished.
            boolean isFinishDownload = totalChapter == finishChapter;
            if (isFinishDownload) {
                clickHolder.progressBar.setVisibility(View.GONE);
                clickHolder.dramaState.setVisibility(View.VISIBLE);

                // Finished rows show the chapter total in dramaState and the disk use, formatted
                // by Formatter.formatFileSize, in dramaSize.
                String sState = getString(R.string.format_download_chapter_finish, totalChapter + "");
                String sSize = Formatter.formatFileSize(getActivity().getApplicationContext(), dramaSize);
                sSize = getString(R.string.format_download_use, sSize);
                clickHolder.dramaState.setText(sState);
                clickHolder.dramaSize.setText(sSize);
            } else {
                // Unfinished rows put the progress text in dramaSize. With 4 of 10 chapters done,
                // the format gets "4" and "10", and the bar gets max 10 and progress 4. dramaState
                // is hidden, so text left over from a recycled row is not seen.
                clickHolder.progressBar.setVisibility(View.VISIBLE);
                clickHolder.dramaState.setVisibility(View.GONE);

                int wait = totalChapter - finishChapter;
                String sState = getString(R.string.format_download_progress, String.valueOf(finishChapter), String.valueOf(totalChapter));
                clickHolder.dramaSize.setText(sState);
                clickHolder.progressBar.setMax(totalChapter);
                clickHolder.progressBar.setProgress(finishChapter);
            }

            // Both branches set the marker's visibility because rows are recycled. A null flag is
            // shown as unselected.
            if (editStatus == EditEnum.EDIT_STATUS) {
                clickHolder.vSelect.setVisibility(View.VISIBLE);
                Boolean isChecked = dramaModel.getIsSelected();
                isChecked = isChecked == null ? false : isChecked;
                clickHolder.vSelect.setSelected(isChecked);
            } else {
                clickHolder.vSelect.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind and captures this row's model and holder, so
            // a recycled view always acts on the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (editStatus == EditEnum.EDIT_STATUS) {
                            // Toggles from the marker's current state, then redraws all rows and
                            // posts the new selected count.
                            boolean isSelect = !clickHolder.vSelect.isSelected();
                            dramaModel.setIsSelected(isSelect);
                            notifyDataSetChanged();
                            postSelectCountEvent();
                        } else {
                            // Outside edit mode, the model is converted to a DramaBean;
                            // startDownloadRadioPage does nothing if the conversion yields null.
                            DramaBean parseDram = mRadioDownloadUtil.parse2Bean(dramaModel);
                            startDownloadRadioPage(parseDram);
                        }
                    } catch (Exception e) {
                        // Any exception from the toggle or the conversion is only printed, and the
                        // tap is otherwise ignored.
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }


        /**
         * Redraws so that every row shows or hides its select marker at once.
         */
        public void setEditType(int status) {
            editStatus = status;
            notifyDataSetChanged();
        }

        /**
         * Sets the flag on every non-null model. The redraw and count post happen only when
         * isRefreshUI is true and the list is non-empty, which lets setEditType reset the
         * selection silently.
         */
        public void setSelectAll(boolean isSelectAll, boolean isRefreshUI) {
            List<DownloadDramaModel> list = getListData();
            if (!GZUtils.isEmptyCollection(list)) {
                for (DownloadDramaModel data : list) {
                    if (data != null) {
                        data.setIsSelected(isSelectAll);
                    }
                }
                if (isRefreshUI) {
                    notifyDataSetChanged();
                    postSelectCountEvent();
                }
            }
        }

        /**
         * With 2 of 5 rows selected, for example, the event carries selectCount 2 and count 5.
         */
        private void postSelectCountEvent() {
            int selectCount = getSelectedCount();
            int count = getCount();
            mSelectCountEvent.setSelectCount(selectCount);
            mSelectCountEvent.setCount(count);
            EventBus.getDefault().post(mSelectCountEvent);
        }

        /**
         * Removes the given models from the adapter's list and returns the remaining list; an
         * empty or null argument returns it unchanged without a redraw. removeAll matches entries
         * through the models' equals.
         */
        public List<DownloadDramaModel> removeDataList(List<DownloadDramaModel> list) {
            List<DownloadDramaModel> result;
            if (GZUtils.isEmptyCollection(list)) {
                result = getListData();
            } else {
                getListData().removeAll(list);
                notifyDataSetChanged();
                result = getListData();
            }
            return result;
        }

        /**
         * Only an explicit TRUE flag counts; null flags and null entries are skipped, and an empty
         * list gives 0.
         */
        public int getSelectedCount() {
            int count = 0;
            List<DownloadDramaModel> list = getListData();
            if (GZUtils.isEmptyCollection(list)) {
                return count;
            }
            for (DownloadDramaModel data : list) {
                if (data != null && Boolean.TRUE.equals(data.getIsSelected())) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Returns null rather than an empty list when the adapter has no data; otherwise returns a
         * new list, which is empty if nothing is selected.
         */
        public List<DownloadDramaModel> getSelectedDataList() {
            List<DownloadDramaModel> result = null;
            List<DownloadDramaModel> list = getListData();
            if (GZUtils.isEmptyCollection(list)) {
                return result;
            }
            result = new ArrayList<DownloadDramaModel>();
            for (DownloadDramaModel data : list) {
                if (data != null && Boolean.TRUE.equals(data.getIsSelected())) {
                    result.add(data);
                }
            }
            return result;
        }
    }

    /**
     * The drama id is passed on its own and also inside the bean, which is stored under its class
     * name as the extra key.
     */
    private void startDownloadRadioPage(DramaBean dramaBean) {
        if (dramaBean == null) {
            return;
        }
        Intent intent = new Intent(getActivity().getApplicationContext(), DownLoadRadioChapterActivity.class);
        intent.putExtra("drama_id", dramaBean.dramaId);
        intent.putExtra(DramaBean.class.getName(), dramaBean);
        startActivity(intent);
    }


    /**
     * Caches the six child views of an item_download_drama row, looked up once per inflated view.
     */
    static class ViewHolder {
        ImageView dramaCover;
        TextView dramaName;
        TextView dramaState;
        TextView dramaSize;
        ProgressBar progressBar;
        View vSelect;

        ViewHolder(View view) {
            dramaCover = (ImageView) view.findViewById(R.id.drama_cover);
            dramaName = (TextView) view.findViewById(R.id.drama_name);
            dramaState = (TextView) view.findViewById(R.id.drama_state);
            dramaSize = (TextView) view.findViewById(R.id.drama_size);
            progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
            vSelect = view.findViewById(R.id.v_select);
        }
    }

    /**
     * Nothing happens unless at least one drama is selected, and the deletion itself waits until
     * the user confirms in the OK/Cancel dialog.
     */
    private void deleteSelectData() {
        if (mAdapter == null) {
            return;
        }
        final List<DownloadDramaModel> selectedList = mAdapter.getSelectedDataList();
        if (GZUtils.isEmptyCollection(selectedList)) {
            return;
        }
        GeneralDialog showOkCancelDialog = showOkCancelDialog(getString(R.string.text_ok_delete_comic));
        showOkCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {

            @Override
            public void onOK() {
                if (mAdapter == null) {
                    return;
                }
                // The selection is read again at confirm time for removing adapter rows, while the
                // database delete at the end uses selectedList, captured before the dialog opened.
                List<DownloadDramaModel> selectDataList = mAdapter.getSelectedDataList();
                List<DownloadDramaModel> surplusList = mAdapter.removeDataList(selectDataList);
                boolean isEmpty = GZUtils.isEmptyCollection(surplusList);
                // Only an emptied list switches to the no-data layout; after a partial delete the
                // list stays shown, already redrawn by removeDataList.
                postDataEmptyEvent(isEmpty, true);
                showShortToast(getString(R.string.text_success_delete));
                if (isEmpty) {
                    toNoData();
                }
                mRadioDownloadUtil.deleteDownloadDramaArray(selectedList);
            }
        });
    }

    /**
     * This handler and the select-all and delete handlers act only when an activity is attached
     * and this tab is visible, so a tab that is not on screen keeps its edit state and selection.
     */
    public void onEvent(BookRackEditStateEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            int editEnum = event.getEditEnum();
            setEditType(editEnum);
        }
    }

    public void onEvent(BookRackEditSelectEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            if (mAdapter != null) {
                boolean isSelectAll = event.isSelectAll();
                mAdapter.setSelectAll(isSelectAll, true);
            }

        }
    }

    public void onEvent(BookRackDeleteEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            deleteSelectData();
        }
    }

    /**
     * Unlike the other handlers, this one reloads even when the tab is hidden or has no activity.
     */
    public void onEvent(RadioDownloadSuccessEvent event) {
        refreshBookRackData();
    }

    /**
     * Reloads from the database each time the tab becomes visible; calls made while no activity is
     * attached are skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isNullActivity() && isVisibleToUser()) {
            refreshBookRackData();
        }
    }
}
