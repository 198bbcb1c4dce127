/*
 * Shows the signed-in user's contributed novels as a paged list and lets the user start a new
 * novel, open one for management, or delete one that is not audited. httpGetNovelList asks the
 * server for one page, parse2Production wraps each NovelInfoBean in a ProductionBean, and
 * ProductionAdapter either replaces or extends its list while keeping one footer bean at the end.
 * The fields mPage, mRequestSeq and mLoading are shared between the scroll listener and the
 * request callbacks. Together they decide which page to ask for, which replies to drop, and when
 * another load-more may start. Deleting a novel, returning from the edit page and events from the
 * single-novel page all reload the list from page 1.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.database.novel.chapterdraft.support.GZNovelHelper;
import com.fenvitec.boluofan.newbean.novel.contribute.BaseProductionBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.ProductionBean;
import com.fenvitec.boluofan.newbean.novel.contribute.ProductionFooterBean;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelDeleteModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelInfoListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.material.behavior.ScrollAwareFABBehavior;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

//作品管理界面
public class ProductionManagerActivity extends BaseNovelContributeActivity {
    private TextView mBtnWriteNovel = null;
    private GZRecyclerView mRyProduction = null;
    private ProductionAdapter mProductionAdapter = null;
    private SwipeRefreshLayout mRefreshLayout = null;
    private FloatingActionButton mFabNovelWrite = null;

    /**
     * Next page to request. Every non-append load resets it to 1, and the success branch that
     * updates the adapter moves it forward by one.
     */
    private int mPage = 1;
    /**
     * Number of rows asked for in each request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Placeholder that toEmptyData shows when a load finds nothing to display; toMain and toError
     * hide it again.
     */
    private ViewGroup mLayoutEmptyData = null;

    /**
     * Row the user last tapped to open its management page; the row click listener sets it.
     */
    private ProductionBean mGoProductionBean = null;

    /**
     * Bumped by every list request. A callback whose captured number no longer matches belongs to
     * an older request and returns early. Example: a refresh that takes seq 3 while a load-more
     * with seq 2 is in flight makes the seq 2 reply return early.
     */
    private int mRequestSeq = 0;
    /**
     * True while the latest list request has no answer yet; onScrollBottom checks it. Only the
     * callback of the latest request clears it, because stale callbacks return before reaching
     * that line.
     */
    private boolean mLoading = false;

    @Override
    public int getContentView() {
        return R.layout.activity_production_manager;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_production_manager));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mBtnWriteNovel = (TextView) findViewById(R.id.btn_write_novel);
        mFabNovelWrite = (FloatingActionButton) findViewById(R.id.fab_novel_write);
        mRyProduction = (GZRecyclerView) findViewById(R.id.ry_production);
        mRyProduction.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mProductionAdapter = new ProductionAdapter();
        // Must run before the first setDataList, because checkFooterData adds a footer bean only
        // when mFooterView is set.
        mProductionAdapter.addFooterView(createFooterView());
        // Gives every row 16dp below it, and the first row 16dp above as well, as worked out in
        // getItemOffsets.
        mRyProduction.addItemDecoration(new DividerDecoration(getApplicationContext(), DividerDecoration.VERTICAL, GZUtils.dp2px(getApplicationContext(), 16)));
        mRyProduction.setAdapter(mProductionAdapter);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srf);
        mLayoutEmptyData = (ViewGroup) findViewById(R.id.layout_empty_data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        httpGetNovelList(false);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnWriteNovel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInputNovelNamePage();
            }
        });

        mFabNovelWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInputNovelNamePage();
            }
        });

        // Pull-to-refresh reloads from page 1. The spinner is stopped in the request callback, not
        // here.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetNovelList(false);
            }
        });

        // Pull-to-refresh is turned off as soon as the list scrolls and turned back on only at the
        // top. This way a downward swipe in the middle of the list scrolls instead of refreshing.
        mRyProduction.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
            @Override
            public void onScrollTop() {
                mRefreshLayout.setEnabled(true);
            }

            @Override
            public void onScrollBottom() {
                // Without this check, repeated bottom hits would send several requests for the
                // same mPage before the first reply raises it.
                if (!mLoading) {
                    httpGetNovelList(true);
                }
            }

            @Override
            public void onScrolling(int dy) {
                if (dy != 0) {
                    mRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    //生产作品列表
    private List<BaseProductionBean> parse2Production(List<NovelInfoBean> listNovelInfo) {
        List<BaseProductionBean> productionBeanList = null;
        if (!GZUtils.isEmptyCollection(listNovelInfo)) {
            productionBeanList = new ArrayList<>();

            for (NovelInfoBean novelInfoBean : listNovelInfo) {
                if (novelInfoBean != null) {
                    ProductionBean productionBean = new ProductionBean();
                    productionBean.setNovelInfoBean(novelInfoBean);
                    productionBeanList.add(productionBean);
                }
            }
        }

        return productionBeanList;
    }

    //切换到空数据状态
    private void toEmptyData() {
        mLayoutEmptyData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void toMain() {
        super.toMain();

        mLayoutEmptyData.setVisibility(View.GONE);
        setRefreshLayoutState();
    }

    @Override
    protected void toError() {
        super.toError();

        mLayoutEmptyData.setVisibility(View.GONE);
        if (mProgressFrameLayout != null) {
            mProgressFrameLayout.setErrorClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    // The retry reloads the list from page 1.
                    httpGetNovelList(false);
                }
            });
        }
    }

    /**
     * Runs the check 300 ms later through a Handler on the current thread, after the adapter
     * change has been posted. If the list cannot scroll any further up, it turns on
     * pull-to-refresh and brings the floating write button back in.
     */
    private void setRefreshLayoutState() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // canScrollVertically(-1) is false when the first row already sits at the top, for
                // example on a short list or right after a refresh.
                boolean canUpScroll = mRyProduction.canScrollVertically(-1);
                if (!canUpScroll) {
                    mRefreshLayout.setEnabled(true);
                    ScrollAwareFABBehavior.animateIn(mFabNovelWrite);
                }
            }
        }, 300);
    }

    /**
     * When add is true, the next page is requested and appended; when add is false, mPage goes
     * back to 1 and the list is replaced. Example: after the first page and one load-more succeed,
     * mPage is 3. A refresh then sends page 1, and on success mPage becomes 2.
     */
    private void httpGetNovelList(final boolean add) {
        if (!add) {
            mPage = 1;
        }
        // Captured for this call so its callbacks can tell whether a newer request has started
        // since.
        final int seq = ++mRequestSeq;
        mLoading = true;

        // Asks for the current user's novels on page mPage, PAGE_SIZE rows at a time.
        ApiImpl.getInstance().getNovelContributeList(ConstantValue.UserInfos.getUserId(), mPage, PAGE_SIZE, new NewJoyResponce<NovelInfoListModel>() {
            @Override
            public void onSuccess(NovelInfoListModel novelInfoListModel) {
                // A stale reply is dropped entirely, leaving mLoading and the spinner to the newer
                // request.
                if (seq != mRequestSeq) {
                    return;
                }
                mLoading = false;
                // Only non-append loads stop the refresh spinner; a load-more leaves it alone.
                if (!add) {
                    mRefreshLayout.setRefreshing(false);
                }

                if (isHttpRequestOk(novelInfoListModel)) {
                    // The placeholder is used only when this page has no rows and the adapter
                    // holds nothing except, at most, the footer. An empty page that arrives after
                    // earlier pages goes to the else branch with a null list, so the rows already
                    // shown stay on screen.
                    if (GZUtils.isEmptyCollection(novelInfoListModel.getData())
                            && mProductionAdapter.isEmpty()) {
                        toEmptyData();
                    } else {
                        List<BaseProductionBean> productionBeanList = parse2Production(novelInfoListModel.getData());
                        if (add) {
                            mProductionAdapter.addDataList(productionBeanList, true);
                        } else {
                            mProductionAdapter.setDataList(productionBeanList, true);
                        }

                        // Moves forward after the adapter update, so the next load-more asks for
                        // the following page.
                        mPage++;
                        toMain();
                    }
                } else {
                    // A reply that isHttpRequestOk rejects shows the error state, even if rows are
                    // already on screen.
                    toError();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, NovelInfoListModel errorModel) {
                GZUtils.outPrintln("作品管理请求失败-->" + errorException);
                if (seq != mRequestSeq) {
                    return;
                }
                mLoading = false;

                if (!add) {
                    mRefreshLayout.setRefreshing(false);
                }

                // A failed request keeps any rows already shown and switches to the error state
                // only when there is nothing to display.
                if (mProductionAdapter.isEmpty()) {
                    toError();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Tells the network task whether a context is still present; the delete request
                // uses the same check.
                return getContext() != null;
            }
        });
    }

    //获取发布状态对应的颜色
    private int getPublishStateColor(String state) {
        int colorOther = Color.parseColor("#4A90E2");
        if (!TextUtils.isEmpty(state)) {
            int colorNotAudited = Color.parseColor("#FD9A3D");
            int colorAudited = Color.parseColor("#77C430");

            if (state.equals("AUDITED")) {
                colorOther = colorAudited;
            } else if (state.equals("NOT_AUDITED")) {
                colorOther = colorNotAudited;
            }
        }

        return colorOther;
    }

    //进入输入小说名页面
    private void startInputNovelNamePage() {
        Intent intent = new Intent(getApplicationContext(), InputNovelNameActivity.class);
        startActivity(intent);
    }

    //创建FooterView
    private View createFooterView() {
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bind_account_contribute, mRyProduction, false);
        TextView tvInfoBind = (TextView) footerView.findViewById(R.id.tv_info_bind);
        if (tvInfoBind != null) {
            int paddingLR = GZUtils.dp2px(getApplicationContext(), 24);
            tvInfoBind.setPadding(paddingLR, 0, paddingLR, 0);
        }

        return footerView;
    }

    //删除小说
    private void deleteNovel(final ProductionBean productionBean) {
        if (productionBean != null) {
            final NovelInfoBean novelInfoBean = productionBean.getNovelInfoBean();
            if (novelInfoBean != null) {
                showProgressDialog(null, getString(R.string.loading_novel_contribute_delete));

                ApiImpl.getInstance().deleteContributionNovel(novelInfoBean.getNovelId(), ConstantValue.UserInfos.getUserId(), new NewJoyResponce<NovelDeleteModel>() {
                    @Override
                    public void onSuccess(NovelDeleteModel novelDeleteModel) {
                        dismissProgressDialog();
                        GZUtils.outPrintln("小说删除成功-->" + novelDeleteModel.toString());

                        if (isHttpRequestOk(novelDeleteModel)) {
                            if (novelDeleteModel.getData()) {
                                // Removing the row locally updates the screen at once; the reload
                                // that follows then replaces the whole list with server data.
                                mProductionAdapter.deleteItemData(productionBean, true);
                                updateProductionData();
                                GZNovelHelper.getInstance().deleteNovelDraft(novelInfoBean.getNovelId());
                            } else {
                                showLongToast(getString(R.string.fail_novel_contribute_delete));
                            }
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, NovelDeleteModel errorModel) {
                        dismissProgressDialog();
                        GZUtils.outPrintln("小说删除失败-->" + errorException);
                        // Uses the server's message when the error model carries a non-empty one,
                        // and otherwise a generic failure text.
                        if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                            showLongToast(errorModel.message);
                        } else {
                            showLongToast(getString(R.string.fail_novel_contribute_delete));
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return getContext() != null;
                    }
                });
            }
        }
    }

    //进入单部小说管理界面
    private void startSingleManagerPage(final NovelInfoBean novelInfo) {
        if (novelInfo != null) {
            Intent intent = new Intent(getApplicationContext(), SingleNovelManagerActivity.class);
            intent.putExtra("novelId", novelInfo.getNovelId());
            putEnterActivityName(intent);
            startActivityForResult(intent, 0);
        }
    }

    //解析从编辑小说页面返回的数据
    private void parseResultDataEditNovel(final Intent data) {
        if (data != null && mGoProductionBean != null) {
            NovelInfoBean editNovelInfoBean = (NovelInfoBean) data.getSerializableExtra(EditNovelActivity.INTENT_KEY_EDIT_NOVEL_INFO);

            if (editNovelInfoBean != null) {
                updateProductionData();
            }
        }
    }

    //更新作品数据
    private void updateProductionData() {
        httpGetNovelList(false);
    }

    //根据小说ID更新某本小说
    private void updateProductionData(final NovelInfoBean editNovelInfoBean) {
        NovelInfoBean goNovelInfo = mGoProductionBean.getNovelInfoBean();
        if (goNovelInfo != null) {
            String goNovelId = goNovelInfo.getNovelId();
            if (!TextUtils.isEmpty(goNovelId)) {
                String editNovelId = editNovelInfoBean.getNovelId();
                if (goNovelId.equals(editNovelId)) {
                    mGoProductionBean.setNovelInfoBean(editNovelInfoBean);
                    mProductionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case EditNovelActivity.RESULT_CODE_EDIT_NOVEL_INFO:
                parseResultDataEditNovel(data);
                break;
        }
    }

    //处理事件触发
    public void onEvent(SingleNovelManagerActivity.EventBean eventBean) {
        if (eventBean != null) {
            switch (eventBean.getType()) {
                case change:
                    updateProductionData();
                    break;
                case update:
                    updateProductionData();
                    break;
                default:
                    break;
            }
        }
    }

    //recyclerView分割线
    private class DividerDecoration extends RecyclerView.ItemDecoration {
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;

        //分割线尺寸
        private int mDividerSize = 0;
        private int mOrientation = VERTICAL;
        private Context mContext = null;
        /**
         * Extra space above the first row. The three-argument constructor sets it to the divider
         * size; the two-argument one leaves it at 0.
         */
        private int mTopGap = 0;
        private Paint mPaint = null;

        /**
         * With no size given, both offsets stay 0 until setDividerSize is called.
         */
        public DividerDecoration(Context context, int orientation) {
            mContext = context;
            mOrientation = orientation;
            initAttributes(context);
        }

        public DividerDecoration(Context context, int orientation, int dividerSize) {
            mContext = context;
            mOrientation = orientation;
            mDividerSize = dividerSize;
            mTopGap = mDividerSize;
            initAttributes(context);
        }

        /**
         * Negative sizes are clamped to 0. mTopGap is not touched, so the first row keeps its
         * original top gap.
         */
        public void setDividerSize(int size) {
            mDividerSize = size < 0 ? 0 : size;
        }

        /**
         * Anti-aliased gray fill used by drawVertical.
         */
        private void initAttributes(Context context) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.GRAY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == VERTICAL) {
            } else if (mOrientation == DividerDecoration.HORIZONTAL) {
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int childLayoutPosition = parent.getChildLayoutPosition(view);
            if (mOrientation == VERTICAL) {
                if (childAdapterPosition == 0) {
                    outRect.set(0, mTopGap, 0, mDividerSize);
                } else {
                    outRect.set(0, 0, 0, mDividerSize);
                }
            }
        }

        private void drawHorizontal(Canvas canvas, RecyclerView parent) {

        }

        //VERTICAL分割线的绘制
        private void drawVertical(Canvas canvas, RecyclerView parent) {
            if (canvas != null && parent != null) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int childSize = parent.getChildCount();

                for (int i = 0; i < childSize; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDividerSize;

                    canvas.drawRect(left, top, right, bottom, mPaint);
                }

                GZUtils.outPrintln("getChildCount-->" + childSize);
            }
        }

        /**
         * Builds a full-width view, 200px tall with a red background, using the context stored at
         * construction.
         */
        private View getFooter() {
            View footer = new View(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
            footer.setBackgroundColor(Color.RED);

            footer.setLayoutParams(params);

            return footer;
        }
    }

    /**
     * Base holder that carries a type constant. TYPE_NORMAL and TYPE_FOOTER are also the view-type
     * values that onCreateViewHolder switches on.
     */
    private class BaseProductionHolder extends RecyclerView.ViewHolder {
        protected int type = TYPE_NORMAL;

        public static final int TYPE_NORMAL = 0;//正常的
        public static final int TYPE_FOOTER = 1;//尾部

        public BaseProductionHolder(View itemView) {
            super(itemView);
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Looks up the row views of item_production_manager once, so each bind only sets values.
     */
    private class ProductionHolder extends BaseProductionHolder {
        public ViewGroup mLayoutRoot = null;
        public ImageView mImgCover = null;//封面
        public TextView mTvNovelName = null;//小说名称
        public TextView mTvWords = null;//小说字数
        public TextView mTvState = null;//作品状态
        public TextView mTvCreateTime = null;//小说创建时间
        public View mBtnDelete = null;//删除按钮

        public ProductionHolder(View itemView) {
            super(itemView);
            type = TYPE_NORMAL;

            mLayoutRoot = (ViewGroup) itemView.findViewById(R.id.layout_root);
            mImgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            mBtnDelete = itemView.findViewById(R.id.layout_delete);
            mTvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            mTvNovelName = (TextView) itemView.findViewById(R.id.tv_novel_name);
            mTvState = (TextView) itemView.findViewById(R.id.tv_production_state);
            mTvWords = (TextView) itemView.findViewById(R.id.tv_words);
        }
    }

    /**
     * Wraps the footer view that was registered on the adapter.
     */
    private class FooterHolder extends BaseProductionHolder {
        public FooterHolder(View itemView) {
            super(itemView);
            type = TYPE_FOOTER;
        }
    }

    /**
     * Holds novel rows followed by one footer bean at the end, once data has been set while a
     * footer view is registered. Each row's view type comes from its bean rather than its
     * position.
     */
    private class ProductionAdapter extends RecyclerView.Adapter<BaseProductionHolder> {
        private List<BaseProductionBean> mListData = new ArrayList<>();
        private View mFooterView = null;

        @Override
        public BaseProductionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseProductionHolder holder = null;
            switch (viewType) {
                case BaseProductionHolder.TYPE_NORMAL:
                    holder = new ProductionHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_production_manager, parent, false));
                    break;
                case BaseProductionHolder.TYPE_FOOTER:
                    // Every footer holder wraps the same footer view instance instead of inflating
                    // a new one.
                    holder = new FooterHolder(mFooterView);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(BaseProductionHolder holder, int position) {
            // Footer positions read their bean too, but only ProductionHolder rows get bound.
            BaseProductionBean bean = mListData.get(position);
            if (holder instanceof ProductionHolder) {
                ProductionHolder productionHolder = (ProductionHolder) holder;
                if (bean instanceof ProductionBean) {
                    final ProductionBean productionBean = (ProductionBean) bean;
                    final NovelInfoBean novelInfoBean = productionBean.getNovelInfoBean();
                    if (novelInfoBean != null) {
                        // Rows are recycled, so the listeners are set again on every bind to point
                        // at this position's bean.
                        productionHolder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startSingleManagerPage(novelInfoBean);
                                // Stored when the tap happens, so the result handling can tell
                                // which row was opened.
                                mGoProductionBean = productionBean;
                            }
                        });

                        productionHolder.mTvNovelName.setText(StringUtils.formatNull(novelInfoBean.getNovelName()));
                        String novelCreateTime = novelInfoBean.getCreateTime();
                        productionHolder.mTvCreateTime.setText(StringUtils.formatNull(GZUtils.subStringSafety(novelCreateTime, 10)));

                        //作品状态相关
                        String publishStatus = novelInfoBean.getPublishStatus();
                        productionHolder.mTvState.setTextColor(getPublishStateColor(publishStatus));
                        productionHolder.mTvState.setText(getPublishStateText(publishStatus, novelInfoBean.getReason()));

                        ImageView imgCover = productionHolder.mImgCover;
                        String coverImageUrl = GZUtils.getImageUrlForKey(novelInfoBean.getCoverKey());
                        GZUtils.displayImage(coverImageUrl, imgCover, GZUtils.dp2px(getApplicationContext(), 94), GZUtils.ImageLoadState.comicCover);

                        View btnDelete = productionHolder.mBtnDelete;
                        // An audited novel cannot be deleted here. The button becomes INVISIBLE,
                        // which keeps its space, and its listener is cleared because the view may
                        // be recycled from a deletable row.
                        if (StringUtils.formatNull(publishStatus).equals("AUDITED")) {
                            btnDelete.setVisibility(View.INVISIBLE);
                            btnDelete.setOnClickListener(null);
                        } else {
                            btnDelete.setVisibility(View.VISIBLE);
                            btnDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deletion starts only after the user confirms in the
                                    // OK/Cancel dialog.
                                    GeneralDialog okCancelDialog = showOkCancelDialog(getString(R.string.prompt_delete_contribute_novel));
                                    okCancelDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
                                        @Override
                                        public void onOK() {
                                            deleteNovel(productionBean);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return mListData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's getType() is used directly as the view type, so its values must match the
            // holder constants handled in onCreateViewHolder.
            return mListData.get(position).getType();
        }

        //添加Footerview
        public void addFooterView(View footerView) {
            // Only stores the view; it takes effect the next time checkFooterData runs.
            mFooterView = footerView;
        }

        //给Footer赋值
        private void checkFooterData(List<BaseProductionBean> preData) {
            if (preData != null) {
                if (mFooterView == null) {
                    mListData.addAll(preData);
                } else {
                    int size = mListData.size();
                    if (size == 0) //有空数据
                    {
                        mListData.addAll(preData);
                        mListData.add(new ProductionFooterBean());
                    } else {
                        int lastIndex = size - 1;
                        BaseProductionBean bean = mListData.get(lastIndex);
                        if (bean.getType() == BaseProductionHolder.TYPE_FOOTER) {
                            mListData.addAll(lastIndex, preData);
                        } else {
                            mListData.addAll(preData);
                            mListData.add(new ProductionFooterBean());
                        }
                    }
                }
            }
        }

        //给列表添加数据
        public void addDataList(List<BaseProductionBean> data, boolean update) {
            // Empty or null input changes nothing, so an empty page adds no rows and redraws
            // nothing.
            if (!GZUtils.isEmptyCollection(data)) {
                checkFooterData(data);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        //设置列表数据
        public void setDataList(List<BaseProductionBean> data, boolean update) {
            if (data != null) {
                mListData.clear();
                checkFooterData(data);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        //删除某条item项
        public void deleteItemData(ProductionBean data, boolean update) {
            // Removes the first item equal to the given bean; a bean that is not in the list
            // leaves it unchanged. Exceptions are logged rather than thrown.
            if (data != null) {
                try {
                    mListData.remove(data);
                    if (update) {
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    GZUtils.outPrintln("作品管理删除item异常!!!");
                    e.printStackTrace();
                }
            }
        }

        //判断是否为空
        public boolean isEmpty() {
            boolean isEmpty = false;
            if (mListData != null && !mListData.isEmpty()) {
                int size = mListData.size();
                BaseProductionBean lastBean = mListData.get(size - 1);
                if (lastBean instanceof ProductionFooterBean) {
                    if (size == 1) {
                        isEmpty = true;
                    }
                }
            } else {
                isEmpty = true;
            }

            return isEmpty;
        }
    }

}
