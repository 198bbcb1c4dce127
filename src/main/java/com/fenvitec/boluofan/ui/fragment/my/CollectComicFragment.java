/*
 * Shows the signed-in user's favourited comics in a swipe-menu list, with paging, swipe-to-delete
 * behind a confirm dialog, and a multi-select edit mode. initView registers on the EventBus and
 * wires the adapter and the delete swipe item. initData loads page "1" and switches the progress
 * layout between its main, empty and error states, and the adapter calls back for later pages. The
 * isEdit flag is shared by the edit-mode methods and the item click handler, which either opens
 * the comic detail or toggles selection. onDestroy removes the EventBus registration made in
 * initView.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectComicAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.ComicModel;
import com.fenvitec.boluofan.support.ConstantValue;
import com.fenvitec.boluofan.support.CustomDialogUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class CollectComicFragment extends BaseFragment{

    private static final String TAG = CollectComicFragment.class.getSimpleName();

    public static final String URI = "CollectComicFragment";

    @InjectView(R.id.collect_comic_lv)
    SwipeMenuListView collectComicLv;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    private CollectComicAdapter comicAdapter;

    /**
     * The first page number, sent as a string and used only by loadData; later pages come from the
     * adapter as ints and are converted with String.valueOf.
     */
    private static final String PAGE_INDEX = "1";

    /**
     * True while edit mode is on. notifySetEdit turns it on and cancelEditState turns it off, and
     * item clicks check it to choose between selecting and opening.
     */
    private boolean isEdit;

    /**
     * Starts false and is not changed anywhere in this class; isCanLoadingFlag hands out this same
     * object.
     */
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);

    /**
     * The bundle becomes the fragment's arguments; nothing in this class reads them back.
     */
    public static CollectComicFragment newInstance(Bundle bundle) {
        CollectComicFragment videoFragment = new CollectComicFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_comic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy bounds when onEvent(UnReadEvent) can be
        // called.
        EventBus.getDefault().register(this);
        // The adapter is built before the listeners below because the menu click handler reads
        // comicAdapter's list data.
        initAdapter();
        // Builds one red delete item per row, 85 dp wide converted to pixels. Because it is the
        // only item, a click on it arrives as index 0 in the listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(85));
                deleteItem.setIcon(R.drawable.ic_collect_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        collectComicLv.setMenuCreator(creator);
        collectComicLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The bookId and position are read now and carried through the confirm
                        // dialog and the request. The later removal finds the row again by this bookId.
                        cancelCollect(comicAdapter.getListData().get(position).bookId, position);
                        break;
                    default:
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // Both swipe callbacks are empty; the listener has no effect beyond being set.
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

    /**
     * The adapter receives the list view itself and a footer. When it needs another page it calls
     * loadNextPage with its page number, which runs loadComicCollectMoreData.
     */
    private void initAdapter() {
        comicAdapter = new CollectComicAdapter(mContext, collectComicLv);
        comicAdapter.setFooterView();
        comicAdapter.setItemLayout(R.layout.item_comic_collect);
        comicAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadComicCollectMoreData(currentPageNumb);
            }
        });
        collectComicLv.setAdapter(comicAdapter);
    }

    /**
     * Fetches one further page. On success the page's items go to the adapter with that page
     * number. On error null goes with the same number, so every page request is answered exactly
     * once.
     */
    private void loadComicCollectMoreData(final int currentPageNumb) {
        mApi.getUserFavoritesComic(ConstantValue.UserInfos.getUserId(), String.valueOf(currentPageNumb),
            new NewSimpleJoyResponce<ComicModel>() {

                @Override
                public void onSuccess(ComicModel comicModel) {
                    comicAdapter.addLoadData(comicModel.datas, currentPageNumb);
                }

                @Override
                public void onError(JoyBaseException errorException, ComicModel errorModel) {
                    comicAdapter.addLoadData(null,currentPageNumb);
                }
            });
    }


    @Override
    public void initEvents(Bundle savedInstanceState) {
        collectComicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Outside edit mode a click opens the comic; in edit mode it only toggles that
                // row's selection through setSelectedState.
                if (!isEdit) {
                    // Positions at or past the data size open nothing. For example, with 10 books,
                    // position 10 or higher is ignored.
                    if(position<comicAdapter.getListData().size()){
                        Book book = comicAdapter.getListData().get(position);
                        Intent intent = new Intent(mContext, ComicDetailActivity.class);
                        intent.putExtra("book_bookId", book.bookId);
                        intent.putExtra("book_bookName", book.bookName);
                        // For an unread book, the detail screen is told through "unread_state".
                        // The row's red dot is hidden at once, and the book's unread flag is
                        // cleared in the list data so that a later redraw keeps the dot hidden.
                        if (book.unread) {
                            intent.putExtra("unread_state", true);
                            comicAdapter.changeRedDot(v, false);
                            comicAdapter.getListData().get(position).unread = false;
                        }
                        mContext.startActivity(intent);
                    }
                } else {
                    comicAdapter.setSelectedState(v, position);
                }
            }
        });

        // Tapping the empty state retries the first-page load.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    /**
     * Loads page 1 and replaces the adapter's content through setCount. A null or empty result
     * shows the no-data state and leaves the adapter untouched. After a successful fill,
     * invalidateOptionsMenu asks the activity to rebuild its menu.
     */
    public void loadData() {
        mApi.getUserFavoritesComic(ConstantValue.UserInfos.getUserId(), PAGE_INDEX, new NewSimpleJoyResponce<ComicModel>() {

            @Override
            public void onSuccess(ComicModel comicModel) {
                if (comicModel.datas == null || comicModel.datas.isEmpty()) {
                    toNoData();
                    return;
                }
                comicAdapter.setCount(comicModel.datas);
                toMain();
                mContext.invalidateOptionsMenu();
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
     * The favourite is removed on the server with the user id, the book id and the type "CARTOON".
     * The request is made only from the dialog's click listener, so nothing changes until the
     * dialog reports that click.
     */
    private void cancelCollect(final String comicId, final int position) {
        CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString(R.string.text_ok_delete_comic),
            mContext.getString(R.string.cancel), mContext.getString(R.string.app_ok), true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), comicId, "CARTOON", new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel responseModel) {
                            // If the book is no longer in the list, index stays -1 and no row is
                            // removed, but the success toast and the change event below are still
                            // issued.
                            int index = -1;
                            for (int i = 0; i < comicAdapter.getListData().size(); i++) {
                                if (comicId.equals(comicAdapter.getListData().get(i).bookId)) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index >= 0)
                                comicAdapter.removeCollect(index);
                            showShortToast(getString(R.string.text_success_delete));
                            // Removing the last book switches to the no-data state and rebuilds
                            // the options menu, mirroring what loadData does for an empty first
                            // page.
                            if (comicAdapter.getCount() == 0) {
                                toNoData();
                                mContext.invalidateOptionsMenu();
                            }
                            // Posted after every successful cancel, whether or not a row was found
                            // locally.
                            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));
                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            return checkContext(super.onFinish(task));
                        }
                    });
                }
            }
        );
    }

    /**
     * True only when the adapter reports at least one selected comic; a null or empty selection
     * returns false.
     */
    public boolean isDisplayDeleteDialog() {
        if (comicAdapter.getSelectedComicList() == null || comicAdapter.getSelectedComicList().isEmpty())
            return false;
        return true;
    }

    /**
     * Removes every selected row through the adapter, then shows the no-data state if none remain.
     */
    public void deleteSelectedComic() {
        comicAdapter.removeSelectedCollect();
        if (comicAdapter.getCount() == 0)
            toNoData();
    }

    public void selectAll(boolean isSelectAll) {
        comicAdapter.selectAll(isSelectAll);
    }

    /**
     * Toggles edit mode and returns the new state. Entering it turns on the adapter's edit
     * display, calls setIsSwipe(true), shows the option bar and slides it in from the bottom. When
     * already editing, the call leaves edit mode through cancelEditState.
     */
    public boolean notifySetEdit(LinearLayout optionLinearLayout) {
        if (!isEdit) {
            isEdit = true;
            comicAdapter.notifySetEdit(true);
            collectComicLv.setIsSwipe(true);
            optionLinearLayout.setVisibility(View.VISIBLE);
            optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_in));
        } else
            cancelEditState(optionLinearLayout);
        return isEdit;
    }

    /**
     * Leaves edit mode only if it is on. The returned isEdit is always false afterwards.
     */
    public boolean resetEditState(LinearLayout optionLinearLayout) {
        if (isEdit)
            cancelEditState(optionLinearLayout);
        return isEdit;
    }

    /**
     * The slide-out animation is started on the bar before it is set to GONE.
     */
    private void cancelEditState(LinearLayout optionLinearLayout) {
        // Reverses each step that notifySetEdit takes when entering edit mode.
        isEdit = false;
        comicAdapter.notifySetEdit(false);
        collectComicLv.setIsSwipe(false);
        optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_out));
        optionLinearLayout.setVisibility(View.GONE);
    }

    /**
     * False before initAdapter has run and also when the list is empty.
     */
    public boolean isNotNullListData() {
        return comicAdapter != null && comicAdapter.getCount() > 0;
    }

    /**
     * On an unread push event, the list is redrawn only when the local push state for "CARTOON" is
     * above zero and there are rows to redraw.
     */
    public void onEvent(PushEvent.UnReadEvent event) {
        if (DbHelper.getInstance().getPushState("CARTOON") > 0) {
            if (comicAdapter != null && comicAdapter.getCount() > 0)
                comicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The null check skips the state switch when the injected layout field has been cleared, as
     * the injector's reset does.
     */
    private void toMain() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toMain();
    }

    private void toNoData() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toNoData();
    }

    private void toError() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toError();
    }

    /**
     * Returns the shared flag object itself, so callers read and change the same value.
     */
    public AtomicBoolean isCanLoadingFlag() {
        return canLoadingFlag;
    }

    /**
     * The page-tracking start under TAG is paired with the end call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        // Unregisters from the bus that initView registered with, so no more events reach this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
