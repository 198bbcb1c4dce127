/*
 * Binds the annotated view fields of a holder to a row view through ButterKnife, at most once: in
 * the constructor, or later in injectView if the constructor got null.
 */
package com.fenvitec.boluofan.newadapter.base;

import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder {


    /**
     * Records that injection already ran, so a second call cannot bind the fields again.
     */
    private boolean isInjectFlag;

    public BaseViewHolder(View view) {
        if(view != null){
            isInjectFlag = true;
            ButterKnife.inject(this, view);
        }
    }
    /**
     * 注入控件
     * @param view
     */
    public void injectView(View view){
        if(!isInjectFlag && view != null){
            isInjectFlag = true;
            ButterKnife.inject(this, view);
        }
    }
}
