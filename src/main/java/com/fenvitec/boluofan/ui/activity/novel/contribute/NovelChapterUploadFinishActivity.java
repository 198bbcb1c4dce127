/*
 * Shows a completion screen after a chapter upload, with two ways out: upload another chapter, or
 * return to the novel's management page. The back key and swipe-back are both disabled, so one of
 * the two buttons must be used. Each button closes earlier pages with closeActivities over the
 * event bus, starts the next page, finishes this one and plays a bottom-in transition. The novel
 * info read in initData is forwarded to the next page.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.activity.ActivityStatusBean;
import com.fenvitec.boluofan.support.utils.GZUtils;

public class NovelChapterUploadFinishActivity extends BaseNovelContributeActivity implements View.OnClickListener {

    private TextView mBtnCreateNovelChapter = null;
    private TextView mBtnBackManager = null;


    @Override
    public int getContentView() {
        return R.layout.activity_novel_chapter_upload_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBtnBackManager = (TextView) findViewById(R.id.btn_back_manager);
        mBtnCreateNovelChapter = (TextView) findViewById(R.id.btn_upload_novel_chapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        resizeBottomImage();
        mPassNovelInfoBean = getPassNovelInfoBean();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnBackManager.setOnClickListener(this);
        mBtnCreateNovelChapter.setOnClickListener(this);
    }

    private String getNovelId() {
        // The intent extra holds null when no novel info was passed.
        return mPassNovelInfoBean == null ? null : mPassNovelInfoBean.getNovelId();
    }



    private void startNovelHomePage() {
        Intent intent = new Intent(getApplicationContext(), SingleNovelManagerActivity.class);
        intent.putExtra("novelId", getNovelId());
        startActivity(intent);
    }

    private void startCreateNovelChapterPage() {
        Intent intent = new Intent(getApplicationContext(), CreateNovelChapterActivity.class);
        putPassNovelInfoBean(intent);
        putEnterActivityName(intent);
        startActivity(intent);
    }

    private void resizeBottomImage() {
        ImageView imgBottom = (ImageView) findViewById(R.id.img_bottom);
        // Sets the bottom image height from a fixed ratio using GZUtils.scaleViewHeight.
        GZUtils.scaleViewHeight(0.49131122F, imgBottom);
    }

    /**
     * Returning to the manager closes the draft, chapter editor and chapter list pages.
     */
    private ActivityStatusBean[] getClosePages() {
        return getCloseActivities(NovelDraftActivity.class.getName(), CreateNovelChapterActivity.class.getName(), NovelChapterManagerActivity.class.getName());
    }


    /**
     * Left empty so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_novel_chapter:
                // Only the old editor is closed before a fresh one opens, so the chapter list
                // underneath stays open.
                closeActivities(mEventBus, getCloseActivities(CreateNovelChapterActivity.class.getName()));
                startCreateNovelChapterPage();
                finish();
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
                break;
            case R.id.btn_back_manager:
                closeActivities(mEventBus, getClosePages());
                startNovelHomePage();
                finish();
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
                break;
        }
    }
}
