/*
 * Wraps a platform AlertDialog that subclasses fill with their own layout after showing, and
 * routes its button clicks to one listener. The constructor builds the dialog non-cancelable, so
 * back presses and outside touches leave it open and only a button closes it. Subclasses attach
 * MyOnClickListener to their buttons. Each click dismisses the dialog first and then reports OK,
 * cancel or any other view to the registered OnAlertDialogClickListener. show(), dismiss() and
 * isShowing() all tolerate a null dialog.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.fenvitec.boluofan.R;

public class BaseAlertDialog
{
    protected AlertDialog mAlertDialog = null;
    protected Context mContext = null;
    
    /**
     * Null until set; each click checks it, so a click without a listener just closes the dialog.
     */
    protected OnAlertDialogClickListener mOnAlertDialogClickListener = null;
    
    
    /**AlertDialog按钮OnClickListener*/
    protected class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v)
        {
            switch( v.getId() )
            {
            case R.id.btn_ok:
                dismiss();
                if(mOnAlertDialogClickListener!=null)
                {
                    mOnAlertDialogClickListener.onOK();
                }
                break;
                
            case R.id.btn_cancel:
                dismiss();
                if( mOnAlertDialogClickListener!=null )
                {
                    mOnAlertDialogClickListener.onCancel();
                }
                break;
                
            // Any id other than btn_ok and btn_cancel lands here, so extra buttons need no new
            // case. The clicked view is passed on so the listener can tell them apart.
            default:
                dismiss();
                if( mOnAlertDialogClickListener!=null )
                {
                    mOnAlertDialogClickListener.onFlexible(v);
                }   
                break;
            }
        }
        
    }

    public interface OnAlertDialogClickListener {
        public void onOK();

        public void onCancel();
        
        //预留按钮可自定制
        //当有flexible button时触发此事件
        public void onFlexible(View v);
        
    }
    
    /*
     * Simple OnAlertDialogClickListener
     */
    public static abstract class OnSimpleAlertDialogClickListener implements OnAlertDialogClickListener
    {
        public abstract void onOK();
        
        public void onCancel(){}
        
        public void onFlexible(View v){}
        
        private int mIValue;
        private String mSValue;
        
        public int getIValue()
        {
            return mIValue;
        }
        
        public void setIValue(int iValue)
        {
            mIValue = iValue;
        }
        
        public String getSValue()
        {
            return mSValue;
        }
        
        public void setSValue(String sValue)
        {
            mSValue = sValue;
        }
    }
    
    public BaseAlertDialog(Context context){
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
    
    public void setOnAlertDialogClickListener(OnAlertDialogClickListener listener)
    {
        mOnAlertDialogClickListener = listener;
    }
    
}//end BaseAlertDialog
