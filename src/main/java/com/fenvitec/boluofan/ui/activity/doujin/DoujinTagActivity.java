/*
 * Shows every tag, 50 per request. initData loads page 1 into the progress layout, and each pull
 * from the end of the scroll view fetches and appends the next page. pageIndex is the state shared
 * between these requests. Pulling is switched off once a page comes back short or empty. A failure
 * on the first page shows the error state, while a failure on a later page only shows a toast and
 * keeps the index for a retry.
 */
package com.fenvitec.boluofan.ui.activity.doujin;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.ui.activity.tag.CustomTagSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.DoujinLabelGroup;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

public class DoujinTagActivity extends BaseActivity {

    @InjectView(R.id.m_refresh_scroll_view) PullToRefreshScrollView mRefreshScrollView;
    @InjectView(R.id.doujin_tag_view) DoujinLabelGroup<OpsBanner> doujinTagView;
    @InjectView(R.id.joy_progress_layout) JoyProgressFramelayout joyProgressLayout;

    /**
     * Starts at 1 because initData requests page 1. After that it holds the page most recently
     * asked for by a pull.
     */
    private int pageIndex = 1;

    public int getContentView() {
        return R.layout.activity_doujin_tag;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText("更多标签");
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn);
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

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        doujinTagView.setOnTagClickListener(new DoujinLabelGroup.OnTagClickListener() {
            @Override
            public void onTagClick(DoujinLabelGroup.TagView view, String text) {
                // Assumes setTags and setNextPage stored an OpsBanner as each tag view's tag.
                OpsBanner tagValue = (OpsBanner) view.getTag();
                CustomTagSearchActivity.startActivity(mContext, tagValue.opsId,
                        tagValue.title, tagValue.opsType, 0);
                MobclickAgent.onEvent(mContext, "MoreTag_page");
            }
        });
        // Only pulling up from the bottom is allowed, since new pages are appended after the
        // current tags.
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The index advances before the request. A failed page steps it back so the next
                // pull asks for the same page again.
                pageIndex += 1;
                // The page size "50" here must match the 50 in the size checks, or a full page
                // would be mistaken for the last one.
                mApi.getDoujinTags(String.valueOf(pageIndex), "50", new NewSimpleJoyResponce<BannerModel>() {
                    @Override
                    public void onSuccess(BannerModel responseModel) {
                        if (responseModel.datas == null || responseModel.datas.isEmpty()) {
                            // An empty page ends the list. With exactly 100 tags, page 3 comes
                            // back empty and pulling is switched off.
                            mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                            return;
                        }
                        List<String> strList = switchObjToStrList(responseModel.datas);
                        if (strList != null && !strList.isEmpty()) {
                            // Appends to the tags already shown rather than replacing them.
                            doujinTagView.setNextPage(responseModel.datas, strList);
                        }
                        // A short page means the list is done. With 120 tags, pages 1 and 2 hold
                        // 50 each, page 3 holds 20, and pulling is switched off after page 3.
                        if (responseModel.datas.size() < 50) {
                            mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BannerModel errorModel) {
                        pageIndex -= 1;
                        // Only a toast is shown. The tags already loaded stay on screen, and
                        // pulling stays enabled for a retry.
                        Toast.makeText(mContext, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        // Ends the pull indicator so the user can pull again. The null check skips
                        // it once reset has cleared the field.
                        if (mRefreshScrollView != null) {
                            mRefreshScrollView.onRefreshComplete();
                        }
                        return checkContext(super.onFinish(task));
                    }
                });
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // pageIndex is 1 at this point, so this always loads the first page.
        mApi.getDoujinTags(String.valueOf(pageIndex), "50", new NewSimpleJoyResponce<BannerModel>() {
            @Override
            public void onSuccess(BannerModel responseModel) {
                // A null or empty first page shows the no-data state, and the scroll view is never
                // shown.
                if (responseModel.datas == null || responseModel.datas.isEmpty()) {
                    toNoData();
                    return;
                }
                List<String> strList = switchObjToStrList(responseModel.datas);
                if (strList == null || strList.isEmpty()) {
                    toNoData();
                    return;
                }
                doujinTagView.setTags(responseModel.datas, strList, 1, false);
                toMain();
                // Fewer than 50 tags on the first page means there is no second page, so pulling
                // is switched off at once.
                if (responseModel.datas.size() < 50) {
                    mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, BannerModel errorModel) {
                // A first-page failure shows the error state. This screen sets no retry listener
                // on the progress layout.
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Returns null for a null list. Otherwise it returns the titles in list order, one per
     * element.
     */
    private List<String> switchObjToStrList(List<OpsBanner> list) {
        if (list == null) {
            return null;
        }
        List<String> strList = new ArrayList<>();
        int dataSize = list.size();
        for (int i = 0; i < dataSize; i++) {
            strList.add(list.get(i).title);
        }
        return strList;
    }

    /**
     * These helpers skip the call when joyProgressLayout is null, for example after reset.
     */
    private void toMain() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
    }

    private void toNoData() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toNoData();
        }
    }
    private void toError() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toError();
        }
    }

    private static final String TAG = DoujinTagActivity.class.getSimpleName();

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
