/*
 * Feeds a ViewPager with comic reading pages, kept in two shared structures: a per-chapter map of
 * page lists and one flat list of their pages, sorted by chapter and page number. Callers load
 * chapters through setCount or insertOrReplaceData. These stamp each page with its chapter's
 * chapterIndex from the chapters list, append it to the flat list, re-sort with the comparator for
 * the current reading direction and notify the pager. setHanderMode flips that order and mirrors
 * the current position. instantiateItem turns each page into a view chosen by its md5 marker, and
 * the getters translate a pager position back into chapter and page numbers.
 */
package com.fenvitec.boluofan.views.imageview;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Page;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.boluofan.support.helper.DataStatisticsHelper;
import com.fenvitec.boluofan.support.listener.comic.ComicTouchListener;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.boluofan.ui.provider.ComicChapterADPageProviderPort;
import com.fenvitec.boluofan.ui.provider.ComicChapterPayPageProvider;
import com.fenvitec.boluofan.ui.provider.ComicEndPageProviderPort;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.MLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.xindaoapp.share.ShareSuccess;
import com.xindaoapp.share.UmShareDiaglogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PageReadAdapter extends PagerAdapter {
    private ComicTouchListener comicTouchListener;
    private static final int QQ_FRIEND_SHARE = 100;
    private static final int WX_FRIEND_SHARE = 101;
    private static final int WX_SHARE = 102;
    private static final int QQ_ZONE_SHARE = 103;
    private static final int WEIBO_SHARE = 104;
    /**
     * Both comparators hold no state, so one shared instance of each serves every sort.
     */
    private static final RightHanderIndexComparator RIGHT_HANDER_INDEX_COMPARATOR = new
            RightHanderIndexComparator();
    private static final LeftHanderIndexComparator LEFT_HANDER_INDEX_COMPARATOR = new
            LeftHanderIndexComparator();
    private ReadingActivity mContext;
    private ViewPager viewPager;
    private String sid;
    /**
     * Flat list the pager indexes by position; removeAll takes a chapter's pages out of it using
     * the list stored for that chapter in chapterDataList.
     */
    private LinkedList<Page> pageList;
    /**
     * Chapter id to that chapter's pages; containsKey on this map is how setCount recognises an
     * already loaded chapter.
     */
    private HashMap<String /*chapterId*/, List<Page>> chapterDataList;
    /**
     * Chapter metadata used to look up chapterIndex and a chapter's 1-based number. It is replaced
     * wholesale by setChapters, so pages stamped before the replacement keep their old
     * chapterIndex.
     */
    private List<Chapter> chapters;
    /**
     * True sorts pages ascending, with the first chapter's first page at position 0; false sorts
     * them in exactly the reverse order.
     */
    private boolean isRightHanderModeFlag = true;
    private static final String TAG = PageReadAdapter.class.getSimpleName();

    /**
     * Collect button of the end page, kept so favoritesCallBack can update it; destroyItem drops
     * it when a non-image page view goes away.
     */
    private TextView favoritesTextView;

    public PageReadAdapter(ReadingActivity mContext,ViewPager viewPager,String sid) {
        pageList = new LinkedList<Page>();
        chapterDataList = new HashMap<String, List<Page>>();

        chapters = new ArrayList<Chapter>();
        this.mContext = mContext;
        this.viewPager = viewPager;
        this.sid=sid;
    }

    public ComicTouchListener getComicTouchListener() {
        return comicTouchListener;
    }

    public void setComicTouchListener(ComicTouchListener comicTouchListener) {
        this.comicTouchListener = comicTouchListener;
    }

    /**
     * Reports 0 for an empty list, and getCount returns this value directly.
     */
    public int getListSize() {
        if (GZUtils.isEmptyCollection(pageList)) {
            return 0;
        } else {
            return pageList.size();
        }
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * Linear search by chapterId. The catch covers a chapter whose chapterId is null, which is
     * skipped rather than ending the search. Returns null for a null page, an empty chapter list
     * or no match.
     */
    public Chapter getChapterForPage(Page page) {
        if (page == null || GZUtils.isEmptyCollection(chapters)) {
            return null;
        } else {
            for (Chapter chapter : chapters) {
                if (null != chapter) {
                    try {
                        if (chapter.chapterId.equals(page.chapterId)) {
                            return chapter;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Removes the chapter from both structures but does not call notifyDataSetChanged, so the
     * caller must notify before the pager reads the new count. Any exception is printed; for an id
     * that was never loaded, both structures stay as they were.
     */
    public void removeChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        try {
            List<Page> removeListPage = chapterDataList.get(chapterId);
            chapterDataList.remove(chapterId);
            pageList.removeAll(removeListPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeAllChargeChapter() {
        if (GZUtils.isEmptyMap(chapterDataList)) {
            return;
        }

        try {
            final Set<String> keySet = chapterDataList.keySet();
            // Ids are gathered first and removed in a second loop, since removing from the map
            // while iterating its key set would make the iterator throw
            // ConcurrentModificationException.
            final List<String> removeKeyArray = new ArrayList<String>(keySet.size());

            for (String keyChapterId : keySet) {
                // isCharge on the activity decides which chapters are dropped from both the map
                // and the flat list.
                if (null != keyChapterId && mContext.isCharge(keyChapterId)) {
                    removeKeyArray.add(keyChapterId);
                }
            }

            if (!GZUtils.isEmptyCollection(removeKeyArray)) {
                for (String keyChapterId : removeKeyArray) {
                    List<Page> removeListPage = chapterDataList.get(keyChapterId);
                    chapterDataList.remove(keyChapterId);
                    pageList.removeAll(removeListPage);
                }

                // The pager is notified only when at least one chapter was removed.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a chapter only the first time its id is seen; a repeated id is ignored, whereas
     * insertOrReplaceData swaps the old pages out. Each page gets the chapterIndex of the chapters
     * entry with the same id, or keeps its own value if none matches. The whole flat list is then
     * re-sorted.
     */
    public void setCount(String chapterId, List<Page> pages) {
        if (!chapterDataList.containsKey(chapterId)) {
              //为每一页设置所属章节的chapterIndex
            for (int i = 0; i < pages.size(); i++) {
                for (int j = 0; j < chapters.size(); j++) {
                    if (chapters.get(j).chapterId.equals(chapterId))
                        pages.get(i).chapterIndex=chapters.get(j).chapterIndex;
                }
            }
            chapterDataList.put(chapterId, pages);
            pageList.addAll(pages);
            // Sorting after every addAll keeps the flat list ordered whatever order chapters
            // arrive in. For example, loading chapter 3 and then chapter 2 still puts chapter 2's
            // pages first in right-hand mode.
            if(isRightHanderModeFlag) {
                Collections.sort(pageList, RIGHT_HANDER_INDEX_COMPARATOR);
                notifyDataSetChanged();
            }else {
                Collections.sort(pageList, LEFT_HANDER_INDEX_COMPARATOR);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the first chapter with a matching id, or null for an empty id or no match.
     */
    public Chapter getChapterForId(String chapterId) {
        if (!TextUtils.isEmpty(chapterId)) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                if (chapter != null) {
                    if (chapter.chapterId.equals(chapterId)) {
                        return chapter;
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Empty ids or page lists are ignored. When the chapter was loaded before, its old pages are
     * taken out of the flat list before the new list replaces them in the map, so no page appears
     * twice.
     */
    public void insertOrReplaceData(String chapterId, List<Page> pages) {
        if(TextUtils.isEmpty(chapterId)||GZUtils.isEmptyCollection(pages)){
            return;
        }
        //如果已经存在就替换
        if (chapterDataList.containsKey(chapterId)) {
            List<Page> replaceList = chapterDataList.get(chapterId);
            pageList.removeAll(replaceList);
        }
        chapterDataList.put(chapterId, pages);
        // The chapter must be present in chapters, because the lookup result is read without a
        // null check. Every new page is then stamped with its chapterIndex.
        int chapterIndex = getChapterForId(chapterId).chapterIndex;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).chapterIndex=chapterIndex;
        }
        pageList.addAll(pages);
        if(isRightHanderModeFlag){
            Collections.sort(pageList, RIGHT_HANDER_INDEX_COMPARATOR);
        }else{
            Collections.sort(pageList, LEFT_HANDER_INDEX_COMPARATOR);
        }
        notifyDataSetChanged();
    }
    /**
     * Re-sorts in the current direction and notifies; methods that change pageList without
     * notifying rely on a call like this one.
     */
    public void sortPageList(){
        if(isRightHanderModeFlag){
            Collections.sort(pageList, RIGHT_HANDER_INDEX_COMPARATOR);
            notifyDataSetChanged();
        }else{
            Collections.sort(pageList, LEFT_HANDER_INDEX_COMPARATOR);
            notifyDataSetChanged();
        }

    }

    /**
     * Empties only the flat list and does not notify the pager. The chapter map keeps its entries,
     * so setCount still skips those chapters until they are removed from the map.
     */
    public void clearPages() {
        pageList.clear();
    }
    /**
     * Returns the live list, so changes made through it bypass sorting and notification.
     */
    public List<Page> getAllPages(){
        return  pageList;
    }

    /**
     * The given position matters only briefly: sortPageList reorders the whole list, so the page
     * ends up where its chapterIndex and pageIndex place it. Every page is then logged.
     */
    public void addPage(int position, Page data) {
        pageList.add(position, data);
        sortPageList();
        for (int i = 0; i <pageList.size() ; i++) {
            Page temp = pageList.get(i);
            MLog.e(TAG,"chapterIndex:"+temp.chapterIndex+", pageIndex:"+temp.pageIndex);
        }
    }

    /**
     * Replaces the chapter map without touching the flat list, so the caller must keep the two
     * consistent.
     */
    public void setMaps(HashMap<String, List<Page>> maps) {
        chapterDataList.clear();
        chapterDataList.putAll(maps);
    }

    /**
     * Unlike getPage, an out-of-range position throws here.
     */
    public Page getCurrentPage(int position) {
        return pageList.get(position);
    }

    /**
     * Returns null for an out-of-range position, after logging the error.
     */
    public Page getPage(int position) {
        Page page=null;
        try {
             page = pageList.get(position);
        } catch (IndexOutOfBoundsException e) {
            //应该不会出现数组越界异常
            GZUtils.outPrintln("获取漫画page下标越界异常！！！");
            e.printStackTrace();
        }
        return page;
    }

    /**
     * Replaces the flat list with the given pages, sorted for the current direction; the chapter
     * map is left unchanged.
     */
    public void setAllResult(List<Page> pages) {
        pageList.clear();
        pageList.addAll(pages);
        if(isRightHanderModeFlag) {
            Collections.sort(pageList, RIGHT_HANDER_INDEX_COMPARATOR);
        }else {
            Collections.sort(pageList, LEFT_HANDER_INDEX_COMPARATOR);
        }
        notifyDataSetChanged();
    }

    public HashMap<String, List<Page>> getChapterDataList() {
        return this.chapterDataList;
    }

    /**
     * 获取chapter信息
     * @param position
     * @return [0] 章节数,[1] 在章节中的page,[2] 章节总共图片数.
     */
    public int[] getChapterAndIndexAndCount(int position) {
        int[] index = new int[3];
        try {
            Page page = pageList.get(position);
            // The chapter number is the 1-based position of the page's chapter in chapters, left
            // at 0 when no chapter matches. Example: with chapters A, B, C and a page of B with
            // pageIndex "4" in a chapter holding 12 pages, the result is {2, 4, 12}.
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).chapterId.equals(page.chapterId)) {
                    index[0] = i + 1;
                }
            }
            // A pageIndex that is not a number, or a bad position, lands in the catch, which
            // reports the error and answers {1, 1, 1}.
            index[1] = Integer.valueOf(page.pageIndex);

            List<Page> pages = chapterDataList.get(page.chapterId);
            index[2] = pages == null ? 0 : pages.size();
        } catch (Exception e) {
            index[2] = 1;
            index[1] = 1;
            index[0] = 1;
            CrashHelper.repportError(e);
        }
        return index;
    }

    private boolean isReadPage(Page page) {
        return page == null || !("LAST_PAGE_MD5".equals(page.md5)) && !("CHAPTER_AD_PAGE_MD5".equals(page.md5));
    }

    /**
     * Fills the same three numbers as getChapterAndIndexAndCount, starting from {1, 1, 1}, and
     * also records the page's chapterId. On any exception the numbers fall back to 1 and chapterId
     * is null, and nothing is reported.
     */
    public DataStatisticsHelper.StatisticsHelperModel getStatisticsHelperModel(int position) {
        final int[] index = new int[3];
        final DataStatisticsHelper.StatisticsHelperModel statisticsHelperModel = new DataStatisticsHelper.StatisticsHelperModel();
        try {
            index[2] = 1;
            index[1] = 1;
            index[0] = 1;
            Page page = pageList.get(position);
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).chapterId.equals(page.chapterId)) {
                    index[0] = i + 1;
                }
            }
            index[1] = Integer.valueOf(page.pageIndex);
            List<Page> pages = chapterDataList.get(page.chapterId);
            index[2] = pages == null ? 0 : pages.size();
            statisticsHelperModel.chapterId = page.chapterId;
        } catch (Exception e) {
            index[2] = 1;
            index[1] = 1;
            index[0] = 1;
            statisticsHelperModel.chapterId = null;
            statisticsHelperModel.chapterId=null;
        }

        statisticsHelperModel.intArray=index;
        return statisticsHelperModel;
    }



    /**
     * 获取当前的章节信息， 以及位置 。
     *
     * @param position
     * @return [0] 章节中图片总数,[1] 当前章节第一张图片在列表中的位置
     */
    public int[] getBeforeChapterSize(int position) {
        // Returns {0, 0, 0} for an empty list, a position past the end or a chapter with no entry
        // in the map. Otherwise [0] is the chapter's page count from the map and [1] is the first
        // list position holding a page of that chapter. Example in right-hand mode: with chapter 1
        // at positions 0 to 4 and chapter 2 at 5 to 12, position 7 gives {8, 5}. In left-hand mode
        // that first position holds the chapter's highest page number.
        if (pageList.size() == 0 || position >= pageList.size()) {
            return new int[]{0, 0, 0};
        } else {
            String chapterId = pageList.get(position).chapterId;
            int[] is = new int[2];
            if (chapterDataList.get(chapterId) == null)
                return new int[]{0, 0, 0};
            is[0] = chapterDataList.get(chapterId).size();

            for (int i = 0; i < pageList.size(); i++) {
                if (pageList.get(i).chapterId.equals(chapterId)) {
                    is[1] = i;
                    return is;
                }
            }
            return new int[]{0, 0, 0};
        }
    }

    /**
     * Returns "" when the page's chapter is not in chapters; a position outside the list throws.
     */
    public String getCurrentChapterId(int position) {
        String s = "";
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).chapterId.equals(pageList.get(position).chapterId)) {
                s = chapters.get(i).chapterId;
                break;
            }
        }
        return s;
    }

    public List<Page> getPages(String chapterId) {
        return chapterDataList.get(chapterId);
    }

    /**
     * Returns the first position whose page has this pageId, and 0 when none does, so a miss looks
     * the same as the first page.
     */
    public int getPagePosition(String pageId) {
        for (int i = 0; i < pageList.size(); i++) {
            Page page = pageList.get(i);
            if (page.pageId.equals(pageId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Compares pageIndex and chapterId as strings, so "04" does not match "4"; a miss again
     * returns 0.
     */
    public int getPagePosition(String pageIndex, String chapterId) {
        int pageSize = pageList.size();
        for (int i = 0; i < pageSize; i++) {
            Page p = pageList.get(i);
            if (p.pageIndex.equals(pageIndex) && p.chapterId.equals(chapterId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every item on each notifyDataSetChanged.
     * This is needed because sorting and inserting chapters move pages to new positions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        int size = getListSize();
        return size;
    }

    /**
     * Does nothing when the direction is unchanged. The two comparators give exactly reverse
     * orders, so the page at oldIndex moves to getCount() - oldIndex - 1. For example, with 10
     * pages position 2 becomes 7, and setCurrentItem without animation keeps the reader on the
     * same page.
     */
    public void setHanderMode(boolean isRightHanderModeFlag) {
        if (this.isRightHanderModeFlag != isRightHanderModeFlag) {
            this.isRightHanderModeFlag = isRightHanderModeFlag;
            int oldIndex = viewPager.getCurrentItem();
            if (isRightHanderModeFlag) {
                Collections.sort(pageList, RIGHT_HANDER_INDEX_COMPARATOR);
            } else {
                Collections.sort(pageList, LEFT_HANDER_INDEX_COMPARATOR);
            }
            notifyDataSetChanged();
            viewPager.setCurrentItem(getCount() - oldIndex - 1, false);
        }
    }

    /**
     * instantiateItem returns the page view itself as the key, so a view matches only its own
     * object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Page page = pageList.get(position);
        if (mContext.book != null && page != null && page.md5 != null && page.md5.equals("LAST_PAGE_MD5")) {
            BookAD bookAD = mContext.bookADsMap.get(page.chapterId);
            ComicEndPageProviderPort pageProviderLand = new ComicEndPageProviderPort(mContext, mContext.book, bookAD);
            View view = pageProviderLand.getView(container);
            container.addView(view);
            return view;
        } else if (page != null && "CHAPTER_BUY_PAGE_MD5".equals(page.md5)) {
            ComicChapterPayPageProvider payPageProvider = new
                    ComicChapterPayPageProvider(mContext,
                    mContext.book, page, getChapterForPage(page), comicTouchListener);
            final View view = payPageProvider.getView(container);
            container.addView(view);
            return view;
        } else if (page != null && page.md5 != null && page.md5.equals("CHAPTER_AD_PAGE_MD5")) {
            BookAD bookAD = mContext.bookADsMap.get(page.chapterId);
            ComicChapterADPageProviderPort pageProviderLand = new ComicChapterADPageProviderPort(mContext,
                    comicTouchListener, bookAD);
            View view = pageProviderLand.getView(container);
            container.addView(view);
            return view;
        } else {
            ComicImageViewLayout comicImageViewLayout = new ComicImageViewLayout(mContext);
            comicImageViewLayout.setComicTouchListener(comicTouchListener);
            // The Page is both set as the tag and handed to the layout, so code holding only the
            // view can get back to the page.
            comicImageViewLayout.setTag(page);
            comicImageViewLayout.setPage(page);

            container.addView(comicImageViewLayout);
            return comicImageViewLayout;
        }
    }

    /**
     * Updates the held collect button only while an end page holds it; "true", in any letter case,
     * shows the collected state and anything else the uncollected one.
     */
    public void favoritesCallBack(String value){
        if (favoritesTextView!=null){
            if (value.equalsIgnoreCase("true")){
                favoritesTextView.setSelected(true);
                favoritesTextView.setText(R.string.toast_cancel_collection);
            }else{
                favoritesTextView.setSelected(false);
                favoritesTextView.setText(R.string.click_collect);
            }
        }
    }
    /**
     * Holds the end page's controls, bound by resource id through ButterKnife.inject in the
     * constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.back_tv)
        TextView backTv;
        @InjectView(R.id.cover_iv)
        ImageView coverIv;
        @InjectView(R.id.bookname_tv)
        TextView nameTv;
        @InjectView(R.id.author_tv)
        TextView authorTv;
        @InjectView(R.id.comment_tv)
        TextView commentTv;
        @InjectView(R.id.collect_tv)
        TextView collectTv;
        @InjectView(R.id.qq_friend_tv)
        TextView qqFriendTv;
        @InjectView(R.id.friend_zone_tv)
        TextView friendZoneTv;
        @InjectView(R.id.we_chat_tv)
        TextView weChatTv;
        @InjectView(R.id.qq_zone_tv)
        TextView qqZoneTv;
        @InjectView(R.id.micro_blog_tv)
        TextView microBlogTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }



    private void initComicInfo(final ReadingActivity activity, ViewHolder viewHolder) {
        if (activity == null || activity.book == null) {
            return;
        }
        if (!TextUtils.isEmpty(activity.book.coverKey)) {
            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, viewHolder.coverIv);
        }
        if (!TextUtils.isEmpty(activity.book.bookName)) {
            viewHolder.nameTv.setText(activity.book.bookName);
        }
        if (!TextUtils.isEmpty(activity.book.authorName)) {
            viewHolder.authorTv.setText(String.format(mContext.getString(R.string.author), activity.book.authorName));
        }
        if (activity.book.favorite) {
            viewHolder.collectTv.setSelected(true);
            viewHolder.collectTv.setText(R.string.toast_cancel_collection);

        } else {
            viewHolder.collectTv.setSelected(false);
            viewHolder.collectTv.setText(R.string.click_collect);

        }
        favoritesTextView= viewHolder.collectTv;
        initEvent(activity, viewHolder);
    }

    private void initEvent(final ReadingActivity activity, ViewHolder viewHolder) {
        viewHolder.backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {

            MobclickAgent.onEvent(mContext,"comicEndpage_ReturnHomepage");

                    activity.onBackPressed();

                }
            }
        });
        viewHolder.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到评论界面
            MobclickAgent.onEvent(mContext,"comicEndpage_Comment");
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("COMMENT_ID", activity.book.bookId);
                intent.putExtra("COMMENT_TITLE", activity.book.bookName);
                intent.putExtra("COMMENT_TYPE", "CARTOON");
                mContext.startActivity(intent);
            }
        });
        viewHolder.collectTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                if( !  ConstantValue.UserInfos.isLogged() ){
                    activity.toggleCollectStateNoLogin();
                }else {
                    if(ConstantValue.UserInfos.isLogged(mContext)){
                        if (activity.book.favorite){
                            activity.cancelFavorite();
                        }else {
                            activity.addFavorites();

                    MobclickAgent.onEvent(mContext,"ComicEndpage_collect");

                        }
                    }
                }
            }
        });
    }

    private void initView(ViewHolder viewHolder) {
        viewHolder.qqFriendTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(mContext, QQ_FRIEND_SHARE);
            }
        });
        viewHolder.qqZoneTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(mContext, QQ_ZONE_SHARE);
            }
        });
        viewHolder.weChatTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(mContext, WX_SHARE);
            }
        });
        viewHolder.friendZoneTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(mContext, WX_FRIEND_SHARE);
            }
        });
        viewHolder.microBlogTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                shareComic(mContext, WEIBO_SHARE);
            }
        });
    }

    private void shareComic(final ReadingActivity activity, int type) {
        if (activity == null || activity.book == null) {
            return;
        }
        final String shareContent = String.format(mContext.getResources().getString(R.string.text_share_book), activity.book.bookName, activity.book.authorName);
        String shareUrl = ConstantValue.ConfigInfo.SHARE_COMIC_KEY + activity.book.bookId;

        UmShareDiaglogHelper.getInstance().setShareSuccess(new ShareSuccess() {
            @Override
            public void success(String s) {
                ApiImpl.getInstance().addShare(ConstantValue.UserInfos.getUserId(), activity.book.bookId, "CARTOON", shareContent, s, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel responce) {
                        super.onSuccess(responce);
                    }
                });
            }
        });

        switch (type) {
            case WEIBO_SHARE:
                MobclickAgent.onEvent(mContext,"comicEndpage_ShareTo");
                UmShareDiaglogHelper.getInstance().shareToSina(mContext, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                break;
            case QQ_FRIEND_SHARE:
                MobclickAgent.onEvent(mContext,"comicEndpage_ShareTo");
                UmShareDiaglogHelper.getInstance().shareToQQFriend(mContext, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                break;
            case WX_FRIEND_SHARE:
                MobclickAgent.onEvent(mContext,"comicEndpage_ShareTo");
                UmShareDiaglogHelper.getInstance().shareToFriend(mContext, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                break;
            case QQ_ZONE_SHARE:
                MobclickAgent.onEvent(mContext,"comicEndpage_ShareTo");
                UmShareDiaglogHelper.getInstance().shareToQZONE(mContext, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                break;
            case WX_SHARE:
                MobclickAgent.onEvent(mContext,"comicEndpage_ShareTo");
                UmShareDiaglogHelper.getInstance().shareToWx(mContext, shareContent, mContext.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + activity.book.coverKey, R.drawable.ic_launcher);
                break;
            default:
                break;
        }

    }

    /**
     * For image pages the pending load into their ImageView is cancelled, so a late download does
     * not fill a detached view. Any other page type clears favoritesTextView, so favoritesCallBack
     * stops updating a removed button.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(object instanceof  ComicImageViewLayout) {
            ComicImageViewLayout view = (ComicImageViewLayout) object;
            ImageLoader.getInstance().cancelDisplayTask(view.getImageView());
        }else {
            favoritesTextView=null;
        }
        container.removeView((View) object);
    }


    /**
     * Orders pages by chapterIndex, then by pageIndex parsed as an integer, both ascending;
     * parsing puts page "10" after page "2". Two pages of the same chapter compare as equal when
     * either pageIndex does not parse.
     */
    private static class RightHanderIndexComparator implements Comparator<Page> {
        @Override
        public int compare(Page lhs, Page rhs) {
            if (lhs.chapterIndex < rhs.chapterIndex) {
                return -1;
            } else if (lhs.chapterIndex > rhs.chapterIndex) {
                return 1;
            } else {
                try {
                    int leftPageIndex = Integer.valueOf(lhs.pageIndex);
                    int rightPageIndex = Integer.valueOf(rhs.pageIndex);
                    if (leftPageIndex > rightPageIndex) {
                        return 1;
                    } else if (leftPageIndex < rightPageIndex) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }
    }

    /**
     * Gives exactly the reverse of RightHanderIndexComparator for every pair, which setHanderMode
     * relies on to mirror the current position.
     */
    private static class LeftHanderIndexComparator implements Comparator<Page> {
        @Override
        public int compare(Page lhs, Page rhs) {
            if (lhs.chapterIndex < rhs.chapterIndex) {
                return 1;
            } else if (lhs.chapterIndex > rhs.chapterIndex) {
                return -1;
            } else {
                try {
                    int leftPageIndex = Integer.valueOf(lhs.pageIndex);
                    int rightPageIndex = Integer.valueOf(rhs.pageIndex);
                    if (leftPageIndex > rightPageIndex) {
                        return -1;
                    } else if (leftPageIndex < rightPageIndex) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }
    }


}
