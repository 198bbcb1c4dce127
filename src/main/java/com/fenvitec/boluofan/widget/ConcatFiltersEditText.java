/*
 * EditText whose setFilters, while concatenation is on, keeps the existing filters whenever they
 * include a LengthFilter and adds the new ones to them. With the flag off, with null input, or
 * with no LengthFilter already present, the new array replaces the old as in a plain EditText.
 */
package com.fenvitec.boluofan.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenvitec.boluofan.support.utils.GZUtils;

/**
 * 调用setFilters时：若原有过滤器中含有LengthFilter，则将原有过滤器与新过滤器合并，原有过滤器不被覆盖。
 */
public class ConcatFiltersEditText extends EditText {
    /**
     * Field initializers run after super(), so any setFilters call made from an EditText
     * constructor sees this as false.
     */
    private boolean mIsConcat = true;

    public ConcatFiltersEditText(Context context) {
        super(context);
    }

    public ConcatFiltersEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConcatFiltersEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConcatFilters(boolean concat) {
        mIsConcat = concat;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        if (filters != null && mIsConcat) {
            InputFilter[] oldFilters = getFilters();
            if (oldFilters != null) {
                boolean hasLengthFilter = false;
                for (InputFilter inputFilter : oldFilters) {
                    if (inputFilter instanceof InputFilter.LengthFilter) {
                        hasLengthFilter = true;
                        break;
                    }
                }
                if (hasLengthFilter) {
                    // For old {LengthFilter(10)} and new {F}, both arrays go to
                    // GZUtils.concatArray, old first, so the length limit survives.
                    filters = GZUtils.concatArray(new InputFilter[][]{oldFilters, filters});
                }
            }

            super.setFilters(filters);
        } else {
            super.setFilters(filters);
        }
    }

    /**
     * The flag stays set for later plain setFilters calls.
     */
    public void setFilters(InputFilter[] filters, boolean concat) {
        mIsConcat = concat;
        setFilters(filters);
    }
}
