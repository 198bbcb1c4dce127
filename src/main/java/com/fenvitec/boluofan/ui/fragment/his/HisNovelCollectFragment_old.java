/*
 * Lists one user's favourite novels page by page inside a progress frame with content, empty and
 * error states. initView registers for EventBus events and builds the adapter, whose next-page
 * callback drives loadMoreData. initData reads the user id and show flag from the arguments, sets
 * the empty-state text and calls loadData for page 1. Row clicks open the novel's detail screen,
 * and unread push events redraw the list.
 */
package com.fenvitec.boluofan.ui.fragment.his;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.his.HisNovelCollectAdapter;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class HisNovelCollectFragment_old extends BaseFragment {

    public static final String URI = "HisNovelCollectFragment";
    private static final String TAG = HisNovelCollectFragment_old.class.getSimpleName();
    private String userId;
    private boolean isShowNovelCollection;
    /**
     * Page 1 is sent as a fixed string; loadMoreData converts the adapter's int page number for
     * every later page.
     */
    private static final String pageIndex = "1";

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    @InjectView(R.id.collect_novel_ptrslv)
    ListView collectNovelLv;

    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    private HisNovelCollectAdapter novelAdapter;
    /**
     * Starts false, and isCanLoadingFlag hands out this same instance, so all holders share its
     * value.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);

    /**
     * Copies USER_ID and SHOW_FAVORITE into the instance fields that loadData and loadMoreData
     * read. The bundle is also kept as the fragment's arguments, which initData reads again.
     */
    public static HisNovelCollectFragment_old newInstance(Bundle bundle) {
        HisNovelCollectFragment_old videoFragment = new HisNovelCollectFragment_old();
        videoFragment.userId = bundle.getString("USER_ID");
        videoFragment.isShowNovelCollection = bundle.getBoolean("SHOW_FAVORITE");
        videoFragment.setArguments(bundle);
        return videoFragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_his_collect_novel;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // onDestroy removes this registration; until then, onEvent receives UnReadEvent posts.
        EventBus.getDefault().register(this);
        initAdapter();

    }


    @Override
    public void initEvent(Bundle savedInstanceState) {
        collectNovelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {
                    // A click at or past the data size, for example position 5 with 5 novels,
                    // starts nothing instead of reading past the list.
                    if (position < novelAdapter.getListData().size()) {
                        Novel novel = novelAdapter.getListData().get(position);
                        Intent intent = new Intent(mContext, NovelDetailActivity.class);
                        intent.putExtra("NOVEL_ID", novel.novelId);
                        int[] startingLocation = new int[2];
                        // The array is filled as [x, y], and only the row's on-screen y is sent.
                        v.getLocationOnScreen(startingLocation);
                        intent.putExtra("DRAW_START_LOCATION_Y", startingLocation[1]);
                        if (novel.unread) {
                            intent.putExtra("unread_state", true);
                            // The unread flag is cleared on the list item itself, so clicking the
                            // same row again sends no unread_state.
                            novelAdapter.getListData().get(position).unread = false;
                        }

                        mContext.startActivity(intent);
                        mContext.overridePendingTransition(0,0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initAdapter() {
        novelAdapter = new HisNovelCollectAdapter(mContext, collectNovelLv);
        novelAdapter.setFooterView();
        novelAdapter.setItemLayout(R.layout.item_his_novel_collect);
        // The adapter requests a page by number, and loadMoreData gives that page back to it
        // through addLoadData.
        novelAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(final int currentPageNumb) {
                loadMoreData(currentPageNumb);
            }
        });
        collectNovelLv.setAdapter(novelAdapter);
    }

    private void loadMoreData(final int currentPageNumb) {
        // Both success and error call addLoadData with the requested page number; on error the
        // list passed is null.
        mApi.getUserFavoritesNovels(userId, String.valueOf(currentPageNumb), new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel retObj) {
                novelAdapter.addLoadData(retObj.datas, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, NovelModel errorModel) {
                novelAdapter.addLoadData(null, currentPageNumb);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments are read again right before loadData uses userId and the show flag, so
        // recreation through the no-argument constructor still sets them.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("USER_ID");
            isShowNovelCollection = args.getBoolean("SHOW_FAVORITE");
        }
        noDataHintTv.setText(getString(R.string.collection_is_empty));
        loadData();
    }

    /**
     * When the show flag is false, the no-data state is shown without a request. Otherwise, a
     * non-empty page 1 replaces the adapter data, shows the content and rebuilds the options menu.
     * A null or empty page shows no-data, and an error shows the error state.
     */
    public void loadData() {
        if (isShowNovelCollection) {
            mApi.getUserFavoritesNovels(userId, pageIndex, new NewSimpleJoyResponce<NovelModel>() {
                @Override
                public void onSuccess(NovelModel retObj) {
                    if (retObj.datas != null && !retObj.datas.isEmpty()) {
                        novelAdapter.setCount(retObj.datas);
                        toMain();
                        mContext.invalidateOptionsMenu();
                    } else {
                        toNoData();
                    }
                }


                @Override
                public void onError(JoyBaseException errorException, NovelModel errorModel) {
                    toError();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        } else {
            toNoData();
        }
    }

    /**
     * Each state switch checks the frame for null, since the injector's reset clears that field
     * and a response may arrive later.
     */
    public void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }


    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }


    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }


    public AtomicBoolean isCanLoadingFlag() {
        return canLoadingFlag;
    }


    public boolean isNotNullListData() {
        return (novelAdapter != null && novelAdapter.getCount() > 0);
    }


    /**
     * Runs for each UnReadEvent posted on the bus. The list is redrawn only when the NOVEL push
     * state is above zero and the adapter reports a count above zero.
     */
    public void onEvent(PushEvent.UnReadEvent eventType) {
        if (DbHelper.getInstance().getPushState("NOVEL") > 0 && novelAdapter != null && novelAdapter.getCount() > 0) {
            novelAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // These MobclickAgent calls pair with the page end and pause calls in onPause under the
        // same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(mContext);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mContext);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }


}
