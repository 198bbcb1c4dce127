/*
 * Minimal non-cancelable AlertDialog holder for menu-style dialogs; subclasses set the content.
 * Its show() closes a dialog that is already visible before showing it again, so a second call to
 * show() re-shows the dialog instead of acting on one that is still open.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.AlertDialog;
import android.content.Context;

public class BaseMenuAlertDialog
{
    protected AlertDialog mAlertDialog = null;
    protected Context mContext = null;

    public BaseMenuAlertDialog(Context context)
    {
        mContext = context;
        mAlertDialog = new AlertDialog.Builder( mContext ).create();
        mAlertDialog.setCancelable( false );
        mAlertDialog.setCanceledOnTouchOutside( false );
    }

    public Context getContext()
    {
        return mContext;
    }

    public void show()
    {
        if( mAlertDialog!=null )
        {
            if( mAlertDialog.isShowing() )
            {
                mAlertDialog.dismiss();
            }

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


} //end BaseMenuAlertDialog
