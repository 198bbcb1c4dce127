/*
 * Shows the management screen for one contributed novel: it reads the novel id from the launching
 * intent, requests the novel's detail, and on success stores the returned bean in
 * mPassNovelInfoBean, fills the header (name, cover, blurred background) and two groups of rows,
 * then switches to the main view and enables the edit action. Pull-to-refresh and the error view's
 * retry both re-run that same request. The buttons and the edit action open other screens carrying
 * the current bean, and an edited bean returned by the edit screen replaces it and redraws the
 * groups. On finish an EventBean is posted on the event bus for the screen that opened this one,
 * and on destroy the blurred background bitmap is released.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.novel.contribute.ButcherLevelBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelInfoModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.MainBorderImageView;
import com.fenvitec.boluofan.widget.GZSwipeRefreshLayout;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.Blur;
import com.fenvitec.joycommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses toolbar, title, actionBar, mRightTitle, mPassNovelInfoBean, mProgressFrameLayout and
 * mEventBus, which are not declared in this class and come from the superclass chain.
 */
public class SingleNovelManagerActivity extends BaseNovelContributeActivity implements View.OnClickListener {

    /**
     * Background behind the header; it ends up holding either the pic_gauss placeholder or a
     * TransitionDrawable that fades into the blurred cover, and onDestroy recycles only the
     * latter.
     */
    private ImageView mImgTopBg = null;
    /**
     * Its mark stores the cover key of the last cover whose blurred background finished loading,
     * so setTopViewsData can skip reloading an unchanged cover.
     */
    private MainBorderImageView mImgCover = null;

    private Button mBtnCreateChapter = null;
    private Button mBtnChapterManager = null;
    private Button mBtnDrafts = null;

    /**
     * Rebuilt by initGroup1 with five rows: sell level, create time, audit state, progress and
     * category.
     */
    private LinearLayout mLayoutGroup1 = null;

    /**
     * Rebuilt by initGroup2 with three rows: recommend, intro and tags.
     */
    private LinearLayout mLayoutGroup2 = null;

    private TextView mTvNovelName = null;

    /**
     * Taken from the intent's "novelId" extra and sent with every detail request; it stays null if
     * the extra is absent.
     */
    private String mNovelId = null;

    /**
     * Becomes true only after an edited bean has been applied; finish reads it to decide whether a
     * change event is posted when the screen was entered from ProductionManagerActivity.
     */
    private boolean mIsEdited = false;

    /**
     * Its spinner is stopped in both the success and the error callback of the detail request.
     */
    private GZSwipeRefreshLayout mRefreshLayout = null;

    /**
     * Name of the screen that opened this one, compared by isProductionManageEnter against
     * ProductionManagerActivity's class name.
     */
    private String mEnterActivityName = null;

    @Override
    public int getContentView() {
        return R.layout.activity_single_novel_manager;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Back navigation and the edit action are set up only when the superclass provides a
        // toolbar.
        if (null != toolbar) {
            title.setText(getString(R.string.title_activity_single_novel_manager));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The edit action starts disabled and is enabled only after a successful detail
            // request, so the edit page is not opened before mPassNovelInfoBean has been filled.
            mRightTitle = setRightTitle(getString(R.string.edit));
            if (null != mRightTitle) {
                // 编辑按钮默认不可点击
                mRightTitle.setEnabled(false);
                mRightTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /** 跳转到编辑小说页面 */
                        startEditNovelPage();
                    }
                });
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Scales the header height before any views are filled with data.
        resizeTop();

        mRefreshLayout = (GZSwipeRefreshLayout) findViewById(R.id.layout_refresh);

        mLayoutGroup1 = (LinearLayout) findViewById(R.id.layout_group1);

        mLayoutGroup2 = (LinearLayout) findViewById(R.id.layout_group2);

        mBtnChapterManager = (Button) findViewById(R.id.btn_chapter_manager);

        mBtnCreateChapter = (Button) findViewById(R.id.btn_create_chapter);

        mBtnDrafts = (Button) findViewById(R.id.btn_drafts);

        mTvNovelName = (TextView) findViewById(R.id.tv_novel_name);

        mImgTopBg = (ImageView) findViewById(R.id.img_top_bg);

        mImgCover = (MainBorderImageView) findViewById(R.id.img_cover);
        mImgCover.setBorderColor(Color.parseColor("#1a979797"));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id must be set before httpGetNovelDetail, which sends it with the request.
        mNovelId = getIntent().getStringExtra("novelId");

        // First load: success fills the views and shows the main content, failure shows the error
        // view with a retry handler.
        httpGetNovelDetail();

        mEnterActivityName = getEnterActivityName();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnDrafts.setOnClickListener(this);
        mBtnCreateChapter.setOnClickListener(this);
        mBtnChapterManager.setOnClickListener(this);

        // Pull-to-refresh re-runs the same request; both callbacks call setRefreshing(false) to
        // end the spinner.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetNovelDetail();
            }
        });
    }

    public boolean isProductionManageEnter() {
        // Calling equals on the class name means a null mEnterActivityName simply yields false.
        return ProductionManagerActivity.class.getName().equals(mEnterActivityName);
    }

    private void startEditNovelPage() {
        Intent intent = new Intent(getApplicationContext(), EditNovelActivity.class);
        putPassNovelInfoBean(intent);
        // Request code 0 is not checked later; onActivityResult matches on the result code only.
        startActivityForResult(intent, 0);
    }

    private void httpGetNovelDetail() {
        // Sends the novel id together with the current user's id; the same anonymous callback
        // handles first load, refresh and retry.
        ApiImpl.getInstance().getContributionNovelDetail(mNovelId, ConstantValue.UserInfos.getUserId(), new NewJoyResponce<NovelInfoModel>() {
            @Override
            public void onSuccess(NovelInfoModel novelInfoModel) {
                // The spinner is stopped before branching, so it ends whether the response is
                // usable or not.
                mRefreshLayout.setRefreshing(false);

                // A response rejected by isHttpRequestOk is treated like a network error and shows
                // the error view.
                if (isHttpRequestOk(novelInfoModel)) {
                    NovelInfoBean novelInfoBean = novelInfoModel.getData();

                    // Stored before the views are built because the button handlers, the
                    // audit-state row click and finish all read mPassNovelInfoBean instead of the
                    // local bean.
                    mPassNovelInfoBean = novelInfoBean;

                    setAllGroup(novelInfoBean);

                    toMain();

                    // Once enabled, the edit action stays enabled, even if a later refresh fails.
                    setViewEnable(mRightTitle, true);
                } else {
                    toError();
                }
            }


            @Override
            public void onError(JoyBaseException errorException, NovelInfoModel errorModel) {
                mRefreshLayout.setRefreshing(false);
                toError();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Returns true only while getContext() is non-null, so the result depends on
                // whether the activity still has a context when the task ends.
                return getContext() != null;
            }
        });
    }

    @Override
    protected void toError() {
        // Each call replaces the error view's click listener with one that re-runs the detail
        // request.
        super.toError();
        if (null != mProgressFrameLayout) {
            mProgressFrameLayout.setErrorClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    httpGetNovelDetail();
                }
            });
        }
    }

    private void setAllGroup(NovelInfoBean novelInfoBean) {
        // A null bean leaves every view as it was; otherwise the header is filled first, then both
        // row groups.
        if (null != novelInfoBean) {
            // 设置上部分视图
            setTopViewsData(novelInfoBean);

            // 小说分组1
            initGroup1(novelInfoBean);

            // 小说分组2
            initGroup2(novelInfoBean);
        }
    }

    private void resizeTop() {
        View layoutTop = findViewById(R.id.layout_top);
        // Height scaling is delegated to GZUtils with a fixed factor.
        GZUtils.scaleViewHeight(0.7361111F, layoutTop);
    }

    private void blurTopBg() {
        Bitmap[] originalBitmaps = GZUtils.getImageViewBitmap(mImgCover);

        int bmpLength = originalBitmaps.length;

        if (null != originalBitmaps && bmpLength >= 1) {
            Bitmap originalBitmap = originalBitmaps[0];

            if (null == originalBitmap) {
                // 显示原图
                mImgTopBg.setImageResource(R.drawable.pic_gauss);
            } else {
                Bitmap scaleBitmap = GZUtils.scaleBitmap(originalBitmap, 200, 200);
                blurTopBg(scaleBitmap);
            }
        } else {
            // 显示原图
            mImgTopBg.setImageResource(R.drawable.pic_gauss);
        }
    }

    /**
     * Receives the small cropped cover from the image loader; a null bitmap or a failed blur falls
     * back to the pic_gauss placeholder instead of leaving the background empty.
     */
    private void blurTopBg(Bitmap bitmap) {
        if (null == bitmap) {
            // 显示原图
            mImgTopBg.setImageResource(R.drawable.pic_gauss);
        } else {
            // The blur runs on the already small cropped bitmap with a radius argument of 10.
            Bitmap blurBmp = Blur.fastblur(getApplicationContext(), bitmap, 10);

            if (null == blurBmp) {
                // 显示原图
                mImgTopBg.setImageResource(R.drawable.pic_gauss);
            } else {
                // 过渡动画
                Bitmap topBgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.pic_gauss);

                // The first layer is a freshly decoded pic_gauss, so the fade starts from the same
                // picture the placeholder branches show.
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{new BitmapDrawable(getResources(), topBgBmp),
                        new BitmapDrawable(getResources(), blurBmp)});
                // With cross-fade on, the placeholder fades out while the blurred image fades in,
                // instead of the blur being drawn over an opaque first layer.
                transitionDrawable.setCrossFadeEnabled(true);

                // TransitionDrawable takes the duration in milliseconds, so the fade lasts 1.8
                // seconds.
                transitionDrawable.startTransition(1800);

                mImgTopBg.setImageDrawable(transitionDrawable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three buttons open a screen carrying the current bean; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_create_chapter:
                startCreateNovelChapterPage();
                break;
            case R.id.btn_chapter_manager:
                startNovelChapterManagerPage();
                break;
            case R.id.btn_drafts:
                startNovelDraftPage();
                break;
            default:
                break;
        }
    }

    /**
     * 设置头部的数据
     *
     * @param novelInfoBean
     */
    private void setTopViewsData(NovelInfoBean novelInfoBean) {
        if (null != novelInfoBean) {
            // formatNull keeps a missing name from reaching setText as null.
            mTvNovelName.setText(StringUtils.formatNull(novelInfoBean.getNovelName()));

            String imgCoverMark = mImgCover.getMark();

            final String coverKey = novelInfoBean.getCoverKey();
            // Reloads only when no mark is set or it differs from the new key; for example a
            // refresh that returns the same coverKey after the blur has finished skips both image
            // loads and the blur.
            if (TextUtils.isEmpty(imgCoverMark)
                    || !imgCoverMark.equals(coverKey)) {
                final String coverImageUrl = GZUtils.getImageUrlForKey(coverKey);
                // The visible cover is loaded at 168dp, converted to pixels for the current screen
                // density.
                GZUtils.displayImage(coverImageUrl, mImgCover, GZUtils.dp2px(getApplicationContext(), 168), GZUtils.ImageLoadState.novelCover);

                // The appended query asks the image server for a small cropped version of the same
                // cover; only this version feeds the blurred background.
                String blurImageUrl = coverImageUrl + "?imageMogr2/auto-orient/thumbnail/150x/gravity/Center/crop/80x80";

                // Only completion is handled; if this load fails, the background and the mark stay
                // unchanged, so the next refresh tries again.
                ImageLoader.getInstance().loadImage(blurImageUrl, getImgOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // 用裁剪后的小图做高斯模糊背景
                        blurTopBg(loadedImage);

                        // setMark
                        mImgCover.setMark(coverKey);
                    }
                });

            }
        }
    }

    private DisplayImageOptions getImgOptions() {
        // Both memory and disk caching are on, so reloading the same cropped cover can be served
        // from cache.
        DisplayImageOptions loadImgOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(Boolean.TRUE)
                .cacheOnDisk(Boolean.TRUE)
                .build();
        return loadImgOptions;
    }


    /**
     * 组1--填充数据
     *
     * @return 小说分组1列表数据
     */
    private List<ActionBean> getGroup1Data(NovelInfoBean novelInfoBean) {
        // A null bean gives null, which initGroup1 treats like an empty list and leaves the old
        // rows in place.
        if (null == novelInfoBean) {
            return null;
        }

        List<ActionBean> list = new ArrayList<ActionBean>();

        ButcherLevelBean butcherLevelBean = novelInfoBean.getButcherLevel();
        // Stays null when the bean has no butcher level; formatNull then handles it when the row
        // is built.
        String butcherLevelName = null;
        if (null != butcherLevelBean) {
            // Fills a format resource with the numeric level and its name.
            butcherLevelName = getString(R.string.format_sell_level_spacing, String.valueOf(butcherLevelBean.getButcherLevel()), butcherLevelBean.getButcherName());
        }

        // The create time is passed through GZUtils.subStringSafety with a length of 10 before
        // null formatting.
        String createTimeText = StringUtils.formatNull(GZUtils.subStringSafety(novelInfoBean.getCreateTime(), 10));

        /** 销售等级 */
        ActionBean sellLevel = new ActionBean(
                R.string.action_novel_sell_level,
                getString(R.string.action_novel_sell_level),
                StringUtils.formatNull(butcherLevelName));

        /** 创建时间 */
        ActionBean createTime = new ActionBean(R.string.action_novel_create_time, getString(R.string.action_novel_create_time), createTimeText);

        /** 审核状态 */
        ActionBean auditState = new ActionBean(R.string.action_novel_state, getString(R.string.action_novel_state), getPublishStateText(novelInfoBean.getPublishStatus(),novelInfoBean.getReason()));

        /** 进度 */
        ActionBean process = new ActionBean(R.string.action_novel_process, getString(R.string.action_novel_process), getStateTypeText(novelInfoBean.getStateType()));

        /** 分类 */
        ActionBean category = new ActionBean(R.string.action_novel_category, getString(R.string.action_novel_category), parse2StringCategories(novelInfoBean.getCategories()));

        /** 添加到集合 */
        list.add(sellLevel);
        // The order of these adds is the display order; initGroup1 places a divider between
        // neighbouring rows.
        list.add(createTime);
        list.add(auditState);
        list.add(process);
        list.add(category);
        return list;
    }

    /**
     * 组2--填充数据
     *
     * @return 小说分组2列表数据
     */
    private List<ActionBean> getGroup2Data(NovelInfoBean novelInfoBean) {
        // A null bean gives null, so initGroup2 keeps the existing rows.
        if (null == novelInfoBean) {
            return null;
        }

        List<ActionBean> list = new ArrayList<ActionBean>();

        /** 推荐 */
        ActionBean recommend = new ActionBean(R.string.action_novel_recommend, getString(R.string.action_novel_recommend), StringUtils.formatNull(novelInfoBean.getRecommend()));

        /** 简介 */
        ActionBean intro = new ActionBean(R.string.action_novel_intro, getString(R.string.action_novel_intro), StringUtils.formatNull(novelInfoBean.getBrief()), 2);

        /** 标签 */
        ActionBean tags = new ActionBean(R.string.action_novel_tag, getString(R.string.action_novel_tag), "", 1, getTags(novelInfoBean.getTags()));

        /** 添加到集合 */
        list.add(recommend);
        list.add(intro);
        list.add(tags);

        return list;
    }

    /**
     * 分组1
     */
    private void initGroup1(NovelInfoBean novelInfoBean) {
        // removeAllViews runs only for a non-empty list, so a null bean never clears the group.
        List<ActionBean> list = getGroup1Data(novelInfoBean);

        if (!GZUtils.isEmptyCollection(list)) {
            mLayoutGroup1.removeAllViews();
            final int size = list.size();
            // With five rows lastIndex is 4, so four dividers are added, one after each row except
            // the last.
            final int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                ActionBean actionBean = list.get(i);

                View actionView = getActionView();
                TextView tvActionTitle = (TextView) actionView.findViewById(R.id.tv_action_title);
                final TextView tvActionContent = (TextView) actionView.findViewById(R.id.tv_action_content);

                final View imgArrow = actionView.findViewById(R.id.img_arrow);

                HorizontalScrollView scrollView = (HorizontalScrollView) actionView.findViewById(R.id.sl);

                // Every group 1 row is built with the three-argument constructor, so its scroll
                // data is null and the text view is shown.
                boolean hasHorizontalScrollData = !GZUtils.isEmptyCollection(actionBean.getScrollData());

                if (hasHorizontalScrollData) {
                    scrollView.setVisibility(View.VISIBLE);
                    tvActionContent.setVisibility(View.GONE);
                } else {
                    scrollView.setVisibility(View.GONE);
                    tvActionContent.setVisibility(View.VISIBLE);
                }

                // Content longer than one allowed line wraps up to contentLines lines; otherwise
                // it is forced to one line.
                if (actionBean.contentLines > 1) {
                    tvActionContent.setSingleLine(false);
                    tvActionContent.setMaxLines(actionBean.contentLines);
                } else {
                    tvActionContent.setSingleLine(true);
                }

                tvActionTitle.setText(StringUtils.formatNull(actionBean.getActionTitle()));
                tvActionContent.setText(actionBean.getActionContent());

                mLayoutGroup1.addView(actionView);

                if (i != lastIndex) {
                    addDividerHorizontal(mLayoutGroup1);
                }

                // Only the audit-state row whose text equals the not-audited string gets an arrow
                // and a click handler; every other row hides the arrow.
                if (actionBean.actionId == R.string.action_novel_state) {
                    if (getString(R.string.novel_publish_state_not_audited).equals(actionBean.actionContent)) {
                        imgArrow.setVisibility(View.VISIBLE);

                        actionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), NoauditReasonActivity.class);
                                // The field is read when the row is clicked, so the screen
                                // receives the latest bean, including one returned by the edit
                                // page.
                                intent.putExtra(NovelInfoBean.class.getName(), mPassNovelInfoBean);
                                startActivity(intent);
                            }
                        });
                    } else {
                        imgArrow.setVisibility(View.GONE);
                    }
                } else {
                    imgArrow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 分组2
     */
    private void initGroup2(NovelInfoBean novelInfoBean) {
        // Same row building as initGroup1, but rows with scroll data render tag chips and no row
        // is clickable.
        List<ActionBean> list = getGroup2Data(novelInfoBean);

        if (!GZUtils.isEmptyCollection(list)) {
            mLayoutGroup2.removeAllViews();
            final int size = list.size();
            final int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                ActionBean actionBean = list.get(i);

                View actionView = getActionView();
                TextView tvActionTitle = (TextView) actionView.findViewById(R.id.tv_action_title);
                final TextView tvActionContent = (TextView) actionView.findViewById(R.id.tv_action_content);

                HorizontalScrollView scrollView = (HorizontalScrollView) actionView.findViewById(R.id.sl);

                boolean hasHorizontalScrollData = !GZUtils.isEmptyCollection(actionBean.getScrollData());

                if (hasHorizontalScrollData) {
                    scrollView.setVisibility(View.VISIBLE);
                    tvActionContent.setVisibility(View.GONE);

                    // One chip per tag is added to the row's horizontal container, each followed
                    // by a 5dp right margin.
                    ViewGroup layoutHorizontal = (ViewGroup) actionView.findViewById(R.id.layout_horizontal);

                    int tagMargin = GZUtils.dp2px(getApplicationContext(), 5);

                    for (String tag : actionBean.scrollData) {
                        TextView tagView = getItemTag();
                        tagView.setText(tag);
                        layoutHorizontal.addView(tagView);

                        // Called after addView because getItemTag sets plain
                        // ViewGroup.LayoutParams, and the cast to MarginLayoutParams relies on the
                        // parent having swapped in its own margin-capable params during addView.
                        setViewMarginRight(tagView, tagMargin);
                    }

                    int paddingLeft = actionView.getPaddingLeft();
                    int paddingTop = actionView.getPaddingTop();
                    // Keeps the left and top padding, drops the right padding so the chip row can
                    // reach the row's right edge, and reuses the left padding value as bottom
                    // padding.
                    actionView.setPadding(paddingLeft, paddingTop, 0, paddingLeft);
                } else {
                    scrollView.setVisibility(View.GONE);
                    tvActionContent.setVisibility(View.VISIBLE);
                }

                if (actionBean.contentLines > 1) {
                    tvActionContent.setSingleLine(false);
                    tvActionContent.setMaxLines(actionBean.contentLines);
                } else {
                    tvActionContent.setSingleLine(true);
                }

                tvActionTitle.setText(StringUtils.formatNull(actionBean.getActionTitle()));
                // Unlike the title, content comes from beans whose values were already
                // null-formatted, and formatNull here also covers the tags row's empty string.
                tvActionContent.setText(StringUtils.formatNull(actionBean.getActionContent()));

                mLayoutGroup2.addView(actionView);

                if (i != lastIndex) {
                    addDividerHorizontal(mLayoutGroup2);
                }
            }
        }
    }

    /**
     * Builds a chip with a 45dp by 22dp minimum size, 8dp horizontal and 4dp vertical padding,
     * centred single-line grey text and a drawable background.
     */
    private TextView getItemTag() {
        TextView tvTag = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTag.setLayoutParams(params);

        int minHeight = GZUtils.dp2px(getApplicationContext(), 22);

        int minWidth = GZUtils.dp2px(getApplicationContext(), 45);

        tvTag.setMinHeight(minHeight);
        tvTag.setMinWidth(minWidth);

        tvTag.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) uses sp, so the chip text is 11sp.
        tvTag.setTextSize(11);
        tvTag.setTextColor(Color.parseColor("#999999"));

        tvTag.setBackgroundResource(R.drawable.shape_login_btn_bg);

        tvTag.setSingleLine(Boolean.TRUE);

        int paddingLeft = GZUtils.dp2px(getApplicationContext(), 8);
        int paddingTop = GZUtils.dp2px(getApplicationContext(), 4);

        tvTag.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);

        return tvTag;
    }

    private void setViewMarginRight(View v, int marginValue) {
        // A null view is ignored; a non-null view must already carry MarginLayoutParams or the
        // cast throws.
        if (null != v) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.rightMargin = marginValue;
            v.setLayoutParams(params);
        }

    }


    /**
     * 创建并添加一水平分割线
     */
    private void addDividerHorizontal(ViewGroup parent) {
        if (null != parent) {
            View divider = getDividerHorizontal();
            // The divider is added before its margin is set, so its params have already been
            // handled by the parent when they are cast to MarginLayoutParams.
            parent.addView(divider);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
            // item左间距
            params.leftMargin = (int) getResources().getDimension(R.dimen.single_novel_item_paddingLeft);
            // The left margin uses the item's left padding dimension so the divider starts where
            // the row text starts.
            divider.setLayoutParams(params);
        }
    }


    private View getActionView() {
        // Inflated with no parent, so the XML root's layout attributes are not applied and the
        // group's default params are used when the view is added.
        View actionView = View.inflate(getApplicationContext(), R.layout.item_single_novel_manager, null);
        return actionView;
    }

    private View getDividerHorizontal() {
        View divider = new View(this);
        // Height is 0.5dp converted to pixels, and the width fills the parent.
        ViewGroup.LayoutParams vDividerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GZUtils.dp2px(getApplicationContext(), 0.5f));
        divider.setLayoutParams(vDividerLayoutParams);

        divider.setBackgroundColor(Color.parseColor("#eaeaea"));
        return divider;
    }

    private void recycleBlurBitmap() {
        Drawable drawable = mImgTopBg.getDrawable();

        // Only a TransitionDrawable, set after a successful blur, is released; the pic_gauss
        // placeholder set from a resource is left alone.
        if (null != drawable && drawable instanceof TransitionDrawable) {
            ((TransitionDrawable) drawable).setCallback(null);

            GZUtils.recycleImageViewBitmap(mImgTopBg);
        }
    }

    // 自定义的item条目Model
    private class ActionBean {
        /**
         * 行数: 默认一行，大于1就是多行
         */
        private final static int DEFAULT_CONTENT_LINES = 1;

        /**
         * 业务身份
         */
        private int actionId;

        /**
         * 标题
         */
        private String actionTitle = "";
        /**
         * 内容
         */
        private String actionContent = "";

        /**
         * 默认1行
         */
        private int contentLines = DEFAULT_CONTENT_LINES;

        /**
         * 水平数据：表示有水平滚动条数据
         */
        private List<String> scrollData = null;

        public ActionBean() {
        }

        /**
         * Leaves contentLines at 1 and scrollData null, giving a single-line text row.
         */
        public ActionBean(int actionId, String actionTitle, String actionContent) {
            this.actionId = actionId;
            this.actionTitle = actionTitle;
            this.actionContent = actionContent;
        }


        /**
         * Chains to the three-argument constructor and then overrides the line limit used by the
         * row builders.
         */
        public ActionBean(int actionId, String actionTitle, String actionContent, int contentLines) {
            this(actionId, actionTitle, actionContent);
            this.contentLines = contentLines;
        }

        /**
         * Non-empty scroll data makes initGroup2 show chips instead of the content text.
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
    }

    /**
     * Opens the create-chapter screen with the current bean; no result is expected back.
     */
    private void startCreateNovelChapterPage() {
        Intent intent = new Intent(getApplicationContext(), CreateNovelChapterActivity.class);
        putPassNovelInfoBean(intent);
        startActivity(intent);
    }

    /**
     * Opens the chapter manager screen with the current bean; no result is expected back.
     */
    private void startNovelChapterManagerPage() {
        Intent intent = new Intent(getApplicationContext(), NovelChapterManagerActivity.class);
        putPassNovelInfoBean(intent);
        startActivity(intent);
    }

    /**
     * Opens the draft screen with the current bean; no result is expected back.
     */
    private void startNovelDraftPage() {
        Intent intent = new Intent(getApplicationContext(), NovelDraftActivity.class);
        putPassNovelInfoBean(intent);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code alone, so a result with the edit code is applied whatever
        // request code started the screen.
        switch (resultCode) {
            // 编辑小说返回
            case EditNovelActivity.RESULT_CODE_EDIT_NOVEL_INFO:
                parseResultDataEditNovel(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra(EditNovelActivity.INTENT_KEY_EDIT_NOVEL_INFO, mPassNovelInfoBean);

        setResult(EditNovelActivity.RESULT_CODE_EDIT_NOVEL_INFO, intent);
    }

    /**
     * 解析编辑小说返回数据
     *
     * @param data
     */
    private void parseResultDataEditNovel(Intent data) {
        // A null intent or a missing extra leaves the current bean and the edited flag untouched.
        if (null != data) {
            NovelInfoBean editNovelInfoBean = (NovelInfoBean) data.getSerializableExtra(EditNovelActivity.INTENT_KEY_EDIT_NOVEL_INFO);
            if (null != editNovelInfoBean) {
                mPassNovelInfoBean = editNovelInfoBean;

                // Redraws the header and both groups from the edited bean; the cover is reloaded
                // only if its key changed.
                setAllGroup(mPassNovelInfoBean);

                mIsEdited = true;
            }
        }
    }

    @Override
    public void finish() {
        // When entered from ProductionManagerActivity an event is posted only after an edit, as
        // change; from any other screen an update event is always posted, carrying whatever bean
        // is current, which is null if no load succeeded.
        if (isProductionManageEnter()) {
            if (mIsEdited) {
                mEventBus.post(new EventBean(EventBean.Type.change, mPassNovelInfoBean));
            }
        } else {
            mEventBus.post(new EventBean(EventBean.Type.update, mPassNovelInfoBean));
        }
        // Events are posted before super.finish so receivers get the bean while this screen is
        // closing.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The blurred background is released after the superclass has handled destruction.
        super.onDestroy();
        recycleBlurBitmap();
    }

    /**
     * EventBus 传递数据模型
     */
    public static class EventBean {
        /**
         * Defaults to update; the constructor always sets both fields.
         */
        private Type type = Type.update;
        private NovelInfoBean mNovelInfoBean = null;

        /**
         * update is posted when the screen was not entered from ProductionManagerActivity, and
         * change when it was and the novel was edited.
         */
        enum Type {
            update,
            change
        }

        /**
         * Stores the given type and bean as they are; finish passes mPassNovelInfoBean, which may
         * be null.
         */
        public EventBean(Type type, NovelInfoBean novelInfoBean) {
            this.type = type;
            this.mNovelInfoBean = novelInfoBean;
        }

        public NovelInfoBean getNovelInfoBean() {
            return mNovelInfoBean;
        }

        public void setNovelInfoBean(NovelInfoBean novelInfoBean) {
            this.mNovelInfoBean = novelInfoBean;
        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }
}
