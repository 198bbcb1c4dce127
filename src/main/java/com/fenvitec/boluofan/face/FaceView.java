/*
 * Builds a face picker panel entirely in code. The panel is a RelativeLayout holding a spacer
 * view, a ViewPager whose pages are RecyclerView grids, a row of page dots, and a tab row that
 * jumps between icon faces and text faces. During construction, initData converts sizes to pixels,
 * loads FaceTool's face list, splits it into fixed-size pages that each end in a delete key, and
 * records the dot data for each page. initViews and setViewsLocation then create and stack the
 * child views, and initListener hooks page changes. Selecting a page redraws the dots, disables
 * the matching tab and may log a MobclickAgent event, while tapping a cell reports to
 * OnFaceClickListener.
 */
package com.fenvitec.boluofan.face;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.utils.FaceTool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Children are added in a fixed order: the spacer view, pager, dot row and tab row in initViews,
 * then two dividers in setViewsLocation. showOrHide depends on the spacer staying at child index
 * 0.
 */
public class FaceView extends RelativeLayout {
    private ViewPager mVPager = null;// 滑动显示的viewpager
    private final String SharedPreferences_KEY_Occupy_View_Height = "KEY_Occupy_View_Height";
    /**
     * Stays 0 in this class, so the spacer view takes no height unless this changes before
     * initViews runs.
     */
    private int mHeightLocalOccupyView = 0;// 占位view的高度
    private View mOccupyView = null;// 占位的view

    /**
     * Reads pages from mListGroupFace and their RecyclerViews from mListItemView by the same
     * index.
     */
    private MyPageAdapter myPageAdapter = null;
    // 表情icon的默认列数
    private final int mFaceColumNumIcon = 5;
    // 表情icon的默认行数
    private final int mFaceRowNumIcon = 2;
    // 表情text的默认列数
    private final int mFaceColumNumText = 4;
    // 表情text的默认行数
    private final int mFaceRowNumText = 3;

    // 装所有表情的数据源
    private List<List<FaceBean>> mListGroupFace = new ArrayList<List<FaceBean>>();

    /**
     * Copied from FaceTool by setFaces inside initData, then read once by groupFace to build the
     * pages.
     */
    private List<FaceBean> mListOriginalFace = new ArrayList<FaceBean>();// 表情的数据源
    /**
     * Index-aligned with mListGroupFace: the RecyclerView at index i shows page i. groupFace
     * appends or inserts into both lists at the same index to keep them matched.
     */
    private List<View> mListItemView = new ArrayList<View>();// RecyclerView列表

    /**
     * This and every other size field whose name ends in DP, including the paddings and item
     * heights, starts in dp and is overwritten in place with pixels by initData. Reading any of
     * them after construction therefore gives pixels.
     */
    private int mGapFaceIconHorizontalDP = 2;
    private int mGapFaceIconVerticalDP = 6;
    private int mGapFaceTextHorizontalDP = 8;// 表情文字横向之间的间距
    private int mGapFaceTextVerticalDP = 8;// 表情文字竖向之间的间距

    // 表情icon的item高度
    private int mFaceIconHeightDP = mGapFaceTextVerticalDP + 72;
    // 表情文字的item高度
    private int mFaceTextHeightDP = mGapFaceTextVerticalDP + 47;

    // 表情view的左边距
    private int mPaddingLeftFacePageDP = 8;
    // 表情view的右边距
    private int mPaddingRightFacePageDP = 8;
    // 表情view的上边距
    private int mPaddingTopFacePageDP = 8;
    // 表情view的下边距
    private int mPaddingBottomFacePageDP = 8;

    // 表情viewpager的total高度
    private int mVPagerHeight = mFaceTextHeightDP * 3 + mGapFaceTextVerticalDP * 3 + mPaddingTopFacePageDP;
    private int mIndicatorLayoutHeightDP = 30;// 指示器layout的高度
    private int mTabFaceLayoutHeightDP = 48;// 切换表情tabs的高度
    private final int mColorFaceText = 0xff0e0e0e;// 表情文字的颜色

    // 指示器所在的layout
    private LinearLayout mIndicatorLayout = null;
    // tab菜单所在的layout
    private LinearLayout mLayoutTabFace = null;

    // ViewPager里面一个item的信息<position,[表情页面的总数,position,表情类型]>
    private LinkedHashMap<Integer, Integer[]> mMapItemIndicatorInfo = new LinkedHashMap<Integer, Integer[]>();

    // 表情类型为icon的页面个数
    private int mPageSizeFaceIcon = 0;
    // 表情类型为text的页面个数
    private int mPageSizeFaceText = 0;

    /**
     * Page shown after construction; nothing in this class changes it from 0.
     */
    private int mDefaultSelectPagePosition = 0;

    // 表情点击事件
    private OnFaceClickListener mOnFaceClickListener = null;
    // 打开or关闭动画的事件
    private OnAnimationShowOrHideListener mOnAnimationShowOrHideListener = null;

    /**
     * Set by show and cleared by hide and hideOne, then returned by isFaceShow;
     * showOrHideAnimation does not touch it.
     */
    private boolean faceShow = false;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All children, pages and listeners are built here, so the panel is complete as soon as it is
     * constructed.
     */
    public FaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // Order matters: initData must convert sizes and build the pages before initViews sizes
        // views and creates the adapter. setViewsLocation needs the views already added, and
        // initListener must be attached before the page switch below so the first selection
        // reaches it.
        initData();
        initViews();
        setViewsLocation();
        initListener();

        int pageSizeFace = myPageAdapter.getCount();
        // ViewPager only reports onPageSelected when the current item changes. Jumping to a
        // neighbour first and then back makes the default page fire the listener, which draws its
        // dots and sets the tab state. With a single page nothing fires, so dots and tabs stay
        // unset.
        if (pageSizeFace > 1 && mDefaultSelectPagePosition < pageSizeFace) {
            if (mDefaultSelectPagePosition == 0) {
                // 先切到别的页面，保证下面的setCurrentItem能触发页面选中
                mVPager.setCurrentItem(mDefaultSelectPagePosition + 1, false);
            } else if (mDefaultSelectPagePosition > 0) {
                mVPager.setCurrentItem(mDefaultSelectPagePosition - 1, false);
            }

            mVPager.setCurrentItem(mDefaultSelectPagePosition, false);

        }

        // The panel starts with its children gone; callers open it with show.
        hideOne();
    }
   
	/**
	 * 表情窗口是否打开
	 * @return
	 */
	public boolean isFaceShow(){
		return faceShow;
	}
    /**
     * 创建表情相关的view
     */
    private void initViews() {
        // RelativeLayout BELOW rules refer to sibling ids, so every stacked child gets an id, here
        // taken from its hashCode.
        mLayoutTabFace = getLayoutTabFace();
        mLayoutTabFace.setId(mLayoutTabFace.hashCode());

        mIndicatorLayout = getIndicatorLayout();
        mIndicatorLayout.setId(mIndicatorLayout.hashCode());

        myPageAdapter = new MyPageAdapter();

        mVPager = new ViewPager(getContext());
        mVPager.setId(mVPager.hashCode());
        // Adapter pages come from mListGroupFace, which initData has already filled at this point.
        mVPager.setAdapter(myPageAdapter);


        mOccupyView = new View(getContext());
        mOccupyView.setId(mOccupyView.hashCode());
        // Uses plain ViewGroup params; addView replaces them with RelativeLayout.LayoutParams,
        // which setViewsLocation later casts to.
        mOccupyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeightLocalOccupyView));

        // The spacer must be added first, because showOrHide skips index 0 and relies on that
        // child being the spacer.
        addView(mOccupyView);
        addView(mVPager);
        addView(mIndicatorLayout);
        addView(mLayoutTabFace);

        // After addView these params are RelativeLayout.LayoutParams, so only width and height are
        // changed here and the type is kept for the BELOW rules.
        ViewGroup.LayoutParams params = mVPager.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Already in pixels. In dp it is 3 × 55 + 3 × 8 + 8 = 197: three text rows of 55dp, each
        // with 4dp decoration above and below, plus 8dp top padding, which is exactly the height
        // of a text page. An icon page needs 2 × (80 + 6) + 8 + 6 = 186dp.
        params.height = mVPagerHeight;
        mVPager.setLayoutParams(params);
        // Builds the two tabs only after mLayoutTabFace exists, since the tabs are added into it.
        initTabFaceButton();
    }

    /**
     * 初始化默认数据，注意所有尺寸类的变量都必须经过dp2px转换
     */
    private void initData() {
        // dp转px
        mVPagerHeight = dp2px(mVPagerHeight);
        // Converts in place, so running initData a second time on the same instance would scale
        // the sizes again.
        mFaceIconHeightDP = dp2px(mFaceIconHeightDP);
        mFaceTextHeightDP = dp2px(mFaceTextHeightDP);
        mIndicatorLayoutHeightDP = dp2px(mIndicatorLayoutHeightDP);
        mTabFaceLayoutHeightDP = dp2px(mTabFaceLayoutHeightDP);
        mGapFaceIconHorizontalDP = dp2px(mGapFaceIconHorizontalDP);
        mGapFaceIconVerticalDP = dp2px(mGapFaceIconVerticalDP);
        mGapFaceTextHorizontalDP = dp2px(mGapFaceTextHorizontalDP);
        mGapFaceTextVerticalDP = dp2px(mGapFaceTextVerticalDP);
        mPaddingBottomFacePageDP = dp2px(mPaddingBottomFacePageDP);
        mPaddingTopFacePageDP = dp2px(mPaddingTopFacePageDP);
        mPaddingLeftFacePageDP = dp2px(mPaddingLeftFacePageDP);
        mPaddingRightFacePageDP = dp2px(mPaddingRightFacePageDP);

        // Pages are built only from the list loaded here. groupFace reads mListOriginalFace and
        // initItemIndicatorInfo reads the finished pages, so the three calls must stay in this
        // order.
        setFaces(FaceTool.getOriginalFaceList());
        groupFace();// 把数据分组
        initItemIndicatorInfo();
    }

    // 获取删除表情的bean
    private FaceBean getDeleteFaceBean() {
        // Type 3 marks the delete key. onCreateViewHolder gives it the delete layout, and its
        // symbol is passed to onFaceClickDelete.
        FaceBean bean = new FaceBean();
        bean.setIconResId(R.drawable.ic_face_delete);
        bean.setFaceSymbol("SYMBOL_DELETE");
        bean.setType(3);
        return bean;
    }

    // 获取无用的表情的bean
    private FaceBean getUselessFaceBean() {
        FaceBean bean = new FaceBean();
        // Type 4 marks a blank filler cell with no icon or symbol, used to pad a short last page
        // so its delete key lands in the final slot.
        bean.setType(4);
        return bean;
    }

    /**
     * 监听ViewPager页面切换，更新indicator、tab状态并统计
     */
    private void initListener() {
        mVPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the dots from the entry initItemIndicatorInfo stored for this page
                // index.
                setIndicatorState(position);
                try {
                    List<FaceBean> listPosition = mListGroupFace.get(position);
                    // An analytics event is sent for page 0, or when this page's type differs from
                    // the previous page's. Swiping between pages of the same type logs nothing.
                    if (position > 0) {
                        List<FaceBean> listPositionLast = mListGroupFace.get(position - 1);
                        if (listPosition != null && !listPosition.isEmpty() && listPositionLast != null
                                && !listPositionLast.isEmpty()) {
                            FaceBean faceBeanPosition = listPosition.get(0);
                            FaceBean faceBeanPositionLast = listPositionLast.get(0);
                            // 切换到另一种表情类型时才统计
                            if (faceBeanPosition.getType() != faceBeanPositionLast.getType()) {
                                statisticsUMFacePageShow(faceBeanPosition.getType());
                            }
                        }
                    } else if (position == 0 && listPosition != null && !listPosition.isEmpty()) {
                        // position is 0 here, so this reads the first bean of the first page.
                        statisticsUMFacePageShow(listPosition.get(position).getType());
                    }
                    // Every page starts with a real face of its type, so its first bean's type
                    // says which tab to mark. Any exception below is printed and the selection is
                    // otherwise ignored.
                    setFaceTabsState(listPosition.get(0).getType(), mLayoutTabFace);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置各个view的相对位置
     */
    private void setViewsLocation() {
        View divider = getDivider(false);
        divider.setId(divider.hashCode());
        addView(divider);

        View dividerTop = getDivider(false);
        dividerTop.setId(dividerTop.hashCode());
        addView(dividerTop);

        // These casts hold because each view has already been added to this RelativeLayout, which
        // converted its params to RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams rlParamsTabFace = (RelativeLayout.LayoutParams) mLayoutTabFace.getLayoutParams();
        RelativeLayout.LayoutParams rlParamsIndicator = (RelativeLayout.LayoutParams) mIndicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams rlParamsVPager = (RelativeLayout.LayoutParams) mVPager.getLayoutParams();
        RelativeLayout.LayoutParams rlParamsDivider = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        RelativeLayout.LayoutParams rlParamsDividerTop = (RelativeLayout.LayoutParams) dividerTop.getLayoutParams();
        RelativeLayout.LayoutParams rlParamsOccupy = (RelativeLayout.LayoutParams) mOccupyView.getLayoutParams();

        // 从上到下：顶部分割线、占位view、ViewPager、指示器、分割线、tab菜单
        rlParamsDividerTop.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Each rule names the id of the view above, so an id must be set before the rule that
        // refers to it.
        rlParamsOccupy.addRule(RelativeLayout.BELOW, dividerTop.getId());
        rlParamsVPager.addRule(RelativeLayout.BELOW, mOccupyView.getId());
        rlParamsIndicator.addRule(RelativeLayout.BELOW, mVPager.getId());
        rlParamsDivider.addRule(RelativeLayout.BELOW, mIndicatorLayout.getId());
        rlParamsTabFace.addRule(RelativeLayout.BELOW, divider.getId());

        dividerTop.setLayoutParams(rlParamsDividerTop);
        mOccupyView.setLayoutParams(rlParamsOccupy);
        mVPager.setLayoutParams(rlParamsVPager);
        mIndicatorLayout.setLayoutParams(rlParamsIndicator);
        divider.setLayoutParams(rlParamsDivider);
        mLayoutTabFace.setLayoutParams(rlParamsTabFace);
    }

    /**
     * 每一个ViewPager页面在indicator的位置以及相关信息
     */
    private void initItemIndicatorInfo() {
        // Fills one entry per page index: [number of pages of that type, index of this page within
        // its run of the type, face type].
        mMapItemIndicatorInfo.clear();
        int groupSize = mListGroupFace.size();
        Integer[] lastValue = null;
        for (int i = 0; i < groupSize; i++) {
            List<FaceBean> onePageList = mListGroupFace.get(i);
            if (onePageList.isEmpty()) {
                continue;
            }
            // The entry of the previous page decides whether this page continues a run of the same
            // type.
            if (i > 0) {
                lastValue = mMapItemIndicatorInfo.get(i - 1);
            }
            // [表情页面的总数,position,表情类型]
            Integer[] infos = new Integer[3];
            FaceBean faceBean = onePageList.get(0);
            int faceType = faceBean.getType();
            // 表情类型
            infos[2] = faceType;

            // 表情indicator位置
            if (lastValue == null) {
                // The first page, or a page whose type differs from the previous one, starts at
                // dot 0; otherwise it follows on. Example: pages icon, icon, text, text give dot
                // indexes 0, 1, 0, 1 with totals 2, 2, 2, 2.
                infos[1] = 0;
            } else {
                if (faceType == lastValue[2]) {
                    infos[1] = lastValue[1] + 1;
                } else {
                    infos[1] = 0;
                }
            }

            // 单页面类型的总页数
            switch (faceType) {
                // The totals come from counters that groupFace has already finished, so this
                // method must run after groupFace.
                case 1:
                    infos[0] = mPageSizeFaceIcon;
                    break;
                case 2:
                    infos[0] = mPageSizeFaceText;
                    break;
                default:

                    break;
            }
            // Keyed by page index, which matches ViewPager positions because mListGroupFace is the
            // adapter's source.
            mMapItemIndicatorInfo.put(i, infos);
        }
    }

    /**
     * 把数据源分组
     */
    private void groupFace() {
        // Faces are routed by type into separate open pages. A page is closed only when a new face
        // of its type arrives and the page already holds capacity minus one faces.
        int size = mListOriginalFace.size();
        mListItemView.clear();
        // 每一个表情分页面的元素数量
        int tempSize = 0;
        List<FaceBean> tempIconList = new ArrayList<FaceBean>();
        List<FaceBean> tempTextList = new ArrayList<FaceBean>();
        for (int i = 0; i < size; i++) {
            FaceBean faceBean = mListOriginalFace.get(i);
            int faceType = faceBean.getType();

            switch (faceType) {
                case 1:

                    tempSize = tempIconList.size();
                    // 删除按钮也要占一个位置，所以这里是判断是不是需要换页了
                    if (tempSize == (mFaceColumNumIcon * mFaceRowNumIcon - 1)) {
                        // The delete key fills the last slot, so an icon page holds 9 faces plus
                        // delete (5 × 2). Example: the 10th icon face finds 9 waiting, closes that
                        // page with a delete key and then starts the next page.
                        tempIconList.add(getDeleteFaceBean());
                        mListGroupFace.add(tempIconList);
                        tempIconList = new ArrayList<FaceBean>();
                        mListItemView.add(getFaceItemRecyclerView(1));
                        mPageSizeFaceIcon++;
                    }
                    // Added after any page break, so the face that caused the break opens the new
                    // page.
                    tempIconList.add(faceBean);
                    break;
                case 2:
                    tempSize = tempTextList.size();
                    // 删除按钮也要占一个位置
                    if (tempTextList.size() == (mFaceColumNumText * mFaceRowNumText - 1)) {
                        // Text pages hold 11 faces plus delete (4 × 3 = 12 slots).
                        tempTextList.add(getDeleteFaceBean());
                        mListGroupFace.add(tempTextList);
                        tempTextList = new ArrayList<FaceBean>();
                        mListItemView.add(getFaceItemRecyclerView(2));
                        mPageSizeFaceText++;
                    }
                    tempTextList.add(faceBean);

                    break;

                default:

                    break;
            }

        }

        // 最后的时候，如果还有数据
        if (!tempTextList.isEmpty()) {
            // 把剩下的空余位置填充无用类型的FaceBean
            int startIndex = tempTextList.size();
            // Pads the last text page up to 12 cells, with the delete key forced into slot 11.
            // Example: 3 faces left gives 8 fillers (slots 3–10) and then delete.
            for (int i = startIndex; i < (mFaceColumNumText * mFaceRowNumText); i++) {
                if (i == (mFaceColumNumText * mFaceRowNumText - 1)) {
                    tempTextList.add(getDeleteFaceBean());
                } else {
                    tempTextList.add(getUselessFaceBean());
                }
            }
            // The short text page is appended after all full pages, so it is the last text page
            // only when no full text page came after a different type.
            mListGroupFace.add(tempTextList);
            mListItemView.add(getFaceItemRecyclerView(2));
            mPageSizeFaceText++;
        }

        if (!tempIconList.isEmpty()) {
            // 插入到最后一个icon类型页面的后面，在text类型页面的前面
            int groupSize = mListGroupFace.size();
            // Finds the index of the last page that starts with an icon face. It stays -1 when
            // there is none, and the short icon page is then inserted at index 0.
            int insertIndex = -1;
            for (int i = 0; i < groupSize; i++) {
                List<FaceBean> list = mListGroupFace.get(i);
                if (list.isEmpty()) {
                    continue;
                }
                int faceType = list.get(0).getType();
                if (faceType == 1) {
                    insertIndex = i;
                    continue;
                }
            }

            // 把剩下的空余位置填充无用类型的FaceBean
            int startIndex = tempIconList.size();
            for (int i = startIndex; i < (mFaceColumNumIcon * mFaceRowNumIcon); i++) {
                if (i == (mFaceColumNumIcon * mFaceRowNumIcon - 1)) {
                    tempIconList.add(getDeleteFaceBean());
                } else {
                    tempIconList.add(getUselessFaceBean());
                }
            }

            // Inserting shifts every later page up by one in both index-aligned lists, so
            // mListGroupFace and mListItemView stay matched.
            mListGroupFace.add(insertIndex + 1, tempIconList);
            mListItemView.add(insertIndex + 1, getFaceItemRecyclerView(1));
            mPageSizeFaceIcon++;
        }

    }

    /**
     * 设置数据源
     *
     * @param faces
     */
    public void setFaces(List<FaceBean> faces) {
        // A null list is ignored and leaves the current faces in place. A non-null list replaces
        // them, but pages are built from it only inside initData.
        if (faces != null) {
            mListOriginalFace.clear();
            mListOriginalFace.addAll(faces);
        }
    }

    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 0.5dp at density 3
        // gives 1.5 + 0.5 = 2 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 底部指示器布局
     *
     * @return
     */
    private LinearLayout getIndicatorLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        // The height is already in pixels because initData runs before initViews.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIndicatorLayoutHeightDP));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    /**
     * 初始化切换表情的tab按钮
     */
    private void initTabFaceButton() {
        // The tabs are tagged with type 1 and type 2, the same numbers used as page types, so one
        // tag drives both switching and highlighting.
        View tabFaceIcon = getButtonTabFace(1);
        View tabFaceText = getButtonTabFace(2);

        tabFaceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the face type set in getButtonTabFace.
                int faceType = (Integer) v.getTag();
                // 切换表情
                switchFaceGroup(faceType);
                // 设置tab状态
                setFaceTabsState(faceType, mLayoutTabFace);
            }
        });
        tabFaceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int faceType = (Integer) v.getTag();
                // 切换表情
                switchFaceGroup(faceType);
                // 设置tab状态
                setFaceTabsState(faceType, mLayoutTabFace);

            }
        });

        // 如果已经添加进去过了，先删掉
        mLayoutTabFace.removeAllViews();
        // The untagged vertical divider sits between the two tabs; setFaceTabsState skips it
        // because it has no Integer tag.
        mLayoutTabFace.addView(tabFaceIcon);
        mLayoutTabFace.addView(getDivider(true));
        mLayoutTabFace.addView(tabFaceText);

        // 设置两个tab按钮的比例(放在addView之后设置)
        setViewsWeight(1, tabFaceIcon, tabFaceText);
    }

    /**
     * 切换表情
     *
     * @param faceType
     */
    private void switchFaceGroup(int faceType) {
        // Jumps to the first page whose first bean has the given type. If no page has that type,
        // the pager stays where it is.
        int facePageSize = mListGroupFace.size();
        for (int i = 0; i < facePageSize; i++) {
            List<FaceBean> faceList = mListGroupFace.get(i);
            if (faceList == null || faceList.isEmpty()) {
                continue;
            }
            int type = faceList.get(0).getType();
            if (faceType == type) {
                // When this changes the page, onPageSelected also runs and updates the dots and
                // tabs.
                mVPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * 设置weight,views里面的view必须跟layout的LayoutParams一样
     *
     * @param weight
     * @param views
     */
    private void setViewsWeight(int weight, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v == null) {
                continue;
            }
            try {
                // LinearLayout.addView has already replaced the plain params with
                // LinearLayout.LayoutParams, which is why this runs after the tabs are added.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                params.weight = weight;
                v.setLayoutParams(params);
            } catch (ClassCastException ccExp) {
                // A view whose params are not LinearLayout.LayoutParams is skipped, and the
                // remaining views still get their weight.
                System.out.println("底部tab按钮LayoutParams类型转换异常!!!");
                ccExp.printStackTrace();
            }
        }
    }

    /**
     * 设置表情点击事件
     */
    public void setOnFaceClickListener(OnFaceClickListener classCName) {
        mOnFaceClickListener = classCName;
    }

    /**
     * 表情点击回调接口
     *
     */
    public interface OnFaceClickListener {
        /**
         * Receives the symbol of a tapped icon or text face.
         */
        public void onFaceClick(CharSequence faceSymbol);

        /**
         * Receives the delete key's symbol when the delete cell is tapped.
         */
        public void onFaceClickDelete(CharSequence faceSymbol);
    }

    /**
     * 统计友盟滑动表情页面事件
     *
     * @param faceType
     */
    private void statisticsUMFacePageShow(int faceType) {
        // Only types 1 and 2 send an event; any other type logs nothing.
        switch (faceType) {
            case 1:
                MobclickAgent.onEvent(getContext(), "expression_icon");
                break;
            case 2:
                MobclickAgent.onEvent(getContext(), "expression_title");
                break;
            default:

                break;
        }
    }

    private View getButtonTabFace(int faceType) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // 设置为可点击，才有按下的selector效果
        layout.setClickable(true);
        layout.setBackgroundResource(R.drawable.selector_face_tab);
        // The tag set below is read back by the click handlers and setFaceTabsState.
        layout.setId(layout.hashCode());

        int gap = dp2px(8);
        int iconSize = dp2px(25);

        TextView tvLeft = new TextView(getContext());
        tvLeft.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvLeft.setTextColor(0xff666666);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        TextView tvRight = new TextView(getContext());
        tvRight.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvRight.setTextColor(0xff999999);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        layout.addView(tvLeft);
        layout.addView(tvRight);

        // 设置两个TextView之间的右边界距
        ViewGroup.MarginLayoutParams mgParams = (ViewGroup.MarginLayoutParams) tvLeft.getLayoutParams();
        // This cast works because addView turned the params into LinearLayout.LayoutParams, which
        // carry margins.
        mgParams.rightMargin = gap;
        tvLeft.setLayoutParams(mgParams);

        switch (faceType) {
            case 1:
                // For icon tabs the left TextView becomes a square of 25dp showing a drawable
                // background instead of text.
                ViewGroup.LayoutParams params = tvLeft.getLayoutParams();
                params.width = iconSize;
                params.height = iconSize;

                tvLeft.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_tab_btn_face_left));
                tvRight.setText("菠萝兄弟");
                break;
            case 2:
                tvLeft.setText("(｡・`ω´･）");
                tvRight.setText("颜文字");
                break;
            default:

                break;
        }

        // A tab is disabled to show it is selected and enabled otherwise, so its background
        // drawable can tell the two states apart.
        layout.setTag(faceType);
        return layout;
    }

    /**
     * 设置页面底部个tab按钮选中or不选中状态
     *
     * @param faceType
     * @param rootLayout
     */
    private void setFaceTabsState(int faceType, ViewGroup rootLayout) {

        if (rootLayout == null) {
            return;
        }

        // Only children with an Integer tag are tabs; the divider has no tag and is skipped.
        int childCount = rootLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rootLayout.getChildAt(i);
            if (child == null) {
                continue;
            }
            Object type = child.getTag();
            if (!(type instanceof Integer)) {
                continue;
            }
            int iType = (Integer) type;
            // Exactly the tab whose tag equals faceType is disabled and every other tagged tab is
            // enabled.
            if (iType == faceType) {
                child.setEnabled(false);
            } else {
                child.setEnabled(true);
            }
        }

    }

    /**
     * 表情页面底部菜单布局
     *
     * @return
     */
    private LinearLayout getLayoutTabFace() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTabFaceLayoutHeightDP));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private int getDividerSize() {
        // 0.5dp rounded to pixels.
        int dividerSize = dp2px(0.5f);
        return dividerSize;
    }

    /**
     * Vertical dividers are 0.5dp wide and fill the parent's height; horizontal ones fill its
     * width and are 0.5dp tall.
     */
    private View getDivider(boolean vertical) {
        int dividerSize = getDividerSize();
        View divider = new View(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
        if (vertical) {
            divider.setBackgroundColor(Color.parseColor("#bababa"));
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.width = dividerSize;
        } else {
            divider.setBackgroundColor(Color.parseColor("#bababa"));
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = dividerSize;
        }
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * 是否显示、隐藏View
     *
     * @param isHide
     */
    private void showOrHide(boolean isHide) {
        int childCount = getChildCount();
        // Stops before index 0, so the spacer view added first keeps its visibility while every
        // later child is shown or gone.
        for (int i = childCount - 1; i > 0; i--) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (isHide) {
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 打开or关闭表情窗口动画
     *
     * @param isHide       true 关闭 ！！！
     * @param animDuration
     */
    private void showOrHideAnimation(final boolean isHide, Integer animDuration) {
        // Moves the panel with a negative bottom margin equal to its height, so the parent's
        // params must be MarginLayoutParams or the cast fails.
        int height = getHeight();
        // A null duration means 280 ms. A duration of zero or less jumps straight to the end
        // position and calls neither listener method.
        animDuration = animDuration == null ? 280 : animDuration;
        if (animDuration <= 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (isHide) {
                marginLayoutParams.bottomMargin = -height;
            } else {
                marginLayoutParams.bottomMargin = 0;
            }
            setLayoutParams(marginLayoutParams);
        } else {
            // Hiding animates the offset from 0 to the height and showing goes from the height to
            // 0. Each frame sets bottomMargin to minus that value.
            int startValue = isHide ? 0 : height;
            final int endValue = isHide ? height : 0;
            ValueAnimator valueAnimator = ObjectAnimator.ofInt(startValue, endValue).setDuration(animDuration);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer heightUpdate = (Integer) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    marginLayoutParams.bottomMargin = -heightUpdate;
                    setLayoutParams(marginLayoutParams);
                    // onFinish fires on the frame that reaches endValue, which the animator
                    // delivers as its last value.
                    if (heightUpdate == endValue) {
                        if (mOnAnimationShowOrHideListener != null) {
                            mOnAnimationShowOrHideListener.onFinish(isHide);
                        }
                    }
                }
            });
            // onStart is called before the animator starts, so listeners see start and finish in
            // order.
            if (mOnAnimationShowOrHideListener != null) {
                mOnAnimationShowOrHideListener.onStart(isHide);
            }
            valueAnimator.start();
        }

    }

    /**
     * 隐藏表情选择界面
     */
    public void hide() {
        // Hides by making the children gone, without animation; hideOne does the same.
        faceShow = false;
        showOrHide(true);
    }

    /**
     * 隐藏表情选择界面
     */
    public void hideOne() {
        faceShow = false;
        showOrHide(true);
    }

    /**
     * 显示表情选择界面
     */
    public void show() {
        // Also sends an analytics event each time the panel is opened.
        faceShow = true;
        showOrHide(false);
        // 统计事件
        MobclickAgent.onEvent(getContext(), "expression");
    }

    /**
     * 动画显示or隐藏事件
     *
     */
    public interface OnAnimationShowOrHideListener {
        /**
         * @param isHide true隐藏表情动画
         */
        public void onStart(boolean isHide);

        /**
         * @param isHide true隐藏表情动画
         */
        public void onFinish(boolean isHide);
    }

    /**
     * 创建要显示的所有表情View
     *
     * @param faceType
     * @return
     */
    @TargetApi(9)
    private RecyclerView getFaceItemRecyclerView(int faceType) {
        // Types other than 1 and 2 fall back to 5 columns with no decoration and no padding.
        int faceColumNum = 5;
        DividerGridItemDecoration dividerGridItemDecoration = null;
        RecyclerView recyclerView = new RecyclerView(getContext());
        switch (faceType) {
            case 1:
                faceColumNum = mFaceColumNumIcon;
                dividerGridItemDecoration = new DividerGridItemDecoration(mGapFaceIconVerticalDP,
                        mGapFaceIconHorizontalDP);
                // Icon pages get 6dp more top padding than text pages.
                recyclerView.setPadding(mPaddingLeftFacePageDP, mPaddingTopFacePageDP + dp2px(6),
                        mPaddingRightFacePageDP, 0);
                break;
            case 2:
                faceColumNum = mFaceColumNumText;
                dividerGridItemDecoration = new DividerGridItemDecoration(mGapFaceTextVerticalDP,
                        mGapFaceTextHorizontalDP);
                recyclerView.setPadding(mPaddingLeftFacePageDP, mPaddingTopFacePageDP, mPaddingRightFacePageDP, 0);
                break;

            default:
                break;
        }

        if (dividerGridItemDecoration != null) {
            recyclerView.addItemDecoration(dividerGridItemDecoration);
        }
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // instantiateItem replaces this layout manager with a new one each time the page is shown.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), faceColumNum));
        recyclerView.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT,
                GridLayoutManager.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    /**
     * 获取RecyclerView的GridLayoutManager
     *
     * @param faceType
     * @return
     */
    private GridLayoutManager getGridLayoutManager(int faceType) {
        // Returns a new instance on every call because a layout manager can be attached to only
        // one RecyclerView.
        int faceColumNum = 5;
        // 根据type获取表情列数
        switch (faceType) {
            case 1:
                faceColumNum = mFaceColumNumIcon;
                break;
            case 2:
                faceColumNum = mFaceColumNumText;
                break;

            default:
                break;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), faceColumNum);
        return gridLayoutManager;
    }

    /**
     * 创建图标类型表情的View
     *
     * @return
     */
    private ImageButton getFaceItemIcon() {
        int padding = dp2px(11);
        ImageButton imageButton = new ImageButton(getContext());
        // The height is already in pixels (80dp). The 11dp padding keeps the icon inset inside its
        // pressed background.
        imageButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFaceIconHeightDP));
        imageButton.setPadding(padding, padding, padding, padding);
        imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 设置点击效果
        imageButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_bg_general));
        return imageButton;
    }

    /**
     * 创建删除按钮的View
     *
     * @return
     */
    private View getFaceItemDeleteLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setClickable(true);
        layout.setGravity(Gravity.CENTER);
        // Uses the text cell height (55dp) on both icon and text pages.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFaceTextHeightDP));

        ImageView image = new ImageView(getContext());
        image.setImageResource(R.drawable.ic_face_delete);
        image.setLayoutParams(new ViewGroup.LayoutParams(dp2px(33), dp2px(24)));
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        layout.addView(image);
        // 设置点击效果
        layout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_bg_general));
        return layout;
    }

    /**
     * 创建文字类型表情的View
     *
     * @return
     */
    private Button getFaceItemText() {
        Button button = new Button(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(mColorFaceText);
        // Wraps its text width inside the grid cell and uses the fixed text row height.
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mFaceTextHeightDP));
        button.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_bg_face_text));
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        return button;
    }

    private View getFaceItemUseless() {
        View uselessView = new View(getContext());
        // An empty view with the text row height that fills a slot without drawing anything.
        uselessView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mFaceTextHeightDP));
        return uselessView;
    }

    /**
     * 设置Indicator的状态
     *
     * @param position
     */
    private void setIndicatorState(int position) {

        // Pages without an entry leave the dots unchanged.
        Integer[] infos = mMapItemIndicatorInfo.get(position);
        if (infos == null) {
            return;
        }
        int pageSize = infos[0];
        int pagePosition = infos[1];
        mIndicatorLayout.removeAllViews();
        // 只有一页时不显示indicator
        if (pageSize != 1) {
            // Example: on the second of 3 icon pages, infos is [3, 1, 1], so three dots are drawn
            // and dot 1 gets the select colour.
            for (int i = 0; i < pageSize; i++) {
                IndicatorView indicatorView = getIndicatorView();

                if (i == pagePosition) {
                    indicatorView.setColor(IndicatorView.COLOR_SELECT);
                } else {
                    indicatorView.setColor(IndicatorView.COLOR_UN_SELECT);
                }
                mIndicatorLayout.addView(indicatorView);

                // The margin is set after addView because only then are the params
                // LinearLayout.LayoutParams; GAP_ITEM is in dp and converted here.
                if (i > 0) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicatorView.getLayoutParams();
                    params.leftMargin = dp2px(IndicatorView.GAP_ITEM);
                    indicatorView.setLayoutParams(params);
                }
            }
        }
    }

    private IndicatorView getIndicatorView() {
        return new IndicatorView(getContext());
    }

    /**
     * 设置ViewPager页面，适配器并且适配里面RecyclerView的适配器
     */
    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is the number of grouped pages, which mListItemView matches index for
            // index.
            return mListGroupFace.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            List<FaceBean> list = mListGroupFace.get(position);
            RecyclerView item = (RecyclerView) mListItemView.get(position);
            if (!list.isEmpty()) {
                int typeFace = list.get(0).getType();

                // A new GridLayoutManager is set each time, with the column count for this page's
                // type.
                item.setLayoutManager(getGridLayoutManager(typeFace));

                switch (typeFace) {

                }

            }

            // The RecyclerView is kept in mListItemView and reused, so it is detached from any old
            // parent first; addView throws if the child still has one.
            ViewGroup parent = (ViewGroup) item.getParent();
            if (parent != null) {
                parent.removeView(item);
            }
            // A new adapter is made each time the page is built, reading the same page list.
            ItemRecyclerAdapter itemRecyclerAdapter = new ItemRecyclerAdapter(list);
            item.setAdapter(itemRecyclerAdapter);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the RecyclerView stays in mListItemView for the next
            // instantiateItem.
            if (object instanceof View) {
                View item = (View) object;
                container.removeView(item);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * 设置RecyclerView的Adapter
     */
    private class ItemRecyclerAdapter extends RecyclerView.Adapter<MyFaceItemHolder> {

        /**
         * Holds its own copy of the page, so later changes to the source list do not affect it.
         */
        private List<FaceBean> listFaceBean = new ArrayList<FaceBean>();

        public ItemRecyclerAdapter(List<FaceBean> listFaceBean) {
            if (listFaceBean != null) {
                this.listFaceBean.clear();
                this.listFaceBean.addAll(listFaceBean);
            }
        }

        @Override
        public MyFaceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // The view type is the bean type (see getItemViewType): 1 icon, 2 text, 3 delete, 4
            // filler.
            switch (viewType) {
                case 1:
                    view = getFaceItemIcon();
                    break;
                case 2:
                    view = getFaceItemText();
                    break;
                case 3:
                    view = getFaceItemDeleteLayout();
                    break;
                case 4:
                    view = getFaceItemUseless();
                    break;

                default:
                    break;
            }
            // Unknown types get an icon view, so the holder is never built around null.
            if (view == null) {
                // 防止空指针，给个默认的icon view
                view = getFaceItemIcon();
            }

            MyFaceItemHolder holder = new MyFaceItemHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyFaceItemHolder holder, int position) {
            final FaceBean faceBean = listFaceBean.get(position);
            final int type = faceBean.getType();
            switch (type) {
                case 1:
                    if (holder.imgBtnFaceIcon != null) {
                        // A resource id of 0 leaves the current image as it is.
                        if (faceBean.getIconResId() != 0) {
                            holder.imgBtnFaceIcon.setImageResource(faceBean.getIconResId());
                        }
                        holder.imgBtnFaceIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnFaceClickListener != null) {
                                    mOnFaceClickListener.onFaceClick(faceBean.getFaceSymbol());
                                }
                            }
                        });
                    }

                    break;
                case 2:
                    if (holder.btnFaceText != null) {
                        holder.btnFaceText.setText(faceBean.getFaceSymbol());
                        holder.btnFaceText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnFaceClickListener != null) {
                                    mOnFaceClickListener.onFaceClick(faceBean.getFaceSymbol());
                                }
                            }
                        });
                    }
                    break;
                case 3:
                    if (holder.vFaceDelete != null) {
                        holder.vFaceDelete.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnFaceClickListener != null) {
                                    mOnFaceClickListener.onFaceClickDelete(faceBean.getFaceSymbol());
                                }
                            }
                        });
                    }

                    break;
                case 4:
                    // Filler cells land in vFaceDelete like delete cells, so their click listener
                    // is cleared here.
                    if (holder.vFaceDelete != null) {
                        holder.vFaceDelete.setOnClickListener(null);
                    }
                    break;

                default:
                    break;
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Drives onCreateViewHolder, so cells of different types never share a recycled view.
            return listFaceBean.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return listFaceBean.size();
        }

    }

    /**
     * RecyclerView的ItemView持有者
     */
    private class MyFaceItemHolder extends RecyclerView.ViewHolder {
        public ImageButton imgBtnFaceIcon = null;
        public Button btnFaceText = null;
        public View vFaceDelete = null;

        public MyFaceItemHolder(View itemView) {
            super(itemView);
            // Sorts the view by its class: icon cells are ImageButtons, text cells are Buttons,
            // and delete and filler cells are any other view.
            if (itemView instanceof ImageButton) {
                imgBtnFaceIcon = (ImageButton) itemView;
            } else if (itemView instanceof Button) {
                btnFaceText = (Button) itemView;
            } else {
                // 删除按钮或者占位的view
                vFaceDelete = itemView;
            }
        }
    }

    /**
     * 表情页面指示器
     */
    private class IndicatorView extends View {
        public static final int COLOR_SELECT = 0xff666666;
        public static final int COLOR_UN_SELECT = 0xffbababa;
        public static final int GAP_ITEM = 8;
        /**
         * Converted at construction, so the dot is 8dp across.
         */
        private int diameter = dp2px(8);// 直径
        private int defaultColor = 0xffbababa;
        private Paint paint = null;

        public IndicatorView(Context context) {
            this(context, null);
        }

        public IndicatorView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(defaultColor);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The measured size is the diameter plus padding.
            setMeasuredDimension(diameter + getPaddingLeft() + getPaddingRight(), diameter + getPaddingTop()
                    + getPaddingBottom());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws from the top-left corner, so padding only adds empty space to the right and
            // bottom.
            int radius = diameter / 2;
            canvas.drawCircle(radius, radius, radius, paint);
        }

        /**
         * 设置颜色，注意界面的 更新
         *
         * @param color
         */
        public void setColor(int color) {
            // Calls invalidate so the new colour is drawn.
            defaultColor = color;
            paint.setColor(defaultColor);
            invalidate();
        }

        /**
         * 设置直径
         *
         * @param diameter
         */
        public void setDiameter(int diameter) {
            this.diameter = diameter;
            invalidate();
        }
    }

    /**
     * 每个表情之间的间隔
     */
    private class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
        private int spaceVertical = 0;
        private int spaceHorizontal = 0;
        private int spaceVerticalHalf = 0;
        private int spaceHorizontalHalf = 0;

        public DividerGridItemDecoration(int spaceVertical, int spaceHorizontal) {
            this.spaceVertical = spaceVertical;
            this.spaceHorizontal = spaceHorizontal;

            // Half the gap on each side makes neighbouring cells sum to the full gap. Example: a
            // 6dp vertical icon gap gives 3dp above and below each cell, so 6dp between rows and
            // 3dp at the edges.
            spaceHorizontalHalf = this.spaceHorizontal / 2;
            spaceVerticalHalf = this.spaceVertical / 2;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer halving drops an odd pixel: a 3px gap gives 1px on each side, so 2px between
            // cells.
            outRect.top = outRect.bottom = spaceVerticalHalf;
            outRect.left = outRect.right = spaceHorizontalHalf;
        }
    }

}
