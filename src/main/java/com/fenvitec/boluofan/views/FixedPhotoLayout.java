/*
 * Lays out a grid of picked-photo cells followed by an add button, sized from the screen width and
 * a styled column count and spacing. The shared list from PicSelectHelper is the data source.
 * setPicList rebuilds every photo view from that list, and each photo's delete button removes both
 * its view and its entry in the same list, so the grid and the list stay in step. onMeasure sizes
 * the group to the filled columns and the row count, and onLayout centers each child in its cell,
 * row by row. A LayoutTransition built once in the constructor animates adds and removals, and it
 * is switched off while setPicList rebuilds.
 */
package com.fenvitec.boluofan.views;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.helper.PicSelectHelper;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.VersionUtils;

import java.util.ArrayList;

public class FixedPhotoLayout extends ViewGroup {
	/**
	 * Duration in milliseconds of every transition animator, also used as each one's start delay,
	 * so a change waits 300 ms and then runs for 300 ms.
	 */
	private static final long DEFAULT_DURATION = 300;

	/**
	 * Default transition
	 */
	private LayoutTransition transitioner;
	/**
	 * Shared interpolators: fades ease in and out, while position changes only decelerate.
	 */
	private static TimeInterpolator ACCEL_DECEL_INTERPOLATOR = new AccelerateDecelerateInterpolator();
	private static TimeInterpolator DECEL_INTERPOLATOR = new DecelerateInterpolator();
	/**
	 * Holder for the add button; its root view is created once in init and is added back as the
	 * last child after every rebuild.
	 */
	private PhotoItemViewHolder addPhotoItemViewHolder;
	private Context context;
	/**
	 * Receives clicks on the add button's image; it may stay null, and then those clicks do
	 * nothing.
	 */
	private OnClickListener onClickListener;
	/**
	 * Width and height of each child cell.
	 */
	private int mChildWidth;
	/**
	 * Set equal to mChildWidth, so every cell is square.
	 */
	private int mChildHeight;

	/**
	 * Columns per row and spacing in pixels, read from the first and second FixedPhotoLayout style
	 * attributes, each with a default of 1.
	 */
	private int columnCount;
	private int itemInterval;

	/**
	 * 监听事件
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener){
		// Keeps the listener for the add button only; super is not called, so the layout itself
		// gets no click listener.
		this.onClickListener = onClickListener;
	}

	/**
	 * 构造方法
	 */
	public FixedPhotoLayout(Context context) {
		this(context, null);
	}

	public FixedPhotoLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedPhotoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// init runs before initAnimator, so the add button becomes the first child before any
		// transition exists and that first add is not animated.
		init(context, attrs, defStyle);
		initAnimator();
	}

	/**
	 * 初始化界面
	 */
	private void init(Context context,AttributeSet attrs, int defStyle){
		this.context = context;
		//取出attrs中定义的一些值
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedPhotoLayout, defStyle, 0);
		if (typedArray != null){
			columnCount = typedArray.getInt(0, 1);
			itemInterval = typedArray.getDimensionPixelSize(1, 1);
			typedArray.recycle();
		}
		// Cell side is the screen width minus one interval, split evenly by the column count; e.g.
		// a 1080 px screen, a 12 px interval and 4 columns give (1080-12)/4 = 267 px. A column
		// count of 0 would divide by zero.
		mChildHeight = mChildWidth = (DisplayUtil.getScreenWidth(context)-itemInterval)/columnCount;

		//添加按钮
		addPhotoItemViewHolder = addPhotoItem(context);
		addView(addPhotoItemViewHolder.rootView);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initAnimator(){
		// The change animators use placeholder 0-to-1 values for the bounds and scroll;
		// LayoutTransition fills in each child's real start and end values and sets the null
		// target to that child when it runs them.
		PropertyValuesHolder pvhLeft =
				PropertyValuesHolder.ofInt("left", 0, 1);
		PropertyValuesHolder pvhTop =
				PropertyValuesHolder.ofInt("top", 0, 1);
		PropertyValuesHolder pvhRight =
				PropertyValuesHolder.ofInt("right", 0, 1);
		PropertyValuesHolder pvhBottom =
				PropertyValuesHolder.ofInt("bottom", 0, 1);
		PropertyValuesHolder pvhScrollX =
				PropertyValuesHolder.ofInt("scrollX", 0, 1);
		PropertyValuesHolder pvhScrollY =
				PropertyValuesHolder.ofInt("scrollY", 0, 1);

		final Animator defaultChangeIn = ObjectAnimator.ofPropertyValuesHolder((Object) null,
				pvhLeft, pvhTop, pvhRight, pvhBottom, pvhScrollX, pvhScrollY);
		defaultChangeIn.setDuration(DEFAULT_DURATION);
		defaultChangeIn.setStartDelay(DEFAULT_DURATION);
		defaultChangeIn.setInterpolator(DECEL_INTERPOLATOR);
		//
		final Animator defaultChangeOut = defaultChangeIn.clone();
		// The out and general change animators are clones of the change-in one, so they share its
		// properties, its 300 ms duration and its delay.
		defaultChangeOut.setStartDelay(DEFAULT_DURATION);
		defaultChangeOut.setInterpolator(DECEL_INTERPOLATOR);
		//
		final Animator defaultChange = defaultChangeIn.clone();
		defaultChange.setStartDelay(DEFAULT_DURATION);
		defaultChange.setInterpolator(DECEL_INTERPOLATOR);

		// Fades for children that appear and disappear, each delayed 300 ms and lasting 300 ms.
		final Animator defaultFadeIn =
				ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
		defaultFadeIn.setDuration(DEFAULT_DURATION);
		defaultFadeIn.setStartDelay(DEFAULT_DURATION);
		defaultFadeIn.setInterpolator(ACCEL_DECEL_INTERPOLATOR);
		//
		final Animator defaultFadeOut =
				ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
		defaultFadeOut.setDuration(DEFAULT_DURATION);
		defaultFadeOut.setStartDelay(DEFAULT_DURATION);
		defaultFadeOut.setInterpolator(ACCEL_DECEL_INTERPOLATOR);


		transitioner = new LayoutTransition();
		transitioner.setAnimator(LayoutTransition.APPEARING, defaultFadeIn);
		transitioner.setAnimator(LayoutTransition.DISAPPEARING, defaultFadeOut);
		transitioner.setAnimator(LayoutTransition.CHANGE_APPEARING, defaultChangeIn);
		transitioner.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, defaultChangeOut);
		// The CHANGING transition type exists only from API 16, so it is set only there; older
		// systems keep the other four animators.
		if (VersionUtils.hasJellyBean()){
			transitioner.setAnimator(LayoutTransition.CHANGING, defaultChange);
		}
		// From here on, every addView and removeView on this group animates, including the
		// removals made by the delete buttons from generatorView.
		setLayoutTransition(transitioner);
	}

	/**
	 * 添加一个添加按钮
	 *
	 */
	private PhotoItemViewHolder addPhotoItem(Context context){
		// Uses the same item layout as a photo, hides its delete button and shows the add drawable
		// as the image background.
		PhotoItemViewHolder photoItemViewHolder = new PhotoItemViewHolder(context,this);
		photoItemViewHolder.deleteImageView.setVisibility(View.GONE);
		photoItemViewHolder.picImageView.setBackgroundResource(R.drawable.addfeed_pic);
		// Reads the listener at click time, so setOnClickListener may be called after
		// construction.
		photoItemViewHolder.picImageView.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View view) {
				if (onClickListener != null){
					onClickListener.onClick(view);
				}
			}
		});
		return photoItemViewHolder;
	}

	/**
	 * 选择完照片之后，设置图片显示
	 */
	public void setPicList(){
		//取消动画
		setLayoutTransition(null);
		// With the transition cleared just above, removing and re-adding every child happens at
		// once without per-child animations; removeAllViews also detaches the add button, so it
		// can be added again without already having a parent.
		removeAllViews();

		//添加图片
		ArrayList<String> picList = PicSelectHelper.getInstance().getPicList();
		// A null or empty list leaves only the add button in the grid.
		if (picList != null && picList.size() > 0){
			for(String picUrl : picList){
				// Each URL gets a newly inflated view, so views are not reused across calls.
				addView(generatorView(picUrl));
			}
		}
		//添加“+”
		addView(addPhotoItemViewHolder.rootView);
		//开启动画
		setLayoutTransition(transitioner);
	}

	/**
	 * 生成一个图片项View
	 */
	public View generatorView(String picUrl){
		final View view = LayoutInflater.from(context).inflate(R.layout.feed_select_pic, null);
		final ImageView picImageView = (ImageView)view.findViewById(R.id.iv);
		final Button deleteImageView = (Button)view.findViewById(R.id.delete);
		// The tag carries the URL to the delete handler.
		deleteImageView.setTag(picUrl);
		// Loading waits for the first global layout so the ImageView has its size when
		// NetWorkHelper displays into it; the listener then removes itself, using the older method
		// before API 16, so it fires only once.
		picImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				int width = picImageView.getWidth();
				int height = picImageView.getHeight();
				MLog.e("onGlobalLayout","width:" + width +"_height:"+height);
				NetWorkHelper.getInstance().display(picUrl, picImageView);
				//用来移除监听动作
				if (VersionUtils.hasJellyBean()){
					picImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}else {
					picImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});

		deleteImageView.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
                // The view is removed first, with the transition animating it, and then the URL is
                // dropped from the shared list; List.remove by object removes only the first equal
                // entry, so a URL picked twice leaves one copy.
                removeView(view);
                String picUrl = v.getTag().toString();
                PicSelectHelper.getInstance().getPicList().remove(picUrl);
			}
		});
		return view;
	}

	/**
	 * 获取所有的图片
	 */
	public ArrayList<String> getDatas(){
		// Returns the shared list itself, so callers see and change the same list; when it is
		// null, a fresh empty list is returned and is not stored anywhere.
		return PicSelectHelper.getInstance().getPicList() == null ? new ArrayList<String>() : PicSelectHelper.getInstance().getPicList();
	}

	/**
	 * 设置大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		//计算每个子View的宽度和高度
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(mChildWidth, MeasureSpec.AT_MOST);
		// AT_MOST lets each child be smaller than the cell; onLayout then centers it.
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(mChildHeight, MeasureSpec.AT_MOST);

		int count = getChildCount();
		for(int index=0;index<count;index++){
			final View child = getChildAt(index);
			child.measure(cellWidthSpec,cellHeightSpec);
		}
		// Rounds up: e.g. 7 children in 3 columns give (7+2)/3 = 3 rows, and the add button counts
		// as a child.
		int rowCount = (count + columnCount - 1) / columnCount;
		//子View的数量最多按列数计算
		if(count > columnCount){
			count = columnCount;
		}

		//设置自己的测量值
		setMeasuredDimension(resolveSize(mChildWidth * count,widthMeasureSpec),resolveSize(mChildHeight * rowCount,heightMeasureSpec));
	}

	/**
	 * 布置所有子View
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// childLeft and childTop track the current cell's top-left corner, and columnIndex tracks
		// the column within the row.
		int childLeft = 0;
		int childTop = 0;
		int childRight;
		int childBottom;
		int childWidth = mChildWidth;
		int childHeight = mChildHeight;
		int columnCount = this.columnCount;
		int columnIndex = 0;
		int count = getChildCount();

		for (int index = 0; index < count; index++) {

			final View child = getChildAt(index);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();

			// Centers the child in its cell; e.g. a 267 px cell and a 200 px child give an offset
			// of 33 px.
			int deltaX = (childWidth - width) / 2;
			int deltaY = (childHeight - height) / 2;

			int left = childLeft + deltaX;
			int top = childTop + deltaY;
			childRight = left + width;
			childBottom = top + height;

			child.layout(left, top, childRight, childBottom);

			//再计算下一张图片左上角坐标
			// Offset left and right.
			if(columnIndex >= (columnCount-1)){
				columnIndex=0;
				childLeft = 0;
				childTop += childHeight;
			}else{
				columnIndex ++;
				childLeft += childWidth;
			}
			//超过九张图就结束
			if (index == 9){
				break;
			}
		}
	}

	/**
	 * 定义图片选项ViewHolder
	 */
	private static class PhotoItemViewHolder{
		public View rootView;
		public ImageView picImageView;
		public Button deleteImageView;
		public PhotoItemViewHolder(Context context, ViewGroup viewGroup){
			// With attachToRoot false, the caller adds rootView itself; the parent only supplies
			// layout params from the XML.
			rootView = LayoutInflater.from(context).inflate(R.layout.feed_select_pic, viewGroup,false);
			picImageView = (ImageView)rootView.findViewById(R.id.iv);
			deleteImageView = (Button)rootView.findViewById(R.id.delete);
			deleteImageView.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View view) {

				}
			});
		}
	}
}
