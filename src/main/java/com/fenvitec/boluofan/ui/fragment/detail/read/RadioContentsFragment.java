/*
 * Shows the chapter tab of a radio drama detail screen, using the detail bean and the chapter list
 * that BaseReadDetailFragment provides. Once the activity exists, it finds the chapter-count label
 * and hands the bean to setRadioContents. It then registers a chapter click handler that opens
 * RadioPlayActivity. Last, it fills the count label when both the bean and its drama are present.
 * initRyContents gives the inherited list a vertical LinearLayoutManager.
 */
package com.fenvitec.boluofan.ui.fragment.detail.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.ui.activity.radio.RadioPlayActivity;

/**
 * 讲单-> 目录
 */

public class RadioContentsFragment extends BaseReadDetailFragment {

    private TextView mTvChapterNum;

    @Override
    public int getContentView() {
        return R.layout.fragment_radio_contents;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here because onActivityCreated runs after the fragment's view has
        // been created.
        mTvChapterNum = (TextView) getView().findViewById(R.id.tv_chapter_num);
        RadioDetailBean radioDetailBean = getRadioDetailBean();
        setRadioContents(radioDetailBean);
        setOnRadioChapterClickListener(new BaseReadDetailFragment.OnRadioChapterClickListener() {
            @Override
            public void onItemClick(DramaChapter chapter, int position) {
                startReadPage(chapter);
            }
        });
        // The bean is checked before getDrama() is called on it; setChapterNum checks the drama
        // again as well.
        if (radioDetailBean != null) {
            DramaBean dramaBean = radioDetailBean.getDrama();
            if (dramaBean != null) {
                setChapterNum(dramaBean);
            }
        }

    }

    public void onEvent(String event) {
        //do nothing
    }

    @Override
    protected void initRyContents() {
        if (mRyContents != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                    false);
            mRyContents.setLayoutManager(layoutManager);
        }
    }

    /**
     * 设置章节总数
     *
     * @param dramaBean
     */
    private void setChapterNum(DramaBean dramaBean) {
        if (mTvChapterNum != null) {
            if (dramaBean != null) {
                int chapterNum = dramaBean.chapterNum;
                // The int count is turned into a string before formatting, so the format resource
                // gets a string argument, for example 12 becomes "12".
                String chapterCount = getString(R.string.format_chapter_num_count, "" + chapterNum);
                mTvChapterNum.setText(chapterCount);
            }
        }
    }

    private void startReadPage(DramaChapter chapter) {

        // A null chapter is ignored, so a click on an empty row starts nothing.
        if (chapter != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), RadioPlayActivity.class);
            intent.putExtra("IntentKeyQuickRead", chapter.getDramaId());
            // The whole chapter object is passed under its class name as the key, so DramaChapter
            // has to be Serializable or Parcelable for this putExtra overload to compile.
            intent.putExtra(DramaChapter.class.getName(), chapter);
            startActivity(intent);
        }
    }

}
