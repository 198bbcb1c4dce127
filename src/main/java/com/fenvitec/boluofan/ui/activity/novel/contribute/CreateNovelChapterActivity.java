/*
 * Screen for writing a novel chapter in one of three modes, chosen in initData: editing a
 * published chapter passed in the intent, resuming a local draft passed in the intent, or creating
 * a new chapter. In edit mode the chapter body is loaded from the server, either inline or as a
 * separate text file. The shared text watcher enables the release and save buttons and updates the
 * visible character count. Release in edit mode sends an update directly; otherwise it first asks
 * the server whether the chapter index is taken, then waits for the confirmation dialog before
 * creating the chapter. Drafts are stored locally through GZNovelHelper on the save button and
 * again in onStop, and event-bus results are posted in onDestroy.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.database.novel.NovelChapterDraftModel;
import com.fenvitec.boluofan.database.novel.chapterdraft.support.GZNovelHelper;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelChapterInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelEventChapterDraftBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelEventChapterManagerBean;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterCreateModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterDetailModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterIndexCheckModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterUpdateModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelMaxChapterIndexModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.alertdialog.LoadingUploadAlertDialog;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NetworkResponce;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;

import core.task.impl.NetworkTask;
import core.task.impl.NewNetworkTask;

/**
 * 上传小说章节
 */
public class CreateNovelChapterActivity extends BaseNovelContributeActivity {
    /**
     * Intent extra holding a NovelChapterDraftModel; when present and no edited chapter is passed,
     * the screen resumes that draft.
     */
    public static final String INTENT_KEY_DRAFT_NOVEL_CHAPTER = "INTENT_KEY_DRAFT_NOVEL_CHAPTER";
    /**
     * Intent extra holding the NovelChapterInfoBean being edited; it takes priority over a passed
     * draft in initData.
     */
    public static final String INTENT_KEY_EDIT_NOVEL_CHAPTER = "INTENT_KEY_EDIT_NOVEL_CHAPTER";

    private EditText mEtChapterTitle = null;//小说章节名称
    private EditText mEtChapterIndex = null;//小说章节序号
    private EditText mEtChapterContent = null;//小说章节内容
    private LoadingUploadAlertDialog mUploadAlertDialog = null;
    private View mRightTitleRelease = null;//发布按钮
    private View mRightTitleSave = null;//保存按钮

    /**
     * Fallback chapter number, used when the index field cannot be parsed, when the server returns
     * a lower index, and when the max-index request fails.
     */
    private final int MIN_CHAPTER_INDEX = 1;//最小章节号是1

    /**
     * Non-null only in edit mode; isEditChapter tests it, and httpUpdateChapter copies its
     * chapterId.
     */
    private NovelChapterInfoBean mChapterInfo = null;//当前编辑的章节信息
    /**
     * Non-null for a passed draft, and also after the first save in create mode, so isDraftChapter
     * becomes true from then on.
     */
    private NovelChapterDraftModel mChapterDraftModel = null;//当前编辑的草稿信息

    /**
     * Set once any draft is stored here; postResultEventDraft only posts the draft event when it
     * is true.
     */
    private boolean mIsSaveDraft = false;//是否保存了草稿
    /**
     * Set in startChapterFinish after a create or update succeeds; while true,
     * saveChapterDraftOnClose writes no draft. httpReleaseChapter resets it before each create
     * request.
     */
    private boolean mIsReleaseSuccess = false;//是否发布成功
    private TextView mTvWords;

    @Override
    public int getContentView() {
        return R.layout.activity_create_novel_chapter;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Everything below needs the toolbar; without it the release and save views are never
        // created and their fields stay null.
        if (toolbar != null) {
            String defaultTitle = getString(R.string.default_title_create_novel_chapter);
            String novelName;
            if (mPassNovelInfoBean == null) {
                novelName = defaultTitle;
            } else {
                novelName = mPassNovelInfoBean.getNovelName();
            }
            // Falls back to the default title when no novel info was passed or its name is empty.
            String actionTitle = TextUtils.isEmpty(novelName) ? defaultTitle : novelName;

            title.setText(actionTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            mRightTitleRelease = setRightTitle(getString(R.string.release));
            mRightTitleSave = setRightTitle1(getString(R.string.save));

            if (mRightTitleRelease != null) {
                // Both buttons start disabled; the text watcher and toMain decide when they become
                // usable.
                mRightTitleRelease.setEnabled(false);
                mRightTitleRelease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing updates the chapter immediately, while a new or draft chapter
                        // first checks its index on the server, and creation only happens after
                        // the confirmation dialog's OK.
                        if (isEditChapter()) {//更新章节
                            httpUpdateChapter(getNovelId(), true);
                        } else {//创建章节
                            httpCheckChapter(true);
                        }
                    }
                });
            }

            if (mRightTitleSave != null) {
                mRightTitleSave.setEnabled(false);
                mRightTitleSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveChapterDraft(true);
                    }
                });
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mEtChapterIndex = (EditText) findViewById(R.id.et_chapter_index);
        mEtChapterContent = (EditText) findViewById(R.id.et_chapter_content);
        mEtChapterTitle = (EditText) findViewById(R.id.et_chapter_name);
        // Only the title field gets the emoji input filters; the index and content fields accept
        // any input.
        mEtChapterTitle.setFilters(getEmojiInputFilters());
        mOkCancelDialog = new GeneralDialog(this);
        mTvWords = (TextView) findViewById(R.id.tv_words);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resets the count label to zero before any content is loaded.
        setWords(0);
        // Must be assigned before the mode methods run, since httpGetMaxChapterIndex,
        // generateChapterDraft and getNovelId read it.
        mPassNovelInfoBean = getPassNovelInfoBean();
        mChapterInfo = (NovelChapterInfoBean) getIntent().getSerializableExtra(INTENT_KEY_EDIT_NOVEL_CHAPTER);//当前编辑的章节
        mChapterDraftModel = getPassChapterDraft();

        // If both an edited chapter and a draft are passed, edit mode wins and the draft is only
        // used later by save and getNovelId.
        if (isEditChapter()) {
            initEditData(mChapterInfo);
        } else if (isDraftChapter()) {
            initDraftData(mChapterDraftModel);
        } else {
            initCreateData();
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mOkCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
            @Override
            public void onOK() {
                // The same dialog serves both release prompts, so the message id set in
                // showReleaseNormalDialog or showReleaseExceptionDialog is what selects the
                // action. Any other message does nothing here.
                int messageId = mOkCancelDialog.getMessageResId();
                switch (messageId) {
                    case R.string.novel_chapter_release_normal:
                    case R.string.novel_chapter_release_exception:
                        httpReleaseChapter(getNovelId(), true);
                        break;
                }
            }
        });

        // One watcher instance serves all three fields, because the button state depends on all of
        // them together.
        MyTextWatcher myTextWatcher = new MyTextWatcher();
        mEtChapterIndex.addTextChangedListener(myTextWatcher);
        mEtChapterContent.addTextChangedListener(myTextWatcher);
        mEtChapterTitle.addTextChangedListener(myTextWatcher);

        mEtChapterIndex.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Selecting the whole index on focus lets a typed number replace the suggested
                    // one instead of being appended to it.
                    mEtChapterIndex.selectAll();
                }
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(this, new MyOnGestureListener());
        mEtChapterContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the detector's result; the listener's onScroll returns false, so the
                // scroll is not consumed and the field keeps scrolling normally.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void setWords(int words) {
        // Clamps negative counts to zero before formatting the count label.
        String wordsFormat= getString(R.string.format_contents_novel_words,String.valueOf(words<0?0:words));
        mTvWords.setText(wordsFormat);
    }
    /*******************草稿***********************/
    private NovelChapterDraftModel getPassChapterDraft() {
        // Reloads the draft by id from local storage so the screen shows the latest saved version;
        // if the lookup finds nothing, the object from the intent is used as is.
        NovelChapterDraftModel chapterDraftModel = (NovelChapterDraftModel) getIntent().getSerializableExtra(INTENT_KEY_DRAFT_NOVEL_CHAPTER);
        if (chapterDraftModel != null) {
            NovelChapterDraftModel tempChapterDraft = GZNovelHelper.getInstance().findNovelChapterById(chapterDraftModel.getId());
            if (tempChapterDraft != null) {
                chapterDraftModel = tempChapterDraft;
            }
        }
        return chapterDraftModel;
    }

    private void saveChapterDraft(boolean showMessage) {
        // An existing draft is modified in place and keeps its id, so repeated saves overwrite one
        // stored draft instead of creating a new one each time.
        if (isDraftChapter()) {
            mChapterDraftModel = updateChapterDraft(mChapterDraftModel);
        } else {
            mChapterDraftModel = generateChapterDraft();
        }
        GZNovelHelper.getInstance().saveChapterDraft(mChapterDraftModel);//保存草稿
        if (showMessage) {
            Toast.makeText(getApplicationContext(), getString(R.string.success_novel_chapter_draft), Toast.LENGTH_LONG).show();
        }
        // Marks that a draft changed in this session, which postResultEventDraft checks on
        // destroy.
        mIsSaveDraft = true;
    }

    private boolean saveChapterDraftOnClose() {
        boolean saved = false;
        // Auto-save on close needs at least 10 characters of trimmed content, counting inner
        // spaces and line breaks, and no successful release. For example, 10 characters qualify
        // here, although the watcher only enables the buttons above 10.
        if (!mIsReleaseSuccess && getChapterWords() >= 10) {
            // A new chapter is always saved once the length rule passes; an existing draft is only
            // saved while the save button is enabled, so a draft whose buttons are off is left
            // untouched.
            if (!isDraftChapter() || isEnabledSaveDraft()) {
                saveChapterDraft(true);
                saved = true;
            }
        }
        return saved;
    }

    private boolean isEmptyChapterIndex() {
        return TextUtils.isEmpty(mEtChapterIndex.getText().toString().trim());
    }

    private boolean isEnabledSaveDraft() {
        // Reads the save button's current enabled state, so this reflects the watcher's and
        // toMain's last decision.
        return mRightTitleSave.isEnabled();
    }

    private void deleteDraft() {
        // Deletes whatever mChapterDraftModel holds; after a create from a new chapter it is only
        // non-null if a draft was saved earlier.
        GZNovelHelper.getInstance().deleteChapterDraft(mChapterDraftModel);
    }

    private NovelChapterDraftModel updateChapterDraft(NovelChapterDraftModel chapterDraft) {
        if (chapterDraft == null) {
            chapterDraft = null;
        } else {
            // Stamps the modification time and copies the current index, title, count and HTML
            // content into the same object that is then saved.
            chapterDraft.setUpdateTime(System.currentTimeMillis());
            chapterDraft.setChapterIndex(getChapterIndex());
            chapterDraft.setChapterTitle(getChapterTitle());
            chapterDraft.setChapterWords(getChapterWords());
            chapterDraft.setChapterContent(getChapterContentHtml());
        }
        return chapterDraft;
    }

    private NovelChapterDraftModel generateChapterDraft() {
        long createTime = System.currentTimeMillis();
        long updateTime = createTime;
        // Reads the novel id from mPassNovelInfoBean, so a new draft needs novel info in the
        // intent.
        String novelId = mPassNovelInfoBean.getNovelId();
        // The draft id is the creation time in milliseconds followed by the novel id, e.g. time
        // 1500 and novel "n7" give "1500n7".
        String id = createTime + novelId;

        String userId = ConstantValue.UserInfos.getUserId();
        // Unlike generateChapter, the draft stores getChapterTitle, which substitutes a default
        // title when the field is empty.
        int chapterIndex = getChapterIndex();
        String chapterTitle = getChapterTitle();
        int chapterWords = getChapterWords();
        String chapterContent = getChapterContentHtml();

        NovelChapterDraftModel chapterDraft = new NovelChapterDraftModel(id, novelId, userId, chapterIndex,
                chapterTitle, chapterContent, chapterWords,
                createTime, updateTime, null);
        return chapterDraft;
    }
    /*******************草稿***********************/

    /**
     * 是否是编辑章节
     */
    private boolean isEditChapter() {
        return mChapterInfo != null;
    }

    /**
     * 是否是草稿章节
     */
    private boolean isDraftChapter() {
        return mChapterDraftModel != null;
    }

    private void initEditData(NovelChapterInfoBean chapterInfo) {
        if (chapterInfo != null) {
            // Only the index and title are filled here; the body arrives asynchronously from
            // httpGetChapterDetail.
            mEtChapterIndex.setText(chapterInfo.chapterIndex + "");
            mEtChapterTitle.setText(StringUtils.formatNull(chapterInfo.chapterName));
            // Stamps the current user as uploader on the passed bean before it is sent with the
            // detail request.
            chapterInfo.uploaderId = ConstantValue.UserInfos.getUserId();
            httpGetChapterDetail(chapterInfo);
        }
    }

    private void initCreateData() {
        // A new chapter shows the main layout immediately, while the suggested index is fetched in
        // the background.
        toMain();
        httpGetMaxChapterIndex();
        // Posting defers focus and caret placement until the view has been laid out.
        mEtChapterTitle.post(new Runnable() {
            @Override
            public void run() {
                mEtChapterTitle.requestFocus();
                selectionEditText(mEtChapterTitle);
            }
        });
    }

    private void initDraftData(NovelChapterDraftModel chapterDraft) {
        toMain();
        if (chapterDraft != null) {
            // The stored index is passed to GZUtils.formatNullNumber together with
            // MIN_CHAPTER_INDEX and turned into text for the index field.
            mEtChapterIndex.setText("" + GZUtils.formatNullNumber(chapterDraft.getChapterIndex(), MIN_CHAPTER_INDEX));
            mEtChapterTitle.setText(StringUtils.formatNull(chapterDraft.getChapterTitle()));
            String content = chapterDraft.getChapterContent();
            setChapterContent(content);
        }
    }

    /**
     * 加载小说章节内容
     */
    private void setChapterContent(String contentHtml) {
        // Null or empty content leaves the field and the count label unchanged.
        if (!TextUtils.isEmpty(contentHtml)) {
            // Stored content is HTML (see getChapterContentHtml), so it is parsed back into spans
            // before it is shown.
            Spanned content = Html.fromHtml(contentHtml);
            mEtChapterContent.setText(content);
            // The displayed count ignores line breaks, tabs, ASCII spaces and full-width spaces,
            // e.g. "a b\n c" counts 3. getChapterWords only trims the ends, so it would count 6
            // for the same text.
            setWords(mEtChapterContent.getText().toString().trim().replace("\n", "").replace("\t", "").replace(" ", "").replace("　", "").length());
            // The delay lets the new text settle before the caret is moved to its end and the
            // field takes focus.
            mEtChapterContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectionEditText(mEtChapterContent);
                    mEtChapterContent.requestFocus();
                }
            }, 300);

        }
    }

    private void selectionEditText(EditText editText) {
        if (editText != null) {
            try {
                // Places the caret after the last character; an out-of-range index is caught and
                // only printed.
                editText.setSelection(editText.length());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    //启动发布章节完成界面
    private void startChapterFinish() {
        Intent intent = new Intent(getApplicationContext(), NovelChapterUploadFinishActivity.class);
        putPassNovelInfoBean(intent);
        startActivity(intent);
        // Slides the finish screen in from the bottom, without an exit animation for this screen.
        overridePendingTransition(R.anim.in_from_bottom, R.anim.none);
        dismissUploadDialog();
        // Setting the flag here stops onStop from saving the released text as a new draft.
        mIsReleaseSuccess = true;
    }

    private void showUploadDialog() {
        if (mUploadAlertDialog == null) {
            mUploadAlertDialog = new LoadingUploadAlertDialog(this);
        }
        mUploadAlertDialog.show();
    }

    private void dismissUploadDialog() {
        if (mUploadAlertDialog != null) {
            mUploadAlertDialog.dismiss();
        }
    }

    private boolean isHtmlNovel(Chapter chapter) {
        // A chapter with a non-empty newChapterKey is treated as HTML; otherwise it is plain text
        // addressed by chapterKey.
        return !TextUtils.isEmpty(chapter.newChapterKey);
    }

    private void httpGetNovelChapter(final Chapter chapter) {
        if (chapter != null) {
            final boolean isHtml = isHtmlNovel(chapter);
            // The chapter file URL is IMAGEURL followed by the key, using newChapterKey for HTML
            // chapters and chapterKey for the others.
            String novelUrl = ConstantValue.ConfigInfo.IMAGEURL + chapter.chapterKey;
            if (isHtml) {
                novelUrl = ConstantValue.ConfigInfo.IMAGEURL + chapter.newChapterKey;
            }

            NetworkTask networkTask = new NetworkTask(novelUrl, Request.Method.GET);
            networkTask.setNetworkResponce(new NetworkResponce<byte[]>() {

                @Override
                public void onSuccessResponse(byte[] respnseData) {
                    try {
                        if (respnseData != null) {
                            // HTML files are decoded as UTF-8 and plain-text files as GBK; a
                            // charset error lands in the catch and shows the error state.
                            String encoding = "GBK";
                            if (isHtml) {
                                encoding = "UTF-8";
                            }
                            String contentHtml = new String(respnseData, encoding);//获取小说内容
                            if (contentHtml != null) {
                                // If the decoded text looks garbled, a fixed message string is
                                // shown instead of the text.
                                if (GZUtils.isMessyCode(contentHtml)) {
                                    contentHtml = getString(R.string.novel_encoding_unknown);
                                }
                                setChapterContent(contentHtml);
                            }
                            // The main layout is shown even if the decoded text is empty; only a
                            // null body is treated as an error.
                            toMain();
                        } else {
                            toError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toError();
                    }
                }

                @Override
                public void onError(VolleyError errorResponse, byte[] errorModel) {
                    GZUtils.outPrintln("从网络获取小说章节失败-->" + errorResponse);
                    toError();
                }

                @Override
                public void networkFinish() {

                }
            });

            // Sent as a byte task, because the charset is chosen after download rather than by the
            // network layer.
            NetWorkHelper.getInstance().addByteTask(networkTask);
        }
    }

    private void httpGetChapterDetail(final NovelChapterInfoBean chapterInfo) {
        // A null chapter goes straight to the error state without a request.
        if (chapterInfo == null) {
            toError();
        } else {
            ApiImpl.getInstance().getContributionNovelChapterDetail(chapterInfo, new NewJoyResponce<NovelChapterDetailModel>() {
                @Override
                public void onSuccess(NovelChapterDetailModel novelChapterDetailModel) {
                    if (isHttpRequestOk(novelChapterDetailModel)) {
                        NovelChapterInfoBean novelChapterInfo = novelChapterDetailModel.getData();
                        if (novelChapterInfo == null) {
                            toError();
                        } else {
                            String chapterContent = novelChapterInfo.chapterContent;
                            // Chapters without inline content store their body as a separate file,
                            // so a second request fetches it by key.
                            if (chapterContent == null) {//老小说从网络获取文本
                                httpGetNovelChapter(novelChapterInfo);
                            } else {
                                // toMain is called before the content is set, so its delayed
                                // button update runs after the watcher has reacted to the new
                                // text.
                                toMain();
                                setChapterContent(chapterContent);
                            }
                        }
                    } else {
                        toError();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, NovelChapterDetailModel errorModel) {
                    GZUtils.outPrintln("获取章节详情失败-->" + errorModel);
                    toError();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // Returns whether a context is still available when the request finishes;
                    // every request in this screen uses the same rule.
                    return getContext() != null;
                }
            });
        }
    }

    /**
     * 检查当前章节是否已创建
     */
    private void httpCheckChapter(boolean showLoading) {
        if (showLoading) {
            showProgressDialog(null, getString(R.string.loading_check_novel_chapter_index));
        }
        // Only the index and novel id are sent, which is enough to ask whether that index already
        // exists for the novel.
        NovelChapterInfoBean novelChapterInfo = new NovelChapterInfoBean();
        novelChapterInfo.chapterIndex = getChapterIndex();
        novelChapterInfo.novelId = getNovelId();
        ApiImpl.getInstance().checkContributionNovelChapterIndex(novelChapterInfo, new NewJoyResponce<NovelChapterIndexCheckModel>() {
            @Override
            public void onSuccess(NovelChapterIndexCheckModel novelChapterIndexCheckModel) {
                dismissProgressDialog();
                if (isHttpRequestOk(novelChapterIndexCheckModel)) {
                    // A true result means the index is already taken, so the warning prompt is
                    // shown instead of the normal one; OK on either prompt still creates the
                    // chapter.
                    if (novelChapterIndexCheckModel.getData()) {
                        showReleaseExceptionDialog();
                    } else {
                        showReleaseNormalDialog();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.fail_check_novel_chapter_index), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, NovelChapterIndexCheckModel errorModel) {
                dismissProgressDialog();
                // A lost connection shows the network message, before any server error text is
                // considered.
                if (!NetworkUtils.checkNetState(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.exception_network), Toast.LENGTH_LONG).show();
                } else {
                    // Shows the server's message when the error model has one, otherwise a generic
                    // failure text.
                    if (isHttpErrorEmpty(errorModel)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.fail_check_novel_chapter_index), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), errorModel.message, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return getContext() != null;
            }
        });
    }

    /**
     * 发布一个新章节
     */
    private void httpReleaseChapter(String novelId, boolean showLoading) {

        // generateChapter always returns a new object, so the null check never blocks the request.
        Chapter chapter = generateChapter(novelId);
        if (chapter != null) {
            if (showLoading) {
                showUploadDialog();
            }
            // Clears any earlier success before the new attempt, so a failed create still allows
            // an auto-saved draft on stop.
            mIsReleaseSuccess = false;
            ApiImpl.getInstance().createNovelChapter(chapter, new NewJoyResponce<NovelChapterCreateModel>() {
                @Override
                public void onSuccess(NovelChapterCreateModel novelChapterCreateModel) {
                    GZUtils.outPrintln("创建小说章节成功-->" + novelChapterCreateModel.toString());
                    dismissUploadDialog();
                    if (isHttpRequestOk(novelChapterCreateModel)) {
                        boolean isCreate = novelChapterCreateModel.getData();
                        if (isCreate) {//成功
                            // The finish screen opens before the draft is deleted, and the success
                            // flag is set there, so onStop will not save this text again as a
                            // draft.
                            startChapterFinish();//跳转到上传成功页面
                            deleteDraft();//删除草稿
                        } else {//失败
                            showLongToast(getString(R.string.fail_create_novel_chapter));
                        }
                    } else {
                        showLongToast(getString(R.string.fail_create_novel_chapter));
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, NovelChapterCreateModel errorModel) {
                    GZUtils.outPrintln("创建小说章节失败-->" + errorException);
                    dismissUploadDialog();
                    if (isHttpErrorEmpty(errorModel)) {
                        showLongToast(getString(R.string.fail_create_novel_chapter));
                    } else {
                        showLongToast(errorModel.message);
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return getContext() != null;
                }
            });
        }
    }


    /**
     * 更新当前章节
     */
    private void httpUpdateChapter(String novelId, boolean showLoading) {
        Chapter chapter = generateChapter(novelId);
        if (chapter != null) {
            // Reads mChapterInfo, so this path is only used in edit mode, as the release click
            // handler ensures.
            chapter.chapterId = mChapterInfo.chapterId;
            if (showLoading) {
                showUploadDialog();
            }
            ApiImpl.getInstance().updateNovelChapter(chapter, new NewJoyResponce<NovelChapterUpdateModel>() {
                @Override
                public void onSuccess(NovelChapterUpdateModel novelChapterUpdateModel) {
                    GZUtils.outPrintln("更新小说章节成功-->" + novelChapterUpdateModel.toString());
                    dismissUploadDialog();
                    if (isHttpRequestOk(novelChapterUpdateModel)) {
                        boolean isUpdate = novelChapterUpdateModel.getData();
                        // A successful update opens the same finish screen but does not touch any
                        // local draft.
                        if (isUpdate) {//成功
                            startChapterFinish();//跳转到上传成功页面
                        } else {//失败
                            showLongToast(getString(R.string.fail_update_novel_chapter));
                        }
                    } else {
                        showLongToast(getString(R.string.fail_update_novel_chapter));
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, NovelChapterUpdateModel errorModel) {
                    GZUtils.outPrintln("更新小说章节失败-->" + errorException);
                    dismissUploadDialog();
                    if (isHttpErrorEmpty(errorModel)) {
                        showLongToast(getString(R.string.fail_update_novel_chapter));
                    } else {
                        showLongToast(errorModel.message);
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return getContext() != null;
                }
            });
        }
    }

    /**
     * 获取小说最后的章节号
     */
    private void httpGetMaxChapterIndex() {
        if (mPassNovelInfoBean != null) {
            // The server's index is written into the index field as the suggested number for the
            // new chapter.
            ApiImpl.getInstance().getNovelMaxChapterIndex(mPassNovelInfoBean.getNovelId(), new NewJoyResponce<NovelMaxChapterIndexModel>() {
                @Override
                public void onSuccess(NovelMaxChapterIndexModel novelMaxChapterIndexModel) {
                    GZUtils.outPrintln("获取小说序号成功-->" + novelMaxChapterIndexModel.toString());
                    if (isHttpRequestOk(novelMaxChapterIndexModel)) {
                        int index = novelMaxChapterIndexModel.getData();
                        // Values below 1 are raised to 1, e.g. 0 becomes 1; any failure also puts
                        // 1 in the field.
                        if (index < MIN_CHAPTER_INDEX) {
                            index = MIN_CHAPTER_INDEX;
                        }
                        mEtChapterIndex.setText(String.valueOf(index));
                    } else {
                        mEtChapterIndex.setText(String.valueOf(MIN_CHAPTER_INDEX));
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, NovelMaxChapterIndexModel errorModel) {
                    mEtChapterIndex.setText(String.valueOf(MIN_CHAPTER_INDEX));
                    GZUtils.outPrintln("获取小说序号失败-->" + errorException);
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return getContext() != null;
                }
            });
        }
    }

    @Override
    protected void toError() {
        // Each time the error state is entered while the progress layout exists and the network
        // is available, both the max-index and the chapter-detail requests are issued again.
        super.toError();
        if (mProgressFrameLayout != null && NetworkUtils.checkNetState(getApplicationContext())) {
            httpGetMaxChapterIndex();
            httpGetChapterDetail(mChapterInfo);
        }
    }

    @Override
    protected void toMain() {
        super.toMain();
        // After 300 ms, and only if all three fields are filled, a draft gets its release button
        // enabled. In the other modes both buttons are disabled, overriding what the watcher set
        // while content was loading, until the next edit triggers it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isEmptyEditText(mEtChapterContent, mEtChapterIndex, mEtChapterTitle)) {
                    if (isDraftChapter()) {//草稿点击发布
                        setViewEnable(mRightTitleRelease, true);
                    } else {
                        setViewsEnable(false, mRightTitleSave, mRightTitleRelease);
                    }
                } else {
                    setViewsEnable(false, mRightTitleSave, mRightTitleRelease);
                }
            }
        }, 300);

    }

    private int getChapterIndex() {
        int chapterIndex = MIN_CHAPTER_INDEX;
        try {
            // Empty, non-numeric or out-of-range text keeps the fallback, e.g. "" gives 1 and "12"
            // gives 12.
            chapterIndex = Integer.parseInt(mEtChapterIndex.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return chapterIndex;
    }

    private String getChapterTitle() {
        String title = mEtChapterTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            // An empty title becomes a default built from the chapter index; only drafts use this,
            // since generateChapter sends the raw field text.
            title = getString(R.string.format_default_novel_chapter_title, "" + getChapterIndex());
        }
        return title;
    }

    private String getChapterContentHtml() {
        // The content is trimmed first; spanned text is then converted to HTML, so any formatting
        // in the field is kept in the draft and the upload.
        CharSequence contentSpan = GZUtils.trimCharSequence(mEtChapterContent.getText());
        String html;
        if (contentSpan instanceof Spanned) {
            Spanned spanned = (Spanned) contentSpan;
            html = Html.toHtml(spanned);
            GZUtils.outPrintln("html转换后-->" + html);
        } else {
            html = contentSpan.toString();
        }
        return html;
    }

    private String getChapterContentText() {
        return mEtChapterContent.getText().toString().trim();
    }

    private int getChapterWords() {
        String content = getChapterContentText();
        // Counts every character of the trimmed text, inner spaces and line breaks included,
        // unlike the displayed count. This number is used for the draft thresholds, the watcher
        // and the uploaded size.
        return content.length();
    }

    private String getNovelId() {
        // Prefers the passed novel info and falls back to the draft's novel id; the result is null
        // when neither exists.
        String novelId = null;
        if (mPassNovelInfoBean != null) {
            novelId = mPassNovelInfoBean.getNovelId();
        } else if (mChapterDraftModel != null) {
            novelId = mChapterDraftModel.getNovelId();
        }
        return novelId;
    }

    private Chapter generateChapter(String novelId) {
        Chapter chapter = new Chapter();
        chapter.novelId = novelId;
        chapter.uploaderId = ConstantValue.UserInfos.getUserId();
        chapter.chapterIndex = getChapterIndex();
        // The title is sent exactly as typed, untrimmed and possibly empty.
        chapter.chapterName = mEtChapterTitle.getText().toString();
        chapter.uploader = ConstantValue.UserInfos.getUserNickName();
        chapter.chapterSize = getChapterWords();
        chapter.chapterContent = getChapterContentHtml();
        return chapter;
    }

    private void showReleaseNormalDialog() {
        // The dialog is shown first and then its message is set; onOK later reads that message id
        // to choose the action.
        mOkCancelDialog.show();
        mOkCancelDialog.setMessage(R.string.novel_chapter_release_normal);
    }

    private void showReleaseExceptionDialog() {
        mOkCancelDialog.show();
        mOkCancelDialog.setMessage(R.string.novel_chapter_release_exception);
    }

    private void postResultEventDraft() {
        // Tells the draft list about the saved draft only when a save happened in this session.
        if (mIsSaveDraft && mChapterDraftModel != null) {
            NovelEventChapterDraftBean eventChapterDraftBean = new NovelEventChapterDraftBean(mChapterDraftModel);
            eventChapterDraftBean.setResultCode(NovelDraftActivity.RESULT_CODE_CHANGE_DRAFT);
            mEventBus.post(eventChapterDraftBean);
        }
    }

    private void postResultEventUploadFinishBack() {
        String enterActivityName = getEnterActivityName();
        // Only fires when this screen was entered from the upload finish screen; that screen is
        // then told through a manager event with a fixed code.
        if (NovelChapterUploadFinishActivity.class.getName().equals(enterActivityName)) {
            NovelEventChapterManagerBean eventChapterManagerBean = new NovelEventChapterManagerBean(1704251039);
            mEventBus.post(eventChapterManagerBean);
        }
    }

    @Override
    public GeneralDialog showOkCancelDialog(CharSequence message) {
        GeneralDialog okCancelDialog = super.showOkCancelDialog(message);
        if (okCancelDialog != null) {
            // Replaces the click listener on the returned dialog, so OK on the quit prompt closes
            // the screen and Cancel stays on it.
            okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                @Override
                public void onOK() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return okCancelDialog;
    }

    @Override
    protected boolean needSwipeBack() {
        // Swipe-to-go-back is turned off for this screen, so leaving goes through onBackPressed
        // and its prompt.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when both content and title are empty; the index field is not
        // checked. Otherwise the quit confirmation is shown.
        if (isEmptyEditText(mEtChapterContent) && isEmptyEditText(mEtChapterTitle)) {
            super.onBackPressed();
        } else {
            showOkCancelDialog(getString(R.string.prompt_quit));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the screen stops, including when the app goes to the background, so a
        // qualifying draft is written and its toast shown each time.
        saveChapterDraftOnClose();
    }

    @Override
    protected void onDestroy() {
        // Events are posted before super.onDestroy, while the event bus field from the base class
        // is still in use.
        postResultEventDraft();
        postResultEventUploadFinishBack();
        super.onDestroy();
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both buttons need all three fields non-empty and more than 10 characters of trimmed
            // content, e.g. 10 characters leaves them disabled and 11 enables them.
            if (isEmptyEditText(mEtChapterContent, mEtChapterIndex, mEtChapterTitle)) {
                setViewsEnable(false, mRightTitleRelease, mRightTitleSave);
            } else {
                if (getChapterContentText().length() > 10) {
                    setViewsEnable(true, mRightTitleRelease, mRightTitleSave);
                } else {
                    setViewsEnable(false, mRightTitleRelease, mRightTitleSave);
                }
            }
            // The shared watcher detects content-field changes by comparing hash codes with the
            // content's Editable, and only then refreshes the displayed count.
            if (s.hashCode() == mEtChapterContent.getText().hashCode()) {
                setWords(mEtChapterContent.getText().toString().trim().replace("\n", "").replace("\t", "").replace(" ", "").replace("　", "").length());
            }
        }
    }

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolling through the chapter body hides the soft keyboard, and returning false
            // leaves the scroll itself to the field.
            hideKeyBoard();
            return false;
        }
    }
}
