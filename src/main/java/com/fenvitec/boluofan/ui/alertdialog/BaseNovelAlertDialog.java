/*
 * Holds a transparent dialog, owned by an Activity, whose closing can be held back for an exit
 * animation. The inner MyAlertDialog intercepts dismiss(): while a delay is armed, it first tells
 * a pre-dismiss listener, then really closes after the delay and re-arms the delay for next time.
 * The wrapper creates it cancelable with ANIMATION_DURATION as the delay, and forwards show,
 * dismiss and setDismissDelayed to it.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.ColorRes;

import com.fenvitec.boluofan.R;

public class BaseNovelAlertDialog {
	
	class MyAlertDialog extends AlertDialog
	{
		private int delayed = 0;
		private boolean isDelayed = false;

		private OnPreDismissListener mOnPreDismissListener = null;

		public void setOnPreDismissListener(OnPreDismissListener onPreDismissListener) {
			this.mOnPreDismissListener = onPreDismissListener;
		}

		protected MyAlertDialog(Context context) {
			super( context );
		}

		protected MyAlertDialog(Context context, int theme) {
			super( context, theme );
		}

		protected MyAlertDialog(Context context, int theme, int tdelayed) {
			super( context, theme );
			this.delayed = tdelayed;
			if (this.delayed>0)
			{
				isDelayed = true;
			}
		}

		/**
		 * A value of 0 or below turns the delay off; a positive value arms it for the next
		 * dismiss().
		 */
		public void setDismissDelayed(int delayedT)
		{
			this.delayed = delayedT;
			if (this.delayed>0)
			{
				isDelayed = true;
			}
			else
			{
				isDelayed = false;
			}
		}

		/**
		 * Closes in two passes. Example with delayed 260: the first call sees isDelayed true,
		 * fires onPreDismiss and posts a task. 260 ms later that task clears isDelayed and calls
		 * this dismiss() again, which now calls super.dismiss() and sets isDelayed back to true,
		 * so the next showing is delayed as well. With a delay of 0 or less the dialog closes at
		 * once.
		 */
		@Override
		public void dismiss() {
			if (!isDelayed)
			{
				super.dismiss();
				if(delayed>0)
				{
					isDelayed = true;
				}
			}
			else
			{
				if (mOnPreDismissListener != null) {
					mOnPreDismissListener.onPreDismiss();
				}

				// The no-argument Handler binds to the calling thread's Looper, so dismiss() must
				// be called from a thread that has one, such as the UI thread.
				new Handler().postDelayed( new Runnable() {
					@Override
					public void run() {
						isDelayed = false;
                        dismiss();
					}
				}, delayed );
			}
		}

	}



    protected MyAlertDialog mAlertDialog = null;
    protected Activity mContext = null;
	/**
	 * Delay in milliseconds given to the dialog at construction.
	 */
	final int ANIMATION_DURATION = 260;


	public BaseNovelAlertDialog(Activity context)
    {
        mContext = context;
        mAlertDialog = new MyAlertDialog( mContext, R.style.TransparentDialog, ANIMATION_DURATION );
        mAlertDialog.setCancelable( true );
        mAlertDialog.setCanceledOnTouchOutside( true );
    }

    protected OnDismissListener mOnDismissListener = null;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    //dialog dismiss之前执行
    public interface OnPreDismissListener{
        void onPreDismiss();
    }

    //dialog dismiss之后执行
    public interface OnDismissListener{
        void onDismiss();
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


    /**
     * Calls straight into the dialog, which the constructor always creates.
     */
    public void setDismissDelayed(int delayed)
    {
        mAlertDialog.setDismissDelayed( delayed );
    }


    public Context getContext()
    {
        return mContext;
    }

    @SuppressWarnings("deprecation")
    public int getColor( @ColorRes int resId )
    {
        return (mContext==null) ? 0 : mContext.getResources().getColor( resId );
    }


}
