/*
 * Lists the works of one voice actor, whose id and display name come from the VOICE_ACTOR_ID and
 * VOICE_ACTOR_NAME intent extras. The first page of 20 is requested from initData. On a non-empty
 * result the adapter is built once, given a footer, an item layout and a next-page hook, and the
 * progress layout switches to main. Later pages are requested through that hook, and the adapter
 * receives their list, or null on failure or missing data, together with the page number. Views
 * are bound through the matching view injector.
 */
package com.fenvitec.boluofan.ui.activity.radio;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.radio.VoiceActorWorksAdapter;
import com.fenvitec.boluofan.newmodel.RadioSearchModel;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.utils.StringUtils;

import core.task.impl.NewNetworkTask;

/**
 * @description 声优作品
 */
public class VoiceActorWorksActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The injected fields are package-private because the view injector assigns them directly.
     */
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.works_lv)
    ListView worksListView;
    private String TAG = VoiceActorWorksActivity.class.getSimpleName();
    @InjectView(R.id.title)
    TextView tvTitle;
    /**
     * 作品列表的adapter
     */
    private VoiceActorWorksAdapter voiceActorAdapter;
    /**
     * Pages are numbered from 1. Only the first request uses this constant; later page numbers
     * come from the adapter.
     */
    private static final int FIRST_PAGE_INDEX = 1;
    private String mVoiceActorId = null;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    @Override
    public int getContentView() {
        return R.layout.activity_voice_actor_works;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // formatNull keeps the title from receiving null when the name extra is missing.
        tvTitle.setText(StringUtils.formatNull(getIntent().getStringExtra("VOICE_ACTOR_NAME")));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mVoiceActorId = getIntent().getStringExtra("VOICE_ACTOR_ID");
        initWorks();
    }

    private void initWorks() {
        // Both this request and loadComicRankData ask for 20 items per page.
        mApi.getVoiceActorWorks(FIRST_PAGE_INDEX, 20, mVoiceActorId, new NewJoyResponce<RadioSearchModel>() {
            @Override
            public void onSuccess(RadioSearchModel radioSearchModel) {
                // Null data or an empty list shows the no-data view instead of the list.
                if (radioSearchModel.getData() != null && !radioSearchModel.getData().getList().isEmpty()) {
                    // The adapter is built only while the list has none, so a repeated first-page
                    // load reuses the existing adapter and its hook.
                    if (worksListView.getAdapter() == null) {
                        voiceActorAdapter = new VoiceActorWorksAdapter(getContext(), worksListView);
                        voiceActorAdapter.setFooterView();
                        voiceActorAdapter.setItemLayout(R.layout.item_drama);
                        voiceActorAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
                            @Override
                            public void loadNextPage(int currentPageNumb) {
                                // The page number chosen by the adapter is passed straight through
                                // as the page to request.
                                loadComicRankData(currentPageNumb);
                            }
                        });
                        worksListView.setAdapter(voiceActorAdapter);
                    }
                    voiceActorAdapter.setCount(radioSearchModel.getData().getList());
                    toMain();
                } else {
                    toNoData();
                }

            }

            @Override
            public void onError(JoyBaseException e, RadioSearchModel radioSearchModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return getContext() != null;
            }
        });
    }

    private void loadComicRankData(final int currentNumb) {
        // The footer is switched before the request starts.
        voiceActorAdapter.setFooterView2();
        mApi.getVoiceActorWorks(currentNumb, 20, mVoiceActorId, new NewJoyResponce<RadioSearchModel>() {
            @Override
            public void onSuccess(RadioSearchModel radioSearchModel) {
                // Null is passed when the response has no data, so the adapter still gets a call
                // for this page number.
                voiceActorAdapter.addLoadData(radioSearchModel.getData() != null ? radioSearchModel.getData().getList() : null, currentNumb);
            }

            @Override
            public void onError(JoyBaseException e, RadioSearchModel radioSearchModel) {
                // A failed request also reports null with the same page number.
                voiceActorAdapter.addLoadData(null, currentNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return getContext() != null;
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The null checks let these state switches run even if the progress layout was not bound.
     */
    private void toMain() {
        if (mJoyProgressLayout != null) mJoyProgressLayout.toMain();
    }


    private void toError() {
        if (mJoyProgressLayout != null) mJoyProgressLayout.toError();
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) mJoyProgressLayout.toNoData();
    }

}
