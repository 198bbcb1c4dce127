/*
 * Screen for composing and publishing a feed post made of text, an optional circle and photos.
 * Photos come from the camera or an album into the shared PicSelectHelper selection that
 * FixedPhotoLayout shows, and the circle comes from a wheel popup. Publishing runs sendFeeds and
 * then postMessages: with photos, a CompressImageEvent is handled on a background thread by
 * onEventBackgroundThread, postImages uploads each file with an UploadCallBack, and once the last
 * upload succeeds postPictureSuccess calls addFeed. Text-only posts go straight to
 * postPictureSuccess. The progress dialog, count, picPath and mInfos are shared by these steps,
 * and the EventBus registration made in initEvent is undone in onDestroy.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.newbean.circle.Circle;
import com.fenvitec.boluofan.newbean.feed.ImageInfo;
import com.fenvitec.boluofan.newmodel.AddFeedModel;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.helper.PicSelectHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.PictureCodeUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UploadUtil;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.pic.PhotoWallActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.CameraAlbumDialog;
import com.fenvitec.boluofan.views.FixedPhotoLayout;
import com.fenvitec.boluofan.views.wheelview.WheelView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.BitmapUtils;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发表Activitiy
 */
public class PostFeedActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PostFeedActivity.class.getSimpleName();
    @InjectView(R.id.tv_select_group)
    TextView tvSelectGroup;
    @InjectView(R.id.rl_select_group)
    RelativeLayout rlSelectGroup;
    @InjectView(R.id.rl_addpic)
    RelativeLayout rlAddpic;
    @InjectView(R.id.gv_pic)
    FixedPhotoLayout fixedPhotoLayout;
    private EditText etContent;
    private PopupWindow popupWindow;
    private TextView tvCount;
    private String mCameraFilePath;
    /**
     * Circle id sent with the post; it comes from the CRICLE_ID extra and is replaced when a
     * circle is picked in the wheel, or emptied for the all-circles case.
     */
    private String mCircleId = "";
    private String mCircleName = "";
    /**
     * Circle name actually sent by addFeed; mCircleName keeps the name the screen was opened with
     * and decides which FeedEvent is posted afterwards.
     */
    private String newCircleName;
    /**
     * Upload names in picture order for the current attempt, joined with "|" by
     * postPictureSuccess; it is null for a text-only post.
     */
    private List<String> picPath;
    /**
     * One dialog covers compression, upload and the addFeed request; each failure path and
     * addFeed's onFinish dismiss it.
     */
    private ProgressDialog pro;
    /**
     * Shared uploader used by postImages; each call carries the token held in
     * ConstantValue.ConfigInfo.QINIUKEY.
     */
    private UploadUtil instance = UploadUtil.getInstance();
    private LinearLayout ll_bottom;
    /**
     * Circles cached under "ALL_CIRCLE"; it stays null when nothing is cached, and the circle
     * popup then never opens.
     */
    private List<Circle> mCircles;

    /**
     * Per-picture metadata kept at the same index as picPath; upload callbacks fill in the width,
     * height and key reported by the server before it is sent as JSON.
     */
    private List<ImageInfo> mInfos = new ArrayList<>();
    /**
     * Number of successful uploads in the current attempt; it is -1 until the first attempt, and
     * postMessages resets it to 0.
     */
    private int count = -1;

    @Override
    public int getContentView() {
        return R.layout.activity_postfeed;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The upload token request starts at once, so it can complete while the user is still
        // writing the post.
        getToken();
        // Either extra may be missing, which leaves the name null, so the screen keeps the
        // layout's own label and newCircleName stays unset.
        mCircleId = getIntent().getStringExtra("CRICLE_ID");
        mCircleName = getIntent().getStringExtra("CRICLE_NAME");
        if (mCircleName != null) {
            newCircleName = mCircleName;
        }
        if (!TextUtils.isEmpty(mCircleName)) {
            // A post started from the literal hot-circles name or from the my_focus_feeds list is
            // sent as a fixed all-circles name with an empty circle id, not as a circle of its
            // own.
            if ("热门圈子".equals(mCircleName) || getString(R.string.my_focus_feeds).equals(mCircleName)) {
                mCircleName = "全部圈子";
                mCircleId = "";
            }
            newCircleName = mCircleName;
            tvSelectGroup.setText(mCircleName);
        }

        etContent = (EditText) findViewById(R.id.et_content);
        tvCount = (TextView) findViewById(R.id.tv_count);
        //上传图片的进度条
        pro = new ProgressDialog(getContext());
        pro.setMessage(getString(R.string.post_feed_wait));
        pro.setCanceledOnTouchOutside(false);
        pro.setCancelable(true);
        // The counter shows the character count followed by the feed_max_length text, for example
        // "0" plus that text while the field is empty.
        tvCount.setText("0" + getString(R.string.feed_max_length));
        // The result is set to OK up front, so the caller receives RESULT_OK however this screen
        // is closed.
        setResult(RESULT_OK);
        fixedPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        // Only a non-empty cached list replaces mCircles, so an empty cache acts the same as a
        // missing one.
        List<Circle> objs = (List<Circle>) SharePrefUtil.getObj(getContext(), "ALL_CIRCLE");
        if (objs != null && objs.size() > 0) {
            mCircles = objs;
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Registration is needed for onEventBackgroundThread to receive the CompressImageEvent
        // that uploadImage posts.
        EventBus.getDefault().register(this);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // beforeTextChanged shows the old length and this callback then replaces it with
                // the new one, so typing a fourth character shows 3 and then 4.
                int length = s.toString().length();
                tvCount.setText(length + getString(R.string.feed_max_length));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int length = s.toString().length();
                tvCount.setText(length + getString(R.string.feed_max_length));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rlSelectGroup.setOnClickListener(this);
        rlAddpic.setOnClickListener(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        title.setText(getString(R.string.post_feed));
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A draft counts as present when there is any photo or any non-blank text, and
                // only then is the user asked to confirm leaving.
                if (fixedPhotoLayout.getDatas().size() > 0 || etContent.getText().toString().trim().length() > 0) {
                    checkExit();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    private void checkExit() {
        try {
            // Only the positive button leaves, through onBackPressed; cancel just closes the
            // dialog, and any exception while building it is printed and ignored.
            CustomDialogUtils.showCustomDialog(getContext(), "", getString(R.string.cancel_post_feed), getString(R.string.cancel), getString(R.string.confirm), true,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    onBackPressed();
                                    break;

                                default:
                                    break;

                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_feed, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.iv_postfeed:
                // The network check runs before any validation, so an offline tap only shows a
                // toast and changes no state.
                if (NetworkUtils.checkNetState(getContext())) {
                    sendFeeds();
                } else {
                    showShortToast(getString(R.string.toast_network_error));
                }
                break;

            default:
                break;
        }
    }

    /**
     * 在发表之前做合法性校验；并显示进度条
     */
    private void sendFeeds() {
        MobclickAgent.onEvent(getContext(), "faquanzi_postbutton");
        // Whitespace-only text counts as empty.
        boolean contentEmptyFlag = TextUtils.isEmpty(etContent.getText().toString().trim());
        // A null picture list counts the same as an empty one.
        boolean picEmptyFlag = fixedPhotoLayout.getDatas() != null && !fixedPhotoLayout.getDatas().isEmpty() ? false : true;
        // At least text or one picture is required; after that a user who is not logged in is sent
        // to LoginActivity without posting anything.
        if (contentEmptyFlag && picEmptyFlag) {
            showShortToast(getString(R.string.post_feed_no_data));
        } else if (!ConstantValue.UserInfos.hasUserInfo()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            // The dialog is shown once here and stays up until a failure path or addFeed's
            // onFinish dismisses it.
            if (pro != null && !pro.isShowing()) {
                pro.show();
            }
            postMessages(picEmptyFlag);
        }
    }

    /**
     * 在点击发表的按钮之后开始执行业务
     */
    protected void postMessages(boolean isPicEmptyFlag) {
        // Resetting to 0 before any upload starts lets UploadCallBack compare the count with
        // picPath.size() for this attempt only.
        count = 0;
        if (!isPicEmptyFlag) {
            uploadImage();
        } else {
            // Clearing these ensures that a text-only post sends an empty picture string and an
            // empty info list, with nothing left over from an earlier attempt.
            picPath = null;
            mInfos.clear();
            postPictureSuccess();
        }
    }

    public void uploadImage() {
        // Compression runs in onEventBackgroundThread, which EventBus calls on a background
        // thread, so the UI thread is not blocked while the files are read.
        EventBus.getDefault().post(new CompressImageEvent());
    }


    /**
     * Marker event with no data; the pictures are read from fixedPhotoLayout when it is handled.
     */
    public static class CompressImageEvent {

    }

    /**
     * Shows the image-upload failure toast and closes the progress dialog; uploads that are still
     * running go on, but count can no longer reach picPath.size() for this attempt.
     */
    private void postFailed() {
        showShortToast(getString(R.string.post_image_fail));
        if (pro != null && pro.isShowing()) {
            pro.dismiss();
        }
    }


    private void dismissProgress() {
        if (pro != null && pro.isShowing()) {
            pro.dismiss();
        }
    }


    public void postImages(List<BitmapUtils.FileAndProperty> fileAndProperties) {
        // Both lists are rebuilt on each attempt so their indexes match the loop index i that each
        // callback is tagged with.
        mInfos.clear();
        picPath = new ArrayList<>();
        // When offline, no upload starts and the dialog is dismissed; an empty or null file list
        // starts nothing and leaves the dialog showing.
        if (SystemUtil.checkNetState(getContext())) {
            if (fileAndProperties != null && fileAndProperties.size() > 0) {
                for (int i = 0; i < fileAndProperties.size(); i++) {
                    // The name is built from the user id and the index with "1" appended, so the
                    // first picture passes "01" and the second "11".
                    String fileName = PictureCodeUtil.generateUGCPic(ConstantValue.UserInfos.getUserId(), i + "1");
                    BitmapUtils.FileAndProperty fileAndProperty = fileAndProperties.get(i);
                    picPath.add(fileName);
                    MLog.e(TAG, "上传的fileName:" + fileName + "__实际图片:" + fileAndProperty.file.getName());
                    // The width and height are the local values for now; UploadCallBack overwrites
                    // them with the values the server returns.
                    mInfos.add(new ImageInfo(fileName, fileAndProperty.width, fileAndProperty.height));
                    // The tag is the picture's index as a string, which is how the callback finds
                    // its own mInfos entry.
                    UploadCallBack back = new UploadCallBack(String.valueOf(i));
                    instance.upload(fileAndProperty.file, fileName, ConstantValue.ConfigInfo.QINIUKEY, back, null);
                }
            }
        } else {
            showShortToast(getString(R.string.toast_network_error));
            dismissProgress();
        }
    }


    private void getToken() {
        // Stores the upload token in the static ConstantValue.ConfigInfo.QINIUKEY that postImages
        // reads; it is called at startup and again when an upload is answered with 401.
        mApi.getUptoken(new NewSimpleJoyResponce<TokenModel>() {

            @Override
            public void onSuccess(TokenModel responceBean) {
                ConstantValue.ConfigInfo.QINIUKEY = responceBean.token;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLog.e(TAG, "onNewIntent");
        // setPicList is called again when this instance gets a new intent, the same call
        // handleCameraPhotos makes after adding a photo.
        fixedPhotoLayout.setPicList();
    }

    private void addFeed(final String content, final String picList, final String picJSON) {
        try {
            // When the name sent matches the all_circle string, both name and id are sent empty.
            if (getResources().getString(R.string.all_circle).equals(newCircleName)) {
                newCircleName = "";
                mCircleId = "";
            }
            // The profile URL and nickname come from the stored user, so this needs the logged-in
            // state that sendFeeds checks.
            mApi.addFeed(ConstantValue.UserInfos.getUserId(), mCircleId, newCircleName,
                    ConstantValue.UserInfos.getUser().profileUrl, ConstantValue.UserInfos.getUser().nickName, content, picList, picJSON, new NewSimpleJoyResponce<AddFeedModel>() {


                        @Override
                        public void onSuccess(AddFeedModel responceBean) {
                            // The event takes the circle id only when the screen was opened with a
                            // named circle other than all_circle; otherwise it takes an empty id
                            // with the original name.
                            if (!TextUtils.isEmpty(mCircleName) && !getString(R.string.all_circle).equals(mCircleName)) {
                                EventBus.getDefault().post(new FeedEvent.PostFeed(mCircleId, mCircleName));
                            } else {
                                EventBus.getDefault().post(new FeedEvent.PostFeed("", mCircleName));
                            }
                            showShortToast(getString(R.string.post_feed_success));
                            // The shared photo selection is cleared only after success, so a
                            // failed post keeps the chosen pictures for a retry.
                            PicSelectHelper.getInstance().clear();
                            hideKeyBoard();
                            finish();
                        }

                        @Override
                        public void onError(JoyBaseException error, AddFeedModel errorBean) {
                            // With an error body, code 1010 shows the configured ConfigInfo
                            // message or a fallback string, 1003 shows its own string, and any
                            // other code shows no toast; without a body, the generic failure toast
                            // appears.
                            if (errorBean != null) {
                                int responseCode = errorBean.code;
                                switch (responseCode) {
                                    case 1010:
                                        String userBannedMessage = ConstantValue.ConfigInfo.USER_BANNED_MESSAGE;
                                        if (TextUtils.isEmpty(userBannedMessage)) {
                                            showShortToast(getString(R.string.you_have_been_locked_in_a_dark_room));
                                        } else {
                                            showShortToast(userBannedMessage);
                                        }
                                        break;
                                    case 1003:
                                        showShortToast(getString(R.string.you_have_been_locked_in_a_dark_room_by_pineapple));
                                        break;
                                }
                            } else {
                                showShortToast(getString(R.string.post_feed_fail));
                            }

                        }


                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            // The dialog is dismissed here rather than in onSuccess or onError, so
                            // it closes once the request finishes.
                            dismissProgress();
                            return checkContext(super.onFinish(task));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        showCameraAlbumDialog(getContext(), false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The camera path is blocked only when the count equals
                        // PUBLISHPOSTS_COUNTS; the album path has no check here and passes the
                        // current list to PhotoWallActivity.
                        if (fixedPhotoLayout.getDatas().size() == ConstantValue.PUBLISHPOSTS_COUNTS) {
                            showShortToast(String.format(getString(R.string.max_select_picture), "" + ConstantValue.PUBLISHPOSTS_COUNTS));
                        } else {
                            takePhoto();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), PhotoWallActivity.class);
                        intent.putStringArrayListExtra("PARAM_PHOTO_LIST", fixedPhotoLayout.getDatas());
                        startActivityForResult(intent, ConstantKey.Photos.PHOTOALBUM);
                        overridePendingTransition(R.anim.popup_enter, R.anim.out_to_zero);
                    }
                }
        );
        MobclickAgent.onEvent(getContext(), "faquanzi_addimage");
    }

    private CameraAlbumDialog showCameraAlbumDialog(Context context, boolean cancelOutside, DialogInterface.OnClickListener cameraListener,
                                                    DialogInterface.OnClickListener albumListener) {
        CameraAlbumDialog cameraAlbumDialog = null;
        // No dialog is built for an activity that is finishing, and null is returned in that case.
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            CameraAlbumDialog.Builder builder = new CameraAlbumDialog.Builder(context);
            builder.setCameraClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cameraListener != null) {
                        cameraListener.onClick(dialog, which);
                    }
                    // Each option runs its listener and then closes the dialog, so the listeners
                    // need not close it.
                    dialog.dismiss();
                }
            });
            builder.setAlbumClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (albumListener != null) {
                        albumListener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            cameraAlbumDialog = builder.create();
            cameraAlbumDialog.setCanceledOnTouchOutside(cancelOutside);
            cameraAlbumDialog.show();
        }
        return cameraAlbumDialog;
    }


    private void takePhoto() {
        SystemUtil.mkFiledirs(ConstantValue.PIC_DIR);
        // The millisecond timestamp gives each capture its own file name, and the path is kept so
        // handleCameraPhotos can find the file later.
        mCameraFilePath = ConstantValue.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android的图像捕获功能
        File uploadFile = new File(mCameraFilePath);
        // 将拍照结果保存至uploadFile的Uri中
        intent.putExtra("orientation", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.fenvitec.boluofan.fileprovider", uploadFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(uploadFile));
        }
        startActivityForResult(intent, ConstantKey.Photos.CAMERA); // 启动照相
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled only for RESULT_OK, and the super call runs in every
        // case.
        if (requestCode == ConstantKey.Photos.CAMERA && resultCode == Activity.RESULT_OK) {
            handleCameraPhotos(data);
        } else if (requestCode == ConstantKey.Photos.PHOTOALBUM && resultCode == Activity.RESULT_OK) {
            handlePickPhotos(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePickPhotos(Intent data) {
    }

    private void handleCameraPhotos(Intent data) {
        // The returned intent is not read; the photo is taken from the file given as EXTRA_OUTPUT,
        // so a missing file means nothing was saved.
        if (mCameraFilePath != null && new File(mCameraFilePath).exists()) {
            // putFile returns false when the selection is full, and the grid is refreshed only
            // when the add succeeds.
            boolean putFileFlag = PicSelectHelper.getInstance().putFile(mCameraFilePath);
            if (putFileFlag) {
                fixedPhotoLayout.setPicList();
            } else {
                showShortToast("最多只能塞9张图！会坏掉的>皿<");
            }
        } else {
            showLongToast(getString(R.string.empty_take_photo));
        }

    }

    public void onEventBackgroundThread(CompressImageEvent event) {
        // The picture directory is created if missing before any file is read.
        File file = new File(ConstantValue.PIC_DIR);
        if (!file.exists()) {
            file.mkdir();
        }

        final List<BitmapUtils.FileAndProperty> files = new ArrayList<>();

        final ArrayList<String> datas = fixedPhotoLayout.getDatas();
        // With no pictures nothing runs, not even the UI callback.
        int size = datas == null ? 0 : datas.size();
        if (size > 0) {
            boolean flag = true;
            // With the original-picture flag set, files are sent as they are and only their size
            // is read; otherwise each one goes through NetWorkHelper, and a null result stops the
            // loop.
            if (PicSelectHelper.getInstance().isOrignPicFlag()) {

                for (int i = 0; i < size; i++) {
                    File info = new File(datas.get(i));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds makes the decoder read only the image dimensions, without
                    // loading the pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(datas.get(i), options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // Images more than 15 times taller than wide are refused; 100 by 1600 gives
                    // 16, so the whole post is stopped.
                    if (height * 1.0 / width > 15) {
                        flag = false;
                        break;
                    }
                    files.add(new BitmapUtils.FileAndProperty(info, width, height));
                }

            } else {
                for (int i = 0; i < size; i++) {
                    BitmapUtils.FileAndProperty result = NetWorkHelper.getInstance().getUpdateFileFromPath(datas.get(i));
                    if (result != null) {
                        files.add(result);
                    } else {
                        flag = false;
                        break;
                    }
                }
            }
            final boolean uploadFlag = flag;
            // postImages and the toasts touch views and the dialog, so the result is handed back
            // to the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (uploadFlag) {
                        postImages(files);
                    } else {
                        showShortToast(getResources().getString(R.string.picture_too_large));
                        dismissProgress();
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_group:
                if (popupWindow == null) {
                    // Without cached circles the popup is never built and nothing is shown.
                    if (mCircles == null || mCircles.isEmpty()) {
                        return;
                    }
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_group,
                            null);

                    final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
                    wheelView.setOffset(1);//当前选中的item为最中间
                    List<String> items = new ArrayList<>();
                    if (mCircles != null && mCircles.size() > 0) {
                        for (Circle circle : mCircles) {
                            items.add(circle.circleName);
                        }
                    }
                    wheelView.setItems(items);
                    wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                        @Override
                        public void onSelected(int selectedIndex, String item) {
                            MLog.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                        }
                    });
                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Circles are matched by name, and the loop does not stop at the first
                            // match, so with duplicate names the last one's id is used.
                            final String name = wheelView.getSeletedItem();
                            tvSelectGroup.setText(name);
                            ll_bottom.setVisibility(View.VISIBLE);
                            for (int i = 0; i < mCircles.size(); i++) {
                                if (mCircles.get(i).circleName.equals(name)) {
                                    mCircleId = mCircles.get(i).circleId;
                                    newCircleName = mCircles.get(i).circleName;
                                }
                            }

                        }
                    });


                    hideKeyBoard();
                    // The popup is built once and reused; its views keep the wheel and listeners
                    // from that first build.
                    popupWindow = new PopupWindow(view,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popupWindow.setBackgroundDrawable(dw);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            hideKeyBoard();
                            ll_bottom.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // The bottom bar is hidden while the popup is open, and both the OK button and the
                // dismiss listener make it visible again.
                ll_bottom.setVisibility(View.GONE);
                popupWindow.showAtLocation((View) findViewById(R.id.toolbar),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                MobclickAgent.onEvent(getContext(), "faquanzi_choose");
                break;
            case R.id.rl_addpic:
                showDialog();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible soft keyboard and consumes the key; otherwise a draft asks
        // for confirmation, and an empty screen gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            } else {
                if (fixedPhotoLayout.getDatas().size() > 0 || etContent.getText().toString().trim().length() > 0) {
                    checkExit();
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed here so it is not left attached to a destroyed window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Clearing the shared selection means the next visit starts with no pictures, whether or
        // not the post was sent.
        PicSelectHelper.getInstance().clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses TAG as the page name and is paired with onPageEnd in onPause.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLog.e(TAG, "Changed onConfigurationChanged");
    }

    private class UploadCallBack implements UpCompletionHandler {
        /**
         * Index of the picture this upload belongs to, as a string, set by postImages.
         */
        private String Tag;

        public UploadCallBack(String tag) {
            this.Tag = tag;
        }

        public String getTag() {
            return Tag;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            try {
                // Only a 200 that also passes isOK counts as success; a 401 refreshes the token
                // and fails this attempt, and any other status fails too.
                if (200 == info.statusCode) {
                    if (info.isOK()) {
                        count++;
                        // Only the entry whose index string equals the tag is updated, so each
                        // upload writes only the metadata of its own picture.
                        for (int j = 0; j < mInfos.size(); j++) {
                            if (getTag().equals(String.valueOf(j))) {
                                mInfos.get(j).h = Integer.valueOf(res.getString("h"));
                                mInfos.get(j).w = Integer.valueOf(res.getString("w"));
                                mInfos.get(j).key = res.getString("key");
                            }
                        }
                        // With three pictures, addFeed is called only when the third success
                        // brings count to 3, in whatever order the uploads finish.
                        if (count == picPath.size()) {
                            postPictureSuccess();
                        }
                    } else {
                        postFailed();
                    }
                } else if (401 == info.statusCode) {
                    getToken();
                    postFailed();
                } else {
                    postFailed();
                }
            } catch (Exception e) {
                postFailed();
                e.printStackTrace();
            }
        }
    }

    /**
     * 在图片全部上传成功之后执行
     */
    private void postPictureSuccess() {
        StringBuilder pics = new StringBuilder();
        if (picPath != null && picPath.size() > 0) {
            for (int i = 0; i < picPath.size(); i++) {
                // Names are joined with "|" and no trailing separator, so a, b, c become "a|b|c";
                // a null or empty list gives "".
                if (i < picPath.size() - 1) {
                    pics.append(picPath.get(i) + "|");
                } else {
                    pics.append(picPath.get(i));
                }
            }
        }
        try {
            String content = etContent.getText().toString().trim();
            // The JSON is sent together with the joined names; for a text-only post it is built
            // from the empty list.
            String infoStr = JSONHelper.getInstance().toJson(mInfos);
            MLog.e(TAG, "info_size:" + infoStr);
            addFeed(content, pics.toString(), infoStr);
        } catch (Exception e) {
            // An exception while reading the text or building the JSON shows the symbol-limit
            // toast; addFeed catches its own exceptions.
            showShortToast(getString(R.string.post_feed_symbol_limit));
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the screen closes, on both the back key and the toolbar
        // navigation paths.
        hideKeyBoard();
        super.onBackPressed();
    }

    @Override
    public boolean needSwipeKeyboard() {
        return true;
    }

}
