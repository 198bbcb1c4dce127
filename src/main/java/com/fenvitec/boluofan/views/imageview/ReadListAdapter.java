/*
 * Backs the comic reader's scrolling list: each row is one Page, drawn as an image or, when its
 * md5 holds one of three marker strings, as an end, chapter-pay or chapter-ad view built by a
 * provider. Pages are kept twice, in a flat pageList sorted by chapter index and then numeric page
 * index, and grouped by chapter id in chapterDataList; setCount and insertOrReplaceData update
 * both, stamp chapterIndex from the chapters list, re-sort and notify. getView sizes each image
 * row from the screen, the reading mode and the page's known dimensions, then loads the bitmap
 * into a plain ImageView or, for strip comics and tall images, into a subsampling view. While
 * rendering it reports the current page to ListReadCallBack and signals when the first or last row
 * is drawn. The end-page holder code wires sharing, comment and favorite actions to the activity's
 * book.
 */
package com.fenvitec.boluofan.views.imageview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.feed.ComicReadImageInfo;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Page;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.boluofan.support.helper.DataStatisticsHelper;
import com.fenvitec.boluofan.support.utils.GZBitmapUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.boluofan.ui.provider.ComicChapterADPageProviderPortAndLand;
import com.fenvitec.boluofan.ui.provider.ComicChapterPayPageProvider;
import com.fenvitec.boluofan.ui.provider.ComicEndPageProviderPortAndLand;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.listener.SimpleImageLoaderListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.xindaoapp.share.ShareSuccess;
import com.xindaoapp.share.UmShareDiaglogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ReadListAdapter extends BaseAdapter {
    private final String TAG = ReadListAdapter.class.getSimpleName();
    /**
     * Flat list the adapter shows, kept ordered by SortByChapterIndex; every position passed to
     * getView and to the lookup methods indexes into it.
     */
    private LinkedList<Page> pageList = new LinkedList<Page>();
    /**
     * Chapter id to that chapter's pages; these lists hold the same Page objects as pageList,
     * which is how the removal methods find a chapter's pages there.
     */
    private HashMap<String, List<Page>> chapterDataList = new HashMap<String, List<Page>>();

    private LayoutInflater layoutInflater;
    private ReadingActivity mContext;
    private final ListReadCallBack callback;
    /**
     * Set to the end page's collect button so favoritesCallBack can update it later; null until
     * that holder has been filled.
     */
    public TextView favoritesTextView;

    /**
     * Chapter order used to stamp chapterIndex on loaded pages and to compute 1-based chapter
     * numbers; setChapters stores the caller's list itself.
     */
    private List<Chapter> chapters = new ArrayList<Chapter>();

    /**
     * Share targets passed to shareComic; the values only need to be distinct for its switch.
     */
    private static final int QQ_FRIEND_SHARE = 100;
    private static final int WX_FRIEND_SHARE = 101;
    private static final int WX_SHARE = 102;
    private static final int QQ_ZONE_SHARE = 103;
    private static final int WEIBO_SHARE = 104;

    /**
     * Orders pages by chapterIndex, then by pageIndex parsed as an integer, so page "10" follows
     * "9" rather than following string order.
     */
    public static class SortByChapterIndex implements Comparator<Page> {
        public int compare(Page one, Page two) {
            // Starts at 1, so every case not matched below, a larger chapterIndex or a larger page
            // number in the same chapter, sorts one after two.
            int i = 1;
            if (one.chapterIndex <= two.chapterIndex) {
                if (one.chapterIndex < two.chapterIndex) {
                    i = -1;
                } else {
                    // Same chapter: pages 3 and 12 give -1, pages 12 and 3 keep 1, equal numbers
                    // give 0.
                    try {
                        int oneIndex = Integer.valueOf(one.pageIndex);
                        int twoIndex = Integer.valueOf(two.pageIndex);
                        if (oneIndex <= twoIndex) {
                            if (oneIndex < twoIndex) {
                                i = -1;
                            } else {
                                i = 0;
                            }
                        }
                    } catch (Exception e) {
                        // A pageIndex that is not a number makes the pair compare equal, so such
                        // pages keep their relative order under the stable Collections.sort.
                        i = 0;
                        e.printStackTrace();
                    }
                }
            }
            return i;
        }
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    /**
     * 阅读器实际的图片总数
     * @return 0为空
     */
    public int getListSize() {
        // 0 for an empty list, otherwise the number of rows, which includes marker pages such as
        // ad or end pages.
        return GZUtils.isEmptyCollection(pageList)?0:pageList.size();
    }

    /**
     * 移除指定的章节数据
     */
    public void removeChapter(final String chapterId) {
        // An empty id is ignored. An id with no stored pages passes null to removeAll, whose
        // exception is caught, so nothing changes. No notifyDataSetChanged is sent here; the
        // caller must refresh the list.
        if (!TextUtils.isEmpty(chapterId)) {
            try {
                final List<Page> removeListPage = chapterDataList.get(chapterId);
                chapterDataList.remove(chapterId);
                pageList.removeAll(removeListPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 移除所有收费的章节
     */
    public void removeAllChargeChapter() {
        if (!GZUtils.isEmptyMap(chapterDataList)) {
            try {
                final Set<String> keySet = chapterDataList.keySet();
                // Ids are collected first and removed in a second loop, because removing map
                // entries while iterating its keySet would throw ConcurrentModificationException.
                final List<String> removeKeyArray = new ArrayList<>(keySet.size());
                for (String keyChapterId : keySet) {
                    if (keyChapterId != null) {
                        // The activity decides which chapters are charged.
                        if (mContext.isCharge(keyChapterId)) {
                            removeKeyArray.add(keyChapterId);
                        }
                    }
                }

                if (!GZUtils.isEmptyCollection(removeKeyArray)) {
                    for (String keyChapterId : removeKeyArray) {
                        final List<Page> removeListPage = chapterDataList.get(keyChapterId);
                        chapterDataList.remove(keyChapterId);
                        pageList.removeAll(removeListPage);
                    }
                    // Notifies only when at least one chapter was removed.
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Unlike getItem, an out-of-range position falls back to the last page, and null comes back
     * only for an empty list; position 7 on a 5-page list yields the page at index 4.
     */
    public Page getCurrentPage(final int position) {
        Page page = null;
        try {
            page = pageList.get(position);
        } catch (IndexOutOfBoundsException e) {
            if (!GZUtils.isEmptyCollection(pageList)) {
                page = pageList.get(pageList.size() - 1);
            }
            GZUtils.outPrintln("获取漫画page下标越界异常-->" + position);
            e.printStackTrace();
        }
        return page;
    }

    /**
     * Throws for an out-of-range position; getCurrentPage is the tolerant variant.
     */
    @Override
    public Object getItem(int position) {
        return pageList.get(position);
    }

    /**
     * 获取全部的pageList
     */
    public List<Page> getAllPages() {
        return pageList;
    }

    /**
     * Copies the entries into the adapter's own map; the page lists inside are shared with the
     * caller, and pageList is not touched.
     */
    public void setMaps(HashMap<String, List<Page>> maps) {
        chapterDataList.clear();
        chapterDataList.putAll(maps);
    }

    /**
     * Replaces and re-sorts the flat list only; chapterDataList must be kept in step through
     * setMaps for the per-chapter lookups to agree with it.
     */
    public void setAllResult(List<Page> allResult) {
        pageList.clear();
        pageList.addAll(allResult);
        Collections.sort(pageList, new SortByChapterIndex());
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The reading activity serves both as context and as the source of the book, ad map, mode
     * flags and charge checks read while rendering.
     */
    public ReadListAdapter(ReadingActivity mContext, final ListReadCallBack callback) {
        super();
        this.callback = callback;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Empties only pageList and does not notify; chapterDataList still holds every chapter.
     */
    public void clearPages() {
        pageList.clear();
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public HashMap<String, List<Page>> getChapterDataList() {
        return chapterDataList;
    }

    /**
     * Returns {chapter number, page number, pages in chapter} for a row. The chapter number is the
     * 1-based index in chapters of the last match, or 0 if none matches; any exception, such as a
     * bad position, a non-numeric pageIndex or an unloaded chapter, sets all three to 1 and is
     * reported through CrashHelper. Example: page 4 of the third chapter, which has 20 pages,
     * gives {3, 4, 20}.
     */
    public int[] getChapterAndIndexAndCount(int position) {
        int[] cAndI = new int[3];
        try {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).chapterId.equals(pageList.get(position).chapterId)) {
                    cAndI[0] = i + 1;
                }
            }
            cAndI[1] = Integer.valueOf(pageList.get(position).pageIndex);
            cAndI[2] = chapterDataList.get(pageList.get(position).chapterId).size();
        } catch (Exception e) {
            cAndI[2] = 1;
            cAndI[1] = 1;
            cAndI[0] = 1;
            CrashHelper.repportError(e);
        }
        return cAndI;
    }

    /**
     * 获取第index个page
     */
    public Page getPage(int pagePosition) {
        // Walks up to the requested index; an empty list or a position outside 0..size-1 returns
        // null instead of throwing.
        try {
            if (!GZUtils.isEmptyCollection(pageList)) {
                for (int i = 0, size = pageList.size(); i < size; i++) {
                    if (i == pagePosition) {
                        return pageList.get(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取对应章节对应位置的page
     */
    public Page getPage(String chapterId, String pageIndex) {
        // Returns the first page whose chapter id and page index both equal the arguments; null
        // when either argument is null or nothing matches.
        if (chapterId != null && pageIndex != null) {
            Iterator<Page> it = pageList.iterator();
            Page page = null;
            while (it.hasNext()) {
                page = it.next();
                if (page.chapterId.equals(chapterId) && page.pageIndex.equals(pageIndex)) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * Returns the row of a chapter page. Empty arguments, an empty list or no match all return 0,
     * the same value a match on the first row gives.
     */
    public int getPagePosition(String chapterId, String pageIndex) {
        if (TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(pageIndex) || GZUtils.isEmptyCollection(pageList)) {
            return 0;
        }

        // Page "0" is looked up as page "1".
        if (pageIndex.equals("0")) {
            pageIndex = "1";
        }

        for (int i = 0, size = pageList.size(); i < size; i++) {
            Page page = pageList.get(i);
            if (page.chapterId.equals(chapterId) && page.pageIndex.equals(pageIndex)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Same triple as getChapterAndIndexAndCount, plus the chapter id. The defaults of 1 are set
     * before the lookup, so a chapter absent from chapters still reports chapter 1; on any
     * exception the triple is all 1s, chapterId is null and nothing is reported.
     */
    public DataStatisticsHelper.StatisticsHelperModel getStatisticsHelperModel(final int position) {
        DataStatisticsHelper.StatisticsHelperModel statisticsHelperModel = new DataStatisticsHelper.StatisticsHelperModel();
        int[] cAndI = new int[3];
        try {
            cAndI[2] = 1;
            cAndI[1] = 1;
            cAndI[0] = 1;
            String chapterId = pageList.get(position).chapterId;
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).chapterId.equals(chapterId)) {
                    cAndI[0] = i + 1;
                }
            }
            cAndI[1] = Integer.valueOf(pageList.get(position).pageIndex);
            cAndI[2] = chapterDataList.get(chapterId).size();
            statisticsHelperModel.chapterId = chapterId;
        } catch (Exception e) {
            cAndI[2] = 1;
            cAndI[1] = 1;
            cAndI[0] = 1;
            statisticsHelperModel.chapterId = null;
        }
        statisticsHelperModel.intArray = cAndI;
        return statisticsHelperModel;

    }

    /**
     * Returns {page count of the row's chapter, row of that chapter's first page}; since pageList
     * is sorted by chapter, the first match is the chapter's start. Any failure gives {0, 0}.
     * Example: a 12-page chapter occupying rows 30 to 41 gives {12, 30}.
     */
    public int[] getBeforeChapterSize(int position) {
        int[] sizeAndIndex;
        try {
            String chaterId = pageList.get(position).chapterId;
            sizeAndIndex = new int[2];
            sizeAndIndex[0] = chapterDataList.get(pageList.get(position).chapterId).size();
            for (int i = 0; i < pageList.size(); i++) {
                if (pageList.get(i).chapterId.equals(chaterId)) {
                    sizeAndIndex[1] = i;
                    return sizeAndIndex;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sizeAndIndex = new int[]{0, 0};
        return sizeAndIndex;

    }

    /**
     * Returns the row's chapter id only when that id also appears in chapters, otherwise the empty
     * string; the position is not guarded, so a bad index throws.
     */
    public String getCurrentChapterId(int viewPosition) {
        String chapterId = "";
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).chapterId.equals(pageList.get(viewPosition).chapterId)) {
                chapterId = chapters.get(i).chapterId;
            }
        }
        return chapterId;
    }

    /**
     * Null for a chapter whose pages have not been stored.
     */
    public List<Page> getPages(String cId) {
        return chapterDataList.get(cId);
    }

    /**
     * Linear search by page id; 0 when nothing matches.
     */
    public int getPagePosition(String pageId) {

        for (int i = 0; i < pageList.size(); i++) {
            if (pageList.get(i).pageId.equals(pageId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Adds a chapter's pages only the first time its id is seen; a repeat call changes nothing.
     * Each page takes the chapterIndex of the chapter with the same id so the sort places the new
     * pages in chapter order; if the id is not in chapters, the pages keep the chapterIndex they
     * arrived with.
     */
    public void setCount(String cid, List<Page> urls) {
        if (!chapterDataList.containsKey(cid)) {

            for (int i = 0; i < urls.size(); i++) {
                for (int j = 0; j < chapters.size(); j++) {
                    if (chapters.get(j).chapterId.equals(cid)) {
                        urls.get(i).chapterIndex = chapters.get(j).chapterIndex;
                    }
                }
            }

            chapterDataList.put(cid, urls);
            pageList.addAll(urls);


            Collections.sort(pageList, new SortByChapterIndex());

            notifyDataSetChanged();
        }
    }

    /**
     * First chapter with that id, skipping null entries; null for an empty id or no match.
     */
    public Chapter getChapterForId(final String targetChapterId) {

        if (!TextUtils.isEmpty(targetChapterId)) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                if (chapter != null && chapter.chapterId.equals(targetChapterId)) {
                    return chapter;
                }
            }
        }
        return null;
    }

    /**
     * Loads a chapter's pages, replacing any earlier copy: the old pages leave pageList first so
     * they are not shown twice, then the new list is stored, stamped with the chapter's index and
     * merged in by sorting. The id must match an entry in chapters, because its chapterIndex is
     * read without a check.
     */
    public void insertOrReplaceData(final String cid, List<Page> urls) {
        if (TextUtils.isEmpty(cid) || GZUtils.isEmptyCollection(urls)) {
            return;
        }

        //重复加载
        if (chapterDataList.containsKey(cid)) {
            final List<Page> replaceList = chapterDataList.get(cid);
            pageList.removeAll(replaceList);
        }

        chapterDataList.put(cid, urls);
        Chapter chapter = getChapterForId(cid);
        int chapterIndex = chapter.chapterIndex;
        //强制为需要加载数据的章节序号
        for (int i = 0; i < urls.size(); i++) {
            urls.get(i).chapterIndex = chapterIndex;
        }
        pageList.addAll(urls);


        Collections.sort(pageList, new SortByChapterIndex());
        notifyDataSetChanged();
    }

    /**
     * The list is sorted again right after inserting, so index only decides the order among pages
     * that compare equal, since Collections.sort is stable.
     */
    public void addPage(int index, Page data) {
        pageList.add(index, data);
        sortPageList();
    }

    public void sortPageList() {
        Collections.sort(pageList, new SortByChapterIndex());
        notifyDataSetChanged();
    }

    /**
     * Exceptions from comparing one chapter are swallowed, so that chapter is skipped and the
     * search goes on.
     */
    public Chapter getChapterForPage(final Page rePage) {

        if (rePage != null && !GZUtils.isEmptyCollection(chapters)) {
            for (Chapter chapter : chapters) {
                if (chapter != null) {
                    try {
                        if (chapter.chapterId.equals(rePage.chapterId)) {
                            return chapter;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds one row. Marker pages identified by md5 go to providers and return early; any other
     * page becomes an image row whose width follows the screen and reading mode and whose height
     * follows the page's aspect ratio, then the image load starts and the callback is told which
     * page is showing.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final Page page = pageList.get(position);
        Point point = DisplayUtil.getScreenPoint(mContext);
        int viewTargetWidth, viewTargetHeight;

        //到达最后一页
        if (mContext.book != null && page != null && "LAST_PAGE_MD5".equals(page.md5)) {
            // The end page is built only when the activity has a book; its ad comes from the
            // activity's map by chapter id.
            BookAD bookAD = mContext.bookADsMap.get(page.chapterId);
            ComicEndPageProviderPortAndLand pageView = new ComicEndPageProviderPortAndLand(mContext, mContext.isVerticalModeFlag(), mContext.isPortraitFlag(), mContext.book, bookAD);
            return pageView.getView(position, convertView, parent);
        }

        //显示章节付费页面
        if (page != null && "CHAPTER_BUY_PAGE_MD5".equals(page.md5)) {
            Chapter chapter = getChapterForPage(page);
            ComicChapterPayPageProvider pageView = new ComicChapterPayPageProvider(mContext, mContext.book, page, chapter, null);

            View view = pageView.getView(parent);
            pageView.resetViewSize(view, mContext.isPortraitFlag());
            callback.onPageChanged(position, Integer.valueOf(page.pageIndex), getPages(page.chapterId).size());
            // The pay page uses else-if here, so on a one-row list only preLast fires; the ad and
            // image rows fire both.
            if (position == 0) {
                callback.preLast(page.chapterId);
            } else if (position == getCount() - 1) {
                callback.preNext(page.chapterId);
            }
            return view;
        }

        //显示章节广告页面
        if (page != null && "CHAPTER_AD_PAGE_MD5".equals(page.md5)) {
            BookAD bookAD = mContext.bookADsMap.get(page.chapterId);
            ComicChapterADPageProviderPortAndLand pageView = new ComicChapterADPageProviderPortAndLand(mContext, mContext.isVerticalModeFlag(), mContext.isPortraitFlag(), bookAD);
            callback.onPageChanged(position, Integer.valueOf(page.pageIndex), getPages(page.chapterId).size());
            if (position == 0) {
                callback.preLast(page.chapterId);
            }
            if (position == getCount() - 1) {
                callback.preNext(page.chapterId);
            }
            return pageView.getView(position, convertView, parent);
        }

        //横屏左右滑动: 取屏幕长边
        final boolean portraitFlag = point.x < point.y;
        if (portraitFlag) {
            viewTargetWidth = point.y;
        } else {
            viewTargetWidth = point.x;
        }

        //竖屏上下滑动: 取屏幕短边
        if (mContext.isPortraitFlag() && mContext.isVerticalModeFlag()) {
            // Only vertical scrolling in portrait switches to the short side, 1080 on the same
            // screen.
            if (portraitFlag) {
                viewTargetWidth = point.x;
            } else {
                viewTargetWidth = point.y;
            }
        }

        // Known dimensions give the height by aspect ratio: width 1080 and an 800x1200 image give
        // 1080*1200/800 = 1620. Without them the height stays 0 until the bitmap arrives.
        if (page.imageInfo != null && page.imageInfo.height != 0 && page.imageInfo.width != 0) {
            viewTargetHeight = viewTargetWidth * page.imageInfo.height / page.imageInfo.width;
        } else {
            viewTargetHeight = 0;
        }

        // Reuses a row only when it is a FrameLayout tagged with a ViewHolder, so a recycled view
        // of another kind is never cast to ViewHolder.
        if (convertView == null || !(convertView instanceof FrameLayout) || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.comic_list_imageview, parent, false);
            viewHolder = new ViewHolder(convertView);
            // With unknown height a new row starts square, width by width, until the loaded bitmap
            // gives its real size.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(viewTargetWidth, viewTargetHeight == 0 ? viewTargetWidth : viewTargetHeight);
            convertView.setLayoutParams(lp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row is resized for the new page; with height 0 it keeps its previous size
        // until the image callback sets one.
        if (viewTargetHeight != 0) {
            setViewLayoutParams(convertView, viewTargetWidth, viewTargetHeight);
            setViewLayoutParams(viewHolder.iv, viewTargetWidth, viewTargetHeight);
            setViewLayoutParams(viewHolder.tv, viewTargetWidth, viewTargetHeight);
        }

        viewHolder.tv.setText(page.pageIndex);
        // Hides the bitmap left over from a recycled row until the new one is set.
        viewHolder.iv.setVisibility(View.GONE);

        loadImage(viewHolder, viewTargetWidth, viewTargetHeight, page, convertView);
        // Callback errors, such as a non-numeric pageIndex or an unloaded chapter, are caught so
        // the row is still returned.
        try {
            callback.onPageChanged(position, Integer.valueOf(page.pageIndex), getPages(page.chapterId).size());
            if (position == 0) {
                callback.preLast(page.chapterId);
            }
            if (position == getCount() - 1) {
                callback.preNext(page.chapterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Writes layout params only when the view's current size differs, which avoids a needless
     * relayout; a view not yet laid out reports 0x0, so it is updated unless the target is also
     * 0x0.
     */
    private void setViewLayoutParams(View view, int targWidth, int targeHeight) {
        final int convertViewHeight = view.getHeight();
        final int convertViewWidth = view.getWidth();
        if (targeHeight != convertViewHeight || targWidth != convertViewWidth) {
            ViewGroup.LayoutParams llp = view.getLayoutParams();
            llp.width = targWidth;
            llp.height = targeHeight;
            view.setLayoutParams(llp);
        }
    }


    /**
     * Returning true consumes every touch event on the image view.
     */
    private void initImageViewListener(int position, final ViewHolder viewHolder) {
        viewHolder.iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Fills the end page from the activity's book; each text is set only when non-empty, and the
     * collect button shows the selected state with the cancel label when the book is already a
     * favorite. The button is kept in favoritesTextView so favoritesCallBack can change it later.
     */
    private void initViewHolder(final ReadingActivity activity, final LastViewHolder visibleViewHolder) {
        if (activity != null && activity.book != null) {
            if (!TextUtils.isEmpty(activity.book.coverKey)) {
                NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, visibleViewHolder.coverIv);
            }

            if (!TextUtils.isEmpty(activity.book.bookName)) {
                visibleViewHolder.nameTv.setText(activity.book.bookName);
            }

            if (!TextUtils.isEmpty(activity.book.authorName)) {
                visibleViewHolder.authorTv.setText(String.format(mContext.getString(R.string.author), activity.book.authorName));
            }

            if (visibleViewHolder.recommendTv != null && !TextUtils.isEmpty(activity.book.brief)) {
                visibleViewHolder.recommendTv.setText(activity.book.brief);
            }
            if (activity.book.favorite) {
                visibleViewHolder.collectTv.setSelected(true);
                visibleViewHolder.collectTv.setText(R.string.toast_cancel_collection);
            } else {
                visibleViewHolder.collectTv.setSelected(false);
                visibleViewHolder.collectTv.setText(R.string.click_collect);
            }
            favoritesTextView = visibleViewHolder.collectTv;
        }
    }

    /**
     * Attaches the end page's click handlers; back and comment use plain listeners, collect and
     * the five share buttons use OnDelayedClickListener.
     */
    private void initEvent(final ReadingActivity activity, final LastViewHolder holder) {
        holder.backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    MobclickAgent.onEvent(mContext, "comicEndpage_ReturnHomepage");
                    activity.onBackPressed();
                }
            }
        });
        holder.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "comicEndpage_Comment");
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("COMMENT_ID", activity.book.bookId);
                intent.putExtra("COMMENT_TITLE", activity.book.bookName);
                intent.putExtra("COMMENT_TYPE", "CARTOON");
                mContext.startActivity(intent);
            }
        });

        holder.collectTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Without a login the activity's no-login toggle runs and the handler returns;
                // with one, the book's favorite flag chooses between cancel and add.
                if (!ConstantValue.UserInfos.isLogged()) {
                    activity.toggleCollectStateNoLogin();
                    return;
                }
                if (ConstantValue.UserInfos.isLogged(mContext)) {
                    if (activity.book.favorite) {
                        activity.cancelFavorite();
                    } else {
                        activity.addFavorites();
                        MobclickAgent.onEvent(mContext, "ComicEndpage_collect");
                    }
                }
            }
        });

        holder.qqFriendTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(activity, QQ_FRIEND_SHARE);
            }
        });
        holder.qqZoneTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(activity, QQ_ZONE_SHARE);
            }
        });
        // weChatTv maps to WX_SHARE and friendZoneTv to WX_FRIEND_SHARE, which call shareToWx and
        // shareToFriend respectively.
        holder.weChatTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(activity, WX_SHARE);
            }
        });
        holder.friendZoneTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(activity, WX_FRIEND_SHARE);
            }
        });
        holder.microBlogTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(activity, WEIBO_SHARE);
            }
        });
    }

    /**
     * Builds the share text from the book name and author and the link from SHARE_COMIC_KEY plus
     * the book id. The success hook is installed on the share helper before sharing so this
     * share's success reaches it; it records the share through ApiImpl.addShare with the target
     * the helper reports. An unknown shareType only installs the hook.
     */
    private void shareComic(final ReadingActivity activity, int shareType) {
        if (activity != null && activity.book != null) {
            final String shareContent = String.format(mContext.getResources().getString(R.string.text_share_book), activity.book.bookName, activity.book.authorName);
            final String shareUrl = ConstantValue.ConfigInfo.SHARE_COMIC_KEY + activity.book.bookId;
            UmShareDiaglogHelper.getInstance().setShareSuccess(new ShareSuccess() {
                @Override
                public void success(String which) {
                    ApiImpl.getInstance().addShare(ConstantValue.UserInfos.getUserId(), activity.book.bookId, "CARTOON", shareContent, which, new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel baseCodeModel) {
                            super.onSuccess(baseCodeModel);
                        }
                    });
                }
            });
            switch (shareType) {
                case QQ_FRIEND_SHARE:
                    MobclickAgent.onEvent(mContext, "comicEndpage_ShareTo");
                    UmShareDiaglogHelper.getInstance().shareToQQFriend(activity, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                    break;
                case QQ_ZONE_SHARE:
                    MobclickAgent.onEvent(mContext, "comicEndpage_ShareTo");
                    UmShareDiaglogHelper.getInstance().shareToQZONE(activity, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                    break;
                case WX_FRIEND_SHARE:
                    MobclickAgent.onEvent(mContext, "comicEndpage_ShareTo");
                    UmShareDiaglogHelper.getInstance().shareToFriend(activity, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                    break;
                case WX_SHARE:
                    MobclickAgent.onEvent(mContext, "comicEndpage_ShareTo");
                    UmShareDiaglogHelper.getInstance().shareToWx(activity, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                    break;
                case WEIBO_SHARE:
                    MobclickAgent.onEvent(mContext, "comicEndpage_ShareTo");
                    UmShareDiaglogHelper.getInstance().shareToSina(activity, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                    break;
            }
        }
    }

    /**
     * Views of the end-of-book page; recommendTv is optional and may be null.
     */
    static class LastViewHolder {
        @InjectView(R.id.back_tv)
        TextView backTv;
        @InjectView(R.id.cover_iv)
        ImageView coverIv;
        @InjectView(R.id.bookname_tv)
        TextView nameTv;
        @InjectView(R.id.author_tv)
        TextView authorTv;
        @Optional
        @InjectView(R.id.recommend_tv)
        TextView recommendTv;
        @InjectView(R.id.comment_tv)
        TextView commentTv;
        @InjectView(R.id.collect_tv)
        TextView collectTv;
        @InjectView(R.id.qq_friend_tv)
        TextView qqFriendTv;
        @InjectView(R.id.qq_zone_tv)
        TextView qqZoneTv;
        @InjectView(R.id.we_chat_tv)
        TextView weChatTv;
        @InjectView(R.id.friend_zone_tv)
        TextView friendZoneTv;
        @InjectView(R.id.micro_blog_tv)
        TextView microBlogTv;

        LastViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Views of an image row: iv for normally loaded bitmaps, imgLarge for subsampled large images,
     * tv for the page number.
     */
    static class ViewHolder {
        @InjectView(R.id.touchImageView)
        ImageView iv;
        @InjectView(R.id.img_large)
        MySubsamplingScaleImageView imgLarge;
        @InjectView(R.id.tvIndex)
        TextView tv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Chooses the URL and the loader. With known dimensions the URL comes from QiNiuUtils given
     * the screen width and image size; without them the raw pageKey is used and height stays 0, so
     * only strip comics then take the large path. Example: in a normal comic a 900x4000 page goes
     * to loadLargeImage and a 900x1400 page to loadNormalImage.
     */
    private void loadImage(final ViewHolder viewHolder, int targetW, int targetH, final Page page, final View convertView) {
        String url;
        int height = 0;
        if (page.imageInfo != null) {
            int width = page.imageInfo.width;
            height = page.imageInfo.height;

            url = QiNiuUtils.getQiniuOptimizationImageUrl(page.pageKey, DisplayUtil.screenWidth, width, height);
        } else {
            url = page.pageKey;
        }
        //条漫或图片高度超过3000px 则采用大图加载方式
        if (!mContext.isLinearComic() && height <= 3000) {
            loadNormalImage(url, viewHolder, targetW, page, convertView);
        } else {
            loadLargeImage(url, viewHolder, targetW, page, convertView);

        }
    }

    /**
     * Hides the subsampling view and loads the bitmap into iv. On completion the row, image and
     * label are resized from the bitmap's own ratio, and missing dimensions are stored on the Page
     * so later getView calls can size the row before loading.
     */
    private void loadNormalImage(String url, final ViewHolder viewHolder, final int finalTargetW, final Page page, final View convertView) {
        //大图
        viewHolder.imgLarge.setVisibility(View.GONE);

        NetWorkHelper.getInstance().display(url, viewHolder.iv, new SimpleImageLoaderListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                //计算长度
                int height = finalTargetW * loadedImage.getHeight() / loadedImage.getWidth();
                setViewLayoutParams(viewHolder.tv, finalTargetW, height);
                setViewLayoutParams(viewHolder.iv, finalTargetW, height);
                setViewLayoutParams(convertView, finalTargetW, height);

                if (page.imageInfo == null && loadedImage != null) {
                    page.imageInfo = new ComicReadImageInfo();
                    page.imageInfo.width = loadedImage.getWidth();
                    page.imageInfo.height = loadedImage.getHeight();
                }
                if (loadedImage != null) {
                    viewHolder.iv.setImageBitmap(loadedImage);
                    viewHolder.iv.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.iv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Keeps full resolution with no scaling and uses RGB_565, two bytes per pixel instead of four,
     * with memory and disk caching.
     */
    private DisplayImageOptions getLargeDisplayImageOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        return options;
    }

    /**
     * Hides iv and uses the image loader to fetch the bitmap; on completion the row and label are
     * resized, the bitmap is written to a file through GZBitmapUtils, and the file path is handed
     * to the subsampling view, which is shown with the activity's extra touch listener. If saving
     * returns null, setImage is skipped but the view is still made visible.
     */
    private void loadLargeImage(String url, final ViewHolder viewHolder, final int finalTargetW, final Page page, final View convertView) {
        //大图
        viewHolder.iv.setVisibility(View.GONE);

        DisplayImageOptions options = getLargeDisplayImageOptions();

        ImageLoader.getInstance().displayImage(url, viewHolder.iv, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                int mHeight = finalTargetW * loadedImage.getHeight() / loadedImage.getWidth();

                setViewLayoutParams(viewHolder.tv, finalTargetW, mHeight);
                setViewLayoutParams(convertView, finalTargetW, mHeight);

                if (page.imageInfo == null && loadedImage != null) {
                    page.imageInfo = new ComicReadImageInfo();
                    page.imageInfo.width = loadedImage.getWidth();
                    page.imageInfo.height = loadedImage.getHeight();
                }
                if (loadedImage != null) {
                    File largeImageFile = GZBitmapUtils.saveBitmap(mContext.getApplicationContext(), imageUri, loadedImage, 100, true);
                    if (largeImageFile != null) {
                        viewHolder.imgLarge.setImage(ImageSource.uri(largeImageFile.getAbsolutePath()));
                    }
                    viewHolder.imgLarge.setVisibility(View.VISIBLE);
                    viewHolder.imgLarge.setOnExtraTouchListener(mContext.getOnExtraTouchListener());
                } else {
                    viewHolder.imgLarge.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Updates the remembered collect button from a string flag: "true" in any letter case shows
     * the collected state, any other value the not-collected state, and nothing happens before the
     * end page has set favoritesTextView.
     */
    public void favoritesCallBack(String isFavorite) {
        if (null != favoritesTextView) {
            if (isFavorite.equalsIgnoreCase("true")) {
                favoritesTextView.setSelected(true);
                favoritesTextView.setText(R.string.toast_cancel_collection);
            } else {
                favoritesTextView.setSelected(false);
                favoritesTextView.setText(R.string.click_collect);
            }
        }
    }
}
