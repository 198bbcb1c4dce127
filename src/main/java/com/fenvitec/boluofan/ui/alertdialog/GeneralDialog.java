/*
 * General dialog with a title, a message and OK/Cancel buttons that, unlike its BaseAlertDialog
 * parent, can be closed by a back press or an outside touch. show() builds the views each time, so
 * every setter here uses views that exist only after show(); calling one earlier throws a
 * NullPointerException. Both buttons go through the base MyOnClickListener, which dismisses the
 * dialog and calls onOK or onCancel.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;

public class GeneralDialog extends BaseAlertDialog
{
	public GeneralDialog(Context context) {
		super(context);

        // Overrides the non-cancelable setup done by the base constructor.
        mAlertDialog.setCancelable( true );
        mAlertDialog.setCanceledOnTouchOutside( true );
	}

	@Override
	public void show()
	{
	    super.show();

	    if( mAlertDialog!=null )
	    {
	        Window window = mAlertDialog.getWindow();

	        initComponent( window );
	    }
	};

	private TextView mTvMessage = null;
	private TextView mTvTitle = null;
	private ViewGroup mLayoutTitle = null;
	private Button mBtnOk = null;
	private Button mBtnCancel = null;

	private int mMessageResId = 0;

	private void initComponent(Window window)
	{
	    if( window!=null )
	    {
	    	// A 32 dp side margin, converted to pixels for this screen and applied before the
	    	// layout is installed.
	    	int margin = GZUtils.dp2px(mContext, 32f);
	        AlertUtils.setAlertMarginLR( mAlertDialog, mContext, margin );
	        window.setContentView( R.layout.alert_general_ok_cancel );

	        mLayoutTitle = (ViewGroup) window.findViewById( R.id.layout_title );
	        mTvTitle = (TextView) window.findViewById( R.id.tv_title );
	        mTvMessage = (TextView) window.findViewById( R.id.tv_message );
	        mBtnOk = (Button) window.findViewById( R.id.btn_ok );
	        mBtnCancel = (Button) window.findViewById( R.id.btn_cancel );

	        MyOnClickListener onClickListener = new MyOnClickListener();
	        mBtnOk.setOnClickListener( onClickListener );
	        mBtnCancel.setOnClickListener( onClickListener );
	    }
	}

    /**
     * Empty or null text keeps the label from the layout.
     */
    public void setButtonOkText(CharSequence text)
    {
        if( !TextUtils.isEmpty( text ) )
        {
            mBtnOk.setText( text );
        }
    }
    public void setButtonCancelText(CharSequence text)
    {
        if( !TextUtils.isEmpty( text ) )
        {
            mBtnCancel.setText( text );
        }
    }

    /**
     * Null hides the whole title row; any other value, even an empty one, shows the row with that
     * text.
     */
    public void setTitle(CharSequence title)
    {
    	if( title==null )
    	{
    		mLayoutTitle.setVisibility( View.GONE );

    	}else{

    		mLayoutTitle.setVisibility( View.VISIBLE );

    		mTvTitle.setText( title );
    	}
    }

    /**
     * Clears mMessageResId so getMessageResId() no longer reports an earlier resource; null shows
     * an empty message.
     */
    public void setMessage(CharSequence message)
    {
        mMessageResId = 0;

        if( message==null )
        {
            mTvMessage.setText( "" );

        }else{

            mTvMessage.setText( message );

        }
    }

    /**
     * Remembers the id so callers can later check, through getMessageResId(), which resource
     * message is showing.
     */
    public void setMessage(@StringRes int resId)
    {
        mTvMessage.setText( resId );
        mMessageResId = resId;
    }

    public CharSequence getMessage()
    {
        return mTvMessage.getText();
    }

    public int getMessageResId()
    {
        return mMessageResId;
    }

    /**
     * Same shape as OnSimpleAlertDialogClickListener but without the stored values: only onOK()
     * must be written.
     */
    public static abstract class SimpleOnClickListener implements BaseAlertDialog.OnAlertDialogClickListener
    {

        public abstract void onOK();

        public void onCancel(){}

        public void onFlexible(View v){}

    }

}
