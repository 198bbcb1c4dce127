/*
 * Shows a titled section with an optional colored bar on the left and a horizontal RecyclerView of
 * image cards. The constructor reads colors, title, sizes and margins from attributes and inflates
 * the section. The section is added to this view only when setDatasAndOnItemClickListener is first
 * called, and that call also sizes the list from the screen width, the item count and the image
 * ratio. Each bind sizes the cover from the same numbers, loads a width-matched thumbnail and
 * shows the title. Clicks reach the OnItemClickListener with the item's position.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.view.ForegroundImageView;

import java.util.List;

/**
 * @Description :水平放置图片的RecyclerView,
 * @Class : HorizontalView
 * @project : BoluoFan
 */
public class HorizontalView extends RelativeLayout {
	/**
	 * Zero means not set: the title and item text keep their layout sizes unless a size is given.
	 */
	private static final int DEFAULT_TEXT_SIZE = 0;
	private String TAG = HorizontalView.class.getSimpleName();

	private LayoutInflater inflate;
	//设置不设置View_Left
	private boolean isNeedLeftView;
	private String mTitle;
	private Context mContext;
	private View rootView;
	/**
	 * Fallback for both colors when the attributes are missing; opaque blue in ARGB.
	 */
	private final int DEFAULT_BACKGROUND_COLOR =  0xFF0000FF;
	//分别设置不同的颜色，title/左边那个View
	private int titleColor = DEFAULT_BACKGROUND_COLOR;
	private int leftColor = DEFAULT_BACKGROUND_COLOR;
	private RecyclerView recyclerView;
	//用于计算图片比例的宽度
	private int rvWidth;
	//用于计算图片比例的高度
	private int rvHeight;
	//每行显示的条目数
	private int itemCount = 3;
	//条目文字的上边距
	private float text_marginTop;
	//整个RecyclerView的marginTop
	private float layout_marginTop;


	//标题文字的大小
	private int title_size;
	//条目文字的大小
	private int item_text_size;

	public HorizontalView(Context context) {
		this(context, null, 0);
	}

	public HorizontalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		inflate = LayoutInflater.from(mContext);
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
				R.styleable.HorizontalView, defStyleAttr, 0);
		if (typedArray != null) {
			// Attributes are read by index in styleable order: title at 0, the two colors at 1 and
			// 2, the left-bar flag at 3 (default true), the margins at 4 and 5, and the text sizes
			// at 6 and 7.
			titleColor = typedArray.getColor(1, DEFAULT_BACKGROUND_COLOR);
			leftColor = typedArray.getColor(2, DEFAULT_BACKGROUND_COLOR);
			mTitle = typedArray.getString(0);
			isNeedLeftView = typedArray.getBoolean(3, true);
			text_marginTop = typedArray.getDimension(4, 0);
			layout_marginTop = typedArray.getDimension(5, 0);
			title_size = typedArray.getDimensionPixelSize(6, DEFAULT_TEXT_SIZE);
			item_text_size = typedArray.getDimensionPixelSize(7, DEFAULT_TEXT_SIZE);

			// A missing or empty title is replaced by a placeholder asking for the title
			// attribute.
			if (TextUtils.isEmpty(mTitle)) {
				mTitle = "请设置标题属性";
			}
			typedArray.recycle();
		}
		init();
	}

	private void init() {
		// Inflated without a parent and not attached here; initRecycleView adds it once data
		// arrives, so this view is empty until then.
		rootView = inflate.inflate(
				R.layout.horizontal_view, null, false);
		//设置左边View的颜色
		rootView.findViewById(R.id.view_left).setBackgroundColor(leftColor);
		TextView tv = (TextView) rootView.findViewById(R.id.tv_title);
		//设置标题文字大小
		if (title_size != 0){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,title_size);
		}
		tv.setText(mTitle);//设置标题文字
		tv.setTextColor(ColorStateList.valueOf(titleColor));//设置颜色
		if (isNeedLeftView) {//根据标记来设置是否可视化
			rootView.findViewById(R.id.view_left).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.view_left).setVisibility(View.GONE);
		}
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
	}

	private void initRecycleView(int w,int h,int count){
		// Runs only while rootView has not been added, so the first call fixes the layout manager,
		// itemCount and the list height; later calls keep them.
		if (getChildCount() == 0){
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager);
			itemCount = count;
			// Item width is the screen width minus 70 dp, split by count; the row height adds 30
			// dp to the image height from SystemUtil.getHeight.
			int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 70))/count;
			int height = (int)SystemUtil.getHeight(width, w, h)+SystemUtil.dp2px(mContext, 30);
			recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
			if (0.0f != layout_marginTop){
				layoutParams.setMargins(0,(int) layout_marginTop,0,0);
			}
			// These params, with the optional top margin, replace the ones set just above.
			recyclerView.setLayoutParams(layoutParams);

			addView(rootView);
			invalidate();
		}
	}


	/**
	 * RecycleView的Adapter方面
	 */
	private class HorizontalViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
		private List<BannerAdapterBean> datas;// 数据集合
		private OnItemClickListener itemClickListener;

		/**
		 * Takes the list by reference and refreshes all items.
		 */
		public void setCount(List<BannerAdapterBean> listData) {
			datas = listData;
			notifyDataSetChanged();
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.horizontal_list_item,null, false);
			// Each holder keeps the listener present at its creation, so the listener must be set
			// before items are created, as setDatasAndOnItemClickListener does.
			MyViewHolder myViewHolder = new MyViewHolder(view, itemClickListener);
			return myViewHolder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
			BannerAdapterBean bean = datas.get(i);
			if (bean != null) {
				// Any error while binding is printed and skipped, which can leave that item partly
				// bound.
				try {
					//再获得宽和高
					int width = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 70))/itemCount;
					// The divisor here is the count used to size the row in
					// setDatasAndOnItemClickListener.
					int height = (int)SystemUtil.getHeight(width, rvWidth, rvHeight);

					//设置宽高度
					myViewHolder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(width,height));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
					if (0.0f != text_marginTop){
						layoutParams.setMargins(0, (int) text_marginTop, 0, 0);
					}
					myViewHolder.titleTv.setLayoutParams(layoutParams);
					if (item_text_size != 0){
						myViewHolder.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,item_text_size);
					}
					// Requests a thumbnail at the cell width so the downloaded image matches the
					// displayed size.
					NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(bean.url, width), myViewHolder.coverIv);
					myViewHolder.titleTv.setText(bean.title);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override public int getItemCount() {
			// A null list shows no items.
			return datas == null ? 0 : datas.size();
		}

		public void setOnItemClickListener(OnItemClickListener listener){
			this.itemClickListener = listener;
		}
	}

	/**
	 * Stores the image ratio first because initRecycleView and every later bind read rvWidth and
	 * rvHeight; each call sets a fresh adapter, so old items are replaced.
	 */
	public void setDatasAndOnItemClickListener(int w,int h,int count,List<BannerAdapterBean> beans,OnItemClickListener listener){
		rvWidth = w;
		rvHeight = h;
		initRecycleView(w,h,count);
		HorizontalViewAdapter adapter = new HorizontalViewAdapter();
		adapter.setCount(beans);
		adapter.setOnItemClickListener(listener);
		recyclerView.setAdapter(adapter);
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.ripple_frame) public MaterialRippleLayout rippleFrame;
		@InjectView(R.id.cover_iv) public ForegroundImageView coverIv;
		@InjectView(R.id.title_tv) public TextView titleTv;
		private OnItemClickListener mListener;

		public MyViewHolder(View view, OnItemClickListener listener) {
			super(view);
			ButterKnife.inject(this, view);
			mListener = listener;
			// Clicks go through OnDelayedClickListener with 1000. getLayoutPosition is read at
			// click time, so it reflects the item's current position, and an exception from a null
			// listener is caught and printed.
			rippleFrame.setOnClickListener(new OnDelayedClickListener(1000) {
				@Override
				public void onDelayClick(View view) {
					MLog.e(TAG,"onDelayClick");
					try {
						mListener.onItemClick(view, getLayoutPosition());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Receives the clicked view and its layout position.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

}
