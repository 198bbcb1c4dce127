/*
 * A home-page section made of a title, an optional more button, a horizontal list and a bottom
 * divider. Its kind is fixed by the bannerType read from XML attributes during construction.
 * setObj takes a HotCombine or a BannerCombine, and setRecyclerViewData copies the books, novels,
 * activity or banner list selected by bannerType into BannerMainBean items. Those items live in
 * one list shared with BannerMainRecyclerAdapter. Item clicks and more-button clicks are forwarded
 * to the OnItemListener together with bannerType and either the clicked bean or the raw
 * sectionData.
 */
package com.fenvitec.boluofan.views.bannerMain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ops.BannerCombine;
import com.fenvitec.boluofan.newbean.ops.HotCombine;
import com.fenvitec.boluofan.newbean.ops.MainBannerAndSpecial;
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.views.recyclerview.MyItemClickListener;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerMainView extends RelativeLayout {

    /**
     * 左侧标题
     */
    private TextView titleTextView;

    /**
     * view条目点击
     */
    private OnItemListener onItemListener;

    /**
     * 下方horizontal recyclerView
     */
    private BannerMainRecyclerAdapter bannerMainRecyclerAdapter;

    /**
     * This same list object is passed to the adapter by setCount, so clearing or filling it
     * changes what the adapter shows at once, and click positions index into it directly.
     */
    private List<BannerMainBean> recyclerListData = new ArrayList<>();

    /**
     * Taken from the first styleable attribute, defaulting to 0. A value of 0 matches no case, so
     * the title stays empty, the more button stays visible and the list height is WRAP_CONTENT.
     */
    private int bannerType;
    private View line;
    /**
     * onItemClick receives the section kind, the clicked bean, its position and the clicked view;
     * moreButtonClick receives the section kind and the object last given to setObj.
     */
    public interface OnItemListener {
        void onItemClick(int bannerType ,BannerMainBean data, int position, View view);

        void moreButtonClick(int bannerType, Object data);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    private ImageView moreView;

    private Object sectionData;

    /**
     * Returns the object last passed to setObj, which is also what the more button reports.
     */
    public Object getObj() {
        return sectionData;
    }

    /**
     * Rebuilds the list from sectionData. A null sectionData leaves the current items as they are.
     */
    public void setObj(Object sectionData) {
        this.sectionData = sectionData;
        setRecyclerViewData(sectionData);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; the divider exists once init has
     * run.
     */
    public void setLine(int line){
        if (null != this.line){
            this.line.setVisibility(line);
        }
    }

    public BannerMainView(Context context) {
         this(context,null);
    }

    public BannerMainView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs the defaults apply. bannerType has to be read before init, because init
        // uses it for the list height and the header.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.BannerMainView, defStyleAttr,0);
        if(null != a) {
            bannerType = a.getInteger(0, 0);
            a.recycle();
        }
        init(context);
    }



    /**
     * Adds the children in this order: title, more button, list placed below and left-aligned with
     * the title, then divider. It ends by applying the header for bannerType.
     */
    private void init(final Context context) {
        //区域标题
        titleTextView = new TextView(context);
        // The id is needed because the list's BELOW and ALIGN_LEFT rules refer to it.
        titleTextView.setId(R.id.text);
        titleTextView.setTextColor(getResources().getColor(R.color.c12));
        titleTextView.setTextSize(17);
        LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 10 dp left margin also sets where the list starts, since the list aligns its left
        // edge with the title.
        textViewLayoutParams.setMargins(DisplayUtil.dip2px(10),DisplayUtil.dip2px(19.5f),DisplayUtil.dip2px(3.5f),DisplayUtil.dip2px(10.5f));
        addView(titleTextView,textViewLayoutParams);

        //查看更多内部
        moreView = new ImageView(context);
        moreView.setScaleType(ImageView.ScaleType.CENTER);
        moreView.setPadding(DisplayUtil.dip2px(10),DisplayUtil.dip2px(10),DisplayUtil.dip2px(10),DisplayUtil.dip2px(10));
        LayoutParams moreViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreViewLayoutParams.setMargins(0,DisplayUtil.dip2px(14.5f),0,0);
        moreViewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        addView(moreView,moreViewLayoutParams);
        moreView.setImageResource(R.drawable.ic_home_more);
        moreView.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                if (onItemListener != null){
                    // Passes the raw sectionData, which is null until setObj is called.
                    onItemListener.moreButtonClick(bannerType,sectionData);
                }
            }
        });

        //创建recyclerView
        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // For each type, the height is half a dp less than the adapter's cover height plus the
        // title's 3 dp margin and 22 dp height. For example, comic gives 145.5 + 3 + 22 = 170.5 dp
        // against a row height of 170.
        LayoutParams recyclerViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT,getRecyclerViewHeightAndSetImage());
        recyclerViewLayout.addRule(BELOW,titleTextView.getId());
        recyclerViewLayout.addRule(ALIGN_LEFT,titleTextView.getId());
        addView(recyclerView,recyclerViewLayout);

        //recyclerView adapter
        bannerMainRecyclerAdapter = new BannerMainRecyclerAdapter(context);
        recyclerView.setAdapter(bannerMainRecyclerAdapter);
        bannerMainRecyclerAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (onItemListener != null) {
                    // The adapter shares this list, so its positions line up with
                    // recyclerListData; null beans are not reported.
                    BannerMainBean banner = recyclerListData.get(position);
                    if (banner != null) {
                        onItemListener.onItemClick(bannerType,banner,position,v);
                    }
                }
            }
        });

        //分隔线
        line = new View(context);
        // The divider is 1 pixel tall, not 1 dp, and is inset 10 dp from the left.
        LayoutParams lineLayout = new LayoutParams(LayoutParams.MATCH_PARENT,1);
        lineLayout.addRule(ALIGN_PARENT_BOTTOM);
        lineLayout.setMargins(DisplayUtil.dip2px(10),0,0,0);
        line.setLayoutParams(lineLayout);
        line.setBackgroundColor(getResources().getColor(R.color.divider_D5));
        addView(line);

        setBannerType(bannerType);
    }

    /**
     * Takes the list selected by the pair of data class and bannerType: HotCombine with comic or
     * novel, or BannerCombine with special or recommend. Any other pairing, including an unknown
     * class, clears the items and leaves the list empty.
     */
    private void setRecyclerViewData(Object sectionData) {
        List<MainNovelAndComic> dataList;
        List<MainBannerAndSpecial> bannerList = null;
        if (sectionData != null) {
            int size;
            if (recyclerListData != null) {
                recyclerListData.clear();
            }
            if (sectionData instanceof HotCombine) {
                HotCombine hotCombine = (HotCombine) sectionData;
                dataList = null;
                if (bannerType == BannerMainEnum.BANNER_NEW_COMIC) {
                    dataList = hotCombine.books;
                } else if (bannerType == BannerMainEnum.BANNER_NEW_NOVEL) {
                    dataList = hotCombine.novels;
                }
                // A null or empty source list gives size 0, so no beans are added.
                size = dataList == null ? 0 : dataList.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        MainNovelAndComic mainNovelAndComic = dataList.get(i);
                        BannerMainBean bannerMainBean = new BannerMainBean();
                        bannerMainBean.title = mainNovelAndComic.title;
                        bannerMainBean.coverKey = mainNovelAndComic.coverKey;
                        bannerMainBean.opsId = mainNovelAndComic.opsId;
                        bannerMainBean.opsType = mainNovelAndComic.opsType;
                        bannerMainBean.createTime = mainNovelAndComic.createTime;
                        bannerMainBean.module = mainNovelAndComic.module;
                        bannerMainBean.priority = mainNovelAndComic.priority;
                        bannerMainBean.angleTag = mainNovelAndComic.angleTag;
                        bannerMainBean.publishStatus = mainNovelAndComic.publishStatus;
                        // Each bean takes the view's bannerType, which the adapter then uses to
                        // size the rows.
                        bannerMainBean.bannerType = bannerType;
                        recyclerListData.add(bannerMainBean);
                    }
                    bannerMainRecyclerAdapter.setCount(recyclerListData);
                }
            } else if (sectionData instanceof BannerCombine) {
                BannerCombine bannerCombine = (BannerCombine) sectionData;
                bannerList = null;
                if (bannerType == BannerMainEnum.BANNER_SPECIAL) {
                    bannerList = bannerCombine.activity;
                } else if (bannerType == BannerMainEnum.BANNER_RECOMMEND) {
                    bannerList = bannerCombine.banner;
                }
                size = bannerList == null ? 0 : bannerList.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        MainBannerAndSpecial mainBannerAndSpecial = bannerList.get(i);
                        BannerMainBean bannerMainBean = new BannerMainBean();
                        bannerMainBean.title = mainBannerAndSpecial.title;
                        bannerMainBean.coverKey = mainBannerAndSpecial.coverKey;
                        bannerMainBean.opsId = mainBannerAndSpecial.opsId;
                        bannerMainBean.opsType = mainBannerAndSpecial.opsType;
                        bannerMainBean.createTime = mainBannerAndSpecial.createTime;
                        // Banner and activity items never set module, priority, angleTag or
                        // publishStatus, so the adapter receives a null angleTag for them.
                        bannerMainBean.bannerType = bannerType;
                        recyclerListData.add(bannerMainBean);
                    }
                    bannerMainRecyclerAdapter.setCount(recyclerListData);
                }
            }
            // Runs for any non-null sectionData, so even when nothing matched, the adapter is
            // refreshed to the cleared list.
            bannerMainRecyclerAdapter.setCount(recyclerListData);
        }
    }

    /**
     * Sets the header text and the more button's visibility for the section kind. Recommend hides
     * the more button, and an unknown kind changes nothing.
     */
    private void setBannerType(int bannerType) {
        Drawable drawable;
        switch (bannerType) {
            case BannerMainEnum.BANNER_NEW_COMIC:
                moreView.setVisibility(VISIBLE);
                titleTextView.setText("最新漫画");
                titleTextView.setCompoundDrawablePadding(DisplayUtil.dip2px(4.5f));
                drawable = getResources().getDrawable(R.drawable.ic_home_comic);
                if (drawable != null){
                    // setCompoundDrawables uses these bounds as given: 36 dp wide and 10.5 dp
                    // tall, from 0.5 dp to 11 dp, placed to the right of the title text.
                    drawable.setBounds(0,DisplayUtil.dip2px(0.5f),DisplayUtil.dip2px(36),DisplayUtil.dip2px(11));
                    titleTextView.setCompoundDrawables(null,null,drawable,null);
                }
                break;
            case BannerMainEnum.BANNER_NEW_NOVEL:
                moreView.setVisibility(VISIBLE);
                titleTextView.setText("最新小说");
                titleTextView.setCompoundDrawablePadding(DisplayUtil.dip2px(4.5f));
                drawable = getResources().getDrawable(R.drawable.ic_home_novel);
                if (drawable != null){
                    drawable.setBounds(0,DisplayUtil.dip2px(0.5f),DisplayUtil.dip2px(36),DisplayUtil.dip2px(11));
                    titleTextView.setCompoundDrawables(null,null,drawable,null);
                }
                break;
            case BannerMainEnum.BANNER_SPECIAL:
                titleTextView.setText("菠萝企划");
                moreView.setVisibility(VISIBLE);
                break;
            case BannerMainEnum.BANNER_RECOMMEND:
                titleTextView.setText("菠萝推荐");
                moreView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Depends on bannerType already being set. An unknown type keeps WRAP_CONTENT.
     */
    private int getRecyclerViewHeightAndSetImage() {
        int height = LayoutParams.WRAP_CONTENT;
        switch (bannerType) {
            case BannerMainEnum.BANNER_NEW_COMIC:
                height = DisplayUtil.dip2px(170);
                break;
            case BannerMainEnum.BANNER_NEW_NOVEL:
                height = DisplayUtil.dip2px(141);
                break;
            case BannerMainEnum.BANNER_SPECIAL:
                height = DisplayUtil.dip2px(145);
                break;
            case BannerMainEnum.BANNER_RECOMMEND:
                height = DisplayUtil.dip2px(108);
                break;
        }
        return height;
    }

}
