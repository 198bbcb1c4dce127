/*
 * Shows a user's home page: a zooming header with avatar, background, nickname, signature and fan
 * and follow counts, above that user's feed list. The toolbar fades in as the header scrolls away.
 * Setup is split across initView (event bus, header sizing, content header, text shadows),
 * initEvent (click listeners and the upload-token request) and initData, which starts the profile
 * and feed requests. Those requests' callbacks fill the views and switch the progress layout
 * between content, empty and error. When the viewer owns the page, tapping the background opens a
 * camera or album picker whose image is cropped square and uploaded, and EventBus events then save
 * the new key and redraw the picture. Scroll state is shared through currentTopY and menuAlpha by
 * translateImageView, setComponentsStatus and setMenuItem.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.my.UserHomeFeedAdapter;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.newmodel.UserModel;
import com.fenvitec.boluofan.support.UploadHandler;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.PictureCodeUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UploadUtil;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.FileUtil;
import com.fenvitec.joycommon.utils.StringUtils;
import com.fenvitec.joycommon.utils.VersionUtils;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 个人主页
 */
public class MyHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page name reported to the analytics agent in onResume and onPause.
     */
    private static final String TAG = MyHomeActivity.class.getSimpleName();
    /**
     * Request codes for the camera and album pickers; onActivityResult tells them apart from
     * Crop.REQUEST_CROP.
     */
    private static final int CAMERA_CODE = 1;
    private static final int ALBUM_CODE = 2;
    /**
     * Written into the feed-count text when the server's count is empty or not positive.
     */
    private static final String DEFALUT_FEED_COUNT = "0";
    /**
     * Fixed value passed as the third argument of every getUserFeedList call made here.
     */
    private static final String DEFALUT_UNIQUEID = "0";
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.zoom_listview)
    PullToZoomListViewEx zoomListView;

    @InjectView(R.id.feed_set_first)
    ImageView feedSetFirst;

    @InjectView(R.id.user_head_iv)
    CircleImageView userHeadIv;

    @InjectView(R.id.fans_new_fans_red_dot)
    View newFansRedDot;
    @InjectView(R.id.fans_rl)
    RelativeLayout fansRl;
    @InjectView(R.id.fans_num_tv)
    TextView fansNumTv;
    @InjectView(R.id.focus_num_tv)
    TextView focusNumTv;
    @InjectView(R.id.fans_title)
    TextView fansTitleTv;
    @InjectView(R.id.focus_title)
    TextView focusTitleTv;
    @InjectView(R.id.focus_rl)
    RelativeLayout focusRl;
    @InjectView(R.id.fans_and_focus)
    RelativeLayout actionButtonRl;
    @InjectView(R.id.signature_tv)
    TextView signatureTv;
    @InjectView(R.id.nick_name_tv)
    TextView nickNameTv;
    @InjectView(R.id.user_mark_bottom_iv)
    ImageView userMarkBottomIv;
    @InjectView(R.id.user_mark_top_iv)
    ImageView userMarkTopIv;
    @InjectView(R.id.zoom_iv)
    ImageView zoomIv;

    private static final float TEXT_SHADOW_RADIUS = 10;
    private static final int TEXT_SHADOW_COLOR = Color.DKGRAY;

    /**
     * Last profile fetched for userId; null until initHead or the refresh event succeeds.
     * zoomAvatar and the head-picture event read it.
     */
    private User mUser;
    /**
     * Id of the profile being shown, from the USER_ID extra. It is compared with the signed-in id
     * to allow background changes, and forwarded to the fans and focus screens.
     */
    private String userId;
    /**
     * Window-space top of actionButtonRl at rest. 0 means not yet known, and translateImageView
     * then adopts the first nonzero reading.
     */
    private int currentTopY = 0;
    private UserHomeFeedAdapter adapter;
    private ListView contentLv;
    private EventBus eventBus = EventBus.getDefault();
    private TextView myBoluoTv;
    /**
     * Toolbar background alpha last set by setComponentsStatus, from 0 to 255; setMenuItem reads
     * it to pick the menu variant.
     */
    private double menuAlpha = 0d;

    @Override
    public int getContentView() {
        return R.layout.activity_my_home;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // toolbar comes from the base class and may be absent, so the back icon and its handler
        // are only set when it exists.
        if(null!=toolbar){
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_search_back_normal));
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
        // Registered before any request starts, so the upload and refresh events reach the onEvent
        // handlers; onDestroy unregisters.
        eventBus.register(this);
        userId = getIntent().getStringExtra("USER_ID");
        // The content header must be added before any profile response arrives, since setFeedCount
        // writes into myBoluoTv, which initContentHeader creates.
        setHeaderHeight();
        initContentHeader();
        // Takes the button row's current top as its rest position. If this reads 0,
        // translateImageView fills it in later.
        Rect outRect = new Rect();
        actionButtonRl.getGlobalVisibleRect(outRect);
        currentTopY = outRect.top;
        setShadow();
    }

    /**
     * 设置背景图片的高度
     */
    private void setHeaderHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;
        // The header is as wide as the screen and 0.8611111 times as tall, truncated to int; a
        // 1000 px wide screen gives an 861 px header.
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(mScreenWidth, (int) (0.8611111f * mScreenWidth));
        zoomListView.setHeaderLayoutParams(headerLayoutParams);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        fansRl.setOnClickListener(this);
        focusRl.setOnClickListener(this);
        fansRl.setOnClickListener(this);
        focusRl.setOnClickListener(this);
        zoomIv.setOnClickListener(this);
        userHeadIv.setOnClickListener(this);
        feedSetFirst.setOnClickListener(this);
        // Tapping the error view retries both requests through loadData.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
            loadData();
            }
        });
        // The token lands in ConstantValue.ConfigInfo.QINIUKEY, which handleCrop reads when it
        // uploads.
        getToken();
    }

    private void setShadow() {
        // Each header text gets a dark gray shadow of radius 10 with no offset, so it stands out
        // from the image behind it.
        nickNameTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0, 0, TEXT_SHADOW_COLOR);
        signatureTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0, 0, TEXT_SHADOW_COLOR);
        fansNumTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0, 0, TEXT_SHADOW_COLOR);
        focusNumTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0, 0, TEXT_SHADOW_COLOR);
        fansTitleTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0, 0, TEXT_SHADOW_COLOR);
        focusTitleTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0, 0, TEXT_SHADOW_COLOR);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        // Starts the profile and feed requests independently. Any exception thrown while issuing
        // them is printed, and the page keeps its current state.
        try {
            initHead();
            initUserFeed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_set_first:
                // Scrolls the inner list back to its first row.
                zoomListView.getPullRootView().smoothScrollToPosition(0);
                break;
            case R.id.user_head_iv:
                zoomAvatar(v);
                break;
            case R.id.fans_rl:
                // Hides the new-fans dot at once. It is set again from newFansCount whenever
                // refreshCount runs.
                newFansRedDot.setVisibility(View.GONE);
                setIntent(getContext(), FansActivity.class);
                MobclickAgent.onEvent(getContext(), "personal_fans");
                break;
            case R.id.focus_rl:
                setIntent(getContext(), FocusActivity.class);
                MobclickAgent.onEvent(getContext(), "Personal_attention");
                break;
            case R.id.zoom_iv:
                MobclickAgent.onEvent(getContext(), "Personal_Background");
                // changeUserHead does nothing unless the page belongs to the signed-in user.
                changeUserHead("修改背景图");
                break;
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void zoomAvatar(View v) {
        try {
            // The thumbnail scale-up animation needs API 16; older devices open the same screen
            // without it.
            if (VersionUtils.hasJellyBean()) {
                // Unpressing and refreshing before the drawing cache is read keeps the pressed
                // highlight out of the bitmap the animation scales from; the cache is turned off
                // again after launch.
                v.setDrawingCacheEnabled(true);
                v.setPressed(false);
                v.refreshDrawableState();
                //创建Bitmap对象，复制
                Bitmap bm = v.getDrawingCache();
                //创建一个启动动画
                ActivityOptions opts = ActivityOptions.makeThumbnailScaleUpAnimation(v, bm, 0, 0);
                Intent intent = new Intent(getContext(), ZoomAvatarActivity.class);
                intent.putExtra("avatar", mUser.profileUrl);
                getContext().startActivity(intent, opts.toBundle());
                v.setDrawingCacheEnabled(false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("avatar", mUser.profileUrl);
                intent.setClass(getContext(), ZoomAvatarActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens cls for the same profile by passing userId as USER_ID; does nothing when context is
     * null.
     */
    private void setIntent(Context context, Class<?> cls) {
        if (context != null) {
            Intent intent2 = new Intent(context, cls);
            intent2.putExtra("USER_ID", userId);
            context.startActivity(intent2);
        }
    }

    /**
     * 获取用户信息
     */
    public void initHead() {
        // Only a CODE_OK response carrying a user fills the header. No onError is overridden, so a
        // failed profile request leaves the progress layout as it was.
        mApi.getUserHomePage(userId, new NewSimpleJoyResponce<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                if (HttpResponse.CODE_OK == userModel.code && userModel.user != null) {
                    mUser = userModel.user;
                    setUserInfo(userModel.user);
                    toMain();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    public void initUserFeed() {
        // Requests userId's feed for the signed-in viewer, starting from DEFALUT_UNIQUEID.
        mApi.getUserFeedList(userId, ConstantValue.UserInfos.getUserId(), DEFALUT_UNIQUEID, new NewSimpleJoyResponce<FeedListModel>() {
            @Override
            public void onSuccess(FeedListModel response) {
                if (null!=response.datas) {
                    // The first response creates the adapter and hands it feedSetFirst. Later
                    // responses, such as a retry from the error view, reset its data instead.
                    if (null == adapter) {
                        adapter = new UserHomeFeedAdapter(getContext(), response.datas, R.layout.item_home_feed, R.layout.item_loading, feedSetFirst, userId);
                        zoomListView.setAdapter(adapter);
                    } else {
                        adapter.resetFirst(response.datas);
                    }
                    // An empty list swaps in FeedEmptyAdapter, whose single placeholder row
                    // replaces the feed. A null list shows the no-data state instead.
                    if (response.datas.size()<=0){
                        zoomListView.setAdapter(new FeedEmptyAdapter());
                    }
                    toMain();
                }else{
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, FeedListModel errorModel) {
                // Any feed error switches the whole page to the error state, whose click listener
                // retries loadData.
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void initContentHeader() {
        // Inflated without a parent and added to the inner list as a header; myBoluoTv is kept for
        // setFeedCount.
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.my_home_content_header, null);
        myBoluoTv = (TextView) headerLayout.findViewById(R.id.my_home_my_boluo_tv);
        zoomListView.getPullRootView().addHeaderView(headerLayout);
    }


    private void setUserInfo(User user) {
        // Counts come first, then nickname, marks, signature, background and avatar.
        refreshCount(user);
        nickNameTv.setText(StringUtils.formatNull(user.nickName));
        // With no signType, the top mark is hidden and the sex icon goes in the bottom slot. With
        // one, the sex icon moves to the top slot and the identity mark takes the bottom.
        if (TextUtils.isEmpty(user.signType)) {
            userMarkTopIv.setVisibility(View.GONE);
            UserIconLoadUtil.setUserSex46(userMarkBottomIv, user.sex);
        } else {
            UserIconLoadUtil.setUserSex46(userMarkTopIv, user.sex);
            UserIconLoadUtil.setUserIdentify(userMarkBottomIv, user.signType);
        }
        if (!TextUtils.isEmpty(user.signature)) {
            signatureTv.setText(user.signature);
        } else {
            signatureTv.setText(getResources().getText(R.string.no_signature));
        }
        // A stored background key is loaded from IMAGEURL plus the key. Otherwise a default is
        // picked by sex, and any value other than MALE or FEMALE, including null, gets bg_middle.
        if (!TextUtils.isEmpty(user.backgroundPic)) {
            netWorkHelper.display(ConstantValue.ConfigInfo.IMAGEURL + user.backgroundPic, zoomIv);
        } else {
            if (ConstantValue.SexType.MALE.toString().equals(user.sex)) {
                zoomIv.setImageResource(R.drawable.bg_gong);
            } else if (ConstantValue.SexType.FEMALE.toString().equals(user.sex)) {
                zoomIv.setImageResource(R.drawable.bg_shou);
            } else if (ConstantValue.SexType.MIDDLE.toString().equals(user.sex)) {
                zoomIv.setImageResource(R.drawable.bg_middle);
            } else {
                zoomIv.setImageResource(R.drawable.bg_middle);
            }
        }
        // The avatar URL is used as given, without the IMAGEURL prefix the background key needs.
        netWorkHelper.display(user.profileUrl, userHeadIv, DisplayImageOptionsBuilder.getAvataDisplayImageOptions());
    }

    /**
     * Shared by setUserInfo and the refresh event, which updates only these counts and the
     * new-fans dot.
     */
    private void refreshCount(User user) {
        setFeedCount(user.feedCount);
        changeViewCount(user.fansCount, fansNumTv);
        changeViewCount(user.focusCount, focusNumTv);
        changeViewCountAndVisible(user.newFansCount, newFansRedDot);
    }

    private void translateImageView() {
        // A local visible top of 0 means the button row's top edge is not clipped. Once it scrolls
        // partly out of view, nothing is updated.
        Rect localVisibleRect = new Rect();
        actionButtonRl.getLocalVisibleRect(localVisibleRect);
        if (localVisibleRect.top == 0) {
            Rect globalVisibleRect = new Rect();
            actionButtonRl.getGlobalVisibleRect(globalVisibleRect);
            int currentBottomY = globalVisibleRect.top;
            // A global top of 0 gives no usable position, so the frame is skipped.
            if(0==currentBottomY){
                return;
            }
           //上滚动
            if (currentBottomY > currentTopY && currentTopY > 0) {
                return;
            }
            // The first nonzero reading becomes the rest position, so top starts at 0. currentTopY
            // is therefore nonzero by the time setComponentsStatus divides by it.
            if (0 == currentTopY) {
                currentTopY = currentBottomY;

            }
            //下滚动
            int top = currentBottomY - currentTopY;
            // 向上滑动 top 负值
            setComponentsStatus(top, zoomIv);

        }
    }

    private void setComponentsStatus(int top, View view) {
        // 显示
        if (view.getVisibility() == View.VISIBLE) {
            // Parallax: the background moves down by a quarter of the upward scroll, using integer
            // division; top -100 gives 25 px and top -10 gives 2.
            view.setTranslationY(-top / 4);
        }

        //top 向上滑动的位移
        ColorDrawable mDrawable = (ColorDrawable) toolbar.getBackground();
        // This reduces to -top / currentTopY * 300. With currentTopY 600, top -300 gives 150, and
        // top -600 gives 300, clamped to 255. Top -10 gives 5, which is under 6 and becomes 0.
        double menualpha = (1-((double)(currentTopY+top))/(double) currentTopY)*300;
        if (menualpha < 6) {
            menualpha = 0d;
        }
        if (menualpha > 255) {
            menualpha = 255d;
        }
        menuAlpha = menualpha;
        mDrawable.setAlpha((int) menualpha);
        // Asks for the options menu to be rebuilt, so setMenuItem can choose the variant for the
        // new menuAlpha.
        invalidateOptionsMenu();
         // Above 200 the toolbar is close to opaque and gets the collapse back icon; setMenuItem
         // uses the same threshold.
         if (menualpha > 200) {
             toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_collapse));
        } else {
             toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_expand));
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        // Uses the same 200 cut-off as the back icon, so the menu and the icon switch together.
        if(menuAlpha>200){
            getMenuInflater().inflate(R.menu.menu_edit_info_yellow, menu);
        }else{
            getMenuInflater().inflate(R.menu.menu_edit_info, menu);
        }

    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit_info:
                UIUtils.startIntent(mContext, EditUserInfoActivity.class, -1);
                MobclickAgent.onEvent(mContext, "Me_data");
                break;

        }
    }


    /**
     * Shows v only when data parses to a positive int and hides it when data is empty or not
     * positive; non-numeric text throws NumberFormatException.
     */
    private void changeViewCountAndVisible(String data, View v) {
        if (!TextUtils.isEmpty(data) && Integer.parseInt(data) > 0) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Shows data unchanged when it is a positive int, else 0; "12" stays 12, while "-3" or an
     * empty value becomes 0.
     */
    private void changeViewCount(String data, TextView v) {
        if (!TextUtils.isEmpty(data) && Integer.parseInt(data) > 0) {
            v.setText(data);
        } else {
            v.setText("0");
        }
    }


    private void hideOrShowView(String data, View v) {
        if (!TextUtils.isEmpty(data) && Integer.parseInt(data) > 0) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }


    /**
     * Event type values the upload events carry. Any other value, such as the 3 posted after a
     * head edit, matches neither case in either handler.
     */
    private static final int OPERATION_SUCCESS = 1;
    private static final int OPERATION_FAILURE = 2;
    /**
     * Camera output path chosen by initFilePath and read back in onActivityResult.
     */
    private String filePath;
    /**
     * Key of the latest upload; the onEvent handlers use it to update the server and reload
     * images.
     */
    private String imgKey;

    private void initFilePath() {
        String status = Environment.getExternalStorageState();
        // Without mounted external storage, only a toast is shown and filePath keeps its previous
        // value.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            showShortToast("sd卡不可用");
        } else {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date date = new Date();
            String picName = sDateFormat.format(date);
            // Named by a second-resolution timestamp plus .jpg, under FileUtil.getCollectPicPath.
            filePath = FileUtil.getCollectPicPath(picName + ".jpg");
        }

    }

    private void changeUserHead(String titleStr) {
        try {
            // Only the page's owner gets the picker; for anyone else the tap does nothing.
            if (ConstantValue.UserInfos.getUserId().equals(userId)) {
                // Marks the pending upload as a background in a shared static, which handleCrop
                // reads for the key and the upload handler.
                ConstantKey.BGORHEAD_TYPE = "BG";
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.dialog_head_item, null);
                TextView title = ((TextView) view.findViewById(R.id.tv_title));
                title.setText(titleStr);
                TextView camera = (TextView) view.findViewById(R.id.tv_camera);
                TextView album = (TextView) view.findViewById(R.id.tv_album);
                TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
                // The dialog shows the given title above camera, album and cancel rows; each row
                // dismisses it.
                final AlertDialog dialog = AlertUtils.showAlert(getContext(), view, true);
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh path is made for each capture, so the camera result can be found
                        // again in onActivityResult.
                        initFilePath();
                        Crop.pickImageCamera(getContext(), CAMERA_CODE, filePath);
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Crop.pickImageAlbum(getContext(), ALBUM_CODE);
                        if (dialog != null) {
                            dialog.dismiss();

                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            switch (requestCode) {
                case CAMERA_CODE:
                    if (resultCode == RESULT_OK) {
                        // The camera photo is read back from filePath, the path handed to the
                        // camera picker.
                        Uri uri = Uri.fromFile(NetWorkHelper.getInstance().getUpdateFileFromPath(filePath).file);
                        beginCrop(uri);
                    }
                    break;
                case ALBUM_CODE:
                    if (resultCode == RESULT_OK) {
                        // Album results give the picked image as the Intent's data URI.
                        Uri uri = intent.getData();
                        beginCrop(uri);
                    }
                    break;
                // Crop results go to handleCrop whatever the result code. Exceptions in any branch
                // are printed and ignored.
                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crops source to a square and writes it to a timestamp-named file with no extension; the
     * result returns with Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String picName = sDateFormat.format(date);
        Uri destination = Uri.fromFile(new File(FileUtil.getCollectPicPath(picName)));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // Only RESULT_OK with an existing output file starts an upload. A missing file or
        // Crop.RESULT_ERROR shows a toast, and any other code does nothing.
        if (resultCode == RESULT_OK) {
            String resultPath = Crop.getOutput(result).getPath();
            File file = NetWorkHelper.getInstance().getUpdateFileFromPath(resultPath).file;
            if (!file.exists()) {
                showShortToast("上传网络失败啦！");
            } else {
                // dismissDialog is called from the onEvent handlers and onDestroy, so this dialog
                // stays up until one of them runs.
                showDialog("正在上传哦^.^!");
                // The path and key go into shared statics and imgKey, which the event handlers
                // read later.
                ConstantValue.bgOrHeadPath = file.getAbsolutePath();
                imgKey = PictureCodeUtil.generateHeadPic(ConstantKey.BGORHEAD_TYPE);
                UploadHandler handler = new UploadHandler(getContext(), imgKey, ConstantKey.BGORHEAD_TYPE);
                // Uploads the file under imgKey using the token stored by getToken.
                UploadUtil.getInstance().upload(file, imgKey, ConstantValue.ConfigInfo.QINIUKEY, handler, null);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            showShortToast("上传网络失败啦！");
        }
    }

    /**
     * Single progress dialog reused for every upload, created on the first showDialog.
     */
    private ProgressDialog progress;

    private void dismissDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void showDialog(String text) {
        if (progress == null) {
            progress = new ProgressDialog(getContext());
            // Touches outside cannot close it; only dismissDialog does.
            progress.setCanceledOnTouchOutside(false);
        }
        progress.setMessage(text);
        progress.show();
    }

    /**
     * On success, saves imgKey as the background and reloads the image only if the server answers
     * CODE_OK. The dialog closes on any response and on upload failure.
     */
    public void onEvent(final UserEvent.BgImgEvent event) {
        switch (event.type) {
            case OPERATION_SUCCESS:
                mApi.modifyHomeBgImg(imgKey, userId, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseCodeModel) {
                        if (HttpResponse.CODE_OK == baseCodeModel.code) {
                            netWorkHelper.display(ConstantValue.ConfigInfo.IMAGEURL + imgKey, zoomIv);
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        dismissDialog();
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
                break;
            case OPERATION_FAILURE:
                dismissDialog();
                break;
        }
    }

    public void onEvent(final UserEvent.EditInfoEvent event) {
        // Acts only on a head picture this page uploaded itself; its background keys and the profile
        // screen's uploads are not this page's avatar.
        if (imgKey == null || !imgKey.startsWith(ConstantKey.EXTRA_HEAD)) {
            return;
        }
        // The new avatar URL is written into mUser before the request, so editUserDetail sends the
        // whole profile with it.
        mUser.profileUrl = ConstantValue.ConfigInfo.IMAGEURL + imgKey;
        switch (event.type) {
            case OPERATION_SUCCESS:
                mApi.editUserDetail(mUser, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel response) {
                        if (response.code == HttpResponse.CODE_OK) {
                            // This handler also receives the type 3 it posts, but it only
                            // reassigns the same URL, since neither case matches 3.
                            eventBus.post(new UserEvent.EditInfoEvent(3));
                            netWorkHelper.display(ConstantValue.ConfigInfo.IMAGEURL + imgKey, userHeadIv);
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        dismissDialog();

                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }

                });
                break;
            case OPERATION_FAILURE:
                dismissDialog();
                break;
        }
    }

    /**
     * Refetches the profile and updates only mUser and the counts. It accepts any response with a
     * user, unlike initHead's CODE_OK check.
     */
    public void onEvent(FocusEvent.RefreshUserHomeData event) {
        mApi.getUserHomePage(userId, new NewSimpleJoyResponce<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                if (userModel.user != null) {
                    mUser = userModel.user;
                    refreshCount(userModel.user);
                }
            }
            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void setFeedCount(String data) {
        // home_my_boluo is formatted with the count and rendered as HTML; an empty or non-positive
        // count is shown as 0.
        String hisBoluo = getString(R.string.home_my_boluo);
        if (!TextUtils.isEmpty(data) && Integer.parseInt(data) > 0) {
            myBoluoTv.setText(Html.fromHtml(String.format(hisBoluo, data)));
        } else {
            myBoluoTv.setText(Html.fromHtml(String.format(hisBoluo, DEFALUT_FEED_COUNT)));
        }
    }

    public void toMain() {
        // Each of these state switches is skipped when mJoyProgressLayout is null, which is the
        // value reset leaves it with.
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }
    public void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    public void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    /**
     * One-row adapter whose row is the empty-feed layout, inflated anew on each call, so the list
     * and its header stay on screen when the feed is empty.
     */
    private class FeedEmptyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.include_nodata_layout_feed, null);
            return view;
        }
    }
    private void getToken() {
        mApi.getUptoken(new NewSimpleJoyResponce<TokenModel>() {
            @Override
            public void onSuccess(TokenModel responceBean) {
                // Stored in a shared static. No other callback is overridden, so a failed request
                // leaves the previous token in place.
                ConstantValue.ConfigInfo.QINIUKEY = responceBean.token;
            }
        });
    }
    private void resetToolbarComponent(){
        try{
            // Undoes the scroll fade on the toolbar background; if that background is not a
            // ColorDrawable, the cast fails and is only printed.
            ColorDrawable mDrawable = (ColorDrawable) toolbar.getBackground();
            mDrawable.setAlpha(255);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the scroll effect for the current position, then listens for scrolls only
        // while resumed; onPause removes the listener.
        translateImageView();
        zoomListView.setOnZoomScrollListener(new PullToZoomListViewEx.OnZoomScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only while the first row is visible is the button row's position tracked; after
                // that, the effect stays at its last state.
                if(firstVisibleItem==0){
                    translateImageView();
                }
            }
        });
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        zoomListView.setOnZoomScrollListener(null);
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Unregisters first so no upload or refresh event arrives during teardown, then closes any
        // open progress dialog.
        eventBus.unregister(this);
        dismissDialog();
        resetToolbarComponent();
        super.onDestroy();
    }
}
