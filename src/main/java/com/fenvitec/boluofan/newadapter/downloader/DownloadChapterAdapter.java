/*
 * Lists the finished and unfinished chapters of one book and lets the user open, pause, resume or
 * mark them for deletion. The constructor loads the book detail, from the network when online or
 * from the cache when offline, and reads the local read history. getAllChapters then builds
 * listData, and getView binds it row by row through ViewHolder. Each chapter's status string
 * ("DOWNING", "WAIT", "PAUSE", "FAILURE", "SUCCESS") sets how its row looks in showState and what
 * a tap does; start and stop requests go to CartoonChapterManager. Progress from outside arrives
 * through notifyTag, updateChapterState and updateChapterProgress, and each of these redraws with
 * notifyDataSetChanged.
 */
package com.fenvitec.boluofan.newadapter.downloader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.background.CartoonChapterManager;
import com.fenvitec.boluofan.cachemodel.model.BookDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Tags;
import com.fenvitec.boluofan.newmodel.BookDetailModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.ChapterUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DownloadChapterAdapter extends BaseAdapter<DownLoadChapterInfo> {
    /**
     * Maps a chapter id to the ViewHolder that last showed it. Rows are recycled, so one holder
     * can be stored under several ids at once.
     */
    private HashMap<String, ViewHolder> tagMap;
    /**
     * Start page passed to the reader as "book_pid". Each successful-chapter tap resets it to "0".
     */
    private String pageIndex = "0";
    /**
     * When true, rows show delete checkboxes instead of state icons, and a row tap toggles the
     * chapter's delete flag.
     */
    private boolean isEdit = false;
    private DeleteChangedListener deleteListener;
    private Book mBook;
    private ComicHistory mComicHistory;
    /**
     * Online, this comes from the book tags in getBookInfos and stays false until that response
     * arrives. Offline, each tap reads it from preferences.
     */
    private boolean isLinearComic;
    /**
     * Network state sampled once, in the constructor; it is not refreshed later.
     */
    private final boolean mNetEnabled;
    private OnDownloadFinishChapter mOnDownloadFinishChapter;
    private String mBookId;

    public void setChangedListener(DeleteChangedListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Online, the book detail is fetched asynchronously, so mBook is still null for any tap made
     * before onSuccess runs. Offline, a cached JSON detail is parsed instead; a parse failure is
     * printed and leaves mBook null.
     */
    public DownloadChapterAdapter(Activity mContext, String bookId) {
        super(mContext);
        mBookId = bookId;
        tagMap = new HashMap<>();
        mNetEnabled = NetworkUtils.checkNetState(mContext);
        if (mNetEnabled) {
            getBookInfos(bookId);
        } else {
            BookDetailCacheModel bookDetailCacheModel = CacheHelper.getInstance().loadBookDetailById(bookId);
            if (bookDetailCacheModel != null) {
                try {
                    mBook = JSONHelper.getInstance().fromJson(bookDetailCacheModel.getBookDetail(), Book.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Loads the read history so getView and showState can match it against chapters.
        getComicReadLocalRecord(bookId);
    }

    /**
     * Returns null for an empty id and leaves mComicHistory as it was; otherwise it stores the
     * database result in mComicHistory.
     */
    public ComicHistory getComicReadLocalRecord(String mBookId) {
        if (TextUtils.isEmpty(mBookId)) return null;
        mComicHistory = DbHelper.getInstance().getComicReadHistory(mBookId);
        return mComicHistory;
    }

    /**
     * Replaces listData with successful chapters followed by unfinished ones, then sorts them by
     * chapter index. When mBookId is empty, listData is not rebuilt and only the existing list is
     * sorted.
     */
    public List<DownLoadChapterInfo> getAllChapters() {
        boolean chapterIndexStartWithZero = false; //本地章节index是否是0开始
        if (!TextUtils.isEmpty(mBookId)) {
            List<DownLoadChapterInfo> readyListData = DownLoadHelper.getInstance().getUnSuccessChapterInfoList(mBookId);
            List<DownLoadChapterInfo> successListData = DownLoadHelper.getInstance().getSuccessChapterInfoList(mBookId);
            listData = new ArrayList<>();
            if (successListData != null && successListData.size() > 0) {
                listData.addAll(successListData);
            }
            if (readyListData != null && readyListData.size() > 0) {
                listData.addAll(readyListData);
            }

            // One chapter at index 0 is enough to mark the whole list as zero-based.
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getChapterIndex() == 0) {
                    chapterIndexStartWithZero = true;
                    break;
                }
            }

            // Shifts every index up by one so numbering starts at 1. For example, indices 0, 1, 2
            // become 1, 2, 3. The DownLoadChapterInfo objects are changed in place.
            if (chapterIndexStartWithZero) {
                for (int i = 0; i < listData.size(); i++) {
                    listData.get(i).setChapterIndex(listData.get(i).getChapterIndex() + 1);
                }
            }
        }
        //按章节序号对章节数据进行排序
        if (!GZUtils.isEmptyCollection(listData)) {
            // Collections.sort is stable, so chapters with equal indices keep the success-first
            // order built above.
            Collections.sort(listData, new SortByChapterIndex());
        }
        return listData;
    }

    /**
     * Ascending order by chapter index, returning -1, 0 or 1. For example, 3 against 5 gives -1,
     * and 5 against 5 gives 0.
     */
    public class SortByChapterIndex implements Comparator<DownLoadChapterInfo> {
        @Override
        public int compare(DownLoadChapterInfo lhs, DownLoadChapterInfo rhs) {
            return lhs.getChapterIndex() < rhs.getChapterIndex() ? -1 : ((lhs.getChapterIndex() == rhs.getChapterIndex()) ? 0 : 1);
        }
    }

    @Override
    public void clearData() {
        if (listData != null) {
            listData.clear();
            listData = null;
        }

    }

    /**
     * Counts chapters in PAUSE or WAIT and returns 0 for a null or empty list. Every status must
     * be non-null, because equals is called on it.
     */
    public long getCanCelCounts() {
        long i = 0;
        if (listData == null || listData.size() == 0) {
            return i;
        }
        for (int j = 0; j < listData.size(); j++) {
            if (listData.get(j).getStatus().equals("PAUSE") || listData.get(j).getStatus().equals("WAIT")) {
                i++;
            }
        }
        return i;
    }


    /**
     * Counts chapters whose status is none of SUCCESS, FAILURE or PAUSE, which covers DOWNING,
     * WAIT and any other string such as EMPTY_STATUS. It returns 0 at once when the inherited
     * count is 0.
     */
    public long getDownloadingCounts() {
        long i = 0;
        if (count == 0) {
            return i;
        }
        int size = listData == null ? 0 : listData.size();
        if (size > 0) {
            for (int j = 0; j < size; j++) {
                String downstate = listData.get(j).getStatus();
                if (!(downstate.equals("SUCCESS") || downstate.equals("FAILURE") || downstate.equals("PAUSE"))) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * The redraw makes setDataWithHolder swap state icons and checkboxes on every visible row.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Collects the chapters flagged for deletion in list order, or returns an empty list when
     * nothing is flagged.
     */
    public List<DownLoadChapterInfo> getDeleteChapters() {
        List<DownLoadChapterInfo> list = new ArrayList<DownLoadChapterInfo>();
        if (getDatas() != null && getDatas().size() > 0) {
            for (int i = 0; i < getDatas().size(); i++) {
                if (getDatas().get(i).isDeleteFlag) {
                    list.add(getDatas().get(i));
                }
            }
        }
        return list;
    }

    /**
     * Sets or clears the delete flag on every chapter, redraws, then tells deleteListener. An
     * empty list returns before the listener is called.
     */
    public void setAllDelete(boolean isSelect) {
        if (getDatas() == null || getDatas().size() == 0) {
            return;
        }
        for (int i = 0; i < getDatas().size(); i++) {
            getDatas().get(i).isDeleteFlag = isSelect;
        }
        notifyDataSetChanged();
        if (deleteListener != null) {
            deleteListener.onChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_downchapter, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DownLoadChapterInfo chapter = listData.get(position);
            setViewHolderTag(holder, chapter);
            setDataWithHolder(position, holder, chapter);
            final ViewHolder finalHolder = holder;
            // The listener captures this bind's position and chapter, so it acts on the chapter
            // the row shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        getDatas().get(position).isDeleteFlag = !getDatas().get(position).isDeleteFlag;
                        notifyDataSetChanged();
                    } else {

                        // Only finished chapters open the reader. Any other status forwards the
                        // tap to the state icon, which runs the pause or resume logic set in
                        // setDataWithHolder.
                        if (chapter.getStatus().equals("SUCCESS")) {
                            DownLoadModelInfo bookModel = DownLoadHelper.getInstance().getDownLoadModelInfo(chapter.getOpsId());
                            // No reader starts without the download model info or an ops id.
                            if (bookModel == null) return;
                            Intent intent = new Intent(mContext, ReadingActivity.class);
                            if (chapter.getOpsId() == null) {
                                return;
                            }
                            intent.putExtra("book_bookName", bookModel.getOpsName());
                            intent.putExtra("coverkey", bookModel.getCoverKey());
                            intent.putExtra("book_book", mBook);
                            ArrayList<Chapter> chapters = ChapterUtil.getInstance().getChapters(bookModel);
                            // Without a chapter list from ChapterUtil the reader is not started,
                            // and a toast is shown instead.
                            if (!(chapters == null || chapters.size() == 0)) {
                                pageIndex = "0";
                                String cid = chapter.getChapterId();
                                String chapterindex = chapter.getChapterIndex() + "";
                                // The saved page is used only when both chapter id and index
                                // string match the history. For example, history ("c9", "4", page
                                // "12") and a tap on chapter c9 with index 4 sends book_pid "12".
                                // The index compared is the one held in listData, which
                                // getAllChapters may have shifted by one.
                                if (mComicHistory != null && mComicHistory.getChapterid().equals(cid) && mComicHistory.getChapterindex().equals(chapterindex)) {
                                    MLog.d(TAG, "ComicHistory:pageindex = " + mComicHistory.getPageindex());
                                    pageIndex = mComicHistory.getPageindex();
                                }
                                intent.putExtra("book_chapters", chapters);
                                intent.putExtra("book_bookId", mBookId);
                                intent.putExtra("book_cid", cid);
                                intent.putExtra("chapter_index", chapterindex);
                                intent.putExtra("book_pid", pageIndex);
                                // Offline, the linear-layout flag comes from preferences keyed by
                                // the model's ops id, with false as the default.
                                if (!mNetEnabled) {
                                    isLinearComic = SharePrefUtil.getBoolean(mContext, bookModel.getOpsId(), false);
                                }
                                intent.putExtra("isLinearComic", isLinearComic);
                                intent.putExtra("activityName", "com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity");
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.toast_error_init_comic), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Delegates to the listener that setDataWithHolder put on ivState.
                            finalHolder.ivState.performClick();
                        }
                    }
                }
            });
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getBookInfos(String bookId) {
        // onSuccess keeps the fetched book and computes isLinearComic from its tags. A null data
        // field leaves both unchanged. onError and onFinish only pass through to the base handler.
        ApiImpl.getInstance().getBookDetail(bookId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BookDetailModel>() {

            @Override
            public void onError(JoyBaseException exception, BookDetailModel errorData) {
                super.onError(exception, errorData);
            }

            @Override
            public void onSuccess(BookDetailModel responseDate) {
                if (responseDate.data != null) {
                    mBook = responseDate.data;
                    Book book = responseDate.data;
                    isLinearComic = checkIfIsLinearLayout(book.tags);
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return super.onFinish(task);
            }
        });

    }

    /**
     * Returns true when any tag's trimmed refName equals the linear_comic string resource, and
     * false for a null list. The loop keeps running after a match, which does not change the
     * result.
     */
    private boolean checkIfIsLinearLayout(List<Tags> list) {
        boolean result = false;
        if (list == null) {
            return result;
        }

        for (int i = 0; i < list.size(); i++) {
            String linearComic = mContext.getResources().getString(R.string.linear_comic);
            if (linearComic.equals(list.get(i).refName.trim())) {
                result = true;
            }
        }
        return result;
    }


    /**
     * A null or empty list counts as finished. Otherwise the first non-null chapter whose finished
     * page count differs from its page count returns false. For example, 10/10 and 3/10 gives
     * false, while 0/0 counts as finished.
     */
    public boolean isAllDownloadFinish() {

        if (!GZUtils.isEmptyCollection(listData)) {
            for (DownLoadChapterInfo info : listData) {
                if (info != null) {
                    int pageCount = info.getPageCount();
                    int finishCount = info.getFinishPageCount();
                    if (pageCount != finishCount) {
                        return false;
                    }
                }

            }
        } else {
            return true;
        }


        return true;
    }


    /**
     * Reloads the chapter from DownLoadHelper and copies its status, counts and end time onto the
     * first entry in listData with that id. It fires onFinishChapter when the counts are equal.
     * The list redraws even when no entry matches.
     */
    public void notifyTag(String chapterId) {
        DownLoadChapterInfo chapter = DownLoadHelper.getInstance().getChapterById(chapterId);

        for (int i = 0; i < listData.size(); i++) {
            DownLoadChapterInfo info = listData.get(i);
            if (!info.getChapterId().equals(chapterId)) continue;
            info.setStatus(chapter.getStatus());
            info.setFinishPageCount(chapter.getFinishPageCount());
            info.setPageCount(chapter.getPageCount());
            info.setEndTime(chapter.getEndTime());
            if (info.getPageCount() == info.getFinishPageCount() && mOnDownloadFinishChapter != null) {
                mOnDownloadFinishChapter.onFinishChapter(info);
            }
            break;

        }

        notifyDataSetChanged();
    }

    private void setViewHolderTag(final DownloadChapterAdapter.ViewHolder holder, final DownLoadChapterInfo chapter) {
        // The map keeps only the holder bound most recently for each chapter id.
        if (tagMap.containsKey(chapter.getChapterId())) {
            tagMap.remove(chapter.getChapterId());
        }
        tagMap.put(chapter.getChapterId(), holder);
    }

    private void setDataWithHolder(final int position, DownloadChapterAdapter.ViewHolder holder,
                                   final DownLoadChapterInfo chapter) {
        // Falls back to the chapter number when no name is stored.
        if (!TextUtils.isEmpty(chapter.getChapterName())) {
            holder.tvIndex.setText(chapter.getChapterName());
        } else {
            holder.tvIndex.setText(String.valueOf(chapter.getChapterIndex()));
        }
        if (isEdit) {
            holder.ivState.setVisibility(View.GONE);
            holder.cbDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivState.setVisibility(View.VISIBLE);
            holder.cbDelete.setVisibility(View.GONE);
        }
        // The old listener is removed before setChecked, so restoring a recycled checkbox does not
        // fire the previous row's listener and overwrite its flag.
        holder.cbDelete.setOnCheckedChangeListener(null);
        if (chapter.isDeleteFlag) {
            holder.cbDelete.setChecked(true);
        } else {
            holder.cbDelete.setChecked(false);
        }
        // A check change stores the flag by position, tells deleteListener, then redraws.
        holder.cbDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDatas().get(position).isDeleteFlag = isChecked;
                if (deleteListener != null) {
                    deleteListener.onChanged();
                }
                notifyDataSetChanged();
            }
        });
        // Progress is set before showState, because the SUCCESS case reads the bar's max.
        setProgress(holder, chapter.getFinishPageCount(), chapter.getPageCount());
        // Status display and icon actions are applied only when a status string is present.
        if (!TextUtils.isEmpty(chapter.getStatus())) {
            if (holder.ivState.getVisibility() != View.VISIBLE && !isEdit) {
                holder.ivState.setVisibility(View.VISIBLE);
            }
            showState(holder, chapter);
            // Icon actions by status. DOWNING or WAIT becomes PAUSE and is stopped. FAILURE
            // becomes WAIT and restarts when online. PAUSE restarts on Wi-Fi, and on mobile data
            // it restarts when the user allows it or after the dialog. SUCCESS does nothing.
            holder.ivState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean needRefreshFlag = true;
                    switch (chapter.getStatus()) {
                        case "DOWNING":
                            // The status is set to PAUSE before onCancel, which still stops the
                            // chapter, since onCancel only skips SUCCESS.
                            chapter.setStatus("PAUSE");
                            MobclickAgent.onEvent(mContext, "DownloadPage_pause");
                            onCancel(chapter);
                            break;
                        case "FAILURE":
                            if (NetworkUtils.checkNetState(mContext)) {
                                chapter.setStatus("WAIT");
                                MobclickAgent.onEvent(mContext, "DownloadPage_begin");
                                restart(chapter);
                            } else {
                                Toast.makeText(mContext, "网络不给力( >﹏<。)", Toast.LENGTH_SHORT).show();
                                needRefreshFlag = false;
                            }
                            break;
                        case "WAIT":
                            chapter.setStatus("PAUSE");
                            MobclickAgent.onEvent(mContext, "DownloadPage_pause");
                            onCancel(chapter);
                            break;
                        case "PAUSE":
                            if (NetworkUtils.checkNetState(mContext)) {
                                final int netWorkType = NetworkUtils.getNetWorkType(mContext);
                                switch (netWorkType) {
                                    case NetworkUtils.NETWORK_WIFI:
                                        chapter.setStatus("WAIT");
                                        restart(chapter);
                                        MobclickAgent.onEvent(mContext, "DownloadPage_begin");
                                        notifyDataSetChanged();
                                        break;
                                    default:
                                        // On a network type that is neither Wi-Fi nor mobile,
                                        // nothing starts, but the row still redraws below.
                                        if (NetworkUtils.isMobileNetActive(netWorkType)) {
                                            boolean useMobileDataDownload = SharePrefUtil.getBoolean(mContext, "useMobileDataDownload", false);
                                            if (useMobileDataDownload) {
                                                chapter.setStatus("WAIT");
                                                restart(chapter);
                                                MobclickAgent.onEvent(mContext, "DownloadPage_begin");
                                                notifyDataSetChanged();
                                            } else {
                                                // Only the dialog's continue callback restarts the
                                                // chapter. The row redraws at once through
                                                // needRefreshFlag, before the user answers.
                                                CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString
                                                                (R.string.dialog_use_mobile_data_download_desc),
                                                        mContext.getString(R.string.cancel), mContext.getString(R.string.continue_text), false, new DialogInterface
                                                                .OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                chapter.setStatus("WAIT");
                                                                restart(chapter);
                                                                MobclickAgent.onEvent(mContext, "DownloadPage_begin");
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                            }
                                        }
                                        break;
                                }
                            } else {
                                Toast.makeText(mContext, "网络不给力( >﹏<。)", Toast.LENGTH_SHORT).show();
                                needRefreshFlag = false;
                            }
                            break;
                        case "SUCCESS":
                            break;


                    }

                    // Every case redraws once, except the offline cases, which clear the flag
                    // after their toast.
                    if (needRefreshFlag) {
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * A total of 0 or less, or a finished count above the total, shows an empty bar of 0/100.
     * Otherwise, for example, 3 of 10 pages gives max 10 and progress 3.
     */
    private void setProgress(DownloadChapterAdapter.ViewHolder holder, int current, int total) {
        if (total <= 0 || total < current) {
            holder.downloadPb.setMax(100);
            holder.downloadPb.setProgress(0);
        } else {
            holder.downloadPb.setMax(total);
            holder.downloadPb.setProgress(current);
        }
    }

    /**
     * Hides the last-read marker first, then sets text, icon and secondary progress by status.
     * FAILURE looks the same as PAUSE. Any status not listed keeps the text and icon left over
     * from the recycled row.
     */
    private void showState(DownloadChapterAdapter.ViewHolder holder, DownLoadChapterInfo chapter) {
        holder.lastReadChapterTv.setVisibility(View.GONE);
        switch (chapter.getStatus()) {
            case "DOWNING":
                holder.downloadPb.setSecondaryProgress(0);
                holder.ivState.setImageResource(R.drawable.ic_download_stop);
                holder.tvState.setText(String.format("(%s/%s)下载中", chapter.getFinishPageCount(),
                        chapter.getPageCount()));
                break;
            case "FAILURE":
            case "PAUSE":
                holder.downloadPb.setSecondaryProgress(0);
                if (chapter.getFinishPageCount() == 0) {
                    holder.tvState.setText("已暂停");
                } else {
                    holder.tvState.setText(String.format("(%s/%s)已暂停", chapter.getFinishPageCount(),
                            chapter.getPageCount()));
                }

                holder.ivState.setImageResource(R.drawable.ic_download_play);
                break;
            case "WAIT":
                if (chapter.getFinishPageCount() == 0) {
                    holder.tvState.setText("等待中");
                } else {
                    holder.tvState.setText(String.format("(%s/%s)等待中", chapter.getFinishPageCount(),
                            chapter.getPageCount()));
                }
                holder.downloadPb.setSecondaryProgress(0);
                holder.ivState.setImageResource(R.drawable.ic_download_stop);
                break;
            case "SUCCESS":
                // Filling the secondary progress to max marks the whole bar as complete.
                holder.downloadPb.setSecondaryProgress(holder.downloadPb.getMax());
                holder.ivState.setImageResource(R.drawable.ic_download_end);
                holder.tvState.setText(String.format("(%s/%s)已完成", chapter.getFinishPageCount(),
                        chapter.getPageCount()));
                // The marker appears only when the history chapter id and index both match and the
                // saved page is 0 or more. Integer.parseInt throws on non-numeric history values.
                // With no history, the marker stays hidden.
                if (mComicHistory != null) {
                    MLog.d(TAG, "history_chapter_id:" + mComicHistory.getChapterid());
                    MLog.d(TAG, "current_chapter_id:" + chapter.getChapterId());
                    MLog.d(TAG, "history_chapter_index:" + mComicHistory.getChapterindex());
                    MLog.d(TAG, "current_chapter_index:" + chapter.getChapterIndex());
                    // The history index is parsed and compared as a number here, so a stored "04"
                    // matches index 4. The click handler in getView compares the strings instead.
                    if (mComicHistory.getChapterid().equals(chapter.getChapterId()) && Integer.parseInt(mComicHistory.getChapterindex()) == chapter.getChapterIndex()) {
                        if (Integer.parseInt(mComicHistory.getPageindex()) >= 0) {
                            holder.lastReadChapterTv.setText(Html.fromHtml(mContext.getResources().getString(R.string.last_read_chapter)));
                            holder.lastReadChapterTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.lastReadChapterTv.setVisibility(View.GONE);
                    }
                }
                break;
            case "EMPTY_STATUS":
                holder.downloadPb.setSecondaryProgress(0);
                holder.tvState.setText("EMPTY_STATUS");
                break;

        }
    }

    /**
     * Sets the status of the first chapter with this id and redraws only when one is found; an
     * empty list returns at once.
     */
    public void updateChapterState(String chapterId, String state) {
        List<DownLoadChapterInfo> list = getDatas();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChapterId().equals(chapterId)) {
                list.get(i).setStatus(state);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Copies status and counts onto the first chapter with this id. It redraws whether or not one
     * matched, unless listData is null.
     */
    public void updateChapterProgress(String chapterId, String state, int finishCount, int pageCount) {
        if (listData == null) {
            return;
        }
        int size = listData.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                DownLoadChapterInfo info = listData.get(i);
                if (info.getChapterId().equals(chapterId)) {
                    info.setStatus(state);
                    info.setFinishPageCount(finishCount);
                    info.setPageCount(pageCount);
                    break;
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Chapters that are SUCCESS or DOWNING keep their status; all others take the new one. Any
     * exception, such as from a null status, is printed, and the redraw is skipped.
     */
    public void updateAllchapterState(String state) {
        try {
            if (listData != null && listData.size() > 0) {
                for (int i = 0; i < listData.size(); i++) {
                    DownLoadChapterInfo info = listData.get(i);
                    if (info != null && !info.getStatus().equals("SUCCESS") && !info.getStatus()
                            .equals("DOWNING")) {
                        info.setStatus(state);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Changes only the displayed state: every unfinished chapter becomes PAUSE, without any call
     * to CartoonChapterManager.
     */
    public void stopAll() {
        try {
            if (listData != null && listData.size() > 0) {
                for (int i = 0; i < listData.size(); i++) {
                    DownLoadChapterInfo info = listData.get(i);
                    if (info != null && !info.getStatus().equals("SUCCESS")) {
                        info.setStatus("PAUSE");
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chapters that are already downloading or finished are left alone. Any other chapter is
     * marked WAIT and handed to the manager.
     */
    public void restart(DownLoadChapterInfo model) {//断点继续下载
        if (!model.getStatus().equals("DOWNING") && !model.getStatus().equals("SUCCESS")) {
            model.setStatus("WAIT");
            CartoonChapterManager.getInstance().startDownLoad(model);
        }
    }

    /**
     * First marks eligible chapters WAIT, then passes each through restart to startDownLoad. It
     * then collects those still neither DOWNING nor SUCCESS and passes them again, as a batch, to
     * startAllDownLoad. listData must be non-null.
     */
    public void onAllStart() {
        updateAllchapterState("WAIT");
        List<DownLoadChapterInfo> startList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            restart(listData.get(i));
        }
        for (DownLoadChapterInfo info : listData) {
            String status = info.getStatus();
            if (!status.equals("DOWNING") && !status.equals("SUCCESS")) {
                info.setStatus("WAIT");
                startList.add(info);
            }
        }
        CartoonChapterManager.getInstance().startAllDownLoad(startList);

        // When anything was started, the book-level model is set to WAIT and saved, and a status
        // event for this book is posted.
        if (startList.size() > 0) {
            DownLoadModelInfo downLoadModelInfo = DownLoadHelper.getInstance().getDownLoadModelInfo(mBookId);
            if (downLoadModelInfo != null) {
                downLoadModelInfo.setStatus("WAIT");
            }
            DownLoadHelper.getInstance().saveDownLoadModelInfo(downLoadModelInfo);
            EventBus.getDefault().post(new DownloadEvent.ChangeDownLoadModelStatusEvent("WAIT", mBookId));
        }
    }

    /**
     * A finished chapter is never paused. Any other chapter becomes PAUSE and its download is
     * stopped.
     */
    public void onCancel(DownLoadChapterInfo model) {
        if (!model.getStatus().equals("SUCCESS")) {
            model.setStatus("PAUSE");
            CartoonChapterManager.getInstance().stopDownloadChapter(model);
        }
    }

    /**
     * Marks every unfinished chapter PAUSE and stops them as a batch. When any were stopped, it
     * saves the book-level model as PAUSE and posts the matching event. listData must be non-null.
     */
    public void onCanceAll() {
        updateAllchapterState("PAUSE");
        List<DownLoadChapterInfo> infoList = new ArrayList<>();
        for (DownLoadChapterInfo info : listData) {
            if (!info.getStatus().equals("SUCCESS")) {
                info.setStatus("PAUSE");
                infoList.add(info);
            }
        }
        CartoonChapterManager.getInstance().stopAllDownloadChapter(infoList);
        if (infoList.size() > 0) {
            DownLoadModelInfo downLoadModelInfo = DownLoadHelper.getInstance().getDownLoadModelInfo(mBookId);
            if (downLoadModelInfo != null) {
                downLoadModelInfo.setStatus("PAUSE");
            }
            DownLoadHelper.getInstance().saveDownLoadModelInfo(downLoadModelInfo);
            EventBus.getDefault().post(new DownloadEvent.ChangeDownLoadModelStatusEvent("PAUSE", mBookId));
        }
    }

    /**
     * Widget references for one row, filled by ButterKnife.inject from the row view.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_index)
        TextView tvIndex;
        @InjectView(R.id.tv_last_read_chapter)
        TextView lastReadChapterTv;
        @InjectView(R.id.tv_state)
        TextView tvState;
        @InjectView(R.id.download_pb)
        ProgressBar downloadPb;
        @InjectView(R.id.iv_state)
        ImageView ivState;
        @InjectView(R.id.cb_delete)
        CheckBox cbDelete;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setOnDownloadFinishChapter(OnDownloadFinishChapter onDownloadFinishChapter) {
        mOnDownloadFinishChapter = onDownloadFinishChapter;
    }

    /**
     * Called from notifyTag when a refreshed chapter's finished page count equals its page count.
     */
    public interface OnDownloadFinishChapter {
        void onFinishChapter(DownLoadChapterInfo chapter);
    }

    /**
     * Called after a delete flag changes through a row checkbox or setAllDelete.
     */
    public interface DeleteChangedListener {
        void onChanged();
    }

}
