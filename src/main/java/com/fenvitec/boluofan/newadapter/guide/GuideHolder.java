/*
 * A row holder with two image views and a text view; its constructor only passes the row view to
 * BaseViewHolder and leaves every field unset.
 */
package com.fenvitec.boluofan.newadapter.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;

public class GuideHolder extends BaseViewHolder {

    ImageView mImage;

    private ImageView mTitle;

    TextView mTextButton;

    public GuideHolder(View itemView) {
        super(itemView);
    }
}
