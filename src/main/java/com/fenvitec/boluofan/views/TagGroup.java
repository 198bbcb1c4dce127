package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tag cloud of plain text tags (search hot words). It shows at most three rows until
 * showAllTags() is called; a tap on a tag reports its text.
 */
public class TagGroup extends DoujinLabelGroup<String> {

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsLimitRow = true;
    }

    public void setOnTagClickListener(final OnTagClickListener listener) {
        setOnTagClickListener(new DoujinLabelGroup.OnTagClickListener() {
            @Override
            public void onTagClick(DoujinLabelGroup.TagView tagView, String text) {
                if (listener != null) {
                    listener.onTagClick(text);
                }
            }
        });
    }

    public void showAllTags() {
        mIsLimitRow = false;
        requestLayout();
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
