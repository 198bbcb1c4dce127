/*
 * Builds the pay page that a comic reader shows when a chapter must be bought. getView inflates
 * the layout, then initView finds the widgets, initData fills in the price, chapter name and
 * auto-buy state, and initEvent wires the listeners; this order matters because each later step
 * uses widgets found earlier. A purchase goes through httpBuyComicChapter, which disables the buy
 * button and sends the request. On the reply it re-enables the button and, in most cases, posts a
 * BuyComicChapterFinishEvent on the EventBus. mIsAutoBuy is shared by the checkbox listener and
 * the purchase code, and small-movement taps on the page go to the ComicTouchListener for paging
 * or the menu.
 */
package com.fenvitec.boluofan.ui.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.comic.BuyComicChapterFinishEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Page;
import com.fenvitec.boluofan.newmodel.BuyComicChapterModel;
import com.fenvitec.boluofan.support.listener.comic.ComicTouchListener;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.my.PayBLActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;

import de.greenrobot.event.EventBus;

public class ComicChapterPayPageProvider {
    private Context mContext;
    private Book mBook;
    private Page mPage;
    private Chapter mChapter;
    private ComicTouchListener mComicTouchListener;
    private CheckBox mCbAutoBuyChapter;
    private TextView mTvChapterName;
    private Button mBtnBuyChapter;
    private ViewGroup mLayoutCheck;
    private TextView mTvPriceBl;

    /**
     * Mirrors the checkbox. It starts from the book's autoBuy in initData, changes whenever the
     * checkbox changes, and is read when the request and the finish event are built.
     */
    private boolean mIsAutoBuy = false;

    public ComicChapterPayPageProvider(Activity context, Book book, Page page, Chapter chapter,
                                       ComicTouchListener comicTouchListener) {
        mContext = context;
        mBook = book;
        mPage = page;
        mChapter = chapter;
        mComicTouchListener = comicTouchListener;
    }

    /**
     * The container is not used, and the view is inflated with a null parent, so it has no layout
     * params until attached; resetViewSize handles that case.
     */
    public View getView(ViewGroup container) {
        View view = View.inflate(mContext, R.layout.item_comic_chapter_pay_page, null);
        initView(view);
        initData();
        initEvent(view);
        return view;
    }

    public void initView(View rootView) {
        this.mTvChapterName = (TextView) rootView.findViewById(R.id.tv_chapter_name);
        this.mBtnBuyChapter = (Button) rootView.findViewById(R.id.btn_buy_chapter);
        this.mCbAutoBuyChapter = (CheckBox) rootView.findViewById(R.id.cb_auto_buy_chapter);
        mLayoutCheck = (ViewGroup) rootView.findViewById(R.id.layout_check);
        this.mTvPriceBl = (TextView) rootView.findViewById(R.id.tv_price_bl);
    }

    /**
     * With both the book's autoBuy and the page's enableAutoBuy set, a purchase starts at once
     * with isClick false, so failures show no toast and do not open the recharge page. mPage is
     * only read when auto-buy is on.
     */
    public void initData() {
        if (mBook != null) {
            setChapterPrice(mBook.unitPrice);
            mIsAutoBuy = mBook.autoBuy;
            // The checkbox listener is registered later in initEvent, so this initial setChecked
            // does not trigger onCheckedChanged.
            mCbAutoBuyChapter.setChecked(mIsAutoBuy);
            if (mIsAutoBuy && mPage.enableAutoBuy) {
                httpBuyComicChapter(false);
            }
        }
        if (mChapter != null) {
            mTvChapterName.setText(StringUtils.formatNull(mChapter.chapterName));
        }
    }

    public void initEvent(View rootView) {
        //自动购买的监听
        mCbAutoBuyChapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the field changes here; mBook.autoBuy is written back only through
                // setAutoBuy.
                mIsAutoBuy = isChecked;
                GZUtils.outPrintln("onCheckedChanged-->" + mIsAutoBuy);
            }
        });
        //购买章节的监听
        mBtnBuyChapter.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // A user click passes true, so server errors are shown and low balance opens the
                // recharge page.
                httpBuyComicChapter(true);
            }
        });
        //点击整行切换自动购买
        mLayoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the checkbox fires its change listener, which keeps mIsAutoBuy in step.
                mCbAutoBuyChapter.setChecked(!mCbAutoBuyChapter.isChecked());
                GZUtils.outPrintln("mLayoutCheck-->onClick");
            }
        });

        //设置翻页的触摸事件，让此页可以翻页
        initTouchListener(rootView);
    }

    private void setChapterPrice(int chapterPrice) {
        // The price is turned into a string and passed to the format resource, e.g. 30 becomes
        // "30" in the label.
        String blPrice = mContext.getString(R.string.format_my_bl_balance_simple, chapterPrice + "");
        mTvPriceBl.setText(blPrice);
    }

    /**
     * Makes the page as tall as the display. If the view has no params yet, as after getView's
     * null-parent inflate, new FILL_PARENT params are made. Any exception, such as params of
     * another type failing the cast, is printed and the size is left as it was.
     */
    public void resetViewSize(View convertView, boolean isPortrait) {
        try {
            int height = GZUtils.getDisplayHeight(mContext.getApplicationContext());
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (null == layoutParams) {
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            convertView.setLayoutParams(layoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isAutoBuy() {
        return mIsAutoBuy;
    }

    /**
     * setChecked fires the change listener, so mIsAutoBuy follows too, and the book copy is
     * updated so later reads of mBook.autoBuy agree.
     */
    private void setAutoBuy(boolean isAutoBuy) {
        this.mCbAutoBuyChapter.setChecked(isAutoBuy);
        if (mBook != null) {
            this.mBook.autoBuy = isAutoBuy;
        }
    }

    /**
     * normal and buyFinish render the same: default text and an enabled button.
     */
    enum BuyStatus {
        buying, buyFinish, normal
    }


    /**
     * Does nothing when the book or chapter is null. The auto-buy flag sent is captured before the
     * request. The callbacks re-read isAutoBuy(), so after a 1304 reply the event carries false,
     * because setAutoBuy ran first.
     */
    public void httpBuyComicChapter(final boolean isClick) {
        if (mBook == null || mChapter == null) {
            return;
        }

        setBtnBuyChapterStates(BuyStatus.buying);

        final boolean isAutoBuy = isAutoBuy();
        ApiImpl.getInstance().buyComicChapter(mBook.bookId, mChapter.chapterId, mBook.unitPrice, isAutoBuy,
                new NewSimpleJoyResponce<BuyComicChapterModel>() {

                    @Override
                    public void onSuccess(BuyComicChapterModel model) {
                        setBtnBuyChapterStates(BuyStatus.buyFinish);
                        if (model != null) {
                            // A null model restores the button but posts no event.
                            postBuyFinishEvent(model.code, isAutoBuy(), isClick);
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BuyComicChapterModel errorModel) {
                        setBtnBuyChapterStates(BuyStatus.buyFinish);
                        // An error with no model, or with an empty message, only restores the
                        // button; no toast and no event follow.
                        if (!(errorModel == null || TextUtils.isEmpty(errorModel.message))) {
                            if (errorModel.code == 1403) {
                                //余额不足，跳转至充值页面
                                if (isClick) {
                                    startPayBlPage();
                                }
                            } else if (errorModel.code == 1304) {
                                //取消自动购买，并更新章节价格
                                if (isClick) {
                                    Toast.makeText(mContext.getApplicationContext(), errorModel.message, Toast.LENGTH_LONG).show();
                                }
                                // This runs whether or not the user clicked: auto-buy is cleared
                                // in the checkbox, the field and the book. The server's price then
                                // replaces the local one, e.g. a blcoin of 40 shows 40 and makes
                                // mBook.unitPrice 40 for the next request.
                                setAutoBuy(false);

                                BuyComicChapterModel.DataBean dataBean = errorModel.getData();
                                if (dataBean != null) {
                                    int chapterPrice = dataBean.getBlcoin();
                                    setChapterPrice(chapterPrice);
                                    mBook.unitPrice = chapterPrice;
                                }
                            } else {
                                //显示服务器返回的消息
                                if (isClick) Toast.makeText(mContext.getApplicationContext(), errorModel.message, Toast.LENGTH_LONG).show();
                            }

                            postBuyFinishEvent(errorModel.code, isAutoBuy(), isClick);
                        }
                    }
                });
    }

    private void initTouchListener(View rootView) {
        if (mComicTouchListener == null) {
            rootView.setClickable(false);
        } else {
            // A clickable view takes ACTION_DOWN in its own touch handling, so the later ACTION_UP
            // still reaches this listener even though it returns false.
            rootView.setClickable(true);
            // The tap threshold is 2.5dp in pixels; an up event farther than this from the down
            // point is treated as a drag and ignored.
            final int TAP_POSITION = DisplayUtil.dip2px(2.5f); //触摸的阈值
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {

                // Holds the down position for this listener and is overwritten on every
                // ACTION_DOWN.
                PointF start = new PointF();

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            start.set(event.getX(), event.getY());
                            break;
                        case MotionEvent.ACTION_UP:
                            float spacing = spacing(event, start);
                            if (spacing < TAP_POSITION) { //在阈值内
                                int viewWidth = v.getWidth(); //视图宽
                                int viewHeight = v.getHeight(); //视图高
                                float eventX = event.getX(); //手指x坐标
                                float eventY = event.getY(); //手指y坐标
                                //点击区域的分配
                                if (eventX > viewWidth * 3 / 4) {  //右触摸向前翻页
                                    if (mComicTouchListener != null)
                                        mComicTouchListener.showNext();
                                } else if (eventX < viewWidth / 4) { //左触摸向后翻页
                                    if (mComicTouchListener != null)
                                        mComicTouchListener.showPre();
                                } else if (eventY < viewHeight / 4) { //中上触摸向后翻页
                                    if (mComicTouchListener != null)
                                        mComicTouchListener.showPre();
                                } else if (eventY > viewHeight * 3 / 4) { //中下触摸向前翻页
                                    if (mComicTouchListener != null)
                                        mComicTouchListener.showNext();
                                } else { //中间部分触摸打开菜单
                                    if (mComicTouchListener != null)
                                        mComicTouchListener.showMenu();
                                }
                            }
                            break;
                    }

                    // Returning false lets the view's own touch handling, including its click
                    // behaviour, still run.
                    return false;
                }

                //算两点之间的距离
                private float spacing(MotionEvent event, PointF pointF) {
                    // Straight-line distance between the down point and the current event.
                    float x = event.getX() - pointF.x;
                    float y = event.getY() - pointF.y;
                    return (float) Math.sqrt(x * x + y * y);
                }
            };
            rootView.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * 发送购买章节结束事件
     */
    private void postBuyFinishEvent(int code, boolean isAutoBuy, boolean isClick) {
        // Skipped when the book or chapter is null. code is the server result code from either
        // callback.
        if (mBook != null && mChapter != null) {
            BuyComicChapterFinishEvent event = new BuyComicChapterFinishEvent(code, mBook.bookId, mChapter.chapterId, isAutoBuy, isClick);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 启动余额不足的支付页面
     */
    private void startPayBlPage() {
        if (mContext != null) {
            Intent intent = new Intent(mContext.getApplicationContext(), PayBLActivity.class);
            if (!(mContext instanceof Activity)) {
                //此处若在非Activity的Context中使用，则必须使用FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }

    public void setBtnBuyChapterStates(BuyStatus status) {
        // The null checks make calls before initView, when the button is not yet found, do
        // nothing.
        if (mContext != null && mBtnBuyChapter != null) {
            switch (status) {
                case buying:
                    mBtnBuyChapter.setText(mContext.getString(R.string.text_buying_chapter));
                    mBtnBuyChapter.setEnabled(false);
                    break;
                case normal:
                case buyFinish:
                    mBtnBuyChapter.setText(mContext.getString(R.string.text_buy_chapter));
                    mBtnBuyChapter.setEnabled(true);
                    break;
            }
        }
    }
}
