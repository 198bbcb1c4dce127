/*
 * Hosts a four-tab home screen whose tabs are switched by upDataContent, which hides the current
 * fragment and shows or adds the chosen one by tag. initView builds the tab array and starts a
 * version check. initEvent registers with EventBus, binds the tab clicks, opens the first tab and
 * starts watching connectivity, and initData opens any screen named by a push payload. A version
 * reply can raise an update dialog and a red dot tied to a shared-preferences flag, while the
 * network receiver compares each change with the last type stored in preferences and posts
 * NetworkEvents.
 */
package com.fenvitec.boluofan.ui.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.background.CartoonChapterManager;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.DataStatisticsModel;
import com.fenvitec.boluofan.model.PushModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newmodel.VersionModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DataStatisticsHelper;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.UpdateVersionUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.dialogbuilder.VersionUpdateDialogBuilder;
import com.fenvitec.boluofan.ui.activity.circle.CircleDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActvity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.base.BaseV4Activity;
import com.fenvitec.boluofan.ui.fragment.home.FanFragment;
import com.fenvitec.boluofan.ui.fragment.home.FeedsFragment;
import com.fenvitec.boluofan.ui.fragment.home.SearchFragment;
import com.fenvitec.boluofan.ui.fragment.home.UserFragment;
import com.fenvitec.boluofan.ui.alertdialog.DownloadAppProgressDialog;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.xindaoapp.share.UmShareWindow;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 首页
 *
 */
public class HomeV4Activity extends BaseV4Activity implements View.OnClickListener
{
	private static final String TAG                = HomeV4Activity.class.getSimpleName();

	@InjectView(R.id.rl_fan)
	ImageView                   rlFan;

	@InjectView(R.id.rl_feed)
	ImageView                   rlFeed;

	@InjectView(R.id.rl_search)
	ImageView                   rlSearch;

	@InjectView(R.id.rl_user)
	RelativeLayout              rlUser;

	@InjectView(R.id.user_home_reddot)
	ImageView                   userHomeReddot;

	/**
	 * Public static flags: isForegroundFlag is true between onResume and onPause, and isAliveFlag
	 * is true from beforeSetContentView until the end of onDestroy.
	 */
	public static boolean       isForegroundFlag=false;
	public static boolean       isAliveFlag=false;

	/**
	 * currentFragment and currentUri track the visible tab. currentUri starts empty, so the first
	 * upDataContent call never matches it and always builds a transaction.
	 */
	public Fragment             currentFragment;
	public String               currentUri         ="";
	/**
	 * Created once in initProgressDialog and handed to every update download started from the
	 * dialogs.
	 */
	private DownloadAppProgressDialog mUpdateProgressDialog;
	private AlertDialog            forceUpdateVersion;
	private AlertDialog            handleUpdateVersion;
	private String                 currentVersionName;

	private FragmentManager     fm;
	private View[]              vTabViews;
	private EventBus            eventBus       =EventBus.getDefault();
	/**
	 * Holds the time of the last back press that did not exit. Starting at 0 means the first press
	 * always shows the exit hint.
	 */
	private long                currentTime    =0;
	private BroadcastReceiver   networkReceiver;

	@Override
	public int getContentView()
	{

		return R.layout.activity_home_new;
	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		// The index order here is the position passed to setTabSelected: 0 fan, 1 feed, 2 search,
		// 3 user.
		vTabViews=new View[] { rlFan, rlFeed, rlSearch, rlUser };

		// Read once here and compared against each server version in versionUpdate.
		currentVersionName= SystemUtil.getVersionName(mContext);

		// The progress dialog is built before the version request is sent, because the update
		// dialogs hand it to the download.
		initProgressDialog();
		getVersion();
	}
	@Override
	protected void beforeSetContentView()
	{
		super.beforeSetContentView();
		isAliveFlag=true;

	}
	@Override
	public void initEvent(Bundle savedInstanceState)
	{
		// Paired with the unregister in onDestroy.
		eventBus.register(this);
		rlFan.setOnClickListener(this);
		rlFeed.setOnClickListener(this);
		rlSearch.setOnClickListener(this);
		rlUser.setOnClickListener(this);
		// fm must be set before upDataContent, which opens its transaction on it.
		fm=getSupportFragmentManager();
		upDataContent("FanFragment");
		initNetworkReceiver();

	}

	private void initNetworkReceiver()
	{
		// Seeds the "network" preference with the current state so the first broadcast has a
		// previous type to compare with. A connection that is neither Wi-Fi nor mobile leaves the
		// stored value as it was.
		ConnectivityManager mConnectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo= mConnectivityManager.getActiveNetworkInfo();
		if (netInfo != null&&netInfo.isAvailable())
		{
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				SharePrefUtil.saveInt(mContext, "network", NetworkEvent.NETWORK_WIFI);
			}
			else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				SharePrefUtil.saveInt(mContext, "network", NetworkEvent.NETWORK_MOBILE);
			}
		}
		else
		{
			SharePrefUtil.saveInt(mContext, "network", NetworkEvent.NETWORK_NO_CONNECT);
		}
		networkReceiver=new BroadcastReceiver()
		{

			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
				{
					ConnectivityManager mConnectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo netInfo= mConnectivityManager.getActiveNetworkInfo();
					// The previous type, as stored by the seeding in initNetworkReceiver or by the
					// last change handled here.
					int network = SharePrefUtil.getInt(HomeV4Activity.this.mContext,"network",-1);
					// Wi-Fi is always posted and stored. Mobile and loss of connection are acted
					// on only when the previous type was Wi-Fi. Any other transition, such as no
					// connection to mobile, posts nothing and leaves the stored type unchanged.
					// Each posted event carries the new type followed by the previous one.
					if (netInfo != null&&netInfo.isAvailable())
					{
						if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
						{
							MLog.e(TAG, "type:" + netInfo.getType());
							EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_WIFI, network));
							SharePrefUtil.saveInt(HomeV4Activity.this.mContext, "network", NetworkEvent.NETWORK_WIFI);
						}
						else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE&&network == NetworkEvent.NETWORK_WIFI)
						{
							// The toast shows only when the chapter download queue is not empty;
							// the event is posted either way.
							if(!CartoonChapterManager.getInstance().isDownLoadEmpty()){
								showShortToast("切换到2G/3G/4G，下载任务已暂停");
							}
							EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_MOBILE, network));
							SharePrefUtil.saveInt(HomeV4Activity.this.mContext, "network", NetworkEvent.NETWORK_MOBILE);
						}
					}
					else
					{
						if(network == NetworkEvent.NETWORK_WIFI){
							if(!CartoonChapterManager.getInstance().isDownLoadEmpty()){
								showShortToast("网络不给力( >﹏<。)下载任务已暂停");
							}
							EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_NO_CONNECT, network));
							SharePrefUtil.saveInt(HomeV4Activity.this.mContext, "network", NetworkEvent.NETWORK_NO_CONNECT);
						}

					}
				}
			}
		};
		IntentFilter mFilter=new IntentFilter();
		// This string is the value of ConnectivityManager.CONNECTIVITY_ACTION, the action checked
		// in onReceive.
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, mFilter);
	}
	@Override
	public void initData(Bundle savedInstanceState)
	{
		// The launching intent may carry a serialized PushModel under "PUSH_MODEL". onNewIntent
		// does the same for later intents.
		interceptJump((PushModel) getIntent().getSerializableExtra("PUSH_MODEL"));
		isDisplayDot();
	}
	private void isDisplayDot()
	{
		if (ConstantValue.UserInfos.isLogged())
		{
		}
	}
	private void interceptJump(PushModel pushModel)
	{

		// A push with a null or empty ops path is ignored entirely, including its notification.
		if (pushModel != null&&pushModel.getOpsPath() != null&&!"".equals(pushModel.getOpsPath()))
		{
			MLog.e(TAG, pushModel.toString());
			// Cancels the push's notification by its id. Any failure is printed and swallowed, so
			// navigation still follows.
			try {
				NotificationManager manager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				manager.cancel(pushModel.getNotificationId());
			}catch (Exception e){
				e.printStackTrace();
			}

			// Each detail path starts the matching screen, passing getOpsId under that screen's
			// extra key. The category and HOME paths, like unknown paths, do nothing beyond the
			// notification cancel above.
			switch (pushModel.getOpsPath())
			{
			case "FEEDDETAIL":
				Intent it=new Intent(HomeV4Activity.this, FeedDetailActivity.class);
				it.putExtra("feed_id", pushModel.getOpsId());
				startActivity(it);
				break;
			case "CIRCLE":
				Intent icircle=new Intent(this,CircleDetailActivity.class);
				icircle.putExtra("CRICLE_ID", pushModel.getOpsId());
				startActivity(icircle);
				break;
			case "NOVELDETAIL":
				Intent intent=new Intent(HomeV4Activity.this, NovelDetailActvity.class);
				intent.putExtra("NOVEL_ID", pushModel.getOpsId());
				startActivity(intent);
				// Novel and comic detail pushes also update the stored push state for that id,
				// typed "NOVEL" or "CARTOON".
				DbHelper.getInstance().changePushState(pushModel.getOpsId(), "NOVEL");
				break;
			case "NOVELCATEGORY":
				break;
			case "CARTOONCATEGORY":
				break;

			case "HOME":
				break;
			case "BOOKDETAIL":
				Intent itCartoon=new Intent(HomeV4Activity.this, ComicDetailActivity.class);
				itCartoon.putExtra("book_bookId", pushModel.getOpsId());
				startActivity(itCartoon);
				
				DbHelper.getInstance().changePushState(pushModel.getOpsId(), "CARTOON");
				break;
			case "HTML":
				Intent iWeb=new Intent(HomeV4Activity.this, WebViewActivity.class);
				// For HTML pushes the ops id is the page address passed to WebViewActivity.
				iWeb.putExtra("poster_url", pushModel.getOpsId());
				startActivity(iWeb);
				break;
			default:
				break;
			}
		}
	}
	private void initProgressDialog()
	{

		// Built only once. The dialog cannot be dismissed by touch or back, and its maximum of 100
		// gives a 0 to 100 range.
		if (mUpdateProgressDialog == null) {
			mUpdateProgressDialog = new DownloadAppProgressDialog(mContext);
			mUpdateProgressDialog.setIndeterminate(false);
			mUpdateProgressDialog.setCanceledOnTouchOutside(false);
			mUpdateProgressDialog.setCancelable(false);
			mUpdateProgressDialog.setMax(100);
		}

	}

	private void getVersion()
	{
		// Only a successful reply with non-null data goes on to versionUpdate. Errors are ignored,
		// so without a reply no dialog appears.
		mApi.getNewVersion(new NewJoyResponce<VersionModel>() {

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return true;
			}

			@Override
			public void onError(JoyBaseException errorException, VersionModel errorModel) {
			}

			@Override
			public void onSuccess(VersionModel responceBean) {
				if (responceBean.data != null) {
					versionUpdate(responceBean.data);
				}
			}

		});
	}
	private void versionUpdate(final VersionModel.Ver version){
       // The "version_upgrade_red_dot_hint" flag is reset to false whenever no update is needed.
       // With an update pending, the dot is shown while the flag is false and hidden once it is
       // true. Nothing in this class sets the flag to true.
       boolean needUpdateVersionFlag= isNeedUpdateVersion(currentVersionName,version.version);
		if(!needUpdateVersionFlag){
            SharePrefUtil.saveBoolean(mContext,"version_upgrade_red_dot_hint",false);
        }else{
            boolean isDisplayRed= SharePrefUtil.getBoolean(mContext, "version_upgrade_red_dot_hint", false);
             if(!isDisplayRed){
                 userHomeReddot.setVisibility(View.VISIBLE);
             }else{
                 userHomeReddot.setVisibility(View.GONE);

             }

			// Only the exact string "FORCEUPGRADE" selects the forced dialog; any other value,
			// null included, gives the optional one. Both paths count a display with
			// "updateFrame_times".
			if("FORCEUPGRADE".equals(version.forceUpgrade))
            {

				VersionUpdateDialogBuilder builder = new VersionUpdateDialogBuilder(mContext, version.version, version.appSize, version.appDesc, new VersionUpdateDialogBuilder.OnDialogClickListener() {
					@Override
					public void onPositiveButtonClick() {
						// The download address is IMAGEURL followed by the app key and an attname
						// query naming boluofan.apk. Progress goes to the shared dialog from
						// initProgressDialog.
						UpdateVersionUtils.doDownload(mContext, ConstantValue.ConfigInfo.IMAGEURL
                                + version.appKey + "?attname=boluofan.apk", version.version, version.appSize, mUpdateProgressDialog);

					    MobclickAgent.onEvent(mContext, "updateFrame_now");
                    }

					// In forced mode the decline callback does nothing; only the optional dialog
					// logs "updateFrame_later".
					@Override
					public void onNegativeButtonClick()
					{

					}
				});
				builder.isForceUpdate(true);
				builder.create().show();

                MobclickAgent.onEvent(mContext, "updateFrame_times");
            }
            else
            {
				VersionUpdateDialogBuilder builder = new VersionUpdateDialogBuilder(mContext, version.version, version.appSize, version.appDesc, new VersionUpdateDialogBuilder.OnDialogClickListener() {
					@Override
					public void onPositiveButtonClick() {
						UpdateVersionUtils.doDownload(   mContext,                                        // 上下文
								ConstantValue.ConfigInfo.IMAGEURL
										+ version.appKey
										+ "?attname=boluofan.apk", // 下载地址（字符串）
								version.version,
								// 版本号
								version.appSize, mUpdateProgressDialog);
						MobclickAgent.onEvent(mContext, "updateFrame_now");
					}

					@Override
					public void onNegativeButtonClick()
					{
						MobclickAgent.onEvent(mContext, "updateFrame_later");
					}
				});
				builder.isForceUpdate(false);
				builder.create().show();

				MobclickAgent.onEvent(mContext, "updateFrame_times");
            }
        }
	}
	/**
	 * Returns true only when the server version is strictly newer. Each version drops everything
	 * from its first underscore and splits on dots into integers, and the shorter list is padded
	 * with zeros before the parts are compared from the left. Example: current "1.2_beta" and
	 * server "1.2.1" give [1,2] and [1,2,1]. The current list becomes [1,2,0], and at index 2 the
	 * server's 1 beats 0, so the result is true. Equal versions fall through to false, and a
	 * non-numeric part throws inside the try and also yields false.
	 */
	private boolean  isNeedUpdateVersion(String currentVersionName,String serverVersion)
	{
		boolean result=false;
		// An empty server version never triggers an update, while an empty local name always does.
		if(serverVersion==null||"".equals(serverVersion)){
			return false;
		}
		if(currentVersionName==null||"".equals(currentVersionName)){
			return true;
		}
		try
		{
			String currentVersionStr= currentVersionName.split("_")[0];
			String serverVersionStr= serverVersion.split("_")[0];

			ArrayList<Integer> currentVersionIntArray= spitVersionString(currentVersionStr);
			ArrayList<Integer> serverVersionIntArray= spitVersionString(serverVersionStr);
			int interval= currentVersionIntArray.size()-serverVersionIntArray.size();

			if(interval>0) {
				for (int i = 0; i < interval; i++) {
					serverVersionIntArray.add(0);
				}
			}else if(interval<0){
				for (int i = 0; i < -interval; i++) {
					currentVersionIntArray.add(0);
				}
			}

			int size= currentVersionIntArray.size();
	      	for(int i=0;i<size;i++){
	      		if(serverVersionIntArray.get(i) > currentVersionIntArray.get(i)){
	      			return true;
	      		}else if(serverVersionIntArray.get(i) < currentVersionIntArray.get(i)){
	      			return false;
	      		}
	      	}

		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	private ArrayList<Integer> spitVersionString(String versionString){
		// split takes a regex, so the dot is escaped. Integer.valueOf throws on a part such as
		// "2a", which the caller catches.
		String []currentLevelArray= versionString.split("\\.");
		int currentLevelSize= currentLevelArray.length;
		ArrayList<Integer> currentLevelIntArray=new ArrayList<Integer>();
		for(int i=0;i<currentLevelSize;i++){
			currentLevelIntArray.add(Integer.valueOf(currentLevelArray[i]));
		}
		return currentLevelIntArray;

	}

	/**
	 * EventBus calls these onEvent methods by event type once initEvent has registered the
	 * activity. The dot is hidden here only when the preference flag is true and the dot is
	 * showing.
	 */
	public void onEvent(UserEvent.VersionRedDotEvent event){
		if(SharePrefUtil.getBoolean(mContext, "version_upgrade_red_dot_hint", false)&&userHomeReddot.getVisibility()==View.VISIBLE){
			userHomeReddot.setVisibility(View.GONE);
		}

	}
	public void onEvent(PushEvent.UnReadEvent event)
	{
		isDisplayDot();
	}
	public void onEvent(UserEvent.Logout event)
	{
		// Logout applies the same hide rule as VersionRedDotEvent.
		if(SharePrefUtil.getBoolean(mContext, "version_upgrade_red_dot_hint", false)&&userHomeReddot.getVisibility()==View.VISIBLE){
			userHomeReddot.setVisibility(View.GONE);
		}
	}
	public void onEvent(UserEvent.LoginSuccess event)
	{
		isDisplayDot();
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		MLog.e(TAG,"Home__onNewIntent");
		// Re-runs push routing for intents delivered to this instance. An intent without
		// "PUSH_MODEL" does nothing.
		interceptJump((PushModel) intent.getSerializableExtra("PUSH_MODEL"));
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// instance state is intentionally not saved
	}

	@Override
	public void onClick(View v)
	{
		// Each tab logs its own analytics event before switching. Clicking the tab already shown
		// still logs the event, but upDataContent returns at once.
		switch (v.getId())
		{
		case R.id.rl_fan:
			MobclickAgent.onEvent(mContext,"tabBar_page");
			upDataContent("FanFragment");

			break;
		case R.id.rl_feed:
			MobclickAgent.onEvent(mContext,"tabBar_meat");
			upDataContent("FeedsFragment");

			break;
		case R.id.rl_search:
			MobclickAgent.onEvent(mContext,"tabBar_search");
			upDataContent("SearchFragment");
			break;
		case R.id.rl_user:
			MobclickAgent.onEvent(mContext,"tabBar_Me");
			upDataContent("UserFragment");
			// Logs every stored push state each time the user tab is tapped.
			MLog.e(TAG,DbHelper.getInstance().getAllPushState()+"-------------");
			break;
			default:
				break;
		}
	}
	// 设置mainAciticity的tab的效果变化
	private void setTabSelected(int position)
	{

		// Afterwards exactly one tab is selected. A position outside 0 to 3 clears every tab.
		for (int i=0; i < vTabViews.length; i++)
		{
			if (i == position)
			{
				vTabViews[i].setSelected(true);
			}
			else
			{
				vTabViews[i].setSelected(false);
			}
		}

	}
	private void upDataContent(String tag)
	{

		// Re-selecting the shown tab returns at once, so the same fragment is not hidden and shown
		// again.
		if (tag.equals(currentUri))
		{
			return;
		}
		FragmentTransaction tr=fm.beginTransaction();
		// The old fragment gets onPause called directly and is queued for hiding. A FanFragment
		// also has endScroll called.
		if (currentFragment != null)
		{

			currentFragment.onPause();
			tr.hide(currentFragment);
			if(currentFragment!=null&&currentFragment instanceof FanFragment){
				((FanFragment)currentFragment).endScroll();
			}
		}

		if ("FanFragment".equals(tag))
		{
			// A fragment found by tag is reused and gets onResume called directly, since hide and
			// show do not run that lifecycle callback. Otherwise a new instance is made.
			FanFragment fanFragment=(FanFragment) fm.findFragmentByTag(tag);
			if (fanFragment == null)
			{
				currentFragment=FanFragment.newInstance(null);
			}
			else
			{
				currentFragment=fanFragment;

			    currentFragment.onResume();
			}
			setTabSelected(0);
			currentUri="FanFragment";
		}
		else if ("FeedsFragment".equals(tag))
		{
			FeedsFragment feedFragment=(FeedsFragment) fm.findFragmentByTag(tag);

			if (feedFragment == null)
			{
				currentFragment=FeedsFragment.newInstance(null);

			}
			else
			{
				currentFragment=feedFragment;
				currentFragment.onResume();

			}
			setTabSelected(1);
			currentUri="FeedsFragment";
		}
		else if ("SearchFragment".equals(tag))
		{
			SearchFragment searchFragment=(SearchFragment) fm.findFragmentByTag(tag);
			if (searchFragment == null)
			{
				currentFragment=SearchFragment.newInstance(null, "location_tab", "");
			}
			else
			{
				// A reused search fragment has setSearchType("") called before it is shown again.
				searchFragment.setSearchType("");
				currentFragment=searchFragment;
				currentFragment.onResume();
			}
			setTabSelected(2);
			currentUri="SearchFragment";
		}
		else if ("UserFragment".equals(tag))
		{
			UserFragment userFragment=(UserFragment) fm.findFragmentByTag(tag);

			if (userFragment == null)
			{
				currentFragment=UserFragment.newInstance(null);
			}
			else
			{
				currentFragment=userFragment;
				currentFragment.onResume();
			}
			setTabSelected(3);
			currentUri="UserFragment";
		}else{
			// An unrecognised tag returns before the commit, leaving currentUri and the tab
			// selection unchanged.
			return;
		}

		// Fragments already added are only shown. New ones are added into R.id.main under the tag,
		// so findFragmentByTag returns them next time.
		if (currentFragment.isAdded())
		{
			tr.show(currentFragment);
		}
		else
		{
			tr.add(R.id.main, currentFragment, tag);
		}
		// commitAllowingStateLoss lets the switch go through even after state has been saved,
		// where commit would throw.
		tr.commitAllowingStateLoss();
	}
	@Override
	protected boolean needSwipeBack()
	{
		return false;
	}
    /**

     * 监听第三方分享登录页面点击回调

     * @param requestCode  请求码

     * @param resultCode  结果码

     * @param data  Intent对象

     */

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes the result to the Umeng SSO handler registered for this request code, if any,
            // so a third-party login or share can finish. Any exception is printed and swallowed.
            UMSsoHandler ssoHandler = UmShareWindow.SHARE_CONCORLLER.getConfig().getSsoHandler(requestCode);  if (ssoHandler !=null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e){ e.printStackTrace();}
    }
	@Override
	public void onBackPressed()
	{
		// Two presses within 2000 ms exit. Example: after a press at t, a press at t+1500 saves
		// the session end time and statistics, stops downloads and exits. A press at t+2500
		// instead only shows the hint again and restarts the window.
		if (System.currentTimeMillis() - currentTime < 2000)
		{
			saveDataStatisticsData();
			DataStatisticsHelper.getInstance().saveStatisticsModel(mContext);
			DownLoadHelper.getInstance().exitApp();
			AppManager.getInstance().exitApp();
		}
		else
		{
			currentTime=System.currentTimeMillis();
			showShortToast("再次返回将退出应用");
		}
	}

	private void saveDataStatisticsData(){

		// Looks up the statistics record for the application's session tag and stamps its end
		// time. With no record, nothing is written.
		DataStatisticsModel dataStatisticsModel =  DbHelper.getInstance().getDataStatisticsModel(((BLFApplication)mContext.getApplicationContext()).getSidTag());
		if (dataStatisticsModel != null){
			dataStatisticsModel.setEndTime(System.currentTimeMillis());
			DbHelper.getInstance().saveDataStatisticsModel(dataStatisticsModel);

		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-applies night mode and reloads the app id from preferences on every resume,
		// defaulting to an empty string.
		NightModeHelper.getInstance().showNightMode(mContext);
		MobclickAgent.onResume(this);
		 ConstantValue.ConfigInfo.APP_ID= SharePrefUtil.getString(this, ConstantKey.SYSTEM_APPID, "");
        isForegroundFlag=true;

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
        isForegroundFlag=false;
	}

	@Override
	protected void onDestroy()
	{
		// The null check covers destruction before initNetworkReceiver ran.
		if(networkReceiver!=null){
			unregisterReceiver(networkReceiver);
		}

		eventBus.unregister(this);
		MLog.e(TAG,"Home_onDestroy");
		// Statistics are saved and downloads stopped here as well as on the double back press, so
		// they run on any path that reaches onDestroy.
		DataStatisticsHelper.getInstance().saveStatisticsModel(mContext);
		DownLoadHelper.getInstance().exitApp();
		super.onDestroy();
        // Cleared only after super.onDestroy returns.
        isAliveFlag=false;
	}

}
