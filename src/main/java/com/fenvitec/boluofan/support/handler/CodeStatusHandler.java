/*
 * Turns a failed response's server code into a toast. Codes 1011, 1003 and 7001 get fixed
 * handling, and any other code falls back to a message chosen by module type. Nothing happens at
 * all when errorModel is null, even if an exception is passed.
 */
package com.fenvitec.boluofan.support.handler;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.joycommon.exception.JoyBaseException;

public class CodeStatusHandler {
    public static void handleErrorCode(JoyBaseException errorException, BaseCodeModel errorModel, ConstantValue.ModleType modleType){
        if(errorModel != null){
            switch (errorModel.code){
                case 1011:
                    ToastUtil.showToast(BLFApplication.getContext().getString(R.string.black_add_comment));
                    break;
                case 1003:
                    ToastUtil.showToast(BLFApplication.getContext().getString(R.string.you_have_been_locked_in_a_dark_room_by_pineapple));
                    break;
                case 7001:
                    // Passes the server's own message together with the comment_too_often text to
                    // ToastUtil.showToast.
                    ToastUtil.showToast(errorModel.message,BLFApplication.getContext().getString(R.string.comment_too_often));
                    break;
                default:
                    showDefaultToast(errorException ,modleType);
                    break;
            }
        }
        
    }

    private static void showDefaultToast(JoyBaseException errorException, ConstantValue.ModleType modleType){
        // Without a module type, no message is shown to the user; only the exception's stack trace
        // is printed, if there is one.
        if(modleType == null){
            if(errorException != null)errorException.printStackTrace();
        }else{
            switch (modleType){
                case COMMENT:
                    ToastUtil.showToast(BLFApplication.getContext().getString(R.string.toast_failed_add_comment));
                    break;
                // Only COMMENT has a fallback message; every other module type shows nothing.
                default:
                    break;
            }
        }
    }
}
