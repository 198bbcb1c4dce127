/*
 * Collects a recommendation line and an introduction for the novel, enabling the next-step title
 * only while the input is valid. In the new-novel flow both trimmed fields must be non-empty, and
 * the next click stores them in mPassNovelInfoBean and opens the tag page. In modify mode, set by
 * initPageState from the start type, only the introduction is prefilled and checked, and the next
 * click returns it to the caller with RESULT_CODE_BRIEF. A single TextWatcher on both fields
 * re-evaluates the button after every change.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.joycommon.utils.StringUtils;

/***
 * 小说投稿－填写故事简介
 *
 */
public class InputNovelIntroduceActivity extends BaseNovelContributeActivity {

    private EditText mEtNovelRecommend = null;//推荐语

    private EditText mEtNovelIntro = null;//简介

    /**
     * Extra key for the introduction, both received in modify mode and returned by setResultData.
     */
    public static final String INTENT_KEY_INTRO = "INTENT_KEY_INTRO";

    private boolean mIsModify = false;//是否是编辑状态

    /**
     * Raw introduction received in modify mode, compared against the trimmed current text; stays
     * null in the new-novel flow.
     */
    private String mIntroInitialValue = null;//简介初始值

    @Override
    public int getContentView() {
        return R.layout.activity_input_novel_introduce;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_input_novel_introduce));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mRightTitle = setRightTitle(getString(R.string.btn_next_step));
            if (mRightTitle != null) {
                // Starts disabled; after this only updateRightTitleState changes it.
                mRightTitle.setEnabled(false);
                mRightTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIsModify) {
                            setResultData();
                        } else {
                            startNovelAddTagPage();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mEtNovelRecommend = (EditText) findViewById(R.id.et_novel_recommend);
        mEtNovelIntro = (EditText) findViewById(R.id.et_novel_intro);
        mEtNovelRecommend.setFilters(getEmojiInputFilters());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initPageState();
        if (!mIsModify) {
            mPassNovelInfoBean = getPassNovelInfoBean();
            printPassNovelInfoBean(getClass());
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        MyTextChangedListener textChangedListener = new MyTextChangedListener();
        mEtNovelIntro.addTextChangedListener(textChangedListener);
        mEtNovelRecommend.addTextChangedListener(textChangedListener);
    }

    /***
     * 跳转至添加标签页面
     */
    private void startNovelAddTagPage() {
        Intent intent = new Intent(getApplicationContext(), InputNovelAddTagActivity.class);
        if (mPassNovelInfoBean != null) {
            // Both values are trimmed before storing, matching the trimmed lengths that
            // updateRightTitleState checks.
            String recommend = mEtNovelRecommend.getText().toString().trim();
            String intro = mEtNovelIntro.getText().toString().trim();
            mPassNovelInfoBean.setRecommend(recommend);
            mPassNovelInfoBean.setBrief(intro);
            putPassNovelInfoBean(intent);
        }
        startActivity(intent);
    }

    /***
     * 更新右标题状态
     */
    private void updateRightTitleState() {
        int lengthRecommend = mEtNovelRecommend.getText().toString().trim().length();
        String introText = mEtNovelIntro.getText().toString().trim();
        int lengthIntro = introText.length();
        // In modify mode only the introduction counts: it must be non-empty and differ from the
        // initial value. Example: initial "abc" and typed "abc " trims to "abc", so the button
        // stays disabled, while "abcd" enables it. If the initial value was null, any non-empty
        // text enables it.
        if (mIsModify) {
            if (lengthIntro > 0) {
                if (introText.equals(mIntroInitialValue)) {
                    setViewEnable(mRightTitle, false);
                } else {
                    setViewEnable(mRightTitle, true);
                }
            } else {
                setViewEnable(mRightTitle, false);
            }
        } else {
            // New novel: both fields must be non-empty after trimming.
            if (lengthRecommend > 0 && lengthIntro > 0) {
                setViewEnable(mRightTitle, true);
            } else {
                setViewEnable(mRightTitle, false);
            }
        }
    }

    /***
     * 设置结果数据
     */
    private void setResultData() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(INTENT_KEY_INTRO, mEtNovelIntro.getText().toString().trim());
        setResult(NovelInfoBean.RESULT_CODE_BRIEF, resultIntent);
        finish();
    }

    /***
     * 初始化页面状态
     */
    private void initPageState() {
        String pageStartType = getIntent().getStringExtra(PAGE_START_TYPE);
        if (pageStartType != null && pageStartType.equals(START_TYPE_MODIFY)) {
            mIsModify = true;
            findViewById(R.id.layout_intro).setVisibility(View.GONE);
            String intro = getIntent().getStringExtra(INTENT_KEY_INTRO);
            // A null extra goes through StringUtils.formatNull before display, while the raw value
            // is kept for the comparison; the cursor is then placed at the end of the prefilled
            // text.
            mEtNovelIntro.setText(StringUtils.formatNull(intro));
            mIntroInitialValue = intro;
            mEtNovelIntro.setSelection(mEtNovelIntro.getText().length());
        }
    }

    /**
     * One instance is shared by both fields, and only afterTextChanged does any work.
     */
    private class MyTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateRightTitleState();
        }
    }

}
