/*
 * Builds up to three rows of radio buttons (category, state and hot) from Category lists and turns
 * each selection into an update of one shared CategoryComposite, followed by listener callbacks.
 * initView must run first so the groups and the list view are found. setAllCategoryArray then
 * fills the rows, adding an All entry in front of the category and state rows. Each button's id is
 * its index in the list, which is how the check listener maps a checked id back to a Category
 * before distributeListener records its id and notifies both listeners. A page counter starting at
 * 1 is kept alongside for paged loading.
 */
package com.fenvitec.boluofan.ui.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.Category;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.recyclerview.DividerHorizontalDecoration;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.boluofan.widget.MyRadioGroup;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有分类的基Activity
 */
public class BaseCategoryActivity extends BaseActivity {

	/**产品分类单选组 */
    protected RadioGroup mRgpCategory = null;
    /**状态分类单选组 */
    protected RadioGroup mRgpState = null;
    /**热度 分类单选组 */
    protected RadioGroup mRgpHot = null;
    /** 列表显示  */
    protected GZRecyclerView mRyCategory = null;
    /** 分类结合类 */
    protected CategoryComposite mCategoryComposite = new CategoryComposite();
    /**分类单选按钮换监听  */
    private OnCategoryCheckChangeListener mOnCategoryCheckChangeListener;
    /**没有数据显示的View  */
	protected ViewGroup mLayoutSearchError = null;
	/**
	 * Second, optional listener. distributeListener calls it right after
	 * mOnCategoryCheckChangeListener with the same arguments, so both can be set at once.
	 */
	private SimpleCategoryCheckChangeListener mSimpleCategoryCheckChangeListener;
    
    /**
     * Selects which CategoryComposite field distributeListener writes and which type-specific
     * callback it fires.
     */
    enum CategoryType {
        category, stateType, hot
    }
    
    /**状态枚举值  */
    enum StateType {
        /**
         * The constant names ("DONE", "DOING") become the Category ids stored in
         * CategoryComposite.stateType.
         */
        DONE, DOING
    }
    /**热点枚举值  */
    enum Hot {
        /**
         * The constant names likewise become the hot ids; newest is also CategoryComposite's
         * initial hot value.
         */
        newest, hot
    }
    
    /**  点击查看 加入快速阅读*/
    public static final String INTENT_KEY_QUICK_READ="IntentKeyQuickRead";
    /** 控制分页  */
    private int mPageIndex = 1;
    /**
     * Returns the current page without advancing it; the page advances after a successful load.
     */
    protected int getPageIndex() {
        return mPageIndex;
    }
    protected int addPageIndex() {
        // Pre-increments, so from the initial 1 the first call returns 2.
        return ++mPageIndex;
    }
    protected int resetPageIndex() {
        // Returns 1 after resetting, matching the field's initial value.
        mPageIndex = 1;
        return mPageIndex;
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Any of these ids may be absent from the layout. The fields then stay null, and
        // initRyCategory, setCategory and toNoDataSearch skip them.
        mRgpCategory = (RadioGroup) findViewById(R.id.rgp_category);
        mRgpState = (RadioGroup) findViewById(R.id.rgp_category_state);
        mRgpHot = (RadioGroup) findViewById(R.id.rgp_category_hot);
        mRyCategory = (GZRecyclerView) findViewById(R.id.ry_category);
        mLayoutSearchError = (ViewGroup) findViewById(R.id.layout_search_error);
        initRyCategory();
    }

    private void initRyCategory() {
        if (mRyCategory != null) {
            // Vertical, non-reversed list with a divider in colour cceb, divider_height pixels
            // high, between rows.
            mRyCategory.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,
                    false));
            mRyCategory.addItemDecoration(new DividerHorizontalDecoration(getResources().getColor(R.color.cceb),
                    getResources().getDimensionPixelSize(R.dimen.divider_height)));
        }
    }

    /**
     * 分类单选按钮换监听
     * @param onCategoryCheckChangeListener
     */
    public void setOnCategoryCheckChangeListener(OnCategoryCheckChangeListener onCategoryCheckChangeListener) {
        this.mOnCategoryCheckChangeListener = onCategoryCheckChangeListener;
    }
    
    public void setSimpleCategoryCheckChangeListener(SimpleCategoryCheckChangeListener simpleCategoryCheckChangeListener) {
		this.mSimpleCategoryCheckChangeListener = simpleCategoryCheckChangeListener;
	}


    /**
     * onChecked fires after every selection; the other three fire only for the row that changed,
     * and before onChecked.
     */
    public interface OnCategoryCheckChangeListener {
        public void onChecked(View view, Category category, CategoryComposite categoryComposite);
        public void onCategoryChecked(View view, Category category, CategoryComposite categoryComposite);
        public void onCategoryStateChecked(View view, Category category, CategoryComposite categoryComposite);
        public void onCategoryHotChecked(View view, Category category, CategoryComposite categoryComposite);
    }
    
    /**
     * 分类监听适配类
     */
    public abstract class SimpleCategoryCheckChangeListener implements OnCategoryCheckChangeListener {
        /**
         * Empty bodies mean a subclass only has to implement onChecked. As an inner class, an
         * instance needs an enclosing activity.
         */
        @Override
        public void onCategoryChecked(View view, Category category, CategoryComposite categoryComposite) {}
        @Override
        public void onCategoryStateChecked(View view, Category category, CategoryComposite categoryComposite) {}
        @Override
        public void onCategoryHotChecked(View view, Category category, CategoryComposite categoryComposite) {}
    }
    
    public CategoryComposite getCategoryComposite() {
        return mCategoryComposite;
    }
    
    /**
     * 所有分类text
     * @param categoryArray
     */
    protected void setAllCategoryArray(List<Category> categoryArray) {
        // Only the product row comes from the caller; the state and hot rows are built from the
        // fixed lists below.
        setCategoryArray(categoryArray);
        setCategoryStateArray(getStateCategoryArray());
        setCategoryHotArray(getHotCategoryArray());
    }
    
    /**
     * 漫画小说分类
     * @param categoryArray
     */
    protected void setCategoryArray(List<Category> categoryArray) {
        setCategory(mRgpCategory, categoryArray, CategoryType.category);
    }
    
    /**
     * 状态
     * @param categoryArray
     */
    protected void setCategoryStateArray(List<Category> categoryArray) {
        setCategory(mRgpState, categoryArray, CategoryType.stateType);
    }
    
    /**
     * 热点
     * @param categoryArray
     */
    protected void setCategoryHotArray(List<Category> categoryArray) {
        setCategory(mRgpHot, categoryArray, CategoryType.hot);
    }
    
    private void setCategory(RadioGroup radioGroup, final List<Category> list, final CategoryType categoryType) {
        // Returns without touching the existing buttons or listener when the group is absent or
        // GZUtils judges the list empty.
        if (radioGroup == null || GZUtils.isEmptyCollection(list)) {
            return;
        }
        if (categoryType != CategoryType.hot) {
            // Inserts into the caller's list, so that list has to support add. For example, [A, B]
            // becomes [All, A, B] with button ids 0, 1, 2. The hot row gets no All entry, so its
            // first real option is the default.
            list.add(0, generateCategoryAll());
        }
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        int size = list.size();
        Category category;
        RadioButton radioButton = null;
        // The listener is detached first so that clearCheck, removeAllViews and the default check
        // in the loop dispatch nothing.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            category = list.get(i);
            // A null entry ends the method here: buttons added so far stay, and no check listener
            // is attached.
            if (category == null) {
                return;
            }
            radioButton = (RadioButton) inflater.inflate(R.layout.radiobutton_comic_novel_sort, null);
            radioButton.setText(StringUtils.formatNull(category.categoryName));
            // The id equals the list index; the listeners below rely on this when they call
            // list.get(checkedId).
            radioButton.setId(i);       // 设置id
            radioGroup.addView(radioButton);
            // The first button is the default. The listener is attached only after this loop, so
            // this check is not dispatched.
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }
        // For a MyRadioGroup, both onReChecked and onCheckedChanged resolve the Category by index
        // and dispatch it. Other groups get only the standard change listener.
        if (radioGroup instanceof MyRadioGroup) {
            final MyRadioGroup myRadioGroup = (MyRadioGroup) radioGroup;
            myRadioGroup.setOnMyCheckedChangeListener(new MyRadioGroup.OnMyCheckedChangeListener() {
                @Override
                public void onReChecked(RadioGroup group, @IdRes int checkedId) {
                    // The captured list already includes any All entry, so checkedId lines up with
                    // the button order.
                    final Category category = list.get(checkedId);
                    GZUtils.outPrintln("onReChecked-->" + category);
                    distributeListener(group, category, categoryType);
                }

                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    super.onCheckedChanged(group, checkedId);
                    final Category category = list.get(checkedId);
                    GZUtils.outPrintln("onCheckedChanged-->" + category);
                    distributeListener(group, category, categoryType);
                }
            });
        } else {
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    final Category category = list.get(checkedId);
                    distributeListener(group, category, categoryType);
                }
            });
        }
    }
    
    private void distributeListener(RadioGroup group, final Category category, final CategoryType categoryType) {
        // A null Category is dropped, so neither listener hears about it.
        if (category == null) {
            return;
        }
        switch (categoryType) {
        case category:
            // Each case overwrites only its own field, so selections in the other rows are kept.
            // For example, after choosing state DONE and then hot, the composite holds stateType
            // "DONE" and hot "hot".
            mCategoryComposite.categoryId = category.id; // 这里只更新categoryId
            // 如果在使用过程中想使用category id直接赋值即可
            if (mOnCategoryCheckChangeListener != null) {
                mOnCategoryCheckChangeListener.onCategoryChecked(group, category, mCategoryComposite);
            }
            if (mSimpleCategoryCheckChangeListener != null) {
            	mSimpleCategoryCheckChangeListener.onCategoryChecked(group, category, mCategoryComposite);
            }
            break;
        case stateType:
            mCategoryComposite.stateType = category.id;// 这里只更新stateType
            if (mOnCategoryCheckChangeListener != null) {
                mOnCategoryCheckChangeListener.onCategoryStateChecked(group, category, mCategoryComposite);
            }
            if (mSimpleCategoryCheckChangeListener != null) {
            	mSimpleCategoryCheckChangeListener.onCategoryStateChecked(group, category, mCategoryComposite);
            }
            break;
        case hot:
            mCategoryComposite.hot = category.id;// 这里只更新Hot
            if (mOnCategoryCheckChangeListener != null) {
                mOnCategoryCheckChangeListener.onCategoryHotChecked(group, category, mCategoryComposite);
            }
            if (mSimpleCategoryCheckChangeListener != null) {
            	mSimpleCategoryCheckChangeListener.onCategoryHotChecked(group, category, mCategoryComposite);
            }
            break;
        default:
            break;
        }
        // onChecked runs last, after the composite already holds the new value, so a listener can
        // read the full selection from it.
        if (mOnCategoryCheckChangeListener != null) {
            mOnCategoryCheckChangeListener.onChecked(group, category, mCategoryComposite);
        }
        if (mSimpleCategoryCheckChangeListener != null) {
        	mSimpleCategoryCheckChangeListener.onChecked(group, category, mCategoryComposite);
        }
    }
    
	/**
	 * 显示搜索结果为空的提示
	 *
	 */
    protected void toNoDataSearch() {
        if (mLayoutSearchError != null) {
            // The text and visibility change only when the layout contains tv_no_data.
            TextView tvNoData = (TextView) mLayoutSearchError.findViewById(R.id.tv_no_data);
            if (tvNoData != null) {
            	tvNoData.setText(getString(R.string.search_result_is_empty));
            	mLayoutSearchError.setVisibility(View.VISIBLE);
            }
        }
    }
    
    
    protected Category generateCategoryAll() {
        Category category = new Category();
        // Choosing All stores this empty id in the composite field of that row.
        category.id = "";
        category.categoryName = getString(R.string.text_all);
        return category;
    }
    
    /**
     * 分类所需参数
     * @return
     */
    protected List<Category> getStateCategoryArray() {
        // Returns a new mutable list on each call, because setCategory inserts All at its front;
        // the row then reads All, Done, Doing.
        List<Category> stateCategoryArray = new ArrayList<>(2);
        Category doing = null;
        Category done = null;
        
        String doingStr = getString(R.string.doing);
        doing = new Category();
        doing.categoryName = doingStr;
        doing.id = StateType.DOING.toString();

        String done_str = getString(R.string.finish);
        done = new Category();
        done.categoryName = done_str;
        done.id = StateType.DONE.toString();
        
        // 按照DONE, DOING顺序排列
        stateCategoryArray.add(done);
        stateCategoryArray.add(doing);
        return stateCategoryArray;
    }
    
    protected List<Category> getHotCategoryArray() {
        // A new mutable list ordered newest then hot. With no All entry added, newest is checked
        // by default, matching CategoryComposite.hot's initial value.
        List<Category> hotCategoryArray = new ArrayList<>(2);
        Category newestCategory = null;
        Category hotCategory = null;

        String newest = getString(R.string.text_newest);
        newestCategory = new Category();
        newestCategory.categoryName = newest;
        newestCategory.id = Hot.newest.toString();
        
        String text_hot = getString(R.string.text_new_hot);
        hotCategory = new Category();
        hotCategory.categoryName = text_hot;
        hotCategory.id = Hot.hot.toString();
        
        hotCategoryArray.add(newestCategory);
        hotCategoryArray.add(hotCategory);
        return hotCategoryArray;
    }
    /**
     * 组合分类id
     *
     */
    public class CategoryComposite {
        /**
         * categoryId and stateType stay null until their row dispatches a selection. The default
         * checks made while building rows do not dispatch, so showing All checked does not set
         * them.
         */
        public String categoryId;
        public String stateType;
        public String hot = Hot.newest.toString();
        public CategoryComposite() {
            super();
        }
        public CategoryComposite(String categoryId, String stateType, String hot) {
            super();
            this.categoryId = categoryId;
            this.stateType = stateType;
            this.hot = hot;
        }
        @Override
        public String toString() {
            return GZUtils.class2String(this);
        }
    }
}
