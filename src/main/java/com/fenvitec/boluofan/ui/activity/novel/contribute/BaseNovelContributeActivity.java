/*
 * Abstract base for the novel-contribute screens, giving them shared dialogs, loading-state
 * switching, text formatting and passing of a NovelInfoBean between screens. initView registers
 * the activity on the default EventBus and finds the loading layout, and onDestroy unregisters it,
 * so subclasses must call super in both. The progress and ok/cancel dialogs are created on first
 * use and then reused. A subclass reads the incoming bean with getPassNovelInfoBean, keeps it in
 * mPassNovelInfoBean, and putPassNovelInfoBean copies that field into the intent for the next
 * screen under the same key.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelCategoryBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelTagBean;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.filter.EmojiFilter;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description  "小说"页面基于activity
 */
public abstract  class BaseNovelContributeActivity extends BaseActivity{

    /**
     * The single key used both by putPassNovelInfoBean to write the bean and by
     * getPassNovelInfoBean to read it, so sender and receiver stay matched.
     */
    public static final String  INTENT_KEY_NOVEL_INFO_FINAL = "INTENT_KEY_NOVEL_INFO_FINAL";//key，用于传递小说信息

    /**
     * Null until initView runs, and also null when the layout has no R.id.layout_progress view;
     * the toMain, toError, toNoData and toProgress helpers then do nothing.
     */
    protected JoyProgressFramelayout mProgressFrameLayout = null;// 加载loading的页面

    protected EventBus mEventBus = EventBus.getDefault();//event bus
    /**
     * Filled by subclasses; putPassNovelInfoBean writes whatever this holds, including null.
     */
    protected NovelInfoBean mPassNovelInfoBean = null;//载体，接收需要的Intent参数

    protected View mRightTitle = null;//主Title上右边的title


    /**
     * Extra name read from the incoming intent to decide how a screen was entered; a subclass
     * compares its value with START_TYPE_MODIFY.
     */
    public final  String PAGE_START_TYPE = "PAGE_START_TYPE";//进入的方式，有的修改

    public final String START_TYPE_MODIFY = "START_TYPE_MODIFY";

    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private ProgressDialog mProgressDialog = null;//progress dialog,

    //确定取消点击dialog
    protected GeneralDialog mOkCancelDialog = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must pair with the unregister in onDestroy so the activity stops receiving events once
        // destroyed.
        mEventBus.register(this);
         mProgressFrameLayout = (JoyProgressFramelayout) findViewById(R.id.layout_progress);
    }

    /**
    *
    *@Description delay to finish activity
    */
    public void delayedFinishActivity(final Activity activity, long delayedTime){
        if (activity == null)
            return ;
        // A negative delay is clamped to 0, so the finish is posted to run on the next pass of the
        // looper instead of at once.
        if (delayedTime < 0)
            delayedTime = 0;
        // A Handler built with no arguments binds to the calling thread's Looper, so this must be
        // called from a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, delayedTime);
    }

    //=============================================progress dialog
    //region progress dialog

    /**
    *
    *@Description  show progress dialog
    *@param title
    *           set dialog title, show if not null or empty
    *@param message
    *           set dialog show message, show if not null or empty
    */
    protected void showProgressDialog(CharSequence title, CharSequence message){
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(this);
        // Because the dialog is reused, an empty title or message keeps the earlier one:
        // showProgressDialog("A", "x") followed by showProgressDialog(null, "y") still shows title
        // "A".
        if (!TextUtils.isEmpty(title))
            mProgressDialog.setTitle(title);
        if (!TextUtils.isEmpty(message))
            mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
    *
    *@Description dismiss progressDialog
    */
    protected void dismissProgressDialog(){
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
    //endregion

    //===================================================filter
    //region filters

    /**
    *
    *@Description when use EditText, if want to disable emoji input, please cal thie method to get emoji filters
    *@return valid input filter array
    */
    public InputFilter[] getEmojiInputFilters(){
        InputFilter [] emojiFilters = new InputFilter[]{new EmojiFilter()};
        return emojiFilters;
    }
    //endregion



    //================================================= OkCancel Dialog
    //region dialog

    /**
     *
     *@Description  show ok cancel dialog, recommend message not null
     *@param message
    *            show message, not null
     */
    public GeneralDialog showOkCancelDialog(CharSequence message){
        if (mOkCancelDialog == null)
            mOkCancelDialog  = new GeneralDialog(BaseNovelContributeActivity.this);

        // A null message is shown as an empty string.
        final CharSequence messageFinal = message == null ? "" : message;
        // Every caller gets the same dialog instance back, so anything set on it earlier is still
        // there.
        mOkCancelDialog.show();
        mOkCancelDialog.setMessage(messageFinal);
        return mOkCancelDialog;
    }

    /**
    *
    *@Description  see {@link #showOkCancelDialog}
    *@param resId
    *           string resource id
    */
    public GeneralDialog showOkCancelDialog(@StringRes int resId){
        // Resolves the string resource, then delegates to the CharSequence overload.
        final CharSequence message = getString(resId);
        return showOkCancelDialog(message);
    }

    /**
    *
    *@Description dismiss dialog
    */
    public void dismissOkCancelDialog(){
        if (mOkCancelDialog != null)
            mOkCancelDialog.dismiss();
    }

    //endregion

    //==================================================common methods
    //publish state
    protected String getPublishStateText(String publish, String auditFailMsg){
        //小说发布状态：已审核、未审核、其他
        String finalText = getString(R.string.novel_publish_state_other);
        String audited = null;
        String no_audited = null;
        // Mapping: "AUDITED" gives the audited text, "NOT_AUDITED" the not-audited text, and
        // anything else, including null or empty, keeps the "other" text.
        if (!TextUtils.isEmpty(publish)) {
            audited = getString(R.string.novel_publish_state_audited);
            no_audited = getString(R.string.novel_publish_state_not_audited);
            if (publish.equals("AUDITED"))
                finalText = audited;
            else if (publish.equals("NOT_AUDITED"))
                finalText = no_audited;
        }
        return finalText;
    }

    //state type
    protected String getStateTypeText(String stateType){
        String finalText = "";
        // Null, empty or unrecognised codes all give an empty string.
        if (TextUtils.isEmpty(stateType))
            return finalText;

        String processSerialize = getString(R.string.novel_create_process_serialize);
        String processFinish = getString(R.string.novel_create_process_finish);
        if (stateType.equals(NovelInfoBean.STATE_TYPE_DOING))
            finalText = processSerialize;
        else if (stateType.equals(NovelInfoBean.STATE_TYPE_FINISH))
            finalText = processFinish;

        return  finalText;
    }

    //get tag list
    protected List<String> getTags(List<NovelTagBean> tagList){
        // Returns null rather than an empty list for empty input, so callers must check for null;
        // entries that are null or have an empty refName are skipped.
        if (GZUtils.isEmptyCollection(tagList))
            return null;
        final List<String> listFinal = new ArrayList<>();
        for (NovelTagBean ontTag :
                tagList) {
            if (ontTag == null || TextUtils.isEmpty(ontTag.getRefName()))
                continue;
            listFinal.add(ontTag.getRefName());
        }
        return listFinal;
    }

    // categories to a final string
    protected String parse2StringCategories(List<NovelCategoryBean> categoryList){
        // Joins category names with the resource separator; no named categories gives "".
        if (GZUtils.isEmptyCollection(categoryList))
            return "";
        final StringBuilder stringBuilder = new StringBuilder();
        final String split = getString(R.string.split_novel_contribute_category);

        for (NovelCategoryBean category :
                categoryList) {
            if (category == null || TextUtils.isEmpty(category.getCategoryName()))
                continue;
            stringBuilder.append(category.getCategoryName()).append(split);
        }
        final int length = stringBuilder.length();
        // Drops the last character, which is the trailing separator when the separator is one
        // character: "A", "B" with "/" builds "A/B/" and returns "A/B".
        if (length > 1)
            stringBuilder.deleteCharAt(length - 1);
        return stringBuilder.toString();
    }



    /**
    *
    *@Description print passed NovelInfoBean when come into an activity
    *@param clazz
    *           activity class type
    */
    protected void printPassNovelInfoBean(Class  clazz){
        // Only logs when the class or the bean is missing; nothing is printed otherwise.
        if (clazz == null){
            GZUtils.outPrintln("Class为null");
            return ;
        }
        if (mPassNovelInfoBean == null){
            GZUtils.outPrintln("mPassNovelInfoBean为null");
        }
    }

    /**
    *
    *@Description put this passed bean
    */
    protected Intent putPassNovelInfoBean(Intent intent){
        // A null intent is passed back unchanged.
        if (intent != null)
            intent.putExtra(INTENT_KEY_NOVEL_INFO_FINAL, mPassNovelInfoBean);
        return intent;
    }

    /**
    *
    *@Description get NovelInfoBean from current Activity
    *@return NovelInfoBean
    */
    protected NovelInfoBean getPassNovelInfoBean(){
        // Gives null when the intent has no extra under this key.
        final NovelInfoBean bean = (NovelInfoBean) getIntent().getSerializableExtra(INTENT_KEY_NOVEL_INFO_FINAL);
        return bean;
    }


    //region view enabled

    public void setViewEnable(View view, boolean enabled){
        if (view != null)
            view.setEnabled(enabled);
    }

    public void setViewsEnable(boolean enabled, View ... views){
        // Null arrays and null entries are skipped.
        if (views == null)
            return ;
        for (View view :
                views) {
            if(view != null)
                view.setEnabled(enabled);
        }
    }
    //endregion


    /**
    *
    *@Description set Right Title and display the View
    *@param text
    *           strings to set text view;
    *@return Button instance
    */
    public View setRightTitle(CharSequence text){
        // Requires the current layout to contain R.id.btn_title_right; a null text is shown as an
        // empty string.
        final Button btn = (Button) findViewById(R.id.btn_title_right);
        final CharSequence finalText = formatNull(text);
        btn.setText(finalText);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }

    /**
    *
    *@Description set Right Title to this, this same to @setRightTitle
    */
    public View setRightTitle1(CharSequence text){
        // Same as setRightTitle but on R.id.btn_title_right1.
        final Button btn = (Button) findViewById(R.id.btn_title_right1);
        final CharSequence finalText = formatNull(text);
        btn.setText(finalText);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }


    //region isLoading

    protected void toMain(){
        if (mProgressFrameLayout != null)
            mProgressFrameLayout.toMain();
    }

    protected void toError(){
        if (mProgressFrameLayout != null)
            mProgressFrameLayout.toError();
    }

    protected void toNoData(){
        if (mProgressFrameLayout != null)
            mProgressFrameLayout.toNoData();
    }

    protected void toProgress(){
        if (mProgressFrameLayout != null)
            mProgressFrameLayout.toProgress();
    }



    //endregion

    public CharSequence formatNull(CharSequence sequence){
        // Maps null to an empty string so it can be passed safely to setText.
        return sequence == null ? "" : sequence;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and undoes the registration made in initView.
        mEventBus.unregister(this);
    }
}
