/*
 * Screen for the radio chapter history. It sets its layout and a toolbar whose back arrow acts
 * like the back key, then finds the history list and attaches a scroll-position listener to it.
 */
package com.fenvitec.boluofan.ui.activity.radio;

import android.os.Bundle;
import android.view.View;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.widget.GZRecyclerView;

/**
 * 广播历史
 */
public class RadioChapterHistoryActivity extends BaseActivity  {


    // 展示历史记录列表
    private GZRecyclerView mRyHistory;

    @Override
    public int getContentView() {
        return R.layout.activity_radio_chapter_history;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title and back arrow are set only when BaseActivity provided a toolbar.
        if (toolbar != null) {
            title.setText(getString(R.string.title_radio_chapter_history));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // mRyHistory is assigned only here, so initEvent, which attaches the scroll listener to
        // it, relies on initView having run first.
        mRyHistory = (GZRecyclerView) findViewById(R.id.ry_history);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        mRyHistory.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onScrolling(int dy) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }
}
