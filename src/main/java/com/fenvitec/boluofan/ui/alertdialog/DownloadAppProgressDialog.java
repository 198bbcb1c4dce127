/*
 * Non-cancelable progress dialog for an app download, showing a version label, a size label and a
 * bold percentage under a progress bar. Values may be set before show(): until the bar exists or
 * the dialog has started, the maximum is held in mMax and the progress in mProgressVal, and show()
 * replays them after building the views. Once started, setMax and setProgress write to the bar and
 * post a message to mViewUpdateHandler, which recomputes the percentage text on the thread that
 * called show(). MyAlertDialog keeps mHasStarted in step with the dialog's onStart and onStop.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.ImageViewClip;

import java.text.NumberFormat;

public class DownloadAppProgressDialog {
    private String TAG = "CommonProgressDialog";

    private Context 				mContext = null;

    private AlertDialog mAlertDialog = null;

    private TextView				mProgressPercent;

    private ProgressBar 			mProgress;
    private TextView 				mVersionCode;
    private TextView                mVersionSize;

    private String                  mCode;
    private String                  mSize;
    private int 					mProgressVal;
    /**
     * Percent formatter with no fraction digits, built once in the constructor; the handler uses
     * it to format progress divided by max.
     */
    private NumberFormat 			mProgressPercentFormat;
    private int 					mMax;
    /**
     * True between the dialog's onStart and onStop; setProgress writes to the bar only while it
     * holds.
     */
    private boolean					mHasStarted;

    private Handler 				mViewUpdateHandler;

    public DownloadAppProgressDialog(Activity context) {
        mContext = context;
        mAlertDialog = new MyAlertDialog(mContext);
        mAlertDialog.setCancelable( false );
        mAlertDialog.setCanceledOnTouchOutside( false );

        initFormats();
    }

    private void initFormats() {
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits( 0 );
    }

    /**
     * Reached only after show() has created mViewUpdateHandler, because setMax and setProgress
     * call it only once the bar exists or the dialog has started. The redraw is queued rather than
     * done inline, so a burst of updates just queues messages that are handled in turn.
     */
    private void onProgressChanged()
    {
        mViewUpdateHandler.sendEmptyMessage( 0 );
    }

    /**
     * Before show() this returns the buffered mMax; afterwards it returns the bar's own maximum.
     */
    public int getMax()
    {
        return (mProgress!=null) ? mProgress.getMax() : mMax;
    }

    public void setMax(int max)
    {
        if( mProgress!=null )
        {
            mProgress.setMax( max );
            onProgressChanged();
        }else{
            mMax = max;
        }
    }

    public void setIndeterminate(boolean indeterminate)
    {
        if( mProgress!=null )
        {
            mProgress.setIndeterminate( indeterminate );
        }
    }

    /**
     * Progress set while the dialog is not started is kept in mProgressVal, and show() replays it
     * if it is above 0.
     */
    public void setProgress(int value)
    {
        if(mHasStarted)
        {
            mProgress.setProgress( value );
            onProgressChanged();
        }else{
            mProgressVal = value;
        }
    }

    public String getVersionCode()
    {
        return mCode;
    }

    /**
     * Null becomes an empty string, so show() has text to set once a value has been given.
     */
    public void setVersionSize(String versionSize)
    {
        if( versionSize!=null )
        {
            mSize = versionSize;
        }else{
            mSize = "";
        }
    }

    public void setVersionCode(String versionCode)
    {
        if( versionCode!=null )
        {
            mCode = versionCode;
        }else{
            mCode = "";
        }
    }

    /**
     * Order matters here. The content is set after the dialog is shown, the views are looked up
     * before the handler is created, and the handler exists before the buffered max and progress
     * are replayed through onProgressChanged().
     */
    public void show()
    {
        if( mAlertDialog!=null )
        {
            mAlertDialog.show();

            Window window = mAlertDialog.getWindow();
            window.setContentView( R.layout.dialog_on_downloading );
            window.setBackgroundDrawableResource( R.drawable.shape_cir_transparent_bg );
            AlertUtils.setAlertMarginLR( mAlertDialog, mContext,
                    (int)mContext.getResources().getDimension( R.dimen.alert_margin ) );

            mProgress = (ProgressBar) window.findViewById( R.id.dialog_downloading_progressbar );
            mVersionCode = (TextView) window.findViewById( R.id.dialog_update_version_appcode );
            mVersionSize = (TextView) window.findViewById( R.id.dialog_update_version_size );
            ImageView imgTop = (ImageView) window.findViewById(R.id.img_top);
            ImageViewClip imgClip = new ImageViewClip( mContext );
            // Clips the top image to the window width and the alert corner radius so it matches
            // the rounded background.
            imgClip.clipScaleTopImage(imgTop, window.getAttributes().width, mContext.getResources().getDimension(R.dimen.alert_corners));
            mProgressPercent = (TextView)window.findViewById( R.id.dialog_downloading_progress );


            // Null only if the setter was never called; then the layout's default text stays.
            if( mCode!=null )
            {
                mVersionCode.setText( mCode );
            }

            if( mSize!=null )
            {
                mVersionSize.setText( mSize );
            }

            mViewUpdateHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage( msg );
                    // Example: progress 50 of max 200 gives 0.25, which the formatter prints as
                    // 25% (the locale decides the exact form). The result is set as bold text over
                    // its full length.
                    int progress = mProgress.getProgress();
                    int max = mProgress.getMax();

                    if( mProgressPercentFormat!=null )
                    {
                        double percent = (double)progress/(double)max;
                        String s = mProgressPercentFormat.format( percent );
                        SpannableString tmp = new SpannableString( s );
                        tmp.setSpan( new StyleSpan( Typeface.BOLD ), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                        mProgressPercent.setText( tmp );

                    }else{
                        mProgressPercent.setText( "" );
                    }
                }
            };

            // Draws the initial percentage from the bar's current values before any replay.
            onProgressChanged();

            // Values of 0 or below are not replayed, so the layout's default maximum and a zero
            // progress remain.
            if( mMax>0 )
            {
                setMax( mMax );
            }

            if( mProgressVal > 0)
            {
                setProgress( mProgressVal );
            }
        }
    }

    public void setCancelable(boolean flag)
    {
        mAlertDialog.setCancelable( flag );
    }

    public void setCanceledOnTouchOutside(boolean cancel)
    {
        mAlertDialog.setCanceledOnTouchOutside( cancel );
    }

    public void dismiss()
    {
        if( mAlertDialog!=null )
        {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Exists only to track start and stop for mHasStarted.
     */
    private class MyAlertDialog extends AlertDialog {

        public MyAlertDialog(Context context) {
            super(context);
        }

        @Override
        protected void onStart() {
            super.onStart();
            mHasStarted = true;
        }

        @Override
        protected void onStop() {
            super.onStop();
            mHasStarted = false;
        }

    }

}
