/*
 * Lays the pages of several chapters end to end in one pager, with each chapter supplied by a
 * NovelReadFactory and one blank page at each end. setCount stores each factory with the
 * cumulative, exclusive end position of its pages. getItem and the chapter lookups scan for the
 * first entry whose end position exceeds the given position, then turn that position into a page
 * index inside the factory. Each fragment created is added to the caller's observerList and
 * removed again in destroyItem, so that list follows the live fragments.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.fenvitec.boluofan.support.NovelReadFactory;
import com.fenvitec.boluofan.ui.fragment.novel.NovelReadFragment;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class NovelReadListStateAdapter extends FragmentStatePagerAdapter {

    /**
     * Ordered by ascending end position, which the first-match scans depend on.
     */
    private List<KeyValue> indexList = new ArrayList<KeyValue>();
    private int itemCount = 0;
    private List<NovelReadFragment> observerList;
    private NovelTouchListener novelTouchListener;

    /**
     * Passed only to middle-page fragments; the two blank edge pages get no listener.
     */
    public static interface NovelTouchListener {
        void nextPage(int x, boolean isvertical, int height);

        void prePage(int x, boolean isvertical, int height);

        void showMenu();
    }

    public NovelReadListStateAdapter(Context context, List<NovelReadFragment> observerList, FragmentManager fm) {
        super(fm);
        this.observerList = observerList;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Edge pages and positions past the last chapter give 0.
     */
    public int getCurrentChapterPosition(int currentPosition) {
        if(currentPosition == 0 || currentPosition == itemCount - 1) return 0;
        int size = indexList.size();
        for (int i = 0; i < size; i++) {
            KeyValue value = indexList.get(i);
            if (currentPosition < value.index) {
                return value.factory.getChapterPosition();
            }
        }
        return 0;
    }

    /**
     * result[0] is the chapter position and result[1] is the page inside it. With chapters of 5
     * and 3 pages, the entries are (6, first) and (9, second). Position 7 matches the second
     * entry, giving 3 - 9 + 7 = 1; position 1 gives 5 - 6 + 1 = 0.
     */
    public int[] getChapterPositionAndIndex(int currentPosition) {
        int[] result = {0, 0};

        if(currentPosition == 0 || currentPosition == itemCount - 1) return result;

        int size = indexList.size();

        for (int i = 0; i < size; i++) {
            KeyValue value = indexList.get(i);
            if (currentPosition < value.index) {
                result[0] = value.factory.getChapterPosition();
                result[1] = value.factory.getPagesCount() - value.index + currentPosition;
                return result;
            }
        }
        return result;
    }

    @Override
    public Fragment getItem(int position) {
        if (JoyConfig.DEBUG) {
            MLog.e("index", "HandlerPositon:" + position + "__factorySize:" + indexList.size());
        }

        NovelReadFragment fragment = null;
        // Both edge positions get a fragment with no bundle and no factory.
        if (position == 0) {
            fragment = NovelReadFragment.newInstance(null).setNovelReadFactory(null);
        } else if (position == itemCount - 1) {
            fragment = NovelReadFragment.newInstance(null).setNovelReadFactory(null);
        } else {
            int size = indexList.size();
            for (int i = 0; i < size; i++) {
                KeyValue value = indexList.get(i);
                if (position < value.index) {
                    // Converts the pager position into a 0-based page inside this factory, as
                    // traced in getChapterPositionAndIndex.
                    int itemPosition = value.factory.getPagesCount() - value.index + position;
                    Bundle bundle = new Bundle();
                    bundle.putInt("NOVEL_FACTORY_IDENX", itemPosition);
                    bundle.putInt("NOVEL_COUNT_IDENX", position);
                    bundle.putInt("ITEM_COUNT", itemCount);
                    fragment = NovelReadFragment.newInstance(bundle).setNovelReadFactory(value.factory).setNovelTouchListener(novelTouchListener);
                    break;
                }
            }
        }
        // When no entry matches, null is returned and nothing is recorded.
        if (fragment != null) {
            observerList.add(fragment);
        }
        return fragment;
    }

    /**
     * Chapters of 5 and 3 pages give itemCount 1, then 6 and 9 stored as end positions, then 10
     * with the trailing blank page. A null or empty list gives 0 pages and no blank pages.
     */
    public void setCount(List<NovelReadFactory> factorys) {
        indexList.clear();
        if (factorys == null || factorys.isEmpty()) {
            itemCount = 0;
        } else {
            itemCount = 1;
            for (NovelReadFactory factory : factorys) {
                itemCount += factory.getPagesCount();
                indexList.add(new KeyValue(itemCount, factory));
            }
            itemCount += 1;
        }

        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the fragment before the state is saved keeps observerList limited to fragments
        // the pager still holds.
        observerList.remove((NovelReadFragment) object);
        super.destroyItem(container, position, object);
    }

    public void setNovelTouchListener(NovelTouchListener novelTouchListener) {
        this.novelTouchListener = novelTouchListener;
    }

    /**
     * Pairs a factory with the exclusive pager position where its pages end.
     */
    public static class KeyValue {
        public int index;
        public NovelReadFactory factory;

        public KeyValue(int index, NovelReadFactory factory) {
            this.index = index;
            this.factory = factory;
        }
    }
}
