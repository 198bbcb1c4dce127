/*
 * Shows short toasts through the application context: at the default position, anchored
 * bottom-centre with a vertical offset, or through CustomToast with its own duration and offset.
 * Only the plain String overloads skip empty text; the offset variants show whatever they are
 * given.
 */
package com.fenvitec.boluofan.support.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.ui.toast.CustomToast;

/**
 * 提示工具类
 * 提供显示短时间提示框的方法
 */
public class ToastUtil
{
    /**
     * 显示短时间提示框
     * 
     * @param msg 要显示的字符串
     */
    public static void showToast(String msg)
    {
        if (!TextUtils.isEmpty(msg))
        {
            Toast.makeText(BLFApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(String message, String defaultContent)
    {
    	// Falls back to defaultContent when message is empty, and shows nothing when both are
    	// empty.
    	if (!TextUtils.isEmpty(message)) {
			showToast(message);
		}
    	else if (!TextUtils.isEmpty(defaultContent)) {
    		showToast(defaultContent);
		} else {
			return;
		}
    	
    }
    
    /**
     * 显示短时间提示框
     * 
     * @param msg 要显示的字符串
     */
    public static void showToast(String msg,int offsetY)
    {
        // Unlike showToast(String), an empty or null msg is not filtered out here.
        Toast toast = Toast.makeText(BLFApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        toast.show();

    }
    
    /**
     * 显示短时间提示框
     * 
     * @param res 要显示的字符串资源ID
     */
    public static void showToast(int res,int offsetY)
    {
        // The resource id is resolved to a string here, so an unknown id throws from getResources
        // before anything is shown.
        Toast toast = Toast.makeText(BLFApplication.getContext(), BLFApplication.getContext().getResources().getString(res), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        toast.show();
    }
    
    public static void showCustomToast(int res,int timeMillis,int bottomOffsetY){
    	CustomToast toast = new CustomToast(BLFApplication.getContext());
    	toast.setMessage(BLFApplication.getContext().getResources().getString(res));
    	// An offset of 64 or less leaves CustomToast's own offset unchanged; a call with (id, 50,
    	// 30) sets neither offset nor duration.
    	if(bottomOffsetY > 64){
    		toast.setOffsetY(bottomOffsetY);
    	}
    	// Durations of 100 ms or less are ignored in the same way.
    	if(timeMillis > 100){
    		toast.setShowDurationMillis(timeMillis);
    	}
    	toast.show();
    }
    
}
