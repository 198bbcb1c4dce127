/*
 * Shows one product's detail page: initView binds the views and sizes the banner, then initData
 * reads the goods id from the launching Intent and starts the detail request in initHttp. When
 * that request succeeds, the response's bean is stored in mGoodDetailBean and drives the name,
 * brief, shop and price texts, the HTML description in the WebView, and the image banner. The page
 * then switches to its main state and only after that requests the hot comments. mGoodDetailBean
 * stays null until that success, and the buy, share, shop-head and see-all-comments actions do
 * nothing while it is null. mListPicInfo is built from the banner entries and feeds both the
 * full-screen picture browser and the share image.
 */
package com.fenvitec.boluofan.ui.activity.trade;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newbean.other.GoodsComment;
import com.fenvitec.boluofan.newbean.pic.PicInfoBean;
import com.fenvitec.boluofan.newbean.trade.GoodsDetailBean;
import com.fenvitec.boluofan.newmodel.GoodsCommentModel;
import com.fenvitec.boluofan.newmodel.GoodsDetailModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.trade.AliTradeUtil;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.activity.comment.GoodsCommentActivity;
import com.fenvitec.boluofan.ui.activity.general.BrowsePicGeneralActivity;
import com.fenvitec.boluofan.ui.base.BaseHotGoodsCommentActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.listener.SimpleObserverLinstener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.fenvitec.joycommon.view.ObservableScrollView;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseHotGoodsCommentActivity {
    /**
     * Intent extra under which callers pass the goods id; initData reads it once, and the detail
     * and hot-comment requests both use it.
     */
    public static final String KEY_GOOD_ID = "KEY_GOOD_ID";
    private WebView mWebGoodDetail = null;
    private LinearLayout mLayoutHotComment = null;
    private ViewGroup mLayoutSeeAllComment = null;
    private TextView mTvCommentCount = null;
    private ImageView mImgHead = null;
    private ImageView mImgUserType = null;
    private TextView mTvTradePrice = null;
    private TextView mTvOriginalPrice = null;
    private TextView mTvGoodName = null;
    private TextView mTvGoodIntro = null;
    private TextView mTvUserName = null;
    private TextView mTvShopIntro = null;
    private BannerView mBanner = null;
    private Button mBtnBuy = null;
    /**
     * Copied into every PicInfoBean that initListPicInfo builds, so the picture browser receives
     * this cap for each image.
     */
    private final int mMaxPicWidth = 960;//商品图片最大宽度
    /**
     * One entry per banner image, in banner order, so a banner click position indexes it directly;
     * its first entry also becomes the share image.
     */
    private List<PicInfoBean> mListPicInfo = new ArrayList<>();
    private String mGoodId = null;
    /**
     * Null until the detail request returns a non-null model, and set to that model's data on
     * success.
     */
    private GoodsDetailBean mGoodDetailBean = null;
    private JoyProgressFramelayout mJoyProgressLayout = null;
    private ObservableScrollView mScrollView = null;
    /**
     * Holds the datas list of the last successful hot-comment response; getHotComments hands it to
     * the base class.
     */
    private List<GoodsComment> hotComments;

    @Override
    public int getContentView() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_good_detail));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_btn_v40));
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
        mJoyProgressLayout = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);
        mScrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        mBtnBuy = (Button) findViewById(R.id.btn_buy);
        mBanner = (BannerView) findViewById(R.id.banner);
        mLayoutHotComment = (LinearLayout) findViewById(R.id.layout_hot_comment);
        mLayoutSeeAllComment = (ViewGroup) findViewById(R.id.layout_see_all_comment);
        mTvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        mTvTradePrice = (TextView) findViewById(R.id.tv_trade_price);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mImgHead = (ImageView) findViewById(R.id.img_head);
        mWebGoodDetail = (WebView) findViewById(R.id.web_good_detail);
        mTvGoodIntro = (TextView) findViewById(R.id.tv_good_intro);
        mTvGoodName = (TextView) findViewById(R.id.tv_good_name);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvShopIntro = (TextView) findViewById(R.id.tv_shop_intro);
        mImgUserType = (ImageView) findViewById(R.id.img_user_type);
        initWebView(mWebGoodDetail);

        // Strikes through the original price so it reads as the pre-discount price next to the
        // trade price.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvOriginalPrice.getPaint().setAntiAlias(true);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        if (layoutParams != null) {
            // The banner height is the screen width times 0.703125, truncated by the int cast: a
            // 1080 px wide display gives 1080 × 0.703125 = 759.375, so 759 px.
            int bannerHeight = (int) (GZUtils.getDisplayWidth(getApplicationContext()) * 0.703125F);
            layoutParams.height = bannerHeight;
            mBanner.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the extra is missing this is null; initHttp still sends it, while initHotComments
        // skips its request for an empty id.
        mGoodId = getIntent().getStringExtra(KEY_GOOD_ID);
        initHttp();
    }

    private void setCommentCount(String commentCount) {
        // A null or empty count falls back to "0", so the formatted label always contains a
        // number.
        String count = getString(R.string.format_comment_count, TextUtils.isEmpty(commentCount) ? "0" : commentCount);
        mTvCommentCount.setText(count);
    }

    private void initHotComments() {
        // With no goods id the hot-comment request is never made and the comment area keeps its
        // layout contents.
        if (!TextUtils.isEmpty(mGoodId)) {
            mApi.getHotGoodsComment(mGoodId, "PRODUCT", new NewSimpleJoyResponce<GoodsCommentModel>() {
                @Override
                public void onSuccess(GoodsCommentModel comments) {
                    // Clears earlier items first, so a repeated load after a retry does not append
                    // a second copy of the comments.
                    mLayoutHotComment.removeAllViews();
                    if (comments != null && comments.code == HttpResponse.CODE_OK) {
                        int count = comments.count;
                        setCommentCount(count + "");
                        hotComments = comments.datas;
                        if (hotComments != null && hotComments.size() > 0) {
                            for (int i = 0; i < hotComments.size(); i++) {
                                setCommentView(loadGoodsCommentItem(hotComments.get(i), getContext(), getContext().getLayoutInflater(), commentListener));
                            }
                        } else {
                            // An empty list shows the placeholder and resets the label to "0",
                            // even if the server's count was above zero.
                            setCommentView(noHotComment(getContext(), commentListener));
                            setCommentCount(null);
                        }
                    } else {
                        setCommentView(noHotComment(getContext(), commentListener));
                        setCommentCount(null);
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        }
    }


    @Override
    public List<GoodsComment> getHotComments() {
        return hotComments;
    }

    @Override
    public LinearLayout getHotCommentsParentView() {
        return mLayoutHotComment;
    }

    /**
     * A null view from the item builders is skipped rather than added to the layout.
     */
    private void setCommentView(View view) {
        if (view != null) {
            mLayoutHotComment.addView(view);
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mLayoutSeeAllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeAllComment();
            }
        });

        mImgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoodDetailBean != null) {
                    // Opens the home page for the shop id of the loaded product.
                    UIUtils.gotoHomeActivity(mContext, mGoodDetailBean.getShopId());
                    MobclickAgent.onEvent(mContext, "Goods_head");
                }
            }
        });
        mBanner.setBannerClickListener(new BannerView.BannerClickListener() {

            @Override
            public void onCLick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), BrowsePicGeneralActivity.class);
                // The whole picture list goes along with the tapped position; this works because
                // mListPicInfo mirrors the banner order.
                intent.putExtra("KEY_LIST_PIC_INFO", (Serializable) mListPicInfo);
                intent.putExtra("KEY_SELECT_PIC_POSITION", position);
                startActivity(intent);
                MobclickAgent.onEvent(mContext, "Goods_bigPicture");
            }
        });

        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoodDetailBean != null) {
                    // Without a connection only a toast is shown and no trade page opens.
                    if (!NetworkUtils.checkNetState(getApplicationContext())) {
                        showLongToast(getString(R.string.exception_network));

                    } else {
                        // When the trade SDK reports a successful init, the page opens from this
                        // activity by taobao id; otherwise it falls back to the product URL with
                        // the application context.
                        if (AliTradeUtil.isInitSucceed()) {
                            AliTradeUtil.getInstance().showDetailPage(GoodsDetailActivity.this, mGoodDetailBean.getTaobaoId(),null);
                        } else {
                            AliTradeUtil.getInstance().showDetailPage(getApplicationContext(), mGoodDetailBean.getProductUrl());
                        }
                        MobclickAgent.onEvent(mContext, "Goods_buy");
                    }
                }
            }
        });

        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Retry re-runs the whole detail request, and a success there loads the hot
                // comments again.
                initHttp();
            }
        });
        mScrollView.setScrollViewListener(new SimpleObserverLinstener() {
            @Override
            public void onScroll(int scrollY, int oldY) {
            }

            @Override
            public void onStartScroll() {
                // Any report icons shown on comment items are hidden as soon as scrolling starts.
                hideAllReportIv();
            }
        });
    }

    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

    /**
     * A null bean leaves every view unchanged, yet initHttp still switches to the main state
     * afterwards.
     */
    private void setGoodDetailData(GoodsDetailBean goodDetailBean) {
        if (goodDetailBean != null) {
            mTvGoodName.setText(StringUtils.formatNull(goodDetailBean.getProductName()));
            mTvGoodIntro.setText(StringUtils.formatNull(goodDetailBean.getProductBrief()));
            mTvUserName.setText(StringUtils.formatNull(goodDetailBean.getShopName()));
            mTvShopIntro.setText(StringUtils.formatNull(goodDetailBean.getShopDesc()));
            loadHtmlPage(mWebGoodDetail, goodDetailBean.getProductDetail());
            // With a discount, the favourable price becomes the trade price and the regular price
            // goes into the struck-through view; without one, the original-price view is not set
            // here.
            if (goodDetailBean.isHasFavourable()) {
                mTvTradePrice.setText(getFormatPrice(goodDetailBean.getFavourablePrice()));
                mTvOriginalPrice.setText(getFormatPrice(goodDetailBean.getProductPrice()));
            } else {
                mTvTradePrice.setText(getFormatPrice(goodDetailBean.getProductPrice()));
            }
            NetWorkHelper.getInstance().display(getHeadImgUrl(goodDetailBean.getShopAvatar()), mImgHead);
            UserIconLoadUtil.setUserIdentify(mImgUserType, goodDetailBean.getSignType());
            initBanner(getListBannerAdapterBean(goodDetailBean.getImageKey()));
        }
    }

    /**
     * Asks for a thumbnail sized to 50 dp converted to pixels for the current display.
     */
    private String getHeadImgUrl(String url) {
        return QiNiuUtils.getQiniuThumbnaiImageUrl(url, GZUtils.dp2px(getApplicationContext(), 50));
    }

    /**
     * A null or empty list leaves both the banner and mListPicInfo as they were.
     */
    private void initBanner(List<BannerAdapterBean> list) {
        if (list != null && !list.isEmpty()) {
            mBanner.setListData(list);
            initListPicInfo(list);
        }
    }

    /**
     * A null model shows the no-data state. Otherwise the detail is shown before the hot comments
     * are requested. An error shows the error state and a toast of the server message when one
     * exists.
     */
    private void initHttp() {
        ApiImpl.getInstance().getProductDetail(mGoodId, new NewJoyResponce<GoodsDetailModel>() {
            @Override
            public void onSuccess(GoodsDetailModel goodDetailModel) {
                if (goodDetailModel == null) {
                    toNoData();
                } else {
                    mGoodDetailBean = goodDetailModel.getData();
                    setGoodDetailData(mGoodDetailBean);
                    toMain();
                    // Prints the loaded bean through GZUtils.outPrintln.
                    GZUtils.outPrintln(String.valueOf(mGoodDetailBean));
                    initHotComments();

                }
            }

            @Override
            public void onError(JoyBaseException errorException, GoodsDetailModel errorModel) {
                toError();
                if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                    showLongToast(errorModel.message);
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return mContext != null;
            }
        });

        // Registered on every call, retries included; the listener only records an analytics event
        // for a comment long-press.
        setOnAdapterItemLongClickListener(new OnAdapterItemLongClickListener() {
            @Override
            public void onLongClick(View view, String commentId, String opsType) {
                MobclickAgent.onEvent(mContext, "comment_report_appear");
            }

        });
    }

    /**
     * The old entries are cleared only when a non-empty list arrives, and the rebuild keeps the
     * same order and count as the banner.
     */
    private void initListPicInfo(List<BannerAdapterBean> listBannerBean) {
        if (listBannerBean != null && !listBannerBean.isEmpty()) {
            mListPicInfo.clear();
            int size = listBannerBean.size();
            for (int i = 0; i < size; i++) {
                BannerAdapterBean bean = listBannerBean.get(i);
                PicInfoBean picInfoBean = new PicInfoBean();
                picInfoBean.setUrl(bean.url);
                picInfoBean.setMaxWidth(mMaxPicWidth);
                mListPicInfo.add(picInfoBean);
            }
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                shareGood();
                break;
            default:
                break;
        }
    }

    private void shareGood() {
        if (mGoodDetailBean != null) {
            String shareContent = mGoodDetailBean.getProductBrief();
            String shareTitle = mGoodDetailBean.getProductName();
            String shareImageUrl = null;
            // The first banner image is the share image; with no images the share goes out with a
            // null image URL.
            if (mListPicInfo != null && !mListPicInfo.isEmpty()) {
                shareImageUrl = mListPicInfo.get(0).getUrl();
            }
            // The share link is the SHARE_GOOD_KEY prefix followed by the bean's id. The content
            // id passed below is the Intent's mGoodId instead.
            String shareUrl = ConstantValue.ConfigInfo.SHARE_GOOD_KEY + mGoodDetailBean.getId();

            FeedUtils.getUMShareWindow(getContext(),
                    mGoodId, "GOODS",
                    shareContent, shareTitle, shareUrl, shareImageUrl, R.drawable.ic_launcher);
            MobclickAgent.onEvent(mContext, "Goods_share");
        }
    }

    /**
     * Enables JavaScript and turns off caching. Link taps are loaded in this same WebView, and
     * returning true marks each URL as handled here.
     */
    private void initWebView(WebView webView) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
    }

    /**
     * The "0.00" pattern always gives two decimals, e.g. 12.5f becomes "12.50" and 3f becomes
     * "3.00". The result is then put into the format_price string.
     */
    private String getFormatPrice(float price) {
        DecimalFormat dmFmt = new DecimalFormat("0.00");
        String formatPrice = dmFmt.format(price);
        return getString(R.string.format_price, formatPrice);
    }

    private void seeAllComment() {
        if (mGoodDetailBean != null) {
            // The comment screen receives the bean id and the same "PRODUCT" type used for the
            // hot-comment request and getOpsType.
            Intent intent = new Intent(getContext(), GoodsCommentActivity.class);
            intent.putExtra("COMMENT_ID", mGoodDetailBean.getId());
            intent.putExtra("COMMENT_TYPE", "PRODUCT");
            intent.putExtra("COMMENT_TITLE", "商品评论");
            startActivity(intent);
            MobclickAgent.onEvent(mContext, "Goods_comment");
        }
    }

    /**
     * Empty HTML leaves the WebView untouched, so it keeps the visibility set by the layout.
     */
    private void loadHtmlPage(WebView webView, String htmlString) {
        if (webView != null && !TextUtils.isEmpty(htmlString)) {
            webView.setVisibility(View.VISIBLE);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // The HTML string is loaded directly with about:blank as its base URL and UTF-8 as its
            // encoding.
            webView.loadDataWithBaseURL("about:blank", htmlString, "text/html", "utf-8", null);
        }
    }

    /**
     * Each image key is prefixed with IMAGEURL and gets its list index as position, e.g. keys [a,
     * b] give two beans with positions 0 and 1. A null or empty key list returns null, which
     * initBanner treats as nothing to show.
     */
    private List<BannerAdapterBean> getListBannerAdapterBean(List<String> listKey) {
        List<BannerAdapterBean> list = null;
        if (listKey != null && !listKey.isEmpty()) {
            list = new ArrayList<>();
            int size = listKey.size();
            for (int i = 0; i < size; i++) {
                String key = listKey.get(i);
                BannerAdapterBean bean = new BannerAdapterBean();
                bean.title = "";
                bean.url = ConstantValue.ConfigInfo.IMAGEURL + key;
                bean.position = i;
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public String getOpsType() {
        // This type string matches the one used for the hot-comment request and the see-all
        // comment screen.
        return "PRODUCT";
    }

    /**
     * Pairs with startScroll: the banner's auto-scroll runs only between onResume and onPause.
     */
    private void stopScroll() {
        if (mBanner != null) {
            mBanner.stopScroll();
        }
    }

    private void startScroll() {
        if (mBanner != null) {
            mBanner.startScroll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScroll();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScroll();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Report icons are hidden before the base class tears the activity down.
        hideAllReportIv();
        super.onDestroy();
    }

    /**
     * Attached to every hot-comment item and to the empty placeholder; a tap hides the report
     * icons, then opens the full comment list.
     */
    private View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideAllReportIv();
            seeAllComment();
        }
    };
}
