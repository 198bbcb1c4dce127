/*
 * Rating prompt with OK, cancel and a third flexible button, built on BaseAlertDialog. Each show()
 * installs the layout on a transparent rounded background, sets side margins and clips the top
 * image to the window width. It then attaches the base MyOnClickListener to all three buttons, so
 * the third one reaches onFlexible(view).
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.ImageViewClip;

public class EvaluateAlertDialog extends BaseAlertDialog
{

    public EvaluateAlertDialog(Context context)
    {
        super( context );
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
    }

    private void initComponent(Window window)
    {
        if( window!=null )
        {
            window.setContentView( R.layout.dialog_evaluate );

            // The alert_margin dimension is reused here as the corner radius for clipping the top
            // image.
            int radius = (int) mContext.getResources().getDimension( R.dimen.alert_margin );
            ImageView imgTop = (ImageView) window.findViewById( R.id.img_top );

            window.setBackgroundDrawableResource( R.drawable.shape_cir_transparent_bg );
            AlertUtils.setAlertMarginLR( mAlertDialog, mContext,
                    (int) mContext.getResources().getDimension( R.dimen.alert_margin ) );

            ImageViewClip imgClip = new ImageViewClip( mContext );
            imgClip.clipScaleTopImage( imgTop, window.getAttributes().width, radius );

            Button btnOk = (Button) window.findViewById( R.id.btn_ok );
            Button btnCancel = (Button) window.findViewById( R.id.btn_cancel );
            // btn_flexible has no case of its own in MyOnClickListener, so its click closes the
            // dialog and calls onFlexible with this button.
            Button btnFlexible = (Button) window.findViewById( R.id.btn_flexible );

            MyOnClickListener onClickListener = new MyOnClickListener();
            btnOk.setOnClickListener( onClickListener );
            btnCancel.setOnClickListener( onClickListener );
            btnFlexible.setOnClickListener( onClickListener );
        }
    }

}
