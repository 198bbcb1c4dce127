/*
 * TextView that converts every text it is given through FaceTool, using a face width and height
 * from the FaceTextViews attributes, where a zero or missing value is passed as null. The
 * constructor reads android:text, honouring the defStyle attribute, and sets it again once the
 * sizes are loaded.
 */
package com.fenvitec.boluofan.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.utils.FaceTool;

public class FaceTextView extends TextView {
    private Integer mFaceWidth = null;
    private Integer mFaceHeight = null;

    public FaceTextView(Context context) {
        this(context, null);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.text }, defStyle, 0);
        CharSequence initialText = t.getText(0);
        t.recycle();
        if (initialText != null) {
            setText(initialText);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FaceTextViews);
        Float faceWidth = a.getDimension(0, 0);
        Float faceHeight = a.getDimension(
                1, 0);
        a.recycle();
        // Unlike FaceEditText, a missing size is not replaced by the text size, so FaceTool
        // receives null for it. A value such as 20.6px is truncated to 20.
        mFaceWidth = faceWidth.floatValue() == 0 ? null : faceWidth.intValue();
        mFaceHeight = faceHeight.floatValue() == 0 ? null : faceHeight
                .intValue();
    }

    /**
     * Also runs from the TextView constructor, before initAttrs, while both sizes are still null;
     * the initial text is applied again once the sizes are known.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence s = FaceTool.getFaceString(text, getContext(),
                mFaceWidth, mFaceHeight);
        // The superclass stores the converted sequence, so getText reflects the FaceTool output
        // rather than the raw input.
        super.setText(s, type);
    }

}
