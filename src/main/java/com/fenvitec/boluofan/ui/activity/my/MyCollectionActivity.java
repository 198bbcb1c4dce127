/*
 * Shows the user's collections as four tabs, comic, novel, feed and special, each hosted by its
 * own fragment in one container, with a shared edit bar for multi-select delete. changeContent is
 * the single path for switching tabs: it takes the old tab out of edit mode, hides it, then finds
 * or creates the new fragment and shows it. currentUri holds the shown tab's tag, and every
 * dispatch switch casts currentFragment by that tag, so the two must always change together. Edit
 * state flows two ways. Menu and button clicks call into the fragment, whose return value sets
 * isEdit. The fragments in turn post CollectDeleteStateEvent over EventBus to update the
 * select-all and delete buttons. invalidateOptionsMenu after each change rebuilds the menu from
 * isEdit and the current list.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GuideUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyComicCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyFeedCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyNovelCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MySpecialCollectFragment;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Used as the page name for the MobclickAgent page start and end calls in onResume and
     * onPause.
     */
    private final static String TAG = MyCollectionActivity.class.getSimpleName();
    /**
     * These fields are package-private so MyCollectionActivity$$ViewInjector, in the same package,
     * can assign them directly.
     */
    @InjectView(R.id.all_rl)
    RelativeLayout allRl;
    @InjectView(R.id.delete_rl)
    RelativeLayout deleteRl;
    @InjectView(R.id.option_linearLayout)
    LinearLayout optionLinearLayout;
    @InjectView(R.id.tv_comic)
    TextView tvComic;
    /**
     * Shown only when the stored unread comic count is above zero, or when a
     * CollectRedDotNotifyEvent asks for it.
     */
    @InjectView(R.id.view_comic_reddot)
    View viewComicReddot;
    @InjectView(R.id.view_comic)
    View viewComic;
    @InjectView(R.id.rlyt_comic)
    RelativeLayout rlytComic;
    @InjectView(R.id.tv_novel)
    TextView tvNovel;
    @InjectView(R.id.view_novel_reddot)
    View viewNovelReddot;
    @InjectView(R.id.view_novel)
    View viewNovel;
    @InjectView(R.id.rlyt_novel)
    RelativeLayout rlytNovel;
    @InjectView(R.id.tv_feed)
    TextView tvFeed;
    @InjectView(R.id.view_feed)
    View viewFeed;
    @InjectView(R.id.rlyt_feed)
    RelativeLayout rlytFeed;
    @InjectView(R.id.tv_special)
    TextView tvSpecial;
    @InjectView(R.id.view_special)
    View viewSpecial;
    @InjectView(R.id.rlyt_special)
    RelativeLayout rlytSpecial;
    /**
     * Its selected flag and its text, 全选 (select all) or 取消全选 (deselect all), are kept in step
     * with isSelectAll.
     */
    @InjectView(R.id.select_all_tv)
    TextView selectAllTv;
    @InjectView(R.id.delete_selected_tv)
    TextView deleteSelectedTv;

    /**
     * Null until the first changeContent. Every cast of it is chosen by currentUri, so both fields
     * are assigned together.
     */
    private Fragment currentFragment;
    private FragmentManager fm;
    /**
     * Starts empty so the first changeContent with any tag passes the inequality check, and no
     * switch case matches, which keeps a null currentFragment from being cast.
     */
    private String currentUri = "";
    private EventBus eventBus = EventBus.getDefault();
    /**
     * True while the shown tab is in edit mode. It is taken from the fragments' notifySetEdit and
     * resetEditState results, and setMenuItem reads it to pick the menu title.
     */
    private boolean isEdit;
    /**
     * Drives the all_rl toggle: false selects everything on the next click, true clears the
     * selection.
     */
    private boolean isSelectAll;

    @Override
    public int getContentView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            // Only configured when the base toolbar exists, since title and actionBar are used
            // alongside it.
            title.setText(getString(R.string.my_collection));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon behaves like the system back key.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets the two onEvent methods receive events. onDestroy unregisters it
        // again.
        eventBus.register(this);
        // Must be set before changeContent, which begins its transaction on fm.
        fm = getSupportFragmentManager();
        // The comic tab opens first. The colour lines below match the rlyt_comic branch of
        // onClick, so the tab strip starts in the same state a click on comic produces.
        changeContent("MyComicCollectFragment");
        tvComic.setTextColor(getResources().getColor(R.color.text_FFA849));
        tvNovel.setTextColor(getResources().getColor(R.color.text_5A));
        tvFeed.setTextColor(getResources().getColor(R.color.text_5A));
        tvSpecial.setTextColor(getResources().getColor(R.color.text_5A));
        viewComic.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
        viewNovel.setBackgroundColor(getResources().getColor(R.color.white));
        viewFeed.setBackgroundColor(getResources().getColor(R.color.white));
        viewSpecial.setBackgroundColor(getResources().getColor(R.color.white));
        // Initial red dots come from stored unread counts. Later changes to the comic dot arrive
        // as events.
        setUnReadRedDot();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        rlytComic.setOnClickListener(this);
        rlytNovel.setOnClickListener(this);
        rlytFeed.setOnClickListener(this);
        rlytSpecial.setOnClickListener(this);
        allRl.setOnClickListener(this);
        deleteRl.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Dispatches on the shown tab. Each fragment decides through isDisplayDeleteDialog
                // whether the confirm dialog appears, so with nothing to delete the click does
                // nothing here. The feed tab has no delete handling.
                switch (currentUri) {
                    case "MyComicCollectFragment":
                        boolean comicSuccess = ((MyComicCollectFragment) currentFragment).isDisplayDeleteDialog();
                        if (comicSuccess)
                            CustomDialogUtils.showCustomDialog(getContext(), ""
                                    , getContext().getString(R.string.text_ok_delete_comic)
                                    , getContext().getString(R.string.cancel)
                                    , getContext().getString(R.string.confirm)
                                    , true
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((MyComicCollectFragment) currentFragment).deleteSelectedComic();
                                            isEdit = ((MyComicCollectFragment) currentFragment).resetEditState(optionLinearLayout);
                                            recoverSelectedState();
                                            invalidateOptionsMenu();
                                        }
                                    });
                        break;
                    case "MyNovelCollectFragment":
                        boolean novelSuccess = ((MyNovelCollectFragment) currentFragment).isDisplayDeleteDialog();
                        if (novelSuccess)
                            CustomDialogUtils.showCustomDialog(getContext(), ""
                                    , getContext().getString(R.string.text_ok_delete_comic)
                                    , getContext().getString(R.string.cancel)
                                    , getContext().getString(R.string.confirm)
                                    , true
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((MyNovelCollectFragment) currentFragment).deleteSelectedNovel();
                                            isEdit = ((MyNovelCollectFragment) currentFragment).resetEditState(optionLinearLayout);
                                            recoverSelectedState();
                                            invalidateOptionsMenu();
                                        }
                                    });
                        break;
                    case "MySpecialCollectFragment":
                        boolean specialSuccess = ((MySpecialCollectFragment) currentFragment).isDisplayDeleteDialog();
                        if (specialSuccess)
                            CustomDialogUtils.showCustomDialog(getContext(), ""
                                    , getContext().getString(R.string.text_ok_delete_comic)
                                    , getContext().getString(R.string.cancel)
                                    , getContext().getString(R.string.confirm)
                                    , true
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((MySpecialCollectFragment) currentFragment).deleteSelectedSpecial();
                                            isEdit = ((MySpecialCollectFragment) currentFragment).resetEditState(optionLinearLayout);
                                            recoverSelectedState();
                                            invalidateOptionsMenu();
                                        }
                                    });
                        break;
                    // The feed tab ignores the delete button.
                    case "MyFeedCollectFragment":
                        break;
                }
            }
        });
        // The slide-to-delete hint is shown once. The flag stored under "collect_slidedel_tip" is
        // then cleared, so later launches skip it.
        if (GuideUtils.firstToast(getContext(), "collect_slidedel_tip")) {
            showLongToast(getString(R.string.toast_slide_delete_prompt));
            GuideUtils.setFirstToast(getContext(), "collect_slidedel_tip", false);
        }
    }

    /**
     * Switching to the tag already shown does nothing. Otherwise the outgoing tab is taken out of
     * edit mode, its fragment is hidden, and the target fragment is reused by tag or newly
     * created. It is then shown or added in one committed transaction. A tag matching none of the
     * four names returns before commit, so the current fragment stays shown and currentUri is
     * unchanged.
     */
    private void changeContent(String tag) {
        if (!currentUri.equals(tag)) {//如果要切换的Fragment是不是当前显示的Fragment
            // Leaving a tab in edit mode clears the shared select-all and delete buttons, since
            // the next tab starts unselected.
            if (isEdit) {
                recoverSelectedState();
            }
            // The outgoing fragment's resetEditState result becomes isEdit, so the new tab starts
            // with the flag that fragment reports. The feed fragment's reset takes no layout
            // argument.
            switch (currentUri) {
                case "MyComicCollectFragment":
                    isEdit = ((MyComicCollectFragment) currentFragment).resetEditState(optionLinearLayout);
                    break;
                case "MyNovelCollectFragment":
                    isEdit = ((MyNovelCollectFragment) currentFragment).resetEditState(optionLinearLayout);
                    break;
                case "MySpecialCollectFragment":
                    isEdit = ((MySpecialCollectFragment) currentFragment).resetEditState(optionLinearLayout);
                    break;
                case "MyFeedCollectFragment":
                    isEdit = ((MyFeedCollectFragment) currentFragment).resetEditState();
                    break;
            }
            FragmentTransaction ft = fm.beginTransaction();
            if (currentFragment != null) {
                // hide does not pause a fragment, so onPause is called directly here. It pairs
                // with the direct onResume when a hidden fragment is reused below.
                currentFragment.onPause();
                ft.hide(currentFragment);//隐藏之前的Fragment
            } else {
                // After recreation the manager restores tabs added before, so any restored tab
                // other than tag is hidden here.
                for (String restoredTag : new String[]{"MyComicCollectFragment", "MyNovelCollectFragment", "MyFeedCollectFragment", "MySpecialCollectFragment"}) {
                    Fragment restored = fm.findFragmentByTag(restoredTag);
                    if (restored != null && !restoredTag.equals(tag)) {
                        ft.hide(restored);
                    }
                }
            }
            // In each branch, a fragment already registered under the tag, from an earlier switch
            // or from restoration, is reused and resumed by hand. Otherwise a new one comes from
            // newInstance(null). currentUri is updated in the same branch so later casts match the
            // fragment.
            if ("MyComicCollectFragment".equals(tag)) {
                MyComicCollectFragment comicFragment = (MyComicCollectFragment) fm.findFragmentByTag(tag);
                if (comicFragment == null) {
                    currentFragment = MyComicCollectFragment.newInstance(null);
                } else {
                    currentFragment = comicFragment;
                    currentFragment.onResume();
                }
                currentUri = tag;
            } else if ("MyNovelCollectFragment".equals(tag)) {
                MyNovelCollectFragment novelFragment = (MyNovelCollectFragment) fm.findFragmentByTag(tag);
                if (novelFragment == null) {
                    currentFragment = MyNovelCollectFragment.newInstance(null);
                } else {
                    currentFragment = novelFragment;
                    currentFragment.onResume();
                }
                currentUri = tag;
            } else if ("MyFeedCollectFragment".equals(tag)) {
                MyFeedCollectFragment feedFragment = (MyFeedCollectFragment) fm.findFragmentByTag(tag);
                if (feedFragment == null) {
                    currentFragment = MyFeedCollectFragment.newInstance(null);
                } else {
                    currentFragment = feedFragment;
                    currentFragment.onResume();
                }
                currentUri = tag;
            } else if ("MySpecialCollectFragment".equals(tag)) {
                MySpecialCollectFragment specialFragment = (MySpecialCollectFragment) fm.findFragmentByTag(tag);
                if (specialFragment == null) {
                    currentFragment = MySpecialCollectFragment.newInstance(null);
                } else {
                    currentFragment = specialFragment;
                    currentFragment.onResume();
                }
                currentUri = tag;
            } else {
                return;
            }
            // A reused fragment is already in the manager and only needs showing. A new one is
            // added to flyt_collect under its tag, which is what lets findFragmentByTag find it on
            // the next switch.
            if (currentFragment.isAdded()) {
                ft.show(currentFragment);
            } else {
                ft.add(R.id.flyt_collect, currentFragment, tag);
            }
            ft.commit();
        }
    }

    private void setUnReadRedDot() {
        // A missing key reads as -1, so absent counts behave like zero. For example 3 shows the
        // comic dot, while 0 or an unset key hides it. Only comic and novel have dots.
        int comicUnReadCount = SharePrefUtil.getInt(getContext(), "UNREAD_COMIC_COUNT", -1);
        int novelUnReadCount = SharePrefUtil.getInt(getContext(), "UNREAD_NOVEL_COUNT", -1);
        if (comicUnReadCount > 0) {
            setViewVisibility(viewComicReddot, View.VISIBLE);
        } else {
            setViewVisibility(viewComicReddot, View.GONE);
        }

        if (novelUnReadCount > 0) {
            setViewVisibility(viewNovelReddot, View.VISIBLE);
        } else {
            setViewVisibility(viewNovelReddot, View.GONE);
        }
    }

    /**
     * Skips the call when the view already has the requested visibility.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Delivered by EventBus. It only toggles the comic dot and sets visibility even when
     * unchanged.
     */
    public void onEvent(UserEvent.CollectRedDotNotifyEvent event) {
        if (event.isShowRedDot) {
            viewComicReddot.setVisibility(View.VISIBLE);
        } else {
            viewComicReddot.setVisibility(View.GONE);
        }
    }

    /**
     * Fragments report their selection count as one of three states. Comic, novel and special all
     * drive the same buttons whichever tab posted, and feed events are ignored.
     */
    public void onEvent(UserEvent.CollectDeleteStateEvent event) {
        switch (event.collectType) {
            case "MyComicCollectFragment":
                setEditButtonState(event.editState);
                break;
            case "MyNovelCollectFragment":
                setEditButtonState(event.editState);
                break;
            case "MySpecialCollectFragment":
                setEditButtonState(event.editState);
                break;
            case "MyFeedCollectFragment":
                break;
            default:
                break;
        }
    }

    /**
     * EMPTY turns both buttons off, PART turns delete on and select-all off, and ALL turns both on
     * with the text 取消全选. isSelectAll only changes when select-all's selected flag flips, which
     * keeps the two in step. Unknown states change nothing.
     */
    private void setEditButtonState(int editState) {
        switch (editState) {
            case UserEvent.CollectDeleteStateEvent.EDIT_STATE_EMPTY: // nothing selected
                if (deleteSelectedTv.isSelected()) {
                    deleteSelectedTv.setSelected(false);
                }
                if (selectAllTv.isSelected()) {
                    selectAllTv.setSelected(false);
                    isSelectAll = false;
                    selectAllTv.setText("全选");
                }
                break;
            case UserEvent.CollectDeleteStateEvent.EDIT_STATE_PART: // some items selected
                if (!deleteSelectedTv.isSelected()) {
                    deleteSelectedTv.setSelected(true);
                }
                if (selectAllTv.isSelected()) {
                    selectAllTv.setSelected(false);
                    isSelectAll = false;
                    selectAllTv.setText("全选");
                }
                break;
            case UserEvent.CollectDeleteStateEvent.EDIT_STATE_ALL: // all items selected
                if (!deleteSelectedTv.isSelected()) {
                    deleteSelectedTv.setSelected(true);
                }
                if (!selectAllTv.isSelected()) {
                    selectAllTv.setSelected(true);
                    isSelectAll = true;
                    selectAllTv.setText("取消全选");
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tab row switches content, then colours the chosen tab's text and underline text_FFA849 and
     * the others text_5A and white. all_rl toggles select-all on the shown tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_comic:
                changeContent("MyComicCollectFragment");
                tvComic.setTextColor(getResources().getColor(R.color.text_FFA849));
                tvNovel.setTextColor(getResources().getColor(R.color.text_5A));
                tvFeed.setTextColor(getResources().getColor(R.color.text_5A));
                tvSpecial.setTextColor(getResources().getColor(R.color.text_5A));
                viewComic.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
                viewNovel.setBackgroundColor(getResources().getColor(R.color.white));
                viewFeed.setBackgroundColor(getResources().getColor(R.color.white));
                viewSpecial.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.rlyt_novel:
                changeContent("MyNovelCollectFragment");
                tvComic.setTextColor(getResources().getColor(R.color.text_5A));
                tvNovel.setTextColor(getResources().getColor(R.color.text_FFA849));
                tvFeed.setTextColor(getResources().getColor(R.color.text_5A));
                tvSpecial.setTextColor(getResources().getColor(R.color.text_5A));
                viewComic.setBackgroundColor(getResources().getColor(R.color.white));
                viewNovel.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
                viewFeed.setBackgroundColor(getResources().getColor(R.color.white));
                viewSpecial.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.rlyt_special:
                changeContent("MySpecialCollectFragment");
                tvComic.setTextColor(getResources().getColor(R.color.text_5A));
                tvNovel.setTextColor(getResources().getColor(R.color.text_5A));
                tvFeed.setTextColor(getResources().getColor(R.color.text_5A));
                tvSpecial.setTextColor(getResources().getColor(R.color.text_FFA849));
                viewComic.setBackgroundColor(getResources().getColor(R.color.white));
                viewNovel.setBackgroundColor(getResources().getColor(R.color.white));
                viewFeed.setBackgroundColor(getResources().getColor(R.color.white));
                viewSpecial.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
                break;
            case R.id.rlyt_feed:
                changeContent("MyFeedCollectFragment");
                tvComic.setTextColor(getResources().getColor(R.color.text_5A));
                tvNovel.setTextColor(getResources().getColor(R.color.text_5A));
                tvFeed.setTextColor(getResources().getColor(R.color.text_FFA849));
                tvSpecial.setTextColor(getResources().getColor(R.color.text_5A));
                viewComic.setBackgroundColor(getResources().getColor(R.color.white));
                viewNovel.setBackgroundColor(getResources().getColor(R.color.white));
                viewFeed.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
                viewSpecial.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.all_rl:
                // With isSelectAll false the fragment selects everything and the bar shows the
                // all-selected look. With it true the fragment clears its selection and the bar
                // resets. The feed tab ignores this button.
                switch (currentUri) {
                    case "MyComicCollectFragment":
                        if (!isSelectAll) {
                            ((MyComicCollectFragment) currentFragment).selectAll(true);
                            setSelectedState();
                        } else {
                            ((MyComicCollectFragment) currentFragment).selectAll(false);
                            recoverSelectedState();
                        }
                        break;
                    case "MyNovelCollectFragment":
                        if (!isSelectAll) {
                            ((MyNovelCollectFragment) currentFragment).selectAll(true);
                            setSelectedState();
                        } else {
                            ((MyNovelCollectFragment) currentFragment).selectAll(false);
                            recoverSelectedState();
                        }
                        break;
                    case "MySpecialCollectFragment":
                        if (!isSelectAll) {
                            ((MySpecialCollectFragment) currentFragment).selectAll(true);
                            setSelectedState();
                        } else {
                            ((MySpecialCollectFragment) currentFragment).selectAll(false);
                            recoverSelectedState();
                        }
                        break;
                    case "MyFeedCollectFragment":
                        break;
                }
                break;
        }
        // Runs after every click, tab switches included, so the menu reflects the new tab's list
        // and isEdit.
        invalidateOptionsMenu();
    }

    /**
     * All-selected look: the select-all text switches to deselect and delete becomes active.
     */
    private void setSelectedState() {
        isSelectAll = true;
        selectAllTv.setSelected(true);
        selectAllTv.setText("取消全选");
        deleteSelectedTv.setSelected(true);
    }

    /**
     * Nothing-selected look. It is used on deselect-all, after a confirmed delete, when edit mode
     * ends, and when switching away from an editing tab.
     */
    private void recoverSelectedState() {
        deleteSelectedTv.setSelected(false);
        selectAllTv.setSelected(false);
        selectAllTv.setText("全选");
        isSelectAll = false;
    }

    @Override
    protected void setMenuItem(Menu menu) {
        // Rebuilds the single edit item: titled 取消 (cancel) while editing, else 编辑 (edit). It is
        // visible only when the shown fragment's isNotNullListData is true. With currentUri still
        // empty no case matches, and the item keeps its inflated visibility.
        getMenuInflater().inflate(R.menu.menu_delete_edit, menu);
        if (isEdit) {
            menu.findItem(R.id.menu_delete_edit).setTitle("取消");
        } else {
            menu.findItem(R.id.menu_delete_edit).setTitle("编辑");
        }
        switch (currentUri) {
            case "MyComicCollectFragment":
                setMenuVisible(menu, ((MyComicCollectFragment) currentFragment).isNotNullListData());
                break;
            case "MyNovelCollectFragment":
                setMenuVisible(menu, ((MyNovelCollectFragment) currentFragment).isNotNullListData());
                break;
            case "MySpecialCollectFragment":
                setMenuVisible(menu, ((MySpecialCollectFragment) currentFragment).isNotNullListData());
                break;
            case "MyFeedCollectFragment":
                setMenuVisible(menu, ((MyFeedCollectFragment) currentFragment).isNotNullListData());
                break;
        }
    }

    /**
     * The item is visible exactly when isNotNull is true.
     */
    private void setMenuVisible(Menu menu, boolean isNotNull) {
        if (isNotNull) {
            menu.findItem(R.id.menu_delete_edit).setVisible(true);
        } else {
            menu.findItem(R.id.menu_delete_edit).setVisible(false);
        }
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        // notifySetEdit flips the shown fragment's edit mode against optionLinearLayout and
        // returns the new state, which becomes isEdit.
        switch (currentUri) {
            case "MyComicCollectFragment":
                isEdit = ((MyComicCollectFragment) currentFragment).notifySetEdit(optionLinearLayout);
                break;
            case "MyNovelCollectFragment":
                isEdit = ((MyNovelCollectFragment) currentFragment).notifySetEdit(optionLinearLayout);
                break;
            case "MySpecialCollectFragment":
                isEdit = ((MySpecialCollectFragment) currentFragment).notifySetEdit(optionLinearLayout);
                break;
            case "MyFeedCollectFragment":
                isEdit = ((MyFeedCollectFragment) currentFragment).notifySetEdit(optionLinearLayout);
                break;
        }
        // Leaving edit mode clears the select-all and delete buttons so the next edit session
        // starts unselected.
        if (!isEdit) {
            recoverSelectedState();
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts MobclickAgent page tracking under TAG. onPause ends it with the same name.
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
        // Dismisses any window FeedUtils holds for this context, then unregisters from EventBus
        // before super.onDestroy so no event reaches the destroyed views.
        FeedUtils.dismissWindow(getContext());
        eventBus.unregister(this);
        super.onDestroy();
    }
}
