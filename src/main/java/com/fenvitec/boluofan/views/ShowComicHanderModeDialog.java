/*
 * Shows a bottom sheet for choosing between two comic handling modes, with one of its two option
 * views marked selected. The dialog is built on the first showSheet call and cached in a static
 * field. Later calls reuse it and ignore their context and listener until onReadingExit clears the
 * cache; the next call then builds a fresh dialog.
 */
package com.fenvitec.boluofan.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenvitec.boluofan.R;

public class ShowComicHanderModeDialog {

    private ShowComicHanderModeDialog() {}

    private static TempClass tempClass = null;

    private static class TempClass{
        public TempClass(Dialog dialog, View preView, View nextView) {
            this.dialog = dialog;
            this.preView = preView;
            this.nextView = nextView;
        }
        public Dialog dialog;
        public View preView, nextView;
    }
    public static Dialog showSheet(Context context, boolean curState, final DialogInterface.OnDismissListener cancelListener) {

        if (null == tempClass) {
            tempClass = getDialog(context, cancelListener);
        }
        // A true curState selects the next view and clears the previous one, and false does the
        // opposite.
        tempClass.preView.setSelected(!curState);
        tempClass.nextView.setSelected(curState);
        tempClass.dialog.show();
        return tempClass.dialog;
    }

    private static TempClass getDialog(Context context, final DialogInterface.OnDismissListener cancelListener) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layoutMode = (LinearLayout) inflater.inflate(R.layout.dialog_comic_handlermode, null);
        layoutMode.setMinimumWidth(10000);
        layoutMode.setMinimumHeight(10000);
        View preView = layoutMode.findViewById(R.id.dialog_handler_pre);
        View nextView = layoutMode.findViewById(R.id.dialog_handler_next);
        LinearLayout root = (LinearLayout) layoutMode.findViewById(R.id.root);
        // Tapping anywhere on the root layout closes the sheet, while touches outside the window
        // are set not to cancel it.
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);
        // Cancel and dismiss both forward to the same caller listener through onDismiss, and a
        // null listener is skipped.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if(cancelListener != null) {
                    cancelListener.onDismiss(dialog);
                }
            }
        });

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(cancelListener != null) {
                    cancelListener.onDismiss(dialog);
                }
            }
        });

        dlg.setContentView(layoutMode);
        return new TempClass(dlg, preView, nextView);
    }

    /**
     * Drops the cached dialog without dismissing it, so the next showSheet inflates a new one
     * against the context it receives.
     */
    public static void onReadingExit() {
        tempClass = null;
    }
}
