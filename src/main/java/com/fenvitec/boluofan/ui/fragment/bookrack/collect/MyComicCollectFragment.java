/*
 * Shows the user's favourite comics in a grid. The first page comes from the server, later pages
 * arrive through the adapter's next-page callback, and the local favourites database is read when
 * the user is offline or not logged in. refreshBookRackData picks the source, and loadData,
 * loadDatabaseList and loadDataFromLocal fill the adapter. Those loaders switch the progress
 * layout between content, empty and error states, and each empty or error switch also posts a
 * data-empty event. A shared isEdit flag makes a grid tap either open the comic detail page or
 * toggle selection. The onEvent handlers drive edit mode, select-all and delete, and they act only
 * while the fragment is visible.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.cachemodel.model.MyComicCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.event.BookRackDeleteEvent;
import com.fenvitec.boluofan.event.BookRackEditSelectEvent;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.BookRackEmptyEvent;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseGridViewAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectComicAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.comic.CollectBook;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.ComicModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.support.utils.message.RedDotUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyComicCollectFragment extends BaseCollectItemFragment {

    /**
     * Used as the page name for the paired analytics page start and end calls in onResume and
     * onPause.
     */
    private static final String TAG = MyComicCollectFragment.class.getSimpleName();
    /**
     * loadData always asks for this first page; later page numbers come from the adapter through
     * loadNextPage.
     */
    private static final String PAGE_INDEX = "1";
    @InjectView(R.id.collect_comic_lv)
    GridViewWithHeaderAndFooter collectComicLv;
    public static final String URI = "MyComicCollectFragment";
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    private AtomicBoolean canLoadingFlag = new AtomicBoolean(false);
    private CollectComicAdapter comicAdapter;
    /**
     * While true, a grid tap toggles selection instead of opening the detail page; notifySetEdit,
     * cancelEditState and setEditState change it.
     */
    private boolean isEdit;
    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    public static MyComicCollectFragment newInstance(Bundle bundle) {
        MyComicCollectFragment videoFragment = new MyComicCollectFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_comic;
    }

    /**
     * The adapter is built from collectComicLv, so the views must already be injected when this
     * runs.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initAdapter();
    }

    /**
     * 初始化adapter 添加 footer
     */
    private void initAdapter() {
        // Footer, item layout and next-page callback are all set before the adapter is attached to
        // the grid at the end.
        comicAdapter = new CollectComicAdapter(mContext, collectComicLv);
        comicAdapter.setFooterView();
        comicAdapter.setItemLayout(R.layout.item_comic_collect_v40);
        comicAdapter.setLoadNextPageInterface(new RefreshByNumbBaseGridViewAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadComicCollectMoreData(currentPageNumb);
            }
        });
        collectComicLv.setAdapter(comicAdapter);
    }

    /**
     * 加载漫画收藏更多数据
     */
    private void loadComicCollectMoreData(final int currentPageNumb) {
        // The request is made only when the user is logged in or a non-empty user id exists;
        // otherwise nothing is fetched and the footer is left as it is.
        if (isLogin() || !TextUtils.isEmpty(getUserId())) {
            mApi.getUserFavoritesComic(getUserId(), String.valueOf(currentPageNumb), new NewSimpleJoyResponce<ComicModel>() {
                @Override
                public void onSuccess(final ComicModel comicModel) {
                    // Each page is appended under its page number; when entered from the collect
                    // page, the same books also go to setComicFavoritesArray with STORAGE status.
                    comicAdapter.addLoadData(comicModel.datas, currentPageNumb);

                    if (isMyCollectPageEnter()) {
                        setComicFavoritesArray(comicModel.datas, FavoritesUtil.UploadStatus.STORAGE);
                    }
                }

                @Override
                public void onError(JoyBaseException exception, ComicModel errorModel) {
                    // On error the adapter still gets the page number, with null data.
                    comicAdapter.addLoadData(null, currentPageNumb);
                }
            });
            // This runs as soon as the request is issued, before any response comes back.
            comicAdapter.setFooterView2();
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        collectComicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                if (!isEdit) {
                    // Positions at or past the list size are ignored, so only real book cells open
                    // a detail page.
                    if (position < comicAdapter.getListData().size()) {
                        try {
                            Book book = comicAdapter.getListData().get(position);
                            Intent intent = new Intent(mContext, ComicDetailActivity.class);
                            intent.putExtra("book_bookId", book.bookId);
                            intent.putExtra("book_bookName", book.bookName);

                            // For an unread book the extra flags it to the detail page, the flag
                            // is cleared locally and the grid redrawn, and the red-dot count is
                            // recomputed from the whole list, all before the activity starts.
                            if (book.unread) {
                                intent.putExtra("unread_state", true);
                                comicAdapter.getListData().get(position).unread = false;
                                comicAdapter.notifyDataSetChanged();
                                RedDotUtil.refreshLastUpdateBookCount(comicAdapter.getListData());
                            }
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // In edit mode the adapter toggles this cell's selection.
                    comicAdapter.setSelectedState(v, position);
                }
            }
        });

        // Tapping the empty view retries from the first page through loadData.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty-state hint text is set before the first refresh, so it is ready if that
        // refresh finds nothing.
        noDataHintTv.setText(getString(R.string.collect_no_prompt));

        refreshBookRackData();
    }

    /**
     * Reached when a logged-in user is offline; the database is read only if the page was entered
     * from the collect page and user info exists, otherwise the empty state is shown.
     */
    private void loadDataFromLocal() {
        if (!isMyCollectPageEnter()) {
            toNoData();
            return;
        }
        if (ConstantValue.UserInfos.hasUserInfo()) {
            loadDatabaseList(ConstantValue.UserInfos.getUserId());
        } else {
            toNoData();
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Replaces the whole list with page "1": a non-empty result goes through loadCollections,
        // an empty one shows the empty state, and an error shows the error state.
        mApi.getUserFavoritesComic(getUserId(), PAGE_INDEX, new NewSimpleJoyResponce<ComicModel>() {
            @Override
            public void onSuccess(ComicModel comicModel) {
                if (!GZUtils.isEmptyCollection(comicModel.datas)) {
                    loadCollections(comicModel.datas);

                    if (isMyCollectPageEnter()) {
                        setComicFavoritesArray(comicModel.datas,
                                FavoritesUtil.UploadStatus.STORAGE);
                    }
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, ComicModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The base responder's finish result is passed through checkContext before it is
                // returned.
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void cacheMyCollections(List<Book> books) {
        MyComicCollectionCacheModel myComicCollectionCacheModel = new MyComicCollectionCacheModel(ConstantValue.UserInfos.getUserId(), JSONHelper.getInstance().toJsonArray(books));
        CacheHelper.getInstance().saveMyComicCollection(myComicCollectionCacheModel);
    }

    /**
     * setCount replaces the adapter's contents, then the content view is shown and the empty event
     * reports whether books was empty.
     */
    private void loadCollections(List<Book> books) {
        comicAdapter.setCount(books);
        toMain();
        postDataEmptyEvent(GZUtils.isEmptyCollection(books), false);
    }


    /**
     * 取消收藏
     *
     * @param position
     */
    private void cancelCollect(final String comicId, final int position) {
        // Asks for confirmation, then cancels the favourite on the server with type "CARTOON". On
        // success it removes the cell at the position captured when the dialog opened, shows a
        // toast, logs analytics, switches to the empty state once the count hits zero and posts a
        // MineDataChangeEvent.
        CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString(R.string.text_ok_delete_comic), mContext.getString(R.string.cancel), mContext.getString(R.string.confirm), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), comicId, "CARTOON", new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel responseModel) {
                        comicAdapter.removeCollect(position);
                        showShortToast(getString(R.string.text_success_delete));
                        MobclickAgent.onEvent(getContext(),"MyCollection_LeftDelect");
                        if (comicAdapter.getCount() == 0) {
                            toNoData();
                        }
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
     * True only when the selected list is non-null and has at least one entry.
     */
    public boolean isDisplayDeleteDialog() {
        return comicAdapter.getSelectedComicList() != null && !comicAdapter.getSelectedComicList().isEmpty();
    }

    /**
     * Does nothing while the adapter is null; otherwise removal happens only when the dialog's OK
     * is pressed, through the adapter's removeSelectedCollect.
     */
    public void deleteSelectedComic() {
        if (comicAdapter != null) {
            GeneralDialog dialog = showOkCancelDialog(getString(R.string.text_ok_delete_comic));
            dialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    comicAdapter.removeSelectedCollect();
                }
            });
        }
    }

    public void selectAll(boolean selectAllState) {
        comicAdapter.selectAll(selectAllState);
    }

    /**
     * Toggles edit mode and returns the new state, for example false to true on the first call and
     * back to false on the next.
     */
    public boolean notifySetEdit(LinearLayout deletePanelLl) {
        if (!isEdit) {
            isEdit = true;
            comicAdapter.notifySetEdit(true);
        } else {
            cancelEditState(deletePanelLl);
        }
        return isEdit;
    }

    /**
     * Leaves edit mode only if it is active; the return value is false in both branches.
     */
    public boolean resetEditState(LinearLayout deletePanelLl) {
        if (isEdit) {
            cancelEditState(deletePanelLl);
        }
        return isEdit;
    }

    private void cancelEditState(LinearLayout deletePanelLl) {
        isEdit = false;
        comicAdapter.notifySetEdit(false);
    }

    /**
     * 判断adapter 不为null 且 size > 0
     *
     * @return
     */
    public boolean isNotNullListData() {
        return comicAdapter != null && comicAdapter.getCount() > 0;
    }

    public void onEvent(PushEvent.UnReadEvent unReadEvent) {
        // The grid is redrawn only when the "CARTOON" push state is positive and the list has
        // items.
        if (DbHelper.getInstance().getPushState("CARTOON") > 0 && comicAdapter != null && comicAdapter.getCount() > 0) {
            comicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the event names a listed book that is no longer a favourite, that book is removed from
     * the list returned by getListData and the grid is redrawn. For example, with list [A, B] and
     * an event for B with favorite false, the list becomes [A]; with list [B] it becomes empty and
     * the empty state is shown.
     */
    public void onEvent(CollectBook collectBook) {
        if (collectBook != null && comicAdapter != null) {
            String bookId = collectBook.bookId;
            if (!TextUtils.isEmpty(bookId)) {
                List<Book> books = comicAdapter.getListData();
                if (!GZUtils.isEmptyCollection(books)) {
                    Book book = GZUtils.findListItem(books, "bookId", bookId);
                    if (book != null) {
                        try {
                            if (collectBook != null && !collectBook.favorite) {
                                books.remove(book);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (comicAdapter != null) {
                        comicAdapter.notifyDataSetChanged();
                        if (books.isEmpty()) {
                            toNoData();
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换到内容页
     */
    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

    /**
     * 切换到空的页面
     */
    private void toNoData() {
        // The layout is switched only if it is still bound, but the empty event is posted either
        // way.
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
        postDataEmptyEvent(true, false);
    }

    /**
     * 切换到错误页面
     */
    private void toError() {

        // The error state also reports the data as empty to event listeners.
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }

        postDataEmptyEvent(true, false);
    }

    /**
     * Returns the flag object itself, so callers can read and change the shared value.
     */
    public AtomicBoolean isCanLoadingFlag() {
        return canLoadingFlag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    protected void refreshBookRackData() {
        super.refreshBookRackData();
        if (comicAdapter != null) {
            if (!isLogin()) {
                if (isMyCollectPageEnter()) {
                    loadDatabaseList("NO_USER_ID");
                } else {
                    loadData();
                }
            } else {
                if (NetworkUtils.checkNetState(getContext())) {
                    loadData();
                } else {
                    loadDataFromLocal();
                }
            }
        }
    }

    private void loadDatabaseList(String userId) {
        // Reads the CARTOON favourites stored for userId and converts them with toComicArray; if
        // either the stored list or the converted list is empty, the empty state is shown.
        List<FavoritesModel> models = GZFavoritesHelper.getInstance().findAllFavoritesList(userId, FavoritesUtil.FavoritesOpsType.CARTOON.toString(), false);
        if (!GZUtils.isEmptyCollection(models)) {
            List<Book> books = toComicArray(models);
            if (!GZUtils.isEmptyCollection(books)) {
                loadCollections(books);
                toMain();
                postDataEmptyEvent(false, false);
            } else {
                toNoData();
            }
        } else {
            toNoData();
        }
    }

    /**
     * When the adapter is null, isEdit is left unchanged as well.
     */
    private void setEditState(boolean editState) {
        if (comicAdapter != null) {
            isEdit = editState;
            comicAdapter.notifySetEdit(editState);
        }
    }

    /**
     * 1: 进入编辑状态, 2: 完成编辑
     */
    public void setEditType(int type) {
        // Because editState starts false, any type other than EDIT_STATUS leaves edit mode.
        boolean editState = false;
        switch (type) {
            case EditEnum.EDIT_STATUS:
                editState = true;
                break;
            case EditEnum.DONE_STATUS:
                editState = false;
                break;
        }
        setEditState(editState);
    }

    public void onEvent(BookRackEditStateEvent event) {
        // The activity and visibility checks mean that only the visible fragment reacts to the
        // shared book-rack events.
        if (!isNullActivity() && isVisibleToUser()) {
            setEditType(event.getEditEnum());
        }
    }

    public void onEvent(BookRackEditSelectEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            boolean selectAllState = event.isSelectAll();
            selectAll(selectAllState);
        }
    }

    public void onEvent(BookRackDeleteEvent event) {
        if (!isNullActivity() && isVisibleToUser()) {
            deleteSelectedComic();
        }
    }

    public void onEvent(BookRackEmptyEvent event) {
        // The empty state is applied only when the event reports empty, the delete is finished,
        // and fromClass equals this class's full name.
        if (event.isEmpty() && event.isDeleteFinish() && this.getClass().getName().equals(event.getFromClass())) {
            toNoData();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible with an activity attached, the list is refreshed;
        // before initView the adapter is null and refreshBookRackData does nothing.
        if (!isNullActivity() && isVisibleToUser) {
            refreshBookRackData();
        }
    }
}
