/*
 * Lets the writer pick one or more novel categories, plus a progress state in the new-novel flow,
 * from a list fetched from the server and shown as checkboxes. initData runs initPageState first,
 * so mIsModify and the preselected list are set before httpGetNovelCategory runs. The response
 * passes through concatNovelCategory and then setCategoryData, which builds one checkbox per
 * category. Checkbox toggles enable or disable the shared next-step title. On click,
 * getNovelCategoryList reads the checked boxes back; the result is either stored in
 * mPassNovelInfoBean before the introduce page opens, or, when modifying, returned to the caller
 * as a result.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelCategoryBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelCategoryModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.AutoFitWidthLayout;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;

import core.task.impl.NewNetworkTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 小说投稿－填写故事分类
 *
 */
public class InputNovelCategoryActivity extends BaseNovelContributeActivity {

    /**
     * Holds one CheckBox per category built by setCategoryData; each box's tag carries the
     * category id and its text the name.
     */
    private AutoFitWidthLayout mTagCategory = null;//小说分类

    private  RadioGroup mRgpProgress = null;//小说进度

    /**
     * Extra key used both for the preselected categories received in modify mode and for the list
     * returned by setResultData.
     */
    public static final String INTENT_KEY_CATEGORY_LIST = "INTENT_KEY_CATEGORY_LIST";

    /**
     * Set only by initPageState when the start type is modify; decides whether the next click
     * returns a result or moves on to the next page.
     */
    private boolean mIsModify = false;//是否是编辑状态

    /**
     * Null outside modify mode, which makes concatNovelCategory pass the server list through
     * unchanged.
     */
    private List<NovelCategoryBean> mListEditCategory = null;//修改小说时已选类型

    @Override
    public int getContentView() {
        return R.layout.activity_input_novel_category;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_input_novel_category));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The next-step title starts disabled and is switched afterwards only by the checkbox
            // listeners added in setCategoryData.
            mRightTitle = setRightTitle(getString(R.string.btn_next_step));
            if (mRightTitle != null) {
                mRightTitle.setEnabled(false);
                mRightTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIsModify) {
                            setResultData();
                        } else {
                            startNovelIntroducePage();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRgpProgress = (RadioGroup) findViewById(R.id.rgp_process);
        mTagCategory  = (AutoFitWidthLayout) findViewById(R.id.tag_category);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before the request, because concatNovelCategory relies on mListEditCategory
        // being loaded and marked checked.
        initPageState();
        if (!mIsModify) {
            // In modify mode the passed novel bean is not read; the selection travels back through
            // the result intent instead.
            mPassNovelInfoBean = getPassNovelInfoBean();
        }
        httpGetNovelCategory();
    }

    @Override
    protected void toError() {
        super.toError();
        if (mProgressFrameLayout != null) {
            // The error view's retry reruns the same request; a successful retry rebuilds the
            // checkboxes from scratch.
            mProgressFrameLayout.setErrorClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    httpGetNovelCategory();
                }
            });
        }
    }

    private void httpGetNovelCategory() {
        ApiImpl.getInstance().getNovelCategoryList(new NewJoyResponce<NovelCategoryModel>() {
            @Override
            public void onSuccess(NovelCategoryModel novelCategoryModel) {
                // A response that fails isHttpRequestOk is handled like a network error; an empty
                // category list still shows the main view, just with no checkboxes.
                if (isHttpRequestOk(novelCategoryModel)) {
                    toMain();
                    if (!GZUtils.isEmptyCollection(novelCategoryModel.getData())) {
                        List<NovelCategoryBean> concatCategoryList = concatNovelCategory(novelCategoryModel.getData());
                        setCategoryData(concatCategoryList);
                    }
                } else {
                    toError();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, NovelCategoryModel errorModel) {
                toError();
                if (errorModel != null && TextUtils.isEmpty(errorModel.message)) {
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return getContext() != null;
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }

    private List<NovelCategoryBean> concatNovelCategory(List<NovelCategoryBean> allNovelCategories) {
        List<NovelCategoryBean> result;
        // Nothing to merge when either list is empty, so the server list is returned as is.
        if (GZUtils.isEmptyCollection(allNovelCategories) || GZUtils.isEmptyCollection(mListEditCategory)) {
            result = allNovelCategories;
        } else {
            NovelCategoryBean findBean = new NovelCategoryBean();
            result = new ArrayList<>();
            // Preselected categories go first and keep their checked flag, then their server
            // copies, matched on id, are removed from allNovelCategories so each appears once.
            // Example: server [A, B, C] with preselected [B] gives [B(checked), A, C]. The removal
            // changes the list passed in.
            result.addAll(mListEditCategory);
            for (NovelCategoryBean editBean : mListEditCategory) {
                if (editBean != null) {
                    findBean = GZUtils.findListItem(allNovelCategories, "id", editBean.getId());
                    if (findBean != null) {
                        try {
                            allNovelCategories.remove(findBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (!GZUtils.isEmptyCollection(allNovelCategories)) {
                result.addAll(allNovelCategories);
            }
        }
        return result;
    }

    /***
     * 跳转至小说简介页
     */
    private void startNovelIntroducePage() {
        Intent intent = new Intent(getApplicationContext(), InputNovelIntroduceActivity.class);
        // Without a passed bean the next page still opens, only without novel data.
        if (mPassNovelInfoBean != null) {
            // If no radio button is checked, the returned id matches no case and the state stays
            // STATE_TYPE_DOING.
            int checkId = mRgpProgress.getCheckedRadioButtonId();
            String novelStateType = NovelInfoBean.STATE_TYPE_DOING;
            switch (checkId) {
                case R.id.btn_process_serialize://连载中
                    novelStateType = NovelInfoBean.STATE_TYPE_DOING;
                    break;
                case R.id.btn_process_finish://已完结
                    novelStateType = NovelInfoBean.STATE_TYPE_FINISH;
                    break;
            }
            mPassNovelInfoBean.setStateType(novelStateType);
            // Stores null when no box is checked, since getNovelCategoryList reports an empty
            // selection as null.
            mPassNovelInfoBean.setCategories(getNovelCategoryList(mTagCategory));
            putPassNovelInfoBean(intent);
        }
        startActivity(intent);
    }

    /***
     * 设置结果数据
     */
    private void setResultData() {
        Intent resultIntent = new Intent();
        // getNovelCategoryList returns either an ArrayList or null, so the Serializable cast
        // holds; null is sent when nothing is checked.
        resultIntent.putExtra(INTENT_KEY_CATEGORY_LIST, (Serializable) getNovelCategoryList(mTagCategory));
        setResult(NovelInfoBean.RESULT_CODE_CATEGORY, resultIntent);
        finish();
    }

    /***
     * 初始化页面状态
     */
    private void initPageState() {
        String pageStartType = getIntent().getStringExtra(PAGE_START_TYPE);
        if (pageStartType != null && pageStartType.equals(START_TYPE_MODIFY)) {
            mIsModify = true;
            // Progress is not edited in modify mode, so its section is hidden.
            findViewById(R.id.layout_novel_progress).setVisibility(View.GONE);
            mListEditCategory = (List<NovelCategoryBean>) getIntent().getSerializableExtra(INTENT_KEY_CATEGORY_LIST);
            if (!GZUtils.isEmptyCollection(mListEditCategory)) {
                for (NovelCategoryBean categoryBean : mListEditCategory) {
                    if (categoryBean != null) {
                        // Marking each incoming category checked makes setCategoryData render it
                        // as a checked box.
                        categoryBean.setChecked(true);
                    }
                }
            }
        }
    }

    private CheckBox getItemCategory() {
        // Inflated without a parent, so the item layout's root has to be a CheckBox for this cast
        // to succeed.
        CheckBox checkBox = (CheckBox) View.inflate(getApplicationContext(), R.layout.item_contribute_novel_category, null);
        return checkBox;
    }

    /***
     * 获取已选小说分类列表
     */
    private List<NovelCategoryBean> getNovelCategoryList(ViewGroup parent) {
        List<NovelCategoryBean> list;
        if (parent == null) {
            list =  null;
        } else {
            int childCount = parent.getChildCount();
            list = new ArrayList<>();
            for (int i=0; i<childCount; i++) {
                View item = parent.getChildAt(i);
                if (item != null && item instanceof CheckBox) {
                    CheckBox cbItem = (CheckBox) item;
                    if (cbItem.isChecked()) {
                        Object tagObj = cbItem.getTag();
                        // The id comes from the tag set in setCategoryData, and a missing tag
                        // yields an empty id. Only id and name are rebuilt, so other fields of the
                        // server beans are not carried over.
                        String categoryId = tagObj == null ? "" : tagObj.toString();
                        NovelCategoryBean novelCategoryBean = new NovelCategoryBean(categoryId, cbItem.getText().toString());
                        list.add(novelCategoryBean);
                    }
                }
            }
            // An empty selection is reported as null rather than an empty list, so callers must
            // handle null.
            if (list.isEmpty()) {
                list = null;
            }
        }
        return list;
    }

    /***
     * 设置故事分类数据
     */
    private void setCategoryData(List<NovelCategoryBean> list) {
        if (list != null) {
            // Clearing first keeps a retried request from adding duplicate boxes.
            mTagCategory.removeAllViews();
            for (NovelCategoryBean bean : list) {
                if (bean != null) {
                    String categoryName = bean.getCategoryName();
                    // Beans that are null or have an empty name get no checkbox and so can never
                    // be selected.
                    if (!TextUtils.isEmpty(categoryName)) {
                        CheckBox checkBox = getItemCategory();
                        checkBox.setTag(StringUtils.formatNull(bean.getId()));
                        checkBox.setText(categoryName);
                        // setChecked runs before the listener is attached, so preselected boxes do
                        // not enable the next button by themselves; only the user's toggles change
                        // it.
                        checkBox.setChecked(bean.isChecked());
                        mTagCategory.addView(checkBox);
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checking any box enables the button; unchecking one disables it
                                // only when haveCheckedCategory finds no other box still checked.
                                if (isChecked) {
                                    setViewEnable(mRightTitle, true);
                                } else {
                                    if (haveCheckedCategory()) {
                                        setViewEnable(mRightTitle, true);
                                    } else {
                                        setViewEnable(mRightTitle, false);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /***
     * 是否有已选分类
     */
    private boolean haveCheckedCategory() {
        // Linear scan of the children that stops at the first checked CheckBox; children of other
        // types are ignored.
        int childCount = mTagCategory.getChildCount();
        for (int i=0; i<childCount; i++) {
            View item = mTagCategory.getChildAt(i);
            if (item != null && item instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) item;
                if (checkBox.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }
}
