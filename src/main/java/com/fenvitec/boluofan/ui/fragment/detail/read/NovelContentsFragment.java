/*
 * Shows a novel's chapter list as a vertical list and opens the novel reader for a tapped chapter.
 * The Novel from getNovel() fills the contents, progress and update time, and the click listener
 * keeps that same reference. Reading starts through UIUtils, which gets a new list holding the
 * novel's chapters plus a type derived from the tapped chapter.
 */
package com.fenvitec.boluofan.ui.fragment.detail.read;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NovelContentsFragment extends BaseReadDetailFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_novel_contents;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Novel novel = getNovel();
        setNovelContents(novel);
        setOnChapterClickListener(new OnChapterClickListener() {
            @Override
            public void onItemClick(Chapter model, int position) {
                // A null novel still gets a listener; startReadPage ignores taps in that case.
                startReadPage(novel, model);
            }
        });
        if (novel != null) {
            setCreateProgress(novel.stateType);
            setNewestTime(novel.updateTime);
        }
    }

    public void onEvent(String name) {

    }


    @Override
    protected void initRyContents() {
        if (mRyContents != null) {
            LinearLayoutManager ms = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRyContents.setLayoutManager(ms);
        }
    }

    private void startReadPage(Novel novel, Chapter chapter) {
        if (novel == null || chapter == null)
            return;
        // A new list is filled from novel.chapters. A null or empty source gives an empty list,
        // and the reader never receives null.
        ArrayList<Chapter> chapters = new ArrayList<Chapter>();
        List<Chapter> existsChapters = novel.chapters;
        if (!GZUtils.isEmptyCollection(existsChapters)){
            chapters.addAll(existsChapters);
        }
        // The novel type is worked out from the tapped chapter, and the activity is passed both as
        // the first and the last argument.
        UIUtils.gotoNovelReadingActivity(getActivity(), chapters, novel, novel.novelName, NovelUtil.getNovelType(chapter), chapter.chapterId, getActivity());
    }

}
