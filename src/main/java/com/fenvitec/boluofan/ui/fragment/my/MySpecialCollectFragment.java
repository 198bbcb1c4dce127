/*
 * Shows the current user's collected specials in a swipeable, paged list with loading, empty and
 * error states. On start it fetches page one when the network is up, and caches any non-empty
 * result as JSON under the user id. When offline it reads that cache back instead. The adapter
 * asks for later pages through its next-page callback, and the results are appended. Rows leave
 * the list through the swipe delete button (after a confirm dialog and server call), through
 * deleteSelectedSpecial, or through CollectSpecial events received while registered with EventBus.
 * The host toggles isEdit through notifySetEdit and resetEditState, and isEdit decides whether
 * tapping a row opens it or selects it.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.fenvitec.boluofan.cachemodel.model.MySpecialCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectSpecialAdapter;
import com.fenvitec.boluofan.newbean.special.CollectSpecial;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.SpecialListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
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

public class MySpecialCollectFragment extends BaseFragment {
    public static final String URI = "MySpecialCollectFragment";
    /**
     * Used as the page name for the analytics start and end calls in onResume and onPause.
     */
    private static final String TAG = MySpecialCollectFragment.class.getSimpleName();

    /**
     * Page number for the first request. It is sent as a string to the same API that
     * loadSpecialCollectMoreData calls with the adapter's page numbers.
     */
    private static final String PAGE_INDEX = "1";

    /**
     * Filled from the layout by the view injector. After reset these fields are null, which is why
     * the state helpers below check mJoyProgressLayout.
     */
    @InjectView(R.id.collect_special_lv)
    SwipeMenuListView collectSpecialLv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    /**
     * Created in initAdapter during initView. It owns the list data that every click, delete and
     * event handler reads by position or id.
     */
    private CollectSpecialAdapter specialAdapter;
    /**
     * False until notifySetEdit switches it on. It decides what a row tap does.
     */
    private boolean isEdit;

    public static MySpecialCollectFragment newInstance(Bundle bundle) {
        MySpecialCollectFragment videoFragment = new MySpecialCollectFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_special;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Each row gets one red delete button 85dp wide. Because it is the only item, its menu
        // index is always 0, which is the case onMenuItemClick handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                deleteItem.setWidth(DisplayUtil.dip2px(85));
                deleteItem.setIcon(R.drawable.ic_collect_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        collectSpecialLv.setMenuCreator(creator);
        initAdapter();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        collectSpecialLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The position indexes straight into the adapter's data list to get the id
                        // that the server removal needs.
                        Special special = specialAdapter.getListData().get(position);
                        cancelCollect(special.id, position);
                        break;
                }
                return false;
            }
        });
        collectSpecialLv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        collectSpecialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Outside edit mode, a tap opens SpecialActivity with the special's id and title
                // as extras. In edit mode, the adapter toggles the tapped row's selection instead.
                if (!isEdit) {
                    Special special = specialAdapter.getListData().get(position);
                    Intent intent = new Intent(mContext, SpecialActivity.class);
                    intent.putExtra("special_id", special.id);
                    intent.putExtra("special_name", special.title);
                    startActivity(intent);
                } else {
                    specialAdapter.setSelectedState(v, position);
                }
            }
        });

        // 重新加载数据
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // A tap on the empty state retries from page one through the same path as the
                // first load.
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        noDataHintTv.setText(getString(R.string.collect_no_prompt));
        // The network check picks the source: with a connection the server is asked and the cache
        // is refreshed, and without one only the cache is read.
        if (NetworkUtils.checkNetState(getContext())) {
            loadData();
        } else {
            loadDataFromLocal();
        }
    }

    /**
     * 没有网络，从本地缓存加载
     */
    private void loadDataFromLocal() {
        // This needs stored user info, because the cache is keyed by user id. Every failure (no
        // user, no cache row, or a null or empty parsed list) shows the error state, never the
        // empty state. For example, a cached "[]" parses to zero items and ends in toError.
        if (ConstantValue.UserInfos.hasUserInfo()) {
            MySpecialCollectionCacheModel mySpecialCollectionCacheModel = CacheHelper.getInstance()
                    .loadMySpecialCollectionById(ConstantValue.UserInfos.getUserId());
            if (mySpecialCollectionCacheModel != null) {
                List<Special> specials = JSONHelper.getInstance()
                        .fromJsonArray(mySpecialCollectionCacheModel.getMySpecialCollection(), Special.class);
                if (specials != null && specials.size() > 0) {
                    loadCollections(specials);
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

    private void initAdapter() {
        // The adapter receives the list view itself and is given the row layout and paging
        // callback before it is attached.
        specialAdapter = new CollectSpecialAdapter(mContext, collectSpecialLv);
        specialAdapter.setFooterView();
        specialAdapter.setItemLayout(R.layout.item_special_collect);
        specialAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(final int currentPageNumb) {
                // The adapter supplies the page number to fetch, and the same number is reported
                // back with the result.
                loadSpecialCollectMoreData(currentPageNumb);
            }
        });
        collectSpecialLv.setAdapter(specialAdapter);
    }

    private void loadSpecialCollectMoreData(final int currentPageNumb) {
        // Both outcomes go back to the adapter with the page number. A failure passes null in
        // place of data, and the current list contents stay as they are.
        mApi.getUserFavoritesSpecial(ConstantValue.UserInfos.getUserId(), String.valueOf(currentPageNumb),
                new NewSimpleJoyResponce<SpecialListModel>() {
                    @Override
                    public void onSuccess(SpecialListModel response) {

                        specialAdapter.addLoadData(response.datas, currentPageNumb);
                    }

                    @Override
                    public void onError(JoyBaseException errorException, SpecialListModel errorModel) {
                        specialAdapter.addLoadData(null, currentPageNumb);
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        // Every request here routes the completion result through checkContext.
                        return checkContext(super.onFinish(task));
                    }
                });
    }

    /**
     * 加载我的收藏专辑
     */
    public void loadData() {
        // Always asks for page one, and its result replaces the whole list through setCount. Only
        // a non-null, non-empty answer is cached, so an empty answer leaves the previous cache
        // intact while the no-data state is shown.
        mApi.getUserFavoritesSpecial(ConstantValue.UserInfos.getUserId(), PAGE_INDEX,
                new NewSimpleJoyResponce<SpecialListModel>() {
                    @Override
                    public void onSuccess(SpecialListModel response) {
                        if (null != response.datas && !response.datas.isEmpty()) {
                            cacheMyCollections(response.datas);
                            loadCollections(response.datas);
                            toMain();
                        } else {
                            toNoData();
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, SpecialListModel errorModel) {
                        // A failed request shows the error state, and the offline cache is not
                        // consulted.
                        toError();
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
    }

    /**
     * 显示我的收藏专辑
     */
    private void loadCollections(List<Special> specials) {
        // setCount replaces the adapter's list. The host activity is then asked to rebuild its
        // options menu now that the list has content.
        specialAdapter.setCount(specials);
        mContext.invalidateOptionsMenu();
    }

    /**
     * 缓存我的收藏专辑
     */
    private void cacheMyCollections(List<Special> specials) {
        // The list is stored as one JSON array tied to the current user id, the same key that
        // loadDataFromLocal reads with.
        MySpecialCollectionCacheModel mySpecialCollectionCacheModel = new MySpecialCollectionCacheModel(ConstantValue.UserInfos.getUserId(), JSONHelper
                .getInstance().toJsonArray(specials));

        CacheHelper.getInstance().saveMySpecialCollection(mySpecialCollectionCacheModel);
    }


    /**
     * 删除专辑的收藏
     */
    private void cancelCollect(final String specialId, final int position) {

        // The dialog has an empty title. The listener passed here sends the removal request.
        CustomDialogUtils.showCustomDialog(mContext
                , ""
                , mContext.getString(R.string.text_ok_delete_comic)
                , mContext.getString(R.string.cancel)
                , mContext.getString(R.string.confirm)
                , true
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server is told to drop this special from favorites with the type
                        // "SPECIAL". No onError is overridden, so a failed request leaves the row
                        // in place.
                        mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), specialId, "SPECIAL", new NewSimpleJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel responceBean) {
                                // The row is removed by the position captured when the menu was
                                // opened.
                                specialAdapter.removeCollect(position);
                                showShortToast(getString(R.string.text_success_delete));
                                MobclickAgent.onEvent(getContext(), "MyCollection_LeftDelect");
                                // Once the last row is gone, the empty state is shown and the
                                // options menu is rebuilt so it reflects the empty list.
                                if (specialAdapter.getCount() == 0) {
                                    toNoData();
                                    mContext.invalidateOptionsMenu();
                                }
                            }

                            @Override
                            public boolean onFinish(NewNetworkTask task) {
                                return checkContext(super.onFinish(task));
                            }
                        });
                    }
                });


    }

    /* -------------------------------------------------- 设置编辑 -------------------------------------------------- */
    public boolean notifySetEdit(LinearLayout optionLinearLayout) {
        // This toggles edit mode. Entering it puts the adapter into edit mode, calls
        // setIsSwipe(true) on the list and slides the option bar in from the bottom. A second call
        // leaves edit mode through setEditState. The new state is returned.
        if (!isEdit) {
            isEdit = true;
            specialAdapter.notifySetEdit(true);
            collectSpecialLv.setIsSwipe(true);
            optionLinearLayout.setVisibility(View.VISIBLE);
            optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_in));
        } else {
            setEditState(optionLinearLayout);
        }
        return isEdit;
    }

    /**
     * This only leaves edit mode and never enters it, so it always returns false.
     */
    public boolean resetEditState(LinearLayout optionLinearLayout) {
        if (isEdit) {
            setEditState(optionLinearLayout);
        }
        return isEdit;
    }

    /**
     * Undoes what entering edit mode set up: the adapter and list flags are cleared, and the
     * option bar is hidden with the slide-out animation.
     */
    private void setEditState(LinearLayout optionLinearLayout) {
        isEdit = false;
        specialAdapter.notifySetEdit(false);
        collectSpecialLv.setIsSwipe(false);
        optionLinearLayout.setVisibility(View.GONE);
        optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_out));
    }

    public void selectAll(boolean isSelectAll) {
        specialAdapter.selectAll(isSelectAll);
    }

    public boolean isDisplayDeleteDialog() {
        // True only when the adapter reports a non-null, non-empty selection.
        return specialAdapter.getSelectedSpecialList() != null && !specialAdapter.getSelectedSpecialList().isEmpty();
    }

    public void deleteSelectedSpecial() {
        // No request is sent here. The adapter removes the selected rows itself, and an emptied
        // list switches to the no-data state.
        specialAdapter.removeSelectedCollect();

        if (specialAdapter.getCount() == 0) {
            toNoData();
        }
    }

    public boolean isNotNullListData() {
        // Also false before initAdapter has run.
        return specialAdapter != null && specialAdapter.getCount() > 0;
    }


    /* -------------------------------------------------- 显示状态 -------------------------------------------------- */

    private void toError() {
        // Network callbacks can arrive after the view fields were reset, so each state switch is
        // skipped when the layout reference is null.
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }
    /* -------------------------------------------------- 处理事件 -------------------------------------------------- */

    /**
     * 收藏状态变化，取消收藏时从列表移除
     */
    public void onEvent(CollectSpecial special) {
        // EventBus delivers CollectSpecial posts to this method by name while the fragment is
        // registered. Events with a null or empty id, or arriving before the adapter exists, are
        // ignored.
        if (null == special) {
            return;
        }
        
        if (specialAdapter != null) {
            String specialId = special.id;
            if (!TextUtils.isEmpty(specialId)) {
                List<Special> list = specialAdapter.getListData();

                if (!GZUtils.isEmptyCollection(list)) {
                    // The matching row is looked up by its "id" field in the adapter's own list.
                    Special item = GZUtils.findListItem(list, "id", specialId);
                    if (item != null) {
                        try {
                            // The row is removed only when the event reports it as no longer a
                            // favorite. For example, favorites=false with a matching id drops the
                            // row, while favorites=true keeps it.
                            if (!special.favorites) {
                                list.remove(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The list is refreshed whenever it was non-empty before the event, even if
                    // nothing was removed. It switches to no-data when the removal emptied it.
                    specialAdapter.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        toNoData();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is tracked under TAG, and session tracking uses the host context. Both are
        // paired with the calls in onPause.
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
        // This matches the register call in initView, so no events reach the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
