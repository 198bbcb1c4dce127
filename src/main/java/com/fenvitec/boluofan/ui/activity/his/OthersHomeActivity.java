/*
 * Shows another user's home page: a pull-to-zoom list whose header carries the profile, the follow
 * and fan counts and a row of favourited works, with that user's feed below. initData sends three
 * independent requests for the profile, the follow state and the feed. The profile callback stores
 * mUser and only then builds the favourites row, and the callbacks switch the progress layout
 * between main, error and no-data. Follow changes and uploads are synchronised through EventBus:
 * focusState posts events, and the onEvent methods react to them and to upload results. Scrolling
 * the header moves the background image and fades the toolbar in, and that same opacity decides
 * how the follow button is drawn.
 */
package com.fenvitec.boluofan.ui.activity.his;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newadapter.my.UserHomeFeedAdapter;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.newmodel.FocusStateModel;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.newmodel.UserModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.UploadHandler;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.PictureCodeUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UploadUtil;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.my.FansActivity;
import com.fenvitec.boluofan.ui.activity.my.FocusActivity;
import com.fenvitec.boluofan.ui.activity.my.ZoomAvatarActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity itself is the click listener for the header views wired in initEvent, and onClick
 * dispatches on the view id.
 */
public class OthersHomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = OthersHomeActivity.class.getSimpleName();

    /**
     * Both are strings. DEFALUT_UNIQUEID is the id argument of the first feed request, and
     * DEFALUT_COUNT is what a count shows when it is absent, zero or negative.
     */
    private static final String DEFALUT_UNIQUEID = "0";
    private static final String DEFALUT_COUNT = "0";

    /**
     * Request codes for the camera and album pickers. onActivityResult routes on them alongside
     * Crop.REQUEST_CROP, so they must stay distinct from that code.
     */
    private static final int CAMERA_CODE = 1;
    private static final int ALBUM_CODE = 2;

	/**
	 * Compared with the type field of UserEvent.BgImgEvent and UserEvent.EditInfoEvent; those
	 * handlers ignore any other type value.
	 */
	private static final int OPERATION_SUCCESS = 1;
	private static final int OPERATION_FAILURE = 2;

	@InjectView(R.id.user_head_iv)
	CircleImageView userHeadIv;//头像
	@InjectView(R.id.nick_name_tv)
	TextView nickNameTv;//昵称
	@InjectView(R.id.signature_tv)
	TextView signatureTv;//签名
	@InjectView(R.id.fans_new_fans_red_dot)
	TextView fansNumTv;//粉丝
	@InjectView(R.id.fans_title)
	TextView fansTitleTv;//粉丝标题
	@InjectView(R.id.fans_rl)
	RelativeLayout fansRl;//粉丝点击效果
	//关注
	@InjectView(R.id.focus_num_tv)
	TextView focusNumTv;//关注的数量
	@InjectView(R.id.focus_title)
	TextView focusTitleTv;//关注标题
	@InjectView(R.id.focus_rl)
	RelativeLayout focusRl;//关注点击效果
	/**
	 * The same view is also handed to UserHomeFeedAdapter.
	 */
	@InjectView(R.id.feed_set_first)
	ImageView feedSetFirst;//回到顶部
	/**
	 * Switches between the main, error and no-data states; toMain, toError and toNoData wrap it
	 * with a null check.
	 */
	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout mJoyProgressLayout;
	@InjectView(R.id.zoom_listview)
	PullToZoomListViewEx zoomListview;
	@InjectView(R.id.fans_and_focus)
	RelativeLayout actionButtonRl;
	@InjectView(R.id.zoom_iv)
	ImageView zoomIv;
	@InjectView(R.id.user_mark_top_iv)
	ImageView userMarkTopIv;
	@InjectView(R.id.user_mark_bottom_iv)
	ImageView userMarkBottomIv;
	@InjectView(R.id.img_focus)
	View mImgFocus;
	/**
	 * Whether the viewer follows this user. It is set from the status request, the follow and
	 * unfollow replies and ChangedFocusState events. focusState reads it to pick the request, and
	 * setMenuItem reads it to pick the drawable.
	 */
	private boolean isFocus;
	@InjectView(R.id.layout_focus)
	View mLayoutFocus;
	private UserHomeFeedAdapter adapter;
	private String userId;
	private User mUser;
	/**
	 * Window y of actionButtonRl with the header unscrolled. translateImageView measures scroll
	 * offsets from it, and 0 means it is not known yet.
	 */
	private int currentTopY = 0;
	/**
	 * These header views are found in initContentHeader rather than injected, because they live in
	 * the list header inflated at run time.
	 */
	private TextView hisBoluoTv;
	private LinearLayout hisCollectionLl;
	private MaterialRippleLayout hisCollectRapple;
	// 他的收藏
	private LinearLayout hisCollectList;
	private ImageView hisColectMore;
	private TextView hisColectTitle;

	private EventBus eventBus = EventBus.getDefault();
	/**
	 * Mirror of the favourites currently shown; it is cleared and refilled each time the request
	 * succeeds with data.
	 */
	private List<MineOpsModel> favoritesCombineData = new ArrayList<MineOpsModel>();
	/**
	 * Sent to HisCollectionActivity as SHOW_FAVORITE. It becomes false once the favourites request
	 * returns no items, and nothing here sets it back to true.
	 */
	private boolean isShowHisCollection = true;
	// 半透明
	private ColorDrawable titleBarBg;
	// 透明程度
	private double menuAlpha = 0;

	/**
	 * Camera output path built by initFilePath and read back in onActivityResult, so it has to
	 * hold its value between launching the camera and getting the result.
	 */
	private String filePath;
	private ProgressDialog progress;
	/**
	 * Key of the last image handed to the uploader. The BgImgEvent and EditInfoEvent handlers
	 * reuse it to build the new image URL.
	 */
	private String imgKey;
	/**
	 * addViewToLinear sizes each item from these two values. initHisCollectHistory sets them
	 * before sending the request whose callback adds the items.
	 */
	private int mItemSpace = 0;
	private int mItemWidth = 0;

	@Override
	public int getContentView() {
		return R.layout.activity_others_home;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();

		// Runs only when the base class set up a toolbar. The back arrow starts in its expanded
		// variant, and setComponentsStatus swaps it as the bar fades in.
		if (toolbar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(getResources().getDrawable(
					R.drawable.ic_back_expand));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/**
	 * isFocus chooses between the followed and not-followed background selectors; isSelect chooses
	 * which state of that selector is shown.
	 */
	private void setFocusViewState(boolean isFocus, boolean isSelect) {
		if (isFocus) {
			ViewCompat.setBackground(mImgFocus, getResources().getDrawable(R.drawable.selector_others_home_after_focus));
		} else {
			ViewCompat.setBackground(mImgFocus, getResources().getDrawable(R.drawable.selector_others_home_before_focus));
		}
		mImgFocus.setSelected(isSelect);
	}

	@Override
	protected void setMenuItem(Menu menu) {
		super.setMenuItem(menu);
		// The button is drawn selected once the toolbar is mostly opaque, so each pairing of
		// follow state and opacity gets its own look. For example, menuAlpha 255 with isFocus
		// false calls setFocusViewState(false, true). Every change to isFocus or menuAlpha
		// elsewhere is followed by invalidateOptionsMenu.
		if (menuAlpha > 200) {

			if (isFocus) {
				this.setFocusViewState(true, true);
			} else {
				this.setFocusViewState(false, true);
			}
		} else {
			if (isFocus) {
				this.setFocusViewState(true, false);
			} else {
				this.setFocusViewState(false, false);
			}
		}
	}

	@Override
	protected void onMenuItemClick(MenuItem item) {
		super.onMenuItemClick(item);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Registered first so the onEvent handlers are live before any request goes out; onDestroy
		// unregisters.
		eventBus.register(this);
		// The USER_ID extra names whose page this is. Every request and event filter here uses it.
		userId = getIntent().getStringExtra("USER_ID");
		setHeaderHeight();
		this.initContentHeader();// 加载headerview
		if (toolbar != null) {
			// mutate gives this toolbar its own drawable state, so setting alpha here and in
			// setComponentsStatus does not change other views that share the drawable.
			titleBarBg = (ColorDrawable) toolbar.getBackground();
			if (titleBarBg != null) {
				titleBarBg = (ColorDrawable) titleBarBg.mutate();
				titleBarBg.setAlpha(0);
			}
		}

		// Reads the window top of the follow/fans row as the scroll baseline. If layout has not
		// happened yet this can be 0, and translateImageView then adopts its first non-zero
		// reading instead.
		Rect rectF = new Rect();
		actionButtonRl.getGlobalVisibleRect(rectF);

		currentTopY = rectF.top;
		setShadow();
	}

	private void setHeaderHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int mScreenHeight = displayMetrics.heightPixels; // 屏幕高度（像素）
		int mScreenWidth = displayMetrics.widthPixels;// 屏幕宽度
		// The header is screen-wide and 0.8611111 times as tall as it is wide; a 720 px wide
		// screen gives a 620 px high header.
		AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(
				mScreenWidth, (int) (0.8611111f * mScreenWidth));
		zoomListview.setHeaderLayoutParams(headerLayoutParams);
	}

	private static final float TEXT_SHADOW_RADIUS = 10; // 字体阴影效果半径
	private static final int TEXT_SHADOW_COLOR = 0xFF444444; // 字体阴影效果颜色

	/**
	 * Adds a centred shadow (offset 0, 0 and radius 10) to each text view drawn over the header
	 * image.
	 */
	private void setShadow() {
		nickNameTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0f, 0f,
				TEXT_SHADOW_COLOR);
		signatureTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0f, 0f,
				TEXT_SHADOW_COLOR);
		fansNumTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0f, 0f,
				TEXT_SHADOW_COLOR);
		focusNumTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0f, 0f,
				TEXT_SHADOW_COLOR);
		fansTitleTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0f, 0f,
				TEXT_SHADOW_COLOR);
		focusTitleTv.setShadowLayer(TEXT_SHADOW_RADIUS, 0f, 0f,
				TEXT_SHADOW_COLOR);
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {

		fansRl.setOnClickListener(this);
		focusRl.setOnClickListener(this);
		fansRl.setOnClickListener(this);
		focusRl.setOnClickListener(this);
		// isShowHisCollection is read at click time, so the screen receives false once the
		// favourites request has come back empty.
		hisCollectRapple.setOnClickListener(new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {

				Intent intent = new Intent(getContext(),
						HisCollectionActivity.class);
				intent.putExtra("USER_ID", userId);
				intent.putExtra("SHOW_FAVORITE", isShowHisCollection);
				startActivityForResult(intent, 101);

				MobclickAgent.onEvent(getContext(), "personal_collect");
			}
		});
		zoomIv.setOnClickListener(this);
		userHeadIv.setOnClickListener(this);
		feedSetFirst.setOnClickListener(this);
		// Tapping the error view repeats all three initial requests.
		mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {
				loadData();
			}
		});

		mLayoutFocus.setOnClickListener(new OnDelayedClickListener(500) {
			@Override
			public void onDelayClick(View v) {
				focusState();
				MobclickAgent.onEvent(getContext(), "Personal_AddAttention");
			}
		});

		// Fetches the upload token up front and stores it in ConstantValue.ConfigInfo.QINIUKEY,
		// which handleCrop later passes to the uploader.
		getToken();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		loadData();
	}

	/**
	 * The three requests run independently, and each callback updates its own part of the page.
	 * The catch only covers exceptions thrown while sending, not failures reported later in
	 * callbacks.
	 */
	private void loadData() {
		try {
			initHead();// 获取用户信息
			initFocusState();// 获取关注状态
			initUserFeed();// 获取用户动态
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feed_set_first:
				zoomListview.getPullRootView().smoothScrollToPosition(0);
				break;
			case R.id.user_head_iv:
				MobclickAgent.onEvent(getContext(), "Personal_HeadPicture");
				zoomAvatar(v);
				break;
			case R.id.fans_rl:
				// Both count boxes open their list screens through setIntent, which passes this
				// page's userId as USER_ID.
				setIntent(getContext(), FansActivity.class);

				MobclickAgent.onEvent(getContext(), "personal_fans");
				break;
			case R.id.focus_rl:
				setIntent(getContext(), FocusActivity.class);

				MobclickAgent.onEvent(getContext(), "Personal_attention");
				break;

			case R.id.zoom_iv:
				// 更换背景图
				changeUserHead("修改背景图");
				break;
		}
	}


	private void initHisCollectHistory() {

		// Must run after mUser is set, which is why initHead calls it from its success callback.
		// If the user hides favourites, the whole section is removed and no request is sent.
		if (!mUser.showFavorite) {
			hisCollectionLl.setVisibility(View.GONE);
			return;
		} else {
			// Four items and five gaps fill the width. A 720 px screen with a 16 px space gives
			// (720 - 80) / 4 = 160 px items.
			mItemSpace = mContext.getResources().getDimensionPixelSize(R.dimen.his_collect_space);
			mItemWidth = (ConstantValue.SystemInfo.SCREENWIDTH - mItemSpace * 5) / 4;
			int coverWidth = (ConstantValue.SystemInfo.SCREENWIDTH - DisplayUtil.dip2px(50)) / 4;

			int realHegith = (int) SystemUtil.getHeight(coverWidth,
					DisplayUtil.dip2px(77.5f), DisplayUtil.dip2px(97));
			int coverRealHeight = realHegith + DisplayUtil.dip2px(40);

			LinearLayout.LayoutParams layout_likes_content_Lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1500);

			mApi.othersFavoritesCombine(true, userId,
					new NewSimpleJoyResponce<BannerModel>() {

						@Override
						public void onSuccess(BannerModel resultModel) {

							// An empty or missing list hides the row and shows count 0. It returns
							// before removeAllViews, so views from an earlier load stay inside the
							// hidden row.
							if (resultModel.datas == null
									|| resultModel.datas.isEmpty()) {
								isShowHisCollection = false;
								hisCollectList.setVisibility(View.GONE);
								setCollectCount(DEFALUT_COUNT);
								return;
							} else {
								hisCollectList.setVisibility(View.VISIBLE);
								setCollectCount(String.valueOf(resultModel.count));
							}
							// Clearing both first keeps a repeated load from appending a second
							// copy of each item.
							hisCollectList.removeAllViews();
							favoritesCombineData.clear();
							int size = resultModel.datas.size();
							for (int i = 0; i < size; i++) {

								MineOpsModel ops = new MineOpsModel();
								OpsBanner item = resultModel.datas.get(i);

								ops.coverKey = item.coverKey;
								ops.opsId = item.opsId;
								ops.opsType = item.opsType;
								ops.title = item.title;
								ops.updateTime = item.updateTime;
								ops.unRead = item.unread;

								favoritesCombineData.add(ops);
								boolean isLastLine = (i == size - 1) ? true
										: false;

								addViewToLinear(hisCollectList, ops,
										"mine_collect", isLastLine);
							}
							// Sizes the row from its first item once all the items are in.
							calCollectLayoutSize();
						}

						@Override
						public void onError(JoyBaseException errorException,
											 BannerModel errorModel) {
							// Code 1016 and every other failure end the same way: the row is
							// hidden and the count reads 0.
							if (errorModel != null
									&& 1016 == errorModel.code) {
								hisCollectList.setVisibility(View.GONE);
								setCollectCount(DEFALUT_COUNT);
							} else {
								hisCollectList.setVisibility(View.GONE);
								setCollectCount(DEFALUT_COUNT);
							}
						}

						@Override
						public boolean onFinish(NewNetworkTask task) {
							Log.e(TAG, "othersFavoritesCombine:onFinish");
							return checkContext(super.onFinish(task));
						}
					});

		}

	}

	/**
	 * @Description:根据第一个item的实际高度来设置整个布局的高度
	 */
	private void calCollectLayoutSize() {
		// Leaves the height unchanged when the row is empty or the first item lacks layout_cover
		// or title_tv. The first item stands in for all of them.
		if (hisCollectList.getChildCount() >= 1) {
			View itemView = hisCollectList.getChildAt(0);
			if (itemView != null) {
				//封面布局
				final ViewGroup layoutCover = (ViewGroup) itemView.findViewById(R.id.layout_cover);
				if (layoutCover != null) {
					//标题
					final View titleView = itemView.findViewById(R.id.title_tv);
					if (titleView != null) {
						//容器的上下补丁
						final int parentPaddingTop = hisCollectList.getPaddingTop();
						final int parentPaddingBottom = hisCollectList.getPaddingBottom();
						// The cast expects title_tv's parent to give it margin-capable layout
						// params. Paddings and margins are read now because they do not depend on
						// layout.
						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
						final int titleMarginTop = layoutParams.topMargin;
						final int titleMarginBottom = layoutParams.bottomMargin;
						// Heights are read in a posted runnable because the items were just added
						// and have not been laid out yet; read immediately they would be 0.
						// Example: cover 226 + title 40 + margins 8 and 4 + paddings 10 and 10
						// gives a 298 px row.
						hisCollectList.post(new Runnable() {
							@Override
							public void run() {
								int parentLayoutHeight = layoutCover.getHeight()
										+ titleMarginBottom
										+ titleMarginTop
										+ titleView.getHeight()
										+ parentPaddingBottom
										+ parentPaddingTop
										+ 0;

								ViewGroup.LayoutParams param = hisCollectList.getLayoutParams();
								param.height = parentLayoutHeight;
								hisCollectList.setLayoutParams(param);
							}
						});
					}
				}
			}
		}
	}

	private void addViewToLinear(LinearLayout linearLayout,
			final MineOpsModel opsModel, String mineOpsType, boolean isLastItem) {
		// Inflated without a parent, so its root layout attributes are not applied until it is
		// added below.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_his_collect, null);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.titleTv.setText(opsModel.title);
		// Only novel, cartoon and drama items get a type label and a click target. Any other
		// opsType keeps the layout's default label and does nothing when tapped.
		if (ConstantKey.ModuleType.NOVEL.toString().equals(opsModel.opsType)) {
			viewHolder.novelDescTv.setVisibility(View.VISIBLE);
			viewHolder.novelDescTv.setText(getString(R.string.novel));

			viewHolder.rippleLayout
					.setOnClickListener(new OnDelayedClickListener() {
						@Override
						public void onDelayClick(View view) {
							Intent intent = new Intent(getContext(),
									NovelDetailActivity.class);
							intent.putExtra("NOVEL_ID", opsModel.opsId);

							// The unread extra is added only when true, so for read items the
							// detail screen finds it absent rather than false.
							if (opsModel.unRead) {
								intent.putExtra("unread_state", true);
							}
							startActivity(intent);

							MobclickAgent.onEvent(getContext(), "personal_fourpicture");
						}
					});
		} else if (ConstantKey.ModuleType.CARTOON.toString().equals(opsModel.opsType)) {
			viewHolder.novelDescTv.setVisibility(View.VISIBLE);
			viewHolder.novelDescTv.setText(getString(R.string.cartoon));
			viewHolder.rippleLayout
					.setOnClickListener(new OnDelayedClickListener() {
						@Override
						public void onDelayClick(View view) {
							if (getContext() != null) {

								Intent intent = new Intent(getContext(),
										ComicDetailActivity.class);
								intent.putExtra("book_bookId", opsModel.opsId);
								intent.putExtra("book_bookName", opsModel.title);
								if (opsModel.unRead) {
									intent.putExtra("unread_state", true);
								}
								startActivity(intent);

								MobclickAgent.onEvent(getContext(), "personal_fourpicture");
							}
						}
					});
		} else if (ConstantKey.ModuleType.DRAMA.toString().equals(opsModel.opsType)) {
			viewHolder.novelDescTv.setVisibility(View.VISIBLE);
			viewHolder.novelDescTv.setText(getString(R.string.title_radio));

			viewHolder.rippleLayout
					.setOnClickListener(new OnDelayedClickListener() {
						@Override
						public void onDelayClick(View view) {
							if (getContext() != null) {
								Intent intent = new Intent(getContext(),
										RadioDetailActivity.class);
								intent.putExtra("DRAMA_ID", opsModel.opsId);
								startActivity(intent);
							}
						}
					});
		}

		viewHolder.parentLayout.setTag(opsModel.opsId);
		//加载封面
		String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL
				+ opsModel.coverKey, mItemWidth);
		netWorkHelper.display(url, viewHolder.coverIv);

		linearLayout.addView(view);

		// Each item's slot is the item width plus one space, for example 160 + 16 = 176 px.
		ViewGroup.LayoutParams lp = viewHolder.parentLayout.getLayoutParams();
		int w = mItemWidth + mItemSpace;
		lp.width = w;
		viewHolder.parentLayout.setLayoutParams(lp);
		GZUtils.scaleViewHeight(1.4106667f, viewHolder.layoutCover, mItemWidth);
	}

	/**
	 * Holds one item's views. The constructor fills the annotated fields through ButterKnife, so
	 * every id must exist in item_his_collect.
	 */
	static class ViewHolder {
		@InjectView(R.id.cover_iv)
		ImageView coverIv;
		@InjectView(R.id.title_tv)
		TextView titleTv;
		@InjectView(R.id.ripple_layout)
		MaterialRippleLayout rippleLayout;
		@InjectView(R.id.parent_layout)
		RelativeLayout parentLayout;
		@InjectView(R.id.his_collect_novel_desc_tv)
		TextView novelDescTv;
		@InjectView(R.id.layout_cover)
		ViewGroup layoutCover;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Local copy of each favourite's fields from OpsBanner. It is kept in favoritesCombineData and
	 * captured by that item's click listener.
	 */
	private static class MineOpsModel {
		public String coverKey;
		public String opsId;
		public String opsType;
		public String title;
		public String updateTime;
		public DownLoadModelInfo downLoadModelInfo;
		public boolean unRead;
	}


	/**
	 * 点击头像，放大
	 */
	@TargetApi(16)
	private void zoomAvatar(View v) {
		try {
			// On Jelly Bean and later, the zoom screen opens with a scale-up animation from a
			// bitmap of the avatar. setPressed(false) and refreshDrawableState come before
			// getDrawingCache so the bitmap does not show the pressed state, and the cache is
			// switched off after the launch.
			if (VersionUtils.hasJellyBean()) {
				v.setDrawingCacheEnabled(true);
				// Create a static [if there is an existing one] bitmap that
				// represents the current contents of the cache.
				v.setPressed(false);
				v.refreshDrawableState();
				Bitmap bm = v.getDrawingCache();
				ActivityOptions opts = ActivityOptions.makeThumbnailScaleUpAnimation(
						v, bm, 0, 0);

				Intent intent = new Intent(getContext(),
						ZoomAvatarActivity.class);
				// Without a loaded profile, the zoom screen gets no avatar extra.
				if (mUser != null) {
					intent.putExtra("avatar", mUser.profileUrl);
				}
				getContext().startActivity(intent, opts.toBundle());
				v.setDrawingCacheEnabled(false);
			} else {
				Intent intent = new Intent();
				if (mUser != null) {
					intent.putExtra("avatar", mUser.profileUrl);
				}
				intent.setClass(getContext(), ZoomAvatarActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击关注，取消关注
	 */
	private void focusState() {
		// Does nothing when no user is signed in; otherwise isFocus picks unfollow or follow. A
		// failed or non-OK reply leaves isFocus as it was.
		if (ConstantValue.UserInfos.isLogged(getContext())) {
			if (isFocus) {
				mApi.cancelFocus(userId, ConstantValue.UserInfos.getUserId(),
						new NewSimpleJoyResponce<BaseCodeModel>() {

							@Override
							public void onSuccess(BaseCodeModel newBaseModel) {
								if (newBaseModel.code == HttpResponse.CODE_OK) {
									isFocus = false;
									invalidateOptionsMenu();
									// This activity also handles RefreshUserHomeData, so its
									// counts are fetched again. ChangedFocusState likewise returns
									// to onEvent here as well as reaching any other registered
									// screens.
									EventBus.getDefault().post(
											new FocusEvent.RefreshUserHomeData());
									// 刷新关注列表
									EventBus.getDefault().post(new FocusEvent.RefreshFocusList());
									if (mUser != null) {
										EventBus.getDefault().post(
												new FocusEvent.ChangedFocusState(mUser.userId,
														false));
									}
								}
							}

							@Override
							public boolean onFinish(NewNetworkTask task) {
								return checkContext(super.onFinish(task));
							}
						});

			} else {
				mApi.addFocus(userId,
						ConstantValue.UserInfos.getUserId(),
						new NewSimpleJoyResponce<BaseCodeModel>() {
							@Override
							public void onSuccess(
									BaseCodeModel newBaseModel) {
								// Follow accepts code 6003 as a success as well as OK; unfollow
								// accepts only OK.
								if (((newBaseModel.code == HttpResponse.CODE_OK)
										|| (newBaseModel.code == 6003))) {
									isFocus = true;
									invalidateOptionsMenu();
									EventBus.getDefault().post(
											new FocusEvent.RefreshUserHomeData());
									EventBus.getDefault().post(new FocusEvent.RefreshFocusList());
									if (mUser != null) {
										EventBus.getDefault().post(
												new FocusEvent.ChangedFocusState(mUser.userId,
														true));
									}
								}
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
	 * Skips the launch when context is null; the started screen receives this page's userId as
	 * USER_ID.
	 */
	private void setIntent(Context context, Class<?> cls) {
		if (context != null) {
			Intent intent = new Intent(context, cls);
			intent.putExtra("USER_ID", userId);
			context.startActivity(intent);
		}
	}

	/**
	 * 初始化头像数据
	 */
	public void initHead() {

		mApi.getUserHomePage(userId, new NewSimpleJoyResponce<UserModel>() {

			@Override
			public void onSuccess(UserModel results) {
				// Needs both an OK code and a non-null user; otherwise the progress layout keeps
				// its current state. mUser is set before initHisCollectHistory, which reads
				// showFavorite from it.
				if (HttpResponse.CODE_OK == results.code && results.user != null) {
					mUser = results.user;
					OthersHomeActivity.this.setUserInfo(results.user);
					initHisCollectHistory();

					OthersHomeActivity.this.toMain();
				}
			}

			@Override
			public void onError(JoyBaseException errorException,
								UserModel errorModel) {
				super.onError(errorException, errorModel);
				toError();
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return checkContext(super.onFinish(task));
			}
		});
	}

	/**
	 * 在用户页面点击取消关注/关注时，使“关注列表”的状态同步
	 * @param event
     */
	public void onEvent(FocusEvent.ChangedFocusState event) {
		// Applies only to events about this page's user, and both ids must be non-empty. The
		// adapter is told as well, so feed items show the new follow state.
		if (!TextUtils.isEmpty(event.userId) && !TextUtils.isEmpty(userId)
				&& event.userId.equals(userId)) {
			this.isFocus = event.isFocus;
			//刷新menuItem
			invalidateOptionsMenu();
			adapter.setFocusByUserId(event);

		}
	}

	/**
	 * 获取关注状态
	 */
	public void initFocusState() {
		mApi.getFocusStatus(userId,
				ConstantValue.UserInfos.getUserId(),
				new NewSimpleJoyResponce<FocusStateModel>() {
					@Override
					public void onSuccess(
							FocusStateModel focusStateModel) {
						if (HttpResponse.CODE_OK == focusStateModel.code) {
							// Either value leads to a menu refresh, so setMenuItem redraws the
							// follow button.
							isFocus = focusStateModel.data;
							if (focusStateModel.data) {
								invalidateOptionsMenu();
							} else {
								invalidateOptionsMenu();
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
	 * Requests this user's feed as seen by the signed-in user, passing DEFALUT_UNIQUEID as the
	 * starting id.
	 */
	public void initUserFeed() {
		mApi.getUserFeedList(userId, ConstantValue.UserInfos.getUserId(),
				DEFALUT_UNIQUEID, new NewSimpleJoyResponce<FeedListModel>() {
					@Override
					public void onSuccess(FeedListModel response) {
						if (response.datas != null) {
							// The first success creates the adapter, and later ones reuse it via
							// resetFirst. An empty list then swaps in FeedEmptyAdapter; a null
							// list shows the no-data state instead.
							if (adapter == null) {
								adapter = new UserHomeFeedAdapter(
										getContext(), response.datas,
										R.layout.item_home_feed,
										R.layout.item_loading,
										feedSetFirst, userId);
								zoomListview.setAdapter(adapter);
							} else {
								adapter.resetFirst(response.datas);
								zoomListview.setAdapter(adapter);
							}

							if (response.datas.size() <= 0) {
								zoomListview.setAdapter(new FeedEmptyAdapter());
							}
							toMain();
						} else {
							toNoData();
						}
					}

					@Override
					public void onError(JoyBaseException errorException,
										FeedListModel errorModel) {
						OthersHomeActivity.this.toError();
					}

					@Override
					public boolean onFinish(NewNetworkTask task) {
						return checkContext(super.onFinish(task));
					}
				});
	}

	private class FeedEmptyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Always one row, the placeholder. getView inflates a fresh view on each call and
			// ignores convertView.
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
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.include_nodata_layout_feed, null);
			return view;
		}
	}

	private void setFeedCount(String count) {

		String hisBoluo = getString(R.string.home_his_boluo);
		// Counts arrive as strings: "12" shows as 12, while empty, "0" or "-3" show 0. The result
		// goes through Html.fromHtml, so the resource text can carry markup around the number.
		if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 0) {

			hisBoluoTv.setText(Html.fromHtml(String.format(hisBoluo, count)));
		} else {
			hisBoluoTv.setText(Html.fromHtml(String.format(hisBoluo, DEFALUT_COUNT)));
		}
	}

	private void setCollectCount(String count) {
		String myBoluo = getContext().getResources().getString(
				R.string.home_his_collect);
		// Unlike setFeedCount, this inserts the count as given, without parsing it.
		hisColectTitle.setText(Html.fromHtml(String.format(myBoluo, count)));

	}

	private void initContentHeader() {

		// Inflated without a parent and added as a list header. The fields found here back the
		// favourites row and the feed count, so this must run before anything touches them.
		View contentHeaderView = LayoutInflater.from(getContext()).inflate(
				R.layout.others_home_content_view, null);
		hisCollectRapple = (MaterialRippleLayout) contentHeaderView
				.findViewById(R.id.others_home_his_collect_rapple);
		hisColectTitle = (TextView) contentHeaderView
				.findViewById(R.id.others_home_his_collect_tv);
		hisColectMore = (ImageView) contentHeaderView
				.findViewById(R.id.others_home_his_collect_more);
		hisCollectList = (LinearLayout) contentHeaderView
				.findViewById(R.id.others_home_his_collect_list);
		hisBoluoTv = (TextView) contentHeaderView
				.findViewById(R.id.others_home_his_boluo_tv);
		hisCollectionLl = (LinearLayout) contentHeaderView
				.findViewById(R.id.ll_others_home_collection);
		zoomListview.getPullRootView().addHeaderView(contentHeaderView);
	}

	private void setUserInfo(User userInfo) {

		refreshCount(userInfo);
		nickNameTv.setText(StringUtils.formatNull(userInfo.nickName));
		// Without an identity badge, the top mark is hidden and the sex icon moves to the bottom
		// slot. With one, the sex icon goes on top and the badge below.
		if (TextUtils.isEmpty(userInfo.signType)) {
			userMarkTopIv.setVisibility(View.GONE);
			UserIconLoadUtil.setUserSex46(userMarkBottomIv, userInfo.sex);
		} else {
			UserIconLoadUtil.setUserSex46(userMarkTopIv, userInfo.sex);
			UserIconLoadUtil.setUserIdentify(userMarkBottomIv, userInfo.signType);
		}

		if (!TextUtils.isEmpty(userInfo.signature)) {
			signatureTv.setText(userInfo.signature);
		} else {
			signatureTv.setText(getResources().getText(R.string.no_signature));
		}
		// A stored background key is loaded from the image base URL. Without one, a sex-specific
		// default is shown, and an unknown sex uses the middle image.
		if (!TextUtils.isEmpty(userInfo.backgroundPic)) {
			netWorkHelper.display(ConstantValue.ConfigInfo.IMAGEURL + userInfo.backgroundPic, zoomIv);
		} else {
			if (ConstantValue.SexType.MALE.toString().equals(userInfo.sex)) {
				zoomIv.setImageResource(R.drawable.bg_gong);
			} else if (ConstantValue.SexType.FEMALE.toString().equals(userInfo.sex)) {
				zoomIv.setImageResource(R.drawable.bg_shou);
			} else if (ConstantValue.SexType.MIDDLE.toString().equals(userInfo.sex)) {
				zoomIv.setImageResource(R.drawable.bg_middle);
			} else {
				zoomIv.setImageResource(R.drawable.bg_middle);
			}
		}

		netWorkHelper.display(userInfo.profileUrl, userHeadIv,
				DisplayImageOptionsBuilder.getAvataDisplayImageOptions());

	}

	/**
	 * Shared by setUserInfo and the RefreshUserHomeData handler, which updates only these counts.
	 */
	private void refreshCount(User userInfo) {
		this.setFeedCount(userInfo.feedCount);
		this.changeViewCount(userInfo.fansCount, fansNumTv);
		this.changeViewCount(userInfo.focusCount, focusNumTv);
	}

	private void translateImageView() {
		Rect rectLocal = new Rect();
		actionButtonRl.getLocalVisibleRect(rectLocal);
		// Works only while the top edge of actionButtonRl is not clipped (local top 0). Readings
		// below the baseline, as when pulling down to zoom, are skipped unless no baseline exists
		// yet.
		if ((rectLocal.top == 0)) {
			Rect rectF = new Rect();
			actionButtonRl.getGlobalVisibleRect(rectF);
			int scrollY = rectF.top;
			if ((scrollY != 0) && ((scrollY <= currentTopY) || currentTopY <= 0)) {
				if (currentTopY == 0) {
					currentTopY = scrollY;
				}
				// The offset becomes negative as the header moves up; a baseline of 600 and a
				// current top of 300 give -300.
				scrollY = scrollY - currentTopY;
				setComponentsStatus(scrollY, zoomIv);
			}
		}
	}

	private void setComponentsStatus(int scrollY, View view) {
		if (view.getVisibility() == View.VISIBLE) {
			// Uses integer division: the image moves down by a quarter of the scroll, for example
			// 75 px at scrollY -300, so it lags behind the header.
			view.setTranslationY(-scrollY / 4);
		}

		ColorDrawable background = (ColorDrawable) toolbar.getBackground();
		int padding = currentTopY;
		// The formula reduces to -scrollY / padding * 300. With a baseline of 600, scrollY -300
		// gives 150 and -500 gives 250, while -600 gives 300, which is capped to 255; anything
		// below 6 snaps to 0. translateImageView makes sure padding is non-zero before calling
		// this.
		double alpha = (1 - ((double) padding + scrollY) / padding) * 300;
		if (alpha < 6) {
			alpha = 0;
		}
		if (alpha > 255) {
			alpha = 255;
		}
		menuAlpha = alpha;
		background.setAlpha((int) alpha);
		// Refreshes the menu so setMenuItem sees the new menuAlpha.
		invalidateOptionsMenu();
		if (alpha > 200) {
			toolbar.setNavigationIcon(getResources().getDrawable(
					R.drawable.ic_back_collapse));
		} else {
			toolbar.setNavigationIcon(getResources().getDrawable(
					R.drawable.ic_back_expand));
		}

	}

	private void changeViewCount(String count, TextView view) {
		if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 0) {
			view.setText(count);
		} else {
			view.setText(DEFALUT_COUNT);
		}
	}

	/**
	 * 加载原始图片名
	 */
	private void initFilePath() {
		// When external storage is not mounted, this only shows a toast and returns, leaving
		// filePath unchanged. Otherwise the name is the current time as yyyyMMddHHmmss plus .jpg,
		// so two photos in the same second share one name.
		if (!Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			showShortToast("sd卡不可用");
			return;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String str = dateFormat.format(date);

		filePath = FileUtil.getCollectPicPath(str + ".jpg");

	}

	/**
	 * 更换背景图
	 */
	private void changeUserHead(String titleStr) {
		try {
			// Only the page owner gets the dialog. BGORHEAD_TYPE is a shared static that
			// handleCrop uses to build the key and hands to UploadHandler, so it is set before any
			// picker opens.
			if (ConstantValue.UserInfos.getUserId().equals(userId)) {
				ConstantKey.BGORHEAD_TYPE = "BG";

				View view = LayoutInflater.from(getContext()).inflate(
						R.layout.dialog_head_item, null);
				TextView title = (TextView) view.findViewById(R.id.tv_title);
				title.setText(titleStr);
				final TextView tvCamera = (TextView) view
						.findViewById(R.id.tv_camera);
				final TextView tvAlbum = (TextView) view
						.findViewById(R.id.tv_album);
				TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

				// Each option dismisses the dialog right after launching its picker.
				final AlertDialog dialog = AlertUtils.showAlert(getContext(), view, false);

				tvCamera.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initFilePath();
						Crop.pickImageCamera(getContext(), CAMERA_CODE, filePath);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				tvAlbum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Crop.pickImageAlbum(getContext(), ALBUM_CODE);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				tvCancel.setOnClickListener(new View.OnClickListener() {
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

	/**
	 * 原始图片回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and album results start a square crop. The crop result goes to handleCrop
		// whatever its resultCode, and handleCrop decides from there.
		switch (requestCode) {
			case CAMERA_CODE:
				if (resultCode == Activity.RESULT_OK) {
					try {
						//拿到返回的图片
						beginCrop(Uri.fromFile(NetWorkHelper.getInstance().getUpdateFileFromPath(filePath).file));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case ALBUM_CODE:
				if (resultCode == Activity.RESULT_OK) {
					try {
						// For the album, the picked image arrives as the Uri in data.
						beginCrop(data.getData());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case Crop.REQUEST_CROP:
				try {
					handleCrop(resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			default:
				break;
		}
	}

	/**
	 * 开始截图
	 */
	private void beginCrop(Uri source) {

		// Crop output is named after the current time, with no extension, in the collect picture
		// folder. asSquare fixes a 1:1 crop.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String str = dateFormat.format(date);

		//截图完成地址
		Uri destination = Uri.fromFile(new File(FileUtil
				.getCollectPicPath(str)));
		Crop.of(source, destination).asSquare().start(this);

	}

	/**
	 * 原始图片回调 拍照 截图 上传
	 *
	 * @param resultCode
	 * @param result
	 */
	private void handleCrop(int resultCode, Intent result) {
		// On success it checks that the cropped file exists, shows progress, and uploads under a
		// fresh key built from BGORHEAD_TYPE with the token from getToken. The progress dialog
		// stays up until an onEvent handler or onDestroy dismisses it.
		if (resultCode == Activity.RESULT_OK) {

			String resultPath = Crop.getOutput(result).getPath();
			//拿到截图回的的图片
			File file = NetWorkHelper.getInstance().getUpdateFileFromPath(resultPath).file;
			if (!file.exists()) {
				showShortToast("上传网络失败啦！");
				return;
			}
			showDialog("正在上传哦^.^!");

			//获取图片路径
			ConstantValue.bgOrHeadPath = file.getAbsolutePath();

			//设置文件key
			imgKey = PictureCodeUtil.generateHeadPic(ConstantKey.BGORHEAD_TYPE);

			UploadHandler handler = new UploadHandler(getContext(), imgKey, ConstantKey.BGORHEAD_TYPE);
			//上传图片
			UploadUtil.getInstance().upload(file, imgKey, ConstantValue.ConfigInfo.QINIUKEY, handler, null);
		} else if (resultCode == Crop.RESULT_ERROR) {

			showShortToast("上传网络失败啦！");
		}
	}

	private void dismissDialog() {
		if (null != progress && progress.isShowing()) {
			progress.dismiss();
		}
	}

	private void showDialog(String content) {
		// One dialog is created lazily and reused; only its message changes between shows.
		if (progress == null) {
			progress = new ProgressDialog(getContext());
			progress.setCanceledOnTouchOutside(false);
		}

		progress.setMessage(content);
		progress.show();
	}

	//=======================上传七牛 服务器========================================================

	/**
	 * 更换背景图
	 */
	public void onEvent(UserEvent.BgImgEvent change) {
		// Success saves imgKey as the home background and, on an OK reply, shows it from the image
		// base URL. The dialog closes whether that request succeeds or fails, and an upload
		// failure closes it directly.
		switch (change.type) {
			case OPERATION_SUCCESS://上传成功
				mApi.modifyHomeBgImg(imgKey, userId, new NewSimpleJoyResponce<BaseCodeModel>() {

					@Override
					public void onSuccess(BaseCodeModel baseCodeModel) {
						if (HttpResponse.CODE_OK == baseCodeModel.code) {
							OthersHomeActivity.this.netWorkHelper.display(
									ConstantValue.ConfigInfo.IMAGEURL + imgKey,
									OthersHomeActivity.this.zoomIv);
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
			case OPERATION_FAILURE://上传失败
				dismissDialog();
				break;
		}
	}


	/**
	 * 修改头像
	 *
	 * @param change
	 */
	public void onEvent(UserEvent.EditInfoEvent change) {
		// Acts only on a head picture this page uploaded itself; its background keys and other
		// screens' uploads are not this page's avatar.
		if (imgKey == null || !imgKey.startsWith(ConstantKey.EXTRA_HEAD)) {
			return;
		}

		// profileUrl is updated before the request so that editUserDetail sends the new avatar
		// with mUser.
		if (mUser != null) {
			mUser.profileUrl = ConstantValue.ConfigInfo.IMAGEURL + imgKey;
		}

		switch (change.type) {
			case OPERATION_SUCCESS://上传成功
				mApi.editUserDetail(mUser, new NewSimpleJoyResponce<BaseCodeModel>() {

					@Override
					public void onSuccess(BaseCodeModel response) {
						if (response.code == HttpResponse.CODE_OK) {
							// Type 3 matches neither case below, so receiving this repost sends no
							// further request.
							eventBus.post(new UserEvent.EditInfoEvent(3));
							netWorkHelper.display(
									ConstantValue.ConfigInfo.IMAGEURL + imgKey,
									userHeadIv);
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
			case OPERATION_FAILURE://上传失败
				dismissDialog();
				break;
		}
	}

	public void onEvent(FocusEvent.RefreshUserHomeData event) {
		// Unlike initHead, this ignores the response code and updates only mUser and the counts.
		mApi.getUserHomePage(userId, new NewSimpleJoyResponce<UserModel>() {

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return checkContext(super.onFinish(task));
			}

			@Override
			public void onSuccess(UserModel userModel) {
				if (userModel.user != null) {
					mUser = userModel.user;
					refreshCount(userModel.user);
				}
			}
		});
	}

	public void toMain() {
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

	private void getToken() {
		mApi.getUptoken(new NewSimpleJoyResponce<TokenModel>() {
			@Override
			public void onSuccess(TokenModel responceBean) {
				ConstantValue.ConfigInfo.QINIUKEY = responceBean.token;
			}
		});
	}

	/**
	 * Restores the toolbar background to full opacity. A missing toolbar, or a background that is
	 * not a ColorDrawable, ends in the catch.
	 */
	private void resetToolbarComponent() {
		try {
			ColorDrawable background = (ColorDrawable) toolbar.getBackground();
			background.setAlpha(255);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Applies the current scroll once on resume, then keeps it updated while the first row of
		// the list is visible.
		translateImageView();
		zoomListview.setOnZoomScrollListener(new PullToZoomListViewEx.OnZoomScrollListener() {
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0) {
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
		// The listener is removed on pause and added again on resume, so the scroll effects run
		// only while the page is in front.
		zoomListview.setOnZoomScrollListener(null);

		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters first so no event arrives during teardown, and closes the upload dialog so
		// it is not left showing over a destroyed activity.
		eventBus.unregister(this);
		dismissDialog();
		resetToolbarComponent();
		super.onDestroy();
	}
}
