/*
 * Shows the finish screen after a novel's information has been entered. On start it passes the
 * five earlier input pages to closeActivities through mEventBus. The back key is ignored and
 * swipe-back is off, so the two buttons are the only exits. One opens this novel's manager page
 * and the other opens a new chapter editor; each button also finishes this activity.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.activity.ActivityStatusBean;

public class NovelUploadFinishActivity extends BaseNovelContributeActivity implements View.OnClickListener {

    private Button mBtnUpdateNovelChapter = null;
    private Button mBtnBackManager = null;

    @Override
    public int getContentView() {
        return R.layout.activity_novel_upload_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // 重新回到作品管理
        mBtnBackManager = (Button) findViewById(R.id.btn_back_manager);
        // 去更新章节
        mBtnUpdateNovelChapter = (Button) findViewById(R.id.btn_update_novel_chapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 从上个页面获取数据
        mPassNovelInfoBean = getPassNovelInfoBean();
        // The novel bean must be read before the buttons are used, because both targets take it
        // from mPassNovelInfoBean.
        closeActivities(mEventBus,getClosePages());
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnBackManager.setOnClickListener(this);
        mBtnUpdateNovelChapter.setOnClickListener(this);
    }

    private String getNovelId(){
        return mPassNovelInfoBean == null? null:mPassNovelInfoBean.getNovelId();
    }

    private void startNovelHomePage(){
        Intent intent = new Intent(getApplicationContext(), SingleNovelManagerActivity.class);
        // The novel id goes under the literal key "novelId" and is null when no bean was passed.
        intent.putExtra("novelId",getNovelId());
        putEnterActivityName(intent);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom,0);
    }

    private ActivityStatusBean[] getClosePages(){
        return getCloseActivities(InputNovelCoverActivity.class.getName(),
                InputNovelAddTagActivity.class.getName(),
                InputNovelIntroduceActivity.class.getName(),
                InputNovelCategoryActivity.class.getName(),
                InputNovelNameActivity.class.getName());
    }


    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_manager:// 回到作品管理
                startNovelHomePage();
                overridePendingTransition(R.anim.in_from_bottom,0);
                finish();
                break;
            case R.id.btn_update_novel_chapter:// 去更新章节
                // Only the novel bean is passed, with no draft extra, so the chapter editor opens
                // without a draft.
                Intent intent = new Intent(getApplicationContext(), CreateNovelChapterActivity.class);
                putPassNovelInfoBean(intent);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom,0);
                finish();
                break;
            default:
                break;
        }
    }
}
