/*
 * Runs the home content screen: it sizes the top banner, three area tiles and the tiled button
 * strip, then starts four requests (posters, newest and hot lists, combined banners, home zones).
 * Each callback records a three-state status flag and calls checkShowMain, which waits until no
 * flag is at its default and then shows either the main view or the error view. A connection-type
 * failure posts an event asking for cached data; the matching onEvent reads the database or shared
 * preferences and replays the same success handler with saving off, while fresh successes post an
 * event that writes the cache. Scrolling slides a search button in and out, and click listeners
 * open the related screens.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.CacheEvent;
import com.fenvitec.boluofan.event.HomeEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.model.MainCacheModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.ops.BannerCombine;
import com.fenvitec.boluofan.newbean.ops.HotCombine;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newbean.other.HomeZone;
import com.fenvitec.boluofan.newmodel.BannerCombineModel;
import com.fenvitec.boluofan.newmodel.HomeZoneModel;
import com.fenvitec.boluofan.newmodel.HotCombineModel;
import com.fenvitec.boluofan.newmodel.PostersModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicAreaActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.NewHotInfoActivity;
import com.fenvitec.boluofan.ui.activity.doujin.TongRenAreaActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelAreaActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.activity.search.SearchActivity;
import com.fenvitec.boluofan.ui.activity.setting.NeedBookActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.views.AdaptionSwipeRefreshLayput;
import com.fenvitec.boluofan.views.MyScrollView;
import com.fenvitec.boluofan.views.bannerMain.BannerMainBean;
import com.fenvitec.boluofan.views.bannerMain.BannerMainEnum;
import com.fenvitec.boluofan.views.bannerMain.BannerMainView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.exception.JoyNetworkException;
import com.fenvitec.joycommon.exception.JoyNoConnectionException;
import com.fenvitec.joycommon.exception.JoyRouterException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.listener.SimpleObserverLinstener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.view.ForegroundImageView;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends BaseFragment implements BannerMainView.OnItemListener {

	private static final String TAG = ContentFragment.class.getSimpleName();

	public static final String URI = "ContentFragment";

	/**
	 * Status values for each request: DEFAULT means no outcome yet, ERROE a failure or unusable
	 * reply, OK usable data; checkShowMain acts only when none of the four is DEFAULT.
	 */
	private static final int INTERFACE_DEFAULT = 0;

	private static final int INTERFACE_ERROE = 1;

	private static final int INTERFACE_OK = 2;


	/**
	 * True until the first switch to the main view, so the search button's first automatic
	 * slide-in happens only once.
	 */
	private boolean isFirstFlag = true;

	/**
	 * Nothing sets these back to DEFAULT, so on a refresh or reload the first request to finish
	 * re-runs checkShowMain against the other three's previous outcomes.
	 */
	private int bannerOk = INTERFACE_DEFAULT;

	private int newHotOk = INTERFACE_DEFAULT;

	private int postOk = INTERFACE_DEFAULT;

	private int homeZoneOk = INTERFACE_DEFAULT;


	@InjectView(R.id.banner_view)
	BannerView bannerView;

	@InjectView(R.id.cartoon_area_iv_ripple)
	MaterialRippleLayout cartoonAreaIvRipple;

	@InjectView(R.id.novel_area_iv_ripple)
	MaterialRippleLayout novelAreaIvRipple;

	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout joyProgressLayout;


	@InjectView(R.id.cartoon_area_iv)
	ForegroundImageView cartoonAreaIv;

	@InjectView(R.id.novel_area_iv)
	ForegroundImageView novelAreaIv;

	@InjectView(R.id.scrollview)
	MyScrollView myScrollView;


	@InjectView(R.id.refresh_layout)
	AdaptionSwipeRefreshLayput swipe_layout;

	@InjectView(R.id.home_search_imageview)
	FrameLayout homeSearchImageView;


	@InjectView(R.id.tongren_area_iv)
	ForegroundImageView doujinAreaIv;

	@InjectView(R.id.doujin_area_iv_ripple)
	MaterialRippleLayout doujinAreaIvRipple;


	@InjectView(R.id.banner_comic)
	BannerMainView bannerComic;

	@InjectView(R.id.banner_novel)
	BannerMainView bannerNovel;

	@InjectView(R.id.banner_special)
	BannerMainView bannerSpecial;

	@InjectView(R.id.banner_recommend)
	BannerMainView bannerRecommend;


	@InjectView(R.id.button_layout)
	LinearLayout buttonLayout;

	@InjectView(R.id.content_need_new_book)
	ImageView buttonHomeLeft;

	@InjectView(R.id.content_contribute_notice)
	ImageView buttonHomeRight;


	/**
	 * Tiled background built in initView through createRepeater and recycled in onDestroy.
	 */
	private Bitmap bgBitmap;

	/**
	 * Start time of the latest loadDataFromNet round; toMain and toLoadSuccess measure their 1800
	 * ms minimum from it. Refreshes from the swipe or the error view do not update it.
	 */
	private long oldTime;

	/**
	 * True while the search button is slid off screen; show and hide animate only when this
	 * changes, so repeated scroll events do not restart the animation.
	 */
	private boolean hiddenFlag;

	/**
	 * Minimum scroll change per event that toggles the search button.
	 */
	private static final int SCROLL_INTER = DisplayUtil.dip2px(4f);

	/**
	 * The bundle is attached with setArguments so the framework keeps it when the fragment is
	 * recreated.
	 */
	public static ContentFragment newInstance(Bundle bundle) {
		ContentFragment fanFragment = new ContentFragment();
		fanFragment.setArguments(bundle);
		return fanFragment;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_home_content;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Registration lets the onEvent methods below receive cache, network and reload events;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		android.view.ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
		if (layoutParams != null) {
			// Banner height follows the screen width by a fixed factor: a 1080 px wide screen
			// gives (int) 620.4 = 620 px.
			layoutParams.height = (int) (DisplayUtil.getScreenWidth(mContext) * 0.5744089f);
			bannerView.setLayoutParams(layoutParams);
		}

		// Three equal tile widths after subtracting two 5 dp gaps; if the screen is 1080 px and 5
		// dp is 15 px, each tile is (1080 - 30) / 3 = 350 px. The height comes from
		// SystemUtil.getHeight with that width and the 349 by 235 dp pair.
		int width = (ConstantValue.SystemInfo.SCREENWIDTH - (DisplayUtil.dip2px(5) * 2)) / 3;
		int height = (int) SystemUtil.getHeight(width, DisplayUtil.dip2px(349), DisplayUtil.dip2px(235));
		cartoonAreaIv.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		novelAreaIv.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		doujinAreaIv.setLayoutParams(new FrameLayout.LayoutParams(width, height));

		// createRepeater recycles the decoded tile itself and also stores its result in bgBitmap,
		// so this assignment sets the same bitmap again.
		bgBitmap = createRepeater(ConstantValue.SystemInfo.SCREENWIDTH, ConstantValue.SystemInfo.SCREENHEIGHT, BitmapFactory.decodeResource(getResources(), R.drawable.bg_ripple));
		if (bgBitmap != null) {
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				buttonLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap));
			} else {
				buttonLayout.setBackground(new BitmapDrawable(getResources(), bgBitmap));
			}
		}

		initSearchImageView();

		swipe_layout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
	}

	private void initSearchImageView() {
		// Starts shifted 48 dp to the right and marked hidden, so the first showSearchImageView
		// animates it in to 0.
		homeSearchImageView.setTranslationX(DisplayUtil.dip2px(48));
		homeSearchImageView.setOnClickListener(delayedListener);
		hiddenFlag = true;
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
		// All clickable views share delayedListener, which picks the target screen from the
		// clicked view's id.
		cartoonAreaIvRipple.setOnClickListener(delayedListener);
		novelAreaIvRipple.setOnClickListener(delayedListener);
		doujinAreaIvRipple.setOnClickListener(delayedListener);

		buttonHomeLeft.setOnClickListener(delayedListener);
		buttonHomeRight.setOnClickListener(delayedListener);


		// SwipeLayout
		swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull reruns all four requests; the spinner is stopped from initNewestHot's
				// onFinish through toLoadSuccess.
				initPoster();
				initNewestHot();
				initBannerCombine();
				initHomeZone();
			}
		});

		// Progress loading-error click event
		joyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {
				// Retrying from the error view reruns all four requests; the no-data retry below
				// reruns only three, leaving homeZoneOk at its previous value.
				initPoster();
				initNewestHot();
				initBannerCombine();
				initHomeZone();
			}
		});
		joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {
				initPoster();
				initNewestHot();
				initBannerCombine();
			}
		});

		// banner item click event
		bannerNovel.setOnItemListener(this);
		bannerComic.setOnItemListener(this);
		bannerSpecial.setOnItemListener(this);
		bannerRecommend.setOnItemListener(this);


		// scrollView scroll event
		myScrollView.setScrollViewListener(new SimpleObserverLinstener() {
			@Override
			public void onScroll(int scrollY, int oldY) {
				super.onScroll(scrollY, oldY);
				// A negative difference means scrolling up: moving from 520 to 500 gives -20,
				// which shows the button if that is at least SCROLL_INTER; smaller moves in either
				// direction leave it as it is.
				int inter = scrollY - oldY;
				if (inter <= -SCROLL_INTER) {
					showSearchImageView();
				} else if (inter >= SCROLL_INTER) {
					hideSearchImageView();
				}
			}

			@Override
			public void scrollBottom() {
				super.scrollBottom();
				// Reaching either end always brings the button back into view.
				showSearchImageView();
			}

			@Override
			public void scrollTop() {
				super.scrollTop();
				showSearchImageView();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The first load starts here; network-return and reload events repeat the same round.
		loadDataFromNet();
	}

	/**
	 * Read the data from the network
	 */
	private void loadDataFromNet() {
		// Stamped before the requests, so the minimum loading time counts from the start of this
		// round.
		oldTime = System.currentTimeMillis();
		initBannerCombine();
		initPoster();
		initNewestHot();
		initHomeZone();
	}

	private void initPoster() {
		// A connection, network or router failure asks for the cached posters instead of marking
		// an error; any other failure sets postOk to ERROE and re-checks.
		mApi.getOpsPosters(ConstantKey.ModuleType.OPS.toString(), new NewSimpleJoyResponce<PostersModel>() {
			@Override
			public void onSuccess(PostersModel responseModel) {
				onOpsPosterSuccess(responseModel, true);
			}

			@Override
			public void onError(JoyBaseException errorException, PostersModel errorModel) {
				if ((errorException instanceof JoyNoConnectionException) || (errorException instanceof JoyNetworkException) || (errorException instanceof JoyRouterException)) {
					EventBus.getDefault().post(new CacheEvent.MainGetCacheEvent("OPSPOSTER"));
				} else {
					postOk = INTERFACE_ERROE;
					checkShowMain();
				}
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return checkContext(super.onFinish(task));
			}

		});
	}

	/**
	 * Rendering the view
	 *
	 * @param responceModel     Interface data
	 * @param needSaveDataFlag Whether to save the data
	 */
	private void onOpsPosterSuccess(PostersModel responceModel, boolean needSaveDataFlag) {
		try {
			// Assumes failure first; only a CODE_OK reply with at least one poster upgrades to OK,
			// so an empty list still ends in the error view.
			postOk = INTERFACE_ERROE;
			if (HttpResponse.CODE_OK == responceModel.code) {
				if (responceModel.datas != null && responceModel.datas.size() > 0) {
					final int size = responceModel.datas.size();
					postOk = INTERFACE_OK;
					List<BannerAdapterBean> list = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						OpsPosters opsPosters = responceModel.datas.get(i);
						// The image URL is the configured image prefix followed by the poster's
						// coverKey.
						list.add(new BannerAdapterBean(opsPosters.posterTitle, ConstantValue.ConfigInfo.IMAGEURL + opsPosters.coverKey));
					}
					// The click and page listeners index this model's list by banner position, so
					// the adapter list built above must keep the same order.
					final PostersModel tempResponceModel = responceModel;
					bannerView.setBannerClickAndListData(new BannerView.BannerClickListener() {
						@Override
						public void onCLick(View view, int i) {
							FeedUtils.setPosterOnClick(getActivity(), tempResponceModel.datas.get(i));
							// The event name is one-based: the first poster sends page_poster_1.
							MobclickAgent.onEvent(getActivity(), "page_poster_" + (i + 1));
							OpsPosters opsPosters = tempResponceModel.datas.get(i);
							// Ad posters are counted with false on a click and with true when
							// their page is selected.
							if (opsPosters.ad) {
								StatisticsGenerator.getInstance().generateHomeBannerAD(opsPosters, false);
							}
						}
					}, list);
					bannerView.setOnPageChangeListener(new BannerView.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageSelected(int position) {
							OpsPosters opsPosters = tempResponceModel.datas.get(position);
							if (opsPosters.ad) {
								StatisticsGenerator.getInstance().generateHomeBannerAD(opsPosters, true);
							}
						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});
					// Auto-scroll starts only when posters arrived.
					startScroll();
				}
				// The cache is written for any CODE_OK reply, even an empty one, and never while
				// replaying from cache, which passes false.
				if (needSaveDataFlag) {
					EventBus.getDefault().post(new CacheEvent.MainCacheEvent("OPSPOSTER", responceModel));
				}
			}
			checkShowMain();
		} catch (Exception e) {
		}
	}

	private void checkShowMain() {
		// Returns while any request has no outcome; once all four have one, a single ERROE sends
		// the whole screen to the error view.
		if ((postOk == INTERFACE_DEFAULT) || (bannerOk == INTERFACE_DEFAULT) || (newHotOk == INTERFACE_DEFAULT) || (homeZoneOk == INTERFACE_DEFAULT)) {
			return;
		}
		MLog.e(TAG, "postOk:" + postOk + "__bannerOk:" + bannerOk + "__newHotOk:" + newHotOk);
		if (postOk == INTERFACE_OK && bannerOk == INTERFACE_OK && newHotOk == INTERFACE_OK && homeZoneOk == INTERFACE_OK) {
			toMain(oldTime);
		} else {
			toError();
		}
	}

	/**
	 * initial Newest and hottest information
	 */
	private void initNewestHot() {
		// Uses the same fallback scheme as initPoster, with NEWS_HOT as the cache type.
		mApi.newHotCombine(new NewSimpleJoyResponce<HotCombineModel>() {
			@Override
			public void onSuccess(HotCombineModel responseModel) {
				onNewsHotSuccess(responseModel, true);
			}

			@Override
			public void onError(JoyBaseException errorException, HotCombineModel data) {
				if ((errorException instanceof JoyNoConnectionException) || (errorException instanceof JoyNetworkException) || (errorException instanceof JoyRouterException)) {
					EventBus.getDefault().post(new CacheEvent.MainGetCacheEvent("NEWS_HOT"));
				} else {
					newHotOk = INTERFACE_ERROE;
					checkShowMain();
				}
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				// Only this request's finish ends the swipe spinner, keeping the 1800 ms floor
				// measured from oldTime; the other three requests do not touch it.
				toLoadSuccess(oldTime);
				return checkContext(super.onFinish(task));
			}
		});
	}

	/**
	 * Rendering the view
	 *
	 * @param responseModel     Interface data
	 * @param needSaveDataFlag Whether to save the data
	 */
	private void onNewsHotSuccess(HotCombineModel responseModel, boolean needSaveDataFlag) {
		// One reply feeds both the comic and the novel strip, so newHotOk covers both.
		if (responseModel.code == HttpResponse.CODE_OK && responseModel.data != null) {
			newHotOk = INTERFACE_OK;
			bannerComic.setObj(responseModel.data);
			bannerNovel.setObj(responseModel.data);
			if (needSaveDataFlag) {
				EventBus.getDefault().post(new CacheEvent.MainCacheEvent("NEWS_HOT", responseModel));
			}
		} else {
			newHotOk = INTERFACE_ERROE;
		}
		checkShowMain();
	}

	/**
	 * initial Banners
	 */
	private void initBannerCombine() {
		mApi.getBannersCombineV31(new NewSimpleJoyResponce<BannerCombineModel>() {
			@Override
			public void onSuccess(BannerCombineModel responseModel) {
				onBannerSuccess(responseModel, true);
			}

			@Override
			public void onError(JoyBaseException errorException, BannerCombineModel data) {
				if ((errorException instanceof JoyNoConnectionException) || (errorException instanceof JoyNetworkException) || (errorException instanceof JoyRouterException)) {
					EventBus.getDefault().post(new CacheEvent.MainGetCacheEvent("BANNER"));
				} else {
					bannerOk = INTERFACE_ERROE;
					checkShowMain();
				}
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return checkContext(super.onFinish(task));
			}
		});
	}

	/**
	 * 渲染ui界面
	 *
	 * @param responseModel     接口数据
	 * @param needSaveDataFlag 是否保存数据
	 */
	private void onBannerSuccess(BannerCombineModel responseModel, boolean needSaveDataFlag) {
		if (responseModel.code == HttpResponse.CODE_OK && responseModel.data != null) {
			// Status becomes OK even when the strip views were already cleared by the injector's
			// reset, so checkShowMain can still reach a decision.
			bannerOk = INTERFACE_OK;
			if (bannerSpecial != null) {
				bannerSpecial.setObj(responseModel.data);
			}
			if (bannerRecommend != null) {
				bannerRecommend.setObj(responseModel.data);
				bannerRecommend.setLine(View.GONE);
			}
			if (needSaveDataFlag) {
				EventBus.getDefault().post(new CacheEvent.MainCacheEvent("BANNER", responseModel));
			}
		} else {
			bannerOk = INTERFACE_ERROE;
		}
		checkShowMain();
	}

	private void initHomeZone() {
       /*
        *Home区域
        * */
		mApi.deviceHomeZone(new NewSimpleJoyResponce<HomeZoneModel>() {
			@Override
			public void onSuccess(HomeZoneModel homeZoneModel) {
				homeZoneSuccess(homeZoneModel, true);
			}

			@Override
			public void onError(JoyBaseException errorException, HomeZoneModel data) {
				if ((errorException instanceof JoyNoConnectionException) || (errorException instanceof JoyNetworkException) || (errorException instanceof JoyRouterException)) {
					EventBus.getDefault().post(new CacheEvent.MainGetCacheEvent("HOMEZONE"));
				} else {
					homeZoneOk = INTERFACE_ERROE;
					checkShowMain();
				}
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return checkContext(super.onFinish(task));
			}
		});
	}

	/*
     *获取首页动态布局
     * */
	private void homeZoneSuccess(HomeZoneModel homeZoneModel, boolean needSaveDataFlag) {
		// Only null datas counts as failure; the reply code is not checked, and an empty list
		// still sets OK.
		if (homeZoneModel.datas != null) {
			homeZoneOk = INTERFACE_OK;
			// Each known module string picks one tile; unknown modules are skipped, and a module
			// listed twice is displayed into the same tile again.
			for (HomeZone homeZone : homeZoneModel.datas) {
				if ("NOVEL".equals(homeZone.module)) {
					// The full image URL is passed with a 349 dp size to build the thumbnail URL
					// loaded into the tile.
					String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL
							+ homeZone.coverKey, DisplayUtil.dip2px(349));
					MLog.d(TAG, "imageurl:" + ConstantValue.ConfigInfo.IMAGEURL + homeZone.coverKey);
					netWorkHelper.display(url, novelAreaIv);
				} else if ("TONGREN".equals(homeZone.module)) {
					String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL
							+ homeZone.coverKey, DisplayUtil.dip2px(349));
					netWorkHelper.display(url, doujinAreaIv);
				} else if ("CARTOON".equals(homeZone.module)) {
					String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL
							+ homeZone.coverKey, DisplayUtil.dip2px(349));
					netWorkHelper.display(url, cartoonAreaIv);
				}
			}

			if (needSaveDataFlag) {
				EventBus.getDefault().post(new CacheEvent.MainCacheEvent("HOMEZONE", homeZoneModel));
			}
		} else {
			homeZoneOk = INTERFACE_ERROE;
		}
		checkShowMain();
	}

	/**
	 * Progress -> Main
	 *
	 * @param oldTime
	 */
	public void toMain(long oldTime) {
		// Keeps the loading view up at least 1800 ms: if everything finished after 600 ms, the
		// switch is posted 1200 ms later. On the first switch only, the search button slides in,
		// 1500 ms after the switch in the delayed case and at once otherwise.
		long interTime = System.currentTimeMillis() - oldTime;
		if (interTime < 1800L) {
			if (joyProgressLayout != null) {
				joyProgressLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The null checks inside the posted runnable cover views cleared by reset
						// before it runs.
						if (joyProgressLayout != null) {
							joyProgressLayout.toMain();
						}
						if (isFirstFlag) {
							isFirstFlag = false;
							if (joyProgressLayout != null) {
								joyProgressLayout.postDelayed(new Runnable() {
									@Override
									public void run() {
										showSearchImageView();
									}
								}, 1500);
							}
						}
					}
				}, 1800L - interTime);
			}
		} else {
			if (joyProgressLayout != null) {
				joyProgressLayout.toMain();
			}
			if (isFirstFlag) {
				isFirstFlag = false;
				showSearchImageView();
			}
		}
	}

	/**
	 * Progress -> Error
	 */
	public void toError() {
		if (joyProgressLayout != null) {
			joyProgressLayout.toError();
		}
	}

	/**
	 * Progress -> NoData
	 */
	public void toNoData() {
		if (joyProgressLayout != null) {
			joyProgressLayout.toNoData();
		}
	}

	/**
	 * Banner -> Scroll
	 */
	public void startScroll() {
		if (bannerView != null) {
			bannerView.startScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll resumes only when the host HomeActivity is showing this fragment's URI; the
		// cast requires that host.
		if (((HomeActivity) getActivity()).currentUri.equals(URI)) {
			startScroll();
		}
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopped on every pause so the banner does not keep scrolling in the background.
		endScroll();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * Banner -> Scroll end
	 */
	public void endScroll() {
		if (bannerView != null) {
			bannerView.stopScroll();
		}
	}

	/**
	 * SwipeLayout -> completed
	 *
	 * @param oldTime
	 */
	public void toLoadSuccess(long oldTime) {
		long interTime = System.currentTimeMillis() - oldTime;
		// Same 1800 ms floor as toMain, applied to the swipe spinner.
		if (interTime < 1800L) {
			if (swipe_layout != null) {
				swipe_layout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (swipe_layout != null) {
							swipe_layout.setRefreshing(false);
						}
					}
				}, 1800L - interTime);
			}
		} else {
			if (swipe_layout != null) {
				swipe_layout.setRefreshing(false);
			}
		}
	}

	/**
	 * how to cache the data in local
	 *
	 * @param event
	 */
	public void onEvent(CacheEvent.MainCacheEvent event) {
		// Home-zone data goes to shared preferences with the type string as key; the other three
		// types go to the database as a row tagged with app id, type and save time, after which
		// deleteOldMainCacheModel is called with that new row.
		if ("HOMEZONE".equals(event.type)) {
			String data = JSONHelper.getInstance().toJson(event.data);
			SharePrefUtil.saveString(mContext, event.type, data);
		} else {
			String data = JSONHelper.getInstance().toJson(event.data);
			MainCacheModel mainCacheModel = new MainCacheModel();
			mainCacheModel.setAppId(ConstantValue.getAPPID());
			mainCacheModel.setCacheType(event.type);
			mainCacheModel.setTextData(data);
			mainCacheModel.setUpdateTime(System.currentTimeMillis());
			DbHelper.getInstance().saveMainCacheModel(mainCacheModel);
			DbHelper.getInstance().deleteOldMainCacheModel(mainCacheModel);
		}
	}

	/**
	 * Process the cache data
	 *
	 * @param event
	 */
	public void onEvent(CacheEvent.MainGetCacheEvent event) {
		if (event.type != null) {
			// Each type maps to a loader that reads the stored copy and replays its success
			// handler on the UI thread with saving turned off.
			switch (event.type) {
				case "BANNER":
					excuteBannerCache();
					break;
				case "OPSPOSTER":
					excuteOpsposterCache();
					break;
				case "NEWS_HOT":
					excuteNewsHotCache();
					break;
				case "HOMEZONE":
					excuteHomeZoneCache();
					break;
			}
		}
	}

	/**
	 * Network Monitoring Events
	 *
	 * @param event
	 */
	public void onEvent(NetworkEvent event) {
		// Reloads only when the connection check passes and the change is from no connection to
		// Wi-Fi or mobile; a switch between Wi-Fi and mobile does nothing.
		if (NetworkUtils.checkNetState(mContext)) {
			switch (event.status) {
				case NetworkEvent.NETWORK_WIFI:
					if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
						loadDataFromNet();
					}
					break;
				case NetworkEvent.NETWORK_MOBILE:
					if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
						loadDataFromNet();
					}
					break;
			}
		}
	}

	public void onEvent(HomeEvent.ReLoadDataEvent event) {
		loadDataFromNet();
	}

	private void excuteOpsposterCache() {
		MainCacheModel mainCacheModel = DbHelper.getInstance().getMainCacheModelByTypeAndAppId("OPSPOSTER", ConstantValue.getAPPID());
		// With no row, no text or unparsable text nothing is called, so postOk keeps its current
		// value; the banner loader shows the error view in those cases instead.
		if (mainCacheModel != null) {
			String textData = mainCacheModel.getTextData();
			if (textData != null) {
				final PostersModel postersModel = JSONHelper.getInstance().fromJson(textData, PostersModel.class);
				if (postersModel != null && mContext != null) {
					mContext.runOnUiThread(new Runnable() {
										  @Override
										  public void run() {
											  onOpsPosterSuccess(postersModel, false);
										  }
									  }
					);
				}
			}
		}
	}

	private void excuteNewsHotCache() {
		MainCacheModel mainCacheModel = DbHelper.getInstance().getMainCacheModelByTypeAndAppId("NEWS_HOT", ConstantValue.getAPPID());
		// As with posters, a missing or unparsable entry calls nothing and newHotOk keeps its
		// current value.
		if (mainCacheModel != null) {
			String textData = mainCacheModel.getTextData();
			if (textData != null) {
				final HotCombineModel hotBean = JSONHelper.getInstance().fromJson(textData, HotCombineModel.class);
				if (hotBean != null && mContext != null) {
					mContext.runOnUiThread(new Runnable() {
										  @Override
										  public void run() {
											  onNewsHotSuccess(hotBean, false);
										  }
									  }
					);
				}
			}
		}
	}

	private void excuteBannerCache() {
		MainCacheModel mainCacheModel = DbHelper.getInstance().getMainCacheModelByTypeAndAppId("BANNER", ConstantValue.getAPPID());
		// Every miss here, whether no row, no text or unparsable text, ends in the error view.
		if (mainCacheModel == null) {
			toErrorOnUiThread();
		} else {
			String textData = mainCacheModel.getTextData();
			if (textData == null) {
				toErrorOnUiThread();
			} else {
				final BannerCombineModel bannerCombineModel = JSONHelper.getInstance().fromJson(textData, BannerCombineModel.class);
				if (bannerCombineModel == null) {
					toErrorOnUiThread();
				} else {
					if (mContext != null) {
						mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onBannerSuccess(bannerCombineModel, false);
								}
							}
						);
					}
				}
			}
		}
	}

	private void excuteHomeZoneCache() {
		// Read from shared preferences, where onEvent stores home zones; an empty string shows the
		// error view, while unparsable text calls nothing.
		String data = SharePrefUtil.getString(mContext, "HOMEZONE", "");
		if (TextUtils.isEmpty(data)) {
			toErrorOnUiThread();
		} else {
			final HomeZoneModel homeZoneModel = JSONHelper.getInstance().fromJson(data, HomeZoneModel.class);
			if (homeZoneModel != null && mContext != null) {
				mContext.runOnUiThread(new Runnable() {
										  @Override
										  public void run() {
											  homeZoneSuccess(homeZoneModel, false);
										  }
									  }
					);
			}
		}
	}

	private void toErrorOnUiThread() {
		// The switch goes through runOnUiThread like the cache replays, so the view changes on the
		// UI thread; nothing happens when mContext is null.
		if (mContext != null) {
			mContext.runOnUiThread(new Runnable() {
									   public void run() {
										   toError();
									   }
							  }
			);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops later events from reaching a destroyed fragment; the bitmap is
		// recycled only if not already recycled, and the field is cleared.
		EventBus.getDefault().unregister(this);
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			bgBitmap.recycle();
			bgBitmap = null;
		}
		super.onDestroy();
	}

	private void hideSearchImageView() {
		if (homeSearchImageView != null && !hiddenFlag) {
			hiddenFlag = true;
			// Slides right by the view's width plus its side margins so it clears the edge: a 144
			// px wide button with 12 px margins on each side moves 168 px.
			int width = calculateTranslation(homeSearchImageView);
			runTranslateAnimation(homeSearchImageView, width, new DecelerateInterpolator(2.0f));
		}
	}

	private int calculateTranslation(View view) {
		int height = view.getWidth();
		// The cast requires the button's layout params to carry margins.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		int margins = params.rightMargin + params.leftMargin;
		return height + margins;
	}

	private void showSearchImageView() {
		if (homeSearchImageView != null && hiddenFlag) {
			hiddenFlag = false;
			// Showing uses a stronger deceleration factor (3.0) than hiding (2.0).
			runTranslateAnimation(homeSearchImageView, 0, new DecelerateInterpolator(3.0f));
		}
	}

	private void runTranslateAnimation(View view, int translateX, Interpolator interpolator) {
		try {
			// Animates to an absolute translationX over 400 ms; if creating or starting the
			// animator throws, the view jumps straight to the target and the error is reported.
			Animator slideInAnimation = ObjectAnimator.ofFloat(view, "translationX", translateX);
			slideInAnimation.setDuration(400);
			slideInAnimation.setInterpolator(interpolator);
			slideInAnimation.start();
		} catch (Exception e) {
			view.setTranslationX(translateX);
			CrashHelper.repportError("runTranslateAnimation", e);
		}
	}

	@Override
	public void onItemClick(int type, BannerMainBean opsBanner, int position, View view) {
		// Comic and novel items open their detail screens with the item's opsId, special items
		// open the special screen, and recommend items go to FeedUtils with a one-based event
		// name.
		switch (type) {
			case BannerMainEnum.BANNER_NEW_COMIC:
				MobclickAgent.onEvent(mContext, "recommend_newComic");
				Intent comicIntent = new Intent(mContext, ComicDetailActivity.class);
				comicIntent.putExtra("book_bookId", opsBanner.opsId);
				comicIntent.putExtra("book_bookName", opsBanner.title);
				mContext.startActivity(comicIntent);
				break;
			case BannerMainEnum.BANNER_NEW_NOVEL:
				MobclickAgent.onEvent(mContext, "recommend_newNovel");
				Intent novelIntent = new Intent(mContext, NovelDetailActivity.class);
				novelIntent.putExtra("NOVEL_ID", opsBanner.opsId);
				mContext.startActivity(novelIntent);

				break;
			case BannerMainEnum.BANNER_SPECIAL:
				Intent specialIntent = new Intent(mContext, SpecialActivity.class);
				specialIntent.putExtra("special_id", opsBanner.opsId);
				specialIntent.putExtra("special_name", opsBanner.title);
				mContext.startActivity(specialIntent);
				MobclickAgent.onEvent(mContext, "Recommend_NewFunWorks");
				break;
			case BannerMainEnum.BANNER_RECOMMEND:
				MobclickAgent.onEvent(mContext, "page_banner_" + (position + 1));
				FeedUtils.setBannerOnClick(mContext, opsBanner);
				break;
		}
	}

	@Override
	public void moreButtonClick(int type, Object dataObj) {
		// Every type opens the same list screen with the type attached; comic and novel add the
		// matching list from HotCombine, special adds the activity list from BannerCombine, and
		// other types get no data or title. dataObj must be of the class that its type implies, or
		// the cast fails.
		Intent intent = new Intent(getActivity(), NewHotInfoActivity.class);
		intent.putExtra("NEW_INFO_TYPE", type);
		switch (type) {
			case BannerMainEnum.BANNER_NEW_COMIC:
				intent.putExtra("NEW_INFO_DATA", ((HotCombine) dataObj).books);
				intent.putExtra("NEW_INFO_TITLE", "最新漫画");
				MobclickAgent.onEvent(mContext, "recommend_newComic_more");
				break;
			case BannerMainEnum.BANNER_NEW_NOVEL:
				intent.putExtra("NEW_INFO_DATA", ((HotCombine) dataObj).novels);
				intent.putExtra("NEW_INFO_TITLE", "最新小说");
				MobclickAgent.onEvent(mContext, "recommend_newNovel_more");
				break;
			case BannerMainEnum.BANNER_SPECIAL:
				intent.putExtra("NEW_INFO_DATA", ((BannerCombine) dataObj).activity);
				intent.putExtra("NEW_INFO_TITLE", "菠萝企划");
				MobclickAgent.onEvent(mContext, "recommend_boluoProject_more");
				break;
		}
		startActivity(intent);
	}

	/**
	 * As a field initializer this runs at construction, so it already exists when initView and
	 * initEvent attach it even though it sits at the end of the class; the 1000 is handed to the
	 * base listener.
	 */
	private OnDelayedClickListener delayedListener = new OnDelayedClickListener(1000) {
		@Override
		public void onDelayClick(View view) {
			Intent intent = null;
			// Dispatches on the clicked view's id; an id not listed here leaves intent null, so
			// nothing starts.
			switch (view.getId()) {
				case R.id.novel_area_iv:
					intent = new Intent(mContext, NovelAreaActivity.class);
					MobclickAgent.onEvent(mContext, "recommend_novelArea");
					break;
				case R.id.tongren_area_iv:
					intent = new Intent(mContext, TongRenAreaActivity.class);
					MobclickAgent.onEvent(mContext, "recommend_funworksArea");
					break;
				case R.id.cartoon_area_iv:
					intent = new Intent(mContext, ComicAreaActivity.class);
					MobclickAgent.onEvent(mContext, "recommend_comicArea");
					break;
				case R.id.content_need_new_book:
					intent = new Intent(mContext, NeedBookActivity.class);
					MobclickAgent.onEvent(mContext, "page_addworks");
					break;
				case R.id.content_contribute_notice:
					intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("poster_url", "http://www.contrib-site.example/news/tougao.html");
					intent.putExtra("poster_title", "投稿平台简介");
					MobclickAgent.onEvent(mContext, "page_sendrule");
					break;
				case R.id.home_search_imageview:
					intent = new Intent(mContext, SearchActivity.class);
					intent.putExtra("TONGREN", "");
					MobclickAgent.onEvent(mContext, "page_search");
					break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

	/**
	 * Auto full-screen filling
	 *
	 * @param width
	 * @param height
	 * @param src
	 * @return
	 */
	public Bitmap createRepeater(int width, int height, Bitmap src) {
		try {
			// Ceiling division gives the tile count per axis: a 100 px tile across 1080 px needs
			// (100 + 1079) / 100 = 11 columns, the last one clipped at the edge.
			int countWidth = (src.getWidth() + width - 1) / src.getWidth();
			int countHeight = (src.getHeight() + height - 1) / src.getHeight();
			// RGB_565 drops alpha, so transparency in the tile is not kept; the result is also
			// stored in the bgBitmap field directly.
			bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bgBitmap);
			for (int idx = 0; idx < countWidth; ++idx) {
				for (int idy = 0; idy < countHeight; ++idy) {
					canvas.drawBitmap(src, src.getWidth() * idx, src.getHeight() * idy, null);
				}
			}
			return bgBitmap;
		} finally {
			// The source tile is recycled whether drawing succeeded or threw, so callers must not
			// use it afterwards.
			if (src != null) {
				src.recycle();
			}
		}
	}
}
