/*
 * Callback for the two outcomes of a dialog: confirm and cancel.
 */
package com.fenvitec.boluofan.support.listener;

public interface OnDialogClickListener {
    void onConfirm();

    void onCancel();
}
