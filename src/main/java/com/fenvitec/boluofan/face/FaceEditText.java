/*
 * Composite input that puts an EditText to the left of a toggle CheckBox and passes the text it
 * sets or inserts through FaceTool with a configured face size. initAttrs builds and places both
 * children from the FaceTextViews attributes, then initListener wires them. Lifting a finger on
 * the text unchecks the toggle. Unchecking shows the soft keyboard, while checking hides it only
 * when a face-button listener is set. With a listener set, the view from setLockContentView is
 * pinned at its current height around each listener call and gets weight 1 back 150 ms later.
 * deleteFaceOrText removes a whole ImageSpan when the cursor sits right after it.
 */
package com.fenvitec.boluofan.face;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.utils.FaceTool;

public class FaceEditText extends RelativeLayout {
    private final int mDefaultValueColorFaceText = 0xff666666;
    /**
     * Face size in pixels for FaceTool. initAttrs gives both sizes the text size if either
     * attribute was missing, so neither is null after construction.
     */
    private Integer mFaceWidth = null;
    private Integer mFaceHeight = null;
    private int mFaceTextColor = mDefaultValueColorFaceText;
    private float mFaceTextSize = 17;
    private CheckBox mCbox = null;
    private EditText mEt = null;
    private OnFaceButtonCheckedChangedListener mOnFaceButtonCheckedChangedListener = null;
    private InputMethodManager mInputMethodManager = null;
    private View mContentView = null;

    public FaceEditText(Context context) {
        this(context, null);
    }

    public FaceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs creates mCbox and mEt, and initListener attaches listeners to them, so swapping
     * these two calls would throw a NullPointerException.
     */
    public FaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        initListener();
        setFocusableInTouchMode(true);
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index into the FaceTextViews styleable: 0 width, 1 height, 2 text
        // size, 3 colour, 4 maximum length, 5 hint. These positions must stay in step with that
        // declaration.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FaceTextViews);
        Float faceWidth = a.getDimension(0, 0);
        Float faceHeight = a.getDimension(1, 0);
        // The fallback 17 is raw pixels, not sp, because getDimensionPixelSize returns the default
        // unchanged.
        mFaceTextSize = a.getDimensionPixelSize(2, 17);
        mFaceTextColor = a.getColor(3, mDefaultValueColorFaceText);
        String text_hint = a.getString(5);
        int faceLengthMax = a.getInt(4, Integer.MAX_VALUE);
        a.recycle();

        // A zero dimension, whether absent or explicit, becomes null; other values are truncated,
        // so 24.7px becomes 24.
        mFaceWidth = faceWidth.floatValue() == 0 ? null : faceWidth.intValue();
        mFaceHeight = faceHeight.floatValue() == 0 ? null : faceHeight.intValue();

        mCbox = new CheckBox(getContext());
        mCbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCbox.setBackgroundResource(R.drawable.selector_bg_face_switch);
        mCbox.setId(mCbox.hashCode());
        // This is a 30dp square; at density 2.0 it is 60px.
        int cbox_default_size = dp2px(30);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(cbox_default_size, cbox_default_size);
        mCbox.setLayoutParams(lp);

        mEt = new EditText(getContext());
        mEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFaceTextSize);
        mEt.setTextColor(mFaceTextColor);
        mEt.setHint(text_hint);
        mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(faceLengthMax)});
        // Caps the field at five times its pixel text size, so 17px text gives an 85px maximum
        // height.
        int et_height_max = (int) (mEt.getTextSize() * 5);
        mEt.setMaxHeight(et_height_max);
        mEt.setBackgroundResource(0);
        mEt.setId(mEt.hashCode());
        mEt.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams et_lp = new ViewGroup.LayoutParams(-1, -2);
        mEt.setLayoutParams(et_lp);
        mEt.setGravity(Gravity.CENTER_VERTICAL);
        // With 17px text and only a width attribute, faces still become 17 by 17, because both
        // sizes are replaced here.
        if (mFaceHeight == null || mFaceWidth == null) {
            Float faceSize = mEt.getTextSize();
            mFaceHeight = mFaceWidth = faceSize.intValue();
        }
        // addView turns the plain ViewGroup.LayoutParams into RelativeLayout.LayoutParams through
        // generateLayoutParams, which lets the casts below succeed, so the casts must come after
        // these calls.
        addView(mCbox);
        addView(mEt);

        LayoutParams rl_cbox_p = (LayoutParams) mCbox.getLayoutParams();
        LayoutParams rl_et_p = (LayoutParams) mEt.getLayoutParams();

        rl_cbox_p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        rl_cbox_p.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
        rl_et_p.addRule(RelativeLayout.CENTER_VERTICAL,TRUE);
        rl_et_p.addRule(RelativeLayout.LEFT_OF, mCbox.getId());

        mCbox.setLayoutParams(rl_cbox_p);
        mEt.setLayoutParams(rl_et_p);
    }

    public void setLockContentView(View contentView) {
        mContentView = contentView;
    }

    /**
     * Runs the same onCheckedChanged path as a tap, but CompoundButton notifies only when the
     * state actually changes.
     */
    public void setChecked(boolean checked) {
        mCbox.setChecked(checked);
    }

    /**
     * Looks up this layout's focused child rather than the window's focus. If no child holds
     * focus, the keyboard is left as it is.
     */
    public void hideSoftInput() {
        if (mInputMethodManager.isActive()) {
            View view = this.getFocusedChild();
            if (view != null) {
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showSoftInput() {
        if (mInputMethodManager.isActive()) {
            View view = this.getFocusedChild();
            if (view != null) {
                mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private long getDelayedTimeForManufacturer(String manufacturer, boolean checked) {
        long time = checked ? 21 : 120;
        if (!TextUtils.isEmpty(manufacturer)) {
            String manufacturer_l = manufacturer.toLowerCase();
            if (manufacturer_l.contains("samsung")) {
                time = checked ? 87 : 120;
            } else if (manufacturer_l.contains("meizu")) {
                time = checked ? 28 : 120;
            }
        }
        return time;
    }

    /**
     * For a LinearLayout child, turns the current height into an exact size and zeroes the weight,
     * so a view 800px tall stays 800px while its weight is 0. Exceptions are printed and
     * swallowed.
     */
    public void lockContentHeight(View view) {
        if (view != null) {
            try {
                if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.height = view.getHeight();
                    params.weight = 0;
                    view.setLayoutParams(params);
                } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Sets the weight back to 1 on a Runnable posted 150 ms later. The exact height from
     * lockContentHeight is not reset, and a null view posts nothing.
     */
    public void unLockContentHeight(View view) {
        if (view != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                            params.weight = 1;
                            view.setLayoutParams(params);
                        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }, 150);
        }
    }

    private void initListener() {
        mCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEt.setFocusableInTouchMode(true);  //focusableInTouchMode属性表示当view被点击时是否获取焦点
                // Focusing the field first makes it the focused child that hideSoftInput and
                // showSoftInput look up.
                mEt.requestFocus();
                if (mOnFaceButtonCheckedChangedListener != null) {
                    lockContentHeight(mContentView);
                    if (isChecked) {
                        hideSoftInput();
                    }
                    mOnFaceButtonCheckedChangedListener.onCheckedChanged(isChecked);
                    unLockContentHeight(mContentView);
                }
                // Unchecking shows the keyboard whether or not a listener is set; checking hides
                // it only inside the block above.
                if (!isChecked) {
                    showSoftInput();
                }
            }
        });

        mEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        if (mCbox.isChecked()) {
                            mCbox.setChecked(false);
                        }
                        break;
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });
    }

    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            context = (Activity) context;
        } else {
            context = null;
        }
        return (Activity) context;
    }

    public void setOnFaceButtonCheckedChangedListener(OnFaceButtonCheckedChangedListener listener) {
        mOnFaceButtonCheckedChangedListener = listener;
    }

    public void setText(CharSequence text) {
        CharSequence s = FaceTool.getFaceString(text, getContext(), mFaceWidth, mFaceHeight);
        mEt.setText(s);
        mEt.setSelection(s.length());
    }

    public EditText getEditText() {
        return mEt;
    }

    public CharSequence getText() {
        return mEt.getText();
    }

    /**
     * A start from 0 up to length minus 1 inserts at that position. Any other value, such as -1 or
     * a start equal to the length, appends instead. A null replacement is ignored.
     */
    public void insert(int start, CharSequence replace) {
        if (replace != null) {
            CharSequence cs = FaceTool.getFaceStringOne(replace, getContext(), mFaceWidth, mFaceHeight);
            Editable e = mEt.getText();
            int allLength = e.length();
            if (start < allLength && start >= 0) {
                mEt.getEditableText().insert(start, cs);
            } else {
                mEt.append(cs);
            }
        }
    }

    /**
     * getSelectionStart returns -1 when the field has no selection, which insert turns into an
     * append.
     */
    public void addFace(CharSequence replace) {
        int curSelection = mEt.getSelectionStart();
        insert(curSelection, replace);
    }

    /**
     * Acts like a backspace at the cursor and does nothing at position 0. For the text ab followed
     * by an image span covering 2 to 6, with the cursor at 6, the whole range 2 to 6 is removed.
     * With the cursor at 1, only the character from 0 to 1 is removed.
     */
    public void deleteFaceOrText() {
        int curSelection = mEt.getSelectionStart();
        if (curSelection > 0) {
            Spanned editable = mEt.getEditableText();
            // Collects the spans overlapping 0 to the cursor. The loop below prefers one that ends
            // exactly at the cursor instead of trusting array order.
            ImageSpan[] imageSpans = editable.getSpans(0, curSelection, ImageSpan.class);
            int length = imageSpans.length;
            Editable sb = mEt.getText();
            if (length > 0) {
                ImageSpan lastSpan = imageSpans[length - 1];
                for (ImageSpan span : imageSpans) {
                    if (editable.getSpanEnd(span) == curSelection) {
                        lastSpan = span;
                    }
                }
                int end = editable.getSpanEnd(lastSpan);
                // 光标紧跟在表情后面时整个删除该表情
                if (curSelection == end) {
                    int start = editable.getSpanStart(lastSpan);
                    sb.delete(start, end);
                } else {
                    sb.delete(curSelection - 1, curSelection);
                }
            } else {
                sb.delete(curSelection - 1, curSelection);
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 30dp at density 2.75 is 82.5, plus 0.5 gives 83.
     */
    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnFaceButtonCheckedChangedListener {
        public void onCheckedChanged(boolean isChecked);
    }
}
