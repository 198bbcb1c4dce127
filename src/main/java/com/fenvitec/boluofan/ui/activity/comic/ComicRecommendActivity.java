/*
 * Shows recommended comics in a ListView, loading twenty items per page. initView finds the list
 * and builds one adapter whose next-page hook calls loadComicData, then requests page 1 directly.
 * Each response, whether good or failed, ends in a single addLoadData call for the page that was
 * asked for.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.comic.CartoonRecommendAdapter;
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.newmodel.MoreRecommendBean;
import com.fenvitec.boluofan.newmodel.MoreRecommendModel;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;

import java.util.ArrayList;
import java.util.List;

public class ComicRecommendActivity extends BaseActivity {
 
    private ListView mLvComic;

    @Override
    public int getContentView() {
        return R.layout.activity_comic_recommend;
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
        title.setText(getString(R.string.title_comic_recommend));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLvComic = (ListView)findViewById(R.id.lv_comic);
        initComicInfoView();
    }

    private void initComicInfoView() {
        // This one final adapter is shared by the paging hook and every request callback; page 1
        // is requested only after the adapter is attached to the list.
        final CartoonRecommendAdapter adapter = new CartoonRecommendAdapter(getContext(), mLvComic);
        adapter.setFooterView();
        adapter.setItemLayout(R.layout.item_comic_newest);
        adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadComicData(currentPageNumb, adapter);
            }
        });
        mLvComic.setAdapter(adapter);
        loadComicData(1, adapter);
    }

    private void loadComicData(final int currentPageNumb, final CartoonRecommendAdapter adapter) {
        // The category string and page size of 20 are fixed; currentPageNumb and adapter are final
        // so the anonymous callback can capture them.
        mApi.getRecommendList("CARTOON", currentPageNumb
                ,20, new NewSimpleJoyResponce<MoreRecommendModel>() {

            @Override
            public void onSuccess(MoreRecommendModel responseModel) {
                if (isHttpRequestOk(responseModel)) {
                    MoreRecommendModel.DataBean dataBean = responseModel.getData();
                    if (null != dataBean) {
                        MoreRecommendBean recommendBean = dataBean.getList();
                        if (null != recommendBean) {
                            List<MainNovelAndComic> dataList = recommendBean.getOpsBanners();
                            // A valid response without a banner list counts as an empty page, so
                            // an empty list is sent rather than null.
                            if (null == dataList) {
                                dataList = new ArrayList<MainNovelAndComic>(0);
                            }
                            adapter.addLoadData(dataList, currentPageNumb);
                            return;
                        }
                    }
                }
                // A non-OK status or missing parts count as a failed page.
                adapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, MoreRecommendModel errorModel) {
                adapter.addLoadData(null, currentPageNumb);
            };
        });
        // The footer switches right after the request is sent, for page 1 as well as for later
        // pages.
        adapter.setFooterView2();
    }
}
