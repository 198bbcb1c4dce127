package com.fenvitec.boluofan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * RadioGroup that also reports a tap on the button that is already checked (onReChecked), which a
 * plain RadioGroup ignores. Changes of the checked button go to onCheckedChanged as usual.
 */
public class MyRadioGroup extends RadioGroup {

    private OnMyCheckedChangeListener mListener;
    /**
     * Set when a tap changed the checked button, so the click that follows is not a re-check.
     */
    private boolean mCheckChanged;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyCheckedChangeListener(OnMyCheckedChangeListener listener) {
        mListener = listener;
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCheckChanged = true;
                if (mListener != null) {
                    mListener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A button's click comes after its check change, so an unchanged check means a re-tap.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCheckChanged && mListener != null) {
                    mListener.onReChecked(MyRadioGroup.this, v.getId());
                }
                mCheckChanged = false;
            }
        });
    }

    /**
     * onCheckedChanged does nothing by default; onReChecked must be given.
     */
    public abstract static class OnMyCheckedChangeListener implements OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        }

        public abstract void onReChecked(RadioGroup group, int checkedId);
    }
}
