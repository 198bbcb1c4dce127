/*
 * Screen for editing a contributed novel's details. It builds four groups of tappable rows from
 * the novel passed in, and each row opens an editor: a text dialog, a menu dialog, an album pick
 * with crop and upload, or a child page. Every edit is written both into mPassNovelInfoBean, which
 * drives the display and is returned to the caller on success, and into a lazily created change
 * bean that holds the novel id plus the edited fields. The submit button sends only that change
 * bean. It starts disabled and is enabled by the first recorded change, and leaving with a change
 * bean present asks for confirmation. Rows are found again later by their view id, which is the
 * string resource id of the row's action.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UpLoadImageEvent;
import com.fenvitec.boluofan.newbean.novel.contribute.ButcherLevelBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelCategoryBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelTagBean;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelEditModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.SellLevelModel;
import com.fenvitec.boluofan.support.UploadHandler;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.PictureCodeUtil;
import com.fenvitec.boluofan.support.utils.UploadUtil;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.alertdialog.LoadingUploadAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.MenuListAlertDialog;
import com.fenvitec.boluofan.views.MainBorderImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.FileUtil;
import com.fenvitec.joycommon.utils.StringUtils;
import com.soundcloud.android.crop.Crop;

import core.task.impl.NewNetworkTask;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 编辑小说信息页面
 */
public class EditNovelActivity extends BaseNovelContributeActivity implements View.OnClickListener {
	/**
	 * Extra key under which the full edited novel bean is returned to the caller, paired with
	 * RESULT_CODE_EDIT_NOVEL_INFO as the result code set in successEditNovelInfo.
	 */
	public static final String INTENT_KEY_EDIT_NOVEL_INFO = "INTENT_KEY_EDIT_NOVEL_INFO";
	public static final int RESULT_CODE_EDIT_NOVEL_INFO = 66;

	/**
	 * Containers for the four row groups. Each is cleared and refilled by initGroup, and onEvent
	 * and the update methods search their direct children by row id.
	 */
	private LinearLayout mLayoutGroup1 = null;
	private LinearLayout mLayoutGroup2 = null;
	private LinearLayout mLayoutGroup3 = null;
	private LinearLayout mLayoutGroup4 = null;
	/**
	 * Submit button in the toolbar. It is disabled in initActionBar and enabled through
	 * setViewEnable once any field change is recorded.
	 */
	private View mRightTitle = null;

	/**
	 * Pattern for the crop output file name in beginCrop, which yields one name per second.
	 */
	private final String DATE_FORMAT_TEMPLATE = "yyyyMMddHHmmss";
	/**
	 * Request code for the album pick; onActivityResult routes its result to beginCrop.
	 */
	private final int ALBUM_CODE = 2;

	private MenuListAlertDialog mMenuAlertDialog = null;
	/**
	 * True while a sell-level request is in flight. The sell-level row click reads it so that a
	 * second request is not started while one is pending.
	 */
	private boolean mIsLoadingSellLevel = false;
	/**
	 * Null until the first edit. getChangeNovelInfoBean creates it with only the novel id, and
	 * onBackPressed treats a non-null value as unsaved changes.
	 */
	private NovelInfoBean mChangeNovelInfoBean = null;
	private LoadingUploadAlertDialog mUploadAlertDialog = null;

	//小说荣誉等级集合
	private List<ButcherLevelBean> mListButcherLevel = null;

	@Override
	public int getContentView() {
		return R.layout.activity_edit_novel;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();

		// The toolbar setup only runs when the base class provided a toolbar; without one there is
		// no submit button and mRightTitle stays null.
		if(toolbar!=null){
			title.setText(getString(R.string.title_activity_edit_novel));
			actionBar.setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			// mRightTitle stays null when setRightTitle returns null, and then no submit handler
			// is attached.
			mRightTitle = setRightTitle(getString(R.string.commit_audit));
			if (mRightTitle != null) {
				// Disabled until an edit is recorded, so nothing can be submitted unchanged.
				mRightTitle.setEnabled(false);
				mRightTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the change bean is sent, so the request carries the novel id plus
						// the fields edited on this screen.
						if (mChangeNovelInfoBean != null) {
							//提交修改
							httpEditNovelInfo(mChangeNovelInfoBean);
						}
					}
				});
			}

		}

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		mLayoutGroup1 = (LinearLayout) findViewById(R.id.layout_group1);
		mLayoutGroup2 = (LinearLayout) findViewById(R.id.layout_group2);
		mLayoutGroup3 = (LinearLayout) findViewById(R.id.layout_group3);
		mLayoutGroup4 = (LinearLayout) findViewById(R.id.layout_group4);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The passed bean must be read before initAllGroup builds rows from it.
		mPassNovelInfoBean = getPassNovelInfoBean();
		initAllGroup();
		// The upload token is requested now so it can be in place before a cover crop finishes and
		// handleCrop uploads.
		getToken();
		// Passing false keeps this first load silent. A failure here only shows when the user taps
		// the sell-level row, which retries with messages.
		httpGetNovelSellLevel(false);
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}

	@Override
	public void onBackPressed() {
		// A change bean exists as soon as one edit is recorded, even if a later edit restores the
		// old value, so the prompt still appears in that case.
		if (mChangeNovelInfoBean != null) {
			//有修改
			showOkCancelDialog(getString(R.string.prompt_novel_contribute_quit));

		} else {
			//未修改
			 super.onBackPressed();
		}
	}

	@Override
	public GeneralDialog showOkCancelDialog(CharSequence message) {
		// Reuses the base dialog and only relabels its buttons and rewires the clicks. onOK does
		// nothing here, while onCancel finishes the activity and drops the edits.
		GeneralDialog okCancelDialog = super.showOkCancelDialog(message);
		if (okCancelDialog != null) {
			okCancelDialog.setButtonCancelText(getString(R.string.cancel_novel_contribute_quit));
			okCancelDialog.setButtonOkText(getString(R.string.ok_novel_contribute_quit));
			okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
				@Override
				public void onOK() {
				}

				@Override
				public void onCancel() {
					finish();
				}
			});
		}
		return okCancelDialog;
	}

	/**
	 * 显示loading对话框
	 *
	 * @param message 提示信息
	 */
	private void showUploadDialog(CharSequence message) {
		// One loading dialog is created lazily and reused for every submission.
		if (mUploadAlertDialog == null) {
			mUploadAlertDialog = new LoadingUploadAlertDialog(this);
		}
		mUploadAlertDialog.show();
		mUploadAlertDialog.setMessage(message);
	}

	/**
	 * 关闭loading对话框
	 */
	private void dismissUploadDialog() {
		if (mUploadAlertDialog != null) {
			mUploadAlertDialog.dismiss();
		}
	}

	private void initAllGroup() {
		// Each group builder returns null when the passed bean is null, and initGroup then leaves
		// that container as it is.
		initGroup(mLayoutGroup1, getGroup1Data(mPassNovelInfoBean));
		initGroup(mLayoutGroup2, getGroup2Data(mPassNovelInfoBean));
		initGroup(mLayoutGroup3, getGroup3Data(mPassNovelInfoBean));
		initGroup(mLayoutGroup4, getGroup4Data(mPassNovelInfoBean));
	}

	/**
	 * http获取小说荣誉等级
	 */
	private void httpGetNovelSellLevel(final boolean showLoadMessage) {
		// Set before the request and cleared in both onSuccess and onError.
		mIsLoadingSellLevel = true;
		ApiImpl.getInstance().getSellLevel(new NewJoyResponce<SellLevelModel>() {
			@Override
			public void onSuccess(SellLevelModel sellLevelModel) {
				mIsLoadingSellLevel = false;
				if (isHttpRequestOk(sellLevelModel)) {
                    //成功
                    mListButcherLevel = sellLevelModel.getData();

                    // Toasts appear only for user-triggered retries (showLoadMessage true), never
                    // for the silent load started in initData.
                    if (showLoadMessage) {
                        // A successful response with an empty list is kept but reported as
                        // failure, so the next row tap requests again.
                        if (GZUtils.isEmptyCollection(mListButcherLevel)) {
                            showLongToast(getString(R.string.fail_sell_level));
                        } else {
                            showLongToast(getString(R.string.success_sell_level));
                        }
                    }
                } else {
                    //失败
					if (showLoadMessage) {
						showLongToast(getString(R.string.fail_sell_level));
					}
                }
			}

			@Override
			public void onError(JoyBaseException errorException, SellLevelModel errorModel) {
				mIsLoadingSellLevel = false;
				if (showLoadMessage) {
					// Prefers the server's message from the error model and falls back to the
					// generic failure text.
					if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
						showLongToast(errorModel.message);
					} else {
						showLongToast(getString(R.string.fail_sell_level));
					}
				}
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				// Returns whether the activity still has a context; this value goes back to the
				// network task.
				return getContext() != null;
			}
		});
	}

	/**
	 * 获取第一组数据
	 *
	 * @return 第一组数据
	 */
	private List<ActionBean> getGroup1Data(NovelInfoBean novelInfoBean) {
		// Returns null rather than an empty list when there is no bean, which initGroup treats as
		// nothing to show.
		List<ActionBean> list = null;
		if (novelInfoBean == null) {
			return list;
		}
		list = new ArrayList<>();

		ActionBean bean1 = new ActionBean(R.string.action_novel_cover, getString(R.string.action_novel_cover), null);
		// Only the cover row sets an image URL. In initGroup a non-empty URL hides the row's text
		// and tag views.
		bean1.setImgUrL(GZUtils.getImageUrlForKey(novelInfoBean.getCoverKey()));
		list.add(bean1);

		return list;
	}

	/**
	 * 获取第二组数据
	 *
	 * @return 第二组数据
	 */
	private List<ActionBean> getGroup2Data(NovelInfoBean novelInfoBean) {
		List<ActionBean> list = null;
		if (novelInfoBean == null) {
			return list;
		}
		list = new ArrayList<>();
		// The novel name is stored as the row title with null content, so the name row shows the
		// name in its title view. For the same reason the name click handler edits tvActionTitle.
		String content = novelInfoBean.getNovelName();
		ActionBean bean2 = new ActionBean(R.string.action_novel_name, content, null);
		list.add(bean2);
		return list;
	}

	/**
	 * 获取第三组数据
	 *
	 * @return 第三组数据
	 */
	private List<ActionBean> getGroup3Data(NovelInfoBean novelInfoBean) {
		List<ActionBean> list = null;
		if (novelInfoBean == null) {
			return list;
		}
		list = new ArrayList<>();
		ButcherLevelBean butcherLevel = novelInfoBean.getButcherLevel();
		String sellLevel = null;
		if (butcherLevel != null) {
			// Level text is only built when the novel has a level. Otherwise null is passed as
			// content, and initGroup runs it through StringUtils.formatNull.
			sellLevel = getString(R.string.format_sell_level_spacing, String.valueOf(butcherLevel.getButcherLevel()), butcherLevel.getButcherName());
		}
		ActionBean bean3 = new ActionBean(R.string.action_novel_sell_level, getString(R.string.action_novel_sell_level), sellLevel);
		// getStateTypeText and parse2StringCategories turn the state value and the category list
		// into the row text.
		ActionBean bean4 = new ActionBean(R.string.action_novel_process, getString(R.string.action_novel_process), getStateTypeText(novelInfoBean.getStateType()));
		ActionBean bean5 = new ActionBean(R.string.action_novel_category, getString(R.string.action_novel_category), parse2StringCategories(novelInfoBean.getCategories()));
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		return list;
	}

	/**
	 * 获取第四组数据
	 *
	 * @return 第四组数据
	 */
	private List<ActionBean> getGroup4Data(NovelInfoBean novelInfoBean) {
		List<ActionBean> list = null;
		if (novelInfoBean == null) {
			return list;
		}
		list = new ArrayList<>();
		ActionBean bean6 = new ActionBean(R.string.action_novel_recommend, getString(R.string.action_novel_recommend), StringUtils.formatNull(novelInfoBean.getRecommend()));
		// Intro content gets two lines (contentLines 2), while the other rows stay single line.
		ActionBean bean7 = new ActionBean(R.string.action_novel_intro, getString(R.string.action_novel_intro), StringUtils.formatNull(novelInfoBean.getBrief()), 2);
		// The tag row carries empty content and passes the tag strings as scroll data, so
		// initGroup shows the horizontal tag strip instead of the text.
		ActionBean bean8 = new ActionBean(R.string.action_novel_tag, getString(R.string.action_novel_tag), "", 1, getTags(novelInfoBean.getTags()));
		list.add(bean6);
		list.add(bean7);
		list.add(bean8);
		return list;
	}

	/**
	 * 初始化每一组数据
	 */
	private void initGroup(LinearLayout parent, List<ActionBean> listData) {
		// Null or empty data leaves the container untouched. Otherwise all old children are
		// removed first, so repeated calls replace rows instead of appending duplicates.
		if (parent != null && !GZUtils.isEmptyCollection(listData)) {
			//清除所有条目
			parent.removeAllViews();

			int size = listData.size();
			// Dividers go between rows only: three rows give two dividers, and a single row gives
			// none.
			int lastIndex = size - 1;
			// Built once per group and reused by the name and recommend click handlers as the
			// dialog title prefix.
			String prefixModify = getString(R.string.prefix_modify) + " ";
			for (int i = 0; i < size; i++) {
				final ActionBean actionBean = listData.get(i);
				View actionView = getActionView();
				// The row id is the action's string resource id; the click switch below and
				// getViewById both rely on it.
				actionView.setId(actionBean.getActionId());
				final TextView tvActionTitle = (TextView) actionView.findViewById(R.id.tv_action_title);
				final TextView tvActionContent = (TextView) actionView.findViewById(R.id.tv_action_content);

				HorizontalScrollView scrollView = (HorizontalScrollView) actionView.findViewById(R.id.sl);
				// Visibility precedence: tags replace the content text, and an image (checked
				// below) hides both.
				if (GZUtils.isEmptyCollection(actionBean.getScrollData())) {
					scrollView.setVisibility(View.GONE);
					tvActionContent.setVisibility(View.VISIBLE);
				} else {
					scrollView.setVisibility(View.VISIBLE);
					tvActionContent.setVisibility(View.GONE);
					ViewGroup layoutHorizontal = (ViewGroup) actionView.findViewById(R.id.layout_horizontal);
					addTagsToViewGroup(layoutHorizontal, actionBean.getScrollData());
					int actionId = actionView.getId();

					// Only the tag row's strip gets its own listener, so a tap on the strip opens
					// the tag editor just as a tap on the row does.
					if (actionId == R.string.action_novel_tag) {
						//点击完全体标签
						layoutHorizontal.setClickable(true);
						layoutHorizontal.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								modifyNovelTagPage(mPassNovelInfoBean);
							}
						});
					}

				}

				String imageUrl = actionBean.getImgUrL();
				MainBorderImageView imgCover = (MainBorderImageView) actionView.findViewById(R.id.img_cover);
				if (TextUtils.isEmpty(imageUrl)) {
					imgCover.setVisibility(View.GONE);
				} else {
					imgCover.setVisibility(View.VISIBLE);
					tvActionContent.setVisibility(View.GONE);
					scrollView.setVisibility(View.GONE);
					NetWorkHelper.getInstance().display(imageUrl, imgCover);
				}

				// contentLines above 1 allows wrapping up to that many lines; 1 or less forces a
				// single line.
				if (actionBean.getContentLines() > 1) {
					tvActionContent.setSingleLine(false);
					tvActionContent.setMaxLines(actionBean.getContentLines());
				} else {
					tvActionContent.setSingleLine(true);
				}

				tvActionTitle.setText(StringUtils.formatNull(actionBean.getActionTitle()));
				tvActionContent.setText(StringUtils.formatNull(actionBean.getActionContent()));
				parent.addView(actionView);
				//条目之间是否需要分割线
				if (i != lastIndex) {
					//添加分割线
					addDividerHorizontal(parent);
				}

				actionView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dispatches on the row id assigned above.
						switch (v.getId()) {
							// The picked image comes back in onActivityResult under ALBUM_CODE and
							// continues into beginCrop.
							case R.string.action_novel_cover:
								//修改封面
								Crop.pickImageAlbum(getContext(), ALBUM_CODE);
								break;
							// 20 is the character limit applied by the dialog's length filter.
							case R.string.action_novel_name:
								//修改书名
								modifyInfo(R.string.action_novel_name, prefixModify + getString(R.string.action_novel_name), tvActionTitle, 20);
								break;
							case R.string.action_novel_category:
								//修改分类
								modifyNovelCategoryPage(mPassNovelInfoBean);
								break;
							// The progress menu is built with the novel's current state
							// preselected.
							case R.string.action_novel_process:
								//修改进度
								showMenuDialog(mPassNovelInfoBean, tvActionContent, getMenuDataProcess(mPassNovelInfoBean));
								break;
							// There are three outcomes. A load in progress only shows the loading
							// toast. No levels yet shows the toast and requests again with
							// messages. Otherwise the menu opens with the current level marked.
							case R.string.action_novel_sell_level:
								//修改荣誉等级
								if(mIsLoadingSellLevel){
									showLongToast(getString(R.string.loading_sell_level));
								} else {
									if (GZUtils.isEmptyCollection(mListButcherLevel)) {
										//无数据，重新拉取
										showLongToast(getString(R.string.loading_sell_level));
										httpGetNovelSellLevel(true);
									} else {
										//有数据，弹出菜单
										showMenuDialog(mPassNovelInfoBean, tvActionContent, getMenuDataSellLevel(mListButcherLevel, mPassNovelInfoBean));
									}
								}
								break;
							case R.string.action_novel_recommend:
								modifyInfo(R.string.action_novel_recommend, prefixModify + getString(R.string.action_novel_recommend), tvActionContent, 20);
								break;
							case R.string.action_novel_tag:
								//修改标签
								modifyNovelTagPage(mPassNovelInfoBean);
								break;
							case R.string.action_novel_intro:
								//修改简介
								modifyNovelIntroPage(mPassNovelInfoBean);
								break;
							default:
								break;
						}
					}
				});
			}
		}
	}

	/**
	 * 向父布局加入 标签集合
	 *
	 * @param parent 需要被加入的父布局
	 */
	private void addTagsToViewGroup(ViewGroup parent, List<String> tags) {
		// Old tag views are cleared first, so updateTags can redraw the strip in place.
		if (parent != null && tags != null) {
			parent.removeAllViews();
			int tagMargin = GZUtils.dp2px(getApplicationContext(), 5);
			for (String tag : tags) {
				TextView item = getItemTag();
				item.setText(tag);
				parent.addView(item);
				// The margin is set after addView. The tag's plain ViewGroup.LayoutParams cannot
				// be cast to MarginLayoutParams until a parent such as the LinearLayout used here
				// has converted them to its own type.
				setViewMarginRight(item, tagMargin);
			}
		}
	}

	/**
	 * 修改 标签页
	 *
	 * @param novelInfoBean 从前一页传递过来的小说数据
	 */
	private void modifyNovelTagPage(NovelInfoBean novelInfoBean) {
		// Each child page is started with request code 0. Its answer is recognised by result code
		// in onActivityResult, not by request code.
		if (novelInfoBean != null) {
			Intent intent = new Intent(getApplicationContext(), InputNovelAddTagActivity.class);
			intent.putExtra(PAGE_START_TYPE, START_TYPE_MODIFY);
			// The list instance must itself be serializable, otherwise this cast throws
			// ClassCastException.
			intent.putExtra(InputNovelAddTagActivity.INTENT_KEY_TAG_LIST, (Serializable) novelInfoBean.getTags());
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * 修改 简介页
	 *
	 * @param novelInfoBean 从前一页传递过来的小说数据
	 */
	private void modifyNovelIntroPage(NovelInfoBean novelInfoBean) {
		if (novelInfoBean != null) {
			Intent intent = new Intent(getApplicationContext(), InputNovelIntroduceActivity.class);
			intent.putExtra(PAGE_START_TYPE, START_TYPE_MODIFY);
			intent.putExtra(InputNovelIntroduceActivity.INTENT_KEY_INTRO, novelInfoBean.getBrief());
			startActivityForResult(intent, 0);
		}
	}


	/**
	 * 修改 分类
	 *
	 * @param novelInfoBean 从前一页传递过来的小说数据
	 */
	private void modifyNovelCategoryPage(NovelInfoBean novelInfoBean) {
		if (novelInfoBean != null) {
			Intent intent = new Intent(getApplicationContext(), InputNovelCategoryActivity.class);
			intent.putExtra(PAGE_START_TYPE, START_TYPE_MODIFY);
			intent.putExtra(InputNovelCategoryActivity.INTENT_KEY_CATEGORY_LIST, (Serializable) novelInfoBean.getCategories());
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * 获取 默认的小说等级 菜单
	 */
	private List<MenuListAlertDialog.MenuBean> getMenuDataSellLevel(List<ButcherLevelBean> listButcher, NovelInfoBean novelInfo) {
		List<MenuListAlertDialog.MenuBean> list = null;
		// Returns null when no levels are loaded, the bean is null, or the novel has no current
		// level; showMenuDialog then shows nothing.
		if (!GZUtils.isEmptyCollection(listButcher) && novelInfo != null) {
			ButcherLevelBean currentButcher = novelInfo.getButcherLevel();
			if (currentButcher != null) {
				list = new ArrayList<>();
				for (ButcherLevelBean butcherLevelBean : listButcher) {
					if (butcherLevelBean != null) {
						String formatButcherName = getString(R.string.format_sell_level, "" + butcherLevelBean.getButcherLevel(), butcherLevelBean.getButcherName());
						// The menu id carries the level number and the type marks it as a
						// sell-level entry; showMenuDialog reads both back.
						MenuListAlertDialog.MenuBean menuBean = new MenuListAlertDialog.MenuBean(R.string.action_novel_sell_level, butcherLevelBean.getButcherLevel(), formatButcherName);
						// Levels are matched by number, so the entry equal to the novel's current
						// level starts selected.
						if (butcherLevelBean.getButcherLevel() == currentButcher.getButcherLevel()) {
							menuBean.setSelected(true);
						}
						list.add(menuBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 获取连载进度 菜单
	 *
	 * @return 连载进度
	 */
	private List<MenuListAlertDialog.MenuBean> getMenuDataProcess(NovelInfoBean novelInfoBean) {
		List<MenuListAlertDialog.MenuBean> list = new ArrayList<>();
		// Both entries share id 0, so showMenuDialog tells them apart by comparing their text with
		// the string resources.
		MenuListAlertDialog.MenuBean menuBean0 = new MenuListAlertDialog.MenuBean(R.string.action_novel_process, 0, getString(R.string.novel_create_process_serialize));
		MenuListAlertDialog.MenuBean menuBean1 = new MenuListAlertDialog.MenuBean(R.string.action_novel_process, 0, getString(R.string.novel_create_process_finish));

		//默认情况下，没有选中任何菜单
		if (novelInfoBean != null) {
			String stateType = novelInfoBean.getStateType();
			// Any state other than the two known ones leaves both entries unselected.
			if (NovelInfoBean.STATE_TYPE_DOING.equals(stateType)) {
				//连载中
				menuBean0.setSelected(true);
			} else if (NovelInfoBean.STATE_TYPE_FINISH.equals(stateType)) {
				//已完结
				menuBean1.setSelected(true);
			}
		}

		list.add(menuBean0);
		list.add(menuBean1);
		return list;
	}

	/**
	 * 成功修改小说信息
	 */
	private void successEditNovelInfo() {
		Intent intent = new Intent();
		// Returns the full passed bean with all edits applied, not the change bean.
		intent.putExtra(INTENT_KEY_EDIT_NOVEL_INFO, mPassNovelInfoBean);
		setResult(RESULT_CODE_EDIT_NOVEL_INFO, intent);
		finish();
	}

	private void showMenuDialog(NovelInfoBean novelInfo, final TextView textView, List<MenuListAlertDialog.MenuBean> data) {
		// A null bean or empty menu data, for example null from getMenuDataSellLevel, shows
		// nothing.
		if (novelInfo != null && !GZUtils.isEmptyCollection(data)) {
			// One menu dialog is reused, and its menus and listener are replaced on each call.
			if (mMenuAlertDialog == null) {
				mMenuAlertDialog = new MenuListAlertDialog(this);
			}
			mMenuAlertDialog.setMenus(data);
			// Separator used to recover the level name from menu text built with
			// format_sell_level.
			final String splitSellLevel = getString(R.string.split_format_sell_level);
			mMenuAlertDialog.setOnSelectMenuListener(new MenuListAlertDialog.OnSelectMenuListener() {
				@Override
				public void onSelect(MenuListAlertDialog.MenuBean menuBean, boolean selectSame) {
					// Picking the already selected entry changes nothing and records no edit.
					if (!selectSame) {
						CharSequence menuText = menuBean.getText();
						// Submit is enabled for any different pick, before the menu type is
						// inspected.
						setViewEnable(mRightTitle, true);
						switch (menuBean.getType()) {
							case R.string.action_novel_process:
								if (menuText.equals(getString(R.string.novel_create_process_finish))) {
									//当前选中的是已完结
									novelInfo.setStateType(NovelInfoBean.STATE_TYPE_FINISH);
									//记录该次修改
									getChangeNovelInfoBean().setStateType(NovelInfoBean.STATE_TYPE_FINISH);
								} else if (menuText.equals(getString(R.string.novel_create_process_serialize))) {
									//当前选中的是连载状态
									novelInfo.setStateType(NovelInfoBean.STATE_TYPE_DOING);
									getChangeNovelInfoBean().setStateType(NovelInfoBean.STATE_TYPE_DOING);
								}
								textView.setText(menuBean.getText());
								break;
							case R.string.action_novel_sell_level:
								String butcherName = null;
								try {
									// split treats the separator as a regular expression, and the
									// part at index 1 is the name. When the separator is missing,
									// the index error is caught and the name stays null.
									butcherName = menuText.toString().split(splitSellLevel)[1];
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Builds the level from the menu id (the level number) and the
								// parsed name, then writes it to both beans.
								ButcherLevelBean selectButcher = new ButcherLevelBean(menuBean.getId(), butcherName);
								String formatButcherName = getString(R.string.format_sell_level_spacing, "" + selectButcher.getButcherLevel(), selectButcher.getButcherName());

								//展示
								textView.setText(formatButcherName);
								//每次操作都要更新
								novelInfo.setButcherLevel(selectButcher);
								getChangeNovelInfoBean().setButcherLevel(selectButcher);
								break;
						}
					}
				}
			});
			mMenuAlertDialog.show();
		}
	}

	private void dismissMenuDialog() {
		if (mMenuAlertDialog != null) {
			mMenuAlertDialog.dismiss();
		}
	}

	/**
	 * 传入id，获取parent的子布局
	 *
	 * @param parent   父布局
	 * @param idFormat 子布局id
	 * @return 子布局
	 */
	private View getViewById(ViewGroup parent, int idFormat) {

		// Only direct children are scanned. Dividers keep the default no-id value, so they never
		// match a row's resource id.
		if (parent != null) {
			int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childAt = parent.getChildAt(i);
				if (childAt.getId() == idFormat) {
					return childAt;
				}
			}
		}

		return null;
	}

	/**
	 * 获取一个标签视图
	 *
	 * @return 标签视图
	 */
	private TextView getItemTag() {
		// Each tag is a fresh single-line TextView with a minimum size of 45 by 22 dp and 8 by 4
		// dp padding.
		TextView tvTag = new TextView(this);
		tvTag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int minHeight = GZUtils.dp2px(getApplicationContext(), 22);
		int minWidth = GZUtils.dp2px(getApplicationContext(), 45);
		tvTag.setMinHeight(minHeight);
		tvTag.setMinWidth(minWidth);
		tvTag.setGravity(Gravity.CENTER);
		tvTag.setTextSize(11);
		tvTag.setTextColor(Color.parseColor("#999999"));
		tvTag.setBackgroundResource(R.drawable.shape_login_btn_bg);
		tvTag.setSingleLine(true);
		int paddingLeft = GZUtils.dp2px(getApplicationContext(), 8);
		int paddingTop = GZUtils.dp2px(getApplicationContext(), 4);
		tvTag.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		return tvTag;
	}

	/**
	 * 设置 View的右边 margin值
	 *
	 * @param v           View
	 * @param marginValue margin值
	 */
	private void setViewMarginRight(View v, int marginValue) {
		if (v != null) {
			// The view must already sit in a parent that gave it margin layout params; otherwise
			// this cast throws.
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			marginLayoutParams.rightMargin = marginValue;
			v.setLayoutParams(marginLayoutParams);
		}
	}

	private void addDividerHorizontal(ViewGroup parent) {
		if (parent != null) {
			View divider = getDividerHorizontal();
			// The divider is added first and its left margin applied afterwards, for the same
			// layout-params conversion reason as in addTagsToViewGroup. The margin indents it by
			// the item's left padding dimension.
			parent.addView(divider);
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
			marginLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.single_novel_item_paddingLeft);
			divider.setLayoutParams(marginLayoutParams);
		}
	}

	/**
	 * 获取一个条目布局
	 *
	 * @return 条目View
	 */
	private View getActionView() {
		// Inflated with no parent, so layout attributes on the row's root are not applied and the
		// container supplies default params when the row is added.
		return View.inflate(getApplicationContext(), R.layout.item_edit_novel, null);
	}

	private View getDividerHorizontal() {
		View divider = new View(this);
		divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GZUtils.dp2px(getApplicationContext(), 0.5f)));
		divider.setBackgroundColor(Color.parseColor("#eaeaea"));
		return divider;
	}

	//处理剪切
	private void handleCrop(int resultCode, Intent result) {
		// Only RESULT_OK uploads. Crop.RESULT_ERROR shows the failure toast, and other codes, such
		// as a cancel, do nothing.
		if (resultCode == RESULT_OK) {
			//上传封面
			Uri output = Crop.getOutput(result);
			String picPath = output.getPath();
			// The crop output path is turned into an upload file; if that file does not exist,
			// only the toast is shown.
			File file2Upload = NetWorkHelper.getInstance().getUpdateFileFromPath(picPath).file;
			if (!file2Upload.exists()) {
				showShortToast("上传网络失败啦！");
			} else {
				// A new key is generated per upload and handed to both UploadHandler and the
				// uploader. The upload uses the token that getToken stored in
				// ConstantValue.ConfigInfo.QINIUKEY.
				String imgKey = PictureCodeUtil.generateNovelCoverPic("NOVEL_COVER");
				UploadHandler mCoverHandler = new UploadHandler(getContext(), imgKey, "NOVEL_COVER");
				UploadUtil.getInstance().upload(file2Upload, imgKey, ConstantValue.ConfigInfo.QINIUKEY, mCoverHandler, null);
			}

		} else if (resultCode == Crop.RESULT_ERROR) {
			showShortToast("上传网络失败啦！");
		}
	}


	/**
	 * 小说封面 图片上传完成 相应事件
	 *
	 * @param event Event
	 */
	public void onEvent(UpLoadImageEvent event) {
		// Only cover-type events are acted on, while the final log line runs for every event.
		int updateState = event.getUpdateState();
		int updateType = event.getUpdateType();
		String imageKey = event.getImageKey();

		if (updateType == UpLoadImageEvent.TYPE_NOVEL_COVER) {
			//是小说封面
			if (updateState == UpLoadImageEvent.STATE_SUCCESS) {
				//成功
				GZUtils.outPrintln("小说封面图片上传成功-->" + imageKey);
				// The display URL is the configured image host followed by the uploaded key.
				String imageUrl = ConstantValue.ConfigInfo.IMAGEURL + imageKey;
				// The cover row is found by id in group 1 and its image is reloaded from the new
				// URL.
				View itemView = getViewById(mLayoutGroup1, R.string.action_novel_cover);
				if (itemView != null) {
					ImageView imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
					if (imgCover != null) {
						NetWorkHelper.getInstance().display(imageUrl, imgCover);
					}
				}
				//记录图片封面的key
				if (mPassNovelInfoBean != null) {
					// The new key is recorded in both beans and submit is enabled, so the cover
					// change is sent on submit.
					mPassNovelInfoBean.setCoverKey(imageKey);
				}
				getChangeNovelInfoBean().setCoverKey(imageKey);
				setViewEnable(mRightTitle, true);
			} else if (updateState == UpLoadImageEvent.STATE_FAIL) {
				//失败
				showLongToast(getString(R.string.fail_image_upload));
				// After a failed upload nothing is recorded, so the previous cover key stays in
				// both beans.
				GZUtils.outPrintln("小说封面图片上传失败-->" + imageKey);
			}
		}
		GZUtils.outPrintln("图片域名-->" + ConstantValue.ConfigInfo.IMAGEURL);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// There are two separate switches: first by request code for the album and crop flow, then
		// by result code for child pages started with request 0.
		switch (requestCode) {
			case ALBUM_CODE:
				if (resultCode == RESULT_OK) {
					// A null intent throws inside this try and is only logged, so nothing is
					// cropped.
					try {
						//相册中成功获取图片
						Uri data2 = data.getData();
						beginCrop(data2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case Crop.REQUEST_CROP:
				//裁剪返回
				try {
					// Errors from handleCrop, such as a null crop output, are caught and logged.
					handleCrop(resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}

		switch (resultCode) {
			case NovelInfoBean.RESULT_CODE_CATEGORY:
				//返回小说分类
				parseResultDataCategory(data);
				break;
			case NovelInfoBean.RESULT_CODE_BRIEF:
				//返回小说简介
				parseResultDataIntro(data);
				break;
			case NovelInfoBean.RESULT_CODE_TAG:
				//返回小说标签
				parseResultDataTag(data);
				break;
			default:

				break;
		}
	}

	/**
	 * 解析返回 小说分类数据
	 *
	 * @param data 返回intent
	 */
	private void parseResultDataCategory(Intent data) {
		if (data != null) {
			// The extra is cast unchecked. A null list records nothing and leaves submit as it
			// was.
			List<NovelCategoryBean> list = (List<NovelCategoryBean>) data.getSerializableExtra(InputNovelCategoryActivity.INTENT_KEY_CATEGORY_LIST);
			if (list != null) {
				if (mPassNovelInfoBean != null) {
					mPassNovelInfoBean.setCategories(list);
					updateCategory(list);
				}
				getChangeNovelInfoBean().setCategories(list);
				setViewEnable(mRightTitle, true);
			}
		}
	}

	/**
	 * 解析返回 小说简介数据
	 *
	 * @param data 返回intent
	 */
	private void parseResultDataIntro(Intent data) {
		if (data != null) {
			// Unlike category and tag results, a null intro string is still recorded as an edit.
			String introText = data.getStringExtra(InputNovelIntroduceActivity.INTENT_KEY_INTRO);
			if (mPassNovelInfoBean != null) {
				mPassNovelInfoBean.setBrief(introText);
				// The row is redrawn only when a passed bean exists, but the change bean is
				// updated regardless.
				updateIntro(introText);
			}
			getChangeNovelInfoBean().setBrief(introText);
			setViewEnable(mRightTitle, true);
		}
	}

	/**
	 * 解析返回 小说标签数据
	 *
	 * @param data 返回intent
	 */
	private void parseResultDataTag(Intent data) {
		if (data != null) {
			List<NovelTagBean> novelTagList = (List<NovelTagBean>) data.getSerializableExtra(InputNovelAddTagActivity.INTENT_KEY_TAG_LIST);
			if (novelTagList != null) {
				if (mPassNovelInfoBean != null) {
					mPassNovelInfoBean.setTags(novelTagList);
					updateTags(novelTagList);
				}
				getChangeNovelInfoBean().setTags(novelTagList);
				setViewEnable(mRightTitle, true);
			}
		}
	}

	/**
	 * 刷新小说分类
	 *
	 * @param list 新的分类数据
	 */
	private void updateCategory(List<NovelCategoryBean> list) {
		if (list != null) {
			// Finds the category row in group 3 by id and rewrites only its text.
			View item = getViewById(mLayoutGroup3, R.string.action_novel_category);
			if (item != null) {
				TextView tvActionContent = (TextView) item.findViewById(R.id.tv_action_content);
				if (tvActionContent != null) {
					String categoryStr = parse2StringCategories(list);
					tvActionContent.setText(categoryStr);
				}
			}
		}
	}

	/**
	 * 刷新小说简介
	 *
	 * @param introText 简介
	 */
	private void updateIntro(String introText) {
		View item = getViewById(mLayoutGroup4, R.string.action_novel_intro);
		if (item != null) {
			TextView tvActionContent = (TextView) item.findViewById(R.id.tv_action_content);
			if (tvActionContent != null) {
				tvActionContent.setText(StringUtils.formatNull(introText));
			}
		}
	}

	/**
	 * 刷新小说标签
	 *
	 * @param list 标签list
	 */
	private void updateTags(List<NovelTagBean> list) {
		View item = getViewById(mLayoutGroup4, R.string.action_novel_tag);
		if (item != null) {
			// Rebuilds the tag strip in place; the click listeners set in initGroup stay attached.
			LinearLayout layoutTags = (LinearLayout) item.findViewById(R.id.layout_horizontal);
			addTagsToViewGroup(layoutTags, getTags(list));
		}
	}

	/**
	 * 处理裁剪事宜
	 *
	 * @param source 原图片Uri
	 */
	private void beginCrop(Uri source) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_TEMPLATE, Locale.getDefault());
		Date date = new Date();
		String str = sdf.format(date);
		// The output file path is built from the timestamp string.
		Uri destination = Uri.fromFile(new File(FileUtil.getCollectPicPath(str)));
		// Square crop. The result returns to onActivityResult under Crop.REQUEST_CROP.
		Crop.of(source, destination).asSquare().start(this, getString(R.string.title_activity_input_novel_cover), getString(R.string.btn_next_step));
	}

	/**
	 * 获取上传图片token
	 */
	private void getToken() {
		ApiImpl.getInstance().getUptoken(new NewSimpleJoyResponce<TokenModel>() {
			@Override
			public void onSuccess(TokenModel responseBean) {
				// The token is stored in a shared config field that handleCrop reads later. If
				// this request has not succeeded yet, the upload uses whatever value that field
				// already holds.
				ConstantValue.ConfigInfo.QINIUKEY = responseBean.token;
			}
		});
	}


	/**
	 * 修改小说信息
	 *
	 * @param novelInfoBean 小说信息Bean
	 */
	private void httpEditNovelInfo(final NovelInfoBean novelInfoBean) {
		if (novelInfoBean != null) {
			// Delegates with no edit view or changed text.
			httpEditNovelInfo(novelInfoBean, null, null);
		}
	}

	/**
	 * 修改小说信息
	 *
	 * @param novelInfoBean 小说信息Bean
	 */
	private void httpEditNovelInfo(final NovelInfoBean novelInfoBean, final View editView, final String changedText) {
		if (novelInfoBean != null) {
			// The loading dialog is shown before the request and dismissed on both success and
			// error.
			showUploadDialog(getString(R.string.loading_commit_audit));
			ApiImpl.getInstance().editContributionNovel(novelInfoBean, new NewJoyResponce<NovelEditModel>() {
				@Override
				public void onSuccess(NovelEditModel novelEditModel) {
					GZUtils.outPrintln("修改小说信息成功-->" + novelEditModel.toString());
					dismissUploadDialog();
					// A normal response whose data is false means the edit was refused. Both
					// failure branches show the same text and keep the screen open, so the user
					// can submit again.
					if (isHttpRequestOk(novelEditModel)) {
						//返回正常
						if (novelEditModel.getData()) {
							//修改成功
							//跳转
							successEditNovelInfo();
						} else {
							//修改失败
							showLongToast(getString(R.string.fail_change_info));
						}
					} else {
						//返回异常
						showLongToast(getString(R.string.fail_change_info));
					}

				}

				@Override
				public void onError(JoyBaseException errorException, NovelEditModel errorModel) {
					GZUtils.outPrintln("修改小说信息失败-->" + errorException);
					//隐藏加载框
					dismissUploadDialog();
					if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
						showLongToast(errorModel.message);
					} else {
						showLongToast(getString(R.string.fail_change_info));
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
	 * 更新小说信息
	 *
	 * @param editView    修改的视图
	 * @param changedText 修改后的文本内容
	 */
	private void updateEditViewData(View editView, String changedText) {
		if (editView != null) {
			if (editView instanceof TextView) {
				TextView textView = (TextView) editView;
				textView.setText(changedText);
			} else if (editView instanceof ImageView) {
				ImageView view = (ImageView) editView;
			}
		}
	}

	/**
	 * 获取修改后的小说信息对象
	 *
	 * @return 修改后的小说信息对象
	 */
	private NovelInfoBean getChangeNovelInfoBean() {
		// Created lazily on the first edit with only the novel id copied, so it carries just the
		// fields that later edits set.
		if (mChangeNovelInfoBean == null) {
			mChangeNovelInfoBean = new NovelInfoBean();
			if (mPassNovelInfoBean != null) {
				//记录ID
				mChangeNovelInfoBean.setNovelId(mPassNovelInfoBean.getNovelId());
			}
		}
		return mChangeNovelInfoBean;
	}

	/**
	 * 修改信息
	 *
	 * @param titleStr 标题
	 * @param tv       TextView
	 * @param length   字符长度限制
	 */
	private void modifyInfo(final int itemId, String titleStr, final TextView tv, int length) {

		View view = View.inflate(getApplicationContext(), R.layout.dialog_user_edit, null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		final EditText content = (EditText) view.findViewById(R.id.et_content);
		final TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
		final TextView tvOk = (TextView) view.findViewById(R.id.tv_sure);
		title.setText(titleStr);
		// The length filter caps typed input at the given limit, for example 20 characters for
		// name and recommend.
		content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
		content.setText(tv.getText());
		try {
			// Places the cursor after the prefilled text.
			content.setSelection(content.getText().length());
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		// OK starts disabled, and onTextChanged enables it only for non-empty text whose trimmed
		// form differs from the trimmed original. For example, with the original "abc", typing
		// "abc " keeps it disabled.
		tvOk.setEnabled(false);
		final String beforeText = tv.getText().toString().trim();
		// The dialog reference is kept final so both the OK and cancel handlers can dismiss it.
		final AlertDialog dialog = AlertUtils.showAlert(this, view, false, true);

		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() != 0 && !beforeText.equals(s.toString().trim())) {
					tvOk.setEnabled(true);
				} else {
					tvOk.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String afterText = content.getText().toString().trim();
				// The change is rechecked on click. Only a real change updates the row text, the
				// passed bean and the change bean and enables submit; the dialog closes either
				// way.
				if (!beforeText.equals(afterText)) {
					setViewEnable(mRightTitle, true);
					tv.setText(afterText);

					// Only name and recommend are recorded in the beans; any other itemId would
					// update just the row text.
					switch (itemId) {
						case R.string.action_novel_name:
							//修改小说名
							//记录修改
							if (mPassNovelInfoBean != null) {
								mPassNovelInfoBean.setNovelName(afterText);
							}
							getChangeNovelInfoBean().setNovelName(afterText);
							break;
						case R.string.action_novel_recommend:
							//修改推荐语
							//记录修改
							if (mPassNovelInfoBean != null) {
								mPassNovelInfoBean.setRecommend(afterText);
							}
							getChangeNovelInfoBean().setRecommend(afterText);
							break;
					}
				}
				if (dialog != null && dialog.isShowing()) {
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


	@Override
	protected boolean needSwipeBack() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Row model that the group builders create and initGroup consumes: action id, title, content,
	 * optional image URL, content line count and optional tag strings.
	 */
	private class ActionBean {
		private int actionId;
		private String actionTitle = "";
		private String actionContent = "";
		/**
		 * Empty by default, so initGroup hides the image unless setImgUrL supplied a URL.
		 */
		private String imgUrL = "";
		/**
		 * The default of 1 keeps the content on a single line.
		 */
		private int contentLines = 1;
		/**
		 * Null means the row shows no tag strip.
		 */
		private List<String> scrollData = null;

		public ActionBean() {
		}

		public ActionBean(int actionId, String actionTitle, String actionContent) {
			this.actionId = actionId;
			this.actionTitle = actionTitle;
			this.actionContent = actionContent;
		}

		public ActionBean(int actionId, String actionTitle, String actionContent, int contentLines) {
			this(actionId, actionTitle, actionContent);
			this.contentLines = contentLines;
		}

		/**
		 * Each longer constructor chains to the shorter one, so the field defaults hold for
		 * anything not passed.
		 */
		public ActionBean(int actionId, String actionTitle, String actionContent, int contentLines, List<String> scrollData) {
			this(actionId, actionTitle, actionContent, contentLines);
			this.scrollData = scrollData;
		}

		public int getActionId() {
			return actionId;
		}

		public void setActionId(int actionId) {
			this.actionId = actionId;
		}

		public String getActionTitle() {
			return actionTitle;
		}

		public void setActionTitle(String actionTitle) {
			this.actionTitle = actionTitle;
		}

		public String getActionContent() {
			return actionContent;
		}

		public void setActionContent(String actionContent) {
			this.actionContent = actionContent;
		}

		public int getContentLines() {
			return contentLines;
		}

		public void setContentLines(int contentLines) {
			this.contentLines = contentLines;
		}

		public List<String> getScrollData() {
			return scrollData;
		}

		public void setScrollData(List<String> scrollData) {
			this.scrollData = scrollData;
		}

		public String getImgUrL() {
			return imgUrL;
		}

		public void setImgUrL(String imgUrL) {
			this.imgUrL = imgUrL;
		}
	}

}
