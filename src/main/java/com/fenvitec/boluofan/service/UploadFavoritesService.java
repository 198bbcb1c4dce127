/*
 * Uploads favorites not yet uploaded, batch by batch, and then stops itself. onCreate sets the
 * running flag, starts the favorites loop and also requests a radio history upload. upload reads a
 * batch, hands it to the shared UploadResponse and sends it. On a success code the response
 * disposes of that batch and calls upload again. An empty batch, an error code, a network error or
 * an exception posts stopSelf, and onDestroy clears the flag so later callbacks send nothing more.
 */
package com.fenvitec.boluofan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.support.utils.radio.RadioHistoryUtil;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

public class UploadFavoritesService extends Service{

    private FavoritesUtil mFavoritesUtil = null;
    private GZFavoritesHelper mFavoritesHelper = null;
    /**
     * Set in onCreate and cleared in onDestroy; upload does nothing while it is false.
     */
    private boolean mIsStartService = false;
    /**
     * One response object serves every batch; setList replaces its contents before each send.
     */
    private UploadResponse mUploadResponse = new UploadResponse();

    public UploadFavoritesService(){
    }

    @Override
    public void onCreate() {
        mIsStartService = true;
        mFavoritesUtil = FavoritesUtil.getInstance(getApplicationContext());
        mFavoritesHelper = GZFavoritesHelper.getInstance();
        upload();
        RadioHistoryUtil.getInstance(getApplicationContext()).uploadHistory(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Work starts only in onCreate, so further start requests on a running service begin no
        // new upload.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A null context is ignored.
     */
    public static void startMyService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UploadFavoritesService.class);
            context.startService(intent);
        }
    }

    public static void stopMyService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UploadFavoritesService.class);
            context.stopService(intent);
        }
    }

    private void upload(){
        if(mIsStartService){
            try{
                // The batch size comes from getUploadCount.
                List<FavoritesModel> list = mFavoritesHelper.findFavoritesListNoUpload(mFavoritesUtil.getUploadCount(),1);
                if(GZUtils.isEmptyCollection(list)){
                    safeStopSelf();
                }else{
                    mUploadResponse.setList(list);
                    mFavoritesUtil.uploadFavorites(mUploadResponse);
                }
            }catch(Exception e){
                e.printStackTrace();
                safeStopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        mIsStartService = false;
        super.onDestroy();
    }

    private void safeStopSelf(){
        // The stop is posted to the main looper, so it runs on the main thread whatever thread
        // delivers the network callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UploadFavoritesService.this.stopSelf();
            }
        });
    }

    private class UploadResponse implements NewJoyResponce<BaseCodeModel> {

        private List<FavoritesModel> list = new ArrayList<>();

        public List<FavoritesModel> getList() {
            return list;
        }

        /**
         * Copies the batch into its own list; a null list leaves the previous batch in place.
         */
        public void setList(List<FavoritesModel> list) {
            if(list != null){
                this.list.clear();
                this.list.addAll(list);
            }
        }

        @Override
        public void onSuccess(BaseCodeModel baseCodeModel) {
            // Only CODE_OK counts as success; the batch just sent is disposed of, then the next
            // batch is read.
            if(baseCodeModel != null && baseCodeModel.code == HttpResponse.CODE_OK){
                mFavoritesUtil.disposeUploadResponse(list);
                upload();
            }else{
                safeStopSelf();
            }
        }

        @Override
        public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
            safeStopSelf();
        }

        @Override
        public boolean onFinish(NewNetworkTask task) {
            return true;
        }
    }
}
