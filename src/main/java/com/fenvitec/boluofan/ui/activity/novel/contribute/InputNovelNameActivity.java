/*
 * Collects a novel's name and sell level as the first step of contributing a novel, then hands
 * both on to the category screen. On start it asks the server for the list of levels. Each level
 * becomes a menu item whose id is stored as the level TextView's tag and whose formatted text is
 * shown in it. A built-in level 5 is used when the request fails or returns nothing. That tag and
 * text are the shared state read back by the Next handler and the menu builder, and Next stays
 * disabled until the trimmed name and the level text are both non-empty.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.novel.contribute.ButcherLevelBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newmodel.novel.contribute.SellLevelModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.MenuListAlertDialog;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description 填写小说名称的界面
 */
public class InputNovelNameActivity extends BaseNovelContributeActivity {

    private EditText mEtNovelName = null;
    private TextView mTvSellLevel = null;
    private View mLayoutSellLevel = null;

    /**
     * Built on the first tap of the level row and reused afterwards, so its menu reflects the
     * levels and selection at that first tap.
     */
    private MenuListAlertDialog mMenuListAlertDialog = null;
    /**
     * Levels from the last successful request. It is null or empty until one returns data, and
     * while it is, row taps reload instead of opening the menu.
     */
    private List<ButcherLevelBean> mListButcherLevel = null;
    /**
     * True while a level request is in flight, so taps on the level row show a toast instead of
     * starting a second request.
     */
    private boolean mIsLoadingSell = false;

    @Override
    public int getContentView() {
        return R.layout.activity_input_novel_name;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_input_novel_name));

            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            mRightTitle = setRightTitle(getString(R.string.btn_next_step));
            if (mRightTitle != null) {
                // The Next button starts disabled. The name field's text watcher below, or a level
                // being filled in, turns it back on.
                mRightTitle.setEnabled(false);
                mRightTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startNovelCategoryPage();
                    }
                });
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mEtNovelName = (EditText) findViewById(R.id.et_novel_name);
        mLayoutSellLevel = findViewById(R.id.layout_sell_level);
        mTvSellLevel = (TextView) findViewById(R.id.tv_sell_level);

        mEtNovelName.setFilters(getEmojiInputFilters());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPassNovelInfoBean = new NovelInfoBean();
        // Clearing both text and tag keeps Next disabled until a level arrives. The load passes
        // false so a failed startup request shows no toast, while retries from the level row pass
        // true.
        resetSellLevel();//初始化【卖肉等级】的默认值
        //设置【卖肉等级】的值
        httpGetSellLevel(false);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        mLayoutSellLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means either a request is still running or no level list has
                // arrived yet, in which case the tap retries with errors shown.
                if (GZUtils.isEmptyCollection(mListButcherLevel)) {
                    if (mIsLoadingSell) {
                        showLongToast(getString(R.string.loading_sell_level));
                    } else {
                        //再次获取卖肉等级
                        httpGetSellLevel(true);
                    }
                } else {
                    //展示菜单
                    showMenuDialog();
                }
            }
        });

        mEtNovelName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a name of only spaces count as empty.
                final int editTextLength = s.toString().trim().length();
                String sellLevel = mTvSellLevel.getText().toString().trim();
                if (editTextLength <= 0 || TextUtils.isEmpty(sellLevel)) {
                    setViewEnable(mRightTitle, false);
                } else {
                    setViewEnable(mRightTitle, true);
                }
            }
        });
    }

    private void startNovelCategoryPage() {
        final String novelName = mEtNovelName.getText().toString().trim();
        final String sellLevelName = mTvSellLevel.getText().toString();//卖肉等级
        final Object sellLevelTag = mTvSellLevel.getTag();//卖肉等级的本地tag值
        // A missing tag, or one that does not parse as an int, leaves the level id at 0.
        int sellLevelTagId = 0;
        if (sellLevelTag == null) {
            sellLevelTagId = 0;
        } else {
            try {
                sellLevelTagId = Integer.parseInt(sellLevelTag.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mPassNovelInfoBean.setNovelName(novelName);
        // The level name stored here is the whole text shown in the level view, not just the name
        // part.
        final ButcherLevelBean currentButcherLevel = new ButcherLevelBean(sellLevelTagId, sellLevelName);
        mPassNovelInfoBean.setButcherLevel(currentButcherLevel);
        //启动下一页
        Intent intent = new Intent(getApplicationContext(), InputNovelCategoryActivity.class);
        putPassNovelInfoBean(intent);
        startActivity(intent);
    }

    private void resetSellLevel() {
        // Tag and text are cleared together because the Next handler and getCurrentButcherLevel
        // read both.
        mTvSellLevel.setTag(null);
        mTvSellLevel.setText("");
    }

    /**
     * Rebuilds the chosen level from the view: the id comes from the tag (0 if missing or
     * unparseable) and the name from the second piece of the shown text split on
     * split_format_sell_level. It returns null when the text is empty or splits into fewer than
     * two pieces. String.split treats that separator as a regular expression.
     */
    private ButcherLevelBean getCurrentButcherLevel() {
        ButcherLevelBean currentButcherLevel = null;
        final String sellLevelText = mTvSellLevel.getText().toString().trim();
        if (!TextUtils.isEmpty(sellLevelText)) {
            final Object sellLevelObj = mTvSellLevel.getTag();
            int sellLevelTag = 0;
            if (sellLevelObj == null) {
                sellLevelTag = 0;
            } else {
                try {
                    sellLevelTag = Integer.parseInt(sellLevelObj.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            final String splitChar = getString(R.string.split_format_sell_level);
            final String[] levelNameArray = sellLevelText.split(splitChar);
            if (levelNameArray != null && levelNameArray.length >= 2) {
                final String levelName = levelNameArray[1];
                currentButcherLevel = new ButcherLevelBean(sellLevelTag, levelName);
            }
        }

        return currentButcherLevel;
    }

    private ButcherLevelBean getDefaultButcherLevel() {
        // Level 5 with a resource name, used as the only choice when the server gives no levels or
        // fails.
        ButcherLevelBean defaultButcher = new ButcherLevelBean(5, getString(R.string.default_sell_level_name));
        return defaultButcher;
    }

    /**
     * Copies the first selected item's id into the tag and its text into the view, then
     * re-evaluates Next from both fields. A list with no selected item leaves the view as it was.
     */
    private void setCurrentSellLevel(List<MenuListAlertDialog.MenuBean> listButcherMenu) {
        if (!GZUtils.isEmptyCollection(listButcherMenu)) {
            Iterator<MenuListAlertDialog.MenuBean> iterator = listButcherMenu.iterator();
            while (iterator.hasNext()) {
                MenuListAlertDialog.MenuBean menuBean = iterator.next();
                if (menuBean != null) {
                    if (menuBean.isSelected()) {
                        mTvSellLevel.setTag(Integer.valueOf(menuBean.getId()));
                        mTvSellLevel.setText(menuBean.getText());
                        setViewEnable(mRightTitle, mEtNovelName.getText().toString().trim().length() > 0
                                && !TextUtils.isEmpty(mTvSellLevel.getText().toString().trim()));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Turns levels into menu items labelled with format_sell_level from id and name, skipping null
     * entries and ones without a name. An item is selected when its id equals the current level,
     * and with no current level (-1) the last list position is selected instead. For example,
     * levels 1, 3, 5 and no current level select 5, while current level 3 selects the middle item.
     * If the last entry is skipped in that case, nothing is selected. It returns null for a null
     * or empty input.
     */
    private List<MenuListAlertDialog.MenuBean> getSellLevelMenu(List<ButcherLevelBean> listButcherLevel, ButcherLevelBean currentButcher) {
        List<MenuListAlertDialog.MenuBean> listSellMenu = null;
        if (!GZUtils.isEmptyCollection(listButcherLevel)) {

            int currentLevel = -1;
            if (currentButcher == null) {
                currentLevel = -1;
            } else {
                currentLevel = currentButcher.getButcherLevel();
            }

            listSellMenu = new ArrayList<>();
            final int dataSize = listButcherLevel.size() - 1;
            for (int index = 0; index <= dataSize; index++) {
                ButcherLevelBean butcherLevelBean = listButcherLevel.get(index);
                if (butcherLevelBean == null) {
                    continue;
                }
                final String levelName = butcherLevelBean.getButcherName();
                if (TextUtils.isEmpty(levelName)) {
                    continue;
                }
                final int levelId = butcherLevelBean.getButcherLevel();
                final String levelText = getString(R.string.format_sell_level, levelId + "", levelName);
                MenuListAlertDialog.MenuBean mb = new MenuListAlertDialog.MenuBean(R.string.action_novel_sell_level, levelId, levelText);
                listSellMenu.add(mb);
                if (levelId == currentLevel) {
                    mb.setSelected(true);
                } else if (currentLevel < 0 && index == dataSize) {
                    // 没有当前等级时默认选中最后一项
                    mb.setSelected(true);
                }
            }
        }

        return listSellMenu;
    }

    private void showMenuDialog() {
        // The menu is computed only when the dialog is first created. It marks the level now
        // shown, or the last level when the shown text does not split into a name.
        if (mMenuListAlertDialog == null) {
            mMenuListAlertDialog = new MenuListAlertDialog(this);
            mMenuListAlertDialog.setMenus(getSellLevelMenu(mListButcherLevel, getCurrentButcherLevel()));
            mMenuListAlertDialog.setOnSelectMenuListener(new MenuListAlertDialog.OnSelectMenuListener() {
                @Override
                public void onSelect(MenuListAlertDialog.MenuBean menuBean, boolean isSelectedSame) {
                    // Writes the chosen item back to the same text and tag that Next reads.
                    mTvSellLevel.setText(menuBean.getText());
                    mTvSellLevel.setTag(Integer.valueOf(menuBean.getId()));
                }
            });
        }
        mMenuListAlertDialog.show();
    }

    private void setDefaultSellValue() {
        // Feeds a one-item list through the normal menu path. With no current level that single
        // item is the last one and gets selected, so the view shows level 5.
        final List<ButcherLevelBean> defaultListButcherLevel = new ArrayList<>(1);
        defaultListButcherLevel.add(getDefaultButcherLevel());
        setCurrentSellLevel(getSellLevelMenu(defaultListButcherLevel, null));
    }

    private void httpGetSellLevel(final boolean isShowError) {
        mIsLoadingSell = true;
        ApiImpl.getInstance().getSellLevel(new NewJoyResponce<SellLevelModel>() {
            @Override
            public void onSuccess(SellLevelModel sellLevelModel) {
                mIsLoadingSell = false;
                // A response that fails isHttpRequestOk leaves the level view unchanged, whereas
                // onError falls back to the default.
                if (isHttpRequestOk(sellLevelModel)) {
                    mListButcherLevel = sellLevelModel.getData();
                    if (GZUtils.isEmptyCollection(mListButcherLevel)) {
                        setDefaultSellValue();
                    } else {
                        // Passing null as the current level selects the last level the server
                        // returned.
                        setCurrentSellLevel(getSellLevelMenu(mListButcherLevel, null));
                    }
                } else {
                    if (isShowError) {
                        showLongToast(getString(R.string.fail_sell_level));
                    }
                }
            }

            @Override
            public void onError(JoyBaseException errorException, SellLevelModel sellLevelModel) {
                mIsLoadingSell = false;
                // mListButcherLevel is not touched here, so a later tap on the row still requests
                // again even though a default is shown.
                setDefaultSellValue();//设置默认的卖肉等级
                GZUtils.outPrintln("获取卖肉级别失败-->" + errorException);
                // The server's message is preferred over the generic text when present.
                if (sellLevelModel != null && !TextUtils.isEmpty(sellLevelModel.message)) {
                    if (isShowError) {
                        showLongToast(sellLevelModel.message);
                    }
                } else {
                    if (isShowError) {
                        showLongToast(getString(R.string.fail_sell_level));
                    }
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Reports whether getContext() is still non-null when the task finishes.
                return getContext() != null;
            }
        });
    }
}
