/*
 * Builds a bottom panel inside the dialog window where the reader picks one of six color themes,
 * follows or overrides system brightness with a checkbox and seek bar, and steps the font size up
 * or down. On show(), initComponent fills the window with the layout, stretches it to full screen,
 * binds the views, builds the theme radio buttons, seeds the brightness controls from the shared
 * AppBrightnessHandler and attaches listeners; then the panel slides up, and it slides down again
 * in the pre-dismiss hook. The font size is held as a key from 1 to 9 in the value TextView, which
 * changeFontSize reads back on each click and maps to a float for OnFontSizeChangedListener. Theme
 * radio button ids are color resource ids, which lets a checked id be looked up directly in
 * getColorPanelData. Views are null until show() has run, so setTheme and the other setters only
 * take effect afterwards.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.TextThemeBean;
import com.fenvitec.boluofan.support.handler.AppBrightnessHandler;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.CenterRadioButton;

import java.util.Objects;

/**
 * 书籍界面使用的底部弹窗，用于设置阅读主题、亮度及字体大小
 */
public class NovelAdjustFontLightDialog extends BaseNovelAlertDialog implements View.OnClickListener {

    /**
     * Maximum applied to the brightness SeekBar in initView, so its progress runs from 0 to 100.
     */
    private static int ONE_HUNDRED = 100;
    private ViewGroup                mLayoutRoot               = null;//最外层布局
    private OnViewsClickListener     mOnViewsClickListener     = null;//界面上点击监听器
    private SeekBar                  mSkbLight                 = null;
    private ViewGroup                mLayoutBottom             = null;
    private OnFontSizeChangedListener mOnFontSizeChangedListener = null;//字体大小改变监听器
    private OnThemeChangedListener    mOnThemeChangedListener    = null;
    private Button                mBtnFontSizeAdd           = null;
    private Button                  mBtnFontSizeSubtract      = null;
    private TextView                   mTvFontSizeValue          = null;
    private RadioGroup               mRgpColorSelect           = null;
    private CheckBox                 mCbSystemLight            = null;
    /**
     * Time in milliseconds of the last accepted font-size click; starting at 0 makes the first
     * click always pass the 700 ms check in onClick.
     */
    private long                     startClickFontChangeTime  = 0;

    //控制亮度和屏幕常亮的类
    private AppBrightnessHandler mAppBrightnessHandler;

    /**
     * The handler must be non-null: initView dereferences it directly every time the dialog is
     * shown.
     */
    public NovelAdjustFontLightDialog(Activity context, AppBrightnessHandler appBrightnessHandler) {
        super(context);
        mAppBrightnessHandler = appBrightnessHandler;//构造函数传入，统一维护
    }

    @Override
    public void show() {
        // The base show runs first and mAlertDialog is checked afterwards, so views are bound only
        // when the base class has produced a dialog.
        super.show();

        if (mAlertDialog != null) {
            Window window = this.mAlertDialog.getWindow();
            initComponent(window);
            // Must follow initComponent, because the animation reads mLayoutBottom, which is only
            // set there.
            startEnterAnimation();

            mAlertDialog.setOnPreDismissListener(new OnPreDismissListener() {
                @Override
                public void onPreDismiss() {
                    startExitAnimation();
                }
            });
        }
    }

    private void initComponent(Window window) {
        if (window != null) {
            // Every findViewById below depends on this layout having replaced the window content.
            window.setContentView(R.layout.alert_novel_adjust_font_light);
            WindowManager windowManager = window.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            WindowManager.LayoutParams params = window.getAttributes();
            // Stretching the window to the full display lets rootLayout cover the screen, so a tap
            // anywhere outside the panel reaches onClick and dismisses the dialog.
            params.width = metrics.widthPixels;
            params.height = metrics.heightPixels;

            window.setAttributes(params);

            mLayoutRoot = (ViewGroup) window.findViewById(R.id.rootLayout);
            mLayoutBottom = (ViewGroup) window.findViewById(R.id.layout_bottom);
            mSkbLight = (SeekBar) window.findViewById(R.id.skb_light);
            mRgpColorSelect = (RadioGroup) window.findViewById(R.id.rgp_color_select);
            mBtnFontSizeAdd = (Button) window.findViewById(R.id.btn_font_size_add);
            mBtnFontSizeSubtract = (Button) window.findViewById(R.id.btn_font_size_subtract);
            mTvFontSizeValue = (TextView) window.findViewById(R.id.tv_font_size_value);
            mCbSystemLight = (CheckBox) window.findViewById(R.id.cb_system_light);

            // Radio buttons must exist before initListener attaches the checked-change listener
            // and before setTheme checks an id.
            initColorSelectPanel();//初始化颜色盘
            initView();
            initListener();
        }
    }

    /**
     * Maps the bean's float font size back to its displayed key by scanning the values for an
     * exact match; for example 22.0f is found at index 4 and shows key 5. Views are only touched
     * if show() has already bound them.
     */
    public void setTheme(TextThemeBean bean){
        if(bean!=null) {
            if (mTvFontSizeValue != null) {
                SparseArray<Float> fontSizeMap = getFontSizeMap();
                int size = fontSizeMap.size();
                // Fallback index 2 holds key 3, that is 18.0f, the same medium size changeFontSize
                // falls back to; any size not in the table, such as 17.0f, shows 3.
                int index = 2;
                float fontsize = bean.getFontSize();
                for (int i = 0;i < size;i++){
                    Float value = fontSizeMap.valueAt(i);
                    if(value == fontsize){
                        index = i;
                        break;
                    }
                }
                String fontSize = fontSizeMap.keyAt(index) + "";
                mTvFontSizeValue.setText(fontSize);
            }
            if (mRgpColorSelect != null) {
                // Theme ids are color resource ids, matching the ids given to the radio buttons in
                // initColorSelectPanel; once the listener is attached, checking an id that differs
                // from the current one fires onCheckedChanged and reports the theme back to
                // mOnThemeChangedListener.
                mRgpColorSelect.check(bean.getThemeId());
            }
        }
    }



    /**
     * 初始化视图数据
     */
    private void initView() {
        // The handler keeps a reference to this checkbox, and the checkbox is then set from the
        // handler's current follow-system flag.
        mAppBrightnessHandler.setCheckBox(mCbSystemLight);
        mAppBrightnessHandler.refreshBrightnessCb(mAppBrightnessHandler.isUseSystemBrightness);//设置跟随系统状态的CheckBox状态

        mSkbLight.setMax(ONE_HUNDRED);
        // Restores the bar to the position the handler last stored, so reopening the dialog shows
        // the current brightness.
        mSkbLight.setProgress(mAppBrightnessHandler.mCurrentBrightnessSeekbarProgress);//设置亮度调节Seekbar的progress值为当前值
    }

    private void initListener() {
        mLayoutRoot.setOnClickListener(this);

        mRgpColorSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnThemeChangedListener != null) {
                        // The theme table is rebuilt on each change and looked up by the checked
                        // id; an id outside the six themes gives null and the listener is not
                        // called.
                        TextThemeBean textThemeBean = getColorPanelData().get(checkedId);
                    if (textThemeBean != null) {
                        mOnThemeChangedListener.onChanged(textThemeBean);
                    }
                }
            }
        });

        // handler.new creates an inner-class listener bound to this particular handler instance;
        // requireNonNull throws NullPointerException if the handler is missing.
        mCbSystemLight.setOnCheckedChangeListener(Objects.requireNonNull(mAppBrightnessHandler).
                new SystemBrightnessListener() {
        });//设置是否使用系统默认亮度

        // Same inner-class pattern as the checkbox listener, so seek-bar changes go to the shared
        // handler instance.
        mSkbLight.setOnSeekBarChangeListener(Objects.requireNonNull(mAppBrightnessHandler).
                new LightSeekbarChangeListener() {
        });//设置亮度拉条进度监听器

        mBtnFontSizeAdd.setOnClickListener(this);
        mBtnFontSizeSubtract.setOnClickListener(this);

        // Attached on every show, since initListener runs from show(); it forwards dismissal to
        // the inherited mOnDismissListener if one is set.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    private void startEnterAnimation() {
        if (mLayoutBottom != null) {
            // Posting defers the animation until after layout; before that getHeight returns 0 and
            // the panel would not start hidden below its resting place.
            mLayoutBottom.post(new Runnable() {
                @Override
                public void run() {
                    // Moves translationY from the panel's height to 0 over 260 ms, sliding it up
                    // into view.
                    ObjectAnimator.ofFloat(mLayoutBottom, "translationY", mLayoutBottom.getHeight(), 0).setDuration(260).start();
                }
            });
        }
    }

    /**
     * Returns the animator, or null when the panel was never bound; the pre-dismiss caller ignores
     * the return value.
     */
    private ObjectAnimator startExitAnimation() {
        ObjectAnimator objectAnimator = null;

        if (mLayoutBottom != null) {
            objectAnimator = ObjectAnimator.ofFloat(mLayoutBottom, "translationY", 0, mLayoutBottom.getHeight());
            objectAnimator.setDuration(260);
            objectAnimator.start();
        }

        return objectAnimator;

    }

    /**
     * 设置字体大小改变监听器
     *
     * @param onFontSizeChangedListener 字体大小改变监听器
     */
    public void setOnFontSizeChangedListener(OnFontSizeChangedListener onFontSizeChangedListener) {
        mOnFontSizeChangedListener = onFontSizeChangedListener;
    }

    public void setOnThemeChangedListener(OnThemeChangedListener onThemeChangedListener) {
        mOnThemeChangedListener = onThemeChangedListener;
    }

    /**
     * 设置系统亮度复选框选中状态
     *
     * @param open true:系统亮度 false:非系统亮度
     */
    public void setSystemLight(boolean open) {
        // mCbSystemLight is only bound in initComponent, so this must be called after show();
        // setSystemLightState performs the same update but skips it when the view is null.
        mCbSystemLight.setChecked(open);
    }

    /**
     * Returns null until show() has bound the views.
     */
    public SeekBar getSeekBarLight() {
        return mSkbLight;
    }

    /**
     * 设置界面上点击监听器
     */
    public void setOnViewsClickListener(OnViewsClickListener onViewsClickListener) {
        mOnViewsClickListener = onViewsClickListener;
    }

    /**
     * 获取字体大小列表
     *
     * @return 字体大小列表
     */
    private SparseArray<Float> getFontSizeMap() {
        // Keys 1 to 9 are what the TextView displays; values run from 14 to 30 in steps of 2 and
        // are what listeners receive. A new array is built on every call.
        SparseArray<Float> mapFont = new SparseArray<>(9);
        mapFont.put(1, 14.0f);
        mapFont.put(2, 16.0f);
        mapFont.put(3, 18.0f);
        mapFont.put(4, 20.0f);
        mapFont.put(5, 22.0f);
        mapFont.put(6, 24.0f);
        mapFont.put(7, 26.0f);
        mapFont.put(8, 28.0f);
        mapFont.put(9, 30.0f);
        return mapFont;
    }

    /**
     * 改变小说字体大小
     *
     * @param sizeUp true:增大字体大小 false:减小字体大小
     */
    private void changeFontSize(boolean sizeUp) {
        final SparseArray<Float> fontMap = getFontSizeMap();//获取字体大小列表
        final int mapSize = fontMap.size();

        if (mapSize == 0) {//列表为空
            return;
        }
        try {
            Integer minFontKey = 1;//最小字体大小key
            // Using the entry count as the largest key relies on keys running contiguously from 1.
            Integer maxFontKey = mapSize;//最大字体大小key
            Integer fontKey;//新的字体大小key

            // The displayed text is the only record of the current size; non-numeric text throws
            // NumberFormatException, caught below, and a number outside 1 to 9 gives a null value
            // so nothing changes.
            Integer curFontKey = Integer.parseInt(mTvFontSizeValue.getText().toString());//当前字体大小key
            Float curFontValue = fontMap.get(curFontKey);//当前字体大小值

            Float defaultFontValue = 18.0f;//找不到对应key时默认使用中号字体大小
            Float fontValue;//新的字体大小值

            if (curFontValue != null) {
                // For example, text "9" with sizeUp, or text "1" while shrinking, returns without
                // touching the text or calling the listener.
                if ((minFontKey == maxFontKey) //最大最小字体都一样无法改变
                        || (sizeUp && curFontKey == maxFontKey)//正在增大字体大小，而当前字体大小已经为最大
                        || (!sizeUp && curFontKey == minFontKey)//正在减小字体大小，而当前字体大小已经为最小
                        ) {
                    return;
                }

                if (sizeUp) {//正在增大字体大小
                    // For example, text "4" becomes key 5 with value 22.0f; the 18.0f default
                    // applies only to a missing key, which the bound check above rules out.
                    fontKey = curFontKey + 1;//将字体大小key增大1
                    fontValue = fontMap.get(fontKey, defaultFontValue);
                } else {//正在减小字体大小
                    fontKey = curFontKey - 1;//将字体大小key减小1
                    fontValue = fontMap.get(fontKey, defaultFontValue);
                }

                // The text is updated before notifying, so the next click reads the new key even
                // if the listener throws.
                mTvFontSizeValue.setText(String.valueOf(fontKey));

                if (mOnFontSizeChangedListener != null) {
                    mOnFontSizeChangedListener.onChanged(fontValue);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, leaving the displayed size unchanged.
            GZUtils.outPrintln("改变小说字体值文本时异常!!!");
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Measured from the last accepted font click only; clicks on the root layout are not
        // throttled.
        long clickIntervalTime = System.currentTimeMillis() - startClickFontChangeTime;

        switch (v.getId()) {
            case R.id.rootLayout:
                dismiss();
                break;
            case R.id.btn_font_size_subtract:
                // Clicks within 700 ms are dropped and do not reset the timestamp, so rapid
                // tapping yields at most one size step per 700 ms.
                if (clickIntervalTime >= 700) {
                    startClickFontChangeTime = System.currentTimeMillis();
                    changeFontSize(false);//缩小字体
                }
                break;
            case R.id.btn_font_size_add:
                if (clickIntervalTime >= 700) {
                    startClickFontChangeTime = System.currentTimeMillis();
                    changeFontSize(true);//增大字体
                }
                break;
        }
    }

    public void setSystemLightState(boolean isUseSystemBrightness) {
        if (mCbSystemLight != null) {
            mCbSystemLight.setChecked(isUseSystemBrightness);
        }
    }

    /**
     * Builds the six themes, each from three colors named for background, font and edges, with its
     * solid panel color as both theme id and swatch color. The id is also the SparseArray key and
     * the radio button id.
     */
    private SparseArray<TextThemeBean> getColorPanelData() {
        SparseArray<TextThemeBean> themeArray = new SparseArray<>();
        TextThemeBean bean1 = new TextThemeBean(getColor(R.color.novel_color_background_1_default)
                , getColor(R.color.novel_color_select_panel_font_1_default)
                , getColor(R.color.novel_color_select_panel_edges_1_default));
        bean1.setThemeId(R.color.novel_color_select_panel_solid_1_default);
        bean1.setPanelColor(getColor(R.color.novel_color_select_panel_solid_1_default));
        TextThemeBean bean2 = new TextThemeBean(getColor(R.color.novel_color_background_2)
                , getColor(R.color.novel_color_select_panel_font_2)
                , getColor(R.color.novel_color_select_panel_edges_2));

        bean2.setThemeId(R.color.novel_color_select_panel_solid_2);
        bean2.setPanelColor(getColor(R.color.novel_color_select_panel_solid_2));

        TextThemeBean bean3 = new TextThemeBean(getColor(R.color.novel_color_background_3)
                , getColor(R.color.novel_color_select_panel_font_3)
                , getColor(R.color.novel_color_select_panel_edges_3));
        bean3.setThemeId(R.color.novel_color_select_panel_solid_3);
        // Only the third theme also carries a background drawable resource.
        bean3.setBackgroundDrawableResId(R.drawable.bg_novel_3);
        bean3.setPanelColor(getColor(R.color.novel_color_select_panel_solid_3));

        TextThemeBean bean4 = new TextThemeBean(getColor(R.color.novel_color_background_4)
                , getColor(R.color.novel_color_select_panel_font_4)
                , getColor(R.color.novel_color_select_panel_edges_4));
        bean4.setThemeId(R.color.novel_color_select_panel_solid_4);
        bean4.setPanelColor(getColor(R.color.novel_color_select_panel_solid_4));

        TextThemeBean bean5 = new TextThemeBean(getColor(R.color.novel_color_background_5)
                , getColor(R.color.novel_color_select_panel_font_5)
                , getColor(R.color.novel_color_select_panel_edges_5));
        bean5.setThemeId(R.color.novel_color_select_panel_solid_5);
        bean5.setPanelColor(getColor(R.color.novel_color_select_panel_solid_5));

        TextThemeBean bean6 = new TextThemeBean(getColor(R.color.novel_color_background_6)
                , getColor(R.color.novel_color_select_panel_font_6)
                , getColor(R.color.novel_color_select_panel_edges_6));
        bean6.setThemeId(R.color.novel_color_select_panel_solid_6);
        bean6.setPanelColor(getColor(R.color.novel_color_select_panel_solid_6));

        // SparseArray keeps keys sorted and append falls back to a normal insert for out-of-order
        // keys, so valueAt order, and thus button order, follows the resource id values rather
        // than bean1 to bean6.
        themeArray.append(bean1.getThemeId(), bean1);
        themeArray.append(bean2.getThemeId(), bean2);
        themeArray.append(bean3.getThemeId(), bean3);
        themeArray.append(bean4.getThemeId(), bean4);
        themeArray.append(bean5.getThemeId(), bean5);
        themeArray.append(bean6.getThemeId(), bean6);
        return themeArray;
    }

    /**
     * Builds a 30 dp round swatch: a corner radius of 360 px exceeds half the size on common
     * densities, so the rectangle renders as a circle, and the checked state adds a border stroke.
     */
    private Drawable getColorSelectBg(int strokeColor, int backgroundColor) {
        GradientDrawable checked = new GradientDrawable();
        checked.setShape(GradientDrawable.RECTANGLE);//矩形
        checked.setCornerRadius(360);//矩形圆角
        checked.setStroke((int) getContext().getResources().getDimension(R.dimen.novel_color_select_panel_border), strokeColor); //设置轮廓宽度及颜色
        int size = GZUtils.dp2px(getContext().getApplicationContext(), 30);
        checked.setSize(size, size);
        checked.setColor(backgroundColor);

        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);//矩形
        normal.setCornerRadius(360);//矩形圆角
        normal.setSize(size, size);
        normal.setColor(backgroundColor);

        StateListDrawable selector = new StateListDrawable();
        // The checked state must be added first; the empty state set matches every state, so
        // placed first it would hide the checked ring.
        selector.addState(new int[]{android.R.attr.state_checked}, checked);//选中
        selector.addState(new int[]{}, normal);//默认
        return selector;
    }

    private CenterRadioButton addColorRadioButton(RadioGroup radioGroup) {
        if (radioGroup == null) {
            return null;
        }
        CenterRadioButton radioButton = new CenterRadioButton(getContext());
        radioButton.setBackgroundResource(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);

        // Zero width with weight 1 gives each button an equal share of the group's horizontal
        // space.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
        radioButton.setLayoutParams(params);
        radioGroup.addView(radioButton);

        // Params are read back after addView so weight and gravity are set on the params the group
        // actually holds.
        RadioGroup.LayoutParams p = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
        p.weight = 1;
        p.gravity = Gravity.CENTER;
        radioButton.setLayoutParams(p);

        return radioButton;
    }

    /**
     * 初始化颜色盘
     */
    private void initColorSelectPanel() {
        if (mRgpColorSelect != null) {
            int strokeColor = getColor(R.color.novel_color_select_panel_border);
            SparseArray<TextThemeBean> list = getColorPanelData();
            // initComponent runs on every show, and clearing first prevents duplicate buttons.
            mRgpColorSelect.removeAllViews();
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                TextThemeBean bean = list.valueAt(i);
                CenterRadioButton radioButton = addColorRadioButton(mRgpColorSelect);
                // addColorRadioButton returns null only for a null group, which the check above
                // excludes.
                radioButton.setCenterButtonDrawable(getColorSelectBg(strokeColor, bean.getPanelColor()));
                // The theme id becomes the view id, so the RadioGroup reports it as checkedId and
                // getColorPanelData().get(checkedId) finds the bean.
                radioButton.setId(bean.getThemeId());
            }
        }
    }

    /**
     * 界面上点击监听器
     */
    public interface OnViewsClickListener {
        void onClickCollect(View collect);

        void onClickFont(View view);

        void onClickModeNightDay(View view);

        void onClickShare(View view);
    }

    /**
     * 字体大小改变监听器
     */
    public interface OnFontSizeChangedListener {
        /**
         * 字体大小已经改变
         *
         * @param fontSize 新的字体大小
         */
        void onChanged(float fontSize);
    }

    /**
     * Receives the bean found for the checked radio button, both when the user taps a swatch and
     * when setTheme changes the checked id after listeners are attached.
     */
    public interface OnThemeChangedListener {
        /**
         * 阅读主题已经改变
         *
         * @param fontColor 新的阅读主题
         */
        void onChanged(TextThemeBean fontColor);
    }
}
