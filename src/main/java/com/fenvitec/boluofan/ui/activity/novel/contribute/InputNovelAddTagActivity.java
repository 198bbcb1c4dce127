/*
 * Tag-entry screen of the novel-contribute flow, where each tag is an EditText child of
 * mLayoutTags. Disabled children are finished tags; the enabled last child is the live input.
 * Pressing Done commits the input and appends a new one. Pressing delete on an empty input first
 * marks the previous tag as pre-delete, and a second press removes it. A tag's state is recognised
 * by the class name of its background drawable. In normal mode Next forwards the bean, with its
 * tags set, to InputNovelCoverActivity. In modify mode, entered with PAGE_START_TYPE set to
 * START_TYPE_MODIFY, the tags are prefilled from INTENT_KEY_TAG_LIST and returned with setResult.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelTagBean;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.AutoFitWidthLayout;
import com.fenvitec.joycommon.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description  添加小说标签页面，可以添加或者修改进入
 */
public class InputNovelAddTagActivity extends BaseNovelContributeActivity{

    /**
     * Child order matters: getAllTagsValue and autoFinishTag look only at the first five children,
     * and the last child is taken as the input.
     */
    private AutoFitWidthLayout mLayoutTags = null;// 标签父布局
    private TextView mTvTagNumber = null;//当前标签个数状态

    /**
     * Set only in initPageState; it chooses between returning a result and opening the cover page.
     */
    private boolean mIsModify = false;//是否是修改标签

    /**
     * Carries the incoming tag list in modify mode and also the outgoing result list.
     */
    public static final String INTENT_KEY_TAG_LIST = "INTENT_KEY_TAG_LIST";//进入修改模式使用

    @Override
    public int getContentView() {
        return R.layout.activity_input_novel_add_tag;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // When there is no toolbar, no Next button is set up.
        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_input_novel_tag));
            actionBar.setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            mRightTitle = setRightTitle(getString(R.string.btn_next_step));
            if (mRightTitle != null){
                // Starts disabled; setTagNumberState enables it once at least one tag has text.
                mRightTitle.setEnabled(false);

                //next step handle
                mRightTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commits any text still typed in the live input so that it counts as a
                        // tag.
                        autoFinishTag();//auto finish last tag

                        if (mIsModify){
                            setResultData();
                        }
                        else{
                            hideKeyBoard();
                            // The keyboard is hidden first, and the cover page opens 100 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startNovelCoverPage();
                                }
                            }, 100);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvTagNumber = (TextView) findViewById(R.id.tv_tag_number);
        mLayoutTags = (AutoFitWidthLayout) findViewById(R.id.tag_add);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before addTag(null) so that prefilled tags come first and the empty input ends
        // up as the last child.
        initPageState();//init some state

        // Returns null when six children already exist, and then no focus is requested.
        final View tag = addTag(null);//add first tag
        if(tag != null)
            tag.post(new Runnable() {
                @Override
                public void run() {
                    tag.requestFocus();
                }
            });
        // In modify mode the bean is not read and mPassNovelInfoBean stays null.
        if (!mIsModify)
            mPassNovelInfoBean = getPassNovelInfoBean();//after this , we can get new NovelInfoBean
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {}

    //region handles


    /**
    *
    *@Description start next activity - InputNovelCoverActivity
    */
    private void startNovelCoverPage(){
        Intent intent = new Intent(getApplicationContext(), InputNovelCoverActivity.class);
        // Without a bean, the tags are not attached and the intent carries no bean.
        if (mPassNovelInfoBean != null) {
            mPassNovelInfoBean.setTags(getAllTagsValue());
            putPassNovelInfoBean(intent);
        }
        startActivity(intent);
    }

    /**
    *
    *@Description create a tag view
    */
    private EditText createTag(){
        EditText etTag= (EditText) View.inflate(getApplicationContext(), R.layout.item_contribute_novel_tag, null);
        return etTag;
    }

    /**
    *
    *@Description set all valid tag values to result
    */
    private void setResultData(){
        final Intent intent = new Intent();
        // The cast works because getAllTagsValue builds an ArrayList.
        intent.putExtra(INTENT_KEY_TAG_LIST, (Serializable)getAllTagsValue());
        setResult(NovelInfoBean.RESULT_CODE_TAG, intent);
        finish();
    }

    /**
    *
    *@Description get a drawable
    */
    private Drawable getDrawableNormalState(){
        return getResources().getDrawable(R.drawable.selector_contribute_novel_tag);
    }

    /**
    *
    *@Description another drawable for input tag
    */
    private Drawable getDrawablePreDeleteState(){
        return getResources().getDrawable(R.drawable.shape_novel_tag_pre_delete);
    }

    /**
    *
    *@Description remove tag behavior
    *@param lastTag
    *               lastTag when want to delete tag
    */
    private boolean removeTag(EditText lastTag){
        // Acts only when the input is empty. With children [A, B, input], the first delete finds B
        // in the normal state, marks it pre-delete and returns false; the second delete finds a
        // different drawable class, removes B and returns true.
        if (lastTag != null && TextUtils.isEmpty(lastTag.getText().toString())){
            final int childCount = mLayoutTags.getChildCount();
            // Needs at least one tag before the input.
            if (childCount < 2)
                return false;
            try {
                final View delView = mLayoutTags.getChildAt(childCount - 2);
                //if the previous tag is in normal state, only mark it pre-delete;
                // otherwise remove it
                final Drawable currentDrawable = delView.getBackground();
                if (currentDrawable != null){
                    final Drawable normalDrawable = getDrawableNormalState();
                    // Drawables are compared by class name, not by instance, because getDrawable
                    // returns a new object on each call; the two states can only be told apart if
                    // their drawables are of different classes.
                    final String currentDrawableClassName = currentDrawable.getClass().getName();
                    final String normalDrawableClassName = normalDrawable.getClass().getName();
                    if (normalDrawableClassName.equals(currentDrawableClassName)
                            && (delView instanceof EditText)){
                        final EditText etDelTag = (EditText) delView;
                        setSateTagPreDelete(etDelTag);
                        return false;
                    }
                }
                mLayoutTags.removeView(delView);
                return true;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
    *
    *@Description reset pre last tag state to normal, because of input tag's state is prepared delete
    */
    private void resetStateTagNormal(){
        final int childCont = mLayoutTags.getChildCount();
        if (childCont < 2)
            return ;
        // Walks from the tag just before the input back to index 0 and returns each pre-delete tag
        // to normal; the input itself is left alone.
        final int startIndex = childCont - 2;//not modify the index view
        final Drawable preDeleteDrawable = getDrawablePreDeleteState();
        final String preDeleteDrawableName = preDeleteDrawable.getClass().getName();
        for (int i = startIndex; i > -1; i--) {
            final View tag = mLayoutTags.getChildAt(i);
            final Drawable currentDrawable = tag.getBackground();
            if (currentDrawable == null)
                 continue;
            if (currentDrawable.getClass().getName().equals(preDeleteDrawableName) && (tag instanceof EditText)){
                final EditText etTag = (EditText) tag;
                setSateTagNormal(etTag);
            }
        }
    }

    private void showTagFullTip(){
        // Shows the tip for 3000 ms through BaseActivity's snackBarHandler.
        final BaseActivity.SnackBarMessage sbFullTip = new BaseActivity.SnackBarMessage(mLayoutTags, 3000L, getString(R.string.full_novel_tag));
        final Message msg = snackBarHandler.obtainMessage();
        msg.obj = sbFullTip;
        snackBarHandler.sendMessage(msg);
    }


    /**
    *
    *@Description add a tag
    */
    private View addTag(NovelTagBean tag){
        final int childCount = mLayoutTags.getChildCount();
        // Six children is the hard limit and nothing is added. At five, the sixth child is still
        // added with a tip; it holds the overflow input, and the watcher below clears any text
        // typed into it.
        if (childCount == 6){
            showTagFullTip();
            return null;
        }
        if (childCount == 5)
            showTagFullTip();

        //draw tag view
        final EditText etTag = createTag();
        // Focus is requested before the view is attached; initData requests it again after layout.
        etTag.requestFocus();
        etTag.setGravity(Gravity.LEFT);
        mLayoutTags.addView(etTag);

        //set on editor action listener
        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on Done and always consumes the action. Blank input is reset to "",
                // and other input is trimmed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    final String inputText = v.getText().toString().trim();
                    if (TextUtils.isEmpty(inputText)) {
                        v.setText("");
                    } else {
                        v.setText(inputText);
                        etTag.setSelection(inputText.length());
                        // A duplicate clears the input and keeps it open instead of committing a
                        // new tag.
                        boolean isEqual = disposeEqualsTag();//处理相同的标签
                        if (!isEqual) {
                            View tag = addTag(null);
                            // The current tag is locked only when a new input was appended; if
                            // addTag refused, the current input stays editable.
                            if (tag != null) {
                                setTagNumberState();//tag number state

                                //show and disable current view input
                                v.setEnabled(false);
                                v.setHint("");
                                v.setGravity(Gravity.CENTER);
                            }
                        }
                    }
                }
                return true;
            }
        });
        //set on Key listen - delete
        etTag.setOnKeyListener(new View.OnKeyListener() {
            // Whether to remove is decided on ACTION_DOWN from the text before the key acts, so
            // the press that empties a field does not also remove the previous tag on its
            // ACTION_UP.
            boolean enableRemove = true;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    final int action = event.getAction();
                    if (action == KeyEvent.ACTION_DOWN) {
                        final String value = etTag.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            enableRemove = true;
                        } else {
                            enableRemove = false;
                        }
                    } else if (action == KeyEvent.ACTION_UP) {
                        if (enableRemove) {
                            final boolean flag = removeTag(etTag);
                            if (flag)
                                setTagNumberState();
                        }
                    }
                }
                // Returns false so the EditText still handles the delete key normally.
                return false;
            }
        });

        final Drawable drawableNormalState = getDrawableNormalState();
        // A transparent background is used while the input is empty.
        final Drawable drawableEmptyState = new ColorDrawable(0);
        //set textChangedListener, switch background by content and reset pre-delete tags when new input starts
        etTag.addTextChangedListener(new TextWatcher() {
            // Records the length before each edit; a change from 0 to more than 0 means a new tag
            // has started, which clears the pre-delete marks.
            private int beforeLength = 1;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ViewCompat.setBackground(etTag, drawableNormalState);
                } else {
                    ViewCompat.setBackground(etTag, drawableEmptyState);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int afterLength = s.length();
                //reset other tag state
                if (afterLength > 0) {
                    if (beforeLength == 0) {
                        resetStateTagNormal();
                    }
                    final ViewGroup parent = (ViewGroup) etTag.getParent();
                    final int childIndex = parent.indexOfChild(etTag) + 1;
                    // Index 5 means the sixth child, the overflow input. Its text is cleared,
                    // which calls the watcher again with length 0, so this branch does not loop.
                    if (childIndex == 6){
                        etTag.setText("");
                        showTagFullTip();
                    }
                }
            }
        });

        // The view tag holds the tag's refId, which getAllTagsValue reads back; typed tags get "".
        etTag.setTag("");
        if (tag != null){
            etTag.setTag(StringUtils.formatNull(tag.getRefId()));
            // childCount was read before the add, so a prefilled tag is shown as committed only if
            // it lands within the first six children.
            if (childCount <= 5){
                etTag.setText(StringUtils.formatNull(tag.getRefName()));
                etTag.setEnabled(false);
                etTag.setGravity(Gravity.CENTER);
            }
        }
        return etTag;
    }

    private boolean disposeEqualsTag(){
        final int childCount = mLayoutTags.getChildCount();
        // Only checks when there are two to five children, so there is no duplicate handling at
        // six.
        if (childCount < 2 || childCount > 5)
            return false;

        final int lastIndex = childCount - 1;
        final View lastTag = mLayoutTags.getChildAt(lastIndex);
        EditText etLastTag = null;
        if (lastTag instanceof EditText)
            etLastTag = (EditText) lastTag;
        if (etLastTag != null){
            String lastTagValue = etLastTag.getText().toString().trim();
            for (int i = 0; i < lastIndex; i++) {
                final View tag = mLayoutTags.getChildAt(i);
                if (tag instanceof EditText){
                    final EditText tempTag = (EditText) tag;
                    final String tempTagValue = tempTag.getText().toString().trim();
                    // If the earlier tag is just before the input, only the input is cleared.
                    // Otherwise the match is moved to just before the input: [A, B, C, input "A"]
                    // becomes [B, C, A, input], and the input is cleared.
                    if (tempTagValue.equals(lastTagValue)){
                        if (i == lastIndex - 1){
                            etLastTag.setText("");
                            return true;
                        }
                        mLayoutTags.removeView(tempTag);
                        try {
                            // After removeView the count has dropped by one, so count - 1 is the
                            // slot just before the input.
                            mLayoutTags.addView(tempTag, mLayoutTags.getChildCount() - 1);
                        }catch (Exception e){
                            GZUtils.outPrintln("小说标签交换位置异常！！！");
                            e.printStackTrace();
                            return false;
                        }
                        etLastTag.setText("");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
    *
    *@Description set tag State pre-delete
    */
    private void setSateTagPreDelete(EditText text){
        if (text != null){
            ViewCompat.setBackground(text, getDrawablePreDeleteState());
            text.setTextColor(getResources().getColor(R.color.novel_tag_pre_delete));
        }
    }

    /**
    *
    *@Description set tag state normal
    */
    private void setSateTagNormal(EditText text){
        if (text != null){
            text.setTextColor(getResources().getColorStateList(R.color.selector_color_contribute_novel_tag));
            ViewCompat.setBackground(text, getDrawableNormalState());
        }
    }

    private void setTagNumberState(){
        final int childCount = mLayoutTags.getChildCount();
        // Counts every non-empty EditText, including the live input if it has text, and shows the
        // result as "n of 5".
        int validChildCount = 0;
        for (int i = 0; i < childCount; i++) {
            final View tag = mLayoutTags.getChildAt(i);
            if (tag instanceof EditText){
                EditText etTag= (EditText) tag;
                String tagValue = etTag.getText().toString().trim();
                if (TextUtils.isEmpty(tagValue))
                    continue;
                validChildCount++;
            }
        }
        String strState = getString(R.string.format_novel_tag_number
                , String.valueOf(validChildCount), String.valueOf(5));
        mTvTagNumber.setText(strState);

        if (validChildCount > 0){
            // Next is enabled only while at least one tag has text.
            setViewEnable(mRightTitle, true);
        }
        else{
            setViewEnable(mRightTitle, false);
        }
    }

    /**
    *
    *@Description get All tag value
    */
    private List<NovelTagBean> getAllTagsValue(){
        final int childCount = mLayoutTags.getChildCount();
        // Reads at most the first five children.
        final int finalCount = Math.min(5, childCount);
        List<NovelTagBean> tagsValue = new ArrayList<>(finalCount);
        for (int i = 0; i < finalCount; i++) {
            final View tag = mLayoutTags.getChildAt(i);
            if (!(tag instanceof EditText))
                continue;

            EditText etTag = (EditText) tag;
            // The enabled live input is skipped, so only committed tags are returned.
            if (etTag.isEnabled())
                continue;
            final String refName = etTag.getText().toString().trim();
            if (TextUtils.isEmpty(refName))
                continue;
            String refId = etTag.getTag() == null ? "" : etTag.getTag().toString();
            final NovelTagBean ontTag = new NovelTagBean(refId, refName);
            tagsValue.add(ontTag);
        }
        return tagsValue;
    }

    /**
    *
    *@Description finish the last input tag when push next button
    */
    private void autoFinishTag(){
        final int childCount = mLayoutTags.getChildCount();
        // With six children this inspects index 4, a committed and disabled tag, so it returns
        // without changes.
        final int childFinalCount = Math.min(5, childCount);

        if (childCount < 1)
            return ;
        final View tag = mLayoutTags.getChildAt(childFinalCount - 1);
        if (tag == null)
            return ;
        if (!(tag instanceof EditText))
            return ;
        EditText etTag = (EditText) tag;
        if (!etTag.isEnabled()){
            return ;
        }
        String tagValue = etTag.getText().toString().trim();
        if (TextUtils.isEmpty(tagValue))
            return ;
        // A duplicate is not committed; only the counter is refreshed.
        if (disposeEqualsTag()){//处理相同的标签
            setTagNumberState();
            return ;
        }
        etTag.setEnabled(false);
        etTag.setHint("");
        // The new input is added only when there are five or fewer children, and at five the
        // full-tag tip is shown.
        if (childCount <= 5){
            addTag(null);
        }
        setTagNumberState();
    }
    //endregion

    private void initPageState(){
        final String pageStartState = getIntent().getStringExtra(PAGE_START_TYPE);
        // No start-type extra means new-tag mode.
        if (pageStartState == null)
            return ;

        if (pageStartState.equals(START_TYPE_MODIFY)){
            List<NovelTagBean> tags = (List<NovelTagBean>) getIntent().getSerializableExtra(INTENT_KEY_TAG_LIST);
            mIsModify = true;
            if (GZUtils.isEmptyCollection(tags))
                return ;
            // At most five prefilled tags are added; the layout is empty at this point, so addTag
            // never hits the six-child limit here.
            final int tagCount = Math.min(5, tags.size());
            for (int i = 0; i < tagCount; i++) {
                NovelTagBean tag = tags.get(i);
                if (tag == null)
                    continue;
                EditText etTag = (EditText) addTag(tag);
                // Clears the placeholder on prefilled tags so it does not show on them.
                etTag.setHint("");
            }
            // Updates the counter and enables Next once tags have been prefilled.
            setTagNumberState();

        }
    }
}
