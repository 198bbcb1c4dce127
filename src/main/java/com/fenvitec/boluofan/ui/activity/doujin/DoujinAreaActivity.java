/*
 * Builds the area screen from three independent requests fired together by loadData: a poster
 * banner, a group of tags and a grid of specials. Only the tag request moves the progress layout
 * between the main, no-data and error states. Tapping the no-data view reruns all three requests.
 * The banner starts auto-scrolling once posters arrive and stops in onDestroy. Tag and menu clicks
 * open the tag search, the full tag list or the search screen, and each click also records an
 * analytics event.
 */
package com.fenvitec.boluofan.ui.activity.doujin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.doujin.DoujinSpecialAdapter;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.newmodel.PostersModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.ui.activity.search.SearchActivity;
import com.fenvitec.boluofan.ui.activity.tag.CustomTagSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.AutoMeasureGridView;
import com.fenvitec.boluofan.views.DoujinLabelGroup;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

public class DoujinAreaActivity extends BaseActivity {

    /**
     * Each tag view carries the OpsBanner it was built from. labelClickListener casts
     * view.getTag() back to OpsBanner, so the group must tag each view with the matching element.
     */
    @InjectView(R.id.doujin_tag_group) DoujinLabelGroup<OpsBanner> doujinTagGroup;
    @InjectView(R.id.doujin_special_grid) AutoMeasureGridView doujinSpecialGrid;
    @InjectView(R.id.joy_progress_layout) JoyProgressFramelayout joyProgressLayout;
    @InjectView(R.id.banner_view) BannerView bannerView;
    @InjectView(R.id.more_tag_textView) TextView moreTagTextView;

    /**
     * Created in initDoujinSpecialAdapter. It must exist before loadDoujinSpecials' success
     * callback calls setCount on it.
     */
    private DoujinSpecialAdapter doujinSpecialAdapter;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.title_doujin_area));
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
    public int getContentView() {
        return R.layout.activity_doujin_area_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initDoujinSpecialAdapter();
        // The banner height is set from the screen width so the banner keeps a fixed shape. If the
        // view has no layout params yet, it keeps the height given in the layout.
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        if (params != null) {
            // The cast truncates toward zero. A screen 720 px wide gives 720 × 0.6013889 ≈ 433.00,
            // so 433. A screen 1080 px wide gives ≈ 649.5, so 649.
            params.height = (int)(DisplayUtil.getScreenWidth(mContext) * 0.6013889f);
            bannerView.setLayoutParams(params);
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // labelClickListener is a field initializer, so it is already set when this line runs.
        doujinTagGroup.setOnTagClickListener(labelClickListener);
        moreTagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoujinTagActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(mContext, "MoreTag_button");
            }
        });
        joyProgressLayout.setNoDataTextView("同♂人未找到 (≡ω≡．)");
        // The retry calls loadData, so it reloads the banner and specials as well as the tags, not
        // only the tags that failed.
        joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    /**
     * The three requests are started one after another without waiting on each other, so their
     * callbacks can arrive in any order. None of them depends on another's result.
     */
    private void loadData() {
        initPoster();
        loadDoujinTags();
        loadDoujinSpecials();
    }

    private void initPoster() {
        // The catch covers only the exceptions thrown while getOpsPosters is being called. Such an
        // exception is printed and dropped, and the banner stays empty.
        try {
            mApi.getOpsPosters(ConstantKey.ModuleType.TONGREN.toString(), new NewSimpleJoyResponce<PostersModel>() {
                @Override
                public void onSuccess(final PostersModel responseModel) {
                    // A null or empty poster list leaves the banner as it was and does not start
                    // scrolling. The progress layout is not changed here.
                    if (responseModel.datas != null && responseModel.datas.size() > 0) {
                        List<BannerAdapterBean> sArray = new ArrayList<>();
                        for (int i = 0; i < responseModel.datas.size(); i++) {
                            // Each banner item is the poster title plus an image URL made by
                            // putting the configured IMAGEURL prefix in front of coverKey.
                            sArray.add(new BannerAdapterBean(responseModel.datas.get(i).posterTitle, ConstantValue.ConfigInfo.IMAGEURL + responseModel.datas.get(i).coverKey));
                        }
                        // The listener captures responseModel, so position indexes the same list
                        // sArray was built from. Position 0 opens the first poster and logs
                        // "Funworks_poster1".
                        bannerView.setBannerClickAndListData(new BannerView.BannerClickListener() {
                            @Override
                            public void onCLick(View view, int position) {
                                FeedUtils.setPosterOnClick(mContext, responseModel.datas.get(position));
                                MobclickAgent.onEvent(mContext, "Funworks_poster" + (position + 1));
                            }
                        }, sArray);
                        startScroll();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, PostersModel errorModel) {
                    // A poster failure only falls through to the base handling. Unlike a tag
                    // failure, it does not switch the progress layout to the error state.
                    super.onError(errorException, errorModel);
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载 标签
    private void loadDoujinTags() {
        mApi.getDoujinTags("", "", new NewSimpleJoyResponce<BannerModel>() {
            @Override
            public void onSuccess(BannerModel responseModel) {
                // A null or empty tag list shows the no-data view, whose click runs loadData
                // again.
                if (responseModel.datas == null || responseModel.datas.isEmpty()) {
                    toNoData();
                    return;
                }
                // The titles come back in the same order as datas, so label i and object i
                // describe the same tag.
                List<String> strList = switchObjToStrList(responseModel.datas);
                if (strList == null || strList.isEmpty()) {
                    toNoData();
                    return;
                }

                doujinTagGroup.setTags(responseModel.datas, strList, 0, true);
                toMain();
            }

            @Override
            public void onError(JoyBaseException errorException, BannerModel errorModel) {
                // Any tag failure shows the error state, whatever the banner and specials requests
                // did.
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void loadDoujinSpecials() {
        mApi.getDoujinSpecials("", "", new NewSimpleJoyResponce<BannerModel>() {
            @Override
            public void onSuccess(BannerModel responseModel) {
                // The list is passed straight through, even when it is null or empty. A failure is
                // ignored, so the grid keeps whatever it held before.
                doujinSpecialAdapter.setCount(responseModel.datas);
            }

            @Override
            public void onError(JoyBaseException errorException, BannerModel errorModel) {
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    public void startScroll() {
        // The null check skips the call once reset has cleared the bound fields.
        if(bannerView!=null) {
            bannerView.startScroll();
        }
    }
    public void stopScroll() {
        if(bannerView!=null) {
            bannerView.stopScroll();
        }
    }

    /**
     * Built with the activity instance, so initEvents can register it before any tags exist.
     */
    private DoujinLabelGroup.OnTagClickListener labelClickListener = new DoujinLabelGroup.OnTagClickListener() {
        @Override
        public void onTagClick(DoujinLabelGroup.TagView view, String text) {
            OpsBanner tagValue = (OpsBanner) view.getTag();
            // Opens the tag search with the tag's opsId, title, opsType and a fixed 0.
            CustomTagSearchActivity.startActivity(DoujinAreaActivity.this, tagValue.opsId,
                    tagValue.title, tagValue.opsType, 0);
            MobclickAgent.onEvent(mContext, "funworks_tagAll");
        }
    };

    private void initDoujinSpecialAdapter() {
        doujinSpecialAdapter = new DoujinSpecialAdapter(this);
        doujinSpecialGrid.setAdapter(doujinSpecialAdapter);
        doujinSpecialGrid.setFocusable(false);
    }

    /**
     * Returns null for a null list. Otherwise it returns one title per element in the same order,
     * so [A, B] gives ["A", "B"], and a null title stays null.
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
     * These three helpers skip the call when joyProgressLayout is null, for example after reset
     * has cleared the bound fields.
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

    /**
     * Inflates the menu that holds the search item handled in onMenuItemClick.
     */
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_novel_search, menu);
    }

    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Other item ids fall through to default and do nothing.
            case R.id.menu_novel_search:
                MobclickAgent.onEvent(mContext, "funworks_searchButton");
                Intent intentNovel = new Intent(mContext, SearchActivity.class);
                intentNovel.putExtra("TONGREN", "TONGREN");
                startActivity(intentNovel);
                break;
            default:
                break;
        }
    }

    private static final String TAG = DoujinAreaActivity.class.getSimpleName();

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause both use TAG, so each visit is counted under
        // one page name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-scroll that startScroll began when the posters arrived.
        stopScroll();
    }
}
