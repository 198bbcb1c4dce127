/*
 * Shows a paged list of recommended novels. initView finds the list and builds an adapter whose
 * next-page callback calls loadNovelData, then requests page 1 directly. Each request asks for
 * "NOVEL" recommendations, 20 per page, and hands the returned entries to the adapter with their
 * page number.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.novel.MoreNovelRecommendAdapter;
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.newmodel.MoreRecommendBean;
import com.fenvitec.boluofan.newmodel.MoreRecommendModel;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;

import java.util.ArrayList;
import java.util.List;

public class NovelRecommendActivity extends BaseActivity {

    private ListView mLvNovel;

    @Override
    public int getContentView() {
        return R.layout.activity_novel_recommend;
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

        // The title comes from a string resource, because this screen, unlike the rank screen, has
        // only one mode.
        title.setText(getString(R.string.title_novel_recommend));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mLvNovel = (ListView) findViewById(R.id.lv_novel);
        initNovelInfoView();
    }

    private void initNovelInfoView() {
        // The adapter is held only in this local variable and by the list. The next-page callback
        // captures it and passes it on to every later load.
        final MoreNovelRecommendAdapter mAdapter = new MoreNovelRecommendAdapter(getContext(), mLvNovel);
        mAdapter.setFooterView();
        mAdapter.setItemLayout(R.layout.item_novel_newupper);
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadNovelData(currentPageNumb, mAdapter);
            }
        });
        mLvNovel.setAdapter(mAdapter);
        loadNovelData(1, mAdapter);
    }

    private void loadNovelData(final int currentPageNumb, final MoreNovelRecommendAdapter mAdapter) {
        // The page size of 20 is fixed for every page.
        mApi.getRecommendList("NOVEL",currentPageNumb, 20, new NewSimpleJoyResponce<MoreRecommendModel>() {
            @Override
            public void onSuccess(MoreRecommendModel responseModel) {
                // Entries reach the adapter only when the response is OK and both its data and its
                // list are present. A missing opsBanners list becomes an empty list, so page 2
                // with no banners calls addLoadData with an empty list and 2.
                if (isHttpRequestOk(responseModel)) {
                    MoreRecommendModel.DataBean dataBean = responseModel.getData();
                    if (dataBean != null) {
                        MoreRecommendBean recommendBean = dataBean.getList();
                        if (recommendBean != null) {
                            List<MainNovelAndComic> dataList = recommendBean.getOpsBanners();
                            if (dataList == null) {
                                dataList = new ArrayList<MainNovelAndComic>(0);
                            }
                            mAdapter.addLoadData(dataList, currentPageNumb);
                        }
                    }
                }
            }

            @Override
            public void onError(JoyBaseException errorException, MoreRecommendModel errorModel) {
                // A failed request passes null, unlike the empty list used for a successful page
                // with no entries.
                mAdapter.addLoadData(null, currentPageNumb);
            }
        });
        // The footer is switched right after the request is sent, without waiting for its
        // response.
        mAdapter.setFooterView2();
    }
}
