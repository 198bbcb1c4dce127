/*
 * Turns a list of page entries into pager fragments for reading one book. Content pages (type 0)
 * become text fragments that carry the text slice, book, font size, theme, page number and gesture
 * detector. Types 1 and 2 become chapter-ad and end-of-book fragments. updateData replaces the
 * list and notifies. getItemPosition returns POSITION_NONE, so every notify rebuilds the
 * fragments, and that is how font and theme changes reach the pages. setPrimaryItem records the
 * fragment on screen so getCurrentContent can report what is shown.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.GestureDetector;
import android.view.ViewGroup;

import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.novel.EBookBean;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.novel.NovelPage;
import com.fenvitec.boluofan.newbean.novel.NovelPageBean;
import com.fenvitec.boluofan.newbean.novel.TextThemeBean;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.fragment.novel.revision.ChapterADPageFragment;
import com.fenvitec.boluofan.ui.fragment.novel.revision.ItemNovelReadFragment;
import com.fenvitec.boluofan.ui.fragment.novel.revision.NovelEndPageFragment;

import java.util.ArrayList;
import java.util.List;

public class NovelReadAdapter extends FragmentStatePagerAdapter {
    /**
     * Read only when a content fragment is built, so a new value from setFontSize or setTheme
     * shows only after the fragments are rebuilt.
     */
    private Float mFontSize = TextThemeBean.DEFAULT_FONT_SIZE;
    private EBookBean mEBookBean = null;
    private CharSequence mContent = null;
    /**
     * Single source for getCount, getItem and the lookup methods; updateData replaces its contents
     * in place rather than swapping the list.
     */
    final List<NovelPageBean> mNovelPageBeens = new ArrayList<NovelPageBean>();
    private TextThemeBean mTextThemeBean = null;
    private Context mContext = null;
    private Fragment mCurrentFragment = null;
    private GestureDetector mGestureDetector = null;
    /**
     * Overwritten by every getPage call, so it holds the type of the page built last, not
     * necessarily the one on screen; 0 after the null-entry fallback.
     */
    public int pageType ;

    /**
     * Context, book and initial content are kept only when both context and book are non-null;
     * otherwise all three stay null.
     */
    public NovelReadAdapter(Context context, EBookBean ebookbean, FragmentManager fm) {
        super(fm);
        if (context != null && ebookbean != null) {
            this.mContext = context;
            this.mEBookBean = ebookbean;
            this.mContent = mEBookBean.getContent();
        }
    }

    public void setContent(CharSequence mContent) {
        this.mContent = mContent;
    }


    public CharSequence getContent() {
        return mContent;
    }




    public void setEBookBean(EBookBean mEBookBean) {
        this.mEBookBean = mEBookBean;
    }

    /**
     * Returns the start character offset of a content page. An empty list, a non-content page, or
     * any exception such as an out-of-range index yields 0; the exception is logged and printed.
     */
    public int getFirstCharacterIndex(int currentSelectIndex){
        int i = 0;
        int mCount = mNovelPageBeens.size();
        if(mCount == 0){
            return 0;
        }else{
            try {
                int pageType = mNovelPageBeens.get(currentSelectIndex).getPageType();
                if(pageType == 0){
                    i = mNovelPageBeens.get(currentSelectIndex).getNovelPage().pageStartOffset;
                    return i ;
                }else{
                    return  i ;
                }
            }catch (Exception e){
                GZUtils.outPrintln("getFirstCharacterIndex方法异常!!!");
                e.printStackTrace();
            }

        }
        return i ;
    }

    public void setGestureDetector(GestureDetector gestureDetector){
        this.mGestureDetector=gestureDetector;
    }

    @Override
    public Fragment getItem(int position) {
        return getPage(position);
    }


    // Page types: 0 = content page, 1 = chapter ad page, 2 = novel end page
    public Fragment getPage(int position) {
        // A null entry falls through to a content fragment with empty text.
        if(null!=mNovelPageBeens.get(position)){
            NovelPageBean pageBean = mNovelPageBeens.get(position);
            pageType = pageBean.getPageType();
            if (pageBean.getPageType() == 0) {
                return getReadPage(position, pageBean.getNovelPage());
            } else if (pageBean.getPageType() == 2) {
                return getNovelEndPage(pageBean.getNovel(), pageBean.getBookEndADPage());
            }else if(pageBean.getPageType() == 1){
                // Stores the current time in shared preferences each time an ad-page fragment is
                // created.
                SharePrefUtil.saveLong(mContext,"chater_ad_show_time_millis",System.currentTimeMillis());
                return getChapterADPage(pageBean.getChapterADPage());
            }
        }
        // Reached for a null entry or an unknown page type.
        pageType = 0;
        return getReadPage(position, null);
    }

    /**
     * A null page gives empty text. The page total excludes a trailing ad or end page. With 11
     * entries ending in an end page, the total is 10, and position 3 gets PageNumInfo(3, 10). A
     * position above that total is clamped to it.
     */
    public ItemNovelReadFragment getReadPage(int position, NovelPage novelPage) {
        CharSequence text = "";
        if(null != novelPage){
            text = novelPage.pageContect;
        }
        ItemNovelReadFragment instance = new ItemNovelReadFragment();
        instance.setContent(text);
        instance.setEBookBean(mEBookBean);
        instance.setFontSize(mFontSize);
        instance.setTextThemeBean(mTextThemeBean);
        int fragmentCount = getCount();

        if (containsAdOrFinish()) {
            fragmentCount--;
        }
        if (position > fragmentCount){
            position = fragmentCount;
        }
        ItemNovelReadFragment.PageNumInfo pageNumInfo = instance.new PageNumInfo(position, fragmentCount);
        instance.setPageNumInfo(pageNumInfo);
        instance.setGestureDetector(mGestureDetector);
        return instance;
    }



    /**
     * The ad travels to the fragment only through the bundle under the "chapter_ad_page" key.
     */
    public Fragment getChapterADPage(BookAD chapterBookAD) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapter_ad_page",chapterBookAD);
        fragment = ChapterADPageFragment.newInstance(bundle);
        return fragment;
    }

    /**
     * With a null novel the bundle stays empty and the ad is dropped as well.
     */
    public Fragment getNovelEndPage(Novel novel, BookAD ad) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        if (novel != null) {
            bundle.putSerializable("novel", novel);
            bundle.putSerializable("novel_end_page_ad", ad);
        }
        fragment = NovelEndPageFragment.newInstance(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNovelPageBeens.size();
    }

    /**
     * A null list is ignored and the old pages stay. An empty list clears every page.
     */
    public void updateData(List<NovelPageBean> lists) {
        if (lists != null) {
            mNovelPageBeens.clear();
            mNovelPageBeens.addAll(lists);
            notifyDataSetChanged();
        }
    }

    /**
     * With refresh false, the size waits for the next notifyDataSetChanged to reach the pages.
     */
    public void setFontSize(float fontSize, boolean refresh) {
        this.mFontSize = fontSize;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * The theme's font size replaces any size set through setFontSize. A null theme is ignored
     * entirely, including the refresh.
     */
    public void setTheme(TextThemeBean textThemeBean, boolean refresh) {
        if (textThemeBean != null) {
            mTextThemeBean = textThemeBean;
            this.mFontSize = mTextThemeBean.getFontSize();
            if (refresh) {
                notifyDataSetChanged();
            }
        }

    }

    public float getFontSize() {
        return mFontSize;
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and recreate every fragment on each
     * notifyDataSetChanged, so new data, font and theme reach pages already built.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Any other fragment type leaves the previously recorded fragment in place.
        if (object instanceof ItemNovelReadFragment) {
            mCurrentFragment = (ItemNovelReadFragment) object;
        } else if (object instanceof ChapterADPageFragment) {
            mCurrentFragment = (ChapterADPageFragment) object;
        } else if (object instanceof NovelEndPageFragment) {
            mCurrentFragment = (NovelEndPageFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * True only when the last entry is non-null and not a content page; getReadPage uses this to
     * leave that page out of the page total.
     */
    public boolean containsAdOrFinish() {
        boolean isPresent = false;
        if (!GZUtils.isEmptyCollection(mNovelPageBeens)) {
            int count = mNovelPageBeens.size();
            NovelPageBean pageBean = mNovelPageBeens.get(count - 1);
            if (pageBean != null && pageBean.getPageType() != 0) {
                isPresent = true;
            } else {
                isPresent = false;
            }
        } else {
            isPresent = false;
        }
        return isPresent;
    }

    /**
     * Same test for one index. An out-of-range index is printed and gives false.
     */
    public boolean isAdOrFinish(int index) {
        boolean isPresent = false;
        if (!GZUtils.isEmptyCollection(mNovelPageBeens)) {
            try {
                NovelPageBean pageBean = mNovelPageBeens.get(index);
                if (pageBean != null && pageBean.getPageType() != 0) {
                    isPresent = true;
                } else {
                    isPresent = false;
                }
            } catch (IndexOutOfBoundsException e) {

                e.printStackTrace();
            }

        }
        return isPresent;
    }

    /**
     * Content fragments report their text; ad and end fragments report fixed labels, and no
     * current fragment gives empty text.
     */
    public CharSequence getCurrentContent() {
        if (null == mCurrentFragment) {
            return "";
        } else if (mCurrentFragment instanceof ItemNovelReadFragment) {
            return ((ItemNovelReadFragment) mCurrentFragment).getContent();
        } else if (mCurrentFragment instanceof ChapterADPageFragment) {
            return "章节广告";
        } else if (mCurrentFragment instanceof NovelEndPageFragment) {
            return "小说结束页";
        } else {
            return "";
        }
    }

    /**
     * Offsets come only from content pages with a NovelPage, in list order. Ad or end pages are
     * skipped, so an index here can differ from the pager position.
     */
    public List<Integer> getListOffset(){
        List<Integer> listOffsets = new ArrayList<Integer>();
        int size = mNovelPageBeens.size();
        for(int i = 0 ; i<size ; i++){
            NovelPageBean novelPageBean = mNovelPageBeens.get(i);
            if(novelPageBean.getPageType() == 0){
                if(novelPageBean.getNovelPage() != null){
                    int pageStartOffset = novelPageBean.getNovelPage().pageStartOffset;
                    listOffsets.add(pageStartOffset);
                }
            }
        }

        return listOffsets;
    }
}
