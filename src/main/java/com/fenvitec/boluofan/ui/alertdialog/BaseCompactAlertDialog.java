/*
 * Base for small dialogs owned by an Activity: it builds an AlertDialog with the CompactDialog
 * style and, unlike BaseAlertDialog, lets back presses and outside touches cancel it. Subclasses
 * fill the content and use the protected OnAlertClickListener. show, dismiss and isShowing pass
 * straight through and tolerate a null dialog.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.View;

import com.fenvitec.boluofan.R;

public class BaseCompactAlertDialog {
    protected AlertDialog mAlertDialog = null;
    protected Activity mContext = null;
    protected OnAlertClickListener mOnAlertClickListener = null;

    public BaseCompactAlertDialog(Activity context)
    {
        mContext = context;
        mAlertDialog = new AlertDialog.Builder( mContext, R.style.CompactDialog ).create();
        mAlertDialog.setCancelable( true );
        mAlertDialog.setCanceledOnTouchOutside( true );
    }

    public void show()
    {
        if( mAlertDialog!=null )
        {
            mAlertDialog.show();
        }
    }

    public void dismiss()
    {
        if( mAlertDialog!=null )
        {
            mAlertDialog.dismiss();
        }
    }

    public boolean isShowing()
    {
        return (mAlertDialog==null) ? false : mAlertDialog.isShowing();
    }

    public Context getContext()
    {
        return mContext;
    }

    /**
     * Resolves a color resource through the owning Activity and returns 0 when no context is held.
     * It uses the deprecated Resources call, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public int getColor( @ColorRes int resId )
    {
        return (mContext==null) ? 0 : mContext.getResources().getColor( resId );
    }
    
    public void setOnAlertClickListener(OnAlertClickListener listener)
    {
        mOnAlertClickListener = listener;
    }

    /**
     * A single callback that receives the clicked view, so one listener can serve every clickable
     * element.
     */
    public interface OnAlertClickListener {

        public void onClick(View view);

    }

}
