/*
 * Shows the current user's favorited comics in a swipe-to-delete list, with paging, an offline
 * fallback and a multi-select edit mode driven from outside through the public methods. initData
 * chooses between a network fetch of the first page, which also writes the result to a per-user
 * local cache, and a read of that cache when offline. The adapter then asks for later pages
 * through loadComicCollectMoreData. Single deletions go through a dialog and the favorites API.
 * EventBus subscriptions, made in initView and dropped in onDestroy, keep the list in step with
 * favorite changes and push updates, while the progress layout switches between main, no-data and
 * error states.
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
import com.fenvitec.boluofan.cachemodel.model.MyComicCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectComicAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.comic.CollectBook;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.ComicModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.message.RedDotUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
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

/**
 * 漫画收藏列表
 *
 */
public class MyComicCollectFragment extends BaseFragment {

    public static final String URI = "MyComicCollectFragment";

    private static final String TAG = MyComicCollectFragment.class.getSimpleName();

    /**
     * Page number sent for the first load; later pages use the number the adapter passes to
     * loadNextPage.
     */
    private static final String PAGE_INDEX = "1";

    @InjectView(R.id.collect_comic_lv)
    SwipeMenuListView collectComicLv;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    private CollectComicAdapter comicAdapter;

    /**
     * Starts false; isCanLoadingFlag returns this same instance, so a change made by a caller is
     * seen wherever the flag is read.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);

    /**
     * True while multi-select edit mode is on; it decides whether a row tap opens the comic or
     * toggles its selection.
     */
    private boolean isEdit;

    public static MyComicCollectFragment newInstance(Bundle bundle){
        MyComicCollectFragment fragment = new MyComicCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_comic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy; the onEvent methods receive events only between
        // the two calls.
        EventBus.getDefault().register(this);

        // The adapter is created first, so comicAdapter is already set when the menu click handler
        // below reads it.
        initAdapter();
        // step 1. create a SwipeMenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(85));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_collect_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        collectComicLv.setMenuCreator(creator);

        // step 2. listener item click event
        collectComicLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, the delete button.
                switch (index) {
                    case 0:
                        // delete
                        // 取消收藏漫画
                        cancelCollect(comicAdapter.getListData().get(position).bookId, position);
                        break;
                }
                return false;
            }
        });

        // other setting
        collectComicLv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }

    private void initAdapter() {
        comicAdapter = new CollectComicAdapter(mContext, collectComicLv);
        // Footer and row layout are configured before the adapter is attached to the list.
        comicAdapter.setFooterView();
        comicAdapter.setItemLayout(R.layout.item_comic_collect);
        // The adapter calls back with the page number it wants when more rows are needed.
        comicAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadComicCollectMoreData(currentPageNumb);
            }
        });

        collectComicLv.setAdapter(comicAdapter);
    }

    private void loadComicCollectMoreData(final int currentPageNumb) {

        mApi.getUserFavoritesComic(ConstantValue.UserInfos.getUserId(), String.valueOf(currentPageNumb), new NewSimpleJoyResponce<ComicModel>() {
            @Override
            public void onSuccess(ComicModel comicModel) {
                comicAdapter.addLoadData(comicModel.datas, currentPageNumb);

            }

            @Override
            public void onError(JoyBaseException errorException, ComicModel errorModel) {
                // On failure the adapter still gets an answer for the same page number, with null
                // data instead of books.
                comicAdapter.addLoadData(null, currentPageNumb);
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        collectComicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap toggles selection instead of opening the detail screen.
                if (!isEdit) {
                    // Positions at or past the data size, such as a footer row, are ignored.
                    if (position < comicAdapter.getListData().size()) {
                        Book book = comicAdapter.getListData().get(position);
                        Intent intent = new Intent(mContext, ComicDetailActivity.class);
                        intent.putExtra("book_bookId", book.bookId);
                        intent.putExtra("book_bookName", book.bookName);
                        // For an unread book: the detail screen gets the unread flag, the row's
                        // red dot is cleared, the book is marked read in memory, and the update
                        // count is recomputed from the whole list.
                        if (book.unread) {
                            intent.putExtra("unread_state", true);
                            comicAdapter.changeRedDot(view, false);
                            comicAdapter.getListData().get(position).unread =false;
                            RedDotUtil.refreshLastUpdateBookCount(comicAdapter.getListData());
                        }
                        mContext.startActivity(intent);
                    }
                } else {
                    comicAdapter.setSelectedState(view, position);
                }
            }
        });

        // 点击无数据视图重新加载
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                // Retries the first-page network load from the no-data view.
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        noDataHintTv.setText(getString(R.string.collect_no_prompt));
        // Online starts go to the network; offline starts fall back to the last cached list.
        if (NetworkUtils.checkNetState(getContext())){
            loadData();
        }else{
            loadDataFromLocal();
        }
    }

    /**
     * Shows the error state when there is no user info, no cache entry for the user, or the cached
     * JSON yields a null or empty list.
     */
    private void loadDataFromLocal() {
        if (ConstantValue.UserInfos.hasUserInfo()){
            MyComicCollectionCacheModel myComicCollectionCacheModel = CacheHelper.getInstance().loadMyComicCollectionById(ConstantValue.UserInfos.getUserId());
            if (myComicCollectionCacheModel != null){
                // The cache holds the list as a JSON array string, written by cacheMyCollections.
                List<Book> books = JSONHelper.getInstance().fromJsonArray(myComicCollectionCacheModel.getMyComicCollection(),Book.class);
                if (books != null && books.size() > 0 ){
                    loadCollections(books);
                    toMain();
                }else{
                    toError();
                }
            }else{
                toError();
            }
        }else {
            toError();
        }
    }

    /**
     * Always asks for page "1". An empty or missing datas list shows the no-data state and leaves
     * the cache untouched. A non-empty list is cached before it is shown.
     */
    public void loadData() {

        mApi.getUserFavoritesComic(ConstantValue.UserInfos.getUserId(), PAGE_INDEX, new NewSimpleJoyResponce<ComicModel>() {
            @Override
            public void onSuccess(ComicModel comicModel) {
                if (comicModel.datas == null || comicModel.datas.isEmpty()) {
                    toNoData();
                } else {
                    // Writing before display means a later offline start shows this last
                    // successful first page.
                    cacheMyCollections(comicModel.datas);
                    loadCollections(comicModel.datas);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, ComicModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * The cache entry is keyed by the current user id, so each user reads back only their own
     * list.
     */
    private void cacheMyCollections(List<Book> books) {
        MyComicCollectionCacheModel myComicCollectionCacheModel = new MyComicCollectionCacheModel(ConstantValue.UserInfos.getUserId(),
                JSONHelper.getInstance().toJsonArray(books));
        CacheHelper.getInstance().saveMyComicCollection(myComicCollectionCacheModel);
    }

    private void loadCollections(List<Book> datas) {
        comicAdapter.setCount(datas);
        toMain();
        // Every caller passes a non-empty list, so the host's options menu is rebuilt to match a
        // list that now has items.
        mContext.invalidateOptionsMenu();
    }

    /**
     * 取消漫画收藏
     *
     * @param comicId
     */
    private void cancelCollect(final String comicId, final int position) {

        // The removal request is sent only from inside the dialog's click listener, not when the
        // dialog opens.
        CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString(R.string.text_ok_delete_comic), mContext.getString(R.string.cancel), mContext.getString(R.string.confirm), true, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "CARTOON" is the same type key that onEvent passes to the push-state lookup.
                mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), comicId, "CARTOON", new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel responseModel) {
                        // Removal uses the row position captured when the swipe menu was clicked.
                        comicAdapter.removeCollect(position);
                        showShortToast(getString(R.string.text_success_delete));
                        MobclickAgent.onEvent(getContext(),"MyCollection_LeftDelect");
                        // Removing the last row switches to the no-data view and rebuilds the
                        // options menu.
                        if (comicAdapter.getCount() == 0) {
                            toNoData();
                            mContext.invalidateOptionsMenu();
                        }
                        // Lets other EventBus subscribers know the mine collection data changed.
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
     * True only when at least one comic is selected, so there is something for a delete dialog to
     * confirm.
     */
    public boolean isDisplayDeleteDialog() {
        return comicAdapter.getSelectedComicList() != null && !comicAdapter.getSelectedComicList().isEmpty();
    }

    /**
     * Removes the selected rows through the adapter and shows the no-data view once nothing is
     * left.
     */
    public void deleteSelectedComic() {
        comicAdapter.removeSelectedCollect();
        if (comicAdapter.getCount() == 0) {
            toNoData();
        }
    }

    public void selectAll(boolean isSelectAll) {

        // 全选
        comicAdapter.selectAll(isSelectAll);


    }

    /**
     * Toggles edit mode and returns the new state. Entering turns on the adapter's edit rendering,
     * calls setIsSwipe(true) on the list and slides the option bar in. Leaving reverses all three
     * steps.
     */
    public boolean notifySetEdit(final LinearLayout optionLinearLayout) {

        if (!isEdit) {
            isEdit = true;
            comicAdapter.notifySetEdit(true);
            collectComicLv.setIsSwipe(true);
            optionLinearLayout.setVisibility(View.VISIBLE);
            optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_in));

        } else {
            cancelEditState(optionLinearLayout);
        }
        return isEdit;
    }

    /**
     * Only ever leaves edit mode, so it always returns false: true becomes false through
     * cancelEditState, and false stays false.
     */
    public boolean resetEditState(final LinearLayout optionLinearLayout){

        if (isEdit) {
            cancelEditState(optionLinearLayout);
        }
        return isEdit;
    }

    /**
     * Undoes each step of entering edit mode and slides the option bar out from the bottom.
     */
    private void cancelEditState(final LinearLayout optionLinearLayout) {
        isEdit = false;
        comicAdapter.notifySetEdit(false);
        collectComicLv.setIsSwipe(false);
        optionLinearLayout.setVisibility(View.GONE);
        optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_out));
    }

    /**
     * The null check covers calls made before initView has created the adapter.
     */
    public boolean isNotNullListData() {
        return comicAdapter != null && comicAdapter.getCount() > 0;
    }

    /**
     * 推送未读事件
     *
     * @param event
     */
    public void onEvent(PushEvent.UnReadEvent event) {
        // Redraws only when the push state for "CARTOON" is positive and the list already has
        // rows.
        if (DbHelper.getInstance().getPushState("CARTOON") > 0) {
            if (comicAdapter != null && comicAdapter.getCount() > 0) {
                comicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 漫画收藏事件
     *
     * @param favoriteEvent
     */
    public void onEvent(CollectBook favoriteEvent) {
        // Ignores events with no favorite value or no book id, and does nothing when the list is
        // empty. Example: favorite "FALSE" with bookId "42" present in the list removes that book,
        // since the comparison ignores case, and an emptied list then shows no-data. Any other
        // favorite value only triggers a redraw.
        if (null == favoriteEvent || TextUtils.isEmpty(favoriteEvent.favorite) || null == comicAdapter) {
            return;
        }
        String bookId = favoriteEvent.bookId;
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        List<Book> collectComics = comicAdapter.getListData();
        if (GZUtils.isEmptyCollection(collectComics)) {
            return;
        }
        // The list is searched by its bookId field; a null result means the book is not shown, and
        // the list is redrawn without changes.
        Book comic = GZUtils.findListItem(collectComics, "bookId", bookId);
        if (null != comic) {
            try {
                if (favoriteEvent.favorite.equalsIgnoreCase("false")) {
                    collectComics.remove(comic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (comicAdapter != null) {
            comicAdapter.notifyDataSetChanged();
            if (collectComics.isEmpty()) {
                toNoData();
            }
        }
    }


    /**
     * mJoyProgressLayout is nulled by the injector's reset, so network callbacks that arrive after
     * teardown skip the state change here and in the next two methods.
     */
    private void toMain() {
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

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking starts here, tagged with the class's simple name, and ends in
        // onPause.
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

        // Matches the register in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
