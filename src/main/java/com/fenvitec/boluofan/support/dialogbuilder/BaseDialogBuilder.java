/*
 * Base for dialogs built from a custom view. create asks the subclass for its view through
 * onInitView, then calls the setListener hook, then builds the dialog and keeps it in mDialog.
 * Each constructor stores either a position-based item listener or a plain click listener, which
 * subclasses read from the protected fields.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public abstract class BaseDialogBuilder implements View.OnClickListener {
	protected Activity mContext;
	protected onItemClickListener mItemClickListener;
	protected onClickListener mClickListener;
	
	protected AlertDialog mDialog;
    public static interface onItemClickListener {
		public void onClick(int position);
	}
    
    public static interface onClickListener {
    	public void onClick();
	}
    
    public static interface UpdateDataListener {
    	public void updateData(String data);
    }
	
	public BaseDialogBuilder(Activity context, onItemClickListener listener) {
		this(context);
		mItemClickListener = listener;
	}
	
	public BaseDialogBuilder(Activity context, onClickListener listener) {
		this(context);
		mClickListener = listener;
	}
	
	public BaseDialogBuilder(Activity context) {
		// A null Activity leaves mContext unset.
		if(context != null) {
			mContext = context;
		}
	}
	
	/**
	 * after construct BaseDialogBuilder should call this method at first,then will return a AlertDialog
	 */
	public AlertDialog create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View view = onInitView();
		builder.setView(view);
		// Runs after onInitView so a subclass can wire the views it found there, but before the
		// dialog is built, so mDialog is still null on the first create.
		setListener();
		mDialog = builder.create();		
		return mDialog;
	}
	
	/**
	 * inflate the view and find view by id,then return the layout view
	 */
	protected abstract View onInitView();
	
	/**
	 * set click listener
	 */
	protected void setListener(){};
	
	/**
	 * Does nothing here; subclasses override it to react to clicks on views they wired to this
	 * builder.
	 */
	@Override
	public void onClick(View v) {
	}
	
	public void setPositiveButton(String positiveButtonText,
			View.OnClickListener listener){		
	}
	
	public void setNegativeButton(String positiveButtonText,
			View.OnClickListener listener){
			
	}
}
