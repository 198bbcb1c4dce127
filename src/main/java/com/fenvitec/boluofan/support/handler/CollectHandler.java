/*
 * Adds or removes a favorite for an item named by opsId and opsType through ApiImpl. It reports
 * the result with toasts and an optional OnCollectListener callback. addFavorites and the first
 * cancelFavorite use the current user id from ConstantValue.UserInfos, and check the network
 * first, showing an error toast instead of calling the server when it is down. The cancelFavorite
 * overload that takes a userId skips that check. Each response callback's onFinish returns false
 * when context is null, on top of the base result.
 */
package com.fenvitec.boluofan.support.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.OnCollectListener;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;

import core.task.impl.NewNetworkTask;

public class CollectHandler {
    private Context context;
    public CollectHandler(Context context){
        this.context = context;
    }
    /**
     * The listener may be null; it hears only about success, and errors are reported by toast
     * alone.
     */
    public void addFavorites(String opsId,String opsType,final OnCollectListener listener){
        if(!NetworkUtils.checkNetState(context)){
            Toast.makeText(context, context.getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
        }else{
            ApiImpl.getInstance().addFavorites(ConstantValue.UserInfos.getUserId(), opsId, opsType,
                    new NewSimpleJoyResponce<BaseCodeModel>() {
                        // Success depends on the response code, not on onSuccess being called.
                        // Only CODE_OK and 2503 show the success toast and notify the listener;
                        // any other code shows nothing and does not call the listener.
                        @Override
                        public void onSuccess(BaseCodeModel responseModel) {
                            // 2503: already in favorites, treated as success
                            if(HttpResponse.CODE_OK == responseModel.code){
                                ToastUtil.showToast(context.getString(R.string.toast_success_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                                if(listener != null)listener.onAddCollectSuccess();
                            }else if(2503 == responseModel.code){
                                ToastUtil.showToast(context.getString(R.string.toast_success_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                                if(listener != null)listener.onAddCollectSuccess();
                            }
                        }

                        @Override
                        public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                            // Uses the server's message when there is one, and falls back to the
                            // fail_collect text when there is no model or its message is empty.
                            if(errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                                Toast.makeText(context, errorModel.message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.fail_collect), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            // Keeps the base decision, and also returns false when context is
                            // null.
                            return super.onFinish(task) && context != null;
                        }

                    });
        }
    }


    /**
     * There is no onError override, so this handler shows no error toast. onSuccess shows the
     * cancel toast and notifies the listener without checking the response code.
     */
    public void cancelFavorite(String opsId,String opsType, final OnCollectListener listener) {
        if(!NetworkUtils.checkNetState(context)){
            Toast.makeText(context, context.getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
        }else{

            ApiImpl.getInstance().cancelFavorites(ConstantValue.UserInfos.getUserId(), opsId, opsType,
                    new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel responceBean) {
                            ToastUtil.showToast(context.getString(R.string.toast_cancel_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                            if(listener != null)listener.onCancelCollectSuccess();

                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            return super.onFinish(task) && context != null;
                        }
                    });
        }
    }

    /**
     * Takes an explicit userId and, unlike the other overload, sends the request without checking
     * the network state first.
     */
    public void cancelFavorite(String userId, String opsId, String opsType, final OnCollectListener listener) {
        ApiImpl.getInstance().cancelFavorites(userId, opsId, opsType, new NewSimpleJoyResponce<BaseCodeModel>() {

                    @Override
                    public void onSuccess(BaseCodeModel responceBean) {
                        ToastUtil.showToast(context.getString(R.string.toast_cancel_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                        if(listener != null) listener.onCancelCollectSuccess();

                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return super.onFinish(task) && context != null;
                    }

                });

    }
}
