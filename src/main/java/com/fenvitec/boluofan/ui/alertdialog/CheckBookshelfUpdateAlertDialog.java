/*
 * Notice anchored at the bottom of the screen that greets a user by name and shows a number given
 * to the constructor, with a close icon and a button leading to the bookshelf. Unlike the other
 * dialogs it subclasses AlertDialog itself, so show() installs the layout, binds the texts and
 * listeners, and then resizes its own window. A click on either control dismisses the dialog
 * first, then calls onCancel, onOK or onFlexible on the registered OnBookshelfClickListener.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;

public class CheckBookshelfUpdateAlertDialog extends AlertDialog
{

    /**
     * Null until set; without it a click only closes the dialog.
     */
    protected OnBookshelfClickListener mOnBookshelfClickListener = null;
    private int number;
    private String userName;
    Context mContext;

    public CheckBookshelfUpdateAlertDialog(Context context,String userName,int number)
    {
        super( context, R.style.BookshelfUpdate );
        mContext=context;
        this.number=number;
        this.userName=userName;
    }


    /**
     * The close icon maps to onCancel and the bookshelf button to onOK; any other id goes to
     * onFlexible with the view.
     */
    protected class BookshelfOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch( v.getId() )
            {
                case R.id.iv_cancel:
                    dismiss();
                    if( mOnBookshelfClickListener!=null )
                    {
                        mOnBookshelfClickListener.onCancel();
                    }
                    break;

                case R.id.btn_to_bookshelf:
                    dismiss();
                    if( mOnBookshelfClickListener!=null )
                    {
                        mOnBookshelfClickListener.onOK();
                    }
                    break;

                default:
                    dismiss();
                    if( mOnBookshelfClickListener!=null )
                    {
                        mOnBookshelfClickListener.onFlexible( v );
                    }
                    break;
            }
        }

    }


    public interface OnBookshelfClickListener
    {
        public void onOK();

        public void onCancel();

        //预留按钮可自定制
        //当有flexible button时触发此事件
        public void onFlexible(View v);

    }


    public void setOnBookshelfClickListener(OnBookshelfClickListener mOnBookshelfClickListener)
    {
        this.mOnBookshelfClickListener = mOnBookshelfClickListener;
    }

    /**
     * super.show() creates the dialog first, so setContentView here replaces the content
     * AlertDialog sets up. The views are looked up again on every showing.
     */
    @Override
    public void show()
    {
        super.show();
        getWindow().setContentView( R.layout.alert_check_bookshelf_update );

        ImageView iv_cancel = (ImageView) findViewById( R.id.iv_cancel );
        TextView tv_user_name = (TextView) findViewById( R.id.tv_user_name );
        TextView txt_book_number = (TextView) findViewById( R.id.txt_book_number );
        Button btn_to_bookshelf= (Button) findViewById( R.id.btn_to_bookshelf );

        tv_user_name.setText( "Hi " + userName );
        // The count is turned into a String because setText(int) would read the number as a string
        // resource id.
        txt_book_number.setText( String.valueOf( number ) );


        BookshelfOnClickListener onClickListener=new BookshelfOnClickListener();
        iv_cancel.setOnClickListener( onClickListener );
        btn_to_bookshelf.setOnClickListener( onClickListener );


        // Puts the window at the bottom of the screen, full width and as tall as its content. This
        // is applied on every show, after the content is set.
        WindowManager.LayoutParams layoutParams= getWindow().getAttributes();
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes( layoutParams );

    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }


}
