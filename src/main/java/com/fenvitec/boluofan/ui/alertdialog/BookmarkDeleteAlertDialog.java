/*
 * Confirmation dialog with a title, a message and OK/Cancel buttons, built on BaseAlertDialog. The
 * layout is installed and its views looked up each time show() runs. Both buttons use the base
 * class's MyOnClickListener, so they close the dialog and report onOK or onCancel.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvitec.boluofan.R;

public class BookmarkDeleteAlertDialog extends BaseAlertDialog
{
    private TextView mTvMessage = null;
    private TextView mTvTitle = null;
    
    public BookmarkDeleteAlertDialog(Context context)
    {
        super( context );
    }
    
    /**
     * The base show() must run first so the window exists and this layout replaces the content
     * AlertDialog sets up.
     */
    @Override
    public void show()
    {
        super.show();
        
        if( mAlertDialog!=null )
        {
            Window window = mAlertDialog.getWindow();
            
            initComponent( window );
        }
    }
    
    private void initComponent(Window window)
    {
        if( window!=null )
        {
            window.setContentView( R.layout.alert_bookmark_delete );
            
            mTvTitle = (TextView) window.findViewById( R.id.tv_title );
            mTvMessage = (TextView) window.findViewById( R.id.tv_message );
            Button btnOk = (Button) window.findViewById( R.id.btn_ok );
            Button btnCancel = (Button) window.findViewById( R.id.btn_cancel );
            
            MyOnClickListener onClickListener = new MyOnClickListener();
            btnOk.setOnClickListener( onClickListener );
            btnCancel.setOnClickListener( onClickListener );
        }
    }
    
    /**
     * Has an effect only after show(), since mTvMessage is null until then. Empty or null text
     * leaves the layout's default message in place.
     */
    public void setMessage(CharSequence message)
    {
        if( !TextUtils.isEmpty( message ) && mTvMessage!=null )
        {
            mTvMessage.setText( message );
        }
    }
    
    /**
     * Same rule as setMessage: call it after show(); empty text keeps the default title.
     */
    public void setTitle(CharSequence message)
    {
        if( !TextUtils.isEmpty( message ) && mTvTitle!=null )
        {
            mTvTitle.setText( message );
        }
    }
    
}
