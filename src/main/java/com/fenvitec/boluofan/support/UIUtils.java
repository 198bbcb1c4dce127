/*
 * Starts screens from a Context or Activity, choosing the target by login state or by whether a
 * user id belongs to the current user, and passes the user id as the USER_ID extra. A request code
 * equal to START_ACTIVITY starts plainly; any other code uses startActivityForResult.
 */
package com.fenvitec.boluofan.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvitec.boluofan.ui.activity.his.OthersHomeActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.my.MyHomeActivity;

public class UIUtils {

    public static final int START_ACTIVITY = -1;

    public static final int START_ACTIVITY_RESULT = 101;

    /**
     * Opens MyHomeActivity when userId equals the logged-in user's id, otherwise
     * OthersHomeActivity. Because equals is called on the current id, that id must not be null,
     * while a null userId simply goes to the others screen.
     */
    public static void goHomeActivity(Context context, String userId){
        if(ConstantValue.UserInfos.getUserId().equals(userId)){
            Intent intent = new Intent(context, MyHomeActivity.class);
            intent.putExtra("USER_ID",userId);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context,OthersHomeActivity.class);
            intent.putExtra("USER_ID",userId);
            context.startActivity(intent);
        }
    }

    public static void startUserIntent(Activity context,Class<?> cls,int requestCode, String ...value){
        if(!ConstantValue.UserInfos.isLogined()){
            // When not logged in, LoginActivity gets the same requestCode and the extras are
            // dropped, so a result for that code comes from the login screen.
            startIntent(context, LoginActivity.class, requestCode);
        }else{
            startIntent(context,cls, requestCode, value);
        }
    }
    public static void startIntent(Activity context,Class<?> cls,int requestCode,String ...value){
        if(context==null || cls==null){
            return;
        }
        Intent intent = new Intent(context,cls);
        // Only the first vararg is used, and only when it is non-empty. For example,
        // startIntent(a, X.class, START_ACTIVITY, "42", "7") puts USER_ID=42 and ignores "7".
        if(value.length > 0 && !TextUtils.isEmpty(value[0])){
            intent.putExtra("USER_ID",value[0]);
        }
        if(requestCode == START_ACTIVITY){
            context.startActivity(intent);
        }else {
            context.startActivityForResult(intent, requestCode);
        }
    }

}
