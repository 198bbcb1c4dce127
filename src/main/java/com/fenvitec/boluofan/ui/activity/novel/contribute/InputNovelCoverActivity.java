/*
 * Final step of the contribution flow: the writer picks a cover from the album, crops it to a
 * square and uploads it, and the novel is then created on the server. initData fetches an upload
 * token into ConstantValue.ConfigInfo.QINIUKEY, which handleCrop later passes to UploadUtil, so
 * that request has to succeed before an upload is sent. The album result leads to beginCrop, the
 * crop result to handleCrop, and the upload outcome comes back as an UpLoadImageEvent to onEvent.
 * On success the image key becomes the cover key and commitNovel posts mPassNovelInfoBean; a
 * returned novel id is saved into it and the finish page opens.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UpLoadImageEvent;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelCreateModel;
import com.fenvitec.boluofan.support.UploadHandler;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.PictureCodeUtil;
import com.fenvitec.boluofan.support.utils.UploadUtil;
import com.fenvitec.boluofan.ui.alertdialog.LoadingUploadAlertDialog;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.FileUtil;
import com.soundcloud.android.crop.Crop;

import core.task.impl.NewNetworkTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/***
 * 上传小说－小说封面最后一步
 *
 */
public class InputNovelCoverActivity extends BaseNovelContributeActivity {

    private ImageView mImgUpdateCover = null;

    /**
     * Produces a 14-digit timestamp, from year down to second, that names the crop output file.
     */
    private final String DATE_FORMAT_TEMPLATE = "yyyyMMddHHmmss";//日期格式化模板

    /**
     * Request code for the album pick, matched in onActivityResult alongside Crop.REQUEST_CROP.
     */
    private final int ALBUM_CODE = 2;//调用相册响应能code

    /**
     * Created on the first show and reused afterwards.
     */
    private LoadingUploadAlertDialog mUploadAlertDialog = null;

    @Override
    public int getContentView() {
        return R.layout.activity_input_novel_cover;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_input_novel_cover));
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

    /***
     * 提交小说信息
     */
    private void commitNovel() {
        // The dialog is shown before the request and dismissed again in the request's onFinish
        // callback.
        showUploadDialog();
        httpCreateNovel(mPassNovelInfoBean);
    }

    /***
     * 创建小说成功后处理
     */
    private void createNovelSuccess() {
        dismissUploadDialog();
        Intent intent = new Intent(getApplicationContext(), NovelUploadFinishActivity.class);
        putPassNovelInfoBean(intent);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    /***
     * 创建小说信息
     */
    private void httpCreateNovel(NovelInfoBean novelInfoBean) {
        ApiImpl.getInstance().createContributionNovel(novelInfoBean, new NewJoyResponce<NovelCreateModel>() {
            @Override
            public void onSuccess(NovelCreateModel novelCreateModel) {
                GZUtils.outPrintln("创建小说成功-->" + novelCreateModel.toString());
                // Only an ok response with a non-empty novel id counts as success; that id is
                // written into mPassNovelInfoBean before the finish page receives the bean. The
                // other cases share one failure toast.
                if (isHttpRequestOk(novelCreateModel)) {
                    String novelId = novelCreateModel.getNovelId();
                    if (!TextUtils.isEmpty(novelId)) {
                        mPassNovelInfoBean.setNovelId(novelId);
                        createNovelSuccess();
                    } else {
                        showLongToast(getString(R.string.fail_novel_create));
                    }
                } else {
                    showLongToast(getString(R.string.fail_novel_create));
                }
            }

            @Override
            public void onError(JoyBaseException errorException, NovelCreateModel errorModel) {
                GZUtils.outPrintln("创建小说失败-->" + errorException);
                // The server's message is preferred, and the generic string is used when none is
                // sent.
                if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                    showLongToast(errorModel.message);
                } else {
                    showLongToast(getString(R.string.fail_novel_create));
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                dismissUploadDialog();
                return getContext() != null;
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mImgUpdateCover = (ImageView) findViewById(R.id.img_update_cover);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPassNovelInfoBean = getPassNovelInfoBean();
        printPassNovelInfoBean(getClass());
        getToken();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Tapping the cover opens the album picker, whose choice comes back through
        // onActivityResult under ALBUM_CODE.
        mImgUpdateCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crop.pickImageAlbum(getContext(), ALBUM_CODE);
            }
        });
    }

    /***
     * 显示上传dialog
     */
    private void showUploadDialog() {
        if (mUploadAlertDialog == null) {
            mUploadAlertDialog = new LoadingUploadAlertDialog(this);
        }
        mUploadAlertDialog.show();
    }

    /***
     * 消除上传dialog
     */
    private void dismissUploadDialog() {
        if (mUploadAlertDialog != null) {
            mUploadAlertDialog.dismiss();
        }
    }

    /***
     * 处理裁剪结果
     */
    private void handleCrop(int resultCode, Intent result) {
        // RESULT_OK starts an upload and Crop.RESULT_ERROR shows a toast; any other code, such as
        // a cancelled crop, does nothing.
        if (resultCode == RESULT_OK) {
            // The crop output path chosen in beginCrop is mapped through NetWorkHelper to the file
            // to send; if that file does not exist, no upload starts.
            String picPath = Crop.getOutput(result).getPath();
            File file = NetWorkHelper.getInstance().getUpdateFileFromPath(picPath).file;
            if (!file.exists()) {
                showShortToast("上传网络失败啦！");
            } else {
                // The same image key goes to the upload and to UploadHandler, so the resulting
                // event carries the key that onEvent later stores as the cover key.
                String imgKey = PictureCodeUtil.generateNovelCoverPic("NOVEL_COVER");
                UploadHandler handler = new UploadHandler(getContext(), imgKey, "NOVEL_COVER");
                UploadUtil.getInstance().upload(file, imgKey, ConstantValue.ConfigInfo.QINIUKEY, handler, null);
            }

        }else if(resultCode==Crop.RESULT_ERROR){
            showShortToast("上传网络失败啦！");
        }
    }

    /***
     * 上传图片回调
     */
    public void onEvent(UpLoadImageEvent event) {
        // Events of other types are ignored. A failed upload only shows a toast, so the writer can
        // pick another image; the novel is created only after a successful cover upload.
        int updateState = event.getUpdateState();
        int updateType = event.getUpdateType();
        String imageKey = event.getImageKey();
        // 1: 小说封面; 100: 上传成功; 200: 上传失败
        if (updateType == UpLoadImageEvent.TYPE_NOVEL_COVER) {
            if (updateState == UpLoadImageEvent.STATE_SUCCESS) {
                // Without a passed bean the key is dropped and no novel is created.
                if (mPassNovelInfoBean != null) {
                    mPassNovelInfoBean.setCoverKey(imageKey);
                    commitNovel();
                }
                GZUtils.outPrintln("上传成功-->" + imageKey);
            } else if (updateState == UpLoadImageEvent.STATE_FAIL) {
                showLongToast(getString(R.string.fail_image_upload));
                GZUtils.outPrintln("上传失败-->" + imageKey);
            }
        }
        GZUtils.outPrintln("图片域名-->" + ConstantValue.ConfigInfo.IMAGEURL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while handling a result, such as a null data intent on the album result,
        // is caught and printed instead of ending the page.
        try {
            switch (requestCode) {
                case Crop.REQUEST_CROP: {
                    handleCrop(resultCode, data);
                    break;
                }
                case ALBUM_CODE: {
                    if (resultCode == RESULT_OK) {
                        beginCrop(data.getData());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 裁剪图片
     */
    private void beginCrop(Uri source) {
        // The destination is a new file under FileUtil.getCollectPicPath named by the current
        // time; the crop is forced to a square, and the page title and next-step text are handed
        // to the crop screen.
        SimpleDateFormat sf = new SimpleDateFormat(DATE_FORMAT_TEMPLATE, Locale.getDefault());
        Date date = new Date();
        String pictureKey = sf.format(date);
        Uri destination = Uri.fromFile(new File(FileUtil.getCollectPicPath(pictureKey)));
        Crop.of(source, destination).asSquare().start(this, getString(R.string.title_activity_input_novel_cover), getString(R.string.btn_next_step));
    }

    /***
     * 获取uptoken
     */
    private void getToken() {
        // Only success is handled: the token is stored globally in
        // ConstantValue.ConfigInfo.QINIUKEY for handleCrop to use.
        ApiImpl.getInstance().getUptoken(new NewSimpleJoyResponce<TokenModel>() {
            @Override
            public void onSuccess(TokenModel tokenModel) {
                ConstantValue.ConfigInfo.QINIUKEY = tokenModel.token;
            }
        });
    }
}
