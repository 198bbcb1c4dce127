/*
 * Shows the signed-in user's favorited novels in a swipe-to-delete list and keeps it in step with
 * the server, a per-user local cache and events posted from other screens. initView registers on
 * the default EventBus and builds the adapter, and initEvent wires the clicks. initData then loads
 * page one from the network and caches it, or reads the cache when offline; later pages arrive
 * through the adapter's next-page callback. A host screen drives multi-select edit mode through
 * notifySetEdit, resetEditState, selectAll and deleteSelectedNovel. Every load result ends by
 * switching the progress layout to its main, no-data or error state.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.cachemodel.model.MyNovelCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectNovelAdapter;
import com.fenvitec.boluofan.newbean.novel.CollectNovel;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.message.RedDotUtil;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActvity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyNovelCollectFragment extends BaseFragment {

    /**
     * Page name reported to MobclickAgent, with onPageStart in onResume and onPageEnd in onPause.
     */
    private static final String TAG = MyNovelCollectFragment.class.getSimpleName();
    @InjectView(R.id.collect_novel_ptrslv)
    SwipeMenuListView collectNovelPtrlv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;
    public static final String URI = "MyNovelCollectFragment";
    private CollectNovelAdapter novelAdapter;
    /**
     * Starts false and is handed out by isCanLoadingFlag as this same instance, so callers read
     * and change the shared value directly.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);
    /**
     * The first page as a string, used by loadData; later pages use the page number the adapter
     * supplies.
     */
    private static final String pageIndex = "1";
    /**
     * True while in multi-select edit mode, where a row click toggles selection instead of opening
     * the novel's detail screen.
     */
    private boolean isEdit;


    /**
     * The bundle is attached as the fragment's arguments before the fragment is shown.
     */
    public static MyNovelCollectFragment newInstance(Bundle bundle) {

        MyNovelCollectFragment videoFragment = new MyNovelCollectFragment();
        videoFragment.setArguments(bundle);

        return videoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_novel;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Enables the two onEvent handlers below; onDestroy unregisters, and the two calls must
        // stay paired.
        EventBus.getDefault().register(this);
        initAdapter();

        // Each row gets exactly one menu item, a delete button, so menu index 0 in onMenuItemClick
        // always means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(85));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_collect_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        collectNovelPtrlv.setMenuCreator(creator);

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        collectNovelPtrlv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The swiped position indexes straight into the adapter's data list to
                        // find the novel id and the row to remove on success.
                        cancelCollect(novelAdapter.getListData().get(position).novelId, position);
                        break;
                }
                return false;
            }
        });


        collectNovelPtrlv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        // Tapping the error state retries from the first page.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                loadData();
            }
        });
        collectNovelPtrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // in edit mode a click toggles selection instead of opening the novel
                if (!isEdit) {
                    try {
                        // A click on a row past the data, such as a footer row, does nothing.
                        if (position < novelAdapter.getListData().size()) {
                            Novel novel = novelAdapter.getListData().get(position);
                            Intent intent = new Intent(mContext, NovelDetailActvity.class);
                            intent.putExtra("NOVEL_ID", novel.novelId);
                            // The row's on-screen Y coordinate is sent so the detail screen can
                            // start drawing from where the row sat.
                            int loc[] = new int[2];
                            v.getLocationOnScreen(loc);
                            intent.putExtra("DRAW_START_LOCATION_Y", loc[1]);
                            // An unread novel is marked read before the detail screen opens: the
                            // red dot is hidden, the item's flag is cleared, and the unread-update
                            // count is recomputed from the updated list.
                            if (novel.unread) {
                                intent.putExtra("unread_state", true);
                                novelAdapter.changeRedDot(v, false);
                                novelAdapter.getListData().get(position).unread = false;
                                RedDotUtil.refreshLastUpdateNovelCount(novelAdapter.getListData());
                            }
                            mContext.startActivity(intent);
                            // Passing 0 for both animations turns off the default activity
                            // transition.
                            mContext.overridePendingTransition(0, 0);

                        }
                    } catch (Exception e) {
                        // Any failure while building or starting the intent is only printed, so
                        // the click has no effect.
                        e.printStackTrace();
                    }
                } else {
                    novelAdapter.setSelectedState(v, position);
                }
            }
        });
    }

    /**
     * Must run after view injection, because the adapter is bound to collectNovelPtrlv and set on
     * it here.
     */
    private void initAdapter() {
        novelAdapter = new CollectNovelAdapter(mContext, collectNovelPtrlv);
        novelAdapter.setFooterView();
        novelAdapter.setItemLayout(R.layout.item_novel_collect);
        novelAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                    loadMoreData(currentPageNumb);
            }
        });
        collectNovelPtrlv.setAdapter(novelAdapter);
    }



    /**
     * Fetches a later page for the adapter. The error path also calls addLoadData, with null and
     * the same page number, so the adapter hears back about every page request.
     */
    private void loadMoreData(final int currentPageNumb) {
        mApi.getUserFavoritesNovels(ConstantValue.UserInfos.getUserId(), String.valueOf(currentPageNumb), new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel novelModel) {
                novelAdapter.addLoadData(novelModel.datas, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, NovelModel errorModel) {
                novelAdapter.addLoadData(null,currentPageNumb);
            }
        });
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // The no-data text is set before any load, so it is ready whichever state follows.
        noDataHintTv.setText(getString(R.string.collect_no_prompt));
        // With a network, page one is fetched; offline, the last cached copy is shown instead.
        if (NetworkUtils.checkNetState(getContext())) {
            loadData();
        } else {
            loadDataFromLocal();
        }
    }


    /**
     * Shows the error state when there is no user, no cache entry for the user id, or the cached
     * JSON parses to null or an empty list; an empty cache therefore shows error, not no-data.
     */
    private void loadDataFromLocal() {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            MyNovelCollectionCacheModel myNovelCollectionCacheModel = CacheHelper
                    .getInstance()
                    .loadMyNovelCollectionById(ConstantValue.UserInfos.getUserId());
            if (myNovelCollectionCacheModel != null) {
                List<Novel> novels = JSONHelper.getInstance().fromJsonArray((myNovelCollectionCacheModel
                        .getMyNovelCollection()), Novel.class);
                if (novels != null && novels.size() > 0) {
                    loadCollections(novels);
                    toMain();
                } else {
                    toError();
                }
            } else {
                toError();
            }
        } else {
            toError();
        }
    }


    /**
     * Always requests page one and replaces the adapter's data. An empty or null result shows
     * no-data and returns before caching, so the previously cached list is kept.
     */
    public void loadData() {
        mApi.getUserFavoritesNovels(ConstantValue.UserInfos.getUserId(), pageIndex, new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel novelModel) {
                if (novelModel.datas == null || novelModel.datas.isEmpty()) {
                    toNoData();
                    return;
                }
                // Caching happens only for a non-empty first page, before it is shown.
                cacheMyCollections(novelModel.datas);
                loadCollections(novelModel.datas);
                toMain();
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
    }

    /**
     * Stores the novels as a JSON array under the current user id, which loadDataFromLocal reads
     * back when offline.
     */
    private void cacheMyCollections(List<Novel> novels) {
        MyNovelCollectionCacheModel myNovelCollectionCacheModel = new MyNovelCollectionCacheModel(ConstantValue.UserInfos.getUserId(), JSONHelper.getInstance().toJsonArray
                (novels));
        CacheHelper.getInstance().saveMyNovelCollection(myNovelCollectionCacheModel);
    }


    /**
     * setCount replaces the adapter's data. The options menu is invalidated so the host activity
     * rebuilds it for the new list.
     */
    private void loadCollections(List<Novel> novels) {
        novelAdapter.setCount(novels);
        mContext.invalidateOptionsMenu();
    }

    /**
     * Asks for confirmation, then cancels the favorite on the server with type "NOVEL". The row at
     * the position captured at swipe time is removed only on success. No onError is overridden
     * here, so a failed request leaves the list unchanged.
     */
    private void cancelCollect(final String novelId, final int position) {
        CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString(R.string.text_ok_delete_comic), mContext.getString(R.string.cancel),
                mContext.getString(R.string.confirm), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), novelId, "NOVEL", new NewSimpleJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel responseBean) {
                                novelAdapter.removeCollect(position);
                                showShortToast(getString(R.string.text_success_delete));
                                MobclickAgent.onEvent(getContext(), "MyCollection_LeftDelect");
                                // When the last row goes, the no-data state shows and the options
                                // menu is rebuilt for the empty list.
                                if (novelAdapter.getCount() == 0) {
                                    toNoData();
                                    mContext.invalidateOptionsMenu();
                                }
                                // Tells other listeners that the user's collection changed.
                                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
                            }

                            @Override
                            public boolean onFinish(NewNetworkTask task) {
                                return checkContext(super.onFinish(task));
                            }
                        });

                    }
                });
    }

    /**
     * Null check because network callbacks can arrive after reset has cleared the injected views;
     * toNoData and toError guard the same way.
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

    /**
     * Toggles edit mode and returns the new state. Entering it puts the adapter into edit mode,
     * calls setIsSwipe(true) and slides the given panel in from the bottom; leaving goes through
     * setEditState.
     */
    public boolean notifySetEdit(LinearLayout others) {
        if (!isEdit) {
            isEdit = true;
            novelAdapter.notifySetEdit(true);
            collectNovelPtrlv.setIsSwipe(true);
            others.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_in);
            others.startAnimation(animation);
        } else {
            setEditState(others);
        }
        return isEdit;
    }


    /**
     * Leaves edit mode only if it is on; either way the result is false.
     */
    public boolean resetEditState(LinearLayout others) {
        if (isEdit) {
            setEditState(others);
        }
        return isEdit;
    }

    /**
     * Reverses everything notifySetEdit turns on and slides the panel out.
     */
    private void setEditState(LinearLayout others) {
        isEdit = false;
        novelAdapter.notifySetEdit(false);
        collectNovelPtrlv.setIsSwipe(false);
        others.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_out);
        others.startAnimation(animation);
    }

    public void selectAll(boolean isSlectAll) {
        novelAdapter.selectAll(isSlectAll);
    }

    /**
     * True only when at least one novel is selected, so callers can skip the confirmation for an
     * empty selection.
     */
    public boolean isDisplayDeleteDialog() {
        return (novelAdapter.getSelectedNovelList() != null && !novelAdapter.getSelectedNovelList().isEmpty());
    }

    /**
     * Removal is done through the adapter alone; this method makes no API call. An emptied list
     * switches to the no-data state.
     */
    public void deleteSelectedNovel() {
        novelAdapter.removeSelectedCollect();
        if (novelAdapter.getCount() == 0) {
            toNoData();
        }
    }

    /**
     * False when the adapter is not built yet or holds no rows.
     */
    public boolean isNotNullListData() {
        return !(novelAdapter == null || novelAdapter.getCount() <= 0);
    }

    /**
     * Redraws the rows, so red dots can change, only when the stored push state for "NOVEL" is
     * positive and the list has rows.
     */
    public void onEvent(PushEvent.UnReadEvent unReadEvent) {
        if (DbHelper.getInstance().getPushState("NOVEL") > 0) {
            if (novelAdapter != null && novelAdapter.getCount() > 0) {
                novelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Syncs a favorite change made elsewhere. The matching item is found by its novelId field and
     * removed only when isFavorites is false. Null events, blank ids, a missing adapter or an
     * empty list are ignored. For example, an unfavorite event for the only listed novel removes
     * it and then shows no-data.
     */
    public void onEvent(CollectNovel collectNovel) {
        if (collectNovel == null) return;
        if (novelAdapter == null) return;
        String novelId = collectNovel.novelId;
        if (TextUtils.isEmpty(novelId)) return;
        List<Novel> lstNovels = novelAdapter.getListData();
        if (GZUtils.isEmptyCollection(lstNovels)) return;
        Novel novel = GZUtils.findListItem(lstNovels, "novelId", novelId);
        if (novel != null) {
            try {
                if (!collectNovel.isFavorites)
                    lstNovels.remove(novel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when nothing was removed, which refreshes rows for a novel that was favorited
        // again.
        novelAdapter.notifyDataSetChanged();
        if (lstNovels.isEmpty()) {
            toNoData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Session tracking is paired with onPause's MobclickAgent.onPause.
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
        // Unregisters the subscription made in initView, so the bus stops delivering events to
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
