/*
 * A FrameLayout that hosts a ViewPager of banner images with a row of indicator dots drawn over
 * its bottom edge. Callers pass a list through setBannerClickAndListData, which hides the view
 * when the list is empty and otherwise sets the click listener and rebuilds the dots and the
 * adapter, unless checkNeedUpdate finds the list unchanged. The adapter reports a thousand pages
 * per item, so every page position is reduced modulo the real item count before it reaches the
 * dots or the listeners. Auto-scrolling is a chain of delayed RUN messages: startScroll posts the
 * first one, each nextItem call advances one page and posts the next, and stopScroll sets a flag
 * that ends the chain.
 */
package com.fenvitec.banner.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvitec.joycommon.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.VersionUtils;
import com.fenvitec.joycommon.view.ForegroundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

public class BannerView extends FrameLayout {

    /**
     * Message codes handled by BannerHandler.
     */
    private static final int START = 0;

    private static final int STOP = 2;

    private static final int RUN = 1;
    private ViewPager viewPager;

    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static final int SCROLL_TIME = 6000;

    private Handler handler;
    /**
     * Read by nextItem; once true, the next RUN message neither advances nor reposts, so scrolling
     * stays stopped until startScroll is called.
     */
    private boolean isStoped = false;
    /**
     * Time of the last automatic advance; nextItem ignores RUN messages that arrive within 4400 ms
     * of it, so calling startScroll twice collapses the two chains into one instead of advancing
     * twice.
     */
    private long oldScrollerTime = 0L;
    /**
     * Set in init by a cast, so constructing this view with any other Context throws
     * ClassCastException.
     */
    private FragmentActivity context;

    private LinearLayout indicatorLinearLayout;

    /**
     * Real item count, used as the modulus that maps virtual pager positions back to list indexes;
     * stays 0 until the first list is set.
     */
    private int listCount;

    private static final String TAG = "BannerView";

    private OnPageChangeListener mOnPageChangeListener = null;

    private IndicatorLocation mIndicatorLocation = IndicatorLocation.center;

    private BannerClickListener bannerClickListener;

    public BannerClickListener getBannerClickListener() {
        return bannerClickListener;
    }

    /**
     * Only this field is replaced; pages read it through getBannerClickListener when clicked, so
     * the new listener also applies to pages already created.
     */
    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        if (this.bannerClickListener != null) {
            this.bannerClickListener = null;
        }
        this.bannerClickListener = bannerClickListener;
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The ViewPager is added first so that the indicator, added later, is drawn on top of it
     * within this FrameLayout.
     */
    private void init(Context context) {
        this.context = (FragmentActivity) context;
        viewPager = new ViewPager(context);
        addView(viewPager,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        handler = new BannerHandler(this);
        setViewPagerScrollSpeed();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any exception is caught here, including the ArithmeticException that the modulo
                // would throw while listCount is still 0.
                try {
                    if (indicatorLinearLayout != null) {
                        // For example, with 3 items the adapter has 3000 pages, and page 50
                        // selects dot 50 % 3 = 2.
                        position = position % listCount;
                        makeSelectedPosition(position);
                    }
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageSelected(position % listCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The listCount check keeps the modulo from dividing by zero.
                if (mOnPageChangeListener != null && listCount > 0) {
                    mOnPageChangeListener.onPageScrolled(position % listCount, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * With fewer than 2 items no dots are created, hence the guard; otherwise the indicator is
     * assumed to hold exactly listCount children.
     */
    private void makeSelectedPosition(int positionTemp) {
        if (listCount >= 2) {
            for (int i = 0; i < listCount; i++) {
                if (i == positionTemp) {
                    indicatorLinearLayout.getChildAt(i)
                            .setSelected(true);
                } else {
                    indicatorLinearLayout.getChildAt(i).setSelected(
                            false);
                }
            }
        }
    }


    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    /**
     * Unlike the overload that takes image options, this one does not jump ahead, so the pager
     * starts at page 0 and cannot be swiped backward from there.
     */
    public void setListData(List<BannerAdapterBean> listData) {
        boolean isNeedUpdateFlag = checkNeedUpdate(listData);
        MLog.e(TAG, "isNeedUpdateFlag:" + isNeedUpdateFlag);
        if (isNeedUpdateFlag) {
            int size = listData.size();
            initIndicatorView(size);
            ImageViewAdpater pagerAdapter = new ImageViewAdpater(context, this);
            pagerAdapter.setBannerClickListenerAndCount(getBannerClickListener(),listData);
            viewPager.setAdapter(pagerAdapter);
            // listCount changes only after the new adapter is set, so dot and listener callbacks
            // fired during setAdapter still use the previous count.
            listCount = size;
        }
    }

    /**
     * Starts on page 50 so the user can also swipe backward; with 3 items the count is 3000 and
     * page 50 shows item 50 % 3 = 2. A single item gives a count of 1, so nothing moves.
     */
    private void puzzlePage() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            if (count > 50) {
                viewPager.setCurrentItem(50, false);
            }
        }
    }

    /**
     * 设置要显示的图片url
     *
     * @param listData
     */
    public void setListData(List<BannerAdapterBean> listData, DisplayImageOptions loadImageOptions) {
        boolean isNeedUpdateFlag = checkNeedUpdate(listData);
        MLog.e(TAG, "isNeedUpdateFlag:" + isNeedUpdateFlag);
        if (isNeedUpdateFlag) {
            int size = listData.size();
            initIndicatorView(size);
            ImageViewAdpater pageradapter = new ImageViewAdpater(context, this);
            pageradapter.setDisplayImageOptions(loadImageOptions);
            pageradapter.setBannerClickListenerAndCount(getBannerClickListener(),listData);
            viewPager.setAdapter(pageradapter);
            listCount = size;
            puzzlePage();
        }
    }


    public void setIndicatorLocation(IndicatorLocation location){
        mIndicatorLocation = location;
    }

    /**
     * Each dot is 9dp wide with 5.5dp margins on both sides, which adds up to the 20dp per item
     * used for the row width. mIndicatorLocation is read only when the row is first created, so
     * setIndicatorLocation has to be called before the first list is set.
     */
    private void initIndicatorView(int size) {
        if (indicatorLinearLayout == null) {
            indicatorLinearLayout = new LinearLayout(context);
            indicatorLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = new LayoutParams(
                    DisplayUtil.dip2px(20) * size, DisplayUtil.dip2px(9));
            int gravity = Gravity.CENTER_HORIZONTAL;
            switch (mIndicatorLocation){
                case left:
                    gravity = Gravity.LEFT;
                    break;
                case center:
                    gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                case right:
                    gravity = Gravity.RIGHT;
                    break;
            }
            layoutParams.gravity = gravity | Gravity.BOTTOM;
            int rightMagin = DisplayUtil.dip2px(10);
            int leftMagin = DisplayUtil.dip2px(10);
            layoutParams.setMargins(leftMagin, 0, rightMagin, DisplayUtil.dip2px(19));
            addView(indicatorLinearLayout, layoutParams);
        } else {
            FrameLayout.LayoutParams indicatorLinearLayoutLayoutParams = (FrameLayout.LayoutParams) indicatorLinearLayout
                    .getLayoutParams();
            indicatorLinearLayoutLayoutParams.width = DisplayUtil.dip2px(20) * size;
            indicatorLinearLayout.setLayoutParams(indicatorLinearLayoutLayoutParams);
            // Clears the old dots before initIndicatorChilds adds dots for the new size, and the
            // width is resized to match.
            indicatorLinearLayout.removeAllViews();
        }
        initIndicatorChilds(size);
    }

    /**
     * No dots are shown for a single item; the first dot starts selected to match page 0 before
     * any page change arrives.
     */
    private void initIndicatorChilds(int count) {
        if (count >= 2) {
            for (int i = 0; i < count; i++) {
                View view = new View(context);
                view.setBackgroundResource(R.drawable.banner_indicator_child_selecter);
                LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(9), DisplayUtil.dip2px(9));
                viewLayoutParams.leftMargin = DisplayUtil.dip2px(5.5f);
                viewLayoutParams.rightMargin = DisplayUtil.dip2px(5.5f);
                indicatorLinearLayout.addView(view, viewLayoutParams);
            }
            indicatorLinearLayout.getChildAt(0).setSelected(true);
        }
    }


    /**
     * 判断当前集合中的数据是否相同
     */
    private boolean checkNeedUpdate(List<BannerAdapterBean> listData) {
        boolean flag = true;
        if (viewPager.getAdapter() != null && viewPager.getAdapter() instanceof ImageViewAdpater) {
            ImageViewAdpater mViewAdpater = (ImageViewAdpater) viewPager.getAdapter();
            List<BannerAdapterBean> currentThumbleList = mViewAdpater.getCurrentList();
            if (currentThumbleList != null) {
                if (currentThumbleList.size() == listData.size()) {
                    int size = currentThumbleList.size();
                    for (int i = 0; i < size; i++) {
                        BannerAdapterBean currentBean = currentThumbleList.get(i);
                        BannerAdapterBean listBean = listData.get(i);
                        if (!currentBean.equals(listBean)) {
                            // The first unequal pair is enough to require a rebuild, so the loop
                            // stops there.
                            return flag;
                        }
                    }
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * A single item gets no auto-scroll because its adapter has only one page.
     */
    public void startScroll() {
        isStoped = false;
        if (listCount != 1)
            handler.sendEmptyMessageDelayed(RUN, SCROLL_TIME);
    }

    public void stopScroll() {
        isStoped = true;
    }

    /**
     * Advances from whatever page is current, so a manual swipe is continued rather than undone.
     * It reposts only when it advances, which means a throttled or stopped message ends the chain.
     */
    public void nextItem() {
        long curTime = System.currentTimeMillis();
        long differcenTime = curTime - oldScrollerTime;
        if (differcenTime > 4400L && viewPager != null && !isStoped) {
            oldScrollerTime = System.currentTimeMillis();
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.sendEmptyMessageDelayed(RUN, SCROLL_TIME);
        }
    }

    public void setBannerClickAndListData(BannerClickListener bannerClickListener,
                                          List<BannerAdapterBean> listData) {
        // An empty or null list hides the whole banner and keeps the previous adapter and
        // listener.
        if (listData == null || listData.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        setBannerClickListener(bannerClickListener);
        setListData(listData);
    }


    public void setBannerClickAndListData(BannerClickListener bannerClickListener,
                                          List<BannerAdapterBean> listData, DisplayImageOptions loadImageOptions) {
        if (listData == null || listData.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        setBannerClickListener(bannerClickListener);
        setListData(listData,loadImageOptions);
    }


    /**
     * Uses reflection to swap the ViewPager's private mScroller field for a FixedSpeedScroller; if
     * the field is missing or inaccessible, the exception is printed and the default scroller
     * stays.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller mFixedSpeedScroller = new FixedSpeedScroller(
                    viewPager.getContext());
            mScroller.set(viewPager, mFixedSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter that repeats the list to look endless; currentSize holds the real length, and
     * page positions are reduced modulo that value to index the list.
     */
    public static class ImageViewAdpater extends PagerAdapter {
        private DisplayImageOptions mDisplayImageOptions = null;
        /**
         * Starts at 1 and is replaced by the list size whenever a list is assigned.
         */
        private int currentSize = 1;
        private List<BannerAdapterBean> currentList;
        private BannerClickListener bannerClickListener = null;
        private BannerView bannerView;
        private Activity activity;

        public ImageViewAdpater(Activity activity, BannerView bannerView) {
            this.activity = activity;
            this.bannerView = bannerView;
        }

        public List<BannerAdapterBean> getCurrentList() {
            return currentList;
        }

        public void setDisplayImageOptions(DisplayImageOptions displayImageOptions){
            mDisplayImageOptions = displayImageOptions;
        }

        /**
         * Like setBannerClickListenerAndCount, this sets the list and real size together and then
         * notifies the pager.
         */
        public void setCount(List<BannerAdapterBean> list) {
            currentList = list;
            currentSize = list == null ? 0 : list.size();
            notifyDataSetChanged();
        }

        public void setBannerClickListener(BannerClickListener bannerClickListener) {
            this.bannerClickListener = bannerClickListener;
            notifyDataSetChanged();
        }

        public void setBannerClickListenerAndCount(BannerClickListener bannerClickListener,List<BannerAdapterBean> bannerBeans){
            this.bannerClickListener = bannerClickListener;
            currentList = bannerBeans;
            currentSize = bannerBeans == null ? 0 : bannerBeans.size();
            notifyDataSetChanged();
        }

        public int getRealSize() {
            return currentSize;
        }

        @Override
        public int getCount() {
            int size = currentList == null ? 0 : currentList.size();
            // One item gives 1 page, so it does not loop; 4 items give 4000 pages; an empty or
            // null list gives 0.
            return size == 1 ? size : size * 1000;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MaterialRippleLayout materialRippleLayout = new MaterialRippleLayout(activity);
            FrameLayout.LayoutParams materialLayout = new FrameLayout.LayoutParams(-1, -1);
            materialRippleLayout.setLayoutParams(materialLayout);
            materialRippleLayout.setDefaultRippleAlpha(0x33);
            materialRippleLayout.setRippleHover(true);
            materialRippleLayout.setRippleOverlay(true);
            materialRippleLayout.setRippleDelayClick(true);
            materialRippleLayout.setAdapterViewClicked(false);
            materialRippleLayout.setRippleColor(Color.parseColor("#8F8F8F"));
            final ForegroundImageView view = new ForegroundImageView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            view.setForegroundResource(R.drawable.image_overlay);
            view.setLayoutParams(params);
            materialRippleLayout.addView(view);
            materialRippleLayout.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    // Reports the real list index; for example, page 1001 with 4 items reports
                    // item 1.
                    if (bannerView!=null&&bannerView.getBannerClickListener() != null) {
                        bannerView.getBannerClickListener().onCLick(view,
                                position % currentSize);
                    }
                }
            });
            // Skips image loading when there are no pages, which also avoids taking the modulo of
            // a zero size.
            if (getCount() != 0) {
                // The width is capped at 720 px and appended to the url as a thumbnail query; a
                // 1080 px screen therefore requests a width of 720.
                int width = DisplayUtil.getScreenWidth(activity);
                if (width > 720) {
                    width = 720;
                }
                final String urlThumbnail = currentList.get(position % currentSize).url + "?imageMogr2/auto-orient/quality/100/thumbnail/" + width + "x";
                // The image load waits for the first layout pass of the view, and the listener
                // then removes itself so the load runs once; removeGlobalOnLayoutListener is the
                // older API used before Jelly Bean.
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        NetWorkHelper.getInstance().display(urlThumbnail, view, mDisplayImageOptions);
                        if (VersionUtils.hasJellyBean()) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(materialRippleLayout);
            return materialRippleLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ripple wrapper that instantiateItem added, which is also the key object
            // for this page.
            container.removeView((MaterialRippleLayout) object);
        }
    }


    /**
     * Holds the view only through a weak reference, so pending delayed messages do not keep it
     * strongly reachable; a message that arrives after the view is gone is ignored.
     */
    private static class BannerHandler extends Handler {

        private WeakReference<BannerView> weakReference;

        public BannerHandler(BannerView bannerView) {
            weakReference = new WeakReference<BannerView>(bannerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerView bannerView = weakReference.get();
            if (bannerView != null) {
                switch (msg.what) {
                    case START:
                        bannerView.isStoped = false;
                        // START clears the stop flag and begins a new RUN chain after the usual
                        // delay.
                        bannerView.handler.sendEmptyMessageDelayed(RUN, SCROLL_TIME);
                        break;
                    case STOP:
                        bannerView.isStoped = true;
                        break;
                    case RUN:
                        bannerView.nextItem();
                        break;
                }
            }
        }
    }

    /**
     * 点击监听事件
     */
    public interface BannerClickListener {
        /**
         * position is the real list index, already reduced modulo the item count.
         */
        void onCLick(View view, int position);
    }

    /**
     * Horizontal placement of the indicator row; it is applied only when the row is first created.
     */
    public enum IndicatorLocation{
        center,
        left,
        right;
    }

    /**
     * 滑动监听事件
     */
    public interface OnPageChangeListener {
        /**
         * Positions passed to onPageSelected and onPageScrolled are already reduced modulo the
         * real item count, while the scroll state is passed on unchanged.
         */
        public void onPageSelected(int position);

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        public void onPageScrollStateChanged(int state);
    }
}
