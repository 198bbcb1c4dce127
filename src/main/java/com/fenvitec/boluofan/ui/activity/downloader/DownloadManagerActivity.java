/*
 * Hosts the download manager screen, whose two tabs swap a novel and a cartoon download fragment
 * inside the flyt_download container. The starting tab comes from the intent's DownLoadJump extra.
 * Both that start path and tab clicks go through upDataContent, which keeps each fragment alive
 * under a tag, hides or shows it, and then has setSelect recolor the tab headers. An edit/cancel
 * button toggles status through updateStatus, which relabels the button and passes the state to
 * whichever fragment is current. upDataContent needs fm, which initView assigns.
 */
package com.fenvitec.boluofan.ui.activity.downloader;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.fragment.bookrack.download.CartoonDownloadFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.download.NovelDownloadFragment;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 下载管理主目录
 */
public class DownloadManagerActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_novel)
    TextView tvNovel;
    @InjectView(R.id.view_novel)
    View viewNovel;
    @InjectView(R.id.novel_download)
    RelativeLayout rlytNovelDownload;
    @InjectView(R.id.tv_cartoon)
    TextView tvCartoon;
    @InjectView(R.id.view_cartoon)
    View viewCartoon;
    @InjectView(R.id.cartoon_download)
    RelativeLayout rlytCartoonDownload;
    @InjectView(R.id.back_btn)
    ImageView backBtn;
    @InjectView(R.id.edit_tv)
    TextView editTextView;
    @InjectView(R.id.toolbar_rl)
    RelativeLayout toolbarRl;
    // 1: editing, 2: not editing
    private int status;

    /**
     * The fragment now shown. It is null until the first upDataContent call, and updateStatus
     * skips the fragment while it is still null.
     */
    private Fragment currentFragment;
    /**
     * Tag of the shown fragment, either "NovelDownloadFragment" or "CartoonDownloadFragment"; used
     * to ignore a switch to the tab already open.
     */
    private String currentUri;
    private FragmentManager fm;
    /**
     * Intent extras handed to each fragment's newInstance; null when the intent carried no extras.
     */
    private Bundle bundle;

    @Override
    public int getContentView() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // toolbar, title and actionBar come from BaseActivity; without a toolbar, no title or back
        // arrow is set.
        if (toolbar != null) {
            title.setText("下载管理");
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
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
        fm = getSupportFragmentManager();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the starting tab, then sets the button label to the done state. The false argument
        // skips the setEditType call, so the fragment is not told.
        initData();
        updateStatus(EditEnum.DONE_STATUS, false);
    }

    /**
     * Stores status and relabels the edit button: DONE_STATUS shows 编辑 and EDIT_STATUS shows 取消.
     * Any other value keeps the old text but is still stored. With needUpdateFragmentFlag true,
     * the same value is passed to setEditType on the current fragment if it is a novel or cartoon
     * download fragment.
     */
    public void updateStatus(int status, boolean needUpdateFragmentFlag) {
        this.status = status;
        switch (status) {
            case EditEnum.DONE_STATUS:
                editTextView.setText("编辑");
                break;
            case EditEnum.EDIT_STATUS:
                editTextView.setText("取消");
                break;
            default:
                break;
        }
        if (needUpdateFragmentFlag) {
            // With no fragment yet, debug builds show a toast, and the method returns with only
            // the label changed.
            if (currentFragment == null) {
                if (JoyConfig.DEBUG) {
                    showShortToast("currentFragment为Null");
                }
                return;
            }
            if (currentFragment instanceof NovelDownloadFragment) {
                ((NovelDownloadFragment) currentFragment).setEditType(status);
            } else if (currentFragment instanceof CartoonDownloadFragment) {
                ((CartoonDownloadFragment) currentFragment).setEditType(status);
            }
        }
    }

    private void initData() {
        bundle = getIntent().getExtras();
        String tabUri = getIntent().getStringExtra("DownLoadJump");
        // A missing or empty extra falls through to the default branch below. Example: "NOVEL"
        // opens the novel tab, while "CARTOON", no extra, or any other text opens the cartoon tab.
        if (TextUtils.isEmpty(tabUri)) {
            tabUri = "CartoonDownloadFragment";
        }
        switch (tabUri){
            case "NOVEL":
                upDataContent("NovelDownloadFragment");
                break;
            case "CARTOON":
            default:
                upDataContent("CartoonDownloadFragment");
                break;
        }
    }

    private void upDataContent(String uri) {
        // Switching to the tab already shown does nothing, so repeated clicks on the open tab
        // start no transaction.
        if (currentUri != null && currentUri.equals(uri)) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            // The outgoing fragment has onPause called directly and is hidden, not removed, so its
            // state survives a later switch back.
            currentFragment.onPause();
            ft.hide(currentFragment);
        }
        if ("NovelDownloadFragment".equals(uri)) {
            // Fragments are found by the tag given to add below, which equals uri, so later visits
            // reuse the first instance and call its onResume. Example: novel, then cartoon, then
            // novel creates two fragments, and the third step finds the novel one by tag.
            NovelDownloadFragment download = (NovelDownloadFragment) fm.findFragmentByTag(uri);
            if (download == null) {
                currentFragment = NovelDownloadFragment.newInstance(bundle);
            } else {
                currentFragment = download;
                currentFragment.onResume();
            }
            currentUri = "NovelDownloadFragment";
        } else if ("CartoonDownloadFragment".equals(uri)) {
            CartoonDownloadFragment downloadFragment = (CartoonDownloadFragment) fm.findFragmentByTag(uri);
            if (downloadFragment == null) {
                currentFragment = CartoonDownloadFragment.newInstance(bundle);
            } else {
                currentFragment = downloadFragment;
                currentFragment.onResume();
            }
            currentUri = "CartoonDownloadFragment";
        } else {
            // Any other name returns before commit, so the queued hide is never applied.
            return;
        }
        // A reused fragment is already added and only needs show; a new one is added under uri as
        // its tag.
        if (currentFragment.isAdded()) {
            ft.show(currentFragment);
        } else {
            ft.add(R.id.flyt_download, currentFragment, uri);
        }

        // setSelect runs after currentUri is updated, which its cartoon branch depends on.
        setSelect(uri);
        ft.commit();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        rlytNovelDownload.setOnClickListener(this);
        rlytCartoonDownload.setOnClickListener(this);
        backBtn.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                onBackPressed();
            }
        });
        editTextView.setOnClickListener(new OnDelayedClickListener(400) {

            @Override
            public void onDelayClick(View v) {
                // Flips between the two states and tells the current fragment. Any other stored
                // status leaves the click with no effect.
                if (status == EditEnum.DONE_STATUS) {
                    updateStatus(EditEnum.EDIT_STATUS, true);
                } else if (status == EditEnum.EDIT_STATUS) {
                    updateStatus(EditEnum.DONE_STATUS, true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Edit mode is reset to done before switching, so setEditType reaches the fragment
            // being left, not the new one. Tapping the open tab still resets edit mode, and then
            // upDataContent returns early.
            case R.id.novel_download:
                updateStatus(EditEnum.DONE_STATUS, true);
                upDataContent("NovelDownloadFragment");
                break;
            case R.id.cartoon_download:
                updateStatus(EditEnum.DONE_STATUS, true);
                upDataContent("CartoonDownloadFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Gives the chosen tab text_FFA849 text and underline, and gives the other tab text_5A text
     * and a white underline. Any other name changes nothing.
     */
    public void setSelect(String tabUri) {
        if (tabUri.equals("NovelDownloadFragment")) {
            tvNovel.setTextColor(getResources().getColor(R.color.text_FFA849));
            tvCartoon.setTextColor(getResources().getColor(R.color.text_5A));
            viewNovel.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
            viewCartoon.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (tabUri.equals("CartoonDownloadFragment")) {
            // When reached from upDataContent, currentUri already equals this name, so this call
            // returns at its first check. Called from elsewhere while the novel tab is open, it
            // switches to the cartoon fragment.
            upDataContent("CartoonDownloadFragment");
            tvNovel.setTextColor(getResources().getColor(R.color.text_5A));
            tvCartoon.setTextColor(getResources().getColor(R.color.text_FFA849));
            viewNovel.setBackgroundColor(getResources().getColor(R.color.white));
            viewCartoon.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
        }
    }

    public void setEditVisible(boolean visible) {
        // INVISIBLE keeps the button's layout space, so the toolbar content does not shift when
        // the button is hidden.
        editTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // Restores a visible, fully opaque toolbar each time the screen returns.
        resetToolBar();

        if (currentFragment != null) {
            if (currentFragment instanceof CartoonDownloadFragment) {

            } else if (currentFragment instanceof NovelDownloadFragment) {

            }
        }
    }

    @Override
    protected void resetToolBar() {
        if (toolbarRl == null) {
            return;
        }
        toolbarRl.setVisibility(View.VISIBLE);
        // Requires the toolbar background to be a ColorDrawable; any other drawable throws
        // ClassCastException here. Alpha 255 makes it fully opaque.
        ColorDrawable colorDrawable = (ColorDrawable) toolbarRl.getBackground();
        colorDrawable.setAlpha(255);
        toolbarRl.setBackgroundDrawable(colorDrawable);
        toolbarRl.invalidate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The cartoon fragment is looked up by its tag, so the result reaches it even while it is
        // hidden; null means it was never added. Only CartoonDownloadFragment.REQUEST_CODE
        // triggers loadDatas, whatever the result code.
        CartoonDownloadFragment f = (CartoonDownloadFragment) fm.findFragmentByTag("CartoonDownloadFragment");
        if (f != null) {
            if (requestCode == CartoonDownloadFragment.REQUEST_CODE) {
                f.loadDatas();
            }
        }
    }
}
