/*
 * Shows one user's home page: a pull-to-zoom list whose header carries the avatar, background
 * image, counts, signature, sex icon and follow button, with the user's feed list below. The user
 * id comes from the "USER_ID" extra, and loadData fires independent requests for the header, the
 * follow state (other users only) and the feed. Scrolling near the top shifts the background image
 * and fades the toolbar. On one's own page, tapping the background runs a camera or album pick, a
 * square crop and an upload. Event-bus handlers then save the new key and keep the follow state
 * and counts in step.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenvitec.boluofan.newmodel.FocusStateModel;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.newmodel.UserModel;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.DisplayOptionBuilderUtils;
import com.fenvitec.boluofan.support.utils.PictureCodeUtil;
import com.fenvitec.boluofan.support.UploadHandler;
import com.fenvitec.boluofan.support.utils.UploadUtil;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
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

public class UserHomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = UserHomeActivity.class.getSimpleName();
    /**
     * Request codes matched in onActivityResult; they must differ from each other and from
     * Crop.REQUEST_CROP, which shares the same switch.
     */
    private static final int CAMERA_CODE = 1;
    private static final int ALBUM_CODE = 2;
    /**
     * Compared against the type carried by the UserEvent bus events; any other type, such as the 3
     * this class posts itself, falls to the default branch.
     */
    private static final int OPERATION_SUCCESS = 1;
    private static final int OPERATION_FAILURE = 2;
    @InjectView(R.id.zoom_empty_view)
    View zoomEmptyView;
    @InjectView(R.id.zoom_iv)
    ImageView zoomIv;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.zoom_listview)
    PullToZoomListViewEx zoomListview;
    @InjectView(R.id.feed_set_first)
    ImageView feedSetFirst;
    @InjectView(R.id.user_head_iv)
    CircleImageView userHeadIv;
    @InjectView(R.id.fans_num_tv)
    TextView fansNumTv;
    @InjectView(R.id.fans_rl)
    RelativeLayout fansRl;
    @InjectView(R.id.focus_num_tv)
    TextView focusNumTv;
    @InjectView(R.id.focus_rl)
    RelativeLayout focusRl;
    @InjectView(R.id.feeds_num_tv)
    TextView feedsNumTv;
    @InjectView(R.id.action_button_llyt)
    LinearLayout actionButtonLlyt;
    @InjectView(R.id.focus_iv)
    ImageView focusIv;
    @InjectView(R.id.signature_tv)
    TextView signatureTv;
    @InjectView(R.id.nick_name_tv)
    TextView nickNameTv;
    @InjectView(R.id.view)
    View view;
    @InjectView(R.id.sex_iv)
    ImageView sexIv;
    @InjectView(R.id.feed_empty_ll)
    LinearLayout feedEmptyLl;
    /**
     * Sent as the unique-id argument of every feed request here, so each load passes the same
     * value.
     */
    private static final String DEFALUT_UNIQUEID = "0";
    /**
     * Last follow state taken from the server or a ChangedFocusState event. focusState reads it to
     * choose between cancel and add, and it changes only on success, not when the icon is flipped
     * in advance.
     */
    private boolean isFocus;
    private String userId;
    /**
     * Screen y of the action button row, used as the scroll baseline. A value of 0 means unset,
     * and translateImageView replaces it with the first nonzero reading.
     */
    private int currentTopY = 0;
    private UserHomeFeedAdapter adapter;
    private EventBus eventBus = EventBus.getDefault();
    private User mUser;
    /**
     * Camera output path set by initFilePath; it keeps its previous value, possibly null, when
     * external storage is not mounted.
     */
    private String filePath;
    private ProgressDialog progress;
    /**
     * Key of the latest upload, made in handleCrop and reused by the bus handlers to build the
     * image URL and the server update.
     */
    private String imgKey;

    @Override
    public int getContentView() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The toolbar may be absent, so the back arrow is set up only when it exists.
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_shadows));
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
        eventBus.register(this);
        userId = getIntent().getStringExtra("USER_ID");
        // The header is 403dp tall; initUserFeed later calls setHeaderHeight(-1) to stretch it to
        // the screen when the feed is empty.
        setHeaderHeight(DisplayUtil.dip2px(403));
        // The follow button is hidden on one's own page and shown on anyone else's.
        if (ConstantValue.UserInfos.getUserId().equals(userId)) {
            focusIv.setVisibility(View.GONE);
        } else {
            focusIv.setVisibility(View.VISIBLE);
        }
        // 内容
        Rect rectF = new Rect();
        // Seeds the scroll baseline; if this reads 0, translateImageView treats the baseline as
        // unset.
        actionButtonLlyt.getGlobalVisibleRect(rectF);
        currentTopY = rectF.top;

    }

    // 头像框的高度
    private void setHeaderHeight(int height) {
        // Builds the list header's layout params: the width is always the screen width, and a
        // negative height means the full screen height. For example, -1 on a 1920-pixel-tall
        // screen gives a 1920-pixel header.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels;
        if (height < 0) {
            height = mScreenHeight;
        }
        int mScreenWidth = displayMetrics.widthPixels;
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(mScreenWidth, height);
        zoomListview.setHeaderLayoutParams(headerLayoutParams);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        nickNameTv.setShadowLayer(DisplayUtil.dip2px(5), 0, 0, Color.GRAY);
        signatureTv.setShadowLayer(DisplayUtil.dip2px(5), 0, 0, Color.GRAY);
        fansRl.setOnClickListener(this);
        focusRl.setOnClickListener(this);
        focusIv.setOnClickListener(this);
        zoomIv.setOnClickListener(this);
        userHeadIv.setOnClickListener(this);
        feedSetFirst.setOnClickListener(this);
        view.setClickable(true);
        zoomListview.setOnZoomScrollListener(new PullToZoomListViewEx.OnZoomScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Parallax and toolbar fading only run while the header (item 0) is the first
                // visible row.
                if (firstVisibleItem == 0) {
                    translateImageView();
                }
            }
        });
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Retrying from the error state reissues all the requests that loadData makes, not
                // only the feed.
                loadData();
            }
        });
        // The upload token lands in the shared ConstantValue.ConfigInfo.QINIUKEY, which handleCrop
        // passes to the upload.
        getToken();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        // The three requests do not depend on each other, and only the feed callback moves the
        // progress layout to main, no-data or error. The catch covers exceptions raised while
        // starting the requests.
        try {
            initHead();
            if (!ConstantValue.UserInfos.getUserId().equals(userId)) {
                initFocusState();
            }
            initUserFeed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the views registered in initEvents.
        switch (v.getId()) {
            case R.id.feed_set_first:
                zoomListview.getPullRootView().smoothScrollToPosition(0);
                break;
            case R.id.user_head_iv:
                // Before the header request has filled mUser, reading profileUrl in zoomAvatar
                // throws and its catch swallows it, so the tap does nothing.
                zoomAvatar(v);
                break;
            case R.id.fans_rl:
                setIntent(mContext, FansActivity.class);
                MobclickAgent.onEvent(mContext, "personal_fans");
                break;
            case R.id.focus_rl:
                setIntent(mContext, FocusActivity.class);
                MobclickAgent.onEvent(mContext, "Personal_attention");
                break;
            case R.id.focus_iv:
                focusState();
                break;
            case R.id.zoom_iv:
                // changeUserHead only acts on one's own page, so on anyone else's page tapping the
                // background does nothing.
                changeUserHead("修改背景图");
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void zoomAvatar(View v) {
        try {
            // On Jelly Bean and later, the avatar is snapshotted from its drawing cache and the
            // zoom screen opens with a thumbnail scale-up from that bitmap. The pressed state is
            // cleared first so the snapshot shows the normal image, and the cache is disabled
            // after the launch.
            if (VersionUtils.hasJellyBean()) {
                v.setDrawingCacheEnabled(true);
                v.setPressed(false);
                v.refreshDrawableState();
                Bitmap bm = v.getDrawingCache();
                ActivityOptions opts = ActivityOptions.makeThumbnailScaleUpAnimation(
                        v, bm, 0, 0);
                Intent intent = new Intent(mContext, ZoomAvatarActivity.class);
                intent.putExtra("avatar", mUser.profileUrl);
                mContext.startActivity(intent, opts.toBundle());
                v.setDrawingCacheEnabled(false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("avatar", mUser.profileUrl);
                intent.setClass(mContext, ZoomAvatarActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变关注状态
     */
    private void focusState() {
        // Does nothing when the user is not logged in. The icon is flipped before the request and
        // reverted on a non-OK reply or an error, while isFocus changes only on success.
        if (ConstantValue.UserInfos.isLogged(mContext)) {
            if (isFocus) {
                focusIv.setImageResource(R.drawable.user_unfocus_icon);
                mApi.cancelFocus(userId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseCodeModel) {
                        if (baseCodeModel.code == HttpResponse.CODE_OK) {
                            isFocus = false;
                            // On success three events are posted: refresh counts, refresh the
                            // focus list, and ChangedFocusState. This activity also receives the
                            // last one, which sets the icon, the adapter and isFocus again to the
                            // same value.
                            EventBus.getDefault().post(new FocusEvent.RefreshUserHomeData());
                            EventBus.getDefault().post(new FocusEvent.RefreshFocusList());
                            EventBus.getDefault().post(
                                    new FocusEvent.ChangedFocusState(userId, false));
                        } else {
                            focusIv.setImageResource(R.drawable.user_focus_icon);
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        focusIv.setImageResource(R.drawable.user_focus_icon);
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
            } else {
                focusIv.setImageResource(R.drawable.user_focus_icon);
                mApi.addFocus(userId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel newBaseModel) {
                        // Code 6003 is accepted just like CODE_OK when adding a follow.
                        if (newBaseModel.code == HttpResponse.CODE_OK || newBaseModel.code == 6003) {
                            isFocus = true;
                            EventBus.getDefault().post(new FocusEvent.RefreshUserHomeData());
                            EventBus.getDefault().post(new FocusEvent.RefreshFocusList());
                            EventBus.getDefault().post(
                                    new FocusEvent.ChangedFocusState(userId, true));
                        } else {
                            focusIv.setImageResource(R.drawable.user_unfocus_icon);
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        focusIv.setImageResource(R.drawable.user_unfocus_icon);
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
            }
        }
    }

    /**
     * 转场
     *
     * @param context
     * @param cls
     */
    private void setIntent(Context context, Class<?> cls) {
        // Overloads Activity.setIntent(Intent) without overriding it, and passes this page's
        // userId so the fans and focus lists open for the viewed user.
        Intent intent = new Intent(context, cls);
        intent.putExtra("USER_ID", userId);
        context.startActivity(intent);
    }

    /**
     * 用户头部信息
     */
    public void initHead() {
        // Only a CODE_OK reply with a non-null user fills mUser and the header; there is no
        // onError, so a failure leaves the header as it was.
        mApi.getUserHomePage(userId, new NewSimpleJoyResponce<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                if (HttpResponse.CODE_OK == userModel.code) {
                    if (userModel.user != null) {
                        mUser = userModel.user;
                        setUserInfo(userModel.user);
                    }
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * 改变后刷新(关注取消关注后),刷新添加用户
     *
     * @param state
     */
    public void onEvent(FocusEvent.ChangedFocusState state) {
        // Events for an empty id or another user are ignored; a matching one updates the icon, the
        // feed adapter's follow markers and isFocus together.
        if (!TextUtils.isEmpty(state.userId)) {
            if (!TextUtils.isEmpty(userId) && state.userId.equals(userId)) {
                if (state.isFocus) {
                    focusIv.setImageResource(R.drawable.user_focus_icon);
                } else {
                    focusIv.setImageResource(R.drawable.user_unfocus_icon);
                }
                if (adapter != null) {
                    adapter.setFocusByUserId(state);
                }
                isFocus = state.isFocus;
            }
        }
    }

    /**
     * 是否关注状态
     */
    public void initFocusState() {
        // A non-OK reply leaves both the icon and isFocus unchanged; on CODE_OK, data is the
        // follow flag itself.
        mApi.getFocusStatus(userId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<FocusStateModel>() {
            @Override
            public void onSuccess(FocusStateModel focusStateModel) {
                if (HttpResponse.CODE_OK == focusStateModel.code) {
                    if (focusStateModel.data) {
                        focusIv.setImageResource(R.drawable.user_focus_icon);
                    } else {
                        focusIv.setImageResource(R.drawable.user_unfocus_icon);
                    }
                    isFocus = focusStateModel.data;
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * 用户动态信息
     */
    public void initUserFeed() {
        // The first reply creates the adapter and attaches it; later loads refill it through
        // resetFirst, so a retry does not stack adapters.
        mApi.getUserFeedList(userId, ConstantValue.UserInfos.getUserId(), DEFALUT_UNIQUEID, new NewSimpleJoyResponce<FeedListModel>() {
            @Override
            public void onSuccess(FeedListModel response) {
                if (response.datas != null) {
                    if (adapter == null) {
                        adapter = new UserHomeFeedAdapter(mContext, response.datas, R.layout.item_feed, R.layout.item_loading, feedSetFirst, userId);
                        zoomListview.setAdapter(adapter);
                    } else {
                        adapter.resetFirst(response.datas);
                    }
                    // An empty list stretches the header to full screen and shows both empty
                    // views. A null list shows the no-data state, and an error shows the error
                    // state, whose click retries.
                    if (response.datas.size() > 0) {
                        feedEmptyLl.setVisibility(View.GONE);
                        zoomEmptyView.setVisibility(View.GONE);
                    } else {
                        setHeaderHeight(-1);
                        feedEmptyLl.setVisibility(View.VISIBLE);
                        zoomEmptyView.setVisibility(View.VISIBLE);
                    }
                    toMain();
                } else {
                    toNoData();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, FeedListModel errorModel) {
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void setUserInfo(User user) {
        // Each count goes through changeViewCount, so an empty or non-positive value shows "0".
        changeViewCount(user.fansCount, fansNumTv);
        changeViewCount(user.focusCount, focusNumTv);
        changeViewCount(user.feedCount, feedsNumTv);
        nickNameTv.setText(StringUtils.formatNull(user.nickName));
        // An empty sex hides the icon. A non-empty value the three types do not match leaves the
        // icon visible with whatever image it already had.
        if (!TextUtils.isEmpty(user.sex)) {
            if (sexIv.getVisibility() == View.GONE) {
                sexIv.setVisibility(View.VISIBLE);
            }
            setUserSex(user.sex);
        } else {
            if (sexIv.getVisibility() == View.VISIBLE) {
                sexIv.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(user.signature)) {
            signatureTv.setText(user.signature);
        } else {
            signatureTv.setText(getResources().getText(R.string.no_signature));
        }
        // A stored background wins; otherwise the default image follows sex, with MIDDLE and
        // unrecognised values both using bg_middle.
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
        netWorkHelper.display(user.profileUrl, userHeadIv, DisplayOptionBuilderUtils.getUserFaceDefault());
    }

    private void setUserSex(String sex) {
        if (ConstantValue.SexType.MALE.toString().equals(sex)) {
            sexIv.setImageResource(R.drawable.ic_male_30);
        } else if (ConstantValue.SexType.FEMALE.toString().equals(sex)) {
            sexIv.setImageResource(R.drawable.ic_female_30);
        } else if (ConstantValue.SexType.MIDDLE.toString().equals(sex)) {
            sexIv.setImageResource(R.drawable.ic_05_30);
        }
    }

    /**
     * 滑动事件监听
     */
    private void translateImageView() {
        // Acts only when the row's local visible rect starts at 0, i.e. its top edge is not
        // clipped. Its global top is then the current position, and a position below a set
        // baseline (a downward pull) is ignored.
        Rect rect = new Rect();

        actionButtonLlyt.getLocalVisibleRect(rect);

        if (rect.top == 0) {
            Rect rectF = new Rect();
            actionButtonLlyt.getGlobalVisibleRect(rectF);

            int scrollY = rectF.top;

            if (scrollY != 0) {
                if (scrollY > currentTopY && currentTopY > 0) {// 向上滑动,且有一定的偏移量
                    return;
                }
                // Adopts the first nonzero reading as the baseline, so the offset below is never
                // computed against 0.
                if (currentTopY == 0) {
                    currentTopY = scrollY;
                }
                // Turns the position into an offset from the baseline, 0 or negative once scrolled
                // up. For example, a baseline of 800 with the row at 600 gives -200.
                scrollY -= currentTopY;
                setComponentsStatus(scrollY, zoomIv);
            }
        }
    }

    /**
     * Callers guarantee currentTopY is nonzero, since it is the divisor below, and the toolbar
     * background must be a ColorDrawable for the cast. Only visible views are shifted.
     */
    private void setComponentsStatus(int scrollY, View... view) {
        for (View v : view) {
            if (v.getVisibility() == View.VISIBLE) {
                // Integer division: an offset of -200 moves the image by 200 / 4 = 50 pixels.
                v.setTranslationY(-scrollY / 4);
            }
        }
        ColorDrawable colorDrawable = (ColorDrawable) toolbar.getBackground();
        int alpha = 300;
        // Alpha grows with the scrolled fraction of the baseline times 300. For a baseline of 800
        // and an offset of -200: (1 - 600/800) * 300 = 75. Values under 6 snap to fully
        // transparent and values over 255 clamp, so full opacity comes at 85% of the baseline.
        double value = ((1 - (double) (currentTopY + scrollY) / currentTopY)) * alpha;

        if (value < 6) {
            value = 0;
        }
        if (value > 255) {
            value = 255;
        }
        colorDrawable.setAlpha((int) value);

    }

    private void changeViewCount(String count, TextView tv) {
        // The text is shown as given, so "12" shows 12 and "007" stays "007", while "-3" or an
        // empty value show "0". A non-numeric value makes parseInt throw.
        if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 0) {
            tv.setText(count);
        } else {
            tv.setText("0");
        }
    }

    private void initFilePath() {

        // The name is the current time to the second plus ".jpg", so two captures in the same
        // second share a path. When storage is unmounted only a toast appears, and the camera
        // button still launches with the old filePath.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showShortToast("sd卡不可用");
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date date = new Date();
            String str = format.format(date);
            filePath = FileUtil.getCollectPicPath(str + ".jpg");
        }

    }

    private void changeUserHead(String titleStr) {
        try {
            // Only one's own page opens the picker. The shared BGORHEAD_TYPE is set to "BG" first
            // because handleCrop later reads it to make the key and the upload handler.
            if (ConstantValue.UserInfos.getUserId().equals(userId)) {
                ConstantKey.BGORHEAD_TYPE = "BG";
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_head_item, null);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                title.setText(titleStr);
                TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
                TextView tvAlbum = (TextView) view.findViewById(R.id.tv_album);
                TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                final AlertDialog dialog = AlertUtils.showAlert(mContext, view, false);
                tvCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initFilePath();
                        Crop.pickImageCamera(mContext, CAMERA_CODE, filePath);
                        // The dialog is dismissed after the pick is launched; the result comes
                        // back through onActivityResult.
                        if (dialog != null) dialog.dismiss();
                    }
                });
                tvAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Crop.pickImageAlbum(mContext, ALBUM_CODE);
                        if (dialog != null) dialog.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Runs in stages: a camera or album result starts a crop with beginCrop, and the
            // crop's own result arrives with Crop.REQUEST_CROP and goes to handleCrop.
            switch (requestCode) {
                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, data);
                    break;
                case CAMERA_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera result is read from the filePath recorded before launch,
                        // while the album result uses the URI returned in the intent.
                        beginCrop(Uri.fromFile(NetWorkHelper.getInstance().getUpdateFileFromPath(filePath).file));
                    }
                    break;
                case ALBUM_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        beginCrop(data.getData());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void beginCrop(Uri source) {
        // The crop destination is named by the current time to the second with no extension;
        // asSquare forces a 1:1 crop, and the result returns under Crop.REQUEST_CROP.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String str = format.format(date);
        Uri destination = Uri.fromFile(new File(FileUtil.getCollectPicPath(str)));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // A cancelled crop, with neither OK nor RESULT_ERROR, does nothing silently.
        if (resultCode == Activity.RESULT_OK) {
            String resultPath = Crop.getOutput(result).getPath();
            final File updateFile = NetWorkHelper.getInstance().getUpdateFileFromPath(resultPath).file;
            if (!updateFile.exists()) {
                showShortToast("上传网络失败啦！");
            } else {
                // The progress dialog shown here is dismissed only through dismissDialog, which
                // only the bus handlers below and their request callbacks call.
                showDialog("正在上传哦^.^!");
                // The upload uses the token from getToken and the key made from the shared type,
                // and the key is kept in imgKey for the bus handlers.
                ConstantValue.bgOrHeadPath = updateFile.getAbsolutePath();
                imgKey = PictureCodeUtil.generateHeadPic(ConstantKey.BGORHEAD_TYPE);
                UploadHandler handler = new UploadHandler(mContext, imgKey, ConstantKey.BGORHEAD_TYPE);
                UploadUtil.getInstance().upload(updateFile, imgKey, ConstantValue.ConfigInfo.QINIUKEY, handler, null);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            showShortToast("上传网络失败啦！");
        }
    }

    private void dismissDialog() {
        if (progress != null && progress.isShowing()) progress.dismiss();
    }

    private void showDialog(String content) {
        // A single ProgressDialog is reused across uploads and stays up when the user touches
        // outside it.
        if (progress == null) {
            progress = new ProgressDialog(mContext);
            progress.setCanceledOnTouchOutside(false);
        }
        progress.setMessage(content);
        progress.show();
    }

    /**
     * 背景图修改
     *
     * @param event
     */
    public void onEvent(UserEvent.BgImgEvent event) {
        switch (event.type) {
            case OPERATION_SUCCESS:
                // On success the key is saved as the background on the server and shown only on
                // CODE_OK; the dialog is dismissed whatever the outcome.
                mApi.modifyHomeBgImg(imgKey, userId, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseCodeModel) {
                        if (HttpResponse.CODE_OK == baseCodeModel.code)
                            netWorkHelper.display(ConstantValue.ConfigInfo.IMAGEURL + imgKey, zoomIv);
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
            default:
                break;
        }
    }

    /**
     * 修改头像之后
     *
     * @param event
     */
    public void onEvent(UserEvent.EditInfoEvent event) {
        // Acts only on a head picture this page uploaded itself; its background keys and the profile
        // screen's uploads are not this page's avatar.
        if (imgKey == null || !imgKey.startsWith(ConstantKey.EXTRA_HEAD)) {
            return;
        }
        // Set before the event type is checked, so a failure event also leaves mUser pointing at
        // the new key, which zoomAvatar then opens.
        mUser.profileUrl = ConstantValue.ConfigInfo.IMAGEURL + imgKey;
        switch (event.type) {
            case OPERATION_SUCCESS:
                mApi.editUserDetail(mUser, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel response) {
                        if (response.code == HttpResponse.CODE_OK) {
                            // This subscriber receives that event too; type 3 matches neither
                            // case, so it only reassigns the same profileUrl.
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
            default:
                break;
        }
    }

    /**
     * 更新关注、粉丝数量
     *
     * @param event
     */
    public void onEvent(FocusEvent.RefreshUserHomeData event) {
        // Unlike initHead, the reply code is not checked: any non-null user replaces mUser, but
        // only the fans and focus counts are redrawn.
        mApi.getUserHomePage(userId, new NewSimpleJoyResponce<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                if (userModel.user != null) {
                    mUser = userModel.user;
                    changeViewCount(userModel.user.fansCount, fansNumTv);
                    changeViewCount(userModel.user.focusCount, focusNumTv);
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    public void onEvent(UserEvent.LoginSuccess loginSuccess) {
        // Re-checks the page owner after login. It hides the follow button for one's own page and
        // otherwise fetches the follow state; it never shows a hidden button again.
        if (userId.equals(ConstantValue.UserInfos.getUserId())) {
            focusIv.setVisibility(View.GONE);
        } else {
            initFocusState();
        }
    }

    public void toMain() {
        // The binder's reset sets mJoyProgressLayout to null, and these guards skip the state
        // change in that case.
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toMain();
    }

    public void toError() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toError();
    }

    public void toNoData() {
        if (mJoyProgressLayout != null)
            mJoyProgressLayout.toNoData();
    }

    private void getToken() {
        // There is no error callback, so on failure QINIUKEY keeps its previous value for later
        // uploads.
        mApi.getUptoken(new NewSimpleJoyResponce<TokenModel>() {
            @Override
            public void onSuccess(TokenModel responceBean) {
                ConstantValue.ConfigInfo.QINIUKEY = responceBean.token;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses TAG so that onPageStart and onPageEnd pair up across resume and
        // pause.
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
        // Pairs with the register call in initView, so bus events stop reaching this activity once
        // it is destroyed.
        eventBus.unregister(this);
        super.onDestroy();
    }

}
